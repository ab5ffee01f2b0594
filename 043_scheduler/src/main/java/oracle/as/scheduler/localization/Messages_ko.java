/*
 * Supplies Korean text for the scheduler as a table of key/value pairs that ListResourceBundle
 * reads through getContents. It also offers a static helper that looks up a key in any bundle and
 * fills that text's numbered placeholders. ResourceBundle.getBundle picks this class for a Korean
 * locale because of its _ko suffix. ListResourceBundle copies the pairs from the shared array
 * returned by getContents into its own lookup map on first use. The entries hold MBean operation
 * and attribute descriptions, display names for enum-style constants, diagnosis sentences with {n}
 * slots, and recurrence and schedule phrases; getString renders the slotted ones by formatting
 * through MessageFormat, returning the key itself when lookup or formatting fails.
 */
package oracle.as.scheduler.localization;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * This class holds the Korean messages for the Enterprise Scheduler application.
 */
public class Messages_ko extends ListResourceBundle
{
    /** {@inheritDoc} */
    public Object [][] getContents ()
    {
        // return the resource data
        return m_content;
    }

    /**
     * Each inner array is one pair, key first and Korean text second. ListResourceBundle throws
     * NullPointerException while building its lookup map if either element of a pair is null. When
     * a key appears more than once, the later pair replaces the earlier one in that map, so an
     * edit to an earlier copy of a repeated key is not what lookups return. Values containing {n}
     * are MessageFormat patterns meant for getString with arguments. A single apostrophe in such a
     * value would act as a MessageFormat quote mark, so a literal one needs doubling.
     */
    private static final Object [][] m_content =
    {
        // MBean description.  This is the description for a Processor MBean.
        // The value is localizable.
        { "mbean.processor.description",
          "요청 프로세서의 관리 인터페이스입니다." },
        // MBean State attribute description.
        // The value is localizable.
        { "mbean.processor.description.getstate",
          "이 상태 관리 가능 객체의 현재 상태입니다. 값은 Starting(0), Running(1), Stopping(2), Stopped(3) 및 Failed(4) 중 하나일 수 있습니다." },
        // MBean ThreadCount attribute description.
        // The value is localizable.
        { "mbean.processor.description.threadcount",
          "요청 프로세서에 대한 최대 스레드 제한입니다." },
        // MBean StarvationThreshold attribute description.
        // The value is localizable.
        { "mbean.processor.description.starvationthreshold",
          "요청이 무기한 대기 상태로 간주될 때까지의 시간(분)입니다." },
        // MBean ActiveThreadCount attribute description.
        // The value is localizable.
        { "mbean.processor.description.getactivethreadcount",
          "요청 처리에 대해 이용되는 스레드 수입니다." },
        // MBean ElapsedTime operation description.
        // The value is localizable.
        { "mbean.processor.description.getelapsedtime",
          "요청 프로세서가 마지막으로 시작된 이후 경과된 시간을 설정합니다." },
        // MBean getEnabledApplications operation description.
        // The value is localizable.
        { "mbean.processor.description.getenabledapplications",
          "이 ESS 인스턴스에 대한 모든 ESS 사용 애플리케이션의 목록입니다. 이 메소드는 애플리케이션의 논리적 이름만 반환합니다." },
        // MBean getEnabledApplicationsWithStripesMap operation description.
        // The value is localizable.
        { "mbean.processor.description.getenabledapplicationswithstripesmap",
          "이 ESS 인스턴스에 대한 모든 ESS 사용 애플리케이션의 목록입니다. 이 메소드는 애플리케이션의 논리적 이름 및 스트라이프를 반환합니다." },
        // MBean getEnabledApplicationsMap operation description.
        // The value is localizable.
        { "mbean.processor.description.getenabledapplicationsmap",
          "이 ESS 인스턴스에 대한 모든 ESS 사용 애플리케이션의 목록입니다. 이 메소드는 애플리케이션의 논리적 이름을 키로 사용하고 애플리케이션의 물리적 J2EE 이름을 값으로 사용하는 맵을 반환합니다." },
        // MBean getDeployedApplications operation description.
        // The value is localizable.
        { "mbean.processor.description.getdeployedapplications",
          "이 ESS 프로세스 그룹에 대한 모든 ESS 배치 애플리케이션의 목록입니다. 이 메소드는 애플리케이션의 논리적 이름을 키로 사용하고 애플리케이션의 J2EE 배치 이름을 값으로 사용하는 맵을 반환합니다." },
        // MBean getBindings operation description.
        // The value is localizable.
        { "mbean.processor.description.getbindings",
          "프로세서 작업 지정 바인딩의 목록입니다." },
        // MBean getActiveBindings operation description.
        // The value is localizable.
        { "mbean.processor.description.getactivebindings",
          "프로세서 활성 작업 지정 바인딩의 목록입니다." },
        // MBean start operation description.
        // The value is localizable.
        { "mbean.processor.description.start",
          "요청 프로세서를 시작합니다." },
        // MBean stop operation description.
        // The value is localizable.
        { "mbean.processor.description.stop",
          "요청 프로세서를 정지합니다." },
        // MBean reloadWorkAssignments operation description.
        // The value is localizable.
        { "mbean.processor.description.reloadworkassignments",
          "작업 지정 메타데이터가 재로드되도록 합니다." },
        // MBean getDefaultWorkAssignmentId operation description.
        // The value is localizable.
        { "mbean.processor.description.getdefaultworkassignmentid",
          "기본 작업 지정의 메타데이터 ID를 가져옵니다." },
        // MBean bind operation description.
        // The value is localizable.
        { "mbean.processor.description.bind",
          "요청 프로세서에 작업 지정을 바인드합니다." },
        // MBean unbind operation description.
        // The value is localizable.
        { "mbean.processor.description.unbind",
          "요청 프로세서에 대한 작업 지정 바인드를 해제합니다." },
        // MBean state values.
        // These values are localizable.
        { "mbean.processor.state.starting",
          "프로세서 시작 중" },
        { "mbean.processor.state.running",
          "프로세서가 실행 중입니다." },
        { "mbean.processor.state.failed",
          "프로세서를 실패했습니다." },
        { "mbean.processor.state.stopping",
          "프로세서 정지 중" },
        { "mbean.processor.state.stopped",
          "프로세서가 성공적으로 정지했습니다." },
        // MBean getProtocolVersion operation description.
        // The value is localizable.
        { "mbean.processor.description.getprotocolversion",
          "원격 MBean 서버에서 사용하는 이 프로토콜의 버전을 가져옵니다." },
        // MBean prequiesce operation description.
        // The value is localizable.
        { "mbean.processor.description.prequiesce",
          "PreQuiesce ESS 서버" },
        // MBean quiesce operation description.
        // The value is localizable.
        { "mbean.processor.description.quiesce",
          "Quiesce ESS 서버" },
        // MBean unquiesce operation description.
        // The value is localizable.
        { "mbean.processor.description.unquiesce",
          "UnQuiesce ESS 서버" },
        // MBean isServerQuiesced operation description.
        // The value is localizable.
        { "mbean.processor.description.isserverquiesced",
          "ESS 서버가 정지 상태로 변환을 완료했는지 여부를 반환합니다." },
        // MBean getServerQuiescedState operation description.
        // The value is localizable.
        { "mbean.processor.description.getserverquiescedstate",
          "ESS 서버 정지 상태를 반환합니다." },
        // MBean description.  This is the description for a Dispatcher MBean.
        // The value is localizable.
        { "mbean.dispatcher.description",
          "요청 작업 할당자의 관리 인터페이스입니다." },
        // MBean State attribute description.
        // The value is localizable.
        { "mbean.dispatcher.description.getstate",
          "이 상태 관리 가능 객체의 현재 상태입니다. 값은 Starting(0), Running(1), Stopping(2), Stopped(3) 및 Failed(4) 중 하나일 수 있습니다." },
        // MBean minPoll attribute description.
        // The value is localizable.
        { "mbean.dispatcher.description.minpoll",
          "작업 할당자의 현재 최소 폴링 간격입니다." },
        // MBean maxPoll attribute description.
        // The value is localizable.
        { "mbean.dispatcher.description.maxpoll",
          "작업 할당자의 현재 최대 폴링 간격입니다." },
        // MBean ElapsedTime attribute description.
        // The value is localizable.
        { "mbean.dispatcher.description.getelapsedtime",
          "작업 할당자가 시작된 이후 경과된 시간입니다." },
        // MBean start operation description.
        // The value is localizable.
        { "mbean.dispatcher.description.start",
          "요청 작업 할당자를 시작합니다." },
        // MBean stop operation description.
        // The value is localizable.
        { "mbean.dispatcher.description.stop",
          "요청 작업 할당자를 정지합니다." },
        // MBean state values.
        // These values are localizable.
        { "mbean.dispatcher.state.starting",
          "작업 할당자 시작 중" },
        { "mbean.dispatcher.state.running",
          "작업 할당자가 실행 중입니다." },
        { "mbean.dispatcher.state.failed",
          "작업 할당자를 실패했습니다." },
        { "mbean.dispatcher.state.stopping",
          "작업 할당자 정지 중" },
        { "mbean.dispatcher.state.stopped",
          "작업 할당자가 성공적으로 정지되었습니다." },
        { "mbean.dispatcher.state.prequiesce",
          "사전 정지 상태인 작업 할당자" },
        { "mbean.dispatcher.state.quiesce",
          "정지 상태인 작업 할당자" },
        { "mbean.dispatcher.state.postquiesce",
          "사후 정지 상태인 작업 할당자" },
        // MBean getProtocolVersion operation description.
        // The value is localizable.
        { "mbean.dispatcher.description.getprotocolversion",
          "원격 MBean 서버에서 사용하는 이 프로토콜의 버전을 가져옵니다." },
        // MBean description.  This is the description for a RuntimeService MBean.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.description",
          "RuntimeService에 대한 관리 인터페이스입니다." },
        // MBean submitRequest operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.submitRequest.description",
          "요청을 스케줄러에 제출합니다." },
        // MBean submitRequest operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.submitRequest2.description",
          "요청을 스케줄러에 제출합니다." },
        // MBean submitRequest operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.submitRequest3.description",
          "특정 요청을 스케줄러에 제출합니다." },
        // MBean submitRequest operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.submitRequest4.description",
          "요청을 스케줄러에 제출합니다." },
        // MBean updateRequestProperty operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.updateRequestProperty.description",
          "요청의 속성을 업데이트합니다." },
        // MBean setRequestParameter operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.setRequestParameter.description",
          "요청의 매개변수를 설정합니다." },
        // MBean getRequestState operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.getRequestState.description",
          "요청의 상태를 가져옵니다." },
        // MBean getRequests operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.getRequests.description",
          "특정 요청 ID와 연관된 요청 ID의 배열을 가져옵니다." },
        // MBean getRequestDetail operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.getRequestDetail.description",
          "요청의 세부정보를 가져옵니다." },
        // MBean executeQueryRequests operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.executeQueryRequests.description",
          "이후 블록 인출을 위해 지정한 조건으로 필터링된 질의 요청을 실행합니다." },
        // MBean getQueryRequestsCount operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.getQueryRequestsCount.description",
          "질의 조건과 일치하는 요청 수를 가져옵니다." },
        // MBean fetchQueryResults operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.fetchQueryResults.description",
          "블록-인출 모드에서 질의와 일치하는 요청에 대한 정보를 인출합니다." },
        // MBean close operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.close.description",
          "블록 인출 모드로 요청 인출을 위해 열린 핸들을 닫습니다." },
        // MBean holdRequest operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.holdRequest.description",
          "지정한 요청 ID를 가진 요청을 보유합니다." },
        // MBean releaseRequest operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.releaseRequest.description",
          "지정한 요청 ID를 가진 요청을 해제합니다." },
        // MBean cancelRequest operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.cancelRequest.description",
          "지정한 요청 ID를 가진 요청을 취소합니다." },
        // MBean deleteRequest operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.deleteRequest.description",
          "지정한 요청 ID를 가진 요청을 삭제합니다. 삭제할 요청만 표시합니다." },
        // MBean queryLongRunningRequests operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.queryLongRunningRequests.description",
          "오래 실행되는 요청에 대한 RequestDetail 객체의 배열을 가져옵니다." },
        // MBean queryUserRequests operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.queryUserRequests.description",
          "요청에 대한 RequestSummary 객체의 배열을 사용자 이름별로 가져옵니다." },
        // MBean queryUserCompletedRequests operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.queryUserCompletedRequests.description",
          "완료된 요청에 대한 RequestSummary 객체의 배열을 사용자 이름별로 가져옵니다." },
        // MBean queryRunningRequestsByProcessor operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.queryRunningRequestsByProcessor.description",
          "요청에 대한 RequestSummary 객체의 배열을 프로세서 이름별로 가져옵니다." },
        // MBean queryApplicationRequests operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.queryApplicationRequests.description",
          "요청에 대한 RequestSummary 객체의 배열을 애플리케이션별로 가져옵니다." },
        // MBean queryJobCompletedRequests operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.queryJobCompletedRequests.description",
          "요청에 대한 RequestSummary 객체의 배열을 작업 정의 ID별로 가져옵니다." },
        // MBean queryWorkAssignmentRequests operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.queryWorkAssignmentRequests.description",
          "요청에 대한 RequestSummary 객체의 배열을 작업 지정 이름별로 가져옵니다." },
        // MBean querySnapshotMonthlyRequests operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.querySnapshotMonthlyRequests.description",
          "그달의 각 일마다 요청에 대한 RequestSummary 객체의 배열을 가져옵니다." },
        // MBean querySnapshotWeeklyRequests operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.querySnapshotWeeklyRequests.description",
          "그주의 각 요일마다 요청에 대한 RequestSummary 객체의 배열을 가져옵니다." },
        // MBean querySnapshotDailyRequests operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.querySnapshotDailyRequests.description",
          "그날의 각 시간마다 요청에 대한 RequestSummary 객체의 배열을 가져옵니다." },
        // MBean queryRequestSummary operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.queryRequestSummary.description",
          "지정한 요청 ID에 대한 RequestSummary 객체를 가져옵니다." },
        // MBean getSQLJobDetail operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.getSQLJobDetail.description",
          "SQL 작업 요청에 대한 현재 데이터베이스 작업 세부정보를 검색합니다." },
        // MBean getSpawnedJobDetail operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.getSpawnedJobDetail.description",
          "프로세스 유형(생성됨) 작업 요청에 대한 현재 작업 세부정보를 검색합니다." },
        // MBean getBlockedRequests operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.getBlockedRequests.description",
          "제공된 요청 ID에 의해 차단되는 요청의 배열을 반환합니다." },
        // MBean getBlockingRequests operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.getBlockingRequests.description",
          "제공된 요청 ID를 차단하고 있는 요청의 배열을 반환합니다." },
        // MBean changeRequestPriority operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.changeRequestPriority.description",
          "아직 실행을 위해 시작되지 않은 제출된 요청에 대한 우선순위를 변경합니다." },
        // MBean replaceSchedule operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.replaceSchedule.description",
          "이미 제출된 요청에 대한 현재 일정을 바꿉니다." },
        // MBean replaceScheduleAdhoc operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.replaceScheduleAdhoc.description",
          "이미 제출된 요청에 대한 현재 일정을 바꿉니다." },
        // MBean replaceScheduleStartEnd operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.replaceScheduleStartEnd.description",
          "이미 제출된 요청에 대한 현재 일정, 시작 시간 및 종료 시간을 바꿉니다." },
        // MBean updateRequestStartEnd operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.updateRequestStartEnd.description",
          "이미 제출된 요청에 대한 현재 시작 시간 및 종료 시간을 바꿉니다." },
        // MBean addBinding operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.addBinding.description",
          "새 프로세서 바인딩을 추가합니다." },
        // MBean addBindings operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.addBindings.description",
          "새 프로세서 바인딩 목록을 추가합니다." },
        // MBean removeBinding operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.removeBinding.description",
          "기존 프로세서 바인딩을 제거합니다." },
        // MBean removeBindings operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.removeBindings.description",
          "기존 프로세서 바인딩 목록을 제거합니다." },
        // MBean changeBindingMode operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.changeBindingMode.description",
          "기존 프로세서 바인딩의 모드를 변경합니다." },
        // MBean changeBindingModes operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.changeBindingModes.description",
          "기존 프로세서 바인딩 목록의 모드를 변경합니다." },
        // MBean getBindings operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.getBindings.description",
          "프로세서 바인딩을 가져옵니다." },
        // MBean forceReadBindings operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.forceReadBindings.description",
          "분리 그룹의 모든 서버가 프로세서 바인딩을 강제로 읽습니다." },
        // MBean getInactiveBindings operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.getInactiveBindings.description",
          "인스턴스에 대한 비활성 바인딩을 가져옵니다." },
        // MBean RequestId attribute description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.requestId.description",
          "ESS 요청에 대한 고유 식별자입니다." },
        // MBean getExecutingRequests operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.getExecutingRequests.description",
          "이 서버에서 현재 실행 중인 요청을 검색합니다." },
        // MBean recoverRequest operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.recoverRequest.description",
          "특정 조건에서 요청을 강제로 완료하도록 시도합니다." },
        // MBean completeAsyncRequest operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.completeAsyncRequest.description",
          "시스템에 일시 중지된 원격 요청의 상태를 통지합니다." },
        // MBean getRequestDiagnosis operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.getRequestDiagnosis.description",
          "요청에 대한 진단 정보를 가져옵니다." },
        // MBean getLastFailedExecution operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.getLastFailedExecution.description",
          "요청의 마지막 실패한 실행 시도에 대한 정보를 가져옵니다." },
        // MBean getFailedExecutionHistory operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.getFailedExecutionHistory.description",
          "요청의 모든 실패한 실행 시도에 대한 정보를 가져옵니다." },
        // MBean getWorkAssignmentReadyInfo operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.getWorkAssignmentReadyInfo.description",
          "각 구성된 작업 지정 바인딩에 대한 준비 정보를 가져옵니다." },
        // MBean queryWorkAssignmentReadyRequests operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.queryWorkAssignmentReadyRequests.description",
          "이 작업 지정에서 처리할 수 있는 READY 상태의 요청 목록을 우선순위에 따라 가져옵니다." },
        // MBean submitBatchDeleteRequest operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.submitBatchDeleteRequest.description",
          "일괄 삭제 작업에 대한 요청을 제출합니다." },
        // MBean submitBatchDeleteRequestWithSchedule operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.submitBatchDeleteRequestWithSchedule.description",
          "일정이 잡힌 일괄 삭제 작업에 대한 요청을 제출합니다." },
        // MBean updateAsyncThrottle operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.updateAsyncThrottle.description",
          "실행 중인 비동기 작업 수에 대한 제한을 정의하거나 업데이트합니다." },
        // MBean getAsyncThrottle operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.getAsyncThrottle.description",
          "비동기 작업에 대해 구성된 제한과 현재 할당을 가져옵니다." },
        // MBean getAsyncAllocations operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.getAsyncAllocations.description",
          "작업 지정의 비동기 작업에 대한 현재 할당을 가져옵니다." },
        // MBean getAsyncLimits operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.getAsyncLimits.description",
          "작업 지정에 있는 모든 Workshift의 비동기 작업에 대해 구성된 제한을 가져옵니다." },
        // MBean cleanExecutionGroup operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.cleanExecutionGroup.description",
          "ESS 실행 그룹에서 아티팩트를 지웁니다." },
        // MBean getApplicationsInfo operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.getApplicationsInfo.description",
          "현재 격리 그룹의 모든 프로세스 그룹에 대해 모든 서버에 있는 모든 애플리케이션에 대한 애플리케이션 등록 정보를 가져옵니다." },
        // MBean getServersInfo operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.getServersInfo.description",
          "현재 분리 그룹에 있는 모든 활성 서버에 대한 정보를 가져옵니다." },
        // MBean getSchemaVersion operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.getSchemaVersion.description",
          "ESS 스키마 버전을 가져옵니다." },
        // MBean getWorkUnitsDiagnostic operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.getWorkUnitsDiagnostic.description",
          "진단을 위해 작업 단위에 대한 정보를 가져옵니다." },
        // MBean getProtocolVersion operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.getprotocolversion.description",
          "원격 MBean 서버에서 사용하는 이 프로토콜의 버전을 가져옵니다." },
        // MBean checkDetailedPermissions operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.checkDetailedPermissions.description",
          "요청 ID별 각 작업에 대해 권한 설정의 세부 맵을 확인하고 반환합니다." },
        // MBean getStateTimingByJobDefinition operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.getStateTimingByJobDefinition.description",
          "작업 정의에 대한 상태 타이밍 정보를 검색합니다." },
        // MBean queryCompletedRequestsDetail operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.queryCompletedRequestsDetail.description",
          "요청 맵 및 관련 세부정보를 포함하는 표 형식 데이터를 가져옵니다." },
        // MBean queryLongRunningRequestsDetail operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.queryLongRunningRequestsDetail.description",
          "요청 맵 및 관련 세부정보를 포함하는 표 형식 데이터를 가져옵니다." },
        // MBean queryReadyRequestsDetail operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.queryReadyRequestsDetail.description",
          "요청 맵 및 관련 세부정보를 포함하는 조합 데이터를 가져옵니다." },

