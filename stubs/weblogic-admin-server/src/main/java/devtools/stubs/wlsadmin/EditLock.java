// Stand-in for the application server's edit lock, so that 012_wli runs here.
package devtools.stubs.wlsadmin;

import weblogic.deploy.service.internal.DeploymentService;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.mbeanservers.edit.ActivationTaskMBean;
import weblogic.management.mbeanservers.edit.ConfigurationManagerMBean;
import weblogic.management.mbeanservers.edit.EditTimedOutException;
import weblogic.management.mbeanservers.edit.NotEditorException;
import weblogic.security.Security;
import weblogic.security.SubjectUtils;

/**
 * The edit lock of an edit session: one user at a time edits the domain; saving and activating
 * need the lock, and activating runs the deployment service's two-phase deployment.
 */
public final class EditLock implements ConfigurationManagerMBean {

    private final StandInDomain domain;
    private String editor;
    private long startTime;
    private long expirationTime;
    private boolean exclusive;

    EditLock(StandInDomain domain) {
        this.domain = domain;
    }

    /** @return the user the caller runs as */
    static String currentUser() {
        String user = SubjectUtils.getUsername(Security.getCurrentSubject());
        return user == null ? SubjectUtils.getAnonymousSubject().toString() : user;
    }

    private boolean expired() {
        return expirationTime > 0 && System.currentTimeMillis() >= expirationTime;
    }

    public synchronized DomainMBean startEdit(int waitTimeMillis, int timeOutMillis) throws Exception {
        return startEdit(waitTimeMillis, timeOutMillis, false);
    }

    /** Takes the lock, exclusively if asked (the lock of a console user, for example). */
    public synchronized DomainMBean startEdit(int waitTimeMillis, int timeOutMillis, boolean exclusive) throws Exception {
        String user = currentUser();
        long until = System.currentTimeMillis() + Math.max(0, waitTimeMillis);
        while (editor != null && !editor.equals(user) && !expired()) {
            long left = until - System.currentTimeMillis();
            if (left <= 0) {
                throw new EditTimedOutException("The edit lock is held by " + editor);
            }
            wait(left);
        }
        if (editor == null || !editor.equals(user) || expired()) {
            startTime = System.currentTimeMillis();
        }
        editor = user;
        expirationTime = timeOutMillis < 0 ? 0 : startTime + timeOutMillis;
        this.exclusive = exclusive;
        return domain;
    }

    private void checkEditor() throws NotEditorException {
        if (!isEditor()) {
            throw new NotEditorException(currentUser() + " does not hold the edit lock");
        }
    }

    public synchronized void stopEdit() throws Exception {
        checkEditor();
        release();
    }

    public synchronized void cancelEdit() {
        domain.undoChanges();
        release();
    }

    private void release() {
        editor = null;
        startTime = 0;
        expirationTime = 0;
        exclusive = false;
        notifyAll();
    }

    /**
     * Only checks the lock holder and writes nothing, unlike the server, which saves pending
     * changes to the domain's configuration; here changes stay in memory until they are activated
     * or undone.
     */
    public synchronized void save() throws Exception {
        checkEditor();
    }

    public synchronized void undoUnactivatedChanges() throws Exception {
        checkEditor();
        domain.undoChanges();
    }

    /**
     * timeOutMillis is ignored: the deployment runs to its end inside this call, whereas the
     * server's activate waits at most that long for an activation that runs on its own.
     */
    public synchronized ActivationTaskMBean activate(long timeOutMillis) throws Exception {
        checkEditor();
        ActivationTask task = new ActivationTask();
        task.deployed(DeploymentService.getDeploymentService().deploy(null, task));
        if (task.getError() == null) {
            domain.activateChanges();
            release();
        }
        return task;
    }

    public boolean haveUnactivatedChanges() {
        return domain.hasUnactivatedChanges();
    }

    public synchronized String getCurrentEditor() {
        return expired() ? null : editor;
    }

    public synchronized long getCurrentEditorStartTime() {
        return startTime;
    }

    public synchronized long getCurrentEditorExpirationTime() {
        return expirationTime;
    }

    public synchronized boolean isCurrentEditorExclusive() {
        return exclusive;
    }

    public synchronized boolean isEditor() {
        return editor != null && !expired() && editor.equals(currentUser());
    }
}
