/*
 * Builds an environment XML document for deployment: a base document comes from GenerateEnvFromDB,
 * the mapping XML is parsed into J2EEMap and SOAMap records, and each record is placed in a
 * ProductFamily element under Applications, tagged with the WebLogic domain and target it resolves
 * to. Target resolution in getJ2EENode queries each domain's RuntimeMBean. It caches one
 * connection per host and admin port in mbeanConnectionsMap and reuses it for later applications.
 * Static ADF connections and MDS usage mappings are copied over from the mapping XML, and the
 * result is written indented to the outfile or to stdout. processArguments must run before
 * generateEnv, because it configures both this object and the GenerateEnvFromDB instance whose
 * document and envtype the later steps read.
 */
package oracle.anttasks.deploy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.deploy.EnvironmentDefinition;
import oracle.deploy.mbeans.RuntimeMBean;
import oracle.deploy.reader.EnvironmentDefinitionReader;
import oracle.deploy.wls.WLSDomain;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLParseException;

import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/* This class generates the environment XML from the deployment mappings XML
 * and writes it to the given outfile, or to stdout if none is given.
 */

public class GenerateEnvXML {
      /**
       * Path of the mapping XML; processArguments checks that it is readable, and generateEnv
       * parses it.
       */
      private String mappingXML;
      /**
       * Optional filter on product family. A value that is null, one character long, or "all" or
       * "fre" in any case selects every mapping. A value starting with "(" is inserted into the
       * XPath unquoted, and anything else is compared as a quoted literal.
       */
      private String productFamily;
      /**
       * Output path; null or a value shorter than two characters sends the XML to stdout instead.
       */
      private String outfile;
      /**
       * Connections opened by getJ2EENode, keyed "host:adminPort" and shared across all
       * applications so each admin server is contacted once per run; closeAllMBeanConnections
       * closes every entry at the end.
       */
      private HashMap<String, RuntimeMBean> mbeanConnectionsMap = new HashMap<String, RuntimeMBean>();

      public String getProductFamily() {
            return productFamily;
      }

      public void setProductFamily(String productFamily) {
            this.productFamily = productFamily;
      }

      public String getOutfile() {
            return outfile;
      }

      public void setOutfile(String outfile) {
            this.outfile = outfile;
      }

      /**
       * Supplies the base environment document and the envtype that drives EnvName rewriting in
       * getAllMappings and the round-robin fallback in getJ2EENode; it receives its settings in
       * processArguments.
       */
      private GenerateEnvFromDB generateEnvFromDB = new GenerateEnvFromDB();

      public String getMappingXML() {
            return mappingXML;
      }

      //round-robin index used to distribute unmatched deployments among the domains
      private int j2eeNodeIdentifier = 0;

      public void setMappingXML(String mappingXML) {
            this.mappingXML = mappingXML;
      }

