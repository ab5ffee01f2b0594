/*
 * Builds an in-memory MFL tree from an MFL XML document by acting as its own SAX content, error
 * and lexical handler. startElement and endElement route each known element name to a private
 * start/end pair, and those pairs share a cursor state: currentMsg, the innermost open message or
 * struct; currentField and the two reference fields; and currentNode, where comments are attached.
 * A MessageFormat element creates the top message and sets the version that later validation calls
 * receive. Encoding must be set before parsing, because startDocument copies it into the new root;
 * the static parse methods create a fresh parser per call and do this in that order.
 */
package com.bea.wlxt.mfl;

import com.bea.wlxt.DTDResolver.MFLDTDResolver;
import com.bea.wlxt.bintype.BintypeOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.LexicalHandler;

/**
 * Uses SAX to parse an MFL file
 */
public class MFLParser implements ContentHandler, ErrorHandler, LexicalHandler
{
	/**
	 * Create a new parser.
	 */

	public MFLParser()
	{
		super();
		// Create a JAXP SAXParserFactory and configure it

		resolver = new MFLDTDResolver();

		try
		{
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setValidating(true);
			spf.setNamespaceAware(true);

			// If the factory rejects the secure-processing feature, a new factory with the same
			// validating and namespace settings is built, so parsing goes ahead without that
			// feature.
			try {
				spf.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
			} catch (SAXNotRecognizedException e) {
				spf = SAXParserFactory.newInstance();
				spf.setValidating(true);
				spf.setNamespaceAware(true);
			} catch (SAXNotSupportedException e) {
				spf = SAXParserFactory.newInstance();
				spf.setValidating(true);
				spf.setNamespaceAware(true);
			}
			parser = spf.newSAXParser().getXMLReader();
			// DTD lookups go through the MFL resolver instead of the default resolution.
			parser.setEntityResolver(resolver);
		} catch (SAXException e)
		{
			e.printStackTrace();
		} catch (ParserConfigurationException e)
		{
			e.printStackTrace();
		}

		// Registering this object as error handler makes error and fatalError below abort the
		// parse by throwing.
		parser.setContentHandler(this);
		parser.setErrorHandler(this);

		try
		{
			// The lexical-handler property is what delivers comment, startDTD and endDTD to this
			// object; without it no comments reach the tree.
			parser.setProperty(
					"http://xml.org/sax/properties/lexical-handler", this);
			parser.setFeature("http://xml.org/sax/features/namespaces", true);
			parser.setFeature("http://xml.org/sax/features/validation", true);
			// external general entities are not resolved
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
		} catch (SAXNotRecognizedException e)
		{
			e.printStackTrace();
		} catch (SAXNotSupportedException e)
		{
			e.printStackTrace();
		}
	}

	/*
	 * Warning occurred during parsing.
	 */
	public void warning(SAXParseException e)
	{
		// Do nothing - ignore warnings
	}

	/*
	 * Error occurred during parsing.
	 */
	public void error(SAXParseException e) throws SAXException
	{
		// Because validation is on, any DTD violation lands here and stops the parse; parseMFL
		// then wraps it in an MFLException.
		throw new SAXException("XML parse error at line " + e.getLineNumber()
				+ " column " + e.getColumnNumber());
	}

	/*
	 * Fatal XML error occurred during parsing.
	 */
	public void fatalError(SAXParseException e) throws SAXException
	{
		throw new SAXException("XML parse fatal error at line "
				+ e.getLineNumber() + " column " + e.getColumnNumber());
	}

	/*
	 * Receive a document locator.
	 */
	public void setDocumentLocator(Locator locator)
	{
	}

	/*
	 * Start of document.
	 */
	public void startDocument()
	{
		// All cursor state is reset here, so a parser instance can be reused for another document;
		// the encoding set earlier is copied into the new root.
		mflMsg = new MFLRoot();
		mflMsg.setEncoding(encoding);
		currentNode = mflMsg;
		currentMsg = null;
		currentMsgRef = null;
		currentField = null;
		currentFieldRef = null;
	}

	/*
	 * End of document.
	 */
	public void endDocument()
	{
		currentNode = mflMsg;
	}

	/*
	 * Start of a mapping of XML namespace prefix to namespace URI.
	 */
	public void startPrefixMapping(String prefix, String uri)
	{
	}

