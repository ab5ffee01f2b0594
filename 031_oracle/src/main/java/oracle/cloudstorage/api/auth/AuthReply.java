package oracle.cloudstorage.api.auth;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import oracle.cloudstorage.api.IReply;
import oracle.cloudstorage.api.header.Header;
import oracle.cloudstorage.api.reply.Reply;

/**
 * Storage controller reply to an authentication request.
 */
public class AuthReply extends Reply implements IAuthReply {

    private final String storageToken;
    private final String storageUrl;
    private final long createdMillis;

    /**
     * Message synthesized by the processor based on storage controller reply.
     *
     * @param headers describes the response headers
     *
     * @param statusCode the http status associated with response
     *
     * @param message the storage controller auxiliary message
     *
     * @param context the generating request context
     *
     */
    public AuthReply(
        final Map<String, List<Object>> headers,
        final int statusCode,
        final String message,
        final IReply.Context context
    ) {
        super(headers, statusCode, message, context);
        // This constructor reads the token and url from the response headers; the other takes them
        // as arguments.
        storageToken = Header.storageToken.get(headers);
        storageUrl = Header.storageUrl.get(headers);
        // Age is measured from when this reply object was built, not from when the server
        // answered.
        createdMillis = System.currentTimeMillis();
    }

    
    /**
     * Message synthesized by the processor based on storage controller reply.
     *
     * @param headers describes the response headers
     *
     * @param statusCode the http status associated with response
     *
     * @param message the storage controller auxiliary message
     *
     * @param storageToken the authentication token
     *
     * @param storageUrl the storage url
     *
     * @param context the generating request context
     *
     */    
    public AuthReply(
        final Map<String, ?> headers,
        final int statusCode,
        final String message,
        final String storageToken,
        final String storageUrl,
        final IReply.Context context
    ) {
        super(headers, statusCode, message, context);
        this.storageToken = storageToken;
        this.storageUrl = storageUrl;
        createdMillis = System.currentTimeMillis();
    }    
    
    @Override
    public String getStorageToken() { return storageToken; }

    @Override
    public String getStorageUrl() { return storageUrl; }

    @Override
    public boolean isOlderThan(final IAuthReply that) {
	long thisAge = getAgeInMillis();
	// A null reply counts as age -1, so any existing reply is older than none.
	long thatAge = that == null ? -1 : that.getAgeInMillis();

	// Equal ages count as not older.
	return thisAge > thatAge;
    }

    @Override
    public long getAgeInMillis() {
	return System.currentTimeMillis()-createdMillis;
    }

    @Override
    public String toString() {
	Date ageDate = new Date(getAgeInMillis());
	// The age is formatted as a date from the epoch, so minutes wrap after an hour; 75000 ms shows
	// as 1:15.000.
	String age = new SimpleDateFormat("m:s.SSS").format(ageDate);
	// the token is masked because replies are written to the debug log
	String token = getStorageToken() == null ? null : "********";
	String string =
	    getStatus()+
	    ", token: "+token+
	    ", url: "+getStorageUrl()+
	    ", age: "+age;
	return string;
    }
}
