/*
 * Points the connection entries in an application archive's connections.xml at the hosts and ports
 * of the target environment. execute opens the archive's configuration and reads the connections
 * bean. It then may refresh every web service and service entry through updateServices, and
 * matches each connection defined for the module to an entry by name. Both paths go through
 * handleUpdateConnections, which picks a per-type handler from the connection type string. A
 * handler compares the entry with the wanted values, overwrites it when they differ, and returns
 * true only then. Any true result marks the archive for saving, and changed entries are recorded
 * in modifiedConnections.
 */
package oracle.deploy.operation;

import java.io.File;
import java.net.URL;
import java.util.HashMap;

import oracle.adf.share.deploy.connection.AdfConnectionsChildType;
import oracle.adf.share.deploy.connection.AdfConnectionsType;
import oracle.adf.share.deploy.connection.bi.presentation.BISoapConnectionType;
import oracle.adf.share.deploy.connection.essbase.EssbaseConnectionType;
import oracle.adf.share.deploy.connection.extapp.ExtAppConnectionType;
import oracle.adf.share.deploy.connection.portlet.WSRPProducerConnectionType;
import oracle.adf.share.deploy.connection.svc.SVCConnectionType;
import oracle.adf.share.deploy.connection.url.HttpURLConnectionType;
import oracle.adf.share.deploy.connection.webcenter.doclib.StellentConnectionType;
import oracle.adf.share.deploy.connection.webcenter.forum.ForumConnectionType;
import oracle.adf.share.deploy.connection.webcenter.rtc.RtcConnectionType;
import oracle.adf.share.deploy.connection.webservice.WebServiceConnectionType;
import oracle.adf.share.deploy.connection.webservice.WebServicePortType;
import oracle.adf.share.deploy.connection.webservice.WebServiceType;
import oracle.deploy.GlobalOptions;
import oracle.deploy.J2EEAppFactory;
import oracle.deploy.Logger;
import oracle.deploy.SOAAppFactory;
import oracle.deploy.ServiceConnectionFactory;
import oracle.deploy.j2ee.ADFConnection;
import oracle.deploy.mbeans.RuntimeMBean;
import oracle.deploy.modules.GenericModule;
import oracle.deploy.modules.J2EEModule;
import oracle.deployment.configuration.OracleArchiveConfiguration;

/**
 * Runs as a PreDeployOperation and edits the EAR file itself, so it reports that it needs no
 * zip/unzip step; the module given to the constructor is reached later through getJ2EEModule.
 */
public class UpdateADFConnections extends Operation implements PreDeployOperation {

		/**
		 * connections that were modified, keyed by their connections.xml entry
		 */
		protected HashMap<AdfConnectionsChildType, ADFConnection> modifiedConnections =new HashMap<AdfConnectionsChildType,ADFConnection>();
		
		public UpdateADFConnections(GenericModule app) {
			  super(app);
		 }


