/*
 * Manages stored scheduler configuration entries, each keyed by application name and process
 * group, by delegating reads, writes and deletes to an RtsEssConfigManager taken from
 * JdbcStoreFactory. Each method first maps a null process group to the container's own process
 * group, so callers can omit it. The two store methods act as "add or update": they add an entry
 * when the existence check finds none, and update otherwise or when the add reports one already
 * exists. Cleanup deletes an entry only when the store reports its application deactivated and
 * undeployed, and never for the base ESSAPP entry.
 */
package oracle.as.scheduler.runtime;

import java.util.logging.Level;

import oracle.as.scheduler.AlreadyExistsException;
import oracle.as.scheduler.NotFoundException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.internal.essconfig.EssConfig;
import oracle.as.scheduler.core.internal.essconfig.ObjectFactory;
import oracle.as.scheduler.core.internal.esscustom.Customization;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.jdbc.JdbcStoreFactory;
import oracle.as.scheduler.runtime.jdbc.RtsEssConfigManager;

/**
 * Manages access to ESS Config data
 */
public class EssConfigManager extends RtBase {

    private static final String TRC_LOGGER_NAME = EssConfigManager.class.getName();
    
    /**
     * The tracer is set on the base class before the store manager is built, so tracer() is ready
     * for the store methods below.
     */
    EssConfigManager(RuntimeStoreInfo runtimeStoreInfo) {
        super(runtimeStoreInfo);
        EssTracer tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
        super.useTracer(tracer);
        
        // The store manager gets its messages and container info from the same runtimeStoreInfo
        // passed to the base class.
        m_rtsMgr = JdbcStoreFactory.getInstance().getRtsEssConfigManager(
                runtimeStoreInfo.getEssMessages(), runtimeStoreInfo.getContainerInfo());
    }


    /**
     * Returns the argument unchanged unless it is null, in which case the container's process
     * group is used; every method below calls this before touching the store.
     */
    private String  _getProcessGroup(String processGroup) {
        if (null == processGroup) {
        	processGroup = getContainerInfo().getProcessGroup();
        }
        return processGroup;
    }


    public boolean
    configExists(RuntimeServiceHandle rsh,
    		     String appName,
                 String processGroup)
    throws EssCoreException 
    {
        processGroup = _getProcessGroup(processGroup);
        return m_rtsMgr.configExists(rsh, appName, processGroup);
    }


