package oracle.cloud.connectivity.services;

import oracle.tip.tools.ide.adapters.cloud.api.metadata.CloudMetadataBrowser;
import oracle.tip.tools.ide.adapters.cloud.api.model.HandlesBackgroundMetadataDownload;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapter;
import oracle.tip.tools.ide.adapters.cloud.api.query.QuerySupport;

/**
 * Connectivity-side view of a cloud application adapter that rethrows its operations as
 * ConnectivityServiceException.
 */
public interface DiscoveryService extends CloudApplicationAdapter {

    /**
     * Returns the <code>CloudMetadataBrowser</code> implementation to be used
     * with this specific adapter to allow querying and fetching
     * metadata content from the cloud application.
     *
     * @return metadata browser object that will be used to retrieve metadata
     *         from the cloud application using APIs.
     *
     * @throws ConnectivityServiceException if was unable to return the metadata browser
     * @see oracle.tip.tools.ide.adapters.cloud.api.metadata.CloudMetadataBrowser
     */
    CloudMetadataBrowser getMetadataBrowser() throws ConnectivityServiceException;

    /**
     * Returns the system application's implementation of <code>QuerySupport</code>
     * to the query against cloud application metadata.
     *
     * @return Query support implementation
     *
     * @throws ConnectivityServiceException if was unable to return the query support.
     * @see oracle.tip.tools.ide.adapters.cloud.api.query.QuerySupport
     */
    QuerySupport getQuerySupport() throws ConnectivityServiceException;

    /**
     * Gets the instance identifier of the cloud application.
     *
     * @return application instance identifier for the cloud application of the adapter
     */
    public String getApplicationInstanceID() throws ConnectivityServiceException ;

    /**
     * Indicates whether adapter implementation intercepts the activation of the application.
     * Return true from this method if the adapter implementation overrides the
     * <code>handleActivation()</code> method, otherwise return false to prevent this adapter implementation from being invoked
     *
     * @return boolean to indicate whether this adapter needs to be activated
     * @see #handleActivation(AdapterPluginContext)
     */
    boolean handlesActivation() throws ConnectivityServiceException ;

    /**
     * Caught so the adapter implementation may do any setup it need to do before
     * the IDE's application activation completes.  If the adapter implementation does override this to handle activation,
     * it must make sure that <code>handlesActivation()</code> returns true, otherwise the IDE will not trigger an activation.
     *
     * @see #handlesActivation()
     */
    void handleActivation(AdapterPluginContext context) throws ConnectivityServiceException ;

    /**
     * Indicates whether the adapter implementation handles caching metadata elements in the IDE artifact
     * while IDE is not connected to the application.
     * <P>
     * In order for the adapter implementation to handle metadata caching, this method should return true, it should also override
     * <code>getCacheDownloadHandler()</code> to return a valid implementation of <code>HandlesBackgroundMetadataDownload</code> and finally,
     * provide implementation for <code>requiresCacheRefresh(long)</code> to indicate whether
     * the cached metadata is out of date.
     *
     * @return true if the adapter implementation handles the metadata caching
     * @see oracle.tip.tools.ide.adapters.cloud.api.metadata.CloudMetadataItem
     */
    boolean handlesMetadataCaching() throws ConnectivityServiceException ;

    /**
     * Gets the <code>HandlesBackgroundMetadataDownload</code> instance to provide background
     * download for the cached metadata elements specific to the application adapter.
     * <P>
     * It is expected to return a valid service implementation if the CloudApplication wants
     * the IDE to download metadata elements that are needed for the IDE's design-time operations such as configuring,
     * testing adapter implementation, etc.
     * <br> However, the downloader implementation will run on the background but it will not prevent the user from interrupting the
     * downloading.
     * <br> If DownloadHandler instance returned by this method is not null, the IDE will invoke
     * <code>HandlesBackgroundMetadataDownload</code> API for the implementation to do the actual downloading of the
     * metadata elements.
     *
     * @return implemenatation if the IDE is willing to invoke the service implementation to download the metadata elements that needs
     * so that they are available for the user without having to connect to the cloud application.
     * @see oracle.tip.tools.ide.adapters.cloud.api.model.HandlesBackgroundMetadataDownload
     */
    HandlesBackgroundMetadataDownload getCacheDownloadHandler() throws ConnectivityServiceException ;

    /**
     * Interface implemented by the cloud vendors to indicate whether the metadata items needs to be downloaded in the
     * background implementation as discussed in <code>getCacheDownloadHandler()</code> method.
     *
     * @param timestamp timestamp to check the cached metadata against
     * @return true if it think it is out of date and needs to be refreshed. return false if it cannot determined or up to date.
     */
    boolean requiresCacheRefresh(long timestamp) throws ConnectivityServiceException ;    

}