// Metadata Service Interface - MetadataServiceMXBean.java

        // MBean description.  This is the description for a MetadataService MBean.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.description",
          "MetadataService에 대한 관리 인터페이스입니다." },
        // MBean customize(Application, JobDefn) operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.customize.application.description",
          "메타데이터 객체가 지속되는 애플리케이션의 이름입니다." },
        { "mbean.MetadataServiceMXBean.customize.jobDefn.description",
          "사용자정의할 JobDefinition 객체의 인스턴스입니다." },
        // MBean customize(Application, JobSet) operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.customize.jobSet.description",
          "사용자정의할 작업 집합 객체의 인스턴스입니다." },
        // MBean customizeProperty operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.customizeProperty.description",
          "제공된 메타데이터 조각에 속성을 사용자 정의합니다." },
        { "mbean.MetadataServiceMXBean.customizeProperty.property.description",
          "사용자정의할 속성입니다." },
        { "mbean.MetadataServiceMXBean.customizeProperty.newValue.description",
          "사용자정의된 속성의 새 값입니다." },
        // MBean addJobType operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.addJobType.description",
          "스케줄러 메타데이터 저장소에 JobType 정의를 지속합니다." },
        { "mbean.MetadataServiceMXBean.addJobType.jobType.description",
          "지속될 JobType 정의의 인스턴스입니다." },
        // MBean add(Application, String) operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.add.application.description",
          "메타데이터 객체가 지속되는 애플리케이션의 이름입니다." },
        { "mbean.MetadataServiceMXBean.add.packageName.description",
          "메타데이터 객체가 지속되는 애플리케이션 내의 패키지 이름입니다." },
        // MBean getJobType operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.getJobType.description",
          "스케줄러 메타데이터 저장소에서 JobType 정의를 검색합니다." },
        { "mbean.MetadataServiceMXBean.get.objectId.description",
          "검색될 메타데이터 객체의 고유 식별자입니다." },
        // MBean queryJobTypes operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.queryJobTypes.description",
          "스케줄러 메타데이터 저장소에서 JobType 정의를 질의합니다." },
        { "mbean.MetadataServiceMXBean.query.filter.description",
          "메타데이터 객체의 질의 기준이 되는 필터 조건입니다." },
        { "mbean.MetadataServiceMXBean.query.orderBy.description",
          "결과의 정렬 기준이 되는 필드 이름입니다." },
        { "mbean.MetadataServiceMXBean.query.ascending.description",
          "제공된 필드를 기준으로 한 정렬이 오름차순 또는 내림차순인지 여부를 지정합니다." },
        { "mbean.MetadataServiceMXBean.query.paramsToExclude.description",
          "필터링 결과 후에 제외되어야 하는 메타데이터 객체에 포함된 매개변수입니다." },
        // MBean updateJobType operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.updateJobType.description",
          "스케줄러 메타데이터 저장소의 기존 JobType 정의를 업데이트합니다." },
        { "mbean.MetadataServiceMXBean.update.objectId.description",
          "업데이트될 메타데이터 객체에 대한 고유 식별자입니다." },
        { "mbean.MetadataServiceMXBean.updateJobType.jobType.description",
          "스케줄러 메타데이터 저장소에 지속될 JobType 정의의 업데이트된 인스턴스입니다." },
        // MBean copyJobType operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.copyJobType.description",
          "JobType 정의를 제공된 새 이름을 가진 다른 것으로 복사합니다." },
        { "mbean.MetadataServiceMXBean.copy.objectId.description",
          "복사될 메타데이터 객체의 고유 식별자입니다." },
        // Application and name parameters shared by the query, delete, get and copy operations.
        // The values are localizable.
        { "mbean.MetadataServiceMXBean.query.application.description",
          "질의할 메타데이터 저장소가 있는 애플리케이션의 이름입니다." },
        { "mbean.MetadataServiceMXBean.delete.application.description",
          "삭제할 메타데이터 저장소가 있는 애플리케이션의 이름입니다." },
        { "mbean.MetadataServiceMXBean.get.application.description",
          "가져올 메타데이터 저장소가 있는 애플리케이션의 이름입니다." },
        { "mbean.MetadataServiceMXBean.copy.packageName.description",
          "복사된 메타데이터 객체가 지속되는 애플리케이션 내의 패키지 이름입니다." },
        { "mbean.MetadataServiceMXBean.copy.newName.description",
          "새로 복사된 메타데이터 객체에 대해 지정될 이름입니다." },
        // MBean deleteJobType operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.deleteJobType.description",
          "스케줄러 메타데이터 저장소에서 JobType 정의를 삭제합니다." },
        { "mbean.MetadataServiceMXBean.delete.objectId.description",
          "삭제될 메타데이터 객체에 대한 고유 식별자입니다." },
        // MBean addJobDefinition operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.addJobDefinition.description",
          "스케줄러 메타데이터 저장소에 JobDefinition을 지속합니다." },
        { "mbean.MetadataServiceMXBean.addJobDefinition.jobDefn.description",
          "지속될 JobDefinition의 인스턴스입니다." },
        // MBean getJobDefinition operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.getJobDefinition.description",
          "스케줄러 메타데이터 저장소에서 JobDefinition을 검색합니다." },
        // MBean queryJobDefinitions operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.queryJobDefinitions.description",
          "스케줄러 메타데이터 저장소에서 JobDefinition 객체를 질의합니다." },
        // MBean updateJobDefinition operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.updateJobDefinition.description",
          "스케줄러 메타데이터 저장소의 기존 JobDefinition을 업데이트합니다." },
        { "mbean.MetadataServiceMXBean.updateJobDefinition.jobDefn.description",
          "스케줄러 메타데이터 저장소에 지속될 JobDefinition의 업데이트된 인스턴스입니다." },
        // MBean copyJobDefinition operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.copyJobDefinition.description",
          "JobDefinition을 제공된 새 이름을 가진 다른 것으로 복사합니다." },
        // MBean deleteJobDefinition operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.deleteJobDefinition.description",
          "스케줄러 메타데이터 저장소에서 JobDefinition을 삭제합니다." },
        // MBean addJobSet operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.addJobSet.description",
          "스케줄러 메타데이터 저장소에 작업 집합 정의를 지속합니다." },
        { "mbean.MetadataServiceMXBean.addJobSet.jobset.description",
          "지속될 작업 집합 정의의 인스턴스입니다." },
        // MBean getJobSet operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.getJobSet.description",
          "스케줄러 메타데이터 저장소에서 작업 집합 정의를 검색합니다." },
        // MBean queryJobSets operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.queryJobSets.description",
          "스케줄러 메타데이터 저장소에서 작업 집합 정의를 질의합니다." },
        // MBean getJobSetSteps operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.getJobSetSteps.description",
          "스케줄러 메타데이터 저장소에 존재하는 제공된 작업 집합 정의에 대한 모든 단계를 검색합니다." },
        // MBean updateJobSet operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.updateJobSet.description",
          "스케줄러 메타데이터 저장소의 기존 작업 집합 정의를 업데이트합니다." },
        { "mbean.MetadataServiceMXBean.updateJobSet.jobset.description",
          "스케줄러 메타데이터 저장소에 지속될 작업 집합 정의의 업데이트된 인스턴스입니다." },
        // MBean copyJobSet operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.copyJobSet.description",
          "작업 집합 정의를 제공된 새 이름을 가진 다른 것으로 복사합니다." },
        // MBean deleteJobSet operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.deleteJobSet.description",
          "스케줄러 메타데이터 저장소에서 작업 집합 정의를 삭제합니다." },
        // MBean addIncompatibility operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.addIncompatibility.description",
          "스케줄러 메타데이터 저장소에 비호환성 정의를 지속합니다." },
        { "mbean.MetadataServiceMXBean.addIncompatibility.incompatibility.description",
          "지속될 비호환성 정의의 인스턴스입니다." },
        // MBean getIncompatibility operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.getIncompatibility.description",
          "스케줄러 메타데이터 저장소에서 비호환성 정의를 검색합니다." },
        // MBean getIncompatibilities operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.getIncompatibilities.description",
          "제공된 엔티티에 대한 비호환성 정의를 검색합니다." },
        // MBean queryIncompatibilities operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.queryIncompatibilities.description",
          "스케줄러 메타데이터 저장소에서 비호환성 정의를 질의합니다." },
        // MBean updateIncompatibility operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.updateIncompatibility.description",
          "스케줄러 메타데이터 저장소의 기존 비호환성 정의를 업데이트합니다." },
        { "mbean.MetadataServiceMXBean.updateIncompatibility.incompatibility.description",
          "스케줄러 메타데이터 저장소에 지속될 비호환성 정의의 업데이트된 인스턴스입니다." },
        // MBean copyIncompatibility operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.copyIncompatibility.description",
          "비호환성 정의를 제공된 새 이름의 다른 정의로 복사합니다." },
        // MBean deleteIncompatibility operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.deleteIncompatibility.description",
          "스케줄러 메타데이터 저장소에서 비호환성 정의를 삭제합니다." },
        // MBean addScheduleDefinition operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.addScheduleDefinition.description",
          "스케줄러 메타데이터 저장소에 Schedule 정의를 지속합니다." },
        { "mbean.MetadataServiceMXBean.addScheduleDefinition.schedule.description",
          "지속될 Schedule 정의의 인스턴스입니다." },
        // MBean getScheduleDefinition operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.getScheduleDefinition.description",
          "스케줄러 메타데이터 저장소에서 Schedule 정의를 검색합니다." },
        // MBean querySchedules operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.querySchedules.description",
          "스케줄러 메타데이터 저장소에서 Schedule 정의를 질의합니다." },
        // MBean updateScheduleDefinition operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.updateScheduleDefinition.description",
          "스케줄러 메타데이터 저장소의 기존 Schedule 정의를 업데이트합니다." },
        { "mbean.MetadataServiceMXBean.updateScheduleDefinition.schedule.description",
          "스케줄러 메타데이터 저장소에 지속될 Schedule 정의의 업데이트된 인스턴스입니다." },
        // MBean copyScheduleDefinition operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.copyScheduleDefinition.description",
          "Schedule 정의를 제공된 새 이름을 가진 다른 것으로 복사합니다." },
        // MBean deleteScheduleDefinition operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.deleteScheduleDefinition.description",
          "스케줄러 메타데이터 저장소에서 Schedule 정의를 삭제합니다." },
        // MBean addExclusionDefinition operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.addExclusionDefinition.description",
          "스케줄러 메타데이터 저장소에 ExclusionsDefinition을 지속합니다." },
        { "mbean.MetadataServiceMXBean.addExclusionDefinition.exclusion.description",
          "지속될 ExclusionsDefinition의 인스턴스입니다." },
        // MBean getExclusionDefinition operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.getExclusionDefinition.description",
          "스케줄러 메타데이터 저장소에서 ExclusionsDefinition을 검색합니다." },
        // MBean queryExclusionsDefinitions operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.queryExclusionsDefinitions.description",
          "스케줄러 메타데이터 저장소에서 ExclusionsDefinition 객체를 질의합니다." },
        // MBean updateExclusionDefinition operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.updateExclusionDefinition.description",
          "스케줄러 메타데이터 저장소의 기존 ExclusionsDefinition을 업데이트합니다." },
        { "mbean.MetadataServiceMXBean.updateExclusionDefinition.exclusion.description",
          "스케줄러 메타데이터 저장소에 지속될 ExclusionsDefinition의 업데이트된 인스턴스입니다." },
        // MBean copyExclusionDefinition operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.copyExclusionDefinition.description",
          "ExclusionsDefinition을 제공된 새 이름을 가진 다른 것으로 복사합니다." },
        // MBean deleteExclusionDefinition operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.deleteExclusionDefinition.description",
          "스케줄러 메타데이터 저장소에서 ExclusionsDefinition을 삭제합니다." },
        // MBean addTrigger operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.addTrigger.description",
          "스케줄러 메타데이터 저장소에 Trigger 정의를 지속합니다." },
        { "mbean.MetadataServiceMXBean.addTrigger.trigger.description",
          "지속될 Trigger 정의의 인스턴스입니다." },
        // MBean getTrigger operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.getTrigger.description",
          "스케줄러 메타데이터 저장소에서 Trigger 정의를 검색합니다." },
        // MBean queryTriggers operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.queryTriggers.description",
          "스케줄러 메타데이터 저장소에서 Trigger 정의를 질의합니다." },
        // MBean updateTrigger operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.updateTrigger.description",
          "스케줄러 메타데이터 저장소의 기존 Trigger 정의를 업데이트합니다." },
        { "mbean.MetadataServiceMXBean.updateTrigger.trigger.description",
          "스케줄러 메타데이터 저장소에 지속될 Trigger 정의의 업데이트된 인스턴스입니다." },
        // MBean copyTrigger operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.copyTrigger.description",
          "Trigger 정의를 제공된 새 이름을 가진 다른 것으로 복사합니다." },
        // MBean deleteTrigger operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.deleteTrigger.description",
          "스케줄러 메타데이터 저장소에서 Trigger 정의를 삭제합니다." },
        // MBean addWorkshift operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.addWorkshift.description",
          "스케줄러 메타데이터 저장소에 Workshift 정의를 지속합니다." },
        { "mbean.MetadataServiceMXBean.addWorkshift.workshift.description",
          "지속될 Workshift 정의의 인스턴스입니다." },
        // MBean getWorkshift operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.getWorkshift.description",
          "스케줄러 메타데이터 저장소에서 Workshift 정의를 검색합니다." },
        // MBean queryWorkshifts operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.queryWorkshifts.description",
          "스케줄러 메타데이터 저장소에서 Workshift 정의를 질의합니다." },
        // MBean updateWorkshift operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.updateWorkshift.description",
          "스케줄러 메타데이터 저장소의 기존 Workshift 정의를 업데이트합니다." },
        { "mbean.MetadataServiceMXBean.updateWorkshift.workshift.description",
          "스케줄러 메타데이터 저장소에 지속될 Workshift 정의의 업데이트된 인스턴스입니다." },
        // MBean copyWorkshift operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.copyWorkshift.description",
          "Workshift 정의를 제공된 새 이름을 가진 다른 것으로 복사합니다." },
        // MBean deleteWorkshift operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.deleteWorkshift.description",
          "스케줄러 메타데이터 저장소에서 Workshift 정의를 삭제합니다." },
        // MBean addWorkAssignment operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.addWorkAssignment.description",
          "스케줄러 메타데이터 저장소에 WorkAssignment 정의를 지속합니다." },
        { "mbean.MetadataServiceMXBean.addWorkAssignment.workAssignment.description",
          "지속될 WorkAssignment 정의의 인스턴스입니다." },
        // MBean getWorkAssignment operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.getWorkAssignment.description",
          "스케줄러 메타데이터 저장소에서 WorkAssignment 정의를 검색합니다." },
        // MBean getWorkshifts operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.getWorkshifts.description",
          "제공된 WorkAssignment 정의에 의해 참조된 Workshift 객체의 목록을 검색합니다." },
        // MBean queryWorkAssignments operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.queryWorkAssignments.description",
          "스케줄러 메타데이터 저장소에서 WorkAssignment 정의를 질의합니다." },
        // MBean updateWorkAssignment operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.updateWorkAssignment.description",
          "스케줄러 메타데이터 저장소의 기존 WorkAssignment 정의를 업데이트합니다." },
        // MBean addJobPolicyAssembly operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.addJobPolicyAssembly.description",
          "웹 서비스 작업 OWSM 정책 어셈블리 메타데이터를 생성합니다." },
        { "mbean.MetadataServiceMXBean.jobPolicyAssembly.param.assembly.description",
          "웹 서비스 작업 OWSM 정책 어셈블리 메타데이터입니다." },
        { "mbean.MetadataServiceMXBean.JobPolicyAssembly.param.createIfNotExist.description",
          "웹 서비스 작업 OWSM 정책 어셈블리 메타데이터가 존재하지 않을 경우 생성할지 여부를 지정하는 플래그입니다." },
        // MBean getJobPolicySubjectResourcePatterns operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.getJobPolicySubjectResourcePatterns.description",
          "웹 서비스 작업 OWSM 정책 주체 리소스 패턴을 검색합니다." },
        // MBean queryJobPolicyAssembly operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.queryJobPolicyAssembly.description",
          "웹 서비스 작업 OWSM 정책 어셈블리 메타데이터를 질의합니다." },
        // MBean deleteJobPolicyAssembly operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.deleteJobPolicyAssembly.description",
          "웹 서비스 작업 OWSM 정책 어셈블리 메타데이터를 삭제합니다." },
        // MBean updateWorkAssignment operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.updateWorkAssignment.workAssignment.description",
          "스케줄러 메타데이터 저장소에 지속될 WorkAssignment 정의의 업데이트된 인스턴스입니다." },
        // MBean setWorkAssignmentStates operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.setWorkAssignmentStates.description",
          "WorkaAssignemnt 정의를 대량으로 활성화 또는 비활성화합니다." },
        { "mbean.MetadataServiceMXBean.set.objectIds.description",
          "활성화/비활성화될 WorkAssignment 정의에 대한 식별자의 배열입니다." },
        { "mbean.MetadataServiceMXBean.set.active.description",
          "활성화(true) 또는 비활성화(false) 여부를 지정합니다." },
        // MBean copyWorkAssignment operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.copyWorkAssignment.description",
          "WorkAssignment 정의를 제공된 새 이름을 가진 다른 것으로 복사합니다." },
        // MBean deleteWorkAssignment operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.deleteWorkAssignment.description",
          "스케줄러 메타데이터 저장소에서 WorkAssignment 정의를 삭제합니다." },
        // MBean getProtocolVersion operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.getprotocolversion.description",
          "원격 MBean 서버에서 사용하는 이 프로토콜의 버전을 가져옵니다." },

        // MBean metadata import methods and parameters.
        // These descriptions are localizable.
        { "mbean.MetadataServiceMXBean.customizeProperty.bulk.description",
          "메타데이터 입력 목록의 속성을 대량 사용자 정의합니다." },
        { "mbean.MetadataServiceMXBean.customize.bulk.xmlInputFile.description",
          "대량 사용자정의를 위해 익스포트된 작업 정의 속성 목록을 포함하는 입력 XML 파일에 대한 절대 경로입니다." },
        { "mbean.MetadataServiceMXBean.exportMetadata.bulk.description",
          "대량 사용자 정의를 위해 XML 파일로 작업 메타데이터 속성 목록을 익스포트합니다." },
        { "mbean.MetadataServiceMXBean.exportMetadata.bulk.xmlOutputFile.description",
          "대량 사용자정의를 위해 작업 정의 속성 목록을 익스포트할 출력 XML 파일에 대한 절대 경로입니다." },
        { "mbean.MetadataServiceMXBean.exportMetadata.bulk.filterQueryField.description",
          "대량 사용자정의 XML 목록을 생성하기 위해 필터링 기준으로 사용할 질의 필드의 이름입니다." },
        { "mbean.MetadataServiceMXBean.exportMetadata.bulk.filterComparator.description",
          "대량 사용자정의 XML 목록을 생성하는 데 사용할 필터 비교 연산자의 이름입니다." },
        { "mbean.MetadataServiceMXBean.exportMetadata.bulk.filterValue.description",
          "대량 사용자정의 XML 목록을 생성하기 위해 필터 질의 필드를 비교할 값입니다." },
        { "mbean.MetadataServiceMXBean.exportMetadata.bulk.application.description",
          "사용할 메타데이터 저장소가 있는 ESS 호스팅 애플리케이션의 이름입니다." },

        // MBean checkDetailedPermissions operation description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.checkDetailedPermissions.description",
          "작업 및 metadataPermission 문자열별로 권한 설정의 세부 맵을 확인하고 반환합니다." },
        // MBean metadataPermissionStrings parameter description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.metadataPermissionStrings.description",
          "메타데이터의 권한 설정 문자열 배열을 포함하는 매개변수의 이름입니다." },
        // MBean actions parameter description.
        // The value is localizable.
        { "mbean.MetadataServiceMXBean.actions.description",
          "확인할 권한 설정 작업 배열을 포함하는 매개변수의 이름입니다." },

        // MBean description.  This is the description for an SCR MBean.
        // The value is localizable.
        { "mbean.scr.description",
          "콘텐츠 저장소의 관리 인터페이스입니다." },
        // MBean exists operation description.
        // The value is localizable.
        { "mbean.scr.description.exists",
          "fileID에 준하여 파일의 존재 여부를 확인합니다." },
        // MBean queryFiles operation description.
        // The value is localizable.
        { "mbean.scr.description.queryFiles",
          "콘텐츠 저장소 파일을 질의합니다." },
        // MBean getFileInfo operation description.
        // The value is localizable.
        { "mbean.scr.description.getFileInfo",
          "저장소 파일의 속성을 검색합니다." },
        // MBean putFile operation description.
        // The value is localizable.
        { "mbean.scr.description.putFile",
          "콘텐츠 저장소에 파일을 넣습니다." },
        // MBean removeFile operation description.
        // The value is localizable.
        { "mbean.scr.description.removeFile",
          "요청에서 파일을 제거합니다." },
        // MBean getFile operation description.
        // The value is localizable.
        { "mbean.scr.description.getFile",
          "콘텐츠 저장소에서 파일을 가져옵니다." },
        // MBean updateFile operation description.
        // The value is localizable.
        { "mbean.scr.description.updateFile",
          "기존 파일을 업데이트합니다." },
        // MBean createFileID operation description.
        // The value is localizable.
        { "mbean.scr.description.createFileID",
          "나중에 사용할 수 있도록 fileID를 생성합니다." },
        // MBean getFileID operation description.
        // The value is localizable.
        { "mbean.scr.description.getFileID",
          "특정 파일의 fileID를 검색합니다." },
        // MBean isEmpty operation description.
        // The value is localizable.
        { "mbean.scr.description.isEmpty",
          "fileID로 명시된 파일이 빈 파일인지 확인합니다." },
        // ESS Configuration MBean Descriptions
        { "oracle.ess.SchedulerConfig",
            "ESS 구성 매개변수 관리를 위한 JMX 구성 MBean입니다." },
        { "oracle.ess.SchedulerConfig.dispatcher",
            "요청 작업 할당자에 대한 구성 매개변수를 나타냅니다." },
        { "oracle.ess.SchedulerConfig.Dispatcher.state",
            "요청 작업 할당자의 상태를 나타냅니다." },
        { "oracle.ess.SchedulerConfig.Dispatcher.Poll.min",
            "요청 작업 할당자의 최소 폴링 간격(초)을 지정합니다." },
        { "oracle.ess.SchedulerConfig.Dispatcher.Poll.max",
            "최대 대기 대기열 폴링 간격(초)을 지정합니다." },
        { "oracle.ess.SchedulerConfig.Processor.state",
            "OC4J 인스턴스당 요청 프로세서 상태를 나타냅니다." },
        { "oracle.ess.SchedulerConfig.Processor.threads",
            "요청 처리에 사용할 수 있는 최대 스레드 수입니다." },
        { "oracle.ess.SchedulerConfig.Processor.starvationThreshold",
            "낮은 우선순위 작업 처리를 위한 임계값입니다." },
        { "oracle.ess.SchedulerConfig.Processor.firstStart",
            "서버가 처음 시작된 시간입니다." },
        { "oracle.ess.SchedulerConfig.Processor.workAssignments",
            "요청 프로세서에 바인드된 작업 지정을 지정합니다." },
        { "oracle.ess.SchedulerConfig.processor",
            "요청 프로세서에 대한 구성 매개변수를 나타냅니다." },
        { "ASCTL_ASSIGNMENT_MODE_HEADING", " 할당 | 모드" },

        { "oracle.ess.SchedulerConfig",
          "ESS 구성 매개변수 관리를 위한 JMX 구성 MBean입니다." },
        { "oracle.ess.SchedulerConfig.dispatcher",
          "요청 작업 할당자에 대한 구성 매개변수를 나타냅니다." },
        { "oracle.ess.SchedulerConfig.Dispatcher.state",
          "요청 작업 할당자의 상태를 나타냅니다." },
        { "oracle.ess.SchedulerConfig.Dispatcher.Poll.min",
          "요청 작업 할당자의 최소 폴링 간격(초)을 지정합니다." },
        { "oracle.ess.SchedulerConfig.Dispatcher.Poll.max",
          "최대 대기 대기열 폴링 간격(초)을 지정합니다." },
        { "oracle.ess.SchedulerConfig.Processor.state",
          "OC4J 인스턴스당 요청 프로세서 상태를 나타냅니다." },
        { "oracle.ess.SchedulerConfig.Processor.threads",
          "요청 처리에 사용할 수 있는 최대 스레드 수입니다." },
        { "oracle.ess.SchedulerConfig.Processor.starvationThreshold",
          "낮은 우선순위 작업 처리를 위한 임계값입니다." },
        { "oracle.ess.SchedulerConfig.Processor.firstStart",
          "서버가 처음 시작된 시간입니다." },
        { "oracle.ess.SchedulerConfig.Processor.workAssignments",
          "요청 프로세서에 바인드된 작업 지정을 지정합니다." },
        { "oracle.ess.SchedulerConfig.processor",
          "요청 프로세서에 대한 구성 매개변수를 나타냅니다." },
        { "oracle.ess.SchedulerConfig.essGroupId",
          "이 인스턴스가 속한 ESS 그룹에 대한 식별자를 나타냅니다." },
        { "oracle.ess.SchedulerConfig.instanceId",
          "현재 OC4J 인스턴스에 대한 식별자를 나타냅니다." },
        { "oracle.ess.SchedulerConfig.spawnedWorkDir",
          "생성된 작업에 대한 사용자 파일을 배치할 수 있는 디렉토리 경로명을 나타냅니다." },
        { "oracle.ess.SchedulerConfig.essSetupMode",
          "ESS 인스턴스가 운용(기본값), 개발 또는 테스트 환경용으로 설정되어 있는지 지정합니다." },
        // EM MBean descriptions
        { "mbean.EMIntegrationMXBean.description",
          "ESS 애플리케이션용 EM 통합 MBean입니다." },
        { "mbean.EMIntegrationGroupMXBean.description",
          "ESS 그룹용 EM 통합 MBean입니다." },
        // Group config MBean descriptions
        { "mbean.GroupConfigMXBean.description",
          "ESS 그룹 관리용 JMX config mbean입니다." },
        { "mbean.GroupConfigMXBean.groupIds",
          "이 도메인에 구성된 ESS 그룹의 이름입니다." },
        { "mbean.GroupConfigMXBean.groupMembers",
          "이 ESS 그룹에 속한 멤버 ESS 애플리케이션의 식별자입니다." },

        // MBean operation to be registered with EM
        { "mbean.RuntimeServiceMXBean.queryJobMonitoringRequestsForEMAlert.description",
          "작업 모니터링 요청에 대한 정보 목록을 가져옵니다." },
        // CCW descriptions
        { "oracle.ess.EssCcwWiring",
          "교차 구성요소 연결 구성 재연결 관리를 위한 JMX 구성 MBean입니다." },

        // Entities

        // oracle.as.scheduler.State

        { "oracle.as.scheduler.State.WAIT", "대기" },
        { "oracle.as.scheduler.State.READY", "준비" },
        { "oracle.as.scheduler.State.RUNNING", "실행 중" },
        { "oracle.as.scheduler.State.COMPLETED", "완료됨" },
        { "oracle.as.scheduler.State.BLOCKED", "차단됨" },
        { "oracle.as.scheduler.State.HOLD", "보류" },
        { "oracle.as.scheduler.State.CANCELLING", "취소 중" },
        { "oracle.as.scheduler.State.EXPIRED", "만료됨" },
        { "oracle.as.scheduler.State.CANCELLED", "취소됨" },
        { "oracle.as.scheduler.State.ERROR", "오류" },
        { "oracle.as.scheduler.State.ERROR_AUTO_RETRY", "자동 재실행 오류" }, { "oracle.as.scheduler.State.ERROR_MANUAL_RECOVERY", "수동 복구 오류" }, { "oracle.as.scheduler.State.UNKNOWN", "알 수 없음" }, { "oracle.as.scheduler.State.WARNING", "경고" }, { "oracle.as.scheduler.State.SUCCEEDED", "성공함" }, { "oracle.as.scheduler.State.PAUSED", "일시 정지됨" }, { "oracle.as.scheduler.State.PENDING_VALIDATION", "검증 보류 중" }, { "oracle.as.scheduler.State.VALIDATION_FAILED", "검증을 실패함" }, { "oracle.as.scheduler.State.SCHEDULE_ENDED", "일정이 종료됨" }, { "oracle.as.scheduler.State.FINISHED", "완료됨" },

