/*
 * Exercises MFLBinaryReader and MFLBinaryWriter on small message formats. Each test wraps its
 * field definitions in the shared HEAD and a closing MessageFormat tag, and parses them with
 * MFLParser as ISO-8859-1. It then either reads bytes into a DOM document or writes an XML
 * document out as bytes. Several tests run both directions on the same data to show that written
 * output reads back. Failures show up as ParseException on reading and BintypeException on
 * writing, each identified by a fragment of its message.
 */
package com.bea.wlxt.mfl;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

import com.bea.wlxt.bintype.BintypeException;

class MFLBinaryReaderWriterTest {

  private static final String HEAD = "<?xml version='1.0'?><!DOCTYPE MessageFormat SYSTEM 'mfl.dtd'>"
      + "<MessageFormat name='M' version='2.02'>";

  /**
   * Narrows each int to a byte, so table entries above 0x7f can be written without casts.
   */
  private static byte[] bytes(int... b) {
    byte[] r = new byte[b.length];
    for (int i = 0; i < b.length; i++)
      r[i] = (byte) b[i];
    return r;
  }

  private static Document read(String fields, byte[] data) throws Exception {
    MFLRoot mfl = MFLParser.parse(HEAD + fields + "</MessageFormat>", "ISO-8859-1");
    // The parsed format drives the reader over an in-memory stream, and the result is a DOM
    // document whose elements are named after the fields.
    return new MFLBinaryReader().read(mfl, new ByteArrayInputStream(data), null, null, null, null);
  }

  private static byte[] write(String fields, String xml) throws Exception {
    MFLRoot mfl = MFLParser.parse(HEAD + fields + "</MessageFormat>", "ISO-8859-1");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // The writer takes the XML through a SAX InputSource over the string and collects its bytes in
    // memory.
    new MFLBinaryWriter().write(new org.xml.sax.InputSource(new java.io.StringReader(xml)), mfl, out);
    return out.toByteArray();
  }

  private static String text(Document d, String tag) {
    // item(0) returns null when no element matches, so a missing field ends in a
    // NullPointerException, not an assertion failure.
    return d.getElementsByTagName(tag).item(0).getTextContent();
  }

  /**
   * Defines one field of each kind. S ends at its ';' delimiter, while every other field's size
   * comes from its length or its type.
   */
  private static final String KINDS =
      "<FieldFormat name='S' type='String' delim=';'/>"
      + "<FieldFormat name='P' type='Packed' length='3' decimalPlaces='1'/>"
      + "<FieldFormat name='Z' type='ZonedDecimalLeadingSign' length='3'/>"
      + "<FieldFormat name='A' type='ZonedDecimal' basetype='String' length='2'/>"
      + "<FieldFormat name='B' type='BigEndian2'/>"
      + "<FieldFormat name='L' type='ULittleEndian4'/>"
      + "<FieldFormat name='F' type='LittleEndianFloat'/>"
      + "<FieldFormat name='I' type='IBMDouble'/>"
      + "<FieldFormat name='D' type='SCddmmyyhhmisspm'/>";

  /**
   * Each row lines up with one field of KINDS, in the same order, and the fields follow one
   * another with no separators. The same table is the reader's input and the writer's expected
   * output.
   */
  private static final byte[] KIND_BYTES = bytes(
      'a', 'b', ';',
      0x01, 0x23, 0x4d,
      0xd1, 0xf2, 0xf3,
      0x31, 0x72,
      0xff, 0xfe,
      0x01, 0x00, 0x00, 0x00,
      0x00, 0x00, 0xc0, 0x3f,
      0x41, 0x10, 0, 0, 0, 0, 0, 0,
      '0', '1', '/', '0', '2', '/', '0', '3', ' ', '0', '4', ':', '0', '5', ':', '0', '6', ' ', 'P', 'M');

  @Test
  void readsEachFieldKind() throws Exception {
    Document d = read(KINDS, KIND_BYTES);
    assertEquals("ab", text(d, "S"));
    assertEquals("-123.4", text(d, "P"));
    assertEquals("-123", text(d, "Z"));
    assertEquals("-12", text(d, "A"));
    assertEquals("-2", text(d, "B"));
    assertEquals("1", text(d, "L"));
    assertEquals("1.5", text(d, "F"));
    // The reader prints the double as 1, while the writer is given 1.0 and still produces the same
    // bytes. Text therefore need not round-trip exactly.
    assertEquals("1", text(d, "I"));
    // The reader gives PM in capitals, and the writer also accepts lower-case pm.
    assertEquals("01/02/03 04:05:06 PM", text(d, "D"));
  }

