/*
 * Reads and writes rows of camiones.gastosdieselB_liquidacion_historico as
 * GastosdieselB_liquidacion_historico objects through JDBC prepared statements. Each operation
 * opens its own connection from persistencia for the injected server name, binds values by
 * position through PreparedParams or setObject, and keeps a readable copy of the SQL with its
 * values inlined in lastQuery. Rows are addressed by the triple noeconomico, fechamod, horamod.
 * SQL errors are logged and turned into -1 or null rather than thrown. edit first reads the stored
 * row, so it costs two round trips, and findBy with a JoinBuilder hands each result row along a
 * chain of DAOs through getMapFromRS.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.GastosdieselB_liquidacion_historico;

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
import java.util.logging.Level;

public class GastosdieselB_liquidacion_historicoDao implements GenericDao<GastosdieselB_liquidacion_historico> {

    /**
     * Supplies a fresh connection on every call; each method closes that connection in its finally
     * block, so nothing is held between calls.
     */
    protected Persistencia persistencia;

    /**
     * Name passed to persistencia.connect, which chooses the database that every statement in this
     * DAO runs against.
     */
    protected String server;

    /**
     * Shared by all methods and overwritten by each call except getCurrentDate, so it only
     * describes the most recent operation on this instance.
     */
    protected String lastQuery = "";

    /**
     * Read only by create, where it selects INSERT_IGNORE instead of INSERT.
     */
    protected boolean IGNORE = false;

    /**
     * Base text for getCount(cb); criteria are appended after it, with or without a WHERE keyword
     * depending on the criteria values.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.gastosdieselB_liquidacion_historico";

    private static final String FIND_BY_BASE = "SELECT * FROM camiones.gastosdieselB_liquidacion_historico";

    /**
     * Key lookup; parameters are bound as string, date and time in that order by find and remove.
     */
    private static final String FIND_BY_ID = "SELECT * FROM camiones.gastosdieselB_liquidacion_historico "
            + "WHERE noeconomico = ? AND fechamod = ? AND horamod = ? ";

    /**
     * Thirteen unnamed placeholders fill the table's columns in their stored order, so create must
     * bind fields in exactly that column order.
     */
    private static final String INSERT = "INSERT INTO camiones.gastosdieselB_liquidacion_historico "
            + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * The IGNORE form asks the database to skip a row that would break a unique key instead of
     * raising an error, so create then reports 0 affected rows rather than -1.
     */
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO camiones.gastosdieselB_liquidacion_historico "
            + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM camiones.gastosdieselB_liquidacion_historico "
            + "WHERE noeconomico = ? AND fechamod = ? AND horamod = ? ";

    /**
     * Sets the ten non-key columns; the three key columns come last, as parameters 11 to 13, and
     * are never changed by this statement.
     */
    private static final String UPDATE = "UPDATE camiones.gastosdieselB_liquidacion_historico SET idunidad = ?, idtipounidad = ?, idliquidacion = ?, "
            + "tabla = ?, idvale = ?, no_litros = ?, idprecio_diesel = ?, importetotal = ?, estatus = ?, "
            + "idpersonal = ? "
            + "WHERE noeconomico = ? AND fechamod = ? AND horamod = ?";

    @Inject
    public GastosdieselB_liquidacion_historicoDao(Persistencia persistencia,
            @Named("Server13") String server) {
        // The flag is set false here, so every new instance starts with plain INSERT until
        // setIGNORE(true) is called.
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;

    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * ocupa parametros idunidad idtipounidad noeconomico idliquidacion tabla
     * idvale no_litros idprecio_diesel importetotal estatus idpersonal
     * fechamod horamod
     */
    @Override
    public long create(GastosdieselB_liquidacion_historico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The same flag chooses the logged text further down, so lastQuery matches the
            // statement that was prepared.
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE);
            } else {
                ps = conn.prepareStatement(INSERT);
            }

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setString(i++, o.getNoeconomico());
            pp.setInt(i++, o.getIdliquidacion());
            pp.setString(i++, o.getTabla());
            pp.setString(i++, o.getIdvale());
            pp.setDouble(i++, o.getNo_litros());
            pp.setInt(i++, o.getIdprecio_diesel());
            pp.setDouble(i++, o.getImportetotal());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // A null fechamod or horamod is bound as SQL NULL; otherwise the millisecond value of
            // the java.util.Date is wrapped as java.sql.Date or java.sql.Time.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);

            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }

            // executeUpdate returns the number of affected rows, not a generated key: 1 for a
            // normal insert, 0 when an ignored insert skipped a duplicate.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 lets callers tell a failed statement apart from a zero row count.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * ocupa parametros idunidad idtipounidad noeconomico idliquidacion tabla
     * idvale no_litros idprecio_diesel importetotal estatus idpersonal fechamod
     * horamod
     */
    @Override
    public int edit(GastosdieselB_liquidacion_historico obj) {
        lastQuery = "";
        // Looks up the stored row by obj's key; find also overwrites lastQuery, so when no row
        // exists this method returns -1 with the SELECT text left in lastQuery.
        GastosdieselB_liquidacion_historico original = find(obj);

        if (original != null) {
            GastosdieselB_liquidacion_historico o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);


                int i = 1;

                pp.setInt(i++, o.getIdunidad());
                pp.setInt(i++, o.getIdtipounidad());
                pp.setInt(i++, o.getIdliquidacion());
                pp.setString(i++, o.getTabla());
                pp.setString(i++, o.getIdvale());
                pp.setDouble(i++, o.getNo_litros());
                pp.setInt(i++, o.getIdprecio_diesel());
                pp.setDouble(i++, o.getImportetotal());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());

                // The key of the row to change is taken from obj, the same key that find matched,
                // so edit can update the other columns but cannot move a row to a new key.
                pp.setString(i++, o.getNoeconomico());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);


                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();

                // executeUpdate never returns a negative count, so on any successful run lastQuery
                // is replaced by the shorter statement listing only the changed columns, or by ""
                // when nothing differs.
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

        } else {
            // No row with obj's key exists, so nothing is written.
            return -1;
        }
    }

    /**
     * ocupa parametros noeconomico fechamod horamod
     */
    @Override
    public int remove(GastosdieselB_liquidacion_historico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;


            pp.setString(i++, o.getNoeconomico());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            // Number of deleted rows; 0 when no row matches the key.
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

    /**
     * ocupa parametros noeconomico fechamod horamod
     */
    @Override
    public GastosdieselB_liquidacion_historico find(GastosdieselB_liquidacion_historico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;


            pp.setString(i++, o.getNoeconomico());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            // Only the first matching row is mapped; null means no match, and it is also the
            // return value after an SQL error.
            if (!rs.next()) {
                return null;
            }
            // A new object built from the row replaces the local reference; the caller's argument
            // is not modified.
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
        // Without a JoinBuilder there is no SELECT text, so the method returns an empty list and
        // never connects.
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
            // Three cases: no criteria runs the join text alone; criteria with values get " WHERE
            // " before the prepared criteria; criteria without values are appended directly, so
            // their text must carry its own leading space and clause.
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
                    // Values are bound by position in list order, matching the order of
                    // placeholders in getPreparedCriteria.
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
                // A fresh iterator is taken for every row, so each row walks the join chain from
                // its first entry, starting at column index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {

                    list.add(mm);

                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Any exception, including the RuntimeException raised for a join without a DAO class,
            // ends the whole query with null instead of a partial list.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<GastosdieselB_liquidacion_historico> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        GastosdieselB_liquidacion_historico o = null;
        List<GastosdieselB_liquidacion_historico> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Same three cases as the join version, applied to FIND_BY_BASE: no criteria selects
            // the whole table, an empty or null value list appends the criteria text as is, and
            // otherwise " WHERE " is inserted first.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
                // Columns are read by name, so the row layout only has to contain the thirteen
                // expected column names.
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
    public List<GastosdieselB_liquidacion_historico> findAll() {
        // Null criteria take the first branch of findBy, so every row of the table is returned.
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
            // If the query returns no row, the count stays 0.
            if (rs.next()) {
                rows = rs.getInt(1);
            }

            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks a failed query, so it is never confused with an empty table.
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
            // Asks the database for its own clock rather than the JVM's; lastQuery is left
            // untouched here.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // A java.sql.Timestamp is a java.util.Date, so it is returned without conversion.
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
    public GastosdieselB_liquidacion_historico getEntityFromRS(ResultSet rs) throws SQLException {
        GastosdieselB_liquidacion_historico o = null;
        // The cursor is neither moved nor checked; the caller must already have positioned it on a
        // row with next().
        if (rs != null) {
            o = new GastosdieselB_liquidacion_historico();
            // JDBC getInt and getDouble return 0 for SQL NULL, so a null numeric column reads back
            // as 0.
            o.setIdunidad(rs.getInt("idunidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setIdliquidacion(rs.getInt("idliquidacion"));
            o.setTabla(rs.getString("tabla"));
            o.setIdvale(rs.getString("idvale"));
            o.setNo_litros(rs.getDouble("no_litros"));
            o.setIdprecio_diesel(rs.getInt("idprecio_diesel"));
            o.setImportetotal(rs.getDouble("importetotal"));
            o.setEstatus(rs.getInt("estatus"));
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
        GastosdieselB_liquidacion_historico o = null;
        if (rs == null || join == null) {
            return null;
        }
        String alias = null;
        // A caller in the join chain passes its Join as actual; on the first call the alias is
        // taken by consuming the iterator's first Join.
        if (actual != null) {
            alias = actual.getAlias();
        } else {
            if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
        }

        o = new GastosdieselB_liquidacion_historico();

        // Columns are looked up by the label alias + "." + column, so the join's SELECT must
        // expose the columns under those qualified labels.
        o.setIdunidad(rs.getInt(alias + ".idunidad"));
        // index counts the thirteen columns this entity covers and is passed on to the next DAO;
        // starting from 1 it reaches 14.
        index++;

        o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
        index++;

        o.setNoeconomico(rs.getString(alias + ".noeconomico"));
        index++;

        o.setIdliquidacion(rs.getInt(alias + ".idliquidacion"));
        index++;

        o.setTabla(rs.getString(alias + ".tabla"));
        index++;

        o.setIdvale(rs.getString(alias + ".idvale"));
        index++;

        o.setNo_litros(rs.getDouble(alias + ".no_litros"));
        index++;

        o.setIdprecio_diesel(rs.getInt(alias + ".idprecio_diesel"));
        index++;

        o.setImportetotal(rs.getDouble(alias + ".importetotal"));
        index++;

        o.setEstatus(rs.getInt(alias + ".estatus"));
        index++;

        o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
        index++;

        o.setFechamod(rs.getDate(alias + ".fechamod"));
        index++;

        o.setHoramod(rs.getTime(alias + ".horamod"));
        index++;

        // The next Join in the shared iterator, if any, supplies the DAO class that maps the
        // following part of the row; for example with joins A then B, A's DAO reads its columns
        // and then calls B's DAO with index 14.
        if (join.hasNext()) {
            Join j = join.next();
            if (j.getDao() == null) {
                // A Join without a DAO class cannot be mapped, so the whole row fails with this
                // exception.
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            } else {
                // The DAO instance comes from the application's Guice injector, so it gets the
                // same constructor injection as this class.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
        } else {
            mc = new ModelMap(new HashMap<String, Object>());
        }

        // Each level stores its entity under its own alias, so aliases within one JoinBuilder
        // should differ for all models to stay separately reachable.
        mc.addModel(alias, o);
        return mc;
    }

    /**
     * Builds, only for logging in lastQuery, an UPDATE that names just the columns whose values
     * differ between before and after, using after's values; it is never executed.
     */
    private String getShortUpdate(GastosdieselB_liquidacion_historico before, GastosdieselB_liquidacion_historico after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.gastosdieselB_liquidacion_historico SET ";
        // Numeric fields, including the doubles no_litros and importetotal, are compared with !=
        // on their primitive values, so any difference at all counts as a change.
        if (before.getIdunidad() != after.getIdunidad()) {
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }

        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }

        // String fields are compared with equals, called on the stored value.
        if (!before.getNoeconomico().equals(after.getNoeconomico())) {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }

        if (before.getIdliquidacion() != after.getIdliquidacion()) {
            temp += "idliquidacion = ?, ";
            lista.add(after.getIdliquidacion());
        }

        if (!before.getTabla().equals(after.getTabla())) {
            temp += "tabla = ?, ";
            lista.add(after.getTabla());
        }

        if (!before.getIdvale().equals(after.getIdvale())) {
            temp += "idvale = ?, ";
            lista.add(after.getIdvale());
        }

        if (before.getNo_litros() != after.getNo_litros()) {
            temp += "no_litros = ?, ";
            lista.add(after.getNo_litros());
        }

        if (before.getIdprecio_diesel() != after.getIdprecio_diesel()) {
            temp += "idprecio_diesel = ?, ";
            lista.add(after.getIdprecio_diesel());
        }

        if (before.getImportetotal() != after.getImportetotal()) {
            temp += "importetotal = ?, ";
            lista.add(after.getImportetotal());
        }

        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }

        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        // The first branch covers a non-null old date that differs from the new one, including a
        // new null; the second covers a null old date with a non-null new one; two nulls add
        // nothing.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }

        // Same null handling as fechamod, applied to the time-of-day column.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }

        // Unchanged text means no column differed; otherwise the trailing ", " is cut, so "SET
        // estatus = ?, " becomes "SET estatus = ?".
        if (!temp.equals("UPDATE camiones.gastosdieselB_liquidacion_historico SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE noeconomico = ? AND fechamod = ? AND horamod = ?";
            // Key values are added last so they line up with the three WHERE placeholders after
            // the SET values.
            lista.add(after.getNoeconomico());
            lista.add(after.getFechamod());
            lista.add(after.getHoramod());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // An empty string tells edit's caller through lastQuery that no column changed.
            return "";
        }

    }

    /**
     * @return the IGNORE
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * @param IGNORE the IGNORE to set
     */
    public void setIGNORE(boolean IGNORE) {
        // Affects only later create calls on this instance; edit, remove and the finders ignore
        // it.
        this.IGNORE = IGNORE;
    }

}
