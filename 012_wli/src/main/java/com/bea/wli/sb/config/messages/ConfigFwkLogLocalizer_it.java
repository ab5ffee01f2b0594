/*
 * Italian table for the three keys of the base ConfigFwkLogLocalizer; only the values are
 * translated and the keys stay identical.
 */
package com.bea.wli.sb.config.messages;

import com.bea.alsb.common.catalog.CatalogResourceBundle;

public class ConfigFwkLogLocalizer_it extends CatalogResourceBundle
{
    /** {@inheritDoc} */
    public Object[][] getContents()
    {
        return ConfigFwkLogLocalizer_it.contents;
    }

    /**
     * Any key added to the base table needs a matching entry here too, with the same spelling.
     */
    static final Object[][] contents =
    {
        {"OSB-2030900","Inizializzazione dell'handler di distribuzione non riuscita."},
        {"OSB-2030900-CAUSE","Inizializzazione dell'handler di distribuzione non riuscita. Il messaggio di eccezione contiene ulteriori dettagli."},
        {"OSB-2030900-ACTION","Contattare il Supporto Oracle."}
    };
}
