/*
 * Builds a binary tree of specialization conditions. Leaf nodes hold a field name, a comparator
 * and a value, and parent nodes hold a logical operator with left and right subtrees. The and, or
 * and not methods each wrap existing rules in a new parent node instead of changing them, so small
 * rules compose into larger expressions. The two enums wrap the query package's comparator and
 * operator constants and delegate their text forms to them. toString walks the tree recursively to
 * print a bracketed expression.
 */
package oracle.as.scheduler.core;

import java.util.Locale;

import oracle.as.scheduler.SchedulerRuntimeException;
import oracle.as.scheduler.WorkAssignment;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.query.QueryComparator;
import oracle.as.scheduler.query.QueryOperator;

/**
 * This class defines a base form for rules that can be used to specify a specialization
 */
public class SpecializationRule
{
  /**
   * The leaf fields (field, comparator, value) are set only by the public constructor, and the
   * parent fields (operator, operands) only by the private one. Each node therefore fills one
   * group and leaves the other null.
   */
  String     m_field;
  Comparator m_comparator;
  Object     m_value;
  Operator          m_operator;
  SpecializationRule  m_leftOperand;
  SpecializationRule  m_rightOperand;


  /**Comparator specifies the predicate that needs to be applied to field value
   */
  public enum Comparator implements QueryComparator
  {
    EQUALS(QueryComparator.EQUALS),
    NOT_EQUALS(QueryComparator.NOT_EQUALS),
    CONTAINS(QueryComparator.CONTAINS),
    STARTS_WITH(QueryComparator.STARTS_WITH),
    ENDS_WITH(QueryComparator.ENDS_WITH);

    /**
     * The wrapped query comparator supplies every text form of the constant.
     */
    private final QueryComparator m_qc;

    Comparator(QueryComparator qc) {
      m_qc = qc;
    }

    @Override
    public String toString()
    {
      return m_qc.toString();
    }

    /**
     * Returns the string representation of this comparator
     * based on the provided <code>java.util.Locale</code>.
     *
     * @param locale the <code>java.util.Locale</code> to be used
     * in determining of the string representation of this comparator.
     * @return string representation of this comparator.  String
     * must be suitable for use in a user interface.
     */
    public String toString(Locale locale)
    {
      return m_qc.toString(locale);
    }

    /**
     * Returns the xml enumeration string for this comparator as required
     * by the Scheduler API.
     *
     * @return xml enumeration string for this comparator
     * as required by the Scheduler API
     */
    public String toXmlString()
    {
      return m_qc.toXmlString();
    }
    public QueryComparator getQueryComparator() { return m_qc; }
  };

  /**logical operator
   */
  public enum Operator implements QueryOperator
  {
    AND(QueryOperator.AND),
    OR(QueryOperator.OR),
    NOT(QueryOperator.NOT);

    private QueryOperator m_qo;

    Operator(QueryOperator qo) { m_qo = qo; }

    public boolean isBinary() { return m_qo.isBinary(); }
    public String  toString() { return m_qo.toString(); }
    public QueryOperator getQueryOperator() { return m_qo; }
  };

  /**
   * Chooses how the static getValue converts a string into a field value.
   */
  protected enum FieldDataType { String, Long };

  /**
   * Rejects a null field or comparator but accepts a null value. The field is stored as its
   * toString text, not as the property itself.
   */
  public SpecializationRule(WorkAssignment.SpecializationProperty field, Comparator comparator, Object value)
  {
    if (field == null)
      throw new SchedulerRuntimeException(EssMessages.getInstance().exmFilterInvalidNullInput("field"));
    if (comparator == null)
      throw new SchedulerRuntimeException(EssMessages.getInstance().exmFilterInvalidNullInput("comparator"));

    m_field      = field.toString();
    m_comparator = comparator;
    m_value      = value;
  }

