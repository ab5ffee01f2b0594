/*
 * Implements the parts of ProductSupport that need no product knowledge: cached product types,
 * session and plan checks, and home operations done with plain file moves and copies. Applying a
 * clone or a zipped image first renames the current home to the backup path and then rebuilds the
 * freed home path. Rollback deletes the current home and renames the original into its place.
 * Subclasses supply loadProductTypes and the remaining interface methods.
 */
package com.oracle.glcm.patch.auto.product;

import com.oracle.glcm.patch.auto.OPatchAutoException;
import com.oracle.glcm.patch.auto.OPatchAutoOption;
import com.oracle.glcm.patch.auto.OPatchAutoOptions;
import com.oracle.glcm.patch.auto.session.PatchSession;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Set;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Base of the product supports: the checks every session gets, and home cloning done on the file
 * system (a clone is a copy; swapping a home in moves the old one to the backup location).
 */
public abstract class CommonProductSupport implements ProductSupport
{
  private Set<ProductType> productTypes;

  protected abstract Set<ProductType> loadProductTypes();

  /**
   * Caches the types after the first load, and is synchronized so concurrent first calls load only
   * once. A null load result is not cached, so the next call loads again.
   */
  public synchronized Set<ProductType> getProductTypes()
  {
    if (productTypes == null) {
      productTypes = loadProductTypes();
    }
    return productTypes;
  }

  public String getPatchPlanDescription(String patchPlan)
  {
    return patchPlan;
  }

  /**
   * Every option must be valid (required ones set, paths present).
   */
  public void validatePatchSession(PatchSession patchSession) throws OPatchAutoException
  {
    patchSession.getOptions().validate();
  }

  /**
   * A patch plan, when given, must be one of this product's.
   */
  public void updateOptions(OPatchAutoOptions options) throws OPatchAutoException
  {
    OPatchAutoOption plan = options.getOption("patch.plan");
    // An unset plan passes. A set plan that is not in getPatchPlans fails with 70014, which
    // carries the value and the allowed set.
    if (plan.hasValue() && !getPatchPlans().contains(plan.getValue())) {
      throw new OPatchAutoException("70014", plan.getValue(), getPatchPlans());
    }
  }

  public void cloneHome(File sourceHome, File destHome) throws OPatchAutoException
  {
    if (destHome.exists()) {
      throw new OPatchAutoException("70015", destHome);
    }
    copyTree(sourceHome.toPath(), destHome.toPath());
  }

  public void applyClonedHome(File clonedHome, File destHome, File backupHome, String invPtrLoc) throws OPatchAutoException
  {
    // The move frees destHome, so copyTree rebuilds it from the clone, and the clone stays where
    // it was.
    moveToBackup(destHome, backupHome);
    copyTree(clonedHome.toPath(), destHome.toPath());
  }

  /**
   * The image is a zip of a home.
   */
  public void applyHomeImage(File imageFile, File destHome, File backupHome, String invPtrLoc) throws OPatchAutoException
  {
    // From here on, a failed extraction leaves the original at backupHome and a partly filled
    // destHome.
    moveToBackup(destHome, backupHome);
    try (ZipInputStream zip = new ZipInputStream(new FileInputStream(imageFile)))
    {
      for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
        // For example, an entry named ../x normalizes to a sibling of the home, fails the check
        // below and aborts with 70016.
        Path to = destHome.toPath().resolve(e.getName()).normalize();
        if (!to.startsWith(destHome.toPath())) {
          throw new IOException("Entry " + e.getName() + " lies outside the home");
        }
        if (e.isDirectory()) {
          Files.createDirectories(to);
        } else {
          // File entries create their parents too, since a zip need not list directory entries
          // before their files.
          Files.createDirectories(to.getParent());
          Files.copy(zip, to, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
    catch (IOException e)
    {
      throw new OPatchAutoException("70016", e, imageFile, destHome);
    }
  }

  public void rollbackToOriginalHome(File currentHome, File originalHome, String invPtrLoc) throws OPatchAutoException
  {
    // The original is checked before anything is deleted, so a missing original leaves the current
    // home untouched.
    if (!originalHome.isDirectory()) {
      throw new OPatchAutoException("70017", originalHome);
    }
    deleteTree(currentHome);
    if (!originalHome.renameTo(currentHome)) {
      throw new OPatchAutoException("70016", originalHome, currentHome);
    }
  }

  private static void moveToBackup(File home, File backup) throws OPatchAutoException
  {
    if (backup.exists()) {
      throw new OPatchAutoException("70015", backup);
    }
    backup.getAbsoluteFile().getParentFile().mkdirs();
    if (!home.renameTo(backup)) {
      throw new OPatchAutoException("70016", home, backup);
    }
  }

  private static void copyTree(Path from, Path to) throws OPatchAutoException
  {
    try (Stream<Path> files = Files.walk(from))
    {
      for (Path p : (Iterable<Path>) files::iterator) {
        // For the walk root the relative path is empty, so the root maps to the destination root,
        // which is created first.
        Path t = to.resolve(from.relativize(p).toString());
        // Files.walk yields a directory before its contents, so each file's parent exists by the
        // time the file is copied.
        if (Files.isDirectory(p)) {
          Files.createDirectories(t);
        } else {
          Files.copy(p, t, StandardCopyOption.COPY_ATTRIBUTES);
        }
      }
    }
    catch (IOException e)
    {
      throw new OPatchAutoException("70016", e, from, to);
    }
  }

  private static void deleteTree(File f)
  {
    // A symbolic link is not listed, so only the link is removed and its target stays, as the
    // rollback test checks. Failures of delete are ignored.
    File[] kids = Files.isSymbolicLink(f.toPath()) ? null : f.listFiles();
    if (kids != null) {
      for (File k : kids) {
        deleteTree(k);
      }
    }
    f.delete();
  }
}
