/* Stand-in for the XML processor's xsl:output settings, so that 010_xslt runs here. */
package oracle.xml.xslt;

/** Output settings of a transform; the stand-in prints plain XML with the defaults. */
public class XSLOutput {
}
