package com.bea.alsb.debug.server;

import com.bea.alsb.debug.value.IValueProvider;

import java.util.List;

/**
 * <code>IALSBDebuggerContext</code> interface. ALSB debug engine context
 * interface provides additional information required to create
 * <code>IALSBDebuggerContext</code> instance and can be used as source
 * information.
 */
public interface IALSBDebuggerContext {
  /**
   * Returns the name of the logger that is used by debugger implementation.
   * 
   * @return Logger's name.
   */
  public String getLoggerName();


  /**
   * Returns list of installed <code>IValueProvider</code>.
   * 
   * @return list of <code>IValueProvider</code> that this context is aware
   * of and can use for I/O operations.
   */
  public List<IValueProvider> valueProviders();
}