		   @Override
		   public void execute() throws Throwable{
			   // The outer catch rethrows unchanged, so any failure in the module loop or in the
			   // save reaches the caller and setSuccess(true) is skipped.
			   try {
			   Logger.log("BEGIN OPERATION: " + Operation.UPDATE_ADF_CONNECTIONS);

			   // get adf config bean
			   OracleArchiveConfiguration oac = null;
			   AdfConnectionsType connectionsConfigBean=null;
			   boolean save_ear;
			   // If the EAR cannot be opened or connections.xml cannot be read, the operation logs
			   // a warning and returns without throwing and without calling setSuccess.
			   try {
				 oac = new OracleArchiveConfiguration(new File(this.getJ2EEModule().getEarLocation()));
				 connectionsConfigBean = (AdfConnectionsType)oac.getConfigBean("adf/META-INF/connections.xml");
			     // save_ear is assigned only here because the catch returns, so it is definitely
			     // assigned on every path that continues.
			     save_ear = false;
			   } catch (Throwable t) {
				   Logger.warn("Caught exception in updateADFConnection"+t);
				   return;
			   }			   
			   
			   // Services are refreshed when the global option is on, when the Ant property
			   // updateServiceConnections is "true" in any case, or when the lowercased product
			   // family matches one of the anchored codes exactly ("FIN" matches, "finance" does
			   // not). && binds tighter than ||, so the null check guards only the property
			   // comparison. If this block throws, the failure is only logged and save_ear keeps
			   // its earlier value.
			   try {
			   if (GlobalOptions.getInstance().isUpdateServiceConnections() || 
					   Logger.antContext.getProject().getProperty("updateServiceConnections")!=null && 
					   Logger.antContext.getProject().getProperty("updateServiceConnections").equalsIgnoreCase("true") ||
					   module.getProductFamily().toLowerCase().matches("^prj$|^crm$|^fin$|^atk$|^scm$|^hcm$|^prc$|^fs$"))
				save_ear = updateServices(connectionsConfigBean);
			   } catch (Throwable t) {Logger.warn("Exception in updating services:" + t.getMessage());}

			   
			   // update the connections defined for this module
			   for (ADFConnection adfConnection:this.getJ2EEModule().getAdfConnections()) {
				   Logger.log("Attempting to update ADFConnection name: " + adfConnection.getConnectionName() + " localName: " + adfConnection.getLocalName() );
	 			   // Every entry is checked, and names are compared without regard to case, so
	 			   // local name "MyConn" updates an entry named "myconn"; several matching entries
	 			   // are each handled.
	 			   for (AdfConnectionsChildType childType:connectionsConfigBean.getAdfConnectionChildBeans()) {
	 				   if (adfConnection.getLocalName().equalsIgnoreCase(childType.getName())) {
	 					   if (handleUpdateConnections(childType, adfConnection, this.getJ2EEModule())) {
	 						   // The map is keyed by entry, so a later update of the same entry,
	 						   // whether here or in updateServices, replaces the recorded
	 						   // connection.
	 						   this.modifiedConnections.put(childType, adfConnection);
	 						   save_ear = true;
	 					   }
 				   }
	 			   }
			   } 
			   // save config bean
			   if (save_ear) oac.save(new File(this.getJ2EEModule().getEarLocation()));
			   
			   Logger.log("END OPERATION: " + Operation.UPDATE_ADF_CONNECTIONS);
			   // Reached only when nothing above threw and the archive, if changed, has been
			   // saved.
			   this.setSuccess(true);
			   } catch (Throwable t) {
				   throw t;
			   }
		   }
		   
		/**
		 * Builds a connection for each service entry through ServiceConnectionFactory and sends it
		 * to the same dispatcher as module connections. A null result skips the entry. It returns
		 * true if any entry changed.
		 */
		private boolean updateServices(AdfConnectionsType connectionsConfigBean) throws Throwable {
			   try {
				   boolean updateEar =false;
					   for (AdfConnectionsChildType childType:connectionsConfigBean.getAdfConnectionChildBeans()) {
						   // The runtime class must equal one of the two types exactly;
						   // Class.equals does not accept subclasses.
						   if (childType.getClass().equals(WebServiceConnectionType.class) || childType.getClass().equals(SVCConnectionType.class)) {
							   ADFConnection adfServiceConnection = ServiceConnectionFactory.getADFConnection(this.getAntContext(),childType);
							   if (adfServiceConnection!=null) {
								   Logger.log("Updating name:" + adfServiceConnection.getConnectionName() + " type: " + adfServiceConnection.getConnectionType());
								   if (handleUpdateConnections(childType, adfServiceConnection, this.getJ2EEModule())) {
			 						   this.modifiedConnections.put(childType,adfServiceConnection);
			 						   updateEar = true;
			 					   }
							   }
						   }
					   }
				   return updateEar;
			   } catch (Exception ex) {
				   throw ex;
			   }
		}	   
		   