	/*
	 * End of a mapping of XML namespace prefix to namespace URI.
	 */
	public void endPrefixMapping(String prefix)
	{
	}

	public void startElement(String namespaceURI, String localName,
			String rawName, Attributes atts) throws SAXException
	{
		try
		{
			// Elements are matched on their raw qualified name, so a prefixed name such as
			// x:FieldFormat is not recognised; unmatched elements are ignored.
			if ("MessageFormat".equals(rawName))
			{
				startMessageFormat(atts);
			} else if ("StructFormat".equals(rawName))
			{
				startStructFormat(atts);
			} else if ("StructFormatRef".equals(rawName))
			{
				startStructFormatRef(atts);
			} else if ("FieldFormat".equals(rawName))
			{
				startFieldFormat(atts);
			} else if ("FieldFormatRef".equals(rawName))
			{
				startFieldFormatRef(atts);
			} else if ("TagField".equals(rawName))
			{
				startTagField(atts);
			} else if ("LenField".equals(rawName))
			{
				startLenField(atts);
			}
		} catch (MFLException e)
		{
			// MFLException is checked and not allowed by the SAX signature, so it travels out
			// wrapped in a SAXException.
			throw new SAXException(e);
		}

	}

	/*
	 * End of element.
	 */
	public void endElement(String namespaceURI, String localName, String rawName)
			throws org.xml.sax.SAXException
	{
		try
		{
			if ("MessageFormat".equals(rawName))
			{
				endMessageFormat();
			} else if ("StructFormat".equals(rawName))
			{
				endStructFormat();
			} else if ("StructFormatRef".equals(rawName))
			{
				endStructFormatRef();
			} else if ("FieldFormat".equals(rawName))
			{
				endFieldFormat();
			} else if ("FieldFormatRef".equals(rawName))
			{
				endFieldFormatRef();
			} else if ("TagField".equals(rawName))
			{
				endTagField();
			} else if ("LenField".equals(rawName))
			{
				endLenField();
			}
		} catch (MFLException e)
		{
			throw new SAXException(e);
		}
	}

	/*
	 * Character content.
	 */
	public void characters(char[] ch, int start, int length)
	{
	}

	/*
	 * This is a WS in element content.
	 */
	public void ignorableWhitespace(char[] ch, int start, int length)
	{
	}

	/*
	 * Processing Instruction.
	 */
	public void processingInstruction(String target, String data)
	{
	}

	/*
	 * Skip an entity.
	 */
	public void skippedEntity(String name)
	{
	}

	/*
	 * Start DTD declarations.
	 */
	public void startDTD(String name, String publicID, String systemID)
	{
		// Set while DTD declarations are read, so comments inside the DTD are not added to the
		// tree.
		parsingDTD = true;
	}

	/*
	 * End DTD declarations.
	 */
	public void endDTD()
	{
		parsingDTD = false;
	}

	/*
	 * Start an entity.
	 */
	public void startEntity(String name)
	{
	}

	/*
	 * End an entity.
	 */
	public void endEntity(String name)
	{
	}

	/*
	 * Start a CDATA block.
	 */
	public void startCDATA()
	{
	}

	/*
	 * End a CDATA block.
	 */
	public void endCDATA()
	{
	}

	/*
	 * Comment.
	 */
	public void comment(char[] ch, int start, int length)
	{
		if (!parsingDTD)
		{
			// A comment becomes the last child of whatever node is open; a comment inside a
			// FieldFormat attaches to that field, one between elements to the enclosing struct.
			MFLComment cmt = new MFLComment(new String(ch, start, length));
			cmt.setParent(currentNode);
			currentNode.insert(cmt, currentNode.getChildCount());
		}
	}

	/**
	 * get the parsed MFL message root.
	 */

	public MFLRoot getRootMsg()
	{
		return mflMsg;
	}

	public MFLRoot parseMFL(InputSource xml) throws MFLException
	{
		if (xml.getSystemId() == null)
		{
			// A source with no system ID is given one before parsing starts.
			xml.setSystemId("http://www.xml.org/");
		}
		try
		{
			parser.parse(xml);
		} catch (Exception e)
		{
			// Every failure, including a SAXException carrying an MFLException from a handler and
			// runtime exceptions from attribute parsing, comes out as one MFLException whose
			// message is the cause's toString.
			throw new MFLException(e.toString(),e);
		}
		
		return getRootMsg();

	}

