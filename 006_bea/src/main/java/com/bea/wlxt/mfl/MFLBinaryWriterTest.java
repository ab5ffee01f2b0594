/*
 * Builds a sample XML DOM whose shape follows a parsed MFL message format; run from the command
 * line, it writes that DOM to binary with MFLBinaryWriter, hex-dumps the bytes, and reads them
 * back with MFLBinaryReader to print the round-tripped XML. Generation walks the format tree
 * twice: initRepeatFields first records every field named as a repeat field and asks the
 * GenerateHelper for its count, then getTestDataForRepeatingNode recurses through structs and
 * fields, emitting that many elements and writing the same count as the repeat field's own text.
 * Field values come from a per-type table, the field name, random fractions or generated dates,
 * then are trimmed or padded to any fixed length. The repeat state is reset and shared by all
 * methods during each getTestXML call.
 */
package com.bea.wlxt.mfl;

import com.bea.wlxt.WLXT;
import com.bea.wlxt.bintype.BinDump;
import com.bea.wlxt.bintype.BintypeDate;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import org.apache.xerces.dom.DocumentImpl;

public class MFLBinaryWriterTest {
    /**
     * Maps data type names to fixed sample strings; filled once by createTestData in the
     * constructor and consulted by retrieveTestData for types that have no special handling.
     */
    private Hashtable testData;
    /**
     * Reused by getTestXML(InputSource, ...) to turn the MFL source into an MFLRoot.
     */
    private MFLParser mflParser = new MFLParser();
    /**
     * Names of fields that some node uses as its repeat field; rebuilt on every getTestXML call,
     * and may hold a name more than once.
     */
    private Vector repeatFields;
    /**
     * Maps each repeat field name to the Integer count chosen for it, so the repeating node and
     * the field's own text use the same number.
     */
    private Hashtable repeatFieldValues;

    public static void main(String[] args) {
        MFLBinaryWriter writer = new MFLBinaryWriter();
        MFLBinaryWriterTest tester = new MFLBinaryWriterTest();
        PrintWriter debug = new PrintWriter(System.out, true);

        if (args.length != 1) {
            System.out.println("Usage: java com.bea.wlxt.MFL.MFLBinaryWriterTest some_mfl.mfl");
            System.exit(127);
        }
        // Passing a null generator makes getTestXML fall back to a RandomGenerator, so each run
        // can produce different counts and optional choices.
        Document document = tester.getTestXML(new InputSource(args[0]), null, debug);

        System.out.println("--------------------------------------------");
        System.out.println("Created XML test data:");
        System.out.println("--------------------------------------------");
        WLXT.printDOM(document, new PrintWriter(System.out, true), 0, 2);

        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        try {
            // The format is parsed a second time here for the writer, independently of the parse
            // done inside getTestXML.
            MFLParser mflParser = new MFLParser();
            MFLRoot mfl = mflParser.parseMFL(new InputSource(args[0]));
            writer.write(document, mfl, byteStream, new PrintWriter(System.out, true));
            System.out.println("--------------------------------------------");
            System.out.println("Resulting Binary Data:");
            System.out.println("--------------------------------------------");
            BinDump.HexDump(byteStream.toByteArray());
        }
        catch (Exception e) {
            e.printStackTrace(System.out);
            System.exit(1);
        }

        MFLBinaryReader reader = new MFLBinaryReader();
        try {
            // Feeds the bytes just written back through the reader with the same MFL source, so
            // the printed XML can be compared with the generated test data.
            document = reader.read(new InputSource(args[0]), "UTF-8", new ByteArrayInputStream(byteStream.toByteArray()), null, null, null, new PrintWriter(System.out, true));
            System.out.println("--------------------------------------------");
            System.out.println("Resulting XML Data:");
            System.out.println("--------------------------------------------");
            WLXT.printDOM(document, new PrintWriter(System.out, true), 0, 2);
        }
        catch (Exception e) {
            e.printStackTrace(System.out);
            System.exit(1);
        }
    }

    /**
     * Fills testData up front so every later getTestXML call can look up sample values.
     */
    public MFLBinaryWriterTest() {
        createTestData();
    }

