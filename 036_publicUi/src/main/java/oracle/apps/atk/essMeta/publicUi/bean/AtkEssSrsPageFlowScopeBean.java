/*
 * Reads the host name, port and JNDI name from page flow scope and checks each one. It then writes
 * them as a row of the transient system information view object and asks the model utility for a
 * metadata service handle, passing that view object. A bad value is only logged at SEVERE and is
 * stored anyway. The row has to be inserted before the handle is requested, because the handle
 * call works from the view object.
 */
package oracle.apps.atk.essMeta.publicUi.bean;

import java.io.Serializable;

import oracle.adf.model.binding.DCIteratorBinding;
import oracle.apps.atk.essMeta.common.AtkEssSrsModelUtil;
import oracle.apps.atk.essMeta.publicUi.common.ADFUtil;
import oracle.apps.atk.essMeta.publicUi.common.SrsManagerUiUtil;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;

/**
 * Handles initializing the main task flow bindings and page flow scope variables.
 */
public class AtkEssSrsPageFlowScopeBean implements Serializable {

    /**
     * Store the host, port and JNDI name from the page flow scope in the transient
     * system information view object and obtain the metadata service handle.
     */
    public void mainTaskFlowInit() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSrsPageFlowScopeBean.class,
                             "Entering Method:mainTaskFlowInit:Parameters : ",
                             AppsLogger.FINEST);
        }

        // Get Page Flow Scope Variables
        String hostName = (String)ADFUtil.evaluateEL("#{pageFlowScope.hostName}");
        String portStr = (String)ADFUtil.evaluateEL("#{pageFlowScope.port}");
        String jndiName = (String)ADFUtil.evaluateEL("#{pageFlowScope.jndiName}");

        // Set Port Number
        int port = -1;
        // The port stays -1 unless the string is non-empty and a valid number. For example, "abc"
        // logs SEVERE and stores -1, while "7001" parses to 7001.
        if (!SrsManagerUiUtil.isEmpty(portStr) && SrsManagerUiUtil.isValidNumberFormat(portStr)) {
            port = Integer.parseInt(portStr);
        } else {
            if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                AppsLogger.write(AtkEssSrsPageFlowScopeBean.class,
                                 "Invalid port number value.", AppsLogger.SEVERE);
            }
        }
        // An empty host name is only logged, and the value is still written to the row below.
        if (SrsManagerUiUtil.isEmpty(hostName)) {
            if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                AppsLogger.write(AtkEssSrsPageFlowScopeBean.class,
                                 "Invalid Host name value", AppsLogger.SEVERE);
            }
        }
        if (SrsManagerUiUtil.isEmpty(jndiName)) {
            if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                AppsLogger.write(AtkEssSrsPageFlowScopeBean.class,
                                 "Invalid JNDI name value", AppsLogger.SEVERE);
            }
        }

        // Update Transient System Information View Object and intialize bindings
        DCIteratorBinding iter =
            SrsManagerUiUtil.getIterator("AtkEssSystemInfoTransIterator");
        // If the iterator binding is not found, nothing is stored, no handle is requested and
        // nothing is logged.
        if (iter != null) {
            ViewObject transVO = iter.getViewObject();
            // Removes the existing first row before adding the new one, so running this again
            // replaces the stored connection values instead of adding another row.
            if (transVO.first() != null) {
                transVO.first().remove();
            }
            Row row = transVO.createRow();
            row.setAttribute("hostName", hostName);
            row.setAttribute("port", port);
            row.setAttribute("jndiName", jndiName);
            transVO.insertRow(row);

            // Obtain the metadata service handle
            try {
                // Any exception is caught and logged at SEVERE, so initialization finishes without
                // a handle and does not fail.
                AtkEssSrsModelUtil.getMetadataServiceHandle(transVO);
            } catch (Exception e) {
                if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                    AppsLogger.write(AtkEssSrsPageFlowScopeBean.class,
                                     "One or more parameters have the same prompt in both your job definition and the definition you selected to copy from. These parameter were not copied.\n" +
                                     e, AppsLogger.SEVERE);
                }
            }
        }
    }
}
