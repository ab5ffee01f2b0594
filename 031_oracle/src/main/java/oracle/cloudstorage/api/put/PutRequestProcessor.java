/*
 * Uploads an object from a stream or reader by one of three paths: parallel striped segments,
 * sequential dynamic-large-object segments, or a single request that subclasses supply through
 * atomicObject. For streams, object(InputStream) wraps the data in an MD5 digester and then,
 * unless the builder skips cryptography, in the session's encryption. It then tries stripe and
 * then segment, and uses atomicObject only when both return null because no config is set; since
 * stripe returns a reply whenever its config exists, striping wins over segmenting. Both
 * segmenting paths end with a manifest PUT that has no body. Striping keeps a lock UUID in the
 * manifest's headers while its segments upload. It finishes by refilling the builder's header map
 * with the final manifest and calling atomicObject.
 */
package oracle.cloudstorage.api.put;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.cloudstorage.api.delete.IDeleteObjectReply;
import oracle.cloudstorage.api.delete.IDeleteOrphansReply;
import oracle.cloudstorage.api.dlo.DynamicLargeObjectConfig;
import oracle.cloudstorage.api.dlo.InputStreamSegmenter;
import oracle.cloudstorage.api.head.IHeadObjectReply;
import oracle.cloudstorage.api.header.Header;
import oracle.cloudstorage.api.header.Map;
import oracle.cloudstorage.api.request.processor.AbstractRequestProcessor;
import oracle.cloudstorage.api.request.processor.IProcessorFactory;
import oracle.cloudstorage.api.retry.RetryException;
import oracle.cloudstorage.api.stripe.InputStreamStriper;
import oracle.cloudstorage.api.stripe.Md5SegmentInputStreamProcessor;
import oracle.cloudstorage.api.stripe.StripeSegmentConfig;
import oracle.cloudstorage.concurrent.Future;
import oracle.cloudstorage.io.FirstChunkBufferedInputStream;
import oracle.cloudstorage.io.FirstChunkBufferedReader;
import oracle.cloudstorage.io.Md5InputStream;
import oracle.cloudstorage.util.Throwables;

public abstract class PutRequestProcessor extends AbstractRequestProcessor<IPutRequestBuilder, IPutRequestProcessor> implements IPutRequestProcessor {
	
    /**
     * One empty, shared stream serves as the body of every manifest PUT, which carries only
     * headers.
     */
    public static final FirstChunkBufferedInputStream NO_DATA = new FirstChunkBufferedInputStream(
            new ByteArrayInputStream(new byte[0]), false);
    
    protected PutRequestProcessor(IProcessorFactory factory) {
        super(factory);
    }
    
    /**
     * With no builder this returns null. Otherwise the builder's Content-Type header wins, and the
     * default is used only when that header is absent, e.g. APPLICATION_OCTET_STREAM gives
     * "application/octet-stream".
     */
    protected String getContentType(MediaType defaultContentType) {
        if (getBuilder() == null)
            return null;
        String contentType = Header.contentType.get(getBuilder().getHeaders());
        if (contentType == null)
            return defaultContentType.toString();
        return contentType;
    }
    
    /**
     * A null result, from a missing builder or a missing config, makes stripe return null so
     * object(InputStream) moves on to the next path.
     */
    protected StripeSegmentConfig getStripeSegmentConfig() {
        if (getBuilder() == null)
            return null;
        return getBuilder().getStripeSegmentConfig();
    }
    
    /**
     * Null here, from a missing builder or config, makes segment return null and hands the upload
     * to atomicObject.
     */
    protected DynamicLargeObjectConfig getDynamicLargeObjectConfig() {
        if (getBuilder() == null)
            return null;
        return getBuilder().getDynamicLargeObjectConfig();
    }

    /**
     * Sends the object as a single request. The plain paths pass null for orphansReply, while
     * stripe passes the reply of its orphan deletion.
     */
    protected abstract IPutObjectReply atomicObject(IReadAware data, IDeleteObjectReply orphansReply) throws RetryException;

