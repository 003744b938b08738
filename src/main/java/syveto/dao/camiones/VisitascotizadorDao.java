package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Visitascotizador;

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
 * DAO for camiones.visitascotizador, keyed by idoficina. Each call opens its own connection from
 * persistencia and closes it in finally.
 */
public class VisitascotizadorDao implements GenericDao<Visitascotizador> {
    //Variables
//////////////////////////////////////////////////////////////////////////////
    protected Persistencia persistencia;
    protected String server;
    //Variable que contiene el sql con parametros remplazados por valores,
    //sirve para auditoria
    protected String lastQuery = "";
/////////////////////////////////////////////////////////////////////////////

    
    //Queries
//////////////////////////////////////////////////////////////////////////////
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.visitascotizador";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.visitascotizador";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idoficina = ? ";
    /**
     * No column list: values bind by table column order, which create assumes is idoficina then
     * cotizaciones.
     */
    private static final String INSERT = "INSERT INTO camiones.visitascotizador VALUES (?,?)";
    private static final String DELETE = "DELETE FROM camiones.visitascotizador WHERE idoficina = ? ";
    /**
     * Parameter order is cotizaciones then idoficina; edit binds in that order.
     */
    private static final String UPDATE = "UPDATE camiones.visitascotizador SET cotizaciones = ? WHERE idoficina = ?";
//////////////////////////////////////////////////////////////////////////////

    
    //Methods
//////////////////////////////////////////////////////////////////////////////
    @Inject
    public VisitascotizadorDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    /**
     * Regresa el último SQL proporcionado. Consultas preparadas reemplazadas por valores.
     * @return String
     */
    public String getLastQuery(){
        return lastQuery;
    }
    @Override
    public long create(Visitascotizador o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);         
            
