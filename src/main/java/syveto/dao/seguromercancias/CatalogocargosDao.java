/*
 * Reads and writes rows of the seguromercancias.catalogocargos table over JDBC and maps each row
 * to a Catalogocargos object. Each public method asks persistencia for a connection to the
 * injected server, runs one statement, and closes the result set, statement and connection in its
 * finally block. SQL errors are logged with the text held in lastQuery and become -1 or null
 * instead of being thrown. The criteria-based reads and counts share one pattern: base SQL plus
 * the criteria text, then the criteria values bound in order. getMapFromRS hands off to other DAOs
 * so that one joined row becomes a map of several models.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Catalogocargos;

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
import java.util.logging.Level;

public class CatalogocargosDao implements GenericDao<Catalogocargos> {

    /**
     * Supplies the connections; every method gets its own connection from it through
     * connect(server) and closes it before returning, so no connection is kept between calls.
     */
    protected Persistencia persistencia;

    /**
     * Será el server con el que se conectara.
     */
    protected String server;

    /**
     * Última query ejecutada.
     */
    protected String lastQuery = "";
    
    /**
     * Query para obtener el número de registros totales en la tabla [catalogocargos]
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.catalogocargos";

    /**
     * Query para realizar un SELECT a la tabla [catalogocargos]
     */
    private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.catalogocargos";

    /**
     * Búsqueda por Llave primaria en la tabla [catalogocargos]
     */
    private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.catalogocargos WHERE idcargo = ? ";

    /**
     * Inserción a la tabla [catalogocargos]
     */
    private static final String INSERT = "INSERT INTO seguromercancias.catalogocargos VALUES (null,?,?,?,?,?)";

    /**
     * Eliminación en tabla [catalogocargos]
     */
    private static final String DELETE = "DELETE FROM seguromercancias.catalogocargos WHERE idcargo = ? ";

    /**
     * Actualización en tabla [catalogocargos]
     */
    private static final String UPDATE = "UPDATE seguromercancias.catalogocargos SET nombre = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idcargo = ?";

    /**
     * Guice builds this DAO, supplying the persistence helper and the server name bound under the
     * name Server13.
     */
    @Inject
    public CatalogocargosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Returns the SQL text of the latest call on this instance, with its parameters filled in.
     * Most methods reset it to empty when they start, but getCurrentDate leaves it as it was, so
     * it can hold the text of an earlier call.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts the five non-key columns, passing the key column as NULL, and returns the key read
     * back through getGeneratedKeys, or -1 if a SQLException is caught.
     */
    @Override
    public long create(Catalogocargos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            int i;
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);

            PreparedParams pp = new PreparedParams(ps);
            i = 1;

            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // java.util.Date values become java.sql.Date or java.sql.Time by their millisecond
            // value; a null field is bound as SQL NULL.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // If the driver returns no generated-key row, the method returns the affected-row
            // count from executeUpdate, for example 1, instead of a key.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int edit(Catalogocargos obj) {
        lastQuery = "";
        // The current row is loaded first so the logged query can list only the columns that
        // changed. find resets lastQuery and opens its own connection, and a missing row makes the
        // method return -1 without running the UPDATE.
        Catalogocargos original = find(obj);

        if (original != null) {
            Catalogocargos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                int i;
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);
                i = 1;

                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                // The key is bound last because it fills the WHERE placeholder after the five SET
                // columns, so the object's idcargo picks the row that is changed.
                pp.setInt(i++, o.getIdcargo());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();

                if (key >= 0) {
                    // The full UPDATE text is replaced by the shortened form from getShortUpdate.
                    // That form is empty when no field differs from the stored row, and a
                    // SQLException thrown inside it is caught below, so the method returns -1 even
                    // though the UPDATE has already run.
                    lastQuery = getShortUpdate(original, o);
                }

                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Catalogocargos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            int i;
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            i = 1;

            // Only idcargo is read from the argument; the other fields play no part in the delete.
            pp.setInt(i++, o.getIdcargo());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // The affected-row count is returned, so 0 means no row had that key and -1 means a
            // SQLException was caught.
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Looks up the row whose key equals o.getIdcargo(). It returns a new object built from that
     * row and leaves the argument unchanged, or returns null when there is no such row or a
     * SQLException is caught.
     */
    @Override
    public Catalogocargos find(Catalogocargos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            int i;
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
            i = 1;

            pp.setInt(i++, o.getIdcargo());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }

            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // With no join description there is no SELECT to run, so an empty list is returned without
        // opening a connection.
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
            int i;

            // When there are no values to bind, the criteria text is appended right after the
            // SELECT with no WHERE added. Only when there are values is " WHERE " inserted between
            // the two.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }

            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound with setObject in iteration order, starting at parameter 1,
                    // so their order must match the placeholders in getPreparedCriteria().
                    for (Iterator<Object> iterator = cb.getValuesList().iterator(); iterator.hasNext();) {
                        Object value = iterator.next();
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
                // Each row starts from a fresh iterator over the join list, so every row is read
                // from column 1 through the same chain of DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Works like the join variant but always selects from this table only and builds each row with
     * getEntityFromRS. A null cb reads every row, and an error returns null rather than an empty
     * list.
     */
    @Override
    public List<Catalogocargos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Catalogocargos o = null;
        List<Catalogocargos> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            int i;

            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }

            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Iterator<Object> iterator = cb.getValuesList().iterator(); iterator.hasNext();) {
                        Object value = iterator.next();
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Catalogocargos> findAll() {
        // A null criteria selects FIND_BY_BASE with no WHERE clause, which returns every row.
        return findBy(null);
    }

    /**
     * Runs the given count query, extended by the criteria in the same way as findBy, and returns
     * the first column of the first row. It returns 0 if the query yields no row and -1 if a
     * SQLException is caught.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try {
            int i;

            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }

            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Iterator<Object> iterator = cb.getValuesList().iterator(); iterator.hasNext();) {
                        Object value = iterator.next();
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // GET_COUNT is the base query, so the criteria narrow a COUNT(*) over the whole table.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Returns the database server's current timestamp rather than the JVM clock. It returns null
     * if there is no row or a SQLException is caught.
     */
    @Override
    public java.util.Date getCurrentDate() {
        java.util.Date o = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                return null;
            }

            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Reads the row the cursor is on by column name; the caller must already have moved the cursor
     * with next(). It returns null only when rs itself is null.
     */
    @Override
    public Catalogocargos getEntityFromRS(ResultSet rs) throws SQLException {
        Catalogocargos o = null;

        if (rs != null) {
            o = new Catalogocargos();
            o.setIdcargo(rs.getInt("idcargo"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));

            return o;
        }
        return null;
    }

    /**
     * Builds this table's model from six columns read by position starting at index, then passes
     * the next join and the column after the sixth to that join's DAO. The last DAO in the chain
     * creates the empty ModelMap, and each level adds its model under its alias as the calls
     * return. For example, a first table read from columns 1 to 6 hands column 7 to the second.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Catalogocargos o = null;

        if (rs != null && join != null) {
            String alias = null;
            // The first call gets no actual join and takes its own alias by consuming the first
            // Join from the iterator. Nested calls receive their Join as actual, so they do not
            // consume one for themselves.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Catalogocargos();
            // Reading by position means the joined SELECT must list this table's columns in the
            // order idcargo, nombre, estatus, idpersonal, fechamod, horamod.
            o.setIdcargo(rs.getInt(index++));
            o.setNombre(rs.getString(index++));
            o.setEstatus(rs.getInt(index++));
            o.setIdpersonal(rs.getInt(index++));
            o.setFechamod(rs.getDate(index++));
            o.setHoramod(rs.getTime(index++));

            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is obtained from the shared injector using the class stored in the
                // Join, which makes the recursion work for any table that has a GenericDao.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }

            // The model is added after the nested call returns, so the map holds every table in
            // the chain, each under its own alias.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Método que regresa la query de actualización con sólo las columnas cuyo
     * valor cambió, con los valores ya sustituidos en los parámetros.
     * @param before Objeto con lo que contenía antes de actualizar.
     * @param after Objeto con las modificaciones a cargar.
     * @return String con la query impresa de la actualización, o cadena vacía si nada cambió.
     * @throws SQLException
     */
    private String getShortUpdate(Catalogocargos before, Catalogocargos after) throws SQLException {
        // Puts together an UPDATE that sets only the fields that differ, collecting the new values
        // in lista in the same order as their placeholders.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seguromercancias.catalogocargos SET ";

        // Primitive fields are compared with !=; nombre is compared with equals, called on the
        // stored value.
        if (before.getIdcargo() != after.getIdcargo()) {
            temp += "idcargo = ?, ";
            lista.add(after.getIdcargo());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        // Covers a stored date that is not null and differs from the new one, including a new
        // value of null.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }


        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }

        if (!temp.equals("UPDATE seguromercancias.catalogocargos SET ")) {
            // Drops the trailing ", " from the last SET entry before adding the WHERE. For
            // example, "SET nombre = ?, " becomes "SET nombre = ?" followed by " WHERE idcargo =
            // ?", with lista holding the new name and then the key.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcargo = ?";
            lista.add(after.getIdcargo());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string means that no column differed, so edit records an empty lastQuery in
        // that case.
        return "";
    }
}
