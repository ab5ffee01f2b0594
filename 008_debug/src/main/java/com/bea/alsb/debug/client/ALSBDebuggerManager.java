package com.bea.alsb.debug.client;

import com.bea.alsb.debug.ALSBDebuggerException;
import com.bea.alsb.debug.internal.channel.SocketConnection;
import com.bea.alsb.debug.internal.channel.SocketConnectionFactory;
import com.bea.alsb.debug.internal.client.ALSBDebugger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Service Bus Debugger manager creates debugger instances 
 * (establishes connection and creates IALSBDebugger instance) 
 * and stores published debuggers 
 * 
 */
public class ALSBDebuggerManager {
   
  /**
   * Created eagerly when the class loads, so get() needs no locking.
   */
  private static ALSBDebuggerManager MANAGER = new ALSBDebuggerManager();
  /** Debugger instances indexed by properties */
  private Map<ALSBDebuggerProperties, IALSBDebugger> _debuggers;
  
  /** Debugger manager is singleton */
  private ALSBDebuggerManager() {
    _debuggers = new HashMap<ALSBDebuggerProperties, IALSBDebugger>();
  }
  
  /** 
   * Returns debugger manager singleton instance
   * @return debugger manager singleton instance
   */   
  public static ALSBDebuggerManager get() {
    return MANAGER;
  }

  /**
   * Obtains an instance of debugger connected to Service Bus server.
   * If a debugger instance for the given properties already exists then 
   * the context argument is ignored
   * @param properties Service Bus debugger properties
   * @param context Service Bus debugger context
   * @return debugger instance
   * @throws ALSBDebuggerException debugger creation error
   */
  public synchronized IALSBDebugger getDebugger(
      ALSBDebuggerProperties properties, IALSBDebuggerContext context)
          throws ALSBDebuggerException {
    // Name used when none is given; it is ignored if a debugger for these properties already
    // exists.
    return getDebugger("Generic SOA", properties, context);
  }
  
  /**
   * Obtains an instance of debugger connected to Service Bus server.
   * If a debugger instance for the given properties already exists then 
   * the name and context arguments are ignored
   * @param name debugger name
   * @param properties Service Bus debugger properties
   * @param context Service Bus debugger context
   * @return debugger instance
   * @throws ALSBDebuggerException debugger creation error
   */
  public synchronized IALSBDebugger getDebugger(String name, 
                                         ALSBDebuggerProperties properties, 
                                         IALSBDebuggerContext context) 
          throws ALSBDebuggerException {
    // Properties are the map key, so their equals and hashCode decide whether a debugger is
    // reused.
    assert properties != null;
    IALSBDebugger debugger = _debuggers.get(properties);
    if (debugger == null) {
      // The connection is opened while the manager lock is held, so concurrent requests wait. A
      // failed connect throws before put, so nothing is stored.
      debugger = createDebugger(name, properties, context);
      _debuggers.put(properties, debugger);
    }
    return debugger;    
  }
  
  /**
   * Returns all debuggers requested so far
   * @return list of debuggers
   */
  public List<IALSBDebugger> getDebuggers() {
    // Returns a copy, but the map is read here without the lock used by getDebugger.
    return new ArrayList<IALSBDebugger>(_debuggers.values());
  }

  /**
   * Creates new debugger. 
   * @param properties Service Bus debugger properties
   * @param context Service Bus debugger context
   * @param name debugger name
   * @return debugger instance
   * @throws ALSBDebuggerException debugger creation error
   */
  private IALSBDebugger createDebugger(String name, ALSBDebuggerProperties properties, 
      IALSBDebuggerContext context) throws ALSBDebuggerException {
    SocketConnection connection = connect(properties);
    return new ALSBDebugger(name, properties, context, connection);     
  }
  
  /**
   * Creates debugger connection.
   * @param properties debugger properties
   * @return debugger connection
   * @throws ALSBDebuggerException if connection failed
   */
  private SocketConnection connect(ALSBDebuggerProperties properties) 
      throws ALSBDebuggerException {
    try {
      return SocketConnectionFactory.connect(properties.host(), properties.port());
    } catch (Exception ex) {
      // Any connection failure, checked or runtime, is wrapped as the checked debugger exception
      // with the same message.
      throw new ALSBDebuggerException(ex.getMessage(), ex);
    }
  }
  
  /**
   * Disposes debugger
   * @param debugger disposed debugger
   */
  public synchronized void dispose(IALSBDebugger debugger) {
    // Only drops the cached entry by its properties; it does not disconnect, and it holds the
    // same lock as getDebugger.
    _debuggers.remove(debugger.properties());
  }
}
