/*
 * Maps rows of the camiones.unidadesureahistorico table to Unidadesureahistorico objects over
 * JDBC, with insert, update, delete, key lookup, criteria searches, counts and join-based reads.
 * Each database operation opens its own connection from persistencia for the injected server name.
 * Failures are caught, logged with the statement text and reported as -1 or null instead of being
 * thrown. The row key is the five columns idunidad, idviaje, idoficinaviaje, fechamod and horamod.
 * Most calls first clear lastQuery and then fill it with the readable SQL they ran, so
 * getLastQuery reflects only the latest call on this instance.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Unidadesureahistorico;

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

public class UnidadesureahistoricoDao implements GenericDao<Unidadesureahistorico>{
	/**
	 * Source of connections; every operation calls connect(server) and closes the connection
	 * itself in finally, so no connection is held between calls.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Readable SQL with the bound values inlined, written just before execution so that a failing
	 * statement is logged with its values; getCurrentDate leaves it untouched.
	 */
	protected String lastQuery = "";
/**
 * When true, create runs INSERT IGNORE, so a row whose key already exists is skipped by the
 * database and counted as 0 rows instead of raising an SQLException.
 */
protected boolean IGNORE = false;

	@Inject
	public UnidadesureahistoricoDao(Persistencia persistencia, @Named(value = "Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
		IGNORE = false;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}
        
		private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.unidadesureahistorico";

		private static final String FIND_BY_BASE = "SELECT * FROM camiones.unidadesureahistorico";

		/**
		 * The placeholders follow key order idunidad, idviaje, idoficinaviaje, fechamod, horamod;
		 * find and remove bind their values in exactly this order, and DELETE uses the same order.
		 */
		private static final String FIND_BY_ID = "SELECT * FROM camiones.unidadesureahistorico WHERE idunidad = ? AND idviaje = ? AND idoficinaviaje = ? AND fechamod = ? AND horamod = ? ";

		/**
		 * There is no column list, so create must bind the seven values in the table's own column
		 * order: idunidad, idviaje, idoficinaviaje, creditoU, excedenteU, fechamod, horamod.
		 */
		private static final String INSERT = "INSERT INTO camiones.unidadesureahistorico VALUES (?,?,?,?,?,?,?)";

		private static final String INSERT_IGNORE = "INSERT IGNORE INTO camiones.unidadesureahistorico VALUES (?,?,?,?,?,?,?)";

		private static final String DELETE = "DELETE FROM camiones.unidadesureahistorico WHERE idunidad = ? AND idviaje = ? AND idoficinaviaje = ? AND fechamod = ? AND horamod = ? ";

		/**
		 * Only the two non-key columns are set; because the key placeholders come after them, edit
		 * binds creditoU and excedenteU first.
		 */
		private static final String UPDATE = "UPDATE camiones.unidadesureahistorico SET creditoU = ?, excedenteU = ? WHERE idunidad = ? AND idviaje = ? AND idoficinaviaje = ? AND fechamod = ? AND horamod = ?";


	/**
	 * Returns the executeUpdate row count rather than a generated key: 1 when inserted, 0 when
	 * IGNORE skipped a duplicate, -1 on SQLException.
	 */
	@Override
	public long create(Unidadesureahistorico o){
		lastQuery = "";
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn =  persistencia.connect(server);
		try {
			if(isIGNORE()){
				ps = conn.prepareStatement(INSERT_IGNORE);
			}else{
				ps = conn.prepareStatement(INSERT);
			}
			// PreparedParams keeps the bound values in order, and getParamLIst later turns them
			// into the logged SQL text.
			PreparedParams pp = new PreparedParams(ps);
			/*** n comodines**/
			int i = 1;
			pp.setInt(i++, o.getIdunidad());
			pp.setInt(i++, o.getIdviaje());
			pp.setString(i++, o.getIdoficinaviaje());
			pp.setDouble(i++, o.getCreditoU());
			pp.setDouble(i++, o.getExcedenteU());
			// A java.util.Date is converted through its millisecond value, and a null date or time
			// is bound as SQL NULL.
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
			
			if(isIGNORE()){
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
			}else{
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			}
			// Executes only after lastQuery is set, so the log in the catch block shows the exact
			// values that failed.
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
	
	@Override
	public int edit(Unidadesureahistorico obj){
		lastQuery = "";
		// The stored row with the same key is read first; if there is none, or the lookup fails,
		// edit returns -1 without running the UPDATE. The row that was read is the "before" side
		// of the change summary.
		Unidadesureahistorico original = find(obj);
		if(original!=null){
			Unidadesureahistorico o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn =  persistencia.connect(server);
				try {
					
					ps = conn.prepareStatement(UPDATE);
				
					PreparedParams pp = new PreparedParams(ps);
					int i = 1;
					pp.setDouble(i++, o.getCreditoU());
					pp.setDouble(i++, o.getExcedenteU());		
					pp.setInt(i++, o.getIdunidad());		
					pp.setInt(i++, o.getIdviaje());		
					pp.setString(i++, o.getIdoficinaviaje());		
					pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
					pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
					lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
					int key = ps.executeUpdate();
					// On success, the full UPDATE text is replaced by a summary of only the
					// changed columns. For example, if creditoU goes from 10.0 to 12.5 and nothing
					// else changes, only creditoU appears in the SET clause; if nothing changed,
					// lastQuery becomes "".
					if(key >= 0)
						lastQuery = getShortUpdate(original,o);
					return key;
				} catch (SQLException ex) {
					LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
					return -1;
				}finally{
					DBUtils.close(rs);
					DBUtils.close(ps);
					DBUtils.close(conn);
				}
		}else{
			return -1;
		}
    }

	@Override
	public int remove(Unidadesureahistorico o){
		lastQuery = "";
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn =  persistencia.connect(server);
			try {
				
				ps = conn.prepareStatement(DELETE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getIdunidad());
				pp.setInt(i++, o.getIdviaje());
				pp.setString(i++, o.getIdoficinaviaje());
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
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
		
	@Override
	public Unidadesureahistorico find(Unidadesureahistorico o){
		lastQuery = "";
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn =  persistencia.connect(server);
			try {
				ps =  conn.prepareStatement(FIND_BY_ID);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getIdunidad());
				pp.setInt(i++, o.getIdviaje());
				pp.setString(i++, o.getIdoficinaviaje());
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
				lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
				
				rs = ps.executeQuery();
				if(rs.next()){
					o = getEntityFromRS(rs);
				}else
					return null;
				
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
	
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null)
			return new ArrayList();
			lastQuery = "";
			ModelMap mm = null;
			List<ModelMap> list = new ArrayList();
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn =  persistencia.connect(server);
			try {
				if(cb == null)
					ps =  conn.prepareStatement(jb.toString());
				else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps =  conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				}
				else
					ps =  conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				int i = 1;
				if(cb != null){
					if(cb.getValuesList() != null){
						for (Object value : cb.getValuesList()) {
							ps.setObject(i++, value);
						}
						lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
					}else
						lastQuery = jb.toString() + cb.getPreparedCriteria();
				}else
					lastQuery = jb.toString();
				rs = ps.executeQuery();
				while(rs.next()){
					// A fresh iterator for each row restarts the join chain at its first entry, so
					// every row is split across the same aliases.
					mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
					if(mm != null)
						list.add(mm);
				}

				return list;
			} catch (Exception ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			}finally{
				DBUtils.close(ps);
				DBUtils.close(rs);
				DBUtils.close(conn);
			}
			return null;
	}



	@Override
	public List<Unidadesureahistorico> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Unidadesureahistorico o = null;
			List<Unidadesureahistorico> list = new ArrayList();
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn =  persistencia.connect(server);
			try {
				if(cb == null)
					ps =  conn.prepareStatement(FIND_BY_BASE);
				else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps =  conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				}
				else
					ps =  conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				int i = 1;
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
				while(rs.next()){
					o = getEntityFromRS(rs); 
					if(o != null)list.add(o);
				}
				return list;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			}finally{
				DBUtils.close(ps);
				DBUtils.close(rs);
				DBUtils.close(conn);
			}
			return null;
	}
	
	
	@Override
	public List<Unidadesureahistorico> findAll() {
		// With null criteria, findBy runs FIND_BY_BASE without any filter, so every row in the
		// table is loaded.
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn =  persistencia.connect(server);
		try {
			if(cb == null)
				ps =  conn.prepareStatement(query);
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps =  conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			}
			else
				ps =  conn.prepareStatement(query + cb.getPreparedCriteria());
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else
					lastQuery = query + cb.getPreparedCriteria();
			}else
				lastQuery = query;
			rs = ps.executeQuery();
			if(rs.next())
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

	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}
	
	@Override
	public int getCount() {
		return getCount(null);
	}

	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn =  persistencia.connect(server);
			try {
				ps =  conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
				rs = ps.executeQuery();
				if(rs.next()){
					java.util.Date o = rs.getTimestamp(1);
					return o;
				}else
					return null;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
				return null;
			}finally{
				DBUtils.close(ps);
				DBUtils.close(rs);
				DBUtils.close(conn);
			}
	}
	 
	@Override
	public Unidadesureahistorico getEntityFromRS(ResultSet rs) throws SQLException {
		Unidadesureahistorico o = null;
		if(rs != null){
		o = new Unidadesureahistorico();

			o.setIdunidad(rs.getInt("idunidad"));
						o.setIdviaje(rs.getInt("idviaje"));
						o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
						o.setCreditoU(rs.getDouble("creditoU"));
						o.setExcedenteU(rs.getDouble("excedenteU"));
						o.setFechamod(rs.getDate("fechamod"));
						o.setHoramod(rs.getTime("horamod"));
			}else
				return null;
		return o;
	}

	@Override
	public ModelMap  getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Unidadesureahistorico o = null;
		if(rs != null && join != null){
			String alias = null;
			if(actual != null)
				alias = actual.getAlias();
			else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias(); 
			}
			o = new Unidadesureahistorico();

						o.setIdunidad(rs.getInt(alias+".idunidad"));
						index++;
						o.setIdviaje(rs.getInt(alias+".idviaje"));
						index++;
						o.setIdoficinaviaje(rs.getString(alias+".idoficinaviaje"));
						index++;
						o.setCreditoU(rs.getDouble(alias+".creditoU"));
						index++;
						o.setExcedenteU(rs.getDouble(alias+".excedenteU"));
						index++;
						o.setFechamod(rs.getDate(alias+".fechamod"));
						index++;
						o.setHoramod(rs.getTime(alias+".horamod"));
						index++;
				
				// With joins [A, B] and this DAO first, A becomes this alias, next() yields B, and
				// B's DAO is fetched from the injector and called with actual=B. The map comes
				// back from the end of the chain, and this model is added to it under A.
				if(join.hasNext()){
					Join j = join.next();
					if(j.getDao() == null)
						throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
					GenericDao  dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join,j);
				}else
					mc = new ModelMap(new HashMap());
					// This line sits outside the else, so it runs in both branches: each link adds
					// its own model to the map built at the end of the chain.
					mc.addModel(alias,o);
			}
			
		return mc;
	}
	
