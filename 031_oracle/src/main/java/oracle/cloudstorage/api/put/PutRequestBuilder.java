/*
 * Builds a PUT request through a fluent chain. root binds a session and processor, and each later
 * step returns a new inner-class object whose type limits what can be called next: retry, connect
 * and read timeouts, chunking, headers, account, container, object, then encryption, striping or
 * segmenting, Expect: 100-continue, and data. Every step writes into this builder's fields or its
 * inherited setters. The inner classes extend one another, so later steps stay callable when
 * earlier ones are skipped. Each terminal send passes the gathered state to the processor's
 * container, object or archive method.
 */
package oracle.cloudstorage.api.put;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import oracle.cloudstorage.api.IRequestBuilder;
import oracle.cloudstorage.api.ISession;
import oracle.cloudstorage.api.dlo.DynamicLargeObjectConfig;
import oracle.cloudstorage.api.queryparam.QueryParam;
import oracle.cloudstorage.api.request.builder.AbstractRequestBuilder;
import oracle.cloudstorage.api.retry.IRetryStrategy;
import oracle.cloudstorage.api.retry.RetryException;
import oracle.cloudstorage.api.stripe.StripeSegmentConfig;

public class PutRequestBuilder extends AbstractRequestBuilder<IPutRequestBuilder, IPutRequestProcessor> implements IPutRequestBuilder {

    /**
     * Stays null unless stripe(true) is called; the width, segments and buffer steps change it
     * only when it is non-null.
     */
    private StripeSegmentConfig stripeSegmentConfig = null;
    /**
     * Stays null until segment(n) creates it; the segment container and prefix steps use it
     * without a null check, and they can only be reached through segment.
     */
    private DynamicLargeObjectConfig dynamicLargeObjectConfig = null;
    /**
     * A value of -1 means no chunk step was called; otherwise it holds whatever chunk stored, with
     * no range check.
     */
    private int chunkSize = -1;
    /**
     * Defaults to false, so cryptography is skipped only after an explicit encrypt(false).
     */
    private boolean skipCryptography;
    private boolean expect100ContinueEnabled = true;

    /**
     * Set only by an extract step and handed to the processor by Archive.send; nothing here closes
     * the stream.
     */
    private InputStream archive;

    public PutRequestBuilder(final IRequestBuilder that) {
        super(that);
    }

    @Override
    public StripeSegmentConfig getStripeSegmentConfig() {
        return stripeSegmentConfig;
    }

    @Override
    public DynamicLargeObjectConfig getDynamicLargeObjectConfig() {
        return dynamicLargeObjectConfig;
    }

    @Override
    public int getChunkSize() {
        return chunkSize;
    }

    @Override
    public boolean skipCryptography() {
        return skipCryptography;
    }

    @Override
    public RetryStrategy root(final ISession session, final IPutRequestProcessor processor) {
        // Creates the context before any step object exists, so every setter used further down the
        // chain works on that context.
        createContext(session, processor);
        return new RetryStrategy();
    }

    private class RetryStrategy extends ConnectTimeout implements IPutRequestBuilder.RetryStrategy {

        @Override
        public ConnectTimeout retry(final IRetryStrategy retryStrategy) {
            PutRequestBuilder.this.setRetryStrategy(retryStrategy);
            return new ConnectTimeout();
        }

    }

    private class ConnectTimeout extends ReadTimeout implements IPutRequestBuilder.ConnectTimeout {

        @Override
        public IPutRequestBuilder.ReadTimeout connect(final long timeout, final TimeUnit units) {
            // Converts to milliseconds before storing, so connect(5, TimeUnit.SECONDS) stores
            // 5000.
            PutRequestBuilder.this.setConnectTimeout(units.toMillis(timeout));
            return new ReadTimeout();
        }

    }

    private class ReadTimeout extends Chunk implements IPutRequestBuilder.ReadTimeout {

        @Override
        public IPutRequestBuilder.Chunk read(final long timeout, final TimeUnit units) {
            PutRequestBuilder.this.setReadTimeout(units.toMillis(timeout));
            return new Chunk();
        }

    }

    private class Chunk extends Header implements IPutRequestBuilder.Chunk {

        @Override
        public Header chunk() {
            return chunk(true);
        }

        @Override
        public Header chunk(final boolean chunk) {
            // 0 requests chunking with the default size, -2 turns chunking off
            int chunkSize = chunk ? 0 : -2;
            // chunk(true) becomes chunk(0) and chunk(false) becomes chunk(-2), so both flags end
            // up in the same int field.
            return chunk(chunkSize);
        }

