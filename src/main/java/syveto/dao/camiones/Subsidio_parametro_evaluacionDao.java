package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Subsidio_parametro_evaluacion;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * DAO para la tabla subsidio_parametro_evaluacion
 */
public class Subsidio_parametro_evaluacionDao implements GenericDao<Subsidio_parametro_evaluacion> {

    /** Objeto de persistencia */
    protected Persistencia persistencia;
    /** Servidor donde se consulta en base de datos */
    protected String server;
    /** Se guarda la ultima consulta realizada, normalmente para ver los errores */
    protected String lastQuery = "";

    /**
     * Constructor completo
     * @param persistencia Objeto {@link Persistencia} para obtener las conexiones a bases de datos de la clase.
     * @param server Servidor donde se consulta la base de datos
     */
    @Inject
    public Subsidio_parametro_evaluacionDao(Persistencia persistencia, @Named("Server13") String server) {
        // Every method opens its own connection to this server through persistencia and closes it
        // in its finally block, so no connection is held between calls.
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Obtiene la ultima consulta realizada
     * @return La ultima consulta
     */
    public String getLastQuery() {
        // Each public query method overwrites this value, so it reflects only the most recent
        // call.
        return lastQuery;
    }

    /*****************************************************************************************************************************
     * QUERYS COMUNES AQUÍ (SIEMPRE QUE SE PUEDA, PERO AQUÍ SE DEBEN PONER TODAS LAS QUERYS)
     *****************************************************************************************************************************/

    /** La consulta estatica para obtener el GET COUNT */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.subsidio_parametro_evaluacion";

    private static final String FIND_BY_BASE = "SELECT * FROM camiones.subsidio_parametro_evaluacion";

    private static final String FIND_BY_ID    = "SELECT * FROM camiones.subsidio_parametro_evaluacion WHERE idparametro = ? ";

    /**
     * No column list is given, so the four values bound in create must follow the table's own
     * column order: idparametro, descripcion_parametro, estatus, iddepto.
     */
    private static final String INSERT = "INSERT INTO camiones.subsidio_parametro_evaluacion VALUES (?,?,?,?)";

    private static final String DELETE = "DELETE FROM camiones.subsidio_parametro_evaluacion WHERE idparametro = ? ";

    /**
     * The id is the last placeholder, so edit binds it after the three SET values.
     */
    private static final String UPDATE = "UPDATE camiones.subsidio_parametro_evaluacion SET descripcion_parametro = ?, estatus = ?, iddepto = ? WHERE idparametro = ?";

    /**
     * Realiza la creación de un objeto en base de datos con la ayuda del {@link DBUtils};
     * {@inheritDoc}
     */
    @Override
    public long create(Subsidio_parametro_evaluacion o) {
        // lastQuery is reset before work starts, so an error raised while preparing the statement
        // logs an empty query rather than one left from an earlier call.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdparametro());
            pp.setString(i++, o.getDescripcion_parametro());
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getIddepto());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of rows inserted, not a generated key. Callers get
            // 1 on success and -1 after a logged SQLException.
            long key = ps.executeUpdate();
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

    /**
     * Realiza la modificación de un objeto en base de datos con la ayuda del {@link DBUtils};
     * {@inheritDoc}
     */
    @Override
    public int edit(Subsidio_parametro_evaluacion obj) {
        lastQuery = "";
        // The current row is loaded by id first. If it does not exist, no UPDATE is sent and -1 is
        // returned. The loaded copy is also the "before" image for getShortUpdate.
        Subsidio_parametro_evaluacion original = this.find(obj);
        if (original != null) {
            Subsidio_parametro_evaluacion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getDescripcion_parametro());
                pp.setInt(i++, o.getEstatus());
                pp.setString(i++, o.getIddepto());
                pp.setInt(i++, o.getIdparametro());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // After a successful update, lastQuery holds only the changed columns instead
                    // of the full statement. If nothing changed, it becomes an empty string.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Realiza la eliminación de un objeto en base de datos con la ayuda del {@link DBUtils};
     * {@inheritDoc}
     */
    @Override
    public int remove(Subsidio_parametro_evaluacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdparametro());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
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

    /**
     * Realiza la busqueda por filtro de un objeto desde la base de datos con la ayuda del {@link DBUtils};
     * {@inheritDoc}
     */
    @Override
    public Subsidio_parametro_evaluacion find(Subsidio_parametro_evaluacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdparametro());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // Returns a new object built from the row. The argument is only used for its id
                // and is not filled in.
                o = this.getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // Null means either no row with that id or a logged SQLException.
        return null;
    }

    /**
     * Realiza la busqueda por filtro y condiciones de un objeto desde la base de datos con la ayuda del {@link DBUtils};
     * {@inheritDoc}
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            // A null JoinBuilder yields an empty list without touching the database, while a
            // failure further down yields null. Callers can tell the two cases apart.
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is only prepended when the criteria carries bound values. Otherwise
                // the prepared criteria is appended as-is, so it must supply its own leading space
                // or keyword.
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
                // Each row restarts from a fresh iterator over the join list with index 1 and no
                // current join, so rows never share iterator state.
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

    /**
     * Realiza la busqueda por filtro y condiciones de un objeto desde la base de datos con la ayuda del {@link DBUtils};
     * {@inheritDoc}
     */
    @Override
    public List<Subsidio_parametro_evaluacion> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Subsidio_parametro_evaluacion o = null;
        List<Subsidio_parametro_evaluacion> list = new ArrayList<Subsidio_parametro_evaluacion>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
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

    /**
     * Realiza la busqueda completa de los objetos desde la base de datos con la ayuda del {@link DBUtils};
     * {@inheritDoc}
     */
    @Override
    public List<Subsidio_parametro_evaluacion> findAll() {
        // A null criteria runs the plain SELECT * with no filter.
        return this.findBy(null);
    }

    /**
     * Obtiene el numero total de elementos dado los parametros de una criteria y el query de conteo;
     * @param cb {@link CriteriaBuilder} con los parametros y condiciones para la busqueda, si es nula se ejecuta el query tal cual
     * @param query El query a hacer para el conteo
     * @return El número del count o el número de registros buscados con la criteria
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 if the count query returns no row. -1 is returned only after a logged
        // SQLException.
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    // The query is prepared with " WHERE " and the criteria in the same way as
                    // findBy, so a custom count query must not already end in a WHERE clause when
                    // values are bound.
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Obtiene el numero total de elementos dado los parametros de una criteria y si es nula realiza la operación GET COUNT(*);
     * {@inheritDoc}
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }

    /**
     * Realiza la operación GET COUNT(*);
     * {@inheritDoc}
     */
    @Override
    public int getCount() {
        // A null criteria makes getCount run GET_COUNT over the whole table.
        return this.getCount(null);
    }

    /**
     * Obtiene la fecha actual del servidor de base de datos
     * {@inheritDoc}
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                // The timestamp comes from the database server's clock, not the JVM's. Timestamp
                // is a subclass of Date, so it is returned directly.
                Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // Null is returned when the query yields no row or fails.
        return null;
    }

    /*****************************************************************************************************************************
     * METODOS PARA SACAR LOS OBJETOS DE LAS FILAS DE LOS RESULTADOS
     *****************************************************************************************************************************/
    /**
     * Obtiene el objeto en si perteneciente a un registro retornado por el ResultSet.
     * @param rs El resultset obtenido
     * @return El objeto Subsidio_parametro_evaluacion a partir del registro, o null si el resultset es nulo.
     * @throws SQLException error al obtener SQL.
     */
    @Override
    public Subsidio_parametro_evaluacion getEntityFromRS(ResultSet rs) throws SQLException {
        Subsidio_parametro_evaluacion o = null;
        // Reads the row the ResultSet is already positioned on, using unaliased column names. It
        // never calls next itself.
        if (rs != null) {
            o = new Subsidio_parametro_evaluacion();
            o.setIdparametro(rs.getInt("idparametro"));
            o.setDescripcion_parametro(rs.getString("descripcion_parametro"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIddepto(rs.getString("iddepto"));
            return o;
        }
        return null;
    }

    /**
     * Obtiene un objeto tipo ModelMap (mapa de objetos tipo modelo basado en sus alias) construido directamente desde un registro.
     * Los campos se leen del ResultSet con el alias del join seguido de punto y el nombre del campo.
     * @param join Iterador de joins
     * @param index Indice inicial para obtener los datos de un modelo en el ResultSet
     * @param actual El join del modelo actual
     * @param rs El resultset obtenido
     * @return Un mapa de objetos llamado ModelMap, puede ser null
     * @throws SQLException error al obtener SQL.
     * @throws IllegalAccessException No se puede acceder al objeto.
     * @throws InstantiationException No se puede instanciar el objeto.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Subsidio_parametro_evaluacion o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A nested call passes its own join as actual. The first call passes null, and the
            // alias is then taken from the head of the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Subsidio_parametro_evaluacion();
            o.setIdparametro(rs.getInt(alias + ".idparametro"));
            // The index advances once per column read, so four columns starting at 1 hand 5 to the
            // next join's DAO. Columns themselves are read by "alias.column" label, not by this
            // index.
            index++;
            o.setDescripcion_parametro(rs.getString(alias + ".descripcion_parametro"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIddepto(rs.getString(alias + ".iddepto"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    // Joins are resolved recursively: the next join's DAO reads its own columns
                    // and builds the ModelMap first, and this model is added to it afterwards. The
                    // last join in the list is the one that creates the empty ModelMap.
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // Every join after the first must carry a DAO class. Otherwise the whole row
                    // mapping aborts, and findBy logs the error and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Obtiene la información que cambio entre los objetos dados por before y after.
     * @param before El elemento antes de hacer el cambio
     * @param after El elemento después de hacer el cambio
     * @return El string con el update exacto de lo realizado entre estos elementos, para un comparativo rápido
     * @throws SQLException error al obtener SQL.
     */
    private String getShortUpdate(Subsidio_parametro_evaluacion before, Subsidio_parametro_evaluacion after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE camiones.subsidio_parametro_evaluacion SET ";
        // The row was looked up by after's id, so this branch is only taken if the stored id
        // differs from the one searched.
        if (before.getIdparametro() != after.getIdparametro()) {
            temp += "idparametro = ?, ";
            lista.add(after.getIdparametro());
        }
        // Objects.equals keeps a null description or department from throwing and treats two nulls
        // as unchanged.
        if (!Objects.equals(before.getDescripcion_parametro(), after.getDescripcion_parametro())) {
            temp += "descripcion_parametro = ?, ";
            lista.add(after.getDescripcion_parametro());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (!Objects.equals(before.getIddepto(), after.getIddepto())) {
            temp += "iddepto = ?, ";
            lista.add(after.getIddepto());
        }
        if (!temp.equals("UPDATE camiones.subsidio_parametro_evaluacion SET ")) {
            // Drops the trailing ", " left by the last SET clause. For example, if only estatus
            // changed from 1 to 0 on id 7, the result is "UPDATE ... SET estatus = ? WHERE
            // idparametro = ?" with values [0, 7].
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idparametro = ?";
            lista.add(after.getIdparametro());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
