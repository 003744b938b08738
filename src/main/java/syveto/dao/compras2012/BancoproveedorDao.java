package syveto.dao.compras2012;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.compras2012.Bancoproveedor;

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

public class BancoproveedorDao implements GenericDao<Bancoproveedor> {

    /**
      * Clase que implementa la interface Persistencia 
      */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the last statement built by this instance, with values filled in. Most methods reset
     * it to empty at the start of each call.
     */
    protected String lastQuery = "";

    /***
     * Constructor
     * @param persistencia
     * @param server
     */
    @Inject
    public BancoproveedorDao(final Persistencia persistencia, @Named("Server13") final String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    private static final String GET_COUNT = "SELECT COUNT(*) FROM compras2012.bancoproveedor";
    private static final String FIND_BY_BASE = "SELECT * FROM compras2012.bancoproveedor";
    
    /**
     * Paquete: compras2012
     * Tabla: bancoproveedor
     * Tipo de devolución: [Bancoproveedor]
     */
        private static final String FIND_BY_ID = "SELECT * FROM compras2012.bancoproveedor WHERE idbancoproveedor = ? ";
        /**
         * The INSERT has no column list, so its eight values must follow the table's column order.
         * create binds them in exactly that order.
         */
        private static final String INSERT = "INSERT INTO compras2012.bancoproveedor VALUES (?,?,?,?,?,?,?,?)";
        private static final String DELETE = "DELETE FROM compras2012.bancoproveedor WHERE idbancoproveedor = ? ";
        /**
         * Parameter order: the seven data columns first, then idbancoproveedor for the WHERE. edit
         * binds them in this order.
         */
        private static final String UPDATE = "UPDATE compras2012.bancoproveedor SET idproveedor = ?, cuenta = ?, clabe = ?, sucursal = ?, idbanco = ?, tipopago = ?, pagoanticipado = ? WHERE idbancoproveedor = ?";
    
    
        /**
         * Crea un registro en base de datos
         * @param o entidad con los datos que se insertaran
         * @return la cantidad de registros insertados, =-1 si hubo error
         */
        @Override
        public long create(final Bancoproveedor o) {
            lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(INSERT);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++,o.getIdbancoproveedor());
                pp.setInt(i++,o.getIdproveedor());
                pp.setString(i++,o.getCuenta());
                pp.setString(i++,o.getClabe());
                pp.setString(i++,o.getSucursal());
                pp.setInt(i++,o.getIdbanco());
                pp.setInt(i++,o.getTipopago());
                pp.setInt(i++,o.getPagoanticipado());
                // The query text with its values is stored before execution so the catch block can
                // log the statement that failed.
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
                long key = ps.executeUpdate();
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }

        /**
         * Edita el registro en la base de datos
         * @param obj entidad con los datos que se modificaran en la base de datos
         * @return la cantidad de registros que se actualizaron, <0 si hubo error
         */
        @Override
        public int edit(final Bancoproveedor obj) {
            lastQuery = "";
            Bancoproveedor original = find(obj);
            if(original!=null){
                Bancoproveedor o = obj;
                PreparedStatement ps = null;
                ResultSet rs = null;
                Connection conn = persistencia.connect(server);
                try {
                    ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    pp.setInt(i++,o.getIdproveedor());
                    pp.setString(i++,o.getCuenta());
                    pp.setString(i++,o.getClabe());
                    pp.setString(i++,o.getSucursal());
                    pp.setInt(i++,o.getIdbanco());
                    pp.setInt(i++,o.getTipopago());
                    pp.setInt(i++,o.getPagoanticipado());
                    pp.setInt(i++,o.getIdbancoproveedor());
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                    int key = ps.executeUpdate();
                    // executeUpdate never returns a negative count, so after a successful run
                    // lastQuery becomes the changed-columns form. It is an empty string when no
                    // column differs.
                    if(key>=0){lastQuery = getShortUpdate(original, o);}
                    return key;
                } catch (SQLException ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
                    return -1;
                } finally {
                    DBUtils.close(rs);
                    DBUtils.close(ps);
                    DBUtils.close(conn);
                }
            }else
                return -1;
        }

        /**
         * Elimina el registro de la base de datos
         * @param o entidad con los datos del registro que se eliminara
         * @return la cantidad de registros que se eliminaron de la base de datos, <0 si hubo error
         */
        @Override
        public int remove(final Bancoproveedor o) {
            lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(DELETE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++,o.getIdbancoproveedor());
                lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
                int key = ps.executeUpdate();
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }

