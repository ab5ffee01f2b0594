package com.bea.nonxml.model;

import java.math.BigInteger;

/**
 * Value node for packed and zoned decimal fields. The length is in bytes (-1 when unset, then the
 * field is delimited or sized from its value); decimal places move the implied decimal point.
 */
public abstract class DecimalNode extends ValueNode
{
    /**
     * Shared constants for the decimal conversions.
     */
    public static final BigInteger ten = BigInteger.TEN;
    public static final BigInteger oneHundred = BigInteger.valueOf(100);
    public static final BigInteger minusOne = BigInteger.ONE.negate();

    /** A packed byte (two digit nibbles) to its value 0..99, or -1 when a nibble is not a digit. */
    public static final byte[] _byteUnpack = new byte[256];
    /** An EBCDIC zoned byte (zone nibble, digit nibble) to its digit, or -1. */
    public static final byte[] byteUnzone = new byte[256];
    /** An ASCII zoned byte to its digit, or -1. */
    public static final byte[] asciibyteUnzone = new byte[256];

    static {
        for (int b = 0; b < 256; b++) {
            int hi = b >>> 4;
            int lo = b & 0x0f;
            // Example: 0x45 gives 45, while the sign byte 0x4c gives -1 because C is no digit, so
            // the last packed byte must be split by nibble. Results stay within 0..99 and fit a
            // signed byte.
            _byteUnpack[b] = (byte) (hi <= 9 && lo <= 9 ? hi * 10 + lo : -1);
            // zones F, C, E, A (positive) and D, B (negative) carry a digit in the low nibble
            byteUnzone[b] = (byte) (lo <= 9 && hi >= 0x0a ? lo : -1);
            // '0'..'9' and the overpunched negative digits 'p'..'y'
            asciibyteUnzone[b] = (byte) (lo <= 9 && (hi == 0x3 || hi == 0x7) ? lo : -1);
        }
    }

    private final boolean _signed;
    /**
     * -1 marks unset; isLengthSet tests for exactly this value.
     */
    private int _length = -1;
    /**
     * Zero places means an integer value.
     */
    private int _decimalPlaces = 0;

    protected DecimalNode(boolean signed)
    {
        _signed = signed;
    }

    public boolean isSigned()
    {
        return _signed;
    }

    public boolean isLengthSet()
    {
        return _length != -1;
    }

    public int getLength()
    {
        return _length;
    }

    public void setLength(int len)
    {
        _length = len;
    }

    public int getDecimalPlaces()
    {
        return _decimalPlaces;
    }

    public void setDecimalPlaces(int decimalPlaces)
    {
        _decimalPlaces = decimalPlaces;
    }

    /** Two digits a byte, the last nibble holds the sign. */
    public static class PackedDecimal extends DecimalNode
    {
        public PackedDecimal(boolean signed)
        {
            super(signed);
        }

        public Object accept(Visitor v, Object data)
        {
            return v.visit(this, data);
        }
    }

    /** One digit a byte; the sign is overpunched on the first or last digit, or stands apart. */
    public static class ZonedDecimal extends DecimalNode
    {
        private final boolean _leadingSign;
        private final boolean _separateSign;
        private String _baseType;

        public ZonedDecimal(boolean signed, boolean leadingSign, boolean separateSign)
        {
            super(signed);
            _leadingSign = leadingSign;
            _separateSign = separateSign;
        }

        public boolean isLeadingSign()
        {
            return _leadingSign;
        }

        public boolean isSeparateSign()
        {
            return _separateSign;
        }

        public String getBaseType()
        {
            return _baseType;
        }

        public void setBaseType(String basetype)
        {
            _baseType = basetype;
        }

        public Object accept(Visitor v, Object data)
        {
            return v.visit(this, data);
        }
    }
}
