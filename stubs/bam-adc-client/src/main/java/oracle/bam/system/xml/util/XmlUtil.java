// Stand-in for the monitoring server's client API, so that 048_adc runs here.
package oracle.bam.system.xml.util;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/** XML helpers: namespace-aware parsing and the transformer factory. */
public final class XmlUtil
{
    private XmlUtil()
    {
    }

    private static DocumentBuilderFactory factory()
    {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        return f;
    }

    public static TransformerFactory getTransformerFactory()
    {
        return TransformerFactory.newInstance();
    }

    public static Document newDocument() throws Exception
    {
        return factory().newDocumentBuilder().newDocument();
    }

    public static Document load(InputSource oSource) throws Exception
    {
        return factory().newDocumentBuilder().parse(oSource);
    }
}
