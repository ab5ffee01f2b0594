/*
 * Reads a deployment environment XML document with XPath queries and builds model objects from it:
 * WebLogic domains with their data sources and databases, J2EE and SOA modules with their targets,
 * ADF connections, MDS usage mappings, product family and application name lists, and global
 * deploy options. Lookups by name or id work by replacing placeholder tokens (APPNAME, DOMAIN_ID,
 * CONNECTION_NAME) in static XPath templates. For applications, the ProductFamily layout under
 * /Environment/Applications is tried first, and the older /Environment/J2EEApplications layout is
 * the fallback. Building a module follows a chain of references: the application element, its
 * target attributes, its domainrefid to a WLSDomain, that domain's datasourcerefid to a
 * DataSourceMappings entry, then each data source's dbrefid to a DB element. Every domain built
 * along the way is registered with WLSDomainFactory.
 */
package oracle.deploy.reader;

import java.util.ArrayList;

import oracle.deploy.Crypt;
import oracle.deploy.EnvironmentDefinition;
import oracle.deploy.GlobalOptions;
import oracle.deploy.Logger;
import oracle.deploy.WLSDomainFactory;
import oracle.deploy.j2ee.ADFConnection;
import oracle.deploy.j2ee.MDSUsageMapping;
import oracle.deploy.modules.GenericModule;
import oracle.deploy.modules.J2EEModule;
import oracle.deploy.modules.SOAModule;
import oracle.deploy.wls.DBNode;
import oracle.deploy.wls.WLSDomain;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.NodeList;

public class EnvironmentDefinitionReader {

    //Application xpath
    private static String j2eeAppXPathOld = "/Environment/J2EEApplications/Application[@name=\"APPNAME\"]";
    /**
     * New layout: an application is found by either its name or its earProfile attribute, so both
     * values work as a deployment name.
     */
    private static String j2eeAppXPath = "/Environment/Applications/ProductFamily/J2EEApplication[@name=\"APPNAME\" or @earProfile=\"APPNAME\"]";
    //Weblogic domain xpath
    private static String wlsDomainXPath = "/Environment/WLSDomains/WLSDomain[@id=\"DOMAIN_ID\"]";
    private static String wlsDomainAllXPath = "/Environment/WLSDomains/WLSDomain";
    
    /**
     * An id predicate is appended at run time to pick the mapping a domain's datasourcerefid
     * names.
     */
    private static String dataSourceXPath = "/Environment/DataSourceMappings/Mapping";
    
    private static String soaAppXPath = "/Environment/Applications/ProductFamily/SOAApplication[@name=\"APPNAME\"]";
    
    private static String productFamiliesXPath = "/Environment/Applications/ProductFamily";
    private static String j2eeApplicationsXPath = "/Environment/Applications/ProductFamily/J2EEApplication";
    private static String j2eeApplicationsXPathOld = "/Environment/J2EEApplications/Application";
    
    /**
     * Selects the ProductFamily element that contains the named application, so that element's
     * name attribute is the family.
     */
    private static String productFamilyXPathForJ2EEApp = "/Environment/Applications/ProductFamily[J2EEApplication[@name=\"APPNAME\" or @earProfile=\"APPNAME\"]]";
    private static String productFamilyXPathSOA = "/Environment/Applications/ProductFamily[SOAApplication[@name=\"APPNAME\"]]";
    
    /**
     * ADFConnectionRef children of an application only name a connection; the definition itself is
     * looked up through adfConnectionsXPath.
     */
    private static String adfConnectionForJ2EEXPath = "/Environment/Applications/ProductFamily/J2EEApplication[@name=\"APPNAME\" or @earProfile=\"APPNAME\"]/ADFConnectionRef";
    private static String adfConnectionForJ2EEXPathOld = "/Environment/J2EEApplications/Application[@name=\"APPNAME\"]/ADFConnectionRef";
    private static String adfConnectionsXPath = "/Environment/ADFConnections/Connection[@name=\"CONNECTION_NAME\"]";
    private static String adfConnectionsXPathAllNodes = "/Environment/ADFConnections/Connection";
    
    private static String mdsUsageMappingXPath = "/Environment/MDSUsageMappings/MDSUsageMapping";
    
    /**
     * buildDBNode appends an id predicate to this path; getAllDBNodes uses it bare to list every
     * DB element.
     */
    public static String databaseXPath = "/Environment/Databases/DB";
    
