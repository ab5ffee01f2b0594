/*
 * For every war the ear filter unpacks, switches off animation in WEB-INF/trinidad-config.xml and
 * sets three context parameters in WEB-INF/web.xml. The trinidad file is edited first. A failure
 * there skips the web.xml edit, because both run in one try block. Each editor parses with the DOM
 * parser, finds nodes by namespace-qualified XPath through a fresh DeployNSResolver, changes the
 * tree, and writes the whole document back over the same file. Any error is reported against the
 * war name and does not stop the ear.
 */
package oracle.jarfilter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.antcore.AntContext;
import oracle.deploy.DeployNSResolver;
import oracle.deploy.Logger;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.NodeList;

public class EnableQTPFilter extends EarFilterCommand {

    public EnableQTPFilter( AntContext ac ) {
        super(ac);
    }


    /**
     * Each row is {param-name, param-value}. Rows are handled in array order, so new context-param
     * elements are appended in this order. Values are written verbatim, including the upper-case
     * "FALSE".
     */
    private String[][] QTPContextParamNameValues = {
        {"org.apache.myfaces.trinidad.DISABLE_CONTENT_COMPRESSION", "true"},
        {"oracle.adf.view.rich.automation.ENABLED", "true"},
        {"org.apache.myfaces.trinidad.DEBUG_JAVASCRIPT", "FALSE"}};

    /**
     * Applies to every war regardless of isSuperWeb. tmpWarDir is the unpacked war root.
     */
    @Override
    protected void processWar(File tmpWarDir, String warName,
                              Boolean isSuperWeb) {

        try {
            // java.io.File resolves the child against tmpWarDir even though it starts with a
            // separator, giving tmpWarDir/WEB-INF/trinidad-config.xml.
            disableAnimationInTrinidad(new File(tmpWarDir,
                                      File.separatorChar + "WEB-INF"
                                      + File.separatorChar
                                      + "trinidad-config.xml"));
            addQTPContextInWebXML(new File(tmpWarDir,
                                           File.separatorChar + "WEB-INF"
                                           + File.separatorChar + "web.xml"));
        } catch (Throwable e) {
            // Catching Throwable keeps one bad war from ending processing of the ear. Only the
            // message from toString() is logged, not the stack trace.
            antContext.error("ERROR:  enabling QTP for " + warName + ":  " +
                             e.toString());
        }
    }


    private void disableAnimationInTrinidad(File trinidadXML) throws Exception {

        // A war without trinidad-config.xml is left alone. web.xml has no such check, so a missing
        // web.xml throws FileNotFoundException and ends up in the catch in processWar.
        if (!trinidadXML.exists()) {
            return;
        }
        FileInputStream trinidadXmlIn = new FileInputStream(trinidadXML);
        DOMParser parser = new DOMParser();
        parser.parse(trinidadXmlIn);
        XMLDocument trinidadXMLDoc = parser.getDocument();

        // The same resolver maps the "trinidad" prefix for both the XPath lookups and
        // createElementNS. New elements therefore land in the namespace the queries match.
        DeployNSResolver nsResolver = new DeployNSResolver();
        //check to see if the trinidad-config element exists
        XMLElement trinidadConfigElement =
            (XMLElement)trinidadXMLDoc.selectSingleNode("/trinidad:trinidad-config",
                                                        nsResolver);
        // If the root is not trinidad-config in the resolved namespace, nothing is written.
        if (trinidadConfigElement != null) {
            //check to see if animation element exists
            XMLElement animationElement =
                (XMLElement)trinidadXMLDoc.selectSingleNode("/trinidad:trinidad-config/trinidad:animation-enabled",
                                                            nsResolver);
            //Animation element exists and its already false
            if (animationElement != null &&
                animationElement.getFirstChild().getNodeValue().equalsIgnoreCase("false"))
                {
                // Only an existing animation-enabled whose first child's text equals "false",
                // ignoring case, counts as already disabled. Returning here means the file is not
                // rewritten.
                Logger.log("Animation is already set to false in trinidad-config.xml.");
                return;
            }
            //Else create a new element and set its value to false
            else {
                // Reached when no animation-enabled element exists or its text is not "false". The
                // new element is appended after the root's existing children.
                Logger.log("Creating animation element in trinidad-config.xml.");
                animationElement =
                        (XMLElement)trinidadXMLDoc.createElementNS(nsResolver.resolveNamespacePrefix("trinidad"),
                                                                   "animation-enabled");
                animationElement.addText("false");
                //add the newly created element to trinidad file
                trinidadConfigElement.appendChild(animationElement);
                //Write the file
                Transformer transformer =
                    TransformerFactory.newInstance().newTransformer();
                // The Transformer has no stylesheet, so it copies the DOM as is. INDENT only
                // affects layout.
                transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                StreamResult result =
                    new StreamResult(new StringWriter());
                DOMSource source = new DOMSource(trinidadXMLDoc);
                // Serializing fully into a StringWriter before opening the output stream means a
                // transform error leaves the original file untouched.
                transformer.transform(source, result);
                String xmlString = result.getWriter().toString();
                // Opening FileOutputStream truncates the file. getBytes() encodes with the
                // platform default charset.
                FileOutputStream fos = new FileOutputStream(trinidadXML);
                fos.write(xmlString.getBytes());
                fos.flush();
                fos.close();
            }
        }
    }

