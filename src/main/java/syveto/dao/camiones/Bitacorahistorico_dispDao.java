/*
 * Maps rows of the camiones.bitacorahistorico_disp table to Bitacorahistorico_disp objects and
 * back over JDBC. Methods that reach the database open their own connection from persistencia for
 * the configured server and run one prepared statement. They close the result set, statement and
 * connection in finally, so no connection is held between calls. Most methods reset lastQuery and
 * then store the SQL text with its bound values for getLastQuery; the data-access methods log
 * failures and return -1 or null instead of throwing. edit calls find before writing, and findBy
 * with a JoinBuilder chains getMapFromRS across the DAOs of each joined table.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Bitacorahistorico_disp;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * Data Access Object para el esquema syveto clase: Bitacorahistorico_disp.
 */
public class Bitacorahistorico_dispDao implements GenericDao<Bitacorahistorico_disp> {

	/**
	 * Source of JDBC connections; every database method asks it for a fresh connection to server
	 * and closes that connection itself before returning.
	 */
	protected Persistencia persistencia;
	/**
	* Nombre del servidor.
	*/
	protected String server;
	/**
	 * Último query utilizado por el Dao. Si ha ocurrido alguna excepción el mensaje será almacenado aquí.
	 */
	protected String lastQuery = "";

	/**
	 * Base query for getCount(cb); getCount(cb, query) appends any criteria to it, and the single
	 * value in the first column is read as the row count.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.bitacorahistorico_disp";

	/**
	 * Base query for findBy(cb) and, through it, findAll; criteria are appended to this text.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.bitacorahistorico_disp";

	/**
	 * Single-row lookup by key used by find, and therefore by edit before it updates.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM camiones.bitacorahistorico_disp WHERE idbitacorahistorico_disp = ? ";
	/**
	 * Has no column list, so values bind by position in table column order. The leading null fills
	 * the first column and the 29 placeholders take the values create sets, from fecha through
	 * usuario. Adding or reordering a table column requires changing both this string and the
	 * setter sequence in create.
	 */
	private static final String INSERT = "INSERT INTO camiones.bitacorahistorico_disp VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	/**
	 * Deletes by key only; remove binds nothing but the id.
	 */
	private static final String DELETE = "DELETE FROM camiones.bitacorahistorico_disp WHERE idbitacorahistorico_disp = ? ";
	/**
	 * The 29 SET placeholders are bound in the same order as in create, and the key is the 30th
	 * parameter. Every column is always written, even unchanged ones; getShortUpdate builds the
	 * shorter text that is only logged.
	 */
	private static final String UPDATE = "UPDATE camiones.bitacorahistorico_disp SET fecha = ?, hora = ?, idunidad = ?, idtipounidad = ?, idoperador = ?, idremolque = ?, estatusunidad = ?, idviaje = ?, idoficinaviaje = ?, estatusviaje = ?, idliquidacion = ?, fechaliquidacion = ?, gastosviaje = ?, faltantedepositos = ?, depositosincompletos = ?, incidenciasbaja = ?, incidenciasmedia = ?, incidenciaalta = ?, mensajeespecial = ?, liquidando = ?, viaticos = ?, excedente = ?, casetas = ?, creditod = ?, creditoe = ?, gastosextras = ?, gdieselporofidest = ?, casetasporofidest = ?, usuario = ? WHERE idbitacorahistorico_disp = ?";

	/**
	 * Constructor.
	 */
	@Inject
    public Bitacorahistorico_dispDao(Persistencia persistencia, @Named("Server13") String server) {
		// Guice supplies both arguments; server is the name bound under the shown qualifier and is
		// passed unchanged to persistencia.connect on every call.
		this.persistencia = persistencia;
		this.server = server;
	}

	/**
	 * Devuelve el último query utilizado por el Dao, en caso de presentarse alguna excepción, el mensaje
	 * será presentado por este metodo.
	 * @return String con el último query ejecutado.
	 */		
	public String getLastQuery() {
		// Holds whatever the most recent method on this instance stored, so it is only meaningful
		// right after that call. It is an empty string if that method returned before building a
		// query, and a diff-only UPDATE after a successful edit.
		return lastQuery;
	}
	
