-- Stand-in for a site's database: the sample rows loaded into a new database after ddl.sql (schema EMS).

-- roles and users: admin (super user) in sysadmin, zhang (normal user) in operator, auditor without users; passwords admin / zhang123
INSERT INTO perm_role VALUES (1, 'sysadmin', '系统管理员', 1), (2, 'operator', '调度员', 0), (3, 'auditor', '审计员', 0);
INSERT INTO perm_user VALUES
  (1, 'admin', '管理员', 'admin', '系统超级用户', '1704038400000', '0', '0', '', '1', '0', '1', '1',
   '实时监控//scada', '1', '1', ''),
  (2, 'zhang', '张三', 'zhang123', '调度员', '1704038400000', '0', '7', 'C0002', '2', '1', '2', '0',
   '实时监控//scada', '1', '1', '/huadong.g');
INSERT INTO PERM_USER_ROLE VALUES (1, 1), (2, 2);

-- operation permissions
INSERT INTO perm_operate VALUES (1, '遥控', 'yk', '遥控操作'), (2, '挂牌', 'gp', '设备挂牌'),
  (3, '应用程序――权限管理', 'perm_mgr', '使用权限管理程序');

-- what the roles may do: sysadmin everything, operator a part
INSERT INTO perm_role_oper VALUES ('sysadmin', 'all', 1, 1, 1), ('operator', '遥控', 1, 0, 0), ('operator', '挂牌', 1, 1, 0);
-- holding 应用程序――权限管理 by name makes sysadmin a role manager (配置信息)
INSERT INTO perm_role_oper VALUES ('sysadmin', '应用程序――权限管理', 1, 1, 1);
INSERT INTO perm_role_context VALUES ('sysadmin', 'all', 'all'), ('operator', '实时监控//scada', 'psApp');
INSERT INTO perm_role_interface VALUES ('sysadmin', 'all'), ('operator', 'alarm'), ('operator', 'graph');
INSERT INTO perm_role_pic VALUES ('sysadmin', 'all', 'all'), ('operator', 'display//station', 'subset');
INSERT INTO perm_role_regions VALUES ('sysadmin', '区域A（调度）', '', '', '', '', '', '', ''),
  ('operator', '区域A（调度）', '', '', '', '', '', '', '');
INSERT INTO perm_role_resregion VALUES ('sysadmin', 'all', 'all', 'all', 0);
INSERT INTO perm_role_tag (rolename, tagname, privilege) VALUES ('operator', '检修', 4);
INSERT INTO perm_role_tab_spe VALUES (1, 2, '设备表', 3);
INSERT INTO perm_propnt_class VALUES ('operator', 1);

-- the users' own copies
INSERT INTO perm_user_oper VALUES ('admin', 'all', 1, 1, 1), ('zhang', '遥控', 1, 0, 0), ('zhang', '挂牌', 1, 1, 0);
INSERT INTO perm_user_context VALUES ('admin', 'all', 'all'), ('zhang', '实时监控//scada', 'psApp');
INSERT INTO perm_user_interface VALUES ('admin', 'all', 0), ('zhang', 'alarm', 1), ('zhang', 'graph', 0);
INSERT INTO perm_user_pic VALUES ('admin', 'all', 'all', 2), ('zhang', 'display//station', 'subset', 2);
INSERT INTO perm_user_regions VALUES ('admin', '区域A（调度）', '', '', '', '', '', '', ''),
  ('zhang', '区域A（调度）', '', '', '', '', '', '', '');
INSERT INTO perm_user_tag VALUES ('zhang', '检修', 4);
INSERT INTO perm_user_tab_spe VALUES (1, 2, '设备表', 3);

-- one responsibility area over the station 华东变
INSERT INTO PERM_RESREGION VALUES ('区域A（调度）', '华东变', '/华东变', 'st', 3, 0);
INSERT INTO PERM_CONFIG VALUES (3, 0);

