/*
 * Holds an IPv4 range as two four-byte arrays and tests whether a dotted address lies within it.
 * Addresses arrive as dotted strings, ints or byte arrays, and all forms end up in the arrays with
 * the first octet at index 0. Ints are packed with index 0 as the low byte, so contains reverses
 * the byte order before comparing.
 */
package de.belnevex.base.util;

import java.text.ParseException;

/**
 * IP Adressbereich.
 */
public class IPAdressRange {
	/**
	 * The array is stored as passed, without a copy, and setFrom and setTo replace the arrays.
	 */
	byte[] start;
	byte[] end;

	/**
	 * IP Adresse.
	 * 
	 * @param start
	 * @param end
	 * @throws ParseException
	 */
	public IPAdressRange(String start, String end) throws ParseException {
		this(parseIPAdress(start), parseIPAdress(end));
	}

	/**
	 * IP Adresse.
	 * 
	 * @param start
	 * @param end
	 */
	public IPAdressRange(int start, int end) {
		this(intToDWord(start), intToDWord(end));
	}

	/**
	 * IP Adresse.
	 * 
	 * @param start
	 * @param end
	 */
	public IPAdressRange(byte[] start, byte[] end) {
		if (start.length != 4 || end.length != 4)
			throw new IllegalArgumentException("IP Adresse muss Länge 4 haben");

		this.start = start;
		this.end = end;
	}

	/**
	 * end.
	 * 
	 * @return
	 */
	public byte[] getEnd() {
		return end;
	}

	/**
	 * start.
	 * 
	 * @return
	 */
	public byte[] getStart() {
		return start;
	}

	/**
	 * parseIPAdress.
	 * 
	 * @param input
	 * @return
	 * @throws ParseException
	 */
	private static byte[] parseIPAdress(String input) throws ParseException {
		byte[] ret = new byte[4];
		// The dot is regex-escaped because split takes a regular expression; anything but exactly
		// four parts throws ParseException with offset 0, and a non-numeric part throws
		// NumberFormatException from parseInt.
		String[] parts = input.split("\\.");
		if (parts.length != 4)
			throw new ParseException("Must have 4 components", 0);

		for (int i = 0; i < parts.length; i++) {
			// TODO Überlauf!?!?!?
			ret[i] = (byte) Integer.parseInt(parts[i]);
		}

		return ret;
	}

	/**
	 * getIPString.
	 * 
	 * @param ip
	 * @return
	 */
	private String getIPString(byte[] ip) {
		String ret = "";
		boolean first = true;
		for (byte b : ip) {
			if (!first)
				ret += ".";
			first = false;
			// Masking with 0xFF prints the byte unsigned, so a stored -64 appears as 192.
			ret += b & 0xFF;
		}
		return ret;
	}

	/**
	 * getEndString.
	 * 
	 * @return
	 */
	public String getEndString() {
		return getIPString(end);
	}

	/**
	 * getStartString.
	 * 
	 * @return
	 */
	public String getStartString() {
		return getIPString(start);
	}

	/**
	 * setFrom.
	 * 
	 * @param from
	 */
	public void setFrom(byte[] from) {
		start = from;
	}

	/**
	 * setTo.
	 * 
	 * @param to
	 */
	public void setTo(byte[] to) {
		end = to;
	}

	/**
	 * getStartInt.
	 * 
	 * @return
	 */
	public int getStartInt() {
		return dWordToInt(getStart());
	}

	/**
	 * DWordToInt.
	 * 
	 * @param b
	 * @return
	 */
	private static int dWordToInt(byte[] b) {
		// Each byte is shifted into place and masked to drop its sign extension; b[0] fills the
		// low eight bits, e.g. {1, 2, 3, 4} becomes 0x04030201.
		return b[0] << 0 & 0x000000FF | b[1] << 8 & 0x0000FF00 | b[2] << 16
				& 0x00FF0000 | b[3] << 24 & 0xFF000000;
	}

	/**
	 * intToDWord.
	 * 
	 * @param i
	 * @return
	 */
	private static byte[] intToDWord(int i) {
		byte[] dword = new byte[4];
		// Inverse of dWordToInt: the low byte goes to index 0, so 0x04030201 gives back {1, 2, 3,
		// 4}.
		dword[0] = (byte) (i & 0x00FF);
		dword[1] = (byte) ((i >> 8) & 0x000000FF);
		dword[2] = (byte) ((i >> 16) & 0x000000FF);
		dword[3] = (byte) ((i >> 24) & 0x000000FF);
		return dword;
	}

	/**
	 * getEndInt.
	 * 
	 * @return
	 */
	public int getEndInt() {
		return dWordToInt(getEnd());
	}

	/**
	 * contains.
	 * 
	 * @param ip
	 * @return
	 * @throws ParseException
	 */
	public boolean contains(String ip) throws ParseException {
		// TODO die folgenden wandlungen bedeuten, dass die IP rückwärts einsortiert wird.
		// Anders ist die sortierung nicht möglich, allerdings steht das nirgends in der klasse dokumentiert
		// das muss daher umgebaut werden, um das IPAdressRange eine sortierung bekommt

		int ipAsInt = swap(dWordToInt(parseIPAdress(ip)));

		return Integer.compareUnsigned(ipAsInt, swap(dWordToInt(start))) >= 0
				&& Integer.compareUnsigned(ipAsInt, swap(dWordToInt(end))) <= 0;
	}

	/**
	 * swap.
	 * 
	 * @param i
	 * @return
	 */
	private int swap(int i) {
		// Reverses the four bytes of i, e.g. 0x0100000A becomes 0x0A000001.
		byte[] dword = intToDWord(i);
		byte[] dwordSwapped = new byte[] { dword[3], dword[2], dword[1],
				dword[0] };

		return dWordToInt(dwordSwapped);
	}
}
