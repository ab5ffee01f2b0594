/* Stand-in for the XQuery engine's token stream API, so that 002_com runs here. */
package weblogic.xml.query.xdbc.iterators;

import weblogic.xml.query.exceptions.XQueryException;
import weblogic.xml.query.tokens.Token;

/** A stream of XML tokens; next() gives null once the stream is exhausted. */
public interface TokenIterator {
    void open() throws XQueryException;
    boolean isOpen();
    Token next() throws XQueryException;
    void close() throws XQueryException;
}
