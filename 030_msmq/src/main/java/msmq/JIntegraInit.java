package msmq;

/**
 * Package set-up that every proxy's static block runs before it registers its interface
 * description: the bridge is asked once for the version that the generated code needs.
 */
public class JIntegraInit
{
	private static boolean initialised;

	public static synchronized void init()
	{
		// The flag plus synchronized means concurrent proxy class loads check the version only
		// once.
		if (initialised)
		{
			return;
		}
		com.linar.jintegra.Dispatch.requireVersion("2.11");
		initialised = true;
	}
}
