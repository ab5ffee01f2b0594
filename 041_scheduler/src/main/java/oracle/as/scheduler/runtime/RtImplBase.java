package oracle.as.scheduler.runtime;

import java.util.logging.Level;

import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.metadata.MetadataServiceCore;

/**
 *  This class provides the convenience methods needed by the various
 *  pieces of the runtime implementation.  It is not public, so it is
 *  only available within the package.
 */
abstract class RtImplBase extends RtBase
{
    /**
     *  Constructor used when there is to be an RtHelper.
     */
    protected RtImplBase(RuntimeStoreInfo runtimeStoreInfo)
    {
        super(runtimeStoreInfo);
    }
    
    
    /**
     *  Constructor used when the RtHelper is present at construction time.
     */
    protected RtImplBase(RtHelper rtHelper)
    {
        super(rtHelper.getRuntimeStoreInfo());
        // The helper is available immediately, unlike the other constructor, where rtHelper()
        // stays null until useRtHelper() is called.
        m_rtHelper = rtHelper;
    }
    
    
    /**
     *  Initialization hook used to allow the implementation
     *  to setup the richer helper object.  The basics are
     *  provided by the constructor.
     */
    protected void setupRtHelper(RtHelper rtHelper)
        throws RuntimeServiceException
    {
    }    
    
    
    /**
     *  This method is used by the runtime to setup the
     *  helper.  It is blindly called, so derived classes
     *  should not call this.
     */
    protected void useRtHelper(RtHelper rtHelper)
    {
        // Replaces any helper passed to the constructor.
        m_rtHelper = rtHelper;
    }
    
    
    /**
     *  Return the RTHelper.
     */
    protected RtHelper rtHelper()
    {
        return m_rtHelper;
    }
    private RtHelper m_rtHelper = null;
    
    
    
    
    /**
     *  @return the localized message accessor.
     */
    protected EssMessages essMessages()
    {
        // Throws NullPointerException if called before a helper is set; the same holds for
        // rtStore() and mdsCore().
        return rtHelper().getEssMessages();
    }
    
    
    /**
     *  This overrides the base implementation to fall back
     *  on the RtHelper's tracer when the base has none.
     */
    protected EssTracer tracer()
    {
        EssTracer tracer = super.tracer();
        // The base tracer takes priority; the helper's tracer is used only when the base has none,
        // and the result may still be null.
        return null != tracer ? tracer : rtHelper().tracer();
    }
    
    
    /**
     *  This overrides the base implementation to use the
     *  tracer found by tracer(); false when there is none.
     */
    protected boolean isTraceable(Level level)
    {
        if ( null == tracer() )
        {            
            return false;
        }
        
        // Calls tracer() a second time; the result can differ only if a tracer is changed in
        // between.
        return tracer().isLoggable(level);
    }
    
    
    
    /**
     *  @return the RtStore object
     */
    protected RtStore rtStore()
    {
        return rtHelper().getRtStore();
    }
    
    /**
     *  @return the RuntimeCore object
     */
    protected RuntimeCore rtCore()
    {
        // Taken from the base class, not from the helper, so it works without an RtHelper.
        return getRuntimeCore();
    }
    
    /**
     *  @return the MetadataCore object
     */
    protected MetadataServiceCore mdsCore()
    {
        return rtHelper().getMetadataCore();
    }
}
