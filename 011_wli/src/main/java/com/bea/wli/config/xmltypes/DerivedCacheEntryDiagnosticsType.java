/*
 * Represents one diagnostic record as an XmlBeans typed view with three values: a string
 * reference, a creation timestamp and a compute time in milliseconds. Each value can be read and
 * written either as a plain Java value or as a schema-typed XML value. The static type handle ties
 * the interface to a compiled schema type. Every Factory method passes that handle to the context
 * type loader, so new and parsed instances come back bound to this type. Callers obtain an
 * instance through Factory and then use the paired get/set or xget/xset accessors on the same
 * content.
 */
package com.bea.wli.config.xmltypes;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;
import java.util.Calendar;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlDateTime;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlLong;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

public interface DerivedCacheEntryDiagnosticsType extends XmlObject {
    /**
     * Shared by every Factory method as the schema type to create or parse against. It is looked
     * up through this interface's own class loader, so the named schema type system must be
     * visible to that loader.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(DerivedCacheEntryDiagnosticsType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.configfwk_xbtypes")
            .resolveHandle("derivedcacheentrydiagnosticstypecc2btype");

    /**
     * Plain-Java view of the reference. The xget form below returns the same content as an
     * XmlString, which keeps schema information and can be validated or passed back through
     * xsetRef.
     */
    String getRef();

    XmlString xgetRef();

    /**
     * Writes the reference from a plain String. xsetRef takes an XmlString instead, which suits
     * copying a typed value taken from another XmlBeans object.
     */
    void setRef(String value);

    void xsetRef(XmlString value);

    /**
     * Returns the XML dateTime content converted to a Calendar. xgetCreationTime exposes the typed
     * XmlDateTime when its exact lexical form or validation matters.
     */
    Calendar getCreationTime();

    XmlDateTime xgetCreationTime();

    void setCreationTime(Calendar value);

    void xsetCreationTime(XmlDateTime value);

    /**
     * Returned as a primitive long, so this form cannot report an absent value.
     * xgetComputeTimeMSecs gives the typed XmlLong form instead.
     */
    long getComputeTimeMSecs();

    XmlLong xgetComputeTimeMSecs();

    /**
     * Any Java long fits the XML long type, so a count such as 1500 milliseconds is stored without
     * conversion loss.
     */
    void setComputeTimeMSecs(long value);

    void xsetComputeTimeMSecs(XmlLong value);

    /**
     * Each method delegates to the XmlBeans context type loader with this interface's type and
     * casts the result. Overloads without options pass null, so the loader's default options
     * apply.
     */
    public static final class Factory {
        public static DerivedCacheEntryDiagnosticsType newInstance() {
            return (DerivedCacheEntryDiagnosticsType) XmlBeans.getContextTypeLoader().newInstance(DerivedCacheEntryDiagnosticsType.type, null);
        }

        public static DerivedCacheEntryDiagnosticsType newInstance(XmlOptions options) {
            return (DerivedCacheEntryDiagnosticsType) XmlBeans.getContextTypeLoader().newInstance(DerivedCacheEntryDiagnosticsType.type, options);
        }

        /**
         * The parse overloads differ only in their source: string, file, URL, byte stream,
         * character stream, StAX reader, DOM node or XMLInputStream. Input that cannot be parsed
         * surfaces as XmlException, and file, URL and stream sources may also throw IOException.
         */
        public static DerivedCacheEntryDiagnosticsType parse(String xmlAsString) throws XmlException {
            return (DerivedCacheEntryDiagnosticsType) XmlBeans.getContextTypeLoader().parse(xmlAsString, DerivedCacheEntryDiagnosticsType.type, null);
        }

        public static DerivedCacheEntryDiagnosticsType parse(String xmlAsString, XmlOptions options) throws XmlException {
            return (DerivedCacheEntryDiagnosticsType) XmlBeans.getContextTypeLoader().parse(xmlAsString, DerivedCacheEntryDiagnosticsType.type, options);
        }