    private static WLSDomain getWLSDomain(XMLDocument depEnvDoc, int wlsDomainId) throws Exception {
        try {
            XMLElement wlsDomainNode = (XMLElement)depEnvDoc.selectSingleNode(wlsDomainXPath.replaceAll("DOMAIN_ID", Integer.toString(wlsDomainId)));            
            String dsId = wlsDomainNode.getAttribute("datasourcerefid");
            String dsXPath = dataSourceXPath + "[@id='" + dsId + "'" + "]";            
            XMLElement dsElement = (XMLElement)depEnvDoc.selectNodes(dsXPath).item(0);
            return getWLSDomain(depEnvDoc, wlsDomainNode, dsElement);    
        }            
        catch(Exception ex) {
            throw ex;
        }    
    }

    /**
    * Get a WLSDomain object for the given j2eeApp.
    */   
    public static WLSDomain getWLSDomainForJ2EEApp(String deploymentName, XMLDocument depEnvDoc) throws Exception
    {
        try
        {
            // getJ2EEAppNode returns null for an unknown name, which fails here; a domainrefid
            // that is not an integer fails in parseInt.
            XMLElement j2eeAppNode = getJ2EEAppNode(deploymentName, depEnvDoc);                       
            String wlsDomainId = j2eeAppNode.getAttribute("domainrefid");
            return getWLSDomain(depEnvDoc, Integer.parseInt(wlsDomainId));
        }
        catch (Exception ex)
        {
            throw ex;
        }
    }
    
    /**
     * Fills a WLSDomain from the DomainInfo child. Host, AdminPort, AdminUser and Protocol must
     * each exist with a text child, or the whole build throws. Every other field sits in its own
     * empty catch, so a missing element, a bad number or a failed decrypt only leaves that field
     * unset. It then resolves the admin password and the data sources, and registers the result
     * with WLSDomainFactory.
     */
    private static WLSDomain getWLSDomain(XMLDocument depEnvDoc, XMLElement wlsDomainNode, XMLElement dataSourceElement) throws Exception {
        try
        {
            WLSDomain wlsDomain = new WLSDomain();
            XMLElement domainInfo = (XMLElement)wlsDomainNode.selectNodes("DomainInfo").item(0);

            wlsDomain.setWeblogicHostname(domainInfo.selectNodes("Host").item(0).getFirstChild().getNodeValue());
            wlsDomain.setAdminPort(domainInfo.selectNodes("AdminPort").item(0).getFirstChild().getNodeValue());
            wlsDomain.setAdminUserName(domainInfo.selectNodes("AdminUser").item(0).getFirstChild().getNodeValue());
            wlsDomain.setProtocol(domainInfo.selectNodes("Protocol").item(0).getFirstChild().getNodeValue());
            try{wlsDomain.setAppltopLocation(domainInfo.selectSingleNode("ApplTopLocation").getFirstChild().getNodeValue());}catch (Exception ex){}
            try{wlsDomain.setWindowsAppltopLocation(domainInfo.selectSingleNode("WindowsApplTopLocation").getFirstChild().getNodeValue());}catch (Exception ex){}
            try{wlsDomain.setOsUser(domainInfo.selectNodes("OSUser").item(0).getFirstChild().getNodeValue()); }catch (Exception ex){}            
            // OSPassword is stored encrypted and decrypted with Crypt; a decrypt failure is
            // dropped in the same way as a missing element.
            try{wlsDomain.setOsPassword((new Crypt().decrypt(domainInfo.selectNodes("OSPassword").item(0).getFirstChild().getNodeValue()))); }catch (Exception ex){}            
            // A non-numeric port throws NumberFormatException inside the try, so the port stays
            // unset rather than failing the domain.
            try{wlsDomain.setOsSSHPort(Integer.parseInt(domainInfo.selectNodes("OSSSHPort").item(0).getFirstChild().getNodeValue())); }catch (Exception ex){}            
            // When OSSSHHost is absent, the SSH host falls back to the WebLogic host set above;
            // this depends on Host being read first.
            try{wlsDomain.setOsSSHHost(domainInfo.selectNodes("OSSSHHost").item(0).getFirstChild().getNodeValue()); }catch (Exception ex){wlsDomain.setOsSSHHost(wlsDomain.getWeblogicHostname());}
            try{wlsDomain.setWindowsOSUser(domainInfo.selectNodes("WindowsOSUser").item(0).getFirstChild().getNodeValue());}catch (Exception ex){}            
            try{wlsDomain.setWindowsOSPassword((new Crypt().decrypt(domainInfo.selectNodes("WindowsOSPassword").item(0).getFirstChild().getNodeValue())));}catch (Exception ex){}            
            wlsDomain.setId(wlsDomainNode.getAttribute("id"));
            // The password has two sources in order: the encrypted AdminUserPasswordEncr, then the
            // plain AdminUserPassword. The plain one is tried if the encrypted element is absent
            // or its decrypt throws. For example, a file with only AdminUserPassword sees a length
            // of 0, passwordGot stays false, and the plain value is used. If neither yields a
            // value, the method throws.
            boolean passwordGot=false;
            try
            {
                if (domainInfo.selectNodes("AdminUserPasswordEncr").getLength() > 0)
                {
                    String password = (new Crypt().decrypt(domainInfo.selectNodes("AdminUserPasswordEncr").item(0).getFirstChild().getNodeValue()));
                    wlsDomain.setAdminUserPass(password);
                    passwordGot = true;
                }
            }
            catch(Exception ex){}
            if(!passwordGot)
            {
                try
                {
                    wlsDomain.setAdminUserPass(domainInfo.selectNodes("AdminUserPassword").item(0).getFirstChild().getNodeValue());                
                    passwordGot = true;
                }
                catch (Exception ex)
                {}
            }
            if (!passwordGot)
            {
                throw new Exception("Password could not be retrieved from the environment file.");
            }

            // dataSourceElement is null when no mapping matched datasourcerefid; addDataSources
            // then throws and the domain is not built.
            addDataSources(depEnvDoc, wlsDomain,dataSourceElement);
            
           // Registration happens only after the password and data sources have resolved, so the
           // factory receives only complete domains.
           WLSDomainFactory.addDomainToFactory(wlsDomain);     
                      
           return wlsDomain;
        }
        catch(Exception ex)
        {
            throw ex;
        }    
    }

