package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.EvidenciasmantenimientoforaneoMA;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * DAO for one table of the siat.evidenciasmantenimientoforaneo family, selected by the suffix
 * given to setTabla. Every method except findBy(cb, jb) and getCurrentDate requires that suffix.
 * tabla and lastQuery persist between calls, so callers sharing one instance see each other's
 * values. Each method opens its own connection and closes it in finally.
 */
public class EvidenciasmantenimientoforaneoMADao implements GenericDao<EvidenciasmantenimientoforaneoMA> { 	
	protected Persistencia persistencia;
	protected String server;
	protected String lastQuery = "";
	protected String tabla;
	
	//Consultas dao
	private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.evidenciasmantenimientoforaneo#&tabla&#";
	private static final String FIND_BY_BASE = "SELECT * FROM siat.evidenciasmantenimientoforaneo#&tabla&#";
	private static final String FIND_BY_ID = "SELECT * FROM siat.evidenciasmantenimientoforaneo#&tabla&# WHERE idevidencia = ? ";
	/**
	 * The INSERT has no column list, so the five placeholders bind by position to the columns
	 * after the first. The setters in create must follow the table's column order.
	 */
	private static final String INSERT = "INSERT INTO siat.evidenciasmantenimientoforaneo#&tabla&# VALUES (null,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM siat.evidenciasmantenimientoforaneo#&tabla&# WHERE idevidencia = ? ";
	private static final String UPDATE = "UPDATE siat.evidenciasmantenimientoforaneo#&tabla&# SET idsolicitud = ?, idpersonal = ?, imagen = ?, fecha = ?, hora = ? WHERE idevidencia = ?";
	
