package com.bea.wli.config.importexport;

import com.bea.wli.config.Ref;
import com.bea.wli.config.resource.Diagnostics;

import java.util.Collection;
import java.util.Map;

/**
 * An interface representing the result of an import.
 *
 */
public interface ImportResult
{
   /**
    * Return the collection of imported resource references.
    *
    * @return a collection.
    */
   public Collection<Ref> getImported();

   /**
    * Return the collection of failed resource references and their error messages.
    *
    * @return a map.
    */
  public Map<Ref, Diagnostics> getFailed();

   /**
    * Return the collection of all resource references and their related messages.
    *
    * @return a map.
    */
  public Map<Ref, Diagnostics> getImportDiagnostics();    

   /**
    * Return the collection of references of deleted resources.
    *
    * @return a collection.
    */
  public Collection<Ref> getDeleted();

   
}
