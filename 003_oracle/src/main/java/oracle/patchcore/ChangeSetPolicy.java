package oracle.patchcore;

import oracle.deps.BuildCallback;

/**
 * Decides which derived objects a patch holds: plan only lists the change set, determineChangeSet
 * also builds what the change needs, and postBuild runs once the patch has been built.
 */
public interface ChangeSetPolicy
{
    /**
     * Only lists the change set; nothing is built.
     */
    void plan() throws Exception;

    Iterable<DerivedObject> determineChangeSet(ChangeEventListener.DerivedObjectTypeCallback derivedObjectTypeCallback,
                                               BuildCallback buildCallback) throws Exception;

    /**
     * Runs once the patch has been built.
     */
    void postBuild();
}
