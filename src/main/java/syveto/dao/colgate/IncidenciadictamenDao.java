/*
 * Reads and writes rows of colgate.incidenciadictamen, keyed by the incidencia number, and maps
 * them to Incidenciadictamen objects or to ModelMap entries for joined queries. Each public method
 * opens its own connection from persistencia for the injected server name, binds values in
 * placeholder order, runs one statement and closes what it opened in a finally block. Failures are
 * logged and turned into -1 or null instead of being thrown. lastQuery is per-instance state: most
 * methods clear it first and then set it to the readable SQL before executing, so the log and
 * getLastQuery show the statement that ran. edit depends on find to load the stored row, and the
 * join variant of findBy hands each result row along a chain of getMapFromRS calls across DAOs.
 */
package syveto.dao.colgate;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.colgate.Incidenciadictamen;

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

public class IncidenciadictamenDao implements GenericDao<Incidenciadictamen>{

    /**
     * Supplies a new Connection on each call to connect; every method closes it in its own finally
     * block, so no connection outlives a call.
     */
    protected Persistencia persistencia;
    /**
     * Connection name passed to persistencia.connect, injected under the "Server23" binding.
     */
    protected String server;
    /**
     * Readable SQL with values filled in, kept for logging and for callers; it is overwritten by
     * each call, so read it right after the call you care about.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM colgate.incidenciadictamen";
    private static final String FIND_BY_BASE = "SELECT * FROM colgate.incidenciadictamen";
    private static final String FIND_BY_ID = "SELECT * FROM colgate.incidenciadictamen WHERE incidencia = ? ";
    /**
     * Has no column list, so the four values bind by the table's column order: incidencia, then
     * the three timestamps, the same order create uses.
     */
    private static final String INSERT = "INSERT INTO colgate.incidenciadictamen VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM colgate.incidenciadictamen WHERE incidencia = ? ";
    /**
     * The key is the last placeholder, so edit binds the three timestamps first and incidencia
     * fourth.
     */
    private static final String UPDATE = "UPDATE colgate.incidenciadictamen SET enviodoctos = ?, respuesta = ?, citadescarga = ? WHERE incidencia = ?";

    @Inject
    public IncidenciadictamenDao(Persistencia persistencia, @Named("Server23") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }
   

   /**
    * Returns "" after a successful edit that changed no column, because getShortUpdate gives "" in
    * that case.
    */
   public String getLastQuery() {
        return this.lastQuery;
    }

