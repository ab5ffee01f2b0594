/*
 * Wraps another MetadataService so that each metadata read, query, change and permission check
 * runs inside a SecurityExecutor chosen for the handle, and changes that succeed are recorded as
 * audit events. Each public method captures its arguments in an anonymous MetadataServiceAction
 * that calls the same method on the delegate. It hands that action to one of the _invoke helpers,
 * which all run it through _invoke and turn checked exceptions the public signature does not
 * declare into MetadataServiceException. Add, copy, update, customize and delete actions log an
 * EssMetadataAuditEvent against the handle once the delegate call returns, and close(handle) later
 * flushes and cleans that handle with EssAuditor.
 */
package oracle.as.scheduler.metadata;

import java.io.Serializable;
import java.security.PrivilegedExceptionAction;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.as.scheduler.AlreadyExistsException;
import oracle.as.scheduler.BaseMetadata;
import oracle.as.scheduler.BaseMetadataType;
import oracle.as.scheduler.ConcurrentUpdateException;
import oracle.as.scheduler.ExclusionsDefinition;
import oracle.as.scheduler.Filter;
import oracle.as.scheduler.Incompatibility;
import oracle.as.scheduler.JobDefinition;
import oracle.as.scheduler.JobSet;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataNotFoundException;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataService;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.MetadataServiceLocal;
import oracle.as.scheduler.MetadataServiceRemote;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.Schedule;
import oracle.as.scheduler.Trigger;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.audit.EssAuditor;
import oracle.as.scheduler.audit.EssMetadataAuditEvent;
import oracle.as.scheduler.metadata.mds.MetadataServiceUtils;
import oracle.as.scheduler.metadata.query.MetadataQueryField;
import oracle.as.scheduler.metadata.query.MetadataQueryFilter;
import oracle.as.scheduler.security.MetadataPermission;
import oracle.as.scheduler.security.internal.SecurityExecutor;
import oracle.as.scheduler.security.internal.SecurityExecutorContextSupport;
import oracle.as.scheduler.security.internal.SecurityExecutorFactory;

/**
 * One implementation serves both the remote and the local metadata service interfaces; no method
 * checks which side a call came from, so both get the same security executor and audit handling.
 */
