// Stand-in for the EJB container's part around session beans, so that 044_scheduler and 057_view run here.
package devtools.stubs.ejb;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.interceptor.AroundInvoke;
import javax.interceptor.ExcludeClassInterceptors;
import javax.interceptor.Interceptors;
import javax.interceptor.InvocationContext;

/**
 * Hands out a session bean's business interface as a container does: each call goes through the
 * interceptor classes named by the bean's {@code @Interceptors} (unless the bean method carries
 * {@code @ExcludeClassInterceptors}), then those named on the method, then the bean's own
 * {@code @AroundInvoke} method, and reaches the bean. {@link #inject} sets {@code @EJB} fields.
 */
public final class EjbContainer {
    private EjbContainer() {
    }

    /** The business interface over the bean instance; one instance of each interceptor class per bean. */
    public static <T> T local(Class<T> businessInterface, Object bean) {
        Map<Class<?>, Object> interceptors = new LinkedHashMap<>();
        InvocationHandler handler = (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(bean, args);
            }
            Method target = bean.getClass().getMethod(method.getName(), method.getParameterTypes());
            List<Object[]> chain = new ArrayList<>();
            List<Class<?>> classes = new ArrayList<>();
            Interceptors onClass = bean.getClass().getAnnotation(Interceptors.class);
            if (onClass != null && !target.isAnnotationPresent(ExcludeClassInterceptors.class)) {
                classes.addAll(java.util.Arrays.<Class<?>>asList(onClass.value()));
            }
            Interceptors onMethod = target.getAnnotation(Interceptors.class);
            if (onMethod != null) {
                classes.addAll(java.util.Arrays.<Class<?>>asList(onMethod.value()));
            }
            for (Class<?> c : classes) {
                Object interceptor;
                synchronized (interceptors) {
                    interceptor = interceptors.computeIfAbsent(c, EjbContainer::newInstance);
                }
                Method around = aroundInvoke(c);
                if (around != null) {
                    chain.add(new Object[] { interceptor, around });
                }
            }
            Method own = aroundInvoke(bean.getClass());
            if (own != null) {
                chain.add(new Object[] { bean, own });
            }
            return new Context(bean, target, args == null ? new Object[0] : args, chain).proceed();
        };
        return businessInterface.cast(Proxy.newProxyInstance(businessInterface.getClassLoader(),
                                                             new Class<?>[] { businessInterface }, handler));
    }

    /** Sets each {@code @EJB} field of the component to the first given bean of the field's type. */
    public static void inject(Object component, Object... beans) {
        for (Class<?> c = component.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!field.isAnnotationPresent(EJB.class)) {
                    continue;
                }
                // The bean is chosen by field type alone, taking the first fit, and @EJB
                // attributes such as beanName, lookup and beanInterface are ignored, whereas a
                // container uses them to pick the bean.
                for (Object bean : beans) {
                    if (field.getType().isInstance(bean)) {
                        try {
                            field.setAccessible(true);
                            field.set(component, bean);
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        }
                        break;
                    }
                }
            }
        }
    }

    private static Object newInstance(Class<?> c) {
        try {
            Constructor<?> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create interceptor " + c.getName(), e);
        }
    }

    private static Method aroundInvoke(Class<?> c) {
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            for (Method m : k.getDeclaredMethods()) {
                if (m.isAnnotationPresent(AroundInvoke.class)) {
                    m.setAccessible(true);
                    return m;
                }
            }
        }
        return null;
    }

    /** One call: proceed() runs the next interceptor of the chain, and the bean method after the last. */
    private static final class Context implements InvocationContext {
        private final Object target;
        private final Method method;
        private Object[] parameters;
        private final List<Object[]> chain;
        private int next;
        private final Map<String, Object> data = new HashMap<>();

        Context(Object target, Method method, Object[] parameters, List<Object[]> chain) {
            this.target = target;
            this.method = method;
            this.parameters = parameters;
            this.chain = chain;
        }

        public Object getTarget() {
            return target;
        }

        public Object getTimer() {
            return null;
        }

        public Method getMethod() {
            return method;
        }

        public Constructor<?> getConstructor() {
            return null;
        }

        public Object[] getParameters() {
            return parameters;
        }

        /**
         * The new array is not checked against the method's parameter count and types, unlike the
         * InvocationContext contract, which throws IllegalArgumentException on a mismatch; here a
         * wrong array fails only later, inside Method.invoke.
         */
        public void setParameters(Object[] parameters) {
            this.parameters = parameters;
        }

        public Map<String, Object> getContextData() {
            return data;
        }

        public Object proceed() throws Exception {
            try {
                if (next < chain.size()) {
                    Object[] link = chain.get(next++);
                    return ((Method) link[1]).invoke(link[0], this);
                }
                return method.invoke(target, parameters);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof Exception) {
                    throw (Exception) e.getCause();
                }
                throw (Error) e.getCause();
            }
        }
    }
}
