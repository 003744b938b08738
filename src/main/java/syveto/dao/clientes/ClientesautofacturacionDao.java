/*
 * Reads and writes rows of the clientes.clientesautofacturacion table through JDBC, mapping each
 * row to a Clientesautofacturacion by column name. Each public operation opens its own connection
 * from Persistencia for the injected server name, binds parameters by position, executes, and
 * closes what it opened in a finally block. Before executing, operations store a readable form of
 * the SQL in lastQuery, which the logger receives on failure and callers can read through
 * getLastQuery; edit then replaces it with an UPDATE naming only the changed columns. Database
 * failures are logged and returned as -1 or null instead of being thrown. The join form of findBy
 * chains getMapFromRS through the DAO of each join to build one ModelMap per row.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Clientesautofacturacion;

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
 * Instances come from dependency injection through the annotated constructor; the table's
 * composite key is idcliente plus idoficina, and find, edit and remove all bind that pair.
 */
public class ClientesautofacturacionDao implements GenericDao<Clientesautofacturacion> {

    /**
     * Source of connections; each operation asks it for a new connection to server and closes that
     * connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect, bound from the value named Server13 at injection time.
     */
    protected String server;

    /**
     * Readable text of the most recent statement, with parameter values filled in by DBUtils.
     * create, edit, remove, find, findBy and getCount reset it to empty at their start, and every
     * call on this instance overwrites it.
     */
    protected String lastQuery = "";

    @Inject
    public ClientesautofacturacionDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After a successful edit this holds the short UPDATE of changed columns, or an empty string
     * when no column differed.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    /**
     * Default base query used by getCount(cb); criteria text is appended directly to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.clientesautofacturacion";

    /**
     * Base SELECT for findBy(cb) and findAll; criteria text is concatenated directly onto it.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.clientesautofacturacion";

    /**
     * Placeholder order is idcliente then idoficina, matching the bindings in find.
     */
    private static final String FIND_BY_ID = "SELECT * FROM clientes.clientesautofacturacion WHERE idcliente = ? AND idoficina = ? ";
    
    /**
     * Positional INSERT with no column list: create binds the 21 placeholders in table column
     * order, idcliente first and horamod last, so a change to the table's columns requires
     * changing those bindings too.
     */
    private static final String INSERT = "INSERT INTO clientes.clientesautofacturacion VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM clientes.clientesautofacturacion WHERE idcliente = ? AND idoficina = ? ";

    /**
     * The 19 non-key columns come first and the two key columns last, 21 placeholders bound in
     * that order by edit.
     */
    private static final String UPDATE = "UPDATE clientes.clientesautofacturacion SET rfc = ?, razonsocial = ?, apepaterno = ?, apematerno = ?, nombre = ?, calle = ?, noexterior = ?, nointerior = ?, colonia = ?, delegacion = ?, cp = ?, idciudad = ?, telefono = ?, web = ?, tipopersona = ?, metodopago = ?, nocuentapago = ?, fechamod = ?, horamod = ? WHERE idcliente = ? AND idoficina = ?";

