/* Stand-in for the XML processor's XPath function call, so that 010_xslt runs here. */
package oracle.xml.xpath;

/** An unevaluated function call handed over as an instruction attribute. */
public class XPathFunctionCall {
}
