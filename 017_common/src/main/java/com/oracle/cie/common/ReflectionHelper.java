package com.oracle.cie.common;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Creates objects and calls methods by name, for code that uses an optional library only when
 * it is on the class path.
 */
public class ReflectionHelper
{
    /**
     * Creates an instance of the named class.
     *
     * @param className the class to instantiate
     * @param types the constructor's parameter types, or null for none
     * @param args the constructor's arguments, or null for none
     * @param loader the loader to load the class with, or null for the one of this class
     */
    public static Object createObject(String className, Class<?>[] types, Object[] args, ClassLoader loader)
        throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException,
               InvocationTargetException, InstantiationException
    {
        Class<?> cls = Class.forName(className, true,
                                     loader != null ? loader : ReflectionHelper.class.getClassLoader());
        Constructor<?> constructor = cls.getConstructor(types != null ? types : new Class<?>[0]);
        return constructor.newInstance(args != null ? args : new Object[0]);
    }

    /**
     * Calls a public method on an object.
     *
     * @param className a class of the library the object comes from; it must be loadable
     * @param object the object whose method is called
     * @param methodName the method's name
     * @param types the method's parameter types, or null for none
     * @param args the method's arguments, or null for none
     * @return the method's result
     */
    public static Object process(String className, Object object, String methodName, Class<?>[] types, Object[] args)
        throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException,
               InvocationTargetException, InstantiationException
    {
        Class.forName(className, false, object.getClass().getClassLoader());
        Method method = object.getClass().getMethod(methodName, types != null ? types : new Class<?>[0]);
        return method.invoke(object, args != null ? args : new Object[0]);
    }
}
