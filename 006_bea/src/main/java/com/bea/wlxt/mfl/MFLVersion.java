/*
 * Records which element names, attribute names and attribute values a format description may use
 * at each of five ordered versions, and answers those questions for one chosen version. The static
 * initializer loads three tables into sorted maps; each row holds an inclusive start and end
 * version, and value keys also include the row's start version, so one type can have several rows
 * whose flags differ. An instance holds only its current version and that version's index; range
 * checks use versionOK, while flag queries take the newest row starting at or before that version.
 * Static addNewDataType and removeDataType edit the shared value map for all instances.
 */
package com.bea.wlxt.mfl;

import com.bea.wlxt.bintype.Bintype;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Serializable with currVer and currVerIndex as the only per-instance state; the static tables and
 * maps are not written out with an instance, so a deserialized instance sees the maps of the
 * runtime that reads it, including whatever addNewDataType has registered there.
 */
public class MFLVersion implements Serializable {
	/**
	 * Element names serve both as table entries and as the first part of every map key; lookups
	 * match them exactly, case included, because the maps compare plain strings.
	 */
	public static final String MessageFormat = "MessageFormat";
	public static final String StructFormat = "StructFormat";
	public static final String StructFormatRef = "StructFormatRef";
	public static final String FieldFormat = "FieldFormat";
	public static final String FieldFormatRef = "FieldFormatRef";
	public static final String TagField = "TagField";
	public static final String LenField = "LenField";

	public static final String Comment = "!--";

	/**
	 * Attribute names form the second key part, so the constant's value, not the field name, is
	 * what gets matched: separatorAttr, for instance, is looked up as "delimSeparator".
	 * literalSeparator appears in no attribute row, so validAttribute gives false for it at every
	 * version.
	 */
	public static final String versionAttr = "version";
	public static final String nameAttr = "name";
	public static final String typeAttr = "type";
	public static final String lengthAttr = "length";
	public static final String cutoffAttr = "cutoff";
	public static final String delimAttr = "delim";
	public static final String delimRefAttr = "delimRef";
	public static final String sharedDelimAttr = "sharedDelim";
	public static final String optionalAttr = "optional";
	public static final String alternativeAttr = "alternative";
	public static final String basetypeAttr = "basetype";
	public static final String zonedbasetypeAttr = "zonedbasetype";
	public static final String codepageAttr = "codepage";
	public static final String repeatAttr = "repeat";
	public static final String repeatDelimAttr = "repeatDelim";
	public static final String repeatFieldAttr = "repeatField";
	public static final String valueAttr = "value";
	public static final String literalSeparator = "literalSeparator";
	public static final String sourceAttr = "source";
	public static final String accessModeAttr = "accessMode";
	public static final String controlNameAttr = "controlName";
	public static final String decimalPlacesAttr = "decimalPlaces";
	public static final String defaultValueAttr = "defaultValue";
	public static final String padAttr = "pad";
	public static final String padTypeAttr = "padType";
	public static final String dataDelimAttr = "dataDelim";
	public static final String separatorAttr = "delimSeparator";
	public static final String passLiteralAttr = "passLiteral";
	public static final String delimEscCharAttr = "delimEscChar";
	public static final String delimEscCharRefAttr = "delimEscCharRef";
	public static final String strlenInCharsAttr = "strlenInChars";
	public static final String trimLeadingAttr = "trimLeading";
	public static final String trimTrailingAttr = "trimTrailing";
	public static final String truncateFirstAttr = "truncateFirst";
	public static final String truncateAfterAttr = "truncateAfter";

	/**
	 * versionOK and isStructTagValid compare these strings with String.compareTo, while
	 * getAttrValue walks their array positions, so text order must match array order. It does:
	 * "2.01" sorts before "2.01.01" because it is a shorter prefix, and "2.01.01" before "2.02"
	 * because '1' precedes '2' at the fourth character. Any new version string has to keep that
	 * agreement.
	 */
	public static final String V1_00 = "1.00";
	public static final String V2_00 = "2.00";
	public static final String V2_01 = "2.01";
	public static final String V2_01_01 = "2.01.01";
	public static final String V2_02 = "2.02";

	/**
	 * Set on its own, while getRecentVersionString reads the array's last slot; both give "2.02"
	 * now, and adding a newer version means changing both to keep them equal.
	 */
	public static final String LATEST_VERSION = V2_02;

	/**
	 * Array order defines the version index: the default constructor takes slot 0,
	 * getRecentVersionString the last slot, and getAttrValue steps from the current slot down to
	 * 0.
	 */
	private static final String availVersions[] = new String[]{V1_00, V2_00, V2_01, V2_01_01, V2_02};

	/**
	 * Matches the value of the "Default" codepage row, which is listed from version 2.00 on.
	 */
	public static final String DEFAULT_CODEPAGE = "Default";

	/**
	 * Joins key parts, giving keys such as "FieldFormat^type^String^2.01"; the TreeMaps sort these
	 * as strings, and that is the iteration order seen by getValidValues, displayTypeToType and
	 * main.
	 */
	private static final String KeySep = "^";

	/**
	 * Starts at the oldest version, 1.00, where rows beginning at 2.00 or later, such as
	 * StructFormatRef or any codepage, are rejected.
	 */
	public MFLVersion() {
		currVer = availVersions[0];
		currVerIndex = 0;
	}

	/**
	 * An unknown string, null included (equals(null) is false, so getVersionIndex gives -1),
	 * silently yields version 1.00; a caller that needs to know whether the string was accepted
	 * can construct with no argument and check what setVersion returns.
	 */
	public MFLVersion(String inVer) {
		int newIndex = getVersionIndex(inVer);
		if (newIndex >= 0) {
			currVer = inVer;
			currVerIndex = newIndex;
		}
		else {
			currVer = availVersions[0];
			currVerIndex = 0;
		}
	}

	/**
	 * After a rejected constructor argument this returns "1.00", not the string that was passed
	 * in.
	 */
	public String getVersion() {
		return currVer;
	}

	/**
	 * Updates the string and its index together, so currVerIndex keeps pointing at currVer's slot;
	 * for an unknown string neither field changes and false is returned.
	 */
	public boolean setVersion(String newVer) {
		int newIndex = getVersionIndex(newVer);
		if (newIndex >= 0) {
			currVer = newVer;
			currVerIndex = newIndex;
			return true;
		}

		return false;
	}

	/**
	 * Returns a copy, so a caller editing the result cannot reorder the shared array that version
	 * indices and getAttrValue depend on.
	 */
	public static String[] getAvailVersions() {
		return availVersions.clone();
	}

	/**
	 * Reads the last array slot, currently "2.02".
	 */
	public static String getRecentVersionString() {
		return availVersions[availVersions.length - 1];
	}
	
	/**
	 * Builds a fresh instance on every call; the argument always comes from the array, so the
	 * constructor's fallback never applies.
	 */
	public static MFLVersion getRecentVersion() {
		return new MFLVersion(availVersions[availVersions.length - 1]);
	}

	/**
	 * One ValidElement row exists per name, so this is a single map hit followed by a range test:
	 * StructFormatRef gives false at 1.00 and true from 2.00, and any name without a row gives
	 * false.
	 */
	public boolean validElement(String elemName) {
		ValidElement marker = (ValidElement)validElementMap.get(ValidElement.buildKey(elemName));
		return ((null != marker) && versionOK(currVer, marker.elemStartVer, marker.elemEndVer));
	}

	/**
	 * The key is element, separator, attribute, and the row's range decides: FieldFormat with
	 * padType is true only at 2.02, FieldFormat with defaultValue from 2.01 on, and a pair with no
	 * row is false.
	 */
	public boolean validAttribute(String elem, String attr) {
		ValidAttribute marker = (ValidAttribute)validAttributeMap.get(ValidAttribute.buildKey(elem, attr));
		return ((null != marker) && versionOK(currVer, marker.attrStartVer, marker.attrEndVer));
	}

	/**
	 * Finds the newest row for the value whose start version is at or below the current one, then
	 * tests that row's own range. Cp037 at 2.02: no row starts at 2.02, 2.01.01 or 2.01, the 2.00
	 * row is found, but its range ends at 2.00, so false. The search stops at the first row found,
	 * so no older row for the same value is consulted.
	 */
	public boolean validAttrValue(String elem, String attr, String value) {
		ValidAttrValue marker = getAttrValue(elem, attr, value);
		return ((null != marker) && versionOK(currVer, marker.attrStartVer, marker.attrEndVer));
	}

	/**
	 * Shortcut that checks the type on the FieldFormat element.
	 */
	public boolean canBeDelimited(String type) {
		return canBeDelimited(FieldFormat, type);
	}
	
	/**
	 * Reads a flag from the row getAttrValue finds without a versionOK test on that row, so a type
	 * whose only row has ended still reports that row's flags. LenField and TagField rows carry no
	 * TypeExtendedInfo, so those elements give false here. Example: String at 2.00 finds its 2.00
	 * row, whose delimited flag is true.
	 */
	public boolean canBeDelimited(String elem, String type) {
		ValidAttrValue marker = getAttrValue(elem, typeAttr, type);
		if ((null != marker) && (marker.extendedInfo instanceof TypeExtendedInfo)) {
			TypeExtendedInfo info = (TypeExtendedInfo)marker.extendedInfo;
			return info.canBeDelimited;
		}
		return false;
	}
	
	/**
	 * Version-independent: compares the name with the names MFLDataType returns for the five codes
	 * listed, with no table lookup. type must not be null, since equals is called on it.
	 */
	public boolean isZonedType(String type) {
		if (type.equals(MFLDataType.getDataTypeName(8))
			|| type.equals(MFLDataType.getDataTypeName(7))
			|| type.equals(MFLDataType.getDataTypeName(97))
			|| type.equals(MFLDataType.getDataTypeName(96))
			|| type.equals(MFLDataType.getDataTypeName(98))) {
			return true;
		}
		return false;
	}
	
	/**
	 * Shortcut that checks the type on the FieldFormat element.
	 */
	public boolean isFixedSize(String type) {
		return isFixedSize(FieldFormat, type);
	}

	/**
	 * Same lookup as canBeDelimited. At 2.02, BigSwapEndian2 falls back to its 1.00 row, which
	 * ended at 1.00, yet true comes back because that range is not tested. An unknown type gives
	 * false, which makes isLengthValid and isLenFieldValid report true for it.
	 */
	public boolean isFixedSize(String elem, String type) {
		ValidAttrValue marker = getAttrValue(elem, typeAttr, type);
		if ((null != marker) && (marker.extendedInfo instanceof TypeExtendedInfo)) {
			TypeExtendedInfo info = (TypeExtendedInfo)marker.extendedInfo;
			return info.isFixedSize;
		}
		return false;
	}

	/**
	 * Shortcut that checks the type on the FieldFormat element.
	 */
	public boolean isDateType(String type) {
		return isDateType(FieldFormat, type);
	}
	
	/**
	 * True for the date and time rows, for example mmddyy, or JavaDate from 2.00; validBasetype
	 * and isBasetypeValid both rest on this flag.
	 */
	public boolean isDateType(String elem, String type) {
		ValidAttrValue marker = getAttrValue(elem, typeAttr, type);
		if ((null != marker) && (marker.extendedInfo instanceof TypeExtendedInfo)) {
			TypeExtendedInfo info = (TypeExtendedInfo)marker.extendedInfo;
			return info.isDateType;
		}
		return false;
	}

	/**
	 * Tests the FieldFormat repeat attribute, whose row runs from 2.00.
	 */
	public boolean canFieldsRepeat() {
		return validAttribute(FieldFormat, repeatAttr);
	}

	/**
	 * Range-checked, unlike the flag queries: BigSwapEndian2 is accepted only at 1.00.
	 */
	public boolean validFieldType(String type) {
		return validAttrValue(FieldFormat, typeAttr, type);
	}

	/**
	 * Two steps: the field type must carry the date flag, and then baseType must be a basetype
	 * value in range. Type Date with baseType Numeric gives true at every version, while type
	 * String gives false whatever the baseType.
	 */
	public boolean validBasetype(String type, String baseType) {
		if (isDateType(type)) {
			return validAttrValue(FieldFormat, basetypeAttr, baseType);
		}
		else {
			return false;
		}
	}
	/**
	 * Same pattern for zoned types: even when isZonedType accepts the type, the zonedbasetype
	 * values only start at 2.01.01, so earlier versions give false.
	 */
	public boolean validZonedBasetype(String type, String zonedbaseType) {
		if (isZonedType(type)) {
			return validAttrValue(FieldFormat, zonedbasetypeAttr, zonedbaseType);
		}
		else {
			return false;
		}
	}

	/**
	 * Empty before 2.01.01, when no zonedbasetype value row is in range.
	 */
	public String[] getValidZonedBaseTypes() {
		return getValidValues(FieldFormat, zonedbasetypeAttr);
	}

	/**
	 * Range-checked against the LenField type rows; TinyInt, for example, is accepted from 2.00
	 * on.
	 */
	public boolean validLenFieldType(String type) {
		return validAttrValue(LenField, typeAttr, type);
	}

