/*
 * Exposes the scheduler server's persisted configuration as JMX attributes. The constructor opens
 * an internal runtime-store handle and loads the configuration through the EssServerConfigManager,
 * which also fills that manager's cache; if no configuration exists, it writes a default
 * Configuration. Getters read a ConfigurationImpl that is built anew from the manager's cached
 * EssServerConfig on each call. Setters go through setAttribute, which skips unchanged values,
 * validates the edited configuration, passes it to the resource adapter's ConfigListener found
 * through JNDI, and then persists it in its own internal transaction. Failures reach callers as
 * MBeanExceptions whose causes have been copied into chains of plain Exceptions.
 */
package oracle.as.scheduler.adapter.mbeans;

import java.util.Locale;
import java.util.logging.Level;

import javax.management.MBeanException;
import javax.naming.NamingException;

import oracle.as.jmx.framework.annotations.Inject;
import oracle.as.jmx.framework.services.JMXSupport;
import oracle.as.scheduler.NotFoundException;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.adapter.config.ConfigListener;
import oracle.as.scheduler.adapter.config.Configuration;
import oracle.as.scheduler.adapter.config.ConfigurationImpl;
import oracle.as.scheduler.audit.EssAuditor;
import oracle.as.scheduler.audit.RequestProcessorEvent;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.EssServerConfig;
import oracle.as.scheduler.core.InternalDerivedConstants;
import oracle.as.scheduler.core.JndiUtil;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.management.SchedulerConfigMXBean;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.EssServerConfigManager;
import oracle.as.scheduler.runtime.Factory;
import oracle.as.scheduler.runtime.RuntimeStore;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContextFactory;

/**
 * Management interface to the persistent Scheduler configuration.
 * 
 * @see SchedulerConfigMXBean
 * @see oracle.as.scheduler.runtime.EssServerConfigManager
 */
public class EssConfigMXBeanImpl implements SchedulerConfigMXBean
{
    private static final String TRC_CLASS_NAME =
        EssConfigMXBeanImpl.class.getName();
    private static final String TRC_LOGGER_NAME =
        EssConfigMXBeanImpl.class.getName();

    /**
     * Construction needs the runtime store: any failure to read or seed the configuration makes
     * the constructor throw MBeanException.
     */
    public EssConfigMXBeanImpl() throws MBeanException
    {
        initialize();
    }

    @Inject
    public void setJMXSupport(JMXSupport jmxSupport)
    {
        m_jmxSupport = jmxSupport;
    }

    public String getEssGroupName() throws Exception 
    {
        Locale origLocale = null;
        try 
        {
            origLocale =
                EssMessages.getInstance()
                           .switchCurrentThreadLocale(
                               m_jmxSupport.getLocale());
            // The group name comes from the container info, not from the stored configuration.
            return InternalDerivedConstants.getContainerInfo().getProcessGroup();
        }
        finally 
        {
            EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
        }
    }

    public Boolean getDispatcherEnabledState ()
    { 
        System.out.println("ZZ getDispatcherEnabledState");
        return config().getDispatcherEnabled(); 
    }
    
    
    public void setDispatcherEnabledState (Boolean enabled) 
    throws MBeanException
    {
        // Every setter hands its attribute key and value to setAttribute, which compares,
        // validates, notifies and persists them.
        setAttribute(ConfigurationImpl.ConfigAttr.DispatcherEnabled, enabled);
    }
    
    public Integer getDispatcherPollMinimum () 
    { 
        return config().getMinDispatcherInterval(); 
    }
    
    public void setDispatcherPollMinimum (Integer pollMinimum) 
    throws MBeanException
    {
        setAttribute(ConfigurationImpl.ConfigAttr.MinDispatcherInterval, pollMinimum);
    }
    
    public Integer getDispatcherPollMaximum () 
    { 
        return config().getMaxDispatcherInterval(); 
    }
    
    public void setDispatcherPollMaximum (Integer pollMaximum) 
    throws MBeanException
    {
        setAttribute(ConfigurationImpl.ConfigAttr.MaxDispatcherInterval, pollMaximum);
    }
    