            // Coloca los parametros en el query        
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getCotizaciones());

            // Built before execution so the SQL with its values is logged if the statement fails.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the affected row count, not a generated key, so create returns
            // 1 per inserted row, or -1 on SQLException.
            long key = ps.executeUpdate();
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
    @Override
    public int edit(Visitascotizador obj) {
        lastQuery = "";
        // Loads the stored row first, both to refuse edits of missing rows (-1, no UPDATE run) and
        // to compute the changed-field audit text. find opens and closes its own connection and
        // resets lastQuery.
        Visitascotizador original = find(obj);
        if (original == null) {
            return -1;
        }
        Visitascotizador o = obj;

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);        
            
            // Coloca los parametros en el query
            int i = 1;
            pp.setInt(i++, o.getCotizaciones());
            pp.setString(i++, o.getIdoficina());

            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            if (key >= 0) {
                // On success the audit text is replaced by one listing only the columns that
                // differ from the stored row.
                lastQuery = getShortUpdate(original, o);
            }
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
    @Override
    public int remove(Visitascotizador o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            
            // Coloca los parametros en el query
            int i = 1;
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
    @Override
    public Visitascotizador find(Visitascotizador o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            
            // Coloca los parametros en el query
            int i = 1;
            pp.setString(i++, o.getIdoficina());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            // @TODO : verificar si se puede regresar una instancia vacia en caso de que no haya resultados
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

    /**
     * Encuentra una lista de entidades de cualquier clase usando JOINS para
     * recuperar entidades relacionadas.
     *
     * @param cb
     * @param jb
     * @return List
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder yields an empty list, while a failure yields null.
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
            // Crea una instancia de PreparedStatement con el query proporcionado
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }

            // Coloca los parametros en el query
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at 1, so their count and order must
                    // match the ? marks in the criteria.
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
            // Obtiene los resultados de la consulta
            rs = ps.executeQuery();
            // Si existen resultados los agrega a la lista.
            // Recorre las tablas a las cuales se les hizo JOIN anteriormente obteniendo sus Valores
            while (rs.next()) {
                // A fresh iterator and a null current join per row make the first join supply the
                // root alias.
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
    @Override
    public List<Visitascotizador> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Visitascotizador o = null;
        List<Visitascotizador> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // Crea una instancia de PreparedStatement con el query proporcionado
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }

            // Coloca los parametros en el query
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
            // Obtiene los resultados de la consulta
            rs = ps.executeQuery();
            
            //Crea las entidades desde el resultset y las regresa en la lista.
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
        // Reached only after an SQLException; no rows gives an empty list instead.
        return null;
    }

    @Override
    public List<Visitascotizador> findAll() {
        // No criteria, so every row of the table.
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
            // Crea una instancia de PreparedStatement con el query proporcionado
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {                
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }

            // Coloca los parametros en el query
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

            // Obtiene los resultados de la consulta
            rs = ps.executeQuery();

            // Si existen resultados regresa el query count
            // TODO : Validar si el next deberá de ir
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
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }
    @Override
    public int getCount() {
        return getCount(null);
    }
    @Override
    public Date getCurrentDate() {
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            
            // @TODO : verificar si se puede regresar una instancia vacia en caso de que no haya resultados
            if (!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
            return o;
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
     * Recupera una entidad desde un ResultSet.
     * @param rs
     * @return
     * @throws SQLException
     */
    @Override
    public Visitascotizador getEntityFromRS(ResultSet rs) throws SQLException{
        Visitascotizador o = null;
        if (rs != null) {
            o = new Visitascotizador();

            o.setIdoficina(rs.getString("idoficina"));
            o.setCotizaciones(rs.getInt("cotizaciones"));
            
            return o;
        }
        return null;
    }
    
    /**
     * Construye un map conteniendo los datos de FROM y JOINS desde un ResultSet.
     * @param rs
     * @param index
     * @param join
     * @param actual
     * @return
     * @throws SQLException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
            throws SQLException, InstantiationException, IllegalAccessException{
        // Recursive row mapper: each DAO reads its own columns by the qualified name alias.column.
        // When actual is null, the iterator must yield at least one join, or alias stays null and
        // lookups use "null.idoficina".
        ModelMap mc = null;
        Visitascotizador o = null;
        /*
         * Si la instancia de ResultSet y el iterador no son nulos, se 
         * instancia el objeto principal y popula las propiedades con los datos del ResultSet
         */
        if (rs != null && join != null) {                                 
            
            String alias = null;
            /*
             * Si se recibe el Join actual toma su Alias. De lo contrario es la primera
             * llamada al DAO y obtiene el Alias del primer Join enviado por la aplicación.
             */
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }      
            
            /*
             * Instancia el objeto y recupera las columnas del Join actual desde ResultSet.
             */
            o = new Visitascotizador();
            
            o.setIdoficina(
                rs.getString(alias + "." + "idoficina"));
            // index counts columns passed over and is handed to the next DAO. Columns here are
            // read by name, not by this index.
            index++;
            o.setCotizaciones(
                rs.getInt(alias + "." + "cotizaciones"));
            index++;
            
            /*
             * Si el Iterador descendiente "Join" contiene mas objetos devuelve la instancia de ese DAO
             * y llama su método getMapFromRS, continuando así con las recursividad. De lo contrario instancia
             * ModelMap con un mapa vacío para mantener así la recursividad.
             */
            if(join.hasNext()){       
                Join j = join.next();                
                if(j.getDao() == null){
                    // A join without a DAO class aborts mapping of the row. findBy(cb, jb) catches
                    // this and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is resolved through the injector by the join's class and gets the
                // same iterator, so each level consumes one join. The last level creates the empty
                // ModelMap, and every level adds its model under its alias on the way back.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{            
                mc = new ModelMap(new HashMap<>());                
            }
            mc.addModel(alias, o);            
         }                
        return mc;
    }
    /**
     * Genera query para consulta preparada para la ejecución de un UPDATE de 
     * los campos que realmente fueron actualizados.
     * @param before
     * @param after
     * @return
     * @throws SQLException 
     */
    private String getShortUpdate(Visitascotizador before, Visitascotizador after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.visitascotizador SET ";
        // Si un campo fue modificado, lo agrega al query y agrega su nuevo valor a lista.
        
        if(!Objects.equals(before.getIdoficina(), after.getIdoficina())){
            temp = temp + "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }        
        // Example: before cotizaciones 3 and after 5, with the same idoficina, gives "UPDATE
        // camiones.visitascotizador SET cotizaciones = ? WHERE idoficina = ?" with values 5 and
        // the idoficina.
        if(before.getCotizaciones() != after.getCotizaciones()){
            temp = temp + "cotizaciones = ?, ";
            lista.add(after.getCotizaciones());
        }
        // If no field changed the text still equals the prefix, and "" is returned, which edit
        // stores as lastQuery.
        if(!temp.equals("UPDATE camiones.visitascotizador SET ")){
            // Drops the trailing ", " left by the last added field.
            temp = temp.substring(0, temp.length()-2);
            
            // Agrega cláusula WHERE utilizando PK.
            temp = temp + " WHERE idoficina = ?";
            // The WHERE value is taken from the new state.
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
//////////////////////////////////////////////////////////////////////////////    
}
