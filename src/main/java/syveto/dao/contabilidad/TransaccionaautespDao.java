/*
 * Maps rows of the contabilidad.transaccionaautesp table to Transaccionaautesp objects and back,
 * using a composite key of idautorizacion, idpersonal, idvale and idvalepersonal for find, edit
 * and remove. Every public method opens its own connection through persistencia on the injected
 * server, binds values through PreparedParams or setObject, and closes the result set, statement
 * and connection in a finally block. Before running a statement, each method except getCurrentDate
 * rebuilds lastQuery as the SQL text with its values filled in, so the LoggerUtils call on failure
 * can log it. Failures are not rethrown; callers get -1 or null instead. getMapFromRS lets this
 * DAO be one link in a chain of DAOs that together read a joined row.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Transaccionaautesp;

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
 * TransaccionaautespDao<br>
 * <br>
 * Clase para persistencia Tabla: transaccionaautesp<br>
 */
public class TransaccionaautespDao implements GenericDao<Transaccionaautesp> {

    /**
     * Supplies connections by server name; each public method asks it for a new connection and
     * closes that connection itself.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call, injected under the name Server13.
     */
    protected String server;
    /**
     * Holds the SQL with values filled in from the most recent call on this instance; most methods
     * reset it to empty first, so an early failure leaves it blank rather than holding an older
     * query.
     */
    protected String lastQuery = "";
    /**
     * Used as the default query by getCount(cb); a criteria string can be appended to it the same
     * way findBy appends to FIND_BY_BASE.
     */
    private static final String GET_COUNT
            = "SELECT COUNT(*) FROM contabilidad.transaccionaautesp"; //para poder contar registros de cada tabla
    private static final String FIND_BY_BASE
            = "SELECT * FROM contabilidad.transaccionaautesp"; // query para obtener todos los registros de cada tabla
    /**
     * The four placeholders are the composite key in this fixed order, which find binds as long,
     * int, String, int.
     */
    private static final String FIND_BY_ID
            = "SELECT * FROM contabilidad.transaccionaautesp WHERE idautorizacion = ? AND idpersonal = ? AND idvale = ? AND idvalepersonal = ? "; // query para obtener todos los registros de cada PK de cada tabla
    /**
     * Names no columns, so the eleven values in create must be bound in the table's own column
     * order, not in key order.
     */
    private static final String INSERT
            = "INSERT INTO contabilidad.transaccionaautesp VALUES (?,?,?,?,?,?,?,?,?,?,?)"; // query para insertar en un registro de cada tabla
    private static final String DELETE
            = "DELETE FROM contabilidad.transaccionaautesp WHERE idautorizacion = ? AND idpersonal = ? AND idvale = ? AND idvalepersonal = ? "; // query para borrar en un registro de cada tabla por PK
    /**
     * Seven non-key columns come first and the four key columns last; edit binds in exactly this
     * order, so the two must change together.
     */
    private static final String UPDATE
            = "UPDATE contabilidad.transaccionaautesp SET importe = ?, referencia = ?, iddepositosaoperadores = ?, noeconomico = ?, tarjeta = ?, idcuerpodep = ?, proceso = ? WHERE idautorizacion = ? AND idpersonal = ? AND idvale = ? AND idvalepersonal = ?"; // query para actualizar en un registro de cada tabla por PK

