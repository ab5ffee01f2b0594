/*
 * Compares the endpoint settings of the proxy and business services on the service bus against
 * recommended values and groups the differences by project and folder.
 * getServiceBusConfigurationDiff fetches the service refs through WLService and sorts them. It
 * builds a RefTreeNode for each ref and each ancestor folder or project (buildNodeMap with
 * parseRef), then links every node to its parent (buildResourceTree with createBranch). It walks
 * each project under the domain root; for each service ref it loads the definition, reads the
 * transport endpoint configuration and collects ConfigParam entries of parameter name, current
 * value and recommended value. All recommended values come from sbSourceOfTruthMap, read once in
 * the constructor, and services, folders and projects with no differences are left out of the
 * result.
 */
package com.oracle.difftool.service.impl;

import com.bea.dsp.transport.sb.DspEndpointConfiguration;
import com.bea.wli.config.Ref;
import com.bea.wli.sb.services.ProxyServiceEntryDocument;
import com.bea.wli.sb.transports.EndPointConfiguration;
import com.bea.wli.sb.transports.http.HttpEndPointConfiguration;
import com.bea.wli.sb.transports.jca.JCAEndPointConfiguration;
import com.bea.wli.sb.transports.jejb.JEJBEndPointConfiguration;
import com.bea.wli.sb.transports.jms.JmsEndPointConfiguration;
import com.bea.wli.sb.transports.mq.MQEndPointConfiguration;
import com.bea.wli.sb.transports.sb.SBEndPointConfiguration;
import com.bea.wli.sb.transports.soa.SOAEndPointConfiguration;
import com.bea.wli.sb.transports.tuxedo.TuxedoEndPointConfiguration;
import com.bea.wli.sb.util.XBeanUtils;
import com.oracle.difftool.dto.ConfigParam;
import com.oracle.difftool.dto.sb.BusinessServiceDTO;
import com.oracle.difftool.dto.sb.ProxyServiceDTO;
import com.oracle.difftool.dto.sb.RefTreeNode;
import com.oracle.difftool.exception.ApplicationException;
import com.oracle.difftool.service.SBConfigurationService;
import com.oracle.difftool.service.WLService;
import com.oracle.difftool.service.repo.ServiceRepository;
import com.oracle.difftool.service.repo.ServiceType;
import com.oracle.difftool.util.DifftoolLogManager;
import com.oracle.difftool.util.RefconfigUtil;
import com.oracle.xmlns.servicebus.business.config.BusinessServiceEntryDocument;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import org.apache.xmlbeans.XmlObject;

/**
 * After construction wlService and sbSourceOfTruthMap are only read, and each call to
 * getServiceBusConfigurationDiff builds its own node map and tree, so no tree state carries over
 * between calls.
 */
