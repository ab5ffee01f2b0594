package oracle.as.scheduler.runtime.batchdelete;

import java.util.logging.Level;

import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.Factory;
import oracle.as.scheduler.runtime.RuntimeCore;
import oracle.as.scheduler.runtime.RuntimeStore;
import oracle.as.scheduler.runtime.jdbc.JdbcStoreFactory;
import oracle.as.scheduler.runtime.jdbc.RtsPhysicalDelete;

/**
 *  PhysicalDeleteHelper provides the physical delete functions
 *  for requests
 *
 */
public final class PhysicalDeleteHelper
{
    //-------------------------------------------------------------------------
    //   C L A S S   C O N S T A N T S
    //-------------------------------------------------------------------------

    // String copy of this class' name
    private static final String  TRC_CLASS_NAME = PhysicalDeleteHelper.class.getName(); 
    
    // String copy of this class' logger name
    private static final String  TRC_LOGGER_NAME = PhysicalDeleteHelper.class.getName();


    //-------------------------------------------------------------------------
    //  M E M B E R   V A R I A B L E S
    //-------------------------------------------------------------------------

    private EssMessages          m_messages = null;
    /**
     * The tracer is created per instance from the shared logger name, with its isLoggable cache
     * turned on.
     */
    private EssTracer            m_tracer   = null;
    
    private RuntimeStore         m_runtimeStore = null;
    private RuntimeCore          m_runtimeCore  = null;
    private RtsPhysicalDelete    m_rtsPhysicalDelete = null;

    /**
     *  Factory method for creating a new PhysicalDeleteHelper instance
     */
    public static PhysicalDeleteHelper createHelper()
        throws EssCoreException
    {
        // The constructor is private, so instances come only from here and are initialized before
        // they are returned.
        PhysicalDeleteHelper helper = new PhysicalDeleteHelper();
        helper.initialize();
        return helper;
    }
    
    
    /**
     *  PhysicalDeleteHelper constructor
     */
    private PhysicalDeleteHelper()
    {
        m_messages = EssMessages.getInstance();
        m_tracer   = EssTracer.getTracer(TRC_LOGGER_NAME);
        // Caches isLoggable results, so the level checks in performPhysicalDeleteAnalysis stay
        // cheap.
        m_tracer.useIsLoggableCache(true);
    }

    
    /**
     *  @return the EssMessages object for this helper
     */
    private EssMessages essMessages()
    {
        return m_messages;
    }
    
    
    /**
     *  @return the EssTracer object for this helper
     */
    private EssTracer tracer()
    {
        return m_tracer;
    }

    
    /**
     *  Helper initialization
     *  
     *  @throws EssCoreException
     */
    private void initialize()
        throws EssCoreException
    {
        // Every failure here, including Errors, is caught as Throwable and wrapped in
        // EssCoreException with the batch-delete initialize message and the original cause.
        try
        {
            m_runtimeStore = Factory.getRuntimeStore(); 
            m_runtimeCore  = m_runtimeStore.getRuntimeCore();
            // Needs the runtime store's container info, so it must run after m_runtimeStore is
            // assigned.
            m_rtsPhysicalDelete = JdbcStoreFactory.getInstance().getRtsPhysicalDelete(
                essMessages(), m_runtimeStore.getContainerInfo());
        }
        catch (Throwable e)
        {
            String exm = essMessages().exmBatchDeleteInitializeError();
            throw new EssCoreException(exm, e);
        }
    }
    
    
    /**
     *  @return the RuntimeStore for this RuntimeCore session
     */
    public RuntimeStore getRuntimeStore()
    {
        return m_runtimeStore;
    }

    
    /**
     *  performPhysicalDeleteAnalysis physically deletes requests 
     *  based on physical delete criteria
     *  
     *  @param rsh      - the RuntimeServiceHandle to be used
     *  @param criteria - the PhysicalDeleteCriteria to be used for analysis
     *  
     *  @throws EssCoreException
     */
    public void performPhysicalDeleteAnalysis(
        RuntimeServiceHandle rsh, 
        PhysicalDeleteCriteria criteria)
            throws EssCoreException, RuntimeServiceException
    {
        final String methodName = "performPhysicalDeleteAnalysis";

        // Absent criteria are passed on as 0.
        int minAge = 0;
        long maxCount = 0;
        int maxRuntime = 0;

        // is logging enabled?
        boolean logEnterExit = tracer().isLoggable(Level.FINER);

        // log entry trace
        if (logEnterExit == true)
        {
            tracer().entering(TRC_CLASS_NAME, "performPhysicalDeleteAnalysis");
            if (tracer().isLoggable(Level.FINEST))
            {
                tracer().logp(Level.FINEST, TRC_CLASS_NAME, "performPhysicalDeleteAnalysis", criteria.toTraceString());
            }
        }

        
        // setting values based upon entries in PhysicalDeleteCriteria 
        if (criteria.contains(PhysicalDeleteCriteria.PhysicalCriteria.MinimumAge))
        {
            // Unboxing: if MinimumAge is present but set to null this throws NullPointerException,
            // because contains checks the key, not the value.
            minAge = criteria.getMimimumAge();
        }
        if (criteria.contains(PhysicalDeleteCriteria.PhysicalCriteria.MaxCount))
        {
            // Same null-unboxing rule as minAge, with a Long value.
            maxCount = criteria.getMaxCount();
        }
        if (criteria.contains(PhysicalDeleteCriteria.PhysicalCriteria.MaxRuntime))
        {
            maxRuntime = criteria.getMaxRuntime();
        }
        
        
        // physical delete of the qualifying requests
        m_rtsPhysicalDelete.physicalDeleteRequests(rsh, minAge, maxCount, maxRuntime);
        
        
        // log exit trace
        if (logEnterExit == true)
        {
            StringBuilder sbtr = new StringBuilder(100);
            // Logs the raw criteria value, so an unset MaxCount prints "limit=null" even though 0
            // was passed on.
            sbtr.append(", limit=").append(criteria.getMaxCount());
            tracer().exiting(TRC_CLASS_NAME, "performPhysicalDeleteAnalysis", sbtr.toString());
        }
    }

}
