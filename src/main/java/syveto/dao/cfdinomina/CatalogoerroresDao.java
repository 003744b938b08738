/*
 * Reads and writes rows of the cfdinomina.catalogoerrores table over JDBC, mapping each row to a
 * Catalogoerrores object or, for join queries, to a ModelMap. Each data method opens its own
 * connection from persistencia for the injected server name and closes it, along with its
 * statement and result set, in a finally block. Most methods reset the shared lastQuery field
 * first, then store the SQL with its parameters filled in, and pass that text to the log when
 * something fails. Failures are logged and reported to the caller as -1 or null instead of being
 * thrown. The edit method calls find first, findAll and the count overloads delegate down to the
 * fuller versions, and join mapping hands each row along a chain of DAOs taken from the injector.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Catalogoerrores;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Implements GenericDao so that other DAOs in a join chain can get this one from the injector and
 * call getMapFromRS on it.
 */
public class CatalogoerroresDao implements GenericDao<Catalogoerrores> {

    /**
     * Source of connections; server is the name handed to connect on every call.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared by every call on this instance, so it only reflects whichever method wrote it last;
     * getCurrentDate never touches it.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT
            = "SELECT COUNT(*) FROM cfdinomina.catalogoerrores";

    private static final String FIND_BY_BASE
            = "SELECT * FROM cfdinomina.catalogoerrores";

    private static final String FIND_BY_ID
            = FIND_BY_BASE + " WHERE idcatalogoerrores = ? ";

    /**
     * Positional VALUES list: the leading null fills the table's first column, and the six
     * placeholders must follow the remaining column order, bound in create as tipo, clavesat,
     * descripcion, accion, fechamod, horamod.
     */
    private static final String INSERT
            = "INSERT INTO cfdinomina.catalogoerrores "
            + "VALUES (null,?,?,?,?,?,?)";

    private static final String DELETE
            = "DELETE FROM cfdinomina.catalogoerrores "
            + "WHERE idcatalogoerrores = ? ";

    /**
     * getShortUpdate cuts this text just after its first "SET ", so that token must stay ahead of
     * the column list.
     */
    private static final String UPDATE
            = "UPDATE cfdinomina.catalogoerrores SET "
            + "tipo = ?, "
            + "clavesat = ?, "
            + "descripcion = ?, "
            + "accion = ?, "
            + "fechamod = ?, "
            + "horamod = ? "
            + "WHERE idcatalogoerrores = ?";

