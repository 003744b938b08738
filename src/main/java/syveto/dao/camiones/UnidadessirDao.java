/*
 * Reads and writes rows of the camiones.unidadessir table, whose key is the pair idunidad and
 * tipounidad. Each public operation opens its own connection with persistencia.connect(server) and
 * binds parameters in placeholder order. It stores a readable copy of the executed SQL in
 * lastQuery and closes the statement, result set and connection in a finally block. Failures are
 * logged and reported as -1 or null. edit reads the stored row first, so that afterwards lastQuery
 * can show only the changed columns. getMapFromRS hands off to other DAOs along a Join iterator to
 * assemble one ModelMap from a joined row.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Unidadessir;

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
import java.util.logging.Level;

/**
 * Instances keep lastQuery as shared mutable state, so it only ever reflects the most recent call
 * made on that instance.
 */
public class UnidadessirDao implements GenericDao<Unidadessir> {

    /**
     * Propiedad que almacena la información de conexión de Base de Datos.
     */
    protected Persistencia persistencia;
    /**
     * Propiedad que almacena la información de la IP de Servidor BD.
     */
    protected String server;
    /**
     * Propiedad que almacena   la ultima query ejecutada.
     */
    protected String lastQuery;
    /**
     * Constante que almacena   el query para obtener el numero de registros al
     * hacer un count.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.unidadessir";
    /**
     * Constante que almacena   el query para obtener todos los registros de una base.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.unidadessir";
    /**
     * Constante que almacena   el query para buscar un registro por su PK.
     */
    private static final String FIND_BY_ID = "SELECT * FROM camiones.unidadessir WHERE idunidad = ? AND tipounidad = ? ";
    /**
     * Constante que almacena   el query para insertar un nuevo registro.
     */
    private static final String INSERT = "INSERT INTO camiones.unidadessir VALUES (?,?,?,?,?)";
    /**
     * Constante que almacena   el query para eliminar un registro.
     */
    private static final String DELETE = "DELETE FROM camiones.unidadessir WHERE idunidad = ? AND tipounidad = ? ";
    /**
     * Constante que almacena   el query para actualizar un registro.
     */
    private static final String UPDATE = "UPDATE camiones.unidadessir SET idpersonal = ?, fecha = ?, hora = ? WHERE idunidad = ? AND tipounidad = ?";

