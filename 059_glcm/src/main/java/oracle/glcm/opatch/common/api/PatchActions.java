package oracle.glcm.opatch.common.api;

import java.util.List;

/**
 * <code>PatchActions</code> is the action base type for all actions to be performed as a result of
 * the patch application.
 *
 */
public interface PatchActions {
  
  /**
   * Retrieve the components for which the actions are applicable
   * @return The list of components for which the actions can be applied
   */
  public List<Component> getComponents();
  
  /**
   * Component represents an SE-LA component that is used to determine the prerequisite conditions
   * for the patch application. A <code>Component</code> consists of the component name, component
   * version, a flag (if present) indicating whether the component is optional or required and
   * the action directives to perform for the component.
   */
  public interface Component {

    /**
     * Retrieve the name of the component specified in the component element
     *
     * @return the name of the component
     */
    public String getName();
    
    /**
     * Retrieve the value of the version property. 
     *
     * @return a {@link String} value of the <code>version</code> property or <code>null</code> if
     *         the version property is missing.
     */
    public String getVersion();
    
    /**
     * Retrieve the value of the optionality property indicating whether the component is required.
     *
     * @return {@link Boolean#TRUE}, {@link Boolean#FALSE} if <code>optional</code>
     *         attribute is missing.
     */
    public Boolean isRequired();
    
    /**
     * Retrieve the value of the opt_string  property. This is used to match the prefix given for making
     * an install choice from the inventory.
     *
     * @return a {@link String} value of the <code>opt_string</code> property
     */
    public String getOptString();
    
    /**
     * Retrieve the value of the symbol.This will be used for optional components to add to the
     * the inventory.xml for operations to perform
     *
     * @return a {@link String} value of the <code>symbol</code> property
     */
    public String getSymbol();
    
    /**
     * Retrieve the value of the value of the patch level. This represents the minimum supported version of the
     * SE/LA components on which the patch is applicable
     *
     * @return a {@link String} value of the <code>pLevel</code> property
     */
    public String getPatchLevel();
    
    /**
     * Retrieve  the list of archive directives
     *
     * @return a list of {@link Component.Archive} elements
     */
    public List<Archive> getArchives();
    
    /**
     * Retrieve the list of jar directives
     *
     * @return a list of {@link Component.Jar} elements
     */
    public List<Jar> getJars();
    
    /**
     * Retrieve the list of copy directives
     *
     * @return a list of {@link Component.Copy} elements
     */
    public List<Copy> getCopies();
    
    /**
     * Retrieve the list of unzip directives
     *
     * @return a list of {@link Component.Unzip} elements
     */
    public List<Unzip> getUnzips();
    
    /*
     * Retrieve the list of delete directives
     *
     * @return a list of {@link Component.Delete} elements
     */
    public List<Delete> getDeletes();
    
    /**
     * Retrieve the list of make directives
     * 
     * @return a list of {@link Component.Make} elements
     */
    public List<Make> getMakes();

    /**
     * Retrieve the list of oneway-copy directives
     * 
     * @return a list of {@link Component.Copy} elements
     */
    public List<Copy> getOneWayCopies();

    /**
     * Retrieve the list of sqlfile directives
     * 
     * @return a list of {@link Component.Sql} elements
     */
    public List<Sql> getSqls();

    /**
     * Retrieve the list of sqlproc directives
     * 
     * @return a list of {@link Component.Sqlproc} elements
     */
    public List<Sqlproc> getSqlprocs();

    /**
     * Retrieve the list of portal directives
     * 
     * @return a list of {@link Component.Portal} elements
     */
    public List<Portal> getPortal();

    /**
     * Retrieve the list of hotpatch directives
     * 
     * @return a list of {@link Component.Hotpatch} elements
     */
    public List<Hotpatch> getHotpatchs();

    /**
     * Retrieve the list of string-substitute-config directives
     * 
     * @return a list of {@link Component.StringSubs} elements
     */
    public List<StringSubs> getStringSubs();

    /**
     * Represents a set of files that need to be deleted since by following the procedure
     * to apply the deletes, OPatch can optionally maintain a reverse patch.<br>
     * <br>
     * If the "onewayFlag" is false, then OPatchObject's "apply" and "rollback" methods can directly
     * call this method on an instance of the Delete object to delete the directory.
     * <br>
     * If the "onewayFlag" is true, then OPatch will call the applyOneWay method on OPatchObject's instance
     * to delete a directory and not maintain a reverse patch.
     *
     */
    public interface Delete {

