/*
 * Maps ValesMA objects to rows of a table named "camiones.vales" plus the suffix given to
 * setTabla, which replaces the "#&tabla&#" placeholder in each SQL template. setTabla must be
 * called before create, edit, remove, find, findBy(CriteriaBuilder), findAll or getCount, or they
 * throw a RuntimeException; findBy with a JoinBuilder and getCurrentDate do not check it. Each
 * call opens its own connection for the injected server name, binds values by position, stores a
 * readable SQL text in lastQuery and closes everything in finally. SQL errors are logged and
 * returned as -1 or null rather than thrown, and getMapFromRS chains to other DAOs to assemble
 * joined rows.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.ValesMA;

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
 * tabla and lastQuery are instance fields rewritten by every call, so two threads using one
 * instance overwrite each other's lastQuery and share whatever table suffix was set last.
 */
public class ValesMADao implements GenericDao<ValesMA>
{
    /**
     * La clase que proporciona la conexión a la base de datos.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect on every operation; Guice fills it from the binding
     * named "Server13".
     */
    protected String server;
    /**
     * La ultima consulta que se ejecuto. Despues de usar algun metodo que 
     * ejecute una consulta a la base de datos se puede usar esta variable para 
     * mostrar la consulta que se ejecuto.
     */
    protected String lastQuery = "";
    /**
     * Especifica la tabla donde se deben de ejecutar las consultas.
     */
    protected String tabla;
   
    /**
     * Used by getCount(CriteriaBuilder) and getCount(); getCount appends the criteria, with or
     * without " WHERE ", after the table name.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM "
            + "camiones.vales#&tabla&#";
    
    /**
     * Has no WHERE clause of its own, so findBy(CriteriaBuilder) decides whether to add " WHERE "
     * before the criteria text.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM "
            + "camiones.vales#&tabla&#";
    
    private static final String FIND_BY_ID = "SELECT * FROM camiones.vales"
            + "#&tabla&# WHERE idVale = ? ";
    
    /**
     * No column list is given, so create must bind values in the table's physical column order,
     * starting with idVale and ending with folioviaje.
     */
    private static final String INSERT = "INSERT INTO camiones.vales#&tabla&# "
            + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    
    private static final String DELETE = "DELETE FROM camiones.vales#&tabla&# "
            + "WHERE idVale = ? ";
    
    /**
     * idVale is only in the WHERE clause, so edit binds all other columns first and the id as the
     * final parameter.
     */
    private static final String UPDATE = "UPDATE camiones.vales#&tabla&# "
            + "SET idgasto = ?, unidad = ?, idOperador = ?, idRemolque = ?, "
            + "idOrigen = ?, idDestino = ?, noGuia = ?, idoficina = ?, "
            + "fecha = ?, hora = ?, idAutoriza = ?, cantidad = ?, "
            + "cantidadRecibida = ?, cantidadRecibidaG = ?, conversion = ?, "
            + "especie = ?, idTipoPago = ?, referencia = ?, status = ?, "
            + "observaciones = ?, impresiones = ?, noPreLiq = ?, "
            + "fePreLiq = ?, perPreLiq = ?, anioPreLiq = ?, noLiq = ?, "
            + "feNoLiq = ?, perNoLiq = ?, anioNoLiq = ?, folioviaje = ? WHERE "
            + "idVale = ?";