      /*
       * Load all the mappings from the mapping XML in memory, resolve the target domain,
       * cluster or server of every application and add the applications, the static ADF
       * connections and the MDS usage mappings to the environment document.
       */
      public void generateEnv() throws Throwable {

            //file handling
            File mappingFile = new File(getMappingXML());

            // An unreadable mapping file is only reported here; the FileInputStream opened below
            // then fails, and its exception is printed and rethrown by the handlers at the end of
            // the method.
            if (!mappingFile.exists() || !mappingFile.canRead()) {
                  System.out.println(getMappingXML() + ": not readable");
            }
            DOMParser parser = new DOMParser();
            try {

                  // The base document is created and passed to EnvironmentDefinition before its
                  // domains are read, and this same document receives all additions and is finally
                  // serialized.
                  XMLDocument depEnvDoc = generateEnvFromDB.getXMLDocument(false);
                  EnvironmentDefinition.setEnvironmentDefinition(depEnvDoc);
                  // Candidate domains, in document order, that getJ2EENode searches for every
                  // application.
                  ArrayList<WLSDomain> j2eeNodeList = EnvironmentDefinitionReader.getAllWLSDomains(depEnvDoc);
                  parser = new DOMParser();
                  parser.parse(new FileInputStream(mappingFile));
                  XMLDocument mappingDoc = parser.getDocument();

                  // Both lists are already narrowed by the productFamily filter; SOA records are
                  // SOAMap instances, a subclass of J2EEMap, so they can share one grouping list.
                  ArrayList<J2EEMap> j2eeMapList = getAllMappings(mappingDoc);
                  ArrayList<SOAMap> soaMapList = getSOAMappings(mappingDoc);
                  
                  // Expects the base document to contain an Applications element; the first one
                  // receives every ProductFamily element created below.
                  XMLElement appRootElement = (XMLElement) depEnvDoc.getElementsByTagName("Applications").item(0);

                  // Groups records by family name: each family's list holds its J2EE records
                  // first, then its SOA records, each in mapping-file order.
                  HashMap<String, ArrayList<J2EEMap>> productFamilyMap = new HashMap<String, ArrayList<J2EEMap>>();

                  Iterator<J2EEMap> mapIterator = j2eeMapList.iterator();
                  while (mapIterator.hasNext()) {
                        J2EEMap j2eeMap = mapIterator.next();

                        if (!productFamilyMap.containsKey(j2eeMap.getProductFamily())) {
                              productFamilyMap.put(j2eeMap.getProductFamily(), new ArrayList<J2EEMap>());
                        }
                        productFamilyMap.get(j2eeMap.getProductFamily()).add(j2eeMap);

                  }
                  Iterator<SOAMap> soaMapIterator = soaMapList.iterator();
                  while (soaMapIterator.hasNext()) {
                        SOAMap soaMap = soaMapIterator.next();

                        if (!productFamilyMap.containsKey(soaMap.getProductFamily())) {
                              productFamilyMap.put(soaMap.getProductFamily(), new ArrayList<J2EEMap>());
                        }
                        productFamilyMap.get(soaMap.getProductFamily()).add(soaMap);

                  }

                  
                  // One ProductFamily element per key; HashMap iteration order means families
                  // appear in no guaranteed order in the output.
                  for (String productFamily : productFamilyMap.keySet()) {
                        XMLElement productFamilyElement = (XMLElement) depEnvDoc.createElement("ProductFamily");
                        productFamilyElement.setAttribute("name", productFamily);
                        appRootElement.appendChild(productFamilyElement);
                  }

                  
                  // The second pass finds each family element again by its name attribute through
                  // XPath rather than keeping a reference from the first pass.
                  for (String productFamily : productFamilyMap.keySet()) {
                        XMLElement productFamilyElement =
                              (XMLElement) depEnvDoc.selectSingleNode("/Environment/Applications/ProductFamily[@name=\"" +
                                                                      productFamily + "\"]");
                        for (J2EEMap j2eeMap : productFamilyMap.get(productFamily)) {
                              // SOAMap is tested first because every SOAMap is also a J2EEMap and
                              // would otherwise take the J2EE branch.
                              if (j2eeMap instanceof SOAMap) {
                                    XMLElement appElement = (XMLElement) depEnvDoc.createElement("SOAApplication");
                                    appElement.setAttribute("name", ((SOAMap) j2eeMap).getApplicationName());

                                    // Besides returning the domain, getJ2EENode writes the
                                    // targetserver or targetcluster attribute onto appElement.
                                    WLSDomain wlsDomain = getJ2EENode(j2eeNodeList, j2eeMap, appElement);

                                    // getJ2EENode returns null only for an empty domain list;
                                    // otherwise it returns a domain even when nothing matched,
                                    // since it keeps the last one visited.
                                    if (wlsDomain != null) {
                                          appElement.setAttribute("domainrefid", wlsDomain.getId());
                                    } else {
                                          // The application is reported by name, and its element
                                          // is still appended, just without a domainrefid
                                          // attribute.
                                          System.out.println(((SOAMap) j2eeMap).getApplicationName() + " not found");
                                    }

                                    productFamilyElement.appendChild(appElement);
                              } else {

                                    XMLElement appElement = (XMLElement) depEnvDoc.createElement("J2EEApplication");
                                    // J2EE applications are identified by their EAR profile rather
                                    // than a name attribute.
                                    appElement.setAttribute("earProfile", j2eeMap.getEarProfile());
                                    WLSDomain wlsDomain = getJ2EENode(j2eeNodeList, j2eeMap, appElement);

                                    if (wlsDomain != null) {
                                          appElement.setAttribute("domainrefid", wlsDomain.getId());
                                    } else {
                                          // Reported by the EnvName from the mapping, which
                                          // getAllMappings may have rewritten for the central env
                                          // types.
                                          System.out.println(j2eeMap.getEnvName() + " not found");
                                    }


                                    // One ADFConnectionRef is emitted per stored local name, so a
                                    // connection listed twice yields two elements; an empty local
                                    // name leaves the localName attribute off.
                                    if (j2eeMap.getAdfConnectionNames() != null) {
                                          for (String connectionName : j2eeMap.getAdfConnectionNames().keySet()) {
                                                for (String localName : j2eeMap.getAdfConnectionNames().get(connectionName)) {
                                                      XMLElement adfConnElement =
                                                            (XMLElement) depEnvDoc.createElement("ADFConnectionRef");
                                                      adfConnElement.setAttribute("name", connectionName);
                                                      if (!"".equalsIgnoreCase(localName)) {
                                                            adfConnElement.setAttribute("localName", localName);
                                                      }
                                                      appElement.appendChild(adfConnElement);
                                                }
                                          }
                                    }

                                    // Copied only when longer than one character; by now
                                    // getJ2EENode may have replaced a value starting with "^" with
                                    // a concrete cluster name.
                                    if (j2eeMap.getTargetSOACluster() != null &&
                                        j2eeMap.getTargetSOACluster().length() > 1) {
                                          appElement.setAttribute("targetSOACluster", j2eeMap.getTargetSOACluster());
                                    }

                                    productFamilyElement.appendChild(appElement);
                              }
                        }
                  }

                  // Static connections are copied only when both the mapping and the base document
                  // contain the relevant elements; type and name are always written, even if
                  // empty.
                  XMLElement adfConnectionsElement =
                        (XMLElement) depEnvDoc.getElementsByTagName("ADFConnections").item(0);
                  NodeList staticAdfConnections =
            mappingDoc.selectNodes("/DeployEnvMappings/StaticAdfConnections/Connection");
                  if (staticAdfConnections != null && adfConnectionsElement != null)
                  {
                        for (int i = 0; i < staticAdfConnections.getLength(); i++) 
                        {
                              XMLElement connection = (XMLElement) staticAdfConnections.item(i);
                              XMLElement adfConnElement = (XMLElement) depEnvDoc.createElement("Connection");
                              adfConnElement.setAttribute("type", connection.getAttribute("type"));
                              adfConnElement.setAttribute("name", connection.getAttribute("name"));
                              // Application references are copied only when non-empty, so a
                              // connection can carry a j2eeappref, a soaappref, both or neither.
                              if (connection.getAttribute("j2eeappref") != null && 
                                  connection.getAttribute("j2eeappref").length() > 0)
                              {
                                    adfConnElement.setAttribute("j2eeappref", connection.getAttribute("j2eeappref"));
                              }

                              if (connection.getAttribute("soaappref") != null &&
                                  connection.getAttribute("soaappref").length() > 0) {
                                    adfConnElement.setAttribute("soaappref", connection.getAttribute("soaappref"));
                              }
                              adfConnectionsElement.appendChild(adfConnElement);
                        }
                  }
                  //add static mds information for each application from the given mapping.
                  XMLElement mdsUsageElement = (XMLElement) depEnvDoc.getElementsByTagName("MDSUsageMappings").item(0);
                  // Each MDSUsageMapping is copied attribute by attribute, so any attribute name
                  // in the mapping passes through unchanged; child nodes are not copied.
                  NodeList mdsUsageMappings = mappingDoc.selectNodes("/DeployEnvMappings/MDSUsageMappings/MDSUsageMapping");
                  if (mdsUsageMappings != null && mdsUsageElement != null)
                  {
                        for (int i = 0; i < mdsUsageMappings.getLength(); i++)
                        {
                              XMLElement mapping = (XMLElement) mdsUsageMappings.item(i);
                              XMLElement mdsUsage = (XMLElement) depEnvDoc.createElement("MDSUsageMapping");
                              for (int j = 0; j < mapping.getAttributes().getLength(); j++)
                              {
                                    mdsUsage.setAttribute(mapping.getAttributes().item(j).getNodeName(), mapping.getAttributes().item(j).getNodeValue());
                              }
                              mdsUsageElement.appendChild(mdsUsage);
                        }
                  
                  }

                  // The document is serialized into memory first so the same string can go either
                  // to the file or to stdout.
                  Transformer transformer = TransformerFactory.newInstance().newTransformer();
                  transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                  StreamResult result = new StreamResult(new StringWriter());
                  DOMSource source = new DOMSource(depEnvDoc);
                  //write to the outfile, or to stdout if none is given.
                  transformer.transform(source, result);
                  String xmlString = result.getWriter().toString();
                  // An outfile of one character or less is treated as absent.
                  if (getOutfile() != null && getOutfile().length() > 1) {
                        File envOut = new File(getOutfile());
                        // An existing file is deleted before writing; the canWrite check below
                        // only prints a message, and the write is attempted regardless.
                        if (envOut.exists()) {
                              envOut.delete();
                        }
                        envOut = new File(getOutfile());
                        if (envOut.exists() && !envOut.canWrite()) {
                              System.out.println("Can not write to :" + getOutfile());
                        }
                        FileOutputStream fos = new FileOutputStream(envOut);
                        // The string is encoded with the platform default charset.
                        fos.write(xmlString.getBytes());
                        fos.flush();
                        fos.close();
                        System.out.println(getOutfile() + " generated.");
                  } else {
                        System.out.println(xmlString);
                  }
                  // Reached only after successful output; when any MBean connection was cached,
                  // this call also terminates the JVM.
                  closeAllMBeanConnections();
            } catch (XMLParseException e) {
                  // Every handler prints the stack trace and rethrows the same exception, so
                  // callers see the original type.
                  e.printStackTrace();
                  throw e;
            } catch (FileNotFoundException e) {
                  e.printStackTrace();
                  throw e;
            } catch (SAXException e) {
                  e.printStackTrace();
                  throw e;
            } catch (IOException e) {
                  e.printStackTrace();
                  throw e;
            }
            catch (Exception e) {
                  e.printStackTrace();
                  throw e;
            } 
      }

