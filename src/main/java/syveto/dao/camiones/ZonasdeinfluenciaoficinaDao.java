/*
 * Reads and writes rows of the camiones.zonasdeinfluenciaoficina table over JDBC, with each row
 * keyed by the pair idzona and deptocapturo. Every method opens its own connection from
 * persistencia for the injected server name and binds values through PreparedParams. It closes
 * statement, result set and connection in finally. On SQLException it logs and returns -1 or null
 * instead of throwing. Most methods reset the instance field lastQuery and then fill it with the
 * SQL text and its values, so getLastQuery reflects only the latest call on this instance. The
 * join variant of findBy chains getMapFromRS through the DAO of each Join and collects one model
 * per alias into a ModelMap.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Zonasdeinfluenciaoficina;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * All methods share the one mutable lastQuery field, so calls running at the same time on one
 * instance overwrite each other's recorded text.
 */
public class ZonasdeinfluenciaoficinaDao implements GenericDao<Zonasdeinfluenciaoficina> {

    /**
     * Source of connections; connect(server) is called once per method call and that connection is
     * closed before the method returns, so no transaction spans two calls.
     */
    protected Persistencia persistencia;

    /**
     * Name bound under "Server13" by the injector and passed unchanged to every connect call.
     */
    protected String server;

    /**
     * Holds the statement text with its values filled in, used as the log message when a statement
     * fails.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.zonasdeinfluenciaoficina";

    private static final String FIND_BY_BASE = "SELECT * FROM camiones.zonasdeinfluenciaoficina";

    /**
     * The WHERE clause of FIND_BY_ID, DELETE and UPDATE uses the same two key columns, bound
     * idzona first and deptocapturo second.
     */
    private static final String FIND_BY_ID = "SELECT * FROM camiones.zonasdeinfluenciaoficina WHERE idzona = ? AND deptocapturo = ? ";

    /**
     * No column list is given, so the eleven values bound in create must follow the table's column
     * order: idzona, idoficina, nombre, idpersonal, fechamod, horamod, deptocapturo,
     * idoficinainfluencia, estatus, tipozona, quimica.
     */
    private static final String INSERT = "INSERT INTO camiones.zonasdeinfluenciaoficina VALUES (?,?,?,?,?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM camiones.zonasdeinfluenciaoficina WHERE idzona = ? AND deptocapturo = ? ";

    /**
     * Sets the nine non-key columns, so edit can never change idzona or deptocapturo; the two key
     * values are bound last to fill the WHERE clause.
     */
    private static final String UPDATE = "UPDATE camiones.zonasdeinfluenciaoficina SET idoficina = ?, nombre = ?, idpersonal = ?, fechamod = ?, horamod = ?, idoficinainfluencia = ?, estatus = ?, tipozona = ?, quimica = ? WHERE idzona = ? AND deptocapturo = ?";

