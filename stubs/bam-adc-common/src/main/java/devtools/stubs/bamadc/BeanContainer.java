// Stand-in for the EJB container that hosts a stateless session bean, so that 049_ejb runs here.
package devtools.stubs.bamadc;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;

/**
 * Does the container's part for a stateless bean: the business interface it hands out calls the
 * bean through the bean's own {@code @AroundInvoke} method, as a container does.
 */
public final class BeanContainer
{
    private BeanContainer()
    {
    }

    public static <T> T lookup(Class<T> oBusinessInterface, Object oBean)
    {
        Method oInterceptor = null;
        // Only the first @AroundInvoke method met while walking up from the bean's class is used
        // in this stub, whereas an EJB container also runs the @AroundInvoke methods of
        // superclasses (most general first) and of @Interceptors classes.
        for (Class<?> c = oBean.getClass(); c != null && oInterceptor == null; c = c.getSuperclass())
        {
            for (Method m : c.getDeclaredMethods())
            {
                if (m.isAnnotationPresent(AroundInvoke.class))
                {
                    m.setAccessible(true);
                    oInterceptor = m;
                    break;
                }
            }
        }
        final Method oAround = oInterceptor;
        InvocationHandler oHandler = new InvocationHandler()
        {
            public Object invoke(Object proxy, Method oMethod, Object[] oArgs) throws Throwable
            {
                if (oMethod.getDeclaringClass() == Object.class)
                    return oMethod.invoke(oBean, oArgs);
                Method oTarget = oBean.getClass().getMethod(oMethod.getName(), oMethod.getParameterTypes());
                Context oContext = new Context(oBean, oTarget, oArgs == null ? new Object[0] : oArgs);
                try
                {
                    return oAround == null ? oContext.proceed() : oAround.invoke(oBean, oContext);
                }
                catch (InvocationTargetException e)
                {
                    throw e.getCause();
                }
            }
        };
        return oBusinessInterface.cast(Proxy.newProxyInstance(oBusinessInterface.getClassLoader(),
                                                              new Class<?>[] { oBusinessInterface }, oHandler));
    }

    private static final class Context implements InvocationContext
    {
        private final Object m_oTarget;
        private final Method m_oMethod;
        private Object[] m_oParameters;
        private final Map<String, Object> m_oData = new HashMap<String, Object>();

        Context(Object oTarget, Method oMethod, Object[] oParameters)
        {
            m_oTarget = oTarget;
            m_oMethod = oMethod;
            m_oParameters = oParameters;
        }

        public Object getTarget()
        {
            return m_oTarget;
        }

        public Object getTimer()
        {
            return null;
        }

        public Method getMethod()
        {
            return m_oMethod;
        }

        public Constructor<?> getConstructor()
        {
            return null;
        }

        public Object[] getParameters()
        {
            return m_oParameters;
        }

        /**
         * Any array is accepted here, unlike the InvocationContext contract, which throws
         * IllegalArgumentException when the count or types of the values don't fit the method.
         */
        public void setParameters(Object[] oParameters)
        {
            m_oParameters = oParameters;
        }

        public Map<String, Object> getContextData()
        {
            return m_oData;
        }

        public Object proceed() throws Exception
        {
            try
            {
                return m_oMethod.invoke(m_oTarget, m_oParameters);
            }
            catch (InvocationTargetException e)
            {
                if (e.getCause() instanceof Exception)
                    throw (Exception) e.getCause();
                throw (Error) e.getCause();
            }
        }
    }
}
