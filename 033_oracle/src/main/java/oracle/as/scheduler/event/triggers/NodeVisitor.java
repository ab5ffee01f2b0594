package oracle.as.scheduler.event.triggers;

import java.io.Serializable;

/**
 * Trigger parse tree node accept method API.<p>
 */
public interface NodeVisitor extends Serializable
{
  /**
   * Accept the given {@link Node Node}.<p>
   *
   * @param expr the Node
   * @param data data object passed to all elements of the visitor.
   * @return  updated data object passed to all elements of the visitor
   */
  public Object visit(Node expr, Object data);
}
