/*
 * Keeps one shared registry of connection tokens and records which tokens each reference binding
 * uses. The constructor loads the registry from ConnectionsTokenRegistry.xml under the view root's
 * fabuildtools/lib. addReference splits each binding on % and passes every TOKEN_ piece to
 * addToken, which marks matching registry entries as used and collects unknown names in a separate
 * missing list. The write methods save a chosen list as a TokenRegistry document, giving each
 * Token element a default from setTokenDefault and a fill-in hint from getComment. References must
 * be registered before the missing and unused files are written, because those files depend on the
 * flags and lists that registration builds.
 */
package oracle.configplan;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.antcore.AntContext;
import oracle.xml.jaxp.JXDocumentBuilder;
import oracle.xml.jaxp.JXDocumentBuilderFactory;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.Comment;
import org.w3c.dom.NodeList;

/**
 * TokenManager is used to keep track of the references in the ear.
 * 
 * References are registered to tokens through addReference. The token
 * registry is read at start-up, and tokens not found in it are tracked
 * as missing tokens.
 * 
 * When writing, a comment is added for each token. The comment 
 * would provide information on how to fill the token 
 * For e.g.
 * For a service factory type token, it would say 
 * "This connection is of type jndi url i.e.t3://<managed server host>:<managed server port>,... for the app ... target."
 */
public class TokenManager {
    /**
     * Registry tokens, filled by the constructor and searched by tokenExists, getDefaultTokenValue
     * and writeUnusedTokens.
     */
    ArrayList<Token> tokens = new ArrayList<Token>();
    /**
     * Names that are referenced but not in tokens. missingTokenExists keeps them unique, and three
     * methods output them: writeMissingTokenRegistry, writeNewTokens and printNewTokens.
     */
    ArrayList<Token> tokensNotInRegistry = new ArrayList<Token>();
    File tokenRegistry;
    AntContext ac;
    private static TokenManager tokenManagerInstance = null;

    /**
     * Creates the instance lazily on the first call and returns the same one on later calls. Their
     * ac argument is ignored, so the registry path and warnings always come from the first
     * caller's context.
     */
    public static TokenManager getTokenManager(AntContext ac) {
        if (tokenManagerInstance == null)
            tokenManagerInstance = new TokenManager(ac);
        return tokenManagerInstance;
    }

    private TokenManager(AntContext ac) {
        this.ac = ac;
        tokenRegistry =
                new File(ac.getAdeViewRoot() + "/fabuildtools/lib", "ConnectionsTokenRegistry.xml"); 
        // A failure to read or parse the file only logs a warning. The tokens list stays empty or
        // partly filled, and any name it lacks later counts as missing.
        try {
            InputStream is = new FileInputStream(tokenRegistry);
            initTokens(is, false);
        } catch (Exception e) {
            ac.warn("Exception initializing TokenManager: " + e);
            e.printStackTrace();
        }
    }

    /**
     * Empties the registry list but leaves the missing list alone. Afterwards tokenExists is false
     * for every name, getDefaultTokenValue returns null, and each newly referenced name goes to
     * the missing list.
     */
    public void flushTokens() {
        tokens = new ArrayList<Token>();
    }

    /**
     * Init tokens from Token registry
     * @param is - InputStream of the TokenRegistry
     * @param addToMissingTokens - If true, tokens are added as missing tokens; if false, to the registry tokens
     * @throws Exception
     */
    private void initTokens(InputStream is, boolean addToMissingTokens) throws Exception {
        DOMParser parser = new DOMParser();
        parser.parse(is);
        XMLDocument document = parser.getDocument();
        NodeList nodes = document.selectNodes("/TokenRegistry/Token");
        initTokens(nodes, addToMissingTokens);
    }

