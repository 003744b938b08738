/*
 * Maps rows of contacastor.tipopoliza to Tipopoliza objects and back over JDBC. Each database
 * method opens its own connection through persistencia for the injected server name, runs one
 * prepared statement, and closes the result set, statement and connection in finally. A
 * SQLException is logged together with lastQuery and turned into a sentinel return: -1 for writes
 * and counts, null for reads. lastQuery is shared per-instance state that most calls reset and
 * then refill with the SQL text and its parameter values, so getLastQuery must be read right after
 * the call of interest. edit depends on find, and getMapFromRS hands off to other DAOs along a
 * join chain.
 */
package syveto.dao.contacastor;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contacastor.Tipopoliza;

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

public class TipopolizaDao implements GenericDao<Tipopoliza> {

    /**
     * Supplies a new Connection on each call; every method closes it again in its finally block.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Plain instance field with no synchronization, so two calls running at once on the same
     * instance overwrite each other's value.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contacastor.tipopoliza";
    private static final String FIND_BY_BASE = "SELECT * FROM contacastor.tipopoliza";
    private static final String FIND_BY_ID = "SELECT * FROM contacastor.tipopoliza WHERE idtipopol = ? ";
    /**
     * No column list is given, so the six placeholders follow the table's column order, bound in
     * create as idtipopol, nombre, descripcion, idpersonal, fechaalta, horaalta.
     */
    private static final String INSERT = "INSERT INTO contacastor.tipopoliza VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contacastor.tipopoliza WHERE idtipopol = ? ";
    /**
     * idtipopol is not in the SET list; it fills the sixth placeholder and only selects the row.
     */
    private static final String UPDATE = "UPDATE contacastor.tipopoliza SET nombre = ?, descripcion = ?, idpersonal = ?, fechaalta = ?, horaalta = ? WHERE idtipopol = ?";
   

    /**
     * Guice supplies the Persistencia and the string bound to the name "Server13", which is passed
     * to persistencia.connect on every call.
     */
    @Inject
    public TipopolizaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

