// Stand-in for the application suite's core services, so that 036_publicUi runs here.
package oracle.apps.fnd.applcore.messages.messageService;

import oracle.jbo.Row;

/** A token name and the value that replaces it in a message. */
public interface TokenValueVORow extends Row {
    String getName();

    void setName(String name);

    String getValue();

    void setValue(String value);
}
