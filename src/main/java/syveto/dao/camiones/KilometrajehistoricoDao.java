/*
 * Maps rows of the camiones.kilometrajehistorico table to Kilometrajehistorico objects and back
 * through plain JDBC, following the GenericDao contract. Every operation opens its own connection
 * from the injected Persistencia for the injected server name, binds parameters, and closes result
 * set, statement and connection in a finally block. Before executing, most operations build the
 * SQL text with its parameter values into lastQuery, which is handed to LoggerUtils when an
 * SQLException occurs and can be read afterward through getLastQuery. Failures come back as return
 * values: -1 for writes and counts, null for lookups and lists. Joined queries are mapped by
 * getMapFromRS, which walks the join chain and delegates each further join to that join's own DAO.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Kilometrajehistorico;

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
 * El dao tiene un constructor con inyeccion de dependencias para poder
 * instanciar un objeto que define el metodo a utilizar para hacer persistencia
 * con la base de datos y tambien se inyecta el servidor sobre el cual se va a
 * cargar los recursos.
 *
 */
public class KilometrajehistoricoDao implements GenericDao<Kilometrajehistorico>{

    /**
     * Source of connections. connect(server) is called once per operation, and that same method
     * closes the connection.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect, injected under the binding name "Server13".
     */
    protected String server;
    /**
     * Text of the most recent statement with its values. It is shared by all calls on this
     * instance and reset to an empty string at the start of most operations. getCurrentDate leaves
     * it untouched.
     */
    protected String lastQuery = "";

    @Inject
    public KilometrajehistoricoDao(Persistencia persistencia,
    		@Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    public String getLastQuery() {
		return lastQuery;
	}
    private static final String GET_COUNT =
            "SELECT COUNT(*) FROM camiones.kilometrajehistorico";

    private static final String FIND_BY_BASE =
            "SELECT * FROM camiones.kilometrajehistorico";

    private static final String FIND_BY_ID =
            "SELECT * FROM camiones.kilometrajehistorico "
            + "WHERE idkilometrajehistorico = ? ";

    /**
     * Nine positional values with no column list, so the bind order in create must match the
     * table's column order exactly.
     */
    private static final String INSERT =
            "INSERT INTO camiones.kilometrajehistorico VALUES "
            + "(?,?,?,?,?,?,?,?,?)";

    private static final String DELETE =
            "DELETE FROM camiones.kilometrajehistorico "
            + "WHERE idkilometrajehistorico = ? ";

    /**
     * The key column is bound last, after the eight SET values, so edit binds
     * idkilometrajehistorico as parameter nine.
     */
    private static final String UPDATE =
            "UPDATE camiones.kilometrajehistorico SET idorigen = ?, "
            + "iddestino = ?, kilometrajeant = ?, kilometraje = ?, "
            + "idpersonal = ?, fechamod = ?, "
            + "horamod = ?, tiemporecorrido = ? WHERE idkilometrajehistorico = ?";
    /**
     * Inserts every field, including the key, which the caller must supply. Returns the row count
     * from executeUpdate, or -1 after an SQLException is logged.
     */
    @Override
    public long create(Kilometrajehistorico o) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
          ps = conn.prepareStatement(INSERT);
          PreparedParams pp = new PreparedParams(ps);
          int i = 1;
          pp.setInt(i++, o.getIdkilometrajehistorico()); 
          pp.setInt(i++, o.getIdorigen()); 
          pp.setInt(i++, o.getIddestino()); 
          pp.setDouble(i++, o.getKilometrajeant()); 
          pp.setDouble(i++, o.getKilometraje()); 
          pp.setInt(i++,  o.getIdpersonal()); 
          // Each java.util.Date is converted through its millisecond value into java.sql.Date or
          // java.sql.Time. A null date or time is bound as null.
          pp.setDate(i++, (o.getFechamod()!=null)?new java.sql.Date(o.getFechamod().getTime()):null); 
          pp.setTime(i++, (o.getHoramod()!=null)?new java.sql.Time(o.getHoramod().getTime()):null); 
          pp.setInt(i++, o.getTiemporecorrido()); 
          // Built before executing, so the log entry on failure shows the statement together with
          // its values.
          lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
		  long key = ps.executeUpdate();
		  return key;
				  
        } catch (SQLException ex) {
        	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1L;
    }

