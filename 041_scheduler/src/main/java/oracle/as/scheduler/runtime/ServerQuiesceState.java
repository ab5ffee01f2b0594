package oracle.as.scheduler.runtime;

import java.util.Set;
import java.util.logging.Level;

import oracle.as.scheduler.MetadataNotFoundException;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.metadata.MetadataServiceCore;
import oracle.as.scheduler.metadata.MetadataServiceFactory;

/**
 * Quiesce phase of a server instance. The numeric values are what getQuiesceState(int) maps back,
 * so they have to match it.
 */
public enum ServerQuiesceState
{
/**
 * Indicates that the instance is not in a QUIESCE state (PRE_QUIESCE, QUIESCE, POST_QUIESCE...).
 */
  NO_QUIESCE(0),

/**
 * Indicates that the instance should be transitioning to a QUIESCE state.
 */
  PRE_QUIESCE(1),

/**
 * Indicates that no instances corresponding to the Scheduler instance are in a non-QUIESCE state.
 */
  QUIESCE(2),

/**
 * Indicates that the instance is transitioning from a QUIESCE state
 */ 
  POST_QUIESCE(3);

  private int m_value;
  private static final String TRC_CLASS_NAME = ServerQuiesceState.class.getName();


  private ServerQuiesceState(int value)
  {
    m_value = value;
  }

 public int value()
  {
    return m_value;
  }

  @Override
  public String toString()
  {
    switch (this)
    {
    case NO_QUIESCE:
      return "NO_QUIESCE";
    case PRE_QUIESCE:
      return "PRE_QUIESCE";
    case QUIESCE:
      return "QUIESCE";
    case POST_QUIESCE:
      return "POST_QUIESCE";
    default:
      throw new java.lang.IllegalArgumentException();
    }
  }


  /**
   * Inverse of value(); any number outside 0..3 throws.
   */
  public static ServerQuiesceState getQuiesceState(int value)
  {
    switch (value)
      {
      case 0:
        return NO_QUIESCE;
      case 1:
        return PRE_QUIESCE;
      case 2:
        return QUIESCE;
      case 3:
        return POST_QUIESCE;
      }
      throw new IllegalArgumentException("Unknown QuiesceState: "+ value);
  }


  /**
   * Determines the Quiesce state for the specified JobDefinition.
   * The return value may be one of NO_QUIESCE, PRE_QUIESCE, QUIESCE, POST_QUIESCE
   * (see ServerQuiesceState enum for more information).
   * @param jobDefinition a JobDefinition MetadataObjectId
   * @return the Quiesce state for the specified Job Definition
   * @throws MetadataServiceException the MetadataService is not availables
   * @throws MetadataNotFoundException the specified Job Definition cannot be found
   * @throws RuntimeServiceException an error is encountered
   * @throws ValidationException a parameter is invalid
   */
  public static ServerQuiesceState getQuiesceState(MetadataObjectId jobDefinition) 
      throws MetadataServiceException, MetadataNotFoundException, RuntimeServiceException, ValidationException 
  {
    final String methodName = "getQuiesceState";
    EssMessages m_messages = EssMessages.getInstance();

    if (jobDefinition == null)
    {
      String msg = "Invalid Job Definition specified for quiesce state resolution";
      if (m_messages.isLoggable(Level.FINE))
      {
        m_messages.logp(Level.FINE, TRC_CLASS_NAME, methodName, msg);
      }
      throw new ValidationException(msg);
    }

    // An empty or blank process group is treated the same as none, because the quiesce lookup is
    // keyed by it.
    String processGroup = getProcessGroup(jobDefinition);
    if (processGroup == null  || processGroup.trim().length() == 0)
    {
      String msg = "Cannot resolve ProcessGroup for specified JobDefinition !";
      if (m_messages.isLoggable(Level.FINE))
      {
        m_messages.logp(Level.FINE, TRC_CLASS_NAME, methodName, msg);
      }
      throw new RuntimeServiceException(msg);
    }

    ServerQuiesceState quiesceState = getProcessGroupQuiesceState(processGroup); // note: may also throw RuntimeServiceException

    if (m_messages.isLoggable(Level.FINE))
    {
      String msg = "getQuiesceState finds server instances for ProcessGroup "+processGroup+" in "+quiesceState+" state";
      m_messages.log(Level.FINE, msg);
    }

    return quiesceState;
  }


