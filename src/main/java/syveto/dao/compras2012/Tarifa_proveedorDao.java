/*
 * Reads and writes rows of the compras2012.tarifa_proveedor table and maps them to
 * Tarifa_proveedor entities or, for join queries, to ModelMap objects. Each public method opens
 * its own connection through persistencia.connect(server), prepares a statement, records its text
 * with bound values in lastQuery, and closes the result set, statement and connection in finally.
 * An SQLException is logged together with lastQuery rather than thrown, and the caller sees -1 or
 * null instead. The join findBy hands each row to getMapFromRS, which walks the JoinBuilder's join
 * list and delegates to the DAO named by each join. edit calls find before updating, and on
 * success it swaps lastQuery for a statement that lists only the changed columns.
 */
package syveto.dao.compras2012;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.compras2012.Tarifa_proveedor;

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
 * Implements the GenericDao contract for Tarifa_proveedor; the table is fixed by the SQL constants
 * below, and the connection target by the server field.
 */
public class Tarifa_proveedorDao implements GenericDao<Tarifa_proveedor> {

    /**
     * Supplies a fresh connection to every method; nothing here keeps a connection between calls.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect on every call, injected under the name "Server13".
     */
    protected String server;

    /**
     * Text of the statement most recently built by this instance, with parameters filled in, kept
     * for logging and for callers; most methods reset it to "" on entry, but getCurrentDate leaves
     * it untouched.
     */
    protected String lastQuery = "";

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Guice constructor injection; the server string comes from the binding named "Server13".
     */
    @Inject
    public Tarifa_proveedorDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Base for getCount(cb), which appends the criteria to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM compras2012.tarifa_proveedor";
    /**
     * Has no WHERE clause, so the findBy methods can append criteria directly.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM compras2012.tarifa_proveedor";
    private static final String FIND_BY_ID = "SELECT * FROM compras2012.tarifa_proveedor WHERE idtarifaproveedor = ? ";
    /**
     * No column list, so the six placeholders follow the table's own column order after the key;
     * passing null for the first column leaves the key to the database.
     */
    private static final String INSERT = "INSERT INTO compras2012.tarifa_proveedor VALUES (null,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM compras2012.tarifa_proveedor WHERE idtarifaproveedor = ? ";
    /**
     * Placeholder order is the six data columns and then the key, and edit's set calls follow that
     * same order.
     */
    private static final String UPDATE = "UPDATE compras2012.tarifa_proveedor SET "
                                         + "idproveedor = ?, "
                                         + "idciudadorigen = ?, "
                                         + "idciudaddestino = ?, "
                                         + "importe = ?, "
                                         + "idtipotarifa = ?, "
                                         + "estatus = ? "
                                         + "WHERE idtarifaproveedor = ?";

