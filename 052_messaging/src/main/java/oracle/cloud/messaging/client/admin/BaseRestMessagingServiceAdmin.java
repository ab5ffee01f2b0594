package oracle.cloud.messaging.client.admin;

import oracle.cloud.messaging.common.Credentials;
import oracle.cloud.messaging.common.Namespace;

/**
 * What the REST administrators share: the namespace, the credentials and the base URI of the
 * service's REST API.
 */
public class BaseRestMessagingServiceAdmin {
    /**
     * All three start null. They are set only through the setters, and nothing here checks that
     * they are set.
     */
    private Namespace namespace = null;
    private Credentials credentials = null;
    private String baseUri = null;

    public BaseRestMessagingServiceAdmin() {
    }

    public Namespace getNamespace() {
        return namespace;
    }

    public void setNamespace(Namespace namespace) {
        this.namespace = namespace;
    }

    public Credentials getCredentials() {
        return credentials;
    }

    public void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    public String getBaseUri() {
        return baseUri;
    }

    public void setBaseUri(String baseUri) {
        this.baseUri = baseUri;
    }
}
