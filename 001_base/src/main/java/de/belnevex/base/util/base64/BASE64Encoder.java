/*
 * Encodes bytes as a Base64 string through Batik's Base64EncoderStream. On IOException the error
 * is logged and whatever was already written is returned.
 */
package de.belnevex.base.util.base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.batik.util.Base64EncoderStream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BASE64Encoder {
	private static final Logger log = LoggerFactory.getLogger(BASE64Encoder.class);

	public String encode(byte[] s) {
		ByteArrayOutputStream ret = new ByteArrayOutputStream();
		Base64EncoderStream out = new Base64EncoderStream(ret);
		try {
			out.write(s);
			out.close();
		}
		catch (IOException e) {
			log.error("Caught Exception", e);
		}
		return new String(ret.toByteArray());
	}
}
