/*
 * Gathers the string constants the XSLT debugger shares: identifiers and attribute keys, URL
 * prefixes for deployed resources, the XSLT namespace, localized labels, and names for the types
 * of values.
 */
package com.bea.alsb.debug.xslt;

import com.bea.alsb.debug.xslt.internal.Messages;

/**
 * Some constants used by the XSLT debugger.
 */

@SuppressWarnings("deprecation")
public class XSLTDebugConstants {

	public static final String MODEL_ID = "oracle.soa.debug.fabric";
    public static final String REF_TYPE = "XSLT";
    public static final String PATH_ATTRIBUTE = "pathAttribute";
    public static final String ELEM_QNAME = "elemQName";
    /**
     * Ends with a space after the equals sign, so any text joined onto it follows directly.
     */
    public static final String ENCODING = "encoding = ";
    public static final String RESULT_ROOT = "ResultTreeFragment";
    public static final String NODESET_ROOT = "NodeSet";

    public static final String DEPLOYMENT_TYPE = "deployment_type";
    public static final String SOA_URL_PREFIX = "oramds:/deployed-composites/";
    public static final String OSB_URL_PREFIX = "servicebus:/";
    /**
     * Same scheme name as OSB_URL_PREFIX, but without the trailing colon and slash.
     */
    public static final String OSB_URL_PREFIX2 = "servicebus";

    public static final String XSLT_NAMESPACE = "http://www.w3.org/1999/XSL/Transform";
    /**
     * These labels come from method calls on Messages, so they are not compile-time constants:
     * they are set once when this class is initialized, and other classes read them at run time
     * instead of inlining them.
     */
    public static final String CONTEXT_NODE = Messages.DEBUG_XSLT_CONTEXT_NODE.get();
    public static final String CONTEXT_POS = Messages.DEBUG_XSLT_CONTEXT_POSITION.get();
    public static final String CONTEXT_SIZE = Messages.DEBUG_XSLT_CONTEXT_SIZE.get();
    public static final String OUTPUT_XML = Messages.DEBUG_XSLT_OUTPUT_DOCUMENT.get();
    public static final String LINE_NUMBER = Messages.DEBUG_XSLT_DEPLOYED_LINE_NUMBER.get();
    public static final String UNKNOWN_VALUE = Messages.DEBUG_XSLT_UNKNOWN_VALUE.get();

    /**
     * Type names in lower case, with multi-word names separated by a hyphen or spaces.
     */
    public static final String TYPE_STRING = "string";
    public static final String TYPE_INTEGER = "integer";
    public static final String TYPE_NODESET  = "node-set";
    public static final String TYPE_BOOLEAN = "boolean";
    public static final String TYPE_RESULTTREE = "result tree fragment";
    public static final String TYPE_QNAME = "qname";
    public static final String TYPE_NODE = "node";
}
