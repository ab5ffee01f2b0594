/*
 * Serves the deployments collection under 1.0.0/deployments: it lists an adapter's deployments,
 * accepts uploaded adapter archives through two multipart endpoints, and hands single-deployment
 * requests to AdapterDeploymentResource. Both upload endpoints first check a system property and
 * then create a temp file named after the client's base file name. They then share one private
 * method that copies the stream, deploys the file, wraps the result in a bean with a self link and
 * answers 201. Each request builds its own service context from the authenticated user and the
 * request locale before asking the factory for the deployment service.
 */
package oracle.cloud.connectivity.rest;

import com.sun.jersey.core.header.FormDataContentDisposition;
import com.sun.jersey.multipart.FormDataParam;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.logging.Level;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.GenericEntity;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.core.UriInfo;

import oracle.cloud.connectivity.ConnectivityServiceContext;
import oracle.cloud.connectivity.services.AdapterDeployment;
import oracle.cloud.connectivity.services.AdapterDeploymentService;
import oracle.cloud.connectivity.services.ConnectivityServiceException;
import oracle.cloud.connectivity.services.ConnectivityServiceFactory;
import oracle.cloud.connectivity.services.ServiceUtils;
import oracle.cloud.connectivity.services.WLSDeploymentFolderStrategy;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.ErrorDetail;

/**
 * JAXRS Resource class for AdapterDeployments
 */
@Path("1.0.0/deployments")
public class AdapterDeploymentsResource {
    public static final String NO_DEPLOYMENTS_ERRORCODE = "CLOUD-0011";
    public static final String UPLOAD_ERROR_ERRORCODE = "CLOUD-0012";

    public static final String ENABLE_REMOTE_DEPLOYMENT = "sdk.enableRemoteDeployment";

    /**
     * Injected by JAX-RS per request; it supplies the absolute request path for the self link and
     * is passed on to the beans and the sub-resource.
     */
    @Context
    UriInfo uriInfo;

    /**
     * Uploads are refused unless the JVM property is 'true', ignoring case; an absent property or
     * any other value, such as 'yes', means disabled.
     */
    private boolean remoteDeploymentEnabled (){
       String enabled = System.getProperty(ENABLE_REMOTE_DEPLOYMENT);
       return (enabled != null && Boolean.parseBoolean(enabled));
    }

    @GET
    @Produces("application/json")
    @Path("/adapter/{adapterID}")
    public Response getAdapterDeployments(@PathParam("adapterID")
        String adapterID, @Context
        SecurityContext sc, @Context
        HttpServletRequest request) {
        String username = getUserName(sc);

        ConnectivityServiceContext serviceContext = new ConnectivityServiceContext(username,request.getLocale());
        ConnectivityServiceFactory serviceFactory =  new ConnectivityServiceFactory(serviceContext);

        try {
          AdapterDeploymentService deploymentService = serviceFactory.getAdapterDeploymentService();
          Set<AdapterDeployment> deploymentSet = deploymentService.listDeployments(adapterID);

          // Only a null set produces the 404; an empty set falls through and yields a 200 with an
          // empty list.
          if (deploymentSet == null) {
            return createNotFoundError(NO_DEPLOYMENTS_ERRORCODE,
                                       "No deployments found for adapter with ID "+ adapterID);
          }

          List<AdapterDeploymentResourceBean> deploymentBeans = createDeploymentBeans(deploymentSet, request.getLocale());
          // The anonymous GenericEntity subclass keeps the List element type at runtime, which
          // JAX-RS needs to pick a writer for the generic list.
          return Response.ok().entity(new GenericEntity<List<AdapterDeploymentResourceBean>>(deploymentBeans) {}).build();

        } catch(ConnectivityServiceException e){
          serviceContext.getLogger().log(Level.INFO, e.getMessage(), e);
          return Response.serverError().entity(e.getErrorDetail()).build();
        }
    }

    /**
     * Keeps the text after the later of the last forward slash and the last backslash, so
     * 'C:\dir\a.jar' and 'dir/a.jar' both give 'a.jar'; with neither present the index is -1 and
     * the whole name is kept.
     */
    private static String baseName(String fileName) {
        if (fileName == null) {
            return null;
        }
        int idx = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        return fileName.substring(idx + 1);
    }

    /**
     * Returns null when there is no security context or no authenticated principal, and that null
     * goes into the service context as is.
     */
    private String getUserName(SecurityContext sc) {
        String username = null;
        if (sc != null && sc.getUserPrincipal() != null) {
            username = sc.getUserPrincipal().getName();
        }
        return username;
    }

