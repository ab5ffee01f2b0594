/*
 * A URLClassLoader whose addURL is public, so code holding the loader can add classpath entries
 * after it is created.
 */
package com.oracle.cie.wizard.internal.engine;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.logging.Logger;

/**
 * URLClassLoader that allows the classloader to have URLs added dynamically
 */
public class UpdatableURLClassLoader extends URLClassLoader {
  private static final Logger logger = Logger.getLogger(UpdatableURLClassLoader.class.getName());

  public UpdatableURLClassLoader() {
    this(new URL[0]);
  }

  public UpdatableURLClassLoader(URL[] urls) {
    super(urls);
  }

  public UpdatableURLClassLoader(URL[] urls, ClassLoader parent) {
    super(urls, parent);
  }

  @Override
  public void addURL(URL url) {
    // Each addition is logged at FINE before being delegated; a null URL throws on toString.
    logger.fine("Adding " + url.toString() + " to classpath.");
    super.addURL(url);
  }
}
