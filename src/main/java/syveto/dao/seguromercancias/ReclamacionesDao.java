/*
 * Reads and writes rows of the seguromercancias.reclamaciones table, moving data between JDBC
 * result sets and Reclamaciones objects. Every method that talks to the database opens its own
 * connection with persistencia.connect(server), binds values through PreparedParams in a fixed
 * column order, stores the rendered SQL in lastQuery, and closes the result set, statement and
 * connection in finally. SQL errors are logged and reported as -1 or null instead of being thrown.
 * edit first loads the stored row through find and, after a full UPDATE, swaps lastQuery for a
 * statement listing only the changed columns, built by getShortUpdate. The join variant of findBy
 * walks a JoinBuilder's Join list through getMapFromRS, handing each row to the next DAO obtained
 * from the injector so that every DAO adds its own model to one shared ModelMap.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Reclamaciones;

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
 * ReclamacionesDao, Clase de acceso a base de datos para la entidad
 * Reclamaciones. Esta clase implementa la interfaz GenericDao proporcionando
 * los metodos necesarios para realizar operaciones basicas en el modelo.
 */
public class ReclamacionesDao implements GenericDao<Reclamaciones> {

    /**
     * Connection source; each database method asks it for a connection to server and closes that
     * connection itself in finally.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under the "Server13" binding and passed to every persistencia.connect
     * call.
     */
    protected String server;
    /**
     * SQL text of the latest statement with parameter values inlined, exposed through getLastQuery
     * and passed to the error log; each call overwrites it, and most methods reset it to "" first.
     */
    protected String lastQuery = "";

    /**
     * Base statement for getCount(cb); criteria text is appended to it in the same way findBy
     * builds its WHERE clause.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.reclamaciones";
    private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.reclamaciones";
    private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.reclamaciones WHERE idreclamacion = ? ";
    private static final String FIND_BY_idfolio = "SELECT * FROM seguromercancias.reclamaciones WHERE idfolio = ? ";
    /**
     * No column list is given, so the VALUES order must follow the table's column order: null for
     * the generated key, then one placeholder per value bound in create. Adding a column means
     * changing this statement, the binds in create and both row mappers together.
     */
    private static final String INSERT = "INSERT INTO seguromercancias.reclamaciones VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seguromercancias.reclamaciones WHERE idreclamacion = ? ";
    /**
     * The SET order here is the order edit binds values in, with idreclamacion bound last for the
     * WHERE clause.
     */
    private static final String UPDATE = "UPDATE seguromercancias.reclamaciones SET cla_talon = ?, idoficina = ?, idfolio = ?, idpersonal = ?, estatus = ?, fecha = ?, hora = ?, tiposeguro = ?, clientereclama = ?, idincidencia = ?, consiniestro = ?, mercanciarec = ?, montoreclamado = ?, montoautorizado = ?, montocargado = ?, tipomoneda = ?, cargoasuc = ?, procedesuc = ?, idmotivo = ?, conclusionsuc = ?, cargoacorp = ?, procedecorp = ?, conclusioncorp = ?, metodopago = ?, obsnoprocede = ?, obsactivacion = ?, tipmerc = ? WHERE idreclamacion = ?";

