/*
 * Builds a Reference for a service-factory connection from its endpoint provider. ADFBC
 * connections are matched against the service repository's port types, and the topology manager
 * resolves the producing application, its product family and its cluster. A cross-family match
 * becomes a NO_TOKEN_FOUND reference with an explanatory comment. A same-family match gets a
 * service-factory URL token and may have the connection's JNDI URL rewritten. SOAP connections
 * bind to their web service connection name, and anything unmatched gets NO_TOKEN_FOUND.
 */
package oracle.configplan;

import javax.xml.namespace.QName;

import oracle.adf.share.deploy.connection.AdfConnectionsChildType;
import oracle.adf.share.deploy.connection.svc.SVCConnectionType;
import oracle.antcore.AntContext;
import oracle.soainfo.ServiceRepository;

public class ServiceFactoryFinder extends Finder {

    public Reference find(AdfConnectionsChildType childType, AntContext ac, TopologyManager topologyManager,
            ServiceRepository serviceRepository, String consumerApp, String jws) {
        SVCConnectionType svcConnection = (SVCConnectionType)childType;
        if  (
                svcConnection.getServiceEndpointProvider().equals("ADFBC")){
            for (QName name : serviceRepository.getPortTypeKeySet()) {
                // A port type matches when its {namespace}localPart form equals the connection
                // name, ignoring case.
                if (("{" + name.getNamespaceURI() + "}" +
                        name.getLocalPart()).equalsIgnoreCase(childType.getName())) {
                    try {
                        String appName =
                            topologyManager.getAppNameFromEarProfile(getContextId(serviceRepository, name));
                      String consumerProductFamily =
                          topologyManager.getProductFamily(topologyManager.getEarProfileFromAppName(consumerApp));
                      String producerProductFamily =
                          topologyManager.getProductFamily(topologyManager.getEarProfileFromAppName(appName));
                      // Producer and consumer must be in the same product family; otherwise the
                      // reference is flagged as a mismatch, and that comment becomes its report
                      // action.
                      if(!consumerProductFamily.equals(producerProductFamily)){
                          return new Reference(childType.getName(), getReferenceID(ac), "NO_TOKEN_FOUND", "Can be removed or should be converted to SOAP. Cross domain reference  " + appName + " in product family " + producerProductFamily, true);
                      }
                        Reference reference =
                            new Reference(childType.getName(), getReferenceID(ac), "%TOKEN_SERVICEFACTORY_" + appName + "_URL%");
                      // Unless isD8B3 reports true for this context, the connection's JNDI
                      // provider URL is changed in place and the same cluster URL is stored on the
                      // reference.
                      if(!isD8B3(ac)){
                      String clusterName =
                          topologyManager.getClusterNameFromEarProfile(topologyManager.getEarProfileFromAppName(appName));
                      svcConnection.setJndiProviderURL("cluster:t3://" + clusterName);
                          reference.setServiceFactoryClusterUrl("cluster:t3://" + clusterName);
                    }
                    return reference;
                    } catch (Exception e) {
                        ac.warn("Exception in finding reference in service factory: " + e + " for reference: " +
                                childType.getName());
                    }
                }
            }
        } else if (svcConnection.getServiceEndpointProvider().equals("SOAP")) {
            // The boolean marks the reference as SOAP-based, so its comment is used as the action
            // when it is reported unused.
            return new Reference(childType.getName(), getReferenceID(ac), svcConnection.getWebServiceConnectionName(), true);
        }
        // Reached for other providers, or for ADFBC when no port type matched or every match
        // failed.
        return new Reference(childType.getName(), getReferenceID(ac), "NO_TOKEN_FOUND");
    }

    public String getReferenceID(AntContext ac) {
        return "SERVICEFACTORY";
    }
}
