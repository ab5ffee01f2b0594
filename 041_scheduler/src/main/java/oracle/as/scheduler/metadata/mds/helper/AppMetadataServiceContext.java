/*
 * Resolves the MDS instance for a logical application. The inherited lookup is tried first; if it
 * finds nothing, the instance held by the ADF context is used. A fallback instance is stored in
 * the shared instance map only when no entry exists for its name and it passes validMDSInstance.
 * Each fallback opens the ADF context and closes it in a finally block.
 */
package oracle.as.scheduler.metadata.mds.helper;

import java.util.logging.Level;

import oracle.adf.share.ADFContext;
import oracle.mds.core.MDSInstance;

class AppMetadataServiceContext extends MetadataServiceContext
{
  private static final String TRC_LOGGER_NAME =
    AppMetadataServiceContext.class.getName();
  private static final String TRC_CLASS_NAME =
    AppMetadataServiceContext.class.getName();

  AppMetadataServiceContext(String logicalAppName)
  {
    // This shorter constructor uses no package prefix override, no subject re-evaluation and a
    // non-internal thread.
    this(logicalAppName,
         null,
         false,
         false);
  }

  AppMetadataServiceContext(String logicalAppName,
                            String packagePrefix,
                            boolean needReevaluateSubject,
                            boolean isInternalThread)
  {
    super(logicalAppName,
          packagePrefix,
          needReevaluateSubject,
          isInternalThread,
          TRC_LOGGER_NAME);
  }

  protected MDSInstance getMDSInstance(String mdsInstanceName)
    throws Exception
  {
    final String methodName = "getMDSINstance";
    // The FINE check is read once, so that entering and exiting are traced as a pair.
    boolean logEnterExit = tracer().isLoggable(Level.FINE);
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME,
                        methodName,
                        mdsInstanceName);
    }
    MDSInstance mdsInstance;

    mdsInstance = super.getMDSInstance(mdsInstanceName);
    if (null == mdsInstance)
    {
      if (tracer().isLoggable(Level.FINE))
      {
        tracer().log(Level.FINE,
                     TRC_CLASS_NAME,
                     methodName,
                     "MDS Instance null: " + mdsInstanceMap + " CL:" +
                     this.getClass().getClassLoader() + " CLTC: " +
                     Thread.currentThread().getContextClassLoader() + " mdsInstance : "+mdsInstanceName);
        // This INFO line is written only when FINE logging is enabled, because it sits inside the
        // FINE check.
        tracer().log(Level.INFO,
                     TRC_CLASS_NAME,
                     methodName,
                     "Creating MDSInstance via ADFContext.");
      }

      try
      {
        ADFContext adfContext;
        // getAdfContext may install a temporary ADF context. The finally block calls close(),
        // which restores the previous context, so the instance is both read and cached while the
        // temporary context is active.
        adfContext = getAdfContext();

          mdsInstance =
              (MDSInstance)adfContext.getMDSInstanceAsObject();

          if (tracer().isLoggable(Level.FINEST))
          {
              StringBuilder sb = new StringBuilder(50);
              sb.append(": mdsInstanceMap = ").append(mdsInstanceMap);
              sb.append("Created MDS instance").append(mdsInstance);
              sb.append(" for ").append(mdsInstanceName);

              tracer().log(Level.FINEST,
                           TRC_CLASS_NAME, methodName,
                           sb.toString());
          }

          // Caching requires that no entry already exists for this name and that the instance is
          // unreleased and its name contains the logical application name. For example, an
          // instance named "ESS_A$T_MDSInstance" qualifies for application "A".
          if (!mdsInstanceMap.containsKey(mdsInstanceName) && validMDSInstance(mdsInstance))
          {
            mdsInstanceMap.put(mdsInstanceName, mdsInstance);
        }
      }
      finally
      {
        close();
      }
    }

    if (logEnterExit)
    {
      StringBuilder sb = new StringBuilder(50);
      sb.append("mdsInstance = ").append(mdsInstance);
      sb.append(", name = ").append(mdsInstanceName);
      tracer().exiting(TRC_CLASS_NAME,
                       methodName,
                       sb.toString());
    }
    // The result can be null when neither the base lookup nor the ADF context supplies an
    // instance.
    return mdsInstance;
  }
}
