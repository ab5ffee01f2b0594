/*
 * Opens, prepares and submits the job-set popup of a manager screen. initializeJobSetPopup reads
 * the clicked button id and the selected row from the shared ManagerHandler. It clears row
 * selection in the popup's parameter and system-property tables, then picks a mode and a fresh
 * IJobSetView from JobSetFactory. handleJobSetPopup runs create or update through that view,
 * refetches the manager table, queues a FacesMessage and returns a navigation outcome. The mode
 * stored by initializeJobSetPopup drives the popup title, the view-mode flag and the submit
 * branch, so it must run before those methods.
 */
package oracle.ess.view.manager.impl;

import java.util.Locale;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.ess.common.model.EntityObjectId;
import oracle.ess.common.model.param.impl.ParameterHandler;
import oracle.ess.common.model.util.EntityUtil;
import oracle.ess.common.model.util.ResourceUtils;
import oracle.ess.model.manager.impl.EntityVO;
import oracle.ess.model.manager.impl.ManagerModel;
import oracle.ess.view.jobset.IJobSetView;
import oracle.ess.view.jobset.JobSetFactory;
import oracle.ess.view.jobset.impl.JobSetViewImpl;
import oracle.ext.AdfUtil;
import oracle.ext.NLSUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

public class JobSetManager {
     // handler for JobSet Popup
     private IJobSetView m_jobSetHandler = null;
     
     private RichPopup m_jobSetPopup = null;

     /**
      * Null until initializeJobSetPopup matches one of its three button suffixes; switching on it
      * or calling equals on it while null throws NullPointerException.
      */
     private IJobSetView.MODE m_mode = null;
     
     /**
      * Supplies the model, the clicked button id, the selected entity and the table refetch used
      * after a successful save.
      */
     private ManagerHandler m_mgrHandler = null;
     
     public JobSetManager(ManagerHandler a_mgrHandler) {
         m_mgrHandler = a_mgrHandler;
     }
    
    /**
     * Creates a bare JobSetViewImpl only when no handler exists yet; a handler already set by
     * initializeJobSetPopup is returned unchanged.
     */
    public IJobSetView getJobSetHandler() {
        if (m_jobSetHandler == null) {
           m_jobSetHandler = new JobSetViewImpl();
        }
        
        return m_jobSetHandler;
    }

    public void initializeJobSetPopup() {
        ManagerModel model = m_mgrHandler.getModel();
        
        String buttonId = m_mgrHandler.getSelectedButtonId();
        if (getJobSetPopup() != null) {
            FacesContext fc = FacesContext.getCurrentInstance();
            
            // The popup's naming-container prefix is kept up to the last colon, e.g.
            // "a:b:jobSetPopup" gives "a:b:", so the table id becomes
            // "a:b:jobSetMgr:paramTableSubview:paramTable"; with no colon, lastIndexOf gives -1
            // and the prefix is empty.
            String popupId = getJobSetPopup().getClientId(fc);
            String paramTableId = 
                popupId.substring(0, popupId.lastIndexOf(":") + 1) + "jobSetMgr:paramTableSubview:paramTable";
            UIComponent compo = fc.getViewRoot().findComponent(paramTableId);
            if (compo != null) {
              // Deselection happens only when the view-scoped parameter handler resolves, but the
              // table is still added as a partial target so it repaints either way.
              ParameterHandler paramHandler = (ParameterHandler)AdfUtil.resolveVariable("viewScope.essDCParamHandler");
              if (paramHandler != null) paramHandler.deselectAllRows((RichTable)compo);
              RequestContext.getCurrentInstance().addPartialTarget(compo);
            }
            
            String sysPropsTableId = 
                popupId.substring(0, popupId.lastIndexOf(":") + 1) + "jobSetMgr:paramTableSubview:sysPropsTable";
            UIComponent sysPropsTable = fc.getViewRoot().findComponent(sysPropsTableId);
            if (sysPropsTable != null) {
              ParameterHandler paramHandler = (ParameterHandler)AdfUtil.resolveVariable("viewScope.essDCParamHandler");
              if (paramHandler != null) paramHandler.deselectAllRows((RichTable)sysPropsTable);
              RequestContext.getCurrentInstance().addPartialTarget(sysPropsTable);
            }
        }

        // Only the button-id suffix decides the mode; if none matches, or the selected entity is
        // null, the mode and handler from the previous call are kept.
        if (buttonId.endsWith("mgr_edit_btn")) {
            EntityVO entityVO = m_mgrHandler.getSelectedEntity();
            if (entityVO != null) {
                // Edit and view load an existing job set by converting the selected row's MDS id
                // into an EntityObjectId.
                EntityObjectId id = EntityUtil.toEntityObjectId(entityVO.getMdsId());
                m_mode = IJobSetView.MODE.EDIT;
                m_jobSetHandler = JobSetFactory.getJobSetHandler(model.getMdService(), id, m_mode, model.getJmxConn());
            }
        } else if (buttonId.endsWith("mgr_view_lnk")) {
            EntityVO entityVO = m_mgrHandler.getSelectedEntity();
            if (entityVO != null) {
                EntityObjectId id = EntityUtil.toEntityObjectId(entityVO.getMdsId());
                m_mode = IJobSetView.MODE.VIEW;
                m_jobSetHandler = JobSetFactory.getJobSetHandler(model.getMdService(), id, m_mode, model.getJmxConn());
            }
        }
        else if (buttonId.endsWith("mgr_add_btn")) {
            m_mode = IJobSetView.MODE.CREATE;
            // Create mode needs no entity id, so the factory overload without one is used.
            m_jobSetHandler = JobSetFactory.getJobSetHandler(model.getMdService(), model.getJmxConn());
        }

        RequestContext context = RequestContext.getCurrentInstance();
        // refreshJobSetUI is defined on the implementation class, so the handler must be a
        // JobSetViewImpl or this cast throws ClassCastException.
        if (m_jobSetHandler != null) {
            (((JobSetViewImpl)m_jobSetHandler)).refreshJobSetUI(context);
        }
    }

