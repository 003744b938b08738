/*
 * Reads and writes rows of the contasucursales.polizas table as Polizas objects through hand-built
 * JDBC statements. Each public method opens its own connection through
 * persistencia.connect(server) and closes the result set, statement and connection in a finally
 * block, so no JDBC resource outlives a call. Before executing, most methods store the SQL text
 * with its parameters filled in into lastQuery, so the catch block can log it and callers can read
 * it afterwards. Query methods combine a fixed base SQL with a CriteriaBuilder, and the join
 * variant builds ModelMap rows by passing one shared Join iterator from DAO to DAO.
 */
package syveto.dao.contasucursales;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contasucursales.Polizas;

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

public class PolizasDao implements GenericDao<Polizas>{

	/*recursos inter-dao*/
	protected Persistencia persistencia;
	/**
	 * Connection name handed to persistencia.connect on every call; fixed at construction.
	 */
	protected String server;
	/**
	 * Per-instance state that every call except getCurrentDate overwrites, first with "" and then
	 * with the rendered SQL, so concurrent calls on one instance see each other's value.
	 */
	protected String lastQuery = "";

	/*constantes*/
	private static final String GET_COUNT = "SELECT COUNT(*) FROM contasucursales.polizas";
	/**
	 * Base text for findBy(cb): criteria are appended to it, preceded by " WHERE " only when the
	 * criteria carry bound values.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM contasucursales.polizas";
	private static final String FIND_BY_ID = "SELECT * FROM contasucursales.polizas WHERE idpoliza = ? ";
	/**
	 * The leading null leaves idpoliza to the database, and the 15 placeholders follow the table's
	 * column order, which is also the order in which create binds them.
	 */
	private static final String INSERT =  "INSERT INTO contasucursales.polizas VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM contasucursales.polizas WHERE idpoliza = ? ";
	/**
	 * Binds the same 15 fields as INSERT, in the same order, with idpoliza as the 16th parameter.
	 */
	private static final String UPDATE = "UPDATE contasucursales.polizas SET numero_poliza = ?, idoficina = ?, idtipopoliza = ?, concepto = ?, referencia = ?, esautomatica = ?, idbanco = ?, fecha_poliza = ?, fecha_alta = ?, hora_alta = ?, idpersonal_alta = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idpoliza = ?";

	/**
	 * Guice supplies both arguments, and the connection name comes from the binding named
	 * "Server13".
	 */
	@Inject
	public PolizasDao(Persistencia persistencia, @Named("Server13")String server){
		this.persistencia = persistencia;
		this.server = server;
	}


	/**
	 * Holds the last SQL this instance rendered; after a successful edit this is the short diff
	 * statement, or "" when no field changed.
	 */
	public String getLastQuery(){return lastQuery;}

