package oracle.cloud.storage.internal;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.multipart.MultiPart;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriBuilder;
import javax.xml.bind.DatatypeConverter;

import oracle.cloud.storage.CloudStorage;
import oracle.cloud.storage.CloudStorageConfig;
import oracle.cloud.storage.exception.AccessDeniedException;
import oracle.cloud.storage.exception.AuthenticationException;
import oracle.cloud.storage.exception.CloudException;
import oracle.cloud.storage.exception.ContainerNotEmptyException;
import oracle.cloud.storage.exception.ExceptionUtil;
import oracle.cloud.storage.exception.InvalidContainerNameException;
import oracle.cloud.storage.exception.NoSuchContainerException;
import oracle.cloud.storage.exception.NoSuchObjectException;
import oracle.cloud.storage.exception.SystemException;
import oracle.cloud.storage.filters.HeaderOnlyLogger;
import oracle.cloud.storage.filters.StreamLogger;
import oracle.cloud.storage.model.AclType;
import oracle.cloud.storage.model.Container;
import oracle.cloud.storage.model.ContentRange;
import oracle.cloud.storage.model.Key;
import oracle.cloud.storage.model.QueryOption;
import oracle.cloud.storage.model.QueryResult;
import oracle.cloud.storage.model.StorageInputMultistream;
import oracle.cloud.storage.model.StorageInputStream;
import oracle.cloud.storage.nls.ClientMessage;
import oracle.cloud.storage.spi.CloudStorageAuthenticationProvider;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Oracle Storage Cloud Service programmatic interface
 * 
 * Note that most of the functionality in this class involves communication with the remote Oracle Storage Cloud Service
 * server. Thus, most of the methods in this class implicitly assume that there is a network connection between your
 * client and the server hosting the Oracle Storage Cloud Service
 * 
 * Methods to interact with containers include {@link #listContainers},{@link #createContainer},{@link #describeContainer}
 * ,{@link #updateContainerMetadata},{@link #deleteContainerMetadata},{@link #deleteContainer} Methods to interact with
 * objects include {@link #listObjects},{@link #listObjectsByPath},{@link #describeObject},{@link #storeObject}
 * ,{@link #retrieveObject},{@link #updateObjectMetadata},{@link #deleteObjectMetadata},{@link #deleteObject}
 */
public class CloudStorageImpl implements CloudStorage {
    /**
     * Current API Version
     */
    private static final String API_VERSION = "v1";

    /**
     * Default chunk size to use when sending data with unknown size.
     */
    private static final int DEFAULT_CHUNK_SIZE = 2 * 1024;

    private static final String FULL_LOGGER = "full";
    private static final String HEADER_LOGGER = "headers";

    /**
     * REST Header tags for custom info
     */
    private static final String X_CONTAINER_META = "X-Container-Meta-";
    private static final String X_OBJECT_META = "X-Object-Meta-";
    private static final String X_OBJECT_MANIFEST = "X-Object-Manifest";
    protected static final String ENVELOPE_KEY1 = "EnvelopeKey1";
    protected static final String ENVELOPE_KEY2 = "EnvelopeKey2";
    protected static final String DIGEST = "Digest";

    /**
     * The REST client connection to Oracle Storage Cloud Service
     */
    protected final Client client;
    protected final CloudStorageConfig config;

    private static final int MAX_CONTAINER_NAME_LENGTH = 255;

    public CloudStorageImpl(final CloudStorageConfig config) {
        this.config = config;

        /*
         * Create the client and add the authentication filter. This filter will be responsible for appending the identity
         * information needed by the cloud server for identification and authorization.
         */
        client = Client.create();
        // 2048-byte chunks are the default for bodies of unknown size. A configured chunk size
        // replaces this below.
        client.setChunkedEncodingSize(DEFAULT_CHUNK_SIZE);
        // BasicAuthenticationProvider is used unless the configuration names another provider
        // class.
        String authenticatorClass = BasicAuthenticationProvider.class.getName();
        if (config.getAuthProvider() != null) {
            authenticatorClass = config.getAuthProvider();
        }

        String addFilter = config.getLogFilter();
        // Only "full" or "headers", in any letter case, add a logging filter. Any other value adds
        // none.
        if (addFilter != null) {
            if (addFilter.equalsIgnoreCase(FULL_LOGGER)) {
                client.addFilter(new StreamLogger());
            } else if (addFilter.equalsIgnoreCase(HEADER_LOGGER)) {
                client.addFilter(new HeaderOnlyLogger());

            }
        }

        int chunkSize = config.getChunkSize();
        // A value of -1 means not configured and leaves the client default in place.
        if (chunkSize != -1) {
            client.setChunkedEncodingSize(chunkSize);
        }

        int timeout = config.getConnectTimeout();
        // A value of -1 means not configured and leaves the client default in place.
        if (timeout != -1) {
            client.setConnectTimeout(timeout);
        }

        /*
         * Load the authenticator responsible for authenticating with the cloud server and configuring the filter to include
         * the necessary information.
         */
        CloudStorageAuthenticationProvider authProvider = loadAuthenticator(authenticatorClass);
        // Authentication must run before validateAccount so the account check already carries the
        // identity information.
        authProvider.authenticate(client, config);

        // Construction fails with an exception unless the account answers HEAD with 204
        // NO_CONTENT.
        validateAccount();

    }

    /**
     * Returns the configured REST client
     * 
     * @return A Jersey client for the existing REST connection
     */
    private Client getClient() {
        return client;
    }

    /**
     * Returns the URL of the Oracle Storage Cloud Service this object is configured to communicate with
     * 
     * @return The service URL
     */
    private String getServiceUrl() {
        return config.getServiceUrl().toExternalForm();
    }

    /**
     * Loads the authentication provider identified by the given class name
     * 
     * @param className The fully qualified class name of the authenticator to utilize
     * @return an authentication provider
     */
    private CloudStorageAuthenticationProvider loadAuthenticator(final String className) {

        try {
            // The class is loaded through this class's loader and needs an accessible no-argument
            // constructor. Load and instantiate failures become SystemException.
            Class<?> providerClass = getClass().getClassLoader().loadClass(className);
            return (CloudStorageAuthenticationProvider) providerClass.newInstance();

        } catch (InstantiationException e) {
            throw new SystemException(ClientMessage.systemError(), e);
        } catch (IllegalAccessException e) {
            throw new SystemException(ClientMessage.systemError(), e);
        } catch (ClassNotFoundException e) {
            throw new SystemException(ClientMessage.systemError(), e);
        }
    }

    /**
     * Common URI building logic
     * 
     * @return The Java URI Build based on the base server for this OpenStorage implementation and the account and api
     *         version
     */
    private UriBuilder getUriBase() {
        // The account segment is the service name, prefixed with the service prefix and "_" when a
        // prefix is set. For example, prefix "p" and service "acct" give <serviceUrl>/v1/p_acct.
        String acc = config.getServiceName();
        String prefix = config.getServicePrefix();
        if (prefix != null) {
            acc = prefix + "_" + acc;
        }
        return UriBuilder.fromPath(getServiceUrl()).path(API_VERSION).path(acc);
    }

    /**
     * Checks to ensure the REST client is properly configured to communicate with Oracle Storage Cloud Service
     */
    private void validateAccount() {
        WebResource resource = getClient().resource(getUriBase().build());
        ClientResponse response = resource.accept(MediaType.APPLICATION_JSON).head();
        // Only 204 NO_CONTENT is treated as success. Any other status becomes an exception.
        if (response.getClientResponseStatus() == ClientResponse.Status.NO_CONTENT) {
            // Expected Response for HEAD
        } else {
            throw convertResponseToException(response);
        }
        response.close();
    }

    /**
     * List all container under this account with default filters
     * 
     * @return list of Container objects
     */
    @Override
    public List<Container> listContainers() {
        return listContainers(null);
    }

    /**
     * List all containers under this account filtered by the options passed in
     * 
     * @param options List containing filter settings as entries in a hash
     * @return list of Container objects
     */
    @Override
    public List<Container> listContainers(final Map<QueryOption, String> options) {
        if (options != null) {
            // Container listing rejects DELIMITER and PREFIX. Other options are passed through as
            // query parameters.
            if (options.containsKey(QueryOption.DELIMITER)) {
                throw new IllegalArgumentException("Delimiter option not supported for container listing");
            }
            if (options.containsKey(QueryOption.PREFIX)) {
                throw new IllegalArgumentException("Prefix option not supported for container listing");
            }
        }

        WebResource resource = getClient().resource(getUriBase().build());
        resource = setQueryOptions(resource, options);

        ClientResponse response = resource.accept(MediaType.APPLICATION_JSON)
                .get(ClientResponse.class);

        if (response.getClientResponseStatus() == ClientResponse.Status.OK) {
            List<Container> containers = new ArrayList<Container>();
            String json = response.getEntity(String.class);
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    Container containerInfo = Container.create(
                            item.getString("name"),
                            item.getInt("count"),
                            item.getLong("bytes"),
                            null);
                    containers.add(containerInfo);
                }
            } catch (JSONException e) {
                throw new SystemException(ClientMessage.systemError(), e);
            } finally {
                response.close();
            }
            return containers;
        } else {
            throw convertResponseToException(response);
        }
    }

    /**
     * Get Information about the container specified
     * 
     * @param container - name of the desired container
     * @return Container object containing information about container
     */
    @Override
    public Container describeContainer(final String container) {

        WebResource resource = getClient().resource(getUriBase().path(container).build());
        // A 204 response carries count and bytes headers. A missing header makes parseInt or
        // parseLong throw.
        ClientResponse response = resource.accept(MediaType.APPLICATION_XML).head();
        if (response.getClientResponseStatus() == ClientResponse.Status.NO_CONTENT) {
            Container result = Container.create(
                    container,
                    Integer.parseInt(response.getHeaders().getFirst("X-Container-Object-Count")),
                    Long.parseLong(response.getHeaders().getFirst("X-Container-Bytes-Used")),
                    getMetaDataFromResponse(response.getHeaders(), X_CONTAINER_META));
            response.close();
            return result;
        } else {
            response.close();
            // A 404 response maps to NoSuchContainerException. Other failures go through
            // convertResponseToException.
            if (response.getClientResponseStatus() == ClientResponse.Status.NOT_FOUND) {
                throw new NoSuchContainerException(ClientMessage.noSuchContainer(container));
            } else {
                throw convertResponseToException(response);
            }
        }

    }

    /**
     * Creates an empty container using the name specified in the path
     * 
     * @param container - name of container to create a storage container will be created with this name
     * @return Container object will information about container created
     */
    @Override
    public Container createContainer(final String container) {
        return createContainer(container, null);
    }

    private void evaluateContainerName(final String container) {
        // A slash is rejected because the name becomes a single path segment of the container URI.
        if (container.contains("/")) {
            throw new InvalidContainerNameException(ClientMessage.invalidContainerNameCharacter(container));
        }
        // The limit is counted in bytes of the platform default charset, not characters.
        // Multi-byte names can fail below 255 characters.
        if (container.getBytes().length > MAX_CONTAINER_NAME_LENGTH) {
            throw new InvalidContainerNameException(ClientMessage.invalidContainerNameLength(container));
        }
    }

    /**
     * Creates an empty container using the name specified in the path and adds the meta data specified to header using
     * X-Container-Meta- and key as prefix
     * 
     * @param container - name of container to create a storage container will be created with this name
     * @param customMetadata - meta data to add to storage container with prefix X-Container-Meta-
     * @return Container object will information about container created
     */
    @Override
    public Container createContainer(final String container, final Map<String, String> customMetadata) {
        evaluateContainerName(container);

        WebResource resource = getClient().resource(getUriBase().path(container).build());
        WebResource.Builder wsBuilder = resource.getRequestBuilder();

        if (customMetadata != null && !customMetadata.isEmpty()) {
            Iterator<?> it = customMetadata.entrySet().iterator();
            while (it.hasNext()) {
                @SuppressWarnings("unchecked")
                Map.Entry<String, String> pairs = (Map.Entry<String, String>) it.next();
                String headerKey = pairs.getKey();
                wsBuilder = wsBuilder.header(X_CONTAINER_META + headerKey, pairs.getValue());
            }
        }
        ClientResponse response = wsBuilder.accept(MediaType.APPLICATION_XML)
                .put(ClientResponse.class);
        response.close();
        if (response.getClientResponseStatus() == ClientResponse.Status.CREATED) {
            // The returned container reflects only local knowledge: 0 objects, 0 bytes, and
            // metadata keys case-normalized without prefix stripping.
            Container c = Container.create(
                    container, 0, 0, getMetaDataMap(customMetadata, null));
            return c;
        } else {
            throw convertResponseToException(response);
        }
    }

    /**
     * Delete or modify metadata for a container with metadata name as key
     * 
     * @param container - name of container to modify
     * @param metadataKey - name of metadata to delete
     * @return container after modification
     */
    @Override
    public Container deleteContainerMetadata(final String container, final String metadataKey) {
        return updateContainerMetadata(container, metadataKey, null);
    }

    /**
     * Modifies metadata for a container identified with container name and metadata name as key
     * 
     * @param container - name of container to modify
     * @param argMetadataKey - name of metadata to modify
     * @param metadataValue - value of metadata to add to the storage container
     * @return container after modification
     */
    @Override
    public Container updateContainerMetadata(final String container, final String argMetadataKey,
            final String metadataValue) {
        String metadataKey;
        // The key is case-normalized to an upper-case first letter and lower-case rest, so
        // "colorCode" becomes "Colorcode". An empty key throws StringIndexOutOfBoundsException
        // from charAt(0).
        metadataKey = Character.toUpperCase(argMetadataKey.charAt(0))
                + argMetadataKey.substring(1).toLowerCase();

        WebResource resource = getClient().resource(getUriBase().path(container).build());
        WebResource.Builder wsBuilder = resource.getRequestBuilder();
        ClientResponse headerResponse = resource.accept(MediaType.TEXT_PLAIN).head();
        // The response is closed before its status and headers are read. Only already-received
        // headers are used after this point.
        headerResponse.close();
        if (headerResponse.getClientResponseStatus() == ClientResponse.Status.NO_CONTENT) {
            MultivaluedMap<String, String> premetadataHeaders = headerResponse.getHeaders();
            Iterator<?> preit = premetadataHeaders.entrySet().iterator();
            while (preit.hasNext()) {
                @SuppressWarnings("unchecked")
                Map.Entry<String, String> pairs = (Map.Entry<String, String>) preit.next();
                String headerKey = pairs.getKey();
                // This copies every existing container metadata header except the one being
                // changed, compared ignoring case. The POST then resends the full set along with
                // the new or cleared entry.
                if (headerKey.startsWith(X_CONTAINER_META) && headerKey.compareToIgnoreCase(X_CONTAINER_META + metadataKey) != 0) {
                    wsBuilder = wsBuilder.header(headerKey, premetadataHeaders.getFirst(headerKey));
                }
            }
            if (metadataValue == null) {
                // A null value goes out as an empty header value. deleteContainerMetadata relies
                // on this to remove the entry.
                wsBuilder = wsBuilder.header(X_CONTAINER_META + metadataKey, "");
            } else {
                wsBuilder = wsBuilder.header(X_CONTAINER_META + metadataKey, metadataValue);
            }
            ClientResponse response = wsBuilder.post(ClientResponse.class);
            response.close();
            if (response.getClientResponseStatus() == ClientResponse.Status.NO_CONTENT) {
                // Count and bytes come from the HEAD made before the update. The metadata map is
                // then patched locally to reflect the change.
                Container c = Container.create(
                        container,
                        Integer.parseInt(headerResponse.getHeaders().getFirst("X-Container-Object-Count")),
                        Long.parseLong(headerResponse.getHeaders().getFirst("X-Container-Bytes-Used")),
                        getMetaDataFromResponse(premetadataHeaders, X_CONTAINER_META));
                // Normalizing an already normalized key yields the same string, so normKey always
                // equals metadataKey.
                String normKey = Character.toUpperCase(metadataKey.charAt(0))
                        + metadataKey.substring(1).toLowerCase();
                if (metadataValue == null) {
                    c.removeMetadata(normKey);
                } else {
                    c.updateMetadata(normKey, metadataValue);
                }

                return c;
            } else {
                throw convertResponseToException(response);
            }
        } else {
            if (headerResponse.getClientResponseStatus() == ClientResponse.Status.NOT_FOUND) {
                throw new NoSuchContainerException(ClientMessage.noSuchContainer(container));
            } else {
                throw convertResponseToException(headerResponse);
            }
        }
    }

    /**
     * Removes the specified container from the account
     * 
     * @param container - name of container to remove
     */
    @Override
    public void deleteContainer(final String container) {
        WebResource resource = getClient().resource(getUriBase().path(container).build());
        ClientResponse response = resource.accept(MediaType.APPLICATION_JSON)
                .delete(ClientResponse.class);
        response.close();
        if (response.getClientResponseStatus() == ClientResponse.Status.NO_CONTENT) {
            // Expected Response
        } else if (response.getClientResponseStatus() == ClientResponse.Status.CONFLICT) {
            throw new ContainerNotEmptyException(ClientMessage.containerNotEmpty(container));
        } else {
            throw convertResponseToException(response);
        }
    }

    /**
     * Gets Access Control on Storage Container
     * 
     * @param container - name of container to list
     * @param type - given in enum form
     * @return String base on Acl type returned
     */
    @Override
    public String getContainerAcl(final String container, final AclType type) {
        WebResource resource = getClient().resource(getUriBase().path(container).build());
        ClientResponse response = resource.accept(MediaType.APPLICATION_JSON).head();
        response.close();
        if (response.getClientResponseStatus() == ClientResponse.Status.NO_CONTENT) {
            // getFirst returns null when the ACL header is absent.
            return response.getHeaders().getFirst(type.getHeader());
        } else {
            throw convertResponseToException(response);
        }
    }

    /**
     * Sets Access Control on Storage Container
     * 
     * @param container - name of container
     * @param type - given in enum form
     * @param aclvalue - acl value to set
     */
    @Override
    public void setContainerAcl(final String container, final AclType type, final String aclvalue) {
        WebResource resource = getClient().resource(getUriBase().path(container).build());
        ClientResponse response = resource.
                accept(MediaType.APPLICATION_JSON).
                header(type.getHeader(), aclvalue).
                post(ClientResponse.class);
        response.close();
        if (response.getClientResponseStatus() == ClientResponse.Status.NO_CONTENT) {
            // Expected Response
        } else {
            throw convertResponseToException(response);
        }
    }

    private WebResource setQueryOptions(WebResource resource, final Map<QueryOption, String> options) {

        if (options != null) {
            for (Map.Entry<QueryOption, String> entry : options.entrySet()) {
                // Entries with null values are skipped, so a null value never produces an empty
                // query parameter.
                if (entry.getValue() != null) {
                    resource = resource.queryParam(entry.getKey().getName(), entry.getValue());
                }
            }
        }
        return resource;
    }

    /**
     * Lists all storage objects contained inside the given container
     * 
     * @param container The name of the container
     * @param options Filter options
     * @return A list of the storage objects that exist in the given container
     */
    @Override
    public List<Key> listObjects(final String container, final Map<QueryOption, String> options) {
        if (options != null) {
            if (options.containsKey(QueryOption.DELIMITER)) {
                throw new IllegalArgumentException("Delimiter option may only be specified for path queries");
            }
        }

        WebResource resource = getClient().resource(getUriBase().path(container).build());
        resource = setQueryOptions(resource, options);
        ClientResponse response = resource.accept(MediaType.APPLICATION_JSON)
                .get(ClientResponse.class);

        if (response.getClientResponseStatus() == ClientResponse.Status.OK) {
            List<Key> objects = new ArrayList<Key>();
            String json = response.getEntity(String.class);
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    Calendar lastModified = DatatypeConverter.parseDateTime(item.getString("last_modified"));
                    // Timestamps are set to GMT here, while listObjectsByPath keeps the parsed
                    // zone.
                    lastModified.setTimeZone(TimeZone.getTimeZone("GMT"));
                    Key obj = Key.create(
                            item.getString("name"),
                            item.getString("content_type"),
                            lastModified.getTime(),
                            item.getInt("bytes"),
                            null,
                            null);
                    objects.add(obj);
                }
            } catch (JSONException e) {
                throw new SystemException(ClientMessage.systemError(), e);
            } finally {
                response.close();
            }
            return objects;
        } else {
            throw convertResponseToException(response);
        }
    }

    @Override
    public QueryResult listObjectsByPath(final String container,
            final String delimiter,
            final String path,
            Map<QueryOption, String> options) {
        // A caller-supplied map is changed in place: DELIMITER is always put, and PREFIX is put
        // when path is non-null.
        if (options == null) {
            options = new EnumMap<QueryOption, String>(QueryOption.class);
        }

        options.put(QueryOption.DELIMITER, delimiter);
        if (path != null) {
            options.put(QueryOption.PREFIX, path);
        }

        WebResource resource = getClient().resource(getUriBase().path(container).build());
        resource = setQueryOptions(resource, options);

        ClientResponse response = resource.accept(MediaType.APPLICATION_JSON)
                .get(ClientResponse.class);

        if (response.getClientResponseStatus() == ClientResponse.Status.OK) {
            List<Key> keys = new ArrayList<Key>();
            List<String> paths = new ArrayList<String>();
            String json = response.getEntity(String.class);
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    // Entries with "subdir" are common path prefixes under the delimiter. They go
                    // to the paths list, not the keys list.
                    if (item.has("subdir")) {
                        String subDir = item.getString("subdir");
                        paths.add(subDir);
                    } else {
                        Key obj = Key.create(
                                item.getString("name"),
                                item.getString("content_type"),
                                DatatypeConverter.parseDateTime(item.getString("last_modified")).getTime(),
                                item.getInt("bytes"),
                                null,
                                null
                                );
                        keys.add(obj);
                    }
                }
            } catch (JSONException e) {
                throw new SystemException(ClientMessage.systemError(), e);
            } finally {
                response.close();
            }
            return QueryResult.create(keys, paths);
        } else {
            throw convertResponseToException(response);
        }
    }

    /**
     * Fetches the metadata for an individual object
     * 
     * @param container The container containing the object
     * @param key The name of the object to fetch
     * @return The object's metadata
     */
    @Override
    public Key describeObject(final String container, final String key) {

        WebResource resource = getClient().resource(getUriBase().path(container).path(key).build());
        ClientResponse response = resource.accept(MediaType.APPLICATION_JSON).head();
        response.close();
        if (response.getClientResponseStatus() == ClientResponse.Status.OK) {
            Key obj = Key.create(
                    key,
                    response.getType().toString(),
                    response.getLastModified(),
                    response.getLength(),
                    response.getHeaders().getFirst("Etag"),
                    getMetaDataFromResponse(response.getHeaders(), X_OBJECT_META));
            return obj;
        } else {
            // A 404 response maps to NoSuchObjectException naming both the key and the container.
            if (response.getClientResponseStatus() == ClientResponse.Status.NOT_FOUND) {
                throw new NoSuchObjectException(ClientMessage.noSuchObject(key, container));
            } else {
                throw convertResponseToException(response);
            }
        }
    }

    @Override
    public Key storeObject(String container, String key, String mediaType, InputStream in) {
        return storeObject(container, key, mediaType, null, in);
    }

    /**
     * Stores an object to the specified container in storage cloud using the key
     * 
     * @param container The name of the container to write the object to
     * @param key The name to assign to the object
     * @param mediaType media type to asign to object
     * @param customMetadata metadata to store with the object
     * @param in Content stream to write to the object
     * @return The metadata for the object that was just created
     */
    @Override
    public Key storeObject(String container,
            final String key,
            final String mediaType,
            Map<String, String> customMetadata,
            InputStream in) {

        // A non-null map is guaranteed so wrapInboundInputStream can add entries to it.
        if (customMetadata == null) {
            customMetadata = new HashMap<>();
        }

        in = wrapInboundInputStream(in, customMetadata);

        WebResource resource = getClient().resource(getUriBase().path(container).path(key).build());
        WebResource.Builder wsBuilder = resource.getRequestBuilder();
        // This runs after the stream is wrapped, so any metadata the wrapper added is sent as
        // headers.
        processObjectMetadata(wsBuilder, customMetadata);

        ClientResponse response = wsBuilder
                .accept(MediaType.APPLICATION_JSON)
                .type(mediaType)
                .put(ClientResponse.class, in);

        response.close();
        if (response.getClientResponseStatus() == ClientResponse.Status.CREATED) {
            if (in instanceof CryptoUtils.DigestInputStream) {
                // The digest of the content is whole only once it has been sent, so it is stored
                // in the object's metadata with a second call; reading the object checks it.
                String digest = ((CryptoUtils.DigestInputStream) in).getDigest();
                updateObjectMetadata(container, key, DIGEST, digest);
                customMetadata.put(DIGEST, digest);
            }
            Key obj = Key.create(
                    key,
                    mediaType,
                    response.getLastModified(),
                    0,
                    response.getHeaders().getFirst("Etag"),
                    getMetaDataMap(customMetadata, X_OBJECT_META));
            return obj;
        } else {
            throw convertResponseToException(response);
        }
    }

    protected StorageInputStream wrapOutboundInputStream(StorageInputStream is, String container, String key) {
        return is;
    }

    private void processObjectMetadata(WebResource.Builder builder, Map<String, String> metadata) {
        if (metadata == null || metadata.isEmpty()) {
            return;
        }

        for (Iterator i = metadata.entrySet().iterator(); i.hasNext();) {
            Map.Entry pairs = (Map.Entry) i.next();
            String header = (String) pairs.getKey();
            // Any leading prefix is removed and then re-added, so the keys "a" and
            // "X-Object-Meta-a" send the same header. replaceFirst treats the prefix as a regular
            // expression.
            header = header.replaceFirst(X_OBJECT_META, "");
            builder = builder.header(X_OBJECT_META + header, pairs.getValue());
        }
    }

    @Override
    public Key storeObjectManifest(String container,
            String key,
            String mediaType,
            String segment_container,
            String segment_prefix) {
        return storeObjectManifest(container, key, mediaType, segment_container, segment_prefix, null);
    }

    @Override
    public Key storeObjectManifest(String container,
            String key,
            String mediaType,
            String segment_container,
            String segment_prefix,
            Map<String, String> customMetadata) {
        if (customMetadata == null) {
            customMetadata = new HashMap<>();
        }

        WebResource resource = getClient().
                resource(getUriBase().path(container).path(key).build());
        WebResource.Builder wsBuilder = resource.getRequestBuilder();
        processObjectMetadata(wsBuilder, customMetadata);
        // The manifest header is "<segment_container>/<segment_prefix>", so container "segs" with
        // prefix "big/" gives "segs/big/".
        wsBuilder.header(X_OBJECT_MANIFEST, segment_container + "/" + segment_prefix);

        ClientResponse response = wsBuilder
                .put(ClientResponse.class, "");
        response.close();
        if (response.getClientResponseStatus() == ClientResponse.Status.CREATED) {
            Key obj = Key.create(
                    key,
                    mediaType,
                    response.getLastModified(),
                    0,
                    response.getHeaders().getFirst("Etag"),
                    getMetaDataMap(customMetadata, X_OBJECT_META));
            return obj;
        } else {
            throw convertResponseToException(response);
        }

    }

    /**
     * The wrapInboundInputStream method exists to provide an override for a subclass to intercept any InputStream that is
     * used to store an object in the OCSS container. By default, the method does nothing to the incoming stream and
     * returns it unchanged.
     * 
     * If you want to modify the inbound stream (e.g. encrypt the data in the stream) override this method and have it
     * return an InputStream that wraps the provided inbound InputStream and performs your function on the data coming in
     * through the InputStream.
     * 
     * @param is The InputStream containing the data to store
     * @param customMetadata The metadata that is to be associated with the data in the inbound InputStream
     * @return unmodified the InputStream that was passed in (override to return a modified InputStream)
     */
    protected InputStream wrapInboundInputStream(InputStream is, Map<String, String> customMetadata) {
        return is;
    }

    @Override
    public StorageInputStream retrieveObject(final String container, final String key) {

        WebResource resource = getClient().resource(getUriBase().path(container).path(key).build());

        ClientResponse response = resource.accept(MediaType.WILDCARD)
                .get(ClientResponse.class);

        // The response is left open on success because its entity stream is handed to the caller,
        // who must close it.
        if (response.getClientResponseStatus() == ClientResponse.Status.OK) {
            HashMap<String, String> customMetadata = getCustomMetadata(response.getHeaders());
            StorageInputStream in = new StorageInputStream(response.getEntityInputStream(), customMetadata);
            // The stream passes through wrapOutboundInputStream, so subclasses can transform
            // retrieved data. The base version returns it unchanged.
            return wrapOutboundInputStream(in, container, key);
        } else {
            throw convertResponseToException(response);
        }
    }

    @Override
    public StorageInputStream retrieveObject(final String container, final String key, final ContentRange... ranges) {
        // The ranges are joined as "bytes=r1,r2,…". Each range is appended with a leading comma,
        // and the first comma is dropped at the deleteCharAt below.
        StringBuilder range = new StringBuilder();
        // With no ranges, the call falls back to a full retrieval.
        if ((ranges == null) || (ranges.length < 1)) {
            return retrieveObject(container, key);
        } else {
            for (ContentRange contentRange : ranges) {
                range.append("," + contentRange.toString());
            }
            range.deleteCharAt(0);

            WebResource resource = getClient().resource(getUriBase().path(container).path(key).build());
            ClientResponse response = resource.accept(MediaType.WILDCARD)
                    .header("Range", "bytes=" + range)
                    .get(ClientResponse.class);
            // Only 206 PARTIAL_CONTENT is accepted. A server that ignores Range and answers 200
            // ends in an exception.
            if (response.getClientResponseStatus() == ClientResponse.Status.PARTIAL_CONTENT) {
                HashMap<String, String> customMetadata = getCustomMetadata(response.getHeaders());
                StorageInputStream in;
                // When several ranges are answered as one multipart body, the parts are read
                // through StorageInputMultistream. A single range arrives as a plain stream.
                if (response.getType().getType().equals("multipart")) {
                    in = new StorageInputMultistream(
                            response.getEntity(MultiPart.class), customMetadata);
                } else {
                    in = new StorageInputStream(response.getEntityInputStream(), customMetadata);
                }
                return wrapOutboundInputStream(in, container, key);
            } else {
                throw convertResponseToException(response);
            }
        }

    }

    @Override
    public boolean isEncrypted(final String container, final String key) {
        Key object = describeObject(container, key);
        // The object counts as encrypted when the EnvelopeKey1 metadata value is present.
        if (object.getMetadataValue(ENVELOPE_KEY1) != null) {
            return true;
        }
        return false;
    }

    private HashMap<String, String> getCustomMetadata(MultivaluedMap<String, String> headers) {
        HashMap<String, String> customMetadata = new HashMap<String, String>();
        Iterator<?> it = headers.entrySet().iterator();
        while (it.hasNext()) {
            @SuppressWarnings("unchecked")
            Map.Entry<String, String> pairs = (Map.Entry<String, String>) it.next();
            String headerKey = pairs.getKey();
            // Headers are matched with contains() and stored with the prefix removed but without
            // case normalization, unlike getMetaDataFromResponse.
            if (headerKey.contains(X_OBJECT_META)) {
                customMetadata.put(headerKey.replaceFirst(X_OBJECT_META, ""), headers.getFirst(headerKey));
            }
        }
        return customMetadata;

    }

    @Override
    public void deleteObject(final String container, final String key) {

        WebResource resource = getClient().resource(getUriBase().path(container).path(key).build());
        ClientResponse response = resource.accept(MediaType.APPLICATION_XML)
                .delete(ClientResponse.class);
        response.close();

        if (response.getClientResponseStatus() == ClientResponse.Status.NO_CONTENT) {
            // Expected Response
        } else {
            throw convertResponseToException(response);
        }
    }

    @Override
    public Key deleteObjectMetadata(final String container, final String key, final String metadataKey) {
        return updateObjectMetadata(container, key, metadataKey, null);
    }

    @Override
    public Key updateObjectMetadata(final String container,
            final String key,
            final String argMetadataKey,
            final String metadataValue) {

        // The "X-Object-Meta-" prefix is stripped when present before case-normalizing. For
        // example, "X-Object-Meta-colorCode" and "colorCode" both become "Colorcode".
        String metadataKey = normalizeKey(argMetadataKey, X_OBJECT_META);

        Map<String, String> keyMetadata = new HashMap<String, String>();

        WebResource resource = getClient().resource(getUriBase().path(container).path(key).build());
        WebResource.Builder wsBuilder = resource.getRequestBuilder();

        ClientResponse headerResponse = resource.head();
        headerResponse.close();
        MultivaluedMap<String, String> premetadataHeaders = headerResponse.getHeaders();
        Iterator<?> preit = premetadataHeaders.entrySet().iterator();
        while (preit.hasNext()) {
            @SuppressWarnings("unchecked")
            Map.Entry<String, String> pairs = (Map.Entry<String, String>) preit.next();
            String headerKey = pairs.getKey();

            // Unlike the container path, this match uses contains() and a case-sensitive equals().
            // Here, a header differing only in case from the edited key is copied as well.
            if (headerKey.contains(X_OBJECT_META) && !headerKey.equals(X_OBJECT_META + metadataKey)) {
                wsBuilder = wsBuilder.header(headerKey, premetadataHeaders.getFirst(headerKey));
            }
        }
        // For deleteObjectMetadata the value is null and is passed to header() unchanged.
        wsBuilder = wsBuilder.header(X_OBJECT_META + metadataKey, metadataValue);
        ClientResponse response = wsBuilder.post(ClientResponse.class);
        response.close();
        // Object metadata updates succeed with 202 ACCEPTED, while container updates expect 204
        // NO_CONTENT.
        if (response.getClientResponseStatus() == ClientResponse.Status.ACCEPTED) {
            keyMetadata = getMetaDataFromResponse(premetadataHeaders, X_OBJECT_META);
            Key obj = Key.create(
                    key,
                    response.getType().toString(),
                    response.getLastModified(),
                    response.getLength(),
                    response.getHeaders().getFirst("Etag"),
                    keyMetadata);

            // keyMetadata is changed after Key.create has been given it, so this adjusts the map
            // held by that call.
            if (metadataValue == null) {
                keyMetadata.remove(metadataKey);
            } else {
                keyMetadata.put(metadataKey, metadataValue);
            }

            return obj;
        } else {
            throw convertResponseToException(response);
        }

    }

    /**
     * Converts a {@link ClientResponse} indicating an error into the equivalent {@link CloudException}
     * 
     * @param response The response from the server
     * @return The error response represented as a CloudException
     */
    private CloudException convertResponseToException(final ClientResponse response) {

        CloudException e = null;
        // The body is read before closing so the server's message can go into the exception.
        String message = response.getEntity(String.class);
        if (response.getClientResponseStatus() == ClientResponse.Status.UNAUTHORIZED) {
            e = new AuthenticationException(message);
        } else if (response.getClientResponseStatus() == ClientResponse.Status.FORBIDDEN) {
            e = new AccessDeniedException(message);
        } else {
            e = new SystemException(ClientMessage.systemError(
                    response.getClientResponseStatus().name(),
                    message));
        }

        // Stack frames for this helper are trimmed via ExceptionUtil.
        ExceptionUtil.trimStackTrace(e, "convertResponseToException");

        try {
            response.close();
        } catch (Exception ex) {
            // If closing fails, the failure wraps the original exception rather than replacing it.
            e = new SystemException(ex.getMessage(), e);
        }

        return e;
    }

    private String normalizeKey(String key, final String prefix) {
        if (prefix != null) {
            key = key.replaceFirst("^" + prefix, "");
        }
        // An empty key, including one that was only the prefix, throws
        // StringIndexOutOfBoundsException.
        key = Character.toUpperCase(key.charAt(0)) + key.substring(1).toLowerCase();
        return key;
    }

    private Map<String, String> getMetaDataFromResponse(MultivaluedMap<String, String> headers, final String metaPrefix) {
        Map<String, String> metadata = new HashMap<String, String>();

        // A null or empty header map yields an empty, non-null metadata map.
        if (headers == null || headers.size() == 0) {
            return metadata;
        }

        Iterator<?> it = headers.entrySet().iterator();
        while (it.hasNext()) {
            @SuppressWarnings("unchecked")
            Map.Entry<String, String> pairs = (Map.Entry<String, String>) it.next();
            String headerKey = pairs.getKey();
            String val = headers.getFirst(headerKey);
            // Only headers starting with the prefix and having a value are kept. Keys are stored
            // stripped and case-normalized.
            if (val != null && headerKey.startsWith(metaPrefix)) {
                String normKey = normalizeKey(headerKey, metaPrefix);
                metadata.put(normKey, val);
            }
        }

        return metadata;
    }

    private Map<String, String> getMetaDataMap(Map<String, String> customMetadata, final String metaPrefix) {
        Map<String, String> metadata = new HashMap<String, String>();

        if (customMetadata == null || customMetadata.size() == 0) {
            return metadata;
        } else {
            Iterator<?> it = customMetadata.entrySet().iterator();
            while (it.hasNext()) {
                @SuppressWarnings("unchecked")
                Map.Entry<String, String> pairs = (Map.Entry<String, String>) it.next();
                String headerKey = pairs.getKey();
                // With a null prefix, keys are only case-normalized. For example, "colorCode"
                // becomes "Colorcode".
                String normKey = normalizeKey(headerKey, metaPrefix);
                metadata.put(normKey, pairs.getValue());
            }
        }
        return metadata;
    }

}
