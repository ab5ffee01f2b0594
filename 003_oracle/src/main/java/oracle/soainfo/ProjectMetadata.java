/*
 * Holds a project's descriptive data: its name, workspace, web context, count of BC service
 * profiles and EJB service module names, with plain getters and setters. It answers the three
 * EarProfileFetchingStrategy methods by delegating each one to the strategy given at construction,
 * which lets callers treat the metadata object itself as the strategy. The strategy has no setter,
 * so it is fixed for the object's lifetime.
 */
package oracle.soainfo;

import java.util.Collection;

public class ProjectMetadata implements EarProfileFetchingStrategy {

    /* project metadata */
    private String name,
                   workspaceName,
                   webContext;
    private Integer numberOfBCServiceProfiles;
    private Collection<String> ejbServiceModuleNames;
    
    /* delegate for the ear profile lookups */
    private EarProfileFetchingStrategy earProfileFetchingStrategy; 

    /**
     * The parameter order differs from the field order, with the profile count second and the
     * strategy fourth, so positional calls must match this signature; the collection is stored as
     * given, not copied.
     */
    public ProjectMetadata(String name,
                           Integer numberOfBCServiceProfiles,
                           String workspaceName,
                           EarProfileFetchingStrategy strategy,
                           String webContext,
                           Collection<String> ejbServiceModuleNames) {
        this.name = name;
        this.numberOfBCServiceProfiles = numberOfBCServiceProfiles;
        this.workspaceName = workspaceName;
        this.webContext = webContext;
        this.ejbServiceModuleNames = ejbServiceModuleNames;
        this.earProfileFetchingStrategy = strategy;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getNumberOfBCServiceProfiles() {
        return numberOfBCServiceProfiles;
    }

    public void setNumberOfBCServiceProfiles(Integer numberOfBcServiceProfiles) {
        this.numberOfBCServiceProfiles = numberOfBcServiceProfiles;
    }

    public String getWorkspaceName() {
        return workspaceName;
    }

    public void setWorkspaceName(String workspaceName) {
        this.workspaceName = workspaceName;
    }

    public String getWebContext() {
        return webContext;
    }

    public void setWebContext(String webContext) {
        this.webContext = webContext;
    }

    /**
     * Returns the same collection the caller supplied, so changes made through either reference
     * are visible to both.
     */
    public Collection<String> getEjbServiceModuleNames() {
        return ejbServiceModuleNames;
    }

    public void setEjbServiceModuleNames(Collection<String> ejbServiceModuleNames) {
        this.ejbServiceModuleNames = ejbServiceModuleNames;
    }

    /**
     * Each of these overrides forwards to the strategy, so a null strategy from the constructor
     * fails here rather than at construction.
     */
    @Override
    public boolean canFetchEarProfileFromContext() {
        return earProfileFetchingStrategy.canFetchEarProfileFromContext();
    }

    @Override
    public String getEarProfile() {
        return earProfileFetchingStrategy.getEarProfile();
    }

    @Override
    public String getEarName() {
        return earProfileFetchingStrategy.getEarName();
    }

}
