/*
 * Reads and writes rows of the talones.cuadre_talones table, each identified by the three columns
 * idviaje, idoficinaviaje and iddocumento, and maps them to and from Cuadre_talones objects. Every
 * method that touches the database opens its own connection through persistencia for the injected
 * server name, binds parameters, stores the rendered SQL in lastQuery, and closes statement,
 * result set and connection in finally. SQL errors are logged and never rethrown, so callers see
 * -1, null or a null list instead. edit calls find before updating so that getShortUpdate can
 * compare old and new values. The join form of findBy hands each row to a chain of getMapFromRS
 * calls across the DAOs named in the JoinBuilder.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Cuadre_talones;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Cuadre_talonesDao implements GenericDao<Cuadre_talones> {
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL of the most recent call on this instance, with its parameters filled in. Each
     * data method resets it to "" first, so it only ever describes whichever call ran last on this
     * object.
     */
    protected String lastQuery = "";
    /**
     * Base text for getCount; criteria are appended to it the same way findBy appends them to
     * FIND_BY_BASE.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.cuadre_talones";
    /**
     * Has no WHERE clause; findBy adds " WHERE " only when the criteria carry bound values.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.cuadre_talones";
    
    /**
     * The three key columns are bound in this order (idviaje, idoficinaviaje, iddocumento) by find
     * and remove, and also at the end of UPDATE.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.cuadre_talones WHERE idviaje = ? AND idoficinaviaje = ? AND iddocumento = ? ";
    /**
     * Has no column list, so the nine placeholders must follow the table's column order; create
     * binds the fields from idviaje through horamod in that order.
     */
    private static final String INSERT = "INSERT INTO talones.cuadre_talones VALUES (?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.cuadre_talones WHERE idviaje = ? AND idoficinaviaje = ? AND iddocumento = ? ";
    /**
     * Sets only the six non-key columns, so edit can never change a row's key; the key values are
     * bound after the new values, as parameters 7 to 9.
     */
    private static final String UPDATE = "UPDATE talones.cuadre_talones SET fechacuadre = ?, tipo_cuadre = ?, idoficinaguia = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idviaje = ? AND idoficinaviaje = ? AND iddocumento = ?";

    /**
     * The server name injected under "Server23" is passed to persistencia.connect on every call,
     * so all statements of this DAO go to that one server.
     */
    @Inject
    public Cuadre_talonesDao(Persistencia persistencia, @Named("Server23") String server) {
    	this.persistencia = persistencia;
    	this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    @Override
    public long create(Cuadre_talones o) {
        lastQuery = "";
        // Stays -1 if preparing or executing throws; otherwise it receives the executeUpdate row
        // count (1 for one inserted row), not a generated key.
        long key = -1;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            pp.setString(i++, o.getIddocumento());
            // The java.util.Date is rebuilt as a Timestamp from its milliseconds, so the time of
            // day is kept; a null date is handed to PreparedParams as null.
            pp.setTimestamp(i++, (o.getFechacuadre() != null) ? new Timestamp(o.getFechacuadre().getTime()) : null);
            pp.setInt(i++, o.getTipo_cuadre());
            pp.setString(i++, o.getIdoficinaguia());
            pp.setInt(i++, o.getIdpersonal());
            // fechamod is bound as an SQL DATE and horamod as an SQL TIME, matching
            // getEntityFromRS, which reads them back with getDate and getTime.
            pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
            // The text is rendered before execution, so the log written in the catch block shows
            // the exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }
    @Override
    public int edit(Cuadre_talones obj) {
        lastQuery = "";
        Cuadre_talones o = obj;
        // The stored row is loaded by the key of obj; when find returns null (no match or a query
        // error), edit returns -1 and sends no UPDATE.
        Cuadre_talones original = find(o);
        if(original == null) {
            return -1;
        }
        int key = -1;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setTimestamp(i++, (o.getFechacuadre() != null) ? new Timestamp(o.getFechacuadre().getTime()) : null);
            pp.setInt(i++, o.getTipo_cuadre());
            pp.setString(i++, o.getIdoficinaguia());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            pp.setString(i++, o.getIddocumento());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            // Becomes the number of rows matched by the key, so 0 means the row vanished after
            // find; it stays -1 when the update throws.
            key = ps.executeUpdate();
            // After a successful update, the full rendered UPDATE in lastQuery is replaced by one
            // naming only changed columns. Example: if only tipo_cuadre went from 1 to 2,
            // lastQuery becomes "UPDATE talones.cuadre_talones SET tipo_cuadre = ? WHERE ..."
            // rendered with 2 and the key; if nothing changed, it becomes "".
            if(key >= 0) {
                lastQuery = getShortUpdate(original, o);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }
    @Override
    public int remove(Cuadre_talones o) {
        lastQuery = "";
        int key = -1;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++,o.getIdviaje());
            pp.setString(i++,o.getIdoficinaviaje());
            pp.setString(i++,o.getIddocumento());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns the number of deleted rows: 0 when no row has this key, -1 if the delete
            // throws.
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }
    @Override
    public Cuadre_talones find(Cuadre_talones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            pp.setString(i++, o.getIddocumento());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is read; o is replaced by a new object, so the argument
            // itself is never filled in.
            if (!rs.next()) {
                o = null;
            } else {
                o = getEntityFromRS(rs);
            }
        } catch (SQLException ex) {
            // A query failure also yields null, so callers such as edit cannot tell a missing row
            // from an error.
            o = null;
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    @Override
    public  List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder the method returns an empty list at once and opens no connection.
        if(jb == null) return new ArrayList<ModelMap>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Picks the statement text: with no criteria, the bare join query; with bound values,
            // " WHERE " plus the criteria; with a null or empty value list, the criteria text
            // appended directly, which must then supply its own leading space and keyword.
            if(cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            // The else at the end pairs with this unbraced outer if, and the inner if/else is its
            // body. Values are bound from parameter 1 in list order, and lastQuery records a
            // matching rendered text.
            if(cb != null)
            if (cb.getValuesList() != null) {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            } else {
                lastQuery = jb.toString() + cb.getPreparedCriteria();
            } else {
            	lastQuery = jb.toString(); 
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts at index 1 with a fresh iterator over the joins, so the first
                // join supplies this table's alias and the remaining joins are handled by their
                // own DAOs; rows whose map comes back null are dropped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                list.add(mm);
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            mm = null;
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    @Override
    public List<Cuadre_talones> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Cuadre_talones o = null;
        List<Cuadre_talones> list = new ArrayList<Cuadre_talones>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null)
            if (cb.getValuesList() != null) {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            } else {
                lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            } else {
            	lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null)
                list.add(o);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            o = null;
            // A null list signals failure; an empty list means the query ran and matched nothing.
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    @Override
    public List<Cuadre_talones> findAll() {
        // With null criteria this runs plain FIND_BY_BASE, so every row of the table is loaded.
        return findBy(null);
    }
    @Override
    public  int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null)
            if (cb.getValuesList() != null) {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
                        cb.getValuesList());
            } else {
                lastQuery = query + cb.getPreparedCriteria();
            } else {
            	lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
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
        // Counts rows of talones.cuadre_talones that match the criteria.
        return getCount(cb, GET_COUNT);
    }
    @Override
    public int getCount() {
        // Null criteria give the unfiltered COUNT(*) of the whole table.
        return getCount(null);
    }
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        java.util.Date o = null;
        Connection conn = persistencia.connect(server);
        try {
            String query = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (!rs.next()) {
                o = null;
            } else {
                o = rs.getTimestamp(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }
	@Override
	public Cuadre_talones getEntityFromRS(ResultSet rs) throws SQLException {
		Cuadre_talones o = null;
        if (rs != null) {
        	o = new Cuadre_talones();
            o.setIdviaje(rs.getLong("idviaje"));
            o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
            o.setIddocumento(rs.getString("iddocumento"));
            o.setFechacuadre(rs.getTimestamp("fechacuadre"));
            o.setTipo_cuadre(rs.getInt("tipo_cuadre"));
            o.setIdoficinaguia(rs.getString("idoficinaguia"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
        }
        return o;
	}
	@Override
	@SuppressWarnings({"unchecked", "rawtypes"})
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Cuadre_talones o = null;
        if(rs != null && join != null) {
            String alias = null;
            if(actual != null)
            		alias = actual.getAlias();
            else if(join.hasNext()) {
            		Join j = join.next();
            		alias = j.getAlias();
            }
            o = new Cuadre_talones();
            //Field idviaje
            o.setIdviaje(rs.getLong(alias + ".idviaje"));
            index++;
            //Field idoficinaviaje
            o.setIdoficinaviaje(rs.getString(alias + ".idoficinaviaje"));
            index++;
            //Field iddocumento
            o.setIddocumento(rs.getString(alias + ".iddocumento"));
            index++;
            //Field fechacuadre
            o.setFechacuadre(rs.getTimestamp(alias + ".fechacuadre"));
            index++;
            //Field tipo_cuadre
            o.setTipo_cuadre(rs.getInt(alias + ".tipo_cuadre"));
            index++;
            //Field idoficinaguia
            o.setIdoficinaguia(rs.getString(alias + ".idoficinaguia"));
            index++;
            //Field idpersonal
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            //Field fechamod
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            //Field horamod
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            if(join.hasNext()) {
            		Join j = join.next();
            		// A Join without a DAO class makes the chain fail with this exception instead
            		// of silently skipping that table.
            		if(j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            		GenericDao dao = InjectorContainer.getInject().getInstance(j.getDao());
            		mc = dao.getMapFromRS(rs, index, join, j);
            } else 
            		mc = new ModelMap(new HashMap());
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a logging-only UPDATE naming just the columns whose values differ between before and
     * after. Primitive fields are compared with !=, and strings with equals on the before value.
     */
    private String getShortUpdate(Cuadre_talones before, Cuadre_talones after) throws SQLException {
        ArrayList lista = new ArrayList();
        String temp = "UPDATE talones.cuadre_talones SET ";
        if (before.getIdviaje() != (after.getIdviaje())) {
            temp = temp + "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }
        if (!before.getIdoficinaviaje().equals(after.getIdoficinaviaje())) {
            temp = temp + "idoficinaviaje = ?, ";
            lista.add(after.getIdoficinaviaje());
        }
        if (!before.getIddocumento().equals(after.getIddocumento())) {
            temp = temp + "iddocumento = ?, ";
            lista.add(after.getIddocumento());
        }
        // Dates need two branches: the first catches a non-null old value that differs from the
        // new one, the second a change where exactly one side is null. Example: a null old value
        // and a set new value pass only the second test; both null pass neither.
        if (before.getFechacuadre() != null && !before.getFechacuadre().equals(after.getFechacuadre())) {
            temp = temp + "fechacuadre = ?, ";
            lista.add(after.getFechacuadre());
        } else if(before.getFechacuadre() != after.getFechacuadre() && (before.getFechacuadre() == null ||  after.getFechacuadre() == null)) {
            temp = temp + "fechacuadre = ?, ";
            lista.add(after.getFechacuadre());
        }
        if ((before.getTipo_cuadre()) != (after.getTipo_cuadre())) {
            temp = temp + "tipo_cuadre = ?, ";
            lista.add(after.getTipo_cuadre());
        }
        if (!before.getIdoficinaguia().equals(after.getIdoficinaguia())) {
            temp = temp + "idoficinaguia = ?, ";
            lista.add(after.getIdoficinaguia());
        }
        if ((before.getIdpersonal()) != (after.getIdpersonal())) {
            temp = temp + "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null ||  after.getFechamod() == null)) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // If at least one column was added, the trailing ", " (two characters) is cut and the key
        // WHERE clause is appended with after's key values in the FIND_BY_ID order; if no column
        // differed, "" is returned.
        if (!temp.equals("UPDATE talones.cuadre_talones SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idviaje = ? AND idoficinaviaje = ? AND iddocumento = ?";
            lista.add(after.getIdviaje());
            lista.add(after.getIdoficinaviaje());
            lista.add(after.getIddocumento());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
