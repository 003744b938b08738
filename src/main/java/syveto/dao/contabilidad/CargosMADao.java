package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.CargosMA;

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
 * DAO for the contabilidad.cargos tables, whose name ends in a suffix chosen with setTabla. tabla
 * and lastQuery are instance state shared by every call, so one instance should not serve
 * concurrent callers or several tables at once.
 */
public class CargosMADao implements GenericDao<CargosMA> {

    protected Persistencia persistencia;
    protected String server;
    protected String lastQuery = "";
    protected String tabla;

    /**
     * "#&tabla&#" in each statement is replaced with the current tabla through replaceFirst before
     * preparing. For example, setTabla("X") targets contabilidad.cargosX.
     */
    private final static String GET_COUNT
            = "SELECT COUNT(*) FROM contabilidad.cargos#&tabla&#";
    private static final String FIND_BY_BASE
            = "SELECT * FROM contabilidad.cargos#&tabla&#";
    private static final String FIND_BY_ID
            = "SELECT * FROM contabilidad.cargos#&tabla&# WHERE  ";
    /**
     * The INSERT names no columns, so its 29 placeholders follow the table's column order. create
     * binds values in that same order, and both must change together with the table.
     */
    private static final String INSERT
            = "INSERT INTO contabilidad.cargos#&tabla&# VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"
            + "?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE
            = "DELETE FROM contabilidad.cargos#&tabla&# WHERE  ";
    /**
     * UPDATE sets the same 29 columns in the INSERT order, and edit binds them in that order.
     */
    private static final String UPDATE
            = "UPDATE contabilidad.cargos#&tabla&# SET no_documento = ?, tip_dcto = ?, fe_exp = ?,"
            + " fecha = ?, hora1 = ?, referencia = ?, remite = ?, importe = ?, unidad = ?, tip_pag "
            + "= ?, idoficina = ?, idpoliza = ?, idcuenta = ?, tip_car = ?, nota_env = ?, control "
            + "= ?, relacion = ?, per_car = ?, per_abo = ?, saldo = ?, sum_abo = ?, sum_ul_abo = ?, "
            + "fecha2 = ?, hora2 = ?, tip_abo = ?, estatus = ?, ult_mov = ?, ult_ref = ?, DocAsig = "
            + "? WHERE ";

    /**
     * server names the connection passed to persistencia.connect in every method. Each call opens
     * and closes its own connection.
     */
    @Inject
    public CargosMADao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Llama el ultimo query ejecutado por la capa DataAccessObject.
     *
     * @return Regresa el String del ultimo query ejecutado lanzada por la capa
     * DataAccessObject.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * A null or empty value becomes the literal "NULL", so the table resolves to
     * contabilidad.cargosNULL. The tabla == null checks elsewhere only fail if setTabla was never
     * called. The value is spliced into the SQL text through replaceFirst rather than bound as a
     * parameter, so '$' or '\' in it are read as replacement syntax.
     */
    public void setTabla(String tabla) {
        if (tabla != null && !tabla.equals(""))
            this.tabla = tabla;
        else
            this.tabla = "NULL";
    }   
    
