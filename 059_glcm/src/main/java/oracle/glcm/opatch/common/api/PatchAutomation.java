package oracle.glcm.opatch.common.api;

import java.util.List;

/**
 * Gets the list of Commandline, deploy, or similar maintenance tasks that may be performed before, during, or after
 * the patching process. This includes pre-patch life cycle tasks, patch application, and post-patch life
 * cycle tasks. 
 */
public interface PatchAutomation {

  /**
   * Points in the patching run at which an automation action executes; each constant carries its
   * descriptor text.
   */
  public enum PatchingPhase {
    
    /**
     * Represents that the action is to be performed before applying the content of the <code>Patch</code> modifications.
     */
    PRE_PATCH_APPLICATION("pre-patch-application"),
    
    /**
     * Represents that the action is to be performed while applying the contents of the <code>Patch</code> modifications.
     */
    PATCH_APPLICATION("patch-application"),
    
    /**
     * Represents that the action is to be performed once the contents of the <code>Patch</code> have been applied.
     */
    POST_PATCH_APPLICATION("post-patch-application"),

    /**
     * Represents that the action is to be performed only on the Grid home once the contents of the <code>Patch</code> have been applied.
     */
    POST_PATCH_GI_APPLICATION("post-patch-gi-application"),

    /**
     * Represents that the action is to be performed only on the RAC home once the contents of the <code>Patch</code> have been applied.
     */
    POST_PATCH_RAC_APPLICATION("post-patch-rac-application") ;

    /**
     * Hyphenated lower-case text as it appears in the descriptor, for example
     * "post-patch-application".
     */
    private final String value;

    PatchingPhase(String v) {
      value = v;
    }

    public String value() {
      return value;
    }

    /**
     * Exact, case-sensitive match on the descriptor text; unknown or null input throws
     * IllegalArgumentException.
     */
    public static PatchingPhase fromValue(String v) {
      for (PatchingPhase c : PatchingPhase.values()) {
        if (c.value.equals(v)) {
          return c;
        }
      }
      throw new IllegalArgumentException(v);
    }
  }
  
  /**
   * How a failing action affects the rest of the run.
   */
  public enum OnErrorType {
    
    /**
     * Represents the behavior that if there are any warnings/ failures during the patching process, set the status for the corresponding
     * action to <code>FAILURE"</code> and abort the patching.
     */
    ABORT("abort"),

    /**
     * Represents the behavior that if there are any warnings/ failures during the patching process,  set the status of the corresponding
     * action to <code>FAILURE</code>, restore its old status or the status(which was <code>SUCCESS</code>) of the corresponding action on the 
     * another patch home, rollback the patching and abort the operation.
     */
    RESTORE_ABORT("restore,abort"),
    
    /**
     * Represents the behavior that if there are any warnings/ failures during the patching process,  set the status of the corresponding
     * action to <code>FAILURE</code> and continue applying the rest of the actions.
     */
    CONTINUE("continue");

    /**
     * RESTORE_ABORT is stored as the single string "restore,abort" with the comma and no space, so
     * fromValue needs exactly that form.
     */
    private final String value;

    OnErrorType(String v) {
      value = v;
    }

    public String value() {
      return value;
    }

    /**
     * Exact, case-sensitive match on the descriptor text; unknown or null input throws
     * IllegalArgumentException.
     */
    public static OnErrorType fromValue(String v) {
      for (OnErrorType c : OnErrorType.values()) {
        if (c.value.equals(v)) {
          return c;
        }
      }
      throw new IllegalArgumentException(v);
    }
  }
  
  /**
   * Desired state of a service after an action has run.
   */
  public enum ServiceStatus {
    
    /**
     * Indicates that the desired status of the service is <code>UP</code>. 
     */
    UP("up"),
    
    /**
     * Indicates that the desired status of the service is <code>LIMITED</code>.
     */
    LIMITED("limited"),
    
