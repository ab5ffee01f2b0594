/*
 * Runs the ShowConfigTask test task through Ant. It loads src/test/resources/repo-task.xml into a
 * fresh Project, executes a target, and reads back the properties that the task and the build file
 * set. A last case calls the task directly with a properties file that does not exist.
 */
package com.oracle.cie.repository.common.ant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommonRepoTaskTest {

    @TempDir
    File tmp;

    /**
     * The work user property is set before init and configureProject so that the build file can
     * put its paths under the JUnit temp directory.
     */
    private Project project(String file) {
        Project p = new Project();
        p.setUserProperty("work", tmp.getPath());
        p.init();
        ProjectHelper.configureProject(p, new File(file));
        return p;
    }

    @Test
    void buildsTheConfigurationAndRunsTheTask() {
        Project p = project("src/test/resources/repo-task.xml");

        p.executeTarget("show");

        assertEquals("0", p.getProperty("repo.result"));
        assertEquals(new File(tmp, "cache").getPath(), p.getProperty("repo.cache"));
        // This follows ShowConfigTask's format: names separated by commas, each followed by
        // [local] and/or [ro] where they apply.
        assertEquals("releases,snapshots,aux[local][ro]", p.getProperty("repo.remotes"));
        assertEquals("from-file", p.getProperty("repo.prop.stage"));
        assertEquals("ant", p.getProperty("repo.prop.owner"));
        assertEquals(new File(tmp, "build.properties").getPath(), p.getProperty("repo.prop.PROPERTIES_FILE_LOCATION"));
    }

    @Test
    void aFailureSetsTheResultWhenTheBuildGoesOn() {
        Project p = project("src/test/resources/repo-task.xml");

        // The fail target asks the task to throw. executeTarget still returns, and the failure
        // shows up only as repo.result being "1".
        p.executeTarget("fail");

        assertEquals("1", p.getProperty("repo.result"));
    }

    @Test
    void aMissingPropertiesFileFailsTheBuild() {
        Project p = project("src/test/resources/repo-task.xml");
        p.setUserProperty("work", tmp.getPath());
        // The task is built in code rather than from the XML, so only the props file set here is
        // in play.
        ShowConfigTask task = new ShowConfigTask();
        task.setProject(p);
        task.setProps(new File(tmp, "none.properties"));

        BuildException e = assertThrows(BuildException.class, task::execute);
        // The message must carry the absolute path of the missing file.
        assertTrue(e.getMessage().contains("File not found: " + new File(tmp, "none.properties").getAbsolutePath()), e.getMessage());
    }
}
