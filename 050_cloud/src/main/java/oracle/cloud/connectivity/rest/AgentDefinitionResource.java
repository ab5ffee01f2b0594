/*
 * Reads and creates agent definitions over REST and reports the outcome in the bean itself:
 * failures set a FAILURE status and a message instead of an HTTP error code. Both methods reuse
 * the context held by ConnectivityServiceContextHolder, or create one with a fixed user ID and the
 * JVM default locale. Either way they set it on the holder before building a service factory from
 * it. A read succeeds only for a definition of the connectivity type, and it also reports how many
 * agent instances belong to that definition.
 */
package oracle.cloud.connectivity.rest;

import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.UriInfo;

import oracle.cloud.connectivity.AgentDefinition;
import oracle.cloud.connectivity.AgentDefinitionType;
import oracle.cloud.connectivity.AgentInstance;
import oracle.cloud.connectivity.ConnectivityServiceContext;
import oracle.cloud.connectivity.ConnectivityServiceContextHolder;
import oracle.cloud.connectivity.services.AgentDefinitionService;
import oracle.cloud.connectivity.services.AgentInstanceService;
import oracle.cloud.connectivity.services.ConnectivityServiceException;
import oracle.cloud.connectivity.services.ConnectivityServiceFactory;

/**
 * JAXRS Resource class for agent definitions
 */

@Path("1.0.0/agentDefinition")
public class AgentDefinitionResource {
    @Context
    UriInfo uriInfo;
    /**
     * The messages below use {0} and {1} placeholders, filled from the Object array passed to log.
     */
    private static Logger logger = Logger.getLogger ("oracle.soa.adapter.cloud");
    
    @GET
    @Path("{agentDefinitionID}")
    @Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
    public AgentDefinitionResourceBean getAgentDefinition(@PathParam("agentDefinitionID") String agentDefinitionID)
    {
        ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
        if(serviceContext == null){
          String userID = "AgentDefinitionCreation";
          serviceContext = new ConnectivityServiceContext(userID, Locale.getDefault());
        }
        // The context, found or new, is set on the holder before any service is requested.
        ConnectivityServiceContextHolder.setContext(serviceContext);

        ConnectivityServiceFactory factory = new ConnectivityServiceFactory(serviceContext);
        AgentDefinitionService agentDefinitionService;
        AgentInstanceService agentInstanceService;
        // The response bean is created up front so every exit path, including failures, returns
        // it.
        AgentDefinitionResourceBean agentDefinition = new AgentDefinitionResourceBean();

        AgentDefinition definition = null;
        List<AgentInstance> agentInstances = null;
        // A failure to obtain either service stops at once with FAILURE, and no lookup is
        // attempted.
        try {
            agentDefinitionService = factory.getAgentDefinitionService();
            agentInstanceService = factory.getAgentInstanceService();
        } catch (ConnectivityServiceException e) {
            logger.log(Level.SEVERE,
                       "Unable to get an agent definition {0} due to {1}",
                       new Object[]{agentDefinitionID, e.getMessage ()});
            agentDefinition.setRetrieveStatus("FAILURE");
            agentDefinition.setMessage(e.getMessage());
            return agentDefinition;
        }

        // Any exception from either lookup, not only the service exception, is caught here and
        // reported the same way.
        try {
            definition = agentDefinitionService.findAgentDefinitionById(agentDefinitionID);
            agentInstances = agentInstanceService.findAllAgentInstanceByAgentDefinitionId(agentDefinitionID);

        } catch (Exception e) {
            logger.log(Level.SEVERE,
                       "Unable to get an agent definition {0} due to {1}",
                       new Object[]{agentDefinitionID, e.getMessage ()});
            agentDefinition.setRetrieveStatus("FAILURE");
            agentDefinition.setMessage(e.getMessage());
            return agentDefinition;
        }
        // A definition that lacks an ID counts as not found, the same as a null result.
        if(definition == null || definition.getId() == null){
            agentDefinition.setRetrieveStatus("FAILURE");
            agentDefinition.setMessage("Unable to get an agent definition corresponding to the ID :" + agentDefinitionID);
        }
        else{
            // A definition of any other type is reported as a failure even though it exists, and
            // its fields are not copied.
            if(AgentDefinitionType.CONNECTIVITY.equals(definition.getType())){
                agentDefinition.setRetrieveStatus("SUCCESS");
                agentDefinition.setMessage("Agent definition is available");
                agentDefinition.setStatus(definition.getStatus());
                agentDefinition.setName(definition.getName());
                agentDefinition.setId(definition.getId());

                // A null list and an empty list both give a count of 0; three instances give 3.
                int agentCount = 0;
                if (agentInstances != null && !agentInstances.isEmpty()) {
                    agentCount = agentInstances.size();
                }
                agentDefinition.setAgentInstanceCount(agentCount);
            } else {
                agentDefinition.setRetrieveStatus("FAILURE");
                agentDefinition.setMessage("Agent Definition "+ agentDefinitionID+ " is not a connectivity agent");
            }
        }

        return agentDefinition;
    }

    @POST
    @Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
    @Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
    public AgentDefinitionResourceBean createAgentDefinition(AgentDefinitionResourceBean agentGroup)
    {
        ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
        if(serviceContext == null){
          String userID = "AgentDefinitionCreation";
          serviceContext = new ConnectivityServiceContext(userID, Locale.getDefault());
        }
        ConnectivityServiceContextHolder.setContext(serviceContext);

        ConnectivityServiceFactory factory = new ConnectivityServiceFactory(serviceContext);
        AgentDefinitionService agentDefinitionService;

        String agentGroupID = null;
        try {
            agentDefinitionService = factory.getAgentDefinitionService();
        } catch (ConnectivityServiceException e) {
            logger.log(Level.SEVERE,
                       "Unable to create an agent group {0} due to {1}",
                       new Object[]{agentGroup.getId(), e.getMessage ()});
            agentGroup.setRetrieveStatus("FAILURE");
            agentGroup.setMessage(e.getMessage());
            return agentGroup;
        }

        // Unlike the service lookup above, an exception here does not return early: it records the
        // message and leaves agentGroupID null, so the check below marks FAILURE.
        try {
            agentGroupID = agentDefinitionService.createAgentDefinition(agentGroup);

        } catch (Exception e) {
            logger.log(Level.SEVERE,
                       "Unable to register an agent group {0} due to {1}",
                       new Object[]{agentGroup.getId(), e.getMessage ()});
            agentGroup.setMessage(e.getMessage());
        }

        // The returned ID only decides the status; the request bean is sent back unchanged apart
        // from its status and message fields.
        if(agentGroupID == null){
            agentGroup.setRetrieveStatus("FAILURE");
        }
        else{
            agentGroup.setRetrieveStatus("SUCCESS");
        }

        return agentGroup;
    }

}
