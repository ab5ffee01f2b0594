/*
 * Reads an MFL XML document with SAX and writes an XML Schema text that describes the same message
 * layout. The static genXsdFromMfl entry points wrap an InputStream or Reader, detect its
 * encoding, and call generateSchema. generateSchema runs the inner MflHandler over the input to
 * build a tree of StructFormat and FieldFormat nodes under a MessageFormat root, then walks that
 * tree to print xsd:element, xsd:complexType, sequence or choice, and mfl annotation markup
 * through CodeWriter. Per-run state (the reference map, the type-name cache, the schema name and
 * the handler's maps) sits in instance fields and is cleared at the start of each generateSchema
 * call, so one generator instance should run one parse at a time. Structs named by a
 * StructFormatRef are printed as named complex types after the root element.
 */
package com.bea.nonxml.util;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.xmlbeans.impl.common.SniffedXmlInputStream;
import org.apache.xmlbeans.impl.common.SniffedXmlReader;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class generates an XML schema given an MFL.
 */

public class NonXMLSchemaGenerator {
    /**
     * Set on the InputSource just before parsing when non-null. The no-argument constructor leaves
     * it null, so the source keeps whatever system id it already had.
     */
    private String systemId;

    /**
     * Used by the InputStream-to-Writer entry point, which passes no system id.
     */
    private NonXMLSchemaGenerator() {
    }

    private NonXMLSchemaGenerator(String systemId) {
        this.systemId = systemId;
    }

    /**
     * Collects the schema in a CharArrayWriter with an initial capacity of 32K chars and returns
     * it as a String. The system id is handed to the parse through the constructor.
     */
    public static String genXsdFromMfl(String namespaceuri, InputStream is, String systemId) throws IOException, SAXException, ParserConfigurationException {
        Writer writer = new CharArrayWriter(32 * 1024);
        NonXMLSchemaGenerator generator = new NonXMLSchemaGenerator(systemId);
        generator.generateSchema(namespaceuri, is, writer);
        return writer.toString();
    }

    public static String genXsdFromMfl(String namespaceuri, InputStream is) throws IOException, SAXException, ParserConfigurationException {
        // Same as the three-argument form with no system id.
        return genXsdFromMfl(namespaceuri, is, (String)null);
    }

    /**
     * Writes straight into the caller's writer. generateSchema flushes that writer, but nothing
     * here closes it, so the caller still owns it.
     */
    public static void genXsdFromMfl(String namespaceuri, InputStream is, Writer writer) throws IOException, SAXException, ParserConfigurationException {
        NonXMLSchemaGenerator generator = new NonXMLSchemaGenerator();
        generator.generateSchema(namespaceuri, is, writer);
    }


    /**
     * Reader form: the characters are already decoded, so the encoding written into the schema
     * comes only from the XML declaration, or UTF-8 by default.
     */
    public static String genXsdFromMfl(String namespaceuri, Reader reader) throws IOException, SAXException, ParserConfigurationException {
        Writer writer = new CharArrayWriter(32 * 1024);
        genXsdFromMfl(namespaceuri, reader, writer, (String)null);
        return writer.toString();
    }

    public static void genXsdFromMfl(String namespaceuri, Reader reader, Writer writer, String systemid) throws IOException, SAXException, ParserConfigurationException {
        NonXMLSchemaGenerator generator = new NonXMLSchemaGenerator(systemid);
        generator.generateSchema(namespaceuri, reader, writer);
    }

    /**
     * Field type names accepted at parse time by getFieldType and, for basetype, at output time by
     * the field annotation. Anything outside this set raises a SAXException. Matching is exact and
     * case-sensitive because it is a plain HashSet lookup. The accepted names are printed with the
     * mfl: prefix.
     */
    private static HashSet TYPES_SET = new HashSet();

    static {
        TYPES_SET.add("Literal");
        TYPES_SET.add("Filler");
        TYPES_SET.add("String");
        TYPES_SET.add("CString");
        TYPES_SET.add("EBCDIC");
        TYPES_SET.add("Numeric");
        TYPES_SET.add("Binary");
        TYPES_SET.add("BinaryHex");
        TYPES_SET.add("Packed");
        TYPES_SET.add("UPacked");
        TYPES_SET.add("ZonedDecimal");
        TYPES_SET.add("UZonedDecimal");
        TYPES_SET.add("ZonedDecimalLeadingSign");
        TYPES_SET.add("ZonedDecimalLeadingSepSign");
        TYPES_SET.add("ZonedDecimalTrailingSepSign");
        TYPES_SET.add("TinyInt");
        TYPES_SET.add("UTinyInt");
        TYPES_SET.add("BigEndian2");
        TYPES_SET.add("UBigEndian2");
        TYPES_SET.add("BigEndian4");
        TYPES_SET.add("UBigEndian4");
        TYPES_SET.add("BigEndian8");
        TYPES_SET.add("UBigEndian8");
        TYPES_SET.add("LittleEndian2");
        TYPES_SET.add("ULittleEndian2");
        TYPES_SET.add("LittleEndian4");
        TYPES_SET.add("ULittleEndian4");
        TYPES_SET.add("LittleEndian8");
        TYPES_SET.add("ULittleEndian8");
        TYPES_SET.add("BigSwapEndian2");
        TYPES_SET.add("UBigSwapEndian2");
        TYPES_SET.add("BigSwapEndian4");
        TYPES_SET.add("UBigSwapEndian4");
        TYPES_SET.add("LittleSwapEndian2");
        TYPES_SET.add("ULittleSwapEndian2");
        TYPES_SET.add("LittleSwapEndian4");
        TYPES_SET.add("ULittleSwapEndian4");
        TYPES_SET.add("BigEndianFloat");
        TYPES_SET.add("BigEndianDouble");
        TYPES_SET.add("LittleEndianFloat");
        TYPES_SET.add("LittleEndianDouble");
        TYPES_SET.add("IBMFloat");
        TYPES_SET.add("IBMDouble");
        TYPES_SET.add("Dmonyy");
        TYPES_SET.add("Dmonyyyy");
        TYPES_SET.add("monyy");
        TYPES_SET.add("monyyyy");
        TYPES_SET.add("Date");
        TYPES_SET.add("mmddyy");
        TYPES_SET.add("mmddyyyy");
        TYPES_SET.add("Smmddyy");
        TYPES_SET.add("Smmddyyyy");
        TYPES_SET.add("ddmonyy");
        TYPES_SET.add("ddmonyyyy");
        TYPES_SET.add("Sddmmyy");
        TYPES_SET.add("Sddmmyyyy");
        TYPES_SET.add("Dddmonyy");
        TYPES_SET.add("Dddmonyyyy");
        TYPES_SET.add("monddyyyy");
        TYPES_SET.add("yymmdd");
        TYPES_SET.add("Syymmdd");
        TYPES_SET.add("Dyymmdd");
        TYPES_SET.add("Syyyymmdd");
        TYPES_SET.add("Dyyyymmdd");
        TYPES_SET.add("DateTime");
        TYPES_SET.add("mmddyyhhmi");
        TYPES_SET.add("mmddyyhhmiss");
        TYPES_SET.add("SCmmddyyhhmi");
        TYPES_SET.add("SCmmddyyhhmipm");
        TYPES_SET.add("SCmmddyyhhmiss");
        TYPES_SET.add("SCmmddyyhhmisspm");
        TYPES_SET.add("SCddmmyyhhmi");
        TYPES_SET.add("SCddmmyyhhmipm");
        TYPES_SET.add("SCddmmyyhhmiss");
        TYPES_SET.add("SCddmmyyhhmisspm");
        TYPES_SET.add("JavaDate");
        TYPES_SET.add("Time");
        TYPES_SET.add("hhmiss");
        TYPES_SET.add("Chhmipm");
        TYPES_SET.add("Chhmi");
        TYPES_SET.add("Chhmisspm");
        TYPES_SET.add("Chhmiss");
    }

    /**
     * SniffedXmlInputStream inspects the start of the byte stream to find its XML encoding. That
     * value is passed down and printed as the encoding attribute of the mfl:MessageFormat
     * annotation.
     */
    public void generateSchema(String namespaceuri, InputStream is, Writer output) throws IOException, SAXException, ParserConfigurationException {
        SniffedXmlInputStream xmlis = new SniffedXmlInputStream(is);
        String encoding = xmlis.getXmlEncoding();
        InputSource isrc = new InputSource(xmlis);
        generateSchema(namespaceuri, isrc, encoding, output);
    }

