/*
 * Reads and writes rows of syveto.aceptacionservicios as Aceptacionservicios objects: insert,
 * update, delete, lookup by the four-column key, criteria searches, counts and join-aware row
 * mapping. Each data method binds values in the placeholder order of one SQL constant, stores a
 * readable form of the statement in lastQuery, executes it, and maps rows through getEntityFromRS
 * or getMapFromRS. edit first calls find to load the stored row, then rewrites lastQuery to list
 * only the columns that changed. getMapFromRS hands the same row to other DAOs taken from the
 * injector, so one row can fill several models. lastQuery is per-instance state that each data
 * method except getCurrentDate overwrites.
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Aceptacionservicios;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Data access for syveto.aceptacionservicios on the connection named by server. Every call opens
 * and closes its own connection. SQL errors are logged, then returned as -1 or null instead of
 * being thrown.
 */
public class AceptacionserviciosDao implements GenericDao<Aceptacionservicios> {

    /**
     * Supplies connections: each method calls connect(server) once and closes the result in its
     * finally block.
     */
    protected Persistencia persistencia;
    /**
     * Connection name injected under "Server23" and passed to persistencia.connect on every call.
     */
    protected String server;
    /**
     * Text built by DBUtils.getQueryFromprepareStatement for the most recent statement, read
     * through getLastQuery. Methods reset it to "" first, so it stays empty when a failure comes
     * before the text is built.
     */
    protected String lastQuery = "";

    /**
     * Criteria text from getCount(cb) is appended after this base, with " WHERE " between them
     * only when the criteria carry values.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM syveto.aceptacionservicios";
    private static final String FIND_BY_BASE = "SELECT * FROM syveto.aceptacionservicios";
    /**
     * Placeholders bind in the order idaceptacion, idcliente, idoficina, idsistema_servicio, which
     * find also uses. DELETE and both halves of getShortUpdate's WHERE use the same order.
     */
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idaceptacion = ? "
            + "AND idcliente = ? "
            + "AND idoficina = ? "
            + "AND idsistema_servicio = ? ";
    /**
     * No column list is named, so the values follow the table's column order: the first column
     * gets null and the nine placeholders take the other columns in the order create binds them.
     */
    private static final String INSERT = "INSERT INTO syveto.aceptacionservicios VALUES "
            + "(null,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM syveto.aceptacionservicios"
            + " WHERE idaceptacion = ? "
            + "AND idcliente = ? "
            + "AND idoficina = ? "
            + "AND idsistema_servicio = ? ";
    /**
     * Only the six non-key columns are set. The four key columns sit in the WHERE clause, so edit
     * cannot change a row's key.
     */
    private static final String UPDATE = "UPDATE syveto.aceptacionservicios SET "
            + "correo = ?, "
            + "fecha = ?, "
            + "hora = ?, "
            + "enviado = ?, "
            + "aceptado = ?, "
            + "codigoconfirmacion = ?"
            + " WHERE idaceptacion = ? "
            + "AND idcliente = ? "
            + "AND idoficina = ? "
            + "AND idsistema_servicio = ?";