  /**
   * Parent constructor. Setting m_operator is what makes isParent true, and for NOT the left
   * operand is null.
   */
  private SpecializationRule(SpecializationRule leftOperand, Operator operator, SpecializationRule rightOperand)
  {
    m_leftOperand   = leftOperand;
    m_rightOperand  = rightOperand;
    m_operator   = operator;
  }

  public String     getField() { return m_field; }
  public Comparator getComparator() { return m_comparator; }
  public Operator           getOperator() { return m_operator; }
  public SpecializationRule getLeftOperand() { return m_leftOperand; }
  public SpecializationRule getRightOperand() { return m_rightOperand; }
  /**
   * A node is a parent exactly when it has an operator. Leaves built by the public constructor
   * never set one.
   */
  public boolean isParent() { return (getOperator() != null); }
  public boolean isLeaf() { return !isParent(); }
  public Object getValue() { return m_value; }
  /**
   * Only String and Long values convert. Any other type throws, and so does a null value, because
   * instanceof is false for null.
   */
  public String getValueStr()
  {
    String valueStr = null;
    if (m_value instanceof String)
      valueStr = (String)m_value;
    else if (m_value instanceof Long)
      valueStr = m_value.toString();
    else
      throw new SchedulerRuntimeException("Invalid value type");
    return valueStr;
  }

  public SpecializationRule and(WorkAssignment.SpecializationProperty field, Comparator comparator, Object value)
  {
    return and( new SpecializationRule(field, comparator, value));
  }

  /**
   * Returns a new AND node with this rule on the left. Neither rule is copied, so both become
   * subtrees of the new node.
   */
  public SpecializationRule and(SpecializationRule operand)
  {
    if (operand == null)
      throw new SchedulerRuntimeException(EssMessages.getInstance().exmFilterInvalidNullInput(""));
    return new SpecializationRule(this, Operator.AND , operand);
  }
  public SpecializationRule or(WorkAssignment.SpecializationProperty field, Comparator comparator, Object value)
  {
    return or( new SpecializationRule(field, comparator, value));
  }


  public SpecializationRule or(SpecializationRule operand)
  {
    if (operand == null)
      throw new SchedulerRuntimeException(EssMessages.getInstance().exmFilterInvalidNullInput(""));
    return new SpecializationRule(this, Operator.OR, operand);
  }

  /**
   * NOT is stored as a parent with a null left operand and this rule as its right operand.
   */
  public SpecializationRule not()
  {
    return new SpecializationRule(null, Operator.NOT, this);
  }

  /**
   * Converts text to a value of the given type. For Long, the text must parse as a decimal long:
   * "42" gives 42L, while "4x" makes Long.valueOf throw NumberFormatException.
   */
  private static Object getValue(FieldDataType valType, String valStr)
  {
    Object value = null;
    switch (valType)
    {
      case String:
        value = valStr;
        break;
      case Long:
        value = Long.valueOf(valStr);
        break;
      default:
        throw new SchedulerRuntimeException(EssMessages.getInstance().exmFilterUnexpectedFilterType(valType.toString(), valStr));
    }
    return value;
  }

  public String toString()
  {
    return _getString(this);
  }

  /**
   * Renders a leaf as (field comparator value) and a parent as [left op right], with each operand
   * rendered recursively. A null subtree renders as the empty string. A NOT over a leaf (F C V)
   * therefore prints as "[ op (F C V)]", with a leading space, where op is the operator's text.
   */
  private String _getString(SpecializationRule rule)
  {
    String result = "";
    String field = null;
    if (rule == null)
      return result;
    if (rule.isParent())
    {
      SpecializationRule newLeft = rule.getLeftOperand();
      SpecializationRule newRight = rule.getRightOperand();
      Operator op = rule.getOperator();
      result = "["
          + _getString(newLeft) + " " + op + " " + _getString(newRight)
          + "]";
    }
    else
    {
      field = rule.getField();
      Comparator comp = rule.getComparator();
      Object value = rule.getValue();
      // A null value prints as null; any other value uses its own toString.
      result = "(" + field + " " + comp + " " + (value!=null ? value.toString() : "null") + ")";
    }
    return result;
  }

}
