/*
 * Reads and writes rows of the siat.paquetekmper table over JDBC, mapping each row to a
 * Paquetekmper and back. Each public method gets its own connection from Persistencia using the
 * injected server name and closes the statement, result set and connection in a finally block. An
 * SQLException is logged and turned into -1 or null instead of being thrown. Most methods first
 * reset lastQuery and then store the SQL with its parameters filled in, so the text can be logged
 * or read by callers. edit calls find before it updates, and the join variant of findBy hands one
 * shared Join iterator down a chain of getMapFromRS calls on other DAOs.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Paquetekmper;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Each instance keeps only the connection source, the server name and the text of its last
 * statement, so one instance's lastQuery is overwritten by every call made through it.
 */
public class PaquetekmperDao implements GenericDao<Paquetekmper> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Stays "" on paths that fail before a statement is rendered; edit replaces the full UPDATE
     * text with the shorter diff produced by getShortUpdate.
     */
    protected String lastQuery = "";

    /**
     * The server name bound as "Server205" is passed to persistencia.connect on every call, so
     * every method of this DAO talks to that one server.
     */
    @Inject
    public PaquetekmperDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return this.lastQuery;
    }

    /**
     * GET_COUNT is the default base query for getCount; FIND_BY_BASE is the base that findBy(cb)
     * extends with criteria.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.paquetekmper";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.paquetekmper";
    private static final String FIND_BY_ID = "SELECT * FROM siat.paquetekmper WHERE idpaquete = ? ";
    /**
     * No column list is given, so the ten placeholders must follow the table's column order; the
     * leading null is for idpaquete, which create reads back through the generated keys.
     */
    private static final String INSERT = "INSERT INTO siat.paquetekmper VALUES (null,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.paquetekmper WHERE idpaquete = ? ";
    /**
     * Ten SET placeholders followed by idpaquete in the WHERE clause, so edit binds eleven
     * parameters and binds idpaquete last.
     */
    private static final String UPDATE = "UPDATE siat.paquetekmper SET id = ?, paquete = ?, idunidad = ?, idtipounidad = ?, tipopaquete = ?, kilometraje = ?, periodo = ?, estatus = ?, fecha = ?, hora = ? WHERE idpaquete = ?";

    @Override
    public long create(Paquetekmper o) {
        int i;
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS asks the driver to return the key the database assigns for the
            // null idpaquete.
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // The binding order here must match the column order that INSERT relies on.
            i = 1;
            pp.setInt(i++, o.getId());
            pp.setInt(i++, o.getPaquete());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getTipopaquete());
            pp.setDouble(i++, o.getKilometraje());
            pp.setInt(i++, o.getPeriodo());
            pp.setInt(i++, o.getEstatus());
            // Null dates and times are bound as SQL NULL; other values are converted to java.sql
            // types through their millisecond value.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            // lastQuery is filled before execution so that the log call in the catch block can
            // show the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected row count and is replaced by the generated key when the
            // driver returns one; with no key row the method returns the row count, for example 1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 is the failure signal, so callers must check for it before treating the result as
            // a key.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Paquetekmper obj) {
        int i;
        lastQuery = "";
        // find overwrites lastQuery and returns null both when no row exists and when the query
        // fails, so in either case edit skips the update and returns -1.
        Paquetekmper original = this.find(obj);
        if (original != null) {
            Paquetekmper o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                i = 1;
                pp.setInt(i++, o.getId());
                pp.setInt(i++, o.getPaquete());
                pp.setInt(i++, o.getIdunidad());
                pp.setInt(i++, o.getIdtipounidad());
                pp.setInt(i++, o.getTipopaquete());
                pp.setDouble(i++, o.getKilometraje());
                pp.setInt(i++, o.getPeriodo());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                // idpaquete is bound last because it fills the WHERE placeholder, which follows
                // the ten SET columns.
                pp.setInt(i++, o.getIdpaquete());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a successful update lastQuery holds only the changed columns, and it is ""
                // when the stored row already matched obj.
                if (key >= 0) {
                    this.lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Paquetekmper o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only idpaquete is read from the argument; the method returns the number of rows
            // deleted, which is 0 when no row has that id.
            pp.setInt(i++, o.getIdpaquete());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Paquetekmper find(Paquetekmper o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // The argument serves only as a probe for its idpaquete; no other field affects the
            // lookup.
            pp.setInt(i++, o.getIdpaquete());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Missing rows give null, the same value returned after an SQLException, so callers
            // cannot tell the two cases apart from the result.
            if (!rs.next()) {
                return null;
            }
            // A new object built from the row is returned; the caller's argument is not filled in.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder gives an empty list without opening a connection, and lastQuery is
        // left unchanged.
        if (jb == null) {
            return new ArrayList<ModelMap>();
        } else {
            lastQuery = "";
            ModelMap mm = null;
            List<ModelMap> list = new ArrayList<ModelMap>();
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                // WHERE is inserted only when the criteria carry bound values; otherwise the
                // criteria text is appended directly, so it must supply its own leading space and
                // keyword.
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
                        // Values are bound in list order, so they must line up with the
                        // placeholders in getPreparedCriteria.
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
                    // Each row gets a fresh iterator over the join list and starts at index 1, so
                    // every row walks the whole join chain from the first join.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if (mm != null) {
                        list.add(mm);
                    }
                }
                return list;
            } catch (Exception ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
        }
    }

    @Override
    public List<Paquetekmper> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Paquetekmper o = null;
        List<Paquetekmper> list = new ArrayList<Paquetekmper>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                // Same criteria rules as the join variant, with FIND_BY_BASE as the statement base
                // instead of the join SQL.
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
                // The cursor is already on the current row here, so getEntityFromRS reads this
                // row's columns.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Paquetekmper> findAll() {
        // Null criteria take the branch that runs FIND_BY_BASE unchanged, which returns every row
        // of the table.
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
                // With no criteria the caller's query runs exactly as given.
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
            // An empty result gives 0; only an SQLException gives -1.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of siat.paquetekmper by using GET_COUNT as the base for the shared getCount
        // logic.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Takes the time from the database server rather than from the JVM clock; this method neither
     * resets nor sets lastQuery.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // A Timestamp is a java.util.Date subclass, so it is returned without conversion.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Paquetekmper getEntityFromRS(ResultSet rs) throws SQLException {
        Paquetekmper o = null;
        if (rs != null) {
            o = new Paquetekmper();
            // Under JDBC getInt and getDouble return 0 for SQL NULL, so null numeric columns
            // become 0, while null fecha and hora stay null.
            o.setIdpaquete(rs.getInt("idpaquete"));
            o.setId(rs.getInt("id"));
            o.setPaquete(rs.getInt("paquete"));
            o.setIdunidad(rs.getInt("idunidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setTipopaquete(rs.getInt("tipopaquete"));
            o.setKilometraje(rs.getDouble("kilometraje"));
            o.setPeriodo(rs.getInt("periodo"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Paquetekmper o = null;
        GenericDao dao;
        if (rs != null && join != null) {
            String alias = null;
            // Inside a chain the caller passes the Join already taken for this table; at the top
            // of the chain the first join in the iterator belongs to this table.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Paquetekmper();
            o.setIdpaquete(rs.getInt(alias + ".idpaquete"));
            // index counts the eleven columns read, so a call that starts at 1 passes 12 to the
            // next DAO, although columns are actually read by label and not by position.
            index++;
            o.setId(rs.getInt(alias + ".id"));
            index++;
            o.setPaquete(rs.getInt(alias + ".paquete"));
            index++;
            o.setIdunidad(rs.getInt(alias + ".idunidad"));
            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            o.setTipopaquete(rs.getInt(alias + ".tipopaquete"));
            index++;
            o.setKilometraje(rs.getDouble(alias + ".kilometraje"));
            index++;
            o.setPeriodo(rs.getInt(alias + ".periodo"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            // Whether the chain continues depends only on the shared iterator, which the
            // downstream DAO keeps advancing.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                } else {
                    // The DAO class named by the Join is instantiated through the Guice injector,
                    // and it receives this table's Join iterator and position.
                    dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
            } else {
                // The last DAO in the chain creates the map; each level then adds its own model on
                // the way back up. For joins A then B, B creates the map and adds B, and A adds A
                // afterwards.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE that lists only the columns that differ between the stored row and
     * the new values; it is used only as the text for lastQuery and is never executed.
     */
    private String getShortUpdate(Paquetekmper before, Paquetekmper after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE siat.paquetekmper SET ";
        if (before.getIdpaquete() != after.getIdpaquete()) {
            temp += "idpaquete = ?, ";
            lista.add(after.getIdpaquete());
        }
        if (before.getId() != after.getId()) {
            temp += "id = ?, ";
            lista.add(after.getId());
        }
        if (before.getPaquete() != after.getPaquete()) {
            temp += "paquete = ?, ";
            lista.add(after.getPaquete());
        }
        if (before.getIdunidad() != after.getIdunidad()) {
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if (before.getTipopaquete() != after.getTipopaquete()) {
            temp += "tipopaquete = ?, ";
            lista.add(after.getTipopaquete());
        }
        // Doubles are compared with != on their exact value, so any difference in kilometraje,
        // however small, counts as a change.
        if (before.getKilometraje() != after.getKilometraje()) {
            temp += "kilometraje = ?, ";
            lista.add(after.getKilometraje());
        }
        if (before.getPeriodo() != after.getPeriodo()) {
            temp += "periodo = ?, ";
            lista.add(after.getPeriodo());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // The first test catches a non-null before value that differs from after, including an
        // after of null; the second catches a null before with a non-null after; when both are
        // null the column is skipped.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        // The trailing ", " is removed before WHERE is added. For example, if only estatus changes
        // from 1 to 2, the result is the UPDATE setting estatus = 2 for that idpaquete.
        if (!temp.equals("UPDATE siat.paquetekmper SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idpaquete = ?";
            lista.add(after.getIdpaquete());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // An empty string means no column changed, and edit stores it as lastQuery.
            return "";
        }
    }
}
