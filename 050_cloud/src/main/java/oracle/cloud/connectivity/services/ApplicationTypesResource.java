package oracle.cloud.connectivity.services;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;
import javax.xml.bind.annotation.XmlElementWrapper;

import oracle.cloud.connectivity.rest.ApplicationTypeResourceBean;
import oracle.cloud.connectivity.rest.Link;
import oracle.tip.tools.ide.adapters.cloud.api.connection.PropertyDefinition;
import oracle.tip.tools.ide.adapters.cloud.api.connection.PropertyType;

/**
 * RESTful Resource for ApplicationTypes
 */
@Path("/registry/1.0.0/applicationTypes")
public class ApplicationTypesResource {

    /**
     * Injected per request; the sub-resource locator forwards it to ApplicationTypeResource.
     */
    @Context
    UriInfo uriInfo;

    /**
     * A static ConcurrentHashMap shared by every instance of both resource classes;
     * it holds data only for the life of the JVM.
     */
    public static Map<String, ApplicationTypeResourceBean> applicationTypes =
        new ConcurrentHashMap<String, ApplicationTypeResourceBean>();

    /**
     * Every construction puts the sample again under the fixed key "112224", so a delete or
     * replace of that entry is undone the next time this class is created.
     */
    public ApplicationTypesResource() {
        //  Default for sample
        ApplicationTypeResourceBean type = new ApplicationTypeResourceBean();
        type.setName("Test");
        type.setId("112224");
        type.setDescription("Test ApplicationType");
        type.setRevision("1.1.5");
        type.setCallbackBaseURL("http://callbacks-host.example:9090/callbacks");
        PropertyDefinition def1 = new PropertyDefinition();
        def1.setPropertyName("testProperty1");
        def1.setPropertyType(PropertyType.PASSWORD);
        def1.setDisplayName("Test Property");
        List<PropertyDefinition> propertyDefinitions = new ArrayList<PropertyDefinition>();
        propertyDefinitions.add(def1);
        type.setConnectionInfo(propertyDefinitions);
        applicationTypes.put("112224", type);
    }

    private void addLinksToResource(ApplicationTypeResourceBean resource) {
        Link link = new Link();
        // The self link is the collection path plus the id; a null id would make the path builder
        // fail.
        link.setHref(uriInfo.getAbsolutePathBuilder().path(resource.getId()).build().toString());
        link.setRel("self");
        List<Link> links = new ArrayList<Link>();
        links.add(link);
        resource.setLink(links);
    }

    /**
     * Return a list of ApplicationTypes
     * @return list of JAXB annotated ApplicationType objects
     */
    @GET
    @Produces(MediaType.APPLICATION_XML)
    @XmlElementWrapper(name = "applicationTypes")
    public List<ApplicationTypeResourceBean> getApplicationTypes(@QueryParam("name") final String name) {
        List<ApplicationTypeResourceBean> types = new ArrayList<ApplicationTypeResourceBean>();
        // Without a name filter the types are returned without links, and any links they hold come
        // from earlier calls.
        if (name == null) {
            types.addAll(applicationTypes.values());
        } else {
            for (ApplicationTypeResourceBean type : applicationTypes.values()) {
                // The match is exact and case-sensitive; a stored type with a null name would
                // throw here.
                if (type.getName().equals(name)) {
                    addLinksToResource(type);
                    types.add(type);
                }
            }
        }
        return types;
    }

    /**
     * Route to ApplicationTypeResource handler for specific ApplicationType
     * @param id ID of application type
     * @return ApplicationTypeResource
     */
    @Path("{id}")
    public ApplicationTypeResource getApplicationType(@PathParam("id") String id) {
        // Sub-resource locator: the returned object handles GET, DELETE and PUT on /{id}.
        return new ApplicationTypeResource(id, uriInfo);
    }

    /**
     * Create new ApplicationType object
     * @param newType the new object to create
     * @return Response
     */
    @POST
    @Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    @Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    public Response createApplicationType(ApplicationTypeResourceBean newType) {
        // assign a new UUID to the new object that is created
        String uuid = UUID.randomUUID().toString();
        // Any id the client sent is overwritten, so POST always creates a new entry.
        newType.setId(uuid);
        applicationTypes.put(uuid, newType);

        return Response.created(uriInfo.getAbsolutePathBuilder().path(uuid).build()).build();
    }

}
