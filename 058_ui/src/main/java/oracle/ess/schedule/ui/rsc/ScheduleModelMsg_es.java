/*
 * Supplies the Spanish texts for the schedule messages as a ListResourceBundle: getContents hands
 * back one static table of key/text pairs, and the JDK turns that table into a lookup map the
 * first time any key is requested. For example, getString("LBL_DAILY") on this bundle yields
 * "Diariamente". When the bundle is loaded through ResourceBundle.getBundle, a key missing here
 * falls through to the parent bundle for the base name. Callers must therefore pass keys exactly
 * as written below, including case, or they get the parent's text or a MissingResourceException.
 */
package oracle.ess.schedule.ui.rsc;

import java.util.ListResourceBundle;

/**
 * This class enables localization of messages specific to Schedule.
 */
public class ScheduleModelMsg_es extends ListResourceBundle {
    //overriding getContents()
    public Object[][] getContents() {
        // Returns the shared static array itself, not a copy, on every call. ListResourceBundle
        // reads it once to fill its lookup map, so every row must be a two-element pair with a
        // String key and a non-null value, or that first lookup throws instead of returning text.
        return contents;
    }

    /**
     * Each row is {key, text}, and the keys match those of the French table. Some texts are
     * fragments that callers join with other text. SAVED_SCHEDULE ends in ": " and VO_NOT_FOUND
     * ends in ", ", so appending an id such as 17 gives "Programa Guardado con MetadataObjectId:
     * 17". ADDTIME_FAILED keeps its leading space, and lookup returns it verbatim.
     * REQ_SUBMISSION_SUCCESS holds a {0} placeholder: java.text.MessageFormat with argument 42
     * gives "La solicitud 42 se ha ejecutado correctamente." Because the rows go into a hash map,
     * a repeated key would keep only its last text.
     */
    static final Object[][] contents = {
        {"SAVED_SCHEDULE", "Programa Guardado con MetadataObjectId: "},
        {"SAVESCH_FAILURE", "No se ha podido guardar el programa "},
        {"JOBDEF_NULL",
         "Proporcione un nombre de definici\u00f3n de trabajo"},
        {"JOBDEFPKG_NULL",
         "Proporcione un nombre de paquete de definici\u00f3n de trabajos"},
        {"JOBDEF_INVALID",
         "Nombre de definici\u00f3n de trabajo no v\u00e1lido. Introduzca un nombre de definici\u00f3n de trabajo v\u00e1lido"},
        {"JOBDEFPKG_INVALID",
         "Nombre de paquete de definici\u00f3n de trabajos no v\u00e1lido. Introduzca un nombre de paquete de definici\u00f3n de trabajos v\u00e1lido"},
        {"JOB_NOT_FOUND", "Fallo al consultar la definici\u00f3n del trabajo"},
        {"REQ_SUBMISSION_SUCCESS",
         "La solicitud {0} se ha ejecutado correctamente."},
        {"REQ_SUBMISSION_FAILURE",
         "Se ha producido un error durante la ejecuci\u00f3n de la solicitud"},
        {"VO_NOT_FOUND", "No se ha encontrado el objeto de vista, "},
        {"STARTDATE_INVALID", "Fecha de inicio no v\u00e1lida"},
        {"ENDDATE_INVALID", "Fecha de finalizaci\u00f3n no v\u00e1lida"},
        {"INVALID_HOURLY_INTERVAL",
         "Introduzca un intervalo de horas/minutos v\u00e1lido"},
        {"MINUTE_INTERVAL_NULL",
         "Introduzca un intervalo de minutos v\u00e1lido"},
        {"HOUR_INTERVAL_NULL",
         "Introduzca un intervalo de horas v\u00e1lido"},
        {"WEEKS_INTERVAL_NULL",
         "Introduzca un intervalo de semanas v\u00e1lido"},
        {"DAYS_INTERVAL_NULL",
         "Introduzca un intervalo de d\u00edas v\u00e1lido"},
        {"NULL_STARTDATE", "La fecha de inicio no puede ser nula"},
        {"NULL_ENDDATE", "La fecha de finalizaci\u00f3n no puede ser nula"},
        {"NULL_DATE_OF_MONTH",
         "Seleccione al menos una fecha del mes"},
        {"NULL_DAY_OF_MONTH",
         "Seleccione al menos un d\u00eda de la semana"},
        {"NULL_WEEK_OF_MONTH",
         "Seleccione al menos una semana del mes"},
        {"NULL_MONTH",
         "Seleccione al menos un mes"},
        {"NULL_NAME_SCHEDULE",
         "El nombre del programa no puede estar vac\u00edo. Introduzca un nombre de programa adecuado."},
        {"NULL_PACKAGE_SCHEDULE",
         "El nombre del paquete no puede estar vac\u00edo. Introduzca un nombre de paquete adecuado."},
        {"START_BEFORE_CURRENT",
         "La fecha de inicio no puede ser anterior a la fecha actual"},
        {"START_EQUALS_END",
         "La fecha de finalizaci\u00f3n no puede ser la misma que la fecha de inicio"},
        {"END_BEFORE_START",
         "La fecha de finalizaci\u00f3n no puede ser anterior a la fecha de inicio"},
        {"ADDBACK_FAILED",
         "No se puede volver a agregar porque esta entrada ya forma parte del programa"},
        {"ADDTIME_FAILED",
         " No se puede agregar tiempo porque esta entrada ya forma parte del programa"},
        {"JOBSET_INVALID",
         "Nombre de juego de trabajos no v\u00e1lido. Proporcione un nombre de juego de trabajos v\u00e1lido"},
        {"JOBSET_NOT_FOUND", "Fallo al consultar el juego de trabajos"},
        {"SCHEDULENAME_INVALID",
         "Detalles de programa no v\u00e1lidos. Proporcione detalles de programa v\u00e1lidos"},
        {"FEBRUARY_DATES_INVALID",
         "El mes de febrero no puede tener los d\u00edas 30 ni 31 como fecha."},
        {"NO_SCHEDULES_TO_ADDBACK",
         "La entrada del programa seleccionada no se ha eliminado y, por tanto, no se puede volver a agregar"},
        {"JOB_DEFINITION_NO_READ_PERMISSION",
         "El usuario no tiene permiso de lectura en la definici\u00f3n del trabajo"},
        {"JOB_DEFINITION_NO_EXECUTE_PERMISSION",
         "El usuario no tiene permiso para ejecutar la definici\u00f3n del trabajo"},
        {"JOB_SET_NO_EXECUTE_PERMISSION",
         "El usuario no tiene permiso para ejecutar JobSet"},
        {"JOB_SET_NO_READ_PERMISSION",
         "El usuario no tiene permiso de lectura para JobSet"},
        {"JOB_SET_NOT_FOUND", "No se ha encontrado el objeto JobSet."},
        {"JOB_SET_INIT_ERROR",
         "El nombre del juego de trabajos o del paquete no es v\u00e1lido, o bien el permiso de metadatos no se ha definido correctamente para el usuario. Consulte los archivos log para obtener m\u00e1s informaci\u00f3n."},
        {"NO_REPORT_ID_FOR_PRINTER",
         "La opci\u00f3n de impresora no funcionar\u00e1. Defina un identificador de informe para esta definici\u00f3n de trabajo y vuelva a intentarlo."},
        {"NO_REPORT_ID_FOR_EMAIL",
         "La opci\u00f3n de correo electr\u00f3nico no funcionar\u00e1. Defina un identificador de informe para esta definici\u00f3n de trabajo y vuelva a intentarlo."},
        {"OUTPUT_DOCUMENT_NAME_EMPTY",
         "El nombre del documento de salida no puede estar vac\u00edo. Introduzca un nombre v\u00e1lido y env\u00ede la solicitud."},
        {"FAIL_PORTLET_PRODUCER_REGISTRATION",
         "Fallo al buscar el identificador del productor con el registro din\u00e1mico"},
        {"PORTLET_CONTAINER_APP_JOB_PARAM_NOT_FOUND",
         "Falta el par\u00e1metro EXT_PortletContainerApp en la definici\u00f3n de trabajo especificada para la consulta del Gestor de Topolog\u00eda."},
        {"LBL_HOURLY_MINUTE", "Cada Hora/Minuto"},
        {"LBL_DAILY", "Diariamente"},
        {"LBL_WEEKLY","Semanalmente"},
        {"LBL_MONTHLY","Mensualmente"},
        {"LBL_YEARLY","Anualmente"},
        {"LBL_CUSTOM","Personalizada"},
        {"LBL_SECONDLY", "Por Segundos"},
          {"ATLEAST_ONE_RECURRENCE","Debe haber al menos una incidencia del programa."},
      {"MANUALLY_ADDED","Agregado Manualmente"},
      {"CALCULATED","Calculado"},
      {"REMOVED","Eliminado"}
    };
}
