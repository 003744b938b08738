/*
 * Reads and writes note rows in monthly tables of the contabilidad schema, where each table name
 * is "notaCon" plus a suffix chosen through setTabla. Every SQL template carries the marker
 * #&tabla&#, which each call replaces with that suffix before preparing the statement. Each
 * operation opens its own connection from Persistencia for the injected server name and closes it
 * in finally. Each operation also stores a readable copy of its SQL in lastQuery for logging. On
 * SQLException the error is logged, and the method returns -1 or null instead of throwing. The
 * tabla and lastQuery fields carry over between calls on the same instance.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.NotaConMA;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class NotaConMADao implements GenericDao<NotaConMA> {

    /**
     * Source of connections; connect(server) is called once per operation.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to Persistencia.connect; it is injected as the "Server13" binding.
     */
    protected String server;
    /**
     * Replaced on every operation, so it only describes the most recent call.
     */
    protected String lastQuery = "";
    /**
     * Stays null until setTabla is called; every table-bound method throws while it is null.
     */
    protected String tabla;
    /**
     * Every template except the count starts the same way, so the dynamic finders can append a
     * WHERE clause or raw criteria directly after it; the INSERT has no column list, so its four
     * values follow the table's own column order.
     */
    private static final
            String                  GET_COUNT = "SELECT COUNT(*) FROM contabilidad.notaCon#&tabla&#",
                                    FIND_BY_BASE = "SELECT * FROM contabilidad.notaCon#&tabla&#",
                                    FIND_BY_ID = "SELECT * FROM contabilidad.notaCon#&tabla&# WHERE no_nota = ? ",
                                    INSERT = "INSERT INTO contabilidad.notaCon#&tabla&# VALUES (?,?,?,?)",
                                    DELETE = "DELETE FROM contabilidad.notaCon#&tabla&# WHERE no_nota = ? ",
                                    UPDATE = "UPDATE contabilidad.notaCon#&tabla&# SET tabla = ?, status = ?, idinforme = ? WHERE no_nota = ?";

    /**
     * Receives its dependencies through Guice; setTabla must still be called before any
     * table-bound method is used.
     */
    @Inject
    public NotaConMADao(Persistencia persistencia,
                        @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Holds an empty string after a successful edit that changed no field, because edit replaces
     * the full UPDATE text with the short form.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Establecer tabla a utilizar ej. table: "ene13" retorna contabilidad.notaConene13
     */
    public void setTabla(String tabla) {
        // A null or empty suffix becomes the literal NULL, so queries then target
        // contabilidad.notaConNULL rather than failing the null check.
        if (tabla == null || tabla.equals("")) {
            this.tabla = "NULL";
        } else {
            this.tabla = tabla;
        }
    }

    /**
     * Returns the row count from executeUpdate (normally 1), not a generated key, or -1 when the
     * insert fails.
     */
    @Override
    public long create(NotaConMA o) {
        // Since setTabla never stores null, this only triggers when setTabla was never called.
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // The binding order no_nota, tabla, status, idinforme must match the table's column
            // order, because INSERT names no columns.
            pp.setString(i++, o.getNo_nota());
            pp.setString(i++, o.getTabla());
            pp.setInt(i++, o.getStatus());
            pp.setInt(i++, o.getIdinforme());
            // Built before execution so that the log on a failed insert shows the statement with
            // its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            long key = ps.executeUpdate();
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
     * Loads the stored row first, so the update only runs for an existing no_nota; a missing row
     * or a failed lookup both return -1 without touching the table.
     */
    @Override
    public int edit(NotaConMA obj) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        NotaConMA o = null;
        // find resets lastQuery itself, so after this line lastQuery holds the SELECT until it is
        // overwritten below.
        NotaConMA original = find(obj);
        if (original != null) {
            o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getTabla());
                pp.setInt(i++, o.getStatus());
                pp.setInt(i++, o.getIdinforme());
                // no_nota is bound only to the WHERE clause, so edit can never change a note's
                // key.
                pp.setString(i++, o.getNo_nota());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery becomes the short form listing only changed columns; for
                // example, if only status moves from 1 to 2, it becomes an UPDATE that sets status
                // to 2 for that no_nota.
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
        } else {
            return -1;
        }
    }

    /**
     * Deletes by no_nota alone; it returns 0 when no row matched and -1 on error.
     */
    @Override
    public int remove(NotaConMA o) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNo_nota());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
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
     * Returns a new object built from the first matching row, not the argument; null means either
     * no row or an SQL error.
     */
    @Override
    public NotaConMA find(NotaConMA o) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNo_nota());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            rs = ps.executeQuery();

            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }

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
     * Takes its SQL entirely from the JoinBuilder, so it works without setTabla; a null builder
     * gives an empty list, while a failure gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // WHERE is inserted only when there are bound values; otherwise the criteria text
                // is appended as it stands.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Parameters are bound in the same order as the criteria's value list,
                    // starting at index 1.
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
                // Each row gets a fresh iterator over the join list, so every row walks the whole
                // join chain from the first alias.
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

    /**
     * Same clause-building rules as the join variant, but on this DAO's own table; it returns an
     * empty list when nothing matches.
     */
    @Override
    public List<NotaConMA> findBy(CriteriaBuilder cb) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
        }
        lastQuery = "";
        NotaConMA o = null;
        List<NotaConMA> list = new ArrayList<NotaConMA>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
                }
            }
            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);
            }
            rs = ps.executeQuery();

            // Each row is mapped by column name, so the column order of SELECT * does not matter
            // here.
            while (rs.next()) {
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

    /**
     * A null criteria builder skips the WHERE branch, so this returns every row of the current
     * table.
     */
    @Override
    public List<NotaConMA> findAll() {
        return findBy(null);
    }

    /**
     * The query template should contain #&tabla&#; if it does not, replaceFirst leaves it
     * unchanged and the query runs as given.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
                }
            }
            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query.replaceFirst("#&tabla&#", tabla);
            }
            rs = ps.executeQuery();

            // Reads the first column of the first row; with no row it returns 0, and on an SQL
            // error it returns -1.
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

    /**
     * Counts with GET_COUNT, so the criteria filter the selected monthly table.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the clock of the database server rather than the JVM; it needs no table, so it also
     * works before setTabla.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();

            if (rs.next()) {
                // The Timestamp is returned directly, since Timestamp extends java.util.Date.
                Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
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
     * Maps the row at the cursor's current position, so the caller must have already advanced the
     * cursor with next().
     */
    @Override
    public NotaConMA getEntityFromRS(ResultSet rs) throws SQLException {
        NotaConMA o = null;
        if (rs != null) {
            o = new NotaConMA();
            o.setNo_nota(rs.getString("no_nota"));
            o.setTabla(rs.getString("tabla"));
            o.setStatus(rs.getInt("status"));
            o.setIdinforme(rs.getInt("idinforme"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Builds one joined row recursively: each DAO reads its own alias's columns, then hands the
     * same iterator to the DAO of the next join. The last DAO in the chain creates the ModelMap,
     * and each caller adds its own model as the recursion unwinds.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        NotaConMA o = null;
        if (rs != null && join != null) {
            String alias = null;
            // The first call passes actual as null and takes the first join from the iterator;
            // deeper calls receive their join from the caller.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new NotaConMA();
            // Columns are read by alias-qualified label, so the select must expose them as
            // alias.column.
            o.setNo_nota(rs.getString(alias + ".no_nota"));
            // index advances by one per column read (four here) and is passed on to the next DAO;
            // this method itself reads by name, not by position.
            index++;
            o.setTabla(rs.getString(alias + ".tabla"));
            index++;
            o.setStatus(rs.getInt(alias + ".status"));
            index++;
            o.setIdinforme(rs.getInt(alias + ".idinforme"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class named by the join is obtained from the Guice injector, so it must
                // be bound there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                // Because the iterator is shared, the next DAO continues from the following join;
                // for joins [a, b], this object reads a, the DAO for b builds the map, and then a
                // is added.
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // A null return happens only when rs or join is null, and callers skip null maps.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Produces a log-only UPDATE that names just the columns that differ between the two
     * snapshots; it is never executed.
     */
    private String getShortUpdate(NotaConMA before, NotaConMA after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE contabilidad.notaCon" + tabla + " SET ";
        if (!before.getNo_nota().equals(after.getNo_nota())) {
            temp += "no_nota = ?, ";
            lista.add(after.getNo_nota());
        }

        if (!before.getTabla().equals(after.getTabla())) {
            temp += "tabla = ?, ";
            lista.add(after.getTabla());
        }

        if (before.getStatus() != after.getStatus()) {
            temp += "status = ?, ";
            lista.add(after.getStatus());
        }

        if (before.getIdinforme() != after.getIdinforme()) {
            temp += "idinforme = ?, ";
            lista.add(after.getIdinforme());
        }

        // If nothing was appended, the text still equals the bare prefix, which means no change
        // and an empty result.
        if (!temp.equals("UPDATE contabilidad.notaCon" + tabla + " SET ")) {
            // Removes the trailing ", ". For example, if tabla changes from A to B and idinforme
            // from 3 to 5, the text ends "tabla = ?, idinforme = ?" and the parameters are [B, 5,
            // no_nota].
            temp = temp.substring(0, temp.length() - 2);

            temp += " WHERE no_nota = ?";
            // The WHERE value comes from the new snapshot; in edit, both snapshots share the key
            // used for the lookup.
            lista.add(after.getNo_nota());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
