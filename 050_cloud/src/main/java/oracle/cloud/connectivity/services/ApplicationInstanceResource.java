/*
 * Serves one application instance, addressed by the id that ApplicationInstancesResource routes
 * here, with GET, DELETE and PUT over the shared static applicationInstanceMap. The map groups
 * beans by application type, so each lookup scans all type lists for a bean whose id matches,
 * holding the map's monitor while it reads or changes the lists. PUT checks the application type
 * against ApplicationTypesResource.applicationTypes and then inserts or replaces the bean under
 * the id from the URI.
 */
package oracle.cloud.connectivity.services;

import com.sun.jersey.api.NotFoundException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.core.UriInfo;

import oracle.cloud.connectivity.rest.ApplicationInstanceResourceBean;

public class ApplicationInstanceResource {

	String id;             // This is passed in the URI and is being set by "ApplicationInstancesResource"

	/**
	 * Handed in by the parent resource; its absolute path becomes the Location of a 201 response
	 * from PUT.
	 */
	@Context UriInfo uriInfo;

	public ApplicationInstanceResource(UriInfo uriInfo, String id) {
		this.uriInfo = uriInfo;
		this.id = id;
	}

	@GET
	@Produces({"application/json","application/xml"})
	public ApplicationInstanceResourceBean getApplicationInstance() {
		ApplicationInstanceResourceBean bean = findApplicationInstance();
		// A missing id becomes an HTTP 404 through Jersey's NotFoundException.
		if (bean == null) 
			throw new NotFoundException("No ApplicationInstance found with id " + id);
		return bean;
	}

	@DELETE
	@Produces({"application/json","application/xml"})
	public void deleteApplicationInstance() {
		// The scan does not stop at the first match: every bean with this id, in any type list, is
		// removed, and removal goes through the iterator so the list is not changed under the
		// running iteration.
		boolean foundAndDeleted = false;
		synchronized (ApplicationInstancesResource.applicationInstanceMap) {
			Iterator<List<ApplicationInstanceResourceBean>> instanceMapIterator = ApplicationInstancesResource.applicationInstanceMap.values().iterator();
			while (instanceMapIterator.hasNext()){
				List<ApplicationInstanceResourceBean> beans = instanceMapIterator.next();
				Iterator<ApplicationInstanceResourceBean> beanIterator = beans.iterator();
				while(beanIterator.hasNext()){
					ApplicationInstanceResourceBean bean = beanIterator.next();
					if (bean.getId() != null && bean.getId().equals(id)) {
						beanIterator.remove();
						foundAndDeleted = true;
					}
				}
			}
		}
		// Emptied type lists stay in the map; only finding no match at all gives 404.
		if (!foundAndDeleted)
			throw new NotFoundException("Could not delete ApplicationInstance. No Instance found ");
	}

	/**
	 * Returns the first match in HashMap iteration order, which is unspecified when the same id
	 * exists under several types.
	 */
	private ApplicationInstanceResourceBean findApplicationInstance() {
		synchronized (ApplicationInstancesResource.applicationInstanceMap) {
			Iterator<List<ApplicationInstanceResourceBean>> instanceMapIterator = ApplicationInstancesResource.applicationInstanceMap.values().iterator();
			while (instanceMapIterator.hasNext()){
				List<ApplicationInstanceResourceBean> beans = instanceMapIterator.next();
				Iterator<ApplicationInstanceResourceBean> beanIterator = beans.iterator();
				while(beanIterator.hasNext()){
					ApplicationInstanceResourceBean bean = beanIterator.next();
					if (bean.getId() != null && bean.getId().equals(id)) {
						return bean;
					}
				}
			}
		}
		return null;
	}

	/*
	 * An HTTP PUT is used for unconditional resource updating. The client is expected to send
	 * all of the ApplicationInstanceResourceBean properties, not a partial update of the Resource.
	 */
	@PUT
	@Produces({"application/json","application/xml"})
	@Consumes({"application/json","application/xml"})
	public Response createOrUpdateApplicationInstance(ApplicationInstanceResourceBean bean) {

		String applicationTypeID = bean.getApplicationType();
		Response response = null;

		// A missing type, or one not registered in applicationTypes, gives 400 and leaves the map
		// untouched.
		if (applicationTypeID == null || !ApplicationTypesResource.applicationTypes.containsKey(applicationTypeID)){
			response = Response.status(Status.BAD_REQUEST).build();
		}else synchronized (ApplicationInstancesResource.applicationInstanceMap) {
			ApplicationInstanceResourceBean instance = findApplicationInstance();
			// The bean goes into the list for the type named in the request body, so a replacement
			// can move an instance: id X stored under type T1 and sent by PUT with type T2 is
			// removed from T1's list and added to T2's.
			List<ApplicationInstanceResourceBean> instanceBeans = ApplicationInstancesResource.applicationInstanceMap.get(applicationTypeID);
			if (instanceBeans == null){
				instanceBeans = new ArrayList<ApplicationInstanceResourceBean>();
				ApplicationInstancesResource.applicationInstanceMap.put(applicationTypeID, instanceBeans);
			}
			if (instance == null) {
				bean.setId(id);
				instanceBeans.add(bean);
				// A new id returns 201 Created pointing at the request's own path; a replacement
				// returns 204.
				response = Response.created(uriInfo.getAbsolutePath()).build();
			} else {
				// The new bean takes the place of the existing one, under the id from the URI.
				deleteApplicationInstance();
				bean.setId(id);
				instanceBeans.add(bean);
				response = Response.noContent().build();
			}
		}
		return response;
	}
}