    /**
     * Init tokens from any nodelist of Token elements.
     * @param nodes
     * @param addToMissingTokens - If true, tokens are added as missing tokens; if false, to the registry tokens
     */
    private void initTokens(NodeList nodes, boolean addToMissingTokens) {
        for (int i = 0; i < nodes.getLength(); i++) {
            XMLElement element = (XMLElement)nodes.item(i);
            Token token;
            // In missing mode the element goes through addToken, which also flags any registry
            // entry of the same name. Otherwise initTokenRegistry stores the token only if its
            // exact name is new. Either way the default and connections are set on the returned
            // object, even when that object was not stored.
            if (addToMissingTokens)
                token = addToken(new Token(element.getAttribute("name")));
            else
                token = initTokenRegistry(new Token(element.getAttribute("name")));
            if (element.getAttribute("default") != null)
                token.setDefaultValue(element.getAttribute("default"));
            if (element.getAttribute("connections") != null) {
                // A value such as "A_x,B_y" gives connections A_x and B_y. Token.addConnection
                // drops repeats.
                String[] conns = element.getAttribute("connections").split(",");
                for (String conn : conns) {
                    token.addConnection(new Connection(conn));
                }
            }
        }
    }

    /*
     * Registers the reference. Stores the token name and the EAR it referenced by.
     */
    public void addReference(Reference reference) {
        // For the binding "url=%TOKEN_A%,port=%TOKEN_B%" the pieces are "url=", "TOKEN_A",
        // ",port=" and "TOKEN_B". Two tokens are registered, each with a connection named
        // appName_referenceName. A binding with no TOKEN_ piece, such as NO_TOKEN_FOUND, registers
        // nothing.
        StringTokenizer st = new StringTokenizer(reference.getBinding(), "%");
        while (st.hasMoreTokens()) {
            String next = st.nextToken();
            if (next.startsWith("TOKEN_"))
                addToken(new Token(next)).addConnection(new Connection(reference.getAppName() + "_" +
                                                                       reference.getName()));
        }
    }

    /**
     * Write the token registry on all references
     * 
     * @param tokenRegistry
     * @throws FileNotFoundException
     * @throws TransformerException
     * @throws ParserConfigurationException
     */
    public void writeTokenRegistry(File tokenRegistry) throws FileNotFoundException,
                                                              TransformerException,
                                                              ParserConfigurationException {
        write(tokenRegistry, tokens);

    }

    /**
     * Write the missing tokens, merged with the missing tokens already in the given file
     * 
     * @param tokenRegistry
     * @throws FileNotFoundException
     * @throws TransformerException
     * @throws ParserConfigurationException
     */
    public void writeMissingTokenRegistry(File tokenRegistry) throws FileNotFoundException,
                                                                     TransformerException,
                                                                     ParserConfigurationException {
        // First loads the file's entries into the missing list, so the rewrite keeps them along
        // with this run's names. Entries whose names are now in the registry are skipped by
        // addToken and so drop out. A read failure only warns.
        if (tokenRegistry.exists()) {
            try {
                initTokens(new FileInputStream(tokenRegistry), true);
            } catch (Exception e) {
                ac.warn("Error in initializing the missing token registry.");
            }
        }
        write(tokenRegistry, tokensNotInRegistry);

    }
    
    /**
     * It would return default value for the token, or null if the token is unknown.
     * @param tokenName
     * @return
     */
    public String getDefaultTokenValue(String tokenName) {
        // Names match case-insensitively here, unlike in tokenExists. The value may have been
        // changed by setTokenDefault during an earlier write.
        for (Token token : tokens) {
            if (token.getName().equalsIgnoreCase(tokenName))
                return token.getDefaultValue();
        }
        return null;
    }

