/*
 * Keeps a registry of the MFL data types, where each entry links a name and an int code to the
 * Bintype object that reads and writes that format. The built-in entries in the static types table
 * are loaded into two HashMaps, one keyed by name and one by code, when the class is initialized.
 * The lookup methods search those maps and either throw MFLException or return a placeholder
 * string when nothing is found. User types get codes counting up from 500, go into both maps, and
 * are also passed on to MFLVersion; only codes in that user range can be removed again. Every
 * method that reads or changes the maps after class initialization is static synchronized, so
 * these calls take turns on the class lock.
 */
package com.bea.wlxt.mfl;

import com.bea.wlxt.bintype.Bintype;
import com.bea.wlxt.bintype.BintypeDate;
import com.bea.wlxt.bintype.BintypeDouble;
import com.bea.wlxt.bintype.BintypeEndian;
import com.bea.wlxt.bintype.BintypeFloat;
import com.bea.wlxt.bintype.BintypeJavaDate;
import com.bea.wlxt.bintype.BintypeLiteral;
import com.bea.wlxt.bintype.BintypePacked;
import com.bea.wlxt.bintype.BintypeString_Binary;
import com.bea.wlxt.bintype.BintypeString_BinaryHex;
import com.bea.wlxt.bintype.BintypeString_CString;
import com.bea.wlxt.bintype.BintypeString_EBCDIC;
import com.bea.wlxt.bintype.BintypeString_Filler;
import com.bea.wlxt.bintype.BintypeString_Numeric;
import com.bea.wlxt.bintype.BintypeString_String;
import com.bea.wlxt.bintype.BintypeTinyInt;
import com.bea.wlxt.bintype.BintypeZoned;
import com.bea.wlxt.bintype.Bintype_IBMFloat;

import java.util.HashMap;
import java.util.Vector;

/**
 * Defines and manages the data types supported by the MFL Version.<p>
 */
public class MFLDataType {
    /**
     * Constants to segregate data types
     */
    private static final int DATA_TYPE_BEA_DEFINED = 50;
    /**
     * User codes start here, and both isBuiltinType and removeDataType draw the line at this
     * value. The highest built-in code is DATA_TYPE_BEA_DEFINED + 54 = 104, well below 500, so the
     * two ranges do not overlap.
     */
    private static final int DATA_TYPE_USER_DEFINED = 500;
    /**
     * DATE_MIN and DATE_MAX enclose the unbroken block of date and time layouts from 51 (mmddyy)
     * to 85 (Dyyyymmdd). Literal at 50 and TinyInt at 86 sit just outside it. A date code given a
     * number outside 51..85 has to be listed separately in isDateType.
     */
    private static final int DATA_TYPE_DATE_MIN = 51;
    private static final int DATA_TYPE_DATE_MAX = 85;

    /**
     * Constants of all the data types
     */

    public static final int DATA_TYPE_Not_Applicable                 = 0;
    /**
     * Codes 1 to 30 are fixed small numbers, while the later codes are offsets from
     * DATA_TYPE_BEA_DEFINED. Codes 17 and 18 are not assigned, so lookups by those codes find
     * nothing.
     */
    public static final int DATA_TYPE_Ascii_String                   = 1;
    public static final int DATA_TYPE_Ascii_Numeric                  = 2;
    public static final int DATA_TYPE_Binary_Data                    = 3;
    public static final int DATA_TYPE_EBCDIC_Data                    = 4;
    public static final int DATA_TYPE_IBM_Packed_Integer             = 5;
    public static final int DATA_TYPE_IBM_Signed_Packed_Integer      = 6;
    public static final int DATA_TYPE_IBM_Zoned_Integer              = 7;
    public static final int DATA_TYPE_IBM_Signed_Zoned_Integer       = 8;
    public static final int DATA_TYPE_Big_Endian2                    = 9;     // 16 bit signed big
    public static final int DATA_TYPE_Big_Swap_Endian2               = 10;    // 16 bit signed big swap
    public static final int DATA_TYPE_Big_Endian4                    = 11;    // 32 bit signed big
    public static final int DATA_TYPE_Big_Swap_Endian4               = 12;    // 32 bit signed big swapped
    public static final int DATA_TYPE_Little_Endian2                 = 13;
    public static final int DATA_TYPE_Little_Swap_Endian2            = 14;
    public static final int DATA_TYPE_Little_Endian4                 = 15;
    public static final int DATA_TYPE_Little_Swap_Endian4            = 16;
    public static final int DATA_TYPE_Unsigned_Big_Endian2           = 19;    // 16 bit unsigned big
    public static final int DATA_TYPE_Unsigned_Big_Swap_Endian2      = 20;    // 16 bit unsigned big swap
    public static final int DATA_TYPE_Unsigned_Big_Endian4           = 21;    // 32 bit unsigned big
    public static final int DATA_TYPE_Unsigned_Big_Swap_Endian4      = 22;    // 32 bit unsigned big swapped
    public static final int DATA_TYPE_Unsigned_Little_Endian2        = 23;
    public static final int DATA_TYPE_Unsigned_Little_Swap_Endian2   = 24;
    public static final int DATA_TYPE_Unsigned_Little_Endian4        = 25;
    public static final int DATA_TYPE_Unsigned_Little_Swap_Endian4   = 26;