	/**
	 * Returns the generated idpoliza, or -1 on SQLException. If the driver returns no generated
	 * key, the value returned is the update count from executeUpdate.
	 */
	@Override
	public long create (Polizas polizas){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			// Parameter index starts at 1 as JDBC requires; each i++ must stay in step with the
			// column order of INSERT.
			int i = 1;
			pp.setLong(i++, polizas.getNumero_poliza());
			pp.setString(i++, polizas.getIdoficina());
			pp.setInt(i++, polizas.getIdtipopoliza());
			pp.setString(i++, polizas.getConcepto());
			pp.setString(i++, polizas.getReferencia());
			pp.setInt(i++, polizas.getEsautomatica());
			pp.setInt(i++, polizas.getIdbanco());
			// java.util dates become java.sql.Date or Time by their millisecond value, and a null
			// field is bound as null instead of failing on getTime().
			pp.setDate(i++, (polizas.getFecha_poliza() != null) ? new Date(polizas.getFecha_poliza().getTime()): null);
			pp.setDate(i++, (polizas.getFecha_alta() != null) ? new Date(polizas.getFecha_alta().getTime()): null);
			pp.setTime(i++, (polizas.getHora_alta() != null) ? new Time(polizas.getHora_alta().getTime()): null);
			pp.setInt(i++, polizas.getIdpersonal_alta());
			pp.setInt(i++, polizas.getEstatus());
			pp.setInt(i++, polizas.getIdpersonal());
			pp.setDate(i++, (polizas.getFechamod() != null) ? new Date(polizas.getFechamod().getTime()): null);
			pp.setTime(i++, (polizas.getHoramod() != null) ? new Time(polizas.getHoramod().getTime()): null);
			// Rendered before execution so the catch block logs the exact statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) key = rs.getLong(1);
			return key;
		} catch (SQLException ex){
			LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Returns the row count from the UPDATE, or -1 when the row does not exist or a SQLException
	 * occurs. On success lastQuery is replaced by a statement naming only the changed columns.
	 */
	@Override
	public int edit(Polizas obj){
		lastQuery = "";
		// Loads the stored row by obj's idpoliza; this copy is both the existence check and the
		// "before" side of the diff built by getShortUpdate.
		Polizas original = find(obj);
		if(original != null){
			Polizas polizas = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setLong(i++, polizas.getNumero_poliza());
				pp.setString(i++, polizas.getIdoficina());
				pp.setInt(i++, polizas.getIdtipopoliza());
				pp.setString(i++, polizas.getConcepto());
				pp.setString(i++, polizas.getReferencia());
				pp.setInt(i++, polizas.getEsautomatica());
				pp.setInt(i++, polizas.getIdbanco());
				pp.setDate(i++, (polizas.getFecha_poliza() != null) ? new Date(polizas.getFecha_poliza().getTime()): null);
				pp.setDate(i++, (polizas.getFecha_alta() != null) ? new Date(polizas.getFecha_alta().getTime()): null);
				pp.setTime(i++, (polizas.getHora_alta() != null) ? new Time(polizas.getHora_alta().getTime()): null);
				pp.setInt(i++, polizas.getIdpersonal_alta());
				pp.setInt(i++, polizas.getEstatus());
				pp.setInt(i++, polizas.getIdpersonal());
				pp.setDate(i++, (polizas.getFechamod() != null) ? new Date(polizas.getFechamod().getTime()): null);
				pp.setTime(i++, (polizas.getHoramod() != null) ? new Time(polizas.getHoramod().getTime()): null);
				// The WHERE key comes from obj, so obj must carry the id of an existing row.
				pp.setLong(i++, polizas.getIdpoliza());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate never returns a negative count, so any completed update reaches
				// this branch, including one that matched 0 rows.
				if(key >= 0){
					lastQuery = getShortUpdate(original, polizas);
				}	
				return key;
			} catch (SQLException ex){
				LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		} else return -1;
	}

	/**
	 * Only idpoliza is read from the argument; returns rows deleted (0 when no row matched) or -1
	 * on SQLException.
	 */
	@Override
	public int remove(Polizas polizas){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, polizas.getIdpoliza());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex){
			LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Returns a new Polizas built from the row, leaving the argument untouched, or null when no
	 * row has that id or the query fails.
	 */
	@Override
	public Polizas find(Polizas polizas){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, polizas.getIdpoliza());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// getEntityFromRS reads the current row, so next() must succeed first.
			if(rs.next()) polizas = getEntityFromRS(rs);
			else return null;
			return polizas;
		} catch (SQLException ex){
			LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Returns null on any exception, including the RuntimeException and reflection errors that
	 * getMapFromRS can raise, and an empty list when jb is null, without touching the database.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
		if(jb == null) return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			// The JoinBuilder's toString() supplies the SELECT with joins; criteria are attached
			// the same way as in findBy(cb).
			if(cb == null) ps = conn.prepareStatement(jb.toString());
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) ps = conn.prepareStatement(jb.toString()+ " WHERE " + cb.getPreparedCriteria());
			else ps = conn.prepareStatement(jb.toString()+ cb.getPreparedCriteria());
			
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList()) ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else lastQuery = jb.toString() + cb.getPreparedCriteria();
			} else lastQuery = jb.toString();
			rs = ps.executeQuery();
			while(rs.next()){
				// A fresh iterator per row, so each row walks the join chain from its first Join;
				// the starting index 1 is the first column position.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null) list.add(mm);
			}
			return list;
		} catch(Exception ex){
			LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Three forms: no criteria runs the base SELECT; criteria with bound values gets " WHERE "
	 * plus the prepared text; otherwise the criteria text is appended as it stands. Returns null
	 * on SQLException, which callers must tell apart from an empty list.
	 */
	@Override
	public List<Polizas> findBy(CriteriaBuilder cb){
		lastQuery = "";
		Polizas polizas = null;
		List<Polizas> list = new ArrayList<Polizas>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			if(cb == null) ps = conn.prepareStatement(FIND_BY_BASE);
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			else ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					// Values are bound in list order, so they must match the order of the ? marks
					// in getPreparedCriteria().
					for(Object value : cb.getValuesList()) ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			} else lastQuery = FIND_BY_BASE;
			rs = ps.executeQuery();
			while(rs.next()){
				polizas = getEntityFromRS(rs);
				if(polizas != null) list.add(polizas);
			}
			return list;
		} catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Polizas> findAll(){return findBy(null);}

	/**
	 * query is the base SELECT whose first column is read as the count. Returns 0 if no row comes
	 * back and -1 on SQLException.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try{
			// Same three-way criteria handling as findBy(cb), applied to the caller's query
			// instead of FIND_BY_BASE.
			if(cb == null) ps = conn.prepareStatement(query);
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			else ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList()) ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else lastQuery = query + cb.getPreparedCriteria();
			} else lastQuery = query;
			rs = ps.executeQuery();
			if(rs.next()) rows = rs.getInt(1);
			return rows;
		} catch (SQLException ex){
			LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public int getCount(CriteriaBuilder cb){return getCount(cb, GET_COUNT);}

	@Override
	public int getCount(){return getCount(null);}

	/**
	 * Asks the database, not the JVM, for its current timestamp; returns null when no row comes
	 * back or the query fails.
	 */
	@Override
	public java.util.Date getCurrentDate(){
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(rs.next()){
				java.util.Date date = rs.getTimestamp(1);
				return date;
			} else return null;
		} catch (SQLException ex){
			LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	/**
	 * Maps the current row by column name, so the caller must already have positioned the cursor.
	 * Returns null only when rs is null.
	 */
	@Override
	public Polizas getEntityFromRS(ResultSet rs) throws SQLException{
		Polizas polizas = null;
		if(rs != null){
			polizas = new Polizas();
			polizas.setIdpoliza(rs.getLong("idpoliza"));
			polizas.setNumero_poliza(rs.getLong("numero_poliza"));
			polizas.setIdoficina(rs.getString("idoficina"));
			polizas.setIdtipopoliza(rs.getInt("idtipopoliza"));
			polizas.setConcepto(rs.getString("concepto"));
			polizas.setReferencia(rs.getString("referencia"));
			polizas.setEsautomatica(rs.getInt("esautomatica"));
			polizas.setIdbanco(rs.getInt("idbanco"));
			polizas.setFecha_poliza(rs.getDate("fecha_poliza"));
			polizas.setFecha_alta(rs.getDate("fecha_alta"));
			polizas.setHora_alta(rs.getTime("hora_alta"));
			polizas.setIdpersonal_alta(rs.getInt("idpersonal_alta"));
			polizas.setEstatus(rs.getInt("estatus"));
			polizas.setIdpersonal(rs.getInt("idpersonal"));
			polizas.setFechamod(rs.getDate("fechamod"));
			polizas.setHoramod(rs.getTime("horamod"));
			return polizas;
		}
		return null;
	}

	/**
	 * Builds one Polizas from columns named alias.column and then passes the rest of the row to
	 * the DAO of the next Join. The last DAO in the chain creates the ModelMap, and each caller
	 * adds its own model on the way back, keyed by its alias. For example, with joins [p, b], this
	 * DAO reads p.* and advances index from 1 to 17, b's DAO reads b.* and creates the map, and
	 * then "p" is added here.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join jactual) throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		Polizas polizas = null;
		if(rs != null && join != null){
			String alias = null;
			// With no jactual this is the first link, so it takes its own Join, and its alias,
			// from the iterator.
			if(jactual != null) alias = jactual.getAlias();
			else if(join.hasNext()){Join j = join.next(); alias = j.getAlias();}
			polizas = new Polizas();
			polizas.setIdpoliza(rs.getLong(alias+".idpoliza"));
			// index is not used for reading columns here; it is only advanced once per column and
			// handed to the next DAO.
			index++;
			polizas.setNumero_poliza(rs.getLong(alias+".numero_poliza"));
			index++;
			polizas.setIdoficina(rs.getString(alias+".idoficina"));
			index++;
			polizas.setIdtipopoliza(rs.getInt(alias+".idtipopoliza"));
			index++;
			polizas.setConcepto(rs.getString(alias+".concepto"));
			index++;
			polizas.setReferencia(rs.getString(alias+".referencia"));
			index++;
			polizas.setEsautomatica(rs.getInt(alias+".esautomatica"));
			index++;
			polizas.setIdbanco(rs.getInt(alias+".idbanco"));
			index++;
			polizas.setFecha_poliza(rs.getDate(alias+".fecha_poliza"));
			index++;
			polizas.setFecha_alta(rs.getDate(alias+".fecha_alta"));
			index++;
			polizas.setHora_alta(rs.getTime(alias+".hora_alta"));
			index++;
			polizas.setIdpersonal_alta(rs.getInt(alias+".idpersonal_alta"));
			index++;
			polizas.setEstatus(rs.getInt(alias+".estatus"));
			index++;
			polizas.setIdpersonal(rs.getInt(alias+".idpersonal"));
			index++;
			polizas.setFechamod(rs.getDate(alias+".fechamod"));
			index++;
			polizas.setHoramod(rs.getTime(alias+".horamod"));
			index++;
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() != null) {
					// The next DAO is obtained from the Guice injector by the class stored in the
					// Join, and it continues on the same iterator.
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs,index, join, j);
				} else {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
			} else mc = new ModelMap(new HashMap<>());
			mc.addModel(alias, polizas);
		}
		return mc;
	}

	/**
	 * Builds a readable UPDATE listing only the fields that differ between before and after, with
	 * values filled in, for logging through lastQuery. For example, if only concepto changed, the
	 * result is "UPDATE contasucursales.polizas SET concepto = ... WHERE idpoliza = ..."; if
	 * nothing changed, it returns "".
	 */
	private String getShortUpdate(Polizas before, Polizas after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE contasucursales.polizas SET ";
		// Numeric fields are compared with != on their values; String fields use equals called on
		// the before value.
		if((before.getIdpoliza()) != (after.getIdpoliza())){
			temp += "idpoliza = ?, "; lista.add(after.getIdpoliza());
		}
		if(before.getNumero_poliza() != (after.getNumero_poliza())){
			temp += "numero_poliza = ?, "; lista.add(after.getNumero_poliza());
		}
		if(!(before.getIdoficina()).equals(after.getIdoficina())){
			temp += "idoficina = ?, "; lista.add(after.getIdoficina());
		}
		if((before.getIdtipopoliza()) != (after.getIdtipopoliza())){
			temp += "idtipopoliza = ?, "; lista.add(after.getIdtipopoliza());
		}
		if(!(before.getConcepto()).equals(after.getConcepto())){
			temp += "concepto = ?, "; lista.add(after.getConcepto());
		}
		if(!(before.getReferencia()).equals(after.getReferencia())){
			temp += "referencia = ?, "; lista.add(after.getReferencia());
		}
		if((before.getEsautomatica()) != (after.getEsautomatica())){
			temp += "esautomatica = ?, "; lista.add(after.getEsautomatica());
		}
		if((before.getIdbanco()) != (after.getIdbanco())){
			temp += "idbanco = ?, "; lista.add(after.getIdbanco());
		}
		// The first test catches a changed or cleared date; the else-if catches a date set where
		// before was null. When both are null, != is false and nothing is added.
		if((before.getFecha_poliza() != null) && !(before.getFecha_poliza()).equals(after.getFecha_poliza())){
			temp += "fecha_poliza = ?, "; lista.add(after.getFecha_poliza());
		}else if(before.getFecha_poliza() != after.getFecha_poliza() && (before.getFecha_poliza() == null || after.getFecha_poliza() == null)){
			temp += "fecha_poliza = ?, "; lista.add(after.getFecha_poliza());
		}
		if((before.getFecha_alta() != null) && !(before.getFecha_alta()).equals(after.getFecha_alta())){
			temp += "fecha_alta = ?, "; lista.add(after.getFecha_alta());
		}else if(before.getFecha_alta() != after.getFecha_alta() && (before.getFecha_alta() == null || after.getFecha_alta() == null)){
			temp += "fecha_alta = ?, "; lista.add(after.getFecha_alta());
		}
		if((before.getHora_alta() != null) && !(before.getHora_alta()).equals(after.getHora_alta())){
			temp += "hora_alta = ?, "; lista.add(after.getHora_alta());
		}else if(before.getHora_alta() != after.getHora_alta() && (before.getHora_alta() == null || after.getHora_alta() == null)){
			temp += "hora_alta = ?, "; lista.add(after.getHora_alta());
		}
		if((before.getIdpersonal_alta()) != (after.getIdpersonal_alta())){
			temp += "idpersonal_alta = ?, "; lista.add(after.getIdpersonal_alta());
		}
		if((before.getEstatus()) != (after.getEstatus())){
			temp += "estatus = ?, "; lista.add(after.getEstatus());
		}
		if((before.getIdpersonal()) != (after.getIdpersonal())){
			temp += "idpersonal = ?, "; lista.add(after.getIdpersonal());
		}
		if((before.getFechamod() != null) && !(before.getFechamod()).equals(after.getFechamod())){
			temp += "fechamod = ?, "; lista.add(after.getFechamod());
		}else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
			temp += "fechamod = ?, "; lista.add(after.getFechamod());
		}
		if((before.getHoramod() != null) && !(before.getHoramod()).equals(after.getHoramod())){
			temp += "horamod = ?, "; lista.add(after.getHoramod());
		}else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
			temp += "horamod = ?, "; lista.add(after.getHoramod());
		}
		if(!temp.equals("UPDATE contasucursales.polizas SET ")){
			// Drops the trailing ", " left by the last appended column before the WHERE clause is
			// added.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idpoliza = ?";
			lista.add(after.getIdpoliza());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}else return "";}

}
