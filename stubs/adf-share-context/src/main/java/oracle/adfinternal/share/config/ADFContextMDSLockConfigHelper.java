// Stand-in for the UI framework runtime (oracle.adfinternal.share.config), so that 034_oracle runs here.
package oracle.adfinternal.share.config;

/** A repository config helper that can run the session under a session lock. */
public interface ADFContextMDSLockConfigHelper {
}
