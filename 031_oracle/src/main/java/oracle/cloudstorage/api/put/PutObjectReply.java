/*
 * PUT object reply that also carries the byte count passed in as numberOfBytesRead, exposed as the
 * number of bytes stored.
 */
package oracle.cloudstorage.api.put;

import java.util.Map;
import java.util.concurrent.Future;

import oracle.cloudstorage.api.IReply;
import oracle.cloudstorage.api.delete.IDeleteObjectReply;

public class PutObjectReply extends PutDataReply implements IPutObjectReply {

	private final long numberOfBytesStored;

	public PutObjectReply(
            Map<String, ?> headers,
            int statusCode,
            String message, long
            numberOfBytesRead,
            Future<String> futureMd5,
            IReply.Context context) {

		super(headers, statusCode, message, futureMd5, context);
		this.numberOfBytesStored = numberOfBytesRead;
	}

    @Override
    public IDeleteObjectReply getDeleteObjectReply()
    {
        // No delete reply is attached here, so this always returns null.
        return null;
    }

    @Override
    public long getNumberOfBytesStored() {
		return numberOfBytesStored;
	}
}
