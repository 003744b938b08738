/*
 * Data access for table rutaslogisticas.distribucion_lunes: it writes rows from Distribucion_lunes
 * objects and reads them back as objects, as row counts, or as ModelMap entries inside multi-table
 * joins. Each public method opens its own connection through Persistencia for the injected server
 * name, uses one prepared statement and closes everything in finally. Each SQL failure is logged
 * together with the SQL last stored in lastQuery, and the method then returns -1 or null instead
 * of throwing. The IGNORE flag decides which insert statement create uses, and edit reads the
 * stored row through find before it updates.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Distribucion_lunes;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * DAO de la tabla distribucion_lunes
 */
public class Distribucion_lunesDao implements GenericDao<Distribucion_lunes> {

    /**
     * Supplies connections; connect(server) is called once per method and the connection is closed
     * by DBUtils.close before the method returns.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * SQL text of the most recent call with its parameter values filled in, used for log messages
     * and exposed by getLastQuery; every method except getCurrentDate resets it to an empty string
     * first.
     */
    protected String lastQuery = "";
    /**
     * When true, create runs INSERT_IGNORE instead of INSERT.
     */
    protected boolean IGNORE = false;

    /**
     * Counting statement used by getCount(cb) and getCount(); criteria are appended to it in the
     * same way as for the select statements.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) " +
            "FROM rutaslogisticas.distribucion_lunes";

    /**
     * Selects every column, because getEntityFromRS reads all ten columns by name; findBy(cb)
     * appends criteria to it.
     */
    private static final String FIND_BY_BASE = "SELECT * " +
            "FROM rutaslogisticas.distribucion_lunes";

    /**
     * Single-row lookup by id_carga, the key used by find, edit and remove.
     */
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE id_carga = ? ";

    // Sentencias para inserciones

    private static final String INSERT = "INSERT INTO rutaslogisticas.distribucion_lunes " +
            "VALUES ("+
            "null," +
            "?,"+
            "?,"+
            "?,"+
            "?,"+
            "?,"+
            "?,"+
            "?,"+
            "?,"+
            "?"+")";

