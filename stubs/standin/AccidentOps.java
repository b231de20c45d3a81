/*
 * Stand-in server's operations for the accident reports, drafts' uploads, quick query, police kiosk and claim points
 * (part of the stand-in for the app's servers, see StandInServer).
 */
package standin;

class AccidentOps {

	static void register() {
	}
}
