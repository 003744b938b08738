/*
 * Reads and writes rows of the facturacionelectronica.facrepo table, whose two columns are the id
 * idfacturaselectronicas and the text factura. Each public method opens its own connection through
 * persistencia for the injected server name. It prepares a statement, stores a readable rendering
 * of it in lastQuery, runs it, and closes the result set, statement and connection in finally.
 * Failures are logged along with lastQuery, and the method then returns -1 or null instead of
 * throwing. edit calls find first so that getShortUpdate can log only the changed columns. The
 * JoinBuilder variant of findBy maps each row into a ModelMap by walking a join chain that hands
 * off to other DAOs taken from the injector.
 */
package syveto.dao.facturacionelectronica;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.facturacionelectronica.Facrepo;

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
import java.util.Objects;
import java.util.logging.Level;

public class FacrepoDao implements GenericDao<Facrepo>{

    /**
     * Source of connections; every method asks it for a fresh connection and closes that
     * connection itself before returning.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect on every call; it comes from the injection binding named
     * Server13.
     */
    protected String server;
    /**
     * Text of the statement the last call ran, with its values filled in. Each method resets it to
     * empty, and on failure it is passed to the logger.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM facturacionelectronica.facrepo";
    private static final String FIND_BY_BASE = "SELECT * FROM facturacionelectronica.facrepo";
    private static final String FIND_BY_ID = "SELECT * FROM facturacionelectronica.facrepo WHERE idfacturaselectronicas = ? ";
    /**
     * Values are bound by position, so the column order in the table must be
     * idfacturaselectronicas first and factura second.
     */
    private static final String INSERT = "INSERT INTO facturacionelectronica.facrepo VALUES (?,?)";
    private static final String DELETE = "DELETE FROM facturacionelectronica.facrepo WHERE idfacturaselectronicas = ? ";
    /**
     * Only factura is changed; the id is used only to select the row.
     */
    private static final String UPDATE = "UPDATE facturacionelectronica.facrepo SET factura = ? WHERE idfacturaselectronicas = ?";

