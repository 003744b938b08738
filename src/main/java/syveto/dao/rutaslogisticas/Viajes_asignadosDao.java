/*
 * Reads and writes rows of rutaslogisticas.viajes_asignados over JDBC, turning each row into a
 * Viajes_asignados with getEntityFromRS or, for joined queries, into a ModelMap with getMapFromRS.
 * Each method that runs SQL opens its own connection from Persistencia for the injected server
 * name and closes the result set, statement and connection in its finally block. Each such call
 * resets lastQuery and then stores the rendered SQL, so getLastQuery reports the latest call on
 * this instance. SQL errors are logged and turned into -1 or null rather than thrown. edit reads
 * the stored row first so it can record only the columns that changed.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Viajes_asignados;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class Viajes_asignadosDao implements GenericDao<Viajes_asignados> {

    /**
     * Supplies a new connection for each call; server is the name passed to persistencia.connect
     * on every call.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL text of the latest call with its parameters filled in, for logging and for
     * callers of getLastQuery. The field is shared by all methods, so calls made from several
     * threads on one instance overwrite each other's text.
     */
    protected String lastQuery = "";
    /**
     * When true, create runs INSERT IGNORE, so MySQL skips a row it would otherwise reject. If no
     * key is generated, create returns the affected-row count, which can then be 0.
     */
    protected boolean IGNORE = false;

    /**
     * Guice builds this DAO and binds server from the value named "Server23". Setting IGNORE to
     * false repeats the field's initial value, so every new instance starts with plain INSERT.
     */
    @Inject
    public Viajes_asignadosDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * INSERT lists no columns, so its 15 placeholders follow the table's column order, with null
     * first so the database assigns id. UPDATE has 15 SET placeholders followed by id as the 16th.
     */
    private static final String
            GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.viajes_asignados",
            FIND_BY_BASE = "SELECT * FROM rutaslogisticas.viajes_asignados",
            FIND_BY_ID = "SELECT * FROM rutaslogisticas.viajes_asignados WHERE id = ? ",
            INSERT = "INSERT INTO rutaslogisticas.viajes_asignados VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
            INSERT_IGNORE = "INSERT IGNORE INTO rutaslogisticas.viajes_asignados VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
            DELETE = "DELETE FROM rutaslogisticas.viajes_asignados WHERE id = ? ",
            UPDATE = "UPDATE rutaslogisticas.viajes_asignados SET num_circuito = ?, id_unidad = ?, estatus = ?, tipo_viaje = ?, es_adicional = ?, id_catalogo_viaje = ?, dia = ?, fecha_salida = ?, hora_salida = ?, serie = ?, recarga_agencia = ?, es_acercamiento = ?, id_personal = ?, fechamod = ?, fecha_borrado = ? WHERE id = ?";


    @Override
    public long create(Viajes_asignados o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS lets the code below read the id that the database assigned.
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            // The order of these setters must match the table's column order after id, because the
            // INSERT names no columns.
            int i = 1;
            pp.setInt(i++, o.getNum_circuito());
            pp.setInt(i++, o.getId_unidad());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getTipo_viaje());
            pp.setInt(i++, o.getEs_adicional());
            pp.setInt(i++, o.getId_catalogo_viaje());
            pp.setInt(i++, o.getDia());
            // java.util.Date values are wrapped as java.sql.Date, Time or Timestamp from their
            // epoch millis, and a null field is passed on as null.
            pp.setDate(i++, o.getFecha_salida() != null ? new Date(o.getFecha_salida().getTime()) : null);
            pp.setTime(i++, o.getHora_salida() != null ? new Time(o.getHora_salida().getTime()) : null);
            pp.setString(i++, o.getSerie());
            pp.setInt(i++, o.getRecarga_agencia());
            pp.setInt(i++, o.getEs_acercamiento());
            pp.setInt(i++, o.getId_personal());
            pp.setTimestamp(i++, o.getFechamod() != null ? new Timestamp(o.getFechamod().getTime()) : null);
            pp.setTimestamp(i++, o.getFecha_borrado() != null ? new Timestamp(o.getFecha_borrado().getTime()) : null);
            long key;
            // lastQuery is filled before execution so that, if the insert fails, the log shows the
            // exact statement.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // key first holds the affected-row count and is replaced by the generated id when the
            // driver returns one. For example, one inserted row gives 1, which then becomes the
            // new id such as 57.
            key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after an SQLException has been caught and logged.
        return -1;
    }

    @Override
    public int edit(Viajes_asignados obj) {
        lastQuery = "";
        // Looks up the stored row by obj's id. If no row matches, edit returns -1 without running
        // the UPDATE. find also resets lastQuery, so lastQuery is cleared again here before the
        // update.
        Viajes_asignados original = this.find(obj);
        if (original != null) {
            Viajes_asignados o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            int key;
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                // Binds the 15 SET values in column order, then the id as the 16th parameter for
                // the WHERE clause.
                int i = 1;
                pp.setInt(i++, o.getNum_circuito());
                pp.setInt(i++, o.getId_unidad());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getTipo_viaje());
                pp.setInt(i++, o.getEs_adicional());
                pp.setInt(i++, o.getId_catalogo_viaje());
                pp.setInt(i++, o.getDia());
                pp.setDate(i++, o.getFecha_salida() != null ? new Date(o.getFecha_salida().getTime()) : null);
                pp.setTime(i++, o.getHora_salida() != null ? new Time(o.getHora_salida().getTime()) : null);
                pp.setString(i++, o.getSerie());
                pp.setInt(i++, o.getRecarga_agencia());
                pp.setInt(i++, o.getEs_acercamiento());
                pp.setInt(i++, o.getId_personal());
                pp.setTimestamp(i++, o.getFechamod() != null ? new Timestamp(o.getFechamod().getTime()) : null);
                pp.setTimestamp(i++, o.getFecha_borrado() != null ? new Timestamp(o.getFecha_borrado().getTime()) : null);
                pp.setInt(i++, o.getId());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so after a successful run
                // lastQuery is always replaced by the short form that lists only the changed
                // columns. If nothing changed, that form is an empty string.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                // Returns -1 on failure; the finally block still closes the statement and
                // connection.
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            // Returns the affected-row count, which is 0 if the row no longer matched the id when
            // the update ran.
            return key;
        } else {
            return -1;
        }
    }

    @Override
    public int remove(Viajes_asignados o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId());
            int key;

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Viajes_asignados find(Viajes_asignados o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT to run, so an empty list is returned before any
        // connection is opened.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List< ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three shapes: no criteria runs the join query as it is; criteria with bound values
            // get " WHERE " inserted; otherwise the criteria text is appended directly, so it must
            // start with whatever separator it needs.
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
                    // Binds the criteria values in list order to placeholders 1, 2, 3 and so on,
                    // so the list must match the order of the ? marks in getPreparedCriteria.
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
                // Each row is mapped with a fresh iterator over the join list and a null current
                // join, so the first join supplies this table's alias. Rows that yield a null map
                // are skipped.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Viajes_asignados> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Viajes_asignados o = null;
        List<Viajes_asignados> list = new ArrayList<>();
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
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Viajes_asignados> findAll() {
        // A null CriteriaBuilder makes findBy run the bare SELECT *, returning every row in the
        // table.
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
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table that match cb, using the plain COUNT(*) statement as the base
        // query.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        final String CURR_DATE = "SELECT CURRENT_TIMESTAMP";
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(CURR_DATE);
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, CURR_DATE, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Viajes_asignados getEntityFromRS(ResultSet rs) throws SQLException {
        Viajes_asignados o = null;
        if (rs != null) {
            o = new Viajes_asignados();
            o.setId(rs.getInt("id"));
            o.setNum_circuito(rs.getInt("num_circuito"));
            o.setId_unidad(rs.getInt("id_unidad"));
            o.setEstatus(rs.getInt("estatus"));
            o.setTipo_viaje(rs.getInt("tipo_viaje"));
            o.setEs_adicional(rs.getInt("es_adicional"));
            o.setId_catalogo_viaje(rs.getInt("id_catalogo_viaje"));
            o.setDia(rs.getInt("dia"));
            o.setFecha_salida(rs.getDate("fecha_salida"));
            o.setHora_salida(rs.getTime("hora_salida"));
            o.setSerie(rs.getString("serie"));
            o.setRecarga_agencia(rs.getInt("recarga_agencia"));
            o.setEs_acercamiento(rs.getInt("es_acercamiento"));
            o.setId_personal(rs.getInt("id_personal"));
            o.setFechamod(rs.getTimestamp("fechamod"));
            o.setFecha_borrado(rs.getTimestamp("fecha_borrado"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Viajes_asignados o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Viajes_asignados();

            o.setId(rs.getInt(alias + ".id"));
            index++;
            o.setNum_circuito(rs.getInt(alias + ".num_circuito"));
            index++;
            o.setId_unidad(rs.getInt(alias + ".id_unidad"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setTipo_viaje(rs.getInt(alias + ".tipo_viaje"));
            index++;
            o.setEs_adicional(rs.getInt(alias + ".es_adicional"));
            index++;
            o.setId_catalogo_viaje(rs.getInt(alias + ".id_catalogo_viaje"));
            index++;
            o.setDia(rs.getInt(alias + ".dia"));
            index++;
            o.setFecha_salida(rs.getDate(alias + ".fecha_salida"));
            index++;
            o.setHora_salida(rs.getTime(alias + ".hora_salida"));
            index++;
            o.setSerie(rs.getString(alias + ".serie"));
            index++;
            o.setRecarga_agencia(rs.getInt(alias + ".recarga_agencia"));
            index++;
            o.setEs_acercamiento(rs.getInt(alias + ".es_acercamiento"));
            index++;
            o.setId_personal(rs.getInt(alias + ".id_personal"));
            index++;
            o.setFechamod(rs.getTimestamp(alias + ".fechamod"));
            index++;
            o.setFecha_borrado(rs.getTimestamp(alias + ".fecha_borrado"));
            index++;
            // If more joins remain, the next join's DAO is created through the injector and called
            // with the same iterator. The last DAO in the chain creates the ModelMap, and each
            // earlier DAO adds its own model to it on the way back, so the map ends up holding one
            // model per alias.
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
     * Builds text only, for lastQuery, and runs nothing. It lists just the columns whose values
     * differ, each set to the value from after. Because edit finds before by after's id, the id
     * branch is normally not taken.
     */
    private String getShortUpdate(Viajes_asignados before, Viajes_asignados after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE rutaslogisticas.viajes_asignados SET ";
        if (before.getId() != after.getId()) {
            temp += "id = ?, ";
            lista.add(after.getId());
        }
        if (before.getNum_circuito() != after.getNum_circuito()) {
            temp += "num_circuito = ?, ";
            lista.add(after.getNum_circuito());
        }
        if (before.getId_unidad() != after.getId_unidad()) {
            temp += "id_unidad = ?, ";
            lista.add(after.getId_unidad());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getTipo_viaje() != after.getTipo_viaje()) {
            temp += "tipo_viaje = ?, ";
            lista.add(after.getTipo_viaje());
        }
        if (before.getEs_adicional() != after.getEs_adicional()) {
            temp += "es_adicional = ?, ";
            lista.add(after.getEs_adicional());
        }
        if (before.getId_catalogo_viaje() != after.getId_catalogo_viaje()) {
            temp += "id_catalogo_viaje = ?, ";
            lista.add(after.getId_catalogo_viaje());
        }
        if (before.getDia() != after.getDia()) {
            temp += "dia = ?, ";
            lista.add(after.getDia());
        }
        // For nullable dates, the first branch covers before being non-null and different from
        // after. The else branch covers before being null with after set: the references differ
        // and one of them is null. When both are null the references match, so the column is left
        // out.
        if (before.getFecha_salida() != null && !before.getFecha_salida().equals(after.getFecha_salida())) {
            temp += "fecha_salida = ?, ";
            lista.add(after.getFecha_salida());
        } else {
            if (before.getFecha_salida() != after.getFecha_salida() && (before.getFecha_salida() == null || after.getFecha_salida() == null)) {
                temp += "fecha_salida = ?, ";
                lista.add(after.getFecha_salida());
            }
        }
        if (before.getHora_salida() != null && !before.getHora_salida().equals(after.getHora_salida())) {
            temp += "hora_salida = ?, ";
            lista.add(after.getHora_salida());
        } else {
            if (before.getHora_salida() != after.getHora_salida() && (before.getHora_salida() == null || after.getHora_salida() == null)) {
                temp += "hora_salida = ?, ";
                lista.add(after.getHora_salida());
            }
        }
        // Objects.equals treats two nulls as equal and never dereferences null.
        if (!Objects.equals(before.getSerie(), after.getSerie())) {
            temp += "serie = ?, ";
            lista.add(after.getSerie());
        }
        if (before.getRecarga_agencia() != after.getRecarga_agencia()) {
            temp += "recarga_agencia = ?, ";
            lista.add(after.getRecarga_agencia());
        }
        if (before.getEs_acercamiento() != after.getEs_acercamiento()) {
            temp += "es_acercamiento = ?, ";
            lista.add(after.getEs_acercamiento());
        }
        if (before.getId_personal() != after.getId_personal()) {
            temp += "id_personal = ?, ";
            lista.add(after.getId_personal());
        }
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else {
            if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        if (before.getFecha_borrado() != null && !before.getFecha_borrado().equals(after.getFecha_borrado())) {
            temp += "fecha_borrado = ?, ";
            lista.add(after.getFecha_borrado());
        } else {
            if (before.getFecha_borrado() != after.getFecha_borrado() && (before.getFecha_borrado() == null || after.getFecha_borrado() == null)) {
                temp += "fecha_borrado = ?, ";
                lista.add(after.getFecha_borrado());
            }
        }
        // If only estatus changes from 1 to 2, the trailing ", " is cut and the result is "UPDATE
        // rutaslogisticas.viajes_asignados SET estatus = ? WHERE id = ?" with 2 and the id filled
        // in. If no column changed, it returns "".
        if (!temp.equals("UPDATE rutaslogisticas.viajes_asignados SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id = ?";
            lista.add(after.getId());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

    /**
     * The flag stays set for every later create call on this instance until setIGNORE changes it.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
