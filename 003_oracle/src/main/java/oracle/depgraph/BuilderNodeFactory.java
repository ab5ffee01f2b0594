/*
 * Creates the typed graph nodes and registers each one twice: in the node list inherited from
 * NodeFactory and in the shared NodeMap, keyed by jws file, jpr file or BIP folder. Anonymous
 * nodes are refused, so every node this factory makes has a key.
 */
package oracle.depgraph;

import java.io.File;

import oracle.deps.ApplicationNode;
import oracle.deps.BipReportNode;
import oracle.deps.BuilderNode;
import oracle.deps.Node;
import oracle.deps.NodeFactory;
import oracle.namingpolicies.Family;

public class BuilderNodeFactory extends NodeFactory {

	private final NodeMap nodeMap;
	
	public BuilderNodeFactory(NodeMap nodeMap) {
		this.nodeMap = nodeMap;
	}
	
	@Override
	public Node createNode() {
		// Nodes without a project, application or folder key cannot be placed in the NodeMap, so
		// this creation path throws.
		throw new UnsupportedOperationException("BuilderNodeFactory should never create anonymous nodes");
	}

	public BuilderNode createNode(ApplicationNode jwsNode, File currentJpr) {		
			BuilderNode node = new BuilderNode(jwsNode, currentJpr);
			nodes.add(node);
			nodeMap.addProject(currentJpr, node);
			return node;
	}
	
	public ApplicationNode createApplicationNode(File jws) {		
		ApplicationNode node = new ApplicationNode(jws);
		nodes.add(node);
		nodeMap.addApplication(jws, node);
		return node;		
	}


	public void createBipFolderNode(File folder, Family family) {
		BipReportNode node = new BipReportNode(folder, family);
		nodes.add(node);
		nodeMap.addBipNode(folder, node);
	}


}
