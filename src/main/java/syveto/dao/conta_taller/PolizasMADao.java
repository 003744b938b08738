/*
 * Maps rows of the conta_taller.polizas table family to PolizasMA objects over plain JDBC,
 * covering insert, update, delete, lookup by idpoliza, criteria queries, counts and join-based
 * reads. Every SQL template carries the #&tabla&# marker, and each method replaces it with the
 * suffix stored by setTabla, so setTabla must be called before any method that checks that suffix.
 * Each call opens its own connection through Persistencia for the injected server name and closes
 * it in a finally block. Each call also rewrites lastQuery with the SQL it ran, with parameters
 * filled in, so callers can read it through getLastQuery and failures can be logged with it. edit
 * first calls find, runs the full UPDATE, and then stores in lastQuery a shorter UPDATE built by
 * getShortUpdate that lists only the changed columns.
 */
package syveto.dao.conta_taller;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.conta_taller.PolizasMA;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
* Minitaller: conta_taller
* Tabla: polizas
*/
public class PolizasMADao implements GenericDao<PolizasMA> {
    /**
     * Source of connections: every public method calls persistencia.connect(server) once and
     * closes the connection before it returns.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the most recent SQL, with parameters filled in, used for getLastQuery and for the
     * log entry on failure; most methods set it to "" first and rebuild it before executing.
     */
    protected String lastQuery = "";
    /**
     * Suffix added to the table name through the #&tabla&# marker; it stays null until setTabla is
     * called, and the methods that check it throw a RuntimeException while it is null.
     */
    protected String tabla;
    
    /**
     * Default count query; getCount(cb) and getCount() pass it to getCount(cb, query), which swaps
     * the marker and may append a WHERE clause.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM conta_taller.polizas#&tabla&#";
    private static final String FIND_BY_BASE = "SELECT * FROM conta_taller.polizas#&tabla&#";
    private static final String FIND_BY_ID = "SELECT * FROM conta_taller.polizas#&tabla&# WHERE idpoliza = ? ";
    /**
     * Eighteen placeholders with no column list, so the values bound in create must follow the
     * physical column order of the table, starting with idpoliza and ending with idbanco.
     */
    private static final String INSERT = "INSERT INTO conta_taller.polizas#&tabla&# VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM conta_taller.polizas#&tabla&# WHERE idpoliza = ? ";
    /**
     * Seventeen SET columns followed by idpoliza in the WHERE clause; the binding order in edit
     * must match this list one for one.
     */
    private static final String UPDATE = "UPDATE conta_taller.polizas#&tabla&# SET numpoliza = ?, idtipopol = ?, concepto = ?, fechapol = ?, fechaalta = ?, altapor = ?, elaboradopor = ?, autoriza = ?, horaalta = ?, depto = ?, oficinaenvia = ?, status = ?, referencia = ?, auditada = ?, auditadapor = ?, fechaauditada = ?, idbanco = ? WHERE idpoliza = ?";

    /**
     * Guice builds the DAO with the shared Persistencia and the server name bound as "Server205";
     * tabla is not set here, so a fresh instance still needs setTabla before it can be used.
     */
    @Inject
    public PolizasMADao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
    * Obtiene la ultima cadena de consulta para DEBUG
    * @return Cadena de consulta
    */
    public String getLastQuery() {
        // Right after a successful edit this holds the short UPDATE from getShortUpdate, not the
        // full statement that ran; when nothing changed it is "".
        return lastQuery;
    }    
    
    /**
    * Al utilizar multiples tabla_yyyymm para guardar datos de conta_taller es necesario cambiar los valores del nombre de tabla
    * @param tabla Sufijo del nombre de tabla; si es null o vacio se usa "NULL"
    */
    public void setTabla(String tabla) {
        // A null or empty suffix becomes the literal "NULL", so the tabla field is never null
        // after this call; for example, setTabla("") makes the queries target
        // conta_taller.polizasNULL.
        if(tabla == null || tabla.equals("")) {
            this.tabla = "NULL";
        } else {
            this.tabla = tabla;
        }
    }    
    
