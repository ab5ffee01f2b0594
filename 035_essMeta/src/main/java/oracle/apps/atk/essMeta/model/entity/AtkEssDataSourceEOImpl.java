package oracle.apps.atk.essMeta.model.entity;

import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.oaext.model.OAEntityDefImpl;
import oracle.apps.fnd.applcore.oaext.model.OAEntityImpl;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Key;
import oracle.jbo.ViewObject;
import oracle.jbo.server.EntityDefImpl;

/**
 * Entity object for a data source row, keyed by a single datasourceId.
 */
public class AtkEssDataSourceEOImpl extends OAEntityImpl
{

  /**
   * Static variable to hold the definition object of this entity object.
   */
  private static OAEntityDefImpl mDefinitionObject;

  /**
   * This is the default constructor (do not remove).
   */
  public AtkEssDataSourceEOImpl()
  {
  }

  /**
   * Creates Key object according to the passed value.
   * @param datasourceId
   */
  public static Key createPrimaryKey(Long datasourceId)
  {
    if(AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssDataSourceEOImpl.class,"Entering Method:createPrimaryKey:Parameters : datasourceId = "+datasourceId,AppsLogger.FINEST );
    // Key values must be given in primary key attribute order; here the key has only one part.
    return new Key(new Object[] { datasourceId });
  }

  /**
   * @return the definition object for this AtkEssDataSourceEOImpl.
   */
  public static synchronized EntityDefImpl getDefinitionObject()
  {
    if(AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssDataSourceEOImpl.class,"Entering Method:getDefinitionObject:Parameters : ",AppsLogger.FINEST );
    if (mDefinitionObject == null)
    {
      // Resolved lazily under the class lock so all threads share one definition object.
      mDefinitionObject = (OAEntityDefImpl)EntityDefImpl.findDefObject("oracle.apps.atk.essMeta.model.entity.AtkEssDataSourceEO");
    }
    return mDefinitionObject;
  }

  /**
   * Checks that a view object can be created from the given data source
   * definition name.
   */
  public boolean validateDatasourceDefName(String datasourcedefname)
  {
    if(AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssDataSourceEOImpl.class,"Entering Method:validateDatasourceDefName:Parameters : datasourcedefname = "+datasourcedefname,AppsLogger.FINEST );
    ApplicationModule lovRegAM = this.getDBTransaction().getRootApplicationModule();
    if (datasourcedefname != null )
    {
      ViewObject lovDSVO = lovRegAM.findViewObject("LOVDsVO");
      // If an instance with this name already exists, it is removed and the name is reported valid
      // without testing it.
      if(lovDSVO != null){
        lovDSVO.remove();
      }else{

        try{
          lovDSVO = lovRegAM.createViewObject("LOVDsVO", datasourcedefname);

          if(lovDSVO!= null)
            lovDSVO.remove();
        }catch(Exception e){
          if(AppsLogger.isEnabled(AppsLogger.SEVERE))
            AppsLogger.write(AtkEssDataSourceEOImpl.class,e);
          return false;
        }
      }
    }
    return true;
  }
}
