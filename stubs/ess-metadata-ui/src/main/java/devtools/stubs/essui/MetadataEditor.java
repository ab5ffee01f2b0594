// Stand-in for the scheduler's metadata edit UI, so that 055_ess runs here.
package devtools.stubs.essui;

import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataService;
import oracle.as.scheduler.MetadataServiceHandle;

/**
 * What the four edit handlers share: the metadata service, the id of the object edited (null when
 * one is being created), reading it into the popup's row and saving the row, each on a handle of
 * its own that is committed on success and abandoned on failure.
 */
public abstract class MetadataEditor {
    private final MetadataService m_service;
    private final MetadataObjectId m_id;
    private final boolean m_viewOnly;

    /** @param a_viewOnly the popup only shows the object (its VIEW mode): a submit saves nothing */
    protected MetadataEditor(MetadataService a_service, MetadataObjectId a_id, boolean a_viewOnly) {
        m_service = a_service;
        m_id = a_id;
        m_viewOnly = a_viewOnly;
    }

    /** Fills the row from the object in the repository. */
    protected abstract void read(MetadataService a_service, MetadataServiceHandle a_handle, MetadataObjectId a_id) throws Exception;

    /** Adds the row as a new object; gives its id. */
    protected abstract MetadataObjectId add(MetadataService a_service, MetadataServiceHandle a_handle) throws Exception;

    /** Writes the row's changes into the object. */
    protected abstract void update(MetadataService a_service, MetadataServiceHandle a_handle, MetadataObjectId a_id) throws Exception;

    /** Reads the edited object into the row; nothing to read while one is being created. */
    public void load() throws Exception {
        if (m_service == null || m_id == null) {
            return;
        }
        MetadataServiceHandle handle = m_service.open();
        try {
            read(m_service, handle, m_id);
        } finally {
            m_service.close(handle, true);
        }
    }

    /** {@link #load()}, for a handler's constructor: a failure is unchecked. */
    protected final void loadOrFail() {
        try {
            load();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The popup's submit: {@link #save()}, unless it only shows the object (then null). */
    protected final MetadataObjectId submit() throws Exception {
        return m_viewOnly ? null : save();
    }

    /** Adds (no id) or updates (an id) the object from the row and commits. */
    public MetadataObjectId save() throws Exception {
        MetadataServiceHandle handle = m_service.open();
        boolean done = false;
        try {
            MetadataObjectId id = m_id;
            if (id == null) {
                id = add(m_service, handle);
            } else {
                update(m_service, handle, id);
            }
            m_service.close(handle);
            done = true;
            return id;
        } finally {
            if (!done) {
                m_service.close(handle, true);
            }
        }
    }
}
