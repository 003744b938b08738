/*
 * Reads and writes rows of the siat.inspeccionllanta table and maps them to Inspeccionllanta
 * objects or, through joins, into ModelMap entries. Each method that runs SQL opens its own
 * connection from persistencia for the injected server name, runs one prepared statement, and
 * closes result set, statement and connection in a finally block. SQL failures are logged together
 * with lastQuery and become sentinel results: -1 for writes and counts, null for lookups and
 * lists. lastQuery is instance state that most calls reset and then refill with the rendered SQL,
 * and edit replaces it with a diff-only UPDATE. Join queries pass one shared iterator through
 * getMapFromRS of each joined DAO, so every DAO in the chain reads its own columns from the same
 * row.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Inspeccionllanta;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class InspeccionllantaDao implements GenericDao<Inspeccionllanta> {

    /**
     * Source of JDBC connections; every call asks it for a fresh connection for server and closes
     * that connection itself.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect on every call, injected under the Server205 binding.
     */
    protected String server;
    /**
     * Rendered SQL of the latest statement, built by DBUtils from the SQL text and its parameter
     * list; each call overwrites it, so read it right after the call of interest.
     */
    protected String lastQuery = "";

    /**
     * Default count query for the getCount overloads; criteria text is appended to it exactly as
     * in findBy.
     */
    private static final String GET_COUNT = "SELECT COUNT(*)"
            + " FROM siat.inspeccionllanta";
    private static final String FIND_BY_BASE = "SELECT *"
            + " FROM siat.inspeccionllanta";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idinspeccionllanta = ? ";
    /**
     * No column list is given, so the values follow the table's column order: the leading null
     * goes to the key column, and the 13 placeholders must stay in the same order as the bindings
     * in create.
     */
    private static final String INSERT = "INSERT INTO siat.inspeccionllanta"
            + " VALUES ("
            + "null,"
            + "?,"
            + "?,"
            + "?,"
            + "?,"
            + "?,"
            + "?,"
            + "?,"
            + "?,"
            + "?,"
            + "?,"
            + "?,"
            + "?,"
            + "?)";
    private static final String DELETE = "DELETE FROM siat.inspeccionllanta"
            + " WHERE idinspeccionllanta = ? ";
    /**
     * Thirteen SET placeholders plus the key in WHERE make 14 parameters, bound in this exact
     * order by edit.
     */
    private static final String UPDATE = "UPDATE siat.inspeccionllanta SET "
            + "idllanta = ?, "
            + "idporinspeccionar = ?, "
            + "seriesistema = ?, "
            + "serieactualizada = ?, "
            + "posicion = ?, "
            + "eje = ?, "
            + "idrefaccion = ?, "
            + "kilometraje = ?, "
            + "milimetraje = ?, "
            + "presion = ?, "
            + "idcondicion = ?, "
            + "idactividad = ?, "
            + "idcausaretiro = ?"
            + " WHERE idinspeccionllanta = ?";

    @Inject
    public InspeccionllantaDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;

    }

    /**
     * Returns the text set by the most recent call on this instance, or an empty string if that
     * call reset it and failed before rendering.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts every field except the key and returns the generated key; for example, a one-row
     * insert whose driver returns key 57 gives 57, while a driver that returns no key row leaves
     * the update count, 1, as the result; any SQLException gives -1.
     */
    @Override
    public long create(Inspeccionllanta o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is required for getGeneratedKeys below to return the new key.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            {
                int i = 1;
                pp.setInt(i++, o.getIdllanta());
                pp.setInt(i++, o.getIdporinspeccionar());
                pp.setString(i++, o.getSeriesistema());
                pp.setString(i++, o.getSerieactualizada());
                pp.setInt(i++, o.getPosicion());
                pp.setInt(i++, o.getEje());
                pp.setInt(i++, o.getIdrefaccion());
                pp.setDouble(i++, o.getKilometraje());
                pp.setDouble(i++, o.getMilimetraje());
                pp.setDouble(i++, o.getPresion());
                pp.setInt(i++, o.getIdcondicion());
                pp.setInt(i++, o.getIdactividad());
                pp.setInt(i++, o.getIdcausaretiro());
            }
            // Rendered before execution so that a failing insert is logged with its full SQL.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected-row count and is overwritten only if the driver returns
            // a generated key.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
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

    /**
     * Loads the stored row by the object's key first; if there is none, or that lookup fails,
     * nothing is updated and -1 is returned. Otherwise all 13 columns are written from obj, and
     * the update count is returned. find opens and closes its own connection before this one is
     * opened.
     */
    @Override
    public int edit(Inspeccionllanta obj) {
        lastQuery = "";
        Inspeccionllanta original = find(obj);
        if (original != null) {
            Inspeccionllanta o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                {
                    int i = 1;
                    pp.setInt(i++, o.getIdllanta());
                    pp.setInt(i++, o.getIdporinspeccionar());
                    pp.setString(i++, o.getSeriesistema());
                    pp.setString(i++, o.getSerieactualizada());
                    pp.setInt(i++, o.getPosicion());
                    pp.setInt(i++, o.getEje());
                    pp.setInt(i++, o.getIdrefaccion());
                    pp.setDouble(i++, o.getKilometraje());
                    pp.setDouble(i++, o.getMilimetraje());
                    pp.setDouble(i++, o.getPresion());
                    pp.setInt(i++, o.getIdcondicion());
                    pp.setInt(i++, o.getIdactividad());
                    pp.setInt(i++, o.getIdcausaretiro());
                    // The key is bound last because it fills the WHERE placeholder that ends
                    // UPDATE.
                    pp.setInt(i++, o.getIdinspeccionllanta());
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // lastQuery then lists only the columns that differ between the stored row and
                    // obj; when nothing differs, getShortUpdate returns an empty string, so
                    // lastQuery ends up empty.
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
        return -1;
    }

    /**
     * Deletes by key only, since no other field of o is read; returns the number of rows deleted
     * (0 when the key does not exist), or -1 on an SQLException.
     */
    @Override
    public int remove(Inspeccionllanta o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            {
                int i = 1;
                pp.setInt(i++, o.getIdinspeccionllanta());
            }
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

    /**
     * Uses only the key of o and returns a new entity built from the matching row; the caller's
     * object is not changed. Returns null both when no row matches and when the query fails.
     */
    @Override
    public Inspeccionllanta find(Inspeccionllanta o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            {
                int i = 1;
                pp.setInt(i++, o.getIdinspeccionllanta());
            }
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // Reassigning o here only changes the local reference, so the caller's argument keeps
            // its old values.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Runs the SQL text of jb with optional criteria and turns each row into a ModelMap keyed by
     * join alias. A null jb returns an empty list without touching the database or lastQuery. All
     * exceptions are caught, including the reflective ones and the RuntimeException thrown by
     * getMapFromRS, and they yield null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three shapes: no criteria runs the join SQL alone; criteria with values get " WHERE
            // " in front; criteria with an empty or null values list are appended as they are, so
            // their text must carry its own leading clause. For example, values [5] with criteria
            // "a.idllanta = ?" run "<join SQL> WHERE a.idllanta = ?" with 5 bound at index 1.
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
                    // Values are bound in list order, starting at parameter 1, so their order must
                    // match the placeholders in getPreparedCriteria.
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
                // A fresh iterator per row is needed because getMapFromRS consumes joins from it;
                // starting index 1 and a null actual make the first join supply this DAO's alias.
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

    /**
     * Same criteria handling as the join variant, but on siat.inspeccionllanta alone, with each
     * row read by unqualified column name. No matching rows give an empty list; an SQLException
     * gives null.
     */
    @Override
    public List<Inspeccionllanta> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Inspeccionllanta o = null;
        List<Inspeccionllanta> list = new ArrayList<>();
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * A null criteria builder selects every row of the table.
     */
    @Override
    public List<Inspeccionllanta> findAll() {
        return findBy(null);
    }

    /**
     * Runs the caller's count query with the same WHERE rules as findBy and returns the first
     * column of the first row: 0 if no row comes back, -1 on an SQLException.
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with the table's own COUNT(*) query.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the time from the database server, not from the local clock; the Timestamp returned is
     * a Date subclass. lastQuery is left unchanged, and the failure log uses the local query text.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        String query = "SELECT CURRENT_TIMESTAMP";
        try {
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Reads the row the cursor already points at, so the caller must have called next first; a
     * null result set gives null. By JDBC rules, SQL NULL numbers come back as 0 or 0.0, and NULL
     * strings as null.
     */
    @Override
    public Inspeccionllanta getEntityFromRS(ResultSet rs) throws SQLException {
        Inspeccionllanta o = null;
        if (rs != null) {
            o = new Inspeccionllanta();
            o.setIdinspeccionllanta(rs.getInt("idinspeccionllanta"));
            o.setIdllanta(rs.getInt("idllanta"));
            o.setIdporinspeccionar(rs.getInt("idporinspeccionar"));
            o.setSeriesistema(rs.getString("seriesistema"));
            o.setSerieactualizada(rs.getString("serieactualizada"));
            o.setPosicion(rs.getInt("posicion"));
            o.setEje(rs.getInt("eje"));
            o.setIdrefaccion(rs.getInt("idrefaccion"));
            o.setKilometraje(rs.getDouble("kilometraje"));
            o.setMilimetraje(rs.getDouble("milimetraje"));
            o.setPresion(rs.getDouble("presion"));
            o.setIdcondicion(rs.getInt("idcondicion"));
            o.setIdactividad(rs.getInt("idactividad"));
            o.setIdcausaretiro(rs.getInt("idcausaretiro"));
            return o;
        }
        return null;
    }

    /**
     * Builds one link of a join chain for the current row and returns the ModelMap from the end of
     * the chain with this model added. Returns null when rs or join is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Inspeccionllanta o = null;

        if (rs != null && join != null) {
            String alias = null;
            // When called from another DAO, actual is the join that DAO already took from the
            // iterator; from findBy, actual is null, so the first join is consumed here.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Inspeccionllanta();
            // Columns are read by the label alias + "." + column, so the join SQL must expose them
            // under those qualified names.
            o.setIdinspeccionllanta(rs.getInt(alias + ".idinspeccionllanta"));
            // index moves by one per column, 14 in all, and is passed on to the next DAO; the
            // reads here use labels, not index.
            index++;
            o.setIdllanta(rs.getInt(alias + ".idllanta"));
            index++;
            o.setIdporinspeccionar(rs.getInt(alias + ".idporinspeccionar"));
            index++;
            o.setSeriesistema(rs.getString(alias + ".seriesistema"));
            index++;
            o.setSerieactualizada(rs.getString(alias + ".serieactualizada"));
            index++;
            o.setPosicion(rs.getInt(alias + ".posicion"));
            index++;
            o.setEje(rs.getInt(alias + ".eje"));
            index++;
            o.setIdrefaccion(rs.getInt(alias + ".idrefaccion"));
            index++;
            o.setKilometraje(rs.getDouble(alias + ".kilometraje"));
            index++;
            o.setMilimetraje(rs.getDouble(alias + ".milimetraje"));
            index++;
            o.setPresion(rs.getDouble(alias + ".presion"));
            index++;
            o.setIdcondicion(rs.getInt(alias + ".idcondicion"));
            index++;
            o.setIdactividad(rs.getInt(alias + ".idactividad"));
            index++;
            o.setIdcausaretiro(rs.getInt(alias + ".idcausaretiro"));
            index++;

            // The next join's DAO continues with the same iterator. For joins [a: this DAO, b:
            // another], this call reads a.*, takes b and hands it over; that DAO reads b.*, finds
            // no more joins, creates the map and adds b; this call then adds a.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                // The DAO class recorded on the join is looked up in the injector, so it must be
                // bound there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last link in the chain creates the empty map that every earlier link then
                // adds its model to.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE naming only the columns whose values differ, with after's values
     * rendered in; it is used only to set lastQuery after edit, never executed. Numbers are
     * compared with != (doubles exactly), strings with equals on before's value.
     */
    private String getShortUpdate(Inspeccionllanta before, Inspeccionllanta after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.inspeccionllanta SET ";

        // before was loaded by after's key, so this branch normally does not fire.
        if (before.getIdinspeccionllanta() != after.getIdinspeccionllanta()) {
            temp += "idinspeccionllanta = ?, ";
            lista.add(after.getIdinspeccionllanta());
        }

        if (before.getIdllanta() != after.getIdllanta()) {
            temp += "idllanta = ?, ";
            lista.add(after.getIdllanta());
        }

        if (before.getIdporinspeccionar() != after.getIdporinspeccionar()) {
            temp += "idporinspeccionar = ?, ";
            lista.add(after.getIdporinspeccionar());
        }

        if (!before.getSeriesistema().equals(after.getSeriesistema())) {
            temp += "seriesistema = ?, ";
            lista.add(after.getSeriesistema());
        }

        if (!before.getSerieactualizada().equals(after.getSerieactualizada())) {
            temp += "serieactualizada = ?, ";
            lista.add(after.getSerieactualizada());
        }

        if (before.getPosicion() != after.getPosicion()) {
            temp += "posicion = ?, ";
            lista.add(after.getPosicion());
        }

        if (before.getEje() != after.getEje()) {
            temp += "eje = ?, ";
            lista.add(after.getEje());
        }

        if (before.getIdrefaccion() != after.getIdrefaccion()) {
            temp += "idrefaccion = ?, ";
            lista.add(after.getIdrefaccion());
        }

        if (before.getKilometraje() != after.getKilometraje()) {
            temp += "kilometraje = ?, ";
            lista.add(after.getKilometraje());
        }

        if (before.getMilimetraje() != after.getMilimetraje()) {
            temp += "milimetraje = ?, ";
            lista.add(after.getMilimetraje());
        }

        // For example, if only presion changes from 30.0 to 32.0, the result is "UPDATE
        // siat.inspeccionllanta SET presion = ? WHERE idinspeccionllanta = ?" rendered with [32.0,
        // key].
        if (before.getPresion() != after.getPresion()) {
            temp += "presion = ?, ";
            lista.add(after.getPresion());
        }

        if (before.getIdcondicion() != after.getIdcondicion()) {
            temp += "idcondicion = ?, ";
            lista.add(after.getIdcondicion());
        }

        if (before.getIdactividad() != after.getIdactividad()) {
            temp += "idactividad = ?, ";
            lista.add(after.getIdactividad());
        }

        if (before.getIdcausaretiro() != after.getIdcausaretiro()) {
            temp += "idcausaretiro = ?, ";
            lista.add(after.getIdcausaretiro());
        }

        // The text is still the bare prefix only when no column changed, and then the empty string
        // is returned.
        if (!temp.equals("UPDATE siat.inspeccionllanta SET ")) {
            // Drops the trailing ", " left by the last changed column before the WHERE clause is
            // added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idinspeccionllanta = ?";
            lista.add(after.getIdinspeccionllanta());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
