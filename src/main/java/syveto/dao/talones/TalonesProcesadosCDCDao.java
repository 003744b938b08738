/*
 * Gives create, read, update, delete and count access to the talones.talonesProcesadosCDC table
 * over JDBC, keyed by cla_talon. Each public method opens its own connection through the injected
 * Persistencia for the injected server name, and closes its statement, result set and connection
 * in a finally block. Plain queries turn rows into TalonesProcesadosCDC objects through
 * getEntityFromRS. Join queries walk the JoinBuilder's join list through getMapFromRS, which hands
 * each row on to other DAOs taken from the injector. Most methods store the SQL they ran, with its
 * parameters filled in, in lastQuery, and SQL failures are logged and reported as -1 or null.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.TalonesProcesadosCDC;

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

public class TalonesProcesadosCDCDao implements GenericDao<TalonesProcesadosCDC> {
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds state shared by every method of one instance: each operation resets it before building
     * its statement, so after a call it describes only that call, or is empty if that call stored
     * nothing.
     */
    protected String lastQuery = "";
    //*** Tablas ****
    private final static String TABLA_BASE = "talones.talonesProcesadosCDC";
    /**
     * Key column used in the WHERE clause of find, remove and edit, and in the text that
     * getShortUpdate builds.
     */
    private final static String LLAVE_1 = "cla_talon";

    //*** Querys ****
    private final static String GET_COUNT = "SELECT COUNT(*) " + "FROM " + TABLA_BASE;
    private final static String FIND_BY_BASE = "SELECT * " + "FROM " + TABLA_BASE;
    private final static String FIND_BY_ID = FIND_BY_BASE + " WHERE " + LLAVE_1 + " = ? ";
    /**
     * No column list is given, so the four placeholders bind in table column order, which create
     * assumes to be cla_talon, tabla, fecha, hora.
     */
    private final static String INSERT = "INSERT INTO " + TABLA_BASE + " " +
            "VALUES (?,?,?,?)";
    private final static String DELETE = "DELETE FROM " + TABLA_BASE + " " +
            "WHERE " + LLAVE_1 + " = ? ";
    /**
     * The key placeholder comes last, so edit must bind cla_talon as the fourth parameter, after
     * the three SET values.
     */
    private final static String UPDATE = "UPDATE " + TABLA_BASE + " " +
            "SET tabla = ?, fecha = ?, hora = ? WHERE " + LLAVE_1 + " = ?";

    @Inject
    public TalonesProcesadosCDCDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(TalonesProcesadosCDC o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is taken before the try, so if connect itself throws, there is nothing
        // for the finally block to close.
        Connection conn = persistencia.connect(server);
        try {
            //Procedemos a guardar
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getTabla());
            // The java.util.Date is carried over by its milliseconds into a java.sql.Date, and a
            // null date binds as SQL null.
            pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, (o.getHora() != null) ? new Time(o.getHora().getTime()) : null);
            // The filled-in text is stored before execution so that the log written on failure
            // shows the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of affected rows, not a generated key, so a single
            // insert returns 1.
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

    @Override
    public int edit(TalonesProcesadosCDC obj) {
        lastQuery = "";
        // The stored row is loaded first so the logged statement can be reduced to the columns
        // that changed; with no matching row, or a failed lookup, nothing is updated and -1 is
        // returned.
        TalonesProcesadosCDC original = this.find(obj);
        if (original != null) {
            TalonesProcesadosCDC o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                //Procedemos a guardar
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getTabla());
                pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, (o.getHora() != null) ? new Time(o.getHora().getTime()) : null);

                // Binds the key fourth to match the WHERE placeholder at the end of UPDATE.
                pp.setString(i++, o.getCla_talon());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // A row count is never negative, so after any successful update lastQuery is
                // replaced by the reduced statement, which is empty when no column differs from
                // the stored row.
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
        } else return -1;

    }

    @Override
    public int remove(TalonesProcesadosCDC o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setString(i++, o.getCla_talon());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns the number of deleted rows, which is 0 when no row has this cla_talon.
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
    public TalonesProcesadosCDC find(TalonesProcesadosCDC o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setString(i++, o.getCla_talon());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = this.getEntityFromRS(rs);
                return o;
            } else
                return null;


        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    //*Metodo para obtener un listado de modelMap con el objeto consultado en el criteria
    // Mapeado con sus respectivos joins
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder returns an empty list without querying, and leaves lastQuery as it
        // was.
        if (jb != null) {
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
                    // WHERE is inserted only when the criteria has values; otherwise the criteria
                    // text is appended as it is, so it must bring its own leading space or
                    // keyword.
                    if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                    } else {
                        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                    }
                }
                int i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        // Values bind in list order to the placeholders, starting at 1, so the
                        // list must follow the order of the ? marks in the criteria text.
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
                    // Each row starts at index 1 with a fresh iterator over the join list and no
                    // current join, so getMapFromRS takes this table's alias from the first join.
                    mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if (mm != null) {

                        list.add(mm);
                    }
                }
                return list;
            } catch (Exception ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.getLastQuery(), Thread.currentThread().getStackTrace());
                return null;
            } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
        } else
            return new ArrayList<>();
    }

    @Override
    public List<TalonesProcesadosCDC> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        TalonesProcesadosCDC o = null;
        List<TalonesProcesadosCDC> list = new ArrayList<TalonesProcesadosCDC>();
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
                o = this.getEntityFromRS(rs);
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
    public List<TalonesProcesadosCDC> findAll() {
        // A null criteria runs SELECT * with no filter.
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

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");


            rs = ps.executeQuery();
            if (rs.next()) {
                // Timestamp extends java.util.Date, so the value is returned without conversion
                // and keeps its fractional seconds.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else
                return null;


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
    public TalonesProcesadosCDC getEntityFromRS(ResultSet rs) throws SQLException {
        TalonesProcesadosCDC o = null;
        if (rs != null) {
            o = new TalonesProcesadosCDC();
            o.setCla_talon(rs.getString("cla_talon"));
            o.setTabla(rs.getString("tabla"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));

            return o;
        } else
            return null;
    }

//*********** Join Getters ********************************************************************************
//    A partir de este bloque trata de mapear todos los joins posibles con los id's correspondientes
//    y con el nombre del objeto especificado

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        // Maps one joined row into a ModelMap by recursion. Each DAO in the chain reads its own
        // columns under its alias, then passes the same row and iterator on to the DAO of the next
        // join. For joins A then B, this DAO reads A.* and calls B's DAO with join B; that DAO
        // finds no further join, creates the map and adds its model under B, and this DAO then
        // adds its own under A.
        ModelMap mc = null;
        TalonesProcesadosCDC o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When called from another DAO, the current join was already taken from the iterator
            // by the caller, so its alias is used. Only on the first call is the next join
            // consumed here.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                } else {
                    alias = null;
                }
            }
            o = new TalonesProcesadosCDC();
            o.setCla_talon(rs.getString(alias + "." + "cla_talon"));
            // index advances once per column read, four in all, and goes to the next DAO. The
            // columns here are read by label, not by index.
            index++;
            o.setTabla(rs.getString(alias + "." + "tabla"));
            index++;
            o.setFecha(rs.getDate(alias + "." + "fecha"));
            index++;
            o.setHora(rs.getTime(alias + "." + "hora"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                } else {
                    // The DAO class named by the join is instantiated through the injector, and it
                    // continues on the same row with the shared iterator.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }

            } else {
                // The last DAO in the chain creates the map, and each level adds its own model to
                // it as the calls return.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds text listing only the columns whose values differ, for lastQuery alone; it is never
     * executed. equals is called on before's cla_talon and tabla, so those must be non-null.
     */
    private String getShortUpdate(TalonesProcesadosCDC before, TalonesProcesadosCDC after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE " + TABLA_BASE + " SET ";
        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon" + " = ?, ";
            lista.add(after.getCla_talon());
        }
        if (!before.getTabla().equals(after.getTabla())) {
            temp += "tabla" + " = ?, ";
            lista.add(after.getTabla());
        }
        // Null-aware comparison: the first branch covers a non-null old value that differs,
        // including a new null; the second covers a null old value with a non-null new one. When
        // both are null the column is skipped.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha" + " = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha" + " = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora" + " = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora" + " = ?, ";
            lista.add(after.getHora());
        }
        // An unchanged prefix means no column differs, and the method returns an empty string.
        if (!temp.equals("UPDATE " + TABLA_BASE + " SET ")) {
            // Drops the trailing ", " left by the last SET item, then binds after's cla_talon to
            // the WHERE placeholder, which is added last to the list.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE " + LLAVE_1 + " = ?";
            lista.add(after.getCla_talon());
            return DBUtils.getQueryFromprepareStatement(temp, lista);

        } else
            return "";
    }
}
