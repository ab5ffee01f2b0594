/*
 * Gives every connection it handles the fixed reference ID WSRP and the binding NO_TOKEN_FOUND,
 * from which addReference registers no token.
 */
package oracle.configplan;

import oracle.adf.share.deploy.connection.AdfConnectionsChildType;
import oracle.antcore.AntContext;
import oracle.soainfo.ServiceRepository;

public class WSRPFinder extends Finder {

    @Override
    public Reference find(AdfConnectionsChildType childType, AntContext ac, TopologyManager topologyManager,
                          ServiceRepository serviceRepository, String consumerApp, String jws) {
        return new Reference(childType.getName(), getReferenceID(ac), "NO_TOKEN_FOUND");
    }

    @Override
    public String getReferenceID(AntContext ac) {
        return "WSRP";
    }
}
