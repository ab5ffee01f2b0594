// Stand-in for the web service policy manager's storage, so that 034_oracle runs here.
package oracle.wsm.metadata.model;

import java.io.IOException;
import java.util.ConcurrentModificationException;

import org.w3c.dom.Document;

/** Keeps the policy assembly document of a subject; told when the policy manager changed it. */
public abstract class DOMStorageProvider {
    private final boolean m_readOnly;
    private final boolean m_reloadNeeded;
    private boolean m_closed;

    protected DOMStorageProvider(boolean readOnly, boolean reloadNeeded) throws IOException {
        m_readOnly = readOnly;
        m_reloadNeeded = reloadNeeded;
    }

    public boolean isReadOnly() {
        return m_readOnly;
    }

    public boolean isReloadNeeded() {
        return m_reloadNeeded;
    }

    /** @return whether {@link #close} ran. */
    public boolean isClosed() {
        return m_closed;
    }

    protected abstract Document getDocument() throws IOException;

    protected abstract void notifyUpdate()
        throws UnsupportedOperationException, ConcurrentModificationException, IOException;

    /** The policy manager is done with the document. */
    protected void close() {
        m_closed = true;
    }
}
