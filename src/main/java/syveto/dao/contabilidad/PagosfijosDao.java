/*
 * Reads and writes rows of the contabilidad.pagosfijos table over JDBC, mapping each row to a
 * Pagosfijos object. Each public database method opens its own connection through persistencia for
 * the injected server name, runs one prepared statement, and closes the result set, statement and
 * connection in its finally block. SQL failures are logged along with lastQuery and become
 * sentinel results (-1 or null) instead of exceptions. Most methods reset lastQuery and fill it
 * with the rendered SQL; edit then swaps it for an UPDATE that lists only the changed columns.
 * findBy with a JoinBuilder hands each row along a chain of getMapFromRS calls across the joined
 * tables' DAOs, building one ModelMap per row.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Pagosfijos;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class PagosfijosDao implements GenericDao<Pagosfijos> {

    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect on every call; it comes from the binding named
     * "Server13".
     */
    protected String server;
    /**
     * Rendered text of the last statement, read by getLastQuery. There is one field per instance,
     * so each call overwrites whatever the previous call left.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.pagosfijos";
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.pagosfijos";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idpagofijo = ? ";
    /**
     * The first column always gets null, and create reads the row's id back from the generated
     * keys. The ten placeholders follow the same order that create binds them in.
     */
    private static final String INSERT = "INSERT INTO contabilidad.pagosfijos VALUES (null,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contabilidad.pagosfijos WHERE idpagofijo = ? ";
    /**
     * Ten data columns are bound first and the id is bound last, as the 11th parameter, for the
     * WHERE clause.
     */
    private static final String UPDATE = "UPDATE contabilidad.pagosfijos SET descripcion = ?, idproveedor = ?, importe = ?, fechaultimopago = ?, periodo = ?, diasavisoant = ?, idpersonal = ?, estatus = ?, fecha = ?, hora = ? WHERE idpagofijo = ?";

    @Inject
    public PagosfijosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Pagosfijos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            long key;
            // RETURN_GENERATED_KEYS is required, or getGeneratedKeys below would not give back the
            // new id.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getDescripcion());
            pp.setInt(i++, o.getIdproveedor());
            pp.setDouble(i++, o.getImporte());
            // Turns the model's date into a java.sql.Date by epoch millis; a null date is bound as
            // SQL NULL.
            pp.setDate(i++, o.getFechaultimopago() != null ? new java.sql.Date(o.getFechaultimopago().getTime()) : null);
            pp.setInt(i++, o.getPeriodo());
            pp.setInt(i++, o.getDiasavisoant());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getEstatus());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            // Set before executing so that a failing statement is the one written to the log.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected-row count (normally 1) and is replaced by the generated
            // id when a key row exists.
            key = ps.executeUpdate();

            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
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

    @Override
    public int edit(Pagosfijos obj) {
        lastQuery = "";
        // find resets and overwrites lastQuery itself, so the UPDATE text set below replaces the
        // SELECT text.
        Pagosfijos original = find(obj);
        if (original != null) {
            Pagosfijos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                int key;
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getDescripcion());
                pp.setInt(i++, o.getIdproveedor());
                pp.setDouble(i++, o.getImporte());
                pp.setDate(i++, o.getFechaultimopago() != null ? new java.sql.Date(o.getFechaultimopago().getTime()) : null);
                pp.setInt(i++, o.getPeriodo());
                pp.setInt(i++, o.getDiasavisoant());
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                // The id goes last to fill the WHERE placeholder of UPDATE.
                pp.setInt(i++, o.getIdpagofijo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                if (key >= 0) {
                    // After a successful run, lastQuery holds only the changed columns, or "" when
                    // every compared field is equal.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Pagosfijos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            int key;
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpagofijo());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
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

    @Override
    public Pagosfijos find(Pagosfijos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            int i = 1;
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            pp.setInt(i++, o.getIdpagofijo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when the criteria has values. With no values, the
                // prepared criteria text is appended to the join SQL exactly as is. Example:
                // values [5] and criteria "x = ?" give "<join sql> WHERE x = ?".
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound positionally from 1, so their order must match the ? marks
                    // in the prepared criteria.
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
                // A fresh iterator is made for each row so that the first join's alias applies to
                // this table again. The column index starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Pagosfijos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Pagosfijos o = null;
        List<Pagosfijos> list = new ArrayList<>();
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
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Pagosfijos> findAll() {
        // A null criteria means no WHERE clause, so every row is loaded.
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts against contabilidad.pagosfijos with the given criteria.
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Pagosfijos getEntityFromRS(ResultSet rs) throws SQLException {
        Pagosfijos o = null;
        if (rs != null) {
            o = new Pagosfijos();
            o.setIdpagofijo(rs.getInt("idpagofijo"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setIdproveedor(rs.getInt("idproveedor"));
            o.setImporte(rs.getDouble("importe"));
            o.setFechaultimopago(rs.getDate("fechaultimopago"));
            o.setPeriodo(rs.getInt("periodo"));
            o.setDiasavisoant(rs.getInt("diasavisoant"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Pagosfijos o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when a previous DAO in the chain made this call. Otherwise this is the
            // first table, and it takes its alias from the next join in the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Pagosfijos();
            // Columns are read by "alias.column" labels, so the join SQL must expose them under
            // those labels.
            o.setIdpagofijo(rs.getInt(alias + ".idpagofijo"));
            // index moves up once per column, 11 in all, and is passed to the next DAO; the reads
            // here use labels, not index.
            index++;
            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index++;
            o.setIdproveedor(rs.getInt(alias + ".idproveedor"));
            index++;
            o.setImporte(rs.getDouble(alias + ".importe"));
            index++;
            o.setFechaultimopago(rs.getDate(alias + ".fechaultimopago"));
            index++;
            o.setPeriodo(rs.getInt(alias + ".periodo"));
            index++;
            o.setDiasavisoant(rs.getInt(alias + ".diasavisoant"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;

            // Recurse into the next joined table's dao, or start a fresh map at the end of the chain
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class named by the join is resolved from the Guice injector, so it must
                // be bound there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap());
            }
            // Runs while the recursion unwinds, so the last table's model goes into the map first
            // and this one's afterwards.
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE statement containing only the columns that changed, for logging
    private String getShortUpdate(Pagosfijos before, Pagosfijos after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contabilidad.pagosfijos SET ";
        if (before.getIdpagofijo() != after.getIdpagofijo()) {
            temp += "idpagofijo = ?, ";
            lista.add(after.getIdpagofijo());
        }
        if (!before.getDescripcion().equals(after.getDescripcion())) {
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        if (before.getIdproveedor() != after.getIdproveedor()) {
            temp += "idproveedor = ?, ";
            lista.add(after.getIdproveedor());
        }
        if (before.getImporte() != after.getImporte()) {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        // The first branch covers a non-null old value that differs, including a new value of
        // null. The else branch covers null becoming non-null; both null matches neither branch.
        if (before.getFechaultimopago() != null && !before.getFechaultimopago().equals(after.getFechaultimopago())) {
            temp += "fechaultimopago = ?, ";
            lista.add(after.getFechaultimopago());
        } else if (before.getFechaultimopago() != after.getFechaultimopago() && (before.getFechaultimopago() == null || after.getFechaultimopago() == null)) {
            temp += "fechaultimopago = ?, ";
            lista.add(after.getFechaultimopago());
        }
        if (before.getPeriodo() != after.getPeriodo()) {
            temp += "periodo = ?, ";
            lista.add(after.getPeriodo());
        }
        if (before.getDiasavisoant() != after.getDiasavisoant()) {
            temp += "diasavisoant = ?, ";
            lista.add(after.getDiasavisoant());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // Same null handling as fechaultimopago: null to non-null and non-null to null both count
        // as changes.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        // Same null handling for the time column.
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        // The SQL is unchanged only when no column differed, so "" is returned. Otherwise the
        // trailing ", " (two characters) is cut off and the WHERE clause added. Example: only
        // estatus changed to 2 on id 7 gives "UPDATE contabilidad.pagosfijos SET estatus = ? WHERE
        // idpagofijo = ?" with values [2, 7], rendered by DBUtils.
        if (!temp.equals("UPDATE contabilidad.pagosfijos SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idpagofijo = ?";
            lista.add(after.getIdpagofijo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