    @Inject
    public ZonasdeinfluenciaoficinaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Zonasdeinfluenciaoficina o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdzona());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getIdpersonal());
            // java.util.Date values are converted to java.sql.Date and java.sql.Time through their
            // epoch milliseconds; a null field is passed as null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getDeptocapturo());
            pp.setString(i++, o.getIdoficinainfluencia());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getTipozona());
            pp.setInt(i++, o.getQuimica());
            // The text is built before execution so that the catch block logs the exact statement
            // that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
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
    public int edit(Zonasdeinfluenciaoficina obj) {

        lastQuery = "";
        // find runs on its own connection and overwrites lastQuery, so the pre-read and the update
        // are separate, independent statements.
        Zonasdeinfluenciaoficina original = find(obj);

        if (original != null) {

            Zonasdeinfluenciaoficina o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getIdoficina());
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setString(i++, o.getIdoficinainfluencia());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getTipozona());
                pp.setInt(i++, o.getQuimica());
                pp.setInt(i++, o.getIdzona());
                pp.setInt(i++, o.getDeptocapturo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate does not return a negative count, so this holds after every update
                // that does not throw, even when zero rows matched.
                if (key >= 0) {
                    // Replaces the full statement with one listing only changed columns; if
                    // nothing differs getShortUpdate returns "", and lastQuery ends empty.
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
        } else {
            return -1;
        }
    }

    @Override
    public int remove(Zonasdeinfluenciaoficina o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdzona());
            pp.setInt(i++, o.getDeptocapturo());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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
    public Zonasdeinfluenciaoficina find(Zonasdeinfluenciaoficina o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdzona());
            pp.setInt(i++, o.getDeptocapturo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is added only when the criteria carries values; otherwise
                // getPreparedCriteria is appended directly, so its text must begin with whatever
                // separator it needs.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {

                    // Values are bound by position starting at 1, in the order the criteria lists
                    // them, which must match the order of its placeholders.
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
                // Each row gets a fresh iterator over the join list: the first Join gives this
                // DAO's alias, and getMapFromRS passes the remaining joins on to the other DAOs.
                // Counting starts at column index 1.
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
    public List<Zonasdeinfluenciaoficina> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Zonasdeinfluenciaoficina o = null;
        List<Zonasdeinfluenciaoficina> list = new ArrayList<>();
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
                // getEntityFromRS returns null only for a null ResultSet, so in practice every row
                // read here is added.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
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
    public List<Zonasdeinfluenciaoficina> findAll() {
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
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // GET_COUNT counts rows of this table only, with the criteria appended.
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
    public Zonasdeinfluenciaoficina getEntityFromRS(ResultSet rs) throws SQLException {
        Zonasdeinfluenciaoficina o = null;
        if (rs != null) {
            o = new Zonasdeinfluenciaoficina();
            o.setIdzona(rs.getInt("idzona"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setNombre(rs.getString("nombre"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setDeptocapturo(rs.getInt("deptocapturo"));
            o.setIdoficinainfluencia(rs.getString("idoficinainfluencia"));
            o.setEstatus(rs.getInt("estatus"));
            o.setTipozona(rs.getInt("tipozona"));
            o.setQuimica(rs.getInt("quimica"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Zonasdeinfluenciaoficina o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Zonasdeinfluenciaoficina();
            o.setIdzona(rs.getInt(alias + ".idzona"));
            // index is only counted up, never used to read. It rises by one per column, so a start
            // of 1 becomes 12 after this table's eleven columns and is handed to the next DAO.
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setDeptocapturo(rs.getInt(alias + ".deptocapturo"));
            index++;
            o.setIdoficinainfluencia(rs.getString(alias + ".idoficinainfluencia"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setTipozona(rs.getInt(alias + ".tipozona"));
            index++;
            o.setQuimica(rs.getInt(alias + ".quimica"));
            index++;
            // Recursion: the next Join's DAO class is resolved through the injector and fills the
            // rest of the map. The last DAO in the chain creates the ModelMap, and each model is
            // added on the way back, in reverse join order.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A Join without a DAO class aborts mapping with a RuntimeException, which the
                    // join findBy catches and turns into a null result.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds, for logging only, an UPDATE that lists the columns whose value differs between
     * before and after, bound with after's values. Primitive fields are compared with != and
     * strings with Objects.equals. For example, if only nombre changes from "A" to "B", the result
     * is the statement "SET nombre = ? WHERE idzona = ? AND deptocapturo = ?" with "B" and the key
     * values filled in.
     */
    private String getShortUpdate(Zonasdeinfluenciaoficina before, Zonasdeinfluenciaoficina after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.zonasdeinfluenciaoficina SET ";
        if (before.getIdzona() != after.getIdzona()) {
            temp += "idzona = ?, ";
            lista.add(after.getIdzona());
        }
        if (!Objects.equals(before.getIdoficina(), after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (!Objects.equals(before.getNombre(), after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // When before is non-null, any value of after that is not equal counts as a change, null
        // included. The else branch runs only when before is null, so it records a change only
        // when after is non-null.
        if (before.getFechamod() != null) {
            if (!before.getFechamod().equals(after.getFechamod())) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        } else if (before.getFechamod() != after.getFechamod()) {
            if (before.getFechamod() == null || after.getFechamod() == null) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        if (before.getHoramod() != null) {
            if (!before.getHoramod().equals(after.getHoramod())) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        } else if (before.getHoramod() != after.getHoramod()) {
            if (before.getHoramod() == null || after.getHoramod() == null) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        if (before.getDeptocapturo() != after.getDeptocapturo()) {
            temp += "deptocapturo = ?, ";
            lista.add(after.getDeptocapturo());
        }
        if (!Objects.equals(before.getIdoficinainfluencia(), after.getIdoficinainfluencia())) {
            temp += "idoficinainfluencia = ?, ";
            lista.add(after.getIdoficinainfluencia());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getTipozona() != after.getTipozona()) {
            temp += "tipozona = ?, ";
            lista.add(after.getTipozona());
        }
        if (before.getQuimica() != after.getQuimica()) {
            temp += "quimica = ?, ";
            lista.add(after.getQuimica());
        }
        // If no column was appended, the SET prefix is unchanged and the method returns "".
        if (!temp.equals("UPDATE camiones.zonasdeinfluenciaoficina SET ")) {
            // Removes the trailing ", " left by the last appended assignment.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idzona = ? AND deptocapturo = ?";
            // The key values come from after; edit looked up before with the same key, so both
            // objects carry the same idzona and deptocapturo.
            lista.add(after.getIdzona());
            lista.add(after.getDeptocapturo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
