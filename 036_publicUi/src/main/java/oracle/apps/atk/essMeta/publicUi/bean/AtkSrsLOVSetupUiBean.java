package oracle.apps.atk.essMeta.publicUi.bean;

import java.io.Serializable;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.atk.essMeta.publicUi.common.ADFUtil;
import oracle.apps.atk.essMeta.publicUi.common.SrsManagerUiUtil;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.jbo.Row;

/**
 * This class will have a bunch of  event handler methods for the ATK LOV UI JSF page
 *
 */
public class AtkSrsLOVSetupUiBean implements Serializable {

	/**
	 * Looks the bean up by the name "AtkEssSrsUiRefBean" in request scope only, so it returns null
	 * when no such bean exists for the current request, and the callers below then fail on their
	 * first getter.
	 */
	public AtkEssSrsUiRefBean getAtkSrsManagerUiRefBeanHandle() {
        return (((AtkEssSrsUiRefBean)FacesContext.getCurrentInstance().getExternalContext().getRequestMap().get("AtkEssSrsUiRefBean")));
    }

	/* 
     * This method is used to commit the changes to DB.
     */
    public String commit() {

        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
			AppsLogger.write(AtkSrsLOVSetupUiBean.class,
							 "Entering Method:commit:Parameters : ",
							 AppsLogger.FINEST);
		}

        // Commit runs before the message is read, so the "changes saved" text is set only once the
        // commit call has returned. If the binding throws, no confirmation is set.
        ADFUtil.invokeEL("#{bindings.Commit.execute}");
        
        String confirmMsg = (String)ADFUtil.evaluateEL("#{adfBundle['oracle.apps.common.acr.resource.ResourcesGenBundle'].FND_CMN_CHGS_SVD}");
        SrsManagerUiUtil.setConfirmationMessage(confirmMsg);
        
        // Returning null keeps the user on the same page after the action.
        return null;
    }

    /*
     * This method removes a row from the DataSource LOV List 
     */
    public void onCancelDataSource(ActionEvent actionEvent) {

        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsLOVSetupUiBean.class,
                             "Entering Method:onCancelDataSource:Parameters : actionEvent = " +
                             actionEvent, AppsLogger.FINEST);
        }

        // getIterator returns null when the lookup fails, and getCurrentRow turns that into a null
        // row, so a missing iterator or an empty collection falls through to no removal.
        Row row = 
                SrsManagerUiUtil.getCurrentRow(SrsManagerUiUtil.getIterator("AtkEssDataSourceIterator"));

        if (row != null) {

            // Row is removed.
            row.remove();
        }

    }

    /* 
     * This method removes a row from the DataSourceAttr LOV List
     */
    public void onCancelDataSourceAttr(ActionEvent actionEvent) {

        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsLOVSetupUiBean.class, 
                             "Entering Method:onCancelDataSourceAttr:Parameters : actionEvent = " + 
                             actionEvent, AppsLogger.FINEST);
        }

        // Same null chain as onCancelDataSource, but against the child attribute iterator. Only
        // the current attribute row is removed, and the change is not committed here.
        Row row = 
                SrsManagerUiUtil.getCurrentRow(SrsManagerUiUtil.getIterator("AtkEssDataSourceAttrChildIterator"));

        if (row != null) {

            // Row is removed.
            row.remove();
        }

    }

    /*
     * This method is used to rollback all the uncommitted changes of the Application Module.
     */
    public String rollback() {

        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsLOVSetupUiBean.class, 
                             "Entering Method:rollback:Parameters : ", 
                             AppsLogger.FINEST);
        }

        // Discards every uncommitted change held by the bindings' data control, including rows
        // removed by the cancel handlers above.
        ADFUtil.invokeEL("#{bindings.Rollback.execute}");

        return null;
    }


    /* 
     *This method is called on the onClickListener of the Create button on the DataSource Popup window.
     */
    public void onSaveCreatePopup(ActionEvent actionEvent) {

        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsLOVSetupUiBean.class, 
                             "Entering Method:onSaveCreatePopup:Parameters :actionEvent= " + 
                             actionEvent, AppsLogger.FINEST);
        }

        // The table is registered for partial refresh before the popup closes, so the row created
        // in the popup appears without a full page reload.
        AdfFacesContext.getCurrentInstance().addPartialTarget(getAtkSrsManagerUiRefBeanHandle().getDataSourceAFTable());

        PatternsPublicUtil.hidePopup(getAtkSrsManagerUiRefBeanHandle().getDataSourceCreatePopup().getClientId(FacesContext.getCurrentInstance()));

    }

    /* 
     *This method is called on the onClickListener of the Edit button on the DataSource Popup window.
     */
    public void onSaveEditPopup(ActionEvent actionEvent) {

        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsLOVSetupUiBean.class, 
                             "Entering Method:onSaveEditPopup:Parameters :actionEvent= " + 
                             actionEvent, AppsLogger.FINEST);
        }

        // Same order as onSaveCreatePopup: refresh the data source table first, then close the
        // edit popup by its client id.
        AdfFacesContext.getCurrentInstance().addPartialTarget(getAtkSrsManagerUiRefBeanHandle().getDataSourceAFTable());

        PatternsPublicUtil.hidePopup(getAtkSrsManagerUiRefBeanHandle().getDataSourceEditPopup().getClientId(FacesContext.getCurrentInstance()));

    }


    /*
     *This method is called on the onClickListener of the Save button on the  Duplicate LOV(DataSource) Popup window.
     */
    public void onSaveDupPopup(ActionEvent actionEvent) {

        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsLOVSetupUiBean.class, 
                             "Entering Method:onSaveDupPopup:Parameters :actionEvent= " + 
                             actionEvent, AppsLogger.FINEST);
        }

        // Same refresh-then-hide sequence, used here for the duplicate popup.
        AdfFacesContext.getCurrentInstance().addPartialTarget(getAtkSrsManagerUiRefBeanHandle().getDataSourceAFTable());

        PatternsPublicUtil.hidePopup(getAtkSrsManagerUiRefBeanHandle().getDataSourceDupPopup().getClientId(FacesContext.getCurrentInstance()));

    }

}
