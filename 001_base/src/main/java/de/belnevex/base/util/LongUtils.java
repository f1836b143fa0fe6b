/*
 * Null-safe Long comparison plus conversions between a long, its eight big-endian bytes as written
 * by DataOutputStream, and zero-padded hex text.
 */
package de.belnevex.base.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LongUtils {

	private static final Logger log = LoggerFactory.getLogger(LongUtils.class);
	
	public static boolean equals(Long a, Long b) {
		if (a == null) {
			if (b == null) return true;
			else return false;
		}
		else if (b == null) {
			return false;
		}
		
		return a.equals(b);
	}
	
	/**
	 * Always eight bytes, most significant first: 1L gives 00 00 00 00 00 00 00 01.
	 */
	public static byte[] toByteArray(long l) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try {
			new DataOutputStream(b).writeLong(l);
		} catch (IOException e) {
			log.error("IO Exception", e);
		}
		return b.toByteArray();
	}
	
	public static long fromByteArray(byte[] byteArray) {
		long ret = 0L;
		try {
			// Arrays.copyOf pads short input with trailing zeros and drops bytes past eight, so
			// {1} reads as 0x0100000000000000.
			ret = new DataInputStream(new ByteArrayInputStream(Arrays.copyOf(byteArray, 8))).readLong();
		} catch (IOException e) {
			log.error("IO Exception", e);
		}
		return ret;
	}

	public static long fromByteArray(byte[] byteArray, int offset, int len) {
		return fromByteArray(Arrays.copyOfRange(byteArray, offset, offset + len));
	}
	
	public static String toHexString(long l, int minLength) {
		String hexString = Long.toHexString(l);
		// Pads only and never truncates: toHexString(255, 4) gives "00ff", and a negative value
		// always has 16 digits.
		while (hexString.length() < minLength) {
			hexString = "0" + hexString;
		}
		return hexString;
	}

}
