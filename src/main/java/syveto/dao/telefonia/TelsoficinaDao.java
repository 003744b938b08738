/*
 * Reads and writes rows of the telefonia.telsoficina table, whose rows are keyed by the pair
 * idoficina and telefono and carry an integer estatus. Every public method opens its own
 * connection from persistencia on the injected server name, binds parameters through
 * PreparedParams or setObject, and closes the statement, result set and connection in its finally
 * block. Each call first clears the shared lastQuery field and then stores the SQL text with its
 * parameter values filled in, so getLastQuery reports the most recent call. An SQLException is
 * logged with that text and turned into -1 or null instead of being thrown. Joined queries hand
 * each result row along a chain of DAOs through getMapFromRS.
 */
package syveto.dao.telefonia;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.telefonia.Telsoficina;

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

public class TelsoficinaDao implements GenericDao<Telsoficina> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared by every method of the instance; cleared to "" at the start of most calls, and set
     * before execution so the log shows the statement that failed.
     */
    protected String lastQuery = "";

    private final static String GET_COUNT =  "SELECT COUNT(*) FROM telefonia.telsoficina";
    private final static String FIND_BY_BASE =  "SELECT * FROM telefonia.telsoficina";
    /**
     * Key parameters are bound in this order: idoficina first, telefono second.
     */
    private final static String FIND_BY_ID =  "SELECT * FROM telefonia.telsoficina " +
            "WHERE idoficina = ? AND telefono = ? ";
    /**
     * There is no column list, so the values must follow the table's column order, which create
     * binds as idoficina, telefono, estatus.
     */
    private final static String INSERT =  "INSERT INTO telefonia.telsoficina VALUES (?,?,?)";
    private final static String DELETE =  "DELETE FROM telefonia.telsoficina " +
            "WHERE idoficina = ? AND telefono = ? ";
    /**
     * Only estatus is written; the two key columns appear only in the WHERE clause, so edit cannot
     * move a row to a new key.
     */
    private final static String UPDATE =  "UPDATE telefonia.telsoficina " +
            "SET estatus = ? " +
            "WHERE idoficina = ? AND telefono = ?";

    /**
     * Guice supplies the server name bound as "Server13", and every connect call in this class
     * uses it.
     */
    @Inject
    public TelsoficinaDao(Persistencia persistencia, @Named("Server13")String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery(){
        return this.lastQuery;
    }

    /**
     * Returns the affected row count from executeUpdate, widened to long, not a generated key: 1
     * after a one-row insert and -1 after an SQLException.
     */
    @Override
    public long create(Telsoficina o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++,o.getIdoficina());
            pp.setString(i++,o.getTelefono());
            pp.setInt(i++,o.getEstatus());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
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
    public int edit(Telsoficina obj){
        lastQuery = "";
        Telsoficina original = this.find(obj);

        if(original != null) {
            Telsoficina o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++,o.getEstatus());
                pp.setString(i++,o.getIdoficina());
                pp.setString(i++,o.getTelefono());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();

                // executeUpdate does not return a negative count, so this branch runs whenever no
                // exception occurred, even for 0 rows. If estatus is unchanged, getShortUpdate
                // returns "" and lastQuery ends up empty.
                if(key >= 0) {
                    lastQuery = getShortUpdate(original,o);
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
        return -1;
    }

    @Override
    public int remove(Telsoficina o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++,o.getIdoficina());
            pp.setString(i++,o.getTelefono());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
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
    public Telsoficina find(Telsoficina o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++,o.getIdoficina());
            pp.setString(i++,o.getTelefono());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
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

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString() + " WHERE "+cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            // Placeholders are numbered from 1 in the order of the values list, which must match
            // the order of the ? marks in the prepared criteria.
            int i=1;
            if(cb != null) {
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
            while(rs.next()) {
                // A fresh iterator is taken for each row, so the first join's alias always belongs
                // to this DAO and the chain restarts at index 1.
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

    @Override
    public List<Telsoficina> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Telsoficina o = null;
        List<Telsoficina> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "+cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i=1;
            if(cb != null) {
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
            while(rs.next()) {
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
    public List<Telsoficina> findAll() {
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

            if(cb == null){
                ps = conn.prepareStatement(query);
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + " WHERE "+cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null) {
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
        // Counts with COUNT(*) over the table, filtered by cb when it is given.
        return getCount(cb,GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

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
            }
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
    public Telsoficina getEntityFromRS(ResultSet rs) throws SQLException {
        Telsoficina o = null;
        if (rs != null) {
            o = new Telsoficina();
            o.setIdoficina(rs.getString("idoficina"));//1 - "idoficina"
            o.setTelefono(rs.getString("telefono"));//2 - "telefono"
            o.setEstatus(rs.getInt("estatus"));//3 - "estatus"
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index, Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Telsoficina o = null;
        String alias = null;
        Join j = null;

        if (rs != null && join != null) {
            if(actual != null){
                alias = actual.getAlias();
            } else {
                if(join.hasNext()) {
                    j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Telsoficina();
            o.setIdoficina(rs.getString(alias+".idoficina"));index++;//1
            o.setTelefono(rs.getString(alias+".telefono"));index++;//2
            // index grows by one per column read, three here, but columns are read by name, so
            // index is only passed along to the next DAO.
            o.setEstatus(rs.getInt(alias+".estatus"));index++;//3

            if(join.hasNext()) {
                j = join.next();
                if(j.getDao() == null){
                    // A join without a DAO class aborts mapping of the row. In findBy(cb, jb) this
                    // is caught and the whole result becomes null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join,j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias,o);
        }
        return mc;
    }

    /**
     * Builds a log-only UPDATE that names just the fields that differ between before and after; it
     * is never executed. With unchanged keys and estatus going from 1 to 0, the result is "UPDATE
     * telefonia.telsoficina SET estatus = ? WHERE idoficina = ? AND telefono = ?" rendered with
     * [0, idoficina, telefono]. Returns "" when nothing changed.
     */
    private String getShortUpdate(Telsoficina before, Telsoficina after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE telefonia.telsoficina SET ";

        if(!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }

        if(!before.getTelefono().equals(after.getTelefono())) {
            temp += "telefono = ?, ";
            lista.add(after.getTelefono());
        }

        if(before.getEstatus()!= after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }

        if(!temp.equals("UPDATE telefonia.telsoficina SET ")) {
            // Drops the trailing ", " (two characters) left by the last "col = ?, " fragment
            // before the WHERE clause is added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idoficina = ? AND telefono = ?";
            // The key values come from after, in the same order as the WHERE placeholders:
            // idoficina, then telefono.
            lista.add(after.getIdoficina());
            lista.add(after.getTelefono());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
