/*
 * Table selected by the zh_CN suffix, kept apart from zh_TW because the suffix includes the
 * country; it holds the same three keys as the base ConfigFwkLogLocalizer.
 */
package com.bea.wli.sb.config.messages;

import com.bea.alsb.common.catalog.CatalogResourceBundle;

public class ConfigFwkLogLocalizer_zh_CN extends CatalogResourceBundle
{
    /** {@inheritDoc} */
    public Object[][] getContents()
    {
        return ConfigFwkLogLocalizer_zh_CN.contents;
    }

    /**
     * Values are written only as Unicode escapes so the source stays ASCII; keys must match the
     * base table.
     */
    static final Object[][] contents =
    {
             {"OSB-2030900","\u65e0\u6cd5\u521d\u59cb\u5316\u90e8\u7f72\u5904\u7406\u7a0b\u5e8f\u3002"},
        {"OSB-2030900-CAUSE","\u65e0\u6cd5\u521d\u59cb\u5316\u90e8\u7f72\u5904\u7406\u7a0b\u5e8f\u3002\u5f02\u5e38\u9519\u8bef\u5e94\u63d0\u4f9b\u8be6\u7ec6\u4fe1\u606f\u3002"},
        {"OSB-2030900-ACTION","\u8bf7\u4e0e Oracle \u6280\u672f\u652f\u6301\u670d\u52a1\u8054\u7cfb"}
    };
}
