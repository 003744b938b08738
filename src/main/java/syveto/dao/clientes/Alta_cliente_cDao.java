/*
 * Reads and writes rows of the clientes.alta_cliente_c table as Alta_cliente_c objects through
 * JDBC. Each call opens its own connection from the injected Persistencia for the named server,
 * then closes the result set, statement and connection in a finally block. Each SQL-running method
 * except getCurrentDate first clears lastQuery and then stores the SQL text with its parameters,
 * so getLastQuery shows the statement even when it failed and was logged. Errors are logged and
 * returned as -1 or null rather than thrown. edit reads the stored row through find before
 * updating, and getMapFromRS walks a join list so that later DAOs fill the rest of one ModelMap
 * row.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Alta_cliente_c;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Para cada clase java se encarga de generar sql dinamico, asi como de construir
 * las instancias a retornar por cada método
 */
public class Alta_cliente_cDao implements GenericDao<Alta_cliente_c>{
	// Inyección de dependencias
	protected Persistencia persistencia;
	/**
	 * Name passed to persistencia.connect on every call; it is injected under the name "Server13".
	 */
	protected String server;
	/**
	 * Instance state shared by all methods, so each SQL-running call replaces what the previous
	 * one left here.
	 */
	protected String lastQuery = "";
	/**
	 * Query implicita para obtener el conteo de registros de este modelo, no se considera un join dentro de este query
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.alta_cliente_c";
	/**
	 * Query implicita para obtener registros de este modelo sin hacer join.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM clientes.alta_cliente_c";
	/**
	 * Constante definida para consultar en base a su llave primaria
	 */
	private static final String FIND_BY_ID = "SELECT * FROM clientes.alta_cliente_c WHERE id_cliente = ? ";
	/**
	 * Query default para insertar nuevo registro
	 */
	private static final String INSERT = "INSERT INTO clientes.alta_cliente_c VALUES (null,?,?,?,?,?,?,?,?,?)";
	/**
	 * Query DEFAULT para remover un registro en base a su llave primaria
	 */
	private static final String DELETE = "DELETE FROM clientes.alta_cliente_c WHERE id_cliente = ? ";
	/**
	 * Query DEFAULT para actualizar un registro en base a su llave primaria
	 */
	private static final String UPDATE = "UPDATE clientes.alta_cliente_c SET "
			+ "nombre_cliente = ?, requisitos_uo = ?, carga_o = ?, requisitos_cd = ?, rcontrol_cliente = ?, id_oficina = ?, id_personal = ?,"
			+ " fecha_mod = ?, estatus = ? WHERE id_cliente = ?";	
		
	/**
	 * Constructor default del dao, se le inyecta la clase controladora de persistencia para el query
	 * y el nombre del servidor.
	 */
	@Inject
	public Alta_cliente_cDao(Persistencia persistencia,@Named("Server13") String server){
		this.persistencia=persistencia;
		this.server=server;
	}
	
	/**
	 * Retorna el último query ejecutado
	 * @return lastQuery
	 */
	public String getLastQuery() {
		return lastQuery;
	}
	
