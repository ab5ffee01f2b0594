/*
 * Supplies Brazilian Portuguese text for the schedule model's validation errors, status messages
 * and recurrence labels as a ListResourceBundle. For a pt_BR locale, ResourceBundle.getBundle
 * tries this class before a plain pt bundle and the base bundle. It links them as parents, so a
 * key missing here is answered further up the chain. getContents exposes one static table of
 * key/text pairs, which the base class loads into its map at the first lookup.
 */
package oracle.ess.schedule.ui.rsc;

import java.util.ListResourceBundle;

/**
 * The key set and order match the Korean bundle in this package row for row. Order has no effect
 * on lookup, but the key set does. A key left out here silently shows the parent's text, and a key
 * missing from every bundle in the chain makes getString throw MissingResourceException. The class
 * name's _pt_BR suffix has to match the locale exactly, and the class needs to stay public and
 * instantiable without arguments for reflective creation.
 */
public class ScheduleModelMsg_pt_BR extends ListResourceBundle
{
    /**
     * Messages for the Scheduling Model
     */
    @Override
    public Object[][] getContents()
    {
        // Hands back the static array without copying. Lookups through handleGetObject and getKeys
        // do not call this method each time: the base class consults it lazily, once per bundle
        // instance, and keeps the resulting map. The table therefore has to be complete before the
        // first key is requested, which the static initializer guarantees because it runs before
        // any instance method.
        return contents;
    }

