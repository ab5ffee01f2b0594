package oracle.as.scheduler.runtime;

import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.adapter.Command;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.EssNotCheckedOutException;
import oracle.as.scheduler.core.EssStoreLockException;
import oracle.as.scheduler.core.SqlFragment;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.jdbc.JdbcStoreFactory;
import oracle.as.scheduler.runtime.jdbc.RtsCommandStore;

public class CommandStoreManager extends RtBase {

  private final static String TRC_LOGGER_NAME = CommandStoreManager.class.getName();
  private RtsCommandStore                m_rtsCommandStore;
  
  /**
   * Each constant maps to a column name constant of the command store, for building filters
   * against it.
   */
  public static enum CommandFields {
    WorkId ( RtsCommandStore.CW_WorkId)
   ,CommandType ( RtsCommandStore.CW_CommandType )
   ,CommandStage ( RtsCommandStore.CW_CommandStage )
   ,RequestId ( RtsCommandStore.CW_RequestId )
   ,ProcessGroup ( RtsCommandStore.CW_ProcessGroup )
   ,IsolationGroup ( RtsCommandStore.CW_IsolationGroup )
   ,EssPriority ( RtsCommandStore.CW_EssPriority )
   ,EntryTime ( RtsCommandStore.CW_EntryTime )
   ,Application ( RtsCommandStore.CW_Application )
   ,Username ( RtsCommandStore.CW_UserName );

    private String  m_fieldName;

    private CommandFields(String fieldName) {
      m_fieldName = fieldName;
    }

    public String fieldName() {
      return m_fieldName;
    }
  }

  public CommandStoreManager(RuntimeStoreInfo runtimeStoreInfo) {
    super(runtimeStoreInfo);
    EssTracer tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    super.useTracer(tracer);

    // The store implementation is fixed at construction for the current processing version.
    m_rtsCommandStore = JdbcStoreFactory.getInstance().getRtsCommandStore(runtimeStoreInfo.getEssMessages(),
                                                                 runtimeStoreInfo.getContainerInfo(),
                                                                runtimeStoreInfo.getCurrentProcessingVersion());
  }
  
  /**
   * Get the available work for this process.
   * @param rsh  runtime service handle
   * @param customFilter a optional filter
   * @return available Command
   * @throws EssCoreException
   */
  public Command getAvailableWork(RuntimeServiceHandle rsh, SqlFragment customFilter) throws EssCoreException {
    
    return m_rtsCommandStore.getAvailableWork(rsh, customFilter);
  }

  /**
   * Lock a row in the command queue to work on a command
   * for the current process instance Id.
   * @param rsh RuntimeServiceHandle
   * @param workId id to check out
   * @throws EssCoreException
   */
  public void lockWork(RuntimeServiceHandle rsh, String workId) throws EssStoreLockException, EssNotCheckedOutException, EssCoreException {
    
    // Locks are taken for this process's instance id; check-in, stage changes and removal must
    // come from the same instance.
    m_rtsCommandStore.lockWork(rsh, workId, getInstanceId());
  }
  
  /**
   * Get the basic command for the work.
   * @param rsh RuntimeServiceHandle 
   * @param workId id of the work.
   * @return  basic command
   * @throws EssCoreException
   */
  public Command getBasicCommand(RuntimeServiceHandle rsh, String workId) throws EssCoreException {
    
    return m_rtsCommandStore.getBasicCommand(rsh, workId);
  }

  /**
   * Set the command stage.
   * @param rsh RuntimeService handle for calls
   * @param workId id of dispatched work
   * @param cmdStage new command stage
   * @throws EssCoreException
   */
  public void setCommandStage(RuntimeServiceHandle rsh, String workId, Command.CommandStage cmdStage) throws EssNotCheckedOutException, EssCoreException {
    
    m_rtsCommandStore.setCommandStage(rsh, workId, getInstanceId(), cmdStage);
  }
  
  /**
   * Remove the work from the store given the id of the work.
   * @param rsh  RuntimeServiceHandle for calls.
   * @param workId id of dispatched work
   * @throws EssCoreException
   */
  public void removeWork(RuntimeServiceHandle rsh, String workId) throws EssNotCheckedOutException, EssCoreException {
    
    m_rtsCommandStore.removeWork(rsh, workId, getInstanceId());
  }
  
