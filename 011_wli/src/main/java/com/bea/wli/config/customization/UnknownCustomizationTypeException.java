/*
 * Signals that no registered parser accepts a customization's runtime class. It keeps that class
 * for callers and builds a localized message from the class name.
 */
package com.bea.wli.config.customization;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.impl.ConfigText;

/**
 * Indicates an attempt to parse an unknown Customization class.
 *
 *
 */
public class UnknownCustomizationTypeException extends CustomizationException {
    private final Class customizationType;

    public UnknownCustomizationTypeException(Class customizationType) {
        // The message is looked up for the caller's locale, with the class name as its only
        // argument.
        super(ConfigText.UNKNOWN_CUSTOMIZATION_TYPE.get(CallContext.getLocale(),
                                                         new Object[]{customizationType.getName()}));
        this.customizationType = customizationType;
    }

    public Class getCustomizationType() {
        return customizationType;
    }
}
