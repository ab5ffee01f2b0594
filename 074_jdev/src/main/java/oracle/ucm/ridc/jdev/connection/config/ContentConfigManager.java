/*
 * Locates and edits IDE configuration files. adf-config.xml, weblogic-application.xml and
 * jazn-data.xml are resolved against the parent directory of the context's workspace file. web.xml
 * is resolved against the parent directory of the IDE's active project, not the context's project.
 * The existence checks, URL getters and node getters all build their URLs through newURL or
 * projectURL. The node getters hand those URLs to NodeFactory, and getConfigModel turns a node
 * into its XML model. addOrUpdateElement and getElement work directly on a DOM Document's root
 * children. Failures in node lookup, model lookup and adf-config creation are absorbed and yield
 * null or nothing.
 */
package oracle.ucm.ridc.jdev.connection.config;

import java.net.URL;

import oracle.adf.share.dt.config.ADFConfigFactory;
import oracle.adf.share.dt.config.ADFConfigNode;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Workspace;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Manages adf configuration for Content.
 */

public class ContentConfigManager {

    /**
     * Constructor.
     */
    public ContentConfigManager(ConfigurationContext configCtx) {
        // The assert is only checked when assertions are enabled; every workspace-based method
        // later reads the workspace through this context.
        assert (configCtx != null);

        mConfigCtx = configCtx;
    }

    /**
     * Returns true if the adf-config.xml file exists for the workspace context 
     */
    public boolean adfConfigExists() {
        return configExists(ADF_CONFIG_URL);
    }

    public boolean webConfigExists() {
        // Unlike the other checks, this one is relative to the active project's directory.
        return configExists(projectURL(WEB_CONFIG_URL));
    }

    public boolean appConfigExists() {
        return configExists(APP_CONFIG_URL);
    }

    public boolean jaznConfigExists() {
        return configExists(JAZN_CONFIG_URL);
    }

    /**
     * Check if the config file exists.
     * @param configString  relative path to config file, from the workspace.
     * @return true if the file exists
     */
    private boolean configExists(String configString) {

        URL configUrl = newURL(mConfigCtx.getWorkspace(), configString);
        return configExists(configUrl);
    }

    /**
     * Delegates to URLFileSystem.exists for the resolved URL.
     */
    private boolean configExists(URL configUrl) {
        if (URLFileSystem.exists(configUrl)) {
            return true;
        }
        return false;
    }

    /**
     *
     * @param workspace
     * @param relativePath  workspace-relative path
     *
     * @return path as a URL relative to the workspace home.
     */
    private URL newURL(Workspace workspace, String relativePath) {

        // The workspace URL names the workspace file, so its parent is the directory used as the
        // root; a file at /work/App/ws gives /work/App/ and thus
        // /work/App/.adf/META-INF/adf-config.xml.
        URL workspaceUrl = workspace.getURL();
        URL workspaceRoot = URLFileSystem.getParent(workspaceUrl);

        return URLFactory.newURL(workspaceRoot, relativePath);
    }


    //Return URL based on path relative to project URL (not workspace)
    private URL projectURL(String relativePath) {
      // Reads whatever workspace and project are active in the IDE at call time, independent of
      // mConfigCtx.
      Context ideCtx = new Context(Ide.getActiveWorkspace(),Ide.getActiveProject());
      URL projectUrl = ideCtx.getProject().getURL();
      return URLFactory.newURL(URLFileSystem.getParent(projectUrl), relativePath);
    }


    /**
     * Creates adf-config.xml for the workspace if it does not exist yet.
     */
    public void createAdfConfig() {
        // The lookup comes first so that an existing adf-config.xml is not recreated; any
        // exception is swallowed, leaving the caller no signal of failure.
        try {
            // check if adf-config exists already
            ADFConfigNode adfConfigNode  = ADFConfigFactory.findADFConfigXml(mConfigCtx.getWorkspace());
            if (adfConfigNode == null) {
              // does not exist so create it
              ADFConfigFactory.createADFConfigXml(mConfigCtx.getWorkspace());
            }
        }
        catch (Exception e) {
          // failure is ignored
          e.getStackTrace();
        }
    }

    /**
     * Get URL to adf-config.xml
     * @return adf-config.xml relative URL, from the workspace root.
     */
    public URL getAdfConfigUrl() {
        return newURL(mConfigCtx.getWorkspace(), ADF_CONFIG_URL);
    }
    
    public URL getAppConfigUrl() {
        return newURL(mConfigCtx.getWorkspace(), APP_CONFIG_URL);
    }
    
    public URL getWebConfigUrl() {
        return projectURL(WEB_CONFIG_URL);
    }
    
    public URL getJaznConfigUrl() {
        return newURL(mConfigCtx.getWorkspace(), JAZN_CONFIG_URL);
    }


