/*
 * Reads and writes rows of the camiones.parametrosestatus table, keyed by idstatus, and maps them
 * to Parametrosestatus objects or, for joined queries, into ModelMap entries. Every database
 * method opens its own connection through persistencia.connect(server), binds parameters in
 * placeholder order, and closes the result set, statement and connection in finally. Each method
 * that runs a statement resets lastQuery on entry and stores a readable copy of the statement
 * before running it, so a failure logs the text that failed; errors become -1 or null rather than
 * exceptions. edit calls find first, and getMapFromRS hands a shared Join iterator on to other
 * DAOs for multi-table rows.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Parametrosestatus;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class ParametrosestatusDao implements GenericDao<Parametrosestatus> {

    /**
     * Supplies connections; each method asks it for a fresh connection to server.
     */
    protected Persistencia persistencia;
    /**
     * Name of the data source passed to persistencia.connect on every call, bound at construction.
     */
    protected String server;
    /**
     * Text of the most recent statement on this instance, with values filled in; each public
     * method overwrites it, so it only describes the last call.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.parametrosestatus";

    private static final String FIND_BY_BASE = "SELECT * FROM camiones.parametrosestatus";

    private static final String FIND_BY_ID = "SELECT * FROM camiones.parametrosestatus "
            + "WHERE idstatus = ? ";

    /**
     * No column list is given, so the nine values are bound by the table's own column order, which
     * create must follow exactly.
     */
    private static final String INSERT = "INSERT INTO camiones.parametrosestatus VALUES (?,?,?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM camiones.parametrosestatus WHERE idstatus = ? ";

    /**
     * idstatus is the ninth and last placeholder, in the WHERE clause, not among the SET columns.
     */
    private static final String UPDATE = "UPDATE camiones.parametrosestatus "
            + "SET tipo = ?, maxtiempoaceptable = ?, maxtiempopermitido = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ?, roldireccion = ? "
            + "WHERE idstatus = ?";

    /**
     * The server name comes from the injector's binding named Server13.
     */
    @Inject
    public ParametrosestatusDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Parametrosestatus o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key = -1;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1; // comienza en 1
            pp.setInt(i++, o.getIdstatus());
            pp.setInt(i++, o.getTipo());
            pp.setInt(i++, o.getMaxtiempoaceptable());
            pp.setInt(i++, o.getMaxtiempopermitido());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // A null date becomes SQL NULL; otherwise the millisecond value is kept and wrapped as
            // java.sql.Date, and the time below likewise as java.sql.Time.
            pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getRoldireccion());
            // Built before executing so the log line in the catch block shows the statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();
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
    public int edit(Parametrosestatus obj) {
        lastQuery = "";
        // Loads the stored row first; it is both the existence check and the "before" state for
        // the change summary. This call also rewrites lastQuery.
        Parametrosestatus original = find(obj);
        if (original != null) {
            Parametrosestatus o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            int key = -1;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1; // comienza en 1
                pp.setInt(i++, o.getTipo());
                pp.setInt(i++, o.getMaxtiempoaceptable());
                pp.setInt(i++, o.getMaxtiempopermitido());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getRoldireccion());
                // Bound last to match the WHERE placeholder at the end of UPDATE.
                pp.setInt(i++, o.getIdstatus());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                if (key >= 0) {
                    // On success lastQuery is replaced by a statement listing only the changed
                    // columns, or by an empty string when nothing differed.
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
        } else {
            return -1;
        }
    }

    @Override
    public int remove(Parametrosestatus o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key = -1;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1; // comienza en 1
            pp.setInt(i++, o.getIdstatus());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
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
    public Parametrosestatus find(Parametrosestatus o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1; // comienza en 1
            pp.setInt(i++, o.getIdstatus());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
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
        if (jb == null) {
            // With no join description there is no SQL to run, so an empty list is returned
            // without opening a connection.
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three cases: no criteria runs the join text as is; criteria with values get " WHERE
            // " inserted before them; criteria without values are appended directly, with nothing
            // added between.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1; // comienza en 1
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind to placeholders 1, 2, 3... in list order, so their order must
                    // match the placeholders in getPreparedCriteria().
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());

                } else {
                    lastQuery = (jb.toString() + cb.getPreparedCriteria());
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator per row with actual null makes getMapFromRS take the first
                // Join's alias for this table and then pass the rest down the chain.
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
    public List<Parametrosestatus> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Parametrosestatus o = null;
        List<Parametrosestatus> list = new ArrayList<>();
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
    public List<Parametrosestatus> findAll() {
        // Null criteria takes the branch that runs FIND_BY_BASE unchanged, returning every row.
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
        // Counts rows of this table that match cb.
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
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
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
    public Parametrosestatus getEntityFromRS(java.sql.ResultSet rs) throws SQLException {
        Parametrosestatus o = null;
        if (rs != null) {
            o = new Parametrosestatus();
            o.setIdstatus(rs.getInt("idstatus"));
            o.setTipo(rs.getInt("tipo"));
            o.setMaxtiempoaceptable(rs.getInt("maxtiempoaceptable"));
            o.setMaxtiempopermitido(rs.getInt("maxtiempopermitido"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setRoldireccion(rs.getInt("roldireccion"));
        } else {
            return null;
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Parametrosestatus o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When called from another DAO, actual is the Join already taken for this table; only
            // the first call in a chain draws its own Join from the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Parametrosestatus();
            o.setIdstatus(rs.getInt(alias + ".idstatus"));
            // Columns are read by label, but index still advances once per column (nine here) so
            // the next DAO receives the position after this table's columns.
            index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;
            o.setMaxtiempoaceptable(rs.getInt(alias + ".maxtiempoaceptable"));
            index++;
            o.setMaxtiempopermitido(rs.getInt(alias + ".maxtiempopermitido"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setRoldireccion(rs.getInt(alias + ".roldireccion"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class named in the Join is resolved through the shared injector, so it
                // must be bound there.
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
     * Builds, only for lastQuery, an UPDATE naming just the columns whose values differ, using the
     * new values. It is never executed.
     */
    private String getShortUpdate(Parametrosestatus before, Parametrosestatus after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.parametrosestatus SET ";
        // When called from edit, before was loaded by after's idstatus, so this comparison finds
        // no difference there.
        if (before.getIdstatus() != after.getIdstatus()) {
            temp += "idstatus = ?, ";
            lista.add(after.getIdstatus());
        }
        if (before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        if (before.getMaxtiempoaceptable() != after.getMaxtiempoaceptable()) {
            temp += "maxtiempoaceptable = ?, ";
            lista.add(after.getMaxtiempoaceptable());
        }
        if (before.getMaxtiempopermitido() != after.getMaxtiempopermitido()) {
            temp += "maxtiempopermitido = ?, ";
            lista.add(after.getMaxtiempopermitido());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers before set and differing, including after null. The else-if then
        // covers before null with after set. When both are null, no column is added.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (before.getRoldireccion() != after.getRoldireccion()) {
            temp += "roldireccion = ?, ";
            lista.add(after.getRoldireccion());
        }
        // If no column changed, the prefix is unchanged and an empty string is returned.
        if (!temp.equals("UPDATE camiones.parametrosestatus SET ")) {
            // Drops the trailing ", " of the last column. Example: tipo 1→3 and estatus 0→1 give
            // "... SET tipo = ?, estatus = ? WHERE idstatus = ?" with values [3, 1, id].
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idstatus = ?";
            lista.add(after.getIdstatus());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
