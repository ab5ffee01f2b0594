/*
 * Adds the current DMS execution context to outgoing request binders as the local value
 * ECID-Context. It does this only on the beforeServiceRequest filter type, and only when the DMS
 * ExecutionContext class can be loaded. That load check runs once and its result is cached in a
 * static field, so doFilter returns at once whenever DMS is absent.
 */
package oracle.stellent.ridc.filter.dms;

import oracle.dms.context.ExecutionContext;
import oracle.stellent.ridc.common.log.ILog;
import oracle.stellent.ridc.common.log.LogFactory;
import oracle.stellent.ridc.filter.IIdcFilter;
import oracle.stellent.ridc.filter.IdcFilterType;
import oracle.stellent.ridc.model.DataBinder;

/**
 * DmsFilter adds support for DMS extended code path when available.
 */
public final class DmsFilter implements IIdcFilter
{
	/**
	 * Null until the first useECID call; after that it holds the cached load result.
	 */
	private static Boolean s_dmsEcidFound = null;
	
	public static boolean useECID() 
	{
		if (s_dmsEcidFound == null) 
		{
			try
			{
				Class<?> c = Class.forName("oracle.dms.context.ExecutionContext");
				s_dmsEcidFound = (c != null);
			}
			catch (Throwable t) 
			{
				// Catching Throwable also covers linkage errors such as NoClassDefFoundError, so
				// any load failure turns the feature off.
				s_dmsEcidFound = false;
			}
		}
		return s_dmsEcidFound;
	}
	
	private final ILog m_log = LogFactory.getLog(DmsFilter.class);
		
	private void passAlongECID(DataBinder binder)
	{
		ExecutionContext ctx = ExecutionContext.get(); // gets stack local thread agent ecid.
		binder.putLocal("ECID-Context", ctx.wrap());
		if (m_log.isLogEnabled(ILog.Level.DEBUG)) 
		{
			m_log.log(String.format("Added %s=%s to binder", "ECID-Context", ctx.wrap()), ILog.Level.DEBUG);
		}
	}
	
	@Override
	public void doFilter(IdcFilterType ftype, Object... objects)
	{
		if (!useECID()) {
			return;
		}

		if (ftype == IdcFilterType.beforeServiceRequest) {
			for (Object obj : objects) {
				if (obj instanceof DataBinder)
				{
					// Every DataBinder among the arguments gets the value, not only the first one.
					passAlongECID((DataBinder)obj);
				}
			}
		}
	}
}
