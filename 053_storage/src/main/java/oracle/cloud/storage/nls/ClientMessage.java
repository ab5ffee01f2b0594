/*
 * Builds the client's messages. Each public method passes its message ID and arguments to format,
 * which looks up the pattern in the bundle for the default locale and puts the ID in front, so
 * logs and exceptions carry a stable code.
 */
package oracle.cloud.storage.nls;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * The client's messages, as "ID: text" in the default locale's {@link ClientMessageBundle}.
 */
public final class ClientMessage implements ClientMessageID {

    private ClientMessage() {
    }

    private static String format(final String id, final Object... args) {
        // The bundle is fetched on every call; ResourceBundle caches loaded bundles, and a key
        // missing from the bundle throws MissingResourceException.
        ResourceBundle bundle = ResourceBundle.getBundle(ClientMessageBundle.class.getName());
        // MessageFormat fills {0}, {1} from args in order, so for noSuchObject the key is {0} and
        // the container is {1}. A single quote in a pattern is treated as quoting.
        return id + ": " + MessageFormat.format(bundle.getString(id), args);
    }

    public static String systemError() {
        return format(SYSTEM_ERROR);
    }

    /** An unexpected answer from the service: its status and its body. */
    public static String systemError(final String status, final String message) {
        return format(UNEXPECTED_RESPONSE, status, message);
    }

    public static String noSuchContainer(final String container) {
        return format(NO_SUCH_CONTAINER, container);
    }

    public static String noSuchObject(final String key, final String container) {
        return format(NO_SUCH_OBJECT, key, container);
    }

    public static String containerNotEmpty(final String container) {
        return format(CONTAINER_NOT_EMPTY, container);
    }

    public static String inboundResponse() {
        return format(INBOUND_RESPONSE);
    }

    public static String outboundRequest() {
        return format(OUTBOUND_REQUEST);
    }

    public static String invalidContainerNameCharacter(final String container) {
        return format(INVALID_CONTAINER_NAME_CHARACTER, container);
    }

    public static String invalidContainerNameLength(final String container) {
        return format(INVALID_CONTAINER_NAME_LENGTH, container);
    }
}