    /**
     * Adds one entry per DataSource child, each with a DBNode built by buildDBNode. Two data
     * sources that share a dbrefid each get their own DBNode, and schema passwords are decrypted
     * again for each.
     */
    private static void addDataSources(XMLDocument depEnvDoc, WLSDomain wlsDomain, XMLElement dataSourceMappingElement) throws Exception
    {
        try
        {
            NodeList nodeList = dataSourceMappingElement.selectNodes("DataSource");
             for (int id=0;id<nodeList.getLength(); id++)
             {
                 XMLElement dataSourceElement  = (XMLElement)nodeList.item(id);                 
                 String dsName = dataSourceElement.getAttribute("name");
                 String schemaName = dataSourceElement.getAttribute("schemaname");
                 String dbrefid = dataSourceElement.getAttribute("dbrefid");
                 DBNode dbNode = buildDBNode(depEnvDoc, dbrefid);
                 wlsDomain.addDataSource(dsName, schemaName, dbNode);
             }         
        }
        catch(Exception ex)
        {
            throw ex;
        }
    }

    /**
     * Adds every MDSUsageMapping in the document, not only those tied to this application, so each
     * J2EE module receives the full set. The value returned by setMDSUsage is what goes into the
     * list.
     */
    private static void addMDSUsages(J2EEModule j2eeApp, XMLDocument depEnvDoc) throws Exception
    {
        try
        {
            NodeList mdsUsageElements = depEnvDoc.selectNodes(mdsUsageMappingXPath);
            for(int i=0;i<mdsUsageElements.getLength();i++)
            {                 
                 j2eeApp.getMdsUsages().add(new MDSUsageMapping().setMDSUsage((XMLElement)mdsUsageElements.item(i)));
            }
        }
        catch (Exception ex)
        {
            throw ex;
        } 
    }

    /**
     * Builds every Connection definition in document order, with no local name, since these are
     * not reached through an application's ADFConnectionRef.
     */
    public static ArrayList<ADFConnection> getAllADFConnections(XMLDocument depEnvDoc) throws XSLException
    {
        ArrayList<ADFConnection> adfConnections = new ArrayList<ADFConnection>();
        NodeList nodeList = depEnvDoc.selectNodes(adfConnectionsXPathAllNodes);
        if (nodeList != null && nodeList.getLength() > 0) 
        {
            for (int i=0; i<nodeList.getLength(); i++) 
            {                                
                XMLElement adfConnectionElement = (XMLElement)nodeList.item(i);                
                adfConnections.add(getADFConnection(depEnvDoc, adfConnectionElement, adfConnectionElement.getAttribute("name"),null));
            }
        }
        return adfConnections;
    }

    public static ArrayList<ADFConnection> getAllServiceConnections(XMLDocument depEnvDoc) throws XSLException
    {
        ArrayList<ADFConnection> adfConnections = new ArrayList<ADFConnection>();
        NodeList nodeList = depEnvDoc.selectNodes(adfConnectionsXPathAllNodes);
        if (nodeList != null && nodeList.getLength() > 0) 
        {
            for (int i=0; i<nodeList.getLength(); i++) 
            {                                
                XMLElement adfConnectionElement = (XMLElement)nodeList.item(i);
                String type = adfConnectionElement.getAttribute("type");
                // The anchored alternation accepts only the exact types WebServiceConnection or
                // JNDIProvider; for example, "JNDIProvider2" or "webserviceconnection" is skipped.
                if(type.matches("^WebServiceConnection$|^JNDIProvider$"))
                    adfConnections.add(getADFConnection(depEnvDoc, adfConnectionElement, adfConnectionElement.getAttribute("name"),null));
            }
        }
        return adfConnections;
    }

