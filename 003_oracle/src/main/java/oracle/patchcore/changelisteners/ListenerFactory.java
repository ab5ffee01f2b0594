/*
 * Builds the ImpactEvents dispatcher for a patch build from listeners gathered in four places, in
 * this order: plugin jars in a directory named by the patchcore.listeners.plugindir system
 * property, plugin jars under the view root's fabuildtools/plugins, class names the adapter
 * supplies, and four built-in listener classes. Every listener is created reflectively, then has
 * its @PatchCoreInject methods called with the ant context, an ErrorSummary proxy, the ADE context
 * or the adapter, chosen by parameter type. Listeners whose @PatchCoreListener sets registerEarly
 * go into a separate early list, and both lists are handed to ImpactProxyPipeline. The
 * ErrorSummary proxy tags each violation with the reporting listener's annotation, and
 * recordViolationAndStop also stops the current thread's PipelineContext.
 */
package oracle.patchcore.changelisteners;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import oracle.depgraph.NodeMap;
import oracle.patchcore.ErrorSummary;
import oracle.patchcore.ErrorSummaryImpl;
import oracle.patchcore.ImpactEvents;
import oracle.patchcore.PatchBuildTemplate;
import oracle.patchcore.PatchCustomizationAdapter;
import oracle.patchcore.annotations.PatchCoreInject;
import oracle.patchcore.annotations.PatchCoreListener;

public class ListenerFactory extends oracle.patchcore.ListenerFactory
{

  /**
   * Element 0 of the returned pair is the early list and element 1 the regular list, so the casts
   * depend on the order getPluginImpactEventListeners builds its array in.
   */
  public ImpactEvents populateListeners(PatchCustomizationAdapter adapter, NodeMap nodeMap, ErrorSummaryImpl errorSummary)
  {
    Object[] listeners = getPluginImpactEventListeners(adapter, errorSummary);
    // Create a proxy that dispatches impact events through the listener pipeline
    ImpactEvents proxyAdapter =
      (ImpactEvents)Proxy.newProxyInstance(PatchBuildTemplate.class.getClassLoader(),
        new Class[] {ImpactEvents.class},
        new ImpactProxyPipeline(adapter, antContext, nodeMap, errorSummary, (Collection<ImpactEvents>)listeners[0], (Collection<ImpactEvents>)listeners[1]));
    return proxyAdapter;
  }

  /**
   * Listeners are appended in discovery order, and moving the early ones out keeps the relative
   * order within each list. For example, NonShippingFileListener is annotated registerEarly =
   * true, so it lands in the early list and not the regular one.
   */
  private Object[] getPluginImpactEventListeners(PatchCustomizationAdapter adapter, ErrorSummaryImpl errorSummary)
  {
    ArrayList<ImpactEvents> earlyEvents = new ArrayList<ImpactEvents>();
    ArrayList<ImpactEvents> events = new ArrayList<ImpactEvents>();
    File pluginDir = null;

    if(System.getProperty("patchcore.listeners.plugindir") != null)
    {
      pluginDir = new File(System.getProperty("patchcore.listeners.plugindir"));
      processPluginDir(pluginDir, events, errorSummary, adapter);
    }

    // This directory is processed whether or not the system property was set, and both directories
    // append to the same list.
    pluginDir = new File(antContext.getAdeViewRoot(), "fabuildtools/plugins");
    processPluginDir(pluginDir, events, errorSummary, adapter);

    //load listener classes named by the adapter

    for(String className:adapter.getListenerClassNames())
    {
       try
       {
         antContext.info("create ImpactEvents listener for:  " + className);
         // Adapter-named classes load through the adapter's class loader, so they may live on its
         // classpath. A failing name logs a warning and the loop moves on to the next name.
         events.add(createListener(className, adapter.getClass().getClassLoader(), errorSummary, adapter));
       }
       catch(Exception e)
       {
         antContext.warn("WARNING:  " + e);
       }
    }

    // The four built-ins share one try, so if one fails to be created, the built-ins after it are
    // not added either.
    try
    {
      events.add(createListener("oracle.patchcore.changelisteners.UnknownFileListener", ListenerFactory.class.getClassLoader(), errorSummary, adapter));
      events.add(createListener("oracle.patchcore.changelisteners.ConnectionsXmlChangeListener", ListenerFactory.class.getClassLoader(), errorSummary, adapter));
      events.add(createListener("oracle.patchcore.changelisteners.ARUObjectListener", ListenerFactory.class.getClassLoader(), errorSummary, adapter));
      events.add(createListener("oracle.patchcore.changelisteners.NonShippingFileListener", ListenerFactory.class.getClassLoader(), errorSummary, adapter));
    }
    catch(Exception e)
    {
      antContext.warn("WARNING:  " + e);
    }


    // The registerEarly flag is read from the runtime class of each instance.
    for(ImpactEvents itr:events)
    {
      // Register Early listeners if any
      PatchCoreListener annot = itr.getClass().getAnnotation(PatchCoreListener.class);

      if(annot != null && annot.registerEarly() == true)
      {
        earlyEvents.add(itr);
      }
    } // for
    
    
    // Early listeners are removed after the scan and not during it, because removing from an
    // ArrayList while a for-each walks it throws ConcurrentModificationException.
    for(ImpactEvents itr:earlyEvents)
    {
      events.remove(itr);
    }

    return new Object[] {earlyEvents, events};
  }

