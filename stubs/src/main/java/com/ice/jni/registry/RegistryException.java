/*
 * Stand-in for the exception of the ICE JNI Windows registry library: the registry (here the file
 * named by the system property registry.file, see Registry) could not be read.
 */
package com.ice.jni.registry;

public class RegistryException extends Exception {
	private static final long serialVersionUID = 1L;

	public RegistryException(String message) {
		super(message);
	}
}
