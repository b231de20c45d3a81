/*
 * Serializes the two-field body, id and sessionId, for ksoap2 at indices 0 and 1. RepairRequest
 * reuses this class for queryRepairOrder, so any change here alters the bodies of both calls.
 */
package com.dalvebex.webservice.taskorder;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Body of a queryTaskOrder call (TaskorderRequest): the published task's order id and the session.
 */
public class TaskorderRequestInfo implements KvmSerializable {

	private String id;
	private String sessionId;

	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return id;
		case 1:
			return sessionId;
		default:
			return null;
		}
	}

	@Override
	public int getPropertyCount() {
		// Two, matching cases 0 and 1; any other index returns null and leaves info unset.
		return 2;
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "id";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sessionId";
			break;
		default:
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			// Stores the value's text, so Integer 42 becomes "42".
			id = value.toString();
			break;
		case 1:
			sessionId = value.toString();
			break;
		default:
			break;
		}
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
