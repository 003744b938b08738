/*
 * Reads and writes rows of seguromercancias.segsiniestro_enviados, keyed by
 * idseguimiento_siniestro plus idoficina, as Segsiniestro_enviados objects over JDBC. Each public
 * operation opens its own connection from Persistencia for the injected server name, binds values
 * by position and closes the statement, result set and connection in finally. Each operation
 * except getCurrentDate first clears lastQuery, then records the statement text with its values
 * filled in. getLastQuery therefore reports only the latest call on this instance. SQL failures
 * are logged and returned as -1 or null rather than thrown, and the join variant of findBy chains
 * getMapFromRS through the DAOs of each joined table.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Segsiniestro_enviados;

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

public class Segsiniestro_enviadosDao implements GenericDao<Segsiniestro_enviados> {

	protected Persistencia persistencia;
	protected String server; 
	/**
	 * Shared by every method of this instance and overwritten on each call. After a successful
	 * edit it holds only the changed-columns form from getShortUpdate.
	 */
	protected String lastQuery = "";
	
	
	/*Query SQL*/
	private static final String GET_COUNT = 
			"SELECT COUNT(*) FROM seguromercancias.segsiniestro_enviados";
	private static final String FIND_BY_BASE = 
			"SELECT * FROM seguromercancias.segsiniestro_enviados";
	   
	private static final String FIND_BY_ID =
			"SELECT * FROM seguromercancias.segsiniestro_enviados WHERE idseguimiento_siniestro = ? AND idoficina = ? ";  

	/**
	 * No column list is given, so the six placeholders follow the table's column order; create
	 * must bind in that same order.
	 */
	private static final String INSERT =
			"INSERT INTO seguromercancias.segsiniestro_enviados VALUES (?,?,?,?,?,?)";		// String de insert

	private static final String DELETE =
			"DELETE FROM seguromercancias.segsiniestro_enviados WHERE idseguimiento_siniestro = ? AND idoficina = ? ";  

	/**
	 * All four non-key columns are always rewritten; the two key columns appear only in the WHERE
	 * clause, so edit cannot change a row's key.
	 */
	private static final String UPDATE =
			"UPDATE seguromercancias.segsiniestro_enviados SET estatus = ?, idpersonal = ?, fecha = ?, hora = ? WHERE idseguimiento_siniestro = ? AND idoficina = ?";  

	/**
	 * The server name comes from the "Server13" binding and is passed to persistencia.connect on
	 * every call.
	 */
	@Inject
	public Segsiniestro_enviadosDao( Persistencia persistencia, @Named("Server13") String server ){
		this.persistencia = persistencia;
		this.server = server;
	}
	

	public String getLastQuery() {
		return this.lastQuery;
	}

	@Override
	public long create(Segsiniestro_enviados o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect( server );
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdseguimiento_siniestro());
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdpersonal());
			// Date and time values are converted through their millisecond value; a null fecha or
			// hora binds SQL NULL.
			pp.setDate(i++, (o.getFecha() != null)? new java.sql.Date(o.getFecha().getTime()): null );
			pp.setTime(i++, (o.getHora() != null)? new java.sql.Time(o.getHora().getTime()): null );
			// Set before executing so that the catch block logs the failing statement with its
			// values.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst() );
                        long key = ps.executeUpdate();
                        return key;		
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Segsiniestro_enviados obj) {
		this.lastQuery = "";
		Segsiniestro_enviados original = this.find( obj );
		if( original != null ){
			Segsiniestro_enviados o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect( server );
		
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, (o.getFecha() != null)? new java.sql.Date(o.getFecha().getTime()): null );
				pp.setTime(i++, (o.getHora() != null)? new java.sql.Time(o.getHora().getTime()): null );
				pp.setInt(i++, o.getIdseguimiento_siniestro());
				pp.setString(i++, o.getIdoficina());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst() );
                                int key = ps.executeUpdate();
                                // executeUpdate yields 0 or more here, so on any non-failing call
                                // lastQuery becomes the short form. That form is an empty string
                                // when no column differs from the stored row.
                                if( key >= 0 ){
                                    this.lastQuery = this.getShortUpdate(original, o);
                                }
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		 }
		 // Reached only when find returned null, meaning either no row with this key or a failed
		 // lookup.
		 return -1; 
	}

	@Override
	public int remove(Segsiniestro_enviados o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect( server );
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdseguimiento_siniestro());
			pp.setString(i++, o.getIdoficina());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst() );
                        int key = ps.executeUpdate();
                        return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Segsiniestro_enviados find(Segsiniestro_enviados o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect( server );
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdseguimiento_siniestro());
			pp.setString(i++, o.getIdoficina());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst() );
                        rs = ps.executeQuery();
			if( !rs.next() ){
				return null;
			}
			o = getEntityFromRS( rs );
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close( ps );
			DBUtils.close( rs );
			DBUtils.close( conn );
		}
	}
	
	@Override
	public List<ModelMap> findBy( CriteriaBuilder cb, JoinBuilder jb ){
		if(jb == null){
			return new ArrayList<>();
		}
		this.lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list= new ArrayList();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect( server );
		try {
                    if(cb == null){
                        ps = conn.prepareStatement(jb.toString());
                    } else if( (cb.getValuesList() != null) && !cb.getValuesList().isEmpty() ){
                        ps = conn.prepareStatement( jb.toString() +" WHERE "+ cb.getPreparedCriteria() );
                    } else {
                        ps = conn.prepareStatement( jb.toString() +""+ cb.getPreparedCriteria() );
                    }
                    int i = 1;
                    if(cb != null){
                        // Values are bound from index 1 in list order; their count must match the
                        // placeholders in getPreparedCriteria.
                        if( cb.getValuesList() != null ){
                            for( Object value : cb.getValuesList() ){
                                ps.setObject(i++, value);
                            }
                            lastQuery = DBUtils.getQueryFromprepareStatement( jb.toString() +" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList() );
                        } else {
                            lastQuery = jb.toString() +""+ cb.getPreparedCriteria();
                        }
                    } else {
                        lastQuery = jb.toString();
                    }
                    rs =  ps.executeQuery();
                    while( rs.next() ){
                        // Each row restarts at column 1 with a fresh iterator over the join list,
                        // because getMapFromRS consumes the iterator as it walks the joins.
                        mm = this.getMapFromRS( rs, 1, jb.getJoinList().iterator(), null );
                        if(mm != null){
                            list.add( mm );
                        }
                    }
                    return list;
                } catch (Exception ex) {
                    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return null;
                } finally {
                    DBUtils.close( ps );
                    DBUtils.close( rs );
                    DBUtils.close( conn );
                }
	}

	@Override
	public List<Segsiniestro_enviados> findBy(CriteriaBuilder cb) {
		this.lastQuery = "";
		Segsiniestro_enviados o = null;
		List<Segsiniestro_enviados> list= new ArrayList();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect( server );
		try {
                    if(cb == null){
                        ps = conn.prepareStatement(FIND_BY_BASE);
                    } else if( (cb.getValuesList() != null) && !cb.getValuesList().isEmpty() ){
                        ps = conn.prepareStatement( FIND_BY_BASE +" WHERE "+ cb.getPreparedCriteria() );
                    } else {
                        ps = conn.prepareStatement( FIND_BY_BASE +""+ cb.getPreparedCriteria() );
                    }
                    int i = 1;
                    if(cb != null){
                        if( cb.getValuesList() != null ){
                            for( Object value : cb.getValuesList() ){
                                ps.setObject(i++, value);
                            }
                            lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_BASE +" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList() );
                        } else {
                            lastQuery = FIND_BY_BASE +""+ cb.getPreparedCriteria();
                        }
                    } else {
                        lastQuery = FIND_BY_BASE;
                    }
                    rs =  ps.executeQuery();
                    while( rs.next() ){
                        o = getEntityFromRS( rs );
                        if(o != null){
                            list.add( o );
                        }
                    }
                    return list;
                } catch (SQLException ex) {
                    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return null;
                } finally {
                    DBUtils.close( ps );
                    DBUtils.close( rs );
                    DBUtils.close( conn );
		}
	}

	@Override
	public List<Segsiniestro_enviados> findAll() {
		return findBy( null );
	}

	@Override
	public int getCount( CriteriaBuilder cb, String query ) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect( server );
		try {
                    if(cb == null){
                        ps = conn.prepareStatement(query);
                    } else if( (cb.getValuesList() != null) && !cb.getValuesList().isEmpty() ){
                        ps = conn.prepareStatement( query +" WHERE "+ cb.getPreparedCriteria() );
                    } else {
                        ps = conn.prepareStatement( query +""+ cb.getPreparedCriteria() );
                    }
                    int i = 1;
                    if(cb != null){
                        if( cb.getValuesList() != null ){
                            for( Object value : cb.getValuesList() ){
                                ps.setObject(i++, value);
                            }
                            lastQuery = DBUtils.getQueryFromprepareStatement( query +" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList() );
                        } else {
                            lastQuery = query +""+ cb.getPreparedCriteria();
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
                    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return -1;
                } finally {
                    DBUtils.close( ps );
                    DBUtils.close( rs );
                    DBUtils.close( conn );
                }
	}
	
	@Override
	public int getCount( CriteriaBuilder cb ) {
		return this.getCount( cb, GET_COUNT );
	}

	@Override
	public int getCount() {
		return this.getCount( null );
	}
	
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect( server );
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if( !rs.next() ){
				return null;
			}
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close( ps );
			DBUtils.close( rs );
			DBUtils.close( conn );
		}
	}
	
	@Override
	public Segsiniestro_enviados getEntityFromRS( ResultSet rs ) throws SQLException{
		Segsiniestro_enviados o = null;
		if (rs != null) {
			o = new Segsiniestro_enviados();
			o.setIdseguimiento_siniestro(rs.getInt("idseguimiento_siniestro"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setEstatus(rs.getInt("estatus"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS( ResultSet rs, int index, Iterator<Join> join, Join actual ) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Segsiniestro_enviados o = null;
		if (rs != null && join != null) {
			String alias = null;
			if( actual != null){
				alias = actual.getAlias();
			} else if( join.hasNext() ){
				Join j = join.next();
				alias = j.getAlias();
			}
                        o = new Segsiniestro_enviados();
            o.setIdseguimiento_siniestro(rs.getInt(index++));
            o.setIdoficina(rs.getString(index++));
            o.setEstatus(rs.getInt(index++));
            o.setIdpersonal(rs.getInt(index++));
            o.setFecha(rs.getDate(index++));
            o.setHora(rs.getTime(index++));
			if( join.hasNext() ){
				Join j = join.next();
				if(j.getDao() == null){
					// A Join without a DAO class cannot be mapped, so the whole findBy fails and
					// returns null.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance( j.getDao() );
				mc = dao.getMapFromRS( rs, index, join, j );
			} else {
				mc = new ModelMap(new HashMap<String, Object>());
			}
			// alias stays null when actual is null and the iterator was already exhausted.
			mc.addModel(alias, o);
		}
		return mc;
	}
        
        /**
         * Builds, only for lastQuery and never executed, an UPDATE listing just the columns whose
         * values differ between the stored row and the new object. Values are filled in by
         * DBUtils.
         */
        private String getShortUpdate( Segsiniestro_enviados before, Segsiniestro_enviados after ) throws SQLException{
            ArrayList<Object> lista = new ArrayList<Object>();
            String temp = "UPDATE seguromercancias.segsiniestro_enviados SET ";
            if( before.getIdseguimiento_siniestro() != after.getIdseguimiento_siniestro() ){
                temp += "idseguimiento_siniestro = ?, ";
                lista.add(after.getIdseguimiento_siniestro());
            }
            if( !before.getIdoficina().equals(after.getIdoficina()) ){
                temp += "idoficina = ?, ";
                lista.add(after.getIdoficina());
            }
            if( before.getEstatus() != after.getEstatus() ){
                temp += "estatus = ?, ";
                lista.add(after.getEstatus());
            }
            if( before.getIdpersonal() != after.getIdpersonal() ){
                temp += "idpersonal = ?, ";
                lista.add(after.getIdpersonal());
            }
            // The first branch handles a non-null stored date that differs, including a new null.
            // The else branch handles a null stored date replaced by a value. When both are null,
            // nothing is added.
            if( (before.getFecha() != null) && !before.getFecha().equals(after.getFecha()) ){
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            } else if( (before.getFecha() != after.getFecha()) && ( ( before.getFecha() == null ) || ( after.getFecha() == null ) ) ){
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
            if( (before.getHora() != null) && !before.getHora().equals(after.getHora()) ){
                temp += "hora = ?, ";
                lista.add(after.getHora());
            } else if( (before.getHora() != after.getHora()) && ( ( before.getHora() == null ) || ( after.getHora() == null ) ) ){
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }
            // If no column was added, an empty string is returned. Otherwise the trailing ", "
            // (two characters) is cut and the key WHERE clause is appended. For example, if only
            // estatus changes from 1 to 2, the result is "UPDATE ... SET estatus = ?" with 2
            // filled in, followed by the key condition.
            if( !temp.equals("UPDATE seguromercancias.segsiniestro_enviados SET ") ){
                temp = temp.substring(0, (temp.length()-2) ) + " WHERE idseguimiento_siniestro = ? AND idoficina = ?";
                lista.add(after.getIdseguimiento_siniestro());
                lista.add(after.getIdoficina());
                return DBUtils.getQueryFromprepareStatement( temp, lista );
            } else {
                return "";
            }
        }

}
