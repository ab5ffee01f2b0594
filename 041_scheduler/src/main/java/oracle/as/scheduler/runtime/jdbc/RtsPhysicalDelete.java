package oracle.as.scheduler.runtime.jdbc;

import java.sql.Connection;
import java.util.logging.Level;

import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.EssStoreRollbackException;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.platform.common.container.ContainerInfo;

//
//  *** RtsPhysicalDelete ***
//
//    The RtsPhysicalDelete class maintains database specific operations
//    for physical delete activities.
//    
//------------------------------------------------------------------------
public abstract class RtsPhysicalDelete extends RtsImplBase
{
    
    /**
     * The constant is always false, and no code in this class reads it; the choice between purge
     * paths is made by database type, purgeStyle and isSessionPurgeAvailable().
     */
    private final boolean USE_PLSQL_FOR_BATCH_DELETE_PURGE = false;

    //--------------------------------------------------------------------
    // Tracing
    //--------------------------------------------------------------------
    private static final String TRC_CLASS_NAME =
         RtsPhysicalDelete.class.getName();
    
    private static final String TRC_LOGGER_NAME =
        RtsPhysicalDelete.class.getName();



    //--------------------------------------------------------------------
    //  CONSTRUCTORS
    //------------------------------------------------------------------
    protected RtsPhysicalDelete(DBInfo dbInfo,
                                EssMessages essMessages,
                                ContainerInfo containerInfo)
    {
        // The helper is passed as null here and only set by useRtsHelper() below, so nothing
        // between this call and useRtsHelper() may call rtsHelper().
        super(null);

        // Obtain a Tracer and establish its name
        EssTracer tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
        useTracer(tracer);

        // Create a RtsHelper for this object.
        RtsHelper rtsHelper =
            new RtsHelper(essMessages, tracer, dbInfo, containerInfo);
        // After this line rtsHelper() returns the helper built from dbInfo and containerInfo,
        // which the purge factories need.
        useRtsHelper(rtsHelper);
    }


    /**
     * This constructor takes a helper that already exists, so only the tracer is set up here.
     */
    protected RtsPhysicalDelete(RtsHelper rtsHelper)
    {
        super(rtsHelper);

        // Obtain a Tracer and establish its name
        EssTracer tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
        useTracer(tracer);
    }


    //------------------------------------------------------------------
    //  PRIVATE METHODS
    //------------------------------------------------------------------
    private RtsRequestPurge createRequestPurge()
    {
        // Each call asks the factory for a new batched purger bound to this object's helper;
        // nothing is cached.
        return JdbcStoreFactory.getInstance().getRtsRequestPurge(rtsHelper());
    }
    
    private RtsRequestPurgeSession createRequestPurgeSession()
    {
        return JdbcStoreFactory.getInstance().getRtsRequestPurgeSession(
                    rtsHelper());
    }
    
    // Override to return true to activate session-based purge.
    protected boolean isSessionPurgeAvailable()
    {
        // With the default of false, the non-Oracle path of physicalDeleteRequests always throws,
        // and purgeStyle 2 still builds a session purger.
        return false;
    }
    

    //-------------------------------------------------------------------
    //  PROTOTYPE BINDINGS
    //-------------------------------------------------------------------
    /**
     * Performs a physical deletion of inactive requests on the server
     * defined using the handle provided.
     * <p>
     * The maxCount parameter defines an upper limit on the number of
     * requests to delete, and maxRuntime defines an upper limit on the
     * amount of time the deletion process is to use.
     *
     * @param  rsh  handle to access the run-time service
     * @param  minAge  the minimum aging of inactive requests
     *                 that are to be deleted
     * @param  maxCount  the maximum number of requests to be deleted
     * @param  maxRuntime  run time limit on the deletion process.
     *
     * @throws  EssCoreException  if errors occur while attempting to access
     *                            the data store
     */
    public void physicalDeleteRequests(RuntimeServiceHandle rsh,
                                       int minAge,
                                       long maxCount,
                                       int maxRuntime)
        throws EssCoreException
    {
        final String methodName = "physicalDeleteRequests";
        final boolean logEnterExit = isTraceable(Level.FINER);
        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("minAge=").append(Integer.toString(minAge));
            sbtr.append(", maxCount=").append(Long.toString(maxCount));
            sbtr.append(", maxRuntime=").append(Integer.toString(maxRuntime));
            tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
        }

        try
        {
            // On Oracle the PL/SQL purge is used unless session-based
            // purge is available.
            boolean usePlsqlPurge =
                        (getDBType() == DBInfo.DBType.Oracle) &&
                        !isSessionPurgeAvailable();


            Connection conn = RtsUtil.getConnection(rsh);
            if (usePlsqlPurge)
            {
                physicalDeleteRequestsPlsql(conn, minAge, maxCount, maxRuntime);
            }
            else
            {
                // The check is repeated because non-Oracle databases reach this branch even when
                // session purge is off; in that case it fails instead of running a purger that
                // does not exist.
                if (!isSessionPurgeAvailable())
                {
                    String  exm = "Not supported. Session-based request" +
                                  " purge is not available.";
                    throw new EssCoreException(exm);
                }
                RtsRequestPurgeSession purger = createRequestPurgeSession();
                purger.physicalDeleteRequests(conn, minAge, maxCount, maxRuntime);
            }
        }
        catch (EssCoreException e)
        {
            // The exception is rethrown unchanged; FINER tracing only records it and changes
            // nothing about the flow.
            if (isTraceable(Level.FINER))
            {
                tracer().throwing(TRC_CLASS_NAME, methodName, e);
            }
            throw e;
        }
        
