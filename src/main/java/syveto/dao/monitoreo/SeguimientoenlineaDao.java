/*
 * Maps rows of the monitoreo.seguimientoenlinea table to and from Seguimientoenlinea objects,
 * keyed by noeconomico, and supports insert, update, delete, lookup, criteria queries, counts and
 * multi-table joins. Each public method opens its own connection from Persistencia for the
 * injected server name, binds parameters in a fixed column order, and closes the result set,
 * statement and connection in a finally block. The SQL with its bound values is stored in
 * lastQuery before execution, so the logger can report it if an SQLException occurs. Join queries
 * hand the same ResultSet and Join iterator from DAO to DAO until every joined table has
 * contributed its model.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Seguimientoenlinea;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements the GenericDao contract for one table; failures are logged and reported through
 * return values (-1 or null) rather than thrown, except for getEntityFromRS and getMapFromRS,
 * which propagate exceptions to their callers.
 */
public class SeguimientoenlineaDao implements GenericDao<Seguimientoenlinea> {

    /**
     * Source of connections; every operation asks it for a fresh connection and closes it before
     * returning.
     */
    protected Persistencia persistencia;
    /**
     * Connection target passed to persistencia.connect, supplied by injection under the name
     * "Server13".
     */
    protected String server;
    /**
     * Text of the most recent statement run by this instance, with parameters filled in; each data
     * method resets it first, so a caller reading it after a call sees only that call's SQL, or an
     * empty string if the call failed before building it.
     */
    protected String lastQuery = "";

