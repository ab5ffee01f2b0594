// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.internal;

/** Repository switches named by system properties. */
public class MDSProperties {
  /** Whether a failed transaction key fails the operation (oracle.mds.transactionKeyFailure). */
  public static boolean getIsTransactionKeyFailureEnabled() {
    return Boolean.getBoolean("oracle.mds.transactionKeyFailure");
  }
}
