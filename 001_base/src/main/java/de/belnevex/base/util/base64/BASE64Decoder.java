/*
 * Decodes a Base64 string into bytes by reading Batik's Base64DecodeStream byte by byte until end
 * of stream. The string is first converted with the platform default charset.
 */
package de.belnevex.base.util.base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.batik.util.Base64DecodeStream;

public class BASE64Decoder {
	public byte[] decodeBuffer(String s) throws IOException {
		Base64DecodeStream in = new Base64DecodeStream(new ByteArrayInputStream(s.getBytes()));

		ByteArrayOutputStream ret = new ByteArrayOutputStream();
		int tmp;
		while ((tmp = in.read()) >= 0)
			ret.write(tmp);
		in.close();
		ret.close();
		return ret.toByteArray();
	}
}
