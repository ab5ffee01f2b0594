/*
 * Rewrites references inside session resources according to a source-to-target map whose targets
 * share their sources' types. The constructor validates and copies the inputs, dropping identity
 * entries. _execute runs expand on the given refs, and for each resulting resource whose
 * dependencies include a mapped source it has the type definition rewrite the references and
 * stores the new value, returning the refs it changed.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.component.UpdateException;
import com.bea.wli.config.resource.Metadata;
import com.bea.wli.config.spi.ResourceTypeDef;
import com.bea.wli.config.task.TaskDescription;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MapReferencesTask extends SessionedTask<Set<Ref>> {

  private final Set<Ref> refs;
  private final Map<Ref, Ref> refMap;

  public MapReferencesTask(final Collection<Ref> refs, final Map<Ref, Ref> refMap) {
    super(false, new TaskDescription("Map references"));
    assertNotNull("resources to consider", refs);
    assertNotNullElement("resources to consider", refs);
    assertNotNull("reference mapping", refMap);
    assertNotNullElement("source references", refMap.keySet());
    assertNotNullElement("target references", refMap.values());

    final Set<Ref> unmodifiedRefSet = new HashSet<Ref>();
    // Each source must be a resource ref with its target's type id, and a target that differs from
    // its source may not also be a source, which rules out chains: {A→B, B→C} is rejected because
    // B appears on both sides.
    for (Map.Entry<Ref, Ref> e : refMap.entrySet()) {
      final Ref sourceref = e.getKey();
      final Ref targetref = e.getValue();
      if (sourceref.isResourceRef() == false) {
        throw new IllegalArgumentException("Only references to resources can be specified in the map.");
      } else if (sourceref.getTypeId().equals(targetref.getTypeId()) == false) {
        throw new IllegalArgumentException("Source type '" + sourceref.getTypeId() + "' does not match " + "target type '" + targetref.getTypeId() + "'.");
      } else if (targetref.equals(sourceref) == false && refMap.containsKey(targetref) == true) {
        throw new IllegalArgumentException("Illegal reference map detected. Reference '" + targetref + "' was specified " + "both as a source and as a target");
      } 
      // Identity entries pass validation but are stripped from the copy below, so a map holding
      // only A→A leaves refMap empty and _execute changes nothing.
      if(sourceref.equals(targetref)) {
        unmodifiedRefSet.add(sourceref);
      }
    }

    // intentionally copying the references so that
    // the user will not mess around them
    this.refs = new HashSet<Ref>(refs);
    this.refMap = new HashMap<Ref, Ref>(refMap);
    this.refMap.keySet().removeAll(unmodifiedRefSet);
  }

  /**
   * RuntimeException, NotFoundException and UpdateException reach the caller unchanged; any other
   * exception is wrapped in UpdateException.
   */
  public static Set<Ref> mapReferences(final ConfigService configService, final String session, final Collection<Ref> refs, final Map<Ref, Ref> refMap)
    throws NotFoundException, UpdateException {
    try {
      return new MapReferencesTask(refs, refMap).doExecute(configService, session, false);
    } catch (RuntimeException e) {
      throw e;
    } catch (NotFoundException e) {
      throw e;
    } catch (UpdateException e) {
      throw e;
    } catch (Exception e) {
      throw new UpdateException(e);
    }
  }

  @Override
  public Set<Ref> _execute() throws NotFoundException, UpdateException {
    final Set<Ref> modified = new HashSet<Ref>();
    if (refMap.isEmpty()) {
      return modified;
    }

    final Set<Ref> allresources = expand(refs);

    for (Ref ref : allresources) {
      final ResourceTypeDef td = getConfigService().getResourceTypeDef(ref.getTypeId());
      Object value = getConfigContext().getResourceData(ref, true);
      final Metadata md = getConfigContext().getMetadata(ref);

      boolean containsRefsToBeMapped  = false; // Flag to indicate whether the resource has references to be mapped.

      // A resource is rewritten only if one of its recorded dependencies is a mapped source;
      // otherwise its value is read but never updated.
      for (Ref extref : md.getSummary().getDependencies()) {
        if (this.refMap.containsKey(extref) == true) {
          containsRefsToBeMapped = true;
          break;
        }
      }

      if (containsRefsToBeMapped) {
        try {
          value = td.modifyReferences(ref, value, refMap);
          getConfigContext().getComponentTypeHere(ref.getTypeId()).update(ref, value);
          modified.add(ref);
        } catch (RuntimeException e) {
          throw e;
        } catch (NotFoundException e) {
          throw e;
        } catch (UpdateException e) {
          throw e;
        } catch (Exception e) {
          throw new UpdateException(e);
        }
      }
    }

    return modified;
  }
}
