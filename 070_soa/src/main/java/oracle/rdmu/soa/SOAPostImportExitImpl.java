/*
 * Exit hook that gets an exit library from the context it is given and then enables two
 * constraints in the target connection: AIA_SYSTEMS_PK on AIA_SYSTEMS, then
 * AIA_ERROR_NOTIFICATIONS_FK on AIA_ERROR_NOTIFICATIONS.
 */
package oracle.rdmu.soa;

import oracle.rdmu.api.exception.RDMUAPIException;
import oracle.rdmu.api.exits.ExitContext;
import oracle.rdmu.api.exits.RDMUExit;
import oracle.rdmu.api.exits.RDMUExitLib;
import oracle.rdmu.api.exits.RDMUExitLibFactory;

public class SOAPostImportExitImpl implements RDMUExit {

  private ExitContext mExitContext;
  private RDMUExitLib mRdmuExitLib;
  private String targetConnectionId;

  @Override
  public void process(ExitContext context) throws RDMUAPIException {
    init(context);
    
    // If this call throws, the second enable is not attempted and the exception leaves process.
    mRdmuExitLib.dbEnableConstraint(targetConnectionId,"AIA_SYSTEMS", "AIA_SYSTEMS_PK");
    mRdmuExitLib.dbEnableConstraint(targetConnectionId,"AIA_ERROR_NOTIFICATIONS", "AIA_ERROR_NOTIFICATIONS_FK");

  }
  
  /**
   * Each call sets all three fields again, replacing any state from an earlier process call.
   */
  private void init(ExitContext exitContext){
    mExitContext = exitContext;
    mRdmuExitLib = RDMUExitLibFactory.getInstance().getRDMUExitLib(mExitContext);
    targetConnectionId = mExitContext.getTargetConnectionId();
  }
}