-- special attributes: privilege definitions (priv_index from 1), table definitions, tags, processes
INSERT INTO PERM_PRIV_DEF VALUES (1, '浏览', '全表'), (2, '修改', '全表'), (3, '增加', '全表'), (4, '删除', '全表'),
  (5, '全部', '全表'), (1, '浏览', '表域'), (2, '修改', '表域'), (3, '隐藏', '表域'),
  (1, '挂牌', '挂牌'), (2, '摘牌', '挂牌'), (3, '显示', '挂牌'), (1, '启动', '流程'), (2, '审批', '流程'),
  (1, '执行', '活动'), (2, '查看', '活动'), (1, '浏览', '报表'), (2, '打印', '报表');
INSERT INTO sys_table_info VALUES (1, '厂站表'), (2, '设备表'), (3, '告警类型表');
INSERT INTO sys_column_info VALUES (1, 1, '厂站号'), (1, 2, '厂站名称'), (1, 3, '所属分区'),
  (2, 1, '设备号'), (2, 2, '设备名称'), (3, 1, '告警类型');
INSERT INTO PERM_TABLE_DEFINE VALUES (1, 2, '设备表', 1, '设备号');
INSERT INTO token_define VALUES
  (173107110677053441, '检修', 'jianxiu', 1, 1, 1, 0, 0, 0, 0, 1, 0, 1, 0, 0, 1, 1, 0, 1, 0, 0, 0, 0, 0, 0),
  (173107110677053442, '接地', 'jiedi', 2, 1, 0, 0, 0, 0, 1, 0, 0, 1, 1, 0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0),
  (173107110677053443, '禁止合闸', 'jinzhi', 3, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 1, 1, 0, 0, 0, 0, 0, 0);
INSERT INTO process_define VALUES ('操作票流程');
INSERT INTO activity_define VALUES ('开票'), ('审核');

-- HMI applications (login.MMIApp's catalogue): class_name lists the jar base names
INSERT INTO java_startup_cfg VALUES
  (98797716825440257, 'dorromex', '权限管理', 'dorromex.DorroMex', 'java', '-Xmx256m', '', '', 'dorromex.jnlp'),
  (98797716825440258, 'alarm', '告警窗', 'alarm.AlarmWindow', 'java', '', '', '', 'alarm.jnlp'),
  (98797716825440259, 'graph', '图形浏览', 'graph.GraphBrowser', 'java', '', '', '', 'graph.jnlp');
INSERT INTO java_startup_classpath VALUES (99079191802150913, 'dorromex', 'jars/dorromex.jar', 'dorromex'),
  (99079191802150914, 'alarm', 'jars/alarm.jar', 'alarm'), (99079191802150915, 'graph', 'jars/graph.jar', 'graph');

-- applications per context (1 实时监控, 2 研究态), nodes, node groups, user group (password group123 as md5)
INSERT INTO mng_sys_distributing_info VALUES (1, 'scada', 1), (2, 'pas', 1), (2, 'pas', 2);
INSERT INTO mng_node_info VALUES (1, 'node1'), (2, 'node2'), (3, 'node3');
INSERT INTO perm_group VALUES (1, '全部节点', '可在所有节点登录', 1), (2, '调度台', '调度员工作站', 0);
INSERT INTO perm_group_node VALUES ('调度台', 'node1'), ('调度台', 'node2');
INSERT INTO GROUP_USER VALUES (1, '值班组', '7bce31c7da4a882e281f7b604f873410', 'admin;zhang');

-- grid model: company → subcontrolarea → substation → voltagelevel → bay, and lines
INSERT INTO company VALUES (1001, '示范电力公司');
INSERT INTO subcontrolarea VALUES (2001, '一分区', 1001), (2002, '二分区', 1001);
INSERT INTO comp_subctrlarea VALUES (1001, 2001), (1001, 2002);
INSERT INTO substation VALUES (3001, '华东变', 2001), (3002, '西南变', 2001), (3003, '北郊变', 2002);
INSERT INTO voltagelevel VALUES (4001, '华东变220kV', 3001), (4002, '华东变110kV', 3001), (4003, '北郊变110kV', 3003);
INSERT INTO bay VALUES (5001, '华东变2201间隔', 4001), (5002, '华东变1101间隔', 4002), (5003, '北郊变1101间隔', 4003);
INSERT INTO pasln VALUES (6001, '华西线', 3001, 3002);
INSERT INTO subctrlarea_acline VALUES (2001, 6001);
