/*
 * Reads and writes rows of the talones.estatus table over JDBC and maps each row to an Estatus.
 * Each query method gets a new connection from persistencia for the injected server name, binds
 * values with prepared parameters, stores the SQL with its values filled in as lastQuery, and
 * closes the statement, result set and connection in finally. SQL errors are logged with
 * lastQuery, and the method returns -1 or null instead of throwing. Join queries build one
 * ModelMap per row by passing the same result set through a chain of DAOs taken from the injector,
 * each reading its own alias-qualified columns.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Estatus;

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

/**
 * One instance keeps lastQuery between calls, so getLastQuery reports only the most recent
 * statement run through this instance.
 */
public class EstatusDao implements GenericDao<Estatus>{

    protected Persistencia persistencia;
    
    /**
     * Server name injected under the name Server23 and passed to persistencia.connect on every
     * database call.
     */
    protected String server;

    /**
     * Most methods reset this to "" on entry. getCurrentDate does not reset it, so after that call
     * it still holds the previous statement.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.estatus";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.estatus";

    private static final String FIND_BY_ID = "SELECT * FROM talones.estatus WHERE idstatus = ? ";

	/**
	 * Positional VALUES with no column list, so the three parameters must follow the table's
	 * column order; create binds idstatus, nombre and descripcion in that order.
	 */
	private static final String INSERT = "INSERT INTO talones.estatus VALUES (?,?,?)";

    private static final String DELETE = "DELETE FROM talones.estatus WHERE idstatus = ? ";

    /**
     * idstatus is the last placeholder, so edit binds it after the two text values.
     */
    private static final String UPDATE = "UPDATE talones.estatus SET nombre = ?, descripcion = ? WHERE idstatus = ?";

    @Inject
    public EstatusDao(Persistencia persistencia, @Named("Server23")String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery(){
        return lastQuery;
    }

    @Override
    public long create(Estatus o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);

        try{
			ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdstatus());
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getDescripcion());

