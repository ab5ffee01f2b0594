package oracle.apps.atk.essMeta.publicUi.bean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.apps.fnd.applcore.log.AppsLogger;

/**
 * Holds component bindings for the tables, popups, checkboxes and layout on the SRS pages, plus
 * the application name choices, so page code can reach those components by reference.
 */
public class AtkEssSrsUiRefBean {

    /**
     *  Holds the reference to the popup for duplicating a user property
     */
    private RichPopup userPropertyDuplicatePopup;
    /**
     *  Holds reference to the parameter table
     */
    private RichTable parameterADFTable;
    /**
     *  Holds reference to popup for duplicating a parameter
     */
    private RichPopup parameterPopupDuplicate;
    /**
     *  Stores the rollback action listener
     */
    private RollbackActionListener actionListenerImpl;
    /**
     *  Holds reference to popup for creating a parameter
     */
    private RichPopup parameterPopupCreate;
    /**
     *  Holds reference to the panel group layout on the create popup 
     */
    private RichPanelGroupLayout createPopupPF;
    /**
     *  Holds a reference to popup for editing a parameter
     */
    private RichPopup parameterPopupEdit;
    /**
     *  Holds reference to popup for copying parameters
     */
    private RichPopup copyParameterPopup;
    /**
     *  Holds reference to user property table
     */
    private RichTable userPropertyADFTable;
    /**
     *  Holds the reference to the popup for creating a user property
     */
    private RichPopup userPropertyCreatePopup;
    /**
     *  Holds the reference to the popup for editing a user property
     */
    private RichPopup userPropertyEditPopup;
    /**
     *  Holds the reference to the system preference table
     */
    private RichTable systemPrefAdfTable;
    /**
     *  Holds the reference to duplicate system preference popup
     */
    private RichPopup systemPrefDuplicatePopup;
    /**
     *  Holds the reference to the system preference create popup
     */
    private RichPopup systemPrefCreatePopup;
    /**
     *  Holds the reference to the edit popup for the the system preference
     */
    private RichPopup systemPrefEditPopup;
    /**
     * The access control, data source and checkbox references below use plain accessors with no
     * trace logging, unlike the other bindings in this class.
     */
    private RichTable accessControlADFTable;
    private RichPopup accessControlDuplicatePopup;
    private RichSelectBooleanCheckbox allowReadCheckBoxDuplicate;
    private RichPopup accessControlCreatePopup;
    private RichSelectBooleanCheckbox allowReadCheckBoxAdd;
    private RichPopup accessControlEditPopup;
    private RichSelectBooleanCheckbox allowReadCheckBoxUpdate;
    /**
     *  Holds the list of application names used for the select items
     */
    private List<SelectItem> _appNames = new ArrayList<SelectItem>();
    /**
     *  Holds the table for copying parameter definitions
     */
    private RichTable copyParamADFTable;
    /**
     *  Holds the datasource table
     */
    private RichTable dataSourceAFTable;
    /**
     *  Holds the create popup for data sources and properties
     */
    private RichPopup dataSourceCreatePopup;
    /**
     *  Holds the edit popup for data sources and properties
     */
    private RichPopup dataSourceEditPopup;
    /**
     *  Holds the duplicate popup for data sources and properties
     */
    private RichPopup dataSourceDupPopup;

    /**
     * Created with no state; every reference is null until the page binds it.
     */
    public AtkEssSrsUiRefBean() {
    }

    /**
     * Get the main SRS Manager bean.
     * @return The main SRS Manager Bean
     */
    public AtkSrsManagerUiBean getSrsManagerUiBean() {
        // Looks the main bean up in the request map on each call, so the result is null when no
        // bean named "AtkSrsManagerUiBean" is present in the current request.
        return ((AtkSrsManagerUiBean)FacesContext.getCurrentInstance().getExternalContext().getRequestMap().get("AtkSrsManagerUiBean"));
    }

