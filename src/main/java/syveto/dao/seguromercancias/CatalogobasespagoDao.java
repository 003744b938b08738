/*
 * Provides JDBC create, read, update, delete and count operations for the
 * seguromercancias.catalogobasespago table, mapping rows to Catalogobasespago objects or, for join
 * queries, to ModelMap entries. Each method opens its own connection from Persistencia for the
 * injected server name, prepares a statement and binds values in column order. It records the
 * rendered SQL in lastQuery before executing, and closes the result set, statement and connection
 * in finally. SQL failures are logged with that query and reported as -1 or null instead of being
 * thrown. edit runs find first and afterwards replaces lastQuery with a statement that lists only
 * the changed columns. Join queries pass one ResultSet row down a chain of DAOs obtained from the
 * injector.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Catalogobasespago;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class CatalogobasespagoDao implements GenericDao<Catalogobasespago> {

    /**
     * Source of connections; every method calls connect(server) itself and closes the connection
     * in its own finally block, so no connection outlives a call.
     */
    protected Persistencia persistencia;
    /**
     * Connection target name, injected from the binding named "Server13" and passed to every
     * connect call.
     */
    protected String server;
    /**
     * Instance state shared by all methods except getCurrentDate, which each of them resets to ""
     * on entry. It is then set before execution, so after a failure it still holds the statement
     * that failed, with its values. Concurrent calls on one instance overwrite each other's value.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.catalogobasespago";
    private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.catalogobasespago";
    private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.catalogobasespago WHERE idbasepago = ? ";
    /**
     * The leading null lets the database assign idbasepago; the eight placeholders are bound in
     * create in the order criterio, estatus, idpersonalalta, fechaalta, horaalta, fechamod,
     * horamod, idpersonalmod, which must match the table's column order.
     */
    private static final String INSERT = "INSERT INTO seguromercancias.catalogobasespago VALUES (null,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seguromercancias.catalogobasespago WHERE idbasepago = ? ";
    /**
     * The key placeholder comes last, after the eight data columns, so edit binds idbasepago as
     * parameter nine.
     */
    private static final String UPDATE = "UPDATE seguromercancias.catalogobasespago SET criterio = ?, estatus = ?, idpersonalalta = ?, fechaalta = ?, horaalta = ?, fechamod = ?, horamod = ?, idpersonalmod = ? WHERE idbasepago = ?";

    /**
     * Built by Guice, which supplies both constructor arguments.
     */
    @Inject
    public CatalogobasespagoDao(Persistencia persistencia, @Named("Server13")  String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
      /**
     * Obtiene el último query ejecutado
     * @return El último query ejecutado, vacío en caso de no haberse ejecutado algún método
     */
    public String getLastQuery(){
        return lastQuery;
    }

    @Override
    public long create(Catalogobasespago o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameter indexes start at 1; the post-increment advances to the next
            // placeholder after each bind.
            int i = 1;
                    pp.setString(i++, o.getCriterio());
                        pp.setInt(i++, o.getEstatus());
                        pp.setInt(i++, o.getIdpersonalalta());
                        // Dates and times are converted through their millisecond value into
                        // java.sql types; a null field is bound as SQL NULL.
                        pp.setDate(i++, o.getFechaalta()!= null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
                        pp.setTime(i++, o.getHoraalta()!= null ? new java.sql.Time(o.getHoraalta().getTime()): null);
                        pp.setDate(i++, o.getFechamod()!= null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                        pp.setTime(i++, o.getHoramod()!= null ? new java.sql.Time(o.getHoramod().getTime()): null);
                        pp.setInt(i++, o.getIdpersonalmod());
             lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            // key first holds the affected-row count and is replaced only if the driver returns a
            // generated-key row. For example, one inserted row whose generated id is 57 returns
            // 57, and with no key row the method returns 1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Catalogobasespago obj) {
        lastQuery = "";
        // find resets lastQuery and uses and closes its own connection before this method opens
        // another one. A missing row or a failed lookup yields -1 without attempting any update.
        Catalogobasespago original = find(obj);
        if (original != null) {
            Catalogobasespago o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                    pp.setString(i++, o.getCriterio());
                        pp.setInt(i++, o.getEstatus());
                        pp.setInt(i++, o.getIdpersonalalta());
                        pp.setDate(i++, o.getFechaalta()!= null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
                        pp.setTime(i++, o.getHoraalta()!= null ? new java.sql.Time(o.getHoraalta().getTime()): null);
                        pp.setDate(i++, o.getFechamod()!= null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                        pp.setTime(i++, o.getHoramod()!= null ? new java.sql.Time(o.getHoramod().getTime()): null);
                        pp.setInt(i++, o.getIdpersonalmod());
                    // The id binds to the WHERE placeholder, so the row is located by the id of
                    // obj and every other column is overwritten.
                    pp.setInt(i++, o.getIdbasepago());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();
                // A successful executeUpdate returns a row count of zero or more. lastQuery then
                // becomes the diff-only statement, or "" when no column differs from the stored
                // row.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            return -1;
        }
    }

    @Override
    public int remove(Catalogobasespago o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
             pp.setInt(i++, o.getIdbasepago());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Catalogobasespago find(Catalogobasespago o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdbasepago());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // With bound values, " WHERE " is inserted before the prepared criteria. Without
                // them, the criteria text is appended as is, so it must bring its own leading
                // space and keyword.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString()+ " WHERE "+ cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString()+ cb.getPreparedCriteria());
                }

            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, so they must match the placeholder order in
                    // getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+ " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator over the join list is passed for each row, so mapping always
                // starts from the first join, with index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    
    @Override
    public List<Catalogobasespago> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Catalogobasespago o = null;
        List<Catalogobasespago> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE+ " WHERE "+ cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE+ cb.getPreparedCriteria());
                }

            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+ " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    
    

    @Override
    public List<Catalogobasespago> findAll() {
         // A null builder makes findBy run FIND_BY_BASE with no WHERE clause, returning every row.
         return this.findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query+" WHERE "+ cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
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
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Catalogobasespago getEntityFromRS(ResultSet rs) throws SQLException {
        Catalogobasespago o = null;
        if (rs != null) {
            o = new Catalogobasespago();
                 o.setIdbasepago( rs.getInt("idbasepago"));
                 o.setCriterio( rs.getString("criterio"));
                 o.setEstatus( rs.getInt("estatus"));
                 o.setIdpersonalalta( rs.getInt("idpersonalalta"));
                 o.setFechaalta( rs.getDate("fechaalta"));
                 o.setHoraalta( rs.getTime("horaalta"));
                 o.setFechamod( rs.getDate("fechamod"));
                 o.setHoramod( rs.getTime("horamod"));
                 o.setIdpersonalmod( rs.getInt("idpersonalmod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Catalogobasespago o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A caller DAO passes the Join it already took; at the head of the chain this DAO
            // takes the first Join from the iterator itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Catalogobasespago();
                 o.setIdbasepago( rs.getInt(alias + ".idbasepago"));
                    index++;
                 o.setCriterio( rs.getString(alias + ".criterio"));
                    index++;
                 o.setEstatus( rs.getInt(alias + ".estatus"));
                    index++;
                 o.setIdpersonalalta( rs.getInt(alias + ".idpersonalalta"));
                    index++;
                 o.setFechaalta( rs.getDate(alias + ".fechaalta"));
                    index++;
                 o.setHoraalta( rs.getTime(alias + ".horaalta"));
                    index++;
                 o.setFechamod( rs.getDate(alias + ".fechamod"));
                    index++;
                 o.setHoramod( rs.getTime(alias + ".horamod"));
                    index++;
                 o.setIdpersonalmod( rs.getInt(alias + ".idpersonalmod"));
                    index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // The exception escapes this method; findBy catches it as Exception, logs it
                    // and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                } else {
                    // The DAO class named by the Join is instantiated through the injector and
                    // receives the same row, iterator and advanced index.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
            } else {
                // The last link creates the map that every earlier link adds its model to.
                mc = new ModelMap(new HashMap<>());
            }

            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a display-only UPDATE containing just the columns whose values differ between the
     * stored row and the new object; it is never executed. The result feeds lastQuery after edit.
     */
    private String getShortUpdate(Catalogobasespago before, Catalogobasespago after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seguromercancias.catalogobasespago SET ";
        if(before.getIdbasepago() != after.getIdbasepago()){
            temp += "idbasepago = ?, ";
            lista.add(after.getIdbasepago());
        }
        // The equals call is made on the stored criterio.
        if(!before.getCriterio().equals(after.getCriterio())){
            temp += "criterio = ?, ";
            lista.add(after.getCriterio());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getIdpersonalalta() != after.getIdpersonalalta()){
            temp += "idpersonalalta = ?, ";
            lista.add(after.getIdpersonalalta());
        }
        // Null-aware comparison used for all four date and time fields. The first branch handles a
        // non-null stored value that differs, including a new null. The else branch catches a null
        // stored value with a non-null new one. When both are null the references are equal and
        // the column is skipped.
        if(before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())){
             temp+= "fechaalta = ?, ";
             lista.add(after.getFechaalta());
         }else if(before.getFechaalta() != after.getFechaalta()){
             if(before.getFechaalta() == null || after.getFechaalta() == null){
                 temp+= "fechaalta = ?, ";
                 lista.add(after.getFechaalta());
             }
         }
        if(before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta())){
             temp+= "horaalta = ?, ";
             lista.add(after.getHoraalta());
         }else if(before.getHoraalta() != after.getHoraalta()){
             if(before.getHoraalta() == null || after.getHoraalta() == null){
                 temp+= "horaalta = ?, ";
                 lista.add(after.getHoraalta());
             }
         }
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
             temp+= "fechamod = ?, ";
             lista.add(after.getFechamod());
         }else if(before.getFechamod() != after.getFechamod()){
             if(before.getFechamod() == null || after.getFechamod() == null){
                 temp+= "fechamod = ?, ";
                 lista.add(after.getFechamod());
             }
         }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
             temp+= "horamod = ?, ";
             lista.add(after.getHoramod());
         }else if(before.getHoramod() != after.getHoramod()){
             if(before.getHoramod() == null || after.getHoramod() == null){
                 temp+= "horamod = ?, ";
                 lista.add(after.getHoramod());
             }
         }
        if(before.getIdpersonalmod() != after.getIdpersonalmod()){
            temp += "idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
        }
        // When at least one column was added, the trailing ", " (two characters) is cut and the
        // WHERE clause appended. For example, if only estatus changed from 1 to 0, the result is
        // "UPDATE seguromercancias.catalogobasespago SET estatus = ? WHERE idbasepago = ?"
        // rendered with values [0, id].
        if(!temp.equals("UPDATE seguromercancias.catalogobasespago SET ")){
        temp  =temp.substring(0, temp.length() -2);
        temp = temp+ " WHERE idbasepago = ?";
        lista.add(after.getIdbasepago());
        return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // With no differences, the empty string means lastQuery is "" after edit even though the
        // full UPDATE ran.
        return ""; //No hubo modificaciones en el update
    }
  
   
  
}
