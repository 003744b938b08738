/*
 * Data access for the sash.compra table: inserting, updating, deleting and looking up purchase
 * rows, criteria-based listing and counting, and mapping rows into Compra objects or into
 * ModelMaps assembled across joined DAOs. Each public operation opens its own connection with
 * persistencia.connect(server) and closes the statement, result set and connection in finally.
 * Each operation except getCurrentDate first resets lastQuery and then stores the SQL with
 * parameters filled in, so a failure can be logged with it. SQLException is logged and turned into
 * -1 or null rather than rethrown. edit reads the stored row first so it can replace lastQuery
 * with an UPDATE listing only changed columns.
 */
package syveto.dao.sash;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.sash.Compra;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * lastQuery is instance state overwritten by every operation except getCurrentDate, so
 * getLastQuery reports only the most recent statement run through this instance.
 */
public class CompraDao implements GenericDao<Compra> {

    protected Persistencia persistencia;    
    /**
     * Name handed to persistencia.connect on every call; the constructor receives it through the
     * "Server13" binding.
     */
    protected String server;
    protected String lastQuery = "";
    
    /**
     * INSERT has no column list, so its null and five placeholders must follow the table's own
     * column order; the null goes to the first column and the key is read back through generated
     * keys. UPDATE's placeholders match the order in which edit sets them, with idcompra last.
     */
    private static final String
        GET_COUNT = "SELECT COUNT(*) FROM sash.compra",
        FIND_BY_BASE = "SELECT * FROM sash.compra",
        FIND_BY_ID = "SELECT * FROM sash.compra WHERE idcompra = ? ",
        INSERT = "INSERT INTO sash.compra VALUES (null,?,?,?,?,?)",
        DELETE = "DELETE FROM sash.compra WHERE idcompra = ? ",
        UPDATE = "UPDATE sash.compra SET idproveedor = ?, costo = ?, garantia = ?, rutafac = ?, fecha_compra = ? WHERE idcompra = ?";

    @Inject
    public CompraDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After edit this is the short form from getShortUpdate, which is "" when no column changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

   @Override
    public long create(Compra o) { 
        lastQuery = "";
        long key = 0;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {            
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);            
            PreparedParams pp = new PreparedParams(ps);            
            int i = 1;
            pp.setInt(i++, o.getIdproveedor());
            pp.setDouble(i++, o.getCosto());
            pp.setInt(i++, o.getGarantia());
            pp.setString(i++, o.getRutafac());
            // The java.util.Date is converted to java.sql.Date through its millisecond value; a
            // null date is bound as null.
            pp.setDate(i++, o.getFecha_compra()!= null? new Date(o.getFecha_compra().getTime()):null);
            // Built before execution so the log in the catch block can show the statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected-row count and is replaced only if the driver returns a
            // generated key, so with no key row the count (for example 1) is returned instead.
            key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Compra obj) {
        lastQuery = "";
        int key = 0;
        // find also returns null after its own SQLException, so a failed lookup is reported the
        // same way as a missing row.
        Compra original = find(obj);
        Compra o;
        if (original != null) {
            o = obj;
        } else {
            return -1;
        }
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {            
            ps = conn.prepareStatement(UPDATE);            
            PreparedParams pp = new PreparedParams(ps);            
            int i = 1;
            pp.setInt(i++, o.getIdproveedor());
            pp.setDouble(i++, o.getCosto());
            pp.setInt(i++, o.getGarantia());
            pp.setString(i++, o.getRutafac());
            pp.setDate(i++, o.getFecha_compra()!= null? new Date(o.getFecha_compra().getTime()):null);
            pp.setInt(i++, o.getIdcompra());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            key = ps.executeUpdate();
            // On success lastQuery is replaced by the changed-columns form; find's stored row
            // serves as the before image.
            if (key >= 0) {
                lastQuery = getShortUpdate(original, o);
            }
            return key;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

   @Override
    public int remove(Compra o) {
        lastQuery = "";
        int key = 0;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {            
            ps = conn.prepareStatement(DELETE);            
            PreparedParams pp = new PreparedParams(ps);            
            int i = 1;
            pp.setInt(i++, o.getIdcompra());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
            return key;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Compra find(Compra o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcompra());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
        } catch(SQLException ex) {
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
        if (jb == null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With values, " WHERE " is inserted before the criteria, so a hypothetical criteria
            // "c.idproveedor = ?" with values [5] gives the join SQL plus " WHERE c.idproveedor =
            // ?" with 5 bound to parameter 1. With no values, the criteria text is appended as is,
            // so any separator has to come from it.
            if (cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE "+cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

            int i = 1;
            
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at 1, so their order must match the
                    // placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            } else {
                lastQuery = jb.toString();
            }
            
            rs = ps.executeQuery();
            
            while (rs.next()) {
                // A fresh iterator is taken for every row so mapping restarts at the first join;
                // the index argument starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                    list.add(mm);
            }
            
            return list;
        } catch(Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
   
   @Override
    public List<Compra> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Compra o = null;
        List<Compra> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());

            int i = 1;
            
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
            } else {
                lastQuery = FIND_BY_BASE;
            }
            
            rs = ps.executeQuery();
            
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null)
                    list.add(o);
            }
            
            return list;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Compra> findAll() {  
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
            if (cb == null)
                ps = conn.prepareStatement(query);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query+cb.getPreparedCriteria());

            int i = 1;
            
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = query+cb.getPreparedCriteria();
            } else {
                lastQuery = query;
            }
            
