/*
 * Checked exception for insufficient storage space; getMessage returns the constructor's message
 * unchanged, including null.
 */
package com.dalvelix.traffic.engine.exception;

/**
 * 当sdcard空间不足时
 * 该异常会被抛出。
 */
public class SDNotEnouchSpaceException extends Exception{
	private static final long serialVersionUID = 7858795653845336668L;
	private String msg = null;

	public SDNotEnouchSpaceException(String msg){
		this.msg = msg;
	}
	
	public String getMessage(){
		return msg;
	}
}
