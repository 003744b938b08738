/*
 * Provides JDBC create, read, update, delete and count operations for rows of the
 * monitoreo.siniestro_decomiso table, mapping each row to a Siniestro_decomiso keyed by
 * idsiniestro_unidad. Each method that runs SQL gets its own connection from the injected
 * Persistencia for the configured server, binds values by position, and closes statement, result
 * set and connection in a finally block. Those methods store the SQL they ran, with values
 * substituted, in lastQuery, which is also the text logged on failure; errors come back as -1 or
 * null rather than being thrown. The JoinBuilder variant of findBy chains getMapFromRS across the
 * DAOs of joined tables to build one ModelMap per row.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Siniestro_decomiso;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Siniestro_decomisoDao implements GenericDao<Siniestro_decomiso> {

    /**
     * Supplies connections through connect(server); each SQL method asks for a fresh one and
     * closes it in finally, so no connection is held between calls.
     */
    protected Persistencia persistencia;
    /**
     * Name injected under "Server13" and passed to persistencia.connect to select the database
     * every method in this DAO uses.
     */
    protected String server;
    /**
     * Most recent SQL text with bound values substituted; each operation resets and overwrites it,
     * so it reflects only the latest call on this instance. getCurrentDate does not touch it.
     */
    protected String lastQuery = "";

    @Inject
    public Siniestro_decomisoDao(
            Persistencia persistencia,
            @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Read after a call to see the statement that call ran; after a successful edit it holds the
     * changed-columns form from getShortUpdate, or an empty string when nothing changed.
     */
    public String getLastQuery() {
        return this.lastQuery;
    }

    /**
     * Default count query used by getCount(cb); criteria are appended right after the table name.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.siniestro_decomiso";
    private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.siniestro_decomiso";

    private static final String FIND_BY_ID = "SELECT * FROM monitoreo.siniestro_decomiso WHERE idsiniestro_unidad = ? ";
    /**
     * No column list, so the nine placeholders follow the table's own column order; create binds
     * them in exactly that order, idsiniestro_unidad first, and a change to the table's columns
     * changes what this statement expects.
     */
    private static final String INSERT = "INSERT INTO monitoreo.siniestro_decomiso VALUES (?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM monitoreo.siniestro_decomiso WHERE idsiniestro_unidad = ? ";
    /**
     * The key is the ninth and last placeholder, after the eight updatable columns; edit binds in
     * this same order.
     */
    private static final String UPDATE = "UPDATE monitoreo.siniestro_decomiso SET idcatalogo_decomiso = ?, "
            + "variosTalones = ?, "
            + "origen = ?, "
            + "destino = ?, "
            + "estatus = ?, "
            + "fechamod = ?, "
            + "horamod = ?, "
            + "idpersonal = ? "
            + "WHERE idsiniestro_unidad = ?";

    /**
     * Binds all nine fields in table-column order and returns the executeUpdate row count (1 when
     * a row is inserted), not a generated key; -1 signals an SQLException, which is logged
     * together with lastQuery.
     */
    @Override
    public long create(Siniestro_decomiso o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsiniestro_unidad());
            pp.setInt(i++, o.getIdcatalogo_decomiso());
            pp.setInt(i++, o.getVariosTalones());
            pp.setString(i++, o.getOrigen());
            pp.setString(i++, o.getDestino());
            pp.setInt(i++, o.getEstatus());
            // java.util.Date values are converted to java.sql.Date and java.sql.Time by copying
            // their epoch milliseconds; a null stays null and is bound as SQL NULL.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            // Captured before execution so that a failing statement is logged with its values.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Loads the current row first so the changed columns can be reported; a null from find, which
     * covers both a missing row and a failed lookup, returns -1 without opening a second
     * connection. Every column except the key is overwritten with obj's values, not just the ones
     * that differ.
     */
    @Override
    public int edit(Siniestro_decomiso obj) {
        this.lastQuery = "";
        // find resets and sets lastQuery itself, so after this line it holds the SELECT that was
        // run.
        Siniestro_decomiso original = this.find(obj);
        if (original != null) {
            Siniestro_decomiso o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdcatalogo_decomiso());
                pp.setInt(i++, o.getVariosTalones());
                pp.setString(i++, o.getOrigen());
                pp.setString(i++, o.getDestino());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getIdsiniestro_unidad());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more on success, so this replaces the
                // full UPDATE text with the diff from getShortUpdate, which is empty when obj
                // matches the stored row.
                if (key >= 0) {
                    this.lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by idsiniestro_unidad only; every other field of o is ignored. Returns the deleted
     * row count, 0 when no row had that key, -1 on SQLException.
     */
    @Override
    public int remove(Siniestro_decomiso o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsiniestro_unidad());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up by the key taken from o and returns a new entity built from the first matching row,
     * not o itself; null stands for both no row and an SQLException.
     */
    @Override
    public Siniestro_decomiso find(Siniestro_decomiso o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsiniestro_unidad());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the JoinBuilder's SQL plus optional criteria and turns each row into a ModelMap holding
     * one entity per join alias. A null jb yields an empty list without connecting; any exception,
     * including the one getMapFromRS throws when a join has no DAO class, is logged and yields
     * null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            // Three SQL shapes: no criteria; criteria without bound values appended as-is with no
            // WHERE keyword, so that text must read correctly directly after the builder's SQL;
            // and criteria with values, placed after WHERE.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound positionally in list order, so the list must line up with
                    // the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator for each row restarts the join chain at the first join, which
                // supplies this table's alias because actual is null.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same three query shapes as the join variant but against FIND_BY_BASE, mapping each row with
     * getEntityFromRS; a null cb returns every row, and an SQLException returns null.
     */
    @Override
    public List<Siniestro_decomiso> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Siniestro_decomiso o = null;
        List<Siniestro_decomiso> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = FIND_BY_BASE;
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null builder takes the no-criteria branch of findBy, so this selects every row.
     */
    @Override
    public List<Siniestro_decomiso> findAll() {
        return findBy(null);
    }

    /**
     * query must be a SELECT whose first column is the count; criteria are attached the same way
     * as in findBy. Returns 0 when the query yields no row and -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP so the time comes from the database server rather
     * than the JVM clock; returns the Timestamp as a java.util.Date, or null when no row comes
     * back or an error occurs.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            String GET_CURRENT_DATE = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(GET_CURRENT_DATE);
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o
                    = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Maps the row the cursor is already on, reading columns by unqualified name, so callers must
     * call next() first. JDBC getInt returns 0 for SQL NULL, so null integer columns become 0.
     */
    @Override
    public Siniestro_decomiso getEntityFromRS(ResultSet rs)
            throws SQLException {
        Siniestro_decomiso o = null;
        if (rs != null) {
            o = new Siniestro_decomiso();
            o.setIdsiniestro_unidad(rs.getInt("idsiniestro_unidad"));
            o.setIdcatalogo_decomiso(rs.getInt("idcatalogo_decomiso"));
            o.setVariosTalones(rs.getInt("variosTalones"));
            o.setOrigen(rs.getString("origen"));
            o.setDestino(rs.getString("destino"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonal(rs.getInt("idpersonal"));
        } else {
            return null;
        }
        return o;
    }

    /**
     * Builds this table's entity from alias-qualified column labels, then either hands the rest of
     * the join chain to the next join's DAO or starts an empty ModelMap, and finally adds its
     * entity under its alias. Example with joins a then b: the first call (actual null) takes a,
     * reads a.idsiniestro_unidad and the rest, advances index from 1 to 10, takes b from the
     * iterator, gets b's DAO from the injector and calls it with index 10 and actual b; the map it
     * returns then receives this entity under a.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Siniestro_decomiso o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When called from another DAO in the chain, actual already carries this table's join,
            // so the iterator is not advanced here; with actual null and an exhausted iterator,
            // alias stays null and the labels become "null.column".
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Siniestro_decomiso();
            o.setIdsiniestro_unidad(rs.getInt(alias + ".idsiniestro_unidad"));
            // index counts the nine columns consumed here, but the reads themselves go by label;
            // the advanced value is only passed on to the next DAO.
            index++;
            o.setIdcatalogo_decomiso(rs.getInt(alias + ".idcatalogo_decomiso"));
            index++;
            o.setVariosTalones(rs.getInt(alias + ".variosTalones"));
            index++;
            o.setOrigen(rs.getString(alias + ".origen"));
            index++;
            o.setDestino(rs.getString(alias + ".destino"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // Thrown unchecked; findBy's catch of Exception turns it into a null result.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class is resolved through the Guice injector so it gets its own injected
                // dependencies; the same iterator is passed on, so each DAO in turn consumes the
                // next join.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a loggable UPDATE that lists only the columns whose values differ between before and
     * after, each set to after's value, and renders it with DBUtils; the result is only stored in
     * lastQuery, never executed. Example: if only estatus changes from 1 to 2 for key 7, the
     * template becomes "UPDATE monitoreo.siniestro_decomiso SET estatus = ? WHERE
     * idsiniestro_unidad = ?" with values [2, 7]. Returns an empty string when nothing differs.
     */
    private String getShortUpdate(Siniestro_decomiso before, Siniestro_decomiso after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE monitoreo.siniestro_decomiso SET ";
        if (before.getIdsiniestro_unidad() != after.getIdsiniestro_unidad()) {
            temp += "idsiniestro_unidad = ?, ";
            lista.add(after.getIdsiniestro_unidad());
        }
        if (before.getIdcatalogo_decomiso() != after.getIdcatalogo_decomiso()) {
            temp += "idcatalogo_decomiso = ?, ";
            lista.add(after.getIdcatalogo_decomiso());
        }
        if (before.getVariosTalones() != after.getVariosTalones()) {
            temp += "variosTalones = ?, ";
            lista.add(after.getVariosTalones());
        }
        // Strings are compared by calling equals on before's value, so before.getOrigen() must be
        // non-null here; the same holds for destino below.
        if (!before.getOrigen().equals(after.getOrigen())) {
            temp += "origen = ?, ";
            lista.add(after.getOrigen());
        }
        if (!before.getDestino().equals(after.getDestino())) {
            temp += "destino = ?, ";
            lista.add(after.getDestino());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // Dates take two branches: when before has a value, any unequal after, including null, is
        // listed; otherwise the else branch lists the column only when exactly one side is null,
        // since two nulls are the same reference and are skipped.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else {
            if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else {
            if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Comparing with the bare prefix detects that no column was listed; otherwise the trailing
        // ", " is cut by dropping the last two characters, and the key is appended as the final
        // value for the WHERE placeholder.
        if (!temp.equals("UPDATE monitoreo.siniestro_decomiso SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idsiniestro_unidad = ?";
            lista.add(after.getIdsiniestro_unidad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
