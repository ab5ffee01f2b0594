/*
 * Deploys the composites of the dependency graph to a SOA target by handing the nodes, the service
 * registry, a config plan and the target to DeployDriver. The target comes from setSOATarget or,
 * if that was not called, from reading the application info file.
 */
package oracle.anttasks.loop;

import java.io.File;
import java.util.List;

import oracle.deps.Node;
import oracle.soainfo.ApplicationInfo;
import oracle.soainfo.SOATarget;
import oracle.soainfo.ServiceRepository;
import oracle.soaops.DeployDriver;

import org.apache.tools.ant.BuildException;

/**
 * A wrapper task around {@link oracle.soaops.DeployDriver}.
 */
public class DeploySoa extends UsesGraphTask {
    private File configPlan;
    private File appInfoFile;
    private Boolean failfast = false;
    private SOATarget soaTarget;

    protected void useGraph(List<Node> nodes, ServiceRepository registry) {
        Boolean success = true;
        try {
            if (soaTarget == null) {
                ApplicationInfo appInfo = new ApplicationInfo();
                try {
                    appInfo.read(appInfoFile);
                    soaTarget = appInfo;
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RuntimeException("unable to read the appInfo file at " + appInfoFile + ":  " + e.getMessage());
                }
            }
            // failfast, false unless set, is passed through as given; what it changes is up to
            // DeployDriver.
            DeployDriver driver = new DeployDriver(this, nodes, registry, configPlan, soaTarget, failfast);
            success = driver.execute();
        } catch (Throwable t) {
            t.printStackTrace();
            throw new BuildException(t);
        }
        // This check sits after the try, so this failure reaches Ant as it is rather than wrapped;
        // a thrown error has already ended the task before it.
        if (!success)
            throw new BuildException("not all composites were deployed successfully");
    }

    public void setFailfast(Boolean failfast) {
        this.failfast = failfast;
    }

    public void setAppInfo(File appInfo) {
        this.appInfoFile = appInfo;
    }

    public void setConfigPlan(File configPlan) {
        this.configPlan = configPlan;
    }

    public void setSOATarget(SOATarget soaTarget) {
        this.soaTarget = soaTarget;
    }
}
