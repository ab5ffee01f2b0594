package com.oracle.cie.wizard.silent.tasks;

import com.oracle.cie.common.util.ResourceBundleManager;
import com.oracle.cie.wizard.tasks.TaskAttribute;
import com.oracle.cie.wizard.tasks.TaskAttributeType;
import com.oracle.cie.wizard.tasks.TaskCachingPolicy;
import com.oracle.cie.wizard.tasks.TaskDescription;
import com.oracle.cie.wizard.tasks.TaskExecutionException;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.text.MessageFormat;
import java.util.logging.Level;

/**
 * This Task registers a resource bundle using the specified base name with the
 * ResourceBundleManager.  The ResourceBundle is registered under the bundle namespace,
 * which defaults to the task's namespace.  When the <code>reload</code> attribute has a
 * value of <code>true</code>, the ResourceBundle is released before being registered again.
 * 
 */
@TaskDescription(name="loadResources", cachingPolicy=TaskCachingPolicy.REUSE)
public class LoadResourcesTask extends AbstractSilentTask {
  /**
   * When true, a failure to register the bundle ends the task with a TaskExecutionException; when
   * false it is only logged at FINER.
   */
  protected boolean _abort;
  /**
   * Base name of the locale sensitive resource bundles.
   */
  protected String _baseName;
  protected boolean _reload;
  protected String _jar;
  protected String _bundleNamespace;
  
  public LoadResourcesTask() {
    super();
    _abort = true;
    _baseName = "";
    _reload = false;
    _jar = null;
    _bundleNamespace = null;
  }
  
  /**
   * Defines the base name of the locale sensitive resource bundles.
   * 
   * @param bn resource bundle base name
   */
  @TaskAttribute(type=TaskAttributeType.LITERAL, required=true)
  public void setBaseName(String bn) {
    _baseName = bn;
  }
  
  /**
   * Set the flag which indicates if we should abort the application if the specified resource
   * bundle cannot be located.  Defaults to <code>true</code>.
   * 
   * @param abort abort flag
   */
  @TaskAttribute(type=TaskAttributeType.BOOLEAN, defaultValue="true")
  public void setAbort(String abort) {
    _abort = Boolean.parseBoolean(abort);
  }
  
  /**
   * Defines whether the ResourceBundle should be released and reloaded.
   * 
   * @param reload boolean string
   */
  @TaskAttribute(type=TaskAttributeType.BOOLEAN, defaultValue="false")
  public void setReload(String reload) {
    _reload = Boolean.parseBoolean(reload);
  }

  /**
   * Defines the jar file location from which the resource bundle is loaded.
   * 
   * @param jar jar file location
   */
  @TaskAttribute(type=TaskAttributeType.LITERAL)
  public void setJar(String jar) {
    _jar = jar;
  }

  /**
   * Set the bundle namespace to be used for bundle management.
   * 
   * @param namespace the namespace
   */
  @TaskAttribute(type=TaskAttributeType.LITERAL)
  public void setBundleNamespace(String namespace) {
    _bundleNamespace = namespace;
  }

  /**
   * Register the resource bundle, releasing it first when a reload is requested.
   */
  public void execute() throws TaskExecutionException {
    // Placeholders in the base name are resolved first, so the release and the registration below
    // both use the same resolved name.
    _baseName = _context.substitute(_namespace, _baseName);
    // An unset bundle namespace falls back to the task's own namespace; unconfigure resets it so
    // the fallback applies again on the next use.
    if (_bundleNamespace == null) {
      _bundleNamespace = _namespace;
    }
    try {
      // Releasing before registering forces a fresh lookup instead of reusing a bundle the manager
      // already holds under this name.
      if (_reload) {
        ResourceBundleManager.releaseBundle(_bundleNamespace, _baseName);
      }
      if (_jar != null) {
        File jar = new File(_context.substitute(_namespace, _jar));
        // The jar path is resolved like the base name, then turned into a file URL so a
        // URLClassLoader can read the bundle from it.
        final URL[] urls = new URL[]{jar.toURI().toURL()};
        ClassLoader cl =
          AccessController.doPrivileged(new PrivilegedAction<ClassLoader>() {
              public ClassLoader run() {
                return new URLClassLoader(urls) {
                  // Prefer resources from the jar over those of the parent loader
                  @Override
                  public URL getResource(String name) {
                    // The parent is still asked, so names missing from the jar resolve through the
                    // parent loader, while a jar hit always wins.
                    URL parentURL = super.getResource(name);
                    URL url = findResource(name);
                    return ((url != null) ? url : parentURL);
                  }
                };
              }
            });
        ResourceBundleManager.manageBundle(_bundleNamespace, _baseName, cl);
      } else {
        ResourceBundleManager.manageBundle(_bundleNamespace, _baseName);
      }
    } catch (Exception mrx) {
      if (_abort) {
        _logger.log(Level.SEVERE, "Error loading ResourceBundle " + _baseName, mrx);
        String msg;
        // If the localized message itself cannot be produced, a fixed English text is used so the
        // real cause still reaches the caller.
        try {
          msg = MessageFormat.format(_context.getI18nString("wizard", "LoadResourcesTask.error.msg"), _baseName);
        } catch (Exception ex) {
          msg = "Error loading resource bundle: " + _baseName;
        }
        throw new TaskExecutionException(this, msg, mrx);
      } else {
        _logger.log(Level.FINER, "Unable to load optional ResourceBundle " + _baseName);
      }
    }
  }
  
  /**
   * The task is reused, so per-run values are cleared; _baseName, _abort and _reload are left as
   * they are.
   */
  public void unconfigure() {
    /** Make sure we don't hold on to application specific variables. */
    _jar = null;
    _bundleNamespace = null;
  }
}
