/*
 * Serves a GET that returns an agent's monitoring metrics as plain text. It gets or creates the
 * shared service context the same way as the other resources, fetches the metrics map from the
 * agent instance service, and writes one key=value line per entry.
 */
package oracle.cloud.connectivity.rest;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import oracle.cloud.connectivity.ConnectivityServiceContext;
import oracle.cloud.connectivity.ConnectivityServiceContextHolder;
import oracle.cloud.connectivity.services.ConnectivityServiceFactory;

/** The monitoring metrics of a connectivity agent, one name=value line each. */
@Path("1.0.0/agentMonitoring")
public class AgentMonitoringResource {

    @GET
    @Path("{agentInstanceID}")
    @Produces(MediaType.TEXT_PLAIN)
    public String getMonitoringMetrics(@PathParam("agentInstanceID") String agentInstanceID) throws Exception {
        ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
        if (serviceContext == null) {
            serviceContext = new ConnectivityServiceContext("AgentMonitoring", Locale.getDefault());
        }
        ConnectivityServiceContextHolder.setContext(serviceContext);
        Map<String, String> metrics = new ConnectivityServiceFactory(serviceContext).getAgentInstanceService().getMonitoringMetrics(agentInstanceID);
        StringBuilder text = new StringBuilder();
        // Copying into a TreeMap sorts by key, so {b=2, a=1} becomes "a=1\nb=2\n"; an empty map
        // yields an empty string, and a null map makes the TreeMap constructor throw
        // NullPointerException.
        for (Map.Entry<String, String> e : new TreeMap<String, String>(metrics).entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('\n');
        }
        return text.toString();
    }
}
