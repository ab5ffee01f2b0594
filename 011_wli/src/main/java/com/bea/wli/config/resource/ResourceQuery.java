/*
 * Collects search criteria for resources of one type: a fixed type id, an optional path and local
 * name, key and value filters, attributes to return, an update time window and a session-only
 * flag. Setters overwrite earlier values, and nothing is validated except the order of the time
 * window.
 */
package com.bea.wli.config.resource;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * A query for fetching resources that match the search criteria.
 * Criteria needs to be specified for the resource type and can be optionally specified for the resource path while
 * local name and last update time are optional.
 *
 */

public class ResourceQuery extends BaseQuery 
  implements Serializable{

  public static final long serialVersionUID = 1L;

  private final String typeId;
  private String path;
  private String localName;
  private Map<String, Object> filter;
  private Collection<String> attrsToReturn;
  private Date updatedAfter;
  private Date updatedBefore;
  private boolean changedInSessionOnly;

  public ResourceQuery(String typeId) {
    this.typeId = typeId;
    // The filter starts empty and is never reassigned, so it is never null and addKeySearch can
    // add to it directly.
    this.filter = new HashMap<String, Object>();
  }

  public String getTypeId() {
    return typeId;
  }

  public String getPath() {
    return path;
  }

  public String getLocalName() {
    return localName;
  }

  public Map<String, Object> getFilter() {
    return filter;
  }

  public Collection<String> getAttrsToReturn() {
    return attrsToReturn;
  }

  public Date getUpdatedAfter() {
    return updatedAfter;
  }

  public Date getUpdatedBefore() {
    return updatedBefore;
  }

  public boolean isChangedInSessionOnly() {
    return changedInSessionOnly;
  }

  public void addKeySearch(String key, Object keyValue) {
    // A repeated key replaces its earlier value.
    filter.put(key, keyValue);
  }

  public void setPath(String aPath) {
    this.path = aPath;
  }

  public void setLocalName(String localName) {
    this.localName = localName;
  }

  public void setAttrsToReturn(Collection<String> aFieldsToInclude) {
    this.attrsToReturn = aFieldsToInclude;
  }

  public void lastUpdatedBetween(Date startDate, Date endDate) {
    // Either bound may be null for an open end. The order is checked only when both are given, and
    // Date.after is strict, so equal dates pass while a start one second after the end throws.
    if (startDate != null && endDate != null) {
      if (startDate.after(endDate))
        throw new IllegalArgumentException("Start Date cannot be after end date");
    }
    this.updatedAfter = startDate;
    this.updatedBefore = endDate;
  }

  public void setChangedInSessionOnly (boolean aChangedInSessionOnly) {
    this.changedInSessionOnly = aChangedInSessionOnly;
  }
}