    /**
     * Built by Guice, which supplies the Persistencia instance and the server name; the IGNORE
     * flag starts false.
     */
    @Inject
    public Distribucion_lunesDao(Persistencia persistencia, @Named("Server23")String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    /**
     * Returns the SQL of the last call, or an empty string if that call failed before its SQL was
     * recorded.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row and returns the generated id_carga. If the driver reports no key, it returns
     * the update count instead, and it returns -1 on SQLException. The VALUES list has no column
     * names, so the nine placeholders must follow the table's column order, with null in the first
     * position for the key.
     */
    @Override
    public long create(Distribucion_lunes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection con = persistencia.connect(server);
        try {
            // Both statements ask for generated keys, so the new id can be read afterwards from
            // getGeneratedKeys.
            if (isIGNORE())
                ps = con.prepareStatement(INSERT_IGNORE, PreparedStatement.RETURN_GENERATED_KEYS);
            else
                ps = con.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            // Parameter order mirrors the table columns after id_carga: tipo_unidad, quimico,
            // hora_salida, orden, estatus, observaciones, motivos, id_personal, id_oficina.
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getTipo_unidad());
            pp.setInt(i++, o.getQuimico());
            // The java.util.Date is turned into a java.sql.Time built from the same milliseconds;
            // a null hour is passed on as null.
            pp.setTime(i++,o.getHora_salida() != null ? new Time(o.getHora_salida().getTime()) : null);
            pp.setInt(i++, o.getOrden());
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getMotivos());
            pp.setInt(i++, o.getId_personal());
            pp.setString(i++, o.getId_oficina());

            // lastQuery is rendered before execution, so if executeUpdate fails the log shows the
            // exact statement that was attempted.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // key starts as the affected-row count and is overwritten only when a generated key
            // exists; with INSERT IGNORE a row the database skips yields 0.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException in) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, in, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(con);
        }
    }

    /**
     * Same nine placeholders as INSERT. Because it is a static constant, it is set when the class
     * loads, so create can use it even though it is declared later in the file.
     */
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO rutaslogisticas.distribucion_lunes " +
            "VALUES ("+
            "null," +
            "?,"+
            "?,"+
            "?,"+
            "?,"+
            "?,"+
            "?,"+
            "?,"+
            "?,"+
            "?"+")";

    /**
     * Deletes by id_carga only; remove binds nothing else.
     */
    private static final String DELETE = "DELETE FROM rutaslogisticas.distribucion_lunes " +
            "WHERE id_carga = ? ";

    /**
     * Updates every non-key column of the row whose id_carga matches obj. It returns the
     * affected-row count, or -1 when no such row exists or on SQLException.
     */
    @Override
    public int edit(Distribucion_lunes obj) {
        lastQuery = "";
        // find overwrites lastQuery and uses its own connection; the stored row it returns is
        // compared against obj later to describe what changed.
        Distribucion_lunes original = find(obj);
        if (original != null) {
            Distribucion_lunes o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection con = persistencia.connect(server);
            try {
                ps = con.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getTipo_unidad());
                pp.setInt(i++, o.getQuimico());
                pp.setTime(i++,o.getHora_salida() != null ? new Time(o.getHora_salida().getTime()) : null);
                pp.setInt(i++, o.getOrden());
                pp.setInt(i++, o.getEstatus());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getMotivos());
                pp.setInt(i++, o.getId_personal());
                pp.setString(i++, o.getId_oficina());
                // id_carga is bound last because it fills the WHERE placeholder of UPDATE, after
                // the nine SET values.
                pp.setInt(i++, o.getId_carga());

                // Holds the full UPDATE in case execution fails; on success it is replaced below.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After execution, lastQuery is narrowed to only the columns whose values differ.
                // For example, changing estatus from 1 to 2 on row 7 gives UPDATE ... SET estatus
                // = ? WHERE id_carga = ? with 2 and 7 filled in, and it gives an empty string when
                // nothing differs.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException in) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, in, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(con);
            }
        }
        // Reached when find returned null, either because no row has this id_carga or because the
        // lookup itself failed.
        return -1;
    }

    /**
     * Placeholder order here must match the binding order in edit, with id_carga tenth.
     */
    private static final String UPDATE = "UPDATE rutaslogisticas.distribucion_lunes SET " +
            "tipo_unidad = ?, " +
            "quimico = ?, " +
            "hora_salida = ?, " +
            "orden = ?, " +
            "estatus = ?, " +
            "observaciones = ?, " +
            "motivos = ?, " +
            "id_personal = ?, " +
            "id_oficina = ? " +
            "WHERE id_carga = ?";

    /**
     * Deletes the row with o's id_carga and returns the number of rows removed: 0 when none
     * matched, -1 on SQLException.
     */
    @Override
    public int remove(Distribucion_lunes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection con = persistencia.connect(server);
        try {
            ps = con.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_carga());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException in) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, in, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(con);
        }
    }

    /**
     * Looks up o's id_carga and returns a new object built from the first matching row. It returns
     * null when no row matches or on SQLException; the argument object itself is left untouched.
     */
    @Override
    public Distribucion_lunes find(Distribucion_lunes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection con = persistencia.connect(server);
        try {
            ps = con.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_carga());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException in) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, in, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(con);
        }
        return null;
    }

    /**
     * Runs the join SQL built by jb, optionally filtered by cb, and turns each row into a ModelMap
     * with one entity per join alias. A null jb yields an empty list, and any exception yields
     * null after logging.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection con = persistencia.connect(server);
        try {
            // With no criteria, the join SQL runs as-is. If the criteria have no values, their
            // text is appended directly; otherwise " WHERE " is inserted before the prepared
            // criteria.
            if (cb == null) {
                ps = con.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = con.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = con.prepareStatement(jb.toString() +
                            " WHERE " + cb.getPreparedCriteria());
                }
            }
            // JDBC parameters are 1-based; values are bound in the order cb lists them, which must
            // match the ? order in getPreparedCriteria.
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() == null) {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                } else {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()
                            + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list, starting index 1 and no
                // current join, so the chain of DAOs is walked anew from the first join for every
                // row.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception in) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, in, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(con);
        }
        // Reached only after an exception, so callers can tell a failure (null) from no matches
        // (empty list).
        return null;
    }

    /**
     * Same criteria handling as the join variant, but over FIND_BY_BASE. It returns one
     * Distribucion_lunes per row, an empty list when nothing matches, and null on SQLException.
     */
    @Override
    public List<Distribucion_lunes> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Distribucion_lunes o = null;
        List<Distribucion_lunes> content = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection con = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = con.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = con.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    ps = con.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() == null) {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                } else {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    content.add(o);
                }
            }
            return content;
        } catch (SQLException in) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, in, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(con);
        }
        return null;
    }

    /**
     * A null builder makes findBy run FIND_BY_BASE without a WHERE clause, so every row is
     * returned.
     */
    @Override
    public List<Distribucion_lunes> findAll() {
        return findBy(null);
    }

    /**
     * Runs query plus cb's criteria and returns the first column of the first row. It returns 0
     * when the result has no row and -1 on SQLException; the criteria are attached exactly as in
     * findBy.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection con = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = con.prepareStatement(query);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = con.prepareStatement(query +
                            cb.getPreparedCriteria());
                } else {
                    ps = con.prepareStatement(query +
                            " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() == null) {
                    lastQuery = query + cb.getPreparedCriteria();
                } else {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query +
                            " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException in) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, in, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(con);
        }
        return -1;
    }

    /**
     * Counts the rows of distribucion_lunes that match cb.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb,GET_COUNT);
    }

    /**
     * Counts every row, because a null builder leaves GET_COUNT unfiltered.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database, not the JVM, for the current time, so values agree with the server clock;
     * it returns a java.sql.Timestamp, or null on failure.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection con = persistencia.connect(server);
        try {
            ps = con.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException in) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, in, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(con);
        }
        return null;
    }

    /**
     * Maps the row the cursor is currently on, reading columns by plain name; the caller must
     * already have called next(). A null ResultSet gives null.
     */
    @Override
    public Distribucion_lunes getEntityFromRS(ResultSet rs) throws SQLException {
        Distribucion_lunes o = null;
        if (rs != null) {
            o = new Distribucion_lunes();
            o.setId_carga(rs.getInt("id_carga"));
            o.setTipo_unidad(rs.getInt("tipo_unidad"));
            o.setQuimico(rs.getInt("quimico"));
            o.setHora_salida(rs.getTime("hora_salida"));
            o.setOrden(rs.getInt("orden"));
            o.setEstatus(rs.getInt("estatus"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setMotivos(rs.getInt("motivos"));
            o.setId_personal(rs.getInt("id_personal"));
            o.setId_oficina(rs.getString("id_oficina"));
            return o;
        }
        return null;
    }

    /**
     * Builds this table's entity from one joined row and then hands the rest of the join chain to
     * the next DAO. Columns are read by the label alias.column, so the join SQL must expose those
     * labels.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Distribucion_lunes o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is the Join a previous DAO already took from the iterator for this table;
            // only the first DAO in the chain pulls its own Join.
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Distribucion_lunes();
            o.setId_carga(rs.getInt(alias+".id_carga"));
            // index moves forward one step per column, ten in all, so a call starting at 1 passes
            // 11 to the next DAO; the columns themselves are still read by label.
            index++;
            o.setTipo_unidad(rs.getInt(alias+".tipo_unidad"));
            index++;
            o.setQuimico(rs.getInt(alias+".quimico"));
            index++;
            o.setHora_salida(rs.getTime(alias+".hora_salida"));
            index++;
            o.setOrden(rs.getInt(alias+".orden"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            o.setObservaciones(rs.getString(alias+".observaciones"));
            index++;
            o.setMotivos(rs.getInt(alias+".motivos"));
            index++;
            o.setId_personal(rs.getInt(alias+".id_personal"));
            index++;
            o.setId_oficina(rs.getString(alias+".id_oficina"));
            index++;
            // Each DAO in the chain takes one Join from the shared iterator. The DAO class named
            // in that Join is obtained from the Guice injector and called recursively with the
            // same iterator, until the iterator is exhausted.
            if (join.hasNext()){
                Join j = join.next();
            if (j.getDao() == null) {
                throw new RuntimeException("Clase dao no puede ser nula " +
                        "al armar un join, verificar JoinBuilder.");
            }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                // The last DAO in the chain creates the map. On the way back each caller adds its
                // entity under its alias, so a single map holds every table's object.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias,o);
        }
        return mc;
    }

    /**
     * Rebuilds an UPDATE that lists only the columns whose values differ between before and after,
     * rendered with DBUtils, for use as lastQuery; it returns an empty string when nothing
     * differs.
     */
    private String getShortUpdate(Distribucion_lunes before, Distribucion_lunes after) throws SQLException {
        ArrayList lista = new ArrayList();
        String temp = "UPDATE rutaslogisticas.distribucion_lunes SET ";
            // An id_carga change would be listed in SET, but the WHERE clause also uses after's
            // id_carga.
            if (before.getId_carga() != after.getId_carga()) {
                temp += "id_carga = ?, ";
                lista.add(after.getId_carga());
            }
            if (before.getTipo_unidad() != after.getTipo_unidad()) {
                temp += "tipo_unidad = ?, ";
                lista.add(after.getTipo_unidad());
            }
            if (before.getQuimico() != after.getQuimico()) {
                temp += "quimico = ?, ";
                lista.add(after.getQuimico());
            }
            // When the old hour is non-null, equals decides. The following branch catches old null
            // with new non-null; both null counts as unchanged.
            if (before.getHora_salida() != null && !before.getHora_salida().equals(after.getHora_salida())) {
                temp += "hora_salida = ?, ";
                lista.add(after.getHora_salida());
            }else if(before.getHora_salida() != after.getHora_salida() &&
                    (before.getHora_salida() == null || after.getHora_salida() == null)){
                temp += "hora_salida = ?, ";
                lista.add(after.getHora_salida());
            }
            if (before.getOrden() != after.getOrden()) {
                temp += "orden = ?, ";
                lista.add(after.getOrden());
            }
            if (before.getEstatus() != after.getEstatus()) {
                temp += "estatus = ?, ";
                lista.add(after.getEstatus());
            }
            // Objects.equals treats two nulls as equal and does not fail when only one value is
            // null.
            if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
                temp += "observaciones = ?, ";
                lista.add(after.getObservaciones());
            }
            if (before.getMotivos() != after.getMotivos()) {
                temp += "motivos = ?, ";
                lista.add(after.getMotivos());
            }
            if (before.getId_personal() != after.getId_personal()) {
                temp += "id_personal = ?, ";
                lista.add(after.getId_personal());
            }
            if (!Objects.equals(before.getId_oficina(), after.getId_oficina())) {
                temp += "id_oficina = ?, ";
                lista.add(after.getId_oficina());
            }
            // Comparing with the bare prefix tells whether any column was appended.
            if (!temp.equals("UPDATE rutaslogisticas.distribucion_lunes SET ")) {
                // Removes the trailing ", " left by the last appended column, before the WHERE
                // clause is added.
                temp = temp.substring(0, temp.length() - 2);
                temp += " WHERE id_carga = ?";
                lista.add(after.getId_carga());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

    /**
     * Reports whether create will use INSERT IGNORE.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }
    /**
     * The setting stays in place for every later create call on this instance until it is changed
     * again.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
