package com.oracle.cie.nextgen.launcher;

import com.oracle.cie.common.util.StringUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.logging.Logger;

/**
 * Copies the installer's own files from the distribution (Disk1) to the scratch location, so
 * that the installer runs from there: each bootstrap component (a path relative to Disk1, from
 * launcher.properties) goes to &lt;scratch&gt;/oui/&lt;its name&gt;.
 */
public class BootStrap
{
  private static final Logger _logger = Logger.getLogger(BootStrap.class.getName());

  private final String _scratchLoc;
  private final long _sizeMB;
  private final boolean _bPreInstallEnv;
  private final String _timeLogLoc;
  private final boolean _bPrintTime;
  private final boolean _bNoBootStrap;
  private final String _components;
  private final String _disk1Loc;

  /**
   * @param launcherBootstrapProp comma-separated components (oracle.launcher.bootstrap)
   * @param launcherBootstrapPlatformProp the platform's components, used instead when set
   */
  public BootStrap(String scratchLoc, long sizeMB, boolean bPreInstallEnv, String timeLogLoc,
      boolean bPrintTime, boolean bNoBootStrap, String launcherBootstrapProp,
      String launcherBootstrapPlatformProp, String disk1Loc)
  {
    _scratchLoc = scratchLoc;
    _sizeMB = sizeMB;
    _bPreInstallEnv = bPreInstallEnv;
    _timeLogLoc = timeLogLoc;
    _bPrintTime = bPrintTime;
    _bNoBootStrap = bNoBootStrap;
    // When the platform property is set, it replaces the general list instead of adding to it.
    _components = !StringUtil.isNullOrEmpty(launcherBootstrapPlatformProp, true)
        ? launcherBootstrapPlatformProp : launcherBootstrapProp;
    _disk1Loc = disk1Loc;
  }

  /**
   * @return the components that are bootstrapped, comma-separated (empty for none)
   */
  public String getBootstrapComponentsList()
  {
    // The field is null when neither property was given; an empty string is returned then, because
    // callers split the result.
    return _components == null ? "" : _components.trim();
  }

  /**
   * Copies the components to the scratch location.
   *
   * @return false when there is not enough space or a component can't be copied
   */
  public boolean doBootStrap()
  {
    long start = System.currentTimeMillis();
    // A skip counts as success, so a run with nobootstrap or outside the pre-install environment
    // carries on.
    if (_bNoBootStrap || !_bPreInstallEnv)
    {
      _logger.finer("Bootstrap skipped: nobootStrap=" + _bNoBootStrap + " preInstallEnv=" + _bPreInstallEnv);
      return true;
    }

    // Free space is checked before any copy, so a shortage leaves the scratch location untouched.
    String msg = checkFreeSpace(_scratchLoc, _sizeMB, "S_BAD_FREESPACE_BOOTSTRAP");
    if (msg != null)
    {
      LogUtils.print_error(msg);
      return false;
    }

    File ouiDir = new File(_scratchLoc, Launcher.OUI_DIR_NAME);
    // " a.jar, ,lib/x " gives a.jar and lib/x. Empty pieces are skipped, so an empty list copies
    // nothing and returns true.
    for (String component : getBootstrapComponentsList().split(","))
    {
      component = component.trim();
      if (component.isEmpty())
        continue;
      // Only the last name is kept: lib/x.jar lands at oui/x.jar. Two components with the same
      // last name overwrite one another.
      File src = new File(_disk1Loc, component);
      if (!src.exists())
      {
        // A missing component stops the bootstrap at that point; components already copied stay.
        LogUtils.print_error("S_BOOTSTRAP_COMPONENT_MISSING", src.getPath());
        return false;
      }
      try
      {
        copy(src.toPath(), new File(ouiDir, src.getName()).toPath());
      }
      catch (IOException e)
      {
        LogUtils.print_error("S_BOOTSTRAP_COPY_FAILED", src.getPath(), e.getMessage());
        return false;
      }
      _logger.fine("Bootstrapped " + src + " into " + ouiDir);
    }

    // The time is appended to the log. A write failure only warns, and the bootstrap still
    // succeeds.
    if (_bPrintTime && _timeLogLoc != null)
    {
      try (PrintWriter pw = new PrintWriter(new FileWriter(_timeLogLoc, true)))
      {
        pw.println("Bootstrap: " + (System.currentTimeMillis() - start) + " ms");
      }
      catch (IOException e)
      {
        _logger.warning("Cannot write time log " + _timeLogLoc + ": " + e.getMessage());
      }
    }
    return true;
  }

  /**
   * This also copies a single file. walkFileTree then visits only src, relativize gives an empty
   * path, and the target is dest itself.
   */
  private static void copy(final Path src, final Path dest) throws IOException
  {
    Files.walkFileTree(src, new SimpleFileVisitor<Path>()
    {
      @Override
      public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException
      {
        // The relative part is passed as a string, so it need not belong to dest's file system.
        Files.createDirectories(dest.resolve(src.relativize(dir).toString()));
        return FileVisitResult.CONTINUE;
      }

      @Override
      public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException
      {
        Path target = dest.resolve(src.relativize(file).toString());
        Files.createDirectories(target.getParent());
        // COPY_ATTRIBUTES carries the last-modified time over, and other attributes where the
        // platform supports them.
        Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
        return FileVisitResult.CONTINUE;
      }
    });
  }

  /**
   * @param dir the directory that needs the space
   * @param requiredMB the space needed, in megabytes
   * @param msgKey the message that tells the shortage, with {0} the directory, {1} the MB
   *          needed and {2} the MB free
   * @return the message when there is less free space than needed, else null
   */
  public static String checkFreeSpace(String dir, long requiredMB, String msgKey)
  {
    // Bytes become whole megabytes, rounded down: 1,572,864 bytes (1.5 MB) gives 1.
    long freeMB = PlatformHelper.getDiskFree(dir) / (1024 * 1024);
    _logger.finer("checkFreeSpace: dir=" + dir + " required=" + requiredMB + "MB free=" + freeMB + "MB");
    if (freeMB < requiredMB)
      return NLS.get_mesg(msgKey, dir, Long.toString(requiredMB), Long.toString(freeMB));
    return null;
  }
}
