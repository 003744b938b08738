/*
 * Provides JDBC insert, lookup, update, delete, count and joined-query operations on the
 * siat.correosaperturaunidades table, whose rows are keyed by the pair idunidad and idtipounidad.
 * Each public method opens its own connection through persistencia with the server key, runs one
 * prepared statement, and closes the result set, statement and connection in a finally block. Each
 * operation clears lastQuery first and then stores the SQL with its values filled in, so
 * getLastQuery describes the latest call on this instance. SQL errors are logged, not thrown, and
 * callers get -1 or null instead. getEntityFromRS maps plain column names, while getMapFromRS maps
 * alias-qualified columns and passes the same result set on to the next DAO in a join chain.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Correosaperturaunidades;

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

/*
 * DAO - Interfaz GenericDao
 *
 */
public class CorreosaperturaunidadesDao implements GenericDao<Correosaperturaunidades> {
    /**
     * Instance de la clase encargada de proveer el acceso a la base de datos.
     */
    protected Persistencia persistencia;
    /**
     * Key identificadora del servidor de base datos ( Usualmente el sistema maneja accesos a mas de un servidor de base de datos
     * pero este key facilita la administracion del sistema ).
     */
    protected String server;
    /**
     * Última consulta enviada a la capa de acceso a datos, este String se puede
     * utilizar para depuración o para tareas de anotacion de errores.
     */
    protected String lastQuery = "";
    /**
     * Query de conteo de resultados de la tabla , este String se puede utilizar para depuración o para
     * tareas de anotación de errores.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.correosaperturaunidades";
    /**
     * Query de busqueda general (sin criterios) de la tabla , este String se puede utilizar para depuración o para
     * tareas de anotación de errores.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM siat.correosaperturaunidades";
    /**
     * Query de busqueda por Llave Primaria de la tabla , este String se puede utilizar
     * para depuración o para tareas de anotación de errores.
     */
    private static final String FIND_BY_ID = "SELECT * FROM siat.correosaperturaunidades WHERE idunidad = ? AND idtipounidad = ? ";
    /**
     * Query de inserción de registros la tabla , este String se puede utilizar para depuración o para
     * tareas de anotación de errores.
     */
    private static final String INSERT = "INSERT INTO siat.correosaperturaunidades VALUES (?,?,?,?,?,?)";
    /**
     * Query de eliminación de registros de la tabla , este String se puede utilizar para depuración o
     * para tareas de anotación de errores.
     */
    private static final String DELETE = "DELETE FROM siat.correosaperturaunidades WHERE idunidad = ? AND idtipounidad = ? ";
    /**
     * Query de actualización de registros de la tabla , este String se puede utilizar para depuración o
     * para tareas de anotación de errores.
     */
    private static final String UPDATE = "UPDATE siat.correosaperturaunidades SET countcorreo = ?, estatus = ?, fechamod = ?, horamod = ? WHERE idunidad = ? AND idtipounidad = ?";

