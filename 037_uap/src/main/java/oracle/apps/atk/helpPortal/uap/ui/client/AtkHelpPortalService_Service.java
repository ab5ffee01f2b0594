/*
 * JAX-WS service class for the help portal SOAP port. A static initializer resolves the WSDL
 * location once per class load from the topology endpoint for module atkHostedHelpPortal. The
 * no-argument constructor uses that location, and both getter overloads return a typed
 * AtkHelpPortalService proxy for the AtkHelpPortalServiceSoapHttpPort port.
 */
package oracle.apps.atk.helpPortal.uap.ui.client;

import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

import oracle.topologyManager.client.deployedInfo.EndPointProvider;

/**
 * Contains the service client artifacts necessary for accessing the
 * webservice port.
 * 
 */
@WebServiceClient(wsdlLocation = "http://helpportal-host.example:6039/atkHelpPortal/AtkHelpPortalService?wsdl", targetNamespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", name = "AtkHelpPortalService")
public class AtkHelpPortalService_Service extends Service {
    /**
     * Set once in the static block and shared by every instance made with the no-argument
     * constructor. It stays null if that block fails.
     */
    private static URL wsdlLocationURL;
    private static Logger logger;

    static {
        try {
            logger = Logger.getLogger("oracle.apps.atk.helpPortal.uap.ui.client.AtkHelpPortalService_Service");
            
            EndPointProvider epp = new EndPointProvider();
            String wsdlUrl = 
                epp.getExternalEndpointByModuleShortName("atkHostedHelpPortal");
            wsdlUrl = wsdlUrl + "/AtkHelpPortalService?wsdl";
            wsdlLocationURL = new URL(wsdlUrl);
            logger.log(Level.ALL, "wsdlLocationURL from Topology Manager = " + wsdlUrl);
        } catch (Exception e) {
            // Any failure in the lookup or in building the URL is logged and swallowed, so class
            // loading still succeeds.
            logger.log(Level.ALL,
                       "Failed to create wsdlLocationURL using Topology Manager", 
                       e);
        }
    }


    /**
     * Uses the WSDL location resolved in the static block with this service's fixed namespace and
     * name.
     */
    public AtkHelpPortalService_Service() {
    	super(wsdlLocationURL, new QName("http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", "AtkHelpPortalService"));
    }

    /**
     * Lets a caller supply the WSDL location and service name, bypassing the topology lookup.
     */
    public AtkHelpPortalService_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * 
     * @return returns AtkHelpPortalService
     */
    @WebEndpoint(name = "AtkHelpPortalServiceSoapHttpPort")
    public AtkHelpPortalService getAtkHelpPortalServiceSoapHttpPort() {
        // The port QName must match the port name in the WSDL for the proxy to bind.
        return super.getPort(new QName("http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", "AtkHelpPortalServiceSoapHttpPort"), AtkHelpPortalService.class);
    }

    /**
     * 
     * @param features
     *            A list of {@link javax.xml.ws.WebServiceFeature} to configure
     *            on the proxy. Supported features not in the
     *            <code>features</code> parameter will have their default
     *            values.
     * @return returns AtkHelpPortalService
     */
    @WebEndpoint(name = "AtkHelpPortalServiceSoapHttpPort")
    public AtkHelpPortalService getAtkHelpPortalServiceSoapHttpPort(WebServiceFeature... features) {
        // Same port as the no-argument overload, with the given WebServiceFeatures applied to the
        // proxy.
        return super.getPort(new QName("http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", "AtkHelpPortalServiceSoapHttpPort"), AtkHelpPortalService.class, features);
    }

}
