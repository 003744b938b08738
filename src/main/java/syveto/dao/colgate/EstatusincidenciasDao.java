/*
 * Provides JDBC access to the colgate.estatusincidencias table, mapping each row's idestatus and
 * concepto columns to an Estatusincidencias object. Each method that queries the database opens
 * its own connection through the injected Persistencia for the configured server, prepares either
 * a fixed statement or one built from a CriteriaBuilder, and closes its resources in finally. SQL
 * errors are logged together with the query text and turned into sentinel results (-1 or null)
 * instead of being thrown. Before executing, most methods store a readable copy of their SQL with
 * the parameter values filled in, which callers can read back through getLastQuery. Join queries
 * chain this DAO with other DAOs through getMapFromRS, which walks a JoinBuilder's join list
 * recursively.
 */
package syveto.dao.colgate;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.colgate.Estatusincidencias;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class EstatusincidenciasDao implements GenericDao<Estatusincidencias> {

    /**
     * Source of connections; every call to connect receives the server key below.
     */
    protected Persistencia persistencia;
    /**
     * Server key injected under the name "Server23" and passed unchanged to persistencia.connect
     * on each call.
     */
    protected String server;
    /**
     * String con la última consulta preparada ejecutada
     */
    protected String lastQuery = "";

    /**
     * Obtiene una String que contiene la última consulta preparada ejecutada
     */
    public String getLastQuery() {
        return lastQuery;
    }
    /**
     * The base SELECT and COUNT strings have no WHERE clause, so the criteria-based methods can
     * append criteria text to them.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM colgate.estatusincidencias";
    private static final String FIND_BY_BASE = "SELECT * FROM colgate.estatusincidencias";
    private static final String FIND_BY_ID = "SELECT * FROM colgate.estatusincidencias WHERE idestatus = ? ";
    /**
     * Binds values by position, so the two placeholders must follow the table's column order:
     * idestatus first, then concepto.
     */
    private static final String INSERT = "INSERT INTO colgate.estatusincidencias VALUES (?,?)";
    private static final String DELETE = "DELETE FROM colgate.estatusincidencias WHERE idestatus = ? ";
    /**
     * The placeholders are in SET-then-WHERE order, so edit must bind concepto before idestatus.
     */
    private static final String UPDATE = "UPDATE colgate.estatusincidencias SET concepto = ? WHERE idestatus = ?";

    /**
     * Guice supplies both arguments, and the named binding chooses which server this instance
     * talks to.
     */
    @Inject
    public EstatusincidenciasDao(Persistencia pPersistencia, @Named("Server23") String pServer) {
        this.persistencia = pPersistencia;
        this.server = pServer;
    }

    @Override
    public long create(Estatusincidencias o) {
        // The value is cleared first, so if preparing the statement fails, the error is logged
        // with an empty query and not with text left over from an earlier call.
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(INSERT);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdestatus());
            pp.setString(i++, o.getConcepto());

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of affected rows, not a generated key. A successful
            // single insert therefore gives 1, and a failure is reported as -1 after logging.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1L;
    }

    @Override
    public int edit(Estatusincidencias obj) {
        lastQuery = "";

        // Loads the stored row by id before updating. If no row has that id, or the lookup fails,
        // nothing is executed and -1 is returned.
        Estatusincidencias original = find(obj);
        if (original != null) {
            Estatusincidencias o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setString(i++, o.getConcepto());

                pp.setInt(i++, o.getIdestatus());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                // Returns the affected-row count: 0 if the row disappeared between the lookup and
                // the update, 1 on a normal update.
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // Replaces the full UPDATE text with a version listing only the columns whose
                    // values changed. When nothing differs, getShortUpdate returns an empty
                    // string, so lastQuery ends up empty.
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
            return -1;
        }
        return -1;
    }

    @Override
    public int remove(Estatusincidencias o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            // Only the id is bound, so the delete matches by primary key alone, and any other
            // field on the argument is ignored.
            pp.setInt(i++, o.getIdestatus());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            // Returns the number of deleted rows: 0 if the id did not exist, -1 if an SQL error
            // occurred.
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
    public Estatusincidencias find(Estatusincidencias o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdestatus());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read. A missing id and an SQL error both give null, so a
            // caller cannot tell them apart from the return value.
            if (rs.next()) {
                // The argument is not filled in; a new object built from the row is returned
                // instead.
                o = getEntityFromRS(rs);
                return o;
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
        // Without a JoinBuilder there is no SELECT to run, so an empty list is returned and
        // lastQuery keeps its previous value.
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";

        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {

            // With no values, the criteria text is appended directly. With values, " WHERE " is
            // inserted first, so criteria that bind parameters must not carry their own WHERE.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if ((cb.getValuesList() == null) || (cb.getValuesList().isEmpty())) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at index 1, so they must match the
                    // order of the ? marks in getPreparedCriteria.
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
                // Each row starts a fresh iterator over the join list, so the recursion in
                // getMapFromRS visits every join again for every row.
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
        return null;
    }

    @Override
    public List<Estatusincidencias> findBy(CriteriaBuilder cb) {
        lastQuery = "";

        Estatusincidencias o = null;
        List<Estatusincidencias> list = new ArrayList<Estatusincidencias>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {

            if (cb == null) {
                // A null CriteriaBuilder selects every row, which is how findAll works.
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if ((cb.getValuesList() == null) || (cb.getValuesList().isEmpty())) {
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
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            // An empty list means no rows matched, while null means an SQL error was logged.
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
    public List<Estatusincidencias> findAll() {
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;

        int rows = 0;
        Connection conn = this.persistencia.connect(this.server);
        try {

            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if ((cb.getValuesList() == null) || (cb.getValuesList().isEmpty())) {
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
            if (rs.next()) {
                // Reads the first column of the first row, so the query must put the count in
                // column 1.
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
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        String GET = "SELECT CURRENT_TIMESTAMP";
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(GET);
            rs = ps.executeQuery();
            if (rs.next()) {
                // A java.sql.Timestamp is returned as a java.util.Date, its superclass.
                Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, GET, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Estatusincidencias getEntityFromRS(ResultSet rs)
            throws SQLException {
        Estatusincidencias o = null;
        if (rs != null) {
            o = new Estatusincidencias();

            o.setIdestatus(rs.getInt("idestatus"));
            o.setConcepto(rs.getString("concepto"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Estatusincidencias o = null;
        if ((rs != null) && (join != null)) {
            String alias = null;

            // A non-null actual means a previous DAO already took this join from the iterator, so
            // only the top-level call pulls its own join.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Estatusincidencias();
            // Columns are read by alias-qualified label, so the join SQL must expose them as
            // alias.idestatus and alias.concepto. The index counter only advances by this entity's
            // two columns for the next DAO.
            o.setIdestatus(rs.getInt(alias + ".idestatus"));
            index++;
            o.setConcepto(rs.getString(alias + ".concepto"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The next DAO is created by the Guice injector from the class stored in the
                    // join, so that class must be bound in the container.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());

                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // The last join in the chain creates the map, and each level then adds its own
                // model while the recursion unwinds.
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }

        return mc;
    }

    private String getShortUpdate(Estatusincidencias before, Estatusincidencias after)
            throws SQLException {
        ArrayList lista = new ArrayList();
        String temp = "UPDATE colgate.estatusincidencias SET ";
        // Since edit looks up the original by the same id, the ids normally match, and usually
        // only concepto can show up as changed.
        if (before.getIdestatus() != after.getIdestatus()) {
            temp = temp + "idestatus = ?, ";
            lista.add(Integer.valueOf(after.getIdestatus()));
        }
        // Objects.equals treats two null concepts as equal and compares safely when only one side
        // is null.
        if (!Objects.equals(before.getConcepto(), after.getConcepto())) {
            temp = temp + "concepto = ?, ";
            lista.add(after.getConcepto());
        }
        if (!temp.equals("UPDATE colgate.estatusincidencias SET ")) {
            // Removes the trailing ", " left by the last column added. For example, "SET concepto
            // = ?, " becomes "SET concepto = ?", which is then followed by the WHERE clause bound
            // to the new id.
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idestatus = ?";
            lista.add(Integer.valueOf(after.getIdestatus()));
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
