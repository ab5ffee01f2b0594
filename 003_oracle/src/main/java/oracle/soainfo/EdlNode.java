/*
 * Service node whose only added behaviour is passing itself to the visitor's visit.
 */
package oracle.soainfo;

import java.io.File;

import oracle.antcore.AntContext;

public class EdlNode extends ServiceNode {

  public EdlNode(File jprFile, AntContext antContext) {
    super(jprFile, antContext);
  }
  
  public void accept(Visitor visitor) {
    visitor.visit(this);
  }

}
