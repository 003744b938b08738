/*
 * Reads and writes rows of the table talones.cuerpo_comision_generada_aux over JDBC, mapping each
 * row to a Cuerpo_comision_generada_aux identified by the four columns idcomision_sucursales,
 * idoficina, idpuesto and idpersonal. Each operation opens its own connection from persistencia
 * for the injected server name and prepares a statement. It records the SQL with its values filled
 * in as lastQuery, then closes the statement, result set and connection in finally. A SQLException
 * is logged and turned into -1 or null rather than thrown. edit calls find first, and after the
 * update it replaces lastQuery with a shorter statement built by getShortUpdate that names only
 * the changed columns. The join variant of findBy chains getMapFromRS through the DAO of each
 * join, so that every result row becomes one ModelMap.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Cuerpo_comision_generada_aux;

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

/**
 * Implements the GenericDao contract for this entity, so callers, and other DAOs building joined
 * rows, can use it through that interface.
 */
public class Cuerpo_comision_generada_auxDao implements GenericDao<Cuerpo_comision_generada_aux> {

    /**
     * Source of connections; every public method asks it for a fresh connection to server and
     * closes that connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Name of the database server passed to persistencia.connect, injected from the binding named
     * "Server23".
     */
    protected String server;
    /**
     * Holds the text of the most recent statement with its values filled in; the CRUD and find
     * methods set it to "" first and overwrite it, and getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";

    /**
     * The count query has no WHERE clause; getCount appends criteria to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.cuerpo_comision_generada_aux";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.cuerpo_comision_generada_aux";
    /**
     * The four columns in this WHERE clause form the row's identity, and find, remove and
     * getShortUpdate all bind them in this same order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.cuerpo_comision_generada_aux "
            + "WHERE idcomision_sucursales = ? AND idoficina = ? AND idpuesto = ? AND idpersonal = ? ";
    /**
     * No column list is given, so the 14 placeholders take values in the table's column order,
     * which create must follow when binding.
     */
    private static final String INSERT = "INSERT INTO talones.cuerpo_comision_generada_aux "
            + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.cuerpo_comision_generada_aux "
            + "WHERE idcomision_sucursales = ? AND idoficina = ? AND idpuesto = ? AND idpersonal = ? ";
    /**
     * Ten SET placeholders come before the four key placeholders, so edit binds the data fields
     * first and the key fields last.
     */
    private static final String UPDATE = "UPDATE talones.cuerpo_comision_generada_aux SET "
            + "porcentaje = ?, n_talones = ?, importeseguro = ?, dolar = ?, comision_favor = ?, comision_contra = ?, "
            + "diferencia_actual = ?, es_jefe = ?, suc_age = ?, comision_adicional = ? "
            + "WHERE idcomision_sucursales = ? AND idoficina = ? AND idpuesto = ? AND idpersonal = ?";

    /**
     * Built by Guice, which supplies the Persistencia instance and the server name bound under
     * "Server23".
     */
    @Inject
    public Cuerpo_comision_generada_auxDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the SQL text set by the last call on this instance; after an edit that changed no
     * column it is "".
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the executeUpdate row count, normally 1 for one inserted row, rather than a
     * generated key; returns -1 when a SQLException is caught.
     */
    @Override
    public long create(Cuerpo_comision_generada_aux o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameter positions start at 1, and each i++ moves to the next placeholder in
            // table column order.
            int i = 1;
            pp.setInt(i++, o.getIdcomision_sucursales());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdpuesto());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDouble(i++, o.getPorcentaje());
            pp.setInt(i++, o.getN_talones());
            pp.setDouble(i++, o.getImporteseguro());
            pp.setDouble(i++, o.getDolar());
            pp.setDouble(i++, o.getComision_favor());
            pp.setDouble(i++, o.getComision_contra());
            pp.setDouble(i++, o.getDiferencia_actual());
            pp.setInt(i++, o.getEs_jefe());
            pp.setInt(i++, o.getSuc_age());
            pp.setDouble(i++, o.getComision_adicional());

