/*
 * Builds the dependency graph of applications, projects and BIP report folders, orders it into
 * build levels and drives callbacks over the result. The callbacks are registered first, then
 * execute runs the parse phase, which creates nodes through the factory and records them in the
 * shared NodeMap. The relationship manager then reduces the graph, and cycle detection collapses
 * each cycle into a super node before re-leveling. Afterwards cycles.txt is written and the
 * pre-build, build and dot callbacks run. The second constructor instead indexes an already built
 * node list into the NodeMap without parsing.
 */
package oracle.depgraph;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import oracle.antcore.AntContext;
import oracle.antcore.ProfileTraceEvent;
import oracle.deps.ApplicationNode;
import oracle.deps.BipReportNode;
import oracle.deps.BuildCallback;
import oracle.deps.BuilderNode;
import oracle.deps.CycleDetectionAlgorithm;
import oracle.deps.DeployTuple;
import oracle.deps.DotCallback;
import oracle.deps.LevelerAlgorithm;
import oracle.deps.Node;
import oracle.deps.SuperNode;
import oracle.deps.Visitor;
import oracle.soainfo.ServiceInfoFactory;
import oracle.soainfo.ServiceRepository;

public class BuildGraphCommand {

	private final AntContext antContext;
	private final BuilderNodeFactory factory;
	private final ParsePhase parsePhase;
	private final RelationshipManager relationshipManager;
	private final ServiceInfoFactory serviceInfoFactory;
	/**
	 * Shared lookup index: the factory, the relationship manager and the second constructor all
	 * write into this one instance.
	 */
	private final NodeMap nodeMap;
	private final CycleReport cycleReport;
	private BuildCallback callback;
	private List<DotCallback> dotCallbacks = new ArrayList<DotCallback>(); 
	private List<PreBuildCallback> prebuildCallbacks = new ArrayList<PreBuildCallback>(); 
	private List<Node> nodes;

	public BuildGraphCommand(AntContext antContext) {
		this.antContext = antContext;
		this.cycleReport = new CycleReport(antContext);
		this.nodeMap = new NodeMap(antContext);
		this.factory = new  BuilderNodeFactory(nodeMap); 
		this.relationshipManager = new RelationshipManager(this.antContext, nodeMap);
		this.serviceInfoFactory = new ServiceInfoFactory(this.antContext);
		// The parse phase gets the same factory and relationship manager, so the nodes it creates
		// show up in factory.nodes() and in nodeMap.
		this.parsePhase = new ParsePhase(this.antContext,
				this.factory, 
				this.relationshipManager, serviceInfoFactory);

	}

	/**
	 * Indexes existing nodes: applications by jws, with each MAR profile file recorded as an
	 * application-level provider; projects by jpr, with each deployment target jar recorded as a
	 * jar provider; and BIP nodes by folder. Plain nodes and super nodes are left out of the
	 * index.
	 */
	public BuildGraphCommand(AntContext antContext, List<Node> nodes) {
		this(antContext);
		this.nodes = nodes;
		this.nodeMap.setNodes(nodes);
		for (Node n : nodes) {
			n.accept(new Visitor(){
				@Override
				public void visit(ApplicationNode node) {
					nodeMap.addApplication(node.getJws(), node);
					for (ApplicationNode.ProfileInfo p : node.getProfiles()) {
						if (p.getProfileType().equals(DeployTuple.ProfileType.MAR)) {
							nodeMap.addApplicationLevelProvider(p.getFile(), node);
						}
					}					
				}
				
				@Override
				public void visit(BuilderNode node) {
					nodeMap.addProject(node.getJpr(), node);
					for (File jar : node.getDeploymentTargetFiles(antContext)) {
						nodeMap.addJarProvider(jar, node);
					}
				}
				
				@Override
				public void visit(Node node) {
				}
				
				@Override
				public void visit(SuperNode node) {
				}
				
				@Override
				public void visit(BipReportNode node) {
					nodeMap.addBipNode(node.getFolder(),node);
				}								
			});					
		}
	}
	
	public void setBuildCallback(BuildCallback callback) {
		this.callback = callback;
	}

	public void addDotCallback(DotCallback callback) {
		dotCallbacks.add(callback);
	}
	
