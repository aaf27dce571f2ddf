-- The program's tables, in schema EMS (run on a new database).
CREATE SCHEMA EMS;
SET SCHEMA EMS;

-- users and roles
CREATE TABLE perm_user (user_id BIGINT PRIMARY KEY, user_name VARCHAR NOT NULL UNIQUE, user_alias VARCHAR,
  password VARCHAR, user_descript VARCHAR, create_date VARCHAR, expire_date VARCHAR, reminds_days VARCHAR,
  card_id VARCHAR, group_id VARCHAR, is_group_leader VARCHAR, perm_level VARCHAR, has_all_funcs VARCHAR,
  default_context VARCHAR, context_id VARCHAR, app_id VARCHAR, default_picture VARCHAR);
CREATE TABLE perm_role (role_id INT PRIMARY KEY, role_name VARCHAR NOT NULL UNIQUE, role_descript VARCHAR,
  has_all_funcs INT NOT NULL DEFAULT 0);
CREATE TABLE PERM_USER_ROLE (user_id BIGINT NOT NULL, role_id INT NOT NULL);

-- permissions of roles and users
CREATE TABLE perm_role_context (rolename VARCHAR, contextname VARCHAR, contexttype VARCHAR);
CREATE TABLE perm_user_context (username VARCHAR, contextname VARCHAR, contexttype VARCHAR);
CREATE TABLE perm_role_pic (rolename VARCHAR, picname VARCHAR, pictype VARCHAR);
CREATE TABLE perm_user_pic (username VARCHAR, picname VARCHAR, pictype VARCHAR, privilege INT NOT NULL DEFAULT 0);
CREATE TABLE perm_role_interface (rolename VARCHAR, interface VARCHAR);
CREATE TABLE perm_user_interface (username VARCHAR, interface VARCHAR, autorun INT NOT NULL DEFAULT 0);
CREATE TABLE perm_role_oper (rolename VARCHAR, permname VARCHAR, region1 INT NOT NULL DEFAULT 0,
  region2 INT NOT NULL DEFAULT 0, region3 INT NOT NULL DEFAULT 0);
CREATE TABLE perm_user_oper (username VARCHAR, permname VARCHAR, region1 INT NOT NULL DEFAULT 0,
  region2 INT NOT NULL DEFAULT 0, region3 INT NOT NULL DEFAULT 0);
CREATE TABLE perm_role_regions (rolename VARCHAR,
  regionname1 VARCHAR NOT NULL DEFAULT '', regionname2 VARCHAR NOT NULL DEFAULT '',
  regionname3 VARCHAR NOT NULL DEFAULT '', regionname4 VARCHAR NOT NULL DEFAULT '',
  regionname5 VARCHAR NOT NULL DEFAULT '', regionname6 VARCHAR NOT NULL DEFAULT '',
  regionname7 VARCHAR NOT NULL DEFAULT '', regionname8 VARCHAR NOT NULL DEFAULT '');
CREATE TABLE perm_user_regions (username VARCHAR,
  regionname1 VARCHAR NOT NULL DEFAULT '', regionname2 VARCHAR NOT NULL DEFAULT '',
  regionname3 VARCHAR NOT NULL DEFAULT '', regionname4 VARCHAR NOT NULL DEFAULT '',
  regionname5 VARCHAR NOT NULL DEFAULT '', regionname6 VARCHAR NOT NULL DEFAULT '',
  regionname7 VARCHAR NOT NULL DEFAULT '', regionname8 VARCHAR NOT NULL DEFAULT '');
CREATE TABLE perm_role_resregion (rolename VARCHAR, regionpath VARCHAR, regionname VARCHAR, regiontype VARCHAR,
  regionlayer INT NOT NULL DEFAULT 0);
-- tag privileges (rolename, tagname, privilege) and the role tag configuration (cansettag ...) share one table
CREATE TABLE perm_role_tag (rolename VARCHAR, tagname VARCHAR NOT NULL DEFAULT '', privilege INT NOT NULL DEFAULT 0,
  cansettag VARCHAR, canremovetag VARCHAR, candisplaytag VARCHAR);
CREATE TABLE perm_user_tag (username VARCHAR, tagname VARCHAR NOT NULL DEFAULT '', privilege INT NOT NULL DEFAULT 0);
CREATE TABLE perm_role_tab_spe (spe_id INT NOT NULL, role_id INT NOT NULL, tab_name VARCHAR NOT NULL DEFAULT '',
  privilege INT NOT NULL DEFAULT 0);
CREATE TABLE perm_user_tab_spe (spe_id INT NOT NULL, user_id INT NOT NULL, tab_name VARCHAR NOT NULL DEFAULT '',
  privilege INT NOT NULL DEFAULT 0);
CREATE TABLE perm_role_col_spe (spe_id INT NOT NULL, role_id INT NOT NULL, tab_name VARCHAR NOT NULL DEFAULT '',
  col_name VARCHAR NOT NULL DEFAULT '', privilege INT NOT NULL DEFAULT 0);
CREATE TABLE perm_user_col_spe (spe_id INT NOT NULL, user_id INT NOT NULL, tab_name VARCHAR NOT NULL DEFAULT '',
  col_name VARCHAR NOT NULL DEFAULT '', privilege INT NOT NULL DEFAULT 0);
CREATE TABLE perm_role_prcd_spe (spe_id INT NOT NULL, role_id INT NOT NULL, prcd_name VARCHAR NOT NULL DEFAULT '',
  privilege INT NOT NULL DEFAULT 0);
CREATE TABLE perm_user_prcd_spe (spe_id INT NOT NULL, user_id INT NOT NULL, prcd_name VARCHAR NOT NULL DEFAULT '',
  privilege INT NOT NULL DEFAULT 0);
