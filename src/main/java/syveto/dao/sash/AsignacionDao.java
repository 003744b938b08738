/*
 * Reads and writes rows of the sash.asignacion table through JDBC, mapping each row to an
 * Asignacion and back. Each public operation opens its own connection from the injected
 * Persistencia for the configured server, binds values through PreparedParams or setObject, and
 * closes the result set, statement and connection in finally. Before running, most operations
 * store a readable form of their SQL in lastQuery so a failure log can show it. SQL errors are
 * logged and returned as -1 or null rather than thrown. edit calls find first, and after the
 * update swaps lastQuery for a shorter UPDATE that lists only the changed columns.
 */
package syveto.dao.sash;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.sash.Asignacion;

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
 * Implementación DAO para la entidad Asignacion
 */
public class AsignacionDao implements GenericDao<Asignacion> {

	// liga de conexión
    protected Persistencia persistencia;
    // liga de servidor
    protected String server;
    
    /**
     * Shared by every operation on this instance: most methods reset it to "" and then set it
     * before executing, so concurrent calls on one DAO overwrite each other's value.
     */
    protected String lastQuery = "";
    
       
    private static final String GET_COUNT = "SELECT COUNT(*) FROM sash.asignacion";
    private static final String FIND_BY_BASE = "SELECT * FROM sash.asignacion";
    private static final String FIND_BY_ID = "SELECT * FROM sash.asignacion WHERE idasignacion = ? ";
    /**
     * No column list is given, so create must bind the five values in the table's column order:
     * idasignacion, nombre, idpersonal, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO sash.asignacion VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM sash.asignacion WHERE idasignacion = ? ";
    /**
     * The key goes last here, so edit binds the four data columns first and idasignacion as
     * parameter five.
     */
    private static final String UPDATE = "UPDATE sash.asignacion SET nombre = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idasignacion = ?";

    /**
     * The injected server name is passed to persistencia.connect by every operation, so it selects
     * the database that all queries run against.
     */
    @Inject
    public AsignacionDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the executeUpdate count (1 when the row is inserted) as a long, or -1 after a logged
     * SQLException; the caller supplies idasignacion, because the INSERT sets it explicitly.
     */
    @Override
    public long create(Asignacion asignacion) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Establece la conexión
    	Connection conn = persistencia.connect(this.server);
        try {
        	
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, asignacion.getIdasignacion());
            pp.setString(i++, asignacion.getNombre());
            pp.setInt(i++, asignacion.getIdpersonal());
            // A null fechamod or horamod is bound as SQL null; otherwise the millisecond value is
            // copied into java.sql.Date or java.sql.Time for the driver.
            pp.setDate(i++, (asignacion.getFechamod() != null) ? new Date(asignacion.getFechamod().getTime()) : null);
            pp.setTime(i++, (asignacion.getHoramod() != null) ? new Time(asignacion.getHoramod().getTime()) : null);
            // Set before executeUpdate so the catch block logs the statement that failed.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long rows = ps.executeUpdate();
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
   
    /**
     * Returns -1 without touching the table when find gives null, which happens both when no row
     * has this id and when the lookup failed; otherwise it returns the update count.
     */
    @Override
    public int edit(Asignacion obj) {
        this.lastQuery = "";
        // Busca el objeto
        Asignacion original = find(obj);
        if (original != null) {
	        Asignacion asignacion = obj;
	        PreparedStatement ps = null;
	        ResultSet rs = null;
	        // Establece la conexión
	    	Connection conn = persistencia.connect(this.server);
	        try {
	            ps = conn.prepareStatement(UPDATE);
	            PreparedParams pp = new PreparedParams(ps);
	            int i = 1;
	            pp.setString(i++, asignacion.getNombre());
	            pp.setInt(i++, asignacion.getIdpersonal());
	            pp.setDate(i++, (asignacion.getFechamod() != null) ? new Date(asignacion.getFechamod().getTime()) : null);
	            pp.setTime(i++, (asignacion.getHoramod() != null) ? new Time(asignacion.getHoramod().getTime()) : null);
	            pp.setInt(i++, asignacion.getIdasignacion());
	            this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
	            int rows = ps.executeUpdate();
	            // Compara el contenido de los modelos y genera la modalidad correspondiente
	            if (rows >= 0) {
	            	this.lastQuery = getShortUpdate(original, asignacion);
	            }
	            return rows;
	        } catch (SQLException ex) {
	        	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
	            return -1;
	        } finally {
	            DBUtils.close(rs);
	            DBUtils.close(ps);
	            DBUtils.close(conn);
	        }
        }
        return -1;
    }
      
