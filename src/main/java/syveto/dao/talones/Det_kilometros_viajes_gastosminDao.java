/*
 * Reads and writes rows of the talones.det_kilometros_viajes_gastosmin table, keyed by the trio
 * idviaje, idoficina and consecutivo, through the injected Persistencia on one named server. Each
 * public method opens its own connection, binds parameters in SQL placeholder order, runs one
 * statement and closes statement, result set and connection in a finally block. SQL failures are
 * logged rather than thrown, and the method returns -1 or null. Each call records the rendered SQL
 * in lastQuery, which edit later replaces with an UPDATE listing only changed columns.
 * getMapFromRS chains across the DAOs of a JoinBuilder to build one ModelMap per joined row.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Det_kilometros_viajes_gastosmin;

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

public class Det_kilometros_viajes_gastosminDao implements GenericDao<Det_kilometros_viajes_gastosmin> {

    /**
     * Supplies a fresh connection for the named server on every call; nothing holds a connection
     * between calls.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the last statement with its parameter values filled in, reset to empty at the start
     * of each call and passed to the logger when an SQLException occurs; it is shared instance
     * state, so concurrent calls on one instance overwrite each other's value.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.det_kilometros_viajes_gastosmin";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.det_kilometros_viajes_gastosmin";
    /**
     * The three key columns; FIND_BY_ID and DELETE both bind them in the order idviaje, idoficina,
     * consecutivo.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.det_kilometros_viajes_gastosmin WHERE idviaje = ? AND idoficina = ? AND consecutivo = ? ";
    /**
     * Has no column list, so the ten values must be bound in the table's own column order, which
     * is the order create uses.
     */
    private static final String INSERT = "INSERT INTO talones.det_kilometros_viajes_gastosmin VALUES (?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.det_kilometros_viajes_gastosmin WHERE idviaje = ? AND idoficina = ? AND consecutivo = ? ";
    /**
     * The key columns appear only in the WHERE clause, so edit cannot change a row's key; the
     * seven SET columns are bound first and the three keys last.
     */
    private static final String UPDATE = "UPDATE talones.det_kilometros_viajes_gastosmin SET idciudad = ?, kilometros = ?, importe_efectivo = ?, idpreliquidacion = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idviaje = ? AND idoficina = ? AND consecutivo = ?";

    /**
     * The server name comes from the Guice binding named "Server23" and is passed to
     * Persistencia.connect by every method.
     */
    @Inject
    public Det_kilometros_viajes_gastosminDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * @see GenericDao#create(java.lang.Object)
     */
    @Override
    public long create(Det_kilometros_viajes_gastosmin o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is obtained before the try, so it is closed by the finally block even
        // when prepareStatement fails.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdciudad());
            pp.setInt(i++, o.getConsecutivo());
            pp.setInt(i++, o.getKilometros());
            pp.setDouble(i++, o.getImporte_efectivo());
            pp.setInt(i++, o.getIdpreliquidacion());
            pp.setInt(i++, o.getIdpersonal());
            // A null date or time is bound as null; otherwise only the millisecond value is copied
            // into a java.sql type.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of rows inserted, not a generated key, so a
            // successful insert gives 1 and a caught SQLException gives -1.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * @see GenericDao#edit(java.lang.Object)
     */
    @Override
    public int edit(Det_kilometros_viajes_gastosmin obj) {
        lastQuery = "";
        // Loads the stored row first; if none matches the key, no UPDATE is run and -1 is
        // returned, leaving lastQuery holding the SELECT that find rendered. The lookup uses its
        // own connection, closed before the update opens another.
        Det_kilometros_viajes_gastosmin original = this.find(obj);
        if (original != null) {
            Det_kilometros_viajes_gastosmin o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdciudad());
                pp.setInt(i++, o.getKilometros());
                pp.setDouble(i++, o.getImporte_efectivo());
                pp.setInt(i++, o.getIdpreliquidacion());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setLong(i++, o.getIdviaje());
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getConsecutivo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so whenever the update runs
                // without an exception, lastQuery is replaced by the shorter statement listing
                // only changed columns, or by an empty string if no column changed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                        Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * @see GenericDao#remove(java.lang.Object)
     */
    @Override
    public int remove(Det_kilometros_viajes_gastosmin o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getConsecutivo());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * @see GenericDao#find(java.lang.Object)
     */
    @Override
    public Det_kilometros_viajes_gastosmin find(Det_kilometros_viajes_gastosmin o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getConsecutivo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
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
            // A non-empty values list means the criteria is a filter and gets a WHERE prefix;
            // otherwise its text is appended with no separator, so any leading keyword or space
            // must come from the criteria itself.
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
                    for (Object value : cb.getValuesList()) {
                        // Values are bound positionally, so their order must match the order of
                        // the placeholders in getPreparedCriteria.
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
                // A fresh join iterator and start index of 1 are used for every row, so each row
                // walks the join chain from its first entry.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());

        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * @see GenericDao#findBy(com.syveto.criteriaapi.core.CriteriaBuilder)
     */
    @Override
    public List<Det_kilometros_viajes_gastosmin> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Det_kilometros_viajes_gastosmin o = null;
        List<Det_kilometros_viajes_gastosmin> list = new ArrayList<>();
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());

        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * @see GenericDao#findAll()
     */
    @Override
    public List<Det_kilometros_viajes_gastosmin> findAll() {
        // A null criteria selects the whole table with no filter.
        return this.findBy(null);
    }

    /**
     * @see GenericDao#getCount(com.syveto.criteriaapi.core.CriteriaBuilder, java.lang.String)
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * @see GenericDao#getCount(com.syveto.criteriaapi.core.CriteriaBuilder)
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // With GET_COUNT and a criteria whose values list is non-empty, the statement becomes
        // SELECT COUNT(*) FROM the table followed by WHERE and the criteria.
        return this.getCount(cb, GET_COUNT);
    }

    /**
     * @see GenericDao#getCount()
     */
    @Override
    public int getCount() {
        return this.getCount(null);
    }

    /**
     * @see GenericDao#getCurrentDate()
     */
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace());

        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Det_kilometros_viajes_gastosmin getEntityFromRS(ResultSet rs) throws SQLException {
        Det_kilometros_viajes_gastosmin o = null;
        if (rs != null) {
            o = new Det_kilometros_viajes_gastosmin();
            o.setIdviaje(rs.getLong("idviaje"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdciudad(rs.getInt("idciudad"));
            o.setConsecutivo(rs.getInt("consecutivo"));
            o.setKilometros(rs.getInt("kilometros"));
            o.setImporte_efectivo(rs.getDouble("importe_efectivo"));
            o.setIdpreliquidacion(rs.getInt("idpreliquidacion"));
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
        Det_kilometros_viajes_gastosmin o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A non-null actual means an earlier DAO already consumed this join from the iterator,
            // so its alias is used instead of advancing the iterator again.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Det_kilometros_viajes_gastosmin();
            o.setIdviaje(rs.getLong(alias + ".idviaje"));
            // index is not used for reading here, since columns are fetched by alias-qualified
            // label; it is advanced once per column, ten in all, and passed on to the next DAO.
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setIdciudad(rs.getInt(alias + ".idciudad"));
            index++;
            o.setConsecutivo(rs.getInt(alias + ".consecutivo"));
            index++;
            o.setKilometros(rs.getInt(alias + ".kilometros"));
            index++;
            o.setImporte_efectivo(rs.getDouble(alias + ".importe_efectivo"));
            index++;
            o.setIdpreliquidacion(rs.getInt(alias + ".idpreliquidacion"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is obtained from the Guice injector by the class stored on the
                // join, and must itself implement getMapFromRS with the same iterator contract.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // Models are stored under their join alias, so two joins with the same alias would put
            // two models under one key.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Renders an UPDATE listing only the columns whose values differ between the stored row and
     * the new object, used as the audit text for edit. For example, if only kilometros changes
     * from 120 to 150, the result is the SET kilometros = ? statement with the keys in its WHERE
     * clause, filled with 150 followed by idviaje, idoficina and consecutivo.
     */
    private String getShortUpdate(Det_kilometros_viajes_gastosmin before, Det_kilometros_viajes_gastosmin after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE talones.det_kilometros_viajes_gastosmin SET ";
        if (before.getIdviaje() != after.getIdviaje()) {
            temp += "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }
        // Assumes the stored row's idoficina is not null, since equals is called on it.
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getIdciudad() != after.getIdciudad()) {
            temp += "idciudad = ?, ";
            lista.add(after.getIdciudad());
        }
        if (before.getConsecutivo() != after.getConsecutivo()) {
            temp += "consecutivo = ?, ";
            lista.add(after.getConsecutivo());
        }
        if (before.getKilometros() != after.getKilometros()) {
            temp += "kilometros = ?, ";
            lista.add(after.getKilometros());
        }
        // The doubles are compared exactly, so any difference in the stored and new amounts counts
        // as a change.
        if (before.getImporte_efectivo() != after.getImporte_efectivo()) {
            temp += "importe_efectivo = ?, ";
            lista.add(after.getImporte_efectivo());
        }
        if (before.getIdpreliquidacion() != after.getIdpreliquidacion()) {
            temp += "idpreliquidacion = ?, ";
            lista.add(after.getIdpreliquidacion());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch catches a changed or cleared date when the stored one is set; the
        // second catches a date newly set where the stored one was null. Both null counts as no
        // change.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()) {
            if (before.getFechamod() == null || after.getFechamod() == null) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod()) {
            if (before.getHoramod() == null || after.getHoramod() == null) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        // Each clause ends with a comma and space, so the last two characters are cut before the
        // WHERE clause is added; if no clause was added, an empty string is returned instead of a
        // statement with an empty SET list.
        if (!temp.equals("UPDATE talones.det_kilometros_viajes_gastosmin SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idviaje = ? AND idoficina = ? AND consecutivo = ?";
            // The key values come from the new object; they match the stored row because edit
            // looked that row up by these same keys.
            lista.add(after.getIdviaje());
            lista.add(after.getIdoficina());
            lista.add(after.getConsecutivo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}//end Det_kilometros_viajes_gastosminDao
