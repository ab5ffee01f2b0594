package oracle.cloud.connectivity.persistence;

import oracle.cloud.connectivity.persistence.configfwk.ConfigFwkDAOFactory;
import oracle.cloud.connectivity.persistence.inmemory.InMemoryDAOFactory;

/**
 * Supplies the four DAO implementations together. The constants hold the fully qualified class
 * names of the two built-in factories, so a factory can be chosen by class name.
 */
public interface CloudConnectivityDAOFactory {
	
	/**
	 * Default factory
	 */
	String DEFAULT_FACTORY = ConfigFwkDAOFactory.class.getName();
	
	/**
	 * Default in memory factory
	 */
	String DEFAULT_IN_MEMORY_FACTORY = InMemoryDAOFactory.class.getName();
	
	/**
	 * Gets the application type DAO implementation.
	 */
	ApplicationTypeDAO getApplicationTypeDAO();
	
	/**
	 * Gets the application instance DAO implementation.
	 * @return
	 */
	ApplicationInstanceDAO getApplicationInstanceDAO();
	

	/**
	 * Gets the agent group DAO implementation
	 * @return
	 */
	AgentDefinitionDAO getAgentDefinitionDAO();

	/**
	 * Gets the agent DAO implementation.
	 * @return
	 */
	AgentInstanceDAO getAgentInstanceDAO();
}
