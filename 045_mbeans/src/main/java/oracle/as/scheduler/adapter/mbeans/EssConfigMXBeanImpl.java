/*
 * Exposes the scheduler server's runtime settings (dispatcher, processor, starvation and
 * first-start flags) as JMX attributes read from and written to the runtime store. The constructor
 * opens an internal store handle once so that the store and config-manager fields are set before
 * any attribute is used. Getters read a fresh copy of the cached server configuration. Setters go
 * through one path: change the copy, validate it, push it to the resource adapter, then persist it
 * in a transaction. Failures are turned into MBeanExceptions whose cause chain holds only plain
 * Exception objects.
 */
package oracle.as.scheduler.adapter.mbeans;

import java.util.Locale;
import java.util.logging.Level;

import javax.management.MBeanException;
import javax.naming.InitialContext;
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

public class EssConfigMXBeanImpl implements SchedulerConfigMXBean
{
    /**
     * The same class name serves both as the source class in trace records and as the tracer's
     * logger name.
     */
    private static final String TRC_CLASS_NAME =
        EssConfigMXBeanImpl.class.getName();

    private static final String TRC_LOGGER_NAME =
        EssConfigMXBeanImpl.class.getName();

    /**
     * Set by the container through setJMXSupport after construction, so getEssGroupName depends on
     * that injection having happened.
     */
    private JMXSupport  m_jmxSupport = null;
    /**
     * Store and config manager are filled once by initialize and then read through rtStore() and
     * configMgr(), which do not create them.
     */
    private RuntimeStore m_rtStore = null;
    private EssServerConfigManager m_configMgr = null;
    private RuntimeServiceContext m_rsContext = null;

    private EssTracer   m_tracer = null;
    private EssMessages m_messages = null;

    public EssConfigMXBeanImpl() throws MBeanException
    {
        // Runs before any getter or setter can be called, so configMgr() and rtStore() return
        // non-null values afterwards unless initialization threw.
        initialize();
    }

    /*
     * The JMX support is injected by the container infrastructure
     */
    @Inject
    public void setJMXSupport(JMXSupport jmxSupport)
    {
        m_jmxSupport = jmxSupport;
    }

    public String getEssGroupName() throws Exception
    {
        // Stays null if the locale switch itself throws, and the finally block then passes null
        // back to switchCurrentThreadLocale.
        Locale origLocale = null;
        try
        {
            // Messages built during the call use the JMX client's locale; the previous thread
            // locale is put back in finally, even when the lookup fails.
            origLocale =
                    EssMessages.getInstance().switchCurrentThreadLocale(
                                        m_jmxSupport.getLocale());

            return InternalDerivedConstants.getContainerInfo().getProcessGroup();
        }
        finally
        {
            EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
        }
    }

    public Boolean getDispatcherEnabledState()
    {
System.out.println("ZZ getDispatcherEnabledState");
        // The getters unbox nothing themselves but call config(), which returns null when the
        // cache is empty, so they fail with a NullPointerException in that state.
        return config().getDispatcherEnabled();
    }

    public void setDispatcherEnabledState(Boolean enabled)
                                    throws MBeanException
    {
        setAttribute(ConfigurationImpl.ConfigAttr.DispatcherEnabled, enabled);
    }

    public Integer getDispatcherPollMinimum()
    {
        return config().getMinDispatcherInterval();
    }

    public void setDispatcherPollMinimum(Integer pollMinimum)
                                    throws MBeanException
    {
        setAttribute(ConfigurationImpl.ConfigAttr.MinDispatcherInterval, pollMinimum);
    }

    public Integer getDispatcherPollMaximum()
    {
        return config().getMaxDispatcherInterval();
    }

    public void setDispatcherPollMaximum(Integer pollMaximum)
                                    throws MBeanException
    {
        setAttribute(ConfigurationImpl.ConfigAttr.MaxDispatcherInterval, pollMaximum);
    }

    public Boolean getProcessorEnabledState()
    {
        return config().getProcessorEnabled();
    }

    public void setProcessorEnabledState(Boolean enabled)
                                    throws MBeanException
    {
        setAttribute(ConfigurationImpl.ConfigAttr.ProcessorEnabled, enabled);
    }

    public Integer getProcessorThreads()
    {
        return config().getProcessorMaxThreads();
    }

    /**
     * The audit event is logged only when setAttribute returns normally, including the case where
     * the value was unchanged and nothing was written.
     */
    public void setProcessorThreads(Integer threads)
                                    throws MBeanException
    {
        setAttribute(ConfigurationImpl.ConfigAttr.ProcessorMaxThreads, threads);

        if (EssAuditor.isEnabled(RequestProcessorEvent.ChangeProcessorThreadCount.class))
        {
            EssAuditor.log(new RequestProcessorEvent.ChangeProcessorThreadCount(threads));
        }
    }