	/**
	 * Range-checked against the TagField type rows, which are separate from the FieldFormat ones.
	 */
	public boolean validTagFieldType(String type) {
		return validAttrValue(TagField, typeAttr, type);
	}

	/**
	 * Returns type names, not display names, sorted as strings; at 2.02 the list also holds names
	 * registered through addNewDataType.
	 */
	public String[] getValidDataTypes() {
		return getValidValues(FieldFormat, typeAttr);
	}

	public String[] getValidLenFieldTypes() {
		return getValidValues(LenField, typeAttr);
	}

	public String[] getValidTagFieldTypes() {
		return getValidValues(TagField, typeAttr);
	}

	public String[] getValidBaseTypes() {
		return getValidValues(FieldFormat, basetypeAttr);
	}


	/**
	 * Each sorted codepage name gets " - " and its row's description appended, e.g. "UTF-8 -
	 * Eight-bit Unicode Transformation Format". getAttrValue always finds a row here, because
	 * getValidValues lists a name only when some row's range covers the current version, so a row
	 * starts at or below it. At 1.00 no codepage row is in range and the result is empty.
	 */
	public String[] getValidCodepages() {
		String[] codepages = getValidValues(FieldFormat, codepageAttr);

		// Rewrites slots of the array getValidValues just built for this call, so nothing shared
		// is changed.
		for (int i=0; i<codepages.length; ++i) {
			ValidAttrValue marker = getAttrValue(FieldFormat, codepageAttr, codepages[i]);
			// The cast relies on codepage rows carrying a String description rather than
			// TypeExtendedInfo, which every codepage row in the table does.
			codepages[i] = codepages[i] + " - " + (String)marker.extendedInfo;
		}
		return codepages;
	}


	/**
	 * Display form of a single codepage; a name with no row starting at or before the current
	 * version is returned unchanged.
	 */
	public String codepageToDisplayCodepage(String codepage) {
		ValidAttrValue marker = getAttrValue(FieldFormat, codepageAttr, codepage);
		if (null != marker) {
			codepage = codepage + " - " + (String)marker.extendedInfo;
		}
		return codepage;
	}
	
	/**
	 * Keeps the first whitespace-separated token, so "UTF-8 - Eight-bit Unicode Transformation
	 * Format" gives "UTF-8"; this works because no codepage name contains a space. A blank string
	 * makes nextToken throw NoSuchElementException.
	 */
	public String displayCodepageToCodepage(String displayCodepage) {
		StringTokenizer st = new StringTokenizer(displayCodepage);
		return st.nextToken();
	}

	/**
	 * Null when the type has no FieldFormat row starting at or before the current version; as with
	 * the flag queries, the row's end version is not tested.
	 */
	public String typeToDisplayType(String type) {
		ValidAttrValue marker = getAttrValue(FieldFormat, typeAttr, type);
		if ((null != marker) && (marker.extendedInfo instanceof TypeExtendedInfo)) {
			return ((TypeExtendedInfo)marker.extendedInfo).displayName;
		}
		return null;
	}

	/**
	 * Scans the whole value map and returns the first in-range FieldFormat type whose display name
	 * matches, so a shared display name resolves to the type whose key sorts first. "Time: hhmmss"
	 * belongs to both Time and hhmiss; "FieldFormat^type^Time^1.00" sorts before
	 * "FieldFormat^type^hhmiss^1.00" because 'T' precedes 'h', so Time is returned. No match gives
	 * null.
	 */
	public String displayTypeToType(String displayType) {
		Iterator i = validAttrValueMap.values().iterator();
		while (i.hasNext()) {
			ValidAttrValue v = (ValidAttrValue)i.next();
			// All five conditions must hold; the versionOK test drops rows out of range, so a type
			// whose rows have all ended, like BigSwapEndian2 after 1.00, is never returned.
			if ((v.elemName.equals(FieldFormat))
				&& (v.attrName.equals(typeAttr))
				&& (versionOK(currVer, v.attrStartVer, v.attrEndVer))
				&& (v.extendedInfo instanceof TypeExtendedInfo)
				&& (((TypeExtendedInfo)v.extendedInfo).displayName.equals(displayType))) {
					return v.attrValue;
				}
		}
		return null;
	}

	/**
	 * Slots follow the sorted tag type names, not the display names. At 1.00, BinaryHex is a tag
	 * type but its FieldFormat row starts at 2.00, so its slot is null.
	 */
	public String[] getValidDisplayTagTypes() {
		return toDisplayTypes(getValidTagFieldTypes());
	}

	
	/**
	 * Collects display names rather than type names, so the TreeSet both sorts them and merges
	 * rows that share one: String's several in-range rows give "String" once, and "Time: hhmmss"
	 * appears once for two types.
	 */
	public String[] getValidDisplayTypes() {
		Set  set = new TreeSet();
		Iterator i = validAttrValueMap.values().iterator();
		while (i.hasNext()) {
			ValidAttrValue v = (ValidAttrValue)i.next();
			if ((v.elemName.equals(FieldFormat))
				&& (v.attrName.equals(typeAttr))
				&& (versionOK(currVer, v.attrStartVer, v.attrEndVer))
				&& (v.extendedInfo instanceof TypeExtendedInfo)) {
				// Duplicate display names collapse here, so the result can be shorter than the
				// number of matching rows.
				set.add(((TypeExtendedInfo)v.extendedInfo).displayName);
			}
		}
		String ret[] = new String[set.size()];
		i = set.iterator();
		int n = 0;
		while (i.hasNext()) {
			ret[n++] = (String)i.next();
		}
		return ret;
	}

	/**
	 * Each LenField type in the table also has a FieldFormat row starting no later, so the
	 * built-in rows give no null slot; a name added by addNewDataType only as a length type would.
	 */
	public String[] getValidDisplayLenFieldTypes() {
		return toDisplayTypes(getValidLenFieldTypes());
	}

	/**
	 * Converts each type through the FieldFormat type table; a type with no FieldFormat entry at
	 * this version gives a null slot in the result.
	 */
	private String[] toDisplayTypes(String[] types) {
		// One output slot per input type, in the same order as the input.
		String[] displayTypes = new String[types.length];

		for (int i=0; i<types.length; i++) {
			displayTypes[i] = typeToDisplayType(types[i]);
		}

		return displayTypes;
	}

	
	/**
	 * Same answer as isZonedType, independent of version.
	 */
	public boolean isZonedBasetypeValid(String dataType) {  
		return isZonedType(dataType);
	}

	/**
	 * Also true for an unknown type, because isFixedSize returns false when no row is found.
	 */
	public boolean isLengthValid(String dataType) {
		return !isFixedSize(FieldFormat, dataType);
	}

	/**
	 * Same answer as canBeDelimited on FieldFormat.
	 */
	public boolean isDelimValid(String dataType) {
		return canBeDelimited(dataType);
	}
	
	/**
	 * Tests FieldFormat delimRef, whose row runs from 2.00.
	 */
	public boolean isFieldDelimRefValid() {
		return validAttribute(FieldFormat, delimRefAttr);
	}

	/**
	 * Tests StructFormat delimRef, whose row runs from 2.00.
	 */
	public boolean isStructDelimRefValid() {
		return validAttribute(StructFormat, delimRefAttr);
	}

	/**
	 * Tests StructFormat sharedDelim, whose row runs from 2.00.
	 */
	public boolean isStructSharedDelimValid() {
		return validAttribute(StructFormat, sharedDelimAttr);
	}
	
	/**
	 * Single digits carry a leading space, " 0" to " 9", so the string sort in getValidValues puts
	 * them before "10" to "16", since a space precedes '1'. Empty at 1.00, before these rows
	 * start.
	 */
	public String[] getValidDecimalPlaces() {
		return getValidValues(FieldFormat, decimalPlacesAttr);
	}

	/**
	 * Parses the last sorted value, "16" from 2.00 on. At 1.00 the list is empty and 0 is
	 * returned; a parse failure is caught and also gives 0.
	 */
	public int getMaxDecimalPlaces() {
		String s[] = getValidDecimalPlaces();
		try {
			// Guards the empty list before indexing its last slot.
			if ((null != s) && (s.length > 0)) {
				return Integer.parseInt(s[s.length - 1]);
			}
		}
		catch (Exception e) {}
		return 0;
	}

	/**
	 * Among the built-in rows this flag is set on Packed, UPacked and every zoned-decimal type.
	 */
	public boolean isDecimalPlacesValid(String dataType) {
		ValidAttrValue marker = getAttrValue(FieldFormat, typeAttr, dataType);
		if ((null != marker) && (marker.extendedInfo instanceof TypeExtendedInfo)) {
			TypeExtendedInfo info = (TypeExtendedInfo)marker.extendedInfo;
			return info.canHaveDecimalPlaces;
		}
		return false;
	}

	/**
	 * Set on the String, CString and Numeric rows from 2.00; the 1.00 String and Numeric rows
	 * leave it off, and no EBCDIC row sets it.
	 */
	public boolean isCodepageValid(String dataType) {
		ValidAttrValue marker = getAttrValue(FieldFormat, typeAttr, dataType);
		if ((null != marker) && (marker.extendedInfo instanceof TypeExtendedInfo)) {
			TypeExtendedInfo info = (TypeExtendedInfo)marker.extendedInfo;
			return info.isCodepageOK;
		}
		return false;
	}

	/**
	 * Among the built-in rows only Literal sets this flag.
	 */
	public boolean isValueValid(String dataType) {
		ValidAttrValue marker = getAttrValue(FieldFormat, typeAttr, dataType);
		if ((null != marker) && (marker.extendedInfo instanceof TypeExtendedInfo)) {
			TypeExtendedInfo info = (TypeExtendedInfo)marker.extendedInfo;
			return info.isValueOK;
		}
		return false;
	}

	/**
	 * Set on the String, CString, Numeric and EBCDIC rows starting at 2.01 or later; their older
	 * rows leave it off.
	 */
	public boolean isPadValid(String dataType) {
		ValidAttrValue marker = getAttrValue(FieldFormat, typeAttr, dataType);
		if ((null != marker) && (marker.extendedInfo instanceof TypeExtendedInfo)) {
			TypeExtendedInfo info = (TypeExtendedInfo)marker.extendedInfo;
			return info.canBePadded;
		}
		return false;
	}
	
	/**
	 * Set on the rows starting at 2.01.01 or later for String, CString, Numeric, EBCDIC, the
	 * packed and zoned-decimal types and Filler; no Binary or BinaryHex row sets it.
	 */
	public boolean isDataDelimValid(String dataType) {
		ValidAttrValue marker = getAttrValue(FieldFormat, typeAttr, dataType);
		if ((null != marker) && (marker.extendedInfo instanceof TypeExtendedInfo)) {
			TypeExtendedInfo info = (TypeExtendedInfo)marker.extendedInfo;
			return info.canBeDataDelimited;
		}
		return false;
	}
	
	/**
	 * Set on the same rows as the data-delimiter flag, and also on the 2.01.01 rows of Binary and
	 * BinaryHex.
	 */
	public boolean isDelimSeparatorValid(String dataType) {
		ValidAttrValue marker = getAttrValue(FieldFormat, typeAttr, dataType);
		if ((null != marker) && (marker.extendedInfo instanceof TypeExtendedInfo)) {
			TypeExtendedInfo info = (TypeExtendedInfo)marker.extendedInfo;
			return info.isDelimSeparatorOK;
		}
		return false;
	}
	
	/**
	 * Among the built-in rows only Literal's row starting at 2.01.01 sets it, so Literal at 2.00
	 * or 2.01 gives false.
	 */
	public boolean isPassLiteralValid(String dataType) {
		ValidAttrValue marker = getAttrValue(FieldFormat, typeAttr, dataType);
		if ((null != marker) && (marker.extendedInfo instanceof TypeExtendedInfo)) {
			TypeExtendedInfo info = (TypeExtendedInfo)marker.extendedInfo;
			return info.isPassLiteralOK;
		}
		return false;
	}
	
	/**
	 * Reads the same canBePadded flag as isPadValid, so the two agree for every type, although the
	 * padType attribute row itself only exists at 2.02.
	 */
	public boolean isPadTypeValid(String dataType) {
		ValidAttrValue marker = getAttrValue(FieldFormat, typeAttr, dataType);
		if ((null != marker) && (marker.extendedInfo instanceof TypeExtendedInfo)) {
			TypeExtendedInfo info = (TypeExtendedInfo)marker.extendedInfo;
			return info.canBePadded;
		}
		System.out.println("val is"+marker+" val.extendedInfo is"+(null == marker ? null : marker.extendedInfo));
		return false;
	}
	
