CREATE TABLE schema_info (schema_name VARCHAR(128), schema_version VARCHAR(64), schema_status VARCHAR(32), banner VARCHAR(256));
CREATE TABLE ess_server_config (servername VARCHAR(256), processgroup VARCHAR(256), groupname VARCHAR(256), config VARCHAR(1000))
