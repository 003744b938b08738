package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Motivosreembolsosoficinas;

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
import java.util.logging.Level;

public class MotivosreembolsosoficinasDao implements GenericDao<Motivosreembolsosoficinas> {
 
    protected Persistencia persistencia;
    protected String server;
    /**
     * Every call overwrites this, so it holds only the most recent statement run on this instance.
     * It is meant for logging, not for rerunning the statement.
     */
    protected String lastQuery = "";
 
    @Inject
    public MotivosreembolsosoficinasDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
 
	public String getLastQuery() {
		return lastQuery;
	}

	private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.motivosreembolsosoficinas";
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.motivosreembolsosoficinas";
    private static final String FIND_BY_ID = "SELECT * FROM contabilidad.motivosreembolsosoficinas WHERE idmotivo = ? ";
    /**
     * Values are bound by position with no column list, so the table's column order must stay
     * idmotivo, nombre, status.
     */
    private static final String INSERT = "INSERT INTO contabilidad.motivosreembolsosoficinas VALUES (?,?,?)";
    private static final String DELETE = "DELETE FROM contabilidad.motivosreembolsosoficinas WHERE idmotivo = ? ";
    private static final String UPDATE = "UPDATE contabilidad.motivosreembolsosoficinas SET nombre = ?, status = ? WHERE idmotivo = ?";

    /*
     * Crea una nueva Motivosreembolsosoficinas en la persistencia
     *
     * @param o Motivosreembolsosoficinas por crear
     */
    @Override
    public long create(Motivosreembolsosoficinas o) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Each call opens its own connection and closes it in finally. No transaction spans two
        // calls, including the find and the update inside edit.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdmotivo());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getStatus());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate gives the number of rows inserted, not a generated key. A successful
            // insert returns 1 and a failed one returns -1.
            long key = ps.executeUpdate();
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
 
    /*
     * Actualiza los datos en la persistencia de la Motivosreembolsosoficinas
     * que tenga la misma llave primaria que el objeto obj.
     *
     * @param obj Motivosreembolsosoficinas que va a actualizar en la persistencia.
     */
    @Override
    public int edit(Motivosreembolsosoficinas obj) {
    	lastQuery = "";
        // The existence check runs on its own connection before the update. It also resets
        // lastQuery, and the method returns -1 without touching the table when no row has this
        // idmotivo.
        Motivosreembolsosoficinas original = find(obj);
        if (original != null) {
            Motivosreembolsosoficinas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getStatus());
                pp.setInt(i++, o.getIdmotivo());
                
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                
                int key = ps.executeUpdate();
                if (key >= 0) {
                	// Once the update has run, the logged text is replaced by a statement that
                	// lists only the columns that differ from the stored row. When nothing changed
                	// it is an empty string, even though the full UPDATE still ran and its row
                	// count is returned.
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
 
    /*
     * Borra una Motivosreembolsosoficinas en la persistencia
     *
     * @param o Motivosreembolsosoficinas que se va a eliminar
     */
    @Override
    public int remove(Motivosreembolsosoficinas o) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdmotivo());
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
 
    /*
     * Busca un elemento por su llave primaria, si encuentra el elemento lo regresa, de otra forma
     * regresa nulo.
     *
     * @param o Motivosreembolsosoficinas que se va a buscar.
     *
     * @return Motivosreembolsosoficinas encontrado con la llave primaria, de otra forma nulo.
     */
    @Override
    public Motivosreembolsosoficinas find(Motivosreembolsosoficinas o) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdmotivo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // No matching row and an SQLException both give null, so a caller cannot tell a
            // missing motive from a failed lookup.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
 
    /*
     * Obtiene una lista de Motivosreembolsosoficinas de acuerdo al criterio de búsqueda y a los joins indicados.
     *
     * @param cb Usado como criterio de búsqueda
     * @param jb Usado en conjunto con cb como criterio de búsqueda
     *
     * @return Lista con Motivosreembolsosoficinas que cumplen con el criterio de búsqueda y joins.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without joins there is nothing to select, so an empty list is returned. A failed query
        // returns null instead, so callers must tell the two apart.
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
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
 
    /*
     * Obtiene una lista de Motivosreembolsosoficinas de acuerdo al criterio de búsqueda.
     *
     * @param cb Usado como criterio de búsqueda
     *
     * @return Lista con Motivosreembolsosoficinas que cumplen con el criterio de búsqueda.
     */
    @Override
    public List<Motivosreembolsosoficinas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Motivosreembolsosoficinas o = null;
        List<Motivosreembolsosoficinas> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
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
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
 
    /*
     * Obtiene una lista total de todos las instancias de Motivosreembolsosoficinas en la persistencia
     *
     * @return Lista con todas las Motivosreembolsosoficinas de la persistencia
     */
    @Override
    public List<Motivosreembolsosoficinas> findAll() {
        // A null criteria selects every row with no WHERE clause.
        return findBy(null);
    }
 
    /*
     * Cuenta las instancias de Motivosreembolsosoficinas en la persistencia
     *
     * @param cb Determina el número de instancias en base al criterio de búsqueda
     * @param query Query personalizado que va a ejecutar
     *
     * @return int número de instancias en la persistencia
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            // The query given must not already hold a WHERE when cb has values, because one is
            // added here. It returns 0 when no row comes back and -1 on an SQLException.
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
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
            } else {
            	lastQuery = query;
            }
            rs = ps.executeQuery();
            // COUNT(*) always yields exactly one row, so only the first column of the first row is
            // read.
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
 
    /*
     * Cuenta las instancias de Motivosreembolsosoficinas en la persistencia
     *
     * @param cb Determina el número de instancias en base al criterio de búsqueda
     *
     * @return int número de instancias en la persistencia
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }
 
    /*
     * Cuenta el número total de Motivosreembolsosoficinas en la persistencia
     *
     * @return int número total de instancias en la persistencia
     */
    @Override
    public int getCount() {
        // A null criteria counts every row in the table.
        return getCount(null);
    }
 
    /*
     * Obtiene la fecha actual con respecto al motor de base de datos.
     *
     * @return Date con la fecha actual del motor de base de datos.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
 
    /*
     * Obtiene una instancia de Motivosreembolsosoficinas a partir del ResultSet actual.
     *
     * @param rs ResultSet actual que se va a leer
     *
     * @return Motivosreembolsosoficinas correspondiente al elemento actual del ResultSet.
     */
    @Override
    public Motivosreembolsosoficinas getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads only the current row, so the caller must already have moved the cursor with
        // next(). Under JDBC, getInt turns SQL NULL into 0 for idmotivo and status.
        Motivosreembolsosoficinas o = null;
        if (rs != null) {
            o = new Motivosreembolsosoficinas();
                        int idmotivo = rs.getInt("idmotivo");
            o.setIdmotivo(idmotivo);
                        String nombre = rs.getString("nombre");
            o.setNombre(nombre);
                        int status = rs.getInt("status");
            o.setStatus(status);
     
            return o;
        }
        return null;
    }
 
