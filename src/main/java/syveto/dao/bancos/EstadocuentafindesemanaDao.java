/*
 * Reads and writes rows of the bancos.estadocuentafindesemana table through JDBC, implementing the
 * GenericDao contract for Estadocuentafindesemana. Each database method opens its own connection
 * with persistencia.connect(server) and binds values positionally through PreparedParams. It
 * stores a rendered copy of the SQL in lastQuery before running it, and closes result set,
 * statement and connection in a finally block. Single rows are matched on the ten columns idbanco,
 * nocuenta, referencia, fecha, hora, concepto, operacion, importe, moneda and duplicado. SQL
 * errors are logged with lastQuery and reported as -1 or null instead of being thrown. edit runs
 * find first and afterwards swaps lastQuery for a shorter update text built by getShortUpdate; the
 * join variant of findBy chains getMapFromRS through other DAOs obtained from the injector.
 */
package syveto.dao.bancos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bancos.Estadocuentafindesemana;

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
import java.util.logging.Level;

/**
 * All methods share the single lastQuery field and overwrite it, so after any call it holds the
 * statement of whichever method ran last on this instance.
 */
public class EstadocuentafindesemanaDao implements GenericDao<Estadocuentafindesemana>{
	/*
	* Atributos helpers
	* $persistencia	- Referencia de helper de persistencia
	*/
	
	protected Persistencia persistencia;
	/**
	 * Name handed to persistencia.connect on every call, injected from the binding named
	 * "Server13".
	 */
	protected String server;
	/**
	 * Reset to an empty string at the start of most calls and filled before execution, so that a
	 * failure is logged with the statement that caused it.
	 */
	protected String lastQuery;
	
	@Inject
	public EstadocuentafindesemanaDao(Persistencia persistencia, @Named("Server13") String server)
	{
		// Starting from an empty string means getLastQuery never returns null, even before the
		// first call.
		lastQuery = "";
		this.persistencia = persistencia;
		this.server = server;
	}

        /**
         * Obtiene la última sentencia ejecutada por el DAO.
         * @return la última sentencia ejecutada
        */
        public String getLastQuery(){
            return lastQuery;
        }
        
	/**
	 * Default base query for getCount(cb); criteria text is appended to it the same way as in
	 * findBy.
	 */
	private static final String GET_COUNT = 
        "SELECT COUNT(*) FROM bancos.estadocuentafindesemana";
	private static final String FIND_BY_BASE = 
        "SELECT * FROM bancos.estadocuentafindesemana";
	/**
	 * The ten key columns appear in this same order in DELETE and in the WHERE of UPDATE, and
	 * every method binds them in that order.
	 */
	private static final String FIND_BY_ID =
        "SELECT * FROM bancos.estadocuentafindesemana WHERE idbanco = ? AND nocuenta = ? AND referencia = ? AND fecha = ? AND hora = ? AND concepto = ? AND operacion = ? AND importe = ? AND moneda = ? AND duplicado = ? ";
	/**
	 * No column list is given, so the fifteen values must follow the table's physical column
	 * order; create binds duplicado between idlayout and estatus to match it.
	 */
	private static final String INSERT = 
        "INSERT INTO bancos.estadocuentafindesemana VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = 
        "DELETE FROM bancos.estadocuentafindesemana WHERE idbanco = ? AND nocuenta = ? AND referencia = ? AND fecha = ? AND hora = ? AND concepto = ? AND operacion = ? AND importe = ? AND moneda = ? AND duplicado = ? ";
	/**
	 * Only the five non-key columns are set, so edit cannot change any of the ten columns used to
	 * locate the row.
	 */
	private static final String UPDATE = 
        "UPDATE bancos.estadocuentafindesemana SET idpersonal = ?, fechaalta = ?, horaalta = ?, idlayout = ?, estatus = ? WHERE idbanco = ? AND nocuenta = ? AND referencia = ? AND fecha = ? AND hora = ? AND concepto = ? AND operacion = ? AND importe = ? AND moneda = ? AND duplicado = ?";
	
