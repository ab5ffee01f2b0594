/*
 * Supplies the BISOAP connection reference and picks one of two URL placeholder tokens, based on
 * the connection name and the consumer application.
 */
package oracle.configplan;

import oracle.adf.share.deploy.connection.AdfConnectionsChildType;
import oracle.antcore.AntContext;
import oracle.soainfo.ServiceRepository;

public class BISoapFinder extends Finder {

	public BISoapFinder() {
		super();
	}

	public Reference find(AdfConnectionsChildType childType, AntContext ac,
			TopologyManager tm, ServiceRepository serviceRep, 
			String consumerApp, String jws) {

		// Only connection MarketingServerExternal used by MarketingApp gets the external token.
		// Because matches tests the whole string, MarketingApp2 gets the default token.
		if (childType.getName().equals("MarketingServerExternal") && 
			consumerApp.matches("^MarketingApp$")) 
			return new Reference(childType.getName(), getReferenceID(ac),
					"%TOKEN_BI_SERVER_EXTERNAL_URL%");
		else 
			return new Reference(childType.getName(), getReferenceID(ac),
					"%TOKEN_BI_SERVER_URL%");
	}

	public String getReferenceID(AntContext ac) {
		return "BISOAP";
	}
}
