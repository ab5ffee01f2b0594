/*
 * Ant task that publishes the absolute path of the build metadata directory as the project
 * property build.metadata.
 */
package oracle.ade;

import org.apache.tools.ant.BuildException;

public class SetFmwProperties extends AntContextTask {
    public SetFmwProperties(){
        
    }
    @Override
    public void execute() throws BuildException {
        getProject().setProperty("build.metadata", getBuildMetadata().getAbsolutePath());
    }
}
