/*
 * Stand-in for the ICE JNI Windows registry library. There is no Windows registry here: its keys
 * and string values come from a file in the form of a .reg export, named by the system property
 * registry.file, e.g.
 *
 *   [HKEY_LOCAL_MACHINE\SOFTWARE\Lotus\Notes]
 *   "Path"="/opt/notes/"
 *
 * Key and value names are matched without regard to case, as Windows does.
 */
package com.ice.jni.registry;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Registry {
	private static final String FILE_PROPERTY = "registry.file";

	private static final Pattern VALUE = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"=\"((?:[^\"\\\\]|\\\\.)*)\"");

	public static RegistryKey getTopLevelKey(String name) {
		return new RegistryKey(name);
	}

	// Liest die Datei: Schlüsselpfad (klein geschrieben) -> Wertname (klein geschrieben) -> Wert
	static Map<String, Map<String, String>> read() throws RegistryException {
		String fileName = System.getProperty(FILE_PROPERTY);
		if (fileName == null) {
			throw new RegistryException("System property " + FILE_PROPERTY + " names no registry file");
		}
		Map<String, Map<String, String>> keys = new HashMap<String, Map<String, String>>();
		Map<String, String> values = null;
		try {
			for (String line : Files.readAllLines(Paths.get(fileName))) {
				line = line.trim();
				Matcher matcher = VALUE.matcher(line);
				if (line.startsWith("[") && line.endsWith("]")) {
					values = keys.computeIfAbsent(line.substring(1, line.length() - 1).toLowerCase(), k -> new HashMap<String, String>());
				} else if (values != null && matcher.matches()) {
					values.put(unescape(matcher.group(1)).toLowerCase(), unescape(matcher.group(2)));
				}
			}
		} catch (IOException e) {
			throw new RegistryException("Registry file " + fileName + " not readable: " + e);
		}
		return keys;
	}

	private static String unescape(String string) {
		return string.replaceAll("\\\\(.)", "$1");
	}
}
