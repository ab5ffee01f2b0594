package oracle.as.scheduler.runtime;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.metadata.MetadataServiceCore;
import oracle.as.scheduler.platform.common.container.ContainerInfo;

/**
 *  Base class used by RuntimeCore and other objects as
 *  a basis for various helper classes.
 *  
 *  This class provides method we need to locate basic
 *  bits and pieces that many other helper classes need
 *  without requiring the helper to have an instantiation
 *  link to RuntimeCore.
 *  
 */
public class RtHelper
{
	/**
	 *  Constructor type 1
	 */
	protected RtHelper(RuntimeStoreInfo runtimeStoreInfo)
	{
		// runtimeStoreInfo must be non-null; the message accessor is taken from it once here, and
		// setEssMessages() can replace it later.
		m_runtimeStoreInfo = runtimeStoreInfo;
		m_essMessages      = runtimeStoreInfo.getEssMessages();
	}
	
	
	/**
     *  @return the localized message accessor.
     */
    public EssMessages getEssMessages()
    {
        return m_essMessages;
    }
    protected void setEssMessages(EssMessages messages) { m_essMessages = messages; }
    private EssMessages m_essMessages = null;
    
    
    /**
     *  @return the tracer object.  Not all RtHelper objects have
     *  a tracer.
     */
    public EssTracer tracer()
    {
    	// May return null; the tracer is set only through setTracer().
    	return m_tracer;
    }
    protected void setTracer(EssTracer tracer)
    {
    	m_tracer = tracer;
    }
    private EssTracer m_tracer = null;
    
    
    /**
     *  @return the RuntimeStoreInfo object.
     */
    public RuntimeStoreInfo getRuntimeStoreInfo()
    {
    	return m_runtimeStoreInfo;
    }
    private RuntimeStoreInfo m_runtimeStoreInfo = null;
    
    
    /**
     *  @return the RuntimeStore object.
     */
    public RuntimeStore getRuntimeStore()
    {
    	// Resolved through RuntimeStoreInfo on each call rather than cached here.
    	return getRuntimeStoreInfo().getRuntimeStore();
    }
    
    /**
     *  @return the ContainerInfo object.
     */
    public ContainerInfo getContainerInfo()
    {
    	return getRuntimeStoreInfo().getContainerInfo();
    }
    
    
    /**
     *  @return the MetadataCore object.
     */
    public MetadataServiceCore getMetadataCore()
    {
    	// Null until a subclass calls setMetadataCore().
    	return m_metadataCore;
    }
    protected void setMetadataCore(MetadataServiceCore metadataCore) { m_metadataCore = metadataCore; }
    private MetadataServiceCore m_metadataCore = null;
    
    
    /**
     *  @return the RtStore object.
     */
    public RtStore getRtStore()
    {
    	// Null until a subclass calls setRtStore().
    	return m_rtStore;
    }
    protected void setRtStore(RtStore runtimeStore) { m_rtStore = runtimeStore; }
    private RtStore m_rtStore = null;
    
    /**
     *  @return the RuntimeCore object.
     */
    public RuntimeCore getRuntimeCore()
    {
    	// Two hops, store info then store, so it depends on both being set.
    	return getRuntimeStore().getRuntimeCore();
    }  

}
