/*
 * Defines one selector-driven client connection: read returns received bytes, write sends queued
 * output from getOutputStream, loop advances any handshake.
 */
package de.belnevex.base.util.net;

import java.io.IOException;

import javax.net.ssl.SSLException;

interface ClientHandler {

	public abstract SafeOutputStream getOutputStream();

	public abstract void close();

	public abstract byte[] read() throws IOException, SSLException;

	public abstract void write() throws IOException, SSLException;

	public abstract void loop() throws IOException;

}
