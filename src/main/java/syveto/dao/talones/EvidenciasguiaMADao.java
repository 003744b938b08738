/*
 * Data access for the talones.evidenciasguia tables, where the table name is completed with a
 * suffix chosen at run time through setTabla. The create, edit, remove, find, findBy(criteria) and
 * getCount methods first check that a suffix was set. They then replace the #&tabla&# placeholder,
 * open a connection for the injected server name, bind values and run the statement. Each of those
 * methods also stores a readable copy of the statement in lastQuery. SQL failures are logged and
 * turned into -1 or null instead of being thrown, and every method closes its own connection.
 * getMapFromRS lets several DAOs fill one ModelMap from a joined row by walking a shared Join
 * iterator.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.EvidenciasguiaMA;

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

/**
 * Rows are identified by the pair (no_guia, ruta). The tabla and lastQuery fields are instance
 * state shared by every call, so setTabla must come before the table-bound methods.
 */
public class EvidenciasguiaMADao implements GenericDao<EvidenciasguiaMA> {

    /**
     * Supplies a new Connection on each call to connect(server); each method closes it in its
     * finally block.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect, injected from the "Server23" binding.
     */
    protected String server;
	/**
	 * Statement text with its parameters filled in. It is reset to "" at the start of most
	 * operations, used as the log message on failure, and exposed through getLastQuery.
	 */
	protected String lastQuery = "";
    /**
     * Suffix appended to the table name. It stays null until setTabla runs, and while null most
     * methods throw a RuntimeException before touching the database.
     */
    protected String tabla;

    /**
     * Each template carries the #&tabla&# placeholder, filled with replaceFirst; for example,
     * tabla "A" gives talones.evidenciasguiaA. replaceFirst treats '$' and '\' in the replacement
     * specially, so tabla must not contain them.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.evidenciasguia#&tabla&#";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.evidenciasguia#&tabla&#";
    private static final String FIND_BY_ID = "SELECT * FROM talones.evidenciasguia#&tabla&# WHERE no_guia = ? AND ruta = ? ";
    /**
     * Five values with no column list, bound by create in the order no_guia, ruta, fecha, hora,
     * noevidencia, so they must match the table's column order.
     */
    private static final String INSERT = "INSERT INTO talones.evidenciasguia#&tabla&# VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.evidenciasguia#&tabla&# WHERE no_guia = ? AND ruta = ? ";
    /**
     * Only fecha, hora and noevidencia can change; the key columns appear only in the WHERE
     * clause.
     */
    private static final String UPDATE = "UPDATE talones.evidenciasguia#&tabla&# SET fecha = ?, hora = ?, noevidencia = ? WHERE no_guia = ? AND ruta = ?";

    @Inject
    public EvidenciasguiaMADao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * A null or empty argument stores the literal text "NULL", so later calls pass the null check
     * and target the table named with that suffix.
     */
    public void setTabla(String tabla) {
        if (tabla != null && !tabla.equals("")){
            this.tabla = tabla;
        }else{
            this.tabla = "NULL";
        }
    }

