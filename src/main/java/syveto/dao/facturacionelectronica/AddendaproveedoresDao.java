/*
 * Reads and writes rows of the facturacionelectronica.addendaproveedores table, each of which
 * pairs an addenda id with a supplier id, both handled as ints. Each public method opens its own
 * connection through the injected Persistencia for the configured server, binds its parameters,
 * runs one statement and closes the result set, statement and connection in finally. Before
 * executing, most methods store the statement with its values filled in as lastQuery; that text
 * goes to the log on error and can be read later through getLastQuery. Errors are logged and
 * turned into -1 or null rather than thrown. The join variant of findBy chains getMapFromRS across
 * other DAOs to build one ModelMap per row.
 */
package syveto.dao.facturacionelectronica;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.facturacionelectronica.Addendaproveedores;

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
 * The pair (idaddenda, idproveedor) acts as the row key for find, edit and remove.
 */
public class AddendaproveedoresDao implements GenericDao<Addendaproveedores> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Most methods reset this to empty at their start, so it does not keep a statement from an
     * earlier call; getCurrentDate never touches it.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM facturacionelectronica.addendaproveedores";
    private static final String FIND_BY_BASE = "SELECT * FROM facturacionelectronica.addendaproveedores";
    /**
     * Matches on both columns, so at most the rows holding that exact pair are returned.
     */
    private static final String FIND_BY_ID = "SELECT * FROM facturacionelectronica.addendaproveedores WHERE idaddenda = ? " +
             "AND idproveedor = ? ";
    /**
     * Uses the table's column order: the first placeholder is bound to idaddenda and the second to
     * idproveedor, as create does.
     */
    private static final String INSERT = "INSERT INTO facturacionelectronica.addendaproveedores VALUES (?,?)";
    private static final String DELETE = "DELETE FROM facturacionelectronica.addendaproveedores WHERE idaddenda = ? " +
              "AND idproveedor = ? ";
    /**
     * Its two placeholders are the WHERE keys; edit binds idaddenda first, then idproveedor.
     */
    private static final String UPDATE = "UPDATE facturacionelectronica.addendaproveedores SET idaddenda = idaddenda WHERE idaddenda = ? AND idproveedor = ?";

    
    /**
     * Guice supplies the Persistencia and the string bound under the name "Server13"; that string
     * is passed to persistencia.connect on every call.
     */
    @Inject
    public AddendaproveedoresDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the affected row count from executeUpdate, so inserting one pair yields 1; on
     * SQLException the error is logged with lastQuery and -1 is returned.
     */
    @Override
    public long create(Addendaproveedores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdaddenda());
            pp.setInt(i++, o.getIdproveedor());
            // Set before execution so the log written in catch shows the values that were bound.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Looks up the stored row by obj's own ids through find, which uses and closes its own
     * connection and overwrites lastQuery; if no row exists, -1 is returned without running the
     * update.
     */
    @Override
    public int edit(Addendaproveedores obj) {
        lastQuery = "";
        Addendaproveedores original = find(obj);
        if(original!=null){
            Addendaproveedores o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdaddenda());
                pp.setInt(i++, o.getIdproveedor());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced by the output of getShortUpdate; since original
                // was found by obj's own ids, both pairs match here and that output is an empty
                // string.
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
        }
        return -1;
    }

    @Override
    public int remove(Addendaproveedores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdaddenda());
            pp.setInt(i++, o.getIdproveedor());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Addendaproveedores find(Addendaproveedores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdaddenda());
            pp.setInt(i++, o.getIdproveedor());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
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
        // Without a JoinBuilder there is no query to run, so an empty list comes back before any
        // connection is opened.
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            }else{
                // WHERE is inserted only when the criteria has values to bind; otherwise the
                // prepared criteria text is appended directly, so it must bring its own leading
                // spacing.
                if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " +cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order to placeholders 1..n, so the list order must
                    // follow the order of the ? marks in the prepared criteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is created for each row so that every row walks the join list
                // from its first Join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm!= null) list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public List<Addendaproveedores> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Addendaproveedores o = null;
        List<Addendaproveedores> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " +cb.getPreparedCriteria());
                }else{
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
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if(o!= null) list.add(o);
            }
            return list;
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
    public List<Addendaproveedores> findAll() {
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
            }else{
                if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query + " WHERE " +cb.getPreparedCriteria());
                }else{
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
                }else{
                    lastQuery = query + cb.getPreparedCriteria();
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
            if(rs.next()){
                Date o = rs.getTimestamp(1);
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

    @Override
    public Addendaproveedores getEntityFromRS(ResultSet rs) throws SQLException {
        Addendaproveedores o = null;
        if (rs != null) {
            o = new Addendaproveedores();
            o.setIdaddenda(rs.getInt("idaddenda"));
            o.setIdproveedor(rs.getInt("idproveedor"));
            return o;
        }
        return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Addendaproveedores o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Addendaproveedores();
            o.setIdaddenda(rs.getInt(alias + ".idaddenda"));
            // index counts the columns used, going from 1 to 3 here, and is passed to the next
            // DAO; this class itself reads by label, not by index.
            index++;
            o.setIdproveedor(rs.getInt(alias + ".idproveedor"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // A Join without a DAO class stops the mapping with a RuntimeException, which
                // findBy catches and logs.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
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
     * Builds a readable UPDATE that lists only the changed columns, with values filled in. For
     * example, before (1,7) and after (1,9) give "SET idproveedor = ?" with 9, then " WHERE
     * idaddenda = ? AND idproveedor = ?" with 1 and 9. The WHERE values come from after.
     */
    private String getShortUpdate(Addendaproveedores before, Addendaproveedores after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE facturacionelectronica.addendaproveedores SET ";
        if(before.getIdaddenda()!= after.getIdaddenda()){
            temp += "idaddenda = ?, ";
            lista.add(after.getIdaddenda());
        }
        if(before.getIdproveedor()!= after.getIdproveedor()){
            temp += "idproveedor = ?, ";
            lista.add(after.getIdproveedor());
        }
        // If temp still equals the bare prefix, nothing changed and "" is returned; otherwise
        // substring drops the trailing ", " left by the last column.
        if(!temp.equals("UPDATE facturacionelectronica.addendaproveedores SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idaddenda = ? AND idproveedor = ?";
            lista.add(after.getIdaddenda());
            lista.add(after.getIdproveedor());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
