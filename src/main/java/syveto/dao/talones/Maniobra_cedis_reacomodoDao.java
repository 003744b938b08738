/*
 * Maps rows of the talones.maniobra_cedis_reacomodo table to Maniobra_cedis_reacomodo objects and
 * back over JDBC, including a variant that fills a ModelMap from a joined query. Every database
 * method opens its own connection from persistencia for the injected server name, runs one
 * statement, and closes the result set, statement and connection in finally. The shared lastQuery
 * field is cleared at the start of most calls and then holds the SQL with its parameters filled
 * in, for logging on failure and for getLastQuery. The edit method calls find to load the stored
 * row, runs the full UPDATE, and then replaces lastQuery with a shorter UPDATE listing only the
 * changed columns. SQL errors are logged and turned into -1 or null return values rather than
 * thrown.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Maniobra_cedis_reacomodo;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Each call writes lastQuery on the instance, so concurrent calls on one instance overwrite each
 * other's recorded query.
 */
public class Maniobra_cedis_reacomodoDao implements GenericDao<Maniobra_cedis_reacomodo> {

    /**
     * Supplies a new connection on every call through connect(server); each method closes it
     * before returning.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the last statement text with its parameter values substituted by DBUtils; the empty
     * string means nothing has been recorded yet for the current call.
     */
    protected String lastQuery = "";

    /**
     * Default query for getCount; criteria text is appended to it the same way findBy appends it
     * to FIND_BY_BASE.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.maniobra_cedis_reacomodo";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.maniobra_cedis_reacomodo";
    private static final String FIND_BY_ID = "SELECT * FROM talones.maniobra_cedis_reacomodo WHERE idmaniobra_cedis_reacomodo = ? ";
    /**
     * The first value is null so the database assigns the key; the 13 placeholders are positional,
     * so the table's column order must match the binding order in create.
     */
    private static final String INSERT = "INSERT INTO talones.maniobra_cedis_reacomodo VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.maniobra_cedis_reacomodo WHERE idmaniobra_cedis_reacomodo = ? ";
    /**
     * The key is the 14th and last placeholder, bound after the 13 data columns in edit.
     */
    private static final String UPDATE = "UPDATE talones.maniobra_cedis_reacomodo SET idmaniobras_especiales = ?, folio = ?, estatus = ?, tipo_maniobra = ?, idviaje = ?, idoficinaviaje = ?, noeconomico = ?, idoperador = ?, idVale = ?, importe_maniobra = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idmaniobra_cedis_reacomodo = ?";

