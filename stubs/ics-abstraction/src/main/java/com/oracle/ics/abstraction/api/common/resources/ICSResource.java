// Stand-in for the integration service's abstraction API, so that 051_persistence and 050_cloud run here.
package com.oracle.ics.abstraction.api.common.resources;

import java.util.Date;
import java.util.UUID;

/**
 * A stored record of the integration service: a code and name, an XML content and who created and
 * last changed it. A new resource gets a fresh UUID.
 */
public abstract class ICSResource {
    private UUID uuid = UUID.randomUUID();
    private String code;
    private String name;
    private String description;
    private String version;
    private String content;
    private String createdBy;
    private Date createdDate;
    private String updatedBy;
    private Date updatedDate;

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public Date getUpdatedDate() {
        return updatedDate;
    }

    /** The store's part: records who created the resource. */
    public void created(String user, Date date) {
        this.createdBy = user;
        this.createdDate = date;
        updated(user, date);
    }

    /** The store's part: records who changed the resource last. */
    public void updated(String user, Date date) {
        this.updatedBy = user;
        this.updatedDate = date;
    }

    /** The query type of this kind of resource. */
    public abstract ICSQueryInput.Types getType();
}
