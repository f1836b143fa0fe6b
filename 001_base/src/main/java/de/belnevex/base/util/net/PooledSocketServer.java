/*
 * Runs one NIO selector thread that accepts TCP connections, optionally wraps each in TLS, and
 * passes received bytes to a PooledSocketHandler under a numeric connection ID. Accepting a client
 * creates a ClientHandler, records it in maps keyed by channel, handler and ID, then calls
 * connected. close(SocketChannel) reports closed and clears those entries. With the length
 * indicator on, bytes are buffered per handler and split into messages whose first four bytes give
 * the whole message length, header included. Without it, each read is delivered as it arrives. The
 * handler should be set before clients connect, because the callbacks call getSocketHandler
 * without a null check.
 */
package de.belnevex.base.util.net;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PooledSocketServer {
	private static final Logger log = LoggerFactory.getLogger(PooledSocketServer.class);

	private PooledSocketHandler socketHandler;

	private final Selector selector;
	private final ServerSocketChannel server;
	/**
	 * Lets close(long) find a channel from the ID that callers were given in connected.
	 */
	private final Map<Long, SocketChannel> channelForID = new ConcurrentHashMap<>();

	private final Map<SocketChannel, ClientHandler> handlerForChannel = new ConcurrentHashMap<>();
	private final Map<ClientHandler, Long> connectionIDs = new ConcurrentHashMap<>();
	/**
	 * Holds bytes of an incomplete message between reads. The entry is dropped once a read's bytes
	 * are fully delivered.
	 */
	private final Map<ClientHandler, ByteArrayOutputStreamEx> outputStreams = new ConcurrentHashMap<>();

	/**
	 * Changed only on the loop thread. IDs start at 1 and grow by one per accepted client, so none
	 * is reused.
	 */
	private long currentID = 1;
	private boolean useLengthIndicator = false;

	/**
	 * Synchronized because it runs both on the loop thread and from close(long) on callers'
	 * threads. closed fires before the maps are cleared, and the channel is closed even when no
	 * handler was registered.
	 */
	private synchronized void close(SocketChannel client) {
		try {
			ClientHandler clientHandler = handlerForChannel.get(client);
			if(clientHandler != null) {
				getSocketHandler().closed(connectionIDs.get(clientHandler));
				clientHandler.close();
				handlerForChannel.remove(client);
				Long connectionID = connectionIDs.remove(clientHandler);
				channelForID.remove(connectionID);
				outputStreams.remove(clientHandler);
			}
			client.close();
		} catch (Exception e) {
			log.error("Exception", e);
		}
	}

	private final Runnable serverLoop = new Runnable() {
		@Override
		public void run() {
			// after shutdown select throws instead of returning, so the loop ends on the closed selector
			while (selector.isOpen()) {
				try {
					selector.select();
					if (!selector.isOpen())
						break;

					final Set keys = selector
							.selectedKeys();

					for (final Iterator i = keys.iterator(); i.hasNext();) {
						final SelectionKey key = (SelectionKey) i.next();
						// Removing the key from the selected set stops it being handled again
						// after the next select.
						i.remove();

						if (!key.isValid())
							continue;

						if (key.isAcceptable()) {
							final SocketChannel client = server.accept();
							client.configureBlocking(false);
							client.register(selector, SelectionKey.OP_READ);

							try {
								client.socket().setTcpNoDelay(true);
							} catch (final Exception e) {
								log.warn("Exception in setTcpNoDelay: {}", e.getMessage());
							}

							ClientHandler con = null;
							if (sslContext != null) {
								final SSLEngine newEngine = sslContext.createSSLEngine();
								newEngine.setNeedClientAuth(false);
								newEngine.setWantClientAuth(false);
								newEngine.setUseClientMode(false);
								newEngine
								.setEnabledCipherSuites(newEngine
										.getSupportedCipherSuites());

								con = new ClientHandlerSSL(selector, client, newEngine);
							}
							else {
								con = new ClientHandlerClear(selector, client);
							}

							handlerForChannel.put(client, con);
							connectionIDs.put(con, currentID);
							channelForID.put(currentID, client);

							// connected receives the ID before it is incremented, and con.loop
							// runs only after that callback returns.
							getSocketHandler().connected(currentID, con.getOutputStream(), client.socket().getInetAddress().getHostAddress());
							currentID ++;

							con.loop();
						}
						else if (key.isReadable()) {
							final SocketChannel client = (SocketChannel) key.channel();
							ClientHandler clientHandler = handlerForChannel
									.get(client);

							try {
								if (clientHandler != null) {
									byte[] received = clientHandler.read();

									if (received != null && received.length > 0) {
										ByteArrayOutputStreamEx bos = outputStreams.get(clientHandler);
										if (bos == null) {
											bos = new ByteArrayOutputStreamEx();
											outputStreams.put(clientHandler, bos);
										}

										bos.write(received);
										// A buffer of fewer than four bytes gives
										// Integer.MAX_VALUE, so the wait branch below holds it for
										// more data.
										int expectedLength = bos.getExpectedLength();

										if (useLengthIndicator && bos.size() < expectedLength) {
											// wait for more data
										}
										else {
											byte [] bytes = bos.toByteArray();

											// Splits the buffer into messages. For example, 14
											// bytes whose header says 10: the first 10 are
											// delivered and the other 4 are tried next. If their
											// header says 8, those 4 bytes are kept for a later
											// read.
											do {
												expectedLength = getExpectedLength(bytes);
												byte[] bytesOfInterest;
												byte[] bytesRemaining;

												if (useLengthIndicator && bytes.length > expectedLength) {
													bytesOfInterest = new byte [expectedLength];
													System.arraycopy(bytes, 0, bytesOfInterest, 0, expectedLength);

													bytesRemaining = new byte [bytes.length - expectedLength];
													System.arraycopy(bytes, expectedLength, bytesRemaining, 0, bytesRemaining.length);
												}
												else {
													bytesOfInterest = bytes;
													bytesRemaining = new byte [0];
												}

												long connectionID = connectionIDs.get(clientHandler);
												// A piece shorter than its header's length is stored
												// to be completed by later reads. The next pass then
												// sees an empty remainder, whose length is
												// MAX_VALUE, and breaks here.
												if (getExpectedLength(bytesOfInterest) > bytesOfInterest.length && useLengthIndicator) {
													if (bytesOfInterest.length <= 0) {
														break;
													}
													// keep the incomplete message for the next read
													bos = new ByteArrayOutputStreamEx();
													bos.write(bytesOfInterest);
													outputStreams.put(clientHandler, bos);
												}
												else {
													// Without the length indicator, the whole read
													// arrives here with an empty remainder, so each read
													// is one callback.
													getSocketHandler().received(connectionID, bytesOfInterest);
													if (bytesRemaining.length == 0) {
														// done
														outputStreams.remove(clientHandler);
														break;
													}
												}

												bytes = bytesRemaining;
											} while (true);
										}
									}
								}
							} catch (final IOException e) {
								log.error("IO Exception", e);
								close(client);
							} catch (final NegativeArraySizeException e) {
								// A header whose first byte is 0x80 or higher reads as a negative
								// length, so allocating the piece fails. The connection is then
								// closed without logging.
								close(client);
							} catch (final Exception e) {
								log.error("Exception", e);
								close(client);
							}
						}
						else if (key.isWritable()) {
							final SocketChannel client = (SocketChannel) key.channel();
							handlerForChannel.get(client).write();
						}
					}
				} catch (final Exception e) {
					// Catching here keeps the selector loop alive after any error in one pass.
					log.error("Exception", e);
				}
			}
		}
	};

	/**
	 * Reads bytes 0 to 3 as an unsigned big-endian int, so 00 00 01 02 gives 258. Fewer than four
	 * bytes means the length is not known yet.
	 */
	private int getExpectedLength(byte[] message) {
		if (message.length <= 3)
			return Integer.MAX_VALUE;

		int m0 = message[0] & 0xFF;
		int m1 = message[1] & 0xFF;
		int m2 = message[2] & 0xFF;
		int m3 = message[3] & 0xFF;
		return (m3 + (m2 << 8) + (m1 << 16) + (m0 << 24));
	}

	private SSLContext sslContext = null;

	/**
	 * maximumConnections is the listen backlog passed to bind, not a cap on open connections. An
	 * empty Optional gives plain, unencrypted connections.
	 */
	public PooledSocketServer(int port, int maximumConnections, Optional<SSLContext> sslContext) throws IOException {
		this.sslContext = sslContext.orElse(null);

		server = ServerSocketChannel.open();
		server.configureBlocking(false);
		server.socket().bind( new InetSocketAddress(port),
				maximumConnections );
		selector = Selector.open();
		server.register(selector, SelectionKey.OP_ACCEPT);

		Thread thread = new Thread(serverLoop, "Pooled Server-Loop");
		thread.setPriority(Thread.MAX_PRIORITY);
		thread.start();
	}

	public PooledSocketHandler getSocketHandler() {
		return socketHandler;
	}

	public void setSocketHandler(PooledSocketHandler socketHandler) {
		this.socketHandler = socketHandler;
	}

	public boolean isUseLengthIndicator() {
		return useLengthIndicator;
	}

	public void setUseLengthIndicator(boolean useLengthIndicator) {
		this.useLengthIndicator = useLengthIndicator;
	}

	/**
	 * Closing the selector makes the loop thread exit. Client channels still open are not closed
	 * by this method.
	 */
	public void shutdown() throws IOException
	{
		selector.close();
		server.close();
	}

	/**
	 * An unknown or already closed ID is ignored.
	 */
	public void close(long connID) {
		SocketChannel channel = channelForID.get(connID);

		if (channel != null) {
			close(channel);
		}
	}
}
