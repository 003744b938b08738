/*
 * Reads and writes rows of the siat.periodosverificacion table over JDBC, and maps them to
 * Periodosverificacion objects or, for joined queries, to ModelMap entries keyed by alias. Each
 * public operation opens its own connection through persistencia for the configured server, binds
 * values in column order and runs the statement. Before running it, most operations store a
 * rendered copy of the SQL with its values in lastQuery. Resources are closed in finally blocks,
 * and SQL errors are logged and turned into -1 or null results instead of being thrown. edit first
 * loads the stored row with find, then swaps lastQuery for a statement naming only the changed
 * columns; joined reads pass a shared Join iterator from DAO to DAO, and each one adds its own
 * model.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Periodosverificacion;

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
 * Implements the GenericDao contract for one table, with idperiodo used as the key in every
 * single-row statement.
 */
public class PeriodosverificacionDao implements GenericDao<Periodosverificacion> {

    /**
     * Source of connections; each call asks it for a fresh connection to server and closes that
     * connection itself.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the most recent statement, kept for logging and for callers. Most operations reset
     * it to "" at entry, and getCurrentDate leaves it as is. It is a single instance field, so
     * concurrent calls on one DAO overwrite each other's value.
     */
    protected String lastQuery = "";

    //<editor-fold defaultstate="collapsed" desc="Constantes">
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.periodosverificacion";
    private static final String FIND_BASE = "SELECT * FROM siat.periodosverificacion";
    private static final String FIND_BY_ID = FIND_BASE + " WHERE idperiodo = ? ";
    /**
     * The ten placeholders rely on the table's column order: idperiodo, digito1, digito2, mes1 to
     * mes4, idpersonal, fechamod, horamod, which is the order create binds them in.
     */
    private static final String INSERT = "INSERT INTO siat.periodosverificacion VALUES (?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.periodosverificacion WHERE idperiodo = ? ";
    /**
     * Nine SET columns come first and idperiodo comes last for the WHERE clause; edit must bind
     * values in exactly this order.
     */
    private static final String UPDATE = "UPDATE siat.periodosverificacion SET digito1 = ?, digito2 = ?, mes1 = ?, mes2 = ?, mes3 = ?, mes4 = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idperiodo = ?";
    //</editor-fold>