    @Inject
    public FacrepoDao(Persistencia persistencia,@Named("Server13")String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Facrepo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // Placeholder counter; the order of the setter calls must match the order of the
            // question marks in INSERT.
            int i = 1;
            pp.setLong(i++, o.getIdfacturaselectronicas());
            pp.setString(i++, o.getFactura());
            // Built before execution so that a failing insert is logged with the exact statement
            // that was attempted.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of affected rows, 1 for a single inserted row, not
            // a generated id.
            long key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            // -1 marks a failure, which callers can tell apart from a count of 0 rows.
            return -1;
        }finally{
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Facrepo obj) {
        lastQuery = "";
        // find opens and closes its own connection and also rewrites lastQuery. The row it returns
        // is the "before" state used for the diff logged below. If no row exists, or the lookup
        // fails, edit returns -1 without running the update.
        Facrepo original = find(obj);
        if(original != null){
            Facrepo o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // The order here is the reverse of create: factura fills the SET placeholder and
                // the id fills the WHERE placeholder.
                pp.setString(i++, o.getFactura());
                pp.setLong(i++, o.getIdfacturaselectronicas());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success executeUpdate gives 0 or more, so lastQuery is replaced by the diff.
                // For example, factura changing from "A" to "B" on id 5 yields an UPDATE that sets
                // only factura to "B" where the id is 5, and an unchanged row yields "".
                if(key >=0){
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
                }catch(SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                Thread.currentThread().getStackTrace());
                return -1;
                }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
                }
            }
            // Reached only when find returned null.
            return -1;
    }

    @Override
    public int remove(Facrepo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdfacturaselectronicas());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns the number of deleted rows, which is 0 when no row has that id.
            int key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                Thread.currentThread().getStackTrace());
            return -1;
        }finally{
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
        }
    }

    @Override
    public Facrepo find(Facrepo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdfacturaselectronicas());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is mapped.
            if(rs.next()){
			// The argument variable is replaced by a new entity, so the caller's object is left
			// unmodified.
			o = getEntityFromRS(rs);
            }else
                return null;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

   @Override
    public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb){
        // A null JoinBuilder yields an empty list before any connection is opened.
        if(jb == null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                // The JoinBuilder's text supplies the full SELECT with its joins. Criteria are
                // either joined with " WHERE " when they carry values, or appended as they are.
                ps = conn.prepareStatement(jb.toString());
            }else
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb + cb.getPreparedCriteria());
            // Criteria values are bound in list order starting at position 1, so they must match
            // the order of the placeholders in getPreparedCriteria.
            int i = 1;
            if(cb != null){
                if (cb.getValuesList() != null){
                    	for (Object value : cb.getValuesList()){
                            ps.setObject(i++, value);
                    	}
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = jb + cb.getPreparedCriteria();
            }else
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            while (rs.next()){
                // Each row starts at column index 1 with a fresh iterator over the join list, so
                // every row walks the join chain from its first entry.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if(mm != null){
                    list.add(mm);
                }
			}
        }catch(Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
            Thread.currentThread().getStackTrace());
            // null, not an empty list, signals a failure.
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Facrepo> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Facrepo o = null;
        List<Facrepo> list = new ArrayList<Facrepo>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                // With no criteria, every row of the table is selected.
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
                if (cb.getValuesList() != null){
                    	for (Object value : cb.getValuesList()){
                            ps.setObject(i++, value);
                    	}
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }else
                lastQuery = FIND_BY_BASE;
            // Rows are mapped by column name through getEntityFromRS, so the column order does not
            // matter here.
            rs = ps.executeQuery();
            while (rs.next()){
                    o = getEntityFromRS(rs);
                    if(o != null){
                        list.add(o);
                    }
			}
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
            Thread.currentThread().getStackTrace());
            // Returns null on failure so callers can tell an error from an empty result.
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Facrepo> findAll() {
        // A null criteria object makes findBy run the bare SELECT with no filter.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb,String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
                if (cb.getValuesList() != null){
                    	for (Object value : cb.getValuesList()){
                            ps.setObject(i++, value);
                    	}
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = query + cb.getPreparedCriteria();
            }else
                lastQuery = query;
            rs = ps.executeQuery();
            // rows stays 0 if the query returns no row.
            if(rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb){
        // Counts across the whole facrepo table, filtered only by cb.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Counts every row, with no criteria.
        return getCount(null);
    }

    @Override
    public Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Date o = null;
        Connection conn = persistencia.connect(server);
        try{
            // Reads the database server's clock rather than the JVM's clock.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next()){
                // java.sql.Timestamp extends java.util.Date, so it is returned without conversion.
                o = rs.getTimestamp(1);
            }else
                return null;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
                Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    @Override
    public Facrepo getEntityFromRS(ResultSet rs) throws SQLException {
        Facrepo o = null;
        if(rs != null){
            o = new Facrepo();
            o.setIdfacturaselectronicas(rs.getLong("idfacturaselectronicas"));
            o.setFactura(rs.getString("factura"));
        }else{
            return null;
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Facrepo o = null;
        if(rs!= null && join != null){
            String alias = null;
            // A given actual join comes from a calling DAO. Otherwise this DAO is first in the
            // chain and takes the first join itself.
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Facrepo();
            // The result set must expose column labels qualified with the alias, such as
            // alias.idfacturaselectronicas.
            o.setIdfacturaselectronicas(rs.getLong(alias+".idfacturaselectronicas"));
            // index advances by one for each column read. Starting at 1, the next DAO receives 3.
            index += 1;
            o.setFactura(rs.getString(alias+".factura"));
            index += 1;
            if(join.hasNext()){
             Join j = join.next();
                // Every join after the first must name its DAO class. Otherwise the
                // RuntimeException below is caught and logged by findBy.
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                	// The DAO is resolved from the injector by its class, so it must have a
                	// binding there.
                	GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                        // The same iterator is passed on, so the next DAO continues from the
                        // following join.
                        mc = dao.getMapFromRS(rs, index, join,j);
            }else{
                // The last DAO in the chain creates the map that every earlier level adds to.
                mc = new ModelMap(new HashMap<>());
            }
            // Added only after the deeper levels return, under this join's alias.
            mc.addModel(alias, o);
        }else{
            // A null ResultSet or iterator gives null, which findBy does not add to its list.
            return mc;
        }
        return mc;
    }

    // Builds an UPDATE with only the columns that changed, for logging purposes
    private String getShortUpdate(Facrepo before,Facrepo after) throws SQLException{
        // Values are collected in the same order as the placeholders appended below.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE facturacionelectronica.facrepo SET ";

        if(before.getIdfacturaselectronicas() != after.getIdfacturaselectronicas()){
            temp += "idfacturaselectronicas = ?, ";
            lista.add(after.getIdfacturaselectronicas());
        }
        // Objects.equals keeps a null factura on either side from throwing.
        if(!Objects.equals(before.getFactura(), after.getFactura())){
            temp += "factura = ?, ";
            lista.add(after.getFactura());
        }
        // The SET clause is unchanged only if no column differed.
        if(!temp.equals("UPDATE facturacionelectronica.facrepo SET ")){
            // Removes the trailing ", " left by the last column appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idfacturaselectronicas = ?";
            // The id goes last, to fill the WHERE placeholder.
            lista.add(after.getIdfacturaselectronicas());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // No changed columns gives an empty string, which edit stores as lastQuery.
        return "";
    }

}
