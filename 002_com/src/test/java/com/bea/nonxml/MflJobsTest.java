/*
 * Round-trips one order record between bytes and XML through the generated schema and node model.
 * MFL describes a comma-delimited customer, a fixed four-character code, a three-byte packed
 * amount and an unbounded list of semicolon-delimited items, and DATA is that record as bytes.
 * read drives the token reader into an XML string. The write tests feed that XML, or hand-made
 * element events, back through the token writer and expect DATA unchanged.
 */
package com.bea.nonxml;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bea.nonxml.model.Node;
import com.bea.nonxml.model.StructNode;
import com.bea.nonxml.readers.TokenNonXMLReader;
import com.bea.nonxml.util.MFLSchemaGenerator;
import com.bea.nonxml.util.NonXMLNodeGenerator;
import com.bea.nonxml.util.NonXMLSchemaGenerator;
import com.bea.nonxml.writers.TokenNonXMLWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

import org.apache.xmlbeans.XmlObject;
import org.junit.jupiter.api.Test;

import weblogic.xml.query.xmlbeans.apache.ApacheXmlBeansUtil;

/** One test a job: schema from a format description, node model, read, write. */
class MflJobsTest {
    /**
     * Each Sku keeps its ';' even after the last item, so DATA ends in "x2;" and the written
     * output is expected to end the same way.
     */
    static final String MFL = "<?xml version='1.0'?><MessageFormat name='Order' version='2.01'>"
            + "<FieldFormat name='Customer' type='String' delim=','/>"
            + "<FieldFormat name='Code' type='String' length='4'/>"
            + "<FieldFormat name='Amount' type='Packed' length='3' decimalPlaces='2'/>"
            + "<StructFormat name='Item' repeat='*'><FieldFormat name='Sku' type='String' delim=';'/></StructFormat>"
            + "</MessageFormat>";
    /**
     * The middle bytes are the packed digits 1,2,3,4,5 with sign nibble C; with two decimal places
     * they read as 123.45.
     */
    static final byte[] DATA = concat("ACME,AB12", new byte[] {0x12, 0x34, 0x5c}, "x1;x2;");

