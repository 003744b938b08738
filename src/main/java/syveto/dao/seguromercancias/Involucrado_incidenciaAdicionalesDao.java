/*
 * Maps rows of the seguromercancias.involucrado_incidenciaAdicionales table, keyed by
 * folioincidencia_almacen plus idpersonal, to entity objects and back through JDBC, and also feeds
 * multi-table join results into ModelMap objects. Every public operation opens its own connection
 * from persistencia for the injected server name, binds parameters through PreparedParams, and
 * closes the result set, statement and connection in a finally block. Before each statement runs,
 * the SQL text with its values filled in is saved in lastQuery, and a logged SQLException shows
 * that text. Errors come back as -1 or null rather than as exceptions. Join reads pass control
 * along a chain of DAOs, each adding its own model under its alias.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Involucrado_incidenciaAdicionales;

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

/**
 * Clase Dao para la tabla ``Involucrado_incidenciaAdicionales``
 */
public class Involucrado_incidenciaAdicionalesDao implements GenericDao<Involucrado_incidenciaAdicionales> {

    /**
     * Source of a new connection on every call, opened for the server name below; no connection is
     * kept between calls.
     */
    protected Persistencia persistencia;

    protected String server;
    /**
     * SQL text of the most recent statement on this instance, with its parameters filled in by
     * DBUtils. Each operation except getCurrentDate clears it first and sets it before execution,
     * so after a failure it still shows the statement that failed.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT
            = "SELECT COUNT(*) FROM seguromercancias.involucrado_incidenciaAdicionales";
    private static final String FIND_BY_BASE
            = "SELECT * FROM seguromercancias.involucrado_incidenciaAdicionales";
    private static final String FIND_BY_ID
            = "SELECT * FROM seguromercancias.involucrado_incidenciaAdicionales WHERE folioincidencia_almacen = ? AND idpersonal = ? ";
    /**
     * No column list is given, so the four placeholders must follow the table's column order:
     * folioincidencia_almacen, idpersonal, fecha, hora. create binds them in that order.
     */
    private static final String INSERT
            = "INSERT INTO seguromercancias.involucrado_incidenciaAdicionales VALUES (?,?,?,?)";
    private static final String DELETE
            = "DELETE FROM seguromercancias.involucrado_incidenciaAdicionales WHERE folioincidencia_almacen = ? AND idpersonal = ? ";
    /**
     * Only fecha and hora are written; the two key columns serve solely to pick the row, so the
     * key cannot be changed through edit.
     */
    private static final String UPDATE
            = "UPDATE seguromercancias.involucrado_incidenciaAdicionales SET fecha = ?, hora = ? WHERE folioincidencia_almacen = ? AND idpersonal = ?";


    @Inject
    public Involucrado_incidenciaAdicionalesDao(Persistencia persistencia,
        @Named("Server13") String server) {
        this.persistencia = persistencia;

        this.server = server;

    }

    public String getLastQuery() {
        return this.lastQuery;
    }

    @Override
    public long create(Involucrado_incidenciaAdicionales o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getFolioincidencia_almacen());

            pp.setInt(i++, o.getIdpersonal());

