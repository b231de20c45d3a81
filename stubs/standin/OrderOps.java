/*
 * Stand-in server's operations for the repair, upkeep and decoration tasks, bids, orders and the repair factory
 * (part of the stand-in for the app's servers, see StandInServer).
 */
package standin;

class OrderOps {

	static void register() {
	}
}