// oracle.as.scheduler.MetadataObjectId$MetadataObjectType

        { "oracle.as.scheduler.MetadataObjectId$MetadataObjectType.JobType", "작업 유형" },
        { "oracle.as.scheduler.MetadataObjectId$MetadataObjectType.JobDefinition", "작업 정의" },
        { "oracle.as.scheduler.MetadataObjectId$MetadataObjectType.JobSet", "작업 집합" },
        { "oracle.as.scheduler.MetadataObjectId$MetadataObjectType.Incompatibility", "비호환성" },
        { "oracle.as.scheduler.MetadataObjectId$MetadataObjectType.Schedule", "일정" },
        { "oracle.as.scheduler.MetadataObjectId$MetadataObjectType.Exclusion", "제외" },
        { "oracle.as.scheduler.MetadataObjectId$MetadataObjectType.Trigger", "트리거" },
        { "oracle.as.scheduler.MetadataObjectId$MetadataObjectType.Workshift", "작업 로드 교대" },
        { "oracle.as.scheduler.MetadataObjectId$MetadataObjectType.WorkAssignment", "작업 지정" },
        { "oracle.as.scheduler.MetadataObjectId$MetadataObjectType.WsmPolicy", "WsmPolicy" },

// oracle.as.scheduler.ErrorType

        { "oracle.as.scheduler.ErrorType.SYSTEM", "시스템" },
        { "oracle.as.scheduler.ErrorType.BUSINESS", "업무" },
        { "oracle.as.scheduler.ErrorType.TIMEOUT", "시간 초과" },
        { "oracle.as.scheduler.ErrorType.MIXED_NON_BUSINESS", "혼합된 비업무" },
        { "oracle.as.scheduler.ErrorType.MIXED_BUSINESS", "혼합된 업무" },
        { "oracle.as.scheduler.ErrorType.SUSPEND", "일시 중지" },
        { "oracle.as.scheduler.ErrorType.UNKNOWN", "알 수 없거나 부적합함" },