    public void generateSchema(String namespaceuri, Reader rd, Writer output) throws IOException, SAXException, ParserConfigurationException {
        SniffedXmlReader xmlrd = new SniffedXmlReader(rd);
        // A Reader has no byte-order mark to sniff, so only an encoding named in the declaration
        // is found. Without one, the reported encoding falls back to "UTF-8".
        String encoding = xmlrd.getXmlEncoding() == null ? "UTF-8" : xmlrd.getXmlEncoding();
        InputSource isrc = new InputSource(xmlrd);
        generateSchema(namespaceuri, isrc, encoding, output);
    }

    /**
     * The order matters: create the reader once, clear every per-run map, reset the handler,
     * register the handler for all four callback kinds, parse, and only then walk the finished
     * tree. Printing can't start during the parse because a StructFormatRef anywhere in the
     * document changes how earlier structs with the same name are rendered.
     */
    public void generateSchema(String namespaceuri, InputSource isrc, String encoding, Writer output) throws IOException, SAXException, ParserConfigurationException {
        if (_reader == null) setXMLReader();
        // These maps outlive a call. Without clearing them, a second document would pick up the
        // first document's referenced types and cached type names, and extra complexTypes would be
        // printed.
        _structTypeRefMap.clear();
        _structTypeTopLevelElementMap.clear();
        _handler.reset();
        _schemaName = null;
        _complexTypeNameMap.clear();

        // The same handler serves as entity resolver, so any external entity or DTD reference gets
        // the fixed stub from resolveEntity instead of being fetched.
        _reader.setContentHandler(_handler);
        _reader.setEntityResolver(_handler);
        _reader.setErrorHandler(_handler);
        _reader.setDTDHandler(_handler);

        if (systemId != null) {
            isrc.setSystemId(systemId);
        }

        // During the parse the inner handler writes into this generator's _structTypeRefMap, which
        // is why that map was cleared above.
        _reader.parse(isrc);

        CodeWriter cwr = new CodeWriter(output);

        // When the parse ends, the handler's cursor is back at the root. Each StructFormat and
        // StructFormatRef end tag pops one level, and the MessageFormat end tag is not handled, so
        // the root stays current.
        MessageFormat message = (MessageFormat)_handler._currentStruct;
        generateSchema(namespaceuri, message, cwr, encoding);

        // Output goes straight to the caller's writer as it is printed, so flushing here is enough
        // to make it visible. The writer is not closed.
        cwr.flush();
    }