		/**
		 * Chooses the handler by the connection type string, compared without case. Unknown types
		 * return false. Any Throwable from a handler is logged with its stack trace and turned
		 * into false. This includes a ClassCastException when the entry's class does not fit the
		 * type string. One bad entry therefore never stops the loops in execute.
		 */
		private boolean handleUpdateConnections(AdfConnectionsChildType adfChildType, ADFConnection adfConnection, J2EEModule j2eeApp) throws Throwable {
			   try {

					if (adfConnection.getConnectionType().equalsIgnoreCase("HttpURLConnection")) {
					    return handleHttpConnection(adfChildType, adfConnection);
					} else if (adfConnection.getConnectionType().equalsIgnoreCase("Essbase")) {
						return handleEssBaseConnection(adfChildType, adfConnection);
					} else if (adfConnection.getConnectionType().equalsIgnoreCase("WebServiceConnection")) {
						return handleWebServiceConnection(adfChildType, adfConnection);
					} else if (adfConnection.getConnectionType().equalsIgnoreCase("WSRPProducerConnection")) {
						return handleWSRPProducerConnection(adfChildType, adfConnection);
					} else if (adfConnection.getConnectionType().equalsIgnoreCase("ForumConnection")) {
						return handleForumConnection(adfChildType, adfConnection);
					} else if (adfConnection.getConnectionType().equalsIgnoreCase("JNDIProvider")) {
						return handleJNDIProviderURLConnection(adfChildType, adfConnection);
					} else if (adfConnection.getConnectionType().equalsIgnoreCase("BISoapConnection")){
						return handleBISoapConnection(adfChildType,adfConnection);
					} else if (adfConnection.getConnectionType().equalsIgnoreCase("ExtAppConnection")) {
						return handleExternalAppConnection(adfChildType, adfConnection);
					} else if (adfConnection.getConnectionType().equalsIgnoreCase("StellentConnection")) {
						return handleStellentConnection(adfChildType, adfConnection);
					} else if (adfConnection.getConnectionType().equalsIgnoreCase("RtcConnection")) {
						return handleRtcConnection(adfChildType, adfConnection);
					} else {
						// return false if Connection Type is unhandled
						return false;
					}				   
			   } catch (Throwable ex) { 
				   Logger.warn("Exception in updating connections.xml: " + ex.getMessage());
   				   ex.printStackTrace(Logger.getStdErr());
				   return false; 
			   }
			}
		   
		

		/**
		 * The entry is left alone only when both base URL and user domain already match, ignoring
		 * case. Otherwise both are overwritten. This handler does not call save() on the entry,
		 * unlike the Stellent, external app, BI, HTTP, Essbase, web service and forum handlers.
		 */
		private boolean handleRtcConnection(AdfConnectionsChildType adfChildType, ADFConnection adfConnection) throws Exception {
			RtcConnectionType rtcConnection = (RtcConnectionType)adfChildType;
			String baseUrl=adfConnection.getAttributes().get("baseUrl");
			String domain=adfConnection.getAttributes().get("domain");
			if (rtcConnection.getBaseConnectionUrl().equalsIgnoreCase(baseUrl) &&
			    rtcConnection.getUserDomain().equalsIgnoreCase(domain)) 
			{
				Logger.log(adfChildType.getName() + " already set for:" + baseUrl + " domain:" + domain);
				return false;
			} else {
				rtcConnection.setBaseConnectionUrl(baseUrl);
				rtcConnection.setDomain(domain);
				Logger.log(adfChildType.getName()+" updated with url: " + baseUrl + " and domain: " + domain);
				return true;
			}
		}

		/**
		 * All three attributes must match the entry, ignoring case, for a no-op. Otherwise all
		 * three are written together and save() is called on the entry.
		 */
		private boolean handleStellentConnection(AdfConnectionsChildType adfChildType, ADFConnection adfConnection) throws Exception {
			try {
				StellentConnectionType stellentConnection = (StellentConnectionType) adfChildType;
				String serverPluginUrl=adfConnection.getAttributes().get("webserverurl");
				String serverHost=adfConnection.getAttributes().get("serverhost");
				String serverPort=adfConnection.getAttributes().get("serverport");

				if (serverPluginUrl.equalsIgnoreCase(stellentConnection.getServerWebUrl()) &&
						serverHost.equalsIgnoreCase(stellentConnection.getServerHost()) &&
						serverPort.equalsIgnoreCase(stellentConnection.getServerPort())) 
				{
					Logger.log("Connection " + stellentConnection.getName() + " already has:");
					Logger.log("   webserverurl: "+serverPluginUrl);
					Logger.log("    serverhost: "+serverHost);
					Logger.log("    serverPort"+serverPort);
					return false;
				} else {
					stellentConnection.setServerWebUrl(serverPluginUrl);
					stellentConnection.setServerHost(serverHost);
					stellentConnection.setServerPort(serverPort);
					stellentConnection.save();
					Logger.log("Connection " + stellentConnection.getName() + " updated with:");
					Logger.log("   webserverurl: "+serverPluginUrl);
					Logger.log("    serverhost: "+serverHost);
					Logger.log("    serverPort"+serverPort);
					return true;
				}				
			} catch (Exception ex) {
				throw ex;
			}
		}


