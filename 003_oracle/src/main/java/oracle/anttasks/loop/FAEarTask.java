package oracle.anttasks.loop;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.ade.AdeMakePrivate;
import oracle.ade.AntContextTask;
import oracle.anttypes.Ear;
import oracle.anttypes.RegexPatterns;
import oracle.buildpolicies.BuildReport;
import oracle.jdev.AbstractMetadataHandler;
import oracle.jdev.JDevMetadataParser;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.taskdefs.Copy;
import org.apache.tools.ant.taskdefs.Delete;
import org.apache.tools.ant.taskdefs.ExecTask;
import org.apache.tools.ant.taskdefs.Mkdir;
import org.apache.tools.ant.types.FileSet;

/**
 * deletes the ear file then
 * ojdeploys the ear file
 */
public class FAEarTask extends AntContextTask {
    /**
     * should this exception end the build?
     */
    private Boolean failOnError = true;
   /**
    *  path to ojdeploy
    */
   private String executable;
   /**
    *  BuildReport object for capturing successes and failures
    */
   private BuildReport report;
   /**
    * pattern for looking at whats in the ear
    */
   private RegexPatterns patterns;

   /* set by deleteEarFirst when the ear profile is found in the workspace */
   private boolean foundProfile = false;
   /**
    * Set by deleteEarFirst to the ear file of the matching profile; only read there, right after
    * it is set.
    */
   private File target;


    /** put dependent libs here */
    private File tmp;
    /**
     * The .jws file currently being deployed; execute sets it, together with profile, before each
     * ojdeploy round.
     */
    private File workspace; 
    private String profile;
    
    /**
     * While true, ojdeploy is always passed -nodatasources; nothing in this class sets it to
     * false.
     */
    private Boolean isNotCreatingDataSources = true;


    public FAEarTask() {
    }

    /**
     *  drop a set of patterns into this task
     */
    @Override
    public void addRegExPatterns(RegexPatterns patterns) {
        this.patterns = patterns;
    }

    /**
     * 1) initialize the build report for keeping track of successes and failures
     * 2) for each workspace and ear profile combination run the ojdeploy task.
     */
    public void execute() throws BuildException {
        // Resolved when the task runs (Ant sets the project after construction), against
        // getBaseDir(); every workspace reuses the same deploy/lib directory.
        tmp = new File(getBaseDir(), "deploy/lib");
        try {
            // If jdev.home is unset this builds the path "null/jdev/bin/ojdeploy", and that only
            // shows up when the exec runs.
            this.executable = getProject().getProperty("jdev.home") + "/jdev/bin/ojdeploy";
            info("execute ear profile using " + executable);

            initBuildReport();

            // error() is called here but the loop still runs; whether getEars() can then be used
            // depends on the base class.
            if (!hasEars()) {
                error("FAEarTask should have access to the ears typedef");
            }
        
            // Every workspace is matched against every ear by bare file name, so one jws with
            // several profiles is deployed once per profile.
            for (File jws : getFiles()) {
                for (Ear ear : getEars().getEars()) {
                    if (ear.getJws().equals(jws.getName())) {

                        this.profile = ear.getEarProfile();
                        this.workspace = jws;

                        // Order matters: the private copies and the deploy/lib jars must be in
                        // place before ojdeploy runs, and postOjdeploy clears deploy/lib for the
                        // next workspace.
                        preOjdeploy();
                        // executeSimpleOjdeployTask calls deleteEarFirst again itself, so the ear
                        // lookup runs twice per profile.
                        deleteEarFirst();
                        executeSimpleOjdeployTask();
                        postOjdeploy();

                    }
                }
            }
        } catch (BuildException be) {
            // When failOnError is false, the first failure is logged and every remaining workspace
            // and profile is skipped.
            if (failOnError) {
                throw be;
            } else {
                error(be.getMessage());
            }
        } catch(Throwable t) {
            if (failOnError) {
                throw new BuildException(t);
            } else {
                error(t.getMessage());
            }
        }
    }

