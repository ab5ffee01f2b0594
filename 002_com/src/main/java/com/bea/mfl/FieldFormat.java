/*
 * Defines a typed view of a complex XML schema type whose properties include tag, length, base
 * type, delimiters, separators, padding, trimming, truncation, repeat settings and codepage. Every
 * property is reached through one fixed set of methods. get and set use Java types, xget and xset
 * use XMLBeans schema types, and isSet and unset test and remove presence. The static type is
 * resolved once from the shared type system through the holder's cached Class. The nested Factory
 * creates or parses instances bound to that type, which callers then read and change through the
 * accessors.
 */
package com.bea.mfl;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;

/**
 * Extends XmlObject directly, so each getter reads from, and each setter writes to, the XML held
 * behind this object rather than separate Java fields.
 */
public interface FieldFormat extends XmlObject
{
    // The class is looked up lazily and cached in the holder so its class loader can locate the type system
    public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader( (FieldFormatClassHolder.classFieldFormat == null
                                                       ? (FieldFormatClassHolder.classFieldFormat = FieldFormatClassHolder.classForName( "com.bea.mfl.FieldFormat" ))
                                                       : FieldFormatClassHolder.classFieldFormat).getClassLoader(),
                                               "schemaorg_apache_xmlbeans.system.mfl_transform_xbtypes" ).resolveHandle( "fieldformatfca4type" );
    /**
     * Tag and len are the only properties here that take schema objects rather than simple values.
     * setTag assigns a given TagField. addNewTag instead creates an empty TagField in place and
     * returns it for the caller to fill, so later changes to the returned object change this
     * FieldFormat.
     */
    public TagField getTag();
    public boolean isSetTag();
    public void setTag( TagField tag );
    public TagField addNewTag();
    public void unsetTag();
    /**
     * Follows the same pattern as tag: check isSetLen before getLen to tell an absent length apart
     * from a present one.
     */
    public LenField getLen();
    public boolean isSetLen();
    public void setLen( LenField len );
    public LenField addNewLen();
    public void unsetLen();
    /**
     * An enumerated property. getBasetype returns a Basetypes.Enum constant, while xgetBasetype
     * returns the schema-typed value, which can be validated or edited in place. setBasetype and
     * xsetBasetype are the matching writers.
     */
    public Basetypes.Enum getBasetype();
    public Basetypes xgetBasetype();
    public boolean isSetBasetype();
    public void setBasetype( Basetypes.Enum basetype );
    public void xsetBasetype( Basetypes basetype );
    public void unsetBasetype();
    /**
     * Numeric properties use BigInteger, so values are not bounded by int or long. The xget and
     * xset forms work on XmlInteger, which keeps the schema view of the number.
     */
    public java.math.BigInteger getCutoff();
    public org.apache.xmlbeans.XmlInteger xgetCutoff();
    public boolean isSetCutoff();
    public void setCutoff( java.math.BigInteger cutoff );
    public void xsetCutoff( org.apache.xmlbeans.XmlInteger cutoff );
    public void unsetCutoff();
    public java.math.BigInteger getLength();
    public org.apache.xmlbeans.XmlInteger xgetLength();
    public boolean isSetLength();
    public void setLength( java.math.BigInteger xlength );
    public void xsetLength( org.apache.xmlbeans.XmlInteger xlength );
    public void unsetLength();
    /**
     * DelimRef and Delim are separate properties, each with its own isSet flag, so code that needs
     * a delimiter must check which of the two is present.
     */
    public java.lang.String getDelimRef();
    public org.apache.xmlbeans.XmlString xgetDelimRef();
    public boolean isSetDelimRef();
    public void setDelimRef( java.lang.String delimRef );
    public void xsetDelimRef( org.apache.xmlbeans.XmlString delimRef );
    public void unsetDelimRef();
    public java.lang.String getDelim();
    public org.apache.xmlbeans.XmlString xgetDelim();
    public boolean isSetDelim();
    public void setDelim( java.lang.String delim );
    public void xsetDelim( org.apache.xmlbeans.XmlString delim );
    public void unsetDelim();
    /**
     * DelimSeparator and LiteralSeparator are two more separate string properties that use the
     * same six-method pattern.
     */
    public java.lang.String getDelimSeparator();
    public org.apache.xmlbeans.XmlString xgetDelimSeparator();
    public boolean isSetDelimSeparator();
    public void setDelimSeparator( java.lang.String delimSeparator );
    public void xsetDelimSeparator( org.apache.xmlbeans.XmlString delimSeparator );
    public void unsetDelimSeparator();
    public java.lang.String getLiteralSeparator();
    public org.apache.xmlbeans.XmlString xgetLiteralSeparator();
    public boolean isSetLiteralSeparator();
    public void setLiteralSeparator( java.lang.String literalSeparator );
    public void xsetLiteralSeparator( org.apache.xmlbeans.XmlString literalSeparator );
    public void unsetLiteralSeparator();
    /**
     * Boolean properties return a primitive boolean, which cannot express absence. Call
     * isSetPassLiteral to tell an unset value apart from false before relying on it.
     */
    public boolean getPassLiteral();
    public org.apache.xmlbeans.XmlBoolean xgetPassLiteral();
    public boolean isSetPassLiteral();
    public void setPassLiteral( boolean passLiteral );
    public void xsetPassLiteral( org.apache.xmlbeans.XmlBoolean passLiteral );
    public void unsetPassLiteral();
    public java.lang.String getDataDelim();
    public org.apache.xmlbeans.XmlString xgetDataDelim();
    public boolean isSetDataDelim();
    public void setDataDelim( java.lang.String dataDelim );
    public void xsetDataDelim( org.apache.xmlbeans.XmlString dataDelim );
    public void unsetDataDelim();
    /**
     * DecimalPlaces is another BigInteger property. Use isSetDecimalPlaces to tell whether it was
     * given before applying it.
     */
    public java.math.BigInteger getDecimalPlaces();
    public org.apache.xmlbeans.XmlInteger xgetDecimalPlaces();
    public boolean isSetDecimalPlaces();
    public void setDecimalPlaces( java.math.BigInteger decimalPlaces );
    public void xsetDecimalPlaces( org.apache.xmlbeans.XmlInteger decimalPlaces );
    public void unsetDecimalPlaces();
    /**
     * Access mode and pad type follow the same enumerated pattern as basetype, with AccessModes
     * and Padtypes in place of Basetypes.
     */
    public AccessModes.Enum getAccessMode();
    public AccessModes xgetAccessMode();
    public boolean isSetAccessMode();
    public void setAccessMode( AccessModes.Enum accessMode );
    public void xsetAccessMode( AccessModes accessMode );
    public void unsetAccessMode();
    /**
     * Codepage, controlName, source, pad, trimLeading and trimTrailing are plain string
     * properties, each read, written, tested and cleared on its own.
     */
    public java.lang.String getCodepage();
    public org.apache.xmlbeans.XmlString xgetCodepage();
    public boolean isSetCodepage();
    public void setCodepage( java.lang.String codepage );
    public void xsetCodepage( org.apache.xmlbeans.XmlString codepage );
    public void unsetCodepage();
    public java.lang.String getControlName();
    public org.apache.xmlbeans.XmlString xgetControlName();
    public boolean isSetControlName();
    public void setControlName( java.lang.String controlName );
    public void xsetControlName( org.apache.xmlbeans.XmlString controlName );
    public void unsetControlName();
    public java.lang.String getSource();
    public org.apache.xmlbeans.XmlString xgetSource();
    public boolean isSetSource();
    public void setSource( java.lang.String source );
    public void xsetSource( org.apache.xmlbeans.XmlString source );
    public void unsetSource();
    public java.lang.String getPad();
    public org.apache.xmlbeans.XmlString xgetPad();
    public boolean isSetPad();
    public void setPad( java.lang.String pad );
    public void xsetPad( org.apache.xmlbeans.XmlString pad );
    public void unsetPad();
    public java.lang.String getTrimLeading();
    public org.apache.xmlbeans.XmlString xgetTrimLeading();
    public boolean isSetTrimLeading();
    public void setTrimLeading( java.lang.String trimLeading );
    public void xsetTrimLeading( org.apache.xmlbeans.XmlString trimLeading );
    public void unsetTrimLeading();
    public java.lang.String getTrimTrailing();
    public org.apache.xmlbeans.XmlString xgetTrimTrailing();
    public boolean isSetTrimTrailing();
    public void setTrimTrailing( java.lang.String trimTrailing );
    public void xsetTrimTrailing( org.apache.xmlbeans.XmlString trimTrailing );
    public void unsetTrimTrailing();
    /**
     * TrumcateFirst and TruncateAfter are separate BigInteger properties, each with its own isSet
     * and unset.
     */
    public java.math.BigInteger getTrumcateFirst();
    public org.apache.xmlbeans.XmlInteger xgetTrumcateFirst();
    public boolean isSetTrumcateFirst();
    public void setTrumcateFirst( java.math.BigInteger trumcateFirst );
    public void xsetTrumcateFirst( org.apache.xmlbeans.XmlInteger trumcateFirst );
    public void unsetTrumcateFirst();
    public java.math.BigInteger getTruncateAfter();
    public org.apache.xmlbeans.XmlInteger xgetTruncateAfter();
    public boolean isSetTruncateAfter();
    public void setTruncateAfter( java.math.BigInteger truncateAfter );
    public void xsetTruncateAfter( org.apache.xmlbeans.XmlInteger truncateAfter );
    public void unsetTruncateAfter();
    public Padtypes.Enum getPadType();
    public Padtypes xgetPadType();
    public boolean isSetPadType();
    public void setPadType( Padtypes.Enum padType );
    public void xsetPadType( Padtypes padType );
    public void unsetPadType();
    /**
     * Repeat, RepeatField and RepeatDelim are three separate string properties, each tested and
     * cleared by its own isSet and unset methods.
     */
    public java.lang.String getRepeat();
    public org.apache.xmlbeans.XmlString xgetRepeat();
    public boolean isSetRepeat();
    public void setRepeat( java.lang.String repeat );
    public void xsetRepeat( org.apache.xmlbeans.XmlString repeat );
    public void unsetRepeat();
    public java.lang.String getRepeatField();
    public org.apache.xmlbeans.XmlString xgetRepeatField();
    public boolean isSetRepeatField();
    public void setRepeatField( java.lang.String repeatField );
    public void xsetRepeatField( org.apache.xmlbeans.XmlString repeatField );
    public void unsetRepeatField();
    public java.lang.String getRepeatDelim();
    public org.apache.xmlbeans.XmlString xgetRepeatDelim();
    public boolean isSetRepeatDelim();
    public void setRepeatDelim( java.lang.String repeatDelim );
    public void xsetRepeatDelim( org.apache.xmlbeans.XmlString repeatDelim );
    public void unsetRepeatDelim();
    /**
     * Tagbeforelen, delimOptional and strlenInChars are also primitive booleans, so the same isSet
     * check applies before treating false as meaningful.
     */
    public boolean getTagbeforelen();
    public org.apache.xmlbeans.XmlBoolean xgetTagbeforelen();
    public boolean isSetTagbeforelen();
    public void setTagbeforelen( boolean tagbeforelen );
    public void xsetTagbeforelen( org.apache.xmlbeans.XmlBoolean tagbeforelen );
    public void unsetTagbeforelen();
    /**
     * A string property handled like the others, with isSetValue for presence and xgetValue for
     * the XmlString view.
     */
    public java.lang.String getValue();
    public org.apache.xmlbeans.XmlString xgetValue();
    public boolean isSetValue();
    public void setValue( java.lang.String value );
    public void xsetValue( org.apache.xmlbeans.XmlString value );
    public void unsetValue();
    public boolean getDelimOptional();
    public org.apache.xmlbeans.XmlBoolean xgetDelimOptional();
    public boolean isSetDelimOptional();
    public void setDelimOptional( boolean delimOptional );
    public void xsetDelimOptional( org.apache.xmlbeans.XmlBoolean delimOptional );
    public void unsetDelimOptional();
    public boolean getStrlenInChars();
    public org.apache.xmlbeans.XmlBoolean xgetStrlenInChars();
    public boolean isSetStrlenInChars();
    public void setStrlenInChars( boolean strlenInChars );
    public void xsetStrlenInChars( org.apache.xmlbeans.XmlBoolean strlenInChars );
    public void unsetStrlenInChars();
    /**
     * DelimEscChar and DelimEscCharRef mirror the delim and delimRef pair: two separate string
     * properties, each with its own presence flag.
     */
    public java.lang.String getDelimEscChar();
    public org.apache.xmlbeans.XmlString xgetDelimEscChar();
    public boolean isSetDelimEscChar();
    public void setDelimEscChar( java.lang.String delimEscChar );
    public void xsetDelimEscChar( org.apache.xmlbeans.XmlString delimEscChar );
    public void unsetDelimEscChar();
    public java.lang.String getDelimEscCharRef();
    public org.apache.xmlbeans.XmlString xgetDelimEscCharRef();
    public boolean isSetDelimEscCharRef();
    public void setDelimEscCharRef( java.lang.String delimEscCharRef );
    public void xsetDelimEscCharRef( org.apache.xmlbeans.XmlString delimEscCharRef );
    public void unsetDelimEscCharRef();
    /**
     * A static factory for instances bound to FieldFormat.type. Unlike EBCDIC's Factory it has no
     * newValue, so instances are either created empty or parsed, then changed through the setters.
     */
    public static final class Factory
    {
        /**
         * Creates an empty instance through the thread's context type loader, with no properties
         * present yet; null options means default options.
         */
        public static FieldFormat newInstance() {
          return (FieldFormat) XmlBeans.getContextTypeLoader().newInstance( FieldFormat.type, null ); }
        