            /**
             * Inserts o as a new row and returns what executeUpdate reports, the number of rows
             * inserted, not a generated key; -1 means the insert failed and was logged.
             */
            @Override
            public long create(Clientesautofacturacion o) {
                this.lastQuery = "";
                PreparedStatement ps = null;
                ResultSet rs = null;
                // The connection is opened outside the try, yet the finally block still closes it
                // whenever the try is entered.
                Connection conn = persistencia.connect(server);
                try {
                    ps = conn.prepareStatement(INSERT);
                    PreparedParams pp = new PreparedParams(ps);
                    // JDBC parameter indexes start at 1; i++ walks them in the same order as the
                    // INSERT placeholders.
                    int i = 1;
                    pp.setInt(    i++,   o.getIdcliente());
                    pp.setString( i++,   o.getIdoficina());
                    pp.setString( i++,   o.getRfc());
                    pp.setString( i++,   o.getRazonsocial());
                    pp.setString( i++,   o.getApepaterno());
                    pp.setString( i++,   o.getApematerno());
                    pp.setString( i++,   o.getNombre());
                    pp.setString( i++,   o.getCalle());
                    pp.setString( i++,   o.getNoexterior());
                    pp.setString( i++,   o.getNointerior());
                    pp.setString( i++,   o.getColonia());
                    pp.setString( i++,   o.getDelegacion());
                    pp.setString( i++,   o.getCp());
                    pp.setInt(    i++,   o.getIdciudad());
                    pp.setString( i++,   o.getTelefono());
                    pp.setString( i++,   o.getWeb());
                    pp.setInt(    i++,   o.getTipopersona());
                    pp.setString( i++,   o.getMetodopago());
                    pp.setString( i++,   o.getNocuentapago());
                    // Dates are converted to java.sql.Date and Time through epoch milliseconds; a
                    // null field is bound as null instead of being dereferenced.
                    pp.setDate(   i++,   o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
                    pp.setTime(   i++,   o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
                    // Recorded before execution so that the log written on failure shows the
                    // statement that failed.
                    lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
                    long key = ps.executeUpdate();
                    return key;
                } catch (SQLException ex) {
                    LoggerUtils.printLog(
                        getClass(),
                        Level.SEVERE,
                        ex,
                        lastQuery,
                        Thread.currentThread().getStackTrace());
                    return -1;
                } finally {
                    // Runs after the return in try as well as after a caught exception, so
                    // resources are released on every path that entered the try.
                    DBUtils.close(rs);
                    DBUtils.close(ps);
                    DBUtils.close(conn);
                }

            }

            /**
             * Updates the non-key columns of the row whose key matches obj. It first loads the
             * stored row through find, which opens its own connection and resets lastQuery; if no
             * row matches it returns -1 without issuing an UPDATE. Otherwise it returns the
             * executeUpdate row count, or -1 on error.
             */
            @Override
            public int edit(Clientesautofacturacion obj) {
                this.lastQuery ="";
                // The stored row is kept only to compare against obj after the update, so
                // lastQuery can list the columns that changed.
                Clientesautofacturacion original = find(obj);
                if (original != null) {
                    Clientesautofacturacion o = obj;
                    PreparedStatement ps = null;
                    ResultSet rs = null;
                    Connection conn = persistencia.connect(server);
                    try {
                        ps = conn.prepareStatement(UPDATE);
                        PreparedParams pp = new PreparedParams(ps);
                        int i=1;
                        pp.setString( i++,  o.getRfc());
                        pp.setString( i++,  o.getRazonsocial());
                        pp.setString( i++,  o.getApepaterno());
                        pp.setString( i++,  o.getApematerno());
                        pp.setString( i++,  o.getNombre());
                        pp.setString( i++,  o.getCalle());
                        pp.setString( i++,  o.getNoexterior());
                        pp.setString( i++,  o.getNointerior());
                        pp.setString( i++,  o.getColonia());
                        pp.setString( i++,  o.getDelegacion());
                        pp.setString( i++,  o.getCp());
                        pp.setInt(    i++,  o.getIdciudad());
                        pp.setString( i++,  o.getTelefono());
                        pp.setString( i++,  o.getWeb());
                        pp.setInt(    i++,  o.getTipopersona());
                        pp.setString( i++,  o.getMetodopago());
                        pp.setString( i++,  o.getNocuentapago());
                        pp.setDate(   i++,  o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
                        pp.setTime(   i++,  o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
                        // Key values go last to fill the WHERE placeholders that follow the 19 SET
                        // columns.
                        pp.setInt(    i++,  o.getIdcliente());
                        pp.setString( i++,  o.getIdoficina());
                        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                        int key = ps.executeUpdate();
                        // executeUpdate returns a row count of zero or more, so the full UPDATE
                        // text is replaced by the short form after every successful execution,
                        // while a failure leaves the full statement for the log.
                        if (key >= 0) {
                            //Deja en lastQuery solo los campos que cambiaron.
                            lastQuery = this.getShortUpdate(original, o);
                        }
                        return key;
                    } catch (SQLException ex) {
                        LoggerUtils.printLog(
                            getClass(),
                            Level.SEVERE,
                            ex,
                            lastQuery,
                            Thread.currentThread().getStackTrace());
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
             * Deletes by composite key only; every other field of o is ignored. Returns the number
             * of rows deleted, 0 when nothing matched, or -1 on error.
             */
            @Override
            public int remove(Clientesautofacturacion o) {
                this.lastQuery ="";
                PreparedStatement ps = null;
                ResultSet rs = null;
                Connection conn = persistencia.connect(server);
                try {
                    ps = conn.prepareStatement(DELETE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i=1;
                    pp.setInt(    i++,   o.getIdcliente());
                    pp.setString( i++,   o.getIdoficina());
                    lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
                    int key = ps.executeUpdate();
                    return key;
                } catch (SQLException ex) {
                    LoggerUtils.printLog(
                        getClass(),
                        Level.SEVERE,
                        ex,
                        lastQuery,
                        Thread.currentThread().getStackTrace());
                    return -1;
                } finally {
                    DBUtils.close(rs);
                    DBUtils.close(ps);
                    DBUtils.close(conn);
                }
            }

            /**
             * Looks up by the idcliente and idoficina of o and returns a new entity built from the
             * result; the argument itself is not filled in. Returns null both when no row exists
             * and when the query fails.
             */
            @Override
            public Clientesautofacturacion find(Clientesautofacturacion o) {
                this.lastQuery ="";
                PreparedStatement ps = null;
                ResultSet rs = null;
                Connection conn = persistencia.connect(server);
                try {
                    ps = conn.prepareStatement(FIND_BY_ID);
                    PreparedParams pp = new PreparedParams(ps);
                    int i=1;
                    pp.setInt(    i++,   o.getIdcliente());
                    pp.setString( i++,   o.getIdoficina());
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
                    rs = ps.executeQuery();
                    // Only the first row is read; with the key in the WHERE clause at most one row
                    // is expected.
                    if (rs.next()) {
                        o = getEntityFromRS(rs);
                        return o;
                    }
                    return null;
                } catch (SQLException ex) {
                    LoggerUtils.printLog(
                        getClass(),
                        Level.SEVERE,
                        ex,
                        this.lastQuery,
                        Thread.currentThread().getStackTrace());
                    return null;
                } finally {
                    DBUtils.close(ps);
                    DBUtils.close(rs);
                    DBUtils.close(conn);
                }
            }

            /**
             * Runs the SELECT text produced by jb with optional criteria and returns one ModelMap
             * per row, each holding one model per join alias. A null jb yields an empty list
             * without touching the database, while any exception, including those raised while
             * mapping joins, yields null.
             */
            @Override
            public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
                if (jb == null) {
                    return new ArrayList<>();
                }
                this.lastQuery ="";
                ModelMap mm = null;
                List<ModelMap> list = new ArrayList<>();
                PreparedStatement ps = null;
                ResultSet rs = null;
                Connection conn = persistencia.connect(this.server);
                try {
                    // Three shapes of SQL: the join text alone; the join text with criteria
                    // appended as they are when there are no bound values; or the join text, WHERE
                    // and the criteria when values exist.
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
                            // Values are bound in list order from index 1, so their order has to
                            // match the placeholders in the criteria text.
                            for (Object value : cb.getValuesList()) {
                                ps.setObject(i++, value);
                            }
                            lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                        } else {
                            lastQuery = jb.toString() + cb.getPreparedCriteria();
                        }
                    } else {
                        lastQuery = jb.toString();
                    }
                    rs = ps.executeQuery();
                    while (rs.next()) {
                        // A fresh iterator is taken for each row, so every row walks the join list
                        // from its first entry, starting at index 1.
                        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                        if (mm != null) {
                            list.add(mm);
                        }
                    }
                    return list;
                } catch (Exception ex) {
                    LoggerUtils.printLog(
                        getClass(),
                        Level.SEVERE,
                        ex,
                        lastQuery,
                        Thread.currentThread().getStackTrace());
                    return null;
                } finally {
                    DBUtils.close(ps);
                    DBUtils.close(rs);
                    DBUtils.close(conn);
                }
            }

            /**
             * Same criteria handling as the join form, but against FIND_BY_BASE and mapping rows
             * by plain column name into entities. A null cb selects every row; a query failure
             * returns null.
             */
            @Override
            public List<Clientesautofacturacion> findBy(CriteriaBuilder cb) {
                 this.lastQuery ="";
                 Clientesautofacturacion o = null;
                 List<Clientesautofacturacion> list = new ArrayList<>();
                 PreparedStatement ps = null;
                 ResultSet rs = null;
                 Connection conn = persistencia.connect(this.server);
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
                     if(cb != null){
                         if (cb.getValuesList() != null) {
                             for (Object value : cb.getValuesList()) {
                                 ps.setObject(i++, value);
                             }
                             this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                         } else {
                             this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                         }
                     }
                     else{
                         this.lastQuery = FIND_BY_BASE;
                     }
                     rs = ps.executeQuery();
                     // getEntityFromRS returns null only for a null result set, so every fetched
                     // row becomes an entry in the list.
                     while (rs.next()) {
                         o = getEntityFromRS(rs);
                         if (o != null) {
                             list.add(o);
                         }
                     }
                     return list;
                 } catch (SQLException ex) {
                     LoggerUtils.printLog(
                         getClass(),
                         Level.SEVERE,
                         ex,
                         this.lastQuery,
                         Thread.currentThread().getStackTrace());
                     return null;
                 } finally {
                     DBUtils.close(ps);
                     DBUtils.close(rs);
                     DBUtils.close(conn);
                 }
            }

            /**
             * Passes null criteria, so it returns every row of the table, or null on error.
             */
            @Override
            public List<Clientesautofacturacion> findAll() {
                return this.findBy(null);
            }

            /**
             * Counts with a caller-supplied base query plus optional criteria. Returns the integer
             * in column 1 of the first row, 0 when the result is empty, or -1 on error.
             */
            @Override
            public int getCount(CriteriaBuilder cb, String query) {
                this.lastQuery ="";
                PreparedStatement ps = null;
                ResultSet rs = null;
                int rows = 0;
                Connection conn = this.persistencia.connect(this.server);
                try {
                    if (cb == null) {
                        ps = conn.prepareStatement(query);
                    } else {
                        // Same decision as in findBy with the test written the other way round:
                        // WHERE is added only when bound values exist.
                        if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                            ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                        } else {
                            ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                        }
                    }
                    int i = 1;
                    if(cb != null){
                        if (cb.getValuesList() != null) {
                            for (Object value : cb.getValuesList()) {
                                ps.setObject(i++, value);
                            }
                            this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                        } else {
                            this.lastQuery = query + cb.getPreparedCriteria();
                        }
                    }
                    else{
                        this.lastQuery = query;
                    }
                    rs = ps.executeQuery();
                    // A COUNT query returns exactly one row; rows stays 0 only if the query
                    // returns none.
                    if (rs.next()) {
                        rows = rs.getInt(1);
                    }
                    return rows;
                } catch (SQLException ex) {
                    LoggerUtils.printLog(
                        getClass(),
                        Level.SEVERE,
                        ex,
                        this.lastQuery,
                        Thread.currentThread().getStackTrace());
                    return -1;
                } finally {
                    DBUtils.close(ps);
                    DBUtils.close(rs);
                    DBUtils.close(conn);
                }
            }

            /**
             * Uses GET_COUNT, so the result is the number of table rows matching cb.
             */
            @Override
            public int getCount(CriteriaBuilder cb) {
                return getCount(cb, GET_COUNT);
            }

            /**
             * With no criteria this counts every row of the table.
             */
            @Override
            public int getCount() {
                return getCount(null);
            }

            /**
             * Takes the time from the database server, not the JVM clock; the Timestamp returned
             * is a subtype of java.util.Date. Returns null on error or empty result. It leaves
             * lastQuery alone and logs the literal SQL instead.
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
                        java.util.Date o = rs.getTimestamp(1);
                        return o;
                    }
                    return null;
                } catch (SQLException ex) {
                    LoggerUtils.printLog(
                        getClass(),
                        Level.SEVERE,
                        ex,
                        "SELECT CURRENT_TIMESTAMP",
                        Thread.currentThread().getStackTrace());
                    return null;
                } finally {
                    DBUtils.close(ps);
                    DBUtils.close(rs);
                    DBUtils.close(conn);
                }
            }

            /**
             * Maps the row under the cursor by unqualified column names; callers must call
             * rs.next() first. getInt yields 0 for an SQL NULL in idcliente, idciudad and
             * tipopersona, so NULL and zero look the same afterwards. Returns null only for a null
             * rs.
             */
            @Override
            public Clientesautofacturacion getEntityFromRS(ResultSet rs) throws SQLException {
                Clientesautofacturacion o = null;
                if (rs != null) {
                    o = new Clientesautofacturacion();
                    o.setIdcliente(           rs.getInt(   "idcliente"));
                    o.setIdoficina(           rs.getString("idoficina"));
                    o.setRfc(                 rs.getString("rfc"));
                    o.setRazonsocial(         rs.getString("razonsocial"));
                    o.setApepaterno(          rs.getString("apepaterno"));
                    o.setApematerno(          rs.getString("apematerno"));
                    o.setNombre(              rs.getString("nombre"));
                    o.setCalle(               rs.getString("calle"));
                    o.setNoexterior(          rs.getString("noexterior"));
                    o.setNointerior(          rs.getString("nointerior"));
                    o.setColonia(             rs.getString("colonia"));
                    o.setDelegacion(          rs.getString("delegacion"));
                    o.setCp(                  rs.getString("cp"));
                    o.setIdciudad(            rs.getInt(   "idciudad"));
                    o.setTelefono(            rs.getString("telefono"));
                    o.setWeb(                 rs.getString("web"));
                    o.setTipopersona(         rs.getInt(   "tipopersona"));
                    o.setMetodopago(          rs.getString("metodopago"));
                    o.setNocuentapago(        rs.getString("nocuentapago"));
                    o.setFechamod(            rs.getDate(  "fechamod"));
                    o.setHoramod(             rs.getTime(  "horamod"));
                    return o;
                }
                return null;
            }

            /**
             * Builds one entity from the columns prefixed by this join's alias and chains to the
             * next join's DAO so that one ModelMap gathers a model per alias. When actual is null
             * this DAO is the first join and takes its alias from the iterator; otherwise the
             * previous DAO already took actual from the iterator and passed it in. Returns null if
             * rs or join is null.
             */
            @Override
            public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
                ModelMap mc = null;
                Clientesautofacturacion o = null;
                if (rs != null && join != null) {
                    String alias = null;
                    // Callers must supply actual or an iterator with at least one entry; otherwise
                    // alias stays null and labels are built with the text null as prefix.
                    if (actual != null) {
                        alias = actual.getAlias();
                    } else if (join.hasNext()) {
                        Join j = join.next();
                        alias = j.getAlias();
                    }
                    o = new Clientesautofacturacion();
                    // Columns are read by alias-qualified label. index is advanced once per
                    // column, 21 times in all, only so that the next DAO receives the position
                    // after this table's columns; starting at 1 it reaches 22.
                    o.setIdcliente(           rs.getInt(   alias + ".idcliente"));   index++;
                    o.setIdoficina(           rs.getString(alias + ".idoficina"));   index++;
                    o.setRfc(                 rs.getString(alias + ".rfc"));   index++;
                    o.setRazonsocial(         rs.getString(alias + ".razonsocial"));   index++;
                    o.setApepaterno(          rs.getString(alias + ".apepaterno"));   index++;
                    o.setApematerno(          rs.getString(alias + ".apematerno"));   index++;
                    o.setNombre(              rs.getString(alias + ".nombre"));   index++;
                    o.setCalle(               rs.getString(alias + ".calle"));   index++;
                    o.setNoexterior(          rs.getString(alias + ".noexterior"));   index++;
                    o.setNointerior(          rs.getString(alias + ".nointerior"));   index++;
                    o.setColonia(             rs.getString(alias + ".colonia"));   index++;
                    o.setDelegacion(          rs.getString(alias + ".delegacion"));   index++;
                    o.setCp(                  rs.getString(alias + ".cp"));   index++;
                    o.setIdciudad(            rs.getInt(   alias + ".idciudad"));   index++;
                    o.setTelefono(            rs.getString(alias + ".telefono"));   index++;
                    o.setWeb(                 rs.getString(alias + ".web"));   index++;
                    o.setTipopersona(         rs.getInt(   alias + ".tipopersona"));   index++;
                    o.setMetodopago(          rs.getString(alias + ".metodopago"));   index++;
                    o.setNocuentapago(        rs.getString(alias + ".nocuentapago"));   index++;
                    o.setFechamod(            rs.getDate(  alias + ".fechamod"));   index++;
                    o.setHoramod(             rs.getTime(  alias + ".horamod"));   index++;
                    // The next Join's DAO class is resolved through InjectorContainer and its
                    // getMapFromRS maps the remaining joins; the last DAO in the chain creates the
                    // ModelMap and each DAO adds its own model as the calls return.
                    if (join.hasNext()) {
                        Join j = join.next();
                        if (j.getDao() == null) {
                            throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                        }
                        GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                        mc = dao.getMapFromRS(rs, index, join, j);
                    }
                    else{
                        mc = new ModelMap(new HashMap<>());
                    }
                    // Runs after the recursive call returns, so models are added from the last
                    // join back to the first.
                    mc.addModel(alias, o);
                }
                return mc;
            }

   /**
    * Builds readable text for an UPDATE naming only the columns whose value differs between before
    * and after, followed by the key condition; edit stores it in lastQuery and it is not executed
    * here. Example: if only rfc and telefono changed, the text is built from UPDATE ... SET rfc =
    * ?, telefono = ? WHERE idcliente = ? AND idoficina = ? with values [new rfc, new telefono,
    * idcliente, idoficina]. Returns an empty string when nothing differs.
    */
   private String getShortUpdate(Clientesautofacturacion before, Clientesautofacturacion after) throws SQLException {
     ArrayList<Object> lista = new ArrayList<>();
     String temp = "UPDATE clientes.clientesautofacturacion SET ";
     // int fields are compared with !=, String fields with equals called on the value from before.
     if (before.getIdcliente() != after.getIdcliente()) {
         temp = temp + "idcliente = ?, ";
         lista.add(after.getIdcliente());
     }
     if (!(before.getIdoficina().equals(after.getIdoficina()))) {
         temp = temp + "idoficina = ?, ";
         lista.add(after.getIdoficina());
     }
     if (!(before.getRfc().equals(after.getRfc()))) {
         temp = temp + "rfc = ?, ";
         lista.add(after.getRfc());
     }
     if (!(before.getRazonsocial().equals(after.getRazonsocial()))) {
         temp = temp + "razonsocial = ?, ";
         lista.add(after.getRazonsocial());
     }
     if (!(before.getApepaterno().equals(after.getApepaterno()))) {
         temp = temp + "apepaterno = ?, ";
         lista.add(after.getApepaterno());
     }
     if (!(before.getApematerno().equals(after.getApematerno()))) {
         temp = temp + "apematerno = ?, ";
         lista.add(after.getApematerno());
     }
     if (!(before.getNombre().equals(after.getNombre()))) {
         temp = temp + "nombre = ?, ";
         lista.add(after.getNombre());
     }
     if (!(before.getCalle().equals(after.getCalle()))) {
         temp = temp + "calle = ?, ";
         lista.add(after.getCalle());
     }
     if (!(before.getNoexterior().equals(after.getNoexterior()))) {
         temp = temp + "noexterior = ?, ";
         lista.add(after.getNoexterior());
     }
     if (!(before.getNointerior().equals(after.getNointerior()))) {
         temp = temp + "nointerior = ?, ";
         lista.add(after.getNointerior());
     }
     if (!(before.getColonia().equals(after.getColonia()))) {
         temp = temp + "colonia = ?, ";
         lista.add(after.getColonia());
     }
     if (!(before.getDelegacion().equals(after.getDelegacion()))) {
         temp = temp + "delegacion = ?, ";
         lista.add(after.getDelegacion());
     }
     if (!(before.getCp().equals(after.getCp()))) {
         temp = temp + "cp = ?, ";
         lista.add(after.getCp());
     }
     if (before.getIdciudad() != after.getIdciudad()) {
         temp = temp + "idciudad = ?, ";
         lista.add(after.getIdciudad());
     }
     if (!(before.getTelefono().equals(after.getTelefono()))) {
         temp = temp + "telefono = ?, ";
         lista.add(after.getTelefono());
     }
     if (!(before.getWeb().equals(after.getWeb()))) {
         temp = temp + "web = ?, ";
         lista.add(after.getWeb());
     }
     if (before.getTipopersona() != after.getTipopersona()) {
         temp = temp + "tipopersona = ?, ";
         lista.add(after.getTipopersona());
     }
     if (!(before.getMetodopago().equals(after.getMetodopago()))) {
         temp = temp + "metodopago = ?, ";
         lista.add(after.getMetodopago());
     }
     if (!(before.getNocuentapago().equals(after.getNocuentapago()))) {
         temp = temp + "nocuentapago = ?, ";
         lista.add(after.getNocuentapago());
     }
     // Dates need two tests: the first catches a non-null before that differs, including a null
     // after; the else-if catches a null before with a non-null after. Both null, or equal values,
     // add nothing.
     if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
         temp = temp + "fechamod = ?, ";
         lista.add(after.getFechamod());
     } else if (!(before.getFechamod() == after.getFechamod()) && (before.getFechamod()==null || after.getFechamod()==null)) {
         temp = temp + "fechamod = ?, ";
         lista.add(after.getFechamod());
     }
     // Same two-step test as fechamod, applied to the time.
     if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
         temp = temp + "horamod = ?, ";
         lista.add(after.getHoramod());
     } else if (!(before.getHoramod() == after.getHoramod()) && (before.getHoramod() == null || after.getHoramod() == null)) {
         temp = temp + "horamod = ?, ";
         lista.add(after.getHoramod());
     }
           // Comparing with the bare prefix tells whether any column was added; substring then
           // drops the comma and space left after the last assignment.
           if(!temp.equals("UPDATE clientes.clientesautofacturacion SET ")){
               temp = temp.substring(0, temp.length() -2);
               temp+= " WHERE idcliente = ? AND idoficina = ?";
               // Key values come from after, matching the WHERE clause edit just executed.
               lista.add(after.getIdcliente());
               lista.add(after.getIdoficina());
               return DBUtils.getQueryFromprepareStatement(temp, lista);
           }else{
               return "";
           }
           }

        }
