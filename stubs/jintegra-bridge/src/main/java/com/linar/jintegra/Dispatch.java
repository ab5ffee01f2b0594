// Stand-in for the Java-to-COM bridge's Dispatch, so that 030_msmq runs here.
package com.linar.jintegra;

import devtools.stubs.jintegra.ComClasses;
import devtools.stubs.jintegra.ComObject;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Arrays;

/**
 * A reference to a COM object under one interface id. Where the real bridge talks DCOM to the
 * object's host, this one reaches objects that this process serves for this machine (see ComClasses): a vtable call
 * runs the member registered at its slot, arguments come in as plain values (missing optional
 * arguments as null, other references as their objects), and the result goes into the caller's
 * one-element out array, as a proxy of the declared interface where one is returned.
 */
public class Dispatch implements java.io.Serializable
{
	/** The bridge version; generated code that needs a newer one does not run. */
	static final String VERSION = "2.11";

	transient ComObject target;
	private String iid;

	public Dispatch()
	{
	}

	/** Creates a new object of the class on the host and binds this reference to it. */
	protected Dispatch(String clsid, String iid, String host, AuthInfo authInfo) throws java.io.IOException
	{
		InetAddress address = InetAddress.getByName(host);
		if (!address.isLoopbackAddress() && NetworkInterface.getByInetAddress(address) == null)
		{
			throw new AutomationException(0x800706BAL, "Dispatch", "The RPC server is unavailable: objects are served on this machine only, not on " + host);
		}
		this.target = ComClasses.create(clsid);
		if (target == null)
		{
			throw new AutomationException(0x80040154L, "Dispatch", "Class not registered: " + clsid);
		}
		this.iid = iid;
		checkVersion(getJintegraVersion());
	}

	/** Binds this reference to the object that another reference (a proxy or wrapper) holds. */
	protected Dispatch(Object obj, String iid) throws java.io.IOException
	{
		Object t = toServer(obj);
		if (!(t instanceof ComObject))
		{
			throw new AutomationException(0x80004002L, "Dispatch", "Not a COM object: " + obj);
		}
		this.target = (ComObject) t;
		this.iid = iid;
	}

	private Dispatch(ComObject target)
	{
		this.target = target;
	}

	/** A plain reference to an object served here, as the bridge hands out untyped results. */
	public static Dispatch forObject(ComObject target)
	{
		return new Dispatch(target);
	}

	protected String getJintegraVersion()
	{
		return VERSION;
	}

	/** Fails when generated code needs a newer bridge than this one. */
	public static void requireVersion(String version)
	{
		checkVersion(version);
	}

	private static void checkVersion(String version)
	{
		if (Double.parseDouble(version) > Double.parseDouble(VERSION))
		{
			throw new IllegalStateException("The generated code needs bridge version " + version + ", this is " + VERSION);
		}
	}

	/** There is no running object table here: no object of any class is registered as running. */
	public static Object getActiveObject(String clsid) throws AutomationException, java.io.IOException
	{
		throw new AutomationException(0x800401E3L, "Dispatch", "No running object of class " + clsid);
	}

	/**
	 * Always fails in this stub, where the bridge binds the object the moniker names.
	 */
	public static Object bindUsingMoniker(String moniker) throws AutomationException, java.io.IOException
	{
		throw new AutomationException(0x800401E4L, "Dispatch", "Cannot bind moniker " + moniker);
	}

	/**
	 * Calls the member at a vtable slot. The last element of parameters is the out array that
	 * receives the result; the others are the arguments.
	 */
	protected void vtblInvoke(String name, int index, Object[] parameters) throws java.io.IOException, AutomationException
	{
		InterfaceDesc desc = InterfaceDesc.get(iid);
		MemberDesc member = desc == null ? null : desc.memberAt(index);
		String memberName = member == null ? name : member.name;
		Object[] args = new Object[parameters.length - 1];
		for (int i = 0; i < args.length; i++)
		{
			args[i] = toServer(parameters[i]);
		}
		Object result = bound().call(memberName, args);
		Object out = parameters[parameters.length - 1];
		Class slot = out.getClass().getComponentType();
		if (result != null || !slot.isPrimitive())
		{
			Array.set(out, 0, toClient(result, slot));
		}
	}

