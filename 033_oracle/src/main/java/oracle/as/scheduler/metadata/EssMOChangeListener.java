package oracle.as.scheduler.metadata;

import java.util.EnumSet;
import java.util.logging.Level;

import javax.xml.namespace.QName;

import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.core.ChangeHelper;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.InternalUtils;
import oracle.as.scheduler.core.RecoverableTxnHelper;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.metadata.mds.MetadataServiceUtils;
import oracle.as.scheduler.platform.Platform;
import oracle.as.scheduler.platform.PlatformFactory;
import oracle.as.scheduler.platform.common.app.ApplicationInfo;
import oracle.as.scheduler.platform.common.app.HostingApplicationInfo;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.Factory;
import oracle.as.scheduler.runtime.RuntimeStore;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContextFactory;
import oracle.mds.change.ChangeType;
import oracle.mds.change.MOChange;
import oracle.mds.core.MDSInstance;
import oracle.mds.notifications.MOChangeEvent;
import oracle.mds.notifications.MOChangeListener;

/**
 * Performs an action when metadata changes are detected in MDS.
 * 
 */
public class EssMOChangeListener implements MOChangeListener
{
  // ---------------------------------------------------------------------
  // Class variables
  // ---------------------------------------------------------------------
  private static final String TRC_CLASS_NAME
          = EssMOChangeListener.class.getName();

  private static final String TRC_LOGGER_NAME
          = EssMOChangeListener.class.getName();

  /** Normalized internal references to the platform. */
  private Platform m_platform = PlatformFactory.getPlatform();

  /** Get access to ESS's localized messages.*/
  private final EssMessages m_messages = EssMessages.getInstance();

