/*
 * Reads and writes rows of a talones.catalogo_concepto_importe table whose name ends in a suffix
 * chosen at run time with setTabla, keyed by the pair idconcepto and cla_talon. Every SQL template
 * in the static block carries the marker #&tabla&#, which each call swaps for the suffix before
 * preparing the statement, so setTabla must run before the table-bound methods or they throw. Each
 * call opens its own connection from Persistencia for the injected server name, binds values,
 * records a readable copy of the statement in lastQuery, and closes everything in finally. SQL
 * failures in the public methods are logged and turned into -1 or null rather than rethrown.
 * Joined queries are assembled across several DAOs by passing one Join iterator down through
 * getMapFromRS.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Catalogo_concepto_importeMA;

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

/**
 * One instance holds a mutable table suffix, insert mode and last query, so reconfiguring it
 * between a call and reading getLastQuery changes what later calls and that read see.
 */
public class Catalogo_concepto_importeMADao implements GenericDao<Catalogo_concepto_importeMA> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Reset at the start of every statement-issuing method except getCurrentDate, then set to the
     * statement with values filled in by DBUtils, or after a successful edit to only the changed
     * columns; it is also the text logged on failure.
     */
    protected String lastQuery = "";
    /**
     * Only create reads this flag: true picks INSERT_IGNORE, so a row whose key already exists is
     * skipped by the database instead of raising an error.
     */
    protected boolean IGNORE = false;
    /**
     * Stays null until setTabla is called, and null is exactly what the guarded methods test for.
     */
    protected String tabla;
    /**
     * Filled once in the static block and shared by all instances, while the suffix they are
     * combined with varies per instance.
     */
    private static final String GET_COUNT;
    private static final String FIND_BY_BASE;
    private static final String FIND_BY_ID;
    private static final String INSERT;
    private static final String INSERT_IGNORE;
    private static final String DELETE;
    private static final String UPDATE;

    /**
     * Guice supplies the persistence helper and the server name bound as Server23; the server
     * string is passed to persistencia.connect on every call, and no table suffix is set here.
     */
    @Inject
    public Catalogo_concepto_importeMADao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    public void setTabla(String tabla) {
        // A null or empty argument stores the text NULL instead, so tabla becomes non-null either
        // way, the guards stop throwing, and statements then target a table named with that
        // suffix.
        if (tabla != null && !tabla.equals("")) {
            this.tabla = tabla;
        } else {
            this.tabla = "NULL";
        }
    }

    @Override
    public long create(Catalogo_concepto_importeMA o) {
        // replaceFirst cannot substitute a null suffix, so the call fails early here with a
        // readable message instead.
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key;
        Connection conn = persistencia.connect(server);
        try {
            if (isIGNORE()) {
                // The template is picked by IGNORE here and again when lastQuery is built, so the
                // logged text matches the executed statement.
                ps = conn.prepareStatement(INSERT_IGNORE.replaceFirst("#&tabla&#", tabla));

            } else {
                ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla));

            }
            PreparedParams pp = new PreparedParams(ps);
            // INSERT names no columns, so positions 1 to 9 must follow the table's column order:
            // idconcepto, cla_talon, importe, fecha_registro, ajusta, concepto_aplicado,
            // porcentaje_aplicado, fechamod, horamod.
            int i = 1;
            pp.setInt(i++, o.getIdconcepto());
            pp.setString(i++, o.getCla_talon());
            pp.setDouble(i++, o.getImporte());
            // Nullable date fields are converted to java.sql types from their millisecond value; a
            // null field is passed on as null.
            pp.setTimestamp(i++, (o.getFecha_registro() != null) ? new java.sql.Timestamp(o.getFecha_registro().getTime()) : null);
            pp.setInt(i++, o.getAjusta());
            pp.setString(i++, o.getConcepto_aplicado());
            pp.setDouble(i++, o.getPorcentaje_aplicado());
            pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);


            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            }
            // executeUpdate returns the affected row count, not a generated key: 1 for a new row,
            // and 0 under INSERT IGNORE when the key already existed; -1 comes only from the
            // SQLException path.
            key = ps.executeUpdate();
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
    public int edit(Catalogo_concepto_importeMA obj) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        // find runs first with the same key on its own connection and overwrites lastQuery; a
        // missing row makes edit return -1 without opening a connection.
        Catalogo_concepto_importeMA original = find(obj);
        int key;

        if (original != null) {

            Catalogo_concepto_importeMA o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));
                PreparedParams pp = new PreparedParams(ps);
                // Parameters 1 to 7 fill the SET list and 8 to 9 the WHERE key, matching UPDATE,
                // so the key columns themselves are never changed by this statement.
                int i = 1;
                pp.setDouble(i++, o.getImporte());
                pp.setTimestamp(i++, (o.getFecha_registro() != null) ? new java.sql.Timestamp(o.getFecha_registro().getTime()) : null);
                pp.setInt(i++, o.getAjusta());
                pp.setString(i++, o.getConcepto_aplicado());
                pp.setDouble(i++, o.getPorcentaje_aplicado());
                pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);

                pp.setInt(i++, o.getIdconcepto());
                pp.setString(i++, o.getCla_talon());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
                key = ps.executeUpdate();
                // On success lastQuery becomes the shorter statement from getShortUpdate, listing
                // only columns whose values differ from the row read by find; it is empty when
                // nothing changed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;

            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                        Thread.currentThread().getStackTrace());
                return -1;

            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }

        }
        // Reached when find returned null, either because no row has this key or because the
        // lookup failed.
        return -1;
    }

    @Override
    public int remove(Catalogo_concepto_importeMA o) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key;
        Connection conn = persistencia.connect(server);

        try {

            // Deletes by the composite key; the returned count is 0 when no row matches and -1 on
            // a SQL error.
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdconcepto());
            pp.setString(i++, o.getCla_talon());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            key = ps.executeUpdate();
            return key;


        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

    }

    @Override
    public Catalogo_concepto_importeMA find(Catalogo_concepto_importeMA o) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdconcepto());
            pp.setString(i++, o.getCla_talon());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            // Only the first row is mapped; no row gives null, the same value returned on a SQL
            // error, so callers cannot tell the two apart.
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // getEntityFromRS reads unqualified column names, which matches the SELECT * of
            // FIND_BY_ID.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a join description there is no SELECT to run, so an empty list comes back and no
        // connection is opened; jb.toString() supplies the whole SELECT and FROM part.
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
                // WHERE is inserted only when the criteria carry bound values; otherwise the
                // criteria text is appended directly with no separator. Example: criteria a.ajusta
                // = ? with values [1] gives the join SQL plus WHERE a.ajusta = ? with 1 bound at
                // position 1.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            // Values are bound in list order starting at position 1, so their order must match the
            // placeholders in getPreparedCriteria.
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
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
                // Each row gets a fresh iterator over the join list, starting at index 1 with no
                // current join, so this DAO reads the first join's alias as its own columns and
                // hands the remaining joins down.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Catalogo_concepto_importeMA> findBy(CriteriaBuilder cb) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
        }
        lastQuery = "";
        Catalogo_concepto_importeMA o = null;
        List<Catalogo_concepto_importeMA> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
            } else {
                // Same WHERE rule as the join variant: the keyword is added only when there are
                // values to bind, and null criteria lists the whole table.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            // A failure gives null while no matches give an empty list, so callers must test for
            // both.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Catalogo_concepto_importeMA> findAll() {
        // Passes null criteria, so it still needs a suffix and returns every row of that table.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            // query must contain the #&tabla&# marker and return the count in its first column;
            // criteria are appended with the same rule as in findBy.
            if (cb == null) {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla)
                            + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla)
                            + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query.replaceFirst("#&tabla&#", tabla);
            }
            rs = ps.executeQuery();
            // No row leaves rows at 0 and a SQL error gives -1, so a negative value means failure.
            if (rs.next()) {
                rows = rs.getInt(1);
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;

    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Example: suffix X with criteria idconcepto = ? and values [5] runs SELECT COUNT(*) FROM
        // talones.catalogo_concepto_importeX WHERE idconcepto = ? with 5 bound.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Null criteria counts every row of the current table.
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        // Asks the database for its own clock, so the value follows the server's time rather than
        // the JVM's; it needs no table suffix and leaves lastQuery unchanged.
        PreparedStatement ps = null;
        ResultSet rs = null;
        java.util.Date o;
        Connection conn = persistencia.connect(server);

        try {

            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);

        }
    }

    @Override
    public Catalogo_concepto_importeMA getEntityFromRS(ResultSet rs) throws SQLException {
        Catalogo_concepto_importeMA o = null;
        // Columns are read by bare name, which suits the SELECT * templates; a SQL NULL in
        // idconcepto, importe, ajusta or porcentaje_aplicado arrives as 0 through getInt and
        // getDouble.
        if (rs != null) {
            o = new Catalogo_concepto_importeMA();
            o.setIdconcepto(rs.getInt("idconcepto"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setImporte(rs.getDouble("importe"));
            o.setFecha_registro(rs.getTimestamp("fecha_registro"));
            o.setAjusta(rs.getInt("ajusta"));
            o.setConcepto_aplicado(rs.getString("concepto_aplicado"));
            o.setPorcentaje_aplicado(rs.getDouble("porcentaje_aplicado"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));

            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

        ModelMap mc = null;
        Catalogo_concepto_importeMA o = null;
        // With no result set or iterator the method returns null, which the join findBy then
        // skips.
        if (rs != null && join != null) {
            String alias = null;
            // With actual set, a previous DAO has already taken this join from the iterator;
            // otherwise this call heads the chain and takes the next join itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Catalogo_concepto_importeMA();
            // Columns are looked up by alias-qualified labels such as a.importe; index only counts
            // the nine columns read and is passed on, it is not used to read them here.
            o.setIdconcepto(rs.getInt(alias + ".idconcepto"));
            index++;
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            index++;
            o.setImporte(rs.getDouble(alias + ".importe"));
            index++;
            o.setFecha_registro(rs.getTimestamp(alias + ".fecha_registro"));
            index++;
            o.setAjusta(rs.getInt(alias + ".ajusta"));
            index++;
            o.setConcepto_aplicado(rs.getString(alias + ".concepto_aplicado"));
            index++;
            o.setPorcentaje_aplicado(rs.getDouble(alias + ".porcentaje_aplicado"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // Example: joins a then b; this call reads a's nine columns, raising index from 1 to
            // 10, takes b and calls b's DAO with index 10 and actual b; that DAO finds no more
            // joins, creates an empty ModelMap and adds its model under b, then this call adds its
            // model under a.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is built by the injector from the class named in the join, so every
                // join after the first must name one.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Models are added on the way back up the chain, after the innermost DAO has created
            // the shared map.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE naming only changed columns, with values inlined by DBUtils; its
     * only use is as lastQuery text. Example: before importe 100.0 and after 150.0 with all else
     * equal gives SET importe = ? WHERE idconcepto = ? AND cla_talon = ? filled with 150.0 and the
     * key.
     */
    private String getShortUpdate(Catalogo_concepto_importeMA before, Catalogo_concepto_importeMA after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE talones.catalogo_concepto_importe" + tabla + " SET ";
        if (before.getIdconcepto() != after.getIdconcepto()) {
            temp += "idconcepto = ?, ";
            lista.add(after.getIdconcepto());
        }
        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        // Doubles are compared exactly with !=, with no tolerance, so any change in the stored
        // value counts.
        if (before.getImporte() != after.getImporte()) {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        // Nullable fields need two tests: the first catches a non-null old value that differs,
        // including a new null; the else catches a null old value paired with a non-null new one.
        // Both null adds nothing.
        if (before.getFecha_registro() != null && !before.getFecha_registro().equals(after.getFecha_registro())) {
            temp += "fecha_registro = ?, ";
            lista.add(after.getFecha_registro());
        } else {
            if (before.getFecha_registro() != after.getFecha_registro() && (before.getFecha_registro() == null || after.getFecha_registro() == null)) {
                temp += "fecha_registro = ?, ";
                lista.add(after.getFecha_registro());
            }
        }
        if (before.getAjusta() != after.getAjusta()) {
            temp += "ajusta = ?, ";
            lista.add(after.getAjusta());
        }
        if (!before.getConcepto_aplicado().equals(after.getConcepto_aplicado())) {
            temp += "concepto_aplicado = ?, ";
            lista.add(after.getConcepto_aplicado());
        }
        if (before.getPorcentaje_aplicado() != after.getPorcentaje_aplicado()) {
            temp += "porcentaje_aplicado = ?, ";
            lista.add(after.getPorcentaje_aplicado());
        }
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else {
            if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else {
            if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }

        // Comparing with the bare prefix tells whether any column was added; if so the trailing
        // comma and space are cut and the key filter appended, with the key values last to match
        // the two final placeholders.
        if (!temp.equals("UPDATE talones.catalogo_concepto_importe" + tabla + " SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idconcepto = ? AND cla_talon = ?";
            lista.add(after.getIdconcepto());
            lista.add(after.getCla_talon());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }

    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Si el valor es true, create inserta usando INSERT IGNORE.
     *
     * @param IGNORE
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

    static {
        // Each marker sits right after the base table name, so the suffix is glued onto it;
        // FIND_BY_ID, DELETE and UPDATE bind the key as idconcepto then cla_talon.
        GET_COUNT = "SELECT COUNT(*) FROM talones.catalogo_concepto_importe#&tabla&#";
        FIND_BY_BASE = "SELECT * FROM talones.catalogo_concepto_importe#&tabla&#";
        FIND_BY_ID = "SELECT * FROM talones.catalogo_concepto_importe#&tabla&# WHERE idconcepto = ? AND cla_talon = ? ";
        INSERT = "INSERT INTO talones.catalogo_concepto_importe#&tabla&# VALUES (?,?,?,?,?,?,?,?,?)";
        INSERT_IGNORE = "INSERT IGNORE INTO talones.catalogo_concepto_importe#&tabla&# VALUES (?,?,?,?,?,?,?,?,?)";
        DELETE = "DELETE FROM talones.catalogo_concepto_importe#&tabla&# WHERE idconcepto = ? AND cla_talon = ? ";
        // The key columns are left out of SET, so edit never moves a row to a new key, though the
        // short update text can still list them if they differ.
        UPDATE = "UPDATE talones.catalogo_concepto_importe#&tabla&# SET importe = ?, "
                + "fecha_registro = ?, ajusta = ?, concepto_aplicado = ?, "
                + "porcentaje_aplicado = ?, fechamod = ?, horamod = ? "
                + "WHERE idconcepto = ? AND cla_talon = ?";
    }
}