    /**
    * Persiste en una base de datos un modelo polizasMA
    * @param o Objeto con los datos a insertar
    * @return Numero de registros insertados, si hay una excepcion regresa -1L
    */
    @Override
    public long create(PolizasMA o) {
        // Guard that stops the insert before a connection is opened when setTabla was never
        // called.
        if(this.tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        // Cleared first so that a failure before the query text is rebuilt does not log the SQL of
        // an earlier call.
        this.lastQuery ="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // A new connection for each call; nothing in this class keeps a connection open between
        // calls.
        Connection conn = persistencia.connect(server);
        try {
            // The marker is replaced once with the suffix; for example, suffix "NULL" turns the
            // template into INSERT INTO conta_taller.polizasNULL VALUES (...).
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            // Running parameter index; the order of the pp.set calls below is the column order of
            // the INSERT, so adding or moving a field means moving its line too.
            int i=1;
            pp.setInt(i++, o.getIdpoliza());
            pp.setLong(i++, o.getNumpoliza());
            pp.setInt(i++, o.getIdtipopol());
            pp.setString(i++, o.getConcepto());
            // java.util.Date values become java.sql.Date by copying their millisecond value; a
            // null date is passed on as null.
            pp.setDate(i++, o.getFechapol()!= null? new java.sql.Date(o.getFechapol().getTime()):null);
            pp.setDate(i++, o.getFechaalta()!= null? new java.sql.Date(o.getFechaalta().getTime()):null);
            pp.setInt(i++, o.getAltapor());
            pp.setInt(i++, o.getElaboradopor());
            pp.setInt(i++, o.getAutoriza());
            // horaalta is bound as java.sql.Time, using the same millisecond copy and the same
            // null pass-through as the date fields.
            pp.setTime(i++, o.getHoraalta()!= null? new java.sql.Time(o.getHoraalta().getTime()):null);
            pp.setString(i++, o.getDepto());
            pp.setString(i++, o.getOficinaenvia());
            pp.setInt(i++, o.getStatus());
            pp.setString(i++, o.getReferencia());
            pp.setInt(i++, o.getAuditada());
            pp.setInt(i++, o.getAuditadapor());
            pp.setDate(i++, o.getFechaauditada()!= null? new java.sql.Date(o.getFechaauditada().getTime()):null);
            pp.setInt(i++, o.getIdbanco());
            // The readable query is built before executing, so the catch block can log exactly
            // what was attempted.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            // executeUpdate returns the count of inserted rows, not a generated key, so a
            // successful insert normally returns 1.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            // Any SQLException, duplicate key included, is logged and reported as -1L instead of
            // being thrown.
            return -1L;
        } finally {
            // rs is never assigned in this method and stays null; the three close calls mirror the
            // pattern used by the query methods.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
    * Actualiza en una base de datos un modelo polizasMA
    * @param o Objeto a actualizar, no debe ser null y su clave primaria debe ser diferente de null
    * @return Numero de registros actualizados, -1 si error o si no existe ese identificador
    */
    @Override
    public int edit(PolizasMA o) {
        // Same guard as in create; it must run before find, which would otherwise throw the same
        // exception from inside edit.
        if(this.tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        this.lastQuery ="";
        // Reads the stored row with the same idpoliza; it opens and closes its own connection and
        // leaves lastQuery set to the SELECT.
        PolizasMA original = find(o);
        // Both a missing row and a failed lookup (find returns null in both cases) lead to -1
        // without running the UPDATE.
        if(original != null) {
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));
                PreparedParams pp = new PreparedParams(ps);
                int i=1;
                // Bound in the order of the UPDATE SET list, which starts at numpoliza; idpoliza
                // is not updated and is bound last.
                pp.setLong(i++, o.getNumpoliza());
                pp.setInt(i++, o.getIdtipopol());
                pp.setString(i++, o.getConcepto());
                pp.setDate(i++, o.getFechapol()!= null? new java.sql.Date(o.getFechapol().getTime()):null);
                pp.setDate(i++, o.getFechaalta()!= null? new java.sql.Date(o.getFechaalta().getTime()):null);
                pp.setInt(i++, o.getAltapor());
                pp.setInt(i++, o.getElaboradopor());
                pp.setInt(i++, o.getAutoriza());
                pp.setTime(i++, o.getHoraalta()!= null? new java.sql.Time(o.getHoraalta().getTime()):null);
                pp.setString(i++, o.getDepto());
                pp.setString(i++, o.getOficinaenvia());
                pp.setInt(i++, o.getStatus());
                pp.setString(i++, o.getReferencia());
                pp.setInt(i++, o.getAuditada());
                pp.setInt(i++, o.getAuditadapor());
                pp.setDate(i++, o.getFechaauditada()!= null? new java.sql.Date(o.getFechaauditada().getTime()):null);
                pp.setInt(i++, o.getIdbanco());
                // Parameter 18 fills the WHERE idpoliza = ? clause, so the row is selected by the
                // object's own key.
                pp.setInt(i++, o.getIdpoliza());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
                // Affected-row count; it can be 0 if the row disappeared between the find and this
                // UPDATE.
                int key =ps.executeUpdate();
                // Any successful executeUpdate returns a count of zero or more, so on success
                // lastQuery is always replaced by the changed-columns statement from
                // getShortUpdate.
                if(key >= 0) {
                    this.lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                // On failure lastQuery still holds the full UPDATE text built above, so the log
                // shows the whole statement.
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
    * Remueve en una base de datos un modelo polizasMA
    * @param o Objeto a eliminar, no debe ser null y su clave primaria debe ser diferente de null
    * @return Numero de registros eliminados, -1 si error
    */
    @Override
    public int remove(PolizasMA o) {
        if(this.tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        this.lastQuery ="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Only idpoliza from the argument is used; every other field of o is ignored.
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdpoliza());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            // Returns 0 when no row has that idpoliza, which is not treated as an error.
            int key = ps.executeUpdate();
            return key;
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
    * Busca en una base de datos un modelo polizasMA
    * @param o Objeto a buscar, no debe ser null y su clave primaria debe ser diferente de null
    * @return Objeto del modelo encontrado o null si no existe o hay algun error
    */
    @Override
    public PolizasMA find(PolizasMA o) {
        if(this.tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        this.lastQuery ="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Lookup by key alone; the other fields of the argument are not used as filters.
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdpoliza());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is mapped; any further rows with the same idpoliza are ignored.
            if(rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                // Only the local reference is set to null; the caller's object is left unchanged.
                o = null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            // A failed query and a missing row both return null, so callers such as edit cannot
            // tell them apart.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
    * Busca en una base de datos un polizasMA usando criterios específicos
    * @param cb Criterios a usar
    * @param jb Joins necesarios
    * @return Lista con los resultados obtenidos
    */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // With no JoinBuilder there is nothing to select, so an empty list comes back without
        // opening a connection; this overload does not check tabla, because the SQL comes entirely
        // from jb.
        if(jb == null) {
            return new ArrayList<>();
        }
        this.lastQuery = "";
        ModelMap mm  = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three cases: no criteria runs the join SQL as is; criteria with bound values add "
            // WHERE " before the prepared criteria; criteria without values append their text
            // directly, so any leading keyword must come from the criteria text itself.
            if( cb == null ) {
                ps = conn.prepareStatement(jb.toString());
            } else if( cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                // The placeholders in getPreparedCriteria are filled in the loop below in the
                // order of getValuesList.
                ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            }
            int i = 1;
            if( cb != null ) {
                if( cb.getValuesList() != null ) {
                    // Values are bound as generic objects starting at index 1, so their count and
                    // order must match the ? marks in the criteria text.
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // When the value list exists, the logged text always includes " WHERE ", even
                    // if the list is empty.
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString()+cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = jb.toString();
            }
            
            // Each row is turned into a ModelMap holding one model per join alias; null maps are
            // skipped.
            rs = ps.executeQuery();
            while(rs.next()) {
                // A fresh iterator, start index 1 and a null current join are passed for every
                // row, so getMapFromRS takes the first join as this table's own alias and walks
                // the rest in order.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm!=null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            // On error the result is null, not an empty list, so callers must handle both.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
    * Busca en una base de datos  usando criterios específicos
    * @param cb Criterios a usar
    * @return Lista con los resultados obtenidos
    */
    @Override
    public List<PolizasMA> findBy(CriteriaBuilder cb) {
        // The message here names setTabla, unlike the other guards; the check itself is the same.
        if(this.tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
        }
        this.lastQuery ="";
        PolizasMA o = null;
        List<PolizasMA> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Same three-way choice as the join overload, but the base text is SELECT * from the
            // suffixed table.
            if( cb == null ) {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
            } else if( cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla)+" WHERE "+cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla)+cb.getPreparedCriteria());
            }
            int i = 1;
            if( cb != null ) {
                if( cb.getValuesList() != null ) {
                    // Criteria values fill the ? marks from index 1 in list order.
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla)+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla)+cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);
            }
            
            rs = ps.executeQuery();
            // Every row is mapped by column name through getEntityFromRS, so the SELECT * column
            // order does not matter here.
            while(rs.next()) {
                o = getEntityFromRS(rs);
                if(o!=null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            // null on failure, while a query that matches no rows returns an empty list.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
    * Consulta todos los objetos de la tabla
    * @return Lista con los resultados obtenidos
    */
    @Override
    public List<PolizasMA> findAll() {
        // A null CriteriaBuilder takes the no-criteria branch of findBy, so every row of the
        // suffixed table is returned.
        return findBy(null);
    }
    
    /**
    * Obtener el numero de registros que se manejan en una tabla de una base de datos usando criterios específicos
    * @param cb Criterios a usar
    * @param query Consulta a ejecutar
    * @return Numero de registros, si existe algún error regresa -1
    */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // Same guard as the other methods; the caller's query is expected to contain the #&tabla&#
        // marker for the suffix to be applied.
        if(this.tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 if the query returns no row at all.
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if( cb == null ) {
                // If the given query has no marker, replaceFirst leaves it unchanged and it runs
                // as written.
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
            } else if( cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla)+" WHERE "+cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla)+cb.getPreparedCriteria());
            }
            int i = 1;
            if( cb != null ) {
                if( cb.getValuesList() != null ) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", tabla)+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query.replaceFirst("#&tabla&#", tabla)+cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query.replaceFirst("#&tabla&#", tabla);
            }
            
            rs = ps.executeQuery();
            if(rs.next()) {
                // Only the first column of the first row is read, as an int, so the query must put
                // the count in column 1.
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            // -1 tells a failure apart from a valid count of 0.
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
    * Obtener el numero de registros que se manejan en una tabla de una base de datos usando criterios específicos
    * @param cb Criterios a usar
    * @return Numero de registros, si existe algún error regresa -1
    */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Uses the COUNT(*) template, so the result counts the rows of the suffixed table that
        // match cb.
        return getCount(cb, GET_COUNT);
    }
    
    /**
    * Obtener el numero de registros que se manejan en una tabla de una base de datos
    * @return Numero de registros, si existe algún error regresa -1
    */
    @Override
    public int getCount() {
        // A null criteria counts every row of the suffixed table.
        return getCount(null);
    }
    
    /**
    * Obtiene la fecha actual del servidor en conexión
    * @return La fecha
    */
    @Override
    public java.util.Date getCurrentDate() {
        // Does not use tabla, so it works before setTabla has been called.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Asks the database server for its timestamp instead of using the local JVM clock.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            java.util.Date o = null;
            if(rs.next()) {
                // A java.sql.Timestamp is returned as a java.util.Date, since it is a subclass and
                // keeps its time value.
                o = rs.getTimestamp(1);
            } else {
                o = null;
            }
            return o;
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
    * Obtiene la entidad polizasMA desde un ResultSet
    * @param rs ResultSet con la fila de la tabla conta_taller.polizas
    * @return polizasMA Objeto ORM con los datos obtenidos de rs
    * @throws SQLException 
    */
    @Override
    public PolizasMA getEntityFromRS(ResultSet rs) throws SQLException {

        // Columns are read by name, so this fits any SELECT that includes all eighteen columns;
        // under JDBC, an SQL NULL in an int or long column reads as 0, and a following edit would
        // write that 0 back.
        PolizasMA o = null;
        // A null ResultSet gives null; the caller must have already moved the cursor to a row.
        if(rs != null) {
            o = new PolizasMA();
            o.setIdpoliza(rs.getInt("idpoliza"));
            o.setNumpoliza(rs.getLong("numpoliza"));
            o.setIdtipopol(rs.getInt("idtipopol"));
            o.setConcepto(rs.getString("concepto"));
            // Date and time columns come back as java.sql subclasses and are stored in the model
            // as they are.
            o.setFechapol(rs.getDate("fechapol"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setAltapor(rs.getInt("altapor"));
            o.setElaboradopor(rs.getInt("elaboradopor"));
            o.setAutoriza(rs.getInt("autoriza"));
            o.setHoraalta(rs.getTime("horaalta"));
            o.setDepto(rs.getString("depto"));
            o.setOficinaenvia(rs.getString("oficinaenvia"));
            o.setStatus(rs.getInt("status"));
            o.setReferencia(rs.getString("referencia"));
            o.setAuditada(rs.getInt("auditada"));
            o.setAuditadapor(rs.getInt("auditadapor"));
            o.setFechaauditada(rs.getDate("fechaauditada"));
            o.setIdbanco(rs.getInt("idbanco"));

            return o;
        } else {
            return null;
        }
    }

    /**
    * Obtiene un ModelMap polizasMA desde un ResultSet con los joins indicados
    * @param rs ResultSet con la fila de la tabla conta_taller.polizas
    * @param index Próxima columna que se leerá del ResultSet
    * @param join Joins a realizar en la consulta
    * @param actual Join actual que se realizará
    * @return ModelMap Objeto con el modelo polizasMA
    * @throws SQLException 
    * @throws java.lang.InstantiationException 
    * @throws java.lang.IllegalAccessException 
    */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)  throws SQLException, InstantiationException, IllegalAccessException {
        // Builds the model for this table from the current row, then hands the same row and
        // iterator to the DAO of the next join, so a single row fills every model in the chain.
        ModelMap mc = null;
        PolizasMA o = null;
        if(rs != null && join != null) {
            String alias = null;
            // In recursive calls the alias comes from the join passed in; in the first call
            // (actual == null) the first join in the iterator is taken as this table's own entry.
            if(actual != null) {
                alias = actual.getAlias();
            } else { // Solo se usará por primera vez, al incio de la instruccion
                if(join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new PolizasMA();
            // Columns are looked up by the label alias.column; for example, with alias "p" this
            // reads "p.idpoliza", so the join SQL must expose columns under those qualified
            // labels.
            o.setIdpoliza(rs.getInt(alias+".idpoliza"));
            // index counts the eighteen columns read, only so the next DAO receives a position
            // after them; starting at 1 it reaches 19 before the recursive call.
            index++;
            o.setNumpoliza(rs.getLong(alias+".numpoliza"));
            index++;
            o.setIdtipopol(rs.getInt(alias+".idtipopol"));
            index++;
            o.setConcepto(rs.getString(alias+".concepto"));
            index++;
            o.setFechapol(rs.getDate(alias+".fechapol"));
            index++;
            o.setFechaalta(rs.getDate(alias+".fechaalta"));
            index++;
            o.setAltapor(rs.getInt(alias+".altapor"));
            index++;
            o.setElaboradopor(rs.getInt(alias+".elaboradopor"));
            index++;
            o.setAutoriza(rs.getInt(alias+".autoriza"));
            index++;
            o.setHoraalta(rs.getTime(alias+".horaalta"));
            index++;
            o.setDepto(rs.getString(alias+".depto"));
            index++;
            o.setOficinaenvia(rs.getString(alias+".oficinaenvia"));
            index++;
            o.setStatus(rs.getInt(alias+".status"));
            index++;
            o.setReferencia(rs.getString(alias+".referencia"));
            index++;
            o.setAuditada(rs.getInt(alias+".auditada"));
            index++;
            o.setAuditadapor(rs.getInt(alias+".auditadapor"));
            index++;
            o.setFechaauditada(rs.getDate(alias+".fechaauditada"));
            index++;
            o.setIdbanco(rs.getInt(alias+".idbanco"));
            index++;
            // Continues with the next join in the same iterator, so each join's DAO handles
            // exactly one alias.
            if(join.hasNext()) { // Si hay mas joins por iterar
                Join j = join.next();
                // A join with no DAO class cannot be resolved through the injector, so it stops
                // with an exception that points at JoinBuilder.
                if( j.getDao() == null ) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO for the joined table is taken from the Guice injector, so it gets the
                // same bindings as this class.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                // The recursive call returns the map already filled by every later join in the
                // chain.
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last join in the chain creates the empty map that the earlier levels add to
                // as the calls return.
                mc = new ModelMap(new HashMap<>());
            }
            // Models are added as the recursion unwinds, so the last join's model goes in first
            // and this table's model goes in last.
            mc.addModel(alias, o);
            
            return mc;
        } else {
            return null;
        }
    }
    
    /**
    * Obtiene la sentencia Update con solo los campos que cambiaron entre before y after
    * @param before Objeto tal cual se encontro en BD
    * @param after Objeto con cambios
    * @return Sentencia SQL de UPDATE, o cadena vacia si no hay cambios
    * @throws SQLException 
    */
    private String getShortUpdate(PolizasMA before, PolizasMA after) throws SQLException {
            
                // Collects the new values of the changed columns, in the same order as the ? marks
                // added to temp.
                ArrayList<Object > lista =new ArrayList();
                // The suffix is added directly here instead of through the marker; this text is
                // only rendered into lastQuery and is never executed.
                String temp = "UPDATE conta_taller.polizas"+tabla+" SET ";
                // Numeric fields are compared with !=, which compares their values; each change
                // appends "column = ?, " and records the new value.
                if( before.getIdpoliza() != after.getIdpoliza() ) {
                        temp += "idpoliza = ?, ";
                        lista.add(after.getIdpoliza());
                    }
                    if( before.getNumpoliza() != after.getNumpoliza() ) {
                    temp += "numpoliza = ?, ";
                            lista.add(after.getNumpoliza());
                        }
                        if( before.getIdtipopol() != after.getIdtipopol() ) {
                        temp += "idtipopol = ?, ";
                                lista.add(after.getIdtipopol());
                            }
                            // Text fields are compared with equals, so a change only in letter
                            // case or spacing still counts as a change.
                            if( !(before.getConcepto().equals(after.getConcepto())) ) {
                            temp += "concepto = ?, ";
                                    lista.add(after.getConcepto());
                                }
                                // Date fields: when the old value is set, any difference counts,
                                // including a new null, because equals(null) is false.
                                if( before.getFechapol() != null && !(before.getFechapol().equals(after.getFechapol())) ) {
                                temp += "fechapol = ?, ";
                                        lista.add(after.getFechapol());
                                    } else {
                                        // Reached when the old value is null or equal; it adds the
                                        // column only when exactly one side is null, for example
                                        // an old null and a new date.
                                        if(before.getFechapol() != after.getFechapol() && (before.getFechapol() == null || after.getFechapol() == null) ) {
                                            temp += "fechapol = ?, ";
                                                    lista.add(after.getFechapol());
                                                }
                                            }
                                            if( before.getFechaalta() != null && !(before.getFechaalta().equals(after.getFechaalta())) ) {
                                            temp += "fechaalta = ?, ";
                                                    lista.add(after.getFechaalta());
                                                } else {
                                                    if(before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null) ) {
                                                        temp += "fechaalta = ?, ";
                                                                lista.add(after.getFechaalta());
                                                            }
                                                        }
                                                        if( before.getAltapor() != after.getAltapor() ) {
                                                        temp += "altapor = ?, ";
                                                                lista.add(after.getAltapor());
                                                            }
                                                            if( before.getElaboradopor() != after.getElaboradopor() ) {
                                                            temp += "elaboradopor = ?, ";
                                                                    lista.add(after.getElaboradopor());
                                                                }
                                                                if( before.getAutoriza() != after.getAutoriza() ) {
                                                                temp += "autoriza = ?, ";
                                                                        lista.add(after.getAutoriza());
                                                                    }
                                                                    // horaalta follows the same null-aware comparison as
                                                                    // the date fields above.
                                                                    if( before.getHoraalta() != null && !(before.getHoraalta().equals(after.getHoraalta())) ) {
                                                                    temp += "horaalta = ?, ";
                                                                            lista.add(after.getHoraalta());
                                                                        } else {
                                                                            if(before.getHoraalta() != after.getHoraalta() && (before.getHoraalta() == null || after.getHoraalta() == null) ) {
                                                                                temp += "horaalta = ?, ";
                                                                                        lista.add(after.getHoraalta());
                                                                                    }
                                                                                }
                                                                                if( !(before.getDepto().equals(after.getDepto())) ) {
                                                                                temp += "depto = ?, ";
                                                                                        lista.add(after.getDepto());
                                                                                    }
                                                                                    if( !(before.getOficinaenvia().equals(after.getOficinaenvia())) ) {
                                                                                    temp += "oficinaenvia = ?, ";
                                                                                            lista.add(after.getOficinaenvia());
                                                                                        }
                                                                                        if( before.getStatus() != after.getStatus() ) {
                                                                                        temp += "status = ?, ";
                                                                                                lista.add(after.getStatus());
                                                                                            }
                                                                                            if( !(before.getReferencia().equals(after.getReferencia())) ) {
                                                                                            temp += "referencia = ?, ";
                                                                                                    lista.add(after.getReferencia());
                                                                                                }
                                                                                                if( before.getAuditada() != after.getAuditada() ) {
                                                                                                temp += "auditada = ?, ";
                                                                                                        lista.add(after.getAuditada());
                                                                                                    }
                                                                                                    if( before.getAuditadapor() != after.getAuditadapor() ) {
                                                                                                    temp += "auditadapor = ?, ";
                                                                                                            lista.add(after.getAuditadapor());
                                                                                                        }
                                                                                                        // fechaauditada uses the same rule, so clearing an
                                                                                                        // audit date to null is reported as a change.
                                                                                                        if( before.getFechaauditada() != null && !(before.getFechaauditada().equals(after.getFechaauditada())) ) {
                                                                                                        temp += "fechaauditada = ?, ";
                                                                                                                lista.add(after.getFechaauditada());
                                                                                                            } else {
                                                                                                                if(before.getFechaauditada() != after.getFechaauditada() && (before.getFechaauditada() == null || after.getFechaauditada() == null) ) {
                                                                                                                    temp += "fechaauditada = ?, ";
                                                                                                                            lista.add(after.getFechaauditada());
                                                                                                                        }
                                                                                                                    }
                                                                                                                    if( before.getIdbanco() != after.getIdbanco() ) {
                                                                                                                    temp += "idbanco = ?, ";
                                                                                                                            lista.add(after.getIdbanco());
                                                                                                                        }

                                                                                                                        // If temp still equals the bare prefix, no column
                                                                                                                        // differed; for example, if only status changed from
                                                                                                                        // 1 to 2, temp is "UPDATE
                                                                                                                        // conta_taller.polizas<suffix> SET status = ?, ".
                                                                                                                        if( !temp.equals("UPDATE conta_taller.polizas"+tabla+" SET ") ) {
                                                                                                                            // Removes the trailing ", " left by the last column,
                                                                                                                            // so the example becomes "... SET status = ?" before
                                                                                                                            // the WHERE clause is added.
                                                                                                                            temp = temp.substring(0, temp.length() - 2);
                                                                                                                                    temp += " WHERE idpoliza = ?";
                                                                                                                                            // The key is added after all changed values,
                                                                                                                                            // matching the final ? in the WHERE clause; the
                                                                                                                                            // example renders with the list [2, idpoliza].
                                                                                                                                            lista.add(after.getIdpoliza());
                                                                                                                                                return DBUtils.getQueryFromprepareStatement(temp, lista);
                                                                                                                                            } else {
                                                                                                                                                // An empty string tells edit that nothing differed,
                                                                                                                                                // and lastQuery is then left as "".
                                                                                                                                                return "";
                                                                                                                                            }
                                                                        }
    
}
