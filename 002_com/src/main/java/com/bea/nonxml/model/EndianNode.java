/*
 * Describes a binary integer by byte size, byte order, signedness and a swap flag, and checks
 * whether a number fits that size. The range bounds are built once as BigIntegers.
 */
package com.bea.nonxml.model;

import java.math.BigInteger;
import java.nio.ByteOrder;

public class EndianNode extends ValueNode {
	public static BigInteger MIN_SIGNED_BIG_ENDIAN2 = new BigInteger("-32768");
	public static BigInteger MAX_SIGNED_BIG_ENDIAN2 = new BigInteger("32767");
	public static BigInteger MIN_SIGNED_BIG_ENDIAN4 = new BigInteger("-2147483648");
	public static BigInteger MAX_SIGNED_BIG_ENDIAN4 = new BigInteger("2147483647");
	public static BigInteger MIN_SIGNED_BIG_ENDIAN8 = new BigInteger("-9223372036854775808");
	public static BigInteger MAX_SIGNED_BIG_ENDIAN8 = new BigInteger("9223372036854775807");
	public static BigInteger MAX_UNSIGNED_BIG_ENDIAN2;
	public static BigInteger MAX_UNSIGNED_BIG_ENDIAN4;
	public static BigInteger MAX_UNSIGNED_BIG_ENDIAN8;
	static {
		byte[] twoBigBytes = new byte[2];
		byte[] fourBigBytes = new byte[4];
		byte[] eightBigBytes = new byte[8];
		for (int i = 0;i < eightBigBytes.length;i++) {
			if (i < twoBigBytes.length) {
				twoBigBytes[i] = (byte)0xff;
			}
			if (i < fourBigBytes.length) {
				fourBigBytes[i] = (byte)0xff;
			}
			eightBigBytes[i] = (byte)0xff;
		}
		MAX_UNSIGNED_BIG_ENDIAN2 = new BigInteger(1,twoBigBytes);
		MAX_UNSIGNED_BIG_ENDIAN4 = new BigInteger(1,fourBigBytes);
		MAX_UNSIGNED_BIG_ENDIAN8 = new BigInteger(1,eightBigBytes);		
	}
	private int _size;
	private boolean _signed; 
	private ByteOrder _byteOrder;
	private boolean _swap;

	public EndianNode(int size, ByteOrder byteOrder, boolean signed, boolean swap) {
		_size = size;
		_byteOrder = byteOrder;
		_signed = signed;
		_swap = swap;
	}
	
	public int getSize() {
		return _size;
	}
	
	/**
	 * Any other byte order, including null, counts as not little endian.
	 */
	public boolean isLittleEndian() {
		return _byteOrder == ByteOrder.LITTLE_ENDIAN;
	}
	
	public boolean isSigned() {
		return _signed;
	}
	
	public boolean isSwap() {
		return _swap;
	}
	
	public Object accept(Visitor v, Object data) {
		return v.visit(this, data);
	}

	public boolean isFixedSize() {
        return true;
    }
	
	/**
	 * Signed sizes check both bounds, and unsigned ones compare against the all-ones maximum. For
	 * example, 40000 at size 2 fails when signed, being above 32767, and passes when unsigned,
	 * being at most 65535. Sizes other than 2, 4 and 8 give false.
	 */
	public boolean isInRange(BigInteger theNumber) {
		switch (_size) {
			case 2: 
				if (_signed) {
					return (theNumber.compareTo(MIN_SIGNED_BIG_ENDIAN2) >= 0 && theNumber.compareTo(MAX_SIGNED_BIG_ENDIAN2) <= 0);
				}
				else {
					return (theNumber.compareTo(MAX_UNSIGNED_BIG_ENDIAN2) <= 0);
				}
			case 4:
				if (_signed) {
					return (theNumber.compareTo(MIN_SIGNED_BIG_ENDIAN4) >= 0 && theNumber.compareTo(MAX_SIGNED_BIG_ENDIAN4) <= 0);
				}
				else {
					return (theNumber.compareTo(MAX_UNSIGNED_BIG_ENDIAN4) <= 0);
				}
			case 8:
				if (_signed) {
					return (theNumber.compareTo(MIN_SIGNED_BIG_ENDIAN8) >= 0 && theNumber.compareTo(MAX_SIGNED_BIG_ENDIAN8) <= 0);
				}
				else {
					return (theNumber.compareTo(MAX_UNSIGNED_BIG_ENDIAN8) <= 0);
				}				
		}
		return false;
	}

}
