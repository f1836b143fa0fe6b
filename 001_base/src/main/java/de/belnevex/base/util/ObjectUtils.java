/*
 * Provides null-safe equality, ordering and first-non-null helpers. It also turns a Serializable
 * object into a Base64 string through Java serialization, and back.
 */
package de.belnevex.base.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Objects;

import de.belnevex.base.util.base64.BASE64Decoder;
import de.belnevex.base.util.base64.BASE64Encoder;

/**
 * Null-sichere Objekt-Hilfsfunktionen und Serialisierung in einen String (z.B. für Properties).
 */
public class ObjectUtils {

	private ObjectUtils() {
	}

	public static boolean equals(Object a, Object b) {
		return Objects.equals(a, b);
	}

	/** Vergleicht null-sicher; null ist kleiner als jeder Wert. */
	public static <T extends Comparable<? super T>> int compare(T a, T b) {
		// The same reference, including both arguments being null, counts as equal without calling
		// compareTo.
		if (a == b) {
			return 0;
		}
		if (a == null) {
			return -1;
		}
		if (b == null) {
			return 1;
		}
		return a.compareTo(b);
	}

	/** Der erste Wert, der nicht null ist. */
	@SafeVarargs
	public static <T> T coalesce(T... values) {
		// With no arguments, or with every argument null, the result is null.
		for (T value : values) {
			if (value != null) {
				return value;
			}
		}
		return null;
	}

	public static String generateSerializedString(Object object) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// ObjectOutputStream buffers data. Closing it before toByteArray flushes that buffer, so
		// the bytes are complete.
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(object);
		}
		return new BASE64Encoder().encode(bytes.toByteArray());
	}

	public static Object fromSerializedString(String string) throws IOException, ClassNotFoundException {
		// This reverses generateSerializedString. It throws ClassNotFoundException if a class in
		// the stream cannot be loaded.
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(new BASE64Decoder().decodeBuffer(string)))) {
			return in.readObject();
		}
	}
}
