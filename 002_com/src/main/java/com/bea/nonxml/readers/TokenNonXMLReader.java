/*
 * Exposes a non-XML input stream as a TokenReader. It delegates token stepping, element names and
 * character content to a NonXMLReaderVisitor built over the stream and the format's root node.
 * nextToken advances the visitor, and getCurrentUri, getCurrentLocalName and getCurrentChars then
 * describe the current token. The remaining getters return fixed answers: every value is typed as
 * anyType in the XML Schema namespace, and the document, location, namespace-declaration and
 * typed-value queries return null, zero or false.
 */
package com.bea.nonxml.readers;

import com.bea.binxml.v2.readers.TokenReader;
import com.bea.nonxml.common.ReadableDataStream;
import com.bea.nonxml.model.Node;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

public class TokenNonXMLReader implements TokenReader
{

    /**
     * Holds all parsing state; the reader keeps none of its own, so its methods reflect whatever
     * token the visitor is on.
     */
    private NonXMLReaderVisitor _nodeVisitor;

    private static final String XML_SCHEMA = "http://www.w3.org/2001/XMLSchema";
    private static final String ANYTYPE = "anyType";

    public TokenNonXMLReader( InputStream is, Node root ) throws IOException
    {
        // The raw stream is wrapped by ReadableDataStream.createSource before parsing, and an
        // IOException raised here propagates out of the constructor.
        _nodeVisitor = new NonXMLReaderVisitor( ReadableDataStream.createSource(is), root );
    }

    public TokenNonXMLReader( InputStream is, Node root, String targetNamespaceURI ) throws IOException
    {
        // Same as the two-argument form, but also passes targetNamespaceURI on to the visitor.
        _nodeVisitor = new NonXMLReaderVisitor( ReadableDataStream.createSource( is ), root, targetNamespaceURI );
    }

    public void closeReader()
    {
        _nodeVisitor.close();
    }

    public int nextToken() throws IOException
    {
      return _nodeVisitor.nextToken();
    }

    public String getDocumentVersion() throws IOException
    {
        return null;
    }

    public String getDocumentEncoding() throws IOException
    {
        return null;
    }

    public String getDocName() throws IOException
    {
        return null;
    }

    public String getPublicId() throws IOException
    {
        return null;
    }

    public String getSystemId() throws IOException
    {
        return null;
    }

    public String getSourceName() throws IOException
    {
        return null;
    }

    public int getLineNumber() throws IOException
    {
        return 0;
    }

    public int getColumnNumber() throws IOException
    {
        return 0;
    }

    public String getCurrentUri() throws IOException
    {
        return _nodeVisitor.getCurrentUri();
    }

    public String getCurrentLocalName() throws IOException
    {
        return _nodeVisitor.getCurrentLocalName();
    }

    public String getCurrentTypeUri() throws IOException
    {
        return XML_SCHEMA;
    }

    public String getCurrentTypeLocalName() throws IOException
    {
        return ANYTYPE;
    }

    /**
     * Character content is the only value access that reaches the visitor; getStringValue and the
     * other typed getters do not consult it.
     */
    public char[] getCurrentChars() throws IOException
    {
        return _nodeVisitor.getCurrentChars();
    }

    public String getNSPrefix() throws IOException
    {
        return null;
    }

    public String getNSUri() throws IOException
    {
        return null;
    }

    public String getProcInstTarget() throws IOException
    {
        return null;
    }

    public byte[] getBytesValue() throws IOException
    {
        return null;
    }

    public boolean getBooleanValue() throws IOException
    {
        return false;
    }

    public BigDecimal getDecimalValue() throws IOException
    {
        return null;
    }

    public int getIntValue() throws IOException
    {
        return 0;
    }

    public float getFloatValue() throws IOException
    {
        return 0;
    }

    public double getDoubleValue() throws IOException
    {
        return 0;
    }

    public String getStringValue() throws IOException
    {
        return null;
    }

    public String getUriValue() throws IOException
    {
        return null;
    }

    public String getSimpleStringValue() throws IOException
    {
        return null;
    }

    public String getPrefixedQName( String localName, String consumer )
    {
        // Returns the local name unchanged whatever consumer is given, so names never carry a
        // prefix.
        return localName;
    }
}
