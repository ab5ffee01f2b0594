package oracle.as.scheduler.adapter.config;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import javax.naming.NamingException;

import oracle.as.scheduler.ConstraintException;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.adapter.mbeans.CacheManager;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.JndiUtil;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.management.AppRegistrationInfo;
import oracle.as.scheduler.runtime.EssConfigReadWriteFacade;
import oracle.as.scheduler.runtime.Factory;
import oracle.as.scheduler.runtime.RuntimeStore;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContextFactory;
import oracle.as.scheduler.util.ClusterConfigHelper;

/**
 * This class applies ESS wire configuration changes to the logical cluster
 * properties and application caches.
 */
public class EssWiringConfigMgr {
    // Tracing declarations:
    private static final String TRC_LOGGER_NAME = 
        EssWiringConfigMgr.class.getName();
    /**
     * Logger name and class name are the same value; the class name is the source class passed to
     * logp.
     */
    private static final String TRC_CLASS_NAME = 
        EssWiringConfigMgr.class.getName();
    
    private EssMessages m_messages = null;
    private EssTracer m_tracer = null;
    
    /**
     * Empty constructor
     */
    public EssWiringConfigMgr() {
        super();
    }
    
    /**
     * This method reads all ESS wires/properties configured in the 
     * configuration file (ess-wire-config.xml) and removes them from the
     * logical cluster properties of every registered application, ignoring
     * failures while doing so. Errors are reported as warnings.
     */
    public void synchronizeCcwConfig() {
        // Creates an instance that is never used; all members called here are static.
        new CcwConfigFileMgr();
        try {
            // Every entry in the file is removed, not only the changed ones, so a start-up sync
            // clears all wires named in the file.
            Map<String, String> wires = CcwConfigFileMgr.getFileContents();
            // ignore logical cluster property deletion failures
            changeEssWiresConfig(wires, true);
        } catch (Exception e) {
            // Any failure, including errors the file reader wraps, is reported as a warning and
            // never thrown to the caller.
            messages().warningRtcsCcwNotifProcErr(e);
        }
    }

    /**
     * This method removes the given wires from the logical cluster properties
     * and clears the cache for each application configuration.
     * @param wires A Map of the updated wire entries/props
     * @throws RuntimeServiceException 
     * @throws EssCoreException 
     * @throws ConstraintException 
     */
    public void changeEssWiresConfig(Map<String, String> wires) throws RuntimeServiceException, EssCoreException, ConstraintException {
        // Errors while deleting logical cluster properties are thrown to the caller here.
        changeEssWiresConfig(wires, false);
    }
    
    /**
     * This method removes the given wires from the logical cluster properties
     * and clears the cache for each application configuration.
     * @param wires A Map of the updated wire entries/props
     * @param ignoreLogClusterPropErrs Set to true if errors results  
     *        should be ignored when trying to delete logical cluster 
     *        properties 
     * @throws RuntimeServiceException
     * @throws EssCoreException
     * @throws ConstraintException
     */
    public void changeEssWiresConfig(Map<String, String> wires, 
                                     boolean ignoreLogClusterPropErrs) 
    throws RuntimeServiceException, EssCoreException, ConstraintException {        
        final String methodName = "changeEssWiresConfig";        
        try {
            // An empty map does nothing; a null map throws NullPointerException, which is not an
            // EssCoreException and so is never ignored.
            Set<String> urns = wires.keySet();
            // only act when there are wires to process
            if((urns != null) && (!urns.isEmpty())) {
                /*
                 * First, delete the URNs from the properties of all
                 * logical clusters.
                 */
                deleteLogicalClusterProps(urns);
                /*
                 * Then, clear all application caches
                 */
                clearAllAppConfigCaches();
            }
        }
        catch (EssCoreException ece){
            // Only EssCoreException is ignored when asked; RuntimeServiceException and
            // ConstraintException always propagate. Since deletion comes first, an ignored error
            // still skips clearing the application caches.
            if(!ignoreLogClusterPropErrs){
                throw ece;
            }
            if(tracer().isLoggable(Level.FINE)) {
                String msg = "Failed to delete logical cluster properties";
                tracer().logp(Level.FINE, TRC_CLASS_NAME, 
                              "changeEssWiresConfig", msg, ece);
            }
        }
    }
    