/** Arma un UPDATE legible solo con los campos modificados, para registro. */
private String getShortUpdate(Unidadesureahistorico before,Unidadesureahistorico after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE camiones.unidadesureahistorico SET ";

		if(before.getIdunidad()!= after.getIdunidad()){
			temp += "idunidad = ?, ";
			lista.add(after.getIdunidad());
		}
		if(before.getIdviaje()!= after.getIdviaje()){
			temp += "idviaje = ?, ";
			lista.add(after.getIdviaje());
		}
		if(!before.getIdoficinaviaje().equals(after.getIdoficinaviaje())){
			temp += "idoficinaviaje = ?, ";
			lista.add(after.getIdoficinaviaje());
		}
		if(before.getCreditoU()!= after.getCreditoU()){
			temp += "creditoU = ?, ";
			lista.add(after.getCreditoU());
		}
		if(before.getExcedenteU()!= after.getExcedenteU()){
			temp += "excedenteU = ?, ";
			lista.add(after.getExcedenteU());
		}
		if(before.getFechamod()!= null && !before.getFechamod().equals(after.getFechamod())){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}else if((before.getFechamod() != after.getFechamod()) && (before.getFechamod()== null || after.getFechamod() == null)){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if(before.getHoramod()!= null && !before.getHoramod().equals(after.getHoramod())){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}else if((before.getHoramod() != after.getHoramod()) && (before.getHoramod() == null || after.getHoramod() == null)){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}

		// If the text still equals the bare prefix, nothing differed and "" is returned. Otherwise
		// the trailing ", " is cut off, and the WHERE values are taken from the new object in key
		// order.
		if(!temp.equals("UPDATE camiones.unidadesureahistorico SET ")){
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idunidad = ? AND idviaje = ? AND idoficinaviaje = ? AND fechamod = ? AND horamod = ?";
			lista.add(after.getIdunidad());
			lista.add(after.getIdviaje());
			lista.add(after.getIdoficinaviaje());
			lista.add(after.getFechamod());
			lista.add(after.getHoramod());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
	

	public boolean isIGNORE() {
		return IGNORE;
	}

	/**
	 * The setting stays on this instance and affects every later create call until it is changed
	 * again.
	 */
	public void setIGNORE(boolean IGNORE) {
		this.IGNORE = IGNORE;
	}


}