    /**
     * A parse failure only prints its stack trace to debug; the possibly null result is still
     * passed to the MFLRoot overload.
     */
    public Document getTestXML(InputSource mflSource, GenerateHelper generator, PrintWriter debug) {
        MFLRoot mfl = null;
        try {
            mfl = mflParser.parseMFL(mflSource);
        }
        catch (MFLException e) {
            e.printStackTrace(debug);
        }
        return getTestXML(mfl, generator, debug);
    }

    public Document getTestXML(MFLRoot mfl, GenerateHelper generator, PrintWriter debug) {
        // A null debug writer silences all trace output here and in every helper below.
        if (debug != null) {
            debug.println("--------------------------------------------");
            debug.println("Creating XML test data for MFL document:");
            debug.println("--------------------------------------------");
            debug.println(mfl);
        }

        if (null == generator) {
            generator = new RandomGenerator();
        }

        // Repeat counts must be fixed before any element is built, because the repeat field and
        // the node it controls can appear in either order; precomputing lets both read the same
        // value.
        repeatFields = new Vector();
        repeatFieldValues = new Hashtable();
        initRepeatFields(mfl.getMessageFormat(), generator);

        // The top message is appended straight to the document node, so it becomes the document
        // element.
        Document document = new DocumentImpl();
        getTestDataForStruct(mfl.getMessageFormat(), document, document, generator, debug);

        return document;
    }

    private void getTestDataForStruct(AbstractMFLMessage msg, Node parentNode, Document document, GenerateHelper generator, PrintWriter debug) {
        getTestDataForRepeatingNode(msg, parentNode, document, generator, debug);
    }

    /**
     * Picks the repetition count in priority order: a value recorded for the node's repeat field
     * (3 if none was recorded), the fixed repeat count from the format, or generator.howMany for
     * unbounded or delimited nodes. For example, if initRepeatFields stored 4 for field CNT, this
     * node yields four sibling elements and CNT's text becomes "4". A repeating node matching none
     * of these cases keeps repCount 0 and produces no elements.
     */
    private void getTestDataForRepeatingNode(RepeatingNode node, Node parentNode, Document document, GenerateHelper generator, PrintWriter debug) {
        if (node.isRepeating()) {
            int repCount = 0;
            if (node.hasRepeatField()) {
                Integer i = (Integer) repeatFieldValues.get(node.getRepeatField());
                if (i == null) {
                    if (debug != null) {
                        debug.println("BinaryWriterTest unable to retrieve repeat field value for field " + node.getRepeatField());
                    }
                    i = new Integer(3);
                }
                repCount = i.intValue();
            } else if (node.hasRepeatCount()) {
                repCount = node.getRepeatCount();
            } else if (node.isRepeatUnbounded() || node.hasRepeatDelim()) {
                repCount = generator.howMany(node);
            }
            if (debug != null) {
                debug.println("--- Structure "+node.getName()+" repeats "+repCount+" times. ---");
            }
            for (int i = 0; i < repCount; ++i) {
                Element child = getTestDataForSingleNode(node, document, generator, debug);
                // Null results (literals, fillers, unpopulated optionals, unknown node kinds) are
                // skipped rather than appended.
                if (child != null) {
                    parentNode.appendChild(child);
                }
            }
        } else {
            Element child = getTestDataForSingleNode(node, document, generator, debug);
            if (child != null) {
                parentNode.appendChild(child);
            }
        }
    }

    /**
     * Dispatches on node kind; anything that is neither a message nor a field yields null and is
     * dropped by the caller.
     */
    private Element getTestDataForSingleNode(RepeatingNode node, Document document, GenerateHelper generator, PrintWriter debug) {
        if (node instanceof AbstractMFLMessage) {
            return getTestDataForSingleStruct((AbstractMFLMessage)node, document, generator, debug);
        } else if (node instanceof AbstractMFLField) {
            return getTestDataForField((AbstractMFLField)node, document, generator, debug);
        }
        return null;
    }

