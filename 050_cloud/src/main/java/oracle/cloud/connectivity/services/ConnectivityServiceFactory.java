/*
 * Hands out connectivity services as dynamic proxies, and every proxy call first binds this
 * factory's context to ConnectivityServiceContextHolder before forwarding to the real object. Most
 * getters create their implementation once per factory through a no-arg constructor and cache the
 * proxy under the interface name. The deprecated id-based discovery getter caches one proxy per
 * id, while the instance-based one builds a new proxy on every call. The context is bound both
 * when a service is obtained and on each call, so code that reads the holder sees this factory's
 * context.
 */
package oracle.cloud.connectivity.services;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import oracle.cloud.connectivity.ApplicationInstance;
import oracle.cloud.connectivity.ConnectivityServiceContext;
import oracle.cloud.connectivity.ConnectivityServiceContextHolder;

public class ConnectivityServiceFactory {


 private ConnectivityServiceContext context;

    /**
     * Keys are interface names, or the discovery interface name plus ":" and an instance id. Each
     * factory has its own map, so a new factory creates new implementation objects.
     */
    private Map<String, Object> proxyMap = new HashMap<String, Object>();

 public ConnectivityServiceFactory(ConnectivityServiceContext context) {
        this.context = context;
 }
    
 /**
  * impl needs an accessible no-arg constructor, and any failure while building the proxy becomes
  * ConnectivityServiceException. The unchecked cast assumes that whatever is stored under intf's
  * name was built for intf.
  */
 private <T> T getServiceProxy(Class<T> intf, Class impl) throws ConnectivityServiceException {
     ConnectivityServiceContextHolder.setContext(this.context);
     T service = (T) proxyMap.get(intf.getName());
     if (service==null) {
         try {
             service = createProxy(intf, impl);
         } catch (Exception e) {
             throw new ConnectivityServiceException(e.getMessage(), e);
         }
         proxyMap.put(intf.getName(), service);        
     }
     return service;
 } 


 public AdapterDeploymentService getAdapterDeploymentService() throws ConnectivityServiceException {
     return getServiceProxy(AdapterDeploymentService.class, AdapterDeploymentServiceImpl.class);
 }


    public WSDLRegenerationService getWSDLRegenerationRegService() throws ConnectivityServiceException {
        return getServiceProxy(WSDLRegenerationService.class, WSDLRegenerationServiceImpl.class);
    }


 public AdapterRegistrationService getAdapterRegistrationService() throws ConnectivityServiceException {
     return getServiceProxy(AdapterRegistrationService.class, AdapterRegistrationServiceImpl.class);
 }


 public ApplicationTypesService getApplicationTypesService() throws ConnectivityServiceException {
     return getServiceProxy(ApplicationTypesService.class, ApplicationTypesServiceImpl.class);
 }


 public ApplicationInstancesService getApplicationInstanceService()  throws ConnectivityServiceException {
     return getServiceProxy(ApplicationInstancesService.class, ApplicationInstancesServiceImpl.class);
 }


 public AgentDefinitionService getAgentDefinitionService() throws ConnectivityServiceException {
     return  getServiceProxy(AgentDefinitionService.class, AgentDefinitionServiceImpl.class);
 }


 public AgentInstanceService getAgentInstanceService()  throws ConnectivityServiceException {
     return  getServiceProxy(AgentInstanceService.class, AgentInstanceServiceImpl.class);
 }


 public CredentialStoreService getCredentialStoreService() throws ConnectivityServiceException {
     return getServiceProxy(CredentialStoreService.class, CredentialStoreServiceImpl.class);
 }

 
 /**
  * Caches the discovery service per application instance id, so each id gets its own instance's
  * service.
  */
 @Deprecated
 public DiscoveryService getDiscoveryService(String applicationInstanceID) throws ConnectivityServiceException {
     ConnectivityServiceContextHolder.setContext(this.context);
     // Example: for id "A1" the key is the DiscoveryService class name followed by ":A1".
     String key = DiscoveryService.class.getName() + ":" + applicationInstanceID;
     DiscoveryService service = (DiscoveryService) proxyMap.get(key);
     if (service==null) {
         DiscoveryService tmpService = DiscoveryServiceFactory.getDiscoveryService(applicationInstanceID);
         try {
             service = createProxy(DiscoveryService.class, tmpService);
         } catch (Exception e) {
             throw new ConnectivityServiceException(e.getMessage(), e);
         }
         proxyMap.put(key, service);        
     }
     return service;
 }
 
 
 /**
  * Always builds a new proxy for the given instance; it is not cached.
  */
 public DiscoveryService getDiscoveryService(ApplicationInstance instance) throws ConnectivityServiceException {
     ConnectivityServiceContextHolder.setContext(this.context);
     DiscoveryService service = null;
     DiscoveryService tmpService = DiscoveryServiceFactory.getDiscoveryService(instance);
     try {
         service = createProxy(DiscoveryService.class, tmpService);
     } catch (Exception e) {
         throw new ConnectivityServiceException(e.getMessage(), e);
     }
     return service;
 }


 public ActivationService getActivationService() throws ConnectivityServiceException {
     return getServiceProxy(ActivationService.class, ActivationServiceImpl.class);
     }     

 public CloudMetadataCacheService getCloudMetadataCacheService() throws ConnectivityServiceException {
     return getServiceProxy(CloudMetadataCacheService.class, CloudMetadataCacheServiceImpl.class);

 }


    private <T> T createProxy(Class<T> proxyClass, Class instanceClass) throws Exception {

        // Class.newInstance runs the no-arg constructor and propagates anything that constructor
        // throws.
        T proxyObject = (T) instanceClass.newInstance();
        return createProxy(proxyClass, proxyObject);

    }

    private <T> T createProxy(Class<T> proxyClass, Object proxyObject) throws Exception {

        ConnectivityServiceInvocationHandler handler = new ConnectivityServiceInvocationHandler(proxyObject);
        // The proxy implements only proxyClass and is defined in that interface's class loader.
        // Methods of the target outside that interface cannot be reached through it.
        return (T) Proxy.newProxyInstance(proxyClass.getClassLoader(),
                                          new Class[] { proxyClass },
                                          handler);

     }
 

    /**
     * An inner class rather than a static one, so invoke reads the enclosing factory's context
     * field.
     */
    private class ConnectivityServiceInvocationHandler<T> implements InvocationHandler {

        private T target;

        public ConnectivityServiceInvocationHandler(T target) {
            this.target = target;
        }

        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            try {
                // Binds the context again on each call, on the calling thread, before the target
                // runs. Object methods such as toString are forwarded the same way.
                ConnectivityServiceContextHolder.setContext(context);

                /* Forward invocation */

                return method.invoke(target, args);

            } catch (InvocationTargetException e) {
                // Rethrows the target's own exception rather than the reflective
                // InvocationTargetException wrapper, so callers see the exceptions the interface
                // declares.
                throw e.getCause();
            }
        }
    }
}
