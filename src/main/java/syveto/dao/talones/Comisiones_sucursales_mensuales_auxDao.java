/*
 * Reads and writes rows of the talones.comisiones_sucursales_mensuales_aux table over JDBC. Each
 * method opens a fresh connection from the injected Persistencia for the configured server and
 * closes it in a finally block. Insert, update, delete and lookup bind their values by position,
 * in the column order fixed by the INSERT and UPDATE strings. The findBy, getCount and join-map
 * methods instead append CriteriaBuilder output to a base SQL string. Most operations reset
 * lastQuery and then record a readable form of the SQL they run, which getLastQuery exposes.
 * Failures are logged with that query and reported as -1 or null rather than thrown.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Comisiones_sucursales_mensuales_aux;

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

public class Comisiones_sucursales_mensuales_auxDao implements GenericDao<Comisiones_sucursales_mensuales_aux> {
    
    /**
     * Source of connections; each method calls connect(server) on it once and closes what it gets
     * back before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under the name "Server23" and passed to persistencia.connect on every
     * call.
     */
    protected String server;
    /**
     * Text of the most recent statement built by this instance; every call overwrites it, so it
     * only ever describes the latest call.
     */
    protected String lastQuery = "";
    
    /**
    * Queries de operacion
    */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.comisiones_sucursales_mensuales_aux";
    /**
     * Has no WHERE clause of its own; findBy either uses it as is or appends the CriteriaBuilder
     * text to it.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.comisiones_sucursales_mensuales_aux";
    private static final String FIND_BY_ID = "SELECT * FROM talones.comisiones_sucursales_mensuales_aux WHERE idcomision_sucursales = ? ";
    /**
     * The first column gets a literal null and the rest are filled by position, so the twelve
     * placeholders must follow the table's column order. create binds them in exactly that order
     * and reads the generated key back.
     */
    private static final String INSERT = "INSERT INTO talones.comisiones_sucursales_mensuales_aux VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.comisiones_sucursales_mensuales_aux WHERE idcomision_sucursales = ? ";
    /**
     * Thirteen placeholders: twelve data columns in the same order as INSERT, then the id used by
     * the WHERE clause, which edit binds last.
     */
    private static final String UPDATE = "UPDATE talones.comisiones_sucursales_mensuales_aux SET idoficina = ?, mes = ?, anio = ?, idpersonal_sucursal_reporte = ?, fecha_solicitud = ?, hora_solicitud = ?, idpersonal_aprueba_cancela = ?, fecha_aprobacion_cancela = ?, hora_aprobacion_cancela = ?, estatus = ?, observaciones = ?, importe = ? WHERE idcomision_sucursales = ?";

    
    /**
     * Constructor
     */
    @Inject
    public Comisiones_sucursales_mensuales_auxDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
    * metodo para obtener el ultimo query ejecutado por este objeto
    */
    public String getLastQuery() {
        // After an edit that found no differing column this is the empty string, because
        // getShortUpdate returns "" in that case.
        return lastQuery;
    }
    
    /**
     * Guarda un nuevo talones.comisiones_sucursales_mensuales_aux en el servidor.
     *
     * @param o , nuevo talones.comisiones_sucursales_mensuales_aux a persistir.
     * @return -1 error en la operacion, otro valor entero positivo = operacion ok
     */
    
    @Override
    public long create(Comisiones_sucursales_mensuales_aux o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is obtained outside the try, so it stays in scope for the finally block
        // that closes it.
        Connection conn = persistencia.connect(server);
        try {
        
            // RETURN_GENERATED_KEYS is requested so the id the database assigns can be read back
            // after the insert.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
      	    // JDBC parameters are 1-based, so i starts at 1 and each setter advances it to the
      	    // next INSERT placeholder, in the same field order as the UPDATE binding in edit.
      	    pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getMes());
            pp.setInt(i++, o.getAnio());
            pp.setInt(i++, o.getIdpersonal_sucursal_reporte());
            // Dates and times are rebuilt from epoch milliseconds as java.sql types; a null field
            // is bound as null instead of dereferenced.
            pp.setDate(i++, o.getFecha_solicitud() != null?new java.sql.Date(o.getFecha_solicitud().getTime()):null);
            pp.setTime(i++, o.getHora_solicitud() != null?new java.sql.Time(o.getHora_solicitud().getTime()):null);
            pp.setInt(i++, o.getIdpersonal_aprueba_cancela());
            pp.setDate(i++, o.getFecha_aprobacion_cancela() != null?new java.sql.Date(o.getFecha_aprobacion_cancela().getTime()):null);
            pp.setTime(i++, o.getHora_aprobacion_cancela() != null?new java.sql.Time(o.getHora_aprobacion_cancela().getTime()):null);
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getObservaciones());
            pp.setDouble(i++, o.getImporte());
            // Recorded before execution so that a failing executeUpdate still logs the full
            // statement with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            // key starts as the affected-row count and is replaced by the generated key if one
            // comes back. For example, one inserted row with generated id 57 returns 57; with no
            // key row it returns 1.
            long key = ps.executeUpdate();
            
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
                
            }
            // Returning from inside the try still runs the finally block, so the result set,
            // statement and connection are closed on success too.
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        // Reached only after an SQLException has been logged.
        return -1L;
    }
    /**
     * guarda las modificaciones de un talones.comisiones_sucursales_mensuales_aux existente en el servidor.
     *
     * @param obj con las modificaciones a guardar.
     * @return -1 error en la operacion, otro valor entero positivo = operacion
     * ok
     */
    @Override
    public int edit(Comisiones_sucursales_mensuales_aux obj) {
        lastQuery = "";
        // Loads the stored row by id. If none exists, edit returns -1 without sending the UPDATE.
        // The stored copy is also needed later to build the short form of the change.
        Comisiones_sucursales_mensuales_aux original = this.find(obj);
        if (original != null) {
            Comisiones_sucursales_mensuales_aux o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                // The full UPDATE writes every column, whatever getShortUpdate later reports as
                // changed.
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                 pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getMes());
                pp.setInt(i++, o.getAnio());
                pp.setInt(i++, o.getIdpersonal_sucursal_reporte());
                pp.setDate(i++, o.getFecha_solicitud() != null?new java.sql.Date(o.getFecha_solicitud().getTime()):null);
                pp.setTime(i++, o.getHora_solicitud() != null?new java.sql.Time(o.getHora_solicitud().getTime()):null);
                pp.setInt(i++, o.getIdpersonal_aprueba_cancela());
                pp.setDate(i++, o.getFecha_aprobacion_cancela() != null?new java.sql.Date(o.getFecha_aprobacion_cancela().getTime()):null);
                pp.setTime(i++, o.getHora_aprobacion_cancela() != null?new java.sql.Time(o.getHora_aprobacion_cancela().getTime()):null);
                pp.setInt(i++, o.getEstatus());
                pp.setString(i++, o.getObservaciones());
                pp.setDouble(i++, o.getImporte());
                // The id comes last to match the WHERE placeholder at the end of UPDATE.
                pp.setInt(i++, o.getIdcomision_sucursales());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                
                // executeUpdate returns the affected-row count, which is 0 if the row disappeared
                // after find; 0 is still passed back as a non-error result.
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // Replaces the full statement with one that lists only the columns that differ
                    // from the stored row. For example, if only estatus changed, lastQuery becomes
                    // an UPDATE setting estatus alone.
                    lastQuery = this.getShortUpdate(original, o);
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

        // Returned both when find found no row and when the UPDATE threw an SQLException.
        return -1;
    }
    
    /**
     * Elimina talones.comisiones_sucursales_mensuales_aux existente en el servidor
     *
     * @param o , talones.comisiones_sucursales_mensuales_aux a eliminar
     * @return -1 error en la operacion, otro valor entero positivo = operacion
     * ok
     */
    @Override
    public int remove(Comisiones_sucursales_mensuales_aux o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of the given object is used; its other fields are ignored.
            pp.setInt(i++, o.getIdcomision_sucursales());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            
            int key = ps.executeUpdate();
            
            // Number of rows deleted, which is 0 when no row had that id.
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
     * Busqueda en base de datos de talones.comisiones_sucursales_mensuales_aux
     * con base al prototipo de talones.comisiones_sucursales_mensuales_aux
     * dado.
     *
     * @param o , prototipe para realizar el match con base de datos.
     * @return null = talones.comisiones_sucursales_mensuales_aux no encontrado.
     */
    @Override
    public Comisiones_sucursales_mensuales_aux find(Comisiones_sucursales_mensuales_aux o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of the prototype takes part in the lookup.
            pp.setInt(i++, o.getIdcomision_sucursales());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();
            
            // A missing row gives the same null as a failed query, so callers cannot tell the two
            // apart from the result alone.
            if (!rs.next()) {
                return null;
            }
            // Reassigns the parameter to a newly built entity; the caller's object is left
            // unchanged and the new one is returned.
            o = this.getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
     * Busca en base de datos los objetos talones.comisiones_sucursales_mensuales_aux
     * que tengan match con el criterio indicado mediante un
     * CriteriaBuilder opcion que devuelve una lista de Mapas con join de
     * entidades, ideal para reportes complejos.
     *
     * @param cb , Builder, determina el criterio de filtrado de la busqueda.
     * @param jb , Builder, determina el JOIN de tablas si se requiere.
     * @return List, vacio si no se encuentran resultados, lista con los objetos
     * talones.comisiones_sucursales_mensuales_aux.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // With no JoinBuilder there is nothing to select from, so an empty list comes back without
        // a connection being opened or lastQuery being touched.
        if (jb == null) {
            return new ArrayList();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three cases. With no criteria, the join SQL runs as is. With criteria but no values,
            // the criteria text is appended directly, so it must bring its own keyword. With
            // values, " WHERE " is inserted. For example, join SQL "SELECT ... FROM a" with
            // criteria "x = ?" and values [5] becomes "SELECT ... FROM a WHERE x = ?".
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            
            int i = 1;
            
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound with setObject in list order, starting at parameter 1, so
                    // their order must match the ? marks in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString()+ cb.getPreparedCriteria();
                }
            } else {
            	lastQuery = jb.toString();
            }
            
            rs = ps.executeQuery();
            
            while (rs.next()) {
                // Each row gets a new iterator over the join list, so the DAO chain restarts at
                // the first join. The column index starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
            
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // null signals a failure, while a query that matched nothing returns an empty list.
        return null;
    }
    /**
     * Busca en base de datos los objetos talones.comisiones_sucursales_mensuales_aux
     * que tengan match con el criterio indicado mediante un
     * CriteriaBuilder.
     *
     * @param cb , Builder, determina el criterio de filtrado de la busqueda.
     * @return List, vacio si no se encuentran resultados, lista con los objetos
     * talones.comisiones_sucursales_mensuales_aux.
     */
    @Override
    public List<Comisiones_sucursales_mensuales_aux> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Comisiones_sucursales_mensuales_aux o = null;
        List<Comisiones_sucursales_mensuales_aux> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            
            if (cb == null) {
                // Same three-way choice as the join variant, with FIND_BY_BASE as the base: no
                // criteria, criteria without values appended directly, or criteria with values
                // joined by " WHERE ".
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
                // Each row is mapped by column name through getEntityFromRS; rows are kept in
                // result-set order.
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                    
                }
            }
            return list;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    /**
     * Busca todos los objetos talones.comisiones_sucursales_mensuales_aux en el
     * servidor.
     *
     * @return List, lista de objetos talones.comisiones_sucursales_mensuales_aux
     */
    @Override
    public List<Comisiones_sucursales_mensuales_aux> findAll() {
        // Passing null criteria runs FIND_BY_BASE unfiltered, so every row of the table is loaded
        // into memory.
        return this.findBy(null);
    }
    /**
     * determina el total de objetos talones.comisiones_sucursales_mensuales_aux
     * existente en el servidor quehagan match con criterios indicados mediante
     * un CriteriaBuilder recibido como parametro.
     *
     * @param cb , criteria a aplicar para la contabilidad.
     * @param query ,pregunta SQL a contabilizar
     * @return -1 = error en la ejecucion. >> 0 = operacion ok
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        // Starts at 0, so a query that returns no row at all reports a count of 0 rather than -1.
        int rows = 0;
        try {
            if (cb == null) {
                // The caller-supplied query is the base string and gets the same three-way
                // criteria handling as findBy.
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
                // Only the first column of the first row is read, so the query must put the count
                // there.
                rows = rs.getInt(1);
            }
            return rows;
            
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        // -1 marks an SQLException, distinct from a real count of 0.
        return -1;
    }
    /**
     * determina el total de objetos talones.comisiones_sucursales_mensuales_aux
     * existente en el servidor que hagan match con criterios indicados mediante
     * un CriteriaBuilder recibido como parametro.
     *
     * @param cb , criteria a aplicar para la contabilidad.
     * @return -1 = error en la ejecucion. >> 0 = operacion ok
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with the fixed SELECT COUNT(*) on this table as the base query.
        return this.getCount(cb, GET_COUNT);
    }
    /**
     * determina el total de objetos talones.comisiones_sucursales_mensuales_aux
     * existente en el servidor
     *
     * @return -1 = error en la ejecucion. >> 0 = operacion ok
     */
    @Override
    public int getCount() {
        // No criteria, so the whole table is counted.
        return this.getCount(null);
    }
    /**
     * Consulta la fecha del sistema del servidor de la base de datos.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            
            // Asks the database for its own clock rather than the JVM's; lastQuery is not changed
            // by this method.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            
            if (!rs.next()) {
                return null;
            }
            // A Timestamp is a java.util.Date subclass, so it is returned directly, carrying any
            // sub-millisecond part.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    /**
     * Arma un objeto talones.comisiones_sucursales_mensuales_aux con los datos
     * del renglon actual del ResultSet.
     */
    @Override
    public Comisiones_sucursales_mensuales_aux getEntityFromRS(ResultSet rs) throws SQLException {
        Comisiones_sucursales_mensuales_aux o = null;
        // Reads the row the cursor is currently on, so the caller must already have called next();
        // a null result set yields null.
        if (rs != null) {
            o = new Comisiones_sucursales_mensuales_aux();
            // Columns are read by plain name. For SQL NULL, getInt gives 0 and getDouble gives
            // 0.0, while getString, getDate and getTime give null.
            o.setIdcomision_sucursales(rs.getInt("idcomision_sucursales"));
                           o.setIdoficina(rs.getString("idoficina"));
                           o.setMes(rs.getInt("mes"));
                           o.setAnio(rs.getInt("anio"));
                           o.setIdpersonal_sucursal_reporte(rs.getInt("idpersonal_sucursal_reporte"));
                           o.setFecha_solicitud(rs.getDate("fecha_solicitud"));
                           o.setHora_solicitud(rs.getTime("hora_solicitud"));
                           o.setIdpersonal_aprueba_cancela(rs.getInt("idpersonal_aprueba_cancela"));
                           o.setFecha_aprobacion_cancela(rs.getDate("fecha_aprobacion_cancela"));
                           o.setHora_aprobacion_cancela(rs.getTime("hora_aprobacion_cancela"));
                           o.setEstatus(rs.getInt("estatus"));
                           o.setObservaciones(rs.getString("observaciones"));
                           o.setImporte(rs.getDouble("importe"));
                           
            
            return o;
        }
        return null;
    }
    /**
     * crea un Map con datos armados mediante un JOIN de tablas para reportes
     * especiales, la posicion (index) debe coincidir con la posicion exacta en
     * que se encuentran los campos en la base de datos para que funcione
     * correctamente. Y esta pensado para funcionar con el JoinBuilder que arma
     * el join.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Comisiones_sucursales_mensuales_aux o = null;
        // Without a result set or join iterator nothing is built and null is returned.
        if (rs != null && join != null) {
            String alias = null;
            // In a recursive call, the caller passes the Join it already took, so its alias is
            // used. On the first call, actual is null and this DAO takes the next Join from the
            // iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            //Aqui la lectura
            o = new Comisiones_sucursales_mensuales_aux();
            // Columns are read by the label alias + "." + column name. index is not used for
            // reading; it only advances once per column, 13 in all. For example, a call that
            // starts at 1 hands 14 to the next DAO.
            o.setIdcomision_sucursales(rs.getInt(alias + ".idcomision_sucursales"));
			index++;
                           o.setIdoficina(rs.getString(alias + ".idoficina"));
			index++;
                           o.setMes(rs.getInt(alias + ".mes"));
			index++;
                           o.setAnio(rs.getInt(alias + ".anio"));
			index++;
                           o.setIdpersonal_sucursal_reporte(rs.getInt(alias + ".idpersonal_sucursal_reporte"));
			index++;
                           o.setFecha_solicitud(rs.getDate(alias + ".fecha_solicitud"));
			index++;
                           o.setHora_solicitud(rs.getTime(alias + ".hora_solicitud"));
			index++;
                           o.setIdpersonal_aprueba_cancela(rs.getInt(alias + ".idpersonal_aprueba_cancela"));
			index++;
                           o.setFecha_aprobacion_cancela(rs.getDate(alias + ".fecha_aprobacion_cancela"));
			index++;
                           o.setHora_aprobacion_cancela(rs.getTime(alias + ".hora_aprobacion_cancela"));
			index++;
                           o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
                           o.setObservaciones(rs.getString(alias + ".observaciones"));
			index++;
                           o.setImporte(rs.getDouble(alias + ".importe"));
			index++;
                           

            // If joins remain, the next Join's DAO class is resolved through the Guice injector.
            // That DAO receives the same result set, index and iterator, so each DAO in the chain
            // consumes exactly one Join.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A Join without a DAO class aborts the row. findBy catches this exception,
                    // logs it, and returns null for the whole query.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());

                mc = dao.getMapFromRS(rs, index, join, j);

            } else {
                // The last DAO in the chain creates the empty map. Each level then adds its own
                // model as the calls return, giving one entry per alias.
                mc = new ModelMap(new HashMap());
            }

            // Keyed by alias, so two joins that share an alias leave only the outer DAO's model
            // under that key.
            mc.addModel(alias, o);
        }
        return mc;
    }
    /**
     * Metodo para obtener los cambios realizados a un objeto talones.comisiones_sucursales_mensuales_aux
     * en un query de tipo UPDATE.
     */
    private String getShortUpdate(Comisiones_sucursales_mensuales_aux before, Comisiones_sucursales_mensuales_aux after) throws SQLException {
        // Values are collected in the same order their "?" marks are appended, so the rendered
        // query lines up value by value.
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE talones.comisiones_sucursales_mensuales_aux SET ";
       
	 // The find in edit loaded the stored row by this same id, so this branch fires only if the
	 // two ids disagree.
	 if(before.getIdcomision_sucursales() != after.getIdcomision_sucursales()){
            temp += "idcomision_sucursales = ?, ";
            lista.add(after.getIdcomision_sucursales());
        }
						
	 // Objects.equals counts two nulls as equal, so a text field that stays null is not reported
	 // as changed.
	 if(!Objects.equals(before.getIdoficina(), after.getIdoficina())){
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
						
	 // Primitive int fields are compared with != directly.
	 if(before.getMes() != after.getMes()){
            temp += "mes = ?, ";
            lista.add(after.getMes());
        }
						
	 if(before.getAnio() != after.getAnio()){
            temp += "anio = ?, ";
            lista.add(after.getAnio());
        }
						
	 if(before.getIdpersonal_sucursal_reporte() != after.getIdpersonal_sucursal_reporte()){
            temp += "idpersonal_sucursal_reporte = ?, ";
            lista.add(after.getIdpersonal_sucursal_reporte());
        }
						
	 // The first branch covers a non-null old date that differs, including a change to null. The
	 // else branch covers null becoming a value. For example, null to a date takes the second
	 // branch, while null to null takes neither.
	 if(before.getFecha_solicitud() != null && !before.getFecha_solicitud().equals(after.getFecha_solicitud())){
            temp += "fecha_solicitud = ?, ";
            lista.add(after.getFecha_solicitud());
        }
	 else if(before.getFecha_solicitud() != after.getFecha_solicitud() && (before.getFecha_solicitud() == null || after.getFecha_solicitud() == null)){
            temp += "fecha_solicitud = ?, ";
            lista.add(after.getFecha_solicitud());
        }
						
	 // Same two-branch null handling as fecha_solicitud, applied to the request time.
	 if(before.getHora_solicitud() != null && !before.getHora_solicitud().equals(after.getHora_solicitud())){
            temp += "hora_solicitud = ?, ";
            lista.add(after.getHora_solicitud());
        }
	 else if(before.getHora_solicitud() != after.getHora_solicitud() && (before.getHora_solicitud() == null || after.getHora_solicitud() == null)){
            temp += "hora_solicitud = ?, ";
            lista.add(after.getHora_solicitud());
        }
						
	 if(before.getIdpersonal_aprueba_cancela() != after.getIdpersonal_aprueba_cancela()){
            temp += "idpersonal_aprueba_cancela = ?, ";
            lista.add(after.getIdpersonal_aprueba_cancela());
        }
						
	 // Same null-aware comparison for the approval or cancellation date.
	 if(before.getFecha_aprobacion_cancela() != null && !before.getFecha_aprobacion_cancela().equals(after.getFecha_aprobacion_cancela())){
            temp += "fecha_aprobacion_cancela = ?, ";
            lista.add(after.getFecha_aprobacion_cancela());
        }
	 else if(before.getFecha_aprobacion_cancela() != after.getFecha_aprobacion_cancela() && (before.getFecha_aprobacion_cancela() == null || after.getFecha_aprobacion_cancela() == null)){
            temp += "fecha_aprobacion_cancela = ?, ";
            lista.add(after.getFecha_aprobacion_cancela());
        }
						
	 // Same null-aware comparison for the approval or cancellation time.
	 if(before.getHora_aprobacion_cancela() != null && !before.getHora_aprobacion_cancela().equals(after.getHora_aprobacion_cancela())){
            temp += "hora_aprobacion_cancela = ?, ";
            lista.add(after.getHora_aprobacion_cancela());
        }
	 else if(before.getHora_aprobacion_cancela() != after.getHora_aprobacion_cancela() && (before.getHora_aprobacion_cancela() == null || after.getHora_aprobacion_cancela() == null)){
            temp += "hora_aprobacion_cancela = ?, ";
            lista.add(after.getHora_aprobacion_cancela());
        }
						
	 if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
						
	if(!Objects.equals(before.getObservaciones(), after.getObservaciones())){
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
	}						
	 // The double importe is compared with exact !=, so any difference in the stored value counts
	 // as a change.
	 if(before.getImporte() != after.getImporte()){
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
						
	// An unchanged prefix means no column differed, and the method returns "". Otherwise the
	// trailing ", " (two characters) is cut and the WHERE on the id is appended. For example, if
	// only mes changed from 3 to 4, the result is "... SET mes = ? WHERE idcomision_sucursales =
	// ?" rendered with [4, id].
	if (!temp.equals("UPDATE talones.comisiones_sucursales_mensuales_aux SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp+=" WHERE idcomision_sucursales = ?";
            lista.add(after.getIdcomision_sucursales());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // The empty string becomes lastQuery in edit when nothing differed.
        return "";

    }
						
}
