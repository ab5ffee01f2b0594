/*
 * Gives typed XMLBeans access to one struct format element: a single optional tag field, four
 * separate repeating child lists (nested struct formats, struct format references, field formats,
 * field format references), and a set of string and enumerated attributes. The static type handle
 * is resolved once, when the interface initializes, through this interface's own class loader.
 * Every Factory method passes that handle to the context type loader, so objects it creates or
 * parses carry this schema type.
 */
package noNamespace;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;

/**
 * Extending XmlObject means every instance also supports the generic XMLBeans operations, such as
 * copy, validate and save, alongside the typed accessors below.
 */
public abstract interface StructFormat extends XmlObject {
    // Cached class reference is used to find the class loader holding the compiled schema type system
    SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader((StructFormatClassLookup.structFormatClass
            == null
            ? (StructFormatClassLookup.structFormatClass = StructFormatClassLookup.classForName("noNamespace.StructFormat"))
            : StructFormatClassLookup.structFormatClass).getClassLoader(),
            "schemaorg_apache_xmlbeans.system.mfl_transform_xbtypes").resolveHandle("structformat8535type");

    /**
     * The tag field is a single child rather than a list: isSetTagField reports whether it is
     * present and unsetTagField removes it, so it appears at most once.
     */
    public abstract TagField getTagField();

    public abstract boolean isSetTagField();

    public abstract void setTagField(TagField tagField);

    /**
     * Creates and returns an empty TagField child for the caller to fill in, unlike setTagField,
     * which takes an existing value.
     */
    public abstract TagField addNewTagField();

    public abstract void unsetTagField();

    /**
     * The child list has type StructFormat, so a struct can contain further structs to any depth;
     * sizeOfStructFormatArray gives the count for indexed access.
     */
    public abstract StructFormat[] getStructFormatArray();

    /**
     * Valid indexes run from 0 to the size minus 1; with three children, these are 0, 1 and 2.
     */
    public abstract StructFormat getStructFormatArray(int i);

    public abstract int sizeOfStructFormatArray();

    /**
     * Replacing the list with a whole array leaves exactly those entries, so passing two entries
     * to a list of five leaves two.
     */
    public abstract void setStructFormatArray(StructFormat[] structFormatArray);

    public abstract void setStructFormatArray(int i, StructFormat structFormat);

    /**
     * Inserting at i puts a new empty entry where index i was and shifts later entries up.
     * Inserting at 0 into a list of two makes the old first entry index 1; addNew appends at the
     * end instead.
     */
    public abstract StructFormat insertNewStructFormat(int i);

    public abstract StructFormat addNewStructFormat();

    /**
     * Removal shifts later entries down by one, so a loop that removes by index should walk from
     * the end.
     */
    public abstract void removeStructFormat(int i);

    /**
     * Struct format references use the same list pattern, but each entry holds only a name plus
     * repeat and optional settings, not a full struct body.
     */
    public abstract StructFormatRef[] getStructFormatRefArray();

    public abstract StructFormatRef getStructFormatRefArray(int i);

    public abstract int sizeOfStructFormatRefArray();

    public abstract void setStructFormatRefArray(StructFormatRef[] structFormatRefArray);

    public abstract void setStructFormatRefArray(int i, StructFormatRef structFormatRef);

    public abstract StructFormatRef insertNewStructFormatRef(int i);

    public abstract StructFormatRef addNewStructFormatRef();

    public abstract void removeStructFormatRef(int i);

    /**
     * Field formats and field format references repeat the pattern. Each of the four lists has its
     * own size and indexes, which say nothing about the other lists.
     */
    public abstract FieldFormat[] getFieldFormatArray();

    public abstract FieldFormat getFieldFormatArray(int i);

    public abstract int sizeOfFieldFormatArray();

    public abstract void setFieldFormatArray(FieldFormat[] fieldFormatArray);

    public abstract void setFieldFormatArray(int i, FieldFormat fieldFormat);

    public abstract FieldFormat insertNewFieldFormat(int i);

    public abstract FieldFormat addNewFieldFormat();