    /**
     * Sets every row of QTPContextParamNameValues in web.xml. A row whose param-name exists gets
     * its value overwritten; a missing row gets a new context-param.
     */
    private void addQTPContextInWebXML(File webXML) throws Exception {

        FileInputStream webXmlIn = new FileInputStream(webXML);
        DOMParser parser = new DOMParser();
        parser.parse(webXmlIn);
        XMLDocument webXMLDoc = parser.getDocument();

        DeployNSResolver nsResolver = new DeployNSResolver();
        // The root must be web-app in the namespace the resolver gives for "javaee". Otherwise the
        // loop and the write-back are both skipped.
        XMLElement webAppElement =
            (XMLElement)webXMLDoc.selectSingleNode("/javaee:web-app",
                                                   nsResolver);
        if (webAppElement != null) {
            // Example: a web.xml holding DEBUG_JAVASCRIPT=true and neither other name ends with
            // that value set to FALSE and two new context-param elements appended.
            for (int contextIndex = 0;
                 contextIndex < QTPContextParamNameValues.length;
                 contextIndex++) {
                String contextParamName =
                    QTPContextParamNameValues[contextIndex][0];
                String contextParamValue =
                    QTPContextParamNameValues[contextIndex][1];
                //check to see if the context param exists
                NodeList qtpList =
                    webXMLDoc.selectNodes("/javaee:web-app/javaee:context-param[javaee:param-name=\"" +
                                          contextParamName + "\"]",
                                          nsResolver);
                //The context param exists so set the value of context param
                if (qtpList != null && qtpList.getLength() >= 1) {
                    // Only the first matching context-param's param-value is changed. If that
                    // context-param has no param-value child, the row changes nothing.
                    XMLElement paramValue =
                        (XMLElement)webXMLDoc.selectSingleNode("/javaee:web-app/javaee:context-param[javaee:param-name=\"" +
                                                               contextParamName +
                                                               "\"]/javaee:param-value",
                                                               nsResolver);
                    if (paramValue != null) {
                        // setTextContent replaces all children of param-value with one text node.
                        paramValue.setTextContent(contextParamValue);
                    }
                }
                //The context param does not exist, create the context param and the child elements
                else {
                    // param-name is appended before param-value inside the new context-param. The
                    // whole element goes after the last existing child of web-app.
                    XMLElement contextParam =
                        (XMLElement)webXMLDoc.createElementNS(nsResolver.resolveNamespacePrefix("javaee"),
                                                              "context-param");
                    XMLElement paramName =
                        (XMLElement)webXMLDoc.createElementNS(nsResolver.resolveNamespacePrefix("javaee"),
                                                              "param-name");
                    XMLElement paramValue =
                        (XMLElement)webXMLDoc.createElementNS(nsResolver.resolveNamespacePrefix("javaee"),
                                                              "param-value");
                    //set the param-name and param-value text
                    paramName.addText(contextParamName);
                    paramValue.addText(contextParamValue);

                    //append the param-name and param-value to context-param
                    contextParam.appendChild(paramName);
                    contextParam.appendChild(paramValue);
                    //append the context param to web-app
                    webAppElement.appendChild(contextParam);
                }
            }
            //Write the file back to web.xml
            Transformer transformer =
                TransformerFactory.newInstance().newTransformer();
            // The file is rewritten whenever web-app was found, even if every value already
            // matched.
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            StreamResult result =
                new StreamResult(new StringWriter());
            DOMSource source = new DOMSource(webXMLDoc);
            // As in the trinidad case, the full text is produced before the file is truncated at
            // 174.
            transformer.transform(source, result);
            String xmlString = result.getWriter().toString();
            FileOutputStream fos = new FileOutputStream(webXML);
            fos.write(xmlString.getBytes());
            fos.flush();
            fos.close();
        }
    }
}
