-- The runtime store's tables on Apache Derby, derived from the store's SQL (runtime.jdbc and runtime.jdbc.javadb).
-- EssResourceAdapter runs this script when the data source is a Derby database without the tables.
CREATE TABLE schema_info (
  schema_name VARCHAR(128),
  schema_version VARCHAR(64),
  schema_status VARCHAR(32),
  banner VARCHAR(256)
);
INSERT INTO schema_info VALUES ('ESS', '12.2.1.0.0', 'VALID', 'Enterprise Scheduler runtime store on Apache Derby');
CREATE SEQUENCE id_seq AS BIGINT START WITH 1;
CREATE TABLE request_history (
  absparentid BIGINT,
  activesubreqcnt INTEGER,
  adhocschedule LONG VARCHAR FOR BIT DATA,
  allowmultpending VARCHAR(4000),
  application VARCHAR(4000),
  async_reserved_workassignment VARCHAR(4000),
  async_reserved_workshift VARCHAR(4000),
  bizerrorexitcode VARCHAR(4000),
  cause INTEGER,
  classname VARCHAR(4000),
  cmdline VARCHAR(4000),
  completedtime TIMESTAMP,
  definition VARCHAR(4000),
  deleted VARCHAR(1) DEFAULT 'N',
  dispatcher VARCHAR(4000),
  dms_rid VARCHAR(4000),
  dmswrappedctx VARCHAR(4000),
  ecid VARCHAR(4000),
  effectiveapplication VARCHAR(4000),
  enterprise_id BIGINT,
  environmentvariables VARCHAR(4000),
  error_warning_detail CLOB,
  error_warning_message VARCHAR(4000),
  error_warning_time TIMESTAMP,
  errortype INTEGER,
  exec_paused VARCHAR(4000),
  exec_resumed VARCHAR(4000),
  execstagestate INTEGER,
  executable_status VARCHAR(4000),
  executepast VARCHAR(4000),
  executinginstance VARCHAR(4000),
  executionattempt INTEGER,
  executionend BIGINT,
  executionhost VARCHAR(4000),
  executionmode INTEGER,
  executionstart BIGINT,
  expiration TIMESTAMP,
  extensionlistener VARCHAR(4000),
  externaljobtype VARCHAR(4000),
  externalprocessid VARCHAR(4000),
  flags INTEGER,
  flowid VARCHAR(4000),
  groupname VARCHAR(4000),
  incompatibility_id VARCHAR(4000),
  incompatibility_requestid BIGINT,
  incompatibility_value VARCHAR(4000),
  inputlist VARCHAR(4000),
  inputworkdirectory VARCHAR(4000),
  instanceparent_exec_attempt INTEGER,
  instanceparentid BIGINT,
  j2ee_application VARCHAR(4000),
  jobtype VARCHAR(4000),
  last_subrequest_set INTEGER,
  lastscheduleinstanceid BIGINT,
  listener VARCHAR(4000),
  locale VARCHAR(4000),
  logicalcluster VARCHAR(4000),
  logworkdirectory VARCHAR(4000),
  moresteps VARCHAR(4000),
  name VARCHAR(4000),
  outputlist VARCHAR(4000),
  outputworkdirectory VARCHAR(4000),
  parent_exec_attempt INTEGER,
  parentrequestid BIGINT,
  partition_time TIMESTAMP,
  pausedcount INTEGER,
  pausedstate VARCHAR(4000),
  pausedstate_tmp VARCHAR(4000),
  postprocess VARCHAR(4000),
  postprocess_message VARCHAR(4000),
  postprocess_status VARCHAR(4000),
  preprocess VARCHAR(4000),
  preprocess_message VARCHAR(4000),
  preprocess_status VARCHAR(4000),
  previous_processphase INTEGER,
  previous_state INTEGER,
  priority INTEGER,
  procedurename VARCHAR(4000),
  processend TIMESTAMP,
  processgroup VARCHAR(4000),
  processing_version INTEGER,
  processor VARCHAR(4000),
  processphase INTEGER,
  processstart TIMESTAMP,
  product VARCHAR(4000),
  readytime TIMESTAMP,
  redirectedoutputfile VARCHAR(4000),
  reprocessdelay INTEGER,
  requestcategory VARCHAR(4000),
  requestedend TIMESTAMP,
  requestedprocessor VARCHAR(4000),
  requestedstart TIMESTAMP,
  requestexpiration INTEGER,
  requesthandle VARCHAR(4000),
  requestid BIGINT NOT NULL PRIMARY KEY,
  requestmode INTEGER,
  requesttimeout BIGINT,
  requesttype INTEGER,
  retried INTEGER,
  retries INTEGER,
  runasuser VARCHAR(4000),
  schedule VARCHAR(4000),
  scheduled TIMESTAMP,
  schedulestate VARCHAR(4000),
  selectstate VARCHAR(4000),
  spawnexecprocessid VARCHAR(4000),
  spawnprocessgroupid VARCHAR(4000),
  sqldbjobname VARCHAR(4000),
  sqljobclass VARCHAR(4000),
  state INTEGER,
  statechangetime TIMESTAMP,
  stepid VARCHAR(4000),
  store_version INTEGER,
  submission TIMESTAMP,
  submitter VARCHAR(4000),
  submitter_dms_ecid VARCHAR(4000),
  submitter_dms_rid VARCHAR(4000),
  submitter_flowid VARCHAR(4000),
  submitter_idd VARCHAR(4000),
  submitterguid VARCHAR(4000),
  submittingapplication VARCHAR(4000),
  subrequest_set INTEGER,
  substitutionhandlers VARCHAR(4000),
  successexitcode VARCHAR(4000),
  type VARCHAR(4000),
  userfiledir VARCHAR(4000),
  userguid VARCHAR(4000),
  username VARCHAR(4000),
  warningexitcode VARCHAR(4000),
  workassignment VARCHAR(4000),
  workdirectoryroot VARCHAR(4000),
  workshift VARCHAR(4000)
);
CREATE TABLE work_units (
  application VARCHAR(4000),
  checkin_time TIMESTAMP,
  checkout_time TIMESTAMP,
  current_instance VARCHAR(4000),
  defer_count INTEGER,
  defer_time TIMESTAMP,
  definition VARCHAR(4000),
  enqueue_time BIGINT,
  enterprise_id BIGINT,
  entrytime TIMESTAMP,
  esspriority INTEGER,
  executionattempt INTEGER,
  groupname VARCHAR(4000),
  logicalcluster VARCHAR(4000),
  min_version INTEGER,
  previous_instance VARCHAR(4000),
  priority INTEGER,
  processgroup VARCHAR(4000),
  product VARCHAR(4000),
  requestcategory VARCHAR(4000),
  requestedprocessor VARCHAR(4000),
  requestid BIGINT,
  resultmessage VARCHAR(4000),
  resultvalue VARCHAR(4000),
  status INTEGER,
  store_version INTEGER,
  target_server VARCHAR(4000),
  throttle_type INTEGER,
  updatepayload LONG VARCHAR FOR BIT DATA,
  username VARCHAR(4000),
  workid VARCHAR(4000) NOT NULL PRIMARY KEY,
  workstage VARCHAR(4000),
  worktype VARCHAR(4000)
);
CREATE TABLE ess_app_registration (
  active VARCHAR(1) DEFAULT 'N',
  application VARCHAR(4000),
  clustername VARCHAR(4000),
  date_deployed TIMESTAMP,
  date_undeployed TIMESTAMP,
  deployed VARCHAR(1) DEFAULT 'N',
  domainname VARCHAR(4000),
  groupname VARCHAR(4000),
  hostname VARCHAR(4000),
  instance_id VARCHAR(4000),
  j2ee_application VARCHAR(4000),
  j2ee_appversion VARCHAR(4000),
  last_activated TIMESTAMP,
  last_deactivated TIMESTAMP,
  policycontext_id VARCHAR(4000),
  prev_j2ee_appversion VARCHAR(4000),
  processgroup VARCHAR(4000),
  servername VARCHAR(4000)
);
CREATE TABLE configured_bindings (
  bind_count INTEGER,
  groupname VARCHAR(4000),
  instance_id VARCHAR(4000),
  isenabled VARCHAR(1) DEFAULT 'N',
  isexclusive VARCHAR(1) DEFAULT 'N',
  processgroup VARCHAR(4000),
  specialization VARCHAR(4000),
  workassignment VARCHAR(4000)
);
CREATE TABLE ess_coord (
  clustername VARCHAR(4000),
  dispatcher_state INTEGER,
  domainname VARCHAR(4000),
  groupname VARCHAR(4000),
  hostname VARCHAR(4000),
  instance_id VARCHAR(4000),
  last_checkin TIMESTAMP,
  processgroup VARCHAR(4000),
  processor_state INTEGER,
  servername VARCHAR(4000),
  wsdl_url VARCHAR(4000)
);
CREATE TABLE wait_queue (
  absparentid BIGINT,
  application VARCHAR(4000),
  definition_name VARCHAR(4000),
  execution_time TIMESTAMP,
  expiration_time TIMESTAMP,
  groupname VARCHAR(4000),
  is_deferred VARCHAR(1) DEFAULT 'N',
  min_version INTEGER,
  on_hold VARCHAR(1) DEFAULT 'N',
  parent_request_id BIGINT,
  partition_time TIMESTAMP,
  priority INTEGER,
  processgroup VARCHAR(4000),
  request_id BIGINT,
  requesttype INTEGER,
  rqst_end_time TIMESTAMP,
  stepid VARCHAR(4000),
  store_version INTEGER,
  waittype INTEGER
);
CREATE TABLE event_work (
  application VARCHAR(4000),
  checkin_time TIMESTAMP,
  checkout_time TIMESTAMP,
  current_instance VARCHAR(4000),
  defer_count INTEGER,
  defer_time TIMESTAMP,
  delivery_count INTEGER,
  enqueue_time BIGINT,
  entrytime TIMESTAMP,
  esspriority INTEGER,
  eventname VARCHAR(4000),
  eventtype VARCHAR(4000),
  groupname VARCHAR(4000),
  handlerstage VARCHAR(4000),
  min_version INTEGER,
  payload LONG VARCHAR FOR BIT DATA,
  previous_instance VARCHAR(4000),
  processgroup VARCHAR(4000),
  requestid BIGINT,
  result_code INTEGER,
  result_message VARCHAR(4000),
  status INTEGER,
  store_version INTEGER,
  target_listener INTEGER,
  target_server VARCHAR(4000),
  timetolive INTEGER,
  workid VARCHAR(4000) NOT NULL PRIMARY KEY,
  workstage VARCHAR(4000)
);
CREATE TABLE ess_delete_request (
  requestid BIGINT,
  sessionid BIGINT,
  status INTEGER
);
CREATE TABLE command_work (
  application VARCHAR(4000),
  checkin_time TIMESTAMP,
  checkout_time TIMESTAMP,
  commandbody VARCHAR(4000),
  commandtype VARCHAR(4000),
  current_instance VARCHAR(4000),
  defer_count INTEGER,
  defer_time TIMESTAMP,
  entrytime TIMESTAMP,
  esspriority INTEGER,
  groupname VARCHAR(4000),
  previous_instance VARCHAR(4000),
  processgroup VARCHAR(4000),
  requestid BIGINT,
  status INTEGER,
  store_version INTEGER,
  submitter_idd VARCHAR(4000),
  username VARCHAR(4000),
  workid VARCHAR(4000) NOT NULL PRIMARY KEY,
  workstage VARCHAR(4000)
);
CREATE TABLE operative_bindings (
  expires TIMESTAMP,
  groupname VARCHAR(4000),
  instance_id VARCHAR(4000),
  isactive VARCHAR(1) DEFAULT 'N',
  isexclusive VARCHAR(1) DEFAULT 'N',
  processgroup VARCHAR(4000),
  selector VARCHAR(4000),
  workassignment VARCHAR(4000),
  workshift VARCHAR(4000)
);
CREATE TABLE request_metadata (
  application VARCHAR(4000),
  metadata LONG VARCHAR FOR BIT DATA,
  metadata_id VARCHAR(4000),
  partition_time TIMESTAMP,
  refresh_flags INTEGER,
  requestid BIGINT
);
CREATE TABLE request_attribute (
  attribute_lobvalue VARCHAR(4000),
  attribute_name VARCHAR(4000),
  attribute_type VARCHAR(4000),
  attribute_value VARCHAR(4000),
  lobflag VARCHAR(1) DEFAULT 'N',
  namespace VARCHAR(4000),
  partition_time TIMESTAMP,
  requestid BIGINT
);
CREATE TABLE failed_execution_history (
  requestid BIGINT,
  executionattempt INTEGER,
  state INTEGER,
  errortype INTEGER,
  cause INTEGER,
  scheduled TIMESTAMP,
  processstart TIMESTAMP,
  processend TIMESTAMP,
  dispatcher VARCHAR(4000),
  processor VARCHAR(4000),
  workassignment VARCHAR(4000),
  workshift VARCHAR(4000),
  error_warning_message VARCHAR(4000),
  error_warning_time TIMESTAMP,
  error_warning_detail CLOB,
  partition_time TIMESTAMP,
  pausedcount INTEGER,
  last_subrequest_set INTEGER,
  preprocess_status VARCHAR(4000),
  preprocess_message VARCHAR(4000),
  postprocess_status VARCHAR(4000),
  postprocess_message VARCHAR(4000),
  executable_status VARCHAR(4000)
);
CREATE TABLE request_property (
  datatype VARCHAR(4000),
  lobflag VARCHAR(1) DEFAULT 'N',
  lobvalue VARCHAR(4000),
  name VARCHAR(4000),
  partition_time TIMESTAMP,
  requestid BIGINT,
  scope VARCHAR(4000),
  value VARCHAR(4000)
);
CREATE TABLE request_incompatibility (
  definition VARCHAR(4000),
  incompatibility_id VARCHAR(4000),
  incompatibility_type VARCHAR(4000),
  property VARCHAR(4000),
  request_id BIGINT,
  self_incompatible VARCHAR(1) DEFAULT 'N',
  status INTEGER,
  value VARCHAR(4000)
);
CREATE TABLE async_allocations (
  asyncjava_alloc INTEGER,
  groupname VARCHAR(4000),
  plsql_alloc INTEGER,
  workassignment VARCHAR(4000)
);
CREATE TABLE async_limits (
  asyncjava_limit INTEGER,
  groupname VARCHAR(4000),
  plsql_limit INTEGER,
  workshift VARCHAR(4000)
);
CREATE TABLE ess_config (
  application VARCHAR(4000),
  customization CLOB,
  essconfig CLOB,
  groupname VARCHAR(4000),
  processgroup VARCHAR(4000),
  updatecount INTEGER
);
CREATE TABLE parameter_stash (
  datatype VARCHAR(4000),
  lobflag VARCHAR(1) DEFAULT 'N',
  lobvalue VARCHAR(4000),
  name VARCHAR(4000),
  namespace VARCHAR(4000),
  partition_time TIMESTAMP,
  requestid BIGINT,
  scope VARCHAR(4000),
  value VARCHAR(4000),
  value_source INTEGER
);
CREATE TABLE incompatibility_lock (
  definition VARCHAR(4000),
  enterprise_id BIGINT,
  groupname VARCHAR(4000),
  incompatibility_id VARCHAR(4000),
  incompatibility_type VARCHAR(4000),
  property VARCHAR(4000),
  refcount INTEGER,
  value VARCHAR(4000)
);
CREATE TABLE job_incompatibility (
  definition_id VARCHAR(4000),
  incompatibility_id VARCHAR(4000),
  incompatibility_type VARCHAR(4000),
  partition_time TIMESTAMP,
  requestid BIGINT
);
CREATE TABLE request_constraint (
  name VARCHAR(4000),
  partition_time TIMESTAMP,
  requestid VARCHAR(4000),
  scope VARCHAR(4000)
);
CREATE TABLE ess_quiesce_state (
  groupname VARCHAR(4000),
  instance_id VARCHAR(4000),
  last_updated TIMESTAMP,
  quiesce_schedule CLOB,
  quiesce_state INTEGER
);
CREATE TABLE request_content (
  binary_content BLOB,
  content_category INTEGER,
  content_name VARCHAR(4000),
  content_type INTEGER,
  executionattempt INTEGER,
  is_imported VARCHAR(4000),
  partition_time TIMESTAMP,
  requestid BIGINT,
  text_content CLOB
);
CREATE TABLE ess_server_config (
  config CLOB,
  groupname VARCHAR(4000),
  processgroup VARCHAR(4000),
  servername VARCHAR(4000)
);
CREATE TABLE ess_ws_async_info (
  requestid BIGINT,
  ws_addr_ns VARCHAR(4000),
  ws_id_processed VARCHAR(1) DEFAULT 'N',
  ws_msg_id VARCHAR(4000),
  ws_relates_to VARCHAR(4000),
  ws_reply_to VARCHAR(4000)
);
CREATE TABLE ess_delete_session (
  checkin_time TIMESTAMP,
  end_time TIMESTAMP,
  sessionid BIGINT,
  sessiontype INTEGER,
  start_time TIMESTAMP
);
CREATE TABLE request_cp (
  partition_time TIMESTAMP,
  requestid BIGINT
);
CREATE TABLE meta_change_notifs (
  application VARCHAR(4000),
  changedid VARCHAR(4000),
  changetype INTEGER,
  groupname VARCHAR(4000),
  processgroup VARCHAR(4000),
  timeadded TIMESTAMP
);
CREATE TABLE ws_id_processed (
  requestid BIGINT,
  ws_addr_ns VARCHAR(4000),
  ws_msg_id VARCHAR(4000),
  ws_relates_to VARCHAR(4000),
  ws_reply_to VARCHAR(4000)
);
CREATE TABLE recovery_delete (
  action INTEGER,
  groupname VARCHAR(4000),
  processgroup VARCHAR(4000)
);
-- the keys and indexes that the store's queries look rows up by, request id first
CREATE INDEX request_history_parent ON request_history (parentrequestid);
CREATE INDEX request_history_absparent ON request_history (absparentid);
CREATE INDEX request_history_instparent ON request_history (instanceparentid);
CREATE INDEX work_units_request ON work_units (requestid);
CREATE INDEX event_work_request ON event_work (requestid);
CREATE INDEX wait_queue_request ON wait_queue (request_id);
CREATE INDEX wait_queue_parent ON wait_queue (parent_request_id);
CREATE INDEX request_property_request ON request_property (requestid);
CREATE INDEX parameter_stash_request ON parameter_stash (requestid);
CREATE INDEX request_metadata_request ON request_metadata (requestid);
CREATE INDEX request_attribute_request ON request_attribute (requestid);
CREATE INDEX request_incompat_request ON request_incompatibility (request_id);
CREATE INDEX job_incompat_request ON job_incompatibility (requestid);
CREATE INDEX request_content_request ON request_content (requestid);
CREATE INDEX failed_execution_request ON failed_execution_history (requestid);
CREATE INDEX incompat_lock_id ON incompatibility_lock (incompatibility_id);
-- the requests as the data security executors query them
CREATE VIEW request_history_view AS SELECT * FROM request_history;
