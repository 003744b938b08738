/*
 * Reads and writes rows of the camiones.parametrosporvale table, keyed by the pair idparametro and
 * id_gasto, over JDBC connections that Persistencia opens for the injected server name. Each data
 * method opens its own connection and binds parameters through PreparedParams or setObject. It
 * stores the rendered SQL in lastQuery before executing, then closes the statement, result set and
 * connection in finally. Caught failures are logged with that lastQuery text and reported as -1 or
 * null instead of being thrown. Plain selects map rows through getEntityFromRS, while join queries
 * go through getMapFromRS, which hands each row along the JoinBuilder's join list from one DAO to
 * the next. edit calls find first and afterwards uses getShortUpdate to rewrite lastQuery.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Parametrosporvale;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * Implementing GenericDao lets getMapFromRS pass a row on to any other GenericDao looked up by
 * class from the injector, as the join chain below does.
 */
public class ParametrosporvaleDao implements GenericDao<Parametrosporvale> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Every data method except getCurrentDate resets this to an empty string and then stores the
     * statement with its values substituted. One instance holds a single value, so it reflects
     * whichever call set it last.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.parametrosporvale";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.parametrosporvale";
    /**
     * Placeholders bind in the order idparametro, then id_gasto; find, remove and the key part of
     * UPDATE follow that order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM camiones.parametrosporvale WHERE idparametro = ? AND id_gasto = ? ";
    /**
     * No column list is given, so the three values bind by the table's column order; create binds
     * idparametro, id_gasto, valor in that sequence.
     */
    private static final String INSERT = "INSERT INTO camiones.parametrosporvale VALUES (?,?,?)";
    private static final String DELETE= "DELETE FROM camiones.parametrosporvale WHERE idparametro = ? AND id_gasto = ? ";
    /**
     * valor is bound first, then the two key columns, which is the order edit sets them.
     */
    private static final String UPDATE= "UPDATE camiones.parametrosporvale SET valor = ? WHERE idparametro = ? AND id_gasto = ?";

    /**
     * Guice supplies both arguments; the server string comes from the binding named Server13 and
     * is passed to persistencia.connect on every call.
     */
    @Inject
    public ParametrosporvaleDao (Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Parametrosporvale o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdparametro());
            pp.setInt(i++,o.getId_gasto());
            pp.setString(i++, o.getValor());
            // The rendered statement is stored before execution so the catch block can log it if
            // executeUpdate fails.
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
    public int edit(Parametrosporvale obj) {
        lastQuery = "";
        Parametrosporvale original = find(obj);
        if(original != null){
            Parametrosporvale o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1; 
                pp.setString(i++,o.getValor());
                pp.setInt(i++,o.getIdparametro());
                pp.setInt(i++,o.getId_gasto());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key>=0) {
                    // After a non-negative count, lastQuery is replaced with a statement naming
                    // only the changed columns, and becomes an empty string when valor did not
                    // change.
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
    public int remove(Parametrosporvale o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdparametro());
            pp.setInt(i++, o.getId_gasto());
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
    public Parametrosporvale find(Parametrosporvale o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdparametro());
            pp.setInt(i++, o.getId_gasto());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                // A missing row gives null here, the same value the catch block returns.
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
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT to run, so an empty list is returned rather
        // than null.
        if(jb == null)
            return new ArrayList<>();

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            } else {
                // With bound values the criteria text is joined with WHERE. With none,
                // getPreparedCriteria is appended directly to the base text, with no separator
                // added.
                if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb!=null) {
                if (cb.getValuesList()!=null) {
                    // Values bind by position starting at 1, in list order, to match the ? markers
                    // in getPreparedCriteria.
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++,value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
                }
            } else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list and starts at column index 1,
                // so the first join's alias names this table's columns and later joins are mapped
                // by their own DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm!=null) {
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
    public List<Parametrosporvale> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Parametrosporvale o = null;
        List<Parametrosporvale> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb!=null) {
                if (cb.getValuesList()!=null) {
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++,value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                }
            } else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o!=null) {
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
    public List<Parametrosporvale> findAll() {
        // Passing null takes the cb == null branch, so FIND_BY_BASE runs with no filter.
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
            if(cb == null){
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb!=null) {
                if (cb.getValuesList()!=null) {
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++,value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query+cb.getPreparedCriteria();
                }
            } else{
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
        // Counts with GET_COUNT, so criteria refer to parametrosporvale columns without an alias.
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
            Date o = null;
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                return null;
            }
            return o;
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
    public Parametrosporvale getEntityFromRS(ResultSet rs) throws SQLException {
        Parametrosporvale o = null;
        if (rs != null) {
            o = new Parametrosporvale();
              o.setIdparametro(rs.getInt("idparametro"));
              o.setId_gasto(rs.getInt("id_gasto"));
              o.setValor(rs.getString("valor"));
            return o;
        } else {
            return null;
        }
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Parametrosporvale o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When a previous DAO in the chain calls in, actual is the join it already took from
            // the iterator; on the first call the join is taken here instead.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Parametrosporvale();
            o.setIdparametro(rs.getInt(alias + ".idparametro"));
            // index counts the columns consumed and is passed down the chain, although the reads
            // here go by alias-qualified label rather than by position.
            index++;
            o.setId_gasto(rs.getInt(alias + ".id_gasto"));
            index++;
            o.setValor(rs.getString(alias + ".valor"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join entry with no DAO class cannot be mapped, so the whole row fails with
                    // a RuntimeException, which the join findBy catches.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map, and every earlier DAO adds its entity
                // to it as the calls return.
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Compares before and after field by field and renders an UPDATE naming only the differing
     * columns; it is used only for lastQuery and nothing is executed. The key columns are compared
     * too, but edit loads before by the same key values as after, so only valor can differ there.
     */
    private String getShortUpdate(Parametrosporvale before, Parametrosporvale after) throws SQLException{
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE camiones.parametrosporvale SET ";
        if (before.getIdparametro()!=after.getIdparametro()) {
            temp +=  "idparametro = ?, ";
            lista.add(after.getIdparametro());
        }
        if (before.getId_gasto()!=after.getId_gasto()) {
            temp +=  "id_gasto = ?, ";
            lista.add(after.getId_gasto());
        }
        // Objects.equals counts two null valor values as equal and does not throw when either is
        // null.
        if (!Objects.equals(before.getValor(), after.getValor())) {
            temp +=  "valor = ?, ";
            lista.add(after.getValor());
        }
        // If no column was added, the prefix is unchanged and an empty string is returned.
        // Otherwise the trailing comma and space are cut (length minus 2) and the key pair is
        // appended as WHERE values. Example: valor A to B gives SET valor = ? WHERE idparametro =
        // ? AND id_gasto = ? with the values B and the two keys.
        if (!temp.equals("UPDATE camiones.parametrosporvale SET ")) {
            temp = temp.substring(0, temp.length()-2);
            temp +=  " WHERE idparametro = ? AND id_gasto = ?";
            lista.add(after.getIdparametro());
            lista.add(after.getId_gasto());
            return  DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
    

    
}