    /**
     * NON_PRIVATE files that will be modified need to be made private.
     * so for each workspace, make these files private (checkout if necessary).
     *
     * Also copy over dependent libraries to make a consistent ear file.
     *
     * FA Hint UI jars. 
     * Copy in the jars that will be used to build the ear file
     */
    private void preOjdeploy() {


        // These descriptors are made private before ojdeploy because it may rewrite them in place.
        mkPrivate(new File(workspace.getParentFile(), "src/META-INF/application.xml"));
        mkPrivate(new File(workspace.getParentFile(), "src/META-INF/orion-application.xml"));
        mkPrivate(new File(workspace.getParentFile(), "src/META-INF/weblogic-application.xml"));
        mkPrivate(new File(workspace.getParentFile(), "src/META-INF/cwallet.sso"));
        mkPrivate(new File(workspace.getParentFile(), "src/META-INF/jps-config.xml"));
        mkPrivate(new File(workspace.getParentFile(), "src/META-INF/data-sources.xml"));

        org.apache.tools.ant.taskdefs.Delete d = new org.apache.tools.ant.taskdefs.Delete();
        d.bindToOwner(this);
        d.setDir(tmp);
        // Emptying deploy/lib first keeps jars from an earlier workspace out of this ear.
        d.execute();        

        Mkdir mkdir = new Mkdir();
        mkdir.bindToOwner(this);
        mkdir.setDir(tmp);
        mkdir.execute();


        Copy copy = new Copy();
        copy.bindToOwner(this);
        copy.setTodir(tmp);

        FileSet files = new FileSet();
        files.setDir(new File(getAdeViewRoot(), "fmwtools/BUILD_HOME/jdeveloper/jdev/fsext/adflib"));
        files.createInclude().setName("*.jar");
        // These two jars are left out of the bulk copy from adflib; this method never adds them
        // back itself.
        files.createExclude().setName("AdfFunctionalSetupPublicUI.jar");
        files.createExclude().setName("AdfSetupHubModel.jar");

        copy.addFileset(files);
        copy.execute();

        ExtractDependentLibs e = new ExtractDependentLibs();
        e.bindToOwner(this);
        e.setJws(workspace.getPath());
        e.setUseRuntimeJars(true);
        e.setTodir(tmp.getPath());
        // patterns may still be null if addRegExPatterns was never called.
        e.addRegExPatterns(patterns);
        e.execute();    
    }


    private void postOjdeploy() {
        
        org.apache.tools.ant.taskdefs.Delete d = new org.apache.tools.ant.taskdefs.Delete();
        d.bindToOwner(this);
        d.setDir(tmp);
        d.execute();

    }
    
    /**
     * attempt to locate and read an existing Build report. If it is there then it
     * will persist over build sessions.
     *
     * the BuildReport is used to keep track of successful and unsuccessful ojdeploy runs.
     * i.e. it is probably reasonable to expect ojdeploy to fail at some workspace and 
     * when this error occurs then we will not error out but simply try to deploy the next
     * ear.
     */
    private void initBuildReport() {
        try {
            // The project base dir is tried first; the fusionapps directory under the view root is
            // the fallback.
            this.report = new BuildReport(this, getProject().getBaseDir());
            report.read();
        } catch (Throwable t) {
            // the build report might exist in fusionapps as well.
            // if it exists there then read it.
            try {
                File fusionappsDir = new File(getProject().getProperty("OS_ENV.ADE_VIEW_ROOT"), "fusionapps");
                // fusionappsDir can never be null after new File, so only the exists and
                // isDirectory checks can fail.
                if (fusionappsDir == null || !fusionappsDir.exists() || !fusionappsDir.isDirectory()) {
                    throw new Exception("no exisiting BuildReport in fusionapps either");
                } else {
                    this.report = new BuildReport(this, fusionappsDir);
                    report.read();
                }
            } catch (Throwable ignore) {
                //  this is ok. There may not be an existing BuildReport
                log("no existing BuildReport.  Beginning a new one for this call to ojdeploy:  " + t.getMessage(), Project.MSG_WARN);
            }            
        }
    }

