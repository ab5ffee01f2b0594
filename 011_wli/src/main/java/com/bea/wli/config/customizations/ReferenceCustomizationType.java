/*
 * Declares the XMLBeans view of a reference customization, which holds two repeating child lists:
 * references to be considered, typed RefType, and external reference maps, typed ReferenceMapType.
 * The static type field resolves the schema type once, through this interface's class loader, and
 * every Factory method hands that same type to the context type loader, so created or parsed XML
 * is bound to it. Both lists follow one accessor pattern: whole-array get and set, indexed get and
 * set, a count, insert at an index, append, and remove. The Factory overloads differ only in the
 * input source and in whether XmlOptions are given; passing null options means the defaults.
 */
package com.bea.wli.config.customizations;

import com.bea.wli.config.xmltypes.RefType;
import com.bea.wli.config.xmltypes.ReferenceMapType;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

public interface ReferenceCustomizationType extends CustomizationType {
    /**
     * Reuses the Class cached in ClassLiteralHelper when it is set, and otherwise loads it and
     * stores it there. It takes that class's loader to find the schema type system named by the
     * second argument, then resolves the handle string to this type's SchemaType. A class that
     * cannot be found surfaces as NoClassDefFoundError while the interface initializes.
     */
    final SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader(
            (ClassLiteralHelper.referenceCustomizationTypeClass == null
                    ? (ClassLiteralHelper.referenceCustomizationTypeClass = ClassLiteralHelper.loadClass(
                            "com.bea.wli.config.customizations.ReferenceCustomizationType"))
                    : ClassLiteralHelper.referenceCustomizationTypeClass).getClassLoader(),
            "schemaorg_apache_xmlbeans.system.configfwk_xbtypes")
            .resolveHandle("referencecustomizationtype5f20type");

    /**
     * Accessors for the repeating RefType list; an index picks that position among these children
     * only, so valid indexes run from zero to the reported size minus one.
     */
    RefType[] getRefsToBeConsideredArray();

    RefType getRefsToBeConsideredArray(int i);

    int sizeOfRefsToBeConsideredArray();

    void setRefsToBeConsideredArray(RefType[] refsToBeConsideredArray);

    void setRefsToBeConsideredArray(int i, RefType refsToBeConsidered);

    /**
     * insertNew places a fresh empty element at index i, and later ones shift up, while addNew
     * appends one; both return the new element for the caller to fill in.
     */
    RefType insertNewRefsToBeConsidered(int i);

    RefType addNewRefsToBeConsidered();

    void removeRefsToBeConsidered(int i);

    /**
     * Accessors for the repeating ReferenceMapType list, indexed the same way as the RefType list
     * above but counted separately.
     */
    ReferenceMapType[] getExternalReferenceMapArray();

    ReferenceMapType getExternalReferenceMapArray(int i);

    int sizeOfExternalReferenceMapArray();

    void setExternalReferenceMapArray(ReferenceMapType[] externalReferenceMapArray);

    void setExternalReferenceMapArray(int i, ReferenceMapType externalReferenceMap);

    ReferenceMapType insertNewExternalReferenceMap(int i);

    ReferenceMapType addNewExternalReferenceMap();

    void removeExternalReferenceMap(int i);

    /**
     * Static entry points that create or parse a ReferenceCustomizationType; each delegates to
     * XmlBeans.getContextTypeLoader(), which resolves types through the current thread's context
     * class loader, and casts the result to this interface.
     */
    public static final class Factory {
        public static ReferenceCustomizationType newInstance() {
            // Creates an empty, unattached instance of the resolved schema type with default
            // options.
            return (ReferenceCustomizationType)XmlBeans.getContextTypeLoader().newInstance( ReferenceCustomizationType.type,
            		(XmlOptions)null );
        }

        public static ReferenceCustomizationType newInstance(XmlOptions options) {
            return (ReferenceCustomizationType)XmlBeans.getContextTypeLoader().newInstance( ReferenceCustomizationType.type,
            		options );
        }

        /**
         * Parses the string as XML bound to this type; malformed XML is reported as XmlException.
         */
        public static ReferenceCustomizationType parse(String xmlAsString) throws XmlException {
            return (ReferenceCustomizationType)XmlBeans.getContextTypeLoader().parse( xmlAsString,
            														 ReferenceCustomizationType.type, (XmlOptions)null );
        }

        public static ReferenceCustomizationType parse(String xmlAsString, XmlOptions options)
        		throws XmlException {
            return (ReferenceCustomizationType)XmlBeans.getContextTypeLoader().parse( xmlAsString,
            														 ReferenceCustomizationType.type, options );
        }

