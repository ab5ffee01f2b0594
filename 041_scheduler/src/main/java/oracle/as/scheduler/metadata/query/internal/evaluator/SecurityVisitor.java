package oracle.as.scheduler.metadata.query.internal.evaluator;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import oracle.as.scheduler.BaseMetadata;
import oracle.as.scheduler.IllegalArgumentException;
import oracle.as.scheduler.metadata.query.internal.field.MetadataQueryFieldImpl;
import oracle.as.scheduler.query.QueryComparator;
import oracle.as.scheduler.query.QueryOperator;
import oracle.as.scheduler.security.MetadataPermission;
import oracle.as.scheduler.security.QueryField;
import oracle.as.scheduler.util.StringUtils;

/**
 * Updates the requested security privileges. The result is a de-duplicated set of actions to check against the
 * security policy. If the granted field is not included, READ is set as the default result.
 *
 * The comparator is ignored.
 *
 * @param <METADATA_TYPE>
 */
class SecurityVisitor<METADATA_TYPE extends BaseMetadata<METADATA_TYPE>>
  extends BaseVisitor<METADATA_TYPE, Set<MetadataPermission.Action>> {

  protected SecurityVisitor() {
  }

  @Override
  public <VALUE_TYPE extends Serializable> Set<MetadataPermission.Action> getLeafResult(MetadataQueryFieldImpl<VALUE_TYPE> queryField,
                                                                              QueryComparator queryComparator, VALUE_TYPE actionsAsSerializable)
        throws IllegalArgumentException {

    // The value is a comma separated list of action names.
    Set<MetadataPermission.Action> result;
    // Only the granted field contributes actions; other fields give an empty set, which the join
    // treats like any other set.
    if (!queryField.fieldName().equals(QueryField.GRANTED.fieldName()))
      result = Collections.emptySet();
    else {
      // The value arrives as Serializable and is turned into a string before being split on
      // commas.
      final String actionsAsString = String.valueOf(actionsAsSerializable);
      final String[] actionsAsArray = StringUtils.split(actionsAsString, ",");
      result = new HashSet<>(actionsAsArray.length);
      for (String actionAsString : actionsAsArray) {
        // Each name is converted with valueOfField; duplicates collapse in the set.
        result.add(MetadataPermission.Action.valueOfField(actionAsString));
      }
    }

    return result;
  }

  /**
   * The operator is ignored: both AND and OR take the union of the requested actions.
   */
  @Override
  protected Set<MetadataPermission.Action> join(Set<MetadataPermission.Action> left, Set<MetadataPermission.Action> right,
                                                QueryOperator queryOperator)
        throws IllegalArgumentException {
    // Copies into a new set so the left operand, which may be the immutable empty set, is never
    // modified.
    Set<MetadataPermission.Action> result = new HashSet<>(left);
    result.addAll(right);
    return result;
  }

  @Override
  public boolean shouldGetDefaultResult(Set<MetadataPermission.Action> result) {
    // An empty union, meaning no granted field was queried, falls back to READ.
    return null == result || result.isEmpty();
  }

  @Override
  public Set<MetadataPermission.Action> getDefaultResult() {
    // Default to READ when no privileges were requested.
    HashSet<MetadataPermission.Action> result = new HashSet<>(1);
    result.add(MetadataPermission.Action.READ);
    return result;
  }
}