    /**
     * Shared builder for a connection. An application reference is stored only when
     * containsApplication or containsApplicationSOA finds that name in this document; otherwise
     * the reference is dropped without error. Each Attribute child adds its name and value to the
     * connection's attribute collection.
     */
    private static ADFConnection getADFConnection(XMLDocument depEnvDoc,XMLElement adfConnectionElement,String name,String localName) throws XSLException
    {                                
        ADFConnection adfConnection = new ADFConnection();
        adfConnection.setConnectionName(name);
        if (localName != null)
            adfConnection.setLocalName(localName);
        adfConnection.setConnectionType(adfConnectionElement.getAttribute("type"));
        String j2eeref = adfConnectionElement.getAttribute("j2eeappref");
        if(j2eeref != null && containsApplication(j2eeref, depEnvDoc))
            adfConnection.setJ2eeAppRef(j2eeref);
        String soaref = adfConnectionElement.getAttribute("soaappref");
        if(soaref != null && containsApplicationSOA(soaref, depEnvDoc))
            adfConnection.setSoaAppRef(soaref);
        NodeList attributes = adfConnectionElement.selectNodes("Attribute");
        if (attributes != null && attributes.getLength() > 0) 
        {
            for (int j=0; j<attributes.getLength(); j++) 
            {
                XMLElement attributeElement  = (XMLElement)attributes.item(j);
                adfConnection.getAttributes().put(attributeElement.getAttribute("name"), attributeElement.getAttribute("value"));
            }
        }
        return adfConnection;
    }
    
    /**
     * Resolves the application's ADFConnectionRef entries, new layout first, then the old layout
     * when the new one yields none. A ref whose name has no Connection definition is skipped. The
     * document comes from EnvironmentDefinition.getDocument(), not from a parameter.
     */
    private static void addAdfConnections(J2EEModule j2eeApp, String deploymentName) throws Exception
    {
        try
        {
            XMLDocument depEnvDoc = EnvironmentDefinition.getDocument();  
            NodeList appConnections = depEnvDoc.selectNodes(adfConnectionForJ2EEXPath.replaceAll("APPNAME", deploymentName));           
            if(appConnections != null && appConnections.getLength() < 1)
                appConnections = depEnvDoc.selectNodes(adfConnectionForJ2EEXPathOld.replaceAll("APPNAME", deploymentName));                   
            if(appConnections != null & appConnections.getLength() > 0)
            {
                for(int id=0;id<appConnections.getLength();id++)
                {
                    XMLElement adfConnectionRef = (XMLElement)appConnections.item(id);
                    String name = adfConnectionRef.getAttribute("name");
                    String localName = adfConnectionRef.getAttribute("localName");
                    // The ref's name is inserted into the Connection lookup so the full definition
                    // and its attributes can be built with the ref's localName.
                    XMLElement adfConnectionElement = (XMLElement)depEnvDoc.selectSingleNode(adfConnectionsXPath.replaceAll("CONNECTION_NAME", name));
                    if(adfConnectionElement!=null)
                        j2eeApp.getAdfConnections().add(getADFConnection(depEnvDoc,adfConnectionElement,name,localName));                     
                }
            }
        }
        catch(Exception ex){throw ex;}
    }

    /**
     * Returns the distinct family names in first-seen order; for example, families A, B, A give
     * {A, B}. It returns null, not an empty array, when neither layout lists any family.
     */
    public static String [] getProductFamilies(XMLDocument depEnvDoc) throws Exception
    {
        try
        {
            NodeList nodeList = depEnvDoc.selectNodes(productFamiliesXPath);
            ArrayList<String> productFamilies=null;
            
            if(nodeList != null && nodeList.getLength() > 0)
            {
                productFamilies = new ArrayList<String>();
                for (int i=0; i<nodeList.getLength(); i++) 
                {                                
                    XMLElement appElement = (XMLElement)nodeList.item(i);
                    String familyName = appElement.getAttribute("name");
                    if(!productFamilies.contains(familyName))
                        productFamilies.add(familyName);                                
                }                                
            }
            else
            {
                // Old layout has no ProductFamily elements, so the family comes from each
                // Application's productfamily attribute.
                nodeList = depEnvDoc.selectNodes("/Environment/J2EEApplications/Application");
                if(nodeList!=null && nodeList.getLength()>0)
                {                
                    productFamilies = new ArrayList<String>();
                    for (int i=0; i<nodeList.getLength(); i++) 
                    {                                
                        XMLElement appElement = (XMLElement)nodeList.item(i);
                        String familyName = appElement.getAttribute("productfamily");                        
                        if(!productFamilies.contains(familyName))
                            productFamilies.add(familyName);                                       
                    }                             
                }
            }
            if(productFamilies != null && productFamilies.size() > 0)
            {
                return productFamilies.toArray(new String[productFamilies.size()]);
            }            
        }
        catch (Exception ex)
        {
            throw ex;
        }
        return null;
    }

