/*
 * Maps rows of the siat.facturasenviadas table to Facturasenviadas objects and back through JDBC,
 * with each row keyed by the pair idconsecutivo and idfactura. Each public method opens its own
 * connection from the injected Persistencia for the configured server, binds its values through
 * PreparedParams, and closes the result set, statement and connection in a finally block. Most
 * operations first clear lastQuery and then set it to the SQL text with its values filled in, so
 * callers can read getLastQuery afterwards. On failure the text is logged and the method returns
 * -1 or null instead of throwing. Join queries chain getMapFromRS across the DAOs listed in a
 * JoinBuilder.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Facturasenviadas;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class FacturasenviadasDao implements GenericDao<Facturasenviadas> {

    /**
     * Connection source: each call asks it for a fresh connection to server and closes that
     * connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect, injected under the name Server205.
     */
    protected String server;
    /**
     * Statement text of the latest call with parameters inlined; it is shared instance state, so
     * calls running at once on one instance overwrite each other's value.
     */
    protected String lastQuery = "";

    @Inject
    public FacturasenviadasDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Empty when the latest call failed before its statement text was built; getCurrentDate leaves
     * it untouched.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Facturasenviadas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The INSERT sends null for its first column and binds five values;
            // RETURN_GENERATED_KEYS lets the value the database generates for that column be read
            // back.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdfactura());
            pp.setString(i++, o.getCorreoenviado());
            // Converts java.util.Date to java.sql.Date and keeps null as null; the same pattern
            // converts the time to java.sql.Time on the next line.
            pp.setDate(i++, o.getFechaenvio() != null ? new java.sql.Date(o.getFechaenvio().getTime()) : null);
            pp.setTime(i++, o.getHoraenvio() != null ? new java.sql.Time(o.getHoraenvio().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the affected-row count and is replaced by the generated key when the
            // driver returns one, e.g. a generated key of 42 makes the method return 42 instead of
            // the count.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 is the failure value, the same one that edit, remove and getCount return.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Facturasenviadas obj) {
        lastQuery = "";
        // Loads the stored row by obj's key pair. When no row is found, nothing is written and -1
        // is returned. The loaded copy is kept so it can be compared with obj after the update.
        Facturasenviadas original = find(obj);
        if (original != null) {
            Facturasenviadas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getCorreoenviado());
                pp.setDate(i++, o.getFechaenvio() != null ? new java.sql.Date(o.getFechaenvio().getTime()) : null);
                pp.setTime(i++, o.getHoraenvio() != null ? new java.sql.Time(o.getHoraenvio().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                // The key pair is bound last to match the WHERE clause of UPDATE, so this
                // statement never changes the key itself.
                pp.setInt(i++, o.getIdconsecutivo());
                pp.setInt(i++, o.getIdfactura());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a successful update, lastQuery is replaced by a statement that lists only
                // the changed columns, or by an empty string when nothing differed.
                if (key >= 0) {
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
        }
        return -1;
    }

    @Override
    public int remove(Facturasenviadas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Binding order matches DELETE: idconsecutivo, then idfactura.
            pp.setInt(i++, o.getIdconsecutivo());
            pp.setInt(i++, o.getIdfactura());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns the number of deleted rows, which is 0 when no row matched.
            int key = ps.executeUpdate();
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
    public Facturasenviadas find(Facturasenviadas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the two key fields of o are read; its other fields are ignored.
            pp.setInt(i++, o.getIdconsecutivo());
            pp.setInt(i++, o.getIdfactura());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Null is returned both when no row matches and when the query fails.
            if (!rs.next()) {
                return null;
            }
            // Only the first row is read.
            o = getEntityFromRS(rs);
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
        // Without a JoinBuilder there is no SELECT to run, so an empty list is returned before any
        // connection is opened.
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
            // There are three SQL shapes. Without criteria, the join SELECT runs as is. Criteria
            // with values get " WHERE " plus the prepared criteria. Criteria with a null or empty
            // value list have their text appended directly, so that text must supply its own
            // leading space.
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
                    // Values are bound in list order, so they must line up with the ? placeholders
                    // in getPreparedCriteria.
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
                // A fresh iterator over the join list is used for each row, so the first join
                // always supplies this DAO's alias and later joins pass the row to their own DAOs.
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
    public List<Facturasenviadas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Facturasenviadas o = null;
        List<Facturasenviadas> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Uses the same three SQL shapes as the join version, built over FIND_BY_BASE.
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
                // getEntityFromRS reads unqualified column names, which matches the single-table
                // SELECT *.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Returns null, not an empty list, on failure; an empty list means no row matched.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Facturasenviadas> findAll() {
        // Null criteria select every row of the table.
        return this.findBy(null);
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
                // For example, if getPreparedCriteria gives "idfactura = ?" with values [7], the
                // statement run is GET_COUNT + " WHERE idfactura = ?" with 7 bound to the
                // placeholder.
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
            if (!rs.next()) {
                return null;
            }
            // Timestamp is a subclass of java.util.Date, so it is returned as is.
            java.util.Date o = rs.getTimestamp(1);
            return o;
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
    public Facturasenviadas getEntityFromRS(ResultSet rs) throws SQLException {
        Facturasenviadas o = null;
        if (rs != null) {
            o = new Facturasenviadas();
            o.setIdconsecutivo(rs.getInt("idconsecutivo"));
            o.setIdfactura(rs.getInt("idfactura"));
            o.setCorreoenviado(rs.getString("correoenviado"));
            o.setFechaenvio(rs.getDate("fechaenvio"));
            o.setHoraenvio(rs.getTime("horaenvio"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Facturasenviadas o = null;
        if (rs != null && join != null) {
            //Get object and get the alias of the current model added
            String alias = null;
            // actual is set when a previous DAO in the chain passes this join along; on the first
            // call, the alias comes from the first join in the list.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Facturasenviadas();
            // Column labels are qualified as alias.column, so the join SELECT must expose its
            // columns under those labels.
            o.setIdconsecutivo(rs.getInt(alias + ".idconsecutivo"));
            // index advances once per column read, six in all; a call that starts at 1 passes 7 to
            // the next DAO. Reading is done by label, so index only carries the running position
            // along.
            ++index;
            o.setIdfactura(rs.getInt(alias + ".idfactura"));
            ++index;
            o.setCorreoenviado(rs.getString(alias + ".correoenviado"));
            ++index;
            o.setFechaenvio(rs.getDate(alias + ".fechaenvio"));
            ++index;
            o.setHoraenvio(rs.getTime(alias + ".horaenvio"));
            ++index;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            ++index;
            if (join.hasNext()) {
                // The next join's DAO class is resolved through the Guice injector and fills the
                // rest of the row. This map is returned with the deeper models already added, and
                // this model is added last.
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class aborts the whole query; findBy catches the
                    // exception and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last model in the chain creates the map that every earlier DAO adds to.
                mc = new ModelMap(new HashMap<>());
            }
            // Each model is stored under its join alias, and callers look models up by that alias.
            mc.addModel(alias, o);
        }
        return mc;
    }
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.facturasenviadas";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.facturasenviadas";
    private static final String FIND_BY_ID = "SELECT * FROM siat.facturasenviadas WHERE idconsecutivo = ? AND idfactura = ? ";
    /**
     * Positional insert: the column order is the null first column, then idfactura, correoenviado,
     * fechaenvio, horaenvio and idpersonal, the same order create binds them in.
     */
    private static final String INSERT = "INSERT INTO siat.facturasenviadas VALUES (null,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.facturasenviadas WHERE idconsecutivo = ? AND idfactura = ? ";
    /**
     * The key columns appear only in WHERE, so edit cannot move a row to a different key.
     */
    private static final String UPDATE = "UPDATE siat.facturasenviadas SET correoenviado = ?, fechaenvio = ?, horaenvio = ?, idpersonal = ? WHERE idconsecutivo = ? AND idfactura = ?";

    /**
     * Builds a readable UPDATE that lists only the fields whose values differ; it is stored in
     * lastQuery and never executed. For example, if only correoenviado changed and horaenvio went
     * from null to a value, the result is the SET list "correoenviado = ?, horaenvio = ?" followed
     * by the key clause, with the new values inlined.
     */
    private String getShortUpdate(Facturasenviadas before, Facturasenviadas after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.facturasenviadas SET ";
        if (before.getIdconsecutivo() != after.getIdconsecutivo()) {
            temp += "idconsecutivo = ?, ";
            lista.add(after.getIdconsecutivo());
        }
        if (before.getIdfactura() != after.getIdfactura()) {
            temp += "idfactura = ?, ";
            lista.add(after.getIdfactura());
        }
        // Objects.equals treats two nulls as equal and handles null on either side.
        if (!Objects.equals(before.getCorreoenviado(), after.getCorreoenviado())) {
            temp += "correoenviado = ?, ";
            lista.add(after.getCorreoenviado());
        }
        // The first branch covers a non-null old date that differs, including a new null. The
        // else-if covers a null old date with a non-null new one. Two nulls count as unchanged;
        // the time check below follows the same pattern.
        if (before.getFechaenvio() != null && !before.getFechaenvio().equals(after.getFechaenvio())) {
            temp += "fechaenvio = ?, ";
            lista.add(after.getFechaenvio());
        } else if ((before.getFechaenvio() != after.getFechaenvio()) && (before.getFechaenvio() == null || after.getFechaenvio() == null)) {
            temp += "fechaenvio = ?, ";
            lista.add(after.getFechaenvio());
        }
        if (before.getHoraenvio() != null && !before.getHoraenvio().equals(after.getHoraenvio())) {
            temp += "horaenvio = ?, ";
            lista.add(after.getHoraenvio());
        } else if ((before.getHoraenvio() != after.getHoraenvio()) && (before.getHoraenvio() == null || after.getHoraenvio() == null)) {
            temp += "horaenvio = ?, ";
            lista.add(after.getHoraenvio());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // When nothing changed, the result is an empty string rather than an UPDATE with an empty
        // SET list.
        if (temp.equals("UPDATE siat.facturasenviadas SET ")) {
            return "";
        }
        // Removes the trailing ", " left by the last column that was added.
        temp = temp.substring(0, temp.length() - 2);
        temp += " WHERE idconsecutivo = ? AND idfactura = ?";
        // Takes the key from after; edit located before using after's key, so both hold the same
        // key pair.
        lista.add(after.getIdconsecutivo());
        lista.add(after.getIdfactura());
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }

}
