/*
 * Declares the operations on one storage account: listing, describing, creating and deleting
 * containers, editing their metadata and access control lists, and storing, retrieving, describing
 * and deleting objects and their metadata. Container calls return a Container and object calls
 * return a Key, except deletes, ACL calls and isEncrypted. Listing takes an optional map of
 * QueryOption values. listObjectsByPath additionally takes a delimiter and a path and returns a
 * QueryResult. Retrieval returns a StorageInputStream, either for the whole object or for the
 * given ContentRange values.
 */
package oracle.cloud.storage;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import oracle.cloud.storage.model.AclType;
import oracle.cloud.storage.model.Container;
import oracle.cloud.storage.model.ContentRange;
import oracle.cloud.storage.model.Key;
import oracle.cloud.storage.model.QueryOption;
import oracle.cloud.storage.model.QueryResult;
import oracle.cloud.storage.model.StorageInputStream;

/**
 * The containers and objects of one storage account. Instances come from
 * {@link CloudStorageFactory#getStorage(CloudStorageConfig)}.
 */
public interface CloudStorage {

    List<Container> listContainers();

    List<Container> listContainers(Map<QueryOption, String> options);

    Container describeContainer(String container);

    Container createContainer(String container);

    Container createContainer(String container, Map<String, String> customMetadata);

    Container deleteContainerMetadata(String container, String metadataKey);

    Container updateContainerMetadata(String container, String metadataKey, String metadataValue);

    void deleteContainer(String container);

    String getContainerAcl(String container, AclType type);

    void setContainerAcl(String container, AclType type, String aclvalue);

    List<Key> listObjects(String container, Map<QueryOption, String> options);

    QueryResult listObjectsByPath(String container, String delimiter, String path, Map<QueryOption, String> options);

    Key describeObject(String container, String key);

    Key storeObject(String container, String key, String mediaType, InputStream in);

    Key storeObject(String container, String key, String mediaType, Map<String, String> customMetadata, InputStream in);

    /**
     * Stores an object whose content is the objects of segment_container whose names start with
     * segment_prefix, joined in name order.
     */
    Key storeObjectManifest(String container, String key, String mediaType, String segment_container, String segment_prefix);

    /**
     * Same as the five-argument form, with custom metadata added for the manifest object.
     */
    Key storeObjectManifest(String container, String key, String mediaType, String segment_container, String segment_prefix,
            Map<String, String> customMetadata);

    StorageInputStream retrieveObject(String container, String key);

    /**
     * ranges is varargs, so a call without ranges passes an empty array.
     */
    StorageInputStream retrieveObject(String container, String key, ContentRange... ranges);

    boolean isEncrypted(String container, String key);

    void deleteObject(String container, String key);

    Key deleteObjectMetadata(String container, String key, String metadataKey);

    Key updateObjectMetadata(String container, String key, String metadataKey, String metadataValue);
}
