/*
 * Sends a prepared JAX-RS invocation, using the method's name in upper case as the HTTP verb and
 * attaching the entity only when one is given.
 */
package oracle.cloudstorage.api.jaxrs;

import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.core.Response;

import oracle.cloudstorage.api.request.Method;
import oracle.cloudstorage.api.request.processor.IRequestor;

public class JaxrsRequestor implements IRequestor {
    @Override
    public Response
        send(Invocation.Builder builder, Method method, Entity<?> entity) {
        String httpMethod = method.name().toUpperCase();
        // A null entity selects the body-less form of the call.
        Response response =
            entity == null ? builder.method(httpMethod) : builder.method(
                httpMethod,
                entity);
        return response;
    }
}
