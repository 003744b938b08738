package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Actividad_cancelada;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Clase dao (Data Access Object), para modelo "Actividad_cancelada" y tabla "actividad_cancelada".
 * <p>
 * Esta clase permite realizar instrucciones SQL, que son: crear (insertar), editar (actualizar), borrar (eliminar) y consultar (select).
 * <p>
 * Esta hereda de {@link GenericDao}, la cual es una interfaz que valida que final, se tenga que haber implementado el método.
 *
 */
public class Actividad_canceladaDao implements GenericDao<Actividad_cancelada> {

    // ------------------------------------------------------------------------
    // A T R I B U T O S
    // ------------------------------------------------------------------------
    protected Persistencia persistencia;
    /**
     * Connection name passed to persistencia.connect on every call. It is injected from the
     * "Server205" binding.
     */
    protected String server;
    /**
     * Holds the text of the last statement with its parameters filled in, for logging and
     * getLastQuery. Every method except getCurrentDate resets it on entry. After edit it holds the
     * short audit UPDATE.
     */
    protected String lastQuery = "";
    // ------------------------------------------------------------------------
    // M E T O D O S   E S T A T I C O S
    // ------------------------------------------------------------------------
    // obtener cantidad de resultados
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.actividad_cancelada";
    // obtener datos de las tablas en base
    private static final String FIND_BY_BASE = "SELECT * FROM siat.actividad_cancelada";
    // obtener datos de un registro
    private static final String FIND_BY_ID = "SELECT * FROM siat.actividad_cancelada "
                                                   + "WHERE idactividadcancelada = ? ";
    // insertar un registro
    private static final String INSERT = "INSERT INTO siat.actividad_cancelada "
            + "VALUES (null,?,?,?,?,?,?,?,?,?)";
    // borrar un registro
    private static final String DELETE = "DELETE FROM siat.actividad_cancelada "
                                                   + "WHERE idactividadcancelada = ? ";
    // actualizar un registro
    private static final String UPDATE = "UPDATE siat.actividad_cancelada SET "
                 + "idinspeccionllanta = ?, "
                 + "idllanta = ?, "
                 + "idactividad = ?, "
                 + "idunidad = ?, "
                 + "idtipounidad = ?, "
                 + "idpersonal = ?, "
                 + "motivo = ?, "
                 + "fechamod = ?, "
                 + "horamod = ? "
                 + "WHERE idactividadcancelada = ?";
    // ------------------------------------------------------------------------
    // S E T T E R S   Y   G E T T E R S
    // ------------------------------------------------------------------------

    /**
     * Obtiene la última query ejecutada para hacer debug.
     *
     * @return String
     */
    public String getLastQuery() {
        return lastQuery;
    }

