package oracle.patchcore;

import java.io.File;

/**
 * Generates a web catalog diff for the given files.
 */
public interface BIPCatalogUtilIntf
{
  /**
   * Writes the diff for filesToBuild into destinationDir.
   */
  public void generateTeldeLinDiff(File destinationDir, Iterable<File> filesToBuild) throws Exception;
}
