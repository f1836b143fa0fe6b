/*
 * Queues outgoing bytes for a selector-driven channel: writers append to an in-memory queue,
 * register OP_WRITE on the key and wake the selector, and the handler later pulls chunks with
 * getToBeWritten. Write interest is counted, so OP_WRITE is cleared only when deinterestWrite
 * brings the count back to zero.
 */
package de.belnevex.base.util.net;

import java.io.IOException;
import java.nio.channels.SelectionKey;

class NonBlockingOutputStream extends SafeOutputStream {

   	private byte[] queue = new byte[0];
   	private int currentOffset = 0;
   	
   	public boolean hasBytes() {
   		return currentOffset < queue.length;
   	}
   	
   	/**
   	 * Returns up to maxSize bytes from currentOffset and resets the queue once drained; e.g. 10
   	 * queued with maxSize 4 yields 4, 4, then 2.
   	 */
   	public synchronized byte[] getToBeWritten(int maxSize) {
   		int retLength = Math.min(maxSize, queue.length - currentOffset);
   		byte[] ret = new byte[retLength];
   		System.arraycopy(queue, currentOffset, ret, 0, retLength);
   		currentOffset += retLength;
   		if(!hasBytes()) {
   			queue = new byte[0];
   			currentOffset = 0;
   		}
   		return ret;
   	}
   	
	private final SelectionKey key;
	
	NonBlockingOutputStream(SelectionKey key) {
		this.key = key;
	}

	@Override
	public void write(int b) throws IOException {
		write(new byte[] { (byte) b });
	}

	private int interestCount = 0;
	
	public synchronized void deinterestWrite() {
		interestCount--;
		if(interestCount == 0 && key.isValid()) {
			key.interestOps(key.interestOps() & ~SelectionKey.OP_WRITE);
		}
	}
	
	public synchronized void interestWrite() {
		if(interestCount == 0) {
			key.interestOps(key.interestOps() | SelectionKey.OP_WRITE);
		}
		interestCount++;
	}
	
	@Override
	public synchronized void write(byte[] b, int off, int len) throws IOException {
		// Each append copies the whole queue into a larger array; bytes before currentOffset stay
		// in it until the queue is drained.
		byte[] newQueue = new byte[queue.length+len];
		System.arraycopy(queue, 0, newQueue, 0, queue.length);
		System.arraycopy(b, off, newQueue, queue.length, len);
		queue = newQueue;
		// Each append adds one interest reference and wakes the selector so a blocked select sees
		// OP_WRITE.
		interestWrite();
		key.selector().wakeup();
	}

	@Override
	public void write(byte[] b) throws IOException {
		write(b, 0, b.length);
	}

	public synchronized int size() {
		return queue.length - currentOffset;
	}

	@Override
	public boolean canHandleMoreEventData() {
		// Signals backpressure once ten million or more unsent bytes are queued.
		return size() < 10000000;
	}
	
}
