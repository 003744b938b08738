/*
 * Data access for the th.examenmedicolaboral table, where a row is keyed by the pair idpersonal
 * and tipo. Every public method opens its own connection from the injected Persistencia, runs one
 * prepared statement and closes everything in finally. On failure it logs and returns a sentinel
 * (-1 or null) instead of throwing. Each call records its SQL text, with values filled in, in
 * lastQuery for logging and for getLastQuery. Join queries are assembled by getMapFromRS, which
 * reads this entity's aliased columns and hands the same ResultSet to the DAO of the next join.
 */
package syveto.dao.th;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.th.Examenmedicolaboral;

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
 * Implements the shared GenericDao contract for Examenmedicolaboral. No connection or statement
 * outlives a single method call, so the instance holds only configuration plus the text of its
 * most recent query.
 */
public class ExamenmedicolaboralDao implements GenericDao<Examenmedicolaboral> {

    /**
     * Source of connections; each method asks it for a new one with the server key and closes it
     * in finally.
     */
    protected Persistencia persistencia;
    /**
     * Server key injected under the name "Server13" and passed unchanged to persistencia.connect
     * on every call.
     */
    protected String server;
    /**
     * Mutable state shared by all methods: reset to "" at the start of most calls, then
     * overwritten with the rendered SQL, so it only ever describes the latest call on this
     * instance.
     */
    protected String lastQuery = "";
    /**
     * Default query for getCount(cb), which may append criteria to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM th.examenmedicolaboral";
    /**
     * Base select with no condition; findBy appends the criteria text, or nothing for findAll.
     */
    private static final String FIND_BY_BASE = "SELECT *" + " FROM th.examenmedicolaboral";
    /**
     * Looks up a single row by the composite key, idpersonal first and tipo second.
     */
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idpersonal = ? AND tipo = ? ";
    /**
     * Has no column list, so its 24 placeholders bind in the table's own column order; create must
     * bind values in exactly that order.
     */
    private static final String INSERT = "INSERT INTO th.examenmedicolaboral VALUES "
            + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Deletes by the same composite key as FIND_BY_ID.
     */
    private static final String DELETE = "DELETE FROM th.examenmedicolaboral"
            + " WHERE idpersonal = ? AND tipo = ? ";
    /**
     * Has 22 SET placeholders followed by the two key placeholders, 24 in all. idpersonal and tipo
     * appear only in the WHERE clause, so edit can never change a row's key.
     */
    private static final String UPDATE = "UPDATE th.examenmedicolaboral SET fechaelaboracion = ?, peso = ?, talla = ?, fc = ?, pulso = ?, fr = ?, "
            + "temperatura = ?, fecha = ?, hora = ?, tatuajes = ?, alergias = ?, padecimientoactual = ?, solestudios = ?, diagnosticos = ?, indicaciones = ?, "
            + "aptitudlaboral = ?, restricciones = ?, tipoexamen = ?, idpersonalcaptura = ?, tensionarterialsisto = ?, tensionarterialdiast = ?, "
            + "tiposan = ?" + " WHERE idpersonal = ? AND tipo = ?";

    /**
     * Guice builds this DAO through constructor injection, supplying the Persistencia and the
     * named server string.
     */
    @Inject
    public ExamenmedicolaboralDao(Persistencia persistencia,
            @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the text set by the last method that assigns lastQuery; getCurrentDate does not
     * touch it, so after that call this still shows the earlier query.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserta un objeto Examenmedicolaboral en la base de datos.
     *
     * @param o
     * @return
     */
    @Override
    public long create(Examenmedicolaboral o) {
        // Cleared first so that, if preparing the statement fails, the log does not show the
        // previous call's query.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is obtained outside the try block, so anything connect throws is not
        // handled by this method's catch.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameters are 1-based; each i++ moves to the next placeholder, so the order of
            // the set calls must equal the INSERT placeholder order.
            int i = 1;

            pp.setInt(i++, o.getIdpersonal());
            // Converts the java.util.Date to java.sql.Date through its millisecond value; a null
            // date is bound as null.
            pp.setDate(i++, o.getFechaelaboracion() != null ? new Date(o.getFechaelaboracion().getTime()) : null);
            pp.setDouble(i++, o.getPeso());
            pp.setDouble(i++, o.getTalla());
            pp.setDouble(i++, o.getFc());
            pp.setDouble(i++, o.getPulso());
            pp.setDouble(i++, o.getFr());
            pp.setDouble(i++, o.getTemperatura());
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            // The hour is bound as java.sql.Time, built the same way from its millisecond value.
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getTatuajes());
            pp.setString(i++, o.getAlergias());
            pp.setString(i++, o.getPadecimientoactual());
            pp.setString(i++, o.getSolestudios());
            pp.setString(i++, o.getDiagnosticos());
            pp.setString(i++, o.getIndicaciones());
            pp.setInt(i++, o.getAptitudlaboral());
            pp.setString(i++, o.getRestricciones());
            pp.setInt(i++, o.getTipoexamen());
            pp.setInt(i++, o.getIdpersonalcaptura());
            // tipo is bound 21st, between idpersonalcaptura and tensionarterialsisto, to match the
            // table position INSERT relies on; moving this line shifts every later value into the
            // wrong column.
            pp.setInt(i++, o.getTipo());
            pp.setInt(i++, o.getTensionarterialsisto());
            pp.setInt(i++, o.getTensionarterialdiast());
            pp.setString(i++, o.getTiposan());
            // Rendered before execution so that a failing executeUpdate is logged with the
            // complete statement.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of affected rows, widened to long here, not a
            // generated key.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            // Logs the failure with lastQuery and the current stack, then falls through to the -1
            // below.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // -1 marks an SQL failure, as distinct from a valid row count.
        return -1;
    }

