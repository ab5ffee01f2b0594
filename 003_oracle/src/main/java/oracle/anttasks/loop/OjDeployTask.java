package oracle.anttasks.loop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.ade.AntContextTask;
import oracle.antcore.SummaryVisibleEvent;
import oracle.buildpolicies.BuildReportFactory;
import oracle.jdev.AbstractMetadataHandler;
import oracle.jdev.JDevMetadataParser;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.taskdefs.Copy;
import org.apache.tools.ant.taskdefs.Delete;
import org.apache.tools.ant.taskdefs.ExecTask;

/**
 * Task to invoke ojdeploy on a jws file and profile.
 * <p>
 * 
 * <pre>
 * Attributes:
 *   workspace
 *   profile
 *   failonerror (defaults to true)
 *   executable  (defaults to jdev.home/jdev/bin/ojdeploy)
 * <p>    
 * Sub-Tasks/Elements:
 *   property - used to specify individual properties to set as specific
 *              properties for this execution of ojdeploy.  properties contain
 *              "name" and "value" attributes.
 * </pre>
 * 
 */
public class OjDeployTask extends AntContextTask {
  private Boolean failOnError = true;

  private boolean isNotCreatingDataSources = true;

  private boolean isBuildingDependents = true;

  private boolean isStoringFlexFieldNamespaceMappings = true;

  private boolean isPortletMetadataExportDisabled = true;

  private String executable;

  private String workspace = null;

  private String profile = null;

  private oracle.buildpolicies.BuildReport report;

  private Boolean usesWsaWorkaround = false;

  private boolean usesExtensionExtraSearchPath = true;

  // represents a collection of java properties to set.
  private List<Property> properties = new ArrayList<Property>();

  // used to pre-populated and mapped File delivery in deploy dir.
  // because when we fork -outputfile for running this task we create
  // a tmp version so this version is the configured 'final place'.
  private boolean foundProfile = false;
  private File target;
  private File tmpTarget;

  /*
   * add a property to be used on a specific execution of ojdeploy.
   */
  public void addProperty(Property p) {
    properties.add(p);
  }

  @Override()
  public void execute() throws BuildException {
    info("build profile " + workspace + " " + profile);
    // Without a workspace attribute nothing runs and nothing is reported, not even a failure.
    if (workspace != null)
      this.executeSimpleOjdeployTask();
  }

  @Override()
  public void init() throws BuildException {
    if (executable == null) {
      executable =
          getProject().getProperty("jdev.home") + "/jdev/bin/ojdeploy";
      log("execute ear profile using " + executable);
    }
    report = BuildReportFactory.instance().create(this);
  }

