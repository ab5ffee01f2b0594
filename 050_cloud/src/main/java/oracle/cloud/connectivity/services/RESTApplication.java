/*
 * Tells the JAX-RS runtime which resource objects to serve. getSingletons builds one instance of
 * each of six resource classes, and the runtime serves requests with those same objects instead of
 * creating a new resource per request.
 */
package oracle.cloud.connectivity.services;

import java.util.HashSet;
import java.util.Set;

import javax.ws.rs.core.Application;

import oracle.cloud.connectivity.rest.AgentDefinitionResource;
import oracle.cloud.connectivity.rest.AgentInfoResource;
import oracle.cloud.connectivity.rest.AgentInstanceResource;
import oracle.cloud.connectivity.rest.AgentMonitoringResource;
import oracle.cloud.connectivity.rest.OMSInfoResource;

public class RESTApplication extends Application {
	public RESTApplication() {
		
	}
	
	@Override
	public Set<Object> getSingletons() {
		HashSet<Object> singletons = new HashSet<Object>();
		singletons.add(new AdapterRegistrationResource());
        singletons.add(new AgentInstanceResource());
        singletons.add(new AgentInfoResource());
        singletons.add(new OMSInfoResource());
        singletons.add(new AgentDefinitionResource());
        singletons.add(new AgentMonitoringResource());
		return singletons;
	}
}