    public Boolean getProcessorEnabledState () 
    { 
        return config().getProcessorEnabled(); 
    }
    
    public void setProcessorEnabledState (Boolean enabled) 
    throws MBeanException
    {
        setAttribute(ConfigurationImpl.ConfigAttr.ProcessorEnabled, enabled);
    }
    
    public Integer getProcessorThreads ()
    { 
        return config().getProcessorMaxThreads(); 
    }
    
    public void setProcessorThreads (Integer threads) 
    throws MBeanException
    {
        // The audit is logged after setAttribute returns, even when the value was unchanged and
        // nothing was written; it is not logged if validation or persistence throws.
        setAttribute(ConfigurationImpl.ConfigAttr.ProcessorMaxThreads, threads);
        if (EssAuditor.isEnabled(RequestProcessorEvent.ChangeProcessorThreadCount.class))
        {
            RequestProcessorEvent event = 
                new RequestProcessorEvent.ChangeProcessorThreadCount(threads);
            EssAuditor.log(event);
        }
    }
    
    public Integer getStarvationThreshold ()
    { 
        return config().getStarvationThreshold(); 
    }
    
    public void setStarvationThreshold (Integer starvationThreshold) 
    throws MBeanException
    {
        setAttribute(ConfigurationImpl.ConfigAttr.StarvationThreshold, starvationThreshold);
    }
    
    public Boolean getFirstStart () 
    { 
        return config().getFirstStart(); 
    }
    
    public void setFirstStart (Boolean firstStart) 
    throws MBeanException
    {
        setAttribute(ConfigurationImpl.ConfigAttr.FirstStart, firstStart);
    }

    
    
    
    private void setAttribute (ConfigurationImpl.ConfigAttr attr, Object value) 
    throws MBeanException
    {
        final String methodName = "setAttribute";
        
        if (m_tracer.isLoggable(Level.FINEST))
            m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                          "Setting {0} = {1}", attr, value);

        // config() returns null when the manager holds no cached server configuration, and that
        // case is reported below as a missing configuration for this server and process group.
        ConfigurationImpl config = config();
        
        if (config == null)
        {
            ContainerInfo containerInfo = 
                InternalDerivedConstants.getContainerInfo();
            String serverName = 
                containerInfo.getServerName();
            String processGroup = 
                containerInfo.getProcessGroup();
            String msg = 
                m_messages.exmEssServerConfigNotExist(
                    serverName, processGroup);
            throw createMBeanException(new EssCoreException(msg), msg);
        }
        
        Object oldValue = config.getAttribute(attr);
        // A null value never counts as unchanged, so it always goes through validation and
        // persistence. For example, setting threads to 4 when 4 is already stored returns here
        // without notifying the adapter or writing to the store.
        if (value != null && value.equals(oldValue))
        {
            return; // value not changed
        }
        
        // Set the new value and validate the config
        config.setAttribute(attr, value);
        // Validation comes before notification and persistence, so a rejected value reaches
        // neither the adapter nor the store; the edit exists only in the ConfigurationImpl built
        // for this call.
        validateConfig(config);

        // Notify RA config listeners
        notifyListeners(config);
        