    /**
     * this task looks very much like the ojdeploy task needed by ear.xml.
     * So we execute it with parameters similiar to that build run.
     */
    private void executeSimpleOjdeployTask() {
        deleteEarFirst();
        final Task parentTask = this;
        ExecTask oj =  new ExecTask() {
            @Override
                public void log(String s, int i) {
                parentTask.log(s,i);
            }
            @Override
                public void log(String s, Throwable t, int i) {
                parentTask.log(s,t,i);
            }
            @Override
                public void log(String s) {
                parentTask.log(s);
            }
            @Override
                public void log(Throwable t, int i) {
                parentTask.log(t,i);
            }
        };

        oj.setProject(this.getProject());
        oj.setTaskName("OJBuild");
        oj.setOwningTarget(this.getOwningTarget());
        oj.setExecutable(this.executable);
        // A non-zero ojdeploy exit becomes a BuildException, and the catch below turns it into a
        // reported failure.
        oj.setFailonerror(true);
        // Output is appended, so repeated runs on the same workspace keep adding to the same
        // .statusreport files.
        oj.setAppend(true);
        oj.setOutput(new File(getProject().getBaseDir(), getWorkspaceName() + ".statusreport.out"));
        oj.setError(new File(getProject().getBaseDir(), getWorkspaceName() + ".statusreport.err"));
        
        oj.createArg().setValue("-J-Doracle.home=" + getProject().getProperty("jdev.home"));        
        oj.createArg().setValue("-J-Ddeployment.jario.writepolicy=recreate");
        oj.createArg().setValue("-J-Xmx1024m");

        oj.createArg().setValue("-workspace");
        oj.createArg().setValue(workspace.getPath());
        oj.createArg().setValue("-profile");
        oj.createArg().setValue(profile);
        
        if ( isNotCreatingDataSources){
          oj.createArg().setValue("-nodatasources");
        }

        try {
            oj.execute();
            report.reportSuccess(workspace, profile);
        } catch (BuildException be) {
            // The failure is only recorded; it never propagates, so the next ear is still
            // deployed.
            report.reportFailure(workspace, profile);
        }        
    }

    /**
     * assume we have a workspace file name like /path/to/11b-derivatives.jws
     * and return its name without .jws; otherwise the whole path is returned.
     */
    private String getWorkspaceName() {
        // The match is greedy with forward slashes, e.g. /a/b/11b-derivatives.jws gives
        // 11b-derivatives; backslash paths fall through to the whole path.
        Pattern pattern = Pattern.compile(".*/(.*)\\.jws");
        Matcher matcher = pattern.matcher(workspace.getPath());
        if (matcher.matches()) {
            return matcher.group(1);
        } else {
            return workspace.getPath();
        }
    }


    /**
     * defines the algorithm for how to look for the ear file so we can delete
     * it before rebuilding it.
     *
     * target here is the ear file we go looking for.
     */
    private void deleteEarFirst() {
        // initialize here. We run the same parser over and over..
        foundProfile = false;
        
        // The handler matches on profileName; when several entries match, the last one seen sets
        // target.
        JDevMetadataParser parser = new JDevMetadataParser(this.workspace, new AbstractMetadataHandler() {
                @Override
                public void applicationEarProfile(String profileName, String jdeveloperProfileName, File earFile) {
                    if (profileName.equals(FAEarTask.this.profile)) {
                        FAEarTask.this.foundProfile = true;
                        FAEarTask.this.target = earFile;
                    }
                }
            });
        try {
            parser.parseOnlyJws();

            if (foundProfile) {
                org.apache.tools.ant.taskdefs.Delete d = new org.apache.tools.ant.taskdefs.Delete();
                d.bindToOwner(this);
                // A missing ear is not an error, since a first build has nothing to delete.
                d.setFailOnError(false);
                d.setFile(target);
                d.execute();
            } else {
                // if we haven't found it, don't try to delete anything.
                log("did not find profile " + profile + " so not pre-deleting anything", Project.MSG_ERR);
            }
        } catch (Exception e) {
            // Parse errors are logged only, so ojdeploy still runs even when the old ear could not
            // be located.
            log(e.getMessage(), e, Project.MSG_ERR);
        }
    }

    /**
     * make the file private (checkout if necessary).
     */
    private void mkPrivate(File file) {
        AdeMakePrivate task = new AdeMakePrivate();
        // Binds to getTask() rather than this; what getTask() returns is defined in the base
        // class.
        task.bindToOwner(getTask());
        task.setFile(file.getPath());
        task.execute();
    }

    public void setFailOnError(Boolean failOnError) {
        this.failOnError = failOnError;
    }

}
