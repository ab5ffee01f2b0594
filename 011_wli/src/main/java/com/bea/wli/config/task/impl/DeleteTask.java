/*
 * Deletes one ref in a session, sending location refs to the location type and any other ref to
 * the base type registered for its type id.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.DeleteException;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.task.TaskDescription;

public class DeleteTask extends SessionedTask<Object> {

    private final Ref ref;

    public DeleteTask(Ref ref) {
        super(false, new TaskDescription(TaskDescription.Type.DELETE, ref));
        // These checks come after the super call, which Java requires to be first. A null ref or a
        // location-data ref is rejected before the field is assigned.
        assertNotNull("reference", ref);
        assertNotLocationData(ref);
        this.ref = ref;
    }

    public static void delete(ConfigService configService, Ref ref) throws NotFoundException, DeleteException {
        delete(configService, CallContext.getCurrentSession(), ref);
    }

    public static void delete(ConfigService configService, String session, Ref ref) throws NotFoundException, DeleteException {
        try {
            new DeleteTask(ref).doExecute(configService, session, false);
        } catch (NotFoundException e) {
            throw e;
        } catch (DeleteException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            // Non-runtime exceptions other than the declared ones surface as DeleteException.
            throw new DeleteException(e);
        }
    }

    @Override
    protected Object _execute() throws NotFoundException, DeleteException {
        // isLocation decides the route, so a location ref never reaches getBaseTypeHere.
        if (isLocation(ref)) {
            getConfigContext().getLocationType().delete(ref);
        } else {
            getConfigContext().getBaseTypeHere(ref.getTypeId()).delete(ref);
        }

        return null;
    }

}