    /**
     * Indicates that the desired status of the service is <code>DOWN</code>.
     */
    DOWN("down");

    private final String value;

    ServiceStatus(String v) {
      value = v;
    }

    public String value() {
      return value;
    }

    /**
     * Exact, case-sensitive match on the descriptor text; unknown or null input throws
     * IllegalArgumentException.
     */
    public static ServiceStatus fromValue(String v) {
      for (ServiceStatus c : ServiceStatus.values()) {
        if (c.value.equals(v)) {
          return c;
        }
      }
      throw new IllegalArgumentException(v);
    }
  }

  /**
   * Represents the <code>&lt;j2ee-lifecycle&gt;</code> element
   */
  public interface J2EELifecycleAction extends PatchAutomation.LifecycleAction {

    /**
     * Indicates the domain location.
     */
    public String getDomain();
    
    /**
     * A list of the application names or cluster minecookie names.
     */
    public java.util.List<String> getApplicableEntityNames();
  }

  /**
   * Each <code>&lt;lifecylce&gt;</code> element is represented by a <code>LifecycleAction</code> object.
   * It uses the exhaustive enumeration pattern similar to the open content model of an XML Schema type.
   */
  public interface LifecycleAction extends PatchAutomation.Action {

    /**
     * Represents the dependency on other <code>Action</code>s, a weblogic domain, or an inventory entry.
     * A <code>Dependency</code> type shall consist of a mandatory <code>type</code> value and an inventory entry reference represented
     * by an <code>InventoryEntryReferenceType</code> object. A <code>Dependency</code> object shall satisfy (true) if its corresponding
     * entity exists.
     */
    public interface Dependency {

      /**
       * The readme messages related to the <code>Dependency</code>
       */
      public PatchAutomation.Readme getReadme();
      
      /**
       * The type of the <code>Dependency</code>
       */
      public String getType();
    }

    /**
     * Dependencies that must be met before this lifecycle action runs; each one holds only when
     * its entity exists.
     */
    public java.util.List<PatchAutomation.LifecycleAction.Dependency> getDependency();
  }

  /**
   * <code>Action</code> is the base type for all actions to be performed as a result of the patch application. Each <code>Action</code>
   * object shall have the following properties
   */
  public interface Action {

    /**
     * The name of the resource on which the action needs to be performed.
     */
    public String getActsOn();

    /**
     * Behavior when an error occurs. The error handling shall apply while upgrading a grid home, rac home and while patching
     * a weblogic domain.
     */
    public PatchAutomation.OnErrorType getOnError();

    /**
     * The readme messages related to the <code>Action</code>
     */
    public PatchAutomation.Readme getReadme();

    /**
     * The user context to perform an action on the unix platform.
     */
    public java.lang.String getRunAs();

    /**
     * The desired status of the service for those actions that need to start/stop a service like database, listener etc.
     */
    public PatchAutomation.ServiceStatus getServiceStatus();

    /**
     * Describes which target home this action applies to.
     */
    public PatchAutomation.Stripe getStripe();

    /**
     * A label associated with the action that is used to determine optionality of executing 
     * the action during patch deployment and rollback.
     * A condition variable is checked as the first evaluation step to be performed. If the
     * condition contains a variable reference that has not been defined during patch deployment,
     * then the entire condition shall evaluate to (true).
     */
    public java.lang.String getTag();
    
    /**
     * Action kind as free text; no enum restricts its values.
     */
    public String getType();
    
    /**
     * The client type on which this operation can be performed.
     */
    public String getWhilePatching();
    
    /**
     * Boolean attribute that can be true/false, indicates if the action 
     * is allowed to be executed on clone instances.
     */
    public Boolean getActsOnClone();
    
    /**
     * Boolean attribute that can be true/false, indicates if the action 
     * needs to execute a password as input to a command.
     */
    public Boolean getCmdRequiredPassword();
  }

  /**
   * Represents a <code>&lt;stripe&gt;</code> element.
   */
  public interface Stripe {