            rs = ps.executeQuery();
            
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch(SQLException ex) {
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
            java.util.Date o;
            if (rs.next()) {
                o = rs.getTimestamp(1);
                return o;
            }
            return null;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }    

    @Override
    public Compra getEntityFromRS(ResultSet rs) throws SQLException {
        Compra o = null;
        if (rs != null) {
            o = new Compra();
            o.setIdcompra(rs.getInt("idcompra"));
            o.setIdproveedor(rs.getInt("idproveedor"));
            o.setCosto(rs.getDouble("costo"));
            o.setGarantia(rs.getInt("garantia"));
            o.setRutafac(rs.getString("rutafac"));
            o.setFecha_compra(rs.getDate("fecha_compra"));
            return o;
        }
        return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Compra o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null)
                alias = actual.getAlias();
            else if (join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Compra();
            o.setIdcompra(rs.getInt(alias+".idcompra"));
            // index moves once per column, six in all, and is passed to the next DAO; this method
            // itself reads by label, not by position.
            index++;
            o.setIdproveedor(rs.getInt(alias+".idproveedor"));
            index++;
            o.setCosto(rs.getDouble(alias+".costo"));
            index++;
            o.setGarantia(rs.getInt(alias+".garantia"));
            index++;
            o.setRutafac(rs.getString(alias+".rutafac"));
            index++;
            o.setFecha_compra(rs.getDate(alias+".fecha_compra"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The raw GenericDao lets any DAO class named by a join be used; the class has to
                // be resolvable by the injector.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else
                mc =  new ModelMap(new HashMap<>());
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds an UPDATE naming only the columns whose values differ and returns it with parameters
     * filled in, or "" when nothing differs. For example, costo 10.0 before and 12.5 after with
     * all else equal gives "UPDATE sash.compra SET costo = ? WHERE idcompra = ?" with 12.5 and the
     * id.
     */
    private String getShortUpdate(Compra before, Compra after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE sash.compra SET ";
        // When called from edit, before was looked up by after's idcompra, so this clause does not
        // appear there.
        if (before.getIdcompra()!= after.getIdcompra()) {
            temp += "idcompra = ?, ";
            lista.add(after.getIdcompra());
        }
        if (before.getIdproveedor()!= after.getIdproveedor()) {
            temp += "idproveedor = ?, ";
            lista.add(after.getIdproveedor());
        }
        // costo is a double compared with !=, so any difference in value, however small, counts as
        // a change.
        if (before.getCosto() != after.getCosto()) {
            temp += "costo = ?, ";
            lista.add(after.getCosto());
        }
        if (before.getGarantia() != after.getGarantia()) {
            temp += "garantia = ?, ";
            lista.add(after.getGarantia());
        }
        // Treats null and null as equal, and null versus a string as a change.
        if (before.getRutafac() == null ? after.getRutafac() != null : !before.getRutafac().equals(after.getRutafac())) {
            temp += "rutafac = ?, ";
            lista.add(after.getRutafac());
        }
        // The first branch covers a non-null before date that differs, including an after date of
        // null; the else branch covers a null before date with a non-null after date.
        if (before.getFecha_compra() != null && !before.getFecha_compra().equals(after.getFecha_compra())) {
            temp += "fecha_compra = ?, ";
            lista.add(after.getFecha_compra());
        }
        else if (before.getFecha_compra() != after.getFecha_compra() &&
            (before.getFecha_compra() == null || after.getFecha_compra() == null)) {
            temp += "fecha_compra = ?, ";
            lista.add(after.getFecha_compra());
        }
        // temp still equals the bare prefix only when no column differed.
        if (!temp.equals("UPDATE sash.compra SET ")) {
            // Removes the trailing ", " left by the last appended column.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcompra = ?";
            lista.add(after.getIdcompra());
            return DBUtils.getQueryFromprepareStatement(temp, lista );
        }
        return "";
    }
}
