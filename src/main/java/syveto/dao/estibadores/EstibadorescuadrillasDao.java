/*
 * Maps rows of estibadores.estibadorescuadrillas to Estibadorescuadrillas objects and back through
 * plain JDBC, using one connection per call obtained from Persistencia for the injected server
 * name. Each public database method builds a readable copy of its SQL in lastQuery, runs the
 * prepared statement, logs any exception with that text, and closes result set, statement and
 * connection in finally. Failures come back as -1 for writes and counts and as null for reads
 * instead of being thrown. findBy with a JoinBuilder passes each row to getMapFromRS, which walks
 * the join list so that each joined DAO adds its own model to one shared ModelMap.
 */
package syveto.dao.estibadores;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.estibadores.Estibadorescuadrillas;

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

public class EstibadorescuadrillasDao implements GenericDao<Estibadorescuadrillas>{

    /**
     * Source of connections; connect is called with server at the start of every database method,
     * and that connection is closed again before the method returns.
     */
    protected Persistencia persistencia;
    protected String server;

    /**
     * Text of the statement built by the most recent call on this instance, with parameters filled
     * in, so a caller can read it after the call; every method except getCurrentDate resets it to
     * empty first, and it is the text handed to the logger on failure.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM estibadores.estibadorescuadrillas";
    private static final String FIND_BY_BASE = "SELECT * FROM estibadores.estibadorescuadrillas";
    private static final String FIND_BY_ID = "SELECT * FROM estibadores.estibadorescuadrillas WHERE idestibador = ? ";
    /**
     * Values are bound by position, so the bind order in create must follow the table's column
     * order: idestibador, idcuadrilla, fechamod, horamod, idpersonal.
     */
    private static final String INSERT = "INSERT INTO estibadores.estibadorescuadrillas VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM estibadores.estibadorescuadrillas WHERE idestibador = ? ";
    /**
     * idestibador is the fifth placeholder, so edit binds it last, after the four columns being
     * set.
     */
    private static final String UPDATE = "UPDATE estibadores.estibadorescuadrillas SET idcuadrilla = ?, fechamod = ?, horamod = ?, idpersonal = ? WHERE idestibador = ?";

    /**
     * Built by Guice; the string bound under the name Server13 is kept and passed to
     * persistencia.connect on every call.
     */
    @Inject
    public EstibadorescuadrillasDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the value of executeUpdate, which under JDBC is the number of rows inserted (1 for
     * one successful row), not a generated key; -1 means the insert threw an SQLException.
     */
    @Override
    public long create(Estibadorescuadrillas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdestibador());
            pp.setLong(i++, o.getIdcuadrilla());
            // java.util dates are converted to the JDBC types through their millisecond value; a
            // null date or time is bound as null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());

            // Built before executing so that, if executeUpdate throws, the logged text is the
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the stored row first so it can refuse to update a missing row (returning -1) and
     * afterwards describe only the changed columns. find opens and closes its own connection and
     * overwrites lastQuery before the update starts.
     */
    @Override
    public int edit(Estibadorescuadrillas obj) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Estibadorescuadrillas original = find(obj);

        if(original != null)
        {
            Estibadorescuadrillas o = obj;

            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setLong(i++, o.getIdcuadrilla());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getIdestibador());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();

