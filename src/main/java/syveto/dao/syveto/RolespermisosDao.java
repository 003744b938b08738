package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Rolespermisos;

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

/**
 * Acceso a la tabla syveto.rolespermisos en el servidor 13
 */

public class RolespermisosDao implements GenericDao<Rolespermisos> {
    
    /**
     * Every method opens its own connection to this server name and closes it in its finally
     * block, so no connection outlives a call.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL of the most recent call on this instance, with parameter values filled in, for
     * logging; each call resets it to empty first, and it is one shared field for all callers.
     */
    protected String lastQuery;
    private static final String GET_COUNT = "SELECT COUNT(*) FROM syveto.rolespermisos";
    private static final String FIND_BY_BASE = "SELECT * FROM syveto.rolespermisos";
    private static final String FIND_BY_ID = "SELECT * FROM syveto.rolespermisos WHERE idrol = ? AND idpermiso = ? ";
    /**
     * The values are positional with no column list, so the binding order in create (idrol, then
     * idpermiso) must match the table's column order.
     */
    private static final String INSERT = "INSERT INTO syveto.rolespermisos VALUES (?,?)";
    private static final String DELETE = "DELETE FROM syveto.rolespermisos WHERE idrol = ? AND idpermiso = ? ";
    private static final String UPDATE = "UPDATE syveto.rolespermisos SET idrol = idrol " + 
        " WHERE idrol = ? AND idpermiso = ?";
    
    /**
     * The server name comes from the "Server13" binding; every query in this class runs against
     * that one server.
     */
    @Inject
    public RolespermisosDao(Persistencia persistencia, @Named("Server13") String serverName) {
        lastQuery = "";
        this.persistencia = persistencia;
        this.server = serverName;
    } 

    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * CONTENIDO_DOC 
     * Inserta un objeto en base de datos
     */
    @Override
    public long create(Rolespermisos o) {
        // Returns the row count from executeUpdate, not a generated key; -1 means an SQLException
        // was logged.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);    
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdrol());
            pp.setLong(i++, o.getIdpermiso());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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
    