	@Inject
	public EvidenciasmantenimientoforaneoMADao(Persistencia persistencia, @Named("Server205") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery(){
		return lastQuery;
	}
	
	public void setTabla(String tabla){
		// A null or empty suffix becomes the literal text "NULL", so the table name becomes
		// siat.evidenciasmantenimientoforaneoNULL. After any call here, the tabla == null guards
		// in the other methods no longer fire.
		if(tabla == null || tabla.equals("") || tabla == null)
			this.tabla = "NULL";
		else
			this.tabla = tabla;
	}

	/**
	 * Metodo para inserta un objeto <b>EvidenciasmantenimientoforaneoMA</b> en base de datos.
	 * @param o Objeto de <b>EvidenciasmantenimientoforaneoMA</b> con informaciones de valores insertar.
	 * @return (mayor a cero) La llave con la que ha sido insertado el registro, o (menor a cero) si existio algun error.
	 */
	@Override
	public long create(EvidenciasmantenimientoforaneoMA o) {
		if(tabla == null)
			throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			// replaceFirst treats '$' and '\' in its replacement text specially, so tabla must not
			// contain them; every method that fills the #&tabla&# placeholder this way shares that
			// rule.
			ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
				
			pp.setInt(i++, o.getIdsolicitud());
			pp.setInt(i++, o.getIdpersonal());
			pp.setString(i++, o.getImagen());
			// Null dates and times stay null. Other values are rebuilt from their millisecond
			// value as java.sql.Date or Time for JDBC.
			pp.setDate(i++, o.getFecha()!=null?new Date(o.getFecha().getTime()):null);
			pp.setTime(i++, o.getHora()!=null?new Time(o.getHora().getTime()):null);

			// lastQuery is filled before execution so the log in the catch block shows the
			// statement that failed.
			this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
			// If the driver returns no generated-key row, the affected-row count from
			// executeUpdate is returned in place of the key.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next())
				key = rs.getLong(1);
			return key;
			 
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Metodo para actualizar un objeto <b>EvidenciasmantenimientoforaneoMA</b> en base de datos.
	 * @param obj Objeto de <b>EvidenciasmantenimientoforaneoMA</b> con informaciones de los campos a actualizar.
	 * @return (cero o superior) El numero de registros actualizados, (-1) si el registro no existe o si ocurrio un error.
	 */
	@Override
	public int edit(EvidenciasmantenimientoforaneoMA obj) {
		if(tabla == null)
			throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
		lastQuery = "";
		// The row must exist first. With no row for that idevidencia, no UPDATE is sent and -1 is
		// returned. find also resets lastQuery, which is rebuilt below.
		EvidenciasmantenimientoforaneoMA original = find(obj);
		if(original != null) {
			EvidenciasmantenimientoforaneoMA o = obj;
			
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);

			try {
				ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;

				pp.setInt(i++, o.getIdsolicitud());
				pp.setInt(i++, o.getIdpersonal());
				pp.setString(i++, o.getImagen());
				pp.setDate(i++, o.getFecha()!=null?new Date(o.getFecha().getTime()):null);
				pp.setTime(i++, o.getHora()!=null?new Time(o.getHora().getTime()):null);
				pp.setInt(i++, o.getIdevidencia());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
				int key = ps.executeUpdate();
				// After the update, lastQuery is replaced by a statement listing only the columns
				// that changed. It is empty when nothing changed.
				if(key >= 0)
					lastQuery = getShortUpdate(original, o);
				return key;

			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			} finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	/**
	 * Metodo para eliminar un objeto Evidenciasmantenimientoforaneo en base de datos.
	 * @param o Objeto de Evidenciasmantenimientoforaneo con informaciones para encontrar y poder eliminar el registro.
	 * @return El resultado de la operacion realizada.
	 */
	@Override
	public int remove(EvidenciasmantenimientoforaneoMA o) {
		if(tabla == null)
			throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIdevidencia());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
			int key = ps.executeUpdate();
			// Number of rows deleted, so 0 means no row had that idevidencia. -1 means an SQL
			// error.
			return key;
			 
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Metodo para buscar un objeto <b>EvidenciasmantenimientoforaneoMA</b> en base de datos.
	 * @param o Objeto de EvidenciasmantenimientoforaneoMA con llaves donde se buscara el registro.
	 * @return El registro encontrado en forma de objeto de EvidenciasmantenimientoforaneoMA, si no lo encuentra retornara un nulo.
	 */
	@Override
	public EvidenciasmantenimientoforaneoMA find(EvidenciasmantenimientoforaneoMA o) {
		if(tabla == null)
			throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
	
		try {
			// Only idevidencia from the argument is used. Its other fields are ignored, and a
			// fresh object is returned.
			ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIdevidencia());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
			rs = ps.executeQuery();
			// Both "not found" and an SQL error return null, so callers cannot tell them apart.
			if (!rs.next())
				return null;
			o = getEntityFromRS(rs);
			return o;

		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Metodo para buscar una lista de objetos de <b>EvidenciasmantenimientoforaneoMA</b>, usando un JoinBuilder.
	 * @param cb (opcional, si es nulo se ignora) El criteria para hacer la consulta, con todas las condiciones.
	 * @param jb El criterio con las informaciones de la consulta join a realizar.
	 * @return La lista con los resultados obtenidos o NULL si ocurre una excepcion.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// The join text supplies the whole SELECT including table names, so tabla is not required
		// here. A null builder yields an empty list.
		if(jb == null)
			return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			try{
				if(cb == null)
					ps = conn.prepareStatement(jb.toString());
				else
				     if(cb.getValuesList()  != null && !cb.getValuesList().isEmpty())
				     	ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
					else
					     ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				
				int i = 1;
				if(cb != null){
					if(cb.getValuesList()  != null){
						for (Object value : cb.getValuesList())
						     ps.setObject(i++, value);
						lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
					}
					else
						lastQuery = jb.toString() + cb.getPreparedCriteria();
				}else
					lastQuery = jb.toString();
				
				rs = ps.executeQuery();
				while (rs.next()) {
					// One shared join iterator is passed down the chain, so the order of jb's join
					// list decides which DAO reads which alias.
					mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
					if (mm != null)
						list.add(mm);
				}
				return list;
			}catch(Exception ex){
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return null;
			}
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Metodo para buscar una lista de objetos de EvidenciasmantenimientoforaneoMA.
	 * @param cb (opcional, si es nulo se ignora) El criteria para hacer la consulta, con todas las condiciones.
	 * @return La lista con los resultados obtenidos o NULL si ocurre una excepcion.
	 */
	@Override
	public List<EvidenciasmantenimientoforaneoMA> findBy(CriteriaBuilder cb){
		if(tabla == null)
			throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
		lastQuery = "";
		EvidenciasmantenimientoforaneoMA o = null;
		List<EvidenciasmantenimientoforaneoMA> list = new ArrayList<EvidenciasmantenimientoforaneoMA>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			try{
				if(cb == null)
					ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
				else
				     if(cb.getValuesList()  != null && !cb.getValuesList().isEmpty())
				     	ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
					else
					     ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
				
				int i = 1;
				if(cb != null){
					if(cb.getValuesList()  != null){
						for (Object value : cb.getValuesList())
						     ps.setObject(i++, value);
						lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
					}
					else
						lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
				}else
					lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);
				
				rs = ps.executeQuery();
				while (rs.next()) {
					o = getEntityFromRS(rs);
					if (o != null)
						list.add(o);
				}
				return list;
			}catch(SQLException ex){
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return null;
			}
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

    /**
	 * Metodo para buscar una lista de objetos de EvidenciasmantenimientoforaneoMA.
	 * @return La lista con los resultados obtenidos o NULL si ocurre una excepcion.
     */ 
	@Override
	public List<EvidenciasmantenimientoforaneoMA> findAll() {
		// A null criteria selects every row of the suffixed table. Like findBy, it returns null on
		// an SQL error.
		return findBy(null);
	}

	/**
	 * Metodo para contar los elementos de una consulta con agrupacion GROUP BY y SUMA SUM(), necesario cuando se realizan consultas que retornan varios resultados.
	 * @param cb (opcional, si es nulo se ignora) El criteria para hacer la consulta, con todas las condiciones.
	 * @param query La query del count con la agrupacion.
	 * @return El conteo tabla con las condiciones agregadas.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		// query must contain the #&tabla&# placeholder to reach the suffixed table. Without it,
		// the text runs unchanged.
		if(tabla == null)
			throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
		lastQuery = "";
		PreparedStatement ps = null;
	    ResultSet rs = null;
	    int rows = 0;
	    Connection conn = persistencia.connect(server);
	    
	    try {          
	    	try{
	    	if(cb == null)
	    		ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
	    	else
	    	     if(cb.getValuesList()  != null && !cb.getValuesList().isEmpty())
	    	     	ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
	    		else
	    		     ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
	    	
	    	int i = 1;
	    	if(cb != null){
	    		if(cb.getValuesList()  != null){
			    	for (Object value : cb.getValuesList())
			    	     ps.setObject(i++, value);
			    	lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
	    		}
	    		else
		    		lastQuery = query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
	    	}else
	    		lastQuery = query.replaceFirst("#&tabla&#", tabla);
			
			rs = ps.executeQuery();
	    	// Returns 0 when the query yields no row and -1 on an SQL error, so -1 is distinct
	    	// from an empty count.
	    	if(rs.next())
	    		rows = rs.getInt(1);
	    	return rows;
	    	}catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			}
	    } finally{
	    	DBUtils.close(ps);
	    	DBUtils.close(rs);
	        DBUtils.close(conn);
	    }
	}
	
	/**
	 * Metodo para contar los elementos de una consulta, necesario cuando se realizan consultas que retornan varios resultados.
	 * @param cb El criteria usado para la consulta, donde vendran las condiciones de la misma.
	 * @return El conteo tabla con las condiciones agregadas.
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	/**
	 * Metodo para obtener el numero de registros de una consulta.
	 * @return El numero de registros de la consulta.
	 */
	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Metodo para obtener el tiempo actual del motor de base de datos, retornara el dato en base al formato con el que fue creado.
	 * @return El dato con el tiempo, o null se produce una excepcion.
	 */
	@Override
	public java.util.Date getCurrentDate(){	
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next())
				return null;
			// Timestamp is a subclass of java.util.Date, so the value is returned without
			// conversion. No tabla is needed for this query.
			java.util.Date o = rs.getTimestamp(1);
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

	/**
	 * Metodo para la obtencion de un objeto de <b>Evidenciasmantenimientoforaneo</b> desde el resultado de una consulta en la base de datos, el objeto es creado usando los valores obtenidos.
	 * @param rs El resultado de la consulta obtenido, siempre y cuando haya algun resultado.
	 * @return El objeto de EvidenciasmantenimientoforaneoMA creado con los valores desde el resultado de la consulta, o NULL si el resultado es nulo.
	 * @throws SQLException Si existe alguna excepcion importante de SQL.
	 */
	@Override
	public EvidenciasmantenimientoforaneoMA getEntityFromRS(ResultSet rs) throws SQLException {
		EvidenciasmantenimientoforaneoMA o= null;
		if(rs != null){
			o = new EvidenciasmantenimientoforaneoMA();
			// Columns are read by unqualified name. SQL NULL in the int columns becomes 0 through
			// getInt.
			o.setIdevidencia(rs.getInt("idevidencia"));
			o.setIdsolicitud(rs.getInt("idsolicitud"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setImagen(rs.getString("imagen"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			return o;
		}
		return null;
	}

	/**
	 * Metodo para la obtencion de un <b>ModelMap</b> desde el resultado de una consulta en la base de datos, el objeto es creado usando los valores obtenidos.
	 * @param rs El resultado de la consulta obtenido, siempre y cuando haya algun resultado.
	 * @return El objeto de ModelMap con todos los objetos mapeados desde los objetos retornados en el resultado obtenido de la consulta, o NULL si el resultado es nulo.
	 * @throws SQLException Si existe alguna excepcion importante de SQL.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException  {		
		ModelMap mc = null; 
		EvidenciasmantenimientoforaneoMA o = null;
		if(rs != null && join != null){
			String alias = null;
			if(actual!=null)
				alias = actual.getAlias();
			else
				if(join.hasNext()){
					Join j = join.next();
					alias = j.getAlias();
				}

			o = new EvidenciasmantenimientoforaneoMA();
			o.setIdevidencia(rs.getInt(alias+".idevidencia"));
			// index advances once per column read (six in all) so the next DAO in the chain
			// receives the position after this entity's columns.
			index++;
			o.setIdsolicitud(rs.getInt(alias+".idsolicitud"));
			index++;
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));
			index++;
			o.setImagen(rs.getString(alias+".imagen"));
			index++;
			o.setFecha(rs.getDate(alias+".fecha"));
			index++;
			o.setHora(rs.getTime(alias+".hora"));
			index++;

			// Any remaining join is resolved by its own DAO, which builds and returns the
			// ModelMap. Only the last link in the chain creates a new map. This entity is then
			// added to it under its alias.
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao()==null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else
				mc = new ModelMap(new HashMap<String, Object>());	
			mc.addModel(alias, o);
		}

		return mc;			
	}
	
	/**
	 * Builds a loggable UPDATE with only the columns whose values differ between before and after.
	 * It is never executed. Returns "" when no column differs.
	 */
	private String getShortUpdate(EvidenciasmantenimientoforaneoMA before, EvidenciasmantenimientoforaneoMA after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();	
		String temp = "UPDATE siat.evidenciasmantenimientoforaneo"+tabla+" SET ";
	
		if(before.getIdevidencia() != after.getIdevidencia()){
			temp += "idevidencia = ?, ";
			lista.add(after.getIdevidencia());
		}

		if(before.getIdsolicitud() != after.getIdsolicitud()){
			temp += "idsolicitud = ?, ";
			lista.add(after.getIdsolicitud());
		}

		if(before.getIdpersonal() != after.getIdpersonal()){
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}

		if(before.getImagen() == null ? after.getImagen() != null : !before.getImagen().equals(after.getImagen())){
			temp += "imagen = ?, ";
			lista.add(after.getImagen());
		}

		// Combined with the else branch: a change from null to a value, or from a value to null,
		// is included, and both null is skipped. For example, before null and after 2023-01-01
		// adds "fecha = ?".
		if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}else
			if(before.getFecha() != after.getFecha())
				if(before.getFecha() == null || after.getFecha() == null){
					temp += "fecha = ?, ";
					lista.add(after.getFecha());
				}

		if(before.getHora() != null && !before.getHora().equals(after.getHora())){
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}else
			if(before.getHora() != after.getHora())
				if(before.getHora() == null || after.getHora() == null){
					temp += "hora = ?, ";
					lista.add(after.getHora());
				}

		if(!temp.equals("UPDATE siat.evidenciasmantenimientoforaneo"+tabla+" SET ")){
			// Drops the trailing ", " left by the last SET item before adding the WHERE clause.
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idevidencia = ?";
			lista.add(after.getIdevidencia());
		}else
			return "";
	
		return DBUtils.getQueryFromprepareStatement(temp, lista);
	}
}