    /**
     * predefined Date-Time formats
     */
    public static final int DATA_TYPE_Default_DateTime = 27;
    /**
     * Codes 27 to 29 lie below DATA_TYPE_DATE_MIN, so isDateType checks each of them by name.
     */
    public static final int DATA_TYPE_Default_Time     = 28;
    public static final int DATA_TYPE_Default_Date     = 29;
    /**
     * The types table has no entry with code 30, so getBintype(30) throws MFLException and
     * getDataTypeName(30) returns the placeholder text.
     */
    public static final int DATA_TYPE_Custom_DateTime  = 30;     // need a format

    /**
     * Literal uses the base offset itself, code 50, which is one below DATA_TYPE_DATE_MIN, so
     * isDateType does not treat it as a date.
     */
    public static final int DATA_TYPE_Literal          = DATA_TYPE_BEA_DEFINED + 0;
    public static final int DATA_TYPE_mmddyy           = DATA_TYPE_BEA_DEFINED + 1;
    public static final int DATA_TYPE_mmddyyyy         = DATA_TYPE_BEA_DEFINED + 2;
    public static final int DATA_TYPE_mmddyyhhmi       = DATA_TYPE_BEA_DEFINED + 3;
    public static final int DATA_TYPE_mmddyyhhmiss     = DATA_TYPE_BEA_DEFINED + 4;
    public static final int DATA_TYPE_Smmddyy          = DATA_TYPE_BEA_DEFINED + 5;
    public static final int DATA_TYPE_Smmddyyyy        = DATA_TYPE_BEA_DEFINED + 6;
    public static final int DATA_TYPE_SCmmddyyhhmi     = DATA_TYPE_BEA_DEFINED + 7;
    public static final int DATA_TYPE_SCmmddyyhhmipm   = DATA_TYPE_BEA_DEFINED + 8;
    public static final int DATA_TYPE_SCmmddyyhhmiss   = DATA_TYPE_BEA_DEFINED + 9;
    public static final int DATA_TYPE_SCmmddyyhhmisspm = DATA_TYPE_BEA_DEFINED + 10;
    public static final int DATA_TYPE_ddmonyy          = DATA_TYPE_BEA_DEFINED + 11;
    public static final int DATA_TYPE_ddmonyyyy        = DATA_TYPE_BEA_DEFINED + 12;
    public static final int DATA_TYPE_Sddmmyy          = DATA_TYPE_BEA_DEFINED + 13;
    public static final int DATA_TYPE_Sddmmyyyy        = DATA_TYPE_BEA_DEFINED + 14;
    public static final int DATA_TYPE_SCddmmyyhhmi     = DATA_TYPE_BEA_DEFINED + 15;
    public static final int DATA_TYPE_SCddmmyyhhmipm   = DATA_TYPE_BEA_DEFINED + 16;
    public static final int DATA_TYPE_SCddmmyyhhmiss   = DATA_TYPE_BEA_DEFINED + 17;
    public static final int DATA_TYPE_SCddmmyyhhmisspm = DATA_TYPE_BEA_DEFINED + 18;
    public static final int DATA_TYPE_Dddmonyy         = DATA_TYPE_BEA_DEFINED + 19;
    public static final int DATA_TYPE_Dddmonyyyy       = DATA_TYPE_BEA_DEFINED + 20;
    public static final int DATA_TYPE_Dmonyy           = DATA_TYPE_BEA_DEFINED + 21;
    public static final int DATA_TYPE_Dmonyyyy         = DATA_TYPE_BEA_DEFINED + 22;
    public static final int DATA_TYPE_monyy            = DATA_TYPE_BEA_DEFINED + 23;
    public static final int DATA_TYPE_monyyyy          = DATA_TYPE_BEA_DEFINED + 24;
    public static final int DATA_TYPE_monddyyyy        = DATA_TYPE_BEA_DEFINED + 25;
    public static final int DATA_TYPE_hhmiss           = DATA_TYPE_BEA_DEFINED + 26;
    public static final int DATA_TYPE_Chhmipm          = DATA_TYPE_BEA_DEFINED + 27;
    public static final int DATA_TYPE_Chhmi            = DATA_TYPE_BEA_DEFINED + 28;
    public static final int DATA_TYPE_Chhmisspm        = DATA_TYPE_BEA_DEFINED + 29;
    public static final int DATA_TYPE_Chhmiss          = DATA_TYPE_BEA_DEFINED + 30;
    public static final int DATA_TYPE_yymmdd           = DATA_TYPE_BEA_DEFINED + 31;
    public static final int DATA_TYPE_Syymmdd          = DATA_TYPE_BEA_DEFINED + 32;
    public static final int DATA_TYPE_Dyymmdd          = DATA_TYPE_BEA_DEFINED + 33;
    public static final int DATA_TYPE_Syyyymmdd        = DATA_TYPE_BEA_DEFINED + 34;
    public static final int DATA_TYPE_Dyyyymmdd        = DATA_TYPE_BEA_DEFINED + 35;
    /**
     * TinyInt is code 86, the first code after DATA_TYPE_DATE_MAX, which is why the date range
     * stops at 85.
     */
    public static final int DATA_TYPE_TinyInt          = DATA_TYPE_BEA_DEFINED + 36;
    public static final int DATA_TYPE_UTinyInt         = DATA_TYPE_BEA_DEFINED + 37;
    /**
     * The 8-byte codes run from 88 to 91, but the table lists them in a different order. This has
     * no effect because both maps are keyed lookups.
     */
    public static final int DATA_TYPE_Big_Endian8      = DATA_TYPE_BEA_DEFINED + 38;
    public static final int DATA_TYPE_Unsigned_Big_Endian8 = DATA_TYPE_BEA_DEFINED + 39;
    public static final int DATA_TYPE_Little_Endian8    = DATA_TYPE_BEA_DEFINED + 40;
    public static final int DATA_TYPE_Unsigned_Little_Endian8 = DATA_TYPE_BEA_DEFINED + 41;
    public static final int DATA_TYPE_Big_Endian_Float = DATA_TYPE_BEA_DEFINED + 42;
    public static final int DATA_TYPE_Little_Endian_Float = DATA_TYPE_BEA_DEFINED + 43;
    public static final int DATA_TYPE_Big_Endian_Double = DATA_TYPE_BEA_DEFINED + 44;
    public static final int DATA_TYPE_Little_Endian_Double = DATA_TYPE_BEA_DEFINED + 45;
    public static final int DATA_TYPE_Zoned_Dec_Leading_Sign = DATA_TYPE_BEA_DEFINED + 46;
    public static final int DATA_TYPE_Zoned_Dec_Leading_Sign_Sep = DATA_TYPE_BEA_DEFINED + 47;
    public static final int DATA_TYPE_Zoned_Dec_Trailing_Sign_Sep = DATA_TYPE_BEA_DEFINED + 48;
    /**
     * JavaDate is code 99, outside the 51..85 block, so isDateType tests for it separately.
     */
    public static final int DATA_TYPE_JavaDate = DATA_TYPE_BEA_DEFINED + 49;
    /**
     * BinaryHex is code 100 even though the types table lists it next to Binary (code 3).
     */
    public static final int DATA_TYPE_BinaryHex_Data = DATA_TYPE_BEA_DEFINED + 50;
    public static final int DATA_TYPE_Ascii_CString = DATA_TYPE_BEA_DEFINED + 51;
    public static final int DATA_TYPE_Filler = DATA_TYPE_BEA_DEFINED + 52;
    public static final int DATA_TYPE_IBM_Float = DATA_TYPE_BEA_DEFINED + 53;
    /**
     * IBM_Double is code 104, the highest built-in code. The table also passes the IBM_Float and
     * IBM_Double codes to the Bintype_IBMFloat constructor, so the code value itself reaches that
     * reader/writer.
     */
    public static final int DATA_TYPE_IBM_Double = DATA_TYPE_BEA_DEFINED + 54;