    public abstract void removeFieldFormat(int i);

    public abstract FieldFormatRef[] getFieldFormatRefArray();

    public abstract FieldFormatRef getFieldFormatRefArray(int i);

    public abstract int sizeOfFieldFormatRefArray();

    public abstract void setFieldFormatRefArray(FieldFormatRef[] fieldFormatRefArray);

    public abstract void setFieldFormatRefArray(int i, FieldFormatRef fieldFormatRef);

    public abstract FieldFormatRef insertNewFieldFormatRef(int i);

    public abstract FieldFormatRef addNewFieldFormatRef();

    public abstract void removeFieldFormatRef(int i);

    /**
     * Name has no isSet or unset pair, unlike every other attribute here, which in XMLBeans marks
     * it as required.
     */
    public abstract String getName();

    /**
     * xgetName returns the value as an XmlString for schema-level handling, while getName returns
     * plain Java text.
     */
    public abstract org.apache.xmlbeans.XmlString xgetName();

    public abstract void setName(String name);

    public abstract void xsetName(org.apache.xmlbeans.XmlString name);

    /**
     * repeat, repeatField and repeatDelim are independent optional strings. Use unset to remove
     * one; setting an empty string leaves the attribute present.
     */
    public abstract String getRepeat();

    public abstract org.apache.xmlbeans.XmlString xgetRepeat();

    public abstract boolean isSetRepeat();

    public abstract void setRepeat(String repeat);

    public abstract void xsetRepeat(org.apache.xmlbeans.XmlString repeat);

    public abstract void unsetRepeat();

    public abstract String getRepeatField();

    public abstract org.apache.xmlbeans.XmlString xgetRepeatField();

    public abstract boolean isSetRepeatField();

    public abstract void setRepeatField(String repeatField);

    public abstract void xsetRepeatField(org.apache.xmlbeans.XmlString repeatField);

    public abstract void unsetRepeatField();

    public abstract String getRepeatDelim();

    public abstract org.apache.xmlbeans.XmlString xgetRepeatDelim();

    public abstract boolean isSetRepeatDelim();

    public abstract void setRepeatDelim(String repeatDelim);

    public abstract void xsetRepeatDelim(org.apache.xmlbeans.XmlString repeatDelim);

    public abstract void unsetRepeatDelim();

    /**
     * delimRef and delim are separate attributes; nothing here links them, so setting one leaves
     * the other unchanged.
     */
    public abstract String getDelimRef();

    public abstract org.apache.xmlbeans.XmlString xgetDelimRef();

    public abstract boolean isSetDelimRef();

    public abstract void setDelimRef(String delimRef);

    public abstract void xsetDelimRef(org.apache.xmlbeans.XmlString delimRef);

    public abstract void unsetDelimRef();

    public abstract String getDelim();

    public abstract org.apache.xmlbeans.XmlString xgetDelim();

    public abstract boolean isSetDelim();

    public abstract void setDelim(String delim);

    public abstract void xsetDelim(org.apache.xmlbeans.XmlString delim);

    public abstract void unsetDelim();

    /**
     * Boolean resolves to a type in this package, because java.lang.Boolean has no Enum member.
     * get and set use its Enum constant, while xget and xset use the XML value object.
     */
    public abstract Boolean.Enum getSharedDelim();

    public abstract Boolean xgetSharedDelim();

    public abstract boolean isSetSharedDelim();

    public abstract void setSharedDelim(Boolean.Enum sharedDelim);

    public abstract void xsetSharedDelim(Boolean sharedDelim);

    public abstract void unsetSharedDelim();

    public abstract Boolean.Enum getAlternative();

    public abstract Boolean xgetAlternative();

    public abstract boolean isSetAlternative();

    public abstract void setAlternative(Boolean.Enum alternative);

    public abstract void xsetAlternative(Boolean alternative);

    public abstract void unsetAlternative();

    public abstract Boolean.Enum getOptional();

    public abstract Boolean xgetOptional();

    public abstract boolean isSetOptional();

    public abstract void setOptional(Boolean.Enum optional);

    public abstract void xsetOptional(Boolean optional);

