// Stand-in for the application server's log notification, so that 003_oracle runs here.
package weblogic.management.logging;

import javax.management.Notification;

public class WebLogicLogNotification extends Notification {
    private static final long serialVersionUID = 1L;

    private final String serverName;

    public WebLogicLogNotification(String type, Object source, long sequenceNumber, long timeStamp, String message,
                                   String serverName) {
        super(type, source, sequenceNumber, timeStamp, message);
        // Stored but never read: this stub has no getServerName(), unlike the server's own class.
        this.serverName = serverName;
    }
}
