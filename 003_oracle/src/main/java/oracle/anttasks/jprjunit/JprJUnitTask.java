/*
 * Runs JUnit as an Ant task, taking the test classpath from a JDeveloper workspace and project
 * through a Template built by TemplateFactory, in place of nested classpath elements. The
 * callback's doit adds each file it receives, plus ant-junit.jar and ant.jar from ANT_HOME, to one
 * path on the JUnit command line. The task then sets the jps.authz system property and hands over
 * to JUnitTask.execute.
 */
package oracle.anttasks.jprjunit;

import java.io.File;
import java.util.Collection;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.taskdefs.optional.junit.JUnitTask;
import org.apache.tools.ant.types.Path;

public class JprJUnitTask extends JUnitTask {
    protected String jpr;
    protected String jws;
    protected String jdevHome;

    /**
     * Summary printing defaults to "on"; a printsummary attribute in the build file can still
     * override it through the setter.
     */
    public JprJUnitTask() throws Exception  {
        super();

        SummaryAttribute summ = new SummaryAttribute();
        summ.setValue("on");
        setPrintsummary(summ);
    }

    public String getJdevHome() { return jdevHome; }
    public void setJdevHome(String jdevHome) { this.jdevHome = jdevHome; }
    public String getJpr() { return jpr; }
    public void setJpr(String jpr) { this.jpr = jpr; }

    /**
     * Rejects any nested classpath element in the build file, since the classpath is assembled
     * from the project.
     */
    @Override
    public Path createClasspath() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void execute() throws BuildException {
        Template template = new TemplateFactory().create();
        template.process(jdevHome, jws, jpr, new Template.Closure() {
            @Override
            public void doit(Collection<File> files) throws Exception {
                // All files go into a single nested path under the command line's classpath.
                Path path = getCommandline().createClasspath(getProject()).createPath();

                for(File file : files) {
                    getProject().log(file.toString(), Project.MSG_DEBUG);
                    path.createPathElement().setLocation(file);
                }

                // An unset ANT_HOME yields paths such as "null/lib/ant-junit.jar".
                path.createPathElement().setLocation(new File(System.getenv("ANT_HOME") + "/lib/ant-junit.jar"));
                path.createPathElement().setLocation(new File(System.getenv("ANT_HOME") + "/lib/ant.jar"));
            }
            @Override
            public void log(ExtensionRegistryParser.ExtensionJarParseResults extensions, JprParser.Results jpr) {
                getProject().log("not extension jars:", Project.MSG_DEBUG);
                for(File file : extensions.notExtensionJars()) {
                    getProject().log("\t" + file, Project.MSG_DEBUG);
                }

                getProject().log("non existent libs:", Project.MSG_DEBUG);
                for(String lib : extensions.nonExistentLibs()) {
                    getProject().log("\t" + lib, Project.MSG_DEBUG);
                }


                getProject().log("missing lib references:", Project.MSG_DEBUG);
                for(String lib : jpr.missingLibReferences()) {
                    getProject().log("\t" + lib, Project.MSG_DEBUG);
                }
            }
        });

        getProject().log("Running Tests for Project: " + jpr , Project.MSG_WARN);
        getProject().log("******************************************************************", Project.MSG_WARN);

        // Set JVM-wide before the tests start, and it stays set after this task finishes.
        System.setProperty("jps.authz", "DEBUG_NULL");

        // Runs the tests with the classpath the callback assembled on the command line.
        super.execute();
    }

    public String getJws() {
        return jws;
    }

    public void setJws(String jws) {
        this.jws = jws;
    }
}