		/**
		 * Compares the "extappurl" attribute with the entry's URL without case, and on a
		 * difference sets it and calls save().
		 */
		private boolean handleExternalAppConnection(AdfConnectionsChildType adfChildType, ADFConnection adfConnection) throws Exception {
			try {
				ExtAppConnectionType extAppConnection = (ExtAppConnectionType)adfChildType;
				String url=adfConnection.getAttributes().get("extappurl");
				if (url.equalsIgnoreCase(extAppConnection.getURL())) {
					Logger.log("Connection " + extAppConnection.getName() + " already has url set to: " + extAppConnection.getURL());
					return false;
				} else {
					extAppConnection.setURL(url);
					Logger.log("Connection "+extAppConnection.getName()+" updated with url: "+url);
					extAppConnection.save();
					return true;
				}
			} catch (Exception ex){
				throw ex;
			}
		}


		/**
		 * Ports are compared as integers, so "080" and "80" count as equal. A non-numeric port
		 * throws NumberFormatException, which the dispatcher turns into false. A null host or
		 * protocol on the entry sends it to the update branch.
		 */
		private boolean handleBISoapConnection(AdfConnectionsChildType adfChildType, ADFConnection adfConnection) throws Exception {
			try {
				BISoapConnectionType biSoapConnection = (BISoapConnectionType)adfChildType;
				String host = adfConnection.getAttributes().get("host");
				String port = adfConnection.getAttributes().get("port");
				String protocol = adfConnection.getAttributes().get("protocol");

				if (biSoapConnection.getHost()!=null && host.equalsIgnoreCase(biSoapConnection.getHost()) &&
						Integer.parseInt(port) == Integer.parseInt(biSoapConnection.getPort()) &&
						biSoapConnection.getProtocol()!=null && biSoapConnection.getProtocol().equalsIgnoreCase(protocol) ) {
					Logger.log(biSoapConnection.getName()+" already has host:" + biSoapConnection.getHost());
					Logger.log(biSoapConnection.getName()+" already has port:" + biSoapConnection.getPort());
					Logger.log(biSoapConnection.getName()+" already has protocol:" + biSoapConnection.getProtocol());
					return false;
				} else {
					biSoapConnection.setHost(host);
					biSoapConnection.setPort(port);
					biSoapConnection.setProtocol(protocol);
					Logger.log(biSoapConnection.getName() + " updated host:" + biSoapConnection.getHost());
					Logger.log(biSoapConnection.getName() + " updated port:" + biSoapConnection.getPort());
					Logger.log(biSoapConnection.getName() + " updated protocol:" + biSoapConnection.getProtocol());
					biSoapConnection.save();
					return true;
				}

			} catch (Exception ex) {
				throw ex;
			}
		}