            // The model's dates are turned into java.sql types through their millisecond value. A
            // null field stays null, so the column receives no value.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);

            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);

            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();

            return key;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Involucrado_incidenciaAdicionales obj) {
        this.lastQuery = "";

        // Loads the stored row first so getShortUpdate can compare old and new values. If no row
        // matches the key, the method returns -1 without running the update, and lastQuery keeps
        // the lookup query that find set.
        Involucrado_incidenciaAdicionales original = this.find(obj);
        if (original != null) {
            Involucrado_incidenciaAdicionales o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);

                pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);

                pp.setInt(i++, o.getFolioincidencia_almacen());

                pp.setInt(i++, o.getIdpersonal());

                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();

                // A successful executeUpdate never returns a negative count, so after any
                // completed update lastQuery is replaced by the short form. That form lists only
                // the changed columns and is an empty string when nothing changed.
                if (key >= 0) {
                    this.lastQuery = getShortUpdate(original, o);
                }
                return key;
            }
            catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Involucrado_incidenciaAdicionales o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getFolioincidencia_almacen());

            pp.setInt(i++, o.getIdpersonal());

            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();

            return key;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Involucrado_incidenciaAdicionales find(Involucrado_incidenciaAdicionales o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getFolioincidencia_almacen());

            pp.setInt(i++, o.getIdpersonal());

            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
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

        this.lastQuery = "";

        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            }
            else {
                // A non-empty values list means the criteria text is a condition and needs " WHERE
                // " before it. Otherwise the criteria text is appended directly and must carry its
                // own leading space and keywords.
                if ((cb.getValuesList() != null && !cb.getValuesList().isEmpty())) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
                else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order from position 1, so the list must match the
                    // order of the placeholders in the prepared criteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else {
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();

            while (rs.next()) {
                // Each row gets a fresh iterator over the join list, so the alias chain restarts
                // at the first join for every row. Starting index 1 is the first column of the
                // row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        }
        catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Involucrado_incidenciaAdicionales> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Involucrado_incidenciaAdicionales o = null;
        List<Involucrado_incidenciaAdicionales> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else {
                if ((cb.getValuesList() != null && !cb.getValuesList().isEmpty())) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
                else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else {
                this.lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Involucrado_incidenciaAdicionales> findAll() {
        // Passing null makes findBy run the bare SELECT with no criteria.
        return this.findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {

            if (cb == null) {
                ps = conn.prepareStatement(query);
            }
            else {
                if ((cb.getValuesList() != null && !cb.getValuesList().isEmpty())) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
                else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else {
                this.lastQuery = query;
            }

            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table with GET_COUNT as the base query.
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
            }

            return null;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Involucrado_incidenciaAdicionales getEntityFromRS(ResultSet rs) throws SQLException {
        Involucrado_incidenciaAdicionales o = null;

        if (rs != null) {
            o = new Involucrado_incidenciaAdicionales();

            o.setFolioincidencia_almacen(rs.getInt("folioincidencia_almacen"));

            o.setIdpersonal(rs.getInt("idpersonal"));

            o.setFecha(rs.getDate("fecha"));

            o.setHora(rs.getTime("hora"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Involucrado_incidenciaAdicionales o = null;

        if (rs != null && join != null) {
            String alias = null;

            // A DAO earlier in the chain passes its Join as actual and has already consumed it
            // from the iterator. Only the first link takes its alias from the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            }
            else {
                if (join.hasNext()) {
                    Join j = join.next();

                    alias = j.getAlias();
                }
            }

            o = new Involucrado_incidenciaAdicionales();

            o.setFolioincidencia_almacen(rs.getInt(alias + ".folioincidencia_almacen"));
            // index advances by one for each column read (four here) and is passed to the next
            // DAO, but the reads in this method use labels, not positions.
            index++;

            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;

            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;

            o.setHora(rs.getTime(alias + ".hora"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();

                if (j.getDao() != null) {
                    // The next join names its DAO class, and the Guice injector supplies the
                    // instance. Recursion continues until the iterator is exhausted.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject()
                            .getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);

                }
                else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            }
            else {
                // Last link in the chain: it creates the empty map that every earlier link then
                // fills on the way back.
                mc = new ModelMap(new HashMap<>());
            }

            mc.addModel(alias, o);
        }
        return mc;
    }
    /**
     * Builds a readable UPDATE naming only the columns that differ between the stored row and the
     * new values, with the new values filled in. For example, if only hora changed from null to a
     * value, the result is UPDATE ... SET hora = <value> WHERE folioincidencia_almacen = <after
     * key> AND idpersonal = <after id>.
     */
    private String getShortUpdate(Involucrado_incidenciaAdicionales before, Involucrado_incidenciaAdicionales after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seguromercancias.involucrado_incidenciaAdicionales SET ";
        if (before.getFolioincidencia_almacen() != after.getFolioincidencia_almacen()) {
            temp += "folioincidencia_almacen = ?, ";
            lista.add(after.getFolioincidencia_almacen());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // A non-null old value that differs from the new one, including a new null, is caught
        // here. The else branch covers a null old value with a non-null new one. When both are
        // null, neither branch matches.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        // Text equal to the bare prefix means no column changed, and an empty string is returned.
        // Otherwise the trailing ", " is cut off by dropping two characters before the WHERE
        // clause is added.
        if (!temp.equals("UPDATE seguromercancias.involucrado_incidenciaAdicionales SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE folioincidencia_almacen = ? AND idpersonal = ?";
            lista.add(after.getFolioincidencia_almacen());
            lista.add(after.getIdpersonal());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
