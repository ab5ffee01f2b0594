/*
 * Counts and times the attempts of one request and holds the auth reply and response adapter of
 * the latest one. The fields are volatile, so a read from another thread sees the latest write.
 */
package oracle.cloudstorage.api.retry;

import oracle.cloudstorage.api.auth.IAuthReply;
import oracle.cloudstorage.api.request.processor.IResponseAdapter;

/**
 * The attempts of one request so far.
 */
public class RetryState {
    /**
     * Taken at construction, so the elapsed time counts from when the state was created, as
     * reset() does for each request in the strategies shown.
     */
    private final long startMillis = System.currentTimeMillis();
    private volatile int evaluation = 0;
    private volatile IAuthReply authReply;
    private volatile IResponseAdapter<?> responseAdapter;

    /**
     * The number of attempts evaluated so far.
     */
    public int getEvaluation() {
        return evaluation;
    }

    public void incrementEvaluation() {
        evaluation++;
    }

    /**
     * The number of times the request was sent again.
     */
    public int getAttempt() {
        // An evaluation of 0 or 1 gives 0, since the first evaluated attempt is no resend; an
        // evaluation of 3 gives 2.
        return Math.max(0, evaluation - 1);
    }

    public long getElapsedMillis() {
        return System.currentTimeMillis() - startMillis;
    }

    public IAuthReply getAuthReply() {
        return authReply;
    }

    public void setAuthReply(final IAuthReply authReply) {
        this.authReply = authReply;
    }

    public IResponseAdapter<?> getResponseAdapter() {
        return responseAdapter;
    }

    public void setResponseAdapter(final IResponseAdapter<?> responseAdapter) {
        this.responseAdapter = responseAdapter;
    }

    @Override
    public String toString() {
        return "evaluation " + evaluation + ", " + getElapsedMillis() + " ms";
    }
}