      /**
       * Closes each cached RuntimeMBean connection and then calls System.exit(0), so the process
       * ends with status 0 whenever at least one connection was cached; with an empty map it
       * returns normally.
       */
      private void closeAllMBeanConnections() throws Throwable {
            if (mbeanConnectionsMap != null && !mbeanConnectionsMap.isEmpty()) {
                  for (RuntimeMBean operation : mbeanConnectionsMap.values()) {
                        operation.closeConnection();
                  }
                  System.exit(0);
            }
            
     }

     /**
      * Resolves where one mapping record deploys. It walks the domains in list order, connects to
      * each admin server (reusing cached connections), and stops at the first domain whose cluster
      * or server search succeeds. It overwrites the record's target fields with the concrete names
      * found and writes the chosen target onto appElement. It returns the matching domain, a
      * round-robin domain for envtype "others", or otherwise the last domain visited.
      */
     private WLSDomain getJ2EENode(ArrayList<WLSDomain> wlsDomainList, J2EEMap j2eeMap, XMLElement appElement) throws Throwable {
      Iterator<WLSDomain> iterator = wlsDomainList.iterator();
      WLSDomain wlsDomain = null;

      // foundNode ends the loop; foundServer and foundCluster decide which attribute is written,
      // and a server hit takes precedence over a cluster hit.
      boolean foundNode = false;
      boolean foundServer = false;
      boolean foundCluster = false;
      boolean foundDomain = false;

      while (iterator.hasNext() && !foundNode)
      {
            wlsDomain = iterator.next();
            RuntimeMBean operation;
            String connectionKey = "";



            // Connections are keyed by admin host and port; for example, host h1 with port 7001
            // gives "h1:7001".
            connectionKey = wlsDomain.getWeblogicHostname() + ":" + wlsDomain.getAdminPort();
            operation = new RuntimeMBean();

            boolean connectionFound = false;
            // Cached keys are compared ignoring case, so the same host written in different case
            // shares one connection.
            if (mbeanConnectionsMap != null) {
                  for (String key : mbeanConnectionsMap.keySet()) {
                        if (key.equalsIgnoreCase(connectionKey)) {
                              operation = mbeanConnectionsMap.get(key);
                              connectionFound = true;
                        }
                  }
            }
            // A new connection is cached before use; if opening it throws, the domain is skipped
            // and the loop moves to the next one.
            if (!connectionFound) {

                  try {
                        operation = wlsDomain.getRuntimeMBean();
                        mbeanConnectionsMap.put(connectionKey, operation);
                  } catch (Exception ex) {
                        if (operation != null) {
                              operation.closeConnection();
                        }
                        continue;
                  }
            }
            // The domain name reported by the MBean is matched against targetDomain as a
            // whole-string regular expression; for example, a target of "Fin.*" matches
            // "FinDomain", but "Fin" alone does not.
            String domain = operation.getDefaultDomain();

            foundDomain = false;
            if (domain != null && j2eeMap.getTargetDomain() != null && domain.matches(j2eeMap.getTargetDomain())) {
                  
                  // foundDomain is reset for each domain, so only a domain that matches passes
                  // the domain check for the cluster search.
                  foundDomain = true;
            }

            // The cluster search needs a target cluster longer than one character and, when a
            // target domain is set, a matching domain name; without a target domain every domain
            // is searched.
            if (j2eeMap.getTargetCluster() != null && j2eeMap.getTargetCluster().length() > 1 &&
                ((j2eeMap.getTargetDomain() != null && foundDomain) || j2eeMap.getTargetDomain() == null)) {
                  try {
                        String cluster = null;

                        // An ordered target is a comma-separated priority list, and the first
                        // cluster this domain contains wins; for example, "C1,C2" on a domain
                        // holding only C2 selects C2. Names are not trimmed, so spaces after
                        // commas stay part of the name.
                        if (j2eeMap.isOrderedCluster()) {
                              String[] clusters = j2eeMap.getTargetCluster().split(",");
                              for (String orderedCluster : clusters) {
                                    if (operation.containsManagedCluster(orderedCluster)) {
                                          cluster = orderedCluster;
                                          break;
                                    }
                              }
                        } else {
                              // Otherwise the whole target string goes to getManagedClusterWild,
                              // and any non-null result counts as a match.
                              cluster = operation.getManagedClusterWild(j2eeMap.getTargetCluster());
                        }

                        if (cluster != null) {
                              foundNode = true;
                              foundCluster = true;
                              // The pattern is overwritten with the concrete name, which is what
                              // the targetcluster attribute later receives.
                              j2eeMap.setTargetCluster(cluster);

                              // A SOA cluster value starting with "^" is resolved against the same
                              // domain; if the lookup throws or finds nothing, the value is left
                              // as read.
                              if (j2eeMap.getTargetSOACluster() != null &&
                                  j2eeMap.getTargetSOACluster().startsWith("^")) {
                                    try {
                                          String soaCluster = operation.getManagedClusterWild(j2eeMap.getTargetSOACluster());

                                          if (soaCluster != null) {
                                                j2eeMap.setTargetSOACluster(soaCluster);
                                          }
                                    } catch (Exception e) {
                                    }
                              }

                        }
                  } catch (Exception ex) {
                        // Lookup errors are logged with host and port, and the search continues
                        // with the server check and then the next domain.
                        System.err.println("Error for : " + wlsDomain.getWeblogicHostname() + ":" +
                                           wlsDomain.getAdminPort() + "-" + ex);
                  }
            }

            //targetServer search in same adminport.
            if (j2eeMap.getTargetServer() != null && j2eeMap.getTargetServer().length() > 1) {
                  //if server name is set, and server exsists for each wlsdomain,
                  //then we can stop search now else move to next admin server in the wsldomain list and look for a cluster/server 
                  //with matching criteria
                  try {

                        // The server search is not limited by targetDomain and runs even after a
                        // cluster hit, so a matching server in the same domain becomes the written
                        // target in place of the cluster.
                        String server = operation.containsManagedServerWild(j2eeMap.getTargetServer());

                        if (server != null) {
                              // The concrete server name replaces the pattern so the targetserver
                              // attribute receives it.
                              j2eeMap.setTargetServer(server);
                              foundNode = true;
                              foundServer = true;
                              // Same "^" SOA cluster resolution as in the cluster branch, with
                              // failures ignored.
                              if (j2eeMap.getTargetSOACluster() != null &&
                                  j2eeMap.getTargetSOACluster().startsWith("^")) {
                                    try {
                                          String soaCluster = operation.getManagedClusterWild(j2eeMap.getTargetSOACluster());

                                          if (soaCluster != null) {
                                                j2eeMap.setTargetSOACluster(soaCluster);
                                          }
                                    } catch (Exception e) {
                                    }
                              }
                        }
                  } catch (Exception ex) {
                        System.err.println("Error for : " + wlsDomain.getWeblogicHostname() + ":" +
                                           wlsDomain.getAdminPort() + "-" + ex);
                  }
            }
      }

          // Fallback for envtype "others" in any case: unmatched applications are given to domains
          // in rotation. With three domains and the index at 3, the index resets to 0, domain 0 is
          // returned and the index becomes 1. The index lives on the instance, so the rotation
          // continues across applications.
          if (!foundNode && generateEnvFromDB.getEnvtype().equalsIgnoreCase("others") && wlsDomainList.size() > 0)
          {
              if (this.j2eeNodeIdentifier == wlsDomainList.size())
              {
                  this.j2eeNodeIdentifier = 0;
              }
              wlsDomain = wlsDomainList.get(this.j2eeNodeIdentifier++);
              foundNode = true;
          }
          // Attributes are written only when a node was found. A server hit writes targetserver
          // and a cluster hit writes targetcluster. For a round-robin pick, the mapping's default
          // cluster is written under targetserver if a target cluster was given, otherwise the
          // default server is.
          if (foundNode)
          {
              if (foundServer)
              {
                  appElement.setAttribute("targetserver", j2eeMap.getTargetServer());
              }
              else if (foundCluster)
              {
                  appElement.setAttribute("targetcluster", j2eeMap.getTargetCluster());
              }
              else if ((j2eeMap.getTargetCluster() != null) && (j2eeMap.getTargetCluster().length() > 1)) {
                  appElement.setAttribute("targetserver", j2eeMap.getDefaultTargetCluster());
              } else {
                  appElement.setAttribute("targetserver", j2eeMap.getDefaultTargetServer());
              }
          }
          // When nothing matched and no fallback applied, wlsDomain still holds the last domain
          // iterated, or null when the list is empty.
          return wlsDomain;
      }