    /**
     * For an alternative group, creates one element named after the group holding only the child
     * chosen by generator.whichAlternative; the optional check below applies only to
     * non-alternative structs.
     */
    private Element getTestDataForSingleStruct(AbstractMFLMessage msg, Document document, GenerateHelper generator, PrintWriter debug) {
        if (msg.isAlternative()) {
            Element msgElement = document.createElement(msg.getName());
            MFLChildNode altChild = generator.whichAlternative(msg);
            if (altChild.isFieldType()) {
                AbstractMFLField altField = (AbstractMFLField)altChild;
                if (altField == null) {
                    return null;
                }
                if (debug != null) {
                    debug.println("--- Using alternative field "+altField.getName()+" ---");
                }
                Element fieldElement = getTestDataForField(altField, document, generator, debug);
                if (fieldElement != null) {
                    msgElement.appendChild(fieldElement);
                }
            } else {
                // The chosen struct goes through getTestDataForSimpleStruct directly, so its own
                // optional flag and repetition settings are not consulted.
                AbstractMFLMessage altMsg = (AbstractMFLMessage)altChild;
                if (debug != null) {
                    debug.println("--- Using alternative struct "+altMsg.getName()+" ---");
                }
                Element childElement = getTestDataForSimpleStruct(altMsg, document, generator, debug);
                if (childElement != null) {
                    msgElement.appendChild(childElement);
                }
            }
            return msgElement;
        } else {
            // An optional struct the generator declines to populate returns null, so its whole
            // subtree is omitted.
            if (msg.isOptional()) {
                if (!generator.populateOptional(msg)) {
                    if (debug != null) {
                        debug.println("--- Struct "+msg.getName()+" not populated. ---");
                    }
                    return null;
                }
            }
        }
        return getTestDataForSimpleStruct(msg, document, generator, debug);
    }

    /**
     * Creates the struct's element and recurses into each RepeatingNode child in format order;
     * children of other kinds produce no output.
     */
    private Element getTestDataForSimpleStruct(AbstractMFLMessage msg, Document document, GenerateHelper generator, PrintWriter debug) {
        Element msgElement = document.createElement(msg.getName());
        Iterator iter = msg.getChildIterator();
        while (iter.hasNext()) {
            MFLChildNode childNode = (MFLChildNode)iter.next();
            if (childNode instanceof RepeatingNode) {
                getTestDataForRepeatingNode((RepeatingNode)childNode, msgElement, document, generator, debug);
            }
        }
        return msgElement;
    }

    private Element getTestDataForField(AbstractMFLField mfl, Document document, GenerateHelper generator, PrintWriter debug) {
        // Literal and filler fields produce no element, as their content comes from the format
        // rather than the XML.
        if (mfl.isLiteral() || mfl.isFiller()) {
            return null;
        }
        // The value is computed before the optional decision, so for unpopulated optional fields
        // it is discarded.
        String data = retrieveTestData(mfl, debug);
        if (mfl.isOptional()) {
            if (!generator.populateOptional(mfl)) {
                if (debug != null) {
                    debug.println("--- Field "+mfl.getName()+" not populated ---");
                }
                return null;
            }
        }

        // Fixed-length sizing runs before the repeat override below, so a repeat field's text is
        // always the full count; a count of 12 on a one-character field stays "12".
        if (mfl.hasLength()) {
            data = getFixedLengthData(mfl, data);
        }

        if (isRepeatField(mfl)) {
            Integer repCount = (Integer)repeatFieldValues.get(mfl.getName());
            if (repCount == null) {
                if (debug != null) {
                    debug.println("BinaryReadTest unable to retrieve repeat field value for field "+mfl.getName());
                }
                repCount = new Integer(3);
            }
            // Overrides whatever sample value was chosen so the written count matches how many
            // repetitions getTestDataForRepeatingNode emitted.
            data = repCount.toString();
        }

        Element fieldElement = document.createElement(mfl.getName());
        Node text = document.createTextNode(data);
        fieldElement.appendChild(text);

        return fieldElement;
    }