// oracle.as.scheduler.Diagnosis$DiagnosticCode

        { "oracle.as.scheduler.Diagnosis$DiagnosticCode.UNKNOWN", "알 수 없음" },

        { "oracle.as.scheduler.Diagnosis$DiagnosticCode.RETRY_DELAY", "재시도 지연" },

        { "oracle.as.scheduler.Diagnosis$DiagnosticCode.NO_ACTIVE_SERVER", "활성 서버가 아님" },

        { "oracle.as.scheduler.Diagnosis$DiagnosticCode.REQUESTED_PROCESSOR_NOT_ACTIVE",
            "요청된 프로세서가 활성이 아님" },

        { "oracle.as.scheduler.Diagnosis$DiagnosticCode.NO_APPLICATION", "애플리케이션 없음" },

        { "oracle.as.scheduler.Diagnosis$DiagnosticCode.NO_BOUND_WORK_ASSIGNMENT", "바인드된 작업 지정이 아님" },
        { "oracle.as.scheduler.Diagnosis$DiagnosticCode.INACTIVE_WORK_ASSIGNMENT_WAIT", "비활성 작업 지정 대기" },

        { "oracle.as.scheduler.Diagnosis$DiagnosticCode.FUTURE_START", "나중에 시작" },
        { "oracle.as.scheduler.Diagnosis$DiagnosticCode.PROCESSOR_WAIT", "프로세서 대기" },
        { "oracle.as.scheduler.Diagnosis$DiagnosticCode.NO_LOADED_WORK_ASSIGNMENT", "로드된 작업 지정 없음" },

        { "oracle.as.scheduler.Diagnosis$DiagnosticCode.BLOCKED", "차단됨" },
        { "oracle.as.scheduler.Diagnosis$DiagnosticCode.PROCESSOR_STOPPED", "프로세서가 정지됨" },
        { "oracle.as.scheduler.Diagnosis$DiagnosticCode.PROCESSOR_FAILED", "프로세서가 실패함" },
        { "oracle.as.scheduler.Diagnosis$DiagnosticCode.DISPATCHER_STOPPED", "작업 할당자가 정지됨" },
        { "oracle.as.scheduler.Diagnosis$DiagnosticCode.DISPATCHER_FAILED", "작업 할당자가 실패함" },

        { "oracle.as.scheduler.Diagnosis$DiagnosticCode.PREPROCESS_DELAY", "사전 처리 지연" },
        { "oracle.as.scheduler.Diagnosis$DiagnosticCode.POSTPROCESS_DELAY", "사후 처리 지연" },
        { "oracle.as.scheduler.Diagnosis$DiagnosticCode.DEFERRED", "지연됨" },
        { "oracle.as.scheduler.Diagnosis$DiagnosticCode.PARENT_NOT_PAUSED", "상위가 일시 정지되지 않음" },
        { "oracle.as.scheduler.Diagnosis$DiagnosticCode.PAUSED", "일시 정지됨" },
        { "oracle.as.scheduler.Diagnosis$DiagnosticCode.THROTTLED", "스로틀됨" },
        { "oracle.as.scheduler.Diagnosis$DiagnosticCode.TERMINAL", "터미널" },
        { "oracle.as.scheduler.Diagnosis$DiagnosticCode.DISABLED_WORK_ASSIGNMENT", "작업 지정 사용 안함" },

        { "oracle.as.scheduler.Diagnosis$DiagnosticCode.TIMED_OUT", "시간 초과됨" },
        { "oracle.as.scheduler.Diagnosis$DiagnosticCode.WAIT_QUEUE_MISSING", "대기 대기열 요소 누락" },

        { "oracle.as.scheduler.Diagnosis$DiagnosticCode.ASYNC_WAIT_COMPLETION", "비동기 완료를 기다리는 중" },

        { "oracle.as.scheduler.Diagnosis$DiagnosticCode.SERVER_PRE_QUIESCE", "서버 사전 정지" },
        { "oracle.as.scheduler.Diagnosis$DiagnosticCode.SERVER_QUIESCE", "서버 정지" },

