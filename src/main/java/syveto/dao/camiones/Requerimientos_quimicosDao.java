/*
 * Data access for the camiones.requerimientos_quimicos table, which has two integer columns: the
 * key id_requerimientos_quimicos and idrequerimiento. Every public operation opens its own
 * connection through persistencia.connect(server), binds parameters positionally, and closes the
 * result set, statement and connection in a finally block. Each operation also writes a readable
 * copy of its SQL into lastQuery, which goes into the error log and can be read back with
 * getLastQuery. Failures are logged, never thrown: counts and ids come back as -1 and lookups as
 * null. getMapFromRS is the exception; it hands joined rows across DAOs recursively to build one
 * ModelMap per row.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Requerimientos_quimicos;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Requerimientos_quimicosDao
 */
public class Requerimientos_quimicosDao implements GenericDao<Requerimientos_quimicos> {
    
    /**
     * Supplies a fresh connection on every call; no connection is kept between methods.
     */
    protected Persistencia persistencia;
    
    /**
     * Connection name passed to persistencia.connect; the injector fills it from the binding named
     * "Server13".
     */
    protected String server;
    
    /**
     * Shared by every method on this instance and reset at the start of most of them, so it only
     * describes the most recent call.
     */
    protected String lastQuery = "";
    
    /**
     * When true, create uses INSERT IGNORE instead of INSERT; the constructor starts it as false.
     */
    protected boolean IGNORE = false;
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.requerimientos_quimicos";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.requerimientos_quimicos";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.requerimientos_quimicos WHERE id_requerimientos_quimicos = ? ";
    /**
     * The first value is a literal null and only idrequerimiento is bound; the id comes back
     * through the generated keys.
     */
    private static final String INSERT = "INSERT INTO camiones.requerimientos_quimicos VALUES (null,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO camiones.requerimientos_quimicos VALUES (null,?)";
    private static final String DELETE = "DELETE FROM camiones.requerimientos_quimicos WHERE id_requerimientos_quimicos = ? ";
    /**
     * Parameter order is idrequerimiento first, then the key in the WHERE clause; edit binds them
     * in that order.
     */
    private static final String UPDATE = "UPDATE camiones.requerimientos_quimicos SET "
    	+ "idrequerimiento = ? " 
    	+ "WHERE id_requerimientos_quimicos = ?";
    
