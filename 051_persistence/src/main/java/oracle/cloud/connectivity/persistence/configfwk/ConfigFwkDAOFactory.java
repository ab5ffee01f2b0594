/*
 * Implements the DAO factory by returning each ConfigFwk DAO from its static getInstance. The
 * application type DAO is one shared instance built on first request, so every caller of every
 * factory object shares its marshaller locks and persistence manager. The factory keeps no state
 * of its own.
 */
package oracle.cloud.connectivity.persistence.configfwk;

import oracle.cloud.connectivity.persistence.AgentDefinitionDAO;
import oracle.cloud.connectivity.persistence.AgentInstanceDAO;
import oracle.cloud.connectivity.persistence.ApplicationInstanceDAO;
import oracle.cloud.connectivity.persistence.ApplicationTypeDAO;
import oracle.cloud.connectivity.persistence.CloudConnectivityDAOFactory;

/**
 * Provider implemtation for dao entities persisting into configFwk
 */
public class ConfigFwkDAOFactory implements CloudConnectivityDAOFactory {
	
	public ConfigFwkDAOFactory() {
	}

	@Override
  public ApplicationTypeDAO getApplicationTypeDAO() {
	  return ConfigFwkApplicationTypeDAO.getInstance();
  }

	@Override
  public ApplicationInstanceDAO getApplicationInstanceDAO() {
	  return ConfigFwkApplicationInstanceDAO.getInstance();
  }

	@Override
  public AgentDefinitionDAO getAgentDefinitionDAO() {
	  return ConfigFwkAgentDefinitionDAO.getInstance();
  }

	@Override
  public AgentInstanceDAO getAgentInstanceDAO() {
	  return ConfigFwkAgentInstanceDAO.getInstance();
  }

}
