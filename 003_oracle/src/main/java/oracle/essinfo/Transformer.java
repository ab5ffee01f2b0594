package oracle.essinfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oracle.depgraph.model.AdeViewRootFile;
import oracle.depgraph.model.PersistManager;

public class Transformer {

	/**
	 * Stores the pillar and each shared file relative to the view root; a builder node without
	 * ess info leaves the model node empty.
	 */
	public static void transform(oracle.depgraph.model.EssNode essNode, EssNode essInfo, PersistManager pm) {
		if (essInfo != null) {
			essNode.setPillarType(essInfo.getPillar().toString());
			for (File file : essInfo.getSharedEssMetadataFiles()) {
				essNode.getSharedEssMetadataFiles().add(pm.createAdeViewRootFile(file));
			}
		}
	}

	/**
	 * Reads back what transform stored; an empty model node gives no ess info.
	 */
	public static EssNode createEssNode(oracle.depgraph.model.EssNode essNode, PersistManager pm) {
		if (essNode == null || essNode.getPillarType() == null) {
			return null;
		}
		List<File> files = new ArrayList<File>();
		for (AdeViewRootFile file : essNode.getSharedEssMetadataFiles()) {
			files.add(pm.getAdeFile(file));
		}
		return new EssNode(files, Pillar.Type.valueOf(essNode.getPillarType()));
	}

}
