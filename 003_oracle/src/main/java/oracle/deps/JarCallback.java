package oracle.deps;

import java.io.File;

/**
 * Callback given a project's source directory and the target file of one of its jar, MAR or
 * SOA resource profiles.
 */
public interface JarCallback
{
  void execute(File srcDir, File jarTarget);
  void executeMar(File srcDir, File marTarget);
  void executeSoaResource(File srcDir, File target);
}
