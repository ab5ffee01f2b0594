/*
 * Exposes a JAX-RS resource at the adapter registry path whose constructor registers adapters as a
 * side effect. It builds a SYSTEM service context with the default locale and turns on dynamic
 * deployment unless a system property disables it. It then obtains the registration service from a
 * factory and calls registerAdapters. A failure is only printed, leaving the resource constructed.
 * The GET method returns an empty HTML body.
 */
package oracle.cloud.connectivity.services;

import java.util.Locale;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.UriInfo;

import oracle.cloud.connectivity.ConnectivityServiceContext;

@Path("/registry/1.0.0/adapterRegistry")
public class AdapterRegistrationResource {
    @Context UriInfo uriInfo;

    private AdapterRegistrationService registrationService;

    public AdapterRegistrationResource() {
        try {
            ConnectivityServiceContext serviceContext = new ConnectivityServiceContext("SYSTEM", Locale.getDefault());
            configureDynamicDeployment(serviceContext);
            ConnectivityServiceFactory factory = new ConnectivityServiceFactory(serviceContext);
            registrationService = factory.getAdapterRegistrationService();
            // If this throws, registrationService has already been assigned but registration did
            // not complete.
            registrationService.registerAdapters();
 
        } catch (ConnectivityServiceException e) {
            e.printStackTrace();
        }
    }

    private void configureDynamicDeployment(ConnectivityServiceContext serviceContext) {
        // A missing property or "true" in any letter case enables dynamic deployment; any other
        // value, such as "yes", disables it, because parseBoolean returns false for it.
        String enableDynamicDeployment = System.getProperty(AdapterDeploymentService.ENABLE_DYNAMIC_DEPLOYMENT);
        if (enableDynamicDeployment!=null) {
            if (!Boolean.parseBoolean(enableDynamicDeployment)) {
                return;
            }
        }
        serviceContext.setContextObject(AdapterDeploymentService.ENABLE_DYNAMIC_DEPLOYMENT, Boolean.TRUE);
    }

    @GET
    @Produces({MediaType.TEXT_HTML})
    public String getRegisteredAdaptersHTML() {
        return "";
    }
}
