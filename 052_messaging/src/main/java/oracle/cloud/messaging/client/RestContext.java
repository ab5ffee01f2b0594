/*
 * Pairs the HTTP client with the executor that one connection and its sessions share, and supplies
 * fixed timing values: 300000 ms (5 minutes) for the message-listener timeout and 2500 ms between
 * exception-listener polls.
 */
package oracle.cloud.messaging.client;

import java.util.concurrent.ExecutorService;

import oracle.cloud.messaging.util.RestApiClient;

public class RestContext {

    private RestApiClient client = null;
    private ExecutorService executorService = null;

    private RestContext() {
        // Do nothing.
    }

    /**
     * Both arguments are required, so the getters never return null.
     */
    public RestContext(final RestApiClient client,
            final ExecutorService executorService) {
        if (client == null) {
            throw new IllegalArgumentException("client == null");
        }

        if (executorService == null) {
            throw new IllegalArgumentException("executorService == null");
        }

        this.client = client;
        this.executorService = executorService;
    }

    public RestApiClient getClient() {
        return this.client;
    }

    public ExecutorService getExecutorService() {
        return this.executorService;
    }

    public long getMessageListenerTimeout() {
        return 5 * 60 * 1000L;
    }

    public long getExceptionListenerSleepTime() {
        return 2500L;
    }
}
