/*
 * Maps a lock name and branch to a file under a shared lock root, with one subdirectory per
 * branch. It also wraps ade commands that check out, uncheck and list a fusionapps element in the
 * view root as a repository lock. The inner command classes write their outcome into the shared
 * hasLock flag. lock polls that flag from a background thread while the caller waits on this
 * object for up to a timeout.
 */
package oracle.ade;

import java.io.File;

import oracle.antcore.AntContext;

class ADELockManager {

	private static final File sharedRoot = new File("/net/fileserver.example/vol/ade_hq_txn/lockowner/locks");
	private File lockFile;
	private final String filename;
	private final String branch;
	private Boolean hasLock = false;
	private AntContext ac;
	
	ADELockManager(String filename, String branch, AntContext ac) {
		this.filename = filename;
		this.branch = branch;
		this.ac = ac;
		// The ade lock commands act on this fusionapps entry under the ADE view root, not on the
		// per-branch file that getLock returns.
		this.lockFile = new File(ac.getAdeViewRoot(),"fusionapps");
	}
	
	/**
	 * Returns the path filename inside the branch directory, creating that directory when it is
	 * absent; no ade command runs here.
	 */
	File getLock(Integer timeout) throws ADERepositoryTemplate.TimedOutException {
		return new File(getLockDir(),filename);
	}
	
	void releaseLock() {
	}
	
	private File getLockDir() {
		File dir = new File(sharedRoot,this.branch);
		// mkdir creates only the last level, so sharedRoot must already exist for the branch
		// directory to appear.
		if(!dir.exists())
			dir.mkdir();
		return dir;
	}
	
	void displayLocks() {
		new DisplayLocks(this.ac).display();
	}

	/**
	 * This method of locking will only work if 1 thread executes the ADELock
	 * @throws ADERepositoryTemplate.TimedOutException
	 */
	private void lock (Integer timeout) throws ADERepositoryTemplate.TimedOutException {
		// The worker retries the ade checkout once a second until one succeeds, then wakes the
		// caller waiting on this object.
		Thread thread = new Thread(new Runnable() {
			public void run() {
				while(!hasLock) {
					new LockView(ac).lock();
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				synchronized(ADELockManager.this) {
					ADELockManager.this.notify();
				}
			}
		});
		synchronized (ADELockManager.this) {
			thread.start();
			try {
				// timeout is in seconds, so 30 waits up to 30000 ms, while 0 waits with no limit;
				// an interrupt is reported as a timeout.
				ADELockManager.this.wait(timeout*1000);
			} catch (InterruptedException e) {
				throw new ADERepositoryTemplate.TimedOutException();
			}
		}
		// wait also returns when the time limit passes, so hasLock is what decides whether the
		// lock was actually taken.
		if(!hasLock) {
			throw new ADERepositoryTemplate.TimedOutException();
		}
	}
	
	class LockView extends OSCommand {
	    public LockView(AntContext antContext) {
	        super(antContext);
	    }
	    
		public void lock() {
			// hasLock takes the boolean result of the synchronous checkout, so a failed attempt
			// leaves it false and the polling loop tries again.
			hasLock = executeSyncScript(new String[]{"ade","co","-repos", "-c", "\"lock\"", lockFile.getPath()}, new StreamConsumer() {
				public void consumeLine(String line) {
					antContext.info(line);
				}
			});
		}
	}

    class UnLockView extends OSCommand {
        public UnLockView(AntContext antContext) {
            super(antContext);
        }
        
        public void unlock() {
            hasLock = executeSyncScript(new String[]{"ade","unco","-repos", lockFile.getPath()}, new StreamConsumer() {
                public void consumeLine(String line) {
                    antContext.info(line);
                }
            });
        }
    }

    class DisplayLocks extends OSCommand {
        public DisplayLocks(AntContext antContext) {
            super(antContext);
        }
        
        public void display() {
            // Lists all repository checkouts of the lock element, echoing each line at info level.
            executeSyncScript(new String[]{"ade","lsco","-repos", "-a", lockFile.getPath()}, new StreamConsumer() {
                public void consumeLine(String line) {
                    antContext.info(line);
                }
            });
        }
    }
}
