/*
 * Table selected by the ko class suffix, holding the same three keys as the base
 * ConfigFwkLogLocalizer.
 */
package com.bea.wli.sb.config.messages;

import com.bea.alsb.common.catalog.CatalogResourceBundle;

public class ConfigFwkLogLocalizer_ko extends CatalogResourceBundle
{
    /** {@inheritDoc} */
    public Object[][] getContents()
    {
        return ConfigFwkLogLocalizer_ko.contents;
    }

    /**
     * Values are written as Unicode escapes so the source stays ASCII; keys must match the base
     * table exactly.
     */
    static final Object[][] contents =
    {
        {"OSB-2030900","\ubc30\uce58 \ucc98\ub9ac\uae30 \ucd08\uae30\ud654\ub97c \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4."},
        {"OSB-2030900-CAUSE","\ubc30\uce58 \ucc98\ub9ac\uae30 \ucd08\uae30\ud654\ub97c \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4. \uc608\uc678\uc0ac\ud56d\uc5d0 \uc138\ubd80\uc815\ubcf4\uac00 \uc81c\uacf5\ub418\uc5b4\uc57c \ud569\ub2c8\ub2e4."},
        {"OSB-2030900-ACTION","\uc624\ub77c\ud074 \uace0\uac1d\uc9c0\uc6d0\uc13c\ud130\ub85c \ubb38\uc758\ud558\uc2ed\uc2dc\uc624."}
    };
}
