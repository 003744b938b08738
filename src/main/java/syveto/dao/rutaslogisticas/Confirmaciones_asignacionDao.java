package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Confirmaciones_asignacion;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * La clase DAO se encarga de interactuar con la base de datos para acceder a la
 * información y realizar persistencia de datos.
 */
public class Confirmaciones_asignacionDao implements GenericDao<Confirmaciones_asignacion> {
    
    /**
     * Every method opens its own connection through persistencia with this server name and closes
     * it in finally. No connection is kept between calls.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Reset at the start of each call and filled with the SQL text with values substituted, so
     * that failures can be logged with the statement that caused them. It holds only the latest
     * call on this instance.
     */
    protected String lastQuery = "";

    @Inject
    public Confirmaciones_asignacionDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery(){
        return lastQuery;
    }
    
    /**
     * La sentencia SQL que se ejecutará
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.confirmaciones_asignacion";
    private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.confirmaciones_asignacion";
    private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.confirmaciones_asignacion WHERE id = ? ";
    /**
     * The leading null lets the database assign the auto-increment id. The five placeholders must
     * follow the table's column order, because no column list is given.
     */
    private static final String INSERT = "INSERT INTO rutaslogisticas.confirmaciones_asignacion VALUES (null,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM rutaslogisticas.confirmaciones_asignacion WHERE id = ? ";
    private static final String UPDATE = "UPDATE rutaslogisticas.confirmaciones_asignacion SET nombre = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE id = ?";
    

    /**
     * Crea un registro en la tabla a partir del objeto indicado en el
     * parámetro.
     *
     * @param entity - Objeto a mapear en la tabla
     * @return long - Clave generada por auto-increment en la base de datos, o -1
     * si la operación no fué exitosa
     */
    @Override
    public long create(Confirmaciones_asignacion entity) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                 pp.setString(i++, entity.getNombre());
                 pp.setInt(i++, entity.getEstatus());
                 pp.setInt(i++, entity.getIdpersonal());
                 // java.util dates are converted to the java.sql types the driver expects. A null
                 // date or time is passed through as null.
                 pp.setDate(i++, entity.getFechamod()!= null ? new java.sql.Date(entity.getFechamod().getTime()):null);
                 pp.setTime(i++, entity.getHoramod()!= null ? new java.sql.Time(entity.getHoramod().getTime()):null);
                 
                 
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the affected-row count and is replaced by the generated id only when
            // the driver returns one. A caller can therefore receive 1 instead of an id if no key
            // comes back, and -1 only on SQLException.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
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