    /**
     * Returns "goToESSManagerFromJobSet" after a successful create or update, and null to stay on
     * the page otherwise; VIEW mode has nothing to save and also returns null.
     */
    public String handleJobSetPopup() {
        String returnString = null;

        String jobSetName;
            switch (m_mode) {
            case EDIT:
                try {
                 jobSetName = m_jobSetHandler.updateJobSetHandleNoException();
                  // A null name means the update did not complete; null is returned without adding
                  // any message here.
                  if(jobSetName != null){
                      m_mgrHandler.refetchTableData();
                      // Display Confirmation of JobSet Updation.
                      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO, 
                                                              ResourceUtils.getJobSetMessage("JOBSET_SUCCESSFULLY_UPDATED",NLSUtil.getClientLocale()),
                                                              ResourceUtils.getJobSetMessage("JOBSET_SUCCESSFULLY_UPDATED_DETAIL",new Object[] { jobSetName },NLSUtil.getClientLocale()));
                      FacesContext.getCurrentInstance().addMessage(null, message);
                      returnString = "goToESSManagerFromJobSet";
                  }
                  else{
                      return null;
                  }
                } catch (Exception ex) {
                    // The detail joins the localized text and the exception's message with " - ";
                    // a null exception message is appended as the text "null".
                    FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                                            ResourceUtils.getJobSetMessage("JOBSET_UPDATION_EXCEPTION",NLSUtil.getClientLocale()) ,
                                                            ResourceUtils.getJobSetMessage("JOBSET_UPDATION_EXCEPTION_DETAIL", NLSUtil.getClientLocale()) + " - "+ex.getLocalizedMessage());
                    FacesContext.getCurrentInstance().addMessage(null, message);
                    return null;
                }
                break;
            case CREATE:
                try {
                 jobSetName = m_jobSetHandler.createJobSetHandleNoException();
                  if(jobSetName != null){
                      m_mgrHandler.refetchTableData();
                    FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO, 
                                                             ResourceUtils.getJobSetMessage("JOBSET_SUCCESSFULLY_CREATED", NLSUtil.getClientLocale()),
                                                             ResourceUtils.getJobSetMessage("JOBSET_SUCCESSFULLY_CREATED_DETAIL", new Object[] { jobSetName }, NLSUtil.getClientLocale()));
                      FacesContext.getCurrentInstance().addMessage(null, message);
                      returnString = "goToESSManagerFromJobSet";
                  }
                  else{
                      return null;
                  }
                } catch (Exception ex) {
                    FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                                            ResourceUtils.getJobSetMessage("JOBSET_CREATION_EXCEPTION", NLSUtil.getClientLocale()), 
                                                           ResourceUtils.getJobSetMessage("JOBSET_CREATION_EXCEPTION_DETAIL", NLSUtil.getClientLocale()) +" - "+ ex.getLocalizedMessage());
                    FacesContext.getCurrentInstance().addMessage(null, message);
                    return null;
                }
                break;
            // Nothing is saved in view mode, so returnString stays null.
            case VIEW:
                break;
            }
        return returnString;
    }

    public void setJobSetPopup(RichPopup a_jobSetPopup) {
        m_jobSetPopup = a_jobSetPopup;
    }

    public RichPopup getJobSetPopup() {
        return m_jobSetPopup;
    }
    
    /**
     * Picks the EDIT, CREATE or VIEW title key for the current mode; a null mode throws
     * NullPointerException.
     */
    public String getPopupTitle(Locale clientLocale) {
        String title = null;
        switch (m_mode) {
        case EDIT:
            title = ResourceUtils.getManagerMessage("EDIT_JOBSET_TITLE_TXT", clientLocale);
            break;
        case CREATE:
            title = ResourceUtils.getManagerMessage("ADD_JOBSET_TITLE_TXT", clientLocale);
            break;
        case VIEW:
            title = ResourceUtils.getManagerMessage("VIEW_JOBSET_TITLE_TXT", clientLocale);
            break;
        }
        return title;
    }
    
    public String getTypeColumnTitle(Locale clientLocale) {
        return ResourceUtils.getManagerMessage("JOBSET_TYPE_COLUMN_TXT", clientLocale);
    }
    
    /**
     * Valid only after initializeJobSetPopup has set a mode.
     */
    public boolean isViewMode() {
        return m_mode.equals(IJobSetView.MODE.VIEW);
    }
}