    @Inject
    public CatalogoerroresDao(Persistencia persistencia,
            @Named(value = "Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the SQL of the most recent call with its parameters rendered, or an empty string if
     * that call reset it and failed before rendering.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Este metodo se encarga de añadir un registro
     *
     * @param o Objeto que lleva todos los datos.
     * @return El id del objeto nuevo o -1 si fallo.
     */
    @Override
    public long create(Catalogoerrores o) {
        // Cleared first so that a failure before rendering logs an empty query and not one left
        // over from an earlier call.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is requested so the key assigned to the new row can be read
            // back after the insert.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getTipo());
            pp.setString(i++, o.getClavesat());
            pp.setString(i++, o.getDescripcion());
            pp.setInt(i++, o.getAccion());
            // Null dates and times are bound as SQL NULL; otherwise the millisecond value is
            // copied into the JDBC date or time type.
            pp.setDate(i++, o.getFechamod() != null
                    ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null
                    ? new java.sql.Time(o.getHoramod().getTime()) : null);

            // Rendered before execution so the log shows the full statement if executeUpdate
            // throws.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // Holds the affected-row count at first; if the driver returns no generated-key row,
            // that count (normally 1) is what the method returns.
            long key = ps.executeUpdate();

            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // A return of -1 marks failure, which callers must tell apart from a real id.
            return -1;
        } finally {
            // Resources are closed in the reverse order they were opened.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Ese metodo edita un registro.
     *
     * @param obj Se debera establecer todos los datos.
     * @return Numero de registros afectados.
     */
    @Override
    public int edit(Catalogoerrores obj) {
        lastQuery = "";
        // Reads the stored row by the same id. If there is no such row or the lookup fails,
        // nothing is updated and -1 is returned. The original is kept so the changed columns can
        // be worked out afterwards. This call also overwrites lastQuery.
        Catalogoerrores original = find(obj);
        if (original != null) {
            Catalogoerrores o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getTipo());
                pp.setString(i++, o.getClavesat());
                pp.setString(i++, o.getDescripcion());
                pp.setInt(i++, o.getAccion());
                pp.setDate(i++, o.getFechamod() != null
                        ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null
                        ? new java.sql.Time(o.getHoramod().getTime()) : null);
                // The id is bound last because it fills the WHERE placeholder that follows the six
                // SET placeholders.
                pp.setInt(i++, o.getIdcatalogoerrores());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so this branch runs whenever no
                // exception occurred. It replaces lastQuery with an UPDATE that lists only the
                // changed columns, or with "" if no column changed.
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
        // Also reached when find returned null, so -1 covers both a missing row and a failed
        // lookup.
        return -1;
    }

    /**
     * Este metodo elimina un registro. Para eliminar el registro se debera
     * establecer la clave primaria.
     *
     * @param o Objeto con la clave primaria.
     * @return Numero de registros afectados.
     */
    @Override
    public int remove(Catalogoerrores o) {
        // Only the primary key of the argument is read, and a key with no matching row returns 0.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcatalogoerrores());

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
     * Ese metodo realiza una busqueda por su clave primaria.
     *
     * @param o Objeto con el valor de la clave primaria.
     * @return Se regresa el objeto con todos los datos o null.
     */
    @Override
    public Catalogoerrores find(Catalogoerrores o) {
        // The argument only supplies the id; on a match a new object built from the row is
        // returned in its place.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcatalogoerrores());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                // Returns null when no row matches, and the finally block still releases the
                // resources.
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
        return o;
    }

    /**
     * Este metodo realiza una busqueda personalizada.
     *
     * @param cb CriteriaBuilder para el where.
     * @return List con todos los datos o la lista vacia.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT to run, so an empty list comes back at once and
        // lastQuery is left as it was.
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
            // Three cases: with no criteria the join SQL runs alone; with bound values " WHERE "
            // and the criteria are appended; with a null or empty value list the criteria text is
            // appended with no separator, so it must carry its own leading space and keyword.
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
                    // Values are bound from position 1 in list order, which must match the order
                    // of the placeholders in the criteria.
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
                // A fresh iterator per row starts the join chain from its first Join each time,
                // with the column index starting at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Este metodo realiza una busqueda personalizada.
     *
     * @param cb CriteriaBuilder para el where.
     * @return List con todos los datos o la lista vacia.
     */
    @Override
    public List<Catalogoerrores> findBy(CriteriaBuilder cb) {
        // Follows the same three criteria cases as the join version, but on a plain SELECT * of
        // this table, and maps each row through getEntityFromRS.
        lastQuery = "";
        Catalogoerrores o = null;
        List<Catalogoerrores> list = new ArrayList<>();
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Ese metodo realiza una busqueda de todos los registros
     *
     * @return List con todos los datos o la lista vacia.
     */
    @Override
    public List<Catalogoerrores> findAll() {
        // Null criteria take the branch with no WHERE clause, so every row of the table is
        // returned.
        return findBy(null);
    }

    /**
     * Ese metodo realiza un conteo de registros segun lo expesificado en el
     * where y query.
     *
     * @param cb CriteriaBuilder para usarlo en el where o null para no usarlo
     * @param query para usar en el select. (Obligatorio)
     * @return Regresa el numero de registros o -1 en caso de error.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // The query must be a SELECT whose first column is the count. rows stays 0 if the query
        // returns no row, and the criteria rules are the same as in findBy.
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    /**
     * Este metodo obtiene un conteo de todos los registros segun lo
     * expesificado en el where.
     *
     * @param cb CriteriaBuilder para usarlo en el where o null para evitar
     * usarlo.
     * @return Regresa el numero de registros o -1 en caso de error.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Applies the criteria to a COUNT(*) over this table.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Este metodo obtiene un conteo de todos los registros.
     *
     * @return Regresa el numero de registros o -1 en caso de error.
     */
    @Override
    public int getCount() {
        // With no criteria this counts every row in the table.
        return getCount(null);
    }

    /**
     * Este metodo se encarga de regresar la fecha actual del servidor.
     *
     * @return Fecha actual del servidor.
     */
    @Override
    public java.util.Date getCurrentDate() {
        // Asks the database for CURRENT_TIMESTAMP, so the value comes from the server clock rather
        // than the JVM clock. It returns a java.sql.Timestamp, or null on error or when no row
        // comes back.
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

    /**
     * Ese metodo devulve un objeto con los datos obtenidos de un ResultSet.
     *
     * @param rs ResultSet con los datos.
     * @return Objeto con todos los datos.
     * @throws SQLException
     */
    @Override
    public Catalogoerrores getEntityFromRS(ResultSet rs) throws SQLException {
        Catalogoerrores o;
        // Reads columns by name from the row the caller has already moved to. Following JDBC
        // rules, SQL NULL becomes 0 for the int fields and null for the others.
        if (rs != null) {
            o = new Catalogoerrores();
            o.setIdcatalogoerrores(rs.getInt("idcatalogoerrores"));
            o.setTipo(rs.getInt("tipo"));
            o.setClavesat(rs.getString("clavesat"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setAccion(rs.getInt("accion"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));

            return o;
        }
        return null;
    }

    /**
     * Ese metodo devulve un objeto con los datos obtenidos de un ResultSet con
     * el join.
     *
     * @param rs ResultSet con los datos.
     * @return Objeto con todos los datos.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Catalogoerrores o = null;
        if (rs != null && join != null) {
            String alias = null;
            // The alias comes from actual when an earlier DAO in the chain passed its Join along;
            // at the start of the chain it comes from the next Join taken from the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Catalogoerrores();
            o.setIdcatalogoerrores(rs.getInt(alias + "." + "idcatalogoerrores"));
            // Columns are read by alias label, and index only counts them for the next DAO: seven
            // columns turn an incoming 1 into 8.
            index++;
            o.setTipo(rs.getInt(alias + "." + "tipo"));
            index++;
            o.setClavesat(rs.getString(alias + "." + "clavesat"));
            index++;
            o.setDescripcion(rs.getString(alias + "." + "descripcion"));
            index++;
            o.setAccion(rs.getInt(alias + "." + "accion"));
            index++;
            o.setFechamod(rs.getDate(alias + "." + "fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + "." + "horamod"));
            index++;
            // If joins remain, the DAO class of the next Join is taken from the injector and
            // called with the same row, iterator, index and that Join. The last DAO in the chain
            // creates the ModelMap, and each earlier DAO adds its model to it as the calls return.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A Join without a DAO class stops the mapping; findBy(cb, jb) catches this
                    // and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // Each model is stored under its own alias, so the models in one map need different
            // aliases.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds the UPDATE prefix up to "SET " and appends "column = ?, " for each column whose value
     * differs, collecting the new values in the same order. For example, if only tipo changes from
     * 1 to 2 on id 5, it renders SET tipo = ? WHERE idcatalogoerrores = ? with the values 2 and 5.
     */
    private String getShortUpdate(Catalogoerrores before, Catalogoerrores after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = UPDATE;
        temp = temp.substring(0, temp.indexOf("SET ") + "SET ".length());

        if (before.getIdcatalogoerrores() != after.getIdcatalogoerrores()) {
            temp += "idcatalogoerrores = ?, ";
            lista.add(after.getIdcatalogoerrores());
        }
        if (before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        if (!Objects.equals(before.getClavesat(), after.getClavesat())) {
            temp += "clavesat = ?, ";
            lista.add(after.getClavesat());
        }
        if (!Objects.equals(before.getDescripcion(), after.getDescripcion())) {
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        if (before.getAccion() != after.getAccion()) {
            temp += "accion = ?, ";
            lista.add(after.getAccion());
        }
        // Null-aware check: if either value is null, the column counts as changed unless both are
        // null; otherwise equals decides.
        if (before.getFechamod() == null || after.getFechamod() == null) {
            if (before.getFechamod() != after.getFechamod()) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        } else {
            if (!before.getFechamod().equals(after.getFechamod())) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        if (before.getHoramod() == null || after.getHoramod() == null) {
            if (before.getHoramod() != after.getHoramod()) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        } else {
            if (!before.getHoramod().equals(after.getHoramod())) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }

        // The text differs from the bare prefix only if at least one column was appended. The last
        // two characters, the trailing ", ", are then cut before the WHERE clause is added.
        if (!temp.equals(UPDATE.substring(0, UPDATE.indexOf("SET ") + "SET ".length()))) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcatalogoerrores = ?";
            // The id goes last in the list so it fills the WHERE placeholder; if no column
            // changed, the method returns "".
            lista.add(after.getIdcatalogoerrores());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
