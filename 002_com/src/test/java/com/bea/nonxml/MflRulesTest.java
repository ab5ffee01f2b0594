/*
 * Checks the rejected inputs and the byte layouts of decimal, float, escape and codepage fields.
 * model wraps field formats in a message R with no namespace and builds the node tree. write turns
 * an XML string into bytes through the token writer, and reading reuses MflJobsTest.read.
 */
package com.bea.nonxml;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bea.nonxml.common.MFLException;
import com.bea.nonxml.model.Node;
import com.bea.nonxml.util.NonXMLNodeGenerator;
import com.bea.nonxml.util.NonXMLSchemaGenerator;
import com.bea.nonxml.writers.TokenNonXMLWriter;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.apache.xmlbeans.XmlObject;
import org.junit.jupiter.api.Test;
import org.xml.sax.SAXException;

import weblogic.xml.query.xmlbeans.apache.ApacheXmlBeansUtil;

/** Error paths and the decimal sign rules that reading and writing rest on. */
class MflRulesTest {
    static Node model(String fields) throws Exception {
        String mfl = "<MessageFormat name='R'>" + fields + "</MessageFormat>";
        // The empty namespace lets the test XML use plain unprefixed element names.
        return NonXMLNodeGenerator.parseXsd(NonXMLSchemaGenerator.genXsdFromMfl("", new StringReader(mfl)));
    }

    static byte[] write(String xml, Node root) throws Exception {
        InputStream in = TokenNonXMLWriter.createInputStream(
                ApacheXmlBeansUtil.toTokenIterator(XmlObject.Factory.parse(xml)), root);
        return in.readAllBytes();
    }

    @Test
    void unknownFieldTypeIsRejected() {
        SAXException e = assertThrows(SAXException.class, () -> model("<FieldFormat name='A' type='Strung'/>"));
        // A type outside the known set fails while the model is built, and the message names the
        // bad type.
        assertTrue(e.getMessage().contains("unknown: Strung"));
    }

    @Test
    void missingDelimiterIsReportedWithDetails() throws Exception {
        // "ACME" holds no ',', so field A never finds its delimiter; the error carries an MFL-
        // code and renders as an mflexception element.
        MFLException e = assertThrows(MFLException.class, () -> MflJobsTest.read(
                "ACME".getBytes(StandardCharsets.US_ASCII),
                model("<FieldFormat name='A' type='String' delim=','/><FieldFormat name='B' type='String' length='2'/>")));
        assertTrue(e.getErrorCode().startsWith("MFL-"));
        assertTrue(e.toString().contains("<mflexception>"), e.toString());
    }

    @Test
    void nonNumericPackedValueIsRejected() throws Exception {
        Node root = model("<FieldFormat name='P' type='Packed' length='2'/>");
        // 'x' is not a digit, so the packed writer refuses the value with a fixed message.
        MFLException e = assertThrows(MFLException.class, () -> write("<R><P>1x</P></R>", root));
        assertEquals("The value is not valid for the packed decimal field.", e.getMessage());
    }

    @Test
    void zonedSignsRoundTrip() throws Exception {
        Node root = model("<FieldFormat name='E' type='ZonedDecimal' length='3'/>"
                + "<FieldFormat name='A' type='ZonedDecimal' basetype='String' length='3' decimalPlaces='1'/>"
                + "<FieldFormat name='U' type='UPacked' length='2'/>");
        byte[] data = write("<R><E>-12</E><A>-4.5</A><U>123</U></R>", root);
        // E writes -12 as 012 in EBCDIC zones F0 F1, with zone D on the last digit for the sign. A
        // writes ASCII text, -4.5 scaled to 045 with the 5 overpunched as 'u'. U packs 123 as 12 3
        // with F in the sign nibble.
        assertArrayEquals(new byte[] {(byte) 0xf0, (byte) 0xf1, (byte) 0xd2, '0', '4', 'u', 0x12, 0x3f}, data);
        assertEquals("<R><E>-12</E><A>-4.5</A><U>123</U></R>", MflJobsTest.read(data, root));
    }

    @Test
    void ibmFloatsBelowOneSixteenthAreRead() throws Exception {
        Node root = model("<FieldFormat name='S' type='IBMFloat' length='4'/><FieldFormat name='L' type='IBMFloat' length='4'/>");
        // The exponent byte minus 64 is a power of sixteen applied to a 24-bit fraction: 0x41
        // gives 16 times 0x280000/2^24 = 0.15625, which is 2.5, and 0x3f gives one sixteenth of
        // about 0.16, which is 0.01.
        assertEquals("<R><S>0.01</S><L>2.5</L></R>",
                MflJobsTest.read(new byte[] {0x3f, 0x28, (byte) 0xf5, (byte) 0xc3, 0x41, 0x28, 0, 0}, root));
    }

    @Test
    void octalAndDecimalEscapesInDelimiters() throws Exception {
        // \073 is octal for ';' and \44 is decimal for ','.
        Node root = model("<FieldFormat name='A' type='String' delim='\\073'/><FieldFormat name='B' type='String' delim='\\44'/>");
        assertEquals("<R><A>ab</A><B>cd</B></R>", MflJobsTest.read("ab;cd,".getBytes(StandardCharsets.US_ASCII), root));
    }

    @Test
    void writtenValuesKeepByteOrderAndShiftState() throws Exception {
        Node root = model("<FieldFormat name='S' type='String' length='8190'/><FieldFormat name='F' type='LittleEndianFloat'/>"
                + "<FieldFormat name='D' type='LittleEndianDouble'/><FieldFormat name='J' type='Literal' value='\u65e5' codepage='ISO-2022-JP'/>");
        byte[] data = write("<R><S>x</S><F>1.5</F><D>2.5</D></R>", root);
        // After the 8190-byte string field, 1.5 appears as the float bits 3FC00000 reversed and
        // 2.5 as the double 4004000000000000 reversed. The literal follows in ISO-2022-JP, entered
        // by ESC $ B and returned to ASCII by ESC ( B.
        assertArrayEquals(new byte[] {0, 0, (byte) 0xc0, 0x3f, 0, 0, 0, 0, 0, 0, 4, 0x40, 0x1b, '$', 'B', 'F', '|', 0x1b, '(', 'B'},
                Arrays.copyOfRange(data, 8190, data.length));
    }
}
