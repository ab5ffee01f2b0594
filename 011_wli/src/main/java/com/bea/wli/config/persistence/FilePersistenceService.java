/*
 * Lays out configuration data on disk under one root directory and hands out
 * FilePersistenceContext objects rooted in the right subdirectory. The constructor makes sure the
 * root and its sessions folder exist; initialize then supplies the loggers that the session scan
 * and session disposal use. Each session is one subdirectory of sessions, and getDataRoot picks
 * core, the session folder, or a per-node core folder depending on whether the service is admin.
 */
package com.bea.wli.config.persistence;

import com.bea.wli.config.ConfigContext;
import com.bea.wli.config.ConfigService;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FilePersistenceService implements PersistenceService {
    private static final String CORE_ROOT = "core";
    private static final String SESSIONS_ROOT = "sessions";
    private File configRoot;
    private File sessionsRoot;

    /**
     * Both stay null until initialize is called.
     */
    private Logger logLogger;
    private Logger debugLogger;

    public FilePersistenceService(File configRoot) throws IOException{
        this.configRoot = configRoot;
        IOUtils.ensureDir(this.configRoot);
        this.sessionsRoot = new File(this.configRoot, SESSIONS_ROOT);
        IOUtils.ensureDir(this.sessionsRoot);
    }

    @Override
    public void initialize(ConfigService configService) throws Exception {
        logLogger = configService.getLogLogger();
        debugLogger = configService.getDebugLogger("com.bea.wli.config.persistence");
    }

    @Override
    public Set<String> getSessions(){
        return findSessionsOnDisk();
    }

    @Override
    public void disposeSession(String session){
        try {
          File sessionDir = new File(sessionsRoot, session);
          // A failed delete is only logged at FINE, so the folder may remain and be reported again
          // by getSessions.
          IOUtils.delete(sessionDir, true);
        } catch (Exception e) {
            logLogger.fine("Failed to delete session from disk: "+e.getMessage());
        }
    }
    
    /**
     * Create a new persistence context.
     * @param context
     * @return - new persistence context, which may be lazily initialized
     */
    @Override
    public PersistenceContext newContext(ConfigContext context, boolean isLoad)
        throws Exception
    {
        // isLoad is passed through unchanged to the new context.
        return new FilePersistenceContext(context, getDataRoot(context), isLoad);
    }

    /**
     * Scan subdirectories of the sessions root directory.
     * Only the existence of subdirectories is checked, not whether there is anything inside them.
     * @return all session names for which data exists
     */
    private Set<String> findSessionsOnDisk() {
        final Set<String> sessions = new HashSet<String>();
        // Only directories count as sessions; plain files in the sessions folder are ignored.
        FileFilter filter = new FileFilter(){
          @Override
          public boolean accept(File pathname) {
            return pathname.isDirectory();
          }
        };

        File[] sessionDirs = null;
        try {
            // listFiles returns null when the folder cannot be read, which leaves the result
            // empty.
            sessionDirs = sessionsRoot.listFiles(filter);
            if (debugLogger.isLoggable(Level.FINE) && sessionDirs != null && sessionDirs.length > 0) {
              StringBuilder b = new StringBuilder("Sessions found in the sessions directory:");
              for (File sessionDir : sessionDirs) {
                  b.append("\n\t").append(sessionDir.getName());
              }
              debugLogger.fine(b.toString());
            }
        } catch(Exception e){
            logLogger.log(Level.FINE, "Failed to scan session directories", e);
        }

        if(sessionDirs != null){
          for (File sessionDir : sessionDirs) {
              sessions.add(sessionDir.getName());
          }
        }
        return sessions;
    }

    /**
     * Return the data root directory based on the configuration context.
     */
    private File getDataRoot(ConfigContext context){
        // Admin without a session uses configRoot/core and admin with one uses sessions/<session>;
        // a non-admin server uses core_ followed by its node name made into a file name, so each
        // node keeps a separate copy.
        final boolean isAdmin = context.getConfigService().isAdmin();
        if(isAdmin){
          final String session = context.getSession();
          if(session == null){
            return new File(configRoot, CORE_ROOT);
          } else {
            return new File(sessionsRoot, session);
          }
        } else {
            final String node = context.getConfigService().getNodeName();
            return new File(configRoot, CORE_ROOT+"_"+IOUtils.makeFileName(node));
        }
    }
}
