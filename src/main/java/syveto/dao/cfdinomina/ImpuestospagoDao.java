/*
 * Reads and writes rows of the cfdinomina.impuestospago table as Impuestospago entities over JDBC.
 * Each call gets a fresh connection from Persistencia for the injected server name and closes it,
 * along with the statement and any result set, in its finally block. Rows are identified by a
 * seven-column composite key that find, remove and the WHERE part of UPDATE bind in the same
 * order. Most public calls first clear lastQuery and then record the SQL with its parameter values
 * filled in; catch blocks pass that text to the logger, and callers can read it through
 * getLastQuery. SQL errors are not rethrown: they are logged and turned into -1 or null, while the
 * join variant of findBy builds each row's ModelMap through a chain of getMapFromRS calls across
 * DAOs obtained from the injector.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Impuestospago;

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
import java.util.logging.Level;

public class ImpuestospagoDao implements GenericDao<Impuestospago>
{
    /**
     * Source of JDBC connections; connect(server) is called once per operation, and that
     * connection is closed before the operation returns.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect to pick the database; set once in the constructor.
     */
    protected String server;
    /**
     * SQL of the most recent statement with values substituted; it is reset to empty at the start
     * of most operations, and after a successful edit it holds a reduced UPDATE that lists only
     * changed columns.
     */
    protected String lastQuery;
    
    //Constantes
    private static final String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.impuestospago";
    /**
     * Base SELECT with no WHERE; findBy appends criteria text directly after the table name.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM cfdinomina.impuestospago";
    /**
     * The seven key columns in a fixed order; find, remove and edit bind them in this same order
     * from the entity getters.
     */
    private static final String FIND_BY_ID = "SELECT * FROM cfdinomina.impuestospago "
        + "WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ? AND idcomplementopago = ? AND idimpuesto = ? ";
    /**
     * Twelve values with the seventh a literal null, so create binds eleven placeholders and never
     * binds getIdimpuesto; with no column list, the statement depends on the table's column order.
     */
    private static final String INSERT = "INSERT INTO cfdinomina.impuestospago VALUES "
        + "(?,?,?,?,?,?,null,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM cfdinomina.impuestospago WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ? AND idcomplementopago = ? AND idimpuesto = ? ";
    /**
     * Only the five non-key columns are set; edit binds the five new values first and then the
     * seven key values, twelve placeholders in all.
     */
    private static final String UPDATE = "UPDATE cfdinomina.impuestospago "
        + "SET tipoimpuesto = ?, impuesto = ?, tasa = ?, importe = ?, idtipofactor = ? "
        + "WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ? AND idcomplementopago = ? AND idimpuesto = ?";
	
    /**
     * Built by Guice; server comes from the binding named Server13.
     */
    @Inject 
    public ImpuestospagoDao(Persistencia persistencia, @Named("Server13") String server) 
    {
        this.lastQuery = "";
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Empty when the last operation cleared the field and failed before building the text, for
     * example in prepareStatement.
     */
    public String getLastQuery()
    {
        return this.lastQuery;
    }
    
    /**
     * Inserts obj and returns the first generated key when the driver reports one, otherwise the
     * executeUpdate row count (1 for the single inserted row); returns -1 after logging on
     * SQLException.
     */
    @Override
    public long create(Impuestospago obj) 
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // RETURN_GENERATED_KEYS is what lets getGeneratedKeys below return the new key instead
            // of an empty result set.
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameter indexes start at 1; i advances once per bound value, so the call
            // order must match the INSERT placeholders.
            int i = 1;
            pp.setString(i++, obj.getIdper_fac());
            pp.setInt(i++, obj.getIdempresa());
            pp.setString(i++, obj.getTabla());
            pp.setInt(i++, obj.getIdtipo());
            pp.setInt(i++, obj.getIdnomina_liq());
            pp.setInt(i++, obj.getIdcomplementopago());
            pp.setInt(i++, obj.getTipoimpuesto());
            pp.setInt(i++, obj.getImpuesto());
            pp.setDouble(i++, obj.getTasa());
            pp.setDouble(i++, obj.getImporte());
            pp.setInt(i++, obj.getIdtipofactor());
            
            // Recorded before execution so the catch block can log the statement that failed.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Row count kept as the result in case the generated-keys result set has no row.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates the non-key columns of the row whose key matches obj. find runs first on its own
     * connection; if it returns null, because no row matches or it failed, no UPDATE runs and -1
     * is returned. On success it returns the executeUpdate row count and replaces lastQuery with
     * the short form built from the stored row and obj.
     */
    @Override
    public int edit(Impuestospago obj) 
    {
        this.lastQuery = "";
        // find overwrites lastQuery, so on the -1 path without an UPDATE, lastQuery still holds
        // the lookup SQL.
        Impuestospago original = this.find(obj);
        if ( original != null ){
            Impuestospago updated = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, updated.getTipoimpuesto());
                pp.setInt(i++, updated.getImpuesto());
                pp.setDouble(i++, updated.getTasa());
                pp.setDouble(i++, updated.getImporte());
                pp.setInt(i++, updated.getIdtipofactor());
                pp.setString(i++, updated.getIdper_fac());
                pp.setInt(i++, updated.getIdempresa());
                pp.setString(i++, updated.getTabla());
                pp.setInt(i++, updated.getIdtipo());
                pp.setInt(i++, updated.getIdnomina_liq());
                pp.setInt(i++, updated.getIdcomplementopago());
                pp.setInt(i++, updated.getIdimpuesto());
                
                // The full UPDATE is recorded first so a failure during execution logs the
                // statement actually prepared.
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // An UPDATE count is zero or more, so every successful execution swaps in the
                // short form; getShortUpdate yields an empty string when no column differs.
                if ( key >= 0 )
                    this.lastQuery = this.getShortUpdate(original, updated);
                
                return key;
            }catch(SQLException ex){
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            return -1;
        }
    }

    /**
     * Deletes by the seven-column key only and returns the number of rows deleted: 0 when nothing
     * matches, -1 on SQLException.
     */
    @Override
    public int remove(Impuestospago obj) 
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, obj.getIdper_fac());
            pp.setInt(i++, obj.getIdempresa());
            pp.setString(i++, obj.getTabla());
            pp.setInt(i++, obj.getIdtipo());
            pp.setInt(i++, obj.getIdnomina_liq());
            pp.setInt(i++, obj.getIdcomplementopago());
            pp.setInt(i++, obj.getIdimpuesto());
            
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Uses only the seven key fields of obj as the lookup; the other fields are ignored. Returns a
     * new entity built from the first matching row, or null when no row matches or on
     * SQLException. The parameter is reassigned, not modified, so the caller's object is
     * unchanged.
     */
    @Override
    public Impuestospago find(Impuestospago obj) 
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, obj.getIdper_fac());
            pp.setInt(i++, obj.getIdempresa());
            pp.setString(i++, obj.getTabla());
            pp.setInt(i++, obj.getIdtipo());
            pp.setInt(i++, obj.getIdnomina_liq());
            pp.setInt(i++, obj.getIdcomplementopago());
            pp.setInt(i++, obj.getIdimpuesto());
            
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read; any further matches are ignored.
            if (!rs.next())
                return null;
            else
                obj = this.getEntityFromRS(rs);
            return obj;
        } catch (SQLException ex ) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the join SQL produced by jb.toString(), with optional criteria, and returns one
     * ModelMap per row holding one entity per join alias. A null jb gives an empty list without
     * opening a connection. This catch takes any Exception, including failures from other DAOs in
     * the join chain, logs it and returns null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) 
    {
        if ( jb == null )
            return new ArrayList<>();
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if ( cb == null ){
                ps = conn.prepareStatement(jb.toString());
            }
            else {
                // WHERE is added only when there are values to bind; with a null or empty value
                // list the criteria text is appended as is, so it must supply its own leading
                // space or keyword.
                if ( cb.getValuesList() == null || cb.getValuesList().isEmpty() )
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria() );
                else
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if ( cb != null ){
                if ( cb.getValuesList() != null ){
                    // Values are bound by position, so their list order must match the order of ?
                    // marks in getPreparedCriteria.
                    for ( Object value : cb.getValuesList() )
                        ps.setObject(i++, value);
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
            } else {
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()){
                // A fresh iterator per row restarts the chain at the first join, and passing null
                // as actual makes getMapFromRS take its alias from that first join.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if ( mm != null )
                    list.add(mm);
            }
            return list;
        } catch (Exception ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same WHERE rules as the join version, applied to FIND_BY_BASE, with each row mapped by
     * getEntityFromRS; returns an empty list when nothing matches and null on SQLException.
     */
    @Override
    public List<Impuestospago> findBy(CriteriaBuilder cb) 
    {
        this.lastQuery = "";
        Impuestospago entity = null;
        List<Impuestospago> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if ( cb == null ){
                ps = conn.prepareStatement(this.FIND_BY_BASE);
            }
            else {
                if ( cb.getValuesList() == null || cb.getValuesList().isEmpty() )
                    ps = conn.prepareStatement(this.FIND_BY_BASE + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(this.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if ( cb != null ){
                if ( cb.getValuesList() != null ){
                    for ( Object value : cb.getValuesList() )
                        ps.setObject(i++, value);
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    this.lastQuery = this.FIND_BY_BASE + cb.getPreparedCriteria();
            } else {
                this.lastQuery = this.FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next()){
                entity = this.getEntityFromRS(rs);
                if ( entity != null )
                    list.add(entity);
            }
            return list;
        } catch (SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Impuestospago> findAll() 
    {
        // Null criteria runs FIND_BY_BASE unchanged, selecting every row.
        return this.findBy(null);
    }

    /**
     * Wraps query, which must select a count in its first column, with the same criteria rules as
     * findBy. Returns the first column of the first row, 0 if there is no row and -1 on
     * SQLException. Example: criteria "idempresa = ?" with values [5] runs GET_COUNT + " WHERE
     * idempresa = ?" with 5 bound at index 1.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) 
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if ( cb == null ){
                ps = conn.prepareStatement(query);
            }
            else {
                if ( cb.getValuesList() == null || cb.getValuesList().isEmpty() )
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if ( cb != null ){
                if ( cb.getValuesList() != null ){
                    for ( Object value : cb.getValuesList() )
                        ps.setObject(i++, value);
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    this.lastQuery = query + cb.getPreparedCriteria();
            } else {
                this.lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next())
                rows = rs.getInt(1);

            return rows;
        } catch (SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) 
    {
        // Counts rows of this table under the given criteria; null criteria counts all rows.
        return this.getCount(cb, this.GET_COUNT);
    }
    
    @Override
    public int getCount() 
    {
        return this.getCount(null);
    }

    /**
     * Takes the time from the database server's CURRENT_TIMESTAMP rather than the JVM clock;
     * returns null on error or when no row comes back. lastQuery is neither cleared nor set, and
     * the fixed text is logged directly.
     */
    @Override
    public Date getCurrentDate() 
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        Date date;
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if ( !rs.next() )
                return null;
            date = rs.getTimestamp(1);
            return date;
        } catch (SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Maps the current row by unqualified column names, which fits the FIND_BY_BASE and FIND_BY_ID
     * results; the caller must already have moved rs to a row with next(). It returns null only
     * when rs is null, and per JDBC a SQL NULL in a numeric column reads as 0.
     */
    @Override
    public Impuestospago getEntityFromRS(ResultSet rs) throws SQLException 
    {
        Impuestospago entity = null;
        if ( rs != null ){
            entity = new Impuestospago();

            entity.setIdper_fac(rs.getString("idper_fac"));
            entity.setIdempresa(rs.getInt("idempresa"));
            entity.setTabla(rs.getString("tabla"));
            entity.setIdtipo(rs.getInt("idtipo"));
            entity.setIdnomina_liq(rs.getInt("idnomina_liq"));
            entity.setIdcomplementopago(rs.getInt("idcomplementopago"));
            entity.setIdimpuesto(rs.getInt("idimpuesto"));
            entity.setTipoimpuesto(rs.getInt("tipoimpuesto"));
            entity.setImpuesto(rs.getInt("impuesto"));
            entity.setTasa(rs.getDouble("tasa"));
            entity.setImporte(rs.getDouble("importe"));
            entity.setIdtipofactor(rs.getInt("idtipofactor"));
            return entity;
        } else {
            return null;
        }
    }

    /**
     * One link of a recursive row mapping over the join list: this DAO reads its twelve columns
     * under its alias, then either hands the same iterator to the next join's DAO or creates the
     * empty map, and finally adds its entity as the recursion unwinds. Example with joins a (this
     * DAO) and b: a reads a.* with index going from 1 to 13, calls b's DAO with index 13 and
     * actual b, b returns a map holding b's model, and a then adds its own.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Impuestospago entity = null;
        if ( rs != null && join != null ){
            String alias = null;
            // actual is set when a previous DAO already took this join from the iterator;
            // otherwise this is the first link and takes the next join itself.
            if ( actual != null ) {
                alias = actual.getAlias();
            }
            else if ( join.hasNext() ) {
                Join j = join.next();
                alias = j.getAlias();
            }
            entity = new Impuestospago();
            entity.setIdper_fac(rs.getString(alias + ".idper_fac"));
            // index counts the columns consumed and is handed to the next DAO; the reads here use
            // alias-qualified labels, not the index.
            ++index;
            entity.setIdempresa(rs.getInt(alias + ".idempresa"));
            ++index;
            entity.setTabla(rs.getString(alias + ".tabla"));
            ++index;
            entity.setIdtipo(rs.getInt(alias + ".idtipo"));
            ++index;
            entity.setIdnomina_liq(rs.getInt(alias + ".idnomina_liq"));
            ++index;
            entity.setIdcomplementopago(rs.getInt(alias + ".idcomplementopago"));
            ++index;
            entity.setIdimpuesto(rs.getInt(alias + ".idimpuesto"));
            ++index;
            entity.setTipoimpuesto(rs.getInt(alias + ".tipoimpuesto"));
            ++index;
            entity.setImpuesto(rs.getInt(alias + ".impuesto"));
            ++index;
            entity.setTasa(rs.getDouble(alias + ".tasa"));
            ++index;
            entity.setImporte(rs.getDouble(alias + ".importe"));
            ++index;
            entity.setIdtipofactor(rs.getInt(alias + ".idtipofactor"));
            ++index;
            // Each remaining join names its DAO class, which is created through the injector; a
            // Join with no DAO class stops the whole mapping with a RuntimeException that findBy
            // catches.
            if ( join.hasNext() ) {
                Join j = join.next();
                if ( j.getDao() == null )
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else
                mc = new ModelMap(new HashMap<>());
            mc.addModel(alias, entity);
        }
        return mc;
    }
    
    /**
     * Builds a loggable UPDATE that names only the columns whose values differ between before and
     * after, followed by the key taken from after, with values filled in by DBUtils. Strings are
     * compared with equals, and numbers, including the doubles, with exact !=. Example: if only
     * tasa changes from 0.16 to 0.08, the result is the SET tasa = ? statement with 0.08 followed
     * by the seven key values.
     */
    private String getShortUpdate(Impuestospago before, Impuestospago after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE cfdinomina.impuestospago SET ";
        if ( ! before.getIdper_fac().equals(after.getIdper_fac()) ){
            temp += "idper_fac = ?, ";
            lista.add(after.getIdper_fac());
        }
        if ( before.getIdempresa() != after.getIdempresa() ){
            temp += "idempresa = ?, ";
            lista.add(after.getIdempresa());
        }
        if ( ! before.getTabla().equals(after.getTabla()) ){
            temp += "tabla = ?, ";
            lista.add(after.getTabla());
        }
        if ( before.getIdtipo() != after.getIdtipo() ){
            temp += "idtipo = ?, ";
            lista.add(after.getIdtipo());
        }
        if ( before.getIdnomina_liq() != after.getIdnomina_liq() ){
            temp += "idnomina_liq = ?, ";
            lista.add(after.getIdnomina_liq());
        }
        if ( before.getIdcomplementopago() != after.getIdcomplementopago() ){
            temp += "idcomplementopago = ?, ";
            lista.add(after.getIdcomplementopago());
        }
        if ( before.getIdimpuesto() != after.getIdimpuesto() ){
            temp += "idimpuesto = ?, ";
            lista.add(after.getIdimpuesto());
        }
        if ( before.getTipoimpuesto() != after.getTipoimpuesto() ){
            temp += "tipoimpuesto = ?, ";
            lista.add(after.getTipoimpuesto());
        }
        if ( before.getImpuesto() != after.getImpuesto() ){
            temp += "impuesto = ?, ";
            lista.add(after.getImpuesto());
        }
        if ( before.getTasa() != after.getTasa() ){
            temp += "tasa = ?, ";
            lista.add(after.getTasa());
        }
        if ( before.getImporte() != after.getImporte() ){
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        if ( before.getIdtipofactor() != after.getIdtipofactor() ){
            temp += "idtipofactor = ?, ";
            lista.add(after.getIdtipofactor());
        }
        // Still equal to the bare prefix means no column differed; otherwise dropping the last two
        // characters removes the trailing ", " before WHERE is appended.
        if ( ! temp.equals("UPDATE cfdinomina.impuestospago SET ") ){
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ? AND idcomplementopago = ? AND idimpuesto = ?";
            lista.add(after.getIdper_fac());
            lista.add(after.getIdempresa());
            lista.add(after.getTabla());
            lista.add(after.getIdtipo());
            lista.add(after.getIdnomina_liq());
            lista.add(after.getIdcomplementopago());
            lista.add(after.getIdimpuesto());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else 
            return "";
    }
}
