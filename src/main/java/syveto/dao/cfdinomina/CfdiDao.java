/*
 * Reads and writes rows of the cfdinomina.cfdi table over JDBC, copying each row to or from a Cfdi
 * object with 45 columns and a five-part key (idper_fac, idempresa, idnomina_liq, tabla, idtipo).
 * Each database call opens its own connection through persistencia for the injected server name,
 * prepares a statement, and closes the result set, statement and connection in a finally block.
 * Before running a statement, each call writes its filled-in SQL text to lastQuery, which is the
 * message logged when a SQLException is caught; failures reach the caller as -1 or null instead of
 * exceptions. edit calls find first to load the stored row, runs the full UPDATE, then replaces
 * lastQuery with a shorter UPDATE naming only the changed columns. Join queries go through
 * getMapFromRS, which reads this table's columns under an alias and passes the same row to the
 * next join's DAO, obtained from the injector.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Cfdi;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements GenericDao for Cfdi with no caching and no transaction of its own: each call uses a
 * separate connection, so the find and the UPDATE inside edit run on two different connections.
 */
public class CfdiDao implements GenericDao<Cfdi> {

    /**
     * Supplies connections by server name; each database method asks it for a new connection and
     * closes that connection itself before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server key injected under the name Server13 and passed to every persistencia.connect call in
     * this class, so all statements of one instance go to the same database.
     */
    protected String server;
    /**
     * Text of the latest statement with its values filled in, logged on SQLException and readable
     * through getLastQuery. The data methods reset it to "" on entry, so it reflects only the most
     * recent call on this instance, and callers sharing one instance overwrite each other's value.
     */
    protected String lastQuery = "";
   /**
    * Base text for the count methods; criteria or a WHERE clause is appended to it, and the single
    * result column is read as an int.
    */
   private static final String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.cfdi";
   /**
    * Base text of findBy(cb) and findAll; criteria text is appended directly after it.
    */
   private static final String FIND_BY_BASE = "SELECT * FROM cfdinomina.cfdi";
   /**
    * Matches one row by the full five-column key; find binds the key values in this same order.
    */
   private static final String FIND_BY_ID = "SELECT * FROM cfdinomina.cfdi WHERE " +
            "idper_fac = ? AND " +
            "idempresa = ? AND " +
            "idnomina_liq = ? AND " +
            "tabla = ? AND " +
            "idtipo = ? ";
   /**
    * The INSERT names no columns, so its 45 placeholders are filled by position and create must
    * bind values in the table's own column order; adding or reordering a table column means
    * changing this string and create together.
    */
   private static final String INSERT = "INSERT INTO cfdinomina.cfdi VALUES "+
           "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Deletes by the same five-column key as FIND_BY_ID; remove binds the key values in this
     * order.
     */
    private static final String DELETE = "DELETE FROM cfdinomina.cfdi WHERE idper_fac = ? AND idempresa = ? AND idnomina_liq = ? AND tabla = ? AND idtipo = ? ";
    /**
     * Sets the 40 non-key columns, then matches on the five key columns, so edit binds the 40
     * values first and the key last; this statement never changes the key columns themselves.
     */
    private static final String UPDATE = "UPDATE cfdinomina.cfdi SET "+
            "estatus = ?, "+
            "fecha = ?, "+
            "formadepago = ?, "+
            "subtotal = ?, "+
            "total = ?, "+
            "tipocomprobante = ?, "+
            "metodopago = ?, "+
            "lugarexpedicion = ?, "+
            "rfcemisor = ?, "+
            "nombreemisor = ?, "+
            "calleemisor = ?, "+
            "noexterioremisor = ?, "+
            "nointerioremisor = ?, "+
            "coloniaemisor = ?, "+
            "localidademisor = ?, "+
            "municipioemisor = ?, "+
            "estadoemisor = ?, "+
            "paisemisor = ?, "+
            "cpemisor = ?, "+
            "regimenfiscal = ?, "+
            "rfcreceptor = ?, "+
            "nombrereceptor = ?, "+
            "callereceptor = ?, "+
            "noexteriorreceptor = ?, "+
            "nointeriorrececeptor = ?, "+
            "coloniareceptor = ?, "+
            "localidadreceptor = ?, "+
            "municipioreceptor = ?, "+
            "estadoreceptor = ?, "+
            "paisreceptor = ?, "+
            "cpreceptor = ?, "+
            "totalimpuestosretenidos = ?, "+
            "totalimpuestostrasladados = ?, "+
            "serie = ?, "+
            "folio = ?, "+
            "tipocambio = ?, "+
            "moneda = ?, "+
            "nocuentapago = ?, "+
            "idusocfdi = ?, "+
            "descuento = ? "+
        "WHERE idper_fac = ? AND "+
        "idempresa = ? AND "+
        "idnomina_liq = ? AND "+
        "tabla = ? AND "+
        "idtipo = ?";
    
