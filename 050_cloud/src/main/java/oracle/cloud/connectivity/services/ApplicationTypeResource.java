package oracle.cloud.connectivity.services;

import com.sun.jersey.api.NotFoundException;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import oracle.cloud.connectivity.ApplicationType;
import oracle.cloud.connectivity.rest.ApplicationTypeResourceBean;
import oracle.cloud.connectivity.rest.Link;

/**
 * Individual resource for a specific ApplicationType
 */
public class ApplicationTypeResource {
    /**
     * Injected by the container only when the container creates this class; when the sub-resource
     * locator constructs it, the constructor sets the field instead.
     */
    @Context
    private UriInfo uriInfo;
    private String id;

    /**
     * Built per request by ApplicationTypesResource, which passes along its own UriInfo, so the
     * absolute path here already ends with the id.
     */
    public ApplicationTypeResource(String id, UriInfo info) {
        this.id = id;
        this.uriInfo = info;
    }

    private void addLinksToResource(ApplicationTypeResourceBean resource) {
        Link link = new Link();
        // The request path already names this type, so it serves directly as the self link; any
        // links the bean held before are replaced.
        link.setHref(uriInfo.getAbsolutePath().toString());
        link.setRel("self");
        List<Link> links = new ArrayList<Link>();
        links.add(link);
        resource.setLink(links);
    }

    /**
     * Returns ApplicationType with id set in constructor
     * @return JAXB annotated instance of ApplicationType
     */
    @GET
    @Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    public ApplicationTypeResourceBean getApplicationType() {
        // Reads the shared static map owned by ApplicationTypesResource, so a change made through
        // either resource is seen by the other.
        ApplicationTypeResourceBean bean = ApplicationTypesResource.applicationTypes.get(id);
        if (bean != null) {
            addLinksToResource(bean);
        } else {
            throw new NotFoundException("No ApplicationType found with ID " + id);
        }
        return bean;
    }

    /**
     * Deletes ApplicationType with id set in constructor
     */
    @DELETE
    public void deleteApplicationType() {
        // Removing and testing for null in one step means a missing id yields 404 rather than a
        // silent success.
        ApplicationType applicationType = (ApplicationType) ApplicationTypesResource.applicationTypes.remove(id);
        if (applicationType == null) {
            throw new NotFoundException("Unable to delete. No ApplicationType found with ID " + id);
        }
    }

    /**
     * Replaces the stored object with the id set in constructor, or creates a new one under that id
     * @param newType the updated or new object
     * @return Response instance. 204 if an existing object was replaced. 201 if a new object was created.
     */
    @PUT
    @Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    public Response createOrUpdateApplicationType(ApplicationTypeResourceBean newType) {
        Response response = null;
        // The id in the request path names the resource; an id not yet stored falls through to
        // creation under that same id.
        newType.setId(id);
        if (ApplicationTypesResource.applicationTypes.put(id, newType) != null) {
            response = Response.noContent().build();
        } else {
            // The Location header is the request path, which already ends with the id.
            response = Response.created(uriInfo.getAbsolutePath()).build();
        }
        return response;
    }
}
