package oracle.patchcore.adechangeset;

import java.io.File;

import oracle.antcore.AntContext;
import oracle.patchcore.ImpactEvents;

/**
 * Blocks project-level jazn-data.xml files, meaning those with a .jpr in some directory above
 * them, and reports each one to the listener.
 */
class NoShipFilter {
  private final AntContext ac;
  private final ImpactEvents listener;
  
  public NoShipFilter(AntContext ac, ImpactEvents listener) {
    this.ac = ac;
    this.listener = listener;
  }
  
  /**
   * Returns true when the file may ship, and false only for a project-level jazn-data.xml.
   */
  public boolean isFiltered(File file ) {
    if (file.getName().equals("jazn-data.xml") 
        && isProjectLevelFile(file)) {
      listener.nonShipFile(file);         
      return false;
    }
    return true;
  }
  
  private boolean isProjectLevelFile(File file) {
    try {
      // just determining whether there is a .jpr in a directory above
      // the jazn-data.xml indicating that this is a project level file
      // and thus should not be shipped
      getParent(file.getParentFile(), ".jpr");
      return true;
    } catch (Exception e) {
      // Any failure counts as "not project level": no .jpr up to the root, or a missing parent.
      return false;
    }
  }
  
  private File getParent(File file, String discriminator) throws Exception {
      if (file.isDirectory()) {
        for (File content : file.listFiles()) {
          if (content.getName().endsWith(discriminator)) {
            return content;
          }
        }
      } else {
        throw new Exception("BuildNodeIterator searching non-directory File:  " +
                            file);
      }
      if (file.getParentFile() == null) {
        throw new Exception();
      }
      return getParent(file.getParentFile(), discriminator);
    }
  }
