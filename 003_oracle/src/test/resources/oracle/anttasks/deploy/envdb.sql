create table ems_nodes(node_id int primary key, node_name varchar(100));
create table ems_resource_groups(resource_group_id int primary key);
create table ems_envs(env_id int primary key, env_name varchar(100), env_type int, status_code int, resource_group_id int, env_sid varchar(30));
create table ems_slots(slot_id int primary key, env_id int, node_id int, port_pool_num int);
insert into ems_nodes values (1, 'app1.test'), (2, 'db1.test');
insert into ems_resource_groups values (10);
insert into ems_envs values (100, 'FIN_WLS_1', 31086, 31053, 10, null), (200, 'FIN_DB', 31086, 31053, 10, 'db1');
insert into ems_slots values (5, 100, 1, 25), (6, 200, 2, 3);