public class SBConfigurationServiceImpl implements SBConfigurationService {
		private WLService wlService;
		/**
		 * Recommended values keyed by parameter name; the keys read here are HTTP Connection Time
		 * out, HTTP Read Time out, Retry Count, Retry Interval, businessDispatchPolicy,
		 * proxyDispatchPolicyMQJMS and proxyDispatchPolicyNONMQJMS. Numeric entries go through
		 * Integer.parseInt, so a missing or non-numeric entry throws NumberFormatException, which
		 * the nearest enclosing catch logs.
		 */
		private LinkedHashMap<String, String> sbSourceOfTruthMap = null;
		/**
		 * Labels written into ConfigParam.setParameter; MQ endpoints are reported under the
		 * worker-thread and poller labels instead of the plain dispatch policy label.
		 */
		private final String DISPATCH_POLICY = "Dispatch Policy";
		private final String WORKER_THREAD_DISPATCH_POLICY = "Worker Thread Dispatch Policy";
		private final String POLLER_THREAD_DISPATCH_POLICY = "Poller Dispatch Policy";
		/**
		 * Ref type ids of the two service kinds; the tree walk matches them exactly with equals,
		 * the dispatch checks match them with equalsIgnoreCase.
		 */
		private final String BUSINESS_SERVICE = "BusinessService";
		private final String PROXY_SERVICE = "ProxyService";
		/**
		 * Both lookups happen here, before any comparison, so a failure to obtain WLService or the
		 * property map surfaces as ApplicationException from construction rather than during a
		 * scan.
		 */
		public SBConfigurationServiceImpl() throws ApplicationException {
			wlService = (WLService)ServiceRepository.getService(ServiceType.WL_SERVICE);
			sbSourceOfTruthMap = RefconfigUtil.getPropertyMap("SERVICE_BUS_CONFIG");
		}

	 
		/**
		 * Returns a map from project local name to that project's differing resources, where each
		 * list item is a BusinessServiceDTO, a ProxyServiceDTO, or a one-entry map from folder
		 * name to a nested list of the same shape. Returns null when WLService reports no refs,
		 * but an empty or partially filled map when an exception is thrown midway, because the
		 * catch only logs.
		 */
		@Override
	 public Map<String, List<Object>> getServiceBusConfigurationDiff() {
	        Map<String,List<Object>> serviceBusProjects = new HashMap<String,List<Object>>();
	        try {
	            DifftoolLogManager.getDifftoolLogger().log(Level.INFO, this.getClass().getName() + ".getServiceBusConfigurationDiff(). Getting all Proxy and Business Refs. ");

	            // buildNodeMap maps the domain ref to this same object, so createBranch attaches
	            // each project node to it and its children become the list of projects.
	            final RefTreeNode rootNode = new RefTreeNode(Ref.getDomainRef());

	            Set<Ref> proxyBusinessRefs = wlService.getServiceBusRefs();

	             if (null == proxyBusinessRefs || proxyBusinessRefs.isEmpty()){
	                return null;
	            }		                                

	            // Sorting happens before the node map is built so nodes are created in a
	            // repeatable order by full name and type id.
	            List<Ref> sortRefsList = getSortedRefs(proxyBusinessRefs);

	            Map<Ref, RefTreeNode> nodeMap = buildNodeMap(sortRefsList, rootNode);

	            // After this step every node reached from rootNode has its parent set and appears
	            // once in its parent's children.
	            buildResourceTree(nodeMap);

	            Collection<RefTreeNode> collection = rootNode.getChildren();

	            // Each direct child of the root is a project; a project whose walk yields no
	            // differences is not put in the map, so a domain where everything matches gives an
	            // empty map.
	            for (RefTreeNode node: collection) {
	            	List<Object> projectResourcesList = addResourcesToProject(node);
	            	if(projectResourcesList.isEmpty() == false) {
	            		serviceBusProjects.put(node.getRef().getLocalName(), projectResourcesList);
	            	}
	            }
	            DifftoolLogManager.getDifftoolLogger().log(Level.INFO, this.getClass().getName() + ".getServiceBusConfigurationDiff(). Successfully got all Proxy and Business Refs. ");
	        } catch(Exception ex) {
	        	DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE, "SBConfigurationServiceImpl, error while getting OSB projects : error :" + ex.getMessage());
	        }
	        return serviceBusProjects;
	    }

		
		/**
		 * Turns one project's children into result items: differing services become DTOs and
		 * folders become one-entry maps of folder name to their nested items. Children whose type
		 * id is not Folder, BusinessService or ProxyService are skipped.
		 */
		private List<Object> addResourcesToProject( RefTreeNode node) {
			List<Object> busProject = new ArrayList<>();
			 for (RefTreeNode childNode : node.getChildren()
			   ) { 
			     Ref childNodeRef=childNode.getRef();
			     // A folder is added only when its recursive walk found at least one differing
			     // service, so empty or fully matching folders vanish from the output.
			     if( childNodeRef.getTypeId().equals("Folder")){
			    	List<Object>  busFolders = new ArrayList<>();
			    	Map<String, List<Object>> map = new HashMap<>();
			       	addResourcesToFolder(busFolders,childNode);
			       	if(null!= busFolders && !busFolders.isEmpty() )
			       	{
			       		map.put(childNode.getRef().getLocalName(), busFolders);
			       		busProject.add(map);
			       	}
			     }
			     else if( childNodeRef.getTypeId().equals(BUSINESS_SERVICE) ){
			    	 // getBusinessServiceDTO returns null both when nothing differs and when
			    	 // loading fails, and either way the service is left out.
			    	 BusinessServiceDTO businessServiceDTO =  getBusinessServiceDTO(childNodeRef);
			    	 if(businessServiceDTO!=null)
			    		 busProject.add(businessServiceDTO);
			     }
			     else if( childNodeRef.getTypeId().equals(PROXY_SERVICE)){
			    	ProxyServiceDTO proxyServiceDTO =  getProxyServiceDTO(childNodeRef); 
			    	 if(proxyServiceDTO!=null)
			    		 busProject.add(proxyServiceDTO);
			     }
			} 
			  
			return busProject;
		}


		/**
		 * Recursive counterpart of addResourcesToProject: appends the differing items under
		 * refTreeNode into busFolders, nesting one map per subfolder, so the output depth follows
		 * the folder depth.
		 */
		private void addResourcesToFolder(List<Object> busFolders, RefTreeNode refTreeNode) {
			for (RefTreeNode childNode : refTreeNode.getChildren()) { 
				Ref childNodeRef=childNode.getRef();
			     if( childNodeRef.getTypeId().equals("Folder")){
			    	 	List<Object> subFolders = new ArrayList<>();
				       	Map<String, List<Object>> map = new HashMap<>();
				       	addResourcesToFolder(subFolders,childNode);
				     	map.put(childNode.getRef().getLocalName(), subFolders);
				       	// The emptiness check decides whether the subfolder's map reaches
				       	// busFolders; a subfolder with no differing services adds nothing.
				       	if(null!= subFolders && !subFolders.isEmpty() )
				       	{
							map.put(childNode.getRef().getLocalName(), subFolders);
							busFolders.add(map);
				       	}
			     }
			     else if( childNodeRef.getTypeId().equals(BUSINESS_SERVICE) ){
			    	 BusinessServiceDTO businessServiceDTO =  getBusinessServiceDTO(childNodeRef);
			    	 if(businessServiceDTO!=null)
			    		 busFolders.add(businessServiceDTO);
			     }
			     else if( childNodeRef.getTypeId().equals(PROXY_SERVICE)){
			    	ProxyServiceDTO proxyServiceDTO =  getProxyServiceDTO(childNodeRef); 
			    	 if(proxyServiceDTO!=null)
			    		 busFolders.add(proxyServiceDTO);
			     }
			}
		}



		/**
		 * Copies the set into a list and orders it by full name using the default-locale Collator,
		 * breaking ties on type id. Example: two refs both named P/F/Svc with type ids
		 * BusinessService and ProxyService sort with the business service first, because the names
		 * tie and B collates before P.
		 */
		public static List<Ref> getSortedRefs(Set<Ref> refs) {
	        ArrayList<Ref> sortedRefs = new ArrayList<Ref>(refs);
	        Collections.sort(sortedRefs,new Comparator<Ref>() {
	            public int compare(Ref ref1, Ref ref2) {
	                // Collator.getInstance uses the JVM default locale, so the ordering of names
	                // with accents or mixed case can differ between locales.
	                Collator collator = Collator.getInstance();
	                int sort = collator.compare(ref1.getFullName(), ref2.getFullName());
	                if (sort == 0) {
	                    return collator.compare(ref1.getTypeId(),ref2.getTypeId());
	                }

	                return sort;
	            }
	        });

	        return sortedRefs;
	    }

		 
	    /**
	     * Returns a map holding rootNode for the domain ref, a node for each given ref and a node
	     * for each ancestor of those refs. If an exception stops the loop, it is logged and the
	     * map built so far is returned.
	     */
	    public Map<Ref, RefTreeNode> buildNodeMap(List<Ref> refs,RefTreeNode rootNode) {
	        Map<Ref, RefTreeNode> theMap = new HashMap<Ref, RefTreeNode>();

	        // Registering rootNode under the domain ref lets createBranch find a parent for
	        // project refs, whose parent is the domain ref.
	        theMap.put(Ref.getDomainRef(), rootNode);
	        try {
	        	for( Ref ref : refs) {
	        		RefTreeNode resNode = new RefTreeNode(ref);
	        		// A later put for the same ref replaces an earlier node; parent links are made
	        		// only afterwards in buildResourceTree, from the final contents of the map.
	        		theMap.put(ref, resNode);
	        		parseRef(theMap, ref);
	        	}
	        } catch(  Exception ex) {
	        
	        	DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE, "SBConfigurationServiceImpl, error while accessing buildNodeMap() : error :" + ex.getMessage() );

	        }
	        return theMap;
	    }

	    /**
	     * Adds a node for every missing ancestor of ref. Example: for P/F/Svc it adds a node for
	     * folder P/F, then for project P, and stops when the parent of P is the domain ref.
	     */
	    private void parseRef(Map<Ref, RefTreeNode> theMap, Ref ref) {
	        Ref parentRef = ref.getParentRef();
	        if (!parentRef.isDomainRef()) {
	            // An existing node is kept, so sibling services in one folder share that folder's
	            // single node.
	            if (null == theMap.get(parentRef)) {
	                RefTreeNode parentNode = new RefTreeNode(parentRef);
	                theMap.put(parentRef, parentNode);
	            }

	            // The walk continues upward even when the parent was already present, ending only
	            // at the domain ref.
	            parseRef(theMap, parentRef);
	        }
	    }

	    /**
	     * Visits every key, services and ancestors alike, and createBranch walks each key's whole
	     * chain up to the root, so the resulting links do not depend on the HashMap's key order.
	     */
	    private void buildResourceTree(Map<Ref, RefTreeNode> nodeMap) throws Exception {
	        for (Iterator iter = nodeMap.keySet().iterator(); iter.hasNext();) {
	            Ref ref = (Ref)iter.next();
	            createBranch(nodeMap, ref);
	        }
	    }

	    /**
	     * Links ref's node to its parent node, then repeats for the parent until the domain ref is
	     * reached. Example: for P/F/Svc it links Svc under P/F, P/F under P and P under rootNode.
	     */
	    private void createBranch(Map<Ref, RefTreeNode> theMap, Ref ref) {
	        if (ref.isDomainRef()) {
	            return;
	        }

	        Ref pRef = ref.getParentRef();

	        // theMap must contain both ref and its parent; parseRef added every ancestor and the
	        // domain ref maps to rootNode, so lookups along the chain find a node.
	        RefTreeNode node = theMap.get(ref);
	        RefTreeNode pNode = theMap.get(ref.getParentRef());
	        node.setParent(pNode);
	        // The same ancestors are revisited once for each descendant and once as keys of their
	        // own, so this check keeps each child in a parent's children only once.
	        if (!pNode.getChildren().contains(node)) {
	            pNode.getChildren().add(node);
	        }

	        createBranch(theMap, pRef);
	    }
	
	  /**
	   * Loads the business service definition through WLService and compares its endpoint
	   * configuration. Returns a DTO named by the ref's full name when there are differences, and
	   * null when there are none or when any exception is thrown, which is only logged.
	   */
	  private BusinessServiceDTO getBusinessServiceDTO(Ref businessServiceRef) {
		  BusinessServiceDTO businessServiceDTO =null;
		  try {
		  BusinessServiceEntryDocument businessServiceEntry = wlService.getBusinessDefinition(businessServiceRef);
		  com.oracle.xmlns.servicebus.business.config.BusinessServiceEntryDocument.BusinessServiceEntry businessServiceElement = businessServiceEntry.getBusinessServiceEntry();
		  EndPointConfiguration entry = businessServiceElement.getEndpointConfig();
		  // The ref's type id is passed along so the dispatch checks apply the business service
		  // rules.
		  List<ConfigParam> configParams = getConfigParamsForBS(businessServiceRef.getTypeId(), entry);
		  if(configParams != null && !configParams.isEmpty()) {
			  businessServiceDTO = new BusinessServiceDTO(); 
			  businessServiceDTO.setBusinessServiceName(businessServiceRef.getFullName());
			  businessServiceDTO.setConfigParams(configParams);
		  }
		  } catch(Exception e) {
			  DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE, "SBConfigurationServiceImpl, error while accessing getBusinessServiceDTO() : error :" + e.getMessage() );
		  }
		  return businessServiceDTO;
	}
	/**
	 * Proxy counterpart of getBusinessServiceDTO: returns a DTO named by the ref's full name when
	 * the endpoint differs from the recommended values, otherwise null, including after a logged
	 * exception.
	 */
	private ProxyServiceDTO getProxyServiceDTO(Ref proxyServiceRef) {
		 ProxyServiceDTO proxyServiceDTO = null;
		 try {
		  ProxyServiceEntryDocument proxyServiceEntry = wlService.getProxyDefinition(proxyServiceRef);
		  com.bea.wli.sb.services.ProxyServiceEntryDocument.ProxyServiceEntry proxyServiceElement = proxyServiceEntry.getProxyServiceEntry();
		  EndPointConfiguration entry = proxyServiceElement.getEndpointConfig();  
		  List<ConfigParam> configParams = getConfigParamsForPS(proxyServiceRef.getTypeId(), entry);
			  if(configParams != null && !configParams.isEmpty()) {
				  proxyServiceDTO = new ProxyServiceDTO(); 
				  proxyServiceDTO.setProxyServiceName(proxyServiceRef.getFullName());
				  proxyServiceDTO.setConfigParams(configParams);
			  }
		 } catch (Exception e) {
			 DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE, "SBConfigurationServiceImpl, error while accessing getProxyServiceDTO : error :" + e.getMessage());
		  }
		 return proxyServiceDTO;
		}

	
	/**
	 * Reads the transport-specific endpoint settings for one service and appends any differences
	 * from the recommended values to configParams. providerSpecific is used directly when it
	 * already has the expected type; otherwise the provider-specific XML of entry is parsed into
	 * that type. Each case catches NoClassDefFoundError as well as Exception, so a transport whose
	 * classes fail to load is logged and skipped without aborting the scan of the other services.
	 */
	private void checkDispatchPolicyDiff(String transportId,XmlObject providerSpecific, EndPointConfiguration entry, List<ConfigParam> configParams, String typeId ) {
		try {
			// transportId arrives lowercased; a value matching none of the cases adds nothing.
			// Every case obtains the typed configuration and passes its dispatch policy to the
			// String overload; only MQ also passes a worker thread dispatch policy, the rest pass
			// null.
			switch (transportId) { 
			case "dsp": 
				try {
					DspEndpointConfiguration configuration = null;
					if(providerSpecific instanceof DspEndpointConfiguration) 
						{
							configuration = (DspEndpointConfiguration) providerSpecific;
						}
					else 
						{ 
							// This parse reads the XML from entry again, so entry must be non-null
							// whenever providerSpecific is not already of the expected type; both
							// callers pass the entry that providerSpecific came from.
							configuration =  (DspEndpointConfiguration) XBeanUtils.parse(entry.getProviderSpecific(),DspEndpointConfiguration.type); 
						}
					checkDispatchPolicyDiff(transportId, configuration.getDispatchPolicy(), null ,configParams, typeId);
				} catch (Exception ex){
					 DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE, "SBConfigurationServiceImpl, error while accessing checkDispatchPolicyDiff(), in case dsp : error :" + ex.getMessage());
				} catch (NoClassDefFoundError ex) {
					DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE, "SBConfigurationServiceImpl, error while accessing checkDispatchPolicyDiff(), in case dsp : error :" + ex.getMessage());
				}
				break; 
			case"jejb": 
  				try {
					JEJBEndPointConfiguration jejbEndPointConfiguration = null;
					if(providerSpecific instanceof JEJBEndPointConfiguration) {
						jejbEndPointConfiguration = (JEJBEndPointConfiguration) providerSpecific;
					}
					else 
					{
						jejbEndPointConfiguration = (JEJBEndPointConfiguration) XBeanUtils.parse(entry.getProviderSpecific(),JEJBEndPointConfiguration.type); 
					} 
					checkDispatchPolicyDiff(transportId, jejbEndPointConfiguration.getDispatchPolicy(), null,configParams, typeId);
  				} catch (Exception ex){ 
  					DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE, "SBConfigurationServiceImpl, error while accessing checkDispatchPolicyDiff(), in case Jejb : error :" + ex.getMessage());
  				} catch (NoClassDefFoundError ex) {
  					DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE, "SBConfigurationServiceImpl, error while accessing checkDispatchPolicyDiff(), in case jejb : error :" + ex.getMessage());
  				}
				break;
			case "sb":
				try {
					SBEndPointConfiguration sbEndPointConfiguration = null;
					if(providerSpecific instanceof SBEndPointConfiguration) {
						sbEndPointConfiguration = (SBEndPointConfiguration) providerSpecific;
					}
					else {
						sbEndPointConfiguration = (SBEndPointConfiguration) XBeanUtils.parse(entry.getProviderSpecific(),SBEndPointConfiguration.type);
					}
					checkDispatchPolicyDiff(transportId, sbEndPointConfiguration.getDispatchPolicy(),null,configParams, typeId);
				} catch (Exception ex){
					DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE, "SBConfigurationServiceImpl, error while accessing checkDispatchPolicyDiff(), in case SB : error :" + ex.getMessage());
				} catch (NoClassDefFoundError ex) {
					DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE, "SBConfigurationServiceImpl, error while accessing checkDispatchPolicyDiff(), in case SB : error :" + ex.getMessage());
				}
				break;
			case "soa-direct":
				try {
					SOAEndPointConfiguration soaEndPointConfiguration = null;
					if(providerSpecific instanceof SOAEndPointConfiguration) {
						soaEndPointConfiguration =(SOAEndPointConfiguration) providerSpecific;
					}else {
						soaEndPointConfiguration = (SOAEndPointConfiguration) XBeanUtils.parse(entry.getProviderSpecific(),SOAEndPointConfiguration.type);
					}
					checkDispatchPolicyDiff(transportId, soaEndPointConfiguration.getDispatchPolicy(),null, configParams, typeId);
				} catch (Exception ex) {
					DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE, "SBConfigurationServiceImpl, error while accessing checkDispatchPolicyDiff(), in case soa-direct : error :" + ex.getMessage());
				} catch (NoClassDefFoundError ex) {
					DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE, "SBConfigurationServiceImpl, error while accessing checkDispatchPolicyDiff(), in case soa-direct : error :" + ex.getMessage());
				}
				break;
			case"tuxedo":
				try {
					TuxedoEndPointConfiguration tuxedoEndPointConfiguration = null;
					if(providerSpecific instanceof TuxedoEndPointConfiguration) {
						tuxedoEndPointConfiguration = (TuxedoEndPointConfiguration) providerSpecific;
					}else {
						tuxedoEndPointConfiguration = (TuxedoEndPointConfiguration)  XBeanUtils.parse(entry.getProviderSpecific(), TuxedoEndPointConfiguration.type) ;
					}
					checkDispatchPolicyDiff(transportId, tuxedoEndPointConfiguration.getDispatchPolicy(),null,  configParams,typeId );
				} catch (Exception ex) {
					DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE, "SBConfigurationServiceImpl, error while accessing checkDispatchPolicyDiff(), in case tuxedo : error :" + ex.getMessage());
				} catch (NoClassDefFoundError ex) {
					DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE, "SBConfigurationServiceImpl, error while accessing checkDispatchPolicyDiff(), in case tuxedo : error :" + ex.getMessage());
				}
				break;
			case"mq": 
				try {
					MQEndPointConfiguration mqEndPointConfiguration = null;
					if(providerSpecific instanceof MQEndPointConfiguration) {
						mqEndPointConfiguration = (MQEndPointConfiguration) providerSpecific;
					}else {
						mqEndPointConfiguration = ( MQEndPointConfiguration) XBeanUtils.parse(entry.getProviderSpecific(),MQEndPointConfiguration.type );
					}
					// MQ is the only case that passes two policies, leading to separate Worker
					// Thread and Poller Dispatch Policy entries.
					checkDispatchPolicyDiff(transportId, mqEndPointConfiguration.getDispatchPolicy(), mqEndPointConfiguration.getWorkerThreadDispatchPolicy(), configParams,typeId);
				} catch(Exception ex) {
					DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE, "SBConfigurationServiceImpl, error while accessing checkDispatchPolicyDiff(), in case MQ : error :" + ex.getMessage());
				} catch (NoClassDefFoundError ex) {
					DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE, "SBConfigurationServiceImpl, error while accessing checkDispatchPolicyDiff(), in case MQ : error :" + ex.getMessage());
				}
				break; 
			case "http":
				try {
					HttpEndPointConfiguration httpEndPointConfiguration = null;
					if(providerSpecific instanceof HttpEndPointConfiguration) {
						httpEndPointConfiguration = (HttpEndPointConfiguration) providerSpecific;
					}else {
						httpEndPointConfiguration = (HttpEndPointConfiguration) XBeanUtils.parse(entry.getProviderSpecific(),HttpEndPointConfiguration.type);
					}
					// Only HTTP business services compare timeouts. Example: a connection timeout
					// of 0 with a recommended value of 30 adds an entry with current value 0 and
					// recommended value 30. If either recommended value fails to parse, the
					// exception skips the remaining checks for this service, including the
					// dispatch policy.
					if(typeId.equalsIgnoreCase(BUSINESS_SERVICE)) {
						int connectionTimeOut = httpEndPointConfiguration.getOutboundProperties().getConnectionTimeout();
						int readTimeOut = httpEndPointConfiguration.getOutboundProperties().getTimeout(); 
						if(connectionTimeOut!=Integer.parseInt(sbSourceOfTruthMap.get("HTTP Connection Time out"))) { 
							ConfigParam configParam = new ConfigParam();
							configParam.setParameter("HTTP Connection Time out");
							configParam.setCurrentValue(connectionTimeOut+"");
							configParam.setRecommendedValue(sbSourceOfTruthMap.get("HTTP Connection Time out"));
							configParams.add(configParam);
						}
						if(readTimeOut!=Integer.parseInt(sbSourceOfTruthMap.get("HTTP Read Time out"))) {
							ConfigParam configParam = new ConfigParam();
							configParam.setParameter("HTTP Read Time out");
							configParam.setCurrentValue(readTimeOut+"");
							configParam.setRecommendedValue(sbSourceOfTruthMap.get("HTTP Read Time out"));
							configParams.add(configParam);
						}
					}
					// The dispatch policy check runs after the timeout checks, for proxy and
					// business services alike, so timeout entries come first in the list.
					checkDispatchPolicyDiff(transportId, httpEndPointConfiguration.getDispatchPolicy(),null,configParams, typeId);

				} catch (Exception ex) {
					DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE, "SBConfigurationServiceImpl, error while accessing checkDispatchPolicyDiff(), in case HTTP : error :" + ex.getMessage());
				} catch (NoClassDefFoundError ex) {
					DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE, "SBConfigurationServiceImpl, error while accessing checkDispatchPolicyDiff(), in case HTTP : error :" + ex.getMessage());
				}
				break;
			case "jms":
				try {
					JmsEndPointConfiguration jmsEndPointConfiguration = null;
					if(providerSpecific instanceof JmsEndPointConfiguration) {
						jmsEndPointConfiguration = (JmsEndPointConfiguration) providerSpecific;
					}else {
						jmsEndPointConfiguration = (JmsEndPointConfiguration)    XBeanUtils.parse( entry.getProviderSpecific(), JmsEndPointConfiguration.type );
					}
					checkDispatchPolicyDiff(transportId, jmsEndPointConfiguration.getDispatchPolicy(), null,configParams, typeId);	
				 
				} catch (Exception ex)  {
					DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE, "SBConfigurationServiceImpl, error while accessing checkDispatchPolicyDiff(), in case JMS : error :" + ex.getMessage());
				} catch (NoClassDefFoundError ex) {
					DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE, "SBConfigurationServiceImpl, error while accessing checkDispatchPolicyDiff(), in case JMS : error :" + ex.getMessage());
				}
				break;	
			case "jca":
				try {
					JCAEndPointConfiguration jcaEndPointConfiguration = null;
					if( providerSpecific instanceof JCAEndPointConfiguration) {
						jcaEndPointConfiguration = (JCAEndPointConfiguration) providerSpecific;
					}else {
						jcaEndPointConfiguration = (JCAEndPointConfiguration)    XBeanUtils.parse( entry.getProviderSpecific(),JCAEndPointConfiguration.type );
					}
					checkDispatchPolicyDiff(transportId, jcaEndPointConfiguration.getDispatchPolicy(), null,configParams, typeId);	
				} catch (Exception ex) {
					DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE, "SBConfigurationServiceImpl, error while accessing checkDispatchPolicyDiff(), in case JCA : error :" + ex.getMessage());
				} catch (NoClassDefFoundError ex) {
					DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE, "SBConfigurationServiceImpl, error while accessing checkDispatchPolicyDiff(), in case JCA : error :" + ex.getMessage());
				}
				break;
			
			}	
			
		} catch (Exception ex) {
			// Each case catches its own failures, so this handler only sees errors raised outside
			// a case body.
			DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE, "SBConfigurationServiceImpl : error while checking Dispatch policy diff : error :" + ex.getMessage());
		}
	}

	/**
	 * Proxy services have no retry settings to compare, so only the transport checks run. Returns
	 * null instead of an empty list, and getProxyServiceDTO treats null and empty alike.
	 */
	private List<ConfigParam> getConfigParamsForPS(String typeId, EndPointConfiguration entry) {
		List<ConfigParam> configParams = new ArrayList<ConfigParam>();
		// Lowercasing lets any casing of the provider id match the lowercase case labels; a null
		// provider id throws here and is caught in getProxyServiceDTO.
		String transportId = entry.getProviderId().toLowerCase(); 
		XmlObject providerSpecific = entry.getProviderSpecific();
		checkDispatchPolicyDiff(transportId,providerSpecific,  entry,configParams, typeId);
		if (configParams.isEmpty()) return null;
		return configParams;
	}
	/**
	 * Builds the business service diff in a fixed order: Retry Count, then Retry Interval, then
	 * the transport checks. Returns null when nothing differs.
	 */
	private List<ConfigParam> getConfigParamsForBS(String typeId, EndPointConfiguration entry) {
		List<ConfigParam> configParams = new ArrayList<ConfigParam>();
		String transportId = entry.getProviderId().toLowerCase(); 
		XmlObject providerSpecific = entry.getProviderSpecific();
		
		com.bea.wli.sb.transports.EndPointConfiguration.OutboundProperties outboundProperties = entry.getOutboundProperties();
		// Without outbound properties the retry checks are skipped and only transport checks run.
		if(outboundProperties != null) {
			Short retryCount = outboundProperties.getRetryCount();
			Integer retryInterval = outboundProperties.getRetryInterval();
			// retryCount is unboxed and compared as an int. Example: a retry count of 0 with a
			// recommended value of 3 adds an entry with current value 0 and recommended value 3. A
			// missing or non-numeric recommended value throws out of this method and
			// getBusinessServiceDTO then returns null.
			if(retryCount!=null && retryCount!=Integer.parseInt(sbSourceOfTruthMap.get("Retry Count"))) { 
				ConfigParam configParam = new ConfigParam();
				configParam.setParameter("Retry Count"); 
				configParam.setCurrentValue(retryCount+"");
				configParam.setRecommendedValue(sbSourceOfTruthMap.get("Retry Count"));
				configParams.add(configParam);
			}  
			// A null retry interval is skipped instead of being reported.
			if(retryInterval!=null && retryInterval!=Integer.parseInt(sbSourceOfTruthMap.get("Retry Interval"))) {
				ConfigParam configParam = new ConfigParam();
				configParam.setParameter("Retry Interval");
				configParam.setCurrentValue(retryInterval+"");
				configParam.setRecommendedValue(sbSourceOfTruthMap.get("Retry Interval"));
				configParams.add(configParam);
			}
		}
		checkDispatchPolicyDiff(transportId, providerSpecific, entry,configParams, typeId);
		if (configParams.isEmpty()) return null;
		return configParams;
	}
    		
	/**
	 * Compares dispatch policies by exact string match. Business services use a single recommended
	 * value for every transport; proxy services choose theirs by transport. A type id matching
	 * neither kind adds nothing.
	 */
	private void checkDispatchPolicyDiff(String transportId, String userDefinedDispatchPolicyWM ,String userDefinedWorkerThreadDP, List<ConfigParam> configParams, String typeId) {
		
		try {
			if(typeId.equalsIgnoreCase(BUSINESS_SERVICE)){
				
				// A missing policy is reported as the literal default, so the comparison and the
				// reported current value are always non-null.
				if(userDefinedDispatchPolicyWM==null)
					userDefinedDispatchPolicyWM = "default";
					// The if above governs only the assignment, so this lookup runs for every
					// business service. If the key is missing, resilientBSWM is null, no equals
					// call matches it, and an entry with a null recommended value is added.
					String resilientBSWM = sbSourceOfTruthMap.get("businessDispatchPolicy");
					
					// For MQ the worker policy and the main policy are checked separately against
					// the same recommended value, so one endpoint can yield two entries.
					if(transportId.equalsIgnoreCase("mq")) {
						
						if(userDefinedWorkerThreadDP==null)
							userDefinedWorkerThreadDP ="default";
						if(!userDefinedWorkerThreadDP.equals(resilientBSWM)) {
							ConfigParam configParam = new ConfigParam();
							configParam.setParameter(WORKER_THREAD_DISPATCH_POLICY);
							configParam.setCurrentValue(userDefinedWorkerThreadDP);
							configParam.setRecommendedValue(resilientBSWM);
							configParams.add(configParam);
						}
						// For MQ the main dispatch policy is reported under the poller label, not
						// the plain Dispatch Policy label.
						if(!userDefinedDispatchPolicyWM.equals(resilientBSWM)) {
							ConfigParam configParam = new ConfigParam();
							configParam.setParameter(POLLER_THREAD_DISPATCH_POLICY);
							configParam.setCurrentValue(userDefinedDispatchPolicyWM);
							configParam.setRecommendedValue(resilientBSWM);
							configParams.add(configParam);
						}
						
					}
					else 
						if(!userDefinedDispatchPolicyWM.equals(resilientBSWM)) {
						ConfigParam configParam = new ConfigParam();
						configParam.setParameter(DISPATCH_POLICY);
						configParam.setCurrentValue(userDefinedDispatchPolicyWM);
						configParam.setRecommendedValue(resilientBSWM);
						configParams.add(configParam);
					}
				}
			else if(typeId.equalsIgnoreCase(PROXY_SERVICE)) {
				
				// As for business services, a missing proxy policy is compared and reported as
				// default.
				if(userDefinedDispatchPolicyWM==null)
					userDefinedDispatchPolicyWM = "default"; 
				// MQ and JMS proxies share the proxyDispatchPolicyMQJMS value; every other
				// transport uses proxyDispatchPolicyNONMQJMS.
				switch(transportId) {
				case "mq":
					String resilientPSMQWM = sbSourceOfTruthMap.get("proxyDispatchPolicyMQJMS");
					if(userDefinedWorkerThreadDP==null)
						userDefinedWorkerThreadDP ="default";
					
					if(!userDefinedWorkerThreadDP.equals(resilientPSMQWM)) {
						ConfigParam configParam = new ConfigParam();
						configParam.setParameter(WORKER_THREAD_DISPATCH_POLICY);
						configParam.setCurrentValue(userDefinedWorkerThreadDP);
						configParam.setRecommendedValue(resilientPSMQWM);
						configParams.add(configParam);
					}
					if(!userDefinedDispatchPolicyWM.equals(resilientPSMQWM)) {
						ConfigParam configParam = new ConfigParam();
						configParam.setParameter(POLLER_THREAD_DISPATCH_POLICY);
						configParam.setCurrentValue(userDefinedDispatchPolicyWM);
						configParam.setRecommendedValue(resilientPSMQWM);
						configParams.add(configParam);
					}
					
					break;
				case "jms":
					// JMS shares MQ's recommended value but has no worker policy, so at most one
					// Dispatch Policy entry is added.
					String resilientPSJMSWM = sbSourceOfTruthMap.get("proxyDispatchPolicyMQJMS");
					
					if(!userDefinedDispatchPolicyWM.equals(resilientPSJMSWM)) {
						ConfigParam configParam = new ConfigParam();
						configParam.setParameter(DISPATCH_POLICY);
						configParam.setCurrentValue(userDefinedDispatchPolicyWM);
						configParam.setRecommendedValue(resilientPSJMSWM);
						configParams.add(configParam);
					}
					break;
				default:
					// Covers every proxy transport other than MQ and JMS, including ones with no
					// case in the XmlObject overload, although those never reach this method.
					String resilientPSNonMQJMSWM = sbSourceOfTruthMap.get("proxyDispatchPolicyNONMQJMS");
					
					if(!userDefinedDispatchPolicyWM.equals(resilientPSNonMQJMSWM)) {
						ConfigParam configParam = new ConfigParam();
						configParam.setParameter(DISPATCH_POLICY);
						configParam.setCurrentValue(userDefinedDispatchPolicyWM);
						configParam.setRecommendedValue(resilientPSNonMQJMSWM);
						configParams.add(configParam);
					}
					break;
				}
			}

			
			
		}catch(Exception e) {
			// Reached, for example, when typeId is null; entries added before the failure stay in
			// configParams.
			DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE, "SBConfigurationServiceImpl.checkDispatchPolicyDiff : error while checking Dispatch policy diff : error :"+ e.getMessage());
		}
	}

 
}