	/**
	 * Only the rows starting at 2.02 for String, CString, Numeric and EBCDIC set this flag, so
	 * those types give false at every earlier version.
	 */
	public boolean isTruncateValid(String dataType) {
		ValidAttrValue marker = getAttrValue(FieldFormat, typeAttr, dataType);
		System.out.println("canme to is truncate valid");
		if ((null != marker) && (marker.extendedInfo instanceof TypeExtendedInfo)) {
			TypeExtendedInfo info = (TypeExtendedInfo)marker.extendedInfo;
			return info.canBeTruncated;
		}
		System.out.println("val is"+marker+" val.extendedInfo is"+(null == marker ? null : marker.extendedInfo));
		return false;
	}
	
	
	/**
	 * Set on the same rows as the pad flag.
	 */
	public boolean isTrimValid(String dataType) {
		ValidAttrValue marker = getAttrValue(FieldFormat, typeAttr, dataType);
		if ((null != marker) && (marker.extendedInfo instanceof TypeExtendedInfo)) {
			TypeExtendedInfo info = (TypeExtendedInfo)marker.extendedInfo;
			return info.canBeTrimmed;
		}
		return false;
	}
	
	/**
	 * Literal and Filler are refused by name before any version test; every other string, even one
	 * with no type row, depends only on FieldFormat defaultValue being in range, which it is from
	 * 2.01.
	 */
	public boolean isDefaultValueValid(String dataType) {
		// Calls equals on the literals, so a null dataType falls through to the version test
		// instead of throwing.
		if (("Literal".equals(dataType))
				|| ("Filler".equals(dataType))) {
				return false;
		}
		
		return validAttribute(FieldFormat, defaultValueAttr);
	}

	/**
	 * Same answer as isDateType on FieldFormat.
	 */
	public boolean isBasetypeValid(String dataType) {
		return isDateType(dataType);
	}

	/**
	 * Set on some date rows, for example mmddyy and Smmddyy, but not on mmddyyyy or yymmdd.
	 */
	public boolean isCutoffValid(String dataType) {
		ValidAttrValue marker = getAttrValue(FieldFormat, typeAttr, dataType);
		if ((null != marker) && (marker.extendedInfo instanceof TypeExtendedInfo)) {
			TypeExtendedInfo info = (TypeExtendedInfo)marker.extendedInfo;
			return info.isCutoffRequired;
		}
		return false;
	}

	/**
	 * String comparison against "2.01": "2.01", "2.01.01" and "2.02" give true, "1.00" and "2.00"
	 * false.
	 */
	public boolean isStructTagValid() {
		return (currVer.compareTo(V2_01) >= 0);
	}


	/**
	 * Same rule as isLengthValid.
	 */
	public boolean isLenFieldValid(String dataType) {
		return !isFixedSize(FieldFormat, dataType);
	}
	/**
	 * Accepts every type at every version.
	 */
	public boolean isTagFieldValid(String dataType) {
		return true;
	}
	
	/**
	 * Visits every row of the value map, so the cost grows with the whole table; a value with
	 * several in-range rows is kept once by the TreeSet and the result is sorted as strings.
	 * String at 2.01: the 1.00 and 2.00 rows end too early, the 2.01 row matches, the 2.01.01 and
	 * 2.02 rows start too late, giving one "String". Rows whose range has ended, like
	 * BigSwapEndian2 after 1.00, drop out.
	 */
	public String[] getValidValues(String elem, String attr) {
		Collection set = new TreeSet();
		Iterator i = validAttrValueMap.values().iterator();
		while (i.hasNext()) {
			ValidAttrValue v = (ValidAttrValue)i.next();
			if ((v.elemName.equals(elem))
				&& (v.attrName.equals(attr))
				&& (versionOK(currVer, v.attrStartVer, v.attrEndVer))) {
				set.add(v.attrValue);
			}
		}
		// Copies the set in ascending string order; an empty set gives a zero-length array, never
		// null.
		String ret[] = new String[set.size()];
		i = set.iterator();
		int n = 0;
		while (i.hasNext()) {
			ret[n++] = (String)i.next();
		}
		return ret;
	}

	/**
	 * A static synchronized method, so it holds the class lock against removeDataType. Every row
	 * added starts and ends at 2.02, so the name is usable only by instances at 2.02, where
	 * getAttrValue probes the 2.02 key first. Only the FieldFormat row carries flags, copied from
	 * the Bintype in the constructor's argument order, with the display name prefixed "User
	 * Defined: ". A name that already has a 2.02 row under the same element, such as String, has
	 * that row replaced, because the key is identical.
	 */
	public static synchronized void addNewDataType(String name, Bintype binType) {
		// add name to mfl data types
		if (binType.canBeFieldType()) {
			ValidAttrValue val = new ValidAttrValue(FieldFormat, typeAttr, name, V2_02, V2_02,
				new TypeExtendedInfo(binType.canBeDelimited(), binType.canBeDataDelimited(), binType.canBeDelimSeparator(), binType.canBePassLiteral(), binType.isFixedSize(), binType.isDateType(), binType.isCodepageOK(), binType.isValueOK(),
						binType.isCutoffRequired(), binType.canHaveDecimalPlaces(), 
						binType.canBePadded(), binType.canBeTrimmed(), binType.canBeTruncated(), "User Defined: "+binType.getDisplayName()));
			validAttrValueMap.put(val.getKey(), val);
		}
		
		if (binType.canBeLenFieldType()) {
			ValidAttrValue val = new ValidAttrValue(LenField, typeAttr, name, V2_02, V2_02, null);
			validAttrValueMap.put(val.getKey(), val);
		}
		
		if (binType.canBeTagFieldType()) {
			ValidAttrValue val = new ValidAttrValue(TagField, typeAttr, name, V2_02, V2_02, null);
			validAttrValueMap.put(val.getKey(), val);
		}
	}
	
	/**
	 * Removal is by key alone: element, attribute, name and start version 2.02. All three possible
	 * rows for the name are removed whatever capabilities it was registered with, and for a
	 * built-in name such as String the built-in row starting at 2.02 is removed too.
	 */
	public static synchronized void removeDataType(String name) {
		String disName="";
		try{
			// When MFLDataType throws MFLException, the catch below uses the plain name in place
			// of the Bintype's display name.
			Bintype bt=MFLDataType.getBintype(name);
			 disName=bt.getDisplayName();
		} catch (MFLException e){
			disName=name;
		}
		// The flags passed here do not enter the key, so this matches the row added earlier
		// whatever flags that row carried.
		ValidAttrValue val = new ValidAttrValue(FieldFormat, typeAttr, name, V2_02, V2_02,
		    new TypeExtendedInfo(false, false, false, false, false, false, false, false, false, false,
		        false, false, false, "User Defined: "+disName));
		validAttrValueMap.remove(val.getKey());
		
		// LenField and TagField rows are removed even if the name never had them; TreeMap.remove
		// on an absent key leaves the map unchanged.
		val = new ValidAttrValue(LenField, typeAttr, name, V2_02, V2_02, null);
		validAttrValueMap.remove(val.getKey());

		val = new ValidAttrValue(TagField, typeAttr, name, V2_02, V2_02, null);
		validAttrValueMap.remove(val.getKey());
	}

	/**
	 * Linear search for an exact match; returns -1 for an unknown string and for null.
	 */
	private static int getVersionIndex(String vers) {
		for (int i = 0; i < availVersions.length; ++i) {
			if (availVersions[i].equals(vers))
				return i;
		}
		return -1;
	}
	// Looks up the entry starting at the current version and falling back to older versions.
	private ValidAttrValue getAttrValue(String elem, String attr, String val) {
		ValidAttrValue v = null;
		// Literal at 2.00 starts at index 1, finds no "FieldFormat^type^Literal^2.00" key, then
		// takes the 1.00 row at index 0. String at 2.01.01 stops at once on its 2.01.01 row.
		// JavaDate at 1.00 finds nothing and null comes back. A row whose start version is not in
		// availVersions could never be reached this way.
		for (int i = currVerIndex; (null == v) && (i >= 0); --i) {
			v = (ValidAttrValue)validAttrValueMap.get(ValidAttrValue.buildKey(elem, attr, val, availVersions[i]));
		}
		return v;
	}

	/**
	 * One row per element name with an inclusive version range; the key is the bare name, so
	 * validElement looks rows up by name alone.
	 */
	private static class ValidElement {
		String elemName;
		String elemStartVer;
		String elemEndVer;
		ValidElement(String name,
							String verStart,
							String verEnd) {
		  elemName = name;
		  elemStartVer = verStart;
		  elemEndVer = verEnd;
		}
		String getKey() {
			return buildKey(elemName);
		}
		static String buildKey(String name) {
			return name;
		}
	}
	/**
	 * Every element stays valid through 2.02; the two Ref elements start at 2.00, the others at
	 * 1.00.
	 */
	private static ValidElement validElements[] = new ValidElement[] {
		new ValidElement(MessageFormat, V1_00, V2_02),
		new ValidElement(StructFormat, V1_00, V2_02),
		new ValidElement(FieldFormat, V1_00, V2_02),
		new ValidElement(TagField, V1_00, V2_02),
		new ValidElement(LenField, V1_00, V2_02),
		new ValidElement(StructFormatRef, V2_00, V2_02),
		new ValidElement(FieldFormatRef, V2_00, V2_02),
	};
	/**
	 * Created by its own initializer, which runs before the static block that fills it, since that
	 * block comes last in the class.
	 */
	private static Map validElementMap = new TreeMap();

	/**
	 * One row per element-and-attribute pair; the key joins the two names with KeySep, so a second
	 * row for the same pair would replace the first when the map is built.
	 */
	private static class ValidAttribute {
		String elemName;
		String attrName;
		String attrStartVer;
		String attrEndVer;
		ValidAttribute(String elem,
								String attr,
								String verStart,
								String verEnd) {
			elemName = elem;
			attrName = attr;
			attrStartVer = verStart;
			attrEndVer = verEnd;
		}
		String getKey() {
			return buildKey(elemName, attrName);
		}
		static String buildKey(String elem, String attr) {
			return elem + KeySep + attr;
		}
	}
	/**
	 * validAttribute accepts an attribute only through a row here, so a new attribute or a later
	 * end version must be added to this table.
	 */
	private static ValidAttribute validAttributes[] = new ValidAttribute[] {
		new ValidAttribute(MessageFormat, versionAttr, V2_00, V2_02),
		new ValidAttribute(StructFormat, nameAttr, V1_00, V2_02),
		new ValidAttribute(StructFormat, repeatAttr, V1_00, V2_02),
		new ValidAttribute(StructFormat, repeatFieldAttr, V1_00, V2_02),
		new ValidAttribute(StructFormat, repeatDelimAttr, V1_00, V2_02),
		new ValidAttribute(StructFormat, delimRefAttr, V2_00, V2_02),
		new ValidAttribute(StructFormat, sharedDelimAttr, V2_00, V2_02),
		new ValidAttribute(StructFormat, delimAttr, V1_00, V2_02),
		new ValidAttribute(StructFormat, alternativeAttr, V1_00, V2_02),
		new ValidAttribute(StructFormat, optionalAttr, V1_00, V2_02),
		new ValidAttribute(StructFormat, dataDelimAttr, V2_01_01, V2_02),
		new ValidAttribute(StructFormatRef, nameAttr, V2_00, V2_02),
		new ValidAttribute(StructFormatRef, repeatAttr, V2_00, V2_02),
		new ValidAttribute(StructFormatRef, repeatFieldAttr, V2_00, V2_02),
		new ValidAttribute(StructFormatRef, repeatDelimAttr, V2_00, V2_02),
		new ValidAttribute(StructFormatRef, optionalAttr, V2_00, V2_02),
		new ValidAttribute(FieldFormat, nameAttr, V1_00, V2_02),
		new ValidAttribute(FieldFormat, typeAttr, V1_00, V2_02),
		new ValidAttribute(FieldFormat, basetypeAttr, V1_00, V2_02),
		new ValidAttribute(FieldFormat, cutoffAttr, V1_00, V2_02),
		new ValidAttribute(FieldFormat, lengthAttr, V1_00, V2_02),
		new ValidAttribute(FieldFormat, delimRefAttr, V2_00, V2_02),
		new ValidAttribute(FieldFormat, delimAttr, V1_00, V2_02),
		new ValidAttribute(FieldFormat, valueAttr, V1_00, V2_02),
		new ValidAttribute(FieldFormat, optionalAttr, V1_00, V2_02),
		new ValidAttribute(FieldFormat, accessModeAttr, V1_00, V2_02),
		new ValidAttribute(FieldFormat, controlNameAttr, V1_00, V2_02),
		new ValidAttribute(FieldFormat, sourceAttr, V1_00, V2_02),
		new ValidAttribute(FieldFormat, codepageAttr, V2_00, V2_02),
		new ValidAttribute(FieldFormat, repeatAttr, V2_00, V2_02),
		new ValidAttribute(FieldFormat, repeatFieldAttr, V2_00, V2_02),
		new ValidAttribute(FieldFormat, repeatDelimAttr, V2_00, V2_02),
		new ValidAttribute(FieldFormat, decimalPlacesAttr, V2_00, V2_02),
		new ValidAttribute(FieldFormat, defaultValueAttr, V2_01, V2_02),
		new ValidAttribute(FieldFormat, padAttr, V2_01, V2_02),
		new ValidAttribute(FieldFormat, trimLeadingAttr, V2_01, V2_02),
		new ValidAttribute(FieldFormat, trimTrailingAttr, V2_01, V2_02),
		new ValidAttribute(FieldFormat, padTypeAttr, V2_02, V2_02),
		new ValidAttribute(FieldFormat, truncateFirstAttr, V2_02, V2_02),
		new ValidAttribute(FieldFormat, truncateAfterAttr, V2_02, V2_02),
		new ValidAttribute(FieldFormat, dataDelimAttr, V2_01_01, V2_02),
		new ValidAttribute(FieldFormat, separatorAttr, V2_01_01, V2_02),
		new ValidAttribute(FieldFormat, passLiteralAttr, V2_01_01, V2_02),
		new ValidAttribute(FieldFormat, zonedbasetypeAttr, V2_01_01, V2_02),
		new ValidAttribute(FieldFormat, delimEscCharAttr, V2_02, V2_02),
		new ValidAttribute(FieldFormat, delimEscCharRefAttr, V2_02, V2_02),
		new ValidAttribute(FieldFormat, strlenInCharsAttr, V2_02, V2_02),
		new ValidAttribute(FieldFormatRef, nameAttr, V2_00, V2_02),
		new ValidAttribute(FieldFormatRef, optionalAttr, V2_00, V2_02),
		new ValidAttribute(FieldFormatRef, repeatAttr, V2_00, V2_02),
		new ValidAttribute(FieldFormatRef, repeatFieldAttr, V2_00, V2_02),
		new ValidAttribute(FieldFormatRef, repeatDelimAttr, V2_00, V2_02),
		new ValidAttribute(TagField, typeAttr, V1_00, V2_02),
		new ValidAttribute(TagField, valueAttr, V1_00, V2_02),
		new ValidAttribute(LenField, typeAttr, V1_00, V2_02),
		new ValidAttribute(LenField, lengthAttr, V1_00, V2_02),
		new ValidAttribute(LenField, delimAttr, V2_00, V2_02),
	};
	/**
	 * Created and filled in the static initializer, which runs after this table's initializer
	 * because it appears later in the class.
	 */
	private static Map validAttributeMap;

