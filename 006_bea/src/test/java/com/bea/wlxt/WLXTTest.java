/*
 * Runs end-to-end tests of the WLXT conversions. One test builds a WLXT from the order.mfl
 * resource, serializes order.xml to bytes, parses those bytes back, and checks field values of
 * several kinds. Another registers the MFL from a buffered stream and checks the first bytes
 * written. Two more check the schema and DTD converters, including group names that contain '$'.
 * The last runs XSLTWrapper with an inline stylesheet.
 */
package com.bea.wlxt;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.util.Properties;

import javax.xml.transform.stream.StreamResult;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import com.bea.wlxt.mflconverter.MFLtoDTDConverter;
import com.bea.wlxt.mflconverter.MFLtoSchemaConverter;
import com.bea.xsltwrapper.XSLTWrapper;

class WLXTTest {

  /**
   * Returns the text of the i-th element with the given tag.
   */
  private static String text(Document d, String tag, int i) {
    return d.getElementsByTagName(tag).item(i).getTextContent();
  }

  @Test
  void xmlToBinaryAndBack() throws Exception {
    URL mfl = getClass().getResource("/order.mfl");
    Properties p = new Properties();
    // init reads the MFL document URL from this property.
    p.setProperty("WLXT.MFLDocuments", mfl.toString());
    WLXT wlxt = new WLXT();
    wlxt.init(p);

    ByteArrayOutputStream bin = new ByteArrayOutputStream();
    wlxt.serialize(mfl, getClass().getResourceAsStream("/order.xml"), bin);
    // Parses the serialized bytes back into a DOM, so every assertion below checks a full round
    // trip.
    Document d = wlxt.parse(mfl, new ByteArrayInputStream(bin.toByteArray()), null);

    assertEquals("ACME Corp", text(d, "Customer", 0));
    assertEquals("-123.45", text(d, "Price", 0));
    // This value is larger than the signed 64-bit maximum, which the converter test below ties to
    // an unsignedLong element.
    assertEquals("18000000000000000000", text(d, "Huge", 0));
    assertEquals("-118.625", text(d, "Legacy", 0));
    assertEquals("29FEB2024", text(d, "Shipped", 0));
    assertEquals("12/31/99 11:59 PM", text(d, "At", 0));
    assertEquals("BOLT", text(d, "Sku", 1));
  }

  @Test
  void mflDocumentFromBufferedStream() throws Exception {
    URL mfl = getClass().getResource("/order.mfl");
    WLXT wlxt = new WLXT();
    wlxt.addMFLDocument(mfl, new BufferedInputStream(mfl.openStream()));
    ByteArrayOutputStream bin = new ByteArrayOutputStream();
    wlxt.serialize(mfl, getClass().getResourceAsStream("/order.xml"), bin);
    // Decodes only the first 13 bytes, byte for byte, to check the start of the output.
    assertEquals("ORDACME Corp,", new String(bin.toByteArray(), 0, 13, "ISO-8859-1"));
  }

  @Test
  void convertersListEveryDataField() throws Exception {
    String mfl = getClass().getResource("/order.mfl").toString();
    String xsd = new MFLtoSchemaConverter().convertMFLtoSchema(mfl);
    assertTrue(xsd.contains("<xsd:element name=\"Huge\" type=\"xsd:unsignedLong\"/>"), xsd);
    // Literal fields such as Header must produce no element in the schema.
    assertFalse(xsd.contains("\"Header\""), "Literal fields carry no XML data");
    String dtd = new MFLtoDTDConverter().convertMFLtoDTD(mfl);
    assertTrue(dtd.contains("<!ELEMENT Item (Sku,Note?)>"), dtd);
  }

  @Test
  void convertersDeclareGroupsWithoutDollar() throws Exception {
    // The group is named 'G$1'; both converters are expected to declare it as G1.
    String mfl = "<?xml version='1.0'?><!DOCTYPE MessageFormat SYSTEM 'mfl.dtd'><MessageFormat name='M' version='2.02'>"
        + "<StructFormat name='G$1'><FieldFormat name='F' type='String' delim=';' optional='y'/></StructFormat></MessageFormat>";
    String xsd = new MFLtoSchemaConverter().convertMFLtoSchema(new StringReader(mfl));
    assertTrue(xsd.contains("<xsd:element name=\"G1\">"), xsd);
    String dtd = new MFLtoDTDConverter().convertMFLtoDTD(new StringReader(mfl));
    assertTrue(dtd.contains("<!ELEMENT G1 (F?)>"), dtd);
  }

  @Test
  void xsltWrapperTransforms() throws Exception {
    XSLTWrapper xslt = new XSLTWrapper();
    // The URL only names the stylesheet; its text comes from the InputSource below, and transform
    // selects it by the same URL.
    URL sheet = new URL("file:upper.xsl");
    xslt.addStylesheet(sheet, new InputSource(new StringReader(
      "<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>"
      + "<xsl:output method='text'/><xsl:template match='/a'>[<xsl:value-of select='b'/>]</xsl:template>"
      + "</xsl:stylesheet>")));
    StringWriter out = new StringWriter();
    xslt.transform(new InputSource(new StringReader("<a><b>hi</b></a>")), new StreamResult(out), sheet);
    assertEquals("[hi]", out.toString());
  }
}
