/*
 * Maps rows of the servicios_confirmaciones table to Servicios_confirmaciones objects and back,
 * through the GenericDao contract. create, edit and remove bind entity fields by position into
 * fixed statements, while find and findBy read rows back through getEntityFromRS. The JoinBuilder
 * form of findBy hands each row to getMapFromRS, which can chain into other DAOs taken from the
 * injector. edit first loads the stored row with find, so getShortUpdate can log only the columns
 * that changed. Every method writes the shared field lastQuery, so concurrent calls on one
 * instance overwrite each other's logged text.
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Servicios_confirmaciones;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * DAO for syveto.servicios_confirmaciones. Every method opens its own connection with
 * persistencia.connect(server) and closes it in finally. SQL failures are logged, not thrown, and
 * come back as -1 or null. lastQuery keeps the text of the last statement for logging.
 */
public class Servicios_confirmacionesDao implements GenericDao<Servicios_confirmaciones>{

        protected Persistencia persistencia;

        /**
         * Server name injected under "Server23" and passed to persistencia.connect on every call.
         */
        protected String server;

        /**
         * Most methods reset this to "" first, so a failure before the query text is built logs an
         * empty string; getCurrentDate neither resets nor sets it.
         */
        protected String lastQuery = "";

        private static final String GET_COUNT = "SELECT COUNT(*) FROM syveto.servicios_confirmaciones";

        private static final String FIND_BY_BASE = "SELECT * FROM syveto.servicios_confirmaciones";

        private static final String FIND_BY_ID = "SELECT * FROM syveto.servicios_confirmaciones WHERE idservicio = ? ";

        /**
         * With no column list it depends on the table's column order: null goes to the first
         * column, and the four placeholders take the values bound in create, in that order.
         */
        private static final String INSERT = "INSERT INTO syveto.servicios_confirmaciones VALUES (null,?,?,?,?)";

        private static final String DELETE = "DELETE FROM syveto.servicios_confirmaciones WHERE idservicio = ? ";

        /**
         * idservicio is the fifth placeholder, so edit binds it last, after the four SET values.
         */
        private static final String UPDATE = "UPDATE syveto.servicios_confirmaciones SET nombreservicio = ?, fecha = ?, estatus = ?, urlconfirmacion = ? WHERE idservicio = ?";

	@Inject
        public Servicios_confirmacionesDao(Persistencia persistencia,@Named("Server23") String server) {
            this.persistencia = persistencia;
            this.server = server;
        }
        public String getLastQuery() {
            return lastQuery;
        }

        /**
         * Returns the generated key when the driver reports one, otherwise the affected-row count
         * from executeUpdate, and -1 on SQLException.
         */
        public long create(Servicios_confirmaciones o) {

		lastQuery = "";
                
                PreparedStatement ps = null;
                ResultSet rs = null;
                Connection conn = persistencia.connect(server);
                try {
                    ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
// A null fecha is bound as SQL null, and any other value is converted through getTime. lastQuery
// is built after binding, so a failure in executeUpdate is logged with the full statement and its
// values.
pp.setString(i++, o.getNombreservicio());pp.setDate(i++, o.getFecha()!=null?new java.sql.Date(o.getFecha().getTime()):null);pp.setInt(i++, o.getEstatus());pp.setString(i++, o.getUrlconfirmacion());                    lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
                    // key holds the row count first and is replaced only if a generated-key row
                    // comes back.
                    long key = ps.executeUpdate();
                    rs = ps.getGeneratedKeys();
                    if ( rs.next()) {
                        key = rs.getLong(1);
                    }
                    return key;
                } catch (SQLException ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                }
		finally
		{
		    DBUtils.close(rs);
		    DBUtils.close(ps);
		    DBUtils.close(conn);
		}
                return -1;
            
        }

