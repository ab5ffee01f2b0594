/*
 * Maps HTTP URL connections to placeholder tokens by rules checked in order. Named map viewers get
 * fixed tokens. ODI agent connections get protocol/host/port tokens built from the consumer's
 * product family. One endpoint gets an external token for three applications. Everything else gets
 * a token built from the connection name.
 */
package oracle.configplan;

import oracle.adf.share.deploy.connection.AdfConnectionsChildType;
import oracle.antcore.AntContext;
import oracle.soainfo.ServiceRepository;

public class HttpUrlFinder extends Finder {

	public HttpUrlFinder() {
		super();
	}

	public Reference find(AdfConnectionsChildType childType, AntContext ac, 
		TopologyManager tm, ServiceRepository serviceRep, 
		String consumerApp, String jws) {

		// MapViewer and MapViewerURL share one token, while GeoMapViewer has its own.
		if (childType.getName().matches("^MapViewer$|^MapViewerURL$"))
			return new Reference(childType.getName(), getReferenceID(ac),
					"%TOKEN_HTTPURL_MapViewer_URL%");
		else if (childType.getName().matches("^GeoMapViewer$"))
			return new Reference(childType.getName(), getReferenceID(ac),
					"%TOKEN_HTTPURL_GeoMapViewer_URL%");
		else if (childType.getName().startsWith("OdiAgentURLFor")) {

			try {

				String productFamily =
					tm.getProductFamily(tm.getEarProfileFromAppName(consumerApp));

				// For example, family fin yields
				// %TOKEN_ODI_FIN_PROTOCOL%://%TOKEN_ODI_FIN_HOST%:%TOKEN_ODI_FIN_PORT%/oraclediagent.
				return new Reference(childType.getName(), getReferenceID(ac),
						"%TOKEN_ODI_"+ productFamily.toUpperCase() +
						"_PROTOCOL%:"+ "//"+
						"%TOKEN_ODI_"+ productFamily.toUpperCase() +
						"_HOST%:"+
						"%TOKEN_ODI_"+ productFamily.toUpperCase() +
						"_PORT%/oraclediagent");
						
			} catch (FamilyNotFoundException e) {
				
				// A missing family or profile is only reported, and the method falls through to
				// the generic name-based token. Other runtime errors, such as a null family, are
				// not caught.
				ac.warn("Thread ID: " + 
					Thread.currentThread().getId() +
					" could not get productFamily for jws: " + jws + 
					" app: " + consumerApp + " in HttpUrlFinder");
				 
				e.printStackTrace();
				
			} catch (EarProfileNotFoundException e) {
				e.printStackTrace();
			}

		}

		if (childType.getName().equals("SpacesWebServiceEndpoint") &&
			consumerApp.matches("^SalesApp$|^MarketingApp$|^CustomerApp$"))

			return new Reference(childType.getName(), getReferenceID(ac),
					"%TOKEN_HTTPURL_SpacesWebServiceEndpoint_EXTERNAL_URL%");

		// For example, connection Foo gives %TOKEN_HTTPURL_Foo_URL%.
		return new Reference(childType.getName(), getReferenceID(ac),
				"%TOKEN_HTTPURL_" + childType.getName() + "_URL%");
	}

	public String getReferenceID(AntContext ac) {
		return "HTTPURL";
	}
}
