/*
 * Keeps a session's configuration data in a directory tree on disk, with binary content in a
 * _binary subdirectory under the data root. The constructor builds a transactional file manager
 * and one FilePersistenceHandler over that root, then prepares the directories. getResourceHandler
 * and getBinaryHandler both return that same handler whatever the type id, and dispose deletes the
 * whole tree.
 */
package com.bea.wli.config.persistence;

import com.bea.wli.config.ConfigContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.transaction.TransactionalFileManager;

import java.io.File;
import java.util.logging.Logger;

public class FilePersistenceContext
  implements PersistenceContext 
{
  private static final String BINARY_SUBDIR = "_binary";
  
  private final ConfigContext context;
  private final File dataRoot;
  private final File binaryRoot;

  private Logger logLogger;
  private Logger debugLogger;
  private TransactionalFileManager fm;
  private FilePersistenceHandler handler;
  
  public FilePersistenceContext(ConfigContext context, 
                                File dataRoot,
                                boolean isLoad)
    throws Exception
  {
    ConfigService configService = context.getConfigService();
    
    this.context = context;
    this.dataRoot = dataRoot;
    this.binaryRoot = new File(dataRoot, BINARY_SUBDIR);

    logLogger = configService.getLogLogger();
    debugLogger = configService.getDebugLogger(
      "com.bea.wli.config.persistence");

    fm = new TransactionalFileManager(configService.getTransactionManager(),
        this.dataRoot,
        configService.getLogLogger(),
        configService.getDebugLogger("com.bea.wli.config.transaction"));

    handler = new FilePersistenceHandler(
      this.context, fm, this.dataRoot, this.binaryRoot);

    // init runs last because it calls fm.init(), so fm must already exist.
    init(isLoad);
  }
  
  private void init(boolean isLoad)
    throws Exception
  {
    // A context not opened for loading starts empty: any data left under the root is deleted
    // before the directories are recreated.
    if (!isLoad && this.dataRoot.exists()) {
      logLogger.fine("Root directory for session data '"+
                     this.dataRoot.getAbsolutePath()+"' exists. Deleting.");
      IOUtils.delete(this.dataRoot, true);
    }
    // Creates the data root before its _binary subdirectory, which lives inside it.
    IOUtils.ensureDir(this.dataRoot);
    IOUtils.ensureDir(this.binaryRoot);
    fm.init();
  }

  public void load()
    throws Exception
  {
  }
  
  public PersistenceHandler getResourceHandler(String typeId)
    throws Exception
  {
    return handler;
  }

  public PersistenceHandler getBinaryHandler(String typeId)
    throws Exception
  {
    return handler;
  }

  public void dispose()
  {
    try {
      IOUtils.delete(dataRoot, true);
    }
    catch (Exception e) {
      // A deletion failure is logged at fine level and not rethrown.
      logLogger.fine("Failed to delete session from disk: "+e.getMessage());
    }
  }
  
}