    @Inject
    public ValesMADao(Persistencia persistencia, @Named("Server13") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() 
    {
        return lastQuery;
    }

    /**
     * A null or empty argument stores the text "NULL" instead of null, so after any call tabla is
     * never null and the guard in the other methods passes; the table then resolves to
     * "camiones.valesNULL".
     */
    public void setTabla(String tabla) 
    {
        if (tabla!=null && !tabla.equals(""))
            this.tabla = tabla;
        else
            this.tabla = "NULL";
    }

    /**
     * Returns the executeUpdate result, the count of inserted rows (1 for a normal insert), or -1
     * when an SQLException is caught and logged.
     */
    @Override
    public long create(ValesMA o) 
    {
        if (tabla==null)
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la "
                    + "consulta usando el metodo setTaba()");
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is taken before the try block, so an exception from connect propagates to
        // the caller and nothing is closed.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);

            // The running index keeps bind positions aligned with the INSERT columns; a new column
            // must be added here at the same position it has in the table.
            int i = 1;
            pp.setString(i++, o.getIdVale());
            pp.setInt(i++, o.getIdgasto());
            pp.setInt(i++, o.getUnidad());
            pp.setInt(i++, o.getIdOperador());
            pp.setInt(i++, o.getIdRemolque());
            pp.setInt(i++, o.getIdOrigen());
            pp.setInt(i++, o.getIdDestino());
            pp.setString(i++, o.getNoGuia());
            pp.setString(i++, o.getIdoficina());
            // java.util.Date values are converted to java.sql.Date and java.sql.Time through their
            // millisecond value; a null date or time is bound as null.
            pp.setDate(i++, o.getFecha()!=null?new Date(o.getFecha().getTime()):null);
            pp.setTime(i++, o.getHora()!=null?new Time(o.getHora().getTime()):null);
            pp.setInt(i++, o.getIdAutoriza());
            pp.setDouble(i++, o.getCantidad());
            pp.setDouble(i++, o.getCantidadRecibida());
            pp.setDouble(i++, o.getCantidadRecibidaG());
            pp.setDouble(i++, o.getConversion());
            pp.setInt(i++, o.getEspecie());
            pp.setInt(i++, o.getIdTipoPago());
            pp.setString(i++, o.getReferencia());
            pp.setInt(i++, o.getStatus());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getImpresiones());
            pp.setInt(i++, o.getNoPreLiq());
            pp.setInt(i++, o.getFePreLiq());
            pp.setInt(i++, o.getPerPreLiq());
            pp.setInt(i++, o.getAnioPreLiq());
            pp.setInt(i++, o.getNoLiq());
            pp.setInt(i++, o.getFeNoLiq());
            pp.setInt(i++, o.getPerNoLiq());
            pp.setInt(i++, o.getAnioNoLiq());
            pp.setString(i++, o.getFolioviaje());

            // lastQuery is filled before executing so that the log written in the catch block
            // shows the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            long key = ps.executeUpdate();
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
     * Loads the stored row with find before updating; if no row has obj's idVale (or find fails),
     * it returns -1 without touching the database.
     */
    @Override
    public int edit(ValesMA obj) 
    {
        if (tabla==null)
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la "
                    + "consulta usando el metodo setTaba()");
        
