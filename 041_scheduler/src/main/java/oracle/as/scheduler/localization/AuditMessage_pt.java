/*
 * European Portuguese audit message patterns for the scheduler, read by ResourceBundle via
 * getContents. Two static helpers look up the AuditMessage family for the JVM default locale.
 * getString formats a pattern with MessageFormat and falls back to the bare key when lookup or
 * formatting fails inside its try. getMessage returns the pattern as stored and lets lookup errors
 * escape. Arguments are matched by index, so callers pass them in the order each key expects, not
 * the order they appear in the text.
 */
package oracle.as.scheduler.localization;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Portuguese (pt) member of the AuditMessage family; ResourceBundle uses it as the parent of
 * AuditMessage_pt_BR for any key that bundle lacks.
 */
public class AuditMessage_pt extends ListResourceBundle
{
  /**
   * Gives ListResourceBundle the static array itself, from which it builds its key table on first
   * use.
   */
  protected Object[][] getContents()
  {
    return m_content;
  }
  
  /**
   * These are the key and pattern pairs. METADATA_COPY_EVENT with Job, J1 and J0 formats to "Job
   * J1 foi copiado de J0.". REQUEST_DELETE_OUTPUT prints {1}, the output, before {0}, the request
   * id.
   */
  private static final Object[][] m_content = {
    {
      "REQUEST_SUBMIT_DEF_START",
      "ID do pedido {0}, {1}, definição {2}, data de início {3}."},
    {
      "REQUEST_SUBMIT_DEF_TRIGGER_START_END",
      "ID do pedido {0}, {1}, definição {2}, trigger {3}, data de início {4}, data de fim {5}."},
    {
      "REQUEST_SUBMIT_DEF_SCHEDULE_TRIGGER_START_END",
      "ID do pedido {0}, {1}, definição {2}, agenda {3}, trigger {4}, data de início {5}, data de fim {6}."},
    {
      "REQUEST_SUBMIT_TYPE_SCHEDULE_TRIGGER_START_END",
      "ID do pedido {0}, {1}, tipo {2}, agenda {3}, trigger {4}, data de início {5}, data de fim {6}."},
    {
      "REQUEST_SUBMIT_DEF_CONTEXT",
      "ID do pedido {0}, {1}, definição {2}, ID do pedido do contexto {3}, ID da empresa do contexto {4}."},
    {
      "TARGET_REQUEST_ID",
      "ID do pedido {0}."},   
    {
      "REQUEST_UPDATE_PARAMETER",
      "ID do pedido {0}, parâmetro {1}, novo valor {2}."},
    {
      "REQUEST_UPDATE_SCHEDULE_START_END",
        "ID do pedido {0}, agenda {1}, novos detalhes da agenda {2}, data de início {3}, data de fim {4}."},
    {
      "REQUEST_UPDATE_SCHEDULE",
      "ID do pedido {0}, detalhes da agenda {1}."},
    {
      "REQUEST_UPDATE_SCHEDULE_START_END_1",
      "ID do pedido {0}, data de início {1}, data de fim {2}."},
    {
      "REQUEST_PUBLISH_APP_EVENT",
      "Aplicação de destino {0}, evento da aplicação {1}."},
    {
      "REQUEST_EXECUTE_EVENT",
      "ID do pedido {0}, jobDefinition {1}, apresentado por {2}, executado como {3}."},
    {
      "REQUEST_PREPROCESS_EVENT",
      "ID do pedido {0}, jobDefinition {1}, apresentado por {2}, executado como {3}."},
    {
      "REQUEST_INITIATE_EVENT",
      "ID do pedido {0}, jobDefinition {1}, apresentado por {2}, executado como {3}."},
    {
      "REQUEST_FINALIZE_EVENT",
      "ID do pedido {0}, jobDefinition {1}, apresentado por {2}, executado como {3}."},
    {
      "REQUEST_POSTPROCESS_EVENT",
      "ID do pedido {0}, jobDefinition {1}, apresentado por {2}, executado como {3}."},
    {
      "REQUEST_RECOVERY_EVENT",
      "A ID do pedido {0} foi recuperada."},
    {
      "REQUEST_CREATE_OUTPUT",
      "A saída de dados {1} da ID do pedido {0} foi criada."},
    {
      "REQUEST_DELETE_OUTPUT",
      "A saída de dados {1} da ID do pedido {0} foi apagada."},
    {
      "METADATA_ADD_EVENT",
      "{0} {1} foi criado."},
    {
      "METADATA_COPY_EVENT",
      "{0} {1} foi copiado de {2}."},
    {
      "METADATA_DELETE_EVENT",
      "{0} {1} foi apagado."},
    {
      "METADATA_UPDATE_EVENT",
      "{0} {1} foi atualizado com os valores {2}."},
    {
      "METADATA_CUST_EVENT",
      "{0} {1} foi customizado com os valores {2}."},
    {
      "METADATA_PERMISSION_CHECK",
      "Verificação de MetadataPermission: total de {0} metadados verificados, {1} passaram na verificação, {2} falharam na verificação."},
    {
      "USERCONTEXT_SWITCH",
       "Mudar para o utilizador {0}."},
    {
      "DATASECURITY_CHECK",
       "Verificação da permissão de acesso a dados: ID do pedido {0}, resultado: {1}."},
    {
      "DATASECURITY_QUERY",
       "A verificação da permissão de acesso obteve {0}."},
    {
      "RUNTIME_DATA_PERMISSION_CHECK",
       "Verificar RuntimeDataPermission {0}, resultado {1}."},
    {
      "REQUEST_PROCESSOR_START",
       "RequestProcessor: Iniciado."},
    {
      "REQUEST_PROCESSOR_STOP",
       "RequestProcessor: Parado."},
    {
      "REQUEST_PROCESSOR_CHANGE",
       "RequestProcessor: Alterado."},
    {
      "REQUEST_PROCESSOR_CHANGE_THREAD_COUNT",
       "RequestProcessor: A contagem de threads foi alterada para {0}."},
    {
      "REQUEST_PROCESSOR_CHANGE_STARVATION_THRESHOLD",
       "RequestProcessor: O limiar de falta de recursos foi alterado para {0}."},
    {
      "REQUEST_PROCESSOR_ADD_BINDING",
       "RequestProcessor: Atribuição de trabalho associada {0}."},
    {
      "REQUEST_PROCESSOR_REMOVE_BINDING",
       "RequestProcessor: A associação da atribuição de trabalho {0} foi retirada."},
    {
      "REQUEST_PROCESSOR_CHANGE_BINDING",
       "RequestProcessor: O modo de associação da atribuição de trabalho foi alterado de {0} para {1}."},
    {
      "REQUEST_DISPATCHER_START",
       "RequestDispatcher: Iniciado."},
    {
      "REQUEST_DISPATCHER_STOP",
       "RequestDispatcher: Parado."},
    {
      "REQUEST_DISPATCHER_CHANGE_MAX_POLL_INTERVAL",
       "RequestDispatcher: O intervalo máximo de tentativas de repetição foi alterado para {0}."},
    {
      "ESS_CONFIG_CHANGE_DELETE",
      "propertyName é {0}."},
    {
      "ESS_CONFIG_CHANGE_ADD",
      "propertyName é {0}; o valor é {1}."},
    {
      "ESS_CONFIG_CHANGE_UPDATE",
      "propertyName é {0}; o novo valor é {1}."},
    {
      "ESS_CONFIG_CHANGE_UNCUSTOMIZE",
      "uncustomize:propertyName é {0}."},
    {
      "REQUEST_FORCE_CANCEL",
      "O cancelamento da ID do pedido {0} foi concluído manualmente."}};