    /**
     * Builds a namespace-aware, non-validating SAX reader. The factory first asks for secure
     * processing. If the factory rejects that feature as unrecognised or unsupported, a fresh
     * factory is configured the same way without it. Any exception raised while building the
     * reader is printed and not rethrown.
     */
    private void setXMLReader() throws ParserConfigurationException, SAXException {
        // Get an instance of the SAXParser factory.
        try {
            SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
            saxParserFactory.setNamespaceAware(true);
            saxParserFactory.setValidating(false);
            try {
                saxParserFactory.setFeature(javax.xml.XMLConstants.FEATURE_SECURE_PROCESSING, true);
            } catch (SAXNotRecognizedException e) {
                //features not supported
                saxParserFactory = SAXParserFactory.newInstance();
                saxParserFactory.setNamespaceAware(true);
                saxParserFactory.setValidating(false);
            } catch (SAXNotSupportedException e) {
                //features not supported
                saxParserFactory = SAXParserFactory.newInstance();
                saxParserFactory.setNamespaceAware(true);
                saxParserFactory.setValidating(false);
            }
            // The reader comes from whichever factory survived the feature request above.
            SAXParser parser = saxParserFactory.newSAXParser();
            _reader = parser.getXMLReader();
            // Namespace processing must be on so that startElement receives localName, which is
            // what MflHandler compares against the element names. External general entities are
            // switched off on the reader itself, whichever factory built it.
            _reader.setFeature("http://xml.org/sax/features/namespaces", true);
            _reader.setFeature("http://xml.org/sax/features/validation", false);
            _reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created lazily on the first generateSchema call and reused by later calls on the same
     * instance.
     */
    private XMLReader _reader;

    /**
     * One handler per generator. Its reset() is called before every parse, and its _currentStruct
     * holds the parsed tree afterwards.
     */
    private MflHandler _handler = new MflHandler();

    /**
     * Maps a struct's leaf name to the StructType of the StructFormat that a StructFormatRef
     * pointed at. The handler fills it. Each key becomes one named xsd:complexType after the root
     * element. While printing, the presence of a key makes every struct with that name emit type=
     * instead of an inline complexType.
     */
    private HashMap _structTypeRefMap = new HashMap();

    /**
     * Looked up by struct name in generateStruct. A non-null entry makes a nested struct print as
     * an element reference with ref=.
     */
    private HashMap _structTypeTopLevelElementMap = new HashMap();
    /**
     * Name of the root MessageFormat, set at the start of printing. It prefixes every named
     * complex type.
     */
    private String _schemaName;
    /**
     * Cache of struct name to prefixed complex type name. It makes the type= attribute and the
     * complexType name= attribute come out as the same string.
     */
    private HashMap _complexTypeNameMap = new HashMap();

    private static final String SCHEMA_NS = "http://www.w3.org/2001/XMLSchema";
    private static final String SCHEMA_UNBOUNDED_NAME = "unbounded";

    /**
     * Kind codes returned by getFormatType. generateType uses STRUCT_FORMAT to tell nested structs
     * from fields. The handler stores STRUCT_FORMAT or FIELD_FORMAT in _currentType to decide
     * where a TagField belongs.
     */
    private static final int STRUCT_FORMAT = 0;
    private static final int FIELD_FORMAT = 1;
    private static final int MESSAGE_FORMAT = 2;
    private static final int TAG_FIELD = 3;
    private static final int LEN_FIELD = 4;

    /**
     * Prints the schema preamble, then the root element with its whole nested content, then one
     * named complexType for each referenced struct, then the closing tag. The CodeWriter indent is
     * raised once around the body, so every top-level declaration sits one level in.
     */
    private void generateSchema(String namespaceuri, MessageFormat message, CodeWriter cwr, String encoding) throws IOException, SAXException {
        _schemaName = message._name;

        // Schema preamble
        cwr.printlnI("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").newline();
        cwr.printI("<xsd:schema xmlns:xsd=\"").print(SCHEMA_NS).printlnI("\"");
        // A null or empty URI produces a schema with no target namespace and no default namespace
        // declaration.
        if (namespaceuri != null && namespaceuri.length() > 0) {
            cwr.printI("          xmlns=\"").print(StringUtil.escapeMetaChars(namespaceuri)).println("\"");
            cwr.printI("          targetNamespace=\"").print(StringUtil.escapeMetaChars(namespaceuri)).println("\"");
        }
        // The mfl prefix is declared for the annotation elements and for the field types, which
        // are always printed as mfl: names.
        cwr.printlnI("          xmlns:mfl=\"http://www.bea.com/mfl\"");
        // elementFormDefault="qualified" makes the local element declarations belong to the target
        // namespace as well.
        cwr.printlnI("          elementFormDefault=\"qualified\">").newline();

        cwr.indent();

        // Import mfl namespace
        cwr.printlnI("<xsd:import namespace=\"http://www.bea.com/mfl\"/>").newline();

        // The root is printed with printTopLevel true, so it gets a name but no minOccurs or
        // maxOccurs, and it is annotated as mfl:MessageFormat with the encoding.
        generateStruct(message, cwr, true, encoding);

        // Keys come from a HashMap, so the complexTypes appear in unspecified order rather than in
        // document order. Their names come from the same resolveTypeName cache as the earlier
        // type= attributes, so references and definitions match.
        Object[] keys = _structTypeRefMap.keySet().toArray();
        for (int i = 0; i < keys.length; i++) {
            generateComplexType((String)keys[i], cwr, encoding);
        }

        cwr.newline().outdent();

        // Schema postamble
        cwr.printlnI("</xsd:schema>");
    }

    /**
     * The map is keyed by the unprefixed struct name, so the lookup must happen before the name is
     * replaced. For example, with schema name "Order" and struct "Item", the type is looked up as
     * "Item" and printed as "Order_Item".
     */
    private void generateComplexType(String name, CodeWriter cwr, String encoding) throws IOException, SAXException {
        StructType type = (StructType)_structTypeRefMap.get(name);
        name = resolveTypeName(name);
        cwr.printI("<xsd:complexType name=\"").print(StringUtil.escapeMetaChars(name)).println("\">");
        cwr.indent();

        generateType(type, cwr, encoding);

        cwr.outdent();
        cwr.printlnI("</xsd:complexType>");
    }

    /**
     * Chooses one of three shapes for a struct element. A nested struct listed in
     * _structTypeTopLevelElementMap becomes a ref= element with occurrence attributes. A struct
     * whose name is in _structTypeRefMap gets type= pointing at the shared named complexType and
     * carries only its annotation; this applies to the original definition and to every reference.
     * Any other struct gets an anonymous inline complexType containing its children.
     */
    private void generateStruct(StructFormat struct, CodeWriter cwr, boolean printTopLevel, String encoding) throws IOException, SAXException {
        cwr.printI("<xsd:element");

        if (_structTypeTopLevelElementMap.get(struct._name) != null && !printTopLevel) {
            // This is a reference for an defined/generated top level element
            this.generateFormat(struct, cwr, false);
            cwr.print(" ref=\"").print(StringUtil.escapeMetaChars(struct._name)).println("\"/>");
        }
        else {
            // The top-level root gets only a name. Nested structs also get minOccurs and maxOccurs
            // from generateFormat.
            if (printTopLevel)
                this.generateName(struct._name, cwr);
            else
                this.generateFormat(struct, cwr, true);

            if (_structTypeRefMap.get(struct._name) != null) {
                cwr.print(" type=\"").print(StringUtil.escapeMetaChars(resolveTypeName(struct._name))).println("\">");
                cwr.indent();
                // The annotation is still printed per element, because occurrence and delimiter
                // settings can differ between the definition and each reference even though the
                // children are shared.
                this.generateAnnotation(struct, cwr, printTopLevel, encoding);
                cwr.outdent();
                cwr.print("</xsd:element>");
            }
            else {
                cwr.println(">");
                cwr.indent();
                this.generateAnnotation(struct, cwr, printTopLevel, encoding);
                cwr.printlnI("<xsd:complexType>");
                cwr.indent();

                // Recurses through generateType, so nested structs and fields are printed in the
                // order they were added while parsing.
                generateType(struct._type, cwr, encoding);

                cwr.outdent();
                cwr.printlnI("</xsd:complexType>");

                cwr.outdent();
                cwr.printlnI("</xsd:element>");
            }
        }
    }

    /**
     * Writes xsd:annotation/xsd:appinfo for a struct. Only the top-level message gets
     * mfl:MessageFormat with the encoding. Every other struct gets mfl:StructFormat with the
     * shared delimiter and repeat attributes, plus alternative and sharedDelim when those are
     * true. A struct with a tag needs an open element with an mfl:tag child; without a tag the
     * element self-closes.
     */
    private void generateAnnotation(StructFormat struct, CodeWriter cwr, boolean printTopLevel, String encoding) throws IOException {
        cwr.printlnI("<xsd:annotation>");
        cwr.indent();
        cwr.printlnI("<xsd:appinfo>");
        cwr.indent();

        if (printTopLevel && struct.getFormatType() == MESSAGE_FORMAT) {
            cwr.printI("<mfl:MessageFormat encoding=\"").print(StringUtil.escapeMetaChars(encoding)).println("\"/>");
        }
        else {
            cwr.printI("<mfl:StructFormat");
            // Records whether any attribute has already been written on this element. Each later
            // attribute then starts on a new line indented by twelve spaces; this affects only
            // layout.
            boolean attrprinted = false;
            attrprinted = generateFormatAnnotation(struct, cwr);

            if (struct._type._alternative) {
                if (attrprinted)
                    cwr.newline().printI("            ");
                // This branch runs only when the flag is set, so the attribute always reads
                // "true". A false value is expressed by leaving the attribute out.
                cwr.print(" alternative=\"").print(struct._type._alternative ? "true" : "false").print("\"");
                attrprinted = true;
            }

            if (struct._type._sharedDelim) {
                if (attrprinted)
                    cwr.newline().printI("            ");
                cwr.print(" sharedDelim=\"").print(struct._type._sharedDelim ? "true" : "false").print("\"");
                attrprinted = true;
            }
            
            if (struct._tag != null) {
                cwr.println(">");
                cwr.indent();
                // The tag value is not escaped again here because it was already escaped when the
                // TagField was parsed. The field variant does the same.
                cwr.printI("<mfl:tag type=\"mfl:TagField\" tagtype=\"").print("mfl:").print(StringUtil.escapeMetaChars(struct._tag.type)).print("\" value=\"").print(struct._tag.value).println("\"/>");
                cwr.outdent();
                cwr.printlnI("</mfl:StructFormat>");
            }
            else {
                cwr.println("/>");
            }
        }

        cwr.outdent();
        cwr.printlnI("</xsd:appinfo>");
        cwr.outdent();
        cwr.printlnI("</xsd:annotation>");
    }

    /**
     * minOccurs and maxOccurs are printed only when resolveOccurrences set them. A missing
     * attribute leaves the XML Schema default of 1.
     */
    private void generateFormat(Format format, CodeWriter cwr, boolean printName) throws IOException {
        if (printName)
            this.generateName(format._name, cwr);

        if (format._minOccurs != null)
            cwr.print(" minOccurs=\"").print(format._minOccurs).print("\"");

        if (format._maxOccurs != null)
            cwr.print(" maxOccurs=\"").print(format._maxOccurs).print("\"");
    }


    /**
     * Adds a default attribute from the MFL defaultValue and a fixed attribute from the MFL value,
     * after the name and occurrence attributes. Both are passed through
     * StringUtil.escapeMetaChars.
     */
    private void generateFieldFormat(FieldFormat format, CodeWriter cwr, boolean printName) throws IOException {
        this.generateFormat(format, cwr, printName);
        if (format._defaultValue != null)
            cwr.print(" default=\"").print(StringUtil.escapeMetaChars(format._defaultValue)).print("\"");
        if (format._value != null)
        	cwr.print(" fixed=\"").print(StringUtil.escapeMetaChars(format._value)).print("\"");
    }

    private void generateName(String name, CodeWriter cwr) throws IOException {
        // Every element name goes through StringUtil.escapeMetaChars before it is quoted.
        cwr.print(" name=\"").print(StringUtil.escapeMetaChars(name)).print("\"");
    }

    // Complex type names are prefixed with the message name and cached per struct name
    private String resolveTypeName(String name) {
        // The prefixed name is built once and then reused. For example, with _schemaName "Order",
        // the call resolveTypeName("Item") stores and returns "Order_Item", and later calls get
        // the same string from the cache.
        String result = (String)_complexTypeNameMap.get(name);
        if (result == null) {
            result = _schemaName + "_" + name;
            _complexTypeNameMap.put(name, result);
        }
        return result;
    }

    /**
     * A struct marked alternative becomes xsd:choice; otherwise it becomes xsd:sequence. Children
     * keep the order in which the handler added them. Child structs recurse through generateStruct
     * as nested elements. Every other child is cast to FieldFormat, because the handler adds only
     * struct, field and reference nodes to a child list.
     */
    private void generateType(StructType type, CodeWriter cwr, String encoding) throws IOException, SAXException {
        if (type._alternative)
            cwr.printlnI("<xsd:choice>");
        else
            cwr.printlnI("<xsd:sequence>");
        cwr.indent();

        // A StructFormatRef copy shares its target's child list, so a reference and its definition
        // print identical children.
        for (int i = 0; i < type._structs.size(); i++) {
            Format format = (Format)type._structs.get(i);
            if (format.getFormatType() == STRUCT_FORMAT) {
                StructFormat struct = (StructFormat)format;
                this.generateStruct(struct, cwr, false, encoding);
            }
            else {
                FieldFormat field = (FieldFormat)format;
                this.generateField(field, cwr);
            }

        }

        cwr.outdent();
        if (type._alternative)
            cwr.printlnI("</xsd:choice>");
        else
            cwr.printlnI("</xsd:sequence>");
    }

    /**
     * Prints a field as an element whose type is its MFL type name with the mfl: prefix. That name
     * was already checked against TYPES_SET at parse time. The element holds an annotation with
     * the field's format attributes.
     */
    private void generateField(FieldFormat struct, CodeWriter cwr) throws IOException, SAXException {
        cwr.printI("<xsd:element");
        this.generateFieldFormat(struct, cwr, true);

        cwr.print(" type=\"mfl:");
        cwr.print(struct._type).println("\">");

        cwr.indent();
        this.generateAnnotation(struct, cwr);
        cwr.outdent();

        cwr.printlnI("</xsd:element>");
    }

    /**
     * Turns newline, form feed, carriage return and tab into the two-character sequences
     * backslash-n, backslash-f, backslash-r and backslash-t, so they survive inside an attribute
     * value. For example, a CR LF delimiter becomes the four characters \r\n. Every other
     * character, including a backslash, is copied unchanged. Callers check for null before
     * calling, because a null argument would fail on length().
     */
    private static String escapeChars(String delim) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < delim.length(); i++) {
            switch (delim.charAt(i)) {
                case '\n':
                    sb.append("\\n");
                    break;
                case '\f':
                    sb.append("\\f");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                default:
                    sb.append(delim.charAt(i));
            }
        }
        return sb.toString();
    }