// Diagnosis - Oracle.AS.Scheduler.Diagnosis

        { "Diagnosis.RETRY_DELAY",
            "요청 오류가 발생하여 요청이 현재 {0}에서 재시도되기를 기다리고 있어 작업 요청 처리가 지연되었습니다." },

        { "Diagnosis.FUTURE_START",
            "일정이 {0}에 잡혀 있어 작업 요청이 아직 처리되지 않았습니다." },

        { "Diagnosis.NO_ACTIVE_SERVER",
            "요청이 처리될 프로세스 그룹 {0}에 활성 서버가 없어 작업 요청을 처리할 수 없습니다." },

        { "Diagnosis.NO_ACTIVE_SERVER.RUNNING",
            "요청을 처리 중인 프로세스 그룹 {0}에 활성 서버가 없어 작업 요청을 계속 처리할 수 없습니다." },

        { "Diagnosis.REQUESTED_PROCESSOR_NOT_ACTIVE",
            "이 요청을 처리하도록 지정된 {0} 프로세서가 활성화되지 않아 작업 요청을 처리할 수 없습니다." },

        { "Diagnosis.REQUESTED_PROCESSOR_NOT_ACTIVE.RUNNING",
            "이 요청을 처리하도록 지정된 {0} 프로세서가 활성화되지 않아 작업 요청을 계속 처리할 수 없습니다." },

        { "Diagnosis.NO_APPLICATION",
            "이 요청이 제출되는 {0} 애플리케이션이 배치되지 않았거나 활성화되지 않아 작업 요청을 처리할 수 없습니다." },

        { "Diagnosis.NO_APPLICATION.RUNNING",
            "이 요청이 제출되는 {0} 애플리케이션이 배치되지 않았거나 활성화되지 않아 작업 요청을 계속 처리할 수 없습니다." },

        { "Diagnosis.NO_BOUND_WORK_ASSIGNMENT",
            "이 요청을 처리할 수 있는 바인드된 작업 지정이 없어 작업 요청을 처리할 수 없습니다." },

        { "Diagnosis.NO_BOUND_WORK_ASSIGNMENT.RUNNING",
            "이 요청에 대한 업데이트 이벤트를 처리할 수 있는 바인드된 작업 지정이 없어 작업 요청 처리가 지연되었습니다." },

        { "Diagnosis.INACTIVE_WORK_ASSIGNMENT_WAIT",
            "요청이 비활성 작업 지정 {0}이(가) 활성화되기를 기다리고 있어 작업 요청 처리가 시작되지 않았습니다." },

        { "Diagnosis.INACTIVE_WORK_ASSIGNMENT_WAIT.RUNNING",
            "요청에 대한 업데이트 이벤트를 처리하기 위해 요청이 비활성 작업 지정 {0}이(가) 활성화되기를 기다리고 있으므로 작업 요청 처리가 지연될 수 있습니다." },

        { "Diagnosis.PROCESSOR_WAIT",
            "요청이 사용 가능한 프로세서 스레드를 기다리고 있으며 요청을 처리할 수 있는 활성 작업 지정 {0}이(가) 있으므로 작업 요청을 처리할 수 없습니다." },

        { "Diagnosis.PROCESSOR_WAIT.default",
            "요청이 사용 가능한 프로세서 스레드를 기다리고 있으며, 기본 작업 지정이 요청을 처리할 수 있으므로 작업 요청을 처리할 수 없습니다." },

        { "Diagnosis.PROCESSOR_WAIT.RUNNING",
            "요청이 업데이트 이벤트를 처리하기 위해 사용 가능한 프로세서 스레드를 기다리고 있으며 요청을 처리할 수 있는 활성 작업 지정 {0}이(가) 있으므로 작업 요청 처리가 지연되었습니다." },

        { "Diagnosis.PROCESSOR_WAIT.RUNNING.default",
            "요청이 업데이트 이벤트를 처리하기 위해 사용 가능한 프로세서 스레드를 기다리고 있으며 기본 작업 지정이 요청을 처리할 수 있으므로 작업 요청 처리가 지연되었습니다." },

        { "Diagnosis.NO_LOADED_WORK_ASSIGNMENT",
            "이 요청을 처리할 수 있는 작업 지정 {0}이(가) 바인드된 서버로 로드되지 않아 작업 요청을 처리할 수 없습니다. 서버의 작동이 중지된 것일 수 있습니다." },

        { "Diagnosis.NO_LOADED_WORK_ASSIGNMENT.RUNNING",
            "이 요청에 대한 업데이트 이벤트를 처리할 수 있는 작업 지정 {0}이(가) 바인드된 서버로 로드되지 않아 작업 요청 처리가 지연되었습니다. 서버의 작동이 중지된 것일 수 있습니다." },

        { "Diagnosis.BLOCKED",
            "해당 요청이 {0} 요청을 비롯한 호환되지 않는 여러 요청에 의해 차단되어 작업 요청을 처리할 수 없습니다." },

        { "Diagnosis.PROCESSOR_STOPPED",
            "애플리케이션이 배치된 서버에 실행 중인 활성 프로세서가 없어 작업 요청을 처리할 수 없습니다." },

        { "Diagnosis.PROCESSOR_STOPPED.RUNNING",
            "애플리케이션이 배치된 서버에 실행 중인 활성 프로세서가 없어 작업 요청을 계속 처리할 수 없습니다." },

        { "Diagnosis.PROCESSOR_FAILED",
            "애플리케이션이 배치된 모든 서버에서 프로세서가 실패하여 작업 요청을 처리할 수 없습니다." },

        { "Diagnosis.PROCESSOR_FAILED.RUNNING",
            "애플리케이션이 배치된 모든 서버에서 프로세서가 실패하여 작업 요청을 계속 처리할 수 없습니다." },

        { "Diagnosis.DISPATCHER_STOPPED",
            "애플리케이션이 배치된 서버에서 실행 중인 활성 작업 할당자가 없어 작업 요청을 처리할 수 없습니다." },

        { "Diagnosis.DISPATCHER_FAILED",
            "애플리케이션이 배치된 모든 서버에서 작업 할당자가 실패하여 작업 요청을 처리할 수 없습니다." },

        { "Diagnosis.PAUSED",
            "작업 요청이 일시 정지되었지만 하위 요청이 존재하지 않습니다. 작업 요청이 재개되지 않을 수 있습니다." },

        { "Diagnosis.PAUSED.req",
            "작업 요청이 {0} 요청을 비롯한 하나 이상의 하위 요청이 완료되기를 기다리고 있습니다." },

        { "Diagnosis.PREPROCESS_DELAY",
            "선행 프로세서에 의해 작업 요청 처리가 지연되었습니다. 선행 프로세서 지연은 {0}에서 종료됩니다." },

        { "Diagnosis.POSTPROCESS_DELAY",
            "후행 프로세서에 의해 작업 요청 완료가 지연되었습니다. 사후 프로세서 지연은 {0}에 종료됩니다." },

        { "Diagnosis.DEFERRED",
            "이 반복 요청의 이전 인스턴스가 계속 실행 중이어서 작업 요청을 처리할 수 없습니다. 이전 인스턴스가 완료될 때까지 요청은 대기 상태로 유지됩니다." },

        { "Diagnosis.PARENT_NOT_PAUSED",
            "상위 요청 {0}이(가) 일시 정지되지 않아 작업 요청을 처리할 수 없습니다. 상위 요청이 일시 정지될 때까지 요청은 대기 상태로 유지됩니다." },

        { "Diagnosis.TERMINAL",
            "요청이 완료되어 종료 상태입니다." },

        { "Diagnosis.DISABLED_WORK_ASSIGNMENT",
            "이 요청을 처리할 수 있는 작업 지정 {0}이(가) 사용 안함으로 설정되어 작업 요청을 처리할 수 없습니다." },

        { "Diagnosis.DISABLED_WORK_ASSIGNMENT.RUNNING",
            "이 요청에 대한 업데이트 이벤트를 처리할 수 있는 작업 지정 {0}이(가) 사용 안함으로 설정되어 작업 요청 처리가 지연되었습니다." },

        { "Diagnosis.TIMED_OUT",
            "작업 요청이 설정된 시간 초과 값을 초과하여 실행되고 있습니다." },

        { "Diagnosis.THROTTLED",
            "{0} 유형의 활성 비동기 작업 수가 작업 지정 {2} 및 Workshift {3}에서 허용하는 현재 제한 {1}에 도달하여 비동기 작업 요청을 처리할 수 없습니다." },

        { "Diagnosis.THROTTLED.RUNNING",
            "{0} 유형의 활성 비동기 작업 수가 작업 지정 {2} 및 Workshift {3}에서 허용하는 현재 제한 {1}에 도달하여 비동기 작업 요청 처리가 지연되었습니다." },

        { "Diagnosis.WAIT_QUEUE_MISSING",
            "요청에 대한 대기 대기열 요소를 찾을 수 없습니다." },

        { "Diagnosis.ASYNC_WAIT_COMPLETION",
            "비동기 작업 실행 파일이 완료되었다는 통지를 기다리는 중입니다." },

        { "Diagnosis.SERVER_PRE_QUIESCE",
            "서버 사전 정지가 적용되고 있으므로 작업 요청 처리가 지연됩니다." },

        { "Diagnosis.SERVER_QUIESCE",
            "서버 정지가 적용되고 있으므로 모든 작업 요청 처리가 지연됩니다." },

        { "Diagnosis.DisabledUpdateEvents",
            "요청의 이벤트 업데이트가 사용 안함으로 설정되었습니다." },

        { "Diagnosis.ContentImportError",
            "요청에 대한 로그 또는 출력 파일 임포트를 실패했습니다." },

        { "Diagnosis.ManualRecoverRequest.Initiated",
            "요청에 대한 수동 복구를 시작했습니다." },

        { "Diagnosis.ManualRecoverRequest.Complete",
            "요청이 수동으로 복구되었습니다." },

        { "Diagnosis.ManualAsyncComplete.Initiated",
            "비동기 요청에 대한 수동 완료를 시작했습니다." },

        { "Diagnosis.ManualAsyncComplete.Complete",
            "비동기 요청이 수동으로 완료되었습니다." },

        { "Diagnosis.SQLDatabaseJobStatus",
          "{1} 작업에 대한 데이터베이스 작업 상태는 {0}입니다." },

