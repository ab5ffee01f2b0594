/*
 * Sends GET requests for accounts, containers and objects through the JAX-RS client. The inner
 * Processor fixes the method to GET and routes each execution to the get helper, which applies
 * chunk size, timeouts, header logging and the request's split headers before the factory sends
 * it; each public operation supplies only scope, url and reply type. Listings are read whole as
 * plain text into the reply. For an object, a successful reply is checked for stripe headers: a
 * striped object's content is fetched as separate segment GETs and joined by StripedInputStream,
 * otherwise the body is streamed, and either stream passes through the session's decrypt.
 */
package oracle.cloudstorage.api.jaxrs;

import java.io.IOException;
import java.io.InputStream;

import javax.ws.rs.client.Invocation;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.cloudstorage.api.IReply;
import oracle.cloudstorage.api.IRequestBuilder;
import oracle.cloudstorage.api.get.GetAccountReply;
import oracle.cloudstorage.api.get.GetContainerReply;
import oracle.cloudstorage.api.get.GetObjectReply;
import oracle.cloudstorage.api.get.IGetAccountReply;
import oracle.cloudstorage.api.get.IGetContainerReply;
import oracle.cloudstorage.api.get.IGetObjectReply;
import oracle.cloudstorage.api.get.IGetRequestBuilder;
import oracle.cloudstorage.api.get.IGetRequestProcessor;
import oracle.cloudstorage.api.header.Header;
import oracle.cloudstorage.api.request.IRequest;
import oracle.cloudstorage.api.request.Method;
import oracle.cloudstorage.api.request.Scope;
import oracle.cloudstorage.api.request.processor.AbstractRequestProcessor;
import oracle.cloudstorage.api.retry.RetryException;
import oracle.cloudstorage.api.stripe.StripeSegmentConfig;
import oracle.cloudstorage.text.Marker;
import oracle.cloudstorage.text.Strings;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * GET of an account or container (the listing, one name a line) or of an object (its content,
 * streamed; a striped object is read from its segments; an encrypted one is decrypted).
 */
public class JaxrsGet extends AbstractRequestProcessor<IGetRequestBuilder, IGetRequestProcessor> implements IGetRequestProcessor {
    private static final Logger logger = LoggerFactory.getLogger(JaxrsGet.class);

    private final IClientProvider clientProvider;

    public JaxrsGet(final IClientProvidingProcessorFactory clientProvidingProcessorFactory) {
        super(clientProvidingProcessorFactory);
        this.clientProvider = clientProvidingProcessorFactory;
    }

    private Response get(final IRequest request) {
        final Invocation.Builder builder = JaxrsRequestProcessor.jaxrsBuilder(clientProvider, getBuilder(), request);
        // Unlike the HEAD and DELETE helpers, this one also applies the builder's chunk size.
        JaxrsRequestProcessor.applyChunkSize(builder, getBuilder().getChunkSize());
        JaxrsRequestProcessor.applyTimeouts(builder, getBuilder());
        JaxrsRequestProcessor.registerHeaderLogging(builder, logger, Marker.jaxrs.marker);
        builder.headers(request.splitHeaders(this));
        return getFactory().send(builder, Method.get, null);
    }

    private abstract class Processor<P extends IReply> extends JaxrsRequestProcessor<IRequestBuilder, P> {
        Processor(final Scope scope, final String url) {
            super(Method.get, scope, url);
        }

        @Override
        protected Response executeRequest(final IRequestBuilder requestBuilder) {
            return get(this);
        }
    }

    private static boolean isSuccessful(final Response response) {
        return response.getStatusInfo().getFamily() == Response.Status.Family.SUCCESSFUL;
    }

    private static String listing(final Response response) {
        // Null for a non-2xx reply or an empty body, so a reply gets a listing only on success.
        return isSuccessful(response) && response.hasEntity() ? response.readEntity(String.class) : null;
    }

    @Override
    public IGetAccountReply account() throws RetryException {
        // The replies read the listing as one name a line.
        getBuilder().setHeader(Header.accept.provide(MediaType.TEXT_PLAIN_TYPE));
        return new Processor<IGetAccountReply>(Scope.account, getAccountUrl()) {
            @Override
            protected IGetAccountReply buildReply(final Response response, final IReply.Context context) {
                return new GetAccountReply(response.getHeaders(), response.getStatus(), readMessage(response), listing(response), context);
            }
        }.execute(getBuilder());
    }

    @Override
    public IGetContainerReply container() throws RetryException {
        getBuilder().setHeader(Header.accept.provide(MediaType.TEXT_PLAIN_TYPE));
        return new Processor<IGetContainerReply>(Scope.container, getContainerUrl()) {
            @Override
            protected IGetContainerReply buildReply(final Response response, final IReply.Context context) {
                return new GetContainerReply(response.getHeaders(), response.getStatus(), readMessage(response), listing(response), context);
            }
        }.execute(getBuilder());
    }

