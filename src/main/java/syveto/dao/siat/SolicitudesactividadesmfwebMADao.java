package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.SolicitudesactividadesmfwebMA;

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
 * DAO for the siat.solicitudesactividadesmfweb table family. Every statement except getCurrentDate
 * and the join variant of findBy needs setTabla first, because the suffix picks which physical
 * table is used. Each call opens its own connection and closes it before returning.
 */
public class SolicitudesactividadesmfwebMADao implements GenericDao<SolicitudesactividadesmfwebMA> {

    /**
     * Instancia de persistencia para el caso de conexion directa.
     */
    protected Persistencia persistencia;

    protected String server;
    /**
     * Cadena con la ultima consulta ejecutada.
     */
    protected String lastQuery = "";

    protected String tabla;

    /**
     * The marker #&tabla&# is replaced by the tabla suffix, so tabla "X" targets
     * siat.solicitudesactividadesmfwebX.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.solicitudesactividadesmfweb#&tabla&#";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.solicitudesactividadesmfweb#&tabla&#";
    private static final String FIND_BY_ID = "SELECT * FROM siat.solicitudesactividadesmfweb#&tabla&# WHERE idsolicitudactividad = ? AND idactividad = ? ";
    /**
     * Values are positional. The first column gets null and the other three follow the table's
     * column order, so the binding order in create must match that order.
     */
    private static final String INSERT = "INSERT INTO siat.solicitudesactividadesmfweb#&tabla&# VALUES (null,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.solicitudesactividadesmfweb#&tabla&# WHERE idsolicitudactividad = ? AND idactividad = ? ";
    private static final String UPDATE = "UPDATE siat.solicitudesactividadesmfweb#&tabla&# SET idclasificacion = ?, idsolicitud = ? WHERE idsolicitudactividad = ? AND idactividad = ?";

    /**
     * Contruye la instancia de los DAO con un la intancia de Persistencia para
     * manejar las conexiones directas.
     *
     * @param persistencia Instancia con las conexiones.
     * @param server Alias del servidor.
     */
    @Inject
    public SolicitudesactividadesmfwebMADao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Regresa la cadena con la ultima consulta ejecutada.
     *
     * @return Query ejecutado.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Null or empty input stores the literal suffix "NULL". Because of that, the tabla == null
     * guards below only fire when setTabla was never called.
     */
    public void setTabla(String tabla) {
        if (tabla != null && !tabla.equals("")) {
            this.tabla = tabla;
        } else {
            this.tabla = "NULL";
        }
    }

