package oracle.as.scheduler.runtime;

import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.jdbc.JdbcStoreFactory;
import oracle.as.scheduler.runtime.jdbc.RtsDeletionManager;

/**
 * DeletionManager
 * 
 * This class provides methods to insert, delete and check rows in the table
 * where recovery actions are stored, and to lock it.
 * 
 */
public class DeletionManager extends RtBase 
{
 /**
  * The tracer is named after this class so that its log level can be configured separately.
  */
 private static final String TRC_LOGGER_NAME = DeletionManager.class.getName();
 
 /**
  * The JDBC-level manager does all the table work, and every public method delegates to it.
  * Because the field is transient, it is left out of any Java serialization of this object.
  */
 private transient RtsDeletionManager m_rtsDelMgr;
 
 /** 
  * Recovery action
  */
 public static enum RecoveryDeleteAction
 {
   /**
    * The int value is what gets stored for an action. valueOf(int) must map each value back, so
    * adding a constant also needs a matching case there.
    */
   ProcessGroupDelete(1);
   
   private int m_value;
   RecoveryDeleteAction(int i) { m_value = i; }
   public int value() { return m_value; }

   /** Maps a stored value back to its action. */
   public static RecoveryDeleteAction valueOf(int i)
   {
     // This is an overload next to the enum's built-in valueOf(String) and converts a stored
     // number rather than a name.
     switch (i)
     {
       case 1:
         return ProcessGroupDelete;
       default:
         // Any stored number without a constant fails here with an exception instead of returning
         // null.
         throw new IllegalArgumentException("Unknown value: " + i);
     }
   }
 }


 public DeletionManager(RuntimeStoreInfo rtsInfo)
 {
   super(rtsInfo);
   
   // The tracer's isLoggable cache is enabled before the tracer is handed to RtBase through
   // useTracer.
   EssTracer trcLogger = EssTracer.getTracer(TRC_LOGGER_NAME); 
   trcLogger.useIsLoggableCache(true);
   super.useTracer(trcLogger);   
   
   // gets the Jdbc deletion manager
   m_rtsDelMgr = JdbcStoreFactory.getInstance().getRtsDeletionManager(rtsInfo.getEssMessages(), 
                                                                       rtsInfo.getContainerInfo());
 }
 
 
 /**
  * locks the recovery actions
  * 
 * @param rtsHdl The RuntimeServiceHandle.
 * @throws EssCoreException
 */
public void lockTable(RuntimeServiceHandle rtsHdl)
    throws EssCoreException
 {
   // The lock is taken through the given handle, so its scope follows that handle's transaction.
   m_rtsDelMgr.lockTable(rtsHdl);
 }
 
 /**
  * insert an row in the table recovery actions
  * 
 * @param rtsHdl The RuntimeServiceHandle.
 * @param isolationGroup - the isolation group
  * @param processGroup - the process group
 * @param action - the action to be inserted
 * @throws EssCoreException
 */
public void insertEntry(RuntimeServiceHandle rtsHdl, 
                         String isolationGroup, 
                         String processGroup, 
                         RecoveryDeleteAction action)
    throws EssCoreException
{
   // The row is keyed by isolation group, process group and action. All three must match for
   // deleteEntry and doesEntryExist to find it.
   m_rtsDelMgr.insertRow(rtsHdl, isolationGroup, processGroup, action);
}

 /**
  * deletes an entry from the recovery actions table
  * 
 * @param rtsHdl The RuntimeServiceHandle.
 * @param isolationGroup - the isolation group
  * @param processGroup - the process group
 * @param action - the action to be deleted
 * @throws EssCoreException
 */
public void deleteEntry(RuntimeServiceHandle rtsHdl, 
                         String isolationGroup, 
                         String processGroup,
                         RecoveryDeleteAction action)
    throws EssCoreException
{
   m_rtsDelMgr.deleteRow(rtsHdl, isolationGroup, processGroup, action);
}

 /**
  * checks if an entry exists in the table recovery actions
  * 
 * @param rtsHdl The RuntimeServiceHandle.
 * @param isolationGroup - the isolation group
  * @param processGroup - the process group
 * @param action - the action to be checked
 * @return - true if entry exists.
 * @throws EssCoreException
 */
public boolean doesEntryExist(RuntimeServiceHandle rtsHdl, 
                               String isolationGroup, 
                               String processGroup, 
                               RecoveryDeleteAction action)
    throws EssCoreException
{
   // The result reflects the table as read through this handle at the time of the call.
   return m_rtsDelMgr.doesEntryExist(rtsHdl, isolationGroup, processGroup, action);
}
 
 
}