  @Test
  void writesEachFieldKind() throws Exception {
    byte[] out = write(KINDS, "<M><S>ab</S><P>-123.4</P><Z>-123</Z><A>-12</A><B>-2</B><L>1</L>"
                              + "<F>1.5</F><I>1.0</I><D>01/02/03 04:05:06 pm</D></M>");
    assertArrayEquals(KIND_BYTES, out);
  }

  @Test
  void dateCenturyFollowsCutoff() throws Exception {
    // 29 Feb exists in 2000 but not in 1900
    byte[] data = "022900".getBytes("ISO-8859-1");
    // With cutoff 50, year 00 is placed in 2000, where 29 February exists, and the text read back
    // matches the bytes. With cutoff 0, the same year falls in 1900 and the read is refused.
    assertEquals("022900", text(read("<FieldFormat name='D' type='mmddyy' cutoff='50'/>", data), "D"));
    ParseException e = assertThrows(ParseException.class,
        () -> read("<FieldFormat name='D' type='mmddyy' cutoff='0'/>", data));
    assertTrue(e.getMessage().contains("not a date"), e.getMessage());
  }

  @Test
  void numberOutOfFieldRangeIsRefused() {
    // Each row holds a format, a value and the expected message fragment. UPacked has no sign, so
    // -1 is refused. Two packed bytes give four nibbles, one of them the sign, so at most three
    // digits fit and 1234 does not. 1.25 has two decimal places against the format's one.
    // UBigEndian2 tops out at 65535. 12a contains a letter.
    String[][] cases = {
      {"<FieldFormat name='N' type='UPacked' length='2'/>", "-1", "negative"},
      {"<FieldFormat name='N' type='Packed' length='2'/>", "1234", "does not fit"},
      {"<FieldFormat name='N' type='Packed' length='4' decimalPlaces='1'/>", "1.25", "decimal places"},
      {"<FieldFormat name='N' type='UBigEndian2'/>", "65536", "out of range"},
      {"<FieldFormat name='N' type='Numeric' length='4'/>", "12a", "not numeric"},
    };
    for (String[] c : cases) {
      BintypeException e = assertThrows(BintypeException.class, () -> write(c[0], "<M><N>" + c[1] + "</N></M>"));
      assertTrue(e.getMessage().contains(c[2]), e.getMessage());
    }
  }

  @Test
  void optionalTaggedFieldIsSkippedOnTagMismatch() throws Exception {
    // O is optional and must begin with the literal T. For xy, the tag does not match, so O is
    // skipped and R takes both bytes. For Tabxy, the tag is consumed, O reads ab and R reads xy.
    String fields = "<FieldFormat name='O' type='String' length='2' optional='y'>"
        + "<TagField type='Literal' value='T'/></FieldFormat>"
        + "<FieldFormat name='R' type='String' length='2'/>";
    Document d = read(fields, "xy".getBytes("ISO-8859-1"));
    assertEquals(0, d.getElementsByTagName("O").getLength());
    assertEquals("xy", text(d, "R"));
    assertEquals("ab", text(read(fields, "Tabxy".getBytes("ISO-8859-1")), "O"));
  }

  @Test
  void bytesLeftOverAreReported() {
    ParseException e = assertThrows(ParseException.class,
        () -> read("<FieldFormat name='R' type='String' length='2'/>", "xyz".getBytes("ISO-8859-1")));
    // R takes two of the three bytes, and the single byte left over is reported, not ignored.
    assertTrue(e.getMessage().contains("1 bytes remain"), e.getMessage());
  }

  @Test
  void optionalStructEndedByItsDelimiterIsRewoundWithItsParent() throws Exception {
    // The data holds no Q, so Q's tag never matches and the optional struct P fails as a whole.
    // The reader must rewind to the start, undoing what W and O consumed, including O's delimiter.
    // R then reads all four bytes.
    String fields = "<StructFormat name='P' optional='y'><FieldFormat name='W' type='String' length='1'/>"
        + "<StructFormat name='O' optional='y' delim=';'><FieldFormat name='X' type='String' length='1'/></StructFormat>"
        + "<FieldFormat name='Q' type='String' length='1'><TagField type='Literal' value='Q'/></FieldFormat>"
        + "</StructFormat><FieldFormat name='R' type='String' length='4'/>";
    assertEquals("w;ab", text(read(fields, "w;ab".getBytes("ISO-8859-1")), "R"));
  }