    /**
     * INSERT
     */
    /**
     * Guarda la información del obj en la BD, regresa la llave generada.
     *
     * @param o El objeto generico que se almacenara.
     * @return Regresa la llave generada o -1 en caso de error.
     */
    @Override
    public long create(SolicitudesactividadesmfwebMA o) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // replaceFirst treats tabla as a regex replacement string, so a "$" or "\" in the
            // suffix would be interpreted rather than copied.
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdactividad());
            pp.setString(i++, o.getIdclasificacion());
            pp.setInt(i++, o.getIdsolicitud());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            // Holds the affected-row count until a generated key is read. If the driver returns no
            // key row, the caller receives that count instead of a key.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 is the only error signal here. Callers cannot tell a failed insert apart from any
            // other failure.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * UPDATE
     */
    /**
     * Actualiza los datos del objeto obj en la BD.
     *
     * @param obj El objeto generico que actualizara en BD.
     * @return Retorna un entero con el numero de registros afectados.
     */
    @Override
    public int edit(SolicitudesactividadesmfwebMA obj) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        // The current row is loaded first, so an update for a missing key returns -1 without
        // running UPDATE. It also gives getShortUpdate the previous values to compare against.
        SolicitudesactividadesmfwebMA original = find(obj);
        if (original != null) {
            SolicitudesactividadesmfwebMA o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                // Only idclasificacion and idsolicitud are written. The two key columns serve only
                // to locate the row.
                ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getIdclasificacion());
                pp.setInt(i++, o.getIdsolicitud());
                pp.setInt(i++, o.getIdsolicitudactividad());
                pp.setInt(i++, o.getIdactividad());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // On success lastQuery holds only the columns that changed, not the full
                    // statement. It becomes "" when nothing changed.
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
        // Reached when find returned null, either because no row has that key or because find
        // itself failed.
        return -1;
    }

    /**
     * DELETE
     */
    /**
     * Elimina de la BD un registro de acuerdo con la llave del objeto o.
     *
     * @param o El objeto a borrar.
     * @return Regresa un entero con el numero de registros borrados.
     */
    @Override
    public int remove(SolicitudesactividadesmfwebMA o) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The key is the pair idsolicitudactividad plus idactividad. Returns 0 when no row
            // matches and -1 on SQL error.
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsolicitudactividad());
            pp.setInt(i++, o.getIdactividad());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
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
     * SELECT
     */
    /**
     * Regresa el objeto en BD que coincida con los datos contenidos en el
     * objeto o.
     *
     * @param o Objeto con los datos a buscar.
     * @return Regresa un SolicitudesactividadesmfwebMA con los datos de la BD o
     * null.
     */
    @Override
    public SolicitudesactividadesmfwebMA find(SolicitudesactividadesmfwebMA o) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsolicitudactividad());
            pp.setInt(i++, o.getIdactividad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is mapped. Null means either no match or an SQL error,
            // since both paths return null.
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

    /**
     * Regresa un ModelMap con los objetos recuperados en el SELECT.
     *
     * @param cb Objeto CriteriaBuilder con las condicinoes del WHRE.
     * @param jb JoinBuilder con las sentencias de JOIN.
     * @return Una lista con los registros encontrados.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // This variant never reads tabla, because the FROM and JOIN text comes entirely from jb.
        // Without a JoinBuilder there is no statement to run.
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
            } else {
                // " WHERE " is added only when there are values to bind. Otherwise the criteria
                // text is appended as is, so it must carry its own leading keyword or spacing.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Parameters are bound in list order starting at 1. The list order must
                        // therefore match the "?" order in getPreparedCriteria.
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
                // Each row starts a fresh join iterator at column index 1, so every row walks the
                // whole join chain from the first Join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            // Returns an empty list when nothing matched and null on any exception. The catch is
            // broad because getMapFromRS can also throw reflection exceptions.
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
     * Regresa una lista de SolicitudesactividadesmfwebMA con las condiciones del
     * objeto CriteriaBuilder.
     *
     * @param cb Objeto con las condiciones del WHERE.
     * @return Regresa una lista con los objetos encontrados.
     */
    @Override
    public List<SolicitudesactividadesmfwebMA> findBy(CriteriaBuilder cb) {
        // Same WHERE rules as the join variant, but the FROM clause comes from FIND_BY_BASE with
        // the table suffix applied.
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTabla()");
        }
        lastQuery = "";
        SolicitudesactividadesmfwebMA o = null;
        List<SolicitudesactividadesmfwebMA> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
                }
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
     * Regresa todos los objetos de la tbala solicitudesactividadesmfwebMA.
     *
     * @return Lista con todos los registros de la tabla.
     */
    @Override
    public List<SolicitudesactividadesmfwebMA> findAll() {
        // A null CriteriaBuilder selects every row of the current table.
        return findBy(null);
    }

    /**
     * Funcion general para devolver cantidad de registros.
     *
     * @param cb Condiciones del WHERE.
     * @param query Consulta para COUNT(*)
     * @return Regresa un entero con el numero de registros encontrados.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                // The query must contain #&tabla&# for the suffix to be applied. Without the
                // marker it runs unchanged.
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
                }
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
            // The count comes from the first column of the first row. If there is no row the
            // result is 0, and -1 means an SQL error.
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
     * Regresa el numero de registros encontrados de acuerdo a las condiciones
     * del WHERE.
     *
     * @return Regresa un entero con el numero de registros encontrados.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // GET_COUNT carries the marker, so this counts rows in the table chosen by setTabla.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Regresa el numero total de registros en la tabla.
     *
     * @return Regresa un entero con el numero de registros en la tabla.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Obtiene la fecha actual del servidor de BD.
     *
     * @return Fecha del servidor de BD.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Uses the database clock, not the JVM's, and needs no table suffix.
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

    /**
     * Funcion auxiliar para obtener una instancia de SolicitudesactividadesmfwebMA con
     * el ResultSet resultante de una consulta.
     *
     * @param rs Resultado de una consulta.
     * @return Instancia de SolicitudesactividadesmfwebMA
     * @throws SQLException En caso de no poder recuperar algun campo del objeto
     * de la BD.
     */
    @Override
    public SolicitudesactividadesmfwebMA getEntityFromRS(ResultSet rs) throws SQLException {
        SolicitudesactividadesmfwebMA o = null;
        // A null ResultSet yields null. Otherwise columns are read by plain name, so this suits
        // single-table queries and not join aliases.
        if (rs != null) {
            o = new SolicitudesactividadesmfwebMA();
            o.setIdsolicitudactividad(rs.getInt("idsolicitudactividad"));
            o.setIdactividad(rs.getInt("idactividad"));
            o.setIdclasificacion(rs.getString("idclasificacion"));
            o.setIdsolicitud(rs.getInt("idsolicitud"));
        } else {
            return null;
        }
        return o;
    }

    /**
     * Funcion auxiliar para mapear el ResultSet resultante de una consulta en
     * el objeto ModelMap.
     *
     * @param rs Resultado de una consulta.
     * @param join El objeto Join asociado a este DAO, este parametro puede ser
     * null.
     * @return ModelMap con los objetos obtenidos.
     * @throws SQLException En caso de no poder recuperar algun campo del objeto
     * de la BD.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        SolicitudesactividadesmfwebMA o = null;
        if (rs != null && join != null) {
            String alias = null;
            // The alias comes from the Join passed in by the previous DAO. Only the first entity
            // in a chain takes its Join from the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            // Columns are read as alias.column, so the join SQL must expose these four columns
            // under that alias.
            o = new SolicitudesactividadesmfwebMA();
            o.setIdsolicitudactividad(rs.getInt(alias + ".idsolicitudactividad"));
            // index advances by one per column read, so the next DAO in the chain starts four
            // columns later. For example, 1 becomes 5.
            index++;
            o.setIdactividad(rs.getInt(alias + ".idactividad"));
            index++;
            o.setIdclasificacion(rs.getString(alias + ".idclasificacion"));
            index++;
            o.setIdsolicitud(rs.getInt(alias + ".idsolicitud"));
            index++;
            // The shared iterator walks joins in order. Each DAO consumes the next Join and hands
            // it to that Join's DAO as "actual".
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                } else {
                    // The next DAO is obtained from the injector by class, so every DAO named in a
                    // Join must be bound there.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
            } else {
                // The last DAO in the chain creates the map. Each level then adds its own model
                // under its alias as the recursion returns.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    private String getShortUpdate(SolicitudesactividadesmfwebMA before, SolicitudesactividadesmfwebMA after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        // The suffix is concatenated directly here, unlike the marker replacement used by the
        // constants.
        String temp = "UPDATE siat.solicitudesactividadesmfweb" + tabla + " SET ";
        // When called from edit, before was loaded by after's two key values. So these two
        // comparisons are normally equal, and only the last two columns can appear.
        if (before.getIdsolicitudactividad() != after.getIdsolicitudactividad()) {
            temp += "idsolicitudactividad = ?, ";
            lista.add(after.getIdsolicitudactividad());
        }
        if (before.getIdactividad() != after.getIdactividad()) {
            temp += "idactividad = ?, ";
            lista.add(after.getIdactividad());
        }
        if (!before.getIdclasificacion().equals(after.getIdclasificacion())) {
            temp += "idclasificacion = ?, ";
            lista.add(after.getIdclasificacion());
        }
        if (before.getIdsolicitud() != after.getIdsolicitud()) {
            temp += "idsolicitud = ?, ";
            lista.add(after.getIdsolicitud());
        }
        // An unchanged prefix means no column differed, and the method returns "".
        if (!temp.equals("UPDATE siat.solicitudesactividadesmfweb" + tabla + " SET ")) {
            // Drops the trailing ", " of the last assignment. For example, "SET idsolicitud = ?, "
            // becomes "SET idsolicitud = ?".
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idsolicitudactividad = ? AND idactividad = ?";
            // The WHERE values are appended after the SET values so they line up with the "?"
            // order in temp.
            lista.add(after.getIdsolicitudactividad());
            lista.add(after.getIdactividad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
