/*
 * Stand-in server's operations for the map, favourites list, evaluations, messages and version update
 * (part of the stand-in for the app's servers, see StandInServer).
 */
package standin;

class MiscOps {

	static void register() {
	}
}
