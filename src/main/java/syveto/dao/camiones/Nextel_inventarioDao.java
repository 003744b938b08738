/*
 * Reads and writes rows of camiones.nextel_inventario over JDBC, taking a fresh connection from
 * the injected Persistencia for the configured server on every call. Each method binds its values
 * into a PreparedStatement and stores a rendered copy of the SQL in lastQuery before running it.
 * Its finally block closes the result set, statement and connection. SQL failures are logged and
 * turned into -1 or null instead of being thrown. The criteria-based queries append a
 * CriteriaBuilder's prepared clause to a base statement and bind its values in list order. The
 * join query builds one ModelMap per row by walking a JoinBuilder's joins, handing each next join
 * to the DAO the injector returns for it.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Nextel_inventario;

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

public class Nextel_inventarioDao implements GenericDao<Nextel_inventario>{
    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared by every method of this instance and overwritten on each call, so it only ever
     * reflects the most recent call; find, findBy, getCount, create, edit and remove set it, while
     * getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";

    private final static String GET_COUNT = "SELECT COUNT(*) FROM camiones.nextel_inventario";
    private final static String FIND_BY_BASE = "SELECT * FROM camiones.nextel_inventario";
    private final static String FIND_BY_ID = "SELECT * FROM camiones.nextel_inventario WHERE id_nextel_inventario = ? ";
    /**
     * The first column receives null and the five placeholders follow in the order create binds
     * them: modelo, cargador, condiciones, observaciones, idpersonal. create then reads the id
     * back from the generated keys.
     */
    private final static String INSERT = "INSERT INTO camiones.nextel_inventario VALUES (null,?,?,?,?,?)"; 
    private final static String DELETE = "DELETE FROM camiones.nextel_inventario WHERE id_nextel_inventario = ? ";
    /**
     * Five data columns are bound first and the id last, as the sixth parameter; edit binds in
     * exactly that order.
     */
    private final static String UPDATE = "UPDATE camiones.nextel_inventario SET modelo = ?, cargador = ?, condiciones = ?, observaciones = ?, idpersonal = ? WHERE id_nextel_inventario = ?";
    /**
     * getShortUpdate uses this prefix both to start the statement and to detect that no column was
     * appended.
     */
    private final static String UPDATE_PREFIX = "UPDATE camiones.nextel_inventario SET ";

    /**
     * Guice supplies the connection source and the server name bound under the given name; every
     * later connect call uses this server.
     */
    @Inject
    public Nextel_inventarioDao(Persistencia persistencia, @Named("Server13") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Get the last query executed in the DAO.
     * @return The last executed query string. 
     */
    public String getLastQuery()
    {
        return lastQuery;
    }
            
    @Override
    public long create(Nextel_inventario o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS lets getGeneratedKeys return the id the database assigned.
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;      
            
            pp.setString((i++), o.getModelo());
            pp.setString((i++), o.getCargador());
            pp.setString((i++), o.getCondiciones());
            pp.setString((i++), o.getObservaciones());
            pp.setInt((i++), o.getIdpersonal());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            // key first holds the row count from executeUpdate and is replaced by the generated id
            // when the driver returns one. Example: an insert given id 57 returns 57, while an
            // insert that yields no generated key row returns 1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            
            if(rs.next())
                key = rs.getLong(1);
            
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // A failed insert returns -1, so callers can tell it apart from any row id or count.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Nextel_inventario obj) {    
        lastQuery = "";
        // The stored row is looked up by the id in obj; if it is missing, edit returns -1 without
        // issuing the UPDATE. find also rewrites lastQuery, which is set again below.
        Nextel_inventario original = find(obj);
        
        if(original == null)
            return -1;
        
        Nextel_inventario o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            
            pp.setString((i++), o.getModelo());
            pp.setString((i++), o.getCargador());
            pp.setString((i++), o.getCondiciones());
            pp.setString((i++), o.getObservaciones());
            pp.setInt((i++), o.getIdpersonal());
            pp.setInt((i++), o.getId_nextel_inventario());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            
            int key = ps.executeUpdate();
            
            // executeUpdate returns a row count, never a negative number, so after any update that
            // runs, lastQuery is replaced by a statement naming only the changed columns, or by ""
            // if nothing differs. Example: if only modelo changed from "A" to "B" on id 5, the
            // rendered statement sets modelo alone for id 5.
            if (key >= 0) {
                lastQuery = getShortUpdate(original, o);
            }
            
            // Returns the number of rows updated, which can be 0 if the row disappeared after the
            // find above.
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int remove(Nextel_inventario o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setInt((i++), o.getId_nextel_inventario());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            
            // Returns the number of deleted rows; 0 means no row had that id.
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    //Busqueda por id.
    @Override
    public Nextel_inventario find(Nextel_inventario o) {
        // Only the id of the argument is used. The method returns a new entity built from the row,
        // not the object passed in, and returns null when no row matches or on error.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;               
            pp.setInt((i++), o.getId_nextel_inventario());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            
           // Only the first matching row is read.
           if (!rs.next()) 
                return null;
           
           o = getEntityFromRS(rs);
           
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder yields an empty list before any connection is opened.
        if(jb == null)
            return new ArrayList<>();
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when there are values to bind; otherwise the criteria
                // text is appended directly, so it must start with its own spacing and keyword.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            
            int i = 1; 
            // Values are bound with setObject at 1-based positions in list order, matching the
            // placeholders in getPreparedCriteria.
            if(cb != null)
                if(cb.getValuesList() != null) {
                    for(Object value: cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            else
                lastQuery = jb.toString();
                
            rs = ps.executeQuery();
            
            while(rs.next()) {
                // Each row starts at column index 1 with a fresh iterator over the same join list
                // and no current join, so the first join supplies this table's alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null) 
                    list.add(mm);
            }
            
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }    

    @Override
    public List<Nextel_inventario> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Nextel_inventario o = null;
        List<Nextel_inventario> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                // Without criteria, every row of the table is returned.
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            
            int i = 1; 
            if(cb != null)
                if(cb.getValuesList() != null) {
                    for(Object value: cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            else
                lastQuery = FIND_BY_BASE;
                
            rs = ps.executeQuery();
            
            while(rs.next()) {
                // getEntityFromRS reads the current row by plain column names.
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // An SQL error returns null, while a query with no matching rows returns an empty
            // list.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }    

    @Override
    public List<Nextel_inventario> findAll() {
        // A null builder leads findBy to run the base SELECT with no clause.
        return findBy(null);
    }

    //Número de registros de la tabla.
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
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            
            int i = 1; 
            if(cb != null)
                if(cb.getValuesList() != null) {
                    for(Object value: cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = query + cb.getPreparedCriteria();
            else
                lastQuery = query;
                
            rs = ps.executeQuery();
            
            if(rs.next())
                rows = rs.getInt(1);
            
            return rows;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table that match the criteria.
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount() {
        // Counts every row in the table.
        return getCount(null);
    }
    
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);
        try {
            // The time comes from the database server's clock, not the JVM's, and the returned
            // Timestamp is a java.util.Date subclass.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if(!rs.next())
                return null;

            Date o = rs.getTimestamp(1);    
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Nextel_inventario getEntityFromRS(ResultSet rs) throws SQLException {
        Nextel_inventario o = null;
        if(rs != null) {
            o = new Nextel_inventario();
                o.setId_nextel_inventario(rs.getInt("id_nextel_inventario"));
                o.setModelo(rs.getString("modelo"));
                o.setCargador(rs.getString("cargador"));
                o.setCondiciones(rs.getString("condiciones"));
                o.setObservaciones(rs.getString("observaciones"));
                o.setIdpersonal(rs.getInt("idpersonal"));
            return o;
        }
        
        return null;    
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Nextel_inventario o = null;
        GenericDao dao = null;
        
        if(rs != null && join != null) {
            String alias = null;
            
            
                if(actual != null)
                    alias = actual.getAlias(); 
                else if(join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }

                
                o = new Nextel_inventario();
                    o.setId_nextel_inventario(rs.getInt(alias+ ".id_nextel_inventario"));
                    index++;
                    o.setModelo(rs.getString(alias+ ".modelo"));
                    index++;
                    o.setCargador(rs.getString(alias+ ".cargador"));
                    index++;
                    o.setCondiciones(rs.getString(alias+ ".condiciones"));
                    index++;
                    o.setObservaciones(rs.getString(alias+ ".observaciones"));
                    index++;
                    o.setIdpersonal(rs.getInt(alias+ ".idpersonal"));
                    index++;
                
                if(join.hasNext()) {
                    Join j = join.next();
                    if(j.getDao() == null)
                        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                    
                    dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                    
                } else {
                    mc = new ModelMap(new HashMap<>());
                }

                mc.addModel(alias, o);
            
        }
        

        return mc;
    }    

    //Arma la sentencia de actualización solo con los campos que cambiaron.
    private String getShortUpdate(Nextel_inventario before, Nextel_inventario after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = UPDATE_PREFIX;

        if(before.getId_nextel_inventario() != after.getId_nextel_inventario()) {
            temp += "id_nextel_inventario = ?, ";
            lista.add(after.getId_nextel_inventario());
        }
        
        if(!Objects.equals(before.getModelo(), after.getModelo())) {
            temp += "modelo = ?, ";
            lista.add(after.getModelo());
        }
        
        if(!Objects.equals(before.getCargador(), after.getCargador())) {
            temp += "cargador = ?, ";
            lista.add(after.getCargador());
        }
        
        if(!Objects.equals(before.getCondiciones(), after.getCondiciones())) {
            temp += "condiciones = ?, ";
            lista.add(after.getCondiciones());
        }
        
        if(!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        
        if(before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        
        // Removes the trailing ", " from the last appended column before adding the WHERE clause.
        if(!temp.equals(UPDATE_PREFIX)) {
            temp = temp.substring(0, temp.length() - 2);
            
            temp += " WHERE id_nextel_inventario = ?";
            // The id comes last, matching the position of its placeholder in the WHERE clause.
            lista.add(after.getId_nextel_inventario());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }


        // An empty string signals that no field changed.
        return "";
    }
}
