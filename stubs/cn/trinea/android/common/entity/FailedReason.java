/* Replacement for Trinea android-common's FailedReason, written from this app's calls: why an image could not be got. */
package cn.trinea.android.common.entity;

public class FailedReason {

	private final Throwable cause;

	public FailedReason(Throwable cause) {
		this.cause = cause;
	}

	@Override
	public String toString() {
		return "FailedReason: " + cause;
	}
}
