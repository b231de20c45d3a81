/*
 * Stand-in server's operations for the car wash merchants, products, favourites, bookings and payments
 * (part of the stand-in for the app's servers, see StandInServer).
 */
package standin;

class WashOps {

	static void register() {
	}
}
