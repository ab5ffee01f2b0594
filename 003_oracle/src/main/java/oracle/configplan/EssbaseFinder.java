/*
 * Builds the ESSBASE reference. It looks up the consumer application's product family through the
 * topology manager and composes a host/port/user token string for three families.
 */
package oracle.configplan;

import oracle.adf.share.deploy.connection.AdfConnectionsChildType;
import oracle.antcore.AntContext;
import oracle.soainfo.ServiceRepository;

public class EssbaseFinder extends Finder {

	public EssbaseFinder() {
		super();
	}

	public Reference find(AdfConnectionsChildType childType, AntContext ac, 
		TopologyManager tm, ServiceRepository serviceRep, 
		String consumerApp, String jws) {

		try {

			String productFamily =
				tm.getProductFamily(tm.getEarProfileFromAppName(consumerApp));

			// The match ignores case, so family Fin with app SalesApp gives port token
			// %TOKEN_ESSBASE_FIN_AGENT_PORT% and user token %TOKEN_ESSBASE_SalesApp_USER%.
			if (productFamily.toLowerCase().matches("^crm$|^fin$|^prj$"))
				return new Reference(childType.getName(), getReferenceID(ac),
						"host=%TOKEN_ESSBASE_HOST%,port=%TOKEN_ESSBASE_" + 
						productFamily.toUpperCase() + "_AGENT_PORT%" +
						",user=" + "%TOKEN_ESSBASE_" + consumerApp + "_USER%");

		} catch (Exception ex) {
			// Any lookup failure, including a null family, yields NO_TOKEN_FOUND instead of
			// throwing.
			return new Reference(childType.getName(), getReferenceID(ac), 
				"NO_TOKEN_FOUND");
		}

		return new Reference(childType.getName(), getReferenceID(ac),
				"NO_TOKEN_FOUND");
	}

	public String getReferenceID(AntContext ac) {
		return "ESSBASE";
	}
}
