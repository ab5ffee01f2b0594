// Stand-in for the application suite's core services, so that 035_essMeta runs here.
package oracle.apps.fnd.applcore.messages.messageService.applicationModule;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import oracle.apps.fnd.applcore.messages.messageService.MessageServiceAM;
import oracle.apps.fnd.applcore.messages.messageService.MessageVORow;
import oracle.apps.fnd.applcore.messages.messageService.TokenValueVORow;
import oracle.apps.fnd.applcore.oaext.model.OAApplicationModuleImpl;
import oracle.jbo.JboException;

/**
 * The message service: message texts of the message dictionary, read from
 * FND_MESSAGES_TL(APPLICATION_SHORT_NAME, MESSAGE_NAME, MESSAGE_TEXT) over the module's
 * connection (that of its root module).
 */
public class MessageServiceAMImpl extends OAApplicationModuleImpl implements MessageServiceAM {

    /** The message of that application and name, or null when there is none. */
    public MessageVORow getMessage(String appShortName, final String messageName) {
        Connection con = getConnection();
        if (con == null) {
            throw new JboException("No database connection for the message service");
        }
        try (PreparedStatement ps = con.prepareStatement(
                 "SELECT MESSAGE_TEXT FROM FND_MESSAGES_TL WHERE APPLICATION_SHORT_NAME = ? AND MESSAGE_NAME = ?")) {
            ps.setString(1, appShortName);
            ps.setString(2, messageName);
            try (ResultSet rs = ps.executeQuery()) {
                if (!rs.next()) {
                    return null;
                }
                final String text = rs.getString(1);
                return new MessageVORow() {
                    public String getMessageName() {
                        return messageName;
                    }

                    public String getMessageText() {
                        return text;
                    }
                };
            }
        } catch (SQLException e) {
            throw new JboException(e);
        }
    }

    /** The message's text with each token written {NAME} replaced by its value; null when there is no message. */
    public String formatText(String appShortName, String messageName, List<TokenValueVORow> tokens) {
        MessageVORow message = getMessage(appShortName, messageName);
        if (message == null) {
            return null;
        }
        String text = message.getMessageText();
        if (text != null && tokens != null) {
            for (TokenValueVORow token : tokens) {
                text = text.replace("{" + token.getName() + "}", String.valueOf(token.getValue()));
            }
        }
        return text;
    }
}
