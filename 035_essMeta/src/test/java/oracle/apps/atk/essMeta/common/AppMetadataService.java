package oracle.apps.atk.essMeta.common;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

import oracle.as.scheduler.MetadataService;
import oracle.as.scheduler.metadata.MetadataServiceCore;
import oracle.as.scheduler.metadata.MetadataServiceFactory;
import oracle.as.scheduler.metadata.mds.helper.JDevMetadataOpenHelper;
import oracle.mds.config.MDSConfig;
import oracle.mds.config.PConfig;
import oracle.mds.persistence.stores.file.FileMetadataStore;

/**
 * The metadata service as the container hands it to one application: open() opens a handle of
 * that application, here over a folder of documents; every other call goes to the scheduler's
 * metadata service.
 */
public final class AppMetadataService
{
  private AppMetadataService()
  {
  }

  /**
   * Each call makes its own scheduler service over a file store rooted at storeFolder.
   */
  public static MetadataService over(String storeFolder, String application) throws Exception
  {
    MetadataServiceCore core = MetadataServiceFactory.createServiceInstance();
    MDSConfig config = new MDSConfig(null, new PConfig(new FileMetadataStore(storeFolder, null)), null);
    return (MetadataService) Proxy.newProxyInstance(MetadataService.class.getClassLoader(),
      new Class<?>[] {MetadataService.class}, (proxy, method, args) -> {
        // Only a no-argument open is intercepted; open with arguments goes to the core.
        if (method.getName().equals("open") && (args == null || args.length == 0))
          return core.open(new JDevMetadataOpenHelper(application, config));
        // Answered here so printing the proxy needs no call on the core.
        if (method.getName().equals("toString"))
          return "metadata service of " + application;
        try
        {
          // method belongs to MetadataService, so this call needs core to be an instance of that
          // interface.
          return method.invoke(core, args);
        }
        catch (InvocationTargetException e)
        {
          // Rethrows the service's own exception. A checked exception thrown as
          // InvocationTargetException would reach callers as UndeclaredThrowableException.
          throw e.getCause();
        }
      });
  }
}
