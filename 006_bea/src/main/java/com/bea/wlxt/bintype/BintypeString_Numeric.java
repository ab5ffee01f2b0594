package com.bea.wlxt.bintype;

import com.bea.wlxt.mfl.MFLField;

import java.io.InputStream;
import java.math.BigInteger;

/**
 * Whole number written as digit text, with an optional sign. With a fixed length, and no pad
 * character of its own, the value is padded with leading zeros, which are dropped again on read:
 * 42 in a 5 byte field is "00042".
 */
public class BintypeString_Numeric extends BintypeString_String
{
  @Override
  public String read(InputStream byteStream, MFLField mflField) throws BintypeException
  {
    String s = super.read(byteStream, mflField);
    checkNumeric(s, mflField);
    // Only when write added leading zeros are they dropped again, e.g. "00042" gives "42" and
    // "-0042" gives "-42". BigInteger also drops a leading '+'. Empty text is kept as is.
    if (mflField.hasLength() && !mflField.hasPad() && s.length() > 0)
      s = new BigInteger(s).toString();
    return s;
  }

  @Override
  public void write(BintypeOutputStream byteStream, MFLField mflField, String value)
    throws BintypeException
  {
    checkNumeric(value, mflField);
    if (mflField.hasLength() && !mflField.hasPad()) {
      StringBuffer buf = new StringBuffer(value);
      // Zeros go after a sign, so "-42" in a 5 byte field becomes "-0042".
      int digitsAt = (value.startsWith("-") || value.startsWith("+")) ? 1 : 0;
      // A value already at or above the length is left unchanged here.
      while (buf.length() < mflField.getLength())
        buf.insert(digitsAt, '0');
      value = buf.toString();
    }
    super.write(byteStream, mflField, value);
  }

  private void checkNumeric(String value, MFLField mflField) throws BintypeException {
    // Null and empty values pass unchecked.
    if (value == null || value.length() == 0)
      return;
    try {
      new BigInteger(value);
    }
    catch (NumberFormatException e) {
      throw new BintypeException(mflField, "Value [" + value + "] is not numeric");
    }
  }

  @Override
  public String getTypeName() {
    return "Numeric";
  }
}
