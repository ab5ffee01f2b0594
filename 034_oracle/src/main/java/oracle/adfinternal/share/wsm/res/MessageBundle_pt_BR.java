/*
 * Provides Brazilian Portuguese text for the four keys. ResourceBundle chooses this
 * ListResourceBundle for pt_BR and reads getContents once into a map. It asks the pt and base
 * bundles for any key not listed here.
 */
package oracle.adfinternal.share.wsm.res;

import java.util.ListResourceBundle;

/**
 * The WS mgr message bundle. Contains all the messages that the WS manager
 * needs to emit
 */
public class MessageBundle_pt_BR extends ListResourceBundle {
    public static final String EMPTY_WSM_ASSEMBLY_MISSING =
        "EMPTY_WSM_ASSEMBLY_MISSING";
    public static final String READ_FAILURE_AFTER_STALE_RETRY =
        "READ_FAILURE_AFTER_STALE_RETRY";
    public static final String WRITE_FAILURE_AFTER_STALE_RETRY =
        "WRITE_FAILURE_AFTER_STALE_RETRY";

    public static final String WSM_UNMIGRATED_APPLICATION_STARTUP =
        "WSM_UNMIGRATED_APPLICATION_STARTUP";

    /**
     * The returned array is the static field itself, so every instance shares it and it is never
     * rebuilt.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row is a two-element pair, key then text; the first text expects one argument for {0}.
     */
    static final Object[][] contents = 
    {
      {
        EMPTY_WSM_ASSEMBLY_MISSING,
          "Um arquivo de política de web service obrigatório não está presente no {0}. Verifique se o nível FINE contém oracle.adf.mbean.share.connection para obter informações mais detalhadas."
      },
      {
        READ_FAILURE_AFTER_STALE_RETRY,
          "A repetição de readDocument falhou após a redefinição de isStale()"
      },
      {
        WRITE_FAILURE_AFTER_STALE_RETRY,
          "A repetição de writeDocument falhou após a redefinição de isStale()"
      },
      { 
        WSM_UNMIGRATED_APPLICATION_STARTUP,
          "O aplicativo está sendo inicializado no modo não migrado 11g porque nenhum wsm-assembly.xml foi detectado. Se esse for um aplicativo 12c, confira os resultados da migração e o wsm-assembly.xml na implantação do aplicativo."
      }
    };
}
