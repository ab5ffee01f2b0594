/*
 * Builds the content-server reference for a connection. The binding and the reference ID use the
 * same isD8B3 or isD8B4A_RC5 test on ac, so they always agree.
 */
package oracle.configplan;

import oracle.adf.share.deploy.connection.AdfConnectionsChildType;
import oracle.antcore.AntContext;
import oracle.soainfo.ServiceRepository;

public class UCMFinder extends Finder {

    @Override
    public Reference find(AdfConnectionsChildType childType, AntContext ac, TopologyManager topologyManager,
                          ServiceRepository serviceRepository, String consumerApp, String jws) {
        // These two token names give URL and PORT as their fourth part, which
        // TokenManager.getComment handles under STELLENT.
        if (isD8B3(ac) || isD8B4A_RC5(ac)) {
            return new Reference(childType.getName(), getReferenceID(ac),
                                 "url=%TOKEN_STELLENT_SERVER_URL%,content_server_port=%" +
                                 "TOKEN_STELLENT_CONTENTSERVER_PORT%");
        } else {
            if (childType.getName().equals("FusionAppsContentRepository")) {
                return new Reference(childType.getName(), getReferenceID(ac), "%TOKEN_UCM_SERVER_URL%");
            } else {
                // NO_TOKEN_FOUND has no TOKEN_ piece, so addReference registers no token for it.
                return new Reference(childType.getName(), getReferenceID(ac), "NO_TOKEN_FOUND");
            }
        }
    }

    @Override
    public String getReferenceID(AntContext ac) {
        if (isD8B3(ac) || isD8B4A_RC5(ac))
            return "STELLENT";
        else
            return "UCM";
    }
}
