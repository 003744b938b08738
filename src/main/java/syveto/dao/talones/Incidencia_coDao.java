package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Incidencia_co;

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

/**
 * DAO for talones.incidencia_co. Every method opens its own connection to the injected server and
 * closes it in finally.
 */
public class Incidencia_coDao implements GenericDao<Incidencia_co> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the last statement with its parameters inlined, for logging. Each method resets it to
     * "" on entry.
     */
    protected String lastQuery = "";

    //QUERYS
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.incidencia_co";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.incidencia_co";
    private static final String FIND_BY_ID = "SELECT * FROM talones.incidencia_co WHERE idincidencia_co = ? ";
    /**
     * The leading null lets the database assign the id. The 16 placeholders bind by position to
     * the table's remaining columns, so their order must match the setters in create.
     */
    private static final String INSERT = "INSERT INTO talones.incidencia_co VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.incidencia_co WHERE idincidencia_co = ? ";
    private static final String UPDATE = "UPDATE talones.incidencia_co SET folio = ?, cla_talon = ?, idtipo_incidencia = ?, idindice_co = ?, idmotivo_incidencia = ?, bultos = ?, estatus = ?, fecha = ?, hora = ?, fechacierre = ?, horacierre = ?, idpersonal = ?, etiqueta = ?, empaque = ?, etiquetas_faltantes = ?, observaciones = ? WHERE idincidencia_co = ?";

    @Inject
    public Incidencia_coDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Incidencia_co o) {
        lastQuery = "";
        //CONEXION A DB
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is opened per call and closed in finally on every path, including
        // failures.
        Connection conn = persistencia.connect(server);

        try {
            //PREPARA EL QUERY, USA PREPPAREDPARAMS PARA CONSTRUIR LOS PARAMETROS DE LA QUERY
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            //AGREGA LOS PARAMETROS EN EL ORDEN QUE IRAN EN EL QUERY
            int i = 1;
            pp.setString(i++, o.getFolio());
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getIdtipo_incidencia());
            pp.setInt(i++, o.getIdindice_co());
            pp.setLong(i++, o.getIdmotivo_incidencia());
            pp.setInt(i++, o.getBultos());
            pp.setInt(i++, o.getEstatus());
            // java.util values are converted to the SQL types setDate and setTime take. A null is
            // passed through rather than converted.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setDate(i++, o.getFechacierre() != null ? new java.sql.Date(o.getFechacierre().getTime()) : null);
            pp.setTime(i++, o.getHoracierre() != null ? new java.sql.Time(o.getHoracierre().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getEtiqueta());
            pp.setString(i++, o.getEmpaque());
            pp.setString(i++, o.getEtiquetas_faltantes());
            pp.setString(i++, o.getObservaciones());

            //EL LASTQUERY ES LA QUERY ENTERA, QUERY + PARAMETROS, PUEDES USARLO PARA LISTAR LA QUERY EN CONSOLA EN CASO DE QUE SE PRODUZCA UN ERROR SQL, 
            //SI SOLO IMPRIMES LA QUERY LOS PARAMETROS NO APARECERAN.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            //EJECUTA EL QUERY PreparedStatement.RETURN_GENERATED_KEYS EN EL INSERT ANTES DE USAR executeUpdate PARA ASEGURARTE DE QUE SI MANEJE EL RETORNO DE 
            //EL PAR LLAVE/VALOR
            long key = ps.executeUpdate();
            // When the driver returns a generated key, it replaces the row count. If it returns
            // none, the caller gets the count from executeUpdate instead.
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 is the failure value. The statement and its parameters are logged through
            // lastQuery.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    //EDIT NUNCA SE DEJA VACIO, CUANDO SOLO SE CAMBIA UN DATO, SE HACE UN UPDATE TODOS LOS CAMPOS DE LA CLASE, OBJ VIENE LLENO Y SE GUARDA ESTA CLASE
    @Override
    public int edit(Incidencia_co obj) {
        lastQuery = "";
        // The current row is loaded first, both to require that it exists and to diff it against
        // obj for the short UPDATE text. An unknown id returns -1 before any UPDATE runs.
        Incidencia_co original = find(obj);
        if (original != null) {
            Incidencia_co o = obj;
            //CONEXION A DB
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                //AGREGA LOS PARAMETROS EN EL ORDEN QUE IRAN EN EL QUERY
                int i = 1;
                pp.setString(i++, o.getFolio());
                pp.setString(i++, o.getCla_talon());
                pp.setInt(i++, o.getIdtipo_incidencia());
                pp.setInt(i++, o.getIdindice_co());
                pp.setLong(i++, o.getIdmotivo_incidencia());
                pp.setInt(i++, o.getBultos());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setDate(i++, o.getFechacierre() != null ? new java.sql.Date(o.getFechacierre().getTime()) : null);
                pp.setTime(i++, o.getHoracierre() != null ? new java.sql.Time(o.getHoracierre().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getEtiqueta());
                pp.setString(i++, o.getEmpaque());
                pp.setString(i++, o.getEtiquetas_faltantes());
                pp.setString(i++, o.getObservaciones());
                // The id goes last because it fills the WHERE placeholder that follows the 16 SET
                // columns.
                pp.setLong(i++, o.getIdincidencia_co());
                //EL LASTQUERY ES LA QUERY ENTERA, QUERY + PARAMETROS, PUEDES USARLO PARA LISTAR LA QUERY EN CONSOLA EN CASO DE QUE SE PRODUZCA UN ERROR SQL, 
                //SI SOLO IMPRIMES LA QUERY LOS PARAMETROS NO APARECERAN.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more. After a successful run, lastQuery
                // is therefore replaced by the short form, even when no row matched.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                // This is the number of rows updated. It is 0 if the row is gone by the time the
                // UPDATE runs.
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

    @Override
    public int remove(Incidencia_co o) {
        lastQuery = "";
        //CONEXION A DB
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            //AGREGA LOS PARAMETROS EN EL ORDEN QUE IRAN EN EL QUERY
            int i = 1;
            pp.setLong(i++, o.getIdincidencia_co());
            //EL LASTQUERY ES LA QUERY ENTERA, QUERY + PARAMETROS, PUEDES USARLO PARA LISTAR LA QUERY EN CONSOLA EN CASO DE QUE SE PRODUZCA UN ERROR SQL, 
            //SI SOLO IMPRIMES LA QUERY LOS PARAMETROS NO APARECERAN.
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // This is the number of rows deleted. It is 0 when the id does not exist and -1 on
            // error.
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
    public Incidencia_co find(Incidencia_co o) {
        lastQuery = "";
        //CONEXION A DB
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            //AGREGA LOS PARAMETROS EN EL ORDEN QUE IRAN EN EL QUERY
            int i = 1;
            pp.setLong(i++, o.getIdincidencia_co());
            //EL LASTQUERY ES LA QUERY ENTERA, QUERY + PARAMETROS, PUEDES USARLO PARA LISTAR LA QUERY EN CONSOLA EN CASO DE QUE SE PRODUZCA UN ERROR SQL, 
            //SI SOLO IMPRIMES LA QUERY LOS PARAMETROS NO APARECERAN.
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is read. The same null is returned for "not found" and
            // for an SQL error.
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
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
        // Without a JoinBuilder there is no query text, so an empty list is returned without
        // connecting.
        if (jb == null) {
            return new ArrayList<>();
        }

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();

        //CONEXION A DB
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            // With criteria values present, " WHERE " is added here. Otherwise the criteria text
            // is appended exactly as getPreparedCriteria returns it.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            //AGREGA LOS PARAMETROS EN EL ORDEN QUE IRAN EN EL QUERY
            int i = 1;
            //EL LASTQUERY ES LA QUERY ENTERA, QUERY + PARAMETROS, PUEDES USARLO PARA LISTAR LA QUERY EN CONSOLA EN CASO DE QUE SE PRODUZCA UN ERROR SQL, 
            //SI SOLO IMPRIMES LA QUERY LOS PARAMETROS NO APARECERAN.
            //SI CRITERIA VIENE NULO NO HAY PARAMETROS, 
            if (cb != null) {
                //SI CRITERIA NO ES NULO PERO NO TIENE VALORES, EL WHERE YA FUE ANEXADO EN EL METODO getPreparedCriteria
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values bind in list order from index 1, so their order must match the
                        // placeholders in getPreparedCriteria.
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                //SI NO HAY PARAMETROS NO HAY CRITERIA, SOLO SE A AGREGADO LA QUERY UNA SOLA VEZ
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row is mapped from column index 1 with a fresh join iterator, so the first
                // Join supplies this table's alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null signals an error, while an empty list means no rows matched.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Incidencia_co> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Incidencia_co o = null;
        List<Incidencia_co> list = new ArrayList<>();

        //CONEXION A DB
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
            //AGREGA LOS PARAMETROS EN EL ORDEN QUE IRAN EN EL QUERY
            int i = 1;
            //EL LASTQUERY ES LA QUERY ENTERA, QUERY + PARAMETROS, PUEDES USARLO PARA LISTAR LA QUERY EN CONSOLA EN CASO DE QUE SE PRODUZCA UN ERROR SQL, 
            //SI SOLO IMPRIMES LA QUERY LOS PARAMETROS NO APARECERAN.
            //SI CRITERIA VIENE NULO NO HAY PARAMETROS, 
            if (cb != null) {
                //SI CRITERIA NO ES NULO PERO NO TIENE VALORES, EL WHERE YA FUE ANEXADO EN EL METODO getPreparedCriteria
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                //SI NO HAY PARAMETROS NO HAY CRITERIA, SOLO SE A AGREGADO LA QUERY UNA SOLA VEZ
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                //HYDRATE
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null signals an error, while an empty list means no rows matched.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Incidencia_co> findAll() {
        // A null criteria selects every row of the table.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        //CONEXION A DB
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
            //AGREGA LOS PARAMETROS EN EL ORDEN QUE IRAN EN EL QUERY
            int i = 1;
            //EL LASTQUERY ES LA QUERY ENTERA, QUERY + PARAMETROS, PUEDES USARLO PARA LISTAR LA QUERY EN CONSOLA EN CASO DE QUE SE PRODUZCA UN ERROR SQL, 
            //SI SOLO IMPRIMES LA QUERY LOS PARAMETROS NO APARECERAN.
            //SI CRITERIA VIENE NULO NO HAY PARAMETROS, 
            if (cb != null) {
                //SI CRITERIA NO ES NULO PERO NO TIENE VALORES, EL WHERE YA FUE ANEXADO EN EL METODO getPreparedCriteria
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                //SI NO HAY PARAMETROS NO HAY CRITERIA, SOLO SE A AGREGADO LA QUERY UNA SOLA VEZ
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                // The result is 0 if the query returns no row, and -1 on error.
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
    public int getCount(CriteriaBuilder cb) {
        // The default count covers the whole table, narrowed by any criteria.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        //CONEXION A DB
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // The time comes from the database server's clock, not the JVM's.
            String query = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            java.util.Date o;
            if (rs.next()) {
                // A Timestamp is returned, so the time of day is kept along with the date.
                o = rs.getTimestamp(1);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

//AQUI MAPEAS DE MANERA MANUAL LOS CAMPOS DE RESULTSET AL OBJETO.
//SI EN EL RESULTSET CAMPO ES NULL, NULL SE COMPORTA COMO NULO YA QUE EL OBJETO INICIALIZA SUS CAMPOS COMO NULOS, EN EL CASO DE TIPOS PRIMITIVOS AL SER DE
//AL INICIALIZAR LOS VALORES SERAN 0 , AL TENER UN VALOR NULL EN EL CAMPO ASIGNA 0 A EL VALOR.
    @Override
    public Incidencia_co getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads the current row by column name, so the caller must already have positioned rs with
        // next(). A null rs gives null.
        Incidencia_co o = null;
        if (rs != null) {
            o = new Incidencia_co();
            o.setIdincidencia_co(rs.getLong("idincidencia_co"));
            o.setFolio(rs.getString("folio"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setIdtipo_incidencia(rs.getInt("idtipo_incidencia"));
            o.setIdindice_co(rs.getInt("idindice_co"));
            o.setIdmotivo_incidencia(rs.getLong("idmotivo_incidencia"));
            o.setBultos(rs.getInt("bultos"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setFechacierre(rs.getDate("fechacierre"));
            o.setHoracierre(rs.getTime("horacierre"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setEtiqueta(rs.getInt("etiqueta"));
            o.setEmpaque(rs.getString("empaque"));
            o.setEtiquetas_faltantes(rs.getString("etiquetas_faltantes"));
            o.setObservaciones(rs.getString("observaciones"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Incidencia_co o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A Join passed in by the previous DAO wins. Only the first table in the chain takes
            // its alias from the iterator itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Incidencia_co();
            o.setIdincidencia_co(rs.getLong(alias + ".idincidencia_co"));
            // index counts the columns this table occupies in the joined row, 17 in all. Starting
            // at 1, the next DAO in the chain receives 18. Values are read by alias-qualified
            // label, so index is only advanced and passed on.
            index++;
            o.setFolio(rs.getString(alias + ".folio"));
            index++;
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            index++;
            o.setIdtipo_incidencia(rs.getInt(alias + ".idtipo_incidencia"));
            index++;
            o.setIdindice_co(rs.getInt(alias + ".idindice_co"));
            index++;
            o.setIdmotivo_incidencia(rs.getLong(alias + ".idmotivo_incidencia"));
            index++;
            o.setBultos(rs.getInt(alias + ".bultos"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setFechacierre(rs.getDate(alias + ".fechacierre"));
            index++;
            o.setHoracierre(rs.getTime(alias + ".horacierre"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setEtiqueta(rs.getInt(alias + ".etiqueta"));
            index++;
            o.setEmpaque(rs.getString(alias + ".empaque"));
            index++;
            o.setEtiquetas_faltantes(rs.getString(alias + ".etiquetas_faltantes"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;

            //SI HAY OTRO JOIN SE MAPEA POR RECURSION CON SU CLASE DAO; SI NO, SE CREA UN MAP NUEVO SIN ELEMENTOS.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The next table's DAO is resolved through the injector and continues with the
                    // same iterator, so joins deeper in the chain are mapped by their own DAOs.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // This RuntimeException is caught by findBy(cb, jb), which then returns null
                    // for the whole query.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // Only the last table in the chain creates the map. Every level then adds its
                // model on the way back, so all joined tables land in one map.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            //AGREGA EL MODELO AL MAP BAJO SU ALIAS
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a loggable UPDATE that lists only the columns whose values differ between the stored
     * row and the edited object. It is never executed and is used only as the text of lastQuery.
     */
    private String getShortUpdate(Incidencia_co before, Incidencia_co after) throws SQLException {

        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.incidencia_co SET ";

        if (before.getIdincidencia_co() != after.getIdincidencia_co()) {
            temp += "idincidencia_co = ?, ";
            lista.add(after.getIdincidencia_co());
        }
        if (!before.getFolio().equals(after.getFolio())) {
            temp += "folio = ?, ";
            lista.add(after.getFolio());
        }
        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (before.getIdtipo_incidencia() != after.getIdtipo_incidencia()) {
            temp += "idtipo_incidencia = ?, ";
            lista.add(after.getIdtipo_incidencia());
        }
        if (before.getIdindice_co() != after.getIdindice_co()) {
            temp += "idindice_co = ?, ";
            lista.add(after.getIdindice_co());
        }
        if (before.getIdmotivo_incidencia() != after.getIdmotivo_incidencia()) {
            temp += "idmotivo_incidencia = ?, ";
            lista.add(after.getIdmotivo_incidencia());
        }
        if (before.getBultos() != after.getBultos()) {
            temp += "bultos = ?, ";
            lista.add(after.getBultos());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // Null-safe date comparison. The first branch catches a value changed or cleared to null.
        // The second catches null becoming a value. Two equal non-null values add nothing.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha()) {
            if (before.getFecha() == null || after.getFecha() == null) {
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora()) {
            if (before.getHora() == null || after.getHora() == null) {
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }
        }
        if (before.getFechacierre() != null && !before.getFechacierre().equals(after.getFechacierre())) {
            temp += "fechacierre = ?, ";
            lista.add(after.getFechacierre());
        } else if (before.getFechacierre() != after.getFechacierre()) {
            if (before.getFechacierre() == null || after.getFechacierre() == null) {
                temp += "fechacierre = ?, ";
                lista.add(after.getFechacierre());
            }
        }
        if (before.getHoracierre() != null && !before.getHoracierre().equals(after.getHoracierre())) {
            temp += "horacierre = ?, ";
            lista.add(after.getHoracierre());
        } else if (before.getHoracierre() != after.getHoracierre()) {
            if (before.getHoracierre() == null || after.getHoracierre() == null) {
                temp += "horacierre = ?, ";
                lista.add(after.getHoracierre());
            }
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getEtiqueta() != after.getEtiqueta()) {
            temp += "etiqueta = ?, ";
            lista.add(after.getEtiqueta());
        }
        if (!before.getEmpaque().equals(after.getEmpaque())) {
            temp += "empaque = ?, ";
            lista.add(after.getEmpaque());
        }
        if (!before.getEtiquetas_faltantes().equals(after.getEtiquetas_faltantes())) {
            temp += "etiquetas_faltantes = ?, ";
            lista.add(after.getEtiquetas_faltantes());
        }
        if (!before.getObservaciones().equals(after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        //SI TEMP CONTIENE VALORES INDICA QUE SE EDITARON CAMPOS; SI NO, SE RETORNA VACIO
        if (!temp.equals("UPDATE talones.incidencia_co SET ")) {
            // Drops the trailing ", " left by the last column. For example "SET bultos = ?, "
            // becomes "SET bultos = ?".
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idincidencia_co = ?";
            // The id is added last so it binds to the WHERE placeholder after all SET values.
            lista.add(after.getIdincidencia_co());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // An empty string means nothing changed, so lastQuery is "" after such an edit.
            return "";
        }
    }
}
