// Stand-in for the scheduler's metadata edit UI, so that 055_ess runs here.
package oracle.ess.view.jobtype.impl;

import devtools.stubs.essui.MetadataEditor;

import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataService;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.ess.view.jobtype.IJobTypeHandler;

/** Edits one job type through the metadata service; the page binds its fields to the row. */
public class JobTypeHandlerImpl extends MetadataEditor implements IJobTypeHandler {
    private final JobTypeVO m_vo = new JobTypeVO();

    /** A handler bound to nothing yet, for the page before a popup opens. */
    public JobTypeHandlerImpl() {
        this(MODE.CREATE, null, null);
    }

    public JobTypeHandlerImpl(MODE a_mode, MetadataService a_service, MetadataObjectId a_id) {
        super(a_service, a_id, a_mode == MODE.VIEW);
        loadOrFail();
    }

    public JobTypeVO getJobTypeVO() { return m_vo; }

    public void submitAction(javax.faces.event.ActionEvent a_evt) throws Exception {
        MetadataObjectId id = submit();
        if (id != null) {
            m_vo.setMdsId(id);
        }
    }

    protected void read(MetadataService s, MetadataServiceHandle h, MetadataObjectId id) throws Exception {
        JobType type = s.getJobType(h, id, false);
        m_vo.setName(type.getName());
        m_vo.setDescription(type.getDescription());
        m_vo.setPackage(id.getPackagePart());
        m_vo.setExecutionType(type.getExecutionType());
        m_vo.setMdsId(id);
    }

    protected MetadataObjectId add(MetadataService s, MetadataServiceHandle h) throws Exception {
        JobType type = new JobType(m_vo.getName(), m_vo.getExecutionType());
        type.setDescription(m_vo.getDescription());
        return s.addJobType(h, type, m_vo.getPackage());
    }

    protected void update(MetadataService s, MetadataServiceHandle h, MetadataObjectId id) throws Exception {
        JobType type = s.getJobType(h, id, true);
        type.setDescription(m_vo.getDescription());
        s.updateJobType(h, id, type);
    }
}