        @Override
        public Header chunk(final int bytesPerChunk) {
            // Any int is stored as given, e.g. chunk(65536) stores 65536; the next step is
            // headers.
            PutRequestBuilder.this.chunkSize = bytesPerChunk;
            return new Header();
        }

    }

    private class Header extends Account implements IPutRequestBuilder.Header {

        @Override
        public Header header(final Iterable<Map.Entry<String, String>> headerProvider) {
            PutRequestBuilder.this.addHeaders(headerProvider);
            // Returns this rather than a new step, so header can be called several times and each
            // call adds more entries before account is chosen.
            return this;
        }

        @Override
        public Account account(final String accountId) {
            PutRequestBuilder.this.setAccountId(accountId);
            return new Account();
        }

    }

    private class Archive implements IPutRequestBuilder.Archive {

        @Override
        public IExtractArchiveReply send() throws RetryException {
            // The processor gets the stream stored by extract; the format travels separately as
            // the query parameter added there.
            return getProcessor().archive(PutRequestBuilder.this.archive);
        }

    }

    private class Extract implements IPutRequestBuilder.Extract{

        @Override
        public Archive extract(File archive) throws FileNotFoundException {
            // The format is worked out from the file before the file is opened; if opening fails,
            // FileNotFoundException propagates and no builder state has been changed.
            ArchiveFormat format = ArchiveFormat.from(archive);
            InputStream inputStream = new FileInputStream(archive);
            return extract(inputStream, format);
        }

        @Override
        public Archive extract(InputStream data, ArchiveFormat format) {
            PutRequestBuilder.this.archive = data;
            // Stores the stream and adds an extractArchive query parameter for the given format to
            // the request's query parameters.
            PutRequestBuilder.this.getQueryParams().put(QueryParam.extractArchive.provide(format));
            return new Archive();
        }
    }

    private class Account extends Extract implements IPutRequestBuilder.Account {

        @Override
        public Container container(final String containerId) {
            PutRequestBuilder.this.setContainerId(containerId);
            return new Container();
        }

    }

    private class Container extends Extract implements IPutRequestBuilder.Container {

        @Override
        public IPutRequestBuilder.Object object(final String objectId) {
            PutRequestBuilder.this.setObjectId(objectId);
            return new PutRequestBuilder.Object();
        }

        @Override
        public IPutContainerReply send() throws RetryException{
        	// Sends a container-level PUT with no object, using the account and container already
        	// set.
        	return getProcessor().container();
        }
    }

    private class Object extends Expect implements IPutRequestBuilder.Object {

        @Override
        public PutRequestBuilder.Encrypt encrypt(final boolean encrypt) {
            // The cipher is checked only when encryption is requested, and before the flag is
            // written, so a failed check leaves skipCryptography unchanged.
            if (encrypt) {
                getSession().validateCipher();
            }
            PutRequestBuilder.this.skipCryptography = !encrypt;
            return new PutRequestBuilder.Encrypt();
        }

        @Override
        public PutRequestBuilder.Encrypt encrypt() {
            return encrypt(true);
        }

        @Override
        public IPutRequestBuilder.Width stripe(final boolean stripe) {
            if (stripe) {
                // stripe(false) leaves the config null, which turns the following width, segments
                // and buffer calls into no-ops while keeping the chain's shape.
                PutRequestBuilder.this.stripeSegmentConfig = new StripeSegmentConfig();
            }
            return new Width();
        }

        @Override
        public IPutRequestBuilder.Width stripe() {
            return stripe(true);
        }

        @Override
        public SegmentContainer segment(final int dynamicLargeObjectSegmentSize) {
            // The segment size goes into a new config; the returned step then requires a segment
            // container and prefix before Expect.
            PutRequestBuilder.this.dynamicLargeObjectConfig = new DynamicLargeObjectConfig(dynamicLargeObjectSegmentSize);
            return new SegmentContainer();
        }

        @Override
        public Archive extract(File archive) throws FileNotFoundException {
            // Object extends Expect rather than Extract, so it offers archive extraction by
            // delegating to a fresh Extract step.
            return new Extract().extract(archive);
        }

        @Override
        public Archive extract(InputStream data, ArchiveFormat format) {
            return new Extract().extract(data, format);
        }
    }

    /**
     * Offers the same stripe and segment choices as Object, but only after encryption has been
     * decided.
     */
    private class Encrypt extends Width implements IPutRequestBuilder.Encrypt {