    public Integer getStarvationThreshold()
    {
        return config().getStarvationThreshold();
    }

    public void setStarvationThreshold(Integer starvationThreshold)
                                    throws MBeanException
    {
        setAttribute(ConfigurationImpl.ConfigAttr.StarvationThreshold, starvationThreshold);
    }

    public Boolean getFirstStart()
    {
        return config().getFirstStart();
    }

    public void setFirstStart(Boolean firstStart) throws MBeanException
    {
        setAttribute(ConfigurationImpl.ConfigAttr.FirstStart, firstStart);
    }

    /**
     * Shared write path for every setter, working on a detached copy so nothing is stored until
     * validation passes.
     */
    private void setAttribute(ConfigurationImpl.ConfigAttr attr, Object value)
                                    throws MBeanException
    {
        if (m_tracer.isLoggable(Level.FINEST))
        {
            m_tracer.logp( Level.FINEST, TRC_CLASS_NAME,  "setAttribute",
                            "Setting {0} = {1}", new Object[] {attr, value} );
        }
        ConfigurationImpl config = config();

        // No cached server configuration means there is nothing to update, and the error message
        // names this server and process group.
        if (config == null)
        {
            ContainerInfo containerInfo = InternalDerivedConstants.getContainerInfo();

            String serverName   = containerInfo.getServerName();
            String processGroup = containerInfo.getProcessGroup();
            String msg = m_messages
            .exmEssServerConfigNotExist
            (
                        serverName, processGroup
            );

            throw createMBeanException(new EssCoreException( msg ), msg);
        }
        Object oldValue = config.getAttribute(attr);
        // A null value is always written, while a non-null value is written only when it differs
        // from the current one, so setting 5 over 5 does nothing at all.
        if (value == null || ((value != null) && !value.equals(oldValue)))
        {
            // The order matters: validation throws before listeners are told or the store is
            // touched, so a rejected value leaves the persisted configuration as it was.
            config.setAttribute(attr, value);
            validateConfig(config);
            notifyListeners(config);
            updateConfig(config);
        }
    }

    /**
     * Checks the whole configuration rather than the one changed attribute, so lowering the
     * maximum below the existing minimum is rejected too.
     */
    private void validateConfig(Configuration config) throws MBeanException
    {
        int pollMin = config.getMinDispatcherInterval();
        int pollMax = config.getMaxDispatcherInterval();
        int maxThreads = config.getProcessorMaxThreads();
        int starvThreshold = config.getStarvationThreshold();

        if (pollMin < 0 )
        {
            String msg = "Invalid Poll Minimum : " + pollMin;
            throw createMBeanException(new RuntimeServiceException(msg));
        }
        if (pollMax < 0 )
        {
            String msg = "Invalid Poll Maximum : " + pollMax;
            throw createMBeanException(new RuntimeServiceException(msg));
        }
        // For example, minimum 10 and maximum 5 fail here with "Poll Minimum is greater than Poll
        // Maximum : 10 > 5"; equal values pass.
        if (pollMin > pollMax )
        {
            String msg = "Poll Minimum is greater than Poll Maximum : " +
                    pollMin + " > " + pollMax;
            throw createMBeanException(new RuntimeServiceException(msg));
        }
        if (maxThreads < 0 )
        {
            String msg = "Invalid Threads : " + maxThreads;
            throw createMBeanException(new RuntimeServiceException(msg));
        }
        if (starvThreshold < 0 )
        {
            String msg = "Invalid StarvationThreshold : " + starvThreshold;
            throw createMBeanException(new RuntimeServiceException(msg));
        }
    }

    /**
     * Returns null when the config manager has no cached configuration; otherwise each call gives
     * a new ConfigurationImpl.
     */
    private synchronized ConfigurationImpl config()
    {
        ConfigurationImpl config = null;
        EssServerConfig serverConfig = configMgr().getConfigCache();
        if (serverConfig != null)
        {
            // a copy is needed so reference cannot be obtained internally and updated
            // (need to be able to use the listener)
            config = new ConfigurationImpl(serverConfig);
        }
        return config;
    }

