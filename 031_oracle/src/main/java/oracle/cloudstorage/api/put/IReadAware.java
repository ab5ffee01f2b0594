/*
 * Closeable source reporting whether it was read, bytes read, and whether it can reset.
 */
package oracle.cloudstorage.api.put;

import java.io.Closeable;
import java.io.IOException;

public interface IReadAware extends Closeable {

	boolean hasBeenRead();

	boolean canReset();

	long getNumberOfBytesRead();

	void setCloseInner(boolean closeInner);

	void reset() throws IOException;
}
