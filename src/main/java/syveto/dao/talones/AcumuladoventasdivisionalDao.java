/*
 * Data-access object for the talones.acumuladoventasdivisional table, mapping each row to an
 * Acumuladoventasdivisional with 31 columns of text, amounts and codes. Each public method opens
 * its own connection through the injected Persistencia for the configured server name, runs one
 * prepared statement and closes the result set, statement and connection in a finally block. SQL
 * errors are logged with the current query text and turned into sentinel returns: -1 for counts
 * and writes, null for lookups and lists. The lastQuery field records the SQL text of the most
 * recent call for callers that read it afterwards through getLastQuery. The join-aware findBy
 * chains getMapFromRS across the DAOs named in a JoinBuilder, so that one result row becomes a
 * ModelMap with one model per alias.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Acumuladoventasdivisional;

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

public class AcumuladoventasdivisionalDao implements GenericDao<Acumuladoventasdivisional>{

    /**
     * Supplies connections by server name; every database method calls connect on it and closes
     * the result in its finally block.
     */
    protected Persistencia persistencia;
    /**
     * Server name handed to persistencia.connect; it is fixed at construction and used by every
     * method of this instance.
     */
    protected String server;
    /**
     * Shared by all methods and overwritten at the start of most calls, so concurrent calls on one
     * instance replace each other's value; it is also what gets logged when a statement fails.
     */
    protected String lastQuery = "";

    /**
     * Guice builds this DAO, filling the server name from the binding named "Server23" and the
     * Persistencia from its own binding.
     */
    @Inject
    public AcumuladoventasdivisionalDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the SQL text of the last call, with parameters filled in by DBUtils; after a
     * successful edit it holds only the changed columns, and it is an empty string when nothing
     * changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Default base for getCount; criteria from a CriteriaBuilder are appended to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.acumuladoventasdivisional";
    /**
     * Base for findBy and findAll; criteria text is appended after it, with or without a WHERE
     * keyword.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.acumuladoventasdivisional";
    private static final String FIND_BY_ID = "SELECT * FROM talones.acumuladoventasdivisional WHERE  ";
    /**
     * Has no column list, so the bind order in create must follow the table's own column order.
     */
    private static final String INSERT = "INSERT INTO talones.acumuladoventasdivisional VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.acumuladoventasdivisional WHERE  ";
    /**
     * Bind positions 1 to 31 in edit follow the order of this SET list.
     */
    private static final String UPDATE = "UPDATE talones.acumuladoventasdivisional SET rfc = ?, nombre = ?, mes = ?, anio = ?, idoficina = ?, moneda = ?, flete = ?, seguro = ?, capufe = ?, recoleccion = ?, entrega = ?, maniobras = ?, cdp = ?, ferry = ?, cita = ?, descuento = ?, otros = ?, subtotal = ?, iva = ?, retencion = ?, otraslineas = ?, total = ?, cdorigen = ?, cddestino = ?, tipopago = ?, tipocarga = ?, ocurre = ?, simplex = ?, totaltalones = ?, idclasificaciondoc = ?, serviciointerno = ? WHERE ";



    /**
     * Inserts one row and returns the number of affected rows, widened to long, or -1 if any
     * SQLException is raised while preparing, binding or executing.
     */
    @Override
    public long create(Acumuladoventasdivisional o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            // PreparedParams binds each value on the statement and keeps a copy, which
            // getParamLIst later uses to build the readable query for lastQuery and the log.
            PreparedParams pp = new PreparedParams(ps);
            //prepared Params
            int i=1;
            // The 31 binds run in this fixed sequence: five strings, moneda as int, sixteen
            // amounts as double, then nine int codes; i ends at 32.
            pp.setString(i++, o.getRfc());
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getMes());
            pp.setString(i++, o.getAnio());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getMoneda());
            pp.setDouble(i++, o.getFlete());
            pp.setDouble(i++, o.getSeguro());
            pp.setDouble(i++, o.getCapufe());
            pp.setDouble(i++, o.getRecoleccion());
            pp.setDouble(i++, o.getEntrega());
            pp.setDouble(i++, o.getManiobras());
            pp.setDouble(i++, o.getCdp());
            pp.setDouble(i++, o.getFerry());
            pp.setDouble(i++, o.getCita());
            pp.setDouble(i++, o.getDescuento());
            pp.setDouble(i++, o.getOtros());
            pp.setDouble(i++, o.getSubtotal());
            pp.setDouble(i++, o.getIva());
            pp.setDouble(i++, o.getRetencion());
            pp.setDouble(i++, o.getOtraslineas());
            pp.setDouble(i++, o.getTotal());
            pp.setInt(i++, o.getCdorigen());
            pp.setInt(i++, o.getCddestino());
            pp.setInt(i++, o.getTipopago());
            pp.setInt(i++, o.getTipocarga());
            pp.setInt(i++, o.getOcurre());
            pp.setInt(i++, o.getSimplex());
            pp.setInt(i++, o.getTotaltalones());
            pp.setInt(i++, o.getIdclasificaciondoc());
            pp.setInt(i++, o.getServiciointerno());
            // The readable query is built before execution so that a failing executeUpdate still
            // logs the full statement with its values.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // returns the number of affected rows
            i = ps.executeUpdate();
            return i;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the stored row through find first and stops with -1 when none is returned; only then
     * runs UPDATE, and on success swaps lastQuery for a statement listing just the columns whose
     * values differ.
     */
    @Override
    public int edit(Acumuladoventasdivisional obj) {
        lastQuery = "";
        Acumuladoventasdivisional o = obj;
        // find resets lastQuery and opens and closes its own connection, so this lookup is fully
        // finished before the update connection below is opened.
        Acumuladoventasdivisional original = this.find(o);
        if(original != null){
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                //prepared Params
                int i=1;
                // The bind order must match the SET list in UPDATE, so adding or moving a column
                // means changing both places together.
                pp.setString(i++, o.getRfc());
                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getMes());
                pp.setString(i++, o.getAnio());
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getMoneda());
                pp.setDouble(i++, o.getFlete());
                pp.setDouble(i++, o.getSeguro());
                pp.setDouble(i++, o.getCapufe());
                pp.setDouble(i++, o.getRecoleccion());
                pp.setDouble(i++, o.getEntrega());
                pp.setDouble(i++, o.getManiobras());
                pp.setDouble(i++, o.getCdp());
                pp.setDouble(i++, o.getFerry());
                pp.setDouble(i++, o.getCita());
                pp.setDouble(i++, o.getDescuento());
                pp.setDouble(i++, o.getOtros());
                pp.setDouble(i++, o.getSubtotal());
                pp.setDouble(i++, o.getIva());
                pp.setDouble(i++, o.getRetencion());
                pp.setDouble(i++, o.getOtraslineas());
                pp.setDouble(i++, o.getTotal());
                pp.setInt(i++, o.getCdorigen());
                pp.setInt(i++, o.getCddestino());
                pp.setInt(i++, o.getTipopago());
                pp.setInt(i++, o.getTipocarga());
                pp.setInt(i++, o.getOcurre());
                pp.setInt(i++, o.getSimplex());
                pp.setInt(i++, o.getTotaltalones());
                pp.setInt(i++, o.getIdclasificaciondoc());
                pp.setInt(i++, o.getServiciointerno());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                i = ps.executeUpdate();
                // executeUpdate never returns a negative count, so this branch runs after every
                // successful execution, including one that touches zero rows.
                if(i >= 0){
                    // The stored row is passed as the before value and the argument as the after
                    // value, so lastQuery shows the new values of changed columns only.
                    lastQuery = getShortUpdate(original, o);
                }
                return i;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
     * Runs the DELETE statement and returns the affected-row count, or -1 on SQLException; no
     * field of the argument is read.
     */
    @Override
    public int remove(Acumuladoventasdivisional o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            // No value is bound here, so the logged query is the DELETE text exactly as written.
            PreparedParams pp = new PreparedParams(ps);
            //prepared Params
            int i=1;
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            i = ps.executeUpdate();
            return i;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }


    /**
     * Runs FIND_BY_ID and turns the first row, if any, into a new entity through getEntityFromRS;
     * returns null both when no row comes back and on SQLException. The argument's fields are not
     * read, and the reference is only reassigned locally.
     */
    @Override
    public Acumuladoventasdivisional find(Acumuladoventasdivisional o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            //prepared Params
            int i=1;
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is used; any further rows in the result are ignored.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    /**
     * Builds the SQL from the JoinBuilder text plus optional criteria, binds the criteria values
     * in order, and maps each row through getMapFromRS into a ModelMap keyed by alias. Returns an
     * empty list when jb is null and null on any exception, which also covers a join whose DAO
     * class is missing or cannot be created.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            // Three SQL shapes: no criteria runs the join text as is; criteria with no values is
            // appended directly, so it must carry its own leading keyword or space; criteria with
            // values is joined with WHERE.
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else{
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
                }
            }
            int i=1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound with setObject from position 1, so their order must match
                    // the placeholders in getPreparedCriteria.
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is taken for every row because getMapFromRS consumes it while
                // walking the joins.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null){
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same three-way SQL building as the join variant but on FIND_BY_BASE, returning plain
     * entities; gives an empty list when no row matches and null on SQLException. Example: a
     * CriteriaBuilder with criteria "anio = ?" and values ["2020"] runs FIND_BY_BASE + " WHERE
     * anio = ?" with "2020" bound at position 1.
     */
    @Override
    public List<Acumuladoventasdivisional> findBy(CriteriaBuilder cb) {

        lastQuery = "";
        Acumuladoventasdivisional o = null;
        List<Acumuladoventasdivisional> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(this.FIND_BY_BASE);
            }else{
                // An empty values list is treated the same as a null one, so the criteria text is
                // appended without WHERE.
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(this.FIND_BY_BASE+cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(this.FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
                }
            }
            
            int i=1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(this.FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = this.FIND_BY_BASE+cb.getPreparedCriteria();
                }
            }else{
                lastQuery = this.FIND_BY_BASE;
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    /**
     * Passing null selects the no-criteria branch of findBy, which runs FIND_BY_BASE unfiltered.
     */
    @Override
    public List<Acumuladoventasdivisional> findAll() {
        return findBy(null);
    }

    /**
     * Counts rows with a caller-supplied base query, adding criteria the same way findBy does;
     * returns the first column of the first row, 0 if the query returns no row, and -1 on
     * SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(server);
        try {
            //Generar la query para contar los elementos
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else{
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query+cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
                }
            }
            int i=1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query+cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            // The base query is expected to return the count in its first column, as GET_COUNT
            // does.
            if(rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Uses the table's COUNT(*) as the base query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Chains getCount(null) into getCount(null, GET_COUNT), so it counts every row in the table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the time comes from the database server's clock
     * rather than the JVM; returns null if no row comes back or on SQLException.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            Date o;
            String query = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (rs.next()) {
                // The Timestamp is returned as its java.util.Date supertype.
                o = rs.getTimestamp(1);
                return o;
            }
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
     * Copies the current row into a new entity by column label, without moving the cursor; a null
     * ResultSet gives null. By JDBC rules, SQL NULL in a numeric column comes back as 0 from
     * getInt and getDouble.
     */
    @Override
    public Acumuladoventasdivisional getEntityFromRS(ResultSet rs) throws SQLException {
        Acumuladoventasdivisional o = null;
        if (rs != null) {
            o = new Acumuladoventasdivisional();
            o.setRfc(rs.getString("rfc"));
            o.setNombre(rs.getString("nombre"));
            o.setMes(rs.getString("mes"));
            o.setAnio(rs.getString("anio"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setMoneda(rs.getInt("moneda"));
            o.setFlete(rs.getDouble("flete"));
            o.setSeguro(rs.getDouble("seguro"));
            o.setCapufe(rs.getDouble("capufe"));
            o.setRecoleccion(rs.getDouble("recoleccion"));
            o.setEntrega(rs.getDouble("entrega"));
            o.setManiobras(rs.getDouble("maniobras"));
            o.setCdp(rs.getDouble("cdp"));
            o.setFerry(rs.getDouble("ferry"));
            o.setCita(rs.getDouble("cita"));
            o.setDescuento(rs.getDouble("descuento"));
            o.setOtros(rs.getDouble("otros"));
            o.setSubtotal(rs.getDouble("subtotal"));
            o.setIva(rs.getDouble("iva"));
            o.setRetencion(rs.getDouble("retencion"));
            o.setOtraslineas(rs.getDouble("otraslineas"));
            o.setTotal(rs.getDouble("total"));
            o.setCdorigen(rs.getInt("cdorigen"));
            o.setCddestino(rs.getInt("cddestino"));
            o.setTipopago(rs.getInt("tipopago"));
            o.setTipocarga(rs.getInt("tipocarga"));
            o.setOcurre(rs.getInt("ocurre"));
            o.setSimplex(rs.getInt("simplex"));
            o.setTotaltalones(rs.getInt("totaltalones"));
            o.setIdclasificaciondoc(rs.getInt("idclasificaciondoc"));
            o.setServiciointerno(rs.getInt("serviciointerno"));
            return o;
        }
        return null;
    }

    /**
     * Reads this table's 31 columns, qualified by alias, from the current row. When more joins
     * remain, it gets the next Join's DAO from the injector and recurses with the same row and
     * iterator, so the innermost call creates the ModelMap and each level adds its entity under
     * its alias on the way back. Throws RuntimeException if a Join has no DAO class.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Acumuladoventasdivisional o = null;
        if (rs != null && join != null) {
            String alias = null;
            // The alias comes from the Join handed in by the previous DAO; on the first call,
            // where actual is null, the first Join is taken from the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                 alias = j.getAlias();
            }
            o = new Acumuladoventasdivisional();
            o.setRfc(rs.getString(alias+".rfc"));
            // index counts the columns consumed, one per field; columns are still read by name, so
            // example: a call entered with index 1 passes 32 to the next DAO.
            index++;
            o.setNombre(rs.getString(alias+".nombre"));
            index++;
            o.setMes(rs.getString(alias+".mes"));
            index++;
            o.setAnio(rs.getString(alias+".anio"));
            index++;
            o.setIdoficina(rs.getString(alias+".idoficina"));
            index++;
            o.setMoneda(rs.getInt(alias+".moneda"));
            index++;
            o.setFlete(rs.getDouble(alias+".flete"));
            index++;
            o.setSeguro(rs.getDouble(alias+".seguro"));
            index++;
            o.setCapufe(rs.getDouble(alias+".capufe"));
            index++;
            o.setRecoleccion(rs.getDouble(alias+".recoleccion"));
            index++;
            o.setEntrega(rs.getDouble(alias+".entrega"));
            index++;
            o.setManiobras(rs.getDouble(alias+".maniobras"));
            index++;
            o.setCdp(rs.getDouble(alias+".cdp"));
            index++;
            o.setFerry(rs.getDouble(alias+".ferry"));
            index++;
            o.setCita(rs.getDouble(alias+".cita"));
            index++;
            o.setDescuento(rs.getDouble(alias+".descuento"));
            index++;
            o.setOtros(rs.getDouble(alias+".otros"));
            index++;
            o.setSubtotal(rs.getDouble(alias+".subtotal"));
            index++;
            o.setIva(rs.getDouble(alias+".iva"));
            index++;
            o.setRetencion(rs.getDouble(alias+".retencion"));
            index++;
            o.setOtraslineas(rs.getDouble(alias+".otraslineas"));
            index++;
            o.setTotal(rs.getDouble(alias+".total"));
            index++;
            o.setCdorigen(rs.getInt(alias+".cdorigen"));
            index++;
            o.setCddestino(rs.getInt(alias+".cddestino"));
            index++;
            o.setTipopago(rs.getInt(alias+".tipopago"));
            index++;
            o.setTipocarga(rs.getInt(alias+".tipocarga"));
            index++;
            o.setOcurre(rs.getInt(alias+".ocurre"));
            index++;
            o.setSimplex(rs.getInt(alias+".simplex"));
            index++;
            o.setTotaltalones(rs.getInt(alias+".totaltalones"));
            index++;
            o.setIdclasificaciondoc(rs.getInt(alias+".idclasificaciondoc"));
            index++;
            o.setServiciointerno(rs.getInt(alias+".serviciointerno"));
            index++;
            if(join.hasNext()){
                Join j = join.next();
                // Checked before the injector lookup so that a Join built without a DAO class
                // fails with a message pointing at JoinBuilder.
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Added after the recursive call returns, so every alias in the chain ends up in one
            // shared map.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds the readable text of an UPDATE with only the columns whose values differ between
     * before and after, with after's values filled in; returns an empty string when nothing
     * differs. Strings are compared with equals called on before's values, so those five fields
     * must be non-null; numbers are compared with !=.
     */
    private String getShortUpdate(Acumuladoventasdivisional before, Acumuladoventasdivisional after)throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.acumuladoventasdivisional SET ";
        if(!before.getRfc().equals(after.getRfc())){
           temp +="rfc = ?, "; 
           lista.add(after.getRfc());
        }
        if(!before.getNombre().equals(after.getNombre())){
           temp +="nombre = ?, "; 
           lista.add(after.getNombre());
        }
        if(!before.getMes().equals(after.getMes())){
           temp +="mes = ?, "; 
           lista.add(after.getMes());
        }
        if(!before.getAnio().equals(after.getAnio())){
           temp +="anio = ?, "; 
           lista.add(after.getAnio());
        }
        if(!before.getIdoficina().equals(after.getIdoficina())){
           temp +="idoficina = ?, "; 
           lista.add(after.getIdoficina());
        }
        if(before.getMoneda()!= after.getMoneda()){
           temp +="moneda = ?, "; 
           lista.add(after.getMoneda());
        }
        if(before.getFlete()!= after.getFlete()){
           temp +="flete = ?, "; 
           lista.add(after.getFlete());
        }
        if(before.getSeguro()!= after.getSeguro()){
           temp +="seguro = ?, "; 
           lista.add(after.getSeguro());
        }
        if(before.getCapufe()!= after.getCapufe()){
           temp +="capufe = ?, "; 
           lista.add(after.getCapufe());
        }
        if(before.getRecoleccion()!= after.getRecoleccion()){
           temp +="recoleccion = ?, "; 
           lista.add(after.getRecoleccion());
        }
        if(before.getEntrega()!= after.getEntrega()){
           temp +="entrega = ?, "; 
           lista.add(after.getEntrega());
        }
        if(before.getManiobras()!= after.getManiobras()){
           temp +="maniobras = ?, "; 
           lista.add(after.getManiobras());
        }
        if(before.getCdp()!= after.getCdp()){
           temp +="cdp = ?, "; 
           lista.add(after.getCdp());
        }
        if(before.getFerry()!= after.getFerry()){
           temp +="ferry = ?, "; 
           lista.add(after.getFerry());
        }
        if(before.getCita()!= after.getCita()){
           temp +="cita = ?, "; 
           lista.add(after.getCita());
        }
        if(before.getDescuento()!= after.getDescuento()){
           temp +="descuento = ?, "; 
           lista.add(after.getDescuento());
        }
        if(before.getOtros()!= after.getOtros()){
           temp +="otros = ?, "; 
           lista.add(after.getOtros());
        }
        if(before.getSubtotal()!= after.getSubtotal()){
           temp +="subtotal = ?, "; 
           lista.add(after.getSubtotal());
        }
        if(before.getIva()!= after.getIva()){
           temp +="iva = ?, "; 
           lista.add(after.getIva());
        }
        if(before.getRetencion()!= after.getRetencion()){
           temp +="retencion = ?, "; 
           lista.add(after.getRetencion());
        }
        if(before.getOtraslineas()!= after.getOtraslineas()){
           temp +="otraslineas = ?, "; 
           lista.add(after.getOtraslineas());
        }
        if(before.getTotal()!= after.getTotal()){
           temp +="total = ?, "; 
           lista.add(after.getTotal());
        }
        if(before.getCdorigen()!= after.getCdorigen()){
           temp +="cdorigen = ?, "; 
           lista.add(after.getCdorigen());
        }
        if(before.getCddestino()!= after.getCddestino()){
           temp +="cddestino = ?, "; 
           lista.add(after.getCddestino());
        }
        if(before.getTipopago()!= after.getTipopago()){
           temp +="tipopago = ?, "; 
           lista.add(after.getTipopago());
        }
        if(before.getTipocarga()!= after.getTipocarga()){
           temp +="tipocarga = ?, "; 
           lista.add(after.getTipocarga());
        }
        if(before.getOcurre()!= after.getOcurre()){
           temp +="ocurre = ?, "; 
           lista.add(after.getOcurre());
        }
        if(before.getSimplex()!= after.getSimplex()){
           temp +="simplex = ?, "; 
           lista.add(after.getSimplex());
        }
        if(before.getTotaltalones()!= after.getTotaltalones()){
           temp +="totaltalones = ?, "; 
           lista.add(after.getTotaltalones());
        }
        if(before.getIdclasificaciondoc()!= after.getIdclasificaciondoc()){
           temp +="idclasificaciondoc = ?, "; 
           lista.add(after.getIdclasificaciondoc());
        }
        if(before.getServiciointerno()!= after.getServiciointerno()){
           temp +="serviciointerno = ?, "; 
           lista.add(after.getServiciointerno());
        }
        // Example: if only flete changed from 100.0 to 120.0, temp is "UPDATE
        // talones.acumuladoventasdivisional SET flete = ?, ", the last two characters ", " are cut
        // off, " WHERE " is appended, and DBUtils fills in 120.0.
        if(!temp.equals("UPDATE talones.acumuladoventasdivisional SET ")){
            temp = temp.substring(0,temp.length()-2);
            temp += " WHERE ";
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            return "";
        }

    }

}
