/*
 * Sends DELETE requests for objects, containers and bulk deletes through the JAX-RS client. Each
 * public operation wraps one DELETE in a JaxrsRequestProcessor whose executeRequest calls the
 * shared delete helper and whose buildReply wraps the response in the matching reply type; execute
 * runs it with this processor's current builder. The helper applies the builder's timeouts, header
 * logging and the request's split headers, then hands the call to the factory's send.
 * DeleteRequestProcessor decides when atomicObject and containerImpl are called.
 */
package oracle.cloudstorage.api.jaxrs;

import java.util.Collection;

import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.cloudstorage.api.IReply;
import oracle.cloudstorage.api.IRequestBuilder;
import oracle.cloudstorage.api.delete.BulkDeleteReply;
import oracle.cloudstorage.api.delete.DeleteContainerReply;
import oracle.cloudstorage.api.delete.DeleteObjectReply;
import oracle.cloudstorage.api.delete.DeleteRequestProcessor;
import oracle.cloudstorage.api.delete.IBulkDeleteReply;
import oracle.cloudstorage.api.delete.IDeleteContainerReply;
import oracle.cloudstorage.api.delete.IDeleteObjectReply;
import oracle.cloudstorage.api.header.Header;
import oracle.cloudstorage.api.queryparam.QueryParam;
import oracle.cloudstorage.api.request.IRequest;
import oracle.cloudstorage.api.request.Method;
import oracle.cloudstorage.api.request.Scope;
import oracle.cloudstorage.api.retry.RetryException;
import oracle.cloudstorage.text.Marker;
import oracle.cloudstorage.text.Strings;

import org.glassfish.jersey.client.ClientProperties;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DELETE of an object, a container, or of many items at once (bulk delete: the items, one
 * "container/object" or "container" a line, in the body of an account DELETE).
 */
public class JaxrsDelete extends DeleteRequestProcessor {
    private static final Logger logger = LoggerFactory.getLogger(JaxrsDelete.class);

    /**
     * The constructor's factory, kept under its client-provider type to open JAX-RS targets.
     */
    private final IClientProvider clientProvider;

    public JaxrsDelete(final IClientProvidingProcessorFactory clientProvidingProcessorFactory) {
        super(clientProvidingProcessorFactory);
        this.clientProvider = clientProvidingProcessorFactory;
    }

    /**
     * entity is null for single deletes; only bulk passes a body, which also turns on the
     * compliance switch below.
     */
    private Response delete(final IRequest request, final Entity<?> entity) {
        final Invocation.Builder builder = JaxrsRequestProcessor.jaxrsBuilder(clientProvider, getBuilder(), request);
        JaxrsRequestProcessor.applyTimeouts(builder, getBuilder());
        JaxrsRequestProcessor.registerHeaderLogging(builder, logger, Marker.del.and(Marker.jaxrs));
        if (entity != null) {
            // JAX-RS refuses a DELETE with a body unless told otherwise.
            builder.property(ClientProperties.SUPPRESS_HTTP_COMPLIANCE_VALIDATION, true);
        }
        // Headers are split by the request for this processor and set after the properties above.
        builder.headers(request.splitHeaders(this));
        return getFactory().send(builder, Method.delete, entity);
    }

    @Override
    protected IDeleteObjectReply atomicObject(final String url) throws RetryException {
        return new JaxrsRequestProcessor<IRequestBuilder, IDeleteObjectReply>(Method.delete, Scope.object, url) {
            @Override
            protected Response executeRequest(final IRequestBuilder requestBuilder) {
                // Passing this lets the helper build the target and headers from this processor's
                // url and scope.
                return delete(this, null);
            }

            @Override
            protected IDeleteObjectReply buildReply(final Response response, final IReply.Context context) {
                return new DeleteObjectReply(response.getHeaders(), response.getStatus(), readMessage(response), context);
            }
        }.execute(getBuilder());
    }

    @Override
    protected IDeleteContainerReply containerImpl(final Collection<IDeleteObjectReply> deleteObjectReplies) throws RetryException {
        return new JaxrsRequestProcessor<IRequestBuilder, IDeleteContainerReply>(Method.delete, Scope.container, getContainerUrl()) {
            @Override
            protected Response executeRequest(final IRequestBuilder requestBuilder) {
                return delete(this, null);
            }

            @Override
            protected IDeleteContainerReply buildReply(final Response response, final IReply.Context context) {
                // The container reply carries the given object delete replies along with the
                // container DELETE's own status.
                return new DeleteContainerReply(response.getHeaders(), response.getStatus(), readMessage(response), context,
                        deleteObjectReplies);
            }
        }.execute(getBuilder());
    }

    @Override
    public IBulkDeleteReply bulk() throws RetryException {
        // The query parameter and Accept header go into the shared builder before execute, so the
        // request built in executeRequest includes them.
        getBuilder().getQueryParams().put(QueryParam.bulkDelete.provide("true"));
        // The service answers with an XML summary that names the items it could not delete.
        getBuilder().setHeader(Header.accept.provide(MediaType.TEXT_XML_TYPE));
        // Items are joined one a line: the items "c/a" and "c/b" give "c/a", a newline, then
        // "c/b"; a null join result sends an empty body.
        final String items = Strings.join(getBuilder().getBulkItems()).with("\n");
        // The entity is built once here and reused by each call of executeRequest.
        final Entity<String> entity = Entity.entity(items == null ? "" : items, MediaType.TEXT_PLAIN_TYPE);
        return new JaxrsRequestProcessor<IRequestBuilder, IBulkDeleteReply>(Method.delete, Scope.account, getAccountUrl()) {
            @Override
            protected Response executeRequest(final IRequestBuilder requestBuilder) {
                return delete(this, entity);
            }

            @Override
            protected IBulkDeleteReply buildReply(final Response response, final IReply.Context context) {
                final BulkDeleteReply reply = new BulkDeleteReply(response.getHeaders(), response.getStatus(), readMessage(response), context);
                // Part errors are parsed only from a 2xx reply with a body; any other reply keeps
                // just its status and message.
                if (response.getStatusInfo().getFamily() == Response.Status.Family.SUCCESSFUL && response.hasEntity()) {
                    new SimpleXMLResponseParser(response.readEntity(String.class)).parseErrors(reply);
                }
                return reply;
            }
        }.execute(getBuilder());
    }
}
