/* Stand-in for the message-ID resource bundle contract, so that 007_common runs here. */
package oracle.core.ojdl.logging;

/** A resource bundle that maps its keys to message IDs. */
public interface MessageIdResourceBundle {

    String getMessageId(String key);
}