  /** Provide access to ESS's tracing utilities. */
  private final EssTracer m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);

  /** ChangeType values of incompatibilities for which a change
   * notification is recorded.*/
  private static EnumSet<ChangeType>
          INCOMPATIBILITY_CHANGE_TYPES =
          EnumSet.of(ChangeType.CREATE,
                     ChangeType.UPDATE,
                     ChangeType.DELETE);

  /** ChangeType values of job types, job definitions and job sets for
   * which a change notification is recorded.*/
  private static EnumSet<ChangeType>
          JOB_CHANGE_TYPES =
          EnumSet.of(ChangeType.UPDATE);
  /**
   * Constructor - default
   */
  public EssMOChangeListener()
  {
  }

  // ---------------------------------------------------------------------
  // Inherited public methods
  // ---------------------------------------------------------------------
  /**
   * {@inheritDoc}
   */
  @Override
  public void metadataObjectChanged(MOChangeEvent event, MDSInstance mdsInstance)
  {
    final String methodName = "metadataObjectChanged";

    // Trace starting of class method
    if (tracer().isLoggable(Level.FINER))
    {
      tracer().entering(TRC_CLASS_NAME, "metadataObjectChanged");
    }

    // -------------------------------------
    // Get all the pieces of the change.
    // -------------------------------------

    MOChange mdsChangeInfo = null;
    QName mdsMOQName = null;
    String mdsMOName = null;
    String localPart = null;
    String namespaceURI = null;
    MetadataObjectId.MetadataObjectType metaObjType = null;
    MetadataObjectId metaObjId = null;
    ChangeType mdsChangeType = null;

    ChangeHelper.MetaChangeType trcMetaChangeType = null;
    String trcApp = null;

    try
    {

      // Collect the event pieces in order; any step that fails validation skips to the catch
      // below, so later locals may still be null there.
      mdsChangeInfo = event.getMOChange();
      mdsMOName = mdsChangeInfo.getMOReference().getMOName().getAbsoluteName();
      mdsChangeType = mdsChangeInfo.getChangeType();
      trcMetaChangeType = ChangeHelper.getMetaChangeType(mdsChangeType);

      mdsMOQName = event.getMOType();
      localPart = mdsMOQName.getLocalPart();
      namespaceURI = mdsMOQName.getNamespaceURI();
      metaObjType = localPartToMoType(localPart);

      // Only the four local parts known to localPartToMoType are accepted. Any other type name
      // ends processing here with a warning rather than an exception to the caller.
      if (null == metaObjType)
      {
        // Bad MOType
              throw new ValidationException(
                      "Unrecognized type of object: "
                      + localPart);
      }

      metaObjId = MetadataServiceUtils.getMetadataObjectId(mdsMOName,
                                                           metaObjType);
    }
    catch (ValidationException ex)
    {
      // Something isn't valid about event info. Just log
      // this and return. No processing can be done.
      EssMessages.getInstance().log(Level.WARNING, ex);

      if (tracer().isLoggable(Level.FINE))
      {
        // metaObjId is still null if validation failed before the id was built, so the trace
        // string then shows "trcMO=null".
        String trcStr = trcChangeStr(metaObjId,
                                     metaObjType,
                                     namespaceURI,
                                     mdsChangeType,
                                     mdsInstance.getName());
        tracer().logp(Level.FINE,
                      TRC_CLASS_NAME,
                      "metadataObjectChanged",
                      "Invalid change: {0}\n{1}", trcStr, ex.toString());
      }
      // Invalid events are dropped after logging, and nothing is recorded for them.
      return;
    }

    // ---------------------------------------------------------
    // Only certain types of changes from MDS are supported,
    // specifically we're looking for:
    //   1) Creates, updates and deletes of incompatibilities.
    //   2) Updates to job types, job definitions and job sets.
    // ---------------------------------------------------------

    if (!isSupportedChange(metaObjId, metaObjType, mdsChangeType, namespaceURI))
    {
      // This trace is only built when FINER is enabled, so the string work is skipped at coarser
      // levels.
      if (tracer().isLoggable(Level.FINER))
      {
        String trcStr = trcChangeStr(metaObjId,
                                     metaObjType,
                                     namespaceURI,
                                     mdsChangeType,
                                     mdsInstance.getName());
        tracer().logp(Level.FINE,
                      TRC_CLASS_NAME,
                      "metadataObjectChanged",
                      "Ignoring unsupported change: {0}", trcStr);
      }

      // Unsupported changes return without touching the change notification table.
      return; // Not an input object for the scheduler
    }

    // Got this far, it must be something we care about...

    // ------------------------------------------
    // Insert our own version of the change
    // notification. Don't throw any exceptions,
    // failures are only logged as warnings.
    // ------------------------------------------
    try
    {
      // This can throw. trcApp then stays null and is reported that way by the warning in the
      // catch below.
      trcApp = getApplicationName();

      if (tracer().isLoggable(Level.FINER))
      {
        String trcStr = trcChangeStr(metaObjId,
                                     metaObjType,
                                     namespaceURI,
                                     mdsChangeType,
                                     mdsInstance.getName());
        tracer().logp(Level.FINE,
                      TRC_CLASS_NAME,
                      "metadataObjectChanged",
                      "Change notification info: {0}, app={1}",
                      trcStr, trcApp);
      }

      // The current container is read only to report the server name in the log entry.
      Platform platform = PlatformFactory.getPlatform();
      ContainerInfo container = platform.getCurrentContainerInfo();
        essMessages().log(Level.FINE, 
                    "Persisting change notification: \n" 
                + "changedId = " + metaObjId + "\n"
                + "changeType = " + trcMetaChangeType + "\n"
                + "application = " + trcApp + "\n"
                + "MDSInstance = " + mdsInstance.getName() + "\n" 
                + "server = " + container.getServerName() + "\n");

      // Insert an entry into the change notification table
      persistChangeNotification(metaObjId, trcMetaChangeType, trcApp);
    }
    catch (Throwable t)
    {
      // Throwable is caught so that no failure, including errors, leaves this listener. Every
      // failure becomes a warning, and the event is not recorded.
      essMessages().warningMchInsertChangeNotifErr(
              trcApp, trcMetaChangeType, metaObjId, t);
    }

    // The exit trace is reached on both the success path and the warning path.
    if (tracer().isLoggable(Level.FINER))
    {
      tracer().exiting(TRC_CLASS_NAME, "metadataObjectChanged");
    }
  }

  // ---------------------------------------------------------------------
  // Private methods
  // ---------------------------------------------------------------------
  /**
   * Updates the change notification table with information for the 
   * specified MDS artifact, within a recoverable transaction.
   * 
   * @param metaObjectId Id of the metadata object that changed.
   * @param changeType DB enumeration definition of a change type.
   * @param application The name of the app associated to the MDS metadata
   * changed. 
   * @throws EssCoreException 
   */
  private void persistChangeNotification(final MetadataObjectId metaObjectId,
                             final ChangeHelper.MetaChangeType changeType,
                             final String application)
    throws EssCoreException
  {
    final String methodName = "persistChangeNotification";

    // Trace starting of method
    final boolean logEnterExit  = (tracer().isLoggable(Level.FINEST));
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, "persistChangeNotification",
              trcChangeStr(metaObjectId, changeType, application));
    }
    
    // The transaction runs against the runtime service context obtained here. It is passed into
    // the recoverable transaction helper.
    RuntimeServiceContext rsContext = 
      RuntimeServiceContextFactory.getInstance().getRAContext();

    // Txn will execute as a recoverable transaction
    EnumSet<RecoverableTxnHelper.RecoverableTxnOption>
            txnOptions
            = EnumSet.of(RecoverableTxnHelper.RecoverableTxnOption.NoLog_HandleTxnBodyRecoverable);
    
    // The body runs inside the helper's recoverable transaction. It returns no value, so the type
    // parameter is Void.
    RecoverableTxnHelper<Void> txnHelper 
            = new RecoverableTxnHelper<Void>(rsContext, txnOptions, m_messages, tracer(), "persistChangeNotification", TRC_CLASS_NAME) {

              /**
               * Adds the change notification entry.
               * @return Always <code>null</code>.
               * @throws EssCoreException
               * @throws RuntimeServiceException 
               */
              @Override
              protected Void executeTxnBody(RuntimeServiceHandle rsh, RuntimeStore runtimeStore)
                      throws EssCoreException, RuntimeServiceException 
              {                  
                // A false result is only traced at FINEST. It is not treated as a failure.
                boolean persisted = 
                  runtimeStore.getMetaChangeMgr().addChangeNotification(
                          rsh, metaObjectId, changeType, application);

                if (tracer().isLoggable(Level.FINEST))
                {
                  StringBuilder sbtr = new StringBuilder();
                  sbtr.append("Persisted=").append(persisted);
                  sbtr.append("\n");
                  sbtr.append("changedId=").append(metaObjectId);
                  sbtr.append("\n");
                  sbtr.append("changeType=").append(changeType);
                  sbtr.append("\n");
                  sbtr.append("application=").append(application);
                  tracer().logp(Level.FINE, trcClassName(), trcMethodName(),
                          sbtr.toString());
                }
                
                return null;
              }
            };
    
    try
    {
        RuntimeStore  runtimeStore = Factory.getRuntimeStore();
        // doTxn drives executeTxnBody. Exceptions from the body or the transaction reach the catch
        // below.
        txnHelper.doTxn(runtimeStore);
    }
    catch (Exception ex)
    {
      if (tracer().isLoggable(Level.FINE))
      {
        tracer().logp(Level.FINE,
                      TRC_CLASS_NAME,
                      "persistChangeNotification",
                      "Failed to persist metadata change notification: {0}.\n{1}",
                      trcChangeStr(metaObjectId, changeType, application), ex.getMessage() );
        
         tracer().logp(Level.FINE,
                      TRC_CLASS_NAME,
                      "persistChangeNotification",
                      null , ex);
      }      
      
      // Exceptions are normalised to EssCoreException for the caller. An EssCoreException is
      // rethrown unchanged, a RuntimeServiceException is converted by InternalUtils, and anything
      // else is wrapped.
      if (!(ex instanceof RuntimeServiceException))
      {
        if (ex instanceof EssCoreException)
        {
          throw (EssCoreException) ex;
        }
        else
        {
          throw new EssCoreException(ex);
        }
      }
      else
      {
        InternalUtils.throwEssCoreException((RuntimeServiceException)ex);        
      }
    }
    
    // Trace exiting of method
    if (logEnterExit)
    {
      // The exit trace is skipped whenever an exception propagates out of the catch.
      tracer().exiting(TRC_CLASS_NAME, "persistChangeNotification");
    }    
  }
  /**
   * Determines the name of the application to which this metadata
   * change applies. 
   *  
   * @return The logical name of the application, which could be
   * <code>null</code>.
   * 
   * @throws RuntimeServiceException 
   */
  private String getApplicationName()
    throws RuntimeServiceException
  {
    final String methodName = "getApplicationName";

    // Trace starting of method
    final boolean logEnterExit  = false;
    // logEnterExit is the constant false, so the entry and exit traces of this method never run.
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, "getApplicationName");
    }

    String logicalAppName = null;
    try
    {
      // Deployment name of the current application, as known
      // to the platform.
      String deployedAppName = m_platform.getApplicationIdentifier().getDeploymentName();
      // The logical name of the application comes from the
      // hosting application info for that deployment.
      ApplicationInfo appInfo = m_platform.getApplicationInfo(deployedAppName);

      // instanceof is also false for a null appInfo, so a missing application info ends in the
      // same RuntimeServiceException.
      if (!(appInfo instanceof HostingApplicationInfo))
      {
        // Without hosting application info there is no logical name
          String exMsg = essMessages().exmMchCannotDetermineLogicalApp(
                          deployedAppName);
          throw new RuntimeServiceException(exMsg);
      }

      HostingApplicationInfo hostAppInfo
              = (HostingApplicationInfo) appInfo;

      // The logical name may itself be null, and it is returned as is.
      logicalAppName = hostAppInfo.getLogicalName();
    }
    catch (Exception ex)
    {
      if (tracer().isLoggable(Level.FINE))
      {
        tracer().logp(Level.FINE,
                      TRC_CLASS_NAME,
                      "getApplicationName",
                      "Failed to get application name: {0}", ex.getMessage());
        
        tracer().logp(Level.FINE,
                      TRC_CLASS_NAME,
                      "getApplicationName",
                      null, ex);
      }

      // Callers only ever see RuntimeServiceException. A RuntimeServiceException is rethrown
      // unchanged and any other exception is wrapped.
      if (ex instanceof RuntimeServiceException)
      {
        throw (RuntimeServiceException)ex;
      }
      else
      {
        throw new RuntimeServiceException(ex);
      }
    }

    // Trace exiting of method
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, "getApplicationName", logicalAppName);
    }
    
    return logicalAppName;
  }

  /**
   * Checks the metadata change event that invoked this listener to
   * determine if it's something we care about.
   * 
   * @param changedId Id of the metadata object that changed.  
   * @param moType Type of the metadata object that changed.
   * @param mdsChangeType The type of MDS change.
   * @param namespaceURI The namespace URI of the changed object's type.
   * @return <code>true</code> if the change is supported.
   */
  private boolean isSupportedChange(final MetadataObjectId changedId,
                               final MetadataObjectId.MetadataObjectType moType,
                               final ChangeType mdsChangeType,
                               final String namespaceURI
                               )
  {
    final String methodName = "isSupportedChange";

    // Trace starting of method
    final boolean logEnterExit  = (tracer().isLoggable(Level.FINER));
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, "isSupportedChange");
    }

    // A missing type or id is never supported. This check comes before the namespace test, so
    // nothing is traced for such changes.
    if ((null == moType)
        || (null == changedId) )
    {
      return false;
    }
    boolean isSupported = false;

    // Notification type supported?
    if (!"http://xmlns.oracle.com/scheduler".equals(namespaceURI))
    {
      if (tracer().isLoggable(Level.FINE))
      {
        tracer().logp(Level.FINE, TRC_CLASS_NAME, "isSupportedChange",
                      "Unrecognized namespace: {0}", namespaceURI);
      }

      // Only objects in the scheduler namespace qualify, whatever their type or change kind.
      isSupported = false;
    }
    else if ( MetadataObjectId.MetadataObjectType.INCOMPATIBILITY == moType
              && INCOMPATIBILITY_CHANGE_TYPES.contains(mdsChangeType) )
    {
      // Incompatibilities qualify for create, update and delete.
      isSupported = true;
    }
    else if ( (MetadataObjectId.MetadataObjectType.JOB_TYPE == moType
                || MetadataObjectId.MetadataObjectType.JOB_DEFINITION == moType
                || MetadataObjectId.MetadataObjectType.JOB_SET == moType)
              && JOB_CHANGE_TYPES.contains(mdsChangeType))
    {
      // Job types, job definitions and job sets qualify for updates only. Their creates and
      // deletes are ignored.
      isSupported = true;
    }

    if (tracer().isLoggable(Level.FINER))
    {
      StringBuilder sbtr = new StringBuilder();
      sbtr.append("isSupported=").append(isSupported);
      tracer().exiting(TRC_CLASS_NAME, "isSupportedChange", sbtr.toString());
    }
    
    return isSupported;
  }

  /**
   * Extracts an associated <code>MetadataObjectId.MetadataObjectType</code> from the given
   * <code>javax.xml.namespace.QName</code>.
   *
   * @param localPart The local name component from the QName.
   * @return The type for the local name. The return value may be
   * <code>null</code>.
   */
  private static MetadataObjectId.MetadataObjectType localPartToMoType(String localPart)
  {
    MetadataObjectId.MetadataObjectType mot = null;
    // Matching is exact and case-sensitive. Any other value, including null, yields null.
    if ("incompatibility".equals(localPart))
    {
      mot = MetadataObjectId.MetadataObjectType.INCOMPATIBILITY;
    }
    else if ("jobtype".equals(localPart))
    {
      mot = MetadataObjectId.MetadataObjectType.JOB_TYPE;
    }
    else if ("job-definition".equals(localPart))
    {
      mot = MetadataObjectId.MetadataObjectType.JOB_DEFINITION;
    }
    else if ("jobset".equals(localPart))
    {
      mot = MetadataObjectId.MetadataObjectType.JOB_SET;
    }

    return mot;
  }
  
  /**
   * Generates a string used to trace a metadata change.
   * @param trcMO The id of the changed metadata object.
   * @param moType The type of object within metadata, such 
   * as jobset or jobtype.
   * @param namespaceURI The MDS namespace for the object.
   * @param mdsChangeType The type of MDS change, such
   * as create or update.
   * @param mdsInstanceName The name of the MDS repository
   * that provided this change.
   * @return The trace string.
   */
  private String trcChangeStr(final MetadataObjectId trcMO,
                               final MetadataObjectId.MetadataObjectType moType,
                               final String namespaceURI,
                               final ChangeType mdsChangeType,
                               final String mdsInstanceName
                               )
  {
      // Only the id, the change type and the instance name appear in this string.
      StringBuilder sb = new StringBuilder();
      sb.append("trcMO=").append(trcMO);
      sb.append(", changeType=").append(mdsChangeType);
      sb.append(", mdsInstance=").append(mdsInstanceName);
      
      return sb.toString();
  }
  
  /**
   * Generates a string used to trace a metadata change.
   * @param trcMO The id of the changed metadata object.
   * @param changeType The type of ESS metadata change.
   * @param application The name of the application.
   * @return The trace string.
   */
  private String trcChangeStr(final MetadataObjectId trcMO,
                               final ChangeHelper.MetaChangeType changeType,
                               final String application
                               )
  {
      StringBuilder sb = new StringBuilder();
      sb.append("trcMO=").append(trcMO);
      sb.append(", changeType=").append(changeType);
      sb.append(", application=").append(application);
      
      return sb.toString();
  }
  

  // ---------------------------------------------------------------------
  // Instance methods
  // ---------------------------------------------------------------------

  /**
   * Returns a reference to ESS's resource bundle.
   * @return The resource.
   */
  private EssMessages essMessages()
  {
    // This returns the instance held by the field, which is obtained once when the listener is
    // constructed.
    return m_messages;
  }

  /**
   * Returns a reference to ESS's tracing utility.
   * @return The <code>EssTracer</code> instance.
   */
  private EssTracer tracer()
  {
    return m_tracer;
  }
}
