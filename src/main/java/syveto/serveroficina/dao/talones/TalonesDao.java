/*
 * Reads and writes rows of the talones.talones table over JDBC: create, edit, remove, key lookup,
 * criteria and join queries, counts and the database clock. Every method opens a new connection
 * from persistencia for the configured server name and closes the statement, result set and
 * connection in finally. Most methods render their SQL with bound values into lastQuery before
 * running it, so the SQLException log carries the failing statement. Errors are logged, not
 * thrown, and the caller gets -1 or null. edit calls find first, and getMapFromRS hands off
 * through an iterator of joins to the DAOs of other tables.
 */
package syveto.serveroficina.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.serveroficina.model.talones.Talones;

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

public class TalonesDao implements GenericDao<Talones> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the rendered text of the most recent statement from this instance, read through
     * getLastQuery after a call; most methods reset it to "" on entry, getCurrentDate does not
     * touch it.
     */
    protected String lastQuery = "";

    @Inject
    public TalonesDao(Persistencia persistencia, @Named("ServerOficina") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Used as the base query of the criteria-less and criteria getCount overloads, which may
     * append a WHERE clause to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.talones";
    private static final String FIND_BY = "SELECT * FROM talones.talones";
    private static final String FIND_BY_ID = "SELECT * FROM talones.talones WHERE cla_talon = ? AND serie = ? ";
    /**
     * No column list is given, so the seven values bound in create are matched to the table's
     * columns by position: cla_talon, idoficina, tabla, status, remision, serie, maniobras.
     */
    private static final String INSERT = "INSERT INTO talones.talones VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.talones WHERE cla_talon = ? AND serie = ? ";
    /**
     * cla_talon and serie form the key in the WHERE clause and are not in the SET list, so edit
     * cannot change them.
     */
    private static final String UPDATE = "UPDATE talones.talones SET idoficina = ?, tabla = ?, status = ?, remision = ?, maniobras = ? WHERE cla_talon = ? AND serie = ?";

    @Override
    public long create(Talones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        PreparedParams pp;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            pp = new PreparedParams (ps);
                int i=1;
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getTabla());
            pp.setInt(i++, o.getStatus());
            pp.setString(i++, o.getRemision());
            pp.setString(i++, o.getSerie());
            pp.setDouble(i++, o.getManiobras());
            // Built before executeUpdate so that the catch block can log the statement that
            // failed.
            lastQuery= DBUtils.getQueryFromprepareStatement( INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int edit(Talones obj) {
        lastQuery = "";
        Talones original = find(obj);
        if (original != null) {
            Talones o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            PreparedParams pp;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement( UPDATE);
                pp = new PreparedParams (ps);
                int i=1;
                pp.setString(i++, o.getIdoficina());
                pp.setString(i++, o.getTabla());
                pp.setInt(i++, o.getStatus());
                pp.setString(i++, o.getRemision());
                pp.setDouble(i++, o.getManiobras());
                pp.setString(i++, o.getCla_talon());
                pp.setString(i++, o.getSerie());
                lastQuery=DBUtils.getQueryFromprepareStatement( UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate reports a count of zero or more, so this branch runs after any
                // completed update. It replaces the full statement with one naming only the
                // changed columns, or with "" when nothing differed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            return -1;
        } else {
            return -1;
        }
    }

    @Override
    public int remove(Talones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        PreparedParams pp;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            pp = new PreparedParams (ps);
            int i=1;
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getSerie());
            lastQuery= DBUtils.getQueryFromprepareStatement( DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Talones find(Talones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        PreparedParams pp;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            pp = new PreparedParams (ps);
            int i=1;
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getSerie());
            lastQuery= DBUtils.getQueryFromprepareStatement( FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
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
                    // follow the order of the ? marks in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery= jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery= jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator over the join list is passed for every row, with start index 1
                // and no current join, so the first join in the list supplies the alias of this
                // table.
                mm = getMapFromRS(rs, 1 , jb.getJoinList().iterator(),null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // Reached only after an exception was logged; callers get null here but an empty list when
        // no rows matched.
        return null;
    }

    @Override
    public List<Talones> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Talones o = null;
        List<Talones> list = new ArrayList<Talones>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery= DBUtils.getQueryFromprepareStatement( FIND_BY + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery= FIND_BY+ cb.getPreparedCriteria();
                }
            }else{
                lastQuery= FIND_BY;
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
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Talones> findAll() {
        // Null criteria make findBy run the bare FIND_BY with no parameters.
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
                    lastQuery= DBUtils.getQueryFromprepareStatement( query+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery= query + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null, GET_COUNT);
    }

    @Override
    public Date getCurrentDate() {
        Date o = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Talones getEntityFromRS(ResultSet rs) throws SQLException {
        Talones o = null;
        if (rs != null) {
            o = new Talones();
            o.setCla_talon(rs.getString("cla_talon"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setTabla(rs.getString("tabla"));
            o.setStatus(rs.getInt("status"));
            o.setRemision(rs.getString("remision"));
            o.setSerie(rs.getString("serie"));
            o.setManiobras(rs.getDouble("maniobras"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index , Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException  {
        ModelMap mc = null;
        Talones o = null;
        if (rs != null && join != null) {
            String alias = null;
            if(actual!=null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Talones();
            o.setCla_talon(rs.getString(alias+".cla_talon"));
            // index counts the columns read: it enters at 1 for the first table and leaves at 8
            // after seven columns, the value passed on to the next DAO. The reads themselves use
            // labels, not this position.
            index++;
            o.setIdoficina(rs.getString(alias+".idoficina"));
            index++;
            o.setTabla(rs.getString(alias+".tabla"));
            index++;
            o.setStatus(rs.getInt(alias+".status"));
            index++;
            o.setRemision(rs.getString(alias+".remision"));
            index++;
            o.setSerie(rs.getString(alias+".serie"));
            index++;
            o.setManiobras(rs.getDouble(alias+".maniobras"));
            index++;
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao()==null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs,index , join,j);
            }else{
                mc = new ModelMap(new HashMap<String,Object>());
            }
            mc.addModel(alias,o);
        }
        return mc;
    }

    /**
     * Compares the stored row with the new values field by field and builds an UPDATE holding only
     * the columns that differ, rendered with values by DBUtils. String fields are compared with
     * equals on the before value, so a null string there raises NullPointerException. edit's catch
     * does not handle that exception.
     */
    private String getShortUpdate(Talones before, Talones after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.talones SET ";

        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (!before.getTabla().equals(after.getTabla())) {
            temp += "tabla = ?, ";
            lista.add(after.getTabla());
        }
        // status and maniobras are compared with != on their values rather than with equals.
        if (before.getStatus() != after.getStatus()) {
            temp += "status = ?, ";
            lista.add(after.getStatus());
        }
        if (!before.getRemision().equals(after.getRemision())) {
            temp += "remision = ?, ";
            lista.add(after.getRemision());
        }
        if (!before.getSerie().equals(after.getSerie())) {
            temp += "serie = ?, ";
            lista.add(after.getSerie());
        }
        if (before.getManiobras() != after.getManiobras()) {
            temp += "maniobras = ?, ";
            lista.add(after.getManiobras());
        }
        // Example: only status went from 1 to 2, giving "UPDATE talones.talones SET status = ?"
        // once the trailing ", " (2 characters) is cut. The key clause is then added and bound to
        // after's cla_talon and serie. The value list is [2, cla_talon, serie].
        if (!temp.equals("UPDATE talones.talones SET ")) {
            temp= temp.substring(0, temp.length()-2);
            temp += " WHERE cla_talon = ? AND serie = ?";
            lista.add(after.getCla_talon());
            lista.add(after.getSerie());
            return DBUtils.getQueryFromprepareStatement( temp, lista);
        }
        // No field differed, so edit leaves lastQuery as an empty string.
        return "";
    }

}
