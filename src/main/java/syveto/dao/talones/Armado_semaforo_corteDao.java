/*
 * Maps rows of talones.armado_semaforo_corte, keyed by idoficina, to Armado_semaforo_corte objects
 * and back over JDBC. Each data method opens its own connection from the injected Persistencia for
 * the configured server. It binds parameters through PreparedParams or setObject and closes the
 * result set, statement and connection in a finally block. Most methods clear lastQuery first and
 * then record the rendered statement, which is also what gets logged when an SQLException occurs.
 * SQL failures are logged and reported as -1 or null, not thrown. Joined reads go through
 * getMapFromRS, which hands each row along the chain of DAOs named in a JoinBuilder.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Armado_semaforo_corte;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Armado_semaforo_corteDao implements GenericDao<Armado_semaforo_corte>{  

    /**
     * Source of connections; every data method calls connect with server and releases the
     * connection itself before returning.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the latest statement with its parameters filled in, shared by all calls on this
     * instance; empty when nothing has been recorded yet.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.armado_semaforo_corte";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.armado_semaforo_corte";
    private static final String FIND_BY_ID = "SELECT * FROM talones.armado_semaforo_corte WHERE idoficina = ? ";
    /**
     * No column list is given, so the four values must be bound in the table's column order:
     * idoficina, estatus_corte, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO talones.armado_semaforo_corte VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.armado_semaforo_corte WHERE idoficina = ? ";
    /**
     * The key idoficina is the fourth and last parameter; getShortUpdate reuses this text only up
     * to and including SET.
     */
    private static final String UPDATE = "UPDATE talones.armado_semaforo_corte SET estatus_corte = ?, fechamod = ?, horamod = ? WHERE idoficina = ?";

    @Inject
    public Armado_semaforo_corteDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After edit this holds the shortened update listing only changed columns, or an empty string
     * if nothing changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    public long create(Armado_semaforo_corte o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        PreparedParams pp;
        ResultSet rs = null;
        int i;
        long key;
         Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            pp = new PreparedParams(ps);
            i = 1;
            pp.setString(  i++, o.getIdoficina());
            pp.setInt(     i++, o.getEstatus_corte());
            // The util Date is turned into a java.sql.Date by its milliseconds; a null date is
            // passed on as null.
            pp.setDate(    i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime())  : null);
            pp.setTime(    i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime())  : null);
            // Rendered before execution so that the log entry on failure shows the statement that
            // was attempted.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();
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

    @Override
    public int edit(Armado_semaforo_corte obj) {
        this.lastQuery = "";
        Armado_semaforo_corte o;
        Armado_semaforo_corte original = find(obj);
        PreparedStatement ps = null;
        PreparedParams pp;
        ResultSet rs = null;
        int i;
        int key;
        if (original != null) {
            o = obj;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                pp = new PreparedParams(ps);
                i = 1;
                pp.setInt(     i++, o.getEstatus_corte());
                pp.setDate(    i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime())  : null);
                pp.setTime(    i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime())  : null);
                // Bound last to fill the WHERE placeholder, after the three SET values.
                pp.setString(  i++, o.getIdoficina());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // On success the full statement text is replaced by a shortened one built from the
                // stored row and the new values. For example, if only estatus_corte changes from 1
                // to 2, it becomes the update of estatus_corte alone with the values 2 and the id.
                if(key >= 0){
                    this.lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
               LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Armado_semaforo_corte o) {
        this.lastQuery = "";
        PreparedParams pp;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i;
        int key;
         Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            pp = new PreparedParams(ps);
            i = 1;
            pp.setString(i++, o.getIdoficina());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Armado_semaforo_corte find(Armado_semaforo_corte o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        PreparedParams pp;
        ResultSet rs = null;
        int i;
         Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            pp = new PreparedParams(ps);
            i = 1;
            pp.setString(i++, o.getIdoficina());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null) return new ArrayList<>();
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        int i;
        Iterator k = null;
        ResultSet rs = null;
            Connection conn = persistencia.connect(server);
        try {
            // WHERE is added only when the criteria carries bind values; otherwise the criteria
            // text is appended as it is and must supply its own leading keyword or be empty.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at 1, so their order must match the
                    // placeholders in getPreparedCriteria.
                    k = cb.getValuesList().iterator();
                    while (k.hasNext()) {
                        ps.setObject(i++, k.next());
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // For each row the join iterator starts again from the first join, and the column
                // index starts at 1; rows that yield no map are skipped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Armado_semaforo_corte> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Armado_semaforo_corte o = null;
        List<Armado_semaforo_corte> list = new ArrayList<>();
        PreparedStatement ps = null;
        int i;
        Iterator k = null;
        ResultSet rs = null;
         Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    k = cb.getValuesList().iterator();
                    while (k.hasNext()) {
                        ps.setObject(i++, k.next());
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = FIND_BY_BASE;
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
           LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Armado_semaforo_corte> findAll() {
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        int i;
        Iterator k = null;
        ResultSet rs = null;
        int rows = 0;
         Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            i = 1;
            if (!(cb == null)) {
                if (cb.getValuesList() != null) {
                    k = cb.getValuesList().iterator();
                    while (k.hasNext()) {
                        ps.setObject(i++, k.next());
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
           LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        java.util.Date o;
         Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()){
                o = rs.getTimestamp(1);
                return o;
            }          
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
    public Armado_semaforo_corte getEntityFromRS(ResultSet rs) throws SQLException {
        Armado_semaforo_corte o = null;
        if(rs != null){
            o = new Armado_semaforo_corte();   
            o.setIdoficina(             rs.getString("idoficina"));
            o.setEstatus_corte(         rs.getInt("estatus_corte"));
            o.setFechamod(              rs.getDate("fechamod"));
            o.setHoramod(               rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Armado_semaforo_corte o = null;

        Join j;
        String alias = null;
        if(rs != null && join != null){

            // Callers earlier in the chain pass the join they consumed; the first call passes null
            // and takes the first join from the iterator as its own.
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                j = join.next();
                alias = j.getAlias();
            }

            o = new Armado_semaforo_corte();        
                o.setIdoficina(       rs.getString(alias + ".idoficina"));
            // The index moves past this entity's four columns and goes on to the next DAO,
            // although columns here are read by alias and name.
            index++;
                o.setEstatus_corte(   rs.getInt(alias + ".estatus_corte"));
            index++;
                o.setFechamod(        rs.getDate(alias + ".fechamod"));
            index++;
                o.setHoramod(         rs.getTime(alias + ".horamod"));
            index++;
            if(join.hasNext()){
                j = join.next();
                // Every join after the first must name a DAO class, because that class is the one
                // fetched from the injector to read its part of the row.
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);

            }else{
                // No further join: this DAO is the end of the chain and starts the empty map that
                // the earlier DAOs fill.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);            
        }        
        return mc;
    }

    /**
     * Renders an update naming only the columns that differ between the stored row and the new
     * values, for use as lastQuery; the database is not touched here.
     */
    private String getShortUpdate(Armado_semaforo_corte before, Armado_semaforo_corte after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        // Gives the prefix up to and including SET, which is also used below to detect that no
        // column was added.
        String temp = UPDATE.substring(0, UPDATE.indexOf("SET") + 3);
        if (!before.getIdoficina().equals(after.getIdoficina())) {
                temp += " idoficina = ?,";
                lista.add(after.getIdoficina());
        }
        if (before.getEstatus_corte() != after.getEstatus_corte()) {
                temp += " estatus_corte = ?,";
                lista.add(after.getEstatus_corte());
        }
        // The first branch catches a non-null stored date that differs. The second catches the
        // cases where exactly one side is null, such as a stored null replaced by a date.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
                temp += " fechamod = ?,";
                lista.add(after.getFechamod());            
        } else if (!(before.getFechamod() == after.getFechamod()) && (before.getFechamod() == null || after.getFechamod() == null)){
                temp += " fechamod = ?,";
                lista.add(after.getFechamod());            
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
                temp += " horamod = ?,";
                lista.add(after.getHoramod());            
        } else if (!(before.getHoramod() == after.getHoramod()) && (before.getHoramod() == null || after.getHoramod() == null)){
                temp += " horamod = ?,";
                lista.add(after.getHoramod());            
        }
        // If no column was appended, an empty string is returned, so an edit with no changes
        // leaves lastQuery empty.
        if (!temp.equals(UPDATE.substring(0, UPDATE.indexOf("SET") + 3))) {
            // Drops the trailing comma left by the last column. For example, "SET estatus_corte =
            // ?," becomes "SET estatus_corte = ?" before the WHERE clause and the id value are
            // added.
            temp = temp.substring(0, temp.length() - 1);
            temp += " WHERE idoficina = ?";
                lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