CREATE TABLE perm_role_atvd_spe (spe_id INT NOT NULL, role_id INT NOT NULL, atvd_name VARCHAR NOT NULL DEFAULT '',
  privilege INT NOT NULL DEFAULT 0);
CREATE TABLE perm_user_atvd_spe (spe_id INT NOT NULL, user_id INT NOT NULL, atvd_name VARCHAR NOT NULL DEFAULT '',
  privilege INT NOT NULL DEFAULT 0);
CREATE TABLE perm_role_rep_spe (spe_id INT NOT NULL, role_id INT NOT NULL, report_name VARCHAR NOT NULL DEFAULT '',
  privilege INT NOT NULL DEFAULT 0);
CREATE TABLE perm_user_rep_spe (spe_id INT NOT NULL, user_id INT NOT NULL, report_name VARCHAR NOT NULL DEFAULT '',
  privilege INT NOT NULL DEFAULT 0);
CREATE TABLE perm_propnt_class (rolename VARCHAR, propnt_class INT);
CREATE TABLE PERM_ROLE_MANAGE (rolename VARCHAR, ctrlrolename VARCHAR);

-- what permissions are granted on
CREATE TABLE perm_operate (perm_id INT PRIMARY KEY, perm_name VARCHAR NOT NULL, perm_define VARCHAR,
  perm_descript VARCHAR);
CREATE TABLE PERM_RESREGION (regionname VARCHAR, objname VARCHAR, objpath VARCHAR, objtype VARCHAR,
  objlayer INT NOT NULL DEFAULT 0, regiontype INT NOT NULL DEFAULT 0);
CREATE TABLE PERM_CONFIG (REGION_GRANULARITY INT NOT NULL, ISROLEMANAGE INT NOT NULL DEFAULT 0);
CREATE TABLE PERM_PRIV_DEF (priv_index INT NOT NULL, priv_descript VARCHAR NOT NULL DEFAULT '',
  priv_type VARCHAR NOT NULL DEFAULT '');
CREATE TABLE PERM_TABLE_DEFINE (SPE_ID INT NOT NULL, TABLE_ID INT NOT NULL, TABLE_NAME VARCHAR NOT NULL DEFAULT '',
  COLUMN_ID INT NOT NULL, COLUMN_NAME VARCHAR NOT NULL DEFAULT '');
CREATE TABLE token_define (token_no BIGINT PRIMARY KEY, name VARCHAR NOT NULL, icon_name VARCHAR, token_type INT,
  is_lock_yk INT, is_restrain_warn INT, is_restrain_yc INT, is_lock_meas INT, is_affect_rely INT,
  is_restrain_topo INT, has_note INT, if_have_power_token INT, if_can_op INT, if_short INT, if_power INT,
  flag1 INT, flag2 INT, flag3 INT, flag4 INT, flag5 INT, flag6 INT, flag7 INT, flag8 INT, flag9 INT, flag10 INT);
CREATE TABLE process_define (prcd_name VARCHAR);
CREATE TABLE activity_define (atvd_name VARCHAR);
CREATE TABLE sys_table_info (table_id INT PRIMARY KEY, table_name_chn VARCHAR);
CREATE TABLE sys_column_info (table_id INT NOT NULL, column_id INT NOT NULL, column_name_chn VARCHAR);

-- HMI applications: start-up definitions and their class paths, joined by mmi_name
CREATE TABLE java_startup_cfg (id BIGINT PRIMARY KEY, mmi_name VARCHAR, describe VARCHAR, main_class VARCHAR,
  mmi_type VARCHAR, vm_args VARCHAR, mmi_args VARCHAR, script_name VARCHAR, jnlp_name VARCHAR);
CREATE TABLE java_startup_classpath (id BIGINT PRIMARY KEY, mmi_name VARCHAR, class_path VARCHAR, class_name VARCHAR);

-- nodes, node groups, user groups, contexts
CREATE TABLE mng_node_info (node_id BIGINT PRIMARY KEY, node_name VARCHAR NOT NULL);
CREATE TABLE mng_sys_distributing_info (app_id INT NOT NULL, app_name VARCHAR NOT NULL, context INT NOT NULL);
CREATE TABLE perm_group (group_id INT PRIMARY KEY, group_name VARCHAR NOT NULL, group_descript VARCHAR,
  has_all_machines INT NOT NULL DEFAULT 0);
CREATE TABLE perm_group_node (group_name VARCHAR NOT NULL, node_name VARCHAR NOT NULL);
CREATE TABLE GROUP_USER (GROUP_ID INT PRIMARY KEY, GROUP_NAME VARCHAR NOT NULL DEFAULT '',
  GROUP_PASSWORD VARCHAR NOT NULL DEFAULT '', GROUP_USERS VARCHAR NOT NULL DEFAULT '');

-- grid model
CREATE TABLE company (id BIGINT PRIMARY KEY, name VARCHAR);
CREATE TABLE subcontrolarea (id BIGINT PRIMARY KEY, name VARCHAR, cmpy_id BIGINT);
CREATE TABLE comp_subctrlarea (first_id BIGINT, second_id BIGINT);
CREATE TABLE substation (id BIGINT PRIMARY KEY, name VARCHAR, subarea_id BIGINT);
CREATE TABLE voltagelevel (id BIGINT PRIMARY KEY, name VARCHAR, st_id BIGINT);
CREATE TABLE bay (id BIGINT PRIMARY KEY, name VARCHAR, vl_id BIGINT);
CREATE TABLE pasln (id BIGINT PRIMARY KEY, name VARCHAR, st_id BIGINT, stz_id BIGINT);
CREATE TABLE subctrlarea_acline (first_id BIGINT, second_id BIGINT);
