/*
 * Reads and writes rows of the talones.lecturabulto table, each identified by four key columns:
 * idoficina_sucursal, cla_talon, etiqueta and idunidadbodeguero. Each method that touches the
 * database opens its own connection with persistencia.connect(server), binds values in placeholder
 * order and closes everything in its finally block. Every method except getCurrentDate first
 * clears lastQuery and then stores a rendered copy of the SQL with its values, so getLastQuery
 * reflects only the most recent call. SQL failures are logged with that text, and the method
 * returns -1 or null instead of throwing. edit calls find before updating, and the join variant of
 * findBy builds each row's models by chaining getMapFromRS through the DAO of every join.
 */
package syveto.dao.central;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.central.Lecturabulto;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class LecturabultoDao implements GenericDao<Lecturabulto>{

	/**
	 * Supplies a fresh connection on every call; no connection is kept between calls.
	 */
	protected Persistencia persistencia;
	/**
	 * Connection target passed to connect, injected from the binding named "Server23".
	 */
	protected String server;
	/**
	 * Instance state overwritten by nearly every call, so it must be read right after the call
	 * whose SQL is wanted; it holds "" until a statement has been rendered.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.lecturabulto";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.lecturabulto";
	/**
	 * Key columns in the order that find and remove bind them.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM talones.lecturabulto WHERE idoficina_sucursal = ? AND cla_talon = ? AND etiqueta = ? AND idunidadbodeguero = ? ";
	/**
	 * Names no columns, so the nine values must be bound in the table's own column order, as
	 * create does.
	 */
	private static final String INSERT = "INSERT INTO talones.lecturabulto VALUES (?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.lecturabulto WHERE idoficina_sucursal = ? AND cla_talon = ? AND etiqueta = ? AND idunidadbodeguero = ? ";
	/**
	 * Five data columns come first and the four key columns last, matching the binding order in
	 * edit; the key itself cannot be changed through this statement.
	 */
	private static final String UPDATE = "UPDATE talones.lecturabulto SET totaletiquetas = ?, escaneado = ?, fecha_escaneo = ?, tieneincidencia = ?, tipoincidencia = ? WHERE idoficina_sucursal = ? AND cla_talon = ? AND etiqueta = ? AND idunidadbodeguero = ?";

	@Inject
	public LecturabultoDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Lecturabulto o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {	
			// Obtenemos el PreparedStatement.
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			// Agregamos los parametros.
			int i = 1;
			pp.setString(i++, o.getIdoficina_sucursal());
			pp.setString(i++, o.getCla_talon());
			pp.setInt(i++, o.getEtiqueta());
			pp.setInt(i++, o.getIdunidadbodeguero());
			pp.setInt(i++, o.getTotaletiquetas());
			pp.setInt(i++, o.getEscaneado());
			// A null scan date is bound as SQL NULL; otherwise the java.util.Date is converted to
			// a Timestamp with the same millisecond value.
			pp.setTimestamp(i++, o.getFecha_escaneo() != null ? new Timestamp(o.getFecha_escaneo().getTime()) : null);
			pp.setInt(i++, o.getTieneincidencia());
			pp.setInt(i++, o.getTipoincidencia());
			// Rendered before execution so that a failing insert is logged with its values.
			this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// Ejecutamos el insert.
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE,
					ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}
	@Override
	public int edit(Lecturabulto obj) {
		lastQuery = "";
		// Se lee el original para verificar que existe y para generar el update corto.
		Lecturabulto original = find(obj);
		if(original != null){
			Lecturabulto o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getTotaletiquetas());
				pp.setInt(i++, o.getEscaneado());
				pp.setTimestamp(i++, o.getFecha_escaneo() != null ? new Timestamp(o.getFecha_escaneo().getTime()) : null);
				pp.setInt(i++, o.getTieneincidencia());
				pp.setInt(i++, o.getTipoincidencia());
				pp.setString(i++, o.getIdoficina_sucursal());
				pp.setString(i++, o.getCla_talon());
				pp.setInt(i++, o.getEtiqueta());
				pp.setInt(i++, o.getIdunidadbodeguero());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate never returns a negative count, so the full UPDATE text is
				// replaced on every update that completes, including one that matched zero rows.
				if(key >= 0){
					// Leaves "" when obj differs from the stored row in none of the compared
					// fields.
					lastQuery = getShortUpdate(original, o);
				} 
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE,
						ex, lastQuery, Thread.currentThread().getStackTrace());
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		} 
		return -1;
	}
	@Override
	public int remove(Lecturabulto o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdoficina_sucursal());
			pp.setString(i++, o.getCla_talon());
			pp.setInt(i++, o.getEtiqueta());
			pp.setInt(i++, o.getIdunidadbodeguero());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE,
					ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	@Override
	public Lecturabulto find(Lecturabulto o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdoficina_sucursal());
			pp.setString(i++, o.getCla_talon());
			pp.setInt(i++, o.getEtiqueta());
			pp.setInt(i++, o.getIdunidadbodeguero());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
				return o;
			} else {
				return null;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE,
					ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}
	
	/**
	 * Busca registros con joins; los modelos de cada join se crean recursivamente.
	 * @param cb Criterios de busqueda.
	 * @param jb	Joins que forman la consulta.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null join list gives an empty list without opening a connection, whereas a failed
		// query later yields null.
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
			if (cb == null){
				ps = conn.prepareStatement(jb.toString());
			}else{
				// " WHERE " is inserted only when there are values to bind. Otherwise the criteria
				// text is appended directly, so it must supply its own leading space or keyword.
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i=1;
			if(cb != null){
				if(cb.getValuesList() != null){
					// Values go to placeholders 1..n in list order, so their order must follow the
					// placeholders in getPreparedCriteria.
					for(Object value: cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row starts over with column index 1 and a fresh iterator, so the first
				// join's alias is taken again for every row.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		}catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}
	
	@Override
	public List<Lecturabulto> findBy(CriteriaBuilder cb) {
		this.lastQuery = "";
		Lecturabulto o = null;
		List<Lecturabulto> list = new ArrayList<Lecturabulto>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}			
			int i=1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value: cb.getValuesList()){
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}else{
				this.lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}


	@Override
	public List<Lecturabulto> findAll() {
		// With null criteria the statement is the bare SELECT * over the whole table.
		return findBy(null);
	}
	

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null){
				ps = conn.prepareStatement(query);
			}
			else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}
			int i=1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value: cb.getValuesList()){
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					this.lastQuery = query + cb.getPreparedCriteria();
				}
			}else{
				this.lastQuery = query;
			}
			rs = ps.executeQuery();
			if(rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return -1;		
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
	public Date getCurrentDate(){
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				Date o = rs.getTimestamp(1);
				return o;
			} else {
				return null;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE,
					ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;		
	}
	
	/**
	 * Método para crear un objeto Lecturabulto a partir de un resultset.
	 * @param	rs Objeto result set.
	 * @return	Lecturabulto Objeto creado a partir de la información contenida en el result set.
	 * @throws SQLException Lanza la exception capturada dado que el objeto rs pudo cerrar.
	 */
	@Override
	public Lecturabulto getEntityFromRS(ResultSet rs) throws SQLException{
		// Reads the row the cursor is already on, so the caller must have called next() first.
		// JDBC getInt gives 0 for a NULL integer column.
		Lecturabulto o = null;
		if(rs != null){
			o = new Lecturabulto();
			o.setIdoficina_sucursal(rs.getString("idoficina_sucursal"));
			o.setCla_talon(rs.getString("cla_talon"));
			o.setEtiqueta(rs.getInt("etiqueta"));
			o.setIdunidadbodeguero(rs.getInt("idunidadbodeguero"));
			o.setTotaletiquetas(rs.getInt("totaletiquetas"));
			o.setEscaneado(rs.getInt("escaneado"));
			o.setFecha_escaneo(rs.getTimestamp("fecha_escaneo"));
			o.setTieneincidencia(rs.getInt("tieneincidencia"));
			o.setTipoincidencia(rs.getInt("tipoincidencia"));
			return o;
		}
		return null;
	}
	
	/**
	 * Arma el mapa de modelos de la fila actual; si hay mas joins delega en el dao del siguiente.
	 * @param rs Objeto result set.
	 * @param index Indice de columna, se incrementa por cada campo leido.
	 * @param join Iterador de los joins pendientes.
	 * @param actual Join actual, o null para tomar el primero del iterador.
	 * @return Mapa con los modelos leidos.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {		
		// Builds this table's model for one row and, through recursion, the models of any
		// remaining joins.
		ModelMap mc = null;
		Lecturabulto o = null;
		if (rs != null && join != null) {
			String alias = null;
			// A non-null actual means a previous DAO has already consumed this join from the
			// iterator. A null actual marks the top-level call, which takes the first join itself.
			if (actual != null) {
				alias = actual.getAlias();
			} else {
				if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Lecturabulto();
			// Columns are read by alias-qualified name, so the join SQL must expose them under
			// labels such as alias.cla_talon.
			o.setIdoficina_sucursal(rs.getString(alias+".idoficina_sucursal"));
			// index advances once for each of the nine columns and is passed on only as a position
			// for the next DAO. A call starting at 1 hands 10 to the next one.
			index++;
			o.setCla_talon(rs.getString(alias+".cla_talon"));
			index++;
			o.setEtiqueta(rs.getInt(alias+".etiqueta"));
			index++;
			o.setIdunidadbodeguero(rs.getInt(alias+".idunidadbodeguero"));
			index++;
			o.setTotaletiquetas(rs.getInt(alias+".totaletiquetas"));
			index++;
			o.setEscaneado(rs.getInt(alias+".escaneado"));
			index++;
			o.setFecha_escaneo(rs.getTimestamp(alias+".fecha_escaneo"));
			index++;
			o.setTieneincidencia(rs.getInt(alias+".tieneincidencia"));
			index++;
			o.setTipoincidencia(rs.getInt(alias+".tipoincidencia"));
			index++;
			if (join.hasNext()) {
				// The next join's DAO reads its own columns and returns the map. Models are
				// therefore added from the last join back to the first, and only the innermost
				// call creates the ModelMap.
				Join j = join.next();
				if(j.getDao() == null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				@SuppressWarnings("unchecked")
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}		
	/**
	 * Generar un update por parte, es decir que si se hace un update de escaneado y fecha de escaneo, el short update solo contendra el querys modificado.
	 * No se guarda el query mas grande definido en la constante update.
	 * @param before Objeto antes de la actualizacion.
	 * @param after Objeto despues de la actualizacion.
	 * @return String con el update de los campos actualizados.
	 * @throws SQLException
	 */
	private String getShortUpdate(Lecturabulto before, Lecturabulto after) throws SQLException{
		// lista collects the bound values in the same order as the placeholders appended to temp.
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.lecturabulto SET ";
		// Because edit looks up before by after's key, these four key comparisons normally find no
		// difference, so the SET clause usually holds only data columns.
		if(!before.getIdoficina_sucursal().equals(after.getIdoficina_sucursal())){
			temp += "idoficina_sucursal = ?, ";
			lista.add(after.getIdoficina_sucursal());
		}
		if(!before.getCla_talon().equals(after.getCla_talon())){
			temp += "cla_talon = ?, ";
			lista.add(after.getCla_talon());
		}
		if(before.getEtiqueta() != after.getEtiqueta()){
			temp += "etiqueta = ?, ";
			lista.add(after.getEtiqueta());
		}
		if(before.getIdunidadbodeguero() != after.getIdunidadbodeguero()){
			temp += "idunidadbodeguero = ?, ";
			lista.add(after.getIdunidadbodeguero());
		}
		if(before.getTotaletiquetas() != after.getTotaletiquetas()){
			temp += "totaletiquetas = ?, ";
			lista.add(after.getTotaletiquetas());
		}
		if(before.getEscaneado() != after.getEscaneado()){
			temp += "escaneado = ?, ";
			lista.add(after.getEscaneado());
		}
		// The date is recorded as changed when before has a date that differs from after's,
		// including when after's is null.
		if((before.getFecha_escaneo() != null && !before.getFecha_escaneo().equals(after.getFecha_escaneo()))){
			temp += "fecha_escaneo = ?, ";
			lista.add(after.getFecha_escaneo());
		} else if(before.getFecha_escaneo() != after.getFecha_escaneo() && (before.getFecha_escaneo() == null || after.getFecha_escaneo() == null)){
			temp += "fecha_escaneo = ?, ";
			lista.add(after.getFecha_escaneo());
		}
		if(before.getTieneincidencia() != after.getTieneincidencia()){
			temp += "tieneincidencia = ?, ";
			lista.add(after.getTieneincidencia());
		}
		if(before.getTipoincidencia() != after.getTipoincidencia()){
			temp += "tipoincidencia = ?, ";
			lista.add(after.getTipoincidencia());
		}
		// The string still equals the bare prefix only when no field differed, and in that case ""
		// is returned.
		if(!temp.equals("UPDATE talones.lecturabulto SET ")){
			// Removes the trailing ", " left by the last SET item. For example, if only escaneado
			// and the scan date changed, this gives "SET escaneado = ?, fecha_escaneo = ?"
			// followed by the four-key WHERE clause with six values.
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idoficina_sucursal = ? AND cla_talon = ? AND etiqueta = ? AND idunidadbodeguero = ?";
			lista.add(after.getIdoficina_sucursal());
			lista.add(after.getCla_talon());
			lista.add(after.getEtiqueta());
			lista.add(after.getIdunidadbodeguero());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
