/*
 * Data access for the seminuevos.zonapuntoventa table, whose rows are addressed by the pair idzona
 * and idpuntoventa. Each public query method opens its own connection through persistencia for the
 * injected server name, runs one prepared statement, and closes the result set, statement and
 * connection in finally. SQL failures are logged together with lastQuery and returned as -1 or
 * null instead of being thrown. lastQuery is a plain instance field, so concurrent calls on one
 * instance overwrite each other's value. Join queries are turned into ModelMap rows by a chain of
 * getMapFromRS calls, with one DAO per join.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Zonapuntoventa;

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

public class ZonapuntoventaDao implements GenericDao<Zonapuntoventa> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL of the latest call with its parameter values rendered in by DBUtils, for
     * logging and for callers through getLastQuery. Each method except getCurrentDate resets it to
     * "" at the start.
     */
    protected String lastQuery = "";

    /**
     * Guice supplies both values. server is the name bound to "Server13" and is handed to
     * persistencia.connect on every call.
     */
    @Inject
    public ZonapuntoventaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.zonapuntoventa";
    private static final String FIND_BY_BASE = "SELECT * FROM seminuevos.zonapuntoventa";
    /**
     * The placeholders take idzona and then idpuntoventa. find, remove and the WHERE part of
     * UPDATE all bind them in that order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM seminuevos.zonapuntoventa WHERE idzona = ? AND idpuntoventa = ? ";
    /**
     * There is no column list, so the table's columns must be exactly these six, in the order
     * create binds them: idzona, idpuntoventa, idpersonal, idtipoexhibicion, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO seminuevos.zonapuntoventa VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seminuevos.zonapuntoventa WHERE idzona = ? AND idpuntoventa = ? ";
    /**
     * Only the four non-key columns are set, so edit cannot move a row to another key. The key
     * values are bound last.
     */
    private static final String UPDATE = "UPDATE seminuevos.zonapuntoventa SET idpersonal = ?, idtipoexhibicion = ?, fechamod = ?, horamod = ? WHERE idzona = ? AND idpuntoventa = ?";

    //Metodo para crear registro
    @Override
    public long create(Zonapuntoventa o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        String sql = INSERT;

        try {
            ps = conn.prepareStatement(sql);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdzona());
            pp.setInt(i++, o.getIdpuntoventa());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdtipoexhibicion());
            // Keeps the epoch milliseconds of the java.util date as a java.sql.Date. A null date
            // is passed to PreparedParams as null.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);

            // The SQL is rendered before execution, so the catch block can log the exact statement
            // that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(sql, pp.getParamLIst());

            // executeUpdate gives the affected row count, for example 1 for one inserted row, not
            // a generated key.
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

    //Metodo para editar registro
    @Override
    public int edit(Zonapuntoventa obj) {
        lastQuery = "";
        // Loads the stored row by obj's key. If no row is found, or the lookup fails, edit returns
        // -1 without running the UPDATE. find also writes lastQuery, and the lines below overwrite
        // it.
        Zonapuntoventa original = find(obj);
        if (original != null) {
            Zonapuntoventa o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            String sql = UPDATE;

            try {
                ps = conn.prepareStatement(sql);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                // The binding order follows the UPDATE text: four SET values first, then idzona
                // and idpuntoventa for the WHERE clause.
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getIdtipoexhibicion());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);

                pp.setInt(i++, o.getIdzona());
                pp.setInt(i++, o.getIdpuntoventa());

                lastQuery = DBUtils.getQueryFromprepareStatement(sql, pp.getParamLIst());

                int key = ps.executeUpdate();
                // After the update runs, lastQuery is replaced by a statement that lists only the
                // columns that differ between the stored row and obj. For example, if only
                // idpersonal changed from 5 to 7, it sets idpersonal alone. If nothing changed,
                // lastQuery becomes "".
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                // The count is 0 when the row was deleted between the find above and this update.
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

    //Metodo para eliminar registro
    @Override
    public int remove(Zonapuntoventa o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        String sql = DELETE;
        try {
            ps = conn.prepareStatement(sql);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdzona());
            pp.setInt(i++, o.getIdpuntoventa());
            lastQuery = DBUtils.getQueryFromprepareStatement(sql, pp.getParamLIst());
            // Returns the number of deleted rows, which is 0 when no row has that key.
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

    //Metodo para encontrar registro
    @Override
    public Zonapuntoventa find(Zonapuntoventa o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        String sql = FIND_BY_ID;
        try {
            ps = conn.prepareStatement(sql);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdzona());
            pp.setInt(i++, o.getIdpuntoventa());

            lastQuery = DBUtils.getQueryFromprepareStatement(sql, pp.getParamLIst());

            rs = ps.executeQuery();
            // Only the first matching row is read. Returning null for "not found" matches the
            // error result, so the return value alone does not tell the two apart.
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

    //Metodo para encontrar registros (Map)
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a join builder there is no SELECT text to run, so the result is an empty list.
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
            // The SQL is built three ways. With no criteria, the join SQL runs alone. When
            // criteria have values, " WHERE " goes before the prepared criteria. When criteria
            // have no values, the criteria text is appended exactly as it is, with no WHERE and no
            // space added.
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
                    // Values are bound in list order starting at 1, so the list must match the
                    // placeholders in getPreparedCriteria one for one.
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
                // Each row gets a fresh iterator over the join list and starts at column index 1,
                // so the chain of getMapFromRS calls always begins at the first join.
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

    //Metodo para encontrar registros
    @Override
    public List<Zonapuntoventa> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Zonapuntoventa o = null;
        List<Zonapuntoventa> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                // Uses the same three ways of building SQL as the join variant, but over
                // FIND_BY_BASE, and maps each row with getEntityFromRS.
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null builder takes the branch that runs FIND_BY_BASE with no filter and no values.
     */
    @Override
    public List<Zonapuntoventa> findAll() {
        return this.findBy(null);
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
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the time from the database clock, not the JVM's. The Timestamp is returned as a
     * java.util.Date. lastQuery is left unchanged, and the literal SQL is what gets logged.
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
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, sql, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the row the cursor is on by plain column name, so the caller must already have called
     * next(). By JDBC rules, getInt turns SQL NULL into 0, so missing ids show up as 0.
     */
    @Override
    public Zonapuntoventa getEntityFromRS(ResultSet rs) throws SQLException {
        Zonapuntoventa o = null;
        if (rs != null) {
            o = new Zonapuntoventa();
            o.setIdzona(rs.getInt("idzona"));
            o.setIdpuntoventa(rs.getInt("idpuntoventa"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdtipoexhibicion(rs.getInt("idtipoexhibicion"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Zonapuntoventa o = null;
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
            o = new Zonapuntoventa();
            // Columns are read by labels of the form alias.column, so the join SQL must expose
            // them under those labels. index goes up once per column (six here) and is handed on
            // unchanged, but this method reads nothing by it.
            o.setIdzona(rs.getInt(alias + ".idzona"));
            index++;
            o.setIdpuntoventa(rs.getInt(alias + ".idpuntoventa"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setIdtipoexhibicion(rs.getInt(alias + ".idtipoexhibicion"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // When more joins remain, the next Join's DAO class is fetched from the injector and
            // given the same iterator, so each DAO consumes exactly one join. The last DAO creates
            // the ModelMap. As the calls return, each DAO adds its model under its own alias. For
            // example, with joins a (this table) and b: this DAO reads a's columns, moves index
            // from 1 to 7, the DAO for b builds the map and adds b, and then a is added here.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // This exception is caught by findBy(cb, jb), which then logs it and returns
                    // null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a log-only UPDATE that contains just the columns whose values differ, using after's
     * values. The int columns are compared by value.
     */
    private String getShortUpdate(Zonapuntoventa before, Zonapuntoventa after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seminuevos.zonapuntoventa SET ";
        if (before.getIdzona() != after.getIdzona()) {
            temp += "idzona = ?, ";
            lista.add(after.getIdzona());
        }
        if (before.getIdpuntoventa() != after.getIdpuntoventa()) {
            temp += "idpuntoventa = ?, ";
            lista.add(after.getIdpuntoventa());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getIdtipoexhibicion() != after.getIdtipoexhibicion()) {
            temp += "idtipoexhibicion = ?, ";
            lista.add(after.getIdtipoexhibicion());
        }
        // The dates are included when before is set and differs from after, or when exactly one
        // side is null. For example, a null before with a non-null after is included, while both
        // null or two equal dates are skipped.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else {
            if (before.getFechamod() != after.getFechamod()) {
                if (before.getFechamod() != null && after.getFechamod() != null) {
                } else {
                    temp += "fechamod = ?, ";
                    lista.add(after.getFechamod());
                }
            }
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else {
            if (before.getHoramod() != after.getHoramod()) {
                if (before.getHoramod() != null && after.getHoramod() != null) {
                } else {
                    temp += "horamod = ?, ";
                    lista.add(after.getHoramod());
                }
            }
        }

        // When at least one column was added, the trailing ", " is cut off and after's key is
        // appended as the WHERE values. When none was added, "" is returned.
        if (!temp.equals("UPDATE seminuevos.zonapuntoventa SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idzona = ? AND idpuntoventa = ?";
            lista.add(after.getIdzona());
            lista.add(after.getIdpuntoventa());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
