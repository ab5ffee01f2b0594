package com.bea.wli.config.spi;

import com.bea.wli.config.CallContext;

import java.util.Locale;

/**
 * The validation context avoids leaking private implementation
 * classes of the config framework directly into the customer visible
 * APIs.  Right now the context only gives access to the user's locale.
 *
 */
public final class ValidationContext {

    /** Returns the console locale of the current call context.  */
    public Locale getLocale() {
        // The locale is read from the current call context on every call, so it is never fixed
        // when this object is built.
        return CallContext.getCurrentCallContext().getConsoleLocale();
    }
}
