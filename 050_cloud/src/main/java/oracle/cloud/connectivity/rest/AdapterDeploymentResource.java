/*
 * Handles a GET on one adapter deployment identified by a combined ID. It builds a service context
 * from the user and locale handed over by the parent resource and gets the deployment service from
 * a factory. It then splits the ID into adapter ID and version and scans the deployments the
 * service lists for a match. The answer is the matching deployment as a JSON bean, a 400 for a
 * malformed ID, a 404 when nothing matches, or a 500 carrying the service's error detail.
 */
package oracle.cloud.connectivity.rest;

import java.util.Locale;
import java.util.Set;

import javax.ws.rs.GET;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import oracle.cloud.connectivity.ConnectivityServiceContext;
import oracle.cloud.connectivity.services.AdapterDeployment;
import oracle.cloud.connectivity.services.AdapterDeploymentService;
import oracle.cloud.connectivity.services.ConnectivityServiceException;
import oracle.cloud.connectivity.services.ConnectivityServiceFactory;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.ErrorDetail;

/**
 * JAXRS Resource class for AdapterDeployment
 */
public class AdapterDeploymentResource {
    public static final String INVALID_DEPLOYMENT_ID = "CLOUD-0012";
    public static final String MISSING_DEPLOYMENT = "CLOUD-0013";

    private String deploymentID;
    private UriInfo uriInfo;
    private String userID;
    private Locale locale;

    /**
     * Created per request by the parent resource's {id} locator, not by the JAX-RS runtime, so all
     * state arrives through this constructor.
     */
    public AdapterDeploymentResource(String deploymentID, UriInfo uriInfo,
                                     String userID, Locale locale) {
        this.deploymentID = deploymentID;
        this.uriInfo = uriInfo;
        this.userID = userID;
        this.locale = locale;
    }

    @GET
    @Produces("application/json")
    public Response getDeployment() {

        ConnectivityServiceContext context =
            new ConnectivityServiceContext(userID, locale);
        ConnectivityServiceFactory factory =
            new ConnectivityServiceFactory(context);
        AdapterDeploymentService service;

        // A failure to obtain the service ends the request with a 500 before the ID is parsed, so
        // even a malformed ID can produce a 500 here.
        try {
            service = factory.getAdapterDeploymentService();
        } catch (ConnectivityServiceException e) {
            return Response.serverError().entity(e.getErrorDetail()).build();
        }

        String adapterID = null;
        String version = null;
        // deploymentID is a concatenation of adapterID and version
        int limit = 2;
        // split has no limit and drops trailing empty parts, so 'abc_1.0' gives two parts, while
        // 'abc_' gives one and 'my_adapter_1.0' gives three; both of the latter are answered with
        // a 400.
        String split[] = deploymentID.split("_");
        if (split != null && split.length == limit) {
            adapterID = split[0];
            version = split[1];
        } else {
            ErrorDetail errorDetail = new ErrorDetail("Invalid format for deployment ID " +
                                                       deploymentID +
                                                       ". Correct format is {adapterID}_{version}",
                                                       INVALID_DEPLOYMENT_ID);
            return Response.status(Response.Status.BAD_REQUEST).entity(errorDetail).build();            
        }

        try {
            Set<AdapterDeployment> deployments = service.listDeployments();
            AdapterDeployment resultBean = null;
            if(deployments!=null){
                // The loop has no break, so if several deployments match, the last one in
                // iteration order is returned.
                for(AdapterDeployment dep: deployments){
                    // The version text is compared, the form the bean builds the deployment ID from.
                    if(dep.getAdapterID().equals(adapterID) && dep.getVersion().getVersion().equals(version)){
                        resultBean = dep;
                    }
                }
            }
            if (resultBean != null) {
                return Response.ok().entity(new AdapterDeploymentResourceBean(resultBean,
                                                                              locale,
                                                                              uriInfo)).build();
            } else {
                ErrorDetail errorDetail =
                    new ErrorDetail("No deployment found for ID " + deploymentID,
                                    MISSING_DEPLOYMENT);
                return Response.status(Response.Status.NOT_FOUND).entity(errorDetail).build();
            }
        } catch (ConnectivityServiceException e) {
            return Response.serverError().entity(e.getErrorDetail()).build();
        }
    }
}
