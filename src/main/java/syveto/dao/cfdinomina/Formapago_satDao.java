/*
 * Maps rows of the cfdinomina.formapago_sat table to Formapago_sat objects and back, using plain
 * JDBC prepared statements. Every operation opens its own connection through
 * persistencia.connect(server), binds parameters through PreparedParams, and closes the result
 * set, statement and connection in a finally block. Reads build entities with getEntityFromRS,
 * while joined reads chain getMapFromRS across the DAOs named in a JoinBuilder and collect one
 * model per alias into a ModelMap. The instance keeps lastQuery as shared state: most operations
 * reset it, then store the SQL text with its values filled in so errors and callers can see what
 * ran. SQL errors are logged and turned into -1 or null instead of being thrown.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Formapago_sat;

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
 * Manipula el objeto Formapago_sat en la base de datos.
 */
public class Formapago_satDao implements GenericDao<Formapago_sat> {

    /**
     * Atributo para manipular la conexión a la base de datos.
     */
    protected Persistencia persistencia;
    /**
     * Servidor con el cual se manipulan las operaciones.
     */
    protected String server;
    /**
     * En caso de que se desee saber la última consulta ejecutada.
     */
    protected String lastQuery="";
    /**
     * Query para obtener el total de resultados.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.formapago_sat";
    /**
     * Query para obtener la información de la tabla.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM cfdinomina.formapago_sat";
    /**
     * Query para obtener la información de la tabla filtrando por el ID.
     */
    private static final String FIND_BY_ID = "SELECT * FROM cfdinomina.formapago_sat WHERE idformapago = ? ";
    /**
     * Query de inserción a la tabla.
     */
    private static final String INSERT = "INSERT INTO cfdinomina.formapago_sat VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Query para eliminar la información de una tabla de acuerdo a su ID.
     */
    private static final String DELETE = "DELETE FROM cfdinomina.formapago_sat WHERE idformapago = ? ";
    /**
     * Query para actualizar la información de acuerdo a su ID.
     */
    private static final String UPDATE = "UPDATE cfdinomina.formapago_sat SET formapago = ?, descripcion = ?, bancarizado = ?, numero_operacion = ?, rfcemisor_cuentaordenante = ?, cuentaordenante = ?, patron_cuentaordenante = ?, rfcemisor_cuentabeneficiario = ?, cuentabeneficiario = ?, patron_cuentabeneficiario = ?, tipocadenapago = ?, nombrebanco_cuentaordenante_extranjero = ?, fechaini_vigencia = ?, fechafin_vigencia = ?, version_reg = ?, revision = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idformapago = ?";

