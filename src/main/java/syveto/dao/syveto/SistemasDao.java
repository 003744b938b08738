package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Sistemas;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Clase que representa las operaciones de persistencia sobre el catalogo sistemas.
 * 
 */
public class SistemasDao implements GenericDao<Sistemas>{

    protected Persistencia persistencia;
    /**
     * This holds the last statement rendered with its parameters, for logging. Every operation
     * except getCurrentDate resets it first, so it stays empty if a failure happens before the
     * statement is rendered.
     */
    protected String lastQuery = "";
    protected String server;

    private static final String GET_COUNT = "SELECT COUNT(*) FROM syveto.sistemas";
    private static final String FIND_BY_BASE =
        "SELECT * FROM syveto.sistemas";
	private static final String FIND_BY_ID =
		"SELECT * FROM syveto.sistemas WHERE idsistema = ? ";
	private static final String INSERT =
		"INSERT INTO syveto.sistemas VALUES (?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE =
		"DELETE FROM syveto.sistemas WHERE idsistema = ? ";
	private static final String UPDATE =
		"UPDATE syveto.sistemas SET nombre = ?, estatus = ?, idpersonal = ?, ver_sistema = ?, ver_bdsistema = ?, ver_bdadmin = ?, fechamod = ?, horamod = ?, descripcion = ? WHERE idsistema = ?";
	