    /**
     * Built by Guice, which supplies the Persistencia instance and the string bound under the name
     * Server13.
     */
    @Inject
    public TransaccionaautespDao(Persistencia persistencia, @Named(value = "Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     *
     * @return el último query ejecutado
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Método para insertar un registro en la tabla transaccionaautesp
     *
     * @param o
     * @return número de registros insertados, -1 en caso de error
     */
    @Override
    public long create(Transaccionaautesp o) {
        // Reset so that an exception thrown before the SQL text is built does not leave the
        // previous call's query in lastQuery.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            // Bind order follows INSERT's implicit column order: idautorizacion, idpersonal,
            // importe, referencia, idvale, iddepositosaoperadores, noeconomico, tarjeta,
            // idcuerpodep, idvalepersonal, proceso.
            pp.setLong(i++, o.getIdautorizacion());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDouble(i++, o.getImporte());
            pp.setString(i++, o.getReferencia());
            pp.setString(i++, o.getIdvale());
            pp.setLong(i++, o.getIddepositosaoperadores());
            pp.setString(i++, o.getNoeconomico());
            pp.setString(i++, o.getTarjeta());
            pp.setLong(i++, o.getIdcuerpodep());
            pp.setInt(i++, o.getIdvalepersonal());
            pp.setInt(i++, o.getProceso());

            // Built before execution so the catch block can log the exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // For an INSERT, executeUpdate returns the number of rows inserted, not a generated
            // key, despite the variable name.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            // The exception is logged and swallowed; control falls through to return -1 after the
            // finally block has closed everything.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            // rs is never assigned in this method, so this close receives null.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Método para actualizar un registro en la tabla transaccionaautesp
     *
     * @param u
     * @return número de registros actualizados, -1 si no existe o hay error
     */
    @Override
    public int edit(Transaccionaautesp u) {
        // find overwrites lastQuery again, so by the end of edit it reflects either the lookup or
        // the update, never this reset.
        lastQuery = "";
        // Loads the stored row for the same key; it serves both as an existence check and as the
        // before-state that getShortUpdate diffs against.
        Transaccionaautesp temp = find(u);

        // When no row matches the key, or find fails, edit returns -1 without opening a second
        // connection.
        if (temp != null) {

            Transaccionaautesp o = u;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                // Only the seven non-key columns are set; the key values from u go into the WHERE
                // placeholders, so edit cannot change a row's key.
                pp.setDouble(i++, o.getImporte());
                pp.setString(i++, o.getReferencia());
                pp.setLong(i++, o.getIddepositosaoperadores());
                pp.setString(i++, o.getNoeconomico());
                pp.setString(i++, o.getTarjeta());
                pp.setLong(i++, o.getIdcuerpodep());
                pp.setInt(i++, o.getProceso());
                pp.setLong(i++, o.getIdautorizacion());
                pp.setInt(i++, o.getIdpersonal());
                pp.setString(i++, o.getIdvale());
                pp.setInt(i++, o.getIdvalepersonal());

                // Holds the full UPDATE text only while the statement runs; if it throws, this is
                // the version that gets logged.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                if (key >= 0) {
                    // executeUpdate never returns a negative count, so after a successful update
                    // lastQuery is always replaced by the diff. Example: if only importe changes
                    // from 100.0 to 150.0, it becomes the short UPDATE setting only importe, with
                    // 150.0 and the four key values filled in. If nothing changed, it becomes an
                    // empty string.
                    lastQuery = getShortUpdate(temp, o); //lastQuery queda solo con los campos que cambiaron
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            // Reached only after an SQLException, once the finally block has closed the resources.
            return -1;

        } else {
            return -1;
        }
    }

    /**
     * Método para borrar un registro en la tabla transaccionaautesp
     *
     * @param o
     * @return número de registros borrados, -1 en caso de error
     */
    @Override
    public int remove(Transaccionaautesp o) {
        // Deletes by the composite key alone; all other fields of o are ignored.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setLong(i++, o.getIdautorizacion());
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getIdvale());
            pp.setInt(i++, o.getIdvalepersonal());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // A key that matches no row returns 0 from executeUpdate, not -1; -1 means an SQLException
        // was logged.
        return -1;
    }

    /**
     * Método para obtener un registro único en la tabla transaccionaautesp por
     * PrimaryKey
     *
     * @param o
     * @return el registro encontrado, null si no existe o hay error
     */
    @Override
    public Transaccionaautesp find(Transaccionaautesp o) {
        // The argument only supplies the key; on a match the method returns a new object built
        // from the row, not the one passed in.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            // These binds must follow FIND_BY_ID's placeholder order, which differs from INSERT's,
            // where idvale sits fifth.
            pp.setLong(i++, o.getIdautorizacion());
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getIdvale());
            pp.setInt(i++, o.getIdvalepersonal());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            // Only the first row is read; the full composite key is expected to match at most one
            // row.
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
        // null covers both "no matching row" and "SQLException logged", so callers such as edit
        // cannot tell them apart.
        return null;
    }

    /**
     * Método para obtener los registro de acuerdo a un criteriabuilder y join
     * de la tabla transaccionaautesp
     *
     * @param cb
     * @param jb
     * @return lista de ModelMap con los datos, null en caso de error
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

        // Without a JoinBuilder there is no SQL to run, so an empty list is returned before any
        // connection is opened.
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
            // Three ways to build the statement: no criteria gives the join SQL alone; a non-empty
            // value list adds WHERE and the prepared criteria; otherwise the criteria text is
            // appended directly, as a clause that brings its own keyword or none.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            // Values are bound in list order starting at parameter 1, so their order must match
            // the placeholders in cb.getPreparedCriteria().
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // This logged text always inserts WHERE whenever the value list is non-null,
                    // even when it is empty.
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = (jb.toString() + cb.getPreparedCriteria());
                }
            } else {
                lastQuery = (jb.toString());
            }
            rs = ps.executeQuery();

            while (rs.next()) {
                // Each row starts a fresh iterator over the join list, so the chain of DAOs is
                // walked again from the first Join for every row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                // getMapFromRS returns null only when rs or the iterator is null, which cannot
                // happen here, so in practice every row is added.
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            // Catches Exception, not just SQLException, because getMapFromRS can throw
            // InstantiationException, IllegalAccessException or a RuntimeException for a Join with
            // no DAO class.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // Reached only after an exception; the caller gets null rather than the partial list built
        // so far.
        return null;
    }

    /**
     * Método para obtener los registro de acuerdo a un criteriabuilder de la
     * tabla transaccionaautesp
     *
     * @param cb
     * @return lista de registros, null en caso de error
     */
    @Override
    public List<Transaccionaautesp> findBy(CriteriaBuilder cb) {
        // Works like the join version of findBy, but builds on FIND_BY_BASE and maps each row with
        // getEntityFromRS by plain column name.
        lastQuery = "";
        Transaccionaautesp o = null;
        List<Transaccionaautesp> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // Same three ways to build the statement as in findBy(cb, jb): none, WHERE plus
            // prepared criteria, or criteria appended as is.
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
                    lastQuery = (FIND_BY_BASE + cb.getPreparedCriteria());
                }
            } else {
                lastQuery = (FIND_BY_BASE);
            }
            rs = ps.executeQuery();

