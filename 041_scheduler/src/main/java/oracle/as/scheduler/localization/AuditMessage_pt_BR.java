/*
 * Brazilian Portuguese audit message patterns for the scheduler, supplied to ResourceBundle by
 * getContents. Callers reach them through two static helpers that resolve the AuditMessage family
 * for the JVM default locale. getString passes the chosen pattern and the caller's strings to
 * MessageFormat and returns the key itself if lookup or formatting fails inside its try.
 * getMessage returns the pattern unformatted. Under a pt_BR default, a key missing here would be
 * looked up in AuditMessage_pt and then in the base bundle.
 */
package oracle.as.scheduler.localization;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Most specific bundle for pt_BR; ResourceBundle chains it to AuditMessage_pt as its parent.
 */
public class AuditMessage_pt_BR extends ListResourceBundle
{
  /**
   * Returns the static pairs as they are, for ListResourceBundle to index.
   */
  protected Object[][] getContents()
  {
    return m_content;
  }
  
  /**
   * Patterns split with + are compile-time constants joined into one string.
   * REQUEST_SUBMIT_DEF_START with 7, a, b and c reads "Id de solicitação 7, a, definição b, data
   * inicial c.", and each {n} indexes the argument array.
   */
  private static final Object[][] m_content = {
    {
      "REQUEST_SUBMIT_DEF_START", 
      "Id de solicitação {0}, {1}, definição {2}, "+
      "data inicial {3}."},
    {
      "REQUEST_SUBMIT_DEF_TRIGGER_START_END", 
      "Id de solicitação {0}, {1}, definição {2}, trigger {3}, "+
      "data inicial {4}, data final {5}."},
    {
      "REQUEST_SUBMIT_DEF_SCHEDULE_TRIGGER_START_END",
      "Id de solicitação {0}, {1}, definição {2}, programação {3}, trigger {4}, "+
      "data inicial {5}, data final {6}."},
    {
      "REQUEST_SUBMIT_TYPE_SCHEDULE_TRIGGER_START_END",
      "Id de solicitação {0}, {1}, tipo {2}, programação {3}, trigger {4}, "+
      "data inicial {5}, data final {6}."},
    {
      "REQUEST_SUBMIT_DEF_CONTEXT",
      "Id de solicitação {0}, {1}, definição {2}, id de solicitação de contexto {3}, "+
      "id de enterprise de contexto {4}."},
    {
      "TARGET_REQUEST_ID",
      "Id de solicitação {0}."},
    {
      "REQUEST_UPDATE_PARAMETER",
      "Id de solicitação {0}, parâmetro {1}, novo valor {2}."},
    {
      "REQUEST_UPDATE_SCHEDULE_START_END",
      "id de solicitação {0}, "+
      "programação {1}, detalhes da nova programação {2}, "+
      "data inicial {3}, data final {4}."},
    {
      "REQUEST_UPDATE_SCHEDULE", 
      "id de solicitação {0}, detalhes da programação {1}."},
    {
      "REQUEST_UPDATE_SCHEDULE_START_END_1", 
      "id da solicitação {0}, data inicial {1}, data final {2}."},
    {
      "REQUEST_PUBLISH_APP_EVENT",
      "Aplicativo de destino {0}, evento do aplicativo {1}."},
    {
      "REQUEST_EXECUTE_EVENT",
      "Id de solicitação {0}, jobDefinition {1}, submetidos por {2} executados como {3}."},
    {
      "REQUEST_PREPROCESS_EVENT",
      "Id de solicitação {0}, jobDefinition {1}, submetidos por {2} executados como {3}."},
    {
      "REQUEST_INITIATE_EVENT",
      "Id de solicitação {0}, jobDefinition {1}, submetidos por {2} executados como {3}."},
    {
      "REQUEST_FINALIZE_EVENT", 
      "Id de solicitação {0}, jobDefinition {1}, submetidos por {2} executados como {3}."},
    {
      "REQUEST_POSTPROCESS_EVENT", 
      "Id de solicitação {0}, jobDefinition {1}, submetidos por {2} executados como {3}."},
    {
      "REQUEST_RECOVERY_EVENT", 
      "A id de solicitação {0} foi recuperada."},
    {
      "REQUEST_CREATE_OUTPUT", 
      "A id de solicitação {0} saída {1} foi criada."},
    {
      "REQUEST_DELETE_OUTPUT", 
      "A id de solicitação {0} saída {1} foi excluída."},
    {
      "METADATA_ADD_EVENT", 
      "{0} {1} foi criado(a)."},
    {
      "METADATA_COPY_EVENT", 
      "{0} {1} foi copiado(a) de {2}."},
    {
      "METADATA_DELETE_EVENT", 
      "{0} {1} foi excluído(a)."},
    {
      "METADATA_UPDATE_EVENT", 
      "{0} {1} foi atualizado(a) com valores {2}."},
    {
      "METADATA_CUST_EVENT", 
      "{0} {1} foi personalizado(a) com valores {2}."},
    {
      "METADATA_PERMISSION_CHECK",
      "Verificação MetadataPermission: total de {0} metadados foram verificados, {1} passaram "+
      "na verificação, {2} falharam na verificação."},
    {
      "USERCONTEXT_SWITCH", 
      "Alternar para o usuário {0}."},
    {
      "DATASECURITY_CHECK", 
      "Verificação de segurança de dados: id de solicitação {0}, resultado: {1}."},
    {
      "DATASECURITY_QUERY", 
      "A segurança de verificação obteve {0}."},
    {
      "RUNTIME_DATA_PERMISSION_CHECK", 
      "Verificar RuntimeDataPermission {0} resultado {1}."},
    {
      "REQUEST_PROCESSOR_START", 
      "RequestProcessor:Iniciado."},
    {
      "REQUEST_PROCESSOR_STOP", 
      "RequestProcessor:Interrompido."},
    {
      "REQUEST_PROCESSOR_CHANGE", 
      "RequestProcessor:Alterado."},
    { 
      "REQUEST_PROCESSOR_CHANGE_THREAD_COUNT", 
      "Contagem RequestProcessor:Thread alterada para {0}."},
    {
      "REQUEST_PROCESSOR_CHANGE_STARVATION_THRESHOLD", 
      "Limite RequestProcessor:Starvation alterado para {0}."},
    {
      "REQUEST_PROCESSOR_ADD_BINDING", 
      "Atribuição de trabalho RequestProcessor:Bound {0}."},
    {
      "REQUEST_PROCESSOR_REMOVE_BINDING", 
      "Atribuição do bind de trabalho de RequestProcessor:Removed {0}."},
    { 
      "REQUEST_PROCESSOR_CHANGE_BINDING", 
      "Modo de bind da atribuição de trabalho de RequestProcessor:Changed {0} a {1}."},
    {
      "REQUEST_DISPATCHER_START", 
      "RequestDispatcher:Iniciado."},
    {
      "REQUEST_DISPATCHER_STOP", 
      "RequestDispatcher:Interrompido."},
    {
      "REQUEST_DISPATCHER_CHANGE_MAX_POLL_INTERVAL", 
      "Intervalo de poll RequestDispatcher:Max alterado para {0}."},
    {
      "ESS_CONFIG_CHANGE_DELETE",
      "propertyName é {0}."},
    { 
      "ESS_CONFIG_CHANGE_ADD",
      "propertyName é {0}, o valor é {1}."},
    { 
      "ESS_CONFIG_CHANGE_UPDATE",
      "propertyName é {0}, o novo valor é {1}."},
    { 
      "ESS_CONFIG_CHANGE_UNCUSTOMIZE",
      "uncustomize:propertyName é {0}."},
    { 
      "REQUEST_FORCE_CANCEL",
      "O cancelamento do id de solicitação {0} foi concluído manualmente."}};