  @Test
  void shortTextIsPaddedWithSpacesOfItsCodepage() throws Exception {
    // The two letters fill the first two bytes. The pad bytes come from the field's codepage, not
    // from the ISO-8859-1 used to parse the format.
    assertArrayEquals(bytes(0xc5, 0xe4, 0x40, 0x40),
        write("<FieldFormat name='E' type='EBCDIC' length='4'/>", "<M><E>EU</E></M>"));
  }

  @Test
  void repeatFieldCountOfZeroWritesNoInstance() throws Exception {
    String fields = "<FieldFormat name='C' type='Numeric' length='1'/>"
        + "<FieldFormat name='I' type='String' delim=';' repeatField='C'/><FieldFormat name='E' type='String' length='1'/>";
    byte[] out = write(fields, "<M><C>0</C><E>e</E></M>");
    assertEquals("0e", new String(out, "ISO-8859-1"));
    assertEquals(0, read(fields, out).getElementsByTagName("I").getLength());
  }

  @Test
  void paddedGroupInstanceKeepsItsLiteral() throws Exception {
    // G repeats exactly twice, but the XML has only one instance. The writer fills the second with
    // the literal # and F's default zz, giving #ab#zz, and reading back returns zz for the second
    // F.
    String fields = "<StructFormat name='G' repeat='2'><FieldFormat name='L' type='Literal' value='#'/>"
        + "<FieldFormat name='F' type='String' length='2' defaultValue='zz'/></StructFormat>";
    byte[] out = write(fields, "<M><G><F>ab</F></G></M>");
    assertEquals("#ab#zz", new String(out, "ISO-8859-1"));
    assertEquals("zz", read(fields, out).getElementsByTagName("F").item(1).getTextContent());
  }

  @Test
  void missingRequiredUnboundedGroupIsWrittenAsOneBlankInstance() throws Exception {
    // G is unbounded and not optional. With no G in the XML, the writer emits one instance made of
    // the default zz, then E, giving zze.
    String fields = "<StructFormat name='G' repeat='*'><FieldFormat name='F' type='String' length='2' defaultValue='zz'/>"
        + "</StructFormat><FieldFormat name='E' type='String' length='1'/>";
    byte[] out = write(fields, "<M><E>e</E></M>");
    assertEquals("zze", new String(out, "ISO-8859-1"));
    assertEquals("zz", text(read(fields, out), "F"));
  }

  @Test
  void generatedEbcdicFieldKeepsItsBinaryLength() throws Exception {
    MFLRoot mfl = MFLParser.parse(HEAD + "<FieldFormat name='Field' type='EBCDIC'><LenField type='UBigEndian2'/>"
        + "</FieldFormat></MessageFormat>", "ISO-8859-1");
    // The generated sample starts with the two-byte big-endian length, which counts the five
    // encoded bytes that follow it.
    assertArrayEquals(bytes(0x00, 0x05, 0xc6, 0x89, 0x85, 0x93, 0x84),
        new MFLBinaryReaderTest().getTestData(mfl, null, null));
  }

  @Test
  void generatedZonedFieldLongerThanItsTableReadsBack() throws Exception {
    String fields = "<FieldFormat name='Z' type='ZonedDecimal' length='18'/>";
    MFLRoot mfl = MFLParser.parse(HEAD + fields + "</MessageFormat>", "ISO-8859-1");
    // Data generated for an 18-character zoned field reads back as the 16-digit number shown.
    assertEquals("1234567890123456", text(read(fields, new MFLBinaryReaderTest().getTestData(mfl, null, null)), "Z"));
  }

  @Test
  void passLiteralWithoutItsElementWritesTheFixedValue() throws Exception {
    String fields = "<FieldFormat name='P' type='Literal' value='x' passLiteral='y'/>"
        + "<FieldFormat name='S' type='String' length='2'/><FieldFormat name='Q' type='Literal' value='y' passLiteral='y'/>";
    // Neither literal has an element in the XML, yet each writes its fixed value around S: x, then
    // ab, then y.
    assertEquals("xaby", new String(write(fields, "<M><S>ab</S></M>"), "ISO-8859-1"));
  }
}
