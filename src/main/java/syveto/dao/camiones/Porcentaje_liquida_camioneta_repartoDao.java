/*
 * Reads and writes rows of the camiones.porcentaje_liquida_camioneta_reparto table. Each row is
 * identified by an office id plus an application date and carries a percentage to apply. Each
 * database method opens its own connection with persistencia.connect(server), runs one prepared
 * statement, and closes the result set, statement and connection in finally. The CRUD, find and
 * count methods store the SQL they ran, with parameters filled in, in lastQuery; getLastQuery
 * exposes it and the error log uses it. SQL errors in those methods are logged and reported as -1
 * or null instead of being thrown, and join queries chain getMapFromRS through other DAOs obtained
 * from InjectorContainer.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Porcentaje_liquida_camioneta_reparto;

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

public class Porcentaje_liquida_camioneta_repartoDao implements GenericDao<Porcentaje_liquida_camioneta_reparto> {

    protected Persistencia persistencia;
    /**
     * Database name bound as "Server13"; it is passed to connect on every call, so all methods of
     * one instance work against the same database.
     */
    protected String server;
    /**
     * Instance state overwritten at the start of each CRUD, find or count call with no
     * synchronization, so it describes only the most recent such call on this instance.
     */
    protected String lastQuery = "";

    /**
     * Guice builds the DAO through this constructor, supplying the Persistencia binding and the
     * string bound under the name "Server13".
     */
    @Inject
    public Porcentaje_liquida_camioneta_repartoDao(Persistencia persistencia,
            @Named("Server13") String database) {
        this.persistencia = persistencia;
        this.server = database;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.porcentaje_liquida_camioneta_reparto";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.porcentaje_liquida_camioneta_reparto";
    /**
     * The WHERE columns idoficina and fechaaplicacion act as the row key for find, remove and
     * update.
     */
    private static final String FIND_BY_ID = "SELECT * FROM camiones.porcentaje_liquida_camioneta_reparto WHERE idoficina = ? AND fechaaplicacion = ? ";
    /**
     * The columns are not named, so the three values must follow the table's column order; create
     * binds them as idoficina, fechaaplicacion, porcentajeaplicar.
     */
    private static final String INSERT = "INSERT INTO camiones.porcentaje_liquida_camioneta_reparto VALUES (?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.porcentaje_liquida_camioneta_reparto WHERE idoficina = ? AND fechaaplicacion = ? ";
    /**
     * Only porcentajeaplicar is changed, so edit cannot move a row to another office or date.
     */
    private static final String UPDATE = "UPDATE camiones.porcentaje_liquida_camioneta_reparto SET porcentajeaplicar = ? WHERE idoficina = ? AND fechaaplicacion = ?";

    @Override
            /**
             * Metodo para insertar objeto en la tabla Porcentaje_liquida_camioneta_reparto
             */
    public long create(Porcentaje_liquida_camioneta_reparto o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setString(i++, o.getIdoficina());
            // A java.util.Date is converted to java.sql.Date with the same millisecond value, and
            // a null date is bound as null.
            pp.setDate(i++, o.getFechaaplicacion() != null ? new java.sql.Date(o.getFechaaplicacion().getTime()) : null);
            pp.setDouble(i++, o.getPorcentajeaplicar());

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // executeUpdate returns the affected-row count (1 for a successful insert), not a
            // generated key, and that count is what create returns.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
            // A -1 lets callers tell an SQL failure apart from a row count.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
            /**
             * Metodo para actualizar un objeto de la tabla
             */
    public int edit(Porcentaje_liquida_camioneta_reparto obj) {

        lastQuery = "";
        // The current row is loaded first both to confirm it exists and to compare old and new
        // values later; find also resets lastQuery. When no row matches, or the lookup fails, edit
        // returns -1 without running the UPDATE.
        Porcentaje_liquida_camioneta_reparto original = find(obj);
        if (original != null) {
            Porcentaje_liquida_camioneta_reparto o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // The binding order must match UPDATE's placeholders: the new percentage first,
                // then the two key columns.
                pp.setDouble(i++, o.getPorcentajeaplicar());

                pp.setString(i++, o.getIdoficina());
                pp.setDate(i++, o.getFechaaplicacion() != null ? new java.sql.Date(o.getFechaaplicacion().getTime()) : null);
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // A successful executeUpdate never returns a negative count, so after any
                // successful update lastQuery is replaced by the shorter text. For example,
                // changing 10.0 to 12.5 gives an UPDATE that sets only porcentajeaplicar; when
                // nothing changed the text is "".
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
                        lastQuery, Thread.currentThread().getStackTrace());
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
            /**
             * Metodo para eliminar un solo objeto de la tabla
             */
    public int remove(Porcentaje_liquida_camioneta_reparto o) {
        // Returns the number of deleted rows: 0 when no row has that office and date, or -1 on an
        // SQL error.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setString(i++, o.getIdoficina());
            pp.setDate(i++, o.getFechaaplicacion() != null ? new java.sql.Date(o.getFechaaplicacion().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
            /**
             * Metodo para obtener un objeto de la tabla, los valores de este
             * objeto deben ser suficientes para identificar un unico registro.
             */
    public Porcentaje_liquida_camioneta_reparto find(Porcentaje_liquida_camioneta_reparto o) {
        // Only idoficina and fechaaplicacion of the argument are used. The argument itself is not
        // modified, because reassigning o only changes the local variable.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setString(i++, o.getIdoficina());
            pp.setDate(i++, o.getFechaaplicacion() != null ? new java.sql.Date(o.getFechaaplicacion().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            if (rs.next()) {
                // Only the first matching row is read and a new object is returned. null means
                // both "no match" and "SQL error", so callers cannot tell them apart by the
                // result.
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
            /**
             * Metodo para buscar lista de objetos bajo ciertos criterios. EL
             * map que la lista contenga debe tener los parametros necesarios
             * para formar la entidad y obtener el resto de objetos de join
             * builder
             */
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder returns an empty list without opening a connection.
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
            // When criteria have bound values, " WHERE " is inserted before them. When the values
            // list is null or empty, the criteria text is appended directly, so it must begin with
            // its own spacing and keyword, such as an ORDER BY clause.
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

                // For each row the join iterator is started again and index starts at 1. Passing a
                // null current join makes getMapFromRS take the first join as this table's alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);

                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
            /**
             * Metodo para obtener una lista de objetos bajo ciertos criterios
             */
    public List<Porcentaje_liquida_camioneta_reparto> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Porcentaje_liquida_camioneta_reparto o = null;
        List<Porcentaje_liquida_camioneta_reparto> list = new ArrayList<Porcentaje_liquida_camioneta_reparto>();
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                // The clause is built the same way as in the join variant, but against a plain
                // SELECT * of this table, and each row is read with getEntityFromRS.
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
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
            // null signals an error, and an empty list means no rows matched.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    @Override
    public List<Porcentaje_liquida_camioneta_reparto> findAll() {
        // With a null CriteriaBuilder, findBy runs FIND_BY_BASE unchanged and returns every row of
        // the table.
        return findBy(null);
    }

    @Override
    /**
     * Cuenta el total de filas que la consulta arroja
     * @return Si el resultado es exitoso se regresa el total de filas de la
     * consulta, Si ocurre un error se regresa -1, si no existen datos se regresa 0
     */
    public int getCount(CriteriaBuilder cb, String query) {
        // The query is expected to return the count in the first column of its first row. For
        // example, GET_COUNT with criteria "idoficina = ?" and one value becomes "SELECT COUNT(*)
        // FROM camiones.porcentaje_liquida_camioneta_reparto WHERE idoficina = ?".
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

            // rows stays 0 if the query returns no row.
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
            /**
             * Cuenta el total de filas que la consulta arroja
             * @return Si el resultado es exitoso se regresa el total de filas de la
             * consulta, Si ocurre un error se regresa -1, si no existen datos se regresa 0
             */
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table that match the criteria, using GET_COUNT as the base query.
        return getCount(cb, GET_COUNT);
    }

    @Override
    /**
     * Cuenta el total de filas de la tabla
     * @return Si el resultado es exitoso se regresa el total de filas de la
     * tabla, Si ocurre un error se regresa -1, si no existen datos se regresa 0
     */
    public int getCount() {
        // The null argument picks the single-parameter overload, so GET_COUNT runs with no WHERE
        // clause.
        return getCount(null);
    }

    /**
     * Metodo para obtener la fecha actual del servidor
     *
     * @return La fecha actual del servidor
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            // The time comes from the database server's clock rather than the JVM's. A Timestamp
            // is returned, so the time of day is kept. lastQuery is not touched here, so
            // getLastQuery still reports the previous call.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
                    "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Metodo para obtener un objeto desde un resultset.
     *
     * @param rs El resultset del cual se obtendran los datos
     * @return Un objeto Porcentaje_liquida_camioneta_reparto poblado con los datos contenidos
     * en el ResultSet
     */
    @Override
    public Porcentaje_liquida_camioneta_reparto getEntityFromRS(ResultSet rs) throws SQLException {
        Porcentaje_liquida_camioneta_reparto o = null;
        // Reads only the row the cursor is on, by column name; the caller must already have called
        // next. A SQL NULL percentage comes back from getDouble as 0.0.
        if (rs != null) {
            o = new Porcentaje_liquida_camioneta_reparto();

            o.setIdoficina(rs.getString("idoficina"));
            o.setFechaaplicacion(rs.getDate("fechaaplicacion"));
            o.setPorcentajeaplicar(rs.getDouble("porcentajeaplicar"));

            return o;
        }
        return null;
    }

    @Override
            /**
             * Metodo para obtener un ModelMap con el objeto y los objetos
             * de los joins siguientes
             */
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;

        Porcentaje_liquida_camioneta_reparto o = null;
        if (rs != null && join != null) {
            String alias = null;
            // The alias comes from the join passed in by a previous DAO in the chain. On the first
            // call it comes from the next join in the iterator, which is this table's own join.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Porcentaje_liquida_camioneta_reparto();

            // Columns are read by alias-qualified names; for an alias "p" this reads
            // "p.idoficina", "p.fechaaplicacion" and "p.porcentajeaplicar".
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            // index grows by one for each of this entity's three columns and is handed to the next
            // DAO. This method reads by name, so it does not use index for its own columns.
            index++;
            o.setFechaaplicacion(rs.getDate(alias + ".fechaaplicacion"));
            index++;
            o.setPorcentajeaplicar(rs.getDouble(alias + ".porcentajeaplicar"));
            index++;

            // Any remaining join is delegated to that join's DAO, created by the injector, using
            // the same iterator. The last DAO in the chain creates the map, and each earlier level
            // adds its own object after the recursive call returns.
            if (join.hasNext()) {
                Join j = join.next();

                if (j.getDao() == null) {
                    // A join without a DAO class cannot be resolved, so the whole findBy is
                    // stopped. The findBy caller catches this exception and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                GenericDao dao = InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Each level stores its entity in the shared map under its own alias.
            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Builds only a log string describing the columns that actually changed; this SQL is never
     * executed.
     */
    private String getShortUpdate(Porcentaje_liquida_camioneta_reparto before, Porcentaje_liquida_camioneta_reparto after) throws SQLException {

        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE camiones.porcentaje_liquida_camioneta_reparto SET ";

        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        // A date change is detected in two cases: both dates are present and unequal, or exactly
        // one of them is null. Two nulls count as unchanged.
        if (before.getFechaaplicacion() != null && !before.getFechaaplicacion().equals(after.getFechaaplicacion())) {
            temp += "fechaaplicacion = ?, ";
            lista.add(after.getFechaaplicacion());
        } else if (before.getFechaaplicacion() != after.getFechaaplicacion() && (before.getFechaaplicacion() == null || after.getFechaaplicacion() == null)) {
            temp += "fechaaplicacion = ?, ";
            lista.add(after.getFechaaplicacion());
        }
        // The percentage is compared with != against the stored value.
        if (before.getPorcentajeaplicar() != after.getPorcentajeaplicar()) {
            temp += "porcentajeaplicar = ?, ";
            lista.add(after.getPorcentajeaplicar());
        }

        // Comparing with the untouched prefix tells whether any column was added. The last two
        // characters, the trailing ", ", are removed, and the key WHERE is filled with the new
        // object's office and date.
        if (!temp.equals("UPDATE camiones.porcentaje_liquida_camioneta_reparto SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idoficina = ? AND fechaaplicacion = ?";
            lista.add(after.getIdoficina());
            lista.add(after.getFechaaplicacion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        // An empty string means no column differed.
        return "";
    }
}