	/**
	 * Capability flags for FieldFormat type rows, read by the can and is query methods and copied
	 * from a Bintype in addNewDataType. The fields are declared in a different order from the
	 * constructor parameters, so table rows must be read against the constructor.
	 */
	private static class TypeExtendedInfo {
		boolean canBeDelimited;
		boolean isFixedSize;
		boolean isDateType;
		boolean isCodepageOK;
		boolean isValueOK;
		boolean isCutoffRequired;
		boolean canHaveDecimalPlaces;
		boolean canBePadded;
		boolean canBeTrimmed;
		boolean canBeTruncated;
		/**
		 * Every row supplies a non-null display name, which displayTypeToType needs because it
		 * calls equals on it.
		 */
		String displayName;
		boolean canBeDataDelimited;
		boolean isDelimSeparatorOK;
		boolean isPassLiteralOK;

		/**
		 * Argument order: delimited, data-delimited, delimiter separator, pass literal, fixed
		 * size, date, codepage, value, cutoff, decimal places, pad, trim, truncate, display name.
		 * Read that way, the mmddyy row sets fixed size, date and cutoff, and leaves everything
		 * else false.
		 */
		TypeExtendedInfo(boolean delim, boolean dataDelimited, boolean delimSeparatorOK, boolean passLiteralOK, boolean fixed, boolean isdate, boolean codepage, boolean valueok, boolean cutoff, boolean decimalPlaces, boolean pad, boolean trim,  boolean truncated, String name) {
			canBeDelimited = delim;
			canBeDataDelimited = dataDelimited;
			isDelimSeparatorOK = delimSeparatorOK;
			isPassLiteralOK = passLiteralOK;
			isFixedSize = fixed;
			isDateType = isdate;
			isCodepageOK = codepage;
			isValueOK = valueok;
			isCutoffRequired = cutoff;
			canHaveDecimalPlaces = decimalPlaces;
			canBePadded = pad;
			canBeTrimmed = trim;
			canBeTruncated = truncated;
			displayName = name;
		}
	}
	