    /**
     * Actualiza toda la información del reguistro en la tabla de
     * confirmaciones_asignacion.
     *
     * @param obj - Objeto a mapear en la tabla
     * @return int - Número de registros afectados
     */
    @Override
    public int edit(Confirmaciones_asignacion obj) {
        lastQuery = "";
        // The current row is read first, both to require that it exists (otherwise -1 is returned
        // and no UPDATE is sent) and to compare old and new values for lastQuery. This uses a
        // separate connection from the UPDATE.
        Confirmaciones_asignacion original = find(obj);
        if (original != null) {
            Confirmaciones_asignacion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                      pp.setString(i++, o.getNombre());
                      pp.setInt(i++, o.getEstatus());
                      pp.setInt(i++, o.getIdpersonal());
                      pp.setDate(i++, o.getFechamod()!= null ? new java.sql.Date(o.getFechamod().getTime()):null);
                      pp.setTime(i++, o.getHoramod()!= null ? new java.sql.Time(o.getHoramod().getTime()):null);
                      // The id is the sixth placeholder, after the five SET columns, matching the
                      // order in UPDATE.
                      pp.setInt(i++, o.getId());
                      
                 
          
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a non-negative count on success, so whenever no exception
                // occurs the full UPDATE text in lastQuery is replaced by the shorter
                // changed-columns form.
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

    /**
     * Elimina el registro de la tabla de confirmaciones_asignacion
     * correspondiente a la entidad indicada.
     *
     * @param entity - Entidad con la información completa a ser eliminada en la
     * DB
     * @return int - Número de registros eliminados
     */
    @Override
    public int remove(Confirmaciones_asignacion entity) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                 pp.setInt(i++, entity.getId());
                 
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
     * Búsqueda exacta en la base de datos
     *
     * @param entity - Entidad a comprar con el registro en DB
     * @return Confirmaciones_asignacion - Entidad con la información completa
     * obtenida de la DB
     */
    @Override
    public Confirmaciones_asignacion find(Confirmaciones_asignacion entity) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                 pp.setInt(i++, entity.getId());
                 
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                entity = getEntityFromRS(rs);
            } else {
                entity = null;
            }
            // Returns null both when no row has that id and when the query fails. Only the log
            // tells the two cases apart.
            return entity;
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
     * Realiza una consulta por búsqueda en la base de datos de la tabla
     * confirmaciones_asignacion.
     *
     * @param cb - Criteria con información específica de la búsqueda a
     * realizar
     * @param jb - JoinBuilder con información específica del join a realizar
     * @return List - Lista de Confirmaciones_asignacion con la información
     * completa obtenida de la DB
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // The word WHERE is added only when there are bound values. With no values, the
                // criteria text is appended as-is, so it must carry its own leading space or
                // clause keyword.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                // Values are bound to placeholders in list order starting at 1. The count must
                // equal the number of "?" in getPreparedCriteria.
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
                // A fresh iterator is created for every row, because getMapFromRS consumes it
                // while walking the joins.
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
     * Realiza una consulta por búsqueda en la base de datos de la tabla
     * confirmaciones_asignacion.
     *
     * @param cb - Criteria con información específica de la búsqueda a
     * realizar
     * @return List - Lista de Confirmaciones_asignacion con la información
     * completa obtenida de la DB
     */
    @Override
    public List<Confirmaciones_asignacion> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Confirmaciones_asignacion entity = null;
        List<Confirmaciones_asignacion> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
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
                entity = getEntityFromRS(rs);
                if (entity != null) {
                    list.add(entity);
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
     * Obtiene todos los valores de la tabla confirmaciones_asignacion.
     *
     * @return List - Lista de Confirmaciones_asignacion con la información
     * completa obtenida de la DB
     */
    @Override
    public List<Confirmaciones_asignacion> findAll() {
        // A null criteria runs FIND_BY_BASE unfiltered and returns every row.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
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
            // 0 is returned when the count query yields no row, and -1 on SQLException.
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
     * Obtiene el total de registros para cada criterio establecido
     * confirmaciones_asignacion.
     *
     * @param cb - Criteria con información de los criterios
     * @return int - Número de registros generados por la consulta
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Obtiene el total de registros totales de la tabla
     * confirmaciones_asignacio.
     *
     * @return int - Número de registros existentes de la tabla
     */
    @Override
    public int getCount() {
        // A null criteria counts every row in the table.
        return getCount(null);
    }

    /**
     * Devuelve la fecha y hora del servidor
     * @return Date - con la fecha y hora del servidor
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The timestamp comes from the database server's clock, not the JVM's.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date date = rs.getTimestamp(1);
                return date;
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
     * Construye una instancia de la clase a partir del registro obtenido de la base de datos
     * @param rs - Objeto ResultSet obtenido de la DB
     * @return Confirmaciones_asignacion - Entidad con la información del RS
     */
    @Override
    public Confirmaciones_asignacion getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads only the current row and does not move the cursor, so callers must call next()
        // first. JDBC getInt returns 0 for SQL NULL, so a null estatus or idpersonal becomes 0.
        Confirmaciones_asignacion entity = null;
        if (rs != null) {
            entity = new Confirmaciones_asignacion();
  
               entity.setId(rs.getInt("id"));  
               entity.setNombre(rs.getString("nombre"));  
               entity.setEstatus(rs.getInt("estatus"));  
               entity.setIdpersonal(rs.getInt("idpersonal"));  
               entity.setFechamod(rs.getDate("fechamod"));  
               entity.setHoramod(rs.getTime("horamod"));  
            
        } else {
            return null;
        }
        return entity;
    }
    
    /**
     * Construye una instancia del modelmap a partir del registro obtenido de la base de datos
     * con consultas DBUtils
     * @param rs - Objeto ResultSet obtenido de la DB
     * @param index - Índice de inicio de lectura en el ResultSet
     * @param join - Iterador a partir del actual
     * @param actual - Join actual en la iteración
     * @return ModelMap - Objeto modelmap con las clases obtenidas del ResultSet y el joinBuilder
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap modelMap = null;
        Confirmaciones_asignacion entity = null;
        if (rs != null && join != null) {
            String alias = null;
            // On the first call actual is null, so the first join is taken from the iterator to
            // supply this table's alias. On nested calls the caller has already consumed that join
            // and passes it in.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            entity = new Confirmaciones_asignacion();
            
               // Columns are read by the alias-qualified label rather than by position, so the
               // alias must match the one the JoinBuilder put in the SELECT. The index is still
               // advanced once per column (six in all) so that the next DAO in the chain receives
               // the position just past this entity's columns.
               entity.setId(rs.getInt(alias+".id"));
               index++;  
               entity.setNombre(rs.getString(alias+".nombre"));
               index++;  
               entity.setEstatus(rs.getInt(alias+".estatus"));
               index++;  
               entity.setIdpersonal(rs.getInt(alias+".idpersonal"));
               index++;  
               entity.setFechamod(rs.getDate(alias+".fechamod"));
               index++;  
               entity.setHoramod(rs.getTime(alias+".horamod"));
               index++;  
            // The join chain is walked recursively. The last DAO in the chain creates the
            // ModelMap, and each level adds its own entity under its alias as the calls return. A
            // join entry without a DAO class stops the whole row with a RuntimeException.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    modelMap = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                modelMap = new ModelMap(new HashMap<String, Object>());
            }
            modelMap.addModel(alias, entity);
        }
        return modelMap;
    }

    /**
     * Builds a readable UPDATE that lists only the columns whose values differ between the stored
     * row and the new object. Values are bound in the same order the placeholders are appended,
     * and the id always comes last.
     */
    private String getShortUpdate(Confirmaciones_asignacion before, Confirmaciones_asignacion after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE rutaslogisticas.confirmaciones_asignacion SET ";
        
        if(before.getId() != after.getId()) {
            temp += "id = ?, ";
            lista.add( after.getId() );
        }
        
        if(!before.getNombre().equals(after.getNombre()) ) {
            temp += "nombre = ?, ";
            lista.add( after.getNombre() );
        }
        
        if(before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add( after.getEstatus() );
        }
        
        if(before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add( after.getIdpersonal() );
        }
        
        // The first branch covers a non-null old value that differs from the new one. The else-if
        // covers the old value being null and the new one not. When both are null, nothing is
        // added.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add( after.getFechamod() );
        } else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add( after.getFechamod() );
        }
        
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add( after.getHoramod() );
        } else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add( after.getHoramod() );
        }
        
        // When no column differs, the empty string is returned. edit then stores it as lastQuery
        // even though the full UPDATE still ran.
        if (temp.equals("UPDATE rutaslogisticas.confirmaciones_asignacion SET ")) {
            return "";
        } else {
            // Drops the trailing ", " left by the last changed column. For example, "SET nombre =
            // ?, estatus = ?, " becomes "SET nombre = ?, estatus = ?" before " WHERE id = ?" is
            // appended.
            temp = temp.substring(0, temp.length() - 2);
        }
        temp += " WHERE id = ?";
        lista.add( after.getId() );
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    
}
