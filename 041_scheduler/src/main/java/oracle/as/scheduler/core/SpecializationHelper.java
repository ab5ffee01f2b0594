/*
 * Turns a work assignment binding's specialization XML into a Filter tree and checks whether a
 * request's specialization values satisfy it. The constructor parses the document once through
 * toFilter, firstChildElement and text. getEvaluableFilter then adds a NOT term for each other
 * exclusive binding's filter. evaluateFilter walks the resulting tree recursively against a map of
 * property name to value. getSpecFieldToReqHistoryField stands apart: it pairs each property name
 * with the request history column that holds the same value.
 */
package oracle.as.scheduler.core;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.as.scheduler.Filter;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.WorkAssignment;
import oracle.as.scheduler.runtime.jdbc.TableInfo;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads the specialization document of a work assignment binding (as written by
 * XMLUtil.getSpecialization) into a Filter and evaluates it against the specialization
 * values of a request.
 */
public class SpecializationHelper
{
  private final MetadataObjectId m_waMid;
  private final Filter           m_filter;

  public SpecializationHelper(MetadataObjectId waMid, Document specialization)
  {
    m_waMid  = waMid;
    // The filter comes from the first element under the root, not from the root itself. A null
    // document, or a root with no child element, leaves the filter null, which evaluateFilter
    // treats as matching every request.
    m_filter = (specialization == null) ? null
               : toFilter(firstChildElement(specialization.getDocumentElement()));
  }

  /**
   * Maps each specialization property to the request_history column that holds it.
   */
  public static Map<String, String> getSpecFieldToReqHistoryField()
  {
    // A new insertion-ordered map is built on every call, so iteration follows the order of the
    // puts below.
    Map<String, String> map = new LinkedHashMap<String, String>();
    map.put(WorkAssignment.SpecializationProperty.APPLICATION.value(),
            TableInfo.RequestHistoryField.Application.dbField());
    map.put(WorkAssignment.SpecializationProperty.PRODUCT.value(),
            TableInfo.RequestHistoryField.Product.dbField());
    map.put(WorkAssignment.SpecializationProperty.USER_NAME.value(),
            TableInfo.RequestHistoryField.UserName.dbField());
    map.put(WorkAssignment.SpecializationProperty.REQUEST_CATEGORY.value(),
            TableInfo.RequestHistoryField.RequestCategory.dbField());
    map.put(WorkAssignment.SpecializationProperty.DEFINITION.value(),
            TableInfo.RequestHistoryField.DefinitionMetaId.dbField());
    map.put(WorkAssignment.SpecializationProperty.ENTERPRISE_ID.value(),
            TableInfo.RequestHistoryField.EnterpriseId.dbField());
    map.put(WorkAssignment.SpecializationProperty.LOGICAL_CLUSTER_NAME.value(),
            TableInfo.RequestHistoryField.LogicalClusterName.dbField());
    return map;
  }

  /**
   * The binding's own filter, narrowed so that requests claimed by another exclusive
   * work assignment are left out.
   */
  public Filter getEvaluableFilter(Map<MetadataObjectId, SpecializationInfo> exclusiveInfo)
  {
    Filter result = m_filter;
    if (exclusiveInfo != null)
    {
      for (Map.Entry<MetadataObjectId, SpecializationInfo> e : exclusiveInfo.entrySet())
      {
        // Entries with no info, with no filter, or with this binding's own id are skipped, so a
        // binding never excludes itself. For example, own filter F plus exclusive bindings A
        // (filter a) and this one give F AND NOT a; with no own filter the result is just NOT a.
        Filter other = (e.getValue() == null) ? null : e.getValue().getEvaluableFilter();
        if (other == null || e.getKey().equals(m_waMid))
          continue;
        Filter excluded = new Filter(other).not();
        result = (result == null) ? excluded : new Filter(result).and(excluded);
      }
    }
    return result;
  }

