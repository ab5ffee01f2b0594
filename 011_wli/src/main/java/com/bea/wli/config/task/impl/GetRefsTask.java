/*
 * Lists the refs of a base type, either all of them or only those whose named key matches a value.
 * The three-argument constructor switches the task into search mode by setting keyName. _execute
 * then calls searchInstanceIds when keyName is non-null and getInstanceIds otherwise. The static
 * overloads default to the current call session and to sanitize true. They rethrow runtime
 * exceptions and wrap other exceptions in RuntimeException.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;

import java.util.Set;

public class GetRefsTask extends SessionedTask<Set<Ref>>
{
    /**
     * These fields are assigned only in the constructors and are never changed afterwards.
     */
    private String typeId;
    private String keyName;
    /**
     * keyValue is used only when keyName is non-null. Passing a null keyName to the search
     * constructor therefore lists every instance, whatever keyValue holds.
     */
    private Object keyValue;

    public GetRefsTask(String typeId) {
        super(true, "GetRefs");
        this.typeId = typeId;
    }

    public GetRefsTask(String typeId,
                       String keyName,
                       Object keyValue) {
        // Chaining to the single-argument constructor sets the task name and typeId the same way
        // in both modes.
        this(typeId);
        this.keyName = keyName;
        this.keyValue = keyValue;
    }

    public static Set<Ref> getRefs(ConfigService configService, String typeId) {
        return getRefs(configService, CallContext.getCurrentSession(), typeId);
    }

    public static Set<Ref> getRefs(ConfigService configService,
                                   String session,
                                   String typeId) {
        return getRefs(configService, session, typeId, true);
    }

    public static Set<Ref> getRefs(ConfigService configService,
                                   String session,
                                   String typeId,
                                   boolean sanitize) {
        try {
            return new GetRefsTask(typeId).doExecute(configService, session, sanitize);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    public static Set<Ref> getRefs(ConfigService configService,
                                   String typeId,
                                   String keyName,
                                   Object keyValue) {
        return getRefs(configService, CallContext.getCurrentSession(), typeId, keyName, keyValue);
    }

    public static Set<Ref> getRefs(ConfigService configService,
                                   String session,
                                   String typeId,
                                   String keyName,
                                   Object keyValue) {
        return getRefs(configService, session, typeId, keyName, keyValue, true);
    }

    public static Set<Ref> getRefs(ConfigService configService,
                                   String session,
                                   String typeId,
                                   String keyName,
                                   Object keyValue,
                                   boolean sanitize) {
        try {
            return new GetRefsTask(typeId, keyName, keyValue).doExecute(configService, session, sanitize);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Set<Ref> _execute() {
        // The mode is chosen by keyName alone; typeId is passed unchanged to getBaseTypeHere in
        // both branches.
        if (keyName == null) {
            return getConfigContext().getBaseTypeHere(typeId).getInstanceIds();
        } else {
            // The key name and value are handed to the base type's search as given; matching rules
            // live in searchInstanceIds.
            return getConfigContext().getBaseTypeHere(typeId).searchInstanceIds(keyName, keyValue);
        }
    }
}
