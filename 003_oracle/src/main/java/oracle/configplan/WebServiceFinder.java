/*
 * Resolves a web-service connection used by a consumer application into a Reference whose binding
 * is a URL template of %TOKEN_...% placeholders for protocol, host and port. The connection name
 * is checked first: the ODI bulk-load and ESS connections get fixed templates keyed by product
 * family. Any other connection is treated as a WebServiceConnectionType, and its services are
 * tried in turn. A SOA-cluster connection takes its family from soaAppFamilyMap, a composite takes
 * its SOA cluster from the TopologyManager, and any other service takes its producer application
 * name from the EAR profile; the WSDL path and query are then appended. The first service that
 * resolves wins, failures are only warned, and an unresolved connection gets the binding
 * "NO_TOKEN_FOUND".
 */
package oracle.configplan;

import java.net.URL;
import java.util.HashMap;

import oracle.adf.share.deploy.connection.AdfConnectionsChildType;
import oracle.adf.share.deploy.connection.webservice.WebServiceConnectionType;
import oracle.adf.share.deploy.connection.webservice.WebServiceType;
import oracle.antcore.AntContext;
import oracle.soainfo.NoInterfaceException;
import oracle.soainfo.ServiceRepository;

public class WebServiceFinder extends Finder {

	/**
	 * Maps the part of a connection name before the first "_" to the family code used in WLSSOA
	 * tokens; its keys are also the only prefixes isProducerInSOACluster accepts as SOA
	 * applications.
	 */
	HashMap<String, String> soaAppFamilyMap = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;
		{
			put("CrmSoaApp", "CRM");
			put("IncentiveCompensationSoaApp", "OIC");
			put("ProjectsFinancialsSoaApp", "PRJ");
			put("ProcurementSoaApp", "PRC");
			put("HcmSoaApp", "HCM");
			put("ScmSoaApp", "SCM");
			put("FinancialsSoaApp", "FIN");
			put("SetupSoaApp", "FS");
		}
	};

	/**
	 * Alternation of whole-name matches for the service part of a SOA connection name; pieces
	 * split mid-word across lines join into complete names such as "^TaskReportService$".
	 */
	private String soaServiceSuffixes = "^IdentityService$|^IdentityConfigService$|^TaskService$|^TaskMetadataService" + 
			"$|^TaskQueryService$|^UserMetadataService$|^RuntimeConfigService$|^TaskEvidenceService$|^TaskReportS" +
			"ervice$|^AGMetadataService$|^AGQueryService$";

	@Override
	public Reference find(
			AdfConnectionsChildType childType,
			AntContext ac,
			TopologyManager topologyManager,
			ServiceRepository serviceRepository,
			String consumerApp, String jws) {
		// The anchored patterns make these exact name comparisons; both names are handled before
		// the cast to WebServiceConnectionType below.
		if (childType.getName().matches("^BulkLoadOdiInvoke$")) {
			return getOdiReference(ac, jws, topologyManager, consumerApp);
		} else if (childType.getName().matches("^ESSWebService$")) {
			return getEssWebServiceReference(childType, ac, jws,
					topologyManager, consumerApp);
		}
		// Read once, so every service of the connection gets the same WSDL path and query.
		URL wsdlUrl = ((WebServiceConnectionType) childType).getWsdlUrl();
		// The loop returns on the first service that yields a binding; a caught exception only
		// moves on to the next service.
		for (WebServiceType webServiceType : ((WebServiceConnectionType) childType)
				.getServices()) {
			try {
				String binding;
				if (isProducerInSOACluster(childType, serviceRepository,
						webServiceType, ac)) {
					// Example: "HcmSoaApp_TaskService" gives prefix "HcmSoaApp", family "HCM" and
					// "%TOKEN_WLSSOA_HCM_PROTOCOL%://%TOKEN_WLSSOA_HCM_HOST%:%TOKEN_WLSSOA_HCM_PORT%";
					// the check above requires the prefix to be a map key, so the lookup finds a
					// family.
					String soaAppName = childType.getName().split("_")[0];
					String productFamily = soaAppFamilyMap
							.get(soaAppName);
					binding = "%TOKEN_WLSSOA_" + productFamily
							+ "_PROTOCOL%" + "://" + "%TOKEN_WLSSOA_"
							+ productFamily + "_HOST%" + ":"
							+ "%TOKEN_WLSSOA_" + productFamily + "_PORT%";
				} else if (serviceRepository.isServiceComposite(webServiceType
						.getServiceName())) {

					// For a composite, the service's context id from the repository is mapped to a
					// SOA cluster name, which fills the same WLSSOA token shape.
					String productFamily = topologyManager
							.getSoaClusterForApp(getContextId(
									serviceRepository,
									webServiceType.getServiceName()));
					binding = "%TOKEN_WLSSOA_" + productFamily
							+ "_PROTOCOL%" + "://" + "%TOKEN_WLSSOA_"
							+ productFamily + "_HOST%" + ":"
							+ "%TOKEN_WLSSOA_" + productFamily + "_PORT%";
				} else {
					// Any other service is bound to the WLS tokens of the application that the EAR
					// profile maps its context id to; a failed lookup lands in the
					// EarProfileNotFoundException handler.
					String appName = topologyManager
							.getAppNameFromEarProfile(getContextId(
									serviceRepository,
									webServiceType.getServiceName()));
					binding = "%TOKEN_WLS_" + appName
							+ "_PROTOCOL%://%TOKEN_WLS_" + appName
							+ "_HOST%:%TOKEN_WLS_" + appName + "_PORT%";
				}

				// Example: a WSDL URL with path "/app/Svc" and query "WSDL" turns the binding into
				// "...PORT%/app/Svc?WSDL"; the query is only added inside this path check.
				if (wsdlUrl.getPath() != null) {
					binding += wsdlUrl.getPath();

					if (wsdlUrl.getQuery() != null) {
						binding += "?" + wsdlUrl.getQuery();
					}
				}
				return new Reference(childType.getName(),
						getReferenceID(ac), binding);
			} catch (NoInterfaceException e) {
				// Names the service by its qualified name in "{namespace}localPart" form.
				ac.warn("Producer not found for porttype: "
						+ "{"
						+ webServiceType.getServiceName()
								.getNamespaceURI()
						+ "}"
						+ webServiceType.getServiceName().getLocalPart());
			} catch (EarProfileNotFoundException e) {
				ac.warn("TopologyManager could not find ");
			} catch (Exception e) {
				ac.warn("Exception in finding web service for: "
						+ childType.getName() + " : " + e);
			}
		}
		// Reached when the connection has no services or every one failed; "NO_TOKEN_FOUND" marks
		// the reference as unresolved.
		return new Reference(childType.getName(), getReferenceID(ac),
				"NO_TOKEN_FOUND");
	}

	/**
	 * True only when the name contains "_", its second "_"-separated segment matches
	 * soaServiceSuffixes and its first segment is a key of soaAppFamilyMap; further segments are
	 * ignored. Example: "CrmSoaApp_TaskQueryService" is true, while "CrmSoaApp_OrderService" is
	 * false.
	 */
	private boolean isProducerInSOACluster(
			AdfConnectionsChildType childType,
			ServiceRepository serviceRepository,
			WebServiceType webServiceType, AntContext ac)
			throws NoInterfaceException {
		if (childType.getName().contains("_")) {
			// connection name contains "_", which indicates it may have
			// been created as a SOA connection
			String soaAppName = childType.getName().split("_")[0];
			String soaServiceName = childType.getName().split("_")[1]; // for example TaskService
			if (soaServiceName.matches(this.soaServiceSuffixes) && soaAppFamilyMap
					.containsKey(soaAppName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Looks up the consumer application's family through its EAR profile; only "FIN", in any case,
	 * gets a binding,
	 * "%TOKEN_WLSCLUSTER_FIN_ESSCluster_PROTOCOL%://...PORT%/ess/esswebservice?WSDL". Other
	 * families and failed lookups fall through to "NO_TOKEN_FOUND".
	 */
	private Reference getEssWebServiceReference(
			AdfConnectionsChildType childType, AntContext ac,
			String jws, TopologyManager topologyManager,
			String consumerApp) {
		String binding;
		String productFamily = null;
		try {
			productFamily = topologyManager.getProductFamily(topologyManager
					.getEarProfileFromAppName(consumerApp));
			if (productFamily.equalsIgnoreCase("FIN")) {
				binding = "%TOKEN_WLSCLUSTER_"
						+ productFamily.toUpperCase()
						+ "_ESSCluster_PROTOCOL%://"
						+ "%TOKEN_WLSCLUSTER_"
						+ productFamily.toUpperCase()
						+ "_ESSCluster_HOST%:"
						+ "%TOKEN_WLSCLUSTER_"
						+ productFamily.toUpperCase()
						+ "_ESSCluster_PORT%/ess/esswebservice?WSDL";
				return new Reference(childType.getName(),
						getReferenceID(ac), binding);
			}
		} catch (FamilyNotFoundException e) {
			e.printStackTrace();
			ac.warn("Family not found for: " + jws
					+ " connection: " + childType.getName());
		} catch (EarProfileNotFoundException e) {
			e.printStackTrace();
			ac.warn("EarProfile not found for: " + jws
					+ " connection: " + childType.getName());
		}
		return new Reference(childType.getName(), getReferenceID(ac),
				"NO_TOKEN_FOUND");

	}

	/**
	 * Always names the reference "BulkLoadOdiInvoke". When isD8B3 is true, a single family-free
	 * ODI token set is used; otherwise the consumer's family must be OIC, CRM, HCM or SCM in any
	 * case, and any other outcome gives "NO_TOKEN_FOUND".
	 */
	private Reference getOdiReference(AntContext ac, String jws,
			TopologyManager topologyManager, String consumerApp) {
		String binding;
		if (isD8B3(ac)) {
			binding = "%TOKEN_ODI_PROTOCOL%://"
					+ "%TOKEN_ODI_HOST%:"
					+ "%TOKEN_ODI_PORT%/oraclediagent/OdiInvoke?wsdl";
			return new Reference("BulkLoadOdiInvoke", getReferenceID(ac),
					binding);
		} else {
			String productFamily = "unknown";

			try {
				productFamily = topologyManager.getProductFamily(topologyManager
						.getEarProfileFromAppName(consumerApp));
				if (productFamily.toLowerCase().matches(
						"^oic$|^crm$|^hcm$|^scm$")) {
					// Example: family "Hcm" gives
					// "%TOKEN_ODI_HCM_PROTOCOL%://%TOKEN_ODI_HCM_HOST%:%TOKEN_ODI_HCM_PORT%/oraclediagent/OdiInvoke?wsdl";
					// the split ":" + "//" still forms "://".
					binding = "%TOKEN_ODI_" + productFamily.toUpperCase()
							+ "_PROTOCOL%:" + "//%TOKEN_ODI_"
							+ productFamily.toUpperCase() + "_HOST%:"
							+ "%TOKEN_ODI_" + productFamily.toUpperCase()
							+ "_PORT%/oraclediagent/OdiInvoke?wsdl";
					return new Reference("BulkLoadOdiInvoke",
							getReferenceID(ac), binding);
				}
			} catch (FamilyNotFoundException e) {
				e.printStackTrace();
				ac.warn("Family not found for: " + jws
						+ " connection: BulkLoadOdiInvoke");
			} catch (EarProfileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return new Reference("BulkLoadOdiInvoke", getReferenceID(ac),
				"NO_TOKEN_FOUND");
	}

	/**
	 * Overload for a producer application that is already known: it skips every repository and
	 * topology lookup and builds the WLS token binding for producerApp, then appends the WSDL path
	 * and query as find does.
	 */
	public Reference find(AdfConnectionsChildType childType,
			AntContext ac, TopologyManager topologyManager,
			String consumerApp, String jws, String producerApp) {
		URL wsdlUrl = ((WebServiceConnectionType) childType).getWsdlUrl();
		String binding = "%TOKEN_WLS_" + producerApp
				+ "_PROTOCOL%://%TOKEN_WLS_" + producerApp
				+ "_HOST%:%TOKEN_WLS_" + producerApp + "_PORT%";

		if (wsdlUrl.getPath() != null) {
			binding += wsdlUrl.getPath();

			if (wsdlUrl.getQuery() != null) {
				binding += "?" + wsdlUrl.getQuery();
			}
		}
		return new Reference(childType.getName(),
				getReferenceID(ac), binding);

	}

	/**
	 * Constant id carried by every Reference this finder creates.
	 */
	@Override
	public String getReferenceID(AntContext ac) {
		return "WEBSERVICE";
	}
}