        // Update the persistent config
        updateConfig(config);
         
    } // setAttribute

    
    
    /**
     * Rules checked in order: poll minimum and maximum must not be negative, the minimum must not
     * exceed the maximum, and threads and starvation threshold must not be negative; zero passes
     * every check. For example, a minimum of 10 with a maximum of 5 is rejected.
     */
    private void validateConfig (Configuration config) 
    throws MBeanException
    {
        final int pollMin = config.getMinDispatcherInterval();
        final int pollMax = config.getMaxDispatcherInterval();
        final int maxThreads = config.getProcessorMaxThreads();
        final int starvThreshold = config.getStarvationThreshold();
        
        if (pollMin < 0)
        {
            String msg = 
                "Invalid Poll Minimum : " + pollMin;
            // The one-argument createMBeanException puts the generic update-error message on the
            // MBeanException, so this specific text is visible only in the wrapped cause.
            throw createMBeanException(new RuntimeServiceException(msg));
        }
        
        if (pollMax < 0)
        {
            String msg = 
                "Invalid Poll Maximum : " + pollMax;
            throw createMBeanException(new RuntimeServiceException(msg));
        }
        
        if (pollMin > pollMax)
        {
            String msg = 
                "Poll Minimum is greater than Poll Maximum : " 
                + pollMin + " > " + pollMax;
            throw createMBeanException(new RuntimeServiceException(msg));
        }
        
        if (maxThreads < 0)
        {
            String msg = 
                "Invalid Threads : " + maxThreads;
            throw createMBeanException(new RuntimeServiceException(msg));
        }
        
        if (starvThreshold < 0)
        {
            String msg = 
                "Invalid StarvationThreshold : " + starvThreshold;
            throw createMBeanException(new RuntimeServiceException(msg));
        }
        // All validations have passed
    } // validateConfig
    
    
    /**
     * Called by every getter and by setAttribute. configMgr() is set during construction, so this
     * depends on initialize having completed.
     */
    private synchronized ConfigurationImpl config() 
    {
        ConfigurationImpl config = null;
        // Built from the cached ess server config
        EssServerConfig essConfig = configMgr().getConfigCache();
        if (essConfig != null)
        {
            config = new ConfigurationImpl(essConfig);
        }
        return config;
    }

    private void initialize () 
    throws MBeanException
    {
        m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
        m_messages = EssMessages.getInstance();
        EssServerConfig config = null;
        RuntimeStore rtStore = null;
        RuntimeServiceHandle rsh = null;
        try 
        {
            // Open an internal transaction to read the persistent config
            rtStore = initRtStore();
            // The store and the config manager are created here and kept in fields; the later
            // rtStore() and configMgr() accessors only return those fields.
            rsh = rtStore.openInternal(rsContext());
            // The call also fills the manager's cache.
            config = initConfigMgr(rtStore).getConfig(rsh);
        }
        catch (RuntimeServiceException e) 
        {
            throw createMBeanException(e);
        }
        catch (EssCoreException e)
        {
            throw createMBeanException(e);
        }
        finally 
        {
            if (null != rsh)
            {
                try 
                {
                    // The read-only handle is closed with the rollback flag false. An exception
                    // while closing replaces any exception thrown in the try block.
                    rtStore.close(rsh, false);
                }
                catch (Exception e)
                {
                    throw createMBeanException(e);
                }
            }
        }
        // On the first start the server has no configuration yet: it gets the fallback values.
        if (null == config)
            updateConfig(new Configuration());
    }
    
    private void updateConfig (Configuration config)
    throws MBeanException
    {
        // The arguments follow the EssServerConfig constructor's order, in which the maximum
        // dispatcher interval comes before the minimum.
        EssServerConfig essConfig = 
            new EssServerConfig(
                config.getDispatcherEnabled(),
                config.getProcessorEnabled(),
                config.getMaxDispatcherInterval(), 
                config.getMinDispatcherInterval(),  
                config.getProcessorMaxThreads(),
                config.getStarvationThreshold(),  
                config.getFirstStart());
        updateConfig(essConfig);
    }
    
    private void updateConfig (EssServerConfig essConfig)
    throws MBeanException
    {
        RuntimeServiceHandle rsh = null;
        // The flag starts true, so any exception before the manager update completes closes the
        // handle with rollback; it becomes false only after a successful update, so the close
        // commits.
        boolean rollback = true;
        try 
        {
            rsh = rtStore().openInternal(rsContext());   
            configMgr().updateConfig(rsh, essConfig);
            rollback = false; // safe to commit
        }
        catch (EssCoreException e)
        {
            throw createMBeanException(e);
        }
        catch (NotFoundException e)
        {
            throw createMBeanException(e);
        }
        finally 
        {
            if (null != rsh)
            {
                try 
                {
                    rtStore().close(rsh, rollback);
                }
                catch (Exception e)
                {
                    throw createMBeanException(e);
                }
            }
        } 
    }

    /**
     * Returns the field without creating it, so it relies on initRtStore having run in initialize.
     */
    private RuntimeStore rtStore() { return m_rtStore; }
    private RuntimeStore initRtStore() 
    throws RuntimeServiceException 
    {
        if (null == m_rtStore)
        {
            m_rtStore = Factory.getRuntimeStore();
        }
        return m_rtStore; 
    }
    
    private EssServerConfigManager configMgr() { return m_configMgr; }
    private EssServerConfigManager initConfigMgr (RuntimeStore rtStore) 
    {
        if (null == m_configMgr)
        {
            m_configMgr = rtStore.getEssServerConfigManager();
        }
        return m_configMgr; 
    }

    /**
     * Built once with a null argument and reused for every internal handle this MBean opens.
     */
    private RuntimeServiceContext rsContext() 
    { 
        if (null == m_rsContext)
        {
            m_rsContext = 
                RuntimeServiceContextFactory.getInstance().getMBeanContext(
                    null);
        }
        return m_rsContext; 
    }

    
    private void notifyListeners(Configuration config) 
    {
        // A new proxy is made for each notification, so the resource adapter is looked up through
        // JNDI every time the configuration changes.
        final RAConfigListenerProxy ra = new RAConfigListenerProxy();
        ra.configure(config);
    }
    
    /*
     * Convenience method for MBean methods
     */
    private MBeanException createMBeanException (Exception originalException)
    {
        // Every failure routed through here carries the same update-error message naming the
        // server and process group; the original detail survives only in the generalized cause
        // chain.
        ContainerInfo containerInfo = 
            InternalDerivedConstants.getContainerInfo();
        String serverName = 
            containerInfo.getServerName();
        String processGroup = 
            containerInfo.getProcessGroup();
        String msg = 
            m_messages.exmEssServerConfigGenUpdateErr(
                serverName, processGroup);
        return createMBeanException(originalException, msg);
    } // createMBeanException

    private MBeanException createMBeanException (Exception originalException,
                                                 String    msg)
    {
        Exception newException = generalizeException(originalException);
        return new MBeanException(newException, msg);
    }
    
    
    /*
     * Copies a throwable and its cause chain into plain Exceptions
     */
    private Exception generalizeException (Throwable originalException)
    {
        // Each level becomes a java.lang.Exception holding the original's localized message and
        // stack trace; the recursion follows getCause until it returns null, so the new chain
        // matches the original's length but keeps none of its exception types.
        Exception newException = 
            new Exception(originalException.getLocalizedMessage());
        newException.setStackTrace(originalException.getStackTrace());
        Throwable originalCause = originalException.getCause();
        if (null != originalCause)
        {
            Exception newCause = generalizeException(originalCause);
            newException.initCause(newCause);
        }
        return newException;
    }

    /*
     * Wrapper class for RA configuration listener. Looks up the RA and
     * forwards configure() to it.
     */
    private class RAConfigListenerProxy implements ConfigListener
    {
        public void configure(Configuration config)
        {
            final String jndiLookupName = 
                JndiUtil.getResourceAdapterJndiName();
            try
            {
                final ConfigListener ra = 
                    JndiUtil.getResourceAdapter(ConfigListener.class);
                ra.configure(config);
            }
            catch (NamingException ne)
            {
                // The NamingException is caught here, so a failed adapter lookup does not stop
                // setAttribute from going on to persist the configuration.
                EssMessages.getInstance().exmLookupFailed(
                    jndiLookupName, ne);
            }
        } // configure
    } // class RAConfigListenerProxy
    
    
    private JMXSupport          m_jmxSupport   = null;
    /**
     * Set once by initRtStore during construction and shared by every later update.
     */
    private RuntimeStore        m_rtStore      = null;
    /**
     * Its cache supplies each getter's values, and updateConfig writes through it.
     */
    private EssServerConfigManager    m_configMgr    = null;
    private RuntimeServiceContext   m_rsContext    = null;
    
    private EssTracer             m_tracer       = null;
    private EssMessages             m_messages     = null;

}
