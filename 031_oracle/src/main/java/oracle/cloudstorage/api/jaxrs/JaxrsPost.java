/*
 * Sends HTTP POST requests for a container or an object through a JAX-RS client and wraps each
 * response in a reply holding its headers, status and message. container and objectImpl each build
 * an anonymous JaxrsRequestProcessor: its executeRequest calls the private post method, and its
 * buildReply turns the Response into a reply. post always sends an empty string entity. When the
 * caller gave no content type, post marks the request with the OPCS_POST property. A filter
 * registered on the shared client then strips the entity and the Content-Type header from marked
 * requests. The send itself goes through the factory's send method.
 */
package oracle.cloudstorage.api.jaxrs;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientRequestContext;
import javax.ws.rs.client.ClientRequestFilter;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;

import oracle.cloudstorage.api.IReply;
import oracle.cloudstorage.api.IRequestBuilder;
import oracle.cloudstorage.api.header.Header;
import oracle.cloudstorage.api.post.IPostContainerReply;
import oracle.cloudstorage.api.post.IPostObjectReply;
import oracle.cloudstorage.api.post.PostContainerReply;
import oracle.cloudstorage.api.post.PostObjectReply;
import oracle.cloudstorage.api.post.PostRequestProcessor;
import oracle.cloudstorage.api.request.IRequest;
import oracle.cloudstorage.api.request.Method;
import oracle.cloudstorage.api.request.Scope;
import oracle.cloudstorage.api.retry.RetryException;
import oracle.cloudstorage.text.Marker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JaxrsPost extends PostRequestProcessor {

  private static final Logger logger = LoggerFactory.getLogger(JaxrsPost.class);

  /**
   * This key is used only as a marker. When it is set, its value is the key itself, and the filter
   * checks only whether the property is present.
   */
  private static final String OPCS_POST = "__OPCS_POST__";
  private final IClientProvider clientProvider;

  public JaxrsPost(IClientProvidingProcessorFactory clientProvidingProcessorFactory) {
    super(clientProvidingProcessorFactory);
    this.clientProvider = clientProvidingProcessorFactory;
  }

  private Response post(IRequest request) {
    // The client comes from the provider and may serve other processors too, so registering the
    // static filter here is what puts it on that client.
    Client client = clientProvider.getClient();

    // Make sure the content-type removing filter is registered once on the client.
    synchronized (client) {
      // The check and the register run together under a lock on the client, so two threads cannot
      // both register the same filter instance.
      boolean registered = client.getConfiguration().isRegistered(contentTypeRemover);

      if (!registered) {
        client.register(contentTypeRemover);
      }
    }

    // Figure out entity and content type.
    // POST does not require any entity body.
    MultivaluedMap<String, Object> headers = request.splitHeaders(this);
    // Only the first Content-Type value counts. Example: with no Content-Type, the entity gets the
    // wildcard type and the request is marked with OPCS_POST further down, so the filter strips
    // the empty body and the header. With text/plain given, the marker is null and an empty
    // text/plain body is sent.
    Object contentType = headers.getFirst(Header.contentType.key);
    Entity<String> entity =
        Entity.entity("", (contentType == null ? MediaType.WILDCARD : contentType.toString()));

    // Build request and log it.
    logger.debug(Marker.post.and(Marker.jaxrs), "Requesting {}", request);
    Invocation.Builder builder =
        JaxrsRequestProcessor.jaxrsBuilder(clientProvider, getBuilder(), request);
    JaxrsRequestProcessor.applyTimeouts(builder, getBuilder());
    JaxrsRequestProcessor.registerHeaderLogging(builder, logger,
        Marker.post.and(Marker.jaxrs));

    // Mark the request so the filter strips entity and content-type header
    // when no content-type was given.
    builder.property(OPCS_POST, (contentType == null ? OPCS_POST : null)).headers(headers);

    // Send request.
    Response response = getFactory().send(builder, Method.post, entity);

    // Log response.
    logger.debug(Marker.post.and(Marker.jaxrs), "Response {} to {}",
        response.getStatus(), request);

    return response;
  }

  // Removes the entity and the content-type header from POST requests
  // marked with the OPCS_POST property.
  private static final ClientRequestFilter contentTypeRemover = new ClientRequestFilter() {
    // Runs for every request sent on the client, so it first lets through any method other than
    // POST and any unmarked request unchanged.
    public void filter(ClientRequestContext requestContext) throws IOException {
      // Only POST requests.
      if (!Method.post.name().equalsIgnoreCase(requestContext.getMethod())) {
        return;
      }

      // Content-type explicitly set by application so no override.
      if (requestContext.getProperty(OPCS_POST) == null) {
        return;
      }

      // Remove the property, entity & the content-type header.
      requestContext.removeProperty(OPCS_POST);
      requestContext.setEntity(null);
      requestContext.getHeaders().remove(Header.contentType.key);
    }
  };

  @Override
  public IPostContainerReply container() throws RetryException {
    JaxrsRequestProcessor<IRequestBuilder, IPostContainerReply> processor =
        new JaxrsRequestProcessor<IRequestBuilder, IPostContainerReply>(Method.post,
            Scope.container, getContainerUrl()) {

          @Override
          protected Response executeRequest(IRequestBuilder requestBuilder) {
            // Passes the processor itself as the request to send, so post splits its headers and
            // builds the invocation from it.
            return JaxrsPost.this.post(this);
          }

          @Override
          protected IPostContainerReply buildReply(Response response, IReply.Context context) {
            Map<String, List<Object>> headers = response.getHeaders();
            int statusCode = response.getStatus();
            String message = readMessage(response);
            return new PostContainerReply(headers, statusCode, message, context);
          }
        };

    return processor.execute(getBuilder());
  }

  @Override
  protected IPostObjectReply objectImpl() throws RetryException {
    JaxrsRequestProcessor<IRequestBuilder, IPostObjectReply> processor =
        new JaxrsRequestProcessor<IRequestBuilder, IPostObjectReply>(Method.post, Scope.object,
            getObjectUrl()) {

          @Override
          protected Response executeRequest(IRequestBuilder requestBuilder) {
            // Same path as container, except that the processor is built with object scope and the
            // object URL.
            return JaxrsPost.this.post(this);
          }

          @Override
          protected IPostObjectReply buildReply(Response response, IReply.Context context) {
            Map<String, List<Object>> headers = response.getHeaders();
            int statusCode = response.getStatus();
            String message = readMessage(response);
            return new PostObjectReply(headers, statusCode, message, context);
          }
        };

    return processor.execute(getBuilder());
  }

}
