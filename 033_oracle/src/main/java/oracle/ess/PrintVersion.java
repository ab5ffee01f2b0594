/*
 * Command-line entry point that prints a banner holding the release version, build, build time and
 * schema version, each read by its property key from VersionUtils.
 */
package oracle.ess;

import oracle.as.scheduler.core.VersionUtils;

public class PrintVersion {

  public PrintVersion() {
    super();
  }

  public static void main(String[] args) {
    System.out.println("");
    System.out.println("********** Oracle Enterprise Scheduler **********");
    System.out.println("Release Version: " + VersionUtils.getPropertyValue("oracle-ess-ReleaseVersion"));
    System.out.println("Build:           " + VersionUtils.getPropertyValue("oracle-ess-Build"));
    System.out.println("Build Time:      " + VersionUtils.getPropertyValue("oracle-ess-BuildTime"));
    System.out.println("Schema Version:  " + VersionUtils.getPropertyValue("oracle-ess-SchemaVersion"));
    System.out.println("*************************************************");
    System.out.println("");
  }
}
