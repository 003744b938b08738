/*
 * Reads and writes rows of clientes.origenes_promocionconvtemp_tyc, a table keyed by five int
 * columns (idconvenio, versionconv, idpromocion, idciudadorigen, idpersonalmod) that also holds
 * idzona, fecha and hora. Each public operation opens its own connection with
 * persistencia.connect(server), binds parameters, stores the rendered SQL in lastQuery, and closes
 * the result set, statement and connection in finally. A caught SQL error is logged together with
 * lastQuery and becomes -1 or null. edit calls find before updating, then replaces lastQuery with
 * a diff from getShortUpdate. The join variant of findBy builds one ModelMap per row through
 * getMapFromRS, which hands the remaining joins to other DAOs taken from the injector.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Origenes_promocionconvtemp_tyc;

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

public class Origenes_promocionconvtemp_tycDao implements GenericDao<Origenes_promocionconvtemp_tyc> {

    /**
     * Connection source and the server name handed to it; no connection is kept between calls.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared by every method and overwritten at the start of most of them, so it only ever
     * describes the latest operation on this instance.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.origenes_promocionconvtemp_tyc";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.origenes_promocionconvtemp_tyc";
    /**
     * The five key columns in this order also form the WHERE clause of DELETE and UPDATE, and
     * every method binds them in this sequence.
     */
    private static final String FIND_BY_ID = "SELECT * FROM clientes.origenes_promocionconvtemp_tyc WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idciudadorigen = ? AND idpersonalmod = ? ";
    /**
     * No column list is given, so the eight placeholders follow the table's column order: create
     * binds idconvenio, versionconv, idpromocion, idciudadorigen, idzona, idpersonalmod, fecha,
     * hora.
     */
    private static final String INSERT = "INSERT INTO clientes.origenes_promocionconvtemp_tyc VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.origenes_promocionconvtemp_tyc WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idciudadorigen = ? AND idpersonalmod = ? ";
    /**
     * Only idzona, fecha and hora can change here; the key columns appear only in the WHERE
     * clause.
     */
    private static final String UPDATE = "UPDATE clientes.origenes_promocionconvtemp_tyc SET idzona = ?, "
            + "fecha = ?, hora = ? WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idciudadorigen = ? AND idpersonalmod = ?";

    /**
     * Guice supplies the server name bound under the name Server13 alongside the Persistencia
     * instance.
     */
    @Inject
    public Origenes_promocionconvtemp_tycDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Holds the SQL of the last call, with values filled in by DBUtils; after edit it holds the
     * changed-columns form instead.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Origenes_promocionconvtemp_tyc o) {
        // Inserts one row from all eight fields of o.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdconvenio());
            pp.setInt(i++, o.getVersionconv());
            pp.setInt(i++, o.getIdpromocion());
            pp.setInt(i++, o.getIdciudadorigen());
            pp.setInt(i++, o.getIdzona());
            pp.setInt(i++, o.getIdpersonalmod());
            // java.util.Date values become java.sql.Date and java.sql.Time via their millisecond
            // value; a null date or time is bound as null.
            pp.setDate(i++, (o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null));
            pp.setTime(i++, (o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null));
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // The value is the row count that executeUpdate reports.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after a SQLException has been caught and logged.
        return -1;
    }

    @Override
    public int edit(Origenes_promocionconvtemp_tyc obj) {
        lastQuery = "";
        // Loads the stored row by obj's key; if none exists, no UPDATE runs and -1 is returned,
        // leaving lastQuery as find's SELECT.
        Origenes_promocionconvtemp_tyc original = find(obj);
        if (original != null) {
            Origenes_promocionconvtemp_tyc o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Bind order matches UPDATE: the three data columns first, then the five key
                // columns for the WHERE clause.
                pp.setInt(i++, o.getIdzona());
                pp.setDate(i++, (o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null));
                pp.setTime(i++, (o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null));
                pp.setInt(i++, o.getIdconvenio());
                pp.setInt(i++, o.getVersionconv());
                pp.setInt(i++, o.getIdpromocion());
                pp.setInt(i++, o.getIdciudadorigen());
                pp.setInt(i++, o.getIdpersonalmod());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is rebuilt from the stored row and obj. For example, stored
                // idzona 3 and new idzona 5 with identical dates give an UPDATE setting only
                // idzona to 5; if nothing differs, lastQuery becomes empty.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Returned when no row matches the key or when the UPDATE raises a SQLException.
        return -1;
    }

    @Override
    public int remove(Origenes_promocionconvtemp_tyc o) {
        // Deletes by the five key columns only; the other fields of o are ignored.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdconvenio());
            pp.setInt(i++, o.getVersionconv());
            pp.setInt(i++, o.getIdpromocion());
            pp.setInt(i++, o.getIdciudadorigen());
            pp.setInt(i++, o.getIdpersonalmod());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Origenes_promocionconvtemp_tyc find(Origenes_promocionconvtemp_tyc o) {
        // Only the key fields of o are read; the result is a new entity built from the database
        // row, not the argument.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdconvenio());
            pp.setInt(i++, o.getVersionconv());
            pp.setInt(i++, o.getIdpromocion());
            pp.setInt(i++, o.getIdciudadorigen());
            pp.setInt(i++, o.getIdpersonalmod());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is used; null means no row matched or a SQLException
            // occurred.
            if (rs.next()) {
                o = this.getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder returns an empty list at once, without opening a connection.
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
            // Three SQL shapes: the join SQL alone when cb is null; criteria appended with no
            // separator when cb has no values, so any leading keyword or space must come from the
            // criteria itself; otherwise " WHERE " is placed before the criteria.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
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
                // A fresh iterator is passed for each row so the join chain always starts from the
                // first join, and column counting starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // null signals a failure, while a query with no rows yields an empty list.
        return null;
    }

    @Override
    public List<Origenes_promocionconvtemp_tyc> findBy(CriteriaBuilder cb) {
        // Same three SQL shapes as the join variant, built on the plain SELECT * of this table,
        // and each row is turned into an entity by getEntityFromRS.
        lastQuery = "";
        Origenes_promocionconvtemp_tyc o = null;
        List<Origenes_promocionconvtemp_tyc> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Origenes_promocionconvtemp_tyc> findAll() {
        // A null builder takes the cb == null branch, so this selects every row with no WHERE
        // clause.
        return this.findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // query must be a SELECT whose first column is the count; criteria are added in the same
        // three shapes as findBy.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
            // With no result row the count stays 0; a caught SQLException returns -1 instead.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table, optionally filtered by cb.
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Counts every row, since a null builder adds no criteria.
        return this.getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        // Reads the database clock, not the JVM's; lastQuery is left untouched and the literal
        // query is logged on error.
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Origenes_promocionconvtemp_tyc getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads the row the cursor already points at, using plain column names, so the caller must
        // have called next() first.
        Origenes_promocionconvtemp_tyc o;
        if (rs != null) {
            o = new Origenes_promocionconvtemp_tyc();
            // JDBC getInt returns 0 for SQL NULL, so a null integer column becomes 0; getDate and
            // getTime return null instead.
            o.setIdconvenio(rs.getInt("idconvenio"));
            o.setVersionconv(rs.getInt("versionconv"));
            o.setIdpromocion(rs.getInt("idpromocion"));
            o.setIdciudadorigen(rs.getInt("idciudadorigen"));
            o.setIdzona(rs.getInt("idzona"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        // Builds one level of a joined row and recursively asks the next join's DAO for the rest,
        // sharing one iterator so each join is used once and in order.
        ModelMap mc = null;
        Origenes_promocionconvtemp_tyc o;
        if (rs != null && join != null) {
            String alias = null;
            // A DAO called from another DAO receives its Join in actual; a top-level call takes
            // the first join from the iterator instead.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Origenes_promocionconvtemp_tyc();
            // Columns are read by alias-qualified label such as alias.idconvenio, so the join SQL
            // must expose them under those labels.
            o.setIdconvenio(rs.getInt(alias + "." + "idconvenio"));
                    // index grows by one per column, eight in all, so a call that starts at 1
                    // passes 9 to the next DAO.
                    index++;
                    o.setVersionconv(rs.getInt(alias + "." + "versionconv"));
                    index++;
                    o.setIdpromocion(rs.getInt(alias + "." + "idpromocion"));
                    index++;
                    o.setIdciudadorigen(rs.getInt(alias + "." + "idciudadorigen"));
                    index++;
                    o.setIdzona(rs.getInt(alias + "." + "idzona"));
                    index++;
                    o.setIdpersonalmod(rs.getInt(alias + "." + "idpersonalmod"));
                    index++;
                    o.setFecha(rs.getDate(alias + "." + "fecha"));
                    index++;
                    o.setHora(rs.getTime(alias + "." + "hora"));
                    index++;
            // Delegate the next joined table to its own DAO, which builds the map
            if (join.hasNext()) {
                // The Join's DAO class is resolved through the injector, and that DAO continues
                // with the same result set, index and iterator.
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last table in the chain creates the map that every earlier level then adds
                // to as the recursion unwinds.
                mc = new ModelMap(new HashMap<>());
            }
            // Each level stores its entity under its own alias after the deeper levels return.
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds a readable UPDATE with only the changed columns, used as the logged query
    private String getShortUpdate(Origenes_promocionconvtemp_tyc before, Origenes_promocionconvtemp_tyc after) throws SQLException {
        // Appends "column = ?" for each field that differs and collects the new values in the same
        // order, then adds the key values of after for the WHERE clause.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.origenes_promocionconvtemp_tyc SET ";
        // When called from edit, before was found by after's key, so the five key comparisons
        // never differ there and only idzona, fecha or hora can appear.
        if (before.getIdconvenio() != after.getIdconvenio()) {
            temp += "idconvenio = ?, ";
            lista.add(after.getIdconvenio());
        }
        if (before.getVersionconv() != after.getVersionconv()) {
            temp += "versionconv = ?, ";
            lista.add(after.getVersionconv());
        }
        if (before.getIdpromocion() != after.getIdpromocion()) {
            temp += "idpromocion = ?, ";
            lista.add(after.getIdpromocion());
        }
        if (before.getIdciudadorigen() != after.getIdciudadorigen()) {
            temp += "idciudadorigen = ?, ";
            lista.add(after.getIdciudadorigen());
        }
        if (before.getIdzona() != after.getIdzona()) {
            temp += "idzona = ?, ";
            lista.add(after.getIdzona());
        }
        if (before.getIdpersonalmod() != after.getIdpersonalmod()) {
            temp += "idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
        }
        // The first branch covers a non-null old value that differs, including a new null; the
        // second covers a null old value with a non-null new one; when both are null nothing is
        // added.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        // If any column was added, the trailing ", " is cut off. For example, a changed fecha
        // gives "SET fecha = ?" followed by the WHERE clause, rendered with six values.
        if (!temp.equals("UPDATE clientes.origenes_promocionconvtemp_tyc SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idciudadorigen = ? AND idpersonalmod = ?";
            lista.add(after.getIdconvenio());
            lista.add(after.getVersionconv());
            lista.add(after.getIdpromocion());
            lista.add(after.getIdciudadorigen());
            lista.add(after.getIdpersonalmod());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // No difference yields an empty string, which edit then stores as lastQuery.
            return "";
        }
    }

}
