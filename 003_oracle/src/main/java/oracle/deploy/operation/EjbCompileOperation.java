package oracle.deploy.operation;

import java.io.File;

import oracle.anttasks.loop.EjbCompileTask;
import oracle.deploy.modules.GenericModule;

/**
 * Runs the EJB compiler on the module's EAR as a pre-deploy step.
 */
public class EjbCompileOperation extends Operation implements PreDeployOperation
{
  /**
   * Constructs the new EjbCompileOperation with the given module
   * 
   * @param module
   *          Module to use
   */
  protected EjbCompileOperation ( GenericModule module )
  {
    super ( module );
  }

  @Override
  public void execute ( ) throws Throwable
  {
    // Push it to the EjbCompileTask
    EjbCompileTask task = new EjbCompileTask ( );

    // Associate this task with the ant task
    task.bindToOwner ( getAntContext ( ).getTask ( ) );

    // Push the EAR file to it
    task.setEar ( new File ( getJ2EEModule ( ).getEarLocation ( ) ) );
    
    // Execute
    task.execute ( );
  }

  @Override
  public boolean requiresZipUnZip ( )
  {
    // Returns false because the task is given the EAR file directly.
    return false;
  }
}
