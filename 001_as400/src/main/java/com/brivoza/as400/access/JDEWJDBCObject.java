package com.brivoza.as400.access;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Driver;
import java.sql.SQLException;

/**
 * The JDEWJDBCObject class declares and instantiates the objects and driver used by the package classes.
 * It also implements the reflective method and constructor invokers used by child objects.
 */
abstract public class JDEWJDBCObject implements JDEWDateFormatConstants
{
	static final String copyright = "Example Vendor 2009, 2014";
	
	// driver version information
	static final int JDE_VERSION = 3;
	static final int JDE_VERSION_UPDATE = 1;
	static final String JDE_VERSION_UPDATE_STR = "1.3";
	static final String DRIVER_NAME = "Oracle JDE World JDBC Driver";

	static final JDEWJDBCObjectFactory of = new JDEWJDBCObjectFactory();

	//package paths
	final static String PKGHOME = "classes/com/brivoza/as400/access";
	final static String RESOURCES = "resources";
		
	//driver instance variable
	static Driver myDriver = null;

	static {
		// If the factory fails, myDriver stays null and getMyDriver returns null.
		setMyDriver();
	}

	/*
	 * Empty implementation - no class can be treated as this one
	 */
	public boolean isWrapperFor(Class<?> iface) 
	{
		return false;
	}
	
	/*
	 * Empty implementation - no class can be unwrapped to this one
	 */
	public <T> T unwrap(Class<T> iface) throws SQLException 
	{
		return null;
	}
	
	/**
	Invokes the specified method, passes in param list and discards any result.
	 */
	void invokeMethodVoid(Object myObj, String method, Object[] myParm) {
		
		Class[] argTypes = null;
		
		if (myParm != null) {
			argTypes= new Class[myParm.length];
			
			for(int i=0; i < myParm.length; i++){
				// Argument types are taken from runtime classes, so a null element throws, and a
				// method declared with an interface or primitive parameter is not found by
				// getMethod.
				argTypes[i]=myParm[i].getClass();
			}
		}
		
		invokeMethodVoid(myObj, method, myParm, argTypes);
		
	}
	
	/**
	Invokes the specified method, passes in param list and discards any result.
	 */
	void invokeMethodVoid(Object myObj, String method, Object[] myParm, Class<?>[] argTypes) {
		
		try {
			Class<?> clazz = myObj.getClass();
			Method myMeth = clazz.getMethod(method, argTypes);
			
			if (myMeth != null) {
				myMeth.invoke(myObj, myParm);
			}
			
		}
		catch (Exception x) {
			// Any failure, including an exception thrown by the target method, is printed and
			// swallowed, and the caller is not told.
			x.printStackTrace();
		}
		
	}
	
	/**
	Invokes the specified method, passes in param list and discards any result.
	 */
	void invokeMethodVoidWithSQLException(Object myObj, String method, Object[] myParm) throws SQLException {
		
		Class[] argTypes = null;
		
		if (myParm != null) {
			argTypes= new Class[myParm.length];
			
			for (int i = 0; i < myParm.length; i++) {
				argTypes[i] = myParm[i].getClass();
			}
		}
		
		invokeMethodVoidWithSQLException(myObj, method, myParm, argTypes);
		
	}
	
	/**
	Invokes the specified method, passes in param list and discards any result.
	 */
	void invokeMethodVoidWithSQLException(Object myObj, String method, Object[] myParm, Class<?>[] argTypes) throws SQLException {
		try {
			Class<?> clazz = myObj.getClass();
			Method myMeth = clazz.getMethod(method, argTypes);
			
			if (myMeth != null) {
				myMeth.invoke(myObj, myParm);
			}
			
		} catch (Exception x) {
			// When the target method throws, invoke wraps the exception in
			// InvocationTargetException, so the wrapped exception is checked; other failures are
			// printed rather than rethrown.
			Throwable t = (x instanceof InvocationTargetException) ? ((InvocationTargetException)x).getTargetException() : x;
			if (t instanceof SQLException) {
				throw (SQLException)t;
			} else {
				x.printStackTrace();
			}
		}
	}
	