  public static String getString (String resId, String... params)
  {
    // The lookup uses the JVM default locale and happens before the try, so an absent AuditMessage
    // family throws even with params. The result is Brazilian only when the default resolves to
    // this bundle.
    Locale locale = Locale.getDefault();
    ResourceBundle resBdl = 
      ResourceBundle.getBundle (AuditMessage.class.getName(), locale);

    String result;
    // Taken only for an explicit null array: the pattern is returned raw and an unknown key
    // throws. A call with no varargs passes an empty array and is formatted instead.
    if (params == null)
    {
        result = resBdl.getString (resId);
    }
    else
    {
        String msg;
        try 
        {
            // Passing the String[] as Object[] spreads the strings over the {n} slots. A missing
            // slot stays literal, so RUNTIME_DATA_PERMISSION_CHECK with only "p" gives "Verificar
            // RuntimeDataPermission p resultado {1}.".
            msg = MessageFormat.format (resBdl.getString(resId), 
                                        (Object[]) params);
        }
        catch (Exception ex) 
        {
            // Catches MissingResourceException for an unknown key and IllegalArgumentException
            // from a malformed pattern alike.
            msg = null;
        }
        // msg is null only after the catch, so failures come back as the key text, such as
        // "NO_SUCH_KEY", rather than as an exception.
        result = (msg == null) ? resId : msg;
    }
    return result;
  }
  
  /**
   * Returns the raw pattern for resId from the default-locale bundle, with no formatting and no
   * key fallback, so an unknown key throws MissingResourceException.
   */
  public static String getMessage (String resId)
  {
    Locale locale = Locale.getDefault();
    ResourceBundle resBdl = 
      ResourceBundle.getBundle (AuditMessage.class.getName(), locale);
    return (resBdl.getString (resId));
  }
}
