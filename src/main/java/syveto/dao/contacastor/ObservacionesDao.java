/*
 * Reads and writes rows of the contacastor.observaciones table over JDBC, mapping each row to an
 * Observaciones with its no_nota key, observaciones text and fecha_exp date. Each method that runs
 * SQL gets a connection from Persistencia for the injected server name, binds values to a prepared
 * statement, and closes the result set, statement and connection in a finally block. Most
 * operations store a rendered copy of their SQL in lastQuery before executing, and error logging
 * and getLastQuery read it from there. The CRUD, search and count methods log SQL failures and
 * return -1 or null instead of throwing. getMapFromRS chains into other DAOs to build joined rows
 * into a ModelMap keyed by alias.
 */
package syveto.dao.contacastor;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contacastor.Observaciones;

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
import java.util.Objects;
import java.util.logging.Level;

public class ObservacionesDao implements GenericDao<Observaciones> {

    /**
     * Each operation asks it for a connection and closes that connection in its own finally block,
     * so no connection outlives a call.
     */
    protected Persistencia persistencia;
    /**
     * Key passed to persistencia.connect, injected from the binding named Server13.
     */
    protected String server;
    /**
     * Each call resets this to empty and then overwrites it, so it reflects only the latest call
     * on this instance. After a failure it holds the statement that failed, or stays empty if the
     * failure came before the text was rendered.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM contacastor.observaciones";
    private static final String FIND_BY_BASE = "SELECT * FROM contacastor.observaciones";
    private static final String FIND_BY_ID = "SELECT * FROM contacastor.observaciones WHERE no_nota = ? ";
    /**
     * The first column gets a literal null and only observaciones and fecha_exp are bound, in that
     * order; create reads the new key back from the generated keys.
     */
    private static final String INSERT = "INSERT INTO contacastor.observaciones VALUES (null,?,?)";
    private static final String DELETE = "DELETE FROM contacastor.observaciones WHERE no_nota = ? ";
    /**
     * Parameters are bound as text, then date, then the no_nota key, the same order edit uses.
     */
    private static final String UPDATE = "UPDATE contacastor.observaciones SET observaciones = ?, fecha_exp = ? WHERE no_nota = ?";
    