    /**
     * This is the key the instance is stored under in typesMap.
     */
    private String m_typeName;
    /**
     * This is the value boxed as an Integer to key the instance in typeCodeMap.
     */
    private int m_typeCode;
    /**
     * There is one object per type, and every getBintype call for this type's name or code returns
     * this same instance.
     */
    private Bintype m_readerWriter;

    /**
     * Constructor required to construct a data type object.<p>
     */
    public MFLDataType(String typeName, int typeCode, Bintype readerWriter) {
        // The constructor only fills in the fields. An instance becomes visible to the lookups
        // only when the static block or addNewDataType puts it into the maps.
        m_typeName = typeName;
        m_typeCode = typeCode;
        m_readerWriter = readerWriter;
    }

    /**
     * @return Type name of the data type
     */
    public String getTypeName() {
        return m_typeName;
    }

    /**
     * @return Type code of the data type
     */
    public int getType() {
        return m_typeCode;
    }

    /**
     * simple utility to determine whether the given data type is built-in or user defined
     *
     * @param   typeCode - the code of the MFL type.
     *
     * @return  a true value if the given data type is built-in. Else a false value is returned
     */
    public static boolean isBuiltinType(int typeCode) {
        // Only the range is checked, not the maps, so any value below 500 returns true. That
        // includes 0, the unassigned codes 17 and 18, and negative numbers.
        return typeCode < DATA_TYPE_USER_DEFINED;
    }

