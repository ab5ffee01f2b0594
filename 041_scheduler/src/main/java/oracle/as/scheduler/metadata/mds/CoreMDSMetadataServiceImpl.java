/*
 * Opens MDS-backed metadata sessions, runs metadata operations on them and closes them. Each open
 * call resolves a context and a locale and creates an MDS session. The session is wrapped in a
 * handle that callers pass to every later call. Add, copy, update, get, delete and query are
 * forwarded to static delegators that all instances share; most of them are built on one get
 * delegator, which also turns a handle back into its session. Close must come last: it commits or
 * cancels the session's pending changes, disposes the handle, and maps MDS failures to scheduler
 * exceptions.
 */
package oracle.as.scheduler.metadata.mds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;

import javax.ejb.SessionContext;
import javax.naming.NamingException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

import oracle.as.scheduler.AlreadyExistsException;
import oracle.as.scheduler.BaseMetadata;
import oracle.as.scheduler.BaseMetadataType;
import oracle.as.scheduler.ConcurrentUpdateException;
import oracle.as.scheduler.MetadataNotFoundException;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.SchedulerRuntimeException;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.core.JndiUtil;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.metadata.MetadataServiceCore;
import oracle.as.scheduler.metadata.MetadataServiceImpl;
import oracle.as.scheduler.metadata.mds.helper.JDevMetadataOpenHelper;
import oracle.as.scheduler.metadata.mds.helper.MetadataServiceContext;
import oracle.as.scheduler.metadata.mds.helper.MetadataServiceContextFactory;
import oracle.as.scheduler.metadata.query.MetadataQueryField;
import oracle.as.scheduler.metadata.query.MetadataQueryFilter;
import oracle.mds.core.ConcurrentMOChangeException;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSSession;
import oracle.mds.core.SessionOptions;
import oracle.mds.core.ValidationType;
import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.exception.MDSRuntimeException;
import oracle.mds.persistence.MDSIOException;

/**
 * Abstract class for all MDS related metadata service implementations.
 */