    @Inject
    public SeguimientoenlineaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After edit succeeds this holds the compact UPDATE with only the changed columns, not the
     * full statement that was actually executed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts all 19 columns in the positional order of the INSERT constant and returns the row
     * count from executeUpdate, or -1 when an SQLException is caught.
     */
    @Override
    public long create(Seguimientoenlinea o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // INSERT lists no column names, so the bind order below must follow the table's
            // physical column order exactly; adding a column to the table breaks this statement.
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNoeconomico());
            pp.setString(i++, o.getCircuitoruta());
            pp.setString(i++, o.getEstatus());
            pp.setString(i++, o.getUltimaposicion());
            // java.util.Date values are converted to java.sql.Timestamp through their millisecond
            // value, keeping the time of day; a null date is bound as SQL NULL.
            pp.setTimestamp(i++, o.getFechaultimaposicion()!=null? new Timestamp(o.getFechaultimaposicion().getTime()) : null);
            pp.setTimestamp(i++, o.getArriboprogramado()!=null? new Timestamp(o.getArriboprogramado().getTime()) : null);
            pp.setInt(i++, o.getDiasliquidacion());
            pp.setDouble(i++, o.getLatitud());
            pp.setDouble(i++, o.getLongitud());
            pp.setString(i++, o.getTiempoestimado());
            pp.setString(i++, o.getPorcentajeavance());
            pp.setTimestamp(i++, o.getFechacita()!=null? new Timestamp(o.getFechacita().getTime()) : null);
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getSemaforo());
            pp.setInt(i++, o.getTiempo_transcurrido());
            pp.setString(i++, o.getNoeconomico_ant());
            pp.setString(i++, o.getActividad());

            // Built before execution so the log call in the catch block can include the exact
            // statement and values that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            // The stack trace of the current thread is passed alongside the exception so the log
            // shows where this DAO was called from.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            // Closing happens in finally on both success and failure, so no connection is left
            // open even when the method returns -1.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the stored row first, returns -1 if no row matches the noeconomico of obj, otherwise
     * rewrites every non-key column and returns the update count, or -1 on SQLException.
     */
    @Override
    public int edit(Seguimientoenlinea obj) {
        lastQuery="";
        // The stored copy is needed later by getShortUpdate to work out which columns actually
        // changed; find also opens and closes its own connection, so two connections are used per
        // edit.
        Seguimientoenlinea original = find(obj);

        if (original == null) {
            return -1;
        }
        Seguimientoenlinea o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Bind order follows the UPDATE constant: the 18 SET columns from circuitoruta through
            // actividad, in that sequence.
            pp.setString(i++, o.getCircuitoruta());
            pp.setString(i++, o.getEstatus());
            pp.setString(i++, o.getUltimaposicion());
            pp.setTimestamp(i++, o.getFechaultimaposicion()!=null? new Timestamp(o.getFechaultimaposicion().getTime()) : null);
            pp.setTimestamp(i++, o.getArriboprogramado()!=null? new Timestamp(o.getArriboprogramado().getTime()) : null);
            pp.setInt(i++, o.getDiasliquidacion());
            pp.setDouble(i++, o.getLatitud());
            pp.setDouble(i++, o.getLongitud());
            pp.setString(i++, o.getTiempoestimado());
            pp.setString(i++, o.getPorcentajeavance());
            pp.setTimestamp(i++, o.getFechacita()!=null? new Timestamp(o.getFechacita().getTime()) : null);
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getSemaforo());
            pp.setInt(i++, o.getTiempo_transcurrido());
            pp.setString(i++, o.getNoeconomico_ant());
            pp.setString(i++, o.getActividad());

            // The key is bound last, at position 19, to fill the WHERE noeconomico placeholder;
            // noeconomico itself is therefore never changed by this statement.
            pp.setString(i++, o.getNoeconomico());

            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            
            // Every SET column is written even if unchanged, so fields left unset on obj overwrite
            // the stored values.
            int key = ps.executeUpdate();
            // On success lastQuery is replaced by the shorter statement naming only changed
            // columns, which becomes an empty string when nothing differed from the stored row.
            if (key >= 0) {
                lastQuery = getShortUpdate(original, o);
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

    /**
     * Deletes the row whose noeconomico matches o and returns the row count, which is 0 if no row
     * matched, or -1 on SQLException.
     */
    @Override
    public int remove(Seguimientoenlinea o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNoeconomico());

            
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

    /**
     * Looks up one row by the noeconomico of o, ignoring its other fields, and returns a newly
     * built object rather than the argument.
     */
    @Override
    public Seguimientoenlinea find(Seguimientoenlinea o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNoeconomico());

            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();
            // No matching row yields null; because an SQLException also yields null, callers such
            // as edit cannot tell a missing row from a failed query.
            if (!rs.next()) {
                return null;
            }
            // Only the first row is read; the key lookup is expected to return at most one.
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

    /**
     * Runs the SELECT produced by the JoinBuilder, optionally filtered by the criteria, and turns
     * each row into a ModelMap holding one model per joined table alias.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a join description there is no SELECT text to run, so an empty list is returned
        // and no connection is opened.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery="";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            // With no criteria the join query runs unfiltered; with values present a WHERE is
            // added in front of the prepared criteria; otherwise the criteria text is appended as
            // it stands, for example an ORDER BY clause.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Placeholders are filled in list order starting at index 1, so the criteria
                    // text and its values list must line up one to one.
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

            // Each row is mapped starting at column index 1 with a fresh iterator over the join
            // list, so every row walks the whole join chain again.
            rs = ps.executeQuery();
            while (rs.next()) {
                // Passing null as the current join makes the first DAO take its alias from the
                // iterator's first element.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch(Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null signals failure, which differs from the empty list returned for a missing
            // JoinBuilder or a query with no rows.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
            return list;
    }

    /**
     * Same criteria handling as the join variant but against SELECT * on this table only, mapping
     * each row with getEntityFromRS; returns null on SQLException.
     */
    @Override
    public List<Seguimientoenlinea> findBy(CriteriaBuilder cb) {
        lastQuery="";
        Seguimientoenlinea o = null;
        List<Seguimientoenlinea> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * A null criteria makes findBy run the bare SELECT * with no WHERE, returning every row of the
     * table.
     */
    @Override
    public List<Seguimientoenlinea> findAll() {
        return findBy(null);
    }

    /**
     * Runs the given count query with the same criteria rules as findBy and returns the integer in
     * the first column of the first row, 0 if no row came back, or -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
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
            // Only column 1 is read, so the query passed in must put the count first.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    /**
     * Counts rows of this table that match the criteria, using the fixed COUNT(*) statement as the
     * base.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Null criteria leaves the COUNT(*) statement unfiltered, giving the total number of rows.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for its own clock rather than using the JVM time, so timestamps agree with
     * what the server stores; returns null on failure or an empty result.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Nothing from the caller is bound here, so the fixed text is also the string logged
            // on failure.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }

            Date o = rs.getTimestamp(1);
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

    /**
     * Builds one object from the current row by column name, so it works with any SELECT that
     * returns these 19 labels regardless of their order; the caller must already have moved the
     * cursor onto a row.
     */
    @Override
    public Seguimientoenlinea getEntityFromRS(ResultSet rs) throws SQLException {
        Seguimientoenlinea o = null;
        // A null ResultSet gives null instead of an exception; reading a NULL numeric column
        // through getInt, getDouble or getLong gives 0 per JDBC.
        if (rs != null) {
            o = new Seguimientoenlinea();
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setCircuitoruta(rs.getString("circuitoruta"));
            o.setEstatus(rs.getString("estatus"));
            o.setUltimaposicion(rs.getString("ultimaposicion"));
            o.setFechaultimaposicion(rs.getTimestamp("fechaultimaposicion"));
            o.setArriboprogramado(rs.getTimestamp("arriboprogramado"));
            o.setDiasliquidacion(rs.getInt("diasliquidacion"));
            o.setLatitud(rs.getDouble("latitud"));
            o.setLongitud(rs.getDouble("longitud"));
            o.setTiempoestimado(rs.getString("tiempoestimado"));
            o.setPorcentajeavance(rs.getString("porcentajeavance"));
            o.setFechacita(rs.getTimestamp("fechacita"));
            o.setIdviaje(rs.getLong("idviaje"));
            o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setSemaforo(rs.getInt("semaforo"));
            o.setTiempo_transcurrido(rs.getInt("tiempo_transcurrido"));
            o.setNoeconomico_ant(rs.getString("noeconomico_ant"));
            o.setActividad(rs.getString("actividad"));

            return o;
        } else {
            return null;
        }
    }

    /**
     * Reads this table's columns for one join step and then hands the same row to the next join's
     * DAO, building a chain of recursive calls that ends when the iterator is exhausted.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Seguimientoenlinea o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A DAO reached through recursion receives its Join as actual and must not advance the
            // iterator; only the first call, with actual null, takes its own Join from the
            // iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Seguimientoenlinea();

            // Columns are read by alias-qualified labels such as "s.noeconomico" for alias s, so
            // the SELECT built by JoinBuilder must expose labels in that form.
            o.setNoeconomico(rs.getString(alias + ".noeconomico"));
            // index counts the 19 columns this table contributes; starting from 1 it reaches 20
            // and is passed on as the next DAO's starting position, although the reads here go by
            // label, not by index.
            index++;
            o.setCircuitoruta(rs.getString(alias + ".circuitoruta"));
            index++;
            o.setEstatus(rs.getString(alias + ".estatus"));
            index++;
            o.setUltimaposicion(rs.getString(alias + ".ultimaposicion"));
            index++;
            o.setFechaultimaposicion(rs.getTimestamp(alias + ".fechaultimaposicion"));
            index++;
            o.setArriboprogramado(rs.getTimestamp(alias + ".arriboprogramado"));
            index++;
            o.setDiasliquidacion(rs.getInt(alias + ".diasliquidacion"));
            index++;
            o.setLatitud(rs.getDouble(alias + ".latitud"));
            index++;
            o.setLongitud(rs.getDouble(alias + ".longitud"));
            index++;
            o.setTiempoestimado(rs.getString(alias + ".tiempoestimado"));
            index++;
            o.setPorcentajeavance(rs.getString(alias + ".porcentajeavance"));
            index++;
            o.setFechacita(rs.getTimestamp(alias + ".fechacita"));
            index++;
            o.setIdviaje(rs.getLong(alias + ".idviaje"));
            index++;
            o.setIdoficinaviaje(rs.getString(alias + ".idoficinaviaje"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setSemaforo(rs.getInt(alias + ".semaforo"));
            index++;
            o.setTiempo_transcurrido(rs.getInt(alias + ".tiempo_transcurrido"));
            index++;
            o.setNoeconomico_ant(rs.getString(alias + ".noeconomico_ant"));
            index++;
            o.setActividad(rs.getString(alias + ".actividad"));
            index++;

            // Any join left in the iterator belongs to another table and is handled by that
            // table's DAO.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class named in the Join is instantiated through the shared Guice
                // injector, so it must be bindable there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                // The shared iterator is passed on, so each DAO further down consumes exactly one
                // more Join; with joins [a, b, c] this DAO handles a, the next handles b, and the
                // last handles c and creates the map.
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Only the last DAO in the chain creates the ModelMap; each earlier DAO receives
                // it back from the recursive call.
                mc = new ModelMap(new HashMap<>());
            }
            // Models are added as the recursion unwinds, so the last join's model goes in first
            // and this table's model last, each under its own alias.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Rebuilds an UPDATE containing only the columns whose values differ between the stored row
     * and the edited object, then renders it with values for lastQuery; it is never executed.
     */
    private String getShortUpdate(Seguimientoenlinea before, Seguimientoenlinea after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE monitoreo.seguimientoenlinea SET ";
        // String columns are compared with equals called on the stored value, so a NULL stored in
        // any of these text columns ends this method with a NullPointerException.
        if (!before.getNoeconomico().equals(after.getNoeconomico())) {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        if (!before.getCircuitoruta().equals(after.getCircuitoruta())) {
            temp += "circuitoruta = ?, ";
            lista.add(after.getCircuitoruta());
        }
        if (!before.getEstatus().equals(after.getEstatus())) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (!before.getUltimaposicion().equals(after.getUltimaposicion())) {
            temp += "ultimaposicion = ?, ";
            lista.add(after.getUltimaposicion());
        }
        // Date columns allow null on either side: the first test catches a non-null stored value
        // that changed or became null.
        if (before.getFechaultimaposicion() != null && !before.getFechaultimaposicion().equals(after.getFechaultimaposicion())) {
            temp += "fechaultimaposicion = ?, ";
            lista.add(after.getFechaultimaposicion());
        } else {
            // Reached when the stored date is null or equal to the new one. Example: stored null,
            // new set gives different references with one null, so the column is listed; both null
            // share the reference and are skipped; equal non-null dates fail the inner null test
            // and are skipped.
            if (before.getFechaultimaposicion() != after.getFechaultimaposicion()) {
                if (before.getFechaultimaposicion() == null || after.getFechaultimaposicion() == null) {
                    temp += "fechaultimaposicion = ?, ";
                    lista.add(after.getFechaultimaposicion());
                }
            }
        }
        if (before.getArriboprogramado() != null && !before.getArriboprogramado().equals(after.getArriboprogramado())) {
            temp += "arriboprogramado = ?, ";
            lista.add(after.getArriboprogramado());
        } else {
            if (before.getArriboprogramado() != after.getArriboprogramado()) {
                if (before.getArriboprogramado() == null || after.getArriboprogramado() == null) {
                    temp += "arriboprogramado = ?, ";
                    lista.add(after.getArriboprogramado());
                }
            }
        }
        // Numeric columns are primitives compared with !=, so no null handling is needed; a
        // latitud going from 19.4 to 19.5 adds "latitud = ?, " with 19.5 as its value.
        if (before.getDiasliquidacion() != after.getDiasliquidacion()) {
            temp += "diasliquidacion = ?, ";
            lista.add(after.getDiasliquidacion());
        }
        if (before.getLatitud() != after.getLatitud()) {
            temp += "latitud = ?, ";
            lista.add(after.getLatitud());
        }
        if (before.getLongitud() != after.getLongitud()) {
            temp += "longitud = ?, ";
            lista.add(after.getLongitud());
        }
        if (!before.getTiempoestimado().equals(after.getTiempoestimado())) {
            temp += "tiempoestimado = ?, ";
            lista.add(after.getTiempoestimado());
        }
        if (!before.getPorcentajeavance().equals(after.getPorcentajeavance())) {
            temp += "porcentajeavance = ?, ";
            lista.add(after.getPorcentajeavance());
        }
        if (before.getFechacita() != null && !before.getFechacita().equals(after.getFechacita())) {
            temp += "fechacita = ?, ";
            lista.add(after.getFechacita());
        } else {
            if (before.getFechacita() != after.getFechacita()) {
                if (before.getFechacita() == null || after.getFechacita() == null) {
                    temp += "fechacita = ?, ";
                    lista.add(after.getFechacita());
                }
            }
        }
        if (before.getIdviaje() != after.getIdviaje()) {
            temp += "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }
        if (!before.getIdoficinaviaje().equals(after.getIdoficinaviaje())) {
            temp += "idoficinaviaje = ?, ";
            lista.add(after.getIdoficinaviaje());
        }
        if (!before.getObservaciones().equals(after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getSemaforo() != after.getSemaforo()) {
            temp += "semaforo = ?, ";
            lista.add(after.getSemaforo());
        }
        if (before.getTiempo_transcurrido() != after.getTiempo_transcurrido()) {
            temp += "tiempo_transcurrido = ?, ";
            lista.add(after.getTiempo_transcurrido());
        }
        if (!before.getNoeconomico_ant().equals(after.getNoeconomico_ant())) {
            temp += "noeconomico_ant = ?, ";
            lista.add(after.getNoeconomico_ant());
        }
        if (!before.getActividad().equals(after.getActividad())) {
            temp += "actividad = ?, ";
            lista.add(after.getActividad());
        }

        // If no column changed the text still equals the bare prefix, and the method falls through
        // to return an empty string.
        if (!temp.equals("UPDATE monitoreo.seguimientoenlinea SET ")) {
            // Drops the trailing ", " left by the last listed column; for example "SET estatus =
            // ?, " becomes "SET estatus = ?" before the WHERE is appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE noeconomico = ?";
            lista.add(after.getNoeconomico());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }
        // An empty result tells edit's caller, through lastQuery, that the update changed no
        // values.
        return "";
    }
    /**
     * Base statement for getCount(cb); criteria text is appended after it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.seguimientoenlinea";

    /**
     * Base statement for the single-table findBy; criteria text is appended after it.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.seguimientoenlinea";

    /**
     * Key lookup used by find and, through it, by edit to load the stored row.
     */
    private static final String FIND_BY_ID = "SELECT * FROM monitoreo.seguimientoenlinea WHERE noeconomico = ? ";
    /**
     * 19 positional placeholders, one per column, matching the 19 values bound in create.
     */
    private static final String INSERT = "INSERT INTO monitoreo.seguimientoenlinea VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Removes by key only; other fields of the argument to remove are ignored.
     */
    private static final String DELETE = "DELETE FROM monitoreo.seguimientoenlinea WHERE noeconomico = ? ";
    /**
     * 19 placeholders: the 18 SET columns in the order edit binds them, then the noeconomico key
     * at position 19.
     */
    private static final String UPDATE = "UPDATE monitoreo.seguimientoenlinea SET circuitoruta = ?, estatus = ?, ultimaposicion = ?, fechaultimaposicion = ?, arriboprogramado = ?, diasliquidacion = ?, latitud = ?, longitud = ?, tiempoestimado = ?, porcentajeavance = ?, fechacita = ?, idviaje = ?, idoficinaviaje = ?, observaciones = ?, semaforo = ?, tiempo_transcurrido = ?, noeconomico_ant = ?, actividad = ? WHERE noeconomico = ?";
}
