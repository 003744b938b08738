package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Catalogoautesp;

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

/**
 * DAO for contabilidad.catalogoautesp. Every method opens its own connection and closes it in
 * finally, so calls share no transaction.
 */
@SuppressWarnings({"rawtypes","unchecked"})
public class CatalogoautespDao implements GenericDao<Catalogoautesp> {

	protected Persistencia persistencia;
	protected String server;
	// Reset at the start of most calls and used for the error log. It only reflects the latest
	// call on this instance.
	protected String lastQuery ="";

	private final static String GET_COUNT     = "SELECT COUNT(*) FROM contabilidad.catalogoautesp";
	private final static String FIND_BY_BASE  = "SELECT * FROM contabilidad.catalogoautesp";
	private final static String FIND_BY_ID    = "SELECT * FROM contabilidad.catalogoautesp WHERE idcatalogo = ? ";
	// There is no column list, so the 13 placeholders must follow the table's physical column
	// order. idcatalogo is bound first, and the binding order in create() has to match.
	private final static String INSERT        = "INSERT INTO contabilidad.catalogoautesp VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private final static String DELETE        = "DELETE FROM contabilidad.catalogoautesp WHERE idcatalogo = ? ";
	// idcatalogo is the last placeholder because it fills the WHERE clause. The SET columns are
	// bound in the order listed here.
	private final static String UPDATE        = "UPDATE contabilidad.catalogoautesp SET nombre = ?, status = ?, fecha = ?, idpersonal = ?, tipobeneficiario = ?, preautorizado = ?, idgastovalecamion = ?, mintranferencia = ?, maxtransferencia = ?, idgastovalepersonal = ?, tipoautorizacion = ?, idtipotarjeta = ? WHERE idcatalogo = ?";

	// The connection target is whatever name is bound to "Server13".
	@Inject
	public CatalogoautespDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery(){
		return lastQuery;
	}	
        
