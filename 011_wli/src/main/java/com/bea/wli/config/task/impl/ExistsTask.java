/*
 * Answers whether a ref exists in a session. The domain ref is always reported present, location
 * refs are asked of the location type, and others are asked of the base type for their type id.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;

public class ExistsTask extends SessionedTask<Boolean> {

    private final Ref ref;

    public ExistsTask(Ref ref) {
        super(true, "Exists");
        this.ref = ref;
    }

    public static boolean exists(ConfigService configService, Ref ref) {
        return exists(configService, CallContext.getCurrentSession(), ref);
    }

    public static boolean exists(ConfigService configService, String session, Ref ref) {
        try {
            return new ExistsTask(ref).doExecute(configService, session, false);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            // Checked exceptions are wrapped because exists declares none.
            throw new RuntimeException(e);
        }
    }

    @Override
    protected Boolean _execute() {
        // The domain ref is answered without any lookup.
        if (ref.isDomainRef()) {
            return true;
        }

        if (isLocation(ref)) {
            return getConfigContext().getLocationType().exists(ref);
        }

        return getConfigContext().getBaseTypeHere(ref.getTypeId()).exists(ref);
    }

}
