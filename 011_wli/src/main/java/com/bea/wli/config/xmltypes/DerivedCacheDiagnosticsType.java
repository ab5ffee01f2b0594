/*
 * Models a snapshot of a derived-value cache as an XmlBeans-bound XML type: configured and in-use
 * entry counts, hit and miss totals, a hit ratio, two compute-time totals, a cache type string,
 * and an optional nested list of per-entry records. Each scalar property has a plain get/set pair
 * that converts to and from a Java value, and an xget/xset pair that reads or replaces the typed
 * XmlBeans value node itself. Callers obtain instances through the nested Factory, which hands the
 * static schema type to the context type loader and casts the result. The nested HitRatio type
 * narrows XmlDouble and has its own small Factory.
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
import org.apache.xmlbeans.XmlDouble;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlInt;
import org.apache.xmlbeans.XmlLong;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

public interface DerivedCacheDiagnosticsType extends XmlObject
{
    /**
     * The schema type is resolved once, when the interface is initialized, from the type system
     * visible to this interface's class loader. Every Factory method passes it to the loader, so
     * created and parsed objects are bound to this type and not to whatever the input's root
     * element names.
     */
    public static final SchemaType type = (SchemaType) XmlBeans
            .typeSystemForClassLoader(
                    DerivedCacheDiagnosticsType.class
                            .getClassLoader(),
                    "schemaorg_apache_xmlbeans.system.configfwk_xbtypes")
            .resolveHandle("derivedcachediagnosticstype1c75type");

    /**
     * The get form converts the element's content to an int. The xget form returns the XmlInt node
     * itself, so changes made through it land in the same element. set and xset are the matching
     * writers.
     */
    public int getConfiguredEntries();

    public XmlInt xgetConfiguredEntries();

    public void setConfiguredEntries(int configuredEntries);

    public void xsetConfiguredEntries(XmlInt configuredEntries);

    /**
     * These are built like the configured-entries accessors. Both counts are int, while the totals
     * below are long.
     */
    public int getCacheEntriesInUse();

    public XmlInt xgetCacheEntriesInUse();

    public void setCacheEntriesInUse(int cacheEntriesInUse);

    public void xsetCacheEntriesInUse(XmlInt cacheEntriesInUse);

    /**
     * Hits, misses and compute times are long, so totals above 2,147,483,647 can still be stored
     * and read back.
     */
    public long getTotalHits();

    public XmlLong xgetTotalHits();

    public void setTotalHits(long totalHits);

    public void xsetTotalHits(XmlLong totalHits);

    public long getTotalMisses();

    public XmlLong xgetTotalMisses();

    public void setTotalMisses(long totalMisses);

    public void xsetTotalMisses(XmlLong totalMisses);

    /**
     * Unlike the other scalars, the typed view here is the nested HitRatio restriction rather than
     * plain XmlDouble. Nothing in this interface derives it from the hit and miss totals, so it
     * holds only what was last set or parsed.
     */
    public double getHitRatio();

    public DerivedCacheDiagnosticsType.HitRatio xgetHitRatio();

    public void setHitRatio(double hitRatio);

    public void xsetHitRatio(DerivedCacheDiagnosticsType.HitRatio hitRatio);

    public long getTotalComputeTime();

    public XmlLong xgetTotalComputeTime();

    public void setTotalComputeTime(long totalComputeTime);

    public void xsetTotalComputeTime(XmlLong totalComputeTime);

    /**
     * This total is read and written independently of getTotalComputeTime. The interface keeps no
     * relation between the two values.
     */
    public long getTotalComputeTimeForHits();

    public XmlLong xgetTotalComputeTimeForHits();

    public void setTotalComputeTimeForHits(long totalComputeTimeForHits);

    public void xsetTotalComputeTimeForHits(XmlLong totalComputeTimeForHits);

    /**
     * The entries child is optional. isSetCacheEntries reports whether it is present, and the
     * getter returns null when it is absent. addNewCacheEntries creates an empty child to fill in,
     * and unsetCacheEntries removes it.
     */
    public DerivedCacheEntriesDiagnosticsType getCacheEntries();

    public boolean isSetCacheEntries();

    public void setCacheEntries(DerivedCacheEntriesDiagnosticsType cacheEntries);

    public DerivedCacheEntriesDiagnosticsType addNewCacheEntries();

    public void unsetCacheEntries();

    /**
     * The get form converts the element to a Java String. xgetCacheType gives the XmlString node
     * for in-place edits.
     */
    public String getCacheType();

    public XmlString xgetCacheType();

    public void setCacheType(String cacheType);

    public void xsetCacheType(XmlString cacheType);

    /**
     * This is an atomic type that is a restriction of org.apache.xmlbeans.XmlDouble.
     */
    public static interface HitRatio extends XmlDouble
    {
        /**
         * This type is resolved from the same type system as the outer type's field. The HitRatio
         * factories below rely on it, so their values carry the restricted type rather than plain
         * xs:double.
         */
        public static final SchemaType type = (SchemaType) XmlBeans
                .typeSystemForClassLoader(
                        DerivedCacheDiagnosticsType.HitRatio.class
                                .getClassLoader(),
                        "schemaorg_apache_xmlbeans.system.configfwk_xbtypes")
                .resolveHandle("hitratio2021elemtype");

        /**
         * A factory class with static methods for creating instances of this type.
         */
        public static final class Factory
        {
            /**
             * The schema type converts the given Java object into a value of the restricted type.
             * The cast narrows the XmlObject that comes back.
             */
            public static DerivedCacheDiagnosticsType.HitRatio newValue(
                    Object obj)
            {
                return (DerivedCacheDiagnosticsType.HitRatio) DerivedCacheDiagnosticsType.HitRatio.type
                        .newValue(obj);
            }

            /**
             * The context type loader creates an empty value of the restricted type. Null options
             * means the defaults apply.
             */
            public static DerivedCacheDiagnosticsType.HitRatio newInstance()
            {
                return (DerivedCacheDiagnosticsType.HitRatio) XmlBeans
                        .getContextTypeLoader()
                        .newInstance(DerivedCacheDiagnosticsType.HitRatio.type,
                                null);
            }

            /**
             * This works like the no-argument form, except that the caller's options go to the
             * loader.
             */
            public static DerivedCacheDiagnosticsType.HitRatio newInstance(
                    XmlOptions options)
            {
                return (DerivedCacheDiagnosticsType.HitRatio) XmlBeans
                        .getContextTypeLoader()
                        .newInstance(DerivedCacheDiagnosticsType.HitRatio.type,
                                options);
            }

            private Factory()
            {
            } // No instance of this class allowed
        }
    }

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    public static final class Factory
    {
        /**
         * This creates an empty diagnostics object. No scalar is filled in and no cacheEntries
         * child is present until a setter or addNewCacheEntries runs.
         */
        public static DerivedCacheDiagnosticsType newInstance()
        {
            return (DerivedCacheDiagnosticsType) XmlBeans.getContextTypeLoader()
                    .newInstance(DerivedCacheDiagnosticsType.type, null);
        }

        /**
         * The caller's options go to the loader unchanged. Passing null behaves like the
         * no-argument form.
         */
        public static DerivedCacheDiagnosticsType newInstance(
                XmlOptions options)
        {
            return (DerivedCacheDiagnosticsType) XmlBeans.getContextTypeLoader()
                    .newInstance(DerivedCacheDiagnosticsType.type, options);
        }

        /** @param xmlAsString
        the string value to parse */
        public static DerivedCacheDiagnosticsType parse(String xmlAsString)
                throws XmlException
        {
            // The text is parsed against DerivedCacheDiagnosticsType.type, and the cast narrows
            // the returned XmlObject. Parse failures arrive as XmlException.
            return (DerivedCacheDiagnosticsType) XmlBeans.getContextTypeLoader()
                    .parse(xmlAsString, DerivedCacheDiagnosticsType.type, null);
        }

        public static DerivedCacheDiagnosticsType parse(String xmlAsString,
                XmlOptions options) throws XmlException
        {
            // This is the string parse with the caller's options applied.
            return (DerivedCacheDiagnosticsType) XmlBeans.getContextTypeLoader()
                    .parse(xmlAsString, DerivedCacheDiagnosticsType.type,
                            options);
        }

        /** @param file
        the file from which to load an xml document */
        public static DerivedCacheDiagnosticsType parse(File file)
                throws XmlException, IOException
        {
            // The file is read and parsed against this schema type. Read failures surface as
            // IOException and malformed content as XmlException.
            return (DerivedCacheDiagnosticsType) XmlBeans.getContextTypeLoader()
                    .parse(file, DerivedCacheDiagnosticsType.type, null);
        }

        public static DerivedCacheDiagnosticsType parse(File file,
                XmlOptions options) throws XmlException, IOException
        {
            // This is the file parse with the caller's options.
            return (DerivedCacheDiagnosticsType) XmlBeans.getContextTypeLoader()
                    .parse(file, DerivedCacheDiagnosticsType.type, options);
        }

        public static DerivedCacheDiagnosticsType parse(URL u)
                throws XmlException, IOException
        {
            // The document at the URL is fetched and parsed against this schema type. Both I/O and
            // XML errors propagate.
            return (DerivedCacheDiagnosticsType) XmlBeans.getContextTypeLoader()
                    .parse(u, DerivedCacheDiagnosticsType.type, null);
        }

        public static DerivedCacheDiagnosticsType parse(URL u,
                XmlOptions options) throws XmlException, IOException
        {
            // This is the URL parse with the caller's options.
            return (DerivedCacheDiagnosticsType) XmlBeans.getContextTypeLoader()
                    .parse(u, DerivedCacheDiagnosticsType.type, options);
        }

        public static DerivedCacheDiagnosticsType parse(InputStream is)
                throws XmlException, IOException
        {
            // The stream is read as XML bytes and parsed against this schema type.
            return (DerivedCacheDiagnosticsType) XmlBeans.getContextTypeLoader()
                    .parse(is, DerivedCacheDiagnosticsType.type, null);
        }

        public static DerivedCacheDiagnosticsType parse(InputStream is,
                XmlOptions options) throws XmlException, IOException
        {
            // This is the byte-stream parse with the caller's options.
            return (DerivedCacheDiagnosticsType) XmlBeans.getContextTypeLoader()
                    .parse(is, DerivedCacheDiagnosticsType.type, options);
        }

        public static DerivedCacheDiagnosticsType parse(Reader r)
                throws XmlException, IOException
        {
            // The reader supplies characters that are already decoded, and they are parsed against
            // this schema type.
            return (DerivedCacheDiagnosticsType) XmlBeans.getContextTypeLoader()
                    .parse(r, DerivedCacheDiagnosticsType.type, null);
        }

        public static DerivedCacheDiagnosticsType parse(Reader r,
                XmlOptions options) throws XmlException, IOException
        {
            // This is the character-reader parse with the caller's options.
            return (DerivedCacheDiagnosticsType) XmlBeans.getContextTypeLoader()
                    .parse(r, DerivedCacheDiagnosticsType.type, options);
        }

        public static DerivedCacheDiagnosticsType parse(
                XMLStreamReader sr) throws XmlException
        {
            // The StAX reader is consumed, and the events are bound to this schema type.
            return (DerivedCacheDiagnosticsType) XmlBeans.getContextTypeLoader()
                    .parse(sr, DerivedCacheDiagnosticsType.type, null);
        }

        public static DerivedCacheDiagnosticsType parse(XMLStreamReader sr,
                XmlOptions options) throws XmlException
        {
            // This is the StAX parse with the caller's options.
            return (DerivedCacheDiagnosticsType) XmlBeans.getContextTypeLoader()
                    .parse(sr, DerivedCacheDiagnosticsType.type, options);
        }

        public static DerivedCacheDiagnosticsType parse(Node node)
                throws XmlException
        {
            // An existing DOM node is parsed, so no text decoding happens.
            return (DerivedCacheDiagnosticsType) XmlBeans.getContextTypeLoader()
                    .parse(node, DerivedCacheDiagnosticsType.type, null);
        }

        public static DerivedCacheDiagnosticsType parse(Node node,
                XmlOptions options) throws XmlException
        {
            // This is the DOM parse with the caller's options.
            return (DerivedCacheDiagnosticsType) XmlBeans.getContextTypeLoader()
                    .parse(node, DerivedCacheDiagnosticsType.type, options);
        }

        public static DerivedCacheDiagnosticsType parse(XMLInputStream xis)
                throws XmlException, XMLStreamException
        {
            // An XmlBeans XMLInputStream is parsed against this schema type. Stream errors surface
            // as XMLStreamException.
            return (DerivedCacheDiagnosticsType) XmlBeans.getContextTypeLoader()
                    .parse(xis, DerivedCacheDiagnosticsType.type, null);
        }

        public static DerivedCacheDiagnosticsType parse(XMLInputStream xis,
                XmlOptions options) throws XmlException, XMLStreamException
        {
            // This is the XMLInputStream parse with the caller's options.
            return (DerivedCacheDiagnosticsType) XmlBeans.getContextTypeLoader()
                    .parse(xis, DerivedCacheDiagnosticsType.type, options);
        }

        public static XMLInputStream newValidatingXMLInputStream(
                XMLInputStream xis) throws XmlException, XMLStreamException
        {
            // The loader wraps the given stream so that events are checked against this schema
            // type as they are read.
            return XmlBeans.getContextTypeLoader()
                    .newValidatingXMLInputStream(xis,
                            DerivedCacheDiagnosticsType.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(
                XMLInputStream xis, XmlOptions options) throws XmlException,
                XMLStreamException
        {
            // This is the validating wrapper with the caller's options.
            return XmlBeans.getContextTypeLoader()
                    .newValidatingXMLInputStream(xis,
                            DerivedCacheDiagnosticsType.type, options);
        }

        private Factory()
        {
        } // No instance of this class allowed
    }
}
