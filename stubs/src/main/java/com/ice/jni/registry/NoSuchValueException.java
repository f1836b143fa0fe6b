/*
 * Stand-in for the ICE JNI registry exception: the key holds no value of that name.
 */
package com.ice.jni.registry;

public class NoSuchValueException extends RegistryException {
	private static final long serialVersionUID = 1L;

	public NoSuchValueException(String message) {
		super(message);
	}
}
