/*
 * Holds Brazilian Portuguese text for twelve diagnostic-dump keys in a ListResourceBundle. For a
 * pt_BR locale, the default getBundle lookup tries this class first, with Messages_pt as its
 * parent and the base bundle after that. A key is answered from the map built once out of
 * getContents, and only missing keys move up the chain. The constants repeat the keys for callers.
 */
package oracle.adf.share.dfw.dump.resources;

import java.util.ListResourceBundle;

/**
 * The _pt_BR suffix is what ties the class to the Brazilian locale, so the name must not change.
 */
public class Messages_pt_BR extends ListResourceBundle {
    /**
     * The bundle loader calls this constructor reflectively, and it sets nothing up.
     */
    public Messages_pt_BR() {
    }

    /**
     * Key and Brazilian text per row, all twelve keys present, so the Messages_pt parent is
     * consulted only if a row is removed. Nulls throw NullPointerException during map building.
     */
    static final Object[][] contents = {
        {"ERROR_DURING_DUMP_CREATION",
         "Ocorreu um erro durante a criação do dump de manifesto de jars"},
        {"ERROR_CUSTOM_LOCATION",
         "Não foi possível criar um arquivo no local personalizado"},
        {"JARS_MANIFEST_DUMP_PATH",
         "Caminho de dump de versão do jars"},
        {"CONFIG_PROP_DUMP_PATH",
         "Caminho do dump das propriedades de configuração"},
        {"CONFIG_PROP_MGR_NULL",
         "Não foi possível produzir o dump das propriedades. ConfigPRopertyManager é nulo."},
        {"ADFCONTEXT_IS_NOT_CURRENT",
         "O ADFContext não está definido. Não faça dump."},
        {"ERROR_DURING_DUMP_CREATION_ADF_CONFIG",
         "Erro ao criar o dump da Configuração Adf"},
        {"CREATE_INCIDENT_EXCEPTION",
         "Exceção capturada ao criar um incidente de diagnóstico"},
        {"ADFEXCEPTION_UNKNOWN_ERROR",
         "O erro que acionou esse dump de diagnóstico não é conhecido"},
        {"ADFEXCEPTION_ERROR",
         "Esse dump de diagnóstico foi acionado pelo seguinte erro"},
        {"ADFEXCEPTION_STACKTRACE", "Rastreamento de pilha"},
        {"ADFEXCEPTION_DUMP_DESCRIPTION",
         "O Dump de Exceção ADF quando executado repete e faz dump da pilha de exceção"}
    };

    /**
     * Returns the static array without copying it.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * The value is the same as the name and matches one contents row key. Callers inline it at
     * compile time, so a key change requires recompiling them.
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
