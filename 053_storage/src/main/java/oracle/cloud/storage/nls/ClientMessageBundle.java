/*
 * Supplies English text for the client message IDs through the ListResourceBundle lookup; {0} and
 * {1} mark positional arguments inserted when a message is formatted.
 */
package oracle.cloud.storage.nls;

import java.util.ListResourceBundle;

@SuppressWarnings(value = "all")
public class ClientMessageBundle extends ListResourceBundle implements ClientMessageID {

	/**
	 * Each row pairs a message ID with its template, and the IDs run in numeric order.
	 */
	private final static Object[][] MESSAGES = {
		{"OPC-OCSS-10001", "An unexpected error has occurred."},
		{"OPC-OCSS-10002", "An unexpected response was returned from the server: {0} {1}"},
		{"OPC-OCSS-10003", "The container \"{0}\" does not exist."},
		{"OPC-OCSS-10004", "The object \"{0}\" does not exist in the container \"{1}\""},
		{"OPC-OCSS-10005", "The container \"{0}\" cannot be removed as it is not empty"},
		{"OPC-OCSS-10006", "Client in-bound response"},
		{"OPC-OCSS-10007", "Client out-bound request"},
        {"OPC-OCSS-10008", "The container name \"{0}\" is invalid, as it contains a '/'"},
        {"OPC-OCSS-10009", "The container name \"{0}\" exceeds the maximum length for a container name"}
	};

        @Override
	protected Object[][] getContents() {
		return MESSAGES;
	}
}
