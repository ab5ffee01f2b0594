/*
 * Supplies the Spanish text for the ESS T2P plugin's message keys through the standard
 * ListResourceBundle mechanism. ResourceBundle lookup picks this class by its _es suffix when the
 * requested locale is Spanish, and a key not found here is looked up in the parent bundle, if one
 * exists. Keys follow the pattern CLONE-number-kind: INFO keys carry progress and command-line
 * messages, and each severe problem uses one number for its ERR, CAUSE and ACTION entries. Values
 * hold numbered placeholders such as {0} and {1}, which the caller fills in when formatting.
 */
package oracle.as.ess.t2p.impl.resources;

import java.util.ListResourceBundle;

/**
 * Spanish messages for the ESS T2P plugin and the essEnvPropsCtl utility.
 */
public class ESST2PResourceBundle_es extends ListResourceBundle
{

    /**
     * ListResourceBundle calls this when the bundle is first queried and builds its key lookup
     * from the rows. Each row must be a String key followed by a non-null value, or that loading
     * fails. Because lookups go through that map, the order of rows does not affect which text a
     * key returns.
     */
    @Override
    protected Object[][] getContents()
    {
        // Returns the shared static array itself on every call rather than building a new one, so
        // the bundle's text comes only from the contents field below.
        return contents;
    }