	public void setEncoding(String newEncoding)
	{
		encoding = newEncoding;
	}

	/**
	 * Parse MFL into a MFLRoot object.
	 */
	public static MFLRoot parse(InputSource xml, String encoding) throws MFLException
	{
		// The encoding is set before parseMFL because startDocument reads it when creating the
		// root.
		MFLParser mfl = new MFLParser();

		mfl.setEncoding(encoding);
		mfl.parseMFL(xml);
		return mfl.getRootMsg();
	}

	/**
	 * Parse MFL into a MFLRoot object.
	 */
	public static MFLRoot parse(String xml, String encoding) throws MFLException
	{
		MFLParser mfl = new MFLParser();

		mfl.setEncoding(encoding);
		mfl.parseMFL(new InputSource(new StringReader(xml)));
		return mfl.getRootMsg();
	}

	/**
	 * Parse MFL into a MFLRoot object.
	 */
	public static MFLRoot parse(java.io.Reader xml, String encoding)
			throws MFLException
	{
		MFLParser mfl = new MFLParser();

		mfl.setEncoding(encoding);
		mfl.parseMFL(new InputSource(xml));
		return mfl.getRootMsg();
	}

	/**
	 * dump nicely formatted MFL message (for debugging)
	 */

	public static void dumpMsg(MFLMessage msg, int level, java.io.PrintStream ps)
	{
		// Recursive: each nested message prints one level deeper, and its non-message children
		// print one level deeper than the message line.
		indent(level, ps);
		ps.println(msg);
		for (java.util.Iterator i = msg.getChildIterator(); i.hasNext();)
		{
			MFLChildNode node = (MFLChildNode) i.next();
			// node type 2 is a nested message
			if (2 == node.getNodeType())
			{
				dumpMsg((MFLMessage) node, level + 1, ps);
			} else
			{
				indent(level + 1, ps);
				ps.println((MFLField) node);
			}
		} // endfor
	}

	/********************* Private members */

	private MFLRoot mflMsg; // -- Root of object tree built by parser
	/**
	 * Taken from the root after the MessageFormat version attribute is stored; every later
	 * validate call and type check uses it.
	 */
	private MFLVersion mflVer; // -- MFL version of the parsed file

	/**
	 * Innermost open message or struct; null outside MessageFormat, which makes struct and field
	 * elements there be skipped.
	 */
	private MFLMessage currentMsg; // -- MFLMessage currently being parsed
	private MFLMessageRef currentMsgRef; // -- MFLMessageRef currently being

	// parsed
	private MFLField currentField; // -- MFLField currently being parsed
	private MFLFieldRef currentFieldRef; // -- MFLFieldRef currently being

	// parsed
	private MFLChildNode currentNode; // -- node currently being parsed

	/**
	 * Toggled by startDTD and endDTD; read only by comment.
	 */
	private boolean parsingDTD = false;

	private XMLReader parser;

	private EntityResolver resolver;
	
	private String encoding = "";
	/**
	 * Matched case-sensitively by convertBoolean, so "Y" or "TRUE" count as false.
	 */
	private static final String[] trueBooleans =
	{ "y", "true", "yes" };

	/**
	 * start MessageFormat notification
	 */
	private void startMessageFormat(Attributes attrs)
	{

		// The field cursors are cleared, so a stale field from a previous message cannot receive
		// tags or length fields.
		currentMsg = new MFLMessage();
		currentField = null;
		currentFieldRef = null;
		currentMsg.setName(attrs.getValue("name"));
		currentMsg.setParent(mflMsg);
		mflMsg.insert(currentMsg, mflMsg.getChildCount());
		// The version must be on the root before mflVer is read at the end of this method; later
		// starts depend on that value.
		mflMsg.setVersion(attrs.getValue("version"));
		currentNode = currentMsg;
		mflVer = mflMsg.getVersion();
	}

	/**
	 * end MessageFormat notification
	 */
	private void endMessageFormat()
	{
		currentMsg = null;
		// Returning the comment cursor to the root lets comments after the message attach to the
		// root.
		currentNode = mflMsg;
	}