	// Inserts one row with the caller-supplied idcatalogo. No key is generated here.
	@Override
	public long create(Catalogoautesp o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++ , o.getIdcatalogo());	//idcatalogo
			pp.setString(i++ , o.getNombre());	//nombre
			pp.setInt(i++ , o.getStatus());	//status
			pp.setTimestamp(i++ , (o.getFecha()!=null)? new Timestamp(o.getFecha().getTime()) : null);	//fecha
			pp.setInt(i++ , o.getIdpersonal());	//idpersonal
			pp.setInt(i++ , o.getTipobeneficiario());	//tipobeneficiario
			pp.setInt(i++ , o.getPreautorizado());	//preautorizado
			pp.setInt(i++ , o.getIdgastovalecamion());	//idgastovalecamion
			pp.setInt(i++ , o.getMintranferencia());	//mintranferencia
			pp.setInt(i++ , o.getMaxtransferencia());	//maxtransferencia
			pp.setInt(i++ , o.getIdgastovalepersonal());	//idgastovalepersonal
			pp.setInt(i++ , o.getTipoautorizacion());	//tipoautorizacion
			pp.setInt(i++ , o.getIdtipotarjeta());	//idtipotarjeta
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// The return value is the affected row count, not a generated key. It is -1 on
			// SQLException.
			return ps.executeUpdate();
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Catalogoautesp obj) {
		lastQuery = "";
		// The current row is loaded first so the stored text can list only the changed columns. If
		// no row has this idcatalogo, nothing is updated and -1 is returned.
		Catalogoautesp original = find(obj);
		if (original != null) {
			Catalogoautesp o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);

				int i = 1;

				pp.setString(i++, o.getNombre());	//nombre
				pp.setInt(i++, o.getStatus());	//status
				pp.setTimestamp(i++ , (o.getFecha()!=null)? new Timestamp(o.getFecha().getTime()) : null);	//fecha
				pp.setInt(i++ , o.getIdpersonal());	//idpersonal
				pp.setInt(i++ , o.getTipobeneficiario());	//tipobeneficiario
				pp.setInt(i++ , o.getPreautorizado());	//preautorizado
				pp.setInt(i++ , o.getIdgastovalecamion());	//idgastovalecamion
				pp.setInt(i++ , o.getMintranferencia());	//mintranferencia
				pp.setInt(i++ , o.getMaxtransferencia());	//maxtransferencia
				pp.setInt(i++ , o.getIdgastovalepersonal());	//idgastovalepersonal
				pp.setInt(i++ , o.getTipoautorizacion());	//tipoautorizacion
				pp.setInt(i++ , o.getIdtipotarjeta());	//idtipotarjeta
				pp.setInt(i++ , o.getIdcatalogo());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				// lastQuery holds the full UPDATE while executing, so a failure is logged with
				// every bound value. On success it is replaced by the shorter changed-columns
				// form, which is "" when no column differed.
				int key = ps.executeUpdate();
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	// Deletes by idcatalogo only. Returns the row count, 0 if the id is absent, or -1 on error.
	@Override
	public int remove(Catalogoautesp o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++ , o.getIdcatalogo());	//idcatalogo
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}


	@Override
	public Catalogoautesp find(Catalogoautesp o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdcatalogo());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

			rs = ps.executeQuery();
			// A missing row and an SQLException both return null.
			if (!rs.next()) {
				return null;
			} else {
				o = getEntityFromRS(rs);
				return o;
			}
		} catch (SQLException ex) {
                        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}                                        


	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    	// Without a JoinBuilder there is no select text, so an empty list is returned without
    	// opening a connection.
    	if (jb == null) {
    		return new ArrayList<>();
    	}

		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) { //Si el criteria builder es null
				ps = conn.prepareStatement(jb.toString());//Se realiza la consulta sin filtros
			} else {//Si el criteria si contiene filtros
				// " WHERE " is added only when there are bound values. Otherwise the criteria text
				// is appended directly, so it must bring its own leading space and keywords.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {//Se obtienen los filtros para formar el statement
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}

			int i = 1;
			if (cb == null) {
				 lastQuery = jb.toString();
			} else {
				 if (cb.getValuesList() != null) {// Se setea el último query ejecutado con todo y los valores
					 for(Object value : cb.getValuesList()){//Se precompilan los statments con sus respectivos valores
						 // Values are bound in list order, starting at parameter 1, and must line
						 // up with the placeholders in getPreparedCriteria().
						 ps.setObject(i++, value);
					 }//for
					 lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				 } else {
					 lastQuery = jb.toString() + cb.getPreparedCriteria();
				 }
			}//else
			rs = ps.executeQuery();//Se hace la consulta
			while (rs.next()) {
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),  null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
                } catch(Exception ex) {
                        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			// Any exception yields null rather than an empty list, so callers must tell "no rows"
			// (empty) apart from "failed" (null).
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}



	@Override
	public List<Catalogoautesp> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Catalogoautesp o = null;
		List<Catalogoautesp> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			if (cb == null) {//Si el criteria builder es null
				ps = conn.prepareStatement(FIND_BY_BASE);//Se realiza la consulta sin filtros
			} else {//Si el criteria si contiene filtros
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {//Se obtienen los filtros para formar el statement
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				} else {
					// The base query ends in the table name with no trailing space, so criteria
					// appended here must start with a space.
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}

			int i = 1;
			if (cb != null) {//Se valida que el Criteria builder sea diferente de null
				if (cb.getValuesList() != null) {// Se setea el último query ejecutado con todo y los valores
					for(Object value : cb.getValuesList()) {//Se precompilan los statments con sus respectivos valores
						ps.setObject(i++, value);
					}//for
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}
			else{
				lastQuery = FIND_BY_BASE;
			}

			rs = ps.executeQuery();//Se hace la consulta
			while (rs.next()) {
				o = getEntityFromRS(rs);//Se guardan los registros obtenidos en un objeto del modelo.
				if (o != null) {
					list.add(o);
				}
			}
			return list;
		} catch (SQLException ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			// null means the query failed. An empty list means no rows matched.
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Catalogoautesp> findAll(){
		return findBy(null);
	}

	// query is used verbatim as the statement prefix, and only its first column of the first row
	// is read. The result is 0 when no row comes back and -1 on SQLException.
	@Override
	public int getCount(CriteriaBuilder cb, final String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {//Se evalua si los modificadores son nulos.
				ps = conn.prepareStatement(query);
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {//Se evalua que la lista de valores no sea null o vacía
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());//Se genera el query con el modificador WHERE
				} else {
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {// Se setea el último query ejecutado con todo y los valores
					for(Object value : cb.getValuesList()){//Se precompilan los statments con sus respectivos valores
						ps.setObject(i++, value);
					}//for
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
        public Date getCurrentDate(){
		PreparedStatement ps = null;
		ResultSet rs = null;
                Connection conn = persistencia.connect(server);
                try {
                    // Reads the time from the database server, not the JVM, so stored dates and
                    // this value share one clock.
                    ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
                    rs = ps.executeQuery();
                    //Se valida si el ResultSet tiene un registro.
                    if (!rs.next())
                        return null;
                    else{
                        Date o = rs.getTimestamp(1);
                        return o;
                    }//else
                } catch (SQLException ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
                    return null;
                } finally {
                    DBUtils.close(ps);
                    DBUtils.close(rs);
                    DBUtils.close(conn);
                }//finally
        }//getCurrentDate()

	// Maps by bare column name, so it fits only result sets of this table's own columns. Returns
	// null for a null ResultSet.
	@Override
	public Catalogoautesp getEntityFromRS(ResultSet rs) throws SQLException {
		Catalogoautesp o = null;
		if (rs != null){
			o = new Catalogoautesp();

			o.setIdcatalogo(rs.getInt("idcatalogo"));
			o.setNombre(rs.getString("nombre"));
			o.setStatus(rs.getInt("status"));
			o.setFecha(rs.getTimestamp("fecha"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setTipobeneficiario(rs.getInt("tipobeneficiario"));
			o.setPreautorizado(rs.getInt("preautorizado"));
			o.setIdgastovalecamion(rs.getInt("idgastovalecamion"));
			o.setMintranferencia(rs.getInt("mintranferencia"));
			o.setMaxtransferencia(rs.getInt("maxtransferencia"));
			o.setIdgastovalepersonal(rs.getInt("idgastovalepersonal"));
			o.setTipoautorizacion(rs.getInt("tipoautorizacion"));
			o.setIdtipotarjeta(rs.getInt("idtipotarjeta"));
                        
			return o;
		}//if
		return null;
	}//getEntityFromRS


	// Builds one model per join level by walking the shared iterator. Columns are read by
	// alias-qualified name, so the select text must expose names like "alias.nombre". index only
	// counts the columns consumed and is handed on to the next DAO. Returns null when rs or join
	// is null.
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Catalogoautesp o = null;
		if (rs != null && join != null) {
			String alias = null;
			// A DAO reached through recursion gets its alias from the join handed in. Only the
			// first call takes its alias from the iterator, which uses up that first join.
			if (actual != null) {
				alias = actual.getAlias();
			} else {
				if (join.hasNext()) {//evaluando si hay un siguiente join
					Join j = join.next();
					alias = j.getAlias();
				}//if
			}

			o = new Catalogoautesp();
			o.setIdcatalogo(rs.getInt(alias + ".idcatalogo"));
			// index advances once per column read, 13 in all. Starting at 1, the next DAO in the
			// chain receives 14.
			++index;
			o.setNombre(rs.getString(alias + ".nombre"));
			++index;
			o.setStatus(rs.getInt(alias + ".status"));
			++index;
			o.setFecha(rs.getTimestamp(alias + ".fecha"));
			++index;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			++index;
			o.setTipobeneficiario(rs.getInt(alias + ".tipobeneficiario"));
			++index;
			o.setPreautorizado(rs.getInt(alias + ".preautorizado"));
			++index;
			o.setIdgastovalecamion(rs.getInt(alias + ".idgastovalecamion"));
			++index;
			o.setMintranferencia(rs.getInt(alias + ".mintranferencia"));
			++index;
			o.setMaxtransferencia(rs.getInt(alias + ".maxtransferencia"));
			++index;
			o.setIdgastovalepersonal(rs.getInt(alias + ".idgastovalepersonal"));
			++index;
			o.setTipoautorizacion(rs.getInt(alias + ".tipoautorizacion"));
			++index;
			o.setIdtipotarjeta(rs.getInt(alias + ".idtipotarjeta"));
			++index;
			// Each call takes at most one join from the shared iterator and passes the same
			// iterator down. Nested DAOs therefore consume the remaining joins in order, and the
			// deepest call creates the ModelMap.
			if (join.hasNext()) {//evaluando si hay un siguiente join
				Join j = join.next();
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				} else {
					// The next DAO is resolved through the injector from the join's DAO class, not
					// constructed here.
					GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				}//else
			} else {//Si no hay un siguiente join
				mc = new ModelMap(new HashMap<>());
			}

			// The model is added after the recursive call returns, so the deepest join's model
			// goes into the map first and this alias last.
			mc.addModel(alias, o);
		}
		return mc;
	}//getMapFromRS

	/**
	 * Compara los valores de ambos objetos pasados como parametro y devuelve un string con las columnas y sus nuevos valores que fueron editados.
	 * Esta funcion es usada por el metodo <i>edit()</i> para guardar en lastQuery los valores editados como un Update compatible con la base de datos.
	 *
	 * @param before El objeto conteniendo los valores antiguos del registro.
	 * @param after El objeto conteniendo los valores nuevos del registro.
	 * @return Un string con el update compatible con la base de datos, o vacio si no hubo cambios.
	 * @throws SQLException
	 */
	private String getShortUpdate(Catalogoautesp before, Catalogoautesp after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();//Lista para almacenar los nuevos valores.
		String temp = "UPDATE contabilidad.catalogoautesp SET ";
		//Validando las columnas primarias.
		//idcatalogo
		if (before.getIdcatalogo() != after.getIdcatalogo()) {
			temp += "idcatalogo = ?, ";
			lista.add(after.getIdcatalogo());
		}//if

		//nombre
		if (before.getNombre() != null ? !before.getNombre().equals( after.getNombre()) : after.getNombre() != null) {
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}//if

		//status
		if (before.getStatus() != after.getStatus()) {
			temp += "status = ?, ";
			lista.add(after.getStatus());
		}//if

		//fecha
		if (before.getFecha() != null) {
			if (!before.getFecha().equals( after.getFecha())) {
				temp += "fecha = ?, ";
				lista.add(after.getFecha());
			}//if
		} else {
			// In this branch before's fecha is null, so a change is recorded only when after's
			// fecha is not null.
			if (before.getFecha() != after.getFecha()) {
				//Evaluando si alguno de los 2 es null.
				//En caso de que alguno de los 2 lo sea, es lo unico que no se pudo revisar en el primer caso.
				if (before.getFecha() == null || after.getFecha() == null) {
					temp += "fecha = ?, ";
					lista.add(after.getFecha());
				}//if
			}//if
		}//else

		//idpersonal
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}//if

		//tipobeneficiario
		if (before.getTipobeneficiario() != after.getTipobeneficiario()) {
			temp += "tipobeneficiario = ?, ";
			lista.add(after.getTipobeneficiario());
		}//if

		//preautorizado
		if (before.getPreautorizado() != after.getPreautorizado()) {
			temp += "preautorizado = ?, ";
			lista.add(after.getPreautorizado());
		}//if

		//idgastovalecamion
		if (before.getIdgastovalecamion() != after.getIdgastovalecamion()) {
			temp += "idgastovalecamion = ?, ";
			lista.add(after.getIdgastovalecamion());
		}//if

		//mintranferencia
		if (before.getMintranferencia() != after.getMintranferencia()) {
			temp += "mintranferencia = ?, ";
			lista.add(after.getMintranferencia());
		}//if

		//maxtransferencia
		if (before.getMaxtransferencia() != after.getMaxtransferencia()) {
			temp += "maxtransferencia = ?, ";
			lista.add(after.getMaxtransferencia());
		}//if

		//idgastovalepersonal
		if (before.getIdgastovalepersonal() != after.getIdgastovalepersonal()) {
			temp += "idgastovalepersonal = ?, ";
			lista.add(after.getIdgastovalepersonal());
		}//if

		//tipoautorizacion
		if (before.getTipoautorizacion() != after.getTipoautorizacion()) {
			temp += "tipoautorizacion = ?, ";
			lista.add(after.getTipoautorizacion());
		}//if

		//idtipotarjeta
		if (before.getIdtipotarjeta() != after.getIdtipotarjeta()) {
			temp += "idtipotarjeta = ?, ";
			lista.add(after.getIdtipotarjeta());
		}//if


		//Elimina la coma final.
		if (!temp.equals("UPDATE contabilidad.catalogoautesp SET ")) {
			// For example, "...SET status = ?, " becomes "...SET status = ?" once the trailing ",
			// " is cut.
			temp = temp.substring(0, temp.length() - 2);//Se remueven los ultimos 2 caracteres (', ')
		} else {
			return "";
		}

		//Se agrega where con el ID del registro.
		temp += " WHERE idcatalogo = ?";
		lista.add(after.getIdcatalogo());

		//Se regresa el Update con los valores ya sustituidos.
		return DBUtils.getQueryFromprepareStatement(temp, lista);
	}
}