      /*
       * Load the SOA application mappings from the mapping XML into memory,
       * filtered by product family if one is given.
       */

      private ArrayList<SOAMap> getSOAMappings(XMLDocument mappingDoc) throws Exception {
            try {
                  // Selects SOAApp entries; with a family filter such as "fin", the path becomes
                  // /DeployEnvMappings/SOAApp[ApplicationName[@productfamily="fin"]].
                  String xpath = "/DeployEnvMappings/SOAApp";
                  if (getProductFamily() != null && getProductFamily().length() > 1 &&
                      !getProductFamily().toLowerCase().matches("^all$|^fre$")) {
                        // A value starting with "(" is inserted without quotes, so it is evaluated
                        // as an XPath expression rather than compared as one literal name.
                        if (getProductFamily().startsWith("(")) {
                              xpath += "[ApplicationName[@productfamily=" + getProductFamily() + "]]";
                        } else {
                              xpath += "[ApplicationName[@productfamily=\"" + getProductFamily() + "\"]]";
                        }
                  }
                  NodeList nodeList = mappingDoc.selectNodes(xpath);
                  ArrayList<SOAMap> soaMapList = new ArrayList<SOAMap>();

                  for (int index = 0; index < nodeList.getLength(); index++) {
                        XMLElement mapElement = (XMLElement) nodeList.item(index);
                        
                       
                        SOAMap soaMap = new SOAMap();

                        // ApplicationName, its productfamily attribute and its text are required;
                        // if any is missing, the exception propagates and the whole load fails.
                        soaMap.setProductFamily(mapElement.selectNodes("ApplicationName").item(0).getAttributes().getNamedItem("productfamily").getNodeValue());
                        soaMap.setApplicationName(mapElement.selectNodes("ApplicationName").item(0).getFirstChild().getNodeValue());

                        
                        // Optional elements: a missing or empty element throws inside the try, the
                        // exception is ignored, and the field stays null. Here the text is read
                        // before the default attribute, so an empty TargetServerName also leaves
                        // the default unset.
                        try {
                              XMLElement targetServer = (XMLElement) mapElement.selectNodes("TargetServerName").item(0);
                              soaMap.setTargetServer(targetServer.getFirstChild().getNodeValue());
                              soaMap.setDefaultTargetServer(targetServer.getAttribute("default"));
                        } catch (Exception e) {
                              //ignore
                        }

                        
                        try {
                              XMLElement targetDomain = (XMLElement) mapElement.selectNodes("TargetDomainName").item(0);
                              soaMap.setTargetDomain(targetDomain.getFirstChild().getNodeValue());
                        } catch (Exception e) {
                              //ignore
                        }


                        
                        // Same handling for the cluster. TargetSOACluster and the ordered
                        // attribute are not read for SOA records, so their ordered flag stays
                        // false.
                        try {
                              XMLElement targetCluster = (XMLElement) mapElement.selectNodes("TargetClusterName").item(0);
                              soaMap.setTargetCluster(targetCluster.getFirstChild().getNodeValue());
                              soaMap.setDefaultTargetCluster(targetCluster.getAttribute("default"));
                        } catch (Exception e) {
                              //ignore
                        }
                        soaMapList.add(soaMap);
                  }
                  return soaMapList;
            }
      catch (Exception ex) {
                  throw ex;
            }
      }