    @Inject
    public SistemasDao(Persistencia persistencia, @Named("Server13") String server) {
        // Every operation opens its own connection to this server through persistencia and closes
        // it in finally.
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

	/**
	 * Agrega una entidad Sistemas mapeado a la tabla sistemas.
	 * 
	 * @param o Objeto mapeado a la tabla sistemas.
	 * @return Devuelve el numero de registros afectados por la insercion. En caso de error devolvera 
	 *  <code>-1</code>.
	 */
	@Override
	public long create(Sistemas o){
		lastQuery = "";
		Connection conn;
		PreparedStatement ps = null;
		ResultSet rs = null;
		conn = persistencia.connect(server);
		try {
			// INSERT has no column list, so the ten values must follow the table's column order
			// exactly.
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// idsistema, PK
			pp.setInt(i++, o.getIdsistema());
			// nombre
			pp.setString(i++, o.getNombre());
			// estatus
			pp.setInt(i++, o.getEstatus());
			// idpersonal
			pp.setInt(i++, o.getIdpersonal());
			// ver_sistema
			pp.setString(i++, o.getVer_sistema());
			// ver_bdsistema
			pp.setString(i++, o.getVer_bdsistema());
			// ver_bdadmin
			pp.setString(i++, o.getVer_bdadmin());
			// fechamod
			pp.setDate(i++, o.getFechamod() != null? new Date(o.getFechamod().getTime()): null);
			// horamod
			pp.setTime(i++, o.getHoramod() != null? new Time(o.getHoramod().getTime()): null);
			// descripcion
			pp.setString(i++, o.getDescripcion());
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// executeUpdate returns the number of inserted rows, not a generated key.
			long key = ps.executeUpdate();
			return key;
		}catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Actualiza una entidad Sistemas mapeado a la tabla sistemas.
	 * 
	 * @param obj Objeto a ser actualizado mapeado a la tabla sistemas.
	 * @return Devuelve el numero de registros afectados por la actualizacion. En 
	 * caso de error devolvera <code>-1</code>.
	 */
	@Override
	public int edit(Sistemas obj) {
		lastQuery = "";
		// The stored row is read first so the logged query can list only changed columns. A
		// missing row returns -1, the same value as an SQL error.
		Sistemas original = find(obj);
		if (original == null) {
			return -1;
		}
		// The placeholder order below must match UPDATE. idsistema goes last because it fills the
		// WHERE placeholder.
		Sistemas o = obj;
		Connection conn;
		PreparedStatement ps = null;
		ResultSet rs = null;
		conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(UPDATE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// nombre
			pp.setString(i++, o.getNombre());
			// estatus
			pp.setInt(i++, o.getEstatus());
			// idpersonal
			pp.setInt(i++, o.getIdpersonal());
			// ver_sistema
			pp.setString(i++, o.getVer_sistema());
			// ver_bdsistema
			pp.setString(i++, o.getVer_bdsistema());
			// ver_bdadmin
			pp.setString(i++, o.getVer_bdadmin());
			// fechamod
			pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
			// horamod
			pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
			// descripcion
			pp.setString(i++, o.getDescripcion());
			// idsistema, PK
			pp.setInt(i++, o.getIdsistema());

			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
			int key = ps.executeUpdate();
			// executeUpdate does not return a negative count on success, so after any successful
			// update lastQuery is replaced by the short form. That includes updates that match
			// zero rows, and it is the empty string when nothing changed.
			if (key >= 0) {
				lastQuery = getShortUpdate(original, o);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Elimina una entidad Sistemas mapeado a la tabla sistemas.
	 * 
	 * @param o Objeto a ser eliminado mapeado a la tabla sistemas.
	 * @return Devuelve el numero de registros afectados por la eliminacion. En caso de 
	 * error devolvera <code>-1</code>.
	 */
	@Override
	public int remove(Sistemas o){
		lastQuery = "";
		Connection conn;
		PreparedStatement ps = null;
		ResultSet rs = null;
		conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// idsistema, PK
			pp.setInt(i++, o.getIdsistema());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		}catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Busca una entidad Sistemas mapeado a la tabla sistemas.
	 * 
	 * @param o Objeto a ser buscado mapeado en la tabla sistemas.
	 * @return Devuelve la informacion asociada al Sistemas mapeado a la tabla
	 *  <code>sistemas</code>. En caso de error devolvera <code>null</code>.
	 */
	@Override
	public Sistemas find(Sistemas o){
		lastQuery = "";
		Connection conn;
		PreparedStatement ps = null;
		ResultSet rs = null;
		conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// idsistema, PK
			pp.setInt(i++, o.getIdsistema());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// Not found and an SQL error both return null.
			if(!rs.next()){
				return null;
			}
			// The returned object is a new instance read from the row, not the argument.
			o = getEntityFromRS(rs);
			return o;
		}catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Representa la lista de elementos por medio de criterios y joins especificados por el usuario.
	 * 
	 * @param cb Objeto que contiene los criterios.
	 * @param jb Objeto que contiene los join.
	 * @return Devuelve la lista con los registros especificados a partir de los criterios
	 *  y join proporcionados. En caso de error devolvera <code>null</code>.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder returns an empty list rather than null, and no query is run.
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        Connection conn;
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString()+
                        " WHERE "+cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            //Iterando sobre el resultset
            while (rs.next()) {
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
        }
	}

	/**
	 * Devuelve la lista de Sistemas por medio de criterios especificados por el usuario.
	 * 
	 * @param cb Objeto que contiene los criterios.
	 * @return Devuelve la lista de registros especificados en el objeto de criterios. En 
	 * caso de error devolvera <code>null</code>.
	 */
	@Override
	public List<Sistemas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Connection conn;
        Sistemas o = null;
        List<Sistemas> list = new ArrayList<Sistemas>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        conn = persistencia.connect(server);
        try{
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            //Iterando sobre el resultset
            while (rs.next()) {
                // getEntityFromRS only returns null for a null ResultSet, so every row is added.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        }  catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
        }
	}

	/**
	 * Devuelve la lista de Sistemas. En caso de error devolvera <code>null</code>.
	 * 
	 * @return Lista de registros especificados. 
	 */
	@Override
	public List<Sistemas> findAll() {
	    // With null criteria the base SELECT runs without any filter.
	    return findBy(null);
	}

	/**
	 * Obtiene el n&uacute;mero de registros que cumplen con los criterios establecidos.
	 * 
	 * @param cb Objeto que contiene los criterios de consulta.
	 * @param query Consulta SQL a ser ejecutada.
	 * @return Devuelve <code>-1</code> para indicar un error o un numero mayor o igual a 0
	 *  para determinar el numero de registro globales.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        Connection conn;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        conn = persistencia.connect(server);
        try{
            if (cb == null) {
				// query must be a full SELECT whose first column is the count. If no row comes
				// back, the result stays 0.
				ps = conn.prepareStatement(query);
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query+cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next()){
                rows = rs.getInt(1);
            }
        }  catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
        }
        return rows;
	}

	/**
	 * Obtiene el n&uacute;mero de registros que cumplen con los criterios establecidos.
	 * 
	 * @param cb Objeto que contiene los criterios de consulta.
	 * @return Devuelve <code>-1</code> para indicar un error o un numero mayor o igual a 0
	 *  para determinar el numero de registro globales.
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		// A null criteria builder counts the whole table.
		return getCount(cb, GET_COUNT);
	}

	/**
	 * Obtiene el n&uacute;mero de registros que cumplen con los criterios establecidos.
	 * 
	 * @return Devuelve <code>-1</code> para indicar un error o un numero mayor o igual a 0
	 *  para determinar el numero de registro globales.
	 */
	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
     * Obtiene la fecha actual
     * @return Devuelve la fecha actual
     */
	@Override
	public java.util.Date getCurrentDate() {
        Connection conn;
        java.util.Date o;
        PreparedStatement ps = null;
        ResultSet rs = null;
        conn = persistencia.connect(server);
        // The timestamp comes from the database server's clock.
        String sql = "SELECT CURRENT_TIMESTAMP";
        try{
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
            if(!rs.next()){
                return null;
            }
            o = rs.getTimestamp(1);
            return o;
        }catch (SQLException ex) {
            // lastQuery is not touched here; the fixed SQL is logged instead.
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex, sql, Thread.currentThread().getStackTrace());
            return null;
        } finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
        }
    }

	/**
	 * Obtiene el objeto Sistemas a partir del ResultSet.
	 * 
	 * @param rs ResultSet a partir del cual se obtendr&aacute; el objeto.
	 * @return Objeto resultante. Si el ResultSet es nulo devolvera <code>null</code>.
	 */
	@Override
	public Sistemas getEntityFromRS(ResultSet rs) throws SQLException {
		Sistemas o = null;
		// Columns are read by unqualified name, so this suits the result sets of the single-table
		// queries. getInt returns 0 for an SQL NULL.
		if (rs != null) {
			o = new Sistemas();
			o.setIdsistema(rs.getInt("idsistema"));
			o.setNombre(rs.getString("nombre"));
			o.setEstatus(rs.getInt("estatus"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setVer_sistema(rs.getString("ver_sistema"));
			o.setVer_bdsistema(rs.getString("ver_bdsistema"));
			o.setVer_bdadmin(rs.getString("ver_bdadmin"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setDescripcion(rs.getString("descripcion"));
			return o;
		}
		return null;
	}
	
	/**
	 * Obtiene el objeto Sistemas con sus objetos relacionadas, para el caso de join.
	 * 
	 * @param rs Resultset a iterar.
	 * @param index Numero a partir del cual se iterara en el resultset.
	 * @param join Lista de join's a obtener.
	 * @param actual Join actual a mapear.
	 * @return Mapa con el objeto Sistemas y los objetos relacionados por alias.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
			throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Sistemas o = null;
		if (rs != null && join != null) {
			String alias = null;
			// On a nested call the alias comes from the join the caller already consumed; on the
			// first call it is taken from the first join in the list.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Sistemas();
			// idsistema, PK
			o.setIdsistema(rs.getInt(alias+".idsistema"));
			// The index is advanced once per column read, but the columns are read by qualified
			// name. The advanced value is only what gets passed on to the next DAO.
			index++;
			// nombre
			o.setNombre(rs.getString(alias+".nombre"));
			index++;
			// estatus
			o.setEstatus(rs.getInt(alias+".estatus"));
			index++;
			// idpersonal
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));
			index++;
			// ver_sistema
			o.setVer_sistema(rs.getString(alias+".ver_sistema"));
			index++;
			// ver_bdsistema
			o.setVer_bdsistema(rs.getString(alias+".ver_bdsistema"));
			index++;
			// ver_bdadmin
			o.setVer_bdadmin(rs.getString(alias+".ver_bdadmin"));
			index++;
			// fechamod
			o.setFechamod(rs.getDate(alias+".fechamod"));
			index++;
			// horamod
			o.setHoramod(rs.getTime(alias+".horamod"));
			index++;
			// descripcion
			o.setDescripcion(rs.getString(alias+".descripcion"));
			index++;
			// The same iterator is shared down the whole chain: each DAO consumes the next Join
			// and hands it to that Join's DAO as its current join. The DAO that finds the iterator
			// exhausted creates the map, and each level adds its own model on the way back, so the
			// map holds one entry per alias.
			if(join.hasNext()){
				Join j = join.next();
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
				// The next DAO is resolved through the injector from the class stored in the Join,
				// so every class placed in a JoinBuilder must be injectable.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else{
                mc = new ModelMap(new HashMap<String,Object>());
            }
			mc.addModel(alias, o);
		}
		return mc;
	}

    /**
     * Builds the logged form of an update holding only the columns whose values differ from the
     * stored row. Values are bound in the same order as the placeholders, with idsistema last for
     * the WHERE.
     */
    private String getShortUpdate(Sistemas before, Sistemas after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE syveto.sistemas SET ";
        // idsistema, PK
        if (before.getIdsistema() != after.getIdsistema()) {
            temp += "idsistema = ?, ";
            lista.add(after.getIdsistema());
        }

        // nombre
        if (!Objects.equals(before.getNombre(), after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }

        // estatus
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }

        // idpersonal
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        // ver_sistema
        if (!Objects.equals(before.getVer_sistema(), after.getVer_sistema())) {
            temp += "ver_sistema = ?, ";
            lista.add(after.getVer_sistema());
        }

        // ver_bdsistema
        if (!Objects.equals(before.getVer_bdsistema(), after.getVer_bdsistema())) {
            temp += "ver_bdsistema = ?, ";
            lista.add(after.getVer_bdsistema());
        }

        // ver_bdadmin
        if (!Objects.equals(before.getVer_bdadmin(), after.getVer_bdadmin())) {
            temp += "ver_bdadmin = ?, ";
            lista.add(after.getVer_bdadmin());
        }

        // fechamod
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()) {
            if (before.getFechamod() == null || after.getFechamod() == null) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }

        // horamod
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod()) {
            if (before.getHoramod() == null || after.getHoramod() == null) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }

        // descripcion
        if (!Objects.equals(before.getDescripcion(), after.getDescripcion())) {
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }

        // Each changed column adds "col = ?, ", so the last two characters are dropped before the
        // WHERE. For example, "... SET nombre = ?, " becomes "... SET nombre = ?". When no column
        // changed, an empty string is returned.
        if (!temp.equals("UPDATE syveto.sistemas SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idsistema = ?";
            lista.add(after.getIdsistema());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