    public abstract void unsetOptional();

    public abstract Boolean.Enum getDelimOptional();

    public abstract Boolean xgetDelimOptional();

    public abstract boolean isSetDelimOptional();

    public abstract void setDelimOptional(Boolean.Enum delimOptional);

    public abstract void xsetDelimOptional(Boolean delimOptional);

    public abstract void unsetDelimOptional();

    /**
     * Each Factory method passes StructFormat.type to the context type loader and casts the result
     * to this interface; a null options argument applies no options.
     */
    public static final class Factory {
        public static StructFormat newInstance() {
            return (StructFormat) XmlBeans.getContextTypeLoader().newInstance(StructFormat.type, null);
        }

        public static StructFormat newInstance(org.apache.xmlbeans.XmlOptions options) {
            return (StructFormat) XmlBeans.getContextTypeLoader().newInstance(StructFormat.type, options);
        }

        /**
         * Malformed input raises XmlException.
         */
        public static StructFormat parse(String xmlAsString) throws org.apache.xmlbeans.XmlException {
            return (StructFormat) XmlBeans.getContextTypeLoader().parse(xmlAsString, StructFormat.type, null);
        }

        public static StructFormat parse(String xmlAsString, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException {
            return (StructFormat) XmlBeans.getContextTypeLoader().parse(xmlAsString, StructFormat.type, options);
        }

        /**
         * Overloads that read a file, URL, stream or reader can also raise IOException when the
         * source cannot be read.
         */
        public static StructFormat parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (StructFormat) XmlBeans.getContextTypeLoader().parse(file, StructFormat.type, null);
        }

        public static StructFormat parse(java.io.File file, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (StructFormat) XmlBeans.getContextTypeLoader().parse(file, StructFormat.type, options);
        }

        public static StructFormat parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (StructFormat) XmlBeans.getContextTypeLoader().parse(u, StructFormat.type, null);
        }

        public static StructFormat parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (StructFormat) XmlBeans.getContextTypeLoader().parse(u, StructFormat.type, options);
        }

        /**
         * The InputStream overload lets the parser work out the encoding from the bytes, while the
         * Reader overload receives characters that are already decoded.
         */
        public static StructFormat parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (StructFormat) XmlBeans.getContextTypeLoader().parse(is, StructFormat.type, null);
        }

        public static StructFormat parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (StructFormat) XmlBeans.getContextTypeLoader().parse(is, StructFormat.type, options);
        }

        public static StructFormat parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (StructFormat) XmlBeans.getContextTypeLoader().parse(r, StructFormat.type, null);
        }

        public static StructFormat parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (StructFormat) XmlBeans.getContextTypeLoader().parse(r, StructFormat.type, options);
        }

        /**
         * These overloads read from an existing parser or DOM tree rather than raw text, so they
         * declare only XmlException.
         */
        public static StructFormat parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
            return (StructFormat) XmlBeans.getContextTypeLoader().parse(sr, StructFormat.type, null);
        }

        public static StructFormat parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException {
            return (StructFormat) XmlBeans.getContextTypeLoader().parse(sr, StructFormat.type, options);
        }

        public static StructFormat parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
            return (StructFormat) XmlBeans.getContextTypeLoader().parse(node, StructFormat.type, null);
        }

        public static StructFormat parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException {
            return (StructFormat) XmlBeans.getContextTypeLoader().parse(node, StructFormat.type, options);
        }

        public static StructFormat parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
                throws org.apache.xmlbeans.XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (StructFormat) XmlBeans.getContextTypeLoader().parse(xis, StructFormat.type, null);
        }

        public static StructFormat parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (StructFormat) XmlBeans.getContextTypeLoader().parse(xis, StructFormat.type, options);
        }

        /**
         * Wraps the given stream so that its events are checked against this schema type as they
         * are read, instead of being parsed into an object.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
                throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, StructFormat.type, null);
        }

        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, StructFormat.type, options);
        }

        /**
         * The private constructor keeps Factory a holder of static methods only.
         */
        private Factory() {
        }
    }
}