    /**
     * Prints the attributes shared by structs and fields and returns whether it printed any, so
     * the caller can continue the same line-layout rule.
     */
    private boolean generateFormatAnnotation(Format struct, CodeWriter cwr) throws IOException {
        boolean attrprinted = false;

        if (struct._delim != null) {
            // The delimiter already went through StringUtil.escapeMetaChars in getAttributes, so
            // only control characters are converted here.
            cwr.print(" delim=\"").print(escapeChars(struct._delim)).print("\"");
            attrprinted = true;
        }
        // delimOptional defaults to true when the attribute is absent, because getAttributes
        // substitutes "y". So the attribute is written only when it is false. For example,
        // delimOptional="n" in the input prints delimOptional="false".
        if (!struct._delimOptional) {
            if (attrprinted)
                cwr.newline().printI("            ");
            cwr.print(" delimOptional=\"").print(struct._delimOptional ? "true" : "false").print("\"");
            attrprinted = true;
        }
        if (struct._delimRef != null) {
            if (attrprinted)
                cwr.newline().printI("            ");
            cwr.print(" delimRef=\"").print(StringUtil.escapeMetaChars(struct._delimRef)).print("\"");
            attrprinted = true;
        }
        // By this point the escape character has passed through LiteralUtil.escapeCharsForRegex at
        // parse time. Here it is converted for control characters first and then passed through
        // escapeMetaChars.
        if (struct._delimEscChar != null) {
            cwr.print(" delimEscChar=\"").print(StringUtil.escapeMetaChars(escapeChars(struct._delimEscChar))).print("\"");
            attrprinted = true;
        }
        if (struct._delimEscCharRef != null) {
            if (attrprinted)
                cwr.newline().printI("            ");
            cwr.print(" delimEscCharRef=\"").print(StringUtil.escapeMetaChars(struct._delimEscCharRef)).print("\"");
            attrprinted = true;
        }
        // May differ from the input value: resolveOccurrences rewrites a repeat of "0" to "1"
        // before printing.
        if (struct._repeat != null) {
            if (attrprinted)
                cwr.newline().printI("            ");
            cwr.print(" repeat=\"").print(StringUtil.escapeMetaChars(struct._repeat)).print("\"");
            attrprinted = true;
        }
        if (struct._repeatDelim != null) {
            if (attrprinted)
                cwr.newline().printI("            ");
            // Printed as stored, because getAttributes and getRefAttributes already applied
            // escapeMetaChars to repeatDelim.
            cwr.print(" repeatDelim=\"").print(struct._repeatDelim).print("\"");
            attrprinted = true;
        }
        if (struct._repeatField != null) {
            if (attrprinted)
                cwr.newline().printI("            ");
            cwr.print(" repeatField=\"").print(StringUtil.escapeMetaChars(struct._repeatField)).print("\"");
            attrprinted = true;
        }
        return attrprinted;
    }


    /**
     * Writes the mfl:FieldFormat annotation: shared attributes first, then the field-specific ones
     * in a fixed order. Boolean flags appear only when true. Tag and length sub-elements turn the
     * self-closing element into an open and close pair.
     */
    private void generateAnnotation(FieldFormat struct, CodeWriter cwr) throws IOException, SAXException {
        cwr.printlnI("<xsd:annotation>");
        cwr.indent();
        cwr.printlnI("<xsd:appinfo>");
        cwr.indent();
        cwr.printI("<mfl:FieldFormat");

        boolean attrprinted = false;
        attrprinted = generateFormatAnnotation(struct, cwr);

        if (struct._accessMode != null) {
            if (attrprinted)
                cwr.newline().printI("            ");
            cwr.print(" accessMode=\"").print(StringUtil.escapeMetaChars(struct._accessMode)).print("\"");
            attrprinted = true;
        }
        if (struct._basetype != null) {
            if (attrprinted)
                cwr.newline().printI("            ");
            // basetype is checked against TYPES_SET only here, while printing, so an unknown
            // basetype stops generation partway through. Any output already written to the
            // caller's writer stays there.
            if (!TYPES_SET.contains(struct._basetype)) {
                throw new SAXException("The type of the basetype is unknown: " + struct._basetype);
            }
            cwr.print(" basetype=\"").print("mfl:").print(StringUtil.escapeMetaChars(struct._basetype)).print("\"");
            attrprinted = true;
        }
        if (struct._codepage != null) {
            if (attrprinted)
                cwr.newline().printI("            ");
            cwr.print(" codepage=\"").print(StringUtil.escapeMetaChars(struct._codepage)).print("\"");
            attrprinted = true;
        }
        if (struct._controlName != null) {
            if (attrprinted)
                cwr.newline().printI("            ");
            cwr.print(" controlName=\"").print(StringUtil.escapeMetaChars(struct._controlName)).print("\"");
            attrprinted = true;
        }
        if (struct._cutoff != null) {
            if (attrprinted)
                cwr.newline().printI("            ");
            cwr.print(" cutoff=\"").print(StringUtil.escapeMetaChars(struct._cutoff)).print("\"");
            attrprinted = true;
        }
        if (struct._dataDelim != null) {
            if (attrprinted)
                cwr.newline().printI("            ");
            cwr.print(" dataDelim=\"").print(StringUtil.escapeMetaChars(struct._dataDelim)).print("\"");
            attrprinted = true;
        }
        if (struct._decimalPlaces != null) {
            if (attrprinted)
                cwr.newline().printI("            ");
            cwr.print(" decimalPlaces=\"").print(StringUtil.escapeMetaChars(struct._decimalPlaces)).print("\"");
            attrprinted = true;
        }
        if (struct._delimSeparator != null) {
            if (attrprinted)
                cwr.newline().printI("            ");
            cwr.print(" delimSeparator=\"").print(StringUtil.escapeMetaChars(struct._delimSeparator)).print("\"");
            attrprinted = true;
        }
        if (struct._literalSeparator != null) {
            if (attrprinted)
                cwr.newline().printI("            ");
            cwr.print(" literalSeparator=\"").print(StringUtil.escapeMetaChars(struct._literalSeparator)).print("\"");
            attrprinted = true;
        }
        if (struct._length != null) {
            if (attrprinted)
                cwr.newline().printI("            ");
            cwr.print(" length=\"").print(StringUtil.escapeMetaChars(struct._length)).print("\"");
            attrprinted = true;
        }
        // strlenInChars, passLiteral and tagBeforeLen default to false and are written only when
        // true.
        if (struct._strlenInChars) {
            if (attrprinted)
                cwr.newline().printI("            ");
            cwr.print(" strlenInChars=\"").print(struct._strlenInChars ? "true" : "false").print("\"");
            attrprinted = true;
        }
        if (struct._pad != null) {
            if (attrprinted)
                cwr.newline().printI("            ");
            cwr.print(" pad=\"").print(StringUtil.escapeMetaChars(struct._pad)).print("\"");
            attrprinted = true;
        }
        if (struct._padType != null) {
            if (attrprinted)
                cwr.newline().printI("            ");
            cwr.print(" padType=\"").print(StringUtil.escapeMetaChars(struct._padType)).print("\"");
            attrprinted = true;
        }
        if (struct._trimLeading != null) {
            if (attrprinted)
                cwr.newline().printI("            ");
            cwr.print(" trimLeading=\"").print(StringUtil.escapeMetaChars(struct._trimLeading)).print("\"");
            attrprinted = true;
        }
        if (struct._trimTrailing != null) {
            if (attrprinted)
                cwr.newline().printI("            ");
            cwr.print(" trimTrailing=\"").print(StringUtil.escapeMetaChars(struct._trimTrailing)).print("\"");
            attrprinted = true;
        }
        if (struct._truncateFirst != null) {
            if (attrprinted)
                cwr.newline().printI("            ");
            cwr.print(" trumcateFirst=\"").print(StringUtil.escapeMetaChars(struct._truncateFirst)).print("\"");
            attrprinted = true;
        }
        if (struct._truncateAfter != null) {
            if (attrprinted)
                cwr.newline().printI("            ");
            cwr.print(" truncateAfter=\"").print(StringUtil.escapeMetaChars(struct._truncateAfter)).print("\"");
            attrprinted = true;
        }
        if (struct._passLiteral) {
            if (attrprinted)
                cwr.newline().printI("            ");
            cwr.print(" passLiteral=\"").print(struct._passLiteral ? "true" : "false").print("\"");
            attrprinted = true;
        }
        if (struct._source != null) {
            if (attrprinted)
                cwr.newline().printI("            ");
            cwr.print(" source=\"").print(StringUtil.escapeMetaChars(struct._source)).print("\"");
            attrprinted = true;
        }
        // The handler sets this when a LenField arrives after the field already has a TagField.
        // The flag preserves the input order, because the output always prints mfl:tag before
        // mfl:len.
        if (struct._tagBeforeLen) {
            if (attrprinted)
                cwr.newline().printI("            ");
            cwr.print(" tagbeforelen=\"").print("true").print("\"");
            attrprinted = true;
        }

        // Only a field with neither a tag nor a length specification can self-close.
        if (struct._tag == null && struct._len == null) {
            cwr.println("/>");
        }
        else {
            cwr.println(">");
            if (struct._tag != null) {
                cwr.indent();
                // The tag value is printed as stored because the handler escaped it when the
                // TagField was read. The tag type is escaped here.
                cwr.printI("<mfl:tag tagtype=\"").print("mfl:").print(StringUtil.escapeMetaChars(struct._tag.type)).print("\" value=\"").print(struct._tag.value).println("\"/>");
                cwr.outdent();
            }

            if (struct._len != null) {
                cwr.indent();
                // Each optional piece starts with the closing quote of the previous attribute, and
                // the final println closes the last one. For example, lentype "x" with length "4"
                // and no delimiter gives lentype="x" length="4"/>.
                cwr.printI("<mfl:len lentype=\"").print(StringUtil.escapeMetaChars(struct._len.type));
                if (struct._len.length != null)
                    cwr.print("\" length=\"").print(StringUtil.escapeMetaChars(struct._len.length));
                if (struct._len._delim != null)
                    cwr.print("\" delim=\"").print(StringUtil.escapeMetaChars(struct._len._delim));
                cwr.println("\"/>");
                cwr.outdent();
            }
            cwr.printlnI("</mfl:FieldFormat>");
        }
        cwr.outdent();
        cwr.printlnI("</xsd:appinfo>");
        cwr.outdent();
        cwr.printlnI("</xsd:annotation>");
    }

