/*
 * Reads and writes rows of the talones.ajuste_guias table through JDBC, using no_guia as the row
 * key. Every database call opens its own connection from persistencia for the injected server name
 * and closes the statement, result set and connection in a finally block, so no connection
 * outlives a call. Before executing, the operations store a readable form of their SQL in
 * lastQuery, which goes to the logger when an error occurs and can be read later through
 * getLastQuery. The CRUD and query methods catch SQL errors instead of throwing them: writes and
 * counts report -1, and lookups and lists report null. edit reads the stored row through find
 * before updating, then replaces lastQuery with a statement that lists only the changed columns.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Ajuste_guias;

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

public class Ajuste_guiasDao implements GenericDao<Ajuste_guias>{
	
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Instance state shared by every call on this object: each operation resets it to empty and
	 * then overwrites it, so it only describes the latest call.
	 */
	protected String lastQuery="";
	
	/**
	 * Constructor de la clase
	 * @param persistencia Se usa para poder obtener las conexiones que se solicitan desde las clases hijas
	 * @param server Nombre del server que se le pasa
	 */
	@Inject
	public Ajuste_guiasDao(Persistencia persistencia, @Named("Server13")String server)
	{
		this.persistencia = persistencia;	
		this.server = server;
	}
	
	
	/**
	 * If a call fails before its parameters are bound, this returns an empty string.
	 */
	public String getLastQuery() {
  	return lastQuery;
  }


	/**
	 * Query que obtiene el número de registro existentes.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.ajuste_guias";
	
	
	/**
	 * Query que obtiene todos los registros dependiendo del criteria que se le pase
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM talones.ajuste_guias";
	
	
	/**
	 * Query para obtener un objeto de tipo Ajuste_guias por medio de su no_guia en la base de datos
 	 */
	private static final String FIND_BY_ID = "SELECT * FROM talones.ajuste_guias"+
			" WHERE no_guia = ? ";
	
	/**
	 * Query que inserta en la base de datos la data de un objeto Ajuste_guias
	 */
	private static final String INSERT = "INSERT INTO talones.ajuste_guias"+
			" VALUES (?,?,?,?,?,?,?)";
	
	/**
	 * Query que elimina en la base de datos el registro del objeto pasado
	 */
	private static final String DELETE = "DELETE FROM talones.ajuste_guias"+
			" WHERE no_guia = ? ";
	
	/**
	 * Query que edita un la data en la base de datos del objeto
	 */
	private static final String UPDATE = "UPDATE talones.ajuste_guias"+
			" SET idoficina = ?, idpersonal = ?, fecha_mod = ?, hora_mod = ?, unidad = ?, tipounidad = ? WHERE no_guia = ?";
	
	/**
	 * Inserta un nuevo registro de Ajuste_guias en la Base de datos.
	 */
	@Override
	public long create(Ajuste_guias o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// INSERT names no columns, so the seven values must be bound in the table's own column
			// order.
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
	
			pp.setString(i++,o.getNo_guia());
			pp.setString(i++,o.getIdoficina());
			pp.setInt(i++,o.getIdpersonal());
			// A java.util.Date is converted to java.sql.Date here and to java.sql.Time on the next
			// line, and a null value stays null.
			pp.setDate(i++,(o.getFecha_mod()!=null)?new Date(o.getFecha_mod().getTime()):null);
			pp.setTime(i++,(o.getHora_mod()!=null)?new Time(o.getHora_mod().getTime()):null);
			pp.setInt(i++,o.getUnidad());
			pp.setInt(i++,o.getTipounidad());
		lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// executeUpdate returns the affected row count, not a generated key, so one successful
			// insert returns 1.
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 *Edita un registro de Ajuste_guias dentro de la Base de Datos.
	 */
	@Override
	public int edit(Ajuste_guias obj) {
		lastQuery = "";
		// Reads the stored row on a separate connection. If no row has this no_guia, or the read
		// fails, edit returns -1 without running the update.
		Ajuste_guias original = this.find(obj);
		if(original != null){
			Ajuste_guias o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i=1;
				pp.setString(i++,o.getIdoficina());
				pp.setInt(i++,o.getIdpersonal());
				pp.setDate(i++,(o.getFecha_mod()!=null)?new Date(o.getFecha_mod().getTime()):null);
				pp.setTime(i++,(o.getHora_mod()!=null)?new Time(o.getHora_mod().getTime()):null);
				pp.setInt(i++,o.getUnidad());
				pp.setInt(i++,o.getTipounidad());
				// no_guia is bound last because it fills the WHERE placeholder, which follows the
				// six SET columns.
				pp.setString(i++,o.getNo_guia());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				if (key >= 0) {
					// Replaces the full statement with one that lists only the columns that differ
					// between the stored row and obj. If nothing differs, lastQuery becomes empty.
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			}finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	/**
	 *Elimina un registro de Ajuste_guias dentro de la Base de Datos.
	 */
	@Override
	public int remove(Ajuste_guias o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			// The row is matched only by no_guia, and the other fields of o are ignored. The
			// result is the number of deleted rows, which is 0 when nothing matched.
			pp.setString(i++,o.getNo_guia());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 *Busca un registro Ajuste_guias dentro de la Base de Datos.
	 */
	@Override
	public Ajuste_guias find(Ajuste_guias o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setString(i++,o.getNo_guia());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// Only the first matching row is mapped.
			if(!rs.next())
				return null;
			// A new object is built from the row, and the caller's object is left unchanged.
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 *Busca uno a muchos registros que cumplan con el criterio de ModelMap en la base de datos.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// Without a JoinBuilder there is no SELECT to run, so an empty list is returned without
		// opening a connection.
		if(jb == null)
			return new ArrayList<>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null)
				ps = conn.prepareStatement(jb.toString());
			else{
				// WHERE is added only when the criteria has bound values. Otherwise the criteria
				// text is appended directly with no space, so it must supply its own separator.
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			// Values are bound by position from 1, in list order, so they must match the order of
			// the ? marks in getPreparedCriteria.
			int i=1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for (Object o : cb.getValuesList()) {
						ps.setObject(i++, o);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else
					lastQuery = jb.toString() + cb.getPreparedCriteria();
			}else
				lastQuery = jb.toString();
			rs = ps.executeQuery();
			while(rs.next()) {
				// Each row gets a fresh iterator over the joins, so the first join's alias is
				// applied to every row again. Rows that map to null are skipped.
				mm = this.getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
				if(mm != null)
					list.add(mm);
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	

	/**
	 * Obtiene todos los registros de Ajuste_guias de la Base de datos.
	 */
	@Override
	public List<Ajuste_guias> findAll() {
		// Passing null criteria runs FIND_BY_BASE with no filter.
		return findBy(null);
	}

	/**
	 *Obtiene los registros de Ajuste_guias que cumplan con el criterio en la Base de Datos.
	 */
	@Override
	public List<Ajuste_guias> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Ajuste_guias o = null;
		List<Ajuste_guias> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else{
				// Builds the statement the same way as the join version, but on the fixed SELECT *
				// of this table.
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			int i=1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			}else
				lastQuery = FIND_BY_BASE;
			rs = ps.executeQuery();
			while(rs.next())
			{	
				// Columns are read by name, so the column order of SELECT * does not matter here.
				o = getEntityFromRS(rs);
				if(o != null)
					list.add(o);
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Obtiene el numero de registro de acuerdo al criterio pasado y el query especificado (GROUP BY, etc.)
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		// query is used exactly as the caller supplies it, so it can be any SELECT whose first
		// column is a count.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null)
				ps = conn.prepareStatement(query);
			else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object o : cb.getValuesList()) {
						ps.setObject(i++, o);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else
					lastQuery = query + cb.getPreparedCriteria();
			}else
				lastQuery = query ;
			rs = ps.executeQuery();
			// Only the first column of the first row is read. An empty result gives 0, and further
			// rows, such as those from a GROUP BY, are ignored.
			if (rs.next())
				rows = rs.getInt(1);
			return rows;

		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Obtiene el numero de registro de acuerdo al criterio.
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		// Counts only the rows that match cb in this table.
		return getCount(cb,GET_COUNT);
	}

	/**
	 * Obtiene el número de registro totales en la base de datos.
	 */
	@Override
	public int getCount() {
		// With no criteria, this counts every row in the table.
		return getCount(null);
	}

	/**
	 *Devuelve la fecha actual.
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// The time comes from the database server's clock, not the JVM's.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(!rs.next())
				return null;
			// Timestamp extends java.util.Date, so it is returned as it is, keeping its fractional
			// seconds.
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 *Devuelve un objeto Ajuste_guias de acuerdo al resulset que se le pasa.
	 */
	@Override
	public Ajuste_guias getEntityFromRS(ResultSet rs) throws SQLException {
		Ajuste_guias o = null;
		// A null result set gives null. The caller must already have moved rs onto a row.
		if(rs != null)
		{
			o = new Ajuste_guias();
			o.setNo_guia(rs.getString("no_guia"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFecha_mod(rs.getDate("fecha_mod"));
			o.setHora_mod(rs.getTime("hora_mod"));
			o.setUnidad(rs.getInt("unidad"));
			o.setTipounidad(rs.getInt("tipounidad"));
			return o;	
		}
		return null;		
	}

	/**
	 *Devuelve un ModelMap desde el resultset que se le pasa con todos los join's que se encuentran dentro del ResulSet.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException 
	{
		// Builds this table's model from columns prefixed with the join alias. It then passes the
		// same row and iterator to the next join's DAO, which adds its own model to the same
		// ModelMap. The last DAO in the chain creates the map. For joins a and b, the call reads
		// a.no_guia and the other a columns, then calls b's DAO with actual set to b.
		ModelMap mc = null;
		Ajuste_guias o = null;
		if(rs != null && join != null)
		{
			String alias = null;
			// actual is set when a previous DAO has already taken this join from the iterator. On
			// the first call, the alias is taken from the next join instead.
			if(actual != null)
				alias = actual.getAlias();
			else if (join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Ajuste_guias();
			o.setNo_guia(rs.getString(alias+".no_guia"));
			// index counts the seven columns consumed, so a first call with 1 passes 8 to the next
			// DAO. The reads themselves use column labels, not index.
			index++;
			o.setIdoficina(rs.getString(alias+".idoficina"));
			index++;
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));
			index++;
			o.setFecha_mod(rs.getDate(alias+".fecha_mod"));
			index++;
			o.setHora_mod(rs.getTime(alias+".hora_mod"));
			index++;
			o.setUnidad(rs.getInt(alias+".unidad"));
			index++;
			o.setTipounidad(rs.getInt(alias+".tipounidad"));
			index++;
			if(join.hasNext())
			{
				Join j = join.next();
				// Every later join needs a DAO class to map its columns. That DAO is resolved from
				// the Guice injector.
				if(j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join,j);
			}else{
				mc = new ModelMap(new HashMap<>());
			}
			// Models are added as the recursion returns, so the last join's model is inserted
			// first.
			mc.addModel(alias,o);
		}
		return mc;	
	}

	/**
	 * Builds a readable UPDATE that contains only the changed columns, comparing the stored row
	 * with the new values. If only unidad changed from 1 to 2, it formats "UPDATE
	 * talones.ajuste_guias SET unidad = ? WHERE no_guia = ?" with 2 and the no_guia value.
	 */
	private String getShortUpdate(Ajuste_guias before, Ajuste_guias after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE talones.ajuste_guias SET ";
		if(!before.getNo_guia().equals(after.getNo_guia()))
		{
			temp += "no_guia = "+"?"+", ";
			lista.add(after.getNo_guia());
		}
		if(!before.getIdoficina().equals(after.getIdoficina()))
		{
			temp += "idoficina = "+"?"+", ";
			lista.add(after.getIdoficina());
		}
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp += "idpersonal = "+"?"+", ";
			lista.add(after.getIdpersonal());
		}
		// The first branch catches any change when before is non-null. The else branch catches
		// before null with after non-null. When both are null, nothing is added. hora_mod below
		// follows the same rule.
		if(before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod()))
		{
			temp += "fecha_mod = "+"?"+", ";
			lista.add(after.getFecha_mod());
		}else if(before.getFecha_mod() != after.getFecha_mod() && (before.getFecha_mod() == null || after.getFecha_mod() == null)){
			temp += "fecha_mod = "+"?"+", ";
			lista.add(after.getFecha_mod());
		}
		if(before.getHora_mod() != null && !before.getHora_mod().equals(after.getHora_mod()))
		{
			temp += "hora_mod = "+"?"+", ";
			lista.add(after.getHora_mod());
		}else if(before.getHora_mod() != after.getHora_mod() && (before.getHora_mod() == null || after.getHora_mod() == null)){
			temp += "hora_mod = "+"?"+", ";
			lista.add(after.getHora_mod());
		}
		if(before.getUnidad() != after.getUnidad()){
			temp += "unidad = "+"?"+", ";
			lista.add(after.getUnidad());
		}
		if(before.getTipounidad() != after.getTipounidad()){
			temp += "tipounidad = "+"?"+", ";
			lista.add(after.getTipounidad());
		}
		if(!temp.equals("UPDATE talones.ajuste_guias SET ")){
			// Removes the trailing ", " left by the last column that was added.
			temp = temp.substring(0,temp.length()-2);
			temp += " WHERE no_guia = "+"?";lista.add(after.getNo_guia());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		// If no column changed, the result is an empty string.
		return "";
	}
}
