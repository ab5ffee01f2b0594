/*
 * Runs the tests of one workspace's projects as an Ant task: it reads its settings from Ant
 * properties, parses the workspace metadata, and collects the matching projects into executors
 * that it then builds and tests. While parsing, JprHandler offers each project file to every
 * TestProject, whose pattern decides whether a ProjectExecutor is added. Projects with a SAR
 * deployment profile are offered to the ScaTestProject, whose include names decide whether a
 * ScaProjectExecutor is added. Plain projects are built and tested first, each run wrapped in an
 * ant-contrib Limit, and composite projects are deployed and tested after them. The test.jvmargs
 * user property assembled in initialize, and the testTimeout_<project> properties left by
 * timed-out runs, are the shared state linking these steps.
 */
package oracle.anttasks.test;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

import net.sf.antcontrib.process.Limit;

import oracle.ade.ADEView;
import oracle.ade.AntContextTask;
import oracle.antcore.AntContext;
import oracle.anttasks.jprjunit.JprJUnitTask;
import oracle.anttasks.jprjunit.TemplateFactory;
import oracle.anttasks.jprjunit.UTFTask;
import oracle.anttasks.jprjunit.UTTestScript;
import oracle.anttasks.jprjunit.UTTestScripts;
import oracle.anttasks.loop.DeploySingleComposite;
import oracle.deps.DeployTuple;
import oracle.deps.ProfileTypes;
import oracle.jdev.AbstractMetadataHandler;
import oracle.jdev.JDevMetadataParser;
import oracle.soainfo.SOATarget;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.taskdefs.CallTarget;
import org.apache.tools.ant.taskdefs.ExecTask;
import org.apache.tools.ant.taskdefs.optional.junit.FormatterElement;
import org.apache.tools.ant.types.FileSet;
import org.apache.tools.ant.types.Path;
import org.apache.tools.ant.types.PatternSet;

/**
 * Configured from the build file through the setters and create methods at the end of the class,
 * and from project properties read when execute runs. test.failonerror can turn failOnError on but
 * never turns it off.
 */
public class AbstractTest extends AntContextTask {
    /**
     * Read from test.protocol in initialize. Only a case-insensitive "utf" selects runUtfProtocol;
     * any other value, null included, runs runPureJUnitProtocol.
     */
    private String protocol; //junit or utf
    /**
     * From test.buildfirst. Projects are built only when it equals "yes" ignoring case, so null,
     * "true" or any other value skips building and sends every project straight to testing.
     */
    private String buildfirst;
    private String workspace;
    /**
     * Name of an Ant target to call once all builds are done; null means no callback.
     */
    private String postBuildCallback = null;
    private String appsLoggerLevel = "FINEST";
    private boolean appsLoggerEnabled = false;
    private boolean appsLoggerKeepLog = false;
    private boolean failOnError = false;
    private boolean lrgRun = false;
    private boolean onFarm = false;
    private boolean forceChange = false;
    private File basedir;
    /**
     * Per-project time limits in minutes, overridable by test.srg.timeout and test.lrg.timeout;
     * lrgRun picks which one applies.
     */
    private int srgTimeoutMins = 20;
    private int lrgTimeoutMins = 60;
    /**
     * Starts at the long-run default of 60 because lrgTimeoutMins is initialised first. Each
     * project run resets it from lrgRun, and the timeout logs and testTimeouts.txt report this
     * value.
     */
    private int currentTimeoutMins = lrgTimeoutMins;
    /**
     * These stay empty when their property is missing, so paths built from them start at the
     * filesystem root; for example, an unset fabuildtools.home gives /lib/customtasks.jar.
     */
    private String jdevHome = "";
    private String fabHome = "";
    private String fatHome = "";
    /**
     * Base name from the project attribute, with any .jpr suffix already cut off by setProject;
     * when set, initialize turns it into one extra TestProject.
     */
    private String project;
    /**
     * Filesets nested directly in the task. The same list object, not a copy, is handed to the
     * TestProject built from the project attribute.
     */
    private List<TestFileSet> tempFileSets = new ArrayList<TestFileSet>();
    /**
     * Only the last nested instrumentedPath is kept, because addInstrumentedPath replaces it
     * rather than merging.
     */
    private Path instrumentedPath;
    /**
     * Filled by parser callbacks during execute; buildAndExecuteTests walks it twice, once to
     * build and once to test.
     */
    private List<ProjectExecutor> projects = new ArrayList<ProjectExecutor>();
    /**
     * Filled from postParse for projects that have a SAR profile and whose name is in the include
     * patterns.
     */
    private List<ScaProjectExecutor> scaProjects = new ArrayList<ScaProjectExecutor>();
    private List<TestProject> testProjects = new ArrayList<TestProject>();
    /**
     * Names of projects whose build threw; they are written to testBreakages.txt only when the
     * list is not empty.
     */
    private List<String> brokeProjects = new ArrayList<String>();
    /**
     * At most one composite configuration is kept, since a second nested scaTestProject replaces
     * the first.
     */
    private ScaTestProject scaTestProject;

    @Override
    public void execute() throws BuildException {
        // test.stopall set to true, in any case, ends the task before any other property is read
        // or any file is touched.
        if (getProject().getProperty("test.stopall") != null && getProject().getProperty("test.stopall").equalsIgnoreCase("true")) {
            log("The test.stopall property is true. All testing has been disabled!!!", Project.MSG_ERR);
            return;
        }
        // Errors are rethrown only when failing on error; otherwise they are logged or printed
        // and the Ant build continues.
        try {
            // initialize must come first: it compiles each TestProject pattern and resolves the
            // composite connection settings, and the parser callbacks use both when they create
            // executors.
            initialize();
            JprHandler handler = new JprHandler();
            // The JprHandler callbacks fire during parse and fill projects and scaProjects as a
            // side effect.
            JDevMetadataParser parser = new JDevMetadataParser(new File(workspace), handler);
            try {
                parser.parse();
            } catch (Exception e) {
                log("error parsing JDev metadata", e, Project.MSG_ERR);
                log(e.getMessage());
                // Wrapping the error as a BuildException sends it to the first catch below, so a
                // parse failure stops the build only when failOnError is set.
                throw new BuildException(e);
            }
            // All plain projects are built and tested before any composite is deployed.
            buildAndExecuteTests();
            deployAndExecuteScaTests();
        } catch (BuildException e) {
            if (failOnError) {
                throw e;
            }
            log(e.getMessage(), Project.MSG_ERR);
        } catch (Throwable t) {
            t.printStackTrace();
            // The property is checked again here because initialize reads test.failonerror late.
            // An exception thrown before that point, such as an unparsable timeout, would
            // otherwise miss it.
            if (failOnError || "true".equals(getProject().getProperty("test.failonerror"))) {
                throw new BuildException(t);
            }
        }
    }

