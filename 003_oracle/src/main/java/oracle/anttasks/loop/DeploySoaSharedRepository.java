/*
 * Packs one MAR file into a temporary zip in the project base directory and deploys that bundle to
 * the SOA shared repository. setMar splits the given path into the directory used as the zip base
 * and the file name used as the only include pattern. The zip is built before the target is
 * resolved, so an unreadable application info file still leaves the bundle on disk.
 */
package oracle.anttasks.loop;

import java.io.File;

import oracle.ade.AntContextTask;
import oracle.antcore.AntContext;
import oracle.soainfo.ApplicationInfo;
import oracle.soainfo.SOATarget;
import oracle.soaops.DeploySharedRepositoryCommand;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.Zip;

/**
 * Zips the given MAR into a bundle and deploys it to the SOA shared repository.
 */
public class DeploySoaSharedRepository
    extends AntContextTask
    implements AntContext {

    private File appInfo;
    private File marBaseDir;
    private String marName;
    private SOATarget soaTarget;

    public DeploySoaSharedRepository() {
    }

    public void setMar(File name) {
        marName = name.getName();
        marBaseDir = name.getParentFile();
    }

    public void setAppInfo(File file) {
        appInfo = file;
    }

    public void execute() throws BuildException {
        File tmpBundle = new File(getBaseDir(), "tmp_soa_bundle.zip");
        Zip zip = new Zip();
        // Binding gives the helper Zip this task's project, name and location, so it runs and logs
        // as part of this task.
        zip.bindToOwner(getTask());
        zip.setBasedir(marBaseDir);
        // The bundle name is fixed, so each run overwrites the previous bundle.
        zip.setDestFile(tmpBundle);
        org.apache.tools.ant.types.PatternSet.NameEntry include = zip.createInclude();
        include.setName(marName);
        // Zip failures propagate directly and are not covered by the catch below.
        zip.execute();

        try {
            // A target set through setSOATarget takes priority; otherwise it is read from the
            // appInfo file.
            if (soaTarget == null) {
                ApplicationInfo applicationInfo = new ApplicationInfo();
                try {
                    applicationInfo.read(appInfo);
                    soaTarget = applicationInfo;
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RuntimeException("unable to read the appInfo file at " + appInfo + ":  " + e.getMessage());
                }
            }

            DeploySharedRepositoryCommand cmd = new DeploySharedRepositoryCommand(this, soaTarget, tmpBundle);
            cmd.execute();
        } catch (Throwable e) {
            e.printStackTrace();
            throw new BuildException("unable to deploy SOA shared repository:  " + e.getMessage());
        }
    }

    public void setSOATarget(SOATarget soaTarget) {
      this.soaTarget = soaTarget;
    }
}
