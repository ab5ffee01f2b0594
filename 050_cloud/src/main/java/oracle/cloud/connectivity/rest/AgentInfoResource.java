/*
 * Answers a GET with a fixed info bean whose status is SUCCESS and whose version is the constant
 * below, without consulting any service or context.
 */
package oracle.cloud.connectivity.rest;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("1.0.0/AgentInfo")
public class AgentInfoResource {

    static final String AGENT_VERSION = "1.0.0";

    @GET
    @Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
    public AgentInfoResourceBean getICSVersion()
    {
        AgentInfoResourceBean icsInfo = new AgentInfoResourceBean();
        icsInfo.setInfoRetrievalStatus("SUCCESS");
        icsInfo.setVersion(AGENT_VERSION);
        return icsInfo;
    }
}