    @Inject
    public PeriodosverificacionDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Read this after any other call to see the SQL it built; it stays empty if the call failed
     * before the text was rendered.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    //<editor-fold defaultstate="collapsed" desc="Create">
    @Override
    public long create(Periodosverificacion o) {
        lastQuery = "";
        long key = -1;
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is obtained before the try, so it is released by the finally block only
        // once the try has been entered.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // Placeholder position counter; each setter uses the current value and moves it on by
            // one, keeping the order in line with the INSERT columns.
            int i = 1;
            pp.setInt(i++, o.getIdperiodo());
            pp.setInt(i++, o.getDigito1());
            pp.setInt(i++, o.getDigito2());
            pp.setInt(i++, o.getMes1());
            pp.setInt(i++, o.getMes2());
            pp.setInt(i++, o.getMes3());
            pp.setInt(i++, o.getMes4());
            pp.setInt(i++, o.getIdpersonal());
            // Converts the date through its epoch milliseconds into java.sql.Date; a null date is
            // bound as SQL NULL.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of affected rows, so key is 1 after a one-row
            // insert, not a generated id.
            key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only when an SQLException was caught and logged.
        return -1;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="edit">
    @Override
    public int edit(Periodosverificacion obj) {
        lastQuery = "";
        int key = -1;
        Periodosverificacion o = obj;
        // Loads the current stored row by idperiodo to serve as the before-image; if none exists,
        // the method returns -1 without preparing an UPDATE. This call also overwrites lastQuery
        // with the SELECT text.
        Periodosverificacion original = this.find(obj);
        PreparedStatement ps = null;
        ResultSet rs = null;
        if (original != null) {
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getDigito1());
                pp.setInt(i++, o.getDigito2());
                pp.setInt(i++, o.getMes1());
                pp.setInt(i++, o.getMes2());
                pp.setInt(i++, o.getMes3());
                pp.setInt(i++, o.getMes4());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                // The key goes last to fill the WHERE placeholder of UPDATE.
                pp.setInt(i++, o.getIdperiodo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // After a successful run lastQuery is replaced by the shorter diff statement. If
                // no column differs it becomes "": for example, saving an unchanged row updates 1
                // row yet leaves lastQuery empty.
                if (key >= 0) {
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
        }
        return -1;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Delete">
    @Override
    public int remove(Periodosverificacion o) {
        lastQuery = "";
        int key = -1;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the key is bound; the other fields of o are ignored.
            pp.setInt(i++, o.getIdperiodo());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
            // Returns the deleted row count, 0 when no row has that idperiodo.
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
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Find">
    @Override
    public Periodosverificacion find(Periodosverificacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdperiodo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read. The result is a new object built from the row; the
            // argument is not filled in.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // null covers both "no row found" and a caught SQLException.
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is nothing to select, so an empty list is returned and no
        // connection is opened.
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
            // Three shapes: no criteria gives the bare join SQL; criteria with values get " WHERE
            // " in front; criteria without values are appended as they are, so their text must
            // start with its own spacing and keyword.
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
                    for (Object value : cb.getValuesList()) {
                        // JDBC parameters are 1-based, and values are bound in the order the
                        // criteria list holds them.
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
                // Each row gets a fresh iterator from the join list, starting at index 1, so the
                // first Join (this table's alias) is consumed first and the chain restarts for
                // every row.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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
        // null signals an error; a query with no matches gives an empty list instead.
        return null;
    }

    @Override
    public List<Periodosverificacion> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Periodosverificacion o = null;
        List<Periodosverificacion> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                // No criteria selects every row of the table.
                ps = conn.prepareStatement(FIND_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BASE + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {

                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BASE;
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                o = this.getEntityFromRS(rs);
                // getEntityFromRS returns null only for a null ResultSet, so every row read here
                // is added.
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
    public List<Periodosverificacion> findAll() {
        // Passing null makes findBy run FIND_BASE with no filter.
        return findBy(null);
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="getCount">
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
                // The count is read from the first column of the first row; with no row, rows
                // stays 0.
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
        // -1 tells a failed query apart from a real count of 0.
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table using the given criteria.
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Counts every row, with no criteria.
        return this.getCount(null);
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="getCurrentDate">
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Asks the database for its own clock rather than using the JVM's time.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                // java.sql.Timestamp extends java.util.Date, so it can be returned directly.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="getEntityFromRS">
    @Override
    public Periodosverificacion getEntityFromRS(ResultSet rs) throws SQLException {
        Periodosverificacion o = null;
        // Reads the current row by column name; the caller must already have moved the cursor onto
        // a row.
        if (rs != null) {
            o = new Periodosverificacion();
            o.setIdperiodo(rs.getInt("idperiodo"));
            o.setDigito1(rs.getInt("digito1"));
            o.setDigito2(rs.getInt("digito2"));
            o.setMes1(rs.getInt("mes1"));
            o.setMes2(rs.getInt("mes2"));
            o.setMes3(rs.getInt("mes3"));
            o.setMes4(rs.getInt("mes4"));
            // Under JDBC, getInt returns 0 for SQL NULL, so a missing number cannot be told apart
            // from a stored 0.
            o.setIdpersonal(rs.getInt("idpersonal"));
            // getDate and getTime return null for SQL NULL, unlike the int columns.
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Periodosverificacion o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When another DAO in the chain calls this, its Join is passed as actual; at the head
            // of the chain the next Join from the iterator gives this table's alias.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Periodosverificacion();
            // Columns are read by the label "alias.column", so the select list must expose labels
            // in that form.
            o.setIdperiodo(rs.getInt(alias + ".idperiodo"));
            // index counts the columns this table uses: starting at 1 it ends at 11, and that
            // value is passed to the next DAO in the chain.
            index++;
            o.setDigito1(rs.getInt(alias + ".digito1"));
            index++;
            o.setDigito2(rs.getInt(alias + ".digito2"));
            index++;
            o.setMes1(rs.getInt(alias + ".mes1"));
            index++;
            o.setMes2(rs.getInt(alias + ".mes2"));
            index++;
            o.setMes3(rs.getInt(alias + ".mes3"));
            index++;
            o.setMes4(rs.getInt(alias + ".mes4"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;

            // If more joins remain, the DAO class named by the next Join is taken from the
            // injector and continues with the same iterator and row. That DAO returns the
            // ModelMap, and this model is added to it afterwards.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the ModelMap that all earlier DAOs add their
                // models to.
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="getShortUpdate">
    private String getShortUpdate(Periodosverificacion before, Periodosverificacion after) throws SQLException {
        ArrayList lista = new ArrayList();
        String temp = "UPDATE siat.periodosverificacion SET ";

        // In edit, before was loaded by the same id as after, so this branch does not fire there.
        if (before.getIdperiodo() != after.getIdperiodo()) {
            temp += "idperiodo = ?, ";
            lista.add(after.getIdperiodo());
        }


        if (before.getDigito1() != after.getDigito1()) {
            temp += "digito1 = ?, ";
            lista.add(after.getDigito1());
        }


        if (before.getDigito2() != after.getDigito2()) {
            temp += "digito2 = ?, ";
            lista.add(after.getDigito2());
        }


        if (before.getMes1() != after.getMes1()) {
            temp += "mes1 = ?, ";
            lista.add(after.getMes1());
        }


        if (before.getMes2() != after.getMes2()) {
            temp += "mes2 = ?, ";
            lista.add(after.getMes2());
        }


        if (before.getMes3() != after.getMes3()) {
            temp += "mes3 = ?, ";
            lista.add(after.getMes3());
        }


        if (before.getMes4() != after.getMes4()) {
            temp += "mes4 = ?, ";
            lista.add(after.getMes4());
        }


        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }


        // The first branch covers before non-null and different, including after null; the second
        // covers before null and after non-null. If both are null, nothing is added.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }


        // Same null-aware comparison as for fechamod.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }


        // An unchanged prefix means no column differed, so an empty string is returned.
        if (!temp.equals("UPDATE siat.periodosverificacion SET ")) {
            // Drops the trailing ", " left by the last column that was added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idperiodo = ?";
            // The key value is added last to match the WHERE placeholder.
            lista.add(after.getIdperiodo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
    //</editor-fold>
}
