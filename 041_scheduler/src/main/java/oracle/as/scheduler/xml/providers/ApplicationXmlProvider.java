package oracle.as.scheduler.xml.providers;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;

import org.w3c.dom.Document;

/////////////////////////////////////////////////////////////////////////////
//    Implementation of XmlProvider for the Application Server's XML parser.
////

public class ApplicationXmlProvider
    extends XmlProvider<DocumentBuilderFactory, TransformerFactory>
{

    ////////////////////////////////////////////////////////////////////////////
    //    Returns the instance of javax.xml.parsers.DocumentBuilderFactory for the
    //    application server's XML parser.
    ////

    @Override
    public DocumentBuilderFactory getDocumentBuilderFactory()
    {
        // Each call returns a fresh factory picked by the standard JAXP lookup, so settings made
        // on one result never leak into another.
        return DocumentBuilderFactory.newInstance();
    }


    ////////////////////////////////////////////////////////////////////////////
    //    Returns the instance of javax.xml.transform.TransformFactory for the
    //    application server's XML parser.
    ////

    @Override
    public TransformerFactory getTransformerFactory()
    {
        // Like the builder factory, the transformer factory comes from the default JAXP lookup and
        // is new on every call.
        return TransformerFactory.newInstance();
    }


    ////////////////////////////////////////////////////////////////////////////
    //    Returns XmlProviderName.Unknown since we don't know which provider the
    //    application server will use when parsing XML.
    ////

    @Override
    public XmlProviderName getXmlProviderName()
    {
        // Unknown is used because the JAXP lookup may resolve to any implementation at run time.
        return XmlProviderName.Unknown;
    }


    ////////////////////////////////////////////////////////////////////////////
    //    Returns false as we don't want to influence the application server's
    //    Xml Parser factory selection algorithm.
    ////

    @Override
    public boolean canHandle(Document doc)
    {
        // Always false, so this provider never claims a document and is never chosen on a
        // canHandle test.
        return false;
    }


    ////////////////////////////////////////////////////////////////////////////
    //    Returns a new instance of this ApplicationXmlProvider.
    ////

    @Override
    public ApplicationXmlProvider getNewInstance()
    {
        // A new provider holds no state, so callers get an independent object each time.
        return new ApplicationXmlProvider();
    }

}
