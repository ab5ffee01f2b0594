// Stand-in for the application suite's core services, so that 035_essMeta runs here.
package oracle.apps.fnd.applcore.messages.messageService;

/** A message of the message dictionary. */
public interface MessageVORow {
    String getMessageName();

    String getMessageText();
}
