// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.ide.adapters.cloud.api.plugin;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** The SDK's errors; their messages are in {@link oracle.cloud.adapter.CloudAdapterResourceBundle}. */
public enum CloudAdapterErrorCode implements ErrorCode {
    ERR_APPLICATION_ERROR("CLOUD-0001"),
    ERR_HOST_UNREACHABLE("CLOUD-0002"),
    ERR_PARSING_ERROR("CLOUD-0003"),
    ERR_VERSION_FORMAT("CLOUD-0004"),
    ERR_REGISTRATION("CLOUD-0005"),
    ERR_DEPLOYMENT_FORMAT("CLOUD-0006"),
    ERR_MISSING_DEPLOYMENTCONFIG("CLOUD-0007"),
    ERR_SCAN_FAILED("CLOUD-0008"),
    ERR_OMCS_CONNECTIVITY("CLOUD-0009");

    public static final String BUNDLE = "oracle.cloud.adapter.CloudAdapterResourceBundle";

    private final String code;

    CloudAdapterErrorCode(String code) {
        this.code = code;
    }

    @Override
    public String getErrorCode() {
        return code;
    }

    @Override
    public String getMessageId() {
        return name();
    }

    @Override
    public String getResourceBundle() {
        return BUNDLE;
    }

    /** @return the message of the id in the bundle, formatted with the arguments; the id if there is none. */
    public static String getLocalizedMessage(String bundle, String messageId, Object[] args) {
        String pattern;
        try {
            pattern = ResourceBundle.getBundle(bundle, Locale.getDefault()).getString(messageId);
        } catch (MissingResourceException e) {
            pattern = messageId;
        }
        return args == null ? pattern : MessageFormat.format(pattern, args);
    }
}
