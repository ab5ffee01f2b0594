package oracle.glcm.opatch.common.api;

import java.util.List;

/**
 * Expected checksums of the files a patch deploys, used to validate its actions.
 */
public interface PatchChecksum {
  
  /**
   * <br>
   * A list file objects, each of which represent a file that is being deployed by the patch.
   * <br>
   */
  public List<File> getFiles();

  /**
   * One deployed file; its path is relative to the home directory.
   */
  public interface File {
    
    /**
     * The path of the file that is being deployed by the patch to the environment.
     * This path is a relative path rooted at the home directory in question.
     */
    public java.lang.String getPath();

    /**
     * The check sum of the file represented by this patch checksum element.  It is this
     * value that shall be used to validate the processing of the associated actions.
     */
    public java.lang.String getCheckSum();

    /**
     * The name of the application that uses this file.
     */
    public java.lang.String getAppDir();
  }
}
