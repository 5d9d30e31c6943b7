/*
 * Checked exception that either wraps a cause or carries a message with a status code kept in
 * code, which is -1 unless set.
 */
package com.lorsatec.funnycamera.config;

public final class ApiException extends Exception {
	private int code = -1;
	
	public ApiException(Exception ex) {
		super(ex);
	}
	
	public ApiException(String msg, int status) {
		super(msg);
		code = status;
	}	
}
