package syveto.dao.remolques;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.remolques.Marcallanta;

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
import java.util.logging.Level;

/**
 * Clase Dao encargada de la transferencia de datos entre la base de datos y la
 * app cliente de la Tabla remolques.marcallanta
 */
public class MarcallantaDao implements GenericDao<Marcallanta> {

    protected Persistencia persistencia;
    protected String server;
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM remolques.marcallanta";
    private static final String FIND_BY_BASE = "SELECT * FROM remolques.marcallanta";
    private static final String FIND_BY_ID = "SELECT * FROM remolques.marcallanta WHERE idmarca = ? ";
    /**
     * VALUES is positional: the first column gets null and the five markers are bound as nombre,
     * estatus, idpersonal, fecha, hora. The table's remaining columns must follow that order.
     */
    private static final String INSERT = "INSERT INTO remolques.marcallanta VALUES (null,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM remolques.marcallanta WHERE idmarca = ? ";
    private static final String UPDATE = "UPDATE remolques.marcallanta SET nombre = ?, estatus = ?, idpersonal = ?, fecha = ?, hora = ? "
            + "WHERE idmarca = ?";

    /**
     * Constructor de clase
     *
     * @param persistencia Modulo de persitencia para la conexión a la base de
     * datos
     * @param server Cadena que identifica la base de datos a utilizar
     */
    @Inject
    public MarcallantaDao(Persistencia persistencia, @Named(value = "Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Regresa la última consulta ejecutada, armada a partir de la sentencia
     * preparada y sus parámetros. Tras una modificación exitosa contiene solo
     * los campos que cambiaron.
     *
     * @return Ultima consulta ejecutada
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Registra una entidad en la BD
     *
     * @param o Modelo a insertar
     * @return El id generado en la inserción
     */
    @Override
    public long create(Marcallanta o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // Null dates and times are bound as SQL NULL; otherwise the millisecond value is
            // carried into the JDBC type.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate gives the affected row count. It is returned as is only when the
            // driver yields no generated key; otherwise the generated id replaces it. An SQL error
            // returns -1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Modifica una entidad en la base de datos, su identificador debe estar
     * completo, en caso de no encontrarse la entidad se regresa -1
     *
     * @param obj Modelo con los datos a modificar
     * @return Número de filas modificadas
     */
    @Override
    public int edit(Marcallanta obj) {
        lastQuery = "";
        int result = -1;
        // The current row is loaded first so the short update can be built against it. When no row
        // has this idmarca, nothing is sent and -1 is returned, the same as on an SQL error.
        Marcallanta original = find(obj);
        if (original != null) {
            Marcallanta o = obj;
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
                // Same null handling as in create: absent fecha or hora is written as SQL NULL,
                // replacing any stored value.
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getIdmarca());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a successful update, the full statement in lastQuery is replaced by one
                // that lists only the changed columns.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            return result;
        }
    }

    /**
     * Elimina una entidad en la BD, para esto se requiere completa la llave
     * primaria
     *
     * @param o Modelo a eliminar
     * @return Número de filas afectadas
     */
    @Override
    public int remove(Marcallanta o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdmarca());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns 0 when no row has this idmarca and -1 on an SQL error.
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene una sola entidad, para que sea encontrada en la BD el objeto debe
     * tener su llave primaria completa y concida con algún registro en la BD.
     *
     * @param o Modelo base del cual obtener la entidad
     * @return La entidad encontrada
     */
    @Override
    public Marcallanta find(Marcallanta o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdmarca());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is used. A null result means either no match or an SQL
            // error.
            if (rs.next()) {
                o = getEntityFromRS(rs);

            } else {
                o = null;
            }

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
     * Obtiene una lista de mapas de acuerdo a las condiciones especificadas
     *
     * @param cb Objeto que contiene los parametros para armar la consulta, si
     * se envia nulo obtiene todo sin condiciones
     * @param join Objeto que determina las relaciones a utilizar en la consulta
     * de forma automática
     * @return null en caso de que haya algún error, de lo contrario una lista
     * con las entidades encontradas en la BD.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder join) {
        // Without a join there is no SELECT to run, so an empty list is returned and lastQuery
        // keeps its earlier value.
        if (join == null) {
            return new ArrayList<>();
        }

        lastQuery = "";
        ModelMap mc = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(join.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(join.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(join.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(join.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = join.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = join.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                mc = getMapFromRS(rs, 1, join.getJoinList().iterator(), null);
                if (mc != null) {
                    list.add(mc);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene una lista de entidades de acuerdo a las condiciones especificadas
     *
     * @param cb Objeto que contiene los parametros para armar la consulta, si
     * se envia nulo obtiene todo sin condiciones
     * @return null en caso de que haya algún error, de lo contrario una lista
     * con las entidades encontradas en la BD.
     */
    @Override
    public List<Marcallanta> findBy(CriteriaBuilder cb) {
        lastQuery = "";

        Marcallanta o = null;
        List<Marcallanta> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Same criteria handling as the join variant, with the plain table SELECT as the base.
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene todas las entidades existtentes en la BD
     *
     * @return null en caso de que haya algún error, de lo contrario una lista
     * con las entidades encontradas en la BD.
     */
    @Override
    public List<Marcallanta> findAll() {
        // Null criteria runs the base SELECT with no condition.
        return findBy(null);
    }

    /**
     * Obtiene el número de entidades existentes en la tabla Con las condiciones
     * especificadas en el CriteriaBuider, en caso de enviar nulo se cuentan
     * todas
     *
     * @param cb Criterios de búsqueda, si se envia null se cuentan todos.
     * @param query El query con el que se obtendrá el conteo
     * @return Número de entidades en la BD con las condiciones especificadas
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;

        Connection conn = persistencia.connect(server);
        try {
            // query must return the count in its first column. If it returns no row the result is
            // 0, and an SQL error returns -1.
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene el número de entidades existentes en la tabla Con las condiciones
     * especificadas en el CriteriaBuider, en caso de enviar nulo se cuentan
     * todas
     *
     * @param cb Criterios de búsqueda, si se envia null se cuentan todos.
     * @return Número de entidades en la BD con las condiciones especificadas
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Obtiene el número de entidades existentes en la tabla.
     *
     * @return Número de entidades en la BD con las condiciones especificadas
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Obtiene la fecha ctual del servidor
     *
     * @return Date con la fecha actual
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
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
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
     * Obtiene una entidad en base a un ResultSet de la consulta sobre la tabla,
     * leyendo las columnas por su nombre simple.
     *
     * @param rs ResultSet de donde se obtendrá la entidad
     * @return El modelo con los datos del ResultSet.
     */
    @Override
    public Marcallanta getEntityFromRS(ResultSet rs) throws SQLException {
        // Columns are read by unqualified name, which suits single-table results; joined rows are
        // read by alias through getMapFromRS.
        Marcallanta o = null;
        if (rs != null) {
            o = new Marcallanta();
            o.setIdmarca(rs.getInt("idmarca"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Obtiene una HashMap con las entidades y relaciones de primero nivel de
     * acuerdo al join array especificados como parametros Ejemplo : tabla1:
     * tabla.columna tabla2: tabla2.colummna
     *
     * @param rs Result set del que se obtienen los datos.
     * @param index Numero inicial de la columna de donde se obtendran los datos
     * para la entidad.
     * @param join Iterador de los joins a recorrer, si se envia nulo se regresa
     * null.
     * @param actual Join correspondiente a esta entidad, si es nulo se toma el
     * siguiente del iterador.
     * @return Mapa con todos los modelos especificados como parametro.
     * @throws SQLException
     * @throws java.lang.InstantiationException
     * @throws java.lang.IllegalAccessException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Marcallanta o = null;
        if (rs != null && join != null) {
            String alias = null;
            // findBy passes null here, so the first entity takes its Join from the iterator.
            // Recursive calls pass the Join the caller already consumed.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            // Columns are read by the label "alias.column", so the join query must expose them
            // qualified with the same alias the Join reports.
            o = new Marcallanta();
            o.setIdmarca(rs.getInt(alias + ".idmarca"));
            // index advances once per column read. Starting from 1 it reaches 7 after the six
            // columns here, and 7 is the start position handed to the next DAO.
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            // When more joins remain, the next Join names the DAO for the next table, and that DAO
            // reads its columns from the same row. The recursion ends at the last join, which
            // creates the empty map. Each level adds its own model on the way back, so the map
            // holds one model per alias.
            if (join.hasNext()) {
                Join j = join.next();
                // A Join without a DAO class cannot be resolved through the injector, so reading
                // stops with an unchecked exception. findBy catches it and returns null.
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
     * Arma la consulta de actualización solo con los campos que cambiaron.
     */
    private String getShortUpdate(Marcallanta before, Marcallanta after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE remolques.marcallanta SET ";
        if (before.getIdmarca() != after.getIdmarca()) {
            temp += "idmarca = ?, ";
            lista.add(after.getIdmarca());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null old date that differs, including a new null. The
        // second covers an old null with a new non-null. Two nulls or equal dates add nothing.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        // Same null handling as fecha: a change to or from null is listed, while two nulls are
        // not.
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        // If no field changed, only the prefix is left and an empty string is returned, so edit
        // leaves lastQuery empty. Otherwise the trailing ", " is cut before the WHERE clause, so
        // "SET nombre = ?, estatus = ?, " becomes "SET nombre = ?, estatus = ?".
        if (!temp.equals("UPDATE remolques.marcallanta SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idmarca = ?";
            lista.add(after.getIdmarca());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
