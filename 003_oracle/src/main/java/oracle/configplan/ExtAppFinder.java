/*
 * Builds the EXTAPP reference by embedding the consumer name in a URL token, for example consumer
 * SalesApp gives %TOKEN_EXTAPP_SalesApp_URL%. The connection name only labels the reference.
 */
package oracle.configplan;

import oracle.adf.share.deploy.connection.AdfConnectionsChildType;
import oracle.antcore.AntContext;
import oracle.soainfo.ServiceRepository;

public class ExtAppFinder extends Finder {

	public ExtAppFinder() {
		super();
	}

	public Reference find(AdfConnectionsChildType childType, AntContext ac, 
		TopologyManager tm, ServiceRepository serviceRep, 
		String consumerApp, String jws) {

		return new Reference(childType.getName(), getReferenceID(ac),
				"%TOKEN_EXTAPP_" + consumerApp + "_URL%");
	}

	public String getReferenceID(AntContext ac) {
		return "EXTAPP";
	}
}
