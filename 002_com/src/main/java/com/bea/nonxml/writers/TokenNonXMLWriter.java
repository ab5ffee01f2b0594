/*
 * Adapts token-stream writer calls into calls on a NonXMLWriterVisitor, which is built over the
 * given output stream and the Node tree rooted at mflRoot. Begin-element calls, the named
 * end-element call and every text variant reach the visitor, with text converted to a String and
 * passed as element content. Attributes, namespaces, comments, processing instructions, doctype,
 * locator info and typed atomic values produce no calls. open and the document begin and end calls
 * do nothing; close hands off to the visitor. createInputStream is the pull-side counterpart,
 * building a stream from a TokenIterator instead of pushing into a DataOutputStream.
 */
package com.bea.nonxml.writers;

import com.bea.binxml.v2.writers.TokenWriter;
import com.bea.nonxml.common.WritableDataStream;
import com.bea.nonxml.model.Node;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

import weblogic.xml.query.xdbc.iterators.TokenIterator;

public class TokenNonXMLWriter
	implements TokenWriter
{
	/**
	 * The one visitor created in the constructor; every forwarded call and close go to it, so an
	 * instance serves a single output stream and a single tree.
	 */
	private NonXMLWriterVisitor     _visitor;
	
	public TokenNonXMLWriter(DataOutputStream os, Node mflRoot) throws IOException
	{
		// The raw stream is wrapped by WritableDataStream.createSink before the visitor sees it,
		// and any IOException from this setup reaches the caller.
		_visitor = new NonXMLWriterVisitor(WritableDataStream.createSink(os), mflRoot);
	}
  
	public static InputStream createInputStream(TokenIterator ti, Node mflRoot) throws IOException
	{
		// Static and independent of any writer instance; the returned stream takes its tokens from
		// ti and uses the same kind of root node as the constructor.
		return new NonXMLWriterInputStream(ti, mflRoot);
	}
	
	public void open() throws IOException
	{
	}

	public void close() throws IOException
	{
		_visitor.close();
	}


	public void writeBeginDocument(String version, String encoding) throws IOException
	{
	}

	public void writeEndDocument() throws IOException
	{
	}

	public void writeBeginElement(String uri, String localName) throws IOException
	{
		// Passes null type names on, which is harmless because the four-argument form never hands
		// type names to the visitor.
		writeBeginElement(uri, localName, null, null);
	}
	
	public void writeEndElement() throws IOException
	{
	}

	public void writeBeginElement(String uri, String localName, String typeUri, String typeLocalName) throws IOException
	{
		// Only the element name reaches the visitor; typeUri and typeLocalName are dropped.
		_visitor.writeBeginElement( uri, localName );
	}

	public void writeEndElement(String uri, String localName) throws IOException
	{
		// Element ends reach the visitor only through this named form; the no-argument
		// writeEndElement above makes no call.
		_visitor.writeEndElement(uri, localName);
	}


	public void writeText(String value) throws IOException
	{
		_visitor.writeElementContent(value);
	}

	public void writeText(char[] chars, int offset, int length) throws IOException
	{
		// The char slice is copied into a new String, so offset and length must lie inside chars
		// or the String constructor throws IndexOutOfBoundsException.
		_visitor.writeElementContent(new String(chars, offset, length));
	}

	public void writePCDATA(String value) throws IOException
	{
		// PCDATA and plain text take the same path, so the visitor cannot tell them apart.
		_visitor.writeElementContent(value);
	}

	public void writePCDATA(char[] chars, int offset, int length) throws IOException
	{
		_visitor.writeElementContent(new String(chars, offset, length));   
	}   

	public void writeChars(String value) throws IOException
	{
		_visitor.writeElementContent(value);
	}


	public void writeBeginAttribute(String uri, String localName) throws IOException
	{
	}

	public void writeBeginAttribute(String uri, String localName, String typeUri, String typeLocalName) throws IOException
	{
	}

	public void writeEndAttribute() throws IOException
	{
	}

	public void writeNamespace(String prefix, String uri) throws IOException
	{
	}

	public void writeProcessingInstruction(String target, String data) throws IOException
	{
	}

	public void writeComment(String value) throws IOException
	{
	}

	public void writeComment(char[] chars, int start, int length) throws IOException
	{
	}

	public void writeDocType(String name, String publicId, String systemId) throws IOException
	{
	}

	public void writeSourceName(String sourceName) throws IOException
	{
	}


	public void writeLocatorInfo(int lineNumber, int columnNumber) throws IOException
	{
	}
	   
	public void writeBase64Binary(byte[] value, String derivedTypeUri, String derivedTypeLocalName) throws IOException
	{
	}

	/**
	 * Typed atomic values such as this boolean and the other typed writes below produce no output
	 * at all.
	 */
	public void writeBoolean(boolean value, String derivedTypeUri, String derivedTypeLocalName) throws IOException
	{
	}

	public void writeDecimal(BigDecimal value, String derivedTypeUri, String derivedTypeLocalName) throws IOException
	{
	}

	public void writeDouble(double value, String derivedTypeUri, String derivedTypeLocalName) throws IOException
	{
	}

	public void writeFloat(float value, String derivedTypeUri, String derivedTypeLocalName) throws IOException
	{
	}

	public void writeHexBinary(byte[] value, String derivedTypeUri, String derivedTypeLocalName) throws IOException
	{
	}

	public void writeInteger(long value, String derivedTypeUri, String derivedTypeLocalName) throws IOException
	{
	}

	public void writeString(String value, String derivedTypeUri, String derivedTypeLocalName) throws IOException
	{
	}

	public void writeURI(String value, String derivedTypeUri, String derivedTypeLocalName) throws IOException
	{
	}
}