	/**
	 * One permitted value of one attribute on one element over a version range. extendedInfo holds
	 * a TypeExtendedInfo for FieldFormat type rows, a description String for codepage rows, and
	 * null elsewhere; callers test or cast it according to the attribute they looked up.
	 */
	private static class ValidAttrValue {
		String elemName;
		String attrName;
		String attrValue;
		String attrStartVer;
		String attrEndVer;
		Object extendedInfo;
		ValidAttrValue(	String elem,
										String attr,
										String value,
										String verStart,
										String verEnd,
										Object info) {
			elemName = elem;
			attrName = attr;
			attrValue = value;
			attrStartVer = verStart;
			attrEndVer = verEnd;
			extendedInfo = info;
		}
		/**
		 * Includes the start version but not the end, so rows for the same value coexist when they
		 * start at different versions, and getAttrValue can probe them one version at a time.
		 */
		String getKey() {
			return buildKey(elemName, attrName, attrValue, attrStartVer);
		}
		/**
		 * buildKey("FieldFormat", "type", "String", "2.01") gives "FieldFormat^type^String^2.01".
		 */
		static String buildKey(String elem, String attr, String value, String vers) {
			return elem + KeySep + attr + KeySep + value + KeySep + vers;
		}
	}
	/**
	 * getAttrValue returns a single newest row per type without merging, so each later row
	 * restates the full flag set: String's 2.02 row repeats every 2.01.01 flag and adds truncate.
	 * Older rows whose end stays at 2.02 still pass the range tests in getValidValues and
	 * displayTypeToType. Two rows sharing element, attribute, value and start version would
	 * collide, the later one winning when the map is built.
	 */
	private static ValidAttrValue validAttrValues[] = new ValidAttrValue[] {
		// StructFormat

		new ValidAttrValue(StructFormat, alternativeAttr, "y", V1_00, V2_02, null),
		new ValidAttrValue(StructFormat, alternativeAttr, "n", V1_00, V2_02, null),
		new ValidAttrValue(StructFormat, alternativeAttr, "true", V1_00, V2_02, null),
		new ValidAttrValue(StructFormat, alternativeAttr, "false", V1_00, V2_02, null),
		new ValidAttrValue(StructFormat, alternativeAttr, "yes", V1_00, V2_02, null),
		new ValidAttrValue(StructFormat, alternativeAttr, "no", V1_00, V2_02, null),

		new ValidAttrValue(StructFormat, optionalAttr, "y", V1_00, V2_02, null),
		new ValidAttrValue(StructFormat, optionalAttr, "n", V1_00, V2_02, null),
		new ValidAttrValue(StructFormat, optionalAttr, "true", V1_00, V2_02, null),
		new ValidAttrValue(StructFormat, optionalAttr, "false", V1_00, V2_02, null),
		new ValidAttrValue(StructFormat, optionalAttr, "yes", V1_00, V2_02, null),
		new ValidAttrValue(StructFormat, optionalAttr, "no", V1_00, V2_02, null),

		// StructFormatRef
		new ValidAttrValue(StructFormatRef, optionalAttr, "y", V2_00, V2_02, null),
		new ValidAttrValue(StructFormatRef, optionalAttr, "n", V2_00, V2_02, null),
		new ValidAttrValue(StructFormatRef, optionalAttr, "true", V2_00, V2_02, null),
		new ValidAttrValue(StructFormatRef, optionalAttr, "false", V2_00, V2_02, null),
		new ValidAttrValue(StructFormatRef, optionalAttr, "yes", V2_00, V2_02, null),
		new ValidAttrValue(StructFormatRef, optionalAttr, "no", V2_00, V2_02, null),

		// FieldFormat type

		new ValidAttrValue(FieldFormat, typeAttr, "Literal", V1_00, V2_02, new TypeExtendedInfo(false, false, false, false,  true, false, false, true, false, false, false,	false, false, "Literal")),
		new ValidAttrValue(FieldFormat, typeAttr, "Literal", V2_01_01, V2_02, new TypeExtendedInfo(false, false, false, true, true, false, false, true, false, false, false, false, false, "Literal")),
		
		new ValidAttrValue(FieldFormat, typeAttr, "String", V1_00, V1_00, new TypeExtendedInfo(true, false, false, false, false, false, false, false, false, false, false, false, false, "String")),
		new ValidAttrValue(FieldFormat, typeAttr, "String", V2_00, V2_00, new TypeExtendedInfo(true, false, false, false, false, false, true, false, false, false, false, false, false, "String")),
		new ValidAttrValue(FieldFormat, typeAttr, "String", V2_01, V2_02, new TypeExtendedInfo(true, false, false, false, false, false, true, false, false, false, true, true, false, "String")),
		new ValidAttrValue(FieldFormat, typeAttr, "String", V2_01_01, V2_02, new TypeExtendedInfo(true, true, true, false, false, false, true, false, false, false, true, true, false, "String")),
		new ValidAttrValue(FieldFormat, typeAttr, "String", V2_02, V2_02, new TypeExtendedInfo(true, true, true, false, false, false, true, false, false, false, true, true, true, "String")),

		new ValidAttrValue(FieldFormat, typeAttr, "CString", V2_00, V2_00, new TypeExtendedInfo(true, false, false, false, false, false, true, false, false, false, false, false, false, "String: NUL terminated")),
		new ValidAttrValue(FieldFormat, typeAttr, "CString", V2_01, V2_02, new TypeExtendedInfo(true, false, false, false, false, false, true, false, false, false, true, true, false, "String: NUL terminated")),
		new ValidAttrValue(FieldFormat, typeAttr, "CString", V2_01_01, V2_02, new TypeExtendedInfo(true, true, true, false, false, false, true, false, false, false, true, true, false, "String: NUL terminated")),
		new ValidAttrValue(FieldFormat, typeAttr, "CString", V2_02, V2_02,
				new TypeExtendedInfo(true, true, true, false, false, false, true, false, false, false, true, true, true, "String: NUL terminated")),

		new ValidAttrValue(FieldFormat, typeAttr, "Numeric", V1_00, V1_00, new TypeExtendedInfo(true, false, false, false, false, false, false, false, false, false, false, false, false, "Numeric")),
		new ValidAttrValue(FieldFormat, typeAttr, "Numeric", V2_00, V2_00, new TypeExtendedInfo(true, false, false, false, false, false, true, false, false, false, false, false, false, "Numeric")),
		new ValidAttrValue(FieldFormat, typeAttr, "Numeric", V2_01, V2_02, new TypeExtendedInfo(true, false, false, false, false, false, true, false, false, false, true, true, false, "Numeric")),
		new ValidAttrValue(FieldFormat, typeAttr, "Numeric", V2_01_01, V2_02, new TypeExtendedInfo(true, true, true, false, false, false, true, false, false, false, true, true, false, "Numeric")),
		new ValidAttrValue(FieldFormat, typeAttr, "Numeric", V2_02, V2_02, new TypeExtendedInfo(true, true, true, false, false, false, true, false, false, false, true, true, true, "Numeric")),

		new ValidAttrValue(FieldFormat, typeAttr, "Binary", V1_00, V2_02, new TypeExtendedInfo(true, false, false, false, false, false, false, false, false, false, false, false, false, "Binary (Base64 encoding)")),
		new ValidAttrValue(FieldFormat, typeAttr, "Binary", V2_01_01, V2_02, new TypeExtendedInfo(true, false, true, false, false, false, false, false, false, false, false, false, false, "Binary (Base64 encoding)")),
		new ValidAttrValue(FieldFormat, typeAttr, "BinaryHex", V2_00, V2_02, new TypeExtendedInfo(true, false, false, false, false, false, false, false, false, false, false, false, false, "Binary (HEX encoding)")),
		new ValidAttrValue(FieldFormat, typeAttr, "BinaryHex", V2_01_01, V2_02, new TypeExtendedInfo(true, false, true, false, false, false, false, false, false, false, false, false, false, "Binary (HEX encoding)")),
		new ValidAttrValue(FieldFormat, typeAttr, "EBCDIC", V1_00, V2_00, new TypeExtendedInfo(true, false, false, false, false, false, false, false, false, false, false, false, false, "EBCDIC (Code Page 037)")),
		new ValidAttrValue(FieldFormat, typeAttr, "EBCDIC", V2_01, V2_02, new TypeExtendedInfo(true, false, false, false, false, false, false, false, false, false, true, true, false, "EBCDIC (Code Page 037)")),
		new ValidAttrValue(FieldFormat, typeAttr, "EBCDIC", V2_01_01, V2_02, new TypeExtendedInfo(true, true, true, false, false, false, false, false, false, false, true, true, false, "EBCDIC (Code Page 037)")),
		new ValidAttrValue(FieldFormat, typeAttr, "EBCDIC", V2_02, V2_02, new TypeExtendedInfo(true, true, true, false, false, false, false, false, false, false, true, true, true, "EBCDIC (Code Page 037)")),

		new ValidAttrValue(FieldFormat, typeAttr, "Packed", V1_00, V2_02, new TypeExtendedInfo(true, false, false, false, false, false, false, false, false, true, false, false, false, "Packed Decimal: Signed")),
		new ValidAttrValue(FieldFormat, typeAttr, "Packed", V2_01_01, V2_02, new TypeExtendedInfo(true, true, true, false, false, false, false, false, false, true, false, false, false, "Packed Decimal: Signed")),
		new ValidAttrValue(FieldFormat, typeAttr, "UPacked", V1_00, V2_02, new TypeExtendedInfo(true, false, false, false, false, false, false, false, false, true, false, false, false, "Packed Decimal: Unsigned")),
		new ValidAttrValue(FieldFormat, typeAttr, "UPacked", V2_01_01, V2_02, new TypeExtendedInfo(true, true, true, false, false, false, false, false, false, true, false, false, false, "Packed Decimal: Unsigned")),
		new ValidAttrValue(FieldFormat, typeAttr, "ZonedDecimal", V1_00, V2_02, new TypeExtendedInfo(true, false, false, false, false, false, false, false, false, true, false, false, false, "Zoned Decimal: Signed")),
		new ValidAttrValue(FieldFormat, typeAttr, "ZonedDecimal", V2_01_01, V2_02, new TypeExtendedInfo(true, true, true, false, false, false, false, false, false, true, false, false, false, "Zoned Decimal: Signed")),

		new ValidAttrValue(FieldFormat, typeAttr, "UZonedDecimal", V1_00, V2_02, new TypeExtendedInfo(true, false, false, false, false, false, false, false, false, true, false, false, false, "Zoned Decimal: Unsigned")),
		new ValidAttrValue(FieldFormat, typeAttr, "UZonedDecimal", V2_01_01, V2_02, new TypeExtendedInfo(true, true, true, false, false, false, false, false, false, true, false, false, false, "Zoned Decimal: Unsigned")),

		new ValidAttrValue(FieldFormat, typeAttr, "BigEndian2", V1_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, false, false, false, false, false, false, false, false, "Integer: Signed, 2 byte, Big-Endian")),
		new ValidAttrValue(FieldFormat, typeAttr, "BigEndian4", V1_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, false, false, false, false, false, false, false, false, "Integer: Signed, 4 byte, Big-Endian")),
		new ValidAttrValue(FieldFormat, typeAttr, "UBigEndian2", V1_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, false, false, false, false, false, false, false, false, "Integer: Unsigned, 2 byte, Big-Endian")),
		new ValidAttrValue(FieldFormat, typeAttr, "UBigEndian4", V1_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, false, false, false, false, false, false, false, false, "Integer: Unsigned, 4 byte, Big-Endian")),
		new ValidAttrValue(FieldFormat, typeAttr, "LittleEndian2", V1_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, false, false, false, false, false, false, false, false, "Integer: Signed, 2 byte, Little-Endian")),
		new ValidAttrValue(FieldFormat, typeAttr, "LittleEndian4", V1_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, false, false, false, false, false, false, false, false, "Integer: Signed, 4 byte, Little-Endian")),
		new ValidAttrValue(FieldFormat, typeAttr, "ULittleEndian2", V1_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, false, false, false, false, false, false, false, false, "Integer: Unsigned, 2 byte, Little-Endian")),
		new ValidAttrValue(FieldFormat, typeAttr, "ULittleEndian4", V1_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, false, false, false, false, false, false, false, false, "Integer: Unsigned, 4 byte, Little-Endian")),

		new ValidAttrValue(FieldFormat, typeAttr, "BigSwapEndian2", V1_00, V1_00, new TypeExtendedInfo(false, false, false, false, true, false, false, false, false, false, false, false, false, "Integer: Signed, 2 byte, Big-Endian Swapped")),
		new ValidAttrValue(FieldFormat, typeAttr, "BigSwapEndian4", V1_00, V1_00, new TypeExtendedInfo(false, false, false, false, true, false, false, false, false, false, false, false, false, "Integer: Signed, 4 byte, Big-Endian Swapped")),
		new ValidAttrValue(FieldFormat, typeAttr, "UBigSwapEndian2", V1_00, V1_00, new TypeExtendedInfo(false, false, false, false, true, false, false, false, false, false, false, false, false, "Integer: Unsigned, 2 byte, Big-Endian Swapped")),
		new ValidAttrValue(FieldFormat, typeAttr, "UBigSwapEndian4", V1_00, V1_00, new TypeExtendedInfo(false, false, false, false, true, false, false, false, false, false, false, false, false, "Integer: Unsigned, 4 byte, Big-Endian Swapped")),
		new ValidAttrValue(FieldFormat, typeAttr, "LittleSwapEndian2", V1_00, V1_00, new TypeExtendedInfo(false, false, false, false, true, false, false, false, false, false, false, false, false, "Integer: Signed, 2 byte, Little-Endian Swapped")),
		new ValidAttrValue(FieldFormat, typeAttr, "LittleSwapEndian4", V1_00, V1_00, new TypeExtendedInfo(false, false, false, false, true, false, false, false, false, false, false, false, false, "Integer: Signed, 4 byte, Little-Endian Swapped")),
		new ValidAttrValue(FieldFormat, typeAttr, "ULittleSwapEndian2", V1_00, V1_00, new TypeExtendedInfo(false, false, false, false, true, false, false, false, false, false, false, false, false, "Integer: Unsigned, 2 byte, Little-Endian Swapped")),
		new ValidAttrValue(FieldFormat, typeAttr, "ULittleSwapEndian4", V1_00, V1_00, new TypeExtendedInfo(false, false, false, false, true, false, false, false, false, false, false, false, false, "Integer: Unsigned, 4 byte, Little-Endian Swapped")),

		new ValidAttrValue(FieldFormat, typeAttr, "JavaDate", V2_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, true, false, false, false, false, false, false, false, "Date: Wed Nov 15 10:55:37 CST 2000")),

		new ValidAttrValue(FieldFormat, typeAttr, "DateTime", V1_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, true, false, false, false, false, false, false, false, "DateTime: YYYYMMDDhhmmss")),
		new ValidAttrValue(FieldFormat, typeAttr, "Time", V1_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, true, false, false, false, false, false, false, false, "Time: hhmmss")),
		new ValidAttrValue(FieldFormat, typeAttr, "Date", V1_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, true, false, false, false, false, false, false, false, "Date: YYYYMMDD")),
		new ValidAttrValue(FieldFormat, typeAttr, "mmddyy", V1_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, true, false, false, true, false, false, false, false, "Date: MMDDYY")),
		new ValidAttrValue(FieldFormat, typeAttr, "mmddyyyy", V1_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, true, false, false, false, false, false, false, false, "Date: MMDDYYYY")),
		new ValidAttrValue(FieldFormat, typeAttr, "mmddyyhhmi", V1_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, true, false, false, true, false, false, false, false, "DateTime: MMDDYYhhmm")),
		new ValidAttrValue(FieldFormat, typeAttr, "mmddyyhhmiss", V1_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, true, false, false, true, false, false, false, false, "DateTime: MMDDYY hhmmss")),
		new ValidAttrValue(FieldFormat, typeAttr, "Smmddyy", V1_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, true, false, false, true, false, false, false, false, "Date: MM/DD/YY")),
		new ValidAttrValue(FieldFormat, typeAttr, "Smmddyyyy", V1_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, true, false, false, false, false, false, false, false, "Date: MM/DD/YYYY")),
		new ValidAttrValue(FieldFormat, typeAttr, "SCmmddyyhhmi", V1_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, true, false, false, true, false, false, false, false, "DateTime: MM/DD/YY hh:mm")),
		new ValidAttrValue(FieldFormat, typeAttr, "SCmmddyyhhmipm", V1_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, true, false, false, true, false, false, false, false, "DateTime: MM/DD/YY hh:mi AM")),
		new ValidAttrValue(FieldFormat, typeAttr, "SCmmddyyhhmiss", V1_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, true, false, false, true, false, false, false, false, "DateTime: MM/DD/YY hh:mm:ss")),
		new ValidAttrValue(FieldFormat, typeAttr, "SCmmddyyhhmisspm", V1_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, true, false, false, true, false, false, false, false, "DateTime: MM/DD/YY hh:mm:ss AM")),
		new ValidAttrValue(FieldFormat, typeAttr, "ddmonyy", V1_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, true, false, false, true, false, false, false, false, "Date: DDMMMYY")),
		new ValidAttrValue(FieldFormat, typeAttr, "ddmonyyyy", V1_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, true, false, false, false, false, false, false, false, "Date: DDMMMYYYY")),
		new ValidAttrValue(FieldFormat, typeAttr, "Sddmmyy", V1_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, true, false, false, true, false, false, false, false, "Date: DD/MM/YY")),
		new ValidAttrValue(FieldFormat, typeAttr, "Sddmmyyyy", V1_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, true, false, false, false, false, false, false, false, "Date: DD/MM/YYYY")),
		new ValidAttrValue(FieldFormat, typeAttr, "SCddmmyyhhmi", V1_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, true, false, false, true, false, false, false, false, "DateTime: DD/MM/YY hh:mm")),
		new ValidAttrValue(FieldFormat, typeAttr, "SCddmmyyhhmipm", V1_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, true, false, false, true, false, false, false, false, "DateTime: DD/MM/YY hh:mm AM")),
		new ValidAttrValue(FieldFormat, typeAttr, "SCddmmyyhhmiss", V1_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, true, false, false, true, false, false, false, false, "DateTime: DD/MM/YY hh:mm:ss")),
		new ValidAttrValue(FieldFormat, typeAttr, "SCddmmyyhhmisspm", V1_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, true, false, false, true, false, false, false, false, "DateTime: DD/MM/YY hh:mm:ss AM")),
		new ValidAttrValue(FieldFormat, typeAttr, "Dddmonyy", V1_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, true, false, false, true, false, false, false, false, "Date: DD-MMM-YY")),
		new ValidAttrValue(FieldFormat, typeAttr, "Dddmonyyyy", V1_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, true, false, false, false, false, false, false, false, "Date: DD-MMM-YYYY")),
		new ValidAttrValue(FieldFormat, typeAttr, "Dmonyy", V1_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, true, false, false, true, false, false, false, false, "Date: MMM-YY")),
		new ValidAttrValue(FieldFormat, typeAttr, "Dmonyyyy", V1_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, true, false, false, false, false, false, false, false, "Date: MMM-YYYY")),
		new ValidAttrValue(FieldFormat, typeAttr, "monyy", V1_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, true, false, false, true, false, false, false, false, "Date: MMMYY")),
		new ValidAttrValue(FieldFormat, typeAttr, "monyyyy", V1_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, true, false, false, false, false, false, false, false, "Date: MMMYYYY")),
		new ValidAttrValue(FieldFormat, typeAttr, "monddyyyy", V1_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, true, false, false, false, false, false, false, false, "Date: MMMDDYYYY")),

		new ValidAttrValue(FieldFormat, typeAttr, "yymmdd", V1_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, true, false, false, false, false, false, false, false, "Date: YYMMDD")),
		new ValidAttrValue(FieldFormat, typeAttr, "Syymmdd", V1_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, true, false, false, false, false, false, false, false, "Date: YY/MM/DD")),
		new ValidAttrValue(FieldFormat, typeAttr, "Dyymmdd", V1_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, true, false, false, false, false, false, false, false, "Date: YY-MM-DD")),
		new ValidAttrValue(FieldFormat, typeAttr, "Syyyymmdd", V1_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, true, false, false, false, false, false, false, false, "Date: YYYY/MM/DD")),
		new ValidAttrValue(FieldFormat, typeAttr, "Dyyyymmdd", V1_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, true, false, false, false, false, false, false, false, "Date: YYYY-MM-DD")),
		new ValidAttrValue(FieldFormat, typeAttr, "hhmiss", V1_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, true, false, false, false, false, false, false, false, "Time: hhmmss")),

		new ValidAttrValue(FieldFormat, typeAttr, "Chhmipm", V1_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, true, false, false, false, false, false, false, false, "Time: hh:mm AM")),
		new ValidAttrValue(FieldFormat, typeAttr, "Chhmi", V1_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, true, false, false, false, false, false, false, false, "Time: hh:mm")),
		new ValidAttrValue(FieldFormat, typeAttr, "Chhmisspm", V1_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, true, false, false, false, false, false, false, false, "Time: hh:mm:ss AM")),
		new ValidAttrValue(FieldFormat, typeAttr, "Chhmiss", V1_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, true, false, false, false, false, false, false, false, "Time: hh:mm:ss")),

		new ValidAttrValue(FieldFormat, typeAttr, "TinyInt", V2_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, false, false, false, false, false, false, false, false, "Integer: Signed, 1 byte")),
		new ValidAttrValue(FieldFormat, typeAttr, "UTinyInt", V2_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, false, false, false, false, false, false, false, false, "Integer: Unsigned, 1 byte")),

		new ValidAttrValue(FieldFormat, typeAttr, "LittleEndian8", V2_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, false, false, false, false, false, false, false, false, "Integer: Signed, 8 bytes, Little-Endian")),
		new ValidAttrValue(FieldFormat, typeAttr, "BigEndian8", V2_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, false, false, false, false, false, false, false, false, "Integer: Signed, 8 bytes, Big-Endian")),
		new ValidAttrValue(FieldFormat, typeAttr, "ULittleEndian8", V2_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, false, false, false, false, false, false, false, false, "Integer: Unsigned, 8 bytes, Little-Endian")),
		new ValidAttrValue(FieldFormat, typeAttr, "UBigEndian8", V2_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, false, false, false, false, false, false, false, false, "Integer: Unsigned, 8 bytes, Big-Endian")),


		new ValidAttrValue(FieldFormat, typeAttr, "BigEndianFloat", V2_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, false, false, false, false, false, false, false, false, "FloatingPoint: 4 bytes, Big-Endian")),
		new ValidAttrValue(FieldFormat, typeAttr, "LittleEndianFloat", V2_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, false, false, false, false, false, false, false, false, "FloatingPoint, 4 bytes, Little-Endian")),
		new ValidAttrValue(FieldFormat, typeAttr, "BigEndianDouble", V2_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, false, false, false, false, false, false, false, false, "FloatingPoint: 8 bytes, Big-Endian")),
		new ValidAttrValue(FieldFormat, typeAttr, "LittleEndianDouble", V2_00, V2_02, new TypeExtendedInfo(false, false, false, false, true, false, false, false, false, false, false, false, false, "FloatingPoint: 8 bytes, Little-Endian")),
		
		
		new ValidAttrValue(FieldFormat, typeAttr, "ZonedDecimalLeadingSign", V2_00, V2_02, new TypeExtendedInfo(true, false, false, false, false, false, false, false, false, true, false, false, false, "Zoned Decimal: Leading sign")),
		new ValidAttrValue(FieldFormat, typeAttr, "ZonedDecimalLeadingSign", V2_01_01, V2_02, new TypeExtendedInfo(true, true, true, false, false, false, false, false, false, true, false, false, false, "Zoned Decimal: Leading sign")),
		new ValidAttrValue(FieldFormat, typeAttr, "ZonedDecimalLeadingSepSign", V2_00, V2_02, new TypeExtendedInfo(true, false, false, false, false, false, false, false, false, true, false, false, false, "Zoned Decimal: Leading separate sign")),
		new ValidAttrValue(FieldFormat, typeAttr, "ZonedDecimalLeadingSepSign", V2_01_01, V2_02, new TypeExtendedInfo(true, true, true, false, false, false, false, false, false, true, false, false, false, "Zoned Decimal: Leading separate sign")),
		new ValidAttrValue(FieldFormat, typeAttr, "ZonedDecimalTrailingSepSign", V2_00, V2_02, new TypeExtendedInfo(true, false, false, false, false, false, false, false, false, true, false, false, false, "Zoned Decimal: Trailing separate sign")),
		new ValidAttrValue(FieldFormat, typeAttr, "ZonedDecimalTrailingSepSign", V2_01_01, V2_02, new TypeExtendedInfo(true, true, true, false, false, false, false, false, false, true, false, false, false, "Zoned Decimal: Trailing separate sign")),
		
		new ValidAttrValue(FieldFormat, typeAttr, "Filler", V2_00, V2_02, new TypeExtendedInfo(true, false, false, false, false, false, false, false, false, false, false, false, false, "Filler")),
		new ValidAttrValue(FieldFormat, typeAttr, "Filler", V2_01_01, V2_02, new TypeExtendedInfo(true, true, true, false, false, false, false, false, false, false, false, false, false, "Filler")),

		new ValidAttrValue(FieldFormat, typeAttr, "IBMFloat", V2_01, V2_02, new TypeExtendedInfo(false, false, false, false, true, false, false, false, false, false, false, false, false, "FloatingPoint: IBM 4 byte float (COMP-1)")),
		new ValidAttrValue(FieldFormat, typeAttr, "IBMDouble", V2_01, V2_02, new TypeExtendedInfo(false, false, false, false, true, false, false, false, false, false, false, false, false, "FloatingPoint: IBM 8 byte float (COMP-2)")),
				

		// FieldFormat basetype

		new ValidAttrValue(FieldFormat, basetypeAttr, "String", V1_00, V2_02, null),
		new ValidAttrValue(FieldFormat, basetypeAttr, "Numeric", V1_00, V2_02, null),
		new ValidAttrValue(FieldFormat, basetypeAttr, "EBCDIC", V1_00, V2_02, null),

		// FieldFormat zonedbasetype

		new ValidAttrValue(FieldFormat, zonedbasetypeAttr, "String", V2_01_01, V2_02, null),
		new ValidAttrValue(FieldFormat, zonedbasetypeAttr, "EBCDIC", V2_01_01, V2_02, null),

		// FieldFormat optionalAttr
		new ValidAttrValue(FieldFormat, optionalAttr, "y", V1_00, V2_02, null),
		new ValidAttrValue(FieldFormat, optionalAttr, "n", V1_00, V2_02, null),
		new ValidAttrValue(FieldFormat, optionalAttr, "true", V1_00, V2_02, null),
		new ValidAttrValue(FieldFormat, optionalAttr, "false", V1_00, V2_02, null),
		new ValidAttrValue(FieldFormat, optionalAttr, "yes", V1_00, V2_02, null),
		new ValidAttrValue(FieldFormat, optionalAttr, "no", V1_00, V2_02, null),

		// FieldFormat accessModeAttr
		new ValidAttrValue(FieldFormat, accessModeAttr, "Normal", V1_00, V2_02, null),
		new ValidAttrValue(FieldFormat, accessModeAttr, "Current", V1_00, V2_02, null),
		new ValidAttrValue(FieldFormat, accessModeAttr, "Next", V1_00, V2_02, null),
		new ValidAttrValue(FieldFormat, accessModeAttr, "Controlling", V1_00, V2_02, null),
		new ValidAttrValue(FieldFormat, accessModeAttr, "Relative", V1_00, V2_02, null),
		new ValidAttrValue(FieldFormat, accessModeAttr, "Increment", V1_00, V2_02, null),

		// FieldFormat codepageAttr

		new ValidAttrValue(FieldFormat, codepageAttr, "Default", V2_00, V2_02, new String("Codepage of the run-time platform")),
		new ValidAttrValue(FieldFormat, codepageAttr, "US-ASCII", V2_00, V2_02, new String("American Standard Code for Information Interchange")),
		new ValidAttrValue(FieldFormat, codepageAttr, "windows-1252", V2_00, V2_02, new String("Windows Latin-1")),
		new ValidAttrValue(FieldFormat, codepageAttr, "ISO8859_1", V2_00, V2_02, new String("ISO 8859-1, Latin alphabet No. 1")),
		new ValidAttrValue(FieldFormat, codepageAttr, "UnicodeBig", V2_00, V2_02, new String("Sixteen-bit Unicode Transformation Format, big-endian")),
		new ValidAttrValue(FieldFormat, codepageAttr, "UnicodeLittle", V2_00, V2_02, new String("Sixteen-bit Unicode Transformation Format, little-endian")),
		new ValidAttrValue(FieldFormat, codepageAttr, "UnicodeBigUnmarked", V2_02, V2_02, new String("Sixteen-bit Unicode Transformation Format, big-endian, without byte order mark")),
		new ValidAttrValue(FieldFormat, codepageAttr, "UnicodeLittleUnmarked", V2_02, V2_02, new String("Sixteen-bit Unicode Transformation Format, little-endian, without byte order mark")),
		new ValidAttrValue(FieldFormat, codepageAttr, "UTF-8", V2_00, V2_02, new String("Eight-bit Unicode Transformation Format")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Big5", V2_00, V2_02, new String("Big5, Traditional Chinese")),
		new ValidAttrValue(FieldFormat, codepageAttr, "IBM037", V2_00, V2_02, new String("USA, Canada (Bilingual, French), Netherlands, Portugal,")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp037", V2_00, V2_00, new String("USA, Canada (Bilingual, French), Netherlands, Portugal,")),
		new ValidAttrValue(FieldFormat, codepageAttr, "IBM273", V2_00, V2_02, new String("IBM Austria, Germany")),
		new ValidAttrValue(FieldFormat, codepageAttr, "IBM277", V2_00, V2_02, new String("IBM Denmark, Norway")),
		new ValidAttrValue(FieldFormat, codepageAttr, "IBM278", V2_00, V2_02, new String("IBM Finland, Sweden")),
		new ValidAttrValue(FieldFormat, codepageAttr, "IBM280", V2_00, V2_02, new String("IBM Italy")),
		new ValidAttrValue(FieldFormat, codepageAttr, "IBM284", V2_00, V2_02, new String("IBM Catalan/Spain, Spanish Latin America")),
		new ValidAttrValue(FieldFormat, codepageAttr, "IBM285", V2_00, V2_02, new String("IBM United Kingdom, Ireland")),
		new ValidAttrValue(FieldFormat, codepageAttr, "IBM297", V2_00, V2_02, new String("IBM France")),
		new ValidAttrValue(FieldFormat, codepageAttr, "IBM420", V2_00, V2_02, new String("IBM Arabic")),
		new ValidAttrValue(FieldFormat, codepageAttr, "IBM424", V2_00, V2_02, new String("IBM Hebrew")),
		new ValidAttrValue(FieldFormat, codepageAttr, "IBM437", V2_00, V2_02, new String("MS-DOS United States, Australia, New Zealand, South")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp500", V2_00,V2_02, new String("EBCDIC 500V1")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp737", V2_00, V2_02, new String("PC Greek")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp775", V2_00, V2_02, new String("PC Baltic")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp838", V2_00, V2_02, new String("IBM Thailand extended SBCS")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp850", V2_00, V2_02, new String("MS-DOS Latin-1")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp852", V2_00, V2_02, new String("MS-DOS Latin-2")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp855", V2_00, V2_02, new String("IBM Cyrillic")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp856", V2_00, V2_02, new String("IBM Hebrew")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp857", V2_00, V2_02, new String("IBM Turkish")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp858", V2_00, V2_02, new String("Variant of Cp850 with Euro character")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp860", V2_00, V2_02, new String("MS-DOS Portuguese")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp861", V2_00, V2_02, new String("MS-DOS Icelandic")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp862", V2_00, V2_02, new String("PC Hebrew")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp863", V2_00, V2_02, new String("MS-DOS Canadian French")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp864", V2_00, V2_02, new String("PC Arabic")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp865", V2_00, V2_02, new String("MS-DOS Nordic")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp866", V2_00, V2_02, new String("MS-DOS Russian")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp868", V2_00, V2_02, new String("MS-DOS Pakistan")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp869", V2_00, V2_02, new String("IBM Modern Greek")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp870", V2_00, V2_02, new String("IBM Multilingual Latin-2")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp871", V2_00, V2_02, new String("IBM Iceland")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp874", V2_00, V2_02, new String("IBM Thai")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp875", V2_00, V2_02, new String("IBM Greek")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp918", V2_00, V2_02, new String("IBM Pakistan (Urdu)")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp921", V2_00, V2_02, new String("IBM Latvia, Lithuania (AIX, DOS)")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp922", V2_00, V2_02, new String("IBM Estonia (AIX, DOS)")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp930", V2_00, V2_02, new String("Japanese Katakana-Kanji mixed with 4370 UDC, superset of")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp933", V2_00, V2_02, new String("Korean Mixed with 1880 UDC, superset of 5029")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp935", V2_00, V2_02, new String("Simplified Chinese Host mixed with 1880 UDC, superset of")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp937", V2_00, V2_02, new String("Traditional Chinese Host miexed with 6204 UDC, superset")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp939", V2_00, V2_02, new String("Japanese Latin Kanji mixed with 4370 UDC, superset of")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp942", V2_00, V2_02, new String("IBM OS/2 Japanese, superset of Cp932")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp942C", V2_00, V2_02, new String("Variant of Cp942")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp943", V2_00, V2_02, new String("IBM OS/2 Japanese, superset of Cp932 and Shift_JIS")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp943C", V2_00, V2_02, new String("Variant of Cp943")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp948", V2_00, V2_02, new String("OS/2 Chinese (Taiwan) superset of 938")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp949", V2_00, V2_02, new String("PC Korean")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp949C", V2_00, V2_02, new String("Variant of Cp949")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp950", V2_00, V2_02, new String("PC Chinese (Hong Kong, Taiwan)")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp964", V2_00, V2_02, new String("AIX Chinese (Taiwan)")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp970", V2_00, V2_02, new String("AIX Korean")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp1006", V2_00, V2_02, new String("IBM AIX Pakistan (Urdu)")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp1025", V2_00, V2_02, new String("IBM Multilingual Cyrillic: Bulgaria, Bosnia,")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp1026", V2_00, V2_02, new String("IBM Latin-5, Turkey")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp1046", V2_00, V2_02, new String("IBM Arabic - Windows")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp1097", V2_00, V2_02, new String("IBM Iran (Farsi)/Persian")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp1098", V2_00, V2_02, new String("IBM Iran (Farsi)/Persian (PC)")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp1112", V2_00, V2_02, new String("IBM Latvia, Lithuania")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp1122", V2_00, V2_02, new String("IBM Estonia")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp1123", V2_00, V2_02, new String("IBM Ukraine")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp1124", V2_00, V2_02, new String("IBM AIX Ukraine")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp1140", V2_00, V2_02, new String("Variant of Cp037 with Euro character")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp1141", V2_00, V2_02, new String("Variant of Cp273 with Euro character")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp1142", V2_00, V2_02, new String("Variant of Cp277 with Euro character")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp1143", V2_00, V2_02, new String("Variant of Cp278 with Euro character")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp1144", V2_00, V2_02, new String("Variant of Cp280 with Euro character")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp1145", V2_00, V2_02, new String("Variant of Cp284 with Euro character")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp1146", V2_00, V2_02, new String("Variant of Cp285 with Euro character")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp1147", V2_00, V2_02, new String("Variant of Cp297 with Euro character")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp1148", V2_00, V2_02, new String("Variant of Cp500 with Euro character")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp1149", V2_00, V2_02, new String("Variant of Cp871 with Euro character")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp1250", V2_00, V2_02, new String("Windows Eastern European")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp1251", V2_00, V2_02, new String("Windows Cyrillic")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp1253", V2_00, V2_02, new String("Windows Greek")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp1254", V2_00, V2_02, new String("Windows Turkish")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp1255", V2_00, V2_02, new String("Windows Hebrew")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp1256", V2_00, V2_02, new String("Windows Arabic")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp1257", V2_00, V2_02, new String("Windows Baltic")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp1258", V2_00, V2_02, new String("Windows Vietnamese")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp1381", V2_00, V2_02, new String("IBM OS/2, DOS People's Republic of China (PRC)")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp1383", V2_00, V2_02, new String("IBM AIX People's Republic of China (PRC)")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Cp33722", V2_00, V2_02, new String("IBM-eucJP - Japanese (superset of 5050)")),
		new ValidAttrValue(FieldFormat, codepageAttr, "EUC_CN", V2_00, V2_02, new String("GB2312, EUC encoding, Simplified Chinese")),
		new ValidAttrValue(FieldFormat, codepageAttr, "GB18030", V2_00, V2_02, new String("GB18030, Chinese Unicode standard, Simplified Chinese")),
		new ValidAttrValue(FieldFormat, codepageAttr, "EUC-JP", V2_00, V2_02, new String("JIS X 0201, 0208, 0212, EUC encoding, Japanese")),
		new ValidAttrValue(FieldFormat, codepageAttr, "EUC_KR", V2_00, V2_02, new String("KS C 5601, EUC encoding, Korean")),
		new ValidAttrValue(FieldFormat, codepageAttr, "EUC_TW", V2_00, V2_02, new String("CNS11643 (Plane 1-3), EUC encoding, Traditional Chinese")),
		new ValidAttrValue(FieldFormat, codepageAttr, "GBK", V2_00, V2_02, new String("GBK, Simplified Chinese")),
		new ValidAttrValue(FieldFormat, codepageAttr, "ISO2022CN", V2_00, V2_02, new String("ISO 2022 CN, Chinese (conversion to Unicode only)")),
		new ValidAttrValue(FieldFormat, codepageAttr, "ISO2022CN_CNS", V2_00, V2_02, new String("CNS 11643 in ISO 2022 CN form, Traditional Chinese")),
		new ValidAttrValue(FieldFormat, codepageAttr, "ISO2022CN_GB", V2_00, V2_02, new String("GB 2312 in ISO 2022 CN form, Simplified Chinese")),
		new ValidAttrValue(FieldFormat, codepageAttr, "ISO2022JP", V2_00, V2_02, new String("JIS X 0201, 0208 in ISO 2022 form, Japanese")),
		new ValidAttrValue(FieldFormat, codepageAttr, "ISO2022KR", V2_00, V2_02, new String("ISO 2022 KR, Korean")),
		new ValidAttrValue(FieldFormat, codepageAttr, "ISO8859_2", V2_00, V2_02, new String("ISO 8859-2, Latin alphabet No. 2")),
		new ValidAttrValue(FieldFormat, codepageAttr, "ISO8859_3", V2_00, V2_02, new String("ISO 8859-3, Latin alphabet No. 3")),
		new ValidAttrValue(FieldFormat, codepageAttr, "ISO8859_4", V2_00, V2_02, new String("ISO 8859-4, Latin alphabet No. 4")),
		new ValidAttrValue(FieldFormat, codepageAttr, "ISO8859_5", V2_00, V2_02, new String("ISO 8859-5, Latin/Cyrillic alphabet")),
		new ValidAttrValue(FieldFormat, codepageAttr, "ISO8859_6", V2_00, V2_02, new String("ISO 8859-6, Latin/Arabic alphabet")),
		new ValidAttrValue(FieldFormat, codepageAttr, "ISO8859_7", V2_00, V2_02, new String("ISO 8859-7, Latin/Greek alphabet")),
		new ValidAttrValue(FieldFormat, codepageAttr, "ISO8859_8", V2_00, V2_02, new String("ISO 8859-8, Latin/Hebrew alphabet")),
		new ValidAttrValue(FieldFormat, codepageAttr, "ISO8859_9", V2_00, V2_02, new String("ISO 8859-9, Latin alphabet No. 5")),
		new ValidAttrValue(FieldFormat, codepageAttr, "ISO8859_15_FDIS", V2_00, V2_02, new String("ISO 8859-15, Latin alphabet No. 9")),
		new ValidAttrValue(FieldFormat, codepageAttr, "JIS0201", V2_00, V2_02, new String("JIS X 0201, Japanese")),
		new ValidAttrValue(FieldFormat, codepageAttr, "JIS0208", V2_00, V2_02, new String("JIS X 0208, Japanese")),
		new ValidAttrValue(FieldFormat, codepageAttr, "JIS0212", V2_00, V2_02, new String("JIS X 0212, Japanese")),
		new ValidAttrValue(FieldFormat, codepageAttr, "JISAutoDetect", V2_00, V2_02, new String("Detects and converts from Shift_JIS, EUC-JP, ISO 2022 JP")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Johab", V2_00, V2_02, new String("Johab, Korean")),
		new ValidAttrValue(FieldFormat, codepageAttr, "KOI8_R", V2_00, V2_02, new String("KOI8-R, Russian")),
		new ValidAttrValue(FieldFormat, codepageAttr, "MS874", V2_00, V2_02, new String("Windows Thai")),
		new ValidAttrValue(FieldFormat, codepageAttr, "MS_Kanji", V2_00, V2_02, new String("MS932 Windows Japanese")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Windows-31J", V2_00, V2_02, new String("MS932 Windows Japanese")),
		new ValidAttrValue(FieldFormat, codepageAttr, "MS936", V2_00, V2_02, new String("Windows Simplified Chinese")),
		new ValidAttrValue(FieldFormat, codepageAttr, "MS949", V2_00, V2_02, new String("Windows Korean")),
		new ValidAttrValue(FieldFormat, codepageAttr, "MS950", V2_00, V2_02, new String("Windows Traditional Chinese")),
		new ValidAttrValue(FieldFormat, codepageAttr, "MacArabic", V2_00, V2_02, new String("Macintosh Arabic")),
		new ValidAttrValue(FieldFormat, codepageAttr, "MacCentralEurope", V2_00, V2_02, new String("Macintosh Latin-2")),
		new ValidAttrValue(FieldFormat, codepageAttr, "MacCroatian", V2_00, V2_02, new String("Macintosh Croatian")),
		new ValidAttrValue(FieldFormat, codepageAttr, "MacCyrillic", V2_00, V2_02, new String("Macintosh Cyrillic")),
		new ValidAttrValue(FieldFormat, codepageAttr, "MacDingbat", V2_00, V2_02, new String("Macintosh Dingbat")),
		new ValidAttrValue(FieldFormat, codepageAttr, "MacGreek", V2_00, V2_02, new String("Macintosh Greek")),
		new ValidAttrValue(FieldFormat, codepageAttr, "MacHebrew", V2_00, V2_02, new String("Macintosh Hebrew")),
		new ValidAttrValue(FieldFormat, codepageAttr, "MacIceland", V2_00, V2_02, new String("Macintosh Iceland")),
		new ValidAttrValue(FieldFormat, codepageAttr, "MacRoman", V2_00, V2_02, new String("Macintosh Roman")),
		new ValidAttrValue(FieldFormat, codepageAttr, "MacRomania", V2_00, V2_02, new String("Macintosh Romania")),
		new ValidAttrValue(FieldFormat, codepageAttr, "MacSymbol", V2_00, V2_02, new String("Macintosh Symbol")),
		new ValidAttrValue(FieldFormat, codepageAttr, "MacThai", V2_00, V2_02, new String("Macintosh Thai")),
		new ValidAttrValue(FieldFormat, codepageAttr, "MacTurkish", V2_00, V2_02, new String("Macintosh Turkish")),
		new ValidAttrValue(FieldFormat, codepageAttr, "MacUkraine", V2_00, V2_02, new String("Macintosh Ukraine")),
		new ValidAttrValue(FieldFormat, codepageAttr, "SJIS", V2_00, V2_02, new String("Shift_JIS, Japanese")),
		new ValidAttrValue(FieldFormat, codepageAttr, "Shift_JIS", V2_00, V2_02, new String("Shift_JIS, Japanese")),
		new ValidAttrValue(FieldFormat, codepageAttr, "TIS620", V2_00, V2_02, new String("TIS620, Thai")),
		new ValidAttrValue(FieldFormat, codepageAttr, "X-UserDefinedEncoding1", V2_00, V2_02, new String("X-UserDefinedEncoding1, User's Encoding 1")),
		new ValidAttrValue(FieldFormat, codepageAttr, "X-UserDefinedEncoding2", V2_00, V2_02, new String("X-UserDefinedEncoding2, User's Encoding 2")),
		new ValidAttrValue(FieldFormat, codepageAttr, "X-UserDefinedEncoding3", V2_00, V2_02, new String("X-UserDefinedEncoding3, User's Encoding 3")),
		new ValidAttrValue(FieldFormat, codepageAttr, "X-UserDefinedEncoding4", V2_00, V2_02, new String("X-UserDefinedEncoding4, User's Encoding 4")),
		new ValidAttrValue(FieldFormat, codepageAttr, "X-UserDefinedEncoding5", V2_00, V2_02, new String("X-UserDefinedEncoding5, User's Encoding 5")),
		new ValidAttrValue(FieldFormat, codepageAttr, "X-UserDefinedEncoding6", V2_00, V2_02, new String("X-UserDefinedEncoding6, User's Encoding 6")),
		new ValidAttrValue(FieldFormat, codepageAttr, "X-UserDefinedEncoding7", V2_00, V2_02, new String("X-UserDefinedEncoding7, User's Encoding 7")),
		new ValidAttrValue(FieldFormat, codepageAttr, "X-UserDefinedEncoding8", V2_00, V2_02, new String("X-UserDefinedEncoding8, User's Encoding 8")),
		new ValidAttrValue(FieldFormat, codepageAttr, "X-UserDefinedEncoding9", V2_00, V2_02, new String("X-UserDefinedEncoding9, User's Encoding 9")),
		new ValidAttrValue(FieldFormat, codepageAttr, "X-UserDefinedEncoding10", V2_00, V2_02, new String("X-UserDefinedEncoding10, User's Encoding 10")),
		new ValidAttrValue(FieldFormat, codepageAttr, "X-UserDefinedEncoding11", V2_00, V2_02, new String("X-UserDefinedEncoding11, User's Encoding 11")),
		new ValidAttrValue(FieldFormat, codepageAttr, "X-UserDefinedEncoding12", V2_00, V2_02, new String("X-UserDefinedEncoding12, User's Encoding 12")),

		// FieldFormat decimalPlacesAttr

		new ValidAttrValue(FieldFormat, decimalPlacesAttr, " 0", V2_00, V2_02, null),
		new ValidAttrValue(FieldFormat, decimalPlacesAttr, " 1", V2_00, V2_02, null),
		new ValidAttrValue(FieldFormat, decimalPlacesAttr, " 2", V2_00, V2_02, null),
		new ValidAttrValue(FieldFormat, decimalPlacesAttr, " 3", V2_00, V2_02, null),
		new ValidAttrValue(FieldFormat, decimalPlacesAttr, " 4", V2_00, V2_02, null),
		new ValidAttrValue(FieldFormat, decimalPlacesAttr, " 5", V2_00, V2_02, null),
		new ValidAttrValue(FieldFormat, decimalPlacesAttr, " 6", V2_00, V2_02, null),
		new ValidAttrValue(FieldFormat, decimalPlacesAttr, " 7", V2_00, V2_02, null),
		new ValidAttrValue(FieldFormat, decimalPlacesAttr, " 8", V2_00, V2_02, null),
		new ValidAttrValue(FieldFormat, decimalPlacesAttr, " 9", V2_00, V2_02, null),
		new ValidAttrValue(FieldFormat, decimalPlacesAttr, "10", V2_00, V2_02, null),
		new ValidAttrValue(FieldFormat, decimalPlacesAttr, "11", V2_00, V2_02, null),
		new ValidAttrValue(FieldFormat, decimalPlacesAttr, "12", V2_00, V2_02, null),
		new ValidAttrValue(FieldFormat, decimalPlacesAttr, "13", V2_00, V2_02, null),
		new ValidAttrValue(FieldFormat, decimalPlacesAttr, "14", V2_00, V2_02, null),
		new ValidAttrValue(FieldFormat, decimalPlacesAttr, "15", V2_00, V2_02, null),
		new ValidAttrValue(FieldFormat, decimalPlacesAttr, "16", V2_00, V2_02, null),		
		

		new ValidAttrValue(FieldFormat, padTypeAttr, "leading", V2_02, V2_02, null),
		new ValidAttrValue(FieldFormat, padTypeAttr, "trailing", V2_02, V2_02, null),
		

		// TagField type

		new ValidAttrValue(TagField, typeAttr, "Literal", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "String", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "Numeric", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "Binary", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "BinaryHex", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "EBCDIC", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "Packed", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "UPacked", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "ZonedDecimal", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "UZonedDecimal", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "BigEndian2", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "BigEndian4", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "UBigEndian2", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "UBigEndian4", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "LittleEndian2", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "LittleEndian4", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "ULittleEndian2", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "ULittleEndian4", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "BigSwapEndian2", V1_00, V1_00, null),
		new ValidAttrValue(TagField, typeAttr, "BigSwapEndian4", V1_00, V1_00, null),
		new ValidAttrValue(TagField, typeAttr, "UBigSwapEndian2", V1_00, V1_00, null),
		new ValidAttrValue(TagField, typeAttr, "UBigSwapEndian4", V1_00, V1_00, null),
		new ValidAttrValue(TagField, typeAttr, "LittleSwapEndian2", V1_00, V1_00, null),
		new ValidAttrValue(TagField, typeAttr, "LittleSwapEndian4", V1_00, V1_00, null),
		new ValidAttrValue(TagField, typeAttr, "ULittleSwapEndian2", V1_00, V1_00, null),
		new ValidAttrValue(TagField, typeAttr, "ULittleSwapEndian4", V1_00, V1_00, null),
		new ValidAttrValue(TagField, typeAttr, "DateTime", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "Time", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "Date", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "mmddyy", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "mmddyyyy", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "mmddyyhhmi", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "mmddyyhhmiss", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "Smmddyy", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "Smmddyyyy", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "SCmmddyyhhmi", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "SCmmddyyhhmipm", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "SCmmddyyhhmiss", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "SCmmddyyhhmisspm", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "ddmonyy", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "ddmonyyyy", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "Sddmmyy", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "Sddmmyyyy", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "SCddmmyyhhmi", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "SCddmmyyhhmipm", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "SCddmmyyhhmiss", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "SCddmmyyhhmisspm", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "Dddmonyy", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "Dddmonyyyy", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "Dmonyy", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "Dmonyyyy", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "monyy", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "monyyyy", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "monddyyyy", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "yymmdd", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "Syymmdd", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "Dyymmdd", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "Syyyymmdd", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "Dyyyymmdd", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "hhmiss", V1_00, V2_02, null),

		new ValidAttrValue(TagField, typeAttr, "Chhmipm", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "Chhmi", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "Chhmisspm", V1_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "Chhmiss", V1_00, V2_02, null),

		new ValidAttrValue(TagField, typeAttr, "TinyInt", V2_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "UTinyInt", V2_00, V2_02, null),

		new ValidAttrValue(TagField, typeAttr, "LittleEndian8", V2_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "BigEndian8", V2_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "ULittleEndian8", V2_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "UBigEndian8", V2_00, V2_02, null),

		new ValidAttrValue(TagField, typeAttr, "BigEndianFloat", V2_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "LittleEndianFloat", V2_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "BigEndianDouble", V2_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "LittleEndianDouble", V2_00, V2_02, null),
		
		new ValidAttrValue(TagField, typeAttr, "ZonedDecimalLeadingSign", V2_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "ZonedDecimalLeadingSepSign", V2_00, V2_02, null),
		new ValidAttrValue(TagField, typeAttr, "ZonedDecimalTrailingSepSign", V2_00, V2_02, null),
		
		// LenField type

		new ValidAttrValue(LenField, typeAttr, "String", V1_00, V2_02, null),
		new ValidAttrValue(LenField, typeAttr, "Numeric", V1_00, V2_02, null),
		new ValidAttrValue(LenField, typeAttr, "EBCDIC", V1_00, V2_02, null),
		new ValidAttrValue(LenField, typeAttr, "Packed", V1_00, V2_02, null),
		new ValidAttrValue(LenField, typeAttr, "UPacked", V1_00, V2_02, null),
		new ValidAttrValue(LenField, typeAttr, "ZonedDecimal", V1_00, V2_02, null),
		new ValidAttrValue(LenField, typeAttr, "UZonedDecimal", V1_00, V2_02, null),
		new ValidAttrValue(LenField, typeAttr, "BigEndian2", V1_00, V2_02, null),
		new ValidAttrValue(LenField, typeAttr, "BigEndian4", V1_00, V2_02, null),
		new ValidAttrValue(LenField, typeAttr, "UBigEndian2", V1_00, V2_02, null),
		new ValidAttrValue(LenField, typeAttr, "UBigEndian4", V1_00, V2_02, null),
		new ValidAttrValue(LenField, typeAttr, "LittleEndian2", V1_00, V2_02, null),
		new ValidAttrValue(LenField, typeAttr, "LittleEndian4", V1_00, V2_02, null),
		new ValidAttrValue(LenField, typeAttr, "ULittleEndian2", V1_00, V2_02, null),
		new ValidAttrValue(LenField, typeAttr, "ULittleEndian4", V1_00, V2_02, null),
		new ValidAttrValue(LenField, typeAttr, "BigSwapEndian2", V1_00, V1_00, null),
		new ValidAttrValue(LenField, typeAttr, "BigSwapEndian4", V1_00, V1_00, null),
		new ValidAttrValue(LenField, typeAttr, "UBigSwapEndian2", V1_00, V1_00, null),
		new ValidAttrValue(LenField, typeAttr, "UBigSwapEndian4", V1_00, V1_00, null),
		new ValidAttrValue(LenField, typeAttr, "LittleSwapEndian2", V1_00, V1_00, null),
		new ValidAttrValue(LenField, typeAttr, "LittleSwapEndian4", V1_00, V1_00, null),
		new ValidAttrValue(LenField, typeAttr, "ULittleSwapEndian2", V1_00, V1_00, null),
		new ValidAttrValue(LenField, typeAttr, "ULittleSwapEndian4", V1_00, V1_00, null),

		new ValidAttrValue(LenField, typeAttr, "TinyInt", V2_00, V2_02, null),
		new ValidAttrValue(LenField, typeAttr, "UTinyInt", V2_00, V2_02, null),

		new ValidAttrValue(LenField, typeAttr, "LittleEndian8", V2_00, V2_02, null),
		new ValidAttrValue(LenField, typeAttr, "BigEndian8", V2_00, V2_02, null),
		new ValidAttrValue(LenField, typeAttr, "ULittleEndian8", V2_00, V2_02, null),
		new ValidAttrValue(LenField, typeAttr, "UBigEndian8", V2_00, V2_02, null),

		new ValidAttrValue(LenField, typeAttr, "ZonedDecimalLeadingSign", V2_00, V2_02, null),
		new ValidAttrValue(LenField, typeAttr, "ZonedDecimalLeadingSepSign", V2_00, V2_02, null),
		new ValidAttrValue(LenField, typeAttr, "ZonedDecimalTrailingSepSign", V2_00, V2_02, null),

		// FieldFormatRef optionalAttr
		new ValidAttrValue(FieldFormatRef, optionalAttr, "y", V2_00, V2_02, null),
		new ValidAttrValue(FieldFormatRef, optionalAttr, "n", V2_00, V2_02, null),
		new ValidAttrValue(FieldFormatRef, optionalAttr, "true", V2_00, V2_02, null),
		new ValidAttrValue(FieldFormatRef, optionalAttr, "false", V2_00, V2_02, null),
		new ValidAttrValue(FieldFormatRef, optionalAttr, "yes", V2_00, V2_02, null),
		new ValidAttrValue(FieldFormatRef, optionalAttr, "no", V2_00, V2_02, null),
	};

	/**
	 * Always the slot of currVer in availVersions: the constructors and setVersion set the pair
	 * together, and getAttrValue starts its downward search from here.
	 */
	private int currVerIndex = 0;
	/**
	 * Every constructor path assigns it, so it is never null after construction.
	 */
	private String currVer;

	/**
	 * Shared by every instance and changed at run time by addNewDataType and removeDataType, so
	 * queries on one instance can change after another caller registers a type.
	 */
	private static Map validAttrValueMap;

	/**
	 * Returns exactly len characters, cutting longer text or adding trailing spaces:
	 * padName("FieldFormat/type", 40) keeps the 16 characters and adds 24 spaces. Used by main to
	 * line up columns.
	 */
	private static String padName(String name, int len) {
		if (name.length() > len) {
			return name.substring(0, len);
		}
		StringBuffer s = new StringBuffer(name);
		while (s.length() < len)  
			s.append(' ');
		return s.toString();
	}

	/**
	 * Inclusive at both ends and compared as strings, relying on the version strings sorting in
	 * release order: "2.01.01" passes for the range 2.01 to 2.02. A null argument throws
	 * NullPointerException.
	 */
	public static boolean versionOK(String verCurr, String verStart, String verEnd) {
		return ((verCurr.compareTo(verStart) >= 0) && (verCurr.compareTo(verEnd) <= 0));
	}


	static {
		// This block has to stay after the three table initializers, because static initializers
		// run in textual order and the arrays would still be null any earlier.
		for (int i = 0; i < validElements.length; ++i) {
			validElementMap.put(validElements[i].getKey(), validElements[i]);
		}

		// Created here rather than at its declaration, just before it is filled.
		validAttributeMap = new TreeMap();
		for (int i = 0; i < validAttributes.length; ++i) {
			validAttributeMap.put(validAttributes[i].getKey(), validAttributes[i]);
		}

		// Rows go in in array order, but the map sorts them by key, so the array order affects no
		// lookup or list except when two rows share a key.
		validAttrValueMap = new TreeMap();
		for (int i = 0; i < validAttrValues.length; ++i) {
			validAttrValueMap.put(validAttrValues[i].getKey(), validAttrValues[i]);
		}
	}

	/**
	 * Prints, for each version, whether each element, attribute and attribute value is accepted,
	 * then maps every display type back to a type and that type to its display name again.
	 */
	public static void main(String[] args) {
		String vers[] = getAvailVersions();
		for (int i = 0; i < vers.length; ++i) {
			System.out.println();
			System.out.println("Testing for version: " + vers[i]);
			MFLVersion theVersion = new MFLVersion(vers[i]);
			System.out.println("  Elements");
			// Elements come out sorted by name, the map's key.
			Iterator iter = validElementMap.values().iterator();
			while (iter.hasNext()) {
				ValidElement elem = (ValidElement)iter.next();
				System.out.println("    " + padName(elem.elemName, 30)
														+ " " + theVersion.validElement(elem.elemName));
			}
			System.out.println("  Attributes");
			// Attributes come out sorted by their element and attribute key.
			iter = validAttributeMap.values().iterator();
			while (iter.hasNext()) {
				ValidAttribute attr = (ValidAttribute)iter.next();
				System.out.println("    " + padName(attr.elemName + "/" + attr.attrName, 40)
														+ " " + theVersion.validAttribute(attr.elemName, attr.attrName));
			}
			System.out.println("  Attribute values");
			iter = validAttrValueMap.values().iterator();
			while (iter.hasNext()) {
				// validAttrValue looks the value up afresh instead of testing this row's range, so
				// a value with several rows, such as String, prints the same result on each of its
				// lines.
				ValidAttrValue val = (ValidAttrValue)iter.next();
				System.out.println("    " + padName(val.elemName + "/" + val.attrName + "='" + val.attrValue + "'", 50)
														+ theVersion.validAttrValue(val.elemName, val.attrName, val.attrValue));
			}
			System.out.println("  Type descriptions");
			String typeDesc[] = theVersion.getValidDisplayTypes();
			for (int j = 0; j < typeDesc.length; ++j) {
				// A display name shared by several types maps back to the first in key order, so
				// hhmiss never appears; "Time: hhmmss" prints as type Time.
				String s = theVersion.displayTypeToType(typeDesc[j]);
				System.out.println("Type[" + s + "] Desc[" + theVersion.typeToDisplayType(s) + "]");
			}
		}
	}
}
