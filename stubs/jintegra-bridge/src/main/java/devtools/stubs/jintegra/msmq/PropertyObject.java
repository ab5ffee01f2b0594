// Stand-in for the message-queuing service's objects, so that 030_msmq runs here.
package devtools.stubs.jintegra.msmq;

import devtools.stubs.jintegra.ComObject;

import java.util.HashMap;
import java.util.Map;

/** An object whose properties without a method of their own are kept in a map. */
public abstract class PropertyObject extends ComObject
{
	final Map<String, Object> props = new HashMap<>();

	protected synchronized boolean hasProperty(String name)
	{
		return props.containsKey(name);
	}

	protected synchronized Object getProperty(String name)
	{
		return props.get(name);
	}

	protected synchronized void setProperty(String name, Object value)
	{
		props.put(name, value);
	}
}
