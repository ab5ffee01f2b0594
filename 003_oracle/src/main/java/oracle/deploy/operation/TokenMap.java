/*
 * Keeps a lazily filled map from deployment token names to values, resolving each unknown name on
 * first lookup. The second underscore-separated segment of a name picks an inner mapper, which
 * reads the value from the topology, runtime MBeans or ADF connections. Resolved values are cached
 * in internalMap, and names that fail are recorded in missingTokens. A map can be seeded from an
 * XML file through the three-argument constructor, queried through containsKey or get, and then
 * saved with writeTokenMap in the same Token name/value format that readTokenMap reads.
 */
package oracle.deploy.operation;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import oracle.antcore.AntContext;
import oracle.antcore.JDomTemplate;
import oracle.configplan.TokenManager;
import oracle.configplan.TokenManager.Token;
import oracle.configplan.TopologyManager;
import oracle.deploy.ADFConnectionFactory;
import oracle.deploy.J2EEAppFactory;
import oracle.deploy.WLSDomainFactory;
import oracle.deploy.j2ee.ADFConnection;
import oracle.deploy.mbeans.RuntimeMBean;
import oracle.deploy.modules.J2EEModule;
import oracle.deploy.wls.WLSDomain;

import org.jdom.Comment;
import org.jdom.Document;
import org.jdom.Element;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TokenMap<K,V> extends HashMap<K,V> {
	private static final long serialVersionUID = 1L;
	/**
	 * Holds every entry: put and the lookups use this map rather than the inherited HashMap
	 * storage, so inherited methods not overridden here, such as size or entrySet, do not see
	 * these entries.
	 */
	private HashMap<String, String> internalMap = new HashMap<String, String>();
	private AntContext ac;
	private TopologyManager topologyManager;
	private TokenManager tokenManager;
	private J2EEModule j2eeModule;
	/**
	 * Used as a set of token names that could not be resolved; the value is always the empty
	 * string.
	 */
	private HashMap<String, String> missingTokens = new HashMap<String, String>();
	
	public TokenMap(AntContext antContext, J2EEModule j2eeModule) {
		this.ac = antContext;
		this.topologyManager = new TopologyManager(this.ac);
		this.tokenManager = TokenManager.getTokenManager(this.ac);
		this.j2eeModule = j2eeModule;
	}

	/**
	 * readTokenMap runs last because it logs through ac; internalMap is already set by its field
	 * initializer. Values loaded here are never resolved again, because containsKey finds them.
	 */
	public TokenMap(AntContext antContext, J2EEModule j2eeModule, File tokenMap) throws ParserConfigurationException, SAXException, IOException {
		this.ac = antContext;
		this.topologyManager = new TopologyManager(this.ac);
		this.tokenManager = TokenManager.getTokenManager(this.ac);
		this.j2eeModule = j2eeModule;
		readTokenMap(tokenMap);
	}
	
	@Override
	public boolean containsKey(Object key) {
		if (!this.internalMap.containsKey(key)) {
			setTokenValue((String)key);
		}
		
		return this.internalMap.containsKey(key);
	}
	
	@Override
	public boolean containsValue(Object value) {
		return this.internalMap.containsValue(value);
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public V get(Object key) {
		if (!containsKey(key)) {
			setTokenValue((String)key);
		}
			
		return (V)internalMap.get(key);
	}
	
	@Override
	public Object put(Object key, Object value) {
		return this.internalMap.put((String)key, (String)value);
	}	
	
	/**
	 * valueOf is case-sensitive, so the type segment of a token name must match one of these
	 * constants exactly.
	 */
	enum EditorType {
		WLS,
		WLSSOA,
		BI,
		ESSBASE,
		EXTAPP,
		FORUM,
		HTTPURL,
		RTC,
		SERVICEFACTORY,
		STELLENT,
		BIANALYTICS,
		ODI,
		HYPERION,
		UCM,
		WLSCLUSTER
	}
	
	/**
	 * Works only through side effects: the value goes into internalMap or the name goes into
	 * missingTokens. The return value is always null.
	 */
	private String setTokenValue (String tokenName) {
	
		if (tokenName.contains("APPNAME_NOT_FOUND")) {
			return null;
		}
		
		// For "TOKEN_WLS_MyApp_HOST" the type is "WLS". A name without an underscore throws here,
		// outside the try block, so the exception reaches the caller of containsKey or get.
		String type = tokenName.split("_")[1];
		
		try {
			// An unknown type makes valueOf throw IllegalArgumentException, which the catch below
			// turns into a missing token.
			TokenManager.Token token = getToken(tokenName);
			
			switch (EditorType.valueOf(type)) {
			
			case WLS:
				// The key stored is the requested name, even though getToken matches
				// case-insensitively, so a later lookup with the same spelling finds it.
				this.internalMap.put(tokenName, new WLSTokenMapper(this.topologyManager, this.j2eeModule).getTokenMapping(token));
				break;
				
			case WLSSOA:
				this.internalMap.put(tokenName, new WLSSoaTokenMapper(this.topologyManager, this.j2eeModule).getTokenMapping(token));
				break;	
			
			case BI:
				this.internalMap.put(tokenName, new BITokenMapper(this.topologyManager, this.j2eeModule).getTokenMapping(token));
				break;

			case ESSBASE:
				this.internalMap.put(tokenName, new EssBaseTokenMapper(this.topologyManager, this.j2eeModule).getTokenMapping(token));
				break;
				
			case EXTAPP:
				this.internalMap.put(tokenName, new ExtAppTokenMapper(this.topologyManager, this.j2eeModule).getTokenMapping(token));
				break;
				
			case FORUM:
				// No Token is needed here; the value is the forumUrl attribute of the
				// DiscussionForum connection.
				this.internalMap.put(tokenName, new TokenMapper(this.topologyManager, this.j2eeModule).getADFConnectionAttribute("DiscussionForum", "forumUrl"));
				break;
				
			case HTTPURL:
				this.internalMap.put(tokenName, new HttpUrlTokenMapper(this.topologyManager, this.j2eeModule).getTokenMapping(token));
				break;
				
			case RTC:
				this.internalMap.put(tokenName, new RtcTokenMapper(this.topologyManager, this.j2eeModule).getTokenMapping(token));
				break;

			case SERVICEFACTORY:
				this.internalMap.put(tokenName, new ServiceFactoryTokenMapper(this.topologyManager, this.j2eeModule).getTokenMapping(token));
				break;	
				
			case STELLENT:
			case UCM:
				this.internalMap.put(tokenName, new UCMTokenMapper(this.topologyManager, this.j2eeModule).getTokenMapping(token));
				break;

			case BIANALYTICS:
				this.internalMap.put(tokenName, new BiAnalyticsTokenMapper(this.topologyManager, this.j2eeModule).getTokenMapping(token));
				break;
				
			case ODI:
				this.internalMap.put(tokenName, new OdiTokenMapper(this.topologyManager, this.j2eeModule).getTokenMapping(token));
				break;
				
			case HYPERION:
				this.internalMap.put(tokenName, new HyperionMapper(this.topologyManager, this.j2eeModule).getTokenMapping(token));
				break;

			case WLSCLUSTER:
				this.internalMap.put(tokenName, new WLSClusterMapper(this.topologyManager, this.j2eeModule).getTokenMapping(token));
				break;
				
			default: {
				this.ac.info("no editor registered for " + type);
				this.missingTokens.put(tokenName, "");
				break;
				}
			}	
		} catch (Throwable t) {
			this.missingTokens.put(tokenName, "");
			this.ac.warn("Exception in getting token: " + tokenName + " of type: " + type);
		}
		
		return null;		
	}
	
	/**
	 * Scans the manager's tokens linearly and without regard to case. If none matches, it builds a
	 * Token from the bare name, so mappers always receive a token.
	 */
	private Token getToken(String tokenName) {
		
		  for(Token token: this.tokenManager.getTokens()) {
			  if (token.getName().equalsIgnoreCase(tokenName)) {
				  return token;
			  }
		  }
		  
		  return this.tokenManager.new Token(tokenName);
		}
	
	
	/**
	 * Base mapper: holds the shared context and helper lookups, and its own getTokenMapping always
	 * throws, so a subclass that does not handle a name ends in an exception.
	 */
	class TokenMapper {
		TopologyManager topologyManager;
		J2EEModule j2eeModule;

		String getTokenMapping(Token t) throws Throwable {
			throw new Exception ("Default mapper does not know how to get value for: " + t.getName());
		}
		
		public TokenMapper(TopologyManager topologyManager, J2EEModule j2eeModule) {
			this.topologyManager = topologyManager;
			this.j2eeModule = j2eeModule;
		}
		
		/**
		 * The third segment of the name, for example "MyApp" in "TOKEN_WLS_MyApp_HOST".
		 */
		String getAppName(Token token) {
			return token.getName().split("_")[2];
		}
		
		protected J2EEModule getJ2EEModule() {
			return j2eeModule;
		}
		
		/**
		 * Throws when the named connection is not found; if the connection exists but lacks the
		 * attribute, whatever the attribute map returns for it is passed through.
		 */
		String getADFConnectionAttribute(String connectionName, String attribute ) throws Exception {
			ADFConnection connection = ADFConnectionFactory.getConnection(connectionName);
			
			if (connection != null) {
				return connection.getAttributes().get(attribute);
			} else {
				throw new Exception ("Could not find attribute: " + attribute + " for connection: " + connectionName);
			}
		}
	}
	
	class WLSTokenMapper extends TokenMapper {

		public WLSTokenMapper(TopologyManager topologyManager, J2EEModule j2eeModule) {
			super(topologyManager, j2eeModule);
		}

		@Override
		String getTokenMapping(Token token) throws Throwable { 
			// Maps the application name to its EAR profile, then loads that module; the front-end
			// URL comes from that module, not from the j2eeModule field.
			J2EEModule j2eeModule = J2EEAppFactory.getApp(topologyManager.getEarProfileFromAppName(getAppName(token)));
			URL frontEndUrl = new URL(j2eeModule.getFrontEndUrl());
	
			if (token.getName().endsWith("HOST")) {
				return frontEndUrl.getHost();
			}
			
			if (token.getName().endsWith("PORT")) {
				// URL.getPort returns -1 when the URL has no explicit port, and the token value is
				// then "-1".
				return Integer.toString(frontEndUrl.getPort());	
			}
		
			if (token.getName().endsWith("PROTOCOL")) {
				return frontEndUrl.getProtocol();	
			}
			
			throw new Exception ("No value found for token: " + token.getName());
		}	
	}	
	
	class WLSClusterMapper extends TokenMapper {
		
		@Override
		String getTokenMapping(Token token) throws Throwable {		
			// For "TOKEN_WLSCLUSTER_fin_MyCluster_PORT" the product family is "fin" and the
			// cluster is "MyCluster"; a cluster name containing an underscore would be cut at it.
			String productFamily = token.getName().split("_")[2];
			String clusterName = token.getName().split("_")[3];
			
			String appName = topologyManager.getAnyAppNameForProductFamily(productFamily);
			
			WLSDomain wlsDomain = J2EEAppFactory.getApp(appName).getWlsDomain();
			RuntimeMBean rMBean = wlsDomain.getRuntimeMBean();
			URL url = new URL(rMBean.getClusterFrontendURL(clusterName));

			// The MBean is handed back before the suffix checks, because only the parsed URL is
			// needed after this point.
			wlsDomain.returnRuntimeMBean(rMBean);
			
			if (token.getName().endsWith("HOST")) {
				return url.getHost();
			}
			
			if (token.getName().endsWith("PORT")) {
				return Integer.toString(url.getPort());	
			}
		
			if (token.getName().endsWith("PROTOCOL")) {
				return url.getProtocol();	
			}
			
			throw new Exception ("No value found for token: " + token.getName());
		}
		
		public WLSClusterMapper(TopologyManager topologyManager, J2EEModule j2eeModule) {
			super(topologyManager, j2eeModule);
		}
		
	}
		
	class WLSSoaTokenMapper extends TokenMapper {

		public WLSSoaTokenMapper(TopologyManager topologyManager, J2EEModule j2eeModule) {
			super(topologyManager, j2eeModule);
		}

		@Override
		String getTokenMapping(Token token) throws Throwable {					
			// For "TOKEN_WLSSOA_fin_HOST" the cluster searched is "fin_SOACluster".
			String soaCluster = token.getName().split("_")[2] + "_SOACluster";		
			
			// The first domain whose runtime MBean has the cluster supplies the URL; if that name
			// has no known suffix, the loop moves on to the next domain.
			for (WLSDomain wlsDomain : WLSDomainFactory.getAllWlsDomainsFromEnvironmentDefinition()) {
				RuntimeMBean rMBean = wlsDomain.getRuntimeMBean();
				
				if (rMBean.containsManagedCluster(soaCluster)) {
			
					URL frontEndUrl = new URL(rMBean.getClusterFrontendURL(soaCluster));			
					wlsDomain.returnRuntimeMBean(rMBean);
					
					if (token.getName().endsWith("HOST")) {
						return frontEndUrl.getHost();
					}
					
					if (token.getName().endsWith("PORT")) {
						return Integer.toString(frontEndUrl.getPort());
					}
				
					if (token.getName().endsWith("PROTOCOL")) {
						return frontEndUrl.getProtocol();
					}
					
				}
			}
			
			throw new Exception ("No value found for token: " + token.getName());
		}	
	}		
	
	
	class HyperionMapper extends TokenMapper {

		public HyperionMapper(TopologyManager topologyManager, J2EEModule j2eeModule) {
			super(topologyManager, j2eeModule);
		}

		@Override
		String getTokenMapping(Token token) throws Throwable {
			// Host, port and protocol all come from the WSDL URL of the HyperionDRMService
			// connection.
			URL drmUrl = new URL(getADFConnectionAttribute("HyperionDRMService", "WSDLUrl"));
			
			if (token.getName().endsWith("HOST")) {
				return drmUrl.getHost();
			}
			
			if (token.getName().endsWith("PORT")) {
				return Integer.toString(drmUrl.getPort());
			}
		
			if (token.getName().endsWith("PROTOCOL")) {
				return drmUrl.getProtocol();
			}
			
			throw new Exception ("No value found for token: " + token.getName());	
		}
	}
	
	class BITokenMapper extends TokenMapper {

		public BITokenMapper(TopologyManager topologyManager, J2EEModule j2eeModule) {
			super(topologyManager, j2eeModule);
		}

		@Override
		String getTokenMapping(Token token) throws Throwable {
			// Only this exact name, ignoring case, uses the marketing application's connection;
			// every other BI token uses the ledger presentation server connection.
			if (token.getName().equalsIgnoreCase("TOKEN_BI_SERVER_EXTERNAL_URL")) {
				return getBIUrl("EarMarketing", "BIDB_Connection");
			} else {
				return getBIUrl("EarFinLedger", "BIPresentationServer");
			}
		}
		
		String getBIUrl(String appName, String connectionName) throws Throwable {
			J2EEModule marketing = J2EEAppFactory.getApp(appName);
			
			for (ADFConnection connection : marketing.getAdfConnections()) {
				if (connection.getLocalName().equalsIgnoreCase(connectionName)) {
					URL biURL = new URL(connection.getAttributes().get("protocol") + "://" + 
							connection.getAttributes().get("host") + ":" +
							connection.getAttributes().get("port"));
					return biURL.toString();
				}			
			}
			
			throw new Exception ("BI Url not found for: " + appName);
		}
	}
	
	class EssBaseTokenMapper extends TokenMapper {

		public EssBaseTokenMapper(TopologyManager topologyManager, J2EEModule j2eeModule) {
			super(topologyManager, j2eeModule);
		}

		@Override
		String getTokenMapping(Token t) throws Throwable {
			
			// A user token returns its non-empty default value, or the literal "OPTIONAL_TOKEN"
			// when there is none.
			if (t.getName().endsWith("_USER")) {
				if (t.getDefaultValue() != null && t.getDefaultValue().length() > 0) {
					return t.getDefaultValue();
				} else 
					return "OPTIONAL_TOKEN";
			}

			// Checked before the general _PORT rule because this name also ends in _PORT but needs
			// a different connection.
			if (t.getName().equalsIgnoreCase("TOKEN_ESSBASE_APS_PORT")) {
				return getADFConnectionAttribute("ProjectsEssbaseCubeForAps","port");
			}
			
			if (t.getName().endsWith("_HOST")) {
				return getADFConnectionAttribute("EssbaseConn","host");
			} else 
				if (t.getName().endsWith("_PORT")) {
					String productFamily = getJ2EEModule().getProductFamily();
					
					// Agent ports name the family in the token itself:
					// "TOKEN_ESSBASE_CRM_AGENT_PORT" gives "CRM", which lower-cases to "crm" and
					// selects CrmEssbaseConn.
					if (t.getName().endsWith("_AGENT_PORT")) {
						productFamily = t.getName().split("_")[2];
					}
							
					 if (productFamily.toLowerCase().equals("crm")) {
						return getADFConnectionAttribute("CrmEssbaseConn", "port");
					 } else if (productFamily.toLowerCase().equals("prj")) {
						 return getADFConnectionAttribute("ProjectsEssbaseCube", "port");
					 } else if (productFamily.toLowerCase().equals("fin")) {
						 // "fin" and any unlisted family both use EssbaseConn.
						 return getADFConnectionAttribute("EssbaseConn", "port");	
					 } else return getADFConnectionAttribute("EssbaseConn", "port");
				 }
			throw new Exception("No value found for token: " + t.getName());
		}
	}
	
	class ExtAppTokenMapper extends TokenMapper {

		public ExtAppTokenMapper(TopologyManager topologyManager, J2EEModule j2eeModule) {
			super(topologyManager, j2eeModule);
		}

		@Override
		String getTokenMapping(Token t) throws Throwable {
			// Only this exact name, ignoring case, uses the payables connection; every other
			// EXTAPP token uses StellantExtApp.
			if (t.getName().equalsIgnoreCase("TOKEN_EXTAPP_PayablesApp_URL")) {
				return getADFConnectionAttribute("PayablesExtApp", "extappurl");
			} else 
				return getADFConnectionAttribute("StellantExtApp", "extappurl");		
		}	
	}
	
	class HttpUrlTokenMapper extends TokenMapper {
		@Override
		String getTokenMapping(Token t) throws Throwable {
			// The third segment names the connection, and the checks below rewrite a few spellings
			// to the connection name that is looked up.
			String connectionName = t.getName().split("_")[2];
			
			if (connectionName.matches("^MapViewer$|^MapViewerURL$"))  {
				connectionName = "MapViewer";
			} else
				if (connectionName.startsWith("Omni")) {
					connectionName = "WebcenterOmniPortletProvider";	
				} else 
					if (connectionName.equalsIgnoreCase("SpacesWebServiceEndpoint")) {
						// The match ignores case, and the name passed on always uses a capital P
						// in "EndPoint".
						connectionName = "SpacesWebServiceEndPoint";	
					}

			return getADFConnectionAttribute(connectionName, "url");
		}

		public HttpUrlTokenMapper(TopologyManager topologyManager, J2EEModule j2eeModule) {
			super(topologyManager, j2eeModule);
		}	
	}

	class ServiceFactoryTokenMapper extends TokenMapper {

		public ServiceFactoryTokenMapper(TopologyManager topologyManager, J2EEModule j2eeModule) {
			super(topologyManager, j2eeModule);
		}

		@Override
		String getTokenMapping(Token token) throws Throwable {		
			String appName = getAppName(token);			
			J2EEModule j2eeModule = J2EEAppFactory.getApp(topologyManager.getEarProfileFromAppName(appName));
			
			// Produces a t3 provider URL: one host:port for a module targeted at a server,
			// otherwise a comma-separated list of the cluster's members.
			String providerUrl = "t3://";
			
			RuntimeMBean mBean = j2eeModule.getWlsDomain().getRuntimeMBean();
			
			if (j2eeModule.isTargetServer()) {
				providerUrl = providerUrl + j2eeModule.getManagedServerHost() + ":" + j2eeModule.getManagedServerPort();
			} else {
				String servers = "";

				for (String server : mBean.getServersInCluster(j2eeModule.getTargetCluster())) {
					servers =  servers + mBean.getManagedServerMachine(server) + ":" + mBean.getManagedServerPort(server) + ",";
				}
			
				providerUrl = providerUrl + servers.substring(0, servers.length() - 1);
			}
			
			j2eeModule.getWlsDomain().returnRuntimeMBean(mBean);
			
			return providerUrl;
		}	
	}
	
	class UCMTokenMapper extends TokenMapper {

		@Override
		String getTokenMapping(Token token) throws Throwable {
			String connectionName = "";
			
			// Fin modules read the payables content repository connection; every other family
			// reads Stellant. Both STELLENT and UCM tokens come here.
			if (getJ2EEModule().getProductFamily().equalsIgnoreCase("fin")) {
				connectionName = "PayablesContentRepository";
			} else { 
				connectionName = "Stellant";
			}
			
			String attribute = "";
			
			// Names ending in _URL get the web server URL, and every other name gets the server
			// port.
			if (token.getName().endsWith("_URL")) {
				attribute = "webserverurl";
			} else {
				attribute = "serverport";
			}
			
			return getADFConnectionAttribute(connectionName, attribute);
		}

		public UCMTokenMapper(TopologyManager topologyManager, J2EEModule j2eeModule) {
			super(topologyManager, j2eeModule);
		}
	}
	
	
	class BiAnalyticsTokenMapper extends TokenMapper {

		public BiAnalyticsTokenMapper(TopologyManager topologyManager, J2EEModule j2eeModule) {
			super(topologyManager, j2eeModule);
		}

		@Override
		String getTokenMapping(Token token) throws Throwable {
			String attribute;
			
			// A _USER token with a non-empty default returns that default; without one it falls
			// through and, not ending in _HOST, gets the BiJDBC port.
			if (token.getName().endsWith("_USER")) {
				if (token.getDefaultValue() != null && token.getDefaultValue().length() > 0) {
					return token.getDefaultValue();
				}
			}
						
			if (token.getName().endsWith("_HOST")) {
				attribute = "host";
			} else {
				attribute = "port";
			}
			
			return getADFConnectionAttribute("BiJDBC", attribute);
		}	
		
	}

	class RtcTokenMapper extends TokenMapper {

		@Override
		String getTokenMapping(Token token) throws Throwable {			
			if (token.getName().endsWith("_URL")) {	
				return getADFConnectionAttribute("WCOWLCSConnection", "baseUrl");
			}

			if (token.getName().endsWith("_DOMAIN")) {					
				return getADFConnectionAttribute("WCOWLCSConnection", "domain");
			}	

			// "_CALLDOMAIN" does not end in "_DOMAIN", so the three suffix checks cannot overlap,
			// and their order does not matter.
			if (token.getName().endsWith("_CALLDOMAIN")) {					
				return getADFConnectionAttribute("WCOWLCSConnection", "call.domain");
			}
			
			// Any other suffix reaches the base mapper, which throws.
			return super.getTokenMapping(token);
		}

		public RtcTokenMapper(TopologyManager topologyManager,
				J2EEModule j2eeModule) {
			super(topologyManager, j2eeModule);
		}	
	}
	
	class OdiTokenMapper extends TokenMapper {
		
		@Override
		String getTokenMapping(Token token) throws Throwable {
			URL url = null;
			
			// Only these three exact names use the BulkLoadOdiInvoke WSDL URL; any other ODI token
			// uses the ODICluster front-end URL of this module's domain.
			if (token.getName().matches("^TOKEN_ODI_PROTOCOL$|^TOKEN_ODI_HOST$|^TOKEN_ODI_PORT$")) {
				url = new URL(getADFConnectionAttribute("BulkLoadOdiInvoke", "WSDLUrl") );
			} else {	
				WLSDomain domain = getJ2EEModule().getWlsDomain();
				RuntimeMBean rMBean = domain.getRuntimeMBean();
				url = new URL(rMBean.getClusterFrontendURL("ODICluster"));	
				domain.returnRuntimeMBean(rMBean);
			}
			
			if (token.getName().endsWith("_PROTOCOL")) {
				return url.getProtocol();
			} 
			
			if (token.getName().endsWith("_HOST")) {
				return url.getHost();
			} 
			
			// Any name that is neither _PROTOCOL nor _HOST gets the port.
			return Integer.toString(url.getPort());			
		}
		public OdiTokenMapper(TopologyManager topologyManager, J2EEModule j2eeModule) {
			super(topologyManager, j2eeModule);
		}		
	}
	
	public void writeTokenMap(File tokenMap) {
		if(tokenMap.exists()) {
			tokenMap.delete();
		}
		
		JDomTemplate template = new JDomTemplate(this.ac);
		template.filterOrCreate(tokenMap, "ConnectionTokenMap", new JDomTemplate.JDomUser() {
			
			public void use(Document doc) {
				for (String key : internalMap.keySet()) {
					Element element = new Element("Token");
					element.setAttribute("name", key);
					element.setAttribute("value", internalMap.get(key));
					doc.getRootElement().addContent(element);
				}

				for (String missing : missingTokens.keySet()) {
					Element element = new Element("Token");
					element.setAttribute("name", missing);
					element.setAttribute("value", "");
					element.addContent(new Comment("TODO: Add value for this token."));
					doc.getRootElement().addContent(element);
				}
		 }
		});
	}
	
	/**
	 * Reads Token elements by their qualified name. Only non-empty values are loaded, so entries
	 * written as missing stay unresolved and are retried on the next lookup.
	 */
	private void readTokenMap(File tokenMap) throws ParserConfigurationException, SAXException, IOException {
		this.ac.info("*** reading tokenMap file: " + tokenMap.getAbsolutePath() );
		SAXParser parser;
			
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// external entities are not resolved when reading the token map
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		parser = factory.newSAXParser();
		parser.parse(tokenMap, new DefaultHandler() {
			
		      public void startElement(String uri, String localName, String name,
		              Attributes attributes) throws SAXException {
		    	  // The qualified name is compared here, so a prefixed element such as x:Token
		    	  // would not match.
		    	  if(name.equals("Token")) {
		    		  String tokenName = attributes.getValue(attributes.getIndex("name"));
		    		  String tokenValue = attributes.getValue(attributes.getIndex("value"));
		    		  if(tokenValue.length() > 0) {
		    			  internalMap.put(tokenName, tokenValue);
		    		  }
		    	  }
		      }
		  });
	}
}
