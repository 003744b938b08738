/*
 * Reads and writes rows of a siat.sucursalessolicitudes table whose name ends in a suffix set
 * through setTabla, which replaces the #&tabla&# marker in every SQL template. create, edit,
 * remove and find bind either all 22 columns of one row or its two-column key
 * (idsucursalsolicitud, idticket) by position. findBy, findAll and getCount add CriteriaBuilder
 * text to a template, while findBy with a JoinBuilder maps joined rows through getMapFromRS, which
 * hands each row on to other DAOs. Each method that runs SQL opens its own connection from
 * persistencia for the injected server name and closes it in finally. SQL errors are logged
 * together with lastQuery and come back as -1 or null instead of being rethrown.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.SucursalessolicitudesMA;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * <p>Clase Data Access Object para la entidad <b>Sucursalessolicitudes</b></p>
 */

public class SucursalessolicitudesMADao implements GenericDao<SucursalessolicitudesMA> {

    /**
     * Supplies a new JDBC connection for the server name on every call; each method closes the
     * connection it obtained in its own finally block, so no connection outlives a single call.
     */
    protected Persistencia persistencia;
    /**
     * Connection name injected under the binding Server205 and passed unchanged to
     * persistencia.connect by every database method.
     */
    protected String server;
    /**
     * Text of the last statement prepared by this instance, with its parameter values filled in by
     * DBUtils. The CRUD and query methods reset it to empty at their start and set it before
     * executing, so a failure is logged together with the statement that caused it.
     */
    protected String lastQuery = "";
    /**
     * Table-name suffix set by setTabla and appended straight after siat.sucursalessolicitudes; a
     * suffix ABC targets siat.sucursalessolicitudesABC. While it is null, create, edit, remove,
     * find, findBy(CriteriaBuilder) and getCount throw a RuntimeException, so setTabla must be
     * called first.
     */
    protected String tabla;

    /**
     * Count template; the marker is replaced by tabla, and any criteria text is appended directly
     * after the table name by getCount.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.sucursalessol"
            + "icitudes#&tabla&#";
    /**
     * Plain select template used by findBy(CriteriaBuilder) and, through it, by findAll; criteria
     * text is appended after the table name.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM siat.sucursalessolicit"
            + "udes#&tabla&#";
    /**
     * Key lookup that binds idsucursalsolicitud as an int and then idticket as a string, in that
     * order; DELETE uses the same key clause and binding order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM siat.sucursalessolicitu"
            + "des#&tabla&# WHERE idsucursalsolicitud = ? AND idticket = ? ";
    /**
     * Positional insert with 22 placeholders and no column list, so create must bind the values in
     * the table's physical column order. Adding a column to the table means changing both the
     * placeholder count and the binding sequence in create.
     */
    private static final String INSERT = "INSERT INTO siat.sucursalessolicitudes#&tabla&#"
            + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.sucursalessolicitudes#&tabla&#"
            + " WHERE idsucursalsolicitud = ? AND idticket = ? ";
    /**
     * Sets the 20 non-key columns in the order edit binds them, followed by the two key columns in
     * the WHERE clause, for 22 parameters in all; this statement never changes the key itself.
     */
    private static final String UPDATE = "UPDATE siat.sucursalessolicitudes#&tabla&#"
            + " SET idtipounidad = ?, idunidad = ?, idoficinaalta = ?, idpersonalalta = ?"
            + ", kilometrajehoras = ?, descripcion = ?, fechaalta = ?, horaalta = ?, fec"
            + "hamod = ?, horamod = ?, estatusunidad = ?, estatussolicitud = ?, comentar"
            + "ios = ?, fechafin = ?, horafin = ?, estatussolicitud2 = ?, fechafin2 = ?,"
            + " horafin2 = ?, estatusnotificacion = ?, idordenservicio = ? WHERE idsucur"
            + "salsolicitud = ? AND idticket = ?";

