/*
 * Maps rows of the talones.servicio_interno table to Servicio_interno objects and back through
 * plain JDBC, giving insert, update, delete, lookup by id, criteria searches, counts and
 * join-aware row mapping. Every public operation opens its own connection from the injected
 * Persistencia for the configured server name, binds parameters through PreparedParams or
 * setObject, and closes the statement, result set and connection in a finally block. Each
 * operation first clears lastQuery and then stores the SQL it ran with the values filled in, which
 * is passed to the logger when an SQLException is caught. Failures are not thrown to callers: they
 * come back as -1 or null.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Servicio_interno;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Servicio_internoDao implements GenericDao<Servicio_interno> {

    /**
     * Source of connections; connect(server) is called once per operation, and the connection is
     * closed before the method returns.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared by all methods of this instance and overwritten by each call, so it only describes
     * the most recent operation.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.servicio_interno";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.servicio_interno";

    private static final String FIND_BY_ID= "SELECT * FROM talones.servicio_interno"
            + " WHERE idserviciointerno = ? ";

    /**
     * No column list is given, so the seven placeholders must follow the table's column order,
     * which create binds as id, origin office, office, destination office, staff id, date, time.
     */
    private static final String INSERT = "INSERT INTO talones.servicio_interno VALUES (?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM talones.servicio_interno"
            + " WHERE idserviciointerno = ? ";

    /**
     * The key column is bound last and only appears in the WHERE clause, so an update never
     * changes idserviciointerno.
     */
    private static final String UPDATE = "UPDATE talones.servicio_interno"
            + " SET idoficinaorigen = ?, idoficina = ?, idoficinadestino = ?,"
            + " idpersonal = ?, fechamod = ?, horamod = ? WHERE idserviciointerno = ?";

    /**
     * Guice supplies both arguments, and the server string comes from the binding named
     * "Server23".
     */
    @Inject
    public Servicio_internoDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the row count from executeUpdate, normally 1 for one inserted row, not a generated
     * key. Returns -1 after logging if the insert raises an SQLException.
     */
    @Override
    public long create(Servicio_interno o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdserviciointerno());
            pp.setString(i++, o.getIdoficinaorigen());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getIdoficinadestino());
            pp.setInt(i++, o.getIdpersonal());
            // The model's date and time are converted to java.sql types through their millisecond
            // value, and a null stays null so the column is set to SQL NULL.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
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
     * Loads the stored row first, using its id. If no row exists, or the lookup fails, the method
     * returns -1 without opening a second connection. The stored copy is then compared with obj to
     * build the shorter logged statement.
     */
    @Override
    public int edit(Servicio_interno obj) {
        lastQuery = "";
        // find clears and rewrites lastQuery, which is why lastQuery is set again below from the
        // UPDATE text.
        Servicio_interno original = find(obj);
        if (original != null) {
            Servicio_interno o = obj;
            
                PreparedStatement ps = null;
                ResultSet rs = null;
                Connection conn = persistencia.connect(server);
                try {
                    ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    pp.setString(i++, o.getIdoficinaorigen());
                    pp.setString(i++, o.getIdoficina());
                    pp.setString(i++, o.getIdoficinadestino());
                    pp.setInt(i++, o.getIdpersonal());
                    pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                    pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                    pp.setInt(i++, o.getIdserviciointerno());
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                    // executeUpdate returns the number of rows matched, so 0 means the row
                    // vanished between the lookup and the update.
                    int key = ps.executeUpdate();
                    if (key >= 0) {
                        // On success the full statement in lastQuery is replaced by one that lists
                        // only the changed columns, or by "" when nothing differed.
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
        
        return -1;
    }

    /**
     * Deletes by id only, so the other fields of o are ignored. Returns the affected row count (0
     * if the id is absent) or -1 on SQLException.
     */
    @Override
    public int remove(Servicio_interno o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdserviciointerno());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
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
     * Returns a new object built from the first matching row rather than the argument. Gives null
     * both when no row has that id and when the query fails, so callers cannot tell these cases
     * apart.
     */
    @Override
    public Servicio_interno find(Servicio_interno o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdserviciointerno());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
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
     * Runs the SELECT text produced by jb, with any criteria from cb, and turns each row into a
     * ModelMap holding one object per joined table. A null jb returns an empty list without
     * touching the database, while any exception during the query or mapping returns null.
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
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // A non-empty values list means cb's text is a condition that needs " WHERE ".
                // Otherwise the criteria text is appended as it is, so it must bring its own
                // leading space or keyword.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement((jb.toString() + " WHERE " + cb.getPreparedCriteria()));
                } else {
                    ps = conn.prepareStatement((jb.toString() + cb.getPreparedCriteria()));
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound positionally from 1, in list order, so they must match the
                    // order of the placeholders in getPreparedCriteria.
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
                // Each row gets a fresh iterator over the join list, so the recursive mapping
                // always starts again from the first join.
                mm = getMapFromRS(rs, 1 /* Se envia indice inicial, para que revise desde el inicio del query y se puedan armar los join */, jb.getJoinList().iterator(), null /* Aun no se agrega ningun objeto al mapa */);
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
     * Same WHERE and parameter handling as the join variant, but on FIND_BY_BASE, and each row is
     * mapped with getEntityFromRS. A null cb selects every row.
     */
    @Override
    public List<Servicio_interno> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Servicio_interno o = null;
        List<Servicio_interno> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement((FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria()));
                } else {
                    ps = conn.prepareStatement((FIND_BY_BASE + cb.getPreparedCriteria()));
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Delegates with a null builder, so the SQL is FIND_BY_BASE with no filter.
     */
    @Override
    public List<Servicio_interno> findAll() {
        return findBy(null);
    }

    /**
     * query is expected to be a COUNT statement, and the criteria are appended to it exactly as in
     * findBy. Returns the first column of the first row, 0 if no row comes back, or -1 after
     * logging an SQLException.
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
                ps = conn.prepareStatement((query));
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement((query + " WHERE " + cb.getPreparedCriteria()));
                } else {
                    ps = conn.prepareStatement((query + cb.getPreparedCriteria()));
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
                lastQuery = (query);
            }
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

    /**
     * Counts rows of talones.servicio_interno that match cb.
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
     * Asks the database server for its clock, not the JVM, so the value follows the server's time.
     * The Timestamp is returned as a java.util.Date since Timestamp extends it, and null is
     * returned on failure.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            final String CURRENT_TIMESTAMP = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(CURRENT_TIMESTAMP);
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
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
     * Reads the row the cursor is on at the moment, so the caller must already have called next.
     * Columns are looked up by plain name, and by the JDBC rule getInt gives 0 for an SQL NULL id
     * or staff id.
     */
    @Override
    public Servicio_interno getEntityFromRS(ResultSet rs) throws SQLException {
        Servicio_interno o = null;
        if (rs != null) {
            o = new Servicio_interno();
            o.setIdserviciointerno(rs.getInt("idserviciointerno"));
            o.setIdoficinaorigen(rs.getString("idoficinaorigen"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdoficinadestino(rs.getString("idoficinadestino"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    /**
     * One step of a recursive walk along the join chain. This level reads its seven columns under
     * its alias and, if another join follows, passes the same result set and iterator to that
     * join's DAO. The last level creates the ModelMap, and each level adds its object on the way
     * back, keyed by alias. For example, with joins [si, x], the first call takes si, reads
     * si.idserviciointerno and the other columns, then calls x's DAO with index 8.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Servicio_interno o = null;

        if (rs != null && join != null) {
            String alias = null;
            // Es objeto 'final', ya fue instanciado mas arriba en la cadena
            if (actual != null) {
                // A caller further up the chain has already consumed this join from the iterator,
                // so only its alias is needed here.
                alias = actual.getAlias();
                // Es el primer objeto y el unico sin 'Join'
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            // Se prepara el nuevo objeto por cada fila
            o = new Servicio_interno();
            // Columns are read by the label alias plus "." plus name, so the SELECT built by
            // JoinBuilder must expose labels in that form.
            o.setIdserviciointerno(rs.getInt(alias + ".idserviciointerno"));
            // index rises from its starting value by one per column read (1 becomes 8 after seven)
            // and is only passed on to the next DAO, never used to read columns here.
            index++;
            o.setIdoficinaorigen(rs.getString(alias + ".idoficinaorigen"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setIdoficinadestino(rs.getString(alias + ".idoficinadestino"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;

            // Hay un Join para el objeto actual
            if (join.hasNext()) {
                Join j = join.next();
                // Se recupera la clase DAO que implementa GenericDao
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class comes from the Join and is created through the injector, so it
                // must be bound there and must implement GenericDao.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                // Se entra en la siguiente recursividad
                mc = dao.getMapFromRS(rs, index, join, j);
                // Este es un objeto final, sin 'join'
            } else {
                mc = new ModelMap(new HashMap<>());
            }

            // Se agrega el objeto actual al mapa, con propiedad extra, el ALIAS.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a logging copy of the UPDATE that names only the columns whose values differ between
     * before and after, with after's values filled in. For example, if only idoficina changes to
     * "B", the result is "UPDATE talones.servicio_interno SET idoficina = ? WHERE
     * idserviciointerno = ?" with "B" and the id filled in.
     */
    private String getShortUpdate(Servicio_interno before, Servicio_interno after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.servicio_interno SET ";
        if (before.getIdserviciointerno() != (after.getIdserviciointerno())) {
            temp += "idserviciointerno = ?, ";
            lista.add(after.getIdserviciointerno());
        }
        if (!before.getIdoficinaorigen().equals(after.getIdoficinaorigen())) {
            temp += "idoficinaorigen = ?, ";
            lista.add(after.getIdoficinaorigen());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (!before.getIdoficinadestino().equals(after.getIdoficinadestino())) {
            temp += "idoficinadestino = ?, ";
            lista.add(after.getIdoficinadestino());
        }
        if (before.getIdpersonal() != (after.getIdpersonal())) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch handles a non-null old value that differs. The else-if catches a null
        // old value with a non-null new one, because then the references differ and one of them is
        // null. When both are null the column is skipped.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }

        // Comparing with the bare prefix detects that no column changed. Otherwise the trailing ",
        // " is cut with substring(length - 2) before the WHERE clause is added.
        if (!temp.equals("UPDATE talones.servicio_interno SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idserviciointerno = ?";
            lista.add(after.getIdserviciointerno());
        } else {
            return "";
        }

        // The id added last fills the WHERE placeholder, so lista's order matches the order of the
        // ? marks in temp.
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
}