//oracle.as.scheduler management business objects
        { "oracle.as.scheduler.JobType$ExecutionType.JAVA_TYPE",
            "Java 유형" },
        { "oracle.as.scheduler.JobType$ExecutionType.SQL_TYPE",
            "SQL 유형" },
        { "oracle.as.scheduler.JobType$ExecutionType.PROCESS_TYPE",
            "프로세스 유형" },

        { "oracle.as.scheduler.Incompatibility$IncompatibilityType.DOMAIN",
            "도메인" },
        { "oracle.as.scheduler.Incompatibility$IncompatibilityType.GLOBAL",
            "전역" },

        { "oracle.as.scheduler.JobSet$ExecutionMode.UNKNOWN",
            "알 수 없음" },
        { "oracle.as.scheduler.JobSet$ExecutionMode.NONE",
            "없음" },
        { "oracle.as.scheduler.JobSet$ExecutionMode.PARALLEL",
            "병렬" },
        { "oracle.as.scheduler.JobSet$ExecutionMode.SERIAL",
            "직렬" },

        { "oracle.as.scheduler.JobSetStep$LinkType.ON_ERROR",
            "오류 발생 시" },
        { "oracle.as.scheduler.JobSetStep$LinkType.ON_SUCCESS",
            "성공 시" },
        { "oracle.as.scheduler.JobSetStep$LinkType.ON_WARNING",
            "경고 발생 시" },

        { "oracle.as.scheduler.ParameterInfo$DataType.DATETIME",
            "DateTime" },
        { "oracle.as.scheduler.ParameterInfo$DataType.BOOLEAN",
            "Boolean" },
        { "oracle.as.scheduler.ParameterInfo$DataType.INTEGER",
            "Integer" },
        { "oracle.as.scheduler.ParameterInfo$DataType.LONG",
            "Long" },
        { "oracle.as.scheduler.ParameterInfo$DataType.STRING",
            "String" },

        { "oracle.as.scheduler.RecurrenceFields$DAY_OF_WEEK.MO",
            "월요일" },
        { "oracle.as.scheduler.RecurrenceFields$DAY_OF_WEEK.TU",
            "화요일" },
        { "oracle.as.scheduler.RecurrenceFields$DAY_OF_WEEK.WE",
            "수요일" },
        { "oracle.as.scheduler.RecurrenceFields$DAY_OF_WEEK.TH",
            "목요일" },
        { "oracle.as.scheduler.RecurrenceFields$DAY_OF_WEEK.FR",
            "금요일" },
        { "oracle.as.scheduler.RecurrenceFields$DAY_OF_WEEK.SA",
            "토요일" },
        { "oracle.as.scheduler.RecurrenceFields$DAY_OF_WEEK.SU",
            "일요일" },

        { "oracle.as.scheduler.RecurrenceFields$FREQUENCY.DAILY",
            "매일" },
        { "oracle.as.scheduler.RecurrenceFields$FREQUENCY.HOURLY",
            "시간별" },
        { "oracle.as.scheduler.RecurrenceFields$FREQUENCY.MINUTELY",
            "매분" },
        { "oracle.as.scheduler.RecurrenceFields$FREQUENCY.MONTHLY",
            "매월" },
        { "oracle.as.scheduler.RecurrenceFields$FREQUENCY.SECONDLY",
            "매초" },
        { "oracle.as.scheduler.RecurrenceFields$FREQUENCY.WEEKLY",
            "매주" },
        { "oracle.as.scheduler.RecurrenceFields$FREQUENCY.YEARLY",
            "매년" },

        { "oracle.as.scheduler.RecurrenceFields$MONTH_OF_YEAR.JANUARY",
            "1월" },
        { "oracle.as.scheduler.RecurrenceFields$MONTH_OF_YEAR.FEBRUARY",
            "2월" },
        { "oracle.as.scheduler.RecurrenceFields$MONTH_OF_YEAR.MARCH",
            "3월" },
        { "oracle.as.scheduler.RecurrenceFields$MONTH_OF_YEAR.APRIL",
            "4월" },
        { "oracle.as.scheduler.RecurrenceFields$MONTH_OF_YEAR.MAY",
            "5월" },
        { "oracle.as.scheduler.RecurrenceFields$MONTH_OF_YEAR.JUNE",
            "6월" },
        { "oracle.as.scheduler.RecurrenceFields$MONTH_OF_YEAR.JULY",
            "7월" },
        { "oracle.as.scheduler.RecurrenceFields$MONTH_OF_YEAR.AUGUST",
            "8월" },
        { "oracle.as.scheduler.RecurrenceFields$MONTH_OF_YEAR.SEPTEMBER",
            "9월" },
        { "oracle.as.scheduler.RecurrenceFields$MONTH_OF_YEAR.OCTOBER",
            "10월" },
        { "oracle.as.scheduler.RecurrenceFields$MONTH_OF_YEAR.NOVEMBER",
            "11월" },
        { "oracle.as.scheduler.RecurrenceFields$MONTH_OF_YEAR.DECEMBER",
            "12월" },

        { "oracle.as.scheduler.RecurrenceFields$WEEK_OF_MONTH.FIRST",
            "첫번째" },
        { "oracle.as.scheduler.RecurrenceFields$WEEK_OF_MONTH.SECOND",
            "두번째" },
        { "oracle.as.scheduler.RecurrenceFields$WEEK_OF_MONTH.THIRD",
            "세번째" },
        { "oracle.as.scheduler.RecurrenceFields$WEEK_OF_MONTH.FOURTH",
            "네번째" },
        { "oracle.as.scheduler.RecurrenceFields$WEEK_OF_MONTH.FIFTH",
            "다섯번째" },
        { "oracle.as.scheduler.RecurrenceFields$WEEK_OF_MONTH.SIXTH",
            "여섯번째" },
        { "oracle.as.scheduler.RecurrenceFields$WEEK_OF_MONTH.LAST",
            "마지막" },

        { "oracle.as.scheduler.Recurrence.Desc_iCalExpr",
            "iCalendar 표현식: {0}" },

        { "oracle.as.scheduler.Recurrence.Desc_Repeats", "반복" },
        { "oracle.as.scheduler.Recurrence.Desc_SECONDLYWithInterval", "{0}초마다" },
        { "oracle.as.scheduler.Recurrence.Desc_MINUTELYWithInterval", "{0}분마다" },
        { "oracle.as.scheduler.Recurrence.Desc_HOURLYWithInterval", "{0}시간마다" },
        { "oracle.as.scheduler.Recurrence.Desc_DAILYWithInterval", "{0}일마다" },
        { "oracle.as.scheduler.Recurrence.Desc_WEEKLYWithInterval", "{0}주마다" },
        { "oracle.as.scheduler.Recurrence.Desc_MONTHLYWithInterval", "{0}개월마다" },
        { "oracle.as.scheduler.Recurrence.Desc_YEARLYWithInterval", "{0}년마다" },
        { "oracle.as.scheduler.Recurrence.Desc_BYMONTH", "{0} 중 월 동안" },
        { "oracle.as.scheduler.Recurrence.Desc_BYWEEKOFMONTH", "월 중 {0}주 동안" },
        { "oracle.as.scheduler.Recurrence.Desc_BYDAYSOFWEEK", "주 중 {0}마다" },
        { "oracle.as.scheduler.Recurrence.Desc_BYDAYSOFMONTH", "월 중 {0}일" },
        { "oracle.as.scheduler.Recurrence.Desc_RecurTime", "{0}시" },
        { "oracle.as.scheduler.Recurrence.Desc_Starting", "{0} 시작" },
        { "oracle.as.scheduler.Recurrence.Desc_Ending", "{0} 종료" },
        { "oracle.as.scheduler.Recurrence.Desc_Count", "최대 {0}회" },

        { "oracle.as.scheduler.Schedule.Desc_TimeZone",
            "TimeZoneID가 {0}(으)로 설정되었습니다." },
        { "oracle.as.scheduler.Schedule.Desc_ExclusionRefs", "제외 참조: {0}" },
        { "oracle.as.scheduler.Schedule.Desc_Exclusions", "제외: {0}" },
        { "oracle.as.scheduler.Schedule.Desc_IncludeDates", "포함 날짜: {0}" },
        { "oracle.as.scheduler.Schedule.Desc_ExcludeDates", "제외 날짜: {0}" },

        { "oracle.as.scheduler.async.AsyncStatus.SUCCESS",
            "성공" },
        { "oracle.as.scheduler.async.AsyncStatus.PAUSE",
            "일시 정지" },
        { "oracle.as.scheduler.async.AsyncStatus.WARNING",
            "경고" },
        { "oracle.as.scheduler.async.AsyncStatus.ERROR",
            "오류" },
        { "oracle.as.scheduler.async.AsyncStatus.CANCEL",
            "취소" },
        { "oracle.as.scheduler.async.AsyncStatus.UPDATE",
            "업데이트" },
        { "oracle.as.scheduler.async.AsyncStatus.BIZ_ERROR",
            "업무 오류" },
        { "oracle.as.scheduler.async.AsyncStatus.ERROR_MANUAL_RECOVERY",
            "수동 복구 오류" },
        { "oracle.as.scheduler.async.AsyncStatus.SUSPEND",
            "SUSPEND" },

        { "oracle.as.scheduler.HandlerStatus.UNKNOWN",
            "알 수 없음" },

        { "oracle.as.scheduler.HandlerStatus.PROCEED",
            "진행" },
        { "oracle.as.scheduler.HandlerStatus.DELAY",
            "지연" },
        { "oracle.as.scheduler.HandlerStatus.CANCEL",
            "취소" },
        { "oracle.as.scheduler.HandlerStatus.WARN",
            "경고" },
        { "oracle.as.scheduler.HandlerStatus.BIZ_ERROR",
            "업무 오류" },
        { "oracle.as.scheduler.HandlerStatus.SYSTEM_ERROR",
            "시스템 오류" },
        { "oracle.as.scheduler.HandlerStatus.SUSPEND",
            "일시 중지" },

        { "oracle.as.scheduler.ProcessPhase.Unknown",
            "알 수 없음" },
        { "oracle.as.scheduler.ProcessPhase.Undefined",
            "정의되지 않음" },
        { "oracle.as.scheduler.ProcessPhase.Initial",
            "초기" },
        { "oracle.as.scheduler.ProcessPhase.JobSetInitial",
            "작업 집합 초기" },

        { "oracle.as.scheduler.ProcessPhase.PreProcessStart",
            "사전 프로세스 처리기 시작" },
        { "oracle.as.scheduler.ProcessPhase.PreProcessDelayed",
            "사전 프로세스 처리기 지연" },
        { "oracle.as.scheduler.ProcessPhase.PreProcessComplete",
            "사전 프로세스 처리기 완료" },

        { "oracle.as.scheduler.ProcessPhase.ExecuteInitiate",
            "실행 시작 단계" },
        { "oracle.as.scheduler.ProcessPhase.ExecuteInitiateComplete",
            "실행 시작 단계 완료" },
        { "oracle.as.scheduler.ProcessPhase.ExecuteAsyncWait",
            "원격 비동기 작업에서 응답을 기다리는 중" },
        { "oracle.as.scheduler.ProcessPhase.ExecuteFinalize",
            "실행 최종 단계" },
        { "oracle.as.scheduler.ProcessPhase.ExecuteFinalizeAsync",
            "비동기 실행 최종 단계" },
        { "oracle.as.scheduler.ProcessPhase.ExecuteFinalizeComplete",
            "실행 최종 단계 완료" },

        { "oracle.as.scheduler.ProcessPhase.ExecutePaused",
            "하위 요청에 대해 일시 정지됨" },

        { "oracle.as.scheduler.ProcessPhase.PostProcessStart",
            "사후 프로세스 처리기 시작" },
        { "oracle.as.scheduler.ProcessPhase.PostProcessDelayed",
            "사후 프로세스 처리기 지연" },
        { "oracle.as.scheduler.ProcessPhase.PostProcessComplete",
            "사후 프로세스 처리기 완료" },

        { "oracle.as.scheduler.ProcessPhase.ProcessExecuteComplete",
            "실행 처리 완료" },
        { "oracle.as.scheduler.ProcessPhase.ProcessSetupReady",
            "처리 준비됨" },
        { "oracle.as.scheduler.ProcessPhase.ExecutePausedWaitForSubreq",
            "하위 요청에 대해 일시 정지됨" },
        { "oracle.as.scheduler.ProcessPhase.ExecuteAsyncReceived",
            "원격 비동기 작업에서 응답을 수신함" },
        { "oracle.as.scheduler.ProcessPhase.JobSetExecuteStepsWait",
            "작업 집합 실행에서 단계 완료 대기" },
        { "oracle.as.scheduler.ProcessPhase.PostExecuteStart",
            "사후 실행 시작" },
        { "oracle.as.scheduler.ProcessPhase.PostExecuteWaitForSubreq",
            "하위 요청에 대해 사후 실행 대기" },
        { "oracle.as.scheduler.ProcessPhase.PostExecuteTerminalComplete",
            "사후 실행 터미널 완료" },
        { "oracle.as.scheduler.ProcessPhase.PostExecuteComplete",
            "사후 실행 완료" },
        { "oracle.as.scheduler.ProcessPhase.Complete",
            "완료" },

        { "oracle.as.scheduler.RequestType.UNKNOWN",
            "알 수 없음" },
        { "oracle.as.scheduler.RequestType.SINGLETON",
            "단일" },
        { "oracle.as.scheduler.RequestType.RECUR_PARENT",
            "일정 또는 트리거가 있는 상위 요청" },
        { "oracle.as.scheduler.RequestType.RECUR_CHILD",
            "일정에서 생성된 하위 요청" },
        { "oracle.as.scheduler.RequestType.JOBSET_SINGLETON",
            "단일 작업 집합" },
        { "oracle.as.scheduler.RequestType.JOBSET_STEP",
            "작업 집합 단계" },
        { "oracle.as.scheduler.RequestType.JOBSET_RECUR_PARENT",
            "일정 또는 트리거가 있는 상위 작업 집합 요청" },
        { "oracle.as.scheduler.RequestType.JOBSET_RECUR_CHILD",
            "일정에서 생성된 하위 작업 집합 요청" },
        { "oracle.as.scheduler.RequestType.SUB_REQUEST",
            "하위 요청" },

        { "oracle.as.scheduler.RequestType.UNVALIDATED_REQUEST",
            "검증되지 않은 요청" },
        { "oracle.as.scheduler.RequestType.UNVALIDATED_SUB_REQUEST",
            "검증되지 않은 하위 요청" },
        { "oracle.as.scheduler.RequestType.TRIGGER_CHILD",
            "트리거에서 생성된 하위 요청" },
        { "oracle.as.scheduler.RequestType.JOBSET_TRIGGER_CHILD",
            "트리거에서 생성된 하위 작업 집합 요청" },

        { "oracle.as.scheduler.RequestMode.Unknown",
            "알 수 없음" },
        { "oracle.as.scheduler.RequestMode.Undefined",
            "정의되지 않음" },
        { "oracle.as.scheduler.RequestMode.Standard",
            "표준" },
        { "oracle.as.scheduler.RequestMode.Fusion",
            "Fusion" },
        { "oracle.as.scheduler.RequestMode.Extended",
            "확장" },

        { "oracle.as.scheduler.Cause.UNKNOWN",
            "알 수 없음" },
        { "oracle.as.scheduler.Cause.NON_TERMINAL",
            "터미널 아님" },
        { "oracle.as.scheduler.Cause.REQUEST_EXPIRED",
            "요청 만료" },
        { "oracle.as.scheduler.Cause.REQUEST_LOGIN_ERROR",
            "요청 로그인 오류" },
        { "oracle.as.scheduler.Cause.REQUEST_AUTHORIZATION_FAILED",
            "요청 권한 부여 실패" },
        { "oracle.as.scheduler.Cause.SYSTEM_ERROR",
            "시스템 오류" },
        { "oracle.as.scheduler.Cause.VALIDATION_ERROR",
            "검증 오류" },
        { "oracle.as.scheduler.Cause.METADATA_NOT_FOUND",
            "메타데이터를 찾을 수 없음" },
        { "oracle.as.scheduler.Cause.OPERATOR_CANCEL",
            "운영자 취소" },
        { "oracle.as.scheduler.Cause.RECOVER_CANCEL",
            "복구 취소" },
        { "oracle.as.scheduler.Cause.RECOVER_GROUP_CANCEL",
            "복구 그룹 취소" },
        { "oracle.as.scheduler.Cause.PARENT_NOT_PAUSED",
            "상위가 일시 정지되지 않음" },
        { "oracle.as.scheduler.Cause.PREPROCESS_SYSTEM_ERROR",
            "사전 프로세스 시스템 오류" },
        { "oracle.as.scheduler.Cause.PREPROCESS_CANCEL",
            "사전 프로세스 취소" },
        { "oracle.as.scheduler.Cause.PREPROCESS_INITIATE_CANCEL",
            "사전 프로세스 시작 취소" },
        { "oracle.as.scheduler.Cause.PREPROCESS_ERROR",
            "사전 프로세스 오류" },
        { "oracle.as.scheduler.Cause.PREPROCESS_BIZ_ERROR",
            "사전 프로세스 업무 오류" },
        { "oracle.as.scheduler.Cause.PROCESS_WARNING",
            "프로세스 경고" },
        { "oracle.as.scheduler.Cause.PROCESS_ERROR",
            "프로세스 오류" },
        { "oracle.as.scheduler.Cause.PROCESS_CANCEL",
            "프로세스 취소" },
        { "oracle.as.scheduler.Cause.PROCESS_SUCCESS",
            "프로세스 성공" },
        { "oracle.as.scheduler.Cause.PROCESS_SYSTEM_ERROR",
            "프로세스 시스템 오류" },
        { "oracle.as.scheduler.Cause.PROCESS_BIZ_ERROR",
            "프로세스 업무 오류" },
        { "oracle.as.scheduler.Cause.PROCESS_TIMED_OUT",
            "프로세스 시간 초과" },
        { "oracle.as.scheduler.Cause.PROCESS_UNKNOWN_STATUS",
            "프로세스 알 수 없는 상태" },
        { "oracle.as.scheduler.Cause.PROCESS_RECOVER",
            "프로세스 복구" },
        { "oracle.as.scheduler.Cause.PROCESS_MANUAL_RECOVER_ERROR",
            "프로세스 수동 복구 오류" },
        { "oracle.as.scheduler.Cause.PROCESS_MANUAL_RECOVER_ERROR_FINALIZE",
            "프로세스 수동 복구 마무리" },
        { "oracle.as.scheduler.Cause.POSTPROCESS_SYSTEM_ERROR",
            "사후 프로세스 시스템 오류" },
        { "oracle.as.scheduler.Cause.POSTPROCESS_CANCEL",
            "사후 프로세스 취소" },
        { "oracle.as.scheduler.Cause.POSTPROCESS_WARNING",
            "사후 프로세스 경고" },
        { "oracle.as.scheduler.Cause.POSTPROCESS_ERROR",
            "사후 프로세스 오류" },
        { "oracle.as.scheduler.Cause.POSTPROCESS_BIZ_ERROR",
            "사후 프로세스 업무 오류" },
        { "oracle.as.scheduler.Cause.PROCESS_UPDATE_WARNING",
            "프로세스 업데이트 경고" },
        { "oracle.as.scheduler.Cause.PROCESS_UPDATE_ERROR",
            "프로세스 업데이트 오류" },
        { "oracle.as.scheduler.Cause.PROCESS_UPDATE_CANCEL",
            "프로세스 업데이트 취소" },
        { "oracle.as.scheduler.Cause.PROCESS_UPDATE_BIZ_ERROR",
            "프로세스 업데이트 업무 오류" },
        { "oracle.as.scheduler.Cause.MANUAL_RECOVER_ERROR",
            "수동 복구 오류" },
        { "oracle.as.scheduler.Cause.PROCESS_SUSPEND",
            "일시 중지된 프로세스" },

        { "oracle.as.scheduler.Cause.UNKNOWN.description",
            "알 수 없거나 부적합한 원인입니다." },
        { "oracle.as.scheduler.Cause.NON_TERMINAL.description",
            "터미널 외 상태의 요청입니다." },
        { "oracle.as.scheduler.Cause.REQUEST_EXPIRED.description",
            "요청이 만료되었습니다." },
        { "oracle.as.scheduler.Cause.REQUEST_LOGIN_ERROR.description",
            "요청 제출자 로그인을 실패했습니다." },
        { "oracle.as.scheduler.Cause.REQUEST_AUTHORIZATION_FAILED.description",
            "요청 실행을 위한 권한 설정이 거부되었습니다." },
        { "oracle.as.scheduler.Cause.SYSTEM_ERROR.description",
            "시스템 오류가 발생했습니다." },
        { "oracle.as.scheduler.Cause.VALIDATION_ERROR.description",
            "검증 오류가 발생했습니다." },
        { "oracle.as.scheduler.Cause.METADATA_NOT_FOUND.description",
            "메타데이터를 찾을 수 없습니다." },
        { "oracle.as.scheduler.Cause.OPERATOR_CANCEL.description",
            "운영자에 의해 요청이 취소되었습니다." },
        { "oracle.as.scheduler.Cause.RECOVER_CANCEL.description",
            "수동 복구에 의해 요청이 취소되었습니다." },
        { "oracle.as.scheduler.Cause.RECOVER_GROUP_CANCEL.description",
            "프로세스 그룹 제거에 의해 요청이 취소되었습니다." },
        { "oracle.as.scheduler.Cause.PARENT_NOT_PAUSED.description",
            "상위 요청이 일시 정지되지 않았습니다." },
        { "oracle.as.scheduler.Cause.PREPROCESS_SYSTEM_ERROR.description",
            "요청 사전 프로세싱 중 시스템 오류가 발생했습니다." },
        { "oracle.as.scheduler.Cause.PREPROCESS_CANCEL.description",
            "사전 프로세싱이 취소되었습니다." },
        { "oracle.as.scheduler.Cause.PREPROCESS_INITIATE_CANCEL.description",
            "사전 프로세싱에 취소가 발생했습니다." },
        { "oracle.as.scheduler.Cause.PREPROCESS_ERROR.description",
            "사전 프로세싱의 결과가 부적합합니다." },
        { "oracle.as.scheduler.Cause.PREPROCESS_BIZ_ERROR.description",
            "사전 프로세싱 중 업무 오류가 발생했습니다." },
        { "oracle.as.scheduler.Cause.PROCESS_WARNING.description",
            "요청 실행에 경고가 발생했습니다." },
        { "oracle.as.scheduler.Cause.PROCESS_ERROR.description",
            "요청 실행에 오류가 발생했습니다." },
        { "oracle.as.scheduler.Cause.PROCESS_CANCEL.description",
            "요청 실행이 취소되었습니다." },
        { "oracle.as.scheduler.Cause.PROCESS_SUCCESS.description",
            "요청 실행을 성공했습니다." },
        { "oracle.as.scheduler.Cause.PROCESS_SYSTEM_ERROR.description",
            "요청 프로세싱 중 시스템 오류가 발생했습니다." },
        { "oracle.as.scheduler.Cause.PROCESS_BIZ_ERROR.description",
            "요청 프로세싱 중 업무 오류가 발생했습니다." },
        { "oracle.as.scheduler.Cause.PROCESS_TIMED_OUT.description",
            "요청 시간이 초과되었습니다." },
        { "oracle.as.scheduler.Cause.PROCESS_UNKNOWN_STATUS.description",
            "요청 상태를 알 수 없습니다." },
        { "oracle.as.scheduler.Cause.PROCESS_RECOVER.description",
            "요청을 복구할 수 없습니다." },
        { "oracle.as.scheduler.Cause.PROCESS_MANUAL_RECOVER_ERROR.description",
            "수동으로 복구해야 하는 프로세싱 중 오류가 발생했습니다." },
        { "oracle.as.scheduler.Cause.PROCESS_MANUAL_RECOVER_ERROR_FINALIZE.description",
            "수동으로 복구해야 하는 프로세싱 중 오류가 발생했습니다." },
        { "oracle.as.scheduler.Cause.POSTPROCESS_SYSTEM_ERROR.description",
            "사후 프로세싱 중 시스템 오류가 발생했습니다." },
        { "oracle.as.scheduler.Cause.POSTPROCESS_CANCEL.description",
            "사후 프로세싱이 취소되었습니다." },
        { "oracle.as.scheduler.Cause.POSTPROCESS_WARNING.description",
            "사후 프로세싱에 경고가 발생했습니다." },
        { "oracle.as.scheduler.Cause.POSTPROCESS_ERROR.description",
            "사후 프로세싱의 결과가 부적합합니다." },
        { "oracle.as.scheduler.Cause.POSTPROCESS_BIZ_ERROR.description",
            "사후 프로세싱 중 업무 오류가 발생했습니다." },
        { "oracle.as.scheduler.Cause.PROCESS_UPDATE_WARNING.description",
            "요청 업데이트에 경고가 발생했습니다." },
        { "oracle.as.scheduler.Cause.PROCESS_UPDATE_ERROR.description",
            "요청 업데이트에 오류가 발생했습니다." },
        { "oracle.as.scheduler.Cause.PROCESS_UPDATE_CANCEL.description",
            "업데이트 이벤트에 따라 요청이 취소되었습니다." },
        { "oracle.as.scheduler.Cause.PROCESS_UPDATE_BIZ_ERROR.description",
            "업데이트 이벤트 프로세싱 중 업무 오류가 발생했습니다." },
        { "oracle.as.scheduler.Cause.MANUAL_RECOVER_ERROR.description",
            "수동 복구 오류입니다." },
        { "oracle.as.scheduler.Cause.PROCESS_SUSPEND.description",
            "요청 실행으로 일시 중지가 발생했습니다." },

        { "oracle.as.scheduler.WorkAssignment$SpecializationProperty.application",
            "애플리케이션" },
        { "oracle.as.scheduler.WorkAssignment$SpecializationProperty.product",
            "제품" },
        { "oracle.as.scheduler.WorkAssignment$SpecializationProperty.user",
            "제출자" },
        { "oracle.as.scheduler.WorkAssignment$SpecializationProperty.requestCategory",
            "요청 범주" },
        { "oracle.as.scheduler.WorkAssignment$SpecializationProperty.definition",
            "작업 정의" },
        { "oracle.as.scheduler.WorkAssignment$SpecializationProperty.enterpriseId",
            "엔터프라이즈 ID" },
        { "oracle.as.scheduler.WorkAssignment$SpecializationProperty.logicalClusterName",
            "논리적 클러스터 이름" },

        { "oracle.as.scheduler.query.QueryComparator$QueryComparatorEnum.EQUALS",
            "같음" },
        { "oracle.as.scheduler.query.QueryComparator$QueryComparatorEnum.NOT_EQUALS",
            "같지 않음" },
        { "oracle.as.scheduler.query.QueryComparator$QueryComparatorEnum.CONTAINS",
            "다음을 포함" },
        { "oracle.as.scheduler.query.QueryComparator$QueryComparatorEnum.NOT_CONTAINS",
            "다음을 포함하지 않음" },
        { "oracle.as.scheduler.query.QueryComparator$QueryComparatorEnum.STARTS_WITH",
            "다음으로 시작" },
        { "oracle.as.scheduler.query.QueryComparator$QueryComparatorEnum.ENDS_WITH",
            "다음으로 마침" },
        { "oracle.as.scheduler.query.QueryComparator$QueryComparatorEnum.LESS_THAN",
            "미만" },
        { "oracle.as.scheduler.query.QueryComparator$QueryComparatorEnum.GREATER_THAN",
            "초과" },
        { "oracle.as.scheduler.query.QueryComparator$QueryComparatorEnum.LESS_THAN_EQUALS",
            "이하" },
        { "oracle.as.scheduler.query.QueryComparator$QueryComparatorEnum.GREATER_THAN_EQUALS",
            "이상" },
        { "oracle.as.scheduler.query.QueryComparator$QueryComparatorEnum.EQUALS_IGNORE_CASE",
            "같음(대소문자 무시)" },
        { "oracle.as.scheduler.query.QueryComparator$QueryComparatorEnum.NOT_EQUALS_IGNORE_CASE",
            "같지 않음(대소문자 무시)" },
        { "oracle.as.scheduler.query.QueryComparator$QueryComparatorEnum.CONTAINS_IGNORE_CASE",
            "포함(대소문자 무시)" },

        { "oracle.as.scheduler.management.Binding$BindingScope.Unknown",
            "알 수 없음" },
        { "oracle.as.scheduler.management.Binding$BindingScope.Server",
            "서버" },
        { "oracle.as.scheduler.management.Binding$BindingScope.Group",
             "그룹" },
        { "oracle.as.scheduler.management.Binding$BindingScope.Global",
            "전역" },

        // oracle.as.scheduler.core enums

        { "oracle.as.scheduler.core.ChangeHelper$MetaChangeType.Unknown",
            "알 수 없음" },
        { "oracle.as.scheduler.core.ChangeHelper$MetaChangeType.Create",
            "생성" },
        { "oracle.as.scheduler.core.ChangeHelper$MetaChangeType.Update",
            "업데이트" },
        { "oracle.as.scheduler.core.ChangeHelper$MetaChangeType.Delete",
            "삭제" },
        { "oracle.as.scheduler.core.ClusterConfigProperty.JndiProviderUrl",
            "JNDI 제공자 URL" },
        { "oracle.as.scheduler.core.ClusterConfigProperty.WsEndpointBaseUrl",
            "웹 서비스 끝점 기본 URL" },
        { "oracle.as.scheduler.core.ClusterConfigProperty.WsWsdlBaseUrl",
            "웹 서비스 WSDL 기본 URL" },
        { "oracle.as.scheduler.core.ClusterConfigProperty.RsResourceUrl",
            "REST 웹 서비스 리소스 URL" },