  private void executeSimpleOjdeployTask() {
    // delete the ear first.
    this.deleteEarFirst();

    // used to report myself in the parent tree.
    final Task parentTask = this;
    // create an ExecTask
    ExecTask task = new ExecTask() {
        // decorate.
        @Override()
        public void log(String msg, int msgLevel) {
          parentTask.log(msg, msgLevel);
        }

        @Override()
        public void log(String msg, Throwable t, int msgLevel) {
          parentTask.log(msg, t, msgLevel);
        }

        @Override()
        public void log(String msg) {
          parentTask.log(msg);
        }

        @Override()
        public void log(Throwable t, int msgLevel) {
          parentTask.log(t, msgLevel);
        }
      };
    task.setProject(this.getProject());
    task.setTaskName("OJBuild");
    task.setOwningTarget(getOwningTarget());
    task.setExecutable(executable);
    // Always fails on a nonzero exit, whatever failOnError holds, so the retry and failure
    // reporting below are reached.
    task.setFailonerror(true);
    // Output and error files are appended to, so a retry or a repeated run adds to the same
    // workspace-named files instead of replacing them.
    task.setAppend(true);
    task.setOutput(new File(getProject().getBaseDir(),
                            getWorkspaceName() + ".statusreport.out"));
    task.setError(new File(getProject().getBaseDir(),
                           getWorkspaceName() + ".statusreport.err"));
  
    // conditionally switch the output to the tmp target.
	if (getProject().getProperty("ojdeploy.switchoutputfile") != null) {
      // setLine splits on whitespace, so a tmpTarget path containing spaces would become several
      // arguments; tmpTarget is null when deleteEarFirst did not find the profile.
      task.createArg().setLine("-outputfile " + tmpTarget.getPath());
    }
    task.createArg().setValue("-J-Doracle.home=" + getProject().getProperty("jdev.home"));
    task.createArg().setValue("-J-Xmx1024m");        
    task.createArg().setValue("-J-Ddeployment.jario.writepolicy=recreate");
    task.createArg().setValue("-J-Doracle.adf.library.deploy.mar.nop=true");

    // here we set any additional properties.
    for (Property entry : properties) {
      // Name and value are joined unquoted; a property with no value gives "-J-Dname=null".
      String ojdeployProperty = "-J-D" + entry.name + "=" + entry.value;
      info("adding a custom property to this execution of ojdeploy:  " +
           ojdeployProperty);
      task.createArg().setValue(ojdeployProperty);
    }

    // sets the extension search path.
    if (usesExtensionExtraSearchPath) {
      String searchPath = new File(
              getAdeViewRoot(), "fatools/extensions").getPath();
      // Two directories joined with the platform path separator, e.g.
      // view/fatools/extensions:top/extensions on Unix.
      searchPath += File.pathSeparator + new File(
              getProductTop(), "extensions").getPath();
      String arg = "-J-Dide.extension.extra.search.path=" + searchPath;
      this.info("ALERT!:  Using ExtensionExtraSearchPath:  " + arg);
      task.createArg().setValue(arg);
    }
    if (usesWsaWorkaround) {
      task.createArg().setValue("-J-Djbo.svc.wsa.support=false");
    }

    // set standard ojdeploy properties.
    task.createArg().setValue("-J-Xmx1024m");
    task.createArg().setValue("-workspace");
    task.createArg().setValue(workspace);
    task.createArg().setValue("-profile");
    task.createArg().setValue(profile);
    // The attribute is positive here: -nodependents is added only when buildDependents is set
    // false.
    if (isBuildingDependents == false)
      task.createArg().setValue("-nodependents");
    // The stored flag is the negation of what setDataSources received, so dataSources="false"
    // adds -nodatasources.
    if (isNotCreatingDataSources)
      task.createArg().setValue("-nodatasources");
    if (isPortletMetadataExportDisabled)
      task.createArg().setValue("-J-Doracle.webcenter.portlet.dt.excludeExportSet=true");
    // ------ FLEX MAPPING EXPORT (BEGIN) -----
    if (isStoringFlexFieldNamespaceMappings) {
        task.createArg().setValue("-J-DFLEX_DEPLOY_ADDIN_ENABLED=true");
        File outputfile = new File(this.target.getParentFile(),
          "FlexXml_" + this.target.getName().replaceAll(".ear$", ".xml"));
        task.createArg().setValue(
            "-J-DFLEX_DEPLOY_ADDIN_OUTPUT_FILE=" + outputfile.getPath());
    }
    // ------ FLEX MAPPING EXPORT (END) -----
    try {
      try {
        task.execute();
      } catch (BuildException bex) {
        // The report object is locked around each call because it may be shared with other tasks
        // running in parallel.
        synchronized (report) {
          report.reportFailure(new File(workspace), this.profile);
        }
        task.execute();
      }
      // delegate to wsa execution
      if (this.usesWsaWorkaround)
        this.executeWsa();
      // report success.
      synchronized (report) {
        report.reportSuccess(new File(workspace), this.profile);
      }
      
      // finalize the resources from 'tmp' version on successful build.
      if (getProject().getProperty("ojdeploy.switchoutputfile") != null) {
        Copy finalizeTask = new Copy();
        finalizeTask.bindToOwner(this);
        finalizeTask.setTofile(this.target);
        finalizeTask.setFile(this.tmpTarget);
        finalizeTask.setVerbose(true);
        finalizeTask.setOverwrite(true);
        finalizeTask.execute();
      }
    } catch (BuildException bex) {
      this.raise(new SummaryVisibleEvent("error running ear profile " +
                                         this.profile +
                                         ".  Check summary page for ojdeploy out/err files.",
                                         bex));
      this.error(bex.getMessage());
      synchronized (report) {
        report.reportFailure(new File(workspace), this.profile);
      }
      if (Boolean.TRUE.equals(failOnError))
        throw bex;
    }
  }

  /*
   * run the wsa assembly task manually.
   */
  private void executeWsa() {
    String mwHome =
      getProject().getProperty("jdev.home") + "/..";
    StringBuffer buffer = new StringBuffer();
    // Entries are joined with ":", the Unix path separator, not File.pathSeparator.
    buffer.append(mwHome +
    "/oracle_common/modules/oracle.adf.model_11.1.1/adfbcsvc.jar" + ":");
    buffer.append(mwHome +
                  "/oracle_common/modules/oracle.adf.model_11.1.1/adfbcsvc-share.jar" +
                  ":");
    buffer.append(mwHome + "/oracle_common/modules/commonj.sdo_2.1.0.jar" +
                  ":");
    buffer.append(mwHome +
                  "/modules/org.eclipse.persistence_1.0.0.0_1-2-0.jar" +
                  ":");
    buffer.append(mwHome +
                  "/oracle_common/modules/oracle.webservices_11.1.1/wsclient.jar");
    info("run wsa task manually with classpath:  " + buffer);

    ExecTask wsa = new ExecTask();
    wsa.bindToOwner(this);
    wsa.setFailonerror(true);
    wsa.setExecutable(getProject().getProperty("OS_ENV.JAVA_HOME") +
                      "/bin/java");
    wsa.createArg().setLine("-jar " + mwHome +
                            "/oracle_common/modules/oracle.webservices_11.1.1/wsa.jar");
    wsa.createArg().setValue("-jaxwsEjbAssemble");
    // The ear is both input and -ear argument; it must already exist from the ojdeploy run, and
    // target must be set.
    wsa.createArg().setLine("-input " + target.getPath());
    wsa.createArg().setLine("-output " + getBaseDir().getPath() +
                            "/deploy/tmp");
    wsa.createArg().setLine("-classpath " + buffer);
    wsa.createArg().setLine("-ear " + target.getPath());
    wsa.setAppend(true);
    wsa.setOutput(new File(getProject().getBaseDir(),
                           getWorkspaceName() + ".wsa.out"));
    wsa.setError(new File(getProject().getBaseDir(),
                          getWorkspaceName() + ".wsa.err"));

    wsa.execute();
  }

