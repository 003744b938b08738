package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Regimenfiscal_sat;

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
 * Dao de la tabla regimenfiscal_sat.
 */
public class Regimenfiscal_satDao implements GenericDao<Regimenfiscal_sat> {

    protected Persistencia persistencia;
    protected String server;
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.regimenfiscal_sat";
    private static final String FIND_BY_BASE = "SELECT * FROM cfdinomina.regimenfiscal_sat";
    private static final String FIND_BY_ID =  "SELECT * FROM cfdinomina.regimenfiscal_sat WHERE idregimenfiscal = ? ";
    /**
     * The first column receives null. The 11 placeholders follow the table's column order and must
     * match the bind order in create.
     */
    private static final String INSERT = "INSERT INTO cfdinomina.regimenfiscal_sat VALUES (null,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM cfdinomina.regimenfiscal_sat WHERE idregimenfiscal = ? ";
    /**
     * The placeholder order here is the bind order in edit; idregimenfiscal is bound last, for the
     * WHERE.
     */
    private static final String UPDATE = "UPDATE cfdinomina.regimenfiscal_sat SET regimenfiscal = ?, descripcion = ?, aplica_personafisica = ?, aplica_personamoral = ?, fechaini_vigencia = ?, fechafin_vigencia = ?, version_reg = ?, revision = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idregimenfiscal = ?";

