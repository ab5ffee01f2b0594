package oracle.deps;

import java.io.File;

/**
 * Callback given the jar file and the related checksum, MAR, or resource files.
 */
public interface JarCallback
{
  void execute(File jar, File checksum);
  void executeMar(File mar, File props);
  void executeSoaResource(File bip, File jar);
}
