/*
 * Reads and writes rows of the camiones.unidadgasto table, whose rows are keyed by the pair
 * gasto_id and tipounidad_id, and turns them into Unidadgasto objects or join-aware ModelMaps.
 * Each public method opens its own connection through persistencia.connect(server), runs one
 * statement and closes everything in finally. Most methods first clear lastQuery and then fill it
 * with the statement text, values inlined by DBUtils, so the log written on failure and
 * getLastQuery show what ran. SQL errors are logged and turned into -1 or null instead of being
 * thrown. edit depends on find, and the join variant of findBy passes each row through a chain of
 * getMapFromRS calls across the DAOs named by the JoinBuilder.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Unidadgasto;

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

public class UnidadgastoDao implements GenericDao<Unidadgasto>{
	
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Shared by every method on this instance: each call overwrites it, and getCurrentDate leaves
	 * it untouched.
	 */
	protected String lastQuery = "";
	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.unidadgasto";
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.unidadgasto";
	private static final String FIND_BY_ID = "SELECT * FROM camiones.unidadgasto WHERE gasto_id = ? AND tipounidad_id = ? ";
	/**
	 * The VALUES list names no columns, so the ten parameters bound in create must follow the
	 * table's own column order.
	 */
	private static final String INSERT = "INSERT INTO camiones.unidadgasto VALUES (?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM camiones.unidadgasto WHERE gasto_id = ? AND tipounidad_id = ? ";
	/**
	 * The key columns come only in the WHERE clause, so edit can never change gasto_id or
	 * tipounidad_id; they are bound as parameters 9 and 10.
	 */
	private static final String UPDATE = "UPDATE camiones.unidadgasto SET importemax = ?, tipoimporte = ?, tiempo = ?, limite = ?, climite = ?, tipo = ?, estatus = ?, totalvales = ? WHERE gasto_id = ? AND tipounidad_id = ?";

	/**
	 * Guice injects the persistence helper and the server name bound as "Server13", which picks
	 * the database each connection goes to.
	 */
	@Inject
	public UnidadgastoDao (Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery(){
		return lastQuery;
	}
	
	@Override
	public long create(Unidadgasto o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		long key = -1;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);

			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
                        pp.setInt(i++, o.getGasto_id());                        pp.setInt(i++, o.getTipounidad_id());                        pp.setDouble(i++, o.getImportemax());                        pp.setString(i++, o.getTipoimporte());                        pp.setString(i++, o.getTiempo());                        pp.setInt(i++, o.getLimite());                        pp.setInt(i++, o.getClimite());                        pp.setString(i++, o.getTipo());                        pp.setInt(i++, o.getEstatus());                        pp.setInt(i++, o.getTotalvales());			
			// Built before execution so the catch block can log the full insert with its values.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			key = ps.executeUpdate();
		} catch(SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			key = -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return key;
	}
	
	@Override
	public int edit(Unidadgasto obj){
		lastQuery = "";
		Unidadgasto original = find(obj);
		if(original != null) {
			Unidadgasto o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			int key = -1;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
                                		pp.setDouble(i++, o.getImportemax());				pp.setString(i++, o.getTipoimporte());				pp.setString(i++, o.getTiempo());				pp.setInt(i++, o.getLimite());				pp.setInt(i++, o.getClimite());				pp.setString(i++, o.getTipo());				pp.setInt(i++, o.getEstatus());				pp.setInt(i++, o.getTotalvales());
				// The key is bound last to fill the two WHERE placeholders after the eight SET
				// values.
				pp.setInt(i++, o.getGasto_id());                                pp.setInt(i++, o.getTipounidad_id());                                				
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
	 		    key = ps.executeUpdate();	 		    
	 		    // executeUpdate returns a count of zero or more whenever it does not throw, so
	 		    // after any update that does not fail lastQuery holds the shorter form from
	 		    // getShortUpdate, or "" when no field differed from the stored row.
	 		    if (key >= 0) {
	 		    	lastQuery = getShortUpdate(original, o);
	 		    }
	 		} catch(SQLException ex) {
	 			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
	 					lastQuery, Thread.currentThread().getStackTrace());
	 			key = -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
			return key;
		}
		return -1;
	 }
	
	@Override
	public int remove(Unidadgasto o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int key = -1;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			
 		    PreparedParams pp = new PreparedParams(ps);
 		    int i = 1;
                        pp.setInt(i++, o.getGasto_id());                         pp.setInt(i++, o.getTipounidad_id());                        				 		    
 		    lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
 		    key = ps.executeUpdate();	 		    
		} catch(SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			key = -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return key;		
	}
	
	@Override
	public Unidadgasto find(Unidadgasto o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);

			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
                        pp.setInt(i++, o.getGasto_id());                         pp.setInt(i++, o.getTipounidad_id());                        				
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next())
				return null;
			o = getEntityFromRS(rs);
		} catch(SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return o;
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null)
			return new ArrayList<ModelMap>();
		lastQuery = "";		
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if(cb.getValuesList() != null) {
					for(Object o : cb.getValuesList())
						ps.setObject(i++, o);
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), 
							cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// A fresh iterator per row restarts the join chain at its first entry; the index
				// starts at 1 and is handed on down the chain.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null)
					list.add(mm);
			}
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}
	
	@Override
	public List<Unidadgasto> findBy(CriteriaBuilder cb) {
		lastQuery = "";		
		Unidadgasto o = null;
		List<Unidadgasto> list = new ArrayList<Unidadgasto>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if(cb.getValuesList() != null) {
					for(Object obj : cb.getValuesList())
						ps.setObject(i++, obj);
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), 
							cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if(o != null)
					list.add(o);
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	@Override
	public List<Unidadgasto> findAll() {
		return findBy(null);
	}
	
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";		
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null) {
				ps = conn.prepareStatement(query);
			} else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if(cb.getValuesList() != null) {
					for(Object obj : cb.getValuesList())
						ps.setObject(i++, obj);
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), 
							cb.getValuesList());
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
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return rows;
	}
		
	@Override
	public int getCount(CriteriaBuilder cb) {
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
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next())
				return null;
			Date o = rs.getTimestamp(1);
			return o;
		} catch(SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Unidadgasto getEntityFromRS(ResultSet rs) throws SQLException  {
		Unidadgasto o = null;
		if(rs != null) {
			o = new Unidadgasto();
			o.setGasto_id(rs.getInt("gasto_id"));			o.setTipounidad_id(rs.getInt("tipounidad_id"));			o.setImportemax(rs.getDouble("importemax"));			o.setTipoimporte(rs.getString("tipoimporte"));			o.setTiempo(rs.getString("tiempo"));			o.setLimite(rs.getInt("limite"));			o.setClimite(rs.getInt("climite"));			o.setTipo(rs.getString("tipo"));			o.setEstatus(rs.getInt("estatus"));			o.setTotalvales(rs.getInt("totalvales"));			
			return o;
		}
		return null;
	}
	
	
	/**
	 * Fills one Unidadgasto from columns named alias.column. alias comes from actual when an
	 * earlier DAO in the chain passed its join, otherwise from the first join in the iterator. If
	 * another join follows, that join's DAO is called recursively, and the last DAO in the chain
	 * creates the ModelMap. Each level then adds its model under its own alias while returning.
	 * Example: with joins u then t, this reads u.*, hands index 11 and t to t's DAO, which reads
	 * t.*, creates the map and adds t, and then u is added here.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,
			Join actual) throws SQLException, InstantiationException,
			IllegalAccessException {
		ModelMap mc = null;
		Unidadgasto o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else {
				if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			}		
			o = new Unidadgasto();			
			o.setGasto_id(rs.getInt(alias + ".gasto_id"));
			// index advances once per column read, ten in all, so the next DAO receives the
			// position after this entity's columns; this method reads nothing by it.
			index++;
			o.setTipounidad_id(rs.getInt(alias + ".tipounidad_id"));
			index++;
			o.setImportemax(rs.getDouble(alias + ".importemax"));
			index++;
			o.setTipoimporte(rs.getString(alias + ".tipoimporte"));
			index++;
			o.setTiempo(rs.getString(alias + ".tiempo"));
			index++;
			o.setLimite(rs.getInt(alias + ".limite"));
			index++;
			o.setClimite(rs.getInt(alias + ".climite"));
			index++;
			o.setTipo(rs.getString(alias + ".tipo"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			o.setTotalvales(rs.getInt(alias + ".totalvales"));
			index++;
			
			// Delegate the next join in the chain to its own DAO
			if (join.hasNext()) {
				Join j = join.next();
				if(j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				@SuppressWarnings({ "unchecked" })
				GenericDao<Object> dao = (GenericDao<Object>) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias,o);
		}
		return mc;
	}


	// Builds a loggable UPDATE listing only the columns that changed
	private String getShortUpdate(Unidadgasto before, Unidadgasto after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE camiones.unidadgasto SET ";
		if(before.getGasto_id() != after.getGasto_id()){ temp += "gasto_id = ?, "; lista.add(after.getGasto_id()); }if(before.getTipounidad_id() != after.getTipounidad_id()){ temp += "tipounidad_id = ?, "; lista.add(after.getTipounidad_id()); }if(before.getImportemax() != after.getImportemax()){ temp += "importemax = ?, "; lista.add(after.getImportemax()); }if(!before.getTipoimporte().equals(after.getTipoimporte())){ temp += "tipoimporte = ?, "; lista.add(after.getTipoimporte()); }if(!before.getTiempo().equals(after.getTiempo())){ temp += "tiempo = ?, "; lista.add(after.getTiempo()); }if(before.getLimite() != after.getLimite()){ temp += "limite = ?, "; lista.add(after.getLimite()); }if(before.getClimite() != after.getClimite()){ temp += "climite = ?, "; lista.add(after.getClimite()); }if(!before.getTipo().equals(after.getTipo())){ temp += "tipo = ?, "; lista.add(after.getTipo()); }if(before.getEstatus() != after.getEstatus()){ temp += "estatus = ?, "; lista.add(after.getEstatus()); }if(before.getTotalvales() != after.getTotalvales()){ temp += "totalvales = ?, "; lista.add(after.getTotalvales()); }		
		// The SET prefix left unchanged means no field differed, so "" is returned. Otherwise the
		// trailing ", " is cut and the key clause and key values are appended.
		if(!temp.equals("UPDATE camiones.unidadgasto SET ")){
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE gasto_id = ? AND tipounidad_id = ?";
			lista.add(after.getGasto_id());
			lista.add(after.getTipounidad_id());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}

}
