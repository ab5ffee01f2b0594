/*
 * Holds the repeating list of per-entry cache records that DerivedCacheDiagnosticsType exposes
 * through getCacheEntries. The array accessors follow the XmlBeans pattern for a repeated element:
 * indexes run from 0 to sizeOfCacheEntryArray() minus one, inserting or removing shifts later
 * entries, and adding appends at the end. Callers obtain instances through the nested Factory,
 * which passes the static schema type to the context type loader and casts what it returns.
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
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

public interface DerivedCacheEntriesDiagnosticsType extends XmlObject
{
    /**
     * The schema type is resolved once, when the interface is initialized, from the type system
     * visible to this interface's class loader. The Factory methods below bind every created or
     * parsed object to it.
     */
    public static final SchemaType type = (SchemaType) XmlBeans
            .typeSystemForClassLoader(
                    DerivedCacheEntriesDiagnosticsType.class
                            .getClassLoader(),
                    "schemaorg_apache_xmlbeans.system.configfwk_xbtypes")
            .resolveHandle("derivedcacheentriesdiagnosticstype6149type");

    /**
     * The returned array is new, so reassigning its slots does not change the XML. The entry
     * objects it holds are still the live elements.
     */
    public DerivedCacheEntryDiagnosticsType[] getCacheEntryArray();

    /**
     * The index must lie in 0 to sizeOfCacheEntryArray() minus one. XmlBeans throws
     * IndexOutOfBoundsException otherwise.
     */
    public DerivedCacheEntryDiagnosticsType getCacheEntryArray(int i);

    /**
     * This is the count of cacheEntry children and the upper bound for every indexed call.
     */
    public int sizeOfCacheEntryArray();

    /**
     * Every existing cacheEntry child is replaced by the given array, in order. An empty array
     * leaves the list with no entries.
     */
    public void setCacheEntryArray(DerivedCacheEntryDiagnosticsType[] cacheEntryArray);

    /**
     * Only the entry at index i is overwritten with the given record's content. The size stays the
     * same.
     */
    public void setCacheEntryArray(int i,
            DerivedCacheEntryDiagnosticsType cacheEntry);

    /**
     * A new empty entry is placed at index i. For example, with a size of 3,
     * insertNewCacheEntry(1) moves the old entries 1 and 2 to 2 and 3, and the size becomes 4.
     */
    public DerivedCacheEntryDiagnosticsType insertNewCacheEntry(int i);

    /**
     * A new empty entry is appended. With size n it lands at index n, and the size becomes n + 1.
     */
    public DerivedCacheEntryDiagnosticsType addNewCacheEntry();

    /**
     * Later entries move down by one. For example, with size 4, removeCacheEntry(0) makes the old
     * entry 1 the new entry 0, and the size becomes 3.
     */
    public void removeCacheEntry(int i);

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    public static final class Factory
    {
        public static DerivedCacheEntriesDiagnosticsType newInstance()
        {
            // This creates an empty list whose size is 0.
            return (DerivedCacheEntriesDiagnosticsType) XmlBeans
                    .getContextTypeLoader()
                    .newInstance(DerivedCacheEntriesDiagnosticsType.type, null);
        }

        public static DerivedCacheEntriesDiagnosticsType newInstance(
                XmlOptions options)
        {
            // The caller's options go to the loader unchanged. Null behaves like the no-argument
            // form.
            return (DerivedCacheEntriesDiagnosticsType) XmlBeans
                    .getContextTypeLoader()
                    .newInstance(DerivedCacheEntriesDiagnosticsType.type,
                            options);
        }

        /** @param xmlAsString
        the string value to parse */
        public static DerivedCacheEntriesDiagnosticsType parse(
                String xmlAsString) throws XmlException
        {
            // The text is parsed against DerivedCacheEntriesDiagnosticsType.type, and the cast
            // narrows the result. Malformed input raises XmlException.
            return (DerivedCacheEntriesDiagnosticsType) XmlBeans
                    .getContextTypeLoader().parse(xmlAsString,
                            DerivedCacheEntriesDiagnosticsType.type, null);
        }

        public static DerivedCacheEntriesDiagnosticsType parse(
                String xmlAsString, XmlOptions options) throws XmlException
        {
            // This is the string parse with the caller's options.
            return (DerivedCacheEntriesDiagnosticsType) XmlBeans
                    .getContextTypeLoader().parse(xmlAsString,
                            DerivedCacheEntriesDiagnosticsType.type, options);
        }

        /** @param file
        the file from which to load an xml document */
        public static DerivedCacheEntriesDiagnosticsType parse(File file)
                throws XmlException, IOException
        {
            // The file is read and parsed. Read failures surface as IOException.
            return (DerivedCacheEntriesDiagnosticsType) XmlBeans
                    .getContextTypeLoader().parse(file,
                            DerivedCacheEntriesDiagnosticsType.type, null);
        }

        public static DerivedCacheEntriesDiagnosticsType parse(File file,
                XmlOptions options) throws XmlException, IOException
        {
            // This is the file parse with the caller's options.
            return (DerivedCacheEntriesDiagnosticsType) XmlBeans
                    .getContextTypeLoader().parse(file,
                            DerivedCacheEntriesDiagnosticsType.type, options);
        }

        public static DerivedCacheEntriesDiagnosticsType parse(URL u)
                throws XmlException, IOException
        {
            // The document at the URL is fetched and parsed against this schema type.
            return (DerivedCacheEntriesDiagnosticsType) XmlBeans
                    .getContextTypeLoader().parse(u,
                            DerivedCacheEntriesDiagnosticsType.type, null);
        }

        public static DerivedCacheEntriesDiagnosticsType parse(URL u,
                XmlOptions options) throws XmlException, IOException
        {
            // This is the URL parse with the caller's options.
            return (DerivedCacheEntriesDiagnosticsType) XmlBeans
                    .getContextTypeLoader().parse(u,
                            DerivedCacheEntriesDiagnosticsType.type, options);
        }

        public static DerivedCacheEntriesDiagnosticsType parse(InputStream is)
                throws XmlException, IOException
        {
            // The stream is read as XML bytes and bound to this schema type.
            return (DerivedCacheEntriesDiagnosticsType) XmlBeans
                    .getContextTypeLoader().parse(is,
                            DerivedCacheEntriesDiagnosticsType.type, null);
        }

        public static DerivedCacheEntriesDiagnosticsType parse(InputStream is,
                XmlOptions options) throws XmlException, IOException
        {
            // This is the byte-stream parse with the caller's options.
            return (DerivedCacheEntriesDiagnosticsType) XmlBeans
                    .getContextTypeLoader().parse(is,
                            DerivedCacheEntriesDiagnosticsType.type, options);
        }

        public static DerivedCacheEntriesDiagnosticsType parse(Reader r)
                throws XmlException, IOException
        {
            // Characters that are already decoded are read from the reader and parsed.
            return (DerivedCacheEntriesDiagnosticsType) XmlBeans
                    .getContextTypeLoader().parse(r,
                            DerivedCacheEntriesDiagnosticsType.type, null);
        }

        public static DerivedCacheEntriesDiagnosticsType parse(Reader r,
                XmlOptions options) throws XmlException, IOException
        {
            // This is the character-reader parse with the caller's options.
            return (DerivedCacheEntriesDiagnosticsType) XmlBeans
                    .getContextTypeLoader().parse(r,
                            DerivedCacheEntriesDiagnosticsType.type, options);
        }

        public static DerivedCacheEntriesDiagnosticsType parse(
                XMLStreamReader sr) throws XmlException
        {
            // The events of the StAX reader are consumed and bound to this type.
            return (DerivedCacheEntriesDiagnosticsType) XmlBeans
                    .getContextTypeLoader()
                    .parse(sr, DerivedCacheEntriesDiagnosticsType.type, null);
        }

        public static DerivedCacheEntriesDiagnosticsType parse(
                XMLStreamReader sr, XmlOptions options) throws XmlException
        {
            // This is the StAX parse with the caller's options.
            return (DerivedCacheEntriesDiagnosticsType) XmlBeans
                    .getContextTypeLoader()
                    .parse(sr, DerivedCacheEntriesDiagnosticsType.type, options);
        }

        public static DerivedCacheEntriesDiagnosticsType parse(Node node)
                throws XmlException
        {
            // An existing DOM node is parsed against this schema type.
            return (DerivedCacheEntriesDiagnosticsType) XmlBeans
                    .getContextTypeLoader()
                    .parse(node, DerivedCacheEntriesDiagnosticsType.type, null);
        }

        public static DerivedCacheEntriesDiagnosticsType parse(Node node,
                XmlOptions options) throws XmlException
        {
            // This is the DOM parse with the caller's options.
            return (DerivedCacheEntriesDiagnosticsType) XmlBeans
                    .getContextTypeLoader()
                    .parse(node, DerivedCacheEntriesDiagnosticsType.type, options);
        }

        public static DerivedCacheEntriesDiagnosticsType parse(
                XMLInputStream xis) throws XmlException, XMLStreamException
        {
            // An XmlBeans XMLInputStream is parsed. Stream errors surface as XMLStreamException.
            return (DerivedCacheEntriesDiagnosticsType) XmlBeans
                    .getContextTypeLoader()
                    .parse(xis, DerivedCacheEntriesDiagnosticsType.type, null);
        }

        public static DerivedCacheEntriesDiagnosticsType parse(
                XMLInputStream xis, XmlOptions options) throws XmlException,
                XMLStreamException
        {
            // This is the XMLInputStream parse with the caller's options.
            return (DerivedCacheEntriesDiagnosticsType) XmlBeans
                    .getContextTypeLoader()
                    .parse(xis, DerivedCacheEntriesDiagnosticsType.type, options);
        }

        public static XMLInputStream newValidatingXMLInputStream(
                XMLInputStream xis) throws XmlException, XMLStreamException
        {
            // The given stream is wrapped so that its events are checked against this schema type
            // while they are read.
            return XmlBeans.getContextTypeLoader()
                    .newValidatingXMLInputStream(xis,
                            DerivedCacheEntriesDiagnosticsType.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(
                XMLInputStream xis, XmlOptions options) throws XmlException,
                XMLStreamException
        {
            // This is the validating wrapper with the caller's options.
            return XmlBeans.getContextTypeLoader()
                    .newValidatingXMLInputStream(xis,
                            DerivedCacheEntriesDiagnosticsType.type, options);
        }

        private Factory()
        {
        } // No instance of this class allowed
    }
}