    /**
     * Loads the stored row first. When no row has the same key, nothing is updated and -1 is
     * returned. Otherwise all eight columns are overwritten from obj and the executeUpdate count
     * is returned.
     */
    @Override
    public int edit(Kilometrajehistorico obj) {
    	lastQuery = "";
    	Kilometrajehistorico original = find(obj);
    	Kilometrajehistorico o = null;
    	if (original!=null) {
    		o = obj;
	        PreparedStatement ps = null;
	        ResultSet rs = null;
	        Connection conn = persistencia.connect(server);
	        try {
	            ps = conn.prepareStatement(UPDATE);
	            PreparedParams pp = new PreparedParams(ps);
	            int i = 1;
	            pp.setInt(i++, o.getIdorigen()); 
	            pp.setInt(i++, o.getIddestino()); 
	            pp.setDouble(i++, o.getKilometrajeant()); 
	            pp.setDouble(i++, o.getKilometraje()); 
	            pp.setInt(i++,  o.getIdpersonal()); 
	            pp.setDate(i++, (o.getFechamod()!=null)?new java.sql.Date(o.getFechamod().getTime()):null); 
	            pp.setTime(i++, (o.getHoramod()!=null)?new java.sql.Time(o.getHoramod().getTime()):null); 
	            pp.setInt(i++, o.getTiemporecorrido()); 
	            pp.setInt(i++, o.getIdkilometrajehistorico()); 
	            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
	  		  	int key = ps.executeUpdate();
	  		  	if (key>=0) {
	  		  		// After the update, lastQuery holds only the changed columns as built by
	  		  		// getShortUpdate. It is an empty string when no field differs from the stored
	  		  		// row.
	  		  		lastQuery = getShortUpdate(original, o);
	  		  	}
	  		  	return key;

	        } catch (SQLException ex) {
	        	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	        } finally {
	            DBUtils.close(rs);
	            DBUtils.close(ps);
	            DBUtils.close(conn);
	        }
    	}
        return -1;
    }