    /**
     * Actualiza un registro de la tabla Examenmedicolaboral en la base de datos.
     *
     * @param o
     * @return
     */
    @Override
    public int edit(Examenmedicolaboral o) {
        lastQuery = "";
        // Loads the stored row first, on its own connection; find also resets lastQuery. When no
        // row matches the key, the method skips the UPDATE entirely and returns -1. The loaded
        // copy is what getShortUpdate later compares against.
        Examenmedicolaboral original = find(o);
        if (original != null) {
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Binding order follows the SET list of UPDATE, which omits tipo, so this sequence
                // differs from create's at that point.
                pp.setDate(i++, o.getFechaelaboracion() != null ? new Date(o.getFechaelaboracion().getTime()) : null);
                pp.setDouble(i++, o.getPeso());
                pp.setDouble(i++, o.getTalla());
                pp.setDouble(i++, o.getFc());
                pp.setDouble(i++, o.getPulso());
                pp.setDouble(i++, o.getFr());
                pp.setDouble(i++, o.getTemperatura());
                pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getTatuajes());
                pp.setString(i++, o.getAlergias());
                pp.setString(i++, o.getPadecimientoactual());
                pp.setString(i++, o.getSolestudios());
                pp.setString(i++, o.getDiagnosticos());
                pp.setString(i++, o.getIndicaciones());
                pp.setInt(i++, o.getAptitudlaboral());
                pp.setString(i++, o.getRestricciones());
                pp.setInt(i++, o.getTipoexamen());
                pp.setInt(i++, o.getIdpersonalcaptura());
                pp.setInt(i++, o.getTensionarterialsisto());
                pp.setInt(i++, o.getTensionarterialdiast());
                pp.setString(i++, o.getTiposan());

                // The last two parameters fill the WHERE key: idpersonal, then tipo.
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getTipo());
                // The full statement is stored first so that an SQLException is logged with every
                // bound value.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();

