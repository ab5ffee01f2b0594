/*
 * Turns a JAX-RS invocation into Jersey's underlying ClientRequest, and wraps an outbound Response
 * as an inbound response built in a fresh RequestScope. The request variants go through
 * JerseyInvocation and yield null for any other invocation type; inbound pairs a ClientRequest
 * with the Response being converted.
 */
package org.glassfish.jersey.client;

import java.io.InputStream;
import java.util.concurrent.atomic.AtomicReference;

import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.core.Response;

import oracle.cloudstorage.api.request.Method;

import org.glassfish.jersey.process.internal.RequestScope;

public class RequestAccessor {
	private RequestAccessor() {
	}

	public static ClientRequest request(Invocation.Builder builder, Method method, Entity<?> entity) {
		// The method's enum name is passed as the HTTP verb, and a null entity picks the body-less
		// build.
		Invocation invocation = (entity == null ? builder.build(method.name()) : builder.build(method.name(), entity));

		return request(invocation);
	}

	public static ClientRequest request(Invocation invocation) {
		// Uncloak the client request; if it isn't a Jersey request then quit
		if ((invocation instanceof JerseyInvocation) == false) {
			return null;
		}
		JerseyInvocation jerseyInvocation = (JerseyInvocation) invocation;
		return jerseyInvocation.request();
	}

	public static Response inbound(final ClientRequest request, final Response outbound) {
		final ClientResponse clientResponse = new ClientResponse(request, outbound);

		final AtomicReference<Response> response = new AtomicReference<Response>();
		final RequestScope scope = new RequestScope();
		// The AtomicReference carries the inbound response out of the Runnable run inside the new
		// scope.
		scope.runInScope(new Runnable() {
			@Override
			public void run() {
				// Use a good approximate of an inbound request
				InboundJaxrsResponse inbound = new InboundJaxrsResponse(clientResponse, scope);
				response.set(inbound);
			}
		});

		// Before returning, the outbound entity is read as an InputStream.
		Response inbound = response.get();

		// Force the entity to be ready
		outbound.readEntity(InputStream.class);

		return inbound;
	}
}