    /**
     * Deletes by key only, ignoring the other fields of obj. Returns the affected row count (0
     * when no row matched), or -1 on SQLException.
     */
    @Override
    public int remove(Kilometrajehistorico obj) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
          ps = conn.prepareStatement(DELETE);
          PreparedParams pp = new PreparedParams(ps);
          int i = 1;
          pp.setInt(i++, obj.getIdkilometrajehistorico()); 
          lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
		  int key = ps.executeUpdate();
		  return key;
				  
        } catch (SQLException ex) {
        	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * The argument supplies only the key. Returns a new object built from the matching row, or
     * null when no row matches or the query fails.
     */
    @Override
    public Kilometrajehistorico find(Kilometrajehistorico o) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdkilometrajehistorico()); 
           lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                // no hay resultados
                return null;
            }
			o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
        	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the join query text produced by jb, optionally filtered by cb, and turns each row into
     * a ModelMap keyed by join alias. Returns an empty list when jb is null and null when any
     * exception is thrown.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb==null) {
			return new ArrayList<>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Se crea un statement según el tipo de consulta asignado
			if(cb==null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				// A non-empty value list means getPreparedCriteria holds placeholders, so " WHERE
				// " is inserted. Otherwise the criteria text is appended with no separator and
				// must bring its own spacing.
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
	
			// Se ejecuta según si la consulta es especial o tipo criterio
			int i = 1;
			if (cb!=null) {
				if(cb.getValuesList() != null) {
					// Values are bound in list order, so the list must match the placeholder order
					// in getPreparedCriteria.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "
							+ cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// A new iterator is taken for every row, so each row's mapping restarts at the
				// first join. Passing no current join makes getMapFromRS take the first alias from
				// the iterator.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
					lastQuery, Thread.currentThread().getStackTrace());
			// Returning null rather than an empty list lets callers tell a failed query from one
			// with no rows.
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

    /**
     * Assembles the statement the same way as the join variant, but over this table alone, mapping
     * columns by plain names through getEntityFromRS. A null cb selects every row, and null is
     * returned after an SQLException.
     */
    @Override
    public List<Kilometrajehistorico> findBy(CriteriaBuilder cb) {
    	lastQuery = "";
        Kilometrajehistorico o = null;
        List<Kilometrajehistorico> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Se crea un statement según el tipo de consulta asignado
            if(cb==null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "
                            + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE 
                            + cb.getPreparedCriteria());
                }
            }
            // Se ejecuta según si la consulta es especial o tipo criterio
            int i = 1;
            if (cb!=null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                	lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
            	lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
            	o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
        	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    /**
     * A null criteria makes findBy run the base SELECT with no WHERE clause.
     */
    @Override
    public List<Kilometrajehistorico> findAll() {
        return findBy(null);
    }
    /**
     * Builds the statement from query and cb the same way findBy does. Returns the integer in the
     * first column of the first row, 0 when no row comes back, or -1 after an SQLException, so the
     * query must select a count in its first column.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
    	lastQuery = "";		
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			// Se crea un statement según el tipo de consulta asignado
			if(cb==null){
				ps = conn.prepareStatement(query);
			} else {
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(query + " WHERE "
							+ cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(query 
							+ cb.getPreparedCriteria());
				}
			}
	
			// Se ejecuta según si la consulta es especial o tipo criterio
			int i = 1;
			if (cb!=null){
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "
							+ cb.getPreparedCriteria(), cb.getValuesList());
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
				
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
    	} finally {
    		DBUtils.close(ps);
    		DBUtils.close(rs);
    		DBUtils.close(conn);
    	}
		return rows;		
    }
    
    /**
     * Counts the rows of this table that match cb. A null cb counts all rows.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
	return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount() {
	return getCount(null);
    }
    
    /**
     * Asks the database, not the local JVM, for its current timestamp. Returns null when the query
     * yields no row or fails.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(
                    "SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                // no hay resultados
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch(SQLException ex){
        	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Reads one row by unqualified column names at the current cursor position, so the caller must
     * already have called next(). Returns null only for a null result set.
     */
    @Override
    public Kilometrajehistorico getEntityFromRS(ResultSet rs)
    throws SQLException {
    	Kilometrajehistorico o = null;
		if (rs != null) {
			o = new Kilometrajehistorico();
			o.setIdkilometrajehistorico(rs.getInt("idkilometrajehistorico"));
			o.setIdorigen(rs.getInt("idorigen"));
			o.setIddestino(rs.getInt("iddestino"));
			o.setKilometrajeant(rs.getDouble("kilometrajeant"));
			o.setKilometraje(rs.getDouble("kilometraje"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setTiemporecorrido(rs.getInt("tiemporecorrido"));
			return o;
		}
		return null;
    }

	/**
	 * Maps one joined row recursively. This DAO reads its nine columns under the alias of actual,
	 * or of the next join when actual is null, then hands the same row and iterator to the DAO of
	 * the following join. The last DAO in the chain creates the ModelMap, and each level adds its
	 * model under its alias as the recursion unwinds. Returns null when rs or join is null.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Kilometrajehistorico o = null;

		if (rs != null && join != null) {
			String alias = null;
			if (actual != null)
				alias = actual.getAlias();
			else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Kilometrajehistorico();
			// Columns are fetched by the label alias.column, so the join query must expose them in
			// that form. index grows by nine here and is passed on to the next DAO.
			o.setIdkilometrajehistorico(rs.getInt(alias + ".idkilometrajehistorico")); index++;
			o.setIdorigen(rs.getInt(alias + ".idorigen")); index++;
			o.setIddestino(rs.getInt(alias + ".iddestino")); index++;
			o.setKilometrajeant(rs.getDouble(alias + ".kilometrajeant")); index++;
			o.setKilometraje(rs.getDouble(alias + ".kilometraje")); index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal")); index++;
			o.setFechamod(rs.getDate(alias + ".fechamod")); index++;
			o.setHoramod(rs.getTime(alias + ".horamod")); index++;
			o.setTiemporecorrido(rs.getInt(alias + ".tiemporecorrido")); index++;

			// Llena el map con el siguiente Join
			if (join.hasNext()) {
				Join j = join.next();
				// A join without a DAO class stops the whole mapping with a RuntimeException,
				// which the join findBy catches and turns into a null result.
				if (j.getDao() == null)
					throw new RuntimeException(
							"Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				@SuppressWarnings("rawtypes")
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				// Si ya no hay join solo crear map y agregar al siguiente
				// después de este
				mc = new ModelMap(new HashMap<>());
			}
			// Se agrega el modelo al mapa
			mc.addModel(alias, o);
		}
		return mc;
	}
    /*Para devolver una query con los parametros de los objetos actualizados*/
    private String getShortUpdate(Kilometrajehistorico before, Kilometrajehistorico after) throws SQLException {

    	// Builds an UPDATE that lists only the fields whose values differ between before and
    	// after; edit stores it in lastQuery. Example: with idorigen 3 before and 5 after and all
    	// else equal, the text is "UPDATE camiones.kilometrajehistorico SET idorigen = ? WHERE
    	// idkilometrajehistorico = ?", passed with 5 and the key.
    	ArrayList<Object> lista = new ArrayList<Object>();
    	String temp = "UPDATE camiones.kilometrajehistorico SET ";
		if(before.getIdkilometrajehistorico() != after.getIdkilometrajehistorico()){
			temp += "idkilometrajehistorico = ?, ";
			lista.add(after.getIdkilometrajehistorico());
		}
		if(before.getIdorigen() != after.getIdorigen()){
			temp += "idorigen = ?, ";
			lista.add(after.getIdorigen());
		}
		if(before.getIddestino() != after.getIddestino()){
			temp += "iddestino = ?, ";
			lista.add(after.getIddestino());
		}
		if(before.getKilometrajeant() != after.getKilometrajeant()){
			temp += "kilometrajeant = ?, ";
			lista.add(after.getKilometrajeant());
		}
		if(before.getKilometraje() != after.getKilometraje()){
			temp += "kilometraje = ?, ";
			lista.add(after.getKilometraje());
		}
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// Dates are compared with equals when the stored value is non-null. The else branch
		// catches the case where only one side is null. When both are null, neither branch adds
		// the column.
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		if(before.getTiemporecorrido() != after.getTiemporecorrido()){
			temp += "tiemporecorrido = ?, ";
			lista.add(after.getTiemporecorrido());
		}
	// Unchanged text means no field differed, so an empty string is returned instead of an UPDATE
	// with no SET clause.
	if(temp.equals("UPDATE camiones.kilometrajehistorico SET ")){
		return "";
	}
	else{
    	// Drops the trailing ", " left by the last added column before appending the key
    	// condition.
    	temp = temp.substring(0, temp.length() - 2);
    	temp += " WHERE idkilometrajehistorico = ?";
    	lista.add(after.getIdkilometrajehistorico());
    	
		// The key was added to the list last, matching the final placeholder in the WHERE clause.
		return DBUtils.getQueryFromprepareStatement(temp, lista);
	}
    
}
}
