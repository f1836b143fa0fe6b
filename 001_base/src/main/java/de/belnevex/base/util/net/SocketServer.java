/*
 * Blocking TCP server that accepts connections on a background thread and hands each socket to the
 * current SocketHandler on a new thread. Each accepted socket first gets a ten-second read
 * timeout. A socket whose timeout cannot be set, or that arrives while no handler is set, is
 * closed. The handler field is volatile, so setHandler from another thread applies to the next
 * connection. main is a demo that serves a fixed HTML page on port 80.
 */
package de.belnevex.base.util.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Calendar;

import javax.net.ServerSocketFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SocketServer {
	/**
	 * 1000 × 10 = 10,000 ms, the read timeout for each accepted socket.
	 */
	private static final int SOCKET_TIMEOUT	= 1000 * 10;

	private static final Logger log = LoggerFactory.getLogger(SocketServer.class);

	private final ServerSocket serverSocket;
	private volatile SocketHandler handler;

	/**
	 * maximumConnections is the backlog of pending connections given to the factory. The accept
	 * loop starts before the constructor returns.
	 */
	public SocketServer( ServerSocketFactory socketFactory, int port, int maximumConnections ) throws IOException {
		serverSocket = socketFactory.createServerSocket(port,
                maximumConnections);

		new Thread(this::loop).start();
	}

	public SocketServer( int port, int maximumConnections ) throws IOException {
		this(ServerSocketFactory.getDefault(), port, maximumConnections);
    }

    public static void main( String[] m )
    {
        try
        {
            int port = 80;
            SocketServer server = new SocketServer(port, 10000);
            server.setHandler(new SocketHandler()
            {
                public void serviceRequest(Socket socket)
                {
                    try
                    {
                        String response = "<html><body>Hallo!</body></html>\r\n";

                        // Content-Length uses the response's char count, which equals its byte
                        // count because the text is ASCII.
                        String header="HTTP/1.1 200 OK\r\n"+
                                "Content-Type: text/html\r\n"+
                                "Server: SockS\r\n"+
                                "Date: "+Calendar.getInstance().getTime()+"\r\n"+
                                "Content-Length: "+response.length()+"\r\n"+
                                "\r\n";

                        // Read request contents
                        BufferedReader in = new BufferedReader(
                            new InputStreamReader(socket.getInputStream()));

                        String request = "";
                        // Reads only lines already available, so this does not block waiting for
                        // more of the request.
                        while (in.ready())
                        {
                            request += in.readLine();
                            request += "\n";
                        }

                        socket.getOutputStream().write((header+response).getBytes());
                        socket.getOutputStream().flush();
                        socket.getOutputStream().close();
                        socket.close();

                    } catch (IOException e)
                    {
                        log.error("Caught Exception", e);
                    } finally
                    {
                        try
                        {
                            // Runs on every path. Closing a socket that is already closed has no
                            // effect.
                            socket.close();
                        } catch (IOException e)
                        {
                            log.error("Caught Exception", e);
                        }
                    }
                }
            });

        } catch (IOException e)
        {
            log.error("Caught Exception", e);
        }
    }


	public SocketHandler getHandler() {
		return handler;
	}

	public void setHandler(SocketHandler handler) {
		this.handler = handler;
	}

	private void loop()
	{
		try {
			while (true) {
				// Blocks until a client connects. Any exception ends the loop, and the server
				// stops accepting.
				Socket clientSocket	= serverSocket.accept();
				if (clientSocket != null) {
					final Socket theSocket = clientSocket;
					try {
						theSocket.setSoTimeout(SOCKET_TIMEOUT);
					} catch (IOException e) {
						log.error("Caught Exception", e);
						try {
							theSocket.close();
						} catch (IOException ce) {
							log.error("Caught Exception", ce);
						}
						continue;
					}

					new Thread( () -> {
						// The handler is read once per connection, so a later setHandler does not
						// affect a request already in progress.
						SocketHandler h = getHandler();
						if (h != null){
							h.serviceRequest(theSocket);
						} else {
							try {
								theSocket.close();
							} catch (IOException e) {
								log.error("Caught Exception", e);
							}
						}
					}).start();
				}
				else
					break;
			}
		}
		catch (Exception ex) {
			log.error("Caught Exception", ex);
		}
	}
}
