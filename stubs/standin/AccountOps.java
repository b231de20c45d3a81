/*
 * Stand-in server's operations for the account jobs (log in, register, passwords, name, avatar, profile)
 * (part of the stand-in for the app's servers, see StandInServer).
 */
package standin;

class AccountOps {

	static void register() {
	}
}
