/*
 * Reads and writes rows of the siat.clientesllantas table as Clientesllantas objects over JDBC,
 * implementing GenericDao for that entity. Each operation that runs SQL opens its own connection
 * from persistencia for the injected server name, binds values in placeholder order through
 * PreparedParams or setObject, runs one statement and closes everything in a finally block. SQL
 * errors are logged together with the query text and turned into return values (-1 or null)
 * instead of being thrown. lastQuery is instance state that each query operation resets and then
 * fills with the statement and its values; edit afterwards replaces it with an UPDATE listing only
 * the changed columns. Join reads pass one ResultSet and one join iterator along a chain of DAOs
 * obtained from the injector, and each DAO adds its own model to a shared ModelMap.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Clientesllantas;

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

public class ClientesllantasDao implements GenericDao<Clientesllantas> {
    /**
     * Supplies a new connection on every connect call; the method that asked for it closes it in
     * its finally block.
     */
    protected Persistencia persistencia;
    /**
     * Server name given to persistencia.connect on every call; it comes from the named injection
     * binding in the constructor.
     */
    protected String server;
    /**
     * Holds the query of the most recent call on this instance, with values filled in; a later
     * call on the same instance replaces it, and getCurrentDate leaves it as it is.
     */
    protected String lastQuery = "";
    
    /**
     * Default base query for getCount(cb); any criteria text is appended after it, in the same way
     * findBy appends to its own base.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.clientesllantas";
    /**
     * Base SELECT for findBy(cb) and findAll; rows are read by plain column names in
     * getEntityFromRS.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM siat.clientesllantas";
    private static final String FIND_BY_ID = "SELECT * FROM siat.clientesllantas WHERE idcliente = ? ";
    /**
     * Has no column list, so the values are matched to the table's columns by position; create
     * must bind them in exactly the table's column order, with idcliente first.
     */
    private static final String INSERT = "INSERT INTO siat.clientesllantas VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";    
    private static final String DELETE = "DELETE FROM siat.clientesllantas WHERE idcliente = ? ";
    /**
     * idcliente is left out of SET and bound last for the WHERE. getShortUpdate cuts this string
     * at "SET" and at " WHERE", so both keywords must stay in it.
     */
    private static final String UPDATE = "UPDATE siat.clientesllantas SET rfc = ?, razonsocial = ?, apepaterno = ?, apematerno = ?, nombre = ?, calle = ?, noexterior = ?, nointerior = ?, colonia = ?, delegacion = ?, cp = ?, idciudad = ?, tel1 = ?, nextel = ?, estatus = ?, esnacional = ?, dependencia = ?, diascredito = ?, ultimacompra = ?, ultimopago = ?, limitecom = ?, limitecred = ?, cargos = ?, abonos = ?, e_mail = ?, web = ?, tipoprov = ?, porc_iva = ?, porc_retencion = ?, fechanacimiento = ?, curp = ?, idpersonal = ?, fecha = ?, hora = ?, cuenta = ?, observaciones = ?, tipocambio = ?, controltipocambio = ?, idtipoproveedor = ? WHERE idcliente = ?";

    
    /**
     * The server string comes from the binding named "Server205", which lets the injector pick the
     * database that this DAO talks to.
     */
    @Inject
    public ClientesllantasDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After an edit that changed nothing this returns "", because getShortUpdate returns an empty
     * string when no column differs.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts every field, idcliente included, and returns the affected row count from
     * executeUpdate (normally 1), even though the variable is named key; returns -1 when an
     * SQLException is raised.
     */
    @Override
    public long create(Clientesllantas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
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
            // java.util.Date values become java.sql.Date with the same millisecond value, and a
            // null date is passed on as null rather than being converted.
            pp.setDate(i++, (o.getUltimacompra() != null) ? new java.sql.Date(o.getUltimacompra().getTime()) : null);
            pp.setDate(i++, (o.getUltimopago() != null) ? new java.sql.Date(o.getUltimopago().getTime()) : null);
            pp.setDouble(i++, o.getLimitecom());
            pp.setDouble(i++, o.getLimitecred());
            pp.setDouble(i++, o.getCargos());
            pp.setDouble(i++, o.getAbonos());
            pp.setString(i++, o.getE_mail());
            pp.setString(i++, o.getWeb());
            pp.setInt(i++, o.getTipoprov());
            pp.setDouble(i++, o.getPorc_iva());
            pp.setDouble(i++, o.getPorc_retencion());
            pp.setDate(i++, (o.getFechanacimiento() != null) ? new java.sql.Date(o.getFechanacimiento().getTime()) : null);
            pp.setString(i++, o.getCurp());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
            // hora is bound as a java.sql.Time, built the same way from getTime, to match a time
            // column.
            pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setString(i++, o.getCuenta());
            pp.setString(i++, o.getObservaciones());
            pp.setDouble(i++, o.getTipocambio());
            pp.setInt(i++, o.getControltipocambio());
            pp.setInt(i++, o.getIdtipoproveedor());
            
            // Set before execution so that the log written in the catch block shows the exact
            // statement that failed, with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            long key = ps.executeUpdate();
            
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 lets callers tell a failure apart from a statement that changed 0 rows.
            return -1;
        } finally {
            DBUtils.close(rs);
            
            DBUtils.close(ps);
            
            DBUtils.close(conn);
        }
    }

    /**
     * Loads the stored row first and runs the UPDATE only if that row exists; otherwise returns -1
     * without touching the database. On success it returns the row count and leaves lastQuery
     * holding only the columns that changed.
     */
    @Override
    public int edit(Clientesllantas obj) {
        lastQuery = "";
        // find opens and closes its own connection before the update's connection is opened, and
        // it overwrites lastQuery. The row it returns is the "before" state that getShortUpdate
        // later compares against. If find fails with an error it returns null, so edit then
        // returns -1 as well.
        Clientesllantas original = this.find(obj);
        
        if (original != null) {
            Clientesllantas o = obj;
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
                pp.setString(i++, o.getTel1());
                pp.setString(i++, o.getNextel());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getEsnacional());
                pp.setInt(i++, o.getDependencia());
                pp.setInt(i++, o.getDiascredito());
                pp.setDate(i++, (o.getUltimacompra() != null) ? new java.sql.Date(o.getUltimacompra().getTime()) : null);
                pp.setDate(i++, (o.getUltimopago() != null) ? new java.sql.Date(o.getUltimopago().getTime()) : null);
                pp.setDouble(i++, o.getLimitecom());
                pp.setDouble(i++, o.getLimitecred());
                pp.setDouble(i++, o.getCargos());
                pp.setDouble(i++, o.getAbonos());
                pp.setString(i++, o.getE_mail());
                pp.setString(i++, o.getWeb());
                pp.setInt(i++, o.getTipoprov());
                pp.setDouble(i++, o.getPorc_iva());
                pp.setDouble(i++, o.getPorc_retencion());
                pp.setDate(i++, (o.getFechanacimiento() != null) ? new java.sql.Date(o.getFechanacimiento().getTime()) : null);
                pp.setString(i++, o.getCurp());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setString(i++, o.getCuenta());
                pp.setString(i++, o.getObservaciones());
                pp.setDouble(i++, o.getTipocambio());
                pp.setInt(i++, o.getControltipocambio());
                pp.setInt(i++, o.getIdtipoproveedor());

                // Bound last because the WHERE placeholder comes after all thirty-nine SET columns
                // in UPDATE.
                pp.setInt(i++, o.getIdcliente());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                
                int key = ps.executeUpdate();
                
                // Runs for any count, including 0. For example, if only nombre changed, lastQuery
                // becomes the short form "UPDATE siat.clientesllantas SET nombre = ? WHERE
                // idcliente = ?" with both values filled in; if nothing changed it becomes "".
                if (key >= 0)
                    lastQuery = getShortUpdate(original, o);
                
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
        // Reached only when find returned null, either because no row has that idcliente or
        // because the lookup failed.
        return -1;
    }

    /**
     * Uses only the idcliente of the argument; all other fields are ignored. Returns the number of
     * rows deleted (0 if none matched) or -1 on an SQLException.
     */
    @Override
    public int remove(Clientesllantas o) {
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
     * Looks a row up by o.getIdcliente() alone and returns a new object built from that row, not
     * the argument. Returns null both when no row matches and when the query fails, so callers
     * cannot tell those two cases apart.
     */
    @Override
    public Clientesllantas find(Clientesllantas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getIdcliente());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();
            
            // Only the first matching row is read; any further rows are ignored.
            if (rs.next())
                o = getEntityFromRS(rs);
            else
                return null;
            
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
     * Runs the SELECT produced by jb.toString(), appends the optional criteria, and turns each row
     * into a ModelMap through the chain of DAOs in getMapFromRS. A null jb gives an empty list
     * without any query being run, while any exception during the query gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null)
            return new ArrayList<>();
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            // With no criteria the join query runs unfiltered and no parameters are bound.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            }else {
                // When criteria values exist, the criteria text is treated as a condition and
                // placed after " WHERE ". Otherwise it is appended directly, so it must carry its
                // own leading space and keywords. For example, values [7] with criteria
                // "a.idcliente = ?" produce "<join select> WHERE a.idcliente = ?".
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                else 
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            
            int i = 1;
            
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at parameter 1, so their order must
                    // match the order of the ? marks in getPreparedCriteria.
                    Iterator iterator = cb.getValuesList().iterator();
                    
                    while (iterator.hasNext()) {
                        Object value = iterator.next();
                        ps.setObject(i++, value);
                    }
                    
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            }else 
                lastQuery = jb.toString();
            
            rs = ps.executeQuery();
            
            while (rs.next()) {
                // A fresh iterator is created for each row because getMapFromRS consumes the join
                // entries as it walks the chain. Passing null as the current join makes the first
                // entry supply the alias for this table, and the column index starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                
                if (mm != null)
                    list.add(mm);
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            
            DBUtils.close(rs);
            
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Builds the query on FIND_BY_BASE in the same way the join version does and maps each row
     * with getEntityFromRS. A null cb returns every row; no match gives an empty list and an
     * SQLException gives null.
     */
    @Override
    public List<Clientesllantas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Clientesllantas o = null;
        List<Clientesllantas> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                else 
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    Iterator iterator = cb.getValuesList().iterator();
                    
                    while (iterator.hasNext()) {
                        Object value = iterator.next();
                        ps.setObject(i++, value);
                    }
                    
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            } else 
                lastQuery = FIND_BY_BASE;
            

                rs = ps.executeQuery();

                while (rs.next()) {
                    o = getEntityFromRS(rs);
                    if (o != null)
                        list.add(o);
                }
                

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
        
            DBUtils.close(rs);
            
            DBUtils.close(conn);
        }
        
        return list;
    }

    /**
     * Passing null criteria runs FIND_BY_BASE with no filter.
     */
    @Override
    public List<Clientesllantas> findAll() {
        return findBy(null);
    }

    /**
     * query must be a SELECT whose first row's first column holds the count; criteria are appended
     * to it in the same way as in findBy. Returns 0 when no row comes back and -1 on an
     * SQLException.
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
            }else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                else 
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }

            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    Iterator iterator = cb.getValuesList().iterator();

                    while (iterator.hasNext()) {
                        Object value = iterator.next();
                        ps.setObject(i++, value);
                    }

                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = query + cb.getPreparedCriteria();
            } else
                lastQuery = query;
            
            rs = ps.executeQuery();
            
            // Only column 1 of the first row is read; for a COUNT(*) query that is the only row
            // there is.
            if (rs.next())
                rows = rs.getInt(1);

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
     * Counts table rows that match cb, using GET_COUNT as the base query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Null criteria count every row of the table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Takes the time from the database server's CURRENT_TIMESTAMP rather than the JVM clock, and
     * returns the Timestamp as a java.util.Date. Returns null if no row comes back or the query
     * fails. It does not change lastQuery and logs the literal SQL text instead.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();

            if (rs.next()){
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else
                return null;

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
     * Reads the row the cursor is currently on, using unqualified column names, so the caller must
     * have called next() first; a null rs gives null. By JDBC rules getInt and getDouble return 0
     * for SQL NULL, so numeric fields cannot tell NULL apart from zero, while dates and strings
     * stay null.
     */
    @Override
    public Clientesllantas getEntityFromRS(ResultSet rs) throws SQLException {
        Clientesllantas o = null;
        
        if (rs != null) {
            o = new Clientesllantas();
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
            o.setTipocambio(rs.getDouble("tipocambio"));
            o.setControltipocambio(rs.getInt("controltipocambio"));
            o.setIdtipoproveedor(rs.getInt("idtipoproveedor"));

            
            return o;
        }
        return null;
    }

    /**
     * Reads this table's columns under labels of the form "alias.column" and returns null if rs or
     * join is null. When the iterator still has entries, it hands the same row to the next join's
     * DAO, which builds the map. If not, it creates an empty map itself. It then adds its own
     * model under its alias. The map is therefore filled from the last join back to the first.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Clientesllantas o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A join passed in by the previous DAO supplies the alias; only the first call in a
            // chain takes its alias from the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }

            o = new Clientesllantas();
            // The join query must expose each column under the label alias plus "." plus the
            // column name, otherwise these lookups fail with an SQLException.
            o.setIdcliente(rs.getInt(alias + ".idcliente"));
            // index is not used for reading here; it counts the forty columns this table takes, so
            // a call that starts at 1 passes 41 to the next DAO.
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
            o.setTipocambio(rs.getDouble(alias + ".tipocambio"));
            index++;
            o.setControltipocambio(rs.getInt(alias + ".controltipocambio"));
            index++;
            o.setIdtipoproveedor(rs.getInt(alias + ".idtipoproveedor"));
            index++;

            // Takes the next join entry; this consumes the iterator that the later DAOs in the
            // chain continue to use.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                
                // The DAO class named in the join is instantiated by the injector and called with
                // the same rs, the advanced index, the shared iterator and its own join.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else
                mc = new ModelMap(new HashMap<>());
            
            // Added after the recursive call returns, so the models of later joins are already in
            // the map when this one is put in under its alias.
            mc.addModel(alias, o);
        }
        
        return mc;
    }
    
    
    // Builds a loggable UPDATE containing only the columns that changed
    private String getShortUpdate(Clientesllantas before, Clientesllantas after) throws SQLException {
        // New values are collected in the same order as their "column = ?" parts are added to
        // temp, which keeps each value matched to its placeholder.
        ArrayList<Object> lista = new ArrayList<>();
        // indexOf("SET") + 4 keeps "SET" plus its following space, so temp starts as "UPDATE
        // siat.clientesllantas SET ".
        String temp = UPDATE.substring(0, UPDATE.indexOf("SET") + 4);
        
        // When called from edit, before was loaded using after's idcliente, so the two ids are
        // equal and this branch is not taken.
        if (before.getIdcliente() != after.getIdcliente()) {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        
        // String columns are compared by content with equals called on the stored value; only
        // columns that differ are added.
        if (!before.getRfc().equals(after.getRfc())) {
            temp += "rfc = ?, ";
            lista.add(after.getRfc());
        }
        
        if (!before.getRazonsocial().equals(after.getRazonsocial())) {
            temp += "razonsocial = ?, ";
            lista.add(after.getRazonsocial());
        }
        
        if (!before.getApepaterno().equals(after.getApepaterno())) {
            temp += "apepaterno = ?, ";
            lista.add(after.getApepaterno());
        }
        
        if (!before.getApematerno().equals(after.getApematerno())) {
            temp += "apematerno = ?, ";
            lista.add(after.getApematerno());
        }
        
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        
        if (!before.getCalle().equals(after.getCalle())) {
            temp += "calle = ?, ";
            lista.add(after.getCalle());
        }
        
        if (!before.getNoexterior().equals(after.getNoexterior())) {
            temp += "noexterior = ?, ";
            lista.add(after.getNoexterior());
        }
        
        if (!before.getNointerior().equals(after.getNointerior())) {
            temp += "nointerior = ?, ";
            lista.add(after.getNointerior());
        }
        
        if (!before.getColonia().equals(after.getColonia())) {
            temp += "colonia = ?, ";
            lista.add(after.getColonia());
        }
        
        if (!before.getDelegacion().equals(after.getDelegacion())) {
            temp += "delegacion = ?, ";
            lista.add(after.getDelegacion());
        }
        
        if (!before.getCp().equals(after.getCp())) {
            temp += "cp = ?, ";
            lista.add(after.getCp());
        }
        
        // Integer columns are compared with != on their primitive values.
        if (before.getIdciudad() != after.getIdciudad()) {
            temp += "idciudad = ?, ";
            lista.add(after.getIdciudad());
        }
        
        if (!before.getTel1().equals(after.getTel1())) {
            temp += "tel1 = ?, ";
            lista.add(after.getTel1());
        }
        
        if (!before.getNextel().equals(after.getNextel())) {
            temp += "nextel = ?, ";
            lista.add(after.getNextel());
        }
        
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        
        if (before.getEsnacional() != after.getEsnacional()) {
            temp += "esnacional = ?, ";
            lista.add(after.getEsnacional());
        }
        
        if (before.getDependencia() != after.getDependencia()) {
            temp += "dependencia = ?, ";
            lista.add(after.getDependencia());
        }
        
        if (before.getDiascredito() != after.getDiascredito()) {
            temp += "diascredito = ?, ";
            lista.add(after.getDiascredito());
        }
        
        // The first branch handles a stored date that differs from the new one, including a new
        // value of null. The second handles a stored null with a new non-null value: the
        // references differ and before is null. When both are null the references are equal and
        // the column is not added.
        if ((before.getUltimacompra() != null && !before.getUltimacompra().equals(after.getUltimacompra()))){
            temp += "ultimacompra = ?, ";
            lista.add(after.getUltimacompra());
        }else if(before.getUltimacompra() != after.getUltimacompra() && (before.getUltimacompra() == null || after.getUltimacompra() == null)) {
            temp += "ultimacompra = ?, ";
            lista.add(after.getUltimacompra());
        }
        
        if ((before.getUltimopago() != null && !before.getUltimopago().equals(after.getUltimopago()))){
            temp += "ultimopago = ?, ";
            lista.add(after.getUltimopago());
        }else if(before.getUltimopago() != after.getUltimopago() && (before.getUltimopago() == null || after.getUltimopago() == null)) {
            temp += "ultimopago = ?, ";
            lista.add(after.getUltimopago());
        }
        
        // Doubles are compared exactly with !=, so values that differ only in the last bit still
        // count as a change.
        if (before.getLimitecom() != after.getLimitecom()) {
            temp += "limitecom = ?, ";
            lista.add(after.getLimitecom());
        }
        
        if (before.getLimitecred() != after.getLimitecred()) {
            temp += "limitecred = ?, ";
            lista.add(after.getLimitecred());
        }
        
        if (before.getCargos() != after.getCargos()) {
            temp += "cargos = ?, ";
            lista.add(after.getCargos());
        }
        
        if (before.getAbonos() != after.getAbonos()) {
            temp += "abonos = ?, ";
            lista.add(after.getAbonos());
        }
        
        if (!before.getE_mail().equals(after.getE_mail())) {
            temp += "e_mail = ?, ";
            lista.add(after.getE_mail());
        }
        
        if (!before.getWeb().equals(after.getWeb())) {
            temp += "web = ?, ";
            lista.add(after.getWeb());
        }
        
        if (before.getTipoprov() != after.getTipoprov()) {
            temp += "tipoprov = ?, ";
            lista.add(after.getTipoprov());
        }
        
        if (before.getPorc_iva() != after.getPorc_iva()) {
            temp += "porc_iva = ?, ";
            lista.add(after.getPorc_iva());
        }
        
        if (before.getPorc_retencion() != after.getPorc_retencion()) {
            temp += "porc_retencion = ?, ";
            lista.add(after.getPorc_retencion());
        }
        
        if ((before.getFechanacimiento() != null && !before.getFechanacimiento().equals(after.getFechanacimiento()))){
            temp += "fechanacimiento = ?, ";
            lista.add(after.getFechanacimiento());
        }else if(before.getFechanacimiento() != after.getFechanacimiento() && (before.getFechanacimiento() == null || after.getFechanacimiento() == null)) {
            temp += "fechanacimiento = ?, ";
            lista.add(after.getFechanacimiento());
        }
        
        if (!before.getCurp().equals(after.getCurp())) {
            temp += "curp = ?, ";
            lista.add(after.getCurp());
        }
        
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        
        if ((before.getFecha() != null && !before.getFecha().equals(after.getFecha()))){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        
        if ((before.getHora() != null && !before.getHora().equals(after.getHora()))){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        
        if (!before.getCuenta().equals(after.getCuenta())) {
            temp += "cuenta = ?, ";
            lista.add(after.getCuenta());
        }
        
        if (!before.getObservaciones().equals(after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        
        if (before.getTipocambio() != after.getTipocambio()) {
            temp += "tipocambio = ?, ";
            lista.add(after.getTipocambio());
        }
        
        if (before.getControltipocambio() != after.getControltipocambio()) {
            temp += "controltipocambio = ?, ";
            lista.add(after.getControltipocambio());
        }
        
        if (before.getIdtipoproveedor() != after.getIdtipoproveedor()) {
            temp += "idtipoproveedor = ?, ";
            lista.add(after.getIdtipoproveedor());
        }
        

        // Compares against the untouched prefix to find out whether any column was added. If so,
        // it drops the trailing ", " (two characters), appends " WHERE idcliente = ?" taken from
        // UPDATE and adds the id as the last value. For example, changes to nombre and cp give
        // "... SET nombre = ?, cp = ? WHERE idcliente = ?" with the values [nombre, cp, id].
        if (!temp.equals(UPDATE.substring(0, UPDATE.indexOf("SET") + 4))) {
            temp = temp.substring(0, temp.length() - 2);
            temp += UPDATE.substring(UPDATE.indexOf(" WHERE"));

            lista.add(after.getIdcliente());

            // The result is only rendered text that edit stores in lastQuery; it is never
            // executed.
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // No column differs, so edit stores an empty lastQuery.
        return "";
    }
}
