/*
 * Stand-in for a value of the ICE JNI Windows registry library: a string value and its bytes.
 */
package com.ice.jni.registry;

public class RegistryValue {
	private final String data;

	RegistryValue(String data) {
		this.data = data;
	}

	public byte[] getByteData() {
		return data.getBytes();
	}
}
