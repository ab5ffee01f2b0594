/*
 * NodeTypes holds integer codes for node kinds, in three separate numeric ranges. Node extends
 * this interface, so every node type sees the constants without qualification.
 */
package com.bea.nonxml.model;

public interface NodeTypes {
    /**
     * Codes 1 to 9 are the top level node plus struct and simple nodes. Each of the last two comes
     * as single, repeat by count, repeat unbounded, or repeat until delimiter.
     */
    public static final int TYPE_TOP_LEVEL_NODE = 1;
    public static final int TYPE_SINGLE_STRUCT_NODE = 2;
    public static final int TYPE_REPEAT_COUNT_STRUCT_NODE = 3;
    public static final int TYPE_REPEAT_UNBOUNDED_STRUCT_NODE = 4;
    public static final int TYPE_REPEAT_DELIM_STRUCT_NODE = 5;
    public static final int TYPE_SINGLE_SIMPLE_NODE = 6;
    public static final int TYPE_REPEAT_COUNT_SIMPLE_NODE = 7;
    public static final int TYPE_REPEAT_UNBOUNDED_SIMPLE_NODE = 8;
    public static final int TYPE_REPEAT_DELIM_SIMPLE_NODE = 9;
    /**
     * Tag and length wrapper nodes use 20 and 21.
     */
    public static final int TYPE_TAG_NODE = 20;
    public static final int TYPE_LEN_NODE = 21;
    /**
     * Codes 51 to 68 cover the value node kinds, starting with the string variants and then the
     * numeric, date, literal and endian kinds.
     */
    public static final int TYPE_STRING_BINARY_VALUE_NODE = 51;
    public static final int TYPE_STRING_BINARYHEX_VALUE_NODE = 52;
    public static final int TYPE_STRING_CSTRING_VALUE_NODE = 53;
    public static final int TYPE_STRING_EBCDIC_VALUE_NODE = 54;
    public static final int TYPE_STRING_FILLER_VALUE_NODE = 55;
    public static final int TYPE_STRING_NUMERIC_VALUE_NODE = 56;
    public static final int TYPE_STRING_STRING_VALUE_NODE = 57;
    public static final int TYPE_FLOAT_VALUE_NODE = 58;
    public static final int TYPE_DOUBLE_VALUE_NODE = 59;
    public static final int TYPE_IBMFLOAT_VALUE_NODE = 60;
    public static final int TYPE_PACKED_VALUE_NODE = 61;
    public static final int TYPE_ZONED_VALUE_NODE = 62;
    public static final int TYPE_TINYINT_VALUE_NODE = 63;
    public static final int TYPE_DATE_VALUE_NODE = 64;
    public static final int TYPE_JAVADATE_VALUE_NODE = 65;
    public static final int TYPE_NUMERIC_VALUE_NODE = 66;
    public static final int TYPE_LITERAL_VALUE_NODE = 67;
    public static final int TYPE_ENDIAN_VALUE_NODE = 68;
}