    @Override
	public long create(EvidenciasguiaMA o) {
        
        if (this.tabla == null) throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        
        lastQuery = "";
        PreparedStatement ps   = null;
        ResultSet rs           = null;
        // The connection is opened outside the try, so if prepareStatement fails the finally block
        // still closes it.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla));

            int i;
            PreparedParams pp = new PreparedParams(ps);
            i = 1;
             
            pp.setString(i++, o.getNo_guia());
            pp.setString(i++, o.getRuta());
            // Converts java.util.Date to java.sql.Date through epoch milliseconds; a null value is
            // passed on as SQL NULL.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getNoevidencia());
            // Built before execution so that a failure logs the exact statement with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;

        } catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;

        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(EvidenciasguiaMA obj) {
        
        if (this.tabla == null) throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        
        lastQuery = "";
        // find opens its own connection and rewrites lastQuery; the update below then uses a
        // second connection.
        EvidenciasguiaMA original = find(obj);
        if (original == null) {
            return -1;
        } else {
            EvidenciasguiaMA o = obj;
            PreparedStatement ps   = null;
            ResultSet rs           = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));

                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                
                // Parameter order follows UPDATE: the three SET values come first, then the key
                // pair for the WHERE clause.
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getNoevidencia());

                 
                pp.setString(i++, o.getNo_guia());
                pp.setString(i++, o.getRuta());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so on success lastQuery is always
                // replaced by a shorter statement that names only the changed columns, or by "" if
                // nothing differed.
                if ( key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }
                return key;

            } catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
    }

    @Override
    public int remove(EvidenciasguiaMA o) {
        
        if (this.tabla == null) throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        
        lastQuery = "";
        PreparedStatement ps   = null;
        ResultSet rs           = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
             
            pp.setString(i++, o.getNo_guia());
            pp.setString(i++, o.getRuta());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;

        } catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public EvidenciasguiaMA find(EvidenciasguiaMA o) {
        
        if (this.tabla == null) throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        
        lastQuery = "";
        PreparedStatement ps   = null;
        ResultSet rs           = null;
        Connection conn        = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
            
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
             
            pp.setString(i++,o.getNo_guia());
            pp.setString(i++,o.getRuta());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // The parameter is replaced by a new entity built from the row, and the caller's
            // object is left unchanged.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

        if (jb == null) return new ArrayList<ModelMap>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps   = null;
        ResultSet rs           = null;
        Connection conn        = persistencia.connect(server);
        try {

            // With no criteria the statement runs as is. Non-empty values add " WHERE " before the
            // criteria, and otherwise the criteria text is appended directly.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            }else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound by position starting at 1, in the same order the criteria
                    // placeholders appear.
                    for(Object value : cb.getValuesList()) {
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
                // Each row gets a fresh iterator over the join list, so every row is read starting
                // from the first join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<EvidenciasguiaMA> findBy(CriteriaBuilder cb) {
        
        if (this.tabla == null) throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
        
        lastQuery = "";
        EvidenciasguiaMA o = null;
        List<EvidenciasguiaMA> list = new ArrayList<EvidenciasguiaMA>();
        PreparedStatement ps   = null;
        ResultSet rs           = null;
        Connection conn        = persistencia.connect(server);
        try {

            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
            }else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<EvidenciasguiaMA> findAll() {
        // A null criteria selects the whole suffixed table.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        if (this.tabla == null) throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        lastQuery = "";
        PreparedStatement ps   = null;
        ResultSet rs           = null;
        int rows = 0;
        Connection conn        = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
            }else if (cb.getValuesList() != null  && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query.replaceFirst("#&tabla&#", tabla);
            }
            rs = ps.executeQuery();
            if (rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of the suffixed table with the same optional criteria handling.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps   = null;
        ResultSet rs           = null;
        Connection conn        = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()){
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public EvidenciasguiaMA getEntityFromRS(ResultSet rs) throws SQLException {

        EvidenciasguiaMA o = null;
        if (rs == null) {
            return null;
        }

        o = new EvidenciasguiaMA();
        
        o.setNo_guia(rs.getString("no_guia"));
        o.setRuta(rs.getString("ruta"));
        o.setFecha(rs.getDate("fecha"));
        o.setHora(rs.getTime("hora"));
        o.setNoevidencia(rs.getInt("noevidencia"));

        return o;

    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

        ModelMap mc = null;
        EvidenciasguiaMA o = null;
        if (rs == null || join == null) {
            return null;
        }

        Join j;
        String alias = null;

        if (actual != null) {
            alias = actual.getAlias();
        } else if (join.hasNext()) {
            j = join.next();
            alias = j.getAlias();
        }

        o = new EvidenciasguiaMA();
        
        o.setNo_guia(rs.getString(alias + ".no_guia"));

        index++;
        o.setRuta(rs.getString(alias + ".ruta"));

        index++;
        o.setFecha(rs.getDate(alias + ".fecha"));

        index++;
        o.setHora(rs.getTime(alias + ".hora"));

        index++;
        o.setNoevidencia(rs.getInt(alias + ".noevidencia"));

        index++;

        // When more joins remain, the next Join's DAO class is fetched from the injector, and that
        // DAO builds the ModelMap for the rest of the chain. The last DAO creates the empty map.
        if (join.hasNext()) {
            j = join.next();

            if (j.getDao() == null) {
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }
            GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join, j);
        }else{
            mc = new ModelMap (new HashMap());
        }
        // Each DAO adds its own entity under its alias after the rest of the chain returns, so the
        // map holds one entry per alias.
        mc.addModel(alias, o);

        return mc;
    }
    
    /**
     * Builds a statement listing only the columns whose values differ, with values inlined, for
     * logging after edit. For example, if only noevidencia changes, the result has SET noevidencia
     * = ? and the values [new value, no_guia, ruta].
     */
    private String getShortUpdate(EvidenciasguiaMA before, EvidenciasguiaMA after)  throws SQLException{
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE talones.evidenciasguia"+tabla+" SET ";
        if (!before.getNo_guia().equals(after.getNo_guia())){
            temp += "no_guia = ?, ";
            lista.add(after.getNo_guia());
        }
        if (!before.getRuta().equals(after.getRuta())){
            temp += "ruta = ?, ";
            lista.add(after.getRuta());
        }
        // The first branch covers a non-null old value that differs, including a new null. The
        // else branch catches a null old value with a non-null new one. When both are null,
        // neither branch adds the column.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora())){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if (before.getNoevidencia() != after.getNoevidencia()){
            temp += "noevidencia = ?, ";
            lista.add(after.getNoevidencia());
        }
        if (!temp.equals("UPDATE talones.evidenciasguia"+tabla+" SET ")){
            // Drops the trailing ", " left by the last added column before the WHERE clause is
            // appended.
            temp = temp.substring(0,temp.length()-2);
            temp += " WHERE no_guia = ? AND ruta = ?";
            lista.add(after.getNo_guia());
            lista.add(after.getRuta());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            return "";
        }
    }
}