  public static String getString (String resId, String... params)
  {
    // The default locale and the bundle lookup both sit outside the try below, so a missing
    // AuditMessage family throws even when params is given. The text comes from the default
    // locale's bundle, not necessarily this Portuguese one.
    Locale locale = Locale.getDefault();
    ResourceBundle resBdl = 
      ResourceBundle.getBundle (AuditMessage.class.getName(), locale);

    String result;
    // A null array, as in getString(key, (String[]) null), skips MessageFormat and returns the
    // stored pattern, so {0} and similar markers appear verbatim.
    if (params == null)
    {
        result = resBdl.getString (resId);
    }
    else
    {
        String msg;
        try 
        {
            // Formatting runs even for an empty array. Extra arguments are ignored and missing
            // ones leave their {n} text in place, so USERCONTEXT_SWITCH with no arguments yields
            // "Mudar para o utilizador {0}." under a Portuguese default.
            msg = MessageFormat.format (resBdl.getString(resId), 
                                        (Object[]) params);
        }
        catch (Exception ex) 
        {
            msg = null;
        }
        // Only the catch leaves msg null, so an unknown key or bad pattern returns the key string
        // instead of throwing.
        result = (msg == null) ? resId : msg;
    }
    return result;
  }
  
  /**
   * Returns the stored pattern for resId from the default-locale bundle, with no formatting and no
   * fallback.
   */
  public static String getMessage (String resId)
  {
    Locale locale = Locale.getDefault();
    ResourceBundle resBdl = 
      ResourceBundle.getBundle (AuditMessage.class.getName(), locale);
    // A MissingResourceException for an unknown key reaches the caller.
    return (resBdl.getString (resId));
  }
}
