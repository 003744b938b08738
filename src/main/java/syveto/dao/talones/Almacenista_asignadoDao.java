/*
 * Maps rows of the talones.almacenista_asignado table, keyed by idunidadbodeguero_agencia plus
 * almacenista, to and from Almacenista_asignado objects. Every public method opens its own
 * connection from Persistencia for the injected server name and binds values through
 * PreparedParams or setObject. It closes the statement, result set and connection in a finally
 * block. Failures are logged together with lastQuery and reported as -1 or null, not thrown.
 * lastQuery is instance state that every data method resets and then rewrites, so it reflects only
 * the most recent call. Join queries build a ModelMap by chaining getMapFromRS across the DAOs
 * named in a JoinBuilder.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Almacenista_asignado;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements the GenericDao contract for one table, so other DAOs can call getMapFromRS on it
 * generically while walking a join chain.
 */
public class Almacenista_asignadoDao implements GenericDao<Almacenista_asignado> {

    /**
     * Every method asks this for a fresh connection to server and closes it before returning, so
     * no connection outlives a single call.
     */
    protected Persistencia persistencia;
    /**
     * Connection target name, injected from the binding named "Server23" and passed unchanged to
     * every connect call.
     */
    protected String server;
    /**
     * Readable SQL text with the bound values filled in, used as the log context on errors. Each
     * data method clears it first, and edit may overwrite it with a shorter UPDATE listing only
     * the changed columns.
     */
    protected String lastQuery = "";
    /**
     * Base text for the two-argument getCount overload, which appends either static criteria or "
     * WHERE " plus prepared criteria.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.almacenista_asignado";
    /**
     * Has no WHERE clause, so findBy appends criteria to it exactly as getCount does with its base
     * query.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.almacenista_asignado";
    /**
     * The composite key is matched by two placeholders, bound in this order: agency unit first,
     * then almacenista.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.almacenista_asignado "
            + "WHERE idunidadbodeguero_agencia = ? AND almacenista = ? "; 
    /**
     * Column names are not listed, so the six values bind by the table's column order; create must
     * set them in that exact sequence.
     */
    private static final String INSERT = "INSERT INTO talones.almacenista_asignado VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.almacenista_asignado "
            + "WHERE idunidadbodeguero_agencia = ? AND almacenista = ? ";
    /**
     * Only the four non-key columns are updated; the two trailing placeholders select the row, so
     * a key cannot be changed through edit.
     */
    private static final String UPDATE = "UPDATE talones.almacenista_asignado SET estatus_asignacion = ?, "
            + "idpersonal = ?, fechamod = ?, horamod = ? WHERE idunidadbodeguero_agencia = ? AND almacenista = ?";

    /**
     * Built by Guice, which supplies Persistencia and the server name from the named binding.
     */
    @Inject
    public Almacenista_asignadoDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Obtener el ultimo query ejecutado con el dao
     *
     * @return Ultimo query
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Agrega un nuevo Almacenista_asignado a la base de datos.
     *
     * @param o Almacenista_asignado a almacenar.
     * @return registros insertados o -1 cuando hubo un error.
     */
    @Override
    public long create(Almacenista_asignado o) {
        // Cleared so that a failure during binding logs an empty query instead of one left over
        // from an earlier call.
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);

            PreparedParams pp = new PreparedParams(ps);

            // Parameter positions follow the INSERT column order; i runs from 1 to 6.
            int i = 1;
            pp.setInt(i++, o.getIdunidadbodeguero_agencia());
            pp.setInt(i++, o.getAlmacenista());
            pp.setInt(i++, o.getEstatus_asignacion());
            pp.setInt(i++, o.getIdpersonal());
            // Converts java.util.Date into java.sql.Date for the driver, and a null date is bound
            // as null. horamod is handled the same way with java.sql.Time.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);

