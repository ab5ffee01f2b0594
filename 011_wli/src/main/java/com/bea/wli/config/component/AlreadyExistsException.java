/*
 * Validation failure reporting that a ref already exists. The ref forms build their message from
 * REF_ALREADY_EXISTS, and the single-ref form passes a null locale.
 */
package com.bea.wli.config.component;

import com.bea.wli.config.Ref;
import com.bea.wli.config.impl.ConfigText;

import java.util.Locale;

public class AlreadyExistsException extends ValidationException {
    public static final long serialVersionUID = 1L;

    public AlreadyExistsException(Ref ref, Locale locale) {
        super(ref, ConfigText.REF_ALREADY_EXISTS.get(locale, new Object[]{ref.toString()}), null);
    }

    public AlreadyExistsException(Ref ref) {
        this(ref, null);
    }

    public AlreadyExistsException(String msg) {
        super(msg, null);
    }
}