    /**
     * Constructor de clase.
     *
     * @param persistencia objeto de conexión a la base de datos
     * @param server       conexión exterior a utilizar
     */
    @Inject
    public Regimenfiscal_satDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Obtiene la última consulta realizada a la base de datos.
     *
     * @return String con la instrucción sql resultante
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserta un registro en la base de datos.
     *
     * @param o objeto Regimenfiscal_sat que contiene los valores a insertar
     * @return el id del registro insertado, -1 si hay error o 0 si no hay cambios.
     */
    @Override
    public long create(Regimenfiscal_sat o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS lets the new key be read after executeUpdate.
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getRegimenfiscal());
            pp.setString(i++, o.getDescripcion());
            pp.setInt(i++, o.getAplica_personafisica());
            pp.setInt(i++, o.getAplica_personamoral());
            // Dates and times are rebuilt as java.sql types from their milliseconds; a null getter
            // value is passed on as null.
            pp.setDate(i++, o.getFechaini_vigencia() != null ? new Date(o.getFechaini_vigencia().getTime()) : null);
            pp.setDate(i++, o.getFechafin_vigencia() != null ? new Date(o.getFechafin_vigencia().getTime()) : null);
            pp.setString(i++, o.getVersion_reg());
            pp.setString(i++, o.getRevision());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);

            // lastQuery is set before execution, so the log in the catch shows the statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected-row count. It keeps that count if no generated key
            // comes back, which is where a 0 result comes from.
            long key = ps.executeUpdate();

            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }

            return key;
        } catch (SQLException ex) {
            // Logs the statement text and the current stack, then signals failure with -1.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Actualiza los campos del registro de la base de datos.
     *
     * @param obj objeto Regimenfiscal_sat que contiene los valores a actualizar
     * @return el número de filas afectadas, o -1 en dado caso dado caso que la fila contenida en el objeto no exista en la base de datos
     */
    @Override
    public int edit(Regimenfiscal_sat obj) {
        lastQuery = "";
        // Reads the stored row first. A missing id returns -1 without running the UPDATE, and the
        // stored row supplies the before values for getShortUpdate.
        Regimenfiscal_sat original = find(obj);
        if (original != null) {
            Regimenfiscal_sat o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getRegimenfiscal());
                pp.setString(i++, o.getDescripcion());
                pp.setInt(i++, o.getAplica_personafisica());
                pp.setInt(i++, o.getAplica_personamoral());
                pp.setDate(i++, o.getFechaini_vigencia() != null ? new Date(o.getFechaini_vigencia().getTime()) : null);
                pp.setDate(i++, o.getFechafin_vigencia() != null ? new Date(o.getFechafin_vigencia().getTime()) : null);
                pp.setString(i++, o.getVersion_reg());
                pp.setString(i++, o.getRevision());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdregimenfiscal());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a row count of 0 or more. So after a successful update,
                // lastQuery becomes the changed-columns-only text, or "" if nothing differed.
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
        return -1;
    }

    /**
     * Borra un registro de la base de datos.
     *
     * @param o el objeto Regimenfiscal_sat que contiene el registro a elminar
     * @return el número de filas afectadas, 0 si no hay cambios y -1 si hay error.
     */
    @Override
    public int remove(Regimenfiscal_sat o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdregimenfiscal());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();

            // 0 when no row has this id.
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
     * Busca un registro en la base de datos.
     *
     * @param o objeto Regimenfiscal_sat con la clave del registro a buscar
     * @return el objeto Regimenfiscal_sat encontrado o null si no lo encontró
     */
    @Override
    public Regimenfiscal_sat find(Regimenfiscal_sat o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdregimenfiscal());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is mapped.
            if (rs.next()) {
                // The argument is replaced by a new instance, not filled in; the caller's object
                // is left unchanged.
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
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
     * Obtiene una lista de un join de acuerdo a la instrucción SQL especificada.
     *
     * @param cb objeto CriteriaBuilder con el criterio de búsqueda
     * @param jb JoinBuilder objeto que contiene el join armado correspondiente.
     * @return lista de {@code ModelMap} que contiene la información solicitada o {@code null} si ocurre un error en la consulta.
     * {@code List<ModelMap>} que contine el resultado de la consulta o {@code Lis<ModelMap> vacío si no lo encuentra}
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT to run, so an empty list is returned before
        // connecting.
        if (jb == null) {
            return new ArrayList();
        }

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            int i;
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // With a non-empty value list, " WHERE " is inserted before the criteria text;
                // otherwise the criteria text is appended directly to the base statement.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            i = 1;
            if (cb != null) {
                // Values are bound in list order to positions starting at 1. Their count must
                // match the placeholders in getPreparedCriteria().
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
                // The iterator is fresh and index starts at 1 for every row, so each row walks the
                // join chain from its first entry.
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
     * Obtiene un lista de registros de acuerdo al criterio especificado.
     *
     * @param cb objeto CriteriaBuilder con el criterio de búsqueda
     * @return {@code List<Regimenfiscal_sat>} que contene el resultado de la consulta o {@code Lis<Regimenfiscal_sat> vacío si no lo encuentra}
     */
    @Override
    public List<Regimenfiscal_sat> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Regimenfiscal_sat o = null;
        List<Regimenfiscal_sat> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            int i;
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }

            i = 1;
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
            // null on error, empty list when no row matches; findAll inherits both results.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene una lista de todos los datos ingresados
     *
     * @return {@code List<Regimenfiscal_sat>} que contine el resultado de la consulta o {@code Lis<Regimenfiscal_sat> vacío si no lo encuentra}
     */
    @Override
    public List<Regimenfiscal_sat> findAll() {
        // A null criteria runs the base SELECT over every row.
        return findBy(null);
    }

    /**
     * Realiza un conteo según el criterio establecido en cb.
     *
     * @param cb objeto CriteriaBuilder modificable
     * @param query inicializa el query del conteo
     * @return int con el resultado del conteo.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 if the query returns no row.
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            int i;
            if (cb == null) {
                // With no criteria, the query text is run exactly as given.
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }

            i = 1;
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
            // -1 separates a failure from a real count of 0.
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Realiza un conteo de acuerdo al criterio establecido en un objeto CriteriaBuilder.
     *
     * @param cb objeto CriteriaBuilder modificable para el requerimiento del criterio a obtener
     * @return int con el resultado del conteo.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // The criteria from cb are appended to the COUNT statement as in findBy.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Obtiene el número de todos los registros ingresados
     *
     * @return int con el resultado del conteo.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Obtiene la fecha actual del manejador de base de datos.
     *
     * @return Fecha actual de la base de datos, null si hay error.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The time comes from the database server on this connection, not from the JVM clock.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                // Read as a Timestamp so the time of day is kept.
                java.util.Date o = rs.getTimestamp(1);
                return o;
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

    /**
     * Obtiene un objeto tipo Regimenfiscal_sat de un objeto ResultSet actual.
     *
     * @param rs objeto ResultSet que contiene el registro a transformar.
     * @return objeto Regimenfiscal_sat que contiene el registro.
     * @throws SQLException en dado caso de que la columna del registro a obtener no exista en el ResultSet.
     */
    @Override
    public Regimenfiscal_sat getEntityFromRS(ResultSet rs) throws SQLException {
        // A null ResultSet yields null rather than an exception.
        Regimenfiscal_sat o = null;
        if (rs != null) {
            o = new Regimenfiscal_sat();
            // Columns are read by name, so their order in SELECT * does not matter here.
            o.setIdregimenfiscal(rs.getInt("idregimenfiscal"));
            o.setRegimenfiscal(rs.getInt("regimenfiscal"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setAplica_personafisica(rs.getInt("aplica_personafisica"));
            o.setAplica_personamoral(rs.getInt("aplica_personamoral"));
            o.setFechaini_vigencia(rs.getDate("fechaini_vigencia"));
            o.setFechafin_vigencia(rs.getDate("fechafin_vigencia"));
            o.setVersion_reg(rs.getString("version_reg"));
            o.setRevision(rs.getString("revision"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    /**
     * Obtiene un objeto ModelMap de un objeto ResultSet actual.
     *
     * @param rs objeto ResultSet que contiene el registro.
     * @param index del cursor del registro, debe iniciar en 1.
     * @param join objeto Iterator donde se encuentran las relaciones del Join actual a recibir en el modelo.
     * @param actual objeto Join del que se esperara esté formado el modelo, si es null, tomará el primero que encuentre en join en base a iterator index.
     * @return objeto ModelMap que contiene el registro recibido.
     * @throws SQLException en dado caso de que la columna del registro a obtener no exista en el ResultSet.
     * @throws InstantiationException en dado caso de que ocurra un error con el proxy de inyección de dependencias.
     * @throws IllegalAccessException en dado caso de que ocurra un error con el proxy de inyección de dependencias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Regimenfiscal_sat o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Regimenfiscal_sat();
            // Columns are read by "alias.column" label, not by position. The index is only
            // advanced once per column (12 in all), so the next DAO in the chain receives the
            // position after this table's columns. Example: called with 1, it passes 13.
            o.setIdregimenfiscal(rs.getInt(alias + ".idregimenfiscal"));
            index++;
            o.setRegimenfiscal(rs.getInt(alias + ".regimenfiscal"));
            index++;
            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index++;
            o.setAplica_personafisica(rs.getInt(alias + ".aplica_personafisica"));
            index++;
            o.setAplica_personamoral(rs.getInt(alias + ".aplica_personamoral"));
            index++;
            o.setFechaini_vigencia(rs.getDate(alias + ".fechaini_vigencia"));
            index++;
            o.setFechafin_vigencia(rs.getDate(alias + ".fechafin_vigencia"));
            index++;
            o.setVersion_reg(rs.getString(alias + ".version_reg"));
            index++;
            o.setRevision(rs.getString(alias + ".revision"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // Each Join in the iterator is consumed once. When actual is null, the first Join
            // gives this table's alias, and the next Join is handed to its own DAO, which
            // recurses. The last level creates the ModelMap, and each level adds its model under
            // its alias on the way back, so the map holds one model per join.
            if (join.hasNext()) {
                Join j = join.next();
                // The Join's dao class is needed to obtain an instance from the injector. This
                // RuntimeException is caught by findBy(cb, jb), which then returns null.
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
     * Builds a readable UPDATE that lists only the columns whose values differ between the stored
     * row and the new object. It is used only as the text kept in lastQuery after edit and is
     * never executed. Example: if only descripcion and idpersonal differ, the result is "UPDATE
     * cfdinomina.regimenfiscal_sat SET descripcion = ?, idpersonal = ? WHERE idregimenfiscal = ?"
     * with the three values filled in. It returns "" when no column changed.
     */
    private String getShortUpdate(Regimenfiscal_sat before, Regimenfiscal_sat after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE cfdinomina.regimenfiscal_sat SET ";
        if (before.getIdregimenfiscal() != after.getIdregimenfiscal()) {
            temp += "idregimenfiscal = ?, ";
            lista.add(after.getIdregimenfiscal());
        }

        if (before.getRegimenfiscal() != after.getRegimenfiscal()) {
            temp += "regimenfiscal = ?, ";
            lista.add(after.getRegimenfiscal());
        }

        if (!before.getDescripcion().equals(after.getDescripcion())) {
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }

        if (before.getAplica_personafisica() != after.getAplica_personafisica()) {
            temp += "aplica_personafisica = ?, ";
            lista.add(after.getAplica_personafisica());
        }

        if (before.getAplica_personamoral() != after.getAplica_personamoral()) {
            temp += "aplica_personamoral = ?, ";
            lista.add(after.getAplica_personamoral());
        }

        // The first branch covers a non-null old value that differs, including a new null. The
        // else-if covers the remaining case of an old null and a new non-null. Two nulls compare
        // equal by reference and are skipped. The same pattern repeats for each date and time
        // column.
        if (before.getFechaini_vigencia() != null && !before.getFechaini_vigencia().equals(after.getFechaini_vigencia())) {
            temp += "fechaini_vigencia = ?, ";
            lista.add(after.getFechaini_vigencia());
        } else if (before.getFechaini_vigencia() != after.getFechaini_vigencia()) {
            if (before.getFechaini_vigencia() == null || after.getFechaini_vigencia() == null) {
                temp += "fechaini_vigencia = ?, ";
                lista.add(after.getFechaini_vigencia());
            }
        }

        if (before.getFechafin_vigencia() != null && !before.getFechafin_vigencia().equals(after.getFechafin_vigencia())) {
            temp += "fechafin_vigencia = ?, ";
            lista.add(after.getFechafin_vigencia());
        } else if (before.getFechafin_vigencia() != after.getFechafin_vigencia()) {
            if (before.getFechafin_vigencia() == null || after.getFechafin_vigencia() == null) {
                temp += "fechafin_vigencia = ?, ";
                lista.add(after.getFechafin_vigencia());
            }
        }

        if (!before.getVersion_reg().equals(after.getVersion_reg())) {
            temp += "version_reg = ?, ";
            lista.add(after.getVersion_reg());
        }

        if (!before.getRevision().equals(after.getRevision())) {
            temp += "revision = ?, ";
            lista.add(after.getRevision());
        }

        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()) {
            if (before.getFechamod() == null || after.getFechamod() == null) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }

        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod()) {
            if (before.getHoramod() == null || after.getHoramod() == null) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }

        // Compares against the bare prefix to detect that no column was appended.
        if (!temp.equals("UPDATE cfdinomina.regimenfiscal_sat SET ")) {
            // Drops the trailing ", " (2 characters) left by the last appended column.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idregimenfiscal = ?";
            // The id is added last so the values line up with the placeholders: SET values first,
            // then WHERE.
            lista.add(after.getIdregimenfiscal());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
