package com.bea.wlxt.bintype;

import com.bea.wlxt.mfl.MFLField;

import java.io.InputStream;
import java.math.BigInteger;

/**
 * Binary integer of fixed size, named after its layout: an optional "U" for unsigned, "Big" or
 * "Little" byte order, "Swap" when the two nibbles of every byte are exchanged, and the size in
 * bytes, e.g. "ULittleEndian4". The subclasses reuse the byte handling for other fixed-size
 * numbers and override only the conversion between the bytes and the text.
 */
public class BintypeEndian extends Bintype
{
  private final String typeName;
  private final boolean signed;
  private final boolean littleEndian;
  private final boolean swapped;
  protected final int size;

  /**
   * The name decides the layout, e.g. "USwapLittleEndian2" is unsigned, little-endian,
   * nibble-swapped and 2 bytes long.
   */
  public BintypeEndian(String typeName) {
    this.typeName = typeName;
    this.signed = !typeName.startsWith("U");
    this.littleEndian = typeName.indexOf("Little") >= 0;
    this.swapped = typeName.indexOf("Swap") >= 0;
    // Only the last character is read, so sizes run from 1 to 9.
    this.size = Integer.parseInt(typeName.substring(typeName.length() - 1));
  }

  @Override
  public String read(InputStream byteStream, MFLField mflField) throws BintypeException
  {
    readTag(byteStream, mflField);
    return toText(order(readFixed(byteStream, mflField, size)), mflField);
  }

  @Override
  public void write(BintypeOutputStream byteStream, MFLField mflField, String value)
    throws BintypeException
  {
    // A null value becomes an empty string, which every conversion rejects as not a number.
    // Converting before writeTag means a bad value fails before any byte is written.
    byte[] data = order(fromText(value == null ? "" : value.trim(), mflField));
    writeTag(byteStream, mflField);
    try {
      byteStream.write(data);
    } catch (Exception e) {
      throw new BintypeException(mflField, "Write failed for field " + mflField.getName(), e);
    }
  }

  /**
   * Converts between the field's layout and big-endian order; it is its own inverse.
   */
  private byte[] order(byte[] data) {
    byte[] ret = new byte[data.length];
    for (int i = 0; i < data.length; i++) {
      // Little-endian reads the bytes back to front, so 34 12 becomes 12 34.
      int b = data[littleEndian ? data.length - 1 - i : i] & 0xff;
      // b is 0..255, and the cast keeps the low 8 bits, so 0x12 becomes 0x21.
      ret[i] = (byte) (swapped ? ((b << 4) | (b >> 4)) : b);
    }
    return ret;
  }

  /** The value of big-endian bytes as text. */
  protected String toText(byte[] data, MFLField mflField) throws BintypeException {
    // Signed reads two's complement, unsigned a plain magnitude: FF is -1 signed and 255 unsigned.
    return (signed ? new BigInteger(data) : new BigInteger(1, data)).toString();
  }

  /** The big-endian bytes of a value given as text. */
  protected byte[] fromText(String value, MFLField mflField) throws BintypeException {
    BigInteger n;
    try {
      n = new BigInteger(value);
    } catch (NumberFormatException e) {
      throw new BintypeException(mflField, "Value [" + value + "] is not an integer");
    }
    int bits = size * 8;
    // For 2 bytes this is -32768..32767 signed and 0..65535 unsigned.
    BigInteger min = signed ? BigInteger.ONE.shiftLeft(bits - 1).negate() : BigInteger.ZERO;
    BigInteger max = (signed ? BigInteger.ONE.shiftLeft(bits - 1) : BigInteger.ONE.shiftLeft(bits))
                       .subtract(BigInteger.ONE);
    if (n.compareTo(min) < 0 || n.compareTo(max) > 0)
      throw new BintypeException(mflField, "Value [" + value + "] is out of range " + min +
                                 ".." + max + " for " + getTypeName());
    // toByteArray gives the shortest two's complement form. It may be shorter than size, and is
    // sign-filled below. It may also be one byte longer, with a leading 00 as for 255 giving 00
    // FF, which the right-aligned copy drops.
    byte[] b = n.toByteArray();
    byte[] data = new byte[size];
    byte fill = (byte) (n.signum() < 0 ? 0xff : 0);
    for (int i = 0; i < size; i++) {
      int j = b.length - size + i;
      data[i] = (j >= 0) ? b[j] : fill;
    }
    return data;
  }

  @Override
  public String getTypeName() {
    return typeName;
  }

  @Override
  public boolean canBeFieldType() {
    return true;
  }

  @Override
  public boolean canBeLenFieldType() {
    return true;
  }

  @Override
  public boolean canBeTagFieldType() {
    return true;
  }

  @Override
  public boolean canBeDelimited() {
    return false;
  }

  @Override
  public boolean isFixedSize() {
    return true;
  }

  @Override
  public boolean isDateType() {
    return false;
  }

  @Override
  public boolean isCutoffRequired() {
    return false;
  }

  @Override
  public boolean isCodepageOK() {
    return false;
  }

  @Override
  public boolean isValueOK() {
    return false;
  }
}
