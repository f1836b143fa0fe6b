/*
 * Runs TLS over a nonblocking SocketChannel through an SSLEngine: read feeds network bytes to
 * unwrap and returns decrypted plaintext, write wraps queued output from the
 * NonBlockingOutputStream and sends it. Until hsStatus is FINISHED both methods instead push the
 * handshake forward and call loop, which runs delegated tasks, requests write interest when the
 * engine must wrap, and unwraps further network data. inNet and outNet hold encrypted bytes, inApp
 * and outApp plaintext; inNet is compacted after unwrapping so leftover bytes reach the next read.
 */
package de.belnevex.base.util.net;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.SocketException;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;
import javax.net.ssl.SSLEngineResult.HandshakeStatus;
import javax.net.ssl.SSLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ClientHandlerSSL implements ClientHandler {

	final private static Logger log = LoggerFactory.getLogger(ClientHandlerSSL.class);
	
   	private final NonBlockingOutputStream outgoing;
	private final SSLEngine sslEngine;
	/**
	 * FINISHED is only reported in an SSLEngineResult, never by engine.getHandshakeStatus, so the
	 * data paths in read and write open only after a wrap or unwrap result reports it.
	 */
	private HandshakeStatus hsStatus;
	private final ByteBuffer outApp;
	private final ByteBuffer outNet;
	private final ByteBuffer inApp;
	private final ByteBuffer inNet;
	private final Selector selector;
	private final SocketChannel client;
	private final byte[] tempBuffer;
	
	@Override
	public SafeOutputStream getOutputStream() {
		return outgoing;
	}

	public ClientHandlerSSL(Selector selector, SocketChannel client, SSLEngine sslEngine) throws SSLException {
		this.selector = selector;
		this.client = client;
		this.sslEngine = sslEngine;
		this.outgoing = new NonBlockingOutputStream(client.keyFor(selector));
		// Sizes come from the session so one full TLS packet fits in outNet and inNet, and one
		// decrypted record fits in inApp and outApp.
		this.outApp = ByteBuffer.allocate(sslEngine.getSession().getApplicationBufferSize());
		this.outNet = ByteBuffer.allocate(sslEngine.getSession().getPacketBufferSize());
		this.inApp = ByteBuffer.allocate(sslEngine.getSession().getApplicationBufferSize());
		this.inNet = ByteBuffer.allocate(sslEngine.getSession().getPacketBufferSize());
		this.tempBuffer = new byte[sslEngine.getSession().getPacketBufferSize()];
		sslEngine.beginHandshake();
		hsStatus = sslEngine.getHandshakeStatus();
	}

	@Override
	public void close() {
		try{
			// The session is invalidated so it cannot be resumed; any exception during shutdown is
			// swallowed, so close never throws.
			sslEngine.getSession().invalidate();
			sslEngine.closeOutbound();
			SSLEngineResult ser = sslEngine.wrap(outApp, outNet);
			if(ser.bytesProduced() > 0){
				outNet.flip();
				client.write(outNet);
			}
			hsStatus = ser.getHandshakeStatus();
			sslEngine.closeInbound();
		} catch (Exception e)
		{
			// ignore
		}
	
	}

	/**
	 * Runs every delegated task on the calling thread, blocking until all finish, then returns the
	 * engine's new status.
	 */
	private SSLEngineResult.HandshakeStatus doTasks(SSLEngine engine) {
	    Runnable runnable;

	    while ((runnable = engine.getDelegatedTask()) != null) {
	        runnable.run();
	    }

	    return engine.getHandshakeStatus();
	}

	/**
	 * Count of encrypted bytes that an earlier read left in inNet because they formed an
	 * incomplete record; it is added to the next read's count.
	 */
	private int oldBytesRead = 0;
	
	
	@Override
	public byte[] read() throws IOException, SSLException {
		ByteArrayOutputStream received = new ByteArrayOutputStream();
		if(hsStatus != HandshakeStatus.FINISHED){
   			// During the handshake one read and one unwrap advance the engine, and read yields an
   			// empty array until the handshake finishes.
   			int bytesRead = client.read(inNet);
   			if(bytesRead == -1) {
   				throw new SocketException("Socket closed");
   			}
   			inNet.flip();
   			SSLEngineResult ser = sslEngine.unwrap(inNet, inApp);
   			inNet.compact();
   			hsStatus = ser.getHandshakeStatus();
   			loop();
   			// Records the client sent right behind its last handshake record came in the same
   			// read and wait in inNet; no further read event comes for them, so they are
   			// unwrapped now.
   			if(hsStatus == HandshakeStatus.FINISHED && inNet.position() > 0) {
   				oldBytesRead = inNet.position();
   				return read();
   			}
		} else {
       		int bytesRead = client.read(inNet);
       		if(bytesRead == -1) {
       			throw new SocketException("Socket closed");
       		}
       		// Adds bytes left over from an underflow or the handshake so the loop knows how many
       		// buffered bytes remain, e.g. 100 left plus 50 new gives 150; a -1 from the channel is
       		// detected before the carried-over count is added.
       		bytesRead += oldBytesRead;
       		oldBytesRead = 0;
   			inApp.clear();
			inNet.flip();
       		int i = 0;
       		boolean bContinue = false;
       		do{
       			bContinue = false;
       			// Each unwrap decodes at most one TLS record, so the loop repeats while bytes
       			// remain and the status was OK; e.g. 150 bytes holding records of 90 and 60 take
       			// two passes.
       			SSLEngineResult ser = sslEngine.unwrap(inNet, inApp);
       			bytesRead -= ser.bytesConsumed();
       			if(ser.getStatus() == SSLEngineResult.Status.CLOSED) {
					throw new SocketException("closed");
				}
       			if(ser.getStatus() != SSLEngineResult.Status.BUFFER_UNDERFLOW){
	       			bContinue = bytesRead > 0 && ser.getStatus() == SSLEngineResult.Status.OK;
	       			inApp.flip();
	       			byte[] tmp = new byte[inApp.limit() - inApp.position()];
	       			inApp.get(tmp);
	       			received.write(tmp);
	       			inApp.clear();
       			} else {
       				// BUFFER_UNDERFLOW means a partial record: its byte count is remembered, and
       				// inNet.compact keeps those bytes for the next call.
       				oldBytesRead = bytesRead;
       			}
       		} while(bContinue);
   			inNet.compact();
   			inApp.flip();
		}
		return received.toByteArray();
	}

	@Override
	public void write() throws IOException, SSLException {
		if(hsStatus != HandshakeStatus.FINISHED){
			try{
				// During the handshake wrap emits only handshake messages; outApp is compacted
				// afterwards, so unconsumed plaintext stays in it, and an overfull outApp drops
				// write interest and ends the connection with EOFException.
				outApp.put(("hello").getBytes());
			} catch(BufferOverflowException e){
				outgoing.deinterestWrite();
				log.error("Buffer Overflow Exception", e);
				throw new EOFException();
			}
			outApp.flip();
			SSLEngineResult ser = sslEngine.wrap(outApp, outNet);
			outApp.compact();
			hsStatus = ser.getHandshakeStatus();
			outNet.flip();
			client.write(outNet);
			outNet.compact();
			// One write-interest reference is released after each handshake wrap; loop requests it
			// again if the engine still needs to wrap.
			outgoing.deinterestWrite();
			loop();
			if(outNet.position() > 0 && hsStatus != HandshakeStatus.NEED_WRAP) {
				outgoing.interestWrite();
			}
		} else {
    		boolean bContinue = true;
    		while(outgoing.hasBytes() && bContinue) {
    			// Takes at most one application buffer's worth of queued bytes, so each wrap fits
    			// the session's packet size.
    			byte[] toBeWritten = outgoing.getToBeWritten(sslEngine.getSession().getApplicationBufferSize());
    			int toBeWrittenOffset = 0;
    			while(bContinue) {
    				ByteBuffer buf = ByteBuffer.wrap(toBeWritten, toBeWrittenOffset, toBeWritten.length - toBeWrittenOffset);
    				SSLEngineResult ser = sslEngine.wrap(buf, outNet);
    				// Any status other than OK, such as BUFFER_OVERFLOW or CLOSED, drops write
    				// interest and stops both loops.
    				if(ser.getStatus() != SSLEngineResult.Status.OK){
    					outgoing.deinterestWrite();
    					log.info("SSL Status {}", ser );
    					bContinue = false;
    					continue;
    				}
    				outNet.flip();
    				// Repeats until the channel accepts the whole packet, because outNet is
    				// cleared right after.
    				while(outNet.hasRemaining()) {
    					client.write(outNet);
    				}
    				outNet.clear();
    				// A partial consume advances the offset and wraps the rest; e.g. 20000 bytes
    				// with 16384 consumed continue at offset 16384.
    				if(ser.bytesConsumed() < toBeWritten.length - toBeWrittenOffset) {
    					toBeWrittenOffset += ser.bytesConsumed();
    				} else {
    					bContinue = false;
    				}
    			}
    		}
    		// Write interest is released only once the queue is fully drained.
    		if(!outgoing.hasBytes()) {
    			outgoing.deinterestWrite();
    		}
		}
		
	}

	@Override
	public void loop() throws IOException {
		// Invalidating the session on every call prevents it from being resumed by later
		// connections.
		if(sslEngine.getSession().isValid()){
			sslEngine.getSession().invalidate();
		}
		try{
		   	// NOT_HANDSHAKING also ends the loop, because statuses read back from
		   	// engine.getHandshakeStatus after tasks never say FINISHED.
		   	while(hsStatus != HandshakeStatus.FINISHED && hsStatus != HandshakeStatus.NOT_HANDSHAKING){
		   		if(hsStatus == HandshakeStatus.NEED_TASK){
		   			hsStatus = doTasks(sslEngine);
		   		} else if(hsStatus == HandshakeStatus.NEED_WRAP){
		   			// Wrapping is done in write, so loop only asks the selector for write
		   			// readiness and returns.
		   			outgoing.interestWrite();
		   			return;
		   		} else if(hsStatus == HandshakeStatus.NEED_UNWRAP){
		   			client.read(inNet);
		   			inNet.flip();
		   			SSLEngineResult ser = sslEngine.unwrap(inNet, inApp);
		   			inNet.compact();
					if(ser.getStatus() == SSLEngineResult.Status.CLOSED){
						return;
					}
		   			// An incomplete record leaves hsStatus unchanged and waits for the next read
		   			// event to bring more data.
		   			if(ser.getStatus() == SSLEngineResult.Status.BUFFER_UNDERFLOW){
		   				return;
		   			}
		   			hsStatus = ser.getHandshakeStatus();
		   		}
		   	}
		} 
		catch (SSLException e){
			outgoing.deinterestWrite();
			close();
			throw e;
		}
	}

}