    /**
     * utility to check if a specific type is a date related type
     * @param typeName [in]
     * @return true if it's a date type, false else
     */
    public static boolean isDateType(String typeName) {

        // getDataType throws MFLException for a name it does not know. The catch below turns that
        // exception, or any other, into false, so an unknown or null name reports "not a date" and
        // does not throw.
        try {
            MFLDataType dt = getDataType(typeName);

            // For example, "Smmddyy" has code 55, which lies within 51..85, so this returns true.
            // "Date" has code 29 and matches the explicit Default_Date test. "TinyInt" has code 86
            // and matches none of the tests.
            if((dt.m_typeCode >= DATA_TYPE_DATE_MIN && dt.m_typeCode <= DATA_TYPE_DATE_MAX)
                    || (dt.m_typeCode == DATA_TYPE_JavaDate)
                    || (dt.m_typeCode == DATA_TYPE_Default_DateTime)
                    || (dt.m_typeCode == DATA_TYPE_Default_Time)
                    || (dt.m_typeCode == DATA_TYPE_Default_Date)
                ) {
                return true;
            }
        } catch(Exception e) {
            return false;
        }
        
        // This line is reached for names that are registered but whose code is in none of the date
        // sets, such as "String" with code 1.
        return false;
    }

    /**
     * @param typeName Name of the datatype
     * @return the MFLDataType object.
     * @exception MFLException Unknown data type exception
     */
    public static synchronized MFLDataType getDataType(String typeName) throws MFLException {
        // HashMap allows a null key, so a null name simply finds nothing and fails below with the
        // message "Unknown data type null".
        MFLDataType ret = (MFLDataType) typesMap.get(typeName);

        if (null == ret) {
            throw new MFLException("Unknown data type " + typeName);
        }
        return ret;
    }

    /**
     * @param typeName Name of the datatype
     * @return the bin type class object for the supported data type.
     * @exception MFLException Unknown data type exception
     */
    public static synchronized Bintype getBintype(String typeName) throws MFLException {
        // The lookup is the same as in getDataType, but only the shared reader/writer is returned,
        // not the MFLDataType wrapper.
        MFLDataType ret = (MFLDataType) typesMap.get(typeName);

        if (null == ret) {
            throw new MFLException("Unknown data type " + typeName);
        }
        return ret.m_readerWriter;
    }

    /**
     * @param type Code of the datatype
     * @return the bin type class object for the supported data type.
     * @exception MFLException Unknown data type exception
     */
    public static synchronized Bintype getBintype(int type) throws MFLException {
        // Each call boxes the code again. Integer keys compare by value, so the new box matches
        // the key stored by the static block or by addNewDataType.
        MFLDataType ret = (MFLDataType) typeCodeMap.get(new Integer(type));

        if (null == ret) {
            throw new MFLException("Unknown data type code " + type);
        }
        return ret.m_readerWriter;
    }

    /**
     * get a data type name from a type code
     * @param type Code of the datatype
     * @return data type name
     */
    public static synchronized String getDataTypeName(int type) {
        // Unlike getBintype(int), an unknown code is not an error here. The method returns a
        // readable placeholder, so callers always get a non-null String.
        MFLDataType ret = (MFLDataType) typeCodeMap.get(new Integer(type));

        if (null == ret) {
            return "*** Undefine type code " + type + " ***";
        }
        return ret.getTypeName();
    }

