/*
 * Base for floating-point value nodes, holding a byte order that is big endian unless one is
 * given. Single and double precision floats take a byte order, while IBMFloat takes a length
 * instead. Each subclass's accept calls the visitor overload for its own type.
 */
package com.bea.nonxml.model;

import java.math.BigDecimal;
import java.nio.ByteOrder;

/**
 * This is the base class for all types of float.
 */
public abstract class FloatNode extends ValueNode {
    public static final BigDecimal sixteen = new BigDecimal("16.0");
    /**
     * Maps a digit value from 0 to 15 to its lowercase hex character, e.g. index 11 gives 'b'. The
     * constant sixteen above is base 16 as a BigDecimal.
     */
    public static char[] hexDigit =  {
                                         '0','1',
                                         '2','3',
                                         '4','5',
                                         '6','7',
                                         '8','9',
                                         'a','b',
                                         'c','d',
                                         'e','f',
                                     };

    private ByteOrder _byteOrder;
                                           

    public FloatNode() {
        _byteOrder = ByteOrder.BIG_ENDIAN;
    }

    public FloatNode(ByteOrder byteOrder) {
        _byteOrder = byteOrder;
    }

    public ByteOrder getByteOrder() {
        return _byteOrder;
    }

    public boolean isFixedSize() {
        return true;
    }

	/**
	 * Single-precision float.
	 */
    public static class FloatFloat extends FloatNode {
        public FloatFloat(ByteOrder byteOrder) {
            super(byteOrder);
        }

        public Object accept(Visitor v, Object data) {
            return v.visit(this, data);
        }
    }

    public static class DoubleFloat extends FloatNode {
        public DoubleFloat(ByteOrder byteOrder) {
            super(byteOrder);
        }

        public Object accept(Visitor v, Object data) {
            return v.visit(this, data);
        }
    }

    public static class IBMFloat extends FloatNode {
        private int _floatLength;

        /**
         * Uses the no-argument constructor, so the byte order is always big endian.
         */
        public IBMFloat(int length) {
            _floatLength = length;
        }

        public int getFloatLength() {
            return _floatLength;
        }
       
        public Object accept(Visitor v, Object data) {
            return v.visit(this, data);
        }       
    }

}
