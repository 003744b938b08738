/*
 * Reads and writes rows of the th.reclutamiento table as Reclutamiento objects over JDBC, covering
 * insert, update, delete, lookup by id, filtered lists, counts and reads of multi-table joins.
 * Each public operation opens its own connection from the injected Persistencia for the configured
 * server, runs one prepared statement, and closes result set, statement and connection in a
 * finally block. Operations reset lastQuery and then store a readable rendering of the SQL with
 * its values, which the error log uses and callers can read through getLastQuery. SQL errors are
 * logged and reported as -1 or null instead of being thrown. getMapFromRS lets several DAOs fill
 * one ModelMap from the same join row.
 */
package syveto.dao.th;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.th.Reclutamiento;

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

/**
 * Implements the GenericDao contract for th.reclutamiento, so the join machinery in getMapFromRS
 * can create it through the injector like any other DAO.
 */
public class ReclutamientoDao implements GenericDao<Reclutamiento> {

    /**
     * Source of connections; each method calls connect(server) itself and closes what it got, so
     * no connection is kept between calls.
     */
    protected Persistencia persistencia;

    // conexion
    protected String server;

    // consulta
    protected String lastQuery = "";

    /**
     * Default statement for getCount(cb); criteria text is appended to it under the same rules as
     * in findBy.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM th.reclutamiento";
    
    /**
     * Has no WHERE on purpose, so findBy can append " WHERE " plus the criteria, or the criteria
     * text alone when it has no values.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM th.reclutamiento";
    private static final String FIND_BY_ID = "SELECT * FROM th.reclutamiento WHERE idreclutamiento = ? ";
    /**
     * With no column list, the values follow the table's own column order; the leading null lets
     * the database assign the id, which create reads back as a generated key.
     */
    private static final String INSERT = "INSERT INTO th.reclutamiento VALUES (null,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM th.reclutamiento WHERE idreclutamiento = ? ";
    /**
     * Writes every column whether it changed or not; the id is the sixth placeholder, so edit
     * binds it last.
     */
    private static final String UPDATE = "UPDATE th.reclutamiento SET reclutamiento = ?, fechamod = ?, horamod = ?, estatus = ?, modificadopor = ? WHERE idreclutamiento = ?";