      /**
       * Loads J2EEApp entries into J2EEMap records, applying the same product family filter as
       * getSOAMappings but on the EarProfile element. EarProfile with its productfamily attribute,
       * and EnvName, are required; the other elements are optional and leave fields null when
       * absent.
       */
      private ArrayList<J2EEMap> getAllMappings(XMLDocument mappingDoc) throws Exception {
            try {
                  String xpath = "/DeployEnvMappings/J2EEApp";
                  if (getProductFamily() != null && getProductFamily().length() > 1 &&
                      !getProductFamily().toLowerCase().matches("^all$|^fre$")) {
                        if (getProductFamily().startsWith("(")) {
                              xpath += "[EarProfile[@productfamily=" + getProductFamily() + "]]";
                        } else {
                              xpath += "[EarProfile[@productfamily=\"" + getProductFamily() + "\"]]";
                        }
                  }
                  NodeList nodeList = mappingDoc.selectNodes(xpath);
                  ArrayList<J2EEMap> j2eeMapList = new ArrayList<J2EEMap>();


                  for (int index = 0; index < nodeList.getLength(); index++) {
                        XMLElement mapElement = (XMLElement) nodeList.item(index);
                        J2EEMap j2eeMap = new J2EEMap();

                        j2eeMap.setEarProfile(mapElement.selectNodes("EarProfile").item(0).getFirstChild().getNodeValue());
                        j2eeMap.setProductFamily(mapElement.selectNodes("EarProfile").item(0).getAttributes().getNamedItem("productfamily").getNodeValue());
                        
                        // The default attribute is read before the element text, so an empty
                        // TargetServerName still records its default; the cluster block below
                        // follows the same order.
                        try {
                              XMLElement targetServer = (XMLElement) mapElement.selectNodes("TargetServerName").item(0);
                              j2eeMap.setDefaultTargetServer(targetServer.getAttribute("default"));
                              j2eeMap.setTargetServer(targetServer.getFirstChild().getNodeValue());
                        } catch (Exception e) {
                              //ignore
                        }

                        try {
                              XMLElement targetDomain = (XMLElement) mapElement.selectNodes("TargetDomainName").item(0);
                              j2eeMap.setTargetDomain(targetDomain.getFirstChild().getNodeValue());
                        } catch (Exception e) {
                              //ignore
                        }


                        try {
                              XMLElement targetCluster = (XMLElement) mapElement.selectNodes("TargetClusterName").item(0);
                              j2eeMap.setDefaultTargetCluster(targetCluster.getAttribute("default"));
                              j2eeMap.setTargetCluster(targetCluster.getFirstChild().getNodeValue());
                              // Ordered search is enabled only by ordered="yes" in any case; DOM
                              // getAttribute gives an empty string for a missing attribute, which
                              // leaves the flag false.
                              if (targetCluster.getAttribute("ordered") != null &&
                                  targetCluster.getAttribute("ordered").equalsIgnoreCase("yes")) {
                                    j2eeMap.setOrderedCluster(true);
                              }
                        } catch (Exception e) {
                              //ignore
                        }

                        try {
                              XMLElement targetSOACluster =
                                    (XMLElement) mapElement.selectNodes("TargetSOACluster").item(0);
                              j2eeMap.setTargetSOACluster(targetSOACluster.getFirstChild().getNodeValue());
                        } catch (Exception e) {
                              //ignore
                        }
                        // EnvName is required; its absence throws and fails the whole load.
                        String envName = mapElement.selectNodes("EnvName").item(0).getFirstChild().getNodeValue();
                        // For the central env types the name is rewritten; for example, under
                        // centralmaster "X_CDRQ_1" becomes "X_CDRM_1", and centralqa does the
                        // reverse. Other types keep the name as read.
                        if (generateEnvFromDB.getEnvtype().equalsIgnoreCase("centralmaster")) {
                              envName = envName.replaceAll("CDRQ", "CDRM");
                        } else if (generateEnvFromDB.getEnvtype().equalsIgnoreCase("centralqa")) {
                              envName = envName.replaceAll("CDRM", "CDRQ");
                        }
                        j2eeMap.setEnvName(envName);

                        // ADF references are grouped by connection name, and duplicate local names
                        // are kept. A missing localName attribute is stored as an empty string,
                        // which generateEnv leaves off the output.
                        NodeList adfConnections = mapElement.selectNodes("ADFConnectionRef");

                        if (adfConnections != null && adfConnections.getLength() > 0) {

                              for (int i = 0; i < adfConnections.getLength(); i++) {
                                    XMLElement connElement = (XMLElement) adfConnections.item(i);
                                    String name = connElement.getAttribute("name");
                                    String localName = connElement.getAttribute("localName");

                                    if (j2eeMap.getAdfConnectionNames().get(name) == null) {
                                          j2eeMap.getAdfConnectionNames().put(name, new ArrayList<String>());
                                    }
                                    j2eeMap.getAdfConnectionNames().get(name).add(localName);
                              }


                        }

                        j2eeMapList.add(j2eeMap);
                  }
                  return j2eeMapList;
            } catch (Exception ex) {

                  throw ex;
            }
      }

