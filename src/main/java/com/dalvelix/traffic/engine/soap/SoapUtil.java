/*
 * Static helpers that read a SoapObject property by name or by index. They return null when the
 * object is null or the lookup throws, so callers check for null instead of catching exceptions.
 */
package com.dalvelix.traffic.engine.soap;

import org.ksoap2.serialization.SoapObject;

public abstract class SoapUtil {
	
	public static Object getPropertybyName(SoapObject so,String propertyName){
		Object obj = null;
		if(so!=null){
			try{
				obj = so.getProperty(propertyName);
			}catch(Exception e){
				//it doesn't have the key
			}
		}
		return  obj;
	}
	
	public static Object getPropertybyIndex(SoapObject so,int index){
		Object obj = null;
		if(so!=null){
			try{
				obj = so.getProperty(index);
			}catch(Exception e){
				//no property at this index
			}
		}
		return  obj;
	}

}