		/**
		 * Builds a t3 provider URL from the WebLogic servers that host the referenced module and
		 * writes it to the service entry. It only replaces an empty or t3 URL.
		 */
		private boolean handleJNDIProviderURLConnection(AdfConnectionsChildType adfChildType, ADFConnection adfConnection) throws Throwable {
			try {
				SVCConnectionType serviceConnection = (SVCConnectionType) adfChildType;
				
				J2EEModule j2eeModule=null;
				// A failed lookup is only logged here; the null check below then returns false.
				try {
					j2eeModule = J2EEAppFactory.getApp(adfConnection.getJ2eeAppRef());
				} catch (Exception ex) {
					Logger.warn("Could not get j2eeModule " + adfConnection.getJ2eeAppRef() + " from environment definition");
				}
				if (j2eeModule==null) {
					Logger.warn("UpdateADFConnection.handleJNDIProviderURLConnection: could not get j2eemodule for " + adfConnection.getJ2eeAppRef());
					return false;
				}
				
				// The runtime MBean is taken from the module's domain and handed back to it once
				// the server list has been read.
				RuntimeMBean mBean = j2eeModule.getWlsDomain().getRuntimeMBean();
				
				String providerUrl="t3://";
				if (j2eeModule.isTargetServer()) {
					providerUrl+=j2eeModule.getManagedServerHost()+":"+j2eeModule.getManagedServerPort();
				} else {
					String servers="";
					for (String server:mBean.getServersInCluster(j2eeModule.getTargetCluster()))
					servers+=mBean.getManagedServerMachine(server)+":"+mBean.getManagedServerPort(server)+",";
					providerUrl+=servers.substring(0,servers.length()-1);
				}
				
				j2eeModule.getWlsDomain().returnRuntimeMBean(mBean);

				if ("t3://".equalsIgnoreCase(providerUrl)) {
					Logger.log("Could not get host/port for j2eeappref: " + adfConnection.getJ2eeAppRef());
					return false;
				}
				
				// The current security principal is read before the URL changes. It is written
				// back afterwards only when it is non-empty.
				String oldJndiSecurityPrincipal = serviceConnection.getJndiSecurityPrincipal();
				
				if (serviceConnection.getJndiProviderURL()==null || serviceConnection.getJndiProviderURL().length()<1 ||
						serviceConnection.getJndiProviderURL().startsWith("t3://")) {
					if (serviceConnection.getJndiProviderURL()!=null &&  serviceConnection.getJndiProviderURL().startsWith(providerUrl)) {
						Logger.log("Connection "+adfConnection.getConnectionName()+" is already configured with "+providerUrl);
						return false;
					}
					serviceConnection.setJndiProviderURL(providerUrl);
					if (oldJndiSecurityPrincipal!=null && oldJndiSecurityPrincipal.length()>0)
						serviceConnection.setJndiSecurityPrincipal(oldJndiSecurityPrincipal);
	                Logger.log("Connection "+adfConnection.getConnectionName()+" updated with jndiproviderURL: "+providerUrl);
					return true;
				} else {
					Logger.warn("JNDI Provider URL: " + serviceConnection.getJndiProviderURL() + " protocol not supported. Only supported protocol is t3.");
					return false;
				}				
			}catch (Exception ex) {
				throw ex;
			}
		}
		

		/**
		 * Keeps the path of the entry's current URL and swaps in the protocol, host and port of
		 * the referenced module's front-end URL. Without a module reference, the "url" attribute
		 * is used whole.
		 */
		private boolean handleHttpConnection(AdfConnectionsChildType adfChildType, ADFConnection adfConnection) throws Exception {
			try {
			    HttpURLConnectionType urlConnection = (HttpURLConnectionType)adfChildType;
			    // A malformed current URL throws here, and the dispatcher turns that into false.
			    String queryPath = (new URL(urlConnection.getURL())).getPath();
			    URL targetURL=null;
			    if (adfConnection.getJ2eeAppRef()!=null) {
				    try {
				    	targetURL = new URL(J2EEAppFactory.getApp(adfConnection.getJ2eeAppRef()).getFrontEndUrl());
					    if (queryPath!=null && queryPath.length()>0) 
					    	targetURL = new URL(targetURL.getProtocol() + "://" + targetURL.getHost() + ":" + (targetURL.getPort() == -1 ? targetURL.getDefaultPort() : targetURL.getPort()) + queryPath);
				    } catch (Exception ex) {
				 	   Logger.warn("Could not get frontend url for: "+adfConnection.getJ2eeAppRef()+": "+ex.getMessage()); 
				    }
			    } else {
			    	try {
			    		targetURL = new URL(adfConnection.getAttributes().get("url"));
			    	} catch (Exception ex) 
			    	{
			    		Logger.warn("Could not create url from url attribute: "+ex.getMessage());
			    	}
			    }
					
				if (targetURL==null ) 
					return false;
				
				if (urlConnection.getURL().equalsIgnoreCase(targetURL.toString())) {
					Logger.log("Connection "+adfConnection.getConnectionName()+" has url: "+targetURL+" , no need to update.");
					return false;
				}

			    urlConnection.setURL(targetURL.toString());
			    Logger.log("Updated "+adfConnection.getConnectionName()+" with url: "+targetURL);
			    urlConnection.save();			    	
				return true;
			} catch (Exception ex) {
				throw ex;
			} 
		}