public class MetadataServiceSecurityForwarder implements MetadataServiceRemote,
                                                         MetadataServiceLocal
{
  /**
   * The delegate that does the actual metadata work. It is set once in the constructor and never
   * replaced, so every handle used with this wrapper reaches the same delegate.
   */
  private final MetadataService m_forwarder;
  
  /**
   * Protected, so instances come from subclasses or code in this package. The delegate is stored
   * as given with no null check, so a null delegate only shows up when the first forwarded call
   * dereferences it.
   */
  protected MetadataServiceSecurityForwarder(MetadataService forwarder)
  {
    m_forwarder = forwarder;
  }
  
  /**
   * Every action reads the delegate through this method when it runs rather than through the
   * field, so a subclass that overrides it redirects all forwarded calls, including those made
   * inside the SecurityExecutor.
   */
  protected MetadataService getForwarder()
  {
    return m_forwarder;
  }
  
  @Override
  public MetadataServiceHandle open() throws MetadataServiceException
  {
    // Opening a handle bypasses _invoke, so no SecurityExecutor is involved and nothing is
    // audited. The handle returned here is the one later calls pass to MetadataServiceUtils, and
    // _invoke may cast it to SecurityExecutorContextSupport.
    return getForwarder().open();
  }

  @Override
  public MetadataServiceHandle open(Locale locale) throws MetadataServiceException
  {
    // Same as open() but with the locale passed through untouched; the wrapper keeps no per-handle
    // state of its own.
    return getForwarder().open(locale);
  }

  @Override
  public void close(final MetadataServiceHandle handle) 
                         throws ConcurrentUpdateException, MetadataServiceException, ValidationException
  {
      // The delegate close runs first. If it throws, the flush and clean calls below are skipped,
      // so this call neither flushes nor cleans the audit entries logged against this handle.
      getForwarder().close(handle);
      // The audit events logged against this handle by change methods reach EssAuditor.flush only
      // here and in the non-abort branch of close(handle, abort). flush is always called before
      // clean for the same handle.
      EssAuditor.flush(handle);
      EssAuditor.clean(handle);
  }

  @Override
  public void close(final MetadataServiceHandle handle, final boolean abort) 
                         throws ConcurrentUpdateException, MetadataServiceException, ValidationException
  {
      // The delegate decides what abort means for pending changes; the wrapper uses the flag only
      // to decide whether to flush audit entries.
      getForwarder().close(handle, abort);
      // With abort true, neither flush nor clean is called here, so events logged on this handle
      // are not flushed by this method. With abort false the behaviour matches close(handle).
      if (!abort) 
      {
        EssAuditor.flush(handle);
        EssAuditor.clean(handle);        
      }
  }

  @Override
  @SuppressWarnings("unchecked")
  public <METADATA_TYPE extends BaseMetadata<METADATA_TYPE>> METADATA_TYPE getMetadata(
                                                      final  MetadataServiceHandle handle,
                                                      final  BaseMetadataType<METADATA_TYPE> metadataType,
                                                      final  MetadataObjectId metadataObjectId,
                                                      final  boolean forUpdate) 
                                                                    throws MetadataServiceException,
                                                                           MetadataNotFoundException
  {
    // Generic lookup by type and id. _invokeGet lets MetadataNotFoundException through and wraps
    // ValidationException or AlreadyExistsException in MetadataServiceException. The handle, type,
    // id and forUpdate flag are captured as final parameters and reach the delegate unchanged.
    return _invokeGet(handle,
                                      new MetadataServiceAction<METADATA_TYPE>()
    {
      public METADATA_TYPE run()  throws MetadataServiceException,
                                                               MetadataNotFoundException
      {
        // This call happens inside securityExecutor.execute in _invoke rather than directly in
        // getMetadata, so whatever context that executor sets up applies to the delegate.
        return getForwarder().getMetadata(handle, metadataType, metadataObjectId, forUpdate);
      }
    });
  }
  
  @Override
  public <METADATA_TYPE extends BaseMetadata<METADATA_TYPE>> List<MetadataObjectId> queryMetadata(
                                                      final MetadataServiceHandle handle,
                                                      final BaseMetadataType<METADATA_TYPE> metadataType,
                                                      final MetadataQueryFilter<METADATA_TYPE> queryFilter,
                                                      final MetadataQueryField orderBy, 
                                                      final boolean ascending) 
                                                            throws MetadataServiceException
  {
    // A read-only query, so it goes through _invoke1, which reports every checked failure as
    // MetadataServiceException, including a MetadataNotFoundException raised by the delegate.
    return _invoke1(handle,new MetadataServiceAction<List<MetadataObjectId>>()
    {
      public List<MetadataObjectId> run()
                                           throws MetadataServiceException
      {
        // Returns ids only; queryMetadataObjects is the variant that returns the objects. The
        // filter, order field and direction go through as given, and this wrapper applies no
        // default when orderBy is null.
        return getForwarder().queryMetadata(handle, metadataType, queryFilter, orderBy, ascending);
      }
    });
  }

  @Override
  public <METADATA_TYPE extends BaseMetadata<METADATA_TYPE>> List<METADATA_TYPE> queryMetadataObjects(
                                                      final MetadataServiceHandle handle,
                                                      final BaseMetadataType<METADATA_TYPE> metadataType,
                                                      final MetadataQueryFilter<METADATA_TYPE> queryFilter,
                                                      final MetadataQueryField orderBy, 
                                                      final boolean ascending) 
                                                           throws MetadataServiceException
  {
    // Same wrapping as queryMetadata. The list returned is whatever the delegate returns; this
    // wrapper does not filter it by permission or reorder it.
    return _invoke1(handle,new MetadataServiceAction<List<METADATA_TYPE>>()
    {
      public List<METADATA_TYPE> run()
                                           throws MetadataServiceException
      {
        return getForwarder().queryMetadataObjects(handle, metadataType, queryFilter, orderBy, ascending);
      }
    });
  }
   @Override
  public void customizeJobDefinition(
                              final MetadataServiceHandle handle, 
                              final JobDefinition jobDefinition, 
                              final MetadataService.CustomizableProperty property,
                              final Serializable newValue)  
                                                               throws ValidationException,
                                                               MetadataNotFoundException,
                                                               MetadataServiceException
  {
     // Routed through _invokeCustomize, which calls _invokeUpdate: MetadataNotFoundException and
     // ValidationException reach the caller as thrown, and AlreadyExistsException becomes
     // MetadataServiceException.
     _invokeCustomize(handle, 
                      new MetadataServiceAction<Void>()
     {
       public Void run() throws MetadataNotFoundException,
                              MetadataServiceException,
                              ValidationException
       {
         // The delegate applies the change first. The audit code below runs only if this call
         // returns normally, so a customization the delegate rejects is never logged.
         getForwarder().customizeJobDefinition(handle, 
                                               jobDefinition, 
                                               property,
                                               newValue);
        // isEnabled is checked per event class, so the event object, including the text form of
        // the property, is built only when this kind of audit is switched on.
        if (EssAuditor.isEnabled(EssMetadataAuditEvent.CustomizeJobDef.class))
        {
          final EssMetadataAuditEvent event = 
             new EssMetadataAuditEvent.CustomizeJobDef(jobDefinition, 
                                                       property.toString(), 
                                                       newValue);
            // Logged with the handle so the entry belongs to that session; this wrapper itself
            // calls EssAuditor.flush for the handle only in close.
            EssAuditor.log(handle, event);
        }
         // A Void action still has to return a value, and null is the only Void value;
         // _invokeUpdate ignores it.
         return null;
       }
     });
  }

  @Override
  public void customizeJobSet(final MetadataServiceHandle handle, 
                              final JobSet jobSet, 
                              final MetadataService.CustomizableProperty property, 
                              final Serializable newValue) 
                                                             throws ValidationException,
                                                                    MetadataNotFoundException,
                                                                    MetadataServiceException
  {
     // Mirrors customizeJobDefinition for a job set, with the same exception mapping through
     // _invokeCustomize and _invokeUpdate.
     _invokeCustomize(handle, 
                      new MetadataServiceAction<Void>()
     {
       public Void run() throws MetadataNotFoundException,
                              MetadataServiceException,
                              ValidationException
       {
         // Only after this returns does the CustomizeJobSet event get built. It records the job
         // set, the property as text and the new Serializable value exactly as the caller passed
         // it.
         getForwarder().customizeJobSet(handle, jobSet, property, newValue);
         if (EssAuditor.isEnabled(EssMetadataAuditEvent.CustomizeJobSet.class))
         {
           final EssMetadataAuditEvent event = 
              new EssMetadataAuditEvent.CustomizeJobSet(jobSet, 
                                                                     property.toString(), 
                                                                     newValue);
             EssAuditor.log(handle, event);
         }
         return null;
       }
     });
  }

    // -------------------------------------------------------------------------
    //                          JobType operations  
    // -------------------------------------------------------------------------
    
  @Override
  public MetadataObjectId addJobType(final MetadataServiceHandle handle, 
                                         final JobType jobType,
                                         final String packageName) 
                                                                    throws ValidationException,
                                                                           AlreadyExistsException,
                                                                      MetadataServiceException
  {
    // _invokeAdd lets ValidationException and AlreadyExistsException through but wraps
    // MetadataNotFoundException in MetadataServiceException, which matches this method's throws
    // clause.
    return _invokeAdd(handle, 
                      new MetadataServiceAction<MetadataObjectId>()
    {
      public MetadataObjectId run() throws ValidationException,
                                                               AlreadyExistsException,
                                                                         MetadataServiceException
      {
        // The delegate's id for the new job type is kept so the audit event can name the created
        // object, then it is returned to the caller unchanged.
        final MetadataObjectId result = getForwarder().addJobType(handle,jobType,packageName);
        // Checked only after the add has succeeded, so a failed add leaves no AddJobType event.
        // The event takes the new id, the job type and the package name.
        if (EssAuditor.isEnabled(EssMetadataAuditEvent.AddJobType.class))
        {
          final EssMetadataAuditEvent event = 
             new EssMetadataAuditEvent.AddJobType(result, jobType,packageName);
            EssAuditor.log(handle, event);
        }
        return result;
      }
    });
  }


  @Override
  public JobType getJobType(final MetadataServiceHandle handle, 
                                final MetadataObjectId objectId,
                                final boolean forUpdate) 
                                                            throws MetadataNotFoundException,
                                                                   MetadataServiceException
  {
    // Single-object fetch through _invokeGet. forUpdate is passed to the delegate untouched and
    // has no effect on security or auditing here, because get methods log nothing.
    return _invokeGet(handle, 
                      new MetadataServiceAction<JobType>()
      {
          public JobType run() throws MetadataNotFoundException,
                                                                MetadataServiceException
        {
          return getForwarder().getJobType(handle, objectId,forUpdate);
        }
    });
  }
  

  @Override
  public JobType[] getJobTypes(final MetadataServiceHandle handle, 
                               final MetadataObjectId[] objectIds, 
                               final boolean forUpdate)
                                                          throws MetadataNotFoundException,
                                                                 MetadataServiceException

  {
    // Batch fetch by an array of ids. A not-found from the delegate reaches the caller as
    // MetadataNotFoundException, and the wrapper does no per-id handling, so the array comes back
    // exactly as the delegate built it.
    return _invokeGet(handle, 
                      new MetadataServiceAction<JobType[]>()
      {
          public JobType[] run() throws MetadataNotFoundException,
                                        MetadataServiceException
        {
          return getForwarder().getJobTypes(handle, objectIds, forUpdate);
        }
      });
  }

  @Override
  public Map<MetadataObjectId, JobType> getJobTypesMap(final  MetadataServiceHandle handle, 
                                                       final  MetadataObjectId[] objectIds, 
                                                       final  boolean forUpdate) 
                                                                   throws MetadataServiceException
  {
    // Unlike getJobTypes, this map form uses _invoke1, so a MetadataNotFoundException from the
    // delegate arrives wrapped in MetadataServiceException, the only checked type this signature
    // declares.
    return _invoke1(handle, 
                    new MetadataServiceAction<Map<MetadataObjectId, JobType>>()
    {
      public Map<MetadataObjectId, JobType> run() throws MetadataServiceException
      {
        return getForwarder().getJobTypesMap(handle, objectIds,forUpdate);
      }
    });
  }
  
  @Override
  public Enumeration<MetadataObjectId> queryJobTypes(final MetadataServiceHandle handle, 
                                          final Filter filter, 
                                          final QueryField orderBy, 
                                          final boolean ascending) 
                                                          throws MetadataServiceException
  {
    // Only the call that produces the Enumeration runs inside the SecurityExecutor. The caller's
    // later hasMoreElements and nextElement calls happen on its own thread after _invoke has
    // returned.
    return _invoke1(handle, new MetadataServiceAction<Enumeration<MetadataObjectId>>()
    {
      public Enumeration<MetadataObjectId> run()
                                           throws MetadataServiceException
      {
         return getForwarder().queryJobTypes(handle, filter, orderBy, ascending);
      }
    });
 }
  
  @Override
  public Enumeration<JobType> queryJobTypeObjects(final MetadataServiceHandle handle, 
                                                  final Filter filter, 
                                                  final QueryField orderBy, 
                                                  final boolean ascending)
                                                      throws MetadataServiceException
  {
    // Object form of queryJobTypes with the same _invoke1 wrapping and the same point that
    // iterating the returned Enumeration happens outside the executor.
    return _invoke1(handle, new MetadataServiceAction<Enumeration<JobType>>()
      {
        public Enumeration<JobType> run()
                                           throws MetadataServiceException
        {
          return getForwarder().queryJobTypeObjects(handle, filter, orderBy, ascending);
        }
      });
  }

  @Override
  public Enumeration<JobType> queryJobTypeObjects(final MetadataServiceHandle handle, 
                                                  final Filter filter, 
                                                  final QueryField orderBy, 
                                                  final boolean ascending,
                                                  final String[] paramsToExclude)
                                                      throws MetadataServiceException
  {
    // Same as the four-argument form plus paramsToExclude, which goes to the delegate as is; this
    // wrapper gives a null or empty array no special handling.
    return _invoke1(handle, new MetadataServiceAction<Enumeration<JobType>>()
    {
        public Enumeration<JobType> run()
                                           throws MetadataServiceException
      {
        return getForwarder().queryJobTypeObjects(handle, filter, orderBy, ascending, paramsToExclude);
      }
    });
  }


  @Override
  public void updateJobType(final MetadataServiceHandle handle, 
                                final MetadataObjectId objectId,
                                final JobType jobType) 
                                                                 throws MetadataNotFoundException,
                                                                       ValidationException,
                                                                       MetadataServiceException
  {
     // _invokeUpdate lets MetadataNotFoundException and ValidationException through unchanged and
     // wraps AlreadyExistsException in MetadataServiceException.
     _invokeUpdate(handle, 
                   new MetadataServiceAction<Void>()
     {
       public Void run() throws MetadataServiceException,
                              MetadataNotFoundException,
                              ValidationException
       {
         // The audit step follows the update, so the UpdateJobType event carries the id and the
         // JobType object the caller supplied, not a copy read back from the delegate.
         getForwarder().updateJobType(handle, objectId, jobType);
         if (EssAuditor.isEnabled(EssMetadataAuditEvent.UpdateJobType.class))
         {
           final EssMetadataAuditEvent event = 
              new EssMetadataAuditEvent.UpdateJobType(objectId,jobType);
             EssAuditor.log(handle, event);
         }
         return null;
       }
     });
  }

  @Override
  public MetadataObjectId copyJobType(final MetadataServiceHandle handle, 
                                          final MetadataObjectId objectId,
                                          final String toPackageName,
                                          final String name) 
                                                                  throws MetadataNotFoundException,
                                                               ValidationException,
                                                               AlreadyExistsException,
                                                               MetadataServiceException
  {
    // _invokeCopy passes straight to _invoke, so all four checked exceptions reach the caller
    // unchanged, matching the copy method's throws clause.
    return _invokeCopy(handle, 
                       new MetadataServiceAction<MetadataObjectId>()
    {
      public MetadataObjectId run() throws MetadataNotFoundException,
                                                                ValidationException,
                                                                AlreadyExistsException,
                                                                MetadataServiceException
      {
        // result is the id of the new copy. The CopyJobType event records it together with the
        // source id, the target package and the new name, in that order.
        final MetadataObjectId result = getForwarder().copyJobType(handle, objectId,toPackageName,name);
        if (EssAuditor.isEnabled(EssMetadataAuditEvent.CopyJobType.class))
        {
          final EssMetadataAuditEvent event = 
             new EssMetadataAuditEvent.CopyJobType(result, objectId,toPackageName,name);
            EssAuditor.log(handle, event);
        }
        return result;
      }
    });
  }

  @Override
  public void deleteJobType(final MetadataServiceHandle handle, 
                            final MetadataObjectId objectId) 
                                                                    throws MetadataServiceException
  {
    // Deletes go through _invokeDelete, which uses _invoke1. A delete the delegate rejects with
    // MetadataNotFoundException therefore reaches the caller as MetadataServiceException, which is
    // all this signature declares.
    _invokeDelete(handle, 
                  new MetadataServiceAction<Void>()
     {
       public Void run() throws MetadataServiceException
       {
         // The delegate delete must succeed before the DeleteJobType event is built, and that
         // event is built from the id alone.
         getForwarder().deleteJobType(handle, objectId);
         if (EssAuditor.isEnabled(EssMetadataAuditEvent.DeleteJobType.class))
         {
           final EssMetadataAuditEvent event = 
              new EssMetadataAuditEvent.DeleteJobType(objectId);
             EssAuditor.log(handle, event);
         }
         return null;
       }
     });
  }
  

  // -------------------------------------------------------------------------
  //                          JobDefinition operations  
  // -------------------------------------------------------------------------
  @Override
  public MetadataObjectId addJobDefinition(final MetadataServiceHandle handle, 
                                               final JobDefinition jobDefn,
                                               final String packageName) 
                                                                   throws MetadataNotFoundException,
                                                                          ValidationException,
                                                                          AlreadyExistsException,
                                                                          MetadataServiceException
  {
    // Although this signature lists MetadataNotFoundException, _invokeAdd converts that exception
    // to MetadataServiceException, so callers receive a not-found from the delegate wrapped.
    return _invokeAdd(handle, 
                      new MetadataServiceAction<MetadataObjectId>()
    {
      public MetadataObjectId run() throws ValidationException,
                                                               AlreadyExistsException,
                                                               MetadataNotFoundException,
                                                               MetadataServiceException
      {
        // Kept in a local so the AddJobDef event and the return value use the same id from the
        // delegate.
        final MetadataObjectId result = getForwarder().addJobDefinition(handle, 
                                                                                 jobDefn,
                                                                                 packageName);
        if (EssAuditor.isEnabled(EssMetadataAuditEvent.AddJobDef.class))
        {
          final EssMetadataAuditEvent event = 
             new EssMetadataAuditEvent.AddJobDef(result, jobDefn,packageName);
            EssAuditor.log(handle, event);
        }
        return result;
      }
    });
  }

  @Override
  public JobDefinition getJobDefinition(final MetadataServiceHandle handle, 
                                            final MetadataObjectId objectId,
                                            final boolean forUpdate)
                                                                       throws MetadataNotFoundException,
                                                                              MetadataServiceException
  {
    // The action's run also declares ValidationException and AlreadyExistsException. _invokeGet
    // turns either into MetadataServiceException if the delegate raises it, so the public
    // signature keeps only not-found and service failures.
    return _invokeGet(handle, 
                      new MetadataServiceAction<JobDefinition>()
    {
      public JobDefinition run() throws ValidationException,
                                                                AlreadyExistsException,
                                                                MetadataNotFoundException,
                                                                MetadataServiceException
      {
        return getForwarder().getJobDefinition(handle, objectId,forUpdate);
      }
    });
 }

  @Override
  public JobDefinition[] getJobDefinitions(final MetadataServiceHandle handle, 
                                           final MetadataObjectId[] objectIds, 
                                           final boolean forUpdate)
                                                                throws MetadataNotFoundException,
                                                                       MetadataServiceException
  {
    // Batch form of getJobDefinition with the same _invokeGet mapping; the array is returned as
    // the delegate built it.
    return _invokeGet(handle, 
                      new MetadataServiceAction<JobDefinition[]>()
      {
        public JobDefinition[] run() throws MetadataNotFoundException,
                                        MetadataServiceException
        {
          return getForwarder().getJobDefinitions(handle, objectIds,forUpdate);
        }
      });
  }

  @Override
  public Map<MetadataObjectId, JobDefinition> getJobDefinitionsMap(final MetadataServiceHandle handle, 
                                                         final MetadataObjectId[] objectIds, boolean forUpdate)
                                                                                 throws MetadataServiceException
  {
    // forUpdate is not declared final yet is read inside the anonymous action; that compiles only
    // because the parameter is never reassigned in this method. _invoke1 wraps all three narrower
    // checked exceptions.
    return _invoke1(handle, 
                    new MetadataServiceAction<Map<MetadataObjectId, JobDefinition>>()
    {
      public Map<MetadataObjectId, JobDefinition> run() throws ValidationException,
                                                                AlreadyExistsException,
                                                                MetadataServiceException
      {
        return getForwarder().getJobDefinitionsMap(handle, objectIds,forUpdate);
      }
    });
  }

  @Override
  public Enumeration<MetadataObjectId> queryJobDefinitions(final MetadataServiceHandle handle, 
                                                           final Filter filter, 
                                                           final QueryField orderBy, 
                                                           final boolean ascending)
                                                               throws MetadataServiceException
  {
    // The Enumeration of ids comes straight from the delegate. Only its creation runs under the
    // SecurityExecutor, not the caller's later iteration.
    return _invoke1(handle, new MetadataServiceAction<Enumeration<MetadataObjectId>>()
     {
      public Enumeration<MetadataObjectId> run() throws ValidationException,
                                                                      AlreadyExistsException,
                                                                      MetadataNotFoundException,
                                                                      MetadataServiceException
      {
        return getForwarder().queryJobDefinitions(handle, filter, orderBy, ascending);
      }
    });
  }

  @Override
  public Enumeration<JobDefinition> queryJobDefinitionObjects(final MetadataServiceHandle handle, 
                                                              final Filter filter, 
                                                              final QueryField orderBy, 
                                                              final boolean ascending)
                                                                 throws MetadataServiceException
  {
    // Object form of queryJobDefinitions; any checked failure from the delegate reaches the caller
    // as MetadataServiceException through _invoke1.
    return _invoke1(handle, new MetadataServiceAction<Enumeration<JobDefinition>>()
     {
      public Enumeration<JobDefinition> run() throws ValidationException,
                                                                                  AlreadyExistsException,
                                                                                  MetadataNotFoundException,
                                                                                  MetadataServiceException
      {
        return getForwarder().queryJobDefinitionObjects(handle, filter, orderBy, ascending);
      }
    });
  }


  @Override
  public Enumeration<JobDefinition> queryJobDefinitionObjects(final MetadataServiceHandle handle, 
                                                             final Filter filter, 
                                                             final QueryField orderBy, 
                                                             final boolean ascending,
                                                             final String[] paramsToExclude)
                                                                                     throws MetadataServiceException
  {
    // Adds paramsToExclude to the four-argument query and passes it through unchanged, with the
    // same _invoke1 wrapping.
    return _invoke1(handle, new MetadataServiceAction<Enumeration<JobDefinition>>()
     {
      public Enumeration<JobDefinition> run() throws ValidationException,
                                                                                  AlreadyExistsException,
                                                                                  MetadataNotFoundException,
                                                                                  MetadataServiceException
      {
        return getForwarder().queryJobDefinitionObjects(handle, filter, orderBy, ascending,paramsToExclude);
      }
    });
  }


  @Override
  public void updateJobDefinition(final MetadataServiceHandle handle, 
                                      final MetadataObjectId objectId,
                                      final JobDefinition jobDefn) 
                                                                       throws MetadataNotFoundException,
                                                                              ValidationException,
                                                                              MetadataServiceException
  {
     // Update through _invokeUpdate: not-found and validation errors pass through, and
     // already-exists is wrapped in MetadataServiceException.
     _invokeUpdate(handle, 
                   new MetadataServiceAction<Void>()
     {
       public Void run() throws MetadataServiceException,
                              MetadataNotFoundException,
                              ValidationException
       {
         // If the delegate throws here, the UpdateJobDef event below is never built; when it is,
         // it holds the caller's id and definition object.
         getForwarder().updateJobDefinition(handle, objectId, jobDefn);
         if (EssAuditor.isEnabled(EssMetadataAuditEvent.UpdateJobDef.class))
         {
           final EssMetadataAuditEvent event = 
              new EssMetadataAuditEvent.UpdateJobDef(objectId,jobDefn);
             EssAuditor.log(handle, event);
         }
         return null;
       }
     });
  }

  @Override
  public MetadataObjectId copyJobDefinition(final MetadataServiceHandle handle, 
                                          final MetadataObjectId objectId,
                                          final String toPackageName,
                                          final String name) 
                                                                  throws MetadataNotFoundException,
                                                                         ValidationException,
                                                                         AlreadyExistsException,
                                                                         MetadataServiceException
  {
    // All four checked exceptions pass through _invokeCopy unchanged.
    return _invokeCopy(handle, 
                       new MetadataServiceAction<MetadataObjectId>()
    {
      public MetadataObjectId run() throws MetadataNotFoundException,
                                                                ValidationException,
                                                                AlreadyExistsException,
                                                                MetadataServiceException
      {
        // The returned id names the new copy and goes both into the CopyJobDef event and back to
        // the caller.
        final MetadataObjectId result = getForwarder().copyJobDefinition(handle, objectId,toPackageName,name);
        if (EssAuditor.isEnabled(EssMetadataAuditEvent.CopyJobDef.class))
        {
          final EssMetadataAuditEvent event = 
             new EssMetadataAuditEvent.CopyJobDef(result, objectId, toPackageName,name);
            EssAuditor.log(handle, event);
        }
        return result;
      }
    });
  }

  @Override
  public void deleteJobDefinition(final MetadataServiceHandle handle, 
                                  final MetadataObjectId objectId) 
                                                                         throws MetadataServiceException
  {
    // Delete via _invokeDelete, so every checked failure from the delegate arrives as
    // MetadataServiceException.
    _invokeDelete(handle, 
                  new MetadataServiceAction<Void>()
     {
       public Void run() throws MetadataServiceException
       {
         // The DeleteJobDef event is logged only after this returns and carries just the id.
         getForwarder().deleteJobDefinition(handle, objectId);
         if (EssAuditor.isEnabled(EssMetadataAuditEvent.DeleteJobDef.class))
         {
           final EssMetadataAuditEvent event = 
              new EssMetadataAuditEvent.DeleteJobDef(objectId);
             EssAuditor.log(handle, event);
         }
         return null;
       }
     });
  }

  
  // -------------------------------------------------------------------------
  //                          JobSet operations  
  // -------------------------------------------------------------------------
  @Override
  public MetadataObjectId addJobSet(final MetadataServiceHandle handle, 
                                        final JobSet jobset,
                                        final String packageName) 
                                                                   throws MetadataNotFoundException,
                                                                          ValidationException,
                                                                          AlreadyExistsException,
                                                                          MetadataServiceException
  {
    // Same add mapping as addJobDefinition: a MetadataNotFoundException from the delegate is
    // wrapped by _invokeAdd despite appearing in this throws clause.
    return _invokeAdd(handle, 
                      new MetadataServiceAction<MetadataObjectId>()
    {
      public MetadataObjectId run() throws ValidationException,
                                                               AlreadyExistsException,
                                                               MetadataNotFoundException,
                                                               MetadataServiceException
      {
        // The new job set id from the delegate feeds both the AddJobSet event and the return
        // value.
        final MetadataObjectId result = getForwarder().addJobSet(handle, 
                                                                          jobset,
                                                                          packageName);
        if (EssAuditor.isEnabled(EssMetadataAuditEvent.AddJobSet.class))
        {
          final EssMetadataAuditEvent event = 
             new EssMetadataAuditEvent.AddJobSet(result, jobset,packageName);
            EssAuditor.log(handle, event);
        }
        return result;
      }
    });
  }

  @Override
  public JobSet getJobSet(final MetadataServiceHandle handle, 
                              final MetadataObjectId objectId,
                              final boolean forUpdate)
                                                                       throws MetadataNotFoundException,
                                                                              MetadataServiceException
  {
    // Single job set fetch through _invokeGet; nothing is audited for reads.
    return _invokeGet(handle, 
                      new MetadataServiceAction<JobSet>()
    {
      public JobSet run() throws ValidationException,
                                                                AlreadyExistsException,
                                                                MetadataNotFoundException,
                                                                MetadataServiceException
      {
        return getForwarder().getJobSet(handle, objectId,forUpdate);
      }
    });
  }

  @Override
  public JobSet[] getJobSets(final MetadataServiceHandle handle, 
                                 final MetadataObjectId[] objectIds,
                                 final boolean forUpdate) 
                                                              throws MetadataNotFoundException,
                                                                     MetadataServiceException
  {
    // Batch job set fetch; MetadataNotFoundException from the delegate propagates, and any
    // validation or already-exists error is wrapped.
    return _invokeGet(handle, 
                      new MetadataServiceAction<JobSet[]>()
      {
        public JobSet[] run() throws MetadataNotFoundException,
                                              MetadataServiceException
        {
          return getForwarder().getJobSets(handle, objectIds,forUpdate);
        }
      });
  }

  @Override
  public Map<MetadataObjectId, JobSet> getJobSetsMap(final MetadataServiceHandle handle, 
                                          final MetadataObjectId[] objectIds, 
                                          final boolean forUpdate) 
                                                 throws MetadataServiceException
  {
    // Map form uses _invoke1, so unlike getJobSets a not-found is reported as
    // MetadataServiceException.
    return _invoke1(handle, 
                      new MetadataServiceAction<Map<MetadataObjectId, JobSet>>()
    {
      public Map<MetadataObjectId, JobSet> run() throws ValidationException,
                                                                AlreadyExistsException,
                                                                MetadataServiceException
      {
        return getForwarder().getJobSetsMap(handle, objectIds,forUpdate);
      }
    });
  }
  
  @Override
  public Enumeration<MetadataObjectId> queryJobSets(final MetadataServiceHandle handle, 
                                         final Filter filter, 
                                         final QueryField orderBy, 
                                         final boolean ascending)
                                                       throws MetadataServiceException
  {
    // Id query for job sets. The returned Enumeration is iterated by the caller outside the
    // SecurityExecutor that produced it.
    return _invoke1(handle, new MetadataServiceAction<Enumeration<MetadataObjectId>>()
      {
        public Enumeration<MetadataObjectId> run()
                                           throws MetadataServiceException
        {
          return getForwarder().queryJobSets(handle, filter, orderBy, ascending);
        }
     });
  }

  @Override
  public Enumeration<JobSet> queryJobSetObjects(final MetadataServiceHandle handle, 
                                                 final Filter filter, 
                                                 final QueryField orderBy, 
                                                 final boolean ascending)
                                                   throws MetadataServiceException
  {
    // Object query for job sets with the same _invoke1 wrapping as queryJobSets.
    return _invoke1(handle, new MetadataServiceAction<Enumeration<JobSet>>()
      {
        public Enumeration<JobSet> run()
                                           throws MetadataServiceException
        {
          return getForwarder().queryJobSetObjects(handle, filter, orderBy, ascending);
        }
      });
  }

  @Override
  public Enumeration<JobSet> queryJobSetObjects(final MetadataServiceHandle handle, 
                                                 final Filter filter, 
                                                 final QueryField orderBy, 
                                                 final boolean ascending,
                                                 final String[] paramsToExclude)
                                                   throws MetadataServiceException
  {
    // Passes paramsToExclude through as given; null or empty arrays get no special handling in
    // this wrapper.
    return _invoke1(handle, new MetadataServiceAction<Enumeration<JobSet>>()
      {
        public Enumeration<JobSet> run()
                                           throws MetadataServiceException
        {
          return getForwarder().queryJobSetObjects(handle, filter, orderBy, ascending, paramsToExclude);
        }
      });
  }


  @Override
  public void updateJobSet(final MetadataServiceHandle handle, 
                               final MetadataObjectId objectId,
                               final JobSet jobset) 
                                                                   throws MetadataNotFoundException,
                                                                          ValidationException,
                                                                          MetadataServiceException
  {
     // Update through _invokeUpdate, so AlreadyExistsException is the only checked type that gets
     // wrapped.
     _invokeUpdate(handle, 
                   new MetadataServiceAction<Void>()
     {
       public Void run() throws MetadataServiceException,
                              MetadataNotFoundException,
                              ValidationException
       {
         // The UpdateJobSet event below is built only when this call succeeds, from the caller's
         // id and job set.
         getForwarder().updateJobSet(handle, objectId, jobset);
         if (EssAuditor.isEnabled(EssMetadataAuditEvent.UpdateJobSet.class))
         {
           final EssMetadataAuditEvent event = 
              new EssMetadataAuditEvent.UpdateJobSet(objectId,jobset);
             EssAuditor.log(handle, event);
         }
         return null;
       }
     });
  }

  @Override
  public MetadataObjectId copyJobSet(final MetadataServiceHandle handle, 
                                     final MetadataObjectId objectId,
                                     final String toPackageName,
                                     final String name) 
                                                              throws MetadataNotFoundException,
                                                                     ValidationException,
                                                                     AlreadyExistsException,
                                                                     MetadataServiceException
  {
    // Copy through _invokeCopy; not-found, validation and already-exists failures reach the caller
    // as thrown.
    return _invokeCopy(handle, 
                       new MetadataServiceAction<MetadataObjectId>()
    {
      public MetadataObjectId run() throws MetadataNotFoundException,
                                                                ValidationException,
                                                                AlreadyExistsException,
                                                                MetadataServiceException
      {
        // The id of the new job set copy is logged with the source id, target package and name,
        // then returned.
        final MetadataObjectId result = getForwarder().copyJobSet(handle, objectId,toPackageName,name);
        if (EssAuditor.isEnabled(EssMetadataAuditEvent.CopyJobSet.class))
        {
          final EssMetadataAuditEvent event = 
             new EssMetadataAuditEvent.CopyJobSet(result, objectId,toPackageName,name);
            EssAuditor.log(handle, event);
        }
        return result;
      }
    });
  }

  @Override
  public void deleteJobSet(final MetadataServiceHandle handle, 
                           final MetadataObjectId objectId) 
                                                               throws MetadataServiceException
  {
    // Delete through _invokeDelete; all checked failures become MetadataServiceException.
    _invokeDelete(handle, 
                  new MetadataServiceAction<Void>()
     {
       public Void run() throws MetadataServiceException
       {
         // After this succeeds, a DeleteJobSet event holding only the id is logged when that audit
         // class is on.
         getForwarder().deleteJobSet(handle, objectId);
         if (EssAuditor.isEnabled(EssMetadataAuditEvent.DeleteJobSet.class))
         {
           final EssMetadataAuditEvent event = 
              new EssMetadataAuditEvent.DeleteJobSet(objectId);
             EssAuditor.log(handle, event);
         }
         return null;
       }
     });
  }
  
  // -------------------------------------------------------------------------
  //                          Incompatibility operations  
  // -------------------------------------------------------------------------

  @Override
  public MetadataObjectId addIncompatibility(final MetadataServiceHandle handle, 
                                                 final Incompatibility incompatibility,
                                                 final String packageName) 
                                                                              throws MetadataNotFoundException,
                                                                                     ValidationException,
                                                                                     AlreadyExistsException,
                                                                                     MetadataServiceException
  {
    // Add through _invokeAdd: validation and already-exists pass through, and not-found is wrapped
    // in MetadataServiceException.
    return _invokeAdd(handle, 
                      new MetadataServiceAction<MetadataObjectId>()
    {
      public MetadataObjectId run() throws ValidationException,
                                                               AlreadyExistsException,
                                                               MetadataNotFoundException,
                                                               MetadataServiceException
      {
        // The delegate's new id is used for the AddIncompatibility event and returned unchanged.
        final MetadataObjectId result = getForwarder().addIncompatibility(handle, 
                                                                                   incompatibility,
                                                                                   packageName);
        if (EssAuditor.isEnabled(EssMetadataAuditEvent.AddIncompatibility.class))
        {
          final EssMetadataAuditEvent event = 
             new EssMetadataAuditEvent.AddIncompatibility(result, incompatibility,packageName);
            EssAuditor.log(handle, event);
        }
        return result;
      }
    });
  }

  @Override
  public Incompatibility getIncompatibility(final MetadataServiceHandle handle, 
                                                final MetadataObjectId objectId,
                                                final boolean forUpdate) 
                                                                             throws MetadataNotFoundException,
                                                                             MetadataServiceException
  {
    // Single incompatibility fetch through _invokeGet; validation and already-exists errors from
    // the delegate are wrapped.
    return _invokeGet(handle, 
                      new MetadataServiceAction<Incompatibility>()
    {
      public Incompatibility run() throws ValidationException,
                                                                AlreadyExistsException,
                                                                MetadataNotFoundException,
                                                                MetadataServiceException
      {
        return getForwarder().getIncompatibility(handle, objectId,forUpdate);
      }
    });
  }
  
  @Override
  public Incompatibility[] getIncompatibilities(final MetadataServiceHandle handle, 
                                                final MetadataObjectId[] objectIds,
                                                final boolean forUpdate)
                                                        throws MetadataNotFoundException,
                                                               MetadataServiceException
  {
    // Batch incompatibility fetch; the delegate's array is returned without per-id handling in
    // this wrapper.
    return _invokeGet(handle, 
                      new MetadataServiceAction<Incompatibility[]>()
    {
      public Incompatibility[] run() throws MetadataNotFoundException,
                                              MetadataServiceException
      {
        return getForwarder().getIncompatibilities(handle, objectIds,forUpdate);
      }
    });
  }

  @Override
  public Map<MetadataObjectId, Incompatibility> getIncompatibilitiesMap(
                                               final MetadataServiceHandle handle, 
                                               final MetadataObjectId[] objectIds, 
                                               final boolean forUpdate) 
                                                                                       throws MetadataServiceException
  {
    // Map form through _invoke1, so a not-found from the delegate arrives wrapped in
    // MetadataServiceException.
    return _invoke1(handle, 
                    new MetadataServiceAction<Map<MetadataObjectId, Incompatibility>>()
    {
      public Map<MetadataObjectId, Incompatibility> run() throws ValidationException,
                                                                AlreadyExistsException,
                                                                MetadataServiceException
      {
        return getForwarder().getIncompatibilitiesMap(handle, objectIds,forUpdate);
      }
    });
  }


  @Override
  @Deprecated
  public Collection<Incompatibility> getIncompatibilities(
                                                          final MetadataServiceHandle handle, 
                                                          final MetadataObjectId entity)
                                                              throws MetadataServiceException
  {try
  {
    // Goes through _invokeGet like other reads, then the surrounding catch narrows further, so the
    // deprecated signature ends up declaring only MetadataServiceException.
    return _invokeGet(handle, 
                      new MetadataServiceAction<Collection<Incompatibility>>()
    {
      public Collection<Incompatibility> run() throws ValidationException,
                                                AlreadyExistsException,
                                                MetadataNotFoundException,
                                                MetadataServiceException
      {
        return getForwarder().getIncompatibilities(handle, entity);
      }
    });
  }
  catch(final MetadataNotFoundException exc)
  {
    // Example: the delegate throws MetadataNotFoundException for the entity; _invokeGet lets it
    // through, and this catch rewraps it, so the caller sees MetadataServiceException with that
    // exception as the cause.
    throw new MetadataServiceException(exc);
  }
  
  }

  @Override
  public Enumeration<MetadataObjectId> queryIncompatibilities(final MetadataServiceHandle handle, 
                                                   final Filter filter, 
                                                   final QueryField orderBy, 
                                                   final boolean ascending) 
                                                          throws MetadataServiceException
  {
    // Id query for incompatibilities; the returned Enumeration is consumed outside the
    // SecurityExecutor.
    return _invoke1(handle, new MetadataServiceAction<Enumeration<MetadataObjectId>>()
      {
        public Enumeration<MetadataObjectId> run()
                                           throws MetadataServiceException
        {
          return getForwarder().queryIncompatibilities(handle, filter, orderBy, ascending);
        }
     });
 }

  
  @Override
  public Enumeration<Incompatibility> queryIncompatibilityObjects(final MetadataServiceHandle handle, 
                                                                  final Filter filter, 
                                                                  final QueryField orderBy, 
                                                                  final boolean ascending)
                                                                     throws MetadataServiceException
  {
    // Object query for incompatibilities with the same _invoke1 wrapping.
    return _invoke1(handle, new MetadataServiceAction<Enumeration<Incompatibility>>()
      {
        public Enumeration<Incompatibility> run()
                                           throws MetadataServiceException
        {
          return getForwarder().queryIncompatibilityObjects(handle, filter, orderBy, ascending);
        }
      });
  }
   

  @Override
  public void updateIncompatibility(final MetadataServiceHandle handle, 
                                        final MetadataObjectId objectId,
                                        final Incompatibility incompatibility) 
                                                                                   throws MetadataNotFoundException,
                                                                                       ValidationException,
                                                                                       MetadataServiceException
  {
     // Update through _invokeUpdate; the event is logged only after the delegate accepts the
     // change.
     _invokeUpdate(handle, 
                   new MetadataServiceAction<Void>()
     {
       public Void run() throws MetadataServiceException,
                              MetadataNotFoundException,
                              ValidationException
       {
         // The UpdateIncompatibility event built below takes the caller's id and object, not a
         // re-read from the delegate.
         getForwarder().updateIncompatibility(handle, objectId, incompatibility);
         if (EssAuditor.isEnabled(EssMetadataAuditEvent.UpdateIncompatibility.class))
         {
           final EssMetadataAuditEvent event = 
              new EssMetadataAuditEvent.UpdateIncompatibility(objectId,incompatibility);
             EssAuditor.log(handle, event);
         }
         return null;
       }
     });
   }

  @Override
  public MetadataObjectId copyIncompatibility(final MetadataServiceHandle handle, 
                                          final MetadataObjectId objectId,
                                          final String toPackageName,
                                          final String name) 
                                                                   throws MetadataNotFoundException,
                                                                          ValidationException,
                                                                          AlreadyExistsException,
                                                                          MetadataServiceException
  {
    // Copy through _invokeCopy with no exception narrowing.
    return _invokeCopy(handle, 
                       new MetadataServiceAction<MetadataObjectId>()
    {
      public MetadataObjectId run() throws MetadataNotFoundException,
                                                                ValidationException,
                                                                AlreadyExistsException,
                                                                MetadataServiceException
      {
        // The new copy's id goes into the CopyIncompatibility event with the source id, package
        // and name, then back to the caller.
        final MetadataObjectId result = getForwarder().copyIncompatibility(handle, objectId,toPackageName,name);
        if (EssAuditor.isEnabled(EssMetadataAuditEvent.CopyIncompatibility.class))
        {
          final EssMetadataAuditEvent event = 
             new EssMetadataAuditEvent.CopyIncompatibility(result, objectId, toPackageName, name);
            EssAuditor.log(handle, event);
        }
        return result;
      }
    });
  }
  
  @Override
  public void deleteIncompatibility(final MetadataServiceHandle handle, 
                            final MetadataObjectId objectId) 
                                                            throws MetadataServiceException
  {
    // Delete through _invokeDelete; any checked failure from the delegate becomes
    // MetadataServiceException.
    _invokeDelete(handle, 
                  new MetadataServiceAction<Void>()
     {
       public Void run() throws MetadataServiceException
       {
         // Only a successful delete leads to a DeleteIncompatibility event, which holds the id
         // alone.
         getForwarder().deleteIncompatibility(handle, objectId);
         if (EssAuditor.isEnabled(EssMetadataAuditEvent.DeleteIncompatibility.class))
         {
           final EssMetadataAuditEvent event = 
              new EssMetadataAuditEvent.DeleteIncompatibility(objectId);
             EssAuditor.log(handle, event);
         }
         return null;
       }
     });
  }

  @Override
  public MetadataObjectId addScheduleDefinition(final MetadataServiceHandle handle, 
                                                    final Schedule schedule,
                                                    final String packageName) 
                                                                                 throws MetadataNotFoundException,
                                                                                        ValidationException,
                                                                                        AlreadyExistsException,
                                                                                        MetadataServiceException
  {
    // Schedule add through _invokeAdd: MetadataNotFoundException from the delegate is wrapped even
    // though this throws clause lists it.
    return _invokeAdd(handle, 
                      new MetadataServiceAction<MetadataObjectId>()
    {
      public MetadataObjectId run() throws ValidationException,
                                                               AlreadyExistsException,
                                                               MetadataServiceException,
                                                               MetadataNotFoundException
      {
        // The id returned for the new schedule feeds the AddSchedule event and the return value.
        final MetadataObjectId result = getForwarder().addScheduleDefinition(handle, 
                                                                                      schedule,
                                                                                      packageName);
        if (EssAuditor.isEnabled(EssMetadataAuditEvent.AddSchedule.class))
        {
          final EssMetadataAuditEvent event = 
             new EssMetadataAuditEvent.AddSchedule(result, schedule,packageName);
            EssAuditor.log(handle, event);
        }
        return result;
      }
    });
  }

  @Override
  public Schedule getScheduleDefinition(final MetadataServiceHandle handle, 
                                            final MetadataObjectId objectId,
                                            final boolean forUpdate)
                                                                         throws MetadataNotFoundException,
                                                                                MetadataServiceException
  {
    // Single schedule fetch through _invokeGet; reads log no audit event.
    return _invokeGet(handle, 
                      new MetadataServiceAction<Schedule>()
    {
      public Schedule run() throws ValidationException,
                                                                AlreadyExistsException,
                                                                MetadataNotFoundException,
                                                                MetadataServiceException
      {
        return getForwarder().getScheduleDefinition(handle, objectId,forUpdate);
      }
    });
  }
  
  @Override
  public Schedule[] getScheduleDefinitions(final MetadataServiceHandle handle, 
                                           final MetadataObjectId[] objectIds,
                                           final boolean forUpdate) 
                                                                throws MetadataNotFoundException,
                                                                       MetadataServiceException
  {
    // Batch schedule fetch; not-found passes through and the array is returned as the delegate
    // built it.
    return _invokeGet(handle, 
                      new MetadataServiceAction<Schedule[]>()
      {
        public Schedule[] run() throws MetadataNotFoundException,
                                                     MetadataServiceException
        {
          return getForwarder().getScheduleDefinitions(handle, objectIds,forUpdate);
        }
      });
  }

  
  @Override
  public Map<MetadataObjectId, Schedule> getScheduleDefinitionsMap(final MetadataServiceHandle handle,
                                                        final MetadataObjectId[] objectIds, 
                                                        final boolean forUpdate) 
                                                                    throws MetadataServiceException
  {
    // Map form through _invoke1, so any checked failure from the delegate is reported as
    // MetadataServiceException.
    return _invoke1(handle, 
                    new MetadataServiceAction<Map<MetadataObjectId, Schedule>>()
    {
      public Map<MetadataObjectId, Schedule> run() throws ValidationException,
                                                                AlreadyExistsException,
                                                                MetadataServiceException
      {
        return getForwarder().getScheduleDefinitionsMap(handle, objectIds,forUpdate);
      }
    });
  }

 
  
  @Override
  public Enumeration<MetadataObjectId> querySchedules(final MetadataServiceHandle handle, 
                                           final Filter filter, 
                                           final QueryField orderBy, 
                                           final boolean ascending) 
                                             throws MetadataServiceException
  {
    // Id query for schedules; only creation of the Enumeration runs under the SecurityExecutor.
    return _invoke1(handle, new MetadataServiceAction<Enumeration<MetadataObjectId>>()
      {
        public Enumeration<MetadataObjectId> run()
                                           throws MetadataServiceException
        {
          return getForwarder().querySchedules(handle, filter, orderBy, ascending);
        }
     });
 }

  @Override
  public Enumeration<Schedule> queryScheduleObjects(final MetadataServiceHandle handle, 
                                                   final Filter filter, 
                                                   final QueryField orderBy, 
                                                   final boolean ascending) 
                                                      throws MetadataServiceException
  {
    // Object query for schedules with the same _invoke1 wrapping as querySchedules.
    return _invoke1(handle, new MetadataServiceAction<Enumeration<Schedule>>()
      {
        public Enumeration<Schedule> run()
                                           throws MetadataServiceException
        {
          return getForwarder().queryScheduleObjects(handle, filter, orderBy, ascending);
        }
     });
 }

  @Override
  public void updateScheduleDefinition(final MetadataServiceHandle handle, 
                                           final MetadataObjectId objectId,
                                           final Schedule schedule) 
                                                                             throws MetadataNotFoundException,
                                                                                    ValidationException,
                                                                                    MetadataServiceException
  {
     // Update through _invokeUpdate; AlreadyExistsException is wrapped, and the other checked
     // types pass through.
     _invokeUpdate(handle, 
                   new MetadataServiceAction<Void>()
     {
       public Void run() throws MetadataServiceException,
                              MetadataNotFoundException,
                              ValidationException
       {
         // The UpdateSchedule event below is built only after this returns, from the caller's id
         // and schedule.
         getForwarder().updateScheduleDefinition(handle, objectId, schedule);
         if (EssAuditor.isEnabled(EssMetadataAuditEvent.UpdateSchedule.class))
         {
           final EssMetadataAuditEvent event = 
              new EssMetadataAuditEvent.UpdateSchedule(objectId,
                                                                        schedule);
             EssAuditor.log(handle, event);
         }
         return null;
       }
     });
  }

  @Override
  public MetadataObjectId copyScheduleDefinition(final MetadataServiceHandle handle, 
                                             final MetadataObjectId objectId,
                                             final String toPackageName,
                                             final String name) 
                                                                    throws MetadataNotFoundException,
                                                                           ValidationException,
                                                                           AlreadyExistsException,
                                                                           MetadataServiceException
  {
    // Copy through _invokeCopy with all four checked exceptions passed through.
    return _invokeCopy(handle, 
                       new MetadataServiceAction<MetadataObjectId>()
    {
      public MetadataObjectId run() throws MetadataNotFoundException,
                                                                ValidationException,
                                                                AlreadyExistsException,
                                                                MetadataServiceException
      {
        // The copy's new id is logged with the source id, target package and name in the
        // CopySchedule event, then returned.
        final MetadataObjectId result = getForwarder().copyScheduleDefinition(handle, objectId,toPackageName,name);
        if (EssAuditor.isEnabled(EssMetadataAuditEvent.CopySchedule.class))
        {
          final EssMetadataAuditEvent event = 
             new EssMetadataAuditEvent.CopySchedule(result, objectId, toPackageName,name);
            EssAuditor.log(handle, event);
        }
        return result;
      }
    });
  }

  @Override
  public void deleteScheduleDefinition(final MetadataServiceHandle handle, 
                               final MetadataObjectId objectId) 
                                                   throws MetadataServiceException
  {
    // Delete through _invokeDelete; checked failures from the delegate are reported as
    // MetadataServiceException.
    _invokeDelete(handle, 
                  new MetadataServiceAction<Void>()
     {
       public Void run() throws MetadataServiceException
       {
         // A DeleteSchedule event carrying only the id follows when the delete succeeds and that
         // audit class is on.
         getForwarder().deleteScheduleDefinition(handle, objectId);
         if (EssAuditor.isEnabled(EssMetadataAuditEvent.DeleteSchedule.class))
         {
           final EssMetadataAuditEvent event = 
              new EssMetadataAuditEvent.DeleteSchedule(objectId);
             EssAuditor.log(handle, event);
         }
         return null;
       }
     });
  }

  // -------------------------------------------------------------------------
  //             ExclusionDefinition operations  
  // -------------------------------------------------------------------------
  @Override
  public MetadataObjectId addExclusionDefinition(final MetadataServiceHandle handle, 
                                                 final ExclusionsDefinition exclusion,
                                                 final String packageName) 
                                                                              throws ValidationException,
                                                                                     AlreadyExistsException,
                                                                                     MetadataServiceException
  {
    // Here the public signature omits MetadataNotFoundException, and _invokeAdd wraps that
    // exception anyway, so the throws clause and the helper agree.
    return _invokeAdd(handle, 
                      new MetadataServiceAction<MetadataObjectId>()
    {
      public MetadataObjectId run() throws ValidationException,
                                                               AlreadyExistsException,
                                                               MetadataServiceException
      {
        // The new exclusion definition id goes into the AddExclusionDefinition event and back to
        // the caller.
        final MetadataObjectId result = getForwarder().addExclusionDefinition(handle, 
                                                                                   exclusion,
                                                                                   packageName);
        if (EssAuditor.isEnabled(EssMetadataAuditEvent.AddExclusionDefinition.class))
        {
          final EssMetadataAuditEvent event = 
             new EssMetadataAuditEvent.AddExclusionDefinition(result, exclusion,packageName);
            EssAuditor.log(handle, event);
        }
        return result;
      }
    });
  }

  @Override
  public ExclusionsDefinition getExclusionDefinition(final MetadataServiceHandle handle, 
                                                final MetadataObjectId objectId,
                                                final boolean forUpdate) 
                                                                             throws MetadataNotFoundException,
                                                                             MetadataServiceException
  {
    // Single exclusion definition fetch through _invokeGet; validation and already-exists errors
    // become MetadataServiceException.
    return _invokeGet(handle, 
                      new MetadataServiceAction<ExclusionsDefinition>()
    {
      public ExclusionsDefinition run() throws ValidationException,
                                                                AlreadyExistsException,
                                                                MetadataNotFoundException,
                                                                MetadataServiceException
      {
        return getForwarder().getExclusionDefinition(handle, objectId,forUpdate);
      }
    });
  }

  @Override
  public ExclusionsDefinition[] getExclusionDefinitions(final MetadataServiceHandle handle, 
                                               final MetadataObjectId[] objectIds,
                                               final boolean forUpdate)
                                                        throws MetadataNotFoundException,
                                                               MetadataServiceException
  {
    // Batch exclusion definition fetch; the delegate's array is returned without changes.
    return _invokeGet(handle, 
                      new MetadataServiceAction<ExclusionsDefinition[]>()
      {
        public ExclusionsDefinition[] run() throws MetadataNotFoundException,
                                              MetadataServiceException
        {
          return getForwarder().getExclusionDefinitions(handle, objectIds,forUpdate);
        }
      });
  }

  @Override
  public Map<MetadataObjectId, ExclusionsDefinition> getExclusionDefinitionsMap(final  MetadataServiceHandle handle, 
                                               final  MetadataObjectId[] objectIds, 
                                               final  boolean forUpdate) 
                                                             throws MetadataServiceException
  {
    // Map form through _invoke1, so not-found is wrapped as well as validation and already-exists.
    return _invoke1(handle, 
                    new MetadataServiceAction<Map<MetadataObjectId, ExclusionsDefinition>>()
    {
     
      public Map<MetadataObjectId, ExclusionsDefinition> run() throws ValidationException,
                                                                AlreadyExistsException,
                                                                MetadataServiceException
      {
        return getForwarder().getExclusionDefinitionsMap(handle, objectIds,forUpdate);
      }
    });
 
  }

  @Override
  public Enumeration<MetadataObjectId> queryExclusionDefinitions(final MetadataServiceHandle handle, 
  		                                           final Filter filter, 
  		                                           final QueryField orderBy, 
  		                                           final boolean ascending) 
                                                         throws MetadataServiceException
  {
    // Id query for exclusion definitions; the caller iterates the Enumeration outside the
    // SecurityExecutor.
    return _invoke1(handle, new MetadataServiceAction<Enumeration<MetadataObjectId>>()
     {
      public Enumeration<MetadataObjectId> run() throws MetadataServiceException
      {
        return getForwarder().queryExclusionDefinitions(handle, filter, orderBy, ascending);
      }
    });
  }

  @Override
  public Enumeration<ExclusionsDefinition> queryExclusionDefinitionObjects(final MetadataServiceHandle handle, 
                                                  final Filter filter, 
                                                  final QueryField orderBy, 
                                                  final boolean ascending) 
                                                          throws MetadataServiceException
  {
    // Object query for exclusion definitions with the same _invoke1 wrapping.
    return _invoke1(handle, new MetadataServiceAction<Enumeration<ExclusionsDefinition>>()
     {
      public Enumeration<ExclusionsDefinition> run() throws MetadataServiceException
      {
        return getForwarder().queryExclusionDefinitionObjects(handle, filter, orderBy, ascending);
      }
    });
  }
  
  @Override
  public void updateExclusionDefinition(final MetadataServiceHandle handle, 
                                   final MetadataObjectId objectId,
                                   final ExclusionsDefinition exclusion) 
                                                                                throws MetadataNotFoundException,
                                                                                       ValidationException,
                                                                                       MetadataServiceException
  {
    // Update through _invokeUpdate; nothing is logged if the delegate throws.
    _invokeUpdate(handle, 
                  new MetadataServiceAction<Void>()
    {
      public Void run() throws MetadataServiceException,
                             MetadataNotFoundException,
                             ValidationException
      {
        // The UpdateExclusionDefinition event below uses the caller's id and object as supplied.
        getForwarder().updateExclusionDefinition(handle, objectId, exclusion);
        if (EssAuditor.isEnabled(EssMetadataAuditEvent.UpdateExclusionDefinition.class))
        {
          final EssMetadataAuditEvent event = 
             new EssMetadataAuditEvent.UpdateExclusionDefinition(objectId,exclusion);
            EssAuditor.log(handle, event);
        }
        return null;
      }
    });
  }

  @Override
  public MetadataObjectId copyExclusionDefinition(final MetadataServiceHandle handle, 
                                              final MetadataObjectId objectId,
                                              final String toPackageName,
                                              final String name) 
                                                                      throws MetadataNotFoundException,
                                                                             ValidationException,
                                                                             AlreadyExistsException,
                                                                             MetadataServiceException
  {
    // Copy through _invokeCopy; all four checked exceptions reach the caller unchanged.
    return _invokeCopy(handle, 
                       new MetadataServiceAction<MetadataObjectId>()
    {
      public MetadataObjectId run() throws MetadataNotFoundException,
                                                                ValidationException,
                                                                AlreadyExistsException,
                                                                MetadataServiceException
      {
        // The new id is recorded with source id, target package and name in the
        // CopyExclusionDefinition event, then returned.
        final MetadataObjectId result = getForwarder().copyExclusionDefinition(handle, objectId,toPackageName,name);
        if (EssAuditor.isEnabled(EssMetadataAuditEvent.CopyExclusionDefinition.class))
        {
          final EssMetadataAuditEvent event = 
             new EssMetadataAuditEvent.CopyExclusionDefinition(result, objectId, toPackageName,name);
            EssAuditor.log(handle, event);
        }
        return result;
      }
    });
  }
  
  @Override
  public void deleteExclusionDefinition(final MetadataServiceHandle handle, 
                                final MetadataObjectId objectId) 
                                                    throws MetadataServiceException
  {
    // Delete through _invokeDelete, wrapping every checked failure in MetadataServiceException.
    _invokeDelete(handle, 
                  new MetadataServiceAction<Void>()
     {
       public Void run() throws MetadataServiceException
       {
         // The DeleteExclusionDefinition event that may follow holds only the id.
         getForwarder().deleteExclusionDefinition(handle, objectId);
         if (EssAuditor.isEnabled(EssMetadataAuditEvent.DeleteExclusionDefinition.class))
         {
           final EssMetadataAuditEvent event = 
              new EssMetadataAuditEvent.DeleteExclusionDefinition(objectId);
             EssAuditor.log(handle, event);
         }
         return null;
       }
     });
  }

  // -------------------------------------------------------------------------
  //                          Trigger operations  
  // -------------------------------------------------------------------------

  @Override
  public MetadataObjectId addTrigger(final MetadataServiceHandle handle, 
                                         final Trigger trigger,
                                         final String packageName)
                                                                   throws ValidationException,
                                                                          AlreadyExistsException,
                                                                          MetadataServiceException
  {
    // Trigger add through _invokeAdd. This throws clause omits MetadataNotFoundException, which
    // _invokeAdd wraps.
    return _invokeAdd(handle, 
                      new MetadataServiceAction<MetadataObjectId>()
    {
      public MetadataObjectId run() throws ValidationException,
                                                               AlreadyExistsException,
                                                               MetadataServiceException
      {
        // The id the delegate returns for the new trigger feeds the AddTrigger event and the
        // return value.
        final MetadataObjectId result = getForwarder().addTrigger(handle, 
                                                                          trigger,
                                                                          packageName);
        if (EssAuditor.isEnabled(EssMetadataAuditEvent.AddTrigger.class))
        {
          final EssMetadataAuditEvent event = 
             new EssMetadataAuditEvent.AddTrigger(result, trigger,packageName);
            EssAuditor.log(handle, event);
        }
        return result;
      }
    });
 }

  @Override
  public Trigger getTrigger(final MetadataServiceHandle handle, 
                                final MetadataObjectId objectId,
                                final boolean forUpdate)
                                                             throws MetadataNotFoundException,
                                                                    MetadataServiceException
  {
    // Single trigger fetch through _invokeGet; reads produce no audit events.
    return _invokeGet(handle, 
                      new MetadataServiceAction<Trigger>()
    {
      public Trigger run() throws ValidationException,
                                                                AlreadyExistsException,
                                                                MetadataNotFoundException,
                                                                MetadataServiceException
      {
        return getForwarder().getTrigger(handle, objectId,forUpdate);
      }
    });
  }
  

  @Override
  public Trigger[] getTriggers(final MetadataServiceHandle handle, final MetadataObjectId[] objectIds, final boolean forUpdate)
                                                             throws MetadataNotFoundException,
                                                                    MetadataServiceException
  {
    // Batch trigger fetch. The action declares validation and already-exists too, which _invokeGet
    // wraps, so only not-found and service failures reach the caller.
    return _invokeGet(handle, 
                      new MetadataServiceAction<Trigger[]>()
      {
        public Trigger[] run() throws ValidationException,
                                      AlreadyExistsException,
                                      MetadataNotFoundException,
                                      MetadataServiceException
        {
          return getForwarder().getTriggers(handle, objectIds,forUpdate);
        }
      });
  }
 

  @Override
  public Enumeration<MetadataObjectId> queryTriggers(final MetadataServiceHandle handle, 
                                          final Filter filter, 
                                          final QueryField orderBy, 
                                          final boolean ascending) 
                                                           throws MetadataServiceException
  {
    // Id query for triggers; the returned Enumeration is iterated outside the SecurityExecutor.
    return _invoke1(handle, new MetadataServiceAction<Enumeration<MetadataObjectId>>()
      {
        public Enumeration<MetadataObjectId> run()
                                           throws MetadataServiceException
        {
          return getForwarder().queryTriggers(handle, filter, orderBy, ascending);
        }
     });
 }

  @Override
  public Enumeration<Trigger> queryTriggerObjects(final MetadataServiceHandle handle, 
                                                    final Filter filter, 
                                                    final QueryField orderBy, 
                                                    final boolean ascending ) 
                                                       throws MetadataServiceException
  {
    // Object query for triggers with the same _invoke1 wrapping as queryTriggers.
    return _invoke1(handle, new MetadataServiceAction<Enumeration<Trigger>>()
      {
        public Enumeration<Trigger> run()
                                           throws MetadataServiceException
        {
          return getForwarder().queryTriggerObjects(handle, filter, orderBy, ascending);
        }
     });
 }

  @Override
  public void updateTrigger(final MetadataServiceHandle handle, 
                                final MetadataObjectId objectId,
                                final Trigger trigger) 
                                                                  throws MetadataNotFoundException,
                                                                         ValidationException,
                                                                         MetadataServiceException
  {
     // Update through _invokeUpdate; AlreadyExistsException becomes MetadataServiceException.
     _invokeUpdate(handle, 
                   new MetadataServiceAction<Void>()
     {
       public Void run() throws MetadataNotFoundException,
                                  ValidationException,
                                  MetadataServiceException
       {
         // The UpdateTrigger event below is built only after this returns, from the caller's id
         // and trigger.
         getForwarder().updateTrigger(handle, objectId, trigger);
         if (EssAuditor.isEnabled(EssMetadataAuditEvent.UpdateTrigger.class))
         {
           final EssMetadataAuditEvent event = 
            new EssMetadataAuditEvent.UpdateTrigger(objectId,trigger);
             EssAuditor.log(handle, event);
         }
         return null;
       }
     });
  }

 @Override
  public MetadataObjectId copyTrigger(final MetadataServiceHandle handle, 
                                          final MetadataObjectId objectId,
                                          final String toPackageName,
                                          final String name) 
                                                                  throws MetadataNotFoundException,
                                                                         ValidationException,
                                                                         AlreadyExistsException,
                                                                         MetadataServiceException
  {
    // Copy through _invokeCopy with no exception narrowing.
    return _invokeCopy(handle, 
                       new MetadataServiceAction<MetadataObjectId>()
    {
      public MetadataObjectId run() throws MetadataNotFoundException,
                                          ValidationException,
                                          AlreadyExistsException,
                                          MetadataServiceException
      {
        // The copy's id goes into the CopyTrigger event with source id, target package and name,
        // then back to the caller.
        final MetadataObjectId result = getForwarder().copyTrigger(handle, objectId,toPackageName,name);
        if (EssAuditor.isEnabled(EssMetadataAuditEvent.CopyTrigger.class))
        {
          final EssMetadataAuditEvent event = 
             new EssMetadataAuditEvent.CopyTrigger(result, objectId, toPackageName,name);
            EssAuditor.log(handle, event);
        }
        return result;
      }
    });
  }

  @Override
  public void deleteTrigger(final MetadataServiceHandle handle, 
                            final MetadataObjectId objectId) 
                                                            throws MetadataServiceException
  {
    // Delete through _invokeDelete; all checked failures surface as MetadataServiceException.
    _invokeDelete(handle, 
                  new MetadataServiceAction<Void>()
     {
       public Void run() throws MetadataServiceException
       {
         // A DeleteTrigger event with just the id is logged only if this call returns normally.
         getForwarder().deleteTrigger(handle, objectId);
         if (EssAuditor.isEnabled(EssMetadataAuditEvent.DeleteTrigger.class))
         {
           final EssMetadataAuditEvent event = 
              new EssMetadataAuditEvent.DeleteTrigger(objectId);
             EssAuditor.log(handle, event);
         }
         return null;
       }
     });
  }


    // -------------------------------------------------------------------------
    //                              Security operations
    // -------------------------------------------------------------------------
  
  @Override
  public boolean hasPermission(final MetadataServiceHandle handle, 
                               final MetadataObjectId objectId, 
                               final MetadataPermission.Action... action)
                                                               throws MetadataServiceException
  {
    // The permission check itself runs under the SecurityExecutor, so the delegate evaluates it in
    // that executor's context. The primitive result is boxed for the generic action and unboxed
    // again by booleanValue; for example, a delegate false becomes Boolean.FALSE, then false.
    return _invoke1(handle, new MetadataServiceAction<Boolean>()
    {
      public Boolean run() throws MetadataServiceException
      {
        // action is a varargs array passed on as one array; a call with no actions hands the
        // delegate an empty array, never null.
        return Boolean.valueOf( getForwarder().hasPermission(handle, objectId, action));
      }
    }).booleanValue();
        
  }

  @Override
  public Map<String, Map<String, Boolean>> checkDetailedPermissions( 
                               final MetadataServiceHandle handle, 
                               final String[] metadataPermissionStrings, 
                               final MetadataPermission.Action... actions)
                                        throws MetadataServiceException
  {
    // The nested map comes back exactly as the delegate builds it. Any checked failure, including
    // not-found, is reported as MetadataServiceException by _invoke1.
    return _invoke1(handle, new MetadataServiceAction<Map<String, Map<String, Boolean>>>()
    {
      public Map<String, Map<String, Boolean>> run() throws MetadataServiceException
      {
        return getForwarder().checkDetailedPermissions(handle,metadataPermissionStrings, actions); 
      }
    });
  }
  
  @Override
  public Enumeration<MetadataObjectId> filterByPermission(
                                                final MetadataServiceHandle handle, 
                                                final Enumeration objectIds, 
                                                final MetadataPermission.Action... action)
                                                                                throws MetadataServiceException
  {
    // objectIds is a raw Enumeration passed to the delegate unchanged; this wrapper does not check
    // its element types, and the filtered Enumeration it returns is iterated outside the executor.
    return _invoke1(handle, new MetadataServiceAction<Enumeration<MetadataObjectId>>()
    {
      public Enumeration<MetadataObjectId> run() throws MetadataServiceException
      {
        return getForwarder().filterByPermission(handle, objectIds, action);
      }
    });
  }
  @Override
  public String[] getCustomMDSNamespace(final MetadataServiceHandle handle)
    throws MetadataServiceException
  {
    // Runs the delegate lookup under the SecurityExecutor and returns its array as is; there is no
    // caching, so each call reaches the delegate.
    return _invoke1(handle, new MetadataServiceAction<String[] >()
    {
      public String[] run() throws MetadataServiceException
      {
        return getForwarder().getCustomMDSNamespace(handle);
      }
    });
  }
  @Override
  public String[] getCustomMDSNamespace(final MetadataServiceHandle handle, final String appendString)
    throws MetadataServiceException
  {
    // Same as the one-argument form with appendString passed through; null or empty strings get no
    // special handling here.
    return _invoke1(handle, new MetadataServiceAction<String[] >()
    {
      public String[] run() throws MetadataServiceException
      {
        return getForwarder().getCustomMDSNamespace(handle, appendString);
      }
    });    
  }
  
  @Override
  public boolean isInCustomMDSNamespace(final MetadataServiceHandle handle, 
                                        final MetadataObjectId objectId)
    throws MetadataServiceException
  {
    // The delegate's answer is boxed into the generic action's Boolean and unboxed again by the
    // return statement below.
    final Boolean boolObj = _invoke1(handle, new MetadataServiceAction<Boolean>()
    {
      public Boolean run() throws MetadataServiceException
      {
         return getForwarder().isInCustomMDSNamespace(handle, objectId);
      }
    }); 
    return boolObj;
  }
  @Override
  public boolean isInCustomMDSNamespace(final MetadataServiceHandle handle, 
                                        final String packageName)
    throws MetadataServiceException
  {
    // Package-name form of the namespace check, with the same _invoke1 wrapping and unboxing on
    // return.
    final Boolean boolObj= _invoke1(handle, new MetadataServiceAction<Boolean>()
    {
      public Boolean run() throws MetadataServiceException
      {
         return getForwarder().isInCustomMDSNamespace(handle, packageName);
      }
    }); 
    return  boolObj;
  }

  
  // -------------------------------------------------------------------------
  //                              Protected helper methods
  // -------------------------------------------------------------------------
  
  /**
   * Performs the specified add action. It refines the declared exception
   * types.
   * @param handle   the handle
   * @param action   the action
   * @return the id of the added object
   * @throws oracle.as.scheduler.ValidationException
   * @throws oracle.as.scheduler.AlreadyExistsException
   * @throws oracle.as.scheduler.MetadataServiceException
   */
  protected MetadataObjectId _invokeAdd(MetadataServiceHandle handle, 
                                          MetadataServiceAction<MetadataObjectId> action)
                                                                                         throws ValidationException,
                                                                                                AlreadyExistsException,
                                                                                                MetadataServiceException
  {
    // Used by each of the seven add methods. Example: a delegate add that throws
    // MetadataNotFoundException reaches the caller as MetadataServiceException with that exception
    // as the cause, while ValidationException and AlreadyExistsException come through as thrown.
    try
    {
    	return _invoke(handle, action);
    }
    catch(final MetadataNotFoundException exc)
    {
      throw new MetadataServiceException(exc);
    }
  }
    
  /**
   * Performs the specified copy action. It refines the declared exception
   * types.
   * @param handle   the handle
   * @param action   the action
   * @return the id of the copy
   * @throws oracle.as.scheduler.MetadataNotFoundException
   * @throws oracle.as.scheduler.ValidationException
   * @throws oracle.as.scheduler.AlreadyExistsException
   * @throws oracle.as.scheduler.MetadataServiceException
   */
  protected MetadataObjectId _invokeCopy(MetadataServiceHandle handle, 
                                           MetadataServiceAction<MetadataObjectId> action)
                                                                                       throws MetadataNotFoundException,
                                                                                              ValidationException,
                                                                                              AlreadyExistsException,
                                                                                              MetadataServiceException
  {
    // Nothing needs narrowing here, because copy methods declare all four checked types that
    // _invoke can throw.
    return _invoke(handle, action);
  }
    
  /**
   * Performs delete action
   * @param handle
   * @param action
   * @throws oracle.as.scheduler.MetadataServiceException
   */
   protected void _invokeDelete(MetadataServiceHandle handle, 
                                               MetadataServiceAction<Void> action)
                                                   throws MetadataServiceException
  {
      // The action's Void result is discarded. Through _invoke1, a not-found, validation or
      // already-exists failure during a delete all surface as MetadataServiceException.
      _invoke1(handle, action);
  }
    
  
  /**
   * Performs the specified customize action as an update action.
   * @param handle   the handle
   * @param action   the action
   * @throws oracle.as.scheduler.MetadataServiceException
   */
  protected void _invokeCustomize(
                                  MetadataServiceHandle handle, 
                                  MetadataServiceAction<Void> action)
    throws MetadataNotFoundException,
           ValidationException,
           MetadataServiceException
  {
    // Customize differs from update only in name here, so any change to _invokeUpdate's mapping
    // also changes both customize methods.
    _invokeUpdate(handle, action);
  }

  /**
   * Performs the specified update action. It refines the declared exception
   * types.
   * @param handle   the handle
   * @param action   the action
   * @throws oracle.as.scheduler.MetadataServiceException
   */
  protected void _invokeUpdate(MetadataServiceHandle handle, 
                               MetadataServiceAction<Void> action)
                                                      throws MetadataNotFoundException,
                                                             ValidationException,
                                                             MetadataServiceException
  {
    // Shared by the update methods and, via _invokeCustomize, the customize methods; the Void
    // result from the action is ignored.
    try
    {
      _invoke(handle, action);
    }
    catch(final AlreadyExistsException exc)
    {
      // Example: a delegate update that throws AlreadyExistsException surfaces as
      // MetadataServiceException with that exception as the cause, while not-found and validation
      // pass through.
      throw new MetadataServiceException(exc);
    }
  }
  

  /**
   * Performs the specified get action. It refines the declared exception
   * types.
   * @param <OUTPUT> the operation result type
   * @param handle   the handle
   * @param action   the action
   * @return the action result
   * @throws oracle.as.scheduler.MetadataNotFoundException
   * @throws oracle.as.scheduler.MetadataServiceException
   */
  protected <OUTPUT> OUTPUT _invokeGet(MetadataServiceHandle handle, 
                                                    MetadataServiceAction<OUTPUT> action)
                                                            throws MetadataNotFoundException,
                                                                   MetadataServiceException
  {
    // Used by single and batch getters that declare MetadataNotFoundException, so that case passes
    // through while the two types a read should not produce are wrapped.
    try
    {
      return _invoke(handle,action);
    }
    catch(final ValidationException exc)
    {
      // The original exception is kept as the cause, so a caller can still find the
      // ValidationException on the wrapper.
      throw new MetadataServiceException(exc);
    }
    catch(final AlreadyExistsException exc)
    {
      throw new MetadataServiceException(exc);
    }
  }

  /**
   * Performs the specified action, wrapping every checked exception in a
   * MetadataServiceException.
   * @param <OUTPUT> the operation result type
   * @param handle   the handle
   * @param action   the action
   * @return the action result
   * @throws oracle.as.scheduler.MetadataServiceException
   */
  protected <OUTPUT> OUTPUT _invoke1(MetadataServiceHandle handle, 
                                           MetadataServiceAction<OUTPUT> action)
                                                                   throws MetadataServiceException
  {
    // The catch-all used by queries, map getters, permission checks and deletes; only
    // MetadataServiceException itself leaves unwrapped.
    try
    {
      return _invoke(handle, action);
    }
    catch(final MetadataNotFoundException exc)
    {
      throw new MetadataServiceException(exc);
    }
    catch(final ValidationException exc)
    {
      throw new MetadataServiceException(exc);
    }
    catch(final AlreadyExistsException exc)
    {
      throw new MetadataServiceException(exc);
    }
  }

  
  /**
   * Performs the specified action.
   * @param handle the handle
   * @param action the action
   * @return the operation result
   * @throws oracle.as.scheduler.MetadataNotFoundException
   * @throws oracle.as.scheduler.ValidationException
   * @throws oracle.as.scheduler.AlreadyExistsException
   * @throws oracle.as.scheduler.MetadataServiceException
   */
  protected <OUTPUT> OUTPUT _invoke(MetadataServiceHandle handle, 
                                          MetadataServiceAction<OUTPUT> action)
                                                                  throws MetadataNotFoundException,
                                                                         ValidationException,
                                                                         AlreadyExistsException,
                                                                         MetadataServiceException
  {
    // Computed before the executor is chosen and used only when the handle needs its subject
    // re-evaluated; this call runs outside the try below.
    final String logicalAppName = MetadataServiceUtils.getLogicalAppName(handle);
    // Declared outside the try so the second try can use it; the first try either assigns it or
    // throws.
    SecurityExecutor securityExecutor = null;
    try
    {
      // When the handle says its subject must be re-evaluated, the executor is chosen by logical
      // application name. Otherwise the handle itself, cast to SecurityExecutorContextSupport,
      // selects it, so any handle reaching the else branch must implement that type; a
      // ClassCastException is not caught by the RuntimeServiceException handler.
      if (MetadataServiceUtils.needReevaluateSubject(handle))
      {
        securityExecutor = 
            SecurityExecutorFactory.getInstance().switchSecurityExecutor(logicalAppName);
      }
      else
      {
        securityExecutor = 
            SecurityExecutorFactory.getInstance().getSecurityExecutor(
                                                                      (SecurityExecutorContextSupport) handle);
      }
    }
    catch(final RuntimeServiceException exc)
    {
      // Failure to obtain an executor is reported as MetadataServiceException with the runtime
      // exception as cause, before the action has run.
      throw new MetadataServiceException(exc);
    }
    try 
    {
      // The action runs here, so the delegate call and any audit logging inside run execute under
      // this executor.
      return securityExecutor.<OUTPUT>execute(action); 
    }
    catch (final MetadataNotFoundException exc)
    {
      // The four checked types are rethrown unchanged so that the _invoke wrappers can decide
      // which to pass through and which to wrap. Example: a ValidationException from a get action
      // is rethrown here, then wrapped by _invokeGet.
      throw exc;
    }
    catch (final ValidationException exc)
    {
      throw exc;
    }
    catch (final AlreadyExistsException exc)
    {
      throw exc;
    }
    catch(final MetadataServiceException exc)
    {
      throw exc;
    }
    catch(final Exception exc)
    {
      // Anything else that execute throws, including unchecked exceptions, is wrapped, so callers
      // of _invoke see only the four declared checked types and never a bare Exception.
      throw new MetadataServiceException(exc);
    }
  }
  

  
    // -------------------------------------------------------------------------
    //                          Inner classes  
    // -------------------------------------------------------------------------
  
  /**
   * A PrivilegedAction abstraction that covers all checked exceptions that can be
   * thrown by the MetadataService
   * @param <OUTPUT> the output type of the action
   */
  protected static interface MetadataServiceAction<OUTPUT> extends PrivilegedExceptionAction<OUTPUT>
  {
     /**
      * Redeclares run with the same throws Exception clause as PrivilegedExceptionAction. Each
      * anonymous implementation narrows it to the checked exceptions its delegate call can raise,
      * and _invoke catches those types one by one after execute.
      */
     public OUTPUT run() throws Exception;
  }

}