    /**
     * The <code>homeType</code> value to search for a matching target home
     */
    public java.lang.String getHomeType();

    /**
     * The <code>name</code> value to search for a matching target home
     */
    public java.lang.String getName();

    /**
     * Represents the <code>targetHome</code> property. Indicates the type of stripe search to perform.
     */
    public java.lang.String getTargetHome();
  }

  /**
   * Represents a user message to be presented to the user in the context of a <code>Readme</code> element.
   * A message can refer to a translation node in the <code>UserMessages</code> structure based on the
   * <code>propertyKey</code> property or come with its own <code>value</code>.
   * <br> Note that the <code>propertyKey</code> and <code>value</code> properties shall be mutually exclusive.
   */
  public interface UserMessage {
    
    /**
     * Gets the propertyKey value.
     */
    public java.lang.String getPropertyKey();
    
    /**
     * Gets the value of the string.
     */
    public java.lang.String getValue();
  }

  /**
   * The <code>Title</code> and <code>Troubleshoot</code> shall share the same structure. In addition,
   * <code>UserMessage</code>s can be suffixed by the <code>Parameter</code> element
   * that consists of the essential parameters for an action displayed in the README.txt element.
   * Each <code>Parameter</code> object shall have the following properties
   */
  public interface Readme {
    /**
     * A named value shown with a readme message; the value may reference a property in angle
     * brackets that is filled in later.
     */
    public interface Parameter {
      
      /**
       * The name of the user-defined variable
       */
      public java.lang.String getName();

      /**
       * The value can be one of the following:
       * <ul>
       *   <li>A static message</li>
       *   <li>A reference to a specified property assigned during installation (DB name, DB home). This can be done by enclosing the name of property value within angled brackets "&lt;&gt;".
       *   For example, <code>&lt;DATAFILE_DIR&gt;</code> in an additional property <code>Property</code> with the name attribute "DATAFILE_DIR"
       *   can be used to autofill the value in the parameter.</li>
       * </ul>
       */
      public java.lang.String getValue();
      
      /**
       * Identifies the category of information inorder to make helpful suggestions for the <code>Parameter</code>.
       */
      public java.lang.String getType();
    }
    
    /**
     * Returns the collection of parameters for the readme message.
     */
    public java.util.List<PatchAutomation.Readme.Parameter> getParameter();
    
    /** 
     * Returns the title object for the readme message.
     * @return a {@link PatchAutomation.UserMessage}
     */
    public PatchAutomation.UserMessage getTitle();
    
    /** 
     * Returns the troubleshooting message for the readme message.
     * @return the troubleshooting of the readme message in the form of {@link PatchAutomation.UserMessage}
     */
    public PatchAutomation.UserMessage getTroubleshoot();
    /**
     * The main message text for this readme, separate from the title and troubleshooting text.
     */
    public PatchAutomation.UserMessage getUserMessage();
  }
  
  /**
   * Represents a <code>&lt;variable&gt;</code> element. Represents a named
   * variable that may be used during patch deployment and rollback.
   * A Variable may be <code>required</code> or <code>optional</code> indicated by the
   * <code>required</code> attribute. If a particular <code>Variable</code> is
   * flagged as <code>required</code> and a value is not specified, then a MissingInputVariableException
   * shall be raised by the patch runtime. A <code>Variable</code> may be defaulted if a value 
   * is not specified.
   */
  public interface Variable {
    
    /**
     * If required, then the patch runtime shall raise a MissingInputVariableException if value is not specified.
     */
    public Boolean isRequired();

    /**
     * A security indicator for the <code>Variable</code>. If this attribute is a "true" value, then
     * the patch runtime masks the value of the variable. Default value is "false".
     */
    public Boolean isSecured();
    
    /**
     * The name of the <code>Variable</code> as a parameter value.
     */
    public java.lang.String getName();
    
    /**
     * Default value for the <code>Variable</code>.
     */
    public java.lang.String getDefaultValue();

