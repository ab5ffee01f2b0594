package com.bea.alsb.debug.internal.server;

import com.bea.alsb.debug.ALSBDebuggerException;
import com.bea.alsb.debug.internal.Messages;
import com.bea.alsb.debug.internal.channel.ServerSocketListener;
import com.bea.alsb.debug.server.ALSBDebuggerProperties;
import com.bea.alsb.debug.server.IALSBAffinityHandler;
import com.bea.alsb.debug.server.IALSBDebugger;
import com.bea.alsb.debug.server.IALSBDebuggerContext;
import com.bea.alsb.debug.server.IEventManager;

import java.io.IOException;
import java.util.logging.Logger;

/**
 * This class implements the debugger "kernel".
 * It handles everything, server socket, proxy engine.
 * 
 */
public class ALSBDebugger implements IALSBDebugger
{
   private String _name;
   private ALSBDebuggerProperties _properties;
   private IALSBDebuggerContext _context;
   private IALSBAffinityHandler _affinityHandler;
   private ThreadGroup _threadGroup;
   private ServerSocketListener _serverSocket;
   private ALSBDebuggerEngine _engine;
   private Logger _logger;

   /**
    * Creates a proxy debugger.
    */   
   public ALSBDebugger(String name, ALSBDebuggerProperties properties, 
                       IALSBDebuggerContext context, IALSBAffinityHandler affinityHandler)
                        throws ALSBDebuggerException
   {
      _name = name;
      _properties = properties;
      _context = context;
      _affinityHandler = affinityHandler;
      // A null context falls back to a logger named after this class, as the engine allows it.
      _logger = Logger.getLogger(context != null ? context.getLoggerName() : ALSBDebugger.class.getName());
      // Every thread started by this debugger is created in this group, nested under the caller's
      // group and named from the debugger name and properties.
      _threadGroup = new ThreadGroup(Thread.currentThread().getThreadGroup(), 
         Messages.DEBUGGER_MESSAGE_FORMAT.toString(new Object[]{_name, String.valueOf(properties)}));
      // The engine must exist before the listener, because the listener hands accepted sockets to
      // the engine's connection manager.
      _engine = new ALSBDebuggerEngine(this);
      try 
      {
         // The port may already be bound at this point, so an IOException is rewrapped as
         // ALSBDebuggerException and the object is never returned.
         _serverSocket = new ServerSocketListener(_name, properties.port(), _engine.socketListener());
      } 
      catch (IOException ioe)
      {
         throw new ALSBDebuggerException(ioe.getMessage(), ioe);
      }
   }

   /**
    * @return the debugger name.
    */
   public String name()
   {
      return _name;
   }
   
   /**
    * @return the debugger properties.
    */
   public ALSBDebuggerProperties properties()
   {
      return _properties;
   }

   /**
    * @return the debugger context.
    */
   public IALSBDebuggerContext context()
   {
      return _context;
   }

   /**
    * @return the debugger session based affinity handler.
    */
   public IALSBAffinityHandler affinityHandler()
   {
      return _affinityHandler;
   }

   /**
    * Starts the debugger.
    */
   public void start() throws ALSBDebuggerException
   {
      // The listener starts before the engine threads, so a client can connect before the packet
      // and command threads run; the connection manager queues the connection in that case.
      _serverSocket.start(threadGroup());
      _engine.start(threadGroup());
      System.out.println(Messages.DEBUGGER_SERVER_STARTED.toString(new Object[]{_name, String.valueOf(_properties.port())}));
   }

   /**
    * Shutdown the debugger.
    */
   public void shutdown() throws ALSBDebuggerException
   {
      // The engine disconnects the client before the server socket closes, so no new connection
      // can slip in during teardown.
      _engine.close();
      _serverSocket.close();
   }

   /**
    * @return the debugger model event manager.
    */
   public IEventManager eventManager()
   {
      return _engine.eventManager();
   }

   /**
    * @return the debugger logger.
    */
   public Logger logger()
   {
      return _logger;
   }

   /**
    * @return the debugger thread group.
    */
   public ThreadGroup threadGroup()
   {
      return _threadGroup;
   }

   /**
    * @return the debugger engine.
    */
   public ALSBDebuggerEngine engine()
   {
      return _engine;
   }
}
