/*
 * Reads and writes rows of the rutaslogisticas.parametros table, whose columns are id_parametro,
 * nombre and valor. Each method that touches the database gets its own connection from
 * persistencia for the injected server, runs one prepared statement, and closes the result set,
 * statement and connection in finally. Rows become Parametros objects through getEntityFromRS, or
 * ModelMap entries through getMapFromRS when a join chain is given. Most methods first reset the
 * shared lastQuery field and then fill it with the parameter-filled SQL before running it, so
 * failures can be logged with that text. Failures are reported through return values, such as -1
 * or null, instead of exceptions.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Parametros;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements the GenericDao contract for Parametros, and is also called by other DAOs through
 * getMapFromRS when it sits inside a join chain.
 */
public class ParametrosDao implements GenericDao<Parametros> {

    /**
     * Connection source; connect(server) is called once per operation and the connection is closed
     * at the end of that same operation.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Instance state shared by every call on this object, so concurrent calls on one instance
     * overwrite each other's value.
     */
    protected String lastQuery = "";
    
    // Aqui se definen las constantes con los queries
    private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.parametros";
    /**
     * Base query for findBy(cb) and findAll; criteria text from a CriteriaBuilder is appended to
     * it.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.parametros";
	private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.parametros WHERE id_parametro = ? ";
	/**
	 * The VALUES list is positional, so it follows the table's column order; the first value is
	 * null, and create reads the key back through getGeneratedKeys.
	 */
	private static final String INSERT = "INSERT INTO rutaslogisticas.parametros VALUES (null,?,?)";
	private static final String DELETE = "DELETE FROM rutaslogisticas.parametros WHERE id_parametro = ? ";
	/**
	 * Always writes both columns; the text kept in lastQuery after a completed edit comes from
	 * getShortUpdate instead.
	 */
	private static final String UPDATE = "UPDATE rutaslogisticas.parametros SET nombre = ?, valor = ? WHERE id_parametro = ?";

