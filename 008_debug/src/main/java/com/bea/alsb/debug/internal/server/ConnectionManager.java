/*
 * Keeps at most one debugger client connection at a time, hands it to the packet manager, and
 * tears it down when the engine reports a disconnect. accept and disconnected are synchronized on
 * the same instance, so a new socket never interleaves with the teardown of the old one.
 */
package com.bea.alsb.debug.internal.server;

import com.bea.alsb.debug.internal.Messages;
import com.bea.alsb.debug.internal.channel.ISocketListener;
import com.bea.alsb.debug.internal.channel.SocketConnection;
import com.bea.alsb.debug.internal.channel.SocketConnectionFactory;
import com.bea.alsb.debug.internal.server.protocol.PacketManager;

import java.io.IOException;
import java.net.Socket;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class is responsible for managing connection establishment.
 * It dispatches socket handling once an incomming connection 
 * has been established.
 * 
 */
public class ConnectionManager implements ISocketListener, IDisconnectListener
{
   private String _name;
   private SocketConnection _connection;
   private PacketManager _packetManager;
   private final Logger _logger;
   public ConnectionManager(String name, Logger logger)
   {
      _name = name;
      _logger = logger;
   }
   
   /**
    * Initializes the connection manager with the given packet manager.
    * 
    * @param packetManager the packet manager.
    */
   public void init(PacketManager packetManager)
   {
      _packetManager = packetManager;
   }
 
   
   /*
    * Accepts the socket connection.
    */
   public synchronized void accept(Socket socket)
   {
      // A second client arriving while one is connected is refused by closing its socket; close
      // errors are ignored.
      if(_connection != null)
      {
         try
         {
            socket.close();
         }
         catch(IOException ioe) {}
      }
      else
      {
         try
         {
            _connection = SocketConnectionFactory.connect(socket);
         }
         catch (Exception ioe)
         {
            _logger.log(Level.FINE, "Error establishing the connection.", ioe);
            // _connection stays null, so a later socket can still connect.
            return;
         }
         _packetManager.connect(_connection);
         System.out.println(Messages.DEBUGGER_SERVER_CONNECTED.toString(new Object[]{_name}));
      }
   }
   
   /**
    * Handles remote disconnection.
    */
   public synchronized void disconnected()
   {
      // Does nothing when no client is connected, so repeated disconnects are harmless.
      if(_connection != null)
      {
         _packetManager.disconnect();
         try
         {
            _connection.close();
         }
         catch (IOException ioe)
         {
         }
         finally
         {
            // Cleared even if close fails, so the next accept is not refused.
            _connection = null;
         }
         System.out.println(Messages.DEBUGGER_SERVER_DISCONNECTED.toString(new Object[]{_name}));
      }
   }
}
