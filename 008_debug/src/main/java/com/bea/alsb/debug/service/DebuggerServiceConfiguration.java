package com.bea.alsb.debug.service;

import com.bea.alsb.debug.server.ALSBDebuggerProperties;
import com.bea.alsb.debug.server.IALSBAffinityHandler;

/**
 * <code>DebuggerServiceConfiguration</code> data class. Holds all generic OSB debugger properties that need to be used when debugger service is started.
 */
public class DebuggerServiceConfiguration {
  /**
   * Debugger properties instance.
   */
  private ALSBDebuggerProperties _debuggerProperties;
  /**
   * Instance of affinity handler for specific debugging context.
   */
  private IALSBAffinityHandler _affinityHandler;


  /**
   * Returns debugger affinity handler instance.
   * 
   * @return debugger affinity handler instance.
   */
  public IALSBAffinityHandler getAffinityHandler() {
    // Null until it is set; start() passes whatever is stored here straight to the factory.
    return _affinityHandler;
  }

  /**
   * Sets debugger affinity handler instance. Affinity handler should be used for identifying threads in context of  debugging scenario.
   * 
   * @param value debugger affinity handler instance.
   */
  public void setAffinityHandler(IALSBAffinityHandler value) {
    this._affinityHandler = value;
  }

  /**
   * Returns instance of debugger properties.
   * 
   * @return instance of debugger properties.
   */
  public ALSBDebuggerProperties getDebuggerProperties() {
    // Null until it is set; start() passes whatever is stored here straight to the factory.
    return _debuggerProperties;
  }

  /**
   * Sets instance of debugger properties.
   * 
   * @param value debugger properties instance.
   */
  public void setDebuggerProperties(ALSBDebuggerProperties value) {
    this._debuggerProperties = value;
  }

}
