/*
 * Owns one debugging session over a socket connection: the constructor registers the value
 * providers, builds the state, event, packet, request and trace managers, initialises them and
 * then starts the packet receiver. Other objects of the session reach these managers through the
 * accessors, and most of those accessors throw ALSBDebuggerDisconnectedException once the session
 * is shut down. disconnect runs a one-time shutdown: it marks the session closed, deregisters it,
 * attempts the disconnect command, interrupts the session's threads, closes each manager and
 * finally closes the socket.
 */
package com.bea.alsb.debug.internal.client;

import com.bea.alsb.debug.client.ALSBDebuggerDisconnectedException;
import com.bea.alsb.debug.client.ALSBDebuggerManager;
import com.bea.alsb.debug.client.ALSBDebuggerProperties;
import com.bea.alsb.debug.client.IALSBDebugger;
import com.bea.alsb.debug.client.IALSBDebuggerContext;
import com.bea.alsb.debug.client.IProgramThread;
import com.bea.alsb.debug.internal.Messages;
import com.bea.alsb.debug.internal.channel.IConnection;
import com.bea.alsb.debug.internal.channel.SocketConnection;
import com.bea.alsb.debug.internal.client.command.DisconnectCommand;
import com.bea.alsb.debug.internal.client.event.EventQueue;
import com.bea.alsb.debug.internal.client.model.StateManager;
import com.bea.alsb.debug.internal.client.protocol.PacketManager;
import com.bea.alsb.debug.internal.client.request.EventRequestManager;
import com.bea.alsb.debug.internal.client.trace.TraceManager;
import com.bea.alsb.debug.internal.value.CoreValueProvider;
import com.bea.alsb.debug.value.IValueProvider;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public class ALSBDebugger implements IALSBDebugger
{
    /**
     * Label used in the thread group name and in the names of helper threads such as the event
     * queue timer.
     */
    private String _name;
    private ALSBDebuggerProperties _properties;
    
    private IALSBDebuggerContext _context;

    /**
     * Socket this session talks over; it is closed last in disconnect.
     */
    private SocketConnection _connection;
    
    /**
     * Parent group for the session's helper threads, so disconnect can interrupt all of them with
     * one call.
     */
    private ThreadGroup _threadGroup;
    
    private EventQueue _eventQueue;
    private EventRequestManager _requestManager;
    private PacketManager _packetManager;
    private StateManager _stateManager;
    private TraceManager _traceManager;
    
    /**
     * Value providers keyed by model ID; the core provider is always present under its fixed key.
     */
    private Map<String, IValueProvider> _valueProviders;
    
    /**
     * Set once by disconnect and never cleared; checkState reads it to refuse further use.
     */
    private boolean _disconnected;
    
    private Logger _logger;
    
    public ALSBDebugger(String name, ALSBDebuggerProperties properties, 
        IALSBDebuggerContext context, SocketConnection connection) 
    {
        _name = name;
        _properties = properties;
        
        _context = context;
        _connection = connection;
        
        // A null context falls back to a logger named after this class.
        _logger = Logger.getLogger(context != null ? context.getLoggerName() : ALSBDebugger.class.getName());
        
        // The group is created under the caller's thread group and named from the session name and
        // the properties.
        _threadGroup = new ThreadGroup(
            Thread.currentThread().getThreadGroup(), 
            Messages.DEBUGGER_MESSAGE_FORMAT.toString(new Object[] { _name, String.valueOf(properties) }));
        
        // register value providers
        _valueProviders = new HashMap<String, IValueProvider>();
        // The core provider is registered first, so a context provider that reports the same model
        // ID replaces it: a provider whose modelID() is "com.bea.alsb.debug.core" becomes the one
        // mapped to that key.
        _valueProviders.put("com.bea.alsb.debug.core", new CoreValueProvider());
        
        if (context != null) {
            for (IValueProvider provider : context.valueProviders()) {
                _valueProviders.put(provider.modelID(), provider);
            }
        }
        
        // setup all managers
        _stateManager = new StateManager(this);
        // All five managers are constructed before any init call, so every manager reference held
        // here is already set when the first init runs.
        _eventQueue = new EventQueue(this);
        _packetManager = new PacketManager(this);
        _requestManager = new EventRequestManager(this);
        _traceManager = new TraceManager(this);
        
        // Each manager is initialised before the packet receiver starts.
        _packetManager.init();
        _eventQueue.init();
        _requestManager.init();
        _traceManager.init();
        
        // start the packet receiver
        _packetManager.start();
    }
    
    public String name() {
        return _name;
    }
    
    public ALSBDebuggerProperties properties() {
        return _properties;
    }
    
    public IALSBDebuggerContext context() {
        return _context;
    }
    
    /**
     * Returns itself, so the session can be used where any debugger-owned object is expected.
     */
    public ALSBDebugger debugger() {
        return this;
    }
    
    public EventQueue eventQueue() {
        checkState();
        return _eventQueue;
    }
    
    public EventRequestManager eventRequestManager() {
        checkState();
        return _requestManager;
    }
    
    public TraceManager traceManager() {
        checkState();
        return _traceManager;
    }
    
    public Logger logger() {
        return _logger;
    }
    
    public ThreadGroup threadGroup() {
        return _threadGroup;
    }
    
    /**
     * Not guarded by checkState, so the connection is still reachable after disconnect.
     */
    public IConnection connection() {
        return _connection;
    }
    
    public PacketManager packetManager() {
        checkState();
        return _packetManager;
    }
    
    public StateManager stateManager() {
        checkState();
        return _stateManager;
    }
    
    public Map<String, IValueProvider> valueProviders() {
        checkState();
        return _valueProviders;
    }
    
    /**
     * Delegates to the state manager and fails once the session is disconnected.
     */
    public List<IProgramThread> threads() {
        checkState();
        return _stateManager.threads();
    }
    
    /**
     * Only the first call does any work; later calls see the flag and return at once.
     */
    public void disconnect() {
	    if (!_disconnected) {
	        // The flag is set before any cleanup, so accessors that call checkState throw from
	        // this point on; the steps below therefore use the fields directly.
	        _disconnected = true;
	        
	        ALSBDebuggerManager.get().dispose(this);
	        
	        // A disconnected exception from this step is swallowed so the remaining shutdown steps
	        // still run.
	        try {
	            DisconnectCommand.disconnect(this);
	        }
	        catch (ALSBDebuggerDisconnectedException ade) {
	        }
	        
	        // Interrupts every thread created in the session's group, such as the event queue
	        // timers.
	        _threadGroup.interrupt();   
	        
            // Managers are closed after the thread interrupt; the event queue's close wakes any
            // caller blocked in remove.
            _packetManager.close();
            
            _eventQueue.close();
            _requestManager.close();
            _stateManager.close();
            _traceManager.close();

	        // Closing the socket is the last step, and an IOException from it is ignored.
	        try {
	            _connection.close();
	        }
	        catch (IOException e) {
	            // nothing to do
	        }
	    }
    }
    
    /**
     * Throws ALSBDebuggerDisconnectedException after disconnect has started; a fresh session
     * leaves the flag false.
     */
    private void checkState() {
        if (_disconnected) throw new ALSBDebuggerDisconnectedException();
    }
}
