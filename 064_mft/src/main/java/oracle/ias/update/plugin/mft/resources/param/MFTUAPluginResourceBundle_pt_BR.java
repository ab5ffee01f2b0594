/*
 * Supplies the Brazilian Portuguese text for the messages of an Oracle Managed File Transfer
 * schema upgrade, as a fixed static table of key and value pairs. The one accessor returns that
 * table, and nothing else is stored or computed. Keys are grouped into families that share a base
 * name, so a full message is read as the base key plus its suffixed keys. The values under the -ID
 * and -TYPE keys are codes rather than prose, and they are the same as in the zh_CN table.
 */
package oracle.ias.update.plugin.mft.resources.param;

import oracle.ias.update.plugin.ComponentResourceBundle;

/**
 * The class name ends in the locale tag pt_BR, matching its Portuguese values. Only getContents is
 * overridden, so any other behaviour comes from ComponentResourceBundle.
 */
public class MFTUAPluginResourceBundle_pt_BR
  extends ComponentResourceBundle
{
  /**
   * Returns the static contents array itself rather than a copy. Every call therefore yields the
   * same object, and a change made to a row through it would be seen by all later callers.
   */
  protected Object[][] getContents()
  {
    // The static final field is set in its initializer before any instance can call this, so the
    // result is never null.
    return contents;
  }

  /**
   * Each row is a pair of a String key and a String value, in ascending key order. Nine message
   * families have five rows each. The base key holds the headline, -CAUSE and -ACTION hold the
   * explanation and the remedy, -ID holds a code such as MFT-05508, and -TYPE holds NOTIFICATION,
   * ERROR or INCIDENT_ERROR. Six progress messages, such as MFT_UPGRADING and MFT_DATA_UPGRADED,
   * have only a base row, which gives 51 rows in all. MFT_ALREADY_UPGRADED and
   * MFT_INCOMPATABLE_REPOSITORY contain {0}, which the text uses for a schema version. Keys are
   * spelled exactly as the callers use them, INCOMPATABLE included.
   */
  static final Object[][] contents =
  {
    {"MFT_ALREADY_UPGRADED", "A versão {0} do esquema do Oracle Managed File Transfer é a mais recente. O upgrade não é obrigatório."},
    {"MFT_ALREADY_UPGRADED-ACTION", "Nenhuma ação de usuário é necessária."},
    {"MFT_ALREADY_UPGRADED-CAUSE", "A versão do esquema do banco de dados do Oracle Managed File Transfer especificado é a mais recente. O upgrade não é obrigatório."},
    {"MFT_ALREADY_UPGRADED-ID", "MFT-05503"},
    {"MFT_ALREADY_UPGRADED-TYPE", "NOTIFICATION"},
    {"MFT_CHARSET_CHECK_FAILED", "Ocorreu um erro ao verificar o conjunto de caracteres no esquema de destino do Managed File Transfer"},
    {"MFT_CHARSET_CHECK_FAILED-ACTION", "Verifique as mensagens de erro nos arquivos de log do componente Oracle Managed File Transfer. Corrija o problema antes de executar o Assistente novamente. Se não conseguir solucioná-lo, entre em contato com o Suporte Técnico da Oracle."},
    {"MFT_CHARSET_CHECK_FAILED-CAUSE", "Ocorreu um erro de SQL ao verificar o conjunto de caracteres no esquema de destino do Managed File Transfer"},
    {"MFT_CHARSET_CHECK_FAILED-ID", "MFT-05505"},
    {"MFT_CHARSET_CHECK_FAILED-TYPE", "INCIDENT_ERROR"},
    {"MFT_DATA_UPGRADED", "Dados do Oracle Managed File Transfer submetidos a upgrade."},
    {"MFT_DATA_UPGRADE_ERROR", "Erro ao fazer upgrade dos dados do Oracle Managed File Transfer."},
    {"MFT_DATA_UPGRADE_ERROR-ACTION", "Verifique as mensagens de erro nos arquivos de log do componente Oracle Managed File Transfer. Corrija o problema antes de executar o Assistente novamente. Se não conseguir solucioná-lo, entre em contato com o Suporte Técnico da Oracle."},
    {"MFT_DATA_UPGRADE_ERROR-CAUSE", "Ocorreu um erro inesperado durante o upgrade de dados do Oracle Managed File Transfer."},
    {"MFT_DATA_UPGRADE_ERROR-ID", "MFT-05509"},
    {"MFT_DATA_UPGRADE_ERROR-TYPE", "INCIDENT_ERROR"},
    {"MFT_DATA_UPGRADING", "Foi iniciado o upgrade de dados do Oracle Managed File Transfer."},
    {"MFT_ERROR_CLOSING_LOG", "Ocorreu um erro ao fechar os arquivos de log de upgrade do esquema do Managed File Transfer."},
    {"MFT_ERROR_CLOSING_LOG-ACTION", "Verifique as mensagens de erro nos arquivos de log do componente Oracle Managed File Transfer. Corrija o problema antes de executar o Assistente novamente. Se não conseguir solucioná-lo, entre em contato com o Suporte Técnico da Oracle."},
    {"MFT_ERROR_CLOSING_LOG-CAUSE", "Ocorreu um erro inesperado ao fechar os arquivos de log de upgrade do esquema do Managed File Transfer."},
    {"MFT_ERROR_CLOSING_LOG-ID", "MFT-05507"},
    {"MFT_ERROR_CLOSING_LOG-TYPE", "INCIDENT_ERROR"},
    {"MFT_INCOMPATABLE_REPOSITORY", "Não é suportado o upgrade da versão do esquema do Oracle Managed File Transfer de {0}."},
    {"MFT_INCOMPATABLE_REPOSITORY-ACTION", "Consulte o Oracle Managed File Transfer Upgrade Guide para obter as versões suportadas para upgrade."},
    {"MFT_INCOMPATABLE_REPOSITORY-CAUSE", "Uma versão básica do esquema não suportada estava sendo submetida a upgrade."},
    {"MFT_INCOMPATABLE_REPOSITORY-ID", "MFT-05502"},
    {"MFT_INCOMPATABLE_REPOSITORY-TYPE", "ERROR"},
    {"MFT_INVALID_STATUS", "O status do esquema do Oracle Managed File Transfer é inválido."},
    {"MFT_INVALID_STATUS-ACTION", "Verifique as mensagens de erro nos arquivos de log do componente Oracle Managed File Transfer. Corrija o problema antes de executar o Assistente novamente. Se não conseguir solucioná-lo, entre em contato com o Suporte Técnico da Oracle."},
    {"MFT_INVALID_STATUS-CAUSE", "O esquema do banco de dados especificado do Oracle Managed File Transfer foi inválido."},
    {"MFT_INVALID_STATUS-ID", "MFT-05508"},
    {"MFT_INVALID_STATUS-TYPE", "INCIDENT_ERROR"},
    {"MFT_NOT_VALID", "O upgrade do esquema do Oracle Managed File Transfer é inválido."},
    {"MFT_NOT_VALID-ACTION", "Restaure o esquema do Managed File Transfer de um backup e tente novamente. Verifique as mensagens de erro nos arquivos de log do componente Oracle Managed File Transfer. Corrija o problema antes de executar o Assistente novamente."},
    {"MFT_NOT_VALID-CAUSE", "O esquema especificado do Managed File Transfer foi atualizado, mas é inválido."},
    {"MFT_NOT_VALID-ID", "MFT-05501"},
    {"MFT_NOT_VALID-TYPE", "ERROR"},
    {"MFT_RESOURCE_CLOSE_ERROR", "Ocorreu um erro ao fechar os recursos durante o upgrade do esquema do Managed File Transfer"},
    {"MFT_RESOURCE_CLOSE_ERROR-ACTION", "Verifique as mensagens de erro nos arquivos de log do componente Oracle Managed File Transfer. Corrija o problema antes de executar o Assistente novamente. Se não conseguir solucioná-lo, entre em contato com o Suporte Técnico da Oracle."},
    {"MFT_RESOURCE_CLOSE_ERROR-CAUSE", "Ocorreu um erro ao fechar os recursos durante o upgrade do esquema do Managed File Transfer"},
    {"MFT_RESOURCE_CLOSE_ERROR-ID", "MFT-05506"},
    {"MFT_RESOURCE_CLOSE_ERROR-TYPE", "INCIDENT_ERROR"},
    {"MFT_UPGRADED", "Esquema do Oracle Managed File Transfer submetido a upgrade."},
    {"MFT_UPGRADE_ERROR", "Erro ao fazer upgrade do esquema do Oracle Managed File Transfer."},
    {"MFT_UPGRADE_ERROR-ACTION", "Verifique as mensagens de erro nos arquivos de log do componente Oracle Managed File Transfer. Corrija o problema antes de executar o Assistente novamente. Se não conseguir solucioná-lo, entre em contato com o Suporte Técnico da Oracle."},
    {"MFT_UPGRADE_ERROR-CAUSE", "Ocorreu um erro inesperado durante o upgrade do esquema do Oracle Managed File Transfer."},
    {"MFT_UPGRADE_ERROR-ID", "MFT-05504"},
    {"MFT_UPGRADE_ERROR-TYPE", "INCIDENT_ERROR"},
    {"MFT_UPGRADE_STARTED", "O upgrade do esquema do Oracle Managed File Transfer foi iniciado. Em execução no modo de Patch de Atualização do Esquema."},
    {"MFT_UPGRADE_VALID", "O upgrade do esquema do Oracle Managed File Transfer é válido."},
    {"MFT_UPGRADING", "O upgrade do esquema do Oracle Managed File Transfer está em andamento."}
  };
}