	/**
	 * start StructFormat notification
	 */
	private void startStructFormat(Attributes attrs) throws MFLException
	{
		if (currentMsg == null)
		{
			// A StructFormat outside any MessageFormat is silently skipped along with its
			// attributes.
			return;
		}
		MFLMessage msg = new MFLMessage();
		msg.setName(attrs.getValue("name"));
		msg.setDelimRef(attrs.getValue("delimRef"));
		msg.setDelim(attrs.getValue("delim"));
		msg.setSharedDelim((convertBoolean(attrs.getValue("sharedDelim"))));
		msg.setDelimOptional(convertBoolean(attrs.getValue("delimOptional")));
		msg.setRepeatField(attrs.getValue("repeatField"));
		msg.setRepeatDelim(attrs.getValue("repeatDelim"));
		msg.setAlternative(convertBoolean(attrs.getValue("alternative")));
		msg.setOptional(convertBoolean(attrs.getValue("optional")));

		// Absent repeat sets neither count nor unbounded; "*" sets unbounded; a number such as "3"
		// sets count 3; "x" raises an MFLException naming the struct.
		String rep = attrs.getValue("repeat");
		try
		{
			if (null != rep)
			{
				if ("*".equals(rep))
				{
					msg.setRepeatUnbounded(true);
				} else
				{
					msg.setRepeatCount(Integer.parseInt(rep));
				}
			}
		} catch (NumberFormatException e)
		{
			throw new MFLException("StructFormat " + msg.getName()
					+ " contains an invalid repeat attribute [" + rep + "]");
		}

		msg.setParent(currentMsg);
		currentMsg.insert(msg, currentMsg.getChildCount());
		// The new struct becomes the cursor so nested elements are inserted into it; it is
		// inserted into its parent before validation runs.
		currentMsg = msg;
		msg.validate(mflVer);
		currentNode = currentMsg;
	}

	/**
	 * end StructFormat notification
	 */
	private void endStructFormat()
	{
		// Pops one level; closing the outermost struct returns the cursor to the MessageFormat
		// message, which is its parent.
		currentMsg = (MFLMessage) currentMsg.getParent();
		currentNode = currentMsg;
	}

	/**
	 * start StructFormatRef notification
	 */
	private void startStructFormatRef(Attributes attrs) throws MFLException
	{
		if (currentMsg == null)
		{
			return;
		}

		String name = attrs.getValue("name");
		// The name is looked up among structs already built under the root, so a reference must
		// come after the struct it names.
		MFLMessage prevMsg = mflMsg.getReferencedMsg(name, null);
		MFLMessageRef msgRef = new MFLMessageRef(prevMsg);
		msgRef.setOptional(convertBoolean(attrs.getValue("optional")));

		// repeat fields
		msgRef.setRepeatField(attrs.getValue("repeatField"));
		msgRef.setRepeatDelim(attrs.getValue("repeatDelim"));
		String rep = attrs.getValue("repeat");
		try
		{
			if (null != rep)
			{
				if ("*".equals(rep))
				{
					msgRef.setRepeatUnbounded(true);
				} else
				{
					msgRef.setRepeatCount(Integer.parseInt(rep));
				}
			}
		} catch (NumberFormatException e)
		{
			throw new MFLException("StructFormatRef to StructFormat "
					+ msgRef.getName()
					+ " contains an invalid repeat attribute [" + rep + "]");
		}
		msgRef.setParent(currentMsg);
		// currentMsg is left unchanged, so fields or structs inside this reference would go to the
		// enclosing struct; only comments go to the reference via currentNode.
		currentMsgRef = msgRef;
		currentMsg.insert(msgRef, currentMsg.getChildCount());
		msgRef.validate(mflVer);
		currentNode = currentMsgRef;
	}

	/**
	 * end StructFormatRef notification
	 */
	private void endStructFormatRef()
	{
		// Comments after the reference attach to the enclosing struct again.
		currentNode = (MFLChildNode) currentMsgRef.getParent();
		currentMsgRef = null;
	}

