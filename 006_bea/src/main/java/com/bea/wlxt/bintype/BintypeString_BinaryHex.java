/*
 * Turns raw field bytes into a lowercase hexadecimal string when reading, two digits per byte, and
 * parses such a string back into bytes when writing. The inherited readByteField gathers the bytes
 * using a length or a delimiter. Writing emits the tag and length in the configured order, then
 * the bytes, then the delimiter encoded in the root node's encoding.
 */
package com.bea.wlxt.bintype;

import com.bea.wlxt.EncodingMap;
import com.bea.wlxt.mfl.MFLField;
import com.bea.wlxt.mfl.MFLLenField;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class BintypeString_BinaryHex extends BintypeString
{
  @Override
  public String read(InputStream byteStream, MFLField mflField) throws BintypeException 
  {
    return toHexString(readByteField(byteStream, mflField));
  }

  @Override
  public void write(BintypeOutputStream byteStream, MFLField mflField, String value) 
    throws BintypeException
  {
    // Each byte needs exactly two digits, so odd-length text is rejected here, and a fixed length
    // is compared with half the text length, e.g. "0aff" counts as 2 bytes.
    if(value.length()%2 != 0) {
      throw new BintypeException(mflField,
          "Value for binary data [" + value + "] is not of even length.");
    }
      
    //if the length is specified
    if(mflField.hasLength()) {
      int dataLen = value.length()/2;
      if(mflField.getLength() != dataLen) {
        throw new BintypeException(mflField,
        " binary data must be of size " + mflField.getLength() + " bytes, " +
        "but, data [" + value + "] is of size " + dataLen +".");
      }
    }

    try {
      writeField(byteStream, mflField, fromHexString(value));
    }
    catch (NumberFormatException e) {
      // Integer.parseInt throws for any pair that is not hex, such as "zz", and that is reported
      // as an error on this field.
      throw new BintypeException(mflField, e);
    }
  }
  
  protected void writeField(BintypeOutputStream byteStream, MFLField mflField, byte []value) 
    throws BintypeException 
  {    
    try {
      if (mflField.isTagBeforeLength()) {
          writeTag(byteStream, mflField);
          // The length written is the byte count of the parsed value, in the order readByteField
          // reads it back.
          writeLength(byteStream, mflField, value.length);
      } else {
          writeLength(byteStream, mflField, value.length);
          writeTag(byteStream, mflField);
      }

      // write field contents
      byteStream.write(value);

      // write the delimiter
      writeDelim(byteStream, mflField);
    }
    catch (BintypeException e) {
      throw e;
    }
    catch (Exception e) {
      throw new BintypeException(mflField, "Write failed for field " + mflField.getName(), e);
    }
  }
  
  @Override
  public void writeDelim(BintypeOutputStream byteStream, MFLField mflField) throws BintypeException
  {
    try {
      if (mflField.hasDelim()) {
        if (mflField.isDelimEscaped()) {
          byteStream.writeDelim(getBinaryBytes(MFLField.unescapeLiteral(mflField.getDelim())));
        }
        else {
          String codepage = mflField.getRootNode().getEncoding();
          String javaCodepage = EncodingMap.getJavaEncoding(codepage);
          byteStream.writeDelim(mflField.getDelim().getBytes(javaCodepage));
        }
      }
    }
    catch (Exception e) {
      throw new BintypeException(mflField, "Write failed delimiter for field " + 
                                 mflField.getName(), e);
    }
  }
  
  String toHexString(byte[] data) {
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < data.length; i++) {
      // Masking with 0xFF makes signed bytes positive, so byte -1 becomes 255 and prints as "ff".
      // A single digit gets a leading zero, so 10 prints as "0a".
      String hexString = Integer.toHexString(data[i] & 0xFF);
      if (hexString.length() == 1)
        hexString = "0" + hexString;
      buf.append(hexString);
    }
    return buf.toString();
  }

  byte[] fromHexString(String s) throws NumberFormatException {
    // An odd-length string gets a leading zero so the pairs line up, e.g. "abc" becomes "0abc" and
    // yields the bytes 0x0a and 0xbc.
    if ((s.length() & 0x1) == 0x1)
      s = "0" + s;

    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    for (int i = 0; i < s.length(); i += 2)
      buf.write(Integer.parseInt(s.substring(i, i + 2), 16));

    return buf.toByteArray();
  }

  public static void main(String []args) throws Exception
  {
    // With an ASCII-compatible platform charset, the parsed value of "ABCDE" prints as
    // "4142434445", which is then written back and dumped.
    MFLField fld = new MFLField("BinaryHex");
    fld.setName("TEST1");
    MFLLenField lenField = new MFLLenField("String");
    lenField.setDelim(";");
    fld.setLenField(lenField);
    
    String data = "5;ABCDE";
    ByteArrayInputStream input = new ByteArrayInputStream(data.getBytes());
    
    System.out.println("Parsing data [" + data + "]");
    data = fld.read(input);
    System.out.println("Field1 is [" + data+ "]");

    ByteArrayOutputStream outData = new ByteArrayOutputStream();
    BintypeOutputStream output = new BintypeOutputStream(outData);
    
    System.out.println("Writing new output fields");

    fld.write(output, data);
    BinDump.HexDump(outData.toByteArray());
    System.out.println("Result is [" + outData + "]");
  }
}
