/*
 * Stores and reads rows of the talones.inventario table over JDBC, for the server name injected at
 * construction. Each public operation opens its own connection from Persistencia and binds
 * parameters in column order. It records a readable copy of the SQL with bound values in
 * lastQuery, and closes its resources in a finally block. SQL errors are logged with that text and
 * turned into -1 or null instead of being thrown. Plain selects map rows through getEntityFromRS,
 * while join queries go through getMapFromRS, where each DAO in a JoinBuilder chain reads its own
 * run of columns and passes the rest on.
 */
package syveto.serveroficina.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.serveroficina.model.talones.Inventario;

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

/**
 * Holds no row state between calls; only the injected target and the text of the latest statement
 * live on the instance.
 */
public class InventarioDao implements GenericDao<Inventario> {

    /**
     * Supplies a fresh connection per call; every method closes it again in its finally block.
     */
    protected Persistencia persistencia;
    /**
     * Passed to persistencia.connect on every call to choose which database to use.
     */
    protected String server;
    /**
     * Overwritten at the start of most calls, so it only reflects the most recent operation on
     * this instance.
     */
    protected String lastQuery = "";

    @Inject
    public InventarioDao(Persistencia persistencia, @Named("ServerOficina") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns "" right after a call that reset it, and is left untouched by getCurrentDate.
     */
    public String getLastQuery() {
        return this.lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.inventario";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.inventario";
    private static final String FIND_BY_ID = "SELECT * FROM talones.inventario WHERE idinventario = ? ";
    /**
     * The eight placeholders follow the column order idinventario, folio, fechainventario,
     * horainventario, idpersonal, fechamod, horamod, estatus, which create binds in exactly that
     * sequence.
     */
    private static final String INSERT = "INSERT INTO talones.inventario VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.inventario WHERE idinventario = ? ";
    /**
     * Sets the seven non-key columns and puts the id last, in the WHERE clause, so edit binds
     * idinventario as the eighth value.
     */
    private static final String UPDATE = "UPDATE talones.inventario SET folio = ?, fechainventario = ?, horainventario = ?, idpersonal = ?, fechamod = ?, horamod = ?, estatus = ? WHERE idinventario = ?";

    @Override
    public long create(Inventario o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Receives the executeUpdate row count, so a successful insert returns the number of rows
        // written rather than a generated id.
        long key = -1;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // The running index keeps each bind aligned with its placeholder, from 1 up to 8.
            int i = 1;
            pp.setLong(i++, o.getIdinventario());
            pp.setString(i++, o.getFolio());
            // java.util.Date values are narrowed to java.sql.Date through their milliseconds, and
            // a null date is passed on as null.
            pp.setDate(i++, ((o.getFechainventario() != null) ? new java.sql.Date(o.getFechainventario().getTime()) : null));
            pp.setTime(i++, ((o.getHorainventario() != null) ? new java.sql.Time(o.getHorainventario().getTime()) : null));
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, ((o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null));
            pp.setTime(i++, ((o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null));
            pp.setInt(i++, o.getEstatus());
            // Set before execution so the catch block can log the exact statement that failed.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Inventario obj) {
        this.lastQuery = "";
        // find resets lastQuery and uses its own connection, and it returns null both for a
        // missing row and for a failed lookup, so in either case no UPDATE is run and -1 comes
        // back.
        Inventario original = find(obj);
        if (original != null) {
            Inventario o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            int key = -1;
            Connection conn = this.persistencia.connect(this.server);
            try {
                try {
                    ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    pp.setString(i++, o.getFolio());
                    pp.setDate(i++, ((o.getFechainventario() != null) ? new java.sql.Date(o.getFechainventario().getTime()) : null));
                    pp.setTime(i++, ((o.getHorainventario() != null) ? new java.sql.Time(o.getHorainventario().getTime()) : null));
                    pp.setInt(i++, o.getIdpersonal());
                    pp.setDate(i++, ((o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null));
                    pp.setTime(i++, ((o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null));
                    pp.setInt(i++, o.getEstatus());
                    // The id goes last because it fills the WHERE placeholder, not a SET column.
                    pp.setLong(i++, o.getIdinventario());
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                    key = ps.executeUpdate();
                    // After a successful update lastQuery is replaced by an UPDATE naming only the
                    // changed columns, and it becomes "" when nothing differed from the stored
                    // row.
                    if (key >= 0) {
                        this.lastQuery = getShortUpdate(original, o);
                    }
                    return key;
                } catch (SQLException ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                    return -1;
                }
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Inventario o) {
        // Deletes by idinventario alone, and other fields of o are ignored.
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key = -1;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdinventario());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
            // A count of 0 means no row had that id, while -1 means the statement failed.
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Inventario find(Inventario o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of o is used as the lookup key.
            pp.setLong(i++, o.getIdinventario());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // An absent row yields null, the same value returned on an SQL error.
            if (!rs.next()) {
                return null;
            }
            // Reassigns the local parameter to a new object, so the caller's instance is not
            // filled in.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no select text, so an empty list returns before any
        // connection is opened.
        if (jb == null) {
            return new ArrayList<>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            // The jb text is the select, and the WHERE keyword is added only when the criteria
            // carry bound values; otherwise the criteria text is appended as it is.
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
                    // Values bind to placeholders 1..n in list order, so the criteria text must
                    // present its placeholders in that same order.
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
                // Each row starts at column 1 with a fresh iterator over the join list, so this
                // DAO reads the first eight columns and the first Join supplies their alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Inventario> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Inventario o = null;
        List<Inventario> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            if (cb == null) {
                // With no criteria every row of the table is selected.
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
                // Maps by column name, so the order of the select list does not matter here.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Inventario> findAll() {
        // A null criteria makes findBy select the whole table with no WHERE clause.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(this.server);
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
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query;
            }
            rs = ps.executeQuery();
            // Reads only the first column of the first row, so 0 comes back when the query yields
            // no row and -1 on an SQL error.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of talones.inventario matching the criteria.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // With no criteria it counts every row in the table.
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            // Logs the literal statement because this method never sets lastQuery.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Inventario getEntityFromRS(ResultSet rs) throws SQLException {
        Inventario o = null;
        // A null result set gives null instead of throwing.
        if (rs != null) {
            o = new Inventario();
            o.setIdinventario(rs.getLong("idinventario"));
            o.setFolio(rs.getString("folio"));
            o.setFechainventario(rs.getDate("fechainventario"));
            o.setHorainventario(rs.getTime("horainventario"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setEstatus(rs.getInt("estatus"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Inventario o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A nested call takes its alias from the Join its caller consumed, while the outer
            // call consumes the first Join itself to get one.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Inventario();
            // Reads eight consecutive columns from index in table order. For example, at index 1
            // it uses columns 1 to 8, and the next DAO starts at column 9.
            o.setIdinventario(rs.getLong(index++));
            o.setFolio(rs.getString(index++));
            o.setFechainventario(rs.getDate(index++));
            o.setHorainventario(rs.getTime(index++));
            o.setIdpersonal(rs.getInt(index++));
            o.setFechamod(rs.getDate(index++));
            o.setHoramod(rs.getTime(index++));
            o.setEstatus(rs.getInt(index++));
            // When more Joins remain, the next one's DAO is resolved through the injector and
            // continues reading at the advanced index, returning the map this entity then joins.
            if (join.hasNext()) {
                Join j = join.next();
                // A Join without a DAO class cannot be resolved, so the build stops with an
                // unchecked exception.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last link of the chain creates the empty map that every earlier link adds
                // to.
                mc = new ModelMap(new HashMap<>());
            }
            // Models are added on the way back out, so the deepest join's entity is stored first
            // and the outer one last.
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE statement containing only the columns that changed, for the last-query record.
    private String getShortUpdate(Inventario before, Inventario after) throws SQLException {
        // Collects the new values in the same order their placeholders are appended, so the
        // formatter pairs each ? with the right value.
        ArrayList lista = new ArrayList();
        String temp = "UPDATE talones.inventario SET ";
        // Primitive fields are compared by value, while folio and the date fields use equals or
        // null checks.
        if (before.getIdinventario() != after.getIdinventario()) {
            temp += "idinventario = ?, ";
            lista.add(after.getIdinventario());
        }
        if (!before.getFolio().equals(after.getFolio())) {
            temp += "folio = ?, ";
            lista.add(after.getFolio());
        }
        // A date counts as changed when the old one is non-null and not equal to the new one, or
        // when exactly one of the two is null. If both are null, nothing is added.
        if (before.getFechainventario() != null && !before.getFechainventario().equals(after.getFechainventario())) {
            temp += "fechainventario = ?, ";
            lista.add(after.getFechainventario());
        } else if (before.getFechainventario() != after.getFechainventario()) {
            if (before.getFechainventario() == null || after.getFechainventario() == null) {
                temp += "fechainventario = ?, ";
                lista.add(after.getFechainventario());
            }
        }
        if (before.getHorainventario() != null && !before.getHorainventario().equals(after.getHorainventario())) {
            temp += "horainventario = ?, ";
            lista.add(after.getHorainventario());
        } else if (before.getHorainventario() != after.getHorainventario()) {
            if (before.getHorainventario() == null || after.getHorainventario() == null) {
                temp += "horainventario = ?, ";
                lista.add(after.getHorainventario());
            }
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()) {
            if (before.getFechamod() == null || after.getFechamod() == null) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod()) {
            if (before.getHoramod() == null || after.getHoramod() == null) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // If no column was appended, the text still equals the prefix and "" is returned.
        if (!temp.equals("UPDATE talones.inventario SET ")) {
            // Drops the trailing ", " left by the last column. For example, if folio and estatus
            // changed, the result is "SET folio = ?, estatus = ? WHERE idinventario = ?" with
            // three values.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idinventario = ?";
            lista.add(after.getIdinventario());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
