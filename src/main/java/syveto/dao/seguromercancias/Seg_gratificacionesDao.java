/*
 * Reads and writes rows of the seguromercancias.seg_gratificaciones table over JDBC, mapping each
 * row to and from a Seg_gratificaciones object. Each public method opens its own connection
 * through persistencia using the injected server name and closes the statement, result set and
 * connection in a finally block. The mutable lastQuery field is shared by all methods and holds
 * the rendered SQL of the latest call for logging. A SQLException is logged with that text and
 * turned into -1 or null. Joined queries chain getMapFromRS calls across DAOs obtained from the
 * injector. edit reads the stored row through find before updating it.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Seg_gratificaciones;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Esta clase genera el DAO de la tabla <code>Seg_gratificaciones</code>
 */
public class Seg_gratificacionesDao implements GenericDao<Seg_gratificaciones>{
    
    /*Constantes*/
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.seg_gratificaciones";
    /**
     * Base SELECT used by findBy(cb) and findAll; criteria text is appended to it as is, or after
     * " WHERE ".
     */
    private static final String FIND_BY_BASE = 
            "SELECT * FROM seguromercancias.seg_gratificaciones";
    private static final String FIND_BY_ID = 
            "SELECT * FROM seguromercancias.seg_gratificaciones WHERE idseg_gratificaciones = ? ";
    /**
     * The statement lists no columns, so the ten placeholders must follow the table's column order
     * after the first column, which receives null; create binds them in that order.
     */
    private static final String INSERT = "INSERT INTO seguromercancias.seg_gratificaciones VALUES (null,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seguromercancias.seg_gratificaciones WHERE idseg_gratificaciones = ? ";
    /**
     * Eleven placeholders: ten fields in the order edit binds them, then the row id for the WHERE
     * clause.
     */
    private static final String UPDATE = "UPDATE seguromercancias.seg_gratificaciones SET "
            + "idfolio = ?, "
            + "idsiniestro_unidad = ?, "
            + "montorecuperado = ?, "
            + "montoreportado = ?, "
            + "idcuenta = ?, "
            + "sucursalapoyo = ?, "
            + "estatus = ?, "
            + "fecha = ?, "
            + "hora = ?, "
            + "idpersonal = ? "
            + "WHERE idseg_gratificaciones = ?";
    
    /*Variables globales*/
    protected Persistencia persistencia;
    /**
     * Name of the connection target handed to persistencia.connect on every call; injected as
     * "Server13".
     */
    protected String server;
    
    /*Variable que almacena ultimo query generado por la clase, puede ser util para log*/
    protected String lastQuery = "";