        @Override
        public IPutRequestBuilder.Width stripe(final boolean stripe) {
            if (stripe) {
                // Same effect as Object.stripe: a new default StripeSegmentConfig replaces any
                // earlier one.
                PutRequestBuilder.this.stripeSegmentConfig = new StripeSegmentConfig();
            }
            return new Width();
        }

        @Override
        public IPutRequestBuilder.Width stripe() {
            return stripe(true);
        }

        @Override
        public IPutRequestBuilder.SegmentContainer segment(final int dynamicLargeObjectSegmentSize) {
            PutRequestBuilder.this.dynamicLargeObjectConfig = new DynamicLargeObjectConfig(dynamicLargeObjectSegmentSize);
            return new SegmentContainer();
        }
    }

    private class Width extends Segments implements IPutRequestBuilder.Width {

        @Override
        public IPutRequestBuilder.Segments width(final int bytesPerStripeSegment) {
            // Guarded because Width is also a superclass of Encrypt, so this can be reached
            // without striping enabled.
            if (PutRequestBuilder.this.stripeSegmentConfig != null) {
                PutRequestBuilder.this.stripeSegmentConfig.setWidth(bytesPerStripeSegment);
            }
            return new Segments();
        }

    }

    private class Segments extends Buffer implements IPutRequestBuilder.Segments {

        @Override
        public IPutRequestBuilder.Buffer segments(final int numberOfStripeSegmentsPerStripe) {
            if (PutRequestBuilder.this.stripeSegmentConfig != null) {
                // Stores the count of stripe segments per stripe only when striping was turned on.
                PutRequestBuilder.this.stripeSegmentConfig.setCount(numberOfStripeSegmentsPerStripe);
            }
            return new Buffer();
        }

    }

    private class Buffer extends Expect implements IPutRequestBuilder.Buffer {

        @Override
        public IPutRequestBuilder.Expect buffer(final int bytesPerStripeSegment) {
            if (PutRequestBuilder.this.stripeSegmentConfig != null) {
                // Stores the buffer size on the stripe config; if striping is off the value is
                // dropped.
                PutRequestBuilder.this.stripeSegmentConfig.setBufferSize(bytesPerStripeSegment);

            }
            return new Expect();
        }

    }

    private class SegmentContainer extends SegmentPrefix implements IPutRequestBuilder.SegmentContainer {

        @Override
        public IPutRequestBuilder.SegmentPrefix container(final String dynamicLargeObjectSegmentContainer) {
            // Safe to dereference here because SegmentContainer is only created by segment, which
            // sets the config first.
            PutRequestBuilder.this.dynamicLargeObjectConfig.setSegmentContainer(dynamicLargeObjectSegmentContainer);
            return new SegmentPrefix();
        }

    }

    private class SegmentPrefix extends Expect implements IPutRequestBuilder.SegmentPrefix {

        @Override
        public IPutRequestBuilder.Expect prefix(final String dynamicLargeObjectSegmentPrefix) {
            PutRequestBuilder.this.dynamicLargeObjectConfig.setSegmentPrefix(dynamicLargeObjectSegmentPrefix);
            return new Expect();
        }

    }

    private class Expect extends ObjectData implements IPutRequestBuilder.Expect {

        @Override
        public IPutRequestBuilder.ObjectData enableExpect100Continue(final boolean enableExpect100Continue) {
            // Overrides the default of true; the value is read back through
            // isExpect100ContinueEnabled.
            PutRequestBuilder.this.expect100ContinueEnabled = enableExpect100Continue;
            return new ObjectData();
        }

    }

    private class ObjectData implements IPutRequestBuilder.ObjectData {
        @Override
        public Data data(final String data) {
            // A String is wrapped in a StringReader, so string data follows the Reader path.
            return data(new StringReader(data));
        }

        @Override
        public Data data(final Reader data) {
            // The anonymous Data keeps the reader, and nothing is sent until send is called.
            return new Data() {
                @Override
                public IPutObjectReply send() throws RetryException{
                	return getProcessor().object(data);
                }
            };
        }

        @Override
        public Data data(final InputStream data) {
            return new Data() {
                @Override
                public IPutObjectReply send() throws RetryException, InterruptedException{
                	// The InputStream path can also throw InterruptedException, unlike the Reader
                	// path.
                	return getProcessor().object(data);
                }
            };
        }
    }

    @Override
    public boolean isExpect100ContinueEnabled() {
        return expect100ContinueEnabled;
    }
}