// request enums

        { "oracle.as.scheduler.request.ContentType.Unknown",
            "알 수 없음" },
        { "oracle.as.scheduler.request.ContentType.Text",
            "텍스트" },
        { "oracle.as.scheduler.request.ContentType.Binary",
            "바이너리" },

        { "oracle.as.scheduler.request.ContentCategory.Unknown",
            "알 수 없음" },
        { "oracle.as.scheduler.request.ContentCategory.Log",
            "로그" },
        { "oracle.as.scheduler.request.ContentCategory.Output",
            "출력" },

        { "mbean.RuntimeServiceMXBean.getLogContentDetail.description",
            "제공된 요청에 대한 로그의 ContentDetail을 가져옵니다." },
        { "mbean.RuntimeServiceMXBean.openLogContent.description",
            "제공된 요청에 대한 로그의 ContentHandle을 엽니다." },
        { "mbean.RuntimeServiceMXBean.openLogContentForImport.description",
            "제공된 요청에 대한 로그 내용을 열거나 생성합니다." },
        { "mbean.RuntimeServiceMXBean.importLogData.description",
            "로그 데이터를 요청 로그 내용으로 임포트합니다." },
        { "mbean.RuntimeServiceMXBean.getLogLines.description",
            "제공된 요청에 대한 로그의 행을 가져옵니다." },
        { "mbean.RuntimeServiceMXBean.getTextContent.description",
            "제공된 요청에 대한 로그의 문자를 가져옵니다." },
        { "mbean.RuntimeServiceMXBean.closeContent.description",
            "요청에 대해 열린 ContentHandle을 닫습니다." },
        { "mbean.RuntimeServiceMXBean.getOutputContentDetail.description",
            "제공된 요청에 대한 출력의 ContentDetail 또는 요청 및 파일 이름을 가져옵니다." },
        { "mbean.RuntimeServiceMXBean.isStandaloneEnv.description",
            "환경이 독립형인지, 아니면 Fusion인지를 반환합니다." },
        { "mbean.RuntimeServiceMXBean.openOutputContent.description",
            "제공된 요청에 대한 출력의 ContentHandle을 엽니다." },
        { "mbean.RuntimeServiceMXBean.openOutputContentForImport.description",
            "제공된 요청에 대한 출력 내용을 열거나 생성합니다." },
        { "mbean.RuntimeServiceMXBean.importOutputData.description",
            "출력 데이터를 요청 출력 내용으로 임포트합니다." },
        { "mbean.RuntimeServiceMXBean.getBinaryContent.description",
            "제공된 요청에 대한 출력 콘텐츠의 바이트를 가져옵니다." },

        { "mbean.RuntimeServiceMXBean.checkRequestPrivilege.description",
            "사용자가 requestId 집합에 대해 작업을 수행할 수 있는 자격이 있는지 확인합니다." },
        { "mbean.RuntimeServiceMXBean.queryRequestCountsForEMAlert.description",
            "특정 조건과 일치하는 요청 수를 가져옵니다." },
        { "mbean.RuntimeServiceMXBean.queryLongRunningRequestsByJobDefn.description",
            "작업 정의별로 그룹화된 장기 실행 요청의 경과 시간을 가져옵니다." },

        // Tenant operations description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.tenantBoard.description",
          "테넌트 작업 지정을 설정합니다." },
        // MBean TenantLeave operation description.
        // The value is localizable.
        { "mbean.RuntimeServiceMXBean.tenantLeave.description",
          "테넌트 작업 지정을 정리합니다." },

