/*
 * Holds the Spanish welcome-page strings, keyed by the ResourceKeyConstants values so that callers
 * use the same keys for every language. ResourceBundle.getBundle chooses this class for a Spanish
 * locale through the _es suffix, and a key not found here falls back to the parent ScreenRes
 * bundle.
 */
package oracle.as.install.mft.resources.WelcomePage;

import static oracle.as.install.mft.resources.WelcomePage.ResourceKeyConstants.*;

import java.util.ListResourceBundle;

/**
 * The _es suffix must match the language code exactly, or the base bundle is used instead.
 */
public class ScreenRes_es extends ListResourceBundle
{
    public ScreenRes_es() {
        super();
    }

    /**
     * Hands back the static array unchanged; ListResourceBundle builds its lookup map from it
     * lazily on first use.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * The & in the checkbox value and the underline tag in the display text are stored verbatim,
     * so whatever reads these keys must interpret them.
     */
    public static final Object[][] contents = { 
                { WELCOME_PAGE_MAIN_HEADER_LABEL, "Bienvenido"},
                
                { WELCOME_PAGE_CHK_SKIP_PAGE_NEXT_TIME,
                "&No mostrar esta página en el futuro."},
                
                { WELCOME_PAGE_DISPLAY_TEXT,
                "Bienvenido al instalador de Oracle Fusion Middleware 19<i>c</i> (19.1.0.0.0) Managed File Transfer.\n\n" +
                "Utilice este instalador para instalar el software Managed File Transfer en un directorio raíz de Oracle existente.\n\n" + 
                "<b>Antes de continuar, asegúrese de que tiene instalada la infraestructura de Oracle Fusion Middleware 19<i>c</i>. " +
                "</b>\n\n" + 
                "Para obtener más información, consulte la <a " +
                
                "href=http://www.oracle.com/pls/topic/lookup?ctx=fmw191000&id=installhome> sección sobre instalación, " +
                "aplicación de parches y cambio de versión </a> en la biblioteca de documentación de Oracle Fusion Middleware.\n\n" + 
                "Puede acceder a la ayuda en línea contextual mediante el botón <u>A</u>yuda." 
                },
                
                { TREE_DATA, "Bienvenido"},
                
                { WIZARD_TITLE_TEXT, 
                "Instalación de Oracle Fusion Middleware 19c Managed File Transfer"
                },
                
                { CUSTOM_COPY_RIGHT,
                "<html>Copyright (c) 1996, 2019, Oracle y/o sus filiales. Todos los derechos reservados."+"</html>"
                }
    };
}
