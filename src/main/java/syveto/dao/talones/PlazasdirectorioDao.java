/*
 * Reads and writes rows of the talones.plazasdirectorio table over JDBC. Each method that touches
 * the database opens its own connection for the injected server name, binds a prepared statement,
 * stores the rendered SQL in lastQuery, executes it, and closes its resources in finally. SQL
 * errors are logged and turned into -1 or null instead of being thrown. edit first reloads the
 * stored row through find, and after the update replaces lastQuery with an UPDATE that lists only
 * the changed columns. The join variant of findBy maps each row into a ModelMap by chaining
 * getMapFromRS through the DAO of each Join.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Plazasdirectorio;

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

/**
 * Implements GenericDao for Plazasdirectorio rows, which are identified by the composite key
 * (idruta, idplazadirectorio).
 */
public class PlazasdirectorioDao implements GenericDao<Plazasdirectorio> {

    /**
     * Supplies the connections; it is called with the server name on every database round trip.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Instance state shared by all calls, so after any call it holds the SQL of the most recent
     * operation on this DAO; most operations reset it to "" first, but getCurrentDate leaves it
     * unchanged.
     */
    protected String lastQuery = "";

    private final static String GET_COUNT = "SELECT COUNT(*) FROM talones.plazasdirectorio";
    private final static String FIND_BY_BASE = "SELECT * FROM talones.plazasdirectorio";
    private final static String FIND_BY_ID = "SELECT * FROM talones.plazasdirectorio WHERE idruta = ? AND idplazadirectorio = ? ";
    /**
     * The VALUES list is positional and depends on the table's column order; the second column
     * gets a literal null, and the eight placeholders are bound in create in the order idruta,
     * idlugar, tipolugar, fechamod, horamod, idpersonal, observaciones, consecutivolugar.
     */
    private final static String INSERT = "INSERT INTO talones.plazasdirectorio VALUES (?,null,?,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM talones.plazasdirectorio WHERE idruta = ? AND idplazadirectorio = ? ";
    /**
     * The seven data columns come first and the two key columns last, so edit must bind the keys
     * at positions 8 and 9.
     */
    private final static String UPDATE = "UPDATE talones.plazasdirectorio SET idlugar = ?, tipolugar = ?, fechamod = ?, horamod = ?, idpersonal = ?, observaciones = ?, consecutivolugar = ? WHERE idruta = ? AND idplazadirectorio = ?";

