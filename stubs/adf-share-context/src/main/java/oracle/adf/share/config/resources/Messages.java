// Stand-in for the UI framework runtime's messages (oracle.adf.share.config.resources), so that 034_oracle runs here.
package oracle.adf.share.config.resources;

import java.util.ListResourceBundle;

/** The framework's configuration and repository-session messages. */
public class Messages extends ListResourceBundle {
  private static final Object[][] CONTENTS = {
    { "ADF_SESSOPTS_CANT_CHANGE_LABEL_WITH_SB", "The label cannot be changed while a sandbox is set." },
    { "ADF_SESSOPTS_EDIT_REV_NUM_MISMATCH", "The session options changed: edit revision {0} is now {1}." },
    { "ADF_SESSOPTS_EDIT_REV_NUM_MISMATCH.ChangedItemsHeader", "Items changed since the old revision:" },
    { "ADF_SESSOPTS_ILLEGAL_OPERATION_IN_SANDBOX", "The operation {0} is not allowed in a sandbox." },
    { "ADF_SESSOPTS_LABEL_NAME_MISMATCH", "The label {0} does not match the label {1} in use." },
    { "ADF_SESSOPTS_LABEL_NOT_FOUND", "The label {0} was not found." },
    { "ADF_SESSOPTS_SANDBOX_NAME_MISMATCH", "The sandbox {0} does not match the sandbox {1} in use." },
    { "ADF_SESSOPTS_SET_SANDBOX_SETTINGS_CC_NAME_MISMATCH", "The customization class of the sandbox settings does not match: {0}" },
    { "ADF_SESSOPTS_TRIM_CC_INPUT_NOT_FOUND", "The customization class {0} is not in the customization class list." },
    { "MDS_CONFIGURATION_ERROR", "The repository configuration is not valid." },
    { "MDS_CUST_CONFIG_ERROR", "The customization configuration is not valid." },
    { "MDS_EXCEPTION", "A repository error occurred." },
    { "MDS_SESSION_CREATE_ERROR", "The repository session could not be created." },
    { "ADFCONTEXT_SESSOPT_CREATE_ERR", "The session options could not be created." },
    { "ADFCONTEXT_SESSOPT_SBOX_ERR", "The sandbox {0} could not be set on the session options." },
    { "GET_LABEL_INFO_ERR", "The label information could not be read." },
    { "MDS_ENTERPRISE_CUSTOMIZATION_WARNING", "The enterprise customization layer could not be determined." },
    { "MDS_LOCK_SESS_OPER", "The operation {0} is not allowed while the repository session is locked." },
    { "MDS_LOCK_SESS_REGISTERED", "A locked-session manager is already registered." },
    { "MDS_SESSION_CHANGED", "The repository session changed during the transaction." },
    { "MDS_TRANSMGR_INST", "The transaction manager cannot be made this way." },
    { "MDS_UNFLUSHED_CHANGES", "The repository session holds changes that were not flushed." },
    { "SESSION_OPTIONS_CHANGE_CHECK", "Checking whether the session options may change." },
    { "SESSION_OPTIONS_CHANGE_VETOED", "A listener vetoed the change of the session options." },
  };

  protected Object[][] getContents() {
    return CONTENTS;
  }
}
