/* Stand-in for the XQuery engine's token stream API, so that 002_com runs here. */
package weblogic.xml.query.xmlbeans.apache;

import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlObject;

import weblogic.xml.query.exceptions.XQueryException;
import weblogic.xml.query.tokens.BeginElementToken;
import weblogic.xml.query.tokens.QNameToken;
import weblogic.xml.query.tokens.TextToken;
import weblogic.xml.query.tokens.Token;
import weblogic.xml.query.xdbc.iterators.TokenIterator;

/** Bridges an XMLBeans document to a token stream. */
public final class ApacheXmlBeansUtil {
    private ApacheXmlBeansUtil() {
    }

    /** Walks the document's elements and text in order; attributes, comments and PIs are left out. */
    public static TokenIterator toTokenIterator(final XmlObject xobj) {
        return new TokenIterator() {
            private XmlCursor cursor;

            public void open() {
                cursor = xobj.newCursor();
            }

            public boolean isOpen() {
                return cursor != null;
            }

            public Token next() throws XQueryException {
                if (cursor == null) {
                    throw new XQueryException("token iterator is not open");
                }
                while (!cursor.toNextToken().isNone()) {
                    XmlCursor.TokenType t = cursor.currentTokenType();
                    if (t.isStart()) {
                        javax.xml.namespace.QName n = cursor.getName();
                        return new BeginElementToken(new QNameToken(n.getNamespaceURI(), n.getLocalPart()), null);
                    } else if (t.isEnd()) {
                        return new Token(Token.END_ELEMENT);
                    } else if (t.isText()) {
                        return new TextToken(cursor.getChars());
                    }
                }
                return null;
            }

            public void close() {
                if (cursor != null) {
                    cursor.dispose();
                    cursor = null;
                }
            }
        };
    }
}
