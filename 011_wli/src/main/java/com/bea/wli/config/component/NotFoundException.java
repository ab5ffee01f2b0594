/*
 * Validation failure for a missing ref. The ref forms build a localized REF_NOT_FOUND message with
 * the CallContext locale and need a non-null ref, because they call toString on it.
 */
package com.bea.wli.config.component;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.Ref;
import com.bea.wli.config.impl.ConfigText;

public class NotFoundException extends ValidationException {
    public static final long serialVersionUID = 1L;

    public NotFoundException(Ref ref) {
        this(ref, (Throwable)null);
    }

    public NotFoundException(Ref ref, Throwable cause) {
        super(ref, ConfigText.REF_NOT_FOUND.get(CallContext.getLocale(), new Object[]{ref.toString()}), cause);
    }

    public NotFoundException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public NotFoundException(String msg) {
        super(msg, null);
    }
}