    /**
     * Both values come from the injector; persistencia supplies a new connection on each call.
     */
    @Inject
    public Seg_gratificacionesDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Each call overwrites this text, so read it right after the call of interest; after edit it
     * holds only the changed columns, or "" when none changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row and returns the generated key when the driver reports one, otherwise the row
     * count from executeUpdate, and -1 on SQLException. For example, a new row keyed 42 returns
     * 42; with no generated key the result is 1.
     */
    @Override
    public long create(Seg_gratificaciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
                // The counter advances once per bind, so the order of the setter calls must match
                // the placeholder order in INSERT.
                int i = 1;
        //Parametros
        pp.setString(i++, o.getIdfolio());
            pp.setInt(i++, o.getIdsiniestro_unidad());
            pp.setDouble(i++, o.getMontorecuperado());
            pp.setDouble(i++, o.getMontoreportado());
            pp.setString(i++, o.getIdcuenta());
            pp.setString(i++, o.getSucursalapoyo());
            pp.setInt(i++, o.getEstatus());
            // The java.util.Date value is rebuilt as java.sql.Date from its millisecond value; a
            // null date stays null.
            pp.setDate(i++, (o.getFecha()!=null)?new java.sql.Date(o.getFecha().getTime()):null);
            pp.setTime(i++, (o.getHora()!=null)?new java.sql.Time(o.getHora().getTime()):null);
            pp.setInt(i++, o.getIdpersonal());
        // Rendered before execution so a failing insert is logged with its concrete values.
        lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            // Holds the affected row count until a generated key replaces it.
            long key =  ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next())
                key = rs.getLong(1);
            return key;
        } catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates the row whose id is in obj. It returns the row count, -1 when find reports no row or
     * fails, and -1 on SQLException. The stored row is read first so that lastQuery can later
     * describe only the fields that changed.
     */
    @Override
    public int edit(Seg_gratificaciones obj) {
        lastQuery = "";
        // find resets lastQuery and uses only the id of obj; a null result skips the update
        // entirely.
        Seg_gratificaciones original = find(obj);
        if (original != null) {
            Seg_gratificaciones o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
            //Parametros
            pp.setString(i++, o.getIdfolio());
                    pp.setInt(i++, o.getIdsiniestro_unidad());
                    pp.setDouble(i++, o.getMontorecuperado());
                    pp.setDouble(i++, o.getMontoreportado());
                    pp.setString(i++, o.getIdcuenta());
                    pp.setString(i++, o.getSucursalapoyo());
                    pp.setInt(i++, o.getEstatus());
                    pp.setDate(i++, (o.getFecha()!=null)?new java.sql.Date(o.getFecha().getTime()):null);
                    pp.setTime(i++, (o.getHora()!=null)?new java.sql.Time(o.getHora().getTime()):null);
                    pp.setInt(i++, o.getIdpersonal());
                // The id is bound last because it fills the WHERE placeholder at the end of
                // UPDATE.
                pp.setInt(i++, o.getIdseg_gratificaciones());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key =  ps.executeUpdate();
                // After the update runs, the full statement text is replaced by a diff of original
                // against the new values.
                if(key >= 0){
					lastQuery = getShortUpdate(original,o);
				}
                return key;
            } catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached only when no stored row was found for the id.
        return -1;
    }

    /**
     * Deletes by id alone and ignores every other field. It returns the number of rows removed, 0
     * when the id does not exist and -1 on SQLException.
     */
    @Override
    public int remove(Seg_gratificaciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
                int i = 1;
            pp.setInt(i++, o.getIdseg_gratificaciones());
    		lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks a row up by the id of o. It returns a new object built from that row, not o itself, or
     * null when no row matches or the query fails.
     */
    @Override
    public Seg_gratificaciones find(Seg_gratificaciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
                int i = 1;
            pp.setInt(i++, o.getIdseg_gratificaciones());
    		lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
            	o = getEntityFromRS(rs);
            }
            else{
            	return null;
            }
            return o;
        } catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
			DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
	
	/**
	 * A null JoinBuilder yields an empty list without a query, while an error yields null. The SQL
	 * is the join text plus " WHERE " and the criteria when bound values exist; otherwise the
	 * criteria text is appended directly and must carry its own leading space and keyword.
	 */
	@Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb== null){
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString()+ " WHERE " +cb.getPreparedCriteria());
            } else{
                ps = conn.prepareStatement(jb.toString()+ cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb!= null){
                if(cb.getValuesList()!= null){
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()) {
                // Each row gets a fresh iterator over the joins, so the chain of getMapFromRS
                // calls restarts at the first join for every row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
                if(mm!= null){
                    list.add(mm);
                }
            }
            return list;
        }
        catch(Exception ex) {
    		LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
    		DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same statement assembly as the join variant, over FIND_BY_BASE. Rows become entities through
     * getEntityFromRS. It returns null on SQLException and an empty list when nothing matches.
     */
    @Override
    public List<Seg_gratificaciones> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Seg_gratificaciones o = null;
        List<Seg_gratificaciones> list = new ArrayList<Seg_gratificaciones>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE+ " WHERE " +cb.getPreparedCriteria());
            } else{
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb!= null){
                if(cb.getValuesList()!= null){
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
            	o = getEntityFromRS(rs);
            	if(o!=null)
                	list.add(o);
            }
            return list;
        } catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
			DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * A null builder takes the first branch of findBy, giving an unfiltered SELECT of every row.
     */
    @Override
    public List<Seg_gratificaciones> findAll() {
        return findBy(null);
    }
        
    /**
     * Runs a count query and returns the first column of the first row: 0 when no row comes back,
     * -1 on SQLException. For example, a criteria of "estatus = ?" with values [5] becomes "SELECT
     * COUNT(*) ... WHERE estatus = ?" bound to 5.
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
            } else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + " WHERE " +cb.getPreparedCriteria());
            } else{
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb!= null){
                if(cb.getValuesList()!= null){
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        }catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
			DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

	/**
	 * Counts with the table's own COUNT(*) statement.
	 */
	@Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row with no filter.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * Takes the time from the database server, not from the JVM clock. The Timestamp is returned
     * as a java.util.Date. lastQuery is left unchanged here.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            else{
                return null;
            }
        } catch (SQLException ex) {
    		LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
    		DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Reads the row the cursor already points at, by column name; the caller must call next()
     * first. For the int and double fields, a SQL NULL arrives as 0 through getInt and getDouble.
     */
    @Override
    public Seg_gratificaciones getEntityFromRS(ResultSet rs) throws SQLException {
        Seg_gratificaciones o = null;
        if(rs!= null){
            o = new Seg_gratificaciones();
            o.setIdseg_gratificaciones(rs.getInt("idseg_gratificaciones"));
            o.setIdfolio(rs.getString("idfolio"));
            o.setIdsiniestro_unidad(rs.getInt("idsiniestro_unidad"));
            o.setMontorecuperado(rs.getDouble("montorecuperado"));
            o.setMontoreportado(rs.getDouble("montoreportado"));
            o.setIdcuenta(rs.getString("idcuenta"));
            o.setSucursalapoyo(rs.getString("sucursalapoyo"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            return o;
        }
        return null;
    }

    /**
     * Columns are read by the label alias.column. The alias comes from actual when a previous DAO
     * passed one, otherwise from the first join in the iterator. index rises by eleven, one per
     * column, and is handed on. For joins A then B, this DAO reads A, takes B, and calls B's DAO
     * with that join. B finds no further join, creates the map and adds its model, and then A is
     * added to the same map on return.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Seg_gratificaciones o = null;
        if(rs!= null && join!= null){
			String alias = null;
			if(actual!= null){
				alias = actual.getAlias();
			}
			else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
            o = new Seg_gratificaciones();
            o.setIdseg_gratificaciones(rs.getInt(alias+".idseg_gratificaciones"));
            index++;
            o.setIdfolio(rs.getString(alias+".idfolio"));
            index++;
            o.setIdsiniestro_unidad(rs.getInt(alias+".idsiniestro_unidad"));
            index++;
            o.setMontorecuperado(rs.getDouble(alias+".montorecuperado"));
            index++;
            o.setMontoreportado(rs.getDouble(alias+".montoreportado"));
            index++;
            o.setIdcuenta(rs.getString(alias+".idcuenta"));
            index++;
            o.setSucursalapoyo(rs.getString(alias+".sucursalapoyo"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            o.setFecha(rs.getDate(alias+".fecha"));
            index++;
            o.setHora(rs.getTime(alias+".hora"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            if(join.hasNext()){
                Join j = join.next();
                // Each further join must name a DAO class, because that DAO is obtained from the
                // injector to map its part of the row.
                if(j.getDao()== null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else{
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
	
	/**
	 * Builds a statement text that lists only the columns whose values differ between before and
	 * after, with values inlined through DBUtils. It is used for logging only and is never
	 * executed.
	 */
	private String getShortUpdate(Seg_gratificaciones before, Seg_gratificaciones after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE seguromercancias.seg_gratificaciones SET ";
            if(before.getIdseg_gratificaciones() != after.getIdseg_gratificaciones()){
			temp+= "idseg_gratificaciones = ?, ";
			lista.add(after.getIdseg_gratificaciones());
		}
            // String fields are compared with equals called on the stored value.
            if(!before.getIdfolio().equals(after.getIdfolio())){
			temp+= "idfolio = ?, ";
			lista.add(after.getIdfolio());
		}
            if(before.getIdsiniestro_unidad() != after.getIdsiniestro_unidad()){
			temp+= "idsiniestro_unidad = ?, ";
			lista.add(after.getIdsiniestro_unidad());
		}
            // Amounts are compared with the != operator on the double values.
            if(before.getMontorecuperado() != after.getMontorecuperado()){
			temp+= "montorecuperado = ?, ";
			lista.add(after.getMontorecuperado());
		}
            if(before.getMontoreportado() != after.getMontoreportado()){
			temp+= "montoreportado = ?, ";
			lista.add(after.getMontoreportado());
		}
            if(!before.getIdcuenta().equals(after.getIdcuenta())){
			temp+= "idcuenta = ?, ";
			lista.add(after.getIdcuenta());
		}
            if(!before.getSucursalapoyo().equals(after.getSucursalapoyo())){
			temp+= "sucursalapoyo = ?, ";
			lista.add(after.getSucursalapoyo());
		}
            if(before.getEstatus() != after.getEstatus()){
			temp+= "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		// This branch covers a stored date that differs from the new one, including a new null.
		if(before.getFecha()!= null && !before.getFecha().equals(after.getFecha())){
			temp+= "fecha = ?, ";
			lista.add(after.getFecha());
		}
		else if(before.getFecha()!= after.getFecha() && (before.getFecha()== null || after.getFecha()== null)){
			temp+= "fecha = ?, ";
			lista.add(after.getFecha());
		}
		// Time values follow the same two-branch null handling as fecha.
		if(before.getHora()!= null && !before.getHora().equals(after.getHora())){
			temp+= "hora = ?, ";
			lista.add(after.getHora());
		}
		else if(before.getHora()!= after.getHora() && (before.getHora()== null || after.getHora()== null)){
			temp+= "hora = ?, ";
			lista.add(after.getHora());
		}
            if(before.getIdpersonal() != after.getIdpersonal()){
			temp+= "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// Text still equal to the prefix means no column changed.
		if(!temp.equals("UPDATE seguromercancias.seg_gratificaciones SET ")){
			// Drops the trailing comma and space left by the last column added.
			temp = temp.substring(0, temp.length()-2); // quitar ,
			temp+= " WHERE idseg_gratificaciones = ?";
			lista.add(after.getIdseg_gratificaciones());
			return DBUtils.getQueryFromprepareStatement(temp,lista);
		}
		// An empty result tells the caller that the update changed nothing.
		return "";
	}
}
