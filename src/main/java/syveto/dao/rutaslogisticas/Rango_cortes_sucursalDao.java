/*
 * Reads and writes rows of the rutaslogisticas.rango_cortes_sucursal table, whose key id_rango is
 * assigned by the database, and maps them to Rango_cortes_sucursal objects or, for joined queries,
 * to ModelMap entries keyed by alias. Each public method opens its own connection through
 * persistencia for the injected server name and closes the statement, result set and connection in
 * a finally block. Before executing, each statement method renders its SQL with the bound values
 * into lastQuery, so the log entry written on SQLException shows the statement that failed.
 * Failures are not rethrown: callers get -1 or null instead.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Rango_cortes_sucursal;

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

public class Rango_cortes_sucursalDao implements GenericDao <Rango_cortes_sucursal> {

   
    /**
     * Supplies a new Connection on each connect call, and every method here closes that connection
     * before returning.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Reset to empty at the start of most statement methods, so it only ever describes the most
     * recent call on this instance.
     */
    protected String lastQuery = "";
    
    /**
     * When true, create uses INSERT IGNORE instead of a plain INSERT.
     */
    protected boolean IGNORE = false;
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.rango_cortes_sucursal";
    private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.rango_cortes_sucursal";
    private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.rango_cortes_sucursal WHERE id_rango = ? ";
    
    /**
     * The leading null fills id_rango so the database generates it, and the four placeholders must
     * follow the table's remaining column order: id_corte, id_oficina, rango, estatus.
     */
    private static final String INSERT ="INSERT INTO rutaslogisticas.rango_cortes_sucursal VALUES (null,?,?,?,?)";
    private static final String INSERT_IGNORE ="INSERT IGNORE INTO rutaslogisticas.rango_cortes_sucursal VALUES (null,?,?,?,?)";
    private static final String DELETE = "DELETE FROM rutaslogisticas.rango_cortes_sucursal WHERE id_rango = ? ";
    private static final String UPDATE = "UPDATE rutaslogisticas.rango_cortes_sucursal SET id_corte = ?, id_oficina = ?, rango = ?, estatus = ? WHERE id_rango = ?";

    
    /**
     * Guice injects the connection source and the server name bound under the name Server23.
     */
    @Inject
    public Rango_cortes_sucursalDao(Persistencia persistencia, @Named("Server23") String server){
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }
    
    public String getLastQuery(){
        return this.lastQuery;
    }
    
    /**
     * Returns the generated id_rango, or the affected-row count from executeUpdate if no generated
     * key comes back, or -1 when a SQLException occurs.
     */
    public long create(Rango_cortes_sucursal entity) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn= persistencia.connect(server);
        try {
                if(isIGNORE())
                    ps = conn.prepareStatement(INSERT_IGNORE, PreparedStatement.RETURN_GENERATED_KEYS);
                else
                    ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
                PreparedParams pp = new PreparedParams(ps);
                int i=1; 
                
				pp.setInt(i++, entity.getId_corte() );
				pp.setString(i++, entity.getId_oficina() );
				pp.setFloat(i++, entity.getRango() );
				pp.setInt(i++, entity.getEstatus() );

                // Renders the same statement text that was prepared, so the logged query matches
                // the one executed.
                if(isIGNORE())
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
                else
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
                // Holds the update count until a generated key, if one is returned, overwrites it
                // below.
                long key = ps.executeUpdate();
                rs = ps.getGeneratedKeys();
                if(rs.next())
                    key = rs.getLong(1);
                return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        }
        finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1l;
    }

    /**
     * Looks up the stored row first, and returns -1 without issuing an UPDATE when no row has this
     * id_rango. Otherwise it returns the update count and leaves in lastQuery only the columns
     * that changed.
     */
    public int edit(Rango_cortes_sucursal obj) {
        this.lastQuery = "";
        Rango_cortes_sucursal original = find(obj);
        if(original != null){
            Rango_cortes_sucursal entity = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn= persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i=1; 
				pp.setInt(i++, entity.getId_corte() );
				pp.setString(i++, entity.getId_oficina() );
				pp.setFloat(i++, entity.getRango() );
				pp.setInt(i++, entity.getEstatus() );

				// The fifth parameter is the WHERE id_rango value, and all columns are written
				// whether or not they changed.
				pp.setInt(i++, entity.getId_rango() );
            
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success the full statement in lastQuery is replaced by a shorter one built
                // from the columns that actually differ from the stored row, or by an empty string
                // if none differ.
                if(key >= 0)
                    this.lastQuery = getShortUpdate(original, entity);
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            }
            finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        
        return -1;
    }

    /**
     * Deletes by id_rango alone, so the entity's other fields are ignored, and returns the number
     * of rows deleted or -1 on error.
     */
    public int remove(Rango_cortes_sucursal entity) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn= persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1; 
			pp.setInt(i++, entity.getId_rango() );

            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        }
        finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Returns a freshly read entity for the given id_rango rather than the argument, or null both
     * when no row matches and when the query fails.
     */
    public Rango_cortes_sucursal find(Rango_cortes_sucursal entity) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn= persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1; 

			pp.setInt(i++, entity.getId_rango() );

            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(rs.next()){
               entity = getEntityFromRS(rs);
            }else
               return null;
            return entity;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Without a JoinBuilder there is no SELECT to run, so an empty list comes back. The result is
     * null when any exception occurs, and every Exception is caught here, not just SQLException.
     */
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null)
            return new ArrayList<ModelMap>();

        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn= persistencia.connect(server);
        try {
            // WHERE is added only when the criteria carry bound values; otherwise the criteria
            // text is appended directly to the join SQL.
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }                    
                else
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
            }
            else
                this.lastQuery = jb.toString();
            rs = ps.executeQuery();
            while(rs.next()){
                // A new iterator is taken for every row, so each row's join chain starts again
                // from the first Join.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if(mm != null)
                    list.add(mm);
            }
            return list;
        } 
        catch(Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
        
    }
   
    /**
     * Builds the SELECT from FIND_BY_BASE with the same WHERE rule as the join variant and maps
     * each row by plain column names. It returns an empty list when nothing matches and null on
     * SQLException.
     */
    public List<Rango_cortes_sucursal> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Rango_cortes_sucursal entity = null;
        List<Rango_cortes_sucursal> list = new ArrayList<Rango_cortes_sucursal>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn= persistencia.connect(server);
        try {
            // A null CriteriaBuilder selects every row of the table.
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound in list order, so their count and order must match the
                    // placeholders in the prepared criteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }
            else
                this.lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while(rs.next()){
                entity = getEntityFromRS(rs);
                if(entity != null)
                    list.add(entity);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    
    /**
     * Passes a null CriteriaBuilder, so every row is read.
     */
    public List<Rango_cortes_sucursal> findAll() {
        return findBy(null);
    }

    /**
     * Runs any query whose first column of the first row is a count. The query text follows the
     * same WHERE rule as findBy. It returns 0 if the query yields no row and -1 on SQLException.
     */
    public int getCount(CriteriaBuilder cb, String query){
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn= persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(query);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    this.lastQuery = query + cb.getPreparedCriteria();
            }
            else
                this.lastQuery = query;
            rs = ps.executeQuery();
            if(rs.next())
                rows = rs.getInt(1);
            return rows;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    public int getCount(CriteriaBuilder cb){
        return getCount(cb, GET_COUNT);
    }
    
    public int getCount(){
        return getCount(null);
    }

    /**
     * Asks the database, not the JVM clock, for its current timestamp, and returns null if no row
     * comes back or the query fails.
     */
    public Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn= persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next()){
                Date currentDate = rs.getTimestamp(1);
                return currentDate;
            }   
            else
                return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Reads the current row by unqualified column labels and does not advance the cursor. Callers
     * must have positioned it with next() first.
     */
    public Rango_cortes_sucursal getEntityFromRS(ResultSet rs) throws SQLException{
        Rango_cortes_sucursal entity = null;
        if(rs != null){
            entity = new Rango_cortes_sucursal();

			entity.setId_rango(rs.getInt("id_rango"));
			entity.setId_corte(rs.getInt("id_corte"));
			entity.setId_oficina(rs.getString("id_oficina"));
			entity.setRango(rs.getFloat("rango"));
			entity.setEstatus(rs.getInt("estatus"));

            return entity;
        }
        return null;
    }

    /**
     * Maps one table's columns of the current row and hands the rest of the join chain to the next
     * DAO. The alias comes from actual when a previous DAO passed it, or from the next Join in the
     * iterator when this DAO starts the chain. For example, with joins a (this table) and b, this
     * method reads a.id_rango to a.estatus. It then resolves b's DAO through the injector and
     * calls it with index 6 and the shared iterator. That DAO creates the ModelMap and adds b, and
     * the map returns here to receive a.
     */
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Rango_cortes_sucursal entity = null;
        if(rs != null && join != null){
            String alias = null;
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            entity = new Rango_cortes_sucursal();

			// Columns are looked up by the label alias.column, so the join SQL must expose them
			// under those qualified labels.
			entity.setId_rango(rs.getInt(alias + ".id_rango"));
            // index counts the columns this table consumes, five in all. It is passed on to the
            // next DAO but is not used here to read columns.
            index++;
			entity.setId_corte(rs.getInt(alias + ".id_corte"));
            index++;
			entity.setId_oficina(rs.getString(alias + ".id_oficina"));
            index++;
			entity.setRango(rs.getFloat(alias + ".rango"));
            index++;
			entity.setEstatus(rs.getInt(alias + ".estatus"));
            index++;

            // The shared iterator advances once per DAO, so each Join in the list is handled by
            // exactly one getMapFromRS call.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao<?>) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
                mc = new ModelMap(new HashMap<String, Object>());
            mc.addModel(alias, entity);
        }
        return mc;
    }

    /**
     * Builds a SET clause from the fields that differ between the stored and new values, then cuts
     * the trailing ", " with substring(length - 2) and binds the new id_rango to the WHERE clause.
     * For example, if only rango changes from 1.5 to 2.0, the result is the UPDATE with SET rango
     * = ? WHERE id_rango = ?, rendered with 2.0 and the id.
     */
    private String getShortUpdate(Rango_cortes_sucursal before, Rango_cortes_sucursal after) throws SQLException{
        ArrayList lista = new ArrayList<Object>();
        String temp = "UPDATE rutaslogisticas.rango_cortes_sucursal SET ";
        if(before.getId_rango() != after.getId_rango()){
            temp += "id_rango = ?, ";
            lista.add(after.getId_rango());
        }if(before.getId_corte() != after.getId_corte()){
            temp += "id_corte = ?, ";
            lista.add(after.getId_corte());
        }if(!before.getId_oficina().equals(after.getId_oficina())){
            temp += "id_oficina = ?, ";
            lista.add(after.getId_oficina());
        }if(before.getRango() != after.getRango()){
            temp += "rango = ?, ";
            lista.add(after.getRango());
        }if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // An unchanged prefix means no field differed, so an empty string is returned instead of a
        // malformed UPDATE.
        if(!temp.equals("UPDATE rutaslogisticas.rango_cortes_sucursal SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE id_rango = ?";
            lista.add(after.getId_rango());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else
            return "";
    }
    
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Applies to every later create call on this instance until it is changed again.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
