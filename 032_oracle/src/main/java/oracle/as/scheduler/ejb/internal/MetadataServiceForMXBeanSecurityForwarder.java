/*
 * Passes metadata service calls for the MXBean through to one wrapped MetadataServiceCore, the
 * forwarder. Opening, customizing and bulk export calls go straight to it. Every add, get, query,
 * update, copy and delete call for workshifts, work assignments and job WSM policy assembly
 * objects is instead packed into an anonymous MetadataServiceAction whose run() makes the matching
 * forwarder call. That action and the handle then go to an inherited helper chosen by kind of
 * operation: _invokeAdd, _invokeGet, _invoke1, _invokeUpdate, _invokeCopy or _invokeDelete. The
 * only state is the forwarder reference, set once in the constructor.
 */
package oracle.as.scheduler.ejb.internal;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Locale;

import oracle.as.scheduler.AlreadyExistsException;
import oracle.as.scheduler.Filter;
import oracle.as.scheduler.JobDefinition;
import oracle.as.scheduler.JobSet;
import oracle.as.scheduler.MetadataNotFoundException;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataService;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.WorkAssignment;
import oracle.as.scheduler.Workshift;
import oracle.as.scheduler.metadata.MetadataServiceCore;
import oracle.as.scheduler.metadata.MetadataServiceSecurityForwarder;
import oracle.as.scheduler.metadata.mds.helper.MetadataServiceContext;
import oracle.as.scheduler.security.internal.owsm.JobPolicyAssemblyMetadata;

/**
 * Security enforcer
 */