    private void initialize() throws MBeanException
    {
        m_tracer   = EssTracer.getTracer(TRC_LOGGER_NAME);
        m_messages = EssMessages.getInstance();

        // The configuration read here is not kept; the call loads it through the manager and makes
        // sure the store and manager fields are set.
        EssServerConfig config = null;
        RuntimeStore    rtStore = null;
        RuntimeServiceHandle rsh = null;
        try
        {
            rtStore = initRtStore();

            // The handle is always closed in finally with no rollback, since this step only reads.
            rsh = rtStore.openInternal(rsContext());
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
                    rtStore.close(rsh, false);
                }
                catch (Exception e)
                {
                    // A failure while closing is also reported as an MBeanException, and it leaves
                    // the constructor.
                    throw createMBeanException (e);
                }
            }
        }
    }

    /**
     * Copies the validated values into a new EssServerConfig in the argument order its constructor
     * expects; note that maximum interval comes before minimum.
     */
    private void updateConfig(ConfigurationImpl config) throws MBeanException
    {
        EssServerConfig essConfig =
        new EssServerConfig
        (
            config.getDispatcherEnabled(),
            config.getProcessorEnabled(),
            config.getMaxDispatcherInterval(),
            config.getMinDispatcherInterval(),
            config.getProcessorMaxThreads(),
            config.getStarvationThreshold(),
            config.getFirstStart()
        );
        updateConfig(essConfig);
    }
    private void updateConfig(EssServerConfig essConfig) throws MBeanException
    {
        RuntimeServiceHandle rsh = null;
        // Stays true until the manager's update returns, so any exception makes close roll back
        // the transaction; only a completed update is committed.
        boolean rollback = true;
        try
        {
            rsh = rtStore().openInternal(rsContext());
            configMgr().updateConfig(rsh, essConfig);
            rollback = false;
        }
        catch(EssCoreException e)
        {
            throw createMBeanException(e);
        }
        catch (NotFoundException nfe)
        {
            throw createMBeanException(nfe);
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

    private RuntimeStore rtStore()
    {
        return m_rtStore;
    }

    private RuntimeStore initRtStore()
                            throws RuntimeServiceException
    {
        // Lazily fetched once; later calls reuse the same store.
        if (null == m_rtStore)
        {
            m_rtStore = Factory.getRuntimeStore();
        }
        return m_rtStore;
    }

    private EssServerConfigManager configMgr()
    {
        return m_configMgr;
    }

    private EssServerConfigManager initConfigMgr(RuntimeStore rtStore)
    {
        if (null == m_configMgr)
        {
            m_configMgr = rtStore.getEssServerConfigManager();
        }
        return m_configMgr;
    }

    /**
     * The MBean service context is created on first use and reused for every later handle the bean
     * opens.
     */
    private RuntimeServiceContext rsContext()
    {
        if (null == m_rsContext)
        {
            m_rsContext =
            RuntimeServiceContextFactory.getInstance().getMBeanContext(null);
        }
        return m_rsContext;
    }

    /**
     * A new proxy is created for each change, so the resource adapter is looked up again every
     * time.
     */
    private void notifyListeners(Configuration config)
    {
        ConfigListener ra = new RAConfigListenerProxy();
        ra.configure(config);
    }

    /**
     * Used for failures that have no message of their own, and wraps them in the general
     * update-error text for this server and process group.
     */
    private MBeanException createMBeanException(Exception originalException)
    {
        ContainerInfo containerInfo = InternalDerivedConstants.getContainerInfo();

        String serverName   = containerInfo.getServerName();
        String processGroup = containerInfo.getProcessGroup();
        String msg = m_messages
        .exmEssServerConfigGenUpdateErr
        (
            serverName, processGroup
        );

        return createMBeanException(originalException, msg);
    }

    private MBeanException createMBeanException
    (
        Exception originalException,
        String    msg
    )
    {
        Exception newException = generalizeException(originalException);

        // The caller sees the localized message, and the cause keeps the original messages and
        // stack frames.
        return new MBeanException(newException, msg);
    }

    // Rebuilds the exception chain out of plain Exception instances
    private Exception generalizeException(Throwable originalException)
    {
        // Keeps the message and the stack trace but drops the original type, so a
        // RuntimeServiceException caused by another exception becomes an Exception caused by an
        // Exception, with the same text and frames at each level.
        Exception newException = new Exception(originalException.getLocalizedMessage());
        newException.setStackTrace(originalException.getStackTrace());

        Throwable originalCause = originalException.getCause();
        if (null != originalCause)
        {
            Exception newCause = generalizeException(originalCause);
            newException.initCause(newCause);
        }
        return newException;
    }

    /**
     * Passes the new configuration to the resource adapter found through JNDI.
     */
    private class RAConfigListenerProxy implements ConfigListener
    {
        @Override
        public void configure(Configuration config)
	{
	    String jndiLookupName =
		JndiUtil.getResourceAdapterJndiName();

            try 
	    {
                 // The empty InitialContext array leaves the choice of naming context to JndiUtil.
                 ConfigListener ra = (ConfigListener) 
		     JndiUtil.getResourceAdapter
			(ConfigListener.class, new InitialContext[0]);

		ra.configure(config);
            }
	    catch (NamingException ne)
	    {
                // A lookup failure goes through the message catalog and is not rethrown, so
                // setAttribute goes on to persist the change even if the adapter could not be
                // reached.
                EssMessages.getInstance().exmLookupFailed
			(jndiLookupName, ne);
            }
	}
    }
}
