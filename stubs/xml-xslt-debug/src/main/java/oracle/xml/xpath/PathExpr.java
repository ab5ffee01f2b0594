/* Stand-in for the XML processor's XPath path expression, so that 010_xslt runs here. */
package oracle.xml.xpath;

/** An unevaluated path expression handed over as an instruction attribute. */
public class PathExpr {
}