    /**
     * A failed resource adapter lookup is reported through EssMessages and does not stop the
     * caller.
     */
    private void clearAllAppConfigCaches() {
        String jndiLookupName = JndiUtil.getResourceAdapterJndiName();
        try {
            CacheManager ra =
                        JndiUtil.getResourceAdapter(CacheManager.class);
            ra.clearApplicationCaches();
            
        } catch (NamingException ne) {
            EssMessages.getInstance().exmLookupFailed(jndiLookupName, ne);
        }
        
    }
    
    /**
     * Invalidate the config cache for the application
     * @param rtStore Store runtime store
     * @param rsContext Runtime context
     * @param app Application name
     * @throws EssCoreException 
     * @throws ConstraintException 
     */
    private void invalidateAppConfigCache(
        RuntimeStore rtStore, RuntimeServiceContext rsContext,
        String app) throws EssCoreException, ConstraintException {
        EssConfigReadWriteFacade config = 
            rtStore.getEssConfigReadWriteFacade(rsContext, app);
        config.invalidateCache();        
    }

    /**
     * Deletes the given wires from the logical cluster properties of every
     * registered application, invalidating each application's config cache.
     * @param urns A Set of the wires to delete
     * @throws EssCoreException 
     * @throws RuntimeServiceException 
     * @throws ConstraintException 
     */
    private void deleteLogicalClusterProps(Set<String> urns) 
    throws EssCoreException, RuntimeServiceException, ConstraintException {
        final String methodName = "deleteLogicalClusterProps";
        // get the RuntimeServiceContext and RuntimeStore
        RuntimeServiceContext rsContext = RuntimeServiceContextFactory.
        getInstance().getRAContext();
        RuntimeStore rtStore = Factory.getRuntimeStore();
        // read app names
        List<AppRegistrationInfo> appInfos = null;
        RuntimeServiceHandle rsh = null;
        try {
            // The handle is used only to read the registered applications and is closed before any
            // per-application work starts.
            rsh = rtStore.openInternal(rsContext);
            appInfos = rtStore.getRuntimeCore().getAppRegistrationInfo(rsh, false);
        } finally {
            // Errors while closing are swallowed so that a failed read reports its own error
            // instead of the close error.
            try {
                rtStore.close(rsh, false);
                rsh = null;
            } catch(EssCoreException e) {
                // ignore
            }
        }
        // Each application's config cache is invalidated before its cluster properties are
        // deleted; an exception for one application stops the loop, and later applications are
        // left untouched.
        for(AppRegistrationInfo appInfo : appInfos) {
            String app = appInfo.getLogicalName();
            invalidateAppConfigCache(rtStore, rsContext, app);
            Set<String> lcns = ClusterConfigHelper.
            getAllLogicalClusterNames(app);
            if(tracer().isLoggable(Level.FINEST)) {
                StringBuilder sb = new StringBuilder(50);
                sb.append(methodName).append(": ");
                sb.append("Application ");
                sb.append(app);
                sb.append(" has LCNs ");
                sb.append(lcns);
                tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, 
                              sb.toString());
            }
            for(String lcn : lcns) {
                if(tracer().isLoggable(Level.FINEST)) {
                    StringBuilder sb = new StringBuilder(50);
                    sb.append(methodName).append(": ");
                    sb.append("Deleting urns ").append(urns);
                    sb.append(". Application = ").append(app);
                    sb.append(", lcn = " + lcn);
                    tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, 
                                  sb.toString());
                }
                ClusterConfigHelper cch = new
                ClusterConfigHelper(lcn, app,rtStore,rsContext);
                // Every URN in the set is removed from each logical cluster of every application.
                cch.deleteLogicalClusterPropsForCcwKeys(urns);
            }
        }
    }   
    
    /**
     * Lazily fetched so the instance needs no messages until a warning is reported.
     */
    private EssMessages messages() {
        if(m_messages == null) {
            m_messages = EssMessages.getInstance();
        }
        return m_messages;
    }
    
    private EssTracer tracer() {
        if(m_tracer == null) {
            m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
        }
        return m_tracer;
    }
}
