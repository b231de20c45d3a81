package com.dalvelix.traffic.webservice.releaseEvaluation;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Request data of RlesEvlRequest (the operation name is passed to it). No caller sets any field, so
 * ksoap2 writes it as an
 * empty element.
 */
public class RlesEvl implements KvmSerializable {

	@Override
	public Object getProperty(int index) {
		return null;
	}

	@Override
	public void getPropertyInfo(int index,
			@SuppressWarnings("rawtypes") Hashtable table, PropertyInfo info) {
	}

	@Override
	public int getPropertyCount() {
		return 0;
	}

	@Override
	public void setProperty(int index, Object value) {
	}

}
