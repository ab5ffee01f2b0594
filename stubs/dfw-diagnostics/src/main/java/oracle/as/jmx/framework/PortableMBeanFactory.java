// Stand-in for the server's JMX access (oracle.as.jmx.framework), so that 034_oracle runs here.
package oracle.as.jmx.framework;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;

/** Gives the MBean server of this process (the platform one). */
public class PortableMBeanFactory {
  public MBeanServer getPrivilegedMBeanServer() {
    return ManagementFactory.getPlatformMBeanServer();
  }

  public MBeanServer getMBeanServer() {
    return ManagementFactory.getPlatformMBeanServer();
  }

  /** Names are global already: there is one namespace here. */
  public javax.management.ObjectName translateObjectNameToGlobalNameSpace(javax.management.ObjectName name) {
    return name;
  }

  /**
   * An MXBean over the object, to register. Where the interface uses types the JDK's MXBean mapping
   * can't carry (Calendar, Locale, Collection...), which the server's own mapping does, a standard
   * MBean over the interface: its values travel as they are. Each call runs in the framework context
   * of the application that registers the MBean (the one current here), as the server's does.
   */
  public <T> Object createMBean(T mbean, Class<T> mbeanInterface) {
    javax.management.NotificationBroadcasterSupport emitter = new javax.management.NotificationBroadcasterSupport();
    boolean emits = inject(mbean, emitter);
    oracle.adf.share.ADFContext application = oracle.adf.share.ADFContext.getCurrent();
    T object = mbeanInterface.cast(java.lang.reflect.Proxy.newProxyInstance(mbeanInterface.getClassLoader(),
        new Class<?>[] { mbeanInterface }, (proxy, method, args) -> {
          oracle.adf.share.ADFContext caller = oracle.adf.share.ADFContext.findCurrent();
          application.setAsCurrent();
          try {
            return method.invoke(mbean, args);
          } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause();
          } finally {
            oracle.adf.share.ADFContext.resetADFContext(caller);
          }
        }));
    javax.management.StandardMBean asMXBean = null;
    try {
      asMXBean = new javax.management.StandardMBean(object, mbeanInterface, true);
    } catch (IllegalArgumentException notMappable) {
      // a standard MBean below
    }
    boolean mxbean = asMXBean != null;
    if (emits) {
      return new javax.management.StandardEmitterMBean(object, mbeanInterface, mxbean, emitter);
    }
    return mxbean ? asMXBean : new javax.management.StandardMBean(object, mbeanInterface, false);
  }

  /**
   * The framework's part: each public one-argument method of the object annotated
   * {@code oracle.as.jmx.framework.annotations.Inject} gets a framework service: one that sends
   * notifications (through the given emitter, the registered MBean's), or one that tells the MBean
   * the caller's locale (here the default one) and its MBean server.
   * @return whether the object was given a notification sender
   */
  private boolean inject(Object object, javax.management.NotificationBroadcasterSupport emitter) {
    boolean emits = false;
    for (java.lang.reflect.Method m : object.getClass().getMethods()) {
      boolean inject = false;
      for (java.lang.annotation.Annotation a : m.getAnnotations()) {
        inject |= a.annotationType().getName().equals("oracle.as.jmx.framework.annotations.Inject");
      }
      Class<?>[] types = m.getParameterTypes();
      if (!inject || types.length != 1 || !types[0].isInterface()) {
        continue;
      }
      boolean sender = false;
      for (java.lang.reflect.Method service : types[0].getMethods()) {
        sender |= service.getName().equals("sendNotification");
      }
      emits |= sender;
      Object support = java.lang.reflect.Proxy.newProxyInstance(types[0].getClassLoader(), new Class<?>[] { types[0] },
          (proxy, method, args) -> {
            switch (method.getName()) {
              case "sendNotification":
                emitter.sendNotification((javax.management.Notification) args[0]);
                return null;
              case "getLocale":
                return java.util.Locale.getDefault();
              case "getMBeanServer":
                return getMBeanServer();
              case "toString":
                return types[0].getSimpleName();
              case "hashCode":
                return System.identityHashCode(proxy);
              case "equals":
                return proxy == args[0];
              default:
                throw new UnsupportedOperationException(method.getName());
            }
          });
      try {
        m.invoke(object, support);
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException("Cannot inject " + m, e);
      }
    }
    return emits;
  }
}
