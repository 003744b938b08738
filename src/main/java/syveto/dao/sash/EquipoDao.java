/*
 * Maps rows of the sash.equipo table to Equipo objects and back through plain JDBC. Each query
 * method opens a connection with persistencia.connect(server), runs one statement and closes the
 * result set, the statement and the connection in its finally block. On SQLException the error is
 * logged with lastQuery, and the method returns -1 or null instead of throwing. Most methods first
 * reset the shared lastQuery field, so it describes only the latest call on this instance. Joined
 * reads go through findBy(CriteriaBuilder, JoinBuilder), which hands each row to getMapFromRS;
 * that method passes the row along the join chain to the DAOs of the other joined entities.
 */
package syveto.dao.sash;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.sash.Equipo;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class EquipoDao implements GenericDao<Equipo>{

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the SQL of the most recent statement with its parameters filled in, for logging. It is
	 * empty after a reset, and getCurrentDate never changes it.
	 */
	protected String lastQuery = "";

	private final static String GET_COUNT = "SELECT COUNT(*) FROM sash.equipo";
	private final static String FIND_BY_BASE = "SELECT * FROM sash.equipo";
	private final static String FIND_BY_ID = "SELECT * FROM sash.equipo WHERE idequipo = ? ";
	/**
	 * The insert has no column list, so the nine placeholders are filled by position, in the order
	 * the table defines its columns. The leading null leaves the first column for the database to
	 * fill, and create reads that key back.
	 */
	private final static String INSERT = "INSERT INTO sash.equipo VALUES (null,?,?,?,?,?,?,?,?,?)";
	private final static String DELETE = "DELETE FROM sash.equipo WHERE idequipo = ? ";
	/**
	 * Placeholders one to nine are the new values, and the tenth is the idequipo that picks the
	 * row.
	 */
	private final static String UPDATE = "UPDATE sash.equipo SET idestatus = ?, idasignacion = ?, idmodelo = ?, idtipo_equipo = ?, idcompra = ?, especificacion = ?, fecha_alta = ?, serie = ?, vida_util = ? WHERE idequipo = ?";

	/**
	 * Guice supplies the string bound under that name, and every query passes it to
	 * persistencia.connect.
	 */
	@Inject
	public EquipoDao(Persistencia persistencia, @Named("Server13") String server){
		super();
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Equipo o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try{
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);

			PreparedParams pp = new PreparedParams(ps);

			// The counter moves up with each set call, so these calls must keep the order of the
			// INSERT placeholders.
			int i = 1;
			pp.setInt(i++, o.getIdestatus());
			pp.setInt(i++, o.getIdasignacion());
			pp.setInt(i++, o.getIdmodelo());
			pp.setInt(i++, o.getIdtipo_equipo());
			pp.setInt(i++, o.getIdcompra());
			pp.setString(i++, o.getEspecificacion());
			// Turns the java.util.Date into a java.sql.Date through its epoch millis. A null date
			// is passed on as null.
			pp.setDate(i++, o.getFecha_alta()!=null?new Date(o.getFecha_alta().getTime()):null);
			pp.setString(i++, o.getSerie());
			pp.setInt(i++, o.getVida_util());

			// lastQuery is set before the statement runs, so the catch block logs the statement
			// that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

			// Starts with the affected-row count and is replaced by the generated key when one
			// comes back.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if(rs.next()){
				key = rs.getLong(1);
			}

			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Equipo obj){
		lastQuery = "";
		Equipo original = find(obj);
		if(original != null){
			Equipo o = obj;

			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);

			try{
				ps = conn.prepareStatement(UPDATE);

				PreparedParams pp = new PreparedParams(ps);

				int i = 1;
				pp.setInt(i++, o.getIdestatus());
				pp.setInt(i++, o.getIdasignacion());
				pp.setInt(i++, o.getIdmodelo());
				pp.setInt(i++, o.getIdtipo_equipo());
				pp.setInt(i++, o.getIdcompra());
				pp.setString(i++, o.getEspecificacion());
				pp.setDate(i++, o.getFecha_alta()!=null?new Date(o.getFecha_alta().getTime()):null);
				pp.setString(i++, o.getSerie());
				pp.setInt(i++, o.getVida_util());
				pp.setInt(i++, o.getIdequipo());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

				// After the update runs, lastQuery is replaced by getShortUpdate, which lists only
				// the columns whose values differ from the loaded row. It is an empty string when
				// no value changed.
				int key = ps.executeUpdate();
				if(key >= 0){
					lastQuery = getShortUpdate(original, o);
				}

				return key;
			}catch(SQLException ex){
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
	public int remove(Equipo o){
		lastQuery = "";

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try{
			ps = conn.prepareStatement(DELETE);

			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			pp.setInt(i++, o.getIdequipo());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

			int key = ps.executeUpdate();

			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Equipo find(Equipo o){
		lastQuery = "";

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try{
			ps = conn.prepareStatement(FIND_BY_ID);

			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			pp.setInt(i++, o.getIdequipo());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

			rs = ps.executeQuery();

			if(!rs.next()){
				return null;
			}
			o = getEntityFromRS(rs);

			return o;
		}catch(SQLException ex){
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
		if(jb == null){
			return new ArrayList<>();
		}

		lastQuery = "";
		ModelMap mm = null;
		List <ModelMap> list = new ArrayList<>();

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try{
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty()))
				
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			else {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}

			int i = 1;
			if (cb != null) {
				// Binds the values 1-based, in list order, so their order must match the
				// placeholders in getPreparedCriteria.
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				} 
			}else{
				lastQuery = jb.toString();
			}

			rs = ps.executeQuery();

			while (rs.next()) {
				// A new iterator over the join list is made for each row, so mapping starts again
				// from the first join. A null actual makes getMapFromRS take that first join's
				// alias.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null){
					list.add(mm);
				}
			} 
		}catch(Exception ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	@Override
	public List<Equipo> findBy(CriteriaBuilder cb){
		lastQuery = "";
		Equipo o = null;
		List <Equipo> list = new ArrayList<>();

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try{
			if(cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else if((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())){
				ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
			}

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				} 
			}else{
				lastQuery = FIND_BY_BASE;
			}

			rs = ps.executeQuery();

			while(rs.next()){
				o = getEntityFromRS(rs);
				if(o != null){
					list.add(o);
				}
			}
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	@Override
	public List<Equipo> findAll(){
		// With null criteria the statement is the base select with no WHERE, so every row is
		// returned.
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query){
		lastQuery = "";

		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);

		try{
			if(cb == null){
				ps = conn.prepareStatement(query);
			}else if((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())){
				ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(query+cb.getPreparedCriteria());
			}

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = query + cb.getPreparedCriteria();
				} 
			}else{
				lastQuery = query;
			}

			rs = ps.executeQuery();

			if(rs.next()){
				rows = rs.getInt(1);
			}
			return rows;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public int getCount(CriteriaBuilder cb){
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount(){
		return getCount(null);
	}

	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try{
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

			rs = ps.executeQuery();

			if(!rs.next()){
				return null;
			}
			java.util.Date o = rs.getTimestamp(1);

			return o;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Equipo getEntityFromRS(ResultSet rs) throws SQLException{
		Equipo o = null;

		if(rs != null){
			o = new Equipo();
			o.setIdequipo(rs.getInt("idequipo"));
			o.setIdestatus(rs.getInt("idestatus"));
			o.setIdasignacion(rs.getInt("idasignacion"));
			o.setIdmodelo(rs.getInt("idmodelo"));
			o.setIdtipo_equipo(rs.getInt("idtipo_equipo"));
			o.setIdcompra(rs.getInt("idcompra"));
			o.setEspecificacion(rs.getString("especificacion"));
			o.setFecha_alta(rs.getDate("fecha_alta"));
			o.setSerie(rs.getString("serie"));
			o.setVida_util(rs.getInt("vida_util"));
			return o;
		}else{
			return null;
		}
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
			throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		Equipo o = null;

		if((rs != null) && (join != null)){
			String alias = null;
			if(actual != null){
				alias = actual.getAlias();
			}else if (join.hasNext()) {
				Join j = join.next();
				alias= j.getAlias();
			}

			o = new Equipo();
			o.setIdequipo(rs.getInt(alias+".idequipo"));
			index++;
			o.setIdestatus(rs.getInt(alias+".idestatus"));
			index++;
			o.setIdasignacion(rs.getInt(alias+".idasignacion"));
			index++;
			o.setIdmodelo(rs.getInt(alias+".idmodelo"));
			index++;
			o.setIdtipo_equipo(rs.getInt(alias+".idtipo_equipo"));
			index++;
			o.setIdcompra(rs.getInt(alias+".idcompra"));
			index++;
			o.setEspecificacion(rs.getString(alias+".especificacion"));
			index++;
			o.setFecha_alta(rs.getDate(alias+".fecha_alta"));
			index++;
			o.setSerie(rs.getString(alias+".serie"));
			index++;
			o.setVida_util(rs.getInt(alias+".vida_util"));
			index ++;

			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() != null){
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				}else{
					// A join with no DAO class stops the mapping. findBy catches this and returns
					// null.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
			}else{
				mc = new ModelMap(new HashMap<String, Object> ());
			}
			mc.addModel(alias, o);

		}

		return mc;
	}

	/**
	 * Builds an UPDATE that names only the fields where after differs from before, with values
	 * taken from after. Ints are compared with != and strings with the null-safe Objects.equals.
	 * For example, if only idestatus changes from 1 to 2, the result is "UPDATE sash.equipo SET
	 * idestatus = ? WHERE idequipo = ?" rendered with [2, id].
	 */
	private String getShortUpdate(Equipo before, Equipo after)throws SQLException{
		ArrayList <Object> lista = new ArrayList<>();
		String temp = "UPDATE sash.equipo SET ";
		if(before.getIdequipo() != after.getIdequipo()){
			temp += "idequipo = ?, ";
			lista.add(after.getIdequipo());
		}
		if(before.getIdestatus() != after.getIdestatus()){
			temp += "idestatus = ?, ";
			lista.add(after.getIdestatus());
		}
		if(before.getIdasignacion() != after.getIdasignacion()){
			temp += "idasignacion = ?, ";
			lista.add(after.getIdasignacion());
		}
		if(before.getIdmodelo() != after.getIdmodelo()){
			temp += "idmodelo = ?, ";
			lista.add(after.getIdmodelo());
		}
		if(before.getIdtipo_equipo() != after.getIdtipo_equipo()){
			temp += "idtipo_equipo = ?, ";
			lista.add(after.getIdtipo_equipo());
		}
		if(before.getIdcompra() != after.getIdcompra()){
			temp += "idcompra = ?, ";
			lista.add(after.getIdcompra());
		}
		if(!Objects.equals(before.getEspecificacion(), after.getEspecificacion())){
			temp += "especificacion = ?, ";
			lista.add(after.getEspecificacion());
		}
		// The first branch covers a non-null old date that differs from the new one, including a
		// new null. The second branch covers a null old date with a non-null new one. When both
		// dates are null, no date is added.
		if((before.getFecha_alta() != null) && (!before.getFecha_alta().equals(after.getFecha_alta()))){
			temp += "fecha_alta = ?, ";
			lista.add(after.getFecha_alta());
		}else if((before.getFecha_alta() != after.getFecha_alta()) && ((before.getFecha_alta() == null) || ((after.getFecha_alta() == null)))){
			temp += "fecha_alta = ?, ";
			lista.add(after.getFecha_alta());
		}
		if(!Objects.equals(before.getSerie(), after.getSerie())){
			temp += "serie = ?, ";
			lista.add(after.getSerie());
		}
		if(before.getVida_util() != after.getVida_util()){
			temp += "vida_util = ?, ";
			lista.add(after.getVida_util());
		}

		// Removes the trailing ", " of the last assignment and appends the id condition. When no
		// field changed, the text is still the bare prefix and the method returns an empty string.
		if(!temp.equals("UPDATE sash.equipo SET ")){
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idequipo = ?";
			lista.add(after.getIdequipo());

			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}else{
			return "";
		}
	}
}
