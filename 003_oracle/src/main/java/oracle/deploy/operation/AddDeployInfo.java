/*
 * Adds or removes a small "deployinfo" web module in an unpacked enterprise archive before
 * deployment. When adding is on (the default), it first asks the target servers for
 * /deployinfo/deploy_properties.txt. If a different deployment already serves that file, the
 * module is stripped from this ear instead. Otherwise a web module entry is appended to
 * META-INF/application.xml and a deployinfo.war directory is built beside it. The war gets copied
 * descriptor and JSP files plus a generated deploy_properties.txt, whose DEPLOYMENT_NAME line is
 * what the availability check reads back on later runs. Edits go to files under the module's temp
 * directory, while the presence check before removal reads the ear file itself.
 */
package oracle.deploy.operation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.URL;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.deploy.DeployNSResolver;
import oracle.deploy.GlobalOptions;
import oracle.deploy.Logger;
import oracle.deploy.Utils;
import oracle.deploy.mbeans.RuntimeMBean;
import oracle.deploy.modules.GenericModule;
import oracle.deploy.wls.WLSDomain;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class AddDeployInfo extends Operation implements PreDeployOperation {
	/**
	 * Optional override; when null or empty, getFaBuildToolsHome falls back to the Ant project
	 * property fabuildtools.home.
	 */
	private String faBuildToolsHome;
    /**
     * Written as the context-root of the web module added to application.xml, which puts the
     * module under the same /deployinfo path that IsDeployInfoAvailableOnTarget probes on the
     * servers.
     */
    private String contextRoot = "deployinfo";
	/**
	 * execute checks this flag before removeDeployInfo, so removal runs only when this is false;
	 * with both flags false, execute does no work but still reports success.
	 */
	private boolean addDeployInfo = true;
    private boolean removeDeployInfo = false;

    public boolean isRemoveDeployInfo() {
		return this.removeDeployInfo;
	}
	public void setRemoveDeployInfo(boolean removeDeployInfo) {
		this.removeDeployInfo = removeDeployInfo;
	}
	public boolean isAddDeployInfo() {
		return this.addDeployInfo;
	}
	public void setAddDeployInfo(boolean addDeployInfo) {
		this.addDeployInfo = addDeployInfo;
	}
	public String getFaBuildToolsHome() {
		if (faBuildToolsHome == null || faBuildToolsHome.length() < 1) {
			return Logger.antContext.getProject().getProperty("fabuildtools.home");
		} else {
			return faBuildToolsHome;
		}
	}
	public void setFaBuildToolsHome(String faBuildToolsHome) {
		this.faBuildToolsHome = faBuildToolsHome;
	}
	public AddDeployInfo(GenericModule app) {
		super(app);
	}
	@Override
	public void execute() throws Throwable{
		try {
            if(this.addDeployInfo)
            {
                addDeployInfoWebModule();
            }
            else if(this.removeDeployInfo)
            {
                removeDeployInfoWebModule();
            }
			this.setSuccess(true);
		} catch (Throwable t) {
			throw t;
		}
	}
    @Override
    public boolean requiresZipUnZip() {
		// True because the edits here are made to META-INF/application.xml and a deployinfo.war
		// directory under the module's temp directory rather than inside the packed ear.
		return true;
	}
    /*
     * Method to check if /deployinfo is served on a target server for another deployment.
     * Returns false if it is not available or belongs to this module.
     */
    public boolean IsDeployInfoAvailableOnTarget() throws Throwable {
        String url = "";
        String line = "";
        try{
            // By default only the module's own managed server is probed. When isTargetServer is
            // false, the list is replaced with the host and port of each server in the target
            // cluster, and the runtime MBean is handed back to the domain right after that lookup.
            String[] servers = { new String("http://" + getJ2EEModule().getManagedServerHost() + ":" + getJ2EEModule().getManagedServerPort()) };
            if(!this.getJ2EEModule().isTargetServer()){
                RuntimeMBean rMbean = this.module.getWlsDomain().getRuntimeMBean();
                servers = rMbean.getHostAndPortOfServersInCluster(this.module.getTargetCluster());
                this.module.getWlsDomain().returnRuntimeMBean(rMbean);
            }
            
            /*
             * Call this URL:
             * http://managedServerHost:managedServerPort/deployinfo/deploy_properties.txt
             */

            for (String serverUrl : servers)
            {
                try {
                    url = serverUrl + "/deployinfo/deploy_properties.txt";
                    URL urlObj = new URL(url);
                    urlObj.openConnection();
                    BufferedReader htmlPage = new BufferedReader(new InputStreamReader(
                            urlObj.openStream()));
                    // Only the first server whose page can be read decides the result, because the
                    // method returns once that page is read; later servers are tried only when
                    // earlier ones throw.
                    boolean contentExists = false;
                    line = "";
                    /* Read till the contents of the page to check if the page was displayed */
                    while ((line = htmlPage.readLine()) != null) {
                        /* Assume page was displayed if a VIEW_LABEL line is present */
                        if (line.startsWith("VIEW_LABEL")) {
                            contentExists = true;
                        }

                        /* Check the deployment name */
                        if (line.startsWith("DEPLOYMENT_NAME")) {
                            // The value is the text between the first and second '=', e.g.
                            // DEPLOYMENT_NAME=Payroll gives Payroll. If it equals this module's
                            // name, ignoring case, the page belongs to this module and the method
                            // answers not available.
                            String appName = line.split("=")[1];
                            contentExists = true;
                            if (appName.equalsIgnoreCase(getJ2EEModule().getModuleName())) {
                                htmlPage.close();
                                return false;
                            }
                        }
                    }
                    htmlPage.close();
                    // True when a VIEW_LABEL line or a DEPLOYMENT_NAME line naming a different
                    // deployment was seen; an empty or unrelated page gives false.
                    return contentExists;
                } catch (Exception ex) {
                    // try the next server
                }

            }
        } catch (Exception ex) {
            // Failures while building the server list, such as the runtime MBean lookup, count as
            // not available, which lets the add path go ahead.
            return false;
        }
        // Reached when the server list is empty or every server threw.
        return false;
    }
	private void addDeployInfoWebModule() throws Throwable {

		try {
            // When another deployment already serves /deployinfo, any copy already in this ear is
            // removed instead of a new one being added.
            if(!IsDeployInfoAvailableOnTarget()){
			addDeployInfo(new File(getJ2EEModule().getEarLocation()));
            }else{
                Logger.log("/deployinfo is available on the target, so not deploying.");
                removeDeployInfoWebModule();
            }
		} catch (Exception ex) {
			throw ex;
		}
	}
    
    private void removeDeployInfoWebModule() throws Exception {
		try {
				removeDeployInfo(new File(getJ2EEModule().getEarLocation()));
		} catch (Exception ex) {
			throw ex;
		}
	}

    private boolean checkDeployInfoInAppXml(File earFile) throws Exception {
        InputStream appXmlIn = null;
        boolean deployWebModuleInWebXML = false;
        boolean deployInfoWar = false;
        try {
            // A missing ear file is not an error; the method then returns false, and
            // removeDeployInfo logs that nothing needs removing.
            if (earFile.exists()) {
                ZipFile zipFile = new ZipFile(earFile);

                Enumeration entries = zipFile.entries();

                while (entries.hasMoreElements()) {
                    ZipEntry zipEntry = (ZipEntry) entries.nextElement();

                    // Matched by suffix, so an application.xml under any prefix in the archive is
                    // parsed. The XPath looks for a web module whose web-uri is deployinfo.war, in
                    // the namespace that DeployNSResolver assigns to the javaee prefix.
                    if (zipEntry.getName().endsWith("META-INF/application.xml")) {
                        appXmlIn = zipFile.getInputStream(zipEntry);
                        DOMParser parser = new DOMParser();

                        parser.parse(appXmlIn); // Parse the file
                        XMLDocument appXmlDoc = parser.getDocument();

                        DeployNSResolver nsResolver = new DeployNSResolver();
                        XMLElement deployInfoElement =
                            (XMLElement)appXmlDoc.selectSingleNode("/javaee:application/javaee:module/javaee:web[javaee:web-uri=\"deployinfo.war\"]",
                                                                   nsResolver);
                        if (deployInfoElement != null)
                            deployWebModuleInWebXML = true;
                    }
                    // Any entry whose name ends in deployinfo.war also counts, independently of
                    // application.xml, so either sign alone makes the method return true.
                    if (zipEntry.getName().endsWith("deployinfo.war")) {
                        deployInfoWar = true;
                    }
                    
                }
            }
        } catch (Exception ex) {
            Logger.log("Exception caught in ManageDeployInfoWebgetJ2EEApp().checkDeployInfoInAppXml");
            throw ex;
        }

        return deployWebModuleInWebXML || deployInfoWar;
    }
    
    private void removeDeployInfo(File file) throws Exception {
		try {
            
            // The check reads the ear at the given path, while both removals below act on the
            // unpacked copy in the temp directory. Each removal runs regardless of the other's
            // outcome.
            if(checkDeployInfoInAppXml(file))
            {
                Logger.log("Found deployinfo webmodule, removing from " + file);
                boolean deployInfoWarExists = removeDeployInfoWar();
                boolean deployInforInAppXmlExists = removeWebModuleInApplicationXML(new File(getJ2EEModule().getTempDirectory()).getAbsolutePath()
                                                        + "/META-INF/application.xml");
                // A log line is written when either removal succeeded; if neither found anything,
                // the method ends without one.
                if(deployInfoWarExists || deployInforInAppXmlExists){
                    Logger.log("deployinfo web module removed from : " + file);
                }    
            }
            else
            {
                Logger.log("Deployinfo web module not present in the ear. No need to remove.");
            }
        }
		catch(Exception ex)
	    {
            throw ex;
        }
    }
	private void addDeployInfo(File file) throws Exception {
		try {
            Logger.log("AddDeployInfo: Processing: " + file);
                // application.xml is updated before the war directory is built. That update skips
                // itself when a deployinfo.war module is already listed, but the war directory is
                // built in either case.
                addWebModuleInApplicationXML(new File(getJ2EEModule().getTempDirectory()).getAbsolutePath()
                                                     + "/META-INF/application.xml");
                buildDeployInfoWar();
            Logger.log("AddDeployInfo: Finished processing: " + file);
		} catch (Exception ex) {
			throw ex;
		}
	}
	private void buildDeployInfoWar() throws Exception {
		try {
			// Build deployinfo.war with the content of fabuildtools/lib dir.
			// Copy web.xml and weblogic.xml to the deployinfo.war WEB-INF dir.
			File warDir = new File(getJ2EEModule().getTempDirectory() + "/deployinfo.war");
			// mkdir creates a single level, so the temp directory must already exist. An existing
			// deployinfo.war directory is reused, and its deploy_properties.txt is rewritten.
			warDir.mkdir();
			File webInfDir = new File(warDir.getAbsolutePath() + "/WEB-INF");
			webInfDir.mkdir();
			String[] files = { "web.xml", "weblogic.xml" };

			for (String file : files) {
				// web.xml and weblogic.xml are taken from the lib directory of the build tools
				// home and land in WEB-INF; index.jsp from the same lib directory goes to the war
				// root.
				Utils.copyFile(new File(getFaBuildToolsHome() + System.getProperty("file.separator") + "lib" + System.getProperty("file.separator")
						+ file), new File(webInfDir + System.getProperty("file.separator") + file));
			}
			Utils.copyFile(new File(getFaBuildToolsHome() + "/lib/index.jsp"), new File(warDir.getAbsolutePath() + System.getProperty("file.separator")
					+ "index.jsp"));
			// Next is the deploy_properties.txt
			String pwvOut = getADEPwv();
			// Every colon in the ade pwv output becomes '=', so a line KEY:value becomes
			// KEY=value. The replace runs before DEPLOY_TIME and the data source lines are
			// appended, so their colons (time of day, schema:sid) stay as written.
			pwvOut = pwvOut.replaceAll(":", "=");
            StringBuilder sb = new StringBuilder();
            sb.append(pwvOut);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd 'at' HH:mm:ss z");
            // No newline precedes DEPLOY_TIME, so it relies on getADEPwv ending each line with a
            // newline; when the pwv output is empty, DEPLOY_TIME becomes the first line.
            sb.append("DEPLOY_TIME="+simpleDateFormat.format(new Date(System.currentTimeMillis())));
            String infoList = "";
            for (WLSDomain.DataSource dataSource : getJ2EEModule().getWlsDomain().getDataSources()) {
                // Each data source of the domain adds a line such as DS1=SCHEMA1:SID1, made of its
                // name, its schema and the SID of its database node.
                infoList += "\n" + dataSource.getName() + "=" + dataSource.getSchema() + ":" + dataSource.getDbnode().getSid();
            }
			// This is the DEPLOYMENT_NAME line that IsDeployInfoAvailableOnTarget compares with
			// the module name.
			infoList += "\nDEPLOYMENT_NAME=" + this.getJ2EEModule().getModuleName();
			// ENABLE_QTP=true is written when either the module or the global options enable it;
			// otherwise the key is left out rather than set to false.
			if(getJ2EEModule().isEnableQTP() || GlobalOptions.getInstance().isEnableQTP())
				infoList += "\nENABLE_QTP=true";
            
            if (infoList != null && infoList.length() > 1) {
                sb.append(infoList);
            }
            FileOutputStream deployInfoTxtOut = new FileOutputStream(warDir.getAbsolutePath() + "/deploy_properties.txt");
            // getBytes uses the platform default charset, and the file ends without a trailing
            // newline.
            deployInfoTxtOut.write(sb.toString().getBytes());
            deployInfoTxtOut.flush();
            deployInfoTxtOut.close();
		} catch (Exception ex) {
			Logger.log("Exception caught in AddDeployInfoWebgetJ2EEApp().buildDeployInfoWar:" + ex);
			throw ex;
		}
	}
    private boolean removeDeployInfoWar() throws Exception {
        try {
            File deployInfoWarFile = new File(getJ2EEModule().getTempDirectory() + "/deployinfo.war");
            // A missing directory returns false without error, and removeDeployInfo reads that as
            // nothing to delete.
            if(!deployInfoWarFile.exists())
                return false;
            // The war directory is deleted together with its contents; false is returned if that
            // did not succeed.
            if (!Utils.deleteDir(deployInfoWarFile))
                return false;
            Logger.log("Removed deployinfor.war web module from the ear file.");
            return true;            
        } catch (Exception ex) {
            Logger.log("Exception caught in AddDeployInfoWebgetJ2EEApp().buildDeployInfoWar:" + ex);
            throw ex;
        }
    }

	/**
	 * Parses the file at appXml. Only when no web module with web-uri deployinfo.war exists and
	 * the root application element is found, it appends module/web with that web-uri and
	 * contextRoot as context-root, then rewrites the whole file indented. If the root does not
	 * match the javaee-namespaced XPath, the file is left untouched and nothing is logged.
	 */
	private void addWebModuleInApplicationXML(String appXml) throws Exception {

		try {
			FileInputStream appXmlIn = new FileInputStream(appXml);
			DOMParser parser = new DOMParser();
			parser.parse(appXmlIn); // Parse the file
			XMLDocument appXmlDoc = parser.getDocument();
			DeployNSResolver nsResolver = new DeployNSResolver();
			appXmlIn.close();
			XMLElement deployInfoElement = (XMLElement) appXmlDoc
					.selectSingleNode("/javaee:application/javaee:module/javaee:web[javaee:web-uri=\"deployinfo.war\"]", nsResolver);
			XMLElement appElement = (XMLElement) appXmlDoc.selectSingleNode("/javaee:application", nsResolver);
			if (deployInfoElement == null) {
				if (appElement != null) {
					// New elements use the namespace that DeployNSResolver maps to the javaee
					// prefix, so they match the XPath used here and in checkDeployInfoInAppXml on
					// later runs.
					XMLElement module = (XMLElement) appXmlDoc.createElementNS(nsResolver.resolveNamespacePrefix("javaee"), "module");
					XMLElement web = (XMLElement) appXmlDoc.createElementNS(nsResolver.resolveNamespacePrefix("javaee"), "web");
					XMLElement weburi = (XMLElement) appXmlDoc.createElementNS(nsResolver.resolveNamespacePrefix("javaee"), "web-uri");
					weburi.addText("deployinfo.war");
					XMLElement contextRootElement = (XMLElement) appXmlDoc.createElementNS(nsResolver.resolveNamespacePrefix("javaee"), "context-root");
					contextRootElement.addText(contextRoot);
					web.appendChild(weburi);
					web.appendChild(contextRootElement);
					module.appendChild(web);
					appElement.appendChild(module);

					// The DOM is serialized to a string first and then written over the original
					// file with the platform default charset.
					Transformer transformer = TransformerFactory.newInstance().newTransformer();
					transformer.setOutputProperty(OutputKeys.INDENT, "yes");

					StreamResult result = new StreamResult(new StringWriter());
					DOMSource source = new DOMSource(appXmlDoc);
					transformer.transform(source, result);
					String xmlString = result.getWriter().toString();

					FileOutputStream fos = new FileOutputStream(appXml);
					fos.write(xmlString.getBytes());
					fos.flush();
					fos.close();
				}
			} else {
				Logger.log("Deployinfo is already part of the application.");
			}
		} catch (Exception ex) {
			throw ex;
		}

	}
    /**
     * Returns true only after the module was removed and the file rewritten. It returns false,
     * leaving the file unchanged, when no deployinfo.war web module or no root element is found.
     */
    private boolean removeWebModuleInApplicationXML(String appXml) throws Exception {

        try {
            FileInputStream appXmlIn = new FileInputStream(appXml);
            DOMParser parser = new DOMParser();
            parser.parse(appXmlIn); // Parse the file
            XMLDocument appXmlDoc = parser.getDocument();
            DeployNSResolver nsResolver = new DeployNSResolver();
            appXmlIn.close();
            XMLElement deployInfoElement =
                (XMLElement)appXmlDoc.selectSingleNode("/javaee:application/javaee:module/javaee:web[javaee:web-uri=\"deployinfo.war\"]",
                                                       nsResolver);
            XMLElement appElement = (XMLElement)appXmlDoc.selectSingleNode("/javaee:application", nsResolver);

            if (deployInfoElement != null && appElement != null) {
                
                    // The matched node is the web element, so the node removed is its parent: the
                    // module element that is a direct child of application.
                    appElement.removeChild(deployInfoElement.getParentNode());

                    Transformer transformer = TransformerFactory.newInstance().newTransformer();
                    transformer.setOutputProperty(OutputKeys.INDENT, "yes");

                    StreamResult result = new StreamResult(new StringWriter());
                    DOMSource source = new DOMSource(appXmlDoc);
                    transformer.transform(source, result);
                    String xmlString = result.getWriter().toString();

                    FileOutputStream fos = new FileOutputStream(appXml);
                    fos.write(xmlString.getBytes());
                    fos.flush();
                    fos.close();
                    Logger.log("Removed deployinfo web module information from the application.xml.");
                    return true;
                }
            } catch (Exception ex) {
                throw ex;
            }
        
        return false;
    }

	/**
	 * Runs the external ade pwv command and returns its standard output with a newline after each
	 * line. If starting or reading the command throws, it returns an empty string, so the
	 * properties file is still written without those lines.
	 */
	private String getADEPwv() throws Exception {
		try {
			Process adeProcess = Runtime.getRuntime().exec("ade pwv");
			BufferedReader stdInput = new BufferedReader(new InputStreamReader(adeProcess.getInputStream()));
			String s = null;
			StringBuilder sb = new StringBuilder();
			while ((s = stdInput.readLine()) != null) {
				sb.append(s + "\n");
			}
			return sb.toString();
		} catch (Exception ex) {
			return "";
		}

	}

}
