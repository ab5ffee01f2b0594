/*
 * Base class that resolves the MDS instance, ADF configuration, locale and metadata package prefix
 * for one logical application. The public getMDSInstance() builds an instance name from the
 * application and the current tenant, then hands it to the overridable getMDSInstance(String).
 * Subclasses fall back to other sources when that lookup returns null. Instances are shared
 * through a static, synchronized LRU map created with size 4. Every call to getAdfContext must be
 * followed by close(), which restores the previous ADF context only if this object installed one.
 */
package oracle.as.scheduler.metadata.mds.helper;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;

import oracle.adf.share.ADFConfig;
import oracle.adf.share.ADFContext;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.metadata.MetadataNamespaceParamsUtil;
import oracle.as.scheduler.platform.wls.WLSMTUtils;
import oracle.as.scheduler.translation.SimpleLRUCache;
import oracle.mds.core.MDSInstance;

public abstract class MetadataServiceContext
{
  private static final String TRC_LOGGER_NAME = MetadataServiceContext.class.getName();
  private static final String TRC_CLASS_NAME = MetadataServiceContext.class.getName();
 
  public static final String ESSAPP_ROOT_PACKAGE = "/oracle/as/ess/essapp";

  public static final String ESSAPP_CUSTOM_PACKAGE =
      MetadataServiceContext.ESSAPP_ROOT_PACKAGE + "/custom";

  public static final String ESSAPP_INTERNAL_PACKAGE =
      MetadataServiceContext.ESSAPP_ROOT_PACKAGE + "/internal";

  /**
   * Shared by every context object and subclass in the JVM, and keyed by MDS instance name.
   */
  protected static Map<String, MDSInstance> mdsInstanceMap = Collections.synchronizedMap(
                                                                new SimpleLRUCache<String, MDSInstance>(4));

  /**
   * Holds the ADF context that was active before getAdfContext installed a new one; close()
   * restores it while the flag below is set.
   */
  private ADFContext m_oldAdfContext = null;
  private boolean m_shouldResetAdfContext = false;

  @Deprecated
  public static final String ESS_APP_PACKAGE_PREFIX =
    ESSAPP_ROOT_PACKAGE;

  @Deprecated
  public static final String ESS_APP_PACKAGE_PREFIX_WA =
    ESSAPP_CUSTOM_PACKAGE;

  private final String m_logicalAppName;
  private final String m_packagePrefixOverride;
  private final boolean m_needReevaluateSubject;
  private final boolean m_isInternalThread;
  private EssTracer m_tracer;


  protected MetadataServiceContext(String logicalAppName,
                                   String traceClassName)
  {
    this(logicalAppName,
         null,
         false,
         false,
         traceClassName);
  }

  protected MetadataServiceContext(String logicalAppName,
                                   String packagePrefixOverride,
                                   boolean needReevaluateSubject,
                                   boolean isInternalThread,
                                   String traceClassName)
  {
    m_logicalAppName = logicalAppName;
    m_packagePrefixOverride = packagePrefixOverride;
    m_needReevaluateSubject = needReevaluateSubject;
    m_isInternalThread = isInternalThread;
    m_tracer = EssTracer.getTracer(traceClassName);
  }


  protected EssTracer tracer()
  {
    return m_tracer;
  }

  public final String getLogicalApplicationName()
  {
    return m_logicalAppName;
  }

  public final boolean needReevaluateSubject()
  {
    return m_needReevaluateSubject;
  }

  public final boolean isInternalThread()
  {
    return m_isInternalThread;
  }

  /**
   * Uses the override when one was given. Otherwise, for application "ESSAPP", the prefix is
   * looked up by the custom package path. The result is never null; with no prefix found it is "".
   */
  public final String getPackagePrefix()
  {
    String packagePrefix = m_packagePrefixOverride;
    if ((null == packagePrefix) &&
         "ESSAPP".equals(getLogicalApplicationName()))
    {
      packagePrefix = MetadataNamespaceParamsUtil.get(ESSAPP_CUSTOM_PACKAGE);
    }

    if (null == packagePrefix)
    {
      packagePrefix = "";
    }
    return packagePrefix;
  }

  /**
   * With prefix "/p", the name "a/b" becomes "/a/b" and then "/p/a/b". A null name yields the
   * prefix itself. "/", names already carrying the prefix, and names under either ESS app root are
   * returned unchanged. With an empty prefix every name starts with it, so every name is returned
   * unchanged.
   */
  public final String addPackagePrefix(String packageName)
  {
    String packagePrefix = getPackagePrefix();

    if (null == packageName)
    {
      packageName = packagePrefix;
    }
    else if (!packageName.startsWith(packagePrefix) &&
             !packageName.equals("/") &&
             !packageName.startsWith(ESSAPP_ROOT_PACKAGE) &&
             !packageName.startsWith("/tenant/oracle/as/ess/essapp"))
    {
      if (!packageName.startsWith("/"))
      {
        packageName = "/" + packageName;
      }
      packageName = packagePrefix + packageName;
    }
    return packageName;
  }

