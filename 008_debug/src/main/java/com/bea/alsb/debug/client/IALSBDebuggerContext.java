package com.bea.alsb.debug.client;

import com.bea.alsb.debug.value.IValueProvider;

import java.util.List;

/**
 * Service Bus Debugger context
 * 
 */
public interface IALSBDebuggerContext {
  
  /**
   * Returns logger name.
   * @return logger name
   */
  String getLoggerName();
  
  /**
   * Returns extension value providers.
   * @return extension value providers
   */
  List<IValueProvider> valueProviders();
}