    /**
     * CONTENIDO_DOC 
     * Modifica un objeto en base de datos
     */
    @Override
    public int edit(Rolespermisos obj) {
        lastQuery = "";
        // The current row is read first, so a missing record returns -1 without running any
        // UPDATE, and the old values are kept for getShortUpdate.
        Rolespermisos original = find(obj);
        if (original != null) {
            Rolespermisos o = obj;
            PreparedStatement ps = null;    
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps); 
                int i = 1;    
                pp.setLong(i++, o.getIdrol());
                pp.setLong(i++, o.getIdpermiso());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success the logged query is replaced by one naming only the changed columns,
                // or by "" when nothing changed.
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
        } else {
            return -1;
        }
    }
    
    /**
     * CONTENIDO_DOC 
     * Elimina un objeto de base de datos
     */
    @Override
    public int remove(Rolespermisos o) {
        // Returns the number of rows deleted, 0 when no row matched the two keys, and -1 on error.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {    
            ps = conn.prepareStatement(DELETE);    
            PreparedParams pp = new PreparedParams(ps);     
            int i = 1;    
            pp.setLong(i++, o.getIdrol());
            pp.setLong(i++, o.getIdpermiso());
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
    
    /**
     * CONTENIDO_DOC 
     * SELECT de una entidad dado el objecto sin las relaciones
     * @return lleno de valores de tabla en db o null si no encontro registro
     */
    @Override
    public Rolespermisos find(Rolespermisos o) {
        // Returns a new object, not the argument; null means either no row or a logged error.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {    
            ps = conn.prepareStatement(FIND_BY_ID);    
            PreparedParams pp = new PreparedParams(ps);    
            int i = 1;    
            pp.setLong(i++, o.getIdrol());
            pp.setLong(i++, o.getIdpermiso());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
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
    
    /**
     * CONTENIDO_DOC 
     * SELECT dinamico con joins de entidades relacionadas, 
     * ejemplo: select pedido.*, cliente.* from pedido, cliente where pedido.cliente_id = cliente.id;
     * seguir la firma de regresar siempre List<ModelMap>
     * @param jb joins para recuper entidades relacionadas, si es nulo regresa una lista vacia
     * @return lleno de valores de tabla en db o null en caso de error
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null join builder gives an empty list, while an error gives null, so callers can tell
        // the two apart.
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
            // With values, " WHERE " is put before the criteria; without values, the criteria text
            // is appended as it is and must bring its own leading space and keyword.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());     
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria()); 
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());                     
                }
            }
            int i = 1;
            if (cb != null) {            
                if (cb.getValuesList() != null) {
                    // Placeholders are bound from 1 in the order of the values list, which must
                    // match the "?" order in the criteria.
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
                // Each row starts a fresh iterator over the join list, so the first join always
                // gives the alias of this entity.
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
     * CONTENIDO_DOC 
     * SELECT dinamico a partir de un criteria, con parametros en el objeto
     * @return lleno de valores de tabla en db o null en caso de error
     */
    @Override
    public List<Rolespermisos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Rolespermisos o = null;
        List<Rolespermisos> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);     
            } else {
                // Same WHERE rule as the join query: " WHERE " only when there are values to bind.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria()); 
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());                     
                }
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
    
    /**
     * CONTENIDO_DOC 
     * SELECT * retornando todos los registros en db de la entidad
     * @return lleno de valores de tabla en db o null en caso de error
     */
    @Override
    public List<Rolespermisos> findAll() {
        // A null criteria selects every row of the table; null is returned on error.
        return findBy(null);
    }
    
    /**
     * CONTENIDO_DOC 
     * Obtiene el numero de filas en la consulta
     * @return -1 en caso de error al consultar db
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // The query must return the count in its first column; no row gives 0 and an SQLException
        // gives -1.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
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

    /**
     * CONTENIDO_DOC 
     * Obtiene el numero de filas en la consulta
     * @return -1 en caso de error al consultar db
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // GET_COUNT is the base, so the criteria follow the same WHERE rule as findBy.
        return getCount(cb, GET_COUNT);
    }

    /**
     * CONTENIDO_DOC 
     * Obtiene el numero de filas en la consulta
     * @return -1 en caso de error al consultar db
     */
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * CONTENIDO_DOC 
     * Obtiene la fecha timestamp de la db
     * @return null en caso de error
     */
    @Override
    public Date getCurrentDate() {
        // The time comes from the database clock, not the JVM clock.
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());                        
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * CONTENIDO_DOC 
     * Obtiene la entidad con los atributos con el valor del ResultSet si existe, regresa null en caso contrario
     * @param rs producto de consulta a db
     * @return objecto con valores de la consulta a db o null en caso de no existir
     */
    @Override
    public Rolespermisos getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads the current row by plain column names and does not move the cursor; null only when
        // rs is null.
        Rolespermisos o = null;
        if (rs != null) {
            o = new Rolespermisos();
            o.setIdrol(rs.getLong("idrol"));
            o.setIdpermiso(rs.getLong("idpermiso"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * CONTENIDO_DOC 
     * Arma un ModelMap de a partir de un ReulSet de join, regresa la entidad principal
     * @param rs producto de consulta a db
     * @param index indice a partir del cual tomar las columnas
     * @param join iterador a los joins a partir del que se desea los atributos
     * @param actual join que sirve para guardar la conexcion entre DAO's, se usa una vez si no existe anterior
     * @return objecto MoldelMap con la entidad y sus relaciones inferiores presentes en el rs
     */
    @Override
    @SuppressWarnings("unchecked")
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {        
        ModelMap mc = null;
        Rolespermisos o = null;
        // With a null rs or iterator the result is null, and findBy skips that row.
        if (rs != null && join != null) {
            String alias = null;
            // A DAO earlier in the chain passes its own Join as actual; at the top of the chain
            // actual is null and the first join is taken from the iterator for this entity's
            // alias.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Rolespermisos();
            // Columns are read by alias-qualified name, so index is only advanced, never used to
            // read.
            o.setIdrol(rs.getLong(alias + "." + "idrol"));
            // index moves past the two columns of this entity, so the next DAO gets the position
            // after them.
            index++;
            o.setIdpermiso(rs.getLong(alias + "." + "idpermiso"));
            index++;
            // The rest of the chain is built first by the next join's DAO, which takes the same
            // iterator; this entity is added on the way back, so the map holds every entity from
            // this one to the end of the chain.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join with no DAO class cannot be resolved through the injector.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                } else {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
            } else {
                // Only the last entity in the chain creates the map that all the others add to.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a log line naming only the columns whose values differ. Example: before idrol 3,
     * idpermiso 7 and after idrol 3, idpermiso 9 give "UPDATE syveto.rolespermisos SET idpermiso
     * = ? WHERE idrol = ? AND idpermiso = ?" with the values 9, 3, 9.
     */
    private String getShortUpdate(Rolespermisos before, Rolespermisos after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE syveto.rolespermisos SET ";
        if (before.getIdrol() != after.getIdrol()) {
            temp += "idrol = ?, ";
            lista.add(after.getIdrol());
        }
        if (before.getIdpermiso() != after.getIdpermiso()) {
            temp += "idpermiso = ?, ";
            lista.add(after.getIdpermiso());
        }
        // Text still equal to the prefix means no column changed.
        if (!temp.equals("UPDATE syveto.rolespermisos SET ")) {
            // Drops the trailing ", " left by the last SET entry.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idrol = ? AND idpermiso = ?";
            // The WHERE values are taken from the new object, not the old one.
            lista.add(after.getIdrol());
            lista.add(after.getIdpermiso());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
   }
}