    /**
     * Chooses a value by type: String and EBCDIC fields use the field name; IBMFloat and IBMDouble
     * use the ratio of two getRandomInt(1, 20000) results, so 3 and 4 give "0.75"; other types use
     * the testData entry, then a generated date for date types, then the field name.
     */
    private String retrieveTestData(AbstractMFLField mfl, PrintWriter debug) {
        String dataTypeName = mfl.getType();
        String data = "";
        if (dataTypeName.equals("String") || dataTypeName.equals("EBCDIC")) {
            data = mfl.getName();
        } else if ("IBMFloat".equals(dataTypeName) || "IBMDouble".equals(dataTypeName)) {
            int num = RandomGenerator.getRandomInt(1, 20000);
            int denom = RandomGenerator.getRandomInt(1, 20000);
            data = ((double)num / (double)denom)+"";
        } else {
            data = (String) testData.get(dataTypeName);
            if (data == null) {
                if (MFLDataType.isDateType(dataTypeName)) {
                    data = generateDate(dataTypeName, debug);
                } else {
                    data = mfl.getName();
                }
            }
        }
        return data;
    }

    /**
     * Returns the localized date string from the type's BintypeDate; any failure, including the
     * cast, prints a stack trace to debug and yields an empty string.
     */
    private String generateDate(String dataTypeName, PrintWriter debug) {
        try {
            BintypeDate dt = (BintypeDate)MFLDataType.getBintype(dataTypeName);
            return dt.getLocalizedDate();
        }
        catch(Exception e) {
            e.printStackTrace(debug);
            return "";
        }
    }

    /**
     * Matches by name only, so any field sharing a name with a recorded repeat field is treated as
     * one, wherever it sits in the tree.
     */
    private boolean isRepeatField(AbstractMFLField fld) {
        if (repeatFields.contains(fld.getName())) { return true; }
        return false;
    }

    /**
     * Pre-order walk over the whole format; every node with a repeat field gets a count from
     * generator.howMany. If two nodes name the same repeat field, the later put overwrites the
     * earlier count.
     */
    private void initRepeatFields(RepeatingNode node, GenerateHelper generator) {
        if (node.hasRepeatField()) {
            repeatFields.add(node.getRepeatField());
            int repCount = generator.howMany(node);
            repeatFieldValues.put(node.getRepeatField(), new Integer(repCount));
        }
        if (node instanceof AbstractMFLMessage) {
            AbstractMFLMessage mfl = (AbstractMFLMessage)node;
            Iterator iter = mfl.getChildIterator();
            while (iter.hasNext()) {
                MFLChildNode childNode = (MFLChildNode)iter.next();
                if (childNode instanceof RepeatingNode) {
                    RepeatingNode repeatNode = (RepeatingNode)childNode;
                    initRepeatFields(repeatNode, generator);
                }
            }
        }
    }

    /**
     * Sizes the value by the numeric type code of the field's data type; codes not listed,
     * including 0 left after a failed lookup, leave the data unchanged.
     */
    private String getFixedLengthData(AbstractMFLField mfl, String data) {
        String newData = data;
        int len = mfl.getLength();
        int type = 0;
        try {
            type = MFLDataType.getDataType(mfl.getType()).getType();
        } catch (MFLException e) {}

        switch (type) {
            case 2:
            case 7:
                newData = truncateNumericData(mfl.getLength(), data);
                break;
            case 1:
            case 4:
            case 101:
                newData = truncateTextData(mfl.getLength(), data);
                break;
            case 3:
            case 100:
                newData = sizeBinaryData(mfl.getLength(), data);
                break;
        }

        return newData;
    }

    /**
     * Keeps at most len characters and never pads; "ASCIIString" with length 5 becomes "ASCII".
     */
    private String truncateTextData(int len, String data) {
        String returnedData = data;
        if (returnedData.length() > len) {
            returnedData = data.substring(0, len);
        }
        return returnedData;
    }

    /**
     * Keeps the leading len characters and never pads; "123456789" with length 4 becomes "1234".
     */
    private String truncateNumericData(int len, String data) {
        String returnedData = data;
        if (data.length() > len) {
            returnedData = data.substring(0, len);
        }
        return returnedData;
    }