	/**
	 * Ejecuta una llamada sql para crear este elemento en la base de datos.
	 * @param o Objeto a ser insertado.
	 * @return si fue correcto, el ID del elemento insertado, -1 error indica en otro caso.
	 */
	@Override
	public long create(Bitacorahistorico_disp o) {
		// Cleared first so that a failure before the text is built leaves an empty string rather
		// than the previous call's query.
		lastQuery = "";
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
		try {
			// RETURN_GENERATED_KEYS lets the key assigned by the database be read back after the
			// insert.
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			// i advances once per setter, so each line's position must match the column order of
			// the INSERT.
			int i = 1;
			// java.util.Date values are converted to java.sql.Date here and to java.sql.Time for
			// hora, keeping only the epoch millis; a null value is passed on as null.
			pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
			pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
			// Numeric getters are bound through primitive setters, so these columns always receive
			// a number, never NULL.
			pp.setInt(i++, o.getIdunidad());
			pp.setInt(i++, o.getIdtipounidad());
			pp.setInt(i++, o.getIdoperador());
			pp.setInt(i++, o.getIdremolque());
			pp.setInt(i++, o.getEstatusunidad());
			pp.setLong(i++, o.getIdviaje());
			pp.setString(i++, o.getIdoficinaviaje());
			pp.setInt(i++, o.getEstatusviaje());
			pp.setInt(i++, o.getIdliquidacion());
			pp.setDate(i++, o.getFechaliquidacion() != null ? new Date(o.getFechaliquidacion().getTime()) : null);
			pp.setDouble(i++, o.getGastosviaje());
			pp.setDouble(i++, o.getFaltantedepositos());
			pp.setDouble(i++, o.getDepositosincompletos());
			pp.setInt(i++, o.getIncidenciasbaja());
			pp.setInt(i++, o.getIncidenciasmedia());
			pp.setInt(i++, o.getIncidenciaalta());
			pp.setString(i++, o.getMensajeespecial());
			pp.setInt(i++, o.getLiquidando());
			pp.setDouble(i++, o.getViaticos());
			pp.setDouble(i++, o.getExcedente());
			pp.setDouble(i++, o.getCasetas());
			pp.setDouble(i++, o.getCreditod());
			pp.setDouble(i++, o.getCreditoe());
			pp.setDouble(i++, o.getGastosextras());
			pp.setDouble(i++, o.getGdieselporofidest());
			pp.setDouble(i++, o.getCasetasporofidest());
			pp.setString(i++, o.getUsuario());

			// Recorded before execution so that, if executeUpdate throws, the log and getLastQuery
			// show the statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the affected-row count and is replaced by the generated key when the
            // driver returns one. If no key comes back, the row count (normally 1) is what create
            // returns.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
			// Returns from inside try; finally still closes rs, ps and conn before the value
			// reaches the caller.
			return key;
		} catch (SQLException ex) {
            // Only SQLException is caught here; a failure during conversion of a date would
            // propagate instead of returning -1.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after a logged SQLException; callers distinguish failure by the value -1.
        return -1;
	}
	
	/**
	 * Actualiza el elemento actual.
	 * @param obj Elemento con los datos a ser actualizados.
	 * @return si la operación fue exitosa, devuelve el número de elementos impactados, en caso contrario se devuelve -1.
	 */
	@Override
	public int edit(Bitacorahistorico_disp obj) {
        // find, called next, resets lastQuery again and overwrites it with the SELECT; the UPDATE
        // text replaces it below.
        lastQuery = "";
        // Solo se actualiza si el registro original existe.
		Bitacorahistorico_disp original =  find(obj);
		if (original != null) {
			Bitacorahistorico_disp o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			// Opened only after the record is known to exist, so the missing-row path never
			// touches a second connection.
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
				pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
				pp.setInt(i++, o.getIdunidad());
				pp.setInt(i++, o.getIdtipounidad());
				pp.setInt(i++, o.getIdoperador());
				pp.setInt(i++, o.getIdremolque());
				pp.setInt(i++, o.getEstatusunidad());
				pp.setLong(i++, o.getIdviaje());
				pp.setString(i++, o.getIdoficinaviaje());
				pp.setInt(i++, o.getEstatusviaje());
				pp.setInt(i++, o.getIdliquidacion());
				pp.setDate(i++, o.getFechaliquidacion() != null ? new Date(o.getFechaliquidacion().getTime()) : null);
				pp.setDouble(i++, o.getGastosviaje());
				pp.setDouble(i++, o.getFaltantedepositos());
				pp.setDouble(i++, o.getDepositosincompletos());
				pp.setInt(i++, o.getIncidenciasbaja());
				pp.setInt(i++, o.getIncidenciasmedia());
				pp.setInt(i++, o.getIncidenciaalta());
				pp.setString(i++, o.getMensajeespecial());
				pp.setInt(i++, o.getLiquidando());
				pp.setDouble(i++, o.getViaticos());
				pp.setDouble(i++, o.getExcedente());
				pp.setDouble(i++, o.getCasetas());
				pp.setDouble(i++, o.getCreditod());
				pp.setDouble(i++, o.getCreditoe());
				pp.setDouble(i++, o.getGastosextras());
				pp.setDouble(i++, o.getGdieselporofidest());
				pp.setDouble(i++, o.getCasetasporofidest());
				pp.setString(i++, o.getUsuario());

				// The key goes last to match the WHERE placeholder after the 29 SET columns.
				pp.setInt(i++, o.getIdbitacorahistorico_disp());

				// Full statement text kept so a failing executeUpdate is logged with every bound
				// value.
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
                // After a completed update the full text is swapped for a version listing only the
                // columns whose values differ from the stored row. If nothing differed, lastQuery
                // becomes an empty string even though the UPDATE ran.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
				// Number of rows matched by the key, typically 1; it is returned as is and not
				// compared with anything.
				return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			} finally {
				DBUtils.close(rs);
	            DBUtils.close(ps);
	            DBUtils.close(conn);
            }
        }
        // Returned both when find found no row and after a logged SQLException.
        return -1;
    }
	
