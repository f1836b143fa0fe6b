/*
 * Handles an unencrypted client channel: read returns whatever bytes the channel delivers, and
 * each write sends up to 12288 queued bytes from the NonBlockingOutputStream.
 */
package de.belnevex.base.util.net;

import java.io.IOException;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

import javax.net.ssl.SSLException;

public class ClientHandlerClear implements ClientHandler {

	private final ByteBuffer inApp;
	private final NonBlockingOutputStream outgoing;
	private final Selector selector;
	private final SocketChannel client;
	private ByteBuffer pending;
	private boolean pendingDrainsQueue;
	
	public ClientHandlerClear(Selector selector, SocketChannel client) {
		this.selector = selector;
		this.client = client;
		this.inApp = ByteBuffer.allocate(8192);
		this.outgoing = new NonBlockingOutputStream(client.keyFor(selector));
		
	}

	@Override
	public SafeOutputStream getOutputStream() {
		return outgoing;
	}

	@Override
	public void close() {

	}

	@Override
	public byte[] read() throws IOException, SSLException {
		byte[] received = new byte[0];
   		int bytesRead = client.read(inApp);
   		// End of stream is raised as a SocketException so callers treat it like a broken
   		// connection.
   		if(bytesRead == -1) {
   			throw new SocketException("Socket closed");
   		}
   		inApp.flip();
   		received = new byte[inApp.limit() - inApp.position()];
   		inApp.get(received);
   		// compact puts the buffer back into fill mode; every byte read is returned, so nothing is
   		// carried over between calls.
   		inApp.compact();
   		return received;
	}

	@Override
	public void write() throws IOException, SSLException {
		if(pending == null) {
   		byte[] toBeWritten = outgoing.getToBeWritten(12288);
   		pending = ByteBuffer.wrap(toBeWritten);
		// A chunk shorter than 12288 minus 256 means the queue is nearly drained, so one
		// write-interest reference is released once that chunk has been sent.
		pendingDrainsQueue = toBeWritten == null || toBeWritten.length < 12288 - 256;
		}
		client.write(pending);
		if(pending.hasRemaining()) {
			return;
		}
		pending = null;
		if(pendingDrainsQueue) {
			outgoing.deinterestWrite();
		}
	}

	@Override
	public void loop() throws IOException {
	}


}