    /**
     * Write the unused tokens in to the file.
     * 
     * @param unusedTokenFile
     * @throws FileNotFoundException
     * @throws TransformerException
     * @throws ParserConfigurationException
     */
    public void writeUnusedTokens(File unusedTokenFile) throws FileNotFoundException,
                                                               TransformerException,
                                                               ParserConfigurationException {
        // Entries already in the file come first, as read. A read exception is ignored, and
        // whatever entries were parsed before it are kept.
        ArrayList<Token> unusedTokens = new ArrayList<Token>();
        if (unusedTokenFile.exists()) {
            try {
                DOMParser parser = new DOMParser();
                parser.parse(new FileInputStream(unusedTokenFile));
                XMLDocument document = parser.getDocument();
                NodeList nodes = document.selectNodes("/TokenRegistry/Token");
                for (int i = 0; i < nodes.getLength(); i++) {
                    XMLElement element = (XMLElement)nodes.item(i);
                    Token token = new Token(element.getAttribute("name"));
                    if (element.getAttribute("default") != null)
                        token.setDefaultValue(element.getAttribute("default"));
                    if (element.getAttribute("connections") != null) {
                        String[] conns = element.getAttribute("connections").split(",");
                        for (String conn : conns) {
                            token.addConnection(new Connection(conn));
                        }
                    }
                    unusedTokens.add(token);
                }
            } catch (Exception e) {
            }
        }
        for (Token token : tokens) {
            // Adds only registry tokens that addToken never flagged, skipping names already
            // present in any case. For example, a file entry token_x and an unflagged TOKEN_X give
            // one entry.
            if (!token.addedToConnectionPlan) {
                boolean tokenExists = false;
                for (Token uToken : unusedTokens)
                    if (token.name.equalsIgnoreCase(uToken.name))
                        tokenExists = true;
                if (!tokenExists)
                    unusedTokens.add(token);
            }
        }
        write(unusedTokenFile, unusedTokens);
    }

    /**
     * Write Token information.
     * 
     * @param missingTokenRegistry - Token file
     * @throws FileNotFoundException
     * @throws TransformerException
     * @throws ParserConfigurationException
     */
    private void write(File missingTokenRegistry,
                       ArrayList<Token> tokenList) throws FileNotFoundException, TransformerException,
                                                          ParserConfigurationException {
        // The JAXP factory lookup reads this system property. It is pointed at
        // JXDocumentBuilderFactory for the newInstance call and then restored. If it had no
        // earlier value, it stays set afterwards.
        String oldDocBuilder = System.getProperty("javax.xml.parsers.DocumentBuilderFactory");
        System.setProperty("javax.xml.parsers.DocumentBuilderFactory",
                           "oracle.xml.jaxp.JXDocumentBuilderFactory");
        JXDocumentBuilderFactory xmlfactory =
            (JXDocumentBuilderFactory)JXDocumentBuilderFactory.newInstance();
        if (oldDocBuilder != null)
            System.setProperty("javax.xml.parsers.DocumentBuilderFactory", oldDocBuilder);
        JXDocumentBuilder configPlanXMLBuilder = (JXDocumentBuilder)xmlfactory.newDocumentBuilder();
        XMLDocument configPlan = (XMLDocument)configPlanXMLBuilder.newDocument();
        XMLElement rootElement = (XMLElement)configPlan.createElement("TokenRegistry");
        // The output is indented and replaces the whole file.
        write(configPlan, rootElement, tokenList);
        configPlan.appendChild(rootElement);
        TransformerFactory factory = TransformerFactory.newInstance();
        Transformer transformer = factory.newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.transform(new DOMSource(configPlan),
                              new StreamResult(new FileOutputStream(missingTokenRegistry.getAbsolutePath())));
            
    }

    private void write(XMLDocument document, XMLElement rootElement, ArrayList<Token> tokenList) {
        for (Token token : tokenList) {
            XMLElement element = (XMLElement)document.createElement("Token");
            element.setAttribute("name", token.getName());
            // setTokenDefault changes the token itself before its default is read, so a pattern
            // rule overrides a default loaded from a file. An empty default is left out.
            setTokenDefault(token);
            if (token.getDefaultValue() != null && token.getDefaultValue().length() > 0)
                element.setAttribute("default", token.getDefaultValue());
            // The same hint is written twice: as a comment attribute and as an XML comment child.
            element.setAttribute("comment", getComment(token));
            Comment comment = document.createComment(getComment(token));
            element.appendChild(comment);
            rootElement.appendChild(element);
        }
    }

