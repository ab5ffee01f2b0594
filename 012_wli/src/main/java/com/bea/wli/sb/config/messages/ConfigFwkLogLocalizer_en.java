/*
 * English table whose three entries repeat the base ConfigFwkLogLocalizer text word for word.
 */
package com.bea.wli.sb.config.messages;

import com.bea.alsb.common.catalog.CatalogResourceBundle;

public class ConfigFwkLogLocalizer_en extends CatalogResourceBundle
{
    /** {@inheritDoc} */
    public Object[][] getContents()
    {
        return ConfigFwkLogLocalizer_en.contents;
    }

    /**
     * Keep in step with the base table whenever its wording changes, since both hold the same keys
     * and text.
     */
    static final Object[][] contents =
    {
            {"OSB-2030900","Failed to initialize deployment handler."},
        {"OSB-2030900-CAUSE","Failed to initialize deployment handler. The exception should provide more detail."},
        {"OSB-2030900-ACTION","Contact Oracle Support Services"}
    };
}