    @Override
    public long create(Incidenciadictamen o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIncidencia());
            // Each java.util.Date becomes a java.sql.Timestamp with the same millisecond value; a
            // null date is bound as SQL NULL.
            pp.setTimestamp(i++, o.getEnviodoctos() != null ? new java.sql.Timestamp(o.getEnviodoctos().getTime()) : null);
            pp.setTimestamp(i++, o.getRespuesta() != null ? new java.sql.Timestamp(o.getRespuesta().getTime()) : null);
            pp.setTimestamp(i++, o.getCitadescarga() != null ? new java.sql.Timestamp(o.getCitadescarga().getTime()) : null);
           // Set before executing so the catch block can log the exact statement that failed.
           this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Incidenciadictamen obj) {
        this.lastQuery = "";
        // Loads the stored row first so the columns that really changed can be reported
        // afterwards; find also resets lastQuery.
        Incidenciadictamen original = find(obj);
        if (original != null) {
            Incidenciadictamen o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setTimestamp(i++, o.getEnviodoctos() != null ? new java.sql.Timestamp(o.getEnviodoctos().getTime()) : null);
                pp.setTimestamp(i++, o.getRespuesta() != null ? new java.sql.Timestamp(o.getRespuesta().getTime()) : null);
                pp.setTimestamp(i++, o.getCitadescarga() != null ? new java.sql.Timestamp(o.getCitadescarga().getTime()) : null);
                
                pp.setLong(i++, o.getIncidencia());
           this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // Replaces the full statement text with one that lists only the changed
                    // columns. Because the check is >= 0, a zero-row update also gets this shorter
                    // text.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return  -1;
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
    public int remove(Incidenciadictamen o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIncidencia());
           this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return  -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Incidenciadictamen find(Incidenciadictamen o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIncidencia());
           this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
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
        if (jb == null) {
            return new ArrayList<>();
        } else {
            this.lastQuery = "";
            ModelMap mm = null;
            List<ModelMap> list = new ArrayList<ModelMap>();
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                if (cb == null) {
                    ps = conn.prepareStatement(jb.toString());
                } else {
                    // With bound values the criteria text follows " WHERE "; with none it is
                    // appended directly, so it must carry its own leading keyword or clause such
                    // as ORDER BY.
                    if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                    } else {
                        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                    }
                }

                int i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        for (Object value : cb.getValuesList()) {
                            // Placeholders are filled in the order of getValuesList, which must
                            // match the order of the ? marks in getPreparedCriteria.
                            ps.setObject(i++, value);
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
                    // A new iterator is taken for every row, so each row walks the join list from
                    // its first alias; column index counting starts at 1.
                    mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if (mm != null) {
                        list.add(mm);
                    }
                }
                return list;
            } catch (Exception ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return  null;
            } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
        }
    }
    @Override
    public List<Incidenciadictamen> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Incidenciadictamen o = null;
        List<Incidenciadictamen> list = new ArrayList<Incidenciadictamen>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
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
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Incidenciadictamen> findAll() {
        // Passing null selects every row with no WHERE clause.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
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
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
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
                // Only the first column of the first row is read; any further rows are ignored.
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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

    @Override
    public Date getCurrentDate() {
        String query = "SELECT CURRENT_TIMESTAMP";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            Date o;
            if (rs.next()) {
                java.sql.Timestamp o_aux = rs.getTimestamp(1);
                // A java.sql.Timestamp is a java.util.Date, so it is returned without conversion.
                o = o_aux;
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
   
    @Override
   public Incidenciadictamen getEntityFromRS(ResultSet rs) throws SQLException {
        Incidenciadictamen o = null;
        if (rs != null) {
            o = new Incidenciadictamen();
   
   		o.setIncidencia(rs.getLong("incidencia")); //bigint
   		o.setEnviodoctos(rs.getTimestamp("enviodoctos")); //timestamp                                                       
   		o.setRespuesta(rs.getTimestamp("respuesta")); //timestamp                                                       
   		o.setCitadescarga(rs.getTimestamp("citadescarga")); //timestamp                                                       
   		return o;
    }
    return null;
}
    

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
       throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Incidenciadictamen o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A given actual Join means the previous DAO already consumed it from the iterator;
            // otherwise the first join is taken here.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Incidenciadictamen();
            
            // Columns are read by "alias.column" label, so the result set labels must carry the
            // join aliases.
            o.setIncidencia(rs.getLong(alias + ".incidencia")); //bigint
   
// index advances once per column, from the incoming value to that plus four, and is handed to the
// next DAO; the reads in this method use labels, not index.
index++;
            o.setEnviodoctos(rs.getTimestamp(alias + ".enviodoctos")); //timestamp         
index++;
            o.setRespuesta(rs.getTimestamp(alias + ".respuesta")); //timestamp         
index++;
            o.setCitadescarga(rs.getTimestamp(alias + ".citadescarga")); //timestamp         
index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // Thrown as RuntimeException, which the join variant of findBy catches and
                    // logs, returning null for the whole query.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO comes from the Guice injector, so it must be bound there; the
                // iterator is passed on so the join list is read strictly in order.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                HashMap<String, Object> map = new HashMap<>();
                // The last DAO in the chain creates the empty map, and each DAO adds its model on
                // the way back, so models are added from the last alias to the first.
                mc = new ModelMap(map);
            }
            // Models are stored under their alias; two joins with the same alias would leave only
            // the first alias's model, added last.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Returns the UPDATE text with values filled in for only the columns whose values differ, for
     * logging, or "" when none differ.
     */
    private String getShortUpdate(Incidenciadictamen before, Incidenciadictamen after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE colgate.incidenciadictamen SET ";

        if (before.getIncidencia() != after.getIncidencia()) {
            temp += "incidencia = ?, ";
            lista.add(after.getIncidencia());
        }
        // Example: before has a date and after has null, so equals is false and the column is
        // listed with value null.
        if (before.getEnviodoctos() != null && !before.getEnviodoctos().equals(after.getEnviodoctos())) {
            temp += "enviodoctos = ?, ";
            lista.add(after.getEnviodoctos());
        } else  if (before.getEnviodoctos() != after.getEnviodoctos())
            if (before.getEnviodoctos() == null || after.getEnviodoctos() == null) {
                temp += "enviodoctos = ?, ";
                lista.add(after.getEnviodoctos());
            }
        if (before.getRespuesta() != null && !before.getRespuesta().equals(after.getRespuesta())) {
            temp += "respuesta = ?, ";
            lista.add(after.getRespuesta());
        } else  if (before.getRespuesta() != after.getRespuesta())
            if (before.getRespuesta() == null || after.getRespuesta() == null) {
                temp += "respuesta = ?, ";
                lista.add(after.getRespuesta());
            }
        if (before.getCitadescarga() != null && !before.getCitadescarga().equals(after.getCitadescarga())) {
            temp += "citadescarga = ?, ";
            lista.add(after.getCitadescarga());
        } else  if (before.getCitadescarga() != after.getCitadescarga())
            if (before.getCitadescarga() == null || after.getCitadescarga() == null) {
                temp += "citadescarga = ?, ";
                lista.add(after.getCitadescarga());
            }
        if (!temp.equals("UPDATE colgate.incidenciadictamen SET ")) {
            // Drops the final ", " left by the last listed column.
            temp = temp.substring(0, temp.length() - 2);
        } else {
            return "";
        }
        temp += " WHERE incidencia = ?";
        // The key value is added last to match the WHERE placeholder that follows the SET values.
        lista.add(after.getIncidencia());
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    
}
