/*
 * Checked exception for unusable storage; getMessage returns the constructor's message unchanged,
 * including null.
 */
package com.dalvelix.traffic.engine.exception;

/**
 * 当sdcard无法使用时
 * 该异常会被抛出。
 */
public class SDUnavailableException extends Exception{
	private static final long serialVersionUID = 2861836167046501380L;
	private String msg = null;

	public SDUnavailableException(String msg){
		this.msg = msg;
	}
	
	public String getMessage(){
		return msg;
	}
}