  /**
   * A directory that does not exist only logs a warning. Otherwise each entry whose name ends in
   * .jar is handed to processJar.
   */
  private void processPluginDir(File pluginDir, ArrayList<ImpactEvents> events, ErrorSummaryImpl errorSummary, PatchCustomizationAdapter adapter)
  {
    if(!pluginDir.exists())
    {
      antContext.warn(pluginDir + " does not exist.  will not load plugins from this location (obviously)");
    }
    else
    {
      for(File file:pluginDir.listFiles(new FilenameFilter(){
          public boolean accept(File dir, String name)
          {
             if(name.endsWith(".jar"))
               return true;
            else
               return false;
          }
          }))
      {
        processJar(file, events, errorSummary, adapter);
      }
    }
  }

  /**
   * Each plugin jar gets its own URLClassLoader, whose parent is this class's loader. For example,
   * plugins/a.jar with manifest Class-Path "lib/x.jar lib/y.jar" adds plugins/lib/x.jar and
   * plugins/lib/y.jar, resolved against the jar's own directory. Any exception ends the scan of
   * that jar and is logged, but listeners already added from it stay in the list.
   */
  private void processJar(File file, ArrayList<ImpactEvents> events, ErrorSummaryImpl errorSummary, PatchCustomizationAdapter adapter)
  {
    antContext.info("plugin:  " + file);
    try
    {
      JarFile jarFile = new JarFile(file);
      Collection<URL> urls = new ArrayList<URL>();

      //the class loader gets the plugin jar plus the jars
      //listed in its manifest Class-Path
      urls.add(file.toURI().toURL());

      Attributes attributes = jarFile.getManifest().getMainAttributes();
      String classPath = attributes.getValue(Attributes.Name.CLASS_PATH);
      if(classPath != null)
      {
        for (String jarFileName : classPath.split(" "))
        {
          antContext.info("plugin:  " + file + " is adding '" + jarFileName.toString().trim() + "' to it's ClassPath");
          urls.add(new File(file.getParentFile(), jarFileName.toString().trim()).toURI().toURL());
        }
      }

      URLClassLoader cl = new URLClassLoader(urls.toArray(new URL[0]), ListenerFactory.class.getClassLoader());
      Enumeration<JarEntry> jarEntries = jarFile.entries();
      while(jarEntries.hasMoreElements())
      {
        JarEntry jarEntry = jarEntries.nextElement();
        if(jarEntry.getName().endsWith(".class"))
        {
          // An entry name becomes a class name by swapping slashes for dots and dropping the
          // suffix, so com/x/Foo.class becomes com.x.Foo.
          String className = jarEntry.getName().replaceAll("/", ".");
          className = className.substring(0, className.length() - ".class".length());
          // Every class in the jar is loaded and initialized, so that its annotation can be
          // checked.
          if(Class.forName(className, true, cl).isAnnotationPresent(PatchCoreListener.class))
          {
            antContext.info("found PatchCoreListener " + className + " in " + file);
            events.add(createListener(className, cl, errorSummary, adapter));
          }
        }
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
      antContext.warn("failures processing plugin jar " + file + ":  " + e);
    }

  }

  private ImpactEvents createListener(String className, ClassLoader cl, ErrorSummaryImpl errorSummary, PatchCustomizationAdapter adapter) throws Exception
  {
    try
    {
      Class clazz = Class.forName(className, true, cl);
      if(!clazz.isAnnotationPresent(PatchCoreListener.class))
      {
        throw new Exception(className + " is not annotated with @PatchCoreListener");
      }
      ImpactEvents listener = (ImpactEvents)clazz.newInstance();

      // search for methods with @PatchCoreInject annotation and populate
      for(Method method:clazz.getMethods())
      {
        if(method.isAnnotationPresent(PatchCoreInject.class))
        {
          Class[] parameters = method.getParameterTypes();
          // An inject method must take exactly one parameter, or creation of the listener fails.
          if(parameters.length != 1)
            throw new Exception("the method " + method.getName() + " is annotated with PatchCoreInject but has more than one parameter");
          if(parameters[0].getName().equals("oracle.antcore.AntContext"))
            method.invoke(listener, antContext);

          if(parameters[0].getName().equals("oracle.patchcore.ErrorSummary"))
            method.invoke(listener, getProxiedErrorSummary(listener, errorSummary));

          if(parameters[0].getName().equals("oracle.ade.ADEContext"))
            method.invoke(listener, adapter.getADEContext(antContext));

          if(parameters[0].isAssignableFrom(PatchCustomizationAdapter.class))
            method.invoke(listener, adapter);
        }
      }

      return listener;
    }
    catch(Exception e)
    {
      throw new Exception("unable to create listener for " + className + ":  " + e);
    }
  }

  private ErrorSummary getProxiedErrorSummary(ImpactEvents listener, ErrorSummaryImpl impl)
  {
    return (ErrorSummary)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {ErrorSummary.class}, new ErrorSummaryProxy(listener, impl));
  }

