/*
 * Maps rows of monitoreo.tipo_gasto_siniestro_unidad to Tipo_gasto_siniestro_unidad objects and
 * back over JDBC. Each method opens its own connection from persistencia for the injected server
 * name and closes the statement, result set and connection in finally. The CRUD and query methods
 * store the SQL they ran in the shared lastQuery field, which getLastQuery reports, so calls on
 * one instance overwrite each other's value. SQL errors there are logged with lastQuery and
 * returned as -1 or null instead of thrown. edit reads the stored row through find before
 * updating, and findBy with a JoinBuilder builds one ModelMap per row by chaining getMapFromRS
 * through the DAO of each join.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Tipo_gasto_siniestro_unidad;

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

public class Tipo_gasto_siniestro_unidadDao implements GenericDao<Tipo_gasto_siniestro_unidad>{
	
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Reset to "" at the start of most methods, so it stays empty if a call fails before its SQL
	 * is rendered; getCurrentDate and getMax never touch it.
	 */
	protected String lastQuery="";
	private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.tipo_gasto_siniestro_unidad";
	private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.tipo_gasto_siniestro_unidad";
	private static final String FIND_BY_ID = "SELECT * FROM monitoreo.tipo_gasto_siniestro_unidad WHERE idtipo_gasto_siniestro_unidad = ? ";
	/**
	 * VALUES has no column list, so the eight placeholders must follow the table's own column
	 * order; create binds them as id, nombre_gasto, descripcion_gasto, idpersonal, fechamod,
	 * horamod, estatus, tipo_gasto.
	 */
	private static final String INSERT = "INSERT INTO monitoreo.tipo_gasto_siniestro_unidad VALUES (?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM monitoreo.tipo_gasto_siniestro_unidad WHERE idtipo_gasto_siniestro_unidad = ? ";
	/**
	 * The id placeholder comes last, which is why edit binds getIdtipo_gasto_siniestro_unidad
	 * after the seven SET values.
	 */
	private static final String UPDATE = "UPDATE monitoreo.tipo_gasto_siniestro_unidad SET nombre_gasto = ?, descripcion_gasto = ?, idpersonal = ?, fechamod = ?, horamod = ?, estatus = ?, tipo_gasto = ? WHERE idtipo_gasto_siniestro_unidad = ?";

	/**
	 * Guice supplies the string bound under the name Server13, which every method passes to
	 * persistencia.connect to pick the database.
	 */
	@Inject
	public Tipo_gasto_siniestro_unidadDao(Persistencia persistencia, @Named("Server13") String server){
		this.persistencia = persistencia;
		this.server = server;
	}
	public String getLastQuery() {
		return lastQuery;
	}
	
    @Override
    public long create(Tipo_gasto_siniestro_unidad o) {
    	lastQuery="";
    	PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
        try {
        	ps = conn.prepareStatement(INSERT);
        	PreparedParams pp = new PreparedParams(ps);
        	int i=1;
        	pp.setInt(i++, o.getIdtipo_gasto_siniestro_unidad());
        	pp.setString(i++, o.getNombre_gasto());
        	pp.setString(i++, o.getDescripcion_gasto());
        	pp.setInt(i++, o.getIdpersonal());
        	// Converts the model's java.util.Date to java.sql.Date through its millisecond value;
        	// a null date is bound as null.
        	pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
        	pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
        	pp.setInt(i++, o.getEstatus());
        	pp.setInt(i++, o.getTipo_gasto());
        	lastQuery=DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
        	// executeUpdate returns the affected row count, so a successful insert returns 1
        	// rather than a generated key, and an SQLException returns -1.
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
    public int edit(Tipo_gasto_siniestro_unidad obj) {
    	lastQuery="";
    	// find returns null both when no row has this id and on an SQL error, and in either case
    	// edit returns -1 without running the UPDATE.
    	Tipo_gasto_siniestro_unidad original=find(obj);
    	if(original!=null){
        	Tipo_gasto_siniestro_unidad o= obj;
        	PreparedStatement ps = null;
    		ResultSet rs = null;
    		Connection conn = persistencia.connect(server);
            try {
            	ps = conn.prepareStatement(UPDATE);
            	PreparedParams pp = new PreparedParams(ps);
            	int i=1;
            	pp.setString(i++, o.getNombre_gasto());
            	pp.setString(i++, o.getDescripcion_gasto());
            	pp.setInt(i++, o.getIdpersonal());
            	pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            	pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            	pp.setInt(i++, o.getEstatus());
            	pp.setInt(i++, o.getTipo_gasto());
            	pp.setInt(i++, o.getIdtipo_gasto_siniestro_unidad());
            	lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            	int key = ps.executeUpdate();
            	// executeUpdate never returns a negative count, so after any successful run
            	// lastQuery is replaced by the changed-columns statement; when no column differs,
            	// getShortUpdate returns "" and lastQuery ends up empty.
            	if(key>=0){
            		lastQuery=getShortUpdate(original, o);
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
        }else{
        	return -1;
        }
    }

    @Override
    public int remove(Tipo_gasto_siniestro_unidad o) {
    	lastQuery="";
    	PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
        try {
        	ps = conn.prepareStatement(DELETE);
        	PreparedParams pp = new PreparedParams(ps);
        	int i=1;
        	pp.setInt(i++, o.getIdtipo_gasto_siniestro_unidad());
        	lastQuery=DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
        	// Returns the number of rows deleted, so an id with no row gives 0 while an SQL error
        	// gives -1.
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
    public Tipo_gasto_siniestro_unidad find(Tipo_gasto_siniestro_unidad o) {
    	lastQuery="";
    	PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
        try {
        	ps = conn.prepareStatement(FIND_BY_ID);//se prepara el query para ejecutar
        	PreparedParams pp = new PreparedParams(ps);
        	int i=1;
        	pp.setInt(i++, o.getIdtipo_gasto_siniestro_unidad());
        	lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
        	rs = ps.executeQuery();//se ejecuta el query asignado al order prepareStatement
        	// Only the first row is read; an empty result gives null.
        	if(!rs.next()){//se valida si el la consulta resultó en resultados
        		return null;
        	}
        	// Reassigns the parameter, so the caller's object is left untouched and a new instance
        	// is returned.
        	o = getEntityFromRS(rs);//se arma la entidad con la fila actual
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
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)  {
    	// With no JoinBuilder there are no aliases for getMapFromRS, so an empty list is returned
    	// without connecting.
    	if(jb==null){
    		return new ArrayList<ModelMap>();
    	}
    	lastQuery="";
    	ModelMap mm =null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb==null){//sin criterios se usa el query de los join tal cual
				ps = conn.prepareStatement(jb.toString());
			}else{
				// With values present the criteria follow " WHERE "; otherwise the criteria text
				// is appended with no separator. Example: criteria "a.estatus = ?" with values [1]
				// gives jb + " WHERE a.estatus = ?".
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){//se valida si hay campos en los criterios
					ps = conn.prepareStatement(jb.toString() +" WHERE "+cb.getPreparedCriteria());//se agrega la coindicion y los join al query base
		    	}else{
		    		ps = conn.prepareStatement(jb.toString() +cb.getPreparedCriteria());//si no hay campos agrega la consulta base como parte de el query final
		    	}
			}
			int i=1;
			//se agregan los valores de la consulta
			if(cb!=null){
				if(cb.getValuesList()!=null){
			    	// Values are bound to placeholders 1..n in list order, so the list must follow
			    	// the order of the ? marks in getPreparedCriteria.
			    	for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery=DBUtils.getQueryFromprepareStatement(jb.toString() +" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery=jb.toString()+cb.getPreparedCriteria();
				}
			}else{
				lastQuery=jb.toString();
			}
			rs = ps.executeQuery();//se ejecuta el query asignado al order prepareStatement
	    	while (rs.next()) {//mientras que la consulta traiga resultados
	    		// Each row gets a fresh iterator over the join list and starts at index 1, so the
	    		// first join's alias always selects this class's columns.
	    		mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
	    		if(mm != null){//se valida si la fila contiene información
	    			list.add(mm);//se añade la entidad a la lista de entidades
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
    public List<Tipo_gasto_siniestro_unidad> findBy(CriteriaBuilder cb) {
    	lastQuery="";
    	Tipo_gasto_siniestro_unidad o = null;
    	List<Tipo_gasto_siniestro_unidad> list = new ArrayList<Tipo_gasto_siniestro_unidad>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb==null){//sin criterios se usa el query base
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else{
				// Same query assembly as the join variant, with FIND_BY_BASE as the base
				// statement.
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){//se valida si hay campos en los criterios
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "+cb.getPreparedCriteria());//se agrega la condicion al query base
		    	}else{
		    		ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());//si no hay campos agrega la consulta base como parte de el query final
		    	}
			}
			int i=1;
			//se agregan los valores de la consulta
			if(cb!=null){
				if(cb.getValuesList()!=null){
			    	for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery=FIND_BY_BASE+cb.getPreparedCriteria();
				}
			}else{
				lastQuery=FIND_BY_BASE;
			}
			rs = ps.executeQuery();//se ejecuta el query asignado al order prepareStatement
	    	while (rs.next()) {//mientras que la consulta traiga resultados
	    		// getEntityFromRS returns null only for a null ResultSet, so in practice every row
	    		// is added.
	    		o = getEntityFromRS(rs);
	    		if(o != null){//se valida si la fila contiene información
	    			list.add(o);//se añade la entidad a la lista de entidades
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
    public List<Tipo_gasto_siniestro_unidad> findAll() {
        // A null builder selects FIND_BY_BASE with no condition, so every row is returned, or null
        // on an SQL error.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query){
    	lastQuery="";
    	PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if(cb==null){//sin criterios se usa el query recibido tal cual
				ps = conn.prepareStatement(query);
			}else{
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){//se valida si hay campos en los criterios
					ps = conn.prepareStatement(query + " WHERE "+cb.getPreparedCriteria());//se agrega la condicion al query base
		    	}else{
		    		ps = conn.prepareStatement(query + cb.getPreparedCriteria());//si no hay campos agrega la consulta base como parte de el query final
		    	}
			}
			int i=1;
			//se agregan los valores de la consulta
			if(cb!=null){
				if(cb.getValuesList()!=null){
			    	for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery=DBUtils.getQueryFromprepareStatement(query + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery=query + cb.getPreparedCriteria();
				}
			}else{
				lastQuery=query;
			}
			rs = ps.executeQuery();//se ejecuta el query asignado al order prepareStatement
	    	if (rs.next()) {//si la consulta trae resultados se toma el conteo
	    		rows=rs.getInt(1);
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
    public int getCount(CriteriaBuilder cb){
    	// Counts rows of this table that match cb, using GET_COUNT as the base query.
    	return getCount(cb,GET_COUNT);
    }

	@Override
	public int getCount() {
		return getCount(null);
	}
	
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
        try {
        	// The timestamp comes from the database server's clock, not the JVM's.
        	String sql="SELECT CURRENT_TIMESTAMP";
        	ps = conn.prepareStatement(sql);
        	rs = ps.executeQuery();//se ejecuta el query asignado al order prepareStatement
        	if(!rs.next()){//se valida si el la consulta resultó en resultados
        		return null;
        	}
        	// getTimestamp returns a java.sql.Timestamp, which is returned as a java.util.Date.
        	java.util.Date o = rs.getTimestamp(1);
        	return o;
        	
        } catch (SQLException ex) {
            // The literal SQL is logged because this method never sets lastQuery.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
        	DBUtils.close(rs);
        	DBUtils.close(conn);
        }
		
	}

	@Override
	public Tipo_gasto_siniestro_unidad getEntityFromRS(ResultSet rs) throws SQLException {
		Tipo_gasto_siniestro_unidad o = null;
    	if(rs!=null){
	        o = new Tipo_gasto_siniestro_unidad();
	        o.setIdtipo_gasto_siniestro_unidad(rs.getInt("idtipo_gasto_siniestro_unidad"));
	        o.setNombre_gasto(rs.getString("nombre_gasto"));
	        o.setDescripcion_gasto(rs.getString("descripcion_gasto"));
	        o.setIdpersonal(rs.getInt("idpersonal"));
	        o.setFechamod(rs.getDate("fechamod"));
	        o.setHoramod(rs.getTime("horamod"));
	        o.setEstatus(rs.getInt("estatus"));
	        o.setTipo_gasto(rs.getInt("tipo_gasto"));
	        return o;
        }
        return null;
	}
	
	@Override
	public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual) throws SQLException,InstantiationException,IllegalAccessException{
		ModelMap mc = null;
    	Tipo_gasto_siniestro_unidad o = null;
    	if(rs!=null && join !=null){
    		String alias=null;
    		if(actual!=null){
    			alias=actual.getAlias();
    		}else if(join.hasNext()){
    			Join j =  join.next();//se obtiene el campo foreneo de la clase
    			alias=j.getAlias();
    		}
	        o = new Tipo_gasto_siniestro_unidad();
	        
	        o.setIdtipo_gasto_siniestro_unidad(rs.getInt(alias+".idtipo_gasto_siniestro_unidad"));
	        // index advances once per column, eight in all, so a call that starts at 1 passes 9 to
	        // the next DAO even though the columns themselves are read by label.
	        index++;
	        o.setNombre_gasto(rs.getString(alias+".nombre_gasto"));
	        index++;
	        o.setDescripcion_gasto(rs.getString(alias+".descripcion_gasto"));
	        index++;
	        o.setIdpersonal(rs.getInt(alias+".idpersonal"));
	        index++;
	        o.setFechamod(rs.getDate(alias+".fechamod"));
	        index++;
	        o.setHoramod(rs.getTime(alias+".horamod"));
	        index++;
	        o.setEstatus(rs.getInt(alias+".estatus"));
	        index++;
	        o.setTipo_gasto(rs.getInt(alias+".tipo_gasto"));
	        index++;
	    	// The chain recurses through the remaining joins; the last DAO creates the empty
	    	// ModelMap, and each caller then adds its own model under its alias. Example: joins
	    	// [a, b] means this DAO reads alias a, b's DAO builds the map and adds b, then this
	    	// call adds a.
	    	if(join.hasNext()){
    			Join j =  join.next();//se obtiene el campo foreneo de la clase
    			// A join with no DAO class cannot be resolved through the injector, so building
    			// stops with a RuntimeException.
    			if(j.getDao()==null){
    				throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
    			}
    			GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
    			mc=dao.getMapFromRS(rs, index, join,j);
    			
    		}else{
    			mc = new ModelMap(new HashMap());
    		}
    		mc.addModel(alias, o);
        }
		return mc;
	}
	
	/**
	 * Builds, for the log only, an UPDATE that lists just the columns whose values differ between
	 * before and after, rendered with after's values. Example: if only estatus changes from 1 to
	 * 2, the result is the SET estatus = ? statement rendered with [2, id].
	 */
	private String getShortUpdate(Tipo_gasto_siniestro_unidad before , Tipo_gasto_siniestro_unidad after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp="UPDATE monitoreo.tipo_gasto_siniestro_unidad SET ";
		// When called from edit, before was found by after's id, so the two ids are equal and this
		// clause is not added.
		if(before.getIdtipo_gasto_siniestro_unidad() != after.getIdtipo_gasto_siniestro_unidad()){
			temp+= "idtipo_gasto_siniestro_unidad = ?, ";
			lista.add(after.getIdtipo_gasto_siniestro_unidad());
		}
		if(!before.getNombre_gasto().equals(after.getNombre_gasto())){
			temp += "nombre_gasto = ?, ";
			lista.add(after.getNombre_gasto());
		}
		if(!before.getDescripcion_gasto().equals(after.getDescripcion_gasto())){
			temp += "descripcion_gasto = ?, ";
			lista.add(after.getDescripcion_gasto());
		}
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first branch covers a non-null old date that differs; the second covers a null old
		// date with a non-null new one. When both are null the references are equal, so nothing is
		// added.
		if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}else if(before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null)){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}else if(before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null)){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		if(before.getEstatus() != after.getEstatus()){
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(before.getTipo_gasto() != after.getTipo_gasto()){
			temp += "tipo_gasto = ?, ";
			lista.add(after.getTipo_gasto());
		}
    	// If no clause was added the text still equals the bare prefix, and "" is returned.
    	if(!temp.equals("UPDATE monitoreo.tipo_gasto_siniestro_unidad SET ")){
    		// Drops the trailing ", " left by the last clause.
    		temp=temp.substring(0,temp.length()-2);
    		temp+=" WHERE idtipo_gasto_siniestro_unidad = ?";
    		lista.add(after.getIdtipo_gasto_siniestro_unidad());
    		return DBUtils.getQueryFromprepareStatement(temp, lista);
    	}
    	return "";
	}
	
	/**
	 * Proposes the next id as the current maximum plus one.
	 */
	public int getMax() {
		Connection conn = persistencia.connect(server);
		PreparedStatement ps = null;
		ResultSet rs = null;
		int idtipo_gasto_siniestro_unidad = 0;

		try {
			// The if() turns the NULL maximum of an empty table into 0, so an empty table yields 1
			// and a maximum of 41 yields 42.
			ps = conn.prepareStatement("select if(max(idtipo_gasto_siniestro_unidad) is null,0,max(idtipo_gasto_siniestro_unidad)) registro from monitoreo.tipo_gasto_siniestro_unidad");
			rs = ps.executeQuery();
			while (rs.next()) {
				 idtipo_gasto_siniestro_unidad = rs.getInt("registro")+1;
			}
		} catch (Exception e) {
			// Any exception yields 0 without logging, so callers can tell failure apart from a
			// real id, which is at least 1.
			idtipo_gasto_siniestro_unidad = 0;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return idtipo_gasto_siniestro_unidad;
	}
}
