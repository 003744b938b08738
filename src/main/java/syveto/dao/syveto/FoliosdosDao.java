/*
 * Reads and writes rows of syveto.foliosdos, mapping its four columns (tipofolio, idfolio,
 * clavefolio and descripcion) to Foliosdos objects. Single-row operations bind the key or the
 * column values by position. The findBy and getCount variants append the text of a CriteriaBuilder
 * to a base SELECT and bind its values in order. Every public data method first clears lastQuery
 * and then stores a readable form of the statement it ran, so getLastQuery reflects only the
 * latest call, and calls from several threads on one instance overwrite each other's value. edit
 * relies on find to load the stored row, and getMapFromRS chains into other DAOs obtained from the
 * injector to map joined rows.
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Foliosdos;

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

/**
 * DAO for syveto.foliosdos keyed by tipofolio. Each call opens its own connection to server and
 * closes it in finally. SQL errors are logged with lastQuery and reported as -1 or null instead of
 * being thrown.
 */
public class FoliosdosDao implements GenericDao<Foliosdos> {

    // Instancia de la persistencia
    protected Persistencia persistencia;
    // instancia del server 
    protected String server;

    /**
     * Holds the readable text of the last statement, with DBUtils substituting the parameters. It
     * is read by getLastQuery and by the error log. It stays empty when a call fails before the
     * text is built, and becomes empty after an edit that changed no column.
     */
    protected String lastQuery = "";

    /**
     * Base text for getCount(cb) and getCount(); any criteria text is appended after it.
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM syveto.foliosdos";
    /**
     * Base SELECT for findBy(cb) and findAll; " WHERE " is inserted only when the criteria carry
     * values.
     */
    private final static String FIND_BY_BASE = "SELECT * FROM syveto.foliosdos";
    private final static String FIND_BY_ID = "SELECT * FROM syveto.foliosdos WHERE tipofolio = ? ";
    /**
     * Positional insert, so values must be bound in table column order, which create does as
     * tipofolio, idfolio, clavefolio, descripcion.
     */
    private final static String INSERT = "INSERT INTO syveto.foliosdos VALUES (?,?,?,?)";
    private final static String DELETE = "DELETE FROM syveto.foliosdos WHERE tipofolio = ? ";
    /**
     * tipofolio is the last placeholder, so edit binds it fourth after the three updated columns;
     * this statement never changes tipofolio itself.
     */
    private final static String UPDATE = "UPDATE syveto.foliosdos "
            + "SET idfolio = ?, "
            + "clavefolio = ?, "
            + "descripcion = ? "
            + "WHERE tipofolio = ?";

    /**
     * Constructor de la clase
     */
    @Inject
    public FoliosdosDao(Persistencia persistencia, @Named("Server13") String server) {
        // server is the name passed to persistencia.connect on every call; its value comes from
        // the Guice binding named "Server13".
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Foliosdos o) {
        // Returns the row count from executeUpdate (1 for one inserted row), not a generated key,
        // and -1 on SQLException.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getTipofolio());
            pp.setInt(i++, o.getIdfolio());
            pp.setString(i++, o.getClavefolio());
            pp.setString(i++, o.getDescripcion());
            // The text is built before execution, so if executeUpdate throws, the log shows the
            // values that were attempted.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public int edit(Foliosdos obj) {
        lastQuery = "";
        // find opens its own connection and resets lastQuery. The stored row is kept as original
        // for the later diff. If no row has this tipofolio, edit returns -1 without issuing an
        // UPDATE.
        Foliosdos original = find(obj);
        if (original != null) {
            int key;
            Foliosdos o;
            o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setInt(i++, o.getIdfolio());
                pp.setString(i++, o.getClavefolio());
                pp.setString(i++, o.getDescripcion());
                pp.setInt(i++, o.getTipofolio());

                // The full statement is recorded first, so a failing update logs every bound
                // value.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // update corto para el log, solo con los campos modificados
                if (key >= 0) {
                    // On success the full text is replaced by the diff from getShortUpdate. When
                    // no column differs, lastQuery ends up as "".
                    lastQuery = getShortUpdate(original, o);
                }

            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            // This is the number of rows updated, as reported by executeUpdate.
            return key;
        } else {
            return -1;
        }
    }

