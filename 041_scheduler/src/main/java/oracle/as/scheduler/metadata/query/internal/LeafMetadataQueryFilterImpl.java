/*
 * Stores a single comparison, made of a field, a comparator and a value, as an immutable leaf of a
 * filter tree, and hands it to a visitor on evaluation. Joining it with and, or or join comes from
 * MetadataQueryFilterImpl, which wraps both sides in a ParentMetadataQueryFilterImpl.
 */
package oracle.as.scheduler.metadata.query.internal;

import java.io.Serializable;

import oracle.as.scheduler.BaseMetadata;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.metadata.query.MetadataQueryField;
import oracle.as.scheduler.metadata.query.MetadataQueryVisitor;
import oracle.as.scheduler.query.QueryComparator;

/**
 * Metadata Query Filter specialized for a single search field.
 */
public class LeafMetadataQueryFilterImpl<METADATA_TYPE extends BaseMetadata<METADATA_TYPE>, VALUE_TYPE extends Serializable> extends MetadataQueryFilterImpl<METADATA_TYPE>
{
  private static final long serialVersionUID = 1L;
  
  private final MetadataQueryField<VALUE_TYPE> m_queryField;
  private final QueryComparator m_queryComparator;
  private final VALUE_TYPE m_value;

  /**
   * Nothing is validated; references, nulls included, are stored exactly as given.
   */
  public LeafMetadataQueryFilterImpl(MetadataQueryField<VALUE_TYPE> queryField, QueryComparator queryComparator, VALUE_TYPE value)
  {
    m_queryField = queryField;
    m_queryComparator = queryComparator;
    m_value = value;
  }
  
  public MetadataQueryField<VALUE_TYPE> getQueryField()
  {
    return m_queryField;
  }
  
  public QueryComparator getQueryComparator()
  {
    return m_queryComparator;
  }
  
  public VALUE_TYPE getValue()
  {
    return m_value;
  }

  @Override
  public void evaluate(MetadataQueryVisitor visitor) throws oracle.as.scheduler.IllegalArgumentException,
      MetadataServiceException
  {
    // The three values go to the visitor unchanged; no check here that the comparator or value
    // suits the field.
    visitor.visitLeaf(m_queryField, m_queryComparator, m_value);
  }

  @Override
  public String toString()
  {
    // Produces the form SimpleName[field _comparator_ value], using each part's own toString.
    return getClass().getSimpleName() + "[" + m_queryField + " _" +
           m_queryComparator + "_ " + m_value + "]";
  }
}