    /*
     * Returns comment for a token. This information is used by user to fill up 
     * the token.
     */
    private String getComment(Token token) {
        if (token.getName().contains("APPNAME_NOT_FOUND_IN_TOPOLOGY_MANAGER"))
            return "We need to investigate what should be the token here.";
        // The hint depends on the second underscore-separated part of the name.
        // TOKEN_SERVICEFACTORY_CRMADF splits into TOKEN, SERVICEFACTORY and CRMADF, so the hint
        // names CRMADF as the app. Types compare case-insensitively, and an unmatched type gets
        // the generic hint at the end.
        String ts[] = token.getName().split("_");
        //TOKEN_SERVICEFACTORY_CRMADF
        //TOKEN_HTTPURL_SIEBEL_INTERNAL_REP1
        // [TOKEN]_[HTTPURL]_[_SIEBEL_INTERNAL_REP1]
        if (ts[1].equalsIgnoreCase("SERVICEFACTORY"))
            return "This connection is of type jndi url i.e." + "t3://<managed server host>:<managed server port>," +
                "<managed server2 host>:<managed server2 port>" + " for the app " + ts[2] + " target.";
        if (ts[1].equalsIgnoreCase("HTTPURL"))
            return "This token should have a http url value for " + ts[2];
        if (ts[1].equalsIgnoreCase("RTC"))
            return "This token should have a url value for " +
                "[OWLCS communcation server protocol://OWLCS server host:OWLCS communication port] " +
                "primarily from WebCenter domain";
        // For EXTAPP the app is the fourth part, not the third.
        if (ts[1].equalsIgnoreCase("EXTAPP"))
            return "This token should have a url value external app connection from the UCM of the form " +
                "http://ucmhost.example:6575/instance/idcplg?IdcService=GET_DOC_PAGE&Action=GetTemplatePage&Page=HOME_PAGE&Auth=Internet" +
                ", for the app " + ts[3];
        // TOKEN_WLS_App_HOST asks for the HOST value of app App.
        if (ts[1].equalsIgnoreCase("WLS"))
            return "This token should have " + ts[3] + " value from the front end url for the app " +
                ts[2];
        if (ts[1].equalsIgnoreCase("ESSBASE"))
            return "This token should have corresponding value for ESSBase connection";
        if (ts[1].equalsIgnoreCase("STELLENT"))
        {
          // TOKEN_STELLENT_SERVER_URL and TOKEN_STELLENT_CONTENTSERVER_PORT, which UCMFinder
          // binds, give URL and PORT as their fourth part. Any other STELLENT name falls through
          // to the generic hint.
          if (ts[3].equalsIgnoreCase("URL")) 
            return "This token should have stellent url from UCM e.g. http://ucmhost.example:6575/instance/idcplg?IdcService=LOGIN&Action=GetTemplatePage&Page=HOME_PAGE&Auth=Internet"; 
          else if (ts[3].equalsIgnoreCase("PORT")) 
            return"This token should have content server port from UCM";
        }
        return "This connection needs to be updated.";
    }

    /**
     * Returns its argument whether or not it was stored.
     */
    private Token initTokenRegistry(Token token) {
        if (!tokenExists(token))
            tokens.add(token);
        return token;
    }

    private Token addToken(Token token) {
        // The Token returned is the new object, not the existing list entry, so connections and
        // defaults set on it are lost when the name is already known. A registry entry of the
        // same name is flagged as used.
        for (Token t : tokens)
            if (t.getName().equals(token.getName()))
                t.addedToConnectionPlan = true;
        // Names compare case-sensitively. The returned token is also flagged as used.
        if (!tokenExists(token) && !missingTokenExists(token))
            tokensNotInRegistry.add(token);
        token.addedToConnectionPlan = true;
        return token;
    }

    private boolean missingTokenExists(Token token) {
        for (Token t : tokensNotInRegistry) {
            if (t.getName().equals(token.getName()))
                return true;
        }
        return false;
    }

