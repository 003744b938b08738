/*
 * Reads and writes rows of the talones.casetasgastosviajes table over JDBC. Each method gets a
 * connection from persistencia for the injected server name and prepares either a constant SQL
 * string or one built from criteria and join builders. It binds parameters in placeholder order,
 * runs the statement and closes the result set, statement and connection in finally. SQL errors
 * are logged and turned into -1 or null instead of being thrown. Most methods first clear
 * lastQuery and then store the rendered SQL there, so getLastQuery reports the statement of the
 * most recent call. edit depends on find, and getMapFromRS hands the rest of a joined row to the
 * DAOs of later joins.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Casetasgastosviajes;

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
 * Dao para Casetasgastosviajes
 */

public class CasetasgastosviajesDao implements GenericDao<Casetasgastosviajes> {

    
    /**
     * Source of connections; every method calls connect with server and closes the connection
     * itself before returning.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect to pick the database; it is bound by the injector under
     * the name "Server23".
     */
    protected String server;
    /**
     * Rendered SQL of the latest call on this instance, with parameter values filled in; each
     * later call overwrites it, so it only describes the most recent operation.
     */
    protected String lastQuery = "";

    
    

    
    /**
     * Base query for getCount(cb) and getCount(); criteria are appended to it as a WHERE clause.
     */
    private   static final String GET_COUNT = "SELECT COUNT(*) FROM talones.casetasgastosviajes";
    /**
     * Base query for findBy(cb) and findAll; a null criteria builder runs it unchanged and returns
     * every row.
     */
    private   static final String FIND_BY_BASE = "SELECT * FROM talones.casetasgastosviajes";
    /**
     * Matches on seven columns, so a caller of find must fill all of them, not only idcasetagasto,
     * or no row matches.
     */
    private   static final String FIND_BY_ID = "SELECT * FROM talones.casetasgastosviajes WHERE idcasetagasto = ? AND idviaje = ? AND idoficina = ? AND idorigen = ? AND iddestino = ? AND idcaseta = ? AND estatusviaje = ? ";
    /**
     * The first column gets a literal null and the other eight placeholders are bound by create in
     * table column order; the key the database generates is read back through getGeneratedKeys.
     */
    private   static final String INSERT = "INSERT INTO talones.casetasgastosviajes VALUES (null,?,?,?,?,?,?,?,?)";
    /**
     * Deletes only the row whose seven key columns all equal the object's values, so a partly
     * filled object normally deletes nothing.
     */
    private   static final String DELETE = "DELETE FROM talones.casetasgastosviajes WHERE idcasetagasto = ? AND idviaje = ? AND idoficina = ? AND idorigen = ? AND iddestino = ? AND idcaseta = ? AND estatusviaje = ? ";
    /**
     * Only gasto_especial and tarifa can change; the seven WHERE columns locate the row, so
     * changing any of them through this statement is impossible.
     */
    private   static final String UPDATE = "UPDATE talones.casetasgastosviajes SET gasto_especial = ?, tarifa = ? WHERE idcasetagasto = ? AND idviaje = ? AND idoficina = ? AND idorigen = ? AND iddestino = ? AND idcaseta = ? AND estatusviaje = ?";


    

    
    @Inject
    public CasetasgastosviajesDao( Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
    * Regresa la ultima query ejecutada
    * @return La ultima query ejecutada
    */
    public String getLastQuery(){
        return lastQuery;
    }

    /**
     * Inserta un nuevo registro en la base de datos
     * @param o
     * @return El id del nuevo registro creado
     */
    @Override
	
	public long create(Casetasgastosviajes o) {
		// Cleared first so that a failure during connect or prepare does not leave the previous
		// call's SQL in lastQuery.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn =  persistencia.connect(server);
		try {
			// RETURN_GENERATED_KEYS is required, or getGeneratedKeys below would have no key to
			// return.
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			// The binding order must follow the table's columns after the leading null. Adding or
			// reordering a column means changing this sequence and INSERT together.
			int i = 1;
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdorigen());
            pp.setInt(i++, o.getIddestino());
            pp.setInt(i++, o.getIdcaseta());
            pp.setDouble(i++, o.getGasto_especial());
            pp.setDouble(i++, o.getTarifa());
            pp.setInt(i++, o.getEstatusviaje());
         
            // Rendered before execution so the log call in the catch block shows the exact failing
            // INSERT.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// Starts as the affected-row count. If the driver returns no generated key, that count
			// (for example 1) is returned instead of an id.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread().getStackTrace());
			// -1 signals failure to callers, since a real generated id or row count is never
			// negative.
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
    /**
     * Actualiza el registro que hace match con el objeto en base de datos
     * @param obj
     * @return La cantidad de registros afectados
     */
    @Override
	
	public int edit(Casetasgastosviajes obj) {
		lastQuery = "";
		// The row is loaded first so the new values can be compared with it. If find returns null
		// (no match or a logged error), edit returns -1 without running the UPDATE.
		Casetasgastosviajes original = find(obj);
		if( original != null ){
                    Casetasgastosviajes o = obj;
                    PreparedStatement ps = null;
                    ResultSet rs = null;

                    Connection conn = persistencia.connect(server);
                    try {
                        ps = conn.prepareStatement(UPDATE);
                        PreparedParams pp = new PreparedParams(ps);
                        int i = 1;
            // The two SET values are bound first and then the seven key values, matching the
            // placeholder order of UPDATE.
            pp.setDouble(i++, o.getGasto_especial());
            pp.setDouble(i++, o.getTarifa());
			pp.setLong(i++, o.getIdcasetagasto());
			pp.setLong(i++, o.getIdviaje());
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getIdorigen());
			pp.setInt(i++, o.getIddestino());
			pp.setInt(i++, o.getIdcaseta());
			pp.setInt(i++, o.getEstatusviaje());
         
		
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                    int key = ps.executeUpdate();
                    // executeUpdate returns zero or more, so this branch runs after every
                    // successful update. lastQuery is replaced by the shorter diff statement, or
                    // by "" when nothing changed.
                    if (key >= 0) {
                        // The key columns of original and o are equal, because find matched on
                        // them, so only gasto_especial or tarifa can show up in the diff. For
                        // example, tarifa 100.0 to 120.0 with the same gasto_especial gives an
                        // UPDATE that sets only tarifa = 120.0.
                        lastQuery = getShortUpdate(original, o);
                    }

                    return key;
                } catch (SQLException ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread().getStackTrace());
                    return -1;
                } finally {
                    DBUtils.close(rs);
                    DBUtils.close(ps);
                    DBUtils.close(conn);
                }
            }
		// Reached only when no stored row matches the object's seven key columns or find failed.
		return -1;
	}
	
