/*
 * Builds an XML description of a levelled dependency graph and writes it to config.xml in the
 * working directory. buildDot makes two passes over the levels. The first pass adds one level
 * element per level and one node or supernode element per node, and gives each a sequential id
 * that is recorded in the lookup maps. The second pass finds each node's element again through
 * those maps and appends a ref child for each of its dependencies. The second pass relies on the
 * first having numbered the nodes, and on the shared node field that addDepToCurrentNode writes
 * into.
 */
package oracle.anttasks.loop;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.deps.DotCallback;
import oracle.deps.Node;
import oracle.deps.SuperNode;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class DepReport implements DotCallback {
    private Document document;
    private Element config;
    /**
     * level and node hold the element currently being filled; the add methods both read and
     * replace them, so calls must follow the build order.
     */
    private Element level;
    private Element node;
    private int levelCounter = 0;
    private int nodeSequencer = 0;
    /**
     * The three maps are filled together by sequence; nodeToId is what lets the second pass and
     * the dependency refs find a graph node's id.
     */
    private Map<Integer, Element> idToElement = new HashMap<Integer, Element>();
    private Map<Element, Integer> elementToId = new HashMap<Element, Integer>();
    private Map<Node, Integer> nodeToId = new HashMap<Node, Integer>();
    
    public DepReport() {
        document = new Document();
        config = new Element("config");
        document.addContent(config);
    }
    
    public void buildDot(List<List<Node>> levels, List<Node> unordered) {
        for (List<Node> level : levels) {
            addLevelToConfig();
            for (Node node : level) {
                // The cast is what selects the SuperNode overload, since overloads resolve on the
                // static type; every other node gets a plain node element in either of the
                // remaining branches.
                if (node instanceof SuperNode)
                    addNodeToCurrentLevel((SuperNode) node);
                else if (node.hasDeployProfiles())
                    addNodeToCurrentLevel(node);
                else
                    addNodeToCurrentLevel(node);
            }
        }
        
        for (List<Node> level : levels) {
            for (Node node : level) {
                for (Node depNode : node.getDeps()) {
                    // Points the shared node field at this node's element so that
                    // addDepToCurrentNode attaches its refs there.
                    this.node = idToElement.get(nodeToId.get(node));
                    if (this.node != null)
                        addDepToCurrentNode(depNode);
                    else
                        System.err.println("could not find original node for " + depNode);
                }
            }
        }
        write();
    }
    
    private void write() {
        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat()); 
        try { 
            FileOutputStream out = new FileOutputStream( "./config.xml" );
            outputter.output( document, out);
            out.close();
        } 
        catch ( Exception e ) { 
            e.printStackTrace(); 
        } 
    }
    
    private void addLevelToConfig() {
        level = new Element("level");
        // Levels are numbered from 0 in call order, so the first level gets level="0".
        level.setAttribute("level", new Integer(levelCounter++).toString());
        config.addContent(level);
    }
    
    private void addNodeToCurrentLevel(Node node) {
        this.node = new Element("node");
        this.node.setAttribute("id", sequence(this.node, node));
        this.node.setAttribute("name", node.toString());
        level.addContent(this.node);
    }
    
    private void addNodeToCurrentLevel(SuperNode node) {
        this.node = new Element("supernode");
        this.node.setAttribute("id", sequence(this.node, node));
        this.node.setAttribute("name", node.toString());        
        level.addContent(this.node);
    }

    private String sequence(Element node, Node n) {
        // Ids run 0, 1, 2, ... across all levels and both element kinds, so the third node added
        // anywhere gets id "2".
        int current = nodeSequencer++;
        idToElement.put(new Integer(current), node);
        elementToId.put(node, new Integer(current));
        nodeToId.put(n, new Integer(current));
        return new Integer(current).toString();
    }
    
    private void addDepToCurrentNode(Node depNode) {
        Element ref = new Element("ref");
        try {
            Integer id = nodeToId.get(depNode);
            // A dependency that was never numbered, for example one that appears only in the
            // unordered list, gets its toString as idref and no name attribute.
            if (id != null) {
                ref.setAttribute("idref", id.toString());
                ref.setAttribute("name", depNode.toString());
            }
            else
                ref.setAttribute("idref", depNode.toString());
            node.addContent(ref);
        } catch (Throwable t) {
            t.printStackTrace();
            System.err.println("unable to assign " + depNode);
        }
    }
}