    /**
     * User message to be presented to the user for the <code>Variable</code>.
     */
    public PatchAutomation.UserMessage getPromptUser();
  }

  /**
   * Represents a <code>&lt;lifecylce&gt;</code> element. A <code>CommandAction</code> represents an 
   * action that can run a command either to perform a lifecycle operation or apply patch's UDP.
   * The sub-elements of the <code>command</code> element must be run only in a <b>domain</b> operation
   * <br>
   * <code>CommandAction</code> shall not hold the following attributes
   * <ul>
   *   <li>actsOn</li>
   *   <li>whilePatching</li>
   *   <li>onError</li>
   *   <li>serviceStatus</li>
   * </ul>
   */
  public interface CommandAction extends PatchAutomation.Action {

    /**
     * The sequence representing Java process arguments to run.
     * <br>
     * <code>&lt;command&gt;
	 *   &lt;parameter&gt;opatchauto&lt;/parameter&gt;
	 *   &lt;parameter&gt;-roh&lt;/parameter&gt;
	 *   &lt;parameter&gt;&lt;RELOCATE_ORACLE_HOME&gt;&lt;/parameter&gt;
	 * &lt;/command&gt;</code>
     */
    public java.util.List<PatchAutomation.Command> getCommand();
  }

  /**
   * Represents the environment and source file required to run a <code>UDP</code>.
   */
  public interface Command {

    /**
     * A sequence of environment variables required to execute the UDP command. The order of
     * the environment variables shall be preserved from the descriptor.
     * 
     */
    public java.util.List<PatchAutomation.Command.EnvVar> getEnvVar();

    /**
     * The working directory of the <code>UDP</code> command. The current working
     * directory can be keywords like cluster core home or the database home as it is specified in
     * the centralized inventory. If the environment is not recognized by the patch runtime tools,
     * the processing of the patch must be terminated with an error.
     */
    public java.lang.String getCurrentWorkingDir();
    
    /**
     * The details of the location to get the <code>UDP</code>.
     */
    public PatchAutomation.Command.Source getSource();

    /**
     * Represents the command arguments. The sequence of parameter elements shall represent the command arguments.
     * Patch descriptor does not validate the parameters passed to the UDP.
     */
    public java.util.List<java.lang.String> getParameter();
    
    /**
     * Represents the <code>UDP</code> environment.
     * The name of the environment variable required by the <code>UDP</code>.
     */
    public interface EnvVar {

      /**
       * Retrieves the name of the environment variable.
       *
       * @return value of name attribute as a {@link java.lang.String}
       */
      public java.lang.String getName();

      /**
       * Represents the value of an UDP environment variable. The value of environment variable may be a variable
       * expression referring to an autoinjected value of a patch descriptor variable, or a custom value.
       * <br>
       * For example,
       * <br>
       * <code>&lt;env-var name="GRID_HOME"
       *   value="&lt;SOURCE_CLUSTER_HOME&gt;"/&gt;
       * &lt;env-var name="GRID_HOME" value="/u01/home/grid"/&gt;</code>
       * <br>
       * For information regarding the autoinjected variables, refer to patch descriptor environment variables section.
       */
      public java.lang.String getValue();
    }
    
    /**
     * Where the UDP archive comes from; getType says whether getValue holds a url or a filepath.
     */
    public interface Source {
      
      /**
       * The destination for location of archive containing <code>UDP</code> scripts. If it is a filepath, then,
       * patch runtime tools ensure that the <code>UDP</code> is real. <b>If the location of the source location is
       * not discovered (file not found exception when it is of type filepath), then the processing of patch should
       * be terminated with error</b>.
       * <p>
       * If it is of type url and the URL isn't reachable, then patch runtime tools discontinue/terminate the processing
       * of patch by the patch runtime with error
       * </p>
       * <p>
       * If the URL is accessible, then the patch runtime downloads the archive into the temp location, 
       * verifies the sanctity of the file and uses an instance of the archive manager to unzip the contents to the
       * working directory location. If it is a filepath, then the patch runtime directly uses
       * an archive manager instance to essentially unzip the contents to the current working directory location.
       * </p>
       *
       * @return a {@link java.lang.String#trim()} value of the <code>value</code> attribute
       */
      public java.lang.String getValue();
      
