/*
 * Models one connection reference found in an application's connection settings and turns it into
 * entries for a deployment plan and for a readable report. A reference is built with a name, an id
 * (the connection kind) and a binding token, and then filled in through setters such as
 * setReferenceXml, setCredentialKeyMap or setServiceFactoryClusterUrl. getReferenceType classifies
 * the reference from the className attribute of referenceXml, the id and a bundled properties file
 * of design-time and runtime database names. isUnusedConnection and getAction build on that
 * classification to decide whether the report marks the reference unused and which advice it
 * gives. convertToExternal, removeHostPortEntries and validateForJCR change the binding or the XML
 * before output.
 */
package oracle.configplan;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

import oracle.antcore.AntContext;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XSLException;

import org.jdom.Document;
import org.jdom.Element;
import org.w3c.dom.Comment;

public class Reference {

    public String appName;

    private String name;    // reference name
    private String id;      // reference id (connection kind, eg. SERVICEFACTORY, BIJDBC, HTTPURL)

    private String binding; // base string (token)

    private String comment;
    private int referenceCount;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getBinding() {
        return binding;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }
    
    public String getComment() {
        return comment;
    }

    public XMLNode getReferenceXml() {
        return referenceXml;
    }

    public void setReferenceXml(XMLNode referenceXml) {
        this.referenceXml = referenceXml;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWsrpContainsValidWebService(boolean wsrpContainsValidWebService) {
        this.wsrpContainsValidWebService = wsrpContainsValidWebService;
    }

    public void setWebProducerContainsValidURL(boolean webProducerContainsValidURL) {
        this.webProducerContainsValidURL = webProducerContainsValidURL;
    }

    public void setReferenceCount(int referenceCount) {
        this.referenceCount = referenceCount;
    }

    public int getReferenceCount() {
        return referenceCount;
    }

    /**
     * When true on a SERVICEFACTORY reference, getAction returns the stored comment as the action
     * instead of the generic advice.
     */
    private boolean producerConsumerMismatch = false;
    /**
     * Has the same effect on getAction as producerConsumerMismatch; set only by the four-argument
     * boolean constructor.
     */
    private boolean soapServiceFactory = false;
    /**
     * Becomes true only as a side effect of setServiceFactoryClusterUrl.
     */
    private boolean adfbcServiceFactory = false;
    /**
     * These two credential values produce a CredentialKeyMap element in the report when either of
     * them is non-null.
     */
    private String adfCredMap;
    private String adfCredKey;
    /**
     * Written as the clusterurl attribute of the report element when it is set.
     */
    private String serviceFactoryClusterUrl;
    /**
     * Every className and partial check casts this to XMLElement and reads it, so it must be set
     * through setReferenceXml before classification or report output.
     */
    private XMLNode referenceXml;
    private String type;

    /**
     * While these two flags stay false, every WSRP or web producer reference counts as unused.
     */
    private boolean wsrpContainsValidWebService = false;
    private boolean webProducerContainsValidURL = false;
    /**
     * Only changes the action text for WEBPRODUCER references; it does not affect whether they
     * count as unused.
     */
    private boolean obsoleteWebProducerConnections = false;

    /**
     * Set by validateForJCR when a UCM-style connection fails its checks; it selects the specific
     * STELLENT/UCM action text.
     */
    private boolean invalidJCRConnection = false;

    /**
     * Maps a reference name to its database kind; the values "DB" and "RUNTIMEDB" are matched
     * case-insensitively, and a name that is missing here makes a database connection UNKNOWNDB.
     */
    private Hashtable<String, String> designTimeConnections = new Hashtable<String, String>();


    /**
     * Each constructor that takes a name goes through init, so every instance reloads the
     * properties file into its own map.
     */
    public Reference(String name, String id, String binding) {
        init(name, id, binding, "");
    }
    public Reference(String name, String id, String binding, String comment, boolean producerConsumerMismatch){
        init(name, id, binding, comment);
        this.producerConsumerMismatch = producerConsumerMismatch;
    }

    public Reference(String name, String id, String binding, String comment) {
        init(name, id, binding, comment);
    }

    /**
     * Leaves name, id and binding null; anything thrown while loading the properties is ignored
     * here.
     */
    public Reference() {
        try{
            initDesigntimeDBConnections();
        }catch(Throwable t){
            //do nothing;
        }
    }

    /**
     * Used for SOAP service-factory references, whose binding is the web service connection name.
     */
    public Reference(String name, String id, String binding, boolean soapServiceFactory) {
        init(name, id, binding, "");
        this.soapServiceFactory = soapServiceFactory;
    }
    public boolean isSoapServiceFactory(){
        return soapServiceFactory;
    }

    private void init(String name, String id, String binding, String comment) {
        this.name = name;
        this.id = id;
        this.binding = binding;
        this.comment = comment;
        initDesigntimeDBConnections();
    }

    /**
     * Copies every key and value of the bundled properties resource into designTimeConnections.
     */
    private void initDesigntimeDBConnections() {
        try {
            InputStream is = Reference.class.getClassLoader()
                                 .getResourceAsStream("oracle/configplan/DesigntimeConnections.properties");
            Properties props = new Properties();
            // When the resource cannot be found the stream is null, load throws, and the map stays
            // empty, so every database connection whose id is not BIJDBC is classified as
            // UNKNOWNDB.
            props.load(is);
            Enumeration e = props.keys();
            while (e.hasMoreElements()) {
                String key = (String)e.nextElement();
                designTimeConnections.put(key, props.getProperty(key));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    /**
     * Builds the report element from the derived type and binding, the unused flag and, for unused
     * references only, the action text. It then appends the serialized connection XML and, when
     * present, the credential map, each preceded by a newline text node.
     */
    public XMLElement getReferenceForReport(XMLDocument configPlan) throws IOException {
        XMLElement element = (XMLElement)configPlan.createElement("Reference");
        element.setAttribute("name", getName());
        element.setAttribute("id", getId());
        element.setAttribute("type", getDerivedType());
        // isUnusedConnection is evaluated again on the next lines; its result depends only on
        // fields set earlier, so the two calls agree.
        element.setAttribute("unused", isUnusedConnection() ? "Yes" : "No");
        element.setAttribute("binding", getDerivedBinding());
        if (isUnusedConnection()) {
            element.setAttribute("action", getAction());
        }
        // Empty and single-character comments are skipped.
        if (getComment() != null && getComment().length() > 1) {
            Comment comment = configPlan.createComment(getComment());
            element.appendChild(comment);
        }
        if (serviceFactoryClusterUrl != null)
            element.setAttribute("clusterurl", serviceFactoryClusterUrl);
        XMLElement connection = (XMLElement)configPlan.createElement("ConnectionXmlReference");
        StringWriter writer = new StringWriter();

        // The connection XML is printed to a string and added as text content, not as child
        // elements; a null referenceXml stops report generation here.
        referenceXml.print(writer);
        connection.addText(writer.toString());
        element.appendChild(connection);
        element.insertBefore(configPlan.createTextNode("\n"), connection);
        if (adfCredKey != null || adfCredMap != null) {
            XMLElement credential = (XMLElement)configPlan.createElement("CredentialKeyMap");
            credential.setAttribute("adfCredentialStoreKey", adfCredKey);
            credential.setAttribute("adfCredentialStoreMapName", adfCredMap);
            element.appendChild(credential);
            element.insertBefore(configPlan.createTextNode("\n"), credential);
        }
        return element;
    }

    /**
     * Plan output uses the raw binding rather than the derived one and writes neither type nor
     * unused information.
     */
    public Element getReferenceForPlan(Document configPlan) {
        Element element = new Element("Reference");
        element.setAttribute("name", getName());
        element.setAttribute("id", getId());
        element.setAttribute("binding", getBinding() != null ? getBinding() : "UNKNWON_BINDING");
        if (getComment() != null && getComment().length() > 1) {
            org.jdom.Comment comment = new org.jdom.Comment(getComment());
            element.addContent(comment);
        }

        return element;
    }


    public boolean isNoDconfigBeanFound() {
        if (getId().equalsIgnoreCase("NODCONFIGBEANFOUND"))
            return true;
        return false;
    }

    public boolean isNoTokenFound() {
        if (getBinding().equalsIgnoreCase("NO_TOKEN_FOUND"))
            return true;
        return false;
    }

    /**
     * Requires both a database provider class and a RUNTIMEDB entry for this name, compared
     * case-insensitively.
     */
    public boolean isRuntimeDBConnection() {
        if (isDBConnection() &&
            designTimeConnections.get(getName()) != null &&
            designTimeConnections.get(getName()).equalsIgnoreCase("RUNTIMEDB")) {
            return true;
        }

        return false;
    }

    /**
     * The first matching kind decides the result. A database reference is unused only when it is
     * UNKNOWNDB. WSRP and web producer references are unused unless their validity flag was set.
     * Any other reference is unused when partial is true or when it has the NODCONFIGBEANFOUND id
     * or the NO_TOKEN_FOUND binding. Example: a database reference named in the properties with
     * value DB returns false, while an unlisted one returns true.
     */
    public boolean isUnusedConnection() {
        // A BIJDBC database reference skips this branch and is judged only by the partial and
        // no-token checks further down.
        if (isDBConnection() && !isBiJDBCConnection()) {
            if (isUnknownDBConnection()) {
                return true;
            }
            return false;
        } else if (isWSRPConnection()) {
            if (wsrpContainsValidWebService)
                return false;
            else 
                return true;
        } else if (isWebProducer()) {
            if (webProducerContainsValidURL)
                return false;
            else
                return true;
        } else if (isPartialSetToTrue()) {
            return true;
        } else if (isNoDconfigBeanFound() || isNoTokenFound()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Database, WSRP and web producer references report BINDING_NOT_REQUIRED whatever their
     * binding holds; every other type reports the stored binding.
     */
    private String getDerivedBinding() {
        ReferenceType refType = getReferenceType();

        switch (refType) {
        case DESIGNTIMEDB:
            return "BINDING_NOT_REQUIRED";
        case RUNTIMEDB:
            return "BINDING_NOT_REQUIRED";        
        case WSRP:
            return "BINDING_NOT_REQUIRED";
        case WEBPRODUCER:
            return "BINDING_NOT_REQUIRED";
        default:
            return getBinding() != null ? getBinding() : "UNKNWON_BINDING";
        }

    }

    /**
     * EXTAPP, HTTPURL, BIJDBC and UNUSED fall through to the raw id, so an unclassified reference
     * shows its own id instead of UNUSED.
     */
    private String getDerivedType() {
        ReferenceType refType = getReferenceType();

        switch (refType) {
        case DESIGNTIMEDB:
            return ReferenceType.DESIGNTIMEDB.toString();
        case RUNTIMEDB:
            return ReferenceType.RUNTIMEDB.toString();
        case WSRP:
            return ReferenceType.WSRP.toString();
        case WEBPRODUCER:
            return ReferenceType.WEBPRODUCER.toString();
        case UNKNOWNDB:
            return ReferenceType.UNKNOWNDB.toString();
        case SERVICEFACTORY:
            return ReferenceType.SERVICEFACTORY.toString();
        case WEBSERVICE:
            return ReferenceType.WEBSERVICE.toString();
        case STELLENT:
            return ReferenceType.STELLENT.toString();
        case UCM:
            return ReferenceType.UCM.toString();
      default:
            return id;
        }
    }

    /**
     * Returns advice for an unused reference, keyed by its type; a reference that is in use always
     * gets NO_ACTION_NEEDED.
     */
    private String getAction() {
        if (isUnusedConnection()) {
            // A partial reference gets this message whatever its type.
            if (isPartialSetToTrue())
                return "Partial is set to true for this reference. This can be removed.";
            ReferenceType refType = getReferenceType();
            switch (refType) {
            case WSRP:
                // If the wsConnection lookup throws, the message is given without the service
                // name.
                try {
                    return "This WSRP connection refers an invalid WebService " +
                        getWebserviceReferenceForWsrp() +
                        ". Identify the producer of the webservice referred by this WSRP reference. ";
                } catch (Exception e) {
                    return "This WSRP connection refers an invalid WebService. Identify the producer of the webservice referred by this WSRP reference. ";
                }
            case WEBPRODUCER:
                if (obsoleteWebProducerConnections)
                    return "WEBPRODUCER connections are obsolete. Please work with TA to remove them.";
                try {
                    return "This does not contain the valid http url connection. Identify where should " +
                        getHttpReferenceForWebProducer() + " be pointed to.";
                } catch (Exception ex) {
                    return "This does not contain the valid http url connection. This can be removed.";
                }
            case UNKNOWNDB:
                return "This db connection can be removed from the connections.xml. Contact A-team if this needs to be converted into a DESIGNTIMEDB connection.";
            case SERVICEFACTORY:
                // Service-factory references built for a SOAP endpoint or a cross-family mismatch
                // carry their explanation in the comment, which is returned as the action.
                if(producerConsumerMismatch || soapServiceFactory)
                    return getComment();
                return "Identify the producer of this service.";                
            case WEBSERVICE:
                return "Identify the producer of this service.";
            case STELLENT:
            case UCM:
                if(invalidJCRConnection)
                    return "UCM connection either does not have authenticationMethod set to IDENTITY_PROPAGATION or socket.type set to jaxws.";
                return "Valid UCM connection should be FusionAppsContentRepository. See \"http://wiki.example/display/TechArch/Fusion+Apps+-+UCM+Identity+Propagation\" for details.";
            case EXTAPP:
                return "This extapp connection is being referenced by a JamRepository connection and should be removed.";
            case BIJDBC:
                return "BI JDBC connections can not contain host/port entries from D8B4A RC7 onwards. Please contact TA/A-team for further clarification.";
            case HTTPURL:
                return "Omni connections need to be removed post ST3B16. Please contact TA if you need this connection";
            default:
                return "If this reference is not used at runtime, then development can remove it. " +
                    "Otherwise contact A-team to identify how to wire this.";
            }

        } else {
            return "NO_ACTION_NEEDED";
        }
    }

    /**
     * The tests run in a fixed order and the first match wins. A database reference becomes
     * DESIGNTIMEDB, RUNTIMEDB or UNKNOWNDB before any other test runs. A database reference with
     * id BIJDBC and no properties entry passes all three and reaches BIJDBC further down. Anything
     * that matches no test is UNUSED.
     */
    public ReferenceType getReferenceType() {
        if (isDesigntimeDBConnection()){
            return ReferenceType.DESIGNTIMEDB;
        } else if (isRuntimeDBConnection()) {
            return ReferenceType.RUNTIMEDB;
        } else if (isUnknownDBConnection()) {
            return ReferenceType.UNKNOWNDB;
        } else if (isServiceFactoryConnection()) {
            return ReferenceType.SERVICEFACTORY;
        } else if (isWebserviceConnection()) {
            return ReferenceType.WEBSERVICE;
        } else if (isWSRPConnection()) {
            return ReferenceType.WSRP;
        } else if (isUCMConnection()) {
            // The id must equal STELLENT exactly, including case; any other id on a UCM-style
            // class is typed UCM.
            if (getId().equals(ReferenceType.STELLENT.toString()))
                return ReferenceType.STELLENT;
            else 
                return ReferenceType.UCM;
        } else if (isExtAppConnection()) {
            return ReferenceType.EXTAPP;
        } else if (isWebProducer()) {
            return ReferenceType.WEBPRODUCER;
        } else if (isBiJDBCConnection()) {
            return ReferenceType.BIJDBC;
        } else if(isHttpUrlConnection()) {
            return ReferenceType.HTTPURL;
        } else
            return ReferenceType.UNUSED;
    }

    /**
     * The id checks below are case-sensitive here but case-insensitive in isBiJDBCConnection.
     */
    private boolean isHttpUrlConnection() {
        if(id.equals("HTTPURL")){
            return true;
        }
        return false;
    }
        
    /**
     * This check and the class checks after it compare the className attribute of referenceXml
     * with a fixed class name, ignoring case.
     */
    private boolean isExtAppConnection(){
        if(((XMLElement)referenceXml).getAttribute("className").equalsIgnoreCase("oracle.adfinternal.extapp.persistence.connection.ExtAppConnection"))
            return true;
        return false;
    }
    
    
    boolean isBiJDBCConnection(){
        return id.equalsIgnoreCase("BIJDBC");
    }
    
    private boolean isDBConnection() {
        if (((XMLElement)referenceXml).getAttribute("className").equalsIgnoreCase("oracle.jdeveloper.db.adapter.DatabaseProvider")) {
            return true;
        }
        return false;
    }
    
    public boolean isWebProducer(){
        if(((XMLElement)referenceXml).getAttribute("className").equalsIgnoreCase("oracle.portlet.client.connection.web.WebProducerConnection"))
            return true;
        return false;
    }
    
    public boolean isUCMConnection(){
        if(((XMLElement)referenceXml).getAttribute("className").equalsIgnoreCase("oracle.vcr.jam.JamRepository"))
            return true;
        return false;
    }
    
    private boolean isServiceFactoryConnection(){
        if(((XMLElement)referenceXml).getAttribute("className").equalsIgnoreCase("oracle.jbo.client.svc.Service"))
            return true;
        return false;
    }
    
    private boolean isWebserviceConnection(){
        if(((XMLElement)referenceXml).getAttribute("className").equalsIgnoreCase("oracle.adf.model.connection.webservice.impl.WebServiceConnectionImpl"))
            return true;
        return false;
    }
    
    public boolean isWSRPConnection(){
        if(((XMLElement)referenceXml).getAttribute("className").equalsIgnoreCase("oracle.portlet.client.connection.wsrp.WSRPProducerConnection"))
            return true;
        return false;
    }
    
    /**
     * Reads urlConnection from the web producer contents under referenceXml; it throws when the
     * reference is another type or the element is missing, and getAction catches that and gives
     * fallback text.
     */
    public String getHttpReferenceForWebProducer() throws Exception {
        if(isWebProducer()){
            XMLElement webProducerElement =
                (XMLElement)referenceXml.selectSingleNode("RefAddresses/XmlRefAddr/Contents/webproducerconnection");
            if (webProducerElement != null)
                return webProducerElement.getAttribute("urlConnection");
        }
        throw new Exception("Could not find http reference for web producer: " + getName());
    }


    /**
     * Works like getHttpReferenceForWebProducer, reading the wsConnection attribute of the WSRP
     * contents.
     */
    public String getWebserviceReferenceForWsrp() throws Exception {
        if (isWSRPConnection()) {
            XMLElement wsrpElement =
                (XMLElement)referenceXml.selectSingleNode("RefAddresses/XmlRefAddr/Contents/wsrpproducerconnection");
            if (wsrpElement != null)
                return wsrpElement.getAttribute("wsConnection");
        }
        throw new Exception("Could not get webservice reference for wsrp reference: " + getName());
    }

    /**
     * Uses containsKey before get, so a name without an entry yields false instead of a null
     * comparison.
     */
    boolean isDesigntimeDBConnection() {
        if (isDBConnection() &&
            designTimeConnections.containsKey(name) &&
            designTimeConnections.get(name).equalsIgnoreCase("DB")) {
            return true;
        }
        return false;
    }

    /**
     * Returns true only for a database provider reference that is neither DESIGNTIMEDB nor
     * RUNTIMEDB and whose id is not BIJDBC.
     */
    boolean isUnknownDBConnection() {
        if (!isDesigntimeDBConnection() && !isRuntimeDBConnection() && !isBiJDBCConnection()) {
            if (isDBConnection()) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    public boolean isPartialSetToTrue() {
        // Compares the partial attribute of referenceXml with "true", ignoring case.
        if (((XMLElement)referenceXml).getAttribute("partial").equalsIgnoreCase("true")) {
            return true;
        }
        return false;
    }

    /**
     * Each constant's text equals its own name, so toString gives the value written to the report
     * type attribute and compared with the id for STELLENT.
     */
    enum ReferenceType {
        DESIGNTIMEDB("DESIGNTIMEDB"), RUNTIMEDB("RUNTIMEDB"), UNKNOWNDB("UNKNOWNDB"), UNUSED("UNUSED"), SERVICEFACTORY("SERVICEFACTORY"), WEBSERVICE("WEBSERVICE"), WSRP("WSRP"), STELLENT("STELLENT"), UCM("UCM"), WEBPRODUCER("WEBPRODUCER"), EXTAPP("EXTAPP"), HTTPURL("HTTPURL"), BIJDBC("BIJDBC") ;
        private String type;

        ReferenceType(String type) {
            this.type = type;
        }

        public String toString() {
            return type;
        }
    }

    /**
     * Looks only at the properties entry for the given name; unlike the no-argument overload it
     * does not check that the class is a database provider.
     */
    public boolean isRuntimeDBConnection(String name) {
        if (designTimeConnections.get(name)  != null &&
            designTimeConnections.get(name).equalsIgnoreCase("RUNTIMEDB")) {
            return true;
        }

        return false;
    }

    /**
     * Overwrites the binding, so getReferenceForPlan later writes this marker instead of the
     * original token.
     */
    public void setNoBindingRequired() {
        binding = "BINDING_NOT_REQUIRED";
    }
    /**
     * Setting this binding makes isUnusedConnection return true for any reference that is not a
     * database, WSRP or web producer connection.
     */
    public void setNoTokenFound() {
        binding = "NO_TOKEN_FOUND";
    }


    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Recording a cluster URL also marks the reference as an ADFBC service factory.
     */
    public void setServiceFactoryClusterUrl(String serviceFactoryClusterUrl) {
        this.serviceFactoryClusterUrl = serviceFactoryClusterUrl;
        adfbcServiceFactory = true;
    }

    public boolean isAdfbcServiceFactory(){
        return adfbcServiceFactory;
    }

    public void setObsoleteWebProducerConnections(boolean obsoleteWebProducerConnections) {
        this.obsoleteWebProducerConnections = obsoleteWebProducerConnections;
    }

    /**
     * The path starts with //, so it is searched from the root of the document that holds
     * referenceXml, selecting this reference by name. It returns an empty string when the
     * reference is not UCM-style or has no externalAppID address.
     */
    public String getExtAppReference() throws XSLException {
        if(isUCMConnection()){
            XMLElement element = 
                            (XMLElement)referenceXml.selectSingleNode("//Reference[@name=\"" + getName() +
                                                                "\"]/RefAddresses/StringRefAddr[@addrType=\"oracle.vcr.jam.externalAppID\"]/Contents");
            if(element != null){
                return element.getTextContent();
            }
        }
        return "";
    }

/*
 *  This method is used to remove host and port entries (the RefAddresses element)
 *  for DB connections.
 * */

    public void removeHostPortEntries() throws XSLException{
        if(isDBConnection()){
            // The lookup is by reference name from the document root, so it finds the first
            // Reference with this name anywhere in that document.
            XMLElement element =
                            (XMLElement)referenceXml.selectSingleNode("//Reference[@name=\"" + getName() + "\"]/RefAddresses");
            if(element != null){
                referenceXml.removeChild(element);
            }
            
                            
        }
    }

/*
 * This method is used to validate JCR connection for fusion apps.
 * Presently, this will enforce authenticationMethod to be "IDENTITY_PROPAGATION" and
 * socket.type to be "jaxws".
 *
*/
    public void validateForJCR() throws XSLException{
        // Both values must match exactly, including case. If either element is missing or
        // different, the binding becomes NO_TOKEN_FOUND and the invalid flag is set, which makes
        // the reference unused and selects the JCR-specific action.
        if(isUCMConnection()){
            boolean validAuthMethod = false;
            boolean validSocketType = false;
            XMLElement authElement = 
                (XMLElement)referenceXml.selectSingleNode("//Reference[@name=\"" + getName() +
                                                          "\"]/RefAddresses/StringRefAddr[@addrType=\"oracle.vcr.jam.authenticationMethod\"]/Contents");
            if(authElement != null){
                if(authElement.getTextContent().equals("IDENTITY_PROPAGATION")){
                    validAuthMethod = true;
                }
            }
            XMLElement socketElement = 
                (XMLElement)referenceXml.selectSingleNode("//Reference[@name=\"" + getName() +
                                                          "\"]/RefAddresses/StringRefAddr[@addrType=\"oracle.stellent.jcr.configuration.cis.config.socket.type\"]/Contents");
            if(socketElement != null){
                if(socketElement.getTextContent().equals("jaxws")){
                    validSocketType = true;
                }
            }

            if(validAuthMethod && validSocketType){
                //Do nothing    
            }else{
                setNoTokenFound();
                invalidJCRConnection = true;
            }                   
        }
    }

    /**
     * The first argument is the key and the second the map name, the reverse of the field order
     * above.
     */
    public void setCredentialKeyMap(String keyName, String mapName){
        this.adfCredMap = mapName;
        this.adfCredKey = keyName;
    }
    
    // Inserts "EXTERNAL" before the last part of every TOKEN_ token in the binding
    public void convertToExternal(AntContext ac) {
        String delim = "%";
        String tokenIdentifier = "TOKEN_";
        // The binding is split on percent signs, so each TOKEN_ placeholder between them becomes
        // one token.
        StringTokenizer tokenizer = new StringTokenizer(getBinding(), delim);
        String newBinding = getBinding();
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            // Pieces that are not tokens and tokens already containing _EXTERNAL_ are skipped, so
            // repeated calls do not add EXTERNAL twice.
            if (!token.startsWith(tokenIdentifier) || token.contains("_EXTERNAL_")) {
            } else {
                // Example: TOKEN_SERVICEFACTORY_app_URL splits into parts ending with URL, and
                // replacing _URL with _EXTERNAL_URL gives TOKEN_SERVICEFACTORY_app_EXTERNAL_URL.
                String[] tokenParts = token.split("_");
                String lastTokenPart = tokenParts[tokenParts.length - 1];
                String newToken = token.replaceAll("_" + lastTokenPart, "_EXTERNAL_" + lastTokenPart);
                // Both replaceAll calls treat their first argument as a regular expression and
                // replace every occurrence, both within the token and across the whole binding.
                newBinding = newBinding.replaceAll(token, newToken);
            }
        }
        binding = newBinding;
    }


}