	/**
	Invokes the specified method, passes in param list and returns an object.
	 */
	Object invokeMethodReturn(Object myObj, String method, Object[] myParm) {
		
		try
		{
			Class[] argTypes = null;
		
			if (myParm != null) {
				argTypes= new Class[myParm.length];
				
				for(int i=0; i < myParm.length; i++){
					argTypes[i]=myParm[i].getClass();
				}
			}
		
			return invokeMethodReturn(myObj, method, myParm, argTypes);
		
		}
		catch (Exception x)
		{
			x.printStackTrace();
			return null;
		}
	}

	/**
	Invokes the specified method, passes in param list and returns an object.
	 */
	Object invokeMethodReturn(Object myObj, String method, Object[] myParm, Class<?>[] argTypes) {
		
		try
		{
			Class<?> clazz = myObj.getClass();
			Method myMeth = clazz.getMethod(method, argTypes);
			
			// getMethod throws instead of returning null, so this branch is not reached through
			// getMethod, and null is returned only after a caught failure or from a method that
			// returns null.
			if (myMeth == null) {
				return null;
			} else {
				return myMeth.invoke(myObj, myParm);
			}
			
		}
		catch (Exception x)
		{
			x.printStackTrace();
			return null;
		}
	}

	/**
	Invokes the specified method, passes in param list and returns an object.
	 */
	Object invokeMethodReturnWithSQLException(Object myObj, String method, Object[] myParm) throws SQLException {
		
		try
		{
			Class[] argTypes = null;
		
			if (myParm != null) {
				argTypes= new Class[myParm.length];
				
				for(int i=0; i< myParm.length; i++){
					argTypes[i] = myParm[i].getClass();
				}
			}
			
			return invokeMethodReturnWithSQLException(myObj, method, myParm, argTypes);
			
		}
		catch (Exception x) {
			// Non-SQL failures are converted to SQLException, with the exception's toString as the
			// SQLState and its cause as the cause. For reflective failures, the target's exception
			// is the cause of the InvocationTargetException.
			Throwable t = (x instanceof InvocationTargetException) ? ((InvocationTargetException)x).getTargetException() : x;
			if (t instanceof SQLException) {
				throw (SQLException)t;
			} else {
				SQLException sqle = new SQLException(x.getMessage(), x.toString(), x.getCause());
				throw sqle;
			}
		}
	}
	
	/**
	Invokes the specified method, passes in param list and returns an object.
	 */
	Object invokeMethodReturnWithSQLException(Object myObj, String method, Object[] myParm, Class<?>[] argTypes) throws Exception {
		
		Class<?> clazz = myObj.getClass();
		Method myMeth = clazz.getMethod(method, argTypes);
		
		if (myMeth != null) {
			return myMeth.invoke(myObj, myParm);
		} else {
			return null;
		}
		
	}

	/**
	 * invokeConstructor.  This method invokes the specified constructor
	 * 
	 * @param myClazz The class for which the constructor applies.
	 * @param myParm The parameters to be passed to the contructor.
	 * @param argTypes The arguments types to match on.
	 */
	Object invokeConstructor(Class<?> myClazz, Object[] myParm, Class<?>[] argTypes) throws NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException {
		
		Constructor myConstr = myClazz.getConstructor(argTypes);
		return myConstr.newInstance(myParm);
		
	}

