package oracle.as.scheduler.event.triggers;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.HashSet;

import oracle.as.scheduler.Event;

/**
 * Trigger parse tree node.
 */
public abstract class Node implements Serializable
{
  /**
   * Possible node types.<p>
   */
  public static enum Type
  {
    OR,            // Boolean OR node
    AND,           // Boolean AND node
    CONDITION,     // Condition expression node
    EVENT_CONDITION// Event condition expression node
  }

  /**
   * Parameterless constructor for transport serialization.<p>
   */
  protected Node()
  {
    // used by transport serialization.
  }

  /**
   * Construct a new node with the given Type.<p>
   *
   * @param   type Type indicating the node type
   */
  public Node(Type type)
  {
    // A new node starts with no children; childrenAccept treats that as a leaf.
    m_nodes = null;
    m_type  = type;
  }

  /**
   * Return the node Type.
   *
   * @return node type
   */
  public Type getType() { return m_type; }

  /**
   * Evaluate the current node in the context of the given Event object.<p>
   *
   * @param ev the Event object to use in evaluating the expression(s)
   * @return   boolean evaluation result
   */
  public abstract boolean evaluate(Event ev);

  /**
   * Accept the supplied {@link NodeVisitor NodeVisitor}.<p>
   *
   * @param visitor the NodeVisitor
   * @param data    additional data to pass to the visitor
   *
   * @return  the accepted data
   */
  public Object accept(NodeVisitor visitor, Object data) { return visitor.visit(this, data); }

  /**
   * Accept the given NodeVisitor on each node's children.<p>
   *
   * @param visitor the NodeVisitor
   * @param data    additional data to pass to the visitor
   *
   * @return  the accepted data
   */
  public Object childrenAccept(NodeVisitor visitor, Object data)
  {
    // With no children set, the visitor is never called and data comes back unchanged.
    if (m_nodes != null)
    {
      for (int i=0; i < m_nodes.length; i++)
      {
        // Null child slots are skipped, so a partly filled children array is allowed.
        if (m_nodes[i] != null)
          m_nodes[i].accept(visitor, data);
      }
    }

    // Each child's visit result is dropped; the caller gets back the same data object it passed
    // in.
    return data;
  }

  /**
   * Called to persist the state of the node.
   *
   * @param out {@link java.io.ObjectOutput ObjectOutput}
   */
  public abstract void writeExternal(ObjectOutput out) throws IOException;

  /**
   * Called to reconstitute the state of the node.
   *
   * @param in {@link java.io.ObjectInput ObjectInput}
   */
  public abstract void readExternal(ObjectInput in)
     throws IOException, ClassNotFoundException;

  /**
   * Return a String translation for the given type
   *
   * @return String
   * @param type
   */
  protected static String typeToString(int type)
  {
    // Whatever the argument, this always returns "*unknown*".
    return "*unknown*";
  }


  protected Node[]        m_nodes;             // child nodes

  protected Type          m_type;              // Node Type

  /**
   * Static, so one identifier set is shared by every node in the JVM, not held per tree.
   */
  protected static HashSet m_idents;           // Identifier list
}
