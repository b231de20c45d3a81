/* Stand-in for the Baidu location SDK's LocationClientOption: what a LocationClient is asked for. */
package com.baidu.location;

public class LocationClientOption {

	boolean needAddress;

	/** Whether fixes carry the city and address text. */
	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}
}
