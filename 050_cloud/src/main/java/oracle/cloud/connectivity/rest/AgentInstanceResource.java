/*
 * Serves a single GET that returns the agent instance for a path id as JSON or XML. It reuses the
 * context already in ConnectivityServiceContextHolder, or creates one with the default locale,
 * then asks a ConnectivityServiceFactory built on that context for the instance.
 */
package oracle.cloud.connectivity.rest;

import java.util.Locale;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import com.sun.jersey.api.NotFoundException;

import oracle.cloud.connectivity.AgentInstance;
import oracle.cloud.connectivity.ConnectivityServiceContext;
import oracle.cloud.connectivity.ConnectivityServiceContextHolder;
import oracle.cloud.connectivity.services.ConnectivityServiceFactory;

/** The registered connectivity agents, by id. */
@Path("1.0.0/agentInstance")
public class AgentInstanceResource {

    @GET
    @Path("{agentInstanceID}")
    @Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
    public AgentInstance getAgentInstance(@PathParam("agentInstanceID") String agentInstanceID) throws Exception {
        ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
        if (serviceContext == null) {
            serviceContext = new ConnectivityServiceContext("AgentInstanceRetrieval", Locale.getDefault());
        }
        // Stored back even when it was already present, so the holder is set before the service
        // factory is used.
        ConnectivityServiceContextHolder.setContext(serviceContext);
        AgentInstance instance = new ConnectivityServiceFactory(serviceContext).getAgentInstanceService().findAgentInstanceById(agentInstanceID);
        if (instance == null) {
            // A null lookup becomes Jersey's NotFoundException, which the framework answers with
            // 404 rather than an empty body.
            throw new NotFoundException("No agent instance found with ID " + agentInstanceID);
        }
        return instance;
    }
}
