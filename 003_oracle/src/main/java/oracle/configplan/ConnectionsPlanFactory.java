/*
 * Creates ConnectionsPlan objects from a workspace, EAR profile and Ant context. Callers can reach
 * it through a lazily built shared instance.
 */
package oracle.configplan;

import oracle.antcore.AntContext;

public class ConnectionsPlanFactory {

	private static ConnectionsPlanFactory instance;

	public ConnectionsPlanFactory() {
		super();
	}

	/**
	 * The first call builds the shared factory, and every later call returns that same object.
	 */
	public static ConnectionsPlanFactory instance() {
		if (instance == null)
			instance = new ConnectionsPlanFactory();

		return instance;
	}

	public ConnectionsPlan create(String jws, String earProfile, 
		AntContext ac) {
		return new ConnectionsPlan(jws, earProfile, ac);
	}
}
