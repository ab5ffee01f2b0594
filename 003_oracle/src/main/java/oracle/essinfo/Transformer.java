package oracle.essinfo;

import oracle.depgraph.model.PersistManager;

public class Transformer {

	/**
	 * The body is empty, so calling this changes neither node nor the persist manager.
	 */
	public static void transform(oracle.depgraph.model.EssNode essNode, EssNode essInfo, PersistManager pm) {
	}

}
