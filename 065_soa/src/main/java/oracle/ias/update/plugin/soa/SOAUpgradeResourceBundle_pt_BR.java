/*
 * Supplies the Brazilian Portuguese texts for the SOA upgrade plugin's messages as a fixed table
 * of key and text pairs. The messages cover the outcome of upgrading running and closed instances,
 * the SOAINFRA readiness checks for unexpected tables and procedures, instance data inconsistency
 * and tablespace size, and a progress line. The inherited bundle machinery reaches the table only
 * through getContents. Callers look up a text by its key and fill any numbered placeholders with
 * their own values.
 */
package oracle.ias.update.plugin.soa;

import oracle.ias.update.plugin.ComponentResourceBundle;

/**
 * The class name ends in the pt_BR locale suffix, the naming form java.util.ResourceBundle uses to
 * pick a translation for a language and country. The keys must match those of the other
 * translations exactly for a lookup to find this text.
 */
public class SOAUpgradeResourceBundle_pt_BR extends ComponentResourceBundle {

    /**
     * Returns the same static table on every call rather than building a new one, so all instances
     * of this bundle share one set of pairs.
     */
    public Object[][] getContents() {
        return contents;
    }
	
    /**
     * Each row holds a String key followed by its String text. A key must be asked for with its
     * exact spelling, so COMPLETED_FLOWS_IN BACKGROUND needs its space. Markers such as {0} follow
     * java.text.MessageFormat style and are chosen by index, not by place in the sentence.
     * SOAINFRA_INSTANCE_DATA_INCONSISTENCY needs four arguments, {0} to {3}: {2} is a count, and
     * the text calls {0}, {1} and {3} tables. The tablespace messages print the unit after the
     * marker. A caller passing 12 as {2} gets 12% in SOAINFRA_INSUFFICIENT_SCHEMA_TABLESPACE and
     * 12MB in SOAINFRA_INSUFFICIENT_TEMP_TABLESPACE. Lines break where the text holds \n.
     */
    static final Object[][] contents = {

    { "UPGRADE_COMPLETE", "O Assistente de Upgrade fez upgrade com sucesso de todas as instâncias ativas. Agora você pode fechar o Assistente de Upgrade.  " },
    { "SOA_POST_UPGRADE_FAILURE", "Nem todas as instâncias em execução puderam ser atualizadas. Contagem de erros de upgrade: {0}.\n Consulte o SOA Upgrade Guide para obter detalhes sobre ações adicionais." },
    { "SOA_POST_UPGRADE_SYS_FAILURE", "Não foi possível fazer upgrade em todas as instâncias em execução. O Assistente de Upgrade encontrou os erros {0} de sistema abaixo\nEntre em contato com o Administrador do Banco de Dados e consulte o SOA Upgrade Guide para obter detalhes sobre as ações posteriores.\nQuando os problemas forem resolvidos, você poderá reexecutar/reprogramar o upgrade novamente. \nPara obter mais informações, consulte \"Administering and Monitoring the Upgrade of SOA Instance Data\" em Upgrading SOA Suite and Business Process Management." },
    { "UPGRADE_NOT_COMPLETE", "Não foi possível concluir o upgrade de dados dos esquemas SOA dos fluxos em execução. Consulte o SOA Upgrade Guide para obter detalhes sobre ações adicionais." },
    { "COMPLETED_FLOWS_IN BACKGROUND", "O upgrade automatizado das instâncias fechadas continuará em segundo plano depois que o Assistente de Upgrade for encerrado e até o servidor SOA ser iniciado, no ponto em que o upgrade foi interrompido. Você pode programar o upgrade de quaisquer instâncias fechadas remanescentes para um horário em que o servidor SOA estiver menos ocupado.\nFeche o Assistente de Upgrade e use os scripts de administração de dados da instância para administrar e monitorar o andamento geral deste upgrade automatizado. Para obter mais informações, consulte \"Administering and Monitoring the Upgrade of SOA Instance Data\" em Upgrading SOA Suite and Business Process Management. " },
    { "SOAINFRA_READINESS_CHECK_START", "Iniciando a verificação de prontidão de SOAINFRA" },
    { "SOAINFRA_READINESS_CHECK_END", "Iniciando a verificação de prontidão de SOAINFRA" },
    { "SOA_READINESS_INVALID_SCHEMA", "O esquema {0} da versão {1} está em um estado inválido. Nenhuma verificação de prontidão será executada." },
    { "SOAINFRA_UNEXPECTED_TABLES_FOUND", "Foram encontradas SOAINFRA TABLES inesperadas. Se as tabelas começarem com TEMP_, o componente estará executando a tarefa <TBD>. Se você executar novamente a verificação de prontidão após a tarefa <TBD> ser concluída, essas tabelas não existirão mais. Se necessário, elimine manualmente essas tabelas antes de tentar um upgrade." },
    { "SOAINFRA_UNEXPECTED_PROCEDURES_FOUND", "Foram encontrados SOAINFRA PROCEDURES inesperados. Elimine os procedimentos armazenados inesperados e execute a prontidão novamente antes de tentar um upgrade de esquema. Esses procedimentos inesperados causariam falha no upgrade de esquema SOAINFRA." },
    { "SOAINFRA_INSTANCE_DATA_INCONSISTENCY", "A tabela {0} contém inconsistências. As instâncias compostas referenciadas não estão presentes na tabela {1}. Há {2} instâncias desse tipo presentes na tabela {3}. Elas podem causar falha no upgrade de dados da instância SOAINFRA." },
    { "SOAINFRA_INSTANCE_TEST_DESC", "Teste o esquema SOAINFRA para ver se há inconsistências nos dados da instância." },
    { "SOAINFRA_TABLESPACE_TEST_DESC", "Teste o esquema SOAINFRA para ver se há espaço suficiente na tabela padrão e na tabela temp." },
    { "SOAINFRA_INSUFFICIENT_SCHEMA_TABLESPACE", "Foi detectado um tablespace insuficiente para o tablespace padrão {0} do esquema {1}. Foi detectado um espaço livre de {2}% para o tablespace padrão. É necessário um espaço de tablespace suficiente para o upgrade do esquema SOAINFRA e dos dados da instância." },
    { "SOAINFRA_INSUFFICIENT_SCHEMA_TABLESPACE_INFO", "A Oracle recomenda um mínimo de {0}% de espaço livre para a tabela padrão. Isso é necessário para o upgrade dos dados da instância. Esta é uma estimativa heurística. Aloque mais espaço para o espaço da tabela padrão." },
    { "SOAINFRA_INSUFFICIENT_TEMP_TABLESPACE", "Foi detectado um tablespace insuficiente para o tablespace temp {0} do esquema {1}. Foi detectado um espaço livre de {2}MB para o tablespace temp. É necessário um tablespace temp suficiente para o upgrade do esquema SOAINFRA e dos dados da instância." },
    { "SOAINFRA_INSUFFICIENT_TEMP_TABLESPACE_INFO", "A Oracle recomenda um mínimo de {0} MB de espaço de tabela temp disponível durante o upgrade com 4 jobs sendo executados em paralelo. Essa é uma estimativa heurística do uso do espaço de tabela temp durante o upgrade do esquema SOAINFRA e dos dados da instância. O uso real pode variar, dependendo do formato dos dados do esquema, do número de jobs em execução em paralelo, da cardinalidade do ECID, ou seja, do número de instâncias compostas criadas por ECID etc." },
    { "UPGRADE_PROGRESS_TEXT", "O Upgrade de Dados SOA está em andamento. Número de instâncias submetidas a upgrade: {0}" }
    };

}
