/*
 * Generates APP-INF/classes/wf_client_config.xml in the module's temp directory, pointing workflow
 * clients at the servers of the module's SOA target cluster. execute clears any old file, resolves
 * the cluster through a runtime MBean, joins its servers' machine and port into one t3 URL, and
 * fetches the cluster front-end URL. It stops with a log line, without setting success, when one
 * of these pieces is missing. getClientConfigXML then builds the document. isD8B3, a match of the
 * Ant context's tools label against one fixed pattern, picks between two shapes: with a match, the
 * REMOTE clientType is omitted, the SOAP root URL reuses the t3 URL, and no front-end URL is
 * required.
 */
package oracle.deploy.operation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.antcore.AntContext;
import oracle.deploy.Logger;
import oracle.deploy.mbeans.RuntimeMBean;
import oracle.deploy.modules.GenericModule;
import oracle.xml.jaxp.JXDocumentBuilder;
import oracle.xml.jaxp.JXDocumentBuilderFactory;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class AddWFClientConfig extends Operation implements PreDeployOperation {

	public AddWFClientConfig(GenericModule app) {
		super(app);
	}

	@Override
	public void execute() throws Throwable {
		try {
			Logger.log("Starting to add wf_client_config.xml.");
			String tmpDir = this.getJ2EEModule().getTempDirectory();
			File wfClientConfigDir = new File(tmpDir + System.getProperty("file.separator") + "APP-INF"
					+ System.getProperty("file.separator") + "classes");
			if (!wfClientConfigDir.exists()) {
				wfClientConfigDir.mkdirs();
			}
			File wfClientConfig = new File(wfClientConfigDir.getAbsolutePath() + System.getProperty("file.separator") + "wf_client_config.xml");
			if (wfClientConfig.exists()) {
				// The old file is deleted up front, so each early return below leaves no
				// wf_client_config.xml behind.
				wfClientConfig.delete();
			}
			RuntimeMBean rMBean = this.getJ2EEModule().getWlsDomain().getRuntimeMBean();
			String serverEndPoint = "t3://";
            if (this.getJ2EEModule().getSoaTargetCluster() == null) {
				this.getJ2EEModule().getWlsDomain().returnRuntimeMBean(rMBean);
				Logger.log("Target SOA cluster " + this.getJ2EEModule().getSoaTargetCluster() + " does not exist.");
				return;
            }
            String soaTargetCluster = this.getJ2EEModule().getSoaTargetCluster();
            // The configured name is replaced by the cluster the MBean returns for it. A result of
            // length 0 or 1 skips the server loop, and an empty result returns just below.
            soaTargetCluster = rMBean.getManagedClusterWild(this.getJ2EEModule().getSoaTargetCluster());
            if (soaTargetCluster != null && soaTargetCluster.length() > 1) {
				for (String server : rMBean.getServersInCluster(soaTargetCluster)) {
					serverEndPoint = serverEndPoint + rMBean.getManagedServerMachine(server) + ":" + rMBean.getManagedServerPort(server) + ",";
				}
			}
			if (soaTargetCluster != null && soaTargetCluster.equals("")) {
				this.getJ2EEModule().getWlsDomain().returnRuntimeMBean(rMBean);
				Logger.log("SOA cluster " + soaTargetCluster + " does not exist.");
				return;
            }
            String frontEndUrl = null;
            try {
                // Any failure of the front-end lookup is swallowed and leaves frontEndUrl null.
                frontEndUrl = rMBean.getClusterFrontendURL(soaTargetCluster);
                this.getJ2EEModule().getWlsDomain().returnRuntimeMBean(rMBean);
            } catch(Throwable t) {/*Not there*/}
            // Outside the matching label, the SOAP root URL is built from the front-end URL, so a
            // missing front-end URL stops the operation here.
            if (!isD8B3(this.getAntContext()) && frontEndUrl == null) {
				Logger.log("Front end host/port not set for " + this.getJ2EEModule().getSoaTargetCluster() + ", not adding wf_client_config.xml");
				return;
            }
            // A value that is still only the scheme means no server was added to the list.
            if ("t3://".equalsIgnoreCase(serverEndPoint)) {
				Logger.log("Managed server host/port could not be found, not adding wf_client_config.xml.");
				return;
			} else {
				serverEndPoint = serverEndPoint.substring(0, serverEndPoint.length() - 1);
				/*
				 * The /soa-infra context root is hard-coded.
				 */
                serverEndPoint = serverEndPoint + "/soa-infra/";
				Logger.log("Setting end point URL: " + serverEndPoint);
            }
            XMLDocument clientConfig = getClientConfigXML(serverEndPoint, frontEndUrl);
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");

			StreamResult result = new StreamResult(new StringWriter());
			DOMSource source = new DOMSource(clientConfig);
			transformer.transform(source, result);
			String xmlString = result.getWriter().toString();

			// Written with the platform default charset; success is set only when this full path
			// is reached.
			FileOutputStream fos = new FileOutputStream(wfClientConfig);
			fos.write(xmlString.getBytes());
			fos.flush();
			fos.close();
			Logger.log(wfClientConfig + " created");
			this.setSuccess(true);
		} catch (Throwable t) {
			throw t;
		}

	}

	@Override
	public boolean requiresZipUnZip() {
		return true;
	}

    private XMLDocument getClientConfigXML(String serverEndPoint, String frontEndUrl) throws Throwable {
        try {
            String oldDocBuilder = System.getProperty("javax.xml.parsers.DocumentBuilderFactory");
            
		  // JXDocumentBuilderFactory.newInstance is the inherited JAXP lookup, which reads this
		  // system property first, so setting it makes the cast below hold. The property is
		  // JVM-wide while set, and the earlier value is put back only when there was one.
		  System.setProperty("javax.xml.parsers.DocumentBuilderFactory",
		"oracle.xml.jaxp.JXDocumentBuilderFactory");
		   JXDocumentBuilderFactory factory = (JXDocumentBuilderFactory) JXDocumentBuilderFactory.newInstance();
		  JXDocumentBuilder envXMLBuilder = (JXDocumentBuilder) factory.newDocumentBuilder();
        
        XMLDocument clientConfig = (XMLDocument) envXMLBuilder.newDocument();
        clientConfig.setStandalone("yes");
            XMLElement rootElement = (XMLElement) clientConfig.createElementNS("http://xmlns.oracle.com/bpel/services/client", "workflowServicesClientConfiguration");

        XMLElement server = (XMLElement) clientConfig.createElement("server");
		server.setAttribute("name", "default");
        server.setAttribute("default", "true");
            if(!isD8B3(this.getAntContext()))
                server.setAttribute("clientType", "REMOTE");
        
        // The server element holds a local client that does not join client transactions, a remote
        // client using the t3 URL and the WebLogic initial context factory, and a SOAP client with
        // its root URL.
        XMLElement localClient = (XMLElement) clientConfig.createElement("localClient");
        XMLElement participateInClientTransaction = (XMLElement) clientConfig.createElement("participateInClientTransaction");
        participateInClientTransaction.setTextContent("false");
        localClient.appendChild(participateInClientTransaction);
        XMLElement remoteClient = (XMLElement) clientConfig.createElement("remoteClient");
        XMLElement serverURL = (XMLElement) clientConfig.createElement("serverURL");
        serverURL.setTextContent(serverEndPoint);
        XMLElement initialContextFactory = (XMLElement) clientConfig.createElement("initialContextFactory");
        initialContextFactory.setTextContent("weblogic.jndi.WLInitialContextFactory");
        XMLElement rootParticipateInClientTransaction = (XMLElement) clientConfig.createElement("participateInClientTransaction");
        rootParticipateInClientTransaction.setTextContent("false");
        remoteClient.appendChild(serverURL);
        remoteClient.appendChild(initialContextFactory);
        remoteClient.appendChild(rootParticipateInClientTransaction);
        XMLElement soapClient = (XMLElement) clientConfig.createElement("soapClient");
        XMLElement rootEndPointURL = (XMLElement) clientConfig.createElement("rootEndPointURL");
            // The SOAP root is normally the front-end URL plus /soa-infra/; for the matching label
            // it is the t3 URL, which already ends in /soa-infra/.
            if(!isD8B3(this.getAntContext()))
                rootEndPointURL.setTextContent(frontEndUrl+"/soa-infra/");
            else
                rootEndPointURL.setTextContent(serverEndPoint);
        soapClient.appendChild(rootEndPointURL);
        server.appendChild(localClient);
        server.appendChild(remoteClient);
        server.appendChild(soapClient);
            
            rootElement.appendChild(server);
            clientConfig.appendChild(rootElement);
            if (oldDocBuilder != null)
                System.setProperty("javax.xml.parsers.DocumentBuilderFactory", oldDocBuilder);
            
        return clientConfig;
        }
        catch(Throwable t)
        {
            throw t;
        }
        
	}
    /**
     * True only when the label matches the fixed pattern. If reading or matching it throws, for
     * example on a null label, the stack trace is printed and true is returned, so the
     * label-specific shape is used.
     */
    private boolean isD8B3(AntContext ac) {
        try {
        
            if(!ac.getFmwToolsLabel().matches("^FMWTOOLS_MAIN.D8B3_GENERIC_100218.1734.D08B03$"))
                return false;
            else
                return true;
        } catch (Exception e1) {
            e1.printStackTrace();
            return true;
        }
    }
}