    private XMLSourceNode getConfigSourceNode(URL url) {
        XMLSourceNode destNode;
        destNode = null;
        try {
            // Returns the existing node for the URL or creates one; any exception, including a
            // failed cast, yields null.
            destNode = (XMLSourceNode)NodeFactory.findOrCreate(url);
        }
        catch (Exception e) {
            destNode = null;
        }
        return (destNode);
    }

    public XMLSourceNode getAdfConfigNode() {
        return getConfigSourceNode(getAdfConfigUrl());
    }
    
    public XMLSourceNode getWebConfigNode() {
        return getConfigSourceNode(getWebConfigUrl());
    }
    
    public XMLSourceNode getAppConfigNode() {
        return getConfigSourceNode(getAppConfigUrl());
    }
    
    public XMLSourceNode getJaznConfigNode() {
        return getConfigSourceNode(getJaznConfigUrl());
    }
    

    /**
     * Returns the XML model of the source node, or null if it can't be obtained.
     */
    public XmlModel getConfigModel(XMLSourceNode sourceNode) {

        XmlModel model;
        model = null;
        try {
            // The model is bound to the active project; any exception, including a null
            // sourceNode, yields null.
            model  = sourceNode.getModel(Ide.getActiveProject());
        }
        catch (Exception e) {
            model = null;
        }
        return (model);
    }

    /**
     * Adds or updates the DOM element in the document.
     */
    public void addOrUpdateElement(Document doc, String namespace, String prefix, 
                                   org.w3c.dom.Element oldElement, 
                                   org.w3c.dom.Element newElement) throws Exception {
        Element parent = doc.getDocumentElement();
        // Declares the prefix on the root element so that the inserted element's prefix resolves;
        // nothing is declared for a null or empty prefix.
        if (prefix != null && !prefix.equals("")) {
            parent.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:" + prefix, namespace);
        }
        // Deep-imports the new element because it may belong to another Document, and appending a
        // node from a different document throws a DOM wrong-document error.
        Element importedElement = (Element)doc.importNode(newElement, true);;
        // A replacement is appended at the end, so the updated element becomes the root's last
        // child; oldElement must be a direct child of the root, or removeChild throws.
        if (oldElement == null) {
            parent.appendChild(importedElement);
        }
        else {
            parent.removeChild(oldElement);
            parent.appendChild(importedElement);
        }
    }
    
    /**
     * Obtain the DOM element in the document.
     */
    public Element getElement(Document doc, String namespace, String elementName, 
                                   String elementChildName, 
                                   String elementValue) throws Exception {
        // The search covers only the root's direct children, plus one nested level when a child
        // name is given.
        Element parent = doc.getDocumentElement();
        NodeList childNodes = parent.getChildNodes();
        return getElementFromChildren(childNodes, namespace, elementName, elementChildName, elementValue);
    }
    
    /**
     * Matches elements by local name, and by namespace when one is given, then either descends one
     * level for elementChildName or checks the element's trimmed text against elementValue. For
     * example, name "a", child "b" and value "x" returns the first b with text "x" under any
     * matching a; an a without such a child is passed over and the scan continues.
     */
    private Element getElementFromChildren(NodeList childNodes, String namespace, 
                                           String elementName, String elementChildName, String elementValue) throws Exception{
        Element child = null;
        for (int i=0;i < childNodes.getLength(); i++) {
            Object nextChildObj = childNodes.item(i);            
            if (nextChildObj instanceof Element ) {
                Element nextChild = (Element)nextChildObj;
                String childElementName = nextChild.getLocalName();
                // getLocalName is null for nodes created without namespace awareness, so the node
                // name is used instead.
                if (childElementName == null) {
                  childElementName = nextChild.getNodeName();
                }
                String childElementNamespace = nextChild.getNamespaceURI();
                if (childElementName != null && childElementName.equals(elementName) 
                      && (namespace == null || namespace.equals(childElementNamespace)) ) {                  
                    if (elementChildName != null) {
                        child = getElementFromChildren(nextChild.getChildNodes(), namespace, elementChildName, null, elementValue);
                        if (child != null) {
                            return child;
                        }
                    }
                    else {                      
                        if (elementValue == null) {
                            child = nextChild;
                            return child;
                        }
                        else if(elementValue.equals(nextChild.getTextContent().trim())) {
                            child = nextChild;
                            return child;
                        }
                    }
                }
            }
        }  
        // Null when no element matched.
        return child;
    }
  
    


    /**
     * These paths are relative to the workspace directory, except WEB_CONFIG_URL, which is
     * relative to the active project's directory.
     */
    public final String ADF_CONFIG_URL = ".adf/META-INF/adf-config.xml";
    public final String WEB_CONFIG_URL = "/public_html/WEB-INF/web.xml";
    public final String APP_CONFIG_URL = "src/META-INF/weblogic-application.xml";
    public final String JAZN_CONFIG_URL = "src/META-INF/jazn-data.xml";
  
    private ConfigurationContext mConfigCtx = null;
}