                // executeUpdate never returns a negative count, so any completed update replaces
                // lastQuery with the shorter diff. For example, if only peso went from 70.0 to
                // 72.5, the result is "UPDATE th.examenmedicolaboral SET peso = ? WHERE idpersonal
                // = ? AND tipo = ?" rendered with values. It becomes "" if nothing differed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                        Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached either when no row had the key or when the update threw an SQLException.
        return -1;
    }

    /**
     * Borra un registro de la tabla ExamenMedicoLaboral en la base de datos.
     *
     * @param o
     * @return
     */
    @Override
    public int remove(Examenmedicolaboral o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Binds only the key; every other field of o is ignored when deleting.
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getTipo());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Row count; 0 when no row matched the key.
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Regresa un objeto usando como condicion el id.
     * @param o
     * @return
     */
    @Override
    public Examenmedicolaboral find(Examenmedicolaboral o) {
        // Reuses the parameter variable to hold the result, so the caller's object is never
        // modified; a new entity or null is returned.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getTipo());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Because the key is composite, at most the first row is read; any further rows would
            // be ignored.
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                o = null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // Reached only on SQLException; the caller sees null just as for "not found".
        return null;
    }

    /**
     * Función que hace querys apartir de un CriteriaBuilder, retorna una lista
     * de ModelMap. Funciona junto con un JoinBuilder, es muy dinamico sea cual
     * sea la longitud de los joins que se realicen.
     *
     * @param cb
     * @param jb
     *
     * @return Arreglo de ModelMaps
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no select text to run, so an empty list is returned
        // without opening a connection.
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
            // " WHERE " is inserted only when there are values to bind. Otherwise the criteria
            // text is appended straight after the join select, so it must bring its own leading
            // space and keyword.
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
                    // Values are bound in list order, so their order must match the placeholders
                    // in getPreparedCriteria.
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
                // Each row gets a fresh iterator over the join list and a null current join, so
                // the first join supplies this entity's alias; every row is mapped through the
                // whole join chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // null means failure, unlike the empty list returned for a missing JoinBuilder or for no
        // matching rows.
        return null;
    }

    /**
     * Función que hace querys apartir de un CriteriaBuilder, retorna una lista
     * de objetos de Examenmedicolaboral.
     *
     * @param cb
     *
     * @return List
     */
    @Override
    public List<Examenmedicolaboral> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Examenmedicolaboral o = null;
        List<Examenmedicolaboral> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With no criteria the base select returns every row of the table; findAll relies on
            // this.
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
                    // Renders the statement with its values for logging, using the same base text
                    // as the executed statement.
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Columns are read by their plain names; getEntityFromRS returns null only for a
                // null ResultSet, so in practice every row is added.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // null only after an SQLException; an empty table gives an empty list.
        return null;
    }

    /**
     * Busca todos los objetos.
     *
     * @return List
     */
    @Override
    public List<Examenmedicolaboral> findAll() {
        // Passing null criteria selects the whole table through FIND_BY_BASE.
        return findBy(null);
    }

    /**
     * Función para obtener el conteo de varias combinaciones de criterias, en
     * ocasiones se necesita contar cierta cantidad dependiendo de dos o más
     * criterios distintos. Con esta función es posible hacer eso.
     *
     * @param cb
     * @param query
     * @return
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // query should be a select whose first column of the first row is the count, like
        // GET_COUNT; criteria are appended to it the same way findBy does.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 if the query returns no rows.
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // -1 distinguishes an SQL failure from a real count of 0.
        return -1;
    }

    /**
     * Retorna el conteo total de objetos.
     *
     * @param cb
     * @return
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of the whole table, narrowed by the criteria when cb is not null.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Retorna el conteo total de objetos.
     *
     * @return
     */
    @Override
    public int getCount() {
        // No criteria: the total number of rows in the table.
        return getCount(null);
    }

    /**
     * Función que regresa la fecha del servidor.
     *
     * @return
     */
    @Override
    public java.util.Date getCurrentDate() {
        // Reads the clock of the database server, not the JVM's; this method does not reset or set
        // lastQuery.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                // java.sql.Timestamp extends java.util.Date, so the value is returned directly
                // with its time of day kept.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                    "SELECT CURRENT_TIMESTAMP", Thread.currentThread()
                    .getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Función para obtener un objeto de un ResultSet.
     *
     * @param rs
     *
     * @return Examenmedicolaboral
     */
    @Override
    public Examenmedicolaboral getEntityFromRS(ResultSet rs)
            throws SQLException {
        // Maps the row the cursor currently sits on, so the caller must have called next()
        // already. Columns are looked up by their unqualified names. Per JDBC, getInt and
        // getDouble yield 0 for SQL NULL, so a null numeric column cannot be told apart from 0.
        Examenmedicolaboral o = null;
        if (rs != null) {
            o = new Examenmedicolaboral();
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechaelaboracion(rs.getDate("fechaelaboracion"));
            o.setPeso(rs.getDouble("peso"));
            o.setTalla(rs.getDouble("talla"));
            o.setFc(rs.getDouble("fc"));
            o.setPulso(rs.getDouble("pulso"));
            o.setFr(rs.getDouble("fr"));
            o.setTemperatura(rs.getDouble("temperatura"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setTatuajes(rs.getInt("tatuajes"));
            o.setAlergias(rs.getString("alergias"));
            o.setPadecimientoactual(rs.getString("padecimientoactual"));
            o.setSolestudios(rs.getString("solestudios"));
            o.setDiagnosticos(rs.getString("diagnosticos"));
            o.setIndicaciones(rs.getString("indicaciones"));
            o.setAptitudlaboral(rs.getInt("aptitudlaboral"));
            o.setRestricciones(rs.getString("restricciones"));
            o.setTipoexamen(rs.getInt("tipoexamen"));
            o.setIdpersonalcaptura(rs.getInt("idpersonalcaptura"));
            o.setTipo(rs.getInt("tipo"));
            o.setTensionarterialsisto(rs.getInt("tensionarterialsisto"));
            o.setTensionarterialdiast(rs.getInt("tensionarterialdiast"));
            o.setTiposan(rs.getString("tiposan"));
            return o;
        }
        return null;
    }

    /**
     * Función para obtener un ModelMap de un ResultSet.
     *
     * @param rs
     * @param index
     * @param iterator
     * @param current
     * @return
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> iterator, Join current) throws SQLException, InstantiationException,
            IllegalAccessException {
        // Recursive step of a join read. This DAO reads its own columns under its alias, then
        // passes the ResultSet, the advanced index and the shared iterator to the next join's DAO.
        // It adds its own entity to the map that call returns, so the map is filled from the last
        // join back to the first.
        Join j;
        GenericDao dao;
        ModelMap mc = null;
        Examenmedicolaboral o = null;
        if (rs != null && iterator != null) {
            String alias = null;
            // current is set when another DAO delegates here with the join it consumed; on the
            // first call from findBy it is null, and the alias comes from the first join in the
            // iterator.
            if (current != null) {
                alias = current.getAlias();
            } else {
                if (iterator.hasNext()) {
                    j = iterator.next();
                    alias = j.getAlias();
                }
            }
            o = new Examenmedicolaboral();
            // Each column is read by the label alias.column, so the select produced by JoinBuilder
            // must expose columns under those labels.
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            // index moves by one per column read, 24 in all, so a call starting at 1 hands 25 to
            // the next DAO; the reads here use labels, not this index.
            index += 1;
            o.setFechaelaboracion(rs.getDate(alias + ".fechaelaboracion"));
            index += 1;
            o.setPeso(rs.getDouble(alias + ".peso"));
            index += 1;
            o.setTalla(rs.getDouble(alias + ".talla"));
            index += 1;
            o.setFc(rs.getDouble(alias + ".fc"));
            index += 1;
            o.setPulso(rs.getDouble(alias + ".pulso"));
            index += 1;
            o.setFr(rs.getDouble(alias + ".fr"));
            index += 1;
            o.setTemperatura(rs.getDouble(alias + ".temperatura"));
            index += 1;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index += 1;
            o.setHora(rs.getTime(alias + ".hora"));
            index += 1;
            o.setTatuajes(rs.getInt(alias + ".tatuajes"));
            index += 1;
            o.setAlergias(rs.getString(alias + ".alergias"));
            index += 1;
            o.setPadecimientoactual(rs.getString(alias + ".padecimientoactual"));
            index += 1;
            o.setSolestudios(rs.getString(alias + ".solestudios"));
            index += 1;
            o.setDiagnosticos(rs.getString(alias + ".diagnosticos"));
            index += 1;
            o.setIndicaciones(rs.getString(alias + ".indicaciones"));
            index += 1;
            o.setAptitudlaboral(rs.getInt(alias + ".aptitudlaboral"));
            index += 1;
            o.setRestricciones(rs.getString(alias + ".restricciones"));
            index += 1;
            o.setTipoexamen(rs.getInt(alias + ".tipoexamen"));
            index += 1;
            o.setIdpersonalcaptura(rs.getInt(alias + ".idpersonalcaptura"));
            index += 1;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index += 1;
            o.setTensionarterialsisto(rs.getInt(alias + ".tensionarterialsisto"));
            index += 1;
            o.setTensionarterialdiast(rs.getInt(alias + ".tensionarterialdiast"));
            index += 1;
            o.setTiposan(rs.getString(alias + ".tiposan"));
            index += 1;
            // Any join still left in the shared iterator belongs to another entity, whose DAO
            // continues the read.
            if (iterator.hasNext()) {
                j = iterator.next();
                if (j.getDao() != null) {
                    // El siguiente join lo arma el dao correspondiente
                    dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, iterator, j);
                } else {
                    // A join without a DAO class aborts mapping of the row; findBy(cb, jb) catches
                    // this and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // The last join in the chain creates the empty map that every earlier DAO then
                // adds its entity to.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds, for logging only, an UPDATE text listing just the columns whose values differ
     * between the stored row and the new object, bound to the new values. Nothing is executed
     * here.
     */
    private String getShortUpdate(Examenmedicolaboral before, Examenmedicolaboral after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE th.examenmedicolaboral SET ";
        // In edit, before comes from find with after's own key, so idpersonal and tipo are equal
        // and these two checks add nothing there.
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null stored date that differs, including a new null. The
        // else branch covers a null stored date with a non-null new one. When both are null,
        // nothing is added.
        if (before.getFechaelaboracion() != null && !before.getFechaelaboracion().equals(after.getFechaelaboracion())) {
            temp += "fechaelaboracion = ?, ";
            lista.add(after.getFechaelaboracion());
        } else if (before.getFechaelaboracion() != after.getFechaelaboracion()
                && (before.getFechaelaboracion() == null || after.getFechaelaboracion() == null)) {
            temp += "fechaelaboracion = ?, ";
            lista.add(after.getFechaelaboracion());
        }
        // Doubles are compared with !=, so 70.0 against 70.0 adds nothing, while any difference at
        // all adds peso.
        if (before.getPeso() != after.getPeso()) {
            temp += "peso = ?, ";
            lista.add(after.getPeso());
        }
        if (before.getTalla() != after.getTalla()) {
            temp += "talla = ?, ";
            lista.add(after.getTalla());
        }
        if (before.getFc() != after.getFc()) {
            temp += "fc = ?, ";
            lista.add(after.getFc());
        }
        if (before.getPulso() != after.getPulso()) {
            temp += "pulso = ?, ";
            lista.add(after.getPulso());
        }
        if (before.getFr() != after.getFr()) {
            temp += "fr = ?, ";
            lista.add(after.getFr());
        }
        if (before.getTemperatura() != after.getTemperatura()) {
            temp += "temperatura = ?, ";
            lista.add(after.getTemperatura());
        }
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha()
                && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora()
                && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if (before.getTatuajes() != after.getTatuajes()) {
            temp += "tatuajes = ?, ";
            lista.add(after.getTatuajes());
        }
        // Strings are compared with equals on the stored value; a null new value counts as a
        // change.
        if (!before.getAlergias().equals(after.getAlergias())) {
            temp += "alergias = ?, ";
            lista.add(after.getAlergias());
        }
        if (!before.getPadecimientoactual().equals(after.getPadecimientoactual())) {
            temp += "padecimientoactual = ?, ";
            lista.add(after.getPadecimientoactual());
        }
        if (!before.getSolestudios().equals(after.getSolestudios())) {
            temp += "solestudios = ?, ";
            lista.add(after.getSolestudios());
        }
        if (!before.getDiagnosticos().equals(after.getDiagnosticos())) {
            temp += "diagnosticos = ?, ";
            lista.add(after.getDiagnosticos());
        }
        if (!before.getIndicaciones().equals(after.getIndicaciones())) {
            temp += "indicaciones = ?, ";
            lista.add(after.getIndicaciones());
        }
        if (before.getAptitudlaboral() != after.getAptitudlaboral()) {
            temp += "aptitudlaboral = ?, ";
            lista.add(after.getAptitudlaboral());
        }
        if (!before.getRestricciones().equals(after.getRestricciones())) {
            temp += "restricciones = ?, ";
            lista.add(after.getRestricciones());
        }
        if (before.getTipoexamen() != after.getTipoexamen()) {
            temp += "tipoexamen = ?, ";
            lista.add(after.getTipoexamen());
        }
        if (before.getIdpersonalcaptura() != after.getIdpersonalcaptura()) {
            temp += "idpersonalcaptura = ?, ";
            lista.add(after.getIdpersonalcaptura());
        }
        if (before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        if (before.getTensionarterialsisto() != after.getTensionarterialsisto()) {
            temp += "tensionarterialsisto = ?, ";
            lista.add(after.getTensionarterialsisto());
        }
        if (before.getTensionarterialdiast() != after.getTensionarterialdiast()) {
            temp += "tensionarterialdiast = ?, ";
            lista.add(after.getTensionarterialdiast());
        }
        if (!before.getTiposan().equals(after.getTiposan())) {
            temp += "tiposan = ?, ";
            lista.add(after.getTiposan());
        }
        // If no clause was appended, temp still equals the prefix and the method returns "".
        if (!temp.equals("UPDATE th.examenmedicolaboral SET ")) {
            // Quita la última ", " antes de agregar la condición
            temp = temp.substring(0, (temp.length() - 2));
            // Key values are taken from after and added in the same order as the WHERE
            // placeholders.
            temp += " WHERE idpersonal = ? AND tipo = ?";
            lista.add(after.getIdpersonal());
            lista.add(after.getTipo());
            // DBUtils fills each ? in order from lista, which holds the changed values followed by
            // the two key values.
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // Nothing differed; edit then stores "" as lastQuery even though the UPDATE ran.
        return "";
    }
}
