package oracle.cloudstorage.api.put;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.Reader;
import java.util.concurrent.TimeUnit;

import oracle.cloudstorage.api.dlo.DynamicLargeObjectConfig;
import oracle.cloudstorage.api.request.builder.IMethodRequestBuilder;
import oracle.cloudstorage.api.request.builder.IRequestExecutor;
import oracle.cloudstorage.api.retry.RetryException;
import oracle.cloudstorage.api.stripe.StripeSegmentConfig;

/**
 * Fluent builder for PUT; stage order is retry, connect, read, chunk, header, then account,
 * container and object.
 */
public interface IPutRequestBuilder
    extends IMethodRequestBuilder<IPutRequestBuilder, IPutRequestBuilder.RetryStrategy, IPutRequestProcessor> {

	interface Account extends IMethodRequestBuilder.Account<Container>, Extract {
	};

	interface Container extends IMethodRequestBuilder.Container<Object>, Extract, IRequestExecutor {
		IPutContainerReply send() throws RetryException;
	};

	/**
	 * After object(), encryption, striping or segmenting is chosen, then the Expect setting, then
	 * the data itself.
	 */
	interface Object extends Stripe, Segment, Expect, IMethodRequestBuilder.Object, Extract {
        Encrypt encrypt(boolean encrypt);
        Encrypt encrypt();
	};

    interface Encrypt extends Stripe, Segment, Expect {
    };

	/**
	 * Takes the next stage's interfaces by extension, so container() and prefix() can each be
	 * skipped.
	 */
	interface Segment {
		SegmentContainer segment(int segment);
	};

	interface SegmentContainer extends SegmentPrefix {
		SegmentPrefix container(String container);
	};

	interface SegmentPrefix extends Expect {
        /**
         * Specify a segment prefix
         *
         * @param prefix of the object-name
         * @return the Expect builder
         */
        Expect prefix(String prefix);
	};

	/**
	 * Width, segment count and buffer form an optional chain ending at Expect; each step may be
	 * skipped.
	 */
	interface Stripe {
		Width stripe(boolean enabled);
        Width stripe();
	};

	interface Width extends Segments {
		Segments width(int bytes);
	};

	interface Segments extends Buffer {
		Buffer segments(int mb);
	};

	interface Buffer extends Expect {
		Expect buffer(int mb);
	};

	interface Expect extends ObjectData {
        /**
         * Enable or disable wire support for 100 continue response
         *
         * @param enabled whether 100 continue is enabled
         * @return the ObjectData builder
         */
        ObjectData enableExpect100Continue(boolean enabled);
    };

	interface ObjectData {

		Data data(String objectData);

		Data data(Reader objectData);

		Data data(InputStream objectData);
	}

	interface Data extends IRequestExecutor {
		IPutObjectReply send() throws RetryException, InterruptedException;
	};

	/**
	 * Offered at account, container and object level, producing an archive-extraction request
	 * instead of a plain PUT.
	 */
	interface Extract {
		Archive extract(File file) throws FileNotFoundException;
		Archive extract(InputStream inputStream, ArchiveFormat format);
	};

	interface Archive extends IRequestExecutor {
		IExtractArchiveReply send() throws RetryException;
	};

	interface Header extends Account, IMethodRequestBuilder.Header<Header, Account, Container> {
	};

	interface Chunk extends Header {
		/**
		 * Chunking uses Chunked Transfer Encoding with the default chunk size.
		 *
		 * @return the header builder
		 */
		Header chunk();

		/**
		 * Specifies if chunking should be used and if set to <code>true</code> will use Chunked
		 * Transfer Encoding with the default chunk size.
		 *
		 * @param chunking
		 *            Specifies if chunking should be used
		 * @return the header builder
		 */
		Header chunk(boolean chunking);

        /**
         * Chunking uses Chunked Transfer Encoding with the specified chunk size.
         *
         * @param chunkSize the size to use when chunking
         * @return the header builder
         */
        Header chunk(int chunkSize);
	}

	/**
	 * Narrows read() to return Chunk, so chunking is chosen only directly after the read timeout
	 * or in its place.
	 */
	interface ReadTimeout extends Chunk, IMethodRequestBuilder.ReadTimeout<Header, Account, Container> {
		Chunk read(long timeout, TimeUnit unit);
	};

	interface ConnectTimeout extends ReadTimeout, IMethodRequestBuilder.ConnectTimeout<ReadTimeout, Header, Account, Container> {
	};

	interface RetryStrategy extends ConnectTimeout, IMethodRequestBuilder.RetryStrategy<ConnectTimeout, ReadTimeout, Header, Account, Container> {
	};

	boolean isExpect100ContinueEnabled();

	/**
	 * Reports whether encryption is to be skipped for the object upload.
	 */
	boolean skipCryptography();

	StripeSegmentConfig getStripeSegmentConfig();

	DynamicLargeObjectConfig getDynamicLargeObjectConfig();

    int getChunkSize();
}
