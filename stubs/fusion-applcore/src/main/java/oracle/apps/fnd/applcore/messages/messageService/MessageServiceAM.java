// Stand-in for the application suite's core services, so that 036_publicUi runs here.
package oracle.apps.fnd.applcore.messages.messageService;

import java.util.List;

import oracle.jbo.ApplicationModule;

/** Client interface of the message service: message texts of the message dictionary. */
public interface MessageServiceAM extends ApplicationModule {
    /** The text of the message with its tokens replaced by the given values (none: as stored). */
    String formatText(String appShortName, String messageName, List<TokenValueVORow> tokens);
}
