/*
 * Opens, prepares and submits the job-type popup of a manager screen. initializeJobTypePopup uses
 * the shared ManagerHandler's clicked button id and selected row to clear selection in the popup's
 * parameter and system-property tables. It then chooses a mode and a fresh IJobTypeHandler from
 * JobTypeFactory, without refreshing the handler's UI. handleJobType submits through that handler
 * for create or edit, refetches the manager table, queues a FacesMessage and returns a navigation
 * outcome. The stored mode also drives the popup title and the view-mode flag, so initialization
 * must come first.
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
import oracle.ess.view.jobtype.IJobTypeHandler;
import oracle.ess.view.jobtype.JobTypeFactory;
import oracle.ess.view.jobtype.impl.JobTypeHandlerImpl;
import oracle.ext.AdfUtil;
import oracle.ext.NLSUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

public class JobTypeManager {
     // handler for JobType Popup
     private IJobTypeHandler m_jobTypeHandler = null;
     
     private RichPopup m_jobTypePopup = null;

     /**
      * Null until initializeJobTypePopup matches one of its three button suffixes; the switches
      * and isViewMode throw NullPointerException while it is null.
      */
     private IJobTypeHandler.MODE m_mode = null;
     
     /**
      * Supplies the model, the clicked button id, the selected entity and the table refetch used
      * after a successful submit.
      */
     private ManagerHandler m_mgrHandler = null;
     
     public JobTypeManager(ManagerHandler a_mgrHandler) {
         m_mgrHandler = a_mgrHandler;
     }
    
    /**
     * Creates a bare JobTypeHandlerImpl only when no handler exists yet; one set by
     * initializeJobTypePopup is returned as is.
     */
    public IJobTypeHandler getJobTypeHandler() {
        if (m_jobTypeHandler == null) {
           m_jobTypeHandler = new JobTypeHandlerImpl();
        }
        
        return m_jobTypeHandler;
    }

    public void initializeJobTypePopup() {
        ManagerModel model = m_mgrHandler.getModel();
        String buttonId = m_mgrHandler.getSelectedButtonId();
        if (getJobTypePopup() != null) {
            FacesContext fc = FacesContext.getCurrentInstance();
            
            // The prefix runs up to the last colon, e.g. "r:0:jobTypePopup" gives
            // "r:0:jobTypeMgr:paramTable"; here the tables sit directly under jobTypeMgr, with no
            // subview segment.
            String popupId = getJobTypePopup().getClientId(fc);
            String paramTableId = 
                popupId.substring(0, popupId.lastIndexOf(":") + 1) + "jobTypeMgr:paramTable";
            UIComponent compo = fc.getViewRoot().findComponent(paramTableId);
            if (compo != null) {
              // Deselection needs the view-scoped parameter handler, but the table is re-rendered
              // through a partial target even when that handler is absent.
              ParameterHandler paramHandler = (ParameterHandler)AdfUtil.resolveVariable("viewScope.essDCParamHandler");
              if (paramHandler != null) paramHandler.deselectAllRows((RichTable)compo);
              RequestContext.getCurrentInstance().addPartialTarget(compo);
            }
            
            String sysPropsTableId = 
                popupId.substring(0, popupId.lastIndexOf(":") + 1) + "jobTypeMgr:sysPropsTable";
            UIComponent sysPropsTable = fc.getViewRoot().findComponent(sysPropsTableId);
            if (sysPropsTable != null) {
              ParameterHandler paramHandler = (ParameterHandler)AdfUtil.resolveVariable("viewScope.essDCParamHandler");
              if (paramHandler != null) paramHandler.deselectAllRows((RichTable)sysPropsTable);
              RequestContext.getCurrentInstance().addPartialTarget(sysPropsTable);
            }
        }

        // If no suffix matches, or no entity is selected, the previous mode and handler stay in
        // place.
        if (buttonId.endsWith("mgr_edit_btn")) {
            EntityVO entityVO = m_mgrHandler.getSelectedEntity();
            if (entityVO != null) {
                // Edit and view load an existing job type from the selected row's MDS id.
                EntityObjectId id = EntityUtil.toEntityObjectId(entityVO.getMdsId());
                m_mode = IJobTypeHandler.MODE.EDIT;
                m_jobTypeHandler = JobTypeFactory.getJobTypeHandler(m_mode, model.getMdService(), id, model.getJmxConn());
            }
        } else if (buttonId.endsWith("mgr_view_lnk")) {
            EntityVO entityVO = m_mgrHandler.getSelectedEntity();
            if (entityVO != null) {
                EntityObjectId id = EntityUtil.toEntityObjectId(entityVO.getMdsId());
                m_mode = IJobTypeHandler.MODE.VIEW;
                m_jobTypeHandler = JobTypeFactory.getJobTypeHandler(m_mode, model.getMdService(), id, model.getJmxConn());
            }
        }
        else if (buttonId.endsWith("mgr_add_btn")) {
            m_mode = IJobTypeHandler.MODE.CREATE;
            // Create mode uses the factory overload that takes no entity id.
            m_jobTypeHandler = JobTypeFactory.getJobTypeHandler(model.getMdService(), model.getJmxConn());
        }
   }

    /**
     * Success is judged only by submitAction returning without an exception; on success the
     * outcome is "goToESSManagerFromJobType", on failure an error message is queued and null is
     * returned.
     */
    public String handleJobType() {
        String returnString = null;
        
            switch (m_mode) {
            case EDIT:
                try {
                    m_jobTypeHandler.submitAction(null);
                    m_mgrHandler.refetchTableData();
                    // The same resource key is used for both the summary and the detail text.
                    FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO, 
                                                            ResourceUtils.getManagerMessage("MANAGER_JOBTYPE_UPDATED",NLSUtil.getClientLocale()),
                                                              ResourceUtils.getManagerMessage("MANAGER_JOBTYPE_UPDATED",NLSUtil.getClientLocale()));

                    FacesContext.getCurrentInstance().addMessage(null, message);
                    returnString = "goToESSManagerFromJobType";
                } catch (Exception ex) {
                    FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                                            ResourceUtils.getManagerMessage("MANAGER_JOBTYPE_UPDATION_ERROR", NLSUtil.getClientLocale()),
                                                            ResourceUtils.getManagerMessage("MANAGER_JOBTYPE_UPDATION_ERROR", NLSUtil.getClientLocale()) + " - "+ex.getLocalizedMessage());
                    FacesContext.getCurrentInstance().addMessage(null, message);
                    return null;
                }
                break;
            case CREATE:
                try {
                    m_jobTypeHandler.submitAction(null);
                    // Display Confirmation of Job Type Creation.
                    m_mgrHandler.refetchTableData();
                    FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO, 
                                                            ResourceUtils.getManagerMessage("MANAGER_JOBTYPE_CREATED", NLSUtil.getClientLocale()),
                                                            ResourceUtils.getManagerMessage("MANAGER_JOBTYPE_CREATED", NLSUtil.getClientLocale()));

                    FacesContext.getCurrentInstance().addMessage(null, message);
                    returnString = "goToESSManagerFromJobType";
                } catch (Exception ex) {
                    // Worked detail text: a null exception message gives just the log-details
                    // suffix, while "Bad name" gives "Bad name " followed by the suffix, all
                    // placed after the localized error and " - ".
                    String errorStringSuffix = ResourceUtils.getManagerMessage("MANAGER_ERROR_LOG_DETAILS", NLSUtil.getClientLocale());
                    String errorMessage = ex.getLocalizedMessage();
                    errorMessage = errorMessage == null ? errorStringSuffix : errorMessage +" "+ errorStringSuffix;
                    FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                            ResourceUtils.getManagerMessage("MANAGER_JOBTYPE_CREATION_ERROR", NLSUtil.getClientLocale()),
                                                            ResourceUtils.getManagerMessage("MANAGER_JOBTYPE_CREATION_ERROR", NLSUtil.getClientLocale()) + " - "+ errorMessage);
                    FacesContext.getCurrentInstance().addMessage(null, message);
                    return null;
                }
                break;
            // Nothing is submitted in view mode, so null is returned.
            case VIEW:
                break;
            }
        
        return returnString;
    }

    public void setJobTypePopup(RichPopup a_jobTypePopup) {
        m_jobTypePopup = a_jobTypePopup;
    }

    public RichPopup getJobTypePopup() {
        return m_jobTypePopup;
    }
    
    /**
     * Chooses the EDIT, CREATE or VIEW title key for the current mode; a null mode throws
     * NullPointerException.
     */
    public String getPopupTitle(Locale clientLocale) {
        String title = null;
        switch (m_mode) {
        case EDIT:
            title = ResourceUtils.getManagerMessage("EDIT_JOBTYPE_TITLE_TXT", clientLocale);
            break;
        case CREATE:
            title = ResourceUtils.getManagerMessage("ADD_JOBTYPE_TITLE_TXT", clientLocale);
            break;
        case VIEW:
            title = ResourceUtils.getManagerMessage("VIEW_JOBTYPE_TITLE_TXT", clientLocale);
            break;
        }
        return title;
    }

    public String getTypeColumnTitle(Locale clientLocale) {
        return ResourceUtils.getManagerMessage("JOBTYPE_TYPE_COLUMN_TXT", clientLocale);
    }

    /**
     * Valid only after initializeJobTypePopup has set a mode.
     */
    public boolean isViewMode() {
        return m_mode.equals(IJobTypeHandler.MODE.VIEW);
    }


}
