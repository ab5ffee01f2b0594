package oracle.as.scheduler.xml.providers;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;

import org.w3c.dom.Document;

/////////////////////////////////////////////////////////////////////////////
//    CachingXmlProvider provides a short cut to the raw performance hit
//    associated with the Factory method in XmlProvider.  It caches the
//    factories and builders and performs a "reset" between uses.
////

public class CachingXmlProvider<DBF extends DocumentBuilderFactory, TF extends TransformerFactory>
    extends XmlProvider<DBF, TF>
{

    /**
     * The wrapped provider supplies the factories; this class only caches what it returns and
     * forwards name, canHandle and getNewInstance to it.
     */
    private final XmlProvider<DBF, TF> m_xmlProvider;
    private DocumentBuilder m_documentBuilder = null;
    /**
     * Starts true and is cleared at most once, on the first UnsupportedOperationException from
     * reset(); after that the builder is rebuilt on each request.
     */
    private boolean m_documentBuilderSupportsReset = true;
    private Transformer m_transformer = null;
    private boolean m_transformerSupportsReset = true;
    private DBF m_documentBuilderFactory = null;
    private TF m_transformerFactory = null;


    ////////////////////////////////////////////////////////////////////////////
    //    Constructor.
    ////

    public CachingXmlProvider(XmlProvider<DBF, TF> xmlProvider)
    {
        m_xmlProvider = xmlProvider;
    }


    ////////////////////////////////////////////////////////////////////////////
    //    Returns an instance of DocumentBuilderFactory corresponding to the
    //    specific subclass as defined by the generic template types.
    ////

    @Override
    public final DBF getDocumentBuilderFactory()
    {
        // The factory is configured once and then reused, so later changes to it affect every
        // builder made afterwards.
        DBF f = getCachedDocumentBuilderFactory();
        if (null == f)
        {
            f = m_xmlProvider.getDocumentBuilderFactory();
            // Applied only when the factory is first cached; a factory returned by the wrapped
            // provider is changed in place.
            f.setIgnoringElementContentWhitespace(true);
            f.setCoalescing(true);
            // The setter returns the stored value, which keeps the cache and the local in step.
            f = setCachedDocumentBuilderFactory(f);
        }

        return f;
    }


    ////////////////////////////////////////////////////////////////////////////
    //    Returns a valid DocumentBuilder or throws ParserConfigurationException
    //    if a sufficient DocumentBuilder could not be constructed.
    ////

    @Override
    public final DocumentBuilder getDocumentBuilder()
        throws ParserConfigurationException
    {
        // The same builder is handed out again, so a caller must finish with it before the next
        // call; the fields are not synchronized.
        DocumentBuilder b = getCachedDocumentBuilder();
        if (null != b)
        {
            if (m_documentBuilderSupportsReset)
            {
                // Not every implementation supports reset(), so we need
                // to be sure to handle its absence.
                try
                {
                    b.reset();
                }
                catch (UnsupportedOperationException ex)
                {
                    m_documentBuilderSupportsReset = false;
                }
            }

            // Also reached when the flag was cleared by an earlier call, so reset() is not tried
            // again.
            if (!m_documentBuilderSupportsReset)
            {
                // If reset isn't supported, then create the new DocumentBuilder.
                b = setCachedDocumentBuilder(null);
            }
        }

        // Note:  if we were able to perform a reset, then b is non-null and
        // this block will be skipped.  If reset was unsupported, b will be
        // null and we want to create a new DocumentBuilder.  Or, this block
        // will also be entered if the cached instance of the DocumentBuilder
        // is null -- again another scenario for which we want to create a new
        // DocumentBuilder.
        if (null == b)
        {
            DocumentBuilderFactory f = getDocumentBuilderFactory();
            // Built from the cached factory, so it picks up the whitespace and coalescing
            // settings.
            b = setCachedDocumentBuilder(f.newDocumentBuilder());
        }

        return b;
    }


    ////////////////////////////////////////////////////////////////////////////
    //    Returns an instance of TransformerFactory corresponding to the
    //    specific subclass as defined by the generic template types.
    ////

    @Override
    public final TF getTransformerFactory()
    {
        TF tf = getCachedTransformerFactory();
        if (null == tf)
        {
            // Unlike the builder factory, no settings are applied before caching.
            tf = m_xmlProvider.getTransformerFactory();
            tf = setCachedTransformerFactory(tf);
        }

        return tf;
    }


    ////////////////////////////////////////////////////////////////////////////
    //    Returns a valid Transformer or throws TransformerConfigurationException
    //    if a sufficient Transformer could not be constructed.
    ////

    @Override
    public final Transformer getTransformer()
        throws TransformerConfigurationException
    {
        // Same reuse rule as the builder: one cached Transformer per provider, reset between uses
        // when supported.
        Transformer t = getCachedTransformer();
        if (null != t)
        {
            if (m_transformerSupportsReset)
            {
                // Not every implementation supports reset(), so we need
                // to be sure to handle its absence.
                try
                {
                    t.reset();
                }
                catch (UnsupportedOperationException ex)
                {
                    m_transformerSupportsReset = false;
                }
            }

            // Dropping the cached instance forces a fresh one below rather than reusing a
            // transformer with state from a previous use.
            if (!m_transformerSupportsReset)
            {
                // If reset isn't supported, then create the new Transformer.
                t = setCachedTransformer(null);
            }
        }

        // Note:  if we were able to perform a reset, then t is non-null and
        // this block will be skipped.  If reset was unsupported, t will be
        // null and we want to create a new Transformer.  Or, this block
        // will also be entered if the cached instance of the Transformer
        // is null -- again another scenario for which we want to create a new
        // Transformer.
        if (null == t)
        {
            TransformerFactory tf = getTransformerFactory();
            t = tf.newTransformer();
            t = setCachedTransformer(t);
        }

        return t;
    }


    ////////////////////////////////////////////////////////////////////////////
    //    Returns the name of the provider associated with this instance of
    //    CachingXmlProvider.
    ////

    @Override
    public XmlProviderName getXmlProviderName()
    {
        // Caching does not change which parser is wrapped, so the name comes from the wrapped
        // provider.
        return m_xmlProvider.getXmlProviderName();
    }


    ////////////////////////////////////////////////////////////////////////////
    //    Returns true if the provider associated with this instance of
    //    CachingXmlProvider can handle the work associated with consuming
    //    the given Document object.
    ////

    @Override
    public boolean canHandle(Document doc) {
        return m_xmlProvider.canHandle(doc);
    }


    ////////////////////////////////////////////////////////////////////////////
    //    Returns a new instance of the provider associated with this instance
    //    of CachingXmlProvider.
    ////

    @Override
    public XmlProvider<DBF, TF> getNewInstance()
    {
        // Returns a plain uncached provider, not another CachingXmlProvider.
        return m_xmlProvider.getNewInstance();
    }


    ////////////////////////////////////////////////////////////////////////////
    //    Returns the reference to the cached DocumentBuilder instance.  This
    //    value will be null if one hasn't been created yet.
    ////

    private final DocumentBuilder getCachedDocumentBuilder()
    {
        // Null until the first getDocumentBuilder call, or after reset is found unsupported.
        return m_documentBuilder;
    }


    ////////////////////////////////////////////////////////////////////////////
    //    Sets the reference to the cached DocumentBuilder instance.
    ////

    private final DocumentBuilder setCachedDocumentBuilder(DocumentBuilder b)
    {
        m_documentBuilder = b;
        return m_documentBuilder;
    }


    ////////////////////////////////////////////////////////////////////////////
    //    Returns the reference to the cached Transformer instance.  This
    //    value will be null if one hasn't been created yet.
    ////

    private final Transformer getCachedTransformer()
    {
        return m_transformer;
    }


    ////////////////////////////////////////////////////////////////////////////
    //    Sets the reference to the cached Transformer instance.
    ////

    private final Transformer setCachedTransformer(Transformer t)
    {
        m_transformer = t;
        return m_transformer;
    }


    ////////////////////////////////////////////////////////////////////////////
    //    Returns the reference to the TransformerFactory that has been cached.
    ////

    private TF getCachedTransformerFactory()
    {
        return m_transformerFactory;
    }


    ////////////////////////////////////////////////////////////////////////////
    //    Sets the reference to the TransformerFactory to cache.
    ////

    private TF setCachedTransformerFactory(TF tf)
    {
        m_transformerFactory = tf;
        return m_transformerFactory;
    }


    ////////////////////////////////////////////////////////////////////////////
    //    Returns the reference to the DocumentBuilderFactory being cached.
    //    This value will be null if one hasn't been created yet.
    ////

    private DBF getCachedDocumentBuilderFactory()
    {
        return m_documentBuilderFactory;
    }


    ////////////////////////////////////////////////////////////////////////////
    //    Sets the reference to the DocumentBuilderFactory to cache.
    ////

    private DBF setCachedDocumentBuilderFactory(DBF dbf)
    {
        m_documentBuilderFactory = dbf;
        return m_documentBuilderFactory;
    }

}
