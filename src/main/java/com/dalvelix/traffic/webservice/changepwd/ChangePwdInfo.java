/*
 * KvmSerializable bean carrying the changePassword request fields as four string properties: 0
 * sessionId, 1 newPassword, 2 oldPassword, 3 flag. ksoap2 reads the count from getPropertyCount,
 * then for each index asks getPropertyInfo for the name and getProperty for the value. Those
 * methods and setProperty must therefore agree on the index order.
 */
package com.dalvelix.traffic.webservice.changepwd;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class ChangePwdInfo implements KvmSerializable {

	private String sessionId;

	private String newPassword;
	
	private String oldPassword;
	
	private String flag;

	@Override
	public Object getProperty(int index) {
		Object obj = null;
		// Any index outside 0 to 3 returns null.
		if (index == 0) {
			obj = sessionId;
		} else if (index == 1) {
			obj = newPassword;
		}else if (index == 2) {
			obj = oldPassword;
		}else if (index == 3) {
			obj = flag;
		}

		return obj;
	}

	@Override
	public int getPropertyCount() {
		return 4;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable table, PropertyInfo info) {
		// Every property is typed as a string; an index outside 0 to 3 leaves info unchanged.
		if (index == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sessionId";
		} else if (index == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "newPassword";
		}else if (index == 2) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "oldPassword";
		}else if (index == 3) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "flag";
		}

	}

	@Override
	public void setProperty(int index, Object value) {
		// value must not be null because toString is called on it; unknown indices are ignored.
		if (index == 0) {
			sessionId = value.toString();
		} else if (index == 1) {
			newPassword = value.toString();
		}else if (index == 2) {
			oldPassword = value.toString();
		}else if (index == 3) {
			flag = value.toString();
		}

	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
	
	public String getOldPassword() {
		return oldPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
	
	
}
