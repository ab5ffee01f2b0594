/*
 * Provides Brazilian Portuguese welcome-page texts. ResourceBundle.getBundle tries the
 * language-plus-country name (pt_BR) before the language alone and then the base, so this class
 * serves a pt_BR locale, and keys missing here fall back to ScreenRes.
 */
package oracle.as.install.mft.resources.WelcomePage;

import static oracle.as.install.mft.resources.WelcomePage.ResourceKeyConstants.*;

import java.util.ListResourceBundle;

/**
 * Both the pt and BR parts of the suffix must match the requested locale for this class to be
 * chosen.
 */
public class ScreenRes_pt_BR extends ListResourceBundle
{
    public ScreenRes_pt_BR() {
        super();
    }

    /**
     * Returns the shared table; its rows are read into a map on the first lookup.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * The display text splits words across literals, so edits must keep the spaces at the joins.
     */
    public static final Object[][] contents = { 
                { WELCOME_PAGE_MAIN_HEADER_LABEL, "Bem-vindo"},
                
                { WELCOME_PAGE_CHK_SKIP_PAGE_NEXT_TIME, "&Não exibir esta página no futuro."},
                
                { WELCOME_PAGE_DISPLAY_TEXT, "Bem-vindo ao Instalador do Oracle Fusion Middleware 19<i>c</i> (19.1.0.0.0) Managed File " +
                "Transfer.\n\nUse esse instalador para instalar o software Managed File Transfer em um Oracle Home existente.\n\n" +
                "<b>Antes de continuar, verifique se você instalou o Oracle Fusion Middleware " +
                "Infrastructure 19<i>c</i>. </b>\n\n" +
                "Para obter mais informações, consulte <a " +
                "href=http://www.oracle.com/pls/topic/lookup?ctx=fmw191000&id=installhome> Install," + 
                " Patch, and Upgrade </a> na biblioteca de documentação do Oracle Fusion Middleware.\n\nAjuda on-line " +
                "contextual está disponível no botão <u>A</u>juda."
                },
                
                { TREE_DATA, "Bem-vindo"},
                
                { WIZARD_TITLE_TEXT, 
                "Instalação do Oracle Fusion Middleware 19c Managed File Transfer"
                },
                
                { CUSTOM_COPY_RIGHT, 
                "<html>Copyright (c) 1996, 2019, Oracle e/ou suas empresas afiliadas. Todos os direitos reservados."+"</html>"
                }
    };
}
