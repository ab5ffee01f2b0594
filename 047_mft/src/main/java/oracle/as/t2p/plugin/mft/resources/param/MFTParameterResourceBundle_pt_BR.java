/*
 * Supplies the Brazilian Portuguese texts for the MFT clone plugin's messages as key-and-text
 * pairs in one static table, which ListResourceBundle reads through getContents. Keys follow the
 * pattern MFT_CLONE_<code>_<kind>. INFO and TRC entries are single progress or trace lines. Each
 * code from 94700 to 94709 has an ERR, a CAUSE and an ACTION entry, which together give a failure,
 * its cause and the remedy. Texts containing {0}, {1} and so on take positional arguments, and the
 * caller must pass them in that numbered order when formatting.
 */
package oracle.as.t2p.plugin.mft.resources.param;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class by its _pt_BR name suffix when the requested locale is
 * Brazilian Portuguese. Callers normally reach the texts through the inherited getString, keyed by
 * the first element of each row.
 */
public class MFTParameterResourceBundle_pt_BR extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this when it first needs a key, to build its internal lookup map. A
     * row with a null key or a null text makes that load fail with NullPointerException, and a key
     * appearing twice would let the later row replace the earlier one.
     */
    @Override
    protected Object[][] getContents()
    {
        // Returns the static array itself rather than a copy, so the lookup map is built from
        // these same row objects.
        return contents;
    }
    
    /**
     * Each row is a two-element pair: key first, then text. The keys match those of the zh_CN
     * bundle one for one, so a missing or misspelt key here would make getString throw
     * MissingResourceException for this locale unless a parent bundle holds it. Several texts from
     * 94703 on end in a trailing space, and that space is part of the returned string.
     */
    static final Object[][] contents =  {
      { "MFT_CLONE_94007_INFO", "Adicionando um archive de [{0}] para [{1}]."},
      { "MFT_CLONE_94500_TRC", "Rastreamento de MFT."},
      { "MFT_CLONE_94501_TRC", "Falha ao exportar Metadados do MFT."},
      { "MFT_CLONE_94502_TRC", "Falha ao adicionar Metadados do MFT exportados para o JAR do repositório."},
      { "MFT_CLONE_94503_TRC", "Erro ao ler o arquivo zip de Metadados."},
      { "MFT_CLONE_94504_TRC", "Erro ao ler o Plano de Movimentação. Certifique-se de que o arquivo do Plano de Movimentação seja adequado."},
      { "MFT_CLONE_94505_TRC", "O MFT está instalado no AdminServer."},
      { "MFT_CLONE_94506_TRC", "PasteConfig do MFT com falha. Ocorreu um erro ao importar os metadados."},
      { "MFT_CLONE_94507_TRC", "PasteConfig do MFT com Falha. Ocorreu um erro ao extrair os metadados do archive para o local temporário."},
      { "MFT_CLONE_94508_TRC", "Exceção ao definir a nova credencial de senha."},
      { "MFT_CLONE_94509_TRC", "PasteConfig do MFT com Falha. Ocorreu um erro ao atualizar os metadados do MFT com valores do Plano de movimentação."},
      { "MFT_CLONE_94510_TRC", "Plug-in do MFT. No método doCopyConfigValidation."},
      { "MFT_CLONE_94511_TRC", "Plug-in do MFT. No método doCopyConfig."},
      { "MFT_CLONE_94512_TRC", "Plug-in do MFT. No método doPostCopyConfig."},
      { "MFT_CLONE_94513_TRC", "Plug-in do MFT. No método doPasteConfigValidation."},
      { "MFT_CLONE_94514_TRC", "Plug-in do MFT. No método doPrePasteConfig."},
      { "MFT_CLONE_94515_TRC", "Plug-in do MFT. No método doPasteConfig."},
      { "MFT_CLONE_94516_TRC", "Plug-in do MFT. No método doPostPasteConfig."},
      { "MFT_CLONE_94517_TRC", "Informações do Servidor de MFT: nome do servidor = {0}; endereço = {1}; porta = {2}; porta ssl = {3}; productHomeDirectory = {4}."},
      { "MFT_CLONE_94518_TRC", "Importando os metadados do MFT de [{0}]."},
      { "MFT_CLONE_94519_TRC", "O script de importação é : {0}."},
      { "MFT_CLONE_94700_ACTION", "Não foi localizada instância do Servidor de MFT. Certifique-se de que o domínio esteja ativo e de que todos os servidores gerenciados tenham sido iniciados no domínio."},
      { "MFT_CLONE_94700_CAUSE", "Nenhuma instância do Servidor de MFT localizada em execução."},
      { "MFT_CLONE_94700_ERR", "Não foi possível localizar informações do Servidor de MFT."},
      { "MFT_CLONE_94701_ACTION", "Erro ao estabelecer conexão com o Servidor de MFT no domínio. Certifique-se de que o domínio esteja ativo e de que todos os servidores gerenciados tenham sido iniciados no domínio."},
      { "MFT_CLONE_94701_CAUSE", "Ocorreu uma exceção ao se conectar com o Servidor de MFT no domínio. Causa : [{0}]."},
      { "MFT_CLONE_94701_ERR", "Erro ao se conectar com o Servidor de MFT."},
      { "MFT_CLONE_94702_ACTION", "O domínio no qual está conectado não é um domínio do MFT. Certifique-se de fornecer o local de um domínio que tenha o MFT instalado e tente novamente."},
      { "MFT_CLONE_94702_CAUSE", "O domínio em que está conectado não é um domínio do MFT."},
      { "MFT_CLONE_94702_ERR", "O domínio não é um domínio do MFT."},
      { "MFT_CLONE_94703_ACTION", "Certifique-se de que todos os valores especificados do plano de movimentação estejam corretos. "},
      { "MFT_CLONE_94703_CAUSE", "O plano de movimentação especificado não era válido. "},
      { "MFT_CLONE_94703_ERR", "Erro ao fazer o parse do plano de movimentação. "},
      { "MFT_CLONE_94704_ACTION", "Certifique-se de que o domínio esteja ativo. "},
      { "MFT_CLONE_94704_CAUSE", "O aplicativo \"mft-app\" não estava no estado ativo. As operações \"Colar Configuração\" específicas do MFT não podem ser executadas. "},
      { "MFT_CLONE_94704_ERR", "\"mft-app\" está inativo. "},
      { "MFT_CLONE_94705_ACTION", "Certifique-se de que um arquivo de senha adequado tenha sido gerado para a propriedade. "},
      { "MFT_CLONE_94705_CAUSE", "O arquivo de senha fornecido está incorreto para a propriedade especificada. "},
      { "MFT_CLONE_94705_ERR", "O arquivo de senha fornecido {0} está incorreto para {1}. "},
      { "MFT_CLONE_94706_ACTION", "Certifique-se de que o servidor do MFT esteja ativo. Verifique também se os metadados do MFT estão em um estado consistente e tente novamente. "},
      { "MFT_CLONE_94706_CAUSE", "Ocorreu uma exceção ao exportar metadados do MFT para o archive copyConfig. "},
      { "MFT_CLONE_94706_ERR", "Ocorreu um erro ao exportar metadados do MFT para o archive copyConfig. "},
      { "MFT_CLONE_94707_ACTION", "Certifique-se de que o domínio esteja ativo e de que todos os servidores gerenciados tenham sido iniciados no domínio. "},
      { "MFT_CLONE_94707_CAUSE", "Ocorreu uma exceção ao gerar o moveplan do MFT com os metadados exportados. "},
      { "MFT_CLONE_94707_ERR", "Erro ao gerar o moveplan do MFT. "},
      { "MFT_CLONE_94708_ACTION", "Certifique-se de que o domínio esteja ativo e de que o aplicativo do MFT esteja instalado corretamente. "},
      { "MFT_CLONE_94708_CAUSE", "Ocorreu uma exceção ao iniciar o servidor do MFT no domínio. "},
      { "MFT_CLONE_94708_ERR", "Ocorreu uma exceção ao iniciar o servidor do MFT.  "},
      { "MFT_CLONE_94709_ACTION", "Certifique-se de que o domínio esteja ativo e de que o aplicativo do MFT esteja instalado corretamente. "},
      { "MFT_CLONE_94709_CAUSE", "Não foi possível localizar o diretório home do produto do MFT no home do Middleware. "},
      { "MFT_CLONE_94709_ERR", "O diretório home do produto do MFT não foi localizado  "}
    };
}