  /**
   * Binds one listener to the shared ErrorSummaryImpl, so that violation calls are attributed to
   * that listener's annotation.
   */
  private class ErrorSummaryProxy implements InvocationHandler
  {
    private ErrorSummaryImpl impl;
    private ImpactEvents listener;

    ErrorSummaryProxy(ImpactEvents listener, ErrorSummaryImpl impl)
    {
      this.impl = impl;
      this.listener = listener;
    }

    /**
     * Both violation methods pass the listener's annotation documentation and severity plus only
     * the first argument to impl.recordViolation. All other ErrorSummary methods are forwarded to
     * impl unchanged. For example, NonShippingFileListener calling recordViolationAndStop with a
     * message records it at severity P3 and then stops the current pass.
     */
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
    {
      if(method.getName().equals("recordViolation"))
      {
        impl.recordViolation(listener.getClass().getAnnotation(PatchCoreListener.class).documentation(), 
                             listener.getClass().getAnnotation(PatchCoreListener.class).severity(), args[0]);
        return null;
      }
      else if(method.getName().equals("recordViolationAndStop"))
      {
        impl.recordViolation(listener.getClass().getAnnotation(PatchCoreListener.class).documentation(), 
                             listener.getClass().getAnnotation(PatchCoreListener.class).severity(), args[0]);
        // PipelineContext.reset() sets this thread local for the file being processed. If there is
        // none on this thread, an error is logged and nothing is stopped.
        PipelineContext pipelineContext = PipelineContext.pipelineContextLocal.get();
        if(pipelineContext == null)
          antContext.error("pipelineContext was null during ErrorSummary");
        else
          pipelineContext.stopProcessing();
        return null;
      }

      else
        return method.invoke(impl, args);
    }
  } // class

}
