package oracle.as.scheduler.xml.providers;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;

import org.w3c.dom.Document;

/////////////////////////////////////////////////////////////////////////////
//    Implementation of XmlProvider for the Sun's XML parser.
////

public class SunXmlProvider
    extends XmlProvider<DocumentBuilderFactory, TransformerFactory>
{

    /**
     * One helper per provider; it holds no fields, so sharing it across calls has no effect on
     * results.
     */
    private final SunXmlProviderUtil m_util = new SunXmlProviderUtil();


    ////////////////////////////////////////////////////////////////////////////
    //    Delegates to m_util.getDocumentBuilderFactory() to return a new
    //    instance of javax.xml.parsers.DocumentBuilderFactory for the Sun
    //    XML parser.
    ////

    @Override
    public DocumentBuilderFactory getDocumentBuilderFactory()
    {
        // May return null when none of the candidate classes can be loaded from the context class
        // loader.
        return m_util.getDocumentBuilderFactory();
    }


    ////////////////////////////////////////////////////////////////////////////
    //    Delegates to m_util.getTransformerFactory() to return a new
    //    instance of javax.xml.transform.TransformFactory for the Sun
    //    XML parser.
    ////

    @Override
    public TransformerFactory getTransformerFactory()
    {
        // May return null in the same way as the builder factory.
        return m_util.getTransformerFactory();
    }


    ////////////////////////////////////////////////////////////////////////////
    //    Returns XmlProviderName.Sun indicating that this instance is
    //    referencing the classes available in the Sun Xml parser.
    ////

    @Override
    public XmlProviderName getXmlProviderName()
    {
        // Reported as Sun even if the factories resolved to the unprefixed Apache classes.
        return XmlProviderName.Sun;
    }


    ////////////////////////////////////////////////////////////////////////////
    //    Delegates to m_util.canHandle(...) to determine if one of the Sun
    //    XML parser implementations can handle the work associated with the
    //    given Document reference.
    ////

    @Override
    public boolean canHandle(Document doc)
    {
        // Null documents give false.
        return m_util.canHandle(doc);
    }


    ////////////////////////////////////////////////////////////////////////////
    //    Return a new reference of this class.
    ////

    @Override
    public SunXmlProvider getNewInstance()
    {
        return new SunXmlProvider();
    }

}
