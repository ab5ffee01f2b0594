package com.oracle.cie.nextgen.launcher;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Extracts a disk (the entries under "Disk&lt;n&gt;/") of a self-extracting installer archive.
 */
public class SelfExtract
{
  private static final Logger _logger = Logger.getLogger(SelfExtract.class.getName());

  private SelfExtract()
  {
  }

  /**
   * Extracts the entries of the archive whose names start with <code>entry</code> into
   * <code>destDir</code>, keeping their paths.
   *
   * @return true when the archive holds the entry and everything under it was written
   */
  public static boolean extract(String archive, String destDir, String entry) throws IOException
  {
    // The path is made canonical, so the startsWith check below compares against a real path.
    Path dest = new File(destDir).getCanonicalFile().toPath();
    int count = 0;
    try (ZipFile zip = new ZipFile(archive))
    {
      Enumeration<? extends ZipEntry> entries = zip.entries();
      while (entries.hasMoreElements())
      {
        ZipEntry ze = entries.nextElement();
        // This is a plain prefix match: pass "Disk1/" with the slash, or entries under Disk10/
        // match too.
        if (!ze.getName().startsWith(entry))
          continue;
        Path target = dest.resolve(ze.getName()).normalize();
        // An entry that resolves outside dest stops the extraction; entries written before it
        // stay.
        if (!target.startsWith(dest))
        {
          _logger.severe("Entry outside of the extract location: " + ze.getName());
          return false;
        }
        if (ze.isDirectory())
        {
          Files.createDirectories(target);
        }
        else
        {
          Files.createDirectories(target.getParent());
          try (InputStream in = zip.getInputStream(ze))
          {
            Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
          }
        }
        count++;
      }
    }
    _logger.finer("Extracted " + count + " entries of " + entry + " from " + archive);
    // An archive without the entry gives false, not an exception.
    return count > 0;
  }
}
