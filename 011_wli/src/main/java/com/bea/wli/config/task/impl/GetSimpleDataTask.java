/*
 * Reads the value stored under a simple-type ref, in an explicit session or in the one bound to
 * CallContext, by looking up the ref's simple type in the task's config context and asking it for
 * the value.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.NotFoundException;

public class GetSimpleDataTask<R> extends SessionedTask<R>
{
    private final Ref ref;

    public GetSimpleDataTask(Ref ref)
    {
        super(true, "Get Simple Data");
        this.assertNotNull("reference", ref);
        this.ref = ref;
    }

    public static <T> T getData(ConfigService configService, Ref ref) throws NotFoundException {
        return getData(configService, CallContext.getCurrentSession(), ref);
    }

    public static <T> T getData(ConfigService configService, String session, Ref ref)
        throws NotFoundException
    {
        try {
            return new GetSimpleDataTask<T>(ref).doExecute(configService, session, false);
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

    @Override
    protected R _execute() throws NotFoundException
    {
        // The constructor only rejects a null ref, so the simple-type check happens here, when the
        // task runs.
        assertSimple(ref);
        return getConfigContext().getSimpleTypeHere(ref.getTypeId()).getValue(ref);
    }
}
