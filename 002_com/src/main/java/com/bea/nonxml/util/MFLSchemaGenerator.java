/*
 * Converts an MFL document, an XML description of nested structures and typed fields, into XML
 * Schema text. generateSchema buffers the whole input and parses it with one class-wide SAX reader
 * under a class lock. MflHandler turns the elements into a tree of StructFormat and FieldFormat
 * nodes rooted at a MessageFormat, and fills two instance maps: one for structs reached through
 * StructFormatRef and one for repeating structs. The writing pass then emits the root element, a
 * named complexType per referenced struct and a global element per repeating struct, all through
 * CodeWriter, which tracks indentation. Field types go through TYPES_MAP to built-in schema types,
 * and Literal and Filler fields are left out.
 */
package com.bea.nonxml.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.CharArrayWriter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.schema.BuiltinSchemaTypeSystem;
import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public final class MFLSchemaGenerator
{
  /**
   * Entry point that needs no instance: a fresh generator per call means no per-run maps are
   * shared between callers, and the schema is collected in memory and returned as one string. A
   * non-null systemId is set on the parse input as its system identifier.
   */
  public static String genXsdFromMfl(String namespaceuri, InputStream is,
      String systemId) throws Exception
  {
    // 32768 is only the starting capacity; the writer grows for larger schemas.
    Writer writer = new CharArrayWriter(32768);
    MFLSchemaGenerator generator = new MFLSchemaGenerator(systemId);
    generator.generateSchema(namespaceuri, is, writer);
    return writer.toString();
  }

  /**
   * Field types that get no element in the schema; the static block below copies each into
   * TYPES_MAP mapped to SKIP_TYPE.
   */
  private static HashSet SKIP_TYPES_SET = new HashSet();
  static {
    SKIP_TYPES_SET.add("Literal");
    SKIP_TYPES_SET.add("Filler");
  }

  /**
   * Marker compared by identity in the handler. A field of a skipped type is still recorded by
   * path, so duplicate checks and FieldFormatRef lookups see it, but no FieldFormat node is built
   * for it.
   */
  private static final Object SKIP_TYPE = new Object();

  /**
   * Maps the exact, case-sensitive value of a field's type attribute to a built-in schema type or
   * to SKIP_TYPE; a value not found here makes getFieldType throw. generateField prints the local
   * name of the mapped type, e.g. "Packed" gives type="xsd:decimal".
   */
  private static HashMap TYPES_MAP = new HashMap();
  static {
    // Skipping
    Object[] types = SKIP_TYPES_SET.toArray();
    // Registers every skipped type before the real types are added.
    for (int i = 0; i < types.length; i++) {
      TYPES_MAP.put(types[i], SKIP_TYPE);
    }

    // String
    TYPES_MAP.put("String", BuiltinSchemaTypeSystem.ST_STRING);
    // Only string-mapped fields get default and length handling in generateField.
    TYPES_MAP.put("CString", BuiltinSchemaTypeSystem.ST_STRING);
    TYPES_MAP.put("EBCDIC", BuiltinSchemaTypeSystem.ST_STRING);

    // Numeric, Binary, BinaryHex, Packed, UPacked, ZonedDecimal, UZonedDecimal,
    // ZonedDecimalLeadingSign, ZonedDecimalLeadingSepSign,
    // ZonedDecimalTrailingSepSign
    TYPES_MAP.put("Numeric", BuiltinSchemaTypeSystem.ST_NON_NEGATIVE_INTEGER);
    TYPES_MAP.put("Binary", BuiltinSchemaTypeSystem.ST_BASE_64_BINARY);
    TYPES_MAP.put("BinaryHex", BuiltinSchemaTypeSystem.ST_HEX_BINARY);
    TYPES_MAP.put("BinaryHex", BuiltinSchemaTypeSystem.ST_HEX_BINARY);
    TYPES_MAP.put("Packed", BuiltinSchemaTypeSystem.ST_DECIMAL);
    TYPES_MAP.put("UPacked", BuiltinSchemaTypeSystem.ST_DECIMAL);
    TYPES_MAP.put("ZonedDecimal", BuiltinSchemaTypeSystem.ST_DECIMAL);
    TYPES_MAP.put("UZonedDecimal", BuiltinSchemaTypeSystem.ST_DECIMAL);
    TYPES_MAP.put("ZonedDecimalLeadingSign", BuiltinSchemaTypeSystem.ST_DECIMAL);
    TYPES_MAP.put("ZonedDecimalLeadingSepSign",
        BuiltinSchemaTypeSystem.ST_DECIMAL);
    TYPES_MAP.put("ZonedDecimalTrailingSepSign",
        BuiltinSchemaTypeSystem.ST_DECIMAL);

    // TinyInt, UTinyInt, BigEndian2, UBigEndian2, BigEndian4, UBigEndian4
    // BigEndian8, UBigEndian8, LittleEndian2, ULittleEndian2, LittleEndian4,
    // ULittleEndian4, LittleEndian8, ULittleEndian8
    TYPES_MAP.put("TinyInt", BuiltinSchemaTypeSystem.ST_BYTE);
    TYPES_MAP.put("UTinyInt", BuiltinSchemaTypeSystem.ST_UNSIGNED_BYTE);
    TYPES_MAP.put("BigEndian2", BuiltinSchemaTypeSystem.ST_SHORT);
    TYPES_MAP.put("UBigEndian2", BuiltinSchemaTypeSystem.ST_UNSIGNED_SHORT);
    TYPES_MAP.put("BigEndian4", BuiltinSchemaTypeSystem.ST_INT);
    TYPES_MAP.put("UBigEndian4", BuiltinSchemaTypeSystem.ST_UNSIGNED_INT);
    TYPES_MAP.put("BigEndian8", BuiltinSchemaTypeSystem.ST_LONG);
    TYPES_MAP.put("UBigEndian8", BuiltinSchemaTypeSystem.ST_UNSIGNED_LONG);
    TYPES_MAP.put("LittleEndian2", BuiltinSchemaTypeSystem.ST_SHORT);
    TYPES_MAP.put("ULittleEndian2", BuiltinSchemaTypeSystem.ST_UNSIGNED_SHORT);
    TYPES_MAP.put("LittleEndian4", BuiltinSchemaTypeSystem.ST_INT);
    TYPES_MAP.put("ULittleEndian4", BuiltinSchemaTypeSystem.ST_UNSIGNED_INT);
    TYPES_MAP.put("LittleEndian8", BuiltinSchemaTypeSystem.ST_LONG);
    TYPES_MAP.put("ULittleEndian8", BuiltinSchemaTypeSystem.ST_UNSIGNED_LONG);
    TYPES_MAP.put("BigSwapEndian2", BuiltinSchemaTypeSystem.ST_SHORT);
    TYPES_MAP.put("UBigSwapEndian2", BuiltinSchemaTypeSystem.ST_UNSIGNED_SHORT);
    TYPES_MAP.put("BigSwapEndian4", BuiltinSchemaTypeSystem.ST_INT);
    TYPES_MAP.put("UBigSwapEndian4", BuiltinSchemaTypeSystem.ST_UNSIGNED_INT);
    TYPES_MAP.put("LittleSwapEndian2", BuiltinSchemaTypeSystem.ST_SHORT);
    TYPES_MAP.put("ULittleSwapEndian2",
        BuiltinSchemaTypeSystem.ST_UNSIGNED_SHORT);
    TYPES_MAP.put("LittleSwapEndian4", BuiltinSchemaTypeSystem.ST_INT);
    TYPES_MAP.put("ULittleSwapEndian4", BuiltinSchemaTypeSystem.ST_UNSIGNED_INT);

    // Floating point types
    TYPES_MAP.put("BigEndianFloat", BuiltinSchemaTypeSystem.ST_FLOAT);
    TYPES_MAP.put("BigEndianDouble", BuiltinSchemaTypeSystem.ST_DOUBLE);
    TYPES_MAP.put("LittleEndianFloat", BuiltinSchemaTypeSystem.ST_FLOAT);
    TYPES_MAP.put("LittleEndianDouble", BuiltinSchemaTypeSystem.ST_DOUBLE);
    TYPES_MAP.put("IBMFloat", BuiltinSchemaTypeSystem.ST_FLOAT);
    TYPES_MAP.put("IBMDouble", BuiltinSchemaTypeSystem.ST_DOUBLE);

    // Type Date
    TYPES_MAP.put("Dmonyy", BuiltinSchemaTypeSystem.ST_STRING);
    // All date, date-time and time layouts below map to plain strings, so the schema does not
    // check their format.
    TYPES_MAP.put("Dmonyyyy", BuiltinSchemaTypeSystem.ST_STRING);
    TYPES_MAP.put("monyy", BuiltinSchemaTypeSystem.ST_STRING);
    TYPES_MAP.put("monyyyy", BuiltinSchemaTypeSystem.ST_STRING);
    TYPES_MAP.put("Date", BuiltinSchemaTypeSystem.ST_STRING);
    TYPES_MAP.put("mmddyy", BuiltinSchemaTypeSystem.ST_STRING);
    TYPES_MAP.put("mmddyyyy", BuiltinSchemaTypeSystem.ST_STRING);
    TYPES_MAP.put("Smmddyy", BuiltinSchemaTypeSystem.ST_STRING);
    TYPES_MAP.put("Smmddyyyy", BuiltinSchemaTypeSystem.ST_STRING);
    TYPES_MAP.put("ddmonyy", BuiltinSchemaTypeSystem.ST_STRING);
    TYPES_MAP.put("ddmonyyyy", BuiltinSchemaTypeSystem.ST_STRING);
    TYPES_MAP.put("Sddmmyy", BuiltinSchemaTypeSystem.ST_STRING);
    TYPES_MAP.put("Sddmmyyyy", BuiltinSchemaTypeSystem.ST_STRING);
    TYPES_MAP.put("Dddmonyy", BuiltinSchemaTypeSystem.ST_STRING);
    TYPES_MAP.put("Dddmonyyyy", BuiltinSchemaTypeSystem.ST_STRING);
    TYPES_MAP.put("monddyyyy", BuiltinSchemaTypeSystem.ST_STRING);
    TYPES_MAP.put("yymmdd", BuiltinSchemaTypeSystem.ST_STRING);
    TYPES_MAP.put("Syymmdd", BuiltinSchemaTypeSystem.ST_STRING);
    TYPES_MAP.put("Dyymmdd", BuiltinSchemaTypeSystem.ST_STRING);
    TYPES_MAP.put("Syyyymmdd", BuiltinSchemaTypeSystem.ST_STRING);
    TYPES_MAP.put("Dyyyymmdd", BuiltinSchemaTypeSystem.ST_STRING);

    // Type DateTime
    TYPES_MAP.put("DateTime", BuiltinSchemaTypeSystem.ST_STRING);
    TYPES_MAP.put("mmddyyhhmi", BuiltinSchemaTypeSystem.ST_STRING);
    TYPES_MAP.put("mmddyyhhmiss", BuiltinSchemaTypeSystem.ST_STRING);
    TYPES_MAP.put("SCmmddyyhhmi", BuiltinSchemaTypeSystem.ST_STRING);
    TYPES_MAP.put("SCmmddyyhhmipm", BuiltinSchemaTypeSystem.ST_STRING);
    TYPES_MAP.put("SCmmddyyhhmiss", BuiltinSchemaTypeSystem.ST_STRING);
    TYPES_MAP.put("SCmmddyyhhmisspm", BuiltinSchemaTypeSystem.ST_STRING);
    TYPES_MAP.put("SCddmmyyhhmi", BuiltinSchemaTypeSystem.ST_STRING);
    TYPES_MAP.put("SCddmmyyhhmipm", BuiltinSchemaTypeSystem.ST_STRING);
    TYPES_MAP.put("SCddmmyyhhmiss", BuiltinSchemaTypeSystem.ST_STRING);
    TYPES_MAP.put("SCddmmyyhhmisspm", BuiltinSchemaTypeSystem.ST_STRING);
    TYPES_MAP.put("JavaDate", BuiltinSchemaTypeSystem.ST_STRING);

    // Type Time
    TYPES_MAP.put("Time", BuiltinSchemaTypeSystem.ST_STRING);
    TYPES_MAP.put("hhmiss", BuiltinSchemaTypeSystem.ST_STRING);
    TYPES_MAP.put("Chhmipm", BuiltinSchemaTypeSystem.ST_STRING);
    TYPES_MAP.put("Chhmi", BuiltinSchemaTypeSystem.ST_STRING);
    TYPES_MAP.put("Chhmisspm", BuiltinSchemaTypeSystem.ST_STRING);
    TYPES_MAP.put("Chhmiss", BuiltinSchemaTypeSystem.ST_STRING);
  }

  /**
   * Namespace bound to the xsd prefix in the generated header.
   */
  private static final String SCHEMA_NS = "http://www.w3.org/2001/XMLSchema";
  /**
   * Printed as maxOccurs for open-ended repetition and checked by isRepeating.
   */
  private final static String SCHEMA_UNBOUNDED_NAME = "unbounded";

  /**
   * One reader for the whole class, built by the static block or lazily by generateSchema; its
   * handlers are replaced on every run, so it is only used while holding the class lock.
   */
  private static XMLReader _reader = null;

  // Initialize a SAX XMLReader once for the class
  private static void setXMLReader() throws Exception
  {
    // Initialize the SAX XMLReader in a simple minded way:
    // * disable external entities (to prevent XXE security attack).
    // * disable validation
    try {
      // Namespace-aware parsing is needed because the handler matches elements and attributes by
      // local name and empty namespace.
      SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
      saxParserFactory.setNamespaceAware(true);
      saxParserFactory.setValidating(false);
      try {
        // If the factory rejects the secure-processing feature, either catch starts again from a
        // new factory with the same two settings and goes on without that feature.
        saxParserFactory.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
      }
      catch (SAXNotRecognizedException e) {
        saxParserFactory = SAXParserFactory.newInstance();
        saxParserFactory.setNamespaceAware(true);
        saxParserFactory.setValidating(false);
      }
      catch (SAXNotSupportedException e) {
        saxParserFactory = SAXParserFactory.newInstance();
        saxParserFactory.setNamespaceAware(true);
        saxParserFactory.setValidating(false);
      }
  
      SAXParser parser = saxParserFactory.newSAXParser();
      _reader = parser.getXMLReader();
      // This resolver is only in effect until generateSchema installs the handler as resolver
      // before each parse.
      _reader.setEntityResolver(new EntityResolver() {
        public InputSource resolveEntity(String publicId, String systemId)
            throws SAXException, IOException
        {
          throw new SAXException(
              "Security violation : Please verify and fix the payload");
        }
      });
      _reader.setFeature("http://xml.org/sax/features/namespaces", true);
      _reader.setFeature("http://xml.org/sax/features/validation", false);
      // Turns off external general entities on the reader itself, on top of the resolver.
      _reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
    }
    catch (Exception e) {
      // Failures are printed and swallowed; if the reader was never obtained, _reader stays null
      // and generateSchema calls this method again.
      e.printStackTrace();
    }
  }

  static {
    try {
      // setXMLReader already catches its own exceptions, so this catch is only a formality.
      setXMLReader();
    }
    catch (Exception e) {
    }
  }

  // fields

  private MflHandler _handler = new MflHandler();

  /**
   * Leaf struct name to StructType for each name used by a StructFormatRef. Each entry becomes a
   * named complexType, and every struct element with that name, including the original
   * declaration, then uses type= instead of an inline type.
   */
  private HashMap _structTypeRefMap = new HashMap();

  /**
   * Leaf struct name to the last repeating StructFormat closed with that name. Each entry gets a
   * global element, and nested structs of that name refer to it with ref=.
   */
  private HashMap _structTypeTopLevelElementMap = new HashMap();

  /**
   * Name of the MessageFormat root; it prefixes every generated complexType name.
   */
  private String _schemaName;

  /**
   * Caches the generated type name per struct name, so each struct name always gets the same type
   * name.
   */
  private HashMap _complexTypeNameMap = new HashMap();

  private String _systemId;

  /**
   * No system id is set on the parse input for an instance built this way.
   */
  public MFLSchemaGenerator()
  {
  }

  public MFLSchemaGenerator(String systemId)
  {
    _systemId = systemId;
  }

  /**
   * The parse and all state reset happen inside the class lock; writing happens after it and uses
   * only this instance's tree and maps, so one instance should not run two calls at once.
   */
  public void generateSchema(String namespaceuri, InputStream mflSteam,
      Writer output) throws Exception
  {
    synchronized (MFLSchemaGenerator.class) {
    if (_reader == null)
    {
      // Retries reader creation if the static attempt left it null.
      setXMLReader();
    }

    // Every per-run map is cleared, so one generator instance can be reused for several MFL
    // documents. The class-wide _reader, however, is shared across all instances, so its use is
    // guarded by the class lock.
    _structTypeRefMap.clear();
    // The handler state is reset together with these maps, since all of it is filled again during
    // the parse.
    _structTypeTopLevelElementMap.clear();
    _handler.reset();
    _schemaName = null;
    _complexTypeNameMap.clear();

    _reader.setContentHandler(_handler);
    _reader.setEntityResolver(_handler); // disable external entities
    // MflHandler does not override the error callbacks, so DefaultHandler behaviour applies: fatal
    // errors end the parse, other errors and warnings are ignored.
    _reader.setErrorHandler(_handler);
    _reader.setDTDHandler(_handler);

    // Reads the whole stream into memory in 4096-byte chunks until read returns 0 or -1. The
    // stream is not closed here, so the caller keeps ownership of it.
    ByteArrayOutputStream baos = new ByteArrayOutputStream(4096);
    byte[] tmpBuf = new byte[4096];
    int read = mflSteam.read(tmpBuf);
    while (read > 0) {
      baos.write(tmpBuf, 0, read);
      read = mflSteam.read(tmpBuf);
    }
    byte[] mflBytes = baos.toByteArray();
    // Parsing from bytes lets the parser take the encoding from the document's own XML
    // declaration.
    InputSource isrc = new InputSource(new ByteArrayInputStream(mflBytes));
    if (_systemId != null) {
      isrc.setSystemId(_systemId);
    }
    // The handler builds the tree during this call; any SAXException it throws stops the parse and
    // leaves generateSchema with that exception.
    _reader.parse(isrc);
    }

    // Output is written outside the lock, because only instance state is used from here on.
    CodeWriter cwr = new CodeWriter(output);
    // After every StructFormat and StructFormatRef is closed and popped, the root MessageFormat is
    // the node left as current.
    MessageFormat message = (MessageFormat) _handler._currentStruct;
    generateSchema(namespaceuri, message, cwr);
    cwr.flush();
  }

  /**
   * Writes the schema header, the root element, then the named complex types and the global
   * elements collected during the parse, and closes the schema.
   */
  private void generateSchema(String namespaceuri, MessageFormat message,
      CodeWriter cwr) throws Exception
  {
    _schemaName = message._name;
    cwr.printlnI("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
    cwr.newline();
    cwr.printI("<xsd:schema xmlns:xsd=\"").print(SCHEMA_NS).printlnI("\"");
    // With a non-empty namespace, the same URI becomes the target and the default namespace, so
    // the unprefixed ref= and type= values point at this schema's own components; without one,
    // both are left out.
    if (namespaceuri != null && namespaceuri.length() > 0) {
      cwr.printI("          xmlns=\"").print(namespaceuri).println("\"");
      cwr.printI("          targetNamespace=\"").print(namespaceuri)
          .println("\"");
    }
    cwr.printlnI("          xmlns:mfl=\"http://www.bea.com/mfl\"");
    cwr
        .printlnI("          elementFormDefault=\"qualified\">");
    cwr.newline();
    cwr.indent();

    // The root is printed as a top-level element: name only, with no occurrence attributes.
    generateStruct(message, cwr, true);

    // generate named complex Type
    Object[] keys = _structTypeRefMap.keySet().toArray();
    // Writing never adds to these maps, so iterating over a copied key array is enough.
    for (int i = 0; i < keys.length; i++) {
      generateComplexType((String) keys[i], cwr);
    }

    // generate the element chains
    keys = _structTypeTopLevelElementMap.keySet().toArray();
    for (int i = 0; i < keys.length; i++) {
      // must be StructFormat
      generateTopLevelElement((String) keys[i], cwr);
    }

    cwr.newline();
    cwr.outdent();
    cwr.printlnI("</xsd:schema>");
  }

  /**
   * Looks up the StructType under the raw name before mapping the name: schema "Order" and struct
   * "Item" give complexType "Order_Item".
   */
  private void generateComplexType(String name, CodeWriter cwr) throws Exception
  {
    StructType type = (StructType) _structTypeRefMap.get(name);
    name = resolveTypeName(name);
    cwr.printI("<xsd:complexType name=\"");
    cwr.print(name);
    cwr.println("\">");
    cwr.indent();
    this.generateType(type, cwr);
    cwr.outdent();
    cwr.printlnI("</xsd:complexType>");
  }

  private void generateTopLevelElement(String name, CodeWriter cwr)
      throws Exception
  {
    StructFormat struct = (StructFormat) _structTypeTopLevelElementMap.get(name);
    // printTopLevel is true, so the global element gets a name but no minOccurs or maxOccurs; the
    // occurrences stay on the ref= sites.
    generateStruct(struct, cwr, true);
  }

  /**
   * Three shapes: a nested struct whose name has a global element becomes a ref= element with only
   * its occurrences; a struct whose name is in the referenced map gets type=; any other struct
   * gets an inline complexType. Top-level printing never takes the ref= branch, so a global
   * element still declares its content.
   */
  private void generateStruct(StructFormat struct, CodeWriter cwr,
      boolean printTopLevel) throws Exception
  {
    cwr.printI("<xsd:element");
    if (_structTypeTopLevelElementMap.get(struct._name) != null
        && !printTopLevel) {
      // struct ref
      generateFormat(struct, cwr, false);
      // Occurrences are printed before ref because generateFormat was called with printName false.
      cwr.print(" ref=\"");
      cwr.print(struct._name);
      cwr.println("\"/>");
    }
    else {
      if (printTopLevel) {
        generateName(struct._name, cwr);
      }
      else {
        generateFormat(struct, cwr, true);
      }
      if (_structTypeRefMap.get(struct._name) != null) {
        // referenced StructFormat
        cwr.print(" type=\"");
        cwr.print(resolveTypeName(struct._name));
        cwr.println("\"/>");
      }
      else {
        // inline complex type
        cwr.println(">");
        cwr.indent();
        cwr.printlnI("<xsd:complexType>");
        cwr.indent();
        this.generateType(struct._type, cwr);
        cwr.outdent();
        cwr.printlnI("</xsd:complexType>");
        cwr.outdent();
        cwr.printlnI("</xsd:element>");
      }
    }
  }

  /**
   * Attributes left null are not printed, so the schema default of exactly one occurrence applies.
   */
  private void generateFormat(Format format, CodeWriter cwr, boolean printName)
      throws Exception
  {
    if (printName) {
      generateName(format._name, cwr);
    }
    if (format._minOccurs != null) {
      cwr.print(" minOccurs=\"");
      cwr.print(format._minOccurs);
      cwr.print("\"");
    }
    if (format._maxOccurs != null) {
      cwr.print(" maxOccurs=\"");
      cwr.print(format._maxOccurs);
      cwr.print("\"");
    }
  }

  private void generateName(String name, CodeWriter cwr) throws Exception
  {
    cwr.print(" name=\"");
    cwr.print(name);
    cwr.print("\"");
  }

  /**
   * Depends on _schemaName, which is set at the start of the writing pass before any type name is
   * needed.
   */
  private String resolveTypeName(String name)
  {
    String result = (String) _complexTypeNameMap.get(name);
    if (result == null) {
      result = _schemaName + "_" + name;
      _complexTypeNameMap.put(name, result);
    }
    return result;
  }

  /**
   * Children are written in document order inside a choice when the struct is alternative and
   * inside a sequence otherwise.
   */
  private void generateType(StructType type, CodeWriter cwr) throws Exception
  {
    if (type._alternative) {
      cwr.printlnI("<xsd:choice>");
    }
    else {
      cwr.printlnI("<xsd:sequence>");
    }
    cwr.indent();
    for (int i = 0; i < type._structs.size(); i++) {
      Format format = (Format) type._structs.get(i);
      // Format has only two kinds, so anything that is not a struct is a field.
      if (format.getFormatType() == Format.STRUCT_FORMAT) {
        this.generateStruct((StructFormat) format, cwr, false);
      }
      else {
        this.generateField((FieldFormat) format, cwr);
      }
    }
    cwr.outdent();
    if (type._alternative) {
      cwr.printlnI("</xsd:choice>");
    }
    else {
      cwr.printlnI("</xsd:sequence>");
    }
  }

  /**
   * Emits one field element. Non-string types always get type="xsd:<name>". Strings get a default
   * attribute when the default is non-empty; with a non-empty length they get an inline
   * restriction instead of type=. Example: length 5 and default "ab" padded with spaces give
   * default="ab   " and <xsd:length value="5"/>. Fields from FieldFormatRef never carry a default
   * or a length, so they always get type=.
   */
  private void generateField(FieldFormat struct, CodeWriter cwr)
      throws Exception
  {
    cwr.printI("<xsd:element");
    generateFormat(struct, cwr, true);
    // Skipped types never reach here because no node is created for them, so every field type is a
    // built-in SchemaType.
    String type = ((SchemaType) struct._type).getName().getLocalPart();

    // Constraint/Length
    boolean defineSimpleType = false;
    if (type.equals("string")) {
      if (struct._defaultValue != null && struct._defaultValue.length() > 0) {
        cwr.print(" default=\"");
        cwr.print(struct._defaultValue);
        cwr.print("\"");
      }
      if (struct._length != null && struct._length.length() > 0) {
        // Closes the start tag that was left open, so the nested simpleType can follow.
        cwr.println(">"); // complete xsd:element
        defineSimpleType = true;
      }
    }
    if (defineSimpleType) {
      cwr.indent();
      cwr.printlnI("<xsd:simpleType>");
      cwr.indent();
      cwr.printlnI("<xsd:restriction base=\"xsd:string\">");
      cwr.indent();
      cwr.printI("<xsd:length value=\"");
      cwr.print(struct._length);
      cwr.println("\"/>");
      cwr.outdent();
      cwr.printlnI("</xsd:restriction>");
      cwr.outdent();
      cwr.printlnI("</xsd:simpleType>");
      cwr.outdent();
      cwr.printlnI("</xsd:element>");
    }
    else {
      cwr.print(" type=\"xsd:");
      cwr.print(type);
      cwr.println("\"/>");
    }
  }

  // ////////////////////////////////////// Mfl parsing classes

  private abstract class Format
  {
    public abstract int getFormatType();

    public Format(String name)
    {
      _name = name;
    }

    /**
     * A node repeats when minOccurs is above 1 or maxOccurs is unbounded or above 1. Examples:
     * repeat="3" gives "3"/"3", true; repeat="*" gives unbounded, true; optional alone gives "0"
     * with no maximum, false. A NumberFormatException from either parse counts as not repeating.
     */
    public boolean isRepeating()
    {
      try {
        if (_minOccurs != null && new Integer(_minOccurs).intValue() > 1) {
          return true;
        }
        if (_maxOccurs != null && _maxOccurs.equals(SCHEMA_UNBOUNDED_NAME)
            || new Integer(_maxOccurs).intValue() > 1) {
          return true;
        }
      }
      catch (NumberFormatException e) {
        // do nothing
      }
      return false;
    }

    public static final int STRUCT_FORMAT = 0;
    public static final int FIELD_FORMAT = 1;

    /**
     * Occurrence values are kept as the strings to print; null means the attribute is not printed.
     */
    public String _name;
    public String _minOccurs;
    public String _maxOccurs;
  }

  /**
   * A struct node; the StructType it points to holds its children.
   */
  private class StructFormat extends Format
  {
    public int getFormatType()
    {
      return STRUCT_FORMAT;
    }

    StructFormat(String name, StructType type)
    {
      super(name);
      _type = type;
    }

    /**
     * Enclosing struct, or null for the root. The handler uses it as a stack link to pop on end
     * tags and walks it to build path names.
     */
    public StructFormat _parent;

    /**
     * For a StructFormatRef this is the same StructType object as the declaration's, so both print
     * the same children.
     */
    public StructType _type;
  }

  /**
   * The root of the tree; it gets its own empty, non-alternative type, so its content becomes a
   * sequence.
   */
  private class MessageFormat extends StructFormat
  {
    MessageFormat(String name)
    {
      super(name, null);
      _type = new StructType();
    }
  }

  private class FieldFormat extends Format
  {
    public int getFormatType()
    {
      return FIELD_FORMAT;
    }

    FieldFormat(String name, Object type)
    {
      super(name);
      _type = type;
    }

    /**
     * Either a built-in SchemaType or SKIP_TYPE, but nodes are only built for the former.
     */
    public Object _type;

    /**
     * Already padded by resolveLength when a length and pad are given.
     */
    public String _defaultValue;

    public String _length;
  }

  /**
   * Ordered children of a struct; _alternative chooses between choice and sequence in
   * generateType.
   */
  private class StructType
  {
    public boolean _alternative;

    public ArrayList _structs = new ArrayList();

    public void addChild(Format format)
    {
      _structs.add(format);
    }
  }

  /**
   * Writes lines with an indentation prefix that indent and outdent change; the print methods
   * return the writer so calls can be chained.
   */
  public static class CodeWriter
  {
    private final static String INDENT_UNIT = "    ";

    private int _indentLevel;

    private String _currentIndent = "";

    /**
     * Entry i holds i indent units; entries are added only the first time a level is reached and
     * are reused afterwards.
     */
    private ArrayList _indentList = new ArrayList();

    private Writer _wr;

    public CodeWriter(Writer wr)
    {
      _indentList.add("");
      _wr = wr;
    }

    public void indent()
    {
      _indentLevel++;
      if (_indentLevel >= _indentList.size()) {
        // Each new level is the previous level plus one four-space unit.
        _indentList.add(_indentList.get(_indentLevel - 1)
            + CodeWriter.INDENT_UNIT);
      }
      _currentIndent = (String) _indentList.get(_indentLevel);
    }

    public void outdent()
    {
      // Calls must pair with indent; an outdent at level 0 makes the list lookup fail with an
      // index error.
      _indentLevel--;
      _currentIndent = (String) _indentList.get(_indentLevel);
    }

    /**
     * The I-variants put the current indent before the text, and the ln-variants end the line;
     * plain print continues the current line.
     */
    public CodeWriter printI(String s) throws IOException
    {
      _wr.write(_currentIndent);
      _wr.write(s);
      return this;
    }

    public CodeWriter print(String s) throws IOException
    {
      _wr.write(s);
      return this;
    }

    public CodeWriter printlnI(String s) throws IOException
    {
      _wr.write(_currentIndent);
      _wr.write(s);
      _wr.write('\n');
      return this;
    }

    public CodeWriter println(String s) throws IOException
    {
      _wr.write(s);
      _wr.write('\n');
      return this;
    }

    public CodeWriter newline() throws IOException
    {
      _wr.write('\n');
      return this;
    }

    /**
     * Only flushes; the wrapped Writer stays open and belongs to the caller.
     */
    public void flush() throws IOException
    {
      _wr.flush();
    }
  }

  /**
   * SAX handler that builds the format tree. _currentStruct is the top of an implicit stack linked
   * through _parent. Definitions are recorded by slash-separated path from the root, and
   * references look them up by their last path segment.
   */
  private class MflHandler extends DefaultHandler
  {
    // namespace
    private static final String MFL_NS = ""; // empty string, not null

    // elements
    private static final String MESSAGE_FORMAT = "MessageFormat";

    private static final String FIELD_FORMAT = "FieldFormat";

    private static final String FIELD_FORMAT_REF = "FieldFormatRef";

    private static final String STRUCT_FORMAT = "StructFormat";

    private static final String STRUCT_FORMAT_REF = "StructFormatRef";

    // attributes names of field
    private static final String ATTR_NAME = "name";

    private static final String ATTR_TYPE = "type";

    private static final String ATTR_ALTERNATIVE = "alternative";

    /**
     * For repeatDelim and repeatField only the presence of the attribute matters, not its value.
     */
    private static final String ATTR_REPEAT_DELIM = "repeatDelim";

    private static final String ATTR_REPEAT_FIELD = "repeatField";

    private static final String ATTR_REPEAT = "repeat";

    private static final String ATTR_OPTIONAL = "optional";

    // attributes names of field decorator
    private static final String ATTR_LENGTH = "length";

    private static final String ATTR_DEFAULT_VALUE = "defaultValue";

    private static final String ATTR_PAD = "pad";

    private static final String ATTR_PADTYPE = "padType";

    // attributes bool values
    private static final String BOOL_Y = "y";

    /**
     * Matching is exact and lowercase, so "Y" or "TRUE" count as false.
     */
    private static final String BOOL_YES = "yes";

    private static final String BOOL_TRUE = "true";

    /**
     * Must run before each parse, since the path maps and the in-progress set would otherwise keep
     * the previous document's names and report them as duplicates.
     */
    public void reset()
    {
      _currentStruct = null;
      _inProgressStructs.clear();
      _fieldNameTypeMap.clear();
      _structNameTypeMap.clear();
    }

    // ////////////////////////////////////// XmlHandler interface

    /**
     * Ignore external entities
     */
    public InputSource resolveEntity(String publicId, String systemId)
        throws SAXException
    {
      // Any external entity, including a DTD, is replaced by a fixed one-line in-memory
      // declaration, so nothing outside the input is read.
      return new InputSource(new StringReader("<!ELEMENT MessageFormat ANY>"));
    }

    /**
     * Any namespace declaration, the default one included, aborts the parse, because the handler
     * only reads names in no namespace.
     */
    public void startPrefixMapping(String prefix, String uri)
        throws SAXException
    {
      // no namespace needs to be declared
      throw new SAXException("No namespace should be declared");
    }

    /**
     * Dispatches on the local name; elements other than the five format elements are ignored, and
     * their attributes are never read.
     */
    public void startElement(String uri, String localName, String qName,
        Attributes attributes) throws SAXException
    {
      if (STRUCT_FORMAT.equals(localName)) {
        // StructFormat
        String name = getName(attributes);
        // Builds the full path by walking up the parent links: root "Msg", current "Hdr" and new
        // "Id" give "Msg/Hdr/Id".
        String fqname = _currentStruct._name + "/" + name;
        StructFormat tmp = _currentStruct;
        while (tmp._parent != null) {
          tmp = tmp._parent;
          fqname = tmp._name + "/" + fqname;
        }
        // Checks both closed and still-open paths, so a second struct with the same name under the
        // same parent fails, while the same name under different parents is allowed.
        if (_structNameTypeMap.get(fqname) == null
            && !_inProgressStructs.contains(fqname)) {
          StructType type = getStructType(attributes);
          StructFormat struct = new StructFormat(name, type);
          resolveOccurrences(struct, attributes);
          // Attached to the parent before being pushed, so children keep document order.
          _currentStruct._type.addChild(struct);
          // push
          struct._parent = _currentStruct;
          _currentStruct = struct;
          // Stays in the in-progress set until endElement stores the finished type under the same
          // path.
          _inProgressStructs.add(fqname);
        }
        else {
          throw new SAXException("StructFormat already defined: " + fqname);
        }
      }
      else if (FIELD_FORMAT.equals(localName)) {
        // FieldFormat
        String name = getName(attributes);
        String fqname = _currentStruct._name + "/" + name;
        StructFormat tmp = _currentStruct;
        while (tmp._parent != null) {
          tmp = tmp._parent;
          fqname = tmp._name + "/" + fqname;
        }
        // Same path rule as for structs; fields are not pushed, so nothing happens for them at the
        // end tag.
        if (_fieldNameTypeMap.get(fqname) == null) {
          Object type = getFieldType(attributes);
          // Recorded even for skipped types, so a FieldFormatRef to a Filler or Literal finds it
          // and is skipped as well.
          _fieldNameTypeMap.put(fqname, type);
          if (type != SKIP_TYPE) {
            FieldFormat field = new FieldFormat(name, type);
            resolveOccurrences(field, attributes);
            resolveDefaultValue(field, attributes);
            resolveLength(field, attributes);
            _currentStruct._type.addChild(field);
          }
        }
        else {
          throw new SAXException("FieldFormat already defined: " + fqname);
        }
      }
      else if (STRUCT_FORMAT_REF.equals(localName)) {
        String name = getName(attributes);
        StructType type = null;

        // Only closed structs are in this map, so a reference to a struct that is still open, such
        // as itself, fails. When several paths share the leaf name, the match depends on HashMap
        // key order, not on document order.
        Object[] keys = _structNameTypeMap.keySet().toArray();
        String fqname = name;

        for (int x = keys.length - 1; x >= 0; x--) {
          fqname = (String) keys[x];
          String leaf = fqname.substring(fqname.lastIndexOf('/') + 1);
          if (leaf.equals(name)) {
            type = (StructType) _structNameTypeMap.get(fqname);
            break;
          }
        }

        if (type == null) {
          throw new SAXException("StructFormatRef reference an undeclared StructFormat: "
              + name);
        }

        // StructFormatRef
        StructFormat struct = new StructFormat(name, type);
        resolveOccurrences(struct, attributes);
        _currentStruct._type.addChild(struct);
        // push
        struct._parent = _currentStruct;
        _currentStruct = struct;
        // cache type reference
        _structTypeRefMap.put(name, type);
      }
      else if (FIELD_FORMAT_REF.equals(localName)) {
        String name = getName(attributes);
        Object type = null;

        Object[] keys = _fieldNameTypeMap.keySet().toArray();
        String fqname = name;

        for (int x = keys.length - 1; x >= 0; x--) {
          fqname = (String) keys[x];
          String leaf = fqname.substring(fqname.lastIndexOf('/') + 1);
          if (leaf.equals(name)) {
            type = _fieldNameTypeMap.get(fqname);
            break;
          }
        }

        if (type == null) {
          throw new SAXException("FieldFormatRef reference an undeclared FieldFormat: "
              + fqname);
        }

        // A reference to a skipped field adds nothing, and only occurrence attributes are read for
        // a referenced field.
        if (type != SKIP_TYPE) {
          // FiedlFormatRef
          FieldFormat field = new FieldFormat(name, type);
          resolveOccurrences(field, attributes);
          _currentStruct._type.addChild(field);
        }
      }
      else if (MESSAGE_FORMAT.equals(localName)) {
        // MessageFormat
        String name = getName(attributes);
        // Starts the tree; the root has no parent, so every later path begins with this name.
        _currentStruct = new MessageFormat(name);
        _inProgressStructs.add(name);
      }
    }

    public void endElement(String uri, String localName, String qName)
        throws SAXException
    {
      // The path here includes the closing struct's own name, matching the path added to the
      // in-progress set at its start tag.
      if (STRUCT_FORMAT.equals(localName)) {
        // StructFormat
        String fqname = _currentStruct._name;
        StructFormat tmp = _currentStruct;
        while (tmp._parent != null) {
          tmp = tmp._parent;
          fqname = tmp._name + "/" + fqname;
        }
        _structNameTypeMap.put(fqname, _currentStruct._type);
        _inProgressStructs.remove(fqname);

        // Only structs closed through StructFormat are checked; the last repeating struct with a
        // given leaf name replaces earlier ones.
        if (_currentStruct.isRepeating()) {
          _structTypeTopLevelElementMap.put(_currentStruct._name, _currentStruct);
        }
        // Pops back to the parent, which becomes the target for the following siblings.
        _currentStruct = _currentStruct._parent;
      }
      else if (STRUCT_FORMAT_REF.equals(localName)) {
        // StructFormatRef
        _currentStruct = _currentStruct._parent;
      }
    }

    // Attribute readers

    private String getName(Attributes attrs) throws SAXException
    {
      // A missing or blank name is rejected, but a non-blank name is returned untrimmed.
      String name = attrs.getValue(MFL_NS, ATTR_NAME);
      if (name == null || name.trim().length() == 0) {
        throw new SAXException("The MFL defines an unamed structure");
      }
      return name;
    }

    /**
     * A missing or blank type is rejected, as is any value not in TYPES_MAP.
     */
    private Object getFieldType(Attributes attrs) throws SAXException
    {
      String type = attrs.getValue(MFL_NS, ATTR_TYPE);
      if (type == null || type.trim().length() == 0) {
        throw new SAXException("The MFL defines an untype FieldFormat");
      }
      Object result = TYPES_MAP.get(type);
      if (result == null) {
        throw new SAXException("The type of the FieldFormat is unknown: " + type);
      }
      return result;
    }

    private StructType getStructType(Attributes attrs)
    {
      String alternative = attrs.getValue(MFL_NS, ATTR_ALTERNATIVE);
      StructType type = new StructType();
      // Only the values listed in getBoolean make the struct a choice; a missing attribute gives a
      // sequence.
      type._alternative = getBoolean(alternative);
      return type;
    }

    /**
     * Must run before resolveLength, which pads the value stored here; startElement calls them in
     * that order.
     */
    private void resolveDefaultValue(FieldFormat format, Attributes attrs)
        throws SAXException
    {
      if (attrs.getValue(MFL_NS, ATTR_DEFAULT_VALUE) != null) {
        format._defaultValue = attrs.getValue(MFL_NS, ATTR_DEFAULT_VALUE);
      }
    }

    /**
     * Stores the length and, for type "String" with a default, pads or checks the default.
     * Example: length "6", default "ab", pad "*" and no padType give a 4-character gap, the pad
     * grows to "****" and the result is "ab****". A non-numeric length throws
     * NumberFormatException here.
     */
    private void resolveLength(FieldFormat format, Attributes attrs)
        throws SAXException
    {
      if (attrs.getValue(MFL_NS, ATTR_LENGTH) != null) {
        format._length = attrs.getValue(MFL_NS, ATTR_LENGTH);

        // If the default value is shorter than the specified length, then
        // pad it
        if (format._defaultValue != null
            && attrs.getValue(MFL_NS, ATTR_TYPE)
                .equalsIgnoreCase("String")) {
          int len = Integer.valueOf(format._length);
          if (format._defaultValue.length() < len) {
            String pad = attrs.getValue(MFL_NS, ATTR_PAD);
            if (pad == null)
              throw new SAXException("Cannot pad default value to specified length since no pad character was specified");
            String padType = attrs.getValue(MFL_NS, ATTR_PADTYPE);
            int diff = len - format._defaultValue.length();
            String padstr = pad;
            // The pad is repeated until it is at least as long as the gap, so a multi-character
            // pad can overshoot: pad "xy" with a gap of 3 becomes "xyxy" and fails the length
            // check below.
            while (padstr.length() < diff) {
              padstr += pad;
            }
            // pads trailing unless another padType is given
            if (padType != null && !padType.equalsIgnoreCase("trailing"))
              format._defaultValue = padstr + format._defaultValue;
            else
              format._defaultValue += padstr;
            if (format._defaultValue.length() != len)
              throw new SAXException("Cannot pad default value to specified length");
          }
          else if (len < format._defaultValue.length()) {
            throw new SAXException("Default value length is longer than specified length.");
          }
        }
      }
    }

    /**
     * The first rule that applies wins: repeatDelim, then repeatField, then optional without
     * repeat, then repeat="*", then a numeric repeat. Examples: repeat="3" gives 3..3; repeat="3"
     * with optional="yes" gives 0..3; repeat="0" gives 1..1; "-2" or "abc" are rejected.
     */
    private void resolveOccurrences(Format format, Attributes attrs)
        throws SAXException
    {
      // 1. repeatDelim (repeat until delimeter, use max = unbounded)
      String attrValue = attrs.getValue(MFL_NS, ATTR_REPEAT_DELIM);
      if (attrValue != null) {
        format._minOccurs = "0";
        format._maxOccurs = SCHEMA_UNBOUNDED_NAME;
        return;
      }

      // 2. repeatField (repeat until field, use max = unbounded)
      attrValue = attrs.getValue(MFL_NS, ATTR_REPEAT_FIELD);
      if (attrValue != null) {
        format._minOccurs = "0";
        format._maxOccurs = SCHEMA_UNBOUNDED_NAME;
        return;
      }

      String repeatStr = attrs.getValue(MFL_NS, ATTR_REPEAT);
      String optionalStr = attrs.getValue(MFL_NS, ATTR_OPTIONAL);
      boolean optional = getBoolean(optionalStr);

      // 3. no repeat but optional
      if (repeatStr == null) {
        if (optional) {
          format._minOccurs = "0";
        }
        // With no repeat attribute, maxOccurs stays unset, so an optional node prints
        // minOccurs="0" and keeps the default maximum of one.
        return;
      }

      // 4. repeat = nnn
      // 4.1 repeat = "*"
      if ("*".equals(repeatStr)) {
        format._minOccurs = "0";
        format._maxOccurs = SCHEMA_UNBOUNDED_NAME;
        return;
      }

      // 4.2 repeat = "123", "0"
      int repeat;
      try {
        repeat = Integer.parseInt(repeatStr);
        // Negative values are folded into the same -1 as unparsable text, so both lead to the same
        // error below.
        repeat = repeat < 0 ? -1 : repeat;
      }
      catch (NumberFormatException nfe) {
        repeat = -1;
      }

      if (repeat < 0) {
        throw new SAXException("The repeat attribute is invalid");
      }
      else if (repeat == 0) {
        // A repeat of zero is written out as exactly one occurrence.
        repeatStr = "1";
      }

      if (optional) {
        format._minOccurs = "0";
      }
      else {
        format._minOccurs = repeatStr;
      }
      format._maxOccurs = repeatStr;
    }

    private boolean getBoolean(String str)
    {
      // A null value, meaning the attribute is absent, counts as false.
      return str == null ? false : BOOL_Y.equals(str) || BOOL_YES.equals(str)
          || BOOL_TRUE.equals(str);
    }

    // fields

    private StructFormat _currentStruct;

    /**
     * Paths of structs that have started but not yet ended; used together with _structNameTypeMap
     * for duplicate checks.
     */
    private HashSet _inProgressStructs = new HashSet();

    /**
     * Path of every declared field to its mapped type, skipped types included.
     */
    private HashMap _fieldNameTypeMap = new HashMap();

    /**
     * Path of every closed struct to its StructType; the only source for StructFormatRef lookups.
     */
    private HashMap _structNameTypeMap = new HashMap();

  }

  /**
   * Command-line use: reads the file named by the first argument, generates a schema with a fixed
   * namespace URI and prints it to standard output; any failure is printed instead. The input
   * stream is not closed.
   */
  public static void main(String[] args)
  {
    try {
      MFLSchemaGenerator mflgen = new MFLSchemaGenerator();
      FileInputStream data = new FileInputStream(args[0]);
      CharArrayWriter writer = new CharArrayWriter(1024);
      mflgen.generateSchema("http://www.bea.com/mfl", data, writer);
      System.out.println(writer.toString());
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
}
