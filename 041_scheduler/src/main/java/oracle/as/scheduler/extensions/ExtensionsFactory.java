/*
 * Chooses the JobContextExtensions implementation for a request. The three-argument method asks
 * InternalUtils whether the request mode and parameters call for extensions, then delegates to the
 * boolean overload. When true, a fixed class name is loaded through the current thread's context
 * class loader and built with its public no-arg constructor; when false, a new core instance is
 * returned. Each call creates a fresh object, so no state is shared between callers.
 */
package oracle.as.scheduler.extensions;

import java.lang.reflect.Constructor;

import oracle.as.scheduler.RequestMode;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.InternalUtils;
import oracle.as.scheduler.localization.EssMessages;

/**
 * Manages creation of the appropriate extensions object as needed. When extensions
 * are requested, the extensions class is loaded through the context class loader;
 * otherwise the core extensions are used.
 */
public class ExtensionsFactory {

  private static final String CP_JOB_CTXT_EXTENSIONS_CLASS   = "oracle.apps.fnd.applcp.request.exec.ExtJobContext";
  
  public static JobContextExtensions getJobContextExtensions( EssMessages essMessages, RequestMode requestMode, RequestParameters params ) throws EssCoreException {
    boolean useExtensions = InternalUtils.useJobContextExtensions( requestMode, params );
    return getJobContextExtensions( essMessages, useExtensions ); 
  }

  public static JobContextExtensions getJobContextExtensions( EssMessages essMessages, boolean useExtensions ) throws EssCoreException {
    JobContextExtensions ext = null;
    if (useExtensions) {
      // The mode passed here is used only to build the error message if instantiation fails. The
      // cast sits outside the try, so a loaded class that does not implement the interface
      // surfaces as ClassCastException.
      ext = (JobContextExtensions) instantiateClass( essMessages,
                                                     CP_JOB_CTXT_EXTENSIONS_CLASS, 
                                                     RequestMode.Extended);
    } 
    else {
      ext = new CoreJobContextExtensions();
    }
    return ext;
  }
  
  public static String getNonDefaultExtensionClassName() {
    return CP_JOB_CTXT_EXTENSIONS_CLASS;
  }
  
  private static Object instantiateClass( EssMessages essMessages, String className, RequestMode mode ) throws EssCoreException {
    Object classInstance = null;
    ClassLoader cl = Thread.currentThread().getContextClassLoader();
    try {
      Class<?> clazz = cl.loadClass( className );
      Constructor constructor = clazz.getConstructor();
      classInstance = constructor.newInstance();
    } catch ( Throwable t ) {
      String msg = essMessages.exmRpExtClassInstExtErr( className, mode.toString(), t );
      throw new EssCoreException( msg, t );
    }
    return classInstance;
  }

}
