/*
 * A concrete filter whose three JAX-WS hooks all do nothing, so it can be registered as it is or
 * subclassed to override only the JAX-WS steps it needs.
 */
package oracle.stellent.ridc.filter.adapters;

import java.util.Map;

import oracle.javatools.annotations.Exported;
import oracle.stellent.ridc.IdcClientException;
import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.model.DataBinder;

@SuppressWarnings("javadoc")
@Exported
public class BeforeJaxwsServiceFilter extends IdcFilterAdapter {

	/**
	 * IdcFilterAdapter.doFilter reaches this hook for the beforeJaxwsAuthenicateUser filter type,
	 * passing no IdcClient.
	 */
	@Override
	public void beforeJaxwsAuthenticateUser(
			IdcContext jaxwsExecutionContext, DataBinder binder,
			Map<String, Object> requestContext) throws IdcClientException {
	}

	@Override
	public void beforeJaxwsServiceRequest(IdcContext jaxwsExecutionContext,
			DataBinder binder, Map<String, Object> requestContext)
			throws IdcClientException {
	}

	@Override
	public void beforeJaxwsLogoutUser(IdcContext jaxwsExecutionContext,
			DataBinder binder, Map<String, Object> requestContext)
			throws IdcClientException {
	}

}
