/*
 * Hands the task the other ears from the Ant context along with the global menu and flex flags.
 * Success is set only when the task's execute returns without throwing.
 */
package oracle.deploy.operation;

import java.io.File;

import oracle.anttasks.loop.AdfConfigFilterTask;
import oracle.deploy.Logger;
import oracle.deploy.modules.GenericModule;

/**
 * <p>Pre-deploy operation that runs the AdfConfigFilter task on the module's ear.</p>
 *
 */
public class AdfConfigFilterOperation extends Operation implements PreDeployOperation {
    private boolean enableGlobalMenu = false;
    private boolean enableFlex = false;

    public void setEnableFlex(boolean enableFlex)
    {
      this.enableFlex = enableFlex;
    }
  
  public boolean isEnableGlobalMenu() {
		return enableGlobalMenu;
	}

	public void setEnableGlobalMenu(boolean enableGlobalMenu) {
		this.enableGlobalMenu = enableGlobalMenu;
	}

	/**
     * <p>protected constructor to limit visibility.</p>
     * 
     * @param module deploy module this operation is attached to
     */
    protected AdfConfigFilterOperation(GenericModule module) {
        super(module);
    }
    
    @Override
    public void execute() throws Throwable {
        Logger.log("Running AdfConfigFilter task.");
        
        try {
        AdfConfigFilterTask adfConfigFilterTask = new AdfConfigFilterTask();
        
        adfConfigFilterTask.bindToOwner(getAntContext().getTask());
        adfConfigFilterTask.setEar(new File(getJ2EEModule().getEarLocation()));
        adfConfigFilterTask.addEars(getAntContext().getEars());
        adfConfigFilterTask.setEnableGlobalMenu(this.enableGlobalMenu);
        adfConfigFilterTask.setEnableFlex(this.enableFlex);
        // Requests failure on error from the task; a throw from execute propagates and leaves
        // success unset.
        adfConfigFilterTask.setFailOnError(true);
        adfConfigFilterTask.execute();
        } catch(Throwable t) { throw t; }
        
        setSuccess(true);
    }

    @Override
    public boolean requiresZipUnZip() {
        // False because the task is given the ear file at getEarLocation rather than the unpacked
        // temp directory.
        return false;
    }
}
