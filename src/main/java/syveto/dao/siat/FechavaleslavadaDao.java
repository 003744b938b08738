/*
 * Reads and writes rows of the siat.fechavaleslavada table, each holding an integer idregistro, a
 * date fecha and a time hora. Every operation asks Persistencia for a fresh connection to the
 * injected server, runs one prepared statement, and closes the result set, statement and
 * connection in its finally block. The SQL with its values written in goes into lastQuery, which
 * callers can read through getLastQuery. SQL errors are logged with that text and reported as -1
 * or null instead of being thrown. edit calls find to load the stored row first, and the join
 * variant of findBy maps each row through a chain of DAOs fetched from the injector.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Fechavaleslavada;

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

public class FechavaleslavadaDao implements GenericDao<Fechavaleslavada> {
    
    /**
     * Source of connections; every method calls connect(server) itself, so no connection is held
     * between calls.
     */
    protected Persistencia persistencia;
    /**
     * Guice supplies this name from the "ServerTaller" binding, and it is the only argument ever
     * passed to persistencia.connect.
     */
    protected String server;
    
    /**
     * Most methods reset this to "" first and then fill it in just before executing, so after a
     * failure it holds the statement that failed, ready for logging. getCurrentDate never changes
     * it.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.fechavaleslavada";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.fechavaleslavada";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idregistro = ? ";
    /**
     * Placeholders are positional against the table's column order, so create binds idregistro,
     * fecha and hora in that order.
     */
    private static final String INSERT = "INSERT INTO siat.fechavaleslavada VALUES (?,?,?)";
    private static final String DELETE = "DELETE FROM siat.fechavaleslavada WHERE idregistro = ? ";
    /**
     * idregistro is the third placeholder, so edit binds the two new values first and the key
     * last.
     */
    private static final String UPDATE = "UPDATE siat.fechavaleslavada SET fecha = ?, hora = ? WHERE idregistro = ?";
    
    @Inject
    public FechavaleslavadaDao(Persistencia pers, @Named("ServerTaller") String server) {
        this.persistencia = pers;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    public long create(Fechavaleslavada o) {
        // executeUpdate returns the number of rows affected, not a generated key, so success gives
        // the row count and an SQLException gives -1.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {


                ps = conn.prepareStatement(INSERT);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setInt(i++, o.getIdregistro());
                // Converts the entity's java.util.Date to java.sql.Date through its epoch
                // milliseconds; a null fecha is passed on as null.
                pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);

                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
                
                long key = ps.executeUpdate();
                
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
    public int edit(Fechavaleslavada obj) {
        lastQuery = "";
        // find looks up the stored row by obj's idregistro. If there is no such row, or the lookup
        // throws an SQLException, edit writes nothing and returns -1.
        Fechavaleslavada original = find(obj);
        if (original != null) {


            Fechavaleslavada o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;

            Connection conn = persistencia.connect(server);

            try {

                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getIdregistro());
                // Records the full UPDATE before it runs, so a failure is logged with every bound
                // value.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                
                if (key >= 0) {
                    // After the write succeeds, lastQuery is replaced by a statement naming only
                    // the columns that changed. If nothing changed it becomes "".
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
        }
        return -1;
    }

    @Override
    public int remove(Fechavaleslavada o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdregistro());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // A missing idregistro is not an error: the delete affects 0 rows and 0 is returned.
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
    public Fechavaleslavada find(Fechavaleslavada o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {

            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            // idregistro is the only key used; the other fields of the argument are ignored.
            pp.setInt(i++, o.getIdregistro());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();

            if (rs.next()) {
                // Builds a new entity from the first matching row instead of filling the argument,
                // so the caller's object stays unchanged.
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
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
        // A missing JoinBuilder yields an empty list without touching the database, while a
        // failure further down yields null.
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
            
            try {
                // Chooses one of three SQL shapes. With no criteria, the join SQL runs as is.
                // Criteria with at least one value get " WHERE " inserted before them. Criteria
                // with a null or empty value list are appended directly, so their text must start
                // with its own separator.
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
                        // Binds the criteria values in list order to placeholders 1, 2, 3 and
                        // onward.
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(
                                jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    } else {
                        lastQuery = jb.toString() + cb.getPreparedCriteria();
                    }
                } else {
                    lastQuery = jb.toString();
                }

                rs = ps.executeQuery();

                while (rs.next()) {
                    // Each row gets a new iterator over the join list and starts at index 1, so
                    // every row walks the whole join chain again from the first join.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if (mm != null) {
                        list.add(mm);
                    }
                }

                return list;
                

            } catch (Exception ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
            
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Fechavaleslavada> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Fechavaleslavada o = null;
        
        List<Fechavaleslavada> list = new ArrayList<>();
        
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {
        
            try {
                if (cb == null) {
                    ps = conn.prepareStatement(FIND_BY_BASE); 
                    
                } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) { 
                    // Same three-way choice as the join variant, with the plain SELECT over this
                    // table as the base.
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
                        lastQuery = DBUtils.getQueryFromprepareStatement(
                                FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    } else {
                        lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                    }
                } else {
                    lastQuery = FIND_BY_BASE;
                }

                rs = ps.executeQuery();

                while (rs.next()) {
                    // Reads columns by their unqualified names, which works here because the query
                    // selects from this table alone.
                    o = getEntityFromRS(rs);
                    if (o != null) {
                        list.add(o);
                    }
                }

                return list;
                

            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                // null here means failure, which a caller can tell apart from an empty list when
                // nothing matched.
                return null;
            }
            
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Fechavaleslavada> findAll() {
        
        // Null criteria take the first branch of findBy, so every row of the table is returned.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            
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
                        lastQuery = DBUtils.getQueryFromprepareStatement(
                                query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
                return -1;
            }
            
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        
        // Counts rows of this table that match cb; getCount() passes null to count every row.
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

        Connection conn = persistencia.connect(server);
        
        try {

            // The timestamp comes from the database server's clock, not from the JVM's.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();

            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }

        } catch (SQLException ex) {
            // Logs the literal SQL because lastQuery is not set by this method.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Fechavaleslavada getEntityFromRS(ResultSet rs) throws SQLException {
        // The caller must already have moved the cursor onto a row; a null result set gives null.
        // Following JDBC, a SQL NULL idregistro is read as 0.
        Fechavaleslavada o = null;

        if (rs != null) {


                o = new Fechavaleslavada();

                o.setIdregistro(rs.getInt("idregistro"));
                o.setFecha(rs.getDate("fecha"));
                o.setHora(rs.getTime("hora"));

                return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        // Maps one row's columns for this table and then hands the same row to the next DAO in the
        // join chain. It returns a ModelMap with each table's entity stored under its alias.
        ModelMap mc = null;
        Fechavaleslavada o = null;

        if (rs != null && join != null) {
            String alias = null;
            // If another DAO called this one, the alias comes from the join it passed in.
            // Otherwise this is the first table in the chain, and the method takes the first join
            // from the iterator itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Fechavaleslavada();
            // Columns are read through labels of the form alias.column, so the JoinBuilder SQL has
            // to expose labels in that form.
            o.setIdregistro(rs.getInt(alias + ".idregistro"));
            // index counts the columns consumed so far and is passed to the next DAO; this method
            // itself reads by label, not by index.
            index++;

            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;

            o.setHora(rs.getTime(alias + ".hora"));
            index++;


            // Each DAO uses up one join from the shared iterator. The last DAO creates the
            // ModelMap, and each DAO on the way back adds its own entity, so the models are added
            // from the last join to the first.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class comes from the Join and is instantiated through the Guice
                // injector, so it receives its own Persistencia and server bindings.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());

                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }

            mc.addModel(alias, o);
        }

        return mc;
    } 


    
    /**
     * Builds a readable UPDATE that names only the columns whose values differ between before and
     * after, with the values written in. It is used only to fill lastQuery and never runs against
     * the database.
     */
    private String getShortUpdate(Fechavaleslavada before, Fechavaleslavada after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.fechavaleslavada SET ";
        if (before.getIdregistro() != after.getIdregistro()) {
            temp += "idregistro = ?, ";
            lista.add(after.getIdregistro());
        }
        // The first branch handles a non-null old value that differs from the new one. The else-if
        // catches the case where exactly one side is null. When both are null, the column is left
        // out.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }

        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }

        if (!temp.equals("UPDATE siat.fechavaleslavada SET ")) {
            
            // Removes the trailing ", " left by the last column. For example, if only fecha
            // changed, "SET fecha = ?, " becomes "SET fecha = ?", then the WHERE clause is added
            // and two values fill the placeholders.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idregistro = ?";
            lista.add(after.getIdregistro());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // An empty result means nothing differed, which is what edit then stores in lastQuery.
            return "";
        }
    }
}
