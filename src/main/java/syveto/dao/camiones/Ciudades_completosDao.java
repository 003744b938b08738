/*
 * Reads and writes rows of camiones.ciudades_completos on the connection named by the injected
 * server, converting each row to and from a Ciudades_completos object. Each method that touches
 * the database opens its own connection from the persistence object, binds parameters in column
 * order, and closes the statement, result set and connection in finally. Most of these methods
 * also record the SQL with its values filled in as lastQuery, so a failure can be logged with that
 * text before -1 or null is returned instead of an exception. edit first loads the stored row
 * through find, and after updating replaces lastQuery with a statement that names only the changed
 * columns. The join variant of findBy fills one ModelMap per row by walking a Join iterator,
 * passing each later join on to its own DAO.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Ciudades_completos;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * tabla a la que pertenece: ciudades_completos<br>
 */
public class Ciudades_completosDao implements GenericDao<Ciudades_completos>
                                    
 {
    /**
     * Source of connections; connect(server) is called once at the start of each database method,
     * and that connection is closed before the method returns.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the statement of the most recent call on this instance, with its parameters inlined;
     * the data methods other than getCurrentDate reset it to "" first, and it is what gets logged
     * on failure.
     */
    protected String lastQuery = "";    
    /**
     * When true, create uses INSERT IGNORE instead of INSERT; the flag stays set for every later
     * create until setIGNORE changes it.
     */
    protected boolean IGNORE =  false;
    
    /**
     * INSERT lists no columns, so its 15 placeholders follow the table's column order; UPDATE sets
     * 14 columns and takes idciudad as its 15th parameter; FIND_BY_BASE and GET_COUNT have no
     * WHERE so criteria can be appended.
     */
    private static final String
			GET_COUNT = "SELECT COUNT(*) FROM camiones.ciudades_completos",
			FIND_BY_BASE = "SELECT * FROM camiones.ciudades_completos",
			FIND_BY_ID    = "SELECT * FROM camiones.ciudades_completos WHERE idciudad = ? ",
			INSERT = "INSERT INTO camiones.ciudades_completos VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
			INSERT_IGNORE = "INSERT IGNORE INTO camiones.ciudades_completos VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
			DELETE = "DELETE FROM camiones.ciudades_completos WHERE idciudad = ? ",
			UPDATE = "UPDATE camiones.ciudades_completos SET idestado = ?, nombre = ?, abreviacion = ?, idoficina = ?, latitud = ?, altitud = ?, entrega = ?, longitud = ?, estatus = ?, lada = ?, fechamod = ?, horamod = ?, conexion = ?, tipounidad = ? WHERE idciudad = ?";    

    /**
     * Constructor encargado de poseer al objeto de persistencia y el servidor a
     * manejar
     * 
     * @param persistencia
     * @param server
     */
    @Inject
    public Ciudades_completosDao(Persistencia persistencia, 
            @Named("Server13")String server) {
        // The server string comes from the binding named Server13 and picks which database
        // persistencia connects to.
        this.persistencia = persistencia;
        this.server = server;
        IGNORE =  false;
    }
    
    /**
     * After an edit this holds the short update from getShortUpdate, or "" when no column differed
     * from the stored row.
     */
    public String getLastQuery(){
        return lastQuery;
    }

    @Override
    public long create(Ciudades_completos o) {
        lastQuery = "";        
        PreparedStatement ps = null;
        ResultSet rs = null;        
        Connection conn = persistencia.connect(server);        
        try{
            // The statement chosen here must match the one rebuilt for lastQuery below, since both
            // branches test the same flag.
            if(isIGNORE()){
                ps = conn.prepareStatement(INSERT_IGNORE);
            }else{
                ps = conn.prepareStatement(INSERT);
            }
            PreparedParams pp =  new PreparedParams(ps);
            
            // Parameters are 1-based and i advances after each bind, so the order of these 15
            // calls must match the table's column order exactly.
            int i = 1;
            pp.setInt(i++, o.getIdciudad());
            pp.setString(i++, o.getIdestado());
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getAbreviacion());
            pp.setString(i++, o.getIdoficina());
            pp.setDouble(i++, o.getLatitud());
            pp.setDouble(i++, o.getAltitud());
            pp.setInt(i++, o.getEntrega());
            pp.setDouble(i++, o.getLongitud());
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getLada());
            // The time in milliseconds is copied into java.sql.Date and java.sql.Time; a null
            // field is bound as null rather than causing an exception.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime())  : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getConexion());
            pp.setInt(i++, o.getTipounidad());
            
            // lastQuery is built only after all values are bound so the logged text contains them.
            if(isIGNORE()){
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE,pp.getParamLIst());
            }else{
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            }
            
            // executeUpdate returns the number of affected rows, not a generated key, so success
            // gives a count and a duplicate skipped by INSERT IGNORE gives 0.
            long key = ps.executeUpdate();
            
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            // -1 separates an SQL failure from a zero row count.
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
	
    @Override
    public int edit(Ciudades_completos obj) {
        lastQuery = "";        
        // The stored row is looked up by idciudad; if it is missing or the lookup fails, find
        // returns null and edit returns -1 without running the update.
        Ciudades_completos original = find(obj);        
        if (original != null) {
            Ciudades_completos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp =  new PreparedParams(ps);
            
                // The 14 SET values are bound first and idciudad last, matching the placeholder
                // order in UPDATE.
                int i = 1;
                pp.setString(i++, o.getIdestado());
                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getAbreviacion());
                pp.setString(i++, o.getIdoficina());
                pp.setDouble(i++, o.getLatitud());
                pp.setDouble(i++, o.getAltitud());
                pp.setInt(i++, o.getEntrega());
                pp.setDouble(i++, o.getLongitud());
                pp.setInt(i++, o.getEstatus());
                pp.setString(i++, o.getLada());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime())  : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getConexion());
                pp.setInt(i++, o.getTipounidad());
            
                pp.setInt(i++, o.getIdciudad());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery becomes the diff against the stored row; for example, if
                // only nombre changed it reads UPDATE camiones.ciudades_completos SET nombre = ?
                // WHERE idciudad = ? with both values filled in.
                if (key >= 0)
					lastQuery = getShortUpdate(original, o);
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }            
        }
        // Reached only when find returned null, so no update connection is opened.
        return -1;
    }
    
    @Override
    public int remove(Ciudades_completos o) {
        lastQuery = "";        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp =  new PreparedParams(ps);
            int i = 1;
            
            // Only idciudad is used; every other field of the argument is ignored.
            pp.setInt(i++, o.getIdciudad());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            // Returns the deleted row count, which is 0 when no row has that id.
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }  

    @Override
    public Ciudades_completos find(Ciudades_completos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;  
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp =  new PreparedParams(ps); 
            
            int i = 1;
            
			// Only idciudad of the argument is read; the argument object is not filled in, a new
			// one is returned.
			pp.setInt(i++, o.getIdciudad());
			
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            
            rs = ps.executeQuery();
            // An empty result and an SQL error both give null, so callers cannot tell them apart.
            if (!rs.next()) {
                return null;
            }
            // Only the first row is mapped.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }        
    }
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder gives an empty list without opening a connection.
        if(jb == null)
            return new ArrayList<ModelMap>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server); 
        try{
            if(cb == null)
                ps = conn.prepareStatement(jb.toString()); 
            else{
                // " WHERE " is inserted only when there are bound values; otherwise the prepared
                // criteria text is appended directly after the join query.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){                
                    ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());                
                }else{           
                    ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
                }
            }
            int i = 1;            
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound in list order starting at 1, so they must line up with the
                    // placeholders in getPreparedCriteria.
                    for(Object value : cb.getValuesList()){                
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();     
            while (rs.next()) {
                // A fresh iterator is taken for each row so the join walk restarts; index starts
                // at 1 and actual is null, so getMapFromRS takes the first join from the iterator
                // itself.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);                                    
                if(mm != null)
                    list.add(mm);
            }
            return list;
        }catch(Exception ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            // Null on error, whereas a query with no rows returns an empty list.
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Ciudades_completos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Ciudades_completos o = null;
        List<Ciudades_completos> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server); 
        try{
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE); 
            else{
                // Same criteria handling as the join variant, applied to the plain SELECT on this
                // table.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){                
                    ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());                
                }else{           
                    ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
                }
            }
            int i = 1;            
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){                
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();     
            while (rs.next()) {
                // Each row is mapped by column name through getEntityFromRS.
                o = getEntityFromRS(rs);                    
                if(o != null)
                    list.add(o);
            }
            return list;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Ciudades_completos> findAll() {
        // No criteria, so this runs FIND_BY_BASE unfiltered and returns every row, or null on
        // error.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server); 
        try{
            if(cb == null)
                ps = conn.prepareStatement(query); 
            else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){                
                    ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());                
                }else{           
                    ps = conn.prepareStatement(query+cb.getPreparedCriteria());
                }
            }
            int i = 1;            
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){                
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    lastQuery = query+cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery(); 
            // No row leaves rows at 0; an SQL error returns -1 instead.
            if(rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table that match the criteria, using GET_COUNT as the base.
        return getCount(cb,GET_COUNT);
    }
    
    @Override
    public int getCount() {
        // A null CriteriaBuilder makes getCount use GET_COUNT as is, counting the whole table.
        return getCount(null);
    }
	
    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server); 
        try{
            // The time comes from the database server, not the JVM clock, and this call does not
            // change lastQuery.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()){
                return null;
            }
            // Timestamp extends java.util.Date, so it is returned as is.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }   
    
    /**
     * Maps the row the cursor is currently on, so the caller must already have called next;
     * columns are read by unqualified name, and SQL NULL in int or double columns becomes 0
     * through the primitive JDBC getters. A null ResultSet gives null.
     */
    @Override
    public Ciudades_completos getEntityFromRS(ResultSet rs) throws SQLException{   
        Ciudades_completos o = null;
        if(rs != null){
            o = new Ciudades_completos();            
            o.setIdciudad(rs.getInt("idciudad"));
            o.setIdestado(rs.getString("idestado"));
            o.setNombre(rs.getString("nombre"));
            o.setAbreviacion(rs.getString("abreviacion"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setLatitud(rs.getDouble("latitud"));
            o.setAltitud(rs.getDouble("altitud"));
            o.setEntrega(rs.getInt("entrega"));
            o.setLongitud(rs.getDouble("longitud"));
            o.setEstatus(rs.getInt("estatus"));
            o.setLada(rs.getString("lada"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setConexion(rs.getInt("conexion"));
            o.setTipounidad(rs.getInt("tipounidad"));
            return o;
        }
        return null;
    }
    
    /**
     * Builds this table's model from one joined row using columns qualified by alias, then hands
     * the same iterator to the next join's DAO so later tables add their models to the same map.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,InstantiationException,IllegalAccessException{        
        ModelMap mc = null;
        Ciudades_completos o = null;
        if(rs != null && join != null){
            String alias = null;
            // The alias comes from actual when another DAO passed its join in, otherwise from the
            // next join in the iterator, which is the first call's case.
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Ciudades_completos();            
            o.setIdciudad(rs.getInt(alias+".idciudad"));
            // index is advanced once per column but not used for reads; it is passed on, so
            // starting at 1 the next DAO receives 16.
            index++;
            o.setIdestado(rs.getString(alias+".idestado"));
            index++;
            o.setNombre(rs.getString(alias+".nombre"));
            index++;
            o.setAbreviacion(rs.getString(alias+".abreviacion"));
            index++;
            o.setIdoficina(rs.getString(alias+".idoficina"));
            index++;
            o.setLatitud(rs.getDouble(alias+".latitud"));
            index++;
            o.setAltitud(rs.getDouble(alias+".altitud"));
            index++;
            o.setEntrega(rs.getInt(alias+".entrega"));
            index++;
            o.setLongitud(rs.getDouble(alias+".longitud"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            o.setLada(rs.getString(alias+".lada"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;
            o.setConexion(rs.getInt(alias+".conexion"));
            index++;
            o.setTipounidad(rs.getInt(alias+".tipounidad"));
            index++; 
            
            // The DAO class of the next join is created through the injector and called with that
            // join as actual; the deepest call creates the ModelMap and each level adds its model
            // as the calls return, keyed by alias.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                // This is the last join, so the map starts empty here and this model becomes its
                // first entry.
                mc = new ModelMap(new HashMap<>());                            
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    private String getShortUpdate(Ciudades_completos before, Ciudades_completos after) throws SQLException{

		// Builds an UPDATE listing only the columns whose values differ between before and after,
		// used for lastQuery and never executed; lista collects values in placeholder order.
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE camiones.ciudades_completos SET ";

		// Primitive fields are compared with !=, while string fields are compared with equals on
		// the before value.
		if (before.getIdciudad() != after.getIdciudad()) {
			temp += "idciudad = ?, ";
			lista.add(after.getIdciudad());
		}

		if (!before.getIdestado().equals(after.getIdestado())) {
			temp += "idestado = ?, ";
			lista.add(after.getIdestado());
		}

		if (!before.getNombre().equals(after.getNombre())) {
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}

		if (!before.getAbreviacion().equals(after.getAbreviacion())) {
			temp += "abreviacion = ?, ";
			lista.add(after.getAbreviacion());
		}

		if (!before.getIdoficina().equals(after.getIdoficina())) {
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}

		if (before.getLatitud() != after.getLatitud()) {
			temp += "latitud = ?, ";
			lista.add(after.getLatitud());
		}

		if (before.getAltitud() != after.getAltitud()) {
			temp += "altitud = ?, ";
			lista.add(after.getAltitud());
		}

		if (before.getEntrega() != after.getEntrega()) {
			temp += "entrega = ?, ";
			lista.add(after.getEntrega());
		}

		if (before.getLongitud() != after.getLongitud()) {
			temp += "longitud = ?, ";
			lista.add(after.getLongitud());
		}

		if (before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}

		if (!before.getLada().equals(after.getLada())) {
			temp += "lada = ?, ";
			lista.add(after.getLada());
		}

		// The first branch covers a non-null before value that differs, including after being
		// null; the else branch covers before null with after set; both null adds nothing.
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if (before.getFechamod() != after.getFechamod()
				&& (before.getFechamod() == null || after.getFechamod() == null)) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}

		if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if (before.getHoramod() != after.getHoramod()
				&& (before.getHoramod() == null || after.getHoramod() == null)) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}

		if (before.getConexion() != after.getConexion()) {
			temp += "conexion = ?, ";
			lista.add(after.getConexion());
		}

		if (before.getTipounidad() != after.getTipounidad()) {
			temp += "tipounidad = ?, ";
			lista.add(after.getTipounidad());
		}

		// An unchanged prefix means no column differed; otherwise the trailing ", " is cut off, so
		// SET a = ?, b = ?,  becomes SET a = ?, b = ?.
		if (!temp.equals("UPDATE camiones.ciudades_completos SET ")) {
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idciudad = ?";

			// The id is added last to match the WHERE placeholder that was just appended.
			lista.add(after.getIdciudad());
			
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}

		// Returned when every compared field is equal, so edit leaves lastQuery empty.
		return "";

	}
    
    /**
     * @return the IGNORE
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * @param IGNORE the IGNORE to set
     */
    public void setIGNORE(boolean IGNORE) {
        // Only create reads this flag, and the change affects every later insert made through this
        // instance.
        this.IGNORE = IGNORE;
    }	   
 }
