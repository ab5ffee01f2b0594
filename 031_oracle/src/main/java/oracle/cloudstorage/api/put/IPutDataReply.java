package oracle.cloudstorage.api.put;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import oracle.cloudstorage.api.IReply;

/**
 * Reply to a PUT that sent a body.
 */
public interface IPutDataReply extends IReply {
    /**
     * How often the request was sent again.
     */
    int getRetryAttempts();

    /**
     * The hex MD5 of the bytes sent, or null when none was computed.
     */
    String getMd5(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException;
}
