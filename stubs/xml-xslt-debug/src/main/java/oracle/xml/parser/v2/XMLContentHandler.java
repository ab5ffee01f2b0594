/* Stand-in for the XML processor's content handler, so that 010_xslt runs here. */
package oracle.xml.parser.v2;

import org.xml.sax.ContentHandler;

/** A SAX content handler that takes the output of a transform. */
public interface XMLContentHandler extends ContentHandler {
}
