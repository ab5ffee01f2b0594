// Stand-in for the scheduler's metadata edit UI, so that 055_ess runs here.
package oracle.ess.view.jobdefinition.impl;

import devtools.stubs.essui.MetadataEditor;

import oracle.as.scheduler.JobDefinition;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataService;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.ParameterList;
import oracle.ess.view.jobdefinition.IJobDefinitionHandler;
import oracle.ess.view.jobtype.impl.JobTypeVO;

/** Edits one job definition through the metadata service; the page binds its fields to the row. */
public class JobDefinitionHandlerImpl extends MetadataEditor implements IJobDefinitionHandler {
    private final JobDefinitionVO m_vo = new JobDefinitionVO();

    /** A handler bound to nothing yet, for the page before a popup opens. */
    public JobDefinitionHandlerImpl() {
        this(MODE.CREATE, null, null);
    }

    public JobDefinitionHandlerImpl(MODE a_mode, MetadataService a_service, MetadataObjectId a_id) {
        super(a_service, a_id, a_mode == MODE.VIEW);
        loadOrFail();
    }

    public JobDefinitionVO getJobDefinitionVO() { return m_vo; }

    public void submitAction(javax.faces.event.ActionEvent a_evt) throws Exception {
        submit();
    }

    protected void read(MetadataService s, MetadataServiceHandle h, MetadataObjectId id) throws Exception {
        JobDefinition def = s.getJobDefinition(h, id, false);
        m_vo.setName(def.getName());
        m_vo.setDescription(def.getDescription());
        m_vo.setPackage(id.getPackagePart());
        JobTypeVO type = new JobTypeVO();
        type.setName(def.getJobType().getNamePart());
        type.setPackage(def.getJobType().getPackagePart());
        type.setMdsId(def.getJobType());
        m_vo.setJobType(type);
    }

    protected MetadataObjectId add(MetadataService s, MetadataServiceHandle h) throws Exception {
        JobDefinition def = new JobDefinition(m_vo.getName(), m_vo.getJobType().getMdsId(), m_vo.getDescription(),
                                              new ParameterList());
        return s.addJobDefinition(h, def, m_vo.getPackage());
    }

    protected void update(MetadataService s, MetadataServiceHandle h, MetadataObjectId id) throws Exception {
        JobDefinition def = s.getJobDefinition(h, id, true);
        def.setDescription(m_vo.getDescription());
        s.updateJobDefinition(h, id, def);
    }
}