		/**
		 * Host, port and user all have to match the attributes, ignoring case, for a no-op. A null
		 * value on the entry throws, and the dispatcher returns false.
		 */
		private boolean handleEssBaseConnection(AdfConnectionsChildType adfChildType, ADFConnection adfConnection) throws Exception {
			try {
			    EssbaseConnectionType essBaseconn = (EssbaseConnectionType)adfChildType;
				if (essBaseconn.getHost().equalsIgnoreCase(adfConnection.getAttributes().get("host")) && 
					essBaseconn.getPortno().equalsIgnoreCase(adfConnection.getAttributes().get("port")) && 	
					essBaseconn.getUserName().equalsIgnoreCase(adfConnection.getAttributes().get("user"))) {
					    	Logger.log("Connection " + adfConnection.getLocalName() + " has values host: "+ adfConnection.getAttributes().get("host") +
					    			" and port:" + adfConnection.getAttributes().get("port")+ 
					    			" and user:" + adfConnection.getAttributes().get("user")+ ""+
							       " , no need to update.");		    	  
					    	return false;
					    }
					    essBaseconn.setHost(adfConnection.getAttributes().get("host"));
					    essBaseconn.setPortno(adfConnection.getAttributes().get("port"));
					    essBaseconn.setUserName(adfConnection.getAttributes().get("user"));
					    Logger.log("Updated " + adfConnection.getConnectionName() + " with host: "+ adfConnection.getAttributes().get("host") + 
						    		" and port:" + adfConnection.getAttributes().get("port")+ 
						    		" and user:" + adfConnection.getAttributes().get("user"));
					    essBaseconn.save();		    	
					    return true;
			} catch (Exception ex) {
				throw ex;
			} 
		}

		
		/**
		 * The new base comes from the J2EE app's front end, else the SOA app's front end, else the
		 * WSDLUrl attribute. Only the first one present is tried, and a failure there leaves the
		 * base null and returns false.
		 */
		private boolean handleWebServiceConnection(AdfConnectionsChildType adfChildType, ADFConnection adfConnection) throws Exception {
			try {
			    WebServiceConnectionType webServiceConn = (WebServiceConnectionType)adfChildType;
				URL protocolHostPort=null;
				if (adfConnection.getJ2eeAppRef()!=null) {
					try {
						protocolHostPort = new URL(J2EEAppFactory.getApp(adfConnection.getJ2eeAppRef()).getFrontEndUrl());
					} catch (Exception ex) {
						Logger.warn("Could not get frontend url for: "+adfConnection.getJ2eeAppRef()+": "+ex.getMessage());
					}
				}
				else if (adfConnection.getSoaAppRef()!=null) {
					try {
						protocolHostPort = new URL(SOAAppFactory.getApp(adfConnection.getSoaAppRef()).getFrontEndUrl());	
					} catch (Exception ex) {
						Logger.warn("Could not get frontend url for: "+adfConnection.getSoaAppRef()+": "+ex.getMessage());
					}
				} else {
				    try {
						protocolHostPort=new URL(adfConnection.getAttributes().get("WSDLUrl"));
					} catch (Exception ex) 
					{
						Logger.warn("Could not create url from WSDLUrl attribute: "+ex.getMessage());
					}
				}
				
				if (protocolHostPort==null) 
					return false;
				
				URL targetURL = new URL(protocolHostPort.toString()+webServiceConn.getWsdlUrl().getPath());
				if (webServiceConn.getWsdlUrl().getQuery()!=null)
					targetURL = new URL(protocolHostPort.toString()+webServiceConn.getWsdlUrl().getPath() +"?" + webServiceConn.getWsdlUrl().getQuery());

	    		boolean changedUrl=false;
		    	// The WSDL is rewritten only if host, port or protocol differ. Raw ports are
		    	// compared, so an implicit -1 against an explicit 80 counts as a change.
		    	if (webServiceConn.getWsdlUrl().getHost().equalsIgnoreCase(targetURL.getHost()) && 
				   (webServiceConn.getWsdlUrl().getPort() == targetURL.getPort()) &&
				    webServiceConn.getWsdlUrl().getProtocol().equalsIgnoreCase(targetURL.getProtocol())) {
				    Logger.log("Connection "+adfConnection.getConnectionName()+" has WSDL Url:"+webServiceConn.getWsdlUrl()+", no need to update.");
				} else {
				    changedUrl=true;
				    webServiceConn.setWsdlUrl(targetURL);
				    Logger.log("Connection "+adfConnection.getConnectionName()+" updated with WSDL: "+ webServiceConn.getWsdlUrl());
				}
					    
				String targetProtocolHostPort = targetURL.getProtocol()+"://" + targetURL.getHost() + ":"+(targetURL.getPort() == -1 ? targetURL.getDefaultPort() : targetURL.getPort());
				for (WebServiceType webService:webServiceConn.getServices()) {
					for (WebServicePortType webServicePort:webService.getPorts()) {
						if (webServicePort.getAddressUrl().startsWith(targetProtocolHostPort)) {
				    		Logger.log("  webServicePort "+webServicePort.getPortName()+" has addressUrl: "+webServicePort.getAddressUrl()+" , no need to update.");
						    } else {
							URL webServicePortURL = new URL(webServicePort.getAddressUrl());
							String webServicePortUrlHostPortProtocol = targetProtocolHostPort; 
							if (webServicePortURL.getPath()!=null) {
							    webServicePortUrlHostPortProtocol += webServicePortURL.getPath();
							    if (webServicePortURL.getQuery()!=null)
							    	webServicePortUrlHostPortProtocol +="?" + webServicePortURL.getQuery();
							}
							webServicePort.setAddressUrl(webServicePortUrlHostPortProtocol);
						    Logger.log("  webServicePort "+webServicePort.getPortName()+" updtated with: "+webServicePort.getAddressUrl());
						    changedUrl=true;
						}
					}
				}
				// save() runs once, after the WSDL and every port have been processed, and only if
				// either of them changed.
				if (changedUrl) webServiceConn.save();
				return changedUrl;
			} catch (Exception ex) {
				throw ex;
			} 
		}

