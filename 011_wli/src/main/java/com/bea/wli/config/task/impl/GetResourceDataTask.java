/*
 * Reads the stored value of one resource and returns it as the caller's type. The constructor
 * rejects a null or non-resource ref. _execute asks the component type named by the ref's type id
 * for the value, passing the copy flag through. The static overloads default copy to true and the
 * session to the current call session, and always run with sanitize false.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.NotFoundException;

public class GetResourceDataTask<T> extends SessionedTask<T>
{
    private final Ref ref;
    /**
     * Forwarded unchanged to getValue on the component type.
     */
    private final boolean copy;

    public GetResourceDataTask(Ref ref) {
        // The one-argument form asks for a copy.
        this(ref, true);
    }

    public GetResourceDataTask(Ref ref, boolean copy) {
        super(true, "Get Resource Data");
        assertNotNull("reference", ref);
        assertResource(ref);
        this.ref  = ref;
        this.copy = copy;
    }

    public static <T> T getData(ConfigService configService, Ref ref) throws NotFoundException {
        return getData(configService, ref, true);
    }

    public static <T> T getData(ConfigService configService, String session, Ref ref) throws NotFoundException {
        return getData(configService, session, ref, true);
    }

    public static <T> T getData(ConfigService configService, Ref ref, boolean copy) throws NotFoundException {
        return getData(configService, CallContext.getCurrentSession(), ref, copy);
    }

    public static <T> T getData(ConfigService configService, String session, Ref ref, boolean copy) throws NotFoundException {
        try {
            return new GetResourceDataTask<T>(ref, copy)
                    .doExecute(configService, session, false);
        }
        catch (NotFoundException e) {
            throw e;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    @SuppressWarnings("unchecked")
    protected T _execute() throws NotFoundException {
        // This is an unchecked cast to T, so a wrong T surfaces as a ClassCastException where the
        // caller uses the result.
        return (T) getConfigContext().getComponentTypeHere(ref.getTypeId()).getValue(ref, copy);
    }
}
