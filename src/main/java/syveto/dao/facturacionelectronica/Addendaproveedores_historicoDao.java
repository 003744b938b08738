/*
 * Reads and writes rows of the facturacionelectronica.addendaproveedores_historico table and maps
 * each row's six columns (four integer ids, a modification date and a modification time) to and
 * from Addendaproveedores_historico objects. Each public database operation opens its own
 * connection from the injected Persistencia for the configured server, runs one prepared
 * statement, and closes the statement, result set and connection in a finally block, so no
 * connection is kept between calls. Before running, most operations render the statement with its
 * bound values into lastQuery, which callers read through getLastQuery. On SQLException the error
 * is logged with that text, and the method returns -1 or null instead of throwing. edit reads the
 * stored row first and, after the update, replaces lastQuery with an UPDATE naming only the
 * changed columns; the join variant of findBy chains getMapFromRS across DAOs to build one
 * ModelMap per result row.
 */
package syveto.dao.facturacionelectronica;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.facturacionelectronica.Addendaproveedores_historico;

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

public class Addendaproveedores_historicoDao implements GenericDao<Addendaproveedores_historico> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the text of whichever operation ran last on this instance; operations other than
     * getCurrentDate reset it to empty first, so a failure before rendering logs an empty query.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT =
            "SELECT COUNT(*) FROM facturacionelectronica.addendaproveedores_historico";
    private static final String FIND_BY_BASE =
            "SELECT * FROM facturacionelectronica.addendaproveedores_historico";
    private static final String FIND_BY_ID =
            "SELECT * FROM facturacionelectronica.addendaproveedores_historico "
            + "WHERE idhistorico = ? ";
    /**
     * No column list is given, so the six values bound in create fill the table's columns in its
     * own order: idhistorico, idaddenda, idproveedor, idpersonal, fechamod, horamod.
     */
    private static final String INSERT =
            "INSERT INTO facturacionelectronica.addendaproveedores_historico VALUES (?,?,?,?,?,?)";
    private static final String DELETE =
            "DELETE FROM facturacionelectronica.addendaproveedores_historico "
            + "WHERE idhistorico = ? ";
    /**
     * idhistorico is the sixth placeholder, so edit binds it last, after the five SET values.
     */
    private static final String UPDATE =
            "UPDATE facturacionelectronica.addendaproveedores_historico SET idaddenda = ?, idproveedor "
                    + "= ?, idpersonal = ?, fechamod = ?, horamod = ? "
            + "WHERE idhistorico = ?";

    /**
     * Guice supplies the Persistencia and the server name bound as "Server13"; server is passed to
     * connect on every call.
     */
    @Inject
    public Addendaproveedores_historicoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * @param o objeto
     * @return cuantas filas afectadas se realizaron
     */
    @Override
    public long create(Addendaproveedores_historico o) {

        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdhistorico());
            pp.setInt(i++, o.getIdaddenda());
            pp.setInt(i++, o.getIdproveedor());
            pp.setInt(i++, o.getIdpersonal());
            // The date is rebuilt as java.sql.Date from its epoch milliseconds; a null fechamod
            // stays null instead of failing on getTime. horamod is handled the same way as
            // java.sql.Time.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);

            // Rendered before execution so the log written on failure shows the statement that was
            // attempted, with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // executeUpdate gives the number of inserted rows (1 for this single-row INSERT), not
            // a generated key.
            long key = ps.executeUpdate();

            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after an SQLException was logged; -1 tells failure apart from a row count.
        return -1;
    }

    /**
     * @param obj objeto
     * @return cuantas filas afectadas se realizaron
     */
    @Override
    public int edit(Addendaproveedores_historico obj) {
        lastQuery = "";

        // The stored row is loaded so getShortUpdate can compare old and new values. When no row
        // has obj's idhistorico, or the lookup fails, edit returns -1 without running the UPDATE.
        Addendaproveedores_historico original = find(obj);

        if (original != null) {
            Addendaproveedores_historico o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;

            Connection conn = persistencia.connect(server);

            try {

                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setInt(i++, o.getIdaddenda());
                pp.setInt(i++, o.getIdproveedor());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                // Fills the WHERE placeholder, so the row is chosen by idhistorico and the other
                // five columns are overwritten.
                pp.setInt(i++, o.getIdhistorico());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();

                // On success lastQuery becomes the shorter UPDATE built from the differences; it
                // is the empty string when no column changed.
                if (key >= 0) {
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
     * @param o objeto
     * @return cuantas filas afectadas se realizaron
     */
    @Override
    public int remove(Addendaproveedores_historico o) {

        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            // Only idhistorico is read from o; its other fields are ignored. A missing row gives
            // 0, not -1.
            pp.setInt(i++, o.getIdhistorico());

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
     * @param o objeto
     * @return objeto encontrado
     */
    @Override
    public Addendaproveedores_historico find(Addendaproveedores_historico o) {

        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {

            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            // Only the argument's idhistorico is used as the key.
            pp.setInt(i++, o.getIdhistorico());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            // No matching row gives null, the same value returned after a logged SQLException.
            if (!rs.next()) {
                return null;
            }

            // A new object is built from the row; the caller's argument is not modified, only the
            // local parameter is reassigned.
            o = getEntityFromRS(rs);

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
     * @param cb Builder de criterios
     * @param jb Builder de Joins
     * @return List<ModelMap>
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

        // A null JoinBuilder returns an empty list without touching the database.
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
            try {
                // Three statement shapes: no criteria runs the join's SELECT as is; a non-empty
                // value list adds " WHERE " before the prepared criteria; a null or empty value
                // list appends the criteria text directly, so any separator has to be part of that
                // text.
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
                        // Values are bound from parameter 1 in list order, so the placeholders in
                        // the criteria text have to appear in the same order as the list.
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
                    // Each row starts with a fresh iterator over the join list and index 1; the
                    // first join's alias names this table's columns in the result.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);

                    if (mm == null) {
                        continue;
                    }

                    list.add(mm);
                }

                return list;
            } catch (Exception ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * @param cb Builder de criterios
     * @return List<Addendaproveedores_historico>
     */
    @Override
    public List<Addendaproveedores_historico> findBy(CriteriaBuilder cb) {

        lastQuery = "";
        Addendaproveedores_historico o = null;
        List<Addendaproveedores_historico> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            try {
                // Same three statement shapes as the join variant, built on the unfiltered SELECT
                // * of this table.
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
                    // getEntityFromRS reads plain, unqualified column names, which suits SELECT *
                    // on the single table.
                    o = getEntityFromRS(rs);

                    if (o == null) {
                        continue;
                    }

                    list.add(o);
                }

                return list;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // null marks a failure, while a query that matched nothing returns an empty list.
        return null;
    }

    /**
     * @return List<Addendaproveedores_historico>
     */
    @Override
    public List<Addendaproveedores_historico> findAll() {
        // A null criteria builder makes findBy run FIND_BY_BASE with no filter.
        return findBy(null);
    }

    /**
     * @param cb Builder de criterios
     * @param query Query para obtener count
     * @return cuantos registros fueron encontrados
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // query is supplied by the caller and the criteria text is appended to it, so it should be
        // a SELECT whose first column in the first row is the count.
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;

        int rows = 0;

        Connection conn = persistencia.connect(server);
        try {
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

                // No row leaves rows at 0; with COUNT(*) one row is always returned.
                if (rs.next()) {
                    rows = rs.getInt(1);
                }

                return rows;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // -1 marks a logged SQLException, so it can be told apart from a real count of 0.
        return -1;
    }

    /**
     * @param cb Builder de criterios
     * @return cuantos registros fueron encontrados
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table that match cb, using the COUNT(*) query.
        return getCount(cb, GET_COUNT);
    }

    /**
     * @return cuantos registros fueron encontrados
     */
    @Override
    public int getCount() {
        // Counts every row of the table.
        return getCount(null);
    }

    /**
     * @return Obtiene la fecha actual
     */
    @Override
    public java.util.Date getCurrentDate() {

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {

            // The time comes from the database server's clock rather than the JVM's; lastQuery is
            // not changed by this method.
            String sel = "SELECT CURRENT_TIMESTAMP";

            ps = conn.prepareStatement(sel);

            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }

            java.util.Date o = rs.getTimestamp(1);

            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Deja el cursor en la posicion correcta
     *
     * @param rs Resultado apuntando al siguiente registro
     * @return Modelo encontrado
     * @throws SQLException
     */
    @Override
    public Addendaproveedores_historico getEntityFromRS(ResultSet rs) throws SQLException {

        Addendaproveedores_historico o = null;

        // Reads the row the cursor is on without moving it, so callers call next first. JDBC
        // getInt returns 0 for SQL NULL, so a null id reads as 0.
        if (rs != null) {
            o = new Addendaproveedores_historico();

            o.setIdhistorico(rs.getInt("idhistorico"));
            o.setIdaddenda(rs.getInt("idaddenda"));
            o.setIdproveedor(rs.getInt("idproveedor"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));

            return o;
        }

        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Addendaproveedores_historico o = null;

        if (rs != null && join != null) {

            // When called as part of a chain, the alias comes from the join handed in; at the head
            // of a chain, the first join is taken from the iterator, which advances it for the
            // later DAOs.
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }

            o = new Addendaproveedores_historico();

            // Columns are read by alias-qualified labels, for example alias "h" reads
            // "h.idhistorico". index is raised once per column, six in all, and passed on to the
            // next DAO, although this method reads by name.
            o.setIdhistorico(rs.getInt(alias + ".idhistorico"));
            index++;

            o.setIdaddenda(rs.getInt(alias + ".idaddenda"));
            index++;

            o.setIdproveedor(rs.getInt(alias + ".idproveedor"));
            index++;

            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;

            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;

            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;

            // When joins remain, the next join's DAO is obtained from the injector and continues
            // on the same row and iterator. Its result map then receives this model, so the chain
            // builds the map from its last DAO back to its first.
            if (join.hasNext()) {
                Join j = join.next();

                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());

                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map that every earlier DAO adds its model
                // to.
                mc = new ModelMap(new HashMap<>());
            }

            // Each model is stored under its join alias, so a row joined across three DAOs yields
            // a map with three entries.
            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Builds a readable UPDATE with only the columns whose values differ between before and after;
     * the integer ids are compared with !=.
     */
    private String getShortUpdate(Addendaproveedores_historico before, Addendaproveedores_historico after) throws SQLException {

        ArrayList<Object> lista = new ArrayList<>();

        String temp = "UPDATE facturacionelectronica.addendaproveedores_historico SET ";

        if (before.getIdhistorico() != after.getIdhistorico()) {
            temp += "idhistorico = ?, ";
            lista.add(after.getIdhistorico());
        }

        if (before.getIdaddenda() != after.getIdaddenda()) {
            temp += "idaddenda = ?, ";
            lista.add(after.getIdaddenda());
        }

        if (before.getIdproveedor() != after.getIdproveedor()) {
            temp += "idproveedor = ?, ";
            lista.add(after.getIdproveedor());
        }

        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        // The first branch covers a non-null old date that differs, including a new value of null;
        // the second covers an old null with a new non-null date. Two nulls add nothing.
        if ((before.getFechamod() != null) && (!before.getFechamod().equals(after.getFechamod()))) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if ((before.getFechamod() != after.getFechamod()) && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }

        // Same null-aware comparison as for fechamod, applied to the time column.
        if ((before.getHoramod() != null) && (!before.getHoramod().equals(after.getHoramod()))) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if ((before.getHoramod() != after.getHoramod()) && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }

        // When something was appended, the trailing ", " is cut off and the key is added. Example:
        // idaddenda changed from 3 to 5 gives "... SET idaddenda = ? WHERE idhistorico = ?" with
        // values [5, idhistorico]. With no change the method returns "".
        if (!temp.equals("UPDATE facturacionelectronica.addendaproveedores_historico SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idhistorico = ?";
            lista.add(after.getIdhistorico());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