    //CONSTRUCTORES
    @Inject
    public CfdiDao(Persistencia persistencia,@Named("Server13") String server) {
        // Only stores the injected values; no connection is opened until a method runs.
        this.persistencia = persistencia;
        this.server = server;
    }

    //GETTERS
    public String getLastQuery() {
        // After edit this holds the shortened UPDATE from getShortUpdate, or "" if no column
        // changed; after the other data methods it holds their full statement text.
        return lastQuery;
    }
    
    //INTERFACE
    @Override
    public long create(Cfdi o) {
        // Inserts one row built from all fields of o and returns the count reported by
        // executeUpdate, normally 1, or -1 when a SQLException is caught; the value is a row
        // count, not a generated key.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // connect sits outside the try, so any exception it throws reaches the caller directly and
        // the finally block does not run.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // Positions start at 1 and i++ moves to the next after each bind, so each line below
            // matches one placeholder of INSERT in order, ending at position 45.
            int i = 1;
            pp.setString(i++,o.getIdper_fac());
            pp.setInt(i++,o.getIdempresa());
            pp.setInt(i++,o.getIdnomina_liq());
            pp.setString(i++,o.getTabla());
            pp.setInt(i++,o.getIdtipo());
            pp.setInt(i++,o.getEstatus());
            // java.util.Date is turned into a Timestamp so the time of day is kept; a null date is
            // bound as null.
            pp.setTimestamp(i++,o.getFecha() != null ? new Timestamp(o.getFecha().getTime()) : null);
            pp.setString(i++,o.getFormadepago());
            pp.setDouble(i++,o.getSubtotal());
            pp.setDouble(i++,o.getTotal());
            pp.setInt(i++,o.getTipocomprobante());
            pp.setString(i++,o.getMetodopago());
            pp.setString(i++,o.getLugarexpedicion());
            pp.setString(i++,o.getRfcemisor());
            pp.setString(i++,o.getNombreemisor());
            pp.setString(i++,o.getCalleemisor());
            pp.setString(i++,o.getNoexterioremisor());
            pp.setString(i++,o.getNointerioremisor());
            pp.setString(i++,o.getColoniaemisor());
            pp.setString(i++,o.getLocalidademisor());
            pp.setString(i++,o.getMunicipioemisor());
            pp.setString(i++,o.getEstadoemisor());
            pp.setString(i++,o.getPaisemisor());
            pp.setInt(i++,o.getCpemisor());
            pp.setString(i++,o.getRegimenfiscal());
            pp.setString(i++,o.getRfcreceptor());
            pp.setString(i++,o.getNombrereceptor());
            pp.setString(i++,o.getCallereceptor());
            pp.setString(i++,o.getNoexteriorreceptor());
            pp.setString(i++,o.getNointeriorrececeptor());
            pp.setString(i++,o.getColoniareceptor());
            pp.setString(i++,o.getLocalidadreceptor());
            pp.setString(i++,o.getMunicipioreceptor());
            pp.setString(i++,o.getEstadoreceptor());
            pp.setString(i++,o.getPaisreceptor());
            pp.setInt(i++,o.getCpreceptor());
            pp.setDouble(i++,o.getTotalimpuestosretenidos());
            pp.setDouble(i++,o.getTotalimpuestostrasladados());
            pp.setString(i++,o.getSerie());
            pp.setString(i++,o.getFolio());
            pp.setString(i++,o.getTipocambio());
            pp.setString(i++,o.getMoneda());
            pp.setString(i++,o.getNocuentapago());
            pp.setInt(i++,o.getIdusocfdi());
            pp.setDouble(i++,o.getDescuento());
            // Built before execution so that a failed executeUpdate is logged with the full
            // statement and its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            // The error is logged at SEVERE with lastQuery and the current stack trace; the caller
            // sees only the -1.
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }finally {
            // Runs on success and on SQLException alike, so the statement and connection are
            // released even when a bind or the update fails.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates the stored row with the same key as obj and returns the affected-row count, or -1
     * when no row has that key or a SQLException is caught.
     */
    @Override
    public int edit(Cfdi obj) {
        lastQuery = "";
        // find opens and closes its own connection and sets lastQuery to its SELECT; the row it
        // loads is kept as the before-image for getShortUpdate.
        Cfdi original = find(obj);
        // When no row matches, lastQuery is left holding the SELECT that find ran, which shows the
        // caller why -1 came back.
        if(original != null) {
            Cfdi o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // The 40 SET values are bound first in the order of the UPDATE text, then the five
                // key values for the WHERE clause; swapping any two lines here writes values into
                // the wrong columns.
                pp.setInt(i++,o.getEstatus());
                pp.setTimestamp(i++,o.getFecha() != null ? new Timestamp(o.getFecha().getTime()) : null);
                pp.setString(i++,o.getFormadepago());
                pp.setDouble(i++,o.getSubtotal());
                pp.setDouble(i++,o.getTotal());
                pp.setInt(i++,o.getTipocomprobante());
                pp.setString(i++,o.getMetodopago());
                pp.setString(i++,o.getLugarexpedicion());
                pp.setString(i++,o.getRfcemisor());
                pp.setString(i++,o.getNombreemisor());
                pp.setString(i++,o.getCalleemisor());
                pp.setString(i++,o.getNoexterioremisor());
                pp.setString(i++,o.getNointerioremisor());
                pp.setString(i++,o.getColoniaemisor());
                pp.setString(i++,o.getLocalidademisor());
                pp.setString(i++,o.getMunicipioemisor());
                pp.setString(i++,o.getEstadoemisor());
                pp.setString(i++,o.getPaisemisor());
                pp.setInt(i++,o.getCpemisor());
                pp.setString(i++,o.getRegimenfiscal());
                pp.setString(i++,o.getRfcreceptor());
                pp.setString(i++,o.getNombrereceptor());
                pp.setString(i++,o.getCallereceptor());
                pp.setString(i++,o.getNoexteriorreceptor());
                pp.setString(i++,o.getNointeriorrececeptor());
                pp.setString(i++,o.getColoniareceptor());
                pp.setString(i++,o.getLocalidadreceptor());
                pp.setString(i++,o.getMunicipioreceptor());
                pp.setString(i++,o.getEstadoreceptor());
                pp.setString(i++,o.getPaisreceptor());
                pp.setInt(i++,o.getCpreceptor());
                pp.setDouble(i++,o.getTotalimpuestosretenidos());
                pp.setDouble(i++,o.getTotalimpuestostrasladados());
                pp.setString(i++,o.getSerie());
                pp.setString(i++,o.getFolio());
                pp.setString(i++,o.getTipocambio());
                pp.setString(i++,o.getMoneda());
                pp.setString(i++,o.getNocuentapago());
                pp.setInt(i++,o.getIdusocfdi());
                pp.setDouble(i++,o.getDescuento());
                // The key values also come from obj, so they both select the row and must equal
                // the key that find used above.
                pp.setString(i++,o.getIdper_fac());
                pp.setInt(i++,o.getIdempresa());
                pp.setInt(i++,o.getIdnomina_liq());
                pp.setString(i++,o.getTabla());
                pp.setInt(i++,o.getIdtipo());
                // This full text is what gets logged if executeUpdate throws.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns zero or more on success, so this branch runs whenever no
                // exception was thrown, including when no row was changed.
                if(key >= 0) {
                    // Replaces the full text with an UPDATE naming only changed columns; for
                    // example, if only total went from 100.0 to 120.0, lastQuery becomes an UPDATE
                    // setting total to 120.0 plus the key condition, and if nothing differs it
                    // becomes "".
                    lastQuery = getShortUpdate(original,o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }else {
            // Returned without opening a second connection; no UPDATE is attempted.
            return -1;
        }
    }

    /**
     * Deletes the row with o's five-part key and returns the number of rows removed, 0 when none
     * matched, or -1 on SQLException; only the key fields of o are read.
     */
    @Override
    public int remove(Cfdi o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Key values are bound in the order of DELETE's WHERE clause.
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++,o.getIdper_fac());
            pp.setInt(i++,o.getIdempresa());
            pp.setInt(i++,o.getIdnomina_liq());
            pp.setString(i++,o.getTabla());
            pp.setInt(i++,o.getIdtipo());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Cfdi find(Cfdi o) {
        // Loads the row whose key matches o and returns it as a new Cfdi, or null when no row
        // matches or a SQLException is caught; only the five key fields of o are read.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++,o.getIdper_fac());
            pp.setInt(i++,o.getIdempresa());
            pp.setInt(i++,o.getIdnomina_liq());
            pp.setString(i++,o.getTabla());
            pp.setInt(i++,o.getIdtipo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            // A full key is expected to match at most one row; only the first row is read.
            if(!rs.next())
                return null;
            // Reassigning o does not touch the caller's object; the result is a new instance
            // filled from the row.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs jb's SQL with cb's criteria appended and returns one ModelMap per row, holding a model
     * for each join alias; a null jb gives an empty list and any exception gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Checked before lastQuery is reset, so a null jb leaves lastQuery from the previous call.
        if(jb == null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three query shapes: with no criteria jb's text runs alone, criteria with bound
            // values is added after " WHERE ", and criteria without values is appended directly
            // with no separator.
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            }
            // Values are bound with setObject in list order from position 1, so the list order
            // must match the order of the ? marks in getPreparedCriteria.
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                }else {
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
                }
            }else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()) {
                // Each row gets a fresh iterator over the join list, index 1 and no current join,
                // so getMapFromRS takes the first join's alias for this table and walks the rest
                // of the chain from there.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if(mm != null)
                    list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns each Cfdi matching cb's criteria, all rows when cb is null, an empty list when none
     * match, or null on SQLException.
     */
    @Override
    public List<Cfdi> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Cfdi o = null;
        List<Cfdi> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Same three query shapes as the join version, built on FIND_BY_BASE.
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                }else {
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                }
            }else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            // Each row maps to one Cfdi; getEntityFromRS returns null only for a null result set,
            // so the null check here skips no rows.
            while(rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same as findBy with no criteria: every row of the table.
     */
    @Override
    public List<Cfdi> findAll() {
        return findBy(null);
    }

    /**
     * Runs query plus cb's criteria and returns the int in the first column of the first row, 0
     * when no row comes back, or -1 on SQLException; the first column of query must hold the
     * count.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {

            // Same three query shapes as findBy, built on the query passed in.
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(query+cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                }else {
                    lastQuery = query+cb.getPreparedCriteria();
                }
            }else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            // Only the first row is read; when there is none, rows keeps its starting value of 0.
            if(rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of cfdinomina.cfdi matching cb, using GET_COUNT as the base text.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts all rows; with null criteria getCount runs GET_COUNT unchanged.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Returns the database server's current timestamp, so the time comes from the server clock and
     * not the JVM's; null when no row comes back or a SQLException is caught. lastQuery is left
     * untouched.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next())
                return null;
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Maps the row at the current cursor position to a new Cfdi by column name, so the caller must
     * already have called next(); returns null only when rs is null.
     */
    @Override
    public Cfdi getEntityFromRS(ResultSet rs) throws SQLException{
        Cfdi o = null;
        if(rs != null){
            o = new Cfdi();
            o.setIdper_fac(rs.getString("idper_fac"));
            // getInt and getDouble yield 0 for SQL NULL, so a null numeric column and a stored
            // zero look the same in the result.
            o.setIdempresa(rs.getInt("idempresa"));
            o.setIdnomina_liq(rs.getInt("idnomina_liq"));
            o.setTabla(rs.getString("tabla"));
            o.setIdtipo(rs.getInt("idtipo"));
            o.setEstatus(rs.getInt("estatus"));
            // getTimestamp keeps SQL NULL as null, unlike the numeric columns.
            o.setFecha(rs.getTimestamp("fecha"));
            o.setFormadepago(rs.getString("formadepago"));
            o.setSubtotal(rs.getDouble("subtotal"));
            o.setTotal(rs.getDouble("total"));
            o.setTipocomprobante(rs.getInt("tipocomprobante"));
            o.setMetodopago(rs.getString("metodopago"));
            o.setLugarexpedicion(rs.getString("lugarexpedicion"));
            o.setRfcemisor(rs.getString("rfcemisor"));
            o.setNombreemisor(rs.getString("nombreemisor"));
            o.setCalleemisor(rs.getString("calleemisor"));
            o.setNoexterioremisor(rs.getString("noexterioremisor"));
            o.setNointerioremisor(rs.getString("nointerioremisor"));
            o.setColoniaemisor(rs.getString("coloniaemisor"));
            o.setLocalidademisor(rs.getString("localidademisor"));
            o.setMunicipioemisor(rs.getString("municipioemisor"));
            o.setEstadoemisor(rs.getString("estadoemisor"));
            o.setPaisemisor(rs.getString("paisemisor"));
            o.setCpemisor(rs.getInt("cpemisor"));
            o.setRegimenfiscal(rs.getString("regimenfiscal"));
            o.setRfcreceptor(rs.getString("rfcreceptor"));
            o.setNombrereceptor(rs.getString("nombrereceptor"));
            o.setCallereceptor(rs.getString("callereceptor"));
            o.setNoexteriorreceptor(rs.getString("noexteriorreceptor"));
            o.setNointeriorrececeptor(rs.getString("nointeriorrececeptor"));
            o.setColoniareceptor(rs.getString("coloniareceptor"));
            o.setLocalidadreceptor(rs.getString("localidadreceptor"));
            o.setMunicipioreceptor(rs.getString("municipioreceptor"));
            o.setEstadoreceptor(rs.getString("estadoreceptor"));
            o.setPaisreceptor(rs.getString("paisreceptor"));
            o.setCpreceptor(rs.getInt("cpreceptor"));
            o.setTotalimpuestosretenidos(rs.getDouble("totalimpuestosretenidos"));
            o.setTotalimpuestostrasladados(rs.getDouble("totalimpuestostrasladados"));
            o.setSerie(rs.getString("serie"));
            o.setFolio(rs.getString("folio"));
            o.setTipocambio(rs.getString("tipocambio"));
            o.setMoneda(rs.getString("moneda"));
            o.setNocuentapago(rs.getString("nocuentapago"));
            o.setIdusocfdi(rs.getInt("idusocfdi"));
            o.setDescuento(rs.getDouble("descuento"));
            return o;
        }else {
            return null;
        }
    }

    /**
     * Reads this table's columns from a joined row under one alias, then passes the same row to
     * the next join's DAO, so a chain of joins is mapped by recursion with one model per alias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index, Iterator<Join> join, Join actual)throws SQLException,InstantiationException,IllegalAccessException{
        ModelMap mc = null;
        Cfdi o = null;
        if(rs != null && join != null){
            String alias = null;
            // A non-null actual means an earlier DAO in the chain already took this join from the
            // iterator; otherwise this is the first table and its join is taken from the iterator
            // here.
            if(actual != null){
                alias = actual.getAlias();
            }else {
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Cfdi();
            // Columns are read by the label alias.column, so jb's SQL must select them under those
            // labels.
            o.setIdper_fac(rs.getString(alias+".idper_fac"));
            // index is not used for reading; it counts the 45 columns of this table so the next
            // DAO receives the position after them, for example a call with index 1 hands on 46.
            index++;
            o.setIdempresa(rs.getInt(alias+".idempresa"));
            index++;
            o.setIdnomina_liq(rs.getInt(alias+".idnomina_liq"));
            index++;
            o.setTabla(rs.getString(alias+".tabla"));
            index++;
            o.setIdtipo(rs.getInt(alias+".idtipo"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            o.setFecha(rs.getTimestamp(alias+".fecha"));
            index++;
            o.setFormadepago(rs.getString(alias+".formadepago"));
            index++;
            o.setSubtotal(rs.getDouble(alias+".subtotal"));
            index++;
            o.setTotal(rs.getDouble(alias+".total"));
            index++;
            o.setTipocomprobante(rs.getInt(alias+".tipocomprobante"));
            index++;
            o.setMetodopago(rs.getString(alias+".metodopago"));
            index++;
            o.setLugarexpedicion(rs.getString(alias+".lugarexpedicion"));
            index++;
            o.setRfcemisor(rs.getString(alias+".rfcemisor"));
            index++;
            o.setNombreemisor(rs.getString(alias+".nombreemisor"));
            index++;
            o.setCalleemisor(rs.getString(alias+".calleemisor"));
            index++;
            o.setNoexterioremisor(rs.getString(alias+".noexterioremisor"));
            index++;
            o.setNointerioremisor(rs.getString(alias+".nointerioremisor"));
            index++;
            o.setColoniaemisor(rs.getString(alias+".coloniaemisor"));
            index++;
            o.setLocalidademisor(rs.getString(alias+".localidademisor"));
            index++;
            o.setMunicipioemisor(rs.getString(alias+".municipioemisor"));
            index++;
            o.setEstadoemisor(rs.getString(alias+".estadoemisor"));
            index++;
            o.setPaisemisor(rs.getString(alias+".paisemisor"));
            index++;
            o.setCpemisor(rs.getInt(alias+".cpemisor"));
            index++;
            o.setRegimenfiscal(rs.getString(alias+".regimenfiscal"));
            index++;
            o.setRfcreceptor(rs.getString(alias+".rfcreceptor"));
            index++;
            o.setNombrereceptor(rs.getString(alias+".nombrereceptor"));
            index++;
            o.setCallereceptor(rs.getString(alias+".callereceptor"));
            index++;
            o.setNoexteriorreceptor(rs.getString(alias+".noexteriorreceptor"));
            index++;
            o.setNointeriorrececeptor(rs.getString(alias+".nointeriorrececeptor"));
            index++;
            o.setColoniareceptor(rs.getString(alias+".coloniareceptor"));
            index++;
            o.setLocalidadreceptor(rs.getString(alias+".localidadreceptor"));
            index++;
            o.setMunicipioreceptor(rs.getString(alias+".municipioreceptor"));
            index++;
            o.setEstadoreceptor(rs.getString(alias+".estadoreceptor"));
            index++;
            o.setPaisreceptor(rs.getString(alias+".paisreceptor"));
            index++;
            o.setCpreceptor(rs.getInt(alias+".cpreceptor"));
            index++;
            o.setTotalimpuestosretenidos(rs.getDouble(alias+".totalimpuestosretenidos"));
            index++;
            o.setTotalimpuestostrasladados(rs.getDouble(alias+".totalimpuestostrasladados"));
            index++;
            o.setSerie(rs.getString(alias+".serie"));
            index++;
            o.setFolio(rs.getString(alias+".folio"));
            index++;
            o.setTipocambio(rs.getString(alias+".tipocambio"));
            index++;
            o.setMoneda(rs.getString(alias+".moneda"));
            index++;
            o.setNocuentapago(rs.getString(alias+".nocuentapago"));
            index++;
            o.setIdusocfdi(rs.getInt(alias+".idusocfdi"));
            index++;
            o.setDescuento(rs.getDouble(alias+".descuento"));
            index++;
            // The iterator is shared down the chain, so each DAO takes one join and the order of
            // jb's join list fixes which DAO reads which alias.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The next DAO is created through the injector from the class stored in the join
                // and receives the same row, the advanced index, the shared iterator and its own
                // join.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs,index,join, j);
            }else {
                // The last DAO in the chain creates the map; every earlier level then adds its
                // model on the way back.
                mc = new ModelMap(new HashMap<>());
            }
            // Added after the recursive call returns, so the deepest join's model goes in first
            // and this table's model last.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    // Builds an UPDATE text with only the changed columns, used as lastQuery
    private String getShortUpdate(Cfdi before, Cfdi after)throws SQLException{
        // Compares the stored row with the new values field by field and returns an UPDATE text,
        // filled in with the new values, that sets only the differing columns followed by the key
        // condition; returns "" when no field differs. Strings are compared with equals called on
        // the before value, numbers with !=.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE cfdinomina.cfdi SET ";
        if(!before.getIdper_fac().equals(after.getIdper_fac())){
            temp += "idper_fac = ?, ";
            lista.add(after.getIdper_fac());
        }
        if(before.getIdempresa() != after.getIdempresa()){
            temp += "idempresa = ?, ";
            lista.add(after.getIdempresa());
        }
        if(before.getIdnomina_liq() != after.getIdnomina_liq()){
            temp += "idnomina_liq = ?, ";
            lista.add(after.getIdnomina_liq());
        }
        if(!before.getTabla().equals(after.getTabla())){
            temp += "tabla = ?, ";
            lista.add(after.getTabla());
        }
        if(before.getIdtipo() != after.getIdtipo()){
            temp += "idtipo = ?, ";
            lista.add(after.getIdtipo());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // The two branches cover the date changes: the first catches a stored date that differs
        // from the new one or became null, the second a null stored date that is now set; for
        // example, before null and after set takes the second branch, and both null takes neither.
        if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }else if(before.getFecha() != after.getFecha() && ( before.getFecha() == null || after.getFecha() == null)){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if(!before.getFormadepago().equals(after.getFormadepago())){
            temp += "formadepago = ?, ";
            lista.add(after.getFormadepago());
        }
        // Doubles are compared with !=, so any difference, however small, counts as a change.
        if(before.getSubtotal() != after.getSubtotal()){
            temp += "subtotal = ?, ";
            lista.add(after.getSubtotal());
        }
        if(before.getTotal() != after.getTotal()){
            temp += "total = ?, ";
            lista.add(after.getTotal());
        }
        if(before.getTipocomprobante() != after.getTipocomprobante()){
            temp += "tipocomprobante = ?, ";
            lista.add(after.getTipocomprobante());
        }
        if(!before.getMetodopago().equals(after.getMetodopago())){
            temp += "metodopago = ?, ";
            lista.add(after.getMetodopago());
        }
        if(!before.getLugarexpedicion().equals(after.getLugarexpedicion())){
            temp += "lugarexpedicion = ?, ";
            lista.add(after.getLugarexpedicion());
        }
        if(!before.getRfcemisor().equals(after.getRfcemisor())){
            temp += "rfcemisor = ?, ";
            lista.add(after.getRfcemisor());
        }
        if(!before.getNombreemisor().equals(after.getNombreemisor())){
            temp += "nombreemisor = ?, ";
            lista.add(after.getNombreemisor());
        }
        if(!before.getCalleemisor().equals(after.getCalleemisor())){
            temp += "calleemisor = ?, ";
            lista.add(after.getCalleemisor());
        }
        if(!before.getNoexterioremisor().equals(after.getNoexterioremisor())){
            temp += "noexterioremisor = ?, ";
            lista.add(after.getNoexterioremisor());
        }
        if(!before.getNointerioremisor().equals(after.getNointerioremisor())){
            temp += "nointerioremisor = ?, ";
            lista.add(after.getNointerioremisor());
        }
        if(!before.getColoniaemisor().equals(after.getColoniaemisor())){
            temp += "coloniaemisor = ?, ";
            lista.add(after.getColoniaemisor());
        }
        if(!before.getLocalidademisor().equals(after.getLocalidademisor())){
            temp += "localidademisor = ?, ";
            lista.add(after.getLocalidademisor());
        }
        if(!before.getMunicipioemisor().equals(after.getMunicipioemisor())){
            temp += "municipioemisor = ?, ";
            lista.add(after.getMunicipioemisor());
        }
        if(!before.getEstadoemisor().equals(after.getEstadoemisor())){
            temp += "estadoemisor = ?, ";
            lista.add(after.getEstadoemisor());
        }
        if(!before.getPaisemisor().equals(after.getPaisemisor())){
            temp += "paisemisor = ?, ";
            lista.add(after.getPaisemisor());
        }
        if(before.getCpemisor() != after.getCpemisor()){
            temp += "cpemisor = ?, ";
            lista.add(after.getCpemisor());
        }
        if(!before.getRegimenfiscal().equals(after.getRegimenfiscal())){
            temp += "regimenfiscal = ?, ";
            lista.add(after.getRegimenfiscal());
        }
        if(!before.getRfcreceptor().equals(after.getRfcreceptor())){
            temp += "rfcreceptor = ?, ";
            lista.add(after.getRfcreceptor());
        }
        if(!before.getNombrereceptor().equals(after.getNombrereceptor())){
            temp += "nombrereceptor = ?, ";
            lista.add(after.getNombrereceptor());
        }
        if(!before.getCallereceptor().equals(after.getCallereceptor())){
            temp += "callereceptor = ?, ";
            lista.add(after.getCallereceptor());
        }
        if(!before.getNoexteriorreceptor().equals(after.getNoexteriorreceptor())){
            temp += "noexteriorreceptor = ?, ";
            lista.add(after.getNoexteriorreceptor());
        }
        if(!before.getNointeriorrececeptor().equals(after.getNointeriorrececeptor())){
            temp += "nointeriorrececeptor = ?, ";
            lista.add(after.getNointeriorrececeptor());
        }
        if(!before.getColoniareceptor().equals(after.getColoniareceptor())){
            temp += "coloniareceptor = ?, ";
            lista.add(after.getColoniareceptor());
        }
        if(!before.getLocalidadreceptor().equals(after.getLocalidadreceptor())){
            temp += "localidadreceptor = ?, ";
            lista.add(after.getLocalidadreceptor());
        }
        if(!before.getMunicipioreceptor().equals(after.getMunicipioreceptor())){
            temp += "municipioreceptor = ?, ";
            lista.add(after.getMunicipioreceptor());
        }
        if(!before.getEstadoreceptor().equals(after.getEstadoreceptor())){
            temp += "estadoreceptor = ?, ";
            lista.add(after.getEstadoreceptor());
        }
        if(!before.getPaisreceptor().equals(after.getPaisreceptor())){
            temp += "paisreceptor = ?, ";
            lista.add(after.getPaisreceptor());
        }
        if(before.getCpreceptor() != after.getCpreceptor()){
            temp += "cpreceptor = ?, ";
            lista.add(after.getCpreceptor());
        }
        if(before.getTotalimpuestosretenidos() != after.getTotalimpuestosretenidos()){
            temp += "totalimpuestosretenidos = ?, ";
            lista.add(after.getTotalimpuestosretenidos());
        }
        if(before.getTotalimpuestostrasladados() != after.getTotalimpuestostrasladados()){
            temp += "totalimpuestostrasladados = ?, ";
            lista.add(after.getTotalimpuestostrasladados());
        }
        if(!before.getSerie().equals(after.getSerie())){
            temp += "serie = ?, ";
            lista.add(after.getSerie());
        }
        if(!before.getFolio().equals(after.getFolio())){
            temp += "folio = ?, ";
            lista.add(after.getFolio());
        }
        if(!before.getTipocambio().equals(after.getTipocambio())){
            temp += "tipocambio = ?, ";
            lista.add(after.getTipocambio());
        }
        if(!before.getMoneda().equals(after.getMoneda())){
            temp += "moneda = ?, ";
            lista.add(after.getMoneda());
        }
        if(!before.getNocuentapago().equals(after.getNocuentapago())){
            temp += "nocuentapago = ?, ";
            lista.add(after.getNocuentapago());
        }
        if(before.getIdusocfdi() != after.getIdusocfdi()){
            temp += "idusocfdi = ?, ";
            lista.add(after.getIdusocfdi());
        }
        if(before.getDescuento() != after.getDescuento()){
            temp += "descuento = ?, ";
            lista.add(after.getDescuento());
        }

        // When no column was added, temp still equals its starting text and the method returns "".
        if(!temp.equals("UPDATE cfdinomina.cfdi SET ")){
            // Removes the trailing ", " left by the last column added.
            temp = temp.substring(0, (temp.length() - 2));
            // The key values come from after and are added after the SET values, so the list lines
            // up with the ? marks in order.
            temp += " WHERE idper_fac = ? AND idempresa = ? AND idnomina_liq = ? AND tabla = ? AND idtipo = ?";
            lista.add(after.getIdper_fac());
            lista.add(after.getIdempresa());
            lista.add(after.getIdnomina_liq());
            lista.add(after.getTabla());
            lista.add(after.getIdtipo());
            // DBUtils fills the ? marks from lista; the result is used as lastQuery and is not
            // executed.
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
