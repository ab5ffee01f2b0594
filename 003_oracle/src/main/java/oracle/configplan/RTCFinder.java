/*
 * Builds the RTC reference for every connection with one fixed value of three comma-separated
 * key=token pairs: url, domain and callDomain. The value does not depend on consumer, topology or
 * repository.
 */
package oracle.configplan;

import oracle.adf.share.deploy.connection.AdfConnectionsChildType;
import oracle.antcore.AntContext;
import oracle.soainfo.ServiceRepository;

public class RTCFinder extends Finder {

	public RTCFinder() {
		super();
	}

	public Reference find(AdfConnectionsChildType childType, AntContext ac, 
		TopologyManager tm, ServiceRepository serviceRep, 
		String consumerApp, String jws) {

		return new Reference(childType.getName(), getReferenceID(ac),
				"url=%TOKEN_RTC_CONNECTION_URL%," +
				"domain=%TOKEN_RTC_DOMAIN%,callDomain=%TOKEN_RTC_CALLDOMAIN%");
	}

	public String getReferenceID(AntContext ac) {
		return "RTC";
	}
}
