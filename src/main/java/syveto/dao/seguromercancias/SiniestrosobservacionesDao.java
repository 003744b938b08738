/*
 * Reads and writes rows of the seguromercancias.siniestrosobservaciones table as
 * Siniestrosobservaciones objects over plain JDBC. Each database method opens its own connection
 * through persistencia.connect(server), prepares a statement, and stores the SQL with its values
 * filled in into lastQuery. It then executes the statement and closes the result set, statement
 * and connection in finally. SQL failures are logged together with lastQuery and reported as -1 or
 * null, not thrown. edit runs find first and, after updating, swaps lastQuery for a statement
 * naming only the changed columns. The joined findBy builds each row through a chain of
 * getMapFromRS calls across the DAOs named in the JoinBuilder.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Siniestrosobservaciones;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements GenericDao, so another DAO in a join chain can resolve this class through the
 * injector and call its getMapFromRS.
 */
public class SiniestrosobservacionesDao implements GenericDao<Siniestrosobservaciones> {

    /**
     * Supplies every connection; server is the name passed to connect on each call.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * One field shared by every call on the instance, so after concurrent calls it holds whichever
     * SQL was written last; getCurrentDate never writes it.
     */
    protected String lastQuery = "";
    //Consultas
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.siniestrosobservaciones";
    /**
     * findBy appends " WHERE " plus the criteria to this only when the criteria carry at least one
     * value.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.siniestrosobservaciones";
    private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.siniestrosobservaciones WHERE idsiniestroobs = ? ";
    /**
     * The leading null fills the first column, and the five placeholders follow the table's column
     * order, so a change to the table's column order breaks this statement.
     */
    private static final String INSERT = "INSERT INTO seguromercancias.siniestrosobservaciones VALUES (null,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seguromercancias.siniestrosobservaciones WHERE idsiniestroobs = ? ";
    /**
     * The key goes in the last placeholder, so edit binds idsiniestroobs after the five data
     * columns.
     */
    private static final String UPDATE = "UPDATE seguromercancias.siniestrosobservaciones SET idsiniestro_unidad = ?, observacion = ?, fechaalta = ?, horaalta = ?, idpersonalalta = ? WHERE idsiniestroobs = ?";

