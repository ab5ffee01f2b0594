/*
 * Resolves the MDS instance for an application. The inherited lookup is tried first, and the ADF
 * context's instance is used when that lookup finds nothing. Unlike the App variant, the fallback
 * instance is never stored in the shared map, so every miss goes back to the ADF context.
 */
package oracle.as.scheduler.metadata.mds.helper;

import java.util.logging.Level;

import oracle.adf.share.ADFContext;
import oracle.mds.core.MDSInstance;

class CurrentMetadataServiceContext extends MetadataServiceContext
{
  private static final String TRC_LOGGER_NAME =
    CurrentMetadataServiceContext.class.getName();
  private static final String TRC_CLASS_NAME =
    CurrentMetadataServiceContext.class.getName();

  CurrentMetadataServiceContext(String applicationName)
  {
    super(applicationName,
          TRC_LOGGER_NAME);
  }

  protected MDSInstance getMDSInstance(String mdsInstanceName)
    throws Exception
  {
    final String methodName = "getMDSInstance"; // NOI18N

    MDSInstance mdsInstance;

    mdsInstance = super.getMDSInstance(mdsInstanceName);
    if (null == mdsInstance)
    {
      try
      {
        if (tracer().isLoggable(Level.FINE))
        {
          tracer().log(Level.FINE,
                       TRC_CLASS_NAME,
                       methodName,
                       "MDS Instance null: " + mdsInstanceMap + " CL:" +
                       this.getClass().getClassLoader() + " CLTC: " +
                       Thread.currentThread().getContextClassLoader() + " mdsInstance : "+mdsInstanceName);
          tracer().log(Level.INFO,
                       TRC_CLASS_NAME,
                       methodName,
                       "Creating MDSInstance via ADFContext.");
        }

        // The ADF context may be installed just for this call; the finally block's close()
        // restores whatever context was active before.
        ADFContext adfContext = getAdfContext();

          mdsInstance =
              (MDSInstance)adfContext.getMDSInstanceAsObject();
      }
      finally
      {
        close();
      }
    }

    // The result is null if neither the base lookup nor the ADF context supplies an instance.
    return mdsInstance;
  }
}