                // On success lastQuery is replaced by the shorter UPDATE from getShortUpdate,
                // listing only changed columns; when nothing differs it becomes an empty string.
                if(key >= 0)
                    lastQuery = getShortUpdate(original, o);

                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        else
        { return -1; }
    }

    /**
     * Deletes by idestibador alone; the other fields of o are ignored. Returns the number of rows
     * deleted, so 0 means no row had that id and -1 means an SQLException.
     */
    @Override
    public int remove(Estibadorescuadrillas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdestibador());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
                 
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up by idestibador only and returns a new object read from the row rather than the
     * argument. null is returned both when no row matches and when the query fails, so callers
     * cannot tell the two apart.
     */
    @Override
    public Estibadorescuadrillas find(Estibadorescuadrillas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdestibador());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }

            // Only the first matching row is mapped; any further rows are ignored.
            o = getEntityFromRS(rs);

            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the JoinBuilder's SQL, optionally filtered by the criteria, and returns one ModelMap
     * per row holding every joined model under its alias. Returns an empty list without touching
     * the database when jb is null, and null when anything throws, including a join entry without
     * a DAO class.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>(); //Sin JoinBuilder debe usarse la versión de findBy que solo recibe CriteriaBuilder
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty() ) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null ) {
                    // Values are bound in list order to placeholders 1, 2, 3 and so on, so the
                    // order of getValuesList must match the order of the ? marks in
                    // getPreparedCriteria.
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
                // A fresh iterator is taken for each row because getMapFromRS consumes it while
                // walking the joins; index starts at 1, and since actual is null the first join
                // supplies the alias.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same filtering rules as the joined version, but against the whole table and mapped with
     * getEntityFromRS; a null cb selects every row, which is how findAll works. An empty list
     * means no matches, null means an SQLException.
     */
    @Override
    public List<Estibadorescuadrillas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Estibadorescuadrillas o = null;
        List<Estibadorescuadrillas> list = new ArrayList<Estibadorescuadrillas>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty() ) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null ) {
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
                if(o != null)
                    list.add(o);
            }

            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Estibadorescuadrillas> findAll() {
        return findBy(null);
    }

    /**
     * query is the counting statement to which the criteria is appended; the first column of the
     * first row is returned, 0 when the query yields no row and -1 on an SQLException. Example:
     * getCount() passes null to getCount(cb), which calls this with GET_COUNT, so the whole table
     * is counted.
     */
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
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty() ) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null ) {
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
     * Reads the database server's CURRENT_TIMESTAMP rather than the local clock and returns the
     * Timestamp as a java.util.Date, or null on failure. It leaves lastQuery unchanged.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        String sql = "SELECT CURRENT_TIMESTAMP";
        try {
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }

            java.util.Date o = rs.getTimestamp(1);

            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, sql, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads columns by plain name, matching the unaliased SELECT * queries of this class; joined
     * rows are read by getMapFromRS with an alias prefix instead. Returns null only for a null
     * result set.
     */
    @Override
    public Estibadorescuadrillas getEntityFromRS(ResultSet rs) throws SQLException {
        Estibadorescuadrillas o = null;
        if (rs != null) {
            o = new Estibadorescuadrillas();
            o.setIdestibador(rs.getInt("idestibador"));
            o.setIdcuadrilla(rs.getLong("idcuadrilla"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonal(rs.getInt("idpersonal"));
        } else {
            return null;
        }

        return o;
    }

    /**
     * Part of a recursive walk: each DAO reads its own five columns under its alias, asks the next
     * Join's DAO for the rest of the row, and adds its model to the map that comes back. Example
     * with joins a then b: this DAO takes alias a from the iterator, finds b next and calls b's
     * DAO, which reads b's columns, finds no more joins, creates the ModelMap and adds b; control
     * returns here and a is added.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Estibadorescuadrillas o = null;

        if (rs != null && join != null) {
            String alias = null;
            // actual is null only on the first call from findBy; deeper calls pass the Join
            // already taken from the iterator, so its alias is used without advancing the iterator
            // again.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Estibadorescuadrillas();
            // index rises by one per column read, so starting at 1 the next DAO receives 6; this
            // class itself reads columns by label, not by index.
            o.setIdestibador(rs.getInt(alias + "." + "idestibador")); index++;
            o.setIdcuadrilla(rs.getLong(alias + "." + "idcuadrilla")); index++;
            o.setFechamod(rs.getDate(alias + "." + "fechamod")); index++;
            o.setHoramod(rs.getTime(alias + "." + "horamod")); index++;
            o.setIdpersonal(rs.getInt(alias + "." + "idpersonal")); index++;

            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The joined DAO instance comes from the injector and receives the same result
                // set, the same iterator and its own Join as actual.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Only the last DAO in the chain creates the map; every earlier DAO adds its model
                // to it on the way back.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE naming only the columns whose values differ between the stored and
     * the new object, ending with WHERE idestibador; returns an empty string when none differ. The
     * result is only stored in lastQuery, never executed.
     */
    private String getShortUpdate(Estibadorescuadrillas before, Estibadorescuadrillas after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE estibadores.estibadorescuadrillas SET ";
        
        if(before.getIdestibador() != after.getIdestibador())
        {
            temp = temp + "idestibador = ?, ";
            lista.add(after.getIdestibador());
        }
        
        if(before.getIdcuadrilla() != after.getIdcuadrilla())
        {
            temp = temp + "idcuadrilla = ?, ";
            lista.add(after.getIdcuadrilla());
        }
        
        // Two branches cover nullable values: the first catches a changed non-null value,
        // including non-null to null, and the else-if catches null to non-null; both null counts
        // as unchanged. Example: before null, after a date, so the first test fails and the second
        // passes because the references differ and before is null.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))
        {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null))
        {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))
        {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null))
        {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        
        if(before.getIdpersonal() != after.getIdpersonal())
        {
            temp = temp + "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        
        // An unchanged prefix means no column was added, so there is nothing to describe.
        if(!temp.equals("UPDATE estibadores.estibadorescuadrillas SET "))
        {
            // Removes the trailing comma and space of the last assignment. Example: "SET
            // idcuadrilla = ?, horamod = ?, " becomes "SET idcuadrilla = ?, horamod = ?" before
            // the WHERE clause and the id value are added.
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idestibador = ?";
            lista.add(after.getIdestibador());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else
        { return ""; }
    }
}
