/*
 * Reads and writes rows of camiones.zona_cdp_historico, where a row is identified by the three
 * columns idzona, fechamod and horamod together. Each public method gets its own connection from
 * persistencia for the injected server name, binds its values to a PreparedStatement and closes
 * everything in finally. It records the SQL with its values filled in as lastQuery. SQLExceptions
 * are logged, not thrown, and turn into -1 or null returns. The join-aware findBy fills one
 * ModelMap per row by chaining getMapFromRS through the DAOs named by the JoinBuilder, each
 * resolved from the injector. edit loads the stored row first so that lastQuery can afterwards
 * name only the columns that changed.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Zona_cdp_historico;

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
import java.util.logging.Level;

public class Zona_cdp_historicoDao implements GenericDao<Zona_cdp_historico> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared by all calls on this instance: each query or write method resets it to "" and then
     * sets it before executing, so after a failure it still shows the statement that failed.
     * getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";
    private final static String GET_COUNT = "SELECT COUNT(*) FROM camiones.zona_cdp_historico";
    private final static String FIND_BY_BASE = "SELECT * FROM camiones.zona_cdp_historico";
    /**
     * FIND_BY_ID, DELETE and UPDATE all match on the full three-column key, so a caller must
     * supply idzona, fechamod and horamod to reach a single row.
     */
    private final static String FIND_BY_ID = "SELECT * FROM camiones.zona_cdp_historico WHERE idzona = ? AND fechamod = ? AND horamod = ? ";
    /**
     * Positional insert with no column list: the six values must follow the table's column order,
     * which create binds as idzona, nombre, porcentaje_cdp, idpersonal, fechamod, horamod.
     */
    private final static String INSERT = "INSERT INTO camiones.zona_cdp_historico VALUES (?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM camiones.zona_cdp_historico WHERE idzona = ? AND fechamod = ? AND horamod = ? ";
    /**
     * Only the three non-key columns are set; the key columns appear only in the WHERE clause, so
     * edit cannot move a row to a different key.
     */
    private final static String UPDATE = "UPDATE camiones.zona_cdp_historico SET nombre = ?, porcentaje_cdp = ?, idpersonal = ? WHERE idzona = ? AND fechamod = ? AND horamod = ?";

    /**
     * Guice supplies the persistence helper and the server name bound as "Server13", which every
     * method passes to persistencia.connect.
     */
    @Inject
    public Zona_cdp_historicoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

	/**
	 * Returns the row count reported by executeUpdate, normally 1, widened to long, or -1 when a
	 * SQLException was logged.
	 */
	public long create(Zona_cdp_historico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // JDBC parameters are numbered from 1; each i++ moves to the next placeholder, so the
        // setter order must match the INSERT column order exactly.
        int i = 1;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            pp.setInt(i++, o.getIdzona());
            pp.setString(i++, o.getNombre());
            pp.setDouble(i++, o.getPorcentaje_cdp());
            pp.setInt(i++, o.getIdpersonal());
            // The model's java.util.Date values are wrapped as java.sql.Date and java.sql.Time for
            // JDBC; a null field is bound as SQL NULL instead.
            pp.setDate(i++,o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
            pp.setTime(i++,o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
            // Built before executeUpdate so the log entry in the catch block shows the exact
            // values that were sent.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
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
	 * Returns the updated row count, or -1 when no stored row matches obj's key or a SQLException
	 * was logged.
	 */
	public int edit(Zona_cdp_historico obj) {
        lastQuery = "";
        int i = 1;
        // Reads the current row with obj's key; the copy is needed later to compute which columns
        // changed, and a missing row stops the update before any connection is opened here.
        Zona_cdp_historico original = find(obj);
        if(original!=null){
            Zona_cdp_historico o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                pp.setString(i++, o.getNombre());
                pp.setDouble(i++, o.getPorcentaje_cdp());
                pp.setInt(i++, o.getIdpersonal());

                // Placeholders 4 to 6 are the WHERE key, taken from obj, so they address the same
                // row that find just loaded.
                pp.setInt(i++, o.getIdzona());
                pp.setDate(i++,o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
                pp.setTime(i++,o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so whenever no exception occurs
                // lastQuery is replaced by the shorter statement that lists only changed columns,
                // or by "" if nothing changed.
                if(key >= 0 ) lastQuery = getShortUpdate(original,o);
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
	 * Deletes by the full key and returns the number of rows removed: 0 when nothing matches, -1
	 * when a SQLException was logged.
	 */
	public int remove(Zona_cdp_historico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i = 1;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            pp.setInt(i++, o.getIdzona());
            pp.setDate(i++,o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
            pp.setTime(i++,o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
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
	 * Only the key fields of o are read. Returns a new object built from the first matching row,
	 * or null when no row matches or on error. A null fechamod or horamod is bound as NULL, and "=
	 * NULL" matches no row in SQL.
	 */
	public Zona_cdp_historico find(Zona_cdp_historico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i = 1;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            pp.setInt(i++, o.getIdzona());
            pp.setDate(i++,o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
            pp.setTime(i++,o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            if(!rs.next()) return null;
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
	 * jb.toString() supplies the SELECT text with its joins. A null jb returns an empty list
	 * before any connection is opened, while an error returns null.
	 */
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i = 1;
        Connection conn = persistencia.connect(server);
        try {
            // " WHERE " is added only when the criteria carry bound values; otherwise the criteria
            // text is appended exactly as it is.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts a fresh iterator over the join list at index 1, so the first
                // join's alias always names this table's columns.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if(mm!=null) list.add(mm);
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
	 * Same WHERE rules as the join-aware version, applied to a plain SELECT *. Returns an empty
	 * list when no rows match and null on error.
	 */
	public List<Zona_cdp_historico> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Zona_cdp_historico o = null;
        List<Zona_cdp_historico> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i = 1;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            
            rs = ps.executeQuery();

            while (rs.next()) {                
                o = getEntityFromRS(rs);
                if(o != null){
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

	/**
	 * A null criteria skips every filter branch, so every row of the table is returned.
	 */
	public List<Zona_cdp_historico> findAll() {
        return findBy(null);
    }

	/**
	 * query is the count statement that the criteria are appended to. The first column of the
	 * first row is returned, 0 if the result is empty, and -1 when a SQLException was logged.
	 */
	public int getCount(CriteriaBuilder cb, String query) {        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        int i = 1;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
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

	/**
	 * Counts over this table using the same WHERE rules as findBy.
	 */
	public int getCount(CriteriaBuilder cb) {
        return getCount(cb,GET_COUNT);
    }

    public int getCount() {
        return getCount(null);
    }
    
	/**
	 * Asks the database, not the JVM, for the current timestamp, so the value follows the server's
	 * clock. Returns null on error or an empty result.
	 */
	public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()) return null;
            java.util.Date o = rs.getTimestamp(1);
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
	
    @Override
    public Zona_cdp_historico getEntityFromRS(ResultSet rs) throws SQLException {
        Zona_cdp_historico o = null;
        if(rs != null){
            o = new Zona_cdp_historico();    
            o.setIdzona(rs.getInt("idzona"));
            o.setNombre(rs.getString("nombre"));
            o.setPorcentaje_cdp(rs.getDouble("porcentaje_cdp"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual) throws SQLException,InstantiationException,IllegalAccessException{
        ModelMap mc = null;
        Zona_cdp_historico o = null;
        if(rs != null && join != null){
            String alias = null;
            if(actual != null) alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Zona_cdp_historico();
            o.setIdzona(rs.getInt(alias + ".idzona"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setPorcentaje_cdp(rs.getDouble(alias + ".porcentaje_cdp"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;



            // If another join follows, its DAO is created through the injector and called
            // recursively with the same iterator, and the map it returns is used. The last DAO in
            // the chain starts the empty map.
            if(join.hasNext()){
                Join j = join.next();
                // A Join with no DAO class cannot be resolved, so mapping stops here with an
                // unchecked exception.
                if(j.getDao()==null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs,index,join,j);
            }
            else mc = new ModelMap(new HashMap<>());

            // Each level adds its own object under its alias on the way back up, so one ModelMap
            // ends up holding a model for every alias in the chain.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds the UPDATE text for lastQuery only; it is never executed. A column is listed only
     * when its value differs between the stored row (before) and the requested one (after).
     */
    private String getShortUpdate(Zona_cdp_historico before,Zona_cdp_historico after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.zona_cdp_historico SET ";
        if(before.getIdzona() != after.getIdzona()){
            temp += "idzona = ?, ";
            lista.add(after.getIdzona());
        }
        if(!before.getNombre().equals(after.getNombre())){
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        // Doubles are compared with !=, so any difference at all, however small, counts as a
        // change.
        if(before.getPorcentaje_cdp() != after.getPorcentaje_cdp()){
            temp += "porcentaje_cdp = ?, ";
            lista.add(after.getPorcentaje_cdp());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch catches a stored date that differs from the new one, including a new
        // null. The else-if catches a stored null with a new value. Example: before null and after
        // set skips the first branch, then the references differ and before is null, so fechamod
        // is listed. When both are null, nothing is added.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if ((before.getFechamod() != after.getFechamod())
                && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }

        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if ((before.getHoramod() != after.getHoramod())
                && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }

        // When at least one column changed, the trailing ", " (two characters) is removed and the
        // key condition is appended. Otherwise "" is returned, so an edit that changes nothing
        // leaves lastQuery empty.
        if(!temp.equals("UPDATE camiones.zona_cdp_historico SET ")){
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idzona = ? AND fechamod = ? AND horamod = ?";
            lista.add(after.getIdzona());
            lista.add(after.getFechamod());
            lista.add(after.getHoramod());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }
        return "";
    }    
}