    // ------------------------------------------------------------------------
    // C O N S T R U C T O R E S
    // ------------------------------------------------------------------------
    /**
     * Constructor
     *
     * @param persistencia Clase de conexión
     * @param server Base de datos a utilizar
     */
    @Inject
    public Actividad_canceladaDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    // ------------------------------------------------------------------------
    // M E T O D O S
    // ------------------------------------------------------------------------
    /**
     * Inserta un registro de un objeto Actividad_cancelada en la BD.
     *
     * @param o Objeto Actividad_cancelada
     * @return El ID generado.
     */
    @Override
    public long create(Actividad_cancelada o) {
        // Resetting here keeps a failure from logging the previous call's statement.
        lastQuery = "";
        // Verifica la conexi&oacute;n
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is required for getGeneratedKeys to return the auto-increment
            // id. INSERT has no column list, so the null and the nine placeholders must follow the
            // table's column order.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                // idactividadcancelada --> AUTO INCREMENT
                pp.setInt(i++, o.getIdinspeccionllanta());
                pp.setInt(i++, o.getIdllanta());
                pp.setInt(i++, o.getIdactividad());
                pp.setInt(i++, o.getIdunidad());
                pp.setInt(i++, o.getIdtipounidad());
                pp.setInt(i++, o.getIdpersonal());
                pp.setString(i++, o.getMotivo());
                // A null date is bound as SQL null. Otherwise the millisecond value is converted
                // to java.sql.Date.
                pp.setDate(i++,
                o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++,
                o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected-row count, normally 1. It is replaced by the generated
            // id when the driver returns one. With no key row, the caller receives the row count
            // instead of an id.
            long key = ps.executeUpdate();
            // obtener id generado
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            // Crea el mensaje log
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            // Cerrar conexiones
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after a logged SQLException.
        return -1;
    }

    /**
     * Editar un registro.
     *
     * @param obj Elemento previamente consultado en la BD, se guarda el
     * original y el modificado a 'o' para detectar los cambios y poder
     * registrar un log de la acci&oacute;n en la base de datos.
     * @return El número de registros actualizados
     */
    @Override
    public int edit(Actividad_cancelada obj) {
        lastQuery = "";
        // The row is re-read by primary key first, so the old values are available for the audit
        // text. If no row matches, no UPDATE runs and -1 is returned.
        Actividad_cancelada original = this.find(obj);
        if (original != null) {
            Actividad_cancelada o =  obj;
            // Verifica la conexi&oacute;n
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                    pp.setInt(i++, o.getIdinspeccionllanta());
                    pp.setInt(i++, o.getIdllanta());
                    pp.setInt(i++, o.getIdactividad());
                    pp.setInt(i++, o.getIdunidad());
                    pp.setInt(i++, o.getIdtipounidad());
                    pp.setInt(i++, o.getIdpersonal());
                    pp.setString(i++, o.getMotivo());
                    pp.setDate(i++,
                    o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                    pp.setTime(i++,
                    o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                // The key is bound last because it fills the WHERE placeholder, the tenth
                // parameter.
                pp.setInt(i++, o.getIdactividadcancelada());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // verifica si se actualiz&oacute; el registro
                if (key >= 0) {
                    // Replaces the full UPDATE text with the short one listing only the changed
                    // columns. It is the empty string when nothing differs.
                    lastQuery = this.getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                // Crea el mensaje log
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                // Cerrar conexiones
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // -1 covers both a missing row and a logged SQLException.
        return -1;
    }

    /**
     * Elimina un registro definido por la llave primaria de Actividad_cancelada
     * en la BD.
     *
     * @param o Objeto Actividad_cancelada
     * @return El número de registros borrados.
     */
    @Override
    public int remove(Actividad_cancelada o) {
        lastQuery = "";
        // Verifica la conexi&oacute;n
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the primary key is used, and the other fields of o are ignored. Returns 0 when
            // no row matches.
            pp.setInt(i++, o.getIdactividadcancelada());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            // Crea el mensaje log
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            // Cerrar conexiones
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Obtiene los datos de un registro de Actividad_cancelada tomando de
     * referencia la llave primaria.
     *
     * @param o Objeto Actividad_cancelada
     * @return El objeto Actividad_cancelada
     */
    @Override
    public Actividad_cancelada find(Actividad_cancelada o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Verifica la conexi&oacute;n
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Obtenemos las llaves primarias
            pp.setInt(i++, o.getIdactividadcancelada());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Verificas el resultado
            if (rs.next()) {
                // Only the first row is used, since the key identifies one record.
                o = this.getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            // Crea el mensaje log
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            // Cerrar conexiones
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // null covers both a missing row and a logged SQLException.
        return null;
    }

    /**
     * Obtiene los registros de la BD con join.
     *
     * @param cb CriteriaBuilder con datos de la busqueda
     * @param jb JoinBuilder con los joins generados
     * @return List de ModelMap
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder yields an empty list without opening a connection.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Verifica la conexi&oacute;n
        Connection conn = persistencia.connect(server);
        try {
            // Preparar statement
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    // " WHERE " is inserted only when there are values to bind. With no values,
                    // the criteria text is appended as it is, so it must bring its own leading
                    // space and clause.
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            //Valores (where, in...)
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
            // Obtener los datos requeridos
            while (rs.next()) {
                // Each row gets a fresh iterator, so the join chain always starts from the first
                // join. Mapping starts at column index 1.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            // Any exception is caught below, including reflection errors and the RuntimeException
            // from getMapFromRS. It is logged and the method returns null.
            return list;
        } catch (Exception ex) {
            // Crea el mensaje log
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            // Cerrar conexiones
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // null signals an error, while a query with no rows returns an empty list.
        return null;
    }

    /**
     * B&uacute;squeda din&aacute;mica por CriteriaBuilder de Actividad_cancelada
     *
     * @param cb CriteriaBuilder
     * @return Listado de objetos Actividad_cancelada
     */
    @Override
    public List<Actividad_cancelada> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Actividad_cancelada o = null;
        List<Actividad_cancelada> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Verifica la conexi&oacute;n
        Connection conn = persistencia.connect(server);
        try {
            // Preparar statement
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    // Same criteria rule as the join search: " WHERE " is added only when values
                    // exist.
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            //Valores (where, in...)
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
            // Obtener los datos requeridos
            while (rs.next()) {
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            // An empty list means no matching rows. null is returned only after a logged error.
            return list;
        } catch (SQLException ex) {
            // Crea el mensaje log
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            // Cerrar conexiones
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Obtiene todos los registros de Actividad_cancelada de la BD.
     *
     * @return Listado de objetos Actividad_cancelada
     */
    @Override
    public List<Actividad_cancelada> findAll() {
        // Null criteria runs FIND_BY_BASE without a WHERE, returning every row.
        return this.findBy(null);
    }

    /**
     * Obtiene el n&uacute;mero de registros que contiene la tabla
     *
     * @param cb CriteriaBuilder
     * @return el total de registros de la consulta
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // query must be a SELECT whose first column is the count. Criteria are appended as in
        // findBy. The result is 0 when no row comes back and -1 on a logged error.
        lastQuery = "";
        // Verifica la conexi&oacute;n
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            // Preparar statement
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            //Valores (where, in...)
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
            // Obtener los datos requeridos
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            // Crea el mensaje log
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            // Cerrar conexiones
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Obtiene el n&uacute;mero de registros que contiene la tabla
     *
     * @param cb CriteriaBuilder
     * @return el total de registros de la consulta
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts over the whole actividad_cancelada table, filtered only by cb.
        return this.getCount(cb, GET_COUNT);
    }

    /**
     * Obtiene el n&uacute;mero de registros que contiene la tabla
     *
     * @return el total de registros
     */
    @Override
    public int getCount() {
        return this.getCount(null);
    }

    /**
     * Obtiene la fecha actual desde la base de datos.
     *
     * @return Fecha actual.
     */
    @Override
    public java.util.Date getCurrentDate() {
        java.util.Date fecha = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Verifica la conexi&oacute;n
        Connection conn = persistencia.connect(server);
        try {
            final String SQL_QUERY = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(SQL_QUERY);
            rs = ps.executeQuery();
            // obtener la fecha 
            if (rs.next()) {
                // The timestamp comes from the database server's clock, with its time part kept.
                fecha = rs.getTimestamp(1);
                return fecha;
            }
        } catch (SQLException ex) {
            // Crea el mensaje log
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            // Cerrar conexiones
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Obtiene el Objeto desde el ResultSet SQL
     *
     * @param rs ResultSet con los registros del objeto
     * @return Objeto con datos
     * @throws SQLException SQLException
     */
    @Override
    public Actividad_cancelada getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads the row the caller already moved to with next(), using unqualified column names.
        // It returns null only for a null ResultSet.
        Actividad_cancelada o = null;
        // Verificar datos
        if (rs != null) {
            o = new Actividad_cancelada();
                o.setIdactividadcancelada(rs.getInt("idactividadcancelada"));
                o.setIdinspeccionllanta(rs.getInt("idinspeccionllanta"));
                o.setIdllanta(rs.getInt("idllanta"));
                o.setIdactividad(rs.getInt("idactividad"));
                o.setIdunidad(rs.getInt("idunidad"));
                o.setIdtipounidad(rs.getInt("idtipounidad"));
                o.setIdpersonal(rs.getInt("idpersonal"));
                o.setMotivo(rs.getString("motivo"));
                // getDate keeps only the date. The time of day is stored separately in horamod.
                o.setFechamod(rs.getDate("fechamod"));
                o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    
    /**
     * Obtiene el Objeto desde el ResultSet SQL, recursivo para obtener los joins
     *
     * @param rs ResultSet con los registros del objeto
     * @return Objeto con datos
     * @throws SQLException SQLException
     * @throws java.lang.InstantiationException java.lang.InstantiationException
     * @throws java.lang.IllegalAccessException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        // Reads this table's ten columns from the current row by the label alias.column. When
        // called from findBy, actual is null and the alias comes from the first join. When called
        // recursively, the alias comes from the join the previous dao took off the iterator. Each
        // dao consumes one join, so the list order must match the chain of daos.
        ModelMap mc = null;
        Actividad_cancelada o = null;
        // Verificar datos
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Actividad_cancelada();
                o.setIdactividadcancelada(rs.getInt(alias+".idactividadcancelada"));
                index++;
                o.setIdinspeccionllanta(rs.getInt(alias+".idinspeccionllanta"));
                index++;
                o.setIdllanta(rs.getInt(alias+".idllanta"));
                index++;
                o.setIdactividad(rs.getInt(alias+".idactividad"));
                index++;
                o.setIdunidad(rs.getInt(alias+".idunidad"));
                index++;
                o.setIdtipounidad(rs.getInt(alias+".idtipounidad"));
                index++;
                o.setIdpersonal(rs.getInt(alias+".idpersonal"));
                index++;
                o.setMotivo(rs.getString(alias+".motivo"));
                index++;
                o.setFechamod(rs.getDate(alias+".fechamod"));
                index++;
                o.setHoramod(rs.getTime(alias+".horamod"));
                // index starts at the value passed in and grows by ten, so a call starting at 1
                // hands 11 to the next dao. This method only counts with it and reads by label.
                index++;
            // Verificar si tiene joins
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // Stops the whole row mapping. findBy catches this along with the other
                    // exceptions and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next dao is built by the injector from the class stored in the join, and it
                // continues with the same shared iterator.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Only the last dao in the chain creates the map. Each level then adds its own
                // model as the recursion unwinds, giving one entry per alias.
                mc = new ModelMap(new HashMap<>());
            }
            // Agregar modelo actual
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * obtiene el update con los campos modificados para guardar un registro en
     * la tabla de log auditoria.
     *
     * @param before Objeto original antes de ser actualizado por el experto
     * @param after Objeto a actualizarse
     * @return String con el update por prepareStatement
     */
    private String getShortUpdate(Actividad_cancelada before, Actividad_cancelada after) throws SQLException{
        // Builds an audit version of the UPDATE that lists only the columns whose value differs
        // between before and after. Values are added to lista in the same order as their
        // placeholders.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.actividad_cancelada SET ";
            if (before.getIdactividadcancelada() != after.getIdactividadcancelada()) {
                temp += "idactividadcancelada = ?, ";
                lista.add(after.getIdactividadcancelada());
            }
            if (before.getIdinspeccionllanta() != after.getIdinspeccionllanta()) {
                temp += "idinspeccionllanta = ?, ";
                lista.add(after.getIdinspeccionllanta());
            }
            if (before.getIdllanta() != after.getIdllanta()) {
                temp += "idllanta = ?, ";
                lista.add(after.getIdllanta());
            }
            if (before.getIdactividad() != after.getIdactividad()) {
                temp += "idactividad = ?, ";
                lista.add(after.getIdactividad());
            }
            if (before.getIdunidad() != after.getIdunidad()) {
                temp += "idunidad = ?, ";
                lista.add(after.getIdunidad());
            }
            if (before.getIdtipounidad() != after.getIdtipounidad()) {
                temp += "idtipounidad = ?, ";
                lista.add(after.getIdtipounidad());
            }
            if (before.getIdpersonal() != after.getIdpersonal()) {
                temp += "idpersonal = ?, ";
                lista.add(after.getIdpersonal());
            }
            if (!before.getMotivo().equals(after.getMotivo())) {
                temp += "motivo = ?, ";
                lista.add(after.getMotivo());
            }
            // The first branch handles a non-null before that differs, including a null after. The
            // else branch handles a null before with a non-null after. When both are null, nothing
            // is added.
            if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            } else if (before.getFechamod() != after.getFechamod()
                && (before.getFechamod() == null || after.getFechamod() == null)) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
            if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            } else if (before.getHoramod() != after.getHoramod()
                && (before.getHoramod() == null || after.getHoramod() == null)) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        // When nothing changed, the result is the empty string. Otherwise the trailing ", " (two
        // characters) is cut and the key is appended. If only motivo changed, the text is "UPDATE
        // siat.actividad_cancelada SET motivo = ? WHERE idactividadcancelada = ?" with values
        // [motivo, id].
        if (!temp.equals("UPDATE siat.actividad_cancelada SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE "
                + "idactividadcancelada = ?";
            // The key placeholder always takes the id from after.
            lista.add(after.getIdactividadcancelada());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
