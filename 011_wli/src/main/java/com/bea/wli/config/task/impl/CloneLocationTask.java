/*
 * Copies one location to a target location within a session through the location type's clone,
 * passing the merge flag along. The constructor rejects null refs, non-location refs, identical
 * refs, and a target nested inside the source.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.CreateException;
import com.bea.wli.config.component.ValidationException;
import com.bea.wli.config.task.TaskDescription;

public class CloneLocationTask extends SessionedTask<Object> {
    private final Ref source;
    private final Ref target;
    private final boolean merge;

    public CloneLocationTask(Ref source, Ref target, boolean merge) {
        // The TaskDescription is built from the raw arguments before the null checks below run.
        super(false, new TaskDescription(TaskDescription.Type.CLONE, source, target));
        assertNotNull("source", source);
        assertNotNull("target", target);
        assertLocation(source);
        assertLocation(target);
        if (source.equals(target)) {
            throw new IllegalArgumentException("Identity mapping requested. Ref: " + source);
        }
        // A target below the source is refused: cloning a into a/b would place the copy inside the
        // tree being copied.
        if (target.isDescendantOf(source)) {
            throw new IllegalArgumentException("Target location " + target + " is a " +
                    "descendant of source location " + source, null);
        }
        this.source = source;
        this.target = target;
        this.merge = merge;
    }

    public static void clone(ConfigService configService, Ref source, Ref target, boolean merge) throws CreateException, ValidationException {
        clone(configService, CallContext.getCurrentSession(), source, target, merge);
    }

    /**
     * Validation, Create and RuntimeExceptions pass through; any other checked exception is
     * wrapped in a CreateException.
     */
    public static void clone(ConfigService configService, String session, Ref source, Ref target, boolean merge) throws CreateException, ValidationException {
        try {
            new CloneLocationTask(source, target, merge).doExecute(configService, session, false);
        } catch (ValidationException e) {
            throw e;
        } catch (CreateException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new CreateException(e);
        }
    }

    protected Object _execute() throws Exception {
        getConfigContext().getLocationType().clone(source, target, merge);
        return null;
    }
}
