/*
 * Writes Graphviz dot files from a levelled dependency graph. constructDotFile draws each level as
 * a same-rank group, with edges to each node's dependencies. constructCycleDotFile draws only
 * supernodes and their edges. constructCycleDeepDotFile writes one separate digraph for each
 * qualifying supernode, listing its member nodes and their dependencies. The first two methods
 * both write dependency.dot in the working directory, so whichever runs last decides its content.
 */
package oracle.anttasks.loop;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.List;
import java.util.Map;

import oracle.deps.Node;
import oracle.deps.SuperNode;

class DotFileGenerator {
    void constructDotFile(List<List<Node>> levels, List<Node> unordered) throws Exception {
        // Node names are written through toString and quoted, so names with spaces or dots still
        // form valid dot identifiers.
        BufferedWriter out = new BufferedWriter(new FileWriter("dependency.dot"));
        int levelNumber = 0;
        out.write("digraph Dependencies {\n");
        out.write("\tgraph [overlap=false, ranksep=3.0];\n");
        out.write("\tnode [style=filled fillcolor=\"white\"];\n");
        for (List<Node> level : levels) {
            // Builds a line such as { rank = same;"A"; "B"; } for a level holding A and B, which
            // makes dot place them in one row.
            String rankStr = "\t{ rank = same;";
            for (Node node : level) {
                // This is break, not continue: the first node with neither dependencies nor
                // clients ends this level, and the nodes after it are left out of the rank line
                // too.
                if (node.hasNoDeps() && node.hasNoClients())
                    break;
                rankStr += "\"" + node + "\"; ";
                if (node instanceof SuperNode)
                    out.write("\t\"" + node + "\" [fillcolor=red, shape=box];\n");
                else
                    out.write("\t\"" + node + "\"\n");
                for (Node depNode : node.getDeps()) {
                    out.write("\t\"" + node + "\" -> \"" + depNode + "\";\n");
                }
            }
            rankStr += "}\n";
            out.write(rankStr);
            levelNumber++;
        }
        // Unordered nodes are drawn green outside any rank group; supernodes among them are also
        // drawn as boxes.
        for (Node curNode : unordered) {
            if (curNode instanceof SuperNode)
                out.write("\t\"" + curNode + "\" [fillcolor=green, shape=box];\n");
            else
                out.write("\t\"" + curNode + "\" [fillcolor=green];\n");
            for (Node depNode : curNode.getDeps()) {
                out.write("\t\"" + curNode + "\" -> \"" + depNode + "\";\n");
            }
        }
        out.write("}\n");
        out.close();
	}
	
	public void constructCycleDotFile(List<List<Node>> levels, List<Node> unordered) throws Exception {
        BufferedWriter out = new BufferedWriter(new FileWriter("dependency.dot"));
        out.write("digraph Dependencies {\n");
        out.write("\tgraph [overlap=false, ranksep=3.0];\n");
        out.write("\tnode [style=filled fillcolor=\"white\"];\n");
        for (List<Node> level : levels) {
            for (Node node : level) {
                // The scan of a level stops at the first isolated node or the first node that is
                // not a supernode, so only the leading run of connected supernodes is drawn.
                if (node.hasNoDeps() && node.hasNoClients())
                    break;
				else if (!(node instanceof SuperNode))
					break;
                if (node instanceof SuperNode) {
                    out.write("\t\"" + node + "\" [fillcolor=red, shape=box];\n");
				}
                else
                    out.write("\t\"" + node + "\"\n");
                for (Node depNode : node.getDeps()) {
                    out.write("\t\"" + node + "\" -> \"" + depNode + "\";\n");
                }
            }
        }
        for (Node curNode : unordered) {
            if (curNode instanceof SuperNode)
                out.write("\t\"" + curNode + "\" [fillcolor=green, shape=box];\n");
            else
                out.write("\t\"" + curNode + "\" [fillcolor=white];\n");
            for (Node depNode : curNode.getDeps()) {
                out.write("\t\"" + curNode + "\" -> \"" + depNode + "\";\n");
            }
        }
        out.write("}\n");
        out.close();
	}
	
	public void constructCycleDeepDotFile(List<List<Node>> levels, List<Node> unordered) throws Exception {
		BufferedWriter out = new BufferedWriter(new FileWriter("allcycles.dot"));
        for (List<Node> level : levels) {
            for (Node node : level) {
			    // Only supernodes with more than one member get a graph; getChildren maps each
			    // member name to the names it depends on.
			    if (node instanceof SuperNode && ((SuperNode) node).getChildren().size() > 1) {
					// Several digraphs follow one another in allcycles.dot, each named after its
					// supernode.
					out.write("digraph \"" + node + "\" {\n");
					out.write("\tgraph [overlap=false, ranksep=3.0];\n");
					out.write("\tnode [style=filled fillcolor=\"white\"];\n");
					Map<String, String[]> children = ((SuperNode) node).getChildren();
					for (Map.Entry<String, String[]> childNode : children.entrySet()) {
						out.write("\t\"" + childNode.getKey() + "\" [fillcolor=orange];\n");
						for (String depNode : childNode.getValue()) {
							out.write("\t\"" + childNode.getKey() + "\" -> \"" + depNode + "\";\n");
						}
					}
					out.write("}\n\n\n");
				}
			}
		}
		out.close();
	}
}
