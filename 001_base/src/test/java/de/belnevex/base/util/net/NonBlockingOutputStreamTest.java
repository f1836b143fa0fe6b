/*
 * Checks that NonBlockingOutputStream queues a single byte and a byte array in write order on a
 * non-blocking pipe sink registered with no interest set, and that getToBeWritten returns both.
 */
package de.belnevex.base.util.net;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.nio.channels.Pipe;
import java.nio.channels.Selector;

import org.junit.jupiter.api.Test;

class NonBlockingOutputStreamTest {

	@Test
	void writesOneBytePerByte() throws Exception {
		Pipe pipe = Pipe.open();
		pipe.sink().configureBlocking(false);
		try (Selector selector = Selector.open()) {
			NonBlockingOutputStream out = new NonBlockingOutputStream(pipe.sink().register(selector, 0));
			out.write('A');
			out.write(new byte[] { 'B' });
			assertArrayEquals(new byte[] { 'A', 'B' }, out.getToBeWritten(10));
		}
	}
}
