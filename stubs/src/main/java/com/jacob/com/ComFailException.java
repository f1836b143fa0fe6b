/*
 * Stand-in for JACOB's ComFailException (see Dispatch): a COM call that failed.
 */
package com.jacob.com;

public class ComFailException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ComFailException(String message) {
		super(message);
	}
}
