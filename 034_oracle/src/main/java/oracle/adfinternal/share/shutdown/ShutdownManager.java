/*
 * Hands out one ShutdownManager per application key, stored in a ConcurrentHashMap taken from a
 * MultiTenantStorage. It also resolves that key from the MDS instance application name.
 * ShutdownContext calls getApplicationKey too, so managers and events agree on the same key.
 */
package oracle.adfinternal.share.shutdown;

import java.beans.Beans;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.adf.share.mt.util.MultiTenantStorage;
import oracle.adfinternal.share.config.JRFApplicationHelper;

public abstract class ShutdownManager
{
  protected final static Logger logger = Logger.getLogger(ShutdownManager.class.getName());

  protected final String                      applicationKey;

  private final static MultiTenantStorage<ConcurrentHashMap<String, ShutdownManager>> managers = 
    new MultiTenantStorage<ConcurrentHashMap<String, ShutdownManager>>()
    {
      @Override
      protected ConcurrentHashMap<String, ShutdownManager> initialValue()
      {
        return new ConcurrentHashMap<String, ShutdownManager>();
      }
    };

  /**
   * The check, then putIfAbsent, then a second get together ensure that racing callers all receive
   * the single stored instance. A losing thread's extra ShutdownManagerImpl is simply discarded.
   */
  public static ShutdownManager getInstance()
  {
    String appKey = ShutdownManager.getApplicationKey();
    ConcurrentHashMap<String, ShutdownManager> mgrMap = managers.get();
    ShutdownManager mgr = mgrMap.get(appKey);
    if (mgr == null)
    {
      mgrMap.putIfAbsent(appKey, new ShutdownManagerImpl(appKey));
    }
    return mgrMap.get(appKey);
  }

  protected ShutdownManager(final String applicationKey)
  {
    this.applicationKey = applicationKey;
  }

  public abstract void addListener(ShutdownListener listener);

  /**
   * Returns the MDS application name when it is non-empty. If it is null, empty or the lookup
   * throws, it logs a WARNING outside design time and returns "defaultApplicationName". All such
   * applications then share one key.
   */
  static String getApplicationKey()
  {
    String appKey;
    Throwable tt = null;
    try
    {
      appKey = JRFApplicationHelper.getMDSInstanceAppName();
      if (appKey != null &&
          appKey.length() > 0)
      {
        return appKey;
      }
    }
    catch (Throwable t)
    {
      tt = t;
    }

    if (!Beans.isDesignTime() && logger.isLoggable(Level.WARNING))
    {
      // Logs the caught cause if there was one; otherwise a fresh Throwable records the stack of
      // the caller.
      logger.log(Level.WARNING, "", tt != null ? tt : new Throwable("DIAGNOSTIC AID"));
    }
    return "defaultApplicationName";
  }
}