// Config MBean Descriptions - add/replace, get, delete

        { "mbean.RuntimeConfigMXBean.description",
            "RuntimeConfig에 대한 관리 인터페이스입니다." },
        { "mbean.RuntimeConfigMXBean.addOrReplaceConfigProperty.description",
            "ESS 또는 APP 속성을 런타임 구성에 추가하거나 수정합니다." },
        { "mbean.RuntimeConfigMXBean.deleteConfigProperty.description",
            "런타임 구성에서 ESS 또는 APP 속성을 삭제합니다." },
        { "mbean.RuntimeConfigMXBean.getConfigProperty.description",
            "런타임 구성에서 ESS 또는 APP 속성을 검색합니다." },
        { "mbean.RuntimeConfigMXBean.isPropertyExists.description",
            "ESS 또는 APP 속성이 런타임 구성에 존재하는지 여부를 확인합니다." },
        { "mbean.RuntimeConfigMXBean.getConfigProperties.description",
            "런타임 구성에서 ESS 또는 APP 유형의 모든 속성을 검색합니다." },
        { "mbean.RuntimeConfigMXBean.addOrReplaceConfigProperties.description",
            "속성 집합을 런타임 구성에 추가하거나 수정합니다." },
        { "mbean.RuntimeConfigMXBean.deleteConfigProperties.description",
            "런타임 구성에서 속성 집합을 삭제합니다." },
        { "mbean.RuntimeConfigMXBean.getAllConfigProperties.description",
            "런타임 구성에서 ESS 및 APP 유형의 모든 속성을 검색합니다." },
        { "mbean.RuntimeConfigMXBean.setLogicalClusterProperties.description",
            "논리적 클러스터와 연관된 속성을 런타임 구성으로 설정합니다." },
        { "mbean.RuntimeConfigMXBean.deleteLogicalClusterProperties.description",
            "런타임 구성에서 논리적 클러스터 속성을 모두 삭제합니다." },
        { "mbean.RuntimeConfigMXBean.getLogicalClusterProperties.description",
            "런타임 구성에서 논리적 클러스터 속성 집합을 추가하거나 수정합니다." },
        { "mbean.RuntimeConfigMXBean.getAllLogicalClusterNames.description",
            "제공된 애플리케이션에 대해 구성된 논리적 클러스터 이름을 모두 검색합니다." },

// Enums
        { "oracle.as.scheduler.runtime.EssConfigFacade$PropertyType.ESS",
            "Ess 핵심 속성" },
        { "oracle.as.scheduler.runtime.EssConfigFacade$PropertyType.APP",
            "애플리케이션 속성" },

        { "oracle.as.scheduler.runtime.EssConfigFacade$EssPropertyEnum.RequestFileDirectory",
            "요청 파일 디렉토리" },
        { "oracle.as.scheduler.runtime.EssConfigFacade$EssPropertyEnum.RequestFileDirectoryShared",
            "요청 파일 디렉토리의 공유 위치" },
        { "oracle.as.scheduler.runtime.EssConfigFacade$EssPropertyEnum.PerlCommand",
            "Perl 명령의 경로" },
        { "oracle.as.scheduler.runtime.EssConfigFacade$EssPropertyEnum.EssCallbackClientSecurityPolicyURI",
            "Ess 콜백 클라이언트 보안 정책 URI" },
        { "oracle.as.scheduler.runtime.EssConfigFacade$EssPropertyEnum.HostingAppPolicyStripe",
            "ESS 호스팅 애플리케이션 정책 분할" },
        { "oracle.as.scheduler.runtime.EssConfigFacade$EssPropertyEnum.ClusterMode",
            "클러스터 모드" },
        { "oracle.as.scheduler.runtime.EssConfigFacade$EssPropertyEnum.FADataSecurityPolicyOverrides",
            "FA에 대한 데이터 보안 정책 구성" },
        { "oracle.as.scheduler.runtime.EssConfigFacade$EssPropertyEnum.FirstRetryInterval",
            "첫번째 재시도에 대한 재시도 간격(분)" },
        { "oracle.as.scheduler.runtime.EssConfigFacade$EssPropertyEnum.FollowOnRetryBaseInterval",
            "이후 재시도에 대한 재시도 기본 간격(분)" },

// Connection MBean Descriptions
        { "mbean.RuntimeConnectionMXBean.description",
            "connections.xml 구성에 대한 관리 인터페이스입니다." },
        { "mbean.RuntimeConnectionMXBean.getNotificationServiceURL.description",
            "접속 구성에서 NotificationServiceURL 값을 검색합니다." },
        { "mbean.RuntimeConnectionMXBean.getRequestFileDirectory.description",
            "접속 구성에서 RequestFileDirectory 값을 검색합니다." },
        { "mbean.RuntimeConnectionMXBean.getSAMLTokenPolicyURI.description",
            "접속 구성에서 SAMLTokenPolicyURI 값을 검색합니다." },
        { "mbean.RuntimeConnectionMXBean.getFilePersistenceMode.description",
            "접속 구성에서 FilePersistenceMode 값을 검색합니다." },
        { "mbean.RuntimeConnectionMXBean.getEssCallbackClientSecurityPolicyURI.description",
            "접속 구성에서 EssCallbackClientSecurityPolicyURI 값을 검색합니다." },
        { "mbean.RuntimeConnectionMXBean.readAdfDomainConfigProperties.description",
            "adf-domain-config 구성에서 모든 속성을 검색합니다." },
        { "mbean.RuntimeConnectionMXBean.writeAdfDomainConfigProperties.description",
            "adf-domain-config 구성으로 속성을 씁니다." },

// CCW initial publishing MBean Descriptions
        { "mbean.EssCcwPublishingMXBean.description",
          "CCW 초기 게시용 관리 인터페이스입니다." },

// ESS wiring MBean Descriptions
        { "mbean.EssWiringMXBean.getProperty",
          "ESS 와이어 구성에서 속성 값을 검색합니다." },
        { "mbean.EssWiringMXBean.setProperty",
          "ESS 와이어 구성에 속성 값을 설정합니다." },

// Diagnostics
        { "BaseDiagnosticDump.applications",
           "이 분리 그룹의 각 프로세스 그룹에 있는 각 서버에 대해 등록된 모든 ESS 애플리케이션을 덤프합니다." },
        { "BaseDiagnosticDump.bindings",
           "이 인스턴스의 런타임 저장소에 있는 현재 및 비활성 프로세서 바인딩을 덤프합니다." },
        { "BaseDiagnosticDump.processor",
           "이 인스턴스에 대한 현재 프로세서 정보를 덤프합니다." },
        { "BaseDiagnosticDump.requests",
           "이 프로세스 그룹에 있는 모든 터미널 외 요청에 대한 요청 세부정보를 덤프합니다." },
        { "BaseDiagnosticDump.servers",
           "분리 그룹에 있는 모든 활성 서버에 대한 서버 정보(예: 마지막 체크인)를 덤프합니다." },
        { "BaseDiagnosticDump.workalloc",
           "이 인스턴스에 대한 현재 작업 할당 정보를 덤프합니다." },
        { "BaseDiagnosticDump.workunits",
           "이 프로세스 그룹에 대한 모든 작업 단위를 덤프합니다." },
        { "BaseDiagnosticDump.Error.DumpFailed",
           "진단 덤프를 생성할 수 없습니다." },

// External job status codes and types
        { "oracle.as.scheduler.ExternalJobStatus.ExternalStatus.Unknown",
          "알 수 없음" },
        { "oracle.as.scheduler.ExternalJobStatus.ExternalStatus.NotFound",
          "찾을 수 없음" },
        { "oracle.as.scheduler.ExternalJobStatus.ExternalStatus.NotInitiated",
          "시작되지 않음" },
        { "oracle.as.scheduler.ExternalJobStatus.ExternalStatus.Waiting",
          "대기 중" },
        { "oracle.as.scheduler.ExternalJobStatus.ExternalStatus.Running",
          "실행 중" },
        { "oracle.as.scheduler.ExternalJobStatus.ExternalStatus.Completed",
          "완료됨" },
        { "oracle.as.scheduler.ExternalJobStatus.ExternalStatus.Disabled",
          "사용 안함" },
        { "oracle.as.scheduler.ExternalJobStatus.ExternalStatus.Other",
          "기타" },
        { "oracle.as.scheduler.ExternalJobStatus.ExternalJobType.Unknown",
          "알 수 없음" },
        { "oracle.as.scheduler.ExternalJobStatus.ExternalJobType.OracleDatabaseScheduler",
          "Oracle Database Scheduler" },

// ESS Job Diagnosis codes
        { "Diagnosis.ESS.RETRY_DELAY",
            "이 실행에 오류가 있어서 곧 재시도합니다." },

        { "Diagnosis.ESS.NO_ACTIVE_SERVER",
            "서버가 실행 중이 아닙니다." },

        { "Diagnosis.ESS.PROCESSOR_WAIT",
            "이 실행은 처리 리소스를 사용할 수 있을 때까지 지연됩니다." },

        { "Diagnosis.ESS.BLOCKED",
            "이 통합 플로우의 활성 실행이 있어서 이 실행을 수행할 수 없습니다." },

        { "Diagnosis.ESS.DEFERRED",
            "이 실행은 이전 일정이 잡힌 실행이 완료될 때까지 지연됩니다." },

        { "Diagnosis.ESS.PAUSED",
            "이 실행은 수행 중입니다." },

       { "Diagnosis.ESS.THROTTLED",
            "이 실행은 처리 리소스를 사용할 수 있을 때까지 지연됩니다." },

       { "Diagnosis.ESS.ASYNC_WAIT_COMPLETION",
            "이 실행은 수행 중입니다." },


    }; // localization content array

    /**
     * Looks up a message in the given bundle and formats it with the given
     * parameters. Returns the resource id if formatting fails.
     */
    public static String getString (ResourceBundle resBdl, String resId, Object... params)
    {
        // A null params array skips formatting entirely, so placeholders stay literal: for
        // Desc_DAILYWithInterval the caller gets "{0}일마다" back. A null array comes from an
        // explicit null or a (Object[]) null cast. Calling with no trailing arguments does not
        // reach this branch, because varargs then supplies an empty array rather than null.
        if (params == null)
        {
            // Unlike the formatting path, this branch catches nothing. A key absent from the
            // bundle and its parents throws MissingResourceException to the caller, and a null
            // bundle throws NullPointerException, instead of either falling back to the resource
            // id.
            return resBdl.getString(resId);
        }
        // msg starts null and is assigned only if both the lookup and the formatting complete. The
        // null check below relies on this to tell success from failure.
        String msg = null;
        // The lookup sits inside the try along with the formatting. A missing key, a value that is
        // not a String (ClassCastException), or a null bundle or key all land in the catch, just
        // like a pattern error.
        try
        {
            // MessageFormat replaces each {n} with params[n]: key Desc_DAILYWithInterval with the
            // single param 3 yields "3일마다", and Diagnosis.THROTTLED uses slots {0} through {3}, so
            // it needs four params. Slots beyond the supplied array stay literal, so with an empty
            // params array "{0}일마다" comes back unchanged. Number arguments go through the default
            // locale's number format, so 1500 becomes "1,500" where thousands are grouped. A
            // malformed pattern throws IllegalArgumentException.
            msg = MessageFormat.format(resBdl.getString(resId), params);
        }
        catch (Exception e)
        {
            // fall back to the resource id below
        }
        // A non-null msg means formatting succeeded. MessageFormat.format still returns a string
        // for a pattern with no placeholders, so plain values also come back through here
        // unchanged.
        if (msg != null)
        {
            return msg;
        }
        // This is reached only after the try block threw. The caller gets the key itself, for
        // example "Diagnosis.BLOCKED", instead of an exception, so display code keeps running when
        // a key is missing or its pattern cannot be parsed. A null resId also ends up here and is
        // returned as null.
        return resId;
    }
} // end class definition
