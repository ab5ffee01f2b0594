/*
 * Runs a caller-supplied operation on a branch's lock file. execute gets the file from
 * ADELockManager using the operation's timeout and hands it to processFile. In every case it then
 * calls releaseLock, printing any failure from the release rather than rethrowing it.
 */
package oracle.ade;

import java.io.File;

import oracle.antcore.AntContext;

public class ADERepositoryTemplate {
    protected String branch;
    private ADELockManager lockManager;
	
    public ADERepositoryTemplate(String branch,AntContext ac) {		
        this.branch = branch;
        // Every template shares the lock name patchIDsTrackFile, so only the branch distinguishes
        // their files.
        this.lockManager = new ADELockManager("patchIDsTrackFile",this.branch,ac);
    }
	
    public abstract static class RepositoryOperation {
        private final Integer timeout;
        public RepositoryOperation(Integer timeout) {
            this.timeout = timeout;
        }
        public abstract void processFile(File lockedFile) throws Exception;
    }
	
    public void execute(RepositoryOperation operation) throws TimedOutException, Exception {
        try {
            File file = lockFile(operation.timeout);
            // Exceptions from processFile, and TimedOutException from lockFile, still reach the
            // caller after the finally block has run.
            operation.processFile(file);			
        } finally {
            try {
                releaseLock();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
	
    
    protected void releaseLock() {
        lockManager.releaseLock();
    }
    
    protected File lockFile(Integer timeout) throws TimedOutException {
        return this.lockManager.getLock(timeout);
    }
	
    public static class TimedOutException extends Exception {
        private static final long serialVersionUID = 1L;
    }
}
