/*
 * At the end of each ear, runs the ConnectionUsageRule over the unpacked ear. It resets the rule,
 * binds it to the ear manifest report and this object as the deletion listener, fires the
 * start-ear events, and then fires the repair step. Any failure in either phase is printed and
 * rethrown as BuildException, which stops the build.
 */
package oracle.jarfilter;

import java.io.File;

import oracle.antcore.AntContext;
import oracle.deps.EarManifestReportFactory;
import oracle.jarfilter.rules.ConnectionUsageRule;
import oracle.jarfilter.violations.DeletionEventAdapter;

import org.apache.tools.ant.BuildException;

public class ConnectionFilter extends EarFilterCommand implements DeletionEventAdapter {

    private ConnectionUsageRule connectionUsageRule;


    public ConnectionFilter(AntContext antContext) {
        super(antContext);
        connectionUsageRule = new ConnectionUsageRule(antContext);
        // The manifest report comes from the shared factory and is passed to the rule on every
        // ear.
        earManifest = EarManifestReportFactory.instance().create(antContext);
    }

    @Override
    protected void processEndEar() {

        antContext.info("process ConnectionFilter for " + earFile.getName());
        // Both resets run before the start events, so each ear begins with fresh rule state bound
        // to the current manifest and listener.
        connectionUsageRule.reset();
        connectionUsageRule.reset(earManifest, this);
        try {
            connectionUsageRule.fireStartEar(earFile, tmpEarDir);
            connectionUsageRule.fireStartEar(earFile, tmpEarDir, getEarObject());
        } catch (Exception e) {
            
            e.printStackTrace();
            throw new BuildException(e);
        }

        try {
        	System.out.println("fireRepairEar for " + tmpEarDir);
            connectionUsageRule.fireRepairEar(antContext, earFile);  
        } catch(Throwable t) {
            t.printStackTrace();
            throw new BuildException(t);
        }
    }

    /**
     * Deletion callbacks from the rule are accepted and ignored.
     */
    @Override
    public void deleteEvent(File file) {

    }

}