    /**
     * Guice supplies the Persistencia and the string bound under the name "Server205"; every
     * method passes that string to persistencia.connect to choose the database.
     */
    @Inject
    public CorreosaperturaunidadesDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the text left by the most recent call: the filled-in statement, the short change
     * summary after a successful edit, or an empty string.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Binds all six values in positional order, because INSERT names no columns; the setter order
     * must match the table's column order. The result is the row count from executeUpdate (1 for
     * one inserted row), not a generated key, and stays -1 if a SQLException is caught.
     */
    @Override
    public long create(Correosaperturaunidades o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key = -1;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getCountcorreo());
            pp.setInt(i++, o.getEstatus());
            // java.util.Date values become java.sql.Date and java.sql.Time through getTime(); a
            // null date or time is bound as null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // lastQuery is built before execution so the log written on failure shows the exact
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Returns -1 without running an UPDATE when no row matches the object's key pair, otherwise
     * the executeUpdate row count, or -1 on a SQLException.
     */
    @Override
    public int edit(Correosaperturaunidades obj) {
        lastQuery = "";
        // find resets lastQuery and then fills it with the SELECT; if no row exists, that SELECT
        // is what getLastQuery returns after this method.
        Correosaperturaunidades original = find(obj);
        if (original != null) {
            Correosaperturaunidades o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            int key = -1;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Values follow the UPDATE text: the four SET columns first, then the two key
                // columns for the WHERE clause. This means the key columns themselves are never
                // changed.
                pp.setInt(i++, o.getCountcorreo());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdunidad());
                pp.setInt(i++, o.getIdtipounidad());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                key = ps.executeUpdate();
                // executeUpdate returns a non-negative count when it completes, so after any run
                // without an exception lastQuery is replaced by the summary of changed columns.
                // Example: stored countcorreo 3 and new countcorreo 4, everything else equal,
                // gives a summary that sets only countcorreo.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            return key;
        }
        return -1;
    }

    /**
     * Deletes by the key pair; returns the number of deleted rows, 0 when nothing matched, or -1
     * on a SQLException.
     */
    @Override
    public int remove(Correosaperturaunidades o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key = -1;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Only the two key fields of the argument are read. The result is a new object built from the
     * first matching row, or null when there is no row or the query fails.
     */
    @Override
    public Correosaperturaunidades find(Correosaperturaunidades o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (rs.next()) {
                // Reassigning the parameter leaves the caller's object unchanged; the returned
                // object is a separate instance.
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT text, so an empty list comes back and no
        // connection is opened.
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Chooses the SQL shape. With no criteria, the join text runs alone. With bound
            // values, " WHERE " is placed before the prepared criteria. With no values, the
            // criteria text is appended directly, so it must supply its own leading space or
            // keyword.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i = 1;
            // Values are bound with setObject in list order starting at index 1, so they must
            // match the order of the ? markers in getPreparedCriteria.
            if (cb != null) {
                if (cb.getValuesList() != null) {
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
                // Each row starts a fresh iterator over the join list with index 1, so the first
                // join's alias is read by this DAO and later joins are handled by their own DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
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
     * Builds the SQL from FIND_BY_BASE in the same three shapes as the join variant and maps each
     * row with getEntityFromRS. It returns null on a SQLException and an empty list when no rows
     * match.
     */
    @Override
    public List<Correosaperturaunidades> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Correosaperturaunidades o = null;
        List<Correosaperturaunidades> list = new ArrayList<Correosaperturaunidades>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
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

    @Override
    public List<Correosaperturaunidades> findAll() {
        // Null criteria take the first branch, so this runs the unfiltered SELECT * and returns
        // every row.
        return findBy(null);
    }

    /**
     * The query must return the count in its first column. Criteria are attached and bound in the
     * same way as in findBy. The result is 0 when no row comes back and -1 after a logged
     * SQLException.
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
            // Returning inside try still runs the finally block, so the resources are closed on
            // this path too.
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;

    }

    /**
     * Counts only the rows that match cb, using the fixed COUNT(*) query on this table.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * With null criteria, GET_COUNT runs unfiltered and counts the whole table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Takes the time from the database server, not the JVM clock. The Timestamp from the first row
     * is returned as a java.util.Date, and null comes back if the query fails.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    /**
     * Reads the current row by unqualified column names, so the caller must already have moved the
     * cursor with next(). Under JDBC, getInt yields 0 for SQL NULL. A null ResultSet gives null.
     */
    @Override
    public Correosaperturaunidades getEntityFromRS(ResultSet rs) throws SQLException {
        Correosaperturaunidades o = null;
        if (rs != null) {
            o = new Correosaperturaunidades();
            o.setIdunidad(rs.getInt("idunidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setCountcorreo(rs.getInt("countcorreo"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }
    /**
     * Maps one joined row. The first call passes actual as null and takes its alias from the
     * iterator's first join. Later calls in the chain receive their Join as actual and keep
     * advancing the same shared iterator.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Correosaperturaunidades o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Correosaperturaunidades();
            // Columns are read by "alias.column" labels, so the joined SELECT must expose labels
            // in that form for each of the six fields.
            o.setIdunidad(rs.getInt(alias + ".idunidad"));
            // The index grows by one per column read (six in total) and is passed to the next DAO
            // as a running position; this method reads by label, not by index.
            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            o.setCountcorreo(rs.getInt(alias + ".countcorreo"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;

            // When another join follows, its DAO class is resolved through the Guice injector and
            // called recursively with the same iterator. The last DAO in the chain creates the
            // ModelMap, and each level adds its own model as the calls return. Example: with joins
            // A (this table) then B, B's DAO creates the map and adds B, then this method adds A.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // This unchecked exception is caught by findBy(cb, jb), which logs it and
                    // returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                } else {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }

            } else {
                mc = new ModelMap(new HashMap<>());
            }


            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE that lists only the columns that differ between the stored and new
     * objects. It is only stored in lastQuery and never executed.
     */
    private String getShortUpdate(Correosaperturaunidades before, Correosaperturaunidades after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE siat.correosaperturaunidades SET ";
        // When called from edit these two key checks never add anything, because the original was
        // looked up by the same idunidad and idtipounidad.
        if (before.getIdunidad() != after.getIdunidad()) {
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if (before.getCountcorreo() != after.getCountcorreo()) {
            temp += "countcorreo = ?, ";
            lista.add(after.getCountcorreo());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // The first branch covers a non-null old date that differs from the new one. The second
        // covers exactly one of the two being null. Example: old null and new set makes the first
        // test false and the second true, so fechamod is listed; both null lists nothing.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // With no changed column the method returns an empty string, so an edit with identical
        // values leaves lastQuery empty.
        if (!temp.equals("UPDATE siat.correosaperturaunidades SET ")) {
            // Removes the trailing ", " (two characters) left by the last column added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idunidad = ? AND idtipounidad = ?";
            // The key values for the WHERE clause come from the new object and are appended after
            // the changed values, matching the order of the ? markers.
            lista.add(after.getIdunidad());
            lista.add(after.getIdtipounidad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