    /**
     * SAX callbacks that turn MFL elements into the Format tree. _currentStruct works as a cursor:
     * StructFormat and StructFormatRef push onto it, and their end tags pop. Fields and structs
     * are identified by slash-joined paths from the root, such as "Msg/Header/Id". These paths
     * drive the duplicate checks and the lookups for FieldFormatRef and StructFormatRef. Only the
     * listed local names are handled; any other element is ignored.
     */
    private class MflHandler extends DefaultHandler {

        private static final String MFL_NS = "";

        /**
         * Element local names are compared exactly. Because namespace declarations are rejected,
         * these always appear with no namespace.
         */
        private static final String MESSAGE_FORMAT = "MessageFormat";
        private static final String FIELD_FORMAT = "FieldFormat";
        private static final String FIELD_FORMAT_REF = "FieldFormatRef";
        private static final String STRUCT_FORMAT = "StructFormat";
        private static final String STRUCT_FORMAT_REF = "StructFormatRef";
        private static final String TAG_FIELD = "TagField";
        private static final String LEN_FIELD = "LenField";

        /**
         * Attribute names, read with an empty namespace URI through Attributes.getValue.
         */
        private static final String ATTR_NAME = "name";
        private static final String ATTR_REPEAT_DELIM = "repeatDelim";
        private static final String ATTR_REPEAT_FIELD = "repeatField";
        private static final String ATTR_REPEAT = "repeat";
        private static final String ATTR_OPTIONAL = "optional";
        private static final String ATTR_DELIM = "delim";
        private static final String ATTR_DELIM_REF = "delimRef";
        private static final String ATTR_ALTERNATIVE = "alternative";
        private static final String ATTR_SHARED_DELIM = "sharedDelim";
        private static final String ATTR_TYPE = "type";
        private static final String ATTR_BASETYPE = "basetype";
        private static final String ATTR_CUTOFF = "cutoff";
        private static final String ATTR_LENGTH = "length";
        private static final String ATTR_DELIM_SEPARATOR = "delimSeparator";
        private static final String ATTR_LITERAL_SEPARATOR = "literalSeparator";
        private static final String ATTR_PASS_LITERAL = "passLiteral";
        private static final String ATTR_DATA_DELIM = "dataDelim";
        private static final String ATTR_VALUE = "value";
        private static final String ATTR_DECIMAL_PLACES = "decimalPlaces";
        private static final String ATTR_CODEPAGE = "codepage";
        private static final String ATTR_DEFAULT_VALUE = "defaultValue";
        private static final String ATTR_PAD = "pad";
        private static final String ATTR_PADTYPE = "padType";
        private static final String ATTR_TRIM_LEADING = "trimLeading";
        private static final String ATTR_TRIM_TRAILING = "trimTrailing";
        private static final String ATTR_TRUNCATE_FIRST = "truncateFirst";
        private static final String ATTR_TRUNCATE_AFTER = "truncateAfter";
        private static final String ATTR_ACCESS_MODE = "accessMode";
        private static final String ATTR_CONTROLNAME = "controlName";
        private static final String ATTR_SOURCE = "source";
        private static final String ATTR_DELIMOPTIONAL = "delimOptional";
        private static final String ATTR_DELIMESCCHAR = "delimEscChar";
        private static final String ATTR_DELIMESCCHARREF = "delimEscCharRef";
        private static final String ATTR_STRLENINCHARS = "strlenInChars";

        /**
         * The only spellings getBoolean treats as true. The comparison is case-sensitive, so "Yes"
         * or "TRUE" count as false.
         */
        private static final String BOOL_Y = "y";
        private static final String BOOL_YES = "yes";
        private static final String BOOL_TRUE = "true";

        /**
         * The innermost open struct. After a complete parse it is the MessageFormat root.
         */
        private StructFormat _currentStruct;
        private FieldFormat _currentField;
        /**
         * Kind of the most recently opened StructFormat or FieldFormat. It decides whether a
         * TagField attaches to the struct or to the field, and whether a LenField is rejected.
         */
        private int _currentType;

        /**
         * Paths of StructFormat elements that are open and not yet closed. The duplicate check
         * consults this set alongside _structNameTypeMap, because that map receives a path only at
         * endElement.
         */
        private HashSet _inProgressStructs = new HashSet();
        /**
         * Path to FieldFormat, registered when the field starts. Used for duplicate detection and
         * for FieldFormatRef lookups.
         */
        private HashMap _fieldNameTypeMap = new HashMap();
        /**
         * Path to StructFormat, registered only when the struct's end tag is read. So a
         * StructFormatRef can name only a struct that has already been closed.
         */
        private HashMap _structNameTypeMap = new HashMap();

        /**
         * Clears the per-document state before each parse. generateSchema calls it before every
         * run.
         */
        public void reset() {
            _currentStruct = null;
            _inProgressStructs.clear();
            _fieldNameTypeMap.clear();
            _structNameTypeMap.clear();
        }

        // External entities are never fetched; a fixed DTD stub is returned instead
        public InputSource resolveEntity(String publicId, String systemId) throws SAXException {
            {
                // Whatever DTD or entity is referenced, the parser gets this one-line declaration.
                // That lets a document with a DOCTYPE parse without reading anything outside the
                // input.
                return new InputSource(new StringReader("<!ELEMENT MessageFormat ANY>"));
            }
        }