            // Built before execution so that an SQLException thrown by executeUpdate is logged
            // with the full statement and its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // Holds the row count from executeUpdate (1 for a single-row insert), not a generated
            // key.
            long key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace()
            );
            // -1 marks failure, because a successful insert never reports a negative count.
            return -1;
        } finally {
            // rs is never assigned here, so only the statement and connection are actually
            // released.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Actualiza un Almacenista_asignado
     *
     * @param o Almacenista_asignado a actualizar
     * @return registros afectados, -1 si ocurrio un error.
     */
    @Override
    public int edit(Almacenista_asignado o) {
        lastQuery = "";

        // Loads the stored row first so getShortUpdate can diff it against o. A null from find,
        // whether the key was not found or the lookup failed, ends the edit with -1 and no UPDATE
        // is run.
        Almacenista_asignado original = this.find(o);
        if (original == null) {
            return -1;
        }

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(UPDATE);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            // The order must match UPDATE: four SET values first, then the two key values for the
            // WHERE clause.
            pp.setInt(i++, o.getEstatus_asignacion());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdunidadbodeguero_agencia());
            pp.setInt(i++, o.getAlmacenista());

            // Full statement kept as log context in case executeUpdate throws.
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

            int key = ps.executeUpdate();

            // A successful executeUpdate returns zero or more, so lastQuery is replaced by the
            // changed-columns form. That form is empty when o matched the stored row.
            if (key >= 0) {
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
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Elimina el Almacenista_asignado de la base de datos.
     *
     * @param o Almacenista_asignado a eliminar.
     * @return registros eliminados o -1 si hubo un error.
     */
    @Override
    public int remove(Almacenista_asignado o) {
        // Reset so error logs do not show another call's query.
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            
            // Only the two key fields of o are read; any other values in it are ignored for the
            // delete.
            pp.setInt(i++, o.getIdunidadbodeguero_agencia());
            pp.setInt(i++, o.getAlmacenista());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            // Returns 0 when no row has this key, and -1 only on an SQLException.
            int key = ps.executeUpdate();
            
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

    /**
     * Encuentra un Almacenista_asignado por su Key
     *
     * @param o Almacenista_asignado a encontrar
     * @return Almacenista_asignado o nulo.
     */
    @Override
    public Almacenista_asignado find(Almacenista_asignado o) {
        // Reset before binding, as in the other data methods.
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            // Only the key fields of o are used to look up the row.
            pp.setInt(i++, o.getIdunidadbodeguero_agencia());
            pp.setInt(i++, o.getAlmacenista());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            if (rs.next()) {
                // Reassigns o to a new object built from the first matching row, so the caller's
                // argument is not modified.
                o = getEntityFromRS(rs);
            } else {
                return null;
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
            // Returns null both on error and when no row exists, so callers such as edit cannot
            // tell the two apart.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Búsqueda simple por criteria.
     *
     * @param cb Objeto CriteriaBuilder para la creación del query.
     * @param jb Objeto JoinBuilder para la transformación de data.
     * @return Lista de ModelMap, lista vacia sin JoinBuilder o nulo si hubo un error
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

        // Without a JoinBuilder there is no SELECT text, so an empty list is returned and the
        // database is never contacted.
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
            // Three SQL shapes are possible. With no cb, the join SQL is used as-is. With no bound
            // values, the criteria text is appended directly and must supply its own WHERE or
            // other clause. With bound values, " WHERE " is inserted before the criteria.
            if (cb == null) {
                //no tiene filtros
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                //criterios estaticos
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                //criterios con atributos
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }

            // JDBC parameter indexes start at 1. For a cb holding "almacenista = ?" with values
            // [5], position 1 gets 5.
            int i = 1;

            //verificar si tiene criterios adicionales
            if (cb != null) {
                //existen atributos
                if (cb.getValuesList() != null) {
                    //asignar los atributos
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // Logs the WHERE form with the values substituted, for use if executeQuery
                    // fails.
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    //es un estatico
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                //no tiene where
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();

            while (rs.next()) {
                // A fresh iterator is taken for each row, because getMapFromRS consumes the join
                // list while it walks the chain.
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

    /**
     * Búsqueda simple por criteria.
     *
     * @param cb Objeto CriteriaBuilder para la creación del query.
     * @return Lista de Almacenista_asignado o nulo si hubo un error.
     */
    @Override
    public List<Almacenista_asignado> findBy(CriteriaBuilder cb) {
        // Same criteria handling as the join variant, but it maps every row through
        // getEntityFromRS using FIND_BY_BASE.
        lastQuery = "";
        Almacenista_asignado o = null;

        List<Almacenista_asignado> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                //no tiene filtros
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                //criterios estaticos
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                //criterios con atributos
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }

            int i = 1;

            //verificar si tiene criterios adicionales
            if (cb != null) {
                //existen atributos
                if (cb.getValuesList() != null) {
                    //asignar los atributos
                    for (Object value : cb.getValuesList()) {
                        // Values bind in list order to the ? markers in getPreparedCriteria,
                        // starting at index 1.
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList()
                    );
                } else {
                    //es un estatico
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                //no tiene where
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();

            while (rs.next()) {
                // getEntityFromRS only returns null for a null ResultSet, so every row read here
                // is added to the list.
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
            // null, unlike an empty list, signals that the query failed.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene todos los registro Almacenista_asignado.
     *
     * @return Lista de Almacenista_asignado
     */
    @Override
    public List<Almacenista_asignado> findAll() {
        // A null criteria selects the plain FIND_BY_BASE path with no WHERE clause.
        return findBy(null);
    }

    /**
     * Obtiene la cantidad de registro de esta tabla
     *
     * @param cb Objeto CriteriaBuilder a transformar en query, para despues
     * obtener count
     * @param query El query inicial para el conteo del registro
     *
     * @return El total de registros Almacenista_asignado
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {

        // The query argument is the count statement; criteria are appended to it using the same
        // three-way rule as findBy.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                //no tiene filtros
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                //criterios estaticos
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                //criterios con atributos
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }

            int i = 1;

            //verificar si tiene criterios adicionales
            if (cb != null) {
                //existen atributos
                if (cb.getValuesList() != null) {
                    //asignar los atributos
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            query + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList()
                    );
                } else {
                    //es un estatico
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                //no tiene where
                lastQuery = query;
            }
            rs = ps.executeQuery();

            // Reads the first column of the first row. If no row comes back, rows stays 0.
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
            // -1 separates a failure from a real count of zero.
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows matching cb using this table's COUNT statement.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Passing null counts every row with no WHERE clause.
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        // Does not touch lastQuery; its log entry uses the literal query text.
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = this.persistencia.connect(server);

        try {
            // Asks the database for its clock, so the result follows the server's time, not the
            // JVM's.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }

            // null if the query returns no row or, below, if it fails.
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    this.getClass(),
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

    /**
     * Obtiene el objeto Almacenista_asignado del ResultSet
     *
     * @param rs ResultSet con Almacenista_asignado en su interior.
     * @return Objeto Almacenista_asignado
     */
    @Override
    public Almacenista_asignado getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads the row the cursor is on, by column name, without advancing it; the caller must
        // already have called rs.next(). By JDBC rules, getInt gives 0 for SQL NULL.
        Almacenista_asignado o = null;

        if (rs != null) {
            o = new Almacenista_asignado();

            o.setIdunidadbodeguero_agencia(rs.getInt("idunidadbodeguero_agencia"));
            o.setAlmacenista(rs.getInt("almacenista"));
            o.setEstatus_asignacion(rs.getInt("estatus_asignacion"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
        } else {
            return null;
        }
        return o;
    }

    /**
     * Obtiene el objeto Almacenista_asignado del ResultSet
     *
     * @param rs ResultSet con Almacenista_asignado en su interior.
     * @param index del primer registro en el objeto Almacenista_asignado en el
     * ResultSet
     * @param join Lista de Join para el Join del Almacenista_asignado con los demas
     * @param actual el join actual
     *
     * @return ModelMap
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {

        ModelMap mc = null;
        Almacenista_asignado o = null;
        // Without a ResultSet or an iterator there is nothing to map, so null is returned.
        if (rs != null && join != null) {
            String alias = null;

            //verificar el join actual
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }

            o = new Almacenista_asignado();

            // Columns are read by the label alias.column, which requires the join SQL to expose
            // each column under that qualified name.
            o.setIdunidadbodeguero_agencia(rs.getInt(alias + "."+"idunidadbodeguero_agencia"));
            // index is advanced by one per column read, six in total, and passed to the next DAO.
            // The columns here are read by label, not by position.
            index += 1;

            o.setAlmacenista(rs.getInt(alias + "."+"almacenista"));
            index += 1;

            o.setEstatus_asignacion(rs.getInt(alias + "."+"estatus_asignacion"));
            index += 1;

            o.setIdpersonal(rs.getInt(alias + "."+"idpersonal"));
            index += 1;

            o.setFechamod(rs.getDate(alias + "."+"fechamod"));
            index += 1;

            o.setHoramod(rs.getTime(alias + "."+"horamod"));
            index += 1;

            // If another Join remains, its DAO class is resolved through the Guice injector, and
            // the same iterator is handed on so each DAO consumes the next Join in turn.
            if (join.hasNext()) {
                Join j = join.next();

                if (j.getDao() != null) {
                    GenericDao dao
                            = (GenericDao) InjectorContainer
                            .getInject()
                            .getInstance(j.getDao());

                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // Every Join after the first must name a DAO class, or the row cannot be
                    // mapped.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                //terminamos como no tenemos mas joins
                //creamos el mapa si no tenemos uno previo
                mc = new ModelMap(new HashMap());
            }
            //agregar el modelo
            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Builds a readable UPDATE that lists only the columns whose values differ between the stored
     * row and the new object. It returns "" when nothing differs.
     */
    private String getShortUpdate(Almacenista_asignado before, Almacenista_asignado after)
            throws SQLException {

        // Collects values in placeholder order: changed columns first, then the two key values for
        // the WHERE clause.
        ArrayList lista = new ArrayList();

        String temp = "UPDATE talones.almacenista_asignado SET ";

        // Key and status fields are ints compared with !=. Each difference adds "col = ?, " and
        // the new value.
        if (before.getIdunidadbodeguero_agencia() != after.getIdunidadbodeguero_agencia()) {
            temp += "idunidadbodeguero_agencia" + " = ?, ";
            lista.add(after.getIdunidadbodeguero_agencia());
        }
        if (before.getAlmacenista() != after.getAlmacenista()) {
            temp += "almacenista" + " = ?, ";
            lista.add(after.getAlmacenista());
        }
        if (before.getEstatus_asignacion() != after.getEstatus_asignacion()) {
            temp += "estatus_asignacion" + " = ?, ";
            lista.add(after.getEstatus_asignacion());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal" + " = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Dates are compared with equals when before is non-null. Otherwise a difference is
        // recorded only if exactly one side is null; two nulls are the same reference and are
        // skipped. For example, before null and after set adds fechamod with the new value.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod" + " = ?, ";
            lista.add(after.getFechamod());
        } else {
            if (before.getFechamod() != after.getFechamod()) {
                if (before.getFechamod() == null || after.getFechamod() == null) {
                    temp += "fechamod" + " = ?, ";
                    lista.add(after.getFechamod());
                }
            }
        }
        // Same null-aware comparison as fechamod, applied to horamod.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod" + " = ?, ";
            lista.add(after.getHoramod());
        } else {
            if (before.getHoramod() != after.getHoramod()) {
                if (before.getHoramod() == null || after.getHoramod() == null) {
                    temp += "horamod" + " = ?, ";
                    lista.add(after.getHoramod());
                }
            }
        }
        // If temp still equals the bare prefix, no column changed and "" is returned.
        if (!temp.equals("UPDATE talones.almacenista_asignado SET ")) {

            // Removes the trailing ", " left by the last added column, giving for example "SET
            // estatus_asignacion = ?".
            temp = temp.substring(0, temp.length() - 2);

            temp += " WHERE " + "idunidadbodeguero_agencia" + " = ?"
                    + " AND " + "almacenista" + " = ?";

            // For example, if estatus changes from 1 to 2 and nothing else changes, lista becomes
            // [2, agency unit, almacenista], matching the three placeholders.
            lista.add(after.getIdunidadbodeguero_agencia());
            lista.add(after.getAlmacenista());

            lastQuery = DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }

        return lastQuery;
    }
}
