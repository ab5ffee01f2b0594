package com.bea.alsb.debug.service;

import com.bea.alsb.debug.ALSBDebuggerException;
import com.bea.alsb.debug.internal.server.ALSBDebugger;
import com.bea.alsb.debug.server.ALSBDebuggerFactory;
import com.bea.alsb.debug.server.IALSBDebugger;
import com.bea.alsb.debug.server.IALSBDebuggerContext;
import com.bea.alsb.debug.server.IEventManager;
import com.bea.alsb.debug.value.IValueProvider;

/**
 * <code>DebuggerService</code> top level debugger entity. Enables debugging for specific debugging 
 * <code>DebuggerServiceConfiguration</code> context and configuration. Starts the debugger service and 
 * provides access to the instance of {@link IEventManager manager} for specific SOA engine.
 */
public final class DebuggerService {
  /**
   * Debugger service name, used as debugger instance name.
   */
  private final String _name;
  /**
   * OSB debugger configuration which is used to create new debugger instance.
   */
  private final DebuggerServiceConfiguration _debuggerConfig;
  /**
   * OSB debugger context.
   */
  private final IALSBDebuggerContext _debuggerContext;
  /**
   * Interface to debugger event manager related to specific SOA.
   */
  private IALSBDebugger _debugger = null;

  /**
   * Creates <code>DebuggerService</code> instance with specified debugging context and configuration.
   * 
   * @param name service name.
   * @param debuggerConfig debugger configuration in particular SOA.
   * @param debuggerContext debugger context.
   */
  protected DebuggerService(final String name, final DebuggerServiceConfiguration debuggerConfig, final IALSBDebuggerContext debuggerContext) {
    super();
    _name = name;
    _debuggerConfig = debuggerConfig;
    _debuggerContext = debuggerContext;
  }

  /**
   * Gets the event manager associated with this debugger service. Event manager is responsible for sending and 
   * handling events in debugging operation.
   * 
   * @return event manager.
   */
  public IEventManager eventManager() {
    // Throws NullPointerException until start() has created the debugger, and also when start()
    // failed.
    return _debugger.eventManager();
  }

  /**
   * Starts the debugger service.
   */
  public synchronized void start() {
    // Only the first call creates a debugger; later calls do nothing.
    if (_debugger == null) {
      try {
        // A null debugger configuration here throws NullPointerException before the factory is
        // reached.
        IALSBDebugger debugger = ALSBDebuggerFactory.create(_name, _debuggerConfig.getDebuggerProperties(), _debuggerContext, _debuggerConfig.getAffinityHandler());
        // _debugger is assigned only after start() succeeds, so a later start() call can
        // retry.
        debugger.start();
        _debugger = debugger;
      } catch (ALSBDebuggerException e) {
        throw new IllegalStateException("Debugger service " + _name + " failed to start", e);
      }
    }
  }



  /**
   * Adds new value provider. Adds a new custom value provider to the debugger service.
   * 
   * @param valueProvider value provider.
   */
  protected void addValueProvider(IValueProvider valueProvider) {
    // Before start() _debugger is null and instanceof is false, so the provider is added only to
    // the registry list.
    if (_debugger instanceof ALSBDebugger) {
      ((ALSBDebugger)_debugger).engine().addValueProvider(valueProvider);
    }
  }

}