	/**
	 * start FieldFormat notification
	 */
	private void startFieldFormat(Attributes attrs) throws MFLException
	{
		if (currentMsg == null)
		{
			return;
		}

		// A field with no type attribute keeps this empty-type instance.
		MFLField fld = new MFLField("");

		// first pass - get the type attribute and instantiate the field
		for (int i = 0, numAttrs = attrs.getLength(); i < numAttrs; i++)
		{
			String name = attrs.getQName(i);
			String value = attrs.getValue(i);

			if ("type".equals(name))
			{
				// A type the current MFL version does not allow stops parsing with an
				// MFLException.
				if (!this.mflVer.validFieldType(value))
				{
					throw new MFLException("Unknown data type " + value
							+ " on field " + attrs.getValue("name")
							+ " MFL Version " + this.mflVer.getVersion());
				}
				fld = new MFLField(value);
				break;
			}
		}

		// second pass - process all other attributes
		for (int i = 0, numAttrs = attrs.getLength(); i < numAttrs; i++)
		{
			String name = attrs.getQName(i);
			String value = attrs.getValue(i);

			// NOTE - !!! MUST - Make sure to validate all attrs in MFLField's
			// validate() method !!!

			if ("name".equals(name))
			{
				fld.setName(value);
			} else if ("basetype".equals(name))
			{
				fld.setBaseType(value);
			} else if ("cutoff".equals(name))
			{
				try
				{
					int cutoff = Integer.parseInt(value);

					// Cutoff must be 0 to 99; "100" or "-1" is reported the same way as a
					// non-number.
					if (cutoff < 0 || cutoff > 99)
					{
						throw new NumberFormatException();
					}
					fld.setCutoff(cutoff);
				} catch (NumberFormatException e)
				{
					throw new MFLException("Invalid cutoff value in FieldFormat " + fld.getName()
									+ " [" + value + "]");
				}
			} else if ("length".equals(name))
			{
				try
				{
					int len = Integer.parseInt(value);

					if (len < 0)
					{
						throw new NumberFormatException();
					}
					fld.setLength(len);
				} catch (NumberFormatException e)
				{
					throw new MFLException("Invalid length value in FieldFormat " + fld.getName() + 
									       " [" + value + "]");
				}
			} else if ("strlenInChars".equals(name))
			{
				fld.setStrlenInChars(convertBoolean(value));
			} else if ("delim".equals(name))
			{
				// Delimiter-like values pass through convertLiteral to resolve escapes, while
				// delimRef and value are stored exactly as written.
				fld.setDelim(convertLiteral(value));

			} else if ("delimOptional".equals(name))
			{
				fld.setDelimOptional(convertBoolean(value));
			} else if ("dataDelim".equals(name))
			{
				fld.setDataDelim(convertLiteral(value));
			} else if ("delimEscChar".equals(name))
			{
				fld.setDelimEscChar(convertLiteral(value));

			} else if ("delimEscCharRef".equals(name))
			{
				fld.setDelimEscCharRef(value);
			} else if ("delimSeparator".equals(name))
			{
				fld.setSeparator(convertLiteral(value));
			} else if ("delimRef".equals(name))
			{
				fld.setDelimRef(value);
			} else if ("passLiteral".equals(name))
			{
				fld.setPassLiteral(convertBoolean(value));
			} else if ("delimRef".equals(name))
			{
				fld.setDelimRef(value);
			} else if ("value".equals(name))
			{ // FIXEDSTRING
				fld.setValue(value);
			} else if ("literalSeparator".equals(name))
			{
				fld.setLiteralSeparator(value);
			} else if ("accessMode".equals(name))
			{
				//ignored
				continue;
			} else if ("optional".equals(name))
			{
				fld.setOptional(convertBoolean(value));
			} else if ("controlName".equals(name))
			{
				fld.setControlName(value);
			} else if ("codepage".equals(name))
			{
				fld.setCodepage(value);
			} else if ("source".equals(name))
			{
				fld.setSource(value);
			} else if ("defaultValue".equals(name))
			{
				fld.setDefaultValue(value);
			} else if ("pad".equals(name))
			{
				fld.setPad(value);
			} else if ("padType".equals(name))
			{
				fld.setPadType(value);
			} else if ("trimLeading".equals(name))
			{
				fld.setTrimLeading(value);
			} else if ("truncateFirst".equals(name))
			{
				// These two are parsed without a catch, so a bad number escapes as a
				// NumberFormatException, which parseMFL converts.
				fld.setTruncateFirst(new Integer(value));
			} else if ("truncateAfter".equals(name))
			{
				fld.setTruncateAfter(new Integer(value));
			} else if ("trimTrailing".equals(name))
			{
				fld.setTrimTrailing(value);
			} else if ("decimalPlaces".equals(name))
			{
				try
				{					
					// Any integer is accepted here, negative included; range checks, if any, are
					// left to the field's validate.
					fld.setDecimalPlaces(
							Integer.parseInt(value)
					);
				} catch (NumberFormatException e)
				{
					throw new MFLException(
						"FieldFormat" + " " + fld.getName() 
						+ " contains non-numeric value for " + "decimalPlaces"
					);
				}
			} else if ("repeatField".equals(name))
			{
				fld.setRepeatField(value);
			} else if ("repeatDelim".equals(name))
			{
				fld.setRepeatDelim(value);
			} else if ("repeat".equals(name))
			{
				// The value is fetched again by name; it equals the loop's value for this
				// attribute.
				String rep = attrs.getValue("repeat");
				try
				{
					if ("*".equals(rep))
					{
						fld.setRepeatUnbounded(true);
					} else
					{
						fld.setRepeatCount(Integer.parseInt(rep));
					}
				} catch (NumberFormatException e)
				{
					throw new MFLException("FieldFormat " + fld.getName()
							+ " contains an invalid repeat attribute [" + rep
							+ "]");
				}
			}
			// any other attribute is ignored here
		} // end for

		// Unlike a struct, a field does not become currentMsg, so later siblings still go to the
		// same struct.
		fld.setParent(currentMsg);
		currentMsg.insert(fld, currentMsg.getChildCount());
		currentField = fld;
		currentNode = currentField;
	}

