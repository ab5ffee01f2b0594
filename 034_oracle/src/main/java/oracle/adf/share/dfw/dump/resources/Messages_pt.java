/*
 * Supplies European Portuguese text for twelve diagnostic-dump keys as a
 * java.util.ListResourceBundle. getBundle selects it for the pt language and reads getContents
 * once into a cached map. For a pt_BR locale, the default lookup makes this bundle the parent of
 * Messages_pt_BR, so it answers any key that class lacks. The String constants name the keys for
 * callers.
 */
package oracle.adf.share.dfw.dump.resources;

import java.util.ListResourceBundle;

/**
 * Public with a no-argument constructor so the default ResourceBundle.Control can create it by
 * reflection.
 */
public class Messages_pt extends ListResourceBundle {
    public Messages_pt() {
    }

    /**
     * String key and Portuguese text per row. A null key or value fails with NullPointerException
     * when ListResourceBundle builds its map, and a repeated key keeps the later value.
     */
    static final Object[][] contents = {
        {"ERROR_DURING_DUMP_CREATION",
         "Erro na criação do despejo do manifest dos jars"},
        {"ERROR_CUSTOM_LOCATION",
         "Não foi possível criar o ficheiro na localização personalizada"},
        {"JARS_MANIFEST_DUMP_PATH",
         "Percurso do despejo da versão dos jars"},
        {"CONFIG_PROP_DUMP_PATH",
         "Percurso do despejo das propriedades de configuração"},
        {"CONFIG_PROP_MGR_NULL",
         "Não foi possível produzir o despejo das propriedades. O ConfigPRopertyManager é nulo."},
        {"ADFCONTEXT_IS_NOT_CURRENT",
         "O ADFContext não foi definido. Não efetue o despejo."},
        {"ERROR_DURING_DUMP_CREATION_ADF_CONFIG",
         "Erro na criação do despejo da Configuração do Adf"},
        {"CREATE_INCIDENT_EXCEPTION",
         "Foi detetada uma exceção na criação de um incidente de diagnóstico"},
        {"ADFEXCEPTION_UNKNOWN_ERROR",
         "O erro que desencadeou este despejo de diagnóstico não é conhecido"},
        {"ADFEXCEPTION_ERROR",
         "Este despejo de diagnóstico foi desencadeado pelo seguinte erro"},
        {"ADFEXCEPTION_STACKTRACE", "Diagnóstico da pilha"},
        {"ADFEXCEPTION_DUMP_DESCRIPTION",
         "Quando executado, o Despejo de Exceções do ADF itera e despeja a pilha de exceções"}
    };

    /**
     * Hands out the static array itself, shared by all instances.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each constant equals its own name and one row key. If only one of them is renamed, getString
     * throws MissingResourceException unless a parent bundle supplies the key.
     */
    public static final String ERROR_DURING_DUMP_CREATION =
        "ERROR_DURING_DUMP_CREATION";
    public static final String ERROR_CUSTOM_LOCATION =
        "ERROR_CUSTOM_LOCATION";
    public static final String JARS_MANIFEST_DUMP_PATH =
        "JARS_MANIFEST_DUMP_PATH";
    public static final String CONFIG_PROP_DUMP_PATH =
        "CONFIG_PROP_DUMP_PATH";
    public static final String CONFIG_PROP_MGR_NULL =
        "CONFIG_PROP_MGR_NULL";
    public static final String ADFCONTEXT_IS_NOT_CURRENT =
        "ADFCONTEXT_IS_NOT_CURRENT";
    public static final String ERROR_DURING_DUMP_CREATION_ADF_CONFIG =
        "ERROR_DURING_DUMP_CREATION_ADF_CONFIG";
    public static final String CREATE_INCIDENT_EXCEPTION =
        "CREATE_INCIDENT_EXCEPTION";
    public static final String ADFEXCEPTION_UNKNOWN_ERROR =
        "ADFEXCEPTION_UNKNOWN_ERROR";
    public static final String ADFEXCEPTION_ERROR = "ADFEXCEPTION_ERROR";
    public static final String ADFEXCEPTION_STACKTRACE =
        "ADFEXCEPTION_STACKTRACE";
    public static final String ADFEXCEPTION_DUMP_DESCRIPTION =
        "ADFEXCEPTION_DUMP_DESCRIPTION";
}
