/*
 * Reads and writes rows of camiones.calendarioestancias, keyed by operator id plus date, through a
 * JDBC connection that Persistencia opens on each call against the injected server name. Each
 * public method opens its own connection, binds parameters through PreparedParams, records the SQL
 * text with its bound values in lastQuery, and closes the result set, statement and connection in
 * a finally block. Failures are logged with that text and reported as -1 or null instead of being
 * thrown. edit reads the stored row through find first and, on success, replaces lastQuery with a
 * statement naming only the changed columns. getMapFromRS chains into other DAOs to build
 * multi-table join results.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Calendarioestancias;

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

public class CalendarioestanciasDao implements GenericDao<Calendarioestancias> {
    protected Persistencia persistencia;
    protected String server;
    /**
     * SQL text of the most recent statement, with values inlined. It is one field per instance, so
     * it holds whatever the last call on this DAO set, and most methods reset it to empty on
     * entry.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.calendarioestancias";

    private static final String FIND_BY_BASE = "SELECT * FROM camiones.calendarioestancias";

    private static final String FIND_BY_ID = "SELECT * FROM camiones.calendarioestancias WHERE idoperador = ? AND fecha = ? ";

    /**
     * Twelve positional placeholders with no column list, so the table's column order must match
     * the binding order in create: idoperador, fecha, tipo, estatus, noeconomico, unidad,
     * idtipounidad, idviaje, idoficinaviaje, importeestancia, importevale, idvale.
     */
    private static final String INSERT = "INSERT INTO camiones.calendarioestancias VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM camiones.calendarioestancias WHERE idoperador = ? AND fecha = ? ";

    /**
     * Sets the ten non-key columns; placeholders 11 and 12 are the key, so edit binds idoperador
     * and fecha last.
     */
    private static final String UPDATE = "UPDATE camiones.calendarioestancias SET tipo = ?, estatus = ?, noeconomico = ?, unidad = ?, idtipounidad = ?, idviaje = ?, idoficinaviaje = ?, importeestancia = ?, importevale = ?, idvale = ? WHERE idoperador = ? AND fecha = ?";

    /**
     * Guice supplies both arguments; the string bound under the name Server13 selects which
     * database persistencia.connect opens.
     */
    @Inject
    public CalendarioestanciasDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Calendarioestancias o) {
        // Cleared first so that a failure before binding logs empty text instead of a previous
        // call's statement.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdoperador());
            // The java.util.Date is converted to a java.sql.Date through its millisecond value; a
            // null fecha is bound as SQL NULL.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setInt(i++, o.getTipo());
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getNoeconomico());
            pp.setInt(i++, o.getUnidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            pp.setDouble(i++, o.getImporteestancia());
            pp.setDouble(i++, o.getImportevale());
            pp.setString(i++, o.getIdvale());
            // Recorded before execution so the catch block can log the full statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // executeUpdate gives the affected-row count, so a successful single insert returns 1,
            // not a generated key; the catch returns -1.
            key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }


    @Override
    public int edit(Calendarioestancias obj) {
        lastQuery = "";
        // The stored row is looked up by key first. With no match, or a failed lookup, nothing is
        // written and -1 is returned. The row found serves as the baseline for getShortUpdate.
        // find also overwrites lastQuery, which the UPDATE text then replaces.
        Calendarioestancias original = find(obj);
        if (original != null) {
            Calendarioestancias o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            int key;

            Connection conn = persistencia.connect(server);
            try {
                try {
                    ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    pp.setInt(i++, o.getTipo());
                    pp.setInt(i++, o.getEstatus());
                    pp.setString(i++, o.getNoeconomico());
                    pp.setInt(i++, o.getUnidad());
                    pp.setInt(i++, o.getIdtipounidad());
                    pp.setLong(i++, o.getIdviaje());
                    pp.setString(i++, o.getIdoficinaviaje());
                    pp.setDouble(i++, o.getImporteestancia());
                    pp.setDouble(i++, o.getImportevale());
                    pp.setString(i++, o.getIdvale());
                    // The key goes after the ten SET values to match the WHERE placeholders of
                    // UPDATE.
                    pp.setInt(i++, o.getIdoperador());
                    pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                    key = ps.executeUpdate();

                    // After the statement runs, lastQuery is replaced by the changed-columns form,
                    // or by empty text when no column differs. A result of 0 rows also takes this
                    // path.
                    if (key >= 0) {
                        lastQuery = getShortUpdate(original, o);
                    }

                    return key;
                } catch (SQLException ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return -1;
                }
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached only when find returned null.
        return -1;
    }

    @Override
    public int remove(Calendarioestancias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdoperador());
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            key = ps.executeUpdate();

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

    @Override
    public Calendarioestancias find(Calendarioestancias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdoperador());
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            // Only the first row is used; uniqueness of the key is not checked here.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
            try {
                if (cb == null) {
                    ps = conn.prepareStatement(jb.toString());
                } else {
                    // When cb has bound values, " WHERE " is inserted before its criteria. With a
                    // null or empty list the criteria text is appended as is, so it must carry its
                    // own leading keyword and spacing.
                    if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                    } else {
                        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                    }
                }

                int i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        // Values are bound in list order to placeholders 1..n of the prepared
                        // criteria.
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " +
                                        cb.getPreparedCriteria(),
                                cb.getValuesList());
                    } else {
                        lastQuery = jb.toString() + cb.getPreparedCriteria();
                    }
                } else {
                    lastQuery = jb.toString();
                }

                rs = ps.executeQuery();
                while (rs.next()) {
                    // Each row starts again from the first join with a fresh iterator and column
                    // index 1. A row that yields no map is skipped.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if (mm != null) {
                        list.add(mm);
                    }
                }

                return list;
            } catch (Exception ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Calendarioestancias> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Calendarioestancias o = null;
        List<Calendarioestancias> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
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
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Calendarioestancias> findAll() {
        // Null criteria takes the FIND_BY_BASE branch with no WHERE, so all rows are returned
        // unfiltered.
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
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts over the whole table, filtered by cb when it is non-null.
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
        java.util.Date o = null;
        String query = "SELECT CURRENT_TIMESTAMP";

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(query);

            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Calendarioestancias getEntityFromRS(ResultSet rs) throws SQLException {
        Calendarioestancias o;

        if (rs == null) {
            return null;
        } else {
            o = new Calendarioestancias();
            o.setIdoperador(rs.getInt("idoperador"));
            o.setFecha(rs.getDate("fecha"));
            o.setTipo(rs.getInt("tipo"));
            o.setEstatus(rs.getInt("estatus"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setUnidad(rs.getInt("unidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setIdviaje(rs.getLong("idviaje"));
            o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
            o.setImporteestancia(rs.getDouble("importeestancia"));
            o.setImportevale(rs.getDouble("importevale"));
            o.setIdvale(rs.getString("idvale"));
            return o;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Calendarioestancias o = null;

        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Calendarioestancias();
            o.setIdoperador(rs.getInt(alias + ".idoperador"));
            // index counts the columns this entity consumes, 12 in all, so a call starting at 1
            // passes 13 on. Columns are read by name here; index is only forwarded to the next
            // DAO.
            index += 1;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index += 1;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index += 1;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index += 1;
            o.setNoeconomico(rs.getString(alias + ".noeconomico"));
            index += 1;
            o.setUnidad(rs.getInt(alias + ".unidad"));
            index += 1;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index += 1;
            o.setIdviaje(rs.getLong(alias + ".idviaje"));
            index += 1;
            o.setIdoficinaviaje(rs.getString(alias + ".idoficinaviaje"));
            index += 1;
            o.setImporteestancia(rs.getDouble(alias + ".importeestancia"));
            index += 1;
            o.setImportevale(rs.getDouble(alias + ".importevale"));
            index += 1;
            o.setIdvale(rs.getString(alias + ".idvale"));
            index += 1;
            // For joins [a, b], the first call takes a, reads a's columns, then takes b and calls
            // b's DAO. That DAO finds no further join, creates the empty ModelMap and adds b;
            // control returns here and a is added under alias a.
            if (join.hasNext()) {
                Join j = join.next();
                // The RuntimeException propagates to the join variant of findBy, which logs it and
                // returns null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class from the Join is resolved through the Guice injector and receives
                // the same iterator, so joins are consumed strictly in order.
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
     * Builds an UPDATE text, used only for lastQuery and never executed, that lists just the
     * columns whose values differ between before and after, with after's values inlined. It
     * returns empty text when nothing differs.
     */
    private String getShortUpdate(Calendarioestancias before, Calendarioestancias after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.calendarioestancias SET ";

        if (before.getIdoperador() != after.getIdoperador()) {
            temp += "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        // When before has a date, equals decides. Otherwise the else branch catches a change
        // between null and non-null: before null and after set is included, both null is skipped.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
       }
        else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (!before.getNoeconomico().equals(after.getNoeconomico())) {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        if (before.getUnidad() != after.getUnidad()) {
            temp += "unidad = ?, ";
            lista.add(after.getUnidad());
        }
        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if (before.getIdviaje() != after.getIdviaje()) {
            temp += "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }
        if (!before.getIdoficinaviaje().equals(after.getIdoficinaviaje())) {
            temp += "idoficinaviaje = ?, ";
            lista.add(after.getIdoficinaviaje());
        }
        // Doubles are compared exactly with !=, so any bit-level difference counts as a change.
        if (before.getImporteestancia() != after.getImporteestancia()) {
            temp += "importeestancia = ?, ";
            lista.add(after.getImporteestancia());
        }
        if (before.getImportevale() != after.getImportevale()) {
            temp += "importevale = ?, ";
            lista.add(after.getImportevale());
        }
        if (!before.getIdvale().equals(after.getIdvale())) {
            temp += "idvale = ?, ";
            lista.add(after.getIdvale());
        }

        // Example: only tipo changes from 1 to 2. The text becomes "...SET tipo = ?, ", the
        // trailing ", " is cut, the key clause is appended, and the values are [2, after's
        // idoperador, after's fecha].
        if (!temp.equals("UPDATE camiones.calendarioestancias SET ")) {
            temp = temp.substring(0, (temp.length() - 2));
            temp += " WHERE idoperador = ? AND fecha = ?";
            lista.add(after.getIdoperador());
            // The key values are taken from after, which is the object edit used in its own WHERE
            // clause.
            lista.add(after.getFecha());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