    static byte[] concat(String a, byte[] b, String c) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(a.getBytes(StandardCharsets.US_ASCII));
        out.writeBytes(b);
        out.writeBytes(c.getBytes(StandardCharsets.US_ASCII));
        return out.toByteArray();
    }

    static Node model() throws Exception {
        // Two steps: the format description becomes an XSD in the urn:order namespace, and that
        // XSD becomes the node tree the reader and writer walk.
        return NonXMLNodeGenerator.parseXsd(NonXMLSchemaGenerator.genXsdFromMfl("urn:order", new StringReader(MFL)));
    }

    /** Drives the reader as the token runtime does and prints the tokens as XML. */
    static String read(byte[] data, Node root) throws Exception {
        TokenNonXMLReader reader = new TokenNonXMLReader(new ByteArrayInputStream(data), root, "urn:order");
        StringBuilder xml = new StringBuilder();
        // The name of an end token is not read here, so the stack of open names supplies the
        // closing tag.
        java.util.Deque<String> open = new java.util.ArrayDeque<>();
        // Code 1 opens an element, 10 carries text and 4 closes one; the loop stops at 6 or 62,
        // and any other code is skipped.
        for (int t = reader.nextToken(); t != 6 && t != 62; t = reader.nextToken()) {
            if (t == 1) {
                open.push(reader.getCurrentLocalName());
                xml.append('<').append(open.peek()).append('>');
            } else if (t == 10) {
                xml.append(reader.getCurrentChars());
            } else if (t == 4) {
                xml.append("</").append(open.pop()).append('>');
            }
        }
        reader.closeReader();
        return xml.toString();
    }

    @Test
    void schemaFromFormatDescription() throws Exception {
        String xsd = NonXMLSchemaGenerator.genXsdFromMfl("urn:order", new StringReader(MFL));
        // The Packed field keeps its decimal places in an mfl:FieldFormat entry, so the schema
        // alone carries the amount's scale.
        assertTrue(xsd.contains("<xsd:element name=\"Amount\" type=\"mfl:Packed\">"), xsd);
        assertTrue(xsd.contains("<mfl:FieldFormat decimalPlaces=\"2\""), xsd);
        // well-formed; parsing first also initialises XMLBeans before the older generator's builtin types
        XmlObject.Factory.parse(xsd);
        // The same description goes through the older generator, this time read from a UTF-8 byte
        // stream.
        String older = MFLSchemaGenerator.genXsdFromMfl("urn:order",
                new ByteArrayInputStream(MFL.getBytes(StandardCharsets.UTF_8)), null);
        assertTrue(older.contains("name=\"Sku\""), older);
    }

    @Test
    void nodeModelFromSchema() throws Exception {
        Node root = model();
        assertEquals("Order", root.getName());
        // The four children are Customer, Code, Amount and Item, and index 3 is the repeat-star
        // Item struct.
        assertEquals(4, root.getChildren().size());
        assertTrue(root.getChild(3) instanceof StructNode.RepeatUnboundedStructNode);
        // Code's value node carries its fixed length of 4.
        assertTrue(((Node) root.getChild(1).getChildren().get(0)).isLengthSet());
    }

    @Test
    void readRecord() throws Exception {
        assertEquals("<Order><Customer>ACME</Customer><Code>AB12</Code><Amount>123.45</Amount>"
                + "<Item><Sku>x1</Sku></Item><Item><Sku>x2</Sku></Item></Order>", read(DATA, model()));
    }

    @Test
    void writeRecordBack() throws Exception {
        Node root = model();
        // The read output has no namespace, while the writer's elements are in urn:order, so the
        // root gets that default namespace before parsing.
        String xml = read(DATA, root).replace("<Order>", "<Order xmlns='urn:order'>");
        InputStream in = TokenNonXMLWriter.createInputStream(
                ApacheXmlBeansUtil.toTokenIterator(XmlObject.Factory.parse(xml)), root);
        // Writing through createInputStream must give back exactly DATA, including the packed
        // amount and the trailing ';'.
        assertArrayEquals(DATA, in.readAllBytes());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A fresh model per writer, fed the same element events by hand; close comes before the
        // bytes are compared.
        TokenNonXMLWriter writer = new TokenNonXMLWriter(new DataOutputStream(out), model());
        writer.writeBeginElement("urn:order", "Order");
        for (String[] f : new String[][] {{"Customer", "ACME"}, {"Code", "AB12"}, {"Amount", "123.45"}}) {
            writer.writeBeginElement("urn:order", f[0]);
            writer.writeText(f[1]);
            writer.writeEndElement("urn:order", f[0]);
        }
        for (String sku : new String[] {"x1", "x2"}) {
            writer.writeBeginElement("urn:order", "Item");
            writer.writeBeginElement("urn:order", "Sku");
            writer.writeText(sku);
            writer.writeEndElement("urn:order", "Sku");
            writer.writeEndElement("urn:order", "Item");
        }
        writer.writeEndElement("urn:order", "Order");
        writer.close();
        assertArrayEquals(DATA, out.toByteArray());
    }

    @Test
    void writeReadInSmallPieces() throws Exception {
        Node root = model();
        String xml = read(DATA, root).replace("<Order>", "<Order xmlns='urn:order'>");
        InputStream in = TokenNonXMLWriter.createInputStream(
                ApacheXmlBeansUtil.toTokenIterator(XmlObject.Factory.parse(xml)), root);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Pulling one byte per read call checks that partial reads give the same bytes as
        // readAllBytes.
        for (int b = in.read(); b != -1; b = in.read()) {
            out.write(b);
        }
        assertArrayEquals(DATA, out.toByteArray());
    }

    @Test
    void writeRecordLargerThanBuffer() throws Exception {
        Node root = model();
        StringBuilder xml = new StringBuilder("<Order xmlns='urn:order'><Customer>ACME</Customer><Code>AB12</Code>"
                + "<Amount>123.45</Amount>");
        StringBuilder skus = new StringBuilder();
        // 2000 items give 10890 bytes of Sku text (s0 to s1999, each with its ';'), far more than
        // the short records above.
        for (int i = 0; i < 2000; i++) {
            xml.append("<Item><Sku>s").append(i).append("</Sku></Item>");
            skus.append('s').append(i).append(';');
        }
        InputStream in = TokenNonXMLWriter.createInputStream(
                ApacheXmlBeansUtil.toTokenIterator(XmlObject.Factory.parse(xml.append("</Order>").toString())), root);
        // The expected bytes are the same header and packed amount, followed by every Sku in
        // order.
        assertArrayEquals(concat("ACME,AB12", new byte[] {0x12, 0x34, 0x5c}, skus.toString()), in.readAllBytes());
    }
}
