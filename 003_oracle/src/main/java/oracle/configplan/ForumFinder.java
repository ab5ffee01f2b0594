/*
 * Builds the FORUM reference for any connection and consumer with one fixed discussion URL token.
 * It ignores topology, repository and workspace.
 */
package oracle.configplan;

import oracle.adf.share.deploy.connection.AdfConnectionsChildType;
import oracle.antcore.AntContext;
import oracle.soainfo.ServiceRepository;

public class ForumFinder extends Finder {

	public ForumFinder() {
		super();
	}

	public Reference find(AdfConnectionsChildType childType, AntContext ac, 
		TopologyManager tm, ServiceRepository serviceRep, 
		String consumerApp, String jws) {

		return new Reference(childType.getName(), getReferenceID(ac),
				"%TOKEN_FORUM_DISCUSSION_URL%");
	}

	public String getReferenceID(AntContext ac) {
		return "FORUM";
	}
}
