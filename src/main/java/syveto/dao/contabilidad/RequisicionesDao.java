/*
 * Reads and writes rows of the contabilidad.requisiciones table through plain JDBC, covering
 * insert, update, delete, lookup by id, criteria and join queries, row counts and the database
 * clock. Each public operation asks the injected Persistencia for a connection to the injected
 * server name, runs one prepared statement, and closes the result set, statement and connection in
 * its finally block. Most operations clear lastQuery on entry and then store the statement text
 * with its values filled in, so a caller can read getLastQuery right after a call. Because that
 * field lives on the instance, each call overwrites what the previous call left there. SQL
 * failures are logged and reported as -1 or null instead of being thrown. getMapFromRS is where
 * this DAO hands a joined row on to the DAOs of the other joined tables.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Requisiciones;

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
import java.util.Objects;
import java.util.logging.Level;

public class RequisicionesDao implements GenericDao<Requisiciones>{

    /**
     * Connection source; it is called on every operation, and each method closes the connection it
     * received.
     */
    protected Persistencia persistencia;
    /**
     * Name injected as "Server13" and passed to connect on every call.
     */
    protected String server;
    /**
     * Holds the last statement with its values inlined, for logging. After a successful edit it
     * holds the shorter diff statement instead. getCurrentDate leaves it untouched.
     */
    protected String lastQuery  = "";
    
    /**
     * Default base query for getCount; any criteria are appended to it in the same way as in
     * findBy.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.requisiciones";
    
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.requisiciones";
    
    private static final String FIND_BY_ID = "SELECT * FROM contabilidad.requisiciones WHERE "
                                                    + "idrequisiciones = ? ";
    
    /**
     * The leading null leaves idrequisiciones for the database to assign. The 20 placeholders that
     * follow are positional with no column list, so they must follow the table's column order, and
     * the setter order in create must match them one for one.
     */
    private static final String INSERT = "INSERT INTO contabilidad.requisiciones VALUES " +
    								"(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    
    private static final String DELETE = "DELETE FROM contabilidad.requisiciones WHERE "
                                                    + "idrequisiciones = ? ";
    
    /**
     * Twenty SET placeholders plus the id as the 21st in WHERE; edit binds values in exactly this
     * order.
     */
    private static final String UPDATE = "UPDATE contabilidad.requisiciones SET " +
    								"iddepto = ?, idproveedor = ?, moneda = ?, status = ?, " +
    								"observacion = ?, idpersonal = ?, fecha = ?, idautoriza = ?, " +
    								"idautorizapago = ?, idfacturaselectronicas = ?, fechaalta = ?, " +
    								"horaalta = ?, tipo = ?, idpresupuesto = ?, subtotal = ?, iva = ?, " +
    								"total = ?, tipodoc = ?, idautorizacostos = ?, idcontrarecibo = ? " +
    								"WHERE idrequisiciones = ?";
    
    /**
     * Guice supplies both arguments. No connection is opened until an operation runs.
     */
    @Inject
    public RequisicionesDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Reflects only the most recent call on this instance. It is "" for getCurrentDate and for an
     * edit that changed nothing.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    public long create(Requisiciones o) {
        lastQuery  = "";
        long key;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS lets the id the database assigned to the null first column be
            // read back below.
            ps = conn.prepareStatement(INSERT,PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // Parameter indexes start at 1 and advance once per setter, so inserting or removing a
            // setter shifts every later column.
            int i = 1;
             pp.setString(i++, o.getIddepto());
    		 pp.setInt(i++, o.getIdproveedor());
    		 pp.setInt(i++, o.getMoneda());
    		 pp.setInt(i++, o.getStatus());
    		 pp.setString(i++, o.getObservacion());
    		 pp.setInt(i++, o.getIdpersonal());
    		 // The java.util date is rewrapped as java.sql.Date with the same epoch milliseconds;
    		 // a null field is bound as null.
    		 pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
    		 pp.setInt(i++, o.getIdautoriza());
    		 pp.setInt(i++, o.getIdautorizapago());
    		 pp.setLong(i++, o.getIdfacturaselectronicas());
    		 pp.setDate(i++, o.getFechaalta() != null ? new Date(o.getFechaalta().getTime()) : null);
    		 pp.setTime(i++, o.getHoraalta() != null ? new Time(o.getHoraalta().getTime()) : null);
    		 pp.setInt(i++, o.getTipo());
    		 pp.setLong(i++, o.getIdpresupuesto());
    		 pp.setDouble(i++, o.getSubtotal());
    		 pp.setDouble(i++, o.getIva());
    		 pp.setDouble(i++, o.getTotal());
    		 pp.setInt(i++, o.getTipodoc());
    		 pp.setInt(i++, o.getIdautorizacostos());
    		 pp.setInt(i++, o.getIdcontrarecibo());
    		 // Built before execution so that the catch block can log the statement that failed.
    		 lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            // key first holds the affected-row count. When a generated key comes back it is
            // replaced, so a new row given id 57 returns 57. If the driver returns no key, the
            // count (normally 1) is returned instead.
            key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()){
                key = rs.getLong(1);
            } 
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex, lastQuery,Thread.currentThread().getStackTrace());
            // -1 is the failure signal to callers, because the exception is not rethrown.
            key = -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);            
        }
        return key;
    }
    
    @Override
    public int edit(Requisiciones obj) {
        lastQuery  = "";
        int key;
        // Loads the stored row by the same id. A missing row, or a failed lookup, ends the edit
        // with -1 before any update. The loaded row also serves as the "before" image for
        // getShortUpdate. This lookup uses a connection of its own.
        Requisiciones original = find(obj);
        if(original != null){
            Requisiciones o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                 pp.setString(i++, o.getIddepto());
         		 pp.setInt(i++, o.getIdproveedor());
         		 pp.setInt(i++, o.getMoneda());
         		 pp.setInt(i++, o.getStatus());
         		 pp.setString(i++, o.getObservacion());
         		 pp.setInt(i++, o.getIdpersonal());
         		 pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
         		 pp.setInt(i++, o.getIdautoriza());
         		 pp.setInt(i++, o.getIdautorizapago());
         		 pp.setLong(i++, o.getIdfacturaselectronicas());
         		 pp.setDate(i++, o.getFechaalta() != null ? new Date(o.getFechaalta().getTime()) : null);
         		 pp.setTime(i++, o.getHoraalta() != null ? new Time(o.getHoraalta().getTime()) : null);
         		 pp.setInt(i++, o.getTipo());
         		 pp.setLong(i++, o.getIdpresupuesto());
         		 pp.setDouble(i++, o.getSubtotal());
         		 pp.setDouble(i++, o.getIva());
         		 pp.setDouble(i++, o.getTotal());
         		 pp.setInt(i++, o.getTipodoc());
         		 pp.setInt(i++, o.getIdautorizacostos());
         		 pp.setInt(i++, o.getIdcontrarecibo());
        		 // The id is bound last because it fills the WHERE placeholder that follows the 20
        		 // SET columns.
        		 pp.setLong(i++, o.getIdrequisiciones());
         		 lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                key = ps.executeUpdate();
                // A successful executeUpdate returns a count of 0 or more, so after any update
                // without an exception, lastQuery is swapped for the diff-only statement. That
                // includes an update that matched 0 rows.
                if(key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }
            } catch (SQLException ex) { 
                LoggerUtils.printLog(getClass(), Level.SEVERE,ex, lastQuery,Thread.currentThread().getStackTrace());
                key = -1;
            } finally{
            	DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }else
            key = -1;
        return key;
    }

    @Override
    public int remove(Requisiciones o) {
        lastQuery  = "";
        int key;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
             // Only the id is read from the argument; the other fields do not matter for the
             // delete.
             pp.setLong(i++, o.getIdrequisiciones());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Rows deleted: 1 for an existing id, 0 when no row has that id.
            key = ps.executeUpdate();
        } catch (SQLException ex) { 
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex, lastQuery,Thread.currentThread().getStackTrace());
            key = -1;
        }finally{
        	DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public Requisiciones find(Requisiciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of the argument is used. The argument itself is never filled in, and a
            // fresh object is returned instead.
            pp.setLong(i++, o.getIdrequisiciones());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // No matching row gives null, the same as an SQL error, so callers cannot tell the two
            // apart from the return value.
            if (!rs.next())
                return null;
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally{
            // This also runs on both early return paths, so resources are released even when no
            // row was found.
            DBUtils.close( ps);
            DBUtils.close( rs);
            DBUtils.close( conn);
        }
    }
      
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb) {
        // A null JoinBuilder returns an empty list before any connection is opened. A query
        // failure returns null instead.
        if(jb == null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();       
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // The SQL text is chosen in three ways. With no criteria, the join SQL runs alone.
            // With a non-empty value list, " WHERE " and the prepared criteria are appended. With
            // a null or empty value list, the criteria text is appended as is, with no WHERE
            // added.
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());   
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());   
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound in list order, so they must line up with the placeholders
                    // in getPreparedCriteria.
                    for(Object value : cb.getValuesList())
                       ps.setObject(i++, value); 
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            }else
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            while(rs.next()){
                // Every row starts at column index 1 with a fresh iterator over the join list. The
                // first join therefore supplies this table's alias, and the later joins are handed
                // on to their own DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);   
                if(mm  != null)
                    list.add(mm);
            }
        }catch(Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally
        {
            DBUtils.close( ps);
            DBUtils.close( rs);
            DBUtils.close( conn);
        }
        return list;
    }

    @Override
    public List<Requisiciones> findBy(CriteriaBuilder cb) {
        lastQuery  = "";
        Requisiciones o = null;
        List<Requisiciones> list = new ArrayList<>();       
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // Uses the same three-way clause building as the join variant, but the base is the
            // plain SELECT over the table.
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());   
            else
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());   
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList())
                       ps.setObject(i++, value); 
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }else
                lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs) ;    
                if(o  != null){
                    list.add(o   );
                }
            }
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex, lastQuery,Thread.currentThread().getStackTrace());
            // Failure yields null, while a query that matches nothing yields an empty list.
            return null;
        }finally{
            DBUtils.close( ps);
            DBUtils.close( rs);
            DBUtils.close( conn);
        }
        return list;
    }
    
    @Override
    public List<Requisiciones> findAll() {
        // Null criteria selects FIND_BY_BASE unchanged, so every row of the table is loaded.
        return findBy(null);
    }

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
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }

            rs = ps.executeQuery();
            // Only the first column of the first row is read. No row leaves 0, and an SQL error
            // gives -1.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            rows = -1;
        }finally
        {
            DBUtils.close( ps);
            DBUtils.close( rs);
            DBUtils.close( conn);
        }
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Supplies GET_COUNT as the base, so criteria narrow a count over this table.
        return getCount(cb,GET_COUNT);
    }

    @Override
    public int getCount() {
        // With no criteria the statement is GET_COUNT alone, which counts every row.
        return getCount((CriteriaBuilder) null);
    }
    
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // Asks the database for its clock rather than using the JVM's, so timestamps agree
            // with the server.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next())
                return null;
            // The Timestamp is a java.util.Date subclass, so it is returned with its time of day
            // kept.
            java.util.Date o =  rs.getTimestamp(1);
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex, "SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close( ps);
            DBUtils.close( rs);
            DBUtils.close( conn);
        }
    }
            
    @Override
    public Requisiciones getEntityFromRS(ResultSet rs) throws SQLException{
        Requisiciones o = null;
        if(rs != null){
            o = new Requisiciones();

            o.setIdrequisiciones(rs.getLong("idrequisiciones"));
            o.setIddepto(rs.getString("iddepto"));
            // Per JDBC, getInt, getLong and getDouble return 0 for SQL NULL, so a null column and
            // a stored 0 map to the same value.
            o.setIdproveedor(rs.getInt("idproveedor"));
            o.setMoneda(rs.getInt("moneda"));
            o.setStatus(rs.getInt("status"));
            o.setObservacion(rs.getString("observacion"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            // getDate and getTime return null for SQL NULL, so these fields can come back null.
            o.setFecha(rs.getDate("fecha"));
            o.setIdautoriza(rs.getInt("idautoriza"));
            o.setIdautorizapago(rs.getInt("idautorizapago"));
            o.setIdfacturaselectronicas(rs.getLong("idfacturaselectronicas"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setHoraalta(rs.getTime("horaalta"));
            o.setTipo(rs.getInt("tipo"));
            o.setIdpresupuesto(rs.getLong("idpresupuesto"));
            o.setSubtotal(rs.getDouble("subtotal"));
            o.setIva(rs.getDouble("iva"));
            o.setTotal(rs.getDouble("total"));
            o.setTipodoc(rs.getInt("tipodoc"));
            o.setIdautorizacostos(rs.getInt("idautorizacostos"));
            o.setIdcontrarecibo(rs.getInt("idcontrarecibo"));
		}

        return o;
    }
    
    /**
     * index counts the columns consumed so far and is only passed along; columns here are read by
     * alias-qualified name, not by position.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{        
        ModelMap mc = null;
        Requisiciones o = null;
        if(rs != null && join != null){
            String alias = null;
            // A non-null actual means a previous DAO in the chain already took this join from the
            // iterator. Otherwise this DAO takes the next join itself to get its alias.
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Requisiciones();
            // Columns are looked up as alias plus column name, so an alias "r" reads
            // "r.idrequisiciones".
            o.setIdrequisiciones(rs.getLong(alias + ".idrequisiciones"));
				// Each of the 21 reads advances index by one, so a call starting at 1 hands 22 to
				// the next DAO.
				index++;
            o.setIddepto(rs.getString(alias + ".iddepto"));
				index++;
            o.setIdproveedor(rs.getInt(alias + ".idproveedor"));
				index++;
            o.setMoneda(rs.getInt(alias + ".moneda"));
				index++;
            o.setStatus(rs.getInt(alias + ".status"));
				index++;
            o.setObservacion(rs.getString(alias + ".observacion"));
				index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
				index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
				index++;
            o.setIdautoriza(rs.getInt(alias + ".idautoriza"));
				index++;
            o.setIdautorizapago(rs.getInt(alias + ".idautorizapago"));
				index++;
            o.setIdfacturaselectronicas(rs.getLong(alias + ".idfacturaselectronicas"));
				index++;
            o.setFechaalta(rs.getDate(alias + ".fechaalta"));
				index++;
            o.setHoraalta(rs.getTime(alias + ".horaalta"));
				index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
				index++;
            o.setIdpresupuesto(rs.getLong(alias + ".idpresupuesto"));
				index++;
            o.setSubtotal(rs.getDouble(alias + ".subtotal"));
				index++;
            o.setIva(rs.getDouble(alias + ".iva"));
				index++;
            o.setTotal(rs.getDouble(alias + ".total"));
				index++;
            o.setTipodoc(rs.getInt(alias + ".tipodoc"));
				index++;
            o.setIdautorizacostos(rs.getInt(alias + ".idautorizacostos"));
				index++;
            o.setIdcontrarecibo(rs.getInt(alias + ".idcontrarecibo"));
				index++;
			// If joins remain, the next join's DAO class is fetched from the injector and
			// continues mapping the same row. The last DAO in the chain creates the ModelMap, and
			// each DAO adds its own model as the recursion unwinds.
			if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else
                mc = new ModelMap(new HashMap<>());
            // Keyed by alias, so two joins of the same table need different aliases to keep both
            // models.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a log-only UPDATE that lists just the columns whose values differ between the stored
     * row and the new one. It is turned into text and never executed.
     */
    private String getShortUpdate(Requisiciones before,Requisiciones after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contabilidad.requisiciones SET ";            
        if(before.getIdrequisiciones() != after.getIdrequisiciones()){
            temp += "idrequisiciones = ?, ";
            lista.add(after.getIdrequisiciones());
        }
        // Strings use Objects.equals, so null-to-null counts as unchanged and null-to-text counts
        // as changed.
        if(!Objects.equals(before.getIddepto(), after.getIddepto())){
            temp += "iddepto = ?, ";
            lista.add(after.getIddepto());
        }
        // Primitives are compared with !=, so doubles such as subtotal are compared exactly, and
        // any difference in the last bit counts as a change.
        if(before.getIdproveedor() != after.getIdproveedor()){
            temp += "idproveedor = ?, ";
            lista.add(after.getIdproveedor());
        }
        if(before.getMoneda() != after.getMoneda()){
            temp += "moneda = ?, ";
            lista.add(after.getMoneda());
        }
        if(before.getStatus() != after.getStatus()){
            temp += "status = ?, ";
            lista.add(after.getStatus());
        }
        if(!Objects.equals(before.getObservacion(), after.getObservacion())){
            temp += "observacion = ?, ";
            lista.add(after.getObservacion());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null before that differs from after, including an after of
        // null. The else-if covers a null before with a set after. Two nulls have equal references
        // and are skipped.
        if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if(before.getIdautoriza() != after.getIdautoriza()){
            temp += "idautoriza = ?, ";
            lista.add(after.getIdautoriza());
        }
        if(before.getIdautorizapago() != after.getIdautorizapago()){
            temp += "idautorizapago = ?, ";
            lista.add(after.getIdautorizapago());
        }
        if(before.getIdfacturaselectronicas() != after.getIdfacturaselectronicas()){
            temp += "idfacturaselectronicas = ?, ";
            lista.add(after.getIdfacturaselectronicas());
        }
        if(before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())){
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }else if(before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null)){
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
        if(before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta())){
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        }else if(before.getHoraalta() != after.getHoraalta() && (before.getHoraalta() == null || after.getHoraalta() == null)){
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        }
        if(before.getTipo() != after.getTipo()){
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        if(before.getIdpresupuesto() != after.getIdpresupuesto()){
            temp += "idpresupuesto = ?, ";
            lista.add(after.getIdpresupuesto());
        }
        if(before.getSubtotal() != after.getSubtotal()){
            temp += "subtotal = ?, ";
            lista.add(after.getSubtotal());
        }
        if(before.getIva() != after.getIva()){
            temp += "iva = ?, ";
            lista.add(after.getIva());
        }
        if(before.getTotal() != after.getTotal()){
            temp += "total = ?, ";
            lista.add(after.getTotal());
        }
        if(before.getTipodoc() != after.getTipodoc()){
            temp += "tipodoc = ?, ";
            lista.add(after.getTipodoc());
        }
        if(before.getIdautorizacostos() != after.getIdautorizacostos()){
            temp += "idautorizacostos = ?, ";
            lista.add(after.getIdautorizacostos());
        }
        if(before.getIdcontrarecibo() != after.getIdcontrarecibo()){
            temp += "idcontrarecibo = ?, ";
            lista.add(after.getIdcontrarecibo());
        }
        
        // If any column was added, the trailing ", " (two characters) is cut and the id is
        // appended as the WHERE value. If only status went from 1 to 2, the result is "SET status
        // = ? WHERE idrequisiciones = ?" with 2 and the id filled in.
        if(!temp.equals("UPDATE contabilidad.requisiciones SET ")){
            temp = temp.substring(0,temp.length() - 2);
            temp += " WHERE idrequisiciones = ?";
            lista.add(after.getIdrequisiciones());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // Nothing changed, so an edit that rewrote identical values leaves lastQuery as "".
        return "";
    }

}
