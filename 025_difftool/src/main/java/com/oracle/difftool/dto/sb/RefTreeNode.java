package com.oracle.difftool.dto.sb;

import com.bea.wli.config.Ref;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;

public class RefTreeNode implements Comparable<RefTreeNode> 
{
  private Ref ref;
  private Collection<RefTreeNode> children;
  private RefTreeNode parent;

  public RefTreeNode() {
    ref = null; children = new ArrayList<RefTreeNode>(); parent = null;
  }

  /**
   * Only the no-argument constructor sets parent to null explicitly; both leave it null until
   * setParent is called.
   */
  public RefTreeNode(Ref ref) { this.ref = ref; children = new ArrayList<RefTreeNode>(); }

  /**
   * The collection passed in is stored as given, so later changes to it are seen by this node.
   */
  public RefTreeNode(Ref ref, Collection<RefTreeNode> children)
  { this.ref = ref; this.children = children; }

  public void setRef(Ref ref) { this.ref = ref; }
  public Ref getRef() { return ref; }

  /**
   * Gets the name of the RefTreeNode. For the domain reference it gives the name of all projects,
   * otherwise it gives the local name
   * @return The name of the RefTreeNode
   */
  public String getName() 
  {
    // getName, getPath and getType all dereference ref, so calling them on a node built with the
    // no-argument constructor throws NullPointerException.
    if (ref.isDomainRef()) return "ALL_PROJECTS";
    return ref.getLocalName();
  }

  public void setChildren(Collection<RefTreeNode> children) { this.children = children; }
  public Collection<RefTreeNode> getChildren() { return children; }

  public void setParent(RefTreeNode parent) { this.parent = parent; }
  public RefTreeNode getParent() { return parent; }
  
  /**
   * This method gets the parent reference of the node
   * @return The path of the parent reference 
   */
  public String getPath() {
      return ref.getParentRef().getFullName();
  }
  
  /**
   * This method gets the type of the given ref node
   * @return The type of the ref node
   */
  public String getType() { return ref.getTypeId();}
  
  /**
   * If a null children collection was passed to the constructor or setter, this throws
   * NullPointerException.
   */
  public boolean isLeafNode() 
  {
    if (getChildren().size()==0) return true;
    return false;
  }

  @Override
  public int compareTo(RefTreeNode that) 
  { 
    // Collator orders names by the default locale's rules rather than by raw character codes, so
    // sorting can differ between locales.
    Collator collator = Collator.getInstance();
    return collator.compare(this.getName(), that.getName()); 
  }
}
