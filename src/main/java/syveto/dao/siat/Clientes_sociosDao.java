/*
 * Reads and writes rows of the siat.clientes_socios table as Clientes_socios objects over JDBC,
 * taking connections from Persistencia for the injected server name. Each method that runs SQL
 * opens its own connection, binds values through PreparedParams or setObject, and closes the
 * result set, statement and connection in a finally block. SQLExceptions are logged through
 * LoggerUtils and turned into a sentinel return (-1 or null) instead of being thrown. Plain
 * selects map rows with getEntityFromRS, while join results go through getMapFromRS, where each
 * DAO in the join chain maps its own alias and hands the same row on to the next DAO. Most
 * operations leave a readable copy of their SQL in lastQuery, and edit replaces it after updating
 * with a statement that lists only the changed columns.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Clientes_socios;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * lastQuery is the only field written after construction, so every operation on one instance
 * overwrites the text left by the previous one.
 */
public class Clientes_sociosDao implements GenericDao<Clientes_socios> {

    /**
     * Supplies the connection for each operation; every connection taken here is closed by the
     * same method that opened it.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect, bound by Guice under the name "Server205".
     */
    protected String server;
    /**
     * Holds the last statement with its parameter values filled in, for logging and for callers of
     * getLastQuery; each operation resets it to "" first, so a failure before the text is built
     * logs an empty query rather than an older one.
     */
    protected String lastQuery = "";
    //COnsulta padre de getCount
    private final static String GET_COUNT = "SELECT COUNT(*) FROM siat.clientes_socios";
    //Consulta padre de findBy
    private final static String FIND_BY_BASE = "SELECT * FROM siat.clientes_socios";
    //Consulta de find
    private final static String FIND_BY_ID = "SELECT * FROM siat.clientes_socios WHERE idcliente = ? ";
    //Consulta de insert
    private final static String INSERT = "INSERT INTO siat.clientes_socios VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    //Consulta de remove
    private final static String DELETE = "DELETE FROM siat.clientes_socios WHERE idcliente = ? ";
    //Consulta de edit
    private final static String UPDATE = "UPDATE siat.clientes_socios SET rfc = ?, razonsocial = ?, apepaterno = ?, apematerno = ?, nombre = ?, calle = ?, noexterior = ?, nointerior = ?, colonia = ?, delegacion = ?, cp = ?, idciudad = ?, tel1 = ?, nextel = ?, estatus = ?, esnacional = ?, dependencia = ?, diascredito = ?, ultimacompra = ?, ultimopago = ?, limitecom = ?, limitecred = ?, cargos = ?, abonos = ?, e_mail = ?, web = ?, tipoprov = ?, porc_iva = ?, porc_retencion = ?, fechanacimiento = ?, curp = ?, idpersonal = ?, fecha = ?, hora = ?, cuenta = ?, observaciones = ?, essocio = ?, metodopago = ?, nocuentapago = ? WHERE idcliente = ?";

    /**
     * Guice builds this DAO, injecting the shared Persistencia and the server name bound as
     * "Server205".
     */
    @Inject
    public Clientes_sociosDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     *
     * @return devuelve la ultima consulta ejecutada por el dao
     */
    public String getLastQuery() {
        // Read this right after an operation; it is "" when that operation failed before its SQL
        // text was built, or when edit found no changed column.
        return lastQuery;
    }

