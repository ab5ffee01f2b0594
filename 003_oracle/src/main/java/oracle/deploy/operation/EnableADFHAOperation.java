/*
 * Prepares the unpacked application in the module's temp directory for high availability before
 * deployment. execute first sets adf-scope-ha-support to true in adf/META-INF/adf-config.xml, then
 * sets persistent-store-type in the session-descriptor of each exploded .war's
 * WEB-INF/weblogic.xml to the value held in storeType. Both steps parse the file with DOMParser,
 * find elements through the namespace prefixes that DeployNSResolver resolves, create any missing
 * element, and rewrite the file only when a value changed. A failure in the adf-config step
 * propagates, while any failure in the weblogic.xml step is discarded, so deployment goes on with
 * that file unchanged.
 */
package oracle.deploy.operation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.deploy.DeployNSResolver;
import oracle.deploy.GlobalOptions;
import oracle.deploy.Logger;
import oracle.deploy.modules.GenericModule;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class EnableADFHAOperation extends Operation implements PreDeployOperation {
	
	/**
	 * Value written into persistent-store-type and compared case-insensitively against the text
	 * already there, which decides whether weblogic.xml needs rewriting.
	 */
	private String storeType = "replicated_if_clustered";

    protected EnableADFHAOperation(GenericModule j2eeApp) {
        super(j2eeApp);
        // The global option is read once here, so changing it after construction does not affect
        // this instance.
        if (GlobalOptions.getInstance().isEnableAdfHAFile()) {
            storeType = "file";
        }
    }

    /**
     * The adf-config step runs first, so its failure stops execute before any weblogic.xml is
     * touched. Success is set only after both steps return, and the catch rethrows the same
     * Throwable unchanged.
     */
    public void execute() throws Throwable {
        try {
            Logger.log("Enabling high availability for ADF Controller");
            enableADFHaInAdfConfig();
            enableReplicationInWeblogic();
            Logger.log("Completed setting high availability for ADF Controller");
            setSuccess(true);
        } catch (Throwable t) {
            throw t;
        }
    }

    private void enableReplicationInWeblogic() throws Throwable {
        try {
            String tmpDir = getJ2EEModule().getTempDirectory();
            // Keeps only names that end in ".war" and are directories, so exploded wars are edited
            // and archived .war files are skipped. If tmpDir cannot be listed, list returns null
            // and the loop's failure ends up in the outer catch, which leaves every file
            // unchanged.
            String[] files = new File(tmpDir).list(new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    if (name.endsWith(".war") &&
                        new File(dir.getAbsolutePath() + File.separatorChar + name).isDirectory())
                        return true;
                    return false;
                }
            });

            // The catch sits outside this loop, so an error on one war also leaves every later war
            // unprocessed.
            for (String warDir : files) {
                File weblogicXml =
                    new File(tmpDir + File.separatorChar + warDir + File.separatorChar + "WEB-INF" + File.separatorChar +
                             "weblogic.xml");
                if (weblogicXml.exists()) {
                    boolean updateXML = false;
                    FileInputStream weblogicxmlIn = new FileInputStream(weblogicXml);
                    DOMParser parser = new DOMParser();
                    // Closing in finally releases the file even when parsing throws.
                    try {
                        parser.parse(weblogicxmlIn);
                    } finally {
                        weblogicxmlIn.close();
                    }
                    XMLDocument weblogicXMLDoc = parser.getDocument();
                    DeployNSResolver nsResolver = new DeployNSResolver();
                    XMLElement rootweblogicAppElement =
                        (XMLElement)weblogicXMLDoc.selectSingleNode("/weblogicWebApp:weblogic-web-app", nsResolver);
                    // Without the weblogic-web-app root the file is only logged and is never
                    // written.
                    if (rootweblogicAppElement != null) {
                        XMLElement sessionDescriptor =
                            (XMLElement)weblogicXMLDoc.selectSingleNode("/weblogicWebApp:weblogic-web-app/weblogicWebApp:session-descriptor",
                                                                        nsResolver);
                        // A missing session-descriptor is created in the weblogicWebApp namespace
                        // and appended as the last child of the root, so the next lookup can hang
                        // persistent-store-type beneath it.
                        if (sessionDescriptor == null) {
                            sessionDescriptor =
                                    (XMLElement)weblogicXMLDoc.createElementNS(nsResolver.resolveNamespacePrefix("weblogicWebApp"),
                                                                               "session-descriptor");
                            rootweblogicAppElement.appendChild(sessionDescriptor);
                        }
                        XMLElement persistentStoreType =
                            (XMLElement)weblogicXMLDoc.selectSingleNode("/weblogicWebApp:weblogic-web-app/weblogicWebApp:session-descriptor/weblogicWebApp:persistent-store-type",
                                                                        nsResolver);
                        // A newly created persistent-store-type has empty text, so the comparison
                        // below never matches it and it always gets storeType.
                        if (persistentStoreType == null) {
                            persistentStoreType =
                                    (XMLElement)weblogicXMLDoc.createElementNS(nsResolver.resolveNamespacePrefix("weblogicWebApp"),
                                                                               "persistent-store-type");
                            sessionDescriptor.appendChild(persistentStoreType);
                        }
                        // Example with the default storeType: existing text
                        // "REPLICATED_IF_CLUSTERED" matches ignoring case, so only a log line is
                        // written. Existing text "memory" is replaced and marks the file for
                        // rewriting.
                        if (persistentStoreType.getTextContent() != null &&
                            persistentStoreType.getTextContent().equalsIgnoreCase(storeType)) {
                            Logger.log("Store type already set to: " + persistentStoreType.getTextContent() +
                                       " for :" + weblogicXml.getAbsolutePath());
                        } else {
                            persistentStoreType.setTextContent(storeType);
                            updateXML = true;
                        }
                        if (updateXML) {
                            // The identity transformer serializes the whole DOM with indentation
                            // into a string, which then overwrites weblogic.xml using the platform
                            // default charset from getBytes.
                            Transformer transformer = TransformerFactory.newInstance().newTransformer();
                            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                            StreamResult result = new StreamResult(new StringWriter());
                            DOMSource source = new DOMSource(weblogicXMLDoc);
                            transformer.transform(source, result);
                            String xmlString = result.getWriter().toString();
                            FileOutputStream fos = new FileOutputStream(weblogicXml);
                            fos.write(xmlString.getBytes());
                            fos.flush();
                            fos.close();
                            Logger.log("Enabled persistent store replication with type:" + storeType + " for: " +
                                       weblogicXml.getAbsolutePath());
                        }
                    } else {
                        Logger.log("Root weblogic-web-app element not found in: " + weblogicXml.getAbsolutePath());
                    }
                } else {
                    Logger.warn("weblogic.xml: " + weblogicXml + " does not exist.");
                }
            }
        } catch (Throwable t) {
            // swallow this exception as we don't want to fail if the weblogic.xml cannot be updated for any reason
        }
    }

    /**
     * Reads tmpDir/adf/META-INF/adf-config.xml. A missing file only produces a warning and returns
     * normally, so execute still moves on to the weblogic.xml step.
     */
    private void enableADFHaInAdfConfig() throws Throwable {
        try {
            String tmpDir = getJ2EEModule().getTempDirectory();

            File adfConfigFile =
                new File(tmpDir + File.separatorChar + "adf" + File.separatorChar + "META-INF" + File.separatorChar +
                         "adf-config.xml");
            if (adfConfigFile.exists()) {
                boolean updateXML = false;
                FileInputStream adfConfigIn = new FileInputStream(adfConfigFile);
                DOMParser parser = new DOMParser();
                try {
                    parser.parse(adfConfigIn);
                } finally {
                    // Closing in finally releases the file even when parsing throws.
                    adfConfigIn.close();
                }
                XMLDocument adfConfigXMLDoc = parser.getDocument();

                DeployNSResolver nsResolver = new DeployNSResolver();

                XMLElement rootADFconfigElement =
                    (XMLElement)adfConfigXMLDoc.selectSingleNode("/adf:adf-config", nsResolver);
                // With no adf-config root, nothing is written. The method marks success and
                // returns, and execute still runs the weblogic.xml step.
                if (rootADFconfigElement == null) {
                    Logger.warn("Could not find the root element : adf-config. Can not update the adf-controller-config.");
                    setSuccess(true);
                    return;
                }

                XMLElement adfHAElement =
                    (XMLElement)adfConfigXMLDoc.selectSingleNode("/adf:adf-config/adfc:adf-controller-config", nsResolver);
                // The controller config element is created in the adfc namespace and appended to
                // the root, so the scope element below can be attached to it.
                if (adfHAElement == null) {
                    adfHAElement =
                            (XMLElement)adfConfigXMLDoc.createElementNS(nsResolver.resolveNamespacePrefix("adfc"),
                                                                        "adf-controller-config");
                    rootADFconfigElement.appendChild(adfHAElement);
                }

                XMLElement adfHAScopeElement =
                    (XMLElement)adfConfigXMLDoc.selectSingleNode("/adf:adf-config/adfc:adf-controller-config/adfc:adf-scope-ha-support",
                                                                 nsResolver);
                if (adfHAScopeElement == null) {
                    adfHAScopeElement =
                            (XMLElement)adfConfigXMLDoc.createElementNS(nsResolver.resolveNamespacePrefix("adfc"),
                                                                        "adf-scope-ha-support");
                    adfHAElement.appendChild(adfHAScopeElement);
                }

                // The comparison is exact and case-sensitive: existing "true" is left alone, while
                // "TRUE", empty text or a newly created element is set to "true" and the file is
                // rewritten.
                if (adfHAScopeElement.getTextContent() != null && adfHAScopeElement.getTextContent().equals("true")) {
                    Logger.log("Already enabled for high availability for ADF controller.");
                } else {
                    adfHAScopeElement.setTextContent("true");
                    updateXML = true;
                }

                // The rewrite works as in the weblogic.xml step: the full DOM is serialized with
                // indentation and replaces the file's contents.
                if (updateXML) {
                    Transformer transformer = TransformerFactory.newInstance().newTransformer();
                    transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                    StreamResult result = new StreamResult(new StringWriter());
                    DOMSource source = new DOMSource(adfConfigXMLDoc);
                    transformer.transform(source, result);
                    String xmlString = result.getWriter().toString();
                    FileOutputStream fos = new FileOutputStream(adfConfigFile);
                    fos.write(xmlString.getBytes());
                    fos.flush();
                    fos.close();
                    Logger.log("Enabled for high availability for ADF controller in : " +
                               adfConfigFile.getAbsolutePath());
                }

            } else {
                Logger.warn("File not found:" + adfConfigFile.getAbsolutePath());
            }


        } catch (Throwable t) {
            // Rethrown unchanged, so a parse or write error here fails the whole operation.
            throw t;
        }
    }

    /**
     * Both steps read files from the module's temp directory, so this operation declares that it
     * needs the unpacked form.
     */
    public boolean requiresZipUnZip() {
        return true;
    }
}
