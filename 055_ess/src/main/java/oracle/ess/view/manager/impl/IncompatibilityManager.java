/*
 * Backs the job incompatibility popup of a manager page. The owning ManagerHandler supplies the
 * model, the id of the pressed button and the selected row. initializeIncompatibilityPopup first
 * clears row selection in the popup's parameter and system property tables, then picks a mode and
 * gets a fresh handler from JobIncompatibilityFactory. handleIncompatibilityPopup later submits
 * that handler, refreshes the owner's table and queues a message. getPopupTitle and isViewMode
 * read the same mode, so initialization has to run before any of them.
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
import oracle.ess.view.incompatibility.IIncompatibilityHandler;
import oracle.ess.view.incompatibility.JobIncompatibilityFactory;
import oracle.ess.view.incompatibility.impl.IncompatibilityHandlerImpl;
import oracle.ext.AdfUtil;
import oracle.ext.NLSUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

public class IncompatibilityManager 
{
	
	/**
	 * Handler the popup form binds to; it is replaced on each successful initialization and lazily
	 * defaulted by its getter.
	 */
	private IIncompatibilityHandler m_incHandler = null;
	/**
	 * Popup component set by the page; its client id is the anchor used to find the tables that
	 * are reset on initialization.
	 */
	private RichPopup m_incPopup = null;
	/**
	 * Null until initializeIncompatibilityPopup recognizes a button; handleIncompatibilityPopup,
	 * getPopupTitle and isViewMode all switch on it or compare it, so they need it set first.
	 */
	private IIncompatibilityHandler.MODE m_mode = null;
	/**
	 * Owning manager, the source of the model, the pressed button id, the selected entity and the
	 * table refetch.
	 */
	private ManagerHandler m_mgrHandler = null;

	public IncompatibilityManager(ManagerHandler a_mgrHandler) {
		super();
		m_mgrHandler = a_mgrHandler;
	}

	
	
	/**
	 * Getter for the IIncompatibilityHandler being used by the UI.
	 * @return
	 */
	public IIncompatibilityHandler getIncompatibilityHandler() {
		// Falls back to a default implementation only when no handler exists yet, so the page can
		// bind before any button is pressed; a handler from the factory is returned as is.
		if(m_incHandler == null)
		{
			m_incHandler = new IncompatibilityHandlerImpl();
		}
		return m_incHandler;
	}


	/**
	 * Based on which button is pressed, updates the IIncompatibility object.
	 */
	public void initializeIncompatibilityPopup()
	{
		ManagerModel model = m_mgrHandler.getModel();
		String buttonId= m_mgrHandler.getSelectedButtonId();
		/*
		 * Restore any state of Popup before if it per example got dirty and user selected cancel. Otherwise the PPR will not update the components inside.
		 */
		if(getIncombatibilityPopup() != null)
		{
			FacesContext fc = FacesContext.getCurrentInstance();
			String popupId = getIncombatibilityPopup().getClientId(fc);
			// Keeps the popup id up to and including its last colon and appends the table path,
			// e.g. "r1:incPopup" gives "r1:" and then "r1:incMgr:paramTable"; with no colon,
			// lastIndexOf yields -1, the prefix is empty and the id is just "incMgr:paramTable".
			String paramTableId = popupId.substring(0, popupId.lastIndexOf(":") + 1) + "incMgr:paramTable";
			UIComponent compo = fc.getViewRoot().findComponent(paramTableId);
			if(compo != null)
			{
				// The parameter handler is read from view scope; if it is absent the rows stay
				// selected, but the table is still repainted.
				ParameterHandler paramHandler = (ParameterHandler)AdfUtil.resolveVariable("viewScope.essDCParamHandler");
				if(paramHandler != null)
				{
					paramHandler.deselectAllRows((RichTable)compo);
				}
				// Registering the table as a partial target makes the next partial page response
				// redraw it in its cleared state.
				RequestContext.getCurrentInstance().addPartialTarget(compo);
			}	
			//System Props Table		
			String sysPropsTableId = popupId.substring(0, popupId.lastIndexOf(":") + 1) + "incMgr:sysPropsTable";
			// Same prefix rule as the parameter table, here for the system properties table; if
			// either table is not found it is skipped.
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
		// Only the suffix is matched, so any naming container prefix in the client id is ignored;
		// an id that matches no suffix leaves mode and handler unchanged.
		if(buttonId.endsWith("mgr_edit_btn"))
		{
			final EntityVO entityVO = m_mgrHandler.getSelectedEntity();
			// Without a selected row, the previous mode and handler stay in place.
			if(entityVO != null)
			{
				// The selected row's metadata id is converted into the object id the factory needs
				// to load the existing incompatibility.
				final oracle.ess.common.model.EntityObjectId id = EntityUtil.toEntityObjectId(entityVO.getMdsId());
				m_mode = IIncompatibilityHandler.MODE.EDIT;
					m_incHandler = JobIncompatibilityFactory.getIncompatibilityHandler(m_mode,  model.getMdService(), id, model.getJmxConn());
			}
		}
		else if(buttonId.endsWith("mgr_view_lnk"))
		{
			final EntityVO entityVO = m_mgrHandler.getSelectedEntity();
			if(entityVO != null)
			{
				final oracle.ess.common.model.EntityObjectId id =  EntityUtil.toEntityObjectId(entityVO.getMdsId());
				m_mode = IIncompatibilityHandler.MODE.VIEW;
					m_incHandler = JobIncompatibilityFactory.getIncompatibilityHandler(m_mode, model.getMdService(), id, model.getJmxConn());
			}
		}
		else if(buttonId.endsWith("mgr_add_btn"))
		{
			m_mode = IIncompatibilityHandler.MODE.CREATE;
				// Create mode uses the factory overload without an id, which yields a handler for
				// a new incompatibility.
				m_incHandler = JobIncompatibilityFactory.getIncompatibilityHandler( model.getMdService(), model.getJmxConn());
		}
		
	}
	
	/**
	 * Submits the handler for the current mode and returns the navigation outcome, or null on error.
	 * @return
	 */
	public String handleIncompatibilityPopup()
	{
		String returnString = null;
		// The mode picks the submit path and the message keys; returnString stays null unless a
		// submit succeeds.
		switch(m_mode)
		{
		case EDIT:
			try
			{
				
				// Null is passed as the action event; any exception from the submit, the refetch
				// or the message lookup lands in the catch below.
				m_incHandler.submitAction(null);
				//Refetch data
				m_mgrHandler.refetchTableData(); 
				// Summary and detail carry the same localized text.
				FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO,
					ResourceUtils.getManagerMessage("MANAGER_INCOMPATIBILITY_UPDATED", NLSUtil.getClientLocale()),
					ResourceUtils.getManagerMessage("MANAGER_INCOMPATIBILITY_UPDATED", NLSUtil.getClientLocale()));
				FacesContext.getCurrentInstance().addMessage(null, message);
				// Navigation outcome handed back to JSF after a successful update.
				returnString = "goToESSManagerFromJobInc";
			}
			catch (Exception ex)
			{
				//Show an error and return null
				FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
					ResourceUtils.getManagerMessage("MANAGER_INCOMPATIBILITY_UPDATION_ERROR", NLSUtil.getClientLocale()),
					ResourceUtils.getManagerMessage("MANAGER_INCOMPATIBILITY_UPDATION_ERROR", NLSUtil.getClientLocale()) 
						+ " - " + ex.getLocalizedMessage());
				FacesContext.getCurrentInstance().addMessage(null, message);
				// A null outcome keeps the user on the current view, so the error and the entered
				// data stay visible.
				return null;
			}
			break;
		case CREATE:
			try
			{
				// Same flow as the edit case, but with the creation message keys.
				m_incHandler.submitAction(null);
				//Refetch data
				m_mgrHandler.refetchTableData();
				FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO,
					ResourceUtils.getManagerMessage("MANAGER_INCOMPATIBILITY_CREATED", NLSUtil.getClientLocale()),
					ResourceUtils.getManagerMessage("MANAGER_INCOMPATIBILITY_CREATED", NLSUtil.getClientLocale()));
				FacesContext.getCurrentInstance().addMessage(null, message);
				returnString = "goToESSManagerFromJobInc";
			}
			catch (Exception e)
			{
				//Show an error and return null
				FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
					ResourceUtils.getManagerMessage("MANAGER_INCOMPATIBILITY_CREATION_ERROR", NLSUtil.getClientLocale()),
					ResourceUtils.getManagerMessage("MANAGER_INCOMPATIBILITY_CREATION_ERROR", NLSUtil.getClientLocale()) 
						+ " - " + e.getLocalizedMessage());
				FacesContext.getCurrentInstance().addMessage(null, message);
				return null;
			}
			break;
		// View mode submits nothing and falls through with a null result, so no navigation occurs.
		case VIEW:
			
		}
		return returnString;
	}

	
	
	/**
	 * @param a_incPopup the m_incPopup to set
	 */
	public void setIncombatibilityPopup(RichPopup a_incPopup) {
		this.m_incPopup = a_incPopup;
	}



	/**
	 * @return the m_incPopup
	 */
	public RichPopup getIncombatibilityPopup() {
		return m_incPopup;
	}


	/** Depending on the current mode, returns the title for the IncompatibilityPopup */
	public String getPopupTitle(Locale clientLocale)
	{
		String title = null;
		// Each mode maps to its own resource key; this needs a mode already set by initialization.
		switch(m_mode)
		{
		case EDIT:
			title = ResourceUtils.getManagerMessage("EDIT_INCOMPATIBILITY_TITLE_TXT", clientLocale);
			break;
		case CREATE:
			title =  ResourceUtils.getManagerMessage("ADD_INCOMPATIBILITY_TITLE_TXT", clientLocale);
			break;
		case VIEW:
			title =  ResourceUtils.getManagerMessage("VIEW_INCOMPATIBILITY_TITLE_TXT", clientLocale);
			break;
		}
		return title;
	}
	
	/** Returns the title of the incompatibility type column */
	public String getTypeColumnTitle(Locale clientLocale)
	{
		// Independent of the mode; it always uses the same key.
		return ResourceUtils.getManagerMessage("INCOMPATIBILITY_TYPE_COLUMN_TXT", clientLocale);
	}
	
	/** Returns true if the user is viewing the incompatibility */
	public boolean isViewMode()
	{
		// Reads the mode set by initializeIncompatibilityPopup, which starts as null.
		return  m_mode.equals(IIncompatibilityHandler.MODE.VIEW);
	}
}
