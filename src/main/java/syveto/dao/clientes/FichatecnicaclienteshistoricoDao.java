package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Fichatecnicaclienteshistorico;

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
 * DAO for clientes.fichatecnicaclienteshistorico, whose rows are keyed by four columns together:
 * idfichatecnicaclienteshistorico, idfichatecnica, idcliente and idoficinacliente. Every method
 * opens its own connection from persistencia for server and closes it in finally. SQL errors are
 * logged and turned into -1 or null instead of being thrown.
 */
public class FichatecnicaclienteshistoricoDao implements GenericDao<Fichatecnicaclienteshistorico> {

    //Atributos
    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the last statement with its values filled in, used for logging. It is one field per
     * instance, so concurrent calls on the same instance overwrite each other's value.
     */
    protected String lastQuery = "";

    //Querys DSL
    private final static String GET_COUNT = "SELECT COUNT(*) FROM clientes.fichatecnicaclienteshistorico";

    private final static String FIND_BY_BASE = "SELECT * FROM clientes.fichatecnicaclienteshistorico";

    /**
     * Placeholder order here is the binding order used by find and remove: history id, ficha id,
     * client id, then office id as a string.
     */
    private final static String FIND_BY_ID = FIND_BY_BASE
             + " WHERE idfichatecnicaclienteshistorico = ? AND idfichatecnica = ? AND idcliente = ? AND idoficinacliente = ?"
             + " ";

    /**
     * VALUES is positional, so the thirteen bound values in create must follow the table's column
     * order exactly. The leading null leaves the first column for the database to fill.
     */
    private final static String INSERT = "INSERT INTO clientes.fichatecnicaclienteshistorico VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    private final static String DELETE = "DELETE FROM clientes.fichatecnicaclienteshistorico"
             + " WHERE idfichatecnicaclienteshistorico = ? AND idfichatecnica = ? AND idcliente = ? AND idoficinacliente = ?"
             + " ";

    /**
     * The key columns appear only in WHERE, so edit can never change a row's key. The binding
     * order is the SET columns first, then the four key parts.
     */
    private final static String UPDATE = "UPDATE clientes.fichatecnicaclienteshistorico SET contratofirmado = ?, fechavencimientocontrato = ?, iniciooperaciones = ?, fechaalta = ?, horaalta = ?, idpersonalalta = ?, fechamod = ?, horamod = ?, idpersonalmod = ?, fichasrequeridas = ? WHERE idfichatecnicaclienteshistorico = ? AND idfichatecnica = ? AND idcliente = ? AND idoficinacliente = ?";