    @Override
    public int remove(Foliosdos o) {
        // Deletes by tipofolio alone and ignores the other fields of o. Returns the number of rows
        // deleted, which is 0 when the key does not exist.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        int key;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getTipofolio());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public Foliosdos find(Foliosdos o) {
        // Only o.getTipofolio() is read. The result is a fresh object built from the row, not the
        // argument. It is null when no row matches or on error.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getTipofolio());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            // Only the first row is mapped, so tipofolio is treated as unique.
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return o;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT text, so an empty list is returned before any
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
            // The statement is jb's SELECT, followed by " WHERE " and the prepared criteria only
            // when the criteria hold at least one value; otherwise the criteria text is appended
            // as is.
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
                    // Values are bound in list order to placeholders 1..n, so their order must
                    // match the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb
                            .getPreparedCriteria(), cb.getValuesList());

                } else {

                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }

            } else {
                lastQuery = jb.toString();

            }

            rs = ps.executeQuery();

            while (rs.next()) {
                // Each row starts the join chain at index 1 with a fresh iterator over the join
                // list, so every row is mapped by the same sequence of DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

        } catch (Exception ex) {
            // This method catches any Exception, including the RuntimeException raised for a join
            // without a DAO and reflective instantiation failures; all of them are logged and
            // returned as null.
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
    public List<Foliosdos> findBy(CriteriaBuilder cb) {
        // Builds the statement the same way as the join variant, but on FIND_BY_BASE, and maps
        // rows with getEntityFromRS. A null cb selects every row. Returns null on SQLException and
        // an empty list when nothing matches.
        lastQuery = "";
        Foliosdos o = null;
        List<Foliosdos> list = new ArrayList<Foliosdos>();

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
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb
                            .getPreparedCriteria(), cb.getValuesList());

                } else {

                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }

            } else {
                lastQuery = FIND_BY_BASE;

            }

            rs = ps.executeQuery();

            while (rs.next()) {
                o = getEntityFromRS(rs);
                // validamos que no se agregue un null en caso de error.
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
    public List<Foliosdos> findAll() {
        // Passes null criteria, so findBy runs FIND_BY_BASE alone.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // query is a base COUNT statement, and criteria are appended to it as in findBy. The
        // result is the first column of the first row, 0 if no row comes back, or -1 on
        // SQLException.
        lastQuery = "";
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb
                            .getPreparedCriteria(), cb.getValuesList());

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

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with GET_COUNT against the whole table, narrowed only by cb.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // With null criteria the count covers every row.
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        Date o;
        try {
            // Reads CURRENT_TIMESTAMP from the database, so the value follows the database
            // server's clock rather than the JVM's. This method does not touch lastQuery.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, ("SELECT CURRENT_TIMESTAMP"),
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return o;
    }

    @Override
    public Foliosdos getEntityFromRS(ResultSet rs) throws SQLException {
        // Maps the current row by unqualified column names, which suits FIND_BY_ID and
        // FIND_BY_BASE results. The caller must already have moved rs with next(). A null rs gives
        // null.
        Foliosdos o = null;
        if (rs != null) {
            o = new Foliosdos();

            o.setTipofolio(rs.getInt("tipofolio"));
            o.setIdfolio(rs.getInt("idfolio"));
            o.setClavefolio(rs.getString("clavefolio"));
            o.setDescripcion(rs.getString("descripcion"));
            return o;
        } else {
            return null;
        }

    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        // Recursive step of join mapping. This DAO reads its four columns under its alias, then
        // hands the same iterator to the DAO of the next join. The innermost call creates the
        // ModelMap, and each level adds its model to it while returning.
        ModelMap mc = null;
        Foliosdos o = null;
        if (rs != null && join != null) {
            // On the first call actual is null, so the alias is taken from the next join in the
            // iterator; deeper calls receive the join their caller already took.
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }

            o = new Foliosdos();

            // Columns are looked up by the label "alias.column". index is advanced once per column
            // only to be passed on; for example, starting at 1 it reaches 5 before the next join's
            // DAO is called.
            o.setTipofolio(rs.getInt(alias + ".tipofolio"));
            index++;
            o.setIdfolio(rs.getInt(alias + ".idfolio"));
            index++;
            o.setClavefolio(rs.getString(alias + ".clavefolio"));
            index++;
            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                } else {
                    // The next DAO is fetched from the Guice injector by the class stored in the
                    // join, and it continues with the same result set, index and iterator.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // The model is added under this alias after the deeper levels return, so the map holds
            // one entry per join alias.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a log-only UPDATE that lists just the columns that differ between the stored row and
     * the new values. For example, if only descripcion changed, it gives "UPDATE
     * syveto.foliosdos SET descripcion = ? WHERE tipofolio = ?" with values [new descripcion,
     * tipofolio]. With no differences it returns "".
     */
    private String getShortUpdate(Foliosdos before, Foliosdos after) throws SQLException {
        // This local UPDATE shadows the class constant and holds only the SET prefix. Comparing
        // temp with it later shows whether any column differed.
        final String UPDATE = "UPDATE syveto.foliosdos SET ";
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = UPDATE;
        // Columns are compared in table order, and each difference appends "column = ?, " together
        // with the new value, so the placeholders and the list stay aligned.
        if (before.getTipofolio() != after.getTipofolio()) {
            temp = temp + "tipofolio = ?, ";
            lista.add(after.getTipofolio());
        }
        if (before.getIdfolio() != after.getIdfolio()) {
            temp = temp + "idfolio = ?, ";
            lista.add(after.getIdfolio());
        }
        if (!before.getClavefolio().equals(after.getClavefolio())) {
            temp = temp + "clavefolio = ?, ";
            lista.add(after.getClavefolio());
        }
        if (!before.getDescripcion().equals(after.getDescripcion())) {
            temp = temp + "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        if (!temp.equals(UPDATE)) {
            // Removes the trailing ", " left after the last appended column before the WHERE
            // clause is added.
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE tipofolio = ?";
            lista.add(after.getTipofolio());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