      /**
       * Retrieves the execute order of the delete directive among all the other actions in the patch.
       * @return {@link double} a non-negative decimal value for the execute order.
       */
      public double getOrder();
      
      /**
       * Retrieves the name of the action. An arbitrary value for display purposes.
       * @return a {@link String} value of the <code>name</code> attribute
       */
      public String getName();
      
      /**
       * Retrieves the string representation of the Oracle Home Path. This is an Arup specific path format.
       * @return a {@link String} value of the <code>Path</code> attribute
       */
      public String getPath();
      
      /**
       * Retrieves the version that the file or directory for deleting has to be in order for the delete to succeed.
       * @return a {@link String}value of the <code>fileVersion</code> attribute
       */
      public String getFileVersion();
      
      /**
       * Retrieves the optional/required indicator of the delete directive.
       * @return {@link String} a value of the <code>opt_req</code> attribute. 
       */
      public String getOpt_Req();
      
      /**
       * Retrieves the value of onewayFlag that determines whether OPatch would maintain a reverse patch or not.
       * If it is false, then OPatch will maintain a reverse patch to undo the delete action. 
       * <br>
       * If it is true, then OPatch will not undo the delete action upon rollback.
       * @return a {@link Boolean} value of the <code>onewayFlag</code> attribute
       */
      public Boolean getOneWayFlag();
      
      /**
       * Retrieves the type of instruction for deleting a single file or a directory. <br>
       * If it is a file, then "true" indicates that it refers to a single file. 
       * "false" indicates that it refers to a directory.
       */
      public Boolean getDirFlag();
      
      /**
       * Whether the file is backed up into a zip before the delete; Boolean, so it may be null
       * when unset.
       */
      public Boolean getBackupInZipFlag();
    }

    /**
     * This represents a "jar" element
     *
     */
    public interface Jar {

      /**
       * Retrieves the execute order of the jar directive among all the other actions in the patch.
       * @return {@link double} a non-negative decimal value for the execute order.
       */
      public double getOrder();
      
      /**
       * Retrieves the name of the action. An arbitrary value for display purposes.
       * @return a {@link String} value of the <code>name</code> attribute
       */
      public String getName();
      
      /**
       * Retrieves the string representation of the Oracle Home Path. This is an Arup specific path format.
       * @return a {@link String} value of the <code>Path</code> attribute
       */
      public String getPath();
      
      /**
       * Retrieves the string value classname directive. This is the name of the class file of the jar that contains the main class.
       * @return a {@link String} value of the <code>classname</code> attribute
       */
      public String getClassName();
      
      /**
       * Retrieves the string value checksum.
       * @return a {@link String} value of the <code>checksum</code> attribute
       */
      public String getShaolue();
      
      /**
       * Whether the target is backed up into a zip before the jar action; may be null when unset.
       */
      public Boolean getBackupInZipFlag();
    }

    /**
     * This represents an "archive" element
     *
     */
    public interface Archive {

      /**
       * Retrieves the execute order of the archive directive among all the other actions in the patch.
       * @return {@link double} a non-negative decimal value for the execute order.
       */
      public double getOrder();
      
      /**
       * Retrieves the name of the action. An arbitrary value for display purposes.
       * @return a {@link String} value of the <code>name</code> attribute
       */
      public String getName();
      
      /**
       * Retrieves the string representation of the Oracle Home Path. This is an Arup specific path format.
       * @return a {@link String} value of the <code>Path</code> attribute
       */
      public String getPath();
      
      /**
       * Retrieves the object name for the archive directive.
       * @return a {@link String} value of the <code>objectname</code> attribute
       */
      public String getObjectName();
      
      /**
       * Retrieves the string value checksum.
       * @return a {@link String} value of the <code>checksum</code> attribute
       */
      public String getShaolue();
      
      /**
       * Whether the target is backed up into a zip before the archive action; may be null when
       * unset.
       */
      public Boolean getBackupInZipFlag();
    }

    /**
     * This represents a "copy" element.
     * A copy element represents a set of files that need to be replaced since by following the procedure 
     * to apply the copies, OPatch can optionally maintain a reverse patch.
     * <br> 
     * If the "onewayFlag" is false, then OPatchObject's "apply" and "rollback" methods can directly 
     * call this method on an instance of the Copy object to copy the directory and files. 
     * <br> 
     * If the "onewayFlag" is true, then OPatch will call the applyOneWay method on OPatchObject's instance  
     * to copy the directory and not maintain a reverse patch.
     */
    public interface Copy {

      /**
       * Retrieves the execute order of the copy directive among all the other actions in the patch.
       * @return {@link double} a non-negative decimal value for the execute order.
       */
      public double getOrder();
      