    /**
     * The server name comes from the injector binding named "Server13".
     */
    @Inject
    public SiniestrosobservacionesDao(Persistencia persistencia,
            @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated key, or the executeUpdate row count (for example 1) if the driver
     * returns no key, or -1 on SQLException.
     */
    @Override
    public long create(Siniestrosobservaciones o) {
        //La consulta final
        lastQuery = "";
        //Componentes JDBC
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            //Crea la consulta
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            //Preparador de parametros
            PreparedParams pp = new PreparedParams(ps);
            //Agrega los parametros
            int i = 1;
            // Binding order must match the INSERT placeholders: unit id, text, date, time, staff
            // id.
            pp.setInt(i++, o.getIdsiniestro_unidad());
            pp.setString(i++, o.getObservacion());
            // The date is narrowed to java.sql.Date so only the day is bound, and the time is
            // narrowed to java.sql.Time; a null value is bound as null.
            pp.setDate(i++, (o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null));
            pp.setTime(i++, (o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null));
            pp.setInt(i++, o.getIdpersonalalta());
            //Obtiene la consulta ya preparada
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            //Ejecuta la consulta
            long key = ps.executeUpdate();
            // Holds the keys generated by the insert, as requested with RETURN_GENERATED_KEYS when
            // the statement was prepared.
            rs = ps.getGeneratedKeys();
            //Obtiene la clave primaria generada
            if (rs.next()) {
                // Replaces the row count with the key, e.g. an insert that gets id 42 returns 42
                // and not 1.
                key = rs.getLong(1);
            }
            //Retorna la clave primaria
            return key;
        } catch (SQLException ex) {
            // The error is logged and swallowed, and the caller sees only -1.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            //Libera recursos
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns -1 without touching the table when no row has the object's idsiniestroobs. Otherwise
     * it returns the affected row count, or -1 on SQLException.
     */
    @Override
    public int edit(Siniestrosobservaciones obj) {
        //La consulta final
        lastQuery = "";
        //Obtiene el objeto original
        Siniestrosobservaciones original = find(obj);
        //Si existe un objeto anterior
        if (original != null) {
            // Every column is written from obj, so fields the caller left unset overwrite the
            // stored values.
            Siniestrosobservaciones o = obj;
            //Componentes JDBC
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                //Crea la consulta
                ps = conn.prepareStatement(UPDATE);
                //Preparador de parametros
                PreparedParams pp = new PreparedParams(ps);
                //Agrega los parametros
                int i = 1;
                pp.setInt(i++, o.getIdsiniestro_unidad());
                pp.setString(i++, o.getObservacion());
                pp.setDate(i++, (o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null));
                pp.setTime(i++, (o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null));
                pp.setInt(i++, o.getIdpersonalalta());
                // Bound last to fill the WHERE placeholder.
                pp.setInt(i++, o.getIdsiniestroobs());
                //Obtiene la consulta ya preparada
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                //Ejecuta la consulta
                int key = ps.executeUpdate();
                //Obtiene los cambios de forma especifica
                if (key >= 0) {
                    // Replaces the full UPDATE with one listing only the columns that differ. If
                    // only observacion changed, the result is "UPDATE ... SET observacion = ?
                    // WHERE idsiniestroobs = ?" with values filled in, or "" when nothing changed.
                    lastQuery = getShortUpdate(original, o);
                }
                //Retorna el numero de filas afectadas
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                //Libera recursos
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            // Same -1 as a failed update, so callers cannot tell a missing row from an SQL error.
            return -1;
        }
    }

    /**
     * Deletes by idsiniestroobs alone and returns the affected row count: 0 when no row matched, 1
     * when one did, -1 on SQLException.
     */
    @Override
    public int remove(Siniestrosobservaciones o) {
        //La consulta final
        lastQuery = "";
        //Componentes JDBC
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            //Crea la consulta
            ps = conn.prepareStatement(DELETE);
            //Preparador de parametros
            PreparedParams pp = new PreparedParams(ps);
            //Agrega los parametros
            int i = 1;
            pp.setInt(i++, o.getIdsiniestroobs());
            //Obtiene la consulta ya preparada
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            //Ejecuta la consulta
            int key = ps.executeUpdate();
            //Retorna el numero de filas afectadas
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            //Libera recursos
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up by idsiniestroobs only and returns a new object built from the first row. Both "no
     * row" and an SQL error return null.
     */
    @Override
    public Siniestrosobservaciones find(Siniestrosobservaciones o) {
        //La consulta final
        lastQuery = "";
        //Componentes JDBC
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            //Crea la consulta
            ps = conn.prepareStatement(FIND_BY_ID);
            //Preparador de parametros
            PreparedParams pp = new PreparedParams(ps);
            //Agrega los parametros
            int i = 1;
            pp.setInt(i++, o.getIdsiniestroobs());
            //Obtiene la consulta ya preparada
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            //Ejecuta la consulta
            rs = ps.executeQuery();
            //Mapea el primer resultado
            if (rs.next()) {
                // The parameter is reassigned, so the caller's object is not filled in; use the
                // return value.
                o = getEntityFromRS(rs);
                return o;
            } else {
                //No hay ningun objeto que mapear
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            //Libera recursos
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null JoinBuilder yields an empty list, while an exception of any type yields null. The
     * catch is broad because getMapFromRS also throws InstantiationException and
     * IllegalAccessException.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        //La consulta final
        lastQuery = "";
        //Objetos ModelMap
        ModelMap mm = null;
        //Lista final de objetos
        List<ModelMap> list = new ArrayList<>();
        //Componentes JDBC
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With no criteria, the JoinBuilder's SQL runs unchanged.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } //Añade los criterios de busqueda
            //Si existen criterios que aplicar
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                // " WHERE " is added only when there are values to bind.
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                // Criteria text without values is appended directly, with no WHERE inserted.
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            //Indice de los parametros
            int i = 1;
            //Agrega los valores de los criterios
            if (cb != null) {
                //Si existen criterios que aplicar
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values are bound in list order from index 1, so their order must match
                        // the placeholders in getPreparedCriteria.
                        ps.setObject(i++, value);
                    }
                    //Obtiene la consulta ya preparada
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    //Obtiene la consulta ya preparada
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                //Obtiene la consulta ya preparada
                lastQuery = jb.toString();
            }
            //Ejecuta la consulta
            rs = ps.executeQuery();
            // Each row starts at column index 1 with a fresh iterator over the joins; the first
            // join provides this table's alias.
            while (rs.next()) {
                //Crea el objeto a partir de RS
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                //Verifica que no sea nulo
                if (mm != null) {
                    // getMapFromRS returns null only when rs or the iterator is null, so in
                    // practice every row is added.
                    list.add(mm);
                }
            }
            //Regresa la lista de resultados
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            //Libera recursos
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same query building and binding as the joined findBy, but over FIND_BY_BASE, with each row
     * mapped by unqualified column names. SQL errors return null and no rows return an empty list.
     */
    @Override
    public List<Siniestrosobservaciones> findBy(CriteriaBuilder cb) {
        //La consulta final
        lastQuery = "";
        //Objetos poe defecto
        Siniestrosobservaciones o = null;
        //Lista final de objetos
        List<Siniestrosobservaciones> list = new ArrayList<>();
        //Componentes JDBC
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                // A null builder selects every row, which is how findAll works.
                ps = conn.prepareStatement(FIND_BY_BASE);
            } //Añade los criterios de busqueda
            //Si existen criterios que aplicar
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                // " WHERE " is added only when there are values to bind; with none, the criteria
                // text is appended directly.
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            //Indice de los parametros
            int i = 1;
            //Agrega los valores de los criterios
            if (cb != null) {
                //Si existen criterios que aplicar
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values are bound in list order from index 1, so their order must match
                        // the placeholders in getPreparedCriteria.
                        ps.setObject(i++, value);
                    }
                    //Obtiene la consulta ya preparada
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    //Obtiene la consulta ya preparada
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                //Obtiene la consulta ya preparada
                lastQuery = FIND_BY_BASE;
            }
            //Ejecuta la consulta
            rs = ps.executeQuery();
            // Each row is mapped by getEntityFromRS, which returns null only for a null result
            // set, so every row is kept.
            while (rs.next()) {
                //Crea el objeto a partir de RS
                o = getEntityFromRS(rs);
                //Verifica que no sea nulo
                if (o != null) {
                    list.add(o);
                }
            }
            // An empty list means no match, while null means an SQL error.
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            //Libera recursos
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null CriteriaBuilder makes findBy run FIND_BY_BASE with nothing appended.
     */
    @Override
    public List<Siniestrosobservaciones> findAll() {
        return findBy(null);
    }

    /**
     * Runs any query whose first column of the first row is an integer and returns that value. It
     * returns 0 when the query yields no row and -1 on SQLException. Criteria are appended in the
     * same way as in findBy.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        //La consulta final
        lastQuery = "";
        //Componentes JDBC
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                // With no criteria, the given query runs unchanged.
                ps = conn.prepareStatement(query);
            } //Añade los criterios de busqueda
            //Si existen criterios que aplicar
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                // " WHERE " is added only when there are values to bind; with none, the criteria
                // text is appended directly.
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            //Indice de los parametros
            int i = 1;
            //Agrega los valores de los criterios
            if (cb != null) {
                //Si existen criterios que aplicar
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values are bound in list order from index 1, so their order must match
                        // the placeholders in getPreparedCriteria.
                        ps.setObject(i++, value);
                    }
                    //Obtiene la consulta ya preparada
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    //Obtiene la consulta ya preparada
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                //Obtiene la consulta ya preparada
                lastQuery = query;
            }
            //Ejecuta la consulta
            rs = ps.executeQuery();
            if (rs.next()) {
                // COUNT(*) always yields one row, so with GET_COUNT this reads the count.
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            //Libera recursos
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table that match the criteria.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // With no criteria, this counts every row of the table.
        return getCount(null);
    }

    /**
     * Reads the clock of the database server, not of the JVM, and returns null on error.
     */
    @Override
    public Date getCurrentDate() {
        //Componentes JDBC
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Kept local, so lastQuery is left untouched and the log receives this string instead.
        String query = "SELECT CURRENT_TIMESTAMP";
        Connection conn = persistencia.connect(server);
        try {
            //Crea la consulta
            ps = conn.prepareStatement(query);
            //Ejecuta la consulta
            rs = ps.executeQuery();
            //Mapea el primer resultado
            if (rs.next()) {
                // The Timestamp is returned typed as java.util.Date, keeping the time of day.
                Date o = rs.getTimestamp(1);
                return o;
            } else {
                //No hay ningun objeto que mapear
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            //Libera recursos
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Maps the current row by plain column names, so it suits only single-table queries such as
     * find and findBy(cb). It returns null only when rs is null.
     */
    @Override
    public Siniestrosobservaciones getEntityFromRS(ResultSet rs) throws SQLException {
        Siniestrosobservaciones o;
        if (rs != null) {
            o = new Siniestrosobservaciones();
            o.setIdsiniestroobs(rs.getInt("idsiniestroobs"));
            o.setIdsiniestro_unidad(rs.getInt("idsiniestro_unidad"));
            o.setObservacion(rs.getString("observacion"));
            // getDate and getTime give separate date-only and time-only values, matching the split
            // columns.
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setHoraalta(rs.getTime("horaalta"));
            o.setIdpersonalalta(rs.getInt("idpersonalalta"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Builds one row of a joined query. Example with joins [a, b]: called with actual null, this
     * DAO takes a as its alias and reads "a.idsiniestroobs" and the other columns. It then takes
     * b, resolves b's DAO and calls it with index 7 and b. That DAO finds no further join, so it
     * creates the map and adds its model, and this call then adds its own under "a".
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Siniestrosobservaciones o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A caller further up the chain passes the join it already consumed, so that join is
            // not read from the iterator twice.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Siniestrosobservaciones();
            o.setIdsiniestroobs(rs.getInt(alias + ".idsiniestroobs"));
            // index counts the six columns read, so the next DAO receives the start of its own
            // columns.
            index++;
            o.setIdsiniestro_unidad(rs.getInt(alias + ".idsiniestro_unidad"));
            index++;
            o.setObservacion(rs.getString(alias + ".observacion"));
            index++;
            o.setFechaalta(rs.getDate(alias + ".fechaalta"));
            index++;
            o.setHoraalta(rs.getTime(alias + ".horaalta"));
            index++;
            o.setIdpersonalalta(rs.getInt(alias + ".idpersonalalta"));
            index++;
            // The same iterator is handed on, so each DAO in the chain consumes exactly the joins
            // after it.
            if (join.hasNext()) {
                Join j = join.next();
                // A join with no DAO class cannot be mapped, so the whole findBy fails and returns
                // null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO is obtained from the injector so that it comes with its own injected
                // persistencia and server.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Only the last DAO in the chain creates the map; every earlier call adds its
                // model to that same map on the way back.
                mc = new ModelMap(new HashMap<>());
            }
            // Models are stored under their SQL alias, so callers read each table's object by that
            // alias.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE that names only changed columns; it is used for lastQuery only and
     * is never executed. int fields are compared with !=, observacion with equals, and the date
     * and time through two branches that handle nulls.
     */
    private String getShortUpdate(Siniestrosobservaciones before, Siniestrosobservaciones after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seguromercancias.siniestrosobservaciones SET ";
        if (before.getIdsiniestroobs() != after.getIdsiniestroobs()) {
            temp += "idsiniestroobs = ?, ";
            lista.add(after.getIdsiniestroobs());
        }
        if (before.getIdsiniestro_unidad() != after.getIdsiniestro_unidad()) {
            temp += "idsiniestro_unidad = ?, ";
            lista.add(after.getIdsiniestro_unidad());
        }
        if (!before.getObservacion().equals(after.getObservacion())) {
            temp += "observacion = ?, ";
            lista.add(after.getObservacion());
        }
        // The first branch catches a non-null old value that differs, including a new null. The
        // else branch catches a null old value with a non-null new one, e.g. fechaalta null before
        // and set after; when both are null, != is false and the column is skipped.
        if (before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())) {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        } else if (before.getFechaalta() != after.getFechaalta()
                && (before.getFechaalta() == null
                || after.getFechaalta() == null)) {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
        // Same two-branch null handling as fechaalta, applied to the time column.
        if (before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta())) {
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        } else if (before.getHoraalta() != after.getHoraalta()
                && (before.getHoraalta() == null
                || after.getHoraalta() == null)) {
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        }
        if (before.getIdpersonalalta() != after.getIdpersonalalta()) {
            temp += "idpersonalalta = ?, ";
            lista.add(after.getIdpersonalalta());
        }
        // An unchanged SET prefix means no column differed, so the result is the empty string.
        if (!temp.equals("UPDATE seguromercancias.siniestrosobservaciones SET ")) {
            // Removes the trailing ", " left by the last added column.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idsiniestroobs = ?";
            // The key from after fills the final placeholder, matching the order of the list.
            lista.add(after.getIdsiniestroobs());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
