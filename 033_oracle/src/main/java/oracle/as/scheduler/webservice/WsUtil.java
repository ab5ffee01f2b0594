package oracle.as.scheduler.webservice;

import oracle.as.scheduler.ExecutionErrorException;
import oracle.as.scheduler.RequestDetail;
import oracle.as.scheduler.RuntimeService;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.platform.Platform;
import oracle.as.scheduler.platform.PlatformFactory;
import oracle.as.scheduler.runtime.Factory;
import oracle.jrf.Port;
import oracle.jrf.PortConfig;

/** Helpers of the web-service jobs. */
public final class WsUtil
{
    private WsUtil()
    {
    }

    /**
     * The URL at which this server takes the callbacks of asynchronous web-service jobs: its
     * HTTPS address if it has one, else its HTTP address, followed by the given path.
     */
    public static String getEssAsyncCallbackUrl(String path) throws ExecutionErrorException
    {
        try
        {
            Platform platform = PlatformFactory.getPlatform();
            PortConfig ports = platform.getPortConfig(platform.getServerName());
            // HTTPS is preferred. If the server has neither port, port is null and the
            // NullPointerException is reported as a compute error.
            Port port = ports.getHttpSslPort() != null ? ports.getHttpSslPort() : ports.getHttpPort();
            // A slash is always inserted, so the path should not start with one: base + "/" +
            // "ess/cb" gives base/ess/cb.
            String url = port.getURLString() + "/" + path;
            EssMessages.getInstance().infoWSJobComputedAsyncCallbackUrl(url);
            return url;
        }
        catch (Exception e)
        {
            throw new ExecutionErrorException(EssMessages.getInstance().exmWSJobAsyncCallbackUrlComputeError(e), e);
        }
    }

    /** The detail of the request, read through the runtime service. */
    public static RequestDetail getJobRequestDetail(long requestId) throws Exception
    {
        RuntimeService runtime = Factory.getPrivilegedRuntimeService();
        RuntimeServiceHandle handle = runtime.open();
        try
        {
            return runtime.getRequestDetail(handle, requestId);
        }
        finally
        {
            // The handle is closed even when the read throws.
            runtime.close(handle);
        }
    }

    /** The application name without the "$partition" suffix that a partitioned deployment adds. */
    public static String stripOffTenantPartitionSuffix(String deployedAppName)
    {
        if (deployedAppName == null)
        {
            return null;
        }
        // Cuts at the first '$': "app$p1" gives "app", "a$b$c" gives "a"; a name without '$' is
        // returned as is.
        int dollar = deployedAppName.indexOf('$');
        return dollar < 0 ? deployedAppName : deployedAppName.substring(0, dollar);
    }
}
