/*
 * Data access for rows of the clientes.conceptos_promocion table, each carrying an integer idcampo
 * key and a nombre text. Every public method opens its own connection through
 * persistencia.connect(server) and closes the statement, result set and connection in a finally
 * block, so calls need no set-up order. Each method first resets the shared lastQuery field and
 * then stores the rendered SQL, which error logs and getLastQuery report. Single rows are mapped
 * by getEntityFromRS, while joined queries pass each row through a chain of getMapFromRS calls,
 * one per join.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Conceptos_promocion;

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

public class Conceptos_promocionDao implements GenericDao<Conceptos_promocion> {

    /**
     * Source of connections; each method asks it for a fresh connection to the configured server.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Rendered text of the most recent statement, shared by all methods of this instance and
     * overwritten at the start of each call; it is passed to the logger when a query fails.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.conceptos_promocion";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.conceptos_promocion";
    private static final String FIND_BY_ID = "SELECT * FROM clientes.conceptos_promocion WHERE idcampo = ? ";
    /**
     * Positional insert with no column list, so the bound order idcampo then nombre must match the
     * table's column order.
     */
    private static final String INSERT = "INSERT INTO clientes.conceptos_promocion VALUES (?,?)";
    private static final String DELETE = "DELETE FROM clientes.conceptos_promocion WHERE idcampo = ? ";
    /**
     * Only nombre is changed; idcampo serves as the key and is never updated here.
     */
    private static final String UPDATE = "UPDATE clientes.conceptos_promocion SET nombre = ? WHERE idcampo = ?";

    @Inject
    public Conceptos_promocionDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the affected row count from executeUpdate rather than a generated key, so 1 means
     * inserted, and -1 signals an SQLException that was logged.
     */
    @Override
    public long create(Conceptos_promocion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcampo());
            pp.setString(i++, o.getNombre());

            // Renders the statement before execution so that a failure log shows the parameters
            // that were bound.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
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
     * Loads the stored row first, so an unknown idcampo returns -1 without issuing an UPDATE.
     */
    @Override
    public int edit(Conceptos_promocion obj) {
        lastQuery = "";
        // The stored copy is kept to compute which fields actually changed once the update
        // succeeds.
        Conceptos_promocion original = find(obj);
        if (original != null) {
            Conceptos_promocion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;

            Connection conn = this.persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getIdcampo());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On a non-negative row count, lastQuery is replaced by the diff-only statement
                // from getShortUpdate, which is an empty string when nothing changed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached when the row was not found or the update threw.
        return -1;
    }

    /**
     * Deletes by idcampo only; the other fields of the argument are ignored, and the result is the
     * affected row count or -1 on error.
     */
    @Override
    public int remove(Conceptos_promocion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcampo());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;

    }

    /**
     * Looks up by the argument's idcampo and returns a new entity built from the row, or null when
     * no row matches or an error occurs. The argument itself is not modified.
     */
    @Override
    public Conceptos_promocion find(Conceptos_promocion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcampo());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Runs the join query built by jb, optionally filtered by cb. Each result row becomes one
     * ModelMap, keyed by join alias. A null jb yields an empty list, but any exception yields
     * null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when there are bound values. With no values, the
                // criteria text is appended as is, so it must bring its own leading space and
                // keywords.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values are bound in list order to the placeholders of the prepared
                        // criteria, starting at index 1.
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
                // Each row starts from column index 1 with a fresh iterator over the joins, so the
                // first join always maps to the first DAO in the chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Same filter assembly as the join variant, but over the whole table, mapping each row through
     * getEntityFromRS. It returns null on an SQLException.
     */
    @Override
    public List<Conceptos_promocion> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Conceptos_promocion o = null;
        List<Conceptos_promocion> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Conceptos_promocion> findAll() {
        // A null criteria selects every row with the unfiltered base query.
        return findBy(null);
    }

    /**
     * Returns the first column of the first row of query plus the optional criteria. It returns 0
     * if the query yields no row and -1 on an SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table using the COUNT(*) base with the same criteria handling as
        // findBy.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the time comes from the server and not the local
     * clock; it returns null on failure.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            Date o = null;
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Reads the current row by plain column names. The caller must already have positioned the
     * cursor with next(), and a null result set gives null.
     */
    @Override
    public Conceptos_promocion getEntityFromRS(ResultSet rs) throws SQLException {
        Conceptos_promocion o = null;
        if (rs != null) {
            o = new Conceptos_promocion();
            o.setIdcampo(rs.getInt("idcampo"));
            o.setNombre(rs.getString("nombre"));
            return o;
        }
        return null;
    }

    /**
     * Maps one row of a joined query. The alias comes from actual when the previous DAO passed it
     * in, or else from the next join in the iterator. Once this entity is built, the following
     * join's DAO is resolved from the injector and called with that join as actual, continuing the
     * same iterator. The last DAO creates the ModelMap, and each DAO on the way back adds its
     * entity under its alias. With joins A then B, this DAO reads A.idcampo and A.nombre, and B's
     * DAO returns a map that then receives A's entity.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Conceptos_promocion o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Conceptos_promocion();
            // Columns are read by alias-qualified labels, so the join query must expose them as
            // alias.column.
            o.setIdcampo(rs.getInt(alias + ".idcampo"));
            // Index advances once per column read, so the next DAO receives the position after
            // this entity's two columns, for example 1 becomes 3.
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class cannot be continued, so mapping stops with a runtime
                // error instead of silently dropping that join's model.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    //Get short update string
    private String getShortUpdate(Conceptos_promocion before, Conceptos_promocion after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.conceptos_promocion SET ";
        if(before.getIdcampo() != after.getIdcampo()){
            temp += "idcampo = ?, ";
            lista.add(after.getIdcampo());
        }
        // Objects.equals treats two null names as equal and avoids a NullPointerException when
        // either side is null.
        if(!Objects.equals(before.getNombre(), after.getNombre())){
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }

        // The text differs from the bare prefix only if some field changed, so an unchanged entity
        // returns an empty string.
        if (!temp.equals("UPDATE clientes.conceptos_promocion SET ")) {
            // Strips the trailing ", " left by the last appended assignment before adding the key
            // condition.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcampo = ?";
            lista.add(after.getIdcampo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
