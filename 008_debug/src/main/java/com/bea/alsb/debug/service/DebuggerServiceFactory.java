package com.bea.alsb.debug.service;

import com.bea.alsb.debug.value.IValueProvider;

import java.util.HashMap;

/**
 * Debugger service factory.
 * 
 */
public final class DebuggerServiceFactory {
  /**
   * Plain HashMaps with no synchronization, so concurrent calls to these static methods can race.
   */
  private static final HashMap<String,DebuggerContextRegistry> _contextRegistryMap = new HashMap<String,DebuggerContextRegistry>();
  private static final HashMap<String,DebuggerService> _serviceMap = new HashMap<String,DebuggerService>();

  /**
   * Creates a new instance of {@link DebuggerService}.
   * 
   * @param serviceName service name.
   * @param debuggerServiceConfig debugger service configuration.
   * @return instance of debuggerService.
   */
  public static DebuggerService create(final String serviceName, final DebuggerServiceConfiguration debuggerServiceConfig) {
    // Get-or-create per name: a second call with the same name returns the first service and
    // ignores the configuration passed in.
    DebuggerService debuggerService =_serviceMap.get(serviceName);
    if (debuggerService == null) {
      // The service shares its context with the named registry, so providers registered under this
      // name before or after this call reach its context list.
      debuggerService = new DebuggerService(serviceName, debuggerServiceConfig, getContextRegistry(serviceName).context());
      _serviceMap.put(serviceName, debuggerService);
    }
    return debuggerService;
  }
  
  /**
   * Checks whether debugger for service by its name is enabled.
   * 
   * @param serviceName service name.
   * @return <code>true</code> if enabled, <code>false</code> otherwise.
   */
  public static boolean isEnabled(final String serviceName) {
    // True once create() has run for the name, even if start() was never called or failed.
    return _serviceMap.get(serviceName) != null;
  }
  
  /**
   * Gets the instance of {@link DebuggerService} by its name.
   * 
   * @param serviceName service name.
   * @return instance of debuggerService.
   */
  public static DebuggerService get(final String serviceName) {
    return _serviceMap.get(serviceName);
  }
  
  /**
   * Registers new <code>IValueProvider</code>.
   * 
   * @param serviceName service name.
   * @param provider registering value provider.
   */
  public static void registerValueProvider(final String serviceName, final IValueProvider provider) {
    // The provider is added to the registry first, so it is kept even when no service exists yet.
    getContextRegistry(serviceName).register(provider);
    DebuggerService svc = _serviceMap.get(serviceName);
    // A running service also gets the provider added to its engine directly.
    if (svc != null) {
      svc.addValueProvider(provider);
    }
  }
  
  /**
   * Gets instance of debugger context registry.
   * 
   * @param serviceName service name.
   * @return instance of <code>DebuggerContextRegistry</code>.
   */
  private static DebuggerContextRegistry getContextRegistry(final String serviceName) {
    DebuggerContextRegistry contextRegistry = _contextRegistryMap.get(serviceName) ; 
    if (contextRegistry == null) {
      // Created lazily on first use, so a new registry always starts with the default XML and JSON
      // providers.
      contextRegistry = new DebuggerContextRegistry();
      _contextRegistryMap.put(serviceName, contextRegistry);
    }
    return contextRegistry;
  }
}
