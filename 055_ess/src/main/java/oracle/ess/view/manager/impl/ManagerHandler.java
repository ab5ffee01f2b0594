/*
 * Backs a metadata manager screen for one entity type at a time. It holds the table's entity list,
 * tracks the single selected row and its permissions, and drives popup, copy, delete and search
 * actions against ManagerModel. The constructor fixes the type, loads localized labels and fetches
 * the list. Later events such as a type change or a search reset the labels, reload the list,
 * clear the table selection and mark the table and toolbar for partial repaint. Per-type work such
 * as popup setup and the type column title goes to lazily created JobSetManager, JobDefManager,
 * JobTypeManager and IncompatibilityManager instances that receive this handler. Copy and delete
 * run in two steps: an action opens a popup through a client script, then a dialog listener acts
 * only on an OK outcome with a row selected.
 */
package oracle.ess.view.manager.impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.component.rich.nav.RichCommandLink;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.ess.common.model.param.impl.ParameterHandler;
import oracle.ess.common.model.util.ResourceUtils;
import oracle.ess.model.manager.impl.EntityPermissions;
import oracle.ess.model.manager.impl.EntityVO;
import oracle.ess.model.manager.impl.ManagerModel;
import oracle.ess.view.manager.IManagerHandler;
import oracle.ext.AdfUtil;
import oracle.ext.NLSUtil;

