package com.bea.alsb.debug.server;

import com.bea.alsb.debug.ALSBDebuggerException;

/**
 * <code>IALSBDebugger</code> interface. ALSB Debugger represents java virtual
 * machine set up to enable debugging. Each SOA engine has its own specific
 * <code>IALSBDebugger</code> implementation that handles the engine's
 * proprietary protocol and logic for detecting breakpoints and runtime entities
 * (programs, processes, etc).
 * <p>
 * Debugger instance can be created using {@link ALSBDebuggerFactory} factory.
 */
public interface IALSBDebugger {

  /**
   * Returns the properties for this <code>IALSBDebugger</code>.
   */
  public ALSBDebuggerProperties properties();


  /**
   * Returns the context for this <code>IALSBDebugger</code>.
   */
  public IALSBDebuggerContext context();


  /**
   * Starts and open connections process to receive debugger client requests.
   * 
   * @throws ALSBDebuggerException in case bootstrap failed.
   */
  public void start() throws ALSBDebuggerException;


  /**
   * Shutdown underlying socket connections and related resources.
   * 
   * @throws ALSBDebuggerException in case shutdown failed.
   */
  public void shutdown() throws ALSBDebuggerException;


  /**
   * Returns instance of <code>IEventManager</code>.
   * 
   * @return instance of <code>IEventManager</code>.
   */
  public IEventManager eventManager();
}
