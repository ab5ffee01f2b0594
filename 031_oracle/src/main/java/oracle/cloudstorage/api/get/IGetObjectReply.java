package oracle.cloudstorage.api.get;

import java.io.Closeable;
import java.io.InputStream;

import oracle.cloudstorage.api.IReply;

/**
 * Reply to an object GET; its content is read from the stream, and closing the reply releases the
 * connection.
 */
public interface IGetObjectReply extends IReply, Closeable {
    /**
     * The object's content, decrypted when it was stored encrypted; null when the GET failed.
     */
    InputStream getInputStream();
}
