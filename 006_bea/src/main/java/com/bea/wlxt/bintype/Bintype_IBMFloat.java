/*
 * Converts between decimal text and IBM hexadecimal floating point bytes of size 4 or 8. toText
 * rebuilds the value exactly as fraction / 2^bits × 16^exponent, then rounds to the digits the
 * size can hold. fromText scales the magnitude into [1/16, 1) by powers of 16, rounds the fraction
 * to the byte width, and packs the sign and biased exponent into byte 0.
 */
package com.bea.wlxt.bintype;

import com.bea.wlxt.mfl.MFLDataType;
import com.bea.wlxt.mfl.MFLField;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * IBM hexadecimal floating point, 4 bytes (COMP-1) or 8 bytes (COMP-2): a sign bit, a 7 bit
 * exponent of 16 biased by 64, and a fraction filling the other bytes, so 41 10 00 00 is 1.0.
 * Read values are rounded to the digits the size can hold, 7 or 16.
 */
public class Bintype_IBMFloat extends BintypeEndian
{
  private static final BigDecimal SIXTEEN = BigDecimal.valueOf(16);

  public Bintype_IBMFloat(int typeCode) {
    super(typeCode == MFLDataType.DATA_TYPE_IBM_Double ? "IBMDouble8" : "IBMFloat4");
  }

  private int fractionBits() {
    // Gives 24 fraction bits for 4 bytes and 56 for 8.
    return (size - 1) * 8;
  }

  @Override
  protected String toText(byte[] data, MFLField mflField) {
    byte[] frac = new byte[size - 1];
    System.arraycopy(data, 1, frac, 0, frac.length);
    // The divisor is a power of two, so the quotient terminates and divide without a MathContext
    // is exact.
    BigDecimal v = new BigDecimal(new BigInteger(1, frac))
                     .divide(new BigDecimal(BigInteger.ONE.shiftLeft(fractionBits())));
    // For example, 41 10 00 00 gives a fraction of 0x100000 / 2^24 = 1/16 and an exponent of 1, so
    // the value is 1.0.
    int exp = (data[0] & 0x7f) - 64;
    v = (exp >= 0) ? v.multiply(SIXTEEN.pow(exp)) : v.divide(SIXTEEN.pow(-exp));
    if (v.signum() == 0)
      return "0";
    v = v.round(new MathContext(size == 4 ? 7 : 16)).stripTrailingZeros();
    return ((data[0] & 0x80) != 0 ? v.negate() : v).toPlainString();
  }

  @Override
  protected byte[] fromText(String value, MFLField mflField) throws BintypeException {
    BigDecimal v;
    try {
      v = new BigDecimal(value);
    } catch (NumberFormatException e) {
      throw new BintypeException(mflField, "Value [" + value + "] is not a number");
    }
    byte[] data = new byte[size];
    if (v.signum() == 0)
      return data;
    BigDecimal a = v.abs();
    int exp = 0;
    BigDecimal lowest = BigDecimal.ONE.divide(SIXTEEN);
    // Normalisation: 1.0 is divided once to 0.0625 with exp 1, and 0.01 is multiplied up until it
    // is at least 1/16.
    while (a.compareTo(BigDecimal.ONE) >= 0) {
      a = a.divide(SIXTEEN);
      exp++;
    }
    while (a.compareTo(lowest) < 0) {
      a = a.multiply(SIXTEEN);
      exp--;
    }
    BigInteger full = BigInteger.ONE.shiftLeft(fractionBits());
    BigInteger frac = a.multiply(new BigDecimal(full)).setScale(0, RoundingMode.HALF_UP).toBigIntegerExact();
    // Rounding can push the fraction up to exactly 1.0. Shifting right 4 bits and raising the
    // exponent keeps it below one.
    if (frac.equals(full)) {
      frac = frac.shiftRight(4);
      exp++;
    }
    // The biased exponent exp + 64 must fit in the 7 bits below the sign bit.
    if (exp < -64 || exp > 63)
      throw new BintypeException(mflField, "Value [" + value + "] is out of range for " + getTypeName());
    data[0] = (byte) ((v.signum() < 0 ? 0x80 : 0) | (exp + 64));
    byte[] f = frac.toByteArray();
    // Copies the low bytes of frac right-aligned into bytes 1 to size-1, so a leading sign byte
    // from toByteArray is dropped and missing high bytes stay zero.
    for (int i = 1; i < size; i++) {
      int j = f.length - (size - i);
      data[i] = (j >= 0) ? f[j] : 0;
    }
    return data;
  }

  @Override
  public String getTypeName() {
    return super.getTypeName().substring(0, super.getTypeName().length() - 1);
  }
}