    /**
     * A null productFamily or "all" in any case returns every application name; otherwise each
     * element's own productfamily attribute is compared ignoring case. Unlike getProductFamilies,
     * duplicates are kept. The result is null when neither layout has applications, and an empty
     * array when none passes the filter.
     */
    public static String [] getJ2EEAppNames(String productFamily, XMLDocument depEnvDoc) throws Exception
    {
        try
        {
            NodeList nodeList = depEnvDoc.selectNodes(j2eeApplicationsXPath);
            // selectNodes normally returns an empty list rather than null, so an empty result
            // also triggers the old-layout fallback.
            if(nodeList == null || nodeList.getLength() < 1)            
                nodeList = depEnvDoc.selectNodes(j2eeApplicationsXPathOld);
            if(nodeList != null && nodeList.getLength() > 0)
            {
                ArrayList<String> productFamilies = new ArrayList<String>();
                for (int i=0; i<nodeList.getLength(); i++) 
                {                                
                    XMLElement appElement = (XMLElement)nodeList.item(i);                    
                    if(productFamily==null || productFamily.equalsIgnoreCase("all") || appElement.getAttribute("productfamily").equalsIgnoreCase(productFamily))
                    {
                        productFamilies.add(appElement.getAttribute("name"));
                    }                                
                }                                
                return productFamilies.toArray(new String[productFamilies.size()]);                
            }
        }
        catch (Exception ex)
        {
            throw ex;
        }
        return null;
    }
    /**
     * Returns null when no SOAApplication has that name, whereas getJ2EEApp throws in that case. A
     * product family lookup failure is only logged, while target or domain errors propagate.
     */
    public static SOAModule getSOAApp(String soaCompositeName, XMLDocument depEnvDoc) throws Exception
    {
        try
        {
            XMLElement soaAppNode = (XMLElement)depEnvDoc.selectSingleNode(soaAppXPath.replaceAll("APPNAME", soaCompositeName));            
            if(soaAppNode == null)
                return null;
            SOAModule soaModule = new SOAModule();      
            try
            {
                soaModule.setProductFamily(getProductFamilySOA(soaCompositeName,depEnvDoc));
            }
            catch(Exception ex)
            {    
                Logger.log("EnvironmentDefinitionReader: could not get the productfamily for " + soaCompositeName);
            }
            soaModule.setModuleName(soaCompositeName);
            soaModule.setDomainRefId(soaAppNode.getAttribute("domainrefid"));
            setWLSDomainInModule(depEnvDoc,soaAppNode,soaModule,soaAppNode.getAttribute("domainrefid"),soaCompositeName);                  
            return soaModule;
        }
        catch(Exception ex)
        {
            throw ex;
        }                
    }
    /**
     * Applies targetserver, targetcluster and targetSOACluster to the module, checks that the
     * target choice is usable, then attaches the domain. Values of length 1 or less are treated as
     * absent.
     */
    private static void setWLSDomainInModule(XMLDocument depEnvDoc,XMLElement appNode,GenericModule module,String domainRefId,String deploymentName) throws Exception
    {    
        try
        {
            String [] servers = null;
            try
            {                
                if(appNode.getAttribute("targetserver")!=null && appNode.getAttribute("targetserver").length()>1)
                {
                    // A comma list is split so the first name is the primary target and the rest
                    // are secondary; for example, "s1,s2,s3" gives target s1 and secondaries s2
                    // and s3.
                    servers = appNode.getAttribute("targetserver").split(",");
                    if(servers.length>0)
                    {
                        module.setTargetServer(servers[0]);
                    }
                    if(servers.length>1)
                    {
                        for(int i=1;i<servers.length;i++)
                        {
                            module.getSecondaryTargets().add(servers[i]);
                        }
                    }
                    module.setTargetServer(true);// by default use the server
                }                
            }catch(Exception ex){module.setTargetServer("");};
            try
            {
                if(appNode.getAttribute("targetcluster")!=null && appNode.getAttribute("targetcluster").length()>1)
                {
                    module.setTargetCluster(appNode.getAttribute("targetcluster"));
                    // A cluster flips the server flag back to false, so the cluster decides the
                    // flag whenever both attributes are present.
                    module.setTargetServer(false); // this property can be used to choose the server target
                }
            }catch(Exception ex){module.setTargetCluster("");};
            try
            {
                if (appNode.getAttribute("targetSOACluster") != null && appNode.getAttribute("targetSOACluster").length() > 1)
                {
                    module.setSoaTargetCluster(appNode.getAttribute("targetSOACluster"));
                }
            }
            catch (Exception ex) {}
            
            // Both targets longer than one character is rejected; for example, targetserver "s1"
            // with targetcluster "c1" throws here.
            if(module.getTargetCluster()!=null && module.getTargetCluster().length()>1 && module.getTargetServer()!=null && module.getTargetServer().length()>1)
            {
                throw new Exception("Only one of targetserver or targetcluster attributes should be set for " + deploymentName);
            }
            // Only null counts as missing; an empty string left by a catch passes this check.
            if(module.getTargetCluster()==null && module.getTargetServer()==null)
            {
                throw new Exception("Missing one of targetserver or targetcluster attributes which should be set for " + deploymentName);                
            }
            // The domain is rebuilt from the document on every module lookup, and each rebuild is
            // registered with WLSDomainFactory again.
            module.setWlsDomain(getWLSDomain(depEnvDoc,Integer.parseInt(domainRefId)));
        }
        catch (Exception ex) { throw ex;}
    }
    
