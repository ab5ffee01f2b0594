// Stand-in for the monitoring server's data object SOAP web service, so that 048_adc runs here.
package devtools.stubs.bamadc.ws;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPBodyElement;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPMessage;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import oracle.bam.adc.api.datasets.Dataset;
import oracle.bam.adc.api.util.Context;
import oracle.bam.common.resources.Localized;
import oracle.bam.middleware.persistence.DataObjects;
import oracle.bam.system.xml.util.XmlUtil;
import oracle.bam.webservices.common.OperationImpl;
import oracle.bam.webservices.common.ParsedXmlPayload;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The data object operations service (SOAP 1.1 over HTTP, basic authentication) on this machine:
 * Insert, Update, Upsert, Delete (dataObject, keysCSV, xmlPayload) and Batch (dataObject, and a
 * {@code <payload>} of row elements that carry their operation and keys as attributes). It applies
 * them, as the caller, to the data cache server bound at the given address and answers
 * {@code <OpResponse><OpResult>true</OpResult></OpResponse>}, or a SOAP fault with the reason.
 */
public class DataObjectOperationsService
{
    public static final String PATH = "/OracleBAMWS/WebServices/DataObjectOperationsByID";
    private static final String NS = "http://xmlns.oracle.com/bam";

    private final HttpServer m_oServer;
    private final String m_strCacheHost;
    private final int m_iCachePort;