        /**
         * Returns the UPDATE row count, or -1 when no stored row has obj's idservicio or an
         * SQLException occurs. find opens and closes its own connection before this method opens
         * one.
         */
        public int edit(Servicios_confirmaciones obj) {

		lastQuery = "";
                // original is kept for getShortUpdate, which compares it with obj after the update
                // succeeds.
                Servicios_confirmaciones original  =  find(obj);
                if(original != null)
                {
            
                    Servicios_confirmaciones o = obj;
                    PreparedStatement ps = null;
                    ResultSet rs = null;
                    Connection conn = persistencia.connect(server);
                    try {
                        
                        ps = conn.prepareStatement(UPDATE);
                        PreparedParams pp = new PreparedParams(ps);
                        int i = 1;
pp.setString(i++, o.getNombreservicio());pp.setDate(i++, o.getFecha()!=null?new java.sql.Date(o.getFecha().getTime()):null);pp.setInt(i++, o.getEstatus());pp.setString(i++, o.getUrlconfirmacion());pp.setInt(i++, o.getIdservicio());                        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                        int key = ps.executeUpdate();
                        // On success the full statement in lastQuery is replaced by one that lists
                        // only the changed columns, or by "" when nothing differs.
                        if ( key >= 0) {
                            lastQuery = getShortUpdate(original, o);
                        }
                        return key;
                    } catch (SQLException ex) {
                        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    }
		    finally
		    {
                        DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
                    }
                }
                
            
                return -1;
        }

        /**
         * Only idservicio is read from o, and the other fields are ignored. The result is the
         * number of rows deleted, so 0 means no row had that id.
         */
        public int remove(Servicios_confirmaciones o) {

		lastQuery = "";
                PreparedStatement ps = null;
		ResultSet rs  = null;
		Connection conn  = persistencia.connect(server);
                try {
                    ps = conn.prepareStatement(DELETE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
 pp.setInt(i++, o.getIdservicio());                    lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
                    int key = ps.executeUpdate();
                    return key;
                } catch (SQLException ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                }
		finally
		{
		    DBUtils.close(rs);
		    DBUtils.close(ps);
                    DBUtils.close(conn);
                }
            
            
                return -1;
        }

        /**
         * Looks up by o's idservicio only and returns a new object built from the first row. It
         * returns null when no row matches or on error. Reassigning o does not change the caller's
         * object.
         */
        public Servicios_confirmaciones find(Servicios_confirmaciones o) {

		lastQuery = "";
                PreparedStatement ps = null;
                ResultSet rs = null;
		Connection conn  = persistencia.connect(server);

                try {
                    ps = conn.prepareStatement(FIND_BY_ID);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
 pp.setInt(i++, o.getIdservicio());                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
                    rs = ps.executeQuery();
                    if (!rs.next()) {
                        return null;
                    }
                    o = getEntityFromRS(rs);
		    return o;
                } catch (SQLException ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                }
		finally
		{
			DBUtils.close(ps);
                        DBUtils.close(rs);
		    DBUtils.close(conn);
                }
                return null;
            
        }

        /**
         * A null JoinBuilder returns an empty list without connecting or touching lastQuery. The
         * SQL is jb.toString() followed by the criteria. Exception is caught broadly because
         * getMapFromRS can throw InstantiationException, IllegalAccessException or a
         * RuntimeException for a join without a DAO, and any of these ends in null.
         */
        public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
                if (jb == null) {
                    return new ArrayList();
                }

		lastQuery = "";
                ModelMap mm = null;
                List<ModelMap> list = new ArrayList<ModelMap>();
                PreparedStatement ps = null;
                ResultSet rs = null;
		Connection conn  = persistencia.connect(server);
                try {
                    if (cb == null) {
                        ps = conn.prepareStatement(jb.toString());
                    } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                        // With no values to bind, the criteria text is appended directly with no "
                        // WHERE " prefix, so it must carry any keyword it needs.
                        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                    } else {
                        ps = conn.prepareStatement(jb.toString()+" WHERE " + cb.getPreparedCriteria());
                    }
                    int i = 1;
                    if(cb != null)
                    {
                        if (cb.getValuesList() != null) {
                            for (Object value : cb.getValuesList()) {
                                // Values are bound in list order from index 1, so their order must
                                // match the placeholders in getPreparedCriteria.
                                ps.setObject(i++, value);
                            }
                            lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
                        } 
                        else
                            lastQuery = jb.toString() + cb.getPreparedCriteria();
                    }
                    else
                        lastQuery = jb.toString();

                    rs = ps.executeQuery();
                    while (rs.next()) {
                        // Each row starts at index 1 with a fresh iterator over jb.getJoinList(),
                        // so the first join's alias labels this entity's columns in every row.
                        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
                        if (mm != null) {
                            list.add(mm);
                        }
                    }
                    return list;
                } catch (Exception ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                }
		finally
		{
		    DBUtils.close(ps);
                    DBUtils.close(rs);
		    DBUtils.close(conn);
                }
            
            
            