    /**
     * Built by Guice; the string bound under the name "Server13" chooses which database connect
     * uses.
     */
    @Inject
    public ReclutamientoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Reclutamiento entity) {
        // Cleared first so a failure before the statement is rendered does not log the previous
        // operation's query.
        this.lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS makes the driver expose the id the database assigned.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, entity.getReclutamiento());
            // Converts java.util.Date to java.sql.Date using the same millisecond value; a null
            // field is passed on as null.
            pp.setDate(i++, (entity.getFechamod() != null) ? new java.sql.Date(entity.getFechamod().getTime()) : null);
            pp.setTime(i++, (entity.getHoramod() != null) ? new java.sql.Time(entity.getHoramod().getTime()) : null);
            pp.setInt(i++, entity.getEstatus());
            pp.setInt(i++, entity.getModificadopor());
          
            // Rendered before execution so that a failing insert is logged with its values.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // key first holds the affected-row count; if the driver returns no generated-key row,
            // that count (1 for one inserted row) is returned instead of an id.
            long key = ps.executeUpdate();

            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Reclutamiento obj) {
        this.lastQuery = "";
        // Reads the current row first, on its own connection, so the change can be compared
        // afterwards; if no row has this id, the method returns -1 without running the UPDATE.
        Reclutamiento original = find(obj);
        if (original != null) {
            Reclutamiento entity = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, entity.getReclutamiento());
                pp.setDate(i++, (entity.getFechamod() != null) ? new java.sql.Date(entity.getFechamod().getTime()) : null);
                pp.setTime(i++, (entity.getHoramod() != null) ? new java.sql.Time(entity.getHoramod().getTime()) : null);
                pp.setInt(i++, entity.getEstatus());
                pp.setInt(i++, entity.getModificadopor());
                // Bound last to fill the WHERE placeholder of UPDATE.
                pp.setInt(i++, entity.getIdreclutamiento());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate does not return a negative count, so after any successful update
                // lastQuery is replaced by the shorter statement listing only changed columns, or
                // by "" when nothing differed.
                if (key >= 0) {
                    this.lastQuery = getShortUpdate(original, entity);
                }
                // Number of rows updated: 0 if the row vanished between the find and the update.
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
    public int remove(Reclutamiento entity) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of the argument is used; the other fields are ignored.
            pp.setInt(i++, entity.getIdreclutamiento());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Rows deleted: 0 when no row has this id, -1 on an SQL error.
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Reclutamiento find(Reclutamiento entity) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of the argument is read; the result is a new object built from the row,
            // and the argument itself is left as it was.
            pp.setInt(i++, entity.getIdreclutamiento());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first returned row is mapped; no row gives null, as does an SQL error.
            if (rs.next()) {
                entity = getEntityFromRS(rs);
            } else {
                return null;
            }
            return entity;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a join builder there is no SELECT to run, so an empty list is returned without
        // touching the database.
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        this.lastQuery = "";
        ModelMap modelMap = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three cases: no criteria runs the join SQL as it is; criteria with values get "
            // WHERE " before them; criteria without values are appended directly, so that text
            // must bring its own keyword and leading space.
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
                    // Values are bound in list order from index 1, matching the placeholders in
                    // getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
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
                // Each row starts at column 1 with a fresh iterator over the join list, so the
                // first Join gives the alias for this DAO's columns and the rest are handed down
                // the chain.
                modelMap = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (modelMap != null) {
                    list.add(modelMap);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            // null signals an error, while a query with no matches yields an empty list; callers
            // must tell the two apart.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Reclutamiento> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Reclutamiento entity = null;
        List<Reclutamiento> list = new ArrayList<Reclutamiento>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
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
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                entity = getEntityFromRS(rs);
                if (entity != null) {
                    list.add(entity);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Reclutamiento> findAll() {
        // Null criteria makes findBy run FIND_BY_BASE with no filter.
        return findBy(null);
    }

    /**
     * query must be a complete SELECT whose first column is the count; criteria are appended as in
     * findBy. Returns 0 if no row comes back and -1 on an SQL error.
     */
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
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb == null) {
                this.lastQuery = query;
            } else if (cb.getValuesList() != null) {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            } else {
                this.lastQuery = query + cb.getPreparedCriteria();
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with the table's default COUNT query.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Counts every row, since null criteria leaves GET_COUNT unfiltered.
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Takes the time from the database server rather than from the JVM clock, so stored
            // dates match the server's time.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                // A Timestamp is a java.util.Date, so it is returned without conversion.
                java.util.Date date = rs.getTimestamp(1);
                return date;
            } else {
                return null;
            }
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
    public Reclutamiento getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads columns by name, so it works with any column order that SELECT * produces; a null
        // result set gives null.
        Reclutamiento entity = null;
        if (rs != null) {
            entity = new Reclutamiento();
            entity.setIdreclutamiento(rs.getInt("idreclutamiento"));
            entity.setReclutamiento(rs.getString("reclutamiento"));
            entity.setFechamod(rs.getDate("fechamod"));
            entity.setHoramod(rs.getTime("horamod"));
            entity.setEstatus(rs.getInt("estatus"));
            entity.setModificadopor(rs.getInt("modificadopor"));
        } else {
            return null;
        }
        return entity;
    }

    /**
     * Fills one Reclutamiento from aliased columns and links the next DAO in the join. If the
     * caller passed actual, that Join was already taken from the iterator for this DAO; otherwise
     * the next one is taken here. index grows by one per column read, so starting at 1 it is
     * passed on as 7. The next Join's DAO class is created through the injector and called with
     * the same iterator, so each DAO consumes one Join. The last DAO creates the map, and while
     * the calls return each one adds its entity under its own alias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap modelMap = null;
        Reclutamiento entity = null;
        Join j;
        if (rs != null && join != null) {
            String alias = null;
            //evaluar si se requiere preparar el model map para un Join de join
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                j = join.next();
                alias = j.getAlias();
            }

            entity = new Reclutamiento();
            // Columns are read by the label "alias.column", so the join SQL must expose them under
            // those names.
            entity.setIdreclutamiento(rs.getInt(alias +".idreclutamiento"));
            index++;
            entity.setReclutamiento(rs.getString(alias +".reclutamiento"));
            index++;
            entity.setFechamod(rs.getDate(alias +".fechamod"));
            index++;
            entity.setHoramod(rs.getTime(alias +".horamod"));
            index++;
            entity.setEstatus(rs.getInt(alias +".estatus"));
            index++;
            entity.setModificadopor(rs.getInt(alias +".modificadopor"));
            index++;
            
            if (join.hasNext()) {
                j = join.next();
                if (j.getDao() == null) {
                    // A Join without a DAO class cannot be mapped, so the whole join read fails
                    // here and findBy logs it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                modelMap = dao.getMapFromRS(rs, index, join, j);
            } else {
                modelMap = new ModelMap(new HashMap<String, Object>());
            }
            // Added after the recursive call returns, so the map already holds the models of every
            // later join.
            modelMap.addModel(alias, entity);
        }
        return modelMap;
    }

    //obtenerRegistroModificado
    private String getShortUpdate(Reclutamiento before, Reclutamiento after) throws SQLException{
        // Builds an UPDATE naming only the columns whose values differ between the row read before
        // the edit and the entity written. Example: if only estatus goes from 1 to 0, the text is
        // "UPDATE th.reclutamiento SET estatus = ? WHERE idreclutamiento = ?", rendered with 0 and
        // the id.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE th.reclutamiento SET ";
        if(before.getIdreclutamiento()!= after.getIdreclutamiento()){
            temp+= "idreclutamiento = ?, ";
            lista.add(after.getIdreclutamiento());
        }
        if(!before.getReclutamiento().equals(after.getReclutamiento())){
            temp+= "reclutamiento = ?, ";
            lista.add(after.getReclutamiento());
        }
        // The first branch covers a non-null old date that differs, including a new null; the
        // second covers a null old date with a non-null new one. Two nulls are equal references,
        // so both branches are skipped.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp+= "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp+= "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same two-branch null handling as fechamod, applied to the time of modification.
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp+= "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
            temp+= "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if(before.getEstatus()!= after.getEstatus()){
            temp+= "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getModificadopor()!= after.getModificadopor()){
            temp+= "modificadopor = ?, ";
            lista.add(after.getModificadopor());
        }
        // Unchanged text means no column differed, so "" is returned and edit leaves lastQuery
        // empty.
        if(!temp.equals("UPDATE th.reclutamiento SET ")){
            // Cuts the trailing ", " of the last column before adding the WHERE clause.
            temp = temp.substring(0,temp.length() - 2) +" WHERE idreclutamiento = ?";
            // The id goes last to fill the WHERE placeholder; it matches the edited row because
            // find looked that row up by this id.
            lista.add(after.getIdreclutamiento());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }
        return "";
    }
}
