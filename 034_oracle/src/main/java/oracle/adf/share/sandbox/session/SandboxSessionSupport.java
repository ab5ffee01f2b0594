/*
 * Abstract entry point for sandbox session handling. getInstance returns one process-wide
 * implementation, loaded lazily through the sandbox service loader from a provider or built as a
 * fallback. Subclasses implement entering and leaving sandboxes, publish and delete, mode,
 * lifecycle hooks and task parameters. Static accessors expose a per-thread sandbox id and a
 * per-thread refresh flag.
 */
package oracle.adf.share.sandbox.session;

import java.util.Map;

import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.props.ConfigPropertyManager;
import oracle.adf.share.sandbox.SandboxRuntimeSupport;
import oracle.adf.share.sandbox.spi.SandboxSessionSupportProvider;
import oracle.adfinternal.share.sandbox.SandboxServiceLoader;

public abstract class SandboxSessionSupport {
  /**
   * Sentinel initial value of the per-thread sandbox id, so a thread that never set one reads this
   * string instead of null.
   */
  public static final String SB_NOT_SET = "SB_NOT_SET";

  /**
   * Each thread has its own value, starting at SB_NOT_SET, and keeps a value it set until it sets
   * another.
   */
  private static ThreadLocal<String> contextSandboxId =
    new ThreadLocal<String>() {
      @Override
      protected String initialValue() {
        return SB_NOT_SET;
      }
    };
  /**
   * Per-thread refresh flag that starts as FALSE for each thread.
   */
  private static ThreadLocal<Boolean> requestForRefresh =
    new ThreadLocal<Boolean>() {
      @Override
      protected Boolean initialValue() {
        return Boolean.FALSE;
      }
    };

  /**
   * The holder class is initialized on the first getInstance call, so the service lookup runs
   * once, lazily, under the JVM's class-initialization locking.
   */
  private static class DefaultInstanceHolder {
    public static final SandboxSessionSupport INSTANCE =
      getSandboxSessionSupport(SandboxRuntimeSupport.class);
  }


  public static SandboxSessionSupport getInstance() {

    return DefaultInstanceHolder.INSTANCE;
  }

  /**
   * <p>Retrieves the user name in the current execution context.
   * </p>
   *
   * @return String representing the userName.
   */
  public abstract String getUserName();


  /**
   * <p>Retrieves the sandboxId in the current execution context.
   * </p>
   *
   * @return String representing the sandboxId
   */
  public abstract String getSessionSandboxId();

  /**
   * <p>Whether sandboxing functionality is enabled or disabled in this environment
   * based on the "oracle.share.sandbox.enabled" system property.
   * </p>
   * @return {@code true}, if sandboxing functionality is enabled, {@code false} otherwise.
   */
  public boolean isUnified() {
    // Only the exact lowercase "true" enables it; an unset property gives false.
    return "true".equals(System.getProperty("oracle.share.sandbox.enabled"));
  }


  /**
   * The base class tracks no metadata revision, so both revision methods return null unless
   * overridden.
   */
  public String getSessionMetadataRevisionId() {
    return null;
  }

  public String updateSessionMetadataRevision() {
    return null;
  }


  public abstract void enterSandboxSession(String userSandboxId);

  public abstract void exitSandboxSession();

  public abstract void publishSandbox(String userSandboxId);
  public abstract void deleteSandbox(String userSandboxId);

  public abstract String getMode();
  public abstract void setMode(String sandboxModeType);

  public abstract void beforePublish();
  public abstract void afterPublish();

  public abstract void beforeRefresh();
  public abstract void afterRefresh();

  public abstract void beforeDelete();
  public abstract void afterDelete();

  public abstract Map<String, Object> getSandboxTaskParams();
  public abstract void setSandboxTaskParams(Map<String, Object>params);

    private static SandboxSessionSupport getSandboxSessionSupport(Class referenceClass) {

      // Gives the loader the provider type, how to get the service from a provider, the fallback
      // factory, and the class whose loader is used for the fallback.
      return SandboxServiceLoader.getService(new SandboxServiceLoader.ServiceDescriptor<SandboxSessionSupportProvider, SandboxSessionSupport>() {
          public Class<SandboxSessionSupportProvider> getProviderClass() {
            return SandboxSessionSupportProvider.class;
          }

          public SandboxSessionSupport getService(SandboxSessionSupportProvider provider) {
            return provider.getInstance();
          }


          public SandboxSessionSupport newFallbackService() {
            // In apps mode the fallback is the profile-aware FaSandboxSessionSupport; otherwise it
            // is the plain session-scope implementation.
            if (isAppsMode()) {
              return new FaSandboxSessionSupport();
            } else {
              return new SandboxSessionSupportImpl();
            }
          }

          public Class getFallbackClassLoaderFrom() {
             return referenceClass;
          }
        });
    }

    private static boolean isAppsMode() {
      final String APPS_MODE_PROP_NAME = "oracle.fusion.appsMode";
      // The system property wins; the config property manager is asked only when it is unset.
      String pValue = System.getProperty(APPS_MODE_PROP_NAME);
      if (pValue == null) {
        try {
          ConfigPropertyManager cpm = ConfigPropertyManager.getConfigPropertyManager();
          pValue = cpm.getProperty(APPS_MODE_PROP_NAME);
        } catch (Exception e) {
          ADFLogger logger = ADFLogger.createADFLogger(SandboxSessionSupport.class);
          // A failed config lookup is logged and leaves pValue null, which counts as not apps
          // mode.
          logger.warning(e);
        }
      }
      return "true".equals(pValue);
    }

    public static final String getCurrentSandboxId() {
      return contextSandboxId.get();
    }

    public static final synchronized void setCurrentSandboxId(String id) {
      // Affects only the calling thread's value.
      contextSandboxId.set(id);
    }

    public static final Boolean isRequestForRefresh() {
      return requestForRefresh.get();
    }

    public static final synchronized void setRequestForRefresh(Boolean refreshRequest) {
      // Affects only the calling thread's flag.
      requestForRefresh.set(refreshRequest);
    }

    /** Returns the home page URL for the current user.
     * This default implementation returns null.
     */
    public String getHomePageURL() {
       return null;
    }
}
