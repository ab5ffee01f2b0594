/*
 * Builds and wires the debugger's managers around one packet manager and runs their lifecycle. The
 * constructor first creates every manager and only then calls each init, so every cross reference
 * exists before it is passed on; the state manager's init runs last. start gives threads only to
 * the packet, request and command managers, while close and disconnect notify each disconnect
 * listener in the order they were added. A single value provider map, keyed by model ID, is shared
 * by reference with whoever asks for it.
 */
package com.bea.alsb.debug.internal.server;

import com.bea.alsb.debug.internal.channel.ISocketListener;
import com.bea.alsb.debug.internal.server.command.CommandManager;
import com.bea.alsb.debug.internal.server.model.ThreadStateManager;
import com.bea.alsb.debug.internal.server.protocol.PacketManager;
import com.bea.alsb.debug.internal.server.request.RequestManager;
import com.bea.alsb.debug.internal.server.trace.TraceManager;
import com.bea.alsb.debug.internal.value.CoreValueProvider;
import com.bea.alsb.debug.server.IEventManager;
import com.bea.alsb.debug.value.IValueProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is the debugger "core".
 * It coordinate all managers and is responsible for initialization / lifecycle.
 * 
 */
public class ALSBDebuggerEngine
{
   /**
    * Returned by reference from valueProviders, so a command holding it sees providers added later
    * through addValueProvider.
    */
   private Map<String, IValueProvider> _valueProviders;
   private PacketManager _packetManager;
   private ConnectionManager _connectionManager;
   private RequestManager _requestManager;
   private CommandManager _cmdManager;
   private ThreadStateManager _stateManager;
   private TraceManager _traceManager;
   private List<IDisconnectListener> _listeners;
   
   /**
    * Creates the debugger engine with the given debugger parent instance.
    * 
    * @param debugger the debugger instance.
    */
   public ALSBDebuggerEngine(ALSBDebugger debugger)
   {
      _valueProviders = new HashMap<String, IValueProvider>();
      // Registered before the context providers, so a context provider whose modelID is
      // com.bea.alsb.debug.core replaces this entry.
      _valueProviders.put("com.bea.alsb.debug.core", new CoreValueProvider());
      // Without a context, only the core provider is available.
      if(debugger.context() != null)
      {
         for(IValueProvider valueProvider : debugger.context().valueProviders())
         {
            _valueProviders.put(valueProvider.modelID(), valueProvider);
         }
      }
      _packetManager = new PacketManager(debugger.name(), debugger.logger());
      _connectionManager = new ConnectionManager(debugger.name(), debugger.logger());
      _traceManager = new TraceManager(debugger.logger());
      _requestManager = new RequestManager(debugger.name(), debugger.logger());
      _cmdManager = new CommandManager(debugger.name(), debugger.logger());
      _stateManager = new ThreadStateManager(debugger.logger());
      
      
      // Wiring waits until all managers are built, because these init calls pass managers to one
      // another.
      _packetManager.init(this);
      _connectionManager.init(_packetManager);
      _traceManager.init(_packetManager);
      _requestManager.init(_packetManager, _stateManager);
      _cmdManager.init(this, _packetManager, _stateManager);
      _stateManager.init(_requestManager, _traceManager, debugger.affinityHandler());
      // The connection manager is notified first, so the packet manager is disconnected and the
      // socket closed before the other managers are told.
      _listeners = new ArrayList<IDisconnectListener>();
      _listeners.add(_connectionManager);
      _listeners.add(_requestManager);
      _listeners.add(_cmdManager);
      _listeners.add(_stateManager);
      _listeners.add(_traceManager);
   }
   
   /**
    * Starts the engine's components.
    * 
    * @param group the engine thread group.
    */
   public void start(ThreadGroup group)
   {
      // The connection, state and trace managers get no thread here.
      _packetManager.start(group);
      _requestManager.start(group);
      _cmdManager.start(group);
   }

   /**
    * Closes (shutdown) the debugger.
    */
   public void close()
   {
      // Shutdown takes exactly the same path as a client disconnect.
      disconnect();
   }

   /**
    * Disconnects the debugger.
    */
   public void disconnect()
   {
      // Runs both on close and on the client's disconnect command, in listener insertion order.
      for(IDisconnectListener listener : _listeners)
      {
         listener.disconnected();
      }
   }

   /**
    * @return the event manager.
    */
   public IEventManager eventManager()
   {
      // The thread state manager doubles as the event manager.
      return _stateManager;
   }

   /**
    * @return the socket connection manager.
    */
   public ISocketListener socketListener()
   {
      // ALSBDebugger hands this to its ServerSocketListener as the target for incoming sockets.
      return _connectionManager;
   }

   /**
    * @return the value providers.
    */
   public Map<String, IValueProvider> valueProviders()
   {
      return _valueProviders;
   }

   /**
    * Adds new value provider in the engine.
    */
   public void addValueProvider(IValueProvider valueProvider)
   {
      // A provider whose modelID matches an existing entry replaces it.
      _valueProviders.put(valueProvider.modelID(), valueProvider);
   }

   /**
    * @return the request manager.
    */
   public RequestManager requestManager()
   {
      return _requestManager;
   }
   
   /**
    * @return the traceManager.
    */
   public TraceManager traceManager()
   {
      return _traceManager;
   }
}