    /**
     * Allows users to add new data types. When these data types
     * are added, they are associated with a bintype.
     *
     * @param name Name of the new data type
     * @param binType Class implementing the bintype class for the data type
     */
    public static synchronized void addNewDataType(String name, Bintype binType) {
        // The counter is read first and then incremented, so the first user type gets 500 and the
        // second gets 501. The counter never goes down, so codes from removed types are never
        // handed out again.
        int typeCode = DATA_TYPE_USER_DEFINED + userDefinedTypeCount++;
        MFLDataType dt = new MFLDataType(name, typeCode, binType);
        // Both maps are updated under the same lock, so the name lookups and the code lookups stay
        // in step.
        typesMap.put(name, dt);
        typeCodeMap.put(new Integer(typeCode), dt);

        // The new type is passed on to MFLVersion only after both local maps hold it, and the
        // class lock is still held while this happens.
        MFLVersion.addNewDataType(name, binType);
    }

    /**
     * Allows users to remove user added new data types. When these data types
     * are removed, they are de-associated with a bintype.
     *
     * @param name Name of the new data type
     */
    public static synchronized void removeDataType(String name) {
        // Names that are not registered are ignored without any error.
        MFLDataType dt = (MFLDataType) typesMap.get(name);

        if (null != dt)  {
            int type = dt.getType();
            // This check blocks removal of built-in types. A call such as removeDataType("String")
            // finds code 1, which is below 500, and leaves everything as it was.
            if (type >= DATA_TYPE_USER_DEFINED) {
                // removes the existing user defined type.
                typesMap.remove(name);
                // Taking this code out of typeCodeMap leaves a gap in the 500.. range, and
                // getUserDefinedDataTypes skips over it.
                typeCodeMap.remove(new Integer(type));

                // MFLVersion is told about the removal only when a user-defined entry was actually
                // removed here.
                MFLVersion.removeDataType(name);
            }
        }
    }

    /**
     * Gets all the user defined data types.
     * @return  a Vector of user defined data type names.
     */
    public static synchronized Vector getUserDefinedDataTypes() {
        MFLDataType ret;
        Vector userDefinedTypes = new Vector();
        // The loop walks every code ever issued, from 500 to 500 + userDefinedTypeCount - 1.
        // Example: types A (500) and B (501) are added and then A is removed. The count stays at
        // 2, the loop visits 500 and 501, and the result is [B].
        for (int i = DATA_TYPE_USER_DEFINED; i < DATA_TYPE_USER_DEFINED + userDefinedTypeCount; i++) {
            ret = (MFLDataType) typeCodeMap.get(new Integer(i));
            // A null result means that code's type has been removed.
            if (ret != null) {
                userDefinedTypes.add(ret.getTypeName());
            }
        }
        
        // Names come back in code order, which is the order they were added. A new Vector is built
        // on every call.
        return userDefinedTypes;
    }

