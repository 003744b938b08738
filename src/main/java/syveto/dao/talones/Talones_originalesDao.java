/*
 * Reads and writes rows of the talones.talones_originales table, where each row is identified by
 * the pair cla_talon and cla_talonoriginal. Each public operation opens its own connection through
 * persistencia for the injected server name, binds parameters by position, stores a rendered copy
 * of the statement in lastQuery and closes its JDBC resources in finally. SQL errors are logged
 * and reported as -1 or null instead of being thrown. edit first loads the stored row with find
 * and then, after updating, replaces lastQuery with a statement that lists only the changed
 * columns. The JoinBuilder form of findBy passes one shared Join iterator through getMapFromRS of
 * each DAO in the chain, so each row becomes one ModelMap keyed by alias.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Talones_originales;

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
 * The suppression covers the raw GenericDao that getMapFromRS obtains from the injector.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class Talones_originalesDao implements GenericDao<Talones_originales> {

    protected Persistencia persistencia;
    protected String server;
    // lastQuery is instance state that most operations reset and then overwrite, so getLastQuery
    // only reflects the latest call made on this instance. getCurrentDate leaves it untouched, and
    // so does findBy when it is given a null JoinBuilder.
    protected String lastQuery = "";
    
    // getCount(cb) and getCount() use this as their base query, and criteria text is appended to
    // it the same way findBy does.
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.talones_originales";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.talones_originales";
    // The key has two parts, and find, remove and the UPDATE WHERE clause all bind them in the
    // order cla_talon then cla_talonoriginal.
    private static final String FIND_BY_ID = "SELECT * FROM talones.talones_originales WHERE cla_talon = ? AND cla_talonoriginal = ? ";
    // The statement has no column list, so the seven values bound in create must follow the
    // table's own column order.
    private static final String INSERT = "INSERT INTO talones.talones_originales VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.talones_originales WHERE cla_talon = ? AND cla_talonoriginal = ? ";
    // The key columns appear only in the WHERE clause, so edit cannot change a row's key.
    private static final String UPDATE = "UPDATE talones.talones_originales SET tipo = ?, fechamod = ?, horamod = ?, idpersonal = ?, idoficina = ? WHERE cla_talon = ? AND cla_talonoriginal = ?";

    // Guice supplies both arguments, and the string bound under the name Server23 is passed to
    // persistencia.connect on every call.
    @Inject
    public Talones_originalesDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Talones_originales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getCla_talonoriginal());
            pp.setInt(i++, o.getTipo());
            // The java.util.Date is converted to java.sql.Date through its epoch milliseconds, and
            // a null date is passed on as null. The time on the next line is handled the same way.
            pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getIdoficina());
            // lastQuery is filled in before the statement runs, so a failing insert is logged
            // together with the rendered SQL.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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
    public int edit(Talones_originales obj) {
        lastQuery = "";
        Talones_originales original = find(obj);
        if (original != null) {
            Talones_originales o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getTipo());
                pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setString(i++, o.getIdoficina());
                pp.setString(i++, o.getCla_talon());
                pp.setString(i++, o.getCla_talonoriginal());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // The binding order must follow UPDATE: the five SET values first, then the two
                // key parts.
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so lastQuery is replaced on every
                // update that does not throw, even one that matches 0 rows. If no column differs,
                // lastQuery becomes an empty string.
                if(key >= 0) lastQuery = getShortUpdate(original, o);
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

    @Override
    public int remove(Talones_originales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getCla_talonoriginal());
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

    @Override
    public Talones_originales find(Talones_originales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getCla_talonoriginal());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            } else {
                o = getEntityFromRS(rs);
                return o;
            }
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
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        } else {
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
                    // When the criteria carry no values, their text is appended exactly as given,
                    // with no " WHERE ". For example, values [5] with criteria "tipo = ?" run as
                    // "<join select> WHERE tipo = ?".
                    if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                    } else {
                        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                    }
                }
                int i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        for (Object value : cb.getValuesList()) {
                            // Values are bound with setObject in list order starting at index 1,
                            // so the number of ? marks in the criteria must equal the list size.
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
                    // A fresh iterator is created for each row, so the first Join always supplies
                    // this table's alias and the column index starts at 1.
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
    }

    @Override
    public List<Talones_originales> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Talones_originales o = null;
        List<Talones_originales> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
    public List<Talones_originales> findAll() {
        // Passing null criteria runs FIND_BY_BASE with no filter.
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
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
            if (rs.next()) rows = rs.getInt(1);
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
        // Passing null criteria counts the whole table through GET_COUNT.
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
            if (!rs.next()) {
                return null;
            } else {
                java.util.Date o = rs.getTimestamp(1);
                return o;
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

    @Override
    public Talones_originales getEntityFromRS(ResultSet rs) throws SQLException {
        Talones_originales o = null;
        if (rs != null) {
            o = new Talones_originales();
            o.setCla_talon(rs.getString("cla_talon"));
            o.setCla_talonoriginal(rs.getString("cla_talonoriginal"));
            o.setTipo(rs.getInt("tipo"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdoficina(rs.getString("idoficina"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Talones_originales o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Talones_originales();
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            // index counts the seven columns consumed here and is passed on to the next DAO. This
            // DAO reads its own values by label, not by index.
            index++;
            o.setCla_talonoriginal(rs.getString(alias + ".cla_talonoriginal"));
            index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // The exception leaves the whole row unfinished, and findBy catches it and
                    // returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class named by the Join is resolved through the Guice injector, so it
                // must have a binding there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // The model is added after the recursive call returns, so the deeper joins are already
            // in the map when this alias is added.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    // Builds an UPDATE text for logging that holds only the columns whose values differ, each
    // bound to the new value. It returns an empty string when nothing differs. Strings and dates
    // are compared with equals, and ints with !=.
    private String getShortUpdate(Talones_originales before, Talones_originales after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.talones_originales SET ";
        boolean cambio = false;
        if(!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
            cambio = true;
        }
        if(!before.getCla_talonoriginal().equals(after.getCla_talonoriginal())) {
            temp += "cla_talonoriginal = ?, ";
            lista.add(after.getCla_talonoriginal());
            cambio = true;
        }
        if(before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
            cambio = true;
        }
        // The first branch handles a non-null old date that does not equal the new one, including
        // a new null. The else branch catches null becoming non-null. Two nulls compare identical
        // and are skipped.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
            cambio = true;
        } else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
            cambio = true;
        }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
            cambio = true;
        } else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
            cambio = true;
        }
        if(before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
            cambio = true;
        }
        if(!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
            cambio = true;
        }
        if(cambio) {
            // drop the trailing ", "
            temp = temp.substring(0, temp.length()-2);
            // The placeholders follow lista: the changed values in column order, then the two key
            // parts of after. For example, only tipo going from 1 to 2 gives "... SET tipo = ?
            // WHERE ..." with 2 and the key.
            temp += " WHERE cla_talon = ? AND cla_talonoriginal = ?";
            lista.add(after.getCla_talon());
            lista.add(after.getCla_talonoriginal());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