    /**
     * Store the parameter table reference.
     * @param parameterADFTable The parameter table reference
     */
    public void setParameterADFTable(RichTable parameterADFTable) {
        // Trace logging is guarded by the level check so the message string is only built when
        // FINEST is on.
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSrsUiRefBean.class,
                             "Entering Method:setParameterADFTable:Parameters : parameterADFTable = " +
                             parameterADFTable, AppsLogger.FINEST);
        }
        this.parameterADFTable = parameterADFTable;
    }

    /**
     * Get the parameter table reference.
     * @return The parameter table reference
     */
    public RichTable getParameterADFTable() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSrsUiRefBean.class,
                             "Entering Method:getParameterADFTable:Parameters : ",
                             AppsLogger.FINEST);
        }
        return parameterADFTable;
    }

    /**
     * Store the parameter duplicate popup reference.
     * @param parameterPopupDuplicate The parameter duplicate popup reference
     */
    public void setParameterPopupDuplicate(RichPopup parameterPopupDuplicate) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSrsUiRefBean.class,
                             "Entering Method:setParameterPopupDuplicate:Parameters : parameterPopupDuplicate = " +
                             parameterPopupDuplicate, AppsLogger.FINEST);
        }
        this.parameterPopupDuplicate = parameterPopupDuplicate;
    }

    /**
     * Get the parameter duplicate popup reference.
     * @return The parameter duplicate popup reference
     */
    public RichPopup getParameterPopupDuplicate() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSrsUiRefBean.class,
                             "Entering Method:getParameterPopupDuplicate:Parameters : ",
                             AppsLogger.FINEST);
        }
        return parameterPopupDuplicate;
    }

    /**
     * Get the action listener that performs rollback operations for popups.
     * @return The action listener that performs rollback operations for popups
     */
    public RollbackActionListener getRollbackActionListener() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSrsUiRefBean.class,
                             "Entering Method:getRollbackActionListener:Parameters : ",
                             AppsLogger.FINEST);
        }
        // Null until a listener has been set through the setter.
        return actionListenerImpl;
    }

    /**
     * Set the action listener that performs rollback operations for popups.
     * @param actionListenerImpl The action listener that performs rollback operations for popups
     */
    public void setRollbackActionListener(RollbackActionListener actionListenerImpl) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSrsUiRefBean.class,
                             "Entering Method:setRollbackActionListener:Parameters : actionListenerImpl = " +
                             actionListenerImpl, AppsLogger.FINEST);
        }
        this.actionListenerImpl = actionListenerImpl;
    }

    /**
     * Store the parameter creation popup reference.
     * @param parameterPopupCreate The parameter creation popup reference
     */
    public void setParameterPopupCreate(RichPopup parameterPopupCreate) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSrsUiRefBean.class,
                             "Entering Method:setParameterPopupCreate:Parameters : parameterPopupCreate = " +
                             parameterPopupCreate, AppsLogger.FINEST);
        }
        this.parameterPopupCreate = parameterPopupCreate;
    }

    /**
     * Get the parameter creation popup reference.
     * @return The parameter creation popup reference
     */
    public RichPopup getParameterPopupCreate() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSrsUiRefBean.class,
                             "Entering Method:getParameterPopupCreate:Parameters : ",
                             AppsLogger.FINEST);
        }
        return parameterPopupCreate;
    }

    /**
     * Store the parameter creation popup panel group layout reference.
     * @param createPopupPF The parameter creation popup panel group layout reference
     */
    public void setCreatePopupPF(RichPanelGroupLayout createPopupPF) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSrsUiRefBean.class,
                             "Entering Method:setCreatePopupPF:Parameters : createPopupPF = " +
                             createPopupPF, AppsLogger.FINEST);
        }
        this.createPopupPF = createPopupPF;
    }

    /**
     * Get the parameter creation popup panel group layout reference.
     * @return The parameter creation popup panel group layout reference
     */
    public RichPanelGroupLayout getCreatePopupPF() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSrsUiRefBean.class,
                             "Entering Method:getCreatePopupPF:Parameters : ",
                             AppsLogger.FINEST);
        }
        return createPopupPF;
    }

    /**
     * Store the parameter edit popup reference.
     * @param parameterPopupEdit The parameter edit popup reference
     */
    public void setParameterPopupEdit(RichPopup parameterPopupEdit) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSrsUiRefBean.class,
                             "Entering Method:setParameterPopupEdit:Parameters : parameterPopupEdit = " +
                             parameterPopupEdit, AppsLogger.FINEST);
        }
        this.parameterPopupEdit = parameterPopupEdit;
    }

    /**
     * Get the parameter edit popup reference.
     * @return The parameter edit popup reference
     */
    public RichPopup getParameterPopupEdit() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSrsUiRefBean.class,
                             "Entering Method:getParameterPopupEdit:Parameters : ",
                             AppsLogger.FINEST);
        }
        return parameterPopupEdit;
    }

    /**
     * Store the parameter copy popup reference.
     * @param copyParameterPopup The parameter popup reference
     */
    public void setCopyParameterPopup(RichPopup copyParameterPopup) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSrsUiRefBean.class,
                             "Entering Method:setCopyParameterPopup:Parameters : copyParameterPopup = " +
                             copyParameterPopup, AppsLogger.FINEST);
        }
        this.copyParameterPopup = copyParameterPopup;
    }

    /**
     * Get the parameter copy popup reference.
     * @return The parameter copy popup reference
     */
    public RichPopup getCopyParameterPopup() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSrsUiRefBean.class,
                             "Entering Method:getCopyParameterPopup:Parameters : ",
                             AppsLogger.FINEST);
        }
        return copyParameterPopup;
    }

    /**
     * Store the user property table reference.
     * @param userPropertyADFTable The user property table reference
     */
    public void setUserPropertyADFTable(RichTable userPropertyADFTable) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSrsUiRefBean.class,
                             "Entering Method:setUserPropertyADFTable:Parameters : userPropertyADFTable = " +
                             userPropertyADFTable, AppsLogger.FINEST);
        }
        this.userPropertyADFTable = userPropertyADFTable;
    }

    /**
     * Get the user property table reference.
     * @return The user property table reference
     */
    public RichTable getUserPropertyADFTable() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSrsUiRefBean.class,
                             "Entering Method:getUserPropertyADFTable:Parameters : ",
                             AppsLogger.FINEST);
        }
        return userPropertyADFTable;
    }

    /**
     * Store the user property duplicate popup reference.
     * @param userPropertyDuplicatePopup The user property duplicate popup reference
     */
    public void setUserPropertyDuplicatePopup(RichPopup userPropertyDuplicatePopup) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSrsUiRefBean.class,
                             "Entering Method:setUserPropertyDuplicatePopup:Parameters : userPropertyDuplicatePopup = " +
                             userPropertyDuplicatePopup, AppsLogger.FINEST);
        }
        this.userPropertyDuplicatePopup = userPropertyDuplicatePopup;
    }

    /**
     * Get the user property duplicate popup reference.
     * @return The user property duplicate popup reference
     */
    public RichPopup getUserPropertyDuplicatePopup() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSrsUiRefBean.class,
                             "Entering Method:getUserPropertyDuplicatePopup:Parameters : ",
                             AppsLogger.FINEST);
        }
        return userPropertyDuplicatePopup;
    }

    /**
     * Store the user property creation popup reference.
     * @param userPropertyCreatePopup The user property creation popup reference
     */
    public void setUserPropertyCreatePopup(RichPopup userPropertyCreatePopup) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSrsUiRefBean.class,
                             "Entering Method:setUserPropertyCreatePopup:Parameters : userPropertyCreatePopup = " +
                             userPropertyCreatePopup, AppsLogger.FINEST);
        }
        this.userPropertyCreatePopup = userPropertyCreatePopup;
    }

    /**
     * Get the user property creation popup reference.
     * @return The user property creation popup reference
     */
    public RichPopup getUserPropertyCreatePopup() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSrsUiRefBean.class,
                             "Entering Method:getUserPropertyCreatePopup:Parameters : ",
                             AppsLogger.FINEST);
        }
        return userPropertyCreatePopup;
    }

    /**
     * Store the user property edit popup reference.
     * @param userPropertyEditPopup The user property edit popup reference
     */
    public void setUserPropertyEditPopup(RichPopup userPropertyEditPopup) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSrsUiRefBean.class,
                             "Entering Method:setUserPropertyEditPopup:Parameters : userPropertyEditPopup = " +
                             userPropertyEditPopup, AppsLogger.FINEST);
        }
        this.userPropertyEditPopup = userPropertyEditPopup;
    }

    /**
     * Get the user property edit popup reference.
     * @return The user property edit popup reference
     */
    public RichPopup getUserPropertyEditPopup() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSrsUiRefBean.class,
                             "Entering Method:getUserPropertyEditPopup:Parameters : ",
                             AppsLogger.FINEST);
        }
        return userPropertyEditPopup;
    }

    /**
     * Store the system preference table reference.
     * @param systemPrefAdfTable The system preference table reference
     */
    public void setSystemPrefAdfTable(RichTable systemPrefAdfTable) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSrsUiRefBean.class,
                             "Entering Method:setSystemPrefAdfTable:Parameters : systemPrefAdfTable = " +
                             systemPrefAdfTable, AppsLogger.FINEST);
        }
        this.systemPrefAdfTable = systemPrefAdfTable;
    }

    /**
     * Get the system preference table reference.
     * @return The system preference table reference
     */
    public RichTable getSystemPrefAdfTable() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSrsUiRefBean.class,
                             "Entering Method:getSystemPrefAdfTable:Parameters : ",
                             AppsLogger.FINEST);
        }
        return systemPrefAdfTable;
    }

    /**
     * Store the system preference duplicate popup reference.
     * @param systemPrefDuplicatePopup The system preference duplicate popup reference
     */
    public void setSystemPrefDuplicatePopup(RichPopup systemPrefDuplicatePopup) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSrsUiRefBean.class,
                             "Entering Method:setSystemPrefDuplicatePopup:Parameters : systemPrefDuplicatePopup = " +
                             systemPrefDuplicatePopup, AppsLogger.FINEST);
        }
        this.systemPrefDuplicatePopup = systemPrefDuplicatePopup;
    }

    /**
     * Get the system preference duplicate popup reference.
     * @return The system preference duplicate popup reference
     */
    public RichPopup getSystemPrefDuplicatePopup() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSrsUiRefBean.class,
                             "Entering Method:getSystemPrefDuplicatePopup:Parameters : ",
                             AppsLogger.FINEST);
        }
        return this.systemPrefDuplicatePopup;
    }

    /**
     * Store the system preference creation popup reference.
     * @param systemPrefCreatePopup The system preference creation popup reference
     */
    public void setSystemPrefCreatePopup(RichPopup systemPrefCreatePopup) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSrsUiRefBean.class,
                             "Entering Method:setSystemPrefCreatePopup:Parameters : systemPrefCreatePopup = " +
                             systemPrefCreatePopup, AppsLogger.FINEST);
        }
        this.systemPrefCreatePopup = systemPrefCreatePopup;
    }

    /**
     * Get the system preference creation popup reference.
     * @return The system preference creation popup reference
     */
    public RichPopup getSystemPrefCreatePopup() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSrsUiRefBean.class,
                             "Entering Method:getSystemPrefCreatePopup:Parameters : ",
                             AppsLogger.FINEST);
        }
        return this.systemPrefCreatePopup;
    }

    /**
     * Store the system preference edit popup reference.
     * @param systemPrefEditPopup The system preference edit popup reference
     */
    public void setSystemPrefEditPopup(RichPopup systemPrefEditPopup) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSrsUiRefBean.class,
                             "Entering Method:setSystemPrefEditPopup:Parameters : systemPrefEditPopup = " +
                             systemPrefEditPopup, AppsLogger.FINEST);
        }
        this.systemPrefEditPopup = systemPrefEditPopup;
    }

    /**
     * Get the system preference edit popup reference.
     * @return The system preference edit popup reference
     */
    public RichPopup getSystemPrefEditPopup() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSrsUiRefBean.class,
                             "Entering Method:getSystemPrefEditPopup:Parameters : ",
                             AppsLogger.FINEST);
        }
        return this.systemPrefEditPopup;
    }

    public void setAccessControlADFTable(RichTable accessControlADFTable) {
        this.accessControlADFTable = accessControlADFTable;
    }

    public RichTable getAccessControlADFTable() {
        return accessControlADFTable;
    }

    public void setAccessControlDuplicatePopup(RichPopup accessControlDuplicatePopup) {
        this.accessControlDuplicatePopup = accessControlDuplicatePopup;
    }

    public RichPopup getAccessControlDuplicatePopup() {
        return accessControlDuplicatePopup;
    }

    /**
     * Checkbox used on the duplicate access control popup.
     */
    public void setAllowReadCheckBoxDuplicate(RichSelectBooleanCheckbox allowReadCheckBoxDuplicate) {
        this.allowReadCheckBoxDuplicate = allowReadCheckBoxDuplicate;
    }

    public RichSelectBooleanCheckbox getAllowReadCheckBoxDuplicate() {
        return allowReadCheckBoxDuplicate;
    }

    public void setAccessControlCreatePopup(RichPopup accessControlCreatePopup) {
        this.accessControlCreatePopup = accessControlCreatePopup;
    }

    public RichPopup getAccessControlCreatePopup() {
        return accessControlCreatePopup;
    }

    /**
     * Checkbox used on the add access control popup.
     */
    public void setAllowReadCheckBoxAdd(RichSelectBooleanCheckbox allowReadCheckBox) {
        this.allowReadCheckBoxAdd = allowReadCheckBox;
    }

    public RichSelectBooleanCheckbox getAllowReadCheckBoxAdd() {
        return allowReadCheckBoxAdd;
    }

    public void setAccessControlEditPopup(RichPopup accessControlEditPopup) {
        this.accessControlEditPopup = accessControlEditPopup;
    }

    public RichPopup getAccessControlEditPopup() {
        return accessControlEditPopup;
    }

    /**
     * Checkbox used on the update access control popup.
     */
    public void setAllowReadCheckBoxUpdate(RichSelectBooleanCheckbox allowReadCheckBoxUpdate) {
        this.allowReadCheckBoxUpdate = allowReadCheckBoxUpdate;
    }

    public RichSelectBooleanCheckbox getAllowReadCheckBoxUpdate() {
        return allowReadCheckBoxUpdate;
    }

    /**
     * Set the reference to the list of application names.
     * @param appNames A list of application names
     */
    public void setAppNames(List<SelectItem> appNames) {
        // The stored list is never read back: the getter rebuilds its result from the main bean on
        // every call.
        this._appNames = appNames;
    }

    /**
     * Get the logical application names from the SRS Manager bean as select items.
     * @return A list of all application names as selectitems.
     */
    public List<SelectItem> getAppNames() {
        // Builds a new list on each call, so changes to the returned list do not persist between
        // calls.
        List<SelectItem> appNamesList = new ArrayList<SelectItem>();
        // This throws if the main bean is not present in the current request map.
        List<String> appNames =
            this.getSrsManagerUiBean().getSysEffLogicalAppNames();
        // A null list of names gives an empty result rather than an error.
        if (appNames != null) {
            Iterator iter = appNames.iterator();
            if (iter != null) {
                while (iter.hasNext()) {
                    // Each name serves as both the label and the value, so the selected value is
                    // the application name itself; duplicate names give duplicate items.
                    String appName = (String)iter.next();
                    SelectItem item = new SelectItem();
                    item.setLabel(appName);
                    item.setValue(appName);
                    appNamesList.add(item);
                }
            }
        }
        return appNamesList;
    }

    /**
     * Store the parameter copy table reference.
     * @param copyParamAFTable The parameter copy table reference
     */
    public void setCopyParamADFTable(RichTable copyParamAFTable) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSrsUiRefBean.class,
                             "Entering Method:setCopyParamADFTable:Parameters : copyParamADFTable = " +
                             copyParamAFTable, AppsLogger.FINEST);
        }
        this.copyParamADFTable = copyParamAFTable;
    }

    /**
     * Get the parameter copy table reference.
     * @return The parameter copy table reference
     */
    public RichTable getCopyParamADFTable() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSrsUiRefBean.class,
                             "Entering Method:getCopyParamADFTable:Parameters : ",
                             AppsLogger.FINEST);
        }
        return copyParamADFTable;
    }

    public void setDataSourceAFTable(RichTable dataSourceAFTable) {
        this.dataSourceAFTable = dataSourceAFTable;
    }

    public RichTable getDataSourceAFTable() {
        return dataSourceAFTable;
    }

    public void setDataSourceCreatePopup(RichPopup dataSourceCreatePopup) {
        this.dataSourceCreatePopup = dataSourceCreatePopup;
    }

    public RichPopup getDataSourceCreatePopup() {
        return dataSourceCreatePopup;
    }

    public void setDataSourceEditPopup(RichPopup dataSourceEditPopup) {
        this.dataSourceEditPopup = dataSourceEditPopup;
    }

    public RichPopup getDataSourceEditPopup() {
        return dataSourceEditPopup;
    }

    public void setDataSourceDupPopup(RichPopup dataSourceDupPopup) {
        this.dataSourceDupPopup = dataSourceDupPopup;
    }

    public RichPopup getDataSourceDupPopup() {
        return dataSourceDupPopup;
    }
}
