// Stand-in for the monitoring server's client API, so that 048_adc runs here.
package oracle.bam.common.configuration;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The process-wide configuration: parameters by name. A configuration document is a root element
 * whose child elements are parameters, e.g. {@code <BAMAdapterConfig><Adapter_SOAP_Batching_Timeout>
 * 5000</Adapter_SOAP_Batching_Timeout></BAMAdapterConfig>}.
 */
public class Configuration
{
    private static final Configuration s_oInstance = new Configuration();

    private final Map<String, String> m_oProperties = new ConcurrentHashMap<String, String>();

    public static Configuration getInstance()
    {
        return s_oInstance;
    }

    /** Loads the parameters of a configuration document into the instance. */
    public static void initInstance(InputStream oStream) throws Exception
    {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Element oRoot = f.newDocumentBuilder().parse(oStream).getDocumentElement();
        for (Node n = oRoot.getFirstChild(); n != null; n = n.getNextSibling())
            if (n.getNodeType() == Node.ELEMENT_NODE)
                s_oInstance.addProperty(n.getLocalName() == null ? n.getNodeName() : n.getLocalName(), n.getTextContent().trim());
    }

    public void addProperty(String strName, String strValue)
    {
        m_oProperties.put(strName, strValue);
    }

    public String getParameterValue(ConfigParameterName oName, String strDefault)
    {
        String s = m_oProperties.get(oName.getName());
        return s == null || s.isEmpty() ? strDefault : s;
    }

    public long getLongParameterValue(ConfigParameterName oName, long lDefault)
    {
        String s = getParameterValue(oName, null);
        return s == null ? lDefault : Long.parseLong(s);
    }

    public int getIntParameterValue(ConfigParameterName oName, int iDefault)
    {
        String s = getParameterValue(oName, null);
        return s == null ? iDefault : Integer.parseInt(s);
    }

    public boolean getBoolParameterValue(ConfigParameterName oName, boolean bDefault)
    {
        String s = getParameterValue(oName, null);
        return s == null ? bDefault : Boolean.parseBoolean(s);
    }
}