            // getEntityFromRS returns null only for a null ResultSet, so every fetched row ends up
            // in the list.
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
        // An empty list means no rows matched; null means an SQLException was logged.
        return null;
    }

    /**
     * Método para obtener todos los registro la tabla transaccionaautesp
     *
     * @return lista de registros, null en caso de error
     */
    @Override
    public List<Transaccionaautesp> findAll() {
        // A null CriteriaBuilder makes findBy run FIND_BY_BASE with no WHERE clause and no bound
        // values.
        return findBy(null);
    }

    /**
     * Método para obtener el # registro de acuerdo a un criteriabuilder de la
     * tabla transaccionaautesp
     *
     * @param cb
     * @param query
     * @return número de registros, -1 en caso de error
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // query must be a SELECT whose first column is an integer count; the criteria are appended
        // to it with the same three-way logic as findBy.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Starts at 0, so a query that returns no rows reports a count of 0 rather than -1.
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
                    // Values are bound in list order before the text is built, so both follow the
                    // placeholder order in the prepared criteria.
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }

            rs = ps.executeQuery();

            if (rs.next()) {
                // Reads only the first column of the first row; any further rows or columns are
                // ignored.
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

    /**
     * Método para obtener el # registros de acuerdo a un criteriabuilder de la
     * tabla transaccionaautesp
     *
     * @param cb
     * @return número de registros, -1 en caso de error
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts the whole table plus the given criteria, using GET_COUNT as the base query.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Método para obtener el # registro de la tabla transaccionaautesp
     *
     * @return número de registros, -1 en caso de error
     */
    @Override
    public int getCount() {
        // With null criteria, GET_COUNT runs unchanged and counts every row in the table.
        return getCount(null);
    }

    /**
     * Método para obtener la fecha actual del servidor de base de datos
     *
     * @return fecha actual del servidor, null en caso de error
     */
    @Override
    public Date getCurrentDate() {
        // Leaves lastQuery untouched, unlike the other public methods.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();

            if (rs.next()) {
                // getTimestamp returns java.sql.Timestamp, a subclass of java.util.Date, so the
                // database's own clock value is returned without conversion.
                Date o = rs.getTimestamp(1);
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
     * Método para obtener una entidad a partir de un ResultSet
     *
     * @param rs
     * @return entidad con los datos del registro actual, null si rs es null
     */
    @Override
    public Transaccionaautesp getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads the current row by unqualified column name, so it suits SELECT * on this table but
        // not joined results where names repeat.
        Transaccionaautesp o = null;
        if (rs != null) {
            o = new Transaccionaautesp();
            o.setIdautorizacion(rs.getLong("idautorizacion"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setImporte(rs.getDouble("importe"));
            o.setReferencia(rs.getString("referencia"));
            o.setIdvale(rs.getString("idvale"));
            o.setIddepositosaoperadores(rs.getLong("iddepositosaoperadores"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setTarjeta(rs.getString("tarjeta"));
            o.setIdcuerpodep(rs.getLong("idcuerpodep"));
            o.setIdvalepersonal(rs.getInt("idvalepersonal"));
            o.setProceso(rs.getInt("proceso"));
            return o;
        }
        return null;
    }

    /**
     * Método para obtener una entidad a partir de un ResultSet utilizando un
     * join
     *
     * @param rs
     * @param index
     * @param join
     * @param actual
     * @return ModelMap con los datos asociados
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        // Reads this table's columns from the current row of a joined result, then hands the same
        // row and iterator to the DAO of the next Join.
        ModelMap mc = null;
        Transaccionaautesp o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is the Join that a previous DAO already took from the iterator for this
            // table; when it is null, this DAO is the first link and takes the next Join itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            // Columns are read by alias-qualified label, so the join SQL must expose them under
            // names such as alias.idautorizacion for these lookups to work.
            o = new Transaccionaautesp();

            o.setIdautorizacion(rs.getLong(alias + ".idautorizacion"));
            // index is not used to read columns here; it advances by one per column, eleven in
            // all, and is passed on to the next DAO in the chain.
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setImporte(rs.getDouble(alias + ".importe"));
            index++;
            o.setReferencia(rs.getString(alias + ".referencia"));
            index++;
            o.setIdvale(rs.getString(alias + ".idvale"));
            index++;
            o.setIddepositosaoperadores(rs.getLong(alias + ".iddepositosaoperadores"));
            index++;
            o.setNoeconomico(rs.getString(alias + ".noeconomico"));
            index++;
            o.setTarjeta(rs.getString(alias + ".tarjeta"));
            index++;
            o.setIdcuerpodep(rs.getLong(alias + ".idcuerpodep"));
            index++;
            o.setIdvalepersonal(rs.getInt(alias + ".idvalepersonal"));
            index++;
            o.setProceso(rs.getInt(alias + ".proceso"));
            index++;

            // If another Join remains, the next DAO builds the map first and this model is added
            // after it returns; the last DAO in the chain creates the empty ModelMap.
            if (join.hasNext()) {
                Join j = join.next();
                // A Join with no DAO class ends the whole chain with a RuntimeException, which
                // findBy(cb, jb) logs before returning null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO is obtained from the shared injector by its class, so it gets its own
                // Persistencia and server, though it reads from this same ResultSet.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                // The shared iterator is passed on, so each DAO consumes exactly one Join; the
                // recursion stops when the iterator is exhausted.
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // Models are added from the last join back to the first, each under its own alias, so
            // one ModelMap holds one object per joined table for this row.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE that names only the columns whose values differ between the stored row and
     * the new values, with values filled in, for logging in lastQuery. It returns an empty string
     * when nothing differs.
     */
    private String getShortUpdate(Transaccionaautesp before, Transaccionaautesp after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contabilidad.transaccionaautesp SET ";

        // Key columns are compared too; edit uses them only in its WHERE clause, so for rows
        // matched by find these branches add nothing.
        if (before.getIdautorizacion() != after.getIdautorizacion()) {
            temp += "idautorizacion = ?, ";
            lista.add(after.getIdautorizacion());
        }

        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        // Uses primitive comparison on the importe values, so a change of any size, however small,
        // counts as a difference.
        if (before.getImporte() != after.getImporte()) {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }

        // String fields are compared with equals on the stored value, so a change in case or in
        // trailing spaces counts as a difference.
        if (!before.getReferencia().equals(after.getReferencia())) {
            temp += "referencia = ?, ";
            lista.add(after.getReferencia());
        }

        if (!before.getIdvale().equals(after.getIdvale())) {
            temp += "idvale = ?, ";
            lista.add(after.getIdvale());
        }

        if (before.getIddepositosaoperadores() != after.getIddepositosaoperadores()) {
            temp += "iddepositosaoperadores = ?, ";
            lista.add(after.getIddepositosaoperadores());
        }

        if (!before.getNoeconomico().equals(after.getNoeconomico())) {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }

        if (!before.getTarjeta().equals(after.getTarjeta())) {
            temp += "tarjeta = ?, ";
            lista.add(after.getTarjeta());
        }

        if (before.getIdcuerpodep() != after.getIdcuerpodep()) {
            temp += "idcuerpodep = ?, ";
            lista.add(after.getIdcuerpodep());
        }

        if (before.getIdvalepersonal() != after.getIdvalepersonal()) {
            temp += "idvalepersonal = ?, ";
            lista.add(after.getIdvalepersonal());
        }

        if (before.getProceso() != after.getProceso()) {
            temp += "proceso = ?, ";
            lista.add(after.getProceso());
        }

        // Compares against the bare prefix to detect that no column changed; in that case no WHERE
        // clause is added and the method returns an empty string.
        if (!temp.equals("UPDATE contabilidad.transaccionaautesp SET ")) {
            temp = temp.substring(0, temp.length() - 2); //Se quita la última coma y espacio
            temp += " WHERE idautorizacion = ? AND idpersonal = ? AND idvale = ? AND idvalepersonal = ?"; //Se agrega la condición por PK
            // The key values are added after the changed values so they line up with the four
            // placeholders in the WHERE clause just appended.
            lista.add(after.getIdautorizacion());
            lista.add(after.getIdpersonal());
            lista.add(after.getIdvale());
            lista.add(after.getIdvalepersonal());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
