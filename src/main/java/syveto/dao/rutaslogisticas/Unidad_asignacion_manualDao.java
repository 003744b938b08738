/*
 * Reads and writes rows of the rutaslogisticas.unidad_asignacion_manual table through JDBC
 * prepared statements. Each public operation opens its own connection from the injected
 * Persistencia using the injected server name, and closes it in a finally block, so no connection
 * is held between calls. SQL errors are logged together with the last built query and turned into
 * -1 or null instead of being thrown. The shared lastQuery field records the statement with its
 * parameters filled in; edit replaces it with an UPDATE that lists only the changed columns. Join
 * queries build one ModelMap per row by passing the result set along a chain of DAOs, one for each
 * join.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Unidad_asignacion_manual;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class Unidad_asignacion_manualDao implements GenericDao<Unidad_asignacion_manual> {
    /**
     * Source of connections; connect(server) is called once at the start of every database method.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect on every call; it comes from the Guice binding named
     * "Server23".
     */
    protected String server;
    /**
     * Set to "" at the start of most methods and filled before execution, so a failure log shows
     * the statement that failed; concurrent calls on the same instance overwrite each other's
     * value.
     */
    protected String lastQuery = "";
    
    /**
     * Read only by create to choose between INSERT and INSERT IGNORE; it stays as set until
     * setIGNORE changes it again.
     */
    protected boolean IGNORE = false;

    
    
    /**
     * Default base query for getCount(cb); criteria text is appended to it the same way as for the
     * SELECT queries.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.unidad_asignacion_manual";
    private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.unidad_asignacion_manual";
    
    private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.unidad_asignacion_manual WHERE id = ? ";
    /**
     * No column list is given, so the table's column order must match the bind order in create:
     * id, id_ruta, tipo_unidad, id_personal, id_oficina, fecha_mod.
     */
    private static final String INSERT = "INSERT INTO rutaslogisticas.unidad_asignacion_manual VALUES (?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO rutaslogisticas.unidad_asignacion_manual VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM rutaslogisticas.unidad_asignacion_manual WHERE id = ? ";
    /**
     * The id is the sixth and last placeholder, so edit binds it after the five data columns.
     */
    private static final String UPDATE = "UPDATE rutaslogisticas.unidad_asignacion_manual SET id_ruta = ?, tipo_unidad = ?, id_personal = ?, id_oficina = ?, fecha_mod = ? WHERE id = ?";
    
    
    
    /**
     * Guice supplies both arguments; the flag is reset to false so a new instance always performs
     * plain inserts.
     */
    @Inject
    public Unidad_asignacion_manualDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    
    /**
     * Returns the affected row count from executeUpdate rather than a generated key: normally 1, 0
     * when INSERT IGNORE skips a row that MySQL rejects as a duplicate, and -1 on SQLException.
     */
    @Override
    public long create(Unidad_asignacion_manual o) {
        lastQuery = "";
        PreparedStatement ps = null;  
        ResultSet rs = null;
        Connection c = persistencia.connect(server);
            
            try 
            {
                // The same flag test is repeated below so that lastQuery shows the statement that
                // was actually prepared.
                if(isIGNORE())
                    ps = c.prepareStatement(INSERT_IGNORE);
                else
                    ps = c.prepareStatement(INSERT);
                
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                
                pp.setInt(i++, o.getId());
                pp.setInt(i++, o.getId_ruta());
                pp.setInt(i++, o.getTipo_unidad());
                pp.setInt(i++, o.getId_personal());
                pp.setString(i++, o.getId_oficina());
                // A null fecha_mod binds as SQL NULL; otherwise the Date becomes a Timestamp with
                // the same millisecond value.
                pp.setTimestamp(i++, o.getFecha_mod() != null ? new Timestamp(o.getFecha_mod().getTime()) : null);
                
                // Built before executeUpdate so the catch block can log the exact statement that
                // failed.
                if(isIGNORE())
                    lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
                else
                    lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
                    
                long key = ps.executeUpdate();
                
                return key;
            } catch (SQLException ex) 
            {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            finally
            {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(c);
            }
    }

    /**
     * Loads the stored row by obj's id first; if none exists (or find fails) it returns -1 without
     * issuing an UPDATE. On success lastQuery holds only the changed columns, or "" when nothing
     * differs.
     */
    @Override
    public int edit(Unidad_asignacion_manual obj) {
        lastQuery = "";
        // find also resets lastQuery, so the previous value is lost even when -1 is returned here.
        Unidad_asignacion_manual original = find(obj);
        if(original != null)
        {
            Unidad_asignacion_manual o = obj;
            PreparedStatement ps = null;  
            ResultSet rs = null;
            Connection c = persistencia.connect(server);
        try {
            ps = c.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

                
            pp.setInt(i++, o.getId_ruta());
            pp.setInt(i++, o.getTipo_unidad());
            pp.setInt(i++, o.getId_personal());
            pp.setString(i++, o.getId_oficina());
            pp.setTimestamp(i++, o.getFecha_mod() != null ? new Timestamp(o.getFecha_mod().getTime()) : null);
            
            // Bound last to fill the WHERE id = ? placeholder that ends the UPDATE statement.
            pp.setInt(i++, o.getId());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                
            int key = ps.executeUpdate();
            
            // Example: if only id_ruta changed from 5 to 7 on row 12, lastQuery becomes UPDATE
            // rutaslogisticas.unidad_asignacion_manual SET id_ruta = 7 WHERE id = 12, with the
            // value formatting done by DBUtils.
            if(key >= 0)
                lastQuery = getShortUpdate(original, o);
            
            return key;
        } catch (SQLException ex) 
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(c);
        }
        }
        else
            return -1;
    }

    /**
     * Only o's id is used; the method returns the number of rows deleted, 0 when the id is absent,
     * or -1 on error.
     */
    @Override
    public int remove(Unidad_asignacion_manual o) {
        lastQuery = "";
        PreparedStatement ps = null;  
        ResultSet rs = null;
        Connection c = persistencia.connect(server);
            
            try 
            {
                ps = c.prepareStatement(DELETE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                
                pp.setInt(i++, o.getId());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
                
                int key = ps.executeUpdate();
                return key;
            } catch (SQLException ex) 
            {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            finally
            {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(c);
            }
    }

    /**
     * Uses only the id of the argument; it returns a new entity built from the first matching row,
     * or null when there is no row or a SQLException occurs.
     */
    @Override
    public Unidad_asignacion_manual find(Unidad_asignacion_manual  o) {
        lastQuery = "";
        PreparedStatement ps = null;  
        ResultSet rs = null;
        Connection c = persistencia.connect(server);
            
            try 
            {
                ps = c.prepareStatement(FIND_BY_ID);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                
                pp.setInt(i++, o.getId());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
                
                rs = ps.executeQuery();

                if (!rs.next()) return null;
                
                o = getEntityFromRS(rs);
                
                return o;
            } catch (SQLException ex)
            {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
            finally
            {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(c);
            }
    }

    /**
     * A null JoinBuilder yields an empty list, while any exception, including the RuntimeException
     * raised for a join without a DAO class, yields null. The SQL is the JoinBuilder's text
     * followed by the criteria.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        if(jb == null)
            return new ArrayList<>();
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;  
        ResultSet rs = null;
        Connection c = persistencia.connect(server);
            
            try 
            {
                // " WHERE " is inserted only when there are bound values; otherwise the criteria
                // text is appended directly after the base query.
                if(cb == null)
                    ps = c.prepareStatement(jb.toString());
                else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = c.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                else 
                    ps = c.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                
                int i = 1;

                if (cb != null)
                    if (cb.getValuesList() != null) 
                    {
                        // Values are bound in list order starting at parameter 1, matching the
                        // placeholders in getPreparedCriteria.
                        for (Object value : cb.getValuesList()) 
                            ps.setObject(i++, value);
                        
                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }else
                        lastQuery = jb.toString() + cb.getPreparedCriteria();
                else 
                    lastQuery = jb.toString();
                
                rs = ps.executeQuery();
                
                while (rs.next()) 
                {   
                    // Each row gets a fresh iterator over the join list and starts at index 1; the
                    // first join's alias labels this table's columns, and the later joins are
                    // mapped by their own DAOs.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if(mm != null)
                        list.add(mm);
                }
                return list;
                
            }catch (Exception ex)
            {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
            finally
            {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(c);
            }
    }

    /**
     * Same criteria handling as the join variant, applied to SELECT * on this table; a null
     * builder returns every row, and a SQLException returns null.
     */
    @Override
    public List<Unidad_asignacion_manual> findBy(CriteriaBuilder cb) 
    {
        lastQuery = "";
        Unidad_asignacion_manual o = null;
        List<Unidad_asignacion_manual> list = new ArrayList<>();
        PreparedStatement ps = null;  
        ResultSet rs = null;
        Connection c = persistencia.connect(server);
            
            try 
            {
                if(cb == null)
                    ps = c.prepareStatement(FIND_BY_BASE);
                else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = c.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                else 
                    ps = c.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                
                int i = 1;

                if (cb != null)
                    if (cb.getValuesList() != null) 
                    {
                        for (Object value : cb.getValuesList()) 
                            ps.setObject(i++, value);
                        
                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }else
                        lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                else 
                    lastQuery = FIND_BY_BASE;
                
                rs = ps.executeQuery();
                
                while (rs.next()) 
                {
                    o = getEntityFromRS(rs);
                    if(o != null)
                        list.add(o);
                }
                return list;
            }catch (SQLException ex)
            {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
            finally
            {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(c);
            }
    }
    
    /**
     * Passing null makes findBy use the bare FIND_BY_BASE query without a WHERE clause.
     */
    @Override
    public List<Unidad_asignacion_manual> findAll() {
        return findBy(null);
    } 

    /**
     * query is the base statement that the criteria are appended to. The method returns the
     * integer in the first column of the first row, 0 if the result set is empty, or -1 on
     * SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection c = persistencia.connect(server);
            
            try 
            {
                if(cb == null)
                    ps = c.prepareStatement(query);
                else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = c.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                else 
                    ps = c.prepareStatement(query + cb.getPreparedCriteria());
                
                int i = 1;

                if (cb != null)
                    if (cb.getValuesList() != null) 
                    {
                        for (Object value : cb.getValuesList()) 
                            ps.setObject(i++, value);
                        
                        lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }else
                        lastQuery = query + cb.getPreparedCriteria();
                else 
                    lastQuery = query;
                
                rs = ps.executeQuery();
                
                if (rs.next()) 
                    rows = rs.getInt(1);
                
                return rows;
            }catch (SQLException ex)
            {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            finally
            {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(c);
            }
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) 
    {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Returns the database server's clock rather than the JVM's, or null when no row comes back or
     * the query fails; lastQuery is left untouched.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;  
        Connection c = persistencia.connect(server);
            try 
            {
                ps = c.prepareStatement("SELECT CURRENT_TIMESTAMP");
                
                rs = ps.executeQuery();
                
                if (!rs.next()) return null;
                
                java.util.Date o = rs.getTimestamp(1);
                return o;
                
            } catch (SQLException ex) 
            {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
                return null;
            }
            finally
            {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(c);
            }
    }
    
    /**
     * Reads the row the cursor is already on by column name, so the caller must have called
     * rs.next() first; a null result set gives null.
     */
    @Override
    public Unidad_asignacion_manual getEntityFromRS(ResultSet rs) throws SQLException 
    {
        Unidad_asignacion_manual o = null;
        
        if (rs != null) 
        {
            o = new Unidad_asignacion_manual();
            o.setId(rs.getInt("id"));
            o.setId_ruta(rs.getInt("id_ruta"));
            o.setTipo_unidad(rs.getInt("tipo_unidad"));
            o.setId_personal(rs.getInt("id_personal"));
            o.setId_oficina(rs.getString("id_oficina"));
            o.setFecha_mod(rs.getTimestamp("fecha_mod"));
            return o;
        }  
        return null;
    }

    /**
     * Builds one row's ModelMap recursively: each DAO reads its own columns using its join alias,
     * consumes the next join from the shared iterator, and hands the rest to that join's DAO. The
     * last DAO in the chain creates the empty map, and each level adds its model as the calls
     * return.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException 
    {
        ModelMap mc = null;
        Unidad_asignacion_manual o = null;
        if (rs != null && join != null) 
        {
            String alias = null;
            
            // Recursive calls pass the join in actual; the top-level call takes the first join
            // from the iterator for its own alias.
            if(actual != null)
                alias = actual.getAlias();
            else if (join.hasNext()) 
            {
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Unidad_asignacion_manual();
            o.setId(rs.getInt(alias + ".id"));
            // Columns are read by alias label, not by position; index only advances by six so that
            // the next DAO in the chain receives the column offset after this table.
            index++;
            o.setId_ruta(rs.getInt(alias + ".id_ruta"));
            index++;
            o.setTipo_unidad(rs.getInt(alias + ".tipo_unidad"));
            index++;
            o.setId_personal(rs.getInt(alias + ".id_personal"));
            index++;
            o.setId_oficina(rs.getString(alias + ".id_oficina"));
            index++;
            o.setFecha_mod(rs.getTimestamp(alias + ".fecha_mod"));
            index++;

            if (join.hasNext()) 
            {
                // Example: for joins A (this table) then B, this call reads A's columns, takes B,
                // and calls B's DAO with index 7; B finds the iterator empty, returns a new map
                // holding B, and this call adds A to it.
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");

                // The join's DAO class is resolved through the Guice injector, so it needs a
                // binding there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } 
            else 
                mc = new ModelMap(new HashMap<>());
            
            mc.addModel(alias, o); 
        }  
        return mc;
    }
    
    /**
     * Builds an UPDATE that lists only the columns whose values differ between the stored row and
     * the new object, with the values filled in, for use as lastQuery. When called from edit,
     * before was fetched by after's id, so the id clause does not appear on that path.
     */
    private String getShortUpdate(Unidad_asignacion_manual before, Unidad_asignacion_manual  after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE rutaslogisticas.unidad_asignacion_manual SET ";
       
        if(before.getId() !=  after.getId())
        {
            temp +=  "id = ?, ";
            lista.add(after.getId());
        }
        if(before.getId_ruta() !=  after.getId_ruta())
        {
            temp +=  "id_ruta = ?, ";
            lista.add(after.getId_ruta());
        }
        if(before.getTipo_unidad() !=  after.getTipo_unidad())
        {
            temp +=  "tipo_unidad = ?, ";
            lista.add(after.getTipo_unidad());
        }
        if(before.getId_personal() !=  after.getId_personal())
        {
            temp +=  "id_personal = ?, ";
            lista.add(after.getId_personal());
        }
        // Objects.equals treats two null office values as equal and handles one null without
        // throwing.
        if(!Objects.equals(before.getId_oficina(), after.getId_oficina()))
        {
            temp +=  "id_oficina = ?, ";
            lista.add(after.getId_oficina());
        }
        // This branch covers a non-null stored date that differs from the new one, including a new
        // null.
        if(before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod()))
        {
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        }
        else if(before.getFecha_mod() != after.getFecha_mod() &&
                  (before.getFecha_mod() == null || after.getFecha_mod() == null))
        {
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        }

        // When no column changed the prefix is unchanged and "" is returned; otherwise the
        // trailing ", " (two characters) is cut before the WHERE clause is added.
        if(!temp.equals("UPDATE rutaslogisticas.unidad_asignacion_manual SET "))
        {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id = ?";
            lista.add(after.getId());
            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    /**
     * Read by create for each insert to decide which statement to prepare.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