    @Override
	public long create(Estadocuentafindesemana o)
	{
            // Running 1-based parameter index, advanced after each bind so the order of the set
            // calls decides the placeholder each value fills.
            int i = 1;
            lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(INSERT);
                PreparedParams pp = new PreparedParams(ps);
                pp.setInt(i++, o.getIdbanco());
                pp.setString(i++, o.getNocuenta());
                pp.setString(i++, o.getReferencia());
                // Entity dates are converted to java.sql.Date and java.sql.Time for JDBC; a null
                // field is passed on as null.
                pp.setDate(i++, (o.getFecha() != null ? new Date(o.getFecha().getTime()) : null));
                pp.setTime(i++, (o.getHora() != null ? new Time(o.getHora().getTime()) : null));
                pp.setString(i++, o.getConcepto());
                pp.setString(i++, o.getOperacion());
                pp.setDouble(i++, o.getImporte());
                pp.setInt(i++, o.getMoneda());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFechaalta() != null ? new Date(o.getFechaalta().getTime()) : null));
                pp.setTime(i++, (o.getHoraalta() != null ? new Time(o.getHoraalta().getTime()) : null));
                pp.setInt(i++, o.getIdlayout());
                pp.setInt(i++, o.getDuplicado());
                pp.setInt(i++, o.getEstatus());
                // Rendered before execution so the catch block below can log the exact statement
                // that failed.
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
                // executeUpdate returns the number of affected rows, not a generated key, so a
                // normal insert yields 1 and a failure yields -1 from the catch.
                long key = ps.executeUpdate();
                return key;
            } catch(SQLException ex){
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
	}
	
    @Override
	public int edit(Estadocuentafindesemana o)
	{
            int i = 1;
            lastQuery = "";
            // The row must already exist under the ten key columns; find opens and closes its own
            // connection, and a null from it (no match or SQL error) makes edit return -1 without
            // updating.
            Estadocuentafindesemana original = find(o);
            if(original == null){
                return -1;
            }
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                // The five SET values are bound first and the ten key values after them, matching
                // the placeholder order of UPDATE.
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFechaalta() != null ? new Date(o.getFechaalta().getTime()) : null));
                pp.setTime(i++, (o.getHoraalta() != null ? new Time(o.getHoraalta().getTime()) : null));
                pp.setInt(i++, o.getIdlayout());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdbanco());
                pp.setString(i++, o.getNocuenta());
                pp.setString(i++, o.getReferencia());
                pp.setDate(i++, (o.getFecha() != null ? new Date(o.getFecha().getTime()) : null));
                pp.setTime(i++, (o.getHora() != null ? new Time(o.getHora().getTime()) : null));
                pp.setString(i++, o.getConcepto());
                pp.setString(i++, o.getOperacion());
                pp.setDouble(i++, o.getImporte());
                pp.setInt(i++, o.getMoneda());
                pp.setInt(i++, o.getDuplicado());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate does not return a negative count, so this runs after every
                // successful update and replaces lastQuery with a statement listing only the
                // changed columns, or with "" when nothing differs from the stored row.
                if(key >= 0){
                    lastQuery = getShortUpdate(original,o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
	}
	
    @Override
	public int remove(Estadocuentafindesemana o)
	{
            int i = 1;
            lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                // Removes every row matching all ten key values and returns how many were deleted,
                // 0 when none matched and -1 on error.
                ps = conn.prepareStatement(DELETE);
                PreparedParams pp = new PreparedParams(ps);
                pp.setInt(i++, o.getIdbanco());
                pp.setString(i++, o.getNocuenta());
                pp.setString(i++, o.getReferencia());
                pp.setDate(i++, (o.getFecha() != null ? new Date(o.getFecha().getTime()) : null));
                pp.setTime(i++, (o.getHora() != null ? new Time(o.getHora().getTime()) : null));
                pp.setString(i++, o.getConcepto());
                pp.setString(i++, o.getOperacion());
                pp.setDouble(i++, o.getImporte());
                pp.setInt(i++, o.getMoneda());
                pp.setInt(i++, o.getDuplicado());
                lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
                int key = ps.executeUpdate();
                return key;
            } catch(SQLException ex){
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
	}
	
    @Override
	public Estadocuentafindesemana find(Estadocuentafindesemana o)
	{
		lastQuery = "";
			int i = 1;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try{
				// Lookup by the full ten-column key; the parameters are bound exactly as in
				// remove.
				ps = conn.prepareStatement(FIND_BY_ID);
                                PreparedParams pp = new PreparedParams(ps);
				pp.setInt(i++, o.getIdbanco());
				pp.setString(i++, o.getNocuenta());
				pp.setString(i++, o.getReferencia());
				pp.setDate(i++, (o.getFecha() != null ? new Date(o.getFecha().getTime()) : null));
				pp.setTime(i++, (o.getHora() != null ? new Time(o.getHora().getTime()) : null));
				pp.setString(i++, o.getConcepto());
				pp.setString(i++, o.getOperacion());
				pp.setDouble(i++, o.getImporte());
				pp.setInt(i++, o.getMoneda());
				pp.setInt(i++, o.getDuplicado());
				lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
				rs = ps.executeQuery();
				// Only the first matching row is used, and a new entity is returned; the caller's
				// object is not filled in.
				if(rs.next()){
					o = getEntityFromRS(rs);
					return o;
				}else{
					return null;
				}
			} catch(SQLException ex){
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
				// Callers cannot tell an SQL error apart from a missing row, since both give null.
				return null;
			} finally{
				DBUtils.close(ps);
				DBUtils.close(rs);
				DBUtils.close(conn);
			}
	}

    @Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
		// Without a JoinBuilder there is nothing to select from, so an empty list is returned
		// without touching the database.
		if(jb == null) return new ArrayList<ModelMap>();

		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			if (cb==null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
					lastQuery = "";
					// " WHERE " is inserted only when the criteria carry bound values; otherwise
					// the criteria text is appended as is and must bring its own leading space and
					// keyword.
					if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
						ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
					} else {
						ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
					}
			}
			//preparar la consulta...
			int i = 1;
			if (cb!=null) {
				if (cb.getValuesList()!=null) {
					// Criteria values are bound with setObject in list order, so they must match
					// the placeholders in getPreparedCriteria one to one.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString()+cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			//traer los datos...
			rs = ps.executeQuery();
			while (rs.next()){
				// Each row starts the getMapFromRS chain at index 1 with no current join, so the
				// first join's alias is taken from the iterator.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null){
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex){
                            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                            return null;
                    } finally{
                            DBUtils.close(ps);
                            DBUtils.close(rs);
                            DBUtils.close(conn);
                    }
	}
	
    @Override
	public List<Estadocuentafindesemana> findBy(CriteriaBuilder cb){
		lastQuery = "";
		Estadocuentafindesemana o = null;
		List<Estadocuentafindesemana> list = new ArrayList<Estadocuentafindesemana>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
                    if (cb==null) {
                        ps = conn.prepareStatement(FIND_BY_BASE);
                    } else {
                        lastQuery = "";
                        if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
                            ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
                        } else {
                            ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
                        }
                    }
                    int i = 1;
                    if (cb!=null) {
                        if (cb.getValuesList()!=null) {
                            for (Object value : cb.getValuesList()) {
                                ps.setObject(i++, value);
                            }
                            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                        } else {
                            lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                        }
                    } else {
                        lastQuery = FIND_BY_BASE;
                    }
                    rs = ps.executeQuery();
                    while (rs.next()){
                            o = getEntityFromRS(rs);
                            if(o != null){
                                 list.add(o);
                            }
                    }
                    return list;
		} catch (SQLException ex){
                    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                    return null;
                } finally{
                    DBUtils.close(ps);
                    DBUtils.close(rs);
                    DBUtils.close(conn);
                }
	}

    @Override
	public List<Estadocuentafindesemana> findAll(){
		// A null criteria makes findBy run FIND_BY_BASE unfiltered, returning every row.
		return findBy(null);
	}

    @Override
	public int getCount(CriteriaBuilder cb, String query)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try{
			if (cb==null){
				ps = conn.prepareStatement(query);
			} else {
				lastQuery = "";
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(query + " WHERE " +cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}
			
			int i = 1;
			if (cb != null) {
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
				}else	{
					lastQuery = query + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = query;
			}
			
			rs = ps.executeQuery();
			if(rs.next()){
				rows = rs.getInt(1);
			}
			return rows;
		} catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

    @Override
	public int getCount(CriteriaBuilder cb)
	{
		// Counts rows of this table, narrowed by cb when it is not null.
		return getCount(cb, GET_COUNT);
	}
	
    @Override
	public int getCount()
	{
		// Unfiltered count of the whole table.
		return getCount(null);
	}
	
    @Override
	public java.util.Date getCurrentDate()
	{
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                // Asks the database for its own clock instead of using the JVM time; lastQuery is
                // left untouched here.
                ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
                rs = ps.executeQuery();
                if(rs.next()){
                    java.util.Date o = rs.getTimestamp(1);
                    return o;
                }else{
                    return null;
                }
            } catch(SQLException e){
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, e, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
                return null;
            } finally{
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
	}
	
    @Override
	public Estadocuentafindesemana getEntityFromRS(ResultSet rs) throws SQLException
	{
		Estadocuentafindesemana o = null;
		if(rs != null){
			o = new Estadocuentafindesemana();
			o.setIdbanco(rs.getInt("idbanco"));
			o.setNocuenta(rs.getString("nocuenta"));
			o.setReferencia(rs.getString("referencia"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			o.setConcepto(rs.getString("concepto"));
			o.setOperacion(rs.getString("operacion"));
			o.setImporte(rs.getDouble("importe"));
			o.setMoneda(rs.getInt("moneda"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechaalta(rs.getDate("fechaalta"));
			o.setHoraalta(rs.getTime("horaalta"));
			o.setIdlayout(rs.getInt("idlayout"));
			o.setDuplicado(rs.getInt("duplicado"));
			o.setEstatus(rs.getInt("estatus"));
			return o;
		}else{
			return null;
		}
	}
    
        @Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
			throws SQLException, InstantiationException, IllegalAccessException
	{
			ModelMap mc = null;
			Estadocuentafindesemana o = null;
			String alias;
			if(rs != null && join != null){
				alias = null;
				if(actual != null){
					alias = actual.getAlias();	
				} else if(join.hasNext()){
					Join j = join.next();
					alias = j.getAlias();
				}
				
				o = new Estadocuentafindesemana();
				o.setIdbanco(rs.getInt(alias+".idbanco"));
				index++;
				o.setNocuenta(rs.getString(alias+".nocuenta"));
				index++;
				o.setReferencia(rs.getString(alias+".referencia"));
				index++;
				o.setFecha(rs.getDate(alias+".fecha"));
				index++;
				o.setHora(rs.getTime(alias+".hora"));
				index++;
				o.setConcepto(rs.getString(alias+".concepto"));
				index++;
				o.setOperacion(rs.getString(alias+".operacion"));
				index++;
				o.setImporte(rs.getDouble(alias+".importe"));
				index++;
				o.setMoneda(rs.getInt(alias+".moneda"));
				index++;
				o.setIdpersonal(rs.getInt(alias+".idpersonal"));
				index++;
				o.setFechaalta(rs.getDate(alias+".fechaalta"));
				index++;
				o.setHoraalta(rs.getTime(alias+".horaalta"));
				index++;
				o.setIdlayout(rs.getInt(alias+".idlayout"));
				index++;
				o.setDuplicado(rs.getInt(alias+".duplicado"));
				index++;
				o.setEstatus(rs.getInt(alias+".estatus"));
				index++;

				if(join.hasNext()){
					Join j = join.next();
					// Every join after the first must name a DAO class to resolve through the
					// injector; otherwise this exception ends the row and findBy returns null.
					if(j.getDao() == null){
						throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
					}
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				}else{
					mc = new ModelMap(new HashMap<String, Object>());
				}
				mc.addModel(alias, o);
			}
			return mc;
	}

    private String getShortUpdate(Estadocuentafindesemana before, Estadocuentafindesemana after) throws SQLException{
        // Builds a text-only UPDATE statement that lists just the columns whose values differ
        // between before and after; it is stored in lastQuery and never executed.
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE bancos.estadocuentafindesemana SET ";
        if(before.getIdbanco() != after.getIdbanco()){
            temp = temp + "idbanco = ?, ";
            lista.add(after.getIdbanco());
        }
        if(!before.getNocuenta().equals(after.getNocuenta())){
            temp = temp + "nocuenta = ?, ";
            lista.add(after.getNocuenta());
        }
        if(!before.getReferencia().equals(after.getReferencia())){
            temp = temp + "referencia = ?, ";
            lista.add(after.getReferencia());
        }
        // Null-aware date comparison: the first branch covers a non-null old value that differs,
        // the else-if covers exactly one side being null, and two nulls add nothing.
        if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
            temp = temp + "fecha = ?, ";
            lista.add(after.getFecha());
        }else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
            temp = temp + "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if(before.getHora() != null && !before.getHora().equals(after.getHora())){
            temp = temp + "hora = ?, ";
            lista.add(after.getHora());
        }else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
            temp = temp + "hora = ?, ";
            lista.add(after.getHora());
        }
        if(!before.getConcepto().equals(after.getConcepto())){
            temp = temp + "concepto = ?, ";
            lista.add(after.getConcepto());
        }
        if(!before.getOperacion().equals(after.getOperacion())){
            temp = temp + "operacion = ?, ";
            lista.add(after.getOperacion());
        }
        // importe is compared with exact double inequality, so any difference in the stored value
        // counts as a change.
        if(before.getImporte() != after.getImporte()){
            temp = temp + "importe = ?, ";
            lista.add(after.getImporte());
        }
        if(before.getMoneda() != after.getMoneda()){
            temp = temp + "moneda = ?, ";
            lista.add(after.getMoneda());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp = temp + "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())){
            temp = temp + "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }else if(before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null)){
            temp = temp + "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
        if(before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta())){
            temp = temp + "horaalta = ?, ";
            lista.add(after.getHoraalta());
        }else if(before.getHoraalta() != after.getHoraalta() && (before.getHoraalta() == null || after.getHoraalta() == null)){
            temp = temp + "horaalta = ?, ";
            lista.add(after.getHoraalta());
        }
        if(before.getIdlayout() != after.getIdlayout()){
            temp = temp + "idlayout = ?, ";
            lista.add(after.getIdlayout());
        }
        if(before.getDuplicado() != after.getDuplicado()){
            temp = temp + "duplicado = ?, ";
            lista.add(after.getDuplicado());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp = temp + "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // Text equal to the bare prefix means no column changed, and "" is returned.
        if(!temp.equals("UPDATE bancos.estadocuentafindesemana SET ")){
            // Cuts the trailing ", " left by the last column, turning "SET estatus = ?, " into
            // "SET estatus = ?".
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idbanco = ? AND nocuenta = ? AND referencia = ? AND fecha = ? AND hora = ? AND concepto = ? AND operacion = ? AND importe = ? AND moneda = ? AND duplicado = ?";
            // The ten key values are taken from after and appended in the same order as the WHERE
            // placeholders, following the SET values already in lista.
            lista.add(after.getIdbanco());
            lista.add(after.getNocuenta());
            lista.add(after.getReferencia());
            lista.add(after.getFecha());
            lista.add(after.getHora());
            lista.add(after.getConcepto());
            lista.add(after.getOperacion());
            lista.add(after.getImporte());
            lista.add(after.getMoneda());
            lista.add(after.getDuplicado());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            return "";
        }
    }
    
}
