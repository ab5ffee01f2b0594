/*
 * Collects builder nodes during visits. In report, it orders them into levels and merges the nodes
 * of one family within a level into a single vertex. It then removes edges that are already
 * implied through another vertex and logs the vertices by level. Finally it writes the result
 * twice: as levelgraph.xml in the working directory and as a DOT graph named fa.dot under the
 * product top. Both outputs are produced only by report, so all visits must come first.
 */
package oracle.visitors;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.antcore.AntContext;
import oracle.deps.BuilderNode;
import oracle.deps.LevelerAlgorithm;
import oracle.deps.Node;
import oracle.namingpolicies.Family;

import org.apache.tools.ant.BuildException;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class DotVisitor extends AntContextVisitor {

  /**
   * Kept in visit order; this list is the only input to the leveling step.
   */
  private List<BuilderNode> nodes = new ArrayList<BuilderNode>();
  /**
   * Lets a dependency of a later node be resolved to the vertex its target was already placed in.
   */
  private Map<Node, LevelNode> nodeToLevelNode = new HashMap<Node,LevelNode>();
  private List<LevelNode> levelNodes = new ArrayList<LevelNode>();
  public DotVisitor(AntContext ac) {
    super(ac);

  }

  @Override
  public void visit(BuilderNode node) {
    nodes.add(node);
  }


  @Override
  public void report() {
    LevelerAlgorithm levels = new LevelerAlgorithm(nodes);
    levels.execute();
    Integer level = 0;
    for (List<Node> currentLevel : levels.getLevels()) {
      // A new map is made for each level, so one family that appears in three levels becomes three
      // separate vertices.
      Map<Family, LevelNode> familyMap = new HashMap<Family, LevelNode>();

      for (Node node : currentLevel) {
          // The cast relies on the levels holding only the builder nodes that were passed to the
          // algorithm.
          Family family = ((BuilderNode) node).getFamily(ac);
          if (!familyMap.keySet().contains(family)) {
            LevelNode levelNode = new LevelNode(family, level);
            familyMap.put(family, levelNode);
            levelNodes.add(levelNode);
          }

          familyMap.get(family).add(node);
          nodeToLevelNode.put(node, familyMap.get(family));
          // The lookup depends on each dependency having been placed before this node, either in
          // an earlier level or earlier in this one. The deps set collapses repeats that point to
          // the same vertex.
          for (Node dep : node.getDeps()) {
            familyMap.get(family).addDep(nodeToLevelNode.get(dep));
          }
        }
        level++;
      }
    // drop direct edges that are already implied through an intermediate node
    for (LevelNode x : levelNodes) {
      for (LevelNode y : levelNodes) {
        for (LevelNode z : levelNodes) {
          // For example, with A->B, B->C and A->C, the edge A->C is removed. Every ordered triple
          // is checked, so the cost grows with the cube of the vertex count.
          if (x.deps.contains(y) && y.deps.contains(z) && x.deps.contains(z)) {
            x.deps.remove(z);
          }
        }
      }
    }

    // This grouping feeds only the log lines below. HashMap iteration gives no guaranteed order of
    // levels.
    Map<Integer, List<LevelNode>> set = new HashMap<Integer, List<LevelNode>>();
    for (LevelNode levelNode : levelNodes) {
      if (! set.containsKey(levelNode.level)) {
        set.put(levelNode.level, new ArrayList<LevelNode>());
      }
      set.get(levelNode.level).add(levelNode);
    }

    for (Integer n :set.keySet()) {
      ac.info(n + " -> " + set.get(n));
    }

    try {
      DotGraph dotGraph= new DotGraph();
      Document levelDocument = new Document();
      levelDocument.setRootElement(new Element("graph"));

      // Each vertex becomes one level element holding its level number, its family name and the
      // names of its member nodes.
      for (LevelNode current : levelNodes) {
        Element levelElement = new Element("level");
        levelDocument.getRootElement().addContent(levelElement);
        levelElement.setAttribute("level", current.level.toString());
        levelElement.setAttribute("family", current.family.name());
        for (Node project : current.nodes) {
          Element nodeElement = new Element("node");
          nodeElement.setAttribute("name",project.toString());
          levelElement.addContent(nodeElement);
        }
        // The vertex name includes the level, so a family's vertices in different levels stay
        // distinct in the DOT output.
        dotGraph.addNode(current.getName());
        for (LevelNode depNode : current.getDeps()) {
          dotGraph.addEdge(current.getName(), depNode.getName());
        }
      }

      XMLOutputter o = new XMLOutputter(Format.getPrettyFormat());
      try {
          // A failure writing the XML is only logged; the DOT file is still written afterwards.
          o.output(levelDocument, new FileOutputStream(new File("./levelgraph.xml")));
        }
        catch (Exception e) {
          ac.error(e.getMessage());
        }

      // Nothing reaches disk for the DOT graph until this call.
      dotGraph.close();

    } catch (IOException e) {
        e.printStackTrace();
    }
  }

  /**
   * A vertex of the condensed graph. It has no equals override, so sets compare vertices by
   * identity.
   */
  class LevelNode {
    Family family;
    Integer level;
    Set<LevelNode> deps  = new HashSet<LevelNode>();
    List<Node> nodes =  new ArrayList<Node>();
    LevelNode(Family family,Integer level) {
    super();
      this.family = family;
      this.level= level;
    }

    public Iterable<LevelNode> getDeps() {
      return deps;
    }

    public String getName() {
      // For a family named X at level 2 with 3 nodes, this gives "X:  level 2: size 3".
      return family.name()+":  level "+level + ": size " +  nodes.size();
    }

    public void addDep(LevelNode levelNode) {
      deps.add(levelNode);
    }

    public void add(Node node) {
      nodes.add(node);
    }

  @Override
  public String toString() {
    return family+":"+nodes.size();
  }

  }


/**
 * Buffers the DOT text in memory. The constructor writes the header, and close appends the closing
 * brace, so every add must happen between the two.
 */
class DotGraph {
  Set<String> nodes = new HashSet<String>();
  Writer writer = new StringWriter();
  DotGraph() throws IOException {
    writer.write("digraph policyStore {\n");
    writer.write("\trankdir=\"LR\"");
  }
  void addEdge(String node1, String node2) throws IOException {
    writer.write("\t\""+node1+"\" -> \""+node2+"\";\n");
  }
  void addNode(String name) throws IOException {
    // Duplicate names are written only once; edges are not deduplicated here.
    if (! nodes.contains(name)) {
      nodes.add(name);
      writer.write("\t\""+name+"\" [shape=ellipse,color=black,fillcolor=grey];\n");
    }
  }
  void close() throws IOException {
    writer.write("}");
    try {
      // Uses the enclosing visitor's context. Any failure is rethrown as BuildException, which
      // fails the Ant build.
      File report = new File(ac.getProductTop(),"fa.dot");
      FileWriter writer = new FileWriter(report);
      writer.write(this.writer.toString());
      writer.close();
    } catch (Exception e) {
      throw new BuildException(e);
    }
  }
}
}