    /**
     * Built by Guice, which supplies the connection factory and the value bound to the name
     * Server205; tabla stays null until setTabla is called.
     */
    @Inject
    public SucursalessolicitudesMADao(Persistencia persistencia,
                                                                                                                                                     @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Obtiene el ultimo query ejecutado
     *
     * @return ultimo query ejecutado
     */
    public String getLastQuery() {
        // Returns the text recorded by the most recent CRUD or query call. After edit it can be
        // empty when no column value differed; getCurrentDate leaves it untouched.
        return lastQuery;
    }

    /**
     * Establece el mes y año al cual se consultará
     * @param tabla String con el sufijo del mes y año a consultar; si es nulo o vacío se establece "NULL"
     */
    public void setTabla(String tabla){
        // Null and the empty string both become the literal NULL, so later SQL targets
        // siat.sucursalessolicitudesNULL instead of failing the null check in the other methods.
        if(tabla!=null && !tabla.equals("")){
            this.tabla = tabla;
        }else{
            this.tabla = "NULL";
        }
    }
    
    /**
     * Guarda un objeto de tipo SucursalessolicitudesMA en la base de datos relacional
     *
     * @param o Objeto de tipo SucursalessolicitudesMA a persistir
     * @return Numero de filas afectadas
     */
    @Override
    public long create(SucursalessolicitudesMA o) {
        // tabla is null only before the first setTabla call, because setTabla never stores null.
        if(tabla==null){
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Obtained before the try, so the finally block closes it on both the success path and the
        // SQLException path.
        Connection conn = persistencia.connect(server);
        try {
            // replaceFirst treats tabla as a regex replacement string, so a dollar sign or
            // backslash in the suffix is interpreted rather than copied literally.
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla));
            // PreparedParams wraps the statement and keeps the bound values, which getParamLIst
            // later returns to build the logged text.
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                                                                    // Binds all 22 columns in INSERT order, key pair
                                                                    // first. Each java.util.Date getter is turned into a
                                                                    // java.sql.Date or java.sql.Time through its
                                                                    // millisecond value, and a null date or time is
                                                                    // passed on as null.
                                                                    pp.setInt(i++, o.getIdsucursalsolicitud());
                                                                        pp.setString(i++, o.getIdticket());
                                                                        pp.setInt(i++, o.getIdtipounidad());
                                                                        pp.setInt(i++, o.getIdunidad());
                                                                        pp.setString(i++, o.getIdoficinaalta());
                                                                        pp.setInt(i++, o.getIdpersonalalta());
                                                                        pp.setDouble(i++, o.getKilometrajehoras());
                                                                        pp.setString(i++, o.getDescripcion());
                                                                        pp.setDate(i++, o.getFechaalta()!=null?new java.sql.Date(o.getFechaalta().getTime()):null);
                                                                        pp.setTime(i++, o.getHoraalta()!=null?new java.sql.Time(o.getHoraalta().getTime()):null);
                                                                        pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
                                                                        pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
                                                                        pp.setInt(i++, o.getEstatusunidad());
                                                                        pp.setInt(i++, o.getEstatussolicitud());
                                                                        pp.setString(i++, o.getComentarios());
                                                                        pp.setDate(i++, o.getFechafin()!=null?new java.sql.Date(o.getFechafin().getTime()):null);
                                                                        pp.setTime(i++, o.getHorafin()!=null?new java.sql.Time(o.getHorafin().getTime()):null);
                                                                        pp.setInt(i++, o.getEstatussolicitud2());
                                                                        pp.setDate(i++, o.getFechafin2()!=null?new java.sql.Date(o.getFechafin2().getTime()):null);
                                                                        pp.setTime(i++, o.getHorafin2()!=null?new java.sql.Time(o.getHorafin2().getTime()):null);
                                                                        pp.setInt(i++, o.getEstatusnotificacion());
                                                                        pp.setInt(i++, o.getIdordenservicio());
                // Recorded before execution so the catch block can log the attempted statement
                // with its values.
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
                                                                                                                                 // executeUpdate returns the affected row count, 1
                                                                                                                                 // for a single-row insert, which is widened to long
                                                                                                                                 // to match the GenericDao signature.
                                                                                                                                 long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // A failed insert gives -1 instead of a row count, and the caller receives no
            // exception.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Actualiza los valores del objeto en la base de datos relacional
     *
     * @param obj Objeto a actualizar
     * @return Numero de filas afectadas
     */
    @Override
    public int edit(SucursalessolicitudesMA obj) {
        if(tabla==null){
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        // Reads the stored row by key first. This call opens its own connection and resets
        // lastQuery, and a null result (row missing or read failed) makes edit return -1 without
        // attempting the update.
        SucursalessolicitudesMA original = find(obj);
        if (original != null) {
            SucursalessolicitudesMA o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                                                                        // Binds the 20 SET columns in UPDATE's order, then
                                                                        // idsucursalsolicitud and idticket for the WHERE
                                                                        // clause at positions 21 and 22.
                                                                        pp.setInt(i++, o.getIdtipounidad());
                        pp.setInt(i++, o.getIdunidad());
                        pp.setString(i++, o.getIdoficinaalta());
                        pp.setInt(i++, o.getIdpersonalalta());
                        pp.setDouble(i++, o.getKilometrajehoras());
                        pp.setString(i++, o.getDescripcion());
                        pp.setDate(i++, o.getFechaalta()!=null?new java.sql.Date(o.getFechaalta().getTime()):null);
                        pp.setTime(i++, o.getHoraalta()!=null?new java.sql.Time(o.getHoraalta().getTime()):null);
                        pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
                        pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
                        pp.setInt(i++, o.getEstatusunidad());
                        pp.setInt(i++, o.getEstatussolicitud());
                        pp.setString(i++, o.getComentarios());
                        pp.setDate(i++, o.getFechafin()!=null?new java.sql.Date(o.getFechafin().getTime()):null);
                        pp.setTime(i++, o.getHorafin()!=null?new java.sql.Time(o.getHorafin().getTime()):null);
                        pp.setInt(i++, o.getEstatussolicitud2());
                        pp.setDate(i++, o.getFechafin2()!=null?new java.sql.Date(o.getFechafin2().getTime()):null);
                        pp.setTime(i++, o.getHorafin2()!=null?new java.sql.Time(o.getHorafin2().getTime()):null);
                        pp.setInt(i++, o.getEstatusnotificacion());
                        pp.setInt(i++, o.getIdordenservicio());
                                                                        pp.setInt(i++, o.getIdsucursalsolicitud());
                        pp.setString(i++, o.getIdticket());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
                int key = ps.executeUpdate();
                // After the update, lastQuery is replaced by the shorter statement from
                // getShortUpdate, which lists only the columns whose values differ between the
                // stored row and obj; if none differ, lastQuery becomes empty.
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
        // Reached only when find returned null for obj's key.
        return -1;
    }

    /**
     * Elimina un objeto de la base de datos relacional
     *
     * @param o Objeto a eliminar
     * @return Numero de filas afectadas
     */
    @Override
    public int remove(SucursalessolicitudesMA o) {
        if(tabla==null){
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                                                                    // Only the key pair is read from o; all other fields
                                                                    // are ignored by the delete.
                                                                    pp.setInt(i++, o.getIdsucursalsolicitud());
                                                                        pp.setString(i++, o.getIdticket());
                lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
                                                                        // Returns the number of deleted rows, which is 0
                                                                        // when no row has this key.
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
     * Consulta un objeto por medio de su identificación
     *
     * @param o Objeto con la identificación del objeto a consultar
     * @return Objeto con la identificación proporcionada
     */
    @Override
    public SucursalessolicitudesMA find(SucursalessolicitudesMA o) {
        if(tabla==null){
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1; 
                                                                    // Binds the key pair in the same order as remove and
                                                                    // edit.
                                                                    pp.setInt(i++, o.getIdsucursalsolicitud());
                                                                        pp.setString(i++, o.getIdticket());
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
                                                                        rs = ps.executeQuery();
            // An empty result gives null, and the catch block below also gives null.
            if (!rs.next()) {
                return null;
            }
            // Only the first matching row is mapped, and any further rows are ignored.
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


    /**
     * Consulta un objeto con un criterio definido
     *
     * @param cb Criterios de consulta
     * @param jb Joins de consulta
     * @return Lista de objetos con el criterio definido
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without joins there is nothing to select from, so an empty list comes back without
        // touching the database. This overload does not check tabla, because jb.toString()
        // supplies the start of the statement.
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
            // There are three cases. Without criteria, the join text runs as it is. Criteria with
            // bound values get WHERE inserted before getPreparedCriteria. Criteria without values
            // are appended directly, so that text must carry any keyword it needs.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            // Values are bound with setObject in list order, so their order must match the
            // question marks in getPreparedCriteria.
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
                // Each row restarts with a fresh iterator over the join list and column index 1;
                // getMapFromRS takes this DAO's alias from the first join and passes the rest of
                // the chain to the other DAOs.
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
     * Consulta un objeto de tipo SucursalessolicitudesMA con un criterio definido
     *
     * @param cb Criterios de consulta
     * @return Lista de objetos de tipo SucursalessolicitudesMA con el criterio definido
     */
    @Override
    public List<SucursalessolicitudesMA> findBy(CriteriaBuilder cb) {
        if(tabla==null){
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
        }
        lastQuery = "";
        SucursalessolicitudesMA o = null;
        List<SucursalessolicitudesMA> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Uses the same three cases as the join overload, built on FIND_BY_BASE. For example,
            // criteria text idticket = ? with one value prepares SELECT * FROM
            // siat.sucursalessolicitudesABC WHERE idticket = ?.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }

                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Rows are mapped by plain column names through getEntityFromRS, which returns
                // non-null for a non-null ResultSet, so every row is added.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // An SQLException discards any rows already read and returns null instead of an empty
            // list.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Consulta todos los objetos de tipo SucursalessolicitudesMA
     *
     * @return Lista de objetos de tipo SucursalessolicitudesMA
     */
    @Override
    public List<SucursalessolicitudesMA> findAll() {
        // Null criteria selects every row of the table for the current tabla, so findAll also
        // needs setTabla first.
        return findBy(null);
    }

    /**
     * Obtiene el número de resultados generados por un criterio definido
     *
     * @param cb Criterios de consulta
     * @param query Query base a ejecutar
     * @return Conteo de registros
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        if(tabla==null){
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            // The #&tabla&# marker in query, if present, is replaced by tabla, then the criteria
            // is attached by the same three-case rule as findBy.
            if (cb == null) {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }

                    lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query.replaceFirst("#&tabla&#", tabla);
            }
            rs = ps.executeQuery();
            // Reads the first column of the first row. The count stays 0 when the query returns no
            // rows, and -1 signals an SQL error.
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
     * Obtiene el número de resultados generados por un criterio definido
     *
     * @param cb Criterios de consulta
     * @return Conteo de registros
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Applies GET_COUNT to the criteria. For value criteria estatussolicitud = ? with suffix
        // ABC, this runs SELECT COUNT(*) FROM siat.sucursalessolicitudesABC WHERE estatussolicitud
        // = ?.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Obtiene el número de resultados esperados con un criterio en blanco
     *
     * @return Conteo de registros
     */
    @Override
    public int getCount() {
        // With null criteria, every row in the table for the current tabla is counted.
        return getCount(null);
    }

    /**
     * Obtiene la fecha y hora actual de la base de datos relacional
     *
     * @return Fecha y hora actual de la base de datos relacional
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Reads the database clock rather than the JVM clock; it does not depend on tabla and
            // does not set lastQuery.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // java.sql.Timestamp extends java.util.Date, so the value is returned without
            // conversion.
            java.util.Date o = rs.getTimestamp(1);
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

    /**
     * Obtiene un objeto de tipo SucursalessolicitudesMA a partir de un ResultSet
     *
     * @param rs ResultSet con un registro de SucursalessolicitudesMA
     * @return Objeto de tipo SucursalessolicitudesMA obtenido del ResultSet
     */
    @Override
    public SucursalessolicitudesMA getEntityFromRS(ResultSet rs) throws SQLException {
        SucursalessolicitudesMA o = null;
        // A null ResultSet gives null. Otherwise the current row is read by unqualified column
        // label, as in single-table selects; getMapFromRS handles aliased joined rows.
        if (rs != null) {
            o = new SucursalessolicitudesMA();
                                                                        // JDBC numeric getters return 0 for SQL NULL, so a
                                                                        // null int or double column becomes 0 in the entity,
                                                                        // while string, date and time columns keep null.
                                                                        o.setIdsucursalsolicitud(rs.getInt("idsucursalsolicitud"));
                                                                                                o.setIdticket(rs.getString("idticket"));
                                                                                                o.setIdtipounidad(rs.getInt("idtipounidad"));
                                                                                                o.setIdunidad(rs.getInt("idunidad"));
                                                                                                o.setIdoficinaalta(rs.getString("idoficinaalta"));
                                                                                                o.setIdpersonalalta(rs.getInt("idpersonalalta"));
                                                                                                o.setKilometrajehoras(rs.getDouble("kilometrajehoras"));
                                                                                                o.setDescripcion(rs.getString("descripcion"));
                                                                                                        o.setFechaalta(rs.getDate("fechaalta"));
                                                            o.setHoraalta(rs.getTime("horaalta"));
                                                            o.setFechamod(rs.getDate("fechamod"));
                                                            o.setHoramod(rs.getTime("horamod"));
                                                                                                o.setEstatusunidad(rs.getInt("estatusunidad"));
                                                                                                o.setEstatussolicitud(rs.getInt("estatussolicitud"));
                                                                                                o.setComentarios(rs.getString("comentarios"));
                                                                                                        o.setFechafin(rs.getDate("fechafin"));
                                                            o.setHorafin(rs.getTime("horafin"));
                                                                                                o.setEstatussolicitud2(rs.getInt("estatussolicitud2"));
                                                                                                        o.setFechafin2(rs.getDate("fechafin2"));
                                                            o.setHorafin2(rs.getTime("horafin2"));
                                                                                                o.setEstatusnotificacion(rs.getInt("estatusnotificacion"));
                                                                                                o.setIdordenservicio(rs.getInt("idordenservicio"));
                return o;
        }
        return null;
    }

    /**
     * Obtiene un ModelMap de SucursalessolicitudesMA a partir de un ResultSet
     *
     * @param rs ResultSet con un registro de SucursalessolicitudesMA
     * @param index Índice de columna inicial
     * @param join Iterator del listado de joins
     * @param actual Join posicionado en la entidad SucursalessolicitudesMA
     * @return ModelMap de SucursalessolicitudesMA obtenido del ResultSet
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        SucursalessolicitudesMA o = null;
        // Returns null when rs or join is null.
        if (rs != null && join != null) {
            String alias = null;
            // actual is non-null when another DAO has already taken this entity's Join off the
            // iterator. On the first call it is null, and the first Join supplies the alias, so
            // this DAO must be the first entry of the JoinBuilder when findBy starts from it.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new SucursalessolicitudesMA();
                                                                        // Columns are read by alias-qualified labels such as
                                                                        // alias.idticket. index advances once per column, 22
                                                                        // times in all, so a chain that starts at 1 hands 23
                                                                        // to the next DAO; index itself is not used for
                                                                        // reading here.
                                                                        o.setIdsucursalsolicitud(rs.getInt(alias + ".idsucursalsolicitud"));
                index++;
                                o.setIdticket(rs.getString(alias + ".idticket"));
                index++;
                                o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
                index++;
                                o.setIdunidad(rs.getInt(alias + ".idunidad"));
                index++;
                                o.setIdoficinaalta(rs.getString(alias + ".idoficinaalta"));
                index++;
                                o.setIdpersonalalta(rs.getInt(alias + ".idpersonalalta"));
                index++;
                                o.setKilometrajehoras(rs.getDouble(alias + ".kilometrajehoras"));
                index++;
                                o.setDescripcion(rs.getString(alias + ".descripcion"));
                index++;
                                        o.setFechaalta(rs.getDate(alias + ".fechaalta"));
                index++;
                                        o.setHoraalta(rs.getTime(alias + ".horaalta"));
                index++;
                                        o.setFechamod(rs.getDate(alias + ".fechamod"));
                index++;
                                        o.setHoramod(rs.getTime(alias + ".horamod"));
                index++;
                                o.setEstatusunidad(rs.getInt(alias + ".estatusunidad"));
                index++;
                                o.setEstatussolicitud(rs.getInt(alias + ".estatussolicitud"));
                index++;
                                o.setComentarios(rs.getString(alias + ".comentarios"));
                index++;
                                        o.setFechafin(rs.getDate(alias + ".fechafin"));
                index++;
                                        o.setHorafin(rs.getTime(alias + ".horafin"));
                index++;
                                o.setEstatussolicitud2(rs.getInt(alias + ".estatussolicitud2"));
                index++;
                                        o.setFechafin2(rs.getDate(alias + ".fechafin2"));
                index++;
                                        o.setHorafin2(rs.getTime(alias + ".horafin2"));
                index++;
                                o.setEstatusnotificacion(rs.getInt(alias + ".estatusnotificacion"));
                index++;
                                o.setIdordenservicio(rs.getInt(alias + ".idordenservicio"));
                index++;
                                                                // If more joins remain, the next Join's DAO class is
                                                                // resolved through the Guice injector and continues
                                                                // from the same row. The innermost DAO creates the
                                                                // ModelMap, and each DAO adds its model on the way
                                                                // back: with joins A then B, B's DAO creates the map
                                                                // and adds B, then this DAO adds A.
                                                                if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // Inside findBy this exception is caught, logged and turned into a null result
                    // for the whole query.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // This entity is stored in the map under its join alias.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE for lastQuery that names only the columns whose values differ
     * between before and after, filled with after's values; within this class it is only logged,
     * never executed. tabla is concatenated directly here instead of through replaceFirst.
     */
    private String getShortUpdate(SucursalessolicitudesMA before, SucursalessolicitudesMA after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.sucursalessolicitudes" + tabla + " SET ";
                                        // Primitive columns are compared with !=, and the key pair
                                        // is compared as well, even though edit reads before by
                                        // the same key.
                                        if (before.getIdsucursalsolicitud() != after.getIdsucursalsolicitud()) {
            temp += "idsucursalsolicitud = ?, ";
            lista.add(after.getIdsucursalsolicitud());
        }
                                                                if (!before.getIdticket().equals(after.getIdticket())) {
            temp += "idticket = ?, ";
            lista.add(after.getIdticket());
        }
                                                                if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
                                                    if (before.getIdunidad() != after.getIdunidad()) {
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
                                                                // Objects.equals treats two nulls as equal and a
                                                                // single null as a change.
                                                                if (!Objects.equals(before.getIdoficinaalta(), after.getIdoficinaalta())) {
            temp += "idoficinaalta = ?, ";
            lista.add(after.getIdoficinaalta());
        }
                                                    if (before.getIdpersonalalta() != after.getIdpersonalalta()) {
            temp += "idpersonalalta = ?, ";
            lista.add(after.getIdpersonalalta());
        }
                                                        // The double is compared with !=, so any bit-level
                                                        // difference in kilometrajehoras counts as a change.
                                                        if (before.getKilometrajehoras() != after.getKilometrajehoras()) {
            temp += "kilometrajehoras = ?, ";
            lista.add(after.getKilometrajehoras());
        }
                                                                if (!Objects.equals(before.getDescripcion(), after.getDescripcion())) {
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
                                                                                    // Dates and times need two tests. The first catches
                                                                                    // a non-null before that differs, including when
                                                                                    // after is null. The second catches before null with
                                                                                    // after non-null, because the references then differ
                                                                                    // and one is null. Both null share the same
                                                                                    // reference and are skipped; before null and after
                                                                                    // set gives fechaalta = ? with the new date.
                                                                                    if (before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())) {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        } else if (before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null)) {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
                                                            if (before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta())) {
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        } else if (before.getHoraalta() != after.getHoraalta() && (before.getHoraalta() == null || after.getHoraalta() == null)) {
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        }
                                                            if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
                                                            if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
                                                    if (before.getEstatusunidad() != after.getEstatusunidad()) {
            temp += "estatusunidad = ?, ";
            lista.add(after.getEstatusunidad());
        }
                                                    if (before.getEstatussolicitud() != after.getEstatussolicitud()) {
            temp += "estatussolicitud = ?, ";
            lista.add(after.getEstatussolicitud());
        }
                                                                if (!Objects.equals(before.getComentarios(), after.getComentarios())) {
            temp += "comentarios = ?, ";
            lista.add(after.getComentarios());
        }
                                                                                    if (before.getFechafin() != null && !before.getFechafin().equals(after.getFechafin())) {
            temp += "fechafin = ?, ";
            lista.add(after.getFechafin());
        } else if (before.getFechafin() != after.getFechafin() && (before.getFechafin() == null || after.getFechafin() == null)) {
            temp += "fechafin = ?, ";
            lista.add(after.getFechafin());
        }
                                                            if (before.getHorafin() != null && !before.getHorafin().equals(after.getHorafin())) {
            temp += "horafin = ?, ";
            lista.add(after.getHorafin());
        } else if (before.getHorafin() != after.getHorafin() && (before.getHorafin() == null || after.getHorafin() == null)) {
            temp += "horafin = ?, ";
            lista.add(after.getHorafin());
        }
                                                    if (before.getEstatussolicitud2() != after.getEstatussolicitud2()) {
            temp += "estatussolicitud2 = ?, ";
            lista.add(after.getEstatussolicitud2());
        }
                                                                                    if (before.getFechafin2() != null && !before.getFechafin2().equals(after.getFechafin2())) {
            temp += "fechafin2 = ?, ";
            lista.add(after.getFechafin2());
        } else if (before.getFechafin2() != after.getFechafin2() && (before.getFechafin2() == null || after.getFechafin2() == null)) {
            temp += "fechafin2 = ?, ";
            lista.add(after.getFechafin2());
        }
                                                            if (before.getHorafin2() != null && !before.getHorafin2().equals(after.getHorafin2())) {
            temp += "horafin2 = ?, ";
            lista.add(after.getHorafin2());
        } else if (before.getHorafin2() != after.getHorafin2() && (before.getHorafin2() == null || after.getHorafin2() == null)) {
            temp += "horafin2 = ?, ";
            lista.add(after.getHorafin2());
        }
                                                    if (before.getEstatusnotificacion() != after.getEstatusnotificacion()) {
            temp += "estatusnotificacion = ?, ";
            lista.add(after.getEstatusnotificacion());
        }
                                                    if (before.getIdordenservicio() != after.getIdordenservicio()) {
            temp += "idordenservicio = ?, ";
            lista.add(after.getIdordenservicio());
        }
                                                        // A change exists when temp differs from the bare
                                                        // prefix. The trailing comma and space are then cut
                                                        // (length minus 2) and the key pair is added as the
                                                        // last two parameters. If only descripcion changed,
                                                        // the result is SET descripcion = ? WHERE
                                                        // idsucursalsolicitud = ? AND idticket = ?, with
                                                        // three values.
                                                        if (!temp.equals("UPDATE siat.sucursalessolicitudes" + tabla + " SET ")) {
            temp = temp.substring(0, temp.length() - 2);
                                                    temp += " WHERE idsucursalsolicitud = ? AND idticket = ?";
            lista.add(after.getIdsucursalsolicitud());
            lista.add(after.getIdticket());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // If no column differs the result is an empty string, which edit then stores as lastQuery.
        return "";
    }
}
