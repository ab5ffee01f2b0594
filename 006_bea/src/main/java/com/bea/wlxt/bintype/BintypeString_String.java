package com.bea.wlxt.bintype;

import com.bea.wlxt.mfl.MFLField;

import java.io.InputStream;

/**
 * Text field in the field's codepage, ended by its length, length field or delimiter. A value
 * shorter than a fixed length is padded, with the pad character when one is set, else spaces.
 */
public class BintypeString_String extends BintypeString
{
  @Override
  public String read(InputStream byteStream, MFLField mflField) throws BintypeException
  {
    // The read text goes through the same pad, trim and truncate handling as written values, with
    // read-side flags.
    return applyPadTrimAndTruncate(makeString(readField(byteStream, mflField), mflField), mflField,
                                   false, true, false);
  }

  @Override
  public void write(BintypeOutputStream byteStream, MFLField mflField, String value)
    throws BintypeException
  {
    // The value is adjusted first, so the padded bytes below are built from the final text.
    value = applyPadTrimAndTruncate(value, mflField, true, true, true);
    byte[] strbytes = null;
    // Padded bytes are built only for a fixed length; otherwise null is passed on to writeField.
    if (mflField.hasLength())
      strbytes = getPaddedStrBytes(value, mflField, false);
    writeField(byteStream, mflField, value, mflField.getCodepage(), strbytes);
  }

  @Override
  public boolean canBeDataDelimited() {
    return true;
  }

  @Override
  public boolean canBeDelimSeparator() {
    return true;
  }

  @Override
  public boolean canBePadded() {
    return true;
  }

  @Override
  public boolean canBeTrimmed() {
    return true;
  }

  @Override
  public boolean canBeTruncated() {
    return true;
  }

  @Override
  public String getTypeName() {
    return "String";
  }
}
