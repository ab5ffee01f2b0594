/*
 * Models a versioned collection of per-cache diagnostic records, bound to a schema type through
 * XmlBeans. It holds a version string plus a repeating list of DerivedCacheDiagnosticsType
 * children. Every Factory method passes the static type handle to the context type loader, so
 * created and parsed instances come back as this type. Callers read or edit the version through
 * get/set or the typed xget/xset pair. They walk the child list by index and count, edit it one
 * element at a time, or replace it wholesale.
 */
package com.bea.wli.config.xmltypes;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

public interface DerivedCachesDiagnosticsType extends XmlObject {
    /**
     * Used by every Factory method below as the schema type to create or parse against. It is
     * resolved through this interface's own class loader, so the named type system must be
     * reachable from it.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(DerivedCachesDiagnosticsType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.configfwk_xbtypes")
            .resolveHandle("derivedcachesdiagnosticstypeea8ctype");

    /**
     * Plain String view of the version. xgetVersion returns the typed XmlString, which keeps
     * schema information and can be validated.
     */
    String getVersion();

    XmlString xgetVersion();

    void setVersion(String value);

    void xsetVersion(XmlString value);

    /**
     * Returns all children as an array whose length equals sizeOfDerivedCacheArray. Valid indices
     * for the indexed getter, setter and remove run from zero to that count minus one.
     */
    DerivedCacheDiagnosticsType[] getDerivedCacheArray();

    DerivedCacheDiagnosticsType getDerivedCacheArray(int i);

    int sizeOfDerivedCacheArray();

    /**
     * Replaces the whole list with the given elements, so the child count afterwards equals the
     * array length. An empty array leaves no children.
     */
    void setDerivedCacheArray(DerivedCacheDiagnosticsType[] derivedCacheArray);

    /**
     * Replaces only the element at position i, so the child count stays the same.
     */
    void setDerivedCacheArray(int i, DerivedCacheDiagnosticsType derivedCache);

    /**
     * Creates an empty child at position i, shifts later children up by one, and returns the new
     * child for the caller to fill. addNewDerivedCache appends at the end instead, so with three
     * children the new one lands at index 3.
     */
    DerivedCacheDiagnosticsType insertNewDerivedCache(int i);

    DerivedCacheDiagnosticsType addNewDerivedCache();

    /**
     * Later elements move down one place. For example, after removing index 0 from three children,
     * the former index 1 becomes index 0 and the count is two.
     */
    void removeDerivedCache(int i);

    /**
     * Each method hands this interface's type to the XmlBeans context type loader and casts the
     * result. Overloads without options pass null, so default loader options apply.
     */
    public static final class Factory {
        public static DerivedCachesDiagnosticsType newInstance() {
            return (DerivedCachesDiagnosticsType) XmlBeans.getContextTypeLoader().newInstance(DerivedCachesDiagnosticsType.type, null);
        }

        public static DerivedCachesDiagnosticsType newInstance(XmlOptions options) {
            return (DerivedCachesDiagnosticsType) XmlBeans.getContextTypeLoader().newInstance(DerivedCachesDiagnosticsType.type, options);
        }

        /**
         * The parse overloads accept a string, file, URL, byte stream, character stream, StAX
         * reader, DOM node or XMLInputStream. Content that cannot be parsed raises XmlException,
         * and file, URL and stream sources may also throw IOException.
         */
        public static DerivedCachesDiagnosticsType parse(String xmlAsString) throws XmlException {
            return (DerivedCachesDiagnosticsType) XmlBeans.getContextTypeLoader().parse(xmlAsString, DerivedCachesDiagnosticsType.type, null);
        }

        public static DerivedCachesDiagnosticsType parse(String xmlAsString, XmlOptions options) throws XmlException {
            return (DerivedCachesDiagnosticsType) XmlBeans.getContextTypeLoader().parse(xmlAsString, DerivedCachesDiagnosticsType.type, options);
        }

        public static DerivedCachesDiagnosticsType parse(File file) throws XmlException, IOException {
            return (DerivedCachesDiagnosticsType) XmlBeans.getContextTypeLoader().parse(file, DerivedCachesDiagnosticsType.type, null);
        }

        public static DerivedCachesDiagnosticsType parse(File file, XmlOptions options) throws XmlException, IOException {
            return (DerivedCachesDiagnosticsType) XmlBeans.getContextTypeLoader().parse(file, DerivedCachesDiagnosticsType.type, options);
        }

        public static DerivedCachesDiagnosticsType parse(URL u) throws XmlException, IOException {
            return (DerivedCachesDiagnosticsType) XmlBeans.getContextTypeLoader().parse(u, DerivedCachesDiagnosticsType.type, null);
        }

        public static DerivedCachesDiagnosticsType parse(URL u, XmlOptions options) throws XmlException, IOException {
            return (DerivedCachesDiagnosticsType) XmlBeans.getContextTypeLoader().parse(u, DerivedCachesDiagnosticsType.type, options);
        }

        public static DerivedCachesDiagnosticsType parse(InputStream is) throws XmlException, IOException {
            return (DerivedCachesDiagnosticsType) XmlBeans.getContextTypeLoader().parse(is, DerivedCachesDiagnosticsType.type, null);
        }

        public static DerivedCachesDiagnosticsType parse(InputStream is, XmlOptions options) throws XmlException, IOException {
            return (DerivedCachesDiagnosticsType) XmlBeans.getContextTypeLoader().parse(is, DerivedCachesDiagnosticsType.type, options);
        }

        public static DerivedCachesDiagnosticsType parse(Reader r) throws XmlException, IOException {
            return (DerivedCachesDiagnosticsType) XmlBeans.getContextTypeLoader().parse(r, DerivedCachesDiagnosticsType.type, null);
        }

        public static DerivedCachesDiagnosticsType parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (DerivedCachesDiagnosticsType) XmlBeans.getContextTypeLoader().parse(r, DerivedCachesDiagnosticsType.type, options);
        }

        public static DerivedCachesDiagnosticsType parse(XMLStreamReader sr) throws XmlException {
            return (DerivedCachesDiagnosticsType) XmlBeans.getContextTypeLoader().parse(sr, DerivedCachesDiagnosticsType.type, null);
        }

        public static DerivedCachesDiagnosticsType parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (DerivedCachesDiagnosticsType) XmlBeans.getContextTypeLoader().parse(sr, DerivedCachesDiagnosticsType.type, options);
        }

        public static DerivedCachesDiagnosticsType parse(Node node) throws XmlException {
            return (DerivedCachesDiagnosticsType) XmlBeans.getContextTypeLoader().parse(node, DerivedCachesDiagnosticsType.type, null);
        }

        public static DerivedCachesDiagnosticsType parse(Node node, XmlOptions options) throws XmlException {
            return (DerivedCachesDiagnosticsType) XmlBeans.getContextTypeLoader().parse(node, DerivedCachesDiagnosticsType.type, options);
        }

        public static DerivedCachesDiagnosticsType parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            return (DerivedCachesDiagnosticsType) XmlBeans.getContextTypeLoader().parse(xis, DerivedCachesDiagnosticsType.type, null);
        }

        public static DerivedCachesDiagnosticsType parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return (DerivedCachesDiagnosticsType) XmlBeans.getContextTypeLoader().parse(xis, DerivedCachesDiagnosticsType.type, options);
        }

        /**
         * Returns a stream that checks the events it passes along against this type, for
         * validation without building an object tree.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, DerivedCachesDiagnosticsType.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, DerivedCachesDiagnosticsType.type, options);
        }

        /**
         * Private, so Factory serves only as a holder of static methods.
         */
        private Factory() {
        }
    }
}
