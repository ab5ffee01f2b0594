/* Stand-in for the diagnostic log record, so that 007_common runs here. */
package oracle.core.ojdl.logging;

import java.util.logging.Level;
import java.util.logging.LogRecord;

/** A log record that also carries the message ID of a catalog message. */
public class ODLLogRecord extends LogRecord {

    private String messageId;

    public ODLLogRecord(Level level, String msg) {
        super(level, msg);
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }
}
