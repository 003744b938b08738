/*
 * Stores and reads rows of the contacastor.solicitudpoliza table, whose rows are identified by the
 * pair fecha and tipo. Each database method gets a connection from the injected Persistencia for
 * the configured server and binds values by position through PreparedParams or setObject. It then
 * saves a readable copy of the SQL in lastQuery, runs the statement, and closes the result set,
 * statement and connection in its finally block. Errors are logged with that text and returned as
 * -1 or null instead of being thrown. edit reads the current row through find first, and after a
 * successful update it replaces lastQuery with a statement that lists only the changed columns.
 * Joined queries pass each row down a chain of DAOs, one per Join, through getMapFromRS.
 */
package syveto.dao.contacastor;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contacastor.Solicitudpoliza;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class SolicitudpolizaDao implements GenericDao<Solicitudpoliza> {

    /**
     * Source of connections: each method gets its own connection through connect(server) and
     * closes it before returning.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the statement run by the latest call on this instance, with bound values filled in.
     * Most calls reset it to empty first, so read it through getLastQuery right after the call it
     * belongs to.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contacastor.solicitudpoliza";
    private static final String FIND_BY_BASE = "SELECT * FROM contacastor.solicitudpoliza";
    /**
     * fecha and tipo together identify a row. find, remove, the WHERE clause of UPDATE and
     * getShortUpdate's filter all bind them in that order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM contacastor.solicitudpoliza WHERE fecha = ? AND tipo = ? ";
    /**
     * The values are bound without column names, so the four placeholders must follow the table's
     * column order: fecha, idpoliza, tabla, tipo, the same order create uses.
     */
    private static final String INSERT = "INSERT INTO contacastor.solicitudpoliza VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM contacastor.solicitudpoliza WHERE fecha = ? AND tipo = ? ";
    /**
     * Only idpoliza and tabla are set. fecha and tipo come from the object and only select the
     * row, so edit cannot move a row to a different key.
     */
    private static final String UPDATE = "UPDATE contacastor.solicitudpoliza SET idpoliza = ?, tabla = ? WHERE fecha = ? AND tipo = ?";

    /**
     * Guice supplies both values. The named string is the server key passed to every
     * persistencia.connect call.
     */
    @Inject
    public SolicitudpolizaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts o as a new row and returns the count from executeUpdate (1 for one inserted row), or
     * -1 after logging an SQLException. A null fecha is bound as SQL NULL.
     */
    @Override
    public long create(Solicitudpoliza o) {
        lastQuery = "";
        PreparedStatement con1 = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            con1 = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(con1);
            int i = 1;
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setInt(i++, o.getIdpoliza());
            pp.setString(i++, o.getTabla());
            pp.setInt(i++, o.getTipo());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = con1.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(con1);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Solicitudpoliza obj) {
        lastQuery = "";
        // The row is looked up by fecha and tipo first. If none exists, or the lookup fails,
        // nothing is updated and -1 is returned. find uses and closes its own connection and
        // overwrites lastQuery, which the lines below set again.
        Solicitudpoliza original = find(obj);
        if (original != null) {
            Solicitudpoliza o = obj;
            PreparedStatement con1 = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(this.server);
            try {
                con1 = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(con1);
                int i = 1;
                // Bind order follows UPDATE: the two SET values first, then the two key values for
                // the WHERE clause.
                pp.setInt(i++, o.getIdpoliza());
                pp.setString(i++, o.getTabla());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setInt(i++, o.getTipo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = con1.executeUpdate();
                // executeUpdate never returns a negative count, so after any successful run
                // lastQuery is replaced by the diff against the row read above. It becomes an
                // empty string when no column differs.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(con1);
                DBUtils.close(conn);
            }
        } else {
            return -1;
        }
    }

    /**
     * Deletes the row matching o's fecha and tipo and returns the number of rows removed. That is
     * 0 when nothing matched, or -1 after logging an SQLException.
     */
    @Override
    public int remove(Solicitudpoliza o) {
        lastQuery = "";
        PreparedStatement con1 = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            con1 = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(con1);
            int i = 1;
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setInt(i++, o.getTipo());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = con1.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(con1);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the row with o's fecha and tipo into a new Solicitudpoliza, using only those two
     * fields of o. null means either that no row matched or that the query failed, and edit treats
     * both cases the same way.
     */
    @Override
    public Solicitudpoliza find(Solicitudpoliza o) {
        lastQuery = "";
        PreparedStatement con1 = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            con1 = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(con1);
            int i = 1;
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setInt(i++, o.getTipo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = con1.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // Only the first matching row is mapped; any further rows with the same key are
            // ignored.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(con1);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the SELECT text produced by jb, optionally filtered by cb, and turns each row into a
     * ModelMap with one model per join alias. Returns an empty list when jb is null or no rows
     * match, and null when anything fails, including an error raised while building a row.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement con1 = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            if (cb == null) {
                con1 = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is added only when there are values to bind. Otherwise the criteria
                // text is appended as it is, so any keyword it needs must already be in that text.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    con1 = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    con1 = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order from parameter 1, so their order must match
                    // the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        con1.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = con1.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator, so it walks the whole join chain from the first
                // Join. Index 1 is the first result column.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(con1);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Works like the joined version but runs SELECT * on this table alone and maps each row with
     * getEntityFromRS; a null cb selects every row. Returns an empty list when nothing matches and
     * null after an SQLException.
     */
    @Override
    public List<Solicitudpoliza> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Solicitudpoliza o = null;
        List<Solicitudpoliza> list = new ArrayList<>();
        PreparedStatement con1 = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            if (cb == null) {
                con1 = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    con1 = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    con1 = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        con1.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = con1.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(con1);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same as findBy with no criteria, so it returns every row, or null on failure.
     */
    @Override
    public List<Solicitudpoliza> findAll() {
        return findBy(null);
    }

    /**
     * Runs the caller's count query, filtered by cb the same way as findBy, and returns the
     * integer in the first column of the first row. Returns 0 if the query gives no row and -1
     * after logging an SQLException. With GET_COUNT and a filter that matches three rows, the
     * result is 3.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement con1 = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(this.server);
        try {
            if (cb == null) {
                con1 = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    con1 = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    con1 = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        con1.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = con1.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(con1);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of this table that match cb. A null cb counts all rows, which is what the
     * no-argument overload passes.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the time comes from the database server, not the
     * JVM clock. Returns null if no row comes back or the query fails, and leaves lastQuery
     * unchanged.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement con1 = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        String query = "SELECT CURRENT_TIMESTAMP";
        try {
            con1 = conn.prepareStatement(query);
            rs = con1.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(con1);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Copies the four columns of the row under the cursor into a new Solicitudpoliza, so the
     * caller must already have moved the cursor with next(). Columns are read by their bare names,
     * not alias-qualified ones.
     */
    @Override
    public Solicitudpoliza getEntityFromRS(ResultSet rs) throws SQLException {
        Solicitudpoliza o = null;
        if (rs != null) {
            o = new Solicitudpoliza();
            o.setFecha(rs.getDate("fecha"));
            o.setIdpoliza(rs.getInt("idpoliza"));
            o.setTabla(rs.getString("tabla"));
            o.setTipo(rs.getInt("tipo"));
            return o;
        }
        return null;
    }

    /**
     * Builds this DAO's part of one joined row and hands the rest down the join chain. actual is
     * the Join this DAO was picked for; on the first call it is null, and the first Join is taken
     * from the iterator. That Join's alias prefixes every column read. index counts the columns
     * used and goes up by four here, so starting from 1 the next DAO gets 5.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Solicitudpoliza o = null;
        if (rs == null || join == null) {
            return null;
        }
        String alias = null;
        if (actual != null) {
            alias = actual.getAlias();
        } else {
            if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
        }
        o = new Solicitudpoliza();
        o.setFecha(rs.getDate(alias + ".fecha"));
        index++;
        o.setIdpoliza(rs.getInt(alias + ".idpoliza"));
        index++;
        o.setTabla(rs.getString(alias + ".tabla"));
        index++;
        o.setTipo(rs.getInt(alias + ".tipo"));
        index++;
        // A remaining Join means another table's columns follow. Its DAO class is fetched through
        // the injector and called with the same iterator, so the recursion goes on until the
        // iterator runs out. The last DAO in the chain creates the empty ModelMap, and each DAO
        // adds its model under its alias as the calls return.
        if (join.hasNext()) {
            Join j = join.next();
            if (j.getDao()== null){
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }
            GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join, j);
        } else {
            mc = new ModelMap(new HashMap<>());
        }
        mc.addModel(alias, o);
        return mc;
    }

    /**
     * Builds the text of an UPDATE that sets only the columns whose values differ between before
     * and after, each to after's value, filtered on after's fecha and tipo. Returns an empty
     * string when nothing differs. Example: before has idpoliza 5 and tabla "A", and after has
     * idpoliza 7 and tabla "A" with the same key. That gives "UPDATE contacastor.solicitudpoliza
     * SET idpoliza = ? WHERE fecha = ? AND tipo = ?", filled in with 7, fecha and tipo. The text
     * only goes into lastQuery and is never run.
     */
    private String getShortUpdate(Solicitudpoliza before, Solicitudpoliza after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contacastor.solicitudpoliza SET ";
        // fecha counts as changed when before has a date that is not equal to after's, or when
        // before is null and after is not. Two nulls count as unchanged.
        if (before.getFecha() != null) {
            if (!before.getFecha().equals(after.getFecha())) {
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
        } else if (before.getFecha() != after.getFecha()) {
            if (before.getFecha() == null || after.getFecha() == null) {
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
        }
        if (before.getIdpoliza() != after.getIdpoliza()) {
            temp += "idpoliza = ?, ";
            lista.add(after.getIdpoliza());
        }
        // tabla is compared with Objects.equals, so two null strings count as equal, while
        // idpoliza and tipo are compared with !=.
        if (!Objects.equals(before.getTabla(), after.getTabla())) {
            temp += "tabla = ?, ";
            lista.add(after.getTabla());
        }
        if (before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        // The prefix is still unchanged only when no column differed, and then there is nothing to
        // report.
        if (!temp.equals("UPDATE contacastor.solicitudpoliza SET ")) {
            // drop the trailing ", " before appending the key filter
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE fecha = ? AND tipo = ?";
            lista.add(after.getFecha());
            lista.add(after.getTipo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
