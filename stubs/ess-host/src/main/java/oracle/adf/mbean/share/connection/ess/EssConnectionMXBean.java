// Stand-in for the application framework configuration, so that 041_scheduler runs here.
package oracle.adf.mbean.share.connection.ess;

public class EssConnectionMXBean {
}
