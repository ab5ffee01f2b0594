/*
 * Builds the BPEL reference for any connection without consulting topology, repository or
 * consumer. Its value is always the NO_TOKEN_FOUND marker, the same one other finders use when
 * they cannot resolve.
 */
package oracle.configplan;

import oracle.adf.share.deploy.connection.AdfConnectionsChildType;
import oracle.antcore.AntContext;
import oracle.soainfo.ServiceRepository;

public class BPELFinder extends Finder {

	public BPELFinder() {
		super();
	}

	public Reference find(AdfConnectionsChildType childType, AntContext ac,
			TopologyManager tm, ServiceRepository serviceRep, 
			String consumerApp,String jws) {
      
		return new Reference(childType.getName(), getReferenceID(ac), "NO_TOKEN_FOUND");
	}

	public String getReferenceID(AntContext ac) {
		return "BPEL";
	}
}
