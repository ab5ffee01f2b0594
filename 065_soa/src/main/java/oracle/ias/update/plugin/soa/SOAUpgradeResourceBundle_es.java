/*
 * Supplies the Spanish wording of the SOA upgrade messages as a two-column table of lookup key and
 * text, returned by the getContents override. Each row holds a key and a sentence that may contain
 * numbered placeholders such as {0}, which the caller fills in. Escaped \n and \" give line breaks
 * and quotation marks inside the text. The table is created once, when the class is loaded, and no
 * code here writes to it afterwards.
 */
package oracle.ias.update.plugin.soa;

import oracle.ias.update.plugin.ComponentResourceBundle;

/**
 * A lookup uses the key alone, so each key must stay identical to its counterpart in the French
 * and Italian tables alongside. All three tables carry the same 18 keys. In COMPLETED_FLOWS_IN
 * BACKGROUND the space is part of the key and has to be typed exactly as written.
 */
public class SOAUpgradeResourceBundle_es extends ComponentResourceBundle{


@Override
public Object[][] getContents() {
    // Returns the static table itself on every call rather than building a new one. Every caller
    // therefore sees the same array in the same row order, and a change made to an element through
    // the returned value would be visible to later callers too.
    return contents;
  }

  /**
   * Placeholders are filled by position, and rows need different counts.
   * SOAINFRA_INSTANCE_DATA_INCONSISTENCY needs four: {0} and {3} name the inconsistent table, {1}
   * the referenced table and {2} a count. The tablespace rows need three, and
   * SOA_READINESS_INVALID_SCHEMA needs two. Formatted with MessageFormat, SOA_POST_UPGRADE_FAILURE
   * given 3 ends in "Recuento de errores de cambio de versión: 3.", and an argument left out
   * leaves its {n} text unchanged. No Spanish text contains an apostrophe, but one added to a
   * placeholder row would have to be written twice.
   */
  static final Object[][] contents = 
    {
    //no parameters
    {"UPGRADE_COMPLETE","El asistente de actualización ha actualizado correctamente todas las instancias activas. Ya puede cerrar el asistente de actualización.  "},
    //1 parameter, {0} is error count
    {"SOA_POST_UPGRADE_FAILURE","No se han podido actualizar todas las instancias en ejecución. Recuento de errores de cambio de versión: {0}.\n Consulte SOA Upgrade Guide para obtener más información sobre las acciones."},
    //1 parameter
    {"SOA_POST_UPGRADE_SYS_FAILURE","No se han podido actualizar todas las instancias en ejecución. El asistente de actualización ha encontrado los siguientes errores de sistema {0}\nPóngase en contacto con el administrador de la base de datos y consulte la guía SOA Upgrade Guide para obtener más información sobre posibles acciones.\nCuando los problemas se hayan corregido, vuelva a ejecutar/programar la actualización.\nPara obtener más información, consulte \"Administering and Monitoring the Upgrade of SOA Instance Data\" en Upgrading SOA Suite and Business Process Management."},
    //no parameters
    {"UPGRADE_NOT_COMPLETE","No se ha podido realizar la actualización de los datos de esquemas de SOA para los flujos en ejecución. Consulte SOA Upgrade Guide para obtener más información sobre cómo proceder."},
    //no params
    {"COMPLETED_FLOWS_IN BACKGROUND","La actualización automática de las instancias cerradas continuará en segundo plano una vez se haya salido del asistente de actualización y hasta que se inicie el servidor de SOA, momento en el cual se parará la actualización. Puede programar la actualización de cualquiera de las instancias cerradas restantes para otro momento en el que el servidor de SOA esté menos ocupado.\n Cierre el asistente de actualización y utilice los scripts de administración de instancias de datos para administrar y supervisar el progreso general de esta actualización automática. Si desea obtener más información, consulte \"Administering and Monitoring the Upgrade of SOA Instance Data\" en Upgrading SOA Suite and Business Process Management. "},
    {"SOAINFRA_READINESS_CHECK_START", "Iniciando las comprobaciones de preparación de SOAINFRA"},
    {"SOAINFRA_READINESS_CHECK_END", "Iniciando las comprobaciones de preparación de SOAINFRA"},
    {"SOA_READINESS_INVALID_SCHEMA", "El esquema {0} de la versión {1} tiene un estado no válido. No se realizarán comprobaciones de preparación."},
    {"SOAINFRA_UNEXPECTED_TABLES_FOUND",     "Se han encontrado TABLAS DE SOAINFRA inesperadas. Si las tablas empiezan por TEMP_, el componente realiza la tarea <TBD>. Si vuelve a ejecutar la comprobación de preparación después de que la tarea <TBD> termine, esas tablas ya no existirán. Si es necesario, borre manualmente esas tablas antes de intentar una subida de nivel."},
    {"SOAINFRA_UNEXPECTED_PROCEDURES_FOUND", "Se han encontrado PROCEDIMIENTOS DE SOAINFRA inesperados. Borre los procedimientos almacenados inesperados y vuelva a ejecutar la preparación antes de intentar una subida de nivel de esquema. Estos procedimientos inesperados provocarán que la subida de nivel del esquema de SOAINFRA falle."},
    {"SOAINFRA_INSTANCE_DATA_INCONSISTENCY", "La tabla {0} contiene inconsistencias. Las instancias de compuesto de referencia no se encuentran presentes en la tabla {1}. Hay {2} instancias de este tipo en la tabla {3}. Esto puede provocar fallos al cambiar de versión los datos de la instancia SOAINFRA."},
    {"SOAINFRA_INSTANCE_TEST_DESC", "Pruebe el esquema SOAINFRA para detectar inconsistencias de datos de instancia."},
    {"SOAINFRA_TABLESPACE_TEST_DESC", "Pruebe el esquema SOAINFRA para determinar si existe suficiente tablespace y tablespace temporal por defecto."},
    {"SOAINFRA_INSUFFICIENT_SCHEMA_TABLESPACE", "Se ha encontrado tablespace insuficiente para el tablespace {0} por defecto del esquema {1}. Se ha detectado un {2}% de espacio libre para el tablespace por defecto. Se necesita tablespace suficiente para la actualización de los datos de la instancia y el esquema SOAINFRA."},
    {"SOAINFRA_INSUFFICIENT_SCHEMA_TABLESPACE_INFO", "Oracle recomienda disponer de un {0}% de espacio libre como mínimo, necesario para el cambio de versión de datos de la instancia. Esta es una estimación heurística, de modo que asigne más espacio al tablespace por defecto."},
    {"SOAINFRA_INSUFFICIENT_TEMP_TABLESPACE", "Se ha encontrado tablespace insuficiente para el tablespace temporal {0} por defecto del esquema {1}. Se ha detectado un tablespace temporal de {2} MB. Se necesita un tablespace temporal suficiente para la actualización de los datos de la instancia y el esquema SOAINFRA."},
    {"SOAINFRA_INSUFFICIENT_TEMP_TABLESPACE_INFO", "Oracle recomienda disponer de un mínimo de {0} MB de tablespace temporal durante un cambio de versión con 4 trabajos paralelos en ejecución. Esta es una estimación heurística del uso de tablespace temporal durante el cambio de versión de los datos de la instancia y el esquema SOAINFRA. El uso real puede variar en función de la forma de datos del esquema, el número de trabajos paralelos en ejecución, la cardinalidad de ECID (como el número de instancias de compuesto creadas por ECID), etc."},
     {"UPGRADE_PROGRESS_TEXT", "Actualización de datos de SOA en curso. Número de instancias actualizadas: {0}"}
  };

}