	/**
	 * end FieldFormat notification
	 */
	private void endFieldFormat() throws MFLException
	{
		// if it's a string field with no length modifiers, set the
		// delimiter to be end of string (0x0) by default if neither length
		// or delim are specified.

		if (currentField.getType().equals("String") &&
			!currentField.hasLenField() &&
			!currentField.hasLength() && !currentField.hasDelim())
		{
			// A string field with no tag length, fixed length or delimiter is given a zero
			// character as its delimiter, so it ends at a zero byte.
			currentField.setDelim("\0");
		}

		// The conversion runs after the default delimiter is set because binary conversion appends
		// the field's delimiter when building bytes.
		if (currentField.hasDefaultValue())
		{
			currentField.setDefaultValue(
					convertDefaultValue(
					currentField, 
					currentField.getDefaultValue()));
		}

		// Validation happens at element end so that TagField and LenField children are already
		// attached.
		currentField.validate(mflVer);

		// Non-builtin data types are recorded by name on the root for later resolution.
		if (!MFLDataType.isBuiltinType(currentField.getDataType()))
		{
			mflMsg.addUDTName(currentField.getType());
		}

		currentField = null;
		// Clearing currentField means a following TagField attaches to the struct, not this field.
		currentNode = currentMsg;
	}

	/**
	 * start FieldFormatRef notification
	 */
	private void startFieldFormatRef(Attributes attrs) throws MFLException
	{
		if (currentMsg == null)
		{
			return;
		}

		String name = attrs.getValue("name");
		// Fields are resolved against those already defined under the root; a forward or unknown
		// name is rejected just below.
		MFLField prevField = mflMsg.getReferencedFld(name, null);
		if (prevField == null)
		{
			throw new MFLException("FieldFormatRef refers to field " + name + 
					" that has not been previously defined.");
		}

		MFLFieldRef fldRef = new MFLFieldRef(prevField);
		fldRef.setOptional(convertBoolean(attrs.getValue("optional")));

		fldRef.setRepeatField(attrs.getValue("repeatField"));
		fldRef.setRepeatDelim(attrs.getValue("repeatDelim"));
		String rep = attrs.getValue("repeat");
		try
		{
			if (null != rep)
			{
				if ("*".equals(rep))
				{
					fldRef.setRepeatUnbounded(true);
				} else
				{
					fldRef.setRepeatCount(Integer.parseInt(rep));
				}
			}
		} catch (NumberFormatException e)
		{
			throw new MFLException("FieldFormatRef to FieldFormat " + 
					fldRef.getName() + " contains an invalid repeat "
					+ "attribute [" + rep + "]");
		}

		fldRef.setParent(currentMsg);
		currentFieldRef = fldRef;

		currentMsg.insert(fldRef, currentMsg.getChildCount());
		currentNode = currentFieldRef;
	}

	/**
	 * end FieldFormatRef notification
	 */
	private void endFieldFormatRef() throws MFLException
	{
		// Validation is deferred to the end element so the reference is complete when checked.
		currentFieldRef.validate(mflVer);
		currentFieldRef = null;
		currentNode = currentMsg;
	}

