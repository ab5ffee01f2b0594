/*
 * Reads and writes a 4-byte IEEE 754 float. It relies on BintypeEndian to fetch the bytes and
 * reorder them between big-endian and the field's byte order around toText and fromText.
 */
package com.bea.wlxt.bintype;

import com.bea.wlxt.mfl.MFLField;

import java.nio.ByteBuffer;

/**
 * IEEE 754 single precision number, in big- or little-endian byte order.
 */
public class BintypeFloat extends BintypeEndian
{
  public BintypeFloat(boolean littleEndian) {
    // The trailing 4 sets the size in bytes in BintypeEndian; getTypeName removes it.
    super(littleEndian ? "LittleEndianFloat4" : "BigEndianFloat4");
  }

  @Override
  protected String toText(byte[] data, MFLField mflField) {
    // ByteBuffer defaults to big-endian, the order BintypeEndian delivers.
    return Float.toString(ByteBuffer.wrap(data).getFloat());
  }

  @Override
  protected byte[] fromText(String value, MFLField mflField) throws BintypeException {
    try {
      return ByteBuffer.allocate(4).putFloat(Float.parseFloat(value)).array();
    } catch (NumberFormatException e) {
      throw new BintypeException(mflField, "Value [" + value + "] is not a number");
    }
  }

  @Override
  public String getTypeName() {
    // Drops the size digit, giving "LittleEndianFloat" or "BigEndianFloat".
    return super.getTypeName().substring(0, super.getTypeName().length() - 1);
  }
}