    /**
     * Returns the live list, so changes made by a caller affect later lookups and writes.
     */
    public ArrayList<Token> getTokens() {
        return tokens;
    }

    private boolean tokenExists(Token token) {
        for (Token t : tokens) {
            if (t.getName().equals(token.getName()))
                return true;
        }
        return false;
    }
    
    /*
     * Sets the default value for the token.
     */
    private void setTokenDefault(Token token) {
        // The rules run in order, and a later match overwrites an earlier one. A name matching no
        // rule keeps its current default. For example, TOKEN_ESSBASE_CrmSales_USER gets SALES_VP
        // and TOKEN_X_PROTOCOL gets http.
        if (token.getName().endsWith("_PROTOCOL")) {
            token.setDefaultValue("http");
        }
        if(token.getName().matches("^TOKEN_ESSBASE_Crm\\w*_USER$")) {
            token.setDefaultValue("SALES_VP");
        }
        if(token.getName().matches("^TOKEN_ESSBASE_LedgerApp_USER$|^TOKEN_ESSBASE_FinancialsEssApp_USER$")) {
            token.setDefaultValue("LEDGER_SUPERVISOR");
        }
        if(token.getName().matches("^TOKEN_ESSBASE_ProjectsFinancialsApp_USER$|^TOKEN_ESSBASE_ProjectsFinancialsEssApp_USER$")) {
            token.setDefaultValue("FUSION_APPS_PRJ_ADF_APPID");
        }
        if(token.getName().matches("^TOKEN_BIANALYTICS_USER$")) {
            token.setDefaultValue("BIImpersonatorUser");
        }
    }

    /**
     * An inner class, so each Token belongs to a TokenManager. addToken sets
     * addedToConnectionPlan, and writeUnusedTokens reads it.
     */
    public class Token {
        String name;
        String defaultValue;
        boolean addedToConnectionPlan = false;

        public String getDefaultValue() {
            return defaultValue;
        }

        public void setDefaultValue(String defaultValue) {
            this.defaultValue = defaultValue;
        }

        ArrayList<Connection> connections = new ArrayList<Connection>();

        public String getName() {
            return name;
        }

        public Token(String name) {
            this.name = name;
        }

        /**
         * Ignores a connection whose name exactly equals one already held, so repeated references
         * with the same app and name store one entry.
         */
        public void addConnection(Connection connection) {
            for (Connection conn : connections) {
                if (conn.getName().equals(connection.getName()))
                    return;
            }
            connections.add(connection);
        }

        public ArrayList<Connection> getConnections() {
            return connections;
        }
    }

    class Connection {
        String name;

        public String getName() {
            return name;
        }

        public Connection(String name) {
            this.name = name;
        }
    }

    /**
     * Here tokens is the report element, not the field. Token entries under NewTokens are merged
     * into the missing list first. That child is then replaced by a new NewTokens element listing
     * the whole missing list.
     */
    public void writeNewTokens(XMLDocument reportDocument, XMLElement tokens) throws XSLException {
        NodeList nodes = tokens.selectNodes("NewTokens/Token");
        XMLElement newTokens = (XMLElement)tokens.selectSingleNode("NewTokens");
        initTokens(nodes, true);
        if (newTokens != null)
            tokens.removeChild(newTokens);
        newTokens = (XMLElement)reportDocument.createElement("NewTokens");
        write(reportDocument, newTokens, tokensNotInRegistry);
        tokens.appendChild(newTokens);
    }

    /**
     * Logs through the context passed in, not the stored one, and logs nothing when the list is
     * empty.
     */
    public void printNewTokens(AntContext ac) {
        if (!tokensNotInRegistry.isEmpty()) {
            ac.info("*** Following new tokens must be reported to provisioning for the wiring of the reference. " +
                    "\nPlease check the connection plans to find out which references are affected.");
            for (Token token : tokensNotInRegistry) {
                ac.info("New token: " + token.getName());
            }
        }
    }

}
