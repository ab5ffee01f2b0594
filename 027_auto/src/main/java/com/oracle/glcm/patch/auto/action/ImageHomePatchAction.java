/*
 * Zips every regular file under a home target into the file named by the session's image location.
 * It runs during finalize_binary_patching, and only when create-image is on. Any failure comes
 * back inside the PatchActionResult instead of being thrown.
 */
package com.oracle.glcm.patch.auto.action;

import com.oracle.glcm.patch.auto.OPatchAutoException;
import com.oracle.glcm.patch.auto.lifecycle.Goal;
import com.oracle.glcm.patch.auto.lifecycle.OfflinePhase;
import com.oracle.glcm.patch.auto.product.ProductSupportManager;
import com.oracle.glcm.patch.auto.session.PatchTarget;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * With create-image, makes an image (a zip of the patched home) at the image location once the
 * home is patched.
 */
public class ImageHomePatchAction extends CommonPatchAction
{
  public ImageHomePatchAction()
  {
    super(new Goal[] { OfflinePhase.Goal.finalize_binary_patching });
  }

  public Set<String> getSupportedProductTypes()
  {
    Set<String> types = new LinkedHashSet<String>();
    types.add(ProductSupportManager.getDefaultProductType().getType());
    return types;
  }

  public boolean isActionRequired(PatchTarget patchTarget)
  {
    // Targets that are not homes are skipped even with create-image on.
    return getPatchSession().isCreateImageEnabled() && patchTarget.isHome();
  }

  public PatchActionResult execute(PatchTarget patchTarget)
  {
    try
    {
      String image = getPatchSession().getImageLocation();
      if (image == null || image.trim().isEmpty()) {
        // A null or blank location fails with code 70004, which the catch below turns into a
        // failed result.
        throw new OPatchAutoException("70004");
      }
      Path home = new File(patchTarget.getHome().getLocation()).toPath();
      try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(image));
           Stream<Path> files = Files.walk(home))
      {
        // Directories get no entries of their own, so empty directories are absent from the image.
        for (Path p : (Iterable<Path>) files::iterator) {
          if (Files.isRegularFile(p)) {
            // Entry names are relative to the home and use forward slashes; for example, home
            // /u01/h and file /u01/h/lib/a.jar give lib/a.jar.
            zip.putNextEntry(new ZipEntry(home.relativize(p).toString().replace('\\', '/')));
            Files.copy(p, zip);
            zip.closeEntry();
          }
        }
      }
    }
    catch (OPatchAutoException | IOException e)
    {
      return new PatchActionResult(e);
    }
    return new PatchActionResult();
  }
}
