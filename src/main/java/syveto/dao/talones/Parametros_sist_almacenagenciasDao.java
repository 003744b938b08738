/*
 * Reads and writes rows of the talones.parametros_sist_almacenagencias table over JDBC, mapping
 * each row to a Parametros_sist_almacenagencias with an id, nombre, valor and descripcion. Every
 * database method opens its own connection through persistencia.connect(server), prepares one
 * statement and closes the result set, statement and connection in finally. Before running, each
 * of them except getCurrentDate stores the SQL with its parameters filled in into lastQuery, so
 * that the log written on failure and any later getLastQuery call show it. A SQLException is
 * logged and turned into -1 or null instead of being thrown. Join queries build one ModelMap per
 * row by passing the same ResultSet along a chain of DAOs fetched from the injector.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Parametros_sist_almacenagencias;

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

public class Parametros_sist_almacenagenciasDao implements GenericDao<Parametros_sist_almacenagencias> {
	
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the text of the last statement run by this instance; each method except getCurrentDate
	 * clears it at the start, and edit replaces it with a shorter UPDATE listing only the changed
	 * columns.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.parametros_sist_almacenagencias";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.parametros_sist_almacenagencias";
	private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idparametro = ? ";
	/**
	 * There is no column list, so the values follow the table's column order; the leading null
	 * leaves idparametro for the database to assign.
	 */
	private static final String INSERT = "INSERT INTO talones.parametros_sist_almacenagencias VALUES (null,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.parametros_sist_almacenagencias WHERE idparametro = ? ";
	private static final String UPDATE = "UPDATE talones.parametros_sist_almacenagencias SET nombre = ?, valor = ?, descripcion = ? WHERE idparametro = ?";
	
	@Inject
	public Parametros_sist_almacenagenciasDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}
	
	@Override
	public long create(Parametros_sist_almacenagencias o) {
		
		lastQuery = "";
		
		PreparedStatement ps = null;
		PreparedParams pp;
		ResultSet rs = null;
		Connection conn = persistencia.connect( server );
		
		try {
			
			ps = conn.prepareStatement( INSERT, Statement.RETURN_GENERATED_KEYS );
			
			pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getNombre());
			pp.setString(i++, o.getValor());
			pp.setString(i++, o.getDescripcion());
		
			// This is set before executing so that the catch block can log the exact statement
			// that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key first holds the affected-row count, for example 1. It is replaced by the
			// generated id only if the driver returns a key row, so without one the method returns
			// 1 instead of an id.
			long key = ps.executeUpdate();
			
			rs = ps.getGeneratedKeys();
			if( rs.next() ) {
				key = rs.getLong( 1 );
			}
			
			return key;
			
		} catch (SQLException ex) {
			LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
		} finally {
			DBUtils.close( rs );
			DBUtils.close( ps );
			DBUtils.close( conn );
		}
		
		return -1;
	}

	@Override
	public int edit(Parametros_sist_almacenagencias obj) {
		
		lastQuery = "";
		
		// The current row is loaded first so the real change can be described afterwards; if no
		// row has this id, nothing is updated and -1 is returned.
		Parametros_sist_almacenagencias original = find( obj );
		Parametros_sist_almacenagencias o = obj;
		
		if( original != null ) {
		
			PreparedStatement ps = null;
			PreparedParams pp;
			ResultSet rs = null;
			Connection conn = persistencia.connect( server );
			
			try {
				
				ps = conn.prepareStatement( UPDATE );
				
				pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getNombre());
				pp.setString(i++, o.getValor());
				pp.setString(i++, o.getDescripcion());
				pp.setInt(i++, o.getIdparametro());//id where
				
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				
				// JDBC update counts are zero or more, so after a successful execute lastQuery is
				// always replaced, even when 0 rows matched, and becomes "" when no field differs.
				if( key >= 0 ) {
					lastQuery = getShortUpdate( original, o );
				}
				
				return key;
				
			} catch (SQLException ex) {
				LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
			} finally {
				DBUtils.close( rs );
				DBUtils.close( ps );
				DBUtils.close( conn );
			}
			
		}
		
		return -1;
	}

	@Override
	public int remove(Parametros_sist_almacenagencias o) {
		
		lastQuery = "";
		
		PreparedStatement ps = null;
		PreparedParams pp;
		ResultSet rs = null;
		Connection conn = persistencia.connect( server );
		
		try {
			
			ps = conn.prepareStatement( DELETE );
			
			pp = new PreparedParams(ps);
			int i = 1;
			// Only the id is bound, so the other fields of the argument play no part; the method
			// returns 0 when no row has that id.
			pp.setInt(i++, o.getIdparametro());
		
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			
			return key;
			
		} catch (SQLException ex) {
			LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
		} finally {
			DBUtils.close( rs );
			DBUtils.close( ps );
			DBUtils.close( conn );
		}
		
		return -1;
	}
	
	@Override
	public Parametros_sist_almacenagencias find(Parametros_sist_almacenagencias o) {
		
		lastQuery = "";
		
		PreparedStatement ps = null;
		PreparedParams pp;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			
			ps = conn.prepareStatement( FIND_BY_ID );
			
			pp = new PreparedParams(ps);
			int i = 1;
			// The lookup uses only idparametro, and the method returns a new object read from the
			// row, not the argument.
			pp.setInt(i++, o.getIdparametro()); 
		
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			
			if( !rs.next() ) {
				return null;
			}
			
			o = getEntityFromRS(rs);
			
			return o;
			
		} catch (SQLException ex) {
			LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
		} finally {
			DBUtils.close( ps );
			DBUtils.close( rs );
			DBUtils.close( conn );
		}
		
		return null;
	}
	
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		
		// A missing JoinBuilder gives an empty list without touching the database, while a failure
		// further on gives null.
		if( jb == null ) {
			return new ArrayList<>();
		}
		
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			
			// Three shapes of SQL: the join alone; criteria with no values, appended directly with
			// no WHERE, so the criteria text must supply its own keyword; or criteria with values,
			// joined by " WHERE ".
			if( cb == null ) {
				ps = conn.prepareStatement( jb.toString() );
			} else if( cb.getValuesList() == null || cb.getValuesList().isEmpty() ) {
				ps = conn.prepareStatement( jb.toString() + cb.getPreparedCriteria() );
			} else {
				ps = conn.prepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria() );
			}
			
			int i = 1;
			if( cb != null ) {
				if( cb.getValuesList() != null ) {
					for( Object value : cb.getValuesList() ) {
						ps.setObject(i++, value); 
					}
					
					// A non-null but empty values list takes this branch, so the logged text
					// includes " WHERE " even though the executed statement did not.
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			
			rs = ps.executeQuery();
			
			while( rs.next() ) {
				// Each row gets a fresh iterator over the joins, so the first join's alias is read
				// again for every row, starting at index 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if( mm != null ) {
					list.add( mm );
				}
			}
			
			return list;
			
		} catch( Exception ex ) {
			LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
		} finally {
			DBUtils.close( ps );
			DBUtils.close( rs );
			DBUtils.close( conn );
		}
		
		return null;
	}
	
	@Override
	public List<Parametros_sist_almacenagencias> findBy(CriteriaBuilder cb) {
		
		lastQuery = "";
		Parametros_sist_almacenagencias o = null;
		List<Parametros_sist_almacenagencias> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			
			// Same three SQL shapes as the join overload, built on the plain SELECT of this table.
			if( cb == null ) {
				ps = conn.prepareStatement( FIND_BY_BASE );
			} else if( cb.getValuesList() == null || cb.getValuesList().isEmpty() ) {
				ps = conn.prepareStatement( FIND_BY_BASE + cb.getPreparedCriteria() );
			} else {
				ps = conn.prepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria() );
			}
			
			int i = 1;
			if( cb != null ) {
				if( cb.getValuesList() != null ) {
					for( Object value : cb.getValuesList() ) {
						ps.setObject(i++, value); 
					}
					
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = FIND_BY_BASE;
			}
			
			rs = ps.executeQuery();
			
			while( rs.next() ) {
				// Rows are mapped by bare column names, which works here because no join prefixes
				// them.
				o = getEntityFromRS(rs);
				if( o != null ) {
					list.add( o );
				}
			}
			
			return list;
			
		} catch (SQLException ex) {
			LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
		} finally {
			DBUtils.close( ps );
			DBUtils.close( rs );
			DBUtils.close( conn );
		}
		
		return null;
	}

	@Override
	public List<Parametros_sist_almacenagencias> findAll() {
		return findBy( null );
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		
		lastQuery = "";
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		
		try {
			
			// query is the base COUNT statement, and criteria are appended to it the same way as
			// in findBy.
			if( cb == null ) {
				ps = conn.prepareStatement( query );
			} else if( cb.getValuesList() == null || cb.getValuesList().isEmpty() ) {
				ps = conn.prepareStatement( query + cb.getPreparedCriteria() );
			} else {
				ps = conn.prepareStatement( query + " WHERE " + cb.getPreparedCriteria() );
			}
			
			int i = 1;
			if( cb != null ) {
				if( cb.getValuesList() != null ) {
					for( Object value : cb.getValuesList() ) {
						ps.setObject(i++, value); 
					}
					
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = query + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = query;
			}
			
			rs = ps.executeQuery();
			
			// Only the first column of the first row is read; an empty result gives 0, and a
			// SQLException gives -1.
			if( rs.next() ) {
				rows = rs.getInt( 1 );
			}
			
			return rows;
			
		} catch (SQLException ex) {
			LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
		} finally {
			DBUtils.close( ps );
			DBUtils.close( rs );
			DBUtils.close( conn );
		}
		
		return -1;
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount( cb, GET_COUNT );
	}

	@Override
	public int getCount() {
		return getCount( null );
	}

	@Override
	public Date getCurrentDate() {
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			
			// lastQuery is left untouched here, and the database clock is used instead of the
			// JVM's; the Timestamp returned is a Date subclass.
			ps = conn.prepareStatement( "SELECT CURRENT_TIMESTAMP" );
			rs = ps.executeQuery();
			
			if( !rs.next() ) {
				return null;
			}
			
			Date o = rs.getTimestamp( 1 );
			
			return o;
			
		} catch( SQLException ex ) {
			LoggerUtils.printLog( getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace() );
		} finally {
			DBUtils.close( ps );
			DBUtils.close( rs );
			DBUtils.close( conn );
		}
		
		return null;
	}

	@Override
	public Parametros_sist_almacenagencias getEntityFromRS(ResultSet rs) throws SQLException {
		
		Parametros_sist_almacenagencias o = null;
		
		if( rs != null ) {
			
			o = new Parametros_sist_almacenagencias();
			o.setIdparametro(rs.getInt("idparametro"));
			o.setNombre(rs.getString("nombre"));
			o.setValor(rs.getString("valor"));
			o.setDescripcion(rs.getString("descripcion"));
			
			return o;
		}
		
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,
			InstantiationException, IllegalAccessException {
		
		ModelMap mc = null;
		Parametros_sist_almacenagencias o = null;
		
		if( rs != null && join != null ) {
			
			String alias = null;
			
			// A non-null actual means an earlier DAO in the chain has already taken this join from
			// the iterator; otherwise this is the start of the chain and the first join is taken
			// here.
			if( actual != null ) {
				alias = actual.getAlias();
			} else if( join.hasNext() ) {
				Join j = join.next();
				alias = j.getAlias();
			}
			
			o = new Parametros_sist_almacenagencias();
			// Columns are read by labels such as "p.nombre" for alias p; index is not used for
			// reading, it only grows by four, for example from 1 to 5, before it is passed on.
			o.setIdparametro(rs.getInt(alias + ".idparametro"));
			index++;
			o.setNombre(rs.getString(alias + ".nombre"));
			index++;
			o.setValor(rs.getString(alias + ".valor"));
			index++;
			o.setDescripcion(rs.getString(alias + ".descripcion"));
			index++;
			
			// The next join is handled by its own DAO through the same shared iterator. The last
			// DAO in the chain creates the ModelMap, and each level adds its model while
			// returning, so the map ends with one entry per alias.
			if( join.hasNext() ) {
				
				Join j = join.next();
				if( j.getDao() == null ) {
					// A join without a DAO class stops the whole row mapping; findBy catches this
					// and returns null.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<>());
			}
			
			mc.addModel(alias, o);
		}
		
		return mc;
	}
	
	/**
	 * Builds an UPDATE that names only the fields that changed and fills in their values. The
	 * nombre, valor and descripcion of before must not be null, because equals is called on them.
	 */
	private String getShortUpdate( final Parametros_sist_almacenagencias before, final Parametros_sist_almacenagencias after ) throws SQLException {
		
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.parametros_sist_almacenagencias SET ";
		
		if (before.getIdparametro() != after.getIdparametro()) {
			temp += "idparametro = ?, ";
			lista.add(after.getIdparametro());
		}
		
		// For example, if only valor changed, the result is "UPDATE ... SET valor = ? WHERE
		// idparametro = ?" with the new valor and the id filled in.
		if (!before.getNombre().equals(after.getNombre())) {
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}
		
		if (!before.getValor().equals(after.getValor())) {
			temp += "valor = ?, ";
			lista.add(after.getValor());
		}
		
		if (!before.getDescripcion().equals(after.getDescripcion())) {
			temp += "descripcion = ?, ";
			lista.add(after.getDescripcion());
		}
		
		if (!temp.equals("UPDATE talones.parametros_sist_almacenagencias SET ")) {
			// Removes the trailing ", " left by the last column that was added.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idparametro = ?";
			lista.add( after.getIdparametro() );
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		
		// An empty string means no column differed between the two objects.
		return "";
	}

}
