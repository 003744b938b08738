/*
 * Maps rows of facturacionelectronica.bancoproveedor to Bancoproveedor objects and back through
 * JDBC. Each call opens its own connection from the injected Persistencia for the configured
 * server and closes it in a finally block. The query methods reset lastQuery and then store the
 * SQL text with its parameters filled in, so getLastQuery reports what this instance last ran;
 * after an edit it instead holds a reduced UPDATE listing only the changed columns. SQL failures
 * are logged and turned into -1 or null rather than thrown. The join variant of findBy passes one
 * ResultSet along a chain of DAOs, each adding its aliased model to a shared ModelMap.
 */
package syveto.dao.facturacionelectronica;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.facturacionelectronica.Bancoproveedor;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class BancoproveedorDao implements GenericDao<Bancoproveedor>{


	protected Persistencia persistencia;
	protected String server;
	/**
	 * Shared instance state: each call overwrites it rather than appending, so its value reflects
	 * only the latest call on this instance.
	 */
	protected String lastQuery = "";
	

	/**
	 * Guice supplies the Persistencia and the server name bound under "Server13"; every method
	 * passes that name to persistencia.connect.
	 */
	@Inject
	public BancoproveedorDao(Persistencia persistencia,@Named("Server13")String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	public String getLastQuery() {
		return lastQuery;
	}


	private static final String GET_COUNT = "SELECT COUNT(*) FROM facturacionelectronica.bancoproveedor";
	private static final String FIND_BY_BASE = "SELECT * FROM facturacionelectronica.bancoproveedor";
	private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idbancoproveedor = ? ";
	/**
	 * No column list is given, so the values follow the table's column order: the first column
	 * gets null and create reads the assigned key back, and the eleven placeholders match the
	 * binding order in create.
	 */
	private static final String INSERT = "INSERT INTO facturacionelectronica.bancoproveedor VALUES (" +
		"null,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM facturacionelectronica.bancoproveedor WHERE idbancoproveedor = ? ";
	/**
	 * Writes all eleven non-key columns; edit binds them in this order and the id last for the
	 * WHERE clause.
	 */
	private static final String UPDATE = "UPDATE facturacionelectronica.bancoproveedor SET idproveedor = ?, "+
		"idbanco = ?, cuenta = ?, clabe = ?, conveniocie = ?, idpersonal = ?, fecha = ?, hora = ?, "+
		"modificado = ?, enviado = ?, referenciacie = ? WHERE idbancoproveedor = ?";

    @Override
    public long create(Bancoproveedor o){
		lastQuery = "";
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
		try{
           	// RETURN_GENERATED_KEYS is required for getGeneratedKeys below to return the new id.
           	ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setInt(i++,o.getIdproveedor());
			pp.setInt(i++,o.getIdbanco());
			pp.setString(i++,o.getCuenta());
			pp.setString(i++,o.getClabe());
			pp.setString(i++,o.getConveniocie());
			pp.setInt(i++,o.getIdpersonal());
			// java.util dates are converted to their java.sql types, and a null field is bound as
			// SQL NULL.
			pp.setDate(i++,o.getFecha()!=null? new Date(o.getFecha().getTime()): null);
			pp.setTime(i++,o.getHora()!=null? new Time(o.getHora().getTime()): null);
			pp.setInt(i++,o.getModificado());
			pp.setInt(i++,o.getEnviado());
			pp.setString(i++,o.getReferenciacie());
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key starts as the affected-row count, so if the driver yields no generated key the
			// method returns that count (1 for a single inserted row) instead of an id.
			long key = ps.executeUpdate();
			//Obtener el llave de si es autogenerado
			rs = ps.getGeneratedKeys();
			if(rs.next()){
				key = rs.getLong(1);
			}
			return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
           // -1 marks failure, and callers must not mistake it for an id.
           return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Bancoproveedor obj) {
		lastQuery = "";
		// Loads the stored row first, which also overwrites lastQuery with the SELECT. If no row
		// has this id, or the lookup fails, the method returns -1 without running the UPDATE.
		Bancoproveedor original = find(obj);
		if(original != null){
            Bancoproveedor o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setInt(i++,o.getIdproveedor());
			pp.setInt(i++,o.getIdbanco());
			pp.setString(i++,o.getCuenta());
			pp.setString(i++,o.getClabe());
			pp.setString(i++,o.getConveniocie());
			pp.setInt(i++,o.getIdpersonal());
			pp.setDate(i++,o.getFecha()!=null? new Date(o.getFecha().getTime()): null);
			pp.setTime(i++,o.getHora()!=null? new Time(o.getHora().getTime()): null);
			pp.setInt(i++,o.getModificado());
			pp.setInt(i++,o.getEnviado());
			pp.setString(i++,o.getReferenciacie());
			pp.setLong(i++,o.getIdbancoproveedor());
			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
			int key = ps.executeUpdate();
				// executeUpdate does not return a negative count, so this branch runs whenever no
				// exception occurred. lastQuery is then replaced with the changed-columns-only
				// UPDATE, which is empty when nothing differed. A count of 0 means no row matched
				// at update time.
				if(key>=0){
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
        }
		// Reached only when find returned null.
		return -1;
    }

    @Override
    public int remove(Bancoproveedor o){
		lastQuery = "";
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
		try{
           	ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			// Only the id is used; the other fields of o are ignored. The result is the number of
			// rows deleted, so 0 means no row had that id.
			pp.setLong(i++,o.getIdbancoproveedor());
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
	public Bancoproveedor find(Bancoproveedor o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
            ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			// Only the id of the argument is read. The argument is left untouched, and a new
			// object built from the row is returned.
			pp.setLong(i++,o.getIdbancoproveedor());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
           	rs = ps.executeQuery();
			// No matching row gives null, the same result as an SQL error.
			if(!rs.next())
			{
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
		// With no JoinBuilder there is no SELECT text, so an empty list is returned, unlike the
		// null returned on an error.
		if(jb == null){
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		Connection conn = persistencia.connect(server);
		ResultSet rs = null;
		PreparedStatement ps = null;
		try {
			// With no criteria, the join SQL runs as is. With criteria values, " WHERE " goes
			// before the prepared criteria. Without values, the criteria text is appended
			// directly, so any spacing or keyword must come from that text.
			if(cb == null){
					ps = conn.prepareStatement(jb.toString());
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
			}

			int i=1;
			if(cb != null){
				if(cb.getValuesList() != null){
					// Values are bound by position starting at 1, in list order, so they must
					// match the order of the placeholders in the criteria text.
					for(Object value: cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = jb.toString()+cb.getPreparedCriteria();
				}
			}else{
				lastQuery = jb.toString();
			}

			rs = ps.executeQuery();

			while(rs.next()){
				// Each row starts a new chain at index 1 with a fresh iterator over the join list,
				// so the first join's alias names this table's columns.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null){
					list.add(mm);
				}
			}
		} catch (Exception e) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, e, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

    @Override
	public List<Bancoproveedor> findBy(CriteriaBuilder cb){
		lastQuery = "";
		Bancoproveedor o = null;
		List<Bancoproveedor> list = new ArrayList<Bancoproveedor>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			// Same three ways of building the statement as the join variant, but over the plain
			// SELECT of this table.
			if(cb == null){
					ps = conn.prepareStatement(FIND_BY_BASE);
				}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
				}


			int i=1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value: cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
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
          	// An empty list means no row matched; null means an SQLException.
          	return list;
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
	public List<Bancoproveedor> findAll() {
		// Null criteria adds no WHERE clause, so every row is returned.
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb,String query){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Stays 0 if the result set has no row; -1 is returned on an SQL error.
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try{
              if(cb == null){
					ps = conn.prepareStatement(query);
				}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(query+cb.getPreparedCriteria());
				}

			int i=1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value: cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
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
		return getCount(cb,GET_COUNT);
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
	public Bancoproveedor getEntityFromRS(ResultSet rs) throws SQLException {
		Bancoproveedor o = null;
		if(rs != null){
			o = new Bancoproveedor();
			o.setIdbancoproveedor(rs.getLong("idbancoproveedor"));
			o.setIdproveedor(rs.getInt("idproveedor"));
			o.setIdbanco(rs.getInt("idbanco"));
			o.setCuenta(rs.getString("cuenta"));
			o.setClabe(rs.getString("clabe"));
			o.setConveniocie(rs.getString("conveniocie"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			o.setModificado(rs.getInt("modificado"));
			o.setEnviado(rs.getInt("enviado"));
			o.setReferenciacie(rs.getString("referenciacie"));
			return o;
		}else{
			return null;
		}
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,
			InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Bancoproveedor o = null;
		if (rs != null && join != null) {
			String alias = null;
			// Armamos de primero al objeto
			if (actual != null) {
				alias = actual.getAlias();
			} else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}

			o = new Bancoproveedor();
			o.setIdbancoproveedor(rs.getLong(alias+".idbancoproveedor"));
			index++;
			o.setIdproveedor(rs.getInt(alias+".idproveedor"));
			index++;
			o.setIdbanco(rs.getInt(alias+".idbanco"));
			index++;
			o.setCuenta(rs.getString(alias+".cuenta"));
			index++;
			o.setClabe(rs.getString(alias+".clabe"));
			index++;
			o.setConveniocie(rs.getString(alias+".conveniocie"));
			index++;
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));
			index++;
			o.setFecha(rs.getDate(alias+".fecha"));
			index++;
			o.setHora(rs.getTime(alias+".hora"));
			index++;
			o.setModificado(rs.getInt(alias+".modificado"));
			index++;
			o.setEnviado(rs.getInt(alias+".enviado"));
			index++;
			o.setReferenciacie(rs.getString(alias+".referenciacie"));
			index++;
			//Como se puede tener joins infinitos
			//buscaremos si tenemos el join que se genero apartir de
			//esta tabla
			if (join.hasNext()) {
				Join j = join.next();
				if(j.getDao() == null){
					// Each join after the first must name a DAO class, or building the row fails.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else{
				// The last link in the chain creates the map the earlier links add to.
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds display text for lastQuery only and is never executed. For each column where before
	 * and after differ, it appends "col = ?, " and the new value, then trims and adds the WHERE
	 * clause. If only cuenta and enviado changed, the result is "... SET cuenta = ?, enviado = ?
	 * WHERE idbancoproveedor = ?" with the values filled in.
	 */
	private String getShortUpdate(Bancoproveedor before, Bancoproveedor after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE facturacionelectronica.bancoproveedor SET ";
		if(before.getIdbancoproveedor()!= after.getIdbancoproveedor()){
			temp += "idbancoproveedor = ?, ";
			lista.add(after.getIdbancoproveedor());
		}
		if(before.getIdproveedor()!= after.getIdproveedor()){
			temp += "idproveedor = ?, ";
			lista.add(after.getIdproveedor());
		}
		if(before.getIdbanco()!= after.getIdbanco()){
			temp += "idbanco = ?, ";
			lista.add(after.getIdbanco());
		}
		if(!before.getCuenta().equals(after.getCuenta())){
			temp += "cuenta = ?, ";
			lista.add(after.getCuenta());
		}
		if(!before.getClabe().equals(after.getClabe())){
			temp += "clabe = ?, ";
			lista.add(after.getClabe());
		}
		if(!before.getConveniocie().equals(after.getConveniocie())){
			temp += "conveniocie = ?, ";
			lista.add(after.getConveniocie());
		}
		if(before.getIdpersonal()!= after.getIdpersonal()){
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first branch covers a non-null old date that differs from the new one, including a
		// new null. The second covers a null old date with a non-null new one. Both null counts as
		// unchanged.
		if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}
		if(before.getHora() != null && !before.getHora().equals(after.getHora())){
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}
		if(before.getModificado()!= after.getModificado()){
			temp += "modificado = ?, ";
			lista.add(after.getModificado());
		}
		if(before.getEnviado()!= after.getEnviado()){
			temp += "enviado = ?, ";
			lista.add(after.getEnviado());
		}
		if(!before.getReferenciacie().equals(after.getReferenciacie())){
			temp += "referenciacie = ?, ";
			lista.add(after.getReferenciacie());
		}
		// If the text still equals the bare prefix, no column differed and "" is returned.
		if(!temp.equals("UPDATE facturacionelectronica.bancoproveedor SET ")){
			// Removes the trailing ", " left by the last appended column.
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idbancoproveedor = ?";
			lista.add(after.getIdbancoproveedor());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