        lastQuery = "";
        // find uses its own connection and closes it before this method opens a second one, and it
        // also overwrites lastQuery, which is set again below.
        ValesMA original = find(obj);
        if (original!=null) {
            ValesMA o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdgasto());
                pp.setInt(i++, o.getUnidad());
                pp.setInt(i++, o.getIdOperador());
                pp.setInt(i++, o.getIdRemolque());
                pp.setInt(i++, o.getIdOrigen());
                pp.setInt(i++, o.getIdDestino());
                pp.setString(i++, o.getNoGuia());
                pp.setString(i++, o.getIdoficina());
                pp.setDate(i++, o.getFecha()!=null?new Date(o.getFecha().getTime()):null);
                pp.setTime(i++, o.getHora()!=null?new Time(o.getHora().getTime()):null);
                pp.setInt(i++, o.getIdAutoriza());
                pp.setDouble(i++, o.getCantidad());
                pp.setDouble(i++, o.getCantidadRecibida());
                pp.setDouble(i++, o.getCantidadRecibidaG());
                pp.setDouble(i++, o.getConversion());
                pp.setInt(i++, o.getEspecie());
                pp.setInt(i++, o.getIdTipoPago());
                pp.setString(i++, o.getReferencia());
                pp.setInt(i++, o.getStatus());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getImpresiones());
                pp.setInt(i++, o.getNoPreLiq());
                pp.setInt(i++, o.getFePreLiq());
                pp.setInt(i++, o.getPerPreLiq());
                pp.setInt(i++, o.getAnioPreLiq());
                pp.setInt(i++, o.getNoLiq());
                pp.setInt(i++, o.getFeNoLiq());
                pp.setInt(i++, o.getPerNoLiq());
                pp.setInt(i++, o.getAnioNoLiq());
                pp.setString(i++, o.getFolioviaje());
                // Binds idVale last for the WHERE clause, matching the order in UPDATE.
                pp.setString(i++, o.getIdVale());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced by a shorter statement naming only changed
                // columns, for example "UPDATE camiones.valesX SET status = ? WHERE idVale = ?"
                // rendered with the new status and the id; it becomes "" when nothing differed.
                if (key>=0)
                    lastQuery = getShortUpdate(original, o);
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else
            return -1;
    }

    /**
     * Deletes by idVale alone; returns the number of deleted rows, 0 when the id is not present,
     * or -1 on SQLException.
     */
    @Override
    public int remove(ValesMA o) 
    {
        if (tabla==null)
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la "
                    + "consulta usando el metodo setTaba()");
        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setString(i++, o.getIdVale());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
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
     * Only o's idVale is read; the result is a new object built from the first matching row, so
     * the caller's object is left unchanged. Returns null when no row matches or when an
     * SQLException occurs.
     */
    @Override
    public ValesMA find(ValesMA o) 
    {
        if (tabla==null)
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la "
                    + "consulta usando el metodo setTaba()");
        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setString(i++, o.getIdVale());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next())
                return null;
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

    /**
     * Builds SQL from jb.toString() alone and never uses tabla, so it works without setTabla. A
     * null JoinBuilder yields an empty list, while a caught exception yields null, letting callers
     * tell "no rows" from "failed".
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) 
    {
        if (jb==null)
            return new ArrayList<ModelMap>();
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three cases: no criteria runs the join as is; criteria with at least one value gets
            // " WHERE " before it; criteria with no values is appended verbatim with no WHERE
            // added.
            if (cb==null)
                ps = conn.prepareStatement(jb.toString());
            else if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

            int i = 1;
            if (cb!=null) {
                if (cb.getValuesList()!=null) {
                    // Values are bound with setObject in list order, so their order must match the
                    // "?" markers produced by getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            } else
                lastQuery = jb.toString();

            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list and starts at index 1 with no
                // current join, so getMapFromRS takes its alias from the first join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm!=null)
                    list.add(mm);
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
     * Same three-way query building as the join variant, but on FIND_BY_BASE for this table;
     * returns an empty list when nothing matches and null on SQLException.
     */
    @Override
    public List<ValesMA> findBy(CriteriaBuilder cb) 
    {
        if (tabla==null)
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la "
                    + "consulta usando el metodo setTabla()");
        
        lastQuery = "";
        ValesMA o = null;
        List<ValesMA> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb==null)
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
            else if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());

            int i = 1;
            if (cb!=null) {
                if (cb.getValuesList()!=null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
            } else
                lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);

            rs = ps.executeQuery();
            while (rs.next()) {
                // getEntityFromRS reads unqualified column names, which works because this query
                // selects from the single vales table.
                o = getEntityFromRS(rs);
                if (o!=null)
                    list.add(o);
            }

            return list;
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
     * Passes null criteria, so it selects every row of the current table and still needs setTabla.
     */
    @Override
    public List<ValesMA> findAll() 
    {
        return findBy(null);
    }

    /**
     * query may be any SELECT whose first column holds the count; "#&tabla&#" is replaced only if
     * present. Returns that value from the first row, 0 if the query returns no row, or -1 on
     * SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) 
    {
        if (tabla==null)
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la "
                    + "consulta usando el metodo setTaba()");

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            // The WHERE handling mirrors findBy: " WHERE " is added only when the criteria carries
            // at least one bound value.
            if (cb==null)
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
            else if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
            
            int i = 1;
            if (cb!=null) {
                if (cb.getValuesList()!=null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
            } else
                lastQuery = query.replaceFirst("#&tabla&#", tabla);
            
            rs = ps.executeQuery();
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

    @Override
    public int getCount(CriteriaBuilder cb) 
    {
        // Counts rows of the current table that satisfy cb, or all rows when cb is null.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() 
    {
        return getCount(null);
    }

    /**
     * Asks the database server, not the local JVM, for its current timestamp; it needs no table,
     * so setTabla is not checked, and returns null on error or an empty result.
     */
    @Override
    public java.util.Date getCurrentDate() 
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next())
                return null;
            java.util.Date o = rs.getTimestamp(1);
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

    /**
     * Reads the row the cursor is already on, so the caller must have called next() first. Per
     * JDBC, SQL NULL in an int or double column comes back as 0, so those fields cannot show a
     * missing value.
     */
    @Override
    public ValesMA getEntityFromRS(ResultSet rs) throws SQLException 
    {
        ValesMA o = null;
        if (rs!=null) {
            o = new ValesMA();
            o.setIdVale(rs.getString("idVale"));
            o.setIdgasto(rs.getInt("idgasto"));
            o.setUnidad(rs.getInt("unidad"));
            o.setIdOperador(rs.getInt("idOperador"));
            o.setIdRemolque(rs.getInt("idRemolque"));
            o.setIdOrigen(rs.getInt("idOrigen"));
            o.setIdDestino(rs.getInt("idDestino"));
            o.setNoGuia(rs.getString("noGuia"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setIdAutoriza(rs.getInt("idAutoriza"));
            o.setCantidad(rs.getDouble("cantidad"));
            o.setCantidadRecibida(rs.getDouble("cantidadRecibida"));
            o.setCantidadRecibidaG(rs.getDouble("cantidadRecibidaG"));
            o.setConversion(rs.getDouble("conversion"));
            o.setEspecie(rs.getInt("especie"));
            o.setIdTipoPago(rs.getInt("idTipoPago"));
            o.setReferencia(rs.getString("referencia"));
            o.setStatus(rs.getInt("status"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setImpresiones(rs.getInt("impresiones"));
            o.setNoPreLiq(rs.getInt("noPreLiq"));
            o.setFePreLiq(rs.getInt("fePreLiq"));
            o.setPerPreLiq(rs.getInt("perPreLiq"));
            o.setAnioPreLiq(rs.getInt("anioPreLiq"));
            o.setNoLiq(rs.getInt("noLiq"));
            o.setFeNoLiq(rs.getInt("feNoLiq"));
            o.setPerNoLiq(rs.getInt("perNoLiq"));
            o.setAnioNoLiq(rs.getInt("anioNoLiq"));
            o.setFolioviaje(rs.getString("folioviaje"));
            return o;
        }
        return null;
    }

    /**
     * Columns are read by "alias.column" labels, where alias comes from actual when called inside
     * a chain, or from the next join when called first. index is raised once per column (1 in, 32
     * out after the 31 fields) and handed to the next DAO.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
            throws SQLException, InstantiationException, IllegalAccessException 
    {
        ModelMap mc = null;
        ValesMA o = null;
        // Returns null when either the result set or the join iterator is null, with nothing read.
        if (rs!=null && join!=null) {
            String alias = null;
            if (actual!=null) {
                alias = actual.getAlias();
            } else if (join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new ValesMA();
            o.setIdVale(rs.getString(alias + ".idVale"));
            index++;
            o.setIdgasto(rs.getInt(alias + ".idgasto"));
            index++;
            o.setUnidad(rs.getInt(alias + ".unidad"));
            index++;
            o.setIdOperador(rs.getInt(alias + ".idOperador"));
            index++;
            o.setIdRemolque(rs.getInt(alias + ".idRemolque"));
            index++;
            o.setIdOrigen(rs.getInt(alias + ".idOrigen"));
            index++;
            o.setIdDestino(rs.getInt(alias + ".idDestino"));
            index++;
            o.setNoGuia(rs.getString(alias + ".noGuia"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setIdAutoriza(rs.getInt(alias + ".idAutoriza"));
            index++;
            o.setCantidad(rs.getDouble(alias + ".cantidad"));
            index++;
            o.setCantidadRecibida(rs.getDouble(alias + ".cantidadRecibida"));
            index++;
            o.setCantidadRecibidaG(rs.getDouble(alias + ".cantidadRecibidaG"));
            index++;
            o.setConversion(rs.getDouble(alias + ".conversion"));
            index++;
            o.setEspecie(rs.getInt(alias + ".especie"));
            index++;
            o.setIdTipoPago(rs.getInt(alias + ".idTipoPago"));
            index++;
            o.setReferencia(rs.getString(alias + ".referencia"));
            index++;
            o.setStatus(rs.getInt(alias + ".status"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setImpresiones(rs.getInt(alias + ".impresiones"));
            index++;
            o.setNoPreLiq(rs.getInt(alias + ".noPreLiq"));
            index++;
            o.setFePreLiq(rs.getInt(alias + ".fePreLiq"));
            index++;
            o.setPerPreLiq(rs.getInt(alias + ".perPreLiq"));
            index++;
            o.setAnioPreLiq(rs.getInt(alias + ".anioPreLiq"));
            index++;
            o.setNoLiq(rs.getInt(alias + ".noLiq"));
            index++;
            o.setFeNoLiq(rs.getInt(alias + ".feNoLiq"));
            index++;
            o.setPerNoLiq(rs.getInt(alias + ".perNoLiq"));
            index++;
            o.setAnioNoLiq(rs.getInt(alias + ".anioNoLiq"));
            index++;
            o.setFolioviaje(rs.getString(alias + ".folioviaje"));
            index++;

            // When more joins remain, the next one's DAO is obtained from the injector and called
            // with the same iterator, so joins are consumed in order; the last DAO in the chain
            // creates the ModelMap and each level adds its own model under its alias as the calls
            // return.
            if (join.hasNext()) {
                Join j = join.next();
                // A Join without a DAO class cannot be resolved through the injector, so the chain
                // stops with a RuntimeException.
                if (j.getDao()==null)
                    throw new RuntimeException("Clase dao no puede ser nula al "
                            + "armar un join, verificar JoinBuilder.");
                
                GenericDao dao = (GenericDao) InjectorContainer.getInject().
                        getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE that lists only columns whose values differ between the stored row
     * and the edited object, each as "column = ?, " with the new value added to lista in the same
     * order. Numbers are compared with !=, strings with equals on the stored value.
     */
    private String getShortUpdate(ValesMA before, ValesMA after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList();
        // The table name is concatenated directly here instead of going through a template, and
        // the same prefix is rebuilt below to detect that no column was added.
        String temp = "UPDATE camiones.vales" + tabla + " SET ";
        if (!before.getIdVale().equals(after.getIdVale())) {
            temp += "idVale = ?, ";
            lista.add(after.getIdVale());
        }
        if (before.getIdgasto()!=after.getIdgasto()) {
            temp += "idgasto = ?, ";
            lista.add(after.getIdgasto());
        }
        if (before.getUnidad()!=after.getUnidad()) {
            temp += "unidad = ?, ";
            lista.add(after.getUnidad());
        }
        if (before.getIdOperador()!=after.getIdOperador()) {
            temp += "idOperador = ?, ";
            lista.add(after.getIdOperador());
        }
        if (before.getIdRemolque()!=after.getIdRemolque()) {
            temp += "idRemolque = ?, ";
            lista.add(after.getIdRemolque());
        }
        if (before.getIdOrigen()!=after.getIdOrigen()) {
            temp += "idOrigen = ?, ";
            lista.add(after.getIdOrigen());
        }
        if (before.getIdDestino()!=after.getIdDestino()) {
            temp += "idDestino = ?, ";
            lista.add(after.getIdDestino());
        }
        if (!before.getNoGuia().equals(after.getNoGuia())) {
            temp += "noGuia = ?, ";
            lista.add(after.getNoGuia());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        // When either date is null, the column counts as changed unless both are null; for example
        // stored null and new 2020-01-01 adds "fecha = ?" with the new date, while two nulls add
        // nothing.
        if (before.getFecha()==null || after.getFecha()==null) {
            if (before.getFecha()!=after.getFecha()) {
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
        } else if (!before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        // Same null rule as fecha: a change is recorded only when exactly one side is null, or
        // both are set and not equal.
        if (before.getHora()==null || after.getHora()==null) {
            if (before.getHora()!=after.getHora()) {
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }
        } else if (!before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if (before.getIdAutoriza()!=after.getIdAutoriza()) {
            temp += "idAutoriza = ?, ";
            lista.add(after.getIdAutoriza());
        }
        // Doubles are compared exactly, so any difference in the stored value, however small,
        // lists the column as changed.
        if (before.getCantidad()!=after.getCantidad()) {
            temp += "cantidad = ?, ";
            lista.add(after.getCantidad());
        }
        if (before.getCantidadRecibida()!=after.getCantidadRecibida()) {
            temp += "cantidadRecibida = ?, ";
            lista.add(after.getCantidadRecibida());
        }
        if (before.getCantidadRecibidaG()!=after.getCantidadRecibidaG()) {
            temp += "cantidadRecibidaG = ?, ";
            lista.add(after.getCantidadRecibidaG());
        }
        if (before.getConversion()!=after.getConversion()) {
            temp += "conversion = ?, ";
            lista.add(after.getConversion());
        }
        if (before.getEspecie()!=after.getEspecie()) {
            temp += "especie = ?, ";
            lista.add(after.getEspecie());
        }
        if (before.getIdTipoPago()!=after.getIdTipoPago()) {
            temp += "idTipoPago = ?, ";
            lista.add(after.getIdTipoPago());
        }
        if (!before.getReferencia().equals(after.getReferencia())) {
            temp += "referencia = ?, ";
            lista.add(after.getReferencia());
        }
        if (before.getStatus()!=after.getStatus()) {
            temp += "status = ?, ";
            lista.add(after.getStatus());
        }
        if (!before.getObservaciones().equals(after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getImpresiones()!=after.getImpresiones()) {
            temp += "impresiones = ?, ";
            lista.add(after.getImpresiones());
        }
        if (before.getNoPreLiq()!=after.getNoPreLiq()) {
            temp += "noPreLiq = ?, ";
            lista.add(after.getNoPreLiq());
        }
        if (before.getFePreLiq()!=after.getFePreLiq()) {
            temp += "fePreLiq = ?, ";
            lista.add(after.getFePreLiq());
        }
        if (before.getPerPreLiq()!=after.getPerPreLiq()) {
            temp += "perPreLiq = ?, ";
            lista.add(after.getPerPreLiq());
        }
        if (before.getAnioPreLiq()!=after.getAnioPreLiq()) {
            temp += "anioPreLiq = ?, ";
            lista.add(after.getAnioPreLiq());
        }
        if (before.getNoLiq()!=after.getNoLiq()) {
            temp += "noLiq = ?, ";
            lista.add(after.getNoLiq());
        }
        if (before.getFeNoLiq()!=after.getFeNoLiq()) {
            temp += "feNoLiq = ?, ";
            lista.add(after.getFeNoLiq());
        }
        if (before.getPerNoLiq()!=after.getPerNoLiq()) {
            temp += "perNoLiq = ?, ";
            lista.add(after.getPerNoLiq());
        }
        if (before.getAnioNoLiq()!=after.getAnioNoLiq()) {
            temp += "anioNoLiq = ?, ";
            lista.add(after.getAnioNoLiq());
        }
        if (!before.getFolioviaje().equals(after.getFolioviaje())) {
            temp += "folioviaje = ?, ";
            lista.add(after.getFolioviaje());
        }
        // If temp still equals the bare prefix, no column differed and "" is returned; edit then
        // leaves lastQuery empty.
        if (!temp.equals("UPDATE camiones.vales" + tabla + " SET ")) {
            // Removes the trailing ", " left by the last appended column, turning "SET status = ?,
            // " into "SET status = ?" before the WHERE clause is added.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idVale = ?";
            // The id value goes last so it lines up with the final "?" in the WHERE clause when
            // DBUtils substitutes the values.
            lista.add(after.getIdVale());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else 
            return "";
    }
}
