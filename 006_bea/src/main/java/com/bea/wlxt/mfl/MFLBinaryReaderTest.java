package com.bea.wlxt.mfl;

import com.bea.wlxt.WLXT;
import com.bea.wlxt.bintype.BinDump;
import com.bea.wlxt.bintype.BintypeOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.math.BigInteger;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Random;
import java.util.Vector;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * This class generates data to use for testing purposes.  Given a set
 * of MFL specs, it will create data conforming to the specs.  An 
 * MFLBinaryReader can then be used to parse the data into XML.
 */
public class MFLBinaryReaderTest {

    /* testData is a hash of test data, keyed by the data type name and
       containing the actual test data value */
    private Hashtable testData;

    /* MFL parser to use to parse the given MFL */
    private MFLParser mflParser = new MFLParser();

    /* repeatFields holds the names of the fields which are used to count
       the number of times a repeating ELEMENT or MESSAGE will repeat */
    private Vector repeatFields;

    /* repeatFieldValues is a hash of repeatFields and their values */
    private Hashtable repeatFieldValues;

    /* delimRefValues is a hash of delimRefs and their values */
    private Hashtable delimRefValues;

    /* codepageEBCDIC is the default codepage used to represent EBCDIC data */
    private static final String codepageEBCDIC = "cp037";

    public static void main(String args[]) {
        MFLBinaryReader reader  = new MFLBinaryReader();
        MFLBinaryReaderTest tester = new MFLBinaryReaderTest();
        PrintWriter debug = new PrintWriter(System.out, true);
        // The first argument is the MFL source. It is read twice: once to build the test data and
        // once by the reader that parses that data back, so both see the same specs.
        byte data[] = tester.getTestData(new InputSource(args[0]), null, debug);
        System.out.println("--------------------------------------------");
        System.out.println("Created binary test data:");
        System.out.println("--------------------------------------------");
        BinDump.HexDump(data);
        ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
        try {
            Document document = reader.read(new InputSource(args[0]),
                "UTF-8",  byteStream,
                null, null, null, debug);
            System.out.println("--------------------------------------------");
            System.out.println("Resulting XML Data:");
            System.out.println("--------------------------------------------");
            WLXT.printDOM(document, new PrintWriter(System.out, true), 0, 2);
        }
        catch (Exception e) {
            e.printStackTrace(System.out);
        }
    }

    /**
     * Constructs a new MFLBinaryReaderTest and populates the default test
     * data for each data type.
     */
    public MFLBinaryReaderTest() {
        createTestData();
    }


    /**
     * For the given MFL spec, generate and return the respective test data
     * with help from the given GenerateHelper.
     *
     * @param mflSource source with stream of MFL to use to generate the
     *                  test data
     * @param generator generate helper to use to generate ambiguous data; if
     *                  generator is null, RandomGenerator is used
     *
     * @return a byte array conforming to the MFL specs
     */
    public byte[] getTestData(InputSource mflSource,
                              GenerateHelper generator,
                              PrintWriter debug) {
        MFLRoot mfl = null;
        try {
            mfl = mflParser.parseMFL(mflSource);
        }
        catch (MFLException e) {
            if (debug != null)
                e.printStackTrace(debug);
            return new byte[0];
        }
        // Parsing succeeded, so mfl holds the parsed root here.
        byte data[] = getTestData(mfl, generator, debug);
        return data;
    }

    /**
     * For the given MFL spec, generate and return the respective test data
     * with help from the given GenerateHelper.
     *
     * @param mfl MFLRoot with a properly constructed MFL tree to use to
     *            generate the test data
     * @param generator generate helper to use to generate ambiguous data; if
     *                  generator is null, RandomGenerator is used
     *
     * @return a byte array conforming to the MFL specs
     */
    public byte[] getTestData(MFLRoot mfl, GenerateHelper generator,
                              PrintWriter debug) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (null == generator)
            generator = new RandomGenerator();
        if (debug != null) {
            debug.println("--------------------------------------------");
            debug.println("Creating binary test data for MFL document:");
            debug.println("--------------------------------------------");
            debug.println(mfl);
        }
        
        // init the repeat fields, used to determine correct values for these
        // fields when populating the data
        repeatFields = new Vector();
        repeatFieldValues = new Hashtable();
        // Repeat counts must be chosen before any bytes are written. A count field can come before
        // the node it counts, and both must agree on the number. The generator is asked only once
        // per repeat field. Counts are keyed by field name, so two nodes naming the same repeat
        // field share the last count stored.
        initRepeatFields(mfl.getMessageFormat(), generator);

        // init delimRefValues
        delimRefValues = new Hashtable();