        public static DerivedCacheEntryDiagnosticsType parse(File file) throws XmlException, IOException {
            return (DerivedCacheEntryDiagnosticsType) XmlBeans.getContextTypeLoader().parse(file, DerivedCacheEntryDiagnosticsType.type, null);
        }

        public static DerivedCacheEntryDiagnosticsType parse(File file, XmlOptions options) throws XmlException, IOException {
            return (DerivedCacheEntryDiagnosticsType) XmlBeans.getContextTypeLoader().parse(file, DerivedCacheEntryDiagnosticsType.type, options);
        }

        public static DerivedCacheEntryDiagnosticsType parse(URL u) throws XmlException, IOException {
            return (DerivedCacheEntryDiagnosticsType) XmlBeans.getContextTypeLoader().parse(u, DerivedCacheEntryDiagnosticsType.type, null);
        }

        public static DerivedCacheEntryDiagnosticsType parse(URL u, XmlOptions options) throws XmlException, IOException {
            return (DerivedCacheEntryDiagnosticsType) XmlBeans.getContextTypeLoader().parse(u, DerivedCacheEntryDiagnosticsType.type, options);
        }

        public static DerivedCacheEntryDiagnosticsType parse(InputStream is) throws XmlException, IOException {
            return (DerivedCacheEntryDiagnosticsType) XmlBeans.getContextTypeLoader().parse(is, DerivedCacheEntryDiagnosticsType.type, null);
        }

        public static DerivedCacheEntryDiagnosticsType parse(InputStream is, XmlOptions options) throws XmlException, IOException {
            return (DerivedCacheEntryDiagnosticsType) XmlBeans.getContextTypeLoader().parse(is, DerivedCacheEntryDiagnosticsType.type, options);
        }

        public static DerivedCacheEntryDiagnosticsType parse(Reader r) throws XmlException, IOException {
            return (DerivedCacheEntryDiagnosticsType) XmlBeans.getContextTypeLoader().parse(r, DerivedCacheEntryDiagnosticsType.type, null);
        }

        public static DerivedCacheEntryDiagnosticsType parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (DerivedCacheEntryDiagnosticsType) XmlBeans.getContextTypeLoader().parse(r, DerivedCacheEntryDiagnosticsType.type, options);
        }

        public static DerivedCacheEntryDiagnosticsType parse(XMLStreamReader sr) throws XmlException {
            return (DerivedCacheEntryDiagnosticsType) XmlBeans.getContextTypeLoader().parse(sr, DerivedCacheEntryDiagnosticsType.type, null);
        }

        public static DerivedCacheEntryDiagnosticsType parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (DerivedCacheEntryDiagnosticsType) XmlBeans.getContextTypeLoader().parse(sr, DerivedCacheEntryDiagnosticsType.type, options);
        }

        public static DerivedCacheEntryDiagnosticsType parse(Node node) throws XmlException {
            return (DerivedCacheEntryDiagnosticsType) XmlBeans.getContextTypeLoader().parse(node, DerivedCacheEntryDiagnosticsType.type, null);
        }

        public static DerivedCacheEntryDiagnosticsType parse(Node node, XmlOptions options) throws XmlException {
            return (DerivedCacheEntryDiagnosticsType) XmlBeans.getContextTypeLoader().parse(node, DerivedCacheEntryDiagnosticsType.type, options);
        }

        public static DerivedCacheEntryDiagnosticsType parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            return (DerivedCacheEntryDiagnosticsType) XmlBeans.getContextTypeLoader().parse(xis, DerivedCacheEntryDiagnosticsType.type, null);
        }

        public static DerivedCacheEntryDiagnosticsType parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return (DerivedCacheEntryDiagnosticsType) XmlBeans.getContextTypeLoader().parse(xis, DerivedCacheEntryDiagnosticsType.type, options);
        }

        /**
         * Wraps an existing XMLInputStream so that events read through the result are checked
         * against this type, without building an object.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, DerivedCacheEntryDiagnosticsType.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, DerivedCacheEntryDiagnosticsType.type, options);
        }

        /**
         * Private, so Factory only holds static methods and is never instantiated.
         */
        private Factory() {
        }
    }
}
