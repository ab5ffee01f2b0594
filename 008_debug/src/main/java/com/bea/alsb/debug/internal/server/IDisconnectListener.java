package com.bea.alsb.debug.internal.server;

/**
 *  Interface for disconnectiong listeners.
 * 
 */
public interface IDisconnectListener
{
   /**
    * It is called by the debugger engine upon disconnection (or shutdown).
    */
   public void disconnected();
}