    private static IReadAware readAware(Reader rawData) {
        return new FirstChunkBufferedReader(rawData, false);
    }
    
    /**
     * Readers only take the single-request path, and this path neither computes an MD5 nor
     * encrypts the data.
     */
    @Override
    public final IPutObjectReply object(Reader rawData) throws RetryException {
        
        if (getStripeSegmentConfig() != null || getDynamicLargeObjectConfig() != null)
            throw new UnsupportedOperationException("TODO: Reader implementation");
        
        IReadAware data = readAware(rawData);
        return atomicObject(data, null);
        
    }
    
    @Override
    public final IPutObjectReply object(InputStream rawData) throws RetryException, InterruptedException {

        try {
            
            // The digester sits inside the encryption, so futureMd5 receives the digest of the
            // plaintext, not of the bytes sent.
            final Future<String> futureMd5 = new Future<>();
            InputStream rawDataMd5er = new Md5InputStream(rawData, futureMd5);

            final boolean skipCryptography = getBuilder().skipCryptography();
            final InputStream encryptedData = skipCryptography ? rawDataMd5er : getSession().encrypt(getBuilder(), rawDataMd5er);

            // Each path reads from the same encryptedData, so only one of them may consume it; a
            // null reply means that path had no config.
            IPutObjectReply putObjectReply = stripe(encryptedData, futureMd5);
            if (putObjectReply == null)
                putObjectReply = segment(encryptedData, futureMd5);
            if (putObjectReply == null) {
                FirstChunkBufferedInputStream monitoredData = new FirstChunkBufferedInputStream(encryptedData, false);
                putObjectReply = atomicObject(monitoredData, null);
            }
            
            return putObjectReply;
            
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Uploads the stream as numbered segments and then a manifest object that points at them by
     * container and prefix. Returns null when no dynamic-large-object config is set.
     */
    private  IPutObjectReply segment(InputStream data, Future<String> futureMd5) 
            throws RetryException, InterruptedException, ExecutionException, IOException {

        final DynamicLargeObjectConfig dynamicLargeObjectConfig = getDynamicLargeObjectConfig();
        if (dynamicLargeObjectConfig == null)
            return null;
        
        String accountId = getBuilder().getAccountId();
        String containerId = getBuilder().getContainerId();
        String objectId = getBuilder().getObjectId();
        
        String segmentContainerId = dynamicLargeObjectConfig.getSegmentContainer();
        // Without a configured segment container, segments go next to the object. A configured one
        // first gets a container PUT.
        if (segmentContainerId == null)
            segmentContainerId = containerId;
        else
            put().account(getBuilder().getAccountId()).container(segmentContainerId).send();
        
        String prefix = dynamicLargeObjectConfig.getSegmentPrefix();
        // The default prefix places segments under the object's name, e.g. object "a.bin" gives
        // the prefix "a.bin/".
        if (prefix == null)
            prefix = objectId + "/";
        
        int segmentSize = dynamicLargeObjectConfig.getSegmentSize();
        
        int segment = 0;
        InputStreamSegmenter segmentedData = null;
        Throwable t = null;
        try {
            
            segmentedData = new InputStreamSegmenter(data, segmentSize);
            for (InputStream segmentData : segmentedData) {
                // Eight-digit zero padding keeps segment names in upload order when sorted as
                // text, e.g. "a.bin/00000000", "a.bin/00000001".
                String segmentId = prefix + String.format("%08d", segment++);
                IPutObjectReply putObjectReply = put()
                        .header(Header.envelopeKey1.provide(null))
                        .header(Header.envelopeKey2.provide(null))
                        .header(Header.digestKey1.provide(null))
                        .header(Header.digestKey2.provide(null))
                        .account(accountId)
                        .container(segmentContainerId)
                        .object(segmentId)
                        .encrypt(false)
                        .data(segmentData)
                        .send();
                // The first failed segment ends the upload with its own reply, so no manifest is
                // written, although the finally block still closes the segmenter.
                if (!putObjectReply.isSuccessful())
                    return putObjectReply;
            }
                
        } catch (RetryException e) {
            t = e;
            throw e;
        } catch (InterruptedException e) {
            t = e;
            throw e;
        } catch (RuntimeException e) {
            t = e;
            throw e;
        } finally {
            // A close failure is thrown as a RuntimeException when nothing failed before it.
            // Otherwise it is attached as suppressed to the pending exception so that exception is
            // not lost.
            if (segmentedData != null) {
                try {
                    segmentedData.close();
                } catch (Exception e) {
                    if (t == null)
                        throw new RuntimeException(e);
                    Throwables.addSuppressed(t, e);
                }
            }
        }

        // The manifest value joins the segment container and the prefix, e.g. "segs" and "a.bin/"
        // give "segs/a.bin/".
        String manifestValue = segmentContainerId + "/" + prefix;
        // Blocks until the digester has published the digest; by this point the segmenter has
        // consumed the whole stream.
        String md5 = futureMd5.get();
        
        IPutObjectReply putObjectReply = put()
                .header(Header.dynamicLargeObjectManifest.provide(manifestValue))
                .header(Header.dynamicLargeObjectMd5.provide(md5))
                .account(accountId)
                .container(containerId)
                .object(objectId)
                .encrypt(false)
                .data(NO_DATA)
                .send();
        
        return putObjectReply;
        
    }
    
    /**
     * Uploads the data as count parallel segments under a lock held in the manifest. The lock is
     * released by rewriting the manifest once every segment's digest checks out, or by deleting the
     * manifest when the upload fails. Returns null if no stripe config is set.
     */
    private IPutObjectReply stripe(InputStream data, Future<String> futureMd5) 
            throws RetryException, InterruptedException, IOException, ExecutionException, TimeoutException {
        
        final StripeSegmentConfig stripeSegmentConfig = getStripeSegmentConfig();
        if (stripeSegmentConfig == null)
            return null;
        
        // Copy the builder's headers for the manifest and the segments, then clear them.
        Map builderHeaders = getBuilder().getHeaders();
        Map manifest = new Map(builderHeaders);
        Map segmentHeaders = new Map(builderHeaders);
        // From here on, only the copies made above carry the caller's headers.
        builderHeaders.clearHeaders();

        final String accountId = getBuilder().getAccountId();
        final String containerId = getBuilder().getContainerId();
        final String objectId = getBuilder().getObjectId();
        
        // Create a UUID for this PUT and test whether another PUT of the
        // same object is already in progress
        
        final String uuid = StripeSegmentConfig.calculateStripedObjectUuid();
        IHeadObjectReply headObjectReply = getInternalRequestBuilderRoot()
                .head()
                .account(accountId)
                .container(containerId)
                .object(objectId)
                .send();
        // The lock is read from the header of the existing object's HEAD reply.
        String lock = Header.stripedObjectPutLock.get(headObjectReply);
        
        // Fail if another PUT of the same object is in progress
        if (lock != null && !lock.equals(uuid)) {
            String msg = new StringBuilder("Conflicting PUT of striped object to ")
                .append(getObjectUrl())
                .append(" in progress with UUID ")
                .append(lock)
                .append(".")
                .toString();
            // The 409 reply is built locally from the HEAD reply's headers and context; nothing is
            // written.
            IPutObjectReply putObjectReply = new PutObjectReply(headObjectReply.getHeaders(), 
                    Response.Status.CONFLICT.getStatusCode(), msg, -1, null, headObjectReply.getContext());
            return putObjectReply;
        }
        
        final int count = stripeSegmentConfig.getCount();
        final int width = stripeSegmentConfig.getWidth();
        
        // Write the manifest object
        manifest.put(Header.stripedObjectUuid, uuid);
        // Writing the lock before any segment is sent lets a concurrent striped PUT see it during
        // its HEAD check and refuse.
        manifest.put(Header.stripedObjectPutLock, uuid);
        manifest.put(Header.stripedSegmentWidth, width);
        manifest.put(Header.stripedSegmentCount, count);
        IPutObjectReply reply = put()
                .header(manifest)
                .account(accountId)
                .container(containerId)
                .object(objectId)
                .data(NO_DATA)
                .send();
        // If the manifest write fails, nothing holds the lock yet, so the failed reply is returned
        // without releasing anything.
        if (!reply.isSuccessful())
            return reply;
        
        // Delete any orphaned segments
        IDeleteOrphansReply deleteOrphansReply = getInternalRequestBuilderRoot()
                .delete()
                .account(accountId)
                .container(containerId)
                .orphans()
                .send();
        // If orphan cleanup fails, this returns 409 once the locked manifest is deleted.
        if (!deleteOrphansReply.isSuccessful()) {
            // The locked manifest is deleted before the 409 is returned, so the object is not left
            // locked.
            releaseLock(accountId, containerId, objectId);
            String msg = new StringBuilder("Conflicting PUT of striped object to ")
                    .append(getObjectUrl())
                    .append(". Unalbe to delete existing object ")
                    .append(deleteOrphansReply.getStatus())
                    .append(".")
                    .toString();
            IPutObjectReply putObjectReply = new PutObjectReply(deleteOrphansReply.getHeaders(), 
                    Response.Status.CONFLICT.getStatusCode(), msg, -1, null, deleteOrphansReply.getContext());
            return putObjectReply;
        }

        // Every segment is tagged with this PUT's UUID.
        segmentHeaders.put(Header.stripeSegment, uuid);
        final SegmentProcessor[] processors = new SegmentProcessor[stripeSegmentConfig.getCount()];
        for (int segment = 0; segment < count; segment++) {
            String stripeSegmentSuffix = StripeSegmentConfig.calculateSegmentSuffix(uuid, segment);
            // Each processor gets its own suffix from the UUID and the segment index;
            // SegmentProcessor appends it to the object name.
            processors[segment] = new SegmentProcessor(stripeSegmentSuffix, segmentHeaders);
        }
        
        ExecutorService executor = getSession().getExecutor();
        // The striper spreads the data over the processors on the session's executor, using the
        // configured width and buffer size.
        InputStreamStriper<String> striper = new InputStreamStriper<>(executor, data, width, stripeSegmentConfig.getBufferSize(), processors);
        
        striper.segment();
        
        for (int segment = 0; segment < count; segment++) {
            // getReply blocks until that segment's processor has stored a reply, success or
            // failure.
            reply = processors[segment].getReply();
            if (reply.isSuccessful()) {
                String inMd5 = striper.getResult(segment);
                String eTagMd5 = Header.eTag.get(reply);
                String outMd5 = reply.getMd5(0, TimeUnit.MILLISECONDS);
                // A segment passes only when three digests agree: the striper's digest of the
                // input, the server's ETag and the digest of the bytes sent. A missing input
                // digest also fails. The sent digest is requested with a zero wait.
                if (inMd5 == null || !inMd5.equals(eTagMd5) || !inMd5.equals(outMd5)) {
                    String msg = new StringBuilder()
                        .append("Unexpected message digest for ")
                        .append(getObjectUrl())
                        .append(processors[segment].stripeSegmentSuffix)
                        .append(".  Expected: ")
                        .append(inMd5)
                        .append(", sent: ")
                        .append(outMd5)
                        .append(", eTag: ")
                        .append(eTagMd5)
                        .append(".")
                        .toString();
                    // The 502 reply merges the manifest headers and the segment reply's headers so
                    // the caller sees both.
                    segmentHeaders.putAll(manifest);
                    segmentHeaders.putAll(reply.getHeaders());
                    reply = new PutObjectReply(segmentHeaders, Response.Status.BAD_GATEWAY.getStatusCode(), msg, -1, 
                         new Future<>(outMd5), reply.getContext());
                }
            }
         
            // Segments are checked in index order, and the first failure releases the lock and
            // returns. Later segments are left as orphans for the next striped PUT to delete.
            if (!reply.isSuccessful()) {
                releaseLock(accountId, containerId, objectId);
                return reply;  // Fail fast
            }
            
        }
        
        try {
            // Errors raised while striping surface here, after the per-segment checks. An
            // IOException releases the lock before propagating.
            striper.throwConcurrentException();
        } catch (IOException e) {
            releaseLock(accountId, containerId, objectId);
            throw e;
        }
        
        // The builder's headers become the final manifest: the copied caller headers plus UUID,
        // width, count and the whole-object plaintext MD5, without the lock. atomicObject then
        // writes them over the locked manifest.
        builderHeaders.clearHeaders();
        String md5 = futureMd5.get();
        manifest.put(Header.stripedObjectMd5, md5);
        manifest.remove(Header.stripedObjectPutLock);
        builderHeaders.putAll(manifest);
        
        reply = atomicObject(NO_DATA, deleteOrphansReply);
        
        return reply;
        
    }
    
    /**
     * Deletes the locked manifest of a striped PUT that failed, so that its lock refuses no later
     * PUT of the object. Its segments are left as orphans for the next striped PUT to delete.
     */
    private void releaseLock(String accountId, String containerId, String objectId)
            throws RetryException, InterruptedException {
        getInternalRequestBuilderRoot().delete().account(accountId).container(containerId).object(objectId)
                .ignoreStriping().send();
    }

    /**
     * Builds the internal PUT requests used for segments, containers and manifests, carrying over
     * the caller's chunk size.
     */
    private IPutRequestBuilder.Header put() throws InterruptedException {
        IPutRequestBuilder.RetryStrategy r = getInternalRequestBuilderRoot().put();
        r.chunk(getBuilder().getChunkSize());
        return r;
    }
    
    /**
     * Uploads one stripe segment as its own object, named by the object name plus its suffix. It
     * keeps its own copy of the segment headers and stores its reply in a future that stripe
     * reads.
     */
    private class SegmentProcessor extends Md5SegmentInputStreamProcessor {
        
        private final String stripeSegmentSuffix;
        private final Map headers;
        private final Future<IPutObjectReply> futureReply;

        public SegmentProcessor(String stripeSegmentSuffix, Map  headers) {
            this.headers = new Map();
            this.futureReply = new Future<>();
            this.stripeSegmentSuffix = stripeSegmentSuffix;
            this.headers.putAll(headers);
        }

        @Override
        protected void process()
                throws Exception {
            
            IPutObjectReply reply;
            try {
                InputStream md5InputStream = getMd5InputStream();
                String accountId = getBuilder().getAccountId();
                String containerId = getBuilder().getContainerId();
                // The segment object's name is the target object's name with this segment's suffix
                // appended.
                String objectId = getBuilder().getObjectId() + this.stripeSegmentSuffix;
                FirstChunkBufferedInputStream data = new FirstChunkBufferedInputStream(md5InputStream, false);
                reply = getInternalRequestBuilderRoot()
                        .put()
                        .header(this.headers)
                        .account(accountId)
                        .container(containerId)
                        .object(objectId)
                        .encrypt(false)
                        .data(data)
                        .send();
            } catch (Exception e) {
                // A reply is stored even when the upload throws, so getReply in stripe never waits
                // forever. The stored reply is a 500 whose message is the exception's text.
                this.futureReply.set(new PutObjectReply(this.headers, Response.Status.INTERNAL_SERVER_ERROR.getStatusCode(),
                        String.valueOf(e), -1, null, null));
                throw e;
            }
            this.futureReply.set(reply);
            
        }
        
        public IPutObjectReply getReply() throws InterruptedException, ExecutionException {
            return futureReply.get();
        }
        
    }
    
}
