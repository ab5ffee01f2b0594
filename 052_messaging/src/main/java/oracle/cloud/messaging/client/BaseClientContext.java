/*
 * Keeps the Namespace a ClientContext is bound to and maps client IDs through ClientIDUtils,
 * leaving queue, topic, durable subscription and medium lookups to subclasses.
 */
package oracle.cloud.messaging.client;

import oracle.cloud.messaging.MessagingException;
import oracle.cloud.messaging.common.Namespace;
import oracle.cloud.messaging.util.ClientIDUtils;

/**
 * Base implementation of {@link ClientContext} bound to an {@linkplain oracle.cloud.messaging.common.Namespace Namespace}.
 */
public abstract class BaseClientContext implements ClientContext {

    private Namespace namespace = null;

    /**
     * Leaves namespace null, so getNamespace returns null and fromClientID passes null to
     * ClientIDUtils.
     */
    BaseClientContext() {
        // Intentionally blank.
    }

    public BaseClientContext(Namespace namespace) {
        this.namespace = namespace;
    }

    @Override
    public Namespace getNamespace() {
        return namespace;
    }

    @Override
    public String fromClientID(String clientID) throws MessagingException {
        return ClientIDUtils.fromClientID(namespace, clientID);
    }

    /**
     * Unlike fromClientID, the reverse mapping does not use the namespace.
     */
    @Override
    public String toClientID(String internalClientID) throws MessagingException {
        return ClientIDUtils.toClientID(internalClientID);
    }

}
