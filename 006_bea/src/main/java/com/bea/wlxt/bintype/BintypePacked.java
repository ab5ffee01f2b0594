/*
 * Converts between packed decimal bytes and decimal text. Read turns each nibble into a digit,
 * applies the sign from the last nibble and places the decimal point using the field's decimal
 * places. Write scales the text to a whole number with unscaledValue, left-pads it with zeros to
 * the field's byte count and appends the sign nibble. It then hands the bytes to writeField, which
 * adds the tag, length and delimiter.
 */
package com.bea.wlxt.bintype;

import com.bea.wlxt.mfl.MFLField;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * IBM packed decimal: two digits per byte, the last nibble holding the sign (C positive, D
 * negative, F unsigned). "Packed" is signed, "UPacked" unsigned. The field's decimal places are
 * implied: with 2 places the bytes 01 23 4C read as 12.34.
 */
public class BintypePacked extends BintypeString
{
  private final String typeName;
  private final boolean signed;

  public BintypePacked(String typeName) {
    this.typeName = typeName;
    this.signed = !typeName.startsWith("U");
  }

  @Override
  public String read(InputStream byteStream, MFLField mflField) throws BintypeException
  {
    byte[] data = readByteField(byteStream, mflField);
    if (data.length == 0)
      throw new BintypeException(mflField, "No data for packed decimal field " + mflField.getName());
    StringBuffer digits = new StringBuffer();
    // The high nibble of every byte is a digit, and so is the low nibble of every byte except the
    // last, whose low nibble is the sign; 01 23 4C gives "01234".
    for (int i = 0; i < data.length; i++) {
      digits.append(digit(mflField, (data[i] >> 4) & 0xf));
      if (i < data.length - 1)
        digits.append(digit(mflField, data[i] & 0xf));
    }
    BigInteger n = new BigInteger(digits.toString());
    // A, C, E and F count as positive; B and D as negative.
    switch (data[data.length - 1] & 0xf) {
      case 0xa: case 0xc: case 0xe: case 0xf:
        break;
      case 0xb: case 0xd:
        if (!signed)
          throw new BintypeException(mflField, "Negative sign in unsigned packed decimal field");
        n = n.negate();
        break;
      default:
        throw new BintypeException(mflField, "Illegal sign nibble in packed decimal field");
    }
    // The decimal places become the scale, so unscaled 1234 with 2 places gives "12.34".
    return new BigDecimal(n, mflField.getDecimalPlaces()).toPlainString();
  }

  /**
   * Nibbles A to F are not decimal digits and fail here.
   */
  private static char digit(MFLField mflField, int nibble) throws BintypeException {
    if (nibble > 9)
      throw new BintypeException(mflField, "Malformed packed decimal digit " +
                                 Integer.toHexString(nibble));
    return (char) ('0' + nibble);
  }

  @Override
  public void write(BintypeOutputStream byteStream, MFLField mflField, String value)
    throws BintypeException
  {
    BigInteger n = unscaledValue(value, mflField, signed);
    String digits = n.abs().toString();
    // With no fixed length, the size fits the digits plus the sign nibble: 5 digits need 3 bytes.
    int size = mflField.hasLength() ? mflField.getLength() : (digits.length() + 2) / 2;
    // size bytes hold size*2 nibbles, and one of them is the sign.
    if (digits.length() > size * 2 - 1)
      throw new BintypeException(mflField, "Value [" + value + "] does not fit in " + size +
                                 " packed decimal bytes");
    while (digits.length() < size * 2 - 1)
      digits = "0" + digits;
    // F marks unsigned, D negative and C positive.
    digits += Character.forDigit(!signed ? 0xf : (n.signum() < 0 ? 0xd : 0xc), 16);
    byte[] data = new byte[size];
    // Each pair of hex characters becomes one byte: "01234C" gives 01 23 4C.
    for (int i = 0; i < size; i++)
      data[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
    writeField(byteStream, mflField, data);
  }

  /**
   * The value as a whole number of the field's smallest unit, e.g. "12.3" with 2 decimal places
   * gives 1230. More decimals than the field holds, or a sign an unsigned field can't hold, fail.
   */
  static BigInteger unscaledValue(String value, MFLField mflField, boolean signed)
    throws BintypeException {
    BigInteger n;
    try {
      // setScale without a rounding mode throws ArithmeticException when digits would be lost, so
      // "1.234" with 2 places fails.
      n = new BigDecimal(value.trim()).setScale(mflField.getDecimalPlaces()).unscaledValue();
    } catch (NumberFormatException e) {
      throw new BintypeException(mflField, "Value [" + value + "] is not a number");
    } catch (ArithmeticException e) {
      throw new BintypeException(mflField, "Value [" + value + "] has more than " +
                                 mflField.getDecimalPlaces() + " decimal places");
    }
    if (!signed && n.signum() < 0)
      throw new BintypeException(mflField, "Value [" + value + "] is negative for an unsigned field");
    return n;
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
  public String getDisplayName() {
    return "Packed Decimal: " + (signed ? "Signed" : "Unsigned");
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
