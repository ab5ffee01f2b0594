/*
 * Records a tree of delegated build files as it is walked. It writes an indented trace to a fixed
 * text file and rewrites an undirected Graphviz DOT graph to a fixed file each time a level
 * closes. leafNode, node and emptyNode each log a line and create a Node named from the shortened
 * file path. That Node becomes a child of the node on top of the stack and is then pushed. The
 * stack, node list and depth are shared, so increment and decrement calls must stay balanced and
 * in walk order.
 */
package oracle.anttypes;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.List;
import java.util.Stack;

import org.apache.tools.ant.types.DataType;

public class DelegatedTaskReport extends DataType {
    /**
     * One graph vertex: the shortened build-file path, optional target and task lists, and its
     * child vertices.
     */
    private class Node {
        private String buildfile;
        private List<String> targets;
        private List<String> tasks;
        private List<Node> nodes = new ArrayList<Node>();

        Node(String buildfile) {
            this.buildfile = buildfile;
        }

        Node(String buildfile, List<String> targets) {
            this(buildfile);
            this.targets = targets;
        }

        Node(String buildfile, List<String> targets, List<String> tasks) {
            this(buildfile);
            this.targets = targets;
            this.tasks = tasks;
        }

        void add(Node node) {
            this.nodes.add(node);
        }

        /**
         * Writes one record-shaped DOT vertex plus one edge line per child. For file x/build.xml,
         * targets [a, b] and tasks [c], the label is {a|b|}|x/build.xml|{c|}. A null list leaves
         * out its braced part.
         */
        void write(Writer writer) throws IOException {
            StringBuffer buf = new StringBuffer();
            if (this.targets != null) {
                buf.append("{");
                for (String target : this.targets) {
                    buf.append(target + "|");
                }
                buf.append("}");

            }
            buf.append("|" + this.buildfile + "|");
            if (this.tasks != null) {
                buf.append("{");
                for (String task : this.tasks) {
                    buf.append(task + "|");
                }
                buf.append("}");
            }

            writer.write("\"" + this.buildfile + "\" [shape=\"record\",label=\"" + buf.toString() +
                         "\"];\n");

            for (Node node : this.nodes) {
                writer.write("\t\"" + this.buildfile + "\" -- \"" + node.buildfile + "\";\n");
            }
        }

        public String toString() {
            return this.buildfile;
        }
    }

    /**
     * Vertices along the current path; the top is the parent of the next node created.
     */
    Stack<Node> stack = new Stack<Node>();
    /**
     * Every node created so far, in creation order; decrement writes all of them.
     */
    List<Node> nodes = new ArrayList<Node>();
    Node current;

    Writer writer;
    /**
     * Current nesting depth; each log line gets one tab of indent per level.
     */
    int size;
    String file;
    /**
     * Counts node calls that had at least one target or task; printed when the depth returns to
     * zero.
     */
    int count = 0;

    public DelegatedTaskReport() {
        try {
            writer = new FileWriter(new File("crap.txt"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String toString() {
        return super.toString() + "(" + this.hashCode() + ")";
    }
    
    /**
     * Cloning always throws, so the stack, node list and writer cannot be duplicated.
     */
    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }


    public void leafNode(String file) {
        this.file = file;
        try {
            writer.write(this.getPrefix() + " leafNode\n");
            this.createNode();
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void node(String file, List<String> targets, List<String> tasks) {
        this.file = file;
        try {
            // Only calls with targets or tasks are counted. Both lists must be non-null here.
            if (targets.size() > 0 || tasks.size() > 0) {
                count++;
            }
            // With tasks, both lists are logged and kept on the node. Otherwise only the targets
            // are kept, so the label has no task part.
            if (tasks.size() > 0) {
                writer.write(this.getPrefix() + " node(" + targets + ") -> " + tasks + "\n");
                this.createNode(file, targets, tasks);
                writer.flush();
            } else {
                writer.write(this.getPrefix() + " node(" + targets + ")\n");
                this.createNode(file, targets);
                writer.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void emptyNode(String thisAntFile) {
        this.file = thisAntFile;
        try {
            writer.write(this.getPrefix() + " emptyNode\n");
            this.createNode();
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String getPrefix() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < this.size; i++) {
            buffer.append("\t");
        }
        if (this.file != null) {
            buffer.append(this.getShortFileName());
        }
        return buffer.toString();
    }

    public void error(String string) {
        try {
            writer.write(this.getPrefix() + string + "\n");
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void increment() {
        this.size++;
    }

    /**
     * Closes a level by popping its node, ignoring an empty stack. It then rewrites the whole DOT
     * file from every recorded node, so after each call the file holds the full graph so far.
     */
    public void decrement() {
        this.size--;
        try {
            stack.pop();
        } catch (EmptyStackException e) {
        }
        if (size == 0) {
            System.out.println("total number of ear files:  " + count);
        }

        try {
            Writer dot = new FileWriter(new File("crap.dot"));
            dot.write("graph builds {\n");
            for (Node node : nodes) {
                node.write(dot);
            }
            dot.write("}\n");
            dot.flush();
            dot.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each new node becomes a child of the node on top of the stack, then is pushed itself; the
     * first node has no parent. The stack is popped in decrement.
     */
    private void setDeps() {
        nodes.add(this.current);
        try {
            stack.peek().add(this.current);
        } catch (EmptyStackException e) {
        }
        stack.push(this.current);
    }

    /**
     * Drops everything up to the marker directory name in the literal, plus one more character.
     * For /x/<marker>/hcm/build.xml the result is hcm/build.xml. Without the marker, indexOf gives
     * -1 and only the first ten characters are dropped.
     */
    private String getShortFileName() {
        return this.file.toString().substring(file.toString().indexOf("fusionapps") + 11);
    }

    /**
     * Each createNode overload names the node from the file field, so the calling method must set
     * that field first.
     */
    private void createNode() {
        this.current = new Node(this.getShortFileName());
        this.setDeps();
    }

    private void createNode(String antFile, List<String> targets) {
        this.current = new Node(this.getShortFileName(), targets);
        this.setDeps();
    }

    private void createNode(String antFile, List<String> targets, List<String> tasks) {
        this.current = new Node(this.getShortFileName(), targets, tasks);
        this.setDeps();
    }
}
