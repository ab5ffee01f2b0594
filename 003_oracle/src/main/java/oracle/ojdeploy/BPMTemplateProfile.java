/*
 * Builds a BPM template in this JVM by packing the folder that holds the project file into the
 * target archive with Ant's Zip task, leaving out everything under deploy. The Result is returned
 * straight to the caller, with no server callback, and canUseOjserver answers false.
 */
package oracle.ojdeploy;

import java.io.File;

import oracle.antcore.AntContext;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.Zip;

/**
 * specialized Profile for BPM templates.  The template is the project folder packed into the
 * target archive; no ojdeploy server is needed.
 */
public class BPMTemplateProfile extends OutsideProfile {
    private static final long serialVersionUID = 1L;
    private File jpr;
    private File target;

    public BPMTemplateProfile(File jpr, File jws, String project, String profile, File target) {
        // The workspace is kept as the absolute path of the workspace file.
        super(jws.getAbsolutePath(), project, profile);
        this.jpr = jpr;
        this.target = target;
    }

    public boolean canUseOjserver() {
        return false;
    }

    public File getTarget() {
        return target;
    }

    @Override
    public Result buildOutsideOjdeploy(AntContext antContext, File out, File err) {
        Result result = new Result();
        result.setProfile(getProfile());
        result.setProject(getProject());
        result.setWorkspace(getWorkspace());
        long start = System.currentTimeMillis();
        try {
            Zip zip = new Zip();
            // Binding to the running Ant task gives the Zip task that task's project and owning
            // target.
            zip.bindToOwner(antContext.getTask());
            zip.setDestFile(target);
            zip.setBasedir(jpr.getParentFile());
            zip.setExcludes("deploy/**");
            zip.execute();
            // Only a BuildException is turned into a FAILURE result with code -1; success records
            // code 0.
            result.status("SUCCESS", 0);
        } catch (BuildException e) {
            antContext.error("BPM template " + getProfile() + ":  " + e.getMessage());
            result.exception(e);
            result.status("FAILURE", -1);
        }
        // Whole seconds by integer division: a 2500 ms build records 2.
        result.setSeconds((System.currentTimeMillis() - start) / 1000);
        return result;
    }
}
