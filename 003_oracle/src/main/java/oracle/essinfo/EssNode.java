/*
 * Pairs the shared ESS metadata files of one project with its pillar; the getter returns the
 * stored list itself, and only classes in this package can construct a node.
 */
package oracle.essinfo;

import java.io.File;
import java.util.Collection;
import java.util.List;

public class EssNode {
	private List<File> sharedEssMetadataFiles;
	private Pillar.Type pillarType;
	
	EssNode(List<File> files, Pillar.Type type) {
		this.sharedEssMetadataFiles = files;
		this.pillarType = type;
	}
	
	public Collection<File> getSharedEssMetadataFiles() {
		return sharedEssMetadataFiles;
	}

	public Pillar.Type getPillar() {
		return pillarType;
	}
}
