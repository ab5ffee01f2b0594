package oracle.glcm.opatch.common.api.install;

import java.io.File;
import java.util.List;
import java.util.Map;

import oracle.glcm.opatch.common.api.ComponentCheckResult;

/**
 * A model interface for an entry in the Oracle Centralized Inventory.
 * 
 *
 */
public interface InventoryComponentInfo
  extends ComponentInfo
{
  /**
   * The amount of processing required for a component.
   */
  public enum Action
  {
    /** 
     * The amount of processing required for a component affected 
     * by a patch.  This included backup and restore operations.
     */
    PATCH,
    
    /**
     * This component is adding files, or updating the file list only.
     */
    ADD,
    
    /**
     * This component is removing files, or updating the file list only.
     */
    REMOVE;
    
    /**
     * Enum constants are singletons, so identity comparison is exact. These three predicates are
     * mutually exclusive. Only PATCH implies backup and restore work. ADD and REMOVE only change
     * files or the file list, so code deciding whether to take backups should test isPatch rather
     * than the absence of the other two. The factory's four-argument getInventoryComponentInfo
     * passes a ref count of 0 with whichever action is given.
     */
    public boolean isPatch()
    {
      return (this == PATCH);
    }
    
    /**
     * True for components that add files or update the file list only.
     */
    public boolean isAdd()
    {
      return (this == ADD);
    }

    /**
     * True for components that remove files or update the file list only.
     */
    public boolean isRemove()
    {
      return (this == REMOVE);
    }
  }
  
  /**
   * Gets a component check result corresponding to this component
   * @return the component check result.
   */
  ComponentCheckResult getComponentCheckResult();

  /**
   * Sets the check result in this component.
   * @param checkResult the result of a checkComponents 
   * prerequisite check.
   */
  void setComponentCheckResult(ComponentCheckResult checkResult);
  
  /**
   * Get the affected files.  The affected files return a list
   * of affected filenames.  Additional information about the affected
   * files may be obtained.
   * @see FileState
   * @return all affected files, no matter what their file state.
   * 
   */
  Map<FileState,List<File>> getAffectedFiles();
  
  /**
   * Adds an affected file to the map
   * @param file the affected file to add.
   * @param state the file state of the file.
   */
  void addAffectedFile(FileState state, File file);

  /**
   * Get a map of the backup files for all files in the component.
   * The map is keyed on original file name, the value is
   * the backup file name.
   * For patch file backup locations, call
   * the {@link PatchInfo#getAffectedFiles()} method
   * on the patch being applied.
   * @return the map of backup files.
   */
  Map<File,File> getBackupFiles();
  
  /**
   * Add a backup file to the backup file map
   * @param file the original file.
   * @param backupFile the backup of the original file.
   */
  void addBackupFile(File file, File backupFile);

  /**
   * @return the action that is required for this component.
   * @see Action
   */
  Action getAction();
  
  /**
   * Set the action to be taken for this component.
   * @param action the ation to set for this component.
   * @see Action
   */
  void setAction(Action action);
}
