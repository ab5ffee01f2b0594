/*
 * Spanish table for the three keys of the base ConfigFwkLogLocalizer, with accented letters
 * written as Unicode escapes so the source stays ASCII.
 */
package com.bea.wli.sb.config.messages;

import com.bea.alsb.common.catalog.CatalogResourceBundle;

public class ConfigFwkLogLocalizer_es extends CatalogResourceBundle
{
    /** {@inheritDoc} */
    public Object[][] getContents()
    {
        return ConfigFwkLogLocalizer_es.contents;
    }

    /**
     * Keys must match the base table exactly; only the translated values may change.
     */
    static final Object[][] contents =
    {
        {"OSB-2030900","Fallo al inicializar el manejador de despliegue."},
        {"OSB-2030900-CAUSE","Fallo al inicializar el manejador de despliegue. En la excepci\u00f3n encontrar\u00e1 m\u00e1s informaci\u00f3n."},
        {"OSB-2030900-ACTION","P\u00f3ngase en contacto con los Servicios de Soporte Oracle"}
    };
}
