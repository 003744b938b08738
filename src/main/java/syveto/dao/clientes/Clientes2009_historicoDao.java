/*
 * Reads and writes rows of the clientes.clientes2009_historico table over JDBC under the
 * GenericDao contract, mapping each row to a Clientes2009_historico keyed by idcliente_historico,
 * idcliente and idoficina together. Each database method opens its own connection from the
 * injected Persistencia for the injected server name, binds parameters in a fixed column order,
 * records the SQL text in lastQuery and closes everything in finally. Criteria queries append
 * CriteriaBuilder text to a base SELECT or COUNT. Join queries chain getMapFromRS across the DAOs
 * that a JoinBuilder lists. edit reads the stored row first so lastQuery can show only the changed
 * columns.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Clientes2009_historico;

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
 * Stateless between calls apart from lastQuery; failures are logged through LoggerUtils and
 * reported as -1 or null instead of being thrown, except for the join-building RuntimeException in
 * getMapFromRS.
 */
public class Clientes2009_historicoDao implements GenericDao<Clientes2009_historico> {

    /**
     * Supplies a new Connection for every call through connect(server); this class closes each
     * connection it obtains.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect on every call, injected from the binding named
     * "Server13".
     */
    protected String server;
    /**
     * Text of the most recent statement, or "" after a reset; each data method except
     * getCurrentDate sets it to "" on entry, so read it through getLastQuery straight after the
     * call whose SQL you want.
     */
    protected String lastQuery = "";

    /**
     * Default base statement for getCount(CriteriaBuilder); criteria text is appended to it
     * exactly as in the finder queries.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.clientes2009_historico";
    /**
     * Has no WHERE clause so that findBy can append either raw criteria or " WHERE " plus
     * criteria.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.clientes2009_historico";
    /**
     * The three placeholders are the composite key, bound as int, int, String by find and remove
     * in this order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM clientes.clientes2009_historico WHERE idcliente_historico = ? AND idcliente = ? AND idoficina = ? ";
    /**
     * No column list is given, so values follow the table's column order: the literal null fills
     * the first column and create binds 40 values to the 40 placeholders in that same order.
     */
    private static final String INSERT = "INSERT INTO clientes.clientes2009_historico VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.clientes2009_historico WHERE idcliente_historico = ? AND idcliente = ? AND idoficina = ? ";
    /**
     * Sets 38 columns and leaves the three key columns out of SET, so edit can never move a row to
     * a different key; edit binds the 38 values first and the key last.
     */
    private static final String UPDATE = "UPDATE clientes.clientes2009_historico SET rfc = ?, razonsocial = ?, apepaterno = ?, apematerno = ?, nombre = ?, calle = ?, noexterior = ?, nointerior = ?, colonia = ?, delegacion = ?, cp = ?, idciudad = ?, status = ?, diascredito = ?, telefono = ?, poliza = ?, esnacional = ?, dependencia = ?, web = ?, fechaalta = ?, altapor = ?, fechanacimiento = ?, fechamod = ?, horamod = ?, cpacconvenio = ?, foliocredito = ?, tipocliente = ?, clasificacion = ?, revac = ?, idoficinacontrol = ?, cobrarseguro = ?, enviarxml = ?, enviarpdf = ?, metodopago = ?, nocuentapago = ?, idbanco = ?, cpaccarrocompleto = ?, idpersonal_modifica = ? WHERE idcliente_historico = ? AND idcliente = ? AND idoficina = ?";

