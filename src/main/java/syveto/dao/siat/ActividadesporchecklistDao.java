/*
 * JDBC data access for the siat.actividadesporchecklist table: it inserts, updates, deletes and
 * looks up rows by id, runs criteria queries, counts rows, and maps joined rows into a ModelMap.
 * Each database method opens its own connection through persistencia for the injected server name
 * and binds parameters in a fixed column order. It stores the rendered SQL in lastQuery and closes
 * its resources in finally. SQL errors are logged together with lastQuery and reported as -1 or
 * null instead of being thrown. edit loads the current row through find before updating, then uses
 * getShortUpdate so that lastQuery lists only the columns that changed. getMapFromRS hands the
 * rest of a join chain to other DAOs obtained from the Guice injector.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Actividadesporchecklist;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class ActividadesporchecklistDao implements GenericDao<Actividadesporchecklist> {

    /**
     * Source of connections; every method calls connect(server) and closes the returned connection
     * itself, so no connection is kept between calls.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Rendered SQL of the most recent operation on this instance. Most methods reset it to ""
     * first and fill it before executing, so a failure log shows the statement that failed.
     */
    protected String lastQuery = "";

    /**
     * Default base query for getCount(cb); the criteria text is appended to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.actividadesporchecklist";

    // (idActividadesPorChecklist, idCheckList, idConcepto, idActividad, idTipoEstado, Cumple, Motivo)
    private static final String FIND_BY_BASE = "SELECT * FROM siat.actividadesporchecklist";
    private static final String FIND_BY_ID = "SELECT * FROM siat.actividadesporchecklist WHERE idActividadesPorChecklist = ? ";
    /**
     * The first value is null for idActividadesPorChecklist, and the six placeholders follow the
     * column order in the comment above; create binds them in that same order.
     */
    private static final String INSERT = "INSERT INTO siat.actividadesporchecklist VALUES (null,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.actividadesporchecklist WHERE idActividadesPorChecklist = ? ";
    // (idCheckList, idConcepto, idActividad, idTipoEstado, Cumple, Motivo)
    private static final String UPDATE = "UPDATE siat.actividadesporchecklist SET idCheckList = ?, idConcepto = ?, idActividad = ?, "
            + "idTipoEstado = ?, Cumple = ?, Motivo = ? WHERE idActividadesPorChecklist = ?";

    @Inject
    public ActividadesporchecklistDao(Persistencia persistencia,
            @Named("Server205") String server) {
        super();
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After edit this holds the diff-only UPDATE, or "" when no field changed; after the other
     * methods it holds the full statement that was run.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated key when the driver reports one; otherwise it returns the affected-row
     * count that executeUpdate left in key. A SQLException gives -1.
     */
    @Override
    public long create(Actividadesporchecklist o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            // The order of these calls must match the placeholder order in INSERT; i advances from
            // 1 to 6.
            pp.setInt(i++, o.getIdCheckList());
            pp.setInt(i++, o.getIdConcepto());
            pp.setInt(i++, o.getIdActividad());
            pp.setInt(i++, o.getIdTipoEstado());
            pp.setInt(i++, o.getCumple());
            pp.setString(i++, o.getMotivo());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();

            // Example: an insert that affects one row and reports generated id 57 returns 57, and
            // the same insert without reported keys returns 1.
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1l;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns -1 without updating when no row has obj's id, or on a SQLException; otherwise it
     * returns the number of rows the UPDATE touched.
     */
    @Override
    public int edit(Actividadesporchecklist obj) {
        lastQuery = "";
        // find uses and closes its own connection and overwrites lastQuery, so the read and the
        // update run on separate connections.
        Actividadesporchecklist original = find(obj);
        if (original != null) {
            Actividadesporchecklist o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setInt(i++, o.getIdCheckList());
                pp.setInt(i++, o.getIdConcepto());
                pp.setInt(i++, o.getIdActividad());
                pp.setInt(i++, o.getIdTipoEstado());
                pp.setInt(i++, o.getCumple());
                pp.setString(i++, o.getMotivo());

                // The id fills the seventh placeholder, the one in the WHERE clause, after the six
                // SET values.
                pp.setInt(i++, o.getIdActividadesPorChecklist());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // executeUpdate reports zero or more rows, so this branch runs whenever the
                // statement completes and lastQuery is replaced by the diff form.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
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
        return -1;
    }

    /**
     * Only the id of o is used. The result is the deleted row count (0 when no row matched) or -1
     * on error.
     */
    @Override
    public int remove(Actividadesporchecklist o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdActividadesPorChecklist());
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
     * Only o's id is read. The result is a new entity built from the first matching row, or null
     * when nothing matches or the query fails; the caller's object is not modified.
     */
    @Override
    public Actividadesporchecklist find(Actividadesporchecklist o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdActividadesPorChecklist());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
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
     * A null join builder returns an empty list without connecting. Otherwise the SQL is jb's text
     * plus cb's criteria. " WHERE " is inserted only when cb has a non-empty value list; otherwise
     * the criteria text is appended as is, so any keyword or spacing it needs must come from cb.
     * Values are bound by setObject in list order. Any Exception, including the RuntimeException
     * raised for a join without a DAO class, yields null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb,
            JoinBuilder jb) {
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
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                // A fresh iterator is taken for each row because getMapFromRS consumes it while
                // walking the join chain; the column index starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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
     * Builds the query the same way as the join variant, over FIND_BY_BASE. For example, a
     * criteria of idCheckList = ? with values [5] runs the base SELECT with WHERE idCheckList = ?
     * bound to 5. No rows gives an empty list and a SQLException gives null.
     */
    @Override
    public List<Actividadesporchecklist> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Actividadesporchecklist o = null;
        List<Actividadesporchecklist> list = new ArrayList<>();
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null criteria makes findBy run FIND_BY_BASE with no conditions, so every row is returned.
     */
    @Override
    public List<Actividadesporchecklist> findAll() {
        return findBy(null);
    }

    /**
     * query is the base count statement, and criteria are appended as in findBy. The result is the
     * first column of the first row, 0 if no row comes back, or -1 on a SQLException.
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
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
        // Counts rows of this table that match cb, using GET_COUNT as the base.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // A null criteria runs GET_COUNT alone, counting the whole table.
        return getCount(null);
    }

    /**
     * Reads the database server's clock rather than the JVM's and returns the Timestamp, which is
     * a Date subtype; lastQuery is left untouched. Returns null if no row comes back or on error.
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
                Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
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
     * Reads unqualified column names from the row the cursor is on, so the caller must already
     * have called next(). By JDBC rules getInt gives 0 for a SQL NULL. Null is returned only when
     * rs is null.
     */
    @Override
    public Actividadesporchecklist getEntityFromRS(ResultSet rs) throws SQLException {
        Actividadesporchecklist o = null;
        if (rs != null) {
            o = new Actividadesporchecklist();

            o.setIdActividadesPorChecklist(rs.getInt("idActividadesPorChecklist"));
            o.setIdCheckList(rs.getInt("idCheckList"));
            o.setIdConcepto(rs.getInt("idConcepto"));
            o.setIdActividad(rs.getInt("idActividad"));
            o.setIdTipoEstado(rs.getInt("idTipoEstado"));
            o.setCumple(rs.getInt("Cumple"));
            o.setMotivo(rs.getString("Motivo"));

            return o;
        }
        return null;
    }

    /**
     * Maps one table's columns in a joined row and delegates the rest of the chain. The alias
     * comes from actual when another DAO called in; otherwise it is the next Join, which is the
     * first table. Columns are read by the label alias.column, and index advances by seven, one
     * per column, before being passed on.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index,
            Iterator<Join> join, Join actual) throws SQLException,
            InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Actividadesporchecklist o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Actividadesporchecklist();

            o.setIdActividadesPorChecklist(rs.getInt(alias + ".idActividadesPorChecklist"));
            index++;
            o.setIdCheckList(rs.getInt(alias + ".idCheckList"));
            index++;
            o.setIdConcepto(rs.getInt(alias + ".idConcepto"));
            index++;
            o.setIdActividad(rs.getInt(alias + ".idActividad"));
            index++;
            o.setIdTipoEstado(rs.getInt(alias + ".idTipoEstado"));
            index++;
            o.setCumple(rs.getInt(alias + ".Cumple"));
            index++;
            o.setMotivo(rs.getString(alias + ".Motivo"));
            index++;

            // Example with joins A (this table) then B: this call reads the A columns and moves
            // index from 1 to 8. It then calls B's DAO with index 8 and actual set to B. B finds
            // no more joins, creates the map and adds its entity, and on return this call adds its
            // own entity under alias A.
            if (join.hasNext()) {
                Join j = join.next();

                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO for the next join is created through the Guice injector from the class
                // stored in the Join; it receives the same iterator, so the chain keeps advancing.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE listing only the fields whose value differs between before and after.
     * Numeric fields are compared with != and Motivo with equals, and each change adds "col = ?, "
     * plus the new value. Example: Cumple going from 0 to 1, with nothing else changed, gives SET
     * Cumple = ? WHERE idActividadesPorChecklist = ? with values [1, id].
     */
    private String getShortUpdate(Actividadesporchecklist before, Actividadesporchecklist after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.actividadesporchecklist SET ";

        // In edit, before was loaded by after's id, so these ids match there and the id column is
        // not included.
        if (before.getIdActividadesPorChecklist() != after.getIdActividadesPorChecklist()) {
            temp += "idActividadesPorChecklist = ?, ";
            lista.add(after.getIdActividadesPorChecklist());
        }
        if (before.getIdCheckList() != after.getIdCheckList()) {
            temp += "idCheckList = ?, ";
            lista.add(after.getIdCheckList());
        }
        if (before.getIdConcepto() != after.getIdConcepto()) {
            temp += "idConcepto = ?, ";
            lista.add(after.getIdConcepto());
        }
        if (before.getIdActividad() != after.getIdActividad()) {
            temp += "idActividad = ?, ";
            lista.add(after.getIdActividad());
        }
        if (before.getIdTipoEstado() != after.getIdTipoEstado()) {
            temp += "idTipoEstado = ?, ";
            lista.add(after.getIdTipoEstado());
        }
        if (before.getCumple() != after.getCumple()) {
            temp += "Cumple = ?, ";
            lista.add(after.getCumple());
        }
        if (!before.getMotivo().equals(after.getMotivo())) {
            temp += "Motivo = ?, ";
            lista.add(after.getMotivo());
        }
        // Equality with the bare prefix means no field changed, in which case "" is returned.
        // Otherwise the trailing ", " (two characters) is cut and the id is added as the WHERE
        // value.
        if (!temp.equals("UPDATE siat.actividadesporchecklist SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idActividadesPorChecklist = ?";
            lista.add(after.getIdActividadesPorChecklist());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