        // When an exception is thrown, no exit trace is written.
        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("minAge=").append(minAge);
            sbtr.append(", maxCount=").append(maxCount);
            sbtr.append(", maxRuntime=").append(maxRuntime);
            tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
        }
    }
    

    /**
     * Removes deleted requests from the database.
     *
     * @param  purgeStyle  1 for batched queries, 2 for session-based purge,
     *                     3 for PL/SQL purge, anything else for the default
     *
     * @throws  EssCoreException  if an error occurs while trying to access
     *                            the data store.
     */
    public void purgeDeletedRequests(int purgeStyle)
        throws EssCoreException
    {
        final String methodName = "purgeDeletedRequests";
        final boolean logEnterExit = isTraceable(Level.FINER);
        
        // For TESTING: Skip the purge process entirely based on a System Property.
        if (System.getProperty(
                "oracle.ess.test.purgedeletedrequests.skip") != null)
        {
            tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                        "Skipping request purge due to System property");
            return;
        }

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("purgeStyle=").append(purgeStyle);
            tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
        }
            
        boolean useSessionPurge = false;
        boolean usePlsqlPurge = false;
        
        switch (purgeStyle)
        {
        
        case 1:
            // Style 1 leaves both flags false, so the batched purger runs even when session purge
            // is available.
            useSessionPurge = false;
            break;
            
        case 2:
            // Style 2 forces session purge without checking isSessionPurgeAvailable().
            useSessionPurge = true;
            break;
            
        case 3:
            // PL/SQL is checked first below, so style 3 wins even when session purge would also
            // apply.
            usePlsqlPurge = true;
            break;
            
        default:
            // Use session-based purge if it is available, otherwise
            // the batched purge algorithm will be used.
            useSessionPurge = isSessionPurgeAvailable();
            break;
        }


        // Perform the deleted request purge using either batched queries,
        // a session-based approach, or a PL/SQL stored procedure.
        try
        {
            if (usePlsqlPurge)
            {
                purgeDeletedRequestsPlsql();
            }
            else if (useSessionPurge)
            {
                RtsRequestPurgeSession purger = createRequestPurgeSession();
                purger.purgeDeletedRequests();
            }
            else
            {   // ... using std batched queries approach
                RtsRequestPurge purger = createRequestPurge();
                purger.purgeDeletedRequests();
            }

        }
        catch (EssCoreException e)
        {
            if (isTraceable(Level.FINER))
            {
                tracer().throwing(TRC_CLASS_NAME, methodName, e);
            }
            throw e;
        }
        
        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("purgeStyle=").append(purgeStyle);
            tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
        }
    }


    //
    // Remove a single request from the data store.
    //
    void removeRequestData(RuntimeServiceHandle rsh, long requestId)
        throws EssCoreException
    {
        final String methodName = "removeRequestData";
        final boolean logEnterExit = isTraceable(Level.FINER);
        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("requestId=").append(Long.toString(requestId));
            tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
        }

        try
        {
            RtsRequestPurge purger = createRequestPurge();
            purger.removeRequestData(rsh, requestId);
        }
        catch (EssStoreRollbackException e)
        {
            // mark the transaction for rollback
            RtsUtil.setRollbackOnly(rsh);
            if (isTraceable(Level.FINER))
            {
                tracer().throwing(TRC_CLASS_NAME,
                                  methodName, e);
            }
            throw e;
        }
        catch (EssCoreException e)
        {
            // Other store errors are rethrown without marking the transaction for rollback.
            if (isTraceable(Level.FINER))
            {
                tracer().throwing(TRC_CLASS_NAME,
                                  methodName, e);
            }
            throw e;
        }
        
        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("requestId=").append(Long.toString(requestId));
            tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
        }
    }


    //------------------------------------------------------------------------
    //  PL/SQL-BASED PURGE of REQUESTS
    //------------------------------------------------------------------------
    protected void physicalDeleteRequestsPlsql(Connection conn,
                   int minAge, long maxCount, int maxRuntime)
        throws EssCoreException
    {
        // This is the default for non-Oracle or session-only stores; an Oracle subclass overrides
        // it.
        String  exm = "Not supported. Use session-based request purge support.";
        throw new EssCoreException(exm);
    }
    
    protected void purgeDeletedRequestsPlsql()
        throws EssCoreException
    {
        String  exm = "Not supported. Use session-based request purge support.";
        throw new EssCoreException(exm);
    }


}  // end of RtsPhysicalDelete
