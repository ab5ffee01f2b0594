/*
 * Sends HTTP PUT requests that create a container, upload an object body or upload an archive for
 * extraction, each through a JAX-RS client. Container creation sends an empty body. Object and
 * archive uploads run through BodyProcessor, which streams a read-aware input, hooks an MD5 writer
 * interceptor, resets the stream to allow a retry, and closes it on release. All paths meet in the
 * private put method, which builds the invocation, applies chunk size, timeouts, header logging
 * and the MD5 hook, then sends through the factory.
 */
package oracle.cloudstorage.api.jaxrs;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.WriterInterceptor;
import javax.ws.rs.ext.WriterInterceptorContext;

import oracle.cloudstorage.api.IReply;
import oracle.cloudstorage.api.IRequestBuilder;
import oracle.cloudstorage.api.ISession;
import oracle.cloudstorage.api.delete.IDeleteObjectReply;
import oracle.cloudstorage.api.header.Header;
import oracle.cloudstorage.api.put.ExtractArchiveReply;
import oracle.cloudstorage.api.put.IExtractArchiveReply;
import oracle.cloudstorage.api.put.IPutContainerReply;
import oracle.cloudstorage.api.put.IPutDataReply;
import oracle.cloudstorage.api.put.IPutObjectReply;
import oracle.cloudstorage.api.put.IPutRequestBuilder;
import oracle.cloudstorage.api.put.IReadAware;
import oracle.cloudstorage.api.put.PutContainerReply;
import oracle.cloudstorage.api.put.PutObjectReply;
import oracle.cloudstorage.api.put.PutRequestProcessor;
import oracle.cloudstorage.api.put.ReadAwareInputStream;
import oracle.cloudstorage.api.request.IRequest;
import oracle.cloudstorage.api.request.Method;
import oracle.cloudstorage.api.request.Scope;
import oracle.cloudstorage.api.retry.RetryException;
import oracle.cloudstorage.concurrent.Future;
import oracle.cloudstorage.io.Md5OutputStream;
import oracle.cloudstorage.text.Marker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JaxrsPut extends PutRequestProcessor {

  static final Logger logger = LoggerFactory.getLogger(JaxrsPut.class);

  private final IClientProvider clientProvider;

  /**
   * Element name read from the XML body of an archive extraction response to get the number of
   * files created.
   */
  private static final String NUMBER_FILES_CREATED = "<number_files_created>";

  public JaxrsPut(IClientProvidingProcessorFactory clientProvidingProcessorFactory) {
    super(clientProvidingProcessorFactory);
    this.clientProvider = clientProvidingProcessorFactory;
  }

  private Response put(IRequest request, Entity<?> entity) {
    // Used for bodies without a stream, such as container creation: it passes -1 as the chunk size
    // and no MD5 future, so no MD5 interceptor is installed.
    return put(request, -1, entity, null);
  }

  private Response put(IRequest request, int chunkSize, Entity<?> entity, Future<String> futureMd5) {
    MultivaluedMap<String, Object> headers = request.splitHeaders(this);
    logger.debug(Marker.put.and(Marker.jaxrs), "Requesting {}\n    with chunk size {}", request,
        chunkSize);
    Invocation.Builder builder =
        JaxrsRequestProcessor.jaxrsBuilder(clientProvider, getBuilder(), request);
    JaxrsRequestProcessor.applyChunkSize(builder, chunkSize);
    JaxrsRequestProcessor.applyTimeouts(builder, getBuilder());
    JaxrsRequestProcessor.registerHeaderLogging(builder, logger,
        Marker.put.and(Marker.jaxrs));
    md5Listener(builder, futureMd5);
    builder.headers(headers);
    Response response = getFactory().send(builder, Method.put, entity);
    logger.debug(Marker.put.and(Marker.jaxrs), "Response {} to {}",
        response.getStatus(), request);
    return response;
  }

  private static void md5Listener(Invocation.Builder builder, final Future<String> futureMd5) {
    // Without a future there is nothing to hand a digest to, so no interceptor property is set.
    if (futureMd5 == null) {
      return;
    }

    builder.property(ISession.WRITER_INTERCEPTOR, new WriterInterceptor() {

      @Override
      public void aroundWriteTo(WriterInterceptorContext context) throws IOException,
          WebApplicationException {

        // Wraps the stream the entity is written to, so every body byte passes through the MD5
        // stream on its way out; proceed then writes the entity into the wrapper.
        Md5OutputStream md5er = new Md5OutputStream(context.getOutputStream(), futureMd5);
        context.setOutputStream(md5er);
        context.proceed();
      }
    });
  }

  @Override
  public IPutContainerReply container() throws RetryException {
    JaxrsRequestProcessor<IRequestBuilder, IPutContainerReply> processor =
        new JaxrsRequestProcessor<IRequestBuilder, IPutContainerReply>(Method.put,
            Scope.container, getContainerUrl()) {

          @Override
          protected Response executeRequest(IRequestBuilder requestBuilder) {
            // The container body is empty; plain text is passed to getContentType as the default
            // type.
            Entity<String> entity =
                Entity.entity("", JaxrsPut.this.getContentType(MediaType.TEXT_PLAIN_TYPE));
            return JaxrsPut.this.put(this, entity);
          }

          @Override
          protected IPutContainerReply buildReply(Response response, IReply.Context context) {
            Map<String, List<Object>> headers = response.getHeaders();
            int statusCode = response.getStatus();
            String message = readMessage(response);
            return new PutContainerReply(headers, statusCode, message, context);
          }
        };

    return processor.execute(getBuilder());
  }

  @Override
  public IExtractArchiveReply archive(InputStream archive) throws RetryException {
    // Accept is set to XML on the shared builder before sending, because buildExtractArchiveReply
    // parses the response body as XML.
    getBuilder().setHeader(Header.accept.provide(MediaType.TEXT_XML_TYPE));
    IReadAware data = new ReadAwareInputStream(archive);

    BodyProcessor<IExtractArchiveReply> processor =
        new BodyProcessor<IExtractArchiveReply>(data) {
          @Override
          protected IExtractArchiveReply buildReply(Response response, IReply.Context context) {
            // super.futureMd5 is the same future that went to the MD5 interceptor when the archive
            // was sent.
            return buildExtractArchiveReply(response, super.futureMd5, context);
          }
        };

    return processor.execute(getBuilder());
  }

  private IPutObjectReply buildObjectReply(Response response, long numberOfBytesRead,
      java.util.concurrent.Future<String> futureMd5, final IDeleteObjectReply deleteObjectReply,
      IReply.Context context) {
    Map<String, List<Object>> headers = response.getHeaders();
    int statusCode = response.getStatus();
    String message = JaxrsRequestProcessor.readMessage(response);
    // Anonymous subclass so that the reply can also return the delete reply handed in by
    // atomicObject.
    IPutObjectReply reply =
        new PutObjectReply(headers, statusCode, message, numberOfBytesRead, futureMd5, context) {
          @Override
          public IDeleteObjectReply getDeleteObjectReply() {
            return deleteObjectReply;
          }
        };
    return reply;
  }

  private IExtractArchiveReply buildExtractArchiveReply(Response response,
      java.util.concurrent.Future<String> futureMd5, IReply.Context context) {
    Map<String, List<Object>> headers = response.getHeaders();
    int statusCode = response.getStatus();
    String message = JaxrsRequestProcessor.readMessage(response);

    String body = response.readEntity(String.class);
    SimpleXMLResponseParser parser = new SimpleXMLResponseParser(body);
    // Example: a body whose number_files_created element holds 3 gives created = 3, which goes
    // into the reply's constructor.
    int created = parser.getInt(NUMBER_FILES_CREATED);

    IExtractArchiveReply reply =
        new ExtractArchiveReply(headers, statusCode, message, futureMd5, context, created);

    // Runs only after the reply exists, because parseErrors records the errors on that reply.
    parser.parseErrors(reply);

    return reply;
  }

  /**
   * Shared base for uploads with a body; subclasses supply only buildReply. The PUT uses the
   * processor's scope and scoped URL, while the cleanup HEAD uses the object URL kept in url.
   */
  abstract class BodyProcessor<P extends IPutDataReply> extends
      JaxrsRequestProcessor<IPutRequestBuilder, P> {

    private final IReadAware data;
    /**
     * Chunk size and object URL are read once, when the processor is created, so later changes to
     * the builder do not affect this processor.
     */
    private final int chunkSize = JaxrsPut.this.getBuilder().getChunkSize();
    private final String url = JaxrsPut.this.getObjectUrl();
    /**
     * One future per processor; the same instance goes to the MD5 interceptor and to the reply.
     */
    protected final Future<String> futureMd5 = new Future<String>();

    BodyProcessor(IReadAware data) {
      super(Method.put, JaxrsPut.this.getScope(), JaxrsPut.this.getScopedUrl());
      this.data = data;
    }

    @Override
    protected boolean canRetry() {
      // A stream that has not been read can be sent again as it is.
      if (!data.hasBeenRead()) {
        return true;
      }

      // Once the stream has been read, a retry is possible only if it can be rewound. A failed
      // reset is logged and returns false.
      if (data.canReset()) {
        try {
          data.reset();
          return true;
        } catch (IOException e) {
          JaxrsPut.logger.error("Could not reset {}.", data, e);
          return false;
        }
      }

      return false;
    }

    @Override
    public void releaseRequest() throws IOException {
      // The flag is set before close, so that closing also applies to the wrapped input.
      this.data.setCloseInner(true);
      this.data.close();
    }

    @Override
    protected Response executeRequest(IPutRequestBuilder request) {
      Entity<IReadAware> entity =
          Entity.entity(data, JaxrsPut.this.getContentType(MediaType.WILDCARD_TYPE));

      // The Expect header goes onto the shared builder before put runs, and put is where the
      // request's headers are gathered.
      if (request.isExpect100ContinueEnabled()) {
        JaxrsPut.this.getBuilder().setHeader(Header.expect.provide());
      }

      return JaxrsPut.this.put(this, chunkSize, entity, futureMd5);
    }

    @Override
    protected void onResponseClosed(Response response) {

      // Nothing to reset once the body has been read.
      if (this.data.hasBeenRead()) {
        return;
      }

      Response cleanupResponse = null;

      try {
        try {
          // Reset the server by invoking HEAD on the object URL.
          Invocation.Builder builder = clientProvider.getClient().target(this.url).request();
          cleanupResponse = JaxrsPut.this.getFactory().send(builder, Method.head, null);

          JaxrsPut.logger.debug(Marker.put.and(Marker.jaxrs), "Server reset by invoking HEAD on {}.",
              getUrl());
        } finally {
          // The HEAD response is closed even when the send or the log call throws.
          if (cleanupResponse != null) {
            cleanupResponse.close();
          }
        }
      } catch (Exception e) {
        // Any failure during cleanup is logged and swallowed, so closing the response does not
        // throw from here.
        JaxrsPut.logger.error(Marker.put.and(Marker.jaxrs),
            "Exception thrown resetting server for {} with response {}.", this, response, e);
      }
    }
  }


  @Override
  protected IPutObjectReply atomicObject(IReadAware data, final IDeleteObjectReply deleteObjectReply)
      throws RetryException {

    BodyProcessor<IPutObjectReply> processor =
        new BodyProcessor<IPutObjectReply>(data) {
          @Override
          protected IPutObjectReply buildReply(Response response, IReply.Context context) {
            // Bytes read are taken when the reply is built, after the send, so they count what the
            // body stream actually delivered.
            long numberOfBytesRead = data.getNumberOfBytesRead();
            return buildObjectReply(response, numberOfBytesRead, futureMd5, deleteObjectReply,
                context);
          }
        };

    return processor.execute(getBuilder());
  }
}
