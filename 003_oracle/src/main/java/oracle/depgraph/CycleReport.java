/*
 * Reports each collapsed build cycle: it raises a BuildCycleViolationEvent naming the project
 * families involved, then renders the cycle's internal edges as a Graphviz digraph. Only when the
 * generate.cycles property is set is that digraph written to
 * cycles/<phase>/<labels>_<count>_cycle.dot under the build metadata directory. reportPhase must
 * be called before report, because the phase picks the output directory.
 */
package oracle.depgraph;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashSet;
import java.util.Set;

import oracle.ade.ValueHolder;
import oracle.antcore.AntContext;
import oracle.antcore.FamilyFinder;
import oracle.antcore.violationevents.BuildCycleViolationEvent;
import oracle.deps.AbstractVisitor;
import oracle.deps.ApplicationNode;
import oracle.deps.BuilderNode;
import oracle.deps.Node;
import oracle.deps.SuperNode;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.Mkdir;

public class CycleReport {

	/**
	 * Running count of reported cycles across all phases; report increments it before the file
	 * name is built.
	 */
	private Integer cycleNumber = 0;
	private Integer phase;
	private AntContext ac;
	private File dir;
	private final Boolean generateCycles;


	CycleReport(AntContext ac) {
		this.ac = ac;
		this.dir = new File(ac.getBuildMetadata(), "cycles");
		// Only the presence of the property counts, so any value, even "false", turns file output
		// on.
		if (ac.getProject().getProperty("generate.cycles") != null) {
			generateCycles = true;
		} else {
			generateCycles = false;
		}
	}

	void reportPhase(Integer n) {
		this.phase = n;
	}

	void report(Set<Node> nodes) {
		Integer n = this.cycleNumber;
		this.cycleNumber++;

		final Set<String> families = new HashSet<String>();
		for (Node cycleNode : nodes) {
			cycleNode.accept(new AbstractVisitor() {
				@Override
				public void visit(BuilderNode node) {
					families.add(node.getFamily(ac).name());
				}
			});
		}
		ac.raise(new BuildCycleViolationEvent("build cycle detected in families:  " + families + " : " + nodes.size() + " nodes"));

		try {

			Graph graph = new Graph(this.phase);
			for (Node node : nodes) {
				graph.addNode(node.getName(), getFamily(node));
			}

			// Only edges whose target is also in the cycle are drawn, so the digraph shows the
			// cycle alone.
			for (Node node : nodes) {
				for (Node dep : node.getDeps()) {
					if (nodes.contains(dep)) {
						graph.addEdge(node.getName(), dep.getName());
					}
				}
			}
			
			graph.close();
		} catch (IOException e) {
			throw new BuildException(e);
		}

	}

	private void mkdir(File file) {
		Mkdir mkdir = new Mkdir();
		mkdir.setDir(file);
		mkdir.bindToOwner(ac.getTask());
		mkdir.execute();
	}

	/**
	 * Gives the label used in file names: a project's family name via FamilyFinder,
	 * "applicationNode" or "superNode" for those types, and "family" when no visit sets a value.
	 */
	private String getFamily(Node node) {
		final ValueHolder vh = new ValueHolder();
		node.accept(new AbstractVisitor() {
			@Override
			public void visit(BuilderNode node) {
				vh.setObject(new FamilyFinder(node.getJpr()).getFamily(ac).name());
			}
			
			@Override
			public void visit(ApplicationNode node) {
				vh.setObject("applicationNode");
			}
			
			@Override
			public void visit(SuperNode node) {
				vh.setObject("superNode");				
			}
			
		});
		return (vh.getObject() != null) ? (String) vh.getObject() : "family";
	}

	void reportSuperNode(SuperNode node) {

	}

	
	class Graph {

		Writer writer;
		Integer n;
		Set<String> familySet = new HashSet<String>();

		Graph(Integer n) throws IOException {
			this.n = n;
			writer = new StringWriter();
			writer.write("digraph policyStore {\n");
			writer.write("\trankdir=\"LR\"");
		}

		void addEdge(String from, String to) throws IOException {
			writer.write("\t\"" + from + "\" -> \"" + to + "\";\n");
		}

		void addNode(String node, String f) throws IOException {
			familySet.add(f);
			writer.write("\t\"" + node + "\" [shape=ellipse,color=black,fillcolor=grey];\n");
		}

		void close() throws IOException {
			writer.write("}");
			if (generateCycles) {
				try {
					File phaseDir = new File(dir,phase.toString());
					mkdir(phaseDir);		
					File report = new File(phaseDir, getName());
					FileWriter fileWriter = new FileWriter(report);
					fileWriter.write(writer.toString());
					fileWriter.close();
				} catch (Exception e) {
					throw new BuildException(e);
				}
			}
		}

		/**
		 * Joins the labels in HashSet order, then adds the already incremented counter, so the
		 * first cycle reported with labels HCM and FIN becomes, for example,
		 * "HCM_FIN_1_cycle.dot".
		 */
		private String getName() {
			StringBuffer name = new StringBuffer();
			for (String family : familySet) {
				name.append(family + "_");
			}
			name.append(cycleNumber.toString() + "_cycle.dot");
			return name.toString();
		}
	}

}
