/*
 * Exposes the collection of application instances at /registry/1.0.0/applicationInstances, kept in
 * memory in applicationInstanceMap keyed by application type id. GET lists them, optionally
 * narrowed by type and by exact instance code; POST stores a new bean under a server-generated
 * UUID; and the {id} path hands single-instance requests to ApplicationInstanceResource, which
 * works on the same map under the same lock.
 */
package oracle.cloud.connectivity.services;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.core.UriInfo;
import javax.xml.bind.annotation.XmlElementWrapper;

import oracle.cloud.connectivity.rest.ApplicationInstanceResourceBean;

@Path("/registry/1.0.0/applicationInstances")
public class ApplicationInstancesResource {
	/**
	 * Injected per request and passed on to each sub-resource for building Location headers.
	 */
	@Context UriInfo uriInfo;

	/**
	 * A static HashMap shared by every request and sub-resource, which synchronize on it; its
	 * contents are lost when the process restarts.
	 */
	public static Map<String,List<ApplicationInstanceResourceBean>> applicationInstanceMap = new HashMap<String,List<ApplicationInstanceResourceBean>>();

	@GET
	@Produces({"application/json","application/xml"})
	@XmlElementWrapper(name="applicationInstances")
	public List<ApplicationInstanceResourceBean> getAllApplicationInstances(
			@QueryParam("applicationType") String applicationType,
			@QueryParam("instanceCode") String instanceCode) {

		// Beans are copied into a new list under the lock, so the returned list does not change
		// with later map updates, though the bean objects themselves are shared.
		List<ApplicationInstanceResourceBean> allInstances = new ArrayList<ApplicationInstanceResourceBean>();

		if (applicationType != null)
		{
			synchronized (applicationInstanceMap) {
				// An unknown type yields an empty list, not an error.
				List<ApplicationInstanceResourceBean> mappedInstances = applicationInstanceMap.get(applicationType);
				if (mappedInstances != null)
					allInstances.addAll(mappedInstances);
			}
		} else
		{
			// Need to get all of the beans into a List
			synchronized (applicationInstanceMap) {
				Iterator<List<ApplicationInstanceResourceBean>> instanceMapIterator = applicationInstanceMap.values().iterator();
				while (instanceMapIterator.hasNext()){
					List<ApplicationInstanceResourceBean> instances = instanceMapIterator.next();
					allInstances.addAll(instances);
				}
			}
		}
		// The instance code filter runs on the copy outside the lock and keeps only exact,
		// case-sensitive matches; beans with a null instance code never match.
		if (instanceCode != null)
		{
			List<ApplicationInstanceResourceBean> filteredInstances = new ArrayList<ApplicationInstanceResourceBean>();
			Iterator<ApplicationInstanceResourceBean> instanceIterator = allInstances.iterator();
			while(instanceIterator.hasNext())
			{
				ApplicationInstanceResourceBean toFilter = instanceIterator.next();
				if (instanceCode.equals(toFilter.getInstanceCode()))
					filteredInstances.add(toFilter);
			}
			allInstances = filteredInstances;
		}
		return allInstances;
	}

	@POST
	@Consumes({"application/json","application/xml"})
	public Response createNewApplicationInstance(ApplicationInstanceResourceBean resource) {
		String applicationTypeId = resource.getApplicationType();
		if (applicationTypeId == null)
			return Response.status(Status.BAD_REQUEST).build();

		// Only types already registered in ApplicationTypesResource are accepted; any other gives
		// 400.
		if (!ApplicationTypesResource.applicationTypes.containsKey(applicationTypeId))
			return Response.status(Status.BAD_REQUEST).build();

		// Any id sent by the client is overwritten with a random UUID.
		String newId = UUID.randomUUID().toString();
		resource.setId(newId);
		synchronized (applicationInstanceMap) {
			List<ApplicationInstanceResourceBean> beans = applicationInstanceMap.get(applicationTypeId);
			if (beans == null)
			{
				beans = new ArrayList<ApplicationInstanceResourceBean>();
				applicationInstanceMap.put(applicationTypeId, beans);
			}
			beans.add(resource);
		}
		// Responds 201 with no body and a Location made of the request path followed by the new
		// id.
		return Response.created( uriInfo.getAbsolutePathBuilder().path(newId).build()).build();
	}

	@Path("{id}")
	public ApplicationInstanceResource getApplicationInstance(@PathParam("id") String id) {
		return new ApplicationInstanceResource(uriInfo, id);
	}
}