    @Override
    public long create(CargosMA o) {
        if (tabla == null)
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        
        // lastQuery is cleared first so a failure before it is rebuilt logs an empty query rather
        // than the previous call's.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Positions start at 1 and i advances once per column. Moving one line shifts every
            // later value into the wrong column.
            pp.setLong(i++, o.getNo_documento());
            pp.setInt(i++, o.getTip_dcto());
            // java.util.Date values are converted to the java.sql types. A null stays null instead
            // of failing on getTime.
            pp.setDate(i++, o.getFe_exp() != null ? new java.sql.Date(o.getFe_exp().getTime())
                            : null);
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime())
                            : null);
            pp.setTime(i++, o.getHora1() != null ? new java.sql.Time(o.getHora1().getTime())
                            : null);
            pp.setLong(i++, o.getReferencia());
            pp.setString(i++, o.getRemite());
            pp.setDouble(i++, o.getImporte());
            pp.setString(i++, o.getUnidad());
            pp.setString(i++, o.getTip_pag());
            pp.setString(i++, o.getIdoficina());
            pp.setLong(i++, o.getIdpoliza());
            pp.setString(i++, o.getIdcuenta());
            pp.setString(i++, o.getTip_car());
            pp.setLong(i++, o.getNota_env());
            pp.setInt(i++, o.getControl());
            pp.setInt(i++, o.getRelacion());
            pp.setInt(i++, o.getPer_car());
            pp.setInt(i++, o.getPer_abo());
            pp.setDouble(i++, o.getSaldo());
            pp.setDouble(i++, o.getSum_abo());
            pp.setDouble(i++, o.getSum_ul_abo());
            pp.setDate(i++, o.getFecha2() != null ? new java.sql.Date(o.getFecha2().getTime())
                            : null);
            // hora2 is bound as a string, unlike hora1, which is bound as a Time.
            pp.setString(i++, o.getHora2());
            pp.setString(i++, o.getTip_abo());
            pp.setString(i++, o.getEstatus());
            pp.setString(i++, o.getUlt_mov());
            pp.setLong(i++, o.getUlt_ref());
            pp.setLong(i++, o.getDocAsig());
            // Obtiene el query sin placeholders
            lastQuery = DBUtils.getQueryFromprepareStatement((INSERT.replaceFirst("#&tabla&#",
                            tabla)),
                            pp.getParamLIst());
            // executeUpdate returns the number of affected rows, not a generated key. -1 is
            // returned only when an SQLException is caught.
            long key = ps.executeUpdate();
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

    /**
     * Actualiza un objeto CargosMA en la base de datos. 
     *
     * @param obj Parámetro del tipo CargosMA
     * @return Regresa un entero.
     */    
   @Override
    public int edit(CargosMA obj) {
        if (tabla == null)
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        
        lastQuery = "";
        // The stored row is read before updating so getShortUpdate can compare old and new values.
        // When find returns null, either because no row matched or because of a query error, edit
        // returns -1 without opening a connection.
        CargosMA original = find(obj);
        if (original != null) {
            CargosMA o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setLong(i++, o.getNo_documento());
                pp.setInt(i++, o.getTip_dcto());
                pp.setDate(i++, o.getFe_exp() != null ? new java.sql.Date(o.getFe_exp().getTime())
                                : null);
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime())
                                : null);
                pp.setTime(i++, o.getHora1() != null ? new java.sql.Time(o.getHora1().getTime())
                                : null);
                pp.setLong(i++, o.getReferencia());
                pp.setString(i++, o.getRemite());
                pp.setDouble(i++, o.getImporte());
                pp.setString(i++, o.getUnidad());
                pp.setString(i++, o.getTip_pag());
                pp.setString(i++, o.getIdoficina());
                pp.setLong(i++, o.getIdpoliza());
                pp.setString(i++, o.getIdcuenta());
                pp.setString(i++, o.getTip_car());
                pp.setLong(i++, o.getNota_env());
                pp.setInt(i++, o.getControl());
                pp.setInt(i++, o.getRelacion());
                pp.setInt(i++, o.getPer_car());
                pp.setInt(i++, o.getPer_abo());
                pp.setDouble(i++, o.getSaldo());
                pp.setDouble(i++, o.getSum_abo());
                pp.setDouble(i++, o.getSum_ul_abo());
                pp.setDate(i++, o.getFecha2() != null ? new java.sql.Date(o.getFecha2().getTime())
                                : null);
                pp.setString(i++, o.getHora2());
                pp.setString(i++, o.getTip_abo());
                pp.setString(i++, o.getEstatus());
                pp.setString(i++, o.getUlt_mov());
                pp.setLong(i++, o.getUlt_ref());
                pp.setLong(i++, o.getDocAsig());
                // Obtiene el query sin placeholders
                lastQuery = DBUtils.getQueryFromprepareStatement((UPDATE.replaceFirst(
                                "#&tabla&#", tabla)), pp.getParamLIst());
                int key = ps.executeUpdate();
                // Si el registro hizo update crea un lastQuery minimizado solo con los campos 
                //cambiados
                if (key >= 0)
                    lastQuery = getShortUpdate(original, o);
                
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

    /**
     * Borra un objeto CargosMA en la base de datos. 
     *
     * @param o Parámetro del tipo CargosMA
     * @return Regresa un int.
     */    
   @Override
    public int remove(CargosMA o) {
        if (tabla == null)
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Obtiene el query sin placeholders
            lastQuery = DBUtils.getQueryFromprepareStatement((DELETE.replaceFirst("#&tabla&#",
                            tabla)),
                            pp.getParamLIst());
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
     * Encuentra un objeto, buscándolo por el id configurado en el Select, donde lanza el Update y 
     * el Delete Regresa un objeto CargosMA.
     *
     * @param o Parametro de tipo
     * @return Regresa un CargosMA
     */
   @Override
    public CargosMA find(CargosMA o) {
        // Returns null both when no row matches and on SQLException; the error is only logged.
        if (tabla == null)
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Obtiene el query sin placeholders
            lastQuery = DBUtils.getQueryFromprepareStatement((FIND_BY_ID.replaceFirst("#&tabla&#",
                            tabla)),
                            pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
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

    /**
     * Lanza un query con Join definido por JoinBuilder, construido el campo de
     * criterios por la objeto CriteriaBuilder. Regresa una List con un
     * ModelMap por renglón deacuerdo con el criterio.
     *
     * @param cb Define el criterio con el cual una consulta el SELECT realizara
     * el filtro en la base de dato
     * @param jb Define un a estructura de objetos unidos por un Join que puede
     * diferir de las tablas tradicionales definidas por un contexto
     * @return Regresa una List con un ModelMap por renglón
     * en la base de datos.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder returns an empty list without touching the database, while any
        // exception during the query returns null. This method does not use tabla, so it works
        // before setTabla.
        if (jb == null)
            return new ArrayList<>();
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // There are three shapes. No criteria runs the join as is. Criteria with values are
            // added after " WHERE ". Criteria without values are appended directly, so that text
            // must carry its own leading keyword.
            if (cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            
            int i = 1;
            if (cb != null)
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    
                    // Obtiene el query sin placeholders
                    lastQuery = DBUtils.getQueryFromprepareStatement((jb.toString() + " WHERE " +
                                    cb.getPreparedCriteria()), cb.getValuesList());
                } else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            else
                lastQuery = jb.toString();
                
            rs = ps.executeQuery();

            while (rs.next()) {
                // A fresh iterator is taken for each row because getMapFromRS consumes one Join
                // per model. Rows that map to null are skipped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                    list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                            Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Lanza un query de la forma Select "campos" from table, construido el
     * campo de criterios por la objeto CriteriaBuilder donde los campo son
     * definidos por la propiedad FIND_BY_BASE. El comando "#&tabla&#" es
     * sustituido por la tabla configurada. Regresa una
     * List con un objeto CargosMA por renglón deacuerdo con el
     * criterio.
     *
     * @param cb Define el criterio con el cual una consulta el SELECT realizara
     * el filtro en la base de datos
     * @return Regresa una List con un objeto CargosMA por rengl&oacute;n
     * en la base de datos.
     */
     @Override
    public List<CargosMA> findBy(CriteriaBuilder cb) {    
        // Unlike the JoinBuilder variant, this requires setTabla first. It returns an empty list
        // when nothing matches and null on SQLException.
        if (tabla == null)
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
        
        lastQuery = "";
        CargosMA o = null;
        List<CargosMA> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + 
                                " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null)
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    
                    // Obtiene el query sin placeholders
                    lastQuery = DBUtils.getQueryFromprepareStatement((FIND_BY_BASE.replaceFirst(
                                    "#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria()),
                                    cb.getValuesList());
                } else
                    lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla)
                                    + cb.getPreparedCriteria();
            else
                lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);
            
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null)
                    list.add(o);
            }

            return list;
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

    /**
     * Lanza un query de la forma Select "campos" from table donde los campos
     * son definidos por la propiedad FIND_BY_BASE. Regresa una List con un
     * objeto CargosMA por renglón.
     * @return Regresa una List con un objeto CargosMA por renglón
     * en la base de datos.
     */
    
    @Override
    public List<CargosMA> findAll() {
        // Runs FIND_BY_BASE without criteria, so every row of the current table is loaded. It
        // inherits the tabla check from findBy.
        return findBy(null);
    }

    /**
     * Lanza un query de la forma Select "campos" from table donde los
     * campos son definidos por query. Regresa un numero entero con el
     * conteo del total de renglones.
     *
     * @param cb Define el criterio con el cual una consulta el SELECT realizara
     * el filtro en la base de dato
     * @param query Es el query definido para el conteo, el campo a
     * utilizar para el conteo puede ser cualquiera.
     * @return Regresa un numero entero con el total de los renglones
     */
        
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // query is expected to contain "#&tabla&#"; without it, the text runs unchanged. Returns 0
        // when the query yields no row and -1 on SQLException.
        if (tabla == null)
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null)
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + 
                                           cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
            }
            
            int i = 1;
            if (cb != null)
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    
                    // Obtiene el query sin placeholders
                    lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", tabla) 
                                    + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
            else
                lastQuery = query.replaceFirst("#&tabla&#", tabla);
            
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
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

    /**
     * Lanza un query de la forma Select count(*) from table donde el campo
     * count es definido por la propiedad GET_COUNT. Regresa un numero entero
     * con el conteo del total de renglones. El comando "#&tabla&#" es
     * sustituido por la tabla configurada.
     *
     * @param cb Define el criterio con el cual una consulta el SELECT realizara
     * el filtro en la base de datos
     * @return Regresa un numero entero con el total de los renglones
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // GET_COUNT carries the table placeholder, so this counts rows of the current table.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Obtiene la fecha y hora actual de base de datos.
     *
     * @return Regresa un objeto Date con la fecha y hora actual de base de
     * datos.
     */
    @Override
    public java.util.Date getCurrentDate() {
        // Does not depend on tabla, so it can be called before setTabla. Returns null when the
        // query fails or returns no row.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
                            "SELECT CURRENT_TIMESTAMP",
                            Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene un objeto CargosMA desde un ResultSet, los nombres
     * de las columnas se definen por el estandar, si en los márgenes de la base
     * de datos se modifica alguno sera necesario modificar esta función.
     *
     * @param rs Es el objeto ResulSet obtenido de un query realizado por la
     * clase DAO.
     * @return Regresa un objeto CargosMA con los datos del cargo
     * desde un ResultSet
     * @throws SQLException Excepción generada por el acceso a los datos en el
     * ResultSet.
     */
    @Override
    public CargosMA getEntityFromRS(ResultSet rs) throws SQLException {
        // Columns are read by label. For SQL NULL in a numeric column the JDBC getters return 0,
        // so a missing importe reads as 0.0, while dates and strings stay null. A null rs returns
        // null.
        CargosMA o = null;
        if (rs != null) {
            o = new CargosMA();
            o.setNo_documento(rs.getLong("no_documento"));
            o.setTip_dcto(rs.getInt("tip_dcto"));
            o.setFe_exp(rs.getDate("fe_exp"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora1(rs.getTime("hora1"));
            o.setReferencia(rs.getLong("referencia"));
            o.setRemite(rs.getString("remite"));
            o.setImporte(rs.getDouble("importe"));
            o.setUnidad(rs.getString("unidad"));
            o.setTip_pag(rs.getString("tip_pag"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdpoliza(rs.getLong("idpoliza"));
            o.setIdcuenta(rs.getString("idcuenta"));
            o.setTip_car(rs.getString("tip_car"));
            o.setNota_env(rs.getLong("nota_env"));
            o.setControl(rs.getInt("control"));
            o.setRelacion(rs.getInt("relacion"));
            o.setPer_car(rs.getInt("per_car"));
            o.setPer_abo(rs.getInt("per_abo"));
            o.setSaldo(rs.getDouble("saldo"));
            o.setSum_abo(rs.getDouble("sum_abo"));
            o.setSum_ul_abo(rs.getDouble("sum_ul_abo"));
            o.setFecha2(rs.getDate("fecha2"));
            o.setHora2(rs.getString("hora2"));
            o.setTip_abo(rs.getString("tip_abo"));
            o.setEstatus(rs.getString("estatus"));
            o.setUlt_mov(rs.getString("ult_mov"));
            o.setUlt_ref(rs.getLong("ult_ref"));
            o.setDocAsig(rs.getLong("DocAsig"));
            return o;
        }
        return null;
    }

    /**
     * Obtiene un objeto CargosMA desde un ResultSet llamado mediante un
     * Join en los queries, los nombres de las columnas se definen por el
     * estandar, si en los márgenes de la base de datos se modifica alguno sera
     * necesario modificar esta función.
     *
     * @param rs Es el objeto ResulSet obtenido de un query realizado por la
     * clase DAO.
     * @param index Debe entrar la cuenta de los modelos anteriores en la clase
     * DAO. Lo que se hace para poder saber en qué punto de la lectura del
     * ResultSet se van quedados para poder regresar los datos en el punto
     * correcto.
     * @param join Es el iterator sobre el join configurado en el JoinBuilder
     * que llame a la clase DAO.
     * @param actual Es el Join que se está recuperando en la consulta actual,
     * cada join está conformado por su alias, el objeto Model al que representa
     * y el DAO asociado.
     * @return Regresa un objeto ModelMap con los datos de los objetos desde un
     * ResulSet
     * @throws java.sql.SQLException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
                    throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        CargosMA o = null;
        if (rs != null && join != null) {
            String alias = null;
            // With no current Join, this is the first model in the chain and takes the first Join
            // from the iterator. Later calls receive the Join their caller already took, so the
            // iterator is advanced only once per model.
            if (actual != null)
                alias = actual.getAlias();
            else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new CargosMA();
            o.setNo_documento(rs.getLong(alias + ".no_documento"));
            // index counts the columns consumed so far and is passed on to the next DAO. It is not
            // used to read columns here, because they are looked up by "alias.column" label.
            // Starting at 1, this model's 29 columns hand 30 to the next join.
            index++;
            o.setTip_dcto(rs.getInt(alias + ".tip_dcto"));
            index++;
            o.setFe_exp(rs.getDate(alias + ".fe_exp"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora1(rs.getTime(alias + ".hora1"));
            index++;
            o.setReferencia(rs.getLong(alias + ".referencia"));
            index++;
            o.setRemite(rs.getString(alias + ".remite"));
            index++;
            o.setImporte(rs.getDouble(alias + ".importe"));
            index++;
            o.setUnidad(rs.getString(alias + ".unidad"));
            index++;
            o.setTip_pag(rs.getString(alias + ".tip_pag"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setIdpoliza(rs.getLong(alias + ".idpoliza"));
            index++;
            o.setIdcuenta(rs.getString(alias + ".idcuenta"));
            index++;
            o.setTip_car(rs.getString(alias + ".tip_car"));
            index++;
            o.setNota_env(rs.getLong(alias + ".nota_env"));
            index++;
            o.setControl(rs.getInt(alias + ".control"));
            index++;
            o.setRelacion(rs.getInt(alias + ".relacion"));
            index++;
            o.setPer_car(rs.getInt(alias + ".per_car"));
            index++;
            o.setPer_abo(rs.getInt(alias + ".per_abo"));
            index++;
            o.setSaldo(rs.getDouble(alias + ".saldo"));
            index++;
            o.setSum_abo(rs.getDouble(alias + ".sum_abo"));
            index++;
            o.setSum_ul_abo(rs.getDouble(alias + ".sum_ul_abo"));
            index++;
            o.setFecha2(rs.getDate(alias + ".fecha2"));
            index++;
            o.setHora2(rs.getString(alias + ".hora2"));
            index++;
            o.setTip_abo(rs.getString(alias + ".tip_abo"));
            index++;
            o.setEstatus(rs.getString(alias + ".estatus"));
            index++;
            o.setUlt_mov(rs.getString(alias + ".ult_mov"));
            index++;
            o.setUlt_ref(rs.getLong(alias + ".ult_ref"));
            index++;
            o.setDocAsig(rs.getLong(alias + ".DocAsig"));
            index++;
            // The rest of the row belongs to the next Join in the shared iterator. Its DAO is
            // resolved and called recursively with the advanced column count. Only the last DAO in
            // the chain creates the ModelMap, so models are added as the recursion returns, last
            // join first, each under its own alias.
            if (join.hasNext()) {
                Join j = join.next();
                // A Join without a DAO class cannot continue the chain, so the whole mapping stops
                // with an exception instead of returning a partial map.
                if (j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, "
                                    + "verificar JoinBuilder.");
                
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else
                mc = new ModelMap(new HashMap<>());
           
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a log-only form of the update that lists just the columns whose value differs between
     * the row read before the update and the object written. It is never executed.
     */
    private String getShortUpdate(CargosMA before, CargosMA after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contabilidad.cargos" + tabla + " SET ";
        if (before.getNo_documento() != after.getNo_documento()) {
            temp = temp + "no_documento = ?, ";
            lista.add(after.getNo_documento());
        }
        if (before.getTip_dcto() != after.getTip_dcto()) {
            temp = temp + "tip_dcto = ?, ";
            lista.add(after.getTip_dcto());
        }
        // Dates take two checks. The first catches a change from a non-null stored value. The
        // second catches a change where exactly one side is null. When both are null, no entry is
        // added.
        if (before.getFe_exp() != null && !before.getFe_exp().equals(after.getFe_exp())) {
            temp = temp + "fe_exp = ?, ";
            lista.add(after.getFe_exp());
        } else if (before.getFe_exp() != after.getFe_exp() && (before.getFe_exp() == null ||
                        after.getFe_exp() == null)) {
            temp = temp + "fe_exp = ?, ";
            lista.add(after.getFe_exp());
        }
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp = temp + "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null ||
                after.getFecha() == null)) {
            temp = temp + "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getHora1() != null && !before.getHora1().equals(after.getHora1())) {
            temp = temp + "hora1 = ?, ";
            lista.add(after.getHora1());
        } else if (before.getHora1() != after.getHora1() && (before.getHora1() == null ||
                after.getHora1() == null)) {
            temp = temp + "hora1 = ?, ";
            lista.add(after.getHora1());
        }
        if (before.getReferencia() != after.getReferencia()) {
            temp = temp + "referencia = ?, ";
            lista.add(after.getReferencia());
        }
        // This comparison calls equals on the value read from the table, so it expects that value
        // to be non-null. The same holds for every string column below.
        if (!before.getRemite().equals(after.getRemite())) {
            temp = temp + "remite = ?, ";
            lista.add(after.getRemite());
        }
        if (before.getImporte() != after.getImporte()) {
            temp = temp + "importe = ?, ";
            lista.add(after.getImporte());
        }
        if (!before.getUnidad().equals(after.getUnidad())) {
            temp = temp + "unidad = ?, ";
            lista.add(after.getUnidad());
        }
        if (!before.getTip_pag().equals(after.getTip_pag())) {
            temp = temp + "tip_pag = ?, ";
            lista.add(after.getTip_pag());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp = temp + "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getIdpoliza() != after.getIdpoliza()) {
            temp = temp + "idpoliza = ?, ";
            lista.add(after.getIdpoliza());
        }
        if (!before.getIdcuenta().equals(after.getIdcuenta())) {
            temp = temp + "idcuenta = ?, ";
            lista.add(after.getIdcuenta());
        }
        if (!before.getTip_car().equals(after.getTip_car())) {
            temp = temp + "tip_car = ?, ";
            lista.add(after.getTip_car());
        }
        if (before.getNota_env() != after.getNota_env()) {
            temp = temp + "nota_env = ?, ";
            lista.add(after.getNota_env());
        }
        if (before.getControl() != after.getControl()) {
            temp = temp + "control = ?, ";
            lista.add(after.getControl());
        }
        if (before.getRelacion() != after.getRelacion()) {
            temp = temp + "relacion = ?, ";
            lista.add(after.getRelacion());
        }
        if (before.getPer_car() != after.getPer_car()) {
            temp = temp + "per_car = ?, ";
            lista.add(after.getPer_car());
        }
        if (before.getPer_abo() != after.getPer_abo()) {
            temp = temp + "per_abo = ?, ";
            lista.add(after.getPer_abo());
        }
        if (before.getSaldo() != after.getSaldo()) {
            temp = temp + "saldo = ?, ";
            lista.add(after.getSaldo());
        }
        if (before.getSum_abo() != after.getSum_abo()) {
            temp = temp + "sum_abo = ?, ";
            lista.add(after.getSum_abo());
        }
        if (before.getSum_ul_abo() != after.getSum_ul_abo()) {
            temp = temp + "sum_ul_abo = ?, ";
            lista.add(after.getSum_ul_abo());
        }
        if (before.getFecha2() != null && !before.getFecha2().equals(after.getFecha2())) {
            temp = temp + "fecha2 = ?, ";
            lista.add(after.getFecha2());
        } else if (before.getFecha2() != after.getFecha2() && (before.getFecha2() == null ||
                after.getFecha2() == null)) {
            temp = temp + "fecha2 = ?, ";
            lista.add(after.getFecha2());
        }
        if (!before.getHora2().equals(after.getHora2())) {
            temp = temp + "hora2 = ?, ";
            lista.add(after.getHora2());
        }
        if (!before.getTip_abo().equals(after.getTip_abo())) {
            temp = temp + "tip_abo = ?, ";
            lista.add(after.getTip_abo());
        }
        if (!before.getEstatus().equals(after.getEstatus())) {
            temp = temp + "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (!before.getUlt_mov().equals(after.getUlt_mov())) {
            temp = temp + "ult_mov = ?, ";
            lista.add(after.getUlt_mov());
        }
        if (before.getUlt_ref() != after.getUlt_ref()) {
            temp = temp + "ult_ref = ?, ";
            lista.add(after.getUlt_ref());
        }
        if (before.getDocAsig() != after.getDocAsig()) {
            temp = temp + "DocAsig = ?, ";
            lista.add(after.getDocAsig());
        }
        // When no column changed, temp still equals the prefix and an empty string is returned
        // instead of a statement. Otherwise the trailing ", " is cut before WHERE is added. If
        // only importe and saldo differ, the result is "UPDATE contabilidad.cargosX SET importe =
        // ?, saldo = ? WHERE " with both values filled in.
        if (!temp.equals("UPDATE contabilidad.cargos" + tabla + " SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE ";
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

    
}