        public void startPrefixMapping(String prefix, String uri) throws SAXException {
            // Any xmlns declaration aborts the parse. This keeps every MFL element and attribute
            // in no namespace, which the "" lookups below depend on.
            throw new SAXException("No namespace should be declared");
        }

        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            if (STRUCT_FORMAT.equals(localName)) {
                String name = this.getName(attributes);
                // The path starts as parent/name, and each further ancestor's name is prepended
                // until the root, which has no parent. For example, a new struct "Id" under "Hdr",
                // which sits under root "Msg", becomes "Hdr/Id" and then "Msg/Hdr/Id". This relies
                // on a MessageFormat element having set _currentStruct first.
                String fqname = _currentStruct._name + "/" + name;

                StructFormat tmp = _currentStruct;
                while (tmp._parent != null) {
                    tmp = tmp._parent;
                    fqname = tmp._name + "/" + fqname;
                }

                // Two sibling structs with the same name produce the same path. The second one
                // fails here whether or not the first has closed.
                if (_structNameTypeMap.get(fqname) != null || _inProgressStructs.contains(fqname))
                    throw new SAXException("StructFormat already defined: " + fqname);

                StructType type = this.getStructType(attributes);

                // getStructType and getStructAttributes both read the alternative attribute into
                // the new type, and the second reading is the one kept.
                StructFormat struct = new StructFormat(name, type);
                this.getStructAttributes(struct, attributes);
                this.resolveOccurrences(struct);

                // The child is added to the parent's list before the cursor moves, so it lands in
                // the enclosing struct. The parent link set next is what endElement follows to
                // pop.
                _currentStruct._type.addChild(struct);
                struct._parent = _currentStruct;
                _currentStruct = struct;
                _inProgressStructs.add(fqname);
                _currentType = NonXMLSchemaGenerator.STRUCT_FORMAT;
            }
            else if (FIELD_FORMAT.equals(localName)) {
                String name = this.getName(attributes);
                String fqname = _currentStruct._name + "/" + name;

                StructFormat tmp = _currentStruct;
                while (tmp._parent != null) {
                    tmp = tmp._parent;
                    fqname = tmp._name + "/" + fqname;
                }

                // Fields have no end-tag handling, so they are registered right away. A
                // FieldFormatRef can therefore follow its target immediately.
                if (_fieldNameTypeMap.get(fqname) != null)
                    throw new SAXException("FieldFormat already defined: " + fqname);
                String type = this.getFieldType(attributes);
                FieldFormat field = new FieldFormat(name, type);
                _fieldNameTypeMap.put(fqname, field);
                this.getFieldAttributes(field, attributes);
                this.resolveOccurrences(field);

                _currentStruct._type.addChild(field);
                _currentType = NonXMLSchemaGenerator.FIELD_FORMAT;
                // TagField and LenField elements that follow attach to this field until another
                // StructFormat or FieldFormat is opened.
                _currentField = field;
            }
            else if (STRUCT_FORMAT_REF.equals(localName)) {
                String name = this.getName(attributes);
                StructFormat struct = null;

                // Scans the completed struct paths from the end of the key array and takes the
                // first whose last segment equals the requested name. For example, "Addr" matches
                // "Msg/Ship/Addr". When several structs share a leaf name, the winner depends on
                // HashMap iteration order.
                Object keys[] = _structNameTypeMap.keySet().toArray();
                String fqname = name;
                for (int x = keys.length - 1; x >= 0; x--) {
                    fqname = (String)keys[x];
                    String leaf = fqname.substring(fqname.lastIndexOf('/') + 1);
                    if (leaf.equals(name)) {
                        struct = (StructFormat)_structNameTypeMap.get(fqname);
                        break;
                    }
                }

                if (struct == null)
                    throw new SAXException("StructFormatRef reference an undeclared StructFormat: " + fqname);
                // The copy shares the target's child list but takes occurrence and repeat settings
                // from the reference element itself.
                StructFormat structref = new StructFormat(struct);
                this.getRefAttributes(structref, attributes);
                this.resolveOccurrences(structref);

                _currentStruct._type.addChild(structref);
                structref._parent = _currentStruct;
                // The reference is pushed like a struct so that its StructFormatRef end tag can
                // pop it.
                _currentStruct = structref;
                // Keyed by the leaf name. From now on, every struct with this name prints type=
                // pointing at one shared named complexType, and the original definition does too.
                _structTypeRefMap.put(name, struct._type);
            }
            else if (FIELD_FORMAT_REF.equals(localName)) {
                String name = this.getName(attributes);
                FieldFormat field = null;

                // Same lookup as for structs, using the field path map. Here the target may still
                // be inside an open struct.
                Object keys[] = _fieldNameTypeMap.keySet().toArray();
                String fqname = name;
                for (int x = keys.length - 1; x >= 0; x--) {
                    fqname = (String)keys[x];
                    String leaf = fqname.substring(fqname.lastIndexOf('/') + 1);
                    if (leaf.equals(name)) {
                        field = (FieldFormat)_fieldNameTypeMap.get(fqname);
                        break;
                    }
                }


                if (field == null)
                    throw new SAXException("FieldFormatRef reference an undeclared FieldFormat: " + fqname);

                // The copy constructor clones the tag and length objects, so the reference gets
                // its own occurrence values on top of the target's settings.
                FieldFormat fieldref = new FieldFormat(field);
                this.getRefAttributes(fieldref, attributes);
                this.resolveOccurrences(fieldref);

                // Field references are not pushed and have no end handling. They are simply added
                // as a child of the current struct.
                _currentStruct._type.addChild(fieldref);
            }
            else if (MESSAGE_FORMAT.equals(localName)) {
                String name = this.getName(attributes);
                // The root struct. It has no parent, which stops every path-building loop, and its
                // name begins every path.
                _currentStruct = new MessageFormat(name);
                _inProgressStructs.add(name);
            }
            else if (TAG_FIELD.equals(localName)) {
                TagField tag = new TagField();
                tag.type = attributes.getValue("", ATTR_TYPE);
                // The value is escaped once here. The annotation writers print it without escaping
                // it again.
                tag.value = StringUtil.escapeMetaChars(attributes.getValue("", ATTR_VALUE));
                // A TagField belongs to whichever StructFormat or FieldFormat was opened most
                // recently.
                if (_currentType == NonXMLSchemaGenerator.STRUCT_FORMAT) {
                    _currentStruct._tag = tag;
                }
                else {
                    _currentField._tag = tag;
                }
            }
            else if (LEN_FIELD.equals(localName)) {
                // A length specification is accepted only when the most recently opened element
                // was a field.
                if (_currentType == NonXMLSchemaGenerator.STRUCT_FORMAT) {
                    throw new SAXException("LenField is not allowed for StructFormat");
                }

                // A tag that is already present means the tag came first in the input.
                // generateAnnotation reports this as tagbeforelen.
                if (_currentField._tag != null)
                    _currentField._tagBeforeLen = true;
                _currentField._len = new LenField();
                _currentField._len.type = attributes.getValue("", ATTR_TYPE);
                _currentField._len.length = attributes.getValue("", ATTR_LENGTH);
                _currentField._len._delim = attributes.getValue("", ATTR_DELIM);
            }
        }

        /**
         * On a StructFormat end tag, the finished struct is registered under its full path,
         * dropped from the in-progress set, and popped. A StructFormatRef end tag only pops. Every
         * other end tag needs no action.
         */
        public void endElement(String uri, String localName, String qName) throws SAXException {
            if (STRUCT_FORMAT.equals(localName)) {
                // Starts from the closing struct's own name and prepends each ancestor. This
                // rebuilds exactly the path that startElement computed for it.
                String fqname = _currentStruct._name;

                StructFormat tmp = _currentStruct;
                while (tmp._parent != null) {
                    tmp = tmp._parent;
                    fqname = tmp._name + "/" + fqname;
                }
                _structNameTypeMap.put(fqname, _currentStruct);
                _inProgressStructs.remove(fqname);
                _currentStruct = _currentStruct._parent;
            }
            else if (STRUCT_FORMAT_REF.equals(localName)) {
                _currentStruct = _currentStruct._parent;
            }
        }

        /**
         * A missing or blank name aborts the parse. A name with surrounding spaces is returned
         * untrimmed.
         */
        private String getName(Attributes attrs) throws SAXException {
            String name = attrs.getValue("", ATTR_NAME);
            if (name == null || name.trim().length() == 0)
                throw new SAXException("The MFL defines an unamed structure");
            else
                return name;
        }

        /**
         * A missing or blank type defaults to "String", which is a member of TYPES_SET. Any other
         * value must match a set entry exactly.
         */
        private String getFieldType(Attributes attrs) throws SAXException {
            String type = attrs.getValue("", ATTR_TYPE);
            if (type == null || type.trim().length() == 0)
                type = "String";

            if (!TYPES_SET.contains(type))
                throw new SAXException("The type of the FieldFormat is unknown: " + type);
            return type;
        }

        /**
         * The new StructType starts with alternative set from the attribute and sharedDelim false.
         * getStructAttributes then sets both.
         */
        private StructType getStructType(Attributes attrs) {
            String alternative = attrs.getValue("", ATTR_ALTERNATIVE);
            StructType type = new StructType();
            type._alternative = getBoolean(alternative);
            return type;
        }