                return null;
        }

        /**
         * Builds the SQL on FIND_BY_BASE. For example, criteria "estatus = ?" with values [1]
         * produces "SELECT * FROM syveto.servicios_confirmaciones WHERE estatus = ?" with 1 bound
         * to the first placeholder. A null cb selects every row.
         */
        public List<Servicios_confirmaciones> findBy(CriteriaBuilder cb) {

		lastQuery = "";
                Servicios_confirmaciones o = null;
                List<Servicios_confirmaciones> list = new ArrayList<Servicios_confirmaciones>();
                PreparedStatement ps = null;
                ResultSet rs = null;
		Connection conn  = persistencia.connect(server);
                try {
                    if (cb == null) {
                        ps = conn.prepareStatement(FIND_BY_BASE);
                    } else if (cb.getValuesList() == null||cb.getValuesList().isEmpty()) {
                        ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                    } else {
                        ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                    }
                    int i = 1;
                    if(cb != null)
                    {
                        if (cb.getValuesList() != null) {
                            for (Object value : cb.getValuesList()) {
                                ps.setObject(i++, value);
                            }
                            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                        } 
                        else
                            lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                    }
                    else
                        lastQuery = FIND_BY_BASE;
                    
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
                }
		finally
		{
		    DBUtils.close(ps);
                    DBUtils.close(rs);
		    DBUtils.close(conn);
                }
            
                return null;
        }

        /**
         * Passes null criteria, so the unfiltered FIND_BY_BASE runs. The result is null on error
         * rather than an empty list.
         */
        public List<Servicios_confirmaciones> findAll() {

            return findBy(null);
        }
        /**
         * query must return a single integer in its first column, and the criteria are appended to
         * it exactly as in findBy. The result is 0 when no row comes back and -1 on SQLException.
         */
        public int getCount(CriteriaBuilder cb, String query)
        {

		lastQuery = "";
                
                PreparedStatement ps = null;
                ResultSet rs = null;
                int rows = 0;
		Connection conn  = persistencia.connect(server);
                try
                {
                    if (cb == null) {
                        ps = conn.prepareStatement(query);
                    } else if (cb.getValuesList() == null||cb.getValuesList().isEmpty()) {
                        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                    } else {
                        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                    }
                    int i = 1;
                    if(cb != null)
                    {
                        if (cb.getValuesList() != null) {
                            for (Object value : cb.getValuesList()) {
                                ps.setObject(i++, value);
                            }
                            lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                        } 
                        else
                            lastQuery = query + cb.getPreparedCriteria();
                    }
                    else
                        lastQuery = query;

                    rs = ps.executeQuery();
                    if(rs.next())
                    {
                        rows = rs.getInt(1);
                    }
                    return rows;
                } catch (SQLException ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                }
                finally
		{
		    DBUtils.close(ps);
                    DBUtils.close(rs);
		    DBUtils.close(conn);
                }
            
                return -1;
        }
       

        public int getCount(CriteriaBuilder cb)
        {
            // Counts rows of servicios_confirmaciones that match cb, or all rows when cb is null.
            return getCount(cb, GET_COUNT);
        }

        public int getCount()
        {
            return getCount(null);
        }

        /**
         * Takes the time from the database server rather than the JVM clock. On error it logs its
         * own query string, not lastQuery, and returns null.
         */
        public java.util.Date getCurrentDate()
        {

                PreparedStatement ps = null;
                ResultSet rs = null;
		Connection conn  = persistencia.connect(server);
                String query = "SELECT CURRENT_TIMESTAMP";
                try 
                {
                    ps = conn.prepareStatement(query);
                    rs = ps.executeQuery();
                    if(!rs.next())
                    {
                        return null;
                    }
                    java.util.Date o = rs.getTimestamp(1);
		    return o;
                }
                catch (SQLException ex) {
                   LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
                }
		finally
		{
			DBUtils.close(ps);
                        DBUtils.close(rs);
		    DBUtils.close(conn);
                }
                return null;
        }

        /**
         * Reads the row the cursor is already on, so the caller must have called next(). Columns
         * are looked up by plain name, and an SQL NULL in idservicio or estatus becomes 0 through
         * getInt.
         */
        public Servicios_confirmaciones getEntityFromRS(ResultSet rs) throws SQLException {

		Servicios_confirmaciones o = null;
                if (rs != null) {
                     o = new Servicios_confirmaciones();
                     o.setIdservicio(rs.getInt("idservicio"));o.setNombreservicio(rs.getString("nombreservicio"));o.setFecha(rs.getDate("fecha"));o.setEstatus(rs.getInt("estatus"));o.setUrlconfirmacion(rs.getString("urlconfirmacion"));
                    return o;
                }
                return null;
        }

    /**
     * Builds one ModelMap per row by recursion along the join list. On the first call actual is
     * null, and the iterator's next Join supplies this entity's alias. When another DAO calls in,
     * it passes the Join it already took. Columns are read as alias plus the column name; alias
     * "s" reads "s.idservicio". The deepest call creates the empty map, and each level adds its
     * model on the way back, so the map holds one entry per alias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        
        ModelMap mc = null;
        Servicios_confirmaciones o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Servicios_confirmaciones();
            o.setIdservicio(rs.getInt(alias + ".idservicio"));
            // index counts the five columns read here and is only passed on, so a call that starts
            // at 1 hands 6 to the next DAO.
            index++;
            o.setNombreservicio(rs.getString(alias + ".nombreservicio"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setUrlconfirmacion(rs.getString(alias + ".urlconfirmacion"));
            index++;
            // The same iterator is handed down, so each DAO in the chain takes the next Join in
            // list order.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A Join without a DAO class aborts mapping for the whole result, and findBy
                    // with a JoinBuilder then returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is looked up in the injector by the class the Join names, and it
                // continues mapping the same row.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);

        }
        return mc;
    }

        /**
         * Builds a log-only UPDATE that lists just the columns whose values differ, taking values
         * from after. For example, if only estatus changes from 1 to 2 on id 7, the text is
         * "UPDATE syveto.servicios_confirmaciones SET estatus = ? WHERE idservicio = ?" rendered
         * with [2, 7]. It returns "" when no column differs.
         */
        private String getShortUpdate(Servicios_confirmaciones before, Servicios_confirmaciones after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE syveto.servicios_confirmaciones SET ";
        // In edit both objects carry the same id, because original was loaded by obj's id, so this
        // clause is not added there.
        if(before.getIdservicio() != after.getIdservicio())
        {
            temp += "idservicio = ?, ";
            lista.add(after.getIdservicio());
        }
        if(!Objects.equals(before.getNombreservicio(), after.getNombreservicio()))
        {
            temp += "nombreservicio = ?, ";
            lista.add(after.getNombreservicio());
        }
        // The first branch catches a non-null old date that is not equal to the new one, including
        // a new null. The else-if catches a null old date with a non-null new one. When both dates
        // are null, no fecha clause is added.
        if(((before.getFecha() != null && !before.getFecha().equals(after.getFecha()))))
        {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        else if ((before.getFecha() != after.getFecha() && (before.getFecha()==null || after.getFecha()==null))) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if(before.getEstatus() != after.getEstatus())
        {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(!Objects.equals(before.getUrlconfirmacion(), after.getUrlconfirmacion()))
        {
            temp += "urlconfirmacion = ?, ";
            lista.add(after.getUrlconfirmacion());
        }
        // The text still equals the bare prefix only when no clause was appended.
        if(!temp.equals("UPDATE syveto.servicios_confirmaciones SET "))
        {
            // Removes the trailing ", " left by the last SET clause before the WHERE is appended.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idservicio = ?";
            // The id is added last because its placeholder comes after all the SET placeholders.
            lista.add(after.getIdservicio());
            return DBUtils.getQueryFromprepareStatement(temp, lista) ;
        }
        else
        {
            return "";
        }
    }
    }
