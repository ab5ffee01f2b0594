/*
 * Reads an environment definition XML file named by the first argument and prints a report of its
 * applications to standard output. For each Application element under
 * /Environment/J2EEApplications it builds an application node through J2EEReader, groups those
 * nodes by product family, and collects every database node by id. A second argument
 * "generateMapping" switches the output from an HTML report to a DeployEnvMappings XML listing
 * each application's name, family and environment name. In HTML mode each application row shows
 * its target server or cluster and an address looked up through MBeanOperation. The checked
 * exceptions caught here are printed as stack traces rather than rethrown, so the program ends
 * normally after a failure.
 */
package oracle.anttasks.deploy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.parsers.ParserConfigurationException;

import oracle.xml.jaxp.JXDocumentBuilder;
import oracle.xml.jaxp.JXDocumentBuilderFactory;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLParseException;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class EnvironmentXMLReport {
    public EnvironmentXMLReport() {
        super();
    }

    public static void main(String[] args) {
        new EnvironmentXMLReport();
        // With no arguments only the usage line at the end is printed; any arguments after the
        // second are ignored.
        if (args.length > 0) {
            File envFile = new File(args[0]);
            if (envFile.exists() && envFile.canRead()) {
                DOMParser parser = new DOMParser();
                try {
                    parser.parse(new FileInputStream(envFile));
                    XMLDocument depEnvDoc = parser.getDocument();
                    // Keys are product family strings; each value lists that family's application
                    // nodes in document order.
                    HashMap<String, ArrayList> familyMap = new HashMap<String, ArrayList>();
                    // Keyed by database id, so a node whose id is already present replaces the
                    // earlier entry.
                    HashMap<String, DBReader.DBNode> dbMap = new HashMap<String, DBReader.DBNode>();
                    String j2eeAppXPath = "/Environment/J2EEApplications/Application";
                    try {
                        // A null result prints a message and ends the run. An empty node list
                        // skips the loop, which leaves familyMap empty, so neither output mode
                        // prints anything.
                        NodeList nodes = depEnvDoc.selectNodes(j2eeAppXPath);
                        if (nodes == null) {
                            System.out.println(j2eeAppXPath + " : no XML nodes found in the XML");
                            return;
                        }
                        for (int i = 0; i < nodes.getLength(); i++) {
                            XMLElement j2eeAppNode = (XMLElement)nodes.item(i);
                            // The node is built from the whole document, using the element's name
                            // attribute to identify the application.
                            J2EEReader.J2EEAppNode appNode =
                                new J2EEReader().buildJ2EEAppNode(depEnvDoc, j2eeAppNode.getAttribute("name"));
                            // The first application of a family creates that family's list. For
                            // example, apps A (family X), B (family Y) and C (family X) give X ->
                            // [A, C] and Y -> [B].
                            if (!familyMap.containsKey(appNode.getProductFamily())) {
                                familyMap.put(appNode.getProductFamily(), new ArrayList<J2EEReader.J2EEAppNode>());
                            }
                            ArrayList<J2EEReader.J2EEAppNode> j2eeNodeArray =
                                familyMap.get(appNode.getProductFamily());
                            // get all db nodes.
                            ArrayList<DBReader.DBNode> dbNodes = new DBReader().getAllDBNodes(depEnvDoc);
                            // Runs once per application, but entries are keyed by id, so repeated
                            // reads overwrite rather than duplicate. If the document has no
                            // applications, dbMap stays empty.
                            for (DBReader.DBNode dbNode : dbNodes) {
                                dbMap.put(dbNode.getId(), dbNode);
                            }
                            j2eeNodeArray.add(appNode);
                            
                            
                        }
                        // end for
                        if (args.length == 2 && args[1].equalsIgnoreCase("generateMapping")) {
                        	if(familyMap != null && familyMap.size() > 0){
                        		// HashMap key order is unspecified, so families are not printed in
                        		// file order.
                        		Iterator families = familyMap.keySet().iterator();
                        		try {
									JXDocumentBuilderFactory factory = (JXDocumentBuilderFactory)JXDocumentBuilderFactory.newInstance();
									JXDocumentBuilder envMapXMLBuilder = (JXDocumentBuilder) factory.newDocumentBuilder();
									XMLDocument envMapXMLDoc = (XMLDocument) envMapXMLBuilder.newDocument();
									// The root element is filled and printed directly at the end,
									// so the output is just this element and its children.
									XMLElement rootElement = (XMLElement)envMapXMLDoc.createElement("DeployEnvMappings");
									while (families.hasNext()) {
										String family = (String)families.next();
										ArrayList<J2EEReader.J2EEAppNode> j2eeAppNodes =
											familyMap.get(family);
										if (j2eeAppNodes != null) {
											Iterator appNodes =
												j2eeAppNodes.iterator();
											while (appNodes.hasNext()) {
												J2EEReader.J2EEAppNode j2eeAppNode =
													(J2EEReader.J2EEAppNode)appNodes.next();
												
												// Each application becomes J2EEApp > EarProfile,
												// holding the app name as text and its family as an
												// attribute, plus EnvName, holding the environment
												// name from its WLS domain. A null domain throws
												// here; the general Exception handler below catches
												// it, and nothing is printed.
												XMLElement j2eeElement = (XMLElement)envMapXMLDoc.createElement("J2EEApp");
												
												XMLElement earProfile = (XMLElement)envMapXMLDoc.createElement("EarProfile");
												earProfile.setAttribute("productfamily", j2eeAppNode.getProductFamily());
												XMLElement envName = (XMLElement)envMapXMLDoc.createElement("EnvName");
												earProfile.addText(j2eeAppNode.getName());
												envName.addText(j2eeAppNode.getWlsDomain().getEfopsEnvName());
												
												j2eeElement.appendChild(earProfile);
												j2eeElement.appendChild(envName);
												rootElement.appendChild(j2eeElement);
											}
										}
									}
									
									rootElement.print(System.out);
								} catch (ParserConfigurationException e) {
									e.printStackTrace();
								}
							}
                        }else{
                        	if (familyMap != null && familyMap.size() > 0) {
                        		// The report is written line by line as a bare html element with a
                        		// title and two tables.
                        		System.out.println("<html> <title>Environment Definition File Report</title>");
                        		System.out.println("<table border=\"1\"  cellpadding=\"0\" cellspacing=\"0\"><tr><th colspan=\"5\">DBConn Details</th></tr>");
                        		System.out.println("<tr><td >DB Id</td><td>JDBCConnectDescriptor</td></tr>");
                        		// First table has one row per database id, paired with its JDBC
                        		// connect descriptor.
                        		Iterator dbIter = dbMap.keySet().iterator();
                        		while (dbIter.hasNext()) {
                        			String dbId = (String)dbIter.next();
                        			System.out.println("<tr><td class=\"t20data\">"+dbId+"</td>");
                        			DBReader.DBNode dbNode = dbMap.get(dbId);
                        			System.out.println("<td class=\"t20data\">"+dbNode.getJdbcConnDescriptor()+"</td></tr>");
                        		}
                        		System.out.println("</table>");
                        		System.out.println("<br/><br/>");
                        		// Second table has four columns per row: family, application,
                        		// server or cluster, and details.
                        		System.out.println("<table border=\"1\"><tr><th>Product Famly</th><th >J2EEApp</th><th>Managed Server/Cluster</th><th >Managed Server Details</th></tr>");
                        		Iterator families = familyMap.keySet().iterator();
                        		while (families.hasNext()) {
                        			String family =
                        				(String)families.next();
                        			ArrayList<J2EEReader.J2EEAppNode> j2eeAppNodes =
                        				familyMap.get(family);
                        			if (j2eeAppNodes != null &&
                        				j2eeAppNodes.size() >= 1) {
                        				Iterator appNodes =
                        					j2eeAppNodes.iterator();
                        				while (appNodes.hasNext()) {
                        					J2EEReader.J2EEAppNode j2eeAppNode =
                        						(J2EEReader.J2EEAppNode)appNodes.next();
                        					System.out.println("<tr><td><b>" +
                        						family +
                        						"</b></td>");
                        					System.out.println("<td>" +
                        						j2eeAppNode.getName() +
                        						"</td>");
                        					// A null domain means the application's domain
                        					// reference could not be resolved; that row shows the
                        					// reference id instead.
                        					if (j2eeAppNode.getWlsDomain() !=
                        						null) {
                        						try {
                        							if (j2eeAppNode.isTargetServer()) {
                        								System.out.println("<td>" +
                        									j2eeAppNode.getTargetServer() +
                        									"</td>");
                        								if (j2eeAppNode.getManagedServerHost() ==
                        									null &&
                        									j2eeAppNode.getManagedServerPort() <=
                        									0) {
                        									System.out.println("<td>Could not get details, probably server is down.</td>");
                        								} else {
                        									System.out.println("<td>http://" +
                        										j2eeAppNode.getManagedServerHost() +
                        										":" +
                        										j2eeAppNode.getManagedServerPort() +
                        										"</td>");
                        								}
                        							} else {
                        								System.out.println("<td>" +
                        									j2eeAppNode.getTargetCluster() +
                        									"</td>");
                        								// Cluster target: the cluster's front-end address is
                        								// used if it is longer than one character. Otherwise
                        								// each member server's host and port is listed, one
                        								// per line. For example, ["h1:8001", "h2:8001"]
                        								// gives "h1:8001\nh2:8001\n", and a null array gives
                        								// "Could not find.".
                        								MBeanOperation operation =
                        									new MBeanOperation();
                        								String servers = "";
                        								String frontEndUrl =
                        									operation.getFrontendHostAndPort(j2eeAppNode.getWlsDomain(),
                        										j2eeAppNode.getTargetCluster());
                        								if (frontEndUrl !=
                        									null &&
                        									frontEndUrl.length() >
                        									1) {
                        									servers =
                        											frontEndUrl;
                        								} else {
                        									String[] allServers =
                        										operation.getHostAndPortOfServersInCluster(j2eeAppNode.getWlsDomain(),
                        											j2eeAppNode.getTargetCluster());
                        									if (allServers !=
                        										null) {
                        										for (String server: allServers) {
                        											servers +=
                        													server +
                        													"\n";
                        										}
                        									} else {
                        										servers =
                        												"Could not find.";
                        									}
                        								}
                        								// Reached only when both lookups above return
                        								// without throwing.
                        								operation.closeConnection();
                        								System.out.println("<td>" +
                        									servers +
                        									"</td>");
                        							}
                        						}
                        						catch (Exception ex) {
                        							System.err.println(ex);
                        							ex.printStackTrace(System.err);
                        							System.out.println("<td>Could not get managed server details." +
                        								ex +
                        								"</td>");
                        						}
                        					} else {
                        						// Two cells are printed here so the row keeps the
                        						// same four columns as the header.
                        						System.out.println("<td>j2eerefid=" +
                        							j2eeAppNode.getDomainRefId() +
                        							" Not found" + "</td>");
                        						System.out.println("<td> Not found</td>");
                        					}
                        					System.out.println("</tr>");
                        				}
                        			} else {
                        				System.out.println("<tr><td><b>" + family + "</b></td>");
                        				System.out.println("<td>NA</td><td>NA</td><td>NA</td><td>NA</td></tr>");
                        			}
                        		}
                        		System.out.println("</table>");
                        		System.out.println("<br/><br/>");
                        		// In the pattern, '' prints a literal apostrophe before the
                        		// two-digit year, and hh is a 12-hour clock with no AM/PM marker.
                        		System.out.println("Generated at: " + new SimpleDateFormat("EEE, MMM d, ''yy hh:mm:ss").format(new Date(System.currentTimeMillis())));
                        		System.out.println("</html>");
                        	}
                        }
                    }
                    catch (XSLException e1) {
                        e1.printStackTrace();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                catch (XMLParseException e) {
                    e.printStackTrace();
                }
                catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                catch (SAXException e) {
                    e.printStackTrace();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // Reached when the path is missing or cannot be read; no parsing is attempted.
                System.out.println("File does not exist or not readable.");
            }
        } else {
            System.out.println("Usage: oracle.anttasks.deploy.EnvironmentXMLReport <envXMLFile> [generateMapping]");
        }
    }

}
