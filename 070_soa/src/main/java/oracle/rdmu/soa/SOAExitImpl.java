/*
 * Exit hook that builds an exit library for the context it is given and then disables the
 * AIA_SYSTEMS_PK constraint on table AIA_SYSTEMS in the target connection.
 */
package oracle.rdmu.soa;

import oracle.rdmu.api.exception.RDMUAPIException;
import oracle.rdmu.api.exits.ExitContext;
import oracle.rdmu.api.exits.RDMUExit;
import oracle.rdmu.api.exits.RDMUExitLib;
import oracle.rdmu.api.exits.RDMUExitLibFactory;

public class SOAExitImpl implements RDMUExit {

  private ExitContext mExitContext;
  private RDMUExitLib mRdmuExitLib;
  private String targetConnectionId;

  @Override
  public void process(ExitContext context) throws RDMUAPIException {
    init(context);
    
    mRdmuExitLib.dbDisableConstraint(targetConnectionId,"AIA_SYSTEMS", "AIA_SYSTEMS_PK", true);
  }
  
  /**
   * Must run before the library call in process, because the library and connection id come from
   * the context passed to that call.
   */
  private void init(ExitContext exitContext){
    mExitContext = exitContext;
    mRdmuExitLib = RDMUExitLibFactory.getInstance().getRDMUExitLib(mExitContext);
    targetConnectionId = mExitContext.getTargetConnectionId();
  }
}