    /**
     * Moves a file by copying it and then deleting the source. The destination is created if
     * absent and truncated if present. A missing source throws FileNotFoundException before
     * anything is deleted.
     */
    public static void moveFile(File sourceFile, File destFile) throws IOException {
        if(!destFile.exists()) {
            destFile.createNewFile();
        }
        FileChannel source = null;
        FileChannel destination = null;
        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            // Copies source.size() bytes starting at position 0 of the destination, which takes
            // the whole current content of the source in one call.
            destination.transferFrom(source, 0, source.size());
            // The source is deleted only after transferFrom returns. If the transfer throws, the
            // source stays in place and the finally block still closes whichever channels were
            // opened.
            sourceFile.delete();
        }
        finally {
            if(source != null) {
                source.close();
            }
            if(destination != null) {
                destination.close();
            }
        }
    }

    /**
     * Delegates to RemoveMdsConfig bound to this task. initialize calls it only on farm or forced
     * runs where test.removeMds is true.
     */
    private void removeMdsConfig(String workspace) {
        RemoveMdsConfig task = new RemoveMdsConfig();
        task.bindToOwner(this);
        task.setWorkspace(workspace);
        task.execute();
    }

    /**
     * Runs the ade executable with mkprivate only when the file is not writeable. failonerror is
     * false, so a failing command is only logged and the caller carries on.
     */
    private void mkFilePrivateInView(File file) {
        if (!file.canWrite()) {
            ExecTask task = new ExecTask();
            task.bindToOwner(this);
            task.setExecutable("ade");
            task.setFailonerror(false);
            task.createArg().setValue("mkprivate");
            task.createArg().setValue(file.getAbsolutePath());
            task.execute();
        } else {
            log(file.getName() + " is already writeable.");
        }
    }

    /**
     * Turns project properties into fields and into the test.jvmargs user property, then prepares
     * TestProject, ScaTestProject and the instrumented class path. Order matters here:
     * test.failonerror is read after the timeouts, and each test.jvmargs block appends to whatever
     * the block before it left.
     */
    private void initialize() {
        if (getProject().getProperty("basedir") != null) {
            basedir = new File(getProject().getProperty("basedir"));
            log("basedir set to: " + basedir.getAbsolutePath(), Project.MSG_ERR);
        }

        if (getProject().getProperty("jdev.home") != null) {
            jdevHome = getProject().getProperty("jdev.home");
            log("jdev.home set to: " + jdevHome, Project.MSG_ERR);
        }

        if (getProject().getProperty("fabuildtools.home") != null) {
            fabHome = getProject().getProperty("fabuildtools.home");
            log("fabuildtools.home set to: " + fabHome, Project.MSG_ERR);
        }

        if (getProject().getProperty("fatools.home") != null) {
            fatHome = getProject().getProperty("fatools.home");
            log("fatools.home set to: " + fatHome, Project.MSG_ERR);
        }

        // Any value other than a case-insensitive "true" leaves lrgRun false, so the shorter
        // srgTimeoutMins limit applies.
        if (getProject().getProperty("test.lrg") != null && getProject().getProperty("test.lrg").equalsIgnoreCase("true")) {
            log("The test.lrg property is true.", Project.MSG_ERR);
            lrgRun = true;
        }

        // Only the presence of label is checked, so even an empty label sets onFarm.
        if (getProject().getProperty("label") != null) {
            log("'label' is set to: " + getProject().getProperty("label"), Project.MSG_ERR);
            log("Since 'label' is set, assuming we are onFarm", Project.MSG_ERR);
            onFarm = true;
        }

        if (getProject().getProperty("test.forceChange") != null && getProject().getProperty("test.forceChange").equalsIgnoreCase("true")) {
            log("The test.forceChange property is true.", Project.MSG_ERR);
            forceChange = true;
        }


        // Uses the workspace attribute, so that attribute must already be set when this runs.
        if ((onFarm || forceChange) && getProject().getProperty("test.removeMds") != null && getProject().getProperty("test.removeMds").equalsIgnoreCase("true")) {
            removeMdsConfig(workspace);
        }

        if (getProject().getProperty("test.appslogger.level") != null) {
            // Upper-cased, so "fine" becomes FINE in -DAFLOG_LEVEL.
            appsLoggerLevel = getProject().getProperty("test.appslogger.level").toUpperCase();
            log("The test.appslogger.level property is set to: " + appsLoggerLevel, Project.MSG_ERR);

            String curArgs = "";
            if (getProject().getProperty("test.jvmargs") != null) {
                curArgs = getProject().getProperty("test.jvmargs");
            }

            String fab = "";
            if (getProject().getProperty("fabuildtools.home") != null) {
                fab = getProject().getProperty("fabuildtools.home");
            }
            // With fabuildtools.home unset, this becomes /lib/logging.xml.
            String loggingXml = fab + "/lib/logging.xml";
            // A space is added only when there were existing arguments, so the result never starts
            // with a blank.
            if (curArgs.length() > 0) {
                curArgs += " ";
            }
            curArgs += "-Djava.util.logging.config.class=oracle.core.ojdl.logging.LoggingConfiguration"
                    + " -Doracle.core.ojdl.logging.config.file=" + loggingXml
                    + " -DAFLOG_LEVEL=" + appsLoggerLevel
                    + " -DAFLOG_ENABLED=Y"
                    + " -DAFLOG_INCIDENT_ENABLED=N"
                    + " -DAFLOG_ECHOED=N";
            // A user property takes precedence over an ordinary property of the same name, and
            // later setUserProperty calls in this method replace it again as they append.
            getProject().setUserProperty("test.jvmargs", curArgs);
            appsLoggerEnabled = true;
            log("After configuring AppsLogger test.jvmargs equal to:\n" + curArgs, Project.MSG_DEBUG);

            // keeplog matters only inside this block, because appsLoggerEnabled, which guards the
            // log deletion in buildAndExecuteTests, is set nowhere else.
            if (getProject().getProperty("test.appslogger.keeplog") != null &&
                    getProject().getProperty("test.appslogger.keeplog").equalsIgnoreCase("true")) {
                log("The test.appslogger.keeplog property was set to true, won't delete log after testing.");
                appsLoggerKeepLog = true;
            }
        }

        if (getProject().getProperty("test.jaznPrivate") != null && getProject().getProperty("test.jaznPrivate").equalsIgnoreCase("true")) {
            File jws = new File(workspace);
            // Resolved next to the workspace file: for a workspace at dir/App.jws this is
            // dir/src/META-INF/jazn-data.xml.
            File jazn = new File(jws.getParent(), "src/META-INF/jazn-data.xml");
            mkFilePrivateInView(jazn);
        }

        if (getProject().getProperty("test.srg.timeout") != null) {
            // A non-numeric value throws NumberFormatException, which is not a BuildException;
            // execute() prints it and rethrows it only when failing on error.
            srgTimeoutMins = Integer.parseInt(getProject().getProperty("test.srg.timeout"));
            log("test.srg.timeout set to: " + srgTimeoutMins + "mins", Project.MSG_ERR);
        }

        if (getProject().getProperty("test.lrg.timeout") != null) {
            lrgTimeoutMins = Integer.parseInt(getProject().getProperty("test.lrg.timeout"));
            log("test.lrg.timeout set to: " + lrgTimeoutMins + "mins", Project.MSG_ERR);
        }

        String failonerror = getProject().getProperty("test.failonerror");
        // Only the exact lowercase "true" turns failOnError on here, unlike the case-insensitive
        // checks used for the other flags.
        if (failonerror != null && "true".equals(failonerror)) {
            failOnError = true;
        }

        buildfirst = getProject().getProperty("test.buildfirst");

        protocol = getProject().getProperty("test.protocol");

        // Unless test.disable.rtssfix is given a value other than "false", the JDBC schema-name
        // flag is appended. Any existing value is trimmed and followed by one space.
        if (getProject().getProperty("test.disable.rtssfix") == null || 
            getProject().getProperty("test.disable.rtssfix").equalsIgnoreCase("false")) {
            String curArgs = "";
            if (getProject().getProperty("test.jvmargs") != null && getProject().getProperty("test.jvmargs").length() > 0) {
                curArgs = getProject().getProperty("test.jvmargs").trim() + " ";
            }
            curArgs += "-Doracle.jdbc.createDescriptorUseCurrentSchemaForSchemaName=true";
            getProject().setUserProperty("test.jvmargs", curArgs);
        }
        // Appended last, after the AppsLogger and JDBC flags. For example, with test.jvmargs
        // "-Xmx1g", no AppsLogger level and both blocks enabled, the value becomes "-Xmx1g", then
        // the JDBC flag, then
        // -Djava.util.logging.config.file=<fatHome>/unittest/Logging/fa_junit_logging.properties.
        if (getProject().getProperty("test.disable.julog") == null || getProject().getProperty("test.disable.julog").equalsIgnoreCase("false")) {
            String curArgs = "";
            if (getProject().getProperty("test.jvmargs") != null && getProject().getProperty("test.jvmargs").length() > 0) {
                curArgs = getProject().getProperty("test.jvmargs").trim() + " ";
            }
            curArgs += "-Djava.util.logging.config.file=" + fatHome + "/unittest/Logging/fa_junit_logging.properties";
            getProject().setUserProperty("test.jvmargs", curArgs);
        }

        log("********************************************************************");
        log("test.jvmargs:");
        if (getProject().getProperty("test.jvmargs") != null) {
            log("[" + getProject().getProperty("test.jvmargs") + "]");
        } else {
            log("[]");
        }
        log("********************************************************************");

        // The project attribute adds one more TestProject whose pattern is the literal name and
        // whose filesets are the task's own nested ones.
        if (project != null) {
            testProjects.add(new TestProject(project, tempFileSets));
        }

        // Throws if a TestProject has neither project nor regex. execute then reports it as a
        // BuildException before any parsing happens.
        for (TestProject testProject : testProjects) {
            testProject.initialize();
        }

        // Fails the same way when no SoaConfig matches the current series and none of them is a
        // default.
        if(scaTestProject != null) {
            scaTestProject.initialize();
        }

        Collection<File> files = new ArrayList<File>();
        // Elements that don't exist are warned about but still added.
        if (instrumentedPath != null) {
            String[] pathElements = instrumentedPath.list();
            for (String pathElement : pathElements) {
                File file = new File(pathElement);
                if (!file.exists()) {
                    log(file + " does not exist", Project.MSG_WARN);
                } else {
                    log("adding " + file + " to instrumented ClassPath", Project.MSG_INFO);
                }
                files.add(file);
            }
        }
        // These two jars are always added after any instrumented entries; when jdev.home is unset
        // they resolve under the filesystem root.
        File topoJar1 = new File(jdevHome + "/fsext/modules/oracle.fs.fsext/AdfTopologyManagerModel.jar");
        File topoJar2 = new File(jdevHome + "/fsext/modules/oracle.fs.fsext/AdflibTopologyManagerClient.jar");
        files.add(topoJar1);
        files.add(topoJar2);
        TemplateFactory.initialize(files);
    }

    /**
     * Appends, rather than overwrites, the paths of the selected projects to testProjects.txt in
     * basedir, or in the working directory when basedir does not exist, and also logs them. I/O
     * and runtime errors are printed and don't stop the run.
     */
    private void dumpProjects() {
        File dumpFile = new File("testProjects.txt");
        if (basedir.exists()) {
            dumpFile = new File(basedir, "testProjects.txt");
        }

        try {
            OutputStream out = new FileOutputStream(dumpFile, true);
            PrintWriter pw = new PrintWriter(out);

            log("************************************************************");
            log("Test Projects to be built and tested:");
            log("************************************************************");
            pw.println("Test Projects to be built and tested:");
            for (ProjectExecutor executor : projects) {
                log(executor.jprFile.getAbsolutePath());
                pw.println(executor.jprFile.getAbsolutePath());
            }

            pw.close();
            out.close();

            log("************************************************************");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same file handling as dumpProjects, for testBreakages.txt and the names collected in
     * brokeProjects.
     */
    private void dumpBreakages() {
        File dumpFile = new File("testBreakages.txt");
        if (basedir.exists()) {
            dumpFile = new File(basedir, "testBreakages.txt");
        }

        try {
            OutputStream out = new FileOutputStream(dumpFile, true);
            PrintWriter pw = new PrintWriter(out);

            log("************************************************************");
            log("Test Projects that had build breakages:");
            log("************************************************************");
            pw.println("Test Projects that had build breakages:");
            for (String broke : brokeProjects) {
                log(broke);
                pw.println(broke);
            }

            pw.close();
            out.close();

            log("************************************************************");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same file handling for testTimeouts.txt. The names come from every project property starting
     * with testTimeout_, with that prefix removed, so a leftover testTimeout_Foo lists Foo.
     */
    private void dumpTimeouts() {
        File dumpFile = new File("testTimeouts.txt");
        if (basedir.exists()) {
            dumpFile = new File(basedir, "testTimeouts.txt");
        }

        try {
            OutputStream out = new FileOutputStream(dumpFile, true);
            PrintWriter pw = new PrintWriter(out);

            // A single limit is reported for all projects because lrgRun stays fixed for the whole
            // run.
            pw.println("Test Projects that timed out after " + currentTimeoutMins + " mins:");
            for (Object prop : getProject().getProperties().keySet()) {
                String cur = (String)prop;
                if (cur.startsWith("testTimeout_")) {
                    pw.println(cur.replace("testTimeout_", ""));
                }
            }

            pw.close();
            out.close();

            log("************************************************************");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deploys every collected composite unless scatest.deployfirst is set to something other than
     * "true"; an unset property means deploy. Tests then run for each executor not marked as
     * failed, which is all of them when deployment was skipped. Errors are logged per composite,
     * so one failure doesn't stop the rest.
     */
    private void deployAndExecuteScaTests() {
        //all composites are deployed first, then tested
        if (getProject().getProperty("scatest.deployfirst") != null &&
                !getProject().getProperty("scatest.deployfirst").equalsIgnoreCase("true")) {
            log("scatest.deployfirst was set to false, won't deploy Composites before testing");
        } else {
            log("Deploying composites to be tested.");
            for (ScaProjectExecutor executor : scaProjects) {
                try {
                    // A failed deploy only marks this executor, and the loop continues with the
                    // next composite.
                    executor.deploy();
                } catch (BuildException e) {
                    log(executor.project + " failed during deploy. Will NOT run tests on this Composite.", Project.MSG_WARN);
                    executor.markDeployFailed();
                }
            }
        }
        log("Testing selected composites.");
        for (ScaProjectExecutor executor : scaProjects) {
            if (!executor.deployFail) {
                log("Running tests for " + executor.project);
                try {
                    // prepEnv writes the connection file for this composite's test. postTest
                    // renames the result before the next composite writes one under the same
                    // generic name. If runTest throws, postTest is skipped for this composite.
                    executor.prepEnv();
                    executor.runTest();
                    executor.postTest();
                } catch (BuildException e) {
                    log(e.getMessage(), e, Project.MSG_ERR);
                }
            } else {
                log("Skipping tests for " + executor.project + " since it failed to deploy.");
            }
        }
    }

    /**
     * Makes two passes over projects: the first builds each one when buildfirst is yes, and the
     * second tests those that built. Between the passes, breakages are written out and the
     * post-build callback runs whether or not any build failed.
     */
    private void buildAndExecuteTests() {
        dumpProjects();
        for (ProjectExecutor executor : projects) {
            if ("yes".equalsIgnoreCase(buildfirst)) {
                try {
                    // mkJprPrivateInView runs before build and its own failures are not raised, so
                    // only a build failure reaches the catch.
                    executor.mkJprPrivateInView();
                    executor.build();
                } catch (BuildException e) {
                    log(executor.project + " failed during build.  Will NOT run tests on this project.", Project.MSG_WARN);
                    // Marking the executor lets the test pass below skip the project.
                    executor.markAsNotBuilt();
                    brokeProjects.add(executor.project);
                }
            }
        }
        log("check for PostBuildCallback");
        if(brokeProjects.size() > 0){
            dumpBreakages();
        }  
        doPostBuildCallbackIfNecessary();

        // Set when any project left a testTimeout_ property, so the summary is logged once at the
        // end.
        boolean runHadTimeout = false;
        // Projects whose build failed are skipped here, as build() also checks isBuildBroken.
        for (ProjectExecutor executor : projects) {
            if (executor.isBuildBroken) {
                continue;
            }
            try {
                if ("utf".equalsIgnoreCase(protocol)) {
                    executor.runUtfProtocol();
                } else {
                    executor.runPureJUnitProtocol();
                }
                // Limit sets this property when it stops a run for taking too long, so a timeout
                // is detected by checking for the property after the run returns.
                if (getProject().getProperty("testTimeout_" + executor.project) != null) {
                    runHadTimeout = true;
                    logPrjHadTimeout(executor.project);
                }
            } catch (BuildException e) {
                // Runner failures arrive as BuildException from the catch-alls in the run methods;
                // logging them here lets the remaining projects still run.
                log(e.getMessage(), e, Project.MSG_ERR);
            }
        }

        if (runHadTimeout) {
            logRunHadTimeout();
        }

        // /tmp/diagnostic.log is deleted after all projects have run unless
        // test.appslogger.keeplog was true. If AppsLogger was never configured, nothing is
        // removed.
        if (appsLoggerEnabled && !appsLoggerKeepLog) {
            File diagnosticLog = new File("/tmp/diagnostic.log");
            if (diagnosticLog.exists()) {
                if (diagnosticLog.delete()) {
                    log("Removed AppsLogger log file: " + diagnosticLog.getAbsolutePath());
                } else {
                    log("Couldn't remove AppsLogger log file: " + diagnosticLog.getAbsolutePath());
                }
            }
        }
    }

    private void doPostBuildCallbackIfNecessary() {
        if (postBuildCallback != null) {
            doPostBuildCallback();
        }
    }

    /**
     * Runs postBuildCallback as an antcall into the same build file. A failing target throws
     * BuildException, which goes back through execute.
     */
    private void doPostBuildCallback() {
        CallTarget task = new CallTarget();
        task.bindToOwner(this);
        task.setTarget(postBuildCallback);
        task.execute();
    }
    
    /**
     * Reads jdev.home on each call, so it returns null when the property is unset, unlike the
     * jdevHome field, which defaults to an empty string.
     */
    private String getJDevHome() {
        return getProject().getProperty("jdev.home");
    }

    private String getJavaHome() {
        return getProject().getProperty("java.home");
    }

    /**
     * Every executor created for one TestProject gets the same fileset list object.
     */
    private void addProjectExecutor(String project, File jprFile, List<TestFileSet> filesets) {
        projects.add(new ProjectExecutor(project, jprFile, filesets));
    }

    private void addScaProjectExecutor(String project, File jprfile, String url, String user, String pass) {
        log("Found: " + project + " will run ScaTests on it");
        scaProjects.add(new ScaProjectExecutor(project, jprfile, url, user, pass));
    }

    /**
     * One nested test project. Its pattern, taken from project or regex, selects which workspace
     * projects get a ProjectExecutor, and its filesets pick the test classes to run in each of
     * them.
     */
    public class TestProject {
        private String regex;
        private String project;
        private Pattern pattern;
        private List<TestFileSet> fileSets = new ArrayList<TestFileSet>();

        /**
         * Used for the task's project attribute; the fileset list is shared, not copied.
         */
        public TestProject(String project, List<TestFileSet> tempFileSets) {
            this.project = project;
            this.fileSets = tempFileSets;
        }

        /**
         * Used by createTestProject. Ant then calls setRegex, setProject and createFileSet for the
         * nested attributes and elements.
         */
        public TestProject() {

        }

        /**
         * Cuts the name at the first .jpr to get the base name, so Foo.jpr is matched as Foo.
         */
        private void jprFileInJws(File jpr) {
            String jprName = jpr.getName();
            jprName = jprName.substring(0, jprName.indexOf(".jpr"));
            // matches() requires the whole base name to match. A regex Foo.* picks FooTest and Foo
            // but not MyFoo, and a plain project name matches only itself, apart from any regex
            // characters it contains.
            if (pattern.matcher(jprName).matches()) {
                addProjectExecutor(jprName, jpr, fileSets);
            }
        }

        /**
         * A test.project property overrides the project of every TestProject. Because project wins
         * over regex below, it also replaces any configured regex.
         */
        private void initialize() {
            if (getProject().getProperty("test.project") != null) {
                project = getProject().getProperty("test.project");
                log("Overwriting build file with passed in test.project: " + project);
            }
            if (regex == null && project == null) {
                log("must set one of either project or regex", Project.MSG_ERR);
                throw new BuildException("Project element must set either project or regex attribute");
            }
            if (project != null) {
                pattern = Pattern.compile(project);
            } else {
                pattern = Pattern.compile(regex);
            }
        }

        public void setRegex(String regex) {
            this.regex = regex;
        }

        public String getRegex() {
            return regex;
        }

        public void setProject(String project) {
            this.project = project;
        }

        /**
         * Nested filesets are TestFileSets so that their testDir can be resolved against each
         * matched project later.
         */
        public FileSet createFileSet() {
            TestFileSet fileSet = new TestFileSet();
            fileSets.add(fileSet);
            return fileSet;
        }
    }

    /**
     * Holds Soa Composite Application specific configuration data, chosen per release series
     * with an optional default.
     */
    public class ScaTestProject {
        /**
         * Include patterns name composite projects exactly and are compared ignoring case; no
         * wildcard matching is done.
         */
        private PatternSet patternset;
        private String url;
        private String user;
        private String pass;
        /**
         * Set by createScaTestProject to the owning task and used to look up the view label.
         */
        private AntContext context;

        /**
         * Candidate server settings; checkConfig copies one of them into url, user and pass.
         */
        private Collection<SoaConfig> soaConfigs = new ArrayList<SoaConfig>();

        public SoaConfig createSoaConfig() {
            SoaConfig config = new SoaConfig();
            soaConfigs.add(config);
            return config;
        }

        /**
         * Picks connection settings from soaConfigs. A config whose series equals the current
         * series, ignoring case, wins at once and ends the search. A config with an empty series
         * serves as the default when no match follows, and a later default overwrites an earlier
         * one. With no soaConfigs, or with no match and no default, it throws.
         */
        public void checkConfig() {
            if (soaConfigs.size() > 0) {
                String series = "";
                try {
                    String label = ADEView.getLabel(context);
                    // For a label A_B_C the series is A_B. A label without an underscore makes
                    // substring throw, which is caught and leaves the series empty.
                    series = label.substring(0, label.lastIndexOf('_'));
                } catch (Exception e) {
                    log("Couldn't determine current branch, will use default if set");
                }
                boolean foundDefault = false;
                for (SoaConfig config : soaConfigs) {
                    // An empty series marks the default. When the label could not be read the
                    // series is empty too, so the first default config also passes the check below
                    // and ends the loop.
                    if (config.getSeries().isEmpty()) {
                        log("Parsed default configuration");
                        this.url = config.getUrl();
                        this.user = config.getUser();
                        this.pass = config.getPass();
                        foundDefault = true;
                    }
                    if (config.getSeries().equalsIgnoreCase(series)) {
                        log("Configration found for this series: " + series);
                        this.url = config.getUrl();
                        this.user = config.getUser();
                        this.pass = config.getPass();
                        return;
                    }
                }
                if (!foundDefault) {
                    throw new BuildException("No series specific match found, and no default was set");
                }
                log("Configuration not found for this series: " + series + " will use default");
            } else {
                throw new BuildException("Must set at least one soaConfig, for a scaTestProject");
            }
        }

        /**
         * Even after checkConfig succeeds, the chosen config may have left url, user or pass null,
         * and that case is rejected here.
         */
        private void initialize() {
            checkConfig();
            if (this.url == null || this.user == null || this.pass == null) {
                log("At least one SoaConfig must be specified that is either the default or matches the specified series.", Project.MSG_ERR);

                throw new BuildException("At least one SoaConfig must be specified that is either the default or matches the specified series.");
            }
        }

        /**
         * Compares the base name with each include pattern ignoring case; a name listed twice adds
         * two executors for the same project.
         */
        private void jprFileInJws(File jpr) {
            String jprName = jpr.getName();
            jprName = jprName.substring(0, jprName.indexOf(".jpr"));
            for(String patt : patternset.getIncludePatterns(getProject())){
                if(patt.equalsIgnoreCase(jprName)){
                    addScaProjectExecutor(jprName, jpr, url, user, pass);
                }
            }
        }

        /**
         * Each call replaces the pattern set, so only the last nested patternset counts.
         */
        public PatternSet createPatternSet() {
            patternset = new org.apache.tools.ant.types.PatternSet();
            return patternset;
        }
    }

    /**
     * Deploys and tests one composite project against the server chosen by checkConfig. deployFail
     * links the deploy pass to the test pass in deployAndExecuteScaTests.
     */
    private class ScaProjectExecutor {

        private String project;
        private File jprFile;
        private String user;
        private String pass;
        private String url;
        /**
         * Set only by markDeployFailed when deploy threw.
         */
        private boolean deployFail = false;

        private ScaProjectExecutor(String project, File jprFile, String url, String user, String pass) {
            this.project = project;
            this.jprFile = jprFile;
            this.user = user;
            this.pass = pass;
            this.url = url;
        }

        private void markDeployFailed() {
            deployFail = true;
        }

        /**
         * Deploys this project file without a config plan. The dependency graph file is passed
         * only when it exists under the view root. Failures surface as BuildException to the
         * deploy loop.
         */
        private void deploy() {
            DeploySingleComposite deployer = new DeploySingleComposite();
            deployer.bindToOwner(AbstractTest.this);
            File graphFile = new File(getAdeViewRoot(), "fusionapps/build_metadata/graph.xml");
            if (graphFile.exists()) {
                deployer.setGraphFile(graphFile);
            }
            deployer.setJpr(jprFile);
            deployer.setConfigPlan(null);
            deployer.setSoaTarget(new SOATarget() {
                @Override
                public String getPassword() {
                    return ScaProjectExecutor.this.pass;
                }

                @Override
                public String getServerUrl() {
                    return "http://" + ScaProjectExecutor.this.url;
                }

                @Override
                public String getUser() {
                    return ScaProjectExecutor.this.user;
                }
            });
            deployer.execute();
        }

        /**
         * Writes the JNDI properties file used by ScaTest.
         */
        private void prepEnv() {
            // Written to the working directory and overwritten for each composite, so it holds the
            // settings of the composite about to be tested.
            File scaProps = new File("scatest.properties");
            log("Writing ScaTest jndi props: " + scaProps.getAbsolutePath());
            log("Will use url: " + url + " user: " + user + " pass: ****");
            // canWrite is false for a missing file, so mkprivate is also attempted when the file
            // doesn't exist yet; a failure there is ignored.
            mkFilePrivateInView(scaProps);
            try {
                OutputStream out = new FileOutputStream(scaProps, false);
                PrintWriter pw = new PrintWriter(out);
                pw.println("java.naming.factory.initial=weblogic.jndi.WLInitialContextFactory");
                pw.println("java.naming.provider.url=t3://" + url);
                pw.println("java.naming.security.principal=" + user);
                pw.println("java.naming.security.credentials=" + pass);
                pw.println("dedicated.connection=true");
                pw.println("dedicated.rmicontext=true");
                pw.close();
                out.close();
            } catch (FileNotFoundException e) {
                log("Problem writing to ScaTest jndi props File: " + scaProps.getAbsolutePath());
                e.printStackTrace();
            } catch (IOException e) {
                log("Problem writing to ScaTest jndi props File: " + scaProps.getAbsolutePath());
                e.printStackTrace();
            }
            log("ScaTest jndi props file updated sucessfully: " + scaProps.getAbsolutePath());
        }

        /**
         * Renames the generic ScaTest result file so that its name reflects the tested project.
         */
        private void postTest() {
            // For project Foo, the generic ScaTest result file in basedir becomes TEST-Foo.xml. A
            // missing result file only logs a message.
            File xmlRes = new File(basedir, "TEST-oracle.test.soa.ScaTest.xml");
            File newRes = new File(basedir, "TEST-" + project + ".xml");
            log("Renaming result file from: " + xmlRes.getName() + " to:" + newRes.getName());
            try {
                moveFile(xmlRes, newRes);
            } catch (IOException e) {
                log("Couldn't copy result to new file: " + e.getMessage());
            }
        }

        /**
         * Runs ScaTest against the deployed Composite.
         */
        private void runTest() {
            // Configures UTFTask like runUtfProtocol but with fixed UTF project names, a fixed
            // ScaTest script instead of filesets, and publishing always on.
            try {
                UTFTask task = new UTFTask();
                task.bindToOwner(AbstractTest.this);
                String utfhome = getProject().getProperty("utf.home");
                String utflib = getProject().getProperty("utf.lib");
                task.setJdevHome(getJDevHome());
                task.setJws(workspace);
                task.setJpr(project);
                String label = getProject().getProperty("label");
                task.setLabel(label);
                task.setJprUtf("UTFTask");
                task.setJwsUtf(utflib + "/UTFTask.jws");
                String utfconns = utfhome + "/data/utfdb-production.properties";
                if (getProject().getProperty("utf.utfConnections") != null) {
                    utfconns = getProject().getProperty("utf.utfConnections");
                }
                task.setUtfConnections(utfconns);
                String env = "unknown";
                if (getProject().getProperty("utf.environment") != null) {
                    env = getProject().getProperty("utf.environment");
                }
                task.setEnvironment(env);
                // Defaults to not_set here, where runUtfProtocol defaults to srg; an empty lrg
                // property is ignored.
                String initiative = "not_set";
                if (getProject().getProperty("lrg") != null && getProject().getProperty("lrg").length() > 0) {
                    initiative = getProject().getProperty("lrg");
                }
                task.setInitiative(initiative);
                String verbose = "false";
                if (getProject().getProperty("utf.verbose") != null) {
                    verbose = getProject().getProperty("utf.verbose");
                }
                task.setVerbose(Boolean.parseBoolean(verbose));
                task.setPublishToDatabase(true);
                // Passes the composite name to the generic test class through test.jvmargs as
                // -Dsca.test.composite=<project>.
                getProject().setProperty("test.jvmargs", "-Dsca.test.composite=" + project);
                getProject().setProperty("utf.security.login", "false");

                //dependencies needed by ScaTest
                String classpath = "";
                // Entries are joined with semicolons, and the jars are located relative to
                // jdevHome, utf.lib, fatHome and fabHome.
                classpath = jdevHome + "/../oracle_common/modules/oracle.xdk_11.1.0/xmlparserv2.jar;" +
                            jdevHome + "/soa/modules/oracle.soa.fabric_11.1.1/fabric-runtime.jar;" +
                            jdevHome + "/soa/modules/oracle.soa.fabric_11.1.1/fabric-ext.jar;" +
                            jdevHome + "/soa/modules/oracle.soa.fabric_11.1.1/oracle-soa-client-api.jar;" +
                            jdevHome + "/soa/modules/oracle.soa.mgmt_11.1.1/soa-infra-mgmt.jar;" +
                            jdevHome + "/soa/modules/oracle.soa.bpel_11.1.1/orabpel.jar;" +
                            jdevHome + "/soa/modules/oracle.soa.bpel_11.1.1/orabpel-common.jar;" +
                            jdevHome + "/../wlserver_10.3/server/lib/weblogic.jar;" +
                            jdevHome + "/../oracle_common/modules/oracle.jps_11.1.1/jps-api.jar;" +
                            jdevHome + "/../oracle_common/modules/oracle.jps_11.1.1/jps-internal.jar;" +
                            jdevHome + "/../oracle_common/modules/oracle.jps_11.1.1/jps-common.jar;" +
                            jdevHome + "/../oracle_common/modules/oracle.jrf_11.1.1/jrf-api.jar;" +
                            jdevHome + "/jdev/extensions/oracle.jdeveloper.junit/junit4.5/junit-4.5.jar;" +
                            utflib + "/utrunner-rt.jar;" +
                            utflib + "/utf-common.jar;" +
                            utflib + "/utreg-model.jar;" +
                            fatHome + "/jlib/AnnotationArchive.jar;" +
                            fabHome + "/lib/customtasks.jar";
                task.setClassPath(classpath);

                UTTestScripts scripts = new UTTestScripts();
                //generic ScaTest class
                scripts.addUTTestScript(new UTTestScript("oracle.test.soa.ScaTest", null));
                task.addUTTestScripts(scripts);

                //wrap it in the Limit so it can be killed if timeout is reached
                Limit limit = new Limit();
                limit.bindToOwner(AbstractTest.this);
                limit.addTask(task);
                // The timeout property is plain testTimeout with no project suffix, so composite
                // timeouts are not picked up by the testTimeout_ checks and reports used for plain
                // projects.
                limit.setProperty("testTimeout");
                // Fixed at 60 minutes regardless of lrgRun or the timeout properties.
                limit.setMinutes(60);
                limit.execute();
            } catch (Throwable e) {
                log("exception during execution of ScaTests", e, Project.MSG_ERR);
                throw new BuildException(e);
            }
        }
    }

    /**
     * Builds and tests one matched project. isBuildBroken carries the build outcome from the build
     * pass to the test pass.
     */
    private class ProjectExecutor {
        private String project;
        private File jprFile;
        private List<TestFileSet> filesets = new ArrayList<TestFileSet>();
        private boolean isBuildBroken = false;

        private ProjectExecutor(String project, File jprFile, List<TestFileSet> fileSets) {
            this.project = project;
            this.jprFile = jprFile;
            this.filesets = fileSets;
        }

        public void markAsNotBuilt() {
            isBuildBroken = true;
        }

        /**
         * Runs ojmake with -verbose and -rebuild on the project file and fails on a non-zero exit,
         * so buildAndExecuteTests can mark the project broken.
         */
        private void build() {
            if (isBuildBroken) {
                log("skipping tests in " + project + " because of broken build", Project.MSG_WARN);
                return;
            }
            final Task parentTask = AbstractTest.this;
            // The overrides route the ExecTask's log calls through this task's log methods, so
            // ojmake output appears under this task.
            ExecTask task = new ExecTask() {
                @Override
                public void log(String msg, int msgLevel) {
                    parentTask.log(msg, msgLevel);
                }

                @Override
                public void log(String msg, Throwable t, int msgLevel) {
                    parentTask.log(msg, t, msgLevel);
                }

                @Override
                public void log(String msg) {
                    parentTask.log(msg);
                }

                @Override
                public void log(Throwable t, int msgLevel) {
                    parentTask.log(t, msgLevel);
                }
            };

            task.bindToOwner(AbstractTest.this);
            File ojmake = new File(getJDevHome(), "jdev/bin/ojmake");
            // A platform property containing WIN selects ojmake.exe; the same check chooses the
            // java home form below.
            if (getProject().getProperty("platform") != null && getProject().getProperty("platform").contains("WIN")) {
                ojmake = new File(getJDevHome(), "jdev/bin/ojmake.exe");
            }
            task.setExecutable(ojmake.getAbsolutePath());
            task.setFailonerror(true);
            // 600000 ms puts a 10-minute limit on the build process.
            task.setTimeout(600000);
            task.createArg().setValue("-verbose");
            task.createArg().setValue("-rebuild");
            task.createArg().setValue("-J-Doracle.home=" + getJDevHome());
            if (getProject().getProperty("platform") != null && getProject().getProperty("platform").contains("WIN")) {
                // On Windows the \jre segment is removed, so C:\jdk\jre becomes C:\jdk; on other
                // platforms java.home is passed as it is.
                task.createArg().setValue("--setjavahome=" + getJavaHome().replace("\\jre", ""));
            } else {
                task.createArg().setValue("--setjavahome=" + getJavaHome());
            }
            if (getProject().getProperty("jdev.extension.extra.search.path") != null) {
                task.createArg().setValue("-J-Dide.extension.extra.search.path=" + getProject().getProperty("jdev.extension.extra.search.path"));
            }

            try {
                task.createArg().setValue(jprFile.getCanonicalPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
            task.execute();
        }

        /**
         * Runs ade mkprivate on the project file with failonerror off, so a failure is only logged
         * through this task.
         */
        private void mkJprPrivateInView() {
            final Task parentTask = AbstractTest.this;
            ExecTask task = new ExecTask() {
                @Override
                public void log(String msg, int msgLevel) {
                    parentTask.log(msg, msgLevel);
                }

                @Override
                public void log(String msg, Throwable t, int msgLevel) {
                    parentTask.log(msg, t, msgLevel);
                }

                @Override
                public void log(String msg) {
                    parentTask.log(msg);
                }

                @Override
                public void log(Throwable t, int msgLevel) {
                    parentTask.log(t, msgLevel);
                }
            };

            task.bindToOwner(AbstractTest.this);
            task.setExecutable("ade");
            task.setFailonerror(false);
            task.createArg().setValue("mkprivate");
            task.createArg().setValue(jprFile.getAbsolutePath());
            task.execute();
        }

        /**
         * Runs the project's tests through JprJUnitTask, forked and with XML result files, inside
         * a Limit that uses the srg or lrg timeout. Any Throwable is logged and rethrown as
         * BuildException, so the caller can move on to the next project.
         */
        private void runPureJUnitProtocol() {
            try {
                JprJUnitTask task = new JprJUnitTask();
                task.bindToOwner(AbstractTest.this);
                //default heap and perm sizes
                String maxHeap = "1536M";
                String maxPerm = "384M";
                if (getProject().getProperty("test.maxheap") != null) {
                    maxHeap = getProject().getProperty("test.maxheap");
                }
                if (getProject().getProperty("test.maxperm") != null) {
                    maxPerm = getProject().getProperty("test.maxperm");
                }
                task.setJpr(project);
                task.setJws(workspace);
                task.setJdevHome(getProject().getProperty("jdev.home"));
                FormatterElement formatter = new FormatterElement();
                FormatterElement.TypeAttribute type = new FormatterElement.TypeAttribute();
                type.setValue("xml");
                formatter.setType(type);
                task.addFormatter(formatter);
                task.setFork(true);
                task.setMaxmemory(maxHeap);
                task.createJvmarg().setValue("-XX:MaxPermSize=" + maxPerm);
                String jvmargs = getProject().getProperty("test.jvmargs");
                if (jvmargs != null && jvmargs.length() > 0) {
                    // The value is split on single spaces, so "-Da=1 -Db=2" gives two arguments,
                    // and a value that contains a space is cut in two.
                    String[] args = jvmargs.split(" ");
                    for (String arg : args) {
                        task.createJvmarg().setValue(arg);
                    }
                }
                // The shared TestFileSets are re-pointed at this project's directory before each
                // use, because the same instances serve every project a pattern matched.
                for (TestFileSet fileSet : filesets) {
                    fileSet.setProjectBaseDir(jprFile.getParentFile());
                    task.createBatchTest().addFileSet(fileSet);
                }
                Limit limit = new Limit();
                limit.bindToOwner(AbstractTest.this);
                limit.addTask(task);
                // Limit records a timeout under testTimeout_<project>, which buildAndExecuteTests
                // checks afterwards.
                limit.setProperty("testTimeout_" + project);
                // With the default settings, this is 60 minutes for lrg runs and 20 minutes
                // otherwise.
                if (lrgRun) {
                    currentTimeoutMins = lrgTimeoutMins;
                } else {
                    currentTimeoutMins = srgTimeoutMins;
                }
                limit.setMinutes(currentTimeoutMins);
                limit.execute();
            } catch (Throwable e) {
                log("exception during execution of pure JUnit protocol", e, Project.MSG_ERR);
                e.printStackTrace();
                throw new BuildException(e);
            }
        }

        /**
         * UTF counterpart of runPureJUnitProtocol. Settings come from utf.* properties with
         * defaults, test scripts come from the filesets, and the same Limit and timeout handling
         * applies.
         */
        private void runUtfProtocol() {
            try {
                UTFTask task = new UTFTask();
                task.bindToOwner(AbstractTest.this);
                String utfhome = getProject().getProperty("utf.home");
                String utflib = getProject().getProperty("utf.lib");
                task.setJdevHome(getJDevHome());
                task.setJws(workspace);
                task.setJpr(project);
                String label = getProject().getProperty("label");
                task.setLabel(label);
                // utf.utfjpr and utf.utfjws override the UTF project and workspace, which
                // otherwise default to UTFTask and <utf.lib>/UTFTask.jws.
                String jprutf = "UTFTask";
                if (getProject().getProperty("utf.utfjpr") != null) {
                    jprutf = getProject().getProperty("utf.utfjpr");
                }
                task.setJprUtf(jprutf);
                String jwsutf = utflib + "/UTFTask.jws";
                if (getProject().getProperty("utf.utfjws") != null) {
                    jwsutf = getProject().getProperty("utf.utfjws");
                }
                task.setJwsUtf(jwsutf);
                String utfconns = utfhome + "/data/utfdb-production.properties";
                if (getProject().getProperty("utf.utfConnections") != null) {
                    utfconns = getProject().getProperty("utf.utfConnections");
                }
                task.setUtfConnections(utfconns);
                String env = "unknown";
                if (getProject().getProperty("utf.environment") != null) {
                    env = getProject().getProperty("utf.environment");
                }
                task.setEnvironment(env);
                // An empty lrg property is ignored, which leaves srg.
                String initiative = "srg";
                if (getProject().getProperty("lrg") != null && getProject().getProperty("lrg").length() > 0) {
                    initiative = getProject().getProperty("lrg");
                }
                task.setInitiative(initiative);
                String verbose = "false";
                if (getProject().getProperty("utf.verbose") != null) {
                    verbose = getProject().getProperty("utf.verbose");
                }
                task.setVerbose(Boolean.parseBoolean(verbose));
                String pubToDb = "true";
                if (getProject().getProperty("utf.publishToDatabase") != null) {
                    pubToDb = getProject().getProperty("utf.publishToDatabase");
                }
                // Publishing needs a label. With no label or an empty one, true becomes false
                // unless utf.forcepublish is true, and an explicit false stays false. For example,
                // a run with no label and neither utf property set does not publish.
                if (pubToDb.equalsIgnoreCase("true") && (label == null || label.length() <= 0)) {
                	pubToDb = "false";
                	if (getProject().getProperty("utf.forcepublish") != null && 
                			getProject().getProperty("utf.forcepublish").equalsIgnoreCase("true")) {
                		pubToDb = "true"; 
                	}
                }
                task.setPublishToDatabase(Boolean.parseBoolean(pubToDb));
                // Empty unless utf.classpath is set.
                String classpath = "";
                if (getProject().getProperty("utf.classpath") != null) {
                    classpath = getProject().getProperty("utf.classpath");
                }
                task.setClassPath(classpath);
                UTTestScripts scripts = new UTTestScripts();
                for (TestFileSet fileSet : filesets) {
                    fileSet.setProjectBaseDir(jprFile.getParentFile());
                    scripts.createBatchTest().addFileSet(fileSet);
                }
                task.addUTTestScripts(scripts);
                Limit limit = new Limit();
                limit.bindToOwner(AbstractTest.this);
                limit.addTask(task);
                limit.setProperty("testTimeout_" + project);
                if (lrgRun) {
                    currentTimeoutMins = lrgTimeoutMins;
                } else {
                    currentTimeoutMins = srgTimeoutMins;
                }
                limit.setMinutes(currentTimeoutMins);
                limit.execute();
            } catch (Throwable e) {
                log("exception during execution of UTF protocol", e, Project.MSG_ERR);
                e.printStackTrace();
                throw new BuildException(e);
            }
        }


    }

    /**
     * Reports currentTimeoutMins as set by the run that just finished.
     */
    private void logPrjHadTimeout(String project) {
        log("*********************************************************************************", Project.MSG_ERR);
        log("The current TestProject(" + project + ") was killed because timeout(" + currentTimeoutMins + " min) was reached.", Project.MSG_ERR);
        log("*********************************************************************************", Project.MSG_ERR);

    }

    /**
     * Logs every project that has a testTimeout_ property, then appends the same names to
     * testTimeouts.txt.
     */
    private void logRunHadTimeout() {
        log("*********************************************************************************", Project.MSG_ERR);
        log("The following TestProjects were killed for running past the timeout(" + currentTimeoutMins + " min).", Project.MSG_ERR);
        for (Object prop : getProject().getProperties().keySet()) {
            String cur = (String)prop;
            if (cur.startsWith("testTimeout_")) {
                log(cur.replace("testTimeout_", ""));
            }
        }
        log("*********************************************************************************", Project.MSG_ERR);
        dumpTimeouts();
    }

    /**
     * Receives the parser's events for each project file and its deployment profiles. Each project
     * file is offered to every TestProject at once, while the composite decision waits for
     * postParse, after the project's profiles have been reported.
     */
    private class JprHandler extends AbstractMetadataHandler {

        /**
         * The most recent project file passed to jpr; postParse hands it to the ScaTestProject.
         */
        private File fileJpr;
        /**
         * Set when a SAR profile is seen and cleared in postParse, so it applies only to the
         * project being parsed.
         */
        private boolean foundSar = false;

        @Override
        public void jpr(File jpr) {
            // A project matched by several TestProjects gets one executor per match, each with
            // that TestProject's filesets.
            for (TestProject project : testProjects) {
                project.jprFileInJws(jpr);
            }
            fileJpr = jpr;
        }

        @Override
        public void postParse() {
            // Without a scaTestProject element, SAR projects are ignored.
            if (foundSar && scaTestProject != null) {
                //here we call jpr file in jws since we now know that the jpr contains a Sar/composite to test
                scaTestProject.jprFileInJws(fileJpr);
            }
            foundSar = false;
        }

        @Override
        public void deploymentTarget(File target, String profileName, String profileType) {
            ProfileTypes types = new ProfileTypes();
            // Profiles of unrecognised type are ignored; only SAR matters here.
            types.checkType(profileType, profileName, new ProfileTypes.Callback() {
                @Override
                public void notRecognized() {
                }

                @Override
                public void recognized(DeployTuple.ProfileType profileType) {
                    if (profileType.equals(DeployTuple.ProfileType.SAR)) {
                        //remember that the current project has a SAR profile, handled in postParse
                        foundSar = true;
                    }
                }
            });
        }

        @Override
        public void parseError(String message) {
            // A null message is logged as the text null.
            if (message == null) {
                log("null", Project.MSG_ERR);
            } else {
                log(message, Project.MSG_ERR);
            }
        }
    }

    /**
     * Test-class fileset whose directory is given relative to the project: testDir names a folder,
     * and setProjectBaseDir resolves it against the directory that holds the .jpr file.
     */
    public static class TestFileSet extends FileSet {
        private String dir;

        public void setTestDir(String dir) {
            this.dir = dir;
        }

        /**
         * For a project at /ws/App/App.jpr with testDir src/test, the fileset directory becomes
         * /ws/App/src/test. It is called before each run because one instance may serve several
         * projects.
         */
        private void setProjectBaseDir(File projectBaseDir) {
            super.setDir(new File(projectBaseDir, dir));
        }
    }

    public void setWorkspace(String workspace) {
        this.workspace = workspace;
    }

    /**
     * Cuts at the first .jpr, so both Foo.jpr and Foo yield Foo.
     */
    public void setProject(String project) {
        if (project.contains(".jpr")) {
            this.project = project.substring(0, project.indexOf(".jpr"));
        } else {
            this.project = project;
        }
    }

    public void setFailOnError(boolean failOnError) {
        this.failOnError = failOnError;
    }

    /**
     * Filesets added here belong only to the TestProject built from the project attribute; nested
     * testProject elements have their own.
     */
    public FileSet createFileSet() {
        TestFileSet fileSet = new TestFileSet();
        tempFileSets.add(fileSet);
        return fileSet;
    }

    public void addInstrumentedPath(Path path) {
        this.instrumentedPath = path;
    }

    /**
     * Registers the TestProject before Ant sets its nested attributes, so initialize later sees
     * the configured regex or project.
     */
    public TestProject createTestProject() {
        TestProject testProject = new TestProject();
        testProjects.add(testProject);
        return testProject;
    }

    /**
     * The owning task is passed as the AntContext that checkConfig uses to look up the view label.
     */
    public ScaTestProject createScaTestProject(){
        scaTestProject = new ScaTestProject();
        scaTestProject.context = this;
        return scaTestProject;
    }

    public void setPostBuildCallback(String callback) {
        this.postBuildCallback = callback;
    }

    /**
     * One candidate server setting for composite tests: url as host and port without a scheme,
     * user, pass, and an optional series.
     */
    public class SoaConfig {

        String url;
        String user;
        String pass;
        /**
         * Empty by default, which makes this config the default in checkConfig.
         */
        String series = "";

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public String getPass() {
            return pass;
        }

        public void setPass(String pass) {
            this.pass = pass;
        }

        public String getSeries() {
            return series;
        }

        public void setSeries(String series) {
            this.series = series;
        }
    }
}
