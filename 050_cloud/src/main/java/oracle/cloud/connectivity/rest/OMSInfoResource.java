package oracle.cloud.connectivity.rest;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import oracle.cloud.connectivity.services.util.AgentUtil;

/** The address of the messaging service the connectivity agents use. */
@Path("1.0.0/OMSInfo")
public class OMSInfoResource {

    /**
     * Served as plain text at 1.0.0/OMSInfo. Whatever AgentUtil throws passes to the JAX-RS
     * runtime unchanged.
     */
    @GET
    @Produces(MediaType.TEXT_PLAIN)
    public String getOmcsUri() throws Exception {
        return AgentUtil.getOmcsUri();
    }
}
