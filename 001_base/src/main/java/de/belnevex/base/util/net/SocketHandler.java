/*
 * Callback that SocketServer gives each accepted socket, on a thread of its own.
 */
package de.belnevex.base.util.net;

import java.net.Socket;

public interface SocketHandler {
    void serviceRequest(Socket socket);
}
