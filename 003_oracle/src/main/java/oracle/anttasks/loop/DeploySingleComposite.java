/*
 * Deploys one SOA composite to a SOA target. useGraph takes the composite file from setComposite.
 * When only a jpr is given, it searches the graph nodes for a builder node with the same jpr file
 * name and derives the composite from that node's SAR profile through SarNamingPolicy. The target
 * comes from setSoaTarget or, failing that, from the application info file, and the task itself is
 * passed along as the AntContext.
 */
package oracle.anttasks.loop;

import java.io.File;
import java.util.List;

import oracle.antcore.AntContext;
import oracle.deps.AbstractVisitor;
import oracle.deps.BuilderNode;
import oracle.deps.DeployTuple;
import oracle.deps.Node;
import oracle.namingpolicies.SarNamingPolicy;
import oracle.soainfo.ApplicationInfo;
import oracle.soainfo.SOATarget;
import oracle.soainfo.ServiceRepository;
import oracle.soaops.DeploySingleCompositeCommand;

import org.apache.tools.ant.BuildException;

public class DeploySingleComposite extends UsesGraphTask implements AntContext {

    private File configPlan;
    private File appInfoFile;
    private File composite;
    private SOATarget soaTarget;
    private File jpr;

    protected void useGraph(List<Node> nodes, ServiceRepository registry) {
        try {
            // An explicitly set composite wins; the jpr lookup runs only when no composite was
            // given.
            if (composite == null && jpr != null) {
                for (Node node : nodes) {
                    node.accept(new AbstractVisitor() {
                        public void visit(BuilderNode node) {
                            // Only file names are compared, so projects with the same name in
                            // different directories all match.
                            if (node.getJpr().getName().equals(DeploySingleComposite.this.jpr.getName())) {
                                for (BuilderNode.ProfileInfo profileInfo : node.getProfiles()) {
                                    // Each SAR profile overwrites the result, so when there are
                                    // several, the last one checked decides.
                                    if (profileInfo.getProfileType().equals(DeployTuple.ProfileType.SAR))
                                        DeploySingleComposite.this.composite = new SarNamingPolicy(DeploySingleComposite.this).getTargetCompositeFile(profileInfo.getFile());
                                }
                            }
                        }
                    });
                }
                if (composite == null) {
                    error("jpr " + jpr + " was passed to DeploySingleComposite and no composite for this project was found in current graph");
                    throw new BuildException("unable to deploy composite");
                }
            }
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
            DeploySingleCompositeCommand.execute(this, configPlan, soaTarget, composite);
        } catch (Throwable t) {
            // Every failure, including the missing-composite BuildException thrown above, is
            // printed and wrapped in a new BuildException.
            t.printStackTrace();
            throw new BuildException(t);
        }
    }

    public void setAppInfo(File appInfo) {
        this.appInfoFile = appInfo;
    }

    public void setConfigPlan(File configPlan) {
        this.configPlan = configPlan;
    }

    public void setComposite(File composite) {
        this.composite = composite;
    }

    public void setSoaTarget(SOATarget soaTarget) {
      this.soaTarget = soaTarget;
    }

    public void setJpr(File jpr) {
      this.jpr = jpr;
    }
}