    /** basic BEA data types defined here **/
    private static MFLDataType[] types = { 
            new MFLDataType("Literal"               , DATA_TYPE_Literal     , new BintypeLiteral ()),
            new MFLDataType("String"                , DATA_TYPE_Ascii_String, new BintypeString_String()),
            new MFLDataType("Numeric"               , DATA_TYPE_Ascii_Numeric, new BintypeString_Numeric()),
            new MFLDataType("Binary"                , DATA_TYPE_Binary_Data , new BintypeString_Binary()),
            new MFLDataType("BinaryHex"             , DATA_TYPE_BinaryHex_Data, new BintypeString_BinaryHex()),
            new MFLDataType("EBCDIC"                , DATA_TYPE_EBCDIC_Data, new BintypeString_EBCDIC()),
            new MFLDataType("Packed", DATA_TYPE_IBM_Signed_Packed_Integer, new BintypePacked("Packed")),
            new MFLDataType("UPacked", DATA_TYPE_IBM_Packed_Integer, new BintypePacked("UPacked")),
            new MFLDataType("ZonedDecimal", DATA_TYPE_IBM_Signed_Zoned_Integer, new BintypeZoned("ZonedDecimal")),
            new MFLDataType("UZonedDecimal", DATA_TYPE_IBM_Zoned_Integer, new BintypeZoned("UZonedDecimal")),
            new MFLDataType("BigEndian2"            , DATA_TYPE_Big_Endian2 , new BintypeEndian("BigEndian2")),
            new MFLDataType("BigEndian4"            , DATA_TYPE_Big_Endian4 , new BintypeEndian("BigEndian4")),
            new MFLDataType("UBigEndian2"           , DATA_TYPE_Unsigned_Big_Endian2 , new BintypeEndian("UBigEndian2")),
            new MFLDataType("UBigEndian4"           , DATA_TYPE_Unsigned_Big_Endian4 , new BintypeEndian("UBigEndian4")),
            new MFLDataType("LittleEndian2"         , DATA_TYPE_Little_Endian2   , new BintypeEndian("LittleEndian2")),
            new MFLDataType("LittleEndian4"         , DATA_TYPE_Little_Endian4   , new BintypeEndian("LittleEndian4")),
            new MFLDataType("ULittleEndian2"        , DATA_TYPE_Unsigned_Little_Endian2   , new BintypeEndian("ULittleEndian2")),
            new MFLDataType("ULittleEndian4"        , DATA_TYPE_Unsigned_Little_Endian4   , new BintypeEndian("ULittleEndian4")),
            new MFLDataType("BigSwapEndian2"        , DATA_TYPE_Big_Swap_Endian2 , new BintypeEndian("BigSwapEndian2")),
            new MFLDataType("BigSwapEndian4"        , DATA_TYPE_Big_Swap_Endian4 , new BintypeEndian("BigSwapEndian4")),
            new MFLDataType("UBigSwapEndian2"       , DATA_TYPE_Unsigned_Big_Swap_Endian2 , new BintypeEndian("UBigSwapEndian2")),
            new MFLDataType("UBigSwapEndian4"       , DATA_TYPE_Unsigned_Big_Swap_Endian4 , new BintypeEndian("UBigSwapEndian4")),
            new MFLDataType("LittleSwapEndian2"     , DATA_TYPE_Little_Swap_Endian2   , new BintypeEndian("LittleSwapEndian2")),
            new MFLDataType("LittleSwapEndian4"     , DATA_TYPE_Little_Swap_Endian4   , new BintypeEndian("LittleSwapEndian4")),
            new MFLDataType("ULittleSwapEndian2", DATA_TYPE_Unsigned_Little_Swap_Endian2   , new BintypeEndian("ULittleSwapEndian2")),
            new MFLDataType("ULittleSwapEndian4", DATA_TYPE_Unsigned_Little_Swap_Endian4   , new BintypeEndian("ULittleSwapEndian4")),

            new MFLDataType("DateTime"              , DATA_TYPE_Default_DateTime, new BintypeDate("YYYYMMDDhhmmss", "yyyyMMddHHmmss", 14)),
            new MFLDataType("Time"                  , DATA_TYPE_Default_Time    , new BintypeDate("hhmmss", "HHmmss", 6)),
            new MFLDataType("Date"                  , DATA_TYPE_Default_Date    , new BintypeDate("YYYYMMDD", "yyyyMMdd", 8)),
            new MFLDataType("mmddyy"                , DATA_TYPE_mmddyy          , new BintypeDate("MMDDYY", "MMddyy", 6, 4)),
            new MFLDataType("mmddyyyy"              , DATA_TYPE_mmddyyyy        , new BintypeDate("MMDDYYYY", "MMddyyyy", 8)),
            new MFLDataType("mmddyyhhmi"            , DATA_TYPE_mmddyyhhmi      , new BintypeDate("MMDDYYhhmm", "MMddyyyyHHmm", "MMddyyHHmm", 10, 4)),
            new MFLDataType("mmddyyhhmiss"          , DATA_TYPE_mmddyyhhmiss    , new BintypeDate("MMDDYYhhmmiss", "MMddyyyyHHmmss", "MMddyyHHmmss", 12, 4)),
            new MFLDataType("Smmddyy"               , DATA_TYPE_Smmddyy         , new BintypeDate("MM/DD/YY", "MM/dd/yy", 8, 6)),
            new MFLDataType("Smmddyyyy"             , DATA_TYPE_Smmddyyyy       , new BintypeDate("MM/DD/YYYY", "MM/dd/yyyy", 10)),
            new MFLDataType("SCmmddyyhhmi"          , DATA_TYPE_SCmmddyyhhmi    , new BintypeDate("MM/DD/YY hh:mm", "MM/dd/yyyy HH:mm", "MM/dd/yy HH:mm", 14, 6)),
            new MFLDataType("SCmmddyyhhmipm"        , DATA_TYPE_SCmmddyyhhmipm  , new BintypeDate("MM/DD/YY hh:mm AM", "MM/dd/yyyy hh:mm a", "MM/dd/yy hh:mm a", 17, 6)),
            new MFLDataType("SCmmddyyhhmiss"        , DATA_TYPE_SCmmddyyhhmiss  , new BintypeDate("MM/DD/YY hh:mm:ss", "MM/dd/yyyy HH:mm:ss", "MM/dd/yy HH:mm:ss", 17, 6)),
            new MFLDataType("SCmmddyyhhmisspm"      ,DATA_TYPE_SCmmddyyhhmisspm   , new BintypeDate("MM/DD/YY hh:mm:ss AM", "MM/dd/yyyy hh:mm:ss a", "MM/dd/yy hh:mm:ss a", 20, 6)),
            new MFLDataType("ddmonyy"               , DATA_TYPE_ddmonyy         , new BintypeDate("DDMMMYY", "ddMMMyy", 7, 5)),
            new MFLDataType("ddmonyyyy"             , DATA_TYPE_ddmonyyyy       , new BintypeDate("DDMMMYYYY", "ddMMMyyyy", 9)),
            new MFLDataType("Sddmmyy"               , DATA_TYPE_Sddmmyy         , new BintypeDate("DD/MM/YY", "dd/MM/yy", 8, 6)),
            new MFLDataType("Sddmmyyyy"             , DATA_TYPE_Sddmmyyyy       , new BintypeDate("DD/MM/YYYY", "dd/MM/yyyy", 10)),
            new MFLDataType("SCddmmyyhhmi"          , DATA_TYPE_SCddmmyyhhmi    , new BintypeDate("DD/MM/YY hh:mm", "dd/MM/yyyy HH:mm", "dd/MM/yy HH:mm", 14, 6)),
            new MFLDataType("SCddmmyyhhmipm"        , DATA_TYPE_SCddmmyyhhmipm  , new BintypeDate("DD/MM/YY hh:mm AM", "dd/MM/yyyy hh:mm a", "dd/MM/yy hh:mm a", 17, 6)),
            new MFLDataType("SCddmmyyhhmiss"        , DATA_TYPE_SCddmmyyhhmiss  , new BintypeDate("DD/MM/YY hh:mm", "dd/MM/yyyy HH:mm:ss", "dd/MM/yy HH:mm:ss", 17, 6)),
            new MFLDataType("SCddmmyyhhmisspm"      , DATA_TYPE_SCddmmyyhhmisspm   , new BintypeDate("DD/MM/YY hh:mm:ss AM", "dd/MM/yyyy hh:mm:ss a", "dd/MM/yy hh:mm:ss a", 20, 6)),
            new MFLDataType("Dddmonyy"              , DATA_TYPE_Dddmonyy        , new BintypeDate("DD-MMM-YY", "dd-MMM-yy", 9, 7)),
            new MFLDataType("Dddmonyyyy"            , DATA_TYPE_Dddmonyyyy      , new BintypeDate("DD-MMM-YYYY", "dd-MMM-yyyy", 11)),
            new MFLDataType("Dmonyy"                , DATA_TYPE_Dmonyy          , new BintypeDate("MMM-YY", "MMM-yy", 6, 4)),
            new MFLDataType("Dmonyyyy"              , DATA_TYPE_Dmonyyyy        , new BintypeDate("MMM-YYYY", "MMM-yyyy", 8)),
            new MFLDataType("monyy"                 , DATA_TYPE_monyy           , new BintypeDate("MMMYY", "MMMyy", 5, 3)),
            new MFLDataType("monyyyy"               , DATA_TYPE_monyyyy         , new BintypeDate("MMMYYYY", "MMMyyyy", 7)),
            new MFLDataType("monddyyyy"             , DATA_TYPE_monddyyyy       , new BintypeDate("MMMDDYYYY", "MMMddyyyy", 9)),
            new MFLDataType("hhmiss"                , DATA_TYPE_hhmiss          , new BintypeDate("hhmmss", "HHmmss", 6)),
            new MFLDataType("Chhmipm"               , DATA_TYPE_Chhmipm         , new BintypeDate("hh:mm AM", "hh:mm a", 8)),
            new MFLDataType("Chhmi"                 , DATA_TYPE_Chhmi           , new BintypeDate("hh:mm", "HH:mm", 5)),
            new MFLDataType("Chhmisspm"             , DATA_TYPE_Chhmisspm       , new BintypeDate("hh:mm:ss AM", "hh:mm:ss a", 11)),
            new MFLDataType("Chhmiss"               , DATA_TYPE_Chhmiss         , new BintypeDate("hh:mm:ss", "HH:mm:ss", 8)),
            new MFLDataType("yymmdd"                , DATA_TYPE_yymmdd          , new BintypeDate("YYMMDD", "yyMMdd", 6)),
            new MFLDataType("Syymmdd"               , DATA_TYPE_Syymmdd          , new BintypeDate("YY/MM/DD", "yy/MM/dd", 8)),
            new MFLDataType("Dyymmdd"               , DATA_TYPE_Dyymmdd          , new BintypeDate("YY-MM-DD", "yy-MM-dd", 8)),
            new MFLDataType("Syyyymmdd"             , DATA_TYPE_Syyyymmdd          , new BintypeDate("YYYY/MM/DD", "yyyy/MM/dd", 10)),
            new MFLDataType("Dyyyymmdd"             , DATA_TYPE_Dyyyymmdd          , new BintypeDate("YYYY-MM-DD", "yyyy-MM-dd", 10)),
            new MFLDataType("TinyInt"               , DATA_TYPE_TinyInt         , new BintypeTinyInt(true)),
            new MFLDataType("UTinyInt"              , DATA_TYPE_UTinyInt        , new BintypeTinyInt(false)),
            new MFLDataType("LittleEndian8"         , DATA_TYPE_Little_Endian8   , new BintypeEndian("LittleEndian8")),
            new MFLDataType("BigEndian8"            , DATA_TYPE_Big_Endian8      , new BintypeEndian("BigEndian8")),
            new MFLDataType("ULittleEndian8"        , DATA_TYPE_Unsigned_Little_Endian8   , new BintypeEndian("ULittleEndian8")),
            new MFLDataType("UBigEndian8"           , DATA_TYPE_Unsigned_Big_Endian8      , new BintypeEndian("UBigEndian8")),
            new MFLDataType("BigEndianFloat"        , DATA_TYPE_Big_Endian_Float , new BintypeFloat(false)),
            new MFLDataType("LittleEndianFloat"     , DATA_TYPE_Little_Endian_Float , new BintypeFloat(true)),
            new MFLDataType("BigEndianDouble"       , DATA_TYPE_Big_Endian_Double , new BintypeDouble(false)),
            new MFLDataType("LittleEndianDouble"    , DATA_TYPE_Little_Endian_Double , new BintypeDouble(true)),            
            new MFLDataType("ZonedDecimalLeadingSign"       , DATA_TYPE_Zoned_Dec_Leading_Sign , new BintypeZoned("ZonedDecimalLeadingSign")),
            new MFLDataType("ZonedDecimalLeadingSepSign"       , DATA_TYPE_Zoned_Dec_Leading_Sign_Sep , new BintypeZoned("ZonedDecimalLeadingSepSign")),
            new MFLDataType("ZonedDecimalTrailingSepSign"       , DATA_TYPE_Zoned_Dec_Trailing_Sign_Sep , new BintypeZoned("ZonedDecimalTrailingSepSign")),
            new MFLDataType("JavaDate"               , DATA_TYPE_JavaDate     , new BintypeJavaDate("JavaDate", "EEE MMM dd HH:mm:ss zzz yyyy", 28)),
            new MFLDataType("Filler"                , DATA_TYPE_Filler, new BintypeString_Filler()),
            new MFLDataType("CString"               , DATA_TYPE_Ascii_CString, new BintypeString_CString()),
            new MFLDataType("IBMFloat"              , DATA_TYPE_IBM_Float, new Bintype_IBMFloat(DATA_TYPE_IBM_Float)),
            new MFLDataType("IBMDouble"             , DATA_TYPE_IBM_Double, new Bintype_IBMFloat(DATA_TYPE_IBM_Double))
            
    };


    /**
     * This counter is only ever incremented, in addNewDataType. It sets both the next user code
     * and the upper end of the loop in getUserDefinedDataTypes.
     */
    private static int userDefinedTypeCount = 0;
    /**
     * HashMap is not synchronized itself. After class initialization it is only accessed inside
     * static synchronized methods.
     */
    private static HashMap typesMap = new HashMap();
    private static HashMap typeCodeMap = new HashMap();

    /**
     * Static initialization block to add builtin data types.
     */
    static {
        // Static initializers run in the order they appear in the source. The types table, the
        // counter and both maps are declared above this block, so they already exist when it runs;
        // moving the block above the map declarations would make it run while the maps are still
        // null. For example, "Smmddyy" is stored under that name and under Integer(55).
        for (int i = 0; i < types.length; i++) {
            typesMap.put(types[i].getTypeName(), types[i]) ;
            // put replaces any existing mapping, so if two table rows shared a name or a code, the
            // row listed later would win in that map.
            typeCodeMap.put(new Integer(types[i].getType()), types[i]) ;
        }
    }
}
