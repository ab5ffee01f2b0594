package com.bea.wli.config.spi;

/**
 * Metadata of a simple type
 * 
 */
public abstract class SimpleTypeDef<T> extends BaseTypeDef<T> {

    /**
     * Adds nothing beyond BaseTypeDef. It differs from ResourceTypeDef in having no file
     * extension, validation groups or value hooks.
     */
    public SimpleTypeDef(String typeId, String[] keyNames) {
        super(typeId, keyNames);
    }
}