    /**
     * Borra el registro de la base de datos que hace match con el objeto
     * @param o
     * @return Cantidad de registros borrados
     */
    @Override
   
	public int remove(Casetasgastosviajes o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// The seven values follow the placeholder order of DELETE; the result is 0 when no row
			// matches and -1 on an SQL error.
			pp.setLong(i++, o.getIdcasetagasto());
			pp.setLong(i++, o.getIdviaje());
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getIdorigen());
			pp.setInt(i++, o.getIddestino());
			pp.setInt(i++, o.getIdcaseta());
			pp.setInt(i++, o.getEstatusviaje());
         
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

    /**
     * Regresa el objeto de la base de datos que hace match con el objeto
     * @param o
     * @return Objeto encontrado 
     */
    @Override
	
	public Casetasgastosviajes find(Casetasgastosviajes o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Binds the seven key columns in the order of FIND_BY_ID's WHERE clause.
			pp.setLong(i++, o.getIdcasetagasto());
			pp.setLong(i++, o.getIdviaje());
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getIdorigen());
			pp.setInt(i++, o.getIddestino());
			pp.setInt(i++, o.getIdcaseta());
			pp.setInt(i++, o.getEstatusviaje());
         
		
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// Only the first row is read. The seven-column match is expected to find at most one
			// row.
			if(rs.next()){
				// Returns a new object built from the row, not the argument, so columns not used
				// in the match (gasto_especial, tarifa) come from the database.
				o = getEntityFromRS(rs);
				
			}else{
				o = null;
			}
			return o;
			
		} catch (SQLException ex) {
			// After logging, control falls through to return null, so callers cannot tell an SQL
			// error from a missing row.
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread().getStackTrace());
		} finally {			
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
        return null;
    }

    /**
     * Hace un barrido de los registros tomando los parametros del criteria builder 
     * y regresa una lista de los objetos que encuentra, en estos objetos se crean los 
     * join que pidan en el builder
     * @param cb Hace el filtro o el criterio
     * @param jb Crea los join necesarios para la consulta
     * @return Lista de mapas de los odbjetos requeridos (join)
     */
    @Override
	
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null join builder gives an empty list without touching the database, and lastQuery
        // keeps the value of the previous call.
        if(jb == null )
            return new ArrayList<>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Three SQL forms: no criteria runs the join SQL alone; criteria with values add "
			// WHERE " and the prepared criteria; criteria with a null or empty value list append
			// getPreparedCriteria directly, so that text must bring its own leading clause.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb!=null){
				if( cb.getValuesList() != null ){
					// Values are bound positionally from 1 in list order, so the list must follow
					// the order of the ? marks in getPreparedCriteria.
					for(Object value: cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			}
			else{
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row gets a fresh iterator over the join list, so the walk always starts at
				// the first join and column index 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if( mm != null)
					list.add(mm);
			}
            return list;
        } catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
        	DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
        }
        // null here means failure, while a query with no matching rows returns an empty list.
        return null;
    }

    /**
     * Hace un barrido de los registros tomando los parametros del criteria builder 
     * y regresa una lista de los objetos que encuentra
     * @param cb Objeto con los criterios a seguir
     * @return Lista de objetos
     */
    @Override
	
	public List<Casetasgastosviajes> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Casetasgastosviajes o = null;
		List<Casetasgastosviajes> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Same three-way choice of SQL as the join variant, using FIND_BY_BASE as the base.
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb!=null){
				if( cb.getValuesList() != null ){
					for(Object value: cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}
			else{
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Columns are read by plain name, so the query must return the table's own column
				// names without aliases.
				o = getEntityFromRS(rs);
				if (o != null)
					list.add(o);
			}
         return list;	
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread().getStackTrace());		
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
        // Returned only after a logged SQLException; an empty result gives an empty list instead.
        return null;
    }

   /**
    * Regresa todos los objetos almacenados en la base de datos que 
    * corresponda a esos objetos
    * @return Lista con todos los registros
    */
    @Override
   public List<Casetasgastosviajes> findAll(){
	   // A null builder makes findBy run FIND_BY_BASE with no WHERE clause.
	   return findBy(null);
   }

  
   /**
    * Devuelve la cantidad registros con la forma que cumplan con el sql que se le envíe
 
    * @param cb
    * @param query SQL a ejecutar
    * @return Cantidad de registros que cumplen con esos parametros
    */
    @Override
	
	public int getCount(CriteriaBuilder cb, String query) {
		// query supplies the base statement, and criteria are attached the same way as in findBy.
		// The count comes from the first column of the first row.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(query);
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb!=null){
				if( cb.getValuesList() != null ){
					for(Object value: cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = query + cb.getPreparedCriteria();
				}
			}
			else{
				lastQuery = query;
			}
			rs = ps.executeQuery();
			// If the query returns no row, rows stays 0; -1 is returned only after a logged SQL
			// error.
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
        return -1;
    }

    /**
     * Devuelve la cantidad registros con la forma que cumplan con el criteria builder que se le envíe
     * @param cb
     * @return Cantidad de registros que cumplen con esos parametros
     */
    @Override
   public int getCount(CriteriaBuilder cb){
      // Counts with the table's own COUNT(*) query plus the given criteria.
      return getCount(cb, GET_COUNT);
   }

    /**
     * Devuelve la cantidad de registros de la tabla
     * @return Cantidad de registros
     */
    @Override
   public int getCount(){
      // A null builder counts every row in the table.
      return getCount(null);
   }

    /**
     * Devuelve el tiempo del servidor de base de datos
     * @return Tiempo del servidor de base de datos
     */
    @Override
   public Date getCurrentDate(){
      
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      
      try{
    	  // Asks the database for its clock, so the result follows the server's time, not the
    	  // JVM's. This method leaves lastQuery unchanged.
    	  ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
          rs = ps.executeQuery();
          
         if(rs.next()){
            // Timestamp is a subclass of java.util.Date, so it is returned directly; null results
            // from no row or a logged error.
            Date o = rs.getTimestamp(1);
            return o;
         }
      }catch (SQLException ex){
		LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",  Thread.currentThread().getStackTrace());
      }finally {			
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
	 }
      return null;
   }

    /**
     * Regresa un objeto con los valores enviados en el resultset
     * @param rs Resultset con los datos
     * @return Objeto con datos
     * @throws SQLException
     */
    @Override
    public Casetasgastosviajes getEntityFromRS(ResultSet rs) throws SQLException { 
		// Reads the row the caller has already moved to with next(); a null result set gives null
		// rather than an exception.
		Casetasgastosviajes o = null;
		if (rs != null) {
			o = new Casetasgastosviajes();
            o.setIdcasetagasto(rs.getLong("idcasetagasto"));
            o.setIdviaje(rs.getLong("idviaje"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdorigen(rs.getInt("idorigen"));
            o.setIddestino(rs.getInt("iddestino"));
            o.setIdcaseta(rs.getInt("idcaseta"));
            o.setGasto_especial(rs.getDouble("gasto_especial"));
            o.setTarifa(rs.getDouble("tarifa"));            
            o.setEstatusviaje(rs.getInt("estatusviaje"));
         
			return o;
        }
        return null;
    }


    /**
     * Regresa los diferentes objetos y sus mapas en un arbol jerarquico de objetos
     * dependiendo de las tablad que se instaciaron
     * @param rs
     * @param index
     * @param join
     * @param actual
     * @return Mapa con los objetos armados
     * @throws SQLException
     * @throws InstantiationException
     * @throws IllegalAccessException 
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        // Builds one model per join and recurses through the DAO of each following join. The last
        // call creates the map, and each level adds its own model while the calls return, keyed by
        // its alias.
        ModelMap mc = null;
        Casetasgastosviajes o = null;
        if (rs != null && join != null) {
        	String alias = null;
        	// A non-null actual means a previous DAO already took this join from the iterator.
        	// Only the first call, with actual null, takes the first join itself.
        	if(actual != null){
        		alias = actual.getAlias();
            }else if(join.hasNext()){
            	Join j = join.next();
            	alias = j.getAlias();
            } 
             // Columns are read by alias-qualified labels such as "alias.tarifa", so the join SQL
             // must expose them under those names.
             o = new Casetasgastosviajes();        
            o.setIdcasetagasto(rs.getLong(alias + ".idcasetagasto"));
            // index grows by one per column read, nine in all. A call entered with 1 passes 10 to
            // the next DAO, even though this method reads columns by label.
            index++;
            o.setIdviaje(rs.getLong(alias + ".idviaje"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setIdorigen(rs.getInt(alias + ".idorigen"));
            index++;
            o.setIddestino(rs.getInt(alias + ".iddestino"));
            index++;
            o.setIdcaseta(rs.getInt(alias + ".idcaseta"));
            index++;
            o.setGasto_especial(rs.getDouble(alias + ".gasto_especial"));
            index++;
            o.setTarifa(rs.getDouble(alias + ".tarifa"));
            index++;
            o.setEstatusviaje(rs.getInt(alias + ".estatusviaje"));
         
            index++;

            // A remaining join means the next part of the same row belongs to another table, so
            // the DAO class named by that join is created through the injector.
            if(join.hasNext()){ 
            	Join j = join.next();
            	if(j.getDao() == null){
            		// A join without a DAO class cannot be mapped. This exception ends the walk
            		// and, when called from findBy with a join builder, is logged there and gives
            		// null.
            		throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            	}else{
            		GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());            		
                    mc = dao.getMapFromRS(rs, index, join, j);
            	}
            }else{
            	// The last join in the chain creates the empty map that the earlier levels then
            	// fill.
            	mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }        
        return mc;
    }
    /**
     * Builds, but never runs, an UPDATE listing only the columns that differ between before and
     * after, taking the new values from after. The text is used only for lastQuery. Numbers are
     * compared with == and idoficina with equals.
     */
    private String getShortUpdate(Casetasgastosviajes before, Casetasgastosviajes after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE talones.casetasgastosviajes SET ";
        if (!(before.getIdcasetagasto() == after.getIdcasetagasto())) {
            temp += "idcasetagasto = ?, ";
            lista.add(after.getIdcasetagasto());
        }
        
        if (!(before.getIdviaje() == after.getIdviaje())) {
            temp += "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }
        
        if (!(before.getIdoficina().equals( after.getIdoficina()))) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        
        if (!(before.getIdorigen() == after.getIdorigen())) {
            temp += "idorigen = ?, ";
            lista.add(after.getIdorigen());
        }
        
        if (!(before.getIddestino() == after.getIddestino())) {
            temp += "iddestino = ?, ";
            lista.add(after.getIddestino());
        }
        
        if (!(before.getIdcaseta() == after.getIdcaseta())) {
            temp += "idcaseta = ?, ";
            lista.add(after.getIdcaseta());
        }
        
        if (!(before.getGasto_especial() == after.getGasto_especial())) {
            temp += "gasto_especial = ?, ";
            lista.add(after.getGasto_especial());
        }
        
        if (!(before.getTarifa() == after.getTarifa())) {
            temp += "tarifa = ?, ";
            lista.add(after.getTarifa());
        }
        
        if (!(before.getEstatusviaje() == after.getEstatusviaje())) {
            temp += "estatusviaje = ?, ";
            lista.add(after.getEstatusviaje());
        }
        
        // If no column changed, the SET list is empty and "" is returned.
        if (!temp.equals("UPDATE talones.casetasgastosviajes SET ")) {
            // Removes the trailing ", " left by the last appended column.
            temp = temp.substring(0, temp.length() - 2);
            // The WHERE values come from after and are appended after the SET values, so the
            // parameter list follows the placeholder order.
            temp += " WHERE idcasetagasto = ? AND idviaje = ? AND idoficina = ? AND idorigen = ? AND iddestino = ? AND idcaseta = ? AND estatusviaje = ?";
            lista.add(after.getIdcasetagasto());
            lista.add(after.getIdviaje());
            lista.add(after.getIdoficina());
            lista.add(after.getIdorigen());
            lista.add(after.getIddestino());
            lista.add(after.getIdcaseta());
            lista.add(after.getEstatusviaje());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
