/*
 * Stores and reads rows of the camiones.tipogasto table over JDBC, turning each row into a
 * Tipogasto and back. Every public call opens its own connection from the injected Persistencia
 * for the configured server, runs one statement, and closes the result set, statement and
 * connection in finally. The instance-wide lastQuery is overwritten by each call with the SQL text
 * and its bound values, for logging and for callers to read afterwards. Join queries pass each row
 * along a chain of DAOs, and each DAO adds its own model to a shared ModelMap.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Tipogasto;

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
import java.util.logging.Level;

public class TipogastoDao implements GenericDao<Tipogasto> {

    /**
     * Source of connections; each call gets a fresh one from connect(server) and closes it before
     * returning.
     */
    protected Persistencia persistencia;
    /**
     * Connection target name passed to persistencia.connect, bound through the Guice name
     * "Server13".
     */
    protected String server;
    /**
     * Last SQL run, with its parameters filled in. It is shared by every method of the instance,
     * so two concurrent calls overwrite each other's value.
     */
    protected String lastQuery = "";
    /**
     * Default counting query used by getCount(cb); criteria are appended after it the same way
     * findBy does.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.tipogasto";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.tipogasto";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.tipogasto WHERE idgasto = ? ";
    private static final String INSERT = "INSERT INTO camiones.tipogasto VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.tipogasto WHERE idgasto = ? ";
    private static final String UPDATE = "UPDATE camiones.tipogasto SET idTipoGasto = ?, nombre = ?, fecha = ?, guia = ?, veces = ?, aplicaA = ?, idPersonal = ?, estatus = ?, visible = ?, captura = ? WHERE idgasto = ?";

    /**
     * Guice builds the DAO, supplying the persistence layer and the server name bound as
     * "Server13".
     */
    @Inject
    public TipogastoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Reads the SQL text left by the most recent call. Before any call it is the empty string.
     */
    public String getLastQuery() {
        return this.lastQuery;
    }

    /**
     * Inserts one row and returns the update count from executeUpdate, not a generated key;
     * returns -1 if any SQLException occurs.
     */
    public long create(Tipogasto o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);

        try {
            // The INSERT names no columns, so the eleven values must be bound in the table's own
            // column order, starting with idgasto.
            ps = conn.prepareStatement("INSERT INTO camiones.tipogasto VALUES (?,?,?,?,?,?,?,?,?,?,?)");
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdgasto());
            pp.setString(i++, o.getIdTipoGasto());
            pp.setString(i++, o.getNombre());
            // The model's date is converted to java.sql.Date through its millisecond value, and a
            // null date is bound as null.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setInt(i++, o.getGuia());
            pp.setInt(i++, o.getVeces());
            pp.setInt(i++, o.getAplicaA());
            pp.setInt(i++, o.getIdPersonal());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getVisible());
            pp.setInt(i++, o.getCaptura());

            // lastQuery is set before executing so the error log shows the exact statement that
            // failed.
            this.lastQuery = DBUtils.getQueryFromprepareStatement("INSERT INTO camiones.tipogasto VALUES (?,?,?,?,?,?,?,?,?,?,?)", pp.getParamLIst());
            long key = ps.executeUpdate();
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

    /**
     * Updates the row whose idgasto matches obj. Returns the affected row count, or -1 when no
     * such row exists or the update throws.
     */
    public int edit(Tipogasto obj) {
        this.lastQuery = "";

        // Loads the stored row first, both to confirm it exists and to diff it against obj
        // afterwards; this call also replaces lastQuery.
        Tipogasto original = find(obj);
        if (original != null) {
            Tipogasto o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(this.server);

            try {
                // The connection is opened only after find has closed its own, so two connections
                // are not held at once.
                ps = conn.prepareStatement("UPDATE camiones.tipogasto SET idTipoGasto = ?, nombre = ?, fecha = ?, guia = ?, veces = ?, aplicaA = ?, idPersonal = ?, estatus = ?, visible = ?, captura = ? WHERE idgasto = ?");
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                // The ten data columns are bound in SET order; idgasto goes last to fill the WHERE
                // placeholder.
                pp.setString(i++, o.getIdTipoGasto());
                pp.setString(i++, o.getNombre());
                pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
                pp.setInt(i++, o.getGuia());
                pp.setInt(i++, o.getVeces());
                pp.setInt(i++, o.getAplicaA());
                pp.setInt(i++, o.getIdPersonal());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getVisible());
                pp.setInt(i++, o.getCaptura());
                pp.setInt(i++, o.getIdgasto());

                this.lastQuery = DBUtils.getQueryFromprepareStatement("UPDATE camiones.tipogasto SET idTipoGasto = ?, nombre = ?, fecha = ?, guia = ?, veces = ?, aplicaA = ?, idPersonal = ?, estatus = ?, visible = ?, captura = ? WHERE idgasto = ?", pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success, lastQuery is replaced by a shorter UPDATE listing only the changed
                // columns. It becomes "" when obj matches the stored row.
                if (key >= 0) {
                    this.lastQuery = this.getShortUpdate(original, o);
                }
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
        return -1;
    }

    /**
     * Deletes by idgasto only; the other fields of o are ignored. Returns 0 when no row matched
     * and -1 on SQLException.
     */
    public int remove(Tipogasto o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);

        try {
            ps = conn.prepareStatement("DELETE FROM camiones.tipogasto WHERE idgasto = ? ");
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdgasto());

            this.lastQuery = DBUtils.getQueryFromprepareStatement("DELETE FROM camiones.tipogasto WHERE idgasto = ? ", pp.getParamLIst());
            int key = ps.executeUpdate();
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

    /**
     * Only o's idgasto is used. A new Tipogasto built from the first matching row is returned, or
     * null when none matches or on error.
     */
    public Tipogasto find(Tipogasto o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);

        try {
            ps = conn.prepareStatement("SELECT * FROM camiones.tipogasto WHERE idgasto = ? ");
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdgasto());

            this.lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM camiones.tipogasto WHERE idgasto = ? ", pp.getParamLIst());
            rs = ps.executeQuery();

            // idgasto is expected to identify one row, so only the first row is read.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the join SQL from jb, optionally filtered by cb, and returns one ModelMap per row. A
     * null jb gives an empty list, while a failure gives null.
     */
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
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
            // With values, the criteria text follows " WHERE "; without values it is appended
            // directly and must carry its own leading text. For example, criteria "idgasto = ?"
            // with values [5] gives "<join SQL> WHERE idgasto = ?" with 5 bound.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;

            // Values are bound positionally from index 1, in the order cb lists them, matching the
            // ? marks in the criteria.
            if (cb != null) {
                if (cb.getValuesList() != null) {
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
                // Each row gets a fresh iterator over the join list, so the chain of DAOs starts
                // again at the first join for every row.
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

    /**
     * Same query assembly as the join variant, but on the base table only, mapping each row to a
     * Tipogasto.
     */
    public List<Tipogasto> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Tipogasto o = null;

        List<Tipogasto> list = new ArrayList<Tipogasto>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            // A null cb reads the whole table unfiltered.
            if (cb == null) {
                ps = conn.prepareStatement("SELECT * FROM camiones.tipogasto");
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement("SELECT * FROM camiones.tipogasto WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement("SELECT * FROM camiones.tipogasto" + cb.getPreparedCriteria());
            }
            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM camiones.tipogasto WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = "SELECT * FROM camiones.tipogasto" + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = "SELECT * FROM camiones.tipogasto";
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Passing null criteria returns every row of the table, or null on error.
     */
    public List<Tipogasto> findAll() {
        return findBy(null);
    }

    /**
     * Runs query, extended by cb as in findBy, and returns the integer in the first column of the
     * first row. Returns 0 when no row comes back and -1 on SQLException.
     */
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

    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for its own clock. The result is a Timestamp, a subclass of
     * java.util.Date. lastQuery is left unchanged.
     */
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);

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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Maps the row the cursor already points at; the caller must have called next(). Columns are
     * read by plain name, so this fits single-table queries only.
     */
    public Tipogasto getEntityFromRS(ResultSet rs) throws SQLException {
        Tipogasto o = null;

        if (rs != null) {
            o = new Tipogasto();
            o.setIdgasto(rs.getInt("idgasto"));
            o.setIdTipoGasto(rs.getString("idTipoGasto"));
            o.setNombre(rs.getString("nombre"));
            o.setFecha(rs.getDate("fecha"));
            o.setGuia(rs.getInt("guia"));
            o.setVeces(rs.getInt("veces"));
            o.setAplicaA(rs.getInt("aplicaA"));
            o.setIdPersonal(rs.getInt("idPersonal"));
            o.setEstatus(rs.getInt("estatus"));
            o.setVisible(rs.getInt("visible"));
            o.setCaptura(rs.getInt("captura"));

            return o;
        }
        return null;
    }
    /**
     * Builds one link of a join chain. It reads this table's columns qualified by alias, hands the
     * rest of the iterator to the next join's DAO, and then adds its own model to the map that DAO
     * returns.
     */
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tipogasto o = null;

        if (rs != null && join != null) {
            String alias = null;

            // A non-null actual means a previous DAO already took this join from the iterator;
            // otherwise this is the first link and takes the first join itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Tipogasto();
            // Columns are read by label "alias.column", e.g. "t.idgasto" for alias t, so the join
            // SQL must expose columns under those labels.
            o.setIdgasto(rs.getInt(alias + ".idgasto"));
            // index is advanced once per column, eleven in all. A call starting at 1 hands 12 to
            // the next DAO, although the reads here use labels, not index.
            index++;
            o.setIdTipoGasto(rs.getString(alias + ".idTipoGasto"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setGuia(rs.getInt(alias + ".guia"));
            index++;
            o.setVeces(rs.getInt(alias + ".veces"));
            index++;
            o.setAplicaA(rs.getInt(alias + ".aplicaA"));
            index++;
            o.setIdPersonal(rs.getInt(alias + ".idPersonal"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setVisible(rs.getInt(alias + ".visible"));
            index++;
            o.setCaptura(rs.getInt(alias + ".captura"));
            index++;

            // For joins [t, p], this DAO reads t, takes p from the iterator, and lets p's DAO read
            // p. The last DAO in the chain creates the map, so models are added from the last join
            // back to the first.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The next DAO is looked up from the Guice injector by the class the Join names.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The end of the chain starts the empty map that every earlier link adds into.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    /**
     * Builds the text of an UPDATE holding only the fields that differ between before and after,
     * filled in with after's values. It is used only to record lastQuery and is never executed.
     */
    private String getShortUpdate(Tipogasto before, Tipogasto after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();

        String temp = "UPDATE camiones.tipogasto SET ";

        if (before.getIdgasto() != after.getIdgasto()) {
            temp+="idgasto = ?, ";
            lista.add(after.getIdgasto());
        }
        if (!before.getIdTipoGasto().equals(after.getIdTipoGasto())) {
            temp+="idTipoGasto = ?, ";
            lista.add(after.getIdTipoGasto());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp+="nombre = ?, ";
            lista.add(after.getNombre());
        }
        // The first branch covers a stored date that differs from the new one, including a new
        // null. The second covers a stored null replaced by a date.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp+="fecha = ?, ";
            lista.add(after.getFecha());
        } else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp+="fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getGuia() != after.getGuia()) {
            temp+="guia = ?, ";
            lista.add(after.getGuia());
        }
        if (before.getVeces() != after.getVeces()) {
            temp+="veces = ?, ";
            lista.add(after.getVeces());
        }
        if (before.getAplicaA() != after.getAplicaA()) {
            temp+="aplicaA = ?, ";
            lista.add(after.getAplicaA());
        }
        if (before.getIdPersonal() != after.getIdPersonal()) {
            temp+="idPersonal = ?, ";
            lista.add(after.getIdPersonal());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp+="estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getVisible() != after.getVisible()) {
            temp+="visible = ?, ";
            lista.add(after.getVisible());
        }
        if (before.getCaptura() != after.getCaptura()) {
            temp+="captura = ?, ";
            lista.add(after.getCaptura());
        }
        // If no field changed, temp still equals the prefix and "" is returned. Otherwise the
        // trailing ", " is cut, two characters, and the WHERE clause is added. For example, only
        // nombre changed to "X" on id 7 gives "UPDATE camiones.tipogasto SET nombre = ? WHERE
        // idgasto = ?" with ["X", 7].
        if (!temp.equals("UPDATE camiones.tipogasto SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idgasto = ?";
            // The key is added last so it lines up with the final ? in the WHERE clause.
            lista.add(after.getIdgasto());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
 }
