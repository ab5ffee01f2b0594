package com.bea.wli.config.customization.impl;

import com.bea.wli.config.customization.Customization;
import com.bea.wli.config.customizations.CustomizationType;

/**
 * Behavior contract for parsing Customizationdocument into Customization types.
 *
 *
 * @param <X> The Java type of the XML Beans document.
 */
interface CustomizationParser <X extends CustomizationType, T extends Customization> {
    /**
     * Called only after schema validation of the element being parsed.
     */
    T parse(X customizationType) throws ParseException;
}
