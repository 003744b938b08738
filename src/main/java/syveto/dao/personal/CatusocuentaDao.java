/*
 * Reads and writes rows of the personal.catusocuenta table, which holds an integer id and a
 * description, and maps each row to a Catusocuenta. Every public operation gets its own connection
 * from the injected Persistencia for the configured server name, runs one prepared statement, and
 * closes result set, statement and connection in finally. Failures are logged and reported through
 * sentinel returns (-1 or null) rather than exceptions. Each call first clears lastQuery, then
 * stores a readable rendering of the SQL it ran, which the logger and getLastQuery expose.
 * getMapFromRS lets this DAO take part in multi-table joins by handing off to other DAOs.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Catusocuenta;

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

public class CatusocuentaDao implements GenericDao<Catusocuenta> {
    
    /**
     * Source of connections; each method asks it for a fresh connection to the server named below
     * and closes it before returning.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * One field per instance, so it holds the SQL of whichever call last set it, and concurrent
     * calls on a shared instance overwrite each other's value.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.catusocuenta";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.catusocuenta";
    private static final String FIND_BY_ID = "SELECT * FROM personal.catusocuenta WHERE idusocuenta = ? ";
    /**
     * The value list is positional, so it depends on the table's column order: the first column
     * gets null and the second gets the description, and create reads the resulting key back from
     * the driver.
     */
    private static final String INSERT = "INSERT INTO personal.catusocuenta VALUES (null,?)";
    private static final String DELETE = "DELETE FROM personal.catusocuenta WHERE idusocuenta = ? ";
    private static final String UPDATE = "UPDATE personal.catusocuenta SET descripcionuso = ? WHERE idusocuenta = ?";

    @Inject
    public CatusocuentaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }

	@Override
	public long create(Catusocuenta o) {
		lastQuery = "";
		PreparedStatement ps = null;
        ResultSet rs = null; 
        Connection conn = persistencia.connect(server);
        try {
             // RETURN_GENERATED_KEYS is a static constant, so reading it through the still-null ps
             // resolves at compile time and never dereferences the variable.
             ps = conn.prepareStatement(INSERT,ps.RETURN_GENERATED_KEYS);
             PreparedParams pp = new PreparedParams(ps);
             int i = 1;
             pp.setString(i++,o.getDescripcionuso());
             // The readable query is stored before execution so that a failing statement is logged
             // with its bound values.
             lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
             // Starts as the affected-row count and is replaced by the generated key when the
             // driver returns one; for example, inserting one row that receives id 17 returns 17,
             // and with no generated key it returns 1.
             long key = ps.executeUpdate();
             rs = ps.getGeneratedKeys();
             if(rs.next()) key = rs.getLong(1);
             return key;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery ,Thread.currentThread().getStackTrace());
            return -1l;
        }
        finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
	}

	@Override
	public int edit(Catusocuenta obj) {
		lastQuery = "";
        // Loads the stored row by the same id first; when none exists, edit returns -1 without
        // opening a second connection or running the UPDATE.
        Catusocuenta original = find(obj);
        if(original != null)
        {
            Catusocuenta o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                 ps = conn.prepareStatement(UPDATE); 
                 PreparedParams pp = new PreparedParams(ps);
                 int i =1;
                 pp.setString(i++,o.getDescripcionuso());
                 pp.setInt(i++,o.getIdusocuenta());
                 lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                 int key = ps.executeUpdate();
                 if( key >=0 ){
                     // On success lastQuery is replaced by a statement listing only the columns
                     // that changed, or by "" when the description is unchanged.
                     lastQuery = getShortUpdate(original,o);
                 }
                 return key;
            }
            catch(SQLException ex)
            {
                LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery ,Thread.currentThread().getStackTrace());
                return -1;
            }
            finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        else
        {
            return -1;
        }
	}

	@Override
	public int remove(Catusocuenta o) {
		lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
             ps = conn.prepareStatement(DELETE);
             PreparedParams pp = new PreparedParams(ps);
             int i =1;
             pp.setInt(i++,o.getIdusocuenta());
             lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
             // Returns the number of rows deleted, so 0 means no row had that id, while -1 signals
             // an SQL error.
             int key = ps.executeUpdate();
             return key;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery ,Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
	}

	@Override
	public Catusocuenta find(Catusocuenta o) {
		lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i =1;
            pp.setInt(i++,o.getIdusocuenta());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // A missing row yields null, the same value returned on SQL failure, so callers cannot
            // tell the two apart from the result alone.
            if(!rs.next()) return null;
            o = getEntityFromRS(rs);
            return o;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery ,Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
    	}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// Without a join description there is no SELECT to build, so an empty list is returned;
		// this differs from the null returned when the query fails.
		if(jb == null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null; 
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null)
            {
                ps = conn.prepareStatement(jb.toString());
            }
            else
            {
                // WHERE is added only when there are values to bind; otherwise the criteria text
                // is appended as is and must supply its own spacing and clause words.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    for(Object value : cb.getValuesList()){
                        // Parameters are bound in list order, so the placeholders in
                        // getPreparedCriteria must appear in the same order as getValuesList.
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else
            {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()){
                // Each row starts at column index 1 with a new iterator over the join list, so
                // every row walks the whole join chain from its first entry.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null) list.add(mm);
            }
        }
        catch(Exception ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery ,Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
		return list;
	}

	@Override
	public List<Catusocuenta> findBy(CriteriaBuilder cb) {
		lastQuery = "";
        Catusocuenta o = null;
        List<Catusocuenta> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null; 
        Connection conn = persistencia.connect(server);
        try
        {
            if(cb == null){
                // A null criteria selects every row; findAll depends on this.
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else
            {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
                else{
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE +  " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else
            {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next())
            {
                o = getEntityFromRS(rs);
                if(o != null)  list.add(o);
            }
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery ,Thread.currentThread().getStackTrace());
            return null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
	}

	@Override
	public List<Catusocuenta> findAll() {
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null)
            {
                ps = conn.prepareStatement(query);
            }
            else
            {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query +  " WHERE " + cb.getPreparedCriteria());
                }
                else
                {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
             if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query +  " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else
            {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            // Reads only the first column of the first row; an empty result leaves rows at 0, and
            // an SQL error returns -1.
            if(rs.next())
            {
                rows = rs.getInt(1);
            }
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery ,Thread.currentThread().getStackTrace());
            return -1;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT); 
	}

	@Override
	public int getCount() {
		return getCount(null) ;
	}

	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
        ResultSet rs = null; 
        Connection conn = persistencia.connect(server);
        try{
            // Asks the database for its clock rather than using the JVM time, so timestamps agree
            // with the server.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()) return null;
            Date  o = rs.getTimestamp(1);
            return o;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
	}

	@Override
	public Catusocuenta getEntityFromRS(ResultSet rs) throws SQLException {
		Catusocuenta o = null;
		if(rs != null){
            o = new Catusocuenta();
            o.setIdusocuenta(rs.getInt("idusocuenta"));
            o.setDescripcionuso(rs.getString("descripcionuso"));
            return o;
        }
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		 ModelMap mc = null;
         Catusocuenta o = null;
         if(rs != null && join != null)
        {
            String alias = null;
            // When called from an earlier DAO in the chain, actual already holds the join this DAO
            // belongs to; at the start of the chain the first join is taken from the iterator.
            if(actual != null)
            {
                 alias = actual.getAlias();
            }
            else if(join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Catusocuenta();
            o.setIdusocuenta(rs.getInt(alias+".idusocuenta"));
            // index tracks the next column position for the chained DAO; it advances once per
            // column read here, which is two.
            index++;
            o.setDescripcionuso(rs.getString(alias+".descripcionuso"));
            index++;
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The DAO class for the next join is resolved through the injector, so it must be
                // bound there and implement GenericDao.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs,index,join,j);
            }
            else
            {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
		return mc;
	}
	
	/**
	 * Renders an UPDATE naming only the columns that differ between before and after, for logging;
	 * when called from edit the ids already match because the original was loaded by that id, so
	 * in practice only the description can appear.
	 */
	private String getShortUpdate(Catusocuenta before, Catusocuenta after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.catusocuenta SET ";
        if(before.getIdusocuenta() != after.getIdusocuenta())
        {
            temp += "idusocuenta = ?, ";
            lista.add(after.getIdusocuenta());
        }
        if(!before.getDescripcionuso().equals(after.getDescripcionuso()))
        {
            temp += "descripcionuso = ?, ";
            lista.add(after.getDescripcionuso());
        }
        if(!temp.equals("UPDATE personal.catusocuenta SET "))
        {
            // Removes the trailing ", " left by the last appended column before adding the WHERE
            // clause, whose value is the id from after.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idusocuenta = ?";
            lista.add(after.getIdusocuenta());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string means nothing changed, and edit stores it as lastQuery.
        return "";
    }

}
