package com.oracle.cie.common.xmldiff;

/**
 * What happened to an element, attribute or simple value between two versions.
 */
public enum XmlDiffAction
{
    /**
     * The names are kept equal to ActionType's constants, whose values are these names.
     */
    NONE, CREATE, DELETE, MODIFY;

    public boolean isNone()
    {
        return this == NONE;
    }

    public boolean isCreate()
    {
        return this == CREATE;
    }

    public boolean isDelete()
    {
        return this == DELETE;
    }

    public boolean isModify()
    {
        return this == MODIFY;
    }
}