        /**
         * Obtiene la información de un registro por su llave primaria
         * @param o entidad que tiene los datos que se usaran para filtrar el la búsqueda
         * @return regrsa un objeto de igual tipo con el mismo id que el enviado con los demas datos actualizados, null si no existe el registro o hubo algún error
         */
        @Override
        public Bancoproveedor find(final Bancoproveedor o) {
            lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(FIND_BY_ID);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++,o.getIdbancoproveedor());
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
                rs = ps.executeQuery();
                if (!rs.next())
                    return null;
                Bancoproveedor o2 = getEntityFromRS(rs);
                return o2;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
                return null;
            } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
        }

    

    //Método dinámico
    /**
     * Obtiene la lista de registros de la base de datos de acuerdo a los criterios de búsqueda y los joins
     * @param cb es un objeto CriteriaBuilder que tiene las especificaciones de filtros realizados con los métodos where
     * @param jb es un objeto JoinBuilder que tiene las especificaciones de joins realizados con el Join o LeftJoin
     * @return la lista de objetos que cumplen las condiciones enviadas con CriteriaBuilder o todos si no se envio cb, null si hubo un error
     */
    @Override
    public List<ModelMap> findBy(final CriteriaBuilder cb,final JoinBuilder jb) {
        if(jb==null){
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // " WHERE " is added only when cb has bound values. Otherwise the criteria text is
            // appended as it is, which allows clauses without parameters.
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
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            
            rs = ps.executeQuery();
            // Rows whose map comes back null are skipped, so the list can be shorter than the
            // result set.
            while (rs.next()) {
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene la lista de registros de la base de datos de acuerdo a los criterios de búsqueda
     * @param cb es un objeto CriteriaBuilder que tiene las especificaciones de filtros realizados con los métodos where
     * @return la lista de objetos que cumplen las condiciones enviadas con CriteriaBuilder o todos si se envió null, null si hubo un error
     */
    @Override
    public List<Bancoproveedor> findBy(final CriteriaBuilder cb) {
        lastQuery = "";
        
        Bancoproveedor o = null;
        List<Bancoproveedor> list = new ArrayList<Bancoproveedor>();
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
            }else{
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
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
            } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
        }

    /**
     * Obtiene la lista de todos registros de la base de datos
     * @return la lista de todos los registros, null si hubo un error
     */
    @Override
    public List<Bancoproveedor> findAll() {
        // A null CriteriaBuilder makes findBy run FIND_BY_BASE with no filter.
        return findBy(null);
    }

    /**
     * Obtiene el total de registros de la base de datos de acuerdo a los criterios de búsqueda
     * @param cb es un objeto CriteriaBuilder que tiene las especificaciones de filtros realizados con los métodos where
     * @param query query sql a ejecutarse
     * @return la cantidad de registros que se encuentran en la base de datos que cumplen estrictamente las condiciones enviadas con CriteriaBuilder, todos los registros si se envió null, <0 si hubo un error
     */
    @Override
    public int getCount(final CriteriaBuilder cb,final String query) {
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
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // Reached only after the catch block, because the try block always returns.
        return -1;
    }

    /**
     * Obtiene el total de registros de la base de datos de acuerdo a los criterios de búsqueda
     * @param cb es un objeto CriteriaBuilder que tiene las especificaciones de filtros realizados con los métodos where
     * @return la cantidad de registros que se encuentran en la base de datos que cumplen estrictamente las condiciones enviadas con CriteriaBuilder, todos los registros si se envió null, <0 si hubo un error
     */
    @Override
    public int getCount(final CriteriaBuilder cb) {
        // Counts using GET_COUNT with the same WHERE rule as findBy.
        return getCount(cb,GET_COUNT);
    }

    /**
     * Obtiene el total de registros de la base de datos
     * @return la cantidad de registros totales de la base de datos, -1 si hubo un error
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Obtiene el la fecha actual del servidor de base de datos
     * @return el Timestamp con la fecha y hora del servidor de la base de datos, null si hubo un error 
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
   
    /**
     * Devuelve un objeto del tipo entidad con en ResultSet
     * @param rs
     * @return un objeto del tipo Bancoproveedor
     * @throws SQLException 
     */
    @Override
    public Bancoproveedor getEntityFromRS(final ResultSet rs) throws SQLException {
       Bancoproveedor o = null;
       if(rs!=null){
        o = new Bancoproveedor();
        o.setIdbancoproveedor(rs.getInt("idbancoproveedor"));
        o.setIdproveedor(rs.getInt("idproveedor"));
        o.setCuenta(rs.getString("cuenta"));
        o.setClabe(rs.getString("clabe"));
        o.setSucursal(rs.getString("sucursal"));
        o.setIdbanco(rs.getInt("idbanco"));
        o.setTipopago(rs.getInt("tipopago"));
        o.setPagoanticipado(rs.getInt("pagoanticipado"));
        return o;
       }else{
           return null;
       }
    }

    /**
     * Obtiene un mapa de objetos
     * @param rs
     * @param index empieza en 1
     * @param join
     * @param actual
     * @return mapa con los nombres con los que se hizo el alias y el tipo de clase instanciada
     * @throws SQLException
     * @throws InstantiationException
     * @throws IllegalAccessException 
     */    
    @Override
    public ModelMap getMapFromRS(final ResultSet rs, int index, final Iterator<Join> join, final Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    	ModelMap mc = null;
        Bancoproveedor o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A caller further up the chain passes the Join it has already taken from the
            // iterator. Only the first call (actual null) takes the first Join itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            // Columns are read by "alias.column" name, not by position. index only counts the
            // eight columns this entity uses, and that count is passed on to the next DAO.
            o = new Bancoproveedor();				 
            o.setIdbancoproveedor(rs.getInt(alias + ".idbancoproveedor"));
            index++;
            o.setIdproveedor(rs.getInt(alias + ".idproveedor"));
            index++;
            o.setCuenta(rs.getString(alias + ".cuenta"));
            index++;
            o.setClabe(rs.getString(alias + ".clabe"));
            index++;
            o.setSucursal(rs.getString(alias + ".sucursal"));
            index++;
            o.setIdbanco(rs.getInt(alias + ".idbanco"));
            index++;
            o.setTipopago(rs.getInt(alias + ".tipopago"));
            index++;
            o.setPagoanticipado(rs.getInt(alias + ".pagoanticipado"));
            index++;
            // Any remaining Join is handled by the DAO class it names, which Guice resolves from
            // InjectorContainer. That DAO keeps consuming the same iterator.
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
     * Builds a loggable UPDATE that lists only the columns whose values differ between before and
     * after. Example: if only cuenta changed, the result is "UPDATE compras2012.bancoproveedor SET
     * cuenta = ? WHERE idbancoproveedor = ?" with values [new cuenta, id].
     */
    private String getShortUpdate(final Bancoproveedor before, final Bancoproveedor after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE compras2012.bancoproveedor SET ";
        // In edit, before comes from find by the same id, so this branch does not fire there.
        if (before.getIdbancoproveedor()!= after.getIdbancoproveedor()){
            temp += "idbancoproveedor = ?, ";
            lista.add(after.getIdbancoproveedor()); 
        }
        if (before.getIdproveedor()!= after.getIdproveedor()){
            temp += "idproveedor = ?, ";
            lista.add(after.getIdproveedor()); 
        }
        if (!before.getCuenta().equals(after.getCuenta())){
            temp += "cuenta = ?, ";
            lista.add(after.getCuenta()); 
        }
        if (!before.getClabe().equals(after.getClabe())){
            temp += "clabe = ?, ";
            lista.add(after.getClabe()); 
        }
        if (!before.getSucursal().equals(after.getSucursal())){
            temp += "sucursal = ?, ";
            lista.add(after.getSucursal()); 
        }
        if (before.getIdbanco()!= after.getIdbanco()){
            temp += "idbanco = ?, ";
            lista.add(after.getIdbanco()); 
        }
        if (before.getTipopago()!= after.getTipopago()){
            temp += "tipopago = ?, ";
            lista.add(after.getTipopago()); 
        }
        if (before.getPagoanticipado()!= after.getPagoanticipado()){
            temp += "pagoanticipado = ?, ";
            lista.add(after.getPagoanticipado()); 
        }
        
        // Removes the trailing ", " (two characters) and then adds the key condition. When no
        // column changed, an empty string is returned.
        if (!temp.equals("UPDATE compras2012.bancoproveedor SET ")){
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idbancoproveedor = ?";
            lista.add(after.getIdbancoproveedor()); 

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
	}
}
