/*
 * Records each top-level module jar as the EAR is walked and, once the walk is done, calls the Ant
 * target ear_compile for each one, passing the module path, the exploded EAR directory and an
 * output path as parameters, then copies the output into the exploded EAR. processEarDescriptors
 * has to run first so that explodedEarDir is set before any Work is built, and the
 * executeSingleEar order guarantees this.
 */
package oracle.jarfilter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.antcore.AntContext;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.CallTarget;
import org.apache.tools.ant.taskdefs.Copy;
import org.apache.tools.ant.taskdefs.Property;

// compiles each ejb jar of the exploded ear via the ear_compile target
public class EjbCompile extends EarFilterCommand {

    private File explodedEarDir;
    private File originalEjbModule;
    private List<Work> work = new ArrayList<Work>();

    public EjbCompile(AntContext antContext, File ear, Collection<String> excludes) {
        super(antContext, ear, excludes);
    }

    // called once per ejbjar file
    @Override
    protected void processEjbJar(File tmpDir, String name) {
        // queue the module from the exploded ear; compilation runs
        // at the end of processing the ear file
        originalEjbModule = new File(explodedEarDir, name);
        antContext.info("will process " + originalEjbModule);

        work.add(new Work(originalEjbModule));
    }

    
    @Override
    protected void processEarDescriptors(File tmpEarDir) {
        explodedEarDir = tmpEarDir;
        
    }

    @Override
    protected void processEndEar() {
        for (Work item : work) {
            item.execute();
        }
        // Cleared so the next EAR starts with no queued work.
        work.clear();
    }

    class Work {
        private File module;
        private File output;

        Work(File orig) {
            module = orig;
            // Output goes beside the exploded EAR, in the Ant base directory, under the module's
            // name, e.g. "svc.jar".
            output = new File(explodedEarDir.getParentFile(), module.getName());
        }

        public void execute() {
            CallTarget task = new CallTarget();

            task.bindToOwner(antContext.getTask());
            task.setTarget("ear_compile");

            Property prop = task.createParam();
            prop.setName("appc.module");
            prop.setValue(module.getPath());

            prop = task.createParam();
            prop.setName("appc.explodedear");
            prop.setValue(explodedEarDir.getPath());

            prop = task.createParam();
            prop.setName("appc.output");
            prop.setValue(output.getPath());

            try {
                task.execute();
            } catch (BuildException e) {
                // Failures are logged, not thrown, so the copy still runs and later modules are
                // still compiled.
                antContext.error(e.toString());
            }


            // copy the compiled output back into the exploded ear directory
            Copy copy = new Copy();
            copy.bindToOwner(antContext.getTask());
            copy.setTodir(explodedEarDir);
            // Copies the output file into the exploded EAR directory, where it has the same name
            // as the module.
            copy.setFile(output);
            try {
                copy.execute();
            } catch (BuildException e) {
                antContext.error(e.toString());
            }
        }
    }
}
