// Stand-in for the platform's data service: RDB/RTDB calls on one embedded H2 database (schema EMS), and file listings.
package support;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.Vector;

import agency.MidLayerAccessException;
import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ServiceConnectionException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;

public class DataClient {

    private static Connection connection;

    /** The one shared connection. A new database (no schema EMS) gets the DDL and the sample rows. */
    private static Connection connection() throws SQLException {
        if (connection == null) {
            Connection c = DriverManager.getConnection(
                    System.getProperty("dorromex.db.url", "jdbc:h2:~/.dorromex/security"), "sa", "");
            try (Statement st = c.createStatement()) {
                ResultSet rs = st.executeQuery(
                        "SELECT COUNT(*) FROM INFORMATION_SCHEMA.SCHEMATA WHERE SCHEMA_NAME = 'EMS'");
                rs.next();
                if (rs.getInt(1) == 0) {
                    st.execute("RUNSCRIPT FROM 'classpath:/ddl.sql' CHARSET 'UTF-8'");
                    st.execute("RUNSCRIPT FROM 'classpath:/sample.sql' CHARSET 'UTF-8'");
                }
                st.execute("SET SCHEMA EMS");
            }
            connection = c;
        }
        return connection;
    }

    /**
     * The platform's SQL as H2 reads it: the "@link" after a table name is dropped (outside string
     * literals), and the realtime dialect's "INSERT t ..." and "DELETE t ..." get their INTO/FROM.
     */
    private static String toH2(String sql) {
        String[] parts = sql.split("'", -1);
        for (int i = 0; i < parts.length; i += 2) {
            parts[i] = parts[i].replaceAll("@\\w+", "");
        }
        return String.join("'", parts)
                .replaceFirst("(?i)^\\s*insert\\s+(?!into\\b)", "INSERT INTO ")
                .replaceFirst("(?i)^\\s*delete\\s+(?!from\\b)", "DELETE FROM ");
    }

    /** Runs one statement with its values as parameters; a query gives its rows of DataUnit cells. */
    private static synchronized Vector execute(String sql, Vector params) throws MidLayerAccessException {
        try (PreparedStatement ps = connection().prepareStatement(sql)) {
            for (int i = 0; i < params.size(); i++) {
                Object value = params.get(i);
                ps.setObject(i + 1, value == null ? null : value.toString());
            }
            Vector rows = new Vector();
            if (ps.execute()) {
                ResultSet rs = ps.getResultSet();
                int n = rs.getMetaData().getColumnCount();
                while (rs.next()) {
                    Vector row = new Vector();
                    for (int i = 1; i <= n; i++) {
                        row.add(new DataUnit(rs.getObject(i)));
                    }
                    rows.add(row);
                }
            }
            return rows;
        } catch (SQLException e) {
            throw new MidLayerAccessException(e.getMessage(), e);
        }
    }

    /** The table's column names, in column order. */
    private static synchronized Vector columns(String table) throws MidLayerAccessException {
        try (Statement st = connection().createStatement()) {
            ResultSetMetaData md = st.executeQuery("SELECT * FROM " + table + " WHERE 1 = 0").getMetaData();
            Vector names = new Vector();
            for (int i = 1; i <= md.getColumnCount(); i++) {
                names.add(md.getColumnName(i).toLowerCase(Locale.ROOT));
            }
            return names;
        } catch (SQLException e) {
            throw new MidLayerAccessException(e.getMessage(), e);
        }
    }