        try {
            bytes.write(getTestDataForMFLNode(mfl.getMessageFormat(),
                generator, debug));
        } catch(IOException e) {
            if (debug != null) {
                debug.println("ERROR: IOException occurred creating binary data!");
                e.printStackTrace(debug);
            }
        }

        return bytes.toByteArray();
    }


    /**
     * For the given MFLChildNode, generate and return the respective test
     * data.  If this node is repeating, the data for the node is written
     * once for each repetition, followed by the repeat delimiter if there
     * is one.  Nodes which cannot repeat produce no data.
     *
     * @param mflNode the node in question
     * @param generator embedded generate helper to use to generate ambiguous
     *                  data
     *
     * @return a byte array representing the node given
     */
    private byte[] getTestDataForMFLNode(MFLChildNode mflNode,
                                         GenerateHelper generator,
                                         PrintWriter debug)
                                         throws IOException {
        // Only nodes that can repeat reach the generation below. For any other node, including the
        // root, this returns an empty array.
        if (mflNode.canRepeat()) {
            ByteArrayOutputStream bytestream = new ByteArrayOutputStream() ;
            RepeatingNode node = (RepeatingNode) mflNode;
            if (node.isRepeating()) {
                // If no branch below sets a count, it stays 0. The node then writes nothing except
                // its repeat delimiter, if it has one.
                int repCount = 0;
                // if node has a repeatField, then determine the value
                // from the test data
                if (node.hasRepeatField()) {
                    Integer i = (Integer)
                              repeatFieldValues.get(node.getRepeatField());
                    // The fallback of 3 matches the fallback in getTestDataForField. The count
                    // field and the repeating node then still agree when no value was stored.
                    if (i == null) {
                        if (debug != null)
                            debug.println("ERROR: Unable to retrieve repeat " +
                                "field value for field " +
                                node.getRepeatField());
                        i = new Integer(3);
                    }
                    repCount = i.intValue();
                }
                // if node has a fixed repeat count, use it
                else if (node.hasRepeatCount())
                    repCount = node.getRepeatCount();
                // if node has repeatDelim or was qualified as repeatUnbounded,
                // determine this node's repeat count from generator
                else if (node.isRepeatUnbounded() || node.hasRepeatDelim()) {
                    repCount = generator.howMany(node);
                    if (debug != null)
                        debug.println("--- " + node.getElementName() + " " +
                            node.getName() + " repeats " + repCount +
                            " times. ---");
                }
  
                // this node is repeating, write the bytes for that number
                for (int i=0; i<repCount; i++) 
                    bytestream.write(getTestDataForSingleNode(
                                     (MFLChildNode)node, generator, debug));
                // The repeat delimiter is written once, after all repetitions, and is written even
                // when the count is 0.
                if (node.hasRepeatDelim())
                    bytestream.write(node.getRepeatDelim().getBytes());
            }
            // qualified as repeat, but isn't currently repeating; just
            // return the single bytes
            else {
                bytestream.write(getTestDataForSingleNode(
                                 (MFLChildNode) node, generator, debug));
            }
            return bytestream.toByteArray();
        }
        else
            return new byte[0];
    }

    

    /**
     * For the given AbstractMFLNode, generate and return the test data.
     * This routine is solely concerned with testing its respective node.  If
     * this node is an optional structure, then this routine is populating
     * it if and only if the given generator responds with "true" when
     * asked whether or not to populate the node.
     *
     * @param node the node in question
     * @param generator embedded generate helper to use to generate ambiguous
     *                  data
     *
     * @return a byte array representing the node given
     */
    private byte[] getTestDataForSingleNode(MFLChildNode node,
                                            GenerateHelper generator,
                                            PrintWriter debug)
                                            throws IOException {
        byte returnedBytes[] = null;
        // If this node is optional, ask generator whether or not to populate
        // it. If not, return empty byte array
        if (node.isOptional() && !generator.populateOptional(node)) {
            if (debug != null)
                debug.println("--- " + node.getElementName() + " " +
                    node.getName() + " not populated. ---");
            return new byte[0];
        }
        // this node is optional and it will be populated OR this node
        // isn't optional and will definitely be populated; continue on!
        if (node.isMessageType()) {
            AbstractMFLMessage msg = (AbstractMFLMessage) node;
            if (msg.isAlternative()) {
                MFLChildNode altMsg = 
                       generator.whichAlternative(msg);
                // A null alternative from the generator means the message contributes no bytes.
                if (null == altMsg)
                    return new byte[0];
                if (null != debug)
                    debug.println("--- Using alternative " +
                                  altMsg.getName() + " ---");
                // Only the chosen alternative is generated, not the alternative message itself.
                // Any tag or delimiter of the outer message is not written here.
                returnedBytes = getTestDataForSimpleNode(altMsg,
                                         generator, debug);
            }
            else
                returnedBytes = getTestDataForSimpleNode(msg, generator,
                                    debug);
        }
        else if (node.isFieldType()) {
            returnedBytes = getTestDataForSimpleNode(node, generator, debug);
        }
        return returnedBytes;
    }
    
    /**
     * For the given field or message node, generate and return the test
     * data.  For a message this is its tag field value, the data of each
     * of its children and its delimiter.
     *
     * @param node the node in question
     * @param generator embedded generate helper to use to generate ambiguous
     *                  data
     *
     * @return a byte array representing the node given
     */
    private byte[] getTestDataForSimpleNode(MFLChildNode node,
                                            GenerateHelper generator,
                                            PrintWriter debug)
                                            throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        if (node.isFieldType()) { 
            bytes.write(getTestDataForField((AbstractMFLField)node, 
                                            generator, debug));
            return bytes.toByteArray();
        }
        if (node.isMessageType()) {
            AbstractMFLMessage msg = (AbstractMFLMessage)node;
            // A message's tag value is written before its children, as raw bytes in the platform
            // default charset.
            if (msg.hasTagField())
                bytes.write(msg.getTagField().getValue().getBytes());
            Iterator iter = msg.getChildIterator();
            while (iter.hasNext()) {
                MFLChildNode childNode =
                              (MFLChildNode) iter.next();
                bytes.write(getTestDataForMFLNode(childNode, 
                                                  generator, debug));
            }
            if (msg.hasDelimRef()) {
                // A delimiter reference is resolved against values captured from fields generated
                // earlier in this run. If the referenced field has not been generated yet, the
                // literal delimiter is used instead, if there is one.
                String delim = (String) delimRefValues.get(msg.getDelimRef());
                if (delim != null)
                    bytes.write(delim.getBytes());
                else if (msg.hasDelim())
                    bytes.write(msg.getDelim().getBytes());
            }
            else if (msg.hasDelim())
                bytes.write(msg.getDelim().getBytes());
        }
        return bytes.toByteArray();
    }
    


    private byte[] getTestDataForField(AbstractMFLField mfl,
                                       GenerateHelper generator,
                                       PrintWriter debug) {
        byte testDataForField[] = null;
        String data = retrieveTestData(mfl);
        // A field that holds a repeat count has its data replaced with the count chosen up front.
        // This keeps the written number equal to the number of repetitions generated.
        if (isRepeatField(mfl)) {
            Integer repCount = (Integer)repeatFieldValues.get(mfl.getName());
            if (repCount == null) {
                if (debug != null)
                    debug.println("ERROR: Unable to retrieve repeat field " +
                        "value for field " + mfl.getName());
                // The same fallback of 3 is used in getTestDataForMFLNode, so both sides stay
                // consistent.
                repCount = new Integer(3);
            }
            data = repCount.toString();
        }

        int dataType = 0;
        try {
            dataType = MFLDataType.getDataType(mfl.getType()).getType();
        }
        catch (MFLException e) {
        }
        switch (dataType) {
            case 1:
            case 101:
            case 102:
                // For these string types, ordinary fields use the field name as content, not the
                // table value. Only count fields carry the numeric data.
                if (isRepeatField(mfl))
                    testDataForField = getAsciiTestData(mfl, data, debug);
                else
                    testDataForField = getAsciiTestData(mfl, mfl.getName(),
                                           debug);
                break;
            case 2:
                testDataForField = getAsciiTestData(mfl, data, debug);
                break;
            case 3:
                testDataForField = getBinaryTestData(mfl, mfl.getName(),
                                       debug);
                break;
            case 4:
                if (isRepeatField(mfl))
                    testDataForField = getEBCDICTestData(mfl, data, debug);
                else
                    testDataForField = getEBCDICTestData(mfl, mfl.getName(),
                                                         debug);
                break;
            case 5:
            case 6:
                testDataForField = getPackedTestData(mfl, data, debug);
                break;
            case 7:
            case 8:
            case 96:
            case 97:
            case 98:
                testDataForField = getZonedTestData(mfl, data, debug);
                break;
            case 9:
            case 10:
            case 11:
            case 12:
            case 19:
            case 20:
            case 21:
            case 22:
            case 86:
            case 87:
            case 88:
            case 89:
                testDataForField = getBigEndianTestData(mfl, data, debug);
                break;
            case 13:
            case 14:
            case 15:
            case 16:
            case 23:
            case 24:
            case 25:
            case 26:
            case 90:
            case 91:
                testDataForField = getLittleEndianTestData(mfl, data, debug);
                break;
            case 27:
            case 28:
            case 29:
            case 30:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 58:
            case 59:
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
            case 71:
            case 72:
            case 73:
            case 74:
            case 75:
            case 76:
            case 77:
            case 78:
            case 79:
            case 80:
            case 99:
                // These types are written as text. The field's base type decides whether the text
                // is ASCII or EBCDIC.
                if (mfl.getBaseType().equals("EBCDIC"))
                    testDataForField = getEBCDICTestData(mfl, data, debug);
                else
                    testDataForField = getAsciiTestData(mfl, data, debug);
                break;
            case 50:
                testDataForField = getLiteralTestData(mfl, debug);
                break;
            case 92:
            case 94:
                testDataForField = getBigEndianFloatData(mfl, data, debug);
                break;
            case 93:
            case 95:
                testDataForField = getLittleEndianFloatData(mfl, data, debug);
                break;
            case 100:
                testDataForField = getBinaryTestData(mfl, mfl.getName(), debug);
                break;
            case 103:
            case 104:
                testDataForField = getIBMFloatTestData(mfl, data, debug);
                break;
            default:
                // Unknown types, including a lookup that failed and left dataType at 0, are
                // written as the field name in ASCII.
                testDataForField = getAsciiTestData(mfl, mfl.getName(), debug);
                break;
        }
        return testDataForField;
    }

    private byte[] getIBMFloatTestData(AbstractMFLField mfl, String data,
                                       PrintWriter debug) {
        // The table value passed in is ignored here. A random fraction such as 3/4 = 0.75 is
        // formatted as a string and handed to the field's own writer for encoding.
        int num = RandomGenerator.getRandomInt(1,20000);
        int denom = RandomGenerator.getRandomInt(1,20000);
        double dval = ((double)num)/((double)denom);
        String s = "" + dval;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BintypeOutputStream binout = new BintypeOutputStream(out);
        try {
            mfl.write(binout,s);
            binout.close();
            return out.toByteArray();
        }
        catch (Exception e) {
            if (null != debug)
                debug.println("Error in getIBMFloatTestData: " + e.getMessage());
            // A null return makes the caller's write of this field fail.
            return null;
        }
    }
  


    private byte[] getAsciiTestData(AbstractMFLField mfl, String data,
                                    PrintWriter debug) {
        if (mfl.hasLength()) {
            // Data is padded or truncated to the fixed length. Padding digits come from the
            // character position, so "abc" padded to length 6 becomes "abc345".
            if (data.length() < mfl.getLength()) {
                char extraChars[] = {'0','1','2','3','4','5','6','7','8','9'};
                StringBuffer newData = new StringBuffer(data);
                for (int i=data.length(); i<mfl.getLength(); i++)
                    newData.append(extraChars[i % extraChars.length]);
                data = newData.toString();
            }
            else if (data.length() > mfl.getLength())
                data = data.substring(0, mfl.getLength());
        }
        // The stored value is the padded or truncated text. A later field that refers to this one
        // as its delimiter gets exactly the bytes written here, so this field must be generated
        // before any field that refers to it.
        if (mfl.isValueRefTarget())
            delimRefValues.put(mfl.getName(), data);
        // Text is encoded with the platform default charset. The length field therefore counts
        // bytes, not characters.
        byte[] returnedBytes = addTagLenAndDelim(data.getBytes(), mfl, debug);
        return (returnedBytes);
    }

    private byte[] getEBCDICTestData(AbstractMFLField mfl, String data,
                                     PrintWriter debug) {
        String EBCDICData = null;
        byte[] EBCDICBytes = null;
        try {
            // The ASCII result, tag and delimiter included, is decoded and re-encoded in the
            // EBCDIC codepage. The length field is copied as it is: its own type wrote it, binary
            // or in this field's codepage, so its bytes are not converted again.
            byte[] asciiBytes = getAsciiTestData(mfl, data, debug);
            byte[] lenBytes = new byte[0];
            int lenAt = 0;
            if (mfl.hasLenField()) {
                lenBytes = getLenFieldData(mfl.getLenField(),
                    mfl.hasLength() ? mfl.getLength() : data.getBytes().length, debug);
                if (mfl.isTagBeforeLength() && mfl.hasTagField())
                    lenAt = mfl.getTagField().getValue().getBytes().length;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new String(asciiBytes, 0, lenAt).getBytes(codepageEBCDIC));
            out.write(lenBytes);
            EBCDICData = new String(asciiBytes, lenAt + lenBytes.length,
                                    asciiBytes.length - lenAt - lenBytes.length);
            out.write(EBCDICData.getBytes(codepageEBCDIC));
            EBCDICBytes = out.toByteArray();
            return (EBCDICBytes);
        }
        catch (Exception e) {
            if (debug != null) {
                debug.println("ERROR: Unable to EBCDIC data from testData " +
                    data + " for field " + mfl);
                e.printStackTrace(debug);
            }
            // On failure the field is left out entirely, and no delimiter is written for it.
            return new byte[0];
        }

    }

    private byte[] getBinaryTestData(AbstractMFLField mfl, String data,
                                     PrintWriter debug) {
        return getAsciiTestData(mfl, data, debug);
    }

    private byte[] getLiteralTestData(AbstractMFLField mfl, PrintWriter debug) {
        byte[] returnedBytes;
        // Literal fields always write the MFL literal value, never test data.
        returnedBytes = addTagLenAndDelim(mfl.getValue().getBytes(), mfl, debug);
        return (returnedBytes);
    }

    private byte[] getPackedTestData(AbstractMFLField mfl, String data, PrintWriter debug) {
        int packedVal[] = { 0x12, 0x34, 0x56, 0x78, 0x90, 0x12, 0x34,
                           0x56, 0x78, 0x12, 0x34, 0x56, 0x78, 0x90,
                           0x1f };
        int length = 0;
        if (mfl.hasLength())
            length = mfl.getLength();
        else
            length = RandomGenerator.getRandomInt(1, 10);
        // take the last "length" bytes of the packed value
        byte packedBytes[] = new byte[length];
        // Takes the last `length` entries of the table. For example, length 4 starts at index 11.
        // Lengths above 15 start before the table and get leading zero bytes there.
        int j = packedVal.length - packedBytes.length;
        for (int i=0; i<packedBytes.length; i++) {
            packedBytes[i] = (byte) (j < 0 ? 0x00 : packedVal[j]);
            j++;
        }
        // Only the "Packed" type gets a different final byte. Other types covered by this method
        // keep the table's last entry.
        if (mfl.getType().equals("Packed"))
            packedBytes[packedBytes.length-1] = 0x1c;
        byte[] returnedBytes = addTagLenAndDelim(packedBytes, mfl, debug);
        return (returnedBytes);
    }

    private byte[] getZonedTestData(AbstractMFLField mfl, String data, PrintWriter debug) {
        int zonedVal[] = { 0xf1, 0xf2, 0xf3, 0xf4, 0xf5, 0xf6, 0xf7,
                           0xf8, 0xf9, 0xf0, 0xf1, 0xf2, 0xf3, 0xf4,
                           0xf5, 0xf6 };
        int length = 0;
        if (mfl.hasLength())
            length = mfl.getLength();
        else
            length = RandomGenerator.getRandomInt(1, 10);
        // take the last "length" bytes of the zoned value
        byte zonedBytes[] = new byte[length];
        // Takes the last `length` entries of the 16-entry table. For example, length 3 starts at
        // index 13. Lengths above 16 start before the table and get leading zero digits there.
        int j = zonedVal.length - zonedBytes.length;
        for (int i=0; i<zonedBytes.length; i++) {
            zonedBytes[i] = (byte) (j < 0 ? 0xf0 : zonedVal[j]);
            j++;
        }
        // This test stands alone. The if/else chain that follows is checked separately, so at most
        // one of each applies.
        if (mfl.getType().equals("ZonedDecimal"))
            zonedBytes[zonedBytes.length-1] = (byte) 0xc6;
        if (mfl.getType().equals("UZonedDecimal"))
            zonedBytes[zonedBytes.length-1] = (byte) 0xf6;
        else if (mfl.getType().equals("ZonedDecimalLeadingSign"))
            zonedBytes[0] = (byte) 0xc1;
        else if (mfl.getType().equals("ZonedDecimalTrailingSepSign"))
            zonedBytes[zonedBytes.length-1] = (byte) 0x4e;
        else if (mfl.getType().equals("ZonedDecimalLeadingSepSign"))
            zonedBytes[0] = (byte) 0x4e;
        byte[] returnedBytes = addTagLenAndDelim(zonedBytes, mfl, debug);
        return (returnedBytes);
    }

    public byte[] addTagLenAndDelim(byte[] data, AbstractMFLField mfl, PrintWriter debug) {
        byte[] lenfield_value = new byte[0];
        if (mfl.hasLenField())
            lenfield_value = getLenFieldData(mfl.getLenField(), data.length, debug);
        String tag_value = null;
        if (mfl.hasTagField()) {
            MFLTagField tagfld = mfl.getTagField();
            tag_value = tagfld.getValue();
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            // The tag goes before the length field only when both exist and the field asks for
            // that order. Otherwise the length field comes first.
            if (mfl.isTagBeforeLength() && 
                mfl.hasTagField() && mfl.hasLenField()) {
                bytes.write(tag_value.getBytes());
                bytes.write(lenfield_value);
                bytes.write(data);
            }
            else if (mfl.hasTagField() && mfl.hasLenField()) {
                bytes.write(lenfield_value);
                bytes.write(tag_value.getBytes());
                bytes.write(data);
            }
            else if (mfl.hasTagField()) {
                bytes.write(tag_value.getBytes());
                bytes.write(data);
            }
            else if (mfl.hasLenField()) {
                bytes.write(lenfield_value);
                bytes.write(data);
            }
            else
                bytes.write(data);
            // A delimiter reference takes precedence over the literal delimiter. The literal
            // delimiter is used only when no value was captured under the referenced name.
            if (mfl.hasDelimRef()) {
                String delim = (String) delimRefValues.get(mfl.getDelimRef());
                if (delim != null)
                    bytes.write(delim.getBytes());
                else if (mfl.hasDelim())
                    bytes.write(mfl.getDelim().getBytes());
            }
            else if (mfl.hasDelim())
                bytes.write(mfl.getDelim().getBytes());
        }
        catch(IOException e) {
            if (debug != null) {
                debug.println("ERROR: Unable to generate data for field " + mfl);
                e.printStackTrace(debug);
            }
        }
        
        // After an IOException this returns only what was written before the failure.
        return bytes.toByteArray();
    }
    private byte[] getBigEndianTestData(AbstractMFLField mfl, 
                                                     String data,
                                                     PrintWriter debug) {
        BigInteger bigInt = null;
        try {
            bigInt = new BigInteger(data);
        }
        catch (Exception e) {
            if (debug != null) {
                debug.println("ERROR: Unable to create integer from testData " +
                    data + " for field " + mfl);
                e.printStackTrace(debug);
            }
            return new byte[0];
        }
        byte[] beBytes = bigInt.toByteArray();
        // Examples: "1234" gives the two bytes 04 D2, which already fit a size of 2. "132" gives
        // 00 84, because a positive value needs a sign byte; with a size of 1 this is cut to 84.
        // Types with no size map to 0 and yield an empty array.
        if (beBytes.length == getEndianSize(mfl.getType()))
            return beBytes;
        byte[] returnedBytes = new byte[getEndianSize(mfl.getType())];
        if (beBytes.length > returnedBytes.length) {
            // keep the low-order bytes
            int j = beBytes.length - returnedBytes.length;
            for (int i=0; i<returnedBytes.length; i++) {
                returnedBytes[i] = beBytes[j];
                j++;
            }
        }
        else {
            // sign-extend into the high-order bytes
            int j = 0;
            // j is kept after this loop, so the copy below starts right after the padding. For
            // example, "123456" with a size of 4 becomes 00 01 E2 40. "-1234567890" with a size of
            // 8 is padded with FF bytes.
            for (j=0; j<returnedBytes.length - beBytes.length; j++) {
                if (bigInt.signum() == -1)
                    returnedBytes[j] = (byte) 255;
                else
                    returnedBytes[j] = (byte) 0;
            }
            for (int i=0; i<beBytes.length; i++) {
                returnedBytes[j] = beBytes[i];
                j++;
            }
        }
        return returnedBytes;
    }

    private byte[] getLittleEndianTestData(AbstractMFLField mfl, 
                                                           String data,
                                                           PrintWriter debug) {
        byte[] beBytes = getBigEndianTestData(mfl, data, debug);
        byte[] leBytes = new byte[beBytes.length];
        // This reverses the bytes of the big-endian result, so any size and any padding carry over
        // unchanged.
        for (int i=0; i<beBytes.length; i++)
            leBytes[beBytes.length - i - 1] = beBytes[i];
        return leBytes;
    }

    /**
     * Returns the byte width for integer type codes. Any other code, or a failed lookup, gives 0.
     */
    private int getEndianSize(String dataTypeName) {
        int dataType = 0;
        try {
            dataType = MFLDataType.getDataType(dataTypeName).getType();
        }
        catch (MFLException e) {
        }
        int size = 0;
        switch (dataType) {
            case 9:
            case 10:
            case 13:
            case 14:
            case 19:
            case 20:
            case 23:
            case 24:
                size = 2;
                break;
            case 11:
            case 12:
            case 15:
            case 16:
            case 21:
            case 22:
            case 25:
            case 26:
                size = 4;
                break;
            case 86:
            case 87:
                size = 1;
                break;
            case 88:
            case 89:
            case 90:
            case 91:
                size = 8;
                break;
            default:
                break;
        }
        return size;
    }

    private byte[] getBigEndianFloatData(AbstractMFLField mfl,
                                         String data,
                                         PrintWriter debug) {
        Double bigDouble;
        try {
            bigDouble = new Double(data);
        }
        catch (Exception e) {
            if (debug != null) {
                debug.println("ERROR: Unable to create double from testData " +
                    data + " for field " + mfl);
                e.printStackTrace(debug);
            }
            return new byte[0];
        }
        ByteArrayOutputStream floatBytes = new ByteArrayOutputStream();
        DataOutputStream dataOut = new DataOutputStream(floatBytes);
        try {
            // A type name containing "Float" is written as 4 IEEE bytes. Every other type in this
            // path is written as 8 bytes. DataOutputStream always writes big-endian.
            if (mfl.getType().indexOf("Float") != -1) {
                float num = bigDouble.floatValue();
                dataOut.writeFloat(num);
            }
            else
                dataOut.writeDouble(bigDouble);
        }
        catch (Exception e) {
            if (debug != null) {
                debug.println("ERROR: Unable to create floating data " + 
                    data + " for field " + mfl);
                e.printStackTrace(debug);
            }
            return new byte[0];
        }
        return floatBytes.toByteArray();
    }

    private byte[] getLittleEndianFloatData(AbstractMFLField mfl, String data,
                                            PrintWriter debug) {
        byte[] beBytes = getBigEndianFloatData(mfl, data, debug);
        byte[] leBytes = new byte[beBytes.length];
        // This reverses the big-endian IEEE bytes to give the little-endian layout.
        for (int i=0; i<beBytes.length; i++)
            leBytes[beBytes.length - i - 1] = beBytes[i];
        return leBytes;
    }

    private String retrieveTestData(AbstractMFLField fld) {
        // The table is keyed by type name. Types with no entry fall back to the field name as
        // data.
        String data = (String) testData.get(fld.getType());

        if (data == null)
            return fld.getName();
        return data;
    }

    private boolean isRepeatField(AbstractMFLField fld) {
        if (repeatFields.contains(fld.getName()))
            return true;
        return false;
    }

    private void initRepeatFields(RepeatingNode mfl, GenerateHelper generator) {
        if (mfl.hasRepeatField()) {
            repeatFields.add(mfl.getRepeatField());
            int repCount = generator.howMany(mfl);
            repeatFieldValues.put(mfl.getRepeatField(), new Integer(repCount));
        }
        MFLChildNode node = (MFLChildNode) mfl;
        if (node instanceof AbstractMFLMessage) {
            AbstractMFLMessage msg = (AbstractMFLMessage) node;
            Iterator iter = msg.getChildIterator();
            while (iter.hasNext()) {
                MFLChildNode childNode = (MFLChildNode) iter.next();
                if (childNode.canRepeat())
                    initRepeatFields((RepeatingNode) childNode, generator);
            }
        }
    }

    private byte[] getLenFieldData(MFLLenField mfl, int length, PrintWriter debug) {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        BintypeOutputStream lenFieldBytes =
                             new BintypeOutputStream(byteStream);
        try {
            mfl.write(lenFieldBytes, length);
            lenFieldBytes.close();
            return byteStream.toByteArray();
        }
        catch (Exception e) {
            if (debug != null) {
                debug.println("ERROR: Unable to generate length field value" +
                    " for field " + mfl.getParent());
                e.printStackTrace(debug);
            }
            // If the length field's own writer fails, the length is written as decimal text
            // instead.
            String lenData = new String("" + length);
            return lenData.getBytes();
        }
    }

    /* 
       populates the testData Hashtable with a default test value for each
       data type name
    */
    private void createTestData() {
        // A single value per type name. Each call of getTestData reuses these values; only counts
        // and delimiter values are rebuilt.
        testData = new Hashtable();

        int one = 1;
        
        testData.put(MFLDataType.getDataTypeName(0), "");
        testData.put(MFLDataType.getDataTypeName(1), "ASCIIString");
        testData.put(MFLDataType.getDataTypeName(2), "123456789");
        testData.put(MFLDataType.getDataTypeName(3), "BinaryString");
        testData.put(MFLDataType.getDataTypeName(4), "EBCDICString");
        testData.put(MFLDataType.getDataTypeName(5), "0123456789C");
        testData.put(MFLDataType.getDataTypeName(6), "0123456789F");
        testData.put(MFLDataType.getDataTypeName(7), "F1F2F3D4");
        testData.put(MFLDataType.getDataTypeName(8), "F1F2F3F4");

        testData.put(MFLDataType.getDataTypeName(9), "1234");
        testData.put(MFLDataType.getDataTypeName(10), "1234");
        testData.put(MFLDataType.getDataTypeName(11), "123456");
        testData.put(MFLDataType.getDataTypeName(12), "123456");

        testData.put(MFLDataType.getDataTypeName(13), "1234");
        testData.put(MFLDataType.getDataTypeName(14), "1234");
        testData.put(MFLDataType.getDataTypeName(15), "123456");
        testData.put(MFLDataType.getDataTypeName(16), "123456");

        testData.put(MFLDataType.getDataTypeName(19), "1234");
        testData.put(MFLDataType.getDataTypeName(20), "1234");
        testData.put(MFLDataType.getDataTypeName(21), "123456");
        testData.put(MFLDataType.getDataTypeName(22), "123456");

        testData.put(MFLDataType.getDataTypeName(23), "1234");
        testData.put(MFLDataType.getDataTypeName(24), "1234");
        testData.put(MFLDataType.getDataTypeName(25), "123456");
        testData.put(MFLDataType.getDataTypeName(26), "123456");

        testData.put(MFLDataType.getDataTypeName(27), "19980322012533");
        testData.put(MFLDataType.getDataTypeName(28), "012533");
        testData.put(MFLDataType.getDataTypeName(29), "19980322");
        testData.put(MFLDataType.getDataTypeName(30), "03/22/1998");
        testData.put(MFLDataType.getDataTypeName(50), "Literal");

        testData.put(MFLDataType.getDataTypeName(51), "032298");
        testData.put(MFLDataType.getDataTypeName(52), "03221998");
        testData.put(MFLDataType.getDataTypeName(53), "0322981325");
        testData.put(MFLDataType.getDataTypeName(54), "032298132532");

        testData.put(MFLDataType.getDataTypeName(55), "03/22/98");
        testData.put(MFLDataType.getDataTypeName(56), "03/22/1998");
        testData.put(MFLDataType.getDataTypeName(57), "03/22/98 13:52");
        testData.put(MFLDataType.getDataTypeName(58), "03/22/98 01:52 PM");
        testData.put(MFLDataType.getDataTypeName(59), "03/22/98 13:52:01");
        testData.put(MFLDataType.getDataTypeName(60), "03/22/98 01:52:01 PM");
        testData.put(MFLDataType.getDataTypeName(61), "01JAN99");
        testData.put(MFLDataType.getDataTypeName(62), "01JAN1999");

        testData.put(MFLDataType.getDataTypeName(63), "22/03/98");
        testData.put(MFLDataType.getDataTypeName(64), "22/03/1998");
        testData.put(MFLDataType.getDataTypeName(65), "22/03/98 13:24");
        testData.put(MFLDataType.getDataTypeName(66), "22/03/98 01:22 PM");
        testData.put(MFLDataType.getDataTypeName(67), "22/03/98 14:22:00");
        testData.put(MFLDataType.getDataTypeName(68), "22/03/98 01:22:00 PM");
        testData.put(MFLDataType.getDataTypeName(69), "22-JAN-98");
        testData.put(MFLDataType.getDataTypeName(70), "22-MAR-1998");
        testData.put(MFLDataType.getDataTypeName(71), "JAN-98");
        testData.put(MFLDataType.getDataTypeName(72), "JAN-1998");
        testData.put(MFLDataType.getDataTypeName(73), "JAN98");
        testData.put(MFLDataType.getDataTypeName(74), "JAN1998");
        testData.put(MFLDataType.getDataTypeName(75), "JAN031998");
        testData.put(MFLDataType.getDataTypeName(76), "143022");
        testData.put(MFLDataType.getDataTypeName(77), "12:30 PM");
        testData.put(MFLDataType.getDataTypeName(78), "14:30");
        testData.put(MFLDataType.getDataTypeName(79), "01:30:22 PM");
        testData.put(MFLDataType.getDataTypeName(80), "14:30:22");

        testData.put(MFLDataType.getDataTypeName(86), "-25");
        testData.put(MFLDataType.getDataTypeName(87), "132");
        testData.put(MFLDataType.getDataTypeName(88), "-1234567890");
        testData.put(MFLDataType.getDataTypeName(89), "1234567890");
        testData.put(MFLDataType.getDataTypeName(90), "-1234567890");
        testData.put(MFLDataType.getDataTypeName(91), "1234567890");

        testData.put(MFLDataType.getDataTypeName(92), "1.23456");
        testData.put(MFLDataType.getDataTypeName(93), "1.23456");
        testData.put(MFLDataType.getDataTypeName(94), "1.2345678901234");
        testData.put(MFLDataType.getDataTypeName(95), "1.2345678901234");

        testData.put(MFLDataType.getDataTypeName(96), "1.2345678901234");
        testData.put(MFLDataType.getDataTypeName(97), "1.2345678901234");
        testData.put(MFLDataType.getDataTypeName(98), "1.2345678901234");

        testData.put(MFLDataType.getDataTypeName(102), "This is Filler");

        testData.put(MFLDataType.getDataTypeName(100), "BinaryHexString");

        testData.put(MFLDataType.getDataTypeName(99),
                     "WED NOV 15 10:55:37 CST 2000");

        testData.put(MFLDataType.getDataTypeName(101), "CString");

    }

    private static Random random = new Random();

}