    /**
     * Guice injects both arguments; the named string chooses which server every connection in this
     * DAO goes to.
     */
    @Inject
    public Clientes2009_historicoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns whatever the last method stored, including the change-only UPDATE text that edit
     * writes after a successful update.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated key of the new row, the update count if the driver returns no key, or
     * -1 when an SQLException is caught.
     */
    @Override
    public long create(Clientes2009_historico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is needed so getGeneratedKeys below can report the value
            // produced for the null first column.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // The index rises once per bound value, so inserting or moving a line here shifts
            // every later placeholder and must mirror the table's column order.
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
                pp.setInt(i++, o.getStatus());
                pp.setInt(i++, o.getDiascredito());
                pp.setString(i++, o.getTelefono());
                pp.setString(i++, o.getPoliza());
                pp.setInt(i++, o.getEsnacional());
                pp.setInt(i++, o.getDependencia());
                pp.setString(i++, o.getWeb());
                // java.sql.Date is built from the epoch milliseconds of the model's date, and a
                // null date is bound as null instead of throwing.
                pp.setDate(i++,(o.getFechaalta()!=null)? new Date(o.getFechaalta().getTime()) : null);
                pp.setInt(i++, o.getAltapor());
                // idoficina sits between altapor and fechanacimiento because this is where the
                // table orders it; getEntityFromRS reads it in the same position.
                pp.setString(i++, o.getIdoficina());
                pp.setDate(i++,(o.getFechanacimiento()!=null)? new Date(o.getFechanacimiento().getTime()) : null);
                pp.setDate(i++,(o.getFechamod()!=null)? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++,(o.getHoramod()!=null)? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getCpacconvenio());
                pp.setInt(i++, o.getFoliocredito());
                pp.setInt(i++, o.getTipocliente());
                pp.setString(i++, o.getClasificacion());
                pp.setDouble(i++, o.getRevac());
                pp.setString(i++, o.getIdoficinacontrol());
                pp.setInt(i++, o.getCobrarseguro());
                pp.setInt(i++, o.getEnviarxml());
                pp.setInt(i++, o.getEnviarpdf());
                pp.setInt(i++, o.getMetodopago());
                pp.setString(i++, o.getNocuentapago());
                pp.setInt(i++, o.getIdbanco());
                pp.setInt(i++, o.getCpaccarrocompleto());
                pp.setInt(i++, o.getIdpersonal_modifica());

            // lastQuery is filled before execution so that the log call in the catch block shows
            // the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Starts as the update count, for example 1 for one inserted row, and is kept as the
            // result only when no generated key comes back.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            // Only the first generated key is read; with a single inserted row that is the new
            // idcliente_historico value.
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks failure; every success value is either a row count or a generated key.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns the update count, or -1 when the row is not found or an SQLException is caught; on
     * success lastQuery holds only the changed columns.
     */
    @Override
    public int edit(Clientes2009_historico obj) {
        lastQuery = "";
        // Loads the stored row by the same three-part key used in the UPDATE; find also overwrites
        // lastQuery, which is set again below.
        Clientes2009_historico original = find(obj);
        if (original != null) {
            Clientes2009_historico o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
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
                    pp.setInt(i++, o.getStatus());
                    pp.setInt(i++, o.getDiascredito());
                    pp.setString(i++, o.getTelefono());
                    pp.setString(i++, o.getPoliza());
                    pp.setInt(i++, o.getEsnacional());
                    pp.setInt(i++, o.getDependencia());
                    pp.setString(i++, o.getWeb());
                    pp.setDate(i++,(o.getFechaalta()!=null)? new Date(o.getFechaalta().getTime()) : null);
                    pp.setInt(i++, o.getAltapor());
                    pp.setDate(i++,(o.getFechanacimiento()!=null)? new Date(o.getFechanacimiento().getTime()) : null);
                    pp.setDate(i++,(o.getFechamod()!=null)? new Date(o.getFechamod().getTime()) : null);
                    pp.setTime(i++,(o.getHoramod()!=null)? new Time(o.getHoramod().getTime()) : null);
                    pp.setInt(i++, o.getCpacconvenio());
                    pp.setInt(i++, o.getFoliocredito());
                    pp.setInt(i++, o.getTipocliente());
                    pp.setString(i++, o.getClasificacion());
                    pp.setDouble(i++, o.getRevac());
                    pp.setString(i++, o.getIdoficinacontrol());
                    pp.setInt(i++, o.getCobrarseguro());
                    pp.setInt(i++, o.getEnviarxml());
                    pp.setInt(i++, o.getEnviarpdf());
                    pp.setInt(i++, o.getMetodopago());
                    pp.setString(i++, o.getNocuentapago());
                    pp.setInt(i++, o.getIdbanco());
                    pp.setInt(i++, o.getCpaccarrocompleto());
                    pp.setInt(i++, o.getIdpersonal_modifica());
                    // The key values are bound last, after the 38 SET values, because the UPDATE
                    // lists its WHERE placeholders at the end.
                    pp.setInt(i++,o.getIdcliente_historico());
                    pp.setInt(i++,o.getIdcliente());
                    pp.setString(i++,o.getIdoficina());
                // Full statement text kept so a failing execution is logged with it.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                
                // executeUpdate reports a count, so here the full text is replaced by the
                // difference between the stored row and obj, which is "" when no compared field
                // differs.
                if(key>=0)
                	lastQuery = getShortUpdate(original, o);
                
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
        // Reached only when find returned null, so a missing row and a database error both come
        // back as -1.
        return -1;
    }

    /**
     * Deletes the row with obj's three-part key and returns the number of rows removed: 0 when
     * none match, -1 on SQLException.
     */
    @Override
    public int remove(Clientes2009_historico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                pp.setInt(i++,o.getIdcliente_historico());
                pp.setInt(i++,o.getIdcliente());
                pp.setString(i++,o.getIdoficina());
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
     * Looks up one row by the key in the argument and returns a new object built from it; null
     * means no row or a caught SQLException.
     */
    @Override
    public Clientes2009_historico find(Clientes2009_historico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                pp.setInt(i++,o.getIdcliente_historico());
                pp.setInt(i++,o.getIdcliente());
                pp.setString(i++,o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // Reassigning the parameter only changes the local reference, so the caller's
                // object keeps its old values and the result must be taken from the return value.
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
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
     * Runs the SELECT text built by the JoinBuilder plus optional criteria and turns each row into
     * a ModelMap holding one model per join alias.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // With no JoinBuilder there is no statement to run, so an empty list is returned without
        // opening a connection.
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Criteria with bound values get " WHERE " inserted; criteria with no values are
            // appended as they are, so any clause keyword they need must already be in their text.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound with setObject in list order, matching the placeholders in
                    // getPreparedCriteria from left to right.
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
                // A new iterator is taken for every row, so each row's mapping starts again at the
                // first join; getMapFromRS consumes that iterator as it recurses.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // A null result signals failure, unlike the empty list returned for a null JoinBuilder
            // or a query with no rows.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same query building as the join variant but against FIND_BY_BASE, mapping each row by plain
     * column names through getEntityFromRS.
     */
    @Override
    public List<Clientes2009_historico> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Clientes2009_historico o = null;
        List<Clientes2009_historico> list = new ArrayList<Clientes2009_historico>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                // A null or empty values list means the criteria text is appended directly after
                // the base SELECT, with no WHERE added.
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
                // getEntityFromRS returns null only for a null result set, so in practice every
                // row is added.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            // Empty list when nothing matches; null is kept for a caught SQLException.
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
     * A null builder makes findBy use FIND_BY_BASE alone, returning every row of the table, or
     * null on error.
     */
    @Override
    public List<Clientes2009_historico> findAll() {
        return findBy(null);
    }

    /**
     * The query argument is the base COUNT statement; criteria are appended with the same WHERE
     * rule as the finders.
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
            // Reads the first column of the first row as the count; if no row comes back the
            // result stays 0.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 distinguishes failure from a genuine count of zero.
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts with GET_COUNT as the base, filtered by cb when it is not null.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * No criteria, so the result is the total number of rows in the table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the value follows the server's clock rather than
     * the JVM's; lastQuery is not touched here.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                // java.sql.Timestamp extends java.util.Date, so the timestamp is returned
                // unchanged with its time part.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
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
     * Builds one model from the current row using unqualified column names, so it fits queries on
     * this table alone; returns null only when rs is null.
     */
    @Override
    public Clientes2009_historico getEntityFromRS(ResultSet rs) throws SQLException {
        Clientes2009_historico o = null;
        if (rs != null) {
            o = new Clientes2009_historico();
                // For numeric columns getInt and getDouble return 0 when the value is SQL NULL, so
                // a 0 here cannot be told apart from a stored NULL.
                o.setIdcliente_historico(rs.getInt("idcliente_historico"));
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
                o.setStatus(rs.getInt("status"));
                o.setDiascredito(rs.getInt("diascredito"));
                o.setTelefono(rs.getString("telefono"));
                o.setPoliza(rs.getString("poliza"));
                o.setEsnacional(rs.getInt("esnacional"));
                o.setDependencia(rs.getInt("dependencia"));
                o.setWeb(rs.getString("web"));
                o.setFechaalta(rs.getDate("fechaalta"));
                o.setAltapor(rs.getInt("altapor"));
                o.setIdoficina(rs.getString("idoficina"));
                o.setFechanacimiento(rs.getDate("fechanacimiento"));
                o.setFechamod(rs.getDate("fechamod"));
                o.setHoramod(rs.getTime("horamod"));
                o.setCpacconvenio(rs.getInt("cpacconvenio"));
                o.setFoliocredito(rs.getInt("foliocredito"));
                o.setTipocliente(rs.getInt("tipocliente"));
                o.setClasificacion(rs.getString("clasificacion"));
                o.setRevac(rs.getDouble("revac"));
                o.setIdoficinacontrol(rs.getString("idoficinacontrol"));
                o.setCobrarseguro(rs.getInt("cobrarseguro"));
                o.setEnviarxml(rs.getInt("enviarxml"));
                o.setEnviarpdf(rs.getInt("enviarpdf"));
                o.setMetodopago(rs.getInt("metodopago"));
                o.setNocuentapago(rs.getString("nocuentapago"));
                o.setIdbanco(rs.getInt("idbanco"));
                o.setCpaccarrocompleto(rs.getInt("cpaccarrocompleto"));
                o.setIdpersonal_modifica(rs.getInt("idpersonal_modifica"));
        }
        return o;
    }

    /**
     * Maps this table's columns for the current row, then hands the same result set and join
     * iterator to the next join's DAO; returns the ModelMap filled by the whole chain.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Clientes2009_historico o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is passed when another DAO calls in with the join it has already taken; on
            // the first call the alias comes from the next join in the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Clientes2009_historico();
                // Columns are read by alias-qualified name, not by position, so index only counts
                // columns: starting from 1 it ends at 42 after these 41 reads and is passed on
                // unchanged in meaning.
                o.setIdcliente_historico(rs.getInt(alias + ".idcliente_historico"));
                index++;
                o.setIdcliente(rs.getInt(alias + ".idcliente"));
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
                o.setStatus(rs.getInt(alias + ".status"));
                index++;
                o.setDiascredito(rs.getInt(alias + ".diascredito"));
                index++;
                o.setTelefono(rs.getString(alias + ".telefono"));
                index++;
                o.setPoliza(rs.getString(alias + ".poliza"));
                index++;
                o.setEsnacional(rs.getInt(alias + ".esnacional"));
                index++;
                o.setDependencia(rs.getInt(alias + ".dependencia"));
                index++;
                o.setWeb(rs.getString(alias + ".web"));
                index++;
                o.setFechaalta(rs.getDate(alias + ".fechaalta"));
                index++;
                o.setAltapor(rs.getInt(alias + ".altapor"));
                index++;
                o.setIdoficina(rs.getString(alias + ".idoficina"));
                index++;
                o.setFechanacimiento(rs.getDate(alias + ".fechanacimiento"));
                index++;
                o.setFechamod(rs.getDate(alias + ".fechamod"));
                index++;
                o.setHoramod(rs.getTime(alias + ".horamod"));
                index++;
                o.setCpacconvenio(rs.getInt(alias + ".cpacconvenio"));
                index++;
                o.setFoliocredito(rs.getInt(alias + ".foliocredito"));
                index++;
                o.setTipocliente(rs.getInt(alias + ".tipocliente"));
                index++;
                o.setClasificacion(rs.getString(alias + ".clasificacion"));
                index++;
                o.setRevac(rs.getDouble(alias + ".revac"));
                index++;
                o.setIdoficinacontrol(rs.getString(alias + ".idoficinacontrol"));
                index++;
                o.setCobrarseguro(rs.getInt(alias + ".cobrarseguro"));
                index++;
                o.setEnviarxml(rs.getInt(alias + ".enviarxml"));
                index++;
                o.setEnviarpdf(rs.getInt(alias + ".enviarpdf"));
                index++;
                o.setMetodopago(rs.getInt(alias + ".metodopago"));
                index++;
                o.setNocuentapago(rs.getString(alias + ".nocuentapago"));
                index++;
                o.setIdbanco(rs.getInt(alias + ".idbanco"));
                index++;
                o.setCpaccarrocompleto(rs.getInt(alias + ".cpaccarrocompleto"));
                index++;
                o.setIdpersonal_modifica(rs.getInt(alias + ".idpersonal_modifica"));
                index++;
            // Any join left in the iterator belongs to another DAO, which maps its own columns for
            // the same row.
            if (join.hasNext()) {
                Join j = join.next();
                // A join must name its DAO class because that class is the only way to get the
                // next mapper; without it the chain stops with this exception.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO is obtained from the injector, so it gets its own dependencies just as
                // this class does.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                // Passing the same iterator lets each level consume exactly one join, and j
                // becomes that level's actual so it uses j's alias.
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the empty map that all earlier levels add to.
                mc = new ModelMap(new HashMap<>());
            }
            // Added after the deeper calls return, so the map ends with one model per alias, this
            // DAO's included; a repeated alias would replace an earlier model under that key.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
	/**
	 * Builds the text of an UPDATE that sets only columns whose values differ between before and
	 * after; edit stores it in lastQuery and it is never executed.
	 */
	private String getShortUpdate(Clientes2009_historico before, Clientes2009_historico after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE clientes.clientes2009_historico SET ";
		// Key fields are compared as well, although edit loads before using after's key, so these
		// values are normally equal.
		if(before.getIdcliente_historico()!=after.getIdcliente_historico()){
		temp+="idcliente_historico = ?, ";
		lista.add(after.getIdcliente_historico());
		}
		if(before.getIdcliente()!=after.getIdcliente()){
		temp+="idcliente = ?, ";
		lista.add(after.getIdcliente());
		}
		// Strings are compared with equals called on before's value, so before's field must not be
		// null for this line to work.
		if(!before.getRfc().equals(after.getRfc())){
		temp+="rfc = ?, ";
		lista.add(after.getRfc());
		}
		if(!before.getRazonsocial().equals(after.getRazonsocial())){
		temp+="razonsocial = ?, ";
		lista.add(after.getRazonsocial());
		}
		if(!before.getApepaterno().equals(after.getApepaterno())){
		temp+="apepaterno = ?, ";
		lista.add(after.getApepaterno());
		}
		if(!before.getApematerno().equals(after.getApematerno())){
		temp+="apematerno = ?, ";
		lista.add(after.getApematerno());
		}
		if(!before.getNombre().equals(after.getNombre())){
		temp+="nombre = ?, ";
		lista.add(after.getNombre());
		}
		if(!before.getCalle().equals(after.getCalle())){
		temp+="calle = ?, ";
		lista.add(after.getCalle());
		}
		if(!before.getNoexterior().equals(after.getNoexterior())){
		temp+="noexterior = ?, ";
		lista.add(after.getNoexterior());
		}
		if(!before.getNointerior().equals(after.getNointerior())){
		temp+="nointerior = ?, ";
		lista.add(after.getNointerior());
		}
		if(!before.getColonia().equals(after.getColonia())){
		temp+="colonia = ?, ";
		lista.add(after.getColonia());
		}
		if(!before.getDelegacion().equals(after.getDelegacion())){
		temp+="delegacion = ?, ";
		lista.add(after.getDelegacion());
		}
		if(!before.getCp().equals(after.getCp())){
		temp+="cp = ?, ";
		lista.add(after.getCp());
		}
		if(before.getIdciudad()!=after.getIdciudad()){
		temp+="idciudad = ?, ";
		lista.add(after.getIdciudad());
		}
		if(before.getStatus()!=after.getStatus()){
		temp+="status = ?, ";
		lista.add(after.getStatus());
		}
		if(before.getDiascredito()!=after.getDiascredito()){
		temp+="diascredito = ?, ";
		lista.add(after.getDiascredito());
		}
		if(!before.getTelefono().equals(after.getTelefono())){
		temp+="telefono = ?, ";
		lista.add(after.getTelefono());
		}
		if(!before.getPoliza().equals(after.getPoliza())){
		temp+="poliza = ?, ";
		lista.add(after.getPoliza());
		}
		if(before.getEsnacional()!=after.getEsnacional()){
		temp+="esnacional = ?, ";
		lista.add(after.getEsnacional());
		}
		if(before.getDependencia()!=after.getDependencia()){
		temp+="dependencia = ?, ";
		lista.add(after.getDependencia());
		}
		if(!before.getWeb().equals(after.getWeb())){
		temp+="web = ?, ";
		lista.add(after.getWeb());
		}
		// Dates are compared with equals when before has a value; this branch also catches a value
		// that became null.
		if(before.getFechaalta()!=null && !before.getFechaalta().equals(after.getFechaalta())){
			temp+="fechaalta = ?, ";
			lista.add(after.getFechaalta());
		}else if(before.getFechaalta()!=after.getFechaalta() && (before.getFechaalta()==null || after.getFechaalta()==null)){
			temp+="fechaalta = ?, ";
			lista.add(after.getFechaalta());
		}
		if(before.getAltapor()!=after.getAltapor()){
		temp+="altapor = ?, ";
		lista.add(after.getAltapor());
		}
		if(!before.getIdoficina().equals(after.getIdoficina())){
		temp+="idoficina = ?, ";
		lista.add(after.getIdoficina());
		}
		if(before.getFechanacimiento()!=null && !before.getFechanacimiento().equals(after.getFechanacimiento())){
			temp+="fechanacimiento = ?, ";
			lista.add(after.getFechanacimiento());
		}else if(before.getFechanacimiento()!=after.getFechanacimiento() && (before.getFechanacimiento()==null || after.getFechanacimiento()==null)){
			temp+="fechanacimiento = ?, ";
			lista.add(after.getFechanacimiento());
		}
		if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){
			temp+="fechamod = ?, ";
			lista.add(after.getFechamod());
		}else if(before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null)){
			temp+="fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){
			temp+="horamod = ?, ";
			lista.add(after.getHoramod());
		}else if(before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null)){
			temp+="horamod = ?, ";
			lista.add(after.getHoramod());
		}
		if(before.getCpacconvenio()!=after.getCpacconvenio()){
		temp+="cpacconvenio = ?, ";
		lista.add(after.getCpacconvenio());
		}
		if(before.getFoliocredito()!=after.getFoliocredito()){
		temp+="foliocredito = ?, ";
		lista.add(after.getFoliocredito());
		}
		if(before.getTipocliente()!=after.getTipocliente()){
		temp+="tipocliente = ?, ";
		lista.add(after.getTipocliente());
		}
		if(!before.getClasificacion().equals(after.getClasificacion())){
		temp+="clasificacion = ?, ";
		lista.add(after.getClasificacion());
		}
		// revac is a double compared with !=, so any bit-level difference in the stored value
		// counts as a change.
		if(before.getRevac()!=after.getRevac()){
		temp+="revac = ?, ";
		lista.add(after.getRevac());
		}
		if(!before.getIdoficinacontrol().equals(after.getIdoficinacontrol())){
		temp+="idoficinacontrol = ?, ";
		lista.add(after.getIdoficinacontrol());
		}
		if(before.getCobrarseguro()!=after.getCobrarseguro()){
		temp+="cobrarseguro = ?, ";
		lista.add(after.getCobrarseguro());
		}
		if(before.getEnviarxml()!=after.getEnviarxml()){
		temp+="enviarxml = ?, ";
		lista.add(after.getEnviarxml());
		}
		if(before.getEnviarpdf()!=after.getEnviarpdf()){
		temp+="enviarpdf = ?, ";
		lista.add(after.getEnviarpdf());
		}
		if(before.getMetodopago()!=after.getMetodopago()){
		temp+="metodopago = ?, ";
		lista.add(after.getMetodopago());
		}
		if(!before.getNocuentapago().equals(after.getNocuentapago())){
		temp+="nocuentapago = ?, ";
		lista.add(after.getNocuentapago());
		}
		if(before.getIdbanco()!=after.getIdbanco()){
		temp+="idbanco = ?, ";
		lista.add(after.getIdbanco());
		}
		if(before.getCpaccarrocompleto()!=after.getCpaccarrocompleto()){
		temp+="cpaccarrocompleto = ?, ";
		lista.add(after.getCpaccarrocompleto());
		}
		if(before.getIdpersonal_modifica()!=after.getIdpersonal_modifica()){
		temp+="idpersonal_modifica = ?, ";
		lista.add(after.getIdpersonal_modifica());
		}

		// When no field differed the prefix is unchanged and an empty string comes back instead of
		// an UPDATE with nothing to set.
		if(!temp.equals("UPDATE clientes.clientes2009_historico SET ")){
			// Drops the trailing ", " from the last column; for example with only rfc and status
			// changed the text becomes "SET rfc = ?, status = ?" before the WHERE is added.
			temp = temp.substring(0, temp.length()-2);
			temp+=" WHERE idcliente_historico = ? AND idcliente = ? AND idoficina = ?";
			// Key values are added after the changed values so the list order matches the
			// placeholders: changed columns first, then idcliente_historico, idcliente, idoficina.
			lista.add(after.getIdcliente_historico());
			lista.add(after.getIdcliente());
			lista.add(after.getIdoficina());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		else{
			// An empty string tells edit's caller, through lastQuery, that the update found no
			// difference from the stored row.
			return ("");
		}
	}
}
