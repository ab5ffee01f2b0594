// Stand-in for a COM object served by the host, so that 030_msmq runs here.
package devtools.stubs.jintegra;

import com.linar.jintegra.AutomationException;
import com.linar.jintegra.Dispatch;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A COM object served in this process. A member call runs the public Java method of the same
 * name (the generated names' interface prefixes, "zz_", "_v1" and "ByRef" taken off); a get or set
 * with no method of its own goes to getProperty / setProperty. Event sinks are Java listeners:
 * an event calls the listener method of its name with an event object made from the source and
 * the event's arguments.
 */
public abstract class ComObject
{
	private final List<Object[]> sinks = new CopyOnWriteArrayList<>();

	public Object call(String member, Object[] args) throws AutomationException
	{
		String name = plainName(member);
		Method method = find(name, args.length);
		if (method == null)
		{
			if (name.startsWith("get") && args.length == 0)
			{
				return getProperty(name.substring(3));
			}
			if (name.startsWith("set") && args.length == 1)
			{
				setProperty(name.substring(3), args[0]);
				return null;
			}
			throw new AutomationException(0x80020003L, getClass().getSimpleName(), "Member not found: " + member);
		}
		Object[] values = new Object[method.getParameterCount()];
		System.arraycopy(args, 0, values, 0, Math.min(args.length, values.length));
		try
		{
			return method.invoke(this, values);
		}
		catch (InvocationTargetException e)
		{
			if (e.getCause() instanceof AutomationException)
			{
				throw (AutomationException) e.getCause();
			}
			throw new AutomationException(0x80004005L, getClass().getSimpleName(), String.valueOf(e.getCause()));
		}
		catch (IllegalAccessException e)
		{
			throw new AutomationException(0x80004005L, getClass().getSimpleName(), e.toString());
		}
	}

	static String plainName(String member)
	{
		String name = member.replaceFirst("^zz_", "").replaceFirst("^I[A-Za-z0-9]+_", "").replaceFirst("_v\\d$", "");
		return name.endsWith("ByRef") ? name.substring(0, name.length() - 5) : name;
	}

	/** The public method of that name taking that many arguments, else the nearest in count. */
	private Method find(String name, int count)
	{
		Method best = null;
		for (Method m : getClass().getMethods())
		{
			if (m.getName().equals(name) && m.getDeclaringClass() != Object.class && m.getDeclaringClass() != ComObject.class)
			{
				if (best == null || Math.abs(m.getParameterCount() - count) < Math.abs(best.getParameterCount() - count))
				{
					best = m;
				}
			}
		}
		return best;
	}

	/** The member that a late-bound call names: "Label" reads getLabel, "Send" calls send. */
	public String memberOfName(String name, boolean propertyGet)
	{
		String lower = Character.toLowerCase(name.charAt(0)) + name.substring(1);
		if (propertyGet && !lower.startsWith("get"))
		{
			return "get" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
		}
		return lower;
	}

	/** A dispatch id for a name this object answers to, or -1. */
	public int dispatchIdOfName(String name)
	{
		String upper = Character.toUpperCase(name.charAt(0)) + name.substring(1);
		String lower = Character.toLowerCase(name.charAt(0)) + name.substring(1);
		for (Method m : getClass().getMethods())
		{
			if (m.getName().equals(lower) || m.getName().equals("get" + upper))
			{
				// Dispatch ids here are a hash of the name kept under 10000, not the ids that a
				// real object's type information assigns.
				return Math.abs(m.getName().hashCode() % 10000);
			}
		}
		return hasProperty(upper) ? Math.abs(upper.hashCode() % 10000) : -1;
	}

	protected boolean hasProperty(String name)
	{
		return false;
	}

	protected Object getProperty(String name) throws AutomationException
	{
		throw new AutomationException(0x80020003L, getClass().getSimpleName(), "Member not found: get" + name);
	}

	protected void setProperty(String name, Object value) throws AutomationException
	{
		throw new AutomationException(0x80020003L, getClass().getSimpleName(), "Member not found: set" + name);
	}

	public void advise(String iid, Object listener, Object source)
	{
		sinks.add(new Object[] {iid, listener, source});
	}

	public void unadvise(String iid, Object listener)
	{
		sinks.removeIf(s -> iid.equalsIgnoreCase((String) s[0]) && s[1] == listener);
	}

	public boolean hasSinks()
	{
		return !sinks.isEmpty();
	}

	/**
	 * Calls the listener method named after the event on every sink. Its one parameter is an event
	 * object built from the source and filled by its init method; objects among the arguments
	 * reach the listener as plain references.
	 */
	protected void fire(String event, Object... args)
	{
		String name = Character.toLowerCase(event.charAt(0)) + event.substring(1);
		Object[] values = new Object[args.length];
		for (int i = 0; i < args.length; i++)
		{
			values[i] = args[i] instanceof ComObject ? Dispatch.forObject((ComObject) args[i]) : args[i];
		}
		for (Object[] sink : new ArrayList<>(sinks))
		{
			for (Method m : sink[1].getClass().getMethods())
			{
				if (m.getName().equals(name) && m.getParameterCount() == 1)
				{
					try
					{
						Object e = m.getParameterTypes()[0].getConstructor(Object.class).newInstance(sink[2]);
						for (Method init : e.getClass().getMethods())
						{
							if (init.getName().equals("init") && init.getParameterCount() == values.length)
							{
								init.invoke(e, values);
							}
						}
						m.setAccessible(true);
						m.invoke(sink[1], e);
					}
					catch (ReflectiveOperationException e)
					{
						// A sink's failure does not reach the object that raised the event.
						(e.getCause() != null ? e.getCause() : e).printStackTrace();
					}
				}
			}
		}
	}
}