      /**
       * Retrieves the name of the action. An arbitrary value for display purposes.
       * @return a {@link String} value of the <code>name</code> attribute
       */
      public String getName();
      
      /**
       * Retrieves the string representation of the Oracle Home Path. This is an Arup specific path format.
       * @return a {@link String} value of the <code>Path</code> attribute
       */
      public String getPath();
      
      /**
       * Retrieves the file name for the copy directive.
       * @return a {@link String} value of the <code>filename</code> attribute
       */
      public String getFileName();
      
      /**
       * Retrieves the whether to update the timestamp
       * @return {@link Boolean}
       */
      public Boolean getUpdateTimeStamp();
      
      /**
       * Retrieves the version that the file for copying has to be in order for it to be copied over.
       * @return a {@link String}value of the <code>fileVersion</code> attribute
       */
      public String getFileVersion();
      
      /**
       * Retrieves the diagnostic string to be printed along with the file name
       * @return a {@link String}value of the <code>diagnosticString</code> attribute
       */
      public String getDiagnosticString();
      
      /**
       * Retrieves the flag for retaining the permissions from the original/previous file to the new file 
       * @return a {@link Boolean}value of the <code>retainPermissions</code> attribute
       */
      public Boolean getRetainPersmission();
      
      /**
       * Retrieves the value checksum.
       * @return a {@link String} value of the <code>checksum</code> attribute
       */
      public String getShaolue();
      
      /**
       * Retrieves the location relative to the oracle home, where the file exists
       * @return a {@link String} value of the <code>appDir</code> attribute
       */
      public String getAppDir();
      
      /**
       * Retrieves the mode of the copy to be executed.
       * @return a {@link String} value of the <code>mode</code> attribute
       */
      public String getMode();
      
      /**
       * Whether the replaced file is backed up into a zip before copying; may be null when unset.
       */
      public Boolean getBackupInZipFlag();
    }

    /**
     * This represents an "unzip" element
     *
     */
    public interface Unzip {
      /**
       * Retrieves the execute order of the unzip directive among all the other actions in the patch.
       * @return {@link double} a non-negative decimal value for the execute order.
       */
      public double getOrder();
      
      /**
       * Retrieves the name of the action. An arbitrary value for display purposes.
       * @return a {@link String} value of the <code>name</code> attribute
       */
      public String getName();
      
      /**
       * Retrieves the string representation of the Oracle Home Path. This is an Arup specific path format.
       * @return a {@link String} value of the <code>Path</code> attribute
       */
      public String getPath();
      
      /**
       * Retrieves the object name for the unzip directive.
       * @return a {@link String} value of the <code>objectname</code> attribute
       */
      public String getFileName();
      
      /**
       * Retrieves the whether to update the timestamp
       * @return {@link Boolean}
       */
      public Boolean getUpdateTimeStamp();

      /**
       * Retrieves the version that the file for copying has to be in order for it to be copied over.
       * @return a {@link String}value of the <code>fileVersion</code> attribute
       */
      public String getFileVersion();
      
      /**
       * Retrieves the flag for retaining the permissions from the original/previous file to the new file
       * @return a {@link Boolean}value of the <code>retainPermissions</code> attribute
       */
      public Boolean getRetainPersmission();
      
      /**
       * Retrieves the string value checksum.
       * @return a {@link String} value of the <code>checksum</code> attribute
       */
      public String getShaolue();
      
      /**
       * Whether the existing content is backed up into a zip before unzipping; may be null when
       * unset.
       */
      public Boolean getBackupInZipFlag();
    }

    /**
     * This represents a "make" element
     *
     */
    public interface Make {
      /**
       * Retrieves the execute order of the make directive among all the other actions in the patch.
       * @return {@link double} a non-negative decimal value for the execute order.
       */
      public double getOrder();
      
      /**
       * Retrieves the value of the ChangeDir directive. This represents the target on which the make operation is being done
       * @return a {@link String} value of the <code>changedir</code> property
       */
      public String getChangeDir();
      
      /**
       * Retrieves the value of the Makefile directive. This represents the patch specific makefile file name
       * @return a {@link String} value of the <code>makefile</code> property
       */
      public String getMakeFile();
      
      /**
       * Retrieves the make target of the action.
       * @return a {@link String} value of the <code>maketarget</code> property
       */
      public String getMakeTarget();
    }

    /**
     * This represents the Portal element
     */
    public interface Portal {

      /**
       * Retrieves the execute order of the Portal directive among all the other actions in the patch.
       * @return {@link double} a non-negative decimal value for the execute order.
       */
      public double getOrder();
      
