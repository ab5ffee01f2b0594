package oracle.cloudstorage.api.request.processor;

import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.core.Response;

import oracle.cloudstorage.api.request.Method;

/**
 * The component that performs the actual request.
 */

public interface IRequestor {
    /**
     * entity is the request body. It may be null for methods without a body, depending on the
     * implementation.
     */
    Response send(Invocation.Builder builder, Method method, Entity<?> entity);
}