	public void addPreBuildCallback(PreBuildCallback preBuildCallback) {
		prebuildCallbacks.add(preBuildCallback);
	}
	
	public void mapJws(File jws) throws Exception {
		parsePhase.mapJws(jws);
	}

	public final void execute() throws Exception {
		ProfileTraceEvent profileEvent = new ProfileTraceEvent("BuildGraphCommand.execute"); 
		antContext.raise(profileEvent
				.started());
		// Parsing must come before reduce, and both come before cycle detection, which reads the
		// factory's nodes.
		parsePhase.execute();

		relationshipManager.reduce();

		this.nodes = factory.nodes();

		LevelerAlgorithm levels = null;		
		CycleDetectionAlgorithm cycles = null;
		// Each run collapses the cycles just found into super nodes and re-levels; the loop stops
		// once leveling reports no cycles. After 100 runs, any remaining cycles leave nodes
		// unordered, and these are built at level -1 below.
		int maxRuns = 100;
		for (int i = 0; i < maxRuns; i++) {
			cycles = new CycleDetectionAlgorithm(factory,
					antContext);
			cycles.execute();
			cycleReport.reportPhase(i);
			for (Set<Node> s : cycles.getCollapsedCycles()) {
				cycleReport.report(s);
			}

			factory.createSuperNodes(cycles.getCollapsedCycles());

			levels = new LevelerAlgorithm(factory.nodes());
			levels.execute();
			antContext.info("CycleDetection Run:  " + i);

			int j = 0;
			int total = 0;
			for (List<Node> level : levels.getLevels()) {
				antContext.info("\tlevel " + j + ":" + level.size() + " nodes");
				total += level.size();
				j++;
			}
			antContext.info("Ordered:  " + total);
			antContext.info("Unordered:  " + levels.getUnordered().size());
			if (!levels.hasCycles())
				break;
		}

		// Resets the index to the list taken from the factory before the cycle loop.
		this.nodeMap.setNodes(nodes);

		antContext.raise(profileEvent.ended());
		writeCycleReport();
		executeBuildCallbacks(levels);
	}

	/**
	 * Pre-build callbacks get this command so they can read its nodes, NodeMap and repository; a
	 * Throwable from one is printed and skips the rest of them but not the build. Each node is
	 * built with its zero-based level index, unordered nodes with -1 only while cycles remain, and
	 * finished() is called once; the dot callbacks then get the levels and the unordered nodes.
	 */
	private void executeBuildCallbacks(LevelerAlgorithm levels) {
		try{
			for (PreBuildCallback prebuildCallback : prebuildCallbacks) {
				prebuildCallback.prebuild(this);
			}
		}catch (Throwable t) {
			t.printStackTrace();;
		}
		if (callback != null) {

			int i = 0;
			for (List<Node> level : levels.getLevels()) {
				for (Node node : level) {
					node.build(callback, i);
				}
				i++;
			}

			if (levels.hasCycles()) {
				for (Node node : levels.getUnordered()) {
					node.build(callback, -1);
				}
			}
			callback.finished();
		}
		
		try{
			for (DotCallback dotCallback : dotCallbacks) {
				dotCallback.buildDot(levels.getLevels(), levels.getUnordered());				
			}
			
		}catch (Throwable t) {
			t.printStackTrace();;
		}
	}

	/**
	 * Writes cycles.txt in the build metadata directory, listing each SuperNode in the factory
	 * under a sequential "cycle i" heading; an IOException is only printed.
	 */
	private void writeCycleReport() {

		// write out the cycle report

		try {
			Writer writer = new BufferedWriter(new FileWriter(new File(antContext.getBuildMetadata(),
					"cycles.txt")));
			int i = 0;
			for (Node node : factory.nodes()) {
				if (node instanceof SuperNode) {
					writer.write("\ncycle " + i);
					writer.write(node.toString() + "\n");
					i++;
				}
			}
			writer.flush();
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public ServiceRepository getServiceRepository() {
		return serviceInfoFactory.getServiceRegistry();
	}

	public NodeMap getNodeMap() {
		return nodeMap;
	}

	public List<Node> getNodes() {
		return nodes;
	}

}