	/*
	 * setMyDriver assigns the driver object value to myDriver.
	 */
	final static void setMyDriver() {
		try {
			// 11 is the object factory identifier of the driver
			myDriver = (Driver)of.getObjectInstance(11, null, null);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/*
	 * getMyDriver returns the default driver object.
	 */
	final static Driver getMyDriver() {
		return myDriver;
	}

	/**
	 * createNewObjectFactoryObject creates an object from the object factory.
	 * @param factoryObjectID The internal identifier for the object being created.
	 * @return Object.
	 */
	Object createNewObjectFactoryObject(int factoryObjectID) throws Exception{
		// A parameter count of 0 passes null arrays, and the factory receives no arguments.
		return createNewObjectFactoryObject(factoryObjectID, null, null, null, null, null, 0);
	}

	/**
	 * createNewObjectFactoryObject creates an object from the object factory
	 * that requires one parameter in it's constructor.
	 * @param factoryObjectID The internal identifier for the object being created.
	 * @return Object.
	 */
	Object createNewObjectFactoryObject(int factoryObjectID, String parm0) throws SQLException{
		return createNewObjectFactoryObject(factoryObjectID, parm0, null, null, null, null, 1);
	}

	/**
	 * createNewObjectFactoryObject creates an object from the object factory
	 * that requires two parameters in it's constructor.
	 * @param factoryObjectID The internal identifier for the object being created.
	 * @return Object.
	 */
	Object createNewObjectFactoryObject(int factoryObjectID, String parm0, String parm1) throws SQLException{
		return createNewObjectFactoryObject(factoryObjectID, parm0, parm1, null, null, null, 2);
	}

	/**
	 * createNewObjectFactoryObject creates an object from the object factory
	 * that requires three parameters in it's constructor.
	 * @param factoryObjectID The internal identifier for the object being created.
	 * @return Object.
	 */
	Object createNewObjectFactoryObject(int factoryObjectID, String parm0, String parm1, String parm2) throws SQLException{
		return createNewObjectFactoryObject(factoryObjectID, parm0, parm1, parm2, null, null, 3);
	}

	/**
	 * createNewObjectFactoryObject creates an object from the object factory
	 * that requires five parameters in it's constructor.
	 * @param factoryObjectID The internal identifier for the object being created.
	 * @return Object.
	 */
	Object createNewObjectFactoryObject(int factoryObjectID, String parm0, String parm1, String parm2, String parm3, String parm4) throws SQLException{
		return createNewObjectFactoryObject(factoryObjectID, parm0, parm1, parm2, parm3, parm4, 5);
	}

	/**
	 * createNewObjectFactoryObject creates an object from the object factory.
	 * @param factoryObjectID The internal identifier for the object being created.
	 * @return Object.
	 */
	private Object createNewObjectFactoryObject(int factoryObjectID, String parm0, String parm1, String parm2, String parm3, String parm4, int parmcnt) throws SQLException {
		
		Object obj = null;
		Object[] myParms = null;
		Class<?>[] myParmsTypes = null;
		
		// Each slot is filled only when parmcnt exceeds its index, so parmcnt must be 0 to 5 and
		// must match the count of parameters passed; a larger value overruns the arrays.
		if (parmcnt > 0) {
			myParms = new Object[parmcnt];
			myParmsTypes = new Class[parmcnt];
			myParms[0] = parm0;
			myParmsTypes[0] = String.class;
		}
		if (parmcnt > 1) {
			myParms[1] = parm1;
			myParmsTypes[1] = String.class;
		}
		if (parmcnt > 2) {
			myParms[2] = parm2;
			myParmsTypes[2] = String.class;
		}
		if (parmcnt > 3) {
			myParms[3] = parm3;
			myParmsTypes[3] = String.class;
		}
		if (parmcnt > 4) {
			myParms[4] = parm4;
			myParmsTypes[4] = String.class;
		}
		
		try
		{
			obj = of.getObjectInstance(factoryObjectID, myParms, myParmsTypes);
		}
		catch (Exception e)
		{
			// Only SQLException propagates; other factory failures are printed and null is
			// returned.
			if (e instanceof SQLException) {
				throw (SQLException) e;
			} else {
				e.printStackTrace();
			}
		}
		
		return obj;
		
	}

}
