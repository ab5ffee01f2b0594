// Stand-in for the UI framework runtime (oracle.adf.share.common.util), so that 034_oracle runs here.
package oracle.adf.share.common.util;

/** Finds the server platform support of the host. */
public class AdfPlatformFactoryResolver {
  /** What the host tells about itself; outside a server, system properties answer. */
  public static class AdfServerPlatformSupport {
    public String getCommonComponentsHome() {
      return System.getProperty("oracle.jrf.commonComponentsHome");
    }
  }

  public static AdfServerPlatformSupport getAdfServerPlatformSupport() {
    return new AdfServerPlatformSupport();
  }
}
