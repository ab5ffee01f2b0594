/*
 * Reads the Java version, home and vendor from the running JVM's system properties, normalizes the
 * home and vendor, and stores four values in the object store of the task's namespace. A home
 * ending in "jre" is replaced by its parent directory, and the last segment of the home path
 * becomes the directory name.
 */
package com.oracle.cie.wizard.silent.tasks;

import com.oracle.cie.wizard.tasks.TaskDescription;
import com.oracle.cie.wizard.tasks.TaskExecutionException;

import java.io.File;
import java.util.logging.Level;

@TaskDescription(
    name = "detectJDK")
public class DetectJdkTask
  extends AbstractSilentTask
{

  @Override
  public void execute() throws TaskExecutionException
  {

    String javaVersion = System.getProperty("java.version");
    String javaHome = System.getProperty("java.home");
    String javaVendor = System.getProperty("java.vendor");
    
    // Only the vendor's first word is kept; for example, "Foo Bar Inc." becomes "Foo".
    if(javaVendor.indexOf(' ') != -1)
    {
      javaVendor = javaVendor.substring(0,javaVendor.indexOf(' '));
    }
    
    // This check runs after trimming, so it matches the vendor's first word, which is then
    // replaced by a fixed abbreviation.
    if (javaVendor.equals("Hewlett-Packard")){
      javaVendor = "HP";
    }

    // The check ignores letter case, so /opt/jdk/jre and /opt/jdk/JRE both become /opt/jdk.
    if (javaHome.substring(javaHome.length() - 3).equalsIgnoreCase("jre"))
    {
      javaHome = javaHome.substring(0, javaHome.lastIndexOf(File.separator));
    }

    // This keeps the last path segment; for example, /opt/jdk gives "jdk".
    String javaDirectory = javaHome.substring(javaHome
      .lastIndexOf(File.separator) + 1);

    if (_logger.isLoggable(Level.FINER))
    {
        _logger.finer("Setting Java Variables:");
        _logger.finer("JAVA_HOME=" + javaHome);
        _logger.finer("JDKDirectory=" + javaDirectory);
        _logger.finer("JDKVersion=" + javaVersion);
        _logger.finer("JAVA_VENDOR=" + javaVendor);
    }

    // These four fixed keys are overwritten on each run.
    _context.storeObject(_namespace, "JAVA_HOME", javaHome);
    _context.storeObject(_namespace, "JDKDirectory", javaDirectory);
    _context.storeObject(_namespace, "JDKVersion", javaVersion);
    _context.storeObject(_namespace, "JAVA_VENDOR", javaVendor);

  }

}
