/*
 * Reads and writes zoned decimal fields, one digit per byte, where the type name passed to the
 * constructor fixes signedness, sign position and whether the sign has a byte of its own. read
 * takes the field bytes and strips a separate sign byte, if any. It then checks every byte's zone,
 * reads the sign from the zone of the first or last digit, and scales the digits by the field's
 * decimal places. write gets the unscaled integer from BintypePacked.unscaledValue, zero-pads it
 * to the field length, stamps digit zones and then places the sign. Each call picks ASCII or
 * EBCDIC zones from the field's base type.
 */
package com.bea.wlxt.bintype;

import com.bea.wlxt.mfl.MFLField;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Zoned decimal: one digit per byte, in EBCDIC (zone F) or, with base type String, in ASCII
 * (zone 3). The signed kinds carry the sign in the zone of the last digit ("ZonedDecimal") or the
 * first ("ZonedDecimalLeadingSign"): C/D in EBCDIC, 3/7 in ASCII; or as a separate '+'/'-' byte
 * behind or in front ("ZonedDecimalTrailingSepSign", "ZonedDecimalLeadingSepSign").
 * "UZonedDecimal" is unsigned. Decimal places are implied, as for packed decimals.
 */
public class BintypeZoned extends BintypeString
{
  private static final int EBCDIC_PLUS = 0x4e;
  private static final int EBCDIC_MINUS = 0x60;

  private final String typeName;
  private final boolean signed;
  private final boolean leading;
  private final boolean separate;

  public BintypeZoned(String typeName) {
    this.typeName = typeName;
    // The flags come from substrings of the name: "ZonedDecimalTrailingSepSign" gives signed, not
    // leading and separate, while "UZonedDecimal" gives none of the three.
    this.signed = !typeName.startsWith("U");
    this.leading = typeName.indexOf("Leading") >= 0;
    this.separate = typeName.indexOf("Sep") >= 0;
  }

  private static boolean isAscii(MFLField mflField) {
    return mflField.hasBaseType() && "String".equals(mflField.getBaseType());
  }

  @Override
  public String read(InputStream byteStream, MFLField mflField) throws BintypeException
  {
    byte[] data = readByteField(byteStream, mflField);
    boolean ascii = isAscii(mflField);
    int first = 0;
    int last = data.length - 1;
    boolean negative = false;
    if (separate) {
      // A leading sign is byte 0 and the digits start at 1; a trailing sign is the last byte and
      // the digits end one byte earlier.
      int signAt = leading ? first++ : last--;
      // With a trailing sign on an empty field, signAt is -1, so sign becomes -1 and fails both
      // comparisons below.
      int sign = (signAt >= 0) ? data[signAt] & 0xff : -1;
      if (sign == (ascii ? '-' : EBCDIC_MINUS))
        negative = true;
      else if (sign != (ascii ? '+' : EBCDIC_PLUS))
        throw new BintypeException(mflField, "Invalid separate sign in zoned decimal field");
    }
    // Fires when the sign byte was the only byte, as in a one-byte separate-sign field.
    if (first > last)
      throw new BintypeException(mflField, "No digits in zoned decimal field " + mflField.getName());
    // The index is -1 for unsigned or separate-sign types, so no byte matches it and every byte
    // must carry the plain zone.
    int signDigit = (signed && !separate) ? (leading ? first : last) : -1;
    StringBuffer digits = new StringBuffer();
    for (int i = first; i <= last; i++) {
      int b = data[i] & 0xff;
      int zone = b >> 4;
      // The low nibble is the digit; nibbles A to F are rejected here, before the zone is
      // examined.
      if ((b & 0xf) > 9)
        throw new BintypeException(mflField, "Malformed zoned decimal digit " + Integer.toHexString(b));
      if (i == signDigit) {
        // Zones D and B, or 7 in ASCII, mean negative; F, C, A, E, or 3 in ASCII, mean positive.
        // For example, EBCDIC F1 F2 D3 reads as -123.
        if (zone == 0xd || zone == 0xb || (ascii && zone == 0x7))
          negative = true;
        else if (zone != 0xf && zone != 0xc && zone != 0xa && zone != 0xe && !(ascii && zone == 0x3))
          throw new BintypeException(mflField, "Invalid sign in zoned decimal field");
      }
      else if (zone != (ascii ? 0x3 : 0xf))
        throw new BintypeException(mflField, "Malformed zoned decimal digit " + Integer.toHexString(b));
      digits.append((char) ('0' + (b & 0xf)));
    }
    BigInteger n = new BigInteger(digits.toString());
    // The digits are the unscaled value. For example, "12345" that is negative with 2 decimal
    // places gives -123.45; toPlainString keeps it out of exponent form.
    return new BigDecimal(negative ? n.negate() : n, mflField.getDecimalPlaces()).toPlainString();
  }

  @Override
  public void write(BintypeOutputStream byteStream, MFLField mflField, String value)
    throws BintypeException
  {
    BigInteger n = BintypePacked.unscaledValue(value, mflField, signed);
    boolean ascii = isAscii(mflField);
    String digits = n.abs().toString();
    if (mflField.hasLength()) {
      // A separate sign takes one byte of the length. With length 5, the value 42 becomes the
      // digits "0042" plus the sign byte.
      int count = mflField.getLength() - (separate ? 1 : 0);
      if (digits.length() > count)
        throw new BintypeException(mflField, "Value [" + value + "] does not fit in " +
                                   mflField.getLength() + " zoned decimal bytes");
      while (digits.length() < count)
        digits = "0" + digits;
    }
    int zone = ascii ? 0x30 : 0xf0;
    // Leaves byte 0 free for a leading separate sign; the array below has one extra byte whenever
    // the sign is separate.
    int offset = (separate && leading) ? 1 : 0;
    byte[] data = new byte[digits.length() + (separate ? 1 : 0)];
    for (int i = 0; i < digits.length(); i++)
      data[offset + i] = (byte) (zone | (digits.charAt(i) - '0'));
    boolean negative = n.signum() < 0;
    if (separate) {
      int sign = ascii ? (negative ? '-' : '+') : (negative ? EBCDIC_MINUS : EBCDIC_PLUS);
      data[leading ? 0 : data.length - 1] = (byte) sign;
    }
    else if (signed) {
      int at = leading ? 0 : data.length - 1;
      // The sign overwrites the zone of the first or last digit: D or C in EBCDIC, 7 or 3 in
      // ASCII. For example, -123 trailing in EBCDIC becomes F1 F2 D3.
      int signZone = ascii ? (negative ? 0x70 : 0x30) : (negative ? 0xd0 : 0xc0);
      data[at] = (byte) (signZone | (data[at] & 0xf));
    }
    writeField(byteStream, mflField, data);
  }

  @Override
  public String toString() {
    return typeName;
  }

  @Override
  public String getTypeName() {
    return typeName;
  }

  @Override
  public boolean isCodepageOK() {
    return false;
  }

  @Override
  public boolean canBeLenFieldType() {
    return true;
  }

  @Override
  public boolean canHaveDecimalPlaces() {
    return true;
  }
}
