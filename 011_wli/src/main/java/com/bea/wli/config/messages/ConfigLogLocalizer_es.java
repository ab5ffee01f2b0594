/*
 * Supplies the Spanish text for a set of configuration, session, transaction, recovery, deployment
 * and import messages, keyed by codes of the form OSB-390xxx. The class extends
 * CatalogResourceBundle, and its getContents method hands back one static two-column table of key
 * and message pairs. Many codes come as a group of three keys: the bare code for the message
 * itself, the code plus -CAUSE for why it happened, and the code plus -ACTION for what the reader
 * should do. Messages carry numbered placeholders such as {0} that the caller must fill with
 * values.
 */
package com.bea.wli.config.messages;

import com.bea.alsb.common.catalog.CatalogResourceBundle;

/**
 * Spanish message bundle whose only behaviour is to expose the static contents table through
 * getContents. The _es suffix follows the naming that java.util.ResourceBundle uses for a Spanish
 * locale variant. To add or change a message, edit only the contents array. Use the same key as
 * the matching entry in the other language bundles, because the key is the only link between a
 * message code and its text.
 */
public class ConfigLogLocalizer_es extends CatalogResourceBundle {
  /**
   * Returns the static contents array itself rather than a copy, so every call yields the same
   * object. A caller that writes into a row or replaces an element changes the text seen by every
   * later lookup in this JVM. The method does no filtering or formatting. Placeholders such as {0}
   * come back untouched and are filled in elsewhere.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Each row is a two-element array of key and message. Each key appears only once in the table.
   * The message is either one literal or several literals joined with plus, and the trailing space
   * at the end of a fragment, as in "cíclica. " followed by "Hay", keeps words from running
   * together. Dropping that space merges the sentences. The number inside a placeholder, not its
   * place in the sentence, chooses the argument. OSB-390109 prints {1} and {2} before {0}, and
   * OSB-390006 needs three values, {0} through {2}. Not every code has -CAUSE and -ACTION rows:
   * OSB-390001, OSB-390020 and OSB-390200 have only the bare key. Codes are not consecutive, so
   * OSB-390007 has no entry here. The final modifier stops the field from being reassigned, but
   * the rows and strings inside it can still be replaced at runtime.
   */
  static final Object[][] contents = {
      { "OSB-390001", "Referencia a una instancia no existente: {0}" },
      { "OSB-390002",
          "El recurso {0} forma una referencia cíclica. "
              + "Hay una cadena de referencias relacionada con "
              + "dos o más recursos que forman una dependencia cíclica. "
              + "Puede que se permitan algunas cadenas según los recursos "
              + "de la cadena." },
      { "OSB-390003",
          "El recurso secundario {0} no está asociado a un recurso principal" },
      { "OSB-390003-CAUSE",
          "El recurso secundario no está asociado a un recurso principal" },
      { "OSB-390003-ACTION", "Póngase en contacto con los Servicios de Soporte Oracle" },
      { "OSB-390004",
          "El recurso secundario {0} está asociado a más de un recurso principal" },
      { "OSB-390004-CAUSE",
          "Hay más de una instancia de recurso que contiene una referencia a una instancia "
              + "secundaria. A las instancias de recursos definidas como tipos secundarios "
              + "sólo pueden hacer referencia las instancias de recursos definidas como "
              + "tipos principales, a través de referencias principales-secundarias. "
              + "Actualice las referencias de las instancias principales o suprima una de "
              + "las instancias principales de manera que sólo una contenga una referencia "
              + "secundaria al recurso secundario." },
      { "OSB-390004-ACTION", "Póngase en contacto con los Servicios de Soporte Oracle" },
      { "OSB-390005", "Referencia secundaria inconexa de {0} a {1}" },
      { "OSB-390005-CAUSE",
          "Referencia secundaria inconexa del principal." },
      { "OSB-390005-ACTION",
          "Póngase en contacto con los Servicios de Soporte Oracle" },
      { "OSB-390006",
          "El recurso principal {0} tiene varias contenciones del recurso secundario {1}. "
              + "Nombres de contención: {2}" },
      { "OSB-390006-CAUSE",
          "Un recurso principal sólo puede hacer referencia una vez a un recurso secundario." },
      { "OSB-390006-ACTION",
          "Póngase en contacto con los Servicios de Soporte Oracle" },
      { "OSB-390013",
          "No se ha encontrado el registro de ejecución para la tarea proporcionada" },
      { "OSB-390013-CAUSE",
          "Se ha intentado deshacer un cambio anterior, pero no se ha encontrado "
              + "información sobre el cambio. No se ha encontrado ningún registro de ejecución "
              + "con el identificador de tarea proporcionado por el usuario. Puede que el "
              + "identificador de tarea no sea válido o que el administrador haya depurado "
              + "el registro de ejecución" },
      { "OSB-390013-ACTION", "Asegúrese de utilizar el identificador de tarea correcto." },
      { "OSB-390014", "Ya se ha deshecho el cambio" },
      { "OSB-390014-CAUSE", "Se ha intentado deshacer dos veces un cambio anterior." },
      { "OSB-390014-ACTION", "No se necesita ninguna acción" },
      { "OSB-390015", "No se ha encontrado ningún registro de deshacer para la tarea" },
      { "OSB-390015-CAUSE",
          "Se ha intentado deshacer un cambio anterior, pero el cambio no se puede deshacer. "
              + "No se pueden deshacer algunos cambios internos iniciados por el servidor." },
      { "OSB-390015-ACTION", "No se necesita ninguna acción" },
      { "OSB-390018",
          "El proceso de deshacer no se puede terminar debido a que los cambios tienen errores. "
              + "Consulte el archivo log para obtener más información" },
      { "OSB-390018-CAUSE",
          "El proceso de deshacer no se puede terminar debido a que los cambios tienen errores. "
              + "Consulte el archivo log para obtener más información" },
      { "OSB-390018-ACTION",
          "Inspeccione el log de errores y, si hay errores de validación en los recursos, "
              + "intente corregirlos." },
      { "OSB-390019", "No hay ningún registro de ejecución para la sesión {0}" },
      { "OSB-390019-CAUSE",
          "Error inesperado debido a un fallo de activación de sesión" },
      { "OSB-390019-ACTION",
          "Póngase en contacto con los Servicios de Soporte Oracle" },
      { "OSB-390020",
          "Se está inicializando el servicio de configuración por primera vez" },
      { "OSB-390021", "Creando ubicación lista para usar: {0}" },
      { "OSB-390022", "Creando recurso listo para usar: {0}" },
      { "OSB-390100", "Se está activando la sesión {0}" },
      { "OSB-390101", "Fallo de activación de la sesión {0}: {1}" },
      { "OSB-390101-CAUSE",
          "Fallo en la activación de la sesión. "
              + "En la excepción encontrará más información." },
      { "OSB-390101-ACTION",
          "Inspeccione el mensaje de error e intente corregir "
              + "cualquier error de validación o agregue los recursos "
              + "del sistema que faltan." },
      { "OSB-390102", "La sesión {0} se ha activado correctamente" },
      { "OSB-390103",
          "Fallo al desechar la sesión {0} después de la activación correcta: {1}" },
      { "OSB-390103-CAUSE",
          "Fallo al desechar la sesión tras una activación correcta. "
              + "En la excepción encontrará más información." },
      { "OSB-390103-ACTION", "Vuelva a intentar la operación de desechar." },
      { "OSB-390104",
          "Fallo al crear la lista de cambios de WLS para la activación de la sesión {0}: {1}" },
      { "OSB-390104-CAUSE",
          "La activación de sesión necesita un bloqueo de la configuración de WLS para "
              + "realizar cualquier despliegue que necesiten los recursos. No obstante, "
              + "no se ha podido obtener el bloqueo. Puede que haya otra activación de sesión "
              + "en curso o que otro usuario haya iniciado una lista de cambios de WLS y "
              + "la tenga bloqueada." },
      { "OSB-390104-ACTION",
          "Si ya hay otra activación de sesión en curso, espere hasta que la activación termine. "
              + "Si otro usuario la tiene bloqueada, póngase en contacto con el usuario." },
      { "OSB-390105",
          "No se ha podido crear la lista de cambios de WLS debido a un bloqueo automático "
              + "a corto plazo obtenido por el usuario {0}. El usuario no tiene cambios pendientes "
              + "y el bloqueo caducará dentro de {1} segundos. Vuelva a intentarlo una vez "
              + "caducado el bloqueo." },
      { "OSB-390105-CAUSE",
          "La activación de sesión necesita un bloqueo en la configuración de WLS para "
              + "realizar cualquier despliegue que necesiten los recursos. En este caso, "
              + "el bloqueo se obtiene automáticamente a través de la consola de WLS en nombre "
              + "del usuario. El bloqueo se obtiene independientemente de los cambios y "
              + "caducará en poco tiempo." },
      { "OSB-390105-ACTION",
          "Espere hasta que el bloqueo caduque o el otro usuario libere explícitamente el "
              + "bloqueo, y vuelva a intentarlo." },
      { "OSB-390106", "Fallo al cancelar la lista de cambios de WLS: {0}" },
      { "OSB-390106-CAUSE",
          "Se ha producido un error inesperado al cancelar los cambios de WLS "
              + "después de un fallo de activación de sesión" },
      { "OSB-390106-ACTION",
          "Póngase en contacto con los Servicios de Soporte Oracle" },
      { "OSB-390108",
          "No se puede crear, editar, activar o salir de la sesión debido a que se han producido "
              + "errores inesperados: {0}" },
      { "OSB-390108-CAUSE",
          "No se puede crear, editar, activar o salir de la sesión debido a que se han producido "
              + "errores inesperados. En el mensaje encontrará más información." },
      { "OSB-390108-ACTION", "Vuelva a intentar realizar la activación." },
      { "OSB-390109",
          "Fallo al notificar el listener de sesión {1} para la operación {2} de la sesión {0}" },
      { "OSB-390109-CAUSE",
          "Se ha producido un error inesperado al activar los cambios." },
      { "OSB-390109-ACTION",
          "Póngase en contacto con los Servicios de Soporte Oracle" },
      { "OSB-390111",
          "Hay otra operación de la sesión en curso. Vuelva a intentarlo más tarde." },
      { "OSB-390111-CAUSE",
          "Hay otra operación de la sesión en curso. Vuelva a intentarlo más tarde." },
      { "OSB-390111-ACTION",
          "Vuelva a intentar activar la sesión una vez que termine la otra activación" },
      { "OSB-390112", "No se ha especificado ninguna sesión." },
      { "OSB-390112-CAUSE",
          "Algunas API de configuración funcionan sólo en una sesión, pero no se "
              + "ha transferido ningún nombre de sesión en los argumentos." },
      { "OSB-390112-ACTION",
          "Asegúrese de proporcionar el nombre de la sesión." },
      { "OSB-390113",
          "No se ha modificado el recurso {0} en la sesión {1} y, por lo tanto, "
              + "no se puede sincronizar con los datos de núcleo." },
      { "OSB-390113-CAUSE",
          "Se realiza un intento de sincronizar con los cambios del núcleo de un recurso "
              + "que no se haya modificado en una sesión. Si se modifica un recurso en una "
              + "sesión y en el núcleo (a través de la activación de otra sesión), "
              + "entran en conflicto dos versiones del recurso. El usuario puede optar por "
              + "sobrescribir los cambios del núcleo activando la sesión o sincronizar con "
              + "los cambios del núcleo, desechando de este modo sus propios cambios." },
      { "OSB-390113-ACTION",
          "Asegúrese de llamar a la operación de sincronización en un recurso modificado "
              + "en la sesión." },
      { "OSB-390114",
          "Ha cambiado el estado de configuración desplegada al crear una sesión. "
              + "Vuelva a intentar crear la sesión." },
      { "OSB-390114-CAUSE",
          "Ha cambiado el estado de configuración desplegada al crear una sesión. "
              + "Vuelva a intentar crear la sesión." },
      { "OSB-390114-ACTION", "Vuelva a intentar crear la sesión." },
      { "OSB-390115", "Fallo al guardar los cambios de WLS para la sesión {0}" },
      { "OSB-390115-CAUSE",
          "Fallo al realizar cambios de WLS en respuesta a una activación de sesión" },
      { "OSB-390115-ACTION",
          "Inspeccione los mensajes de error de WLS y consulte la documentación de WLS" },
      { "OSB-390116", "Fallo al liberar el bloqueo de la sesión de edición de WLS: {0}" },
      { "OSB-390116-CAUSE",
          "Fallo al liberar el bloqueo de la sesión de edición de WLS. "
              + "En la excepción encontrará más información." },
      { "OSB-390116-ACTION", "No se necesita ninguna acción" },
      { "OSB-390117", "Fallo al instanciar el núcleo: {0}" },
      { "OSB-390117-CAUSE", "Error inesperado" },
      { "OSB-390117-ACTION",
          "Póngase en contacto con los Servicios de Soporte Oracle" },
      { "OSB-390118", "Fallo al instanciar la sesión: {0}." },
      { "OSB-390118-CAUSE",
          "Fallo al instanciar la sesión. En la excepción encontrará más información." },
      { "OSB-390118-ACTION", "Vuelva a intentar crear la sesión" },
      { "OSB-390119", "Fallo al definir la descripción de la sesión: {0}" },
      { "OSB-390119-CAUSE",
          "Fallo al definir la descripción de la sesión. "
              + "En la excepción encontrará más información." },
      { "OSB-390119-ACTION",
          "Asegúrese de proporcionar el nombre de sesión correcto" },
      { "OSB-390120", "Fallo al notificar la sesión {0} sobre los cambios del núcleo: {1}" },
      { "OSB-390120-CAUSE",
          "Al activar una sesión, los cambios se propagan a otras sesiones, haciendo que "
              + "éstas absorban los cambios y vuelvan a validar su propio contenido si es "
              + "necesario. Se ha producido un error inesperado al propagar los cambios." },
      { "OSB-390120-ACTION",
          "Póngase en contacto con los Servicios de Soporte Oracle" },
      { "OSB-390121", "La sesión {0} ya existe" },
      { "OSB-390121-CAUSE",
          "Está intentando crear una sesión que ya existe." },
      { "OSB-390121-ACTION",
          "Al crear una sesión mediante programación, compruebe primero si existe una "
              + "sesión con el mismo nombre. En ese caso, puede optar por utilizarla o "
              + "desecharla. Al utilizar la consola, para asegurarse de que no está utilizando "
              + "una vista obsoleta de la configuración, refresque la página." },
      { "OSB-390122",
          "No se puede crear la sesión en un servidor no administrativo" },
      { "OSB-390122-CAUSE",
          "Se ha intentado crear mediante programación una sesión en un servidor "
              + "distinto al de administración." },
      { "OSB-390122-ACTION",
          "Póngase en contacto con los Servicios de Soporte Oracle" },
      { "OSB-390123", "{0} es un nombre de sesión no válido" },
      { "OSB-390123-CAUSE",
          "Los nombres de sesión pueden contener los caracteres del identificador "
              + "de Java '-' o '.'." },
      { "OSB-390123-ACTION",
          "Utilice un nombre de sesión que contenga sólo caracteres válidos, concretamente,"
              + " los caracteres del identificador de Java '-' o '.'" },
      { "OSB-390124", "La sesión {0} no se puede desechar debido a que está activada" },
      { "OSB-390124-CAUSE",
          "Se ha intentado desechar una sesión que está en proceso de activación" },
      { "OSB-390124-ACTION",
          "Si la activación se inicia accidentalmente, espere a que la activación "
              + "termine correctamente y deshaga la activación de la sesión." },
      { "OSB-390125", "No se ha encontrado la sesión {0}" },
      { "OSB-390125-CAUSE", "No se ha encontrado la sesión." },
      { "OSB-390125-ACTION",
          "Asegúrese de que se utiliza el nombre de sesión correcto." },
      { "OSB-390200", "No es necesaria la recuperación en la raíz {0}" },
      { "OSB-390201", "Es necesaria la recuperación en la raíz {0}" },
      { "OSB-390202",
          "La transacción anterior se ha interrumpido en la 'preparación'. "
              + "Deshaciendo los cambios" },
      { "OSB-390203",
          "La transacción anterior se ha interrumpido en el 'rollback'. Terminando el rollback" },
      { "OSB-390204",
          "La transacción anterior se ha interrumpido en la 'confirmación'. "
              + "Continuando con la confirmación" },
      { "OSB-390205", "El rollback se ha terminado correctamente" },
      { "OSB-390206", "Fallo de rollback debido a errores" },
      { "OSB-390206-CAUSE", "Fallo de rollback debido a errores." },
      { "OSB-390206-ACTION",
          "Asegúrese de tener los permisos de archivo adecuados o de que dispone "
              + "de espacio suficiente en el sistema de archivos" },
      { "OSB-390207", "La confirmación ha terminado correctamente" },
      { "OSB-390208", "Fallo de confirmación debido a errores" },
      { "OSB-390208-CAUSE", "Fallo de confirmación debido a errores" },
      { "OSB-390208-ACTION",
          "Asegúrese de tener los permisos de archivo adecuados o de que dispone de "
              + "espacio suficiente en el sistema de archivos" },
      { "OSB-390209", "Fallo al escribir en el archivo de transacción {0}" },
      { "OSB-390209-CAUSE",
          "Fallo al escribir en el archivo de transacciones. "
              + "En la excepción encontrará más información." },
      { "OSB-390209-ACTION",
          "Asegúrese de tener los permisos de archivo adecuados o de que dispone "
              + "de espacio suficiente en el sistema de archivos" },
      { "OSB-390210", "Fallo al deshacer" },
      { "OSB-390210-CAUSE",
          "Fallo al deshacer. En la excepción encontrará más información." },
      { "OSB-390210-ACTION",
          "Póngase en contacto con los Servicios de Soporte Oracle" },
      { "OSB-390212",
          "No se puede inscribir el recurso transaccional {0} cuando la transacción está "
              + "en el estado {1}" },
      { "OSB-390212-CAUSE",
          "No se puede inscribir el recurso transaccional cuando la transacción está en el estado "
              + "especificado." },
      { "OSB-390212-ACTION",
          "Vuelva a intentar la operación que ha provocado este error" },
      { "OSB-390213", "No se puede escribir el recurso transaccional {0} "
          + "cuando la transacción está en el estado {1}" },
      { "OSB-390213-CAUSE",
          "No se puede escribir el recurso transaccional cuando la transacción está en el "
              + "estado especificado." },
      { "OSB-390213-ACTION",
          "Vuelva a intentar la operación que ha provocado este error" },
      { "OSB-390214", "No existe ninguna transacción" },
      { "OSB-390214-CAUSE", "No existe ninguna transacción." },
      { "OSB-390214-ACTION",
          "Vuelva a intentar la operación que ha provocado este error" },
      { "OSB-390215", "No se ha encontrado ningún archivo" },
      { "OSB-390215-CAUSE", "Error interno" }, { "OSB-390215-ACTION",
          "Póngase en contacto con los Servicios de " + "Soporte Oracle" },
      { "OSB-390216",
          "Intentando leer desde un archivo marcado para su eliminación;" + " archivo: {0}" },
      { "OSB-390216-CAUSE", "Error interno" }, { "OSB-390216-ACTION",
          "Póngase en contacto con los Servicios de " + "Soporte Oracle" },
      { "OSB-390300", "recoveryFailed al iniciar" },
      { "OSB-390300-CAUSE",
          "Fallo al intentar sincronizar la configuración con el servidor "
              + "de administración desde un servidor gestionado." },
      { "OSB-390300-ACTION",
          "Inspeccione los errores y consulte la documentación de WLS." },
      { "OSB-390301", "Fallo al confirmar el despliegue" },
      { "OSB-390301-CAUSE",
          "Fallo al confirmar el despliegue. En la excepción encontrará más información." },
      { "OSB-390301-ACTION", "Vuelva a intentar el despliegue" },
      { "OSB-390302", "Fallo al cancelar el despliegue" },
      { "OSB-390302-CAUSE", "Error interno" },
      { "OSB-390302-ACTION", "Póngase en contacto con los Servicios de Soporte Oracle" },
      { "OSB-390303", "Fallo al preparar el despliegue" },
      { "OSB-390303-CAUSE",
          "Fallo al activar la sesión en su fase de preparación" },
      { "OSB-390303-ACTION", "Inspeccione los errores y consulte la documentación." },
      { "OSB-390501",
          "No se ha cargado ninguna configuración o ya se ha importando el archivo jar cargado anteriormente" },
      { "OSB-390501-CAUSE",
          "Se ha intentado importar dos veces un jar cargado. Se ha suprimido un archivo jar "
              + "cargado del área temporal interna inmediatamente después de una importación" },
      { "OSB-390501-ACTION",
          "Al importar el mismo jar dos veces, asegúrese de cargarlo cada vez que desee importarlo" },
      { "OSB-390504", "Archivo jar no válido" },
      { "OSB-390504-CAUSE",
          "El archivo jar que se está importando no es un archivo jar exportado previamente." },
      { "OSB-390504-ACTION",
          "Asegúrese de que utiliza un archivo jar previamente exportado. Compruebe si el archivo jar está destinado a la importación en bloque y, en ese caso, utilice la función de importación en bloque" },
      { "OSB-390505",
          "El archivo jar que se va a importar no es de una versión soportada por el producto. "
              + "La versión era {0}. Las versiones soportadas son: {1}" },
      { "OSB-390505-CAUSE",
          "El archivo jar que se va a importar se ha creado con una versión del producto que ya no está soportada." },
      { "OSB-390505-ACTION",
          "Póngase en contacto con los Servicios de Soporte Oracle" },
      { "OSB-390506",
          "Se han definido acciones no válidas para los siguientes valores de entorno: {0}." },
      { "OSB-390506-CAUSE",
          "Se han especificado acciones no válidas para algunos valores de entorno." },
      { "OSB-390506-ACTION",
          "Especifique sólo una acción válida para los valores de entorno." } };

}
