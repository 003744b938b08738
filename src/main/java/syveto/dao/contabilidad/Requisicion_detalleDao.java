/*
 * Reads and writes rows of contabilidad.requisicion_detalle, where a row is identified by
 * foliorequisicion, fila and idcampo together. Each public method opens its own connection through
 * persistencia for the injected server name, binds values through PreparedParams, runs one
 * statement and closes everything in finally. Failures are logged and reported as -1 or null
 * instead of being thrown. The instance field lastQuery is overwritten by most calls, so
 * getLastQuery reflects only the latest one, and edit runs find first, so edit's text replaces
 * find's. Join queries turn each result row into a ModelMap by chaining getMapFromRS through the
 * DAO of every Join in order.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Requisicion_detalle;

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
import java.util.logging.Level;

public class Requisicion_detalleDao implements GenericDao<Requisicion_detalle>{

    protected Persistencia persistencia;
    protected String server;
    /**
     * Rendered text of the most recent statement, with parameter values filled in, kept for
     * logging and for getLastQuery; getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.requisicion_detalle";
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.requisicion_detalle";
    private static final String FIND_BY_ID = "SELECT * FROM contabilidad.requisicion_detalle WHERE foliorequisicion = ? AND fila = ? AND idcampo = ? ";
    /**
     * With no column list, the placeholders follow the table's own column order, so create binds
     * them as foliorequisicion, campo, valor, fila, idcampo and the two must stay in step.
     */
    private static final String INSERT = "INSERT INTO contabilidad.requisicion_detalle VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contabilidad.requisicion_detalle WHERE foliorequisicion = ? AND fila = ? AND idcampo = ? ";
    /**
     * Key columns appear only in the WHERE clause, so this statement can change campo and valor
     * but never move a row to another key.
     */
    private static final String UPDATE = "UPDATE contabilidad.requisicion_detalle SET campo = ?, valor = ? "
        + "WHERE foliorequisicion = ? AND fila = ? AND idcampo = ?";

    /**
     * The name bound as Server13 is handed to persistencia.connect on every call, so all methods
     * use the same database.
     */
    @Inject
    public Requisicion_detalleDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the affected-row count from executeUpdate widened to long (1 for a single inserted
     * row), or -1 when the insert throws SQLException.
     */
    @Override
    public long create(Requisicion_detalle o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i = 1;
        long key;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            pp.setString(i++, o.getFoliorequisicion());
            pp.setString(i++, o.getCampo());
            pp.setString(i++, o.getValor());
            pp.setInt(i++, o.getFila());
            pp.setInt(i++, o.getIdcampo());
            // lastQuery is filled before execution so the error log below can show the statement
            // that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns -1 without issuing the UPDATE when find sees no row with obj's key; otherwise
     * returns the affected-row count, or -1 on SQLException.
     */
    @Override
    public int edit(Requisicion_detalle obj) {
        lastQuery = "";
        Requisicion_detalle original = this.find(obj);
        if(original == null) {
            return -1;
        }
        Requisicion_detalle o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i = 1;
        int key;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            pp.setString(i++, o.getCampo());
            pp.setString(i++, o.getValor());

            pp.setString(i++, o.getFoliorequisicion());
            pp.setInt(i++, o.getFila());
            pp.setInt(i++, o.getIdcampo());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            key = ps.executeUpdate();
            // executeUpdate never returns a negative count here, so the short form is always built
            // after a successful run; for example, if only valor changed, lastQuery becomes the
            // rendered text of UPDATE ... SET valor = ? WHERE foliorequisicion = ? AND fila = ?
            // AND idcampo = ?.
            if(key >= 0) {
                lastQuery = getShortUpdate(original, o);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns how many rows the key matched and deleted, 0 when none, or -1 on SQLException.
     */
    @Override
    public int remove(Requisicion_detalle o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i = 1;
        int key;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            pp.setString(i++, o.getFoliorequisicion());
            pp.setInt(i++, o.getFila());
            pp.setInt(i++, o.getIdcampo());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only the three key fields of o are read; the result is a new object built from the first
     * matching row. Null means either no match or a SQL error, and callers such as edit cannot
     * tell the two apart.
     */
    @Override
    public Requisicion_detalle find(Requisicion_detalle o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i = 1;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            pp.setString(i++, o.getFoliorequisicion());
            pp.setInt(i++, o.getFila());
            pp.setInt(i++, o.getIdcampo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null JoinBuilder yields an empty list without touching the database, while any exception
     * yields null. With criteria but an empty or null value list, the criteria text is appended
     * with no WHERE inserted, so that text must carry its own clause.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i = 1;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            if(cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at index 1, so the placeholders
                    // produced by getPreparedCriteria must appear in the same order.
                    for (Object o : cb.getValuesList()) {
                        ps.setObject(i++, o);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "
                        + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else lastQuery = jb.toString();
            rs = ps.executeQuery();
            while (rs.next()) {
                // Every row gets a fresh iterator over the joins and a starting index of 1, so
                // each row walks the whole join chain from the beginning.
                mm = getMapFromRS(rs, 1,jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Builds its SQL from FIND_BY_BASE by the same three cases as the join variant and maps each
     * row with getEntityFromRS. It returns an empty list when nothing matches and null on
     * SQLException.
     */
    @Override
    public List<Requisicion_detalle> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Requisicion_detalle o = null;
        List<Requisicion_detalle> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i = 1;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            if(cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object ob : cb.getValuesList()) {
                        ps.setObject(i++, ob);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "
                        + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            return list;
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
    public List<Requisicion_detalle> findAll() {
        // A null criteria builder selects the plain base query, returning every row of the table.
        return findBy(null);
    }

    /**
     * query is the caller's base SELECT, extended by the same criteria rules as findBy. The result
     * is the first column of the first row: 0 when no row comes back and -1 on SQLException.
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
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object o : cb.getValuesList()) {
                        ps.setObject(i++, o);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " 
                        + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else lastQuery = query;
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table by using GET_COUNT as the base query.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * The timestamp comes from the database server's clock rather than the JVM's, and null is
     * returned on SQLException.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Date o = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads columns by unqualified name from the row the cursor is already on, so the caller must
     * have called next first; a null ResultSet gives null.
     */
    @Override
    public Requisicion_detalle getEntityFromRS(ResultSet rs) throws SQLException {
        Requisicion_detalle o = null;
        if (rs != null) {
            o = new Requisicion_detalle();
            o.setFoliorequisicion(rs.getString("foliorequisicion"));
            o.setCampo(rs.getString("campo"));
            o.setValor(rs.getString("valor"));
            o.setFila(rs.getInt("fila"));
            o.setIdcampo(rs.getInt("idcampo"));
            return o;
        }
        return null;
    }

    /**
     * Each DAO in a join chain handles one Join. Its alias comes from actual when a previous DAO
     * passed it, otherwise from the next Join in the iterator, and columns are read as
     * alias.column.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,
        InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Join j;
        Requisicion_detalle o = null;
        if (rs != null && join != null) {
            String alias = null;
            if(actual != null) {
                alias = actual.getAlias();
            } else if(join.hasNext()) {
                j = join.next();
                alias = j.getAlias();
            }
            o = new Requisicion_detalle();
            o.setFoliorequisicion(rs.getString(alias + ".foliorequisicion"));
            // index moves forward once per column read (five in all), and the advanced value is
            // passed to the next DAO in the chain.
            index ++;
            o.setCampo(rs.getString(alias + ".campo"));
            index ++;
            o.setValor(rs.getString(alias + ".valor"));
            index ++;
            o.setFila(rs.getInt(alias + ".fila"));
            index ++;
            o.setIdcampo(rs.getInt(alias + ".idcampo"));
            index ++;
            // The next Join's DAO class is resolved through the injector and called with the same
            // ResultSet, iterator and Join. The innermost DAO creates the ModelMap, and each level
            // adds its own model under its alias as the calls return. For joins aliased a then b,
            // b's DAO creates the map and adds b, then this DAO adds a.
            if(join.hasNext()) {
                j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE statement listing only the columns that changed, used as the logged query
    private String getShortUpdate(Requisicion_detalle before, Requisicion_detalle after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contabilidad.requisicion_detalle SET ";
        // Each differing field adds "column = ?, " to the text and its new value to lista, so
        // placeholders and values stay in matching order.
        if(!before.getFoliorequisicion().equals(after.getFoliorequisicion())) {
            temp += "foliorequisicion = ?, ";
            lista.add(after.getFoliorequisicion());
        }
        if(!before.getCampo().equals(after.getCampo())) {
            temp += "campo = ?, ";
            lista.add(after.getCampo());
        }
        if(!before.getValor().equals(after.getValor())) {
            temp += "valor = ?, ";
            lista.add(after.getValor());
        }
        if(!(before.getFila() == after.getFila())) {
            temp += "fila = ?, ";
            lista.add(after.getFila());
        }
        if(!(before.getIdcampo() == after.getIdcampo())) {
            temp += "idcampo = ?, ";
            lista.add(after.getIdcampo());
        }
        // When nothing differs, the text still equals the bare prefix and an empty string is
        // returned, which leaves edit's lastQuery empty.
        if(!temp.equals("UPDATE contabilidad.requisicion_detalle SET ")) {
            // Drops the trailing ", " left by the last SET entry, so "SET valor = ?, " becomes
            // "SET valor = ?".
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE foliorequisicion = ? AND fila = ? AND idcampo = ?";
            // The WHERE values come from after's key fields. In edit's path those were used for
            // the lookup itself, so normally only campo and valor show up in SET.
            lista.add(after.getFoliorequisicion());
            lista.add(after.getFila());
            lista.add(after.getIdcampo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else return "";
    }
}
