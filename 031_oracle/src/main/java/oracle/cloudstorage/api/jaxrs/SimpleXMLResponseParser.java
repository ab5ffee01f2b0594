/*
 * Pulls values out of an XML body by plain text search, keeping one cursor that every lookup
 * advances. find and get search forward from the cursor, so tags must be requested in the order
 * they appear. A miss moves the cursor to the end, so every later lookup also misses. parseErrors
 * reads name and status pairs after the errors tag and turns each pair into an error record.
 */
package oracle.cloudstorage.api.jaxrs;

import javax.ws.rs.core.Response;

import oracle.cloudstorage.api.reply.IReplyPartError;
import oracle.cloudstorage.api.reply.IReplyPartErrorContainer;

/**
 * Simple parser for an XML response body. Parsing moves forward through the
 * body, so after the errors are parsed none of the other get methods find
 * anything.
 * 
 */
public class SimpleXMLResponseParser {

    private static final String ERRORS = "<errors>";
    private static final String NAME = "<name>";
    private static final String STATUS = "<status>";
    private final String body;
    int index;

    public SimpleXMLResponseParser(String body) {
        this.body = body;
    }

    /**
     * Returns the position just after the prefix and moves the cursor there; for example,
     * find("<a>") on "x<a>1" gives 4.
     */
    public int find(String prefix) {
        int prefixLength = prefix.length();
        int pos = body.indexOf(prefix, index);
        if (pos < 0) {
            index = body.length();
            return -1;
        }
        pos += prefixLength;
        index = pos;
        return index;
    }

    public String get(String prefix) {
        int pos = find(prefix);
        if (pos < 0) {
            index = body.length();
            return null;
        }
        // The value runs to the next "</". The cursor then skips a closing tag one character
        // longer than the prefix; for "<name>ab</name>", pos is 6, next is 8 and the cursor ends
        // at 15.
        int next = body.indexOf("</", pos);
        index = next + prefix.length() + 1;
        return body.substring(pos, next);
    }

    /**
     * A missing tag gives 0; surrounding whitespace is trimmed before parsing.
     */
    public int getInt(String prefix) {
        String value = get(prefix);
        if (value == null) {
            return 0;
        }
        return Integer.parseInt(value.trim());
    }

    public void parseErrors(IReplyPartErrorContainer errors) {
        find(ERRORS);
        String name = null;
        for (;;) {
            name = get(NAME);
            if (name == null) {
                return;
            }
            String status = get(STATUS);
            // Only the leading number of the status text is kept, so "404 Not Found" becomes 404;
            // an unknown code leaves codeEnum null, which Error.toString prints as unknown.
            int statusCode = Integer.parseInt(status.replaceFirst("\\s+.*", ""));

            Response.Status codeEnum = Response.Status.fromStatusCode(
                statusCode);
            // name is container/object
            int pos = name.indexOf('/');
            // could be on container only
            String containerId = pos < 0 ? name : name.substring(0, pos);
            // The split is at the first slash, so "c/a/b" gives container c and object a/b.
            String objectId = pos < 0 ? null : name.substring(pos + 1);
            IReplyPartError error = new Error(
                containerId,
                objectId,
                codeEnum);
            errors.add(error);
        }
    }

    @Override
    public String toString() {
        return body;
    }

    static class Error implements IReplyPartError {
        final private String containerId;
        final private String objectId;
        final private Response.Status status;

        private Error(String containerId, String objectId, Response.Status status) {
            this.containerId = containerId;
            this.objectId = objectId;
            this.status = status;
        }

        @Override
        public String getContainerId() {
            return containerId;
        }

        @Override
        public String getObjectId() {
            return objectId;
        }

        @Override
        public Response.Status getStatus() {
            return status;
        }

        @Override
        public String toString() {
            return getContainerId()
                + (getObjectId() == null ? "" : "/" + getObjectId()) + ": "
                + (getStatus() == null ? "unknown" : String.valueOf(getStatus().getStatusCode()));
        }
    }

}
