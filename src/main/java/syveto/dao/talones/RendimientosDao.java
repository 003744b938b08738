package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Rendimientos;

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

public class RendimientosDao implements GenericDao<Rendimientos> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds only the statement of the most recent call on this instance. Every method overwrites
     * it, so concurrent callers sharing an instance see each other's text.
     */
    protected String lastQuery = "";
    private final static String GET_COUNT = "SELECT COUNT(*) FROM talones.rendimientos";
    private final static String FIND_BY_BASE = "SELECT * FROM talones.rendimientos";
    private final static String FIND_BY_ID = "SELECT * FROM talones.rendimientos WHERE "
            + "tipounidad = ? AND "
            + "tipocircuito = ? ";
    /**
     * Positional VALUES with no column list, so the eight parameters below must follow the table's
     * column order exactly.
     */
    private final static String INSERT = "INSERT INTO talones.rendimientos VALUES (?,?,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM talones.rendimientos WHERE "
            + "tipounidad = ? AND "
            + "tipocircuito = ? ";
    private final static String UPDATE = "UPDATE talones.rendimientos "
            + "SET optimo = ?, minimo = ?, maximo = ?, fechamod = ?, horamod = ?, idpersonal = ? "
            + "WHERE tipounidad = ? AND "
            + "tipocircuito = ?";

    /**
     * Every method opens its own connection to this server through persistencia and closes it in
     * finally. No connection is kept between calls.
     */
    @Inject
    public RendimientosDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Guarda un nuevo registro en la tabla 'rendimientos' a partir de un objeto
     * Rendimientos enviado como parámetro
     *
     * @param o Rendimientos a partir del cual se registrará el nuevo dato
     * @return el número de filas insertadas, valor -1 si ocurrió un error durante el proceso.
     */
    @Override
    public long create(Rendimientos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getTipounidad());
            pp.setInt(i++, o.getTipocircuito());
            pp.setDouble(i++, o.getOptimo());
            pp.setDouble(i++, o.getMinimo());
            pp.setDouble(i++, o.getMaximo());
            // A null date or time is passed through as null, and a set one is converted by its
            // millisecond value to the JDBC type.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            // The statement text with its values is built before executing, so the error log below
            // shows what was sent.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Returns the affected row count from executeUpdate, not a generated key.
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
     * Actualiza el registro de la tabla 'rendimientos' con los valores del objeto enviado
     *
     * @param obj Rendimientos con el nuevo estado del registro, debe contener la clave primaria a actualizar
     * @return el número de filas afectadas, valor -1 si el registro no existe o si ocurrió algún error en el proceso
     */
    @Override
    public int edit(Rendimientos obj) {
        lastQuery = "";
        // The current row is read first, both to return -1 when the key does not exist and to
        // compare old and new values for the log. find runs on its own connection and closes it
        // before the update opens a new one, and it also resets lastQuery.
        Rendimientos original = find(obj);
        if (original != null) {
            Rendimientos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // The order must match the UPDATE text: the six SET values first, then the two key
                // columns for the WHERE.
                pp.setDouble(i++, o.getOptimo());
                pp.setDouble(i++, o.getMinimo());
                pp.setDouble(i++, o.getMaximo());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getTipounidad());
                pp.setInt(i++, o.getTipocircuito());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // On success the logged statement is replaced by the short form with only the
                    // changed columns. It is an empty string when the new values match the stored
                    // row.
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
     * Elimina un registro de la tabla 'rendimientos' a partir de un objeto Rendimientos
     * enviado como parámetro
     *
     * @param o Rendimientos a partir del cual se eliminará el registro, debe contener la
     * Clave primaria del registro.
     * @return el número de filas eliminadas, valor -1 si ocurrió algún error en el proceso
     */
    @Override
    public int remove(Rendimientos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getTipounidad());
            pp.setInt(i++, o.getTipocircuito());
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
     * Busca la clave primaria del objeto Rendimientos en la tabla 'rendimientos' y regresa un
     * objeto Rendimientos con el registro correspondiente a la clave primaria.
     *
     * @param o Rendimientos a partir del cual se buscará el registro
     * @return un objeto de tipo Rendimientos con los datos del registro correspondiente a la
     * Clave primaria, null si no se encontró el registro o si ocurrió algún error durante la
     * busqueda.
     */
    @Override
    public Rendimientos find(Rendimientos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getTipounidad());
            pp.setInt(i++, o.getTipocircuito());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // No matching row gives null, the same result as an SQL error. Callers cannot tell the
            // two apart from the return value alone.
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
     * Busca los registros de la tabla que cumplen con los criterios enviados como parámetro
     * 
     * @param cb CriteriaBuilder que contiene los criterios de busqueda
     * @param jb JoinBuilder con la consulta base y las tablas a unir
     * @return una lista de ModelMap correspondientes a los registros encontrados en la
     * busqueda, null si ocurrió algún error
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // With no JoinBuilder there is no base query, so an empty list is returned without opening
        // a connection.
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
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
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
     * Busca los registros de la tabla que cumplen con los criterios enviados como parámetro
     *
     * @param cb CriteriaBuilder que contiene los criterios de busqueda
     * @return una lista de objetos Rendimientos correspondientes a los registros
     * encontrados en la busqueda
     */
    @Override
    public List<Rendimientos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Rendimientos o = null;
        List<Rendimientos> list = new ArrayList<>();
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
     * Regresa un listado con todos los registros de la tabla 'rendimientos'
     *
     * @return una lista de objetos Rendimientos con todos los registros de la tabla 'rendimientos'
     */
    @Override
    public List<Rendimientos> findAll() {
        // A null criteria runs the base SELECT with no WHERE. On error the result is null, not an
        // empty list.
        return findBy(null);
    }

    /**
     * Regresa el total de registros que devuelve la consulta de conteo enviada
     * 
     * @param cb CriteriaBuilder que contiene los criterios de busqueda
     * @param query consulta de conteo base
     * @return un entero con el número de registros encontrados, valor -1 si ocurrió
     * un error durante el proceso
     */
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
            // If the count query returns no row, 0 is returned.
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
        return getCount(cb, GET_COUNT);
    }

    /**
     * Cuenta el total de registros en la tabla 'rendimientos'
     *
     * @return un entero con el número de registros encontrados en la tabla, valor -1 si ocurrió
     * un error durante el proceso
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Regresa la fecha actual del servidor donde reside la base de datos
     *
     * @return un objeto Date con la fecha actual
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The timestamp comes from the database server, not from the JVM clock.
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
     * Genera un nuevo objeto Rendimientos a partir de un registro de la base de datos
     *
     * @param rs ResultSet con los datos del registro
     * @return El objeto Rendimientos creado a partir del registro
     * @throws SQLException si ocurre algún error en el proceso
     */
    @Override
    public Rendimientos getEntityFromRS(ResultSet rs) throws SQLException {
        Rendimientos o = null;
        if (rs != null) {
            o = new Rendimientos();
            o.setTipounidad(rs.getInt("tipounidad"));
            o.setTipocircuito(rs.getInt("tipocircuito"));
            o.setOptimo(rs.getDouble("optimo"));
            o.setMinimo(rs.getDouble("minimo"));
            o.setMaximo(rs.getDouble("maximo"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            return o;
        }
        return null;
    }
    
    // Lee las columnas con el alias del join actual y delega el siguiente join a su dao
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Rendimientos o = null;
        if (rs != null && join != null) {
            String alias = null;
            // With no current join, this table is the first in the chain and its alias is taken
            // from the iterator.
            if(actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Rendimientos();
            o.setTipounidad(rs.getInt(alias + ".tipounidad"));
            index++;
            o.setTipocircuito(rs.getInt(alias + ".tipocircuito"));
            index++;
            o.setOptimo(rs.getDouble(alias + ".optimo"));
            index++;
            o.setMinimo(rs.getDouble(alias + ".minimo"));
            index++;
            o.setMaximo(rs.getDouble(alias + ".maximo"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            if(join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The dao class of each join is resolved through the injector, so it must be
                // bindable there.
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
     * Builds a readable UPDATE that lists only the columns whose values differ between the stored
     * row and the new object, with the values filled in. Example: if only optimo changes from 1.5
     * to 2.0, the result is "UPDATE talones.rendimientos SET optimo = 2.0 WHERE tipounidad = ? AND
     * tipocircuito = ?" with the key values filled in. It returns an empty string when nothing
     * differs.
     */
    private String getShortUpdate(Rendimientos before, Rendimientos after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.rendimientos SET ";
        if (before.getTipounidad()!= after.getTipounidad()) {
            temp += "tipounidad = ?, ";
            lista.add(after.getTipounidad());
        }
        if (before.getTipocircuito()!= after.getTipocircuito()) {
            temp += "tipocircuito = ?, ";
            lista.add(after.getTipocircuito());
        }
        if (before.getOptimo()!= after.getOptimo()) {
            temp += "optimo = ?, ";
            lista.add(after.getOptimo());
        }
        if (before.getMinimo()!= after.getMinimo()) {
            temp += "minimo = ?, ";
            lista.add(after.getMinimo());
        }
        if (before.getMaximo()!= after.getMaximo()) {
            temp += "maximo = ?, ";
            lista.add(after.getMaximo());
        }
        // When either date is null, the two are compared by reference. Both null counts as
        // unchanged, and one null counts as changed. Only when both are set is equals used.
        if (before.getFechamod() == null || after.getFechamod() == null) {
            if (before.getFechamod() != after.getFechamod()) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        } else if (!before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() == null || after.getHoramod() == null) {
            if (before.getHoramod() != after.getHoramod()) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        } else if (!before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (before.getIdpersonal()!= after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (!temp.equals("UPDATE talones.rendimientos SET ")) {
            // Removes the trailing ", " left by the last column that was added, so the SET list
            // ends cleanly before the WHERE.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE tipounidad = ? AND tipocircuito = ?";
            lista.add(after.getTipounidad());
            lista.add(after.getTipocircuito());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
    
}
