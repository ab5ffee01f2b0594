// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.ide.adapters.cloud.api.plugin;

/** An error of the SDK: its code and the message it reads from a resource bundle. */
public interface ErrorCode {
    String getErrorCode();

    String getMessageId();

    /** @return the base name of the bundle holding the message. */
    String getResourceBundle();
}