    @Inject
    public ParametrosDao(Persistencia persistencia,@Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the SQL text of the latest call on this instance; after an edit where no field
     * changed, it is the empty string.
     */
    public String getLastQuery(){
        return lastQuery;
    }
    
    /**
     * Returns the generated id, or the affected row count when the driver reports no key, or -1
     * after a logged SQLException.
     */
    @Override
    public long create(Parametros o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is required, otherwise getGeneratedKeys would not give back
            // the new id.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getValor());
            lastQuery= DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the row count (1 for one inserted row) and is replaced by the
            // generated id when one is returned, e.g. 1 becomes 42.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return -1L;
    }

    /**
     * Loads the stored row first; if find returns null (no row or a failed read) no update is run
     * and -1 is returned. Otherwise the result is the affected row count.
     */
    @Override
    public int edit(Parametros obj) {
        lastQuery = "";
        // find opens and closes its own connection, so the read and the update run on two separate
        // connections, and find also resets lastQuery.
        Parametros original = find(obj);
        if (original != null) {
            Parametros o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;

            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getValor());
                // The id is bound last because it fills the placeholder in the WHERE clause.
                pp.setInt(i++, o.getId_parametro());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                
                if(key>=0){
                    // On a completed update lastQuery holds only the changed columns, built from
                    // the stored row and the new values.
                    lastQuery = getShortUpdate(original,o);
                }
                return key;
                
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by id alone; returns 0 when no row has that id and -1 after a logged SQLException.
     */
    @Override
    public int remove(Parametros o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            
            int i = 1;
            pp.setInt(i++, o.getId_parametro());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

    }

    /**
     * Only the id of the argument is read; the result is a new object built from the first
     * matching row, or null when none matches or the query fails.
     */
    @Override
    public Parametros find(Parametros o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            
            int i = 1;
            pp.setInt(i++, o.getId_parametro());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Builds the SQL from the JoinBuilder's text plus optional criteria and maps each row into a
     * ModelMap. A null jb gives an empty list without touching the database, while any exception
     * gives null. Exception is caught here because getMapFromRS can also throw reflection and
     * runtime errors.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // " WHERE " is inserted only when the criteria has values; with a null or empty value
            // list the criteria text is appended as is.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order to the ? placeholders, starting at index 1.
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
                // A new iterator is taken for each row so the alias walk restarts at the first
                // join; passing null as actual makes getMapFromRS take its alias from that first
                // join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same clause assembly as the join variant but on FIND_BY_BASE, with each row mapped by
     * getEntityFromRS; returns null after a logged SQLException.
     */
    @Override
    public List<Parametros> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Parametros o = null;
        List<Parametros> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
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
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Parametros> findAll() {
        // A null criteria runs FIND_BY_BASE unchanged, giving every row.
        return findBy(null);
    }

    /**
     * query is the caller's base count SQL; the result is the first column of the first row, 0
     * when no row comes back, or -1 after a logged SQLException.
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
                }else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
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

    /**
     * Reads the database server's clock, not the JVM's; the Timestamp returned is a Date subclass.
     * lastQuery is left untouched here.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the row the caller has already positioned with next(), by unqualified column names; a
     * null result set gives null.
     */
    @Override
    public Parametros getEntityFromRS(ResultSet rs) throws SQLException {
        Parametros o = null;
        if (rs != null) {
            o = new Parametros();
			o.setId_parametro(rs.getInt("id_parametro"));
			o.setNombre(rs.getString("nombre"));
			o.setValor(rs.getString("valor"));

            return o;
        }
        return null;
    }

    /**
     * Works recursively along a join chain: this DAO reads its own columns with its alias as
     * prefix, then hands the same iterator to the next join's DAO, which is obtained from the
     * injector. The last DAO in the chain creates the ModelMap, and each one adds its model after
     * the call returns. Example: joins [p, x] give p's columns read, x's DAO fills the map, then
     * p's Parametros is added under "p".
     */
    @SuppressWarnings("unchecked")
	@Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        String alias;
        Parametros o = null;
        if (rs != null && join != null) {
            alias = null;
            // actual is set when a previous DAO in the chain made the call; otherwise the first
            // join is taken. With an empty iterator, alias stays null and the labels become
            // "null.id_parametro" and so on.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Parametros();
			o.setId_parametro(rs.getInt(alias + ".id_parametro"));
			// index counts the three columns read and is passed on to the next DAO, although this
			// method itself reads by label.
			index++;
			o.setNombre(rs.getString(alias + ".nombre"));
			index++;
			o.setValor(rs.getString(alias + ".valor"));
			index++;

            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class raises a RuntimeException, which findBy(cb, jb)
                // catches, logs and turns into null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc=new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds, for lastQuery only, an UPDATE text listing just the fields that differ; it is never
     * executed. Example: nombre unchanged and valor "b" changed to "c" gives SET valor = ? WHERE
     * id_parametro = ?, rendered with the new valor and the id.
     */
    private String getShortUpdate(Parametros before,Parametros after) throws SQLException{
        ArrayList<Object> lista= new ArrayList<>();
        String temp = "UPDATE rutaslogisticas.parametros SET ";
        if(before.getId_parametro() != after.getId_parametro()){
			temp+="id_parametro = ?, ";
			lista.add(after.getId_parametro());
		}
			        if(!before.getNombre().equals(after.getNombre())){
			temp+="nombre = ?, ";
			lista.add(after.getNombre());
		}
			        if(!before.getValor().equals(after.getValor())){
			temp+="valor = ?, ";
			lista.add(after.getValor());
		}
				        if(!temp.equals("UPDATE rutaslogisticas.parametros SET ")){
            // Drops the trailing ", " left by the last added column.
            temp=temp.substring(0, temp.length()-2);
            temp+=" WHERE id_parametro = ?";
            lista.add(after.getId_parametro());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
		// An empty string means no field differed.
		return "";
    }
}
