/*
 * Reads and writes rows of camiones.inventario_taller as Inventario_taller objects over JDBC,
 * using a connection that the injected Persistencia opens for the injected server name. Most
 * public methods open their own connection, bind parameters through PreparedParams, record the
 * rendered SQL in lastQuery, and close the result set, statement and connection in finally. Those
 * methods catch SQL errors, log them together with lastQuery, and return -1 or null instead of
 * throwing. edit first loads the stored row through find, and after the update it replaces
 * lastQuery with a statement listing only the changed columns, built by getShortUpdate.
 * getMapFromRS chains across the DAOs of a join, and each DAO takes the next Join from one shared
 * iterator.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Inventario_taller;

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

/**
 * Implements the GenericDao contract for Inventario_taller, so join chains can reach it through
 * the injector by its class alone.
 */
public class Inventario_tallerDao implements GenericDao<Inventario_taller> {

    /**
     * Source of connections; every call to connect is paired with a DBUtils.close in the same
     * method.
     */
    protected Persistencia persistencia;
    /**
     * Key passed to persistencia.connect to choose the database, injected under the name
     * "Server13".
     */
    protected String server;
    /**
     * Rendered SQL of the latest operation on this instance, kept for logging and for callers
     * through getLastQuery; each call overwrites it, and most calls start by clearing it to "".
     */
    protected String lastQuery = "";

    // Constantes con los queries.
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.inventario_taller";
    /**
     * Criteria text from a CriteriaBuilder is appended to this base, so the query reads the full
     * table when no criteria are given.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.inventario_taller";

    private static final String FIND_BY_ID = "SELECT * FROM camiones.inventario_taller WHERE idinventario_taller = ? ";

    /**
     * The VALUES list is positional, so create must bind the 16 placeholders in the table's column
     * order; the leading null leaves the id for the database to generate.
     */
    private static final String INSERT = "INSERT INTO camiones.inventario_taller VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM camiones.inventario_taller WHERE idinventario_taller = ? ";

    /**
     * Has 17 placeholders: the 16 data columns in the same order as INSERT, then the id that the
     * WHERE clause matches.
     */
    private static final String UPDATE = "UPDATE camiones.inventario_taller SET folio = ?, tipo = ?, idoficina = ?, kilometraje = ?, combustibleaprox = ?, numnextel = ?, idoperador = ?, noeconomico = ?, idunidad = ?, idtipounidad = ?, observaciones = ?, estatus = ?, idpersonal = ?, fecha = ?, hora = ?, id_nextel_inventario = ? WHERE idinventario_taller = ?";