    /**
     * Treats data as hex text with two characters per byte, so len counts bytes: a 32-character
     * value is 16 bytes, and length 20 appends four "00" pairs to make 40 characters while length
     * 8 keeps the first 16 characters. Integer division means an odd trailing character is not
     * counted as a byte.
     */
    private String sizeBinaryData(int len, String data) {
        String returnedData = data;
        int dataLen = data.length() / 2;
        if (dataLen < len) {
            // pad
            StringBuffer pad = new StringBuffer();
            for (int i = 0; i < (len - dataLen); ++ i) {
                pad.append("00");
            }
            returnedData = data+pad.toString();
        } else if (dataLen > len) {
            returnedData = data.substring(0, len*2);
        }
        return returnedData;
    }

    /**
     * Keys are the names returned by MFLDataType.getDataTypeName for each code, matching the
     * strings getType returns on fields; codes absent from this table fall through to the date or
     * field-name cases in retrieveTestData.
     */
    private void createTestData() {
        testData = new Hashtable();
        testData.put(MFLDataType.getDataTypeName(0), "");
        testData.put(MFLDataType.getDataTypeName(1), "ASCIIString");
        testData.put(MFLDataType.getDataTypeName(2), "123456789");
        testData.put(MFLDataType.getDataTypeName(3), "000A1B2C3D4F5E6F01A2B3C46F324156");
        testData.put(MFLDataType.getDataTypeName(4), "EBCDICString");
        testData.put(MFLDataType.getDataTypeName(5), "1234");
        testData.put(MFLDataType.getDataTypeName(6), "12345");
        testData.put(MFLDataType.getDataTypeName(7), "4321");
        testData.put(MFLDataType.getDataTypeName(8), "4333");
        testData.put(MFLDataType.getDataTypeName(9), "5432");
        testData.put(MFLDataType.getDataTypeName(10), "5556");
        testData.put(MFLDataType.getDataTypeName(11), "923456");
        testData.put(MFLDataType.getDataTypeName(12), "523456");
        testData.put(MFLDataType.getDataTypeName(13), "5234");
        testData.put(MFLDataType.getDataTypeName(14), "6234");
        testData.put(MFLDataType.getDataTypeName(15), "723456");
        testData.put(MFLDataType.getDataTypeName(16), "823456");
        testData.put(MFLDataType.getDataTypeName(19), "1234");
        testData.put(MFLDataType.getDataTypeName(20), "1234");
        testData.put(MFLDataType.getDataTypeName(21), "123456");
        testData.put(MFLDataType.getDataTypeName(22), "123456");
        testData.put(MFLDataType.getDataTypeName(23), "1234");
        testData.put(MFLDataType.getDataTypeName(24), "1234");
        testData.put(MFLDataType.getDataTypeName(25), "123456");
        testData.put(MFLDataType.getDataTypeName(26), "123456");
        testData.put(MFLDataType.getDataTypeName(86), "-25");
        testData.put(MFLDataType.getDataTypeName(87), "225");
        testData.put(MFLDataType.getDataTypeName(88), "-123456");
        testData.put(MFLDataType.getDataTypeName(89), "123456");
        testData.put(MFLDataType.getDataTypeName(90), "-123456");
        testData.put(MFLDataType.getDataTypeName(91), "123456");
        testData.put(MFLDataType.getDataTypeName(92), "-1.2345");
        testData.put(MFLDataType.getDataTypeName(93), "-1.2345");
        testData.put(MFLDataType.getDataTypeName(94), "1.23456789");
        testData.put(MFLDataType.getDataTypeName(95), "1.23456789");
        testData.put(MFLDataType.getDataTypeName(96), "4321");
        testData.put(MFLDataType.getDataTypeName(97), "-4321");
        testData.put(MFLDataType.getDataTypeName(98), "-4321");
        testData.put(MFLDataType.getDataTypeName(100), "000A1B2C3D4F5E6F01A2B3C46F324156");
        testData.put(MFLDataType.getDataTypeName(101), "ASCIICString");
    }
}