	@POST
    @Path("/jdev_upload")
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    @Produces("application/json")
    public Response uploadDeploymentJDev(
           @Context SecurityContext sc, @Context HttpServletRequest request, 
           @FormDataParam("content") InputStream is, @FormDataParam("file") String fd) {

	   // The property check runs before any temp file is created, so a disabled server writes
	   // nothing to disk.
	   if(!remoteDeploymentEnabled()) {
              ErrorDetail ed = new ErrorDetail("This server has disabled remote deployments. The adapter will not be deployed. ",UPLOAD_ERROR_ERRORCODE);
	      return  Response.status(Response.Status.FORBIDDEN).entity(ed).build();
	   }

           File tmpFile = ServiceUtils.createTmpFile(baseName(fd));
           String username = getUserName(sc);
           Locale locale = request.getLocale();
           return uploadDeployment(username, locale, is, tmpFile);
     }   

    /**
     * The stream is fully copied to the temp file before the service context exists, so the
     * deployment service works only from the file on disk; REPLACE_EXISTING lets the copy proceed
     * even when the destination already exists.
     */
    private Response uploadDeployment(String username, java.util.Locale locale, InputStream is, File destFile) {

            try {
               Files.copy(is, destFile.toPath(),
               StandardCopyOption.REPLACE_EXISTING);
               ConnectivityServiceContext context = new ConnectivityServiceContext(username,locale);
               // The folder strategy is put on the context before the factory is built from that
               // context.
               context.setContextObject ("sdk.deploymentFolder.strategy",
                                          new WLSDeploymentFolderStrategy ());

               ConnectivityServiceFactory factory = new ConnectivityServiceFactory(context);
               AdapterDeploymentService deploymentService = factory.getAdapterDeploymentService();
               AdapterDeployment deployment = deploymentService.deployAdapter(destFile);

               AdapterDeploymentResourceBean adrb = new AdapterDeploymentResourceBean(deployment,locale,uriInfo);

              //create a link to self
               URI uri = uriInfo.getAbsolutePathBuilder().path("../"+adrb.getDeploymentID()).build();
               // The URI built above is relative to the upload URL: '.../deployments/upload' plus
               // '../abc_1.0' resolves to '.../deployments/abc_1.0', the {id} route; the same URI
               // becomes the Location of the 201.
               Link selfLink = new Link();
               selfLink.setRel("self");
               selfLink.setHref(uri.toString());

              adrb.addLink(selfLink);

               //return 201 created with the AdapterDeploymentResourceBean object
                return Response.created(uri).entity(adrb).build();

             } catch(IOException e){
                // All three catch blocks answer alike: a 500 whose ErrorDetail carries the
                // message, the upload error code and the cause.
                ErrorDetail ed = new ErrorDetail(e.getMessage(),UPLOAD_ERROR_ERRORCODE,e);
                return Response.serverError().entity(ed).build();

             } catch(ConnectivityServiceException e){
                ErrorDetail ed = new ErrorDetail(e.getMessage(),UPLOAD_ERROR_ERRORCODE,e);
                return Response.serverError().entity(ed).build();

             } catch(Exception e){
                ErrorDetail ed = new ErrorDetail(e.getMessage(),UPLOAD_ERROR_ERRORCODE,e);
                return Response.serverError().entity(ed).build();
             }
    }


    @POST
    @Path("/upload")
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    public Response uploadDeployment(
           @Context SecurityContext sc, @Context HttpServletRequest request, 
           @FormDataParam("file") InputStream is, @FormDataParam("file") FormDataContentDisposition fd) {

           if(!remoteDeploymentEnabled()) {
              ErrorDetail ed = new ErrorDetail("This server has disabled remote deployments. The adapter will not be deployed. ",UPLOAD_ERROR_ERRORCODE);
              return  Response.status(Response.Status.FORBIDDEN).entity(ed).build();
           }

           // fd is the content disposition of the same 'file' part, so the temp file takes the
           // client's base file name.
           File tmpFile = ServiceUtils.createTmpFile(baseName(fd.getFileName()));
           String username = getUserName(sc);
           Locale locale = request.getLocale();
           return uploadDeployment(username, locale, is, tmpFile);
     }   

    /**
     * Has no HTTP method annotation, so this is a sub-resource locator: JAX-RS calls it for '{id}'
     * paths and dispatches the request's method to the returned object.
     */
    @Path("{id}")
    public AdapterDeploymentResource getAdapterDeployment(@PathParam("id")
        String id, @Context
        SecurityContext sc, @Context
        HttpServletRequest request) {
        return new AdapterDeploymentResource(id, uriInfo, getUserName(sc),
                                             request.getLocale());
    }

    private List<AdapterDeploymentResourceBean> createDeploymentBeans(Set<AdapterDeployment> deploymentSet, Locale locale) {
      List<AdapterDeploymentResourceBean> resourceBeans = new ArrayList<AdapterDeploymentResourceBean>();
      for (AdapterDeployment deployment: deploymentSet) {
        AdapterDeploymentResourceBean resourceBean = new AdapterDeploymentResourceBean(deployment,locale,uriInfo);
        resourceBeans.add(resourceBean);
      }
      return resourceBeans;
    }

    private Response createNotFoundError(String errorCode, String message) {
          return Response.status(404).entity(new ErrorDetail(message, errorCode)).type(MediaType.APPLICATION_JSON).build();        
    }
}
