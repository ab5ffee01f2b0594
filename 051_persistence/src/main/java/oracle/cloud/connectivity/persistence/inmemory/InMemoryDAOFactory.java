/*
 * Hands out DAOs that all work on four static maps, so every factory instance and every DAO it
 * returns share one store for the whole class. Each getter builds a new DAO around the same maps,
 * and reset empties all four.
 */
package oracle.cloud.connectivity.persistence.inmemory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.cloud.connectivity.AgentDefinition;
import oracle.cloud.connectivity.AgentInstance;
import oracle.cloud.connectivity.ApplicationInstance;
import oracle.cloud.connectivity.ApplicationType;
import oracle.cloud.connectivity.persistence.AgentDefinitionDAO;
import oracle.cloud.connectivity.persistence.AgentInstanceDAO;
import oracle.cloud.connectivity.persistence.ApplicationInstanceDAO;
import oracle.cloud.connectivity.persistence.ApplicationTypeDAO;
import oracle.cloud.connectivity.persistence.CloudConnectivityDAOFactory;

public class InMemoryDAOFactory implements CloudConnectivityDAOFactory {

  /**
   * Static, so the data lives as long as the class and is shared by every factory; this map is
   * also given to the application instance DAO to resolve types.
   */
  private static Map<String, ApplicationType> applicationTypes = new HashMap<String, ApplicationType>();
  private static Map<String, List<ApplicationInstance>> applicationInstances = new HashMap<String, List<ApplicationInstance>>();
  /**
   * Shared by the definition DAO and the agent instance DAO, which checks instances against it.
   */
  private static Map<String, AgentDefinition> agentDefinitions = new HashMap<String, AgentDefinition>();
  private static Map<String, List<AgentInstance>> agentInstances = new HashMap<String, List<AgentInstance>>();

  public InMemoryDAOFactory() {
    super();
  }

  @Override
  public ApplicationTypeDAO getApplicationTypeDAO() {
    // A new DAO on each call; it only wraps the shared map, so no data is copied.
    return new ApplicationTypeDAOImpl(applicationTypes);
  }

  @Override
  public ApplicationInstanceDAO getApplicationInstanceDAO() {
    return new ApplicationInstanceDAOImpl(applicationTypes,
        applicationInstances);
  }

  @Override
  public AgentDefinitionDAO getAgentDefinitionDAO() {
    return new AgentDefinitionDAOImpl(agentDefinitions);
  }

  @Override
  public AgentInstanceDAO getAgentInstanceDAO() {
    return new AgentInstanceDAOImpl(agentDefinitions, agentInstances);

  }

  /**
   * Clears the maps in place instead of replacing them, so DAOs already handed out see the empty
   * store too.
   */
  public static void reset() {
    applicationTypes.clear();
    applicationInstances.clear();
    agentDefinitions.clear();
    agentInstances.clear();
  }

}
