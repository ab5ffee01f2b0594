/*
 * Defines a closed set of query fields that each match one application parameter by the name
 * passed to the superclass. All of them accept job definitions, job sets and job types.
 * MetadataQueryFieldEnum.appParamvalues lists these constants for lookup by field name.
 */
package oracle.as.scheduler.metadata.query.field;

import oracle.as.scheduler.BaseMetadataType;
import oracle.as.scheduler.metadata.query.internal.field.ParameterMetadataQueryField;

public final class ApplicationParameterQueryField extends ParameterMetadataQueryField
{
  private static final long serialVersionUID = -7163763751009401758L;
  
  /*
   *  List of all the App parameters
   */
  public static final ApplicationParameterQueryField CustomDatacontrol = new ApplicationParameterQueryField("CustomDatacontrol");
  /**
   * The parameter name passed to the superclass differs from the Java constant name here and for
   * most of the constants.
   */
  public static final ApplicationParameterQueryField PortletContainerWebModule = new ApplicationParameterQueryField("EXT_PortletContainerWebModule");
  public static final ApplicationParameterQueryField ParametersVO = new ApplicationParameterQueryField("parametersVO");
  public static final ApplicationParameterQueryField ParameterTaskFlow = new ApplicationParameterQueryField("ParameterTaskflow");
  public static final ApplicationParameterQueryField SrsFlag = new ApplicationParameterQueryField("srsFlag");
  
  /**
   * Constructor
   * @param appParamName name of the application paramter that the query field pertains to
   */
  private ApplicationParameterQueryField(String appParamName)
  {
    // Private, so the five constants above are the only instances; adding one also means adding it
    // to MetadataQueryFieldEnum.appParamvalues.
    super(appParamName);
  }

  @Override
  public BaseMetadataType[] getValidMetadataTypes()
  {
    // A new array is built on every call, so a caller that changes its copy affects no one else.
    return new BaseMetadataType[]
    {
      BaseMetadataType.JOB_DEFINITION, BaseMetadataType.JOB_SET, BaseMetadataType.JOB_TYPE
    };
  }
  
}