  /**
   * Evaluates the filter against the specialization values of a request; a null filter
   * matches every request.
   */
  public boolean evaluateFilter(Filter filter, Map<String, Object> specialization)
  {
    if (filter == null)
      return true;
    if (filter.isParent())
    {
      // A NOT node keeps its operand on the right. Any operator other than NOT and AND is
      // evaluated as OR, and both AND and OR stop at the first operand that decides the result.
      switch (filter.getOperator())
      {
        case NOT:
          return !evaluateFilter(filter.getRightOperand(), specialization);
        case AND:
          return evaluateFilter(filter.getLeftOperand(), specialization)
              && evaluateFilter(filter.getRightOperand(), specialization);
        default:
          return evaluateFilter(filter.getLeftOperand(), specialization)
              || evaluateFilter(filter.getRightOperand(), specialization);
      }
    }
    // A leaf compares the string form of the request's value for the filter's field with the
    // string form of the filter's value; a null map or a missing key counts as null.
    Object actual = (specialization == null) ? null : specialization.get(filter.getField());
    String have = (actual == null) ? null : actual.toString();
    String want = (filter.getValue() == null) ? null : filter.getValue().toString();
    Filter.Comparator comp = filter.getComparator();
    // When either side is null, NOT_EQUALS holds if exactly one side is null, and every other
    // comparator holds only if both are null.
    if (have == null || want == null)
      return (comp == Filter.Comparator.NOT_EQUALS) ? have != want : have == want;
    if (comp.isIgnoreCase())
    {
      have = have.toLowerCase();
      want = want.toLowerCase();
    }
    // Ordering is lexicographic on the strings, so have 10 and want 9 make LESS_THAN true; any
    // comparator not named in a case falls to the greater-or-equal test.
    switch (comp)
    {
      case EQUALS: case EQUALS_IGNORE_CASE:         return have.equals(want);
      case NOT_EQUALS: case NOT_EQUALS_IGNORE_CASE: return !have.equals(want);
      case CONTAINS: case CONTAINS_IGNORE_CASE:     return have.contains(want);
      case NOT_CONTAINS:                            return !have.contains(want);
      case STARTS_WITH:                             return have.startsWith(want);
      case ENDS_WITH:                               return have.endsWith(want);
      case LESS_THAN:                               return have.compareTo(want) < 0;
      case GREATER_THAN:                            return have.compareTo(want) > 0;
      case LESS_THAN_EQUALS:                        return have.compareTo(want) <= 0;
      default:                                      return have.compareTo(want) >= 0;
    }
  }

  /**
   * A condition element becomes a leaf built from its property, comparator and value children; any
   * other element combines its child elements left to right, with OR if it is named or in any case
   * and with AND otherwise.
   */
  private static Filter toFilter(Element el)
  {
    if (el == null)
      return null;
    String name = el.getLocalName() != null ? el.getLocalName() : el.getNodeName();
    if ("condition".equals(name))
    {
      String field = text(el, "property");
      String comp  = text(el, "comparator");
      // The comparator text may be the XML string or the enum name. An absent or unknown text
      // leaves EQUALS, and when several match, the last one in values() wins.
      Filter.Comparator comparator = Filter.Comparator.EQUALS;
      for (Filter.Comparator c : Filter.Comparator.values())
        if (c.toXmlString().equals(comp) || c.name().equals(comp))
          comparator = c;
      return new Filter(field, comparator, text(el, "value"));
    }
    Filter result = null;
    for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (!(n instanceof Element))
        continue;
      Filter operand = toFilter((Element) n);
      if (result == null)
        result = operand;
      else if ("or".equalsIgnoreCase(name))
        result = result.or(operand);
      else
        result = result.and(operand);
    }
    // A not element negates the AND of its children, so not around conditions A and B gives NOT(A
    // AND B); an element with no child elements yields null.
    return ("not".equalsIgnoreCase(name) && result != null) ? result.not() : result;
  }

  private static Element firstChildElement(Element el)
  {
    if (el == null)
      return null;
    for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element)
        return (Element) n;
    return null;
  }

  /**
   * Only direct children are searched, matched by local name, or by node name when the DOM was
   * built without namespace support; null when none matches.
   */
  private static String text(Element el, String child)
  {
    for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling())
    {
      String name = n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
      if (n instanceof Element && child.equals(name))
        return n.getTextContent();
    }
    return null;
  }
}
