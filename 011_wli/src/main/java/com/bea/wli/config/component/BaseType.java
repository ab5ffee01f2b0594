/*
 * Contract for a configuration type whose instances are keyed by Ref. It covers the lifecycle
 * (init, shutdown, isInitialized), counting, listing and index search of instance refs, reading
 * values and Metadata, and create, update and delete, which report failures through checked
 * exceptions.
 */
package com.bea.wli.config.component;

import com.bea.wli.config.Ref;
import com.bea.wli.config.resource.Metadata;
import com.bea.wli.config.spi.BaseTypeDef;

import java.util.Set;

public interface BaseType {
    String getTypeId();

    BaseTypeDef getTypeDef();

    void init() throws Exception;

    void shutdown();

    boolean isInitialized();

    int getNumInstances();

    Set<Ref> getInstanceIds();

    Set<Ref> searchInstanceIds(String indexName, Object value);

    boolean exists(Ref ref);

    <T> T getValue(Ref ref) throws NotFoundException;

    Metadata getMetadata(Ref ref) throws NotFoundException;

    void create(Ref ref, Object value) throws ValidationException, CreateException;

    void delete(Ref ref) throws NotFoundException, DeleteException;

    void update(Ref ref, Object value) throws NotFoundException, ValidationException, UpdateException;
}
