/*
 * Request payload for the material query, serialized by ksoap2 through index-based property
 * methods. Index 0 is proCode and index 1 is faCode, both integers, and getProperty,
 * getPropertyInfo and setProperty must keep this order.
 */
package com.dalvelix.traffic.webservice.material;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class MaterialInfo implements KvmSerializable {
	private int proCode;
	private int faCode;

	@Override
	public Object getProperty(int index) {
		Object ret = null;
		// Any index other than 0 or 1 returns null.
		switch (index) {
		case 0:
			ret = proCode;
			break;
		case 1:
			ret = faCode;
			break;
		}
		return ret;
	}

	@Override
	public int getPropertyCount() {
		
		return 2;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "proCode";
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "faCode";
			break;
		}

	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			// Accepts any value whose text is an integer, so "7" or the Integer 7 both give 7;
			// other text throws NumberFormatException.
			proCode = Integer.parseInt(value.toString());
			break;
		case 1:
			faCode = Integer.parseInt(value.toString());
			break;
		}
	}
	
	

	public int getProCode() {
		return proCode;
	}

	public void setProCode(int proCode) {
		this.proCode = proCode;
	}

	public int getFaCode() {
		return faCode;
	}

	public void setFaCode(int faCode) {
		this.faCode = faCode;
	}

}
