/*
 * Callbacks through which PooledSocketServer reports each connection's opening, its received
 * messages and its closing, keyed by connection index.
 */
package de.belnevex.base.util.net;

public interface PooledSocketHandler
{
  public void connected( long connectionIndex, SafeOutputStream outStream, String ip );

  public void received( long connectionIndex, byte[] content );

  public void closed( long connectionIndex );
}
