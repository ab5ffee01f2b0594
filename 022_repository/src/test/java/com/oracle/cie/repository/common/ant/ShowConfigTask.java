/*
 * A test-only subclass of CommonRepoTask. executeTask exposes the RepoCommonConfig built by the
 * superclass as Ant properties, so CommonRepoTaskTest can compare it with the build file. The fail
 * attribute makes it throw before it writes anything.
 */
package com.oracle.cie.repository.common.ant;

import com.oracle.cie.repository.common.config.RepoCommonConfig;
import com.oracle.cie.rest.Repository;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;

/**
 * The shortest concrete repository task: publishes the configuration it was given as project
 * properties (repo.cache, repo.remotes, repo.prop.NAME for the properties named by the attribute
 * "show") and fails when asked to.
 */
public class ShowConfigTask extends CommonRepoTask {

    /**
     * With the empty default, splitting gives a single empty name, which the isEmpty test skips,
     * so no repo.prop.* property is set.
     */
    private String _show = "";
    private boolean _fail;

    public void setShow(String show) {
        _show = show;
    }

    public void setFail(boolean fail) {
        _fail = fail;
    }

    @Override
    protected void executeTask(RepoCommonConfig repoCommonConfig) throws BuildException {
        // The task throws before any property is set, so a failing run publishes nothing.
        if (_fail) {
            throw new BuildException("Asked to fail.");
        }
        StringBuilder remotes = new StringBuilder();
        for (Repository r : repoCommonConfig.getRemoteRepositories()) {
            // Commas go only between entries. A local, read-only repository named aux appears as
            // "aux[local][ro]".
            remotes.append(remotes.length() > 0 ? "," : "").append(r.getName())
                   .append(r.isLocalRepository() ? "[local]" : "").append(r.isReadOnly() ? "[ro]" : "");
        }
        // Ant's setNewProperty leaves a property that already exists untouched, so a value set
        // earlier in the build wins.
        getProject().setNewProperty("repo.cache", repoCommonConfig.getCacheRepository().getCacheLocation().getPath());
        getProject().setNewProperty("repo.remotes", remotes.toString());
        for (String name : _show.split(",")) {
            if (!name.isEmpty()) {
                // A property missing from the configuration is published as an empty string.
                getProject().setNewProperty("repo.prop." + name, repoCommonConfig.getProperty(name, ""));
            }
        }
        log("remote repositories " + remotes, Project.MSG_INFO);
    }
}
