// Stand-in for the SOA composite test framework's Ant task (runs a composite's test suite on a SOA server), so that 003_oracle runs here.
package oracle.integration.platform.testfwk.ant;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class ScaTestTask extends Task {
    private String compositeDN;
    private String timeout;
    private String xsl;
    private String runName;
    private String resultsdir;
    private String context;

    public void setCompositeDN(String compositeDN) {
        this.compositeDN = compositeDN;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }

    public void setXSL(String xsl) {
        this.xsl = xsl;
    }

    public void setRunName(String runName) {
        this.runName = runName;
    }

    public void setResultsdir(String resultsdir) {
        this.resultsdir = resultsdir;
    }

    /** A properties file naming the SOA server (java.naming.provider.url) the suite runs on. */
    public void setContext(String context) {
        this.context = context;
    }

    @Override
    public void execute() throws BuildException {
        if (compositeDN == null || runName == null) {
            throw new BuildException("compositeDN and runName are required");
        }
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(new File(context))) {
            p.load(in);
        } catch (IOException e) {
            throw new BuildException("cannot read the context " + context + ": " + e, e);
        }
        throw new BuildException("cannot run the test suite of " + compositeDN + ": no SOA server on this machine ("
                                 + p.getProperty("java.naming.provider.url", "no server named in " + context) + ")");
    }
}
