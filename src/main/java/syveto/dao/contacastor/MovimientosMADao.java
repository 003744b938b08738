/*
 * Reads and writes movement rows in a per-period table of the contacastor schema. Each query
 * template carries the marker #&tabla&#, which every method replaces with the suffix stored by
 * setTabla before preparing the statement, so callers must set the suffix first; most methods
 * throw while it is still null. Each call opens its own connection on the injected server name,
 * binds parameters by position, and records the SQL with its values inlined in lastQuery so the
 * catch block can log it. Database errors are logged and returned as -1 or null instead of being
 * thrown. Join queries build a ModelMap by handing the same result set row along a chain of DAOs,
 * one per Join.
 */
package syveto.dao.contacastor;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contacastor.MovimientosMA;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class MovimientosMADao implements GenericDao<MovimientosMA> {

    /**
     * Supplies connections; every operation connects anew and closes the connection in its own
     * finally block, so no connection outlives a call.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call, injected from the binding named
     * "Server13".
     */
    protected String server;
    /**
     * Holds the SQL from the latest call on this instance, with values inlined, for logging and
     * diagnostics; most methods reset it to "" on entry, so it reflects only the most recent call.
     */
    protected String lastQuery = "";
    /**
     * Suffix appended to contacastor.movimientos; null until setTabla runs, which is the state the
     * guards in the methods check.
     */
    protected String tabla;

    @Inject
    public MovimientosMADao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;

    }

    /**
     * After a successful edit this holds the reduced diff UPDATE, or "" when no column changed,
     * not the full UPDATE that was executed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Null or empty input becomes the literal text "NULL", so the guards pass and the statements
     * target contacastor.movimientosNULL; setTabla("X") makes them target
     * contacastor.movimientosX.
     */
    public void setTabla(String tabla) {
        if (tabla == null || tabla.equals("")) {
            this.tabla = "NULL";
        } else {
            this.tabla = tabla;
        }
    }
    /**
     * Default template for getCount(cb); getCount(cb, query) accepts any template that contains
     * the same marker.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contacastor.movimientos#&tabla&#";
    private static final String FIND_BY_BASE = "SELECT * FROM contacastor.movimientos#&tabla&#";
    /**
     * The key is four columns, idmovim, idpoliza, idcuenta and idoficina, and find and remove bind
     * them in exactly this order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM contacastor.movimientos#&tabla&# WHERE idmovim = ? "
            + "AND idpoliza = ? AND idcuenta = ? AND idoficina = ? ";
    /**
     * Twelve positional placeholders with no column list, so create must bind values in the
     * table's column order, which is the same order getEntityFromRS reads them.
     */
    private static final String INSERT = "INSERT INTO contacastor.movimientos#&tabla&# VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contacastor.movimientos#&tabla&# WHERE idmovim = ? "
            + "AND idpoliza = ? AND idcuenta = ? AND idoficina = ? ";
    /**
     * Eight non-key columns come first and the four key columns last, so edit binds the key at
     * positions 9 to 12.
     */
    private static final String UPDATE = "UPDATE contacastor.movimientos#&tabla&# SET conceptomovim = ?, tipomovim = ?, "
            + "importe = ?, iddocumento = ?, referencia = ?, tiporef = ?, anio = ?, noconci = ? "
            + "WHERE idmovim = ? AND idpoliza = ? AND idcuenta = ? AND idoficina = ?";

    @Override
    public long create(MovimientosMA o) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        // Holds the affected row count from executeUpdate, normally 1, not a generated key.
        long key;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            // String.replaceFirst treats the suffix as a regex replacement, so a $ or backslash in
            // tabla is interpreted rather than copied literally.
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla));

            PreparedParams pp = new PreparedParams(ps);

            // The post-increment advances the position after each bind, giving parameters 1
            // through 12 in column order.
            int i = 1;
            pp.setInt(i++, o.getIdmovim());
            pp.setInt(i++, o.getIdpoliza());
            pp.setString(i++, o.getIdcuenta());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getConceptomovim());
            pp.setString(i++, o.getTipomovim());
            pp.setDouble(i++, o.getImporte());
            pp.setLong(i++, o.getIddocumento());
            pp.setString(i++, o.getReferencia());
            pp.setString(i++, o.getTiporef());
            pp.setInt(i++, o.getAnio());
            pp.setInt(i++, o.getNoconci());

            // Built before execution so that, if executeUpdate fails, the catch block logs the
            // exact statement that was attempted.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());

            key = ps.executeUpdate();
            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace()
            );
            // -1 lets callers tell a database error apart from a count of 0 rows.
            return -1;

        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);

        }
    }

    @Override
    public int edit(MovimientosMA obj) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        // Loads the stored row by obj's key; when none is found, or find itself fails, edit
        // returns -1 without updating, and lastQuery keeps the SELECT that find recorded.
        MovimientosMA original = this.find(obj);
        if (original != null) {
            MovimientosMA o = obj;
            int key;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {

                ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));

                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Binds the non-key values first and the key last, matching the SET list and then
                // the WHERE placeholders.
                pp.setString(i++, o.getConceptomovim());
                pp.setString(i++, o.getTipomovim());
                pp.setDouble(i++, o.getImporte());
                pp.setLong(i++, o.getIddocumento());
                pp.setString(i++, o.getReferencia());
                pp.setString(i++, o.getTiporef());
                pp.setInt(i++, o.getAnio());
                pp.setInt(i++, o.getNoconci());
                pp.setInt(i++, o.getIdmovim());
                pp.setInt(i++, o.getIdpoliza());
                pp.setString(i++, o.getIdcuenta());
                pp.setString(i++, o.getIdoficina());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
                key = ps.executeUpdate();
                // executeUpdate returns a row count of zero or more, so this branch runs for every
                // successful call, including one that matched no row.
                if (key >= 0) {
                    //Actualiza lastQuery con el update real
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(
                        getClass(),
                        Level.SEVERE,
                        ex,
                        lastQuery,
                        Thread.currentThread().getStackTrace()
                );
                // The -1 returned on an SQLException is the same value returned when the row did
                // not exist, so callers cannot tell the two cases apart.
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);

            }
        }
        return -1;
    }

    @Override
    public int remove(MovimientosMA o) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        int key;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            // Deletes by the four-column key; the returned count is 0 when no row matches and -1
            // on an SQLException.
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdmovim());
            pp.setInt(i++, o.getIdpoliza());
            pp.setString(i++, o.getIdcuenta());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            key = ps.executeUpdate();
            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace()
            );
            return -1;

        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);

        }
    }

    @Override
    public MovimientosMA find(MovimientosMA o) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            // The argument only supplies the key; a new entity is built from the row, and the
            // argument object itself is never modified.
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdmovim());
            pp.setInt(i++, o.getIdpoliza());
            pp.setString(i++, o.getIdcuenta());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            rs = ps.executeQuery();

            // Only the first row is read, since the four-column key is expected to identify at
            // most one row.
            if (rs.next()) {
                o = getEntityFromRS(rs);

            } else {
                o = null;
            }
            return o;

        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace()
            );
            // null is also the result when no row matches, so callers cannot tell "not found" from
            // a database error.
            return null;

        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);

        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a join builder there is no SQL to run, so an empty list is returned instead of
        // null.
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

            // Three cases: with no criteria, the join SQL runs alone; with criteria but no values,
            // the criteria text is appended as written with no WHERE; with values, " WHERE " is
            // inserted before the criteria.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Binds the criteria values in list order starting at position 1, matching the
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
            // Each row gets a fresh iterator over the joins and index 1, with actual set to null,
            // so the first Join supplies this table's alias.
            while (rs.next()) {
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;

        } catch (Exception ex) {
            LoggerUtils.printLog(
                    getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace()
            );
            return null;

        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);

        }
    }

    @Override
    public List<MovimientosMA> findBy(CriteriaBuilder cb) {
        // Unlike the join variant, this query runs against the period table, so the suffix must
        // already be set.
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
        }
        lastQuery = "";
        MovimientosMA o = null;
        List<MovimientosMA> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            // Same three-way choice as the join variant, applied to SELECT * on the period table.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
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
                // Each row is mapped by column name, and the list is empty rather than null when
                // nothing matches.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;

        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace()
            );
            return null;

        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);

        }
    }

    @Override
    public List<MovimientosMA> findAll() {
        // A null criteria selects every row of the current period table.
        return this.findBy(null);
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

            // The caller's template goes through the same marker replacement and criteria rules as
            // findBy.
            if (cb == null) {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query.replaceFirst("#&tabla&#", tabla);
            }
            rs = ps.executeQuery();
            // Reads the first column of the first row; rows stays 0 when the query returns no row,
            // and -1 signals an SQLException.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;

        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace()
            );
            return -1;

        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);

        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts the rows of the period table that match the criteria, using COUNT(*).
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Counts every row of the period table.
        return this.getCount(null);
    }

    /**
     * Asks the database server for its time instead of reading the JVM clock, and needs no suffix
     * because no table is involved.
     */
    @Override
    public Date getCurrentDate() {
        Date o;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (rs.next()) {
                // A java.sql.Timestamp is a Date subclass, so the timestamp is returned without
                // conversion.
                o = rs.getTimestamp(1);
            } else {
                o = null;
            }
            return o;

        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    getClass(),
                    Level.SEVERE,
                    ex,
                    "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace()
            );
            return null;

        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);

        }
    }

    @Override
    public MovimientosMA getEntityFromRS(ResultSet rs) throws SQLException {
        MovimientosMA o = null;
        if (rs != null) {
            o = new MovimientosMA();
            o.setIdmovim(rs.getInt("idmovim"));
            o.setIdpoliza(rs.getInt("idpoliza"));
            o.setIdcuenta(rs.getString("idcuenta"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setConceptomovim(rs.getString("conceptomovim"));
            o.setTipomovim(rs.getString("tipomovim"));
            o.setImporte(rs.getDouble("importe"));
            o.setIddocumento(rs.getLong("iddocumento"));
            o.setReferencia(rs.getString("referencia"));
            o.setTiporef(rs.getString("tiporef"));
            o.setAnio(rs.getInt("anio"));
            o.setNoconci(rs.getInt("noconci"));

            return o;
        }
        return null;

    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

        ModelMap mc = null;
        MovimientosMA o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new MovimientosMA();
            o.setIdmovim(rs.getInt(alias + ".idmovim"));
            index++;
            o.setIdpoliza(rs.getInt(alias + ".idpoliza"));
            index++;
            o.setIdcuenta(rs.getString(alias + ".idcuenta"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setConceptomovim(rs.getString(alias + ".conceptomovim"));
            index++;
            o.setTipomovim(rs.getString(alias + ".tipomovim"));
            index++;
            o.setImporte(rs.getDouble(alias + ".importe"));
            index++;
            o.setIddocumento(rs.getLong(alias + ".iddocumento"));
            index++;
            o.setReferencia(rs.getString(alias + ".referencia"));
            index++;
            o.setTiporef(rs.getString(alias + ".tiporef"));
            index++;
            o.setAnio(rs.getInt(alias + ".anio"));
            index++;
            o.setNoconci(rs.getInt(alias + ".noconci"));
            index++;

            // The remaining Joins are consumed recursively. Each next DAO is obtained from the
            // injector by its class and receives the same iterator. The last DAO in the chain
            // creates the map, and each DAO adds its own model as the calls return. For joins A
            // and B, B's DAO creates the map and adds B, then this method adds A.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) (InjectorContainer.getInject().getInstance(j.getDao()));
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }

        // The result is null only when rs or join is null, which findBy skips.
        return mc;
    }

    /**
     * Builds an UPDATE that lists only columns whose after value differs from before. For example,
     * if only importe changes from 10.0 to 12.5, the result is "UPDATE contacastor.movimientosX
     * SET importe = 12.5 WHERE ..." with the key values inlined by DBUtils. The String fields of
     * both objects must be non-null, because equals is called on the before value.
     */
    private String getShortUpdate(MovimientosMA before, MovimientosMA after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        // The suffix is concatenated directly here instead of through the marker, so this prefix
        // must match the one checked below character for character.
        String temp = "UPDATE contacastor.movimientos" + tabla + " SET ";
        if (before.getIdmovim() != after.getIdmovim()) {
            temp += "idmovim = ?, ";
            lista.add(after.getIdmovim());
        }
        if (before.getIdpoliza() != after.getIdpoliza()) {
            temp += "idpoliza = ?, ";
            lista.add(after.getIdpoliza());
        }
        if (!before.getIdcuenta().equals(after.getIdcuenta())) {
            temp += "idcuenta = ?, ";
            lista.add(after.getIdcuenta());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (!before.getConceptomovim().equals(after.getConceptomovim())) {
            temp += "conceptomovim = ?, ";
            lista.add(after.getConceptomovim());
        }
        if (!before.getTipomovim().equals(after.getTipomovim())) {
            temp += "tipomovim = ?, ";
            lista.add(after.getTipomovim());
        }
        if (before.getImporte() != after.getImporte()) {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        if (before.getIddocumento() != after.getIddocumento()) {
            temp += "iddocumento = ?, ";
            lista.add(after.getIddocumento());
        }
        if (!before.getReferencia().equals(after.getReferencia())) {
            temp += "referencia = ?, ";
            lista.add(after.getReferencia());
        }
        if (!before.getTiporef().equals(after.getTiporef())) {
            temp += "tiporef = ?, ";
            lista.add(after.getTiporef());
        }
        if (before.getAnio() != after.getAnio()) {
            temp += "anio = ?, ";
            lista.add(after.getAnio());
        }
        if (before.getNoconci() != after.getNoconci()) {
            temp += "noconci = ?, ";
            lista.add(after.getNoconci());
        }
        // If the text still equals the untouched prefix, no column changed, and "" is returned.
        if (!temp.equals("UPDATE contacastor.movimientos" + tabla + " SET ")) {
            // Drops the trailing ", " left by the last column added, which is exactly two
            // characters.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idmovim = ? AND idpoliza = ? AND idcuenta = ? AND idoficina = ?";
            // The key values are appended after the SET values to fill the four WHERE placeholders
            // in order.
            lista.add(after.getIdmovim());
            lista.add(after.getIdpoliza());
            lista.add(after.getIdcuenta());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