    /**
     * Deletes by idasignacion alone and ignores the other fields. It returns the number of rows
     * deleted (0 when the id is absent), or -1 after a logged SQLException.
     */
    @Override
    public int remove(Asignacion asignacion) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Establece la conexión
    	Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, asignacion.getIdasignacion());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int rows = ps.executeUpdate();
            return rows;
        } catch (SQLException ex) {
        	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only the argument's idasignacion is used. The result is a new Asignacion read from the row,
     * not the argument. It is null both for a missing row and for an SQL error, so callers cannot
     * tell the two apart.
     */
    @Override
    public Asignacion find(Asignacion asignacion) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Establece la conexion con el servidor
    	Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, asignacion.getIdasignacion());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                asignacion = getEntityFromRS(rs);
            } else {
                return null;
            }
            return asignacion;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null JoinBuilder yields an empty list without opening a connection. The SELECT comes from
     * jb.toString(), and " WHERE " is added only when the criteria carry bound values. Otherwise
     * the criteria text is appended as is, so it must include its own spacing and keywords.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
        	return new ArrayList<ModelMap>();
        }
        this.lastQuery = "";
        ModelMap modelMap = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            
            // Placeholders are numbered from 1 in the order of cb.getValuesList(), which must
            // match the order of the ? marks in getPreparedCriteria().
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            // final result list
            while (rs.next()) {
                // Each row starts a fresh iterator over the joins and begins at column index 1, so
                // every row is mapped through the whole join chain again.
                modelMap = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (modelMap != null) {
                    list.add(modelMap);
                }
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

    /**
     * Same criteria handling as the join variant, but over FIND_BY_BASE. For instance, if the
     * criteria held one value 5 with text "idpersonal = ?", the statement would be "SELECT * FROM
     * sash.asignacion WHERE idpersonal = ?" with 5 bound at position 1.
     */
    @Override
    public List<Asignacion> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Asignacion asignacion = null;
        List<Asignacion> list = new ArrayList<Asignacion>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Establece la conexion con el servidor
    	Connection conn = persistencia.connect(this.server);
        try {
            // sin criterios de busqueda
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
            	if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                	ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            	} else {
            		ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            	}
            }
            
            int i = 1;
            if (cb != null) {
            	if (cb.getValuesList() != null) {
            		for(Object value : cb.getValuesList()) {
            			ps.setObject(i++, value);
            		}
            		this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            	} else {
            		this.lastQuery = FIND_BY_BASE  + cb.getPreparedCriteria();
            	}
            } else {
            	this.lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                asignacion = getEntityFromRS(rs);
                if (asignacion != null) {
                    list.add(asignacion);
                }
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

    /**
     * Passing null criteria runs FIND_BY_BASE unfiltered, so every row of the table is returned.
     */
    @Override
    public List<Asignacion> findAll() {
        return findBy(null);
    }

    /**
     * query must be a SELECT whose first column of the first row is the count. The result is that
     * value, 0 when no row comes back, or -1 after a logged SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        // Establece la conexion con el servidor
    	Connection conn = persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
            	if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                	ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            	} else {
            		ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            	}
            }
            
            int i = 1;
            if (cb != null) {
            	if (cb.getValuesList() != null) {
            		for(Object value : cb.getValuesList()) {
            			ps.setObject(i++, value);
            		}
            		this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            	} else {
            		this.lastQuery = query + cb.getPreparedCriteria();
            	}
            } else {
            	this.lastQuery = query;
            }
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

    /**
     * Counts with GET_COUNT, using the same WHERE rules as findBy.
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
     * Asks the database server, not the local JVM, for its clock. The Timestamp is returned as a
     * java.util.Date, and lastQuery is left untouched.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Establece la conexion con el servidor
    	Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date fecha = rs.getTimestamp(1);
                return fecha;
            } else {
                return null;
            }
        } catch (SQLException ex) {
        	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the row the cursor currently points at, so the caller must already have called
     * rs.next(). Values are read by column name, and SQL nulls in idasignacion or idpersonal come
     * back as 0 through getInt.
     */
    @Override
	public Asignacion getEntityFromRS(ResultSet rs) throws SQLException {
        Asignacion asignacion = null;
        if (rs != null) {
            asignacion = new Asignacion();
            asignacion.setIdasignacion(rs.getInt("idasignacion"));
            asignacion.setNombre(rs.getString("nombre"));
            asignacion.setIdpersonal(rs.getInt("idpersonal"));
            asignacion.setFechamod(rs.getDate("fechamod"));
            asignacion.setHoramod(rs.getTime("horamod"));
            return asignacion;
        }
        return null;
	}

    /**
     * The alias is taken from actual when another DAO in the chain called this one, or from the
     * next join when this DAO starts the chain. Columns are then read by labels such as alias +
     * ".nombre", so the SELECT built by JoinBuilder must expose them under those names.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    	ModelMap modelMap = null;
        Asignacion asignacion = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            asignacion = new Asignacion();
            asignacion.setIdasignacion(rs.getInt(alias + ".idasignacion"));
            // index moves past this entity's five columns and is handed to the next DAO. Called
            // with index 1, it reaches 6 before the next join is mapped.
            index++;
            asignacion.setNombre(rs.getString(alias + ".nombre"));
            index++;
            asignacion.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            asignacion.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            asignacion.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // While joins remain, the injector supplies an instance of the next join's DAO class,
            // which maps its own columns and returns the map. This model is added to that map
            // under its alias afterwards, so the map is filled from the last join back to the
            // first.
            if (join.hasNext()) {
                // recorrer el siguiente join
                Join j = join.next();
                if (j.getDao() == null) {
                	throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				// recorrer propiedades del join
				modelMap = dao.getMapFromRS(rs, index, join, j);
            } else {
            	// The last DAO in the chain creates the empty map that every earlier DAO then adds
            	// its model to.
            	modelMap = new ModelMap(new HashMap<String, Object>());
            }
            modelMap.addModel(alias, asignacion);
        }
        return modelMap;
    }

    /**
     * Retorna un comando UPDATE acortado con los pares clave valor que han sido modificados en el objeto
     * @param before
     * @param after
     * @return comando UPDATE acortado
     * @throws SQLException 
     */
    private String getShortUpdate(Asignacion before, Asignacion after) throws SQLException {
    	// lista collects the new values in the same order as the ? marks added to temp, and the id
    	// goes last for the WHERE clause. DBUtils then renders the statement from both.
    	ArrayList<Object> lista = new ArrayList<>();
    	String temp = "UPDATE sash.asignacion SET ";
    	// Actualiza columna idasignacion
    	if (before.getIdasignacion() != after.getIdasignacion()) { 
    		temp += "idasignacion = ?, ";
    		lista.add(after.getIdasignacion());
    	}
    	// Actualiza columna nombre
    	if (!before.getNombre().equals(after.getNombre())) { 
    		temp += "nombre = ?, ";
    		lista.add(after.getNombre());
    	}
    	// Actualiza columna idpersonal
    	if (before.getIdpersonal() != after.getIdpersonal()) { 
    		temp += "idpersonal = ?, ";
    		lista.add(after.getIdpersonal());
    	}
    	// Actualiza columna fechamod
    	if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
    		temp += "fechamod = ?, ";
    		lista.add(after.getFechamod());
    	} else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
    		// Reached when before is null, or when before and after are equal. The column is added
    		// only if exactly one side is null, so two nulls count as unchanged.
    		temp += "fechamod = ?, ";
    		lista.add(after.getFechamod());
    	}
    	// Actualiza columna horamod
    	if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
    		temp += "horamod = ?, ";
    		lista.add(after.getHoramod());
    	} else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
    		// Same null handling as fechamod: a change is recorded only when exactly one side is
    		// null.
    		temp += "horamod = ?, ";
    		lista.add(after.getHoramod());
    	}
    	// Si el string cambió le recorta la coma y le agrega el where
    	if (!temp.equals("UPDATE sash.asignacion SET ")) {
    		// Drops the trailing ", " from the last column. For example, "SET nombre = ?,
    		// idpersonal = ?, " becomes "SET nombre = ?, idpersonal = ?" before the WHERE clause
    		// is appended.
    		temp = temp.substring(0, temp.length() - 2);
    		temp+= " WHERE idasignacion = ?";
    		lista.add(after.getIdasignacion());
    		return DBUtils.getQueryFromprepareStatement(temp, lista);
    	} else {
    		// No column differs, so edit leaves lastQuery empty for this update.
    		return "";
    	}
    }
}
