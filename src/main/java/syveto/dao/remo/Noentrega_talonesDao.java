/*
 * Reads and writes rows of the remo.noentrega_talones table over JDBC, mapping each row to a
 * Noentrega_talones model with eight columns. Every operation opens its own connection to the
 * injected server through Persistencia, runs one prepared statement, and closes the result set,
 * statement and connection in a finally block. Before it runs, each statement is rendered with its
 * values into lastQuery, so the text can be logged on failure and read back later through
 * getLastQuery. SQL errors are logged and then reported as -1 or null rather than thrown. The
 * join-aware findBy passes each row to getMapFromRS, which chains through DAOs taken from the
 * injector to fill one ModelMap per row.
 */
package syveto.dao.remo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.remo.Noentrega_talones;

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

public class Noentrega_talonesDao implements GenericDao<Noentrega_talones> {
    
    /**
     * Source of connections; connect(server) is called anew in each operation, and the connection
     * is closed at the end of that same operation.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect, fixed at construction.
     */
    protected String server;
    /**
     * Text of the last statement built, shared by all methods. Most operations reset it to empty
     * first, so it reflects only the most recent call, and edit replaces it with the shortened
     * UPDATE on success.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM remo.noentrega_talones";
    private static final String FIND_BY_BASE = "SELECT * FROM remo.noentrega_talones";
    private static final String FIND_BY_ID = "SELECT * FROM remo.noentrega_talones WHERE idnoentrega_talones = ? ";
    /**
     * Positional insert that relies on the table's column order: values are bound as id, talon,
     * consecutivo, fecha_entrega, hora_entrega, fecha_registro, hora_registro, idno_entrega_por.
     */
    private static final String INSERT = "INSERT INTO remo.noentrega_talones VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM remo.noentrega_talones WHERE idnoentrega_talones = ? ";
    /**
     * The id is the last placeholder, in the WHERE clause, so edit binds it eighth, after the
     * seven SET values.
     */
    private static final String UPDATE = "UPDATE remo.noentrega_talones SET talon = ?, consecutivo = ?, fecha_entrega = ?, hora_entrega = ?, fecha_registro = ?, hora_registro = ?, idno_entrega_por = ? WHERE idnoentrega_talones = ?";

    @Inject
    public Noentrega_talonesDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Returns the row count from executeUpdate, which is 1 for a successful single-row insert, or
     * -1 after logging an SQLException. The id comes from the model and is inserted as given.
     */
    @Override
    public long create(Noentrega_talones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        long key;
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdnoentrega_talones());
            pp.setString(i++,o.getTalon());
            pp.setInt(i++,o.getConsecutivo());
            // Each date or time value is rebuilt as its java.sql type from its millisecond value,
            // and a null field binds SQL NULL.
            pp.setDate(i++,o.getFecha_entrega()!=null? new Date(o.getFecha_entrega().getTime()): null);
            pp.setTime(i++,o.getHora_entrega()!=null? new Time(o.getHora_entrega().getTime()): null);
            pp.setDate(i++,o.getFecha_registro()!=null? new Date(o.getFecha_registro().getTime()): null);
            pp.setTime(i++,o.getHora_registro()!=null? new Time(o.getHora_registro().getTime()): null);
            pp.setInt(i++,o.getIdno_entrega_por());
            
