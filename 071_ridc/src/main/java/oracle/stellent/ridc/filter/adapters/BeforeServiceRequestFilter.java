/*
 * An abstract base that gives subclasses an empty beforeServiceRequest to override, which
 * IdcFilterAdapter.doFilter calls for the beforeServiceRequest filter type.
 */
package oracle.stellent.ridc.filter.adapters;

import oracle.javatools.annotations.Exported;
import oracle.stellent.ridc.IdcClient;
import oracle.stellent.ridc.IdcClientException;
import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.model.DataBinder;

/**
 * A filter that implements only the beforeServiceRequest method
 */
@Exported
public abstract class BeforeServiceRequestFilter extends IdcFilterAdapter
{
	/**
	 * An empty body, so a subclass that leaves this alone adds no work on that filter type.
	 */
	@Override
	public void beforeServiceRequest(IdcClient client, IdcContext context,
			DataBinder binder) throws IdcClientException
	{
	}
}
