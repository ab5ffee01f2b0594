/*
 * Builds XML reports of Ant deploy and undeploy runs in the directory named by the log.dir
 * property, falling back to basedir. Both methods follow one path. They point the JAXP
 * DocumentBuilderFactory system property at Oracle's factory and load the existing report file, or
 * start a new one whose root carries a DeployId attribute. They then append an Application element
 * with status, URL, error and output details under a ProductFamily element, print the whole
 * document back over the file, and put the previous factory property back. Deploy reports are
 * keyed by the deployId argument, undeploy reports by the custom.deploy.deployid system property.
 */
package oracle.anttasks.deploy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import oracle.xml.jaxp.JXDocumentBuilder;
import oracle.xml.jaxp.JXDocumentBuilderFactory;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.apache.tools.ant.Project;
import org.xml.sax.SAXException;

/**
 * Keeps no fields, so each call works only on its own report file and on JVM-wide system
 * properties.
 */
public class ReportsBuilder {


    /**
     * Reads the reports_deploy_&lt;deployId&gt;.xml file from log.dir (or basedir) into "ReportsXMLDoc",
     * starting a new document if it is missing or belongs to another deploy id.
     * Then it adds the XML elements for this deployment and writes them back to the same file.
     */
    public boolean buildDeployReport(final int deployId, final Project project, final String earFile, final String deploymentName, final boolean deployStatus, final J2EEReader.J2EEAppNode j2eeAppNode, final String contextRoot, final Throwable t, final ByteArrayOutputStream baos, final String action, final String deploymentPlanOut, final String deploymentPlanError, final String deploymentPlan) {
        // Saved so the factory property can be put back once the report is written.
        final String oldProp = System.getProperty("javax.xml.parsers.DocumentBuilderFactory");
        // Set before newInstance below, which reads this property; without it the cast to
        // JXDocumentBuilderFactory would fail whenever another JAXP implementation is the default.
        System.setProperty("javax.xml.parsers.DocumentBuilderFactory", "oracle.xml.jaxp.JXDocumentBuilderFactory");
        File tempDir;
        // A value of one character or less, such as ".", is ignored and basedir is used instead.
        if ((project.getProperty("log.dir") != null) && (project.getProperty("log.dir").length() > 1)) {
            tempDir = new File(project.getProperty("log.dir"));
        }
        else {
            tempDir = new File(project.getProperty("basedir"));
        }
        // For deployId 12 this resolves to reports_deploy_12.xml inside the chosen directory, so
        // every call with the same id reads and extends one file.
        final File reportsXml = new File(tempDir.getAbsolutePath() + "/" + "reports" + "_deploy_" + deployId + ".xml");
        final String root = "DeployReport";
        project.log("Report:" + reportsXml);
        final JXDocumentBuilderFactory factory = (JXDocumentBuilderFactory)JXDocumentBuilderFactory.newInstance();
        try {
            final JXDocumentBuilder reportsXMLBuilder = (JXDocumentBuilder)factory.newDocumentBuilder();
            XMLDocument reportsXMLDoc;
            XMLElement rootElement;
            // An existing file is reused only while its DeployId matches, so entries from earlier
            // calls with the same id are kept.
            if (reportsXml.exists()) {
                reportsXMLDoc = (XMLDocument)reportsXMLBuilder.parse(new FileInputStream(reportsXml));
                // Takes the first DeployReport element as the root that new entries are appended
                // to.
                rootElement = (XMLElement)reportsXMLDoc.getElementsByTagName(root).item(0);
                final String depIdInReports = rootElement.getAttribute("DeployId");
                try {
                    final Integer idInReport = Integer.parseInt(depIdInReports);
                    final Integer currentId = new Integer(deployId);
                    // A report left from a different deploy id is discarded and replaced by an
                    // empty DeployReport stamped with the current id, so one file never mixes ids.
                    if (idInReport.intValue() != currentId.intValue()) {
                        project.log("deleting old report xml.");
                        reportsXml.delete();
                        reportsXMLDoc = (XMLDocument)reportsXMLBuilder.newDocument();
                        rootElement = (XMLElement)reportsXMLDoc.createElement(root);
                        rootElement.setAttribute("DeployId", new Integer(deployId).toString());
                        reportsXMLDoc.appendChild(rootElement);
                    }
                }
                catch (Exception ex) {
                    // A missing or non-numeric DeployId lands here: the file is deleted, but the
                    // parsed document stays in memory and the final print writes it back.
                    reportsXml.delete();
                }
            }
            else {
                // First call for this id: start a fresh document whose root records the id.
                reportsXMLDoc = (XMLDocument)reportsXMLBuilder.newDocument();
                rootElement = (XMLElement)reportsXMLDoc.createElement(root);
                rootElement.setAttribute("DeployId", new Integer(deployId).toString());
                reportsXMLDoc.appendChild(rootElement);
            }
            final String pFamilyName = j2eeAppNode.getProductFamily();
            XMLElement productFamily;
            try {
                // If the lookup throws, the catch below creates a new ProductFamily element named
                // after the family.
                productFamily = (XMLElement)reportsXMLDoc.selectNodes("/DeployReport/ProductFamily[@Name=" + pFamilyName + "]");
            }
            catch (Exception ex2) {
                // The new element is not yet in the tree; it is attached to the root only after
                // its Application child is filled in.
                productFamily = (XMLElement)reportsXMLDoc.createElement("ProductFamily");
                productFamily.setAttribute("Name", pFamilyName);
            }
            // Application is the per-call record; its children come in a fixed order: Action,
            // Status, then the optional URL, Exception, StdOutErr and DeploymentPlanGeneration.
            final XMLElement appDeployed = (XMLElement)reportsXMLDoc.createElement("Application");
            appDeployed.setAttribute("Name", deploymentName);
            final XMLElement actionNode = (XMLElement)reportsXMLDoc.createElement("Action");
            actionNode.addText(action);
            appDeployed.appendChild(actionNode);
            final XMLElement status = (XMLElement)reportsXMLDoc.createElement("Status");
            status.addText(deployStatus ? "SUCCESS" : "FAIL");
            appDeployed.appendChild(status);
            if (deployStatus) {
                final XMLElement url = (XMLElement)reportsXMLDoc.createElement("URL");
                url.addText("http://" + j2eeAppNode.getManagedServerHost() + ":" + j2eeAppNode.getManagedServerPort() + "/" + contextRoot + "/faces/index");
                appDeployed.appendChild(url);
            }
            // A throwable adds its message plus the full stack trace, one frame per line after a
            // leading newline.
            if (t != null) {
                final XMLElement exception = (XMLElement)reportsXMLDoc.createElement("Exception");
                final XMLElement message = (XMLElement)reportsXMLDoc.createElement("Message");
                final XMLElement stack = (XMLElement)reportsXMLDoc.createElement("ErrorStack");
                message.addText(t.getMessage());
                final StackTraceElement[] stkTrace = t.getStackTrace();
                stack.addText("\n");
                for (int i = 0; i < stkTrace.length; ++i) {
                    stack.addText(stkTrace[i].toString() + "\n");
                }
                exception.appendChild(message);
                exception.appendChild(stack);
                appDeployed.appendChild(exception);
            }
            // Captured output is added only when longer than one character, so an empty or
            // single-character buffer adds nothing.
            if (baos != null && baos.toString().length() > 1) {
                final XMLElement outAndErr = (XMLElement)reportsXMLDoc.createElement("StdOutErr");
                outAndErr.addText(baos.toString());
                appDeployed.appendChild(outAndErr);
            }
            // Any one of the three plan strings being non-null adds the whole plan section; the
            // DeploymentPlan element is added even when its text was skipped because
            // deploymentPlan is null.
            if (deploymentPlanOut != null || deploymentPlanError != null || deploymentPlan != null) {
                final XMLElement depPlanRoot = (XMLElement)reportsXMLDoc.createElement("DeploymentPlanGeneration");
                final XMLElement depPlanOut = (XMLElement)reportsXMLDoc.createElement("PlanStdOut");
                depPlanOut.addText(deploymentPlanOut);
                final XMLElement depPlanErr = (XMLElement)reportsXMLDoc.createElement("PlanStdError");
                depPlanErr.addText(deploymentPlanError);
                final XMLElement depPlan = (XMLElement)reportsXMLDoc.createElement("DeploymentPlan");
                if (deploymentPlan != null) {
                    depPlan.addText(deploymentPlan);
                }
                if (depPlanOut != null) {
                    depPlanRoot.appendChild(depPlanOut);
                }
                if (depPlanErr != null) {
                    depPlanRoot.appendChild(depPlanErr);
                }
                depPlanRoot.appendChild(depPlan);
                appDeployed.appendChild(depPlanRoot);
            }
            // Attaching in this order builds ProductFamily, then Application, under the root
            // before the document is serialized.
            productFamily.appendChild(appDeployed);
            rootElement.appendChild(productFamily);
            // print writes the entire document, replacing the previous file contents rather than
            // appending to them.
            reportsXMLDoc.print(new FileOutputStream(reportsXml));
        }
        catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        catch (FileNotFoundException e2) {
            e2.printStackTrace();
        }
        catch (SAXException e3) {
            e3.printStackTrace();
        }
        catch (IOException e4) {
            e4.printStackTrace();
        }
        // When no factory property existed before, the Oracle factory setting stays in place for
        // the rest of the JVM.
        if (oldProp != null) {
            System.setProperty("javax.xml.parsers.DocumentBuilderFactory", oldProp);
        }
        // Returns true on every path that reaches here, so callers cannot tell from the result
        // whether the report was written.
        return true;
    }

