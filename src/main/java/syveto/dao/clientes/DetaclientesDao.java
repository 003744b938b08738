package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Detaclientes;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 *
 * Clase DetaclientesDao
 * 
 * Esta clase controla el acceso a la base de datos, para los registros de la tabla clientes.detaclientes.
 * 
 * CAMPOS:
 *  protected Persistencia persistencia; maneja la conexion al servidor.
 *  protected String server;
 *  protected String lastQuery = "";
 */
public class DetaclientesDao implements GenericDao<Detaclientes> {
    protected Persistencia persistencia;
    protected String server;
    protected String lastQuery = "";
    
    //QUERYS
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.detaclientes";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.detaclientes";
    private static final String FIND_BY_ID = "SELECT * FROM clientes.detaclientes WHERE idcliente = ? AND idoficina = ? ";
    private static final String INSERT = "INSERT INTO clientes.detaclientes VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.detaclientes WHERE idcliente = ? AND idoficina = ? ";
    private static final String UPDATE = "UPDATE clientes.detaclientes SET coloniazonificacion = ?, cpzonificacion = ? WHERE idcliente = ? AND idoficina = ?";
    
    
    /**
     * Constructor DetaclientesDao
     * @param persistencia Interfaz <code>Persistencia</code> persistencia. propaga la conexion al servidor a cada una de las clases del api.
     * @param server String: nombre del servidor al que se quiere acceder (Server13). si en el lugar en el que se ejecuta la aplicacion existe mas de una fuente de datos.
     * estos deben estar en el inyector con estos nombres.
     */
    @Inject
    public DetaclientesDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        // server names the data source passed to persistencia.connect on every call and is
        // injected under "Server13".
        this.server = server;
    }
    
    
    /**
     * Metodo getLastQuery
     * Retorna el objeto (Query) con la ultima query que llego a la bd para cada metodo.
     * @return lastQuery
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    
    /**
     * Metodo create
     * hace insert en la tabla
     * @param o <code>Detaclientes</code> entity con los datos a guardar.
     * @return <code>long</code> key: numero de registros insertados, -1 si hubo error.
     */
    @Override
    public long create(Detaclientes o) {
        // Reset so that a failure before the statement is built does not leave the previous call's
        // query in lastQuery.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // INSERT has no column list, so the four values bind by table column position in the
            // order idcliente, idoficina, coloniazonificacion, cpzonificacion.
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getColoniazonificacion());
            pp.setString(i++, o.getCpzonificacion());
            // lastQuery is built before execution so the SQLException log shows the statement with
            // its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // The result is the row count from executeUpdate, not a generated key.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            //Si marca SQLException es error.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    
    /**
     * Metodo edit
     * Realiza UPDATE de los datos del objeto.
     * @param obj <code>Detaclientes</code> entity: con los nuevos datos.
     * @return <code>int</code> si el resultado es 0 no realizo update y si es mayor a 0 se actualizó correctamente.
     */
    @Override
    public int edit(Detaclientes obj) {
        lastQuery = "";
        // The current row is read first so the logged UPDATE can list only the changed columns. If
        // no row matches the key, no UPDATE is run and -1 is returned, the same value as a SQL
        // error.
        Detaclientes original = find(obj);
        if (original != null) {
            Detaclientes o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                try {
                    ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    // The placeholder order in UPDATE is the two data columns, then the key, so
                    // the binding order must match it.
                    pp.setString(i++, o.getColoniazonificacion());
                    pp.setString(i++, o.getCpzonificacion());
                    pp.setInt(i++, o.getIdcliente());
                    pp.setString(i++, o.getIdoficina());
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                    int key = ps.executeUpdate();
                    if (key >= 0) {
                        // Replaces the full statement in lastQuery with one naming only the
                        // changed columns, or "" when nothing changed. Because original was found
                        // by the same key, the key branches of getShortUpdate do not fire here.
                        lastQuery = getShortUpdate(original, o);
                    }
                    return key;
                } catch (SQLException ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                }
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }


    /**
     * Metodo remove
     * Realiza el DELETE de un registro especifico en la tabla.
     * @param o <code>Detaclientes</code> entity: 
     * @return <code>int</code> si el resultado es 0 no realizó ningún DELETE y si es mayor a 0 borro correctamente al menos un registro.
     */
    @Override
    public int remove(Detaclientes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());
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
        return -1;
    }
    
    
    /**
     * Metodo find
     * hace un SELECT de un Entity en especifico.
     * @param o <code>Detaclientes</code> Parametro con los campos que conforman el ID, para el SELECT.
     * @return <code>Detaclientes</code> entity que contiene los datos completos del registro.
     */
    @Override
    public Detaclientes find(Detaclientes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // Builds a new entity from the row; the argument is used only for its key. null is
                // returned both when no row matches and on a SQL error.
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
        return null;
    }
    
    
    /**
     * Metodo findBy
     * hace SELECT con filtros especificos, y vinculando otras tablas.
     * @param cb
     * @param jb
     * @return ModelMap contiene un HashMap(String, Object <code>Clase</code>):
     *  String (nombre de la tabla)
     *  Object <code>Clase</code>: entitie de la tabla. o si no es posible nos llegan solo clases genericas (BasicModel).
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no base query, so an empty list is returned without
        // connecting.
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is added only when there are values to bind. With no values, the
                // criteria text is appended as is and must bring its own leading space and clause.
                if ((cb.getValuesList()) != null && (!cb.getValuesList().isEmpty())) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind from parameter 1 in list order, which must match the
                    // placeholders in getPreparedCriteria.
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
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Any failure, including InstantiationException or IllegalAccessException from
            // getMapFromRS, yields null rather than an empty list.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    
    /**
     * Metodo findBy
     * SELECT con filtros.
     * @param cb <code>CriteriaBuilder</code> objeto que filtra el query.
     * @return List elementos de tipo <code>Detaclientes</code>: encontrados.
     */
    @Override
    public List<Detaclientes> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Detaclientes o = null;
        List<Detaclientes> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if ((cb.getValuesList()) != null && (!cb.getValuesList().isEmpty())) {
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    
    /**
     * Metodo findAll
     * hace SELECT a todos los registros de la tabla.
     * @return List elementos de tipo <code>Detaclientes</code>: encontrados.
     */
    @Override
    public List<Detaclientes> findAll() {
        // Passing null runs FIND_BY_BASE with no filter. The result is null on a SQL error.
        return findBy(null);
    }
    
    
    /**
     * Metodo getCount
     * Regresa el numero de registros que conforman el query.
     * @param cb
     * @param query
     * @return Int: con el numero de registros que conforman el query.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // query is the SELECT prefix the criteria are appended to. The overloads pass GET_COUNT.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 if the query returns no row. -1 is returned only on a SQL error.
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if ((cb.getValuesList()) != null && (!cb.getValuesList().isEmpty())) {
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    
    /**
     * Metodo getCount
     * obtiene a cuantos registros afecta la consulta
     * @param cb
     * @return Int con el numero de registros en la tabla.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    
    /**
     * Metodo getCount
     * obtiene el numero de registros en la tabla
     * @return Int con el numero de registros en la tabla.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    
    /**
     * Metodo getCurrentDate
     * obtiene la fecha del servidor.
     * @return <code>Date</code> que contiene el dia, mes, año, hora, minutos y segundo.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The time comes from the database server, not the JVM clock. The result is null on
            // error, and this method leaves lastQuery unchanged.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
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
     * Metodo getEntityFromRS
     * Se utiliza para llenar los campos del entity con el contenido del ResultSet.
     * @param rs <code>ResultSet</code> con datos para llenar el objeto nuevo.
     * @return <code>Detaclientes</code> entity con datos del ResultSet.
     * @throws SQLException 
     */
    @Override
    public Detaclientes getEntityFromRS(ResultSet rs) throws SQLException {
        Detaclientes o = null;
        if (rs != null) {
            o = new Detaclientes();
            // Reads unqualified column names, so this suits single-table results. getInt returns 0
            // for a SQL NULL idcliente.
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setColoniazonificacion(rs.getString("coloniazonificacion"));
            o.setCpzonificacion(rs.getString("cpzonificacion"));
            return o;
        }
        return null;
    }
    
    
    /**
     * Metodo getMapFromRS
     * obtiene el contenido del ResultSet y mapea todas las tablas incluidas en el JoinBuilder
     * @param rs
     * @param index
     * @param join
     * @param actual
     * @return <code>ModelMap</code> mapeado.
     * @throws SQLException
     * @throws InstantiationException
     * @throws IllegalAccessException 
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Detaclientes o = null;
        if ((rs != null) && (join != null)) {
            String alias = null;
            // On the first call actual is null and this DAO takes its alias from the next join in
            // the iterator. On recursive calls the caller has already taken that join and passes
            // it as actual.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Detaclientes();
            // Columns are read by alias-qualified label, so the join query must expose them as
            // alias.column for the alias of this table's join.
            o.setIdcliente(rs.getInt(alias + ".idcliente"));
            // index counts the columns already consumed, so the next DAO in the chain knows where
            // its own columns start. This table uses four, so a call that starts at 1 passes 5 on.
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setColoniazonificacion(rs.getString(alias + ".coloniazonificacion"));
            index++;
            o.setCpzonificacion(rs.getString(alias + ".cpzonificacion"));
            index++;
            // Each remaining join is mapped by its own DAO, taken from the injector, which
            // recurses with the same iterator. The last DAO in the chain creates the ModelMap, and
            // every caller adds its entity as the calls return, so the map holds one entry per
            // alias.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                   throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder."); 
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    
    /**
     * Metodo getShortUpdate
     * Arma un UPDATE solo con los campos que cambiaron entre ambos objetos.
     * @param before
     * @param after
     * @return Cadena con los nuevos datos.
     * @throws SQLException 
     */
    private String getShortUpdate(Detaclientes before, Detaclientes after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        
        
        //KEY
        
        String temp = "UPDATE clientes.detaclientes SET ";
        // idcliente is an int compared with !=. The other fields use Objects.equals, so two nulls
        // count as equal.
        if(before.getIdcliente() != after.getIdcliente()){
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if(!Objects.equals(before.getIdoficina(), after.getIdoficina())){
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        
        
        //FIELDS
        
        if(!Objects.equals(before.getColoniazonificacion(), after.getColoniazonificacion())){
            temp += "coloniazonificacion = ?, ";
            lista.add(after.getColoniazonificacion());
        }
        if(!Objects.equals(before.getCpzonificacion(), after.getCpzonificacion())){
            temp += "cpzonificacion = ?, ";
            lista.add(after.getCpzonificacion());
        }
        
        
        //WHERE
        
        if (!temp.equals("UPDATE clientes.detaclientes SET ")) {
            // Drops the trailing ", " after the last SET item. Example: if only cpzonificacion
            // changed, the result is UPDATE clientes.detaclientes SET cpzonificacion = ? WHERE
            // idcliente = ? AND idoficina = ?, with the new value and after's key filled in.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcliente = ? AND idoficina = ?";
            // The WHERE uses after's key, so if the key itself changed, the rendered statement
            // targets the new key.
            lista.add(after.getIdcliente());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string means no column differs.
        return "";
    }
    
    
}