  /*
   * return the workspace name without its directory and .jws extension.
   */
  private String getWorkspaceName() {
    // Needs a "/" before the name; e.g. a/b/app.jws gives "app", while a bare app.jws does not
    // match and is returned whole.
    Pattern p = Pattern.compile(".*/(.*)\\.jws");
    Matcher m = p.matcher(workspace);
    if (m.matches())
      return m.group(1);
    return workspace;
  }

  // extremely simple impl to delete the outgoing Ear file before running ojdeploy.
  private void deleteEarFirst() {
    // Reset so a stale match from an earlier execution cannot mark this profile as found.
    foundProfile = false;
    // lets try and parse the jws contents and delete the ear
    // given a profile name.
    JDevMetadataParser jev =
      new JDevMetadataParser(new File(this.workspace),
                             new AbstractMetadataHandler() {
        public void applicationEarProfile(String profileName,
                                          String displayName,
                                          File targetFile) {
          // Both ear and mar profiles are accepted; if several match, the last one parsed wins.
          if (profileName.equals(profile)) {

            foundProfile = true;
            target = targetFile;
          }
        }
        public void applicationMarProfile(String profileName,
                                          File targetFile) {
          if (profileName.equals(profile)) {

            foundProfile = true;
            target = targetFile;
          }
        }
      });
    try {
      jev.parseOnlyJws();

      if (foundProfile) {
        // The tmp file lives in its own per-target directory under the product top, e.g.
        // top/ear_ojdeploy_app.ear/app.ear.
        this.tmpTarget = new File(getProductTop(), "ear_ojdeploy_"+this.target.getName() + "/" + this.target.getName());
        // delete ear here.
        Delete deleteTask = new Delete();
        deleteTask.bindToOwner(this);
        // A missing ear is not an error here.
        deleteTask.setFailOnError(false);
        deleteTask.setFile(this.target);
        deleteTask.execute();
      } else {
        log("did not find profile " + profile +
            " so not pre-deleting anything", Project.MSG_ERR);
      }
    } catch (Exception ex) {
      log(ex.getMessage(), ex, Project.MSG_ERR);
    }
  }

  /*
   * fluff for ant
   */
  public Boolean getFailOnError() {
    return failOnError;
  }

  /*
   * fluff for ant
   */
  public void setFailOnError(Boolean failonerror) {
    this.failOnError = failonerror;
  }

  /*
   * fluff for ant
   */
  public void setExecutable(String executable) {
    this.executable = executable;
  }

  /* 
   * fluff for ant
   */
  public void setWorkspace(String workspace) {
    this.workspace = workspace;
  }

  /*
   * fluff for ant
   */
  public void setProfile(String profile) {
    this.profile = profile;
  }

  /* 
   * fluff for ant
   */
  public void setDataSources(boolean datasources) {
    // The value is stored negated into the negated flag.
    this.isNotCreatingDataSources = !datasources;
  }

  /* 
   * fluff for ant.
   */
  public void setBuildDependents(boolean bdeps) {
    this.isBuildingDependents = bdeps;
  }

  /* 
   * fluff for ant.
   */
  public void setUseWsaWorkaround(boolean usewsa) {
    this.usesWsaWorkaround = usewsa;
  }

  /*
   * fluff for ant.
   */
  public void setPortletMetadataExportDisabled(boolean excludeExport) {
    this.isPortletMetadataExportDisabled = excludeExport;
  }
  
  /*
   * fluff for ant.
   */
  public void setUsesExtensionExtraSearchPath(boolean trueFalse) {
    this.usesExtensionExtraSearchPath = trueFalse;
  }
    
  /**
   * Property for passing through to ojdeploy that allows us to override
   * defined properties on a per execution basis.
   * 
   * e.g.,
   * 
   * <pre>
   * 
   *      <property name=&quot;oracle.adf.view.rich.LINK_INTEGRITY&quot; value=&quot;false&quot; />
   *      
   * <pre>
   * 
   */
  public static class Property {
    /**
     * Package-private fields read directly when building -J-D arguments.
     */
    String name;

    String value;

    public void setName(String name) {
      this.name = name;
    }

    public void setValue(String value) {
      this.value = value;
    }
  }
}