  /**
   * Determines the ProcessGroup for the specified JobDefinition.
   * @param jobDefinition a JobDefinition MetadataObjectId
   * @return the ProcessGroup for the specified JobDefinition
   * @throws MetadataServiceException the MetadataService is not availables
   * @throws MetadataNotFoundException the specified Job Definition cannot be found
   * @throws RuntimeServiceException an error is encountered
   * @throws ValidationException a parameter is invalid
   */
  static String getProcessGroup(MetadataObjectId jobDefinition)
      throws MetadataServiceException, MetadataNotFoundException, RuntimeServiceException, ValidationException
  {
    final String methodName = "getProcessGroup";
    EssMessages m_messages = EssMessages.getInstance();
    
    // Opens an internal runtime handle only to resolve the process group, and always closes it in
    // finally.
    RuntimeStore rtStore = Factory.getRuntimeStore();
    RuntimeCore rtCore = rtStore.getRuntimeCore();
    RtHelper rtHelper = new RtHelper(rtStore.getRuntimeStoreInfo());

    MetadataServiceCore metadataCore = MetadataServiceFactory.createServiceInstance();
    rtHelper.setMetadataCore(metadataCore);
    RuntimeServiceHandle rsh = null;
    try {
      rsh = rtCore.openInternal();

      SubmitHelper helper = new SubmitHelper(rtHelper, rsh);
      SubmitInfo submitInfo = new SubmitInfo(null, jobDefinition, null, null);
      String processGroup = helper.resolveGetProcessGroup(submitInfo);

      if (m_messages.isLoggable(Level.FINE))
      {
        String msg = "Determined ProcessGroup="+processGroup;
        m_messages.logp(Level.FINE, TRC_CLASS_NAME, methodName, msg);
      }

      return processGroup;
    } finally {
      if (rsh != null) {
        // Errors on close are swallowed so they do not hide the result or an earlier exception.
        try { rtStore.close(rsh, false); } catch (EssCoreException eex) {}
      }
    }

  }


  /**
   * Returns the quiesce state value for a server instance
   * @param qEntity QuiesceEntity for this server instance
   * @return PRE_QUIESCE or QUIESCE if the entity is in that state, otherwise NO_QUIESCE
   */
  static ServerQuiesceState getServerQuiesceState(QuiesceEntity qEntity) 
  {
    ServerQuiesceState quiesceState = NO_QUIESCE;

    if (qEntity != null) {
      ServerQuiesceState sqs = qEntity.getQuiesceState();
      if (sqs != null)
      {
        switch (sqs)
          {
          case PRE_QUIESCE:
          case QUIESCE:
            quiesceState = sqs;
            break;

          default:
            break; // NO_QUIESCE or POST_QUIESCE
          }
      }
    }

    return quiesceState;
  }


  /**
   * Determines the Quiesce state for the specified ProcessGroup.
   * The return value may be one of NO_QUIESCE, PRE_QUIESCE, QUIESCE, POST_QUIESCE
   * (see ServerQuiesceState enum for more information).
   * @param processGroup a ProcessGroup name
   * @return the Quiesce state for the specified ProcessGroup
   * @throws RuntimeServiceException an error is encountered
   */
  public static ServerQuiesceState getProcessGroupQuiesceState(String processGroup) throws RuntimeServiceException 
  {
    final String methodName = "getProcessGroupQuiesceState";
    ServerQuiesceState quiesceState = null;
    EssMessages m_messages = EssMessages.getInstance();
    
    RuntimeServiceHandle rsh = null;
    RuntimeStore rtStore = Factory.getRuntimeStore();
    RuntimeCore rtCore = rtStore.getRuntimeCore();
    try {
      rsh = rtCore.openInternal();

      InstanceCoordinationManager icm = rtStore.getInstanceCoordinationManager();
      String isolationGroup = rtStore.getRuntimeStoreInfo().getIsolationGroup();
      // Lookup is limited to this store's isolation group, so instances from other isolation
      // groups are not counted.
      Set<String> activeInstances = icm.getActiveInstances(rsh, isolationGroup, processGroup);

      if (activeInstances.size() == 0) 
      {
        if (m_messages.isLoggable(Level.FINE))
        {
          String msg = "No Active server instances found for ProcessGroup: " + processGroup;
          m_messages.logp(Level.FINE, TRC_CLASS_NAME, methodName, msg);
        }
        return NO_QUIESCE;
      }

      InstanceQuiescePersistenceManager iqpm = rtStore.getInstanceQuiescePersistenceManager();
      for (String instanceId : activeInstances) 
      {
        ServerQuiesceState instanceQuiesceState = getServerQuiesceState(iqpm.getInstanceQuiesceEntry(rsh,instanceId));
        
        if (m_messages.isLoggable(Level.FINE)) 
        {
          String msg = "Server instance " + instanceId + " found in "+instanceQuiesceState+" state";
          m_messages.logp(Level.FINE, TRC_CLASS_NAME, methodName, msg);
        }

        // The first instance sets the expected state, and each later one is compared against it.
        if (quiesceState == null) 
        {
          quiesceState = instanceQuiesceState;
        } 
        else if (instanceQuiesceState != quiesceState) 
        {
          String msg = "Active server instances for ProcessGroup: " + processGroup + 
            " found in different Quiesce states: "+instanceQuiesceState+" vs " + quiesceState;
          if (m_messages.isLoggable(Level.FINE)) 
          {
            m_messages.logp(Level.FINE, TRC_CLASS_NAME, methodName, msg);
          }
          throw new RuntimeServiceException(msg);
        }
      }

      return quiesceState;
    } finally {
      if (rsh != null) {
        try { rtStore.close(rsh, false); } catch (EssCoreException eex) {}
      }
    }
  }

}