    /** " WHERE c1 = ? AND c2 = ? ..." over the given columns. */
    private static String where(Vector cols) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < cols.size(); i++) {
            sb.append(i == 0 ? " WHERE " : " AND ").append(cols.get(i)).append(" = ?");
        }
        return sb.toString();
    }

    public static Vector RDBCommand(String sql) throws MidLayerAccessException {
        return execute(toH2(sql), new Vector());
    }

    public static Vector RDBCommand(String domain, String context, String sql, String x)
            throws MidLayerAccessException {
        return RDBCommand(sql);
    }

    /** Names the realtime database opened; every database is the same schema here. */
    public static String RTDBOpen(String domain, String context, String app, String user) {
        return domain + "/" + context + "/" + app;
    }

    public static String RTDBOpen(String context, String app, String user) {
        return RTDBOpen(DomainManager.getLocalDomain(), context, app, user);
    }

    public static Vector RTDBRead(String handle, String table, Vector fields) throws MidLayerAccessException {
        return execute("SELECT " + String.join(",", fields) + " FROM " + table, new Vector());
    }

    public static Vector RTDBRead(String handle, String table, Vector fields, String keyField, String keyValue)
            throws MidLayerAccessException {
        return execute("SELECT " + String.join(",", fields) + " FROM " + table + " WHERE " + keyField + " = ?",
                new Vector(Arrays.asList(keyValue)));
    }

    public static void RTDBSql(String handle, String table, String sql) throws MidLayerAccessException {
        RDBCommand(sql);
    }

    /** Each row is a record of [field, value text] pairs. */
    public static void RTDBInsert(String handle, String table, Vector rows) throws MidLayerAccessException {
        for (Object row : rows) {
            Vector cols = new Vector();
            Vector values = new Vector();
            for (Object pair : (Vector) row) {
                cols.add(((Vector) pair).get(0));
                values.add(((Vector) pair).get(1));
            }
            String marks = String.join(",", Collections.nCopies(cols.size(), "?"));
            execute("INSERT INTO " + table + " (" + String.join(",", cols) + ") VALUES (" + marks + ")", values);
        }
    }

    /** Updates the record whose first column is keyId. */
    public static void RTDBUpdate(String handle, String table, String keyId, Vector fields, Vector values)
            throws MidLayerAccessException {
        RTDBUpdate(handle, table, new Vector(Arrays.asList(keyId)), fields, values);
    }

    /** Updates the records whose leading columns hold keyValues, one value per column in column order. */
    public static void RTDBUpdate(String handle, String table, Vector keyValues, Vector fields, Vector values)
            throws MidLayerAccessException {
        StringBuilder sql = new StringBuilder("UPDATE " + table + " SET ");
        for (int i = 0; i < fields.size(); i++) {
            sql.append(i == 0 ? "" : ",").append(fields.get(i)).append(" = ?");
        }
        Vector params = new Vector(values);
        params.addAll(keyValues);
        execute(sql + where(new Vector(columns(table).subList(0, keyValues.size()))), params);
    }

    /** Removes the record whose first column is keyId. */
    public static void RTDBRemove(String handle, String table, String keyId) throws MidLayerAccessException {
        Vector keyCol = new Vector(columns(table).subList(0, 1));
        execute("DELETE FROM " + table + where(keyCol), new Vector(Arrays.asList(keyId)));
    }

    /** where = [column names, values]: removes the records matching all; with no columns, none. */
    public static void RTDBRemove(String handle, String table, Vector where) throws MidLayerAccessException {
        if (where.size() < 2 || ((Vector) where.get(0)).isEmpty()) {
            return;
        }
        execute("DELETE FROM " + table + where((Vector) where.get(0)), (Vector) where.get(1));
    }

    /** One descriptor per column, in column order; [0] is the column name. */
    public static Vector RTDBGetSchema(String handle, String table) throws MidLayerAccessException {
        Vector schema = new Vector();
        for (Object name : columns(table)) {
            schema.add(new Vector(Arrays.asList(name)));
        }
        return schema;
    }

    /** The served folder at path, under the files root (system property dorromex.files). */
    private static File folder(String path) throws DataFaultException {
        File dir = new File(System.getProperty("dorromex.files", "stubs/files"), path);
        if (!dir.isDirectory()) {
            throw new DataFaultException("no such folder: " + path);
        }
        return dir;
    }

    /** Names of the sub-folders of path, sorted. */
    public static Vector listDirName(String domain, String path)
            throws DataFaultException, ServiceConnectionException, LocatorException {
        return list(folder(path), true);
    }

    /** Names of the files in dir, sorted. */
    public static Vector listFileName(String domain, String dir)
            throws DataFaultException, ServiceConnectionException, LocatorException {
        return list(folder(dir), false);
    }

    private static Vector list(File dir, boolean folders) {
        Vector names = new Vector();
        File[] files = dir.listFiles();
        Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory() == folders) {
                names.add(f.getName());
            }
        }
        return names;
    }

    /** This host's node id in mng_node_info, "0" when it is not listed. */
    public static String getCurrentNodeID() {
        try {
            Vector rows = execute("SELECT node_id FROM mng_node_info WHERE node_name = ?",
                    new Vector(Arrays.asList(getLocalHostName())));
            return rows.isEmpty() ? "0" : ((Vector) rows.get(0)).get(0).toString();
        } catch (MidLayerAccessException e) {
            return "0";
        }
    }

    public static String getLocalHostName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            return "localhost";
        }
    }
}