	/**
	 * start TagField notification
	 */
	private void startTagField(Attributes attrs) throws MFLException
	{

		String litType = null;
		String litValue = null;

		// get the type and value attributes and instantiate the literal field.
		// We need both before we can create the appropriate object
		for (int i = 0, numAttrs = attrs.getLength(); i < numAttrs; i++)
		{
			String name = attrs.getQName(i);
			String value = attrs.getValue(i);

			if ("type".equals(name))
			{
				litType = value;
			} else if ("value".equals(name))
			{ // FIXEDSTRING
				litValue = value;
			}

		}

		// and validate the type
		if (!mflVer.validTagFieldType(litType))
		{
			throw new MFLException("Unknown data type " + litType + 
					" on TagField for field " + currentField.getName()
					+ " MFL Version " + mflVer.getVersion());
		}

		MFLTagField tagfld = new MFLTagField(litType, litValue, mflVer);

		// With no field open, the tag belongs to the enclosing struct; otherwise to the field.
		if (null == currentField)
		{
			tagfld.setParent(currentMsg);
			currentMsg.setTagField(tagfld);
		} else
		{
			tagfld.setParent(currentField);
			currentField.setTagField(tagfld);
			// Document order decides wire order: a TagField arriving before any LenField sets
			// tag-first; if the LenField came first this sets false.
			currentField.setTagBeforeLength((null == currentField.getLenField()));
		}

		// If the field is a UDT, add it to the MFLRoot's list for import list
		// parsing.
		if (!MFLDataType.isBuiltinType(tagfld.getDataType()))
		{
			mflMsg.addUDTName(tagfld.getType());
		}

		// The length is computed once the tag is attached to its owner.
		tagfld.calculateLength();
	}

	private void endTagField()
	{
		MFLTagField tag;
		// The tag is located the same way startTagField attached it, so the owner must not change
		// between the two.
		if (null == currentField)
		{
			tag = currentMsg.getTagField();
		} else
		{
			tag = currentField.getTagField();
		}

		tag.validate(mflVer);

		if (!MFLDataType.isBuiltinType(tag.getDataType()))
		{
			mflMsg.addUDTName(tag.getType());
		}

	}

	/**
	 * start LenField notification
	 */
	private void startLenField(Attributes attrs) throws MFLException
	{
		// A LenField outside a FieldFormat is ignored.
		if (currentField == null)
		{
			return;
		}

		MFLLenField lenfld = null;

		// first pass - get the type attribute and instantiate the length field
		for (int i = 0, numAttrs = attrs.getLength(); i < numAttrs; i++)
		{
			String name = attrs.getQName(i);
			String value = attrs.getValue(i);

			if ("type".equals(name))
			{
				if (!mflVer.validLenFieldType(value))
				{
					throw new MFLException("Unknown data type " + value
							+ " on LenField for field " + currentField.getName() 
							+ " MFL Version " + mflVer.getVersion());
				}
				lenfld = new MFLLenField(value);
				break;
			}
		}

		// second pass - parse the attributes
		for (int i = 0, numAttrs = attrs.getLength(); i < numAttrs; i++)
		{
			String name = attrs.getQName(i);
			String value = attrs.getValue(i);

			if ("delim".equals(name))
			{
				lenfld.setDelim(value);
			} else if ("length".equals(name))
			{
				try
				{
					// Any failure, not only a bad number, becomes the same MFLException message.
					lenfld.setLength(Integer.parseInt(value));
				} catch (Exception e)
				{
					throw new MFLException("Invalid LenField length ["
							+ value + "]");
				}
			}
		}

		lenfld.setParent(currentField);
		currentField.setLenField(lenfld);
		// Counterpart of the check in startTagField: TagField then LenField gives true from both;
		// LenField then TagField gives false from both.
		currentField.setTagBeforeLength((null != currentField.getTagField()));
	}

	/**
	 * end LenField notification
	 */
	private void endLenField() throws MFLException
	{
		MFLLenField len = currentField.getLenField();

		len.validate(mflVer);

		// Like tags, a length field of a non-builtin type adds its type name to the root.
		if (!MFLDataType.isBuiltinType(len.getDataType()))
		{
			mflMsg.addUDTName(len.getType());
		}

	}

	// ---- Private Helper Functions

