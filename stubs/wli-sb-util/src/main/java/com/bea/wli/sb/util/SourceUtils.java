/* Stand-in for the service bus's SourceUtils, so that 002_com, 008_debug and 010_xslt run here. */
package com.bea.wli.sb.util;

import org.apache.xmlbeans.XmlOptions;

public final class SourceUtils {
    /** Upper bound on entity expansions while parsing a payload. */
    public static final int ENTITY_EXPANSION_LIMIT = 2048;

    private SourceUtils() {
    }

    /** Options for parsing untrusted XML: entity expansion bounded, no DTD grammar loaded. */
    public static XmlOptions getXmlOptionsObjectWithEntitySize() {
        XmlOptions options = new XmlOptions();
        options.setEntityExpansionLimit(ENTITY_EXPANSION_LIMIT);
        options.setLoadDTDGrammar(false);
        return options;
    }
}
