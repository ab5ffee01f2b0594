/*
 * Checked messaging error for Base64 encoding, raised by Base64Util.to64 when handed null bytes.
 */
package oracle.cloud.messaging.util;

import oracle.cloud.messaging.MessagingException;

public class Base64Exception extends MessagingException {
    private static final long serialVersionUID = 1000000L;

    public Base64Exception(String msg) {
        super(msg);
    }
}