    /**
     * Guice injects the connection source and the named server string; the DAO holds no other
     * state besides lastQuery.
     */
    @Inject
    public ReclamacionesDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Crea una entidad con los datos del modelo en la base de datos, regresa el
     * llave primaria de la entidad creada si fue exitosa la operacion
     * contraria: -1
     *
     * @param o: Modelo a insertar
     * @return el llave primaria de la entidad insertada si existìo exito de lo
     * contrario regresa: -1
     */
    @Override
    public long create(Reclamaciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS lets the key the database assigns for the null first column be
            // read back after the insert.
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameter positions start at 1; each i++ advances to the next placeholder, so
            // the calls below must keep the INSERT column order.
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getIdfolio());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getEstatus());
            // The model's java.util.Date is turned into a java.sql.Date through its epoch
            // milliseconds; a null date is handed to PreparedParams as null.
            pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null);
            // Same conversion for the time column, producing a java.sql.Time from the milliseconds
            // of getHora.
            pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getTiposeguro());
            pp.setString(i++, o.getClientereclama());
            pp.setInt(i++, o.getIdincidencia());
            pp.setInt(i++, o.getConsiniestro());
            pp.setString(i++, o.getMercanciarec());
            pp.setDouble(i++, o.getMontoreclamado());
            pp.setDouble(i++, o.getMontoautorizado());
            pp.setDouble(i++, o.getMontocargado());
            pp.setInt(i++, o.getTipomoneda());
            pp.setInt(i++, o.getCargoasuc());
            pp.setInt(i++, o.getProcedesuc());
            pp.setInt(i++, o.getIdmotivo());
            pp.setString(i++, o.getConclusionsuc());
            pp.setInt(i++, o.getCargoacorp());
            pp.setInt(i++, o.getProcedecorp());
            pp.setString(i++, o.getConclusioncorp());
            pp.setString(i++, o.getMetodopago());
            pp.setString(i++, o.getObsnoprocede());
            pp.setString(i++, o.getObsactivacion());
            pp.setInt(i++, o.getTipmerc());

            // lastQuery is filled before execution so that a failing insert is logged with the
            // exact values that were sent.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // key starts as the update count, 1 for this single-row insert, and is replaced only
            // if the driver returns a generated key. So an insert given key 57 returns 57, while
            // one whose driver returns no key row returns 1, not -1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 is the failure sentinel, which callers can tell apart from any generated key.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * compara y realiza los update de las propiedades modificadas del objeto
     * con los datos de la entidad en la base de datos, regresa el numero de
     * filas afectadas.
     *
     * @param obj: Modelo a actualizar
     * @return numero de filas afectadas
     */
    @Override
    public int edit(Reclamaciones obj) {
        lastQuery = "";
        // Loads the stored row by obj's idreclamacion on a separate connection; find also
        // overwrites lastQuery. If no row exists, or the lookup fails, nothing is updated and -1
        // is returned.
        Reclamaciones original = this.find(obj);
        if (original != null) {
            Reclamaciones o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                // The statement writes every column whatever has changed; only the text kept in
                // lastQuery is narrowed to the changed columns.
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getCla_talon());
                pp.setString(i++, o.getIdoficina());
                pp.setString(i++, o.getIdfolio());
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getTiposeguro());
                pp.setString(i++, o.getClientereclama());
                pp.setInt(i++, o.getIdincidencia());
                pp.setInt(i++, o.getConsiniestro());
                pp.setString(i++, o.getMercanciarec());
                pp.setDouble(i++, o.getMontoreclamado());
                pp.setDouble(i++, o.getMontoautorizado());
                pp.setDouble(i++, o.getMontocargado());
                pp.setInt(i++, o.getTipomoneda());
                pp.setInt(i++, o.getCargoasuc());
                pp.setInt(i++, o.getProcedesuc());
                pp.setInt(i++, o.getIdmotivo());
                pp.setString(i++, o.getConclusionsuc());
                pp.setInt(i++, o.getCargoacorp());
                pp.setInt(i++, o.getProcedecorp());
                pp.setString(i++, o.getConclusioncorp());
                pp.setString(i++, o.getMetodopago());
                pp.setString(i++, o.getObsnoprocede());
                pp.setString(i++, o.getObsactivacion());
                pp.setInt(i++, o.getTipmerc());
                
                // The key is bound last to match the trailing WHERE idreclamacion placeholder.
                pp.setInt(i++, o.getIdreclamacion());

                // The full statement is kept first, so an SQL error during execution logs every
                // bound value.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                // executeUpdate never returns a negative count, so any run without an exception
                // replaces lastQuery with the diff from getShortUpdate. A 0-row result still takes
                // that path, and lastQuery becomes "" when no field differs.
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // getShortUpdate calls equals on the stored row's text fields, and the
                    // NullPointerException that a null there raises is not an SQLException, so it
                    // leaves edit uncaught; the finally block still closes the resources.
                    lastQuery = this.getShortUpdate(original, o);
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
        // Reached only when find returned null, so "not found" and "SQL error" both yield -1.
        return -1;
    }

    /**
     * remueve un registro en base a su Llave primaria
     *
     * @param o: Modelo a eliminar
     * @return numero de filas afectadas
     */
    @Override
    public int remove(Reclamaciones o) {
        // Only the key of o is used; all other fields of the model are ignored.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdreclamacion());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            // Returns 1 when the row existed and 0 when it did not, and -1 from the catch on an
            // SQL error.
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
     * Looks up by idfolio and maps only the first matching row, ignoring any further ones. It
     * returns null both when nothing matches and when the query fails.
     */
    public Reclamaciones findByidfolio(String idfolio) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_idfolio);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, idfolio);

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_idfolio, pp.getParamLIst());

            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            Reclamaciones o = getEntityFromRS(rs);
            return o;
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
     * Busca un registro en base a su llave primaria.
     *
     * @param o: Modelo a busca.
     *
     * @return Entidad encontrada.
     */
    @Override
    public Reclamaciones find(Reclamaciones o) {
        // Only the argument's idreclamacion is read; the returned object is a new instance built
        // from the row, and the argument is left unchanged.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdreclamacion());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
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
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SQL to run, so an empty list is returned and lastQuery
        // keeps its previous value.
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
            // Three statement shapes: no criteria runs the join SQL alone; criteria with bound
            // values adds " WHERE " before the prepared criteria; criteria with no values append
            // their text with no separator, so that text must carry its own leading spacing.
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
                    // Values are bound in list order with setObject, so their count and order must
                    // match the placeholders in getPreparedCriteria.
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
                // A fresh iterator over the join list is created for every row, so each row walks
                // the chain from its first Join; column numbering starts at 1.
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
     * busca entidades con en una instancia de criteria builder
     *
     * @param cb: Objeto con el criteria para la busqueda
     * @return Lista de entidades encontradas
     */
    @Override
    public List<Reclamaciones> findBy(CriteriaBuilder cb) {
        // Same three statement shapes as the join variant, built on SELECT * of the table; a null
        // cb selects every row.
        lastQuery = "";
        Reclamaciones o = null;
        List<Reclamaciones> list = new ArrayList<>();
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
                // getEntityFromRS returns null only for a null result set, so for rows of this
                // query the null check never filters anything out.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null signals an SQL error, while an empty list means the query ran and matched
            // nothing.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Retorna una lista de entidades de tipo Reclamaciones
     *
     * @return List<Reclamaciones> Lista de entidades.
     */
    @Override
    public List<Reclamaciones> findAll() {
        // A null criteria builder makes findBy run the bare SELECT * with no WHERE clause.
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
            // Reads the first column of the first row; with no row the result stays 0, and -1 is
            // returned on an SQL error. For example, GET_COUNT with no criteria returns the total
            // row count.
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

    /**
     * Retorna un numero con la cantidad de entidades encontradas en base al
     * criteria pasado
     *
     * @param cb Objeto con el criteria para la busqueda
     * @return numero de registros encontrados
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts the rows of this table that match cb, using GET_COUNT as the base statement.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Retorna un numero con la cantidad de entidades en la base de datos
     *
     * @return numero de entidades
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Retorna la fecha y hora del servidor
     *
     * @return Fecha y hora actual del servidor de base de datos
     */
    @Override
    public java.util.Date getCurrentDate() {
        // Asks the database for CURRENT_TIMESTAMP so the value follows the database server's clock
        // rather than the application's; lastQuery is neither reset nor set here.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // The Timestamp is returned as a java.util.Date, since Timestamp is a subclass of it.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex , "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Retorna un Entidades de tio Reclamaciones del ResulSet. Permite
     * insertar datos de resultset a un(os) entidad(es) rapidamente, a partir de
     * un query de objetos, este metodo ayuda insertar datos en los objeto(s)
     * modelo desde un rs sin escribir codigo.
     *
     * @return Entidad Reclamaciones con la informacion del rs.
     * @see ResultSet
     * @see Reclamaciones
     */
    @Override
    public Reclamaciones getEntityFromRS(ResultSet rs) throws SQLException {
        // Maps the row the cursor is already on, so the caller must have called next() first.
        // Columns are read by plain name; under JDBC, SQL NULL in numeric columns becomes 0 or
        // 0.0, while text, date and time columns stay null.
        Reclamaciones o = null;
        if (rs != null) {
            o = new Reclamaciones();
            o.setIdreclamacion(rs.getInt("idreclamacion"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdfolio(rs.getString("idfolio"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setTiposeguro(rs.getInt("tiposeguro"));
            o.setClientereclama(rs.getString("clientereclama"));
            o.setIdincidencia(rs.getInt("idincidencia"));
            o.setConsiniestro(rs.getInt("consiniestro"));
            o.setMercanciarec(rs.getString("mercanciarec"));
            o.setMontoreclamado(rs.getDouble("montoreclamado"));
            o.setMontoautorizado(rs.getDouble("montoautorizado"));
            o.setMontocargado(rs.getDouble("montocargado"));
            o.setTipomoneda(rs.getInt("tipomoneda"));
            o.setCargoasuc(rs.getInt("cargoasuc"));
            o.setProcedesuc(rs.getInt("procedesuc"));
            o.setIdmotivo(rs.getInt("idmotivo"));
            o.setConclusionsuc(rs.getString("conclusionsuc"));
            o.setCargoacorp(rs.getInt("cargoacorp"));
            o.setProcedecorp(rs.getInt("procedecorp"));
            o.setConclusioncorp(rs.getString("conclusioncorp"));
            o.setMetodopago(rs.getString("metodopago"));
            o.setObsnoprocede(rs.getString("obsnoprocede"));
            o.setObsactivacion(rs.getString("obsactivacion"));
            o.setTipmerc(rs.getInt("tipmerc"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Reclamaciones o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Reclamaciones();
            o.setIdreclamacion(rs.getInt(alias + ".idreclamacion"));
            // index counts the columns this entity covers, one per field, 28 in all, although the
            // lookups go by name. Starting at 1, the next DAO therefore receives 29.
            index++;
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setIdfolio(rs.getString(alias + ".idfolio"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setTiposeguro(rs.getInt(alias + ".tiposeguro"));
            index++;
            o.setClientereclama(rs.getString(alias + ".clientereclama"));
            index++;
            o.setIdincidencia(rs.getInt(alias + ".idincidencia"));
            index++;
            o.setConsiniestro(rs.getInt(alias + ".consiniestro"));
            index++;
            o.setMercanciarec(rs.getString(alias + ".mercanciarec"));
            index++;
            o.setMontoreclamado(rs.getDouble(alias + ".montoreclamado"));
            index++;
            o.setMontoautorizado(rs.getDouble(alias + ".montoautorizado"));
            index++;
            o.setMontocargado(rs.getDouble(alias + ".montocargado"));
            index++;
            o.setTipomoneda(rs.getInt(alias + ".tipomoneda"));
            index++;
            o.setCargoasuc(rs.getInt(alias + ".cargoasuc"));
            index++;
            o.setProcedesuc(rs.getInt(alias + ".procedesuc"));
            index++;
            o.setIdmotivo(rs.getInt(alias + ".idmotivo"));
            index++;
            o.setConclusionsuc(rs.getString(alias + ".conclusionsuc"));
            index++;
            o.setCargoacorp(rs.getInt(alias + ".cargoacorp"));
            index++;
            o.setProcedecorp(rs.getInt(alias + ".procedecorp"));
            index++;
            o.setConclusioncorp(rs.getString(alias + ".conclusioncorp"));
            index++;
            o.setMetodopago(rs.getString(alias + ".metodopago"));
            index++;
            o.setObsnoprocede(rs.getString(alias + ".obsnoprocede"));
            index++;
            o.setObsactivacion(rs.getString(alias + ".obsactivacion"));
            index++;
            o.setTipmerc(rs.getInt(alias + ".tipmerc"));
            index++;

            // The shared iterator means each DAO consumes exactly one Join. The next Join's DAO
            // class is resolved through the Guice injector and called recursively, and only the
            // last DAO in the chain creates the empty ModelMap.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A Join without a DAO class stops mapping; when called from findBy, this
                    // exception is caught there and the result is null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // Models are added on the way back out of the recursion, so the last join's model
            // enters the map first and this DAO's model is added afterwards under its own alias.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds the text that edit logs, which is never executed. It compares the stored row (before)
     * with the submitted model (after) field by field and lists only the differing columns, each
     * with after's value. For example, if only estatus went from 1 to 2, the result is the
     * rendered "UPDATE ... SET estatus = ? WHERE idreclamacion = ?" with 2 and the key.
     */
    private String getShortUpdate(Reclamaciones before, Reclamaciones after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seguromercancias.reclamaciones SET ";
        // Since before was looked up by after's key, the two keys match and this column is not
        // listed when called from edit.
        if (before.getIdreclamacion() != after.getIdreclamacion()) {
            temp += "idreclamacion = ?, ";
            lista.add(after.getIdreclamacion());
        }
        // Text fields are compared by calling equals on before's value: a null after value counts
        // as a change, and a null before value throws NullPointerException.
        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (!before.getIdfolio().equals(after.getIdfolio())) {
            temp += "idfolio = ?, ";
            lista.add(after.getIdfolio());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // Date comparison that tolerates nulls: a non-null before value that differs from after,
        // including a null after, is listed. In the else branch, a null before with a non-null
        // after is listed through the reference check, while two nulls are skipped.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else {
            if (before.getFecha() != after.getFecha()) {
                if (before.getFecha() == null || after.getFecha() == null) {
                    temp += "fecha = ?, ";
                    lista.add(after.getFecha());
                }
            }
        }
        // Same null-tolerant comparison as fecha, applied to the time column.
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else {
            if (before.getHora() != after.getHora()) {
                if (before.getHora() == null || after.getHora() == null) {
                    temp += "hora = ?, ";
                    lista.add(after.getHora());
                }
            }
        }
        if (before.getTiposeguro() != after.getTiposeguro()) {
            temp += "tiposeguro = ?, ";
            lista.add(after.getTiposeguro());
        }
        if (!before.getClientereclama().equals(after.getClientereclama())) {
            temp += "clientereclama = ?, ";
            lista.add(after.getClientereclama());
        }
        if (before.getIdincidencia() != after.getIdincidencia()) {
            temp += "idincidencia = ?, ";
            lista.add(after.getIdincidencia());
        }
        if (before.getConsiniestro() != after.getConsiniestro()) {
            temp += "consiniestro = ?, ";
            lista.add(after.getConsiniestro());
        }
        if (!before.getMercanciarec().equals(after.getMercanciarec())) {
            temp += "mercanciarec = ?, ";
            lista.add(after.getMercanciarec());
        }
        // Amounts are compared with !=, so any difference in the double value counts as a change,
        // and a NaN compared with itself is always reported as changed.
        if (before.getMontoreclamado() != after.getMontoreclamado()) {
            temp += "montoreclamado = ?, ";
            lista.add(after.getMontoreclamado());
        }
        if (before.getMontoautorizado() != after.getMontoautorizado()) {
            temp += "montoautorizado = ?, ";
            lista.add(after.getMontoautorizado());
        }
        if (before.getMontocargado() != after.getMontocargado()) {
            temp += "montocargado = ?, ";
            lista.add(after.getMontocargado());
        }
        if (before.getTipomoneda() != after.getTipomoneda()) {
            temp += "tipomoneda = ?, ";
            lista.add(after.getTipomoneda());
        }
        if (before.getCargoasuc() != after.getCargoasuc()) {
            temp += "cargoasuc = ?, ";
            lista.add(after.getCargoasuc());
        }
        if (before.getProcedesuc() != after.getProcedesuc()) {
            temp += "procedesuc = ?, ";
            lista.add(after.getProcedesuc());
        }
        if (before.getIdmotivo() != after.getIdmotivo()) {
            temp += "idmotivo = ?, ";
            lista.add(after.getIdmotivo());
        }
        if (!before.getConclusionsuc().equals(after.getConclusionsuc())) {
            temp += "conclusionsuc = ?, ";
            lista.add(after.getConclusionsuc());
        }
        if (before.getCargoacorp() != after.getCargoacorp()) {
            temp += "cargoacorp = ?, ";
            lista.add(after.getCargoacorp());
        }
        if (before.getProcedecorp() != after.getProcedecorp()) {
            temp += "procedecorp = ?, ";
            lista.add(after.getProcedecorp());
        }
        if (!before.getConclusioncorp().equals(after.getConclusioncorp())) {
            temp += "conclusioncorp = ?, ";
            lista.add(after.getConclusioncorp());
        }
        if (!before.getMetodopago().equals(after.getMetodopago())) {
            temp += "metodopago = ?, ";
            lista.add(after.getMetodopago());
        }
        if (!before.getObsnoprocede().equals(after.getObsnoprocede())) {
            temp += "obsnoprocede = ?, ";
            lista.add(after.getObsnoprocede());
        }
        if (!before.getObsactivacion().equals(after.getObsactivacion())) {
            temp += "obsactivacion = ?, ";
            lista.add(after.getObsactivacion());
        }
        if (before.getTipmerc() != after.getTipmerc()) {
            temp += "tipmerc = ?, ";
            lista.add(after.getTipmerc());
        }

        // If the text is still the bare prefix, no field differed, and "" is returned in place of
        // a statement.
        if (!temp.equals("UPDATE seguromercancias.reclamaciones SET ")) {
            // Removes the trailing ", " (two characters) left by the last listed column before the
            // WHERE clause is added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idreclamacion = ?";
            // The key is added last so that it fills the final WHERE placeholder when the values
            // are inlined.
            lista.add(after.getIdreclamacion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
