/*
 * Reads and writes rows of the camiones.socios table as Socios objects. Each statement-running
 * method opens its own connection through persistencia.connect(server), binds parameters, runs one
 * statement and closes the result set, statement and connection in finally. A SQLException is
 * logged together with lastQuery and turned into a sentinel return (-1 or null) instead of being
 * thrown. lastQuery is instance state shared by all methods, so getLastQuery only reflects the
 * most recent call on this instance. edit calls find first to load the stored row. getMapFromRS
 * passes each row along a chain of join DAOs to build one ModelMap per row.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Socios;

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

public class SociosDao implements GenericDao<Socios>{

    protected Persistencia persistencia;
    /**
     * Connection target handed to persistencia.connect on every call; it is injected under the
     * name "Server13".
     */
    protected String server;
    /**
     * SQL text of the last statement built, with its parameter values rendered in by DBUtils. Most
     * methods clear it on entry and set it before executing, so after a failure it still holds the
     * statement that was attempted.
     */
    protected String lastQuery = "";

    @Inject
    public SociosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;            
    }
    
    public String getLastQuery() {
        return lastQuery;
    }
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.socios";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.socios";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.socios WHERE idpersonal = ? AND idusuario = ? ";
    /**
     * Positional insert with no column list: the twelve placeholders follow the table's column
     * order, which create binds as idpersonal, idusuario, nombre and then nine int columns.
     */
    private static final String INSERT = "INSERT INTO camiones.socios VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.socios WHERE idpersonal = ? AND idusuario = ? ";
    /**
     * The key columns come last, so edit binds the ten SET values as parameters 1 to 10 and the
     * key pair as 11 and 12.
     */
    private static final String UPDATE = "UPDATE camiones.socios SET nombre = ?, mutualidad = ?, cuenta = ?, accisr = ?, licencias = ?, pertrailer = ?, pertorton = ?, perrabon = ?, sinpermiso = ?, usados = ? WHERE idpersonal = ? AND idusuario = ?";

    /**
     * Returns the row count from executeUpdate, which is 1 for one inserted row, not a generated
     * key. Returns -1 on SQLException.
     */
    @Override
    public long create(Socios o) {
        lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
                Connection conn = null;
                
        	conn = persistencia.connect(server);
		try {
	        ps = conn.prepareStatement(INSERT);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdpersonal());
                pp.setString(i++, o.getIdusuario());
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getMutualidad());
                pp.setInt(i++, o.getCuenta());
                pp.setInt(i++, o.getAccisr());
                pp.setInt(i++, o.getLicencias());
                pp.setInt(i++, o.getPertrailer());
                pp.setInt(i++, o.getPertorton());
                pp.setInt(i++, o.getPerrabon());
                pp.setInt(i++, o.getSinpermiso());
                pp.setInt(i++, o.getUsados());
                // Built before execution so the log written in the catch block shows the statement
                // that failed.
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
                
		  	long key = ps.executeUpdate();
		  	return key;

		} catch (SQLException ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
                    DBUtils.close(rs);
		    DBUtils.close(ps);
		    DBUtils.close(conn);
		}
		return -1;
    }

    /**
     * Updates only when find locates a stored row with the same idpersonal and idusuario. Returns
     * -1 both when no such row exists and on SQLException, so a caller cannot tell those cases
     * apart.
     */
    @Override
    public int edit(Socios obj) {
        lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
        Connection conn = null;
        // find runs on its own connection and overwrites lastQuery. Because the lookup and the
        // UPDATE both match on obj's key pair, edit cannot change idpersonal or idusuario.
        Socios original = find(obj);
        if(original != null) {
            Socios o = obj;

        conn = persistencia.connect(server);
		try {
	        ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getMutualidad());
                pp.setInt(i++, o.getCuenta());
                pp.setInt(i++, o.getAccisr());
                pp.setInt(i++, o.getLicencias());
                pp.setInt(i++, o.getPertrailer());
                pp.setInt(i++, o.getPertorton());
                pp.setInt(i++, o.getPerrabon());
                pp.setInt(i++, o.getSinpermiso());
                pp.setInt(i++, o.getUsados());
                pp.setInt(i++, o.getIdpersonal());
                pp.setString(i++, o.getIdusuario());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                
			int key = ps.executeUpdate();
                	// For a DML statement the row count is never negative, so every successful run
                	// replaces lastQuery with the changed-columns form. Example: if only nombre
                	// changed from "A" to "B" for key (5, "u1"), lastQuery becomes "UPDATE
                	// camiones.socios SET nombre = ? WHERE idpersonal = ? AND idusuario = ?"
                	// rendered with B, 5, u1. If nothing changed, lastQuery becomes "".
                	if (key >= 0){
                        lastQuery = getShortUpdate(original, o);
                	}
  			return key;

		} catch (SQLException ex) {
                        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
		    DBUtils.close(rs);
		    DBUtils.close(ps);
		    DBUtils.close(conn);
		}
        }
        return -1;
    }

    /**
     * Returns the number of deleted rows: 0 when no row matches the key pair, -1 on SQLException.
     */
    @Override
    public int remove(Socios o) {
        lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
        Connection conn = null;
                
        	conn = persistencia.connect(server);
		try {
	        ps = conn.prepareStatement(DELETE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdpersonal());
                pp.setString(i++, o.getIdusuario());
                lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
                
		  	int key = ps.executeUpdate();
                	return key;

		} catch (SQLException ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
		    DBUtils.close(rs);
		    DBUtils.close(ps);
		    DBUtils.close(conn);
		}
		return -1;
    }

    /**
     * Looks up a row by the composite key and returns a new Socios built from the first row.
     * Returns null when there is no row or on SQLException. The caller's object is not modified;
     * only the local reference is reassigned.
     */
    @Override
    public Socios find(Socios o) {
        lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
        Connection conn = null;
                
        	conn = persistencia.connect(server);
		try {
	        ps = conn.prepareStatement(FIND_BY_ID);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdpersonal());
                pp.setString(i++, o.getIdusuario());
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
                
		  	rs = ps.executeQuery();
                	if (!rs.next()) {
                            return null;
			}
                	o = getEntityFromRS(rs);
                	return o;

		} catch (SQLException ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
		    DBUtils.close(ps);
		    DBUtils.close(rs);
		    DBUtils.close(conn);
		}		
		return null;
    }

    /**
     * jb.toString() supplies the SELECT with its joins, and cb supplies the filter. With no cb the
     * join query runs as is. With a null or empty values list the criteria text is appended with
     * no WHERE inserted. Otherwise " WHERE " is placed before the criteria. A null jb yields an
     * empty list, while any failure yields null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
        Connection conn = null;
                
        	conn = persistencia.connect(server);
		try {
                    
                    if(cb == null)
                    {
                        ps = conn.prepareStatement(jb.toString());
                    }else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                    {
                        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                    }else{
                        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                    }

                    int i = 1;
                    if(cb != null)
                    {
                        if(cb.getValuesList() != null)
                        {
                            for (Object value : cb.getValuesList()) {
                                // Values are bound in list order starting at 1, so their order
                                // must match the placeholders in getPreparedCriteria.
                                ps.setObject(i++, value);
                            }
                            lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                        }else {
                            lastQuery = jb.toString() + cb.getPreparedCriteria();
                        }
                    }else{
                        lastQuery = jb.toString();
                    }
                
		  	rs = ps.executeQuery();
                	while (rs.next()) {
                            // A fresh iterator from getJoinList is taken for each row, so every
                            // row walks the join chain from its first entry. Index 1 and a null
                            // actual make the first Join supply the alias for this table.
                            mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                            if(mm != null)
                            {
                                list.add(mm);
                            }
			}
                	return list;

		} catch (Exception ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
		    DBUtils.close(ps);
		    DBUtils.close(rs);
		    DBUtils.close(conn);
		}		
		return null;
    }
    
    /**
     * Same three query shapes as the join variant, over FIND_BY_BASE. Example: criteria
     * "mutualidad = ?" with values [3] runs "SELECT * FROM camiones.socios WHERE mutualidad = ?"
     * bound with 3. Returns an empty list when no row matches and null on SQLException.
     */
    @Override
    public List<Socios> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Socios o = null;
        List<Socios> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
        Connection conn = null;
                
        	conn = persistencia.connect(server);
		try {
                    
                    if(cb == null)
                    {
                        ps = conn.prepareStatement(FIND_BY_BASE);
                    }else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                    {
                        ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                    }else{
                        ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                    }

                    int i = 1;
                    if(cb != null)
                    {
                        if(cb.getValuesList() != null)
                        {
                            for (Object value : cb.getValuesList()) {
                                ps.setObject(i++, value);
                            }
                            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                        }else {
                            lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                        }
                    }else{
                        lastQuery = FIND_BY_BASE;
                    }
                
		  	rs = ps.executeQuery();
                	while (rs.next()) {
                        	o = getEntityFromRS(rs);
                                // getEntityFromRS only returns null for a null result set, so
                                // every fetched row is added here.
                                if(o != null)
                                {
                                    list.add(o);
                                }
			}
                	return list;

		} catch (SQLException ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
		    DBUtils.close(ps);
		    DBUtils.close(rs);
		    DBUtils.close(conn);
		}		
		return null;
    }

    @Override
    public List<Socios> findAll() {
        // A null criteria makes findBy run FIND_BY_BASE with no filter.
        return findBy(null);
    }

    /**
     * query must be a SELECT whose first column is an integer count; the criteria are appended in
     * the same three shapes as findBy. Returns 0 when the query yields no row and -1 on
     * SQLException. Example: getCount(cb) with criteria "usados = ?" and values [2] runs "SELECT
     * COUNT(*) FROM camiones.socios WHERE usados = ?".
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
		ResultSet rs = null;
                int rows = 0;
        Connection conn = null;
                
        	conn = persistencia.connect(server);
		try {
                    if(cb == null)
                    {
                        ps = conn.prepareStatement(query);
                    }else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                    {
                        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                    }else{
                        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                    }

                    int i = 1;
                    if(cb != null)
                    {
                        if(cb.getValuesList() != null)
                        {
                            for (Object value : cb.getValuesList()) {
                                ps.setObject(i++, value);
                            }
                            lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                        }else {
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
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
		    DBUtils.close(ps);
		    DBUtils.close(rs);
		    DBUtils.close(conn);
		}		
		return -1;
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // A null criteria counts every row through GET_COUNT.
        return getCount(null);
    }

    
    /**
     * Reads the database server's clock, not the JVM's. The Timestamp is returned directly since
     * it extends java.util.Date. This method leaves lastQuery untouched.
     */
    @Override
    public Date getCurrentDate()
    {
        PreparedStatement ps = null;
	ResultSet rs = null;
        Connection conn = null;
                
        conn = persistencia.connect(server);
	try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
            return o;
	} catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
	} finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
	}		
	return null;     
    }

    /**
     * Maps the current row by unqualified column names, so the caller must already have moved the
     * cursor with next(). getInt yields 0 for SQL NULL, so a NULL int column becomes 0 in the
     * Socios.
     */
    @Override
    public Socios getEntityFromRS(ResultSet rs) throws SQLException {
        Socios o = null; 
        if(rs != null) {
            o = new Socios();
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdusuario(rs.getString("idusuario"));
            o.setNombre(rs.getString("nombre"));
            o.setMutualidad(rs.getInt("mutualidad"));
            o.setCuenta(rs.getInt("cuenta"));
            o.setAccisr(rs.getInt("accisr"));
            o.setLicencias(rs.getInt("licencias"));
            o.setPertrailer(rs.getInt("pertrailer"));
            o.setPertorton(rs.getInt("pertorton"));
            o.setPerrabon(rs.getInt("perrabon"));
            o.setSinpermiso(rs.getInt("sinpermiso"));
            o.setUsados(rs.getInt("usados"));
            return o;
        }
        return null;
    }
    
    /**
     * Reads columns qualified by the join alias: alias "s" gives labels such as "s.nombre". The
     * alias comes from actual when another DAO in the chain passed its Join in; otherwise this
     * call takes the next Join from the shared iterator. Returns null when rs or join is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        
        ModelMap mc = null;
        Socios o = null; 
        if(rs != null && join != null) {
            
            String alias = null;
            if(actual != null)
            {
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Socios();
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            // index goes up once per column read, from 1 to 13 for the twelve columns here. It is
            // passed on so the next DAO in the chain receives an advanced position, although the
            // reads in this method go by label.
            index++;
            o.setIdusuario(rs.getString(alias + ".idusuario"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setMutualidad(rs.getInt(alias + ".mutualidad"));
            index++;
            o.setCuenta(rs.getInt(alias + ".cuenta"));
            index++;
            o.setAccisr(rs.getInt(alias + ".accisr"));
            index++;
            o.setLicencias(rs.getInt(alias + ".licencias"));
            index++;
            o.setPertrailer(rs.getInt(alias + ".pertrailer"));
            index++;
            o.setPertorton(rs.getInt(alias + ".pertorton"));
            index++;
            o.setPerrabon(rs.getInt(alias + ".perrabon"));
            index++;
            o.setSinpermiso(rs.getInt(alias + ".sinpermiso"));
            index++;
            o.setUsados(rs.getInt(alias + ".usados"));
            index++;

            // If more joins remain, the next Join's DAO class is obtained from the Guice injector
            // and given the same row, the advanced index, the shared iterator and that Join. Its
            // ModelMap is then reused, so one map collects every table's model. Example with joins
            // [s, p]: this DAO reads s, p's DAO builds the map, then s is added to it.
            if(join.hasNext())
            {
                Join j = join.next();
                if(j.getDao() == null)
                {
                    // A Join with no DAO class cannot continue the chain. findBy's catch block
                    // logs this exception and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                // The last DAO in the chain creates the map that every earlier DAO then adds its
                // model to.
                mc = new ModelMap(new HashMap<>());
            }
            
            mc.addModel(alias, o);
            return mc;
            
        }
        return null;
    }
    
    /**
     * Compares the stored and new values field by field. For each difference it appends "column =
     * ?, " and adds the new value to the parameter list in the same order, then appends the key
     * condition using after's key. The String fields are compared with before's equals, so
     * before's idusuario and nombre must be non-null.
     */
    private String getShortUpdate(Socios before, Socios after) throws SQLException {
        ArrayList<Object> list = new ArrayList<>();
        String temp = "UPDATE camiones.socios SET ";
        
        if (before.getIdpersonal()!= after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            list.add(after.getIdpersonal());
        }
        if (!before.getIdusuario().equals(after.getIdusuario())) {
            temp += "idusuario = ?, ";
            list.add(after.getIdusuario());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            list.add(after.getNombre());
        }
        if (before.getMutualidad()!= after.getMutualidad()) {
            temp += "mutualidad = ?, ";
            list.add(after.getMutualidad());
        }
        if (before.getCuenta()!= after.getCuenta()) {
            temp += "cuenta = ?, ";
            list.add(after.getCuenta());
        }
        if (before.getAccisr()!= after.getAccisr()) {
            temp += "accisr = ?, ";
            list.add(after.getAccisr());
        }
        if (before.getLicencias()!= after.getLicencias()) {
            temp += "licencias = ?, ";
            list.add(after.getLicencias());
        }
        if (before.getPertrailer()!= after.getPertrailer()) {
            temp += "pertrailer = ?, ";
            list.add(after.getPertrailer());
        }
        if (before.getPertorton()!= after.getPertorton()) {
            temp += "pertorton = ?, ";
            list.add(after.getPertorton());
        }
        if (before.getPerrabon()!= after.getPerrabon()) {
            temp += "perrabon = ?, ";
            list.add(after.getPerrabon());
        }
        if (before.getSinpermiso()!= after.getSinpermiso()) {
            temp += "sinpermiso = ?, ";
            list.add(after.getSinpermiso());
        }
        if (before.getUsados()!= after.getUsados()) {
            temp += "usados = ?, ";
            list.add(after.getUsados());
        }
        // Any appended column makes temp differ from the bare prefix; when nothing differs the
        // method returns "".
        if(!temp.equals("UPDATE camiones.socios SET ")) {
            // Drops the two characters of the trailing ", " left by the last appended column
            // before the WHERE clause is added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idpersonal = ? AND idusuario = ?";
            list.add(after.getIdpersonal());
            list.add(after.getIdusuario());
            
            return DBUtils.getQueryFromprepareStatement(temp, list);
        }
        return "";
    }
    
}
