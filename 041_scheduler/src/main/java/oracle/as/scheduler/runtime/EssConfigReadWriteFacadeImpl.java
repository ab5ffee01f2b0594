/*
 * Gives write access to the scheduler configuration of one application and process group, on top
 * of the read-only facade it extends. The static factory builds the configuration object, chaining
 * an app-specific one onto the base "ESSAPP" one when the app differs, and runs an existence check
 * before returning it. Each mutator needs an open customization session: beginCustomization takes
 * a lock shared by every facade with the same app and process group through a static map; then
 * come the changes and persistCustomization, and endCustomization releases the lock. Each change
 * goes to the underlying configuration and, when auditing is enabled for that event class, is also
 * logged as an audit event.
 */
package oracle.as.scheduler.runtime;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import oracle.as.scheduler.ConstraintException;
import oracle.as.scheduler.audit.EssAuditEvent;
import oracle.as.scheduler.audit.EssAuditor;
import oracle.as.scheduler.audit.EssConfigChangeEvent;
import oracle.as.scheduler.core.ClusterMode;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.internal.EssInstance;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;

/**
 * The implementation of EssConfigReadWriteFacade
 */
class EssConfigReadWriteFacadeImpl
  extends EssConfigFacadeImpl
  implements EssConfigReadWriteFacade
{
    /**************************************
    **** Static Data Members
    **************************************/

    /**
     * Holds locks associated with apps.  The key is the app name and the
     * process group, joined by a colon.
     */
    private static Map<String, Lock> s_appLocks = new HashMap<String, Lock>();


    /**************************************
    **** Static Methods
    **************************************/

    /**
     * Get an instance of EssConfigReadWriteFacade.
     *
     * @param runtimeStore
     * @param rsContext
     * @param appName
     * @param processGroup
     * @return An EssConfigReadWriteFacade instance.
     * @throws EssCoreException
     */
    static EssConfigReadWriteFacade getEssConfigReadWriteFacade(
                                       RuntimeStore runtimeStore,
                                       RuntimeServiceContext rsContext,
                                       String appName, String processGroup)
      throws EssCoreException
    {
        // Null names fail fast with a bare NullPointerException, before any configuration object
        // is built.
        if (null == appName || null == processGroup)
        {
            // Check application name and process group.
            throw new NullPointerException();
        }

        if (null == runtimeStore || null == rsContext)
        {
            // Check runtime store and service context.
            throw new NullPointerException();
        }

        // The base configuration is always built under the name "ESSAPP" with the caller's process
        // group, so it sits at the bottom of every facade's chain.
        AppEssReadWriteConfig baseEssConfig =
             new AppEssReadWriteConfigImpl(
                 runtimeStore, rsContext, "ESSAPP", processGroup);

        EssConfigReadWriteFacadeImpl facade = null;
        // For "ESSAPP" itself the base is used alone. For any other app, e.g. app "X" in group
        // "G", the X:G configuration is linked onto ESSAPP:G and the linkTogether result is cast
        // back to the writable type.
        if ("ESSAPP".equals(appName)) {
            facade = new EssConfigReadWriteFacadeImpl(baseEssConfig);
        }
        else {
            AppEssReadWriteConfig appEssConfig =
                     new AppEssReadWriteConfigImpl(
                         runtimeStore, rsContext, appName, processGroup);
            appEssConfig = (AppEssReadWriteConfig)
                AppEssConfigImpl.linkTogether(baseEssConfig, appEssConfig);
            facade = new EssConfigReadWriteFacadeImpl(appEssConfig);
        }
        
        // The existence check is run with true before the facade is handed out.
        facade.checkConfigExists(true);

        return facade;
    }

    /**************************************
    **** Instance Members
    **************************************/

    /**
     * The application and process group that are associated with the app lock.
     */
    private String m_appLockKey = null;

    /**
     * Is customization session being in progress?
     */
    private AtomicBoolean mInSession = new AtomicBoolean(false);

    /**************************************
    **** Constructors
    **************************************/
    /**
     * Package-private constructor
     *
     * @param appEssConfig
     */
    EssConfigReadWriteFacadeImpl(AppEssReadWriteConfig appEssConfig)
    {
        // The lock key is read back from the configuration after super stores it, so these two
        // lines must stay in this order; app "X" and group "G" give "X:G", and every facade for
        // that pair shares one lock.
        super(appEssConfig);
        m_appLockKey = getAppName() + ":" + getProcessGroup();
    }

    /**
     * Casts the configuration held by the parent back to the writable type that the constructor
     * accepted.
     */
    private AppEssReadWriteConfig _getAppEssConfig()
    {
        return (AppEssReadWriteConfig)getAppEssConfig();
    }


    /**************************************
    **** Public Methods
    **************************************/

    // -------------------------------
    // App Level Properties
    //--------------------------------
    @Override
    public void updateAppProperty(String propertyName, String value)
      throws EssCoreException 
    {
        // Delegates with null ccwKeys.
        updateAppProperty(propertyName, value, null);
    }

    @Override
    public void updateAppProperty(String propertyName, String value, 
                                  List<String> ccwKeys) 
      throws EssCoreException 
    {
        // The session check comes first, so outside a session nothing is written and no audit
        // event is raised.
        _assertInTrans();
        _getAppEssConfig().updateProperty(PropertyType.APP, propertyName, value, ccwKeys);

        // The audit event is built only when auditing is enabled for this event class. It is
        // logged after the write returns, so a write that throws is never audited.
        if (EssAuditor.isEnabled(EssConfigChangeEvent.EssConfigUpdate.class)) 
        {
            EssAuditEvent ev = new EssConfigChangeEvent.EssConfigUpdate(
                                     propertyName, value, PropertyType.APP);
            EssAuditor.log(ev);
        }
    }

    @Override
    public void addAppProperty(String propertyName, String value)
      throws EssCoreException 
    {
        // Delegates with null ccwKeys.
        addAppProperty(propertyName, value, null);
    }

    @Override
    public void addAppProperty(String propertyName, String value, 
                               List<String> ccwKeys) 
      throws EssCoreException 
    {
        _assertInTrans();
        // Writes through addProperty rather than updateProperty and is audited as an Add event.
        _getAppEssConfig().addProperty(PropertyType.APP, propertyName, value, ccwKeys);

        if (EssAuditor.isEnabled(EssConfigChangeEvent.EssConfigAdd.class)) 
        {
            EssAuditEvent ev = new EssConfigChangeEvent.EssConfigAdd(
                                     propertyName, value, PropertyType.APP);
            EssAuditor.log(ev);
        }
    }

    @Override
    public void deleteAppProperty(String propertyName)
      throws EssCoreException 
    {
        _assertInTrans();
        // The Delete audit event carries only the property name and type, not a value.
        _getAppEssConfig().deleteProperty(PropertyType.APP, propertyName);

        if (EssAuditor.isEnabled(EssConfigChangeEvent.EssConfigDelete.class)) 
        {
            EssAuditEvent ev = new EssConfigChangeEvent.EssConfigDelete(
                                     propertyName, PropertyType.APP);
            EssAuditor.log(ev);
        }
    }

    @Override
    public void uncustomizeAppProperty(String propertyName)
      throws EssCoreException
    {
        _assertInTrans();
        // Audited as an Uncustomize event carrying only the name and type.
        _getAppEssConfig().uncustomizeProperty(PropertyType.APP, propertyName);

        if (EssAuditor.isEnabled(EssConfigChangeEvent.EssConfigUncustomize.class))
        {
            EssAuditEvent ev = new EssConfigChangeEvent.EssConfigUncustomize(
                                     propertyName, PropertyType.APP);
            EssAuditor.log(ev);
        }
    }

    // -------------------------------
    // Ess Level Properties
    //--------------------------------
    @Override
    public void deleteEssProperty(EssPropertyEnum property)
      throws EssCoreException 
    {
        _assertInTrans();
        // ESS-level properties are keyed by the enum constant's name(), so renaming a constant
        // changes the key that is written.
        String propName = property.name();
        _getAppEssConfig().deleteProperty(PropertyType.ESS, propName);

        if (EssAuditor.isEnabled(EssConfigChangeEvent.EssConfigDelete.class)) 
        {
            EssAuditEvent ev = new EssConfigChangeEvent.EssConfigDelete(
                                     propName, PropertyType.ESS);
            EssAuditor.log(ev);
        }
    }

    @Override
    public void uncustomizeEssProperty(EssPropertyEnum property)
      throws EssCoreException
    {
        _assertInTrans();
        String propName = property.name();
        // Same pattern as the delete above, with the Uncustomize event.
        _getAppEssConfig().uncustomizeProperty(PropertyType.ESS, propName);

        if (EssAuditor.isEnabled(EssConfigChangeEvent.EssConfigUncustomize.class))
        {
            EssAuditEvent ev = new EssConfigChangeEvent.EssConfigUncustomize(
                                     propName, PropertyType.ESS);
            EssAuditor.log(ev);
        }
    }

    /**
     * Convenience method for setting the value of an Ess property.
     *
     * @param propertyName
     * @param value
     * @throws EssCoreException
     */
    private void _setEssPropertyValue(EssPropertyEnum propertyName, String value)
                 throws EssCoreException
    {
        // This helper checks the session itself, so every ESS setter is rejected outside a session
        // even without its own check.
        _assertInTrans();
        String propName = propertyName.name();
        // ESS properties are always written with type ESS and null ccwKeys.
        _getAppEssConfig().updateProperty(PropertyType.ESS, propName, value, null);

        if (EssAuditor.isEnabled(EssConfigChangeEvent.EssConfigUpdate.class))
        {
            EssAuditEvent ev = new EssConfigChangeEvent.EssConfigUpdate(
                                     propName, value, PropertyType.ESS);
            EssAuditor.log(ev);
        }
    }

    /**
     * Convenience method for add a property to an Ess configuration property.
     *
     * @param propertyName
     * @param value
     * @throws EssCoreException
     */
    private void _addEssPropertyValue(EssPropertyEnum propertyName, 
                                      String value)
                 throws EssCoreException
    {
        _assertInTrans();
        String propName = propertyName.name();
        _getAppEssConfig().updateProperty(PropertyType.ESS, propName, value, null);

        // Audited as an Add event, which is what distinguishes this helper from the set helper in
        // the audit trail.
        if (EssAuditor.isEnabled(EssConfigChangeEvent.EssConfigAdd.class))
        {
            EssAuditEvent ev = new EssConfigChangeEvent.EssConfigAdd(
                                     propName, value, PropertyType.ESS);
            EssAuditor.log(ev);
        }
    }

    @Override
    public void addRequestFileDirectory(String value)
      throws EssCoreException 
    {
        _assertInTrans();
        _addEssPropertyValue(EssPropertyEnum.RequestFileDirectory, value);
    }

    @Override
    public void addIsRequestFileDirShareable(boolean share)
      throws EssCoreException 
    {
        _assertInTrans();
        // The boolean is stored as its string form, "true" or "false".
        _addEssPropertyValue(EssPropertyEnum.RequestFileDirectoryShared, 
                             Boolean.toString(share));
    }

    public void addClusterMode(ClusterMode mode)
      throws EssCoreException
    {
        _assertInTrans();
        // The mode is stored through toString(); a null mode throws NullPointerException here,
        // after the session check.
        _addEssPropertyValue(EssPropertyEnum.ClusterMode, mode.toString());
    }

    @Override
    public void addPerlCommand(String value)
      throws EssCoreException 
    {
        _assertInTrans();
        _addEssPropertyValue(EssPropertyEnum.PerlCommand, value);
    }

    @Override
    public void addEssCallbackClientSecurityPolicyURI(
                    String securityPolicyUri)
      throws EssCoreException 
    {
        _assertInTrans();
        _addEssPropertyValue(EssPropertyEnum.EssCallbackClientSecurityPolicyURI, 
                             securityPolicyUri);
    }

    @Override
    public void addHostingAppPolicyStripe(String policyStripe)
                  throws EssCoreException
    {
        _assertInTrans();
        _addEssPropertyValue(EssPropertyEnum.HostingAppPolicyStripe, 
                             policyStripe);
    }

    @Override
    public void addFADataSecurityPolicyOverrides(String desiredOrderOfPolices)
                  throws EssCoreException
    {
        _assertInTrans();
        _addEssPropertyValue(EssPropertyEnum.FADataSecurityPolicyOverrides,
                             desiredOrderOfPolices);
    }

    @Override
    public void addFirstRetryInterval(int value)
      throws EssCoreException
    {
        _assertInTrans();
        // Stored as decimal text, e.g. 30 becomes "30"; no range check is made here, so -5 is
        // stored as "-5".
        _addEssPropertyValue(EssPropertyEnum.FirstRetryInterval, 
                             Integer.toString(value));
    }

    @Override
    public void addFollowOnRetryBaseInterval(int value)
      throws EssCoreException
    {
        _assertInTrans();
        _addEssPropertyValue(EssPropertyEnum.FollowOnRetryBaseInterval, 
                             Integer.toString(value));
    }

    @Override
    public void setRequestFileDirectory(String value)
      throws EssCoreException 
    {
        _assertInTrans();
        _setEssPropertyValue(EssPropertyEnum.RequestFileDirectory, value);
    }

    @Override
    public void setIsRequestFileDirShareable(boolean share)
      throws EssCoreException 
    {
        _assertInTrans();
        _setEssPropertyValue(EssPropertyEnum.RequestFileDirectoryShared,
                             Boolean.toString(share));
    }

    public void setClusterMode(ClusterMode mode)
      throws EssCoreException
    {
        _assertInTrans();
        _setEssPropertyValue(EssPropertyEnum.ClusterMode, mode.toString());
    }

    @Override
    public void setPerlCommand(String value)
      throws EssCoreException 
    {
        _assertInTrans();
        _setEssPropertyValue(EssPropertyEnum.PerlCommand, value);
    }

    @Override
    public void setEssCallbackClientSecurityPolicyURI(
                    String securityPolicyUri)
      throws EssCoreException 
    {
        _assertInTrans();
        _setEssPropertyValue(EssPropertyEnum.EssCallbackClientSecurityPolicyURI,
                             securityPolicyUri);
    }

    @Override
    public void setHostingAppPolicyStripe(String policyStripe)
                  throws EssCoreException
    {
        _assertInTrans();
        _setEssPropertyValue(EssPropertyEnum.HostingAppPolicyStripe, 
                             policyStripe);
    }

    @Override
    public void setFADataSecurityPolicyOverrides(String desiredOrderOfPolices)
                  throws EssCoreException
    {
        _assertInTrans();
        _setEssPropertyValue(EssPropertyEnum.FADataSecurityPolicyOverrides,
                             desiredOrderOfPolices);
    }

    @Override
    public void setFirstRetryInterval(int value)
      throws EssCoreException
    {
        _assertInTrans();
        _setEssPropertyValue(EssPropertyEnum.FirstRetryInterval, 
                             Integer.toString(value));
    }

    @Override
    public void setFollowOnRetryBaseInterval(int value)
      throws EssCoreException
    {
        _assertInTrans();
        _setEssPropertyValue(EssPropertyEnum.FollowOnRetryBaseInterval, 
                             Integer.toString(value));
    }

    /**
     * Begin to customize configuration for an app.
     *
     * @throws ConstraintException when another customization session is in
     *         progress for the app.
     */
    @Override
    public void beginCustomization() throws ConstraintException
    {
        Lock lock = null;

        // The map is a plain HashMap, so get-or-create runs under its monitor; that way two
        // threads asking for the same key receive the same lock. Entries are never removed, so the
        // map gains one entry per distinct key.
        synchronized (s_appLocks)
        {
            lock = s_appLocks.get(m_appLockKey);
            if (lock == null)
            {
                lock = new ReentrantLock();
                s_appLocks.put(m_appLockKey, lock);
            }
        }

        // Wait 5 seconds for lock acquisition.
        try
        {
            // Waits at most five seconds. The lock is reentrant, so a thread that already holds it
            // succeeds at once and its hold count rises.
            if (!lock.tryLock(5L, TimeUnit.SECONDS))
            {
                // Waited for too long, give up
                String msg =
                  "Unable to acquire lock to customize configuration for " +
                   "application " + getAppName() + ".";
                throw new ConstraintException(msg);
            }
        }
        catch (InterruptedException e)
        {
            // An interrupt while waiting is reported as the same ConstraintException, with the
            // InterruptedException as its cause.
            String msg =
              "Unable to acquire lock to customize configuration for " +
               "application " + getAppName() + ".";
            throw new ConstraintException(msg, e);
        }
        
        // The session flag is set only after the lock is held. The flag belongs to this facade,
        // while the lock is shared per key.
        mInSession.set(true);
    }

    /**
     * Finish the customization session
     */
    @Override
    public void endCustomization()
    {
        // The flag is cleared first, so this facade's mutators are refused from here on.
        mInSession.set(false);
        Lock lock = null;

        synchronized (s_appLocks)
        {
            // Only the lookup needs the map's monitor; unlocking happens outside it so the map is
            // not held while releasing.
            lock = s_appLocks.get(m_appLockKey);
        }
        // The lock is null only when no beginCustomization has run for this key. unlock must come
        // from the thread that took the lock (ReentrantLock throws IllegalMonitorStateException
        // otherwise), and one call releases only one hold.
        if (lock != null)
        {
            lock.unlock();
        }
    }

    /**
     * Invalidate cache for configuration of the app
     */
    @Override
    public void invalidateCache() throws EssCoreException
    {
        String appName = getAppName();
        String processGroup = getProcessGroup();
        // Invalidation goes through the process-wide EssInstance application manager, keyed by app
        // name and process group, rather than through this facade's configuration.
        EssInstance.get().getApplicationManager().
                       invalidateEssConfigInfo(appName, processGroup);
    }

    private void _assertInTrans() throws EssCoreException
    {
      // Checks only this facade's flag; the shared lock is not consulted here.
      if (!mInSession.get())
      {
        String exm = "Customization session is not in progress for application "
                     + getAppName() + ".";
        throw new EssCoreException(exm);
      }
    }


    @Override
    public void wipeOffCustomization()
      throws EssCoreException, ConstraintException
    {
        // Opens a session only if none is open. startedTrans records that, so the finally block
        // closes only a session this method opened and leaves a caller's session running.
        boolean startedTrans = false;
        if (!mInSession.get())
        {
            startedTrans = true;
            // If the lock cannot be taken within five seconds, ConstraintException propagates and
            // nothing is wiped.
            beginCustomization();
        }

        try
        {
            // If the wipe throws, the cache is not invalidated, but the finally block still ends
            // any session opened here.
            _getAppEssConfig().wipeOffCustomization();
            invalidateCache();
        }
        finally
        {
            if (startedTrans)
            {
                endCustomization();
            }
        }
    }

    @Override
    public void persistCustomization()
      throws EssCoreException
    {
      // Unlike wipeOffCustomization, this needs the caller's session and does not end it; the
      // caller must still call endCustomization to release the lock.
      _assertInTrans();
      _getAppEssConfig().persistCustomization();
      // Invalidation follows the write, so cached configuration for this app and process group is
      // dropped only once persisting has returned.
      invalidateCache();
    }

}
