/*
 * NonXMLTypes maps schema type names to prototype value nodes and builds that registry once, in a
 * static initializer. getTypedValueNode looks a name up and returns a clone, so the shared
 * prototypes are never handed out directly. The registry covers string-like types, packed and
 * zoned decimals, 2-, 4- and 8-byte endian integers, tiny ints, IBM and IEEE floats, and many
 * fixed-layout date and time formats. An unknown name fails with UnsupportedSchemaException.
 */
package com.bea.nonxml.model;

import com.bea.nonxml.common.UnsupportedSchemaException;

import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class NonXMLTypes {
    /**
     * This map is keyed by the exact, case-sensitive type name. It is filled only in the static
     * block and is only read afterwards.
     */
    private static Map _typesMap = new HashMap();

    static {
        // These are the string-family prototypes, each one a StringNode subclass instance.
        _typesMap.put("String", new StringNode.StringString());
        _typesMap.put("CString", new StringNode.CStringString());
        _typesMap.put("Numeric", new StringNode.NumericString());
        _typesMap.put("Binary", new StringNode.BinaryString());
        _typesMap.put("BinaryHex", new StringNode.BinaryHexString());
        _typesMap.put("EBCDIC", new StringNode.StringString());
        _typesMap.put("Literal", new StringNode.LiteralString());
        _typesMap.put("Filler", new StringNode.FillerString());

        // use the sign to tell if it is signed/unsigned
        _typesMap.put("Packed", new DecimalNode.PackedDecimal(true));
        // The ZonedDecimal flags are signed, then leading sign, then separate sign. For example,
        // "ZonedDecimalTrailingSepSign" is (true, false, true).
        _typesMap.put("UPacked", new DecimalNode.PackedDecimal(false));
        _typesMap.put("ZonedDecimal", new DecimalNode.ZonedDecimal(true, false, false));
        _typesMap.put("UZonedDecimal", new DecimalNode.ZonedDecimal(false, false, false));
        _typesMap.put("ZonedDecimalLeadingSign", new DecimalNode.ZonedDecimal(true, true, false));
        _typesMap.put("ZonedDecimalLeadingSepSign", new DecimalNode.ZonedDecimal(true, true, true));
        _typesMap.put("ZonedDecimalTrailingSepSign", new DecimalNode.ZonedDecimal(true, false, true));

        // The EndianNode arguments are byte width, byte order, signed, and swap. The signed flag
        // is false only for names with the U prefix, and swap is true only for the Swap names, so
        // "UBigSwapEndian4" is (4, BIG_ENDIAN, false, true).
        _typesMap.put("BigEndian2", new EndianNode(2, ByteOrder.BIG_ENDIAN, true, false));
        _typesMap.put("BigEndian4", new EndianNode(4, ByteOrder.BIG_ENDIAN, true, false));
        _typesMap.put("UBigEndian2", new EndianNode(2, ByteOrder.BIG_ENDIAN, false, false));
        _typesMap.put("UBigEndian4", new EndianNode(4, ByteOrder.BIG_ENDIAN, false, false));
        _typesMap.put("LittleEndian2", new EndianNode(2, ByteOrder.LITTLE_ENDIAN, true, false));
        _typesMap.put("LittleEndian4", new EndianNode(4, ByteOrder.LITTLE_ENDIAN, true, false));
        _typesMap.put("ULittleEndian2", new EndianNode(2, ByteOrder.LITTLE_ENDIAN, false, false));
        _typesMap.put("ULittleEndian4", new EndianNode(4, ByteOrder.LITTLE_ENDIAN, false, false));
        _typesMap.put("BigSwapEndian2", new EndianNode(2, ByteOrder.BIG_ENDIAN, true, true));
        _typesMap.put("BigSwapEndian4", new EndianNode(4, ByteOrder.BIG_ENDIAN, true, true));
        _typesMap.put("UBigSwapEndian2", new EndianNode(2, ByteOrder.BIG_ENDIAN, false, true));
        _typesMap.put("UBigSwapEndian4", new EndianNode(4, ByteOrder.BIG_ENDIAN, false, true));
        _typesMap.put("LittleSwapEndian2", new EndianNode(2, ByteOrder.LITTLE_ENDIAN, true, true));
        _typesMap.put("LittleSwapEndian4", new EndianNode(4, ByteOrder.LITTLE_ENDIAN, true, true));
        _typesMap.put("ULittleSwapEndian2", new EndianNode(2, ByteOrder.LITTLE_ENDIAN, false, true));
        _typesMap.put("ULittleSwapEndian4", new EndianNode(4, ByteOrder.LITTLE_ENDIAN, false, true));

        // The 8-byte widths exist only in plain signed and unsigned forms, with no swap variants.
        _typesMap.put("BigEndian8", new EndianNode(8, ByteOrder.BIG_ENDIAN, true, false));
        _typesMap.put("LittleEndian8", new EndianNode(8, ByteOrder.LITTLE_ENDIAN, true, false));
        _typesMap.put("UBigEndian8", new EndianNode(8, ByteOrder.BIG_ENDIAN, false, false));
        _typesMap.put("ULittleEndian8", new EndianNode(8, ByteOrder.LITTLE_ENDIAN, false, false));

        // use the sign to tell if it is signed/unsigned
        _typesMap.put("TinyInt", new TinyIntNode(true));
        _typesMap.put("UTinyInt", new TinyIntNode(false));
        // The IBM float argument is the byte width: 4 for IBMFloat and 8 for IBMDouble.
        _typesMap.put("IBMFloat", new FloatNode.IBMFloat(4));
        _typesMap.put("IBMDouble", new FloatNode.IBMFloat(8));

        // The IEEE float and double prototypes differ only in the byte order passed in.
        _typesMap.put("BigEndianFloat", new FloatNode.FloatFloat(ByteOrder.BIG_ENDIAN));
        _typesMap.put("BigEndianDouble", new FloatNode.DoubleFloat(ByteOrder.BIG_ENDIAN));
        _typesMap.put("LittleEndianFloat", new FloatNode.FloatFloat(ByteOrder.LITTLE_ENDIAN));
        _typesMap.put("LittleEndianDouble", new FloatNode.DoubleFloat(ByteOrder.LITTLE_ENDIAN));

        // Each DateNode pairs a display pattern with a java.text.SimpleDateFormat-style pattern
        // and a length. "Date" is ("YYYYMMDD", "yyyyMMdd", 8), so its length matches the
        // 8-character pattern.
        _typesMap.put("DateTime", new DateNode("YYYYMMDDhhmmss", "yyyyMMddHHmmss", 14));
        _typesMap.put("Time", new DateNode("hhmmss", "HHmmss", 6));
        _typesMap.put("Date", new DateNode("YYYYMMDD", "yyyyMMdd", 8));
        _typesMap.put("JavaDate", new JavaDateNode("EEE MMM dd HH:mm:ss zzz yyyy",
            "EEE MMM dd HH:mm:ss zzz yyyy", 28));

        // The extra trailing int appears only on formats whose display pattern has a two-digit
        // year. Entries with two Java patterns list the four-digit-year form first and the
        // two-digit-year form second.
        _typesMap.put("mmddyy", new DateNode("MMDDYY", "MMddyy", 6, 4));
        _typesMap.put("mmddyyyy", new DateNode("MMDDYYYY", "MMddyyyy", 8));
        _typesMap.put("mmddyyhhmi", new DateNode("MMDDYYhhmm", "MMddyyyyHHmm", "MMddyyHHmm", 10, 4));
        _typesMap.put("mmddyyhhmiss", new DateNode("MMDDYYhhmmiss", "MMddyyyyHHmmss", "MMddyyHHmmss", 12, 4));

        _typesMap.put("Smmddyy", new DateNode("MM/DD/YY", "MM/dd/yy", 8, 6));
        _typesMap.put("Smmddyyyy", new DateNode("MM/DD/YYYY", "MM/dd/yyyy", 10));
        _typesMap.put("SCmmddyyhhmi", new DateNode("MM/DD/YY hh:mm", "MM/dd/yyyy HH:mm", "MM/dd/yy HH:mm", 14, 6));
        // The "pm" variants use hh with the a marker, which is the 12-hour clock with AM/PM. The
        // others use HH, the 24-hour clock.
        _typesMap.put("SCmmddyyhhmipm",
            new DateNode("MM/DD/YY hh:mm AM", "MM/dd/yyyy hh:mm a", "MM/dd/yy hh:mm a", 17, 6));
        _typesMap.put("SCmmddyyhhmiss",
            new DateNode("MM/DD/YY hh:mm:ss", "MM/dd/yyyy HH:mm:ss", "MM/dd/yy HH:mm:ss", 17, 6));
        _typesMap.put("SCmmddyyhhmisspm",
            new DateNode("MM/DD/YY hh:mm:ss AM", "MM/dd/yyyy hh:mm:ss a", "MM/dd/yy hh:mm:ss a", 20, 6));

        // MMM in the Java pattern is the month as text, so "ddMMMyy" reads values in a form like
        // 05Jan24.
        _typesMap.put("ddmonyy", new DateNode("DDMMMYY", "ddMMMyy", 7, 5));
        _typesMap.put("ddmonyyyy", new DateNode("DDMMMYYYY", "ddMMMyyyy", 9));
        _typesMap.put("Sddmmyy", new DateNode("DD/MM/YY", "dd/MM/yy", 8, 6));
        _typesMap.put("Sddmmyyyy", new DateNode("DD/MM/YYYY", "dd/MM/yyyy", 10));
        _typesMap.put("SCddmmyyhhmi", new DateNode("DD/MM/YY hh:mm", "dd/MM/yyyy HH:mm", "dd/MM/yy HH:mm", 14, 6));
        _typesMap.put("SCddmmyyhhmipm",
            new DateNode("DD/MM/YY hh:mm AM", "dd/MM/yyyy hh:mm a", "dd/MM/yy hh:mm a", 17, 6));
        _typesMap.put("SCddmmyyhhmiss",
            new DateNode("DD/MM/YY hh:mm", "dd/MM/yyyy HH:mm:ss", "dd/MM/yy HH:mm:ss", 17, 6));
        _typesMap.put("SCddmmyyhhmisspm",
            new DateNode("DD/MM/YY hh:mm:ss AM", "dd/MM/yyyy hh:mm:ss a", "dd/MM/yy hh:mm:ss a", 20, 6));

        _typesMap.put("Dddmonyy", new DateNode("DD-MMM-YY", "dd-MMM-yy", 9, 7));
        _typesMap.put("Dddmonyyyy", new DateNode("DD-MMM-YYYY", "dd-MMM-yyyy", 11));
        _typesMap.put("Dmonyy", new DateNode("MMM-YY", "MMM-yy", 6, 4));
        _typesMap.put("Dmonyyyy", new DateNode("MMM-YYYY", "MMM-yyyy", 8));
        _typesMap.put("monyy", new DateNode("MMMYY", "MMMyy", 5, 3));
        _typesMap.put("monyyyy", new DateNode("MMMYYYY", "MMMyyyy", 7));
        _typesMap.put("monddyyyy", new DateNode("MMMDDYYYY", "MMMddyyyy", 9));

        // These are time-only formats with no date fields. "hhmiss" is built the same way as
        // "Time".
        _typesMap.put("hhmiss", new DateNode("hhmmss", "HHmmss", 6));
        _typesMap.put("Chhmipm", new DateNode("hh:mm AM", "hh:mm a", 8));
        _typesMap.put("Chhmi", new DateNode("hh:mm", "HH:mm", 5));
        _typesMap.put("Chhmisspm", new DateNode("hh:mm:ss AM", "hh:mm:ss a", 11));
        _typesMap.put("Chhmiss", new DateNode("hh:mm:ss", "HH:mm:ss", 8));

        // These formats put the year first, with either slash or dash separators.
        _typesMap.put("yymmdd", new DateNode("YYMMDD", "yyMMdd", 6));
        _typesMap.put("Syymmdd", new DateNode("YY/MM/DD", "yy/MM/dd", 8));
        _typesMap.put("Dyymmdd", new DateNode("YY-MM-DD", "yy-MM-dd", 8));
        _typesMap.put("Syyyymmdd", new DateNode("YYYY/MM/DD", "yyyy/MM/dd", 10));
        _typesMap.put("Dyyyymmdd", new DateNode("YYYY-MM-DD", "yyyy-MM-dd", 10));
    }

    /**
     * For example, "Packed" returns a copy of the signed PackedDecimal prototype, while "packed"
     * is not found, because keys are case-sensitive.
     */
    public static ValueNode getTypedValueNode(String type) {
        Object typeobj = _typesMap.get(type);

        if (typeobj == null) {
            // An unknown or null name both fail here, and the message contains the requested name.
            throw new UnsupportedSchemaException("Type: " + type + " not supported.");
        }
        // The clone gives each caller its own node, so per-field changes do not reach the shared
        // prototype in the map.
        return (ValueNode) ((ValueNode) typeobj).clone();
    }
}
