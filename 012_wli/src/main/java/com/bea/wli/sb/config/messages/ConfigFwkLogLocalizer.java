/*
 * Default message table for the config framework log catalog: message text, cause and action for
 * entry 2030900, told apart by the -CAUSE and -ACTION key suffixes.
 */
package com.bea.wli.sb.config.messages;

import com.bea.alsb.common.catalog.CatalogResourceBundle;

public class ConfigFwkLogLocalizer extends CatalogResourceBundle
{
    /** {@inheritDoc} */
    public Object[][] getContents()
    {
        return ConfigFwkLogLocalizer.contents;
    }

    /**
     * Other localizers must use these exact keys; only the values differ.
     */
    static final Object[][] contents =
    {
        {"OSB-2030900","Failed to initialize deployment handler."},
        {"OSB-2030900-CAUSE","Failed to initialize deployment handler. The exception should provide more detail."},
        {"OSB-2030900-ACTION","Contact Oracle Support Services"}
    };
}