    /**
     * Prefers the enclosing ProductFamily name and falls back to the old-layout productfamily
     * attribute. An unknown application throws from the null node, and getJ2EEApp catches that and
     * logs it.
     */
    private static String getProductFamily(String deploymentName, XMLDocument depEnvDoc) throws Exception
    {
        XMLElement productFamilyElement = (XMLElement)depEnvDoc.selectSingleNode(productFamilyXPathForJ2EEApp.replaceAll("APPNAME", deploymentName));            
        if(productFamilyElement != null)
        {
            return productFamilyElement.getAttribute("name");
        }
        //Get the product family from application element
        return getJ2EEAppNode(deploymentName,depEnvDoc).getAttribute("productfamily");
    }

    /**
     * The SOA lookup uses its own ProductFamily query; the fallback goes through getJ2EEAppNode.
     */
    private static String getProductFamilySOA(String soaAppName,XMLDocument depEnvDoc) throws Exception
    {
        XMLElement productFamilyElement = (XMLElement)depEnvDoc.selectSingleNode(productFamilyXPathSOA.replaceAll("APPNAME", soaAppName));            
        if(productFamilyElement != null)
        {
            return productFamilyElement.getAttribute("name");
        }
        //Get the product family from application element
        return getJ2EEAppNode(soaAppName,depEnvDoc).getAttribute("productfamily");
    }

    /**
     * Builds a J2EE module in a fixed order. It locates the node, reads the product family
     * (non-fatal), records domainrefid, then resolves targets and domain (fatal). After that it
     * reads deploy options (non-fatal) and adds ADF connections and MDS usages. An unknown
     * deploymentName gives a null node and throws at the domainrefid read.
     */
    public static J2EEModule getJ2EEApp(String deploymentName, XMLDocument depEnvDoc) throws Exception
    {
        try
        {
            XMLElement j2eeAppNode = getJ2EEAppNode(deploymentName,depEnvDoc);
            J2EEModule appNode = new J2EEModule();    
            try
            {
                appNode.setProductFamily(getProductFamily(deploymentName,depEnvDoc));
            }
            catch(Exception ex)
            {    
                Logger.log("EnvironmentDefinitionReader: could not get the productfamily for " + deploymentName);
            }
            appNode.setDomainRefId(j2eeAppNode.getAttribute("domainrefid"));
            appNode.setModuleName(deploymentName);
            setWLSDomainInModule(depEnvDoc,j2eeAppNode,appNode,j2eeAppNode.getAttribute("domainrefid"),deploymentName);                 
            try
            {
                XMLElement deployOptions = (XMLElement)j2eeAppNode.selectSingleNode("AppDeployOptions");
                if(deployOptions!=null)
                {
                    String enableMDSDB = deployOptions.getAttribute("enableMDSDB");
                    // Only "true" or "false", in any case, changes enableMDSDB; any other value,
                    // or a missing attribute, leaves the module's default.
                    if(enableMDSDB.equalsIgnoreCase("false"))
                        appNode.setEnableMDSDB(false);
                    else if(enableMDSDB.equalsIgnoreCase("true"))
                        appNode.setEnableMDSDB(true);                    
                }
            }
            catch(Exception ex){}
            addAdfConnections(appNode,deploymentName);
            addMDSUsages(appNode, depEnvDoc);
            return appNode;
        }
        catch (Exception ex)
        {
            throw ex;
        }
    }
    /**
     * Builds every WLSDomain in document order by the same route as the id lookup. A failure in
     * any one domain aborts the whole list, and domains already built remain registered in the
     * factory.
     */
    public static ArrayList<WLSDomain> getAllWLSDomains(XMLDocument depEnvDoc) throws Exception
    {
       
            ArrayList<WLSDomain> wlsDomainList = new ArrayList<WLSDomain>();
            try
            {
                NodeList nodeList = depEnvDoc.selectNodes(wlsDomainAllXPath);  
                for(int index=0;index<nodeList.getLength();index++)
                {
                    XMLElement wlsDomainNode = (XMLElement)nodeList.item(index);
                    String dsId = wlsDomainNode.getAttribute("datasourcerefid");
                    String dsXPath = dataSourceXPath + "[@id='" + dsId + "'" + "]";
                    XMLElement dsElement = (XMLElement)depEnvDoc.selectNodes(dsXPath).item(0);
                    wlsDomainList.add(getWLSDomain(depEnvDoc,wlsDomainNode,dsElement));
                    
                }
               return wlsDomainList; 
            }
            catch(Exception ex)
            {
                throw ex;
            }
            
    }

