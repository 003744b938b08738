/*
 * Reads and writes rows of cfdinomina.cfdirelacionados_uuid, keyed by seven columns, for the
 * injected server name. Each database method opens a connection from persistencia, binds a
 * prepared statement, stores the filled-in SQL in lastQuery, runs it and closes the result set,
 * statement and connection in finally. SQL errors are logged and returned as -1 or null rather
 * than thrown. edit runs find before its update and then replaces lastQuery with the
 * getShortUpdate text. findBy with a JoinBuilder passes each row through getMapFromRS, which hands
 * the rest of the row to the DAO of each following join.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Cfdirelacionados_uuid;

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

public class Cfdirelacionados_uuidDao implements GenericDao<Cfdirelacionados_uuid>{
	
	protected Persistencia persistencia;
	protected String server;
	/**
	 * SQL text with its parameter values filled in by DBUtils. It holds only the most recent call
	 * on this instance, and getCurrentDate leaves it unchanged.
	 */
	protected String lastQuery = "";
	
	private final static String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.cfdirelacionados_uuid";
	
	private static final String GET_DATE = "SELECT CURRENT_TIMESTAMP";
	
	private static final String FIND_BY_BASE = "SELECT *" +
									" FROM cfdinomina.cfdirelacionados_uuid";
	
	/**
	 * Key order used by find, remove and edit when binding, and repeated in DELETE, UPDATE and the
	 * WHERE built by getShortUpdate.
	 */
	private static final String FIND_BY_ID = FIND_BY_BASE + 
							" WHERE idper_fac = ? AND idempresa = ? AND idnomina_liq = ? AND tabla = ? AND idtipo = ? AND idcfdirelacionado = ? AND UUID = ? ";
	
	/**
	 * Values are matched to columns by table position. The sixth value is fixed to null, so only
	 * six placeholders exist and the object's idcfdirelacionado is not sent.
	 */
	private static final String INSERT = "INSERT INTO cfdinomina.cfdirelacionados_uuid " +
								"VALUES (?,?,?,?,?,null,?)";
	
	private static final String DELETE = "DELETE FROM cfdinomina.cfdirelacionados_uuid" +
							" WHERE idper_fac = ? AND idempresa = ? AND idnomina_liq = ? AND tabla = ? AND idtipo = ? AND idcfdirelacionado = ? AND UUID = ? ";
	
	/**
	 * Assigns idper_fac to itself, so running it leaves the stored values as they are, and its row
	 * count tells how many rows matched the seven-column key.
	 */
	private static final String	UPDATE = "UPDATE cfdinomina.cfdirelacionados_uuid" + 
			" SET idper_fac = idper_fac " +
			" WHERE idper_fac = ? AND idempresa = ? AND idnomina_liq = ? AND tabla = ? AND idtipo = ? AND idcfdirelacionado = ? AND UUID = ?";
	
	@Inject
	public Cfdirelacionados_uuidDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}
	
	@Override
	public long create(Cfdirelacionados_uuid o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			// RETURN_GENERATED_KEYS lets a key produced by the database replace the row count as
			// the return value.
			ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
			
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdper_fac() );
			pp.setInt(i++, o.getIdempresa() );
			pp.setInt(i++, o.getIdnomina_liq() );
			pp.setString(i++, o.getTabla() );
			pp.setInt(i++, o.getIdtipo() );
			pp.setString(i++, o.getUUID() );
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			
			// key starts as the affected row count, which is 1 for this single-row insert. It is
			// overwritten only when the driver returns a generated key, so without one create
			// returns 1.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			
			if(rs.next())
				key = rs.getLong(1);
			
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Cfdirelacionados_uuid obj) {
		lastQuery = "";
		// original is the stored row whose seven columns equal obj's. When none matches, edit
		// returns -1 and runs no update.
		Cfdirelacionados_uuid original = find(obj);
		
		if( original!=null ) {
			Cfdirelacionados_uuid o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try{
				ps = conn.prepareStatement(UPDATE);
				
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getIdper_fac());
				pp.setInt(i++, o.getIdempresa());
				pp.setInt(i++, o.getIdnomina_liq());
				pp.setString(i++, o.getTabla());
				pp.setInt(i++, o.getIdtipo());
				pp.setInt(i++, o.getIdcfdirelacionado());
				pp.setString(i++, o.getUUID());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				
				int key = ps.executeUpdate();
				
				// After a successful update, lastQuery holds only the columns whose values differ
				// between original and obj, or "" when none differ.
				if( key>=0 )
					lastQuery = getShortUpdate(original, o);
				
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		} else{
			return -1;
		}
	}

	@Override
	public int remove(Cfdirelacionados_uuid o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdper_fac());
			pp.setInt(i++, o.getIdempresa());
			pp.setInt(i++, o.getIdnomina_liq());
			pp.setString(i++, o.getTabla());
			pp.setInt(i++, o.getIdtipo());
			pp.setInt(i++, o.getIdcfdirelacionado());
			pp.setString(i++, o.getUUID());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			
			int key = ps.executeUpdate();
			
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Cfdirelacionados_uuid find(Cfdirelacionados_uuid o) {
		lastQuery = "";
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn =  persistencia.connect( server );
		try{
			ps = conn.prepareStatement(FIND_BY_ID);
			
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdper_fac());
			pp.setInt(i++, o.getIdempresa());
			pp.setInt(i++, o.getIdnomina_liq());
			pp.setString(i++, o.getTabla());
			pp.setInt(i++, o.getIdtipo());
			pp.setInt(i++, o.getIdcfdirelacionado());
			pp.setString(i++, o.getUUID());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

			rs = ps.executeQuery();
			
			// A missing row and an SQL error both give null. Only the first row is read.
			if(!rs.next())
				return null;
			
			o = getEntityFromRS(rs);
			return o;
		}catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
		if (jb == null)
			return new ArrayList<>();
		
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// WHERE is added only when the criteria has values. Otherwise getPreparedCriteria is
			// appended directly with nothing between.
			if (cb == null)
				ps = conn.prepareStatement(jb.toString());
			else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			else 
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);

					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria() , cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row starts at column index 1 with a fresh iterator over the join list, so
				// the first join's alias names this table's columns.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null)
					list.add(mm);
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
	public List<Cfdirelacionados_uuid> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Cfdirelacionados_uuid o = null;
		List<Cfdirelacionados_uuid> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			else 
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);

					lastQuery = DBUtils.getQueryFromprepareStatement(
							FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria()
							, cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = FIND_BY_BASE;
			}
			
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null)
					list.add(o);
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
	public List<Cfdirelacionados_uuid> findAll() {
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
			else if(cb.getValuesList() != null && ! cb.getValuesList().isEmpty() )
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = query + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = query;
			}
			rs = ps.executeQuery();
			
			if(rs.next())
				rows = rs.getInt(1);
			return rows;
		}catch (SQLException ex) {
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
		// Counts rows of this table that match cb.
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
			ps = conn.prepareStatement(GET_DATE);
			rs = ps.executeQuery();
			
			if(!rs.next())
				return null;
			
			// java.sql.Timestamp extends java.util.Date, so it is returned as is.
			Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,GET_DATE,Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Cfdirelacionados_uuid getEntityFromRS(ResultSet rs) throws SQLException{
		Cfdirelacionados_uuid o = null;
		if(rs!=null){
			o = new Cfdirelacionados_uuid();
			o.setIdper_fac( rs.getString("idper_fac") );
			o.setIdempresa( rs.getInt("idempresa") );
			o.setIdnomina_liq( rs.getInt("idnomina_liq") );
			o.setTabla( rs.getString("tabla") );
			o.setIdtipo( rs.getInt("idtipo") );
			o.setIdcfdirelacionado( rs.getInt("idcfdirelacionado") );
			o.setUUID( rs.getString("UUID") );

			return o;
		} else {
			return null;
		}
	}
	
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
			throws SQLException, InstantiationException, IllegalAccessException {
		
		// mc stays null when rs or join is null, so a caller receives null and cannot chain.
		ModelMap mc = null;
		Cfdirelacionados_uuid o = null;
		if (rs != null && join != null) {
			String alias = null;
			// actual is set when a preceding DAO in the chain passes its join. Otherwise the first
			// join is taken from the iterator. If the iterator is empty, alias stays null and the
			// labels read become "null.idper_fac" and so on.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next(); // si actual es null solo toma el primero ya que alias no puede ser manejado
				alias = j.getAlias();
			}
			
			o = new Cfdirelacionados_uuid();
			o.setIdper_fac( rs.getString( alias + ".idper_fac" ) );
			// index counts the columns consumed: seven increments turn a starting value of 1 into
			// 8, which is passed to the next DAO.
			index++;
			o.setIdempresa( rs.getInt( alias + ".idempresa" ) );
			index++;
			o.setIdnomina_liq( rs.getInt( alias + ".idnomina_liq" ) );
			index++;
			o.setTabla( rs.getString( alias + ".tabla" ) );
			index++;
			o.setIdtipo( rs.getInt( alias + ".idtipo" ) );
			index++;
			o.setIdcfdirelacionado( rs.getInt( alias + ".idcfdirelacionado" ) );
			index++;
			o.setUUID( rs.getString( alias + ".UUID" ) );
			index++;
			
			
			// The same iterator is passed on, so each join is consumed once and in order.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				// The DAO for the next join is created by the Guice injector from the class stored
				// in the join.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				// Only the last DAO in the chain creates the map. Each level adds its entity under
				// its alias as the calls return, so the map ends with one entry per alias.
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Builds the logged form of the update by listing only the columns whose value in after
	 * differs from before, with after's values, followed by after's seven key values for the
	 * WHERE. For example, a change only in tabla gives "SET tabla = ? WHERE ..." with eight
	 * values. String columns are compared with equals, so a null idper_fac, tabla or UUID in
	 * before throws NullPointerException.
	 */
	private String getShortUpdate(Cfdirelacionados_uuid before,Cfdirelacionados_uuid after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE cfdinomina.cfdirelacionados_uuid SET ";
		if (!before.getIdper_fac().equals(after.getIdper_fac())) {
			temp += "idper_fac = ?, ";
			lista.add(after.getIdper_fac());
		}
		if (before.getIdempresa() != after.getIdempresa()) {
			temp += "idempresa = ?, ";
			lista.add(after.getIdempresa());
		}
		if (before.getIdnomina_liq() != after.getIdnomina_liq()) {
			temp += "idnomina_liq = ?, ";
			lista.add(after.getIdnomina_liq());
		}
		if (!before.getTabla().equals(after.getTabla())) {
			temp += "tabla = ?, ";
			lista.add(after.getTabla());
		}
		if (before.getIdtipo() != after.getIdtipo()) {
			temp += "idtipo = ?, ";
			lista.add(after.getIdtipo());
		}
		if (before.getIdcfdirelacionado() != after.getIdcfdirelacionado()) {
			temp += "idcfdirelacionado = ?, ";
			lista.add(after.getIdcfdirelacionado());
		}
		if (!before.getUUID().equals(after.getUUID())) {
			temp += "UUID = ?, ";
			lista.add(after.getUUID());
		}
		// The text is unchanged only when no column differs, and then "" is returned.
		if (!(temp.equals("UPDATE cfdinomina.cfdirelacionados_uuid SET "))) {
			// Drops the trailing ", " left by the last SET entry.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idper_fac = ? AND idempresa = ? AND idnomina_liq = ? AND tabla = ? AND idtipo = ? AND idcfdirelacionado = ? AND UUID = ?";
			lista.add(after.getIdper_fac());
			lista.add(after.getIdempresa());
			lista.add(after.getIdnomina_liq());
			lista.add(after.getTabla());
			lista.add(after.getIdtipo());
			lista.add(after.getIdcfdirelacionado());
			lista.add(after.getUUID());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}

}