  public final MDSInstance getMDSInstance() throws Exception
  {
    return getMDSInstance(getMDSInstanceName());
  }

	public final ADFConfig getAdfConfig() throws Exception {
		ADFContext context = getAdfContext();
		ADFConfig adfConfig = null;

		if (context != null) {
			adfConfig = context.getADFConfig();
		}

		// close() runs right after reading the configuration, so any ADF context installed for
		// this call is reset before returning.
		close();

		return adfConfig;
	}

	protected final String getMDSInstanceName() {
		final String TRC_PREFIX = "ESS_";
		final String TRC_SUFFIX = "_MDSInstance";
		// For application "A" and tenant "T" this gives "ESS_A$T_MDSInstance".
		return TRC_PREFIX + getLogicalApplicationName() + "$"
				+ WLSMTUtils.getCurrentTenantName() + TRC_SUFFIX;

	}

  protected MDSInstance getMDSInstance(String mdsInstanceName)
    throws Exception
  {
    final String methodName = "super.getMDSInstance"; // NOI18N

    // Look up the registered MDSInstance first, then the local cache
    MDSInstance mdsInstance = MDSInstance.getInstance(mdsInstanceName);
      if (null==mdsInstance)
        mdsInstance = MetadataServiceContext.mdsInstanceMap.get(mdsInstanceName);
      if (null != mdsInstance && mdsInstance.isReleased())
      {
        if (tracer().isLoggable(Level.FINE))
        {
          tracer().log(Level.FINE,
                       TRC_CLASS_NAME,
                       methodName,
                       "mdsInstance released " + mdsInstance); // NOI18N
        }
        mdsInstance = null;
        MetadataServiceContext.mdsInstanceMap.remove(mdsInstanceName);
      }
    return mdsInstance;
  }

  protected Locale getDefaultLocale() throws Exception
  {
    ADFContext context = getAdfContext();
    Locale locale = null;

    if (context != null)
    {
      locale = context.getLocale();
    }

    close();

    return locale;
  }

  /**
   * When an ADF context already exists, it is reused and left untouched by close(). Otherwise a
   * new context is initialized and the previous one saved for close(). A second call before
   * close() finds the installed context and keeps the saved previous one.
   */
  protected ADFContext getAdfContext()
    throws Exception
  {
    ADFContext adfContext;
    if (ADFContext.hasCurrent())
    {
      adfContext = ADFContext.findCurrent();
    }
    else
    {
      // Init a new ADFContext
      m_oldAdfContext = ADFContext.initADFContext(null, null, null, null);
      m_shouldResetAdfContext = true;
      adfContext = ADFContext.getCurrent();
    }
    return adfContext;
  }

  /**
   * Clearing the flag makes repeated calls harmless; only the first call after getAdfContext
   * installed a context resets it.
   */
  public void close()
  {
    if (m_shouldResetAdfContext)
    {
      ADFContext.resetADFContext(m_oldAdfContext);
      m_shouldResetAdfContext = false;
    }
  }

  public static boolean requireEssAppMdsInstance(String logicalAppName)
  {
    // Uses an exact, case-sensitive match against the configured list of application names.
    for (String appName: MetadataNamespaceParamsUtil.SYS_PROPERTY_FUNC_TEST_APPLICATIONS_REQUIRING_ESSAPP_MDSINSTANCE)
    {
      if (logicalAppName.equals(appName))
      {
        return true;
      }
    }
    return false;
  }

  boolean validMDSInstance(MDSInstance mdsInstance)
  {
    // The check is a substring test: any unreleased instance whose name contains the logical
    // application name qualifies.
    return !mdsInstance.isReleased() && mdsInstance.getName().contains(m_logicalAppName);
  }

  static void cacheMDSInstance(String key, MDSInstance mdsInstance)
  {
    EssTracer tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    // Stores the instance only when the key is absent and the instance's own name equals the key,
    // ignoring case; a mismatch is just logged at FINE.
    if (!mdsInstanceMap.containsKey(key))
    {
      if (mdsInstance.getName().equalsIgnoreCase(key))
      {
        mdsInstanceMap.put(key, mdsInstance);
      }
      else
      {
        if (tracer.isLoggable(Level.FINE))
        {
          tracer.log(Level.FINE, "cacheMDSInstance: Found an indifferent key and MDSInstance:"+ key );
        }

      }
    }
    // This message is logged whether or not the instance was actually stored.
    if (tracer.isLoggable(Level.FINE))
    {
      tracer.log(Level.FINE, "Cached MDSInstance in context of " + key);
    }
  }
}
