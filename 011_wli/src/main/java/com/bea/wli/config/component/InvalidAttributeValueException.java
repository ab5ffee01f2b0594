/*
 * Validation failure for an attribute value, either tied to a ref with a cause, or carrying only a
 * message.
 */
package com.bea.wli.config.component;

import com.bea.wli.config.Ref;

public class InvalidAttributeValueException extends ValidationException {
    public static final long serialVersionUID = 1L;

    public InvalidAttributeValueException(Ref ref, String msg, Throwable cause) {
        super(ref, msg, cause);
    }

    public InvalidAttributeValueException(String msg) {
        super(msg, null);
    }
}