        /**
         * File and URL sources may also fail with IOException while their content is read.
         */
        public static ReferenceCustomizationType parse(File file) throws XmlException, IOException {
            return (ReferenceCustomizationType)XmlBeans.getContextTypeLoader().parse( file,
            														 ReferenceCustomizationType.type, (XmlOptions)null );
        }

        public static ReferenceCustomizationType parse(File file, XmlOptions options)
        		throws XmlException, IOException {
            return (ReferenceCustomizationType)XmlBeans.getContextTypeLoader().parse( file,
            														 ReferenceCustomizationType.type, options );
        }

        public static ReferenceCustomizationType parse(URL u)
        		throws XmlException, IOException {
            return (ReferenceCustomizationType)XmlBeans.getContextTypeLoader().parse( u,
            														 ReferenceCustomizationType.type, (XmlOptions)null );
        }

        public static ReferenceCustomizationType parse(URL u, XmlOptions options)
        		throws XmlException, IOException
        {
            return (ReferenceCustomizationType)
                XmlBeans.getContextTypeLoader().parse( u, ReferenceCustomizationType.type, options );
        }

        /**
         * InputStream and Reader overloads read raw bytes or characters and otherwise behave like
         * the string parse.
         */
        public static ReferenceCustomizationType parse(InputStream inputStream)
        		throws XmlException, IOException
        {
            return (ReferenceCustomizationType)XmlBeans.getContextTypeLoader().parse( inputStream,
            																		  ReferenceCustomizationType.type,
            																		  (XmlOptions)null );
        }

        public static ReferenceCustomizationType parse(InputStream inputStream, XmlOptions options)
        		throws XmlException, IOException
        {
            return (ReferenceCustomizationType)XmlBeans.getContextTypeLoader().parse( inputStream,
            															ReferenceCustomizationType.type, options );
        }

        public static ReferenceCustomizationType parse(Reader reader) throws XmlException, IOException {
            return (ReferenceCustomizationType)XmlBeans.getContextTypeLoader().parse( reader,
            														 ReferenceCustomizationType.type, (XmlOptions)null );
        }

        public static ReferenceCustomizationType parse(Reader reader, XmlOptions options)
        		throws XmlException, IOException {
            return (ReferenceCustomizationType)XmlBeans.getContextTypeLoader().parse( reader,
            														 ReferenceCustomizationType.type, options );
        }

        /**
         * Takes a StAX reader, so the XML is pulled from wherever that reader is positioned.
         */
        public static ReferenceCustomizationType parse(XMLStreamReader sr) throws XmlException {
            return (ReferenceCustomizationType)XmlBeans.getContextTypeLoader().parse( sr,
            														 ReferenceCustomizationType.type, (XmlOptions)null );
        }

        public static ReferenceCustomizationType parse(XMLStreamReader sr, XmlOptions options)
        		throws XmlException {
            return (ReferenceCustomizationType)XmlBeans.getContextTypeLoader().parse( sr,
            														 ReferenceCustomizationType.type, options );
        }

        public static ReferenceCustomizationType parse(Node node) throws XmlException {
            return (ReferenceCustomizationType)XmlBeans.getContextTypeLoader().parse( node,
            														 ReferenceCustomizationType.type, (XmlOptions)null );
        }

        public static ReferenceCustomizationType parse(Node node, XmlOptions options)
        		throws XmlException {
            return (ReferenceCustomizationType)XmlBeans.getContextTypeLoader().parse( node,
            														 ReferenceCustomizationType.type, options );
        }

        /**
         * XMLInputStream is the XMLBeans streaming interface, which is why these overloads also
         * declare XMLStreamException.
         */
        public static ReferenceCustomizationType parse(XMLInputStream xis)
        		throws XmlException, XMLStreamException
        {
            return (ReferenceCustomizationType)XmlBeans.getContextTypeLoader().parse( xis,
            														 ReferenceCustomizationType.type, (XmlOptions)null );
        }

        public static ReferenceCustomizationType parse(XMLInputStream xis, XmlOptions options)
        		throws XmlException, XMLStreamException
        {
            return (ReferenceCustomizationType)XmlBeans.getContextTypeLoader().parse( xis,
            														 ReferenceCustomizationType.type, options );
        }

        /**
         * Wraps the stream so that the events read through it are checked against this type
         * instead of being parsed into an object.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis)
        		throws XmlException, XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis,
            																   ReferenceCustomizationType.type,
            																   (XmlOptions)null );
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options)
        		throws XmlException, XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis,
            															ReferenceCustomizationType.type, options );
        }

        /**
         * A private constructor keeps Factory from being instantiated, since it only groups static
         * methods.
         */
        private Factory() {
        }
    }
}