    public EssConfigInfo
    getEssConfigInfo(RuntimeServiceHandle rsh,
    				  String appName,
                      String processGroup)
    throws EssCoreException 
    {
        processGroup = _getProcessGroup(processGroup);
        return m_rtsMgr.getEssConfigInfo(rsh, appName, processGroup);
    }

    
    public Customization
    getCustomization(RuntimeServiceHandle rsh,
    		         String appName,
                     String processGroup)
    throws NotFoundException, EssCoreException 
    {
        processGroup = _getProcessGroup(processGroup);
        return m_rtsMgr.getCustomization(rsh, appName, processGroup);
    }

    
    public void
    storeEssConfig(RuntimeServiceHandle rsh,
    			   String appName,
                   String processGroup,
                   EssConfig essConfig)
    throws EssCoreException
    {
        processGroup = _getProcessGroup(processGroup);
        
        // Starts true so an existing entry goes straight to the update; only a successful add
        // clears it, because the add has already written essConfig.
        boolean doUpdate = true;
        if (! m_rtsMgr.configExists(rsh, appName, processGroup)) {
        	try {
        		m_rtsMgr.addConfig(rsh, appName, processGroup, essConfig);
        		doUpdate = false;
        		
        	} catch (AlreadyExistsException e) {
	        	// The entry appeared between the existence check and the add, so the add is
	        	// dropped and the update path writes essConfig instead.
	        	String trcm = "Tried to add config but already exists. Will just update the EssConfig." +
	        					" application: " + appName + ", processGroup: " + processGroup;
	            tracer().log(Level.FINE, trcm);
	            doUpdate = true;
	        }
        }
        
        if (doUpdate) {
	        try {
				m_rtsMgr.updateEssConfig(rsh, appName, processGroup, essConfig);
			} catch (NotFoundException e) {
				// The update still found no entry, so NotFoundException is wrapped as
				// EssCoreException to keep this method's throws clause to one type.
				throw new EssCoreException(e);
			}
        }
    }

    
    public void
    storeCustomization(RuntimeServiceHandle rsh,
    				  String appName,
                      String processGroup,
                      Customization customization)
    throws EssCoreException
    {
        processGroup = _getProcessGroup(processGroup);
        
        // A customization is updated on an existing entry, so an entry with an empty EssConfig
        // from ObjectFactory is added first when none exists.
        if (! m_rtsMgr.configExists(rsh, appName, processGroup)) {
        	// Config doesn't exist so add an empty one before storing customization.
        	EssConfig dummyConfig = new ObjectFactory().createEssConfig();
        	try {
        		m_rtsMgr.addConfig(rsh, appName, processGroup, dummyConfig);
        	} catch (AlreadyExistsException e) {
	        	// Another writer added the entry first; its existing config is kept and only the
	        	// customization below is written.
	        	String trcm = "Tried to add empty config but already exists. Will just update the Customization." +
	        					" application: " + appName + ", processGroup: " + processGroup;
	            tracer().log(Level.FINE, trcm);
	        }
        }
        
        // Runs on every path, whether the entry already existed, was just added, or raced in.
        try {
			m_rtsMgr.updateCustomization(rsh, appName, processGroup, customization);
		} catch (NotFoundException e) {
			throw new EssCoreException(e);
		}
    }

    
    /**
     * Unlike storeEssConfig there is no add fallback, so a missing entry surfaces to the caller as
     * NotFoundException.
     */
    void
    updateEssConfig(RuntimeServiceHandle rsh,
    				String appName,
                    String processGroup,
                    EssConfig essConfig)
    throws NotFoundException, EssCoreException
    {
        processGroup = _getProcessGroup(processGroup);
        m_rtsMgr.updateEssConfig(rsh, appName, processGroup, essConfig);
    }

    
    /**
     * Like updateEssConfig, writes only to an existing entry and lets NotFoundException reach the
     * caller.
     */
    void
    updateCustomization(RuntimeServiceHandle rsh,
    					String appName,
                        String processGroup,
                        Customization customization)
    throws NotFoundException, EssCoreException
    {
        processGroup = _getProcessGroup(processGroup);
        m_rtsMgr.updateCustomization(rsh, appName, processGroup, customization);
    }

    
    //
    // Deletes the ESS Config entry
    // @param appName  application name
    // @param processGroup process group
    public void
    deleteConfig(RuntimeServiceHandle rsh,
    			 String appName,
                 String processGroup)
    throws EssCoreException
    {
        processGroup = _getProcessGroup(processGroup);
        m_rtsMgr.deleteConfig(rsh, appName, processGroup);
    }
    
    
    //
    // Delete all ESS Config entries for the input process group.
    // @param processGroup process group to delete entries for.
    public void
    deleteConfigForProcessGroup(RuntimeServiceHandle rsh,
                                String processGroup)
    throws EssCoreException
    {
        // A null argument deletes the entries of the container's own process group.
        processGroup = _getProcessGroup(processGroup);
        m_rtsMgr.deleteConfigForProcessGroup(rsh, processGroup);
    }
    
    
    // 
    // Conditionally delete an ESS Config entry for the input application.
    // The deletion only occurs if the application has been both deactivated 
    // and undeployed.
    // @param appName application name
    // @param processGroup process group
    public void
    cleanupEssConfig(RuntimeServiceHandle rsh,
    				 String appName,
                     String processGroup)
    throws EssCoreException
    {
        processGroup = _getProcessGroup(processGroup);
        // With a false check the entry is left in place and the method returns without error.
        if (_isApplicationDeactivatedAndUndeployed(rsh, appName, processGroup))
            m_rtsMgr.deleteConfig(rsh, appName, processGroup);
    }

    
    // 
    // Checks whether the application is deactivated and undeployed.
    // The base ESSAPP config is never considered so.
    // This check is implemented by the RtsEssConfigManager.
    // @param appName application name
    // @param processGroup process group
    private boolean
    _isApplicationDeactivatedAndUndeployed(RuntimeServiceHandle rsh,
    									  String appName,
                                          String processGroup)
    throws EssCoreException
    {
        boolean result;
        // The base ESSAPP entry is answered without a store query, so cleanupEssConfig can never
        // delete it.
        if (EssConfigFacadeImpl.BASE_CONFIG_APP.equals(appName))
        	result = false;
        else
        	result = m_rtsMgr.isApplicationDeativatedAndUndeployed(rsh, appName, processGroup);
        return result;
    }


    //////////////////
    // Properties   //
    //////////////////

    private RtsEssConfigManager m_rtsMgr;
    
}