        /**
         * Reads the attributes shared by structs and fields. An absent delimOptional is treated as
         * "y", so it is true by default. At most one of repeat, repeatDelim and repeatField may
         * appear. For example, repeat="3" together with repeatField="n" raises a SAXException.
         */
        private void getAttributes(Format format, Attributes attrs) throws SAXException {
            format._delim = attrs.getValue("", ATTR_DELIM);
            format._delim = StringUtil.escapeMetaChars(format._delim);
            format._delimRef = attrs.getValue("", ATTR_DELIM_REF);
            format._delimEscChar = attrs.getValue("", ATTR_DELIMESCCHAR);
            if (format._delimEscChar != null)
                format._delimEscChar = LiteralUtil.escapeCharsForRegex(format._delimEscChar);
            format._delimEscCharRef = attrs.getValue("", ATTR_DELIMESCCHARREF);
            format._name = attrs.getValue("", ATTR_NAME);
            format._repeat = attrs.getValue("", ATTR_REPEAT);
            format._repeatDelim = StringUtil.escapeMetaChars(attrs.getValue("", ATTR_REPEAT_DELIM));
            format._repeatField = attrs.getValue("", ATTR_REPEAT_FIELD);
            String attrval = attrs.getValue("", ATTR_DELIMOPTIONAL);
            attrval = attrval == null ? "y" : attrval;
            format._delimOptional = getBoolean(attrval);

            if (format._repeat != null) {
                if (format._repeatDelim != null || format._repeatField != null)
                    throw new SAXException("Only one of repeat, repeatDelim, repleatField can be specified");
            }
            else if (format._repeatDelim != null && format._repeatField != null)
                throw new SAXException("Only one of repeat, repeatDelim, repleatField can be specified");

            // optional is kept as raw text. resolveOccurrences interprets it with getBoolean.
            format._optional = attrs.getValue("", ATTR_OPTIONAL);
        }

        /**
         * Shared attributes plus the two struct flags. Both flags are false when absent.
         */
        private void getStructAttributes(StructFormat format, Attributes attrs) throws SAXException {
            this.getAttributes(format, attrs);

            String alternativeStr = attrs.getValue("", ATTR_ALTERNATIVE);
            format._type._alternative = getBoolean(alternativeStr);

            String sharedDelimStr = attrs.getValue("", ATTR_SHARED_DELIM);
            format._type._sharedDelim = getBoolean(sharedDelimStr);
        }

        /**
         * A reference takes only optional and repeat settings from its own element. Delimiters and
         * field properties come from the target through the copy constructors. The same rule of at
         * most one repeat attribute applies.
         */
        private void getRefAttributes(Format format, Attributes attrs) throws SAXException {
            format._optional = attrs.getValue("", ATTR_OPTIONAL);
            format._repeat = attrs.getValue("", ATTR_REPEAT);
            format._repeatDelim = StringUtil.escapeMetaChars(attrs.getValue("", ATTR_REPEAT_DELIM));
            format._repeatField = attrs.getValue("", ATTR_REPEAT_FIELD);

            if (format._repeat != null) {
                if (format._repeatDelim != null || format._repeatField != null)
                    throw new SAXException("Only one of repeat, repeatDelim, repleatField can be specified");
            }
            else if (format._repeatDelim != null && format._repeatField != null)
                throw new SAXException("Only one of repeat, repeatDelim, repleatField can be specified");
        }

        /**
         * Field-specific attributes are stored as raw strings, except strlenInChars and
         * passLiteral, which become booleans that are false when absent.
         */
        private void getFieldAttributes(FieldFormat format, Attributes attrs) throws SAXException {
            this.getAttributes(format, attrs);

            format._accessMode = attrs.getValue("", ATTR_ACCESS_MODE);
            format._basetype = attrs.getValue("", ATTR_BASETYPE);
            format._codepage = attrs.getValue("", ATTR_CODEPAGE);
            format._controlName = attrs.getValue("", ATTR_CONTROLNAME);
            format._cutoff = attrs.getValue("", ATTR_CUTOFF);
            if (format._basetype == null) {
                if (format._cutoff != null) {
                }
            }
            format._dataDelim = attrs.getValue("", ATTR_DATA_DELIM);
            format._decimalPlaces = attrs.getValue("", ATTR_DECIMAL_PLACES);
            format._defaultValue = attrs.getValue("", ATTR_DEFAULT_VALUE);
            format._delimSeparator = attrs.getValue("", ATTR_DELIM_SEPARATOR);
            format._length = attrs.getValue("", ATTR_LENGTH);
            if (format._length != null) {
            }
            format._strlenInChars = getBoolean(attrs.getValue("", ATTR_STRLENINCHARS));
            format._pad = attrs.getValue("", ATTR_PAD);
            format._padType = attrs.getValue("", ATTR_PADTYPE);
            format._literalSeparator = attrs.getValue("", ATTR_LITERAL_SEPARATOR);
            format._passLiteral = getBoolean(attrs.getValue("", ATTR_PASS_LITERAL));
            format._source = attrs.getValue("", ATTR_SOURCE);
            format._trimLeading = attrs.getValue("", ATTR_TRIM_LEADING);
            format._trimTrailing = attrs.getValue("", ATTR_TRIM_TRAILING);
            format._truncateFirst = attrs.getValue("", ATTR_TRUNCATE_FIRST);
            format._truncateAfter = attrs.getValue("", ATTR_TRUNCATE_AFTER);
            format._value = attrs.getValue("", ATTR_VALUE);
            if (format._value != null) {
            }
        }

        /**
         * Converts repeat and optional into minOccurs and maxOccurs strings. repeatDelim or
         * repeatField gives maxOccurs "unbounded", and minOccurs is set only when optional is
         * given. With no repeat, minOccurs becomes 0 only when optional is true. repeat "*" gives
         * minOccurs 0 or 1 and maxOccurs unbounded. An integer n gives maxOccurs n and minOccurs
         * n, or 0 when optional. For example, repeat="5" with optional="yes" yields minOccurs 0
         * and maxOccurs 5.
         */
        private void resolveOccurrences(Format format) throws SAXException {
            if (format._repeatDelim != null || format._repeatField != null) {
                if (format._optional != null) {
                    if (getBoolean(format._optional))
                        format._minOccurs = "0";
                    else
                        format._minOccurs = "1";
                }
                format._maxOccurs = SCHEMA_UNBOUNDED_NAME;
                return;
            }
            if (format._repeat == null) {
                // When neither repeat nor optional applies, both bounds stay null and the printed
                // element keeps the schema default of exactly one.
                if (format._optional != null) {
                    if (getBoolean(format._optional))
                        format._minOccurs = "0";
                }
                return;
            }

            if ("*".equals(format._repeat)) {
                if (format._optional != null) {
                    if (getBoolean(format._optional))
                        format._minOccurs = "0";
                    else
                        format._minOccurs = "1";
                }
                else {
                    format._minOccurs = "1";
                }
                format._maxOccurs = "unbounded";
                return;
            }

            int repeat;
            // A negative number throws SAXException directly. Non-numeric text throws
            // NumberFormatException, which is converted into the same SAXException, so both cases
            // give the same message.
            try {
                repeat = Integer.parseInt(format._repeat);
                if (repeat < 0)
                    throw new SAXException("The repeat attribute is invalid");
            }
            catch (NumberFormatException nfe) {
                throw new SAXException("The repeat attribute is invalid");
            }

            // A repeat of zero is rewritten to "1" before it is used as both bounds, so repeat="0"
            // prints minOccurs="1" maxOccurs="1" unless optional is true.
            if (repeat == 0) {
                format._repeat = "1";
            }
            if (format._optional != null) {
                if (getBoolean(format._optional)) {
                    format._minOccurs = "0";
                }
                else {
                    format._minOccurs = format._repeat;
                }
            }
            else {
                format._minOccurs = format._repeat;
            }
            format._maxOccurs = format._repeat;

        }