      /**
       * Requires at least three properties, forwards all of them to GenerateEnvFromDB, and then
       * picks out mappingxml, productfamily and outfile by case-insensitive key. It prints usage
       * and returns false when too few properties are given or the mapping path is empty or
       * unreadable.
       */
      public boolean processArguments(Properties arguments, boolean checkExtraParameters) {
            if (arguments.size() < 3) {
                  printUsage();
                  return false;
            }

            // Pass the arguments to GenerateEnvFromDB for processing

            generateEnvFromDB.processArguments(arguments, false, false);

            // Process the parameters for this class
            Enumeration argEnumeration = arguments.keys();
            while (argEnumeration.hasMoreElements()) {
                  String paramName = (String) argEnumeration.nextElement();
                  String paramValue = arguments.getProperty(paramName);
                  if (paramName.equalsIgnoreCase("mappingxml")) {
                        setMappingXML(paramValue);
                  }
                  if (paramName.equalsIgnoreCase("productfamily")) {
                        setProductFamily(paramValue);
                  }
                  if (paramName.equalsIgnoreCase("outfile")) {
                        setOutfile(paramValue);
                  }
            }


            // Checked after delegation, so GenerateEnvFromDB has already received the arguments
            // even when false is returned.
            if (getMappingXML() == null || getMappingXML().length() < 1 || !new File(getMappingXML()).canRead()) {
                  System.out.println("Invalid MappingXML or can't read: " + getMappingXML());
                  printUsage();
                  return false;
            }
            return true;
      }