    @Override
    public IGetObjectReply object() throws RetryException {
        return new Processor<IGetObjectReply>(Scope.object, getObjectUrl()) {
            @Override
            protected IGetObjectReply buildReply(final Response response, final IReply.Context context) {
                final GetObjectReply reply = new GetObjectReply(response.getHeaders(), response.getStatus(), readMessage(response), context);
                if (isSuccessful(response)) {
                    // stripes returns null unless the uuid is non-empty and the count and width
                    // are positive.
                    InputStream content = stripes(reply);
                    if (content == null) {
                        content = response.readEntity(InputStream.class);
                    } else {
                        // The striped content comes from the segment replies, so this response's
                        // own body is unused and closed now.
                        response.close();
                    }
                    // Both branches pass through decrypt, so a striped encrypted object is
                    // decrypted after its segments are joined.
                    reply.setInputStream(getSession().decrypt(reply, content));
                }
                return reply;
            }

            /**
             * The content of a successful reply is read after the reply is built; closing the
             * reply's stream releases the response.
             */
            @Override
            protected boolean closeResponseUsedByReply(final Response response) {
                // A failed reply is closed only if the superclass would close it; a successful one
                // stays open for the reply's stream.
                return !isSuccessful(response) && super.closeResponseUsedByReply(response);
            }
        }.execute(getBuilder());
    }

    /**
     * The content of a striped object, read from its segments; null for any other object.
     */
    private InputStream stripes(final IGetObjectReply manifest) {
        final String uuid = manifest.getHeader(Header.stripedObjectUuid);
        final int count = Header.stripedSegmentCount.getInt(manifest);
        final int width = Header.stripedSegmentWidth.getInt(manifest);
        if (Strings.isEmpty(uuid) || count <= 0 || width <= 0) {
            return null;
        }
        final IGetObjectReply[] segments = new IGetObjectReply[count];
        try {
            for (int segment = 0; segment < count; segment++) {
                // Each segment is a separate object in the same account and container, named by
                // the object id plus a suffix from the uuid and index, and fetched with its own
                // GET through the internal builder.
                final String segmentId = getBuilder().getObjectId() + StripeSegmentConfig.calculateSegmentSuffix(uuid, segment);
                segments[segment] = getInternalRequestBuilderRoot().get().account(getBuilder().getAccountId())
                        .container(getBuilder().getContainerId()).object(segmentId).send();
                // Segments are fetched one after another before any byte is read; one failed
                // segment aborts the whole read with an IllegalStateException.
                if (!segments[segment].isSuccessful()) {
                    throw new IllegalStateException("Segment " + segmentId + " of striped object " + getObjectUrl() + ": "
                            + segments[segment].getStatus());
                }
            }
        } catch (RetryException | InterruptedException e) {
            // Wrapped as unchecked because buildReply, which calls stripes, declares no checked
            // exceptions.
            throw new IllegalStateException("Could not read the segments of striped object " + getObjectUrl() + ".", e);
        }
        return new StripedInputStream(segments, width);
    }

    /**
     * Joins the segments of a striped object: pieces of width bytes, taken round-robin. Only the
     * last piece of the object is shorter, so a short piece ends the content.
     */
    private static class StripedInputStream extends InputStream {
        /**
         * Segment replies in stripe order; close closes them all.
         */
        private final IGetObjectReply[] segments;
        private final int width;
        /**
         * Index of the segment being read; left counts bytes still due from it in the current
         * piece, and end latches at the first end of stream.
         */
        private int segment = 0;
        private int left;
        private boolean end = false;

        StripedInputStream(final IGetObjectReply[] segments, final int width) {
            this.segments = segments;
            this.width = width;
            this.left = width;
        }

        @Override
        public int read() throws IOException {
            final byte[] one = new byte[1];
            final int n = read(one, 0, 1);
            // Masks the byte to 0..255 so a 0xFF byte is not mistaken for -1.
            return n < 0 ? -1 : one[0] & 0xff;
        }

        @Override
        public int read(final byte[] b, final int off, final int len) throws IOException {
            if (end) {
                return -1;
            }
            if (len == 0) {
                return 0;
            }
            // Moves on only after a full piece of width bytes; the modulo wraps back to segment 0
            // after the last segment.
            if (left == 0) {
                segment = (segment + 1) % segments.length;
                left = width;
            }
            // Reads at most what is left of the piece, so one read never crosses into the next
            // segment's piece.
            final int n = segments[segment].getInputStream().read(b, off, Math.min(len, left));
            // The first end of stream ends all content: with width 4, two segments and 10 bytes,
            // reads take 4 bytes from segment 0, 4 from segment 1, 2 from segment 0, then segment
            // 0 reports the end.
            if (n < 0) {
                end = true;
                return -1;
            }
            left -= n;
            return n;
        }

        @Override
        public void close() throws IOException {
            // Closes each segment reply, including those not yet read.
            for (final IGetObjectReply segment : segments) {
                segment.close();
            }
        }
    }
}