    /**
     *
     * @param o objeto ha insertar
     * @return número de filas insertadas, -1 en caso de error
     */
    @Override
    public long create(Clientes_socios o) {
        // Clearing first keeps the log of a failure during binding from showing the statement of
        // an earlier call.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is taken before the try; the finally block below closes it together with
        // the statement whatever path the method takes.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameters are 1-based and INSERT names no columns, so the order of the calls
            // below must follow the table's column order: idcliente fills ?1, rfc ?2, and so on up
            // to nocuentapago at ?40.
            int i = 1;
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getRfc());
            pp.setString(i++, o.getRazonsocial());
            pp.setString(i++, o.getApepaterno());
            pp.setString(i++, o.getApematerno());
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getCalle());
            pp.setString(i++, o.getNoexterior());
            pp.setString(i++, o.getNointerior());
            pp.setString(i++, o.getColonia());
            pp.setString(i++, o.getDelegacion());
            pp.setString(i++, o.getCp());
            pp.setInt(i++, o.getIdciudad());
            pp.setString(i++, o.getTel1());
            pp.setString(i++, o.getNextel());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getEsnacional());
            pp.setInt(i++, o.getDependencia());
            pp.setInt(i++, o.getDiascredito());
            // Each java.util.Date is turned into a java.sql.Date from its epoch milliseconds; a
            // null date is passed on as null instead of being dereferenced.
            pp.setDate(i++, o.getUltimacompra() != null ? new java.sql.Date(o.getUltimacompra().getTime()) : null);
            pp.setDate(i++, o.getUltimopago() != null ? new java.sql.Date(o.getUltimopago().getTime()) : null);
            pp.setDouble(i++, o.getLimitecom());
            pp.setDouble(i++, o.getLimitecred());
            pp.setDouble(i++, o.getCargos());
            pp.setDouble(i++, o.getAbonos());
            pp.setString(i++, o.getE_mail());
            pp.setString(i++, o.getWeb());
            pp.setInt(i++, o.getTipoprov());
            pp.setDouble(i++, o.getPorc_iva());
            pp.setDouble(i++, o.getPorc_retencion());
            pp.setDate(i++, o.getFechanacimiento() != null ? new java.sql.Date(o.getFechanacimiento().getTime()) : null);
            pp.setString(i++, o.getCurp());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            // hora is bound as a java.sql.Time built from the same epoch milliseconds, with null
            // kept as null.
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setString(i++, o.getCuenta());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getEssocio());
            pp.setInt(i++, o.getMetodopago());
            pp.setString(i++, o.getNocuentapago());

            // The readable statement is built before execution so that a failing executeUpdate is
            // logged with every bound value.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of affected rows, 1 for a single inserted row, and
            // not a generated key.
            long key = ps.executeUpdate();
            // Returning inside the try still runs the finally block, so resources are released on
            // success too.
            return key;
        } catch (SQLException ex) {
            // Logs at SEVERE with the statement text and the current stack; control then falls
            // through to the -1 below.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after a caught SQLException.
        return -1;
    }

    /**
     *
     * @param obj objeto ha enviar para actualizar
     * @return número de filas actualizadas, -1 si no existe o en caso de error
     */
    @Override
    public int edit(Clientes_socios obj) {
        // find also resets and rewrites lastQuery, so the value left at the end reflects the
        // update and not the lookup.
        lastQuery = "";
        // Loads the stored row with the same idcliente; it is the "before" side compared by
        // getShortUpdate after the update.
        Clientes_socios original = find(obj);
        // With no stored row, or a failed lookup, the method returns -1 without running UPDATE.
        if (original == null) {
            return -1;
        }
        Clientes_socios o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            // Placeholders follow UPDATE: 39 SET columns from rfc to nocuentapago, then idcliente
            // as the 40th for the WHERE clause, so edit never changes the key itself.
            int i = 1;

            pp.setString(i++, o.getRfc());
            pp.setString(i++, o.getRazonsocial());
            pp.setString(i++, o.getApepaterno());
            pp.setString(i++, o.getApematerno());
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getCalle());
            pp.setString(i++, o.getNoexterior());
            pp.setString(i++, o.getNointerior());
            pp.setString(i++, o.getColonia());
            pp.setString(i++, o.getDelegacion());
            pp.setString(i++, o.getCp());
            pp.setInt(i++, o.getIdciudad());
            pp.setString(i++, o.getTel1());
            pp.setString(i++, o.getNextel());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getEsnacional());
            pp.setInt(i++, o.getDependencia());
            pp.setInt(i++, o.getDiascredito());
            pp.setDate(i++, o.getUltimacompra() != null ? new java.sql.Date(o.getUltimacompra().getTime()) : null);
            pp.setDate(i++, o.getUltimopago() != null ? new java.sql.Date(o.getUltimopago().getTime()) : null);
            pp.setDouble(i++, o.getLimitecom());
            pp.setDouble(i++, o.getLimitecred());
            pp.setDouble(i++, o.getCargos());
            pp.setDouble(i++, o.getAbonos());
            pp.setString(i++, o.getE_mail());
            pp.setString(i++, o.getWeb());
            pp.setInt(i++, o.getTipoprov());
            pp.setDouble(i++, o.getPorc_iva());
            pp.setDouble(i++, o.getPorc_retencion());
            pp.setDate(i++, o.getFechanacimiento() != null ? new java.sql.Date(o.getFechanacimiento().getTime()) : null);
            pp.setString(i++, o.getCurp());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setString(i++, o.getCuenta());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getEssocio());
            pp.setInt(i++, o.getMetodopago());
            pp.setString(i++, o.getNocuentapago());
            // Bound last because it fills the single placeholder in WHERE idcliente = ?.
            pp.setInt(i++, o.getIdcliente());

            // The full statement is stored first so that a failure inside executeUpdate logs it
            // with all values.
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // After execution lastQuery is swapped for the short form; for example, if only nombre
            // differs from the stored row it becomes an UPDATE setting just nombre, with the
            // idcliente value in WHERE.
            if (key >= 0) {
                lastQuery = getShortUpdate(original, o);
            }
            // Number of rows updated, 0 when the row vanished between find and the update.
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after a caught SQLException, including one raised by getShortUpdate.
        return -1;
    }

    /**
     *
     * @param o objeto ha enviar para eliminar
     * @return número de filas eliminadas, -1 en caso de error
     */
    @Override
    public int remove(Clientes_socios o) {
        // Only idcliente of the argument is used; every other field is ignored.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcliente());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Rows deleted, 0 when no row had that idcliente, -1 below on error.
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
     *
     * @param o objeto ha buscar
     * @return objeto consultado
     */
    @Override
    public Clientes_socios find(Clientes_socios o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // The lookup uses only idcliente; the other fields of the argument play no part.
            pp.setInt(i++, o.getIdcliente());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is mapped.
            if (rs.next()) {
                // A new object is built from the row; reassigning the parameter leaves the
                // caller's object untouched.
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            // Closing happens in the finally block whether a row was found, none matched or an
            // exception occurred.
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // null covers both "no matching row" and "SQLException", so callers cannot tell them apart
        // from the return value.
        return null;
    }

    /**
     * METODO UTILIZADO PARA CONSULTAR CON WHERE Y JOIN
     *
     * @param cb CriteriaBuilder que contiene los criterios que serán utilizados
     * en la consulta
     * @param jb JoinBuilder que contiene los joins que serán utilizados en la
     * consulta
     * @return ModelMap con los modelos utilizados en la consulta.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder the method returns an empty list at once, without opening a
        // connection or resetting lastQuery.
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

            // Three ways to build the SQL: the join SQL alone when there are no criteria; " WHERE
            // " plus the prepared criteria when there are bound values; otherwise the criteria
            // text appended directly with no separator added.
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
                    // Values are bound with setObject in list order, so the nth value fills the
                    // nth '?' of getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // The logged text always uses the " WHERE " form when a value list exists.
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            // Each row gets a fresh iterator over the join list, a start index of 1 and a null
            // current join, so getMapFromRS begins with the first join's alias.
            while (rs.next()) {
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                // Rows whose mapping yields null are skipped rather than added.
                if (mm != null) {
                    list.add(mm);
                }
            }
            // An empty list means the query ran and matched nothing; null is returned only after
            // an error.
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // Reached only after a logged exception.
        return null;
    }

    /**
     *
     * @param cb CriteriaBuilder para obtener las clausulas de where diseñadas
     * @return lista de elementos coincidentes con los criterios de busqueda
     */
    @Override
    public List<Clientes_socios> findBy(CriteriaBuilder cb) {
        // Same flow as the join variant, but on the whole table through FIND_BY_BASE and without a
        // JoinBuilder.
        lastQuery = "";
        Clientes_socios o = null;
        List<Clientes_socios> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // No criteria selects every row with no WHERE clause.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                // " WHERE " is added only when there are values to bind; criteria without values
                // are appended to the base SELECT as they stand.
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values fill the placeholders of the criteria in list order.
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
            // Rows are mapped by column name, so the column order of SELECT * does not matter.
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            // An empty list means no match; null is returned only after a logged SQLException.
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
     * Este método obtiene todos los elementos en esa entidad.
     *
     * @return lista de objetos
     */
    @Override
    public List<Clientes_socios> findAll() {
        // Passing null criteria selects the whole table with no WHERE clause.
        return findBy(null);
    }

    /**
     * Obtiene la cuenta de objetos devueltos por la consulta where utilizando
     * count(*)
     *
     * @param cb CriteriaBuilder para obtener las clausulas de where diseñadas
     * @param query consulta base de conteo
     * @return número de elementos coincidentes con los criterios de busqueda
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // query is the base COUNT statement supplied by the caller; criteria are joined to it
        // exactly as in findBy.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            // No criteria runs the base query unchanged.
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                // " WHERE " is inserted only when there are values to bind.
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                // Criteria without values are appended with no separator added.
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values fill the criteria placeholders in list order.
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
            // Reads the first column of the first row; rows stays 0 when the result set is empty.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            // The count itself; -1 is used only for errors, so it cannot be mistaken for zero
            // matches.
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // Reached only after a caught SQLException.
        return -1;
    }

    /**
     * Obtiene la cuenta de objetos devueltos por la consulta where utilizando
     * count(*)
     *
     * @param cb CriteriaBuilder para obtener las clausulas de where diseñadas
     * @return número de elementos coincidentes con los criterios de busqueda
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with the table's own COUNT(*) as the base query.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Obtiene la cuenta de todos los objetos existentes en la consulta
     * utilizando count(*)
     *
     * @return número de elementos coincidentes con los criterios de busqueda
     */
    @Override
    public int getCount() {
        // Null criteria counts every row in the table.
        return getCount(null);
    }

    /**
     * devuelve la fecha actual del servidor de base de datos
     *
     * @return java.util.Date con la fecha oficial del servidor
     */
    @Override
    public java.util.Date getCurrentDate() {
        // Does not touch lastQuery; its log entry carries the fixed SELECT text instead.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Takes the time from the database server's clock and not from the JVM's.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                // A Timestamp is a java.util.Date subclass, so it is returned as is, with its
                // nanosecond part intact.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // null either when the query returns no row or after a logged SQLException.
        return null;
    }

    /**
     * mapea el RS de una consulta para añadirlo a la lista de modelos
     * correspondientes
     *
     * @param rs ResultSet donde está posicionado el indice del next()
     * @return una entidad de esta clase mapeada al ResultSet
     * @throws SQLException
     */
    @Override
    public Clientes_socios getEntityFromRS(ResultSet rs) throws SQLException {
        Clientes_socios o = null;
        // A null ResultSet yields null; otherwise the caller must already have moved the cursor
        // onto a row with next().
        if (rs != null) {
            o = new Clientes_socios();
            // Columns are read by name; with standard JDBC getInt and getDouble give 0 for SQL
            // NULL, so null numeric columns arrive as 0.
            o.setIdcliente(rs.getInt("idcliente"));
            o.setRfc(rs.getString("rfc"));
            o.setRazonsocial(rs.getString("razonsocial"));
            o.setApepaterno(rs.getString("apepaterno"));
            o.setApematerno(rs.getString("apematerno"));
            o.setNombre(rs.getString("nombre"));
            o.setCalle(rs.getString("calle"));
            o.setNoexterior(rs.getString("noexterior"));
            o.setNointerior(rs.getString("nointerior"));
            o.setColonia(rs.getString("colonia"));
            o.setDelegacion(rs.getString("delegacion"));
            o.setCp(rs.getString("cp"));
            o.setIdciudad(rs.getInt("idciudad"));
            o.setTel1(rs.getString("tel1"));
            o.setNextel(rs.getString("nextel"));
            o.setEstatus(rs.getInt("estatus"));
            o.setEsnacional(rs.getInt("esnacional"));
            o.setDependencia(rs.getInt("dependencia"));
            o.setDiascredito(rs.getInt("diascredito"));
            // getDate and getTime give null for SQL NULL, so date and time fields can be null
            // after mapping.
            o.setUltimacompra(rs.getDate("ultimacompra"));
            o.setUltimopago(rs.getDate("ultimopago"));
            o.setLimitecom(rs.getDouble("limitecom"));
            o.setLimitecred(rs.getDouble("limitecred"));
            o.setCargos(rs.getDouble("cargos"));
            o.setAbonos(rs.getDouble("abonos"));
            o.setE_mail(rs.getString("e_mail"));
            o.setWeb(rs.getString("web"));
            o.setTipoprov(rs.getInt("tipoprov"));
            o.setPorc_iva(rs.getDouble("porc_iva"));
            o.setPorc_retencion(rs.getDouble("porc_retencion"));
            o.setFechanacimiento(rs.getDate("fechanacimiento"));
            o.setCurp(rs.getString("curp"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setCuenta(rs.getString("cuenta"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setEssocio(rs.getInt("essocio"));
            o.setMetodopago(rs.getInt("metodopago"));
            o.setNocuentapago(rs.getString("nocuentapago"));

            return o;
        }
        return o;
    }

    /**
     * Mapea el contenido del ResulSet a una lista de mapas utilizada en joins
     *
     * @param rs resulset con la información deseada
     * @param index posición actual en el ResultSet
     * @param join join currente a resolver
     * @return un map con los modelos coocidos de la consulta con llave por modelo
     * @throws SQLException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Clientes_socios o = null;
        // Both the ResultSet and the join iterator are required; otherwise the method returns null
        // and findBy skips the row.
        if (rs != null && join != null) {
            String alias = null;
            // A DAO further down the chain receives its Join as actual; the first call gets null
            // and takes the first Join from the iterator itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Clientes_socios();
            // Each column is read under the label alias.column, so the join SQL must expose this
            // table's columns under that alias.
            o.setIdcliente(rs.getInt(alias + ".idcliente"));
            // index is only counted here, never used to read; with 40 columns a call starting at 1
            // passes 41 to the next DAO.
            index++;
            o.setRfc(rs.getString(alias + ".rfc"));
            index++;
            o.setRazonsocial(rs.getString(alias + ".razonsocial"));
            index++;
            o.setApepaterno(rs.getString(alias + ".apepaterno"));
            index++;
            o.setApematerno(rs.getString(alias + ".apematerno"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setCalle(rs.getString(alias + ".calle"));
            index++;
            o.setNoexterior(rs.getString(alias + ".noexterior"));
            index++;
            o.setNointerior(rs.getString(alias + ".nointerior"));
            index++;
            o.setColonia(rs.getString(alias + ".colonia"));
            index++;
            o.setDelegacion(rs.getString(alias + ".delegacion"));
            index++;
            o.setCp(rs.getString(alias + ".cp"));
            index++;
            o.setIdciudad(rs.getInt(alias + ".idciudad"));
            index++;
            o.setTel1(rs.getString(alias + ".tel1"));
            index++;
            o.setNextel(rs.getString(alias + ".nextel"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setEsnacional(rs.getInt(alias + ".esnacional"));
            index++;
            o.setDependencia(rs.getInt(alias + ".dependencia"));
            index++;
            o.setDiascredito(rs.getInt(alias + ".diascredito"));
            index++;
            o.setUltimacompra(rs.getDate(alias + ".ultimacompra"));
            index++;
            o.setUltimopago(rs.getDate(alias + ".ultimopago"));
            index++;
            o.setLimitecom(rs.getDouble(alias + ".limitecom"));
            index++;
            o.setLimitecred(rs.getDouble(alias + ".limitecred"));
            index++;
            o.setCargos(rs.getDouble(alias + ".cargos"));
            index++;
            o.setAbonos(rs.getDouble(alias + ".abonos"));
            index++;
            o.setE_mail(rs.getString(alias + ".e_mail"));
            index++;
            o.setWeb(rs.getString(alias + ".web"));
            index++;
            o.setTipoprov(rs.getInt(alias + ".tipoprov"));
            index++;
            o.setPorc_iva(rs.getDouble(alias + ".porc_iva"));
            index++;
            o.setPorc_retencion(rs.getDouble(alias + ".porc_retencion"));
            index++;
            o.setFechanacimiento(rs.getDate(alias + ".fechanacimiento"));
            index++;
            o.setCurp(rs.getString(alias + ".curp"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setCuenta(rs.getString(alias + ".cuenta"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setEssocio(rs.getInt(alias + ".essocio"));
            index++;
            o.setMetodopago(rs.getInt(alias + ".metodopago"));
            index++;
            o.setNocuentapago(rs.getString(alias + ".nocuentapago"));
            index++;

            // If more joins remain, the next Join's DAO class is resolved through the Guice
            // injector and handed the same row, iterator, advanced index and Join, so the chain
            // recurses until the iterator runs out.
            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class stops the mapping; findBy's catch of Exception logs
                // this and returns null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map that every earlier level then fills.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Each level adds its model under its alias after the recursive call returns, so the
            // finished map holds one entry for each alias in the chain.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Arma la consulta UPDATE solo con los campos que cambiaron, para dejarla
     * como ultima consulta ejecutada
     */
    private String getShortUpdate(Clientes_socios before, Clientes_socios after) throws SQLException {
        // New values are collected in placeholder order, matching each "column = ?" appended to
        // temp.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.clientes_socios SET ";
        // The stored row was loaded with after's idcliente, so in practice this branch adds
        // nothing.
        if (before.getIdcliente() != after.getIdcliente()) {
            temp = temp + "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        // String columns are compared with equals on the stored value; int and double columns
        // below are compared with !=.
        if (!before.getRfc().equals(after.getRfc())) {
            temp = temp + "rfc = ?, ";
            lista.add(after.getRfc());
        }
        if (!before.getRazonsocial().equals(after.getRazonsocial())) {
            temp = temp + "razonsocial = ?, ";
            lista.add(after.getRazonsocial());
        }
        if (!before.getApepaterno().equals(after.getApepaterno())) {
            temp = temp + "apepaterno = ?, ";
            lista.add(after.getApepaterno());
        }
        if (!before.getApematerno().equals(after.getApematerno())) {
            temp = temp + "apematerno = ?, ";
            lista.add(after.getApematerno());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp = temp + "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (!before.getCalle().equals(after.getCalle())) {
            temp = temp + "calle = ?, ";
            lista.add(after.getCalle());
        }
        if (!before.getNoexterior().equals(after.getNoexterior())) {
            temp = temp + "noexterior = ?, ";
            lista.add(after.getNoexterior());
        }
        if (!before.getNointerior().equals(after.getNointerior())) {
            temp = temp + "nointerior = ?, ";
            lista.add(after.getNointerior());
        }
        if (!before.getColonia().equals(after.getColonia())) {
            temp = temp + "colonia = ?, ";
            lista.add(after.getColonia());
        }
        if (!before.getDelegacion().equals(after.getDelegacion())) {
            temp = temp + "delegacion = ?, ";
            lista.add(after.getDelegacion());
        }
        if (!before.getCp().equals(after.getCp())) {
            temp = temp + "cp = ?, ";
            lista.add(after.getCp());
        }
        if (before.getIdciudad() != after.getIdciudad()) {
            temp = temp + "idciudad = ?, ";
            lista.add(after.getIdciudad());
        }
        if (!before.getTel1().equals(after.getTel1())) {
            temp = temp + "tel1 = ?, ";
            lista.add(after.getTel1());
        }
        if (!before.getNextel().equals(after.getNextel())) {
            temp = temp + "nextel = ?, ";
            lista.add(after.getNextel());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp = temp + "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getEsnacional() != after.getEsnacional()) {
            temp = temp + "esnacional = ?, ";
            lista.add(after.getEsnacional());
        }
        if (before.getDependencia() != after.getDependencia()) {
            temp = temp + "dependencia = ?, ";
            lista.add(after.getDependencia());
        }
        if (before.getDiascredito() != after.getDiascredito()) {
            temp = temp + "diascredito = ?, ";
            lista.add(after.getDiascredito());
        }
        // Date and time columns take two branches: the first covers a non-null stored value that
        // differs, after being null included; the second covers a null stored value with a
        // non-null new one; both null adds nothing.
        if (before.getUltimacompra() != null && !before.getUltimacompra().equals(after.getUltimacompra())) {
            temp = temp + "ultimacompra = ?, ";
            lista.add(after.getUltimacompra());
        } else if (before.getUltimacompra() != after.getUltimacompra() && (before.getUltimacompra() == null || after.getUltimacompra() == null)) {
            temp = temp + "ultimacompra = ?, ";
            lista.add(after.getUltimacompra());
        }
        if (before.getUltimopago() != null && !before.getUltimopago().equals(after.getUltimopago())) {
            temp = temp + "ultimopago = ?, ";
            lista.add(after.getUltimopago());
        } else if (before.getUltimopago() != after.getUltimopago() && (before.getUltimopago() == null || after.getUltimopago() == null)) {
            temp = temp + "ultimopago = ?, ";
            lista.add(after.getUltimopago());
        }
        // Doubles are compared exactly, so any difference in value, however small, lists the
        // column.
        if (before.getLimitecom() != after.getLimitecom()) {
            temp = temp + "limitecom = ?, ";
            lista.add(after.getLimitecom());
        }
        if (before.getLimitecred() != after.getLimitecred()) {
            temp = temp + "limitecred = ?, ";
            lista.add(after.getLimitecred());
        }
        if (before.getCargos() != after.getCargos()) {
            temp = temp + "cargos = ?, ";
            lista.add(after.getCargos());
        }
        if (before.getAbonos() != after.getAbonos()) {
            temp = temp + "abonos = ?, ";
            lista.add(after.getAbonos());
        }
        if (!before.getE_mail().equals(after.getE_mail())) {
            temp = temp + "e_mail = ?, ";
            lista.add(after.getE_mail());
        }
        if (!before.getWeb().equals(after.getWeb())) {
            temp = temp + "web = ?, ";
            lista.add(after.getWeb());
        }
        if (before.getTipoprov() != after.getTipoprov()) {
            temp = temp + "tipoprov = ?, ";
            lista.add(after.getTipoprov());
        }
        if (before.getPorc_iva() != after.getPorc_iva()) {
            temp = temp + "porc_iva = ?, ";
            lista.add(after.getPorc_iva());
        }
        if (before.getPorc_retencion() != after.getPorc_retencion()) {
            temp = temp + "porc_retencion = ?, ";
            lista.add(after.getPorc_retencion());
        }
        // fechanacimiento uses the same two-branch null handling as the other date columns.
        if (before.getFechanacimiento() != null && !before.getFechanacimiento().equals(after.getFechanacimiento())) {
            temp = temp + "fechanacimiento = ?, ";
            lista.add(after.getFechanacimiento());
        } else if (before.getFechanacimiento() != after.getFechanacimiento() && (before.getFechanacimiento() == null || after.getFechanacimiento() == null)) {
            temp = temp + "fechanacimiento = ?, ";
            lista.add(after.getFechanacimiento());
        }
        if (!before.getCurp().equals(after.getCurp())) {
            temp = temp + "curp = ?, ";
            lista.add(after.getCurp());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp = temp + "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp = temp + "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp = temp + "fecha = ?, ";
            lista.add(after.getFecha());
        }
        // hora is compared the same way, through the equals of its Time object.
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp = temp + "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp = temp + "hora = ?, ";
            lista.add(after.getHora());
        }
        if (!before.getCuenta().equals(after.getCuenta())) {
            temp = temp + "cuenta = ?, ";
            lista.add(after.getCuenta());
        }
        if (!before.getObservaciones().equals(after.getObservaciones())) {
            temp = temp + "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getEssocio() != after.getEssocio()) {
            temp = temp + "essocio = ?, ";
            lista.add(after.getEssocio());
        }
        if (before.getMetodopago() != after.getMetodopago()) {
            temp = temp + "metodopago = ?, ";
            lista.add(after.getMetodopago());
        }
        if (!before.getNocuentapago().equals(after.getNocuentapago())) {
            temp = temp + "nocuentapago = ?, ";
            lista.add(after.getNocuentapago());
        }

        // An unchanged prefix means no column differed; edit then leaves lastQuery as "".
        if (temp.equals("UPDATE siat.clientes_socios SET ")) {
            return "";
        }
        // Drops the trailing ", " of the last column; for example "SET nombre = ?, " becomes "SET
        // nombre = ?".
        temp = temp.substring(0, temp.length() - 2);
        temp = temp + " WHERE " + "idcliente" + " = ?";
        // idcliente is appended last so that it fills the WHERE placeholder after all SET values.
        lista.add(after.getIdcliente());
        // Only the readable text is produced here; this statement is never executed.
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
}