    /**
     * Rows pair a String key with a String value; getString casts the value, so a non-String entry
     * would fail at lookup with ClassCastException. In REQ_SUBMISSION_SUCCESS the {0} sits after
     * the first word here but first in the Korean text, so callers must substitute by position
     * rather than by concatenation. For example, MessageFormat with the argument "1234" yields
     * "Solicitação 1234 submetida com sucesso.", where a string argument avoids locale number
     * grouping. The trailing " : " of SAVED_SCHEDULE and the ", " ending VO_NOT_FOUND are kept as
     * written. The parameter name EXT_PortletContainerApp appears untranslated inside
     * PORTLET_CONTAINER_APP_JOB_PARAM_NOT_FOUND, as in the Korean text. Accented literals depend
     * on the source being compiled with its matching encoding.
     */
    static final Object contents[][] = {
                {"SAVED_SCHEDULE",                         "Programação Salva com MetadataObjectId : " },
                {"SAVESCH_FAILURE",                        "Não Foi Possível Salvar a Programação " },
                {"JOBDEF_NULL",                            "Forneça um Nome de Definição de Job"},
                {"JOBDEFPKG_NULL",                         "Forneça um Nome de Pacote da Definição de Job"},
                {"JOBDEF_INVALID",                         "Nome da Definição de Job inválido. Informe um nome de Definição de Job válido."},
                {"JOBDEFPKG_INVALID",                      "Nome do Pacote da Definição de Job Inválido. Forneça um nome de pacote da Definição de Job válido"},
                {"JOB_NOT_FOUND",                          "Falha ao consultar a Definição de Job"},
                {"REQ_SUBMISSION_SUCCESS",                 "Solicitação {0} submetida com sucesso."},
                {"REQ_SUBMISSION_FAILURE",                 "Ocorreu um Erro durante a Submissão da solicitação"},
                {"VO_NOT_FOUND",                           "Não foi possível localizar o Objeto de exibição, "},
                {"STARTDATE_INVALID",                      "Data Inicial Inválida"},
                {"ENDDATE_INVALID",                        "Data Final Inválida"},
                {"INVALID_HOURLY_INTERVAL",                "Informe um intervalo por Hora/Minuto válido" },
                {"MINUTE_INTERVAL_NULL",                   "Informe um intervalo de Minutos válido" },
                {"HOUR_INTERVAL_NULL",                     "Informe um intervalo de Horas válido" },
                {"WEEKS_INTERVAL_NULL",                    "Informe um intervalo de Semanas válido" },
                {"DAYS_INTERVAL_NULL",                     "Informe um intervalo de Dias válido" },
                {"NULL_STARTDATE",                         "A data inicial não pode ser nula"},
                {"NULL_ENDDATE",                           "A data final não pode ser nula"},
                {"NULL_DATE_OF_MONTH",                     "Selecione, pelo menos, uma data do mês"},
                {"NULL_DAY_OF_MONTH",                      "Selecione, pelo menos, um dia da semana"},
                {"NULL_WEEK_OF_MONTH",                     "Selecione, pelo menos, uma semana do mês"},
                {"NULL_MONTH",                             "Selecione, pelo menos, um mês"},
                {"NULL_NAME_SCHEDULE",                     "O nome da programação não pode estar vazio. Informe um nome adequado." },
                {"NULL_PACKAGE_SCHEDULE",                  "O nome do pacote não pode estar vazio. Informe um nome adequado." },
                {"START_BEFORE_CURRENT",                   "A data inicial não pode ser anterior à Atual" },
                {"START_EQUALS_END",                       "A data Final não pode ser igual à Inicial" },
                {"END_BEFORE_START",                       "A data Final não pode ser anterior à Inicial" },
                {"ADDBACK_FAILED",                         "Não é possível Adicionar Novamente, pois esta entrada já faz parte da Programação" },
                {"ADDTIME_FAILED",                         " Não é possível Adicionar Horário, pois esta entrada já faz parte da Programação" },
                {"JOBSET_INVALID",                         "Nome do Conjunto de Jobs Inválido. Forneça um Nome de Conjunto de Jobs Válido"},
                {"JOBSET_NOT_FOUND",                       "Falha ao consultar o Conjunto de Jobs"},
                {"SCHEDULENAME_INVALID",                   "Detalhes da Programação Inválidos. Forneça Detalhes da Programação Válidos"},
                {"FEBRUARY_DATES_INVALID",                 "Fevereiro não pode ter 30 ou 31 como datas."},
                {"NO_SCHEDULES_TO_ADDBACK",                "A entrada de programação selecionada não foi removida e, portanto, não pode ser adicionada novamente"},
                {"JOB_DEFINITION_NO_READ_PERMISSION",              "O usuário não tem permissão de leitura para a Definição do Job"},
                {"JOB_DEFINITION_NO_EXECUTE_PERMISSION",              "O usuário não tem permissão de leitura para executar a Definição do Job"},
                {"JOB_SET_NO_EXECUTE_PERMISSION",              "O usuário não tem permissão de leitura para executar o Conjunto de Jobs"},
                {"JOB_SET_NO_READ_PERMISSION",              "O usuário não tem permissão de leitura para o Conjunto de Jobs"},
                {"JOB_SET_NOT_FOUND",              "Não foi possível localizar o objeto Conjunto de Jobs."},
                {"JOB_SET_INIT_ERROR",                     "O nome do conjunto de jobs ou o nome do pacote é inválido, ou a permissão de metadados está definida incorretamente para o usuário. Verifique os arquivos de log para obter mais informações."},
                {"NO_REPORT_ID_FOR_PRINTER",               "A opção de impressora não funcionará. Defina um ID de relatório para esta Definição do Job e tente novamente."},
                {"NO_REPORT_ID_FOR_EMAIL",                 "A opção de e-mail não funcionará. Defina um ID de relatório para esta Definição do Job e tente novamente."},
                {"OUTPUT_DOCUMENT_NAME_EMPTY",         "O nome do documento de saída não pode estar vazio. Informe um nome válido e submeta a solicitação."},
                {"FAIL_PORTLET_PRODUCER_REGISTRATION",      "Falha ao pesquisar o id do produtor com registro dinâmico"},
                {"PORTLET_CONTAINER_APP_JOB_PARAM_NOT_FOUND", "A Definição do Job não possui o parâmetro EXT_PortletContainerApp definido para Pesquisa do Gerenciador de Topologia."},
                {"LBL_HOURLY_MINUTE",                      "Por Hora/Minuto"},
                {"LBL_DAILY",                              "Diariamente"},
                {"LBL_WEEKLY",                             "Semanalmente"},
                {"LBL_MONTHLY",                            "Mensalmente"},
                {"LBL_YEARLY",                             "Anualmente"},
                {"LBL_CUSTOM",                             "Personalizar"},
                {"LBL_SECONDLY",                           "Por Segundo"},
                {"ATLEAST_ONE_RECURRENCE",                 "Deveria haver pelo menos uma ocorrência da programação."},
                {"MANUALLY_ADDED",                         "Adicionado manualmente"},
                {"CALCULATED",                             "Calculado"},
                {"REMOVED",                                "Removido"}
           };
}
