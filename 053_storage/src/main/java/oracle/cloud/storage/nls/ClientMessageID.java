/*
 * Holds the message IDs as constants. ClientMessage implements this interface so it can use them
 * unqualified, and each ID is both the bundle key and the prefix of the formatted text.
 */
package oracle.cloud.storage.nls;

/**
 * The keys of the client's messages in {@link ClientMessageBundle}.
 */
public interface ClientMessageID {

    String SYSTEM_ERROR = "OPC-OCSS-10001";
    String UNEXPECTED_RESPONSE = "OPC-OCSS-10002";
    String NO_SUCH_CONTAINER = "OPC-OCSS-10003";
    String NO_SUCH_OBJECT = "OPC-OCSS-10004";
    String CONTAINER_NOT_EMPTY = "OPC-OCSS-10005";
    String INBOUND_RESPONSE = "OPC-OCSS-10006";
    String OUTBOUND_REQUEST = "OPC-OCSS-10007";
    String INVALID_CONTAINER_NAME_CHARACTER = "OPC-OCSS-10008";
    String INVALID_CONTAINER_NAME_LENGTH = "OPC-OCSS-10009";
}
