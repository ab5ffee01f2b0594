/*
 * Base type for the per-kind connection finders. Each subclass turns one connection entry plus its
 * consuming application into a Reference that has a fixed ID and a value string. Subclasses can
 * share helpers that resolve a repository context id or test the Ant context's tools label.
 */
package oracle.configplan;

import javax.xml.namespace.QName;

import oracle.adf.share.deploy.connection.AdfConnectionsChildType;
import oracle.antcore.AntContext;
import oracle.soainfo.HostPortFactory;
import oracle.soainfo.ServiceRepository;

public abstract class Finder {

	public abstract Reference find(AdfConnectionsChildType childType,
			AntContext ac, TopologyManager tm, ServiceRepository serviceRep, 
			String consumerApp, String jws);

	public abstract String getReferenceID(AntContext ac);

	/**
	 * Passes the repository a host/port factory whose four methods all return null, then returns
	 * the id it resolves. Repository errors propagate to the caller.
	 */
	public String getContextId(ServiceRepository serviceRep, QName endPoint) 
			throws Exception {

		// Host and port are not needed to resolve the context id
		String s = serviceRep.getContextId(endPoint, 
		new HostPortFactory() {
            public String getHost(String contextId) throws Exception {return null;}
            public String getPort(String contextId) throws Exception {return null;}
                     
            public String getHost(String workspaceName, String compositeName) throws Exception {return null;}
            public String getPort(String workspaceName, String compositeName) throws Exception {return null;}
    }
		);

		return s;
	}

	/**
	 * Returns true when the tools label equals this exact build label, and also when reading or
	 * comparing the label throws, as with a null label. Any other label gives false.
	 */
	protected boolean isD8B3(AntContext antContext) {

		try {

			String label = antContext.getFmwToolsLabel();

			if (!label.equals("FMWTOOLS_MAIN.D8B3_GENERIC_100218.1734.D08B03"))

				return false;

		}

		catch (Exception e1) {
			e1.printStackTrace();
			return true;
		}

		return true;
	}
	
	/**
	 * Follows the same rule as isD8B3 against a different label: an exact match or an exception
	 * gives true.
	 */
	protected boolean isD8B4A_RC5(AntContext antContext) {

		try {

			String label = antContext.getFmwToolsLabel();

			if (!label.equals("FMWTOOLS_MAIN_GENERIC_101004.1335"))

				return false;

		}

		catch (Exception e1) {
			e1.printStackTrace();
			return true;
		}

		return true;
	}

}