		/**
		 * Returning false here means this type never marks the archive for saving. A mismatched
		 * entry class still fails the cast and becomes false in the dispatcher.
		 */
		private boolean handleWSRPProducerConnection(AdfConnectionsChildType adfChildType, ADFConnection adfConnection) throws Exception {
			try {
			    WSRPProducerConnectionType wsrpProducerConnection = (WSRPProducerConnectionType)adfChildType;
			    Logger.log("name :"+wsrpProducerConnection.getName());
			    Logger.log("host:"+wsrpProducerConnection.getProxyHost());
			    // only logs the connection; no update is made
			    return false;
			} catch (Exception ex) {
				throw ex;
			}
		}
		

		/**
		 * Compares the "forumUrl" attribute with the entry's URL without case. On a difference it
		 * sets the URL and saves the entry before logging.
		 */
		private boolean handleForumConnection(AdfConnectionsChildType adfChildType, ADFConnection adfConnection) throws Exception {
			try {
			    ForumConnectionType forumConnection = (ForumConnectionType)adfChildType;
			    if (forumConnection.getUrl().equalsIgnoreCase(adfConnection.getAttributes().get("forumUrl")))
			    	{
			    	Logger.log("Connection "+forumConnection.getName()+" has forumUrl:"+forumConnection.getUrl()+", no need to update.");
			    	return false;
			    } else {
			    	forumConnection.setUrl(adfConnection.getAttributes().get("forumUrl"));
			    	forumConnection.save();
			    	Logger.log("Connection "+forumConnection.getName()+" updated with forumUrl:"+forumConnection.getUrl());
				    return true;
			    }			   
			} catch (Exception ex) {
				throw ex;
			}
		}
		   
		
		   /**
		    * execute reads and writes the EAR through OracleArchiveConfiguration itself, and this
		    * answer tells the framework that no zip/unzip step is needed.
		    */
		   @Override
		   public boolean requiresZipUnZip() {
		        return false;
		    }
		   
}