    /*
     * Obtiene un ModelMap a partir del ResultSet actual.
     *
     * @param rs ResultSet que se va a consultar
     * @param index Indice del elemento dentro del ResultSet
     * @param join Cola de joins
     * @param actual Join actual, o nulo si se toma el siguiente de la cola
     *
     * @return ModelMap correspondiente al elemento actual en el ResultSet
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Motivosreembolsosoficinas o = null;
        if (rs != null && join != null) {
            String alias = null;
            // An explicit join wins; otherwise the next join is taken from the queue. Every alias
            // must match one used in the SELECT that the JoinBuilder produced.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Motivosreembolsosoficinas();
                        int idmotivo = rs.getInt(alias + ".idmotivo");
            o.setIdmotivo(idmotivo);
            index++;
                        String nombre = rs.getString(alias + ".nombre");
            o.setNombre(nombre);
            index++;
                        int status = rs.getInt(alias + ".status");
            o.setStatus(status);
            index++;
            
            // Later joins are handled first, by the DAO registered for the next join, which fills
            // the shared map before this entity is added under its own alias. The index grows by
            // one per column read, three per entity, but the reads use alias-qualified column
            // labels.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a loggable UPDATE that holds only the changed columns, with their new values bound in
     * order and the key last. If only status changed, it gives "UPDATE
     * contabilidad.motivosreembolsosoficinas SET status = ? WHERE idmotivo = ?" with the values
     * [status, idmotivo]. The stored nombre must not be null, since equals is called on it.
     */
    private String getShortUpdate(Motivosreembolsosoficinas before, Motivosreembolsosoficinas after) throws SQLException{
    	ArrayList<Object> lista = new ArrayList<>();
    	String temp = "UPDATE contabilidad.motivosreembolsosoficinas SET ";
    	if(before.getIdmotivo() != (after.getIdmotivo())){
    		temp += "idmotivo = ?, ";
    		lista.add(after.getIdmotivo());
    	}
    	if(!before.getNombre().equals(after.getNombre())){
    		temp += "nombre = ?, ";
    		lista.add(after.getNombre());
    	}
    	if(before.getStatus() != (after.getStatus())){
    		temp += "status = ?, ";
    		lista.add(after.getStatus());
    	}
    	
    	if(!temp.equals("UPDATE contabilidad.motivosreembolsosoficinas SET ")){
    		// Drops the trailing ", " left by the last column added, so "SET nombre = ?, status =
    		// ?, " becomes "SET nombre = ?, status = ?".
    		temp = temp.substring(0, temp.length()-2);
    		temp += " WHERE idmotivo = ?";
    		lista.add(after.getIdmotivo());
    		return DBUtils.getQueryFromprepareStatement(temp, lista);
    	}
    	return "";
    }
}
