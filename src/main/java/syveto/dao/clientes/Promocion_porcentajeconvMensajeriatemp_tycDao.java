/*
 * Data access object for the table clientes.promocion_porcentajeconvMensajeriatemp_tyc, built on
 * plain JDBC prepared statements. Each public operation opens its own connection with
 * persistencia.connect(server), binds parameters in column order through PreparedParams, stores
 * the rendered SQL in lastQuery before executing, and closes the result set, statement and
 * connection in finally. An SQLException is logged together with lastQuery and turned into -1 or
 * null instead of being thrown. edit runs find before the UPDATE. findBy with a JoinBuilder walks
 * the join iterator through getMapFromRS, handing each later join to the DAO that the injector
 * supplies for it.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Promocion_porcentajeconvMensajeriatemp_tyc;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Promocion_porcentajeconvMensajeriatemp_tycDao implements GenericDao<Promocion_porcentajeconvMensajeriatemp_tyc>{

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Instance state that every operation except getCurrentDate first resets to "" and then
	 * overwrites with the rendered SQL, so the failure log shows the statement that ran. Calls
	 * sharing one instance overwrite each other's value.
	 */
	protected String lastQuery = ""; 
	/**
	 * Read only by create, to choose between INSERT and INSERT IGNORE.
	 */
	protected boolean IGNORE = false;

	private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.promocion_porcentajeconvMensajeriatemp_tyc";
	private static final String FIND_BY_BASE = "SELECT * FROM clientes.promocion_porcentajeconvMensajeriatemp_tyc";
	/**
	 * The five columns idconvenio, versionconv, idpromocion, idcampo and idpersonalmod identify a
	 * row. FIND_BY_ID, DELETE and UPDATE list them in this same order, and their callers bind in
	 * that order.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM clientes.promocion_porcentajeconvMensajeriatemp_tyc WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idcampo = ? AND idpersonalmod = ? ";
	/**
	 * No column list is given, so the nine markers map to table columns by position. create must
	 * bind idconvenio, versionconv, idpromocion, idcampo, porcentaje, clase, idpersonalmod, fecha,
	 * hora in exactly that sequence.
	 */
	private static final String INSERT  = "INSERT INTO clientes.promocion_porcentajeconvMensajeriatemp_tyc VALUES (?,?,?,?,?,?,?,?,?)";
	private static final String INSERT_IGNORE  = "INSERT IGNORE INTO clientes.promocion_porcentajeconvMensajeriatemp_tyc VALUES (?,?,?,?,?,?,?,?,?)";
	private static final String DELETE  = "DELETE FROM clientes.promocion_porcentajeconvMensajeriatemp_tyc WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idcampo = ? AND idpersonalmod = ? ";
	/**
	 * The four non-key columns come first and the five key columns follow in the WHERE clause,
	 * which is why edit binds porcentaje first and idpersonalmod last.
	 */
	private static final String UPDATE  = "UPDATE clientes.promocion_porcentajeconvMensajeriatemp_tyc SET porcentaje = ?, clase = ?, fecha = ?, hora = ? WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idcampo = ? AND idpersonalmod = ?";

	
	/**
	 * @return the lastQuery
	 */
	public String getLastQuery() {
		return lastQuery;
	}
	
	/**
	 * Constructor con parametros
	 * @param persistencia Persistencia para la conexion
	 */
	@Inject
	public Promocion_porcentajeconvMensajeriatemp_tycDao(Persistencia persistencia,@Named("Server13") String server) {
		super();
		this.persistencia	= persistencia;
		this.server = server;
		this.setIGNORE(false);
	}

	@Override
	public long create(Promocion_porcentajeconvMensajeriatemp_tyc obj) {
		
		lastQuery = "";
		PreparedStatement ps 		= null;
		ResultSet rs 				= null;
		Connection conn 			= persistencia.connect(server);
		
		try {
			
			Promocion_porcentajeconvMensajeriatemp_tyc o = obj;
			
			if ( this.isIGNORE() ) {
				ps = conn.prepareStatement( INSERT_IGNORE );
			}
			else {
				ps = conn.prepareStatement( INSERT );
			}
			
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
						
			pp.setInt( i++, o.getIdconvenio() );
			pp.setInt( i++, o.getVersionconv() );
			pp.setInt( i++, o.getIdpromocion() );
			pp.setInt( i++, o.getIdcampo() );
			pp.setDouble( i++, o.getPorcentaje() );
			pp.setInt( i++, o.getClase() );
			pp.setInt( i++, o.getIdpersonalmod() );
			// The java.util.Date values are rebuilt as java.sql.Date and java.sql.Time from their
			// epoch milliseconds. A null date or time is bound as SQL NULL.
			pp.setDate( i++, (o.getFecha()!=null) ? new java.sql.Date( o.getFecha().getTime() ) : null );
			pp.setTime( i++, (o.getHora()!=null) ? new java.sql.Time( o.getHora().getTime() ) : null );

			// Rendering happens after binding, so lastQuery holds the actual values and not the
			// question marks.
			if ( this.isIGNORE() ) {
				lastQuery = DBUtils.getQueryFromprepareStatement( INSERT_IGNORE, pp.getParamLIst());
			}
			else{
				lastQuery = DBUtils.getQueryFromprepareStatement( INSERT, pp.getParamLIst());
			}
			
			long key = ps.executeUpdate();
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
	public int edit(Promocion_porcentajeconvMensajeriatemp_tyc obj) {
		lastQuery = "";
		// The existing row is loaded first. If no row matches the five key values, or if find
		// itself fails, edit returns -1 without running any UPDATE. find opens and closes its own
		// connection and overwrites lastQuery.
		Promocion_porcentajeconvMensajeriatemp_tyc original = find(obj);
		
		if ( original != null ) {
			
			Promocion_porcentajeconvMensajeriatemp_tyc o = obj;
			
			PreparedStatement ps 		= null;
			ResultSet rs 				= null;
			Connection conn 			= persistencia.connect(server);
			
			try {
			
				ps = conn.prepareStatement( UPDATE );
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				
				pp.setDouble( i++, o.getPorcentaje() );
				pp.setInt( i++, o.getClase() );
				pp.setDate( i++, (o.getFecha()!=null) ? new java.sql.Date( o.getFecha().getTime() ) : null );
				pp.setTime( i++, (o.getHora()!=null) ? new java.sql.Time( o.getHora().getTime() ) : null );
				pp.setInt( i++, o.getIdconvenio() );
				pp.setInt( i++, o.getVersionconv() );
				pp.setInt( i++, o.getIdpromocion() );
				pp.setInt( i++, o.getIdcampo() );
				pp.setInt( i++, o.getIdpersonalmod() );
				
				lastQuery = DBUtils.getQueryFromprepareStatement( UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				
				// executeUpdate returns a non-negative count whenever it completes. In that case
				// lastQuery is replaced by the column-diff statement from getShortUpdate, which is
				// "" if no column changed.
				if ( key >= 0 ) {
					lastQuery = getShortUpdate( original, o);
				}
				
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
		
		return -1;
	}

	@Override
	public int remove(Promocion_porcentajeconvMensajeriatemp_tyc obj) {
		lastQuery = "";
		PreparedStatement ps 		= null;
		ResultSet rs 				= null;
		Connection conn 			= persistencia.connect(server);
		
		try {
			
			Promocion_porcentajeconvMensajeriatemp_tyc o = obj;
			
			ps = conn.prepareStatement( DELETE );
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setInt( i++, o.getIdconvenio() );
			pp.setInt( i++, o.getVersionconv() );
			pp.setInt( i++, o.getIdpromocion() );
			pp.setInt( i++, o.getIdcampo() );
			pp.setInt( i++, o.getIdpersonalmod() );
			
			lastQuery = DBUtils.getQueryFromprepareStatement( DELETE, pp.getParamLIst());
			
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
	public Promocion_porcentajeconvMensajeriatemp_tyc find(Promocion_porcentajeconvMensajeriatemp_tyc obj) {
		lastQuery = "";
		PreparedStatement ps 		= null;
		ResultSet rs 				= null;
		Connection conn 			= persistencia.connect(server);
		
		try {
			
			Promocion_porcentajeconvMensajeriatemp_tyc o = obj;
			
			ps = conn.prepareStatement( FIND_BY_ID );
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setInt( i++, o.getIdconvenio() );
			pp.setInt( i++, o.getVersionconv() );
			pp.setInt( i++, o.getIdpromocion() );
			pp.setInt( i++, o.getIdcampo() );
			pp.setInt( i++, o.getIdpersonalmod() );
			
			lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			
			if (!rs.next()) {
				return null;
			}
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
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		
		if (jb==null) {
			return new ArrayList<ModelMap>();
		}
		
		lastQuery = "";
		
		ModelMap mm							= null;
		java.util.List<ModelMap> list 		= new ArrayList<ModelMap>();
		PreparedStatement ps 				= null;
		ResultSet rs 						= null;
		Connection conn 					= persistencia.connect(server);
		
		try {
			if (cb==null) {
				ps = conn.prepareStatement( jb.toString() );
			}
			else if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty() ) {
				ps = conn.prepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria() );
			}
			else {
				ps = conn.prepareStatement( jb.toString() + cb.getPreparedCriteria() );
			}
			
			int i = 1;
			if (cb!=null) {
				
				if ( cb.getValuesList() != null ) {
					// Values are bound by position in list order, so they must match the order of
					// the markers in getPreparedCriteria().
					for( Object value: cb.getValuesList() ) {
						ps.setObject(i++, value);
					}
					
					lastQuery = DBUtils.getQueryFromprepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
				}
				else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			}
			else {
				lastQuery = jb.toString();
			}
			
			rs = ps.executeQuery();
			
			while (rs.next()) {
				// A fresh iterator is created for every row, so the alias of the first join is
				// reused as this table's alias on each row, and column reading starts again at
				// index 1.
				mm = getMapFromRS( rs, 1, jb.getJoinList().iterator(), null);
				if( mm != null) {
					list.add(mm);
				}
			}
			
			return list;
		} catch(Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public java.util.List<Promocion_porcentajeconvMensajeriatemp_tyc> findBy(CriteriaBuilder cb) {
		
		lastQuery = "";
		
		Promocion_porcentajeconvMensajeriatemp_tyc o  	= null;
		java.util.List<Promocion_porcentajeconvMensajeriatemp_tyc> list 		= new ArrayList<Promocion_porcentajeconvMensajeriatemp_tyc>();
		PreparedStatement ps 			= null;
		ResultSet rs 					= null;
		Connection conn 				= persistencia.connect(server);
		
		try {
			if (cb==null) {
				ps = conn.prepareStatement( FIND_BY_BASE );
			}
			else if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty() ) {
				ps = conn.prepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria() );
			}
			else {
				ps = conn.prepareStatement( FIND_BY_BASE + cb.getPreparedCriteria() );
			}
			
			int i = 1;
			if (cb!=null) {
				
				if ( cb.getValuesList() != null ) {
					for( Object value: cb.getValuesList() ) {
						ps.setObject(i++, value);
					}
					
					lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
				}
				else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}
			else {
				lastQuery = FIND_BY_BASE;
			}
			
			rs = ps.executeQuery();
			
			while (rs.next()) {
				// getEntityFromRS returns null only for a null result set, so every row fetched
				// here adds one element to the list.
				o = getEntityFromRS(rs);
				if(o != null) {
					list.add(o);
				}
			}
			
			return list;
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
	public java.util.List<Promocion_porcentajeconvMensajeriatemp_tyc> findAll() {
		return this.findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		
		PreparedStatement ps 			= null;
		ResultSet rs 					= null;
		int rows 						= 0;
		Connection conn 				= persistencia.connect(server);
		
		try {
			if (cb==null) {
				ps = conn.prepareStatement( query );
			}
			else if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty() ) {
				ps = conn.prepareStatement( query + " WHERE " + cb.getPreparedCriteria() );
			}
			else {
				ps = conn.prepareStatement( query + cb.getPreparedCriteria() );
			}
			
			int i = 1;
			if (cb!=null) {
				
				if ( cb.getValuesList() != null ) {
					for( Object value: cb.getValuesList() ) {
						ps.setObject(i++, value);
					}
					
					lastQuery = DBUtils.getQueryFromprepareStatement( query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
				}
				else {
					lastQuery = query + cb.getPreparedCriteria();
				}
			}
			else {
				lastQuery = query;
			}
			
			rs = ps.executeQuery();
			
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			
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
		return this.getCount(cb,GET_COUNT);
	}

	@Override
	public int getCount() {
		return this.getCount(null);
	}

	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps 		= null;
		ResultSet rs 				= null;
		Connection conn 			= persistencia.connect(server);
		
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			
			if (!rs.next()) {
				return null;
			}
			
			java.util.Date o   = rs.getTimestamp(1);
			return o;
			
		} catch(SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	

	@Override
	public Promocion_porcentajeconvMensajeriatemp_tyc getEntityFromRS(java.sql.ResultSet rs) throws java.sql.SQLException {
		
		Promocion_porcentajeconvMensajeriatemp_tyc o = null;
		
		if(rs!=null) {
			
			o = new Promocion_porcentajeconvMensajeriatemp_tyc();
						
			o.setIdconvenio( rs.getInt("idconvenio") );
			o.setVersionconv( rs.getInt("versionconv") );
			o.setIdpromocion( rs.getInt("idpromocion") );
			o.setIdcampo( rs.getInt("idcampo") );
			o.setPorcentaje( rs.getDouble("porcentaje") );
			o.setClase( rs.getInt("clase") );
			o.setIdpersonalmod( rs.getInt("idpersonalmod") );
			o.setFecha( rs.getDate("fecha") );
			o.setHora( rs.getTime("hora") );

			return o;
		}
		
		return null;
	}

	@Override
	public ModelMap getMapFromRS(java.sql.ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc 					= null;
		Promocion_porcentajeconvMensajeriatemp_tyc o	= null;
		
		if (rs!=null && join!=null) {
		
			String alias = null;
			
			if (actual!=null) {
				alias = actual.getAlias();
			}
			else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			
			o = new Promocion_porcentajeconvMensajeriatemp_tyc();
						
			o.setIdconvenio( rs.getInt(alias + ".idconvenio") );
			// index is advanced by nine, one step per column mapped. Reads here go by label, and
			// the updated value only travels on to the next DAO in the chain.
			index++;
			o.setVersionconv( rs.getInt(alias + ".versionconv") );
			index++;
			o.setIdpromocion( rs.getInt(alias + ".idpromocion") );
			index++;
			o.setIdcampo( rs.getInt(alias + ".idcampo") );
			index++;
			o.setPorcentaje( rs.getDouble(alias + ".porcentaje") );
			index++;
			o.setClase( rs.getInt(alias + ".clase") );
			index++;
			o.setIdpersonalmod( rs.getInt(alias + ".idpersonalmod") );
			index++;
			o.setFecha( rs.getDate(alias + ".fecha") );
			index++;
			o.setHora( rs.getTime(alias + ".hora") );
			index++;

			// When another join follows, its DAO builds the map for the rest of the chain, and
			// this entity is then added to that map. The last DAO in the chain starts with an
			// empty ModelMap. So with joins A and B, the map holds B's entity first and then A's,
			// each stored under its own alias.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao()==null) {
					// This unchecked exception stops the whole row, and the join variant of findBy
					// turns it into a null return.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				
				// The DAO class named by the join is resolved through the injector on each call,
				// one lookup per join for each row.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else {
				mc = new ModelMap(new HashMap<String, Object>());
			}
			
			mc.addModel(alias, o);
		}
		
		return mc;
	}
	
	private String getShortUpdate(Promocion_porcentajeconvMensajeriatemp_tyc before, Promocion_porcentajeconvMensajeriatemp_tyc after) throws SQLException {
		
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp 			= "UPDATE clientes.promocion_porcentajeconvMensajeriatemp_tyc SET ";
		
		if (before.getIdconvenio() != after.getIdconvenio() ) {
			temp += "idconvenio = ?, ";
			lista.add( after.getIdconvenio() );
		}
		
		if (before.getVersionconv() != after.getVersionconv() ) {
			temp += "versionconv = ?, ";
			lista.add( after.getVersionconv() );
		}
		
		if (before.getIdpromocion() != after.getIdpromocion() ) {
			temp += "idpromocion = ?, ";
			lista.add( after.getIdpromocion() );
		}
		
		if (before.getIdcampo() != after.getIdcampo() ) {
			temp += "idcampo = ?, ";
			lista.add( after.getIdcampo() );
		}
		
		// The doubles are compared exactly, so 0.1+0.2 against 0.3 counts as a change.
		if (before.getPorcentaje() != after.getPorcentaje() ) {
			temp += "porcentaje = ?, ";
			lista.add( after.getPorcentaje() );
		}
		
		if (before.getClase() != after.getClase() ) {
			temp += "clase = ?, ";
			lista.add( after.getClase() );
		}
		
		if (before.getIdpersonalmod() != after.getIdpersonalmod() ) {
			temp += "idpersonalmod = ?, ";
			lista.add( after.getIdpersonalmod() );
		}
		
		// This branch fires when the old date is non-null and differs from the new one, including
		// a new null. The else branch covers an old null with a new non-null. Two nulls count as
		// no change.
		if (before.getFecha() != null && !before.getFecha().equals(after.getFecha()) ) {
			temp += "fecha = ?, ";
			lista.add( after.getFecha() );
		}
		else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null) ) {
			temp += "fecha = ?, ";
			lista.add( after.getFecha() );
		}
		
		// The time uses the same null-aware comparison as the date above.
		if (before.getHora() != null && !before.getHora().equals(after.getHora()) ) {
			temp += "hora = ?, ";
			lista.add( after.getHora() );
		}
		else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null) ) {
			temp += "hora = ?, ";
			lista.add( after.getHora() );
		}

		// Still equal to the bare prefix means that no column changed, and then "" is returned.
		// Otherwise the trailing ", " is cut off by removing the last two characters.
		if ( !temp.equals("UPDATE clientes.promocion_porcentajeconvMensajeriatemp_tyc SET ") ) {
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idcampo = ? AND idpersonalmod = ?";
			lista.add( after.getIdconvenio() );
			lista.add( after.getVersionconv() );
			lista.add( after.getIdpromocion() );
			lista.add( after.getIdcampo() );
			lista.add( after.getIdpersonalmod() );
			return DBUtils.getQueryFromprepareStatement( temp, lista);
		}
		
		return "";
	}
	
	public boolean isIGNORE() {
		return IGNORE;
	}
	
	/**
	 * The new value applies to later create calls on this same instance only.
	 */
	public void setIGNORE(boolean iGNORE) {
		IGNORE = iGNORE;
	}
	
}