      /**
       * Prints the accepted parameters to stdout; processArguments calls it whenever it rejects
       * the arguments.
       */
      public void printUsage() {
            System.out.println("Usage: oracle.anttasks.deploy.GenerateEnvXML    mappingxml=<../fabuildtools/lib/deploymappings.xml>  ");
            System.out.println("                                                envtype=[centralqa|others] dbsid=<sid>");
            System.out.println("                                                [outfile=<full path to the env file default is stdout>");
            System.out.println("                                                [envidentifierj2ee=<FRE_DAD_D6B13_OC4J_DEV_1> required if envtype=others]");
            System.out.println("                                                [envidentifiersoa=<FRE_DAD_D6B13_SOA_DEV_1> required if envtype=others]");
            System.out.println("                                                [dbuser=<fusion_other> if other than default fusion]");
            System.out.println("                                                [dbpass=<fusion_other> if other than default fusion]");
            System.out.println("                                                [mdsdbuser=<fusion_other> if other than default fusion_mds]");
            System.out.println("                                                [mdsdbpass=<fusion_other> if other than default fusion_mds]");
            System.out.println("                                                [oraessdbuser=<fusion_other> if other than default oraess]");
            System.out.println("                                                [oraessdbpass=<fusion_other> if other than default oraess]");
            System.out.println("                                                [fusionedndbuser=<fusion_other> if other than default fusion_edn]");
            System.out.println("                                                [fusionedndbpass=<fusion_other> if other than default fusion_edn]");
            System.out.println("                                                [productfamily=<if passed, then only product family applications will be set>]");
      }

      /**
       * Accepts either a single argumentsfile=path naming a properties file or a list of
       * name=value arguments, and runs generateEnv only if processArguments accepts them.
       */
      public static void main(String args[]) throws Throwable {
            Properties arguments = new Properties();
            // The file path is the text after the first "=" and before any second one. Load errors
            // are printed and the run continues with whatever was loaded, which processArguments
            // rejects when fewer than three properties result.
            if (args.length == 1 && args[0].contains("=") && args[0].split("=")[0].equalsIgnoreCase("argumentsfile")) {
                  try {
                        arguments.load(new FileInputStream(new File(args[0].split("=")[1])));
                  } catch (FileNotFoundException e) {
                        e.printStackTrace();
                  } catch (IOException e) {
                        e.printStackTrace();
                  }
            } else {
                  // Each argument is split at its first "=", so values may contain "="; for
                  // example, "outfile=a=b" sets outfile to "a=b". Keys and values are trimmed, and
                  // a later duplicate key replaces an earlier one.
                  for (int i = 0; i < args.length; i++) {
                        // Any argument without "=" ends the run before anything is generated.
                        if (args[i].indexOf("=") < 0) {
                              System.out.println("Invalid argument: " + args[i] +
                                                 "All arguments should be of the form paramName=paramaValue.");
                              return;
                        }
                        String[] argArray = {
                              args[i].substring(0, args[i].indexOf("=")),
                              args[i].substring(args[i].indexOf("=") + 1)
                        };
                        if (argArray.length != 2) {
                              System.out.println("Invalid argument: " + args[i] +
                                                 "All arguments should be of the form paramName=paramaValue.");
                              return;
                        }
                        arguments.setProperty(argArray[0].trim(), argArray[1].trim());
                  }
            }


            GenerateEnvXML generateEnvXML = new GenerateEnvXML();
            if (generateEnvXML.processArguments(arguments, false)) {
                  generateEnvXML.generateEnv();
            }
      }