    /**
     * Built by Guice, which supplies both the Persistencia and the named server string.
     */
    @Inject
    public AceptacionserviciosDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Aceptacionservicios o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Asks the driver to return generated keys so the new row's key can be read after the
            // insert.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // i goes up after each bind, so the calls below must stay in the same order as the
            // INSERT placeholders.
            int i = 1;
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getCorreo());
            pp.setInt(i++, o.getIdsistema_servicio());
            // Turns the model's java.util.Date into java.sql.Date, keeping null as null. The time
            // field below is handled the same way.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getEnviado());
            pp.setInt(i++, o.getAceptado());
            pp.setString(i++, o.getCodigoconfirmacion());
            // Set before executing, so the log written on failure shows the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the affected-row count and is replaced by the first generated key when
            // the driver returns one. If the insert yields key 57, 57 is returned; with no
            // generated keys a one-row insert returns 1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int edit(Aceptacionservicios obj) {
        lastQuery = "";
        // Loads the stored row. A missing row makes edit return -1 without updating, and a found
        // row becomes the "before" side for getShortUpdate.
        Aceptacionservicios original = find(obj);
        if (original == null) return -1;
        Aceptacionservicios o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCorreo());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getEnviado());
            pp.setInt(i++, o.getAceptado());
            pp.setString(i++, o.getCodigoconfirmacion());
            // Key values come last, in the order of UPDATE's WHERE clause.
            pp.setInt(i++, o.getIdaceptacion());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdsistema_servicio());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            // This is the number of rows matched by the key. It is 0 if the row was deleted
            // between the find and this update.
            int key = ps.executeUpdate();
            if (key >= 0) {
                // Replaces the full statement with one listing only the changed columns, or with
                // "" if nothing differs. If only correo changed, the text is an UPDATE of correo
                // alone, with the four key values in the WHERE clause.
                lastQuery = getShortUpdate(original, o);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int remove(Aceptacionservicios o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdaceptacion());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdsistema_servicio());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns the number of rows deleted, which is 0 when no row has that key.
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Aceptacionservicios find(Aceptacionservicios o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdaceptacion());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdsistema_servicio());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is mapped, because all four key columns are fixed by the query.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder returns an empty list without opening a connection, and leaves
        // lastQuery as it was.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three query forms. With no criteria, the join SQL is used alone. With values, "
            // WHERE " and the prepared criteria are added. With a null or empty value list, the
            // criteria text is appended with no separator, so it must supply its own leading space
            // and keyword.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind in list order, one for each "?" in the prepared criteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a new iterator over the join list, so the first join gives this
                // DAO's alias and the chain starts again from column index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Aceptacionservicios> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Aceptacionservicios o = null;
        List<Aceptacionservicios> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Same three query forms as the join variant, built on SELECT * so that
            // getEntityFromRS can read columns by plain name.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Aceptacionservicios> findAll() {
        // Null criteria means no WHERE clause, so every row of the table is returned.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts on this table with the shared criteria handling.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // With null criteria, the count covers the whole table.
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Reads the database server's clock, not the JVM's, and leaves lastQuery untouched.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                // java.sql.Timestamp extends java.util.Date, so the value is returned without
                // conversion.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP" , Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Aceptacionservicios getEntityFromRS(ResultSet rs) throws SQLException {
        Aceptacionservicios o;
        if (rs == null) {
            return null;
        }
        o = new Aceptacionservicios();
        o.setIdaceptacion(rs.getInt("idaceptacion"));
        o.setIdcliente(rs.getInt("idcliente"));
        o.setIdoficina(rs.getString("idoficina"));
        o.setCorreo(rs.getString("correo"));
        o.setIdsistema_servicio(rs.getInt("idsistema_servicio"));
        o.setFecha(rs.getDate("fecha"));
        o.setHora(rs.getTime("hora"));
        o.setEnviado(rs.getInt("enviado"));
        o.setAceptado(rs.getInt("aceptado"));
        o.setCodigoconfirmacion(rs.getString("codigoconfirmacion"));
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Aceptacionservicios o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Aceptacionservicios();
            o.setIdaceptacion(rs.getInt(alias + ".idaceptacion"));
            // index goes up once per column read, ten per model, and the result is passed on in
            // the chain. The reads here use labels, not this index.
            index++;
            o.setIdcliente(rs.getInt(alias + ".idcliente"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setCorreo(rs.getString(alias + ".correo"));
            index++;
            o.setIdsistema_servicio(rs.getInt(alias + ".idsistema_servicio"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setEnviado(rs.getInt(alias + ".enviado"));
            index++;
            o.setAceptado(rs.getInt(alias + ".aceptado"));
            index++;
            o.setCodigoconfirmacion(rs.getString(alias + ".codigoconfirmacion"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class cannot be mapped, so the whole row fails here
                    // rather than returning a partial map.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class is resolved through the shared injector, so the next DAO gets its
                // own injected connection settings.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Compares two versions of the same row and builds an UPDATE with one "column = ?" for each
     * field that differs, using after's values. Numbers are compared with !=, text with equals.
     */
    private String getShortUpdate(Aceptacionservicios before, Aceptacionservicios after) throws SQLException {
            ArrayList<Object> lista = new ArrayList<>();
            String temp = "UPDATE syveto.aceptacionservicios SET ";
            if (before.getIdaceptacion() != after.getIdaceptacion()) {
                temp += "idaceptacion = ?, ";
                lista.add(after.getIdaceptacion());
            }
            if (before.getIdcliente() != after.getIdcliente()) {
                temp += "idcliente = ?, ";
                lista.add(after.getIdcliente());
            }
            if (!before.getIdoficina().equals(after.getIdoficina())) {
                temp += "idoficina = ?, ";
                lista.add(after.getIdoficina());
            }
            if (!before.getCorreo().equals(after.getCorreo())) {
                temp += "correo = ?, ";
                lista.add(after.getCorreo());
            }
            if (before.getIdsistema_servicio() != after.getIdsistema_servicio()) {
                temp += "idsistema_servicio = ?, ";
                lista.add(after.getIdsistema_servicio());
            }
            // A date counts as changed when before is non-null and not equal to after, or when
            // exactly one side is null. Two nulls are left out: before != after is then false.
            if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
            if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }
            if (before.getEnviado() != after.getEnviado()) {
                temp += "enviado = ?, ";
                lista.add(after.getEnviado());
            }
            if (before.getAceptado() != after.getAceptado()) {
                temp += "aceptado = ?, ";
                lista.add(after.getAceptado());
            }
            if (!before.getCodigoconfirmacion().equals(after.getCodigoconfirmacion())) {
                temp += "codigoconfirmacion = ?, ";
                lista.add(after.getCodigoconfirmacion());
            }
            // The text differs from the bare prefix only when at least one column was appended.
            // With no change, "" is returned.
            if (!temp.equals("UPDATE syveto.aceptacionservicios SET ")) {
                // Removes the trailing ", " left by the last appended column before the WHERE
                // clause is added.
                temp = temp.substring(0, temp.length() - 2);
                temp += " WHERE idaceptacion = ? AND idcliente = ? AND idoficina = ? AND idsistema_servicio = ?";
                // Key values follow the SET values in the list, matching the placeholder order of
                // the text built above.
                lista.add(after.getIdaceptacion());
                lista.add(after.getIdcliente());
                lista.add(after.getIdoficina());
                lista.add(after.getIdsistema_servicio());
                return DBUtils.getQueryFromprepareStatement(temp, lista);
            }
            return "";
    }

}
