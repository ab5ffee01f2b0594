// Stand-in for the scheduler's metadata edit UI, so that 055_ess runs here.
package oracle.ess.view.incompatibility.impl;

import devtools.stubs.essui.MetadataEditor;

import oracle.as.scheduler.Incompatibility;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataService;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.ess.view.incompatibility.IIncompatibilityHandler;

/** Edits one incompatibility through the metadata service; the page binds its fields to the row. */
public class IncompatibilityHandlerImpl extends MetadataEditor implements IIncompatibilityHandler {
    private final IncompatibilityVO m_vo = new IncompatibilityVO();

    /** A handler bound to nothing yet, for the page before a popup opens. */
    public IncompatibilityHandlerImpl() {
        this(MODE.CREATE, null, null);
    }

    public IncompatibilityHandlerImpl(MODE a_mode, MetadataService a_service, MetadataObjectId a_id) {
        super(a_service, a_id, a_mode == MODE.VIEW);
        loadOrFail();
    }

    public IncompatibilityVO getIncompatibilityVO() { return m_vo; }

    public void submitAction(javax.faces.event.ActionEvent a_evt) throws Exception {
        submit();
    }

    protected void read(MetadataService s, MetadataServiceHandle h, MetadataObjectId id) throws Exception {
        Incompatibility inc = s.getIncompatibility(h, id, false);
        m_vo.setName(inc.getName());
        m_vo.setDescription(inc.getDescription());
        m_vo.setPackage(id.getPackagePart());
        m_vo.setScope(inc.getType());
    }

    protected MetadataObjectId add(MetadataService s, MetadataServiceHandle h) throws Exception {
        Incompatibility inc = new Incompatibility(m_vo.getName(), m_vo.getDescription(), m_vo.getScope());
        for (MetadataObjectId entity : m_vo.getEntities()) {
            inc.addEntity(entity, true);
        }
        return s.addIncompatibility(h, inc, m_vo.getPackage());
    }

    protected void update(MetadataService s, MetadataServiceHandle h, MetadataObjectId id) throws Exception {
        Incompatibility inc = s.getIncompatibility(h, id, true);
        inc.setDescription(m_vo.getDescription());
        s.updateIncompatibility(h, id, inc);
    }
}