    /**
     * Same flow as buildDeployReport, but the root is UndeployReport, the file id comes from a
     * JVM-wide system property, and each Application holds only Status, Exception and StdOutErr.
     */
    public boolean buildUndeployReport(final int deployId, final Project project, final String earFile, final String deploymentName, final boolean deployStatus, final J2EEReader.J2EEAppNode j2eeAppNode, final Throwable t, final ByteArrayOutputStream baos, final String action) {
        final String oldProp = System.getProperty("javax.xml.parsers.DocumentBuilderFactory");
        System.setProperty("javax.xml.parsers.DocumentBuilderFactory", "oracle.xml.jaxp.JXDocumentBuilderFactory");
        // The first call in a JVM fixes the id: with deployId 5 the property becomes "5", and a
        // later call with deployId 7 still writes reports_undeploy_5.xml.
        String depSystemId = System.getProperty("custom.deploy.deployid");
        if (depSystemId == null) {
            System.setProperty("custom.deploy.deployid", new Integer(deployId).toString());
        }
        depSystemId = System.getProperty("custom.deploy.deployid");
        File tempDir;
        if ((project.getProperty("log.dir") != null) && (project.getProperty("log.dir").length() > 1)) {
            tempDir = new File(project.getProperty("log.dir"));
        }
        else {
            tempDir = new File(project.getProperty("basedir"));
        }
        final File reportsXml = new File(tempDir.getAbsolutePath() + "/" + "reports" + "_undeploy_" + depSystemId + ".xml");
        final String root = "UndeployReport";
        // Printed to standard output rather than to the Ant project log.
        System.out.println("Report:" + reportsXml);
        final JXDocumentBuilderFactory factory = (JXDocumentBuilderFactory)JXDocumentBuilderFactory.newInstance();
        try {
            final JXDocumentBuilder reportsXMLBuilder = (JXDocumentBuilder)factory.newDocumentBuilder();
            XMLDocument reportsXMLDoc;
            XMLElement rootElement;
            if (reportsXml.exists()) {
                reportsXMLDoc = (XMLDocument)reportsXMLBuilder.parse(new FileInputStream(reportsXml));
                rootElement = (XMLElement)reportsXMLDoc.getElementsByTagName(root).item(0);
                final String depIdInReports = rootElement.getAttribute("DeployId");
                project.log("depIdInReports:" + depIdInReports);
                try {
                    final Integer idInReport = Integer.parseInt(depIdInReports);
                    // The stored id is checked against the property value, while a replacement
                    // root below is stamped with the deployId argument; the two differ once an
                    // earlier call with another id has fixed the property.
                    final Integer currentId = new Integer(depSystemId);
                    if (idInReport.intValue() != currentId.intValue()) {
                        project.log("deleting old report xml.");
                        reportsXml.delete();
                        reportsXMLDoc = (XMLDocument)reportsXMLBuilder.newDocument();
                        rootElement = (XMLElement)reportsXMLDoc.createElement(root);
                        rootElement.setAttribute("DeployId", new Integer(deployId).toString());
                        reportsXMLDoc.appendChild(rootElement);
                    }
                }
                catch (Exception ex) {
                    // As in buildDeployReport, an unreadable DeployId deletes the file, but new
                    // entries still go into the parsed document, which the final print writes
                    // back.
                    reportsXml.delete();
                }
            }
            else {
                reportsXMLDoc = (XMLDocument)reportsXMLBuilder.newDocument();
                rootElement = (XMLElement)reportsXMLDoc.createElement(root);
                rootElement.setAttribute("DeployId", new Integer(deployId).toString());
                reportsXMLDoc.appendChild(rootElement);
            }
            final String pFamilyName = j2eeAppNode.getProductFamily();
            XMLElement productFamily;
            try {
                productFamily = (XMLElement)reportsXMLDoc.selectNodes("/DeployReport/ProductFamily[@Name=" + pFamilyName + "]");
            }
            catch (Exception ex2) {
                productFamily = (XMLElement)reportsXMLDoc.createElement("ProductFamily");
                productFamily.setAttribute("Name", pFamilyName);
            }
            final XMLElement appDeployed = (XMLElement)reportsXMLDoc.createElement("Application");
            appDeployed.setAttribute("Name", deploymentName);
            final XMLElement status = (XMLElement)reportsXMLDoc.createElement("Status");
            status.addText(deployStatus ? "SUCCESS" : "FAIL");
            appDeployed.appendChild(status);
            if (t != null) {
                final XMLElement exception = (XMLElement)reportsXMLDoc.createElement("Exception");
                final XMLElement message = (XMLElement)reportsXMLDoc.createElement("Message");
                final XMLElement stack = (XMLElement)reportsXMLDoc.createElement("ErrorStack");
                message.addText(t.getMessage());
                final StackTraceElement[] stkTrace = t.getStackTrace();
                stack.addText("\n");
                for (int i = 0; i < stkTrace.length; ++i) {
                    stack.addText(stkTrace[i].toString() + "\n");
                }
                exception.appendChild(message);
                exception.appendChild(stack);
                appDeployed.appendChild(exception);
            }
            if (baos != null && baos.toString().length() > 1) {
                final XMLElement outAndErr = (XMLElement)reportsXMLDoc.createElement("StdOutErr");
                outAndErr.addText(baos.toString());
                appDeployed.appendChild(outAndErr);
            }
            productFamily.appendChild(appDeployed);
            rootElement.appendChild(productFamily);
            reportsXMLDoc.print(new FileOutputStream(reportsXml));
        }
        catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        catch (FileNotFoundException e2) {
            e2.printStackTrace();
        }
        catch (SAXException e3) {
            e3.printStackTrace();
        }
        catch (IOException e4) {
            e4.printStackTrace();
        }
        if (oldProp != null) {
            System.setProperty("javax.xml.parsers.DocumentBuilderFactory", oldProp);
        }
        return true;
    }
}
