/*
 * Ant task that hands the JDeveloper home, workspace and project paths to Template.process
 * together with a callback. The callback's doit logs each file it is given and, when propertyName
 * is set, stores their canonical paths joined into one Ant property; its log method reports
 * non-extension jars, missing libraries and missing library references as warnings.
 */
package oracle.anttasks.jprjunit;

import java.io.File;
import java.util.Collection;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

public class JPRCPExtractTask extends Task {
    protected String jpr;
    protected String jws;
    protected String jdevHome;

    /**
     * When it stays null, the files are only logged and no property is set.
     */
    protected String propertyName = null;

    public String getPropertyName() { return propertyName; }

    public void setPropertyName(String propertyName) { this.propertyName = propertyName; }

    public JPRCPExtractTask() throws Exception  { }
    
    public String getJdevHome() { return jdevHome; }
    public void setJdevHome(String jdevHome) { this.jdevHome = jdevHome; }
    public String getJpr() { return jpr; }
    public void setJpr(String jpr) { this.jpr = jpr; }

    public void setJws(String jws) {
        this.jws = jws;
    }


    @Override
    public void execute() throws BuildException {
        Template template = new Template();
        template.process(jdevHome, jws, jpr, new Template.Closure() {
            @Override
            public void doit(Collection<File> files) throws Exception {
                // Each path is followed by the platform path separator, so the value ends with a
                // trailing separator, e.g. "/a.jar:/b.jar:" on Unix.
                StringBuffer buffer = new StringBuffer();

                for(File file : files) {
                    getProject().log(file.toString(), Project.MSG_INFO);
                    buffer.append(file.getCanonicalPath().toString());
                    buffer.append(File.pathSeparatorChar);
                }

                if(propertyName != null) {
                    getProject().setProperty(propertyName, buffer.toString());
                }
            }
            @Override
            public void log(ExtensionRegistryParser.ExtensionJarParseResults extensions, JprParser.Results jpr) {
                getProject().log("not extension jars:", Project.MSG_WARN);
                for(File file : extensions.notExtensionJars()) {
                    getProject().log("\t" + file, Project.MSG_WARN);
                }

                getProject().log("non existent libs:", Project.MSG_WARN);
                for(String lib : extensions.nonExistentLibs()) {
                    getProject().log("\t" + lib, Project.MSG_WARN);
                }


                getProject().log("missing lib references:", Project.MSG_WARN);
                for(String lib : jpr.missingLibReferences()) {
                    getProject().log("\t" + lib, Project.MSG_WARN);
                }
            }
        });
    }
}