    @Override
    public long create(Tarifa_proveedor o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        conn = persistencia.connect(server);
        try {            
            // RETURN_GENERATED_KEYS is required for getGeneratedKeys below to return anything.
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
           
            // The set calls must stay in INSERT's placeholder order; adding a column means adding
            // a call here in the matching position.
            int i = 1; //Contador de indice de parametros de prepareStatement.
            pp.setInt(i++, o.getIdproveedor());
            pp.setInt(i++, o.getIdciudadorigen());
            pp.setInt(i++, o.getIdciudaddestino());
            pp.setDouble(i++, o.getImporte());
            pp.setInt(i++, o.getIdtipotarifa());
            pp.setInt(i++, o.getEstatus());

            // Built before execution so the log written in the catch shows the failing statement.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Starts as the affected-row count and is replaced by the generated key only if the
            // result set has a row.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next())
                key = rs.getLong(1);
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

    @Override
    public int edit(Tarifa_proveedor obj) {
        lastQuery = "";
        // find opens and closes its own connection and resets lastQuery, so this method uses two
        // connections in sequence.
        Tarifa_proveedor original = find(obj);
        if (original != null) {
            Tarifa_proveedor o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = null;
            conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1; //Contador de indice de parametros de prepareStatement.
                pp.setInt(i++, o.getIdproveedor());
                pp.setInt(i++, o.getIdciudadorigen());
                pp.setInt(i++, o.getIdciudaddestino());
                pp.setDouble(i++, o.getImporte());
                pp.setInt(i++, o.getIdtipotarifa());
                pp.setInt(i++, o.getEstatus());

                // The key is bound last to match the WHERE placeholder of UPDATE.
                pp.setInt(i++, o.getIdtarifaproveedor());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a row count, so after a normal return lastQuery holds only
                // the changed columns, and it is "" if none differ from the stored row.
                if (key >= 0)
                    lastQuery  = getShortUpdate(original, o);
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

    @Override
    public int remove(Tarifa_proveedor o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1; //Contador de indice de parametros de prepareStatement.            
            pp.setInt(i++, o.getIdtarifaproveedor());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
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

    @Override
    public Tarifa_proveedor find(Tarifa_proveedor o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1; //Contador de indice de parametros de prepareStatement.            
            pp.setInt(i++, o.getIdtarifaproveedor());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // Reassigns the local parameter only, so the caller's reference still points at
                // its own object.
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
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null)
            return new ArrayList<ModelMap>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        conn = persistencia.connect(server);
        try {
            // When the criteria have no bound values, their text is appended as is, without WHERE,
            // so any keyword it needs must be in that text. When values are present, " WHERE " is
            // inserted before it.
            if (cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            // Values are bound from position 1 in list order, so the count of ? marks in the
            // criteria must equal the list size.
            int i = 1; //Contador de indice de parametros
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else                
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            } else
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            while (rs.next()) {
                // A new iterator is taken for every row so that mapping restarts at the first
                // join; the column position starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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
        return null;
    }

    @Override
    public List<Tarifa_proveedor> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Tarifa_proveedor o = null;
        List<Tarifa_proveedor> list = new ArrayList<Tarifa_proveedor>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        conn = persistencia.connect(server);
        try {
            if (cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            int i = 1; //Contador de indice de parametros
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else                
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            } else
                lastQuery = FIND_BY_BASE;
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Tarifa_proveedor> findAll() {
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = null;
        conn = persistencia.connect(server);
        try {
            if (cb == null)
                ps = conn.prepareStatement(query);
            else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            else 
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            int i = 1; //Contador de indice de parametros
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else                
                    lastQuery = query + cb.getPreparedCriteria();
            } else
                lastQuery = query;
            rs = ps.executeQuery();
            if (rs.next())
                rows = rs.getInt(1);
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
        Connection conn = null;
        conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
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

    @Override
    public Tarifa_proveedor getEntityFromRS(ResultSet rs) throws SQLException {
        Tarifa_proveedor o = null;
        if (rs != null) {
            o = new Tarifa_proveedor();
            o.setIdtarifaproveedor(rs.getInt("idtarifaproveedor"));
            o.setIdproveedor(rs.getInt("idproveedor"));
            o.setIdciudadorigen(rs.getInt("idciudadorigen"));
            o.setIdciudaddestino(rs.getInt("idciudaddestino"));
            o.setImporte(rs.getDouble("importe"));
            o.setIdtipotarifa(rs.getInt("idtipotarifa"));
            o.setEstatus(rs.getInt("estatus"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int parentIndex, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tarifa_proveedor o;
        if (rs != null && join != null) {
            String alias = null;
            GenericDao<?> helper;
            //---------Obtencion del alias---------------------------------
            if (actual == null) {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            } else
                alias = actual.getAlias();
            //------Obtencion de los datos del padre/hijo en curso--------
            o = new Tarifa_proveedor();
            o.setIdtarifaproveedor(rs.getInt(alias +".idtarifaproveedor"));
            // parentIndex advances once per column read, from 1 to 8 here, and is passed on to the
            // next DAO; the reads themselves use the column labels.
            parentIndex++;
            o.setIdproveedor(rs.getInt(alias +".idproveedor"));
            parentIndex++;
            o.setIdciudadorigen(rs.getInt(alias +".idciudadorigen"));
            parentIndex++;
            o.setIdciudaddestino(rs.getInt(alias +".idciudaddestino"));
            parentIndex++;
            o.setImporte(rs.getDouble(alias +".importe"));
            parentIndex++;
            o.setIdtipotarifa(rs.getInt(alias +".idtipotarifa"));
            parentIndex++;
            o.setEstatus(rs.getInt(alias +".estatus"));
            parentIndex++;
            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class stops the whole row mapping with a RuntimeException,
                // which the join findBy catches and logs before returning null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                } else {
                    // The DAO is obtained from the injector once for each join on each row.
                    helper = (GenericDao<?>) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = helper.getMapFromRS(rs, parentIndex, join, j);
                }
            } else {
                // Reached in the last DAO of the chain; every earlier level adds its entity to
                // this same map.
                mc = new ModelMap(new HashMap<String, Object>());
            }

            mc.addModel(alias, o);
        }
        return mc;
    }
    
    
    /**
     * 
     * @param before
     * Entidad anterior
     * @param after
     * Entidad actual
     */
    private String getShortUpdate(Tarifa_proveedor before, Tarifa_proveedor after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE compras2012.tarifa_proveedor SET ";
        if(before.getIdtarifaproveedor() != after.getIdtarifaproveedor()){
            temp += "idtarifaproveedor = ?, ";
            lista.add(after.getIdtarifaproveedor());
        }
        if(before.getIdproveedor() != after.getIdproveedor()){
            temp += "idproveedor = ?, ";
            lista.add(after.getIdproveedor());
        }
        if(before.getIdciudadorigen() != after.getIdciudadorigen()){
            temp += "idciudadorigen = ?, ";
            lista.add(after.getIdciudadorigen());
        }
        if(before.getIdciudaddestino() != after.getIdciudaddestino()){
            temp += "idciudaddestino = ?, ";
            lista.add(after.getIdciudaddestino());
        }
        if(before.getImporte() != after.getImporte()){
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        if(before.getIdtipotarifa() != after.getIdtipotarifa()){
            temp += "idtipotarifa = ?, ";
            lista.add(after.getIdtipotarifa());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // An unchanged prefix means no column differed.
        if(!temp.equals("UPDATE compras2012.tarifa_proveedor SET ")){
            // Drops the trailing ", " left by the last appended column.
            temp = temp.substring(0,temp.length()-2);
            temp += " WHERE idtarifaproveedor = ?";
            // The id is added last to fill the WHERE placeholder after the SET values.
            lista.add(after.getIdtarifaproveedor());
        } else
            return "";
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }

}
