/*
 * Holds a data-security privilege as a binary tree: leaves carry a name, and inner nodes join two
 * subtrees with AND or OR. The and and or methods build new parent nodes without changing their
 * operands, so a.and(b).or(c) gives ((a AND b) OR c). isParent checks only for a non-null
 * operator, so the three-argument constructor with a null operator yields a node treated as an
 * unnamed leaf.
 */
package oracle.as.scheduler.security.internal;

public class DataSecurityPrivilege
{
  public enum Operator
  {
    AND,
    OR,
    ;
  }

  private String  privilegeName = null;

  private Operator m_operator = null;
  private DataSecurityPrivilege m_left = null;
  private DataSecurityPrivilege m_right = null;

  public DataSecurityPrivilege(DataSecurityPrivilege left, Operator operator, DataSecurityPrivilege right)
  {
    m_left = left;
    m_operator = operator;
    m_right = right;
  }

  public DataSecurityPrivilege(String name)
  {
    privilegeName = name;
  }

  public String getName()
  {
    return this.privilegeName;
  }

  /**
   * Lists leaf names joined by commas and ignores the operator. Equal sides collapse to one, so
   * READ.and(READ) prints READ and READ.or(WRITE) prints READ,WRITE.
   */
  public String toString()
  {
    String result = null;
    if(isParent())
    {
        Operator operator = getOperator();
        DataSecurityPrivilege leftPriv = getLeftOperand();
        DataSecurityPrivilege rightPriv = getRightOperand();
        String leftString = leftPriv.toString();
        String rightString = rightPriv.toString();
        if(leftString.equals(rightString))
        {
          result = leftString;
        }
        else
        {
          switch(operator)
          {
            default:
              result = leftString + "," + rightString;
              break;
          }
        }
    }
    else
    {
      result = this.getName();
    }
    return result;
  }

  public DataSecurityPrivilege and(DataSecurityPrivilege operand)
  {
      return new DataSecurityPrivilege(this,Operator.AND,operand);
  }

  public DataSecurityPrivilege or(DataSecurityPrivilege operand)
  {
      return new DataSecurityPrivilege(this,Operator.OR,operand);
  }

  public boolean isParent()
  {
    return (m_operator != null);
  }

  public Operator getOperator()
  {
    return m_operator;
  }

  public DataSecurityPrivilege getLeftOperand()
  {
    return m_left;
  }

  public DataSecurityPrivilege getRightOperand()
  {
    return m_right;
  }

}
