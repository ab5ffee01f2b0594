// Stand-in for the application suite's core services, so that 038_protectedModel and 037_uap run here.
package oracle.apps.fnd.applcore.messages;

import oracle.jbo.JboException;

/** A message by its "APP:::MESSAGE_NAME" key, with token values. */
public class ApplcoreException extends JboException {
    private final String[] tokens;

    public ApplcoreException(String messageKey, String[] tokens) {
        super(messageKey);
        this.tokens = tokens.clone();
    }

    public String[] getTokens() {
        return tokens.clone();
    }
}
