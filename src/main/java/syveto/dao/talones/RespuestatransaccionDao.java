/*
 * Reads and writes rows of talones.respuestatransaccion over JDBC, identifying each row by the
 * composite key nocampo, id_transaccion and idpagotarjeta. Each public method opens its own
 * connection for the injected server name, binds parameters through PreparedParams, stores the SQL
 * with the values filled in as lastQuery, and closes statement, result set and connection in its
 * finally block. SQL failures are logged and turned into -1 or null rather than thrown. Join
 * queries build a ModelMap by handing one shared Join iterator from DAO to DAO through
 * getMapFromRS. Each call overwrites the per-instance lastQuery, and the IGNORE flag decides which
 * INSERT text create uses.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Respuestatransaccion;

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
import java.util.Objects;
import java.util.logging.Level;

public class RespuestatransaccionDao implements GenericDao<Respuestatransaccion>{
	/** Objeto en donde se realiza la conexion hacia la base de datos.*/
	protected Persistencia persistencia;

	/** Ultimo query ejecutado.*/
	protected String lastQuery = "";

	/** Nombre del servidor.*/
	protected String server;
	
	/** Indica si el query contara con el modificador "IGNORE".*/
	protected boolean IGNORE = false;
	
	/**
	 * Base text for getCount(cb); any criteria text is appended after it.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.respuestatransaccion";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.respuestatransaccion";
	private static final String FIND_BY_ID = "SELECT * FROM talones.respuestatransaccion WHERE nocampo = ? AND id_transaccion = ? AND idpagotarjeta = ? ";
	/**
	 * Has no column list, so the five placeholders follow the table's own column order: nocampo,
	 * id_transaccion, idpagotarjeta, nombre, valor.
	 */
	private static final String INSERT = "INSERT INTO talones.respuestatransaccion VALUES (?,?,?,?,?)";
        private static final String INSERT_IGNORE = "INSERT IGNORE INTO talones.respuestatransaccion VALUES (?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.respuestatransaccion WHERE nocampo = ? AND id_transaccion = ? AND idpagotarjeta = ? ";
	/**
	 * Only nombre and valor are written; the three key values are used only to find the row.
	 */
	private static final String UPDATE = "UPDATE talones.respuestatransaccion SET nombre = ?, valor = ? WHERE nocampo = ? AND id_transaccion = ? AND idpagotarjeta = ?";
	
	/**
	 * Guice supplies the persistence object and the server name bound as "Server13"; inserts start
	 * in plain mode.
	 */
	@Inject
	public RespuestatransaccionDao(Persistencia persistencia, @Named("Server13") String server){
		this.persistencia = persistencia;
		this.server = server;
		this.IGNORE = false;
	}
	
	/**
	 * Holds the SQL of the latest call on this instance; after an edit it is the shortened UPDATE,
	 * or "" if nothing differed.
	 */
	public String getLastQuery(){
		return lastQuery;
	}
	
	@Override
	public long create(Respuestatransaccion o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(this.isIGNORE()){
				ps = conn.prepareStatement(INSERT_IGNORE);
			}else{
				ps = conn.prepareStatement(INSERT);
			}
			PreparedParams pp = new PreparedParams(ps);
			// The placeholder index goes up after each bind, so the order of the setters must
			// match the INSERT column order.
			int i = 1;

			pp.setInt(i++, o.getNocampo());
			pp.setString(i++, o.getId_transaccion());
			pp.setInt(i++, o.getIdpagotarjeta());
			pp.setString(i++, o.getNombre());
			pp.setString(i++, o.getValor());
			// lastQuery is set after binding so that a logged failure shows the real values.
			if(this.isIGNORE()){
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
			}else{
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			}
			long key = ps.executeUpdate();
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Respuestatransaccion obj){
		lastQuery = "";
		Respuestatransaccion original = find(obj);
		if(original!=null){
			Respuestatransaccion o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				// Binds in the UPDATE's placeholder order: the two SET values, then the three key
				// values.
				pp.setString(i++, o.getNombre());
				pp.setString(i++, o.getValor());
				pp.setInt(i++, o.getNocampo());
				pp.setString(i++, o.getId_transaccion());
				pp.setInt(i++, o.getIdpagotarjeta());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate never returns a negative count, so lastQuery is always replaced by
				// the diff against the stored row. Example: stored nombre "a" and valor "x", new
				// nombre "a" and valor "y" gives an UPDATE that sets only valor = y.
				if(key >=0){
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			}catch(SQLException ex){
				LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
				return -1;
			}finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}

		}
		return -1;
	}
	
	@Override
	public int remove(Respuestatransaccion o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getNocampo());
			pp.setString(i++, o.getId_transaccion());
			pp.setInt(i++, o.getIdpagotarjeta());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Respuestatransaccion find(Respuestatransaccion o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getNocampo());
			pp.setString(i++, o.getId_transaccion());
			pp.setInt(i++, o.getIdpagotarjeta());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();

			if(!rs.next())
				return null;

			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
		if(jb == null){
			return new ArrayList<>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null){
				ps = conn.prepareStatement(jb.toString());
			}else{
				// With no bound values the criteria text is appended as is, with no WHERE; with
				// values, " WHERE " goes in front of it.
				if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());	
				}else{
					ps = conn.prepareStatement(jb.toString() +" WHERE " + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null) {
					// Values are bound in list order to placeholders starting at 1, so their order
					// must match the ? marks in the criteria.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() +" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = jb.toString();
			}
			
			rs = ps.executeQuery();
			while(rs.next()) {
				// A fresh iterator is taken for every row so that mapping starts again at the
				// first Join, with column index 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Respuestatransaccion> findBy(CriteriaBuilder cb){
		lastQuery = "";
		Respuestatransaccion o = null;
		List<Respuestatransaccion> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else{
				if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) 
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());	
				else
					ps = conn.prepareStatement(FIND_BY_BASE +" WHERE " + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE +" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}else {
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while(rs.next()) {
				o = getEntityFromRS(rs);
				if(o != null)
					list.add(o);
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Respuestatransaccion> findAll(){
		return this.findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null){
				ps = conn.prepareStatement(query);
			}else{
				if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) 
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());	
				else
					ps = conn.prepareStatement(query +" WHERE " + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query +" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else {
					lastQuery = query + cb.getPreparedCriteria();
				}
			}else {
				lastQuery = query;
			}
			rs = ps.executeQuery();
			if(rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		}catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		}finally {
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
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(!rs.next())
				return null;
			Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public Respuestatransaccion getEntityFromRS(ResultSet rs) throws SQLException{
		Respuestatransaccion o = null;
		if(rs != null){
			o = new Respuestatransaccion();

			o.setNocampo(rs.getInt("nocampo"));
			o.setId_transaccion(rs.getString("id_transaccion"));
			o.setIdpagotarjeta(rs.getInt("idpagotarjeta"));
			o.setNombre(rs.getString("nombre"));
			o.setValor(rs.getString("valor"));
			return o;
		}
		return null;
	}
	
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		Respuestatransaccion o = null;
		if(rs != null && join != null){
			String alias = null;
			if(actual != null){
				alias = actual.getAlias();
			}else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Respuestatransaccion();
			o.setNocampo(rs.getInt(alias + ".nocampo")); index++;
			o.setId_transaccion(rs.getString(alias + ".id_transaccion")); index++;
			o.setIdpagotarjeta(rs.getInt(alias + ".idpagotarjeta")); index++;
			o.setNombre(rs.getString(alias + ".nombre")); index++;
			o.setValor(rs.getString(alias + ".valor")); index++;
			if(join.hasNext()){
				Join j = join.next();
				// The exception is not checked here; findBy(cb, jb) catches it, logs it and
				// returns null.
				if(j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				@SuppressWarnings("rawtypes")
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else{
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Arma la cadena UPDATE con solo los cambios realizados.
	 * @param before Entidad original.
	 * @param after Entidad con cambios.
	 * @return Cadena de texto con formato de "UPDATE"
	 * @throws SQLException Si falla el armado de la cadena.
	 */
	private String getShortUpdate(Respuestatransaccion before, Respuestatransaccion after) throws SQLException{
		// Values go in placeholder order: changed SET values first, then the three key values for
		// the WHERE clause.
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.respuestatransaccion SET ";
		if(before.getNocampo() != after.getNocampo()){
			temp += "nocampo = ?, ";
			lista.add(after.getNocampo());
		}
		if(!(before.getId_transaccion().equals(after.getId_transaccion()))){
			temp += "id_transaccion = ?, ";
			lista.add(after.getId_transaccion());
		}
		if(before.getIdpagotarjeta() != after.getIdpagotarjeta()){
			temp += "idpagotarjeta = ?, ";
			lista.add(after.getIdpagotarjeta());
		}
		if(!Objects.equals(before.getNombre(), after.getNombre())){
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}
		if(!Objects.equals(before.getValor(), after.getValor())){
			temp += "valor = ?, ";
			lista.add(after.getValor());
		}
		// No field changed, so no UPDATE text is produced and edit leaves lastQuery as "".
		if(temp.equals("UPDATE talones.respuestatransaccion SET ")){
			return "";
		}
		// Removes the trailing ", " left by the last SET item.
		temp = temp.substring(0, temp.length()-2);
		temp += " WHERE nocampo = ? AND id_transaccion = ? AND idpagotarjeta = ?";
		// The WHERE clause takes its key from the new entity, matching the key that edit bound.
		lista.add(after.getNocampo());
		lista.add(after.getId_transaccion());
		lista.add(after.getIdpagotarjeta());
		return DBUtils.getQueryFromprepareStatement(temp, lista);
	}

    /**
     * @return the IGNORE
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * @param IGNORE the IGNORE to set
     */
    public void setIGNORE(boolean IGNORE) {
        // The flag stays on this instance and applies to every later create until it is reset.
        this.IGNORE = IGNORE;
    }
}
