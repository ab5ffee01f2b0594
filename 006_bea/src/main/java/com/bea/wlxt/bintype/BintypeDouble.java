/*
 * Reads and writes an 8-byte IEEE 754 double. It uses the byte handling in BintypeEndian, which
 * puts the bytes in big-endian order before toText sees them and after fromText builds them.
 */
package com.bea.wlxt.bintype;

import com.bea.wlxt.mfl.MFLField;

import java.nio.ByteBuffer;

/**
 * IEEE 754 double precision number, in big- or little-endian byte order.
 */
public class BintypeDouble extends BintypeEndian
{
  public BintypeDouble(boolean littleEndian) {
    // BintypeEndian parses the trailing 8 as the size in bytes; getTypeName strips it again.
    super(littleEndian ? "LittleEndianDouble8" : "BigEndianDouble8");
  }

  @Override
  protected String toText(byte[] data, MFLField mflField) {
    // ByteBuffer reads big-endian by default, which matches the order BintypeEndian hands over.
    return Double.toString(ByteBuffer.wrap(data).getDouble());
  }

  @Override
  protected byte[] fromText(String value, MFLField mflField) throws BintypeException {
    try {
      return ByteBuffer.allocate(8).putDouble(Double.parseDouble(value)).array();
    } catch (NumberFormatException e) {
      throw new BintypeException(mflField, "Value [" + value + "] is not a number");
    }
  }

  @Override
  public String getTypeName() {
    // Drops the size digit, giving "LittleEndianDouble" or "BigEndianDouble".
    return super.getTypeName().substring(0, super.getTypeName().length() - 1);
  }
}