    /**
     * Guice supplies both arguments; the string is bound under the name "Server13".
     */
    @Inject
    public Inventario_tallerDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the SQL from the most recent call, or "" if that call cleared it and failed before
     * rendering its statement.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(final Inventario_taller o) {
        // Cleared first so that a failure in prepareStatement logs an empty query rather than the
        // text of an earlier call.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        final Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is requested so the id assigned by the database can be read
            // back below.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getFolio());
            pp.setInt(i++, o.getTipo());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getKilometraje());
            pp.setString(i++, o.getCombustibleaprox());
            pp.setString(i++, o.getNumnextel());
            pp.setInt(i++, o.getIdoperador());
            pp.setString(i++, o.getNoeconomico());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());

            // java.util.Date values are wrapped as java.sql.Date and Time for JDBC; a null field
            // is bound as SQL NULL instead of failing.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);

            pp.setInt(i++, o.getId_nextel_inventario());
            // Renders the statement with its values inlined purely for logging; the statement that
            // runs is still ps.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected row count, 1 for this single-row insert, and becomes
            // the generated id when the driver returns one: a new row with id 57 gives 57, and no
            // key row leaves 1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 tells the caller the insert failed; the log carries the rendered INSERT text.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(final Inventario_taller obj) {
        lastQuery = "";
        // Loads the stored row by the id of obj; if no row matches or the lookup fails, edit
        // returns -1 without issuing the UPDATE. The loaded copy is needed afterwards to work out
        // which columns changed.
        Inventario_taller original = find(obj);
        if (original != null) {
            Inventario_taller o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            final Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(
                        UPDATE
                );
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getFolio());
                pp.setInt(i++, o.getTipo());
                pp.setString(i++, o.getIdoficina());
                pp.setString(i++, o.getKilometraje());
                pp.setString(i++, o.getCombustibleaprox());
                pp.setString(i++, o.getNumnextel());
                pp.setInt(i++, o.getIdoperador());
                pp.setString(i++, o.getNoeconomico());
                pp.setInt(i++, o.getIdunidad());
                pp.setInt(i++, o.getIdtipounidad());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                
                // Same null-tolerant date and time conversion as in create, so the placeholders
                // keep their positions.
                pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
                
                pp.setInt(i++, o.getId_nextel_inventario());
                // The id is bound last because it fills the WHERE placeholder that comes after the
                // 16 SET columns.
                pp.setInt(i++, o.getIdinventario_taller());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                final int key = ps.executeUpdate();
                // executeUpdate returns a row count, so after a successful run lastQuery becomes
                // the diff from getShortUpdate; that diff is "" when no column differs from the
                // stored copy.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                // Returns the number of rows updated, which can be 0; -1 only comes from a missing
                // row or an SQL error.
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
     * Deletes by id alone; none of the other fields of o are read.
     */
    @Override
    public int remove(final Inventario_taller o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        final Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdinventario_taller());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            final int key = ps.executeUpdate();
            // Returns the number of deleted rows, so 0 means no row had that id.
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
    public Inventario_taller find(final Inventario_taller o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        final Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdinventario_taller());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // null is returned both when no row matches and, in the catch block, on an SQL error,
            // so callers cannot tell the two apart from the result.
            if (!rs.next()) {
                return null;
            }
            Inventario_taller o2 = getEntityFromRS(rs);
            return o2;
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
    public List<ModelMap> findBy(final CriteriaBuilder cb, final JoinBuilder jb) {
        // Without a join builder there is no SELECT text, so an empty list is returned before any
        // connection is opened.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        final List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        final Connection conn = persistencia.connect(server);
        try {
            // Three shapes: no criteria runs the join text alone; criteria with values adds "
            // WHERE " before the prepared criteria; criteria without values appends the criteria
            // text directly, so that text must begin with its own separator.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE "
                        + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at 1, so they must match the order
                    // of the ? marks in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list, so the first Join gives the
                // alias of this DAO's columns; 1 is the starting column index handed down the
                // chain.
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

    @Override
    public List<Inventario_taller> findBy(final CriteriaBuilder cb) {
        lastQuery = "";
        Inventario_taller o = null;
        final List<Inventario_taller> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        final Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "
                        + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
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
            // The list is empty when nothing matches; null only signals an SQL error.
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

    @Override
    public List<Inventario_taller> findAll() {
        // Null criteria makes findBy run FIND_BY_BASE with no WHERE, returning every row.
        return findBy(null);
    }

    @Override
    public int getCount(final CriteriaBuilder cb, final String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        final Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE "
                        + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            // The count is read from the first column of the first row; a query that yields no row
            // leaves rows at 0, and -1 marks an SQL error.
            if (rs.next()) {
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

    @Override
    public int getCount(final CriteriaBuilder cb) {
        // Uses the table's own COUNT(*) prefix so that callers only pass criteria.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // No criteria counts every row of the table.
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        final Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            // This method never sets lastQuery, so the literal SQL is logged in its place.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Inventario_taller getEntityFromRS(final ResultSet rs) throws SQLException {
        Inventario_taller o = null;
        if (rs != null) {
            o = new Inventario_taller();
            o.setIdinventario_taller(rs.getInt("idinventario_taller"));
            o.setFolio(rs.getString("folio"));
            o.setTipo(rs.getInt("tipo"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setKilometraje(rs.getString("kilometraje"));
            o.setCombustibleaprox(rs.getString("combustibleaprox"));
            o.setNumnextel(rs.getString("numnextel"));
            o.setIdoperador(rs.getInt("idoperador"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setIdunidad(rs.getInt("idunidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setId_nextel_inventario(rs.getInt("id_nextel_inventario"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(final ResultSet rs, int index, final Iterator<Join> join, final Join actual) throws SQLException,
            InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Inventario_taller o = null;
        // A null result set or iterator gives null, which findBy skips instead of adding.
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when the previous DAO in the chain has already taken this Join from
            // the iterator; at the head of the chain the first Join is taken here.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Inventario_taller();
            // Columns are read by labels of the form alias.column, so the join SQL must expose its
            // columns under those labels for this to resolve.
            o.setIdinventario_taller(rs.getInt(alias + ".idinventario_taller"));
            index++;
            o.setFolio(rs.getString(alias + ".folio"));
            index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setKilometraje(rs.getString(alias + ".kilometraje"));
            index++;
            o.setCombustibleaprox(rs.getString(alias + ".combustibleaprox"));
            index++;
            o.setNumnextel(rs.getString(alias + ".numnextel"));
            index++;
            o.setIdoperador(rs.getInt(alias + ".idoperador"));
            index++;
            o.setNoeconomico(rs.getString(alias + ".noeconomico"));
            index++;
            o.setIdunidad(rs.getInt(alias + ".idunidad"));
            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setId_nextel_inventario(rs.getInt(alias + ".id_nextel_inventario"));
            // index has advanced once for each of the 17 columns read, so a chain that starts at 1
            // hands 18 to the next DAO.
            index++;
            // The next Join's DAO class is resolved through the Guice injector and continues with
            // the same iterator, so every DAO in the chain consumes one Join.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A Join without a DAO class cannot be continued, so this fails the whole
                    // findBy call, which then returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the empty map, and each level adds its model
                // while the recursion unwinds.
                mc = new ModelMap(new HashMap<>());
            }
            // Models are keyed by alias, so two joins that use the same alias leave only one of
            // the two models in the map.
            mc.addModel(alias, o);
        }
        return mc;
    }

    private String getShortUpdate(final Inventario_taller before, final Inventario_taller after)
            throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.inventario_taller SET ";
        // When called from edit, find looked the row up by this same id, so the ids match and this
        // column is not listed.
        if (before.getIdinventario_taller() != after.getIdinventario_taller()) {
            temp += "idinventario_taller = ?, ";
            lista.add(after.getIdinventario_taller());
        }
        if (!before.getFolio().equals(after.getFolio())) {
            temp += "folio = ?, ";
            lista.add(after.getFolio());
        }
        if (before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (!before.getKilometraje().equals(after.getKilometraje())) {
            temp += "kilometraje = ?, ";
            lista.add(after.getKilometraje());
        }
        if (!before.getCombustibleaprox().equals(after.getCombustibleaprox())) {
            temp += "combustibleaprox = ?, ";
            lista.add(after.getCombustibleaprox());
        }
        if (!before.getNumnextel().equals(after.getNumnextel())) {
            temp += "numnextel = ?, ";
            lista.add(after.getNumnextel());
        }
        if (before.getIdoperador() != after.getIdoperador()) {
            temp += "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        if (!before.getNoeconomico().equals(after.getNoeconomico())) {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        if (before.getIdunidad() != after.getIdunidad()) {
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if (!before.getObservaciones().equals(after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a stored date that differs from the new one, including a new
        // null; the else branch covers a null stored date with a new one set. When both are null,
        // nothing is added.
        if ((before.getFecha() != null && !before.getFecha().equals(after.getFecha()))) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        // Same two-branch null handling as fecha, applied to the time column.
        if ((before.getHora() != null && !before.getHora().equals(after.getHora()))) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if (before.getId_nextel_inventario() != after.getId_nextel_inventario()) {
            temp += "id_nextel_inventario = ?, ";
            lista.add(after.getId_nextel_inventario());
        }
        // If no column was added, the prefix is unchanged and "" is returned. Otherwise the
        // trailing ", " is cut off and the id condition is appended, so a change of folio alone on
        // row 7 gives "... SET folio = ? WHERE idinventario_taller = ?" rendered with the new
        // folio and 7.
        if (!temp.equals("UPDATE camiones.inventario_taller SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idinventario_taller = ?";
            lista.add(after.getIdinventario_taller());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