	/**
	 * Binds the nine non-key fields in the column order of INSERT, whose leading null lets the
	 * database assign id_cliente. Returns the generated id when the driver reports one, otherwise
	 * the affected-row count, and -1 on SQLException.
	 */
	@Override
	public long create(Alta_cliente_c o){
		lastQuery = "";
		PreparedStatement ps=null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// RETURN_GENERATED_KEYS is required for getGeneratedKeys below to return the new
			// id_cliente.
			ps= conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;

			pp.setString(i++, o.getNombre_cliente());
			pp.setString(i++, o.getRequisitos_uo());
			pp.setString(i++, o.getCarga_o());
			pp.setString(i++, o.getRequisitos_cd());
			pp.setInt(i++, o.getRcontrol_cliente());
			pp.setString(i++, o.getId_oficina());
			pp.setInt(i++, o.getId_personal());
			// A null fecha_mod is bound as SQL NULL; otherwise the Date's milliseconds are carried
			// into a Timestamp.
			pp.setTimestamp(i++, o.getFecha_mod() != null ? new Timestamp(o.getFecha_mod().getTime()) : null);
			pp.setInt(i++, o.getEstatus());
			// Built before execution so that a failing statement is still logged with its values.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());

			// key holds the affected-row count at first and is replaced only when a generated key
			// row comes back.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key=rs.getLong(1);}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Writes all nine non-key columns of the row whose id_cliente matches obj, whether they
	 * changed or not. Returns -1 when find yields no row or on SQLException, otherwise the number
	 * of rows updated.
	 */
	@Override
	public int edit(Alta_cliente_c obj){
		lastQuery = "";
		// find both confirms the row exists and supplies the old values for getShortUpdate; it
		// also resets lastQuery, which is why lastQuery is rebuilt below.
		Alta_cliente_c original = find(obj);
		if(original!=null){
		Alta_cliente_c o=obj;
		PreparedStatement ps=null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			
			ps= conn.prepareStatement(UPDATE);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;

			pp.setString(i++, o.getNombre_cliente());
			pp.setString(i++, o.getRequisitos_uo());
			pp.setString(i++, o.getCarga_o());
			pp.setString(i++, o.getRequisitos_cd());
			pp.setInt(i++, o.getRcontrol_cliente());
			pp.setString(i++, o.getId_oficina());
			pp.setInt(i++, o.getId_personal());
			pp.setTimestamp(i++, o.getFecha_mod() != null ? new Timestamp(o.getFecha_mod().getTime()) : null);
			pp.setInt(i++, o.getEstatus());
			// The tenth and last parameter is the WHERE key, so this statement never changes
			// id_cliente itself.
			pp.setInt(i++, o.getId_cliente());
			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());

			int key = ps.executeUpdate();
			// A successful executeUpdate gives zero or more, so this branch runs after every
			// success and replaces lastQuery with the changed-columns-only form, or "" when
			// nothing differed.
			if(key>=0){
				lastQuery = getShortUpdate(original, o);
			}
			return key;
		} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}}
		return -1;
	}
	
	/**
	 * Deletes by id_cliente alone; other fields of o are ignored. Returns the row count, so 0
	 * means no row had that id and -1 means an SQLException.
	 */
	@Override
	public int remove(Alta_cliente_c o){
		lastQuery = "";
		PreparedStatement ps=null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps= conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;

			pp.setInt(i++, o.getId_cliente());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());

			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Returns a new object built from the row, not o itself. Both "no row" and an SQLException
	 * give null, so the return value alone cannot tell them apart.
	 */
	@Override
	public Alta_cliente_c find(Alta_cliente_c o){
		lastQuery = "";
		PreparedStatement ps=null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps= conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;

			pp.setInt(i++, o.getId_cliente());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());

			rs = ps.executeQuery();
			if (!rs.next()) {return null;}
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);

		}
	}

	/**
	 * Método dinamico que permite ejecutar query tipo select, utilizando un criteriaBuilder y un joinBuilder,
	 * la respuesta sera en base al resultado del join y de las clases incluidas en el,
	 * considerando el orden de estas de izquierda a derecha.
	 * <br /><br />El objeto ModelMap retornado cuenta con un mapa de pares {alias,object}.
	 * <br />
	 * <br />Nota: las columnas se leen con el alias del join precediendo a "." y el nombre de la columna.
	 * @param cb criteria construido
	 * @param jb Join creado, si es null se retorna una lista vacía
	 * @return lista de ModelMap o null de haber error
	 */
    @Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    	// A null join returns an empty list before any connection is opened.
    	if(jb==null) return new ArrayList<>();
    	lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps=null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
        	// Three shapes: without criteria the join text runs as is; criteria with bound values
        	// get " WHERE " before the prepared criteria; criteria with a null or empty value list
        	// have getPreparedCriteria appended with no separator.
        	if(cb==null)
        		ps= conn.prepareStatement(jb.toString());
        	else if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty())
        		ps= conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
        	else
        		ps= conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            int i=1;
            if(cb!=null){
	            if(cb.getValuesList()!=null){
	            	// Values are bound in list order starting at 1, so they must follow the order
	            	// of the ? marks in getPreparedCriteria.
	            	for(Object value: cb.getValuesList())
	            		ps.setObject(i++, value);
		            lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
	            }else
		            lastQuery = jb.toString()+cb.getPreparedCriteria();
            }else
	            lastQuery = jb.toString();
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator per row makes the first join's alias apply again to each row;
                // index starts at 1 and is only handed down the chain.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if(mm!=null){list.add(mm);}
            }
        } catch (Exception ex) {
        	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
        return list;
    }
	
	@Override
	public List<Alta_cliente_c> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Alta_cliente_c o = null;
		List<Alta_cliente_c> list = new ArrayList<>();
		PreparedStatement ps=null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Same three query shapes as the join version, built on the unjoined FIND_BY_BASE.
			if(cb==null)
				ps= conn.prepareStatement(FIND_BY_BASE);
			else if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty())
				ps= conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
			else
				ps= conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
			int i=1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for(Object value: cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
				}else
					lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
			}else
				lastQuery = FIND_BY_BASE;
			rs = ps.executeQuery();
			while (rs.next()) {
				// getEntityFromRS returns an object for any non-null result set, so each row adds
				// one element.
				o = getEntityFromRS(rs);
				if(o!=null){list.add(o);}
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}
	
	@Override
	public List<Alta_cliente_c> findAll() {
		// A null criteria takes the plain FIND_BY_BASE branch and returns every row, or null on
		// error.
		return findBy(null);
	}
	
	/**
	 * query may be any statement whose first column of the first row holds the count. No row gives
	 * 0, and an SQLException gives -1.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query){
		lastQuery = "";
		PreparedStatement ps=null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if(cb==null)
				ps= conn.prepareStatement(query);
			else if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty())
				ps= conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
			else
				ps= conn.prepareStatement(query+cb.getPreparedCriteria());
			int i=1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for(Object value: cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
				}else
					lastQuery = query+cb.getPreparedCriteria();
			}else
				lastQuery = query;
			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return rows;
	}
	
	@Override
	public int getCount(CriteriaBuilder cb){
		// Counts only this table, with no join.
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount(){
		return getCount(null);
	}
	
	/**
	 * Reads the database clock, so the value follows the server rather than the JVM. lastQuery is
	 * left untouched, and the fixed text is logged on error.
	 */
	@Override
	public Date getCurrentDate(){
		PreparedStatement ps=null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps= conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next()) {return null;}
			// Timestamp extends java.util.Date, so it is returned without conversion.
			Date o = rs.getTimestamp(1);;
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Reads the row the cursor is already on, by plain column names, which fits the SELECT *
	 * queries on this single table. It never calls next(). Per JDBC, getInt turns an SQL NULL into
	 * 0.
	 */
	@Override
	public Alta_cliente_c getEntityFromRS(ResultSet rs) throws SQLException {
		Alta_cliente_c o = null;
		if(rs!=null){
			o = new Alta_cliente_c();
			o.setId_cliente(rs.getInt("id_cliente"));
			o.setNombre_cliente(rs.getString("nombre_cliente"));
			o.setRequisitos_uo(rs.getString("requisitos_uo"));
			o.setCarga_o(rs.getString("carga_o"));
			o.setRequisitos_cd(rs.getString("requisitos_cd"));
			o.setRcontrol_cliente(rs.getInt("rcontrol_cliente"));
			o.setId_oficina(rs.getString("id_oficina"));
			o.setId_personal(rs.getInt("id_personal"));
			o.setFecha_mod(rs.getTimestamp("fecha_mod"));
			o.setEstatus(rs.getInt("estatus"));
			return o;
		}
		return null;
	}
	
	/**
	 * Construye un ModelMap con el query dinamico creado en findBy, delegando
	 * al dao del siguiente join si lo hay.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
    	// Columns are read by the label alias + "." + column. The alias comes from actual when
    	// another DAO passes this one a join in the chain, or from the iterator's next join when
    	// this DAO heads the chain. Example: joins [a, b] give columns a.id_cliente through
    	// a.estatus, index goes from 1 to 11, and then b's dao is called with index 11 and actual
    	// b.
    	ModelMap mc = null;
    	Alta_cliente_c o = null;
        if(rs!=null&&join!=null){
        	String alias = null;
            if(actual!=null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            // index rises once for each of the ten columns so the next DAO receives a position
            // past them, even though the columns here are read by label.
            o = new Alta_cliente_c();
			o.setId_cliente(rs.getInt(alias+".id_cliente"));
			index++;
			o.setNombre_cliente(rs.getString(alias+".nombre_cliente"));
			index++;
			o.setRequisitos_uo(rs.getString(alias+".requisitos_uo"));
			index++;
			o.setCarga_o(rs.getString(alias+".carga_o"));
			index++;
			o.setRequisitos_cd(rs.getString(alias+".requisitos_cd"));
			index++;
			o.setRcontrol_cliente(rs.getInt(alias+".rcontrol_cliente"));
			index++;
			o.setId_oficina(rs.getString(alias+".id_oficina"));
			index++;
			o.setId_personal(rs.getInt(alias+".id_personal"));
			index++;
			o.setFecha_mod(rs.getTimestamp(alias+".fecha_mod"));
			index++;
			o.setEstatus(rs.getInt(alias+".estatus"));
			index++;
		    // The last DAO in the chain creates the ModelMap. Each DAO then adds its own model
		    // under its alias as the recursion unwinds, so all aliases end up in one map.
		    if(join.hasNext()){  		
		    	Join j = join.next();
    			if(j.getDao()!=null){
    				@SuppressWarnings("rawtypes")
					GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
		    		mc = dao.getMapFromRS(rs, index, join, j);
    			}else{throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");}
    		}else{mc = new ModelMap(new HashMap<>());}
            mc.addModel(alias, o);
        }
        return mc;
	}
	
	 /**
	  * Builds an UPDATE that lists only the columns whose values differ between before and after,
	  * with the values filled in. It serves only as the text for lastQuery and is never executed.
	  * Ints are compared with != and strings with Objects.equals, so two nulls count as equal.
	  */
	 private String getShortUpdate(Alta_cliente_c before,Alta_cliente_c after) throws SQLException
	    {
	    	ArrayList<Object> lista = new ArrayList<Object>();
	    	String temp= "UPDATE clientes.alta_cliente_c SET ";
	        	// From edit the ids always match, because original was looked up by after's id.
	        	if(before.getId_cliente() != after.getId_cliente())
	        	{
	        		temp += "id_cliente = ?, ";
		            lista.add(after.getId_cliente());
		           	}
	        	if(!Objects.equals(before.getNombre_cliente(), after.getNombre_cliente()))
	        	{
	        		temp += "nombre_cliente = ?, ";
		            lista.add(after.getNombre_cliente());
		           	}
	        	if(!Objects.equals(before.getRequisitos_uo(), after.getRequisitos_uo()))
	        	{
	        		temp += "requisitos_uo = ?, ";
		            lista.add(after.getRequisitos_uo());
		           	}
	        	if(!Objects.equals(before.getCarga_o(), after.getCarga_o()))
	        	{
	        		temp += "carga_o = ?, ";
		            lista.add(after.getCarga_o());
		           	}
	        	if(!Objects.equals(before.getRequisitos_cd(), after.getRequisitos_cd()))
	        	{
	        		temp += "requisitos_cd = ?, ";
		            lista.add(after.getRequisitos_cd());
		           	}
	        	if(before.getRcontrol_cliente() != after.getRcontrol_cliente())
	        	{
	        		temp += "rcontrol_cliente = ?, ";
		            lista.add(after.getRcontrol_cliente());
		           	}
	        	if(!Objects.equals(before.getId_oficina(), after.getId_oficina()))
	        	{
	        		temp += "id_oficina = ?, ";
		            lista.add(after.getId_oficina());
		           	}
	        	if(before.getId_personal() != after.getId_personal())
	        	{
	        		temp += "id_personal = ?, ";
		            lista.add(after.getId_personal());
		           	}
	        	// The first branch covers a non-null before that differs, including after being
	        	// null. The else branch covers a null before with a non-null after, and two nulls
	        	// add nothing.
	        	if(before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod()))
	        	{
	        		temp += "fecha_mod = ?, ";
		            lista.add(after.getFecha_mod());
		           	}
		        else if(before.getFecha_mod() != after.getFecha_mod()&&(before.getFecha_mod() == null || after.getFecha_mod() == null))
		       	{
		        		temp += "fecha_mod = ?, ";
			            lista.add(after.getFecha_mod());
		       	} 
	        	if(before.getEstatus() != after.getEstatus())
	        	{
	        		temp += "estatus = ?, ";
		            lista.add(after.getEstatus());
		           	}
		        // If no column differed, the text is still the bare prefix and "" is returned.
		        // Example: with nombre_cliente and estatus changed, the text becomes "UPDATE
		        // clientes.alta_cliente_c SET nombre_cliente = ?, estatus = ? WHERE id_cliente =
		        // ?" with three values, once the trailing ", " is cut and the id is added last.
		        if(!temp.equals("UPDATE clientes.alta_cliente_c SET "))
		        {
		            temp = temp.substring(0, temp.length() - 2);
		            temp += " WHERE id_cliente = ?";
		            lista.add(after.getId_cliente());
		            return DBUtils.getQueryFromprepareStatement(temp, lista);
		        }
		     return "";
	    }
}