    /**
     * Returns true if at least one SOAApplication has that name; any XPath error counts as not
     * found.
     */
    public static boolean containsApplicationSOA(String deploymentName, XMLDocument depEnvDoc)
    {
        try
        {
            XMLElement j2eeAppNode = (XMLElement)depEnvDoc.selectNodes(soaAppXPath.replaceAll("APPNAME", deploymentName)).item(0);
            if(j2eeAppNode==null)
                return false;
            return true;
        }
        catch(Exception ex)
        {
            return false;
        }
    }

    
    /**
     * Relies on getJ2EEAppNode, so both layouts and the earProfile match are covered; that method
     * returns null rather than throwing.
     */
    public static boolean containsApplication(String deploymentName, XMLDocument depEnvDoc)
    {
        try
        {
            XMLElement j2eeAppNode = getJ2EEAppNode(deploymentName,depEnvDoc);
            if(j2eeAppNode==null)
                return false;
            return true;
        }
        catch(Exception ex){return false;}
    }
    /**
     * Uses the first DB element with the given id. The JDBCConnectionDescriptor text is required,
     * and each Schema's password attribute is decrypted. A missing DB element or a decrypt failure
     * throws to the caller, so the enclosing domain build fails.
     */
    private static DBNode buildDBNode(XMLDocument depEnvDoc, String dbRefId) throws Exception
    {
        try
        {
            String t_dbPath = databaseXPath+"[@id=\""+dbRefId+"\"]";
            XMLElement dbXMLNode = (XMLElement)depEnvDoc.selectNodes(t_dbPath).item(0);
            DBNode dbNode = new DBNode();
            dbNode.setJdbcConnDescriptor(dbXMLNode.selectNodes("JDBCConnectionDescriptor").item(0).getFirstChild().getNodeValue());
            dbNode.setId(dbXMLNode.getAttribute("id"));
            NodeList schemaNodes = dbXMLNode.selectNodes("Schema");
            for (int noOfSchemas=0;noOfSchemas<schemaNodes.getLength();noOfSchemas++)
            {
                XMLElement schemaElement  = (XMLElement)schemaNodes.item(noOfSchemas);
                dbNode.addSchema(schemaElement.getAttribute("name"),new Crypt().decrypt(schemaElement.getAttribute("password")));
            }
            return dbNode;
        }
        catch(Exception ex)
        {
            throw ex;
        }
    }
    /**
     * Unlike the other methods, this needs an instance. Each DB is rebuilt through buildDBNode by
     * its id, so two DB elements sharing an id both produce nodes from the first one.
     */
    public ArrayList<DBNode> getAllDBNodes(XMLDocument depEnvDoc)throws Exception
    {
        try
        {
            NodeList dbNodeElements = depEnvDoc.selectNodes(databaseXPath);
            ArrayList<DBNode> dbNodeArray = new ArrayList<DBNode>();     
            for (int id=0;id<dbNodeElements.getLength(); id++) 
            {
                dbNodeArray.add(buildDBNode(depEnvDoc,((XMLElement)dbNodeElements.item(id)).getAttribute("id")));
            }            
            return dbNodeArray;
        }
        catch (Exception ex)
        {
            throw ex;
        }
    }
    /**
     * Copies Option name/value pairs into the GlobalOptions singleton. Names match ignoring case,
     * and a missing name child throws. An option with no value, or an empty value element, is
     * skipped. Boolean flags are only ever set to true, so "false" leaves any earlier setting in
     * place. NotificationList takes any non-empty value, and a later occurrence replaces an
     * earlier one.
     */
    public static void setGlobalOptions(XMLDocument depEnvDoc) throws Exception {
        try {
            GlobalOptions globalOptions = GlobalOptions.getInstance();
            NodeList nodeList = depEnvDoc.selectNodes("/Environment/DeployOptions/Option");
            if (nodeList != null && nodeList.getLength() > 0) 
            {
                for (int i=0; i<nodeList.getLength(); i++) {
                    XMLElement option = (XMLElement)nodeList.item(i);
                    String paramName = option.selectSingleNode("name").getFirstChild().getNodeValue();
                    if(option.selectSingleNode("value")!=null && option.selectSingleNode("value").getFirstChild()!=null)
                    {
                        String paramValue = option.selectSingleNode("value").getFirstChild().getNodeValue();                        
                        if(paramName.equalsIgnoreCase("enableQTP") && paramValue.equalsIgnoreCase("true"))
                           globalOptions.setEnableQTP(true);
                        if(paramName.equalsIgnoreCase("useCentralLdap") && paramValue.equalsIgnoreCase("true"))
                            globalOptions.setUsingCentralLdap(true);
                        if(paramName.equalsIgnoreCase("useSSO") && paramValue.equalsIgnoreCase("true"))
                            globalOptions.setUseSSO(true);
                        if(paramName.equalsIgnoreCase("enableAdfHA") && paramValue.equalsIgnoreCase("true"))
                            globalOptions.setEnableAdfHA(true);
                        if(paramName.equalsIgnoreCase("enableAdfHAFile") && paramValue.equalsIgnoreCase("true"))
                            globalOptions.setEnableAdfHAFile(true);
                        if(paramName.equalsIgnoreCase("noAdminServerDeployment") && paramValue.equalsIgnoreCase("true"))
                            globalOptions.setNoAdminServerDeploment(true);
                        if(paramName.equalsIgnoreCase("NotificationList") && paramValue.length()>0)
                            globalOptions.setNotificationList(paramValue);
                        if(paramName.equalsIgnoreCase("enableSecureOperations") && paramValue.equalsIgnoreCase("true"))
                            globalOptions.setEnableSecureOperations(true);
                        if(paramName.equalsIgnoreCase("enableGlobalMenu") && paramValue.equalsIgnoreCase("true"))
                            globalOptions.setEnableGlobalMenu(true);
                        if(paramName.equalsIgnoreCase("updateServiceConnections") && paramValue.equalsIgnoreCase("true"))
                            globalOptions.setUpdateServiceConnections(true);
                        if(paramName.equalsIgnoreCase("enableTopologyManager") && paramValue.equalsIgnoreCase("true"))
                            globalOptions.setEnableToplogyManager(true);                       
                        
                        if(paramName.equalsIgnoreCase("disableOnlineDeployment") && paramValue.equalsIgnoreCase("true"))
                            globalOptions.setDisableOnlineDeployment(true);                       
                        if(paramName.equalsIgnoreCase("removeLoginHtml") && paramValue.equalsIgnoreCase("true"))
                            globalOptions.setRemoveLoginHtml(true);                       
                        if(paramName.equalsIgnoreCase("enableFlex") && paramValue.equalsIgnoreCase("true"))
                            globalOptions.setEnableFlex(true);                       
                        
                    }
                }
            }
            return;
            
            
        }
        catch (Exception ex) { 
            throw ex; 
        }
    }
  
    /**
     * Tries the new layout by name or earProfile; if there is no match or the query throws, it
     * tries the old layout by name. It returns null when neither finds the application and never
     * throws.
     */
    private static XMLElement getJ2EEAppNode(String deploymentName, XMLDocument depEnvDoc)
    {
        XMLElement j2eeAppNode = null;
        try
        {
            j2eeAppNode = (XMLElement)depEnvDoc.selectNodes(j2eeAppXPath.replaceAll("APPNAME", deploymentName)).item(0);
            if(j2eeAppNode!=null)
                return j2eeAppNode;
        }
        catch (Exception ex) {}
        try
        {
             j2eeAppNode = (XMLElement)depEnvDoc.selectNodes(j2eeAppXPathOld.replaceAll("APPNAME", deploymentName)).item(0);
             return j2eeAppNode;
        }
        catch (Exception ex){}
        return j2eeAppNode;
    }

}
