/*
 * German table for the three keys of the base ConfigFwkLogLocalizer, with the same message, cause
 * and action entries; the keys must stay identical and only the text is translated.
 */
package com.bea.wli.sb.config.messages;

import com.bea.alsb.common.catalog.CatalogResourceBundle;

public class ConfigFwkLogLocalizer_de extends CatalogResourceBundle
{
    /** {@inheritDoc} */
    public Object[][] getContents()
    {
        return ConfigFwkLogLocalizer_de.contents;
    }

    static final Object[][] contents =
    {
        {"OSB-2030900","Deployment Handler konnte nicht initialisiert werden."},
        {"OSB-2030900-CAUSE","Der Deployment-Handler konnte nicht initialisiert werden. Weitere Einzelheiten finden Sie in der Exception."},
        {"OSB-2030900-ACTION","Wenden Sie sich an Oracle Support Services"}
    };
}
