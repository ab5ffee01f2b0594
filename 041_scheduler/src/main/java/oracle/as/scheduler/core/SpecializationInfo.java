/*
 * Holds a work assignment's id together with its specialization document, two where clauses and
 * two filters. All six values are set once by the constructor and only read back through plain
 * getters. toString renders them as a newline-separated dump for tracing.
 */
package oracle.as.scheduler.core;

import oracle.as.scheduler.Filter;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.xml.XMLUtil;

import org.w3c.dom.Document;

/**
 * This class holds the specialization data of a work assignment.
 */
public class SpecializationInfo
{
  private MetadataObjectId m_waMid = null;
  private Document m_doc = null;
  private String   m_whereClause = null;
  private Filter   m_evaluableFilter = null;
  private Filter   m_queryFilter = null;
  private String   m_queryWhereClause = null;

  public SpecializationInfo(MetadataObjectId waMid,
                            Document doc,
                            String whereClause,
                            Filter evaluableFilter,
                            Filter queryFilter,
                            String queryWhereClause)
  {
    m_waMid        = waMid;
    m_doc          = doc;
    m_whereClause  = whereClause;
    m_evaluableFilter   = evaluableFilter;
    m_queryFilter       = queryFilter;
    m_queryWhereClause  = queryWhereClause;
  }

  public MetadataObjectId getWaMid() { return m_waMid; }
  public Document         getDocument() { return m_doc; }
  public String           getWhereClause() { return m_whereClause; }
  public Filter           getEvaluableFilter() { return m_evaluableFilter; }
  public Filter           getQueryFilter() { return m_queryFilter; }
  public String           getQueryWhereClause() { return m_queryWhereClause; }

  @Override
  public String toString()
  {
    String NL = "\n";
    StringBuilder sb = new StringBuilder(1000);
    // Each section ends with a newline. A null id is appended as the text null by StringBuilder.
    sb.append("SpecializationInfo for ").append(m_waMid).append(NL);
    if (m_doc != null)
    {
      sb.append("SpecializationDoc: ");
      String specStr = "ERROR CONVERTING TO STRING";
      // This placeholder stays in the output when serializing the document fails.
      try
      {
        // Any failure here, including an Error, is swallowed, so a document that cannot be
        // serialized does not stop toString from returning the other sections.
        specStr = XMLUtil.convertDocumentToString(m_doc);
      }
      catch (Throwable e) { }
      sb.append(specStr).append(NL);
    }
    String filterStr = null;
    // A null where clause prints as null through StringBuilder's null handling. This matches the
    // explicit null text used for the filters below.
    sb.append("Where clause: ").append(m_whereClause).append(NL);
    filterStr = (m_evaluableFilter != null) ? m_evaluableFilter.toString() : "null";
    sb.append("Evaluable Filter: ").append(filterStr).append(NL);
    filterStr = (m_queryFilter != null) ? m_queryFilter.toString() : "null";
    sb.append("Query Filter: ").append(filterStr).append(NL);
    sb.append("Query Where clause: ").append(m_queryWhereClause).append(NL);
    return sb.toString();
  }

}