    @Inject
    public PlazasdirectorioDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Plazasdirectorio o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        long key;
        try {
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameters are 1-based, and each i++ must follow the placeholder order of
            // INSERT.
            int i = 1;
            // parametros del query
            pp.setInt(i++, o.getIdruta());
            pp.setString(i++, o.getIdlugar());
            pp.setInt(i++, o.getTipolugar());
            // Converts the model's java.util.Date to the JDBC date type through its millisecond
            // value; a null field is bound as null.
            pp.setDate(i++, (o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null));
            pp.setTime(i++, (o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null));
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getConsecutivolugar());
            // Rendered before execution so that a failure is logged together with the statement
            // that caused it.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // key holds the row count first and is replaced below only when the generated-keys
            // result set has a row.
            key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public int edit(Plazasdirectorio obj) {
        lastQuery = "";
        // find opens and closes its own connection and overwrites lastQuery before the update
        // connection is opened; original keeps the stored values needed for the change summary.
        Plazasdirectorio original = find(obj);
        if (original != null) {
            Plazasdirectorio o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            int key;
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // parametros del query
                pp.setString(i++, o.getIdlugar());
                pp.setInt(i++, o.getTipolugar());
                pp.setDate(i++, (o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null));
                pp.setTime(i++, (o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null));
                pp.setInt(i++, o.getIdpersonal());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getConsecutivolugar());
                pp.setInt(i++, o.getIdruta());
                // The keys only locate the row; the UPDATE never changes them.
                pp.setInt(i++, o.getIdplazadirectorio());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                key = ps.executeUpdate();
                // executeUpdate does not return a negative count, so on success lastQuery becomes
                // the shorter change-only statement, or "" when no column differs from the stored
                // row.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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

    @Override
    public int remove(Plazasdirectorio o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int key;
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // parametros del query
            pp.setInt(i++, o.getIdruta());
            pp.setInt(i++, o.getIdplazadirectorio());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public Plazasdirectorio find(Plazasdirectorio o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // parametros del query
            pp.setInt(i++, o.getIdruta());
            pp.setInt(i++, o.getIdplazadirectorio());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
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
        }
        lastQuery = "";
        int i;
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The join text is the whole SELECT; " WHERE " is inserted only when there are values
            // to bind, otherwise the criteria text is appended directly and must supply its own
            // leading spacing.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " " + "WHERE" + " " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, one per placeholder in the criteria text.
                    for (Object o : cb.getValuesList()) {
                        ps.setObject(i++, o);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " " + "WHERE" + " " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is taken for every row so that each row is mapped starting from
                // the first Join, with column index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Plazasdirectorio> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        int i;
        Plazasdirectorio o = null;
        List<Plazasdirectorio> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " " + "WHERE" + " " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object obj : cb.getValuesList()) {
                        ps.setObject(i++, obj);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " " + "WHERE" + " " + cb.getPreparedCriteria(), cb.getValuesList());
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

    @Override
    public List<Plazasdirectorio> findAll() {
        // A null criteria runs the base SELECT with no filter, so every row of the table is
        // loaded.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        int i;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " " + "WHERE" + " " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }

            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object o : cb.getValuesList()) {
                        ps.setObject(i++, o);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " " + "WHERE" + " " + cb.getPreparedCriteria(), cb.getValuesList());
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
        // Counts with the table's COUNT(*) statement as the base query.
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
        java.util.Date o;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {

                o = rs.getTimestamp(1);
                return o;
            }
            return null;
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
    public Plazasdirectorio getEntityFromRS(ResultSet rs) throws SQLException {
        Plazasdirectorio o = null;
        if (rs != null) {
            o = new Plazasdirectorio();
            o.setIdruta(rs.getInt("idruta"));
            o.setIdplazadirectorio(rs.getInt("idplazadirectorio"));
            o.setIdlugar(rs.getString("idlugar"));
            o.setTipolugar(rs.getInt("tipolugar"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setConsecutivolugar(rs.getInt("consecutivolugar"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Plazasdirectorio o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when a preceding DAO in the chain already took this Join from the
            // iterator; the first call passes null and takes the Join here.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Plazasdirectorio();
            o.setIdruta(rs.getInt(alias + ".idruta"));
            // Columns are read by label, so index is only counted so that it can be handed to the
            // next DAO in the chain.
            index += 1;
            o.setIdplazadirectorio(rs.getInt(alias + ".idplazadirectorio"));
            index += 1;
            o.setIdlugar(rs.getString(alias + ".idlugar"));
            index += 1;
            o.setTipolugar(rs.getInt(alias + ".tipolugar"));
            index += 1;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index += 1;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index += 1;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index += 1;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index += 1;
            o.setConsecutivolugar(rs.getInt(alias + ".consecutivolugar"));
            index += 1;

            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class named by the Join is created through the shared injector, so it
                // must have a binding there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds, only for the lastQuery record, an UPDATE that names just the columns whose values
     * differ between before and after, bound to after's values and rendered to text; returns ""
     * when nothing differs. For example, if only tipolugar goes from 1 to 2, the result renders
     * "UPDATE talones.plazasdirectorio SET tipolugar = ? WHERE idruta = ? AND idplazadirectorio =
     * ?" with [2, idruta, idplazadirectorio].
     */
    private String getShortUpdate(Plazasdirectorio before, Plazasdirectorio after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.plazasdirectorio SET ";
        // When called from edit, both objects carry the same keys, because original was fetched by
        // them, so these two key checks do not add columns there.
        if (before.getIdruta() != after.getIdruta()) {
            temp = temp + "idruta = ?, ";
            lista.add(after.getIdruta());
        }
        if (before.getIdplazadirectorio() != after.getIdplazadirectorio()) {
            temp = temp + "idplazadirectorio = ?, ";
            lista.add(after.getIdplazadirectorio());
        }
        if (!before.getIdlugar().equals(after.getIdlugar())) {
            temp = temp + "idlugar = ?, ";
            lista.add(after.getIdlugar());
        }
        if (before.getTipolugar() != after.getTipolugar()) {
            temp = temp + "tipolugar = ?, ";
            lista.add(after.getTipolugar());
        }
        // The first branch catches a non-null old value that differs, including a new null; the
        // second catches a null old value with a non-null new one. Two nulls, or two equal
        // non-null values, add nothing.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp = temp + "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (!before.getObservaciones().equals(after.getObservaciones())) {
            temp = temp + "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getConsecutivolugar() != after.getConsecutivolugar()) {
            temp = temp + "consecutivolugar = ?, ";
            lista.add(after.getConsecutivolugar());
        }
        // The text still equals the bare prefix only when no column was appended; otherwise the
        // trailing ", " is cut off before the WHERE clause and the key values are added last to
        // match its placeholders.
        if (!temp.equals("UPDATE talones.plazasdirectorio SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idruta = ? AND idplazadirectorio = ?";
            lista.add(after.getIdruta());
            lista.add(after.getIdplazadirectorio());
            temp = DBUtils.getQueryFromprepareStatement(temp, lista);
            return temp;
        }
        return "";
    }
}