    /**
     * Guice supplies both arguments; no connection is opened until a method runs.
     */
    @Inject
    public Maniobra_cedis_reacomodoDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After a successful edit this is the short diff UPDATE, or "" when no column changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts all fields except the key and returns the generated key, or -1 after a logged
     * SQLException.
     */
    @Override
    public long create(Maniobra_cedis_reacomodo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Asks the driver to return the key assigned to the null first column.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdmaniobras_especiales());
            pp.setString(i++, o.getFolio());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getTipo_maniobra());
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            pp.setString(i++, o.getNoeconomico());
            pp.setInt(i++, o.getIdoperador());
            pp.setString(i++, o.getIdVale());
            pp.setDouble(i++, o.getImporte_maniobra());
            pp.setInt(i++, o.getIdpersonal());
            // java.util.Date values are converted to java.sql.Date and java.sql.Time by
            // millisecond value; null stays null and is bound as SQL NULL by PreparedParams.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            // Recorded before execution so that a failing insert is logged with its full text.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Starts as the affected-row count; if the driver returns no key row, this count is
            // what gets returned.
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
        return -1;
    }

    @Override
    public int edit(Maniobra_cedis_reacomodo obj) {
        lastQuery = "";
        // The find call resets lastQuery and opens and closes its own connection before this
        // method opens a second one.
        Maniobra_cedis_reacomodo original = this.find(obj);
        if (original != null) {
            Maniobra_cedis_reacomodo o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setLong(i++, o.getIdmaniobras_especiales());
                pp.setString(i++, o.getFolio());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getTipo_maniobra());
                pp.setLong(i++, o.getIdviaje());
                pp.setString(i++, o.getIdoficinaviaje());
                pp.setString(i++, o.getNoeconomico());
                pp.setInt(i++, o.getIdoperador());
                pp.setString(i++, o.getIdVale());
                pp.setDouble(i++, o.getImporte_maniobra());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                // The key goes last to fill the WHERE placeholder; all 13 data columns are always
                // written, changed or not.
                pp.setLong(i++, o.getIdmaniobra_cedis_reacomodo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns zero or more, so after a successful run lastQuery is
                // always replaced by the diff, even when zero rows matched.
                if (key >= 0) {
                    // Example: if only folio differs between the stored row and obj, lastQuery
                    // becomes an UPDATE that sets folio alone, with the id in the WHERE clause.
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

    @Override
    public int remove(Maniobra_cedis_reacomodo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdmaniobra_cedis_reacomodo());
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
    public Maniobra_cedis_reacomodo find(Maniobra_cedis_reacomodo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdmaniobra_cedis_reacomodo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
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
        Connection conn = persistencia.connect(server);
        try {
            // Without criteria the join's SQL runs as is; with criteria the WHERE keyword is added
            // only when there are bound values, otherwise the criteria text is appended directly.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, so the number of placeholders in
                    // getPreparedCriteria must equal the list size.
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
                // A fresh iterator from getJoinList is passed for every row, so each row walks the
                // join chain from its first element.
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
    public List<Maniobra_cedis_reacomodo> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Maniobra_cedis_reacomodo o = null;
        List<Maniobra_cedis_reacomodo> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Maniobra_cedis_reacomodo> findAll() {
        return findBy(null);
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
    public java.util.Date getCurrentDate() {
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
    public Maniobra_cedis_reacomodo getEntityFromRS(ResultSet rs) throws SQLException {
        Maniobra_cedis_reacomodo o = null;
        if (rs != null) {

            o = new Maniobra_cedis_reacomodo();
            o.setIdmaniobra_cedis_reacomodo(rs.getLong("idmaniobra_cedis_reacomodo"));
            o.setIdmaniobras_especiales(rs.getLong("idmaniobras_especiales"));
            o.setFolio(rs.getString("folio"));
            o.setEstatus(rs.getInt("estatus"));
            o.setTipo_maniobra(rs.getInt("tipo_maniobra"));
            o.setIdviaje(rs.getLong("idviaje"));
            o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setIdoperador(rs.getInt("idoperador"));
            o.setIdVale(rs.getString("idVale"));
            o.setImporte_maniobra(rs.getDouble("importe_maniobra"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Maniobra_cedis_reacomodo o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Maniobra_cedis_reacomodo();
            o.setIdmaniobra_cedis_reacomodo(rs.getLong(alias + ".idmaniobra_cedis_reacomodo"));
            // index advances once per column read, 14 in all, so a call with index 1 passes 15 to
            // the next DAO; here it is not used to read columns.
            index++;
            o.setIdmaniobras_especiales(rs.getLong(alias + ".idmaniobras_especiales"));
            index++;
            o.setFolio(rs.getString(alias + ".folio"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setTipo_maniobra(rs.getInt(alias + ".tipo_maniobra"));
            index++;
            o.setIdviaje(rs.getLong(alias + ".idviaje"));
            index++;
            o.setIdoficinaviaje(rs.getString(alias + ".idoficinaviaje"));
            index++;
            o.setNoeconomico(rs.getString(alias + ".noeconomico"));
            index++;
            o.setIdoperador(rs.getInt(alias + ".idoperador"));
            index++;
            o.setIdVale(rs.getString(alias + ".idVale"));
            index++;
            o.setImporte_maniobra(rs.getDouble(alias + ".importe_maniobra"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;

            // The next join in the chain builds the map and this model is added to it
            if (join.hasNext()) {
                // This consumes the next join from the shared iterator, so each DAO in the chain
                // takes exactly one element. Example: with three joins, this DAO uses the first
                // and hands the second to its DAO, which reads the third the same way.
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class is created through the Guice injector, and its getMapFromRS
                // continues with the same row, iterator and advanced index.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the empty map; as the calls return, each DAO
                // adds its model under its own alias.
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE that lists only the columns whose values differ between before and after,
     * with after's values filled in. Primitives are compared with !=, strings with Objects.equals,
     * and dates with equals plus null checks.
     */
    private String getShortUpdate(Maniobra_cedis_reacomodo before, Maniobra_cedis_reacomodo after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE talones.maniobra_cedis_reacomodo SET ";
        if (before.getIdmaniobra_cedis_reacomodo() != after.getIdmaniobra_cedis_reacomodo()) {
            temp += "idmaniobra_cedis_reacomodo = ?, ";
            lista.add(after.getIdmaniobra_cedis_reacomodo());
        }
        if (before.getIdmaniobras_especiales() != after.getIdmaniobras_especiales()) {
            temp += "idmaniobras_especiales = ?, ";
            lista.add(after.getIdmaniobras_especiales());
        }
        if (!Objects.equals(before.getFolio(), after.getFolio())) {
            temp += "folio = ?, ";
            lista.add(after.getFolio());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getTipo_maniobra() != after.getTipo_maniobra()) {
            temp += "tipo_maniobra = ?, ";
            lista.add(after.getTipo_maniobra());
        }
        if (before.getIdviaje() != after.getIdviaje()) {
            temp += "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }
        if (!Objects.equals(before.getIdoficinaviaje(), after.getIdoficinaviaje())) {
            temp += "idoficinaviaje = ?, ";
            lista.add(after.getIdoficinaviaje());
        }
        if (!Objects.equals(before.getNoeconomico(), after.getNoeconomico())) {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        if (before.getIdoperador() != after.getIdoperador()) {
            temp += "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        if (!Objects.equals(before.getIdVale(), after.getIdVale())) {
            temp += "idVale = ?, ";
            lista.add(after.getIdVale());
        }
        if (before.getImporte_maniobra() != after.getImporte_maniobra()) {
            temp += "importe_maniobra = ?, ";
            lista.add(after.getImporte_maniobra());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first test covers before set and after different or null; the else-if covers before
        // null and after set. Example: if both are null, the references are equal and the column
        // is skipped; if before is null and after is set, the second branch adds it.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()) {
            if (before.getFechamod() == null || after.getFechamod() == null) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        // Same null-aware comparison as fechamod, applied to the time column.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod()) {
            if (before.getHoramod() == null || after.getHoramod() == null) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        // An unchanged prefix means no column differed, and the method returns "".
        if (!temp.equals("UPDATE talones.maniobra_cedis_reacomodo SET ")) {
            // Removes the trailing ", " left by the last SET clause.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idmaniobra_cedis_reacomodo = ?";
            // The id is added after all changed values so that it fills the final WHERE
            // placeholder.
            lista.add(after.getIdmaniobra_cedis_reacomodo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
