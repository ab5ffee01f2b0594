package oracle.ess.view.manager;

import oracle.as.scheduler.MetadataService;
import oracle.ess.common.IJPSConnectionObject;
import oracle.ess.model.manager.impl.ManagerModel;
import oracle.ess.view.manager.impl.ManagerHandler;

public class ManagerFactory {


	/**
	 * Factory method to provide a manager handler for the given entity type.
	 * @param mdsHandle must not be null
	 * @param jpsConn can be null
	 * @param type must not be null
	 * @return
	 */
	public static IManagerHandler getManagerHandler(MetadataService mdsHandle, IJPSConnectionObject jpsConn, ManagerModel.ENTITY_TYPE type)
	{
		// Type is checked before mdsHandle, so when both are null the message names the entity
		// type.
		if(type==null){
			throw new NullPointerException("The ManagerModel.ENTITY_TYPE cannot be null");
		}
		if(mdsHandle==null){
			throw new NullPointerException("The MetadataService cannot be null");
		}
		
		// A new model is built on every call, so handlers never share a model, even for the same
		// mdsHandle.
		ManagerModel model = new ManagerModel(mdsHandle, jpsConn);
		// Only the type is passed on; jpsConn reaches the handler only through the model and may
		// be null there.
		return new ManagerHandler(model, type);
	}

	/**
	 * Factory method to provide an ESS JobSet Manager handler.
	 * @param mdsHandle must not be null
	 * @param jpsConn can be null
	 * @return
	 */
	public static IManagerHandler getJobSetManagerHandler(MetadataService mdsHandle, IJPSConnectionObject jpsConn)
	{
		// All four typed helpers delegate here, so they share the same null checks and exceptions.
		return getManagerHandler(mdsHandle, jpsConn, ManagerModel.ENTITY_TYPE.JOB_SET);
	}


	/**
	 * Factory method to provide an ESS JobTypes Manager handler.
	 * @param mdsHandle must not be null
	 * @param jpsConn can be null
	 * @return
	 */
	public static IManagerHandler getJobTypeManagerHandler(MetadataService mdsHandle, IJPSConnectionObject jpsConn)
	{
		return getManagerHandler(mdsHandle, jpsConn, ManagerModel.ENTITY_TYPE.JOB_TYPE);
	}


	/**
	 * Factory method to provide an ESS Job Defs Manager handler.
	 * @param mdsHandle must not be null
	 * @param jpsConn can be null
	 * @return
	 */
	public static IManagerHandler getJobDefinitionManagerHandler(MetadataService mdsHandle, IJPSConnectionObject jpsConn)
	{
		return getManagerHandler(mdsHandle, jpsConn, ManagerModel.ENTITY_TYPE.JOB_DEFINITION);
	}


	/**
	 * Factory method to provide an ESS Job Incompatibility Manager handler.
	 * @param mdsHandle must not be null
	 * @param jpsConn can be null
	 * @return
	 */
	public static IManagerHandler getJobIncompatibilityManagerHandler(MetadataService mdsHandle, IJPSConnectionObject jpsConn)
	{
		return getManagerHandler(mdsHandle, jpsConn, ManagerModel.ENTITY_TYPE.JOB_INCOMPATIBILITY);
	}
}
