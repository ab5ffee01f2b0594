package oracle.as.scheduler.runtime;

import java.util.logging.Level;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.platform.common.container.ContainerInfo;

/**
 * Base class for runtime objects that need to refer to the
 * owning runtime store and service objects. 
 * 
 * Subclasses can obtain objects from the runtime store by 
 * way of this class. 
 */
abstract class RtBase {

	/**
	 * Every accessor below goes through this store info, so a null value passed to the constructor
	 * fails only when one of them is first called.
	 */
	private RuntimeStoreInfo m_runtimeStoreInfo = null;
	private EssTracer m_tracer = null;
	
	protected RtBase(RuntimeStoreInfo runtimeStoreInfo) {
		m_runtimeStoreInfo = runtimeStoreInfo;
	}
	
	
	protected RuntimeStoreInfo getRuntimeStoreInfo(){
		return m_runtimeStoreInfo;
	}
	
	protected EssMessages essMessages() {
		return getRuntimeStoreInfo().getEssMessages();
	}
	
	protected void useTracer(EssTracer tracer){
		m_tracer = tracer;
	}
	
	protected EssTracer tracer(){
		return m_tracer;
	}
	
	/**
	 * With no tracer set through useTracer, nothing is traceable and tracer() returns null, so
	 * callers should check this before tracing.
	 */
	protected boolean isTraceable(Level level){
		
		if(null == tracer())
			return false;
		
		return tracer().isLoggable(level);
	}
	
	protected ContainerInfo getContainerInfo() {
		return getRuntimeStoreInfo().getContainerInfo();
	}
	
	/**
	 * Manager getters look up the runtime store on each call instead of caching it, so they always
	 * reflect what the store info currently returns.
	 */
	protected RuntimeStore getRuntimeStore(){
		return getRuntimeStoreInfo().getRuntimeStore();
	}
	
    protected RuntimeCore getRuntimeCore() {
        return getRuntimeStore().getRuntimeCore();
    }
	
	protected EventStoreManager getEventStoreManager() {
		return getRuntimeStore().getEventStoreManager();
	}
	
	protected WorkUnitManager getWorkUnitManager() {
		return getRuntimeStore().getWorkUnitManager();
	}
	
	protected WaitQueueManager getWaitQueueManager() {
		return getRuntimeStore().getWaitQueueManager();
	}
	
	protected WorkAssignmentManager getWorkAssignmentManager() {
		return getRuntimeStore().getWorkAssignmentManager();
	}
	
	protected InstanceCoordinationManager getInstanceCoordinationManager(){
		return getRuntimeStore().getInstanceCoordinationManager();
	}
	
	protected DeletionManager getDeletionManager(){
		return getRuntimeStore().getDeletionManager();
	}
	
	protected IncompatibilityManager getIncompatibilityManager() {
	    return getRuntimeStore().getIncompatibilityManager();
    }
	
	protected EssConfigManager getEssConfigManager() {
		return getRuntimeStore().getEssConfigManager();
	}
	
	protected ContentManager getContentManager() {
		return getRuntimeStore().getContentManager();
	}
	
	protected MetadataChangeManager getMetaChangeMgr() {
		return getRuntimeStore().getMetaChangeMgr();
	}
		
	/**
	 * Returns the instance Id of the current instance.
	 * 
	 * @return Returns the current instance Id.
	 */
	protected String getInstanceId()  {
		return  getRuntimeStoreInfo().getInstanceId();	
	}
	
	/**
	 * Returns the current server name. 
	 * 
	 * @return Returns the current server name.
	 */
	protected String getServerName() {
		return getRuntimeStoreInfo().getServerName();
	}
	
	/**
	 * Returns the current domain name.
	 * 
	 * @return Returns the current domain name.
	 */
	protected String getDomainName() {
		return getRuntimeStoreInfo().getDomainName();
	}
	
	/**
	 * Returns the current isolation group.
	 * 
	 * @return Returns the current isolation group.
	 */
	protected String getIsolationGroup() {
	    return getRuntimeStoreInfo().getIsolationGroup();
	}
	
	/**
	 * Returns the current process group.
	 * 
	 * @return Returns the current process group.
	 */
    protected String getProcessGroup() {
        return getRuntimeStoreInfo().getProcessGroup();
    }
    
    protected InstanceQuiescePersistenceManager getInstanceQuiescePersistenceManager() {
    	return getRuntimeStore().getInstanceQuiescePersistenceManager();
    }
	
}