    /**
     * Each inner array is one {key, value} pair. INFO keys run from 29000 to 29067 and from 29090
     * to 29103, and the ERR, CAUSE and ACTION triples run from 29800 to 29807; the usage block
     * sits after the errors with no effect on lookup. Placeholders are positional, so 29065 takes
     * an ObjectName as {0} and an operation name as {1}. If formatted with
     * java.text.MessageFormat, "Dominio de ESS = {0}." with argument "d1" becomes "Dominio de ESS
     * = d1.". In 29102 each doubled apostrophe would print as a single one, giving '-' around the
     * dash. In the 29090 usage text, \n breaks lines and \t indents the option table.
     */
    public final static Object[][] contents =
                                 {
                                     // LOCALIZE THIS
                                           { "CLONE-29000-INFO" ,"Dominio de ESS = {0}." },
                                           { "CLONE-29001-INFO" ,"Ejecutando la operación \"Validación de Configuración de Copia\" del plugin de ESS T2P." },
                                           { "CLONE-29002-INFO" ,"Ejecutando la operación \"Configuración de Copia\" del plugin de ESS T2P." },
                                           { "CLONE-29003-INFO" ,"Ejecutando la operación \"Publicar Configuración de Copia\" del plugin de ESS T2P." },
                                           { "CLONE-29004-INFO" ,"Dominio de ESS no válido. Omitiendo pasos de configuración de copia específicos de ESS." },
                                           { "CLONE-29005-INFO" ,"Se ha detectado que es un dominio de ESS válido. Continuando con pasos de configuración de copia específicos de ESS." },
                                           { "CLONE-29006-INFO" ,"Se ha especificado la propiedad \"ess.config.dir\" como \"{0}\" en la variable T2P_JAVA_OPTIONS para la configuración de la copia." },
                                           { "CLONE-29007-INFO" ,"No se ha especificado la propiedad \"ess.config.dir\" en la variable T2P_JAVA_OPTIONS para la configuración de la copia. No se pueden agregar las propiedades de entorno con petición de datos especificadas en env-template.xml al plan de movimiento." },
                                           { "CLONE-29008-INFO" ,"Ejecutando la operación \"Configuración Antes de Pegado\" del plugin de ESS." },
                                           { "CLONE-29009-INFO" ,"Ejecutando la operación \"Validación de Configuración de Pegado\" del plugin de ESS." },
                                           { "CLONE-29010-INFO" ,"Ejecutando la operación \"Configuración de Pegado\" del plugin de ESS." },
                                           { "CLONE-29011-INFO" ,"Ejecutando la operación \"Configuración Después de Pegado\" del plugin de ESS." },
                                           { "CLONE-29012-INFO" ,"Dominio de ESS no válido. Omitiendo pasos de configuración de pegado específicos de ESS." },
                                           { "CLONE-29013-INFO" ,"Se ha detectado que es un dominio de ESS válido. Continuando con pasos de configuración de pegado específicos de ESS." },
                                           { "CLONE-29014-INFO" ,"Se ha especificado la propiedad \"ess.config.dir\" como: \"{0}\" en la variable T2P_JAVA_OPTIONS para la configuración del pegado." },
                                           { "CLONE-29015-INFO" ,"No se ha especificado la propiedad \"ess.config.dir\" en la variable T2P_JAVA_OPTIONS para la configuración de pegado. Comprobando el valor de propiedad definido durante la configuración de la copia." },
                                           { "CLONE-29016-INFO" ,"Utilizando el valor \"{0}\" definido en la configuración de la copia para crear el archivo environment.properties." },
                                           { "CLONE-29017-INFO" ,"No se ha especificado la propiedad \"ess.config.dir\" en la variable T2P_JAVA_OPTIONS o en la configuración de la copia. No se pueden crear propiedades con petición de datos para este plan de movimiento." },
                                           { "CLONE-29018-INFO" ,"Agregando las propiedades del entorno con petición de datos disponibles en la ruta de acceso \"{0}\" al plan de movimiento." },
                                           { "CLONE-29019-INFO" ,"Extrayendo propiedades de entorno del plan de movimiento." },
                                           { "CLONE-29020-INFO" ,"Se ha identificado que la ruta absoluta del archivo de propiedades de entorno es: {0}" },
                                           { "CLONE-29021-INFO" ,"El archivo env-template.xml no existe en la ubicación: {0}" },
                                           { "CLONE-29022-INFO" ,"Archivo de propiedades de entorno creado en la ubicación: {0}" },
                                           { "CLONE-29023-INFO" ,"archivo de propiedades de entorno extraído del entorno de prueba de la ubicación: {0}" },
                                           { "CLONE-29024-INFO" ,"El plan de movimiento no tiene ningún componente móvil de ESS del tipo ESS-EXT. Omitiendo configuración de pegado para ESS." },
                                           { "CLONE-29025-INFO" ,"El componente móvil de ESS-EXT no tiene ningún grupo de configuración del tipo ENVIRONMENT_PROPERTIES. Omitiendo configuración de pegado para propiedades de entorno." },
                                           { "CLONE-29026-INFO" ,"La configuración de pegado para ESS no puede continuar. El documento del plan de movimiento no puede estar vacío" },
                                           { "CLONE-29027-INFO" ,"La configuración de pegado para ESS no puede continuar. Asegúrese de que el documento del plan de movimiento es adecuado" },
                                           { "CLONE-29028-INFO" ,"Intentando crear la estructura RequestFileDirectory en el sistema de archivos." },
                                           { "CLONE-29029-INFO" ,"La ubicación RequestFileDirectory definida en connections.xml/EssConnectionMXBean/RuntimeConfigMXBean es: {0}" },
                                           { "CLONE-29030-INFO" ,"No se puede crear la estructura RequestFileDirectory. Se ha obtenido RequestFileDirectory: {0}. Compruebe si el valor de la propiedad RequestFileDirectory se ha definido de la forma correcta" },
                                           { "CLONE-29031-INFO" ,"Se ha creado la estructura del directorio {0}" },
                                           { "CLONE-29032-INFO" ,"La estructura del directorio {0} ya existe." },
                                           { "CLONE-29033-INFO" ,"La ubicación de RequestFileDirectory definida en el plan de movimiento es: {0}" },
                                           { "CLONE-29034-INFO" ,"Ignorando intencionadamente la ejecución del plugin para el dominio: {0}" },
                                           { "CLONE-29035-INFO" ,"Permitiendo la ejecución del plugin de ESS para el dominio: {0}" },
                                           { "CLONE-29036-INFO" ,"Localizando archivo de propiedades de entorno en la ubicación: {0} para el entorno FusionApps." },
                                           { "CLONE-29037-INFO" ,"No se han encontrado las propiedades de entorno en la ubicación por defecto especificada para FusionApps." },
                                           { "CLONE-29038-INFO" ,"No se han encontrado las propiedades de entorno en la ubicación por defecto especificada para FusionApps. Comprobando el valor de propiedad definido durante la configuración de la copia." },
                                           { "CLONE-29039-INFO" ,"Resolviendo valores de propiedad rellenos específicos de FusionApps." },
                                           { "CLONE-29040-INFO" ,"Se han agregado referencias de adf-domain-config al plan de movimiento." },
                                           { "CLONE-29041-INFO" ,"Se han extraído referencias de adf-domain-config del plan de movimiento." },
                                           { "CLONE-29042-INFO" ,"No se han podido extraer referencias de adf-domain-config del plan de movimiento." },
                                           { "CLONE-29043-INFO" ,"Se han agregado referencias de adf-domain-config al entorno de destino." },
                                           { "CLONE-29044-INFO" ,"La ubicación de RequestFileDirectory definida en el plan de movimiento de adf-domain-config es: {0}" },
                                           { "CLONE-29045-INFO" ,"Las referencias de adf-domain-config no se han movido al plan de movimiento. Compruebe si las referencias están disponibles en el servidor." },
                                           { "CLONE-29046-INFO" ,"No se han podido agregar referencias de adf-domain-config al entorno de destino. Compruebe si las referencias están disponibles en el servidor." },
                                           { "CLONE-29047-INFO" ,"Excepción al extraer las referencias de adf-domain-config del entorno de origen; la ejecución del plugin continuará." },
                                           { "CLONE-29048-INFO" ,"Excepción al agregar las referencias de adf-domain-config al entorno de destino; la ejecución del plugin continuará." },
                                           { "CLONE-29049-INFO" ,"Se han agregado referencias de ess-config al plan de movimiento." },
                                           { "CLONE-29050-INFO" ,"Se han extraído referencias de ess-config del plan de movimiento." },
                                           { "CLONE-29051-INFO" ,"No se han podido extraer referencias de ess-config del plan de movimiento." },
                                           { "CLONE-29052-INFO" ,"Se han agregado referencias de ess-config al entorno de destino." },
                                           { "CLONE-29053-INFO" ,"Las referencias de ess-config no se han movido al plan de movimiento. Compruebe si las referencias están disponibles en el servidor." },
                                           { "CLONE-29054-INFO" ,"No se han podido agregar referencias de ess-config al entorno de destino. Compruebe si las referencias están disponibles en el plan de movimiento." },
                                           { "CLONE-29055-INFO" ,"Excepción al extraer las referencias de ess-config del entorno de origen; la ejecución del plugin continuará." },
                                           { "CLONE-29056-INFO" ,"Excepción al agregar las referencias de ess-config al entorno de destino; la ejecución del plugin continuará." },
                                           { "CLONE-29057-INFO" ,"Se ha identificado que la ruta absoluta del archivo env-template.xml es: {0}" },
                                           { "CLONE-29058-INFO" ,"Localizando archivo env-template.xml en la ubicación: {0} para el entorno FusionApps." },
                                           { "CLONE-29059-INFO" ,"No se ha encontrado env-template.xml en la ubicación por defecto específica de FusionApps." },
                                           { "CLONE-29060-INFO" ,"Validación de esquema terminada para el archivo env-template xml." },
                                           { "CLONE-29061-INFO" ,"Se ha detectado que es un dominio de FA." },
                                           { "CLONE-29062-INFO" ,"Se ha detectado que es un dominio no de FA." },
                                           { "CLONE-29063-INFO" ,"No se ha podido agregar {0} al archivo temporal." },
                                           { "CLONE-29064-INFO" ,"El parámetro del mbean al que se tiene que llamar no puede ser nulo." },
                                           { "CLONE-29065-INFO" ,"El valor ObjectName {0} no está registrado en el servidor de MBean. No se ha podido llamar a la operación {1} en el mbean" },
                                           { "CLONE-29066-INFO" ,"El URN {0} de la conexión de SOA se ha anulado." },
                                           { "CLONE-29067-INFO" ,"Intentando anular los URN de la conexión de SOA." },
            // SEVERE ERRORS
                                           { "CLONE-29800-ERR" ,"No se ha encontrado env-template.xml. No se pueden agregar las propiedades de entorno con petición de datos al plan de movimiento." },
                                           { "CLONE-29800-CAUSE" ,"No se ha especificado la propiedad \"ess.config.dir\" en la variable T2P_JAVA_OPTIONS para la configuración de la copia." },
                                           { "CLONE-29800-ACTION" ,"Asegúrese de que la propiedad \"ess.config.dir\" se ha especificado en la variable T2P_JAVA_OPTIONS durante la configuración de la copia. La ejecución del plugin continuará." },
                                           { "CLONE-29801-ERR" ,"Fallo al realizar la introspección del plugin de ESS para las propiedades de entorno." },
                                           { "CLONE-29801-CAUSE" ,"Fallo al ejecutar Configuración de Copia para las propiedades de entorno." },
                                           { "CLONE-29801-ACTION" ,"Asegúrese de que todos los valores especificados son correctos y que el dominio es el adecuado. Consulte los logs de clonación para obtener más información. La ejecución del plugin continuará." },
                                           { "CLONE-29802-ERR" ,"Fallo al realizar la introspección del plugin de ESS para las propiedades de entorno." },
                                           { "CLONE-29802-CAUSE" ,"Fallo al ejecutar Configuración de Pegado para las propiedades de entorno." },
                                           { "CLONE-29802-ACTION" ,"Asegúrese de que todos los valores especificados son correctos y que el dominio es el adecuado. Consulte los logs de clonación para obtener más información. La ejecución del plugin continuará." },
                                           { "CLONE-29803-ERR" ,"Problema al ejecutar la configuración de pegado para las propiedades de entorno." },
                                           { "CLONE-29803-CAUSE" ,"El archivo environment.properties no se puede escribir en el sistema de archivos." },
                                           { "CLONE-29803-ACTION" ,"Asegúrese de que se han definido permisos de escritura para la ubicación especificada de environment.properties. Consulte los logs de clonación para obtener más información. La ejecución del plugin continuará." },
                                           { "CLONE-29804-ERR" ,"No se ha podido crear la estructura RequestFileDirectory en el sistema de archivos." },
                                           { "CLONE-29804-CAUSE" ,"La estructura de directorio no se puede crear en el sistema de archivos." },
                                           { "CLONE-29804-ACTION" ,"Asegúrese de que se han definido permisos de escritura para la ubicación especificada. Consulte los logs de clonación para obtener más información." },
                                           { "CLONE-29805-ERR" ,"Fallo de validación del plugin de ESS." },
                                           { "CLONE-29805-CAUSE" ,"Fallo de validación del archivo env-template de ESS." },
                                           { "CLONE-29805-ACTION" ,"Asegúrese de que el archivo xml env-template cumple con su archivo xsd específico. Consulte los logs de clonación para obtener más información." },
                                           { "CLONE-29806-ERR" ,"Problema al procesar y ejecutar los argumentos de la línea de comandos." },
                                           { "CLONE-29806-CAUSE" ,"Se han devuelto excepciones al procesar los argumentos." },
                                           { "CLONE-29806-ACTION" ,"Consulte los logs de clonación para obtener más información." },
                                           { "CLONE-29807-ERR" ,"Problema al acceder al mbean de ess-wire-config.xml. No se pueden anular los URN de la conexión de SOA." },
                                           { "CLONE-29807-CAUSE" ,"Se han devuelto excepciones al procesar los argumentos." },
                                           { "CLONE-29807-ACTION" ,"Asegúrese de que la configuración del entorno y del dominio es la adecuada. Consulte los logs de clonación para obtener más información. La ejecución del plugin continuará." },
                                           { "CLONE-29090-INFO" ,
                                           "\n" +
                                           "essEnvPropsCtl.sh [-sxl sourceXmlLoc] [-v validate] [-c createprops] [-pl platform]" +
                                           " [-tpl targetPropsLoc] [-ab appsBase] [-ac appsConfig] [-h help]\n" +
"\tValida y crea el archivo environment.properties para el archivo xml de plantilla especificado.\n" +
"\t-sxl, -sourceXmlLoc     obligatorio    Ruta absoluta del archivo env-template.xml\n" +
"\t-v,   -validate         opcional     Valida env-template.xml en el esquema predefinido\n" +
"\t-c,   -createprops      opcional     Genera environment.properties según env-template.xml\n" +
"\t-pl,  -platform         opcional     (unix/windows) Plataforma base para generar el archivo de propiedades\n" +
"\t-tpl, -targetPropsLoc   opcional     Ruta absoluta para crear environment.properties\n" +
"\t-ab,  -appsBase         opcional     Valor del token $APPLICATIONS_BASE que se va a sustituir\n" +
"\t-ac,  -appsConfig       opcional     Valor del token $APPLICATIONS_CONFIG que se va a sustituir\n" +
"\t-h,   -help             opcional     Muestra la sintaxis del comando"},
                                           { "CLONE-29091-INFO" ,"Se han proporcionado los siguientes argumentos no soportados para la operación {0}: {1}" },
                                           { "CLONE-29092-INFO" ,"Se han proporcionado los siguientes argumentos no soportados: {0}. No se ha especificado la operación o se ha especificado de la forma incorrecta" },
                                           { "CLONE-29093-INFO" ,"La operación especificada \"{0}\" en la línea de comandos no es válida. Los valores posibles para la operación son validate, createprops y help" },
                                           { "CLONE-29094-INFO" ,"Se han especificado varias operaciones: {0}, {1} en la línea de comandos" },
                                           { "CLONE-29095-INFO" ,"No se ha proporcionado el argumento obligatorio: {0}. Utilice -help para obtener más información" },
                                           { "CLONE-29096-INFO" ,"Se ha creado el archivo: {0}" },
                                           { "CLONE-29097-INFO" ,"Se ha validado correctamente el xml: {0} con el archivo env-template.xsd predefinido" },
                                           { "CLONE-29098-INFO" ,"El archivo: {0} no existe. Proporcione un archivo env-template.xml válido." },
                                           { "CLONE-29099-INFO" ,"No se ha especificado una operación de argumento obligatorio. Los valores posibles son -validate(-v) y -createprops(-c)" },
                                           { "CLONE-29100-INFO" ,"La plataforma especificada \"{0}\" en la línea de comandos no es válida. Los valores posibles para la operación son windows y unix "},
                                           { "CLONE-29101-INFO" ,"Environment.properties se generará para la plataforma:\"{0}\" "},
                                           { "CLONE-29102-INFO" ,"El valor \"{0}\" especificado para el argumento \"{1}\", que empieza con \''-\'', no es válido"},
                                           { "CLONE-29103-INFO" ,"No se ha especificado el valor para el argumento: \"{0}\""}
                              };
}
