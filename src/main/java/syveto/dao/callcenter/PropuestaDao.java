/*
 * Reads and writes rows of the callcenter.propuesta table over JDBC, turning them into Propuesta
 * objects or, for joined queries, into ModelMap entries. Each public method opens its own
 * connection through persistencia for the injected server name, binds parameters in placeholder
 * order, runs one statement and closes the result set, statement and connection in finally. Before
 * running a statement, most methods store its SQL text with the values filled in into lastQuery,
 * which getLastQuery exposes and the error log prints. SQL failures are logged and reported as -1
 * or null rather than thrown. getMapFromRS hands each row along a chain of DAOs, one per join, to
 * fill a single ModelMap.
 */
package syveto.dao.callcenter;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.callcenter.Propuesta;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class PropuestaDao implements GenericDao<Propuesta> {

    /**
     * persistencia supplies connections, and server is the name passed to its connect call; both
     * are injected, with the server bound under the name "Server13".
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared per instance and overwritten by each call, so getLastQuery only reflects the most
     * recent operation; getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT= "SELECT COUNT(*) FROM callcenter.propuesta";
    private static final String FIND_BY_BASE= "SELECT * FROM callcenter.propuesta";
    private static final String FIND_BY_ID= "SELECT * FROM callcenter.propuesta WHERE idpropuesta = ? ";
    /**
     * The first column receives null, which lets the database assign the key; the five
     * placeholders depend on the table's column order matching the setter order in create.
     */
    private static final String INSERT= "INSERT INTO callcenter.propuesta VALUES (null,?,?,?,?,?)";
    private static final String DELETE= "DELETE FROM callcenter.propuesta WHERE idpropuesta = ? ";
    private static final String UPDATE= "UPDATE callcenter.propuesta SET idasesor = ?, propuesta = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idpropuesta = ?";

    @Inject
    public PropuestaDao(Persistencia persistencia,@Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    /**
     * Returns the generated id when the driver reports one, otherwise the affected row count, and
     * -1 on an SQLException.
     */
    @Override
    public long create(Propuesta o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection c = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is required for getGeneratedKeys below to yield the new id.
            ps = c.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdasesor());
            pp.setString(i++, o.getPropuesta());
            pp.setInt(i++, o.getIdpersonal());
            // Converts the java.util.Date to a JDBC date, keeping null as null; the time on the
            // next line is handled the same way.
            pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
            pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
            // Recorded before execution so that a failure log shows the exact statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the row count, normally 1, and is replaced by the generated id; for
            // example, an insert given id 57 returns 57.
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
            DBUtils.close(c);
        }
    }

    /**
     * Loads the stored row first and returns -1 without updating if it is missing or the lookup
     * fails. After a successful update, lastQuery holds the shorter statement from getShortUpdate,
     * which lists only the changed columns, or "" if nothing changed.
     */
    @Override
    public int edit(Propuesta obj) {
        lastQuery = "";
        // find uses only obj's idpropuesta and resets lastQuery, which is why lastQuery is rebuilt
        // below.
        Propuesta original = this.find(obj);
        if(original==null)
            return -1;
        Propuesta o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection c = persistencia.connect(server);
        try {
            ps = c.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdasesor());
            pp.setString(i++, o.getPropuesta());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
            pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
            // The id is bound last because it fills the sixth placeholder, the one in the WHERE
            // clause.
            pp.setInt(i++, o.getIdpropuesta());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

            // JDBC row counts are non-negative, so any update that completes replaces lastQuery
            // with the short form.
            int key = ps.executeUpdate();
            if(key>=0)
                lastQuery = this.getShortUpdate(original, o);
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(c);
        }
    }

    /**
     * Deletes by idpropuesta alone and returns the affected rows: 0 when nothing matched and -1 on
     * error.
     */
    @Override
    public int remove(Propuesta o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection c = persistencia.connect(server);
        try {
            ps = c.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpropuesta());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(c);
        }
    }

    /**
     * Looks up by the argument's idpropuesta and returns a newly built Propuesta. It returns null
     * both when no row exists and on error, and ignores the argument's other fields.
     */
    @Override
    public Propuesta find(Propuesta o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection c = persistencia.connect(server);
        try {
            ps = c.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpropuesta());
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
            DBUtils.close(c);
        }
    }

    /**
     * A null JoinBuilder yields an empty list. The SQL is jb's text plus the criteria, and each
     * row becomes one ModelMap. Every Exception is caught, including the reflection exceptions and
     * RuntimeException that getMapFromRS can raise, and the result is then null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb==null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection c = persistencia.connect(server);
        try {
            // Without criteria the base SQL runs alone; with bound values " WHERE " is inserted;
            // with no values the criteria text is appended as is, so it must carry its own leading
            // separator.
            if (cb == null) {
                ps = c.prepareStatement(jb.toString());
            } else if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty()){
                ps = c.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            } else {
                ps = c.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound to placeholders 1..n in list order, so the criteria's
                    // placeholders must appear in the same order as its value list.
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
                // A fresh iterator is taken for every row, so each row's chain starts again at the
                // first join, with column index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm!=null){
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
            DBUtils.close(c);
        }
    }

    /**
     * Applies the same three-way criteria handling as the join variant, against SELECT * on the
     * table, and maps each row by plain column names.
     */
    @Override
    public List<Propuesta> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Propuesta o = null;
        List<Propuesta> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection c = persistencia.connect(server);
        try {
            if (cb == null) {ps = c.prepareStatement(FIND_BY_BASE);
            } else if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty()){
                ps = c.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
            } else {
                ps = c.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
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
                if(o!=null)
                    list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(c);
        }
    }

    /**
     * Null criteria selects the base query with no filter, returning every row, or null on error.
     */
    @Override
    public List<Propuesta> findAll() {
        return this.findBy(null);
    }


    /**
     * query is the base counting SQL, extended by criteria exactly as in findBy. The result is the
     * first column of the first row, 0 if no row comes back, and -1 on error.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection c = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = c.prepareStatement(query);
            } else if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty()){
                ps = c.prepareStatement(query+ " WHERE "+cb.getPreparedCriteria());
            } else {
                ps = c.prepareStatement(query+cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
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
            DBUtils.close(c);
        }
    }
    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb,GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    /**
     * Takes the timestamp from the database server's clock rather than the JVM's; the Timestamp
     * returned is a java.util.Date subclass.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection c = persistencia.connect(server);
        try {
            ps = c.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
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
            DBUtils.close(c);
        }
    }

    /**
     * Reads the row the cursor is on, so the caller must already have called next(); columns are
     * matched by unqualified name.
     */
    @Override
    public Propuesta getEntityFromRS(ResultSet rs) throws SQLException {
        Propuesta o = null;
        if (rs != null) {
            o = new Propuesta();
            o.setIdpropuesta(rs.getInt("idpropuesta"));
            o.setIdasesor(rs.getInt("idasesor"));
            o.setPropuesta(rs.getString("propuesta"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));

            return o;
        }
        return null;
    }

    /**
     * Builds this table's entity from columns prefixed by its alias. If more joins remain, it asks
     * the next join's DAO, obtained from the injector, to handle the rest of the row, so the
     * ModelMap is created at the tail and each DAO adds its model while the recursion unwinds.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Propuesta o = null;
        if (rs != null&&join!=null) {
            String alias = null;
            // actual is given when a previous DAO in the chain delegated here; on the first call
            // the alias comes from the first join in the iterator.
            if(actual!=null) {
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Propuesta();
            // Columns must be labelled "alias.column"; for example, alias p reads p.idpropuesta.
            o.setIdpropuesta(rs.getInt(alias+".idpropuesta"));
            // index counts the six columns consumed and is passed down the chain, while this
            // method itself reads by label.
            index++;
            o.setIdasesor(rs.getInt(alias+".idasesor"));
            index++;
            o.setPropuesta(rs.getString(alias+".propuesta"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;
            if(join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class cannot continue the chain, so it fails with a
                // RuntimeException.
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index , join, j);
            }else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Compares the stored and new values column by column and writes "column = ?, " with the new
     * value for each one that differs. For example, if idasesor changes from 3 to 5 on id 10, the
     * result is "UPDATE callcenter.propuesta SET idasesor = ? WHERE idpropuesta = ?" rendered with
     * [5, 10].
     */
    private String getShortUpdate(Propuesta before , Propuesta after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE callcenter.propuesta SET ";
        if (before.getIdpropuesta() != after.getIdpropuesta() ){
           temp += "idpropuesta = ?, ";
           lista.add(after.getIdpropuesta());
        }
        if (before.getIdasesor() != after.getIdasesor() ){
           temp += "idasesor = ?, ";
           lista.add(after.getIdasesor());
        }
        if (!before.getPropuesta().equals(after.getPropuesta())) {
           temp += "propuesta = ?, ";
           lista.add(after.getPropuesta());
        }
        if (before.getIdpersonal() != after.getIdpersonal() ){
           temp += "idpersonal = ?, ";
           lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null old value that differs, including a new null. The
        // second covers a null old value with a non-null new one. Two nulls count as equal.
        if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){
           temp += "fechamod = ?, ";
           lista.add(after.getFechamod());
        } else if (before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null)){
           temp += "fechamod = ?, ";
           lista.add(after.getFechamod());
        }
        if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){
           temp += "horamod = ?, ";
           lista.add(after.getHoramod());
        } else if (before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null)){
           temp += "horamod = ?, ";
           lista.add(after.getHoramod());
        }
        
        // An unchanged prefix means no column differed, so an empty string is returned.
        if(!temp.equals("UPDATE callcenter.propuesta SET ")){
            // Drops the trailing ", " left by the last changed column.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idpropuesta = ?";
            lista.add(after.getIdpropuesta());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