            // The text is built before execution so that, if executeUpdate fails, the log call in
            // the catch block can report the exact statement.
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
     * Returns -1 without running an UPDATE when no row exists for obj's key, because find returns
     * null in that case; otherwise it returns the number of rows updated.
     */
    @Override
    public int edit(Cuerpo_comision_generada_aux obj) {
        lastQuery = "";
        // The row as stored before the update is kept so getShortUpdate can later tell which
        // fields changed; find also sets lastQuery, which this method then overwrites.
        Cuerpo_comision_generada_aux original = find(obj);
        if (original != null) {
            Cuerpo_comision_generada_aux o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDouble(i++, o.getPorcentaje());
                pp.setInt(i++, o.getN_talones());
                pp.setDouble(i++, o.getImporteseguro());
                pp.setDouble(i++, o.getDolar());
                pp.setDouble(i++, o.getComision_favor());
                pp.setDouble(i++, o.getComision_contra());
                pp.setDouble(i++, o.getDiferencia_actual());
                pp.setInt(i++, o.getEs_jefe());
                pp.setInt(i++, o.getSuc_age());
                pp.setDouble(i++, o.getComision_adicional());
                // The key fields fill the last four placeholders, the WHERE clause, so the key
                // columns themselves are never changed by this statement.
                pp.setInt(i++, o.getIdcomision_sucursales());
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getIdpuesto());
                pp.setInt(i++, o.getIdpersonal());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate does not return a negative value, so this branch runs after every
                // successful update. Example: if only porcentaje went from 5.0 to 7.5, lastQuery
                // ends up as an UPDATE that sets just porcentaje, followed by the key WHERE
                // clause.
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
     * Deletes by key only, so only the four key fields of o are read; returns the deleted row
     * count, 0 when no row matched, or -1 on a SQLException.
     */
    @Override
    public int remove(Cuerpo_comision_generada_aux o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcomision_sucursales());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdpuesto());
            pp.setInt(i++, o.getIdpersonal());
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
     * Only o's key fields are used for the lookup. The result is a new entity read from the first
     * matching row, and null both when no row matches and when a SQLException occurs.
     */
    @Override
    public Cuerpo_comision_generada_aux find(Cuerpo_comision_generada_aux o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcomision_sucursales());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdpuesto());
            pp.setInt(i++, o.getIdpersonal());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (rs.next()) {
                // The key columns should match one row at most, so only rs.next() once is checked.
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
     * A null JoinBuilder gives an empty list without touching the database, while a failure after
     * connecting gives null. Callers therefore see two different "no result" values.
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
            // jb.toString() supplies the SELECT with its joins. " WHERE " is added only when the
            // criteria carry bound values; otherwise the criteria text is appended directly, so it
            // must supply any leading keyword it needs.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind in list order, so they must match the order of the ? marks
                    // produced by getPreparedCriteria.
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
                // A fresh iterator over the join list is passed for each row, so mapping always
                // starts with the first join, whose alias names this table, and index starts at
                // column 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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
     * Same query building as the join variant, but on the plain SELECT of this table, mapping rows
     * with getEntityFromRS; a null cb returns every row, and a SQLException returns null.
     */
    @Override
    public List<Cuerpo_comision_generada_aux> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Cuerpo_comision_generada_aux o = null;
        List<Cuerpo_comision_generada_aux> list = new ArrayList<>();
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
                // getEntityFromRS returns null only for a null result set, so in practice every
                // fetched row is added.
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
     * Passing null skips the criteria branch, so this returns every row of the table, or null if
     * the query fails.
     */
    @Override
    public List<Cuerpo_comision_generada_aux> findAll() {
        return findBy(null);
    }

    /**
     * query must be a statement whose first column in the first row is the count. Criteria are
     * appended with the same WHERE rule as findBy. Returns 0 if no row comes back and -1 on a
     * SQLException.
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
                // COUNT(*) always yields one row, so this reads the total; with the criteria it
                // counts only the matching rows.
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
     * Counts with the table's own COUNT(*) query, filtered by cb when cb is given.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * A null CriteriaBuilder makes the two-argument version run GET_COUNT with no filter, giving
     * the total row count.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Takes the time from the database server's clock, not the JVM's. Returns null if no row comes
     * back or the query fails, and leaves lastQuery unchanged.
     */
    @Override
    public Date getCurrentDate() {

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();
            if (rs.next()) {
                // A java.sql.Timestamp is a java.util.Date, so it is returned as is.
                Date o = rs.getTimestamp(1);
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
     * Reads the current row by plain column names, so the caller must already have moved the
     * cursor with next() and the SELECT must not alias the columns; a null result set gives null.
     */
    @Override
    public Cuerpo_comision_generada_aux getEntityFromRS(ResultSet rs) throws SQLException {
        Cuerpo_comision_generada_aux o = null;
        if (rs != null) {
            o = new Cuerpo_comision_generada_aux();
            o.setIdcomision_sucursales(rs.getInt("idcomision_sucursales"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdpuesto(rs.getInt("idpuesto"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setPorcentaje(rs.getDouble("porcentaje"));
            o.setN_talones(rs.getInt("n_talones"));
            o.setImporteseguro(rs.getDouble("importeseguro"));
            o.setDolar(rs.getDouble("dolar"));
            o.setComision_favor(rs.getDouble("comision_favor"));
            o.setComision_contra(rs.getDouble("comision_contra"));
            o.setDiferencia_actual(rs.getDouble("diferencia_actual"));
            o.setEs_jefe(rs.getInt("es_jefe"));
            o.setSuc_age(rs.getInt("suc_age"));
            o.setComision_adicional(rs.getDouble("comision_adicional"));
            return o;
        }
        return null;
    }

    /**
     * Fills one entity from columns named alias.column and then hands the same row to the next
     * join's DAO. The nested calls build a single ModelMap in which each DAO stores its entity
     * under its own alias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Cuerpo_comision_generada_aux o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is non-null when a previous DAO in the chain already took this join from the
            // iterator; at the start of the chain the first join is taken here and supplies this
            // table's alias.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Cuerpo_comision_generada_aux();
            // Columns are read by qualified label, so the SELECT produced by JoinBuilder must
            // expose labels such as alias.idcomision_sucursales.
            o.setIdcomision_sucursales(rs.getInt(alias + ".idcomision_sucursales"));
            // index is never used to read a column here; it is advanced once per column, 14 in
            // all, so that the next DAO receives a position past this table's columns.
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setIdpuesto(rs.getInt(alias + ".idpuesto"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setPorcentaje(rs.getDouble(alias + ".porcentaje"));
            index++;
            o.setN_talones(rs.getInt(alias + ".n_talones"));
            index++;
            o.setImporteseguro(rs.getDouble(alias + ".importeseguro"));
            index++;
            o.setDolar(rs.getDouble(alias + ".dolar"));
            index++;
            o.setComision_favor(rs.getDouble(alias + ".comision_favor"));
            index++;
            o.setComision_contra(rs.getDouble(alias + ".comision_contra"));
            index++;
            o.setDiferencia_actual(rs.getDouble(alias + ".diferencia_actual"));
            index++;
            o.setEs_jefe(rs.getInt(alias + ".es_jefe"));
            index++;
            o.setSuc_age(rs.getInt(alias + ".suc_age"));
            index++;
            o.setComision_adicional(rs.getDouble(alias + ".comision_adicional"));
            index++;
            // Example with joins [c for this table, p for another]: this call reads the c.*
            // columns, takes join p, gets p's DAO from the injector and calls it with actual = p.
            // That DAO reaches the end of the iterator, creates the ModelMap and adds its model,
            // and on return this call adds its own under "c".
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A join that has no DAO class stops the whole findBy call, because the outer
                    // method catches this exception, logs it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // Only the last DAO in the chain creates the map; every earlier level adds its
                // model to the map returned from deeper calls.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds the UPDATE text with only the columns that changed, for lastQuery
    private String getShortUpdate(Cuerpo_comision_generada_aux before, Cuerpo_comision_generada_aux after) throws SQLException {
        // Collects the new values in the same order as the placeholders appended to temp, since
        // DBUtils fills the ? marks from this list by position.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.cuerpo_comision_generada_aux SET ";
        // The key fields are compared too, but edit loads before using after's key, so they
        // normally match and only data columns are listed.
        if (before.getIdcomision_sucursales() != after.getIdcomision_sucursales()) {
            temp += "idcomision_sucursales = ?, ";
            lista.add(after.getIdcomision_sucursales());
        }
        // before's idoficina comes from the database through find and must be non-null here, or
        // equals throws a NullPointerException.
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getIdpuesto() != after.getIdpuesto()) {
            temp += "idpuesto = ?, ";
            lista.add(after.getIdpuesto());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Doubles are compared with !=, so any difference at all, even in the last bit, counts as
        // a change.
        if (before.getPorcentaje() != after.getPorcentaje()) {
            temp += "porcentaje = ?, ";
            lista.add(after.getPorcentaje());
        }
        if (before.getN_talones() != after.getN_talones()) {
            temp += "n_talones = ?, ";
            lista.add(after.getN_talones());
        }
        if (before.getImporteseguro() != after.getImporteseguro()) {
            temp += "importeseguro = ?, ";
            lista.add(after.getImporteseguro());
        }
        if (before.getDolar() != after.getDolar()) {
            temp += "dolar = ?, ";
            lista.add(after.getDolar());
        }
        if (before.getComision_favor() != after.getComision_favor()) {
            temp += "comision_favor = ?, ";
            lista.add(after.getComision_favor());
        }
        if (before.getComision_contra() != after.getComision_contra()) {
            temp += "comision_contra = ?, ";
            lista.add(after.getComision_contra());
        }
        if (before.getDiferencia_actual() != after.getDiferencia_actual()) {
            temp += "diferencia_actual = ?, ";
            lista.add(after.getDiferencia_actual());
        }
        if (before.getEs_jefe() != after.getEs_jefe()) {
            temp += "es_jefe = ?, ";
            lista.add(after.getEs_jefe());
        }
        if (before.getSuc_age() != after.getSuc_age()) {
            temp += "suc_age = ?, ";
            lista.add(after.getSuc_age());
        }
        if (before.getComision_adicional() != after.getComision_adicional()) {
            temp += "comision_adicional = ?, ";
            lista.add(after.getComision_adicional());
        }
        // When no field differed, temp is still the bare prefix and the method returns "", which
        // edit then stores as lastQuery.
        if (!temp.equals("UPDATE talones.cuerpo_comision_generada_aux SET ")) {
            // Removes the trailing ", " left by the last appended column before the WHERE clause
            // is added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcomision_sucursales = ? AND idoficina = ? AND idpuesto = ? AND idpersonal = ?";
            // The WHERE values come from after, matching the key that the real UPDATE bound.
            lista.add(after.getIdcomision_sucursales());
            lista.add(after.getIdoficina());
            lista.add(after.getIdpuesto());
            lista.add(after.getIdpersonal());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
