/*
 * Reads and writes rows of the camiones.configuracion_stc table through JDBC prepared statements,
 * mapping each row to a Configuracion_stc. Each method that runs SQL opens its own connection with
 * persistencia.connect(server) and closes the statement, result set and connection in its finally
 * block. The instance-wide lastQuery field holds the rendered SQL of the latest call, both for
 * error logging and for callers. edit depends on find and getShortUpdate, and join queries hand
 * off from one DAO's getMapFromRS to the next. Failures are logged and returned as -1 or null
 * rather than thrown.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Configuracion_stc;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Configuracion_stcDao implements GenericDao<Configuracion_stc>{
    	
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Text of the most recent statement, with its parameters filled in by DBUtils. Most methods
	 * reset it to "" first, and it belongs to the instance, so it reflects whichever call ran
	 * last.
	 */
	protected String lastQuery = "";
	 /**
	  * When true, create uses INSERT IGNORE instead of INSERT. The constructor sets it to false,
	  * so it stays off until setIGNORE(true) is called.
	  */
	 protected boolean IGNORE = false;    

	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.configuracion_stc";
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.configuracion_stc";
	private static final String FIND_BY_ID = "SELECT * FROM camiones.configuracion_stc WHERE idConfiguracion = ? ";
	/**
	 * There is no column list, so the values follow the table's column order: null for the
	 * generated idConfiguracion, then descripcion, estatus, idPersonal, fechamod and horamod. The
	 * setter order in create must keep this order.
	 */
	private static final String INSERT = "INSERT INTO camiones.configuracion_stc VALUES (null,?,?,?,?,?)";
	private static final String INSERT_IGNORE = "INSERT IGNORE INTO camiones.configuracion_stc VALUES (null,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM camiones.configuracion_stc WHERE idConfiguracion = ? ";
	private static final String UPDATE = "UPDATE camiones.configuracion_stc SET descripcion = ?, estatus = ?, idPersonal = ?, fechamod = ?, horamod = ? WHERE idConfiguracion = ?";
	
	/**
	 * Guice injects the persistence layer and the server name bound as "Server13". Every connect
	 * call uses that name.
	 */
	@Inject
	public Configuracion_stcDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
		this.IGNORE = false;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Configuracion_stc o) {
		this.lastQuery = "";

		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = this.persistencia.connect(this.server);
		try {
			if(this.isIGNORE())
				ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
			else
				ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setString(i++, o.getDescripcion());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdPersonal());
			// java.util dates become java.sql.Date and java.sql.Time. A null field is passed on as
			// null instead of being converted.
			pp.setDate(i++, (o.getFechamod()!=null)? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, (o.getHoramod()!=null)? new java.sql.Time(o.getHoramod().getTime()) : null);
			
			// The statement is rendered before it runs, so the catch block can log exactly what
			// failed.
			if(this.isIGNORE())
				this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
			else
				this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();

			rs = ps.getGeneratedKeys();
			if (rs.next())
				key = rs.getLong(1);

			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Configuracion_stc obj) {
		this.lastQuery = "";
		// find resets lastQuery and rewrites it with its own SELECT, so the UPDATE text below
		// replaces that.
		Configuracion_stc original = this.find(obj);
		if (original != null) {
			Configuracion_stc o = obj;

			PreparedStatement ps = null;
			ResultSet rs = null;

			Connection conn = this.persistencia.connect(this.server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				
				pp.setString(i++, o.getDescripcion());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdPersonal());
				pp.setDate(i++, (o.getFechamod()!=null)? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, (o.getHoramod()!=null)? new java.sql.Time(o.getHoramod().getTime()) : null);
				// The id is bound last, to match the WHERE placeholder after the five SET
				// placeholders.
				pp.setInt(i++, o.getIdConfiguracion());
				this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// After the update runs, lastQuery is replaced by a statement that lists only the
				// changed columns. It is "" when nothing changed.
				if (key >= 0)
					this.lastQuery = getShortUpdate(original,o);
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,  Thread.currentThread().getStackTrace());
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
	public int remove(Configuracion_stc o) {
		this.lastQuery = "";

		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = this.persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setInt(i++, o.getIdConfiguracion());

			this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();

			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Configuracion_stc find(Configuracion_stc o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = this.persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setInt(i++, o.getIdConfiguracion());

			this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next())
				return null;

			o = this.getEntityFromRS(rs);

			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb==null)
			return new ArrayList<>();
		
		this.lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = this.persistencia.connect(this.server);
		try {
			if(cb==null){
				ps = conn.prepareStatement(jb.toString());
			}
			else{
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound from index 1 in list order, which must match the order of
					// the ? marks in getPreparedCriteria().
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					this.lastQuery = jb.toString() + cb.getPreparedCriteria();
			}
			else
				this.lastQuery = jb.toString();

			rs = ps.executeQuery();

			while(rs.next()){
				// Each row gets a fresh iterator over the joins, so the first join always supplies
				// this table's alias. The catch below takes Exception because getMapFromRS can
				// also throw reflection exceptions. The result is null on error and an empty list
				// when no rows match.
				mm = getMapFromRS(rs,1, jb.getJoinList().iterator(),null);
				if (mm != null)
					list.add(mm);
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
        @Override
	public List<Configuracion_stc> findBy(CriteriaBuilder cb) {
		this.lastQuery = "";

		Configuracion_stc o = null;
		List<Configuracion_stc> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = this.persistencia.connect(this.server);
		try {
			if(cb==null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}
			else{
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			}
			else
				this.lastQuery = FIND_BY_BASE;

			rs = ps.executeQuery();

			while (rs.next()) {
				o = this.getEntityFromRS(rs);
				if (o != null)
					list.add(o);
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Configuracion_stc> findAll() {
		return this.findBy(null);
	}
        
        @Override
	public int getCount(CriteriaBuilder cb,String query) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;

		Connection conn = this.persistencia.connect(this.server);
		try {
			if(cb==null){
				ps = conn.prepareStatement(query);
			}
			else{
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					this.lastQuery = query + cb.getPreparedCriteria();
			}
			else
				this.lastQuery = query;

			rs = ps.executeQuery();

			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
		java.util.Date o;
		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = this.persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next())
				return null;

			o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Configuracion_stc getEntityFromRS(ResultSet rs) throws SQLException {
		Configuracion_stc o = null;
                
		if (rs != null) {
			o = new Configuracion_stc();
			o.setIdConfiguracion(rs.getInt("idConfiguracion"));
			o.setDescripcion(rs.getString("descripcion"));
			o.setEstatus(rs.getInt("estatus"));
			o.setIdPersonal(rs.getInt("idPersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		}
		return null;
	}
        
        @Override
	public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Configuracion_stc o = null;
		if (rs != null && join!=null) {
			String alias = null;
			if(actual!=null)
				alias =  actual.getAlias();
			else if(join.hasNext()){
				Join j = join.next();
				alias =  j.getAlias();
			}
			
			o = new Configuracion_stc();
			// index is advanced once per column, but every read is by column label, so index does
			// not select the columns.
			o.setIdConfiguracion(rs.getInt(alias + ".idConfiguracion"));index++;
			o.setDescripcion(rs.getString(alias + ".descripcion"));index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));index++;
			o.setIdPersonal(rs.getInt(alias + ".idPersonal"));index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));index++;
			
			if (join.hasNext()) {
				Join j = join.next();
				
				// Every join after the first must name a DAO class, or the chain cannot continue.
				if(j.getDao()==null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else
				mc = new ModelMap(new HashMap());
			
			mc.addModel(alias, o);
		}
		return mc;
	}
            
        /**
         * Builds an UPDATE that sets only the fields that differ between before, the stored row,
         * and after, the new values. Example: if only estatus changes from 1 to 2 on id 5, the
         * result is the SET estatus and WHERE idConfiguracion statement with 2 and 5 filled in.
         * Returns "" when nothing differs.
         */
        private String getShortUpdate(Configuracion_stc before,Configuracion_stc after)throws SQLException {
		ArrayList lista = new ArrayList();
		String temp = "UPDATE camiones.configuracion_stc SET ";
		if (before.getIdConfiguracion() != after.getIdConfiguracion()) {
			temp += "idConfiguracion = ?, ";
			lista.add(after.getIdConfiguracion());
		}
		if (!before.getDescripcion().equals(after.getDescripcion())) {
			temp += "descripcion = ?, ";
			lista.add(after.getDescripcion());
		}
		if (before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if (before.getIdPersonal() != after.getIdPersonal()) {
			temp += "idPersonal = ?, ";
			lista.add(after.getIdPersonal());
		}
		// The first branch covers a non-null old date that differs, including a new null. The
		// else-if covers an old null replaced by a value. When both are null, != is false and the
		// column is skipped.
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		else if(before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null)){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		else if(before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null)){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}

		if (!temp.equals("UPDATE camiones.configuracion_stc SET ")) {
			// Removes the trailing ", " left by the last SET clause.
			temp = temp.substring(0, temp.length() - 2);
                        temp +=" WHERE idConfiguracion = ?";
                        // The id goes last to fill the WHERE placeholder.
                        lista.add(after.getIdConfiguracion());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}

        public boolean isIGNORE() {
		return IGNORE;
	}

	/**
	 * Affects only later create calls on this instance.
	 */
	public void setIGNORE(boolean IGNORE) {
		this.IGNORE = IGNORE;
	}        
}