    @Inject
    public Requerimientos_quimicosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * CREATE A NEW REQUERIMIENTOS_QUIMICOS
     *
     * @param o objeto con datos de Requerimientos_quimicos
     * @return id generado
     */
    @Override
    public long create(Requerimientos_quimicos o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            // The same IGNORE check decides both the statement that is prepared and the text
            // stored in lastQuery, so the two stay consistent.
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrequerimiento());
            
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            
            // key starts as the affected-row count and is replaced by the first generated key if
            // one comes back, so with no key row the result is the count, for example 1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next())
            {
                key = rs.getLong(1);
            }
            return key;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 signals failure; callers cannot tell it from a real id without checking the log.
            return -1;
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * EDITA REQUERIMIENTOS_QUIMICOS QUE COINCIDAN CON EL PK DE OBJ
     *
     * @param obj objeto que contiene datos
     * @return registros afectados, -1 si no existe o hay error
     */
    @Override
    public int edit(Requerimientos_quimicos obj)
    {
        lastQuery = "";
        // The current row is loaded first so the update can be skipped when the id does not exist,
        // and so getShortUpdate can compare old and new values.
        Requerimientos_quimicos original = find(obj);
        if(original != null)
        {
            Requerimientos_quimicos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdrequerimiento());
                pp.setInt(i++, o.getId_requerimientos_quimicos());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                if(key >= 0)
                {
                    // On success lastQuery is replaced by the short form that lists only changed
                    // columns; it becomes an empty string when no value differs.
                    lastQuery = this.getShortUpdate(original, o);
                }
                return key;
            }
            catch (SQLException ex)
            {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            finally
            {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached when find returned null, either because no row matches or because the lookup
        // failed.
        return -1;
    }
    
    /**
     * ELIMINA REQUERIMIENTOS_QUIMICOS QUE COINCIDAN CON EL PK DE OBJ
     *
     * @param o objeto que contiene datos
     * @return registros eliminados, -1 si hay error
     */
    @Override
    public int remove(Requerimientos_quimicos o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the key is bound, so at most the row with that id is deleted; a missing id
            // gives 0, not -1.
            pp.setInt(i++, o.getId_requerimientos_quimicos());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            
            int key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * BUSCA TODA LA INFORMACION DE REQUERIMIENTOS_QUIMICOS QUE COINCIDA CON OBJ
     *
     * @param o objeto que contiene datos
     * @return Object con todo y datos
     */
    @Override
    public Requerimientos_quimicos find(Requerimientos_quimicos o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            // Only the id of o is read; its other fields are ignored, and a new object replaces o
            // when a row is found.
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_requerimientos_quimicos());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();
            // No matching row gives null, which is the same value returned on an SQL error.
            if (!rs.next())
            {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * BUSCA LA INFORMACION ACORDE A LA BASE DE REQUERIMIENTOS_QUIMICOS Y CON LOS CRITERIOS Y JOIN
     *
     * @param cb criterios de la clausula where
     * @param jb joins de la consulta
     * @return lista de todos los REQUERIMIENTOS_QUIMICOS localizados
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, final JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT text to run, so an empty list is returned
        // before any connection is opened.
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With no criteria the join query runs as is. With values, " WHERE " is inserted
            // before the prepared criteria. With an empty value list, the criteria text is
            // appended directly, for example an ORDER BY clause.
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
                    // Values are bound in list order, so the criteria text must contain exactly
                    // one placeholder per value, in the same order.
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
                // A new iterator is taken for each row because getMapFromRS consumes it while
                // walking the join chain; index starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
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
    
    /**
     * BUSCA LA INFORMACION ACORDE A LA BASE DE REQUERIMIENTOS_QUIMICOS Y CON LOS CRITERIOS
     *
     * @param cb criterios de la clausula where
     * @return lista de todos los REQUERIMIENTOS_QUIMICOS localizados
     */
    @Override
    public List<Requerimientos_quimicos> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Requerimientos_quimicos o = null;
        List<Requerimientos_quimicos> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;        
        Connection conn = persistencia.connect(server);
        try
        {
            // Same WHERE rules as the join variant, but applied to the plain SELECT over this
            // table.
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
            while (rs.next())
            {
                // getEntityFromRS only returns null for a null result set, so each row read here
                // adds one entity.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * BUSCA TODA LA INFORMACION ACORDE A LA BASE DE REQUERIMIENTOS_QUIMICOS
     *
     * @return lista de todos los REQUERIMIENTOS_QUIMICOS localizados
     */
    @Override
    public List<Requerimientos_quimicos> findAll()
    {
        // Passing null criteria runs the base SELECT with no WHERE and no parameters.
        return findBy(null);
    }
    
    /**
     * BUSCA LA INFORMACION ACORDE A LA BASE DE REQUERIMIENTOS_QUIMICOS Y CON LOS CRITERIOS
     *
     * @param cb criterios de la clausula where
     * @param query consulta base de conteo
     * @return cantidad de registros encontrados
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 if the query returns no row; -1 is reserved for SQL errors.
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try
        {
            if (cb == null) {
                // query must be a complete count statement whose first column is the count;
                // criteria are appended with the same WHERE rules as findBy.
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
            if (rs.next())
            {
                rows = rs.getInt(1);
            }
            return rows;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Uses the table's own COUNT(*) as the base query.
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
            // Asks the database for its clock, so the value follows the server's time, not the
            // JVM's.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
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
    
    
    /**
     * OBTIENE UN REQUERIMIENTOS_QUIMICOS A PARTIR DE UN SET RESULTANTE DE UNA CONSULTA
     *
     * @param rs que contiene los datos de una tabla en especifico
     * @return un objeto entitdad con la informacion plasmada en la base de datos
     * @throws SQLException Un error esta relacionado con el manejo de la informacion en BD
     */
    @Override
    public Requerimientos_quimicos getEntityFromRS(ResultSet rs) throws SQLException {
        Requerimientos_quimicos o = null;
        // The row is not advanced here; callers must already have called next, and the columns are
        // read by plain name.
        if (rs != null) {
            o = new Requerimientos_quimicos();
            o.setId_requerimientos_quimicos(rs.getInt("id_requerimientos_quimicos"));
            o.setIdrequerimiento(rs.getInt("idrequerimiento"));
            return o;
        }
        return null;
    }

    /**
     * OBTIENE UN MODELMAP CON INFORMACION DE UN REQUERIMIENTOS_QUIMICOS A PARTIR DE UN SET RESULTANTE DE UNA CONSULTA
     *
     * @param rs que contiene los datos de una tabla en especifico
     * @return un ModelMap con la informacion plasmada en la base de datos
     * @throws SQLException Un error esta relacionado con el manejo de la informacion en BD
     * @throws InstantiationException Al generar el objeto java puede existir un error de instancia
     * @throws IllegalAccessException Al generar el objeto java puede existir un error de acceso
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Requerimientos_quimicos o = null;
        // Builds the map by recursion. This DAO reads its columns under its alias, then passes the
        // same iterator to the DAO of the next join. The last DAO in the chain creates the map,
        // and each level adds its model as the calls return.
        if (rs != null && join != null) {
            String alias = null;
            // A non-null actual means an earlier DAO in the chain already took this join off the
            // iterator; otherwise the first join supplies the alias.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Requerimientos_quimicos();
                // Columns are read by alias-qualified labels, such as a.idrequerimiento for alias
                // a, so the join SQL must expose labels in that form.
                o.setId_requerimientos_quimicos(rs.getInt(alias + ".id_requerimientos_quimicos")); 
                // index advances by one per column read (two here) and is passed on down the
                // chain, although the reads above go by label and not by index.
                index++; 
                o.setIdrequerimiento(rs.getInt(alias + ".idrequerimiento")); 
                index++; 
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class cannot be mapped, so the whole row fails with an
                    // unchecked exception.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO comes from the injector, so it gets its own persistencia and
                // server; it reads from the same result set row.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // End of the chain: an empty map is created here and filled by each caller as the
                // recursion unwinds.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Compares each column of the stored row with the new object and builds an UPDATE for the
     * differing ones only. For example, if idrequerimiento changes from 4 to 9 on id 12, it
     * renders SET idrequerimiento = ? WHERE id_requerimientos_quimicos = ? with the values 9 and
     * 12.
     */
    private String getShortUpdate(Requerimientos_quimicos before, Requerimientos_quimicos after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.requerimientos_quimicos SET ";
        if (before.getId_requerimientos_quimicos() != after.getId_requerimientos_quimicos()) {
            temp += "id_requerimientos_quimicos = ?, ";
            lista.add(after.getId_requerimientos_quimicos());
        } 
        if (before.getIdrequerimiento() != after.getIdrequerimiento()) {
            temp += "idrequerimiento = ?, ";
            lista.add(after.getIdrequerimiento());
        } 
        // Unchanged text means no column differed, which gives the empty string.
        if (!temp.equals("UPDATE camiones.requerimientos_quimicos SET ")) {
            // Removes the trailing ", " left by the last SET fragment before the WHERE clause is
            // added.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE id_requerimientos_quimicos = ?";
            lista.add(after.getId_requerimientos_quimicos());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    /**
     * Read on every create call, so changing it affects later inserts made by this instance.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
    
}
