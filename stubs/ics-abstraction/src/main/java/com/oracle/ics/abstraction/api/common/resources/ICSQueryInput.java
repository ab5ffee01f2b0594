// Stand-in for the integration service's abstraction API, so that 051_persistence and 050_cloud run here.
package com.oracle.ics.abstraction.api.common.resources;

/** A search of the store: the resource type, a name pattern ('*' matches any text), an order. */
public class ICSQueryInput {

    public enum Sort {
        Name, Time
    }

    public enum Types {
        ICS_AppType, ICS_AppInstance, ICS_AgentDefinition, ICS_AgentInstance
    }

    public enum persistedStates {
        ALL, CREATED, UPDATED
    }

    private Types types;
    private Sort sort;
    private String searchName;
    private persistedStates persistedState;
    private String agentDefinitionByCode;

    public Types getTypes() {
        return types;
    }

    public void setTypes(Types types) {
        this.types = types;
    }

    public Sort getSort() {
        return sort;
    }

    public void setSort(Sort sort) {
        this.sort = sort;
    }

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public persistedStates getPersistedState() {
        return persistedState;
    }

    public void setPersistedState(persistedStates persistedState) {
        this.persistedState = persistedState;
    }

    public String getAgentDefinitionByCode() {
        return agentDefinitionByCode;
    }

    public void setAgentDefinitionByCode(String agentDefinitionByCode) {
        this.agentDefinitionByCode = agentDefinitionByCode;
    }
}
