/*
 * Reads and writes rows of talones.solicitudmaniobrasestibador over JDBC, where each row is
 * identified by the pair idestibador and idsolicitud. Every public method that touches the
 * database opens its own connection from Persistencia for the injected server name, runs one
 * prepared statement, and closes the result set, statement and connection in finally. Failures are
 * logged and reported through return values: -1 for writes and counts, null for lookups and lists.
 * Most calls clear lastQuery first and then store the SQL with its parameters filled in, so
 * callers read getLastQuery after the call; that field is shared per instance, so overlapping
 * calls overwrite each other's text.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Solicitudmaniobrasestibador;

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

public class SolicitudmaniobrasestibadorDao 
                                implements GenericDao<Solicitudmaniobrasestibador> {

    /**
     * Connection source; connect(server) is called once per method, and that connection is closed
     * before the method returns.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the last statement text with its values inlined. After a successful edit it holds only
     * the changed columns. It starts empty and is reset at the start of each call except
     * getCurrentDate.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.solicitudmaniobrasestibador";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.solicitudmaniobrasestibador";
    /**
     * The key pair binds in this order, setInt then setLong, in find, in remove and in the WHERE
     * of UPDATE.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.solicitudmaniobrasestibador WHERE idestibador = ? AND idsolicitud = ? ";
    /**
     * The statement has no column list, so create must bind in table column order: idestibador,
     * idsolicitud, importe, fechamod, horamod, idpersonal.
     */
    private static final String INSERT = "INSERT INTO talones.solicitudmaniobrasestibador VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.solicitudmaniobrasestibador WHERE idestibador = ? AND idsolicitud = ? ";
    /**
     * The key columns are not in SET; edit binds the four SET values first and the key last, as
     * parameters 5 and 6.
     */
    private static final String UPDATE = "UPDATE talones.solicitudmaniobrasestibador SET importe = ?, fechamod = ?, horamod = ?, idpersonal = ? WHERE idestibador = ? AND idsolicitud = ?";

    
    /**
     * Guice supplies the server name bound as Server23, and it is passed unchanged to every
     * connect call.
     */
    @Inject
    public SolicitudmaniobrasestibadorDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the row count from executeUpdate, 1 for one inserted row, rather than a generated
     * key; returns -1 after a logged SQLException.
     */
    @Override
    public long create(Solicitudmaniobrasestibador o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdestibador());
            pp.setLong(i++, o.getIdsolicitud());
            pp.setDouble(i++, o.getImporte());
            // Dates and times are rewrapped as java.sql types from their epoch milliseconds; a
            // null field is bound as SQL null.
            pp.setDate(i++, (o.getFechamod() != null)? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod()!= null)? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());

            // The text is built before execution so that a failure log shows the exact values
            // sent.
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
        return -1L;

    }

    /**
     * Loads the stored row first. If find returns null, because no row exists or the query failed,
     * nothing is updated and -1 is returned. Otherwise it returns the update's row count.
     */
    @Override
    public int edit(Solicitudmaniobrasestibador obj) {
 
        lastQuery = "";
        Solicitudmaniobrasestibador original = find(obj);
        if (original != null) {

            Solicitudmaniobrasestibador o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {

                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setDouble(i++, o.getImporte());
                pp.setDate(i++, (o.getFechamod() != null)? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod()!= null)? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());

                pp.setInt(i++, o.getIdestibador());
                pp.setLong(i++, o.getIdsolicitud());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                
                // On completion, lastQuery is replaced by getShortUpdate, which lists only columns
                // that differ from the stored row, or by an empty string when none differ. A JDBC
                // DML row count is never negative, so this runs after every completed update.
                if (key >= 0)
                    lastQuery = getShortUpdate(original, o);
                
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
     * Deletes by the key pair and returns rows deleted: 0 when no row matched, -1 after a logged
     * SQLException.
     */
    @Override
    public int remove(Solicitudmaniobrasestibador o) {
 
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdestibador());
            pp.setLong(i++, o.getIdsolicitud());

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
     * Reads only the two key fields of o. The result is a new object built from the row, not o
     * itself. Returns null both when no row matches and after an error.
     */
    @Override
    public Solicitudmaniobrasestibador find(Solicitudmaniobrasestibador o) {

    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdestibador());
            pp.setLong(i++, o.getIdsolicitud());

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
     * Runs the SQL produced by jb with cb's criteria appended and turns each row into a ModelMap
     * by walking jb's join list. A null jb yields an empty list, while an error yields null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null)
            return new ArrayList<>();
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            
            // There are three shapes: no criteria; criteria without bound values, appended as
            // given with no WHERE added; and criteria with values, placed after " WHERE ".
            if (cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());

            // Values bind in list order from parameter 1, so their order must match the question
            // marks in getPreparedCriteria.
            int i = 1;
            if (cb == null)
                lastQuery = jb.toString();
            else if (cb.getValuesList() == null)
                lastQuery = jb.toString() + cb.getPreparedCriteria();
            else {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            }
            
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator per row makes every row start the join walk at the first join;
                // 1 is the starting column counter.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                    list.add(mm);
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
     * Applies the same criteria handling as the join variant, but against this table alone,
     * mapping each row with getEntityFromRS.
     */
    @Override
    public List<Solicitudmaniobrasestibador> findBy(CriteriaBuilder cb) {

        lastQuery = "";
        Solicitudmaniobrasestibador o = null;
        List<Solicitudmaniobrasestibador> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            
            if (cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());

            int i = 1;
            if (cb == null)
                lastQuery = FIND_BY_BASE;
            else if (cb.getValuesList() == null)
                lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            else {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            }
            
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null)
                    list.add(o);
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
     * A null criteria builder selects FIND_BY_BASE unchanged, so every row of the table is
     * returned.
     */
    @Override
    public List<Solicitudmaniobrasestibador> findAll() {
        
        return this.findBy(null);
        
    }

    /**
     * Appends cb's criteria to the given query in the same three shapes and returns the first
     * column of the first row. It returns 0 when no row comes back and -1 after an error.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            
            if (cb == null)
                ps = conn.prepareStatement(query);
            else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());

            int i = 1;
            if (cb == null)
                lastQuery = query;
            else if (cb.getValuesList() == null)
                lastQuery = query + cb.getPreparedCriteria();
            else {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                // Example: criteria "idestibador = ?" with values [5] runs SELECT COUNT(*) FROM
                // talones.solicitudmaniobrasestibador WHERE idestibador = ? with 5 bound as
                // parameter 1.
                lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
     * Counts with the table's own COUNT(*) query as the base.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        
        return this.getCount(cb, GET_COUNT);
        
    }
    
    @Override
    public int getCount() {
        
        return this.getCount(null);
        
    }

    /**
     * Asks the database for its clock, so callers get the server's time, not the JVM's; the
     * Timestamp is returned as a java.util.Date. lastQuery is left untouched, and the log receives
     * the fixed SQL instead.
     */
    @Override
    public java.util.Date getCurrentDate() {

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;

    }

    /**
     * Reads the current row by unqualified column names, so rs must already be positioned on a row
     * that has these six columns; callers call next first. Returns null only when rs itself is
     * null.
     */
    @Override
    public Solicitudmaniobrasestibador getEntityFromRS(ResultSet rs) throws SQLException {
        Solicitudmaniobrasestibador o = null;
        if (rs != null) {
            o = new Solicitudmaniobrasestibador();
            
            o.setIdestibador(rs.getInt("idestibador"));
            o.setIdsolicitud(rs.getLong("idsolicitud"));
            o.setImporte(rs.getDouble("importe"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonal(rs.getInt("idpersonal"));
        return o;
        }
        return null;
    }

    /**
     * Builds one link of a join chain for the current row: reads this table's columns under its
     * alias, hands the remaining joins to the next dao, and adds its own model to the map that
     * comes back.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        
        ModelMap mc = null;
        Solicitudmaniobrasestibador o = null;
        if (rs != null && join != null) {
            
            String alias = null;
            // actual is set when a previous dao passes this join on. On the first link it is null,
            // and the next join taken from the iterator supplies this table's alias.
            if (actual != null)
                alias = actual.getAlias();
            else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Solicitudmaniobrasestibador();   
            
            // Columns are read by alias-qualified label, for example e.idestibador for alias e.
            // index is only counted up by six and passed on to the next dao.
            o.setIdestibador(rs.getInt(alias + ".idestibador")); index++;
            o.setIdsolicitud(rs.getLong(alias + ".idsolicitud")); index++;
            o.setImporte(rs.getDouble(alias + ".importe")); index++;
            o.setFechamod(rs.getDate(alias + ".fechamod")); index++;
            o.setHoramod(rs.getTime(alias + ".horamod")); index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal")); index++;
            
            // Each remaining join is handled by its own dao, obtained from the injector, which
            // reads its columns and recurses; only the last link creates the empty ModelMap.
            // Models are therefore added on the way back, last join first, each under its alias.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null)
                        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");

                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
                
            } else 
                mc = new ModelMap(new HashMap<>());
                
            mc.addModel(alias, o);
            
        } 
        return mc;
        
    }
       
    /**
     * Builds a readable UPDATE that sets only the columns whose values differ between the stored
     * row and the edited object, binding the new values, and inlines them through DBUtils. Returns
     * an empty string when no column differs.
     */
    private String getShortUpdate (Solicitudmaniobrasestibador before, Solicitudmaniobrasestibador after) 
                throws SQLException {
        
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.solicitudmaniobrasestibador SET ";
        // The key columns are compared as well, even though edit loads before by after's key.
        if ( before.getIdestibador() != after.getIdestibador() ) { temp += "idestibador = ?, "; lista.add(after.getIdestibador()); }
        if ( before.getIdsolicitud() != after.getIdsolicitud() ) { temp += "idsolicitud = ?, "; lista.add(after.getIdsolicitud()); }
        if ( before.getImporte() != after.getImporte() ) { temp += "importe = ?, "; lista.add(after.getImporte()); }
        // Dates are compared in two steps. The first catches a non-null old value that differs
        // from the new one, including a new null. The else-if catches a null old value with a
        // non-null new one. When both are null, nothing is added. Example: old null and new set
        // yields fechamod = ?.
        if ( before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()) ) { temp += "fechamod = ?, "; lista.add(after.getFechamod()); }
            else if ( before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null) ) { temp += "fechamod = ?, "; lista.add(after.getFechamod()); } 
        if ( before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()) ) { temp += "horamod = ?, "; lista.add(after.getHoramod()); }
            else if ( before.getHoramod() != after.getHoramod() && (before.getHoramod()== null || after.getHoramod()== null) ) { temp += "horamod = ?, "; lista.add(after.getHoramod()); } 
        if ( before.getIdpersonal() != after.getIdpersonal() ) { temp += "idpersonal = ?, "; lista.add(after.getIdpersonal()); }
        // Unchanged prefix text means no column was added, so no statement is produced.
        if (!temp.equals("UPDATE talones.solicitudmaniobrasestibador SET ")) {
            // Drops the trailing comma and space. Example: if only importe changed, the result is
            // SET importe = ? WHERE idestibador = ? AND idsolicitud = ?, with values new importe,
            // idestibador, idsolicitud.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idestibador = ? AND idsolicitud = ?";

            lista.add(after.getIdestibador());
            lista.add(after.getIdsolicitud());
            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
        
    }
    
}
