/*
 * Holds the shared query-field instances as static constants and resolves a field name back to its
 * instance. values() covers the built-in fields and appParamvalues() the application-parameter
 * fields. Both build a fresh array on each call, so callers cannot alter the registry through
 * them. valueOfFieldName searches the first array and then the second, and throws when neither
 * matches.
 */
package oracle.as.scheduler.metadata.query.field;

import java.io.Serializable;

import oracle.as.scheduler.metadata.query.MetadataQueryField;

/**
 * Enums of all possible to search on field.  New fields must be added to "Values"
 */
public final class MetadataQueryFieldEnum
{

  /*
   * Define each possible search fields
   */

  public final static PackageQueryField Package = new PackageQueryField();
  
  public final static NameQueryField Name = new NameQueryField();

  public final static JobTypeQueryField JobType = new JobTypeQueryField();
  
  public final static ExecutionTypeQueryField ExecutionType = new ExecutionTypeQueryField();

  public final static ExecutionModeQueryField ExecutionMode = new ExecutionModeQueryField();

  public final static FirstStepQueryField FirstStep = new FirstStepQueryField();

  public final static ActiveQueryField Active = new ActiveQueryField();

  public final static ProductQueryField Product = new ProductQueryField();
  
  public final static RequestCategoryQueryField RequestCategory = new RequestCategoryQueryField();

  public final static EffectiveApplicationQueryField EffectiveApplication = new EffectiveApplicationQueryField();

  public final static ResultIndexQueryField ResultIndex = new ResultIndexQueryField();
  
  public final static SecurityActionQueryField SecurityAction = new SecurityActionQueryField();
  
  public final static DisplayNameQueryField DisplayName = new DisplayNameQueryField();

  public final static LogicalClusterNameQueryField LogicalClusterName = new LogicalClusterNameQueryField();
  
  /**
   * All possible values. This must be maintained manually
   */
  public static MetadataQueryField[] values()
  {
    // This array fixes the order valueOfFieldName searches; a constant left out of it cannot be
    // found by field name.
    return new MetadataQueryField[]
    {
      Package, Name, JobType, ExecutionType, ExecutionMode, FirstStep, Active, Product, RequestCategory,
          EffectiveApplication, ResultIndex, SecurityAction, DisplayName, LogicalClusterName
    };
  }
 /**
   * Application Parameters search field values.
   */
  public static MetadataQueryField[] appParamvalues()
  {
    return new MetadataQueryField[]
    {
        ApplicationParameterQueryField.CustomDatacontrol,
        ApplicationParameterQueryField.PortletContainerWebModule,
        ApplicationParameterQueryField.ParametersVO,
        ApplicationParameterQueryField.ParameterTaskFlow,
        ApplicationParameterQueryField.SrsFlag
    };
  }

  /**
   * T is whatever the caller asks for; nothing checks it against the matched field's actual value
   * type.
   */
  public static <T extends Serializable> MetadataQueryField<T> valueOfFieldName(String fieldName)
  {
    for (MetadataQueryField<T> value : values())
    {
      // Matching is exact and case-sensitive; a null fieldName equals nothing and so ends in the
      // exception below.
      if (value.fieldName().equals(fieldName))
      {
        return value;
      }
    }
    
    // Searched only after the built-in fields, so if both sets share a name the built-in field is
    // returned.
    for (MetadataQueryField<T> value : appParamvalues())
    {
      if (value.fieldName().equals(fieldName))
      {
        return value;
      }
    }

    // This is java.lang.IllegalArgumentException, not the scheduler's exception of the same name
    // that the filter classes declare.
    throw new IllegalArgumentException("MetadataQueryField with fieldName \""
        + fieldName + "\" not found");
  }
  
  /**
   * Private, so the class is only a holder of static members.
   */
  private MetadataQueryFieldEnum()
  {
  }
}
