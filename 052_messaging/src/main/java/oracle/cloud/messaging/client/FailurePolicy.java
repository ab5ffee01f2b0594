package oracle.cloud.messaging.client;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Failure Policy
 * <p>
 * FailurePolicy consists of a list of FailureResponses.
 * <p>
 */
public class FailurePolicy implements Iterable<FailureResponse> {

    /**
     * Holds its own copy of the responses, so later changes to the caller's list do not affect the
     * policy.
     */
    private LinkedList<FailureResponse> responses = new LinkedList<FailureResponse>();

    /**
     * FailurePolicy is a factory for an ordered list of Failure Responses.
     */
    protected FailurePolicy() {
        // Intentionally blank
    }

    /**
     * Factory to create a FailurePolicy. Requires a List containing FailureResponses.
     */
    public static FailurePolicy getInstance(List<FailureResponse> responses) {
        FailurePolicy fp = new FailurePolicy();
        // A null list yields an empty policy instead of an error.
        if (responses != null) {
            fp.responses.addAll(responses);
        }
        return fp;
    }

    /**
     * Wraps the list iterator only to block remove(), so iterating cannot alter the policy.
     */
    private static class FailureResponseIterator implements Iterator<FailureResponse> {

        private Iterator<FailureResponse> iterator = null;

        public FailureResponseIterator(List<FailureResponse> responses) {
            iterator = responses.iterator();
        }

        @Override
        public boolean hasNext() {
            return iterator.hasNext();
        }

        @Override
        public FailureResponse next() {
            return iterator.next();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

    }

    @Override
    public Iterator<FailureResponse> iterator() {
        // Responses are returned in the order of the list given to getInstance.
        return new FailureResponseIterator(responses);
    }

    public boolean isEmpty() {
        return responses.isEmpty();
    }

}
