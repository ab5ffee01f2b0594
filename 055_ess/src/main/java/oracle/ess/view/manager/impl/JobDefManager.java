/*
 * Backs the job definition popup of a manager page. The owning ManagerHandler provides the model,
 * the pressed button id and the selected row. initializeJobDefinitionPopup clears row selection in
 * the popup's parameter and system property tables and repaints them, then sets a mode and asks
 * JobDefinitionFactory for a handler. handleJobDefinition submits that handler, refetches the
 * owner's table and queues a localized message, returning a navigation outcome. The title and
 * view-mode checks depend on the same mode, so initialization comes first.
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
import oracle.ess.view.jobdefinition.IJobDefinitionHandler;
import oracle.ess.view.jobdefinition.JobDefinitionFactory;
import oracle.ess.view.jobdefinition.impl.JobDefinitionHandlerImpl;
import oracle.ext.AdfUtil;
import oracle.ext.NLSUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

public class JobDefManager {
	/**
	 * Handler bound by the job definition form; initialization replaces it, and the getter
	 * supplies a default when it is unset.
	 */
	private IJobDefinitionHandler m_jobDefHandler = null;
	/**
	 * Popup set by the page; its client id prefix locates the tables inside it.
	 */
	private RichPopup m_jobDefPopup = null;
	/**
	 * Set only by initializeJobDefinitionPopup when a known button was pressed; it starts as null
	 * and drives submission, the title and isViewMode.
	 */
	private IJobDefinitionHandler.MODE m_mode = null;
	/**
	 * Owning manager that supplies the model, the button id and the selected entity, and refetches
	 * the table after a submit.
	 */
	private ManagerHandler m_mgrHandler = null;

	public JobDefManager(ManagerHandler a_mgrHandler) {
		super();
		m_mgrHandler = a_mgrHandler;
	}

	
	
	/**
	 * Getter for the IJobDefinitionHandler being used by the UI.
	 * @return
	 */
	public IJobDefinitionHandler getJobDefinitionHandler() {
		// A default handler is created only if none was set, so the page always has something to
		// bind to.
		if(m_jobDefHandler == null)
		{
			m_jobDefHandler = new JobDefinitionHandlerImpl();
		}
		return m_jobDefHandler;
	}


	/**
	 * Based on which button is pressed, updates the IJobDefinitionHandler object.
	 */
	public void initializeJobDefinitionPopup()
	{
		ManagerModel model = m_mgrHandler.getModel();
		String buttonId= m_mgrHandler.getSelectedButtonId();
		  
		if(getJobDefinitionPopup() != null)
		{
			FacesContext fc = FacesContext.getCurrentInstance();
			String popupId = getJobDefinitionPopup().getClientId(fc);
			// The prefix runs through the last colon of the popup id, e.g. "pt1:jdPopup" becomes
			// "pt1:jobDefMgr:paramTable"; an id without a colon gives just "jobDefMgr:paramTable".
			String paramTableId = popupId.substring(0, popupId.lastIndexOf(":") + 1) + "jobDefMgr:paramTable";
			UIComponent compo = fc.getViewRoot().findComponent(paramTableId);
			if(compo != null)
			{
				// When no parameter handler is in view scope, selection is not cleared, but the
				// table is still added as a partial target.
				ParameterHandler paramHandler = (ParameterHandler)AdfUtil.resolveVariable("viewScope.essDCParamHandler");
				if(paramHandler != null)
				{
					paramHandler.deselectAllRows((RichTable)compo);
				}
				// Marks the table for redraw in the partial response, so any state left over from
				// a cancelled edit is not shown again.
				RequestContext.getCurrentInstance().addPartialTarget(compo);
			}	
			//System Props Table		
			String sysPropsTableId = popupId.substring(0, popupId.lastIndexOf(":") + 1) + "jobDefMgr:sysPropsTable";
			UIComponent sysPropsTable = fc.getViewRoot().findComponent(sysPropsTableId);
			if(sysPropsTable != null)
			{
				ParameterHandler paramHandler = (ParameterHandler)AdfUtil.resolveVariable("viewScope.essDCParamHandler");
				if(paramHandler != null)
				{
					paramHandler.deselectAllRows((RichTable)sysPropsTable);
				}
				RequestContext.getCurrentInstance().addPartialTarget(sysPropsTable);
			}	
		}
		
		// Suffix matching tolerates naming container prefixes; an unrecognized id changes neither
		// mode nor handler.
		if(buttonId.endsWith("mgr_edit_btn"))
		{
			final EntityVO entityVO = m_mgrHandler.getSelectedEntity();
			// With no selected row, the earlier mode and handler are kept.
			if(entityVO != null)
			{
				final oracle.ess.common.model.EntityObjectId id = EntityUtil.toEntityObjectId(entityVO.getMdsId()); 
				m_mode = IJobDefinitionHandler.MODE.EDIT ;
					// The old handler is dropped before the factory call, so if the factory
					// throws, the field is left null and the getter would then supply a default.
					m_jobDefHandler = null;
					m_jobDefHandler = JobDefinitionFactory.getJobDefinitionHandler(m_mode,  model.getMdService(), id, model.getJmxConn());
			}
		}
		else if(buttonId.endsWith("mgr_view_lnk"))
		{
			final EntityVO entityVO = m_mgrHandler.getSelectedEntity();
			if(entityVO != null)
			{
				final oracle.ess.common.model.EntityObjectId id = EntityUtil.toEntityObjectId(entityVO.getMdsId());
				m_mode = IJobDefinitionHandler.MODE.VIEW;
					m_jobDefHandler = JobDefinitionFactory.getJobDefinitionHandler(m_mode, model.getMdService(), id, model.getJmxConn());
			}
		}
		else if(buttonId.endsWith("mgr_add_btn"))
		{
			m_mode = IJobDefinitionHandler.MODE.CREATE;
				// Without an entity id, the factory returns a handler for a new definition.
				m_jobDefHandler = JobDefinitionFactory.getJobDefinitionHandler( model.getMdService(), model.getJmxConn());
		}
		
	}
	
	/**
	 * Submits the handler for the current mode and returns the navigation outcome, or null on error.
	 * @return
	 */
	public String handleJobDefinition()
	{
		String returnString = null;
		// returnString remains null unless the edit or create submit completes.
		switch(m_mode)
		{
		case EDIT:
			try
			{
				// Submit, table refetch and message building share one try, so a failure in any of
				// them reports the update error.
				m_jobDefHandler.submitAction(null);
				//Refetch data
				m_mgrHandler.refetchTableData();
				FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO,
					ResourceUtils.getManagerMessage("MANAGER_JOBDEF_UPDATED", NLSUtil.getClientLocale()),
					ResourceUtils.getManagerMessage("MANAGER_JOBDEF_UPDATED", NLSUtil.getClientLocale()));
				FacesContext.getCurrentInstance().addMessage(null, message);
				// Outcome that navigates back to the manager after the update.
				returnString = "goToESSManagerFromJobDef"; 
			}
			catch (Exception e)
			{
				//Show an error and return null
				FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
					ResourceUtils.getManagerMessage("MANAGER_JOBDEF_UPDATION_ERROR", NLSUtil.getClientLocale()),
					ResourceUtils.getManagerMessage("MANAGER_JOBDEF_UPDATION_ERROR", NLSUtil.getClientLocale()) 
						+ " - " + e.getLocalizedMessage());
				FacesContext.getCurrentInstance().addMessage(null, message);
				// Returning null keeps the current view, so the user can correct the definition
				// and resubmit.
				return null;
			}
			break;
		case CREATE:
			try
			{
				// Mirrors the edit path, with the creation message keys.
				m_jobDefHandler.submitAction(null);
				//Refetch data
				m_mgrHandler.refetchTableData();
				FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO,
					ResourceUtils.getManagerMessage("MANAGER_JOBDEF_CREATED", NLSUtil.getClientLocale()),
					ResourceUtils.getManagerMessage("MANAGER_JOBDEF_CREATED", NLSUtil.getClientLocale()));
				FacesContext.getCurrentInstance().addMessage(null, message);
				returnString = "goToESSManagerFromJobDef"; 
			}
			catch (Exception e)
			{
				//Show an error and return null
				FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
					ResourceUtils.getManagerMessage("MANAGER_JOBDEF_CREATION_ERROR", NLSUtil.getClientLocale()),
					ResourceUtils.getManagerMessage("MANAGER_JOBDEF_CREATION_ERROR", NLSUtil.getClientLocale()) 
						+ " - " + e.getLocalizedMessage());
				FacesContext.getCurrentInstance().addMessage(null, message);
				return null;
			}
			break;
		// Nothing is submitted in view mode; the method returns null.
		case VIEW:
			
		}
		return returnString;
	}

	
	
	/**
	 * @param a_incPopup the m_jobDefPopup to set
	 */
	public void setJobDefinitionPopup(RichPopup a_incPopup) {
		this.m_jobDefPopup = a_incPopup;
	}



	/**
	 * @return the m_jobDefPopup
	 */
	public RichPopup getJobDefinitionPopup() {
		return m_jobDefPopup;
	}

	
	/** Depending on the current mode, returns the title for the JobDefinitionPopup */
	public String getPopupTitle(Locale clientLocale)
	{
		String title = null;
		// Chooses the title key from the mode, which initialization must have set.
		switch(m_mode)
		{
		case EDIT: 
			title = ResourceUtils.getManagerMessage("EDIT_JOBDEF_TITLE_TXT", clientLocale);
			break;
		case CREATE:
			title =  ResourceUtils.getManagerMessage("ADD_JOBDEF_TITLE_TXT", clientLocale);
			break;
		case VIEW:
			title =  ResourceUtils.getManagerMessage("VIEW_JOBDEF_TITLE_TXT", clientLocale);
			break;
		}
		return title;	
	}
	
	/** Returns the title of the job definition type column */
	public String getTypeColumnTitle(Locale clientLocale)
	{
		// The same key is used in every mode.
		return ResourceUtils.getManagerMessage("JOBDEF_TYPE_COLUMN_TXT", clientLocale);
	}
	
	/** Returns true if the user is viewing the job definition */
	public boolean isViewMode()
	{
		// Valid only after initialization has set the mode, since it starts as null.
		return  m_mode.equals(IJobDefinitionHandler.MODE.VIEW);
	}
}