      /**
       * Retrieves the value for "Patchname" attribute of the Readme element
       * @return a {@link String} value of the "Patchname" attribute
       */
      public String getPatchName();
    }

    /**
     * This represents the Hotpatch Element
     */
    public interface Hotpatch {
      
      /**
       * Retrieves the minimum version of the jvms that are supported to run the hotpatch.
       * @return a {@link String} value of the "name" attribute
       */
      public String getName();
      
      /**
       * Retrieves the object name of the class for apply and rollback 
       */
      public String getObjectName();
      
      /**
       * Retrieves the method into which the classes needs to be redefined
       * @return a {@link String} value of the "modifiedfunction" attribute
       */
      public String getModifiedFunction();
      
      /**
       * Retrieves the filename that needs to be redefined
       * @return a {@link String} value of the "filename" attribute
       */
      public String getFileName();
      
      /**
       * Retrieves the path from where the hotpatch has to be applied.The path could be the jar file to retrieve the classfiles
       * @return a {@link String} value of the "path" attribute
       */
      public String getPath();
      
     /**
      * Retrieves the makemetaparams. These are the parameters that need to be passed to the makemetafile.
      */
      public String getMkpatchParam();
    }

    /**
     * The Sqlproc element is used to specify which packages/procedures/functions/triggers 
     * have to be a part of the patch.<br>
     * <br>
     * The packges/procedures have to be part of the patch, so that during apply the objects
     * that need to be applied will be replaced with the content from the Packages/procedures
     * <br>
     * These objects will be backed up prior to replacing them so that the rollback of the patch can be performed.
     */
    public interface Sqlproc {
      /**
       * Retrieves the execute order of the Sql directive among all the other actions in the patch.
       * @return {@link double} a non-negative decimal value for the execute order.
       */
      public double getOrder();
      
      /**
       * Retrieves the name of the action. An arbitrary value for display purposes.
       * @return a {@link String} value of the "name" attribute
       */
      public String getName();
      
      /**
       * Retrieves the objectname of the packages/procedures/functions that needs to be a part of the patch.
       * Packages/procedures could be a collection of packages and procedures. If so, this value would contain the
       * relative path of the package/procedure file.
       * @return a {@link String} value of the "filepath" attribute
       */
      public String getFilePath();
      
      /**
       *  Retrieves the list of procedures need to be touched/compiled once the objects are applied to the db
       * @return a {@link String} value of the "proctouchedlist" attribute
       */
      public String getProcTouchedList();
      
      /**
       * Whether the replaced database objects are backed up into a zip; may be null when unset.
       */
      public Boolean getBackupInZipFlag();
    }

    /**
     * Represents a unified element that combines all the behavior of Component.sqlfile, Component.oneway sqlfile.
     * <br> 
     * For Component.sqlfile, "apply" and "rollback" must be set to true.
     * <br>
     * For Component.Oneway sqlfile, "apply" must be set to true and rollback must be set to false.
     */
    public interface Sql {
      /**
       * Retrieves the execute order of the Sql directive among all the other actions in the patch.
       * @return {@link double} a non-negative decimal value for the execute order.
       */
      public double getOrder();
      
      /**
       * Retrieves the name of the action. An arbitrary value for display purposes.
       * @return a {@link String} value of the "name" attribute
       */
      public String getName();
      
      /**
       * Retrieves the path of sql file.
       * <br>
       * @return a {@link String} value of the "filepath" attribute
       */
      public String getFilePath();
      
      /**
       * Retrieves the value of "apply" flag. Boolean value which is set to true would indicate that the sql
       * file needs to be applied as a part of the  patch.
       * @return a {@link Boolean} value of the "apply" attribute
       */
      public Boolean getApply();
      
      /**
       * Retrieves the value of "rollback" flag. Boolean value which is set to true would indicate that the sql
       * file needs to be executed as a part of the  patch rollback.
       * @return a {@link Boolean} value of the "rollback" attribute
       */
      public Boolean getRollback();
      
      /**
       * Whether a backup is taken into a zip before the SQL file runs; may be null when unset.
       */
      public Boolean getBackupInZipFlag();
    }

    /**
     * This represents the following:
     * <ul>
     *   <li>atgreplaceconfig</li>
     *   <li>atgmergeconfig</li>
     * </ul>
     *
     */
    public interface StringSubs {
      
      /** Retrieves the config file name*/
      public String getConfig();
      
      /**
       * Retrieves the name of the schema on which the inserts represented by the statements are to be applied on
       */
      public String getSchema();
    }
  }
}