   public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Returns the row count from executeUpdate (1 when one row is inserted), not a generated key,
     * or -1 after the SQLException has been logged.
     */
    @Override
    public long create(Tipopoliza o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtipopol());
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getDescripcion());
            pp.setInt(i++, o.getIdpersonal());
            // java.util dates are converted with getTime() into java.sql.Date and Time; a null
            // field is bound as null.
            pp.setDate(i++, o.getFechaalta() != null ? new Date(o.getFechaalta().getTime()) : null);
            pp.setTime(i++, o.getHoraalta() != null ? new Time(o.getHoraalta().getTime()) : null);
            // Set before execution so that the log written in catch shows the statement that
            // failed.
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

    /**
     * Loads the stored row with find first; if there is none, or find fails, the method returns -1
     * without running the UPDATE. On success, lastQuery is replaced by getShortUpdate's text,
     * which lists only the changed columns, so the log reflects the actual difference.
     */
    @Override
    public int edit(Tipopoliza obj) {
        lastQuery = "";
        Tipopoliza original = this.find(obj);
        if(original != null){
        Tipopoliza o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getDescripcion());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechaalta() != null ? new Date(o.getFechaalta().getTime()) : null);
            pp.setTime(i++,o.getHoraalta() != null ? new Time(o.getHoraalta().getTime()) : null);
            // The id goes last to match the WHERE placeholder after the five SET values.
            pp.setInt(i++, o.getIdtipopol());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key =  ps.executeUpdate();
            // When the row has no differing column, getShortUpdate returns "" and lastQuery ends
            // up empty; for example, changing only nombre on row 5 leaves an UPDATE that sets only
            // nombre, for idtipopol 5.
            if (key >= 0)
                lastQuery = getShortUpdate(original, o);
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

    /**
     * Deletes by idtipopol alone and ignores the other fields of o. Returns the number of rows
     * deleted, which is 0 for an unknown id, or -1 on SQLException.
     */
    @Override
    public int remove(Tipopoliza o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtipopol());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key =  ps.executeUpdate();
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

    /**
     * Builds a new Tipopoliza from the first matching row. Reassigning o changes only the local
     * reference, so the caller's object is never altered. Returns null both when no row matches
     * and when the query fails.
     */
    @Override
    public Tipopoliza find(Tipopoliza o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtipopol());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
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

    /**
     * Runs the SELECT text produced by jb, with optional criteria, and turns each row into a
     * ModelMap by walking the join list. A null jb returns an empty list before lastQuery is
     * reset. Any Exception, including the RuntimeException thrown by getMapFromRS, is logged and
     * gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Criteria that carry values get " WHERE " put in front; criteria with a null or empty
            // value list are appended directly, with no space added.
            if (cb == null){
                ps = conn.prepareStatement(jb.toString());
            }      
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            
            int i = 1;
            
            // Values are bound in list order from parameter 1, so their order must match the ?
            // order in getPreparedCriteria.
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is used for each row so mapping always starts at the first
                // join; 1 is the starting column index.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Uses the same criteria rules over SELECT * of the table and maps columns by name. A null cb
     * returns every row. On SQLException the result is null rather than an empty list, so callers
     * can tell a failure apart from no matches.
     */
    @Override
    public List<Tipopoliza> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Tipopoliza o = null;
        List<Tipopoliza> list = new ArrayList<Tipopoliza>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }     
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    
    @Override
    public List<Tipopoliza> findAll() {
        // The single-argument overload is chosen by arity; null criteria runs FIND_BY_BASE
        // unfiltered.
        return findBy(null);
    }

    /**
     * The query must return the count in its first column. Only the first row is read: the result
     * is 0 when no row comes back and -1 on SQLException. Criteria are appended as in findBy.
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
        // Counts table rows matching cb with the fixed COUNT(*) query.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * Takes the time from the database server instead of the JVM clock and returns the Timestamp
     * typed as java.util.Date, or null. Unlike the other queries, it leaves lastQuery unchanged.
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * The caller must already have moved rs onto a row with next(). Columns are read by plain
     * names, so a SQL NULL in idtipopol or idpersonal comes back as 0 from getInt.
     */
    @Override
    public Tipopoliza getEntityFromRS(ResultSet rs) throws SQLException {
        Tipopoliza o = null;
        if (rs != null) {
            o = new Tipopoliza();
            o.setIdtipopol(rs.getInt("idtipopol"));
            o.setNombre(rs.getString("nombre"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setHoraalta(rs.getTime("horaalta"));
            return o;
        }
        return null;
    }

    /**
     * Reads this table's six columns qualified by the join alias. If joins remain, it takes the
     * next Join, gets that DAO from the injector and passes it the same result set, column index
     * and iterator. This DAO's object is then added under its own alias to whatever map that call
     * returns. At the end of the chain it creates the ModelMap itself. For example, with joins [t,
     * p] this maps t's columns, the DAO for p returns a map, and t's object is added to that map
     * under "t".
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tipopoliza o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A previous DAO in the chain passes the join it already consumed for this table as
            // actual. On the first call, the alias comes from the first join.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Tipopoliza();
            o.setIdtipopol(rs.getInt(alias + ".idtipopol"));
            // index counts the columns consumed, six for this table, and is handed on to the next
            // DAO; the lookups here go by name, not by index.
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechaalta(rs.getDate(alias + ".fechaalta"));
            index++;
            o.setHoraalta(rs.getTime(alias + ".horaalta"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();

                // Every join after this one must name a DAO class so the injector can build an
                // instance.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds UPDATE text for the log that lists only the columns whose values differ between
     * before and after, using after's values. Returns "" when nothing differs. Ints are compared
     * with != and strings with equals.
     */
    private String getShortUpdate(Tipopoliza before, Tipopoliza after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE contacastor.tipopoliza SET ";

        if (before.getIdtipopol() != after.getIdtipopol()) {
            temp += "idtipopol = ?, ";
            lista.add(after.getIdtipopol());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (!before.getDescripcion().equals(after.getDescripcion())) {
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        // This branch covers a non-null before value that differs from after, including an after
        // that is null.
        if (before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())) {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        } else if (before.getFechaalta() != after.getFechaalta()) {
            // The else-if is also reached when two distinct Date objects are equal; this null test
            // stops them from being logged as changed, so only a null on one side counts.
            if (before.getFechaalta() == null ||after.getFechaalta()== null) {
                temp += "fechaalta = ?, ";
                lista.add(after.getFechaalta());
            }
        }

        if (before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta())) {
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        } else if (before.getHoraalta() != after.getHoraalta()) {
            if (before.getHoraalta() == null ||after.getHoraalta()== null) {
                temp += "horaalta = ?, ";
                lista.add(after.getHoraalta());
            }
        }

        // The text still equal to the bare prefix means no column was added.
        if (!temp.equals("UPDATE contacastor.tipopoliza SET ")) {
            // Drops the trailing ", " of the last SET item. after's id then fills the WHERE
            // placeholder.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idtipopol = ?";
            lista.add(after.getIdtipopol());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
