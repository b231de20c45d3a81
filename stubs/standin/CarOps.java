/*
 * Stand-in server's operations for the saved persons and vehicles, my cars and the car brand tree
 * (part of the stand-in for the app's servers, see StandInServer).
 */
package standin;

class CarOps {

	static void register() {
	}
}
