package oracle.glcm.opatch.common.api.install;

import java.io.File;
import java.util.Map;

/**
 * Patch component information
 * 
 *
 */
public interface PatchComponentInfo
  extends ComponentInfo
{
  /**
   * Get a map of the patch files contained in this patch 
   * component.  The map is keyed on the patch file's absolute 
   * path.  The value is the patch file's relative path.
   * @return the map of patch files.
   */
  Map<File,File> getPatchFiles();
}