        /**
         * Passes the caller's XmlOptions to the type loader instead of null.
         */
        public static FieldFormat newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (FieldFormat) XmlBeans.getContextTypeLoader().newInstance( FieldFormat.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static FieldFormat parse(java.lang.String xmlAsString)
            throws org.apache.xmlbeans.XmlException {
          // Parses a string that holds the XML; null options means default parsing, and malformed
          // input raises XmlException.
          return (FieldFormat) XmlBeans.getContextTypeLoader().parse( xmlAsString, FieldFormat.type, null ); }
        
        public static FieldFormat parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException {
          return (FieldFormat) XmlBeans.getContextTypeLoader().parse( xmlAsString, FieldFormat.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static FieldFormat parse(java.io.File file)
            throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The File, URL, InputStream and Reader overloads add IOException for failures while
          // reading the source.
          return (FieldFormat) XmlBeans.getContextTypeLoader().parse( file, FieldFormat.type, null ); }
        
        public static FieldFormat parse(java.io.File file, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (FieldFormat) XmlBeans.getContextTypeLoader().parse( file, FieldFormat.type, options ); }
        
        public static FieldFormat parse(java.net.URL u)
            throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (FieldFormat) XmlBeans.getContextTypeLoader().parse( u, FieldFormat.type, null ); }
        
        public static FieldFormat parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (FieldFormat) XmlBeans.getContextTypeLoader().parse( u, FieldFormat.type, options ); }
        
