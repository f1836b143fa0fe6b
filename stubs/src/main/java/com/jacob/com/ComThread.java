/*
 * Stand-in for JACOB's ComThread (see Dispatch): the in-memory objects need no COM apartment, so
 * joining and leaving one does nothing.
 */
package com.jacob.com;

public class ComThread {

	public static void InitMTA() {
	}

	public static void Release() {
	}
}
