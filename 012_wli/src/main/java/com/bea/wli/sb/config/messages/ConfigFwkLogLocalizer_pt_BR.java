/*
 * Table selected by the pt_BR class suffix, holding the same three keys as the base
 * ConfigFwkLogLocalizer, with accented letters written as Unicode escapes.
 */
package com.bea.wli.sb.config.messages;

import com.bea.alsb.common.catalog.CatalogResourceBundle;

public class ConfigFwkLogLocalizer_pt_BR extends CatalogResourceBundle
{
    /** {@inheritDoc} */
    public Object[][] getContents()
    {
        return ConfigFwkLogLocalizer_pt_BR.contents;
    }

    /**
     * Keys must match the base table exactly; only the values may change.
     */
    static final Object[][] contents =
    {
            {"OSB-2030900","Falha ao inicializar o handler de implanta\u00e7\u00e3o."},
        {"OSB-2030900-CAUSE","Falha ao inicializar o handler de implanta\u00e7\u00e3o. A exce\u00e7\u00e3o deve fornecer mais detalhes."},
        {"OSB-2030900-ACTION","Entre em contato com o Suporte T\u00e9cnico da Oracle."}
    };
}
