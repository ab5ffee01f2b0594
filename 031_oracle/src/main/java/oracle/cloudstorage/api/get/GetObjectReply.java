/*
 * Reply to an object GET whose content stream is attached after construction through
 * setInputStream. Closing the reply closes that stream if one was set; until then, getInputStream
 * returns null and close does nothing.
 */
package oracle.cloudstorage.api.get;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import oracle.cloudstorage.api.IReply;
import oracle.cloudstorage.api.reply.Reply;

public class GetObjectReply extends Reply implements IGetObjectReply {
    private InputStream content;

    public GetObjectReply(final Map<String, ?> headers, final int statusCode, final String message, final IReply.Context context) {
        super(headers, statusCode, message, context);
    }

    /**
     * Set once the reply's headers can tell how to read the content.
     */
    public void setInputStream(final InputStream content) {
        this.content = content;
    }

    @Override
    public InputStream getInputStream() {
        return content;
    }

    @Override
    public void close() throws IOException {
        if (content != null) {
            content.close();
        }
    }
}
