/* Stand-in for the binary-XML token reader plug-in interface, so that 002_com runs here. */
package com.bea.binxml.v2.readers;

import java.io.IOException;
import java.math.BigDecimal;

/** A pull source of XML tokens: nextToken() moves on, the getters describe the current token. */
public interface TokenReader {
    void closeReader();
    int nextToken() throws IOException;
    String getDocumentVersion() throws IOException;
    String getDocumentEncoding() throws IOException;
    String getDocName() throws IOException;
    String getPublicId() throws IOException;
    String getSystemId() throws IOException;
    String getSourceName() throws IOException;
    int getLineNumber() throws IOException;
    int getColumnNumber() throws IOException;
    String getCurrentUri() throws IOException;
    String getCurrentLocalName() throws IOException;
    String getCurrentTypeUri() throws IOException;
    String getCurrentTypeLocalName() throws IOException;
    char[] getCurrentChars() throws IOException;
    String getNSPrefix() throws IOException;
    String getNSUri() throws IOException;
    String getProcInstTarget() throws IOException;
    byte[] getBytesValue() throws IOException;
    boolean getBooleanValue() throws IOException;
    BigDecimal getDecimalValue() throws IOException;
    int getIntValue() throws IOException;
    float getFloatValue() throws IOException;
    double getDoubleValue() throws IOException;
    String getStringValue() throws IOException;
    String getUriValue() throws IOException;
    String getSimpleStringValue() throws IOException;
    String getPrefixedQName(String localName, String consumer);
}