      /**
       * Retrieves the nature of value stored in the value attribute. If it is a url or a filepath,
       * then it bears the values <code>url</code> and <code>filepath</code> respectively.
       *
       * @return <code>"url"</code> or <code>"filepath"</code> value of type attribute as a {@link java.lang.String#trim()}
       */
      public java.lang.String getType();
      
    }
  }
  
  /**
   * Action that deploys application archives into a domain.
   */
  public interface DeployAction extends Action {
      /**
     * Represents the <code>deploy</code> element similar to HMC20 patch descriptor.
     * The continous presence of deploy element in the list of actions to be performed indicates
     * the sanctity of Weblogic domain in which the deployment has to be performed. As a direct impact, the 
     * dependent of a deploy element, the readme (if present) should also be present.
     */
    public interface DeployArtifact {
      
      /** 
       * A <code>DeployArtifact</code> instance shall identify the same application
       * that shall be deployed within the same corresponding domain. The weblogic database identifies the name and domain
       * details of a particular application.
       * <br>
       * Destination path can be empty, or absent. If it is empty, the deployment process treats the contents of application
       * archive specified in <code>fileName</code> as J2EE application artifact.If the application name is not discovered
       * in weblogic database, then a new application has to be created under the patch home with the specified name.
       */
      public java.lang.String getDestinationPath();
      
      /**
       * The filename of the <code>archive</code> file that shall replace the current archive file on the
       * file system. 
       * </br>
       * This filename shall be a fully qualified path. There shall exist an associated <code>archive</code>
       * file in the <code>ARTIFACTS</code> directory of a patch under an entry named as fileName.A <code>TemporaryInputError</code>,
       * shall be raised if such an archive cannot be located inside the <code>ARTIFACTS</code> directory.
       * For fileName attribute of deploy tag, the string should start with Artifacts/ indicating that the file is expected 
       * to be found under the APPIq Artifacts directory.
       */
      public java.lang.String getFileName();
      
      /**
       * The name that is used to identify the application to be deployed on the servers and clusters denoted by the targets property.
       * A validation that has to be performed here is that it correspond to only one application name in the java services
       * <br>
       * Name shall be case sensitive.
       */
      public java.lang.String getName();
      
      /**
       * The version that is used by the deploy runtime tool to create or retire an application version.
       * <br>
       * Revision shall be finite. It shall have a length of no more than 255 characters. 
       */
      public java.lang.String getRevision();
      
      /**
       * Boolean, so it may be null when the attribute is absent.
       */
      public Boolean getBaseCompositeDeployment();
    }
    
    /**
     * Artifacts deployed by this action, each naming its application and archive file.
     */
    public java.util.List<PatchAutomation.DeployAction.DeployArtifact> getDeployArtifacts();
    /**
     * Domain location the artifacts are deployed into.
     */
    public java.lang.String getDomain();
  }

  /**
   * The variables that may be used during patch deployment and rollback.
   */
  public java.util.List<PatchAutomation.Variable> getVariables();
  
  /**
   * The J2EE lifecycle actions that need to be performed
   */
  public java.util.List<PatchAutomation.J2EELifecycleAction> getJ2EELifeCycleActions(PatchAutomation.PatchingPhase phaseType);
  
  /**
   * Deploy actions for the given phase only.
   */
  public java.util.List<PatchAutomation.DeployAction> getDeployActions(PatchAutomation.PatchingPhase phaseType);
  /**
   * Command actions for the given phase only.
   */
  public java.util.List<PatchAutomation.CommandAction> getCommandActions(PatchAutomation.PatchingPhase phaseType);
}
