package noNamespace;

import org.apache.xmlbeans.XmlObject;

/**
 * An XML FieldFormat(@).
 * <p>
 * This is a complex type.
 */
public interface FieldFormat extends XmlObject
{
	/**
	 * Resolves this complex type once, during interface initialisation, from the type system next
	 * to this class's loader. The handle string must match the compiled schema. The Class is
	 * cached in FieldFormatClassRefs, so the name lookup happens only while that field is null.
	 */
	public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
			org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader((FieldFormatClassRefs.fieldFormatClass == null ? (FieldFormatClassRefs.fieldFormatClass = FieldFormatClassRefs.classForName("noNamespace.FieldFormat")) : FieldFormatClassRefs.fieldFormatClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.mfl_transform_xbtypes").resolveHandle("fieldformat9368type");

	/**
	 * Gets the "TagField" element
	 */
	TagField getTagField();

	/**
	 * True if has "TagField" element
	 */
	boolean isSetTagField();

	/**
	 * Sets the "TagField" element
	 */
	void setTagField(TagField tagField);

	/**
	 * Appends and returns a new empty "TagField" element
	 */
	TagField addNewTagField();

	/**
	 * Unsets the "TagField" element
	 */
	void unsetTagField();

	/**
	 * Gets the "LenField" element
	 */
	LenField getLenField();

	/**
	 * True if has "LenField" element
	 */
	boolean isSetLenField();

	/**
	 * Sets the "LenField" element
	 */
	void setLenField(LenField lenField);

	/**
	 * Appends and returns a new empty "LenField" element
	 */
	LenField addNewLenField();

	/**
	 * Unsets the "LenField" element
	 */
	void unsetLenField();

	/**
	 * Gets the "name" attribute
	 */
	java.lang.String getName();

	/**
	 * Gets (as xml) the "name" attribute
	 */
	org.apache.xmlbeans.XmlString xgetName();

	/**
	 * Sets the "name" attribute
	 */
	void setName(java.lang.String name);

	/**
	 * Sets (as xml) the "name" attribute
	 */
	void xsetName(org.apache.xmlbeans.XmlString name);

	/**
	 * Gets the "type" attribute
	 */
	java.lang.String getType();

	/**
	 * Gets (as xml) the "type" attribute
	 */
	org.apache.xmlbeans.XmlString xgetType();

	/**
	 * True if has "type" attribute
	 */
	boolean isSetType();

	/**
	 * Sets the "type" attribute
	 */
	void setType(java.lang.String type);

	/**
	 * Sets (as xml) the "type" attribute
	 */
	void xsetType(org.apache.xmlbeans.XmlString type);

	/**
	 * Unsets the "type" attribute
	 */
	void unsetType();

	/**
	 * Gets the "basetype" attribute
	 */
	BaseTypes.Enum getBasetype();

	/**
	 * Gets (as xml) the "basetype" attribute
	 */
	BaseTypes xgetBasetype();

	/**
	 * True if has "basetype" attribute
	 */
	boolean isSetBasetype();

	/**
	 * Sets the "basetype" attribute
	 */
	void setBasetype(BaseTypes.Enum basetype);

	/**
	 * Sets (as xml) the "basetype" attribute
	 */
	void xsetBasetype(BaseTypes basetype);

	/**
	 * Unsets the "basetype" attribute
	 */
	void unsetBasetype();

	/**
	 * Gets the "cutoff" attribute
	 */
	java.lang.String getCutoff();

	/**
	 * Gets (as xml) the "cutoff" attribute
	 */
	org.apache.xmlbeans.XmlString xgetCutoff();

	/**
	 * True if has "cutoff" attribute
	 */
	boolean isSetCutoff();

	/**
	 * Sets the "cutoff" attribute
	 */
	void setCutoff(java.lang.String cutoff);

	/**
	 * Sets (as xml) the "cutoff" attribute
	 */
	void xsetCutoff(org.apache.xmlbeans.XmlString cutoff);

	/**
	 * Unsets the "cutoff" attribute
	 */
	void unsetCutoff();

	/**
	 * Gets the "length" attribute
	 */
	java.lang.String getLength();

	/**
	 * Gets (as xml) the "length" attribute
	 */
	org.apache.xmlbeans.XmlString xgetLength();

	/**
	 * True if has "length" attribute
	 */
	boolean isSetLength();

	/**
	 * Sets the "length" attribute
	 */
	void setLength(java.lang.String length);

	/**
	 * Sets (as xml) the "length" attribute
	 */
	void xsetLength(org.apache.xmlbeans.XmlString length);

	/**
	 * Unsets the "length" attribute
	 */
	void unsetLength();

	/**
	 * Gets the "delimRef" attribute
	 */
	java.lang.String getDelimRef();

	/**
	 * Gets (as xml) the "delimRef" attribute
	 */
	org.apache.xmlbeans.XmlString xgetDelimRef();

	/**
	 * True if has "delimRef" attribute
	 */
	boolean isSetDelimRef();

	/**
	 * Sets the "delimRef" attribute
	 */
	void setDelimRef(java.lang.String delimRef);

	/**
	 * Sets (as xml) the "delimRef" attribute
	 */
	void xsetDelimRef(org.apache.xmlbeans.XmlString delimRef);

	/**
	 * Unsets the "delimRef" attribute
	 */
	void unsetDelimRef();

	/**
	 * Gets the "delim" attribute
	 */
	java.lang.String getDelim();

	/**
	 * Gets (as xml) the "delim" attribute
	 */
	org.apache.xmlbeans.XmlString xgetDelim();

	/**
	 * True if has "delim" attribute
	 */
	boolean isSetDelim();

	/**
	 * Sets the "delim" attribute
	 */
	void setDelim(java.lang.String delim);

	/**
	 * Sets (as xml) the "delim" attribute
	 */
	void xsetDelim(org.apache.xmlbeans.XmlString delim);

	/**
	 * Unsets the "delim" attribute
	 */
	void unsetDelim();

	/**
	 * Gets the "delimSeparator" attribute
	 */
	java.lang.String getDelimSeparator();

	/**
	 * Gets (as xml) the "delimSeparator" attribute
	 */
	org.apache.xmlbeans.XmlString xgetDelimSeparator();

	/**
	 * True if has "delimSeparator" attribute
	 */
	boolean isSetDelimSeparator();

	/**
	 * Sets the "delimSeparator" attribute
	 */
	void setDelimSeparator(java.lang.String delimSeparator);

	/**
	 * Sets (as xml) the "delimSeparator" attribute
	 */
	void xsetDelimSeparator(org.apache.xmlbeans.XmlString delimSeparator);

	/**
	 * Unsets the "delimSeparator" attribute
	 */
	void unsetDelimSeparator();

	/**
	 * Gets the "literalSeparator" attribute
	 */
	java.lang.String getLiteralSeparator();

	/**
	 * Gets (as xml) the "literalSeparator" attribute
	 */
	org.apache.xmlbeans.XmlString xgetLiteralSeparator();

	/**
	 * True if has "literalSeparator" attribute
	 */
	boolean isSetLiteralSeparator();

	/**
	 * Sets the "literalSeparator" attribute
	 */
	void setLiteralSeparator(java.lang.String literalSeparator);

	/**
	 * Sets (as xml) the "literalSeparator" attribute
	 */
	void xsetLiteralSeparator(org.apache.xmlbeans.XmlString literalSeparator);

	/**
	 * Unsets the "literalSeparator" attribute
	 */
	void unsetLiteralSeparator();

	/**
	 * Gets the "passLiteral" attribute
	 */
	Boolean.Enum getPassLiteral();

	/**
	 * Gets (as xml) the "passLiteral" attribute
	 */
	Boolean xgetPassLiteral();

	/**
	 * True if has "passLiteral" attribute
	 */
	boolean isSetPassLiteral();

	/**
	 * Sets the "passLiteral" attribute
	 */
	void setPassLiteral(Boolean.Enum passLiteral);

	/**
	 * Sets (as xml) the "passLiteral" attribute
	 */
	void xsetPassLiteral(Boolean passLiteral);

	/**
	 * Unsets the "passLiteral" attribute
	 */
	void unsetPassLiteral();

	/**
	 * Gets the "dataDelim" attribute
	 */
	java.lang.String getDataDelim();

	/**
	 * Gets (as xml) the "dataDelim" attribute
	 */
	org.apache.xmlbeans.XmlString xgetDataDelim();

	/**
	 * True if has "dataDelim" attribute
	 */
	boolean isSetDataDelim();

	/**
	 * Sets the "dataDelim" attribute
	 */
	void setDataDelim(java.lang.String dataDelim);

	/**
	 * Sets (as xml) the "dataDelim" attribute
	 */
	void xsetDataDelim(org.apache.xmlbeans.XmlString dataDelim);

	/**
	 * Unsets the "dataDelim" attribute
	 */
	void unsetDataDelim();

	/**
	 * Gets the "value" attribute
	 */
	java.lang.String getValue();

	/**
	 * Gets (as xml) the "value" attribute
	 */
	org.apache.xmlbeans.XmlString xgetValue();

	/**
	 * True if has "value" attribute
	 */
	boolean isSetValue();

	/**
	 * Sets the "value" attribute
	 */
	void setValue(java.lang.String value);

	/**
	 * Sets (as xml) the "value" attribute
	 */
	void xsetValue(org.apache.xmlbeans.XmlString value);

	/**
	 * Unsets the "value" attribute
	 */
	void unsetValue();

	/**
	 * Gets the "decimalPlaces" attribute
	 */
	java.lang.String getDecimalPlaces();

	/**
	 * Gets (as xml) the "decimalPlaces" attribute
	 */
	org.apache.xmlbeans.XmlString xgetDecimalPlaces();

	/**
	 * True if has "decimalPlaces" attribute
	 */
	boolean isSetDecimalPlaces();

	/**
	 * Sets the "decimalPlaces" attribute
	 */
	void setDecimalPlaces(java.lang.String decimalPlaces);

	/**
	 * Sets (as xml) the "decimalPlaces" attribute
	 */
	void xsetDecimalPlaces(org.apache.xmlbeans.XmlString decimalPlaces);

	/**
	 * Unsets the "decimalPlaces" attribute
	 */
	void unsetDecimalPlaces();

	/**
	 * Gets the "optional" attribute
	 */
	Boolean.Enum getOptional();

	/**
	 * Gets (as xml) the "optional" attribute
	 */
	Boolean xgetOptional();

	/**
	 * True if has "optional" attribute
	 */
	boolean isSetOptional();

	/**
	 * Sets the "optional" attribute
	 */
	void setOptional(Boolean.Enum optional);

	/**
	 * Sets (as xml) the "optional" attribute
	 */
	void xsetOptional(Boolean optional);

	/**
	 * Unsets the "optional" attribute
	 */
	void unsetOptional();

	/**
	 * Gets the "accessMode" attribute
	 */
	AccessModes.Enum getAccessMode();

	/**
	 * Gets (as xml) the "accessMode" attribute
	 */
	AccessModes xgetAccessMode();

	/**
	 * True if has "accessMode" attribute
	 */
	boolean isSetAccessMode();

	/**
	 * Sets the "accessMode" attribute
	 */
	void setAccessMode(AccessModes.Enum accessMode);

	/**
	 * Sets (as xml) the "accessMode" attribute
	 */
	void xsetAccessMode(AccessModes accessMode);

	/**
	 * Unsets the "accessMode" attribute
	 */
	void unsetAccessMode();

	/**
	 * Gets the "codepage" attribute
	 */
	java.lang.String getCodepage();

	/**
	 * Gets (as xml) the "codepage" attribute
	 */
	org.apache.xmlbeans.XmlString xgetCodepage();

	/**
	 * True if has "codepage" attribute
	 */
	boolean isSetCodepage();

	/**
	 * Sets the "codepage" attribute
	 */
	void setCodepage(java.lang.String codepage);

	/**
	 * Sets (as xml) the "codepage" attribute
	 */
	void xsetCodepage(org.apache.xmlbeans.XmlString codepage);

	/**
	 * Unsets the "codepage" attribute
	 */
	void unsetCodepage();

	/**
	 * Gets the "controlName" attribute
	 */
	java.lang.String getControlName();

	/**
	 * Gets (as xml) the "controlName" attribute
	 */
	org.apache.xmlbeans.XmlString xgetControlName();

	/**
	 * True if has "controlName" attribute
	 */
	boolean isSetControlName();

	/**
	 * Sets the "controlName" attribute
	 */
	void setControlName(java.lang.String controlName);

	/**
	 * Sets (as xml) the "controlName" attribute
	 */
	void xsetControlName(org.apache.xmlbeans.XmlString controlName);

	/**
	 * Unsets the "controlName" attribute
	 */
	void unsetControlName();

	/**
	 * Gets the "source" attribute
	 */
	java.lang.String getSource();

	/**
	 * Gets (as xml) the "source" attribute
	 */
	org.apache.xmlbeans.XmlString xgetSource();

	/**
	 * True if has "source" attribute
	 */
	boolean isSetSource();

	/**
	 * Sets the "source" attribute
	 */
	void setSource(java.lang.String source);

	/**
	 * Sets (as xml) the "source" attribute
	 */
	void xsetSource(org.apache.xmlbeans.XmlString source);

	/**
	 * Unsets the "source" attribute
	 */
	void unsetSource();

	/**
	 * Gets the "repeat" attribute
	 */
	java.lang.String getRepeat();

	/**
	 * Gets (as xml) the "repeat" attribute
	 */
	org.apache.xmlbeans.XmlString xgetRepeat();

	/**
	 * True if has "repeat" attribute
	 */
	boolean isSetRepeat();

	/**
	 * Sets the "repeat" attribute
	 */
	void setRepeat(java.lang.String repeat);

	/**
	 * Sets (as xml) the "repeat" attribute
	 */
	void xsetRepeat(org.apache.xmlbeans.XmlString repeat);

	/**
	 * Unsets the "repeat" attribute
	 */
	void unsetRepeat();

	/**
	 * Gets the "repeatField" attribute
	 */
	java.lang.String getRepeatField();

	/**
	 * Gets (as xml) the "repeatField" attribute
	 */
	org.apache.xmlbeans.XmlString xgetRepeatField();

	/**
	 * True if has "repeatField" attribute
	 */
	boolean isSetRepeatField();

	/**
	 * Sets the "repeatField" attribute
	 */
	void setRepeatField(java.lang.String repeatField);

	/**
	 * Sets (as xml) the "repeatField" attribute
	 */
	void xsetRepeatField(org.apache.xmlbeans.XmlString repeatField);

	/**
	 * Unsets the "repeatField" attribute
	 */
	void unsetRepeatField();

	/**
	 * Gets the "repeatDelim" attribute
	 */
	java.lang.String getRepeatDelim();

	/**
	 * Gets (as xml) the "repeatDelim" attribute
	 */
	org.apache.xmlbeans.XmlString xgetRepeatDelim();

	/**
	 * True if has "repeatDelim" attribute
	 */
	boolean isSetRepeatDelim();

	/**
	 * Sets the "repeatDelim" attribute
	 */
	void setRepeatDelim(java.lang.String repeatDelim);

	/**
	 * Sets (as xml) the "repeatDelim" attribute
	 */
	void xsetRepeatDelim(org.apache.xmlbeans.XmlString repeatDelim);

	/**
	 * Unsets the "repeatDelim" attribute
	 */
	void unsetRepeatDelim();

	/**
	 * Gets the "defaultValue" attribute
	 */
	java.lang.String getDefaultValue();

	/**
	 * Gets (as xml) the "defaultValue" attribute
	 */
	org.apache.xmlbeans.XmlString xgetDefaultValue();

	/**
	 * True if has "defaultValue" attribute
	 */
	boolean isSetDefaultValue();

	/**
	 * Sets the "defaultValue" attribute
	 */
	void setDefaultValue(java.lang.String defaultValue);

	/**
	 * Sets (as xml) the "defaultValue" attribute
	 */
	void xsetDefaultValue(org.apache.xmlbeans.XmlString defaultValue);

	/**
	 * Unsets the "defaultValue" attribute
	 */
	void unsetDefaultValue();

	/**
	 * Gets the "padType" attribute
	 */
	java.lang.String getPadType();

	/**
	 * Gets (as xml) the "padType" attribute
	 */
	org.apache.xmlbeans.XmlString xgetPadType();

	/**
	 * True if has "padType" attribute
	 */
	boolean isSetPadType();

	/**
	 * Sets the "padType" attribute
	 */
	void setPadType(java.lang.String padType);

	/**
	 * Sets (as xml) the "padType" attribute
	 */
	void xsetPadType(org.apache.xmlbeans.XmlString padType);

	/**
	 * Unsets the "padType" attribute
	 */
	void unsetPadType();

	/**
	 * Gets the "pad" attribute
	 */
	java.lang.String getPad();

	/**
	 * Gets (as xml) the "pad" attribute
	 */
	org.apache.xmlbeans.XmlString xgetPad();

	/**
	 * True if has "pad" attribute
	 */
	boolean isSetPad();

	/**
	 * Sets the "pad" attribute
	 */
	void setPad(java.lang.String pad);

	/**
	 * Sets (as xml) the "pad" attribute
	 */
	void xsetPad(org.apache.xmlbeans.XmlString pad);

	/**
	 * Unsets the "pad" attribute
	 */
	void unsetPad();

	/**
	 * Gets the "trimLeading" attribute
	 */
	java.lang.String getTrimLeading();

	/**
	 * Gets (as xml) the "trimLeading" attribute
	 */
	org.apache.xmlbeans.XmlString xgetTrimLeading();

	/**
	 * True if has "trimLeading" attribute
	 */
	boolean isSetTrimLeading();

	/**
	 * Sets the "trimLeading" attribute
	 */
	void setTrimLeading(java.lang.String trimLeading);

	/**
	 * Sets (as xml) the "trimLeading" attribute
	 */
	void xsetTrimLeading(org.apache.xmlbeans.XmlString trimLeading);

	/**
	 * Unsets the "trimLeading" attribute
	 */
	void unsetTrimLeading();

	/**
	 * Gets the "trimTrailing" attribute
	 */
	java.lang.String getTrimTrailing();

	/**
	 * Gets (as xml) the "trimTrailing" attribute
	 */
	org.apache.xmlbeans.XmlString xgetTrimTrailing();

	/**
	 * True if has "trimTrailing" attribute
	 */
	boolean isSetTrimTrailing();

	/**
	 * Sets the "trimTrailing" attribute
	 */
	void setTrimTrailing(java.lang.String trimTrailing);

	/**
	 * Sets (as xml) the "trimTrailing" attribute
	 */
	void xsetTrimTrailing(org.apache.xmlbeans.XmlString trimTrailing);

	/**
	 * Unsets the "trimTrailing" attribute
	 */
	void unsetTrimTrailing();

	/**
	 * Gets the "truncateFirst" attribute
	 */
	java.math.BigInteger getTruncateFirst();

	/**
	 * Gets (as xml) the "truncateFirst" attribute
	 */
	org.apache.xmlbeans.XmlInteger xgetTruncateFirst();

	/**
	 * True if has "truncateFirst" attribute
	 */
	boolean isSetTruncateFirst();

	/**
	 * Sets the "truncateFirst" attribute
	 */
	void setTruncateFirst(java.math.BigInteger truncateFirst);

	/**
	 * Sets (as xml) the "truncateFirst" attribute
	 */
	void xsetTruncateFirst(org.apache.xmlbeans.XmlInteger truncateFirst);

	/**
	 * Unsets the "truncateFirst" attribute
	 */
	void unsetTruncateFirst();

	/**
	 * Gets the "truncateAfter" attribute
	 */
	java.math.BigInteger getTruncateAfter();

	/**
	 * Gets (as xml) the "truncateAfter" attribute
	 */
	org.apache.xmlbeans.XmlInteger xgetTruncateAfter();

	/**
	 * True if has "truncateAfter" attribute
	 */
	boolean isSetTruncateAfter();

	/**
	 * Sets the "truncateAfter" attribute
	 */
	void setTruncateAfter(java.math.BigInteger truncateAfter);

	/**
	 * Sets (as xml) the "truncateAfter" attribute
	 */
	void xsetTruncateAfter(org.apache.xmlbeans.XmlInteger truncateAfter);

	/**
	 * Unsets the "truncateAfter" attribute
	 */
	void unsetTruncateAfter();

	/**
	 * Gets the "delimOptional" attribute
	 */
	Boolean.Enum getDelimOptional();

	/**
	 * Gets (as xml) the "delimOptional" attribute
	 */
	Boolean xgetDelimOptional();

	/**
	 * True if has "delimOptional" attribute
	 */
	boolean isSetDelimOptional();

	/**
	 * Sets the "delimOptional" attribute
	 */
	void setDelimOptional(Boolean.Enum delimOptional);

	/**
	 * Sets (as xml) the "delimOptional" attribute
	 */
	void xsetDelimOptional(Boolean delimOptional);

	/**
	 * Unsets the "delimOptional" attribute
	 */
	void unsetDelimOptional();

	/**
	 * Gets the "strlenInChars" attribute
	 */
	Boolean.Enum getStrlenInChars();

	/**
	 * Gets (as xml) the "strlenInChars" attribute
	 */
	Boolean xgetStrlenInChars();

	/**
	 * True if has "strlenInChars" attribute
	 */
	boolean isSetStrlenInChars();

	/**
	 * Sets the "strlenInChars" attribute
	 */
	void setStrlenInChars(Boolean.Enum strlenInChars);

	/**
	 * Sets (as xml) the "strlenInChars" attribute
	 */
	void xsetStrlenInChars(Boolean strlenInChars);

	/**
	 * Unsets the "strlenInChars" attribute
	 */
	void unsetStrlenInChars();

	/**
	 * Gets the "delimEscChar" attribute
	 */
	java.lang.String getDelimEscChar();

	/**
	 * Gets (as xml) the "delimEscChar" attribute
	 */
	org.apache.xmlbeans.XmlString xgetDelimEscChar();

	/**
	 * True if has "delimEscChar" attribute
	 */
	boolean isSetDelimEscChar();

	/**
	 * Sets the "delimEscChar" attribute
	 */
	void setDelimEscChar(java.lang.String delimEscChar);

	/**
	 * Sets (as xml) the "delimEscChar" attribute
	 */
	void xsetDelimEscChar(org.apache.xmlbeans.XmlString delimEscChar);

	/**
	 * Unsets the "delimEscChar" attribute
	 */
	void unsetDelimEscChar();

	/**
	 * Gets the "delimEscCharRef" attribute
	 */
	java.lang.String getDelimEscCharRef();

	/**
	 * Gets (as xml) the "delimEscCharRef" attribute
	 */
	org.apache.xmlbeans.XmlString xgetDelimEscCharRef();

	/**
	 * True if has "delimEscCharRef" attribute
	 */
	boolean isSetDelimEscCharRef();

	/**
	 * Sets the "delimEscCharRef" attribute
	 */
	void setDelimEscCharRef(java.lang.String delimEscCharRef);

	/**
	 * Sets (as xml) the "delimEscCharRef" attribute
	 */
	void xsetDelimEscCharRef(org.apache.xmlbeans.XmlString delimEscCharRef);

	/**
	 * Unsets the "delimEscCharRef" attribute
	 */
	void unsetDelimEscCharRef();

	/**
	 * A factory class with static methods for creating instances
	 * of this type.
	 */

	public static final class Factory
	{
		/**
		 * Creates an empty instance with no elements or attributes set. Any required "name"
		 * attribute must be set before the instance will validate.
		 */
		public static FieldFormat newInstance()
		{
			// Uses the thread's context type loader, so the compiled type system has to be
			// reachable from that loader.
			return (FieldFormat)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(type, null);
		}

		/**
		 * Options here affect creation only, for example how the document is set up. A null value
		 * is treated as the defaults.
		 */
		public static FieldFormat newInstance(org.apache.xmlbeans.XmlOptions options)
		{
			return (FieldFormat)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(type, options);
		}

		/**
		 * @param xmlAsString the string value to parse
		 */
		public static FieldFormat parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException
		{
			// Parses and types the input as this complex type. An XmlException is raised on
			// malformed XML. Content whose root cannot be taken as this type gives a cast failure
			// or an exception instead of a silently wrong object.
			return (FieldFormat)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xmlAsString, type, null);
		}

		/**
		 * Same as the single-argument form, with caller options passed straight through to the
		 * loader.
		 */
		public static FieldFormat parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException
		{
			return (FieldFormat)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xmlAsString, type, options);
		}

		/**
		 * @param file the file from which to load an xml document
		 */
		public static FieldFormat parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException
		{
			// Reads the whole file. I/O failures come out as IOException, kept separate from
			// XmlException for parse errors.
			return (FieldFormat)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(file, type, null);
		}

		public static FieldFormat parse(java.io.File file,
		                                org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException
		{
			return (FieldFormat)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(file, type, options);
		}

		/**
		 * @param u the URL to retrieve resources from
		 */
		public static FieldFormat parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException
		{
			// Opens and reads the URL. Network or access failures raise IOException.
			return (FieldFormat)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(u, type, null);
		}

		public static FieldFormat parse(java.net.URL u,
		                                org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException
		{
			return (FieldFormat)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(u, type, options);
		}

		/**
		 * @param is the InputStream to retrieve resources from
		 */
		public static FieldFormat parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException
		{
			// The stream is read but its lifetime stays with the caller, so the caller closes it.
			return (FieldFormat)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(is, type, null);
		}

		public static FieldFormat parse(java.io.InputStream is,
		                                org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException
		{
			return (FieldFormat)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(is, type, options);
		}

		/**
		 * @param r the Reader to retrieve resources from
		 */
		public static FieldFormat parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException
		{
			// Characters from the Reader are used as-is, so any byte encoding has already been
			// applied by whoever built the Reader.
			return (FieldFormat)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(r, type, null);
		}

		public static FieldFormat parse(java.io.Reader r,
		                                org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException
		{
			return (FieldFormat)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(r, type, options);
		}

		/**
		 * @param sr the XMLStreamReader to pull XMLEvents from
		 */
		public static FieldFormat parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException
		{
			// Reads from the reader's current position. The caller must place it at the start of
			// the content to type.
			return (FieldFormat)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(sr, type, null);
		}

		public static FieldFormat parse(javax.xml.stream.XMLStreamReader sr,
		                                org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException
		{
			return (FieldFormat)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(sr, type, options);
		}

		/**
		 * @param node the DOM node to parse
		 */
		public static FieldFormat parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException
		{
			// Builds a typed copy from the DOM node given. The node itself must hold content
			// matching this type.
			return (FieldFormat)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(node, type, null);
		}

		public static FieldFormat parse(org.w3c.dom.Node node,
		                                org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException
		{
			return (FieldFormat)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(node, type, options);
		}

		/**
		 * Overloads using the XMLBeans stream type declare XMLStreamException besides
		 * XmlException, so callers must handle both.
		 */
		public static FieldFormat parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
		{
			return (FieldFormat)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xis, type, null);
		}

		public static FieldFormat parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis,
		                                org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
		{
			return (FieldFormat)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xis, type, options);
		}

		/**
		 * Returns a stream that validates against this type as events are read. Nothing is checked
		 * until the caller consumes the stream.
		 */
		public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
		{
			return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, type, null);
		}

		/**
		 * Same wrapper, with options passed on, for example to gather errors.
		 */
		public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis,
		                                                                                        org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
		{
			return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, type, options);
		}

		/**
		 * Only static members exist, so construction is blocked.
		 */
		private Factory() { } // No instance of this class allowed
	}
}
