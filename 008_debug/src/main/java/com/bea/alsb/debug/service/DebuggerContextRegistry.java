package com.bea.alsb.debug.service;

import com.bea.alsb.debug.json.JsonValueProvider;
import com.bea.alsb.debug.server.IALSBDebuggerContext;
import com.bea.alsb.debug.value.IValueProvider;
import com.bea.alsb.debug.xml.XmlValueProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Registries for value providers. Multiple {@link IValueProvider} value providers can be registered.
 */
public class DebuggerContextRegistry {
  private final List<IValueProvider> _VALUE_PROVIDERS = new ArrayList<IValueProvider>();
  private static final String LOGGER_NAME = "oracle.osb.debug.debugger";

  /**
   * Registers default XML and JSON value providers as defaults.
   */
  protected DebuggerContextRegistry() {
    // Defaults are added first, so they come before any provider added later through register().
    register(new XmlValueProvider());
    register(new JsonValueProvider());
  }

  /**
   * Registers new <code>IValueProvider</code>.
   * 
   * @param valueProvider registering value provider.
   */
  protected void register(final IValueProvider valueProvider) {
    // No duplicate check is made; registering the same provider twice lists it twice.
    _VALUE_PROVIDERS.add(valueProvider);
  }
  
  /**
   * Constructs a debugger context. 
   * 
   * @return debugger context.
   */
  IALSBDebuggerContext context() {
    return new IALSBDebuggerContext() {
      public String getLoggerName() {
        return LOGGER_NAME;
      }
      
      public List<IValueProvider> valueProviders() {
        // This is the live list, not a copy, so providers registered after the context is made are
        // visible to its users.
        return _VALUE_PROVIDERS;
      }
    };
  }
}