        /**
         * Null is false. Only the exact strings "y", "yes" and "true" are true.
         */
        private boolean getBoolean(String str) {
            return str == null ? false :
                    (BOOL_Y.equals(str) || BOOL_YES.equals(str) || BOOL_TRUE.equals(str));
        }
    }

    /**
     * Base node for every parsed MFL item. It holds the element name, the computed occurrence
     * bounds, and the raw delimiter and repeat attributes that both structs and fields carry.
     */
    private abstract class Format {
        public String _name;
        public String _minOccurs;
        public String _maxOccurs;

        // Attributes
        public String _repeat;
        public String _repeatField;
        public String _repeatDelim;
        public String _delim;
        public String _delimRef;
        public String _delimEscChar;
        public String _delimEscCharRef;
        public String _optional;
        public boolean _delimOptional;

        public Format(String name) {
            _name = name;
        }

        /**
         * Parses the occurrence strings as integers. The result is true when minOccurs exceeds 1,
         * or maxOccurs is "unbounded" or exceeds 1. For example, min "1" with max "3" gives true.
         * A non-numeric value gives false instead of throwing.
         */
        public boolean isRepeating() {
            try {
                if (_minOccurs != null && new Integer(_minOccurs).intValue() > 1)
                    return true;
                if (_maxOccurs != null && (_maxOccurs.equals("unbounded") || new Integer(_maxOccurs).intValue() > 1))
                    return true;
                return false;
            }
            catch (NumberFormatException e) {
                return false;
            }
        }

        public abstract int getFormatType();

    }

    /**
     * Leaf node for a FieldFormat or FieldFormatRef. _type is the validated MFL type. The other
     * string fields are raw attribute values that the field annotation prints when they are
     * non-null.
     */
    private class FieldFormat extends Format {
        // Attributes
        public String _type;
        public String _basetype;
        public String _cutoff;
        public String _length;
        public String _delimSeparator;
        public String _literalSeparator;
        public boolean _passLiteral;
        public String _dataDelim;
        public String _value;
        public String _decimalPlaces;
        public String _accessMode;
        public String _codepage;
        public String _controlName;
        public String _source;
        public String _defaultValue;
        public String _pad;
        public String _padType;
        public String _trimLeading;
        public String _trimTrailing;
        public String _truncateFirst;
        public String _truncateAfter;

        /**
         * Set by the handler when the length element followed the tag element in the input.
         */
        public boolean _tagBeforeLen = false;
        public TagField _tag;
        public LenField _len;

        public boolean _strlenInChars = false;

        FieldFormat(String name, String type) {
            super(name);
            _type = type;
        }

        /**
         * This builds a copy for a FieldFormatRef. Tag and len are cloned.
         */
        FieldFormat(FieldFormat field) {
            super(field._name);
            this._delim = field._delim;
            this._delimRef = field._delimRef;
            this._delimEscChar = field._delimEscChar;
            this._delimEscCharRef = field._delimEscCharRef;
            this._minOccurs = field._minOccurs;
            this._maxOccurs = field._maxOccurs;
            this._optional = field._optional;
            this._repeat = field._repeat;
            this._repeatDelim = field._repeatDelim;
            this._repeatField = field._repeatField;
            this._delimOptional = field._delimOptional;

            this._type = field._type;
            this._basetype = field._basetype;
            this._cutoff = field._cutoff;
            this._length = field._length;
            this._delimSeparator = field._delimSeparator;
            this._literalSeparator = field._literalSeparator;
            this._passLiteral = field._passLiteral;
            this._dataDelim = field._dataDelim;
            this._value = field._value;
            this._decimalPlaces = field._decimalPlaces;
            this._accessMode = field._accessMode;
            this._codepage = field._codepage;
            this._controlName = field._controlName;
            this._source = field._source;
            this._defaultValue = field._defaultValue;
            this._pad = field._pad;
            this._padType = field._padType;
            this._trimLeading = field._trimLeading;
            this._trimTrailing = field._trimTrailing;
            this._truncateFirst = field._truncateFirst;
            this._truncateAfter = field._truncateAfter;
            this._tagBeforeLen = field._tagBeforeLen;
            // Tag and length objects are copied instead of shared, so the reference holds its own
            // instances.
            if (field._tag != null)
                this._tag = new TagField(field._tag);
            if (field._len != null)
                this._len = new LenField(field._len);

            this._strlenInChars = field._strlenInChars;
        }

        public int getFormatType() {
            return FIELD_FORMAT;
        }
    }

    /**
     * Inner node for a struct, a struct reference or the root. _parent links support path building
     * and popping the cursor. _type holds the children and the choice and shared-delimiter flags.
     */
    private class StructFormat extends Format {
        public StructFormat _parent;
        public StructType _type;
        public TagField _tag;

        StructFormat(String name, StructType type) {
            super(name);
            _type = type;
        }

        /**
         * Occurrence and repeat fields are not copied. getRefAttributes and resolveOccurrences set
         * them for the ref afterwards.
         */
        StructFormat(StructFormat struct) {
            super(struct._name);
            this._delim = struct._delim;
            this._delimRef = struct._delimRef;
            this._delimOptional = struct._delimOptional;
            // Only the flags are copied into a fresh StructType. The child list itself is shared
            // with the target, so children added to either one appear in both.
            this._type = new StructType();
            this._type._alternative = struct._type._alternative;
            this._type._sharedDelim = struct._type._sharedDelim;
            this._type._structs = struct._type._structs;
            if (struct._tag != null)
                this._tag = new TagField(struct._tag);

        }

        public int getFormatType() {
            return STRUCT_FORMAT;
        }
    }

    /**
     * Child list and flags of a struct. _alternative selects xsd:choice over xsd:sequence, and
     * _sharedDelim is printed as an annotation attribute.
     */
    private class StructType {
        public boolean _alternative;
        public boolean _sharedDelim;

        public ArrayList _structs = new ArrayList();

        public void addChild(Format format) {
            _structs.add(format);
        }
    }

    /**
     * Root node created for the MessageFormat element. The superclass receives a null type, so a
     * fresh StructType is assigned right after to give the root its own child list.
     */
    private class MessageFormat extends StructFormat {
        MessageFormat(String name) {
            super(name, null);
            this._type = new StructType();
        }

        public int getFormatType() {
            return MESSAGE_FORMAT;
        }
    }

    /**
     * Holds a tag element's type and its value, which the handler escapes before storing. It
     * extends Format but has no name, and it is never added to a child list.
     */
    private class TagField extends Format {
        public String type;
        public String value;

        TagField() {
            super(null);
        }

        TagField(TagField field) {
            super(null);
            this.type = field.type;
            this.value = field.value;
        }

        public int getFormatType() {
            return TAG_FIELD;
        }
    }

    /**
     * Holds a length element's lentype and length. Its delimiter is stored in the inherited _delim
     * field, which the copy constructor also copies.
     */
    private class LenField extends Format {
        public String type;
        public String length;

        LenField() {
            super(null);
        }

        LenField(LenField len) {
            super(null);
            this.type = len.type;
            this.length = len.length;
            this._delim = len._delim;
        }

        public int getFormatType() {
            return LEN_FIELD;
        }
    }


    public static class CodeWriter {
        private static final String INDENT_UNIT = "    ";

        private int _indentLevel;
        private String _currentIndent = "";

        /**
         * Cache of indent strings by level. Entry 0 is empty, and level n holds n copies of four
         * spaces.
         */
        private ArrayList _indentList = new ArrayList();

        private Writer _wr;

        public CodeWriter(Writer wr) {
            super();
            _indentList.add("");

            _wr = wr;
        }

        /**
         * The string for a new level is built once from the level below it. For example, the first
         * time level 2 is reached, it stores eight spaces.
         */
        public void indent() {
            _indentLevel++;
            if (_indentLevel >= _indentList.size())
                _indentList.add(_indentList.get(_indentLevel - 1) + INDENT_UNIT);

            _currentIndent = (String)_indentList.get(_indentLevel);
        }

        /**
         * Reuses the cached string for the lower level without rebuilding it.
         */
        public void outdent() {
            _indentLevel--;
            _currentIndent = (String)_indentList.get(_indentLevel);
        }

        public CodeWriter printI(String s) throws IOException {
            _wr.write(_currentIndent);
            _wr.write(s);
            return this;
        }

        public CodeWriter print(String s) throws IOException {
            _wr.write(s);
            return this;
        }

        public CodeWriter printlnI(String s) throws IOException {
            _wr.write(_currentIndent);
            _wr.write(s);
            _wr.write('\n');
            return this;
        }

        public CodeWriter println(String s) throws IOException {
            _wr.write(s);
            _wr.write('\n');
            return this;
        }

        public CodeWriter newline() throws IOException {
            _wr.write('\n');
            return this;
        }

        /**
         * Flushes the wrapped writer without closing it. generateSchema calls this once after the
         * whole schema is written.
         */
        public void flush() throws IOException {
            _wr.flush();
        }
    }


}