            // Set before executing so that a failing insert is logged with its actual values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long key = ps.executeUpdate();

			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
			DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Estatus obj) {
        this.lastQuery = "";

        Estatus original = find(obj);

        if(original!=null){
            Estatus o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(server);

            try{

                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                
                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getDescripcion());
                pp.setInt(i++, o.getIdstatus());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();

                // executeUpdate never returns a negative count, so after any successful run
                // lastQuery becomes the short form with only the changed columns. For example,
                // nombre "A" changed to "B" with the same descripcion gives UPDATE talones.estatus
                // SET nombre = ? WHERE idstatus = ?, filled with B and the id. If nothing changed,
                // lastQuery is "".
                if(key>=0){
                    this.lastQuery = getShortUpdate(original, o);
                }

                return key;
            }catch(SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }

        return -1;

    }

    @Override
    public int remove(Estatus o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);

        try{
			ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getIdstatus());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();

			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
			DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Estatus find(Estatus o) {
        this.lastQuery = "";
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getIdstatus());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

	        rs = ps.executeQuery();

        	if (!rs.next()) {
                return null;
            }

            o = getEntityFromRS(rs);
			
	        return o;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
		}finally{
            DBUtils.close(ps);
			DBUtils.close(rs);
            DBUtils.close(conn);
		}
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

        if(jb==null){
            return new ArrayList<>();//No devolver nada si no existe join
        }

        this.lastQuery = "";

        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);

        try{

            if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
                // " WHERE " is added only when there are criteria values. Otherwise
                // getPreparedCriteria() is appended as is, so that text must bring its own leading
                // space and keyword.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
            }

            int i = 1;
            
            if(cb!=null){

                if(cb.getValuesList() != null){

					// Values are bound from index 1 in list order, so the placeholders in
					// getPreparedCriteria() must appear in the same order as getValuesList().
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
                    }
                    
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            
	        rs = ps.executeQuery();

            while (rs.next()) {
                // A new iterator over the join list is passed for each row, so every row walks the
                // joins from the start, and the first join gives this DAO's alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);

                if(mm!=null){
                    list.add(mm);
                }
            }

            return list;
		}catch(Exception ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
		}finally{
            DBUtils.close(ps);
			DBUtils.close(rs);
            DBUtils.close(conn);
		}
    }

    @Override
    public List<Estatus> findBy(CriteriaBuilder cb) {
		this.lastQuery = "";
		Estatus o = null;
        List<Estatus> list = new ArrayList<>();
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);

        try{
            if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
            }
            
            int i = 1;
            
            if(cb!=null){

                if(cb.getValuesList() != null){

					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
                    }
                    
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }
 
	        rs = ps.executeQuery();

            while (rs.next()) {
                o = getEntityFromRS(rs);

                if(o!=null){
                    list.add(o);
                }
            }

            return list;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
		}finally{
            DBUtils.close(ps);
			DBUtils.close(rs);
            DBUtils.close(conn);
		}
    }

    @Override
    public List<Estatus> findAll() {
		// Passes null criteria, so every row of the table is returned, or null on error.
		return findBy(null);
    }
    
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
		PreparedStatement ps = null;
        ResultSet rs = null;
		int rows = 0;
        Connection conn = this.persistencia.connect(server);

        try{
            if (cb == null) {
				ps = conn.prepareStatement(query);
			} else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
            }
            
            int i = 1;
            
            if(cb!=null){

                if(cb.getValuesList() != null){

					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
                    }
                    
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }
 
	        rs = ps.executeQuery();

            if(rs.next()){
                rows = rs.getInt(1);
            }

            return rows;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
		}finally{
            DBUtils.close(ps);
			DBUtils.close(rs);
            DBUtils.close(conn);
		}
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        String query = "SELECT CURRENT_TIMESTAMP";

        try{
            ps = conn.prepareStatement(query);

            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }

            //CONSTRUIR OBJETO
            Date o = rs.getTimestamp(1);
            
            return o;

		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
            return null;
		}finally{
            DBUtils.close(ps);
			DBUtils.close(rs);
            DBUtils.close(conn);
		}
    }

    @Override
    public Estatus getEntityFromRS(ResultSet rs) throws SQLException {

        Estatus o = null;
        if(rs != null){

            o = new Estatus();

            o.setIdstatus(rs.getInt("idstatus"));
            o.setNombre(rs.getString("nombre"));
            o.setDescripcion(rs.getString("descripcion"));

            return o;
		}

		return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,
            Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Estatus o = null;

        if (rs != null && join != null) {

            String alias = null;

            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            //CONSTRUIR OBJETO
            o = new Estatus();

            o.setIdstatus(rs.getInt(alias + ".idstatus"));
            index++;

            o.setNombre(rs.getString(alias + ".nombre"));
            index++;

            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index++;

            if (join.hasNext()) {

                Join j = join.next();

                // Inside findBy with a JoinBuilder, this exception is caught there and the whole
                // query returns null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());

                mc = dao.getMapFromRS(rs, index, join, j);

            } else {
                mc = new ModelMap(new HashMap<>());
            }

            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Builds an UPDATE that lists only the fields that differ, filled with their new values, and
     * is used only for lastQuery, never executed. Text fields are compared with Objects.equals, so
     * two nulls count as unchanged. Returns "" when no field differs.
     */
    private String getShortUpdate(Estatus before, Estatus after) throws SQLException {

		ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.estatus SET ";

        	// When called from edit, before was found using after's idstatus, so this test is
        	// false there and idstatus is never listed.
        	if (before.getIdstatus() != after.getIdstatus()) {
                temp += "idstatus = ?, ";
                lista.add(after.getIdstatus());
            }

            if (!Objects.equals(before.getNombre(), after.getNombre())) {
                temp += "nombre = ?, ";
                lista.add(after.getNombre());
            }

            if (!Objects.equals(before.getDescripcion(), after.getDescripcion())) {
                temp += "descripcion = ?, ";
                lista.add(after.getDescripcion());
            }

        if (!temp.equals("UPDATE talones.estatus SET ")) {
            // Removes the trailing ", " left by the last column added.
            temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE " + "idstatus" + " = ?";
			lista.add(after.getIdstatus());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }

    }
}
