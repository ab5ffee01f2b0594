/*
 * Turns a run of raw bytes, bounded by a length or a delimiter, into a Base64 string when reading,
 * and decodes such a string back to bytes when writing. Reads go through the inherited
 * readByteField. Writes emit the tag and length in the field's configured order, then the bytes,
 * then the delimiter.
 */
package com.bea.wlxt.bintype;

import com.bea.wlxt.EncodingMap;
import com.bea.wlxt.mfl.MFLField;
import com.bea.wlxt.mfl.MFLLenField;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class BintypeString_Binary extends BintypeString
{
  @Override
  public String read(InputStream byteStream, MFLField mflField) throws BintypeException 
  {
    // readByteField takes the byte count from the length field, or from the fixed length when one
    // is set, and falls back to the delimiter when that count is zero or less. The bytes are then
    // made into a string and Base64-encoded.
    return Base64.encode(makeString(readByteField(byteStream, mflField)));
  }

  @Override
  public void write(BintypeOutputStream byteStream, MFLField mflField, String value) 
    throws BintypeException
  {
    try {
      String s = Base64.decode(value);
      
      //if the length is specified
      if(mflField.hasLength()) {
        // The fixed length is checked against the character count of the decoded string, not of
        // the Base64 text, so a value whose decoded form has 6 characters needs a length of 6.
        int dataLen = s.length();
        if(mflField.getLength() != dataLen) {
          throw new BintypeException(mflField,
          " binary data must be of size " + mflField.getLength() + " bytes, " +
          "but, data [" + value + "] is of size " + dataLen +".");
        }
      }
      writeField(byteStream, mflField, getBinaryBytes(s));
    }
    catch (NumberFormatException e) {
      throw new BintypeException(mflField, e);
    }
  }
  
  protected void writeField(BintypeOutputStream byteStream, MFLField mflField, byte []value) 
    throws BintypeException 
  {    
    try {
      // Tag and length are written in the order readByteField expects, and the length is the byte
      // count of value, so the field reads back the same way.
      if (mflField.isTagBeforeLength()) {
          writeTag(byteStream, mflField);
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
          // Unlike the inherited writeDelim, this encodes the whole delimiter text in the root
          // node's encoding, without splitting it into alternatives or falling back to the field's
          // own codepage.
          String codepage = mflField.getRootNode().getEncoding();
          String javaCodepage = EncodingMap.getJavaEncoding(codepage);
          byteStream.writeDelim(mflField.getDelim().getBytes(javaCodepage));
        }
      }
    }
    catch (Exception e) {
      throw new BintypeException(mflField, "Write delimiter failed for field " + 
                                 mflField.getName(), e);
    }
  }
  
  public static void main(String []args) throws Exception
  {
    // Round-trip check: parse a field whose length prefix ends in ';', then write the result back
    // and dump the bytes.
    MFLField fld = new MFLField("Binary");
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