        public static FieldFormat parse(java.io.InputStream is)
            throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (FieldFormat) XmlBeans.getContextTypeLoader().parse( is, FieldFormat.type, null ); }
        
        public static FieldFormat parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (FieldFormat) XmlBeans.getContextTypeLoader().parse( is, FieldFormat.type, options ); }
        
        public static FieldFormat parse(java.io.Reader r)
            throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (FieldFormat) XmlBeans.getContextTypeLoader().parse( r, FieldFormat.type, null ); }
        
        public static FieldFormat parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (FieldFormat) XmlBeans.getContextTypeLoader().parse( r, FieldFormat.type, options ); }
        
        /**
         * The XMLStreamReader and DOM Node overloads take input that is already open or parsed, so
         * they declare only XmlException.
         */
        public static FieldFormat parse(javax.xml.stream.XMLStreamReader sr)
            throws org.apache.xmlbeans.XmlException {
          return (FieldFormat) XmlBeans.getContextTypeLoader().parse( sr, FieldFormat.type, null ); }
        
        public static FieldFormat parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException {
          return (FieldFormat) XmlBeans.getContextTypeLoader().parse( sr, FieldFormat.type, options ); }
        
        public static FieldFormat parse(org.w3c.dom.Node node)
            throws org.apache.xmlbeans.XmlException {
          return (FieldFormat) XmlBeans.getContextTypeLoader().parse( node, FieldFormat.type, null ); }
        
        public static FieldFormat parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException {
          return (FieldFormat) XmlBeans.getContextTypeLoader().parse( node, FieldFormat.type, options ); }
        
        /**
         * The XMLBeans XMLInputStream overloads can also raise that stream's XMLStreamException.
         */
        public static FieldFormat parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (FieldFormat) XmlBeans.getContextTypeLoader().parse( xis, FieldFormat.type, null ); }
        
        public static FieldFormat parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (FieldFormat) XmlBeans.getContextTypeLoader().parse( xis, FieldFormat.type, options ); }
        
        /**
         * Returns a stream that checks events against FieldFormat.type while passing them on,
         * without building an instance.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, FieldFormat.type, null ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, FieldFormat.type, options ); }
        
        private Factory() { } // No instance of this class allowed
    }
}
