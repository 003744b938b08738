package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Admon_descarga;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Clase Admon_descargaDao de tabla talones.admon_descarga.
 *
 * Responsable de acciones sobre el modelo correspondiente.
 */
public class Admon_descargaDao implements GenericDao<Admon_descarga> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the text of the last statement run through this instance. Every call except
     * getCurrentDate resets it to "" first, so after a failure it may still be "".
     */
    protected String lastQuery = "";
    
    /**
     * Constructor.
     *
     * @param persistencia objeto para conexión con fuente de datos.
     * @param server identificador del servidor (BD.)
     */
    @Inject
    public Admon_descargaDao(Persistencia persistencia, @Named("Server23") String server) {
        // The server name selects which database the persistence object connects to for every
        // call.
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Último query ejecutado.
     *
     * @return último query ejecutado.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.admon_descarga";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.admon_descarga";
    private static final String FIND_BY_ID = "SELECT * FROM talones.admon_descarga WHERE idoficina_sucursal = ? ";
    /**
     * The VALUES list is positional, so the parameters in create must follow the table's column
     * order.
     */
    private static final String INSERT = "INSERT INTO talones.admon_descarga VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.admon_descarga WHERE idoficina_sucursal = ? ";
    private static final String UPDATE = "UPDATE talones.admon_descarga SET "
            + "efectividad_descarga = ?, "
            + "tiempoest_descarga = ?, "
            + "tiempodes_fisica = ?, "
            + "fecha_mod = ? "
            + "WHERE idoficina_sucursal = ?";

    /**
     * Inserción de Admon_descarga en persistencia.
     *
     * @param o instancia de Admon_descarga a insertar.
     * @return el número de registros manipulados.
     */
    @Override
    public long create(Admon_descarga o) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Each method opens its own connection to the configured server and closes it in finally,
        // even when the call fails.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // The order is id, the three integers, then the date, matching the five placeholders.
            pp.setString(i++, o.getIdoficina_sucursal());
            pp.setInt(i++, o.getEfectividad_descarga());
            pp.setInt(i++, o.getTiempoest_descarga());
            pp.setInt(i++, o.getTiempodes_fisica());
            // A null date is bound as SQL NULL. Otherwise the millisecond value is copied into a
            // Timestamp.
            pp.setTimestamp(i++, (o.getFecha_mod() != null) ? new Timestamp(o.getFecha_mod().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Failures are logged with the statement text and reported as -1 instead of an
            // exception.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Actualiza registro de Admon_descarga en la persistencia.
     *
     * @param obj Admon_descarga a actualizar
     * @return el número de registros manipulados
     */
    @Override
    public int edit(Admon_descarga obj) {
    	lastQuery = "";
        // The row is read first so the changed columns can be compared. When no row matches the
        // id, or the read fails, nothing is updated and -1 is returned.
        Admon_descarga original = find(obj);
        if (original != null) {
            Admon_descarga o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getEfectividad_descarga());
                pp.setInt(i++, o.getTiempoest_descarga());
                pp.setInt(i++, o.getTiempodes_fisica());
                pp.setTimestamp(i++, (o.getFecha_mod() != null) ? new Timestamp(o.getFecha_mod().getTime()) : null);
                // The id is bound last because it fills the WHERE placeholder that follows the
                // four SET values.
                pp.setString(i++, o.getIdoficina_sucursal());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // After the statement runs, lastQuery holds only the changed columns. If
                    // nothing changed it holds "".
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
     * Borra registro de Admon_descarga en la persistencia.
     *
     * @param o instancia de Admon_descarga a borrar.
     * @return el número de registros manipulados
     */
    @Override
    public int remove(Admon_descarga o) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina_sucursal());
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
     * Obtiene el registro para la tabla Admon_descarga basado en el PK.
     *
     * @param o registro a encontrar.
     * @return instancia de Admon_descarga con datos correspondientes al registro.
     */
    @Override
    public Admon_descarga find(Admon_descarga o) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina_sucursal());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // An id with no matching row returns null, the same value returned on an SQL error.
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
     * Obtiene registros para la tabla Admon_descarga basado en criterio con relación M-1 o 1-1.
     *
     * @param cb constructor de criterios para queries.
     * @param jb constructor de información de relaciones M-1 o 1-1.
     * @return  lista de ModelMap{Admon_descarga} con información requerida y relaciones.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT text, so an empty list is returned and the
        // database is never queried.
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
                // When the criteria carry no values, the criteria text is appended directly with
                // no " WHERE ". It must then contain its own clause, such as an ORDER BY, or be
                // empty.
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // lastQuery is built with the bound values filled in, so the log shows the
                    // statement as executed.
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

    /**
     * Obtiene registros para la tabla Admon_descarga basado en criterio.
     *
     * @param cb constructor de criterios para queries.
     * @return  lista de Admon_descarga.
     */
    @Override
    public List<Admon_descarga> findBy(CriteriaBuilder cb) {
    	lastQuery = "";
        Admon_descarga o = null;
        List<Admon_descarga> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
            // null means the query failed, while an empty list means no rows matched.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene todos los registros para la tabla Admon_descarga.
     *
     * @return  lista de Admon_descarga.
     */
    @Override
    public List<Admon_descarga> findAll() {
        // With no criteria, all rows of the table are returned.
        return findBy(null);
    }

    /**
     * Obtiene el conteo de registros para la tabla Admon_descarga basado en criterio.
     * Permite seleccionar query para conteo.
     *
     * @param cb constructor de criterios para queries.
     * @param query query a ejecutar
     * @return el número de registros obtenidos.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The result is 0 when the query returns no row and -1 on an SQL error.
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                // The caller's query must return the count in its first column, because
                // rs.getInt(1) reads it.
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
     * Obtiene el conteo de registros para la tabla Admon_descarga basado en criterio.
     *
     * @param cb constructor de criterios para queries.
     * @return el número de registros obtenidos.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Obtiene el conteo total de registros para la tabla Admon_descarga.
     *
     * @return el número de registros obtenidos.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Obtiene fecha actual de la fuente de datos.
     *
     * @return objeto Date con la fecha actual de la persistencia.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Uses the database clock rather than the JVM clock. The result is null if no row
            // comes back or the query fails.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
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
     * Extrae datos de la instancia Admon_descarga de un ResultSet con información de persistencia.
     * Los datos que son extraídos se obtienen seleccionando todas las columnas de la tabla.
     *
     * @param rs result set con información de persistencia.
     * @return instancia de Admon_descarga.
     * @throws SQLException si existe algún error de lectura de datos.
     */
    @Override
    public Admon_descarga getEntityFromRS(ResultSet rs) throws SQLException {
        Admon_descarga o = null;
        if (rs != null) {
            o = new Admon_descarga();
            // Columns are read by name, so the column order of SELECT * does not matter. A SQL
            // NULL in an integer column becomes 0.
            o.setIdoficina_sucursal(rs.getString("idoficina_sucursal"));
            o.setEfectividad_descarga(rs.getInt("efectividad_descarga"));
            o.setTiempoest_descarga(rs.getInt("tiempoest_descarga"));
            o.setTiempodes_fisica(rs.getInt("tiempodes_fisica"));
            o.setFecha_mod(rs.getTimestamp("fecha_mod"));
            return o;
        }
        return null;
    }

    /**
     * Extrae datos de la instancia Admon_descarga de un ResultSet con información de persistencia.
     * Los datos que son extraídos se obtienen seleccionando todas las columnas de la tabla.
     * Método recursivo para resolver información requerida de relaciones M-1 o 1-1
     *
     * @param rs result set con información de persistencia.
     * @param index posición de la columna inicial.
     * @param join constructor de información de relaciones M-1 o 1-1.
     * @param actual elemento de join a procesar.
     * @return mapa con información relevante de join.
     * @throws SQLException si existe algún error de lectura de datos.
     * @throws InstantiationException error al crear instancia.
     * @throws IllegalAccessException error al crear instancia.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Admon_descarga o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                // For the first level no Join is passed in, so the first element of the iterator
                // supplies this table's alias. Later levels receive their Join from the caller,
                // which has already advanced the iterator.
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Admon_descarga();
            o.setIdoficina_sucursal(rs.getString(alias + ".idoficina_sucursal"));
            // The index counts the five columns this entity occupies, although values are read by
            // "alias.column" name. Starting at 1, the next DAO in the chain receives 6.
            index++;
            o.setEfectividad_descarga(rs.getInt(alias + ".efectividad_descarga"));
            index++;
            o.setTiempoest_descarga(rs.getInt(alias + ".tiempoest_descarga"));
            index++;
            o.setTiempodes_fisica(rs.getInt(alias + ".tiempodes_fisica"));
            index++;
            o.setFecha_mod(rs.getTimestamp(alias + ".fecha_mod"));
            index++;
            // This recursion walks the join list in order. The last entity creates the ModelMap,
            // and each earlier level adds its own model to it as the calls return, so one map
            // holds every alias of the row.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO comes from the injector using the class stored in the Join. That
                // class must implement GenericDao, because its getMapFromRS continues the chain.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(((Class) j.getDao()));
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // A fresh map is created only when no join remains.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE with only the columns that differ between the stored row and the
     * new values. It is used only as the text kept in lastQuery.
     */
    private String getShortUpdate(Admon_descarga before, Admon_descarga after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.admon_descarga SET ";
        if (!before.getIdoficina_sucursal().equals(after.getIdoficina_sucursal())) {
            temp += "idoficina_sucursal = ?, ";
            lista.add(after.getIdoficina_sucursal());
        }
        if (before.getEfectividad_descarga() != after.getEfectividad_descarga()) {
            temp += "efectividad_descarga = ?, ";
            lista.add(after.getEfectividad_descarga());
        }
        if (before.getTiempoest_descarga() != after.getTiempoest_descarga()) {
            temp += "tiempoest_descarga = ?, ";
            lista.add(after.getTiempoest_descarga());
        }
        if (before.getTiempodes_fisica() != after.getTiempodes_fisica()) {
            temp += "tiempodes_fisica = ?, ";
            lista.add(after.getTiempodes_fisica());
        }
        // Covers a date that was set before and now differs, including a change to null. Equal
        // dates, or a null that stays null, add nothing.
        if (before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod())) {
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        } else if (before.getFecha_mod() != after.getFecha_mod() && (before.getFecha_mod() == null || after.getFecha_mod() == null)) {
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        }
        // If no field changed, the text equals the prefix and the method returns "". Otherwise the
        // trailing ", " is cut before the WHERE clause is added, with the id bound last.
        if (!temp.equals("UPDATE talones.admon_descarga SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idoficina_sucursal = ?";
            lista.add(after.getIdoficina_sucursal());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
