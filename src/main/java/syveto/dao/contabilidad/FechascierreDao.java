/*
 * Reads and writes rows of the contabilidad.fechascierre table, each identified by a closing date
 * plus an office id, for the generic DAO contract. Each public operation opens its own connection
 * to the injected server name through the persistence object. It binds parameters by position and
 * closes the statement, result set and connection in a finally block. Failures are logged with the
 * rendered SQL and returned as -1 or null instead of being thrown. The lastQuery field is
 * overwritten by each call. edit runs find first and then narrows lastQuery to the columns that
 * actually changed.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Fechascierre;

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
import java.util.Objects;
import java.util.logging.Level;

public class FechascierreDao implements GenericDao<Fechascierre> {

    // <editor-fold desc="Atributos">
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call; it comes from the binding named
     * "Server13".
     */
    protected String server;
    /**
     * Rendered SQL text of the most recent statement with its values filled in. It is read through
     * getLastQuery and written into error logs, and each CRUD or query method clears it before
     * doing its work.
     */
    protected String lastQuery = "";

    /**
     * Base for getCount(cb); criteria text is appended after it, so it has no WHERE of its own.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.fechascierre";
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.fechascierre";

    /**
     * Key lookup on the date and office pair; DELETE and UPDATE filter on the same two columns in
     * the same order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM contabilidad.fechascierre "
            + "WHERE fechacierre = ? "
            + "AND idoficina = ? ";

    /**
     * Positional insert with no column list: the eight placeholders are bound in create's order,
     * which has to match the table's column order.
     */
    private static final String INSERT = "INSERT INTO contabilidad.fechascierre VALUES "
            + "(?,?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM contabilidad.fechascierre "
            + "WHERE fechacierre = ? "
            + "AND idoficina = ? ";

    /**
     * Sets only the six non-key columns; fechacierre and idoficina appear only in WHERE, so edit
     * cannot move a row to another key.
     */
    private static final String UPDATE = "UPDATE contabilidad.fechascierre SET "
            + "noinforme = ?, "
            + "estatuscierre = ?, "
            + "observaciones = ?, "
            + "idpersonal = ?, "
            + "fechamod = ?, "
            + "horamod = ? "
            + "WHERE fechacierre = ? "
            + "AND idoficina = ?";
    // </editor-fold>
    // <editor-fold desc="Constructor">

    @Inject
    public FechascierreDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    // </editor-fold>
    // <editor-fold desc="GET y SET">

    public String getLastQuery() {
        return lastQuery;
    }
    // </editor-fold>
    // <editor-fold desc="CRUD">

    @Override
    public long create(Fechascierre o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Binding order is date, office, report number, status, notes, staff, modification
            // date, modification time. A null date or time is bound as null instead of being
            // dereferenced.
            pp.setDate(i++, o.getFechacierre() != null
                    ? new Date(o.getFechacierre().getTime())
                    : null);
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getNoinforme());
            pp.setInt(i++, o.getEstatuscierre());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod() != null
                    ? new Date(o.getFechamod().getTime())
                    : null);
            pp.setTime(i++, o.getHoramod() != null
                    ? new Time(o.getHoramod().getTime())
                    : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate gives the affected-row count (1 for one inserted row), not a generated
            // key; an SQLException makes the method return -1.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Fechascierre obj) {
        lastQuery = "";
        // Loads the stored row by the same key first. If nothing is found, or the lookup fails,
        // the method returns -1 and no UPDATE is sent. The loaded row is kept to build the change
        // summary below.
        Fechascierre original = find(obj);
        if (original != null) {
            Fechascierre o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Six SET values first, then the two key values for WHERE, matching the
                // placeholder order in UPDATE.
                pp.setInt(i++, o.getNoinforme());
                pp.setInt(i++, o.getEstatuscierre());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null
                        ? new Date(o.getFechamod().getTime())
                        : null);
                pp.setTime(i++, o.getHoramod() != null
                        ? new Time(o.getHoramod().getTime())
                        : null);
                pp.setDate(i++, o.getFechacierre() != null
                        ? new Date(o.getFechacierre().getTime())
                        : null);
                pp.setString(i++, o.getIdoficina());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so this runs whenever no exception
                // occurred, even when zero rows matched. It replaces the full statement with
                // getShortUpdate's text, which lists only the changed columns or is "" when
                // nothing differed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                        Thread.currentThread().getStackTrace());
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
    public int remove(Fechascierre o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setDate(i++, o.getFechacierre() != null
                    ? new Date(o.getFechacierre().getTime())
                    : null);
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Number of rows deleted; 0 when no row has this date and office.
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Fechascierre find(Fechascierre o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setDate(i++, o.getFechacierre() != null
                    ? new Date(o.getFechacierre().getTime())
                    : null);
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // No matching row gives null, the same value returned on SQLException.
            if (!rs.next()) {
                return null;
            }
            // The parameter is reassigned to a fresh entity built from the row; the caller's
            // object is not modified.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a join description there is no SELECT text to run, so an empty list is returned
        // before any connection is opened.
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
            // The query text comes from jb.toString(). When the criteria carry values, " WHERE "
            // is inserted before getPreparedCriteria(). When the value list is null or empty, the
            // criteria text is appended as is, with no WHERE added.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind in list order to the placeholders of the criteria text, starting
                    // at index 1.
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
                // Each row gets a fresh iterator over the joins and no current join, so the first
                // join supplies this table's alias and the remaining joins are read in sequence.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Fechascierre> findBy(CriteriaBuilder cb) {
        // Same criteria assembly as the join variant, but over FIND_BY_BASE, with rows mapped by
        // unqualified column names through getEntityFromRS. Returns null on SQLException and an
        // empty list when no rows match.
        lastQuery = "";
        Fechascierre o = null;
        List<Fechascierre> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Fechascierre> findAll() {
        // Null criteria runs FIND_BY_BASE with no filter, returning every row.
        return findBy(null);
    }

    /**
     * Counts with a caller-supplied base query and the same criteria assembly. The result is
     * column 1 of the first row, 0 if the query returns no row, and -1 on SQLException.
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
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                } else {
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
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Fills in the table's own COUNT query as the base.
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
            // Reads the database server's clock instead of the JVM's. This method does not touch
            // lastQuery, so its error log carries the literal query.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    // </editor-fold>
    // <editor-fold desc="From and To Objetos">
    @Override
    public Fechascierre getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads by unqualified column labels, so it fits result sets from FIND_BY_BASE or
        // FIND_BY_ID. JDBC getInt yields 0 for SQL NULL, so a null number column maps to 0. The
        // result is null only when rs itself is null.
        Fechascierre o = null;
        if (rs != null) {
            o = new Fechascierre();
            o.setFechacierre(rs.getDate("fechacierre"));
            o.setIdoficina(rs.getString("idoficina"));o.setNoinforme(rs.getInt("noinforme"));o.setEstatuscierre(rs.getInt("estatuscierre"));o.setObservaciones(rs.getString("observaciones"));o.setIdpersonal(rs.getInt("idpersonal"));o.setFechamod(rs.getDate("fechamod"));o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    /**
     * Builds one entity per join level, recursing through the shared join iterator. Example with
     * joins aliased "f" then "o": the first call (index 1, actual null) takes "f", reads the f.*
     * columns and moves index to 9. It then passes index 9 and join "o" to the dao that join
     * names. That dao finds no further joins, creates the map and adds its model under "o". On
     * return this level adds its entity under "f".
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Fechascierre o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Fechascierre();
            // Columns are read by alias-qualified label, so index is not used for reading here. It
            // is only advanced once per column, eight times in all, and handed to the next dao.
            o.setFechacierre(rs.getDate(alias + ".fechacierre"));index++;o.setIdoficina(rs.getString(alias + ".idoficina"));index++;o.setNoinforme(rs.getInt(alias + ".noinforme"));index++;o.setEstatuscierre(rs.getInt(alias + ".estatuscierre"));index++;o.setObservaciones(rs.getString(alias + ".observaciones"));index++;o.setIdpersonal(rs.getInt(alias + ".idpersonal"));index++;o.setFechamod(rs.getDate(alias + ".fechamod"));index++;o.setHoramod(rs.getTime(alias + ".horamod"));index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The next join's dao class is resolved from the Guice injector. Passing the
                    // same iterator on means each join is consumed once across the recursion.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // Only the last level creates the map; each level above adds its own entity as the
                // recursion unwinds.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    // </editor-fold>    
    // <editor-fold desc="Private methods">

    private String getShortUpdate(Fechascierre before, Fechascierre after) throws SQLException {
        // Produces a readable UPDATE that lists only the columns whose values differ between the
        // stored and the new entity. It is used solely as the lastQuery text after a successful
        // edit and is never executed.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contabilidad.fechascierre SET ";
        // Null-aware comparison. A non-null old value that differs is caught by equals. A
        // null-versus-value change falls to the else branch, because the references differ and one
        // side is null. When both are null the references are equal, so the column is skipped.
        if (before.getFechacierre() != null && !before.getFechacierre().equals(after.getFechacierre())) {
            temp += "fechacierre = ?, ";
            lista.add(after.getFechacierre());
        } else {
            if (before.getFechacierre() != after.getFechacierre()
                    && (before.getFechacierre() == null || after.getFechacierre() == null)) {
                temp += "fechacierre = ?, ";
                lista.add(after.getFechacierre());
            }
        }
        // Compared with equals on the stored office id.
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        // Primitive int columns compare directly with !=.
        if (before.getNoinforme() != after.getNoinforme()) {
            temp += "noinforme = ?, ";
            lista.add(after.getNoinforme());
        }
        if (before.getEstatuscierre() != after.getEstatuscierre()) {
            temp += "estatuscierre = ?, ";
            lista.add(after.getEstatuscierre());
        }
        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else {
            if (before.getFechamod() != after.getFechamod()
                    && (before.getFechamod() == null || after.getFechamod() == null)) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else {
            if (before.getHoramod() != after.getHoramod()
                    && (before.getHoramod() == null || after.getHoramod() == null)) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        // Runs only if some column was added. The last two characters, the trailing ", ", are
        // removed before WHERE is attached. Example: only noinforme changes from 3 to 5, giving
        // "UPDATE contabilidad.fechascierre SET noinforme = ? WHERE fechacierre = ? AND idoficina
        // = ?" with values [5, new date, new office].
        if (!temp.equals("UPDATE contabilidad.fechascierre SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE "
                    + "fechacierre = ? "
                    + "AND idoficina = ?";
            lista.add(after.getFechacierre());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // No differing column gives an empty summary.
            return "";
        }
    }

    // </editor-fold>
}
