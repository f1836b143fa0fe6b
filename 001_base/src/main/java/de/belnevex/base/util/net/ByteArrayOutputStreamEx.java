/*
 * Collects bytes and decodes the first four as a big-endian int length, reporting
 * Integer.MAX_VALUE while fewer than four are present.
 */
package de.belnevex.base.util.net;

import java.io.ByteArrayOutputStream;

class ByteArrayOutputStreamEx extends ByteArrayOutputStream {

	public int getExpectedLength() {
		if(size() < 4)
			return Integer.MAX_VALUE;
		
		int m0 = buf[0] & 0xFF;
		int m1 = buf[1] & 0xFF;
		int m2 = buf[2] & 0xFF;
		int m3 = buf[3] & 0xFF;
		
		return m3+(m2<<8)+(m1<<16)+(m0<<24);
	}
	
}
