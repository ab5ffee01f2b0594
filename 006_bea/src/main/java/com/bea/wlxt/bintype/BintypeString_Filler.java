package com.bea.wlxt.bintype;

import com.bea.wlxt.mfl.MFLField;

import java.io.InputStream;

/**
 * Data that is skipped: read and dropped, as it has no element in the XML document. It is written
 * as spaces filling the field's length, or as nothing before its delimiter.
 */
public class BintypeString_Filler extends BintypeString
{
  @Override
  public String read(InputStream byteStream, MFLField mflField) throws BintypeException
  {
    // The bytes are consumed as text so the stream moves past the filler.
    return makeString(readField(byteStream, mflField), mflField);
  }

  @Override
  public void write(BintypeOutputStream byteStream, MFLField mflField, String value)
    throws BintypeException
  {
    // A null value becomes empty, so a fixed-length filler is written as padding alone.
    if (value == null)
      value = "";
    byte[] strbytes = null;
    // Padded bytes are built only for a fixed length; otherwise null is passed on to writeField.
    if (mflField.hasLength())
      strbytes = getPaddedStrBytes(value, mflField, false);
    writeField(byteStream, mflField, value, mflField.getCodepage(), strbytes);
  }

  @Override
  public String getTypeName() {
    return "Filler";
  }
}
