package com.bea.wlxt.bintype;

import com.bea.wlxt.mfl.MFLField;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Test for BintypePacked class. 
 */
public class BintypePackedTest {
    
    public static void main(String[] args) {
        // Test reading and writing data for various types of packed numbers
        //
        testPackedTypes();
    }

    /**
     * Test reading and writing data for various types of packed numbers
     */
    public static void testPackedTypes() {
        // Includes values that should fail: a fraction, a non-numeric string, and magnitudes too
        // large for small packed sizes; failures are printed, not counted.
        String[] testData = {
                new String("22"), 
                new String("4660"), // 0x1234
                new String("-500"),
                new String("12345678"),
                new String("-12345678"),
                new String("65000"),
                new String("-32768"),
                new String("32767"),
                new String("4294967296"),
                new String("1999999980339"),
                new String("-500999999999"),
                new String("-3.632"), 
                new String("a22"),};
                

        String[] mflPackedTypes = {"UPacked", "Packed"};
        // Every size from 1 to 16 is tried for each type, so 32 fields in all.
        int[] mflPackedSizes = {1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16};

        // Create BintypePacked objects for signed and unsigned numbers.
        BintypePacked[] packed = new BintypePacked[mflPackedTypes.length];

        // Create an array of MFLFields for various packed types and sizes.
        // Types defined in mflPackedTypes and the list of 
        // sizes tested is in mflPackedSizes. The number of MFLFields in the the array
        // is mflPackedTypes.length * mflPackedSizes.length
        MFLField mflFields[] = new MFLField[mflPackedTypes.length * mflPackedSizes.length];


        for (int i = 0; i < mflPackedTypes.length; i++) {
            // Create BintypePacked object of each type: unsigned and signed
            try {
                // If construction fails, packed[i] stays null and later use of it throws inside
                // the test loop, where it is printed.
                packed[i] = new BintypePacked(mflPackedTypes[i]);      
            } catch (Exception e) {
                System.out.println("UNEXPECTED EXCEPTION CREATING PACKED TEST OBJECTS" + e);
                e.printStackTrace(System.out);
                System.out.flush();
            }

            for (int j = 0; j < mflPackedSizes.length; j++) {
                // Create MFLFields and initialize its type and length. Set value later.
                int mflIndex = i * (mflPackedSizes.length) + j;
                mflFields[mflIndex] = new MFLField(mflPackedTypes[i]);
                mflFields[mflIndex].setLength(mflPackedSizes[j]);
            }

        }

        // Test reading and writing data for each of the defined BintypePacked objects, fields and data values.
        // Some combinations will cause an exception - expected.
        // Check output and ensure the behavior is reasonable.
        // For example, some strings cannot be converted properly to numbers, signed numbers
        // cannot be put into unsigned fields and so on        
        for (int i = 0;  i < testData.length; i++) {
            for (int j = 0; j < packed.length; j++) {
                for (int k = 0; k < mflFields.length; k++) {
                    try {
                        // Negative input for an unsigned type is skipped as an expected failure
                        // rather than run.
                        if (isUnsigned(mflFields[k]) && testData[i].indexOf("-") >= 0) {
                            // Skip tests where unsigned types are asked to contain negative numbers
                            // That is an expected failure.
                            continue;
                        }

                        String mflType = mflFields[k].getType();
                        // Only fields whose type name matches this packed object's toString() are
                        // exercised, pairing each object with its own 16 fields.
                        if (mflType.equals(packed[j].toString())) {
                            System.out.println("\n---------------------------------------------------------------");
                            System.out.println("Test Data: " + testData[i]);
                            System.out.println("Data type: " + mflFields[k] + 
                                    " length " + mflFields[k].getLength() + "\n");

                            
                            // Write tested data to a byte output stream. Print the bytes returned
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            BintypeOutputStream outData = new BintypeOutputStream(out);

                            packed[j].write(outData, mflFields[k], testData[i]);
                            byte[] byteArray = out.toByteArray();

                            System.out.println("Wrote bytes:");
                            BinDump.HexDump(byteArray);
                            
                            // Read data back, print what was read out.
                            // Result must equal what was written, modulo changes caused by conversions
                            // (e.g. hex values, floating point data...)
                            String inData = packed[j].read(new ByteArrayInputStream(byteArray), mflFields[k]);

                            System.out.println("Read string:");
                            System.out.println(inData);

                        } 
                    } catch (Exception e) {
                        // Errors go to System.err while results go to System.out, so the two
                        // streams may interleave out of order.
                        System.err.println("EXCEPTION " + e);
                        e.printStackTrace(System.err);
                    }
                }
            }
        }
    }
    
    private static boolean isUnsigned(MFLField mflField) {
        if (mflField.getType().equals("UPacked"))
            return true;
        else
            return false;
    }
}
