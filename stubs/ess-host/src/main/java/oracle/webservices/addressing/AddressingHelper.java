// Stand-in for the web services stack, so that 041_scheduler runs here.
package oracle.webservices.addressing;

import java.util.Map;
import java.util.UUID;

/** Sets the WS-Addressing properties of an outgoing message in its request properties. */
public final class AddressingHelper {
    public static final String OUTGOING_ACTION = "oracle.webservices.addressing.outgoing.action";
    public static final String OUTGOING_TO = "oracle.webservices.addressing.outgoing.to";
    public static final String OUTGOING_RELATES_TO = "oracle.webservices.addressing.outgoing.relatesTo";

    private AddressingHelper() {
    }

    /** @return a new message id: "urn:uuid:" and a random UUID */
    public static String generateNewMessageId() {
        return "urn:uuid:" + UUID.randomUUID();
    }

    public static void setOutgoingAction(Map<String, Object> properties, String action) {
        properties.put(OUTGOING_ACTION, action);
    }

    public static void setOutgoingToAddress(Map<String, Object> properties, String address) {
        properties.put(OUTGOING_TO, address);
    }

    /** Adds an id the outgoing message relates to; ids set before stay, separated by a space. */
    public static void setOutgoingRelatesToMessageId(Map<String, Object> properties, String messageId) {
        Object before = properties.get(OUTGOING_RELATES_TO);
        properties.put(OUTGOING_RELATES_TO, before == null ? messageId : before + " " + messageId);
    }
}
