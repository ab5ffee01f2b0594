package oracle.as.scheduler.xml.providers;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;

import org.w3c.dom.Document;

/////////////////////////////////////////////////////////////////////////////
//    Generalizes the type specific work associated with consuming
//    javax.xml.parsers.DocumentBuilderFactory and javax.xml.transform.
//    TransformerFactory instances for any provider.  The type of provider
//    is defined by the specific subclass used.
////

public abstract class XmlProvider<DBF extends DocumentBuilderFactory, TF extends TransformerFactory>
{

    /**
     * Unknown marks a provider whose underlying implementation cannot be known in advance.
     */
    public enum XmlProviderName
    {
        Sun,
        Oracle,
        Unknown
    }


    ////////////////////////////////////////////////////////////////////////////
    //    Returns the name of this provider's XML parser implementation.
    ////

    public abstract XmlProviderName getXmlProviderName();


    ////////////////////////////////////////////////////////////////////////////
    //    Returns an instance of the DocumentBuilderFactory associated with this
    //    XML provider.
    ////

    public abstract DBF getDocumentBuilderFactory();


    ////////////////////////////////////////////////////////////////////////////
    //    Returns an instance of the TransformerFactory associated with this
    //    XML provider.
    ////

    public abstract TF getTransformerFactory();


    ////////////////////////////////////////////////////////////////////////////
    //    Returns true if the DocumentBuilderFactory and TransformerFactory
    //    implementations associated with this provider are capable of consuming
    //    the given Xml Document object.  Otherwise, a false value is returned.
    ////

    public abstract boolean canHandle(Document doc);


    ////////////////////////////////////////////////////////////////////////////
    //    Returns a new instance of this provider subclass.
    ////

    public abstract XmlProvider<DBF, TF> getNewInstance();


    ////////////////////////////////////////////////////////////////////////////
    //    Returns a new instance of Transformer constructed using a new instance
    //    of TransformerFactory.
    ////

    public Transformer getTransformer()
        throws TransformerConfigurationException
    {
        // Each call asks the subclass for a factory; subclasses here return a new one each time,
        // so nothing is reused unless a caching wrapper overrides this.
        TransformerFactory f = this.getTransformerFactory();
        return f.newTransformer();
    }


    ////////////////////////////////////////////////////////////////////////////
    //    Returns a new instance of DocumentBuilder constructed using a new
    //    instance of DocumentBuilderFactory.
    ////

    public DocumentBuilder getDocumentBuilder()
        throws ParserConfigurationException
    {
        // Throws ParserConfigurationException when the factory cannot make a builder with its
        // settings; a null factory gives NullPointerException.
        DocumentBuilderFactory f = this.getDocumentBuilderFactory();
        return f.newDocumentBuilder();
    }


    ////////////////////////////////////////////////////////////////////////////
    //    Returns a new instance of Document constructed using the
    //    DocumentBuilder returned by getDocumentBuilder().
    ////

    public Document getNewDocument()
        throws ParserConfigurationException
    {
        // Goes through getDocumentBuilder so an override, such as the caching one, is used.
        return this.getDocumentBuilder().newDocument();
    }

}