  /**
   * Remove any work for the requestId.
   * @param rsh  RuntimeServiceHandle for calls.
   * @param requestId request identifier value
   * @throws EssCoreException
   */
  public void removeWorkForRequest(RuntimeServiceHandle rsh, long requestId) throws EssCoreException {
    
    m_rtsCommandStore.removeWorkForRequest(rsh, requestId);
  }
  
  /**
   * Check in the work checked out for this process instance.
   * @param rsh RuntimeServiceHandle 
   * @param workId id to check in
   * @throws EssCoreException
   */
  public void checkInWork(RuntimeServiceHandle rsh, String workId) throws EssNotCheckedOutException, EssCoreException {
    
    m_rtsCommandStore.checkInWork(rsh, workId, getInstanceId());
  }
  
  /**
   * Check in the work and defer the time for work to become
   * available again.
   * @param rsh RuntimeServiceHandle 
   * @param workId id to check in
   * @param canDisableWork whether the work may be disabled
   * @throws EssCoreException
   */
  public void checkInWorkDefer(RuntimeServiceHandle rsh, String workId, boolean canDisableWork) throws EssNotCheckedOutException, EssCoreException {
    
    // A null delay lets the store pick its default deferral.
    m_rtsCommandStore.checkInWorkDefer(rsh, workId, getInstanceId(), null, canDisableWork);
  }
  
  /**
   * Check in the work and delay the time for work to become
   * available again.
   * @param rsh RuntimeServiceHandle 
   * @param workId id to check in
   * @param canDisableWork whether the work may be disabled
   * @param delaySecs delay in seconds to defer the work.
   * @throws EssCoreException
   */
  public void checkInWorkDefer(RuntimeServiceHandle rsh, String workId, boolean canDisableWork, int delaySecs) 
      throws EssNotCheckedOutException, EssCoreException {
    
    m_rtsCommandStore.checkInWorkDefer(rsh, workId, getInstanceId(), delaySecs, canDisableWork);
  }
  
  /**
   * Check in all the work the process has locked.
   * @param rsh
   * @throws EssCoreException
   */
  public void checkInWorkForInstance(RuntimeServiceHandle rsh) throws EssCoreException {
    
    // Releases all work held by this process, typically before shutdown or recovery.
    checkInWorkForInstance(rsh, getInstanceId());
  }
  
  /**
   * Check in all the work the given process instance has locked.
   * @param rsh
   * @param instanceId process instance id
   * @throws EssCoreException
   */
  public void checkInWorkForInstance(RuntimeServiceHandle rsh, String instanceId) throws EssCoreException {
    
    // Can release work held by another instance, for example one that has died.
    m_rtsCommandStore.checkInWorkForInstance(rsh, instanceId);
  }
  
  /**
   * Check if the work is currently checked out to this process.
   * @param rsh RuntimeServiceHandle 
   * @param workId work to check.
   * @return true if work is checked out to this process, otherwise false.
   * @throws EssCoreException
   */
  public boolean isWorkCheckedOutToInstance(RuntimeServiceHandle rsh, String workId) throws EssCoreException {
    
    return m_rtsCommandStore.isWorkCheckedOutToInstance(rsh, workId, getInstanceId());
  }
  
  /**
   * Check if the work is currently checked out to this process. Throws an exception if not.
   * @param rsh RuntimeServiceHandle 
   * @param workId work to check
   * @throws EssCoreException
   */
  public void verifyWorkCheckedOutToInstance(RuntimeServiceHandle rsh, String workId) throws EssNotCheckedOutException, EssCoreException {
    
    // This read and any later action are separate calls, so ownership may change in between unless
    // both share a transaction.
    if (!isWorkCheckedOutToInstance(rsh, workId)) {
      String errMsg = essMessages().exmCpNotCheckedOutErr(workId, getInstanceId());
      throw new EssNotCheckedOutException(errMsg);
    }
  }
}