	/**
	 * Elimina a la instancia actual.
	 * @param o Instancia a ser eliminada.
	 * @return si la operación ha sido exitosa, el número de elementos borrados, otro caso evento -1.
	 */
	@Override
	public int remove(Bitacorahistorico_disp o) {
        // Deletion is by key alone, so only getIdbitacorahistorico_disp of o is read; the other
        // fields are ignored.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
				ps = conn.prepareStatement(DELETE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
							                    // The key is the only parameter of DELETE.
							                    pp.setInt(i++,o.getIdbitacorahistorico_disp());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // 0 means no row had that key; that result is still returned, not -1.
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
		finally {
			DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

	/**
	 * Busca el elemento actual para verificar si existe.
	 * @param o Elemento a ser encontrado.
	 * @return si ésta fue exitosa, el elemento encontrado, otro caso, null.
	 */
	@Override
	public Bitacorahistorico_disp find(Bitacorahistorico_disp o) {
        // Only the key of o is used; the caller's object is not filled in.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
				ps = conn.prepareStatement(FIND_BY_ID);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
							                    pp.setInt(i++,o.getIdbitacorahistorico_disp());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(rs.next()){
                // A new object built from the row replaces the reference held in o, so the
                // caller's argument is left untouched.
                o = getEntityFromRS(rs);
            } else {
                // No matching row yields null, the same value the error path returns, so callers
                // cannot tell a missing row from a failure by the result alone.
                return null;
            }
			return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
		finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
	
	/**
	 * Presenta el resultado de la búsqueda con JOINS con base en los filstros del CriteriaBuilder.
	 * Si es que los tiene, si el CriteriaBuilder es null, devuelve todos los registros relacionados.
	 * @param cb CriteriaBuilder de los filtros a ser encontrados.
	 * @param jb JoinBuilder con las relaciones.
	 * @return List con mapas de los elementos relacionados.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// Without a JoinBuilder there is no query text, so an empty list is returned without
		// opening a connection.
		if (jb == null) {
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
	    	// Three shapes of SQL: the join alone when cb is null; the join plus WHERE and the
	    	// criteria when cb has values; otherwise the criteria text appended directly with no
	    	// WHERE added.
	    	if(cb == null) {
	    		ps = conn.prepareStatement(jb.toString());
	    	} else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
	    		ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
	    	} else {
	    		ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
	    	}
	    	// Placeholders are bound in the order of cb.getValuesList(), so that order must match
	    	// the ? marks in getPreparedCriteria.
	    	int i = 1;
    		if(cb != null) {
    			if(cb.getValuesList() != null) {
    				for (Object value : cb.getValuesList()){
    					        				// setObject leaves the SQL type to the driver based
    					        				// on each value's Java class.
    					        				ps.setObject(i++, value);
    					    				}
    			    // Built with " WHERE " whenever the values list is non-null, including an
    			    // empty list.
    			    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() 
                            + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
    			} else {
    				lastQuery = jb.toString() + cb.getPreparedCriteria();
    			}
    		} else {
    			lastQuery = jb.toString();
    		}
    		rs = ps.executeQuery();
    		while(rs.next()){
		    	// Each row starts a fresh chain. Passing a new iterator from the JoinBuilder and a
		    	// null current join makes this DAO consume the first join for its own alias, then
		    	// hand the rest to the next DAOs.
		    	mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				// getMapFromRS gives null only when rs or the iterator is null; such rows are
				// skipped.
				if (mm != null) {
		    		list.add(mm);
				}
		    } 
    		return list;
		} catch (Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // An empty result gives an empty list, while any caught failure gives null.
        return null;
	}
	
	/**
	 * Busca los elementos de acuerdo al CriteriaBuilder proporcionado.<br>
	 * Si éste es nulo devuelve todos los elementos existentes.
	 * @param cb CriteriaBuilder con los filtros a ser aplicados.
	 * @return si la búsqueda es exitosa, la lista con todos aquellos que cumplan los filtros, otro caso null.
	 */
	@Override
	public List<Bitacorahistorico_disp> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Bitacorahistorico_disp o = null;
        List<Bitacorahistorico_disp> list = new ArrayList<Bitacorahistorico_disp>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
	    	// Same three query shapes as in the join variant, with FIND_BY_BASE as the prefix.
	    	if(cb == null) {
	    		ps = conn.prepareStatement(FIND_BY_BASE);
	    	} else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
	    		ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
	    	} else {
	    		ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
	    	}
	    	// Values bind in list order, starting at parameter 1.
	    	int i = 1;
    		if(cb != null) {
    			if(cb.getValuesList() != null) {
    				for (Object value : cb.getValuesList()){
    					        				ps.setObject(i++, value);
    					    				}
    			    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE 
                            + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
    			} else {
    				lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
    			}
    		} else {
    			lastQuery = FIND_BY_BASE;
    		}
            rs = ps.executeQuery();
            while(rs.next()){
                // Columns are read by unqualified name, which suits the single-table SELECT *.
                o = getEntityFromRS(rs);
				if (o != null) {
                    list.add(o);
				}
            } 
            // An empty list means no row matched; null below means the query failed.
            return list;
        } catch (SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
	
	/**
	 * Devuelve la lista completa de todos los elementos almacenados en la base de datos.
	 * @return si la operación fue exitosa, la lista completa, otro caso null.
	 */
	@Override
	public List<Bitacorahistorico_disp> findAll() {
        // A null CriteriaBuilder takes the branch with no criteria, so every row of the table is
        // read.
        return findBy(null);
    }
	
	/**
	 * Devuelve el número de coincidencias de acuerdo con los filtros de búsqueda, utiliza el query recibido
	 * para la búsqueda.
	 * @param cb CriteriaBuilder con los filtros.
	 * @param query String del query a ejecutar.
	 * @return si la operación es exitosa, el número de elementos; en otro caso, -1.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
        // The caller supplies the whole SELECT; any criteria are appended to it exactly as in
        // findBy, so the query must end where a WHERE clause can follow.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
       	// Stays 0 if the query yields no row, so an empty result counts as zero rather than as an
       	// error.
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
    		if(cb != null) {
    			if(cb.getValuesList() != null) {
    				for (Object value : cb.getValuesList()){
    					        				ps.setObject(i++, value);
    					    				}
    			    lastQuery = DBUtils.getQueryFromprepareStatement(query 
                            + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
    			} else {
    				lastQuery = query + cb.getPreparedCriteria();
    			}
    		} else {
    			lastQuery = query;
    		}
    		rs = ps.executeQuery();
    		if(rs.next()){
			    // Only the first column of the first row is read, so the query must put the count
			    // there.
			    rows = rs.getInt(1);
		    }
            // On a successful query this is the count; a logged SQLException returns -1 instead.
            return rows;
        } catch (SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }
    	
    /**
	 * Devuelve el número de coincidencias de acuerdo con los filtros de búsqueda, utiliza el query GET_COUNT
	 * para la búsqueda.
	 * @param cb CriteriaBuilder con los filtros.
	 * @return si la operación es exitosa, el número de elementos; en otro caso, -1.
	 */
	 @Override
	 public int getCount(CriteriaBuilder cb) {
        // Uses the COUNT(*) query on this table with the caller's filters.
        return getCount(cb, GET_COUNT);
     }

	/**
	 * Devuelve el número total de elementos existentes.
	 * @return si la operación es exitosa, el número de elementos; en otro caso, -1.
	 */
	@Override
	public int getCount() {
        // Null criteria leave GET_COUNT unfiltered, counting every row.
        return getCount(null);
    }
    
	/**
	 * Obtiene la fecha actual del servidor.
	 * @return si es exitosa la operación, la fecha actual con hora, en otro caso null.
	 */
	@Override
    public java.util.Date getCurrentDate() {
		java.util.Date o = null;
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
			// A fixed statement with no parameters; lastQuery is neither cleared nor set here, and
			// the text is passed directly to the logger on failure.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next()){
                // getTimestamp returns a java.sql.Timestamp, a subclass of java.util.Date, so it
                // keeps both date and time.
                o = rs.getTimestamp(1);
            } else {
                return null;
            }
			return o;
		} catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        }
		finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
	
	/**
	 * Obtiene un elemento del ResultSet, lo llena con los datos devueltos por la consulta y lo devuelve para su uso.
	 * @param rs ResultSet devuelto por la base de datos.
	 * @return Bitacorahistorico_disp resultante del ResultSet.
	 * @throws SQLException si ocurre algún error.
	 */
	@Override
	public Bitacorahistorico_disp getEntityFromRS(ResultSet rs) throws SQLException {
		// Does not move the cursor; the caller must have positioned rs on a row with next() before
		// calling.
		Bitacorahistorico_disp o = null;
        // A null ResultSet yields null rather than an exception.
        if(rs != null) {
			o = new Bitacorahistorico_disp();
			// Integer and double columns that are SQL NULL come back as 0 through JDBC getInt,
			// getLong and getDouble, so NULL and zero cannot be told apart in the object.
			o.setIdbitacorahistorico_disp(rs.getInt("idbitacorahistorico_disp"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			o.setIdunidad(rs.getInt("idunidad"));
			o.setIdtipounidad(rs.getInt("idtipounidad"));
			o.setIdoperador(rs.getInt("idoperador"));
			o.setIdremolque(rs.getInt("idremolque"));
			o.setEstatusunidad(rs.getInt("estatusunidad"));
			o.setIdviaje(rs.getLong("idviaje"));
			o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
			o.setEstatusviaje(rs.getInt("estatusviaje"));
			o.setIdliquidacion(rs.getInt("idliquidacion"));
			o.setFechaliquidacion(rs.getDate("fechaliquidacion"));
			o.setGastosviaje(rs.getDouble("gastosviaje"));
			o.setFaltantedepositos(rs.getDouble("faltantedepositos"));
			o.setDepositosincompletos(rs.getDouble("depositosincompletos"));
			o.setIncidenciasbaja(rs.getInt("incidenciasbaja"));
			o.setIncidenciasmedia(rs.getInt("incidenciasmedia"));
			o.setIncidenciaalta(rs.getInt("incidenciaalta"));
			o.setMensajeespecial(rs.getString("mensajeespecial"));
			o.setLiquidando(rs.getInt("liquidando"));
			o.setViaticos(rs.getDouble("viaticos"));
			o.setExcedente(rs.getDouble("excedente"));
			o.setCasetas(rs.getDouble("casetas"));
			o.setCreditod(rs.getDouble("creditod"));
			o.setCreditoe(rs.getDouble("creditoe"));
			o.setGastosextras(rs.getDouble("gastosextras"));
			o.setGdieselporofidest(rs.getDouble("gdieselporofidest"));
			o.setCasetasporofidest(rs.getDouble("casetasporofidest"));
			o.setUsuario(rs.getString("usuario"));
			return o;
		}
		return null;
    }
	
	/**
	 * Prepara el Map del resultset dado el iterador del join y el objeto Join actual.
	 * @param rs ResultSet devuelto por la base.
	 * @param index Índice donde debe empezar a leer el ResultSet
	 * @param join Iterador de los Join a ser preparados.
	 * @param actual Join actual del iterador.
	 * @return ModelMap con los datos del Resultset.
	 * @throws SQLException Si ocurre algún error de lectura.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join
			, Join actual) 
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Bitacorahistorico_disp o = null;
        // Without both a ResultSet and a join iterator no model is produced and null is returned.
        if(rs != null && join != null) {
			String alias = null;
			// On the first call actual is null and this DAO takes the first join from the iterator
			// as its own table. On recursive calls the previous DAO has already consumed the join
			// and passes it in as actual.
			if ( actual != null ) {	
				alias = actual.getAlias();
			} else if ( join.hasNext() ) {
				Join j = join.next();
				alias = j.getAlias();
			}
			// Columns are read by alias-qualified label such as alias + ".fecha", so the join
			// query must expose them under those labels.
			o = new Bitacorahistorico_disp();
			o.setIdbitacorahistorico_disp(rs.getInt(alias + ".idbitacorahistorico_disp"));
			// index is not used for reading; it only counts the 30 columns of this table. For
			// example, a start of 1 reaches 31, which is handed to the next DAO as its starting
			// position.
			index++;
			o.setFecha(rs.getDate(alias + ".fecha"));
			index++;
			o.setHora(rs.getTime(alias + ".hora"));
			index++;
			o.setIdunidad(rs.getInt(alias + ".idunidad"));
			index++;
			o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
			index++;
			o.setIdoperador(rs.getInt(alias + ".idoperador"));
			index++;
			o.setIdremolque(rs.getInt(alias + ".idremolque"));
			index++;
			o.setEstatusunidad(rs.getInt(alias + ".estatusunidad"));
			index++;
			o.setIdviaje(rs.getLong(alias + ".idviaje"));
			index++;
			o.setIdoficinaviaje(rs.getString(alias + ".idoficinaviaje"));
			index++;
			o.setEstatusviaje(rs.getInt(alias + ".estatusviaje"));
			index++;
			o.setIdliquidacion(rs.getInt(alias + ".idliquidacion"));
			index++;
			o.setFechaliquidacion(rs.getDate(alias + ".fechaliquidacion"));
			index++;
			o.setGastosviaje(rs.getDouble(alias + ".gastosviaje"));
			index++;
			o.setFaltantedepositos(rs.getDouble(alias + ".faltantedepositos"));
			index++;
			o.setDepositosincompletos(rs.getDouble(alias + ".depositosincompletos"));
			index++;
			o.setIncidenciasbaja(rs.getInt(alias + ".incidenciasbaja"));
			index++;
			o.setIncidenciasmedia(rs.getInt(alias + ".incidenciasmedia"));
			index++;
			o.setIncidenciaalta(rs.getInt(alias + ".incidenciaalta"));
			index++;
			o.setMensajeespecial(rs.getString(alias + ".mensajeespecial"));
			index++;
			o.setLiquidando(rs.getInt(alias + ".liquidando"));
			index++;
			o.setViaticos(rs.getDouble(alias + ".viaticos"));
			index++;
			o.setExcedente(rs.getDouble(alias + ".excedente"));
			index++;
			o.setCasetas(rs.getDouble(alias + ".casetas"));
			index++;
			o.setCreditod(rs.getDouble(alias + ".creditod"));
			index++;
			o.setCreditoe(rs.getDouble(alias + ".creditoe"));
			index++;
			o.setGastosextras(rs.getDouble(alias + ".gastosextras"));
			index++;
			o.setGdieselporofidest(rs.getDouble(alias + ".gdieselporofidest"));
			index++;
			o.setCasetasporofidest(rs.getDouble(alias + ".casetasporofidest"));
			index++;
			o.setUsuario(rs.getString(alias + ".usuario"));
			index++;
			// The next join in the iterator, if any, belongs to another table. Its DAO is obtained
			// from the injector and continues the chain with that join as its current one.
			if ( join.hasNext() ) {
				Join j = join.next();
				// A join without a DAO class cannot be mapped, so the whole findBy call fails
				// through the exception rather than returning a partial map.
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				// The recursive call returns the map already holding the models of every later
				// join, and this level then adds its own.
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				// The last DAO in the chain creates the map that every earlier level adds to on
				// the way back.
				mc = new ModelMap(new HashMap<String,Object>());
			}
			// Each table's object is stored under its alias, so aliases within one JoinBuilder
			// must differ or a later one would share a key with an earlier one.
			mc.addModel(alias, o);
		}
		return mc;
    }

	/**
	 * Builds the text of an UPDATE listing only the columns whose values differ between the stored
	 * row and the new object, for logging after edit. For example, if only usuario changed, the
	 * result is the UPDATE with SET usuario = 'new' and the WHERE on the key, with values filled
	 * in.
	 */
	private String getShortUpdate(Bitacorahistorico_disp before, Bitacorahistorico_disp after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE camiones.bitacorahistorico_disp SET ";
		if ( before.getIdbitacorahistorico_disp() != after.getIdbitacorahistorico_disp() ) {
            temp += "idbitacorahistorico_disp = ?, ";
            lista.add(after.getIdbitacorahistorico_disp());
        }
									// Dates need two tests. The first catches a non-null old value
									// that differs from the new one, including a new null. The
									// second catches a null old value with a non-null new one.
									// Both null matches neither branch.
									if ( before.getFecha() != null && !before.getFecha().equals(after.getFecha() ) ) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if ( before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null) ) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
    	}
								if ( before.getHora() != null && !before.getHora().equals(after.getHora() ) ) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if ( before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null) ) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
    	}
							// Primitive fields compare by value with !=, so any numeric change
							// adds the column.
							if ( before.getIdunidad() != after.getIdunidad() ) {
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
							if ( before.getIdtipounidad() != after.getIdtipounidad() ) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
							if ( before.getIdoperador() != after.getIdoperador() ) {
            temp += "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
							if ( before.getIdremolque() != after.getIdremolque() ) {
            temp += "idremolque = ?, ";
            lista.add(after.getIdremolque());
        }
							if ( before.getEstatusunidad() != after.getEstatusunidad() ) {
            temp += "estatusunidad = ?, ";
            lista.add(after.getEstatusunidad());
        }
							if ( before.getIdviaje() != after.getIdviaje() ) {
            temp += "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }
										// Objects.equals treats two nulls as equal and one null as
										// different, so strings need no separate null branch.
										if ( !Objects.equals(before.getIdoficinaviaje(), after.getIdoficinaviaje()) ) {
            temp += "idoficinaviaje = ?, ";
            lista.add(after.getIdoficinaviaje());
        }
							if ( before.getEstatusviaje() != after.getEstatusviaje() ) {
            temp += "estatusviaje = ?, ";
            lista.add(after.getEstatusviaje());
        }
							if ( before.getIdliquidacion() != after.getIdliquidacion() ) {
            temp += "idliquidacion = ?, ";
            lista.add(after.getIdliquidacion());
        }
									if ( before.getFechaliquidacion() != null && !before.getFechaliquidacion().equals(after.getFechaliquidacion() ) ) {
            temp += "fechaliquidacion = ?, ";
            lista.add(after.getFechaliquidacion());
        } else if ( before.getFechaliquidacion() != after.getFechaliquidacion() && (before.getFechaliquidacion() == null || after.getFechaliquidacion() == null) ) {
            temp += "fechaliquidacion = ?, ";
            lista.add(after.getFechaliquidacion());
    	}
							// Doubles also compare with !=, so a difference in the last digit
							// still lists the column.
							if ( before.getGastosviaje() != after.getGastosviaje() ) {
            temp += "gastosviaje = ?, ";
            lista.add(after.getGastosviaje());
        }
							if ( before.getFaltantedepositos() != after.getFaltantedepositos() ) {
            temp += "faltantedepositos = ?, ";
            lista.add(after.getFaltantedepositos());
        }
							if ( before.getDepositosincompletos() != after.getDepositosincompletos() ) {
            temp += "depositosincompletos = ?, ";
            lista.add(after.getDepositosincompletos());
        }
							if ( before.getIncidenciasbaja() != after.getIncidenciasbaja() ) {
            temp += "incidenciasbaja = ?, ";
            lista.add(after.getIncidenciasbaja());
        }
							if ( before.getIncidenciasmedia() != after.getIncidenciasmedia() ) {
            temp += "incidenciasmedia = ?, ";
            lista.add(after.getIncidenciasmedia());
        }
							if ( before.getIncidenciaalta() != after.getIncidenciaalta() ) {
            temp += "incidenciaalta = ?, ";
            lista.add(after.getIncidenciaalta());
        }
										if ( !Objects.equals(before.getMensajeespecial(), after.getMensajeespecial()) ) {
            temp += "mensajeespecial = ?, ";
            lista.add(after.getMensajeespecial());
        }
							if ( before.getLiquidando() != after.getLiquidando() ) {
            temp += "liquidando = ?, ";
            lista.add(after.getLiquidando());
        }
							if ( before.getViaticos() != after.getViaticos() ) {
            temp += "viaticos = ?, ";
            lista.add(after.getViaticos());
        }
							if ( before.getExcedente() != after.getExcedente() ) {
            temp += "excedente = ?, ";
            lista.add(after.getExcedente());
        }
							if ( before.getCasetas() != after.getCasetas() ) {
            temp += "casetas = ?, ";
            lista.add(after.getCasetas());
        }
							if ( before.getCreditod() != after.getCreditod() ) {
            temp += "creditod = ?, ";
            lista.add(after.getCreditod());
        }
							if ( before.getCreditoe() != after.getCreditoe() ) {
            temp += "creditoe = ?, ";
            lista.add(after.getCreditoe());
        }
							if ( before.getGastosextras() != after.getGastosextras() ) {
            temp += "gastosextras = ?, ";
            lista.add(after.getGastosextras());
        }
							if ( before.getGdieselporofidest() != after.getGdieselporofidest() ) {
            temp += "gdieselporofidest = ?, ";
            lista.add(after.getGdieselporofidest());
        }
							if ( before.getCasetasporofidest() != after.getCasetasporofidest() ) {
            temp += "casetasporofidest = ?, ";
            lista.add(after.getCasetasporofidest());
        }
										if ( !Objects.equals(before.getUsuario(), after.getUsuario()) ) {
            temp += "usuario = ?, ";
            lista.add(after.getUsuario());
        }
        // If at least one column was added, the trailing ", " is cut and the WHERE on the key
        // appended. For example, "SET usuario = ?, " becomes "SET usuario = ? WHERE
        // idbitacorahistorico_disp = ?" with the key added as the last value.
        if ( !temp.equals("UPDATE camiones.bitacorahistorico_disp SET ") ) {
            temp = temp.substring(0,temp.length()-2);
            temp += " WHERE idbitacorahistorico_disp = ?";
            lista.add(after.getIdbitacorahistorico_disp());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } 
        // An empty string signals that no column differed; edit stores it as lastQuery after the
        // update.
        return "";
    }
}
