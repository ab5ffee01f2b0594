/*
 * French table for the three keys of the base ConfigFwkLogLocalizer, with accented letters written
 * as Unicode escapes so the source stays ASCII.
 */
package com.bea.wli.sb.config.messages;

import com.bea.alsb.common.catalog.CatalogResourceBundle;

public class ConfigFwkLogLocalizer_fr extends CatalogResourceBundle
{
    /** {@inheritDoc} */
    public Object[][] getContents()
    {
        return ConfigFwkLogLocalizer_fr.contents;
    }

    /**
     * Keys must match the base table exactly; only the values are translated.
     */
    static final Object[][] contents =
    {
        {"OSB-2030900","Echec de l'initialisation du gestionnaire de d\u00e9ploiement."},
        {"OSB-2030900-CAUSE","Echec de l'initialisation du gestionnaire de d\u00e9ploiement. L'exception doit fournir plus de d\u00e9tails."},
        {"OSB-2030900-ACTION","Contactez le support technique Oracle."}
    };
}
