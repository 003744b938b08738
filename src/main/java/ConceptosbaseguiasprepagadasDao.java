/*
 * Reads and writes rows of talones.conceptosbaseguiasprepagadas, each keyed by idconcepto with
 * seven numeric columns, on the connection named by the injected server. Every public method opens
 * its own connection through persistencia and closes the statement, result set and connection in a
 * finally block. Each method first resets lastQuery and then fills it with the SQL it built, with
 * parameters inlined, so a failure can be logged with the exact query. Errors are logged and
 * reported as -1 or null, never thrown. The one exception is getMapFromRS, which also takes part
 * in join chains by handing the same ResultSet on to the next join's DAO.
 */
import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Conceptosbaseguiasprepagadas;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class ConceptosbaseguiasprepagadasDao implements GenericDao<Conceptosbaseguiasprepagadas> {
	
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the most recent SQL text with parameters inlined. It is overwritten by each call and
	 * shared by every caller of this instance.
	 */
	protected String lastQuery = "";
	
	private final static String GET_COUNT = "SELECT COUNT(*) FROM talones.conceptosbaseguiasprepagadas";
	private final static String FIND_BY_BASE = "SELECT * FROM talones.conceptosbaseguiasprepagadas";
	private final static String FIND_BY_ID = "SELECT * FROM talones.conceptosbaseguiasprepagadas WHERE idconcepto = ? ";
	/**
	 * Uses positional VALUES, so the eight parameters in create must follow the table's column
	 * order, idconcepto first.
	 */
	private final static String INSERT = "INSERT INTO talones.conceptosbaseguiasprepagadas VALUES (?,?,?,?,?,?,?,?)";
	private final static String DELETE = "DELETE FROM talones.conceptosbaseguiasprepagadas WHERE idconcepto = ? ";
	/**
	 * idconcepto is the eighth parameter, after the seven SET columns, so edit binds it last.
	 */
	private final static String UPDATE = "UPDATE talones.conceptosbaseguiasprepagadas SET rangoinicialkg = ?, rangofinalkg = ?, maniobra = ?, entrega = ?, seguro = ?, seguroquimico = ?, porcefletequimico = ? WHERE idconcepto = ?";
	
	/**
	 * Guice supplies the persistence layer and the connection name bound as "Server23".
	 */
	@Inject
	public ConceptosbaseguiasprepagadasDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}
	
	@Override
	public long create( Conceptosbaseguiasprepagadas o ) {
		
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn =  persistencia.connect( server );

		try {
			ps = conn.prepareStatement( INSERT );
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt( i++, o.getIdconcepto() ); 
			pp.setDouble( i++, o.getRangoinicialkg() ); 
			pp.setDouble( i++, o.getRangofinalkg() ); 
			pp.setDouble( i++, o.getManiobra() ); 
			pp.setDouble( i++, o.getEntrega() ); 
			pp.setDouble( i++, o.getSeguro() ); 
			pp.setDouble( i++, o.getSeguroquimico() ); 
			pp.setDouble( i++, o.getPorcefletequimico() ); 
			// lastQuery is built before execution so that the log in the catch block shows the
			// failing statement.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = (long) ps.executeUpdate();
			return key;
		} catch (SQLException ex) {  
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close( rs );
			DBUtils.close( ps );
			DBUtils.close( conn );
		}
		
	}
	
	@Override
	public int edit( Conceptosbaseguiasprepagadas obj ) {
		
		lastQuery = "";
		// Loads the stored row first. If no row matches, edit returns -1 without running the
		// update. The loaded row is also kept to work out which columns changed.
		Conceptosbaseguiasprepagadas original = find( obj );
		
		if( original != null ) {
			Conceptosbaseguiasprepagadas o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect( server );
			
			try {
				try {
					ps = conn.prepareStatement( UPDATE );
					PreparedParams pp = new PreparedParams( ps );
					int i = 1;
					pp.setDouble( i++, o.getRangoinicialkg()); 
					pp.setDouble( i++, o.getRangofinalkg()); 
					pp.setDouble( i++, o.getManiobra()); 
					pp.setDouble( i++, o.getEntrega()); 
					pp.setDouble( i++, o.getSeguro()); 
					pp.setDouble( i++, o.getSeguroquimico()); 
					pp.setDouble( i++, o.getPorcefletequimico()); 
					pp.setInt( i++, o.getIdconcepto() ); 
					lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
					int key = ps.executeUpdate();
					
					// When the update succeeds, even with 0 rows, lastQuery is replaced by a
					// shorter statement that lists only the changed columns.
					if( key >= 0 ) {
						lastQuery = getShortUpdate( original, o );
					}
					
					return key;
					
				} catch (SQLException ex) {
					LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
					return -1;
				}
			} finally {
				DBUtils.close( rs );
				DBUtils.close( ps );
				DBUtils.close( conn );
			}
			
		} else {
			return -1;
		}
		
		
	}
	
	@Override
	public int remove( Conceptosbaseguiasprepagadas o ) {
		
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn =  persistencia.connect( server );
		
		try {
			ps = conn.prepareStatement( DELETE );
			PreparedParams pp = new PreparedParams( ps );
			int i = 1;
			pp.setInt( i++, o.getIdconcepto() ); 
			lastQuery = DBUtils.getQueryFromprepareStatement( DELETE, pp.getParamLIst() );
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close( rs );
			DBUtils.close( ps );
			DBUtils.close( conn );
		}
		
	}
	
	@Override
	public Conceptosbaseguiasprepagadas find( Conceptosbaseguiasprepagadas o ) {
		
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Conceptosbaseguiasprepagadas obj;
		Connection conn =  persistencia.connect( server );

		try {
			ps = conn.prepareStatement( FIND_BY_ID );
			PreparedParams pp = new PreparedParams( ps );
			int i = 1;
			pp.setInt( i++, o.getIdconcepto() ); 
			lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_ID, pp.getParamLIst() );
			rs = ps.executeQuery();
			
			if (rs.next()) {
				obj = getEntityFromRS( rs );
				return obj;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close( ps );
			DBUtils.close( rs );
			DBUtils.close( conn );
		}
		
		return null;
	}
	
	@Override
	public List<ModelMap> findBy( CriteriaBuilder cb, JoinBuilder jb ) {
		
		// Without a JoinBuilder there is no SELECT text to run, so an empty list is returned
		// before any connection is opened.
		if( jb == null ){
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn =  persistencia.connect( server );
		
		try {
			
			// WHERE is added only when the criteria carry bound values. Otherwise
			// getPreparedCriteria() is appended as is and must bring its own leading clause text.
			if( cb==null ){
				ps = conn.prepareStatement(jb.toString());
			} else if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() ){
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			
			int i = 1;
			if( cb != null ) {
				if( cb.getValuesList() != null ) {
					for( Object value: cb.getValuesList() ) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString()  + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString() ;
			}
			
			rs = ps.executeQuery();
			
			while (rs.next()) {
				// Each row starts the join chain at index 1 with a fresh iterator over the join
				// list. The iterator decides which alias this DAO reads.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null );
				
				if( mm != null ) {
					list.add( mm );
				}
			}
			
			return list;
			
		} catch( Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			// Any exception, including reflection failures from getMapFromRS, gives null. A list
			// with no rows is returned as an empty list instead.
			return null;
		} finally {
			DBUtils.close( ps );
			DBUtils.close( rs );
			DBUtils.close( conn );
		}
		
	}
	
	@Override
	public List<Conceptosbaseguiasprepagadas> findBy( CriteriaBuilder cb ) {
		
		lastQuery = "";
		Conceptosbaseguiasprepagadas o = null;
		List<Conceptosbaseguiasprepagadas> list = new ArrayList<Conceptosbaseguiasprepagadas>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect( server ); 
		
		try {
			
			if( cb == null ) {
				ps = conn.prepareStatement( FIND_BY_BASE );
			} else if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() ) {
				ps = conn.prepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria() );
			} else {
				ps = conn.prepareStatement( FIND_BY_BASE + cb.getPreparedCriteria() );
			}
			
			int i = 1;
			if( cb != null ) {
				if( cb.getValuesList() != null ) {
					for( Object value: cb.getValuesList() ) {
						ps.setObject( i++, value );
					}
					lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
				} else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = FIND_BY_BASE ;
			}
			
			rs = ps.executeQuery();
			
			while (rs.next()) {
				o = getEntityFromRS(rs);
				
				if( o != null ) {
					list.add( o );
				}
			}
			
			return list;
			
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close( ps );
			DBUtils.close( rs );
			DBUtils.close( conn );
		}
		
	}
	
	@Override
	public List<Conceptosbaseguiasprepagadas> findAll(){
		// A null criteria selects the whole table with no WHERE clause.
		return findBy( null );
	}
	
	@Override
	public int getCount( CriteriaBuilder cb, String query ){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect( server ); 
		
		try {
			
			if( cb == null ) {
				ps = conn.prepareStatement( query );
			} else if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() ) {
				ps = conn.prepareStatement( query + " WHERE " + cb.getPreparedCriteria() );
			} else {
				ps = conn.prepareStatement( query + cb.getPreparedCriteria() );
			}
			
			int i = 1;
			if( cb != null ) {
				if( cb.getValuesList() != null ) {
					for( Object value: cb.getValuesList() ) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement( query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
				} else {
					lastQuery = query + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = query;
			}
			
			rs = ps.executeQuery();
			
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			
			return rows;
			
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close( ps );
			DBUtils.close( rs );
			DBUtils.close( conn );
		}
		
	}
	
	@Override
	public int getCount( CriteriaBuilder cb ){
		return getCount( cb, GET_COUNT );
	}
	
	@Override
	public int getCount(){
		return getCount( null );
	}
	
	@Override
	public Date getCurrentDate(){
		PreparedStatement ps = null;
		ResultSet rs = null;
		Date o;
		Connection conn = persistencia.connect( server ); 
		
		try {
			ps = conn.prepareStatement( "SELECT CURRENT_TIMESTAMP" );
			rs = ps.executeQuery();
			
			if ( rs.next() ){
				o = rs.getTimestamp( 1 );
				return o;
			}
			
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close( ps );
			DBUtils.close( rs );
			DBUtils.close( conn );
		}
		
		return null;
	}
	
	@Override
	public Conceptosbaseguiasprepagadas getEntityFromRS( ResultSet rs ) throws SQLException {
		
		Conceptosbaseguiasprepagadas o = null;
		
		if( rs != null ) {
			o = new Conceptosbaseguiasprepagadas();
			o.setIdconcepto( rs.getInt("idconcepto") );
			o.setRangoinicialkg( rs.getDouble("rangoinicialkg") );
			o.setRangofinalkg( rs.getDouble("rangofinalkg") );
			o.setManiobra( rs.getDouble("maniobra") );
			o.setEntrega( rs.getDouble("entrega") );
			o.setSeguro( rs.getDouble("seguro") );
			o.setSeguroquimico( rs.getDouble("seguroquimico") );
			o.setPorcefletequimico( rs.getDouble("porcefletequimico") );
			return o;
		}
		
		return null;
	}
	
	@Override
	public ModelMap getMapFromRS( ResultSet rs, int index, Iterator<Join> join, Join actual ) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Conceptosbaseguiasprepagadas o = null;
		if( rs != null && join != null ) {
			String alias = null;
			if( actual != null ){
				alias = actual.getAlias();
			} else {
				if( join.hasNext() ){
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Conceptosbaseguiasprepagadas();
			o.setIdconcepto( rs.getInt( alias +  ".id" + "concepto" ) );
index++;
			o.setRangoinicialkg( rs.getDouble( alias +  ".rango" + "inicialkg" ) );
index++;
			o.setRangofinalkg( rs.getDouble( alias +  ".rango" + "finalkg" ) );
index++;
			o.setManiobra( rs.getDouble( alias +  "." + "maniobra" ) );
index++;
			o.setEntrega( rs.getDouble( alias +  "." + "entrega" ) );
index++;
			o.setSeguro( rs.getDouble( alias +  "." + "seguro" ) );
index++;
			o.setSeguroquimico( rs.getDouble( alias +  ".seguro" + "quimico" ) );
index++;
			o.setPorcefletequimico( rs.getDouble( alias +  ".porcefle" + "tequimico" ) );
index++;
			if( join.hasNext() ) {
				Join j = join.next();
				if( j.getDao() == null ) {
					// A join with no DAO class cannot be continued, so mapping stops with an
					// unchecked exception.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS( rs, index, join, j );
			} else {
				mc = new ModelMap( new HashMap<>() );
			}
			mc.addModel( alias, o );
		}
		return mc;
	}
	
	/**
	 * Compares each field of the stored row with the new one using exact equality. It appends "col
	 * = ?, " only for fields that differ, then cuts the trailing ", " (2 characters) and adds the
	 * WHERE on the new idconcepto. For example, if only maniobra changes from 5.0 to 7.5, the
	 * result is SET maniobra = ? WHERE idconcepto = ? with values [7.5, id]. When nothing differs,
	 * it returns "".
	 */
	private String getShortUpdate( Conceptosbaseguiasprepagadas before, Conceptosbaseguiasprepagadas after ) throws SQLException {
		
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE talones.conceptosbaseguiasprepagadas SET ";
if( before.getIdconcepto() != after.getIdconcepto() ){
temp = temp + "idconcepto = ?, ";
lista.add( after.getIdconcepto() );
}
if( before.getRangoinicialkg() != after.getRangoinicialkg() ){
temp = temp + "rangoinicialkg = ?, ";
lista.add( after.getRangoinicialkg() );
}
if( before.getRangofinalkg() != after.getRangofinalkg() ){
temp = temp + "rangofinalkg = ?, ";
lista.add( after.getRangofinalkg() );
}
if( before.getManiobra() != after.getManiobra() ){
temp = temp + "maniobra = ?, ";
lista.add( after.getManiobra() );
}
if( before.getEntrega() != after.getEntrega() ){
temp = temp + "entrega = ?, ";
lista.add( after.getEntrega() );
}
if( before.getSeguro() != after.getSeguro() ){
temp = temp + "seguro = ?, ";
lista.add( after.getSeguro() );
}
if( before.getSeguroquimico() != after.getSeguroquimico() ){
temp = temp + "seguroquimico = ?, ";
lista.add( after.getSeguroquimico() );
}
if( before.getPorcefletequimico() != after.getPorcefletequimico() ){
temp = temp + "porcefletequimico = ?, ";
lista.add( after.getPorcefletequimico() );
}
		// The SET prefix is unchanged only when no field differed, which is the case that yields
		// "".
		if( ! temp.equals("UPDATE talones.conceptosbaseguiasprepagadas SET ") ){
			temp = temp.substring( 0, temp.length() - 2 );
			temp = temp + " WHERE idconcepto = ?";
			lista.add( after.getIdconcepto() );
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
	
}
