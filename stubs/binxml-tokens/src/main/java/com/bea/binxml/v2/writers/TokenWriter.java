/* Stand-in for the binary-XML token writer plug-in interface, so that 002_com runs here. */
package com.bea.binxml.v2.writers;

import java.io.IOException;
import java.math.BigDecimal;

/** A push sink of XML tokens: documents, elements, attributes, text and typed values. */
public interface TokenWriter {
    void open() throws IOException;
    void close() throws IOException;
    void writeBeginDocument(String version, String encoding) throws IOException;
    void writeEndDocument() throws IOException;
    void writeBeginElement(String uri, String localName) throws IOException;
    void writeEndElement() throws IOException;
    void writeBeginElement(String uri, String localName, String typeUri, String typeLocalName) throws IOException;
    void writeEndElement(String uri, String localName) throws IOException;
    void writeText(String value) throws IOException;
    void writeText(char[] chars, int offset, int length) throws IOException;
    void writePCDATA(String value) throws IOException;
    void writePCDATA(char[] chars, int offset, int length) throws IOException;
    void writeChars(String value) throws IOException;
    void writeBeginAttribute(String uri, String localName) throws IOException;
    void writeBeginAttribute(String uri, String localName, String typeUri, String typeLocalName) throws IOException;
    void writeEndAttribute() throws IOException;
    void writeNamespace(String prefix, String uri) throws IOException;
    void writeProcessingInstruction(String target, String data) throws IOException;
    void writeComment(String value) throws IOException;
    void writeComment(char[] chars, int start, int length) throws IOException;
    void writeDocType(String name, String publicId, String systemId) throws IOException;
    void writeSourceName(String sourceName) throws IOException;
    void writeLocatorInfo(int lineNumber, int columnNumber) throws IOException;
    void writeBase64Binary(byte[] value, String derivedTypeUri, String derivedTypeLocalName) throws IOException;
    void writeBoolean(boolean value, String derivedTypeUri, String derivedTypeLocalName) throws IOException;
    void writeDecimal(BigDecimal value, String derivedTypeUri, String derivedTypeLocalName) throws IOException;
    void writeDouble(double value, String derivedTypeUri, String derivedTypeLocalName) throws IOException;
    void writeFloat(float value, String derivedTypeUri, String derivedTypeLocalName) throws IOException;
    void writeHexBinary(byte[] value, String derivedTypeUri, String derivedTypeLocalName) throws IOException;
    void writeInteger(long value, String derivedTypeUri, String derivedTypeLocalName) throws IOException;
    void writeString(String value, String derivedTypeUri, String derivedTypeLocalName) throws IOException;
    void writeURI(String value, String derivedTypeUri, String derivedTypeLocalName) throws IOException;
}
