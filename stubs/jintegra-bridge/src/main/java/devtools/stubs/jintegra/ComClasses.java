// Stand-in for the COM class registry of the host, so that 030_msmq runs here.
package devtools.stubs.jintegra;

import devtools.stubs.jintegra.msmq.MessageQueuing;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/** The COM classes this process serves, by class id. */
public class ComClasses
{
	private static final Map<String, Supplier<ComObject>> CLASSES = new ConcurrentHashMap<>();

	static
	{
		MessageQueuing.registerClasses();
	}

	public static void register(String clsid, Supplier<ComObject> factory)
	{
		CLASSES.put(clsid.toLowerCase(), factory);
	}

	/** A new object of the class, or null when no class has that id. */
	public static ComObject create(String clsid)
	{
		Supplier<ComObject> factory = CLASSES.get(clsid.toLowerCase());
		return factory == null ? null : factory.get();
	}
}
