/*
 * Maps rows of the seguromercancias.cargotraslado table to Cargotraslado objects and back, for
 * insert, update, delete, lookup by id, criteria searches and counts. Every database method asks
 * persistencia for a connection to server, runs one statement, then closes the result set,
 * statement and connection in its finally block, so no connection outlives a call. The lastQuery
 * field is shared by these methods: each statement method resets it and then stores the SQL text
 * built from its parameters, which the error log and getLastQuery read. SQL errors are logged and
 * turned into -1 or null instead of being thrown. Join searches pass one result set along a chain
 * of DAOs through getMapFromRS.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Cargotraslado;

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
import java.util.Objects;
import java.util.logging.Level;

public class CargotrasladoDao implements GenericDao<Cargotraslado> {

    /**
     * Source of connections; each call to connect here is paired with a DBUtils.close in the same
     * method.
     */
    protected Persistencia persistencia;
    /**
     * Target passed to every connect call; it comes from the named binding in the constructor.
     */
    protected String server;
    /**
     * Shared by all statement methods of this instance, so with concurrent calls it holds
     * whichever statement was built last; getCurrentDate never changes it.
     */
    protected String lastQuery = "";
    /**
     * Base count query; getCount() and getCount(cb) pass it to getCount(cb, query), which may
     * append criteria after it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.cargotraslado";
    /**
     * Base select for findBy(cb) and findAll; criteria text is appended directly after it.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.cargotraslado";
    private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.cargotraslado WHERE idcargotraslado = ? ";
    /**
     * The first column receives null and the eleven-plus-one placeholders are bound in create in
     * table column order, so the order of the setters there must match the table definition.
     */
    private static final String INSERT = "INSERT INTO seguromercancias.cargotraslado VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seguromercancias.cargotraslado WHERE idcargotraslado = ? ";
    /**
     * Twelve placeholders for the data columns and a thirteenth for the key in the WHERE clause;
     * edit binds them in exactly this order.
     */
    private static final String UPDATE = "UPDATE seguromercancias.cargotraslado SET "
            + "idsolicitud_traslado = ?, "
            + "idfolio = ?, "
            + "tipo = ?, "
            + "cargoa = ?, "
            + "valorcargoa = ?, "
            + "porcentaje = ?, "
            + "estatus = ?, "
            + "idpersonal = ?, "
            + "fecha = ?, "
            + "hora = ?, "
            + "cargodpto = ?, "
            + "cargodpto2 = ? "
            + "WHERE idcargotraslado = ?";

    @Inject
    public CargotrasladoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Holds "" when the last call failed before its text was built, or when edit found no
     * differing columns.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row and returns its generated key. If the driver returns no key row, the
     * executeUpdate result (the affected-row count) is returned instead; on SQLException it
     * returns -1. The id already set on the argument is not bound and the argument is not given
     * the new key.
     */
    @Override
    public long create(Cargotraslado o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {

            // Inicializa un nuevo prepareStatement
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);

            // JDBC parameter indexes start at 1; the post-increment keeps each setter one position
            // after the previous one, so inserting a setter shifts every later column.
            int i = 1;
            pp.setInt(i++, o.getIdsolicitud_traslado());
            pp.setString(i++, o.getIdfolio());
            pp.setInt(i++, o.getTipo());
            pp.setInt(i++, o.getCargoa());
            pp.setString(i++, o.getValorcargoa());
            pp.setInt(i++, o.getPorcentaje());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // Dates and times are rebuilt as java.sql types from their epoch milliseconds; a null
            // value is bound as null instead of causing a NullPointerException.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getCargodpto());
            pp.setInt(i++, o.getCargodpto2());

            // The readable statement is built before execution so that a failure during
            // executeUpdate is logged with the exact values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            // This result set is available only because the statement was prepared with
            // RETURN_GENERATED_KEYS.
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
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

    @Override
    public int edit(Cargotraslado obj) {
        lastQuery = "";
        // The stored row is loaded first; if find returns null (unknown id or a lookup error) the
        // update is skipped and -1 is returned. find also sets lastQuery to its select, which the
        // update text later replaces.
        Cargotraslado original = find(obj);
        if (original != null) {
            Cargotraslado o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(this.server);
            try {
                // Inicializamos el update
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdsolicitud_traslado());
                pp.setString(i++, o.getIdfolio());
                pp.setInt(i++, o.getTipo());
                pp.setInt(i++, o.getCargoa());
                pp.setString(i++, o.getValorcargoa());
                pp.setInt(i++, o.getPorcentaje());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getCargodpto());
                pp.setInt(i++, o.getCargodpto2());
                // The id goes last because it fills the WHERE placeholder after the twelve SET
                // values.
                pp.setInt(i++, o.getIdcargotraslado());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // Row counts from executeUpdate are not negative, so this runs after every
                // successful update, even one matching zero rows; lastQuery then lists only the
                // columns that differ from original, or is "" when none differ.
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
        } else {
            return -1;
        }
    }

    @Override
    public int remove(Cargotraslado o) {
        // Only idcargotraslado of o is used; returns the number of rows deleted, 0 when the id
        // does not exist, or -1 on SQLException.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            // Inicializamos el delete
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcargotraslado());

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

    @Override
    public Cargotraslado find(Cargotraslado o) {
        // Returns a new entity built from the matching row, or null when no row matches or a
        // SQLException occurs; the argument object itself is not modified, only the parameter
        // variable is reassigned.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            // Inicializamos el select 
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcargotraslado());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read, relying on idcargotraslado identifying at most one row.
            if (rs.next()) {
                o = this.getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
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
     * Ejecuta una consulta usando un JoinBuilder y criterios
     *
     * @param cb
     * @param jb
     * @return
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder gives an empty list without touching the database, while a failure
        // later gives null, so callers must handle both results.
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            // Inicializamos el select 
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when there are values to bind; with a null or empty
                // value list the criteria text is appended as is, so any separator must come from
                // that text itself.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at 1, so their order must follow the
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
                // Each row gets a fresh iterator over the join list, so the chain restarts at the
                // first join for every row, with index starting at 1.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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
     * Ejecuta una consulta usando criterios y la consulta base
     *
     * @param cb
     * @return
     */
    @Override
    public List<Cargotraslado> findBy(CriteriaBuilder cb) {
        // Same query building as the join version, but each row becomes a Cargotraslado read by
        // plain column names. Returns an empty list when nothing matches and null on SQLException;
        // with cb null the base select runs alone.
        lastQuery = "";
        Cargotraslado o = null;
        List<Cargotraslado> list = new ArrayList<Cargotraslado>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            // Inicializamos el select 
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                // As in the join search, " WHERE " is added only when values exist; otherwise the
                // criteria text follows the base select directly.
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
                o = this.getEntityFromRS(rs);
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
     * Ejecuta una consulta usando la consulta base
     *
     * @return
     */
    @Override
    public List<Cargotraslado> findAll() {
        // Passing null skips all criteria, so the plain base select returns every row of the
        // table.
        return findBy(null);
    }

    /**
     * Ejecuta un count usando una consulta base y los criterios
     *
     * @return
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // query is the base statement and criteria are added exactly as in findBy. The result is
        // the first column of the first row, 0 when the query yields no rows, or -1 on
        // SQLException; for example getCount() runs GET_COUNT alone and returns the table's row
        // count.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(this.server);
        try {
            // Inicializamos el select 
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
            //Obtenemos los parametros de salida
            if (rs.next()) {
                // Only column 1 is read, so any query passed in must return the count as its first
                // column.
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
     * Ejecuta un count usando la consulta base
     *
     * @return
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Uses the table's own count statement as the base for the criteria.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Ejecuta un count solo usando la consulta base
     *
     * @return
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Obtiene la fecha y hora actual del servidor de base de datos
     *
     * @return
     */
    @Override
    public java.util.Date getCurrentDate() {
        // The time comes from the database rather than the JVM, so it follows the database
        // server's clock; null is returned on failure or an empty result.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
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
            // The literal SQL is logged here because this method never sets lastQuery.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene un objeto tipo entity desde un resulset
     *
     * @param rs
     * @return
     * @throws SQLException
     */
    @Override
    public Cargotraslado getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads columns by plain names, which fits the FIND_BY_ID and FIND_BY_BASE result sets;
        // alias-qualified join rows go through getMapFromRS instead. Numeric columns that are SQL
        // NULL come back as 0 from getInt, and a null rs gives null.
        Cargotraslado o = null;
        if (rs != null) {
            o = new Cargotraslado();
            o.setIdcargotraslado(rs.getInt("idcargotraslado"));
            o.setIdsolicitud_traslado(rs.getInt("idsolicitud_traslado"));
            o.setIdfolio(rs.getString("idfolio"));
            o.setTipo(rs.getInt("tipo"));
            o.setCargoa(rs.getInt("cargoa"));
            o.setValorcargoa(rs.getString("valorcargoa"));
            o.setPorcentaje(rs.getInt("porcentaje"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setCargodpto(rs.getInt("cargodpto"));
            o.setCargodpto2(rs.getInt("cargodpto2"));
            return o;
        } else {
            return null;
        }

    }

    /**
     * Obtiene una jerarquia de objetos (joins) desde el resultSet
     *
     * @param rs
     * @param index
     * @param join
     * @param actual
     * @return
     * @throws SQLException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        // Builds one level of a join tree: it reads this table's columns under an alias, then, if
        // joins remain, lets the next join's DAO read its part of the same row with the same
        // iterator, and finally adds its own entity to the map that comes back. The last DAO in
        // the chain creates the map, so after the calls return it holds one entity per alias.
        // Returns null when rs or join is null.
        ModelMap mc = null;
        Cargotraslado o = null;
        if (rs != null && join != null) {
            String alias = null;
            // On the first call actual is null, so the alias comes from the first join in the
            // iterator; on recursive calls the caller has already taken the join and passes it as
            // actual.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();

            }
            o = new Cargotraslado();

            //El nombre se pone tal cual es en base datos, debe coincidir
            o.setIdcargotraslado(rs.getInt(alias + ".idcargotraslado"));
            // index counts the thirteen columns consumed; it is not used for reading here but is
            // passed on, so a call starting at 1 hands 14 to the next DAO.
            index += 1;
            o.setIdsolicitud_traslado(rs.getInt(alias + ".idsolicitud_traslado"));
            index += 1;
            o.setIdfolio(rs.getString(alias + ".idfolio"));
            index += 1;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index += 1;
            o.setCargoa(rs.getInt(alias + ".cargoa"));
            index += 1;
            o.setValorcargoa(rs.getString(alias + ".valorcargoa"));
            index += 1;
            o.setPorcentaje(rs.getInt(alias + ".porcentaje"));
            index += 1;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index += 1;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index += 1;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index += 1;
            o.setHora(rs.getTime(alias + ".hora"));
            index += 1;
            o.setCargodpto(rs.getInt(alias + ".cargodpto"));
            index += 1;
            o.setCargodpto2(rs.getInt(alias + ".cargodpto2"));
            index += 1;
            if (join.hasNext()) {
                Join j = join.next();
                // Each join after the first must name a DAO class, because that class reads its
                // own columns from the row.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class is resolved through the injector, so it must be bound there; its
                // getMapFromRS continues reading the same row.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // End of the chain: an empty map is created here and each level adds its entity as
                // the calls return.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);

        }
        return mc;
    }

    /**
     * Obtiene un prepared query
     *
     * @param before
     * @param after
     * @return
     */
    private String getShortUpdate(Cargotraslado before, Cargotraslado after) throws SQLException {

        // Builds the text of an UPDATE that lists only the columns whose values differ between
        // before and after, filled with after's values, for use as lastQuery; it is not executed.
        // Integers are compared with != and strings with Objects.equals, so two null strings count
        // as equal. For example, if only tipo changes from 1 to 2, the text sets tipo alone and
        // ends with the WHERE on the id; with no differences it returns "".
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE seguromercancias.cargotraslado SET ";

        // When called from edit this is normally false, because before was loaded using after's
        // id.
        if (before.getIdcargotraslado() != after.getIdcargotraslado()) {
            temp += "idcargotraslado = ?, ";
            lista.add(after.getIdcargotraslado());
        }

        if (before.getIdsolicitud_traslado() != after.getIdsolicitud_traslado()) {
            temp += "idsolicitud_traslado = ?, ";
            lista.add(after.getIdsolicitud_traslado());
        }

        if (!Objects.equals(before.getIdfolio(), after.getIdfolio())) {
            temp += "idfolio = ?, ";
            lista.add(after.getIdfolio());
        }

        if (before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }

        if (before.getCargoa() != after.getCargoa()) {
            temp += "cargoa = ?, ";
            lista.add(after.getCargoa());
        }

        if (!Objects.equals(before.getValorcargoa(), after.getValorcargoa())) {
            temp += "valorcargoa = ?, ";
            lista.add(after.getValorcargoa());
        }

        if (before.getPorcentaje() != after.getPorcentaje()) {
            temp += "porcentaje = ?, ";
            lista.add(after.getPorcentaje());
        }

        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }

        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        // The first branch covers a non-null old date that differs, including a new null; the else
        // branch catches a null old date with a non-null new one. Two nulls match neither branch,
        // so fecha is not listed.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }

        // Same two-branch null handling as fecha: old null and new set reaches the else branch
        // because the references differ and one is null.
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }

        if (before.getCargodpto() != after.getCargodpto()) {
            temp += "cargodpto = ?, ";
            lista.add(after.getCargodpto());
        }

        if (before.getCargodpto2() != after.getCargodpto2()) {
            temp += "cargodpto2 = ?, ";
            lista.add(after.getCargodpto2());
        }

        // Comparing with the bare prefix detects that no column was appended.
        if (!temp.equals("UPDATE seguromercancias.cargotraslado SET ")) {
            // Removes the trailing ", " left by the last listed column before the WHERE clause is
            // appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcargotraslado = ?";
            // The id is added last so it fills the WHERE placeholder after the SET values.
            lista.add(after.getIdcargotraslado());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