import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class ManagerHandler implements IManagerHandler {
    /**
     * Rows shown in the manager table; populateEntityList refills this same instance in place,
     * while handleSearch replaces it with the list the model returns.
     */
    private List<EntityVO>            m_entityList             = null;
    /**
     * Drives every per-type switch below, so it must be set before setUITexts or
     * populateEntityList run.
     */
    private ManagerModel.ENTITY_TYPE  m_type                   = null;
    private ManagerModel              m_model                  = null;
    private RichTable                 m_managerTable           = null;
    private RichToolbar               m_managerToolbar         = null;
    private List<SelectItem>          m_entityTypes            = null;   
    
    /**
     * Per-type helpers created on first use by their getters, with this handler passed in;
     * setUITexts calls the getter for the current type, which is how the field that
     * showEntityPopup reads gets filled.
     */
    private JobSetManager             m_jobSetManager          = null;
    private IncompatibilityManager    m_incManager             = null;
    private JobDefManager             m_jobDefManager          = null;
    private JobTypeManager            m_jobTypeManager         = null;
    
    /**
     * First selected table row with its permissions attached; set by onManagerTableSelect and
     * reset to null by removeAllTableSelections.
     */
    private EntityVO                  m_selectedEntity         = null;
    /**
     * Client id of the toolbar button that opened the entity popup, or the fixed value
     * mgr_view_lnk when the view link opened it.
     */
    private String                    m_selectedButtonId       = null;
    private String                    m_editBtnTxt             = null;
    private String                    m_addBtnTxt              = null;
    private String                    m_viewBtnTxt             = null;
    private String                    m_deleteBtnTxt           = null;
    private String                    m_copyBtnTxt             = null;
    private String                    m_popupTitleTxt          = null;
    private String                    m_typeColTitleTxt        = null;
    private RichPopup                 m_copyPopup              = null;
    /**
     * Target package and name bound from the copy popup; both are cleared only after a successful
     * copy.
     */
    private String                    m_copyPkgName            = null;
    private String                    m_copyName               = null;   
    private RichPopup                 m_deletePopup            = null;
    private String                    m_deleteQuestion         = null;
    private String                    m_searchName             = null;   
    private String                    m_searchPackage          = null;
    private EntityPermissions         m_permissions            = null;   
       
    
    /**
     * The type is assigned first because setUITexts switches on it and populateEntityList fetches
     * by it; a fetch failure here queues a faces message rather than throwing.
     */
    public ManagerHandler (ManagerModel a_model, ManagerModel.ENTITY_TYPE a_type) {
        m_type      = a_type;
        m_model     = a_model;
        setUITexts ();
        populateEntityList ();
    }
    
    /**
     * Fetches the EntityPermissions object for the selected metadata from the model.
     * If a_selectedMetadata == null, the permissions are requested with a null id.
     * 
     * @param a_selectedMetadata
     * @return EntityPermissions object that contains the permissions requested,
     *         or null if they could not be fetched.
     */
    private EntityPermissions populatePermissionObject (EntityVO a_selectedMetadata) {
        try {
            // Any exception is printed and turned into null, and onManagerTableSelect then stores
            // that null as the entity's permission.
            return m_model.getPermissions (a_selectedMetadata == null ? null : a_selectedMetadata.getMdsId());
        }
        catch (Exception ex) {
            ex.printStackTrace ();
            return null;
        }
    }
    
    
    public List<EntityVO> getEntityList() {
        return m_entityList ;
    }
    
    /**
     * Only the first selected row is used, so a multiple selection reduces to its first row, and
     * an empty selection leaves the previous m_selectedEntity unchanged. Permissions are fetched
     * again on every selection event.
     */
    public void onManagerTableSelect (SelectionEvent a_evt){
        
        UIComponent rowComp = a_evt.getComponent();        
       
        List rowData = getSelectedRowData(rowComp);
        
        if (rowData != null && rowData.size() > 0) {
            m_selectedEntity = (EntityVO)rowData.get (0);
            try {
              m_selectedEntity.setPermission(populatePermissionObject(m_selectedEntity));
            } catch (Exception e) {
              e.printStackTrace();
            }
        }
    }

    public boolean isManagerTableSelected () {
        return m_selectedEntity != null;
    }

    /**
     * Get the selected row data from the Trinidad table
     * @param table the table component
     * @return the row data of the selected rows
     */
    public List getSelectedRowData(UIComponent table){
        // get selected rows
        ArrayList selectedObjs = new ArrayList(0);
        // Stays null for components that are not a UIXTable, so the method returns an empty list
        // for them.
        RowKeySet rowKeySet = null;
        if (table instanceof UIXTable) {
            rowKeySet = ((UIXTable)table).getSelectedRowKeys();
        } 

        if (rowKeySet != null) {
            // iterate and collect model data for selected rows
            for (Iterator i = rowKeySet.iterator(); i.hasNext(); ) {
                Object obj = null;
                if (table instanceof UIXTable) {
                    // set the row key
                    Object rowKey = i.next();
                    // The current row key is saved and restored around getRowData because
                    // setRowKey moves the table's row cursor; without the restore the table would
                    // be left on the last selected row.
                    UIXTable myTable = (UIXTable)table;
                    // save current row key
                    Object oldRowKey = myTable.getRowKey();
                    // set to new rowKey
                    myTable.setRowKey(rowKey);
                 
              
                    // extract model data
                    obj = myTable.getRowData();
                    // restore rowKey
                    myTable.setRowKey(oldRowKey);   
                }
                // One entry is added per selected key, in the key set's iteration order.
                selectedObjs.add(obj); 
            }
        }
        return selectedObjs;
    }
    
    private void populateEntityList () {
        try {
            // An existing list is refilled in place, so any holder of the same reference sees the
            // new rows. clear runs before the model call, so a failed fetch leaves the list empty;
            // a failure on the first call leaves it null.
            if (m_entityList != null) {
                m_entityList.clear();
                m_entityList.addAll(m_model.getAvailableEntities(m_type));
            }
            else {
                m_entityList = new ArrayList<EntityVO> (m_model.getAvailableEntities(m_type));
            }
        }
        catch (Exception ex) {
            // The error becomes a global faces message (null client id) with the exception text
            // appended after a colon, instead of propagating.
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                                    null, 
                                                    ResourceUtils.getManagerMessage("MANAGER_ERROR_FETCHING_ENTITIES", NLSUtil.getClientLocale()) + ": " + ex.getMessage());
            FacesContext.getCurrentInstance ().addMessage(null, message);
        }
    }

    /**
     * Only stores the type; labels and rows follow only after setUITexts and refetchTableData, as
     * onMetadataTypeChange calls them.
     */
    public void setEntityType(ManagerModel.ENTITY_TYPE a_type) {
        m_type = a_type;
    }

    public ManagerModel.ENTITY_TYPE getEntityType() {
        return m_type;
    }

    /**
     * These checks call equals on m_type and so expect a type to have been set.
     */
    public boolean isJobSetType () {
        return m_type.equals (ManagerModel.ENTITY_TYPE.JOB_SET);
    }

    public boolean isJobDefType () {
        return m_type.equals (ManagerModel.ENTITY_TYPE.JOB_DEFINITION);
    }

    public boolean isJobTypeType () {
        return m_type.equals (ManagerModel.ENTITY_TYPE.JOB_TYPE);
    }

    public boolean isIncompatibilityType () {
        return m_type.equals (ManagerModel.ENTITY_TYPE.JOB_INCOMPATIBILITY);
    }

    /**
     * Serves both the toolbar buttons and the row view link, then asks the manager for the current
     * type to prepare its popup.
     */
    public void showEntityPopup (ActionEvent a_event) {
        System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& showEntityPopup called here...");
        FacesContext facesContext = FacesContext.getCurrentInstance();  
                     
        if (a_event.getSource () instanceof RichCommandToolbarButton) {
            setSelectedButtonId (((RichCommandToolbarButton)a_event.getSource()).getClientId (facesContext));           
            
        } 
        else if (a_event.getSource () instanceof RichCommandLink) {
            
            // The view link is refused when the selected entity lacks read permission; this path
            // reads getSelectedEntity, so a row must be selected first.
            if (!getSelectedEntity().getPermission().isRead())
            {
              System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& in showEntityPopup: NO PERMISSION TO VIEW METADATA ...");
              return;
            }
            
        
            setSelectedButtonId ("mgr_view_lnk");
        }
        
        String popupId = null;
        
        // Reads the manager fields directly and relies on setUITexts having created the one for
        // the current type; the other types' fields may still be null. A type outside the four
        // cases does nothing.
        switch (m_type) {
            case JOB_SET:
                m_jobSetManager.initializeJobSetPopup ();
                break;
            case JOB_DEFINITION:
                m_jobDefManager.initializeJobDefinitionPopup ();
                break;
            case JOB_TYPE:
                m_jobTypeManager.initializeJobTypePopup ();
                break;
            case JOB_INCOMPATIBILITY:
                m_incManager.initializeIncompatibilityPopup ();
                break;
            default:
                break;
        }
    }

    /**
     * Maps the type to a JSF navigation outcome; the default case returns null, which in JSF keeps
     * the current view.
     */
    public String showEntityPage () {
        System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& showEntityPage called here...");
        String navigationRule = null;
        
        switch (m_type) {
            case JOB_SET:
                navigationRule = "goToJobSetDetails";
                break;
            case JOB_DEFINITION:
                navigationRule = "goToJobDefDetails";
                break;
            case JOB_TYPE:
                navigationRule = "goToJobTypeDetails";
                break;
            case JOB_INCOMPATIBILITY:
                navigationRule = "goToJobIncDetails";
                break;
            default:
                break;
        }
        
        return navigationRule;
    }

    /**
     * The question is rebuilt only when a row is selected, otherwise the previous text remains.
     * The popup is then opened on the client by a script call with its client id, so the delete
     * popup binding must be set.
     */
    public void showDeletePopup (ActionEvent a_evt) {
        if (m_selectedEntity != null) {
            String entityName = m_selectedEntity.getName ();
            setDeleteQuestion (ResourceUtils.getManagerMessage("MANAGER_DELETE_CONFIRMATION_QUESTION", new Object[]{entityName}, NLSUtil.getClientLocale()));
        }
    
        FacesContext facesContext = FacesContext.getCurrentInstance();
        String popupId = getDeletePopup().getClientId(facesContext);
        AdfUtil.addScript ("showEntityPopup('" + popupId + "')");
    }
    
    public void handleEntityDelete (DialogEvent a_evt) {
        // Acts only when the dialog closes with OK and a row is still selected; a cancel or an
        // empty selection does nothing.
        if (a_evt.getOutcome().equals(DialogEvent.Outcome.ok) && m_selectedEntity != null) {
            String entityName = m_selectedEntity.getName ();
            try {
                m_model.deleteEntity (m_type, m_selectedEntity.getMdsId());
                
                FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO, 
                                                        null, 
                                                        ResourceUtils.getManagerMessage("MANAGER_DELETE_CONFIRMATION_MSG", new Object[]{entityName}, NLSUtil.getClientLocale()));
                FacesContext.getCurrentInstance ().addMessage(null, message);
                // Reloads the list, drops the deleted selection and repaints table and toolbar; on
                // failure none of this runs, so the table keeps its current rows.
                refetchTableData ();
            }
            catch (Exception ex) {
                FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                                        null, 
                                                        ResourceUtils.getManagerMessage("MANAGER_DELETE_ERROR_MSG", new Object[]{entityName}, NLSUtil.getClientLocale()) + ": " + ex.getMessage());
                FacesContext.getCurrentInstance ().addMessage(null, message);
            }
        }       
    }
    
    /**
     * Opens the copy popup the same way showDeletePopup opens the delete one; the copy target
     * fields keep whatever they held.
     */
    public void showCopyPopup (ActionEvent a_evt) {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        String popupId = getCopyPopup().getClientId(facesContext);
        AdfUtil.addScript ("showEntityPopup('" + popupId + "')");
    }
    
    public void handleEntityCopy (DialogEvent a_evt) {
        if (a_evt.getOutcome().equals(DialogEvent.Outcome.ok) && m_selectedEntity != null) {
            String entityName = m_selectedEntity.getName ();
            
            try {
                // Copies from the selected entity's getMdsId value into the package and name that
                // the popup bound to m_copyPkgName and m_copyName.
                EntityVO copiedEntity = m_model.copyEntity (m_type, m_selectedEntity.getMdsId (), getCopyPkgName (), getCopyName ());
                // The copy is inserted at index 0 of the current list instead of refetching, so it
                // shows as the first row even when the list came from a search it would not match.
                m_entityList.add(0, copiedEntity);
                FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO, 
                                                        null, 
                                                        ResourceUtils.getManagerMessage("MANAGER_COPY_CONFIRMATION_MSG", new Object[]{entityName, getCopyName ()}, NLSUtil.getClientLocale()));
                FacesContext.getCurrentInstance ().addMessage(null, message);
                removeAllTableSelections ();
                refreshTableAndToolbar ();
                // Inputs are reset only after success, so a failed copy keeps the entered values
                // in the popup fields.
                setCopyName (null);
                setCopyPkgName (null);
            }
            catch (Exception ex) {
                FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                                        null, 
                                                        ResourceUtils.getManagerMessage("MANAGER_COPY_ERROR_MSG", new Object[]{entityName}, NLSUtil.getClientLocale()) + ": " + ex.getMessage());
                FacesContext.getCurrentInstance ().addMessage(null, message);
            }
        }        
    }
    
    /**
     * Picks the localized add, edit, view, delete and copy labels and the type column title for
     * m_type; for a type outside the four cases every label keeps its previous value. Calling the
     * per-type getter here also creates that manager.
     */
    private void setUITexts () {
        Locale clientLocale = NLSUtil.getClientLocale();
        switch (m_type) {            
            case JOB_SET:
                m_addBtnTxt = ResourceUtils.getManagerMessage("ADD_JOBSET_BTN_TXT", clientLocale);
                m_editBtnTxt = ResourceUtils.getManagerMessage("EDIT_JOBSET_BTN_TXT", clientLocale);
                m_viewBtnTxt = ResourceUtils.getManagerMessage("VIEW_JOBSET_BTN_TXT", clientLocale);
                m_deleteBtnTxt = ResourceUtils.getManagerMessage("DELETE_JOBSET_BTN_TXT", clientLocale);
                m_copyBtnTxt = ResourceUtils.getManagerMessage("COPY_JOBSET_BTN_TXT", clientLocale);
                setTypeColTitleTxt (getJobSetManager().getTypeColumnTitle (NLSUtil.getClientLocale ()));
                break;
            case JOB_DEFINITION:
                m_addBtnTxt = ResourceUtils.getManagerMessage("ADD_JOBDEF_BTN_TXT", clientLocale);
                m_editBtnTxt = ResourceUtils.getManagerMessage("EDIT_JOBDEF_BTN_TXT", clientLocale);
                m_viewBtnTxt = ResourceUtils.getManagerMessage("VIEW_JOBDEF_BTN_TXT", clientLocale);
                m_deleteBtnTxt = ResourceUtils.getManagerMessage("DELETE_JOBDEF_BTN_TXT", clientLocale);
                m_copyBtnTxt = ResourceUtils.getManagerMessage("COPY_JOBDEF_BTN_TXT", clientLocale);
                setTypeColTitleTxt (getJobDefManager().getTypeColumnTitle (NLSUtil.getClientLocale ()));
                break;
            case JOB_TYPE:
                m_addBtnTxt = ResourceUtils.getManagerMessage("ADD_JOBTYPE_BTN_TXT", clientLocale);
                m_editBtnTxt = ResourceUtils.getManagerMessage("EDIT_JOBTYPE_BTN_TXT", clientLocale);
                m_viewBtnTxt = ResourceUtils.getManagerMessage("VIEW_JOBTYPE_BTN_TXT", clientLocale);
                m_deleteBtnTxt = ResourceUtils.getManagerMessage("DELETE_JOBTYPE_BTN_TXT", clientLocale);
                m_copyBtnTxt = ResourceUtils.getManagerMessage("COPY_JOBTYPE_BTN_TXT", clientLocale);
                setTypeColTitleTxt (getJobTypeManager().getTypeColumnTitle (NLSUtil.getClientLocale ()));
                break;
            case JOB_INCOMPATIBILITY:
                m_addBtnTxt = ResourceUtils.getManagerMessage("ADD_INCOMPATIBILITY_BTN_TXT", clientLocale);
                m_editBtnTxt = ResourceUtils.getManagerMessage("EDIT_INCOMPATIBILITY_BTN_TXT", clientLocale);
                m_viewBtnTxt = ResourceUtils.getManagerMessage("VIEW_INCOMPATIBILITY_BTN_TXT", clientLocale);
                m_deleteBtnTxt = ResourceUtils.getManagerMessage("DELETE_INCOMPATIBILITY_BTN_TXT", clientLocale);
                m_copyBtnTxt = ResourceUtils.getManagerMessage("COPY_INCOMPATIBILITY_BTN_TXT", clientLocale);
                setTypeColTitleTxt (getIncompatibilityManager().getTypeColumnTitle (NLSUtil.getClientLocale ()));
                break;
            default:
                break;
        }
    }

    /**
     * A value set here is kept, because getJobSetManager creates a new manager only when the field
     * is null.
     */
    public void setJobSetManager (JobSetManager a_jobSetManager){
        m_jobSetManager = a_jobSetManager;
    }
    
    /**
     * Each lazy getter creates its manager once with this handler and returns the same instance on
     * later calls.
     */
    public IncompatibilityManager getIncompatibilityManager() {
        if (m_incManager == null) {
            m_incManager = new IncompatibilityManager(this);
        }
        return m_incManager;
    }

    public JobSetManager getJobSetManager () {
        if(m_jobSetManager == null){
            m_jobSetManager = new JobSetManager (this);
        }
        return m_jobSetManager;
    }

    public JobDefManager getJobDefManager() {
        if(m_jobDefManager == null){
            m_jobDefManager = new JobDefManager (this);
        }
        return m_jobDefManager;
    }

    public JobTypeManager getJobTypeManager() {
        if(m_jobTypeManager == null){
            m_jobTypeManager = new JobTypeManager (this);
        }
        return m_jobTypeManager;
    }

    public ManagerModel getModel() {
        return m_model;
    }

    public EntityVO getSelectedEntity() {
        return m_selectedEntity;
    }

    public void setSelectedButtonId(String a_selectedButtonId) {
        m_selectedButtonId = a_selectedButtonId;
    }

    public String getSelectedButtonId() {
        return m_selectedButtonId;
    }

    public void setEditBtnTxt(String a_editBtnTxt) {
        m_editBtnTxt = a_editBtnTxt;
    }

    public String getEditBtnTxt() {
        return m_editBtnTxt;
    }
    
    public void setAddBtnTxt (String a_addBtnTxt) {
        this.m_addBtnTxt = a_addBtnTxt;
    }
    
    public String getAddBtnTxt () {
        return m_addBtnTxt;
    }
    
    public void setViewBtnTxt (String a_viewBtnTxt) {
        this.m_viewBtnTxt = a_viewBtnTxt;
    }
    
    public String getViewBtnTxt () {
        return m_viewBtnTxt;
    }
    
    public void setDeleteBtnTxt (String a_deleteBtnTxt) {
        this.m_deleteBtnTxt = a_deleteBtnTxt;
    }
    
    public String getDeleteBtnTxt () {
        return m_deleteBtnTxt;
    }
    
    public void setPopupTitleTxt (String a_popupTitleTxt) {
        this.m_popupTitleTxt = a_popupTitleTxt;
    }
    
    public String getPopupTitleTxt () {
        return m_popupTitleTxt;
    }
    
    public void setTypeColTitleTxt (String a_typeColTitleTxt) {
        this.m_typeColTitleTxt = a_typeColTitleTxt;
    }
    
    public String getTypeColTitleTxt () {
        return m_typeColTitleTxt;
    }
    
    public void setManagerTable (RichTable a_managerTable) {
        this.m_managerTable = a_managerTable;
    }
    
    public RichTable getManagerTable () {
        return m_managerTable;
    }
    
    public void setManagerToolbar (RichToolbar a_managerToolbar) {
        this.m_managerToolbar = a_managerToolbar;
    }
    
    public RichToolbar getManagerToolbar () {
        return m_managerToolbar;
    }
    
    /**
     * Adds the table and the toolbar as partial targets, so both are re-rendered in the current
     * partial page request.
     */
    private void refreshTableAndToolbar () {
        RequestContext adfContext = RequestContext.getCurrentInstance();
        adfContext.addPartialTarget(getManagerTable ());
        adfContext.addPartialTarget(getManagerToolbar ());
    }
    
    /**
     * The old key set is cloned before clear because clear empties the same object the
     * SelectionEvent must report as the previous state. The event is broadcast so the table's
     * selection listeners run for the cleared state.
     */
    private void removeAllTableSelections () {
        RowKeySet selectionState = getManagerTable ().getSelectedRowKeys();
        if (selectionState != null) {
            RowKeySet oldSelectionState = selectionState.clone();
            selectionState.clear();
            getManagerTable().setSelectedRowKeys(selectionState);
            selectionState = getManagerTable ().getSelectedRowKeys();
            SelectionEvent se = new SelectionEvent(oldSelectionState, selectionState, getManagerTable()); 
            getManagerTable().broadcast(se);
        }    
        
        // Cleared here directly, since onManagerTableSelect keeps the previous entity when a
        // selection event carries no rows.
        m_selectedEntity = null;
    }
    
    /**
     * The list is reloaded first, the stale selection is cleared next, and the repaint is queued
     * last so the client receives both the new rows and the empty selection.
     */
    public void refetchTableData () {
        populateEntityList ();
        removeAllTableSelections ();
        refreshTableAndToolbar ();
    }

    public void setCopyPkgName(String a_copyPkgName) {
        m_copyPkgName = a_copyPkgName;
    }

    public String getCopyPkgName() {
        return m_copyPkgName;
    }

    public void setCopyName(String a_copyName) {
        m_copyName = a_copyName;
    }

    public String getCopyName() {
        return m_copyName;
    }

    public void setCopyPopup(RichPopup a_copyPopup) {
        m_copyPopup = a_copyPopup;
    }

    public RichPopup getCopyPopup() {
        return m_copyPopup;
    }

    public void setCopyBtnTxt(String m_copyBtnTxt) {
        this.m_copyBtnTxt = m_copyBtnTxt;
    }

    public String getCopyBtnTxt() {
        return m_copyBtnTxt;
    }

    public void setSearchName(String a_searchName) {
        m_searchName = a_searchName;
    }

    public String getSearchName() {
        return m_searchName;
    }

    public void setSearchPackage(String a_searchPackage) {
        m_searchPackage = a_searchPackage;
    }

    public String getSearchPackage() {
        return m_searchPackage;
    }
    
    /**
     * Replaces the list with the model's search result for the current type, name and package. The
     * old list is cleared first, so anyone still holding its reference sees it empty. Parameter
     * state in the view-scoped handler, if present, is reset, then labels are refreshed and the
     * selection cleared before repaint. A failure shows an error message with the exception text
     * appended and leaves the list in whatever state it reached.
     */
    public void handleSearch (ActionEvent a_evt) {
        try {
            if (m_entityList != null) {
                m_entityList.clear();
            }            
            
            m_entityList = m_model.searchEntity(getEntityType(), getSearchName(), getSearchPackage());  
            
            ParameterHandler paramHandler = (ParameterHandler) AdfUtil.resolveVariable("viewScope.essDCParamHandler");
            if (paramHandler != null){
                paramHandler.clearParameterState();
            }     

            setUITexts ();         
            
            removeAllTableSelections ();
            refreshTableAndToolbar ();
        }
        catch (Exception e) {
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                                    null,
                                                    ResourceUtils.getManagerMessage("MANAGER_SEARCH_ERROR_MSG", NLSUtil.getClientLocale()) + 
                                                    e.getMessage());
            FacesContext.getCurrentInstance ().addMessage(null, message);
        }
    }

    /**
     * Built once and cached, so the labels stay in the locale of the first call; items are ordered
     * job definition, job type, incompatibility, job set, each carrying its ENTITY_TYPE as value.
     */
    public List<SelectItem> getEntityTypes() {
        if (m_entityTypes == null) {
            Locale clientLocale = NLSUtil.getClientLocale ();
            m_entityTypes = new ArrayList<SelectItem> (4);
            m_entityTypes.add (new SelectItem (ManagerModel.ENTITY_TYPE.JOB_DEFINITION, ResourceUtils.getManagerMessage("MANAGER_METADATA_JOBDEF", clientLocale)));
            m_entityTypes.add (new SelectItem (ManagerModel.ENTITY_TYPE.JOB_TYPE, ResourceUtils.getManagerMessage("MANAGER_METADATA_JOBTYPE", clientLocale)));
            m_entityTypes.add (new SelectItem (ManagerModel.ENTITY_TYPE.JOB_INCOMPATIBILITY, ResourceUtils.getManagerMessage("MANAGER_METADATA_JOBINCOMPATIBILITY", clientLocale)));
            m_entityTypes.add (new SelectItem (ManagerModel.ENTITY_TYPE.JOB_SET, ResourceUtils.getManagerMessage("MANAGER_METADATA_JOBSET", clientLocale)));
        }
        return m_entityTypes;
    }
	/**
	 * Maps the managerViewBean's metadata type string to its localized label; an unknown string or
	 * a missing bean yields none. getMetadataType never returns null, so the equals calls here
	 * cannot fail on null.
	 */
	public String getAttributeEntityType() {
		ManagerView viewBean = (ManagerView) AdfUtil.resolveVariable("managerViewBean");
		if (viewBean != null) {
            Locale clientLocale = NLSUtil.getClientLocale ();
            String type = viewBean.getMetadataType();
			
			if (type.equals("jobType"))
		            return ResourceUtils.getManagerMessage("MANAGER_METADATA_JOBTYPE", clientLocale);
			if (type.equals("jobDefinition"))
				return ResourceUtils.getManagerMessage("MANAGER_METADATA_JOBDEF", clientLocale);
                        if (type.equals("jobIncompatibility"))
                                return ResourceUtils.getManagerMessage("MANAGER_METADATA_JOBINCOMPATIBILITY", clientLocale);
			
			if (type.equals("jobSet"))
                                return ResourceUtils.getManagerMessage("MANAGER_METADATA_JOBSET", clientLocale);
		return "none";
		}
		return "none";
	}
	
    /**
     * Called when the selected metadata type changes.
     * @param a_evt
     */
	public void onMetadataTypeChange(ValueChangeEvent a_evt) {
		 
                // Labels are reset before refetching so both reflect the newly selected type.
                if (a_evt.getNewValue() instanceof ManagerModel.ENTITY_TYPE) {
                    // A new value that is not an ENTITY_TYPE, such as null, keeps the current
                    // type, but labels and rows are still refreshed.
                    setEntityType ((ManagerModel.ENTITY_TYPE) a_evt.getNewValue());
                }
                setUITexts ();
                refetchTableData ();
	
	}

    public void setDeletePopup(RichPopup m_deletePopup) {
        this.m_deletePopup = m_deletePopup;
    }

    public RichPopup getDeletePopup() {
        return m_deletePopup;
    }

    public void setDeleteQuestion(String m_deleteQuestion) {
        this.m_deleteQuestion = m_deleteQuestion;
    }

    public String getDeleteQuestion() {
        return m_deleteQuestion;
    }
    
    
    /**
     * Each permission check needs a selected row, and the short circuit keeps getPermission from
     * being called on a null entity. Copying is gated on create permission.
     */
    public boolean isDuplicatePermission()
    {
      return isManagerTableSelected() && m_selectedEntity.getPermission().isCreate();
    }
    
    public boolean isUpdatePermission()
    {
      return isManagerTableSelected() && m_selectedEntity.getPermission().isUpdate();
    }
    
    public boolean isDeletePermission()
    {
      return isManagerTableSelected() && m_selectedEntity.getPermission().isDelete();
    }
}