      /**
       * Mapping record for a SOA application, identified by application name. It declares its own
       * target cluster, server, domain and product family fields and overrides their accessors, so
       * those values live here. The defaults, the SOA cluster and the ADF names stay in the
       * inherited J2EEMap fields. As an inner class, it is created through a GenerateEnvXML
       * instance.
       */
      public class SOAMap extends J2EEMap {
            private String applicationName;
            private String targetCluster;
            private String targetServer;
            private String targetDomain;
            private String productFamily;

            public String getApplicationName() {
                  return applicationName;
            }

            public void setApplicationName(String applicationName) {
                  this.applicationName = applicationName;
            }


            @Override
            public String getTargetCluster() {
                  return targetCluster;
            }

            @Override
            public void setTargetCluster(String targetCluster) {
                  this.targetCluster = targetCluster;
            }

            @Override
            public String getTargetServer() {
                  return targetServer;
            }

            @Override
            public void setTargetServer(String targetServer) {
                  this.targetServer = targetServer;
            }

            @Override
            public String getProductFamily() {
                  return productFamily;
            }

            @Override
            public void setProductFamily(String productFamily) {
                  this.productFamily = productFamily;
            }

            @Override
            public String getTargetDomain() {
                  return targetDomain;
            }

            @Override
            public void setTargetDomain(String targetDomain) {
                  this.targetDomain = targetDomain;
            }
      }

      /**
       * Mapping record for one J2EE application as read from the mapping XML. getJ2EENode
       * overwrites targetServer, targetCluster and targetSOACluster with resolved names, so after
       * resolution these hold concrete names rather than the patterns read. adfConnectionNames
       * holds, per connection name, the list of local names to emit.
       */
      public class J2EEMap {
            private String earProfile;
            private String EnvName;
            private String productFamily;
            private String defaultTargetServer;
            private String defaultTargetCluster;
            private String targetServer;
            private String targetCluster;
            private String targetSOACluster;
            private String targetDomain;
            private String adfConnectionType;

            public String getEarProfile() {
                  return earProfile;
            }

            public void setEarProfile(String earProfile) {
                  this.earProfile = earProfile;
            }

            public String getEnvName() {
                  return EnvName;
            }

            public void setEnvName(String envName) {
                  EnvName = envName;
            }

            public String getProductFamily() {
                  return productFamily;
            }

            public void setProductFamily(String productFamily) {
                  this.productFamily = productFamily;
            }

            public String getDefaultTargetServer() {
                  return defaultTargetServer;
            }

            public void setDefaultTargetServer(String defaultTargetServer) {
                  this.defaultTargetServer = defaultTargetServer;
            }

            public String getTargetServer() {
                  return targetServer;
            }

            public void setTargetServer(String targetServer) {
                  this.targetServer = targetServer;
            }

            public String getTargetCluster() {
                  return targetCluster;
            }

            public void setTargetCluster(String targetCluster) {
                  this.targetCluster = targetCluster;
            }

            public String getDefaultTargetCluster() {
                  return defaultTargetCluster;
            }

            public void setDefaultTargetCluster(String defaultTargetCluster) {
                  this.defaultTargetCluster = defaultTargetCluster;
            }

            public String getTargetDomain() {
                  return targetDomain;
            }

            public void setTargetDomain(String targetDomain) {
                  this.targetDomain = targetDomain;
            }

            public String getAdfConnectionType() {
                  return adfConnectionType;
            }

            public void setAdfConnectionType(String adfConnectionType) {
                  this.adfConnectionType = adfConnectionType;
            }

            public HashMap<String, ArrayList<String>> getAdfConnectionNames() {
                  return adfConnectionNames;
            }

            public void setAdfConnectionNames(HashMap<String, ArrayList<String>> adfConnectionName) {
                  this.adfConnectionNames = adfConnectionName;
            }

            public String getTargetSOACluster() {
                  return targetSOACluster;
            }

            public void setTargetSOACluster(String targetSOACluster) {
                  this.targetSOACluster = targetSOACluster;
            }

            public boolean isOrderedCluster() {
                  return orderedCluster;
            }

            public void setOrderedCluster(boolean orderedCluster) {
                  this.orderedCluster = orderedCluster;
            }

            
            /**
             * Set to true only when the mapping's TargetClusterName carries ordered="yes".
             */
            private boolean orderedCluster = false;
            /**
             * Starts empty so getAllMappings can add entries without a null check; generateEnv
             * still checks for null in case setAdfConnectionNames replaced it.
             */
            private HashMap<String, ArrayList<String>> adfConnectionNames = new HashMap<String, ArrayList<String>>();
      }

}
