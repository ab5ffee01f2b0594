package oracle.ade;

import org.apache.tools.ant.taskdefs.Ant;

/**
 * Runs a target of another build file from inside a task, with properties set by the caller
 * (Ant's own ant task, used as a nested task of a Limit).
 */
public class SubAnt extends Ant {
}
