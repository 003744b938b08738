/*
 * Reads and writes rows of the clientes.rangos_peso table through JDBC. Each operation that
 * reaches the database opens its own connection from the injected Persistencia for the configured
 * server name, binds values, runs one statement and closes the result set, statement and
 * connection in finally. SQL failures are logged together with the last built query, then reported
 * as -1 or null rather than thrown. lastQuery is per-instance state that most operations reset and
 * then fill with the statement text, bound values included, for getLastQuery to return. Plain
 * selects map rows through getEntityFromRS, while joined selects go through getMapFromRS, which
 * chains into other DAOs resolved from the injector.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Rangos_peso;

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

public class Rangos_pesoDao implements GenericDao<Rangos_peso> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds only the most recent call's query text, since each call overwrites it; it stays ""
     * when a call fails before the text is built.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.rangos_peso";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.rangos_peso";
    private static final String FIND_BY_ID = "SELECT * FROM clientes.rangos_peso WHERE idrango_peso = ? ";
    /**
     * The eight placeholders follow the table's column order, and create binds them in that same
     * order, so the binding order and the table layout must stay aligned.
     */
    private static final String INSERT = "INSERT INTO clientes.rangos_peso VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.rangos_peso WHERE idrango_peso = ? ";
    /**
     * The key placeholder comes last, so edit binds idrango_peso after the seven data columns;
     * getShortUpdate reuses the text up to and including "SET " as the prefix of its reduced
     * statement.
     */
    private static final String UPDATE = "UPDATE clientes.rangos_peso SET rangoinicial = ?, rangofinal = ?, multiplicarpor = ?, idpersonal = ?, fechamod = ?, horamod = ?, idtipotarifa = ? WHERE idrango_peso = ?";

    /**
     * Guice supplies both arguments; the string bound under the given name is what
     * persistencia.connect receives on every call.
     */
    @Inject
    public Rangos_pesoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the affected-row count from executeUpdate, not a generated key, and -1 on
     * SQLException; the id is taken from the object, not generated here.
     */
    @Override
    public long create(Rangos_peso o) {
    		
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrango_peso());
            pp.setDouble(i++, o.getRangoinicial());
            pp.setDouble(i++, o.getRangofinal());
            pp.setInt(i++, o.getMultiplicarpor());
            pp.setInt(i++, o.getIdpersonal());
            // java.util dates are converted to java.sql.Date through their epoch milliseconds, and
            // a null date is handed on to setDate as null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdtipotarifa());
            // The text is built before execution so that a failing statement is logged with its
            // actual values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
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
    public int edit(Rangos_peso obj) {
        lastQuery = "";
        // Loading the current row first serves two purposes: a missing row stops the update, and
        // the old values feed getShortUpdate. This call also sets lastQuery, which the lines below
        // overwrite.
        Rangos_peso original = find(obj);
        if (original != null) {
            final Rangos_peso o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDouble(i++, o.getRangoinicial());
                pp.setDouble(i++, o.getRangofinal());
                pp.setInt(i++, o.getMultiplicarpor());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdtipotarifa());
                // Binds the WHERE placeholder last, matching the position of the key in UPDATE.
                pp.setInt(i++, o.getIdrango_peso());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After the update runs, lastQuery is replaced by a statement that lists only the
                // changed columns, or by "" when no column changed. For example, if only
                // rangofinal changed, it becomes a SET with rangofinal alone plus the WHERE
                // clause.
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
    public int remove(Rangos_peso o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id is used, and every other field of the argument is ignored.
            pp.setInt(i++, o.getIdrango_peso());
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
    public Rangos_peso find(Rangos_peso o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrango_peso());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                o = null;
            }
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
        // With no join description there is nothing to select, so an empty list is returned
        // without connecting.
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // With no bound values, the criteria text is appended directly with no WHERE
                // keyword, so in that case it must carry any keyword it needs itself.
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound from index 1 in list order, so their order must match the
                    // placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list, so the chain of DAOs restarts
                // with the first join for every row. The column index starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // A failure yields null, while an empty result yields an empty list.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Rangos_peso> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Rangos_peso o = null;
        List<Rangos_peso> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
            }
            else{
            	lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // getEntityFromRS returns null only for a null result set, so each fetched row is
                // added to the list.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Rangos_peso> findAll() {
        // A null criteria object takes the branch that runs FIND_BY_BASE unchanged.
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
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
            }
            else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                // Reads the first column of the first row. The result stays 0 when no row comes
                // back and becomes -1 on error.
                rows = rs.getInt(1);
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;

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
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            java.util.Date o;
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                return null;
            }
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
    public Rangos_peso getEntityFromRS(ResultSet rs) throws SQLException {
        Rangos_peso o = null;

        if (rs != null) {
            o = new Rangos_peso();
            o.setIdrango_peso(rs.getInt("idrango_peso"));
            o.setRangoinicial(rs.getDouble("rangoinicial"));
            o.setRangofinal(rs.getDouble("rangofinal"));
            o.setMultiplicarpor(rs.getInt("multiplicarpor"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdtipotarifa(rs.getInt("idtipotarifa"));
        } else {
            return null;
        }

        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Rangos_peso o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When another DAO called this one, the join it consumed is passed in as actual; on
            // the first call the first join is taken from the iterator instead.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Rangos_peso();
            o.setIdrango_peso(rs.getInt(alias + ".idrango_peso"));
            // index is advanced once per column read, eight in total, so the next DAO receives the
            // column position after this table's columns, even though the reads here go by label.
            index++;
            o.setRangoinicial(rs.getDouble(alias + ".rangoinicial"));
            index++;
            o.setRangofinal(rs.getDouble(alias + ".rangofinal"));
            index++;
            o.setMultiplicarpor(rs.getInt(alias + ".multiplicarpor"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIdtipotarifa(rs.getInt(alias + ".idtipotarifa"));
            index++;
            // Example with joins [r, t]: this level reads the r columns, takes t, and calls t's
            // DAO with index 9. That DAO finds no further join, creates the map and adds its model
            // under t, then this level adds its model under r.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class named by the join is instantiated through the injector, so it must
                // be bound there.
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
     * Compares the stored row with the new values and rebuilds UPDATE with only the differing
     * columns, inlining the values through DBUtils for the log. Doubles are compared with exact
     * inequality.
     */
    private String getShortUpdate(Rangos_peso before, Rangos_peso after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        // indexOf("SET") + 4 keeps "SET " with its trailing space, giving the prefix "UPDATE
        // clientes.rangos_peso SET ".
        String temp = UPDATE.substring(0, UPDATE.indexOf("SET")+4);
        if (before.getIdrango_peso() != after.getIdrango_peso()) {
            temp += "idrango_peso = ?, ";
            lista.add(after.getIdrango_peso());
        }
        if (before.getRangoinicial()!= after.getRangoinicial()) {
            temp += "rangoinicial = ?, ";
            lista.add(after.getRangoinicial());
        }
        if (before.getRangofinal()!= after.getRangofinal()) {
            temp += "rangofinal = ?, ";
            lista.add(after.getRangofinal());
        }
        if (before.getMultiplicarpor() != after.getMultiplicarpor()) {
            temp += "multiplicarpor = ?, ";
            lista.add(after.getMultiplicarpor());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers an old date that is non-null and differs, including a new value
        // of null. The second branch covers only a null old date with a non-null new one, and two
        // nulls count as unchanged.
        if ((before.getFechamod()!= null) && (!before.getFechamod().equals(after.getFechamod()))) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if (before.getFechamod() != after.getFechamod()  &&
				(before.getFechamod() == null || after.getFechamod() == null)) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
        if ((before.getHoramod()!= null) && (!before.getHoramod().equals(after.getHoramod()))) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if (before.getHoramod() != after.getHoramod()  &&
				(before.getHoramod() == null || after.getHoramod() == null)) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
        if (before.getIdtipotarifa() != after.getIdtipotarifa()) {
            temp += "idtipotarifa = ?, ";
            lista.add(after.getIdtipotarifa());
        }
        // If the text still equals the bare prefix, no column differed, and "" is returned.
        if (!temp.equals(UPDATE.substring(0, UPDATE.indexOf("SET")+4))) {
            // Removes the ", " left by the last appended column before the key condition is added;
            // the key value is appended to the list last to match that placeholder.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idrango_peso = ?";
            lista.add(after.getIdrango_peso());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else
        	return "";
    }
}