	private boolean convertBoolean(String str)
	{
		// A null or unmatched string yields false, so a missing attribute means false.
		for (int i = 0; i < trueBooleans.length; i++)
		{
			if (trueBooleans[i].equals(str))
			{
				return true;
			}
		}
		return false;
	}

	private String convertDefaultValue(MFLField fld, String val)
			throws MFLException
	{
		try
		{
			ByteArrayInputStream in;
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			BintypeOutputStream out;

			switch (fld.getDataType())
			{
			// Cases without a statement fall through to the return, so all four return the text
			// unchanged.
			case 1:
			case 50:
			case 101:
				// String types can hold anything in the defaultValue
				// attribute string. Don't mangle it

			case 102:
				return val;

				// binary types: the value is written out and read back in
			case 3:
			case 100:
				buf = new ByteArrayOutputStream();
				out = new BintypeOutputStream(buf);
				MFLTagField tag = fld.getTagField();
				MFLLenField len = fld.getLenField();
				// The bytes are laid out as the field would appear in data, tag and length in the
				// order fixed by startTagField and startLenField; for value "AB" the length field
				// writes 2, then "AB", then any delimiter.
				if (fld.isTagBeforeLength())
				{
					if (null != tag)
					{
						tag.writeTag(out);
					}
					if (null != len)
					{
						len.write(out, val.length());
					}
				}
				else
				{
					if (null != len)
					{
						len.write(out, val.length());
					}
					if (null != tag)
					{
						tag.writeTag(out);
					}
				}
				out.write(val.getBytes());

				if (fld.hasDelim())
				{
					out.write(fld.getDelim().getBytes());
				}

				out.flush();
				in = new ByteArrayInputStream(buf.toByteArray());
				// Reading the bytes back through the field gives the default in the form the field
				// itself produces when reading.
				val = fld.read(in);
				in.close();
				out.close();
				break;

			default:
				buf = new ByteArrayOutputStream();
				out = new BintypeOutputStream(buf);
				// Writing to a discarded buffer only checks that the value can be encoded; val is
				// returned unchanged.
				fld.write(out, val);
				out.close();
			}
		} catch (Exception e)
		{
			// Any failure while writing or reading is reported as an invalid defaultValue, with
			// the cause kept.
			throw new MFLException("Invalid defaultValue attribute", e);
		}

		return val;
	}

	// Unescapes a literal attribute value.
	private String convertLiteral(String lit) throws MFLException
	{
		return MFLChildNode.unescapeLiteral(lit);
	}
	
	// Splits a space separated list of literals and unescapes each one.
	private String[] convertLiterals(String lit) throws MFLException
	{
		// For "a b" this gives two strings, each unescaped in turn.
		Object[] delims = parseDelimiters(lit);
		
		String[] unescapeDelims = new String[delims.length];
		for (int i = 0; i < delims.length; i++)
		{
			unescapeDelims[i] = 
				MFLChildNode.unescapeLiteral((String)delims[i]);
		}
		
		return unescapeDelims;
	}

	private Object[] parseDelimiters(String dls)
	{
		if ((null == dls) || (0 == dls.length()))
		{
			// Callers receive null, not an empty array, for a missing or empty list.
			return null; // there are no delimeters to parse
		}

		// Runs of spaces produce no empty tokens, so "a  b" gives two entries.
		StringTokenizer st = new StringTokenizer(dls, " ");

		ArrayList delimiter = new ArrayList(st.countTokens());

		while (st.hasMoreElements())
		{
			delimiter.add(st.nextElement());
		}

		return delimiter.toArray();
	}

	/*
	 * Print run-time Attribute object
	 */
	private String dumpAttrs(Attributes attrs)
	{
		// Produces text such as Attrs[name=x,type=String], in the parser's attribute order.
		StringBuffer s = new StringBuffer("Attrs[");
		for (int i = 0, len = attrs.getLength(); i < len; i++)
		{
			if (i > 0)
			{
				s.append(",");
			}
			s.append(attrs.getQName(i)).append("=").append(attrs.getValue(i));
		}
		s.append("]");
		return s.toString();
	}

	// dump a line of indentation
	private static void indent(int level, java.io.PrintStream ps)
	{
		for (int i = 0; i < level; i++)
		{
			// Four spaces per level, so level 2 indents eight spaces.
			ps.print("    ");
		}
	}
}
