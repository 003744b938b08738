/*
 * Data access for the rutaslogisticas.requerimiento_ciudades table. It covers inserting, updating,
 * deleting and finding single rows by id, listing and counting rows by criteria, and mapping
 * result rows either to Requerimiento_ciudades objects or into a ModelMap built along a chain of
 * joined DAOs. Each database method opens its own connection through persistencia.connect(server),
 * runs one prepared statement and closes the result set, statement and connection in finally. Most
 * methods first store a readable form of the SQL with its parameters in lastQuery, which
 * getLastQuery exposes and the error log prints. Failures are logged, not thrown, and reported as
 * -1 for writes and counts or null for lookups and lists.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Requerimiento_ciudades;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Requerimiento_ciudadesDao implements GenericDao<Requerimiento_ciudades> {
    protected Persistencia persistencia; 
    /**
     * Connection key handed to persistencia.connect on every call; it is fixed at construction by
     * the named injection.
     */
    protected String server;
    /**
     * Shared by all methods on this instance and overwritten at the start of most calls, so it
     * only describes the most recent operation.
     */
    protected String lastQuery = "";
    
    /**
     * When true, create uses INSERT IGNORE instead of INSERT; it stays set for every later create
     * on this instance until changed.
     */
    protected boolean IGNORE = false;

    /**
     * The insert statements pass null for the first column and bind five values in table column
     * order, so they depend on the table keeping exactly that column layout.
     */
    private static final String 
        GET_COUNT = 
            "SELECT COUNT(*) FROM rutaslogisticas.requerimiento_ciudades",
        FIND_BY_BASE = 
            "SELECT * FROM rutaslogisticas.requerimiento_ciudades",
        FIND_BY_ID =
            "SELECT * FROM rutaslogisticas.requerimiento_ciudades WHERE id = ? ",
        INSERT = 
            "INSERT INTO rutaslogisticas.requerimiento_ciudades VALUES (null,?,?,?,?,?)",
        INSERT_IGNORE = 
            "INSERT IGNORE INTO rutaslogisticas.requerimiento_ciudades VALUES (null,?,?,?,?,?)",
        DELETE = 
            "DELETE FROM rutaslogisticas.requerimiento_ciudades WHERE id = ? ",
        UPDATE =
            "UPDATE rutaslogisticas.requerimiento_ciudades SET id_requerimiento = ?, id_ciudad = ?, fecha_descarga = ?, hora_descarga = ?, orden = ? WHERE id = ?";
        
    /**
     * The constructor sets IGNORE to false explicitly, so a fresh instance always does plain
     * inserts.
     */
    @Inject
    public Requerimiento_ciudadesDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        IGNORE = false;
    }
	public String getLastQuery() {
		return lastQuery;
	}

    @Override
    public long create(Requerimiento_ciudades o){
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(isIGNORE())
                ps =conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            else
                ps =conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_requerimiento());
			pp.setInt(i++, o.getId_ciudad());
			// java.util.Date values are converted through their millisecond value into
			// java.sql.Date and java.sql.Time; a null date or time is bound as SQL null.
			pp.setDate(i++,o.getFecha_descarga() != null ? new java.sql.Date(o.getFecha_descarga().getTime()): null );
			pp.setTime(i++,o.getHora_descarga() != null ? new java.sql.Time(o.getHora_descarga().getTime()): null );
			pp.setInt(i++, o.getOrden());

			
            // The logged text must match whichever statement was prepared above, so the IGNORE
            // check is repeated here.
            if(isIGNORE())
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            else
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());


            // key starts as the affected row count; if the driver returns no generated key row,
            // that count is returned instead. With INSERT IGNORE a skipped duplicate gives 0.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            // Only the first generated key is read, which is the auto-assigned id of the single
            // inserted row.
            if(rs.next())
                    key = rs.getLong(1);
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
    public int edit(Requerimiento_ciudades obj){
    	lastQuery = "";
        // The current row is fetched first, on its own connection, both to confirm it exists and
        // to diff old against new values for the log.
        Requerimiento_ciudades original = find(obj);
        
        // If no row has obj's id, or find failed, nothing is executed and -1 is returned.
        if(original != null){
            Requerimiento_ciudades o = obj;        
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps =conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                
            pp.setInt(i++, o.getId_requerimiento());
			pp.setInt(i++, o.getId_ciudad());
			pp.setDate(i++,o.getFecha_descarga() != null ? new java.sql.Date(o.getFecha_descarga().getTime()): null );
			pp.setTime(i++,o.getHora_descarga() != null ? new java.sql.Time(o.getHora_descarga().getTime()): null );
			pp.setInt(i++, o.getOrden());
            // The id is bound last because it fills the WHERE placeholder after the five SET
            // values.
            pp.setInt(i++, o.getId());

            
                // This full statement is logged if executeUpdate throws; on success it is replaced
                // by the shorter changed-columns form below.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a successful update lastQuery lists only the changed columns, or is ""
                // when every compared value matched the stored row.
                if(key >= 0)
                    lastQuery = getShortUpdate(original, o);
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
        
        // Reached only when find returned null.
        return -1;
    }

    @Override
    public int remove(Requerimiento_ciudades o) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps =conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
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
    public Requerimiento_ciudades find(Requerimiento_ciudades o) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps =conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs=ps.executeQuery();
            
            if(!rs.next())
                    return null;
            o = getEntityFromRS(rs);
            return o;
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
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        // Without a join description there is no SELECT to run, so an empty list is returned and
        // lastQuery is left untouched.
        if(jb == null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The SELECT text comes from jb. " WHERE " is inserted only when the criteria has
            // bound values; otherwise the criteria text is appended as it is.
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            int i = 1;
            // Values are bound in list order to placeholders 1, 2, 3 and so on, so the order must
            // match the placeholders in getPreparedCriteria.
            if(cb != null)
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                	lastQuery = jb.toString() + cb.getPreparedCriteria();
            else
            	lastQuery = jb.toString();

                
            rs = ps.executeQuery();
            while(rs.next()){
                // Each row starts a fresh iterator over the join list, so the first Join supplies
                // this DAO's alias and later ones are consumed by the chained DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
            return list;
        }catch(Exception ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
    }

    @Override
    public List<Requerimiento_ciudades> findBy(CriteriaBuilder cb) {
    	lastQuery = "";
        Requerimiento_ciudades o = null;
        List<Requerimiento_ciudades> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null)
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                	lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            else
            	lastQuery = FIND_BY_BASE;

            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            return list;
        }catch(SQLException ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return null;
            } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
        
    }

    @Override
    public List<Requerimiento_ciudades> findAll() {
        // A null criteria makes findBy use FIND_BY_BASE with no filter.
        return findBy(null);
    }
    
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 when the query yields no row; -1 means the query failed.
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(query);
            else
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query  + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query  + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null)
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = query + cb.getPreparedCriteria();
            else
                lastQuery = query;

            rs = ps.executeQuery();
            if(rs.next())
                rows = rs.getInt(1);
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
        // Counts rows of this table using GET_COUNT as the base statement.
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount() {
        // Unfiltered count of the whole table.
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
            if(!rs.next())
                return null;
            // A java.sql.Timestamp is returned as a java.util.Date.
            o = rs.getTimestamp(1);
            return o;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close (rs);
            DBUtils.close(conn);
        }
    }    

    
    @Override
    public Requerimiento_ciudades getEntityFromRS(ResultSet rs) throws SQLException {
        Requerimiento_ciudades o = null;
        if(rs != null){
            o = new  Requerimiento_ciudades();
            o.setId(rs.getInt("id"));       		
            o.setId_requerimiento(rs.getInt("id_requerimiento"));
			o.setId_ciudad(rs.getInt("id_ciudad"));
            // getDate already returns null for SQL NULL; the explicit check keeps the setter from
            // receiving anything else in that case.
            if(rs.getDate("fecha_descarga") == null)
				o.setFecha_descarga(null);
			else
            	o.setFecha_descarga(rs.getDate("fecha_descarga"));

            if(rs.getTime("hora_descarga") == null)
				o.setHora_descarga(null);
			else
            	o.setHora_descarga(rs.getTime("hora_descarga"));
            o.setOrden(rs.getInt("orden"));
            
            return o;
        }

        return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Requerimiento_ciudades o = null;
        
        if(rs != null && join != null){
            String alias = null;
            // A non-null actual means a previous DAO already took this Join from the iterator; the
            // first DAO in the chain takes its own Join here.
            if(actual != null)
                alias = actual.getAlias();
            else
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            o = new  Requerimiento_ciudades();
                // Columns are read by labels of the form alias.column, for example "r.id" when the
                // alias is r, so the join SQL must expose labels in that form.
                o.setId(rs.getInt(alias + ".id"));       		
                // index goes up once per mapped column, six in all; it is passed to the next DAO
                // but not used here for reading.
                index++;
            o.setId_requerimiento(rs.getInt(alias + ".id_requerimiento"));
            index++;
            o.setId_ciudad(rs.getInt(alias + ".id_ciudad"));
            index++;
            if(rs.getDate(alias + ".fecha_descarga") == null)
				o.setFecha_descarga(null);
			else
            	o.setFecha_descarga(rs.getDate(alias + ".fecha_descarga"));
            index++;
            if(rs.getTime(alias + ".hora_descarga") == null)
				o.setHora_descarga(null);
			else
            	o.setHora_descarga(rs.getTime(alias + ".hora_descarga"));
            index++;
                o.setOrden(rs.getInt(alias + ".orden"));
                index++;
           
            
            // Advancing the shared iterator decides which DAO maps the next alias, so Join order
            // in the JoinBuilder must match the order the DAOs are meant to handle.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The next DAO is obtained from the injector by its class, so it gets its own
                // Persistencia and server through injection.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else
                mc = new ModelMap(new HashMap<>());
            // Each alias keys one model; if two Joins share an alias, the later addModel call
            // decides what is stored.
            mc.addModel(alias, o);
        }
        
        return mc;
    }
    
    /**
     * Builds a logged UPDATE listing only the columns whose value differs between the stored row
     * and the new object.
     */
    private String getShortUpdate(Requerimiento_ciudades before, Requerimiento_ciudades after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        
        String temp =  "UPDATE rutaslogisticas.requerimiento_ciudades SET ";

        // Ints are compared by value. Example: if only orden goes from 1 to 2, temp becomes "...
        // SET orden = ?, " and lista becomes [2].
        if (before.getId() != after.getId()){
            temp += "id = ?, ";
            lista.add(after.getId());
        }
        if (before.getId_requerimiento() != after.getId_requerimiento()){
            temp += "id_requerimiento = ?, ";
            lista.add(after.getId_requerimiento());
        }
        if (before.getId_ciudad() != after.getId_ciudad()){
            temp += "id_ciudad = ?, ";
            lista.add(after.getId_ciudad());
        }
        // The first branch covers a stored non-null date that differs from the new one, including
        // a new null; the else branch covers a stored null replaced by a value. Both null means
        // unchanged.
        if(before.getFecha_descarga() != null && !before.getFecha_descarga().equals(after.getFecha_descarga(  ) )){
            temp += "fecha_descarga = ?, ";
            lista.add(after.getFecha_descarga());
        }else
            if(before.getFecha_descarga() != after.getFecha_descarga() && (before.getFecha_descarga() == null || after.getFecha_descarga() == null)){
                temp += "fecha_descarga = ?, ";
                lista.add(after.getFecha_descarga());
            }

        // Same two-branch comparison as the date, applied to the time column.
        if(before.getHora_descarga() != null && !before.getHora_descarga().equals(after.getHora_descarga( ) )){
            temp += "hora_descarga = ?, ";
            lista.add(after.getHora_descarga());
        }else
            if(before.getHora_descarga() != after.getHora_descarga() && (before.getHora_descarga() == null || after.getHora_descarga() == null)){
                temp += "hora_descarga = ?, ";
                lista.add(after.getHora_descarga());
            }

        if (before.getOrden() != after.getOrden()){
            temp += "orden = ?, ";
            lista.add(after.getOrden());
        }

            
        // If no column was added, the text still equals the bare prefix and "" is returned instead
        // of an UPDATE with no SET list.
        if(!temp.equals("UPDATE rutaslogisticas.requerimiento_ciudades SET ")){
            // Drops the trailing ", ". In the orden example the result is "... SET orden = ? WHERE
            // id = ?" with lista [2, id].
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id = ?";
            lista.add(after.getId());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else
            return "";
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Set before calling create; it also affects every later create on this shared instance.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
