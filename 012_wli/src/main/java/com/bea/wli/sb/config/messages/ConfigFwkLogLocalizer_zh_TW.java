/*
 * Table selected by the zh_TW suffix, kept apart from zh_CN because the suffix includes the
 * country; it holds the same three keys as the base ConfigFwkLogLocalizer.
 */
package com.bea.wli.sb.config.messages;

import com.bea.alsb.common.catalog.CatalogResourceBundle;

public class ConfigFwkLogLocalizer_zh_TW extends CatalogResourceBundle
{
    /** {@inheritDoc} */
    public Object[][] getContents()
    {
        return ConfigFwkLogLocalizer_zh_TW.contents;
    }

    /**
     * Values are written only as Unicode escapes so the source stays ASCII; keys must match the
     * base table exactly.
     */
    static final Object[][] contents =
    {
        {"OSB-2030900","\u7121\u6cd5\u521d\u59cb\u5316\u90e8\u7f72\u8655\u7406\u7a0b\u5f0f\u3002"},
        {"OSB-2030900-CAUSE","\u7121\u6cd5\u521d\u59cb\u5316\u90e8\u7f72\u8655\u7406\u7a0b\u5f0f\u3002\u8acb\u53c3\u898b\u767c\u751f\u7684\u7570\u5e38\u72c0\u6cc1\u77ad\u89e3\u8a73\u7d30\u8cc7\u8a0a\u3002"},
        {"OSB-2030900-ACTION","\u8acb\u6d3d\u8a62\u300cOracle \u5ba2\u6236\u670d\u52d9\u90e8\u300d\u3002"}
    };
}
