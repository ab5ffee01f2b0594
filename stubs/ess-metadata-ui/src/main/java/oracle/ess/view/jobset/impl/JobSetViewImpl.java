// Stand-in for the scheduler's metadata edit UI, so that 055_ess runs here.
package oracle.ess.view.jobset.impl;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import devtools.stubs.essui.MetadataEditor;

import oracle.as.scheduler.JobSet;
import oracle.as.scheduler.JobSetStep;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataService;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.ess.view.jobset.IJobSetView;

import org.apache.myfaces.trinidad.context.RequestContext;

/** Edits one job set through the metadata service; the page binds its fields to the row. */
public class JobSetViewImpl extends MetadataEditor implements IJobSetView {
    private final JobSetVO m_vo = new JobSetVO();

    /** A handler bound to nothing yet, for the page before a popup opens. */
    public JobSetViewImpl() {
        this(MODE.CREATE, null, null);
    }

    public JobSetViewImpl(MODE a_mode, MetadataService a_service, MetadataObjectId a_id) {
        super(a_service, a_id, a_mode == MODE.VIEW);
    }

    public JobSetVO getJobSetVO() { return m_vo; }

    /** Shows the popup afresh: the job set edited is read again from the repository. */
    public void refreshJobSetUI(RequestContext a_context) {
        try {
            load();
        } catch (Exception e) {
            fail(e);
        }
    }

    public String updateJobSetHandleNoException() {
        return saveNoException();
    }

    public String createJobSetHandleNoException() {
        return saveNoException();
    }

    private String saveNoException() {
        try {
            save();
            return m_vo.getName();
        } catch (Exception e) {
            fail(e);
            return null;
        }
    }

    private static void fail(Exception e) {
        FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, e.getMessage(), String.valueOf(e)));
    }

    protected void read(MetadataService s, MetadataServiceHandle h, MetadataObjectId id) throws Exception {
        JobSet set = s.getJobSet(h, id, false);
        m_vo.setName(set.getName());
        m_vo.setDescription(set.getDescription());
        m_vo.setPackage(id.getPackagePart());
        m_vo.setExecutionMode(set.getExecutionMode());
    }

    protected MetadataObjectId add(MetadataService s, MetadataServiceHandle h) throws Exception {
        JobSet set = new JobSet(m_vo.getName(), m_vo.getDescription(), m_vo.getExecutionMode());
        int i = 0;
        for (MetadataObjectId job : m_vo.getStepJobs()) {
            set.addStep(new JobSetStep("step" + (++i), job));
        }
        if (i > 0) {
            set.setFirstStep("step1");
        }
        return s.addJobSet(h, set, m_vo.getPackage());
    }

    protected void update(MetadataService s, MetadataServiceHandle h, MetadataObjectId id) throws Exception {
        JobSet set = s.getJobSet(h, id, true);
        set.setDescription(m_vo.getDescription());
        s.updateJobSet(h, id, set);
    }
}