abstract class CoreMDSMetadataServiceImpl extends MetadataServiceImpl
                                          implements MetadataServiceCore
{
  // to be used by sub-classes
  final EssMessages m_messages;
  /**
   * Used only by queryMetadataObjects for FINER entry and exit traces and FINEST per-object
   * traces, with m_trcClassName given as the source class.
   */
  final EssTracer   m_tracer;
  final String      m_trcClassName;


  /**
   * Shared by all instances. open uses it to pick a default locale when none is given, and it is
   * handed to the get delegator.
   */
  private static final MetadataTranslationDelegator s_translationDelegator =
      new MetadataTranslationDelegator();

  private static final MetadataDeleteDelegator s_deleteDelegator =
      new MetadataDeleteDelegator();

  /**
   * The base delegator: validate, query, add, update, copy and customize are all constructed
   * around this instance, and getMDSSession resolves handles through it.
   */
  private static final MetadataGetDelegator s_getDelegator =
      new MetadataGetDelegator(s_translationDelegator);

  /**
   * Add and update both receive this validator, so inserts and updates go through the same
   * validation path.
   */
  private static final MetadataValidateDelegator s_validateDelegator =
      new MetadataValidateDelegator(s_getDelegator);

  private static final MetadataQueryDelegator s_queryDelegator =
      new MetadataQueryDelegator(s_getDelegator);

  private static final MetadataAddDelegator s_addDelegator =
      new MetadataAddDelegator(s_getDelegator, s_validateDelegator);

  private static final MetadataUpdateDelegator s_updateDelegator =
      new MetadataUpdateDelegator(s_getDelegator, s_validateDelegator);

  /**
   * Copy is built on add, so a copied object is inserted the same way addMetadata inserts one.
   */
  private static final MetadataCopyDelegator s_copyDelegator =
      new MetadataCopyDelegator(s_getDelegator, s_addDelegator);

  private static final MetadataCustomizeDelegator s_customizeDelegator =
      new MetadataCustomizeDelegator(s_getDelegator);

  /**
   * setRollbackOnly marks the EJB transaction only while this is non-null.
   */
  private SessionContext m_ejbSessionContext = null;


  //--------------------------------------------------------------------------
  // Constructor(s)
  //--------------------------------------------------------------------------

  /**
   * Creates an instance of <code>CoreMDSMetadataServiceImpl</code> using
   * the specified parameters.
   *
   * @param messagesInstance
   *   An instance of EssMessages.
   * @param traceClassName
   *   The name of the trace class.
   */
  CoreMDSMetadataServiceImpl(final EssMessages messagesInstance,
                             final String      traceClassName)
  {
    m_messages = messagesInstance;
    // The tracer and the class name stored below are both derived from the same traceClassName, so
    // traces are attributed to the subclass that passed it.
    m_tracer = EssTracer.getTracer(traceClassName);
    m_trcClassName = traceClassName;
  }

  //--------------------------------------------------------------------------
  // MetadataServiceCore interface implementation
  //--------------------------------------------------------------------------
  @Override
  public MetadataServiceHandle open()
    throws MetadataServiceException
  {
    // A typed variable is used because a bare null literal would be ambiguous among open(Locale),
    // open(String) and open(MetadataServiceContext).
    final Locale locale = null;
    return open(locale);
  }

  @Override
  public MetadataServiceHandle open(Locale locale)
    throws MetadataServiceException
  {
    // With no application name, the factory chooses the context itself. A null locale then flows
    // into open(context, locale) and is defaulted there.
    MetadataServiceContext moh = MetadataServiceContextFactory.getContext();
    return open(moh, locale);
  }

  @Override
  public MetadataServiceHandle open(final String logicalAppName)
    throws MetadataServiceException
  {
    // The null locale is resolved later from the context's default.
    return open(logicalAppName, null);
  }

  @Override
  public MetadataServiceHandle open(final String logicalAppName,
                                    final Locale locale)
    throws MetadataServiceException
  {
    final MetadataServiceContext moh =
        MetadataServiceContextFactory.getContext(logicalAppName);
    return open(moh, locale);
  }

  @Override
  public MetadataServiceHandle open(MetadataServiceContext context)
      throws MetadataServiceException
  {
    return open(context, null);
  }

  @Override
  public MetadataServiceHandle open(MetadataServiceContext context, Locale locale)
     throws MetadataServiceException
  {
    // The catch below takes every Exception, including the two MetadataServiceExceptions thrown
    // here. Callers therefore always see the exmMdsOpen message, with the specific failure as the
    // cause.
    try
    {
      //obtain target application name
      final String logicalAppName = context.getLogicalApplicationName();
      if (null == logicalAppName)
      {
        m_messages.log(Level.SEVERE, "Could not retrieve the target application name"); 
        throw new MetadataServiceException("Could not retrieve the target application name");
      }
      
      //obtain user specific or default locale
      if (null == locale)
      {
        // Only a null locale is replaced; a caller-supplied locale is kept as is.
        locale = s_translationDelegator.getDefaultLocale(context);
      }

      final MDSInstance   instance      = context.getMDSInstance();
      if (null == instance)
      {
        m_messages.log(Level.SEVERE, "Could not retrieve MDSInstance"); 
        throw new MetadataServiceException("Could not retrieve MDSInstance"); 
      }
      // A JDev context always gets the global customization class, whatever partition the server
      // is in.
      final SessionOptions options       = EssSessionOptionsFactory.createSessionOptions(locale, context instanceof JDevMetadataOpenHelper);
      final MDSSession     session       = instance.createSession(options, null);
      // Building the handle registers the session, locale and context in the handle-info pool
      // under a new id. They stay there until dispose removes them.
      final MetadataServiceHandle handle =
        new MDSMetadataServiceHandleImpl(session, 
                                         locale,
                                         context );
      return handle;
    }
    catch (final Exception ex)
    {
      final String excMessage = m_messages.exmMdsOpen();
      throw new MetadataServiceException(excMessage, ex);
    }
  }

  @Override
  public void close(final MetadataServiceHandle handle)
     throws ConcurrentUpdateException, MetadataServiceException, ValidationException
  {
    // A plain close commits: it is the same as close(handle, false).
    close(handle, false);
  }
 
  @Override
  public void close(final MetadataServiceHandle handle, final boolean abort)
     throws ConcurrentUpdateException, MetadataServiceException, ValidationException
  {
    try
    {
      // Resolves the live session from the handle's pooled info through the get delegator.
      MDSSession currSession = getMDSSession(handle);
      
      // Close session to persist any changes.
      if (currSession.hasChanges())
      {
        // Pending changes are flushed with full validation unless abort is set, in which case they
        // are discarded. A session with no changes skips both steps and goes straight to dispose.
        if(!abort)
        {
          m_messages.log(Level.FINEST, "Committing changes...");
          currSession.flushChanges(false, new ValidationType[] { ValidationType.ALL_VALIDATION });
        }
        else
        {
          //Don't commit anything that's been changed
          currSession.cancelChanges();
        }
      }
      // This line is reached only after the flush or cancel succeeds. If either throws, control
      // leaves through a catch below without disposing, and the handle's pool entry remains.
      handle.dispose();
    }
    catch (MDSIOException ex)
    {
      // DB Or CRM down, does not make sense to rollback
      m_messages.log(Level.SEVERE, "Failed to commit changes and close the service handle",ex);
      throw new MetadataServiceException("Failed to commit changes and close the service handle", ex);
    }
    catch (ConcurrentMOChangeException ex)
    {
      // A concurrent change is reported as ConcurrentUpdateException and does not mark the
      // transaction for rollback.
      throw new ConcurrentUpdateException("Failed to commit changes andc lose the service handle. Concurrent modifications of metadata objects detected", ex); 
    }
    catch (oracle.mds.core.ValidationException ex)
    {
      // When a nested CANT_DELETE_MO error is found, a ValidationException is thrown and the
      // transaction is not marked. Any other validation failure is logged as a warning, the
      // transaction is marked rollback-only, and the error is wrapped.
      if (isRefIntegrityError(ex))
      {
        final String msg = EssMessages.getInstance().exmReferentialIntegrityViolation();
        ValidationException validationException =
                             new ValidationException(msg, true);
        throw validationException;
      }

      m_messages.log(Level.WARNING, "Failed to commit changes and close service handle",ex);
      // Mark for rolledback
      setRollbackOnly();
      throw new MetadataServiceException("Failed to commit changes and close service handle",ex);
    }
    catch (MDSRuntimeException ex)
    {
      // DB Or CRM down, does not make sense to rollback
      m_messages.log(Level.SEVERE, "Failed to commit changes and close the service handle",ex);
      // Runtime failures from MDS are handled like I/O failures: they are logged as severe and
      // wrapped, with no rollback marking.
      throw new MetadataServiceException("Failed to commit changes and close the service handle",ex);
    }
  }

  public <METADATA_TYPE extends BaseMetadata<METADATA_TYPE>>
  MetadataObjectId addMetadata(final MetadataServiceHandle handle,
                               final METADATA_TYPE metadata,
                               final String packageName)
    throws ValidationException, AlreadyExistsException, MetadataServiceException
  {
    // Validation and duplicate checks happen in the add delegator, which declares
    // ValidationException and AlreadyExistsException.
    return s_addDelegator.add(handle, metadata, packageName);
  }

  public <METADATA_TYPE extends BaseMetadata<METADATA_TYPE> >
  MetadataObjectId copyMetadata(final MetadataServiceHandle handle,
                                final BaseMetadataType<METADATA_TYPE> metadataType,
                                final MetadataObjectId objectId,
                                final String packageName,
                                final String newName)
    throws MetadataNotFoundException, ValidationException,
           AlreadyExistsException, MetadataServiceException
  {
    return s_copyDelegator.copy(handle, 
                                objectId,
                                metadataType, 
                                packageName,
                                newName);
  }


  public <METADATA_TYPE extends BaseMetadata<METADATA_TYPE>>
  MetadataObjectId copyMetadata(final MetadataServiceHandle handle,
                               final METADATA_TYPE metadata,
                               final String        packageName,
                               final String        newName)
     throws MetadataNotFoundException, ValidationException,
            AlreadyExistsException, MetadataServiceException
  {
    // Take the type and id from the metadata object itself.
    final MetadataObjectId objectId = metadata.getMetadataObjectId();
    final BaseMetadataType<METADATA_TYPE> metadataType = metadata.getBaseMetadataType();
    // Delegates to the type-and-id overload, using the object's own id and type as the source of
    // the copy.
    return copyMetadata(handle, metadataType, objectId, packageName, newName);
  }


  public <METADATA_TYPE extends BaseMetadata<METADATA_TYPE>>
  void updateMetadata(final MetadataServiceHandle handle,
                      final MetadataObjectId objectId,
                      final METADATA_TYPE metadata)
    throws MetadataNotFoundException, ValidationException, MetadataServiceException
  {
    s_updateDelegator.update(handle, objectId, metadata);
  }

  @Override
  public <METADATA_TYPE extends BaseMetadata<METADATA_TYPE> >
  METADATA_TYPE getMetadata(final  MetadataServiceHandle handle,
                            final BaseMetadataType<METADATA_TYPE> metadataType,
                            final MetadataObjectId metadataObjectId,
                            final boolean forUpdate)
    throws MetadataServiceException, MetadataNotFoundException
  {
    // forUpdate is passed through to the get delegator unchanged.
    return s_getDelegator.get(handle,
                              metadataObjectId,
                              forUpdate,
                              metadataType);
  }

    <METADATA_TYPE extends BaseMetadata<METADATA_TYPE> >
  METADATA_TYPE getMetadataInternal (final  MetadataServiceHandle handle,
                            final BaseMetadataType<METADATA_TYPE> metadataType,
                            final MetadataObjectId metadataObjectId,
                            final boolean forUpdate)
    throws MetadataServiceException, MetadataNotFoundException
  {
    // Same arguments as getMetadata but routed to getInternal. queryMetadataObjects uses this path
    // for each id.
    return s_getDelegator.getInternal(handle,
                              metadataObjectId,
                              forUpdate,
                              metadataType);
  }

  public <METADATA_TYPE extends BaseMetadata<METADATA_TYPE> >
  void deleteMetadata(final MetadataServiceHandle handle,
                      final MetadataObjectId metadataObjectId,
                      final BaseMetadataType<METADATA_TYPE> metadataType)
    throws MetadataServiceException
  {
    s_deleteDelegator.delete(handle, metadataObjectId, metadataType);
  }

  @Override
  public <METADATA_TYPE extends BaseMetadata<METADATA_TYPE> >
  List<MetadataObjectId> queryMetadata(final MetadataServiceHandle handle,
      final BaseMetadataType<METADATA_TYPE> metadataType,
      final MetadataQueryFilter<METADATA_TYPE> queryFilter, 
      final MetadataQueryField orderBy,
      final boolean ascending)
    throws MetadataServiceException
  {
    // Returns ids only; queryMetadataObjects builds on this result to load the objects themselves.
    List<MetadataObjectId> results =
      s_queryDelegator.query(handle,
                             metadataType,
                             queryFilter,
                             orderBy,
                             ascending);
    
    return results;
  }

  @Override
  public <METADATA_TYPE extends BaseMetadata<METADATA_TYPE>>
    List<METADATA_TYPE> queryMetadataObjects(final MetadataServiceHandle handle,
                                 final BaseMetadataType<METADATA_TYPE> metadataType,
                                 final MetadataQueryFilter<METADATA_TYPE> queryFilter, 
                                 final MetadataQueryField orderBy,
                                 final boolean ascending)
    throws MetadataServiceException
  {
    final String method = "queryMetadataObjects";
    // The message is built only when FINER is enabled, so disabled tracing costs a single level
    // check.
    if (m_tracer.isLoggable(Level.FINER))
    {
      StringBuilder msg = new StringBuilder();
      msg.append("Entering ");
      msg.append(method).append(" for type ");
      msg.append(metadataType); // not really needed
      m_tracer.logp(Level.FINER, m_trcClassName, method, msg.toString());
    }
    // Loads in two phases. First the matching ids are fetched in the requested order, then each
    // object is loaded one by one, so results keep that order. For example, three ids lead to
    // three getMetadataInternal calls and a list of three objects.
    List<MetadataObjectId> moids =
      queryMetadata(handle,
                    metadataType,
                    queryFilter,
                    orderBy,
                    ascending);
    // Can improve: instead of fetching one at a time, use impl plane up-call
    List<METADATA_TYPE> results = new ArrayList<METADATA_TYPE>(moids.size());
    try
    {
      // Each load uses forUpdate false. An empty id list skips the loop and returns an empty list.
      for (MetadataObjectId moid : moids)
      {
        //If it needs translation, we can have a bulk api
        METADATA_TYPE metadata =
          getMetadataInternal(handle, metadataType, moid, false);
        results.add(metadata);
        if (m_tracer.isLoggable(Level.FINEST))
        {
          StringBuilder msg = new StringBuilder();
          msg.append("Metadata retrieved for id ");
          msg.append(moid);
          m_tracer.logp(Level.FINEST, m_trcClassName, method, msg.toString());
        }
      }
    }
    catch (MetadataNotFoundException mnfe)
    {
      // this shouldn't happen
      throw new MetadataServiceException(mnfe);
    }
    
    if (m_tracer.isLoggable(Level.FINER))
    {
      StringBuilder msg = new StringBuilder();
      msg.append("Exiting ");
      msg.append(method).append(" for type ");
      msg.append(metadataType); // not really needed
      m_tracer.logp(Level.FINER, m_trcClassName, method, msg.toString());
    }

    return results;
  }

  //--------------------------------------------------------------------------
  // Internal implementation methods
  //--------------------------------------------------------------------------

  MetadataGetDelegator getGetDelegator() 
  {
    // Package-level access so subclasses and same-package code reuse the shared delegators instead
    // of creating their own.
    return s_getDelegator;
  }

  MetadataQueryDelegator getQueryDelegator()
  {
    return s_queryDelegator;
  }

  MetadataCustomizeDelegator getCustomizeDelegator()
  {
    return s_customizeDelegator;
  }


  private MDSSession getMDSSession(final MetadataServiceHandle handle)
    throws MetadataServiceException
  {
    // Any failure to resolve the session surfaces as MetadataServiceException, which close does
    // not catch.
    return s_getDelegator.getMDSSession(handle);
  }

  // Mark Txn for rollback
  private void setRollbackOnly()
  {
    // Marking happens only when an EJB context is present and a backend transaction is active. Any
    // Throwable from the lookup or the marking becomes a SchedulerRuntimeException.
    if (null != m_ejbSessionContext)
    {
      try
      {
        if (isTransacted())
        {
          m_ejbSessionContext.setRollbackOnly();
        }
      }
      catch (Throwable t)
      {
        // There is no recovery here
        throw new SchedulerRuntimeException("System error. Transaction must be rolled back.");
      }
    }
  }

  // Parse the exception
  private boolean isRefIntegrityError(oracle.mds.core.ValidationException ex)
  {
    oracle.mds.core.ValidationException nestedEx = null;
    boolean refIntError = false;
    
    // Scans the nested exceptions for a validation error keyed CANT_DELETE_MO. For example, a list
    // holding an IOException and then such a ValidationException returns true, while an empty list
    // returns false.
    final List list = ex.getExceptions();
    for (Iterator iter = list.iterator(); iter.hasNext();)
    {
      final Object obj = iter.next();
      // Entries that are not MDS ValidationExceptions are skipped and do not count.
      if (!(obj instanceof oracle.mds.core.ValidationException))
        continue;
      
      nestedEx = (oracle.mds.core.ValidationException)obj;
      MDSExceptionKey key = nestedEx.getErrorMsgKey();
      // Keys are compared by their string form, and the first match ends the scan.
      if (key.toString().equals(MDSExceptionKey.CANT_DELETE_MO.toString()))
      {
        refIntError = true;
        break;
      }
    }

    return refIntError;
  }

  // Check if the backend is transacted, instead of the frontend
  // API transactiion. this prevents the txn from getting marked 
  // for rollback, when a concurrent update exception occurs in the backend
  private boolean isTransacted() throws NamingException, SystemException
  {
    // Defaults to true and turns false only when there is no transaction object or its status is
    // STATUS_NO_TRANSACTION.
    boolean transacted = true;
    // Invoked in context of a tx?
    TransactionManager txnMgr = JndiUtil.getTransactionManager();
    Transaction txn = txnMgr.getTransaction();
    // A transaction object may be returned even when none is active,
    // so its status is checked as well.
    if(null==txn || Status.STATUS_NO_TRANSACTION==txn.getStatus())
    {
      transacted = false;
    }

    return transacted;
  }
}