class MetadataServiceForMXBeanSecurityForwarder extends MetadataServiceSecurityForwarder
    implements MetadataServiceForMXBean
{
    /**
     * The forwarder is handed to the superclass constructor and also kept in m_forwarder, which
     * getForwarder() returns; a null forwarder is not checked here.
     */
    MetadataServiceForMXBeanSecurityForwarder( MetadataServiceCore forwarder)
    {
        super( forwarder );
        m_forwarder = forwarder;
    }

    /**
     * Every delegated call in this class, including those inside the anonymous actions, reaches
     * the wrapped service through this method, so an override in a subclass would redirect all of
     * them.
     */
    @Override
    protected MetadataServiceCore getForwarder()
    {
        return m_forwarder;
    }

    /**
     * Takes no locale and goes through the forwarder's one-argument open, so its result matches
     * open(context) below; no action wrapper or helper is involved.
     */
    public MetadataServiceHandle openInternal( MetadataServiceContext context )
     throws MetadataServiceException
    {
        return getForwarder().open( context );
    }

    /**
     * The open overloads, like the customize and export calls, go straight to the forwarder
     * without a MetadataServiceAction, so no _invoke helper runs for them.
     */
    public MetadataServiceHandle open( final MetadataServiceContext context )
     throws MetadataServiceException
    {
        return getForwarder().open( context );
    }

    /**
     * The locale is passed on as is, including a null one; this method picks no default.
     */
    public MetadataServiceHandle open( final MetadataServiceContext context, final Locale locale )
     throws MetadataServiceException
    {
        return getForwarder().open( context, locale );
    }

    /**
     * Marked deprecated but still delegates directly, passing only the logical application name
     * with no locale.
     */
    @Deprecated
    public MetadataServiceHandle open( final String logicalAppName )
     throws MetadataServiceException
    {
        return getForwarder().open( logicalAppName );
    }

    /**
     * Same direct delegation as the deprecated overload, with the locale added unchanged.
     */
    public MetadataServiceHandle open( final String logicalAppName, final Locale locale )
     throws MetadataServiceException
    {
        return getForwarder().open( logicalAppName, locale );
    }

    /**
     * Customizing a job definition property is delegated without a helper, so any validation,
     * not-found or service exception from the forwarder reaches the caller unchanged.
     */
    public void customizeJobDefinition( final MetadataServiceHandle handle,
                                        final JobDefinition jobDefinition,
                                        final MetadataService.CustomizableProperty property,
                                        final Serializable newValue )
     throws ValidationException,
            MetadataNotFoundException,
            MetadataServiceException
    {
        getForwarder().customizeJobDefinition( handle, jobDefinition, property, newValue );
    }

    /**
     * Same direct delegation as customizeJobDefinition, applied to a job set.
     */
    public void customizeJobSet( final MetadataServiceHandle handle,
                                 final JobSet jobSet,
                                 final MetadataService.CustomizableProperty property,
                                 final Serializable newValue )
     throws ValidationException,
            MetadataNotFoundException,
            MetadataServiceException
    {
        getForwarder().customizeJobSet( handle, jobSet, property, newValue );
    }

    /**
     * This method never opens the file itself; the name string is handed to the forwarder as is.
     */
    public void customizeJobDefinitionBulk(final MetadataServiceHandle handle, String xmlInputFile)
     throws ValidationException,
            MetadataNotFoundException,
            MetadataServiceException
    {
        getForwarder().customizeJobDefinitionBulk(handle,xmlInputFile);
    }

    /**
     * The three filter strings are passed separately in the order field, comparator, value; since
     * all are Strings, swapping two of them here would still compile but pass the wrong filter
     * parts on.
     */
    public void exportESSJobMetadataBulk(final MetadataServiceHandle handle,
                                         String xmlOutputFile,
                                         String filterQueryField,
                                         String filterComparator,
                                         String filterValue
                                 )
     throws ValidationException,
            MetadataNotFoundException,
            MetadataServiceException
    {
        getForwarder().exportESSJobMetadataBulk(handle,xmlOutputFile,filterQueryField,filterComparator,filterValue);
    }

    /**
     * Add operations use _invokeAdd, and whatever that helper returns is returned here as the new
     * object's id.
     */
    public MetadataObjectId addWorkshift( final MetadataServiceHandle handle,
                                          final Workshift workshift,
                                          final String packageName )
     throws ValidationException,
            AlreadyExistsException,
            MetadataServiceException,
            MetadataNotFoundException
    {
        // The anonymous action captures handle, workshift and packageName, which is why they are
        // final; run() is only reached through _invokeAdd, the one place the action is passed.
        return _invokeAdd( handle, new MetadataServiceAction<MetadataObjectId>()
        {
            public MetadataObjectId run()
             throws ValidationException,
                    AlreadyExistsException,
                    MetadataServiceException,
                    MetadataNotFoundException
            {
                // The handle given to _invokeAdd is the same one passed to the forwarder, so the
                // helper and the real add work with one handle.
                return getForwarder().addWorkshift( handle, workshift, packageName );
            }
        } );
    }

    /**
     * forUpdate is not declared final but is only read, so it is effectively final and may be
     * captured by the action; assigning to it in this method would stop it compiling.
     */
    public Workshift getWorkshift( final MetadataServiceHandle handle,
                                   final MetadataObjectId objectId, boolean forUpdate)
     throws MetadataNotFoundException,
            MetadataServiceException
    {
        // Reads use _invokeGet, and the forUpdate flag is passed to the forwarder untouched.
        return _invokeGet( handle, new MetadataServiceAction<Workshift>()
        {
            public Workshift run()
             throws ValidationException,
                    AlreadyExistsException,
                    MetadataNotFoundException,
                    MetadataServiceException
            {
                return getForwarder().getWorkshift( handle, objectId, forUpdate );
            }
        } );
    }

    /**
     * The Enumeration comes from the forwarder's query; this method adds no copying, sorting or
     * filtering of its own, so orderBy and ascending only take effect downstream.
     */
    public Enumeration<MetadataObjectId> queryWorkshifts( final MetadataServiceHandle handle,
                                                          final Filter filter,
                                                          final MetadataService.QueryField orderBy,
                                                          final boolean ascending )
     throws MetadataServiceException
    {
        return _invoke1( handle, new MetadataServiceAction<Enumeration<MetadataObjectId>>()
        {
            public Enumeration<MetadataObjectId> run()
             throws MetadataServiceException
            {
                return getForwarder().queryWorkshifts( handle, filter, orderBy, ascending );
            }
        } );
    }

    /**
     * Returns whole Workshift objects rather than ids, through the same _invoke1 path and with the
     * same arguments as queryWorkshifts.
     */
    public Enumeration<Workshift> queryWorkshiftObjects( final MetadataServiceHandle handle,
                                                         final Filter filter,
                                                         final MetadataService.QueryField orderBy,
                                                         final boolean ascending )
     throws MetadataServiceException
    {
        return _invoke1( handle, new MetadataServiceAction<Enumeration<Workshift>>()
        {
            public Enumeration<Workshift> run()
             throws MetadataServiceException
            {
                return getForwarder().queryWorkshiftObjects( handle, filter, orderBy, ascending );
            }
        } );
    }

    /**
     * An update has no result, so the action is typed Void and run() returns null only to satisfy
     * MetadataServiceAction; the value from _invokeUpdate is ignored.
     */
    public void updateWorkshift( final MetadataServiceHandle handle,
                                 final MetadataObjectId objectId,
                                 final Workshift workshift )
     throws MetadataNotFoundException,
            ValidationException,
            MetadataServiceException
    {
        _invokeUpdate( handle, new MetadataServiceAction<Void>()
        {
            public Void run()
             throws MetadataServiceException,
                    MetadataNotFoundException,
                    ValidationException
            {
                getForwarder().updateWorkshift( handle, objectId, workshift );
                return null;
            }
        } );
    }

    /**
     * Copies go through their own helper, _invokeCopy, rather than _invokeAdd, even though both
     * yield a new MetadataObjectId; packageName and newName reach the forwarder unchanged.
     */
    public MetadataObjectId copyWorkshift( final MetadataServiceHandle handle,
                                           final MetadataObjectId objectId,
                                           final String packageName,
                                           final String newName )
     throws MetadataNotFoundException,
            ValidationException,
            AlreadyExistsException,
            MetadataServiceException
    {
        return _invokeCopy( handle, new MetadataServiceAction<MetadataObjectId>()
        {
            public MetadataObjectId run()
             throws MetadataNotFoundException,
                    ValidationException,
                    AlreadyExistsException,
                    MetadataServiceException
            {
                return getForwarder().copyWorkshift( handle, objectId, packageName, newName );
            }
        } );
    }

    /**
     * Deletes use _invokeDelete with a Void action, and the helper's return value is discarded.
     */
    public void deleteWorkshift( final MetadataServiceHandle handle,
                                 final MetadataObjectId objectId )
     throws MetadataServiceException
    {
        _invokeDelete( handle, new MetadataServiceAction<Void>()
        {
            public Void run()
             throws MetadataServiceException
            {
                getForwarder().deleteWorkshift( handle, objectId );
                return null;
            }
        } );
    }

    /**
     * Work assignments follow the same add pattern as workshifts: _invokeAdd with an action that
     * calls the forwarder's addWorkAssignment.
     */
    public MetadataObjectId addWorkAssignment( final MetadataServiceHandle handle,
                                               final WorkAssignment workAssignment,
                                               final String packageName )
     throws ValidationException,
            AlreadyExistsException,
            MetadataServiceException,
            MetadataNotFoundException
    {
        return _invokeAdd( handle, new MetadataServiceAction<MetadataObjectId>()
        {
            public MetadataObjectId run()
             throws ValidationException,
                    AlreadyExistsException,
                    MetadataServiceException,
                    MetadataNotFoundException
            {
                return getForwarder().addWorkAssignment( handle, workAssignment, packageName );
            }
        } );
    }

    /**
     * This get looks up by MetadataObjectId and passes a forUpdate flag; the overload below looks
     * up by String instead.
     */
    public WorkAssignment getWorkAssignment( final MetadataServiceHandle handle,
                                             final MetadataObjectId objectId, boolean forUpdate)
     throws MetadataNotFoundException,
            MetadataServiceException
    {
        return _invokeGet( handle, new MetadataServiceAction<WorkAssignment>()
        {
            public WorkAssignment run()
             throws MetadataNotFoundException,
                    MetadataServiceException
            {
                return getForwarder().getWorkAssignment( handle, objectId, forUpdate );
            }
        } );
    }

    /**
     * The String overload has no forUpdate flag but still goes through _invokeGet, so both lookups
     * share the same read helper.
     */
    public WorkAssignment getWorkAssignment( final MetadataServiceHandle handle,
                                             final String objectId)
     throws MetadataNotFoundException,
            MetadataServiceException
    {
        return _invokeGet( handle, new MetadataServiceAction<WorkAssignment>()
        {
            public WorkAssignment run()
             throws MetadataNotFoundException,
                    MetadataServiceException
            {
                return getForwarder().getWorkAssignment( handle, objectId );
            }
        } );
    }

    /**
     * Like every other query in this class, this one is wrapped by _invoke1.
     */
    public Enumeration<MetadataObjectId> queryWorkAssignments( MetadataServiceHandle handle,
                                                               Filter filter,
                                                               MetadataService.QueryField orderBy,
                                                               boolean ascending )
     throws MetadataServiceException
    {
        // handle, filter, orderBy and ascending are not declared final here but are never
        // reassigned, so the anonymous action can capture them as effectively final.
        return _invoke1( handle, new MetadataServiceAction<Enumeration<MetadataObjectId>>()
        {
            public Enumeration<MetadataObjectId> run()
             throws MetadataServiceException
            {
                return getForwarder().queryWorkAssignments( handle, filter, orderBy, ascending );
            }
        } );
    }

    /**
     * The object-returning work assignment query is wrapped by _invoke1, like its id-returning
     * counterpart.
     */
    public Enumeration<WorkAssignment> queryWorkAssignmentObjects( final MetadataServiceHandle handle,
                                                                   final Filter filter,
                                                                   final MetadataService.QueryField orderBy,
                                                                   final boolean ascending )
     throws MetadataServiceException
    {
        // Returns the WorkAssignment objects themselves rather than their ids, with the filter,
        // ordering and direction passed through unchanged.
        return _invoke1( handle, new MetadataServiceAction<Enumeration<WorkAssignment>>()
        {
            public Enumeration<WorkAssignment> run()
             throws MetadataServiceException
            {
                return getForwarder().queryWorkAssignmentObjects( handle, filter, orderBy, ascending );
            }
        } );
    }

    /**
     * Same Void-action update pattern as updateWorkshift; null from run() only satisfies the
     * action type.
     */
    public void updateWorkAssignment( final MetadataServiceHandle handle,
                                      final MetadataObjectId objectId,
                                      final WorkAssignment workAssignment )
     throws MetadataNotFoundException,
            ValidationException,
            MetadataServiceException
    {
        _invokeUpdate( handle, new MetadataServiceAction<Void>()
        {
            public Void run()
             throws MetadataNotFoundException,
                    ValidationException,
                    MetadataServiceException
            {
                getForwarder().updateWorkAssignment( handle, objectId, workAssignment );
                return null;
            }
        } );
    }

    /**
     * Copies a work assignment through _invokeCopy, returning whatever id that helper yields for
     * the copy.
     */
    public MetadataObjectId copyWorkAssignment( final MetadataServiceHandle handle,
                                                final MetadataObjectId objectId,
                                                final String packageName,
                                                final String newName )
     throws MetadataNotFoundException,
            ValidationException,
            AlreadyExistsException,
            MetadataServiceException
    {
        return _invokeCopy( handle, new MetadataServiceAction<MetadataObjectId>()
        {
            public MetadataObjectId run()
             throws MetadataNotFoundException,
                    ValidationException,
                    AlreadyExistsException,
                    MetadataServiceException
            {
                return getForwarder().copyWorkAssignment( handle, objectId, packageName, newName );
            }
        } );
    }

    /**
     * Same _invokeDelete pattern as deleteWorkshift, with the helper's result discarded.
     */
    public void deleteWorkAssignment( final MetadataServiceHandle handle,
                                      final MetadataObjectId objectId )
     throws MetadataServiceException
    {
        _invokeDelete( handle, new MetadataServiceAction<Void>()
        {
            public Void run()
             throws MetadataServiceException
            {
                getForwarder().deleteWorkAssignment( handle, objectId );
                return null;
            }
        } );
    }

    //-------------------------------------------------------------------------
    // JOB WSM POLICY ASSEMBLY METDATA OBJECTS
    //-------------------------------------------------------------------------

    public MetadataObjectId addJobWsmPolicyAssembly(final MetadataServiceHandle handle,
                                           final JobPolicyAssemblyMetadata job)
     throws ValidationException,
            AlreadyExistsException,
            MetadataServiceException
    {
        // Unlike the workshift and work assignment adds, this add declares no
        // MetadataNotFoundException, and its action's run() lists the same narrower set.
        return _invokeAdd( handle, new MetadataServiceAction<MetadataObjectId>()
        {
            public MetadataObjectId run()
             throws ValidationException,
                    AlreadyExistsException,
                    MetadataServiceException
            {
                return getForwarder().addJobWsmPolicyAssembly( handle, job );
            }
        } );
    }

    /**
     * This get has no forUpdate flag, unlike the workshift and work assignment gets, and passes
     * only the handle and id on.
     */
    public JobPolicyAssemblyMetadata getJobWsmPolicyAssembly(final MetadataServiceHandle handle,
                                   final MetadataObjectId jobid)
     throws MetadataNotFoundException,
            MetadataServiceException
    {
        return _invokeGet( handle, new MetadataServiceAction<JobPolicyAssemblyMetadata>()
        {
            public JobPolicyAssemblyMetadata run()
             throws MetadataNotFoundException,
                    MetadataServiceException
            {
                return getForwarder().getJobWsmPolicyAssembly( handle, jobid );
            }
        } );
    }

    /**
     * Deleting a policy assembly uses the same Void action and _invokeDelete path as the other
     * deletes.
     */
    public void deleteJobWsmPolicyAssembly(final MetadataServiceHandle handle,
                    final MetadataObjectId objectId)
     throws MetadataServiceException
    {
        _invokeDelete( handle, new MetadataServiceAction<Void>()
        {
            public Void run()
             throws MetadataServiceException
            {
                getForwarder().deleteJobWsmPolicyAssembly( handle, objectId );
                return null;
            }
        } );
    }

    /**
     * Updates a policy assembly through _invokeUpdate; the action returns null because it has no
     * result to report.
     */
    public void updateJobWsmPolicyAssembly(final MetadataServiceHandle handle,
                    final MetadataObjectId objectId,
                    final JobPolicyAssemblyMetadata assembly)
     throws MetadataNotFoundException,
            ValidationException,
            MetadataServiceException
    {
        _invokeUpdate( handle, new MetadataServiceAction<Void>()
        {
            public Void run()
             throws MetadataNotFoundException,
                    ValidationException,
                    MetadataServiceException
            {
                getForwarder().updateJobWsmPolicyAssembly( handle, objectId, assembly );
                return null;
            }
        } );
    }

    /**
     * As in queryWorkAssignments, the parameters are not final but are captured by the action as
     * effectively final, so none may be reassigned in this method.
     */
    public Enumeration<MetadataObjectId> queryJobWsmPolicyAssembly(MetadataServiceHandle handle,
                   Filter filter,
                   MetadataService.QueryField orderBy,
                   boolean ascending)
     throws MetadataServiceException
    {
        return _invoke1( handle, new MetadataServiceAction<Enumeration<MetadataObjectId>>()
        {
            public Enumeration<MetadataObjectId> run()
             throws MetadataServiceException
            {
                return getForwarder().queryJobWsmPolicyAssembly( handle, filter, orderBy, ascending );
            }
        } );
    }

    /**
     * Object-returning counterpart of queryJobWsmPolicyAssembly, also wrapped by _invoke1 with
     * unchanged arguments.
     */
    public Enumeration<JobPolicyAssemblyMetadata> queryJobWsmPolicyAssemblyObjects( final MetadataServiceHandle handle,
                                                                   final Filter filter,
                                                                   final MetadataService.QueryField orderBy,
                                                                   final boolean ascending )
     throws MetadataServiceException
    {
        return _invoke1( handle, new MetadataServiceAction<Enumeration<JobPolicyAssemblyMetadata>>()
        {
            public Enumeration<JobPolicyAssemblyMetadata> run()
             throws MetadataServiceException
            {
                return getForwarder().queryJobWsmPolicyAssemblyObjects( handle, filter, orderBy, ascending );
            }
        } );
    }

    /**
     * Set once in the constructor and never changed; getForwarder() returns it, so it is the
     * target of every getForwarder() call in this class.
     */
    private final MetadataServiceCore m_forwarder;
}
