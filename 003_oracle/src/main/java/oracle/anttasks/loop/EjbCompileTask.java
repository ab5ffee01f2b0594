package oracle.anttasks.loop;

import oracle.jarfilter.EarFilterCommand;
import oracle.jarfilter.EjbCompile;

/**
 * Ear filter task whose work is done by an EjbCompile command.
 */
public class EjbCompileTask extends EarFilterTask {
    
    /**
     * Creates the EjbCompile command for the configured ear and excludes.
     */
    @Override
    protected EarFilterCommand getCommandObject() throws NothingToDoException {
        return new EjbCompile(this, ear, excludes);    
    }
}