            // Rendered before execution, so the log call in the catch block has the full statement
            // with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Loads the stored row first and returns -1 without touching the table if no row matches the
     * id or the lookup fails. Otherwise it updates all seven non-key columns and returns the
     * affected row count, or -1 on SQLException.
     */
    @Override
    public int edit(Noentrega_talones obj) {
        lastQuery = "";
        // find runs on its own connection and overwrites lastQuery; the stored copy is kept for
        // the diff built after the update.
        Noentrega_talones original = find(obj);
        if (original != null) {
            Noentrega_talones o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            int key;
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++,o.getTalon());
                pp.setInt(i++,o.getConsecutivo());
                pp.setDate(i++,o.getFecha_entrega()!=null? new Date(o.getFecha_entrega().getTime()): null);
                pp.setTime(i++,o.getHora_entrega()!=null? new Time(o.getHora_entrega().getTime()): null);
                pp.setDate(i++,o.getFecha_registro()!=null? new Date(o.getFecha_registro().getTime()): null);
                pp.setTime(i++,o.getHora_registro()!=null? new Time(o.getHora_registro().getTime()): null);
                pp.setInt(i++,o.getIdno_entrega_por());
                pp.setInt(i++,o.getIdnoentrega_talones());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // executeUpdate returns a row count on success, so this replaces lastQuery with
                // only the changed columns. If nothing differs, lastQuery becomes an empty string.
                if( key>=0 ) {
                    lastQuery = getShortUpdate(original, o);
                }
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                key = -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            return key;
        }
        return -1;
    }

    
    /**
     * Deletes by id only and returns the number of deleted rows, 0 when none matched, or -1 on
     * SQLException.
     */
    @Override
    public int remove(Noentrega_talones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int key;
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdnoentrega_talones());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Uses only the id of the given object. Returns a new model built from the first matching row,
     * or null when no row matches or the query fails; the argument itself is not filled in.
     */
    @Override
    public Noentrega_talones find(Noentrega_talones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdnoentrega_talones());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                o = null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * Runs the query text produced by the JoinBuilder, optionally filtered, and turns each row
     * into a ModelMap through getMapFromRS. Returns an empty list when jb is null, without
     * resetting lastQuery, and null on any failure.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if( jb==null )
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three shapes are possible. With no criteria the base text runs alone; with a
            // non-empty values list " WHERE " goes before the prepared criteria; otherwise the
            // criteria text is appended directly with no WHERE keyword.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if(cb.getValuesList()!=null) {
                    // Values are bound in list order to placeholders 1, 2 and so on, so the
                    // criteria's placeholders must appear in the same order as its values list.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // A new iterator for each row lets the chain start again from the first join; 1 is
                // the starting column count passed along the chain.
                mm = Noentrega_talonesDao.this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            // Exception is caught rather than only SQLException, because getMapFromRS can also
            // throw reflection exceptions and a RuntimeException when a join has no DAO class.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    
    /**
     * Uses the same criteria rules as the join variant, but over the plain table select, and maps
     * rows with getEntityFromRS. Returns an empty list when no rows match and null on
     * SQLException.
     */
    @Override
    public List<Noentrega_talones> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Noentrega_talones o = null;
        List<Noentrega_talones> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if(cb.getValuesList()!=null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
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
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Delegates with null criteria, so every row of the table is returned.
     */
    @Override
    public List<Noentrega_talones> findAll() {
        return findBy(null);
    }
    
    /**
     * Runs the given counting query with the same criteria rules as findBy and reads the first
     * column of the first row. Returns 0 when no row comes back and -1 on SQLException. For
     * example, criteria with values [5] produce query + " WHERE " + criteria, with 5 bound to
     * placeholder 1.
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
            } else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query+cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if(cb.getValuesList()!=null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query+cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            
            rs = ps.executeQuery();
            if( rs.next() ) {
                rows = rs.getInt(1);
            } else {
                rows = 0;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            rows = -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table under the criteria, using the fixed COUNT(*) text.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Counts every row, since null criteria add no filter.
        return getCount(null);
    }
    
    /**
     * Asks the database for CURRENT_TIMESTAMP, so the time comes from the database server and not
     * from the local clock. Returns null when no row comes back or the query fails. lastQuery is
     * left unchanged; the query text is used only in the log.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        java.util.Date o = null;
        String getDateQuery = "SELECT CURRENT_TIMESTAMP";
        try {
            ps = conn.prepareStatement(getDateQuery);
            rs = ps.executeQuery();
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                o = null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, getDateQuery, Thread.currentThread().getStackTrace());
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * Reads columns by plain name, which matches the unaliased FIND_BY_BASE and FIND_BY_ID
     * results. Returns null for a null result set. An SQL NULL in an int column comes back as 0
     * through getInt, while null dates and times stay null.
     */
    @Override
    public Noentrega_talones getEntityFromRS(ResultSet rs) throws SQLException {
        Noentrega_talones o = null;
        if (rs != null) {
            o = new Noentrega_talones();
            o.setIdnoentrega_talones(rs.getInt("idnoentrega_talones"));
            o.setTalon(rs.getString("talon"));
            o.setConsecutivo(rs.getInt("consecutivo"));
            o.setFecha_entrega(rs.getDate("fecha_entrega"));
            o.setHora_entrega(rs.getTime("hora_entrega"));
            o.setFecha_registro(rs.getDate("fecha_registro"));
            o.setHora_registro(rs.getTime("hora_registro"));
            o.setIdno_entrega_por(rs.getInt("idno_entrega_por"));
        }
        return o;
    }

    /**
     * Reads this table's columns under an alias, then passes the shared iterator to the next
     * join's DAO. Each DAO in the chain consumes one Join, and the last one creates the ModelMap
     * that all of them add their model to. The alias comes from padre when another DAO made the
     * call, or from the first join when the chain starts here.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join padre) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Noentrega_talones o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (padre != null) {
                alias = padre.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Noentrega_talones();
            
            // Columns are read by alias-qualified label; for example, alias t gives "t.talon".
            o.setIdnoentrega_talones(rs.getInt(alias+".idnoentrega_talones"));
            // index counts the eight columns consumed here and is handed to the next DAO, but
            // reading itself goes by label and not by index.
            index++;
            o.setTalon(rs.getString(alias+".talon"));
            index++;
            o.setConsecutivo(rs.getInt(alias+".consecutivo"));
            index++;
            o.setFecha_entrega(rs.getDate(alias+".fecha_entrega"));
            index++;
            o.setHora_entrega(rs.getTime(alias+".hora_entrega"));
            index++;
            o.setFecha_registro(rs.getDate(alias+".fecha_registro"));
            index++;
            o.setHora_registro(rs.getTime(alias+".hora_registro"));
            index++;
            o.setIdno_entrega_por(rs.getInt(alias+".idno_entrega_por"));
            index++;
            
            
            // Recurses into the next join. Its DAO instance comes from the injector using the
            // class stored in the Join, and it receives this index and that Join as its padre.
            if( join.hasNext() ) {
                Join j = join.next();
                if( j.getDao()==null )
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");

                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // End of the chain: this starts the empty map that each caller adds its model to
                // on the way back.
                mc = new ModelMap(new HashMap());
            }
            // The model is added after the recursive call, so the model of the last join goes in
            // first and this one after it.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a readable UPDATE that lists only the columns whose values differ between the stored
     * and the new object, with the values rendered in. It is only stored in lastQuery and is never
     * executed.
     */
    private String getShortUpdate(Noentrega_talones before, Noentrega_talones after) throws SQLException {
        ArrayList lista = new ArrayList();
        String temp = "UPDATE remo.noentrega_talones SET ";
        if( before.getIdnoentrega_talones()!=after.getIdnoentrega_talones() ) {
            temp += "idnoentrega_talones = ?, ";
            lista.add(after.getIdnoentrega_talones());
        }
        if( !before.getTalon().equals(after.getTalon()) ) {
            temp += "talon = ?, ";
            lista.add(after.getTalon());
        }
        if( before.getConsecutivo()!=after.getConsecutivo() ) {
            temp += "consecutivo = ?, ";
            lista.add(after.getConsecutivo());
        }
        // A date or time field counts as changed when before is non-null and not equal to after,
        // or when exactly one side is null; both null means no change. For example, before null
        // and after set fails the first test but passes the second.
        if( before.getFecha_entrega()!=null && !before.getFecha_entrega().equals(after.getFecha_entrega()) ) {
            temp += "fecha_entrega = ?, ";
            lista.add(after.getFecha_entrega());
        } else if( before.getFecha_entrega()!=after.getFecha_entrega() && (before.getFecha_entrega()==null || after.getFecha_entrega()==null) ) {
            temp += "fecha_entrega = ?, ";
            lista.add(after.getFecha_entrega());
        }
        if( before.getHora_entrega()!=null && !before.getHora_entrega().equals(after.getHora_entrega()) ) {
            temp += "hora_entrega = ?, ";
            lista.add(after.getHora_entrega());
        } else if( before.getHora_entrega()!=after.getHora_entrega() && (before.getHora_entrega()==null || after.getHora_entrega()==null) ) {
            temp += "hora_entrega = ?, ";
            lista.add(after.getHora_entrega());
        }
        if( before.getFecha_registro()!=null && !before.getFecha_registro().equals(after.getFecha_registro()) ) {
            temp += "fecha_registro = ?, ";
            lista.add(after.getFecha_registro());
        } else if( before.getFecha_registro()!=after.getFecha_registro() && (before.getFecha_registro()==null || after.getFecha_registro()==null) ) {
            temp += "fecha_registro = ?, ";
            lista.add(after.getFecha_registro());
        }
        if( before.getHora_registro()!=null && !before.getHora_registro().equals(after.getHora_registro()) ) {
            temp += "hora_registro = ?, ";
            lista.add(after.getHora_registro());
        } else if( before.getHora_registro()!=after.getHora_registro() && (before.getHora_registro()==null || after.getHora_registro()==null) ) {
            temp += "hora_registro = ?, ";
            lista.add(after.getHora_registro());
        }
        if( before.getIdno_entrega_por()!=after.getIdno_entrega_por() ) {
            temp += "idno_entrega_por = ?, ";
            lista.add(after.getIdno_entrega_por());
        }

        // Example: if only talon and consecutivo changed, temp ends in "consecutivo = ?, ". The
        // last two characters ", " are cut, the id WHERE clause is added, and the values become
        // [talon, consecutivo, id].
        if( !temp.equals("UPDATE remo.noentrega_talones SET ") ) {
            //Se quita la ultima coma
            temp = temp.substring(0, temp.length() - 2);
            temp +=" WHERE idnoentrega_talones = ?";
            lista.add(after.getIdnoentrega_talones());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // No column differs, so edit leaves lastQuery empty.
            return "";
        }
    }
    
}