	/** A late-bound call: flags 1 calls a method, 2 reads a property. */
	protected Variant invoke(String name, int dispId, long flags, Variant[] args) throws java.io.IOException, AutomationException
	{
		Object[] values = new Object[args.length];
		for (int i = 0; i < args.length; i++)
		{
			values[i] = toServer(args[i]);
		}
		// dispId is ignored here and the member is found by name, where the bridge invokes by
		// dispatch id. Any flags but 2, a property put (4) among them, call a method here.
		String member = bound().memberOfName(name, flags == 2L);
		return new Variant(name, 12, toClient(bound().call(member, values), Object.class));
	}

	protected int getDispatchIdOfName(String name) throws NoSuchFieldException, java.io.IOException
	{
		int id = bound().dispatchIdOfName(name);
		if (id < 0)
		{
			throw new NoSuchFieldException(name);
		}
		return id;
	}

	public void addListener(String iidStr, Object theListener, Object theSource) throws java.io.IOException
	{
		bound().advise(iidStr, theListener, theSource);
	}

	public void removeListener(String iidStr, Object theListener) throws java.io.IOException
	{
		bound().unadvise(iidStr, theListener);
	}

	private ComObject bound() throws AutomationException
	{
		if (target == null)
		{
			throw new AutomationException(0x80004003L, "Dispatch", "The reference is not bound to an object or was released");
		}
		return target;
	}

	/** Two references are equal when they reach the same object. */
	public boolean equals(Object other)
	{
		return target != null && target == toServer(other);
	}

	public int hashCode()
	{
		return System.identityHashCode(target);
	}

	/** The value an object served here receives for an argument. */
	static Object toServer(Object value)
	{
		if (value instanceof Variant)
		{
			return toServer(((Variant) value).getVARIANT());
		}
		if (value instanceof RemoteObjRef)
		{
			value = ((RemoteObjRef) value).getJintegraDispatch();
		}
		if (value instanceof Dispatch)
		{
			return ((Dispatch) value).target;
		}
		if (value != null && Proxy.isProxyClass(value.getClass()) && Proxy.getInvocationHandler(value) instanceof Handler)
		{
			return ((Handler) Proxy.getInvocationHandler(value)).target;
		}
		return value;
	}

	/** The value a caller receives in an out slot of the given type. */
	static Object toClient(Object value, Class type) throws java.io.IOException
	{
		if (value instanceof ComObject)
		{
			ComObject object = (ComObject) value;
			if (!type.isInterface())
			{
				return new Dispatch(object);
			}
			try
			{
				Class proxy = Class.forName(type.getName() + "Proxy", true, type.getClassLoader());
				Constructor c = proxy.getConstructor(Object.class);
				return c.newInstance(new Dispatch(object));
			}
			catch (ClassNotFoundException e)
			{
				return Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type, RemoteObjRef.class}, new Handler(object));
			}
			catch (ReflectiveOperationException e)
			{
				throw new java.io.IOException("Cannot make a proxy of " + type.getName(), e);
			}
		}
		if (value == null || !type.isPrimitive())
		{
			return value;
		}
		if (value instanceof Boolean)
		{
			boolean b = ((Boolean) value).booleanValue();
			return type == boolean.class ? value : convert(Integer.valueOf(b ? -1 : 0), type);
		}
		return convert((Number) value, type);
	}

	private static Object convert(Number n, Class type)
	{
		if (type == int.class) return Integer.valueOf(n.intValue());
		if (type == short.class) return Short.valueOf(n.shortValue());
		if (type == long.class) return Long.valueOf(n.longValue());
		if (type == boolean.class) return Boolean.valueOf(n.intValue() != 0);
		if (type == byte.class) return Byte.valueOf(n.byteValue());
		if (type == float.class) return Float.valueOf(n.floatValue());
		return Double.valueOf(n.doubleValue());
	}

	/** Calls through an interface that has no generated proxy class go by method name. */
	private static class Handler implements InvocationHandler
	{
		final ComObject target;

		Handler(ComObject target)
		{
			this.target = target;
		}

		public Object invoke(Object proxy, java.lang.reflect.Method method, Object[] args) throws Throwable
		{
			if (method.getDeclaringClass() == Object.class)
			{
				switch (method.getName())
				{
					case "equals": return Boolean.valueOf(target == toServer(args[0]));
					case "hashCode": return Integer.valueOf(System.identityHashCode(target));
					default: return "COM object " + target;
				}
			}
			if (method.getName().equals("getJintegraDispatch"))
			{
				return new Dispatch(target);
			}
			Object[] values = args == null ? new Object[0] : Arrays.stream(args).map(Dispatch::toServer).toArray();
			Object result = target.call(method.getName(), values);
			return method.getReturnType() == void.class ? null : toClient(result, method.getReturnType());
		}
	}
}
