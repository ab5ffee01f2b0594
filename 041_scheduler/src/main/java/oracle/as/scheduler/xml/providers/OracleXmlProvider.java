package oracle.as.scheduler.xml.providers;

import oracle.xml.jaxp.JXDocumentBuilderFactory;
import oracle.xml.jaxp.JXSAXTransformerFactory;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Document;

/////////////////////////////////////////////////////////////////////////////
//    Implementation of XmlProvider for Oracle's XML parser.
////

public class OracleXmlProvider
    extends XmlProvider<JXDocumentBuilderFactory, JXSAXTransformerFactory>
{

    ////////////////////////////////////////////////////////////////////////////
    //    Returns an instance of javax.xml.parsers.DocumentBuilderFactory for the
    //    Oracle XML parser.
    ////

    @Override
    public JXDocumentBuilderFactory getDocumentBuilderFactory()
    {
        // Constructed directly, so the Oracle parser is used whatever the JAXP lookup would pick.
        return new JXDocumentBuilderFactory();
    }


    ////////////////////////////////////////////////////////////////////////////
    //    Returns an instance of javax.xml.transform.TransformFactory for the
    //    Oracle XML parser.
    ////

    @Override
    public JXSAXTransformerFactory getTransformerFactory()
    {
        // Created directly for the same reason as the builder factory.
        return new JXSAXTransformerFactory();
    }


    ////////////////////////////////////////////////////////////////////////////
    //    Returns XmlProviderName.Oracle indicating that this instance is
    //    encapsulating Oracle's XML parser.
    ////

    @Override
    public XmlProviderName getXmlProviderName()
    {
        return XmlProviderName.Oracle;
    }


    ////////////////////////////////////////////////////////////////////////////
    //    Returns true if the Oracle XML Parser is capable of processing the
    //    given document.  Returns false otherwise.
    ////

    @Override
    public boolean canHandle(Document doc)
    {
        // The name test matches XMLDocument itself; instanceof also accepts subclasses. A null
        // document is never handled.
        return   null != doc && (doc.getClass().getName().equals(XMLDocument.class.getName())
                              || doc instanceof XMLDocument);
    }


    ////////////////////////////////////////////////////////////////////////////
    //    Returns a new instance of OracleXmlProvider.
    ////

    @Override
    public OracleXmlProvider getNewInstance()
    {
        // No state is shared, so a plain new object is enough.
        return new OracleXmlProvider();
    }

}
