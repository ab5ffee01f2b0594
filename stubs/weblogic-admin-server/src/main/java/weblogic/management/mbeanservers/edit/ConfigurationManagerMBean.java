// Stand-in for the application server's edit service and edit lock, so that 012_wli runs here.
package weblogic.management.mbeanservers.edit;

import weblogic.management.configuration.DomainMBean;

/** The edit lock and the changes made under it. */
public interface ConfigurationManagerMBean {

    /**
     * Takes the edit lock.
     * @param waitTimeMillis how long to wait for a lock another user holds
     * @param timeOutMillis how long the lock lasts; -1 for ever
     * @return the editable domain
     */
    DomainMBean startEdit(int waitTimeMillis, int timeOutMillis) throws Exception;

    void stopEdit() throws Exception;

    /** Releases the lock and drops its changes, whoever holds it. */
    void cancelEdit() throws Exception;

    void save() throws Exception;

    void undoUnactivatedChanges() throws Exception;

    ActivationTaskMBean activate(long timeOutMillis) throws Exception;

    boolean haveUnactivatedChanges();

    String getCurrentEditor();

    long getCurrentEditorStartTime();

    /** @return when the lock expires; 0 for never */
    long getCurrentEditorExpirationTime();

    boolean isCurrentEditorExclusive();

    /** @return whether the caller holds the lock */
    boolean isEditor();
}
