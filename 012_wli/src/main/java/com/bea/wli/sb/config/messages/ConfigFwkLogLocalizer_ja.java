/*
 * Table selected by the ja class suffix, holding the same three keys as the base
 * ConfigFwkLogLocalizer.
 */
package com.bea.wli.sb.config.messages;

import com.bea.alsb.common.catalog.CatalogResourceBundle;

public class ConfigFwkLogLocalizer_ja extends CatalogResourceBundle
{
    /** {@inheritDoc} */
    public Object[][] getContents()
    {
        return ConfigFwkLogLocalizer_ja.contents;
    }

    /**
     * Every value is written as Unicode escapes so the source stays ASCII; edits must keep that
     * escaped form, and the keys must match the base table exactly.
     */
    static final Object[][] contents =
    {
                  {"OSB-2030900","\u30c7\u30d7\u30ed\u30a4\u30e1\u30f3\u30c8\u30fb\u30cf\u30f3\u30c9\u30e9\u306e\u521d\u671f\u5316\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002"},
        {"OSB-2030900-CAUSE","\u30c7\u30d7\u30ed\u30a4\u30e1\u30f3\u30c8\u30fb\u30cf\u30f3\u30c9\u30e9\u3092\u521d\u671f\u5316\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002\u4f8b\u5916\u3067\u8a73\u7d30\u3092\u78ba\u8a8d\u3057\u3066\u304f\u3060\u3055\u3044\u3002"},
        {"OSB-2030900-ACTION","Oracle\u30b5\u30dd\u30fc\u30c8\u30fb\u30b5\u30fc\u30d3\u30b9\u306b\u9023\u7d61\u3057\u3066\u304f\u3060\u3055\u3044"}
    };
}