    //Metodos de la clase
    /**
     * Contructor de la clase, configura los atributos de conexión.
     *
     * @param persistencia Atributo para los metodos de conexión
     * @param server Nombre del servidor Mysql con el que se conectara.
     */
    @Inject
    public FichatecnicaclienteshistoricoDao(Persistencia persistencia,
            @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * @return the lastQuery
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Agrega un nuevo objeto en la base de datos
     *
     * @param o Objeto que se desea agregar
     * @return Id autonumerico generado en query, -1 si hubo un error.
     */
    @Override
    public long create(Fichatecnicaclienteshistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            //Prepara la sentencia a ejecutar
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
             int i = 1;
            //Sentencia INSERT
            pp.setInt(i++, o.getIdfichatecnica()); //PK
            pp.setInt(i++, o.getIdcliente()); //PK
            pp.setString(i++, o.getIdoficinacliente()); //PK
            pp.setInt(i++, o.getContratofirmado());
            // A null date stays null, so the column is stored as NULL. Otherwise the
            // java.util.Date millisecond value is wrapped as java.sql.Date or Time.
            pp.setDate(i++, o.getFechavencimientocontrato() != null ? new Date(o.getFechavencimientocontrato().getTime()) : null);
            pp.setDate(i++, o.getIniciooperaciones() != null ? new Date(o.getIniciooperaciones().getTime()) : null);
            pp.setDate(i++, o.getFechaalta() != null ? new Date(o.getFechaalta().getTime()) : null);
            pp.setTime(i++, o.getHoraalta() != null ? new Time(o.getHoraalta().getTime()) : null);
            pp.setInt(i++, o.getIdpersonalalta());
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonalmod());
            pp.setInt(i++, o.getFichasrequeridas());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the affected row count. If the driver returns no generated key, that
            // count is returned instead of an id.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,
                    ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Edita un objeto de la base de datos.
     *
     * @param obj Objeto que se desea editar.
     * @return Numero de registros afectados, -1 si no se encontro o hubo un error.
     */
    @Override
    public int edit(Fichatecnicaclienteshistorico obj) {
        lastQuery = "";
        // Reads the stored row first, both to reject a missing key with -1 and to keep the old
        // values for getShortUpdate. This lookup uses a connection separate from the update's.
        Fichatecnicaclienteshistorico original = this.find(obj);
        if (original != null) {
            Fichatecnicaclienteshistorico o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                //Prepara la sentencia a ejecutar ecuentra un elemento con los mismos parametros.
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                 int i = 1;
                //Sentencia UPDATE
                pp.setInt(i++, o.getContratofirmado());
                pp.setDate(i++, o.getFechavencimientocontrato() != null ? new Date(o.getFechavencimientocontrato().getTime()) : null);
                pp.setDate(i++, o.getIniciooperaciones() != null ? new Date(o.getIniciooperaciones().getTime()) : null);
                pp.setDate(i++, o.getFechaalta() != null ? new Date(o.getFechaalta().getTime()) : null);
                pp.setTime(i++, o.getHoraalta() != null ? new Time(o.getHoraalta().getTime()) : null);
                pp.setInt(i++, o.getIdpersonalalta());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdpersonalmod());
                pp.setInt(i++, o.getFichasrequeridas());
                // Key parts are bound last to match the WHERE clause of UPDATE.
                pp.setInt(i++, o.getIdfichatecnicaclienteshistorico()); //PK
                pp.setInt(i++, o.getIdfichatecnica()); //PK
                pp.setInt(i++, o.getIdcliente()); //PK
                pp.setString(i++, o.getIdoficinacliente()); //PK
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery holds only the changed columns instead of the full UPDATE.
                // It is an empty string when nothing differed.
                if (key >= 0) {
                    lastQuery = this.getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE,
                        ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // -1 here means no row matched the four key parts; -1 inside the catch means an SQL error.
        return -1;
    }

    /**
     * Elimina un objeto de la base de datos
     *
     * @param o Objeto que se desea eliminar
     * @return Numero de registros eliminados, -1 si hubo un error.
     */
    @Override
    public int remove(Fichatecnicaclienteshistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            //Prepara la sentencia a ejecutar, se prepara la sentencia por tipo de valor a eliminar
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
             int i = 1;
            pp.setInt(i++, o.getIdfichatecnicaclienteshistorico()); //PK
            pp.setInt(i++, o.getIdfichatecnica()); //PK
            pp.setInt(i++, o.getIdcliente()); //PK
            pp.setString(i++, o.getIdoficinacliente()); //PK
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Rows deleted: 0 when no row matches the key, and at most one per key.
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,
                    ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Encuentra un objeto en la base de datos, el objeto debe poseer el valor
     * de su PK y FK para poder encontrarlo.
     *
     * @param o Objeto que se desea encontrar.
     * @return Objeto encontrado o nulo si no encontra nada.
     */
    @Override
    public Fichatecnicaclienteshistorico find(Fichatecnicaclienteshistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            //Prepara la sentencia a ejecutar, se prepara la sentencia por tipo de valor a comparar
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
             int i = 1;
            pp.setInt(i++, o.getIdfichatecnicaclienteshistorico()); //PK
            pp.setInt(i++, o.getIdfichatecnica()); //PK
            pp.setInt(i++, o.getIdcliente()); //PK
            pp.setString(i++, o.getIdoficinacliente()); //PK
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // Returns a new object built from the row, not the one passed in.
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,
                    ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Relaiza un join en la base de datos de ser necesario, el join se podra
     * realizar solo por medio del PK del objeto que hace referencia en la FK.
     *
     * @param cb Criterios para la consulta
     * @param jb Define los joins con los que se desea realizar la consulta
     * @return List con todos los elementos encontrados con el criterio, vacio si no encontro
     * nada.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without joins there is no base query to run, so an empty list is returned without
        // connecting.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            //Prepara la sentencia a ejecutar, se prepara la sentencia por tipo de valor a comparar,
            //si existe un PreparedCriteria entonces se ejecuta, sino se cierra la sentencia de manera *Default
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // WHERE is added only when there are values to bind. With no values, the criteria
                // text is appended as it is, so it must carry its own leading clause or be empty.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at 1, so their order must match the
                    // ? marks in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is taken for every row because getMapFromRS consumes it while
                // walking the join chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            // The catch takes any Exception because getMapFromRS can also throw instantiation
            // errors and a RuntimeException for a join without a DAO. Any of these ends the whole
            // query with null.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,
                    ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // Null, not an empty list, signals an error to the caller.
        return null;
    }

    /**
     * Se encarga de buscar en la base de datos
     *
     * @param cb Criterios para la consulta
     * @return List con todos los elementos encontrados con el criterio, vacio si no encontro
     * nada.
     */
    @Override
    public List<Fichatecnicaclienteshistorico> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Fichatecnicaclienteshistorico o = null;
        List<Fichatecnicaclienteshistorico> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            //Prepara la sentencia a ejecutar, se prepara la sentencia por tipo de valor a comparar,
            //si existe un PreparedCriteria entonces se ejecuta, sino se cierra la sentencia de manera *Default
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                // Same WHERE rule as the join variant: WHERE is added only when values are
                // present.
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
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
            // The list is empty when no rows match; the null after the catch signals an error.
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,
                    ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Obtiene todos los registros de la tabla.
     *
     * @return List con todos los objetos de la tabla, vacio si no encontro
     * nada.
     */
    @Override
    public List<Fichatecnicaclienteshistorico> findAll() {
        // A null criteria selects every row with FIND_BY_BASE.
        return this.findBy(null);
    }

    /**
     * Total de registros que satisfacen la consulta.
     *
     * @param cb Criteria para la consulta.
     * @param query Consulta DSL.
     * @return Numero entero de registros que se encontraron, 0 si no se
     * encontro nada y -1 si hubo un error.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 when the query returns no row.
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                // query must be a SELECT whose first column holds the count, since rs.getInt(1) is
                // what gets read.
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            //Prepara la sentencia a ejecutar, se prepara la sentencia por tipo de valor a comparar,
            //si existe un PreparedCriteria entonces se ejecuta, sino se cierra la sentencia de manera *Default
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,
                    ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // -1 is reached only after an SQL error was logged.
        return -1;
    }

    /**
     * Total de registros que satisfacen la consulta.
     *
     * @param cb Critria para una consulta sencilla.
     * @return Numero entero de registros encotrados.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }

    /**
     * Obtiene el total de todos los registros de una tabla.
     *
     * @return Numerto entero total de registros.
     */
    @Override
    public int getCount() {
        return this.getCount(null);
    }

    /**
     * Obtiene la fecha y hora actual del servidor de base de datos.
     *
     * @return Fecha y hora actual o nulo si hubo un error.
     */
   @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The time comes from the database server's clock, not the JVM's.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,
                    ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null; 
    }
    //Metodos obligatorios
    /**
     * Recibe un ResultSet ya inicializado con registros y obtiene el objeto de
     * dicho registros.
     *
     * @param rs ResulSet ya inicializado con registros de la base de datos.
     * @return Objeto poblado con la bse de datos o nulo si no se encontro nada
     * de valor.
     */
    @Override
    public Fichatecnicaclienteshistorico getEntityFromRS(ResultSet rs) throws SQLException {
        Fichatecnicaclienteshistorico o = null;
        // rs must already be positioned on a row by next(). Columns are read by name, so their
        // order in the SELECT does not matter.
        if (rs != null) {
            o = new Fichatecnicaclienteshistorico();
            // JDBC getInt returns 0 for SQL NULL, so NULL integer columns become 0. Dates and
            // times stay null.
            o.setIdfichatecnicaclienteshistorico(rs.getInt("idfichatecnicaclienteshistorico"));
            o.setIdfichatecnica(rs.getInt("idfichatecnica"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdoficinacliente(rs.getString("idoficinacliente"));
            o.setContratofirmado(rs.getInt("contratofirmado"));
            o.setFechavencimientocontrato(rs.getDate("fechavencimientocontrato"));
            o.setIniciooperaciones(rs.getDate("iniciooperaciones"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setHoraalta(rs.getTime("horaalta"));
            o.setIdpersonalalta(rs.getInt("idpersonalalta"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));
            o.setFichasrequeridas(rs.getInt("fichasrequeridas"));
        } else {
            return null;
        }
        return o;
    }

    /**
     * Recibe un ResultSet ya inicializado con registros y obtiene el objeto de
     * dicho registros.
     *
     * @param rs ResulSet ya inicializado con registros de la base de datos.
     * @param index Indice de la columna para obtener datos.
     * @param join Iterator con los joins en el orden en el que se realizaron.
     * @param actual Join en donde se encuentra parado el iterador
     * @return Objeto poblado con la bse de datos o nulo si no se encontro nada
     * de valor.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,
            InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Fichatecnicaclienteshistorico o = null;
        if (rs != null && join != null) {
            // When actual is null this is the first model in the chain, so its alias is taken from
            // the iterator's first join. Otherwise the caller already advanced to this join.
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Fichatecnicaclienteshistorico();
            // Columns are looked up by the alias-qualified label, so the alias must match the one
            // used in the join SQL.
            o.setIdfichatecnicaclienteshistorico(rs.getInt(alias + ".idfichatecnicaclienteshistorico"));
            // index is advanced once per column this table contributes, fourteen in all. Called
            // with 1, it passes 15 to the next DAO.
            index++;
            o.setIdfichatecnica(rs.getInt(alias + ".idfichatecnica"));
            index++;
            o.setIdcliente(rs.getInt(alias + ".idcliente"));
            index++;
            o.setIdoficinacliente(rs.getString(alias + ".idoficinacliente"));
            index++;
            o.setContratofirmado(rs.getInt(alias + ".contratofirmado"));
            index++;
            o.setFechavencimientocontrato(rs.getDate(alias + ".fechavencimientocontrato"));
            index++;
            o.setIniciooperaciones(rs.getDate(alias + ".iniciooperaciones"));
            index++;
            o.setFechaalta(rs.getDate(alias + ".fechaalta"));
            index++;
            o.setHoraalta(rs.getTime(alias + ".horaalta"));
            index++;
            o.setIdpersonalalta(rs.getInt(alias + ".idpersonalalta"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));
            index++;
            o.setFichasrequeridas(rs.getInt(alias + ".fichasrequeridas"));
            index++;
            // Each remaining join is handed to its own DAO, which advances the same iterator
            // further.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class named by the join is instantiated through the injector so it gets
                // its own connection settings.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map. Each caller then adds its model as
                // the recursion unwinds, so one map holds every alias of the row.
                mc = new ModelMap(new HashMap());
            }
            // A duplicate alias in the join chain would make one model take the place of another
            // under that key.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Compara dos valores para saber que dato se cambio y realizar un UPDATE
     * más corto.
     *
     * @param before Valor antes de ser cambiado.
     * @param after Valor despues de cambiado.
     * @return Sentencia UPDATE parcial.
     * @throws SQLException
     */
    private String getShortUpdate(Fichatecnicaclienteshistorico before, Fichatecnicaclienteshistorico after) throws SQLException {
        //Se prepara para obetener todos los datos que hayan sido cambiados.
        ArrayList<Object> lista = new ArrayList();
        // The text built here is used only for lastQuery and is never executed.
        String temp = "UPDATE clientes.fichatecnicaclienteshistorico SET ";
        // The WHERE below uses the same key values from after. Since edit found before by after's
        // key, these key comparisons normally find no difference.
        if (before.getIdfichatecnicaclienteshistorico() != after.getIdfichatecnicaclienteshistorico()) {
            temp = temp + "idfichatecnicaclienteshistorico = ?, ";
            lista.add(after.getIdfichatecnicaclienteshistorico());
        }
        if (before.getIdfichatecnica() != after.getIdfichatecnica()) {
            temp = temp + "idfichatecnica = ?, ";
            lista.add(after.getIdfichatecnica());
        }
        if (before.getIdcliente() != after.getIdcliente()) {
            temp = temp + "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if (!before.getIdoficinacliente().equals(after.getIdoficinacliente())) {
            temp = temp + "idoficinacliente = ?, ";
            lista.add(after.getIdoficinacliente());
        }
        if (before.getContratofirmado() != after.getContratofirmado()) {
            temp = temp + "contratofirmado = ?, ";
            lista.add(after.getContratofirmado());
        }
        // A non-null before date is compared with equals, so a null after counts as a change.
        if (before.getFechavencimientocontrato() != null) {
            if (!before.getFechavencimientocontrato().equals(after.getFechavencimientocontrato())) {
                temp = temp + "fechavencimientocontrato = ?, ";
                lista.add(after.getFechavencimientocontrato());
            }
        } else {
            // When before is null, a change is recorded only when after is non-null.
            if (before.getFechavencimientocontrato() == after.getFechavencimientocontrato()) {
            } else {
                if (before.getFechavencimientocontrato() != null && after.getFechavencimientocontrato() != null) {
                } else {
                    temp = temp + "fechavencimientocontrato = ?, ";
                    lista.add(after.getFechavencimientocontrato());
                }
            }
        }
        if (before.getIniciooperaciones() != null) {
            if (!before.getIniciooperaciones().equals(after.getIniciooperaciones())) {
                temp = temp + "iniciooperaciones = ?, ";
                lista.add(after.getIniciooperaciones());
            }
        } else {
            if (before.getIniciooperaciones() == after.getIniciooperaciones()) {
            } else {
                if (before.getIniciooperaciones() != null && after.getIniciooperaciones() != null) {
                } else {
                    temp = temp + "iniciooperaciones = ?, ";
                    lista.add(after.getIniciooperaciones());
                }
            }
        }
        if (before.getFechaalta() != null) {
            if (!before.getFechaalta().equals(after.getFechaalta())) {
                temp = temp + "fechaalta = ?, ";
                lista.add(after.getFechaalta());
            }
        } else {
            if (before.getFechaalta() == after.getFechaalta()) {
            } else {
                if (before.getFechaalta() != null && after.getFechaalta() != null) {
                } else {
                    temp = temp + "fechaalta = ?, ";
                    lista.add(after.getFechaalta());
                }
            }
        }
        if (before.getHoraalta() != null) {
            if (!before.getHoraalta().equals(after.getHoraalta())) {
                temp = temp + "horaalta = ?, ";
                lista.add(after.getHoraalta());
            }
        } else {
            if (before.getHoraalta() == after.getHoraalta()) {
            } else {
                if (before.getHoraalta() != null && after.getHoraalta() != null) {
                } else {
                    temp = temp + "horaalta = ?, ";
                    lista.add(after.getHoraalta());
                }
            }
        }
        if (before.getIdpersonalalta() != after.getIdpersonalalta()) {
            temp = temp + "idpersonalalta = ?, ";
            lista.add(after.getIdpersonalalta());
        }
        if (before.getFechamod() != null) {
            if (!before.getFechamod().equals(after.getFechamod())) {
                temp = temp + "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        } else {
            if (before.getFechamod() == after.getFechamod()) {
            } else {
                if (before.getFechamod() != null && after.getFechamod() != null) {
                } else {
                    temp = temp + "fechamod = ?, ";
                    lista.add(after.getFechamod());
                }
            }
        }
        if (before.getHoramod() != null) {
            if (!before.getHoramod().equals(after.getHoramod())) {
                temp = temp + "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        } else {
            if (before.getHoramod() == after.getHoramod()) {
            } else {
                if (before.getHoramod() != null && after.getHoramod() != null) {
                } else {
                    temp = temp + "horamod = ?, ";
                    lista.add(after.getHoramod());
                }
            }
        }
        if (before.getIdpersonalmod() != after.getIdpersonalmod()) {
            temp = temp + "idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
        }
        if (before.getFichasrequeridas() != after.getFichasrequeridas()) {
            temp = temp + "fichasrequeridas = ?, ";
            lista.add(after.getFichasrequeridas());
        }
        // Comparing with the bare prefix tells whether any column changed. If so, the trailing ",
        // " is cut. Example: only contratofirmado changed gives "... SET contratofirmado = ?" plus
        // the WHERE, with 1 + 4 = 5 values.
        if (!temp.equals("UPDATE clientes.fichatecnicaclienteshistorico SET ")) {
            //Se le quita la ultima coma y un espacio que se agrego en el ultimo campo agregado
            temp = temp.substring(0, temp.length() - 2);
            //Se agregan los parametros para el criterio WHERE
            temp += " WHERE idfichatecnicaclienteshistorico = ? AND idfichatecnica = ? AND idcliente = ? AND idoficinacliente = ?";
            // Key values are appended after the SET values so their order matches the ? marks in
            // the WHERE.
            lista.add(after.getIdfichatecnicaclienteshistorico()); //PK
            lista.add(after.getIdfichatecnica()); //PK
            lista.add(after.getIdcliente()); //PK
            lista.add(after.getIdoficinacliente()); //PK
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            //El objeto no presento ningun cambio al momento de hacer el UPDATE
            return "";
        }
    }
}