    /** Listens on the loopback address at iPort (0: a free port). */
    public DataObjectOperationsService(int iPort, String strCacheHost, int iCachePort) throws Exception
    {
        m_strCacheHost = strCacheHost;
        m_iCachePort = iCachePort;
        m_oServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), iPort), 0);
        m_oServer.createContext(PATH, this::handle);
    }

    public int getPort()
    {
        return m_oServer.getAddress().getPort();
    }

    public void start()
    {
        m_oServer.start();
    }

    public void stop()
    {
        m_oServer.stop(0);
    }

    private void handle(HttpExchange x) throws java.io.IOException
    {
        try
        {
            String strAuth = x.getRequestHeaders().getFirst("Authorization");
            if (strAuth == null || !strAuth.startsWith("Basic "))
            {
                x.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"bam\"");
                x.sendResponseHeaders(401, -1);
                return;
            }
            String strUserPass = new String(Base64.getDecoder().decode(strAuth.substring(6).trim()), StandardCharsets.UTF_8);
            int i = strUserPass.indexOf(':');
            String strUser = strUserPass.substring(0, i);
            char[] password = strUserPass.substring(i + 1).toCharArray();

            MimeHeaders oHeaders = new MimeHeaders();
            for (Map.Entry<String, List<String>> e : x.getRequestHeaders().entrySet())
                for (String v : e.getValue())
                    oHeaders.addHeader(e.getKey(), v);
            SOAPMessage oRequest;
            try (InputStream in = x.getRequestBody())
            {
                oRequest = MessageFactory.newInstance(SOAPConstants.SOAP_1_1_PROTOCOL).createMessage(oHeaders, in);
            }
            SOAPMessage oReply = MessageFactory.newInstance(SOAPConstants.SOAP_1_1_PROTOCOL).createMessage();
            int iStatus = 200;
            String strOperation = null;
            try
            {
                SOAPElement oCall = first(oRequest.getSOAPBody());
                strOperation = oCall.getLocalName();
                boolean bResult = apply(strOperation, strUser, password, text(oCall, "dataObject"),
                                        text(oCall, "keysCSV"), text(oCall, "xmlPayload"));
                SOAPBodyElement oResponse = oReply.getSOAPBody().addBodyElement(new QName(NS, strOperation + "Response"));
                oResponse.addChildElement(new QName(NS, strOperation + "Result")).addTextNode(String.valueOf(bResult));
            }
            catch (Exception e)
            {
                iStatus = 500;
                Throwable t = e.getCause() != null && e.getMessage() == null ? e.getCause() : e;
                oReply.getSOAPBody().addFault(new QName(SOAPConstants.URI_NS_SOAP_1_1_ENVELOPE, "Server"),
                                              String.valueOf(t.getMessage()));
            }
            ByteArrayOutputStream oOut = new ByteArrayOutputStream();
            oReply.writeTo(oOut);
            x.getResponseHeaders().add("Content-Type", "text/xml; charset=utf-8");
            x.sendResponseHeaders(iStatus, oOut.size());
            try (OutputStream out = x.getResponseBody())
            {
                oOut.writeTo(out);
            }
        }
        catch (Exception e)
        {
            x.sendResponseHeaders(400, -1);
        }
        finally
        {
            x.close();
        }
    }

    private static SOAPElement first(SOAPBody oBody)
    {
        for (Iterator<?> it = oBody.getChildElements(); it.hasNext();)
        {
            Object o = it.next();
            if (o instanceof SOAPElement)
                return (SOAPElement) o;
        }
        throw new IllegalArgumentException("Empty SOAP body");
    }

    private static String text(SOAPElement oCall, String strName)
    {
        for (Iterator<?> it = oCall.getChildElements(); it.hasNext();)
        {
            Object o = it.next();
            if (o instanceof SOAPElement && strName.equals(((SOAPElement) o).getLocalName()))
                return ((SOAPElement) o).getValue();
        }
        return null;
    }

    private boolean apply(String strOperation, String strUser, char[] password, String strDataObject,
                          String strKeys, String strPayload) throws Exception
    {
        Context oContext = new Context("DefaultADCServer", strUser, password, m_strCacheHost, m_iCachePort, "SOAP");
        try
        {
            DataObjects oDataObjects = new DataObjects(oContext);
            if (strDataObject == null || !oDataObjects.loadByFullName(strDataObject, true))
                throw new IllegalArgumentException(Localized.getString("Exceptions", "WebServices.NotExist", new Object[] { strDataObject }));
            Dataset oDataset = oDataObjects.getCurrentDataset();
            if (!"Batch".equals(strOperation))
                return apply(oContext, oDataset, strOperation, strKeys, strPayload);
            Element oRoot = XmlUtil.load(new org.xml.sax.InputSource(new java.io.StringReader(strPayload))).getDocumentElement();
            boolean bResult = true;
            for (Node n = oRoot.getFirstChild(); n != null; n = n.getNextSibling())
                if (n.getNodeType() == Node.ELEMENT_NODE)
                {
                    Element e = (Element) n;
                    bResult &= apply(oContext, oDataset, e.getAttribute("operation"), e.getAttribute("keys"), serialize(e));
                }
            return bResult;
        }
        finally
        {
            oContext.close();
        }
    }

    private static boolean apply(Context oContext, Dataset oDataset, String strOperation, String strKeys, String strPayload)
        throws Exception
    {
        OperationImpl oImpl = new OperationImpl();
        oImpl.setBatchingMode(false);
        switch (strOperation.toLowerCase(Locale.ROOT))
        {
            case "insert":
                return oImpl.insertCollection(oContext, oDataset, oImpl.parseCollection(strPayload, null));
            case "update":
                return oImpl.updateCollection(oContext, oDataset, strKeys, parsed(oImpl, strPayload, strKeys));
            case "upsert":
                return oImpl.upsertCollection(oContext, oDataset, strKeys, parsed(oImpl, strPayload, strKeys));
            case "delete":
                return oImpl.deleteCollection(oContext, oDataset, strKeys, parsed(oImpl, strPayload, strKeys));
            default:
                throw new IllegalArgumentException("Unknown operation " + strOperation);
        }
    }

    private static ParsedXmlPayload parsed(OperationImpl oImpl, String strPayload, String strKeys) throws Exception
    {
        return oImpl.parseCollection(strPayload, strKeys);
    }

    private static String serialize(Element e) throws Exception
    {
        Transformer t = XmlUtil.getTransformerFactory().newTransformer();
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter w = new StringWriter();
        t.transform(new DOMSource(e), new StreamResult(w));
        return w.toString();
    }
}
