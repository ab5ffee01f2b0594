/*
 * Turns the generic doFilter callback into typed hook methods. doFilter sorts its loose arguments
 * by type and then calls the hook that matches the filter type, and each hook here is an empty
 * default for subclasses to override. An argument of a type that was not passed stays null in the
 * hook call, so overrides must cope with a null client, context, binder or request map. Filter
 * types outside the five handled cases do nothing.
 */
package oracle.stellent.ridc.filter.adapters;

import java.util.Map;

import oracle.javatools.annotations.Exported;
import oracle.stellent.ridc.IdcClient;
import oracle.stellent.ridc.IdcClientException;
import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.auth.Credentials;
import oracle.stellent.ridc.auth.CredentialsReference;
import oracle.stellent.ridc.auth.CredentialsType;
import oracle.stellent.ridc.filter.IIdcFilter;
import oracle.stellent.ridc.filter.IdcFilterType;
import oracle.stellent.ridc.model.DataBinder;

/** 
 * All methods can thrown an IdcClientException
 */
@Exported
public abstract class IdcFilterAdapter implements IIdcFilter {

	@Override
	public void doFilter(IdcFilterType ftype, Object... objects) throws IdcClientException {
		IdcClient client = null;
		IdcContext context = null;
		DataBinder binder = null;
		Map<String, Object> requestContext = null;
		String key = null;
		Credentials credential = null;
		CredentialsReference credentialsReference = null;
		CredentialsType credentialsType = null;
		
		// A later argument of the same type replaces an earlier one, and the if-else order decides
		// where an object of several types lands; for example, one that is both an IdcContext and
		// a Map goes to context. Null entries match no instanceof test and are skipped.
		for (Object obj : objects) {
			if (obj instanceof IdcClient) {
				client = (IdcClient)obj;
			} else if (obj instanceof IdcContext) {
				context = (IdcContext)obj;
			} else if (obj instanceof DataBinder) {
				binder = (DataBinder)obj;
			} else if (obj instanceof Map) {
				// Any Map is taken as the request context; the cast is unchecked, so wrong key or
				// value types only fail later, where entries are read.
				requestContext = (Map<String, Object>)obj;
			} else if (obj instanceof String) {
				key = (String)obj;
			} else if (obj instanceof Credentials) {
				credential = (Credentials)obj;
			} else if (obj instanceof CredentialsReference) {
				credentialsReference = (CredentialsReference)obj;
			} else if (obj instanceof CredentialsType) {
				credentialsType = (CredentialsType)obj;
			}
		}
		// The JAX-WS hooks never receive the client, and the client-side hooks never receive the
		// request map, whatever was passed in.
		switch (ftype) {
		case beforeServiceRequest:
			beforeServiceRequest(client, context, binder);
			break;
		case beforeJaxwsAuthenicateUser:
			beforeJaxwsAuthenticateUser(context, binder, requestContext);
			break;
		case beforeJaxwsServiceRequest:
			beforeJaxwsServiceRequest(context, binder, requestContext);
			break;
		case beforeJaxwsLogoutUser:
			beforeJaxwsLogoutUser(context, binder, requestContext);
			break;
		case beforeLogout:
			beforeLogout(client, context, binder);
			break;
		default:
			break;
		}
	}

	/**
	 * The default hooks are empty, so a subclass overrides only the steps it cares about.
	 */
	public void beforeServiceRequest(IdcClient client, IdcContext context, DataBinder binder) throws IdcClientException {
	}
	
	public void beforeJaxwsAuthenticateUser(IdcContext jaxwsExecutionContext, DataBinder binder,
			  Map<String, Object> requestContext) throws IdcClientException {
	}
	
	public void beforeJaxwsServiceRequest(IdcContext jaxwsExecutionContext, DataBinder binder,
			  Map<String, Object> requestContext) throws IdcClientException {
	}
	
	public void beforeJaxwsLogoutUser(IdcContext jaxwsExecutionContext, DataBinder binder,
			  Map<String, Object> requestContext) throws IdcClientException {
	}

	public void beforeLogout(IdcClient client, IdcContext context,
			DataBinder binder) throws IdcClientException {
		
	}
}
