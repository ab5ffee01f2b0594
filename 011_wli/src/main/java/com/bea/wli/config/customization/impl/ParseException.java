package com.bea.wli.config.customization.impl;

import com.bea.wli.config.customization.CustomizationException;

/**
 * A <code>CustomizationException</code> indicating
 * that a non-validation parsing error occurred.
 *
 *
 */
public class ParseException extends CustomizationException {
    /**
     * Package-private: only these parsers create it, always wrapping the underlying cause.
     */
    ParseException(Exception ex) {
        super(ex);
    }
}
