/*
 * Stand-in for a key of the ICE JNI Windows registry library; its sub keys and values are read
 * from the registry file (see Registry).
 */
package com.ice.jni.registry;

import java.util.Map;

public class RegistryKey {
	private final String name;

	RegistryKey(String name) {
		this.name = name;
	}

	public RegistryKey openSubKey(String subKey) throws NoSuchKeyException, RegistryException {
		String fullName = name + "\\" + subKey;
		String prefix = fullName.toLowerCase();
		for (String key : Registry.read().keySet()) {
			if (key.equals(prefix) || key.startsWith(prefix + "\\")) {
				return new RegistryKey(fullName);
			}
		}
		throw new NoSuchKeyException(fullName);
	}

	public RegistryValue getValue(String valueName) throws NoSuchValueException, RegistryException {
		Map<String, String> values = Registry.read().get(name.toLowerCase());
		if (values == null || !values.containsKey(valueName.toLowerCase())) {
			throw new NoSuchValueException(name + "\\" + valueName);
		}
		return new RegistryValue(values.get(valueName.toLowerCase()));
	}
}