    /**
     * Constructor anotado donde se inyectaran los parametros del servidor.
     * @param persistencia Instancia de Persistencia, que contiene los datos para conectarse a la BD.
     * @param server Server con el cual se va a conectar.
     */
    @Inject
    public Formapago_satDao(Persistencia persistencia, @Named("Server13") String server) {
        // Both values live as long as the DAO; no connection is held between calls, since each
        // method opens one with these values and closes it before returning.
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns whatever the most recent operation left: the SQL with its parameters filled in by
     * DBUtils, the shortened UPDATE after a successful edit, or an empty string if the last call
     * reset it and failed before the text was built.
     */
    public String getLastQuery(){
        return lastQuery;
    }
    
    /**
     * Prepara statement para crear registro en la tabla.
     * @param o Objeto a ingresar a la tabla.
     * @return Regresa el ID generado del objeto, sino regresa -1.
     */
    @Override
    public long create(Formapago_sat o) {
        // Cleared first so a failure while preparing the statement does not report the query of an
        // earlier call.
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Generated keys are requested so the identifier the database assigns to the leading
            // null column can be read back after the insert.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // Positions start at 1 and post-increment, so the order of the following calls must
            // follow the table's column order, because INSERT gives no column list; there are 19
            // values after the key column.
            int i = 1;
            pp.setString(i++, o.getFormapago());
            pp.setString(i++, o.getDescripcion());
            pp.setInt(i++, o.getBancarizado());
            pp.setInt(i++, o.getNumero_operacion());
            pp.setInt(i++, o.getRfcemisor_cuentaordenante());
            pp.setInt(i++, o.getCuentaordenante());
            pp.setString(i++, o.getPatron_cuentaordenante());
            pp.setInt(i++, o.getRfcemisor_cuentabeneficiario());
            pp.setInt(i++, o.getCuentabeneficiario());
            pp.setString(i++, o.getPatron_cuentabeneficiario());
            pp.setInt(i++, o.getTipocadenapago());
            pp.setString(i++, o.getNombrebanco_cuentaordenante_extranjero());
            // java.util.Date values are rewrapped as java.sql.Date by epoch milliseconds; a null
            // date is bound as null instead of calling getTime on it.
            pp.setDate(i++, (o.getFechaini_vigencia() != null)?new Date(o.getFechaini_vigencia().getTime()):null);
            pp.setDate(i++, (o.getFechafin_vigencia() != null)?new Date(o.getFechafin_vigencia().getTime()):null);
            pp.setString(i++, o.getVersion_reg());
            pp.setString(i++, o.getRevision());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, (o.getFechamod() != null)?new Date(o.getFechamod().getTime()):null);
            pp.setTime(i++, (o.getHoramod() != null)?new Time(o.getHoramod().getTime()):null);
            // Built before execution so the catch block can log the exact statement that failed.
            lastQuery=DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected-row count; when the driver returns a key row it is
            // replaced by that key. For example, a row given id 42 returns 42, while an insert
            // with no key row returns 1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            // The exception is logged with the query text and the current stack, and -1 signals
            // failure to the caller.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            // Runs on every path, including the early return from the try block.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Prepara statement para editar registro en la tabla.
     * @param obj Objeto a editar.
     * @return Regresa el número de registros afectados, sino regresa -1.
     */
    @Override
    public int edit(Formapago_sat obj) {
        lastQuery="";
        // Loads the stored row with the same id; it serves both as an existence check and as the
        // before-image for getShortUpdate. If find returns null (no row or a query error), no
        // update runs and -1 is returned.
        Formapago_sat original = find(obj);
        if(original!=null){
            Formapago_sat o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                // Binds the same 19 columns in the same order as create; the id is bound last for
                // the WHERE clause, giving 20 placeholders in UPDATE.
                int i = 1;
                pp.setString(i++, o.getFormapago());
                pp.setString(i++, o.getDescripcion());
                pp.setInt(i++, o.getBancarizado());
                pp.setInt(i++, o.getNumero_operacion());
                pp.setInt(i++, o.getRfcemisor_cuentaordenante());
                pp.setInt(i++, o.getCuentaordenante());
                pp.setString(i++, o.getPatron_cuentaordenante());
                pp.setInt(i++, o.getRfcemisor_cuentabeneficiario());
                pp.setInt(i++, o.getCuentabeneficiario());
                pp.setString(i++, o.getPatron_cuentabeneficiario());
                pp.setInt(i++, o.getTipocadenapago());
                pp.setString(i++, o.getNombrebanco_cuentaordenante_extranjero());
                pp.setDate(i++, (o.getFechaini_vigencia() != null)?new Date(o.getFechaini_vigencia().getTime()):null);
                pp.setDate(i++, (o.getFechafin_vigencia() != null)?new Date(o.getFechafin_vigencia().getTime()):null);
                pp.setString(i++, o.getVersion_reg());
                pp.setString(i++, o.getRevision());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFechamod() != null)?new Date(o.getFechamod().getTime()):null);
                pp.setTime(i++, (o.getHoramod() != null)?new Time(o.getHoramod().getTime()):null);
                pp.setInt(i++, o.getIdformapago());
                lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a row count of zero or more, so after a successful update
                // lastQuery is replaced by the shortened statement listing only changed columns,
                // or by an empty string when nothing differed.
                if(key>=0){
                    lastQuery = getShortUpdate(original,o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                // On failure lastQuery still holds the full UPDATE text, which is what gets
                // logged.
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
     * Prepara statement para remover registro en la tabla.
     * @param o Objeto a borrar de la tabla.
     * @return Regresa el número de registros afectados, sino regresa -1.
     */
    @Override
    public int remove(Formapago_sat o) {
        // Only the id of the argument is used; other fields are ignored. The return value is the
        // number of deleted rows, so 0 means no row had that id.
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdformapago());
            lastQuery=DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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
     * Prepara statement para obtener un registro especifico en la tabla.
     * @param o Objeto a buscar.
     * @return Regresa el objeto.
     */
    @Override
    public Formapago_sat find(Formapago_sat o) {
        // Only getIdformapago is read from the argument; the result is a new object built from the
        // row, not the argument filled in.
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdformapago());
            lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // No matching row gives null, the same value returned on an SQL error.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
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
     * Prepara statement para obtener una lista de información mediante condiciones.
     * @param cb Para colocar condiciones a la búsqueda.
     * @param jb Para colocar joins a la búsqueda.
     * @return Regresa un objeto vinculado al objeto principal. No se genera opción de edición con este resultado.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A missing JoinBuilder returns an empty list at once, without opening a connection and
        // without resetting lastQuery.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery="";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three statement shapes: no criteria runs the join SQL as is; criteria with values
            // add " WHERE " before the prepared criteria; criteria without values are appended
            // directly with no separator, so any leading space or keyword has to come from
            // getPreparedCriteria itself.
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
                    // Values are bound with setObject from position 1 in list order, so they must
                    // match the order of the placeholders in the prepared criteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery=jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery=jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator from getJoinList is passed for each row, so every row walks the
                // joins from the first one; actual is null, so the first Join supplies this
                // table's alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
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
     * Prepara statement para obtener una lista de información mediante condiciones.
     * @param cb Para colocar condiciones a la búsqueda.
     * @return Regresa una lista de los objetos encontrados.
     */
    @Override
    public List<Formapago_sat> findBy(CriteriaBuilder cb) {
        // Same statement-building rules as the joined findBy, but over FIND_BY_BASE, with each row
        // turned into a Formapago_sat by getEntityFromRS.
        lastQuery="";
        Formapago_sat o = null;
        List<Formapago_sat> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                // Without values the criteria text is appended with no " WHERE ", as in the joined
                // variant.
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery=FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery=FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // getEntityFromRS returns null only for a null ResultSet, so in practice every row
                // becomes one entry.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null on error, while a query that matches nothing returns an empty list.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Prepara statement para obtener una lista de información de todo el contenido de la tabla.
     * @return Regresa una lista de los objetos encontrados.
     */
    @Override
    public List<Formapago_sat> findAll() {
        // With null criteria findBy runs FIND_BY_BASE with no filter, so every row of the table is
        // loaded.
        return findBy(null);
    }

    /**
     * Prepara statement para obtener el total de resultados encontrados de acuerdo a una condicion.
     * @param cb Para colocar condiciones a la búsqueda.
     * @param query Query para obtener el total de resultados.
     * @return Regresa el total de resultados.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // query is the base SELECT whose first column holds the count; criteria are appended by
        // the same three rules as findBy.
        lastQuery="";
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
                    lastQuery=DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery=query + cb.getPreparedCriteria();
                }
            }else{
                lastQuery=query;
            }
            rs = ps.executeQuery();
            // Reads the first column of the first row; rows stays 0 when no row comes back, and -1
            // is returned on an SQL error.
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
     * Prepara statement para obtener el total de resultados encontrados de acuerdo a una condicion.
     * @param cb Para colocar condiciones a la búsqueda.
     * @return Regresa el total de resultados.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Applies the criteria to the table-wide COUNT(*) query.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Prepara statement para obtener la información total de los registros.
     * @return Regresa el total de resultados.
     */
    @Override
    public int getCount() {
        // Null criteria count every row of the table.
        return getCount(null);
    }

    /**
     * Prepara statement para obtener la fecha del sistema.
     * @return Regresa la fecha del sistema.
     */
    @Override
    public java.util.Date getCurrentDate() {
        // Unlike the other operations, this method neither resets nor sets lastQuery; its log call
        // passes the literal SQL instead.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // The database clock is used, not the JVM's; the Timestamp is returned as a
            // java.util.Date with its time of day kept.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Convierte el registro indicado de un Resultset en un objeto Formapago_sat.
     * @param rs ResultSet origen.
     * @return Objeto Formapago_sat.
     */
    @Override
    public Formapago_sat getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads the row the cursor is on, so the caller must already have called next. Columns are
        // fetched by name, and by JDBC rules an SQL NULL in an integer column comes back as 0,
        // while string and date fields can be null.
        Formapago_sat o = null;
        if (rs != null) {
            o = new Formapago_sat();
            o.setIdformapago(rs.getInt("idformapago"));
            o.setFormapago(rs.getString("formapago"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setBancarizado(rs.getInt("bancarizado"));
            o.setNumero_operacion(rs.getInt("numero_operacion"));
            o.setRfcemisor_cuentaordenante(rs.getInt("rfcemisor_cuentaordenante"));
            o.setCuentaordenante(rs.getInt("cuentaordenante"));
            o.setPatron_cuentaordenante(rs.getString("patron_cuentaordenante"));
            o.setRfcemisor_cuentabeneficiario(rs.getInt("rfcemisor_cuentabeneficiario"));
            o.setCuentabeneficiario(rs.getInt("cuentabeneficiario"));
            o.setPatron_cuentabeneficiario(rs.getString("patron_cuentabeneficiario"));
            o.setTipocadenapago(rs.getInt("tipocadenapago"));
            o.setNombrebanco_cuentaordenante_extranjero(rs.getString("nombrebanco_cuentaordenante_extranjero"));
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
     * Convierte el registro indicado de un Resultset en un objeto Map.
     * @param rs ResultSet origen.
     * @param index Indice inicial de campo.
     * @param join Lista de datos que contiene info sobre los joins existentes.
     * @param actual Join actual, para crear alias de columnas.
     * @return Objeto Map.
     */
    @SuppressWarnings("unchecked")
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Formapago_sat o = null;
        // Without both a ResultSet and a join iterator nothing is read and null is returned.
        if (rs != null && join != null) {
            String alias = null;
            // The alias comes from the Join handed in by a previous DAO in the chain; at the start
            // of the chain (actual null) the next Join is taken from the iterator instead.
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            // Columns are looked up by the label alias.column, so the join SQL must expose its
            // columns under those labels.
            o = new Formapago_sat();
            o.setIdformapago(rs.getInt(alias+".idformapago"));
            // index counts one step per field, 20 in all, so a chain entered at 1 leaves this DAO
            // at 21; the value is passed on to the next DAO but is not used for the lookups here,
            // which go by label.
            index++;
            o.setFormapago(rs.getString(alias+".formapago"));
            index++;
            o.setDescripcion(rs.getString(alias+".descripcion"));
            index++;
            o.setBancarizado(rs.getInt(alias+".bancarizado"));
            index++;
            o.setNumero_operacion(rs.getInt(alias+".numero_operacion"));
            index++;
            o.setRfcemisor_cuentaordenante(rs.getInt(alias+".rfcemisor_cuentaordenante"));
            index++;
            o.setCuentaordenante(rs.getInt(alias+".cuentaordenante"));
            index++;
            o.setPatron_cuentaordenante(rs.getString(alias+".patron_cuentaordenante"));
            index++;
            o.setRfcemisor_cuentabeneficiario(rs.getInt(alias+".rfcemisor_cuentabeneficiario"));
            index++;
            o.setCuentabeneficiario(rs.getInt(alias+".cuentabeneficiario"));
            index++;
            o.setPatron_cuentabeneficiario(rs.getString(alias+".patron_cuentabeneficiario"));
            index++;
            o.setTipocadenapago(rs.getInt(alias+".tipocadenapago"));
            index++;
            o.setNombrebanco_cuentaordenante_extranjero(rs.getString(alias+".nombrebanco_cuentaordenante_extranjero"));
            index++;
            o.setFechaini_vigencia(rs.getDate(alias+".fechaini_vigencia"));
            index++;
            o.setFechafin_vigencia(rs.getDate(alias+".fechafin_vigencia"));
            index++;
            o.setVersion_reg(rs.getString(alias+".version_reg"));
            index++;
            o.setRevision(rs.getString(alias+".revision"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;
            // The next Join in the shared iterator names the DAO class for the following table;
            // that DAO is obtained from the injector and continues the row with the same iterator
            // and the advanced index. With two joins, the second DAO reaches the end of the
            // iterator, creates the ModelMap, and each DAO then adds its own model as the calls
            // return.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A Join with no DAO class cannot be followed, so the chain stops with an
                    // exception that the joined findBy catches and turns into null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the empty map that the earlier DAOs fill.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Added after the recursive call returns, so the map holds one entry per alias, this
            // table's entity under its own alias.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Método que regresa el UPDATE con los valores únicamente modificados.
     * @param before Objeto sin modificaciones.
     * @param after Objeto modificado.
     * @return Regresa el query con los nuevos valores.
     * @throws java.sql.SQLException
     */
    private String getShortUpdate(Formapago_sat before, Formapago_sat after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        // Keeps everything up to and including "SET ", so temp starts as "UPDATE
        // cfdinomina.formapago_sat SET ".
        String temp = UPDATE.substring(0, UPDATE.indexOf("SET ")+4);
        // Integer fields are compared by value; each difference appends "column = ?, " and adds
        // the new value to lista in the same order.
        if(before.getIdformapago() != after.getIdformapago()){
            temp +="idformapago = ?, ";
            lista.add(after.getIdformapago());
        }
        // String fields are compared with equals on the stored value.
        if(!before.getFormapago().equals(after.getFormapago())){
            temp +="formapago = ?, ";
            lista.add(after.getFormapago());
        }
        if(!before.getDescripcion().equals(after.getDescripcion())){
            temp +="descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        if(before.getBancarizado() != after.getBancarizado()){
            temp +="bancarizado = ?, ";
            lista.add(after.getBancarizado());
        }
        if(before.getNumero_operacion() != after.getNumero_operacion()){
            temp +="numero_operacion = ?, ";
            lista.add(after.getNumero_operacion());
        }
        if(before.getRfcemisor_cuentaordenante() != after.getRfcemisor_cuentaordenante()){
            temp +="rfcemisor_cuentaordenante = ?, ";
            lista.add(after.getRfcemisor_cuentaordenante());
        }
        if(before.getCuentaordenante() != after.getCuentaordenante()){
            temp +="cuentaordenante = ?, ";
            lista.add(after.getCuentaordenante());
        }
        if(!before.getPatron_cuentaordenante().equals(after.getPatron_cuentaordenante())){
            temp +="patron_cuentaordenante = ?, ";
            lista.add(after.getPatron_cuentaordenante());
        }
        if(before.getRfcemisor_cuentabeneficiario() != after.getRfcemisor_cuentabeneficiario()){
            temp +="rfcemisor_cuentabeneficiario = ?, ";
            lista.add(after.getRfcemisor_cuentabeneficiario());
        }
        if(before.getCuentabeneficiario() != after.getCuentabeneficiario()){
            temp +="cuentabeneficiario = ?, ";
            lista.add(after.getCuentabeneficiario());
        }
        if(!before.getPatron_cuentabeneficiario().equals(after.getPatron_cuentabeneficiario())){
            temp +="patron_cuentabeneficiario = ?, ";
            lista.add(after.getPatron_cuentabeneficiario());
        }
        if(before.getTipocadenapago() != after.getTipocadenapago()){
            temp +="tipocadenapago = ?, ";
            lista.add(after.getTipocadenapago());
        }
        if(!before.getNombrebanco_cuentaordenante_extranjero().equals(after.getNombrebanco_cuentaordenante_extranjero())){
            temp +="nombrebanco_cuentaordenante_extranjero = ?, ";
            lista.add(after.getNombrebanco_cuentaordenante_extranjero());
        }
        // Dates are compared in two steps: the first branch catches a stored non-null date that
        // differs from the new one (including a new null); the second catches a stored null with a
        // new non-null value. Two nulls, or two equal dates, add nothing.
        if (before.getFechaini_vigencia() != null && !before.getFechaini_vigencia().equals(after.getFechaini_vigencia())) {
            temp +="fechaini_vigencia = ?, ";
            lista.add(after.getFechaini_vigencia());
        } else if(before.getFechaini_vigencia() != after.getFechaini_vigencia() && (before.getFechaini_vigencia() == null || after.getFechaini_vigencia() == null)){
            temp +="fechaini_vigencia = ?, ";
            lista.add(after.getFechaini_vigencia());
        }
        if (before.getFechafin_vigencia() != null && !before.getFechafin_vigencia().equals(after.getFechafin_vigencia())) {
            temp +="fechafin_vigencia = ?, ";
            lista.add(after.getFechafin_vigencia());
        } else if(before.getFechafin_vigencia() != after.getFechafin_vigencia() && (before.getFechafin_vigencia() == null || after.getFechafin_vigencia() == null)){
            temp +="fechafin_vigencia = ?, ";
            lista.add(after.getFechafin_vigencia());
        }
        if(!before.getVersion_reg().equals(after.getVersion_reg())){
            temp +="version_reg = ?, ";
            lista.add(after.getVersion_reg());
        }
        if(!before.getRevision().equals(after.getRevision())){
            temp +="revision = ?, ";
            lista.add(after.getRevision());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp +="idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp +="fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp +="fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp +="horamod = ?, ";
            lista.add(after.getHoramod());
        } else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
            temp +="horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // If temp is still just the prefix, no column differed and an empty string is returned.
        if(!temp.equals("UPDATE cfdinomina.formapago_sat SET ")){    
            // Removes the trailing ", " left by the last appended column. For example, if only
            // descripcion changed to "B" on id 5, the result is "UPDATE cfdinomina.formapago_sat
            // SET descripcion = ? WHERE idformapago = ?" with values B and 5.
            temp = temp.substring(0,temp.length()-2);
            temp += " WHERE idformapago = ?";
            // The id is added last, so it fills the WHERE placeholder after all the changed-column
            // values.
            lista.add(after.getIdformapago());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