    /**
     * Guice builds this DAO, and the server name comes from the String bound under the name
     * Server13.
     */
    @Inject
    public ObservacionesDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    public long create(Observaciones o) {
        // The result is the generated key, or the affected-row count if no key comes back, or -1
        // on an SQL error.
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getObservaciones());
            // A missing fecha_exp is bound as SQL null. Otherwise it becomes a java.sql.Date built
            // from the same millisecond value.
            pp.setDate(i++, o.getFecha_exp() != null ? new java.sql.Date(o.getFecha_exp().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // This starts as the affected-row count, so if the driver returns no generated-key
            // row, the method returns that count (1 for one inserted row) instead of an id.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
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

    @Override
    public int edit(Observaciones obj) {
        // Only rows that already exist are updated: the result is the updated-row count, or -1
        // when the row is missing or SQL fails.
        lastQuery = "";
        // find uses only obj's no_nota, opens its own connection and overwrites lastQuery. A null
        // result means no row or a failed lookup, and in both cases the UPDATE is never sent.
        Observaciones original = this.find(obj);
        if(original != null) {
            Observaciones o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getObservaciones());
                pp.setDate(i++, o.getFecha_exp() != null ? new java.sql.Date(o.getFecha_exp().getTime()) : null);
                pp.setLong(i++, o.getNo_nota());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success the full UPDATE text is replaced by a summary of only the changed
                // columns. That summary is an empty string when the stored row already matches
                // obj.
                if (key >= 0) {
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
        return -1;
    }

    @Override
    public int remove(Observaciones o) {
        // Deletes by no_nota only and returns the number of rows removed: 0 when no row matches,
        // -1 on an SQL error.
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getNo_nota());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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
    public Observaciones find(Observaciones o) {
        // Looks up by o's no_nota alone and returns a new Observaciones built from the row. It
        // returns null when no row matches or the query fails, so callers cannot tell those two
        // cases apart.
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getNo_nota());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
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
        // Without a JoinBuilder there is no SELECT text to run, so an empty list is returned
        // without touching the database.
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // A WHERE is inserted only when the criteria carry bound values. With a null or
                // empty value list, getPreparedCriteria's text is appended directly after the base
                // SQL.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound positionally from 1 in list order, so they must match the ?
                    // order in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // With an empty but non-null value list, the logged text still shows a WHERE
                    // even though the executed SQL has none.
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the joins, because getMapFromRS consumes
                // joins from it while walking the chain.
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
    public List<Observaciones> findBy(CriteriaBuilder cb) {
        // This builds the query the same way as the join variant, but on the plain table SELECT.
        // It returns an empty list when nothing matches and null on an SQL error.
        lastQuery = "";
        Observaciones o = null;
        List<Observaciones> list = new ArrayList<Observaciones>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
    public List<Observaciones> findAll() {
        // A null criteria means no WHERE and no extra text, so every row is returned.
        return this.findBy(null);
    }
    
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // query is the prefix the criteria are appended to. The result is the integer in the first
        // column of the first row, 0 if the query returns no row, or -1 on error.
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(this.server);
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
        // Counts on contacastor.observaciones with the same WHERE rules as findBy.
        return this.getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount() {
        return this.getCount(null);
    }
    
    @Override
    public Date getCurrentDate() {
        // Asks the database for its clock rather than the JVM's. This method does not touch
        // lastQuery, and the value returned is a java.sql.Timestamp.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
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
    public Observaciones getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads the row the caller has already advanced to, by unqualified column names. It
        // returns null only when rs itself is null.
        Observaciones o = null;
        if (rs != null) {
            o = new Observaciones();
            o.setNo_nota(rs.getLong("no_nota"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setFecha_exp(rs.getDate("fecha_exp"));
            return o;
        }
        return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        // Walks a chain of joins: this DAO reads its own columns under one alias, and the injector
        // supplies the DAO class of the next join to read the next alias. When the chain ends, an
        // empty ModelMap is created, and each level adds its model while the calls unwind.
        ModelMap mc = null;
        Observaciones o = null;
        if (rs != null && join != null) {
            String alias = null;
            // In a recursive call, actual is the join a previous DAO already took from the
            // iterator. At the top level the first join is taken here to name this table's alias.
            if(actual != null) {
                alias = actual.getAlias();
            }
            else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
                
            o = new Observaciones();
            o.setNo_nota(rs.getLong(alias+".no_nota"));
            // index moves past this table's three columns and is passed down the chain. The
            // columns here are read by alias-qualified label, not by index.
            index++;
            o.setObservaciones(rs.getString(alias+".observaciones"));
            index++;
            o.setFecha_exp(rs.getDate(alias+".fecha_exp"));
            index++;

            if (join.hasNext()) {
                // The same iterator is handed on, so each DAO in the chain takes the next join.
                // For example, with joins a and b, this reads a.no_nota and related columns, b's
                // DAO reads b.*, builds the map, adds b, and then a is added here.
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last link in the chain creates the map that every earlier link adds its
                // model to.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE query text holding only the columns that changed, for logging
    private String getShortUpdate(Observaciones before, Observaciones after) throws SQLException {
        // The result has only changed columns, each paired with the value from after, and renders
        // to an empty string when nothing changed. For example, if only observaciones changed, it
        // gives "UPDATE ... SET observaciones = ? WHERE no_nota = ?" with the new text and the
        // key.
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE contacastor.observaciones SET ";
                    if(before.getNo_nota() != after.getNo_nota()) {
                        temp += "no_nota = ?, ";
                        lista.add(after.getNo_nota());
                    }
                    if(!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
                        temp += "observaciones = ?, ";
                        lista.add(after.getObservaciones());
                    }
                    // The first test covers a stored date that differs from the new one, including
                    // a new null. The else-if covers a stored null replaced by a date. When both
                    // dates are null, no clause is added.
                    if(before.getFecha_exp() != null && !before.getFecha_exp().equals(after.getFecha_exp())) {
                        temp += "fecha_exp = ?, ";
                        lista.add(after.getFecha_exp());
                    }
                    else if (before.getFecha_exp() != after.getFecha_exp() && (before.getFecha_exp() == null || after.getFecha_exp() == null)) {
                        temp += "fecha_exp = ?, ";
                        lista.add(after.getFecha_exp());
                    }
                    if(!temp.equals("UPDATE contacastor.observaciones SET ")) {
                        // Removes the trailing ", " left by the last clause before the WHERE on
                        // the key is added.
                        temp = temp.substring(0, temp.length()-2);
                        temp += " WHERE no_nota = ?";
                        lista.add(after.getNo_nota());
                        return DBUtils.getQueryFromprepareStatement(temp, lista);
                    }
                    return "";
    }
}