    /**
     * Constructor. Recibira un objeto persistencia y el servidor.
     *
     * @param persistencia Recibe la instancia de persistence.
     * @param server Servidor de Base de Datos.
     */
    @Inject
    public UnidadessirDao(Persistencia persistencia, @Named("Server13") String server) {
        // Starting empty means getLastQuery returns an empty string until an operation assigns it.
        this.lastQuery = "";
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the SQL recorded by the latest call, with parameter values substituted by DBUtils.
     * It stays empty when a call failed before its query text was built.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Unidadessir unidad) {
        // Cleared first so that a failure in prepareStatement logs an empty query rather than one
        // left over from an earlier call.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // connect is called outside the try, so anything it throws is not caught or logged here.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // INSERT names no columns, so these five values must follow the table's own column
            // order: idunidad, tipounidad, idpersonal, fecha, hora.
            int i = 1;
            pp.setInt(i++, unidad.getIdunidad());
            pp.setInt(i++, unidad.getTipounidad());
            pp.setInt(i++, unidad.getIdpersonal());
            // The java.util value is rebuilt as java.sql.Date from its epoch milliseconds; a null
            // fecha is bound as null.
            pp.setDate(i++, unidad.getFecha() != null ? new Date(unidad.getFecha().getTime()) : null);
            pp.setTime(i++, unidad.getHora() != null ? new Time(unidad.getHora().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate yields the affected row count, not a generated key, so a single
            // successful insert returns 1; an SQLException returns -1.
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

    @Override
    public int edit(Unidadessir obj) {
        lastQuery = "";
        // Loads the stored row by its key pair. If none exists, or find fails and gives null, no
        // UPDATE is sent and -1 is returned.
        Unidadessir original = find(obj);
        if (original != null) {
            Unidadessir unidad = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                // Binding order follows UPDATE: the three SET columns first, then the two key
                // columns for the WHERE clause.
                int i = 1;
                pp.setInt(i++, unidad.getIdpersonal());
                pp.setDate(i++, unidad.getFecha() != null ? new Date(unidad.getFecha().getTime()) : null);
                pp.setTime(i++, unidad.getHora() != null ? new Time(unidad.getHora().getTime()) : null);
                pp.setInt(i++, unidad.getIdunidad());
                pp.setInt(i++, unidad.getTipounidad());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After the update, lastQuery is replaced by the short form listing only the
                // columns that differ from the stored row. Example: stored idpersonal 5 and new
                // idpersonal 7 with equal dates gives a statement that sets only idpersonal, bound
                // to 7.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, unidad);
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
        // Reached only when find returned null.
        return -1;
    }

    @Override
    public int remove(Unidadessir unidad) {
        // Deletes by the key pair alone, ignoring the other fields. It returns 0 when no row
        // matched and -1 on SQLException.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, unidad.getIdunidad());
            pp.setInt(i++, unidad.getTipounidad());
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

    @Override
    public Unidadessir find(Unidadessir unidad) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, unidad.getIdunidad());
            pp.setInt(i++, unidad.getTipounidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read, and a newly built object is returned, not the argument.
            // The caller's instance is not filled in.
            if (rs.next()) {
                unidad = getEntityFromRS(rs);
                return unidad;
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

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder returns an empty list without touching the database, while an SQL or
        // mapping failure returns null.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap modelMap = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three query shapes. With no criteria, the join text runs as is. With criteria but no
            // values, the criteria text is appended with no separator. With values, " WHERE " is
            // inserted between the two.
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
                    // Values are bound from position 1 in list order, matching the placeholders
                    // produced by getPreparedCriteria.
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
                // A fresh iterator over the join list is passed for every row, so each row starts
                // again from the first Join, whose alias labels this table's columns.
                modelMap = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (modelMap != null) {
                    list.add(modelMap);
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

    @Override
    public List<Unidadessir> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Unidadessir unidad = null;
        List<Unidadessir> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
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
                unidad = getEntityFromRS(rs);
                if (unidad != null) {
                    list.add(unidad);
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

    @Override
    public List<Unidadessir> findAll() {
        // A null criteria selects every row of the table, and null is returned on failure.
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

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of camiones.unidadessir, filtered by cb when it is not null.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Unfiltered count of the whole table.
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date currentDate = rs.getTimestamp(1);
                return currentDate;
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

    @Override
    public Unidadessir getEntityFromRS(ResultSet rs) throws SQLException {
        Unidadessir unidad = null;
        if (rs != null) {
            unidad = new Unidadessir();
            unidad.setIdunidad(rs.getInt("idunidad"));
            unidad.setTipounidad(rs.getInt("tipounidad"));
            unidad.setIdpersonal(rs.getInt("idpersonal"));
            unidad.setFecha(rs.getDate("fecha"));
            unidad.setHora(rs.getTime("hora"));
            return unidad;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap modelMap = null;
        Unidadessir unidad = null;
        // With no result set or no iterator there is nothing to map, so null is returned and
        // findBy skips that row.
        if (rs == null || join == null) {
            return null;
        }
        String alias = null;
        // When this DAO is reached through another DAO in a chain, actual carries its own Join.
        // When it is first, the next Join is taken from the iterator, which moves the iterator
        // forward by one.
        if (actual != null) {
            alias = actual.getAlias();
        } else if (join.hasNext()) {
            Join j = join.next();
            alias = j.getAlias();
        }
        unidad = new Unidadessir();
        unidad.setIdunidad(rs.getInt(alias + "." + "idunidad"));
        // index counts the columns consumed by this table, five in all, so a chain starting at 1
        // passes 6 to the next DAO. Columns here are read by alias label, not by index.
        index++;
        unidad.setTipounidad(rs.getInt(alias + "." + "tipounidad"));
        index++;
        unidad.setIdpersonal(rs.getInt(alias + "." + "idpersonal"));
        index++;
        unidad.setFecha(rs.getDate(alias + "." + "fecha"));
        index++;
        unidad.setHora(rs.getTime(alias + "." + "hora"));
        index++;
        // If more joins remain, the next Join's DAO class is resolved through the injector and
        // continues mapping the same row. The innermost DAO creates the ModelMap, and each outer
        // DAO adds its own model under its alias on the way back.
        if (join.hasNext()) {
            Join j = join.next();
            if (j.getDao() == null) {
                // Every Join after the first must name a DAO class, because it is needed to
                // instantiate the next mapper.
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }
            GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
            modelMap = dao.getMapFromRS(rs, index, join, j);
        } else {
            modelMap = new ModelMap(new HashMap<>());
        }
        modelMap.addModel(alias, unidad);
        return modelMap;
    }

    /**
     * Builds an UPDATE that lists only the columns whose values differ between before and after.
     * Integer fields are compared with !=. Dates are included when exactly one side is null, or
     * when both are non-null and unequal; they are skipped when both are null.
     */
    private String getShortUpdate(Unidadessir before, Unidadessir after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.unidadessir SET ";
        if (before.getIdunidad() != after.getIdunidad()) {
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        if (before.getTipounidad() != after.getTipounidad()) {
            temp += "tipounidad = ?, ";
            lista.add(after.getTipounidad());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // First branch: before has a fecha that is not equal to after's, which includes after
        // being null. The else branch catches before being null while after is not.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha()) {
            if (before.getFecha() == null || after.getFecha() == null) {
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
        }
        // Same null-aware comparison as fecha, applied to hora.
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora()) {
            if (before.getHora() == null || after.getHora() == null) {
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }
        }
        // If no column changed, the prefix is unchanged and an empty string is returned instead of
        // an UPDATE with no assignments.
        if (!temp.equals("UPDATE camiones.unidadessir SET ")) {
            //Eliminar última coma
            temp = temp.substring(0, temp.length() - 2);
            // The WHERE values come from after and are appended last, so they fill the final two
            // placeholders.
            temp += " WHERE idunidad = ? AND tipounidad = ?";
            lista.add(after.getIdunidad());
            lista.add(after.getTipounidad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
