/*
 * Counts the builder, application, super and BIP report nodes it visits, and logs each BIP report
 * node with its folder as it arrives. When report is called after the visits, it prints the four
 * totals through the context's info log.
 */
package oracle.visitors;

import oracle.antcore.AntContext;
import oracle.deps.ApplicationNode;
import oracle.deps.BipReportNode;
import oracle.deps.BuilderNode;
import oracle.deps.SuperNode;

public class DisplayVisitor extends AntContextVisitor {
  private Integer builderNodes = 0;
  private Integer appNodes = 0;
  private Integer superNodes = 0;
  private Integer bipReportNodes = 0;

  public DisplayVisitor(AntContext ac) {
    super(ac);
  }

  @Override
  public void report() {
    ac.info("BuilderNode:  "+builderNodes);
    ac.info("AppNodes:  "+appNodes);
    ac.info("superNodes:  "+superNodes);
    ac.info("BIP:  "+bipReportNodes);
  }


  @Override
  public void visit(BuilderNode node) {
    builderNodes++;
  }

  @Override
  public void visit(ApplicationNode node) {
       appNodes++;
  }

  @Override
  public void visit(SuperNode node) {
    superNodes++;
  }

  @Override
  public void visit(BipReportNode node) {
    bipReportNodes++;
     ac.info(node.toString() + " -> " + node.getFolder());
  }
}
